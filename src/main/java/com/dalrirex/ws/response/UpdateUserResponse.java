/*
 * Holds a text success value, a User and an Error, all null until assigned.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.User;

public class UpdateUserResponse {
	public String success;
	public User user;
	public Error error;
}
