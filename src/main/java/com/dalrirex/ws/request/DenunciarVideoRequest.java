/*
 * Reports a video by sending PUT to videos/<id>/report, with the session token as the only form
 * field.
 */
package com.dalrirex.ws.request;

import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DenunciarVideoRequest extends WsRequest {

	String accion;

	public DenunciarVideoRequest() {
		super();
		this.accion = "videos/";
	}

	public <T> T execute(final Integer vid, final Class<T> responsecClass) {

		// For example, vid 7 gives videos/7/report. Because the field is appended to, each call
		// needs a fresh instance.
		accion += vid.toString() + "/report";

		final List<NameValuePair> param = new ArrayList<NameValuePair>(2);

		param.add(new BasicNameValuePair("token", DataManager
				.sharedManager().getSessionToken()));		

		return super.executePut(accion, param, responsecClass);

	}
}
