/*
 * Holds a Boolean success, a CompleteUser list, a boxed count and an Error, all null by default.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.CompleteUser;
import com.dalrirex.obj.Error;

import java.util.ArrayList;

public class GetUsersRecommendedResponse {
	public Boolean success;
	public ArrayList<CompleteUser> users;
	public Integer count;
	public Error error;
}
