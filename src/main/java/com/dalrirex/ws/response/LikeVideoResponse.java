/*
 * Plain holder of a text success value and an Error, without methods.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;

public class LikeVideoResponse {
	public String success;
	public Error error;
}
