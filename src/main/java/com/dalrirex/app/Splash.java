package com.dalrirex.app;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrirex.data.DataManager;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.login.LoginEmail;
import com.dalrirex.login.LoginFacebook;
import com.dalrirex.login.LoginTwitter;
import com.dalrirex.obj.AppLog;
import com.dalrirex.obj.AppLoginCache;
import com.dalrirex.obj.Device;
import com.dalrirex.task.DoAfterLoginTwitterTask;
import com.dalrirex.task.DoGetCategoriasTask;
import com.dalrirex.util.ConnectionDetector;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Start screen. After a delay it loads the categories, restores the last saved login and opens the
 * home or the tutorial.
 */
public class Splash extends DalrirexActivity {
	
	Bundle bundle;
	
	private LinearLayout panelError;
	private TextView txtError;
	private ConnectionDetector connectionDetector;
	/**
	 * Passed unchanged to DoGetCategoriasTask.
	 */
	private Integer maxRequestToDone = 3;
	
	private Callable<Object> callbackLogin;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.splash);
		
		// Used for both positive and negative outcomes of the Twitter and email logins, so either
		// outcome leads to the home screen.
		callbackLogin = new Callable<Object>() {

			@Override
			public Object call() {
				goToHome();
				return null;
			}
		};

		panelError = (LinearLayout) findViewById(R.id.panelError);
		txtError = (TextView) findViewById(R.id.txtError);
		panelError.setVisibility(View.GONE);

		// Imprimir el hash de la firma de la app
		try {
			PackageInfo info = getPackageManager().getPackageInfo("com.dalrirex.app", PackageManager.GET_SIGNATURES);
		    for (Signature signature : info.signatures) {
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
		    }
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	    connectionDetector = new ConnectionDetector(this);
		// Kept so goToHome can forward id, vid and type to the next screen.
		bundle = getIntent().getExtras();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		final Handler handle = new Handler();
		// Runs on every resume, so each return to this screen schedules another load 2000 ms
		// later.
		handle.postDelayed(new Runnable() {
            public void run() {
            	loadData();
            }
        }, 2000); // Milliseconds
	}
	
	private void loadData() {
		// Inicializar el manager de datos.
		DataManager.init(getApplicationContext());
		
		String autoplay = DataManager.sharedManager().getAutoplay();
		
		// The default is written only when no autoplay value is stored yet.
		if (autoplay == null) {
			DataManager.sharedManager().setAutoplay("ALWAYS");
		}
		
		Device device = new Device();
		device.udid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		device.type = 1;
		device.vendor = Build.MANUFACTURER;
		device.model = android.os.Build.MODEL;
		device.version = android.os.Build.VERSION.SDK_INT;
		
		// size is 1 on xlarge screens and 0 on every other size.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			device.size = 1;
		} else {
			device.size = 0;
		}
		
		DataManager.sharedManager().setDevice(device); 
		
		// Coger idioma del sistema en el se ejecuta nuestra aplicacion
		String idioma = Locale.getDefault().getLanguage();
		DalrirexApplication.language = idioma;
		
		// Coger el pais
		String country = getResources().getConfiguration().locale.getCountry();
		DalrirexApplication.country = country;
		
		// Cargar las categorias
		new DoGetCategoriasTask(maxRequestToDone, new Callable<Object>() {

			@Override
			public Object call() {
				onGetCategoriasPostExecute();
			
				return null;
			}
		});
	}
	
	private void onGetCategoriasPostExecute() {
		// An empty category list is treated as a failed load. The error panel is shown and no
		// navigation happens.
		if (DalrirexApplication.Categorias.size() < 1){
			showError();
		} else {
			// ya podemos gestionar el login
			restoreLastLogin();
		}
	}
	
	private void restoreLastLogin() {
		/* Se comprueba si hay un login guardado de cualquier tipo (email, facebook o twitter) */
		final AppLog appLog = WouzeeData.getLastLog(this);
		// No saved log sends the user to the tutorial. An EMAIL log without cached credentials, or
		// any other tipo, leaves the splash open.
		if (appLog != null) {
			// Restored before the re-login starts.
			DalrirexApplication.copiaLocal = appLog.getCopiaLocal();
			if (appLog.tipo.equals("FACEBOOK")) {
				// Relogar al usuario en facebook
				LoginFacebook loginFacebook = new LoginFacebook(this, LoginFacebook.FACEBOOK_ACTION_READ);
				loginFacebook.setCallbackPositiveLogin(new Callable<Object>() {
					
					@Override
					public Object call() {
						Splash.this.goToHome();
						return null;
					}
				});
				
				loginFacebook.setCallbackNegativeLogin(callbackLogin);
				loginFacebook.connect(true);
				
			} else if (appLog.tipo.equals("TWITTER")) {
				// Relogar al usuario de twitter
				LoginTwitter loginTwitter = new LoginTwitter(this);
				loginTwitter.setCallbackPositiveLogin(callbackLogin);
				loginTwitter.setCallbackNegativeLogin(callbackLogin);
				loginTwitter.connect(true);
				
			} else if (appLog.tipo.equals("EMAIL")) {
				// Relogar al usuario por su cuenta
				
				AppLoginCache appLoginCache = WouzeeData.getLastLoginEmail(this, appLog.session_id);
				if (appLoginCache != null) {
					LoginEmail loginEmail = new LoginEmail(this);
					loginEmail.setCallbackPositiveLogin(callbackLogin);
					loginEmail.setCallbackNegativeLogin(callbackLogin);
					loginEmail.connect(appLoginCache.getUsername(), appLoginCache.getPassword());
				}
			} 
		} else {
			// Si no hay login apuntado
			goToTutorial();
		}
	}

	/*
	 * Ir a la siguiente Activity
	 */
	private void goToHome() {
		Intent i = new Intent(this, DalrirexTabs.class);
		// Only keys present in the launch extras are forwarded, and each is read as an int.
		if (bundle != null) {
			if (bundle.containsKey("id")) i.putExtra("id", bundle.getInt("id"));
			if (bundle.containsKey("vid")) i.putExtra("vid", bundle.getInt("vid"));
			if (bundle.containsKey("type")) i.putExtra("type", bundle.getInt("type"));
		}
		
		startActivity(i);
		// Finished so that Back does not return to the splash.
		finish();
	}
	
	/*
	 * Tutorial
	 */
	private void goToTutorial() {
		Intent i = new Intent(this, Tutorial.class);
		startActivity(i);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/** Mensaje de error si falla la conexion a nuestro servidor */
	private void showError() {
		Log.v("Splash", "Parando ejecucion. Falla conexion o peticion");
		
		String msgError;
		// Comprobar si hay conexion a Internet
    	if (connectionDetector.isConnectingToInternet()) {
    		msgError = "Ha habido un problema al obtener los datos del servidor.";
    	} else {
    		msgError = "Lo sentimos. En éste momento no hay conexión a internet. Compruebe los datos de su conexión y vuelva a entrar a la aplicación. ¡Gracias!";
    	}
		
    	txtError.setText(msgError);
		panelError.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    // The Twitter login page of a relogin returns its verifier: the tokens are stored, and the load
	    // that the next resume runs signs in with them. Any other result closes the splash.
	    if (requestCode == LoginTwitter.TWITTER_REQUEST_CODE && data != null) {
	    	new DoAfterLoginTwitterTask(this, data.getStringExtra("oauth_verifier"), null, true);
	    } else {
	    	finish();
	    }
	}

}
