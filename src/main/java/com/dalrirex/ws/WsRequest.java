/*
 * Calls a JSON web service over Apache HttpClient and turns the replies into typed objects with
 * Gson. Request subclasses fill a list of name/value parameters and call a verb shortcut such as
 * executeGet. The shortcut goes through the five-argument execute, which builds a Gson, and then
 * the Gson-taking execute, which sends a form-encoded request through the low-level execute and
 * parses the body. When there is no connection, or when any Exception is thrown along the way, the
 * typed layers hand the caller null.
 */
package com.dalrirex.ws;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.data.DataManager;
import com.dalrirex.util.Text;
import com.dalrirex.util.Utils;
import com.dalrirex.ws.response.LoginFacebookResponse;
import com.dalrirex.ws.response.LoginTwitterResponse;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends one HTTP call per execute to DalrirexApplication.webPath plus the action, creating a new
 * DefaultHttpClient each time.
 */
public class WsRequest {

	/**
	 * Codes that the requestType switch in the low-level execute dispatches on; each one selects a
	 * single HTTP verb branch.
	 */
	public static final int REQUEST_TYPE_POST = 1;
	public static final int REQUEST_TYPE_GET = 2;
	public static final int REQUEST_TYPE_PUT = 3;
	public static final int REQUEST_TYPE_PATCH = 4;
	public static final int REQUEST_TYPE_DELETE = 5;

	/**
	 * Checks connectivity first and returns null without sending anything when offline. Otherwise
	 * it builds the request for requestType, reads the whole body as a string and wraps it
	 * together with the status code. Any status, including an error status, comes back in the
	 * WsResponse rather than as an exception. requestType and both Boolean flags are unboxed, so
	 * they must be non-null.
	 */
	public WsResponse execute(final String accept, final String contentType,
			final Integer requestType, final String jsonAction,
			final List<NameValuePair> parameters,
			final Boolean addSessionToken, final Boolean addSessionCookie, final List<NameValuePair> headers)
			throws Exception {		

		WsResponse wsResponse = null;

		if (Utils.checkInternetConnection(DalrirexApplication.context)) {

			Log.i("WsRequest", jsonAction);

			final HttpClient httpClient = new DefaultHttpClient();
			
			// Built once and used as the body by POST, PUT, PATCH and DELETE; GET puts the
			// parameters in the query string instead. With null parameters the entity stays null
			// and those verbs send no body.
			UrlEncodedFormEntity reqEntity = null;
			if (parameters != null)
				reqEntity = new UrlEncodedFormEntity(parameters);

			HttpResponse httpResp = null;
			
			switch (requestType) {
			case REQUEST_TYPE_POST:
				final HttpPost httpPost = new HttpPost(DalrirexApplication.webPath
						+ jsonAction);
				httpPost.addHeader("Content-type", contentType);
				// Only POST skips an empty Accept value, and only POST ties the Cookie header to
				// its own addSessionCookie flag; the other verbs send the cookie under
				// addSessionToken.
				if (!Text.isEmpty(accept))
					httpPost.setHeader("Accept", accept);
				if (addSessionCookie) {
					httpPost.addHeader("Cookie", DataManager.sharedManager()
							.getSessionNameID());					
				}
				if (addSessionToken) {
					httpPost.addHeader("X-CSRF-Token", DataManager.sharedManager()								
							.getSessionToken());
					
				}
				// Caller headers are added after the built-in ones, and addHeader appends rather
				// than replaces, so a repeated name is sent twice.
				if (headers != null) {
					for (NameValuePair nameValuePair : headers) {
						httpPost.addHeader(nameValuePair.getName(), nameValuePair.getValue());
					}						
				}
				
				httpPost.setEntity(reqEntity);				
				httpResp = httpClient.execute(httpPost);
				break;
			case REQUEST_TYPE_GET:
				String params = "";
				// GET needs a non-null parameter list. Parameters with null values are skipped,
				// and values are URL-encoded as UTF-8 while names are used as given. For example,
				// (language, es) and (from, 0) give ?language=es&from=0, and a list whose values
				// are all null adds no '?' at all.
				for (int i = 0; i < parameters.size(); i++) {
					final NameValuePair q = parameters.get(i);
					if (q.getValue() != null)
						params += (Text.isEmpty(params) ? "" : "&") + q.getName() + "=" + URLEncoder.encode(q.getValue(), "UTF-8");
				}
				if (!Text.isEmpty(params)) {
					params = "?" + params;
				}

				final HttpGet httpGet = new HttpGet(DalrirexApplication.webPath + jsonAction + params);
				httpGet.addHeader("Content-type", contentType);
				httpGet.addHeader("Accept", accept);								
				if (addSessionToken) {
					httpGet.addHeader("Cookie", DataManager.sharedManager()
							.getSessionNameID());
					httpGet.addHeader("X-CSRF-Token", DataManager.sharedManager()								
							.getSessionToken());								
				}
				if (headers != null) {
					for (NameValuePair nameValuePair : headers) {
						httpGet.addHeader(nameValuePair.getName(), nameValuePair.getValue());
					}						
				}
				
				httpResp = httpClient.execute(httpGet);
				break;
			case REQUEST_TYPE_PUT:
				final HttpPut httpPut = new HttpPut(DalrirexApplication.webPath
						+ jsonAction);
				httpPut.addHeader("Content-type", contentType);
				httpPut.addHeader("Accept", accept);
				if (addSessionToken) {
					httpPut.addHeader("Cookie", DataManager.sharedManager()
							.getSessionNameID());
					httpPut.addHeader("X-CSRF-Token", DataManager.sharedManager()								
							.getSessionToken());								
				}
				if (headers != null) {
					for (NameValuePair nameValuePair : headers) {
						httpPut.addHeader(nameValuePair.getName(), nameValuePair.getValue());
					}						
				}
				
				httpPut.setEntity(reqEntity);
				httpResp = httpClient.execute(httpPut);
				break;
			// PATCH sends only Content-type, Accept and the body; it adds neither the session
			// headers nor the caller's headers.
			case REQUEST_TYPE_PATCH:
				final HttpPatch httpPatch = new HttpPatch(DalrirexApplication.webPath
						+ jsonAction);				
				httpPatch.addHeader("Content-type", contentType);
				httpPatch.addHeader("Accept", accept);
				httpPatch.setEntity(reqEntity);				
				httpResp = httpClient.execute(httpPatch);
				break;
			// DELETE adds the session headers under addSessionToken but ignores the caller's
			// headers list.
			case REQUEST_TYPE_DELETE:
				final HttpDelete httpDelete = new HttpDelete(DalrirexApplication.webPath
						+ jsonAction);				
				httpDelete.addHeader("Content-type", contentType);
				httpDelete.addHeader("Accept", accept);
				if (addSessionToken) {
					httpDelete.addHeader("Cookie", DataManager.sharedManager()
							.getSessionNameID());
					httpDelete.addHeader("X-CSRF-Token", DataManager.sharedManager()								
							.getSessionToken());								
				}
				httpDelete.setEntity(reqEntity);				
				httpResp = httpClient.execute(httpDelete);
				break;
			}		

			// The body is read in full and logged before the status code is taken, and both then
			// go into the WsResponse.
			final String strResponse = EntityUtils.toString(httpResp
					.getEntity());
			Log.v("WsRequest response", strResponse);
			Log.v("WsRequest", "--------------------------------------------------------------------------------");
			Log.v("WsRequest", "--------------------------------------------------------------------------------");

			final int statusCode = httpResp.getStatusLine().getStatusCode();

			wsResponse = new WsResponse(statusCode, strResponse);
			
			Log.i("WsRequest", jsonAction + " - Terminado");			
		} else {
			Log.i("WsRequest", jsonAction + " - Sin conexi\u00f3n");
		}
		
		return wsResponse;
	}


	/**
	 * Always sends a form-encoded request that accepts JSON, with both session flags off, so any
	 * token must travel in params or headers. The body is parsed into clase whatever the status
	 * code. A 201 status is copied into statusCode only for the two login response types.
	 */
	public <T> T execute(final String accion, 
			final List<NameValuePair> params, final Class<T> clase, final int method, final List<NameValuePair> headers, final Gson gson) {
		T objeto = null;
		try {
			final WsResponse wsResponse = this.execute("application/json",
					"application/x-www-form-urlencoded", method, accion,
					params, false, false, headers);
			if (wsResponse != null) {				
				Log.d("Response",wsResponse.toString());
				objeto = gson.fromJson(wsResponse.getResponseString(), clase);				
			}
			// Para Twitter obtener statusCode
			if (wsResponse.getStatusCode() == 201) {
				// The class is matched by its fully qualified name, and the cast that follows
				// relies on that match, so renaming or moving either response class stops the
				// copy.
				if (clase.getName().equals("com.dalrirex.ws.response.LoginTwitterResponse")) {					
					((LoginTwitterResponse)objeto).statusCode = 201;	
					}
				if (clase.getName().equals("com.dalrirex.ws.response.LoginFacebookResponse")) {
					((LoginFacebookResponse)objeto).statusCode = 201;	
					}
			}

		} catch (final Exception e) {
			// Network, parsing and cast failures all end here, so callers get null instead of an
			// exception.
			e.printStackTrace();
		}
		return objeto;
	} 

	public <T> T execute(final String accion, 
			final List<NameValuePair> params, final Class<T> clase, final int method, final List<NameValuePair> headers) {
		// Builds a new Gson on each call that reads date fields in the pattern yyyy-MM-dd
		// HH:mm:ss.
		final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		return execute(accion, params, clase, method, headers, gson);
	}

	/**
	 * These verb shortcuts send no extra headers and use the default Gson; the request subclasses
	 * call them once they have filled params.
	 */
	public <T> T executeGet(final String accion, final List<NameValuePair> params, final Class<T> clase) {
		return execute(accion, params, clase, REQUEST_TYPE_GET, null);
	}

	public <T> T executePost(final String accion, final List<NameValuePair> params, final Class<T> clase) {
		return execute(accion, params, clase, REQUEST_TYPE_POST, null);
	}

	public <T> T executePut(final String accion, final List<NameValuePair> params, final Class<T> clase) {
		return execute(accion, params, clase, REQUEST_TYPE_PUT, null);
	}

	public <T> T executeDelete(final String accion, final List<NameValuePair> params, final Class<T> clase) {
		return execute(accion, params, clase, REQUEST_TYPE_DELETE, null);
	}
	
	public <T> T executePatch(final String accion, final List<NameValuePair> params, final Class<T> clase) {
		return execute(accion, params, clase, REQUEST_TYPE_PATCH, null);
	}
}
