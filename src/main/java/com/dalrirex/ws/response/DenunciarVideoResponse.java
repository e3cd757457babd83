/*
 * Holds a success value kept as a String, plus an Error, and has no behaviour.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;

public class DenunciarVideoResponse {
	public String success;
	public Error error;
}
