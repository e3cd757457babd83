/*
 * Plain holder with a String success value and an Error, both null until assigned.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;

public class FollowUserResponse {
	public String success;
	public Error error;
}
