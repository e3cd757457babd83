/*
 * Public-field holder for a text success value, a token, a server string, a User and an Error.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.User;

public class CreateUserResponse {
	public String success;
	public String token;
	public String live_server;
	public User user;
	public Error error;
}
