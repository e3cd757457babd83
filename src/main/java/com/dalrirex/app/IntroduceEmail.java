/*
 * Collects an email and username after a Facebook or Twitter login and sends them to the server as
 * a profile update. On success it turns the login data passed in the intent into the stored
 * session. The launching intent supplies the user id, session token, live server, provider access
 * token and provider flag, and may prefill the email and username. onOkPressed checks the fields
 * and starts UpdateUserTask. The task's onPostExecute writes DataManager and the local database,
 * then closes the screen, waiting for push registration first when Play Services are available.
 */
package com.dalrirex.app;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dalrirex.data.DataManager;
import com.dalrirex.obj.AppLog;
import com.dalrirex.obj.AppSession;
import com.dalrirex.util.Constants;
import com.dalrirex.util.Database;
import com.dalrirex.util.Dialogs;
import com.dalrirex.util.GCMServices;
import com.dalrirex.ws.request.UpdateUserRequest;
import com.dalrirex.ws.response.UpdateUserResponse;

import java.util.concurrent.Callable;

public class IntroduceEmail extends DalrirexActivity {
	
	private EditText email;
	private EditText username;
	private int id;
	private String token;
	private String liveServer;
	private String accessToken;
	/**
	 * Decides where accessToken is stored and which log type is saved; overwritten from the
	 * isFacebook extra, which reads false when the key is absent.
	 */
	private Boolean isFacebook = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.introduce_mail);
	    email = (EditText) findViewById(R.id.txtEmail);
	    username = (EditText) findViewById(R.id.txtUsername);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	    // The launching intent must carry extras; getInt returns 0 and getString returns null for
	    // any key that is missing.
	    Bundle extras = getIntent().getExtras();
	    
	    this.id = extras.getInt("id");
	    this.token = extras.getString("token");
	    this.liveServer = extras.getString("liveServer");
	    this.accessToken = extras.getString("accessToken");
	    this.isFacebook = extras.getBoolean("isFacebook");
	    // A missing email or username key leaves that field empty.
	    if(extras.containsKey("email")) {
	    	email.setText(extras.getString("email"));
	    } else {
	    	email.setText("");
	    }
	    if(extras.containsKey("username")) {
	    	username.setText(extras.getString("username"));
	    } else {
	    	username.setText("");
	    }
	    email.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's Done action on the email field submits as the OK button does;
				// returning the inherited boolSavePantalla decides whether the event counts as
				// handled.
				if(actionId==EditorInfo.IME_ACTION_DONE) {
					onOkPressed(null);
				}
				return boolSavePantalla;
			}
		});

	}
	
	/**
	 * Checked in order: email non-empty, username non-empty, username at most 20 characters; a
	 * 21-character username shows nombre_invalid and sends no request.
	 */
	public void onOkPressed(View v) {
		
		if (email.getText().toString().length()==0) {

			showAlertMessage(getString(R.string.introducir_mail));
			
		} else if(username.getText().toString().length()==0) {
			
			showAlertMessage(getString(R.string.introducir_nombre));
			
		} else if(username.getText().toString().length()>20) {
			
			showAlertMessage(getString(R.string.nombre_invalid));
			
		} else {
			new UpdateUserTask().execute();
		}
		
	}
	
	private void showAlertMessage(String alertMessage) {

        Dialog dialog = Dialogs.newAlertDialog(this, "Wouzee",
        		alertMessage, "OK");

        dialog.show();
    }
	
    private class UpdateUserTask extends AsyncTask<Object, Integer, UpdateUserResponse> {

        @Override
        protected UpdateUserResponse doInBackground(Object... params) {

        	UpdateUserRequest updateUserRequest = new UpdateUserRequest();

    		// Only the token, id, email and username are filled in; every other update field goes
    		// as an empty string.
    		final UpdateUserResponse updateUserResponse = updateUserRequest.execute(token, id, email.getText().toString(), "", username.getText().toString(), "", "", "", "", "", "", "", "", "", UpdateUserResponse.class);
        	return updateUserResponse;
         
        }
        
        @Override
        protected void onPostExecute(UpdateUserResponse result) {

        	if (progressDialog != null) {
        		progressDialog.dismiss();
            }

        	if(result!=null){
        		if(result.success.equals("true")){
        			
        			// The session name joins username and id, e.g. "user1" with id 42 gives
        			// "user1=42".
        			DataManager.sharedManager().setSessionNameID(result.user.username + "=" +result.user.id);
                    DataManager.sharedManager().setSessionUser(result.user);

                    // The provider access token goes into facebook_token or twitter_token on the
                    // user just stored in DataManager.
                    if(isFacebook) {
                    	DataManager.sharedManager().getSessionUser().facebook_token=accessToken;
                    } else {
                    	DataManager.sharedManager().getSessionUser().twitter_token=accessToken;
                    }
                    
                    DalrirexApplication.ffmpeg_link = "rtmp://" + liveServer;
                    DataManager.sharedManager().setSessionToken(token);
                    DataManager.sharedManager().setSessionID(String.valueOf(result.user.id));
                    
                    AppSession session = new AppSession();
            		session.setSession_token(token);
            		session.setSession_name(DataManager.sharedManager().getSessionNameID());
            		session.setUser_uid(result.user.id.toString());
            		
            		
            		//Guardamos el log y seteamos el valor de los vídeos a 10 por defecto.
            		AppLog appLog = new AppLog();
            		if(isFacebook) {
            			appLog.setTipo(AppLog.TIPO.FACEBOOK.name());
            		} else {
            			appLog.setTipo(AppLog.TIPO.TWITTER.name());
            		}
            		
            		appLog.setSession_id(token);
            		appLog.setCopiaLocal(DalrirexApplication.copiaLocal);
            		appLog.setCount(Constants.INSTRUCCIONES_COUNT);
            		
            		//Guardamos los datos a la base de datos:
            		Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), result.user);
            		// Saves user, session and log; unlike email registration, no login cache
            		// record is written here.
            		Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), session);
            		Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), appLog);
                    
                    // The screen closes from the push-registration callback, or at once when
                    // checkPlayServices returns false.
                    GCMServices gcm = new GCMServices(IntroduceEmail.this, new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                        	finish();
                            return null;
                        }
                    });
                    if (!gcm.checkPlayServices()) {
                        Log.i("GCM", "No valid Google Play Services APK found.");
                        finish();
                    } else {
                        gcm.connect();
                    }
                    
        		} else {
        			if(result.error!=null){
        				// Code 2002 means the email is taken and 2003 the username; other codes
        				// show the server message, and a failure without an error object shows
        				// nothing.
        				switch (result.error.code) {
						case 2002:
							// El e-mail YA existe
		                    showAlertMessage(getString(R.string.email_existe));
							break;
						case 2003:
							
							// El usuario YA existe
			        		showAlertMessage(getString(R.string.usuario_existe));
							break;

						default:
							showAlertMessage(result.error.message);
							break;
						}
					}
        		}
        	}
        }

    }
    
    //Si pulsa en cerrar
    public void btnCerrar(View view) {
    	
    	// Closes without setting a result, so a caller waiting on one gets RESULT_CANCELED.
    	finish();
    }
	
}
