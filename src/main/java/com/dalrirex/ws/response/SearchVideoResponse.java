/*
 * Holds a text success value, a boxed count, a Video list and an Error.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.Video;

import java.util.ArrayList;

public class SearchVideoResponse {
	public String success;
	public Integer count;
	public ArrayList<Video> videos;
	public Error error;
}
