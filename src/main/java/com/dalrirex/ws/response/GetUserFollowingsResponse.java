/*
 * Holds a Boolean success that may be null, a CompleteUser list, a boxed count and an Error.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.CompleteUser;
import com.dalrirex.obj.Error;

import java.util.ArrayList;

public class GetUserFollowingsResponse {
	public Boolean success;
	public ArrayList<CompleteUser>users;
	public Integer count;
	public Error error;
}
