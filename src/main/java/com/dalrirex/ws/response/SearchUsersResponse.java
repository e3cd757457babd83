/*
 * Holds a boxed count, a text success value, a CompleteUser list and an Error, all null by
 * default.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.CompleteUser;
import com.dalrirex.obj.Error;

import java.util.ArrayList;

public class SearchUsersResponse {
	public Integer count;
	public String success;
	public ArrayList<CompleteUser> users;
	public Error error;
}
