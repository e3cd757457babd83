/*
 * Holds a text success value, a boxed count, a list of Video named timeline and an Error.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.Video;

import java.util.ArrayList;

public class GetTimelineResponse {
	public String success;
	public Integer count;
	public ArrayList<Video> timeline;
	public Error error;
}
