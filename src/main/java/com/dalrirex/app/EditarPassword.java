/*
 * Lets the signed-in user change their password: btnAccept checks the three fields locally, then
 * UpdateUserTask sends the current and new passwords to the server in the background. On success
 * the locally cached login for the last session is also given the new password, a toast is shown
 * and the screen closes. A server error with code 2006 gets its own dialog, and other failures a
 * generic toast.
 */
package com.dalrirex.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.dalrirex.data.DataManager;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.obj.AppLog;
import com.dalrirex.obj.AppLoginCache;
import com.dalrirex.util.Database;
import com.dalrirex.util.Dialogs;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.UpdateUserRequest;
import com.dalrirex.ws.response.UpdateUserResponse;

public class EditarPassword extends DalrirexActivity {

	private EditText etActual;
	private EditText etNueva;
	private EditText etRepiteNueva;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editar_password);
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );

        this.etActual = (EditText) this.findViewById(R.id.et_actual);
        this.etNueva = (EditText) this.findViewById(R.id.et_nueva);
        this.etRepiteNueva = (EditText) this.findViewById(R.id.et_repite_nueva);
    }
	
    /**
     * Checks run in order and only the first failure is shown: current empty, new empty, new
     * differs from repeat, new equals current, new shorter than 6 characters; "abc12" typed twice
     * with a different current password fails only the last check.
     */
    public void btnAccept(View view) {
    	if (Text.isEmpty(etActual.getText().toString())) {
    		this.showAlertMessage(getString(R.string.intr_contrasenia));
    	} else if (Text.isEmpty(etNueva.getText().toString())) {
    		this.showAlertMessage(getString(R.string.intr_nueva_contrasenia));
    	} else if (!etNueva.getText().toString().equals(etRepiteNueva.getText().toString())) {
    		this.showAlertMessage(getString(R.string.no_coincide));
    	} else if (etNueva.getText().toString().equals(etActual.getText().toString())) {
    		this.showAlertMessage(getString(R.string.coincide));
    	} else if (etNueva.getText().toString().length() < 6) {
    		this.showAlertMessage(getString(R.string.contrasenia_invalid));
    	} else {
	    	// progressDialog is shown here and dismissed in onPostExecute whatever the outcome.
	    	progressDialog = ProgressDialog.show(this, "Vidapp", getString(R.string.actualizando_contrasenia));
	    	new UpdateUserTask().execute();
    	}
	}

	/**
	 * Takes a View, so it is an overload separate from Activity.onBackPressed(); it just closes
	 * the screen.
	 */
	public void onBackPressed(View view) {
		this.finish();
	}

	private void showAlertMessage(String message) {
		
	    Dialog alertDialog = Dialogs.newAlertDialog(this, "Error", message, "OK"); 
		alertDialog.show();
	}
	
    private class UpdateUserTask extends AsyncTask<Object, Integer, UpdateUserResponse> {
		@Override
        protected UpdateUserResponse doInBackground(Object... object) {
			UpdateUserRequest updateUserRequest = new UpdateUserRequest(); 
            // Sends the session token and user id, then the new and current passwords, with empty
            // strings for every other field.
            UpdateUserResponse updateUserResponse = updateUserRequest.execute(DataManager.sharedManager().getSessionToken(),
            																  DataManager.sharedManager().getSessionUser().id, 
            																  "",
            																  "",
            																  "",
            																  "",
            																  "", 
            																  "", 
            																  "", 
            																  "", 
            																  etNueva.getText().toString(), 
            																  etActual.getText().toString(), 
            																  "", 
            																  "", 
            																  UpdateUserResponse.class);
            return updateUserResponse;
        }
        
        @Override
        protected void onPostExecute(UpdateUserResponse response) {
        	progressDialog.dismiss();
        	if(response !=null && response.success.equals("true")) {
        		// The cached login is found through the most recent log entry's session id; if
        		// either lookup returns null, only the cache update is skipped and the success
        		// toast still shows.
        		AppLog appLog = WouzeeData.getLastLog(EditarPassword.this);
        		if(appLog!=null) {
        			AppLoginCache appLoginCache = WouzeeData.getLastLoginEmail(EditarPassword.this, appLog.session_id);
        					        					
        			if (appLoginCache != null) {
        				appLoginCache.setPassword(etNueva.getText().toString());
        				SQLiteDatabase db = DalrirexApplication.getDbWritable(DalrirexApplication.context);	        				
        				Database.saveData(db, appLoginCache);
        			}
        		}
        		
        		Toast.makeText(EditarPassword.this, getString(R.string.contrasenia_actualizada), Toast.LENGTH_LONG).show();
        		EditarPassword.this.finish();
        	} else if (response !=null && response.error != null && response.error.code == 2006) {
        		Dialog alertDialog = Dialogs.newAlertDialog(EditarPassword.this, "Vidapp", getString(R.string.contrasenia_not_equal), "OK"); 
    			alertDialog.show();
        	} else {
        		Toast.makeText(EditarPassword.this, getString(R.string.error_actualizar), Toast.LENGTH_LONG).show();
        	}
        }
    }
}
