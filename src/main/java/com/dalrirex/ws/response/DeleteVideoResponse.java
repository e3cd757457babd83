/*
 * Public-field holder of a text success value and an Error, with no methods.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;

public class DeleteVideoResponse {
	public String success;
	public Error error;
}
