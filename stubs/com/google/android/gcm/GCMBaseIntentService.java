/*
 * Stand-in for gcm.jar's GCMBaseIntentService (Google's GCM client library, not served by any
 * registry): the base IntentService of com.dalrirex.GCMIntentService, with only what it uses.
 * A push here is an intent the host delivers to DalrirexApplication.GcmBroadcastReceiver, which
 * starts the service; the service hands each intent it gets to onMessage. Registration goes
 * through the GoogleCloudMessaging stand-in, so the registration callbacks are never called.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected static final String TAG = "GCMBaseIntentService";

	protected GCMBaseIntentService(String... senderIds) {
		super(TAG);
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		onMessage(getApplicationContext(), intent);
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);
}
