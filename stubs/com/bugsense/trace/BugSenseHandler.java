// Stand-in for BugSense's crash reporter com.bugsense.trace.BugSenseHandler (an outside crash
// reporting service, not rebuilt here): it records nothing beyond a log line.
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

	public static void initAndStartSession(Context context, String apiKey) {
		Log.i("BugSenseHandler", "session start: " + context.getClass().getSimpleName());
	}
}
