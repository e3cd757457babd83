/*
 * Holds a text success value, a token, a server string, a User, an extra field string and an
 * Error.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.User;

public class LoginResponse {
	public String success;
	public String token;
	public String live_server;
	public User user;
	public String field;
	public Error error;
}
