/*
 * Like a timeline holder but with a Boolean success field, which may be null rather than false.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.Video;

import java.util.ArrayList;

public class GetTimelineUserResponse {
	public Boolean success;
	public Integer count;
	public ArrayList<Video> timeline;
	public Error error;
}
