/*
 * Holds a User and an Error with boxed success, following and follower flags, each of which may be
 * null.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.User;

public class GetUserProfileResponse {
	public Boolean success;
	public User user;
	public Boolean following;
	public Boolean follower;
	public Error error;
}
