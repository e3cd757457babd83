/*
 * Updates a video by sending PATCH to videos/<id>. The token and language are always sent, and
 * every other field only when it is given. An empty string or an id of -1 means the field is left
 * out.
 */
package com.dalrirex.ws.request;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.data.DataManager;
import com.dalrirex.util.Text;
import com.dalrirex.ws.WsRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditVideoRequest extends WsRequest {

	String accion;
	
	public EditVideoRequest() {
		super();
		this.accion = "videos/";
	}
	
	public <T> T execute(final Integer vid, final String title, final String description, final Integer event_id, final Integer category_id,
			final String thumbnail, final Vector<String> tags, final Class<T> responsecClass) {
			
		// The id is appended to the path field, so each instance is good for one call.
		accion += vid.toString();
		
		final List<NameValuePair> param = new ArrayList<NameValuePair>(2);	
		
		try {
			
			param.add(new BasicNameValuePair("token", DataManager.sharedManager().getSessionToken()));		
			param.add(new BasicNameValuePair("language", DalrirexApplication.language));
			// The title and description get the same re-encoding as elsewhere: their UTF-8 bytes
			// are read as ISO-8859-1 so that the form entity writes those bytes back out.
			if (!Text.isEmpty(title)) param.add(new BasicNameValuePair("title", new String(title.getBytes("UTF-8"), "ISO-8859-1")));
			if (!Text.isEmpty(description)) param.add(new BasicNameValuePair("description", new String(description.getBytes("UTF-8"), "ISO-8859-1")));
			if (!Text.isEmpty(thumbnail)) param.add(new BasicNameValuePair("thumbnail", thumbnail));
			// event_id and category_id are unboxed for the -1 comparison, so they must be
			// non-null.
			if (event_id != -1) param.add(new BasicNameValuePair("event_id", event_id.toString()));
			if (category_id != -1) param.add(new BasicNameValuePair("category_id", category_id.toString()));
			if ((tags != null) && (tags.size()>0)) {
				// Quotes each tag, joins them with commas and drops the trailing comma. For
				// example, tags a and b give ["a","b"].
				String strTags = "[";
				for (int i=0; i<tags.size(); i++) {
					strTags += "\"" + tags.get(i) + "\",";
				}
			    strTags = strTags.substring(0, strTags.length() - 1);
			    strTags += "]";
			    param.add(new BasicNameValuePair("tags", strTags));						    
			}
		    
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}	
		
		return super.executePatch(accion, param, responsecClass);		
	}	
}
