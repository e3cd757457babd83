// Stand-in for com.facebook.SessionState of the Facebook Android SDK 3.x (sign-in service, not
// rebuilt here): the states the stand-in Session goes through.
package com.facebook;

public enum SessionState {
	CREATED, CREATED_TOKEN_LOADED, OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED
}
