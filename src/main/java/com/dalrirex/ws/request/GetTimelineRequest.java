/*
 * Fetches the general timeline with a GET to a fixed path. It sends the token, a from/num paging
 * window, type m, the language and device_type 1, and parses the reply into the caller's class.
 */
package com.dalrirex.ws.request;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetTimelineRequest extends WsRequest {

	final String accion = "videos/wouzeeTimeline"; 
		
	public <T> T execute(final Integer from, final Integer num, final Class<T> responsecClass) {
			
		final List<NameValuePair> param = new ArrayList<NameValuePair>(2);	
		
		param.add(new BasicNameValuePair("token", DataManager.sharedManager().getSessionToken()));
		// from and num must be non-null, because toString is called on them. For example, from 0
		// and num 10 are sent as from=0&num=10.
		param.add(new BasicNameValuePair("from", from.toString()));
		param.add(new BasicNameValuePair("num", num.toString()));
		param.add(new BasicNameValuePair("type", "m"));
		param.add(new BasicNameValuePair("language", DalrirexApplication.language));
		param.add(new BasicNameValuePair("device_type", "1"));
		
		return super.executeGet(accion, param, responsecClass);
	}		
}
