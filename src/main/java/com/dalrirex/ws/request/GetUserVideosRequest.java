/*
 * Fetches one page of a user's uploaded videos with a GET to users/<id>/videos, using the stored
 * session token, app language, the from/num window and fixed type m and device_type 1 filters.
 */
package com.dalrirex.ws.request;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetUserVideosRequest extends WsRequest {

	String accion = "users/";

	public <T> T execute(Integer user_id,
			Integer from, Integer num,
			Class<T> responsecClass ) {

		// On a new instance user_id 42 gives users/42/videos; the field keeps growing if the same
		// object is called again.
		accion += user_id.toString() + "/videos";

		List<NameValuePair> param = new ArrayList<NameValuePair>(2);
		param.add(new BasicNameValuePair("token", DataManager.sharedManager().getSessionToken()));
		param.add(new BasicNameValuePair("language", DalrirexApplication.language));
		param.add(new BasicNameValuePair("from", from.toString() ));		
		param.add(new BasicNameValuePair("num", num.toString() ));
		param.add(new BasicNameValuePair("type", "m"));
		param.add(new BasicNameValuePair("device_type", "1"));

		return super.executeGet(accion, param, responsecClass);

	}

}
