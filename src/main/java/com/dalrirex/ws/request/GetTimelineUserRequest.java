/*
 * Fetches one user's timeline with a GET to users/<id>/timeline. offset and limit go out as from
 * and num, alongside the token, language, type m and device_type 1.
 */
package com.dalrirex.ws.request;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetTimelineUserRequest extends WsRequest {

	String accion;

	public GetTimelineUserRequest() {
		super();
		this.accion = "users/";
	}

	public <T> T execute(final Integer uid, final Integer offset, final Integer limit, 
			final Class<T> responsecClass) {

		// For example, uid 3, offset 20 and limit 10 request users/3/timeline with from=20 and
		// num=10. The path is appended to, so each instance serves one call.
		accion += uid.toString() + "/timeline";

		final List<NameValuePair> param = new ArrayList<NameValuePair>(2);

		param.add(new BasicNameValuePair("token", DataManager
				.sharedManager().getSessionToken()));
		param.add(new BasicNameValuePair("language", DalrirexApplication.language));
		param.add(new BasicNameValuePair("type", "m"));		
		param.add(new BasicNameValuePair("from", offset.toString()));
		param.add(new BasicNameValuePair("num", limit.toString()));
		param.add(new BasicNameValuePair("device_type", "1"));

		return super.executeGet(accion, param, responsecClass);

	}
}
