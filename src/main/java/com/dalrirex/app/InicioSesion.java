/*
 * Runs sign-in and sign-up from one screen. The login buttons start a Facebook or Twitter login,
 * the icons link or unlink one of those accounts, the email button opens a separate form, and the
 * OK button checks the form and registers an account in the background. The tipo field records
 * which provider flow was last started, and isRegister records whether it was a login or a link.
 * onActivityResult reads both to decide what a returned intent means. The legal-terms button gates
 * the login buttons and registration, and a successful registration stores the session in
 * DataManager and the local database before the screen closes.
 */
package com.dalrirex.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.dalrirex.data.DataManager;
import com.dalrirex.facebook.FacebookHelper;
import com.dalrirex.login.LoginFacebook;
import com.dalrirex.login.LoginTwitter;
import com.dalrirex.obj.AppLog;
import com.dalrirex.obj.AppLoginCache;
import com.dalrirex.obj.AppSession;
import com.dalrirex.twitter.TweetHelper;
import com.dalrirex.util.Constants;
import com.dalrirex.util.Database;
import com.dalrirex.util.Dates;
import com.dalrirex.util.Dialogs;
import com.dalrirex.util.GCMServices;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.CreateUserRequest;
import com.dalrirex.ws.response.CreateUserResponse;

import java.util.concurrent.Callable;

import twitter4j.User;

/**
 * Every click goes through the single onClick switch, so a clickable view only reaches it after
 * prepareControls registers this activity as its listener.
 */
public class InicioSesion extends DalrirexActivity implements View.OnClickListener {
	
	private Button btnLoginFacebook, btnLoginTwitter, btnOk, btnLogin;
	private LinearLayout btnLegal;
	/**
	 * tipo holds "FACEBOOK", "TWITTER" or "EMAIL" once a button or icon sets it and stays null
	 * until then, so intents returned before any choice skip the provider branches; oauthVerifier
	 * keeps the last Twitter verifier taken from a result.
	 */
	private String tipo, oauthVerifier;
	/**
	 * Public flags that mark an account as linked through the icons; when either is true,
	 * registroClick skips the username and password checks, and callbackLogin fills the matching
	 * icon.
	 */
	public Boolean boolFacebook=false, boolTwitter=false;
	/**
	 * Mirrors the legal radio button; onResume resets it to false, so the terms must be accepted
	 * again each time the screen comes back to the foreground.
	 */
	private Boolean boolLegalAccepted;
	private RadioButton toggleBtnLegal;
	
	private EditText txtUser, txtPass, txtEmail;
	
	public User twitterUser;
	public String facebookEmail, facebookToken, twitterToken;	
	
	/**
	 * Handed to LoginFacebook and LoginTwitter: the positive callback ends the screen with result
	 * 1, the negative one only hides the progress dialog, and callbackLogin refreshes the icons
	 * after a link attempt.
	 */
	private Callable<Object> callbackPositiveLogin, callbackNegativeLogin, callbackLogin;
	
	private ImageView twitterIcon, facebookIcon;
	/**
	 * True when the last provider action came from an icon (linking) and false when it came from a
	 * login button; onActivityResult uses it to tell a first link apart from a result that must be
	 * forwarded.
	 */
	private Boolean isRegister = false;
	private TextView forgotPass;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);

        setContentView(R.layout.inicio_sesion);

        // Keeps the soft keyboard hidden on entry even though the screen holds text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        btnLoginTwitter = (Button) findViewById(R.id.btnLoginTwitter);
        btnLoginFacebook = (Button) findViewById(R.id.btnLoginFacebook);
        
        btnLogin = (Button) findViewById(R.id.btnIniciarSesion_layout);
        btnLegal = (LinearLayout) findViewById(R.id.btnInicioSesionLegal);
        
        btnOk = (Button) findViewById(R.id.btnOK);
        toggleBtnLegal = (RadioButton) findViewById(R.id.radioBtnLegal);
        
        txtUser = (EditText) findViewById(R.id.txtUsuario);
        txtPass = (EditText) findViewById(R.id.txtPassword);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        
        twitterIcon = (ImageView) findViewById(R.id.twitter_icon);
        facebookIcon = (ImageView) findViewById(R.id.facebook_icon);
        
        forgotPass = (TextView) findViewById(R.id.forgot_pass);
        
        
        // Set on both login buttons; result 1 followed by finish tells a caller that started this
        // screen for a result that the login completed.
        this.callbackPositiveLogin = new Callable<Object>() {
            @Override
            public Object call() {
                if (progressDialog != null) {
                	progressDialog.dismiss();
                }
                setResult(1);
                finish();
                return null;
            }
        };
        this.callbackNegativeLogin = new Callable<Object>() {
            @Override
            public Object call() {
                if (progressDialog != null) {
                	progressDialog.dismiss();
                }
                return null;
            }
        };
        
        // Checks both flags rather than tipo, so an account linked earlier keeps its filled icon
        // when the other provider is linked.
        this.callbackLogin = new Callable<Object>() {
            @Override
            public Object call() {
            	if (progressDialog != null) {
                	progressDialog.dismiss();
                }
            	if(boolTwitter) {
            		// Si se loguea por twitter, pondremos el icono de twitter rellenado
					twitterIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_twitter_selected));
				} 
				if(boolFacebook) {
					//Si se loguea por facebook, pondremos el icono de facebook rellenado
					facebookIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_facebook_selected));
				}
                return null;
            }
        };
        
    }
    
    @Override
    public void onBackPressed() {
    	// Si se pulsa la tecla Atrás, volveremos a la pantalla anterior
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // prepareControls unchecks the legal button before the flag is read, so the flag is always
        // false after a resume; reading it first would carry over the previous checked state.
        prepareControls();
        boolLegalAccepted = toggleBtnLegal.isChecked();
    }

    /**
     * Listeners are attached again on every resume; setting the same listener a second time
     * changes nothing.
     */
    private void prepareControls() {
    	// Asignamos los manejadores de eventos a los distintos botones
        this.btnLoginTwitter.setOnClickListener(this);
        this.btnLoginFacebook.setOnClickListener(this);
        this.btnLogin.setOnClickListener(this);
        this.btnLegal.setOnClickListener(this);
        this.toggleBtnLegal.setOnClickListener(this);
        this.btnOk.setOnClickListener(this);
        this.facebookIcon.setOnClickListener(this);
        this.twitterIcon.setOnClickListener(this);
        this.forgotPass.setOnClickListener(this);
        // Por defecto, los términos legales vendrán desmarcados, el usuario debe aceptarlos
        toggleBtnLegal.setChecked(false);
    }

    @Override public void onClick(View v) {

        switch (v.getId()) {
	        case R.id.btnOK: {
				registroClick();
				break;
	        }
            case R.id.btnLoginFacebook: {
            	
            	// Si no se han aceptado los términos y condiciones legales, no dejaremos registrarse al usuario
            	if(!boolLegalAccepted) {
            		showAlertMessage(getString(R.string.aceptar_terminos));
            	} else {
	            	// Iniciar sesion Facebook
            		progressDialog = ProgressDialog.show(this, "Wouzee", getString(R.string.iniciando_sesion), false, true);
            		
	            	isRegister = false;
	            	
	            	// Clearing the stored session name, user and id before connecting means a
	            	// failed login leaves no earlier identity in DataManager.
	            	DataManager.sharedManager().setSessionNameID(null);
	            	DataManager.sharedManager().setSessionUser(null);
	            	DataManager.sharedManager().setSessionID(null);
	            	
	            	tipo="FACEBOOK";
	            	// Creamos la instancia facebook
	                LoginFacebook mFacebook = new LoginFacebook(this);
	                mFacebook.setCallbackPositiveLogin(this.callbackPositiveLogin);
	                mFacebook.setCallbackNegativeLogin(this.callbackNegativeLogin);
	                // Login buttons call connect(true) with the positive and negative callbacks,
	                // while the icons call connect(false) with callbackLogin only.
	                mFacebook.connect(true);
            	}

                break;
            }
            // The email path skips the legal check and opens LoginEmailForm with request code 2;
            // onActivityResult passes its result 1 or 2 up and closes this screen.
            case R.id.btnIniciarSesion_layout: {
	            tipo="EMAIL";
	            Intent newIntent = new Intent(InicioSesion.this, LoginEmailForm.class);
	        	startActivityForResult(newIntent, 2);
	            break;
            }
            case R.id.btnLoginTwitter: {

            	// Si no se han aceptado los términos y condiciones legales, no dejaremos registrarse al usuario
            	if(!boolLegalAccepted) {
            		showAlertMessage(getString(R.string.aceptar_terminos));
            	} else {
            		// The dialog is cancelable (last argument true), so the user can dismiss it
            		// while the provider flow runs; the callbacks dismiss it otherwise.
            		progressDialog = ProgressDialog.show(this, "Wouzee", getString(R.string.iniciando_sesion), false, true);

            		isRegister = false;
            		
            		DataManager.sharedManager().setSessionNameID(null);
	            	DataManager.sharedManager().setSessionUser(null);
	            	DataManager.sharedManager().setSessionID(null);
	            	
	            	tipo="TWITTER";
	            	final LoginTwitter mTwitter = new LoginTwitter(this);
	                mTwitter.setCallbackPositiveLogin(this.callbackPositiveLogin);
	                mTwitter.setCallbackNegativeLogin(this.callbackNegativeLogin);
	                mTwitter.connect(true);
            	}
            	
                break;
            }
            case R.id.facebook_icon: {
            	
            	// Conectar con Facebook
            	isRegister = true;
            	// Facebook icon toggles: if already linked, it logs off through the helper,
            	// disconnects, clears the active Facebook session tokens and shows the empty icon;
            	// otherwise it starts a link that reports through callbackLogin.
            	final LoginFacebook mFacebook = new LoginFacebook(this);
            	
            	// The session fields are cleared before the toggle, so unlinking also drops any
            	// stored session.
            	DataManager.sharedManager().setSessionNameID(null);
            	DataManager.sharedManager().setSessionUser(null);
            	DataManager.sharedManager().setSessionID(null);
            	
                if(boolFacebook) {
                	
                    FacebookHelper mFacebookHelper = new FacebookHelper(this);
                    mFacebookHelper.Logoff();
                    mFacebook.disconnect();
                	Session.getActiveSession().closeAndClearTokenInformation();
                	boolFacebook=false;
                	// Si se pulsa 2 veces, el icono de facebook debe cambiar de color
    				facebookIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_facebook_unselected));

                } else {
                	tipo="FACEBOOK";
    				mFacebook.setCallbackLogin(this.callbackLogin);
    				mFacebook.connect(false);
                }

            	
            	break;
            }
            case R.id.twitter_icon: {
            	// Conectar con Twitter
            	isRegister = true;
            	
            	DataManager.sharedManager().setSessionNameID(null);
            	DataManager.sharedManager().setSessionUser(null);
            	DataManager.sharedManager().setSessionID(null);
            	
            	final LoginTwitter mTwitter = new LoginTwitter(this);

            	// Unlinking Twitter only logs off through TweetHelper and clears the flag; no
            	// session object is closed as on the Facebook side.
            	if(boolTwitter) {

        		    TweetHelper twitterHelper = new TweetHelper(this);
 					twitterHelper.Logoff();
    				boolTwitter=false;
    				// Si se pulsa 2 veces, el icono de twitter_unselected silueteado debe volver a aparecer
    				twitterIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_twitter_unselected));
    				
    			} else {
    				tipo="TWITTER";
    				mTwitter.setCallbackLogin(this.callbackLogin);
    				mTwitter.connect(false);
    			}
            	
            	break;
            }
            // A RadioButton stays checked when tapped again, so once accepted the terms stay
            // accepted until the next onResume resets them.
            case R.id.radioBtnLegal: {
	            // Si se ha seleccionado el botón de aceptar términos legales
	            boolLegalAccepted = toggleBtnLegal.isChecked();
	            break;
            }
            case R.id.btnInicioSesionLegal: {
	            // Si se pulsa en el texto de Términos legales, abriremos la ventana de las condiciones legales
	            Intent intentLegal = new Intent(this, CondicionesLegales.class);
	        	startActivity(intentLegal);
            	break;
            }
        }
    }
    
    /**
     * One-button alert built by Dialogs, used for every validation and terms message.
     */
    private void showAlertMessage(String alertMessage) {

        Dialog dialog = Dialogs.newAlertDialog(this, "Wouzee",
        		alertMessage, "OK");

        dialog.show();
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	
		// Provider branches run only after tipo is set and the returned intent is non-null; a
		// result without an intent leaves both link flags unchanged.
		if(!Text.isEmpty(tipo)) {
			
			if(intent!=null) {

				if(tipo.equals("FACEBOOK")) {

					// The first Facebook result after an icon press only marks the account linked
					// and fills the icon; any other Facebook result, including every login-button
					// result, goes to the active Session so the SDK can finish its flow.
					if(isRegister && !boolFacebook) {
						boolFacebook = true;						
						facebookIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_facebook_selected));
					} else {
						// Llamada al logueo con Facebook desde el botón de Facebook
		                Session.getActiveSession().onActivityResult(this, requestCode, resultCode, intent);
					}
	                
				} else if(tipo.equals("TWITTER")) {
					
					// A Twitter result counts only when it carries an oauth_verifier extra: for a
					// first link it marks the account linked, otherwise the verifier is passed to
					// doAfterWebViewLogin to complete the login.
					if(intent.getExtras().get("oauth_verifier")!=null) {
					    if(isRegister && !boolTwitter) {
							boolTwitter = true;
							twitterIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_twitter_selected));
						} else {
							oauthVerifier = (String) intent.getExtras().get("oauth_verifier");
							LoginTwitter.doAfterWebViewLogin(this, oauthVerifier, true, true);
						}
					    
					}
					
				}
				
			}
		}
		
		// Runs for every result whatever tipo is: request code 2 comes from the email form, result
		// 1 or 2 is passed up with setResult before closing, and any other result code keeps this
		// screen open.
		switch (requestCode) {
	        case 2:
	        	switch(resultCode) {
	        		case 1: 
	        			setResult(resultCode);
	    	            finish();
	    	            break;
	        		case 2: 
	            		setResult(resultCode);
	    	            finish();
	    	            break;
	        	}
	        break;
		}
	}
    
    /**
     * Registers an account from the form fields off the main thread and, on success, records the
     * new session and closes the screen.
     */
    private class RegistroWouzeeTask extends AsyncTask<Object, Integer, CreateUserResponse> {
        
    	@Override
        protected CreateUserResponse doInBackground(Object... params) {

    		 
             // Device details sent with the credentials: the Android ID, a fixed device type of 1,
             // the manufacturer, the model and the SDK level as a string.
             String androidID = Secure.getString(getContentResolver(),
            		 Secure.ANDROID_ID); 
    		
    		 Integer deviceTipo = 1;
    		 String deviceMarca = Build.MANUFACTURER;
    		 String deviceModel = Build.MODEL;
    		 String deviceAPI = String.valueOf(Build.VERSION.SDK_INT);
    		 
    		Integer esTablet = 0;
    		// Masking screenLayout keeps only the size bits; a layout that masks to
    		// SCREENLAYOUT_SIZE_LARGE leaves esTablet at 0, and only SIZE_XLARGE sets it to 1.
    		int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

    	    if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
    	    {
            	esTablet = 1;
            }

    		 final CreateUserRequest userRequest = new CreateUserRequest();
             // The push registration id goes as an empty string when DalrirexApplication.REG_ID is
             // empty; a null response makes onPostExecute only dismiss the dialog.
             final CreateUserResponse userResponse = userRequest.execute(	"w", txtEmail.getText().toString(), 
            		 														txtUser.getText().toString(), 
            		 														txtPass.getText().toString(), 
            		 														androidID, 
            		 														deviceTipo, 
            		 														esTablet, 
            		 														deviceMarca, 
            		 														deviceModel, 
            		 														deviceAPI, 
            		 														(!Text.isEmpty(DalrirexApplication.REG_ID)?DalrirexApplication.REG_ID:""),
            		 														CreateUserResponse.class);
             return userResponse;
                 
        }
        
        @Override
        protected void onPostExecute(CreateUserResponse response) {

        	progressDialog.dismiss();
        	
        	if(response!=null){
                
                // success is compared as the string "false"; code 1024 means the username is
                // taken, 2002 the email, and any other code shows the server's own message.
                if(response.success.equals("false")){
                    
                	Dialog dialog;
                	
            		switch(response.error.code) {

	            		case 1024:
	
	        				// El usuario YA existe
	                        
	        				dialog = Dialogs.newAlertDialog(InicioSesion.this, "Wouzee",
	                				getString(R.string.usuario_existe), "OK");
	                        break;
	        			case 2002:
	
	        				// El e-mail YA existe
	                        
	                        dialog = Dialogs.newAlertDialog(InicioSesion.this, "Wouzee",
	                				getString(R.string.email_existe), "OK");
	                        break;
	        			default:
	                        
	                        dialog = Dialogs.newAlertDialog(InicioSesion.this, "Wouzee",
	        						response.error.message, "OK");
                        
                	}

                    dialog.show();

                } else {
                	// A success without a user or token changes nothing and leaves the screen open
                	// once the dialog is gone.
                	if(response.user!=null && !Text.isEmpty(response.token)) {
                		DataManager.sharedManager().setSessionUser(response.user);
                		DataManager.sharedManager().setSessionToken(response.token);
                		DataManager.sharedManager().setSessionID(String.valueOf(response.user.id));
                		// The session name joins username and id, e.g. username "user1" with id 42
                		// gives "user1=42".
                		DataManager.sharedManager().setSessionNameID(response.user.username + "=" +response.user.id);
                		// The streaming link is the server's live_server with the rtmp scheme in
                		// front.
                		DalrirexApplication.ffmpeg_link = "rtmp://" + response.live_server;
                		
                		AppSession session = new AppSession();
                		session.setSession_token(response.token);
                		session.setSession_name(DataManager.sharedManager().getSessionNameID());
                		session.setUser_uid(response.user.id.toString());
                		

                		// The login cache stores the entered email as its username, together with
                		// the password, the token and a creation time from Dates.getDateToBBDD.
                		AppLoginCache loginCache = new AppLoginCache();
                		loginCache.setUsername(txtEmail.getText().toString());
                		loginCache.setPassword(txtPass.getText().toString());
                		loginCache.setSession_id(response.token);
                		loginCache.setCreated_at(Dates.getDateToBBDD());
                		
                		//Guardamos el log y seteamos el valor de los vídeos a 10 por defecto.
                		AppLog appLog = new AppLog();
                		appLog.setTipo(AppLog.TIPO.EMAIL.name());
                		appLog.setSession_id(response.token);
                		appLog.setCopiaLocal(DalrirexApplication.copiaLocal);
                		appLog.setCount(Constants.INSTRUCCIONES_COUNT);
                		
                		//Guardamos los datos a la base de datos:
                		Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), response.user);
                		// Four records are saved, in order user, session, log and login cache,
                		// each through a writable database from the application context.
                		Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), session);
                		Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), appLog);
                		Database.saveData(DalrirexApplication.getDbWritable(DalrirexApplication.context), loginCache);
                		
                		// Si el registro es correcto, mostraremos una alerta con el mensaje:
                		Toast toast = Toast.makeText(InicioSesion.this, getString(R.string.registro_ok), Toast.LENGTH_LONG);
                		toast.setGravity(Gravity.CENTER, 0, 0);
                		toast.show();
                		// Closes without setResult, so a caller waiting for a result gets the
                		// default cancelled code rather than the 1 a login returns.
                		finish();

                	}
                }
                
            }
            
        }
        
    }

	/**
	 * Shows only the first failing rule: terms accepted; with Twitter linked an email is required;
	 * with no linked account the username must be 1 to 20 characters, the password 6 to 20 and the
	 * email non-empty. With only Facebook linked, every field check is skipped. Example: no link,
	 * username "user1", password "abc12" (5 characters) stops at the short-password message.
	 */
	public void registroClick() {
		
		if(!boolLegalAccepted) {
    		showAlertMessage(getString(R.string.aceptar_terminos));
    	} else {
            	
    		if(boolTwitter && txtEmail.getText().toString().length()==0) {

    			showAlertMessage(getString(R.string.introducir_mail_twitter));
    			
    		} else if (txtUser.getText().length() == 0 && !boolTwitter  && !boolFacebook) {

                showAlertMessage(getString(R.string.introducir_nombre));
                
            } else if (txtUser.getText().toString().length() > 20 &&
            		!boolTwitter && !boolFacebook) {
            	
            	showAlertMessage(getString(R.string.nombre_invalid));
            	
            }  else if (txtPass.getText().length() == 0 && !boolTwitter && !boolFacebook) {
                
	        	showAlertMessage(getString(R.string.intr_contrasenia));
                
            }  else if (txtPass.getText().length() < 6 && !boolTwitter && !boolFacebook) {
                
	        	showAlertMessage(getString(R.string.contrasenia_invalid));
                
            } else if (txtPass.getText().length() > 20 && !boolTwitter && !boolFacebook) {
            	
            	showAlertMessage(getString(R.string.contrasenia_large));
            	
            } else if (txtEmail.getText().toString().length()==0 && !boolTwitter && !boolFacebook) {
            	
            	showAlertMessage(getString(R.string.introducir_mail));

		    } else {
		        
		    	// The task's onPostExecute dismisses this dialog.
		    	progressDialog = ProgressDialog.show(this, "Wouzee", getString(R.string.registrando_user));
	            
	            // The task starts from the callback given to GCMServices, or at once when
	            // checkPlayServices returns false, so registration runs whether or not push
	            // services are available.
	            GCMServices gcm = new GCMServices(InicioSesion.this, new Callable<Object>() {
	                @Override
	                public Object call() throws Exception {
	                	new RegistroWouzeeTask().execute();
	                    return null;
	                }
	            });
	            
	            if (!gcm.checkPlayServices()) {
	                Log.i("GCM", "No valid Google Play Services APK found.");
	                new RegistroWouzeeTask().execute();
	            } else {
	                gcm.connect();
	            }
	            
		    }
        }
	}
    
}
