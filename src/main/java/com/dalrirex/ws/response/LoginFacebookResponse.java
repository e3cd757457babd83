/*
 * Holds a text success value, an Integer statusCode, a token, a server string, a User and an
 * Error.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.User;

public class LoginFacebookResponse {
	public String success;
	public Integer statusCode;
	public String token;
	public String live_server;
	public User user;
	public Error error;
}
