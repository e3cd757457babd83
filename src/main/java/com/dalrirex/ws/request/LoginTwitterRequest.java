/*
 * Logs in through a social account with a GET to users/login, type tw, sending the caller's token
 * and token secret plus device details.
 */
package com.dalrirex.ws.request;

import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginTwitterRequest extends WsRequest {

	final String accion = "users/login";

	public LoginTwitterRequest() {}

	public <T> T execute(
			String token,
			String token_secret,
			String device_id,
			Integer device_type,
			Integer screen_type,
			String vendor,
			String model,
			String operating_system,
			String push_token,
			Class<T> responsecClass) {

		List<NameValuePair> param = new ArrayList<NameValuePair>(2);
		// This login type takes a second credential, so twitter_token_secret is sent alongside
		// oauth_token.
		param.add(new BasicNameValuePair("type", "tw"));
		param.add(new BasicNameValuePair("oauth_token", token ));
		param.add(new BasicNameValuePair("twitter_token_secret", token_secret ));
		param.add(new BasicNameValuePair("device_id", device_id));
		param.add(new BasicNameValuePair("device_type", device_type.toString() ));
		param.add(new BasicNameValuePair("screen_type", screen_type.toString() ));
		param.add(new BasicNameValuePair("vendor", vendor));
		param.add(new BasicNameValuePair("model", model));
		param.add(new BasicNameValuePair("operating_system", operating_system));
		// A push token is sent only when non-empty; null throws NullPointerException.
		if(!push_token.isEmpty()){
			param.add(new BasicNameValuePair("push_token", push_token));		
		}
		return super.executeGet(accion, param, responsecClass);

	}

}
