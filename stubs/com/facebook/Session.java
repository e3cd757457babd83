// Stand-in for com.facebook.Session of the Facebook Android SDK 3.x, a sign-in service that is not
// rebuilt here; written from the app's callers. It signs in the one stand-in account of the
// facebook.standin.* system properties (see Request) without starting a login activity: opening
// posts OPENED to the main looper. The session is kept as state: open or closed, the granted
// read and publish permissions, and the access token, cached in the app's SharedPreferences so
// that openActiveSessionFromCache finds it again until closeAndClearTokenInformation.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	private final SharedPreferences cache;
	private SessionState state;
	private String accessToken;
	private final List<String> permissions = new ArrayList<String>();

	public Session(Context context) {
		cache = context.getApplicationContext().getSharedPreferences("com.facebook.standin.Session", Context.MODE_PRIVATE);
		accessToken = cache.getString("token", null);
		permissions.addAll(Arrays.asList(TextUtils.split(cache.getString("permissions", ""), ",")));
		state = accessToken != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** The cached session, opened and made active, or null when no token is cached. */
	public static Session openActiveSessionFromCache(Context context) {
		Session session = new Session(context);
		if (session.state != SessionState.CREATED_TOKEN_LOADED)
			return null;
		setActiveSession(session);
		session.openForRead(null);
		return session;
	}

	public void openForRead(OpenRequest request) {
		if (request != null)
			for (String permission : request.permissions)
				if (permission.startsWith("publish") || permission.startsWith("manage"))
					throw new FacebookException("Cannot pass a publish permission (" + permission + ") to a request for read authorization");
		open(request);
	}

	public void openForPublish(OpenRequest request) {
		open(request);
	}

	private void open(final OpenRequest request) {
		final StatusCallback callback = request == null ? null : request.callback;
		if (state == SessionState.CREATED_TOKEN_LOADED) {
			state = SessionState.OPENED;
			post(callback, state);
			return;
		}
		if (state != SessionState.CREATED)
			throw new UnsupportedOperationException("Cannot call open on a session in state " + state);
		state = SessionState.OPENING;
		// The stand-in account grants what was asked for, as a user who accepts the login dialog.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				accessToken = Request.setting("token", Request.TOKEN);
				if (request != null)
					permissions.addAll(request.permissions);
				save();
				state = SessionState.OPENED;
				if (callback != null)
					callback.call(Session.this, state, null);
			}
		});
	}

	public void requestNewPublishPermissions(final NewPermissionsRequest request) {
		if (!isOpened())
			throw new UnsupportedOperationException("Cannot request new permissions for a session that is not open");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (String permission : request.permissions)
					if (!permissions.contains(permission))
						permissions.add(permission);
				save();
				state = SessionState.OPENED_TOKEN_UPDATED;
				if (request.callback != null)
					request.callback.call(Session.this, state, null);
			}
		});
	}

	/** No login activity is started by this stand-in, so no result is ever its own. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void closeAndClearTokenInformation() {
		cache.edit().clear().commit();
		accessToken = null;
		permissions.clear();
		state = SessionState.CLOSED;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public SessionState getState() {
		return state;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	private void save() {
		cache.edit().putString("token", accessToken).putString("permissions", TextUtils.join(",", permissions)).commit();
	}

	private void post(final StatusCallback callback, final SessionState newState) {
		if (callback != null)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					callback.call(Session.this, newState, null);
				}
			});
	}

	public static class OpenRequest {
		private final List<String> permissions = new ArrayList<String>();
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(String... permissions) {
			return setPermissions(Arrays.asList(permissions));
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions.clear();
			this.permissions.addAll(permissions);
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		private final List<String> permissions;
		private StatusCallback callback;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}

		public NewPermissionsRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Session build() {
			return new Session(context);
		}
	}
}
