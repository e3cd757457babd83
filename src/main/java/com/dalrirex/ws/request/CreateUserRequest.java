/*
 * Registers a user by POSTing form fields to users: type, email, username, password, device
 * details and an optional push token. The reply is parsed into the caller's class. device_type,
 * screen_type and push_token must be non-null, because toString and isEmpty are called on them.
 */
package com.dalrirex.ws.request;

import com.dalrirex.ws.WsRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreateUserRequest extends WsRequest {

	String accion;
	
	public CreateUserRequest() {
		super();
		this.accion = "users";
	}
	
	public <T> T execute(final String type, final String email, final String username, 
			final String password, final String device_id, final Integer device_type, final Integer screen_type, 
			final String vendor, final String model, final String operating_system, final String push_token, 			
			final Class<T> responsecClass) {
			
		final List<NameValuePair> param = new ArrayList<NameValuePair>(2);	
		
		try {
			
			param.add(new BasicNameValuePair("type", type));
			param.add(new BasicNameValuePair("email", email));
			// The username's UTF-8 bytes are read back as ISO-8859-1 characters, one character per
			// byte. UrlEncodedFormEntity without a charset encodes as ISO-8859-1, so the UTF-8
			// bytes are what go on the wire.
			param.add(new BasicNameValuePair("username", new String(username.getBytes("UTF-8"), "ISO-8859-1")));
			param.add(new BasicNameValuePair("password", password));
			param.add(new BasicNameValuePair("device_id", device_id));			
			param.add(new BasicNameValuePair("device_type", device_type.toString()));
			param.add(new BasicNameValuePair("screen_type", screen_type.toString()));
			param.add(new BasicNameValuePair("vendor", vendor));
			param.add(new BasicNameValuePair("model", model));
			param.add(new BasicNameValuePair("operating_system", operating_system));
			// An empty push token is left out of the form entirely.
			if (!push_token.isEmpty()) param.add(new BasicNameValuePair("push_token", push_token));

		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return super.executePost(accion, param, responsecClass);
		
	}
	
	
	
}
