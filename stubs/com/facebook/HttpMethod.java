// Stand-in for com.facebook.HttpMethod of the Facebook Android SDK 3.x (sign-in service, not
// rebuilt here).
package com.facebook;

public enum HttpMethod {
	GET, POST, DELETE
}
