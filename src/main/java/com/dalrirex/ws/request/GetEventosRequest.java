/*
 * Lists a user's events with a GET to users/<id>/events. It sends the token, the language, the
 * stored device's type, type m and a fixed window of 100 items from offset 0.
 */
package com.dalrirex.ws.request;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetEventosRequest extends WsRequest {

	String accion;
	
	public GetEventosRequest() {
		super();
		this.accion = "users/";
	}
	
	public <T> T execute(final Integer userId, final Class<T> responsecClass) {
			
		// For example, userId 9 gives users/9/events. The field is appended to, so each instance
		// serves one call.
		accion += userId.toString() + "/events";
		
		final List<NameValuePair> param = new ArrayList<NameValuePair>(2);	
		
		param.add(new BasicNameValuePair("token", DataManager.sharedManager().getSessionToken()));
		param.add(new BasicNameValuePair("language", DalrirexApplication.language));
		// A device must already be stored in DataManager, and its type must be non-null, because
		// toString is called on it.
		param.add(new BasicNameValuePair("device_type", DataManager.sharedManager().getDevice().type.toString()));
		param.add(new BasicNameValuePair("type", "m"));
		param.add(new BasicNameValuePair("from", "0"));
		param.add(new BasicNameValuePair("num", "100"));
		
		return super.executeGet(accion, param, responsecClass);
		
	}	
}
