/*
 * Fetches one page of a user's followers with a GET to users/<id>/followers, using the caller's
 * token rather than the stored session token, plus the from/num window and app language.
 */
package com.dalrirex.ws.request;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetUserFollowersRequest extends WsRequest {

	String accion = "users/";

	public <T> T execute(Integer user_id, String token, Integer from, Integer num, Class<T> responsecClass ) {

		// On a new instance user_id 7 yields users/7/followers; the field is appended to, so each
		// call expects a fresh object.
		accion += user_id.toString() + "/followers";

		List<NameValuePair> param = new ArrayList<NameValuePair>(2);
		param.add(new BasicNameValuePair("token", token));
		param.add(new BasicNameValuePair("from", from.toString() ));
		param.add(new BasicNameValuePair("num", num.toString() ));
		param.add(new BasicNameValuePair("language", DalrirexApplication.language));

		return super.executeGet(accion, param, responsecClass);

	}

}
