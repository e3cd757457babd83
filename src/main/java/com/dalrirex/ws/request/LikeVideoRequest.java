/*
 * Marks a video as liked by sending a PUT to videos/<id>/like with only the stored session token.
 */
package com.dalrirex.ws.request;

import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LikeVideoRequest extends WsRequest {

	String accion = "videos/";

	public <T> T execute(Integer video_id, Class<T> responsecClass ) {

		// video_id 9 on a fresh instance gives videos/9/like.
		accion += video_id.toString() + "/like" ;

		List<NameValuePair> param = new ArrayList<NameValuePair>(2);
		param.add(new BasicNameValuePair("token", DataManager.sharedManager().getSessionToken()));

		return super.executePut(accion, param, responsecClass);

	}

}
