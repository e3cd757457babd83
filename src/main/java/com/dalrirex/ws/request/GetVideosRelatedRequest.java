/*
 * Fetches one page of videos related to a given video with a GET to videos/<id>/related, sending
 * the session token, language, from/num window and device_type 1.
 */
package com.dalrirex.ws.request;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetVideosRelatedRequest extends WsRequest {

	String accion = "videos/";

	public <T> T execute(Integer video_id, Integer from, Integer num, Class<T> responsecClass ) {

		// video_id 9 on a new instance gives videos/9/related; the field is extended in place.
		accion += video_id.toString() + "/related";
		List<NameValuePair> param = new ArrayList<NameValuePair>(2);
		param.add(new BasicNameValuePair("token", DataManager.sharedManager().getSessionToken()));
		param.add(new BasicNameValuePair("language", DalrirexApplication.language));
		param.add(new BasicNameValuePair("from", from.toString() ));		
		param.add(new BasicNameValuePair("num", num.toString() ));
		// Unlike the user video lists, no type filter is sent, only the fixed device_type 1.
		param.add(new BasicNameValuePair("device_type", "1"));

		return super.executeGet(accion, param, responsecClass);

	}

}
