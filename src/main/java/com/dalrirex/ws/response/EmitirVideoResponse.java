/*
 * Holds a text success value, a Video, a url string and an Error.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.Video;

public class EmitirVideoResponse {
	public String success;
	public Video video;
	public String url;
	public Error error;
}
