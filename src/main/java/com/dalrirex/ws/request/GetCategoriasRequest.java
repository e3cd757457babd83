/*
 * Fetches categories with a GET to a fixed path and parses the JSON into the caller's class. No
 * session token goes out, because the typed execute turns off the session flags and no token
 * parameter is added.
 */
package com.dalrirex.ws.request;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCategoriasRequest extends WsRequest {

	/**
	 * The path is final, so one instance can be executed repeatedly.
	 */
	final String accion = "categories";

	/**
	 * Lists categories with a GET whose only query parameter is DalrirexApplication.language.
	 */
	public <T> T execute(final Class<T> responsecClass) {
		
		final List<NameValuePair> param = new ArrayList<NameValuePair>(2);	
		
		param.add(new BasicNameValuePair("language", DalrirexApplication.language));
		
		return super.executeGet(accion, param, responsecClass);		
		
	}
}
