// Stand-in for com.facebook.widget.WebDialog of the Facebook Android SDK 3.x, a sign-in service's
// web dialog that is not rebuilt here; written from the app's callers. The app-requests dialog
// shows no page: the stand-in account sends the request to all its friends (the "me/friends"
// answer, see com.facebook.Request), and the listener gets, posted to the main looper, the
// request id and recipients ("request", "to[i]"), an empty Bundle when there is no friend to
// invite (as a cancelled dialog), or a FacebookException when the Graph answers an error.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import org.json.JSONArray;

public class WebDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int requests;

	private final Session session;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	private WebDialog(Session session, Bundle parameters, OnCompleteListener listener) {
		this.session = session;
		this.parameters = parameters;
		this.listener = listener;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Response response = new Request(session, "me/friends", null, HttpMethod.GET, null).executeAndWait();
				Bundle values = null;
				FacebookException error = null;
				if (response.getError() != null) {
					error = new FacebookException(response.getError().getErrorMessage());
				} else {
					values = new Bundle();
					JSONArray friends = response.getGraphObject().getInnerJSONObject().optJSONArray("data");
					if (friends.length() > 0)
						values.putString("request", String.valueOf(++requests));
					for (int i = 0; i < friends.length(); i++)
						values.putString("to[" + i + "]", friends.optJSONObject(i).optString("id"));
					Log.i("Facebook stand-in", "app request \"" + parameters.getString("message") + "\" sent to " + friends.length() + " friends");
				}
				if (listener != null)
					listener.onComplete(values, error);
			}
		});
	}

	public static class RequestsDialogBuilder {
		private final Session session;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			this.session = session;
			this.parameters = parameters != null ? parameters : new Bundle();
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(session, parameters, listener);
		}
	}
}
