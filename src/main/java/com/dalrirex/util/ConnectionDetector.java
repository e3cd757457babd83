/*
 * Reports whether the active network is connected, by passing the stored context to
 * Utils.checkInternetConnection.
 */
package com.dalrirex.util;

import android.content.Context;

public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		return Utils.checkInternetConnection(context);
	}
}
