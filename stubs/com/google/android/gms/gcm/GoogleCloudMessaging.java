/*
 * Stand-in for Play services' GoogleCloudMessaging (a Google push service, not served by any
 * registry), with only what com.dalrirex.GCMIntentService and com.dalrirex.util.GCMServices call.
 * register answers the registration id of this app install for the sender ids, computed here
 * instead of asked of Google; getMessageType reads the type a push intent carries.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class GoogleCloudMessaging {

	/** The type of a push that carries data for the app. */
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context.getApplicationContext();
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	/**
	 * The same id for the same install and senders; IOException without a sender.
	 */
	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty())
			throw new IOException("MISSING_SENDER");
		String install = context.getPackageName() + "/"
				+ Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return UUID.nameUUIDFromBytes((install + Arrays.toString(senderIds)).getBytes("UTF-8")).toString();
	}

	/**
	 * The intent's "message_type" extra; a push without one is a message.
	 */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}
