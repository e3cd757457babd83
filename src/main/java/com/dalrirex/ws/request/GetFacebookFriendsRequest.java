/*
 * Pages through a user's Facebook friends with a GET to users/<id>/friends/facebook, sending the
 * token, from and num as query parameters.
 */
package com.dalrirex.ws.request;

import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetFacebookFriendsRequest extends WsRequest {

	String accion;
	
	public GetFacebookFriendsRequest() {
		super();
		this.accion = "users/";
	}
	
	public <T> T execute(final Integer uid, final Integer from, final Integer num, final Class<T> responsecClass) {
			
		// For example, uid 5, from 0 and num 20 give
		// users/5/friends/facebook?token=…&from=0&num=20. The path is appended to, so use a fresh
		// instance per call.
		accion += uid.toString() + "/friends/facebook";
		
		final List<NameValuePair> param = new ArrayList<NameValuePair>(2);	
		
		param.add(new BasicNameValuePair("token", DataManager.sharedManager().getSessionToken()));
		param.add(new BasicNameValuePair("from", from.toString()));
		param.add(new BasicNameValuePair("num", num.toString()));
		
		
		return super.executeGet(accion, param, responsecClass);
		
	}	
}
