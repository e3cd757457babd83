/*
 * Holds a text success value, a Video and an Error, all null until assigned.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.Video;

public class SubirVideoResponse {
	public String success;
	public Video video;
	public Error error;
}
