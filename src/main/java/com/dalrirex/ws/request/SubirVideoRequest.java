/*
 * Creates or edits a video record. executePost posts to videos and executePatch patches
 * videos/<id>. Both send the same fields: session token, language, re-encoded title and
 * description, category, file, thumbnail and the part and total_parts counters. event_id is
 * included only when positive.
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

public class SubirVideoRequest extends WsRequest {

	/**
	 * Reassigned at the start of each method, so one instance can make several calls.
	 */
	private String accion;

	public <T> T executePost(String title, String description, Integer event_id, Integer category_id,
			String file, String thumbnail, 
			Integer part, Integer total_parts,
			Class<T> responsecClass ) {

		// A fixed path; the new video's id is not part of the request.
		accion = "videos";

		List<NameValuePair> param = new ArrayList<NameValuePair>(2);
		try {
			param.add(new BasicNameValuePair("token", DataManager.sharedManager().getSessionToken()));
			param.add(new BasicNameValuePair("language", DalrirexApplication.language));
			// UTF-8 bytes are reread as ISO-8859-1, so each byte becomes one character and "ñ"
			// becomes "Ã±".
			param.add(new BasicNameValuePair("title", new String(title.getBytes("UTF-8"), "ISO-8859-1")));
			param.add(new BasicNameValuePair("description", new String(description.getBytes("UTF-8"), "ISO-8859-1")));
			// event_id 0 or negative leaves the field out; a null event_id throws
			// NullPointerException on unboxing.
			if(event_id > 0)
				param.add(new BasicNameValuePair("event_id", event_id.toString()));
			param.add(new BasicNameValuePair("category_id", category_id.toString()));
			param.add(new BasicNameValuePair("file", file));
			param.add(new BasicNameValuePair("part", part.toString() ));	
			param.add(new BasicNameValuePair("total_parts", total_parts.toString() ));
			param.add(new BasicNameValuePair("thumbnail", thumbnail));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return super.executePost(accion, param, responsecClass);
	}
	
	/**
	 * Sends the same fields as executePost but as a PATCH to the existing video's path.
	 */
	public <T> T executePatch( Integer videoId, String title, String description, Integer event_id, Integer category_id,
			String file, String thumbnail, 
			Integer part, Integer total_parts, 
			Class<T> responsecClass ) {

		// videoId 12 gives videos/12; string concatenation turns a null videoId into videos/null.
		accion = "videos/"+videoId;

		List<NameValuePair> param = new ArrayList<NameValuePair>(2);
		try {
			param.add(new BasicNameValuePair("token", DataManager.sharedManager().getSessionToken()));
			param.add(new BasicNameValuePair("language", DalrirexApplication.language));
			param.add(new BasicNameValuePair("title", new String(title.getBytes("UTF-8"), "ISO-8859-1")));
			param.add(new BasicNameValuePair("description", new String(description.getBytes("UTF-8"), "ISO-8859-1")));
			if(event_id > 0)
				param.add(new BasicNameValuePair("event_id", event_id.toString()));
			param.add(new BasicNameValuePair("category_id", category_id.toString()));
			param.add(new BasicNameValuePair("file", file));
			param.add(new BasicNameValuePair("part", part.toString() ));	
			param.add(new BasicNameValuePair("total_parts", total_parts.toString() ));
			param.add(new BasicNameValuePair("thumbnail", thumbnail));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The only difference from executePost is the verb and the id in the path.
		return super.executePatch(accion, param, responsecClass);
	}

}
