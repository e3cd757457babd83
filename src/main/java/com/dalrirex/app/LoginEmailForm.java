/*
 * Login screen that signs a user in by email with a typed username and password. Pressing the
 * sign-in button with both fields filled shows progressDialog, clears the session name, user and
 * id held by DataManager, and passes the text to a LoginEmail object along with two callbacks. The
 * success callback dismisses the dialog and finishes with RESULT_FIRST_USER. The failure callback
 * only dismisses it, leaving the form open for another try. The exit button finishes with
 * RESULT_CANCELED.
 */
package com.dalrirex.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.dalrirex.data.DataManager;
import com.dalrirex.login.LoginEmail;
import com.dalrirex.util.Dialogs;
import com.dalrirex.util.Text;

import java.util.concurrent.Callable;

public class LoginEmailForm extends DalrirexActivity implements OnClickListener
{
	private EditText txtUsuario;
	
	private EditText txtPassword;
	
	private Callable<Object> callbackPositiveLogin;
	
	private Callable<Object> callbackNegativeLogin;
	
	private Button btnExit;
	
	@Override
	protected void onCreate( Bundle savedInstanceState  )
	{
		super.onCreate( savedInstanceState );
		
		setContentView( R.layout.inicio_sesion_email );
		
		btnExit = (Button)findViewById( R.id.btnExit );
		
		txtUsuario = (EditText)findViewById( R.id.txtUsuario );
		txtPassword = (EditText)findViewById( R.id.txtPassword );
		
		Button btnIniciarSesion = (Button)findViewById( R.id.btnIniciarSesion );
		
		btnIniciarSesion.setOnClickListener( this );

		btnExit.setOnClickListener( this );
		
		// Built once in onCreate and reused for every attempt. It dismisses progressDialog, so
		// onClick must show that dialog before connect can reach this callback.
		callbackPositiveLogin = new Callable<Object>( )
		{
			public Object call( ) throws Exception
			{
				progressDialog.dismiss( );
				
				setResult( Activity.RESULT_FIRST_USER );
				finish( );
				
				return null;
			}
			
		};
		
		// A failed login keeps the activity open with the typed text intact, so the user can retry
		// at once.
		callbackNegativeLogin = new Callable<Object>( )
		{
			public Object call( ) throws Exception
			{
				progressDialog.dismiss( );
				
				return null;
			}
			
		};
	}

	@Override
	public void onClick( View v )
	{
		switch( v.getId( ) )
		{
		case R.id.btnAnterior:
			DalrirexApplication.goBack( );
			break;
		case R.id.btnExit:
			setResult( Activity.RESULT_CANCELED );
			finish( );
			break;
		case R.id.btnIniciarSesion:
			// Both fields must be non-empty. Otherwise no request is made, and an alert with the
			// user_data string is shown instead.
			if( !Text.isEmpty( txtUsuario.getText( ).toString( ) ) && !Text.isEmpty( txtPassword.getText( ).toString( ) ) )
			{
				progressDialog = ProgressDialog.show( LoginEmailForm.this, "Wouzee", LoginEmailForm.this.getString( R.string.iniciando_sesion ) );
				
				// The three session values are cleared before connect, so nothing from an earlier
				// session remains while the new login runs.
				DataManager.sharedManager( ).setSessionNameID( null );
				DataManager.sharedManager( ).setSessionUser( null );
				DataManager.sharedManager( ).setSessionID( null );
				
				LoginEmail loginEmail = new LoginEmail( this );
				
				loginEmail.setCallbackPositiveLogin( callbackPositiveLogin );
				loginEmail.setCallbackNegativeLogin( callbackNegativeLogin );
				
				loginEmail.connect( txtUsuario.getText( ).toString( ), txtPassword.getText( ).toString( ) );
			}
			else
			{
				Dialog alertDialog = Dialogs.newAlertDialog( LoginEmailForm.this, "Wouzee",  LoginEmailForm.this.getString( R.string.user_data ), "OK" );
				
				alertDialog.show( );
			}
			
			break;
		}
	}
}
