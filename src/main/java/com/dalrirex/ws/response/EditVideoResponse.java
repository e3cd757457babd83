/*
 * Plain holder with a text success value and an Error; both fields start null.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;

public class EditVideoResponse {
	public String success;
	public Error error;
}
