/*
 * Holds a statusCode kept as text, a User and an Error; there is no success field.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.User;

public class UpdateUserMailResponse {
	public String statusCode;
	public User user;
	public Error error;
}
