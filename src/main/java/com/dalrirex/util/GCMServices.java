package com.dalrirex.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.dalrirex.app.DalrirexApplication;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Registers the app for push messages (the id, DalrirexApplication.REG_ID, goes to the web service
 * as push_token), then runs the caller's next step.
 */
public class GCMServices {

	private Activity activity;
	private Callable<Object> callback;

	public GCMServices(Activity activity, Callable<Object> callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * GCM here is the client in stubs/, which needs no Play services APK, so it is always there.
	 */
	public boolean checkPlayServices() {
		return true;
	}

	/**
	 * Registers in the background unless this process already has an id, then runs the callback on
	 * the UI thread, also when the registration failed (the login goes on without push_token).
	 */
	public void connect() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				if (Text.isEmpty(DalrirexApplication.REG_ID)) {
					try {
						DalrirexApplication.REG_ID = GoogleCloudMessaging.getInstance(activity).register(DalrirexApplication.SENDER_ID);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					callback.call();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
}
