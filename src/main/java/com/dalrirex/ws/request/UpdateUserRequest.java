/*
 * Updates a user's account with a PATCH to users/<id>. It always sends the token, country and
 * language. Each other field is sent only when Text.isEmpty reports it non-empty. Username,
 * channel name and description are re-encoded byte by byte before sending.
 */
package com.dalrirex.ws.request;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.util.Text;
import com.dalrirex.ws.WsRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateUserRequest extends WsRequest{

	String accion = "users/";

	public <T> T execute(String token, Integer user_id, String email, String channel_name, 
			String username, String description, String avatar, 
			String banner, String facebook_token, String twitter_token, 
			String password, String password_old, String push_token,
			String twitter_token_secret, Class<T> responsecClass){

		// user_id 42 on a fresh instance gives users/42; the field is extended in place.
		accion += user_id.toString();

		List<NameValuePair> param = new ArrayList<NameValuePair>(2);
		try {
			param.add(new BasicNameValuePair("token", token));
			// Leaving a field empty keeps it out of the request instead of clearing it on the
			// server.
			if(!Text.isEmpty(email))
				param.add(new BasicNameValuePair("email", email));
			if(!Text.isEmpty(username)){
				// UTF-8 bytes are reread as ISO-8859-1, so "José" is sent as "JosÃ©"; email and
				// password are sent unchanged.
				param.add(new BasicNameValuePair("username", new String(username.getBytes("UTF-8"), "ISO-8859-1")));
			}
			if(!Text.isEmpty(password))
				param.add(new BasicNameValuePair("password", password));
			if(!Text.isEmpty(password_old))
				param.add(new BasicNameValuePair("password_old", password_old));
			if(!Text.isEmpty(channel_name)){
				param.add(new BasicNameValuePair("channel_name", new String(channel_name.getBytes("UTF-8"), "ISO-8859-1")));
			}
			if(!Text.isEmpty(description)){
				param.add(new BasicNameValuePair("description", new String(description.getBytes("UTF-8"), "ISO-8859-1")));					
			}
			if(!Text.isEmpty(avatar))
				param.add(new BasicNameValuePair("avatar", avatar ));	
			if(!Text.isEmpty(banner))
				param.add(new BasicNameValuePair("banner", banner ));	
			if(!Text.isEmpty(facebook_token))
				param.add(new BasicNameValuePair("facebook_token", facebook_token ));	
			if(!Text.isEmpty(twitter_token))
				param.add(new BasicNameValuePair("twitter_token", twitter_token ));
			if(!Text.isEmpty(twitter_token_secret))
				param.add(new BasicNameValuePair("twitter_token_secret", twitter_token_secret ));
			if(!Text.isEmpty(push_token))
				param.add(new BasicNameValuePair("push_token", push_token ));
			// Country and language come from application-wide fields and go with every update,
			// even when nothing else changes.
			param.add(new BasicNameValuePair("country", DalrirexApplication.country ));
			param.add(new BasicNameValuePair("language", DalrirexApplication.language ));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// If the encoding exception fires, the pairs added before it are still sent.
		return super.executePatch(accion, param, responsecClass);

	}

}
