/*
 * Pages through a user's Twitter friends with a GET to users/<id>/friends/twitter. It sends the
 * token plus a cursor and count, rather than the from/num pair the other list requests use.
 */
package com.dalrirex.ws.request;

import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetTwitterFriendsRequest extends WsRequest {

	String accion;
	
	public GetTwitterFriendsRequest() {
		super();
		this.accion = "users/";
	}
	
	public <T> T execute(final Integer uid, final Long cursor, final Integer count, final Class<T> responsecClass) {
			
		// The path is appended to the field, so use a fresh instance for each page.
		accion += uid.toString() + "/friends/twitter";
		
		final List<NameValuePair> param = new ArrayList<NameValuePair>(2);	
		
		param.add(new BasicNameValuePair("token", DataManager.sharedManager().getSessionToken()));
		// cursor and count must be non-null. The Long cursor is sent as its full decimal text.
		param.add(new BasicNameValuePair("cursor", cursor.toString()));
		param.add(new BasicNameValuePair("count", count.toString()));
		
		
		return super.executeGet(accion, param, responsecClass);
		
	}	
}
