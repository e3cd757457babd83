/*
 * Signs the user in with Twitter, either only linking the account or also logging in to the app's
 * own server. connect reuses stored tokens, or fetches a request token in the background and opens
 * TwitterWebView. After the web login, doAfterWebViewLogin exchanges the verifier and then reaches
 * the same afterLogin step. afterLogin either runs the linking callbacks or, after a Google Play
 * Services check, runs LoginDalrirexTwitterTask. That task's answer stores a session, sends the
 * user to email entry, or reports failure. The three callbacks are static state shared by all
 * these steps, so they must be set on the latest instance before connect runs.
 */
package com.dalrirex.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.app.DalrirexTabs;
import com.dalrirex.app.InicioSesion;
import com.dalrirex.app.IntroduceEmail;
import com.dalrirex.app.PreLifestream;
import com.dalrirex.data.DataManager;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.obj.AppLog;
import com.dalrirex.obj.AppSession;
import com.dalrirex.task.DoAfterLoginTwitterTask;
import com.dalrirex.twitter.Constants_Settings;
import com.dalrirex.twitter.Shar_Pref_Helper;
import com.dalrirex.twitter.TweetHelper;
import com.dalrirex.util.Constants;
import com.dalrirex.util.Database;
import com.dalrirex.util.Dialogs;
import com.dalrirex.util.GCMServices;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.LoginTwitterRequest;
import com.dalrirex.ws.response.LoginTwitterResponse;

import java.util.concurrent.Callable;

/**
 * Twitter counterpart of LoginFacebook. Without stored tokens, connect opens TwitterWebView for a
 * result; the caller hands the returned oauth_verifier to doAfterWebViewLogin. The callbacks are
 * static because doAfterWebViewLogin is; each new LoginTwitter clears them.
 */
public class LoginTwitter {

	/**
	 * Request code of the TwitterWebView launch; the activity's onActivityResult must match this
	 * value before passing the verifier to doAfterWebViewLogin.
	 */
	static public final int TWITTER_REQUEST_CODE = 7;

	/**
	 * Runs after a successful link or a successful server login.
	 */
	private static Callable<Object> callbackPostPositiveLogin;
	/**
	 * Runs on each failure: no request token, an error answer, or an answer with no usable
	 * session.
	 */
	private static Callable<Object> callbackPostNegativeLogin;
	/**
	 * When set, the link-only path first marks the InicioSesion activity as Twitter-linked with
	 * the stored access token, then runs this.
	 */
	private static Callable<Object> callbackPostLogin;
	private Activity activity;

	public LoginTwitter(Activity p_activity) {
		this.activity = p_activity;
		callbackPostPositiveLogin = null;
		callbackPostNegativeLogin = null;
		callbackPostLogin = null;
	}

	public void setCallbackPositiveLogin(Callable<Object> p_callbackPostPositiveLogin) {
		callbackPostPositiveLogin = p_callbackPostPositiveLogin;
	}

	public void setCallbackNegativeLogin(Callable<Object> p_callbackPostNegativeLogin) {
		callbackPostNegativeLogin = p_callbackPostNegativeLogin;
	}

	public void setCallbackLogin(Callable<Object> p_callback) {
		callbackPostLogin = p_callback;
	}

	/**
	 * boolLoginDalrirex picks the final step: true logs in to the app's server, false only links
	 * the account and runs the callbacks.
	 */
	public void connect(final Boolean boolLoginDalrirex) {
		final TweetHelper tweetHelper = new TweetHelper(activity);
		// With valid stored tokens no web login is needed, so afterLogin runs at once and no
		// activity is opened.
		if (tweetHelper.verify_logindata()) {
			afterLogin(activity, boolLoginDalrirex);
			if (activity instanceof DalrirexTabs && DalrirexApplication.getActiveFragment() instanceof PreLifestream)
				((PreLifestream) DalrirexApplication.getActiveFragment()).logingSocial = false;
			return;
		}
		new AsyncTask<Object, Integer, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				// Clearing the shared token first means a failed generateNewRequestToken returns
				// null here instead of an earlier token, which sends onPostExecute to the negative
				// callback.
				TweetHelper.mRequestToken = null;
				tweetHelper.generateNewRequestToken();
				return TweetHelper.mRequestToken;
			}

			@Override
			protected void onPostExecute(Object requestToken) {
				if (requestToken != null)
					activity.startActivityForResult(new Intent(activity, TwitterWebView.class), TWITTER_REQUEST_CODE);
				else
					call(callbackPostNegativeLogin);
			}
		}.execute();
	}

	/**
	 * Stores the access token for the verifier (and the user name when boolStoreUser), then links
	 * or, with boolLoginDalrirex, signs in to the app.
	 */
	public static void doAfterWebViewLogin(final Activity activity, String oauthVerifier, Boolean boolStoreUser, final Boolean boolLoginDalrirex) {
		// The task starts on construction and runs this callable on the UI thread after the access
		// token is stored, so afterLogin and the server login read the new token.
		new DoAfterLoginTwitterTask(activity, oauthVerifier, new Callable<Object>() {
			public Object call() {
				afterLogin(activity, boolLoginDalrirex);
				return null;
			}
		}, boolStoreUser);
	}

	private static void afterLogin(final Activity activity, Boolean boolLoginDalrirex) {
		if (boolLoginDalrirex) {
			// GCMServices is handed the server login as its callable; when checkPlayServices
			// fails, the login task is run directly instead, with whatever REG_ID holds.
			GCMServices gcmServices = new GCMServices(activity, new Callable<Object>() {
				public Object call() throws Exception {
					new LoginDalrirexTwitterTask(activity).execute();
					return null;
				}
			});
			if (!gcmServices.checkPlayServices()) {
				Log.i("GCM", "No valid Google Play Services APK found.");
				new LoginDalrirexTwitterTask(activity).execute();
			}
			else
				gcmServices.connect();
		}
		else {
			// This branch casts activity to InicioSesion, so callbackPostLogin may only be set
			// when connect is called from that activity.
			if (callbackPostLogin != null) {
				((InicioSesion) activity).boolTwitter = true;
				((InicioSesion) activity).twitterToken = getStored(activity, Constants_Settings.TW_ACCTOKEN);
				call(callbackPostLogin);
			}
			call(callbackPostPositiveLogin);
		}
	}

	private static String getStored(Activity activity, String key) {
		return new Shar_Pref_Helper(Constants_Settings.SHARED_PREF_NAME, activity).Get_stringfrom_shprf(key);
	}

	private static void call(Callable<Object> callable) {
		// Null callbacks are skipped, and exceptions a callback throws are printed and dropped, so
		// a failing callback does not stop the login flow.
		if (callable != null)
			try { callable.call(); } catch (Exception e) { e.printStackTrace(); }
	}

	private static class LoginDalrirexTwitterTask extends AsyncTask<Object, Integer, LoginTwitterResponse> {

		private final Activity activity;
		private final String accessToken;

		LoginDalrirexTwitterTask(Activity p_activity) {
			activity = p_activity;
			// The access token is read once, on the UI thread when the task is built, and reused
			// for the request, the IntroduceEmail extras and the session user.
			accessToken = getStored(activity, Constants_Settings.TW_ACCTOKEN);
		}

		@Override
		protected LoginTwitterResponse doInBackground(Object... params) {
			Integer tablet = 0;
			// tablet is 1 only on xlarge screens, else 0; the literal 1 passed below is the device
			// type for Android.
			if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
				tablet = 1;

			// Arguments in order: token, token secret, ANDROID_ID, device type, tablet flag,
			// maker, model, SDK version as text, and the push registration id, or "" when there is
			// none.
			return new LoginTwitterRequest().execute(
					accessToken,
					getStored(activity, Constants_Settings.TW_ACCTOKEN_SECRET),
					Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
					1,
					tablet,
					android.os.Build.MANUFACTURER,
					android.os.Build.MODEL,
					String.valueOf(android.os.Build.VERSION.SDK_INT),
					!Text.isEmpty(DalrirexApplication.REG_ID) ? DalrirexApplication.REG_ID : "",
					LoginTwitterResponse.class);
		}

		@Override
		protected void onPostExecute(LoginTwitterResponse response) {
			// The checks run in order, so an answer that carries an error shows the dialog even if
			// it also has a token.
			if (response != null && response.error != null) {
				Dialog dialog = Dialogs.newAlertDialog(activity, "Wouzee",
						"Error " + response.error.code + ": " + response.error.message, "Aceptar");
				dialog.show();
				call(callbackPostNegativeLogin);
			}
			// Not registered yet: the user completes the email on IntroduceEmail
			else if (response != null && ((response.statusCode != null && response.statusCode == 201)
					|| (response.user != null && response.user.email == null))) {
				// This branch finishes the activity and runs no callback; IntroduceEmail continues
				// with the server token, the user data and the Twitter access token.
				Intent introduceEmailIntent = new Intent(activity, IntroduceEmail.class);
				introduceEmailIntent.putExtra("token", response.token);
				introduceEmailIntent.putExtra("id", response.user.id);
				introduceEmailIntent.putExtra("email", response.user.email);
				introduceEmailIntent.putExtra("username", response.user.username);
				introduceEmailIntent.putExtra("accessToken", accessToken);
				introduceEmailIntent.putExtra("liveServer", response.live_server);
				introduceEmailIntent.putExtra("isFacebook", false);
				activity.startActivity(introduceEmailIntent);
				activity.finish();
			}
			else if (response != null && !Text.isEmpty(response.token) && response.user != null) {
				// Success needs a non-empty token and a user; the session is set in DataManager
				// first because the AppSession below reads getSessionNameID from it.
				DataManager.sharedManager().setSessionToken(response.token);
				DataManager.sharedManager().setSessionUser(response.user);
				DalrirexApplication.ffmpeg_link = "rtmp://" + response.live_server;
				DataManager.sharedManager().getSessionUser().twitter_token = accessToken;
				// The session name joins username and id, for example "demo" and 42 give
				// "demo=42".
				DataManager.sharedManager().setSessionNameID(response.user.username + "=" + response.user.id);
				DataManager.sharedManager().setSessionID(String.valueOf(response.user.id));

				AppSession appSession = new AppSession();
				appSession.setSession_token(response.token);
				appSession.setSession_name(DataManager.sharedManager().getSessionNameID());
				appSession.setUser_uid(response.user.id.toString());

				AppLog appLog = new AppLog();
				appLog.setTipo(AppLog.TIPO.TWITTER.name());
				appLog.setSession_id(response.token);
				appLog.setCopiaLocal(DalrirexApplication.copiaLocal);
				AppLog log = WouzeeData.getLastLog(activity);
				// The instruction count carries over only when the previous log row was also
				// TWITTER; any other type, or no row, restarts it at INSTRUCCIONES_COUNT.
				if (log != null && log.tipo.equals("TWITTER")) appLog.setCount(log.getCount());
				else appLog.setCount(Constants.INSTRUCCIONES_COUNT);

				// The user, session and log rows are all saved before the positive callback runs.
				Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), response.user);
				Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), appSession);
				Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), appLog);

				// A null response, or one without a token or user, falls through to the negative
				// callback instead.
				call(callbackPostPositiveLogin);
			}
			else
				call(callbackPostNegativeLogin);
		}
	}
}
