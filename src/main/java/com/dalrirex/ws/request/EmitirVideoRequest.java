/*
 * Starts a live video by POSTing to videos/live. It sends the token, title, description, category,
 * an optional event, the stream point and the language, and parses the reply into the caller's
 * class.
 */
package com.dalrirex.ws.request;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EmitirVideoRequest extends WsRequest {

	/**
	 * The path is final and never changes, so unlike the id-based requests an instance can be
	 * executed more than once.
	 */
	final String accion = "videos/live"; 
		
	public <T> T execute(final String title, final String descripcion, final Integer idCategoria, 
			final Integer idEvento, final String stream, final Class<T> responsecClass) {
			
		final List<NameValuePair> param = new ArrayList<NameValuePair>(2);	
		
		try {
			param.add(new BasicNameValuePair("token", DataManager
					.sharedManager().getSessionToken()));
			// title must be non-null; its UTF-8 bytes are re-read as ISO-8859-1 for the form
			// entity.
			param.add(new BasicNameValuePair("title", new String(title.getBytes("UTF-8"), "ISO-8859-1")));
			// A null description is sent as an empty string instead of being left out.
			param.add(new BasicNameValuePair("description", descripcion != null ? new String(descripcion.getBytes("UTF-8"),"ISO-8859-1") : ""));
			param.add(new BasicNameValuePair("category_id", idCategoria.toString()));
			// idCategoria and idEvento must be non-null; an idEvento of -1 means no event field is
			// sent.
			if (idEvento != -1) param.add(new BasicNameValuePair("event_id", idEvento.toString()));
			param.add(new BasicNameValuePair("stream_point", stream));
			param.add(new BasicNameValuePair("language", DalrirexApplication.language));
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return super.executePost(accion, param, responsecClass);
	}		
}
