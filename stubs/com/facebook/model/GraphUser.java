// Stand-in for com.facebook.model.GraphUser of the Facebook Android SDK 3.x (sign-in service, not
// rebuilt here): the stand-in account as the "me" request answers it.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {

	public GraphUser(JSONObject json) {
		super(json);
	}

	public String getUsername() {
		return (String) getProperty("username");
	}
}
