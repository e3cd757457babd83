/*
 * Loads one user's profile with a GET to users/<id>, sending only the caller's token and the app
 * language.
 */
package com.dalrirex.ws.request;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetUserProfileRequest extends WsRequest {

	String accion = "users/";

	public <T> T execute(Integer user_id, String token, Class<T> responsecClass ) {

		// The bare id is appended, so user_id 15 gives users/15 on a fresh instance.
		accion += user_id.toString();

		List<NameValuePair> param = new ArrayList<NameValuePair>(2);
		param.add(new BasicNameValuePair("token", token));
		param.add(new BasicNameValuePair("language", DalrirexApplication.language));

		return super.executeGet(accion, param, responsecClass);

	}

}
