/*
 * Holds a Boolean success, a Video list, a boxed count and an Error; any of them may be null.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.Video;

import java.util.ArrayList;

public class GetUserVideosResponse {
	public Boolean success;
	public ArrayList<Video>videos;
	public Integer count;
	public Error error;
}
