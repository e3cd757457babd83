/*
 * Logs a user in through a Facebook SDK session and then exchanges the Facebook access token for a
 * backend session. connect and tryCacheLog either reuse a cached open session or open a new one,
 * and they store the token (and, after a Graph user request, the username) through FacebookHelper.
 * They then either start the backend login task, after a GCM step when Play Services are present,
 * or hand the Facebook data to an InicioSesion activity through callbackPostLogin. The task's
 * result leads to an error dialog, a redirect to IntroduceEmail to finish registration, or a
 * filled shared session and database, after which procesaLogin chooses a callback. accessToken is
 * static, so the latest token is shared by every instance.
 */
package com.dalrirex.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.dalrirex.app.InicioSesion;
import com.dalrirex.app.IntroduceEmail;
import com.dalrirex.app.PreLifestream;
import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.app.DalrirexTabs;
import com.dalrirex.data.DataManager;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.facebook.FacebookHelper;
import com.dalrirex.obj.AppLog;
import com.dalrirex.obj.AppSession;
import com.dalrirex.util.Constants;
import com.dalrirex.util.Database;
import com.dalrirex.util.Dialogs;
import com.dalrirex.util.GCMServices;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.LoginFacebookRequest;
import com.dalrirex.ws.response.LoginFacebookResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class LoginFacebook {
	
	private final List<String> FACEBOOK_PERMISSIONS = Arrays.asList( "public_profile","user_friends","publish_actions");
	
	/**
	 * Permission lists used by openActiveSession: the read list for FACEBOOK_ACTION_READ and the
	 * publish list for any other action value.
	 */
	static public final List<String> FACEBOOK_PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");
	static public final List<String> FACEBOOK_READ_PERMISSIONS = Arrays.asList("public_profile","user_friends");
	/**
	 * Action codes for openActiveSession; any value other than FACEBOOK_ACTION_READ takes the
	 * publish path.
	 */
	static public int FACEBOOK_ACTION_READ = 1;
	static public int FACEBOOK_ACTION_PUBLISH = 2;
	
	private Activity activity;
	private Callable<Object> callbackPostPositiveLogin;
	private Callable<Object> callbackPostNegativeLogin;
	/**
	 * Called only when connect runs with boolLoginDalrirex false. In that case the activity is
	 * cast to InicioSesion before the call, so it must be one.
	 */
	private Callable<Object> callbackPostLogin;
	/**
	 * Static, so it holds the token from the most recent session seen by any instance; the login
	 * task and the IntroduceEmail intent read it when they run.
	 */
	public static String accessToken;
	
	public LoginFacebook(Activity p_activity) {
		this.activity = p_activity;
		this.callbackPostPositiveLogin = null;
		this.callbackPostNegativeLogin = null;
	}
	
	public LoginFacebook(Activity p_activity, int postAction) {
		this.activity = p_activity;
		this.callbackPostPositiveLogin = null;
		this.callbackPostNegativeLogin = null;
		this.callbackPostLogin = null;
	}
	
	/**
	 * Does nothing unless the SDK reopens an open session from cache. When it does, it stores the
	 * token and starts the backend login directly, with no Graph user request, no username storage
	 * and no login UI.
	 */
	public void tryCacheLog() {
		
		final Session ses = Session.openActiveSessionFromCache(activity);
		
		if (ses != null) if (ses.isOpened()) {
			accessToken = ses.getAccessToken();
			FacebookHelper fbhelper = new FacebookHelper(this.activity);
			fbhelper.Store_Auth_verifier(accessToken);
			GCMServices gcmServices = new GCMServices(this.activity, new Callable<Object>() {
				public Object call() throws Exception {
					new LoginDalrirexFacebookTask().execute(accessToken);
					return null;
				}
			});
			
			if (!gcmServices.checkPlayServices()) {
		        Log.i("GCM", "No valid Google Play Services APK found.");
		        new LoginDalrirexFacebookTask().execute(accessToken);
		    }
			else
				gcmServices.connect();
		}
	}
	
	public void setCallbackPositiveLogin(Callable<Object> p_callbackPostPositiveLogin) {
		this.callbackPostPositiveLogin = p_callbackPostPositiveLogin;
	}
	
	public void setCallbackNegativeLogin(Callable<Object> p_callbackPostNegativeLogin) {
		this.callbackPostNegativeLogin = p_callbackPostNegativeLogin;
	}
	
	public void setCallbackLogin(Callable<Object> p_callback) {
		this.callbackPostLogin = p_callback;
	}
	
	/**
	 * With no open cached session, a new session is opened for read with profile, friends and
	 * email, and all further work waits for its status callback. With an open session the token is
	 * stored at once and, for a backend login, the Graph user is fetched first.
	 */
	public void connect(final Boolean boolLoginDalrirex) {	
		
		final Session session = Session.openActiveSessionFromCache(activity);
		
		if (session == null || !session.isOpened()) {
			
			Session ses = new Session(activity);
			Session.OpenRequest openRequest = new Session.OpenRequest(activity).setPermissions("public_profile","user_friends","email");
			openRequest.setCallback(new Session.StatusCallback() {
				@Override
				public void call(final Session session, SessionState state,Exception exception) {
					// The status callback can fire for other states as well; only an opened
					// session goes on to fetch the user.
					if (session.isOpened()) {
						
						Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
							@Override
							public void onCompleted(GraphUser user, Response response) {
								// A null user, for example after a failed Graph request, ends the
								// flow without calling any callback.
								if (user != null) {
									try {
										
										accessToken = session.getAccessToken();
										FacebookHelper fbhelper = new FacebookHelper(LoginFacebook.this.activity);
										fbhelper.Store_Auth_verifier(accessToken);
										// The username is stored next to the token so that
										// FacebookHelper.getUsername can return it later.
										fbhelper.Store_Username(user.getUsername());
										if (boolLoginDalrirex) {
											GCMServices gcmServices = new GCMServices(LoginFacebook.this.activity, new Callable<Object>() {
												public Object call() throws Exception {
													new LoginDalrirexFacebookTask().execute(accessToken);
													return null;
												}
											});
											
											if (!gcmServices.checkPlayServices()) {
										        Log.i("GCM", "No valid Google Play Services APK found.");
										        new LoginDalrirexFacebookTask().execute(accessToken);
										    }
											else
												gcmServices.connect();
										}
										else {
											// Before the callback runs, the activity receives a
											// flag, the email read from the Graph user map (which
											// may be null) and the token.
											if (LoginFacebook.this.callbackPostLogin != null) {
												((InicioSesion)activity).boolFacebook = true;
												((InicioSesion)activity).facebookEmail = (String)user.asMap().get("email");
												((InicioSesion)activity).facebookToken  = accessToken;
												LoginFacebook.this.callbackPostLogin.call();
											}
											
											// This positive callback runs without any backend
											// session being created.
											if (LoginFacebook.this.callbackPostPositiveLogin != null) {
												LoginFacebook.this.callbackPostPositiveLogin.call();
											}
										}
									}
									catch (Exception e) { e.printStackTrace(); }
								}
							}
						});
					}
				}
			});
			
			// The new session becomes the active one before it opens; openForRead may show the
			// Facebook login UI, and its results arrive through the callback above.
			Session.setActiveSession(ses);
			ses.openForRead(openRequest);
		}
		else {
			// The token is stored before the Graph request, so it is kept even if that request
			// fails later.
			accessToken = session.getAccessToken();
			FacebookHelper fbhelper = new FacebookHelper(this.activity);
			fbhelper.Store_Auth_verifier(accessToken);
			
			if (boolLoginDalrirex) {
				// The Graph user request runs as a batch; its callback stores the token and
				// username again before starting the backend login.
				Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						if (user != null) {
							try {
								accessToken = session.getAccessToken();
								FacebookHelper fbhelper = new FacebookHelper(LoginFacebook.this.activity);
								fbhelper.Store_Auth_verifier(accessToken);
								fbhelper.Store_Username(user.getUsername());
								if (boolLoginDalrirex) {
									// The first GCM connection is followed by a second one before the login task runs
									GCMServices gcmServices = new GCMServices(LoginFacebook.this.activity, new Callable<Object>() {
										public Object call() throws Exception {
											// The inner GCMServices repeats the Play Services
											// check, so when Play Services are present the login
											// task starts only from the inner callback.
											GCMServices innerGcmServices = new GCMServices(LoginFacebook.this.activity, new Callable<Object>() {
												public Object call() throws Exception {
													new LoginDalrirexFacebookTask().execute(accessToken);
													return null;
												}
											});
											
											if (!innerGcmServices.checkPlayServices()) {
										        Log.i("GCM", "No valid Google Play Services APK found.");
										        new LoginDalrirexFacebookTask().execute(accessToken);
										    }
											else
												innerGcmServices.connect();
											return null;
										}
									});
									
									// When Play Services are missing, the task runs at once and
									// skips both GCM steps.
									if (!gcmServices.checkPlayServices()) {
								        Log.i("GCM", "No valid Google Play Services APK found.");
								        new LoginDalrirexFacebookTask().execute(accessToken);
								    }
									else
										gcmServices.connect();
								}
								else {
									if (LoginFacebook.this.callbackPostLogin != null) {
										((InicioSesion)activity).boolFacebook = true;
										((InicioSesion)activity).facebookEmail = (String)user.asMap().get("email");
										((InicioSesion)activity).facebookToken  = accessToken;
										LoginFacebook.this.callbackPostLogin.call();
									}
								}
							}
							catch (Exception e) { e.printStackTrace(); }
						}
					}
				});	
				Request.executeBatchAsync(request);
			}
			// When the activity is DalrirexTabs and the active fragment is PreLifestream, the
			// fragment's logingSocial flag is cleared right away, without waiting for the Graph
			// request.
			if (this.activity.getClass().equals(DalrirexTabs.class) && DalrirexApplication.getActiveFragment().getClass().equals(PreLifestream.class)) {
				PreLifestream view = (PreLifestream) DalrirexApplication.getActiveFragment();
				view.logingSocial = false;
			}
		}
	}

	/**
	 * Only an opened cached session is closed and has its token information cleared; the token
	 * stored through FacebookHelper stays as it is.
	 */
	public void disconnect() {
		Session session = Session.openActiveSessionFromCache(this.activity);
	    if (session != null) {
	        if (session.isOpened())
	            session.closeAndClearTokenInformation();
	    }
	}
	
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
	    for (String string : subset) {
	        if (!superset.contains(string)) {
	            return false;
	        }
	    }
	    return true;
	}
	
	/**
	 * Acts only when the shared session holds both a token and a user, and with no positive
	 * callback it falls back to the negative one. Unlike the email version, it calls nothing when
	 * the token or user is missing.
	 */
	public void procesaLogin() {	

		if (!Text.isEmpty(DataManager.sharedManager().getSessionToken()) && DataManager.sharedManager().getSessionUser() != null) {
			if (LoginFacebook.this.callbackPostPositiveLogin != null) 
				try { LoginFacebook.this.callbackPostPositiveLogin.call(); } catch (Exception e) { e.printStackTrace(); }
			else if (LoginFacebook.this.callbackPostNegativeLogin != null)
				try { LoginFacebook.this.callbackPostNegativeLogin.call(); } catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * Builds a fresh session on each call. It opens that session only if the SDK loaded a cached
	 * token or login UI is allowed, and otherwise returns null.
	 */
	private static Session openActiveSession(Activity p_activity, boolean p_allowLoginUI, Session.StatusCallback p_callback, int action) {

		if (action == FACEBOOK_ACTION_READ) {
		    Session.OpenRequest openRequest = new Session.OpenRequest(p_activity).setPermissions(FACEBOOK_READ_PERMISSIONS).setCallback(p_callback);
		    Session session = new Session.Builder(p_activity).build();
		    if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) || p_allowLoginUI) {
		        Session.setActiveSession(session);
		        session.openForRead(openRequest);
		        return session;
		    }
		}
		else {
			Session.OpenRequest openRequest = new Session.OpenRequest(p_activity).setPermissions(FACEBOOK_PUBLISH_PERMISSIONS).setCallback(p_callback);
		    Session session = new Session.Builder(p_activity).build();
		    if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) || p_allowLoginUI) {
		        Session.setActiveSession(session);
		        session.openForPublish(openRequest);
		        return session;
		    }
		}

	    return null;
	}
	
	/**
	 * Passing true for login UI means a session is always built and opened for read, so this call
	 * can start a login. It returns true only if the session reports itself open right after
	 * openForRead returns.
	 */
	public Boolean isAuthenticated() {
		List<String> permissions = new ArrayList<String>();
		permissions.add("email");
		permissions.add("publish_actions");
		Session session = LoginFacebook.openActiveSession(this.activity, true, null, FACEBOOK_ACTION_READ);
		if (session != null && session.isOpened())
			return true;
		return false;
	}
	
	private class LoginDalrirexFacebookTask extends AsyncTask<Object, Integer, LoginFacebookResponse> {
		@Override
		protected LoginFacebookResponse doInBackground(Object... params) {	
			
			// Device data sent with the login: the Android ID, OS code 1, maker, model, and the
			// SDK level as a string.
			String androidDeviceID = Settings.Secure.getString(LoginFacebook.this.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			Integer osdevice = 1;
			String devicemaker = android.os.Build.MANUFACTURER;
			String devicemodel = android.os.Build.MODEL;
			String deviceosversion = String.valueOf(android.os.Build.VERSION.SDK_INT);
			Integer tablet = 0;
			// Tablet is 1 only for the extra-large screen size class; every smaller class stays 0.
			if ((LoginFacebook.this.activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
				tablet = 1;
			
			LoginFacebookRequest loginFacebook = new LoginFacebookRequest();
			// params[0] is the Facebook access token passed to execute, and REG_ID is sent as an
			// empty string when it is null or empty.
			LoginFacebookResponse response = loginFacebook.execute(
					(String)params[0], 
					androidDeviceID, 
					osdevice, 
					tablet, 
					devicemaker, 
					devicemodel, 
					deviceosversion, 
					DalrirexApplication.REG_ID != null && !DalrirexApplication.REG_ID.isEmpty() ? DalrirexApplication.REG_ID : "",
					LoginFacebookResponse.class
			);
			return response;
		}
	
		@Override
		protected void onPostExecute(LoginFacebookResponse loginFacebookResponse) {
			//CON ERROR
			if (loginFacebookResponse != null && loginFacebookResponse.error != null) {	
				Dialog dialog = null;
				// Code 403 gets a fixed message. Any other code shows the code and the server
				// message; for example, code 500 with message X gives "Error 500: X".
				switch (loginFacebookResponse.error.code) {
				case 403: 
					dialog = Dialogs.newAlertDialog(
							LoginFacebook.this.activity, 
							"Wouzee", 
							"403 Forbidden", 
							"Aceptar");
					break;
				default:
					dialog = Dialogs.newAlertDialog(
							LoginFacebook.this.activity, 
							"Wouzee", 
							"Error " + loginFacebookResponse.error.code + ": " + loginFacebookResponse.error.message, 
							"Aceptar");
				}
				
				if (dialog != null) dialog.show();
				
				if (LoginFacebook.this.callbackPostNegativeLogin != null)
					try { LoginFacebook.this.callbackPostNegativeLogin.call(); } catch (Exception e) { e.printStackTrace(); }
			}
			//CON STATUS DE NO REGISTRADO
			else if (
				loginFacebookResponse != null && 
				(
					(
						loginFacebookResponse.statusCode != null && 
						loginFacebookResponse.statusCode == 201
					) 
					|| 
					(
						loginFacebookResponse.user != null && 
						loginFacebookResponse.user.email == null
					)
				)
			) {
				// A 201 status, or a user with no email, sends the user to IntroduceEmail with the
				// backend token, user data, Facebook token and live server, then finishes this
				// activity. No callback runs on this path.
				Intent introduceEmailIntent = new Intent(LoginFacebook.this.activity, IntroduceEmail.class);
				introduceEmailIntent.putExtra("token", loginFacebookResponse.token);
				introduceEmailIntent.putExtra("id", loginFacebookResponse.user.id);
				introduceEmailIntent.putExtra("email", loginFacebookResponse.user.email);
				introduceEmailIntent.putExtra("username", loginFacebookResponse.user.username);
				introduceEmailIntent.putExtra("accessToken", accessToken);
				introduceEmailIntent.putExtra("liveServer", loginFacebookResponse.live_server);
				introduceEmailIntent.putExtra("isFacebook", true);
				LoginFacebook.this.activity.startActivity(introduceEmailIntent);
				LoginFacebook.this.activity.finish();
			}
			//CON DATOS DE LOGIN
			else if (loginFacebookResponse != null && !Text.isEmpty(loginFacebookResponse.token)) {
				DataManager.sharedManager().setSessionToken(loginFacebookResponse.token);
				DataManager.sharedManager().setSessionUser(loginFacebookResponse.user);
				DalrirexApplication.ffmpeg_link = "rtmp://" + loginFacebookResponse.live_server;
				//Cache Local 
				DataManager.sharedManager().getSessionUser().facebook_token = accessToken;  
				DataManager.sharedManager().setSessionNameID(loginFacebookResponse.user.username + "=" + loginFacebookResponse.user.id);
				DataManager.sharedManager().setSessionID(String.valueOf(loginFacebookResponse.user.id));
				
				AppSession appSession = new AppSession();
				appSession.setSession_token(loginFacebookResponse.token);
				appSession.setSession_name(DataManager.sharedManager().getSessionNameID());
				appSession.setUser_uid(loginFacebookResponse.user.id.toString());
				
				AppLog appLog = new AppLog();
				appLog.setTipo(AppLog.TIPO.FACEBOOK.name());
				appLog.setSession_id(loginFacebookResponse.token);
				appLog.setCopiaLocal(DalrirexApplication.copiaLocal);
				AppLog log = WouzeeData.getLastLog(activity);
				// Unlike the email login, the counter carries over only when the latest log is a
				// FACEBOOK one; otherwise it resets to Constants.INSTRUCCIONES_COUNT.
				if (log!=null && log.tipo.equals("FACEBOOK"))appLog.setCount(log.getCount());
				else appLog.setCount(Constants.INSTRUCCIONES_COUNT);
				
				
				// Only the user, session and log are saved here; no login cache record is written
				// on this path.
				Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), loginFacebookResponse.user);
				Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), appSession);
				Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), appLog);
				
				procesaLogin();
			}
			else if (LoginFacebook.this.callbackPostNegativeLogin != null)
				try { LoginFacebook.this.callbackPostNegativeLogin.call(); } catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	
}
