/*
 * Holds a Boolean success, a Video list, a boxed count and an Error, all null by default.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.Video;

import java.util.ArrayList;

public class GetVideosRelatedResponse {
	public Boolean success;
	public ArrayList<Video> videos;
	public Integer count;
	public Error error;
}
