/*
 * Deletes a video by sending DELETE to videos/<id>, with the session token as a form parameter.
 */
package com.dalrirex.ws.request;

import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeleteVideoRequest extends WsRequest {

	String accion;
	
	public DeleteVideoRequest() {
		super();
		this.accion = "videos/";
	}
	
	public <T> T execute(final Integer vid, final Class<T> responsecClass) {
			
		// The id is appended to the field, so each instance serves one call. For example, vid 12
		// gives videos/12, and a second call on the same instance would give videos/1212.
		accion += vid.toString();
		
		final List<NameValuePair> param = new ArrayList<NameValuePair>(2);	
		
		param.add(new BasicNameValuePair("token", DataManager.sharedManager().getSessionToken()));
		
		return super.executeDelete(accion, param, responsecClass);
		
	}	
}
