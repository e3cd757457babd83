/*
 * Holds a Boolean success, which may be null, and an Error.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;

public class PlayVideoResponse {
	public Boolean success;
	public Error error;
}
