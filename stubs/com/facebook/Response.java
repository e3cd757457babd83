// Stand-in for com.facebook.Response of the Facebook Android SDK 3.x (sign-in service, not rebuilt
// here): the JSON body of a stand-in Graph answer, and its error when the body is one.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response {
	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(JSONObject body) {
		graphObject = new GraphObject(body);
		JSONObject e = body.optJSONObject("error");
		error = e == null ? null : new FacebookRequestError(e.optInt("code"), e.optString("type"), e.optString("message"));
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	public FacebookRequestError getError() {
		return error;
	}

	@Override
	public String toString() {
		return "{Response: " + graphObject.getInnerJSONObject() + "}";
	}
}
