package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;

/**
 * Holds a success value kept as text and an Error, both null by default.
 */
public class UnlikeVideoResponse {
	public String success;
	public Error error;
}
