/*
 * Holds an Error, a statusCode kept as text and a Video list; it has no success field.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Error;
import com.dalrirex.obj.Video;

import java.util.ArrayList;

public class GetUserFavouritesVideosResponse {
	public Error error;
	public String statusCode;
	public ArrayList<Video> videos;
}
