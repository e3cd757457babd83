/*
 * Logs a user in with email and password against the backend. connect keeps the credentials, may
 * pass through a GCM step, and then runs a background request whose result is handled on the UI
 * thread. A response carrying an error shows its message and calls the negative callback. A
 * response carrying a token fills the shared DataManager session, saves the user, session, cached
 * credentials and a log record to the database, and then picks a callback. Both callbacks are read
 * only when the response arrives, so they must be set before then.
 */
package com.dalrirex.login;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;
import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.data.DataManager;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.obj.AppLog;
import com.dalrirex.obj.AppLoginCache;
import com.dalrirex.obj.AppSession;
import com.dalrirex.util.Constants;
import com.dalrirex.util.Database;
import com.dalrirex.util.Dates;
import com.dalrirex.util.Dialogs;
import com.dalrirex.util.GCMServices;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.LoginRequest;
import com.dalrirex.ws.response.LoginResponse;

import java.util.List;
import java.util.concurrent.Callable;

public class LoginEmail {

	private Activity activity;
	/**
	 * Run after a successful login; when it is null, procesaLogin falls back to the negative
	 * callback.
	 */
	private Callable<Object> callbackPostPositiveLogin;
	private Callable<Object> callbackPostNegativeLogin;
	private String email;
	private String password;
	
	/**
	 * Both callbacks start null and each one is checked before it is called, so leaving one unset
	 * simply skips it.
	 */
	public LoginEmail(Activity p_activity) {
		this.activity = p_activity;
		this.callbackPostPositiveLogin = null;
		this.callbackPostNegativeLogin = null;
	}
	
	/**
	 * Without Play Services the login runs at once and sends no registration id. Otherwise
	 * starting the task is left to the callback handed to GCMServices, which runs it after the GCM
	 * step so REG_ID can be included.
	 */
	public void connect(String p_email, String p_password) {
		this.email = p_email;
		this.password = p_password;
		GCMServices gcmServices = new GCMServices(this.activity, new Callable<Object>() {
			public Object call() throws Exception {
				new LoginTask().execute();
				return null;
			}
		});
		
		if (!gcmServices.checkPlayServices()) {
	        Log.i("GCM", "No valid Google Play Services APK found.");
	        new LoginTask().execute();
	    }
		else
			gcmServices.connect();
	}
	
	public void setCallbackPositiveLogin(Callable<Object> p_callbackPostPositiveLogin) {
		this.callbackPostPositiveLogin = p_callbackPostPositiveLogin;
	}
	
	public void setCallbackNegativeLogin(Callable<Object> p_callbackPostNegativeLogin) {
		this.callbackPostNegativeLogin = p_callbackPostNegativeLogin;
	}
	
	private static Session openActiveSession(Activity p_activity, boolean p_allowLoginUI, Session.StatusCallback p_callback, List<String> p_permissions) {
	    Session.OpenRequest openRequest = new Session.OpenRequest(p_activity).setPermissions(p_permissions).setCallback(p_callback);
	    Session session = new Session.Builder(p_activity).build();
	    if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) || p_allowLoginUI) {
	        Session.setActiveSession(session);
	        session.openForRead(openRequest);
	        return session;
	    }
	    return null;
	}
	
	private class LoginTask extends AsyncTask<Object, Integer, LoginResponse> {
		@Override
		protected LoginResponse doInBackground(Object... params) {	
			LoginRequest login = new LoginRequest();
			// A null REG_ID is sent as an empty string.
			LoginResponse response = login.execute("w", LoginEmail.this.email, LoginEmail.this.password,
					DalrirexApplication.REG_ID != null ? DalrirexApplication.REG_ID : "", LoginResponse.class);
			return response;
		}

		@Override
		protected void onPostExecute(LoginResponse loginResponse) {
			//CON ERROR
			if (loginResponse != null && loginResponse.error != null) {	
				Dialogs.newAlertDialog(LoginEmail.this.activity, 
						"Wouzee", 
						loginResponse.error.message, 
						"OK").show();
				if (LoginEmail.this.callbackPostNegativeLogin != null)
					try { LoginEmail.this.callbackPostNegativeLogin.call(); } catch (Exception e) { e.printStackTrace(); }
			}
			//CON LOGIN
			else if (loginResponse != null && !Text.isEmpty(loginResponse.token)) {
				
				DataManager.sharedManager().setSessionToken(loginResponse.token);
				DataManager.sharedManager().setSessionUser(loginResponse.user);
				DalrirexApplication.ffmpeg_link = "rtmp://" + loginResponse.live_server;
				// The name-id joins username and id with '='; for example, user ana with id 42
				// gives ana=42, and the AppSession name below reuses that value.
				DataManager.sharedManager().setSessionNameID(loginResponse.user.username + "=" + loginResponse.user.id);
				DataManager.sharedManager().setSessionID(String.valueOf(loginResponse.user.id));
				
				AppSession appSession = new AppSession();
				appSession.setSession_token(loginResponse.token);
				appSession.setSession_name(DataManager.sharedManager().getSessionNameID());
				appSession.setUser_uid(loginResponse.user.id.toString());
				
				AppLoginCache  appLoginCache = new AppLoginCache();
				
				// The email and password given to connect are cached together with the token and a
				// creation date.
				appLoginCache.setUsername(email);
				appLoginCache.setPassword(password);
				appLoginCache.setSession_id(loginResponse.token);
				appLoginCache.setCreated_at(Dates.getDateToBBDD());

				AppLog appLog = new AppLog();
				appLog.setTipo(AppLog.TIPO.EMAIL.name());
				appLog.setSession_id(loginResponse.token);
				appLog.setCopiaLocal(DalrirexApplication.copiaLocal);
				// The instructions counter carries over from the latest log record of any type;
				// with no earlier record it starts at Constants.INSTRUCCIONES_COUNT.
				AppLog log = WouzeeData.getLastLog(activity);
				if (log!=null)appLog.setCount(log.getCount());
				else appLog.setCount(Constants.INSTRUCCIONES_COUNT);
				
				
				// All four records are written through a writable database that is fetched from
				// the application context for each save.
				Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), loginResponse.user);
				Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), appSession);
				Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), appLoginCache);
				Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), appLog);
				
				this.procesaLogin();
			}
			else {
				if (LoginEmail.this.callbackPostNegativeLogin != null)
					try { LoginEmail.this.callbackPostNegativeLogin.call(); } catch (Exception e) { e.printStackTrace(); }
			}
		}
		
		/**
		 * Checks the shared session rather than the response, so it counts as a success only if
		 * both a token and a user were stored. If there is no positive callback, the negative one
		 * runs instead.
		 */
		public void procesaLogin() {			
			if (!Text.isEmpty(DataManager.sharedManager().getSessionToken()) && DataManager.sharedManager().getSessionUser() != null) {
				if (LoginEmail.this.callbackPostPositiveLogin != null) 
					try { LoginEmail.this.callbackPostPositiveLogin.call(); } catch (Exception e) { e.printStackTrace(); }
				else if (LoginEmail.this.callbackPostNegativeLogin != null)
					try { LoginEmail.this.callbackPostNegativeLogin.call(); } catch (Exception e) { e.printStackTrace(); }
			}
			else if (LoginEmail.this.callbackPostNegativeLogin != null)
				try { LoginEmail.this.callbackPostNegativeLogin.call(); } catch (Exception e) { e.printStackTrace(); }
		}
	}

	
}
