/*
 * Holds a text success value, a count, a Friend list and an Error, plus next and previous Long
 * cursors that may each be null.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.Friend;

import java.util.ArrayList;

public class GetTwitterFriendsResponse {
	public String success;
	public Integer count;
	public Long next_cursor;
	public Long previous_cursor;
	public ArrayList<Friend> friends;
	public Error error;
}
