/*
 * Holds a text success value, a boxed count that may be null, a Friend list and an Error.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.Friend;

import java.util.ArrayList;

public class GetFacebookFriendsResponse {
	public String success;
	public Integer count;
	public ArrayList<Friend> friends;
	public Error error;
}
