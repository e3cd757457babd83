/*
 * Plain holder of a String success value and an Error, with no behaviour.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;

public class UnfollowUserResponse {
	public String success;
	public Error error;
}
