/*
 * Follows a user by sending PUT to users/<id>/follow, with the session token as the only form
 * field.
 */
package com.dalrirex.ws.request;

import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FollowUserRequest extends WsRequest {

	String accion;

	public FollowUserRequest() {
		super();
		this.accion = "users/";
	}

	public <T> T execute(final Integer uid, final Class<T> responsecClass) {

		// For example, uid 42 gives users/42/follow. The field is appended to, so use one instance
		// per call.
		accion += uid.toString() + "/follow";

		final List<NameValuePair> param = new ArrayList<NameValuePair>(2);

		param.add(new BasicNameValuePair("token", DataManager
				.sharedManager().getSessionToken()));		

		return super.executePut(accion, param, responsecClass);

	}
}
