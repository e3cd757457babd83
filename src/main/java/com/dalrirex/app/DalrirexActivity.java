/*
 * Base screen for the app's activities. onCreate records the base context in the shared
 * DalrirexApplication.context and starts a BugSense session, and onStart and onStop open and close
 * a Flurry session, so subclasses must call these super methods to keep both running. Back and
 * closeActivity both just finish the screen.
 */
package com.dalrirex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bugsense.trace.BugSenseHandler;
import com.flurry.android.FlurryAgent;
import com.dalrirex.obj.AppSession;

public class DalrirexActivity extends Activity
{
  private static final String TAG = DalrirexActivity.class.getSimpleName();
  
  public ProgressDialog progressDialog;
  protected Boolean boolSavePantalla = true;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // This is static and every screen created overwrites it, so it holds the base context of the
    // most recently created activity.
    DalrirexApplication.context = getBaseContext();
    
    BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
  }

  protected void onStart()
  {
    super.onStart();
    
    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
  }

  protected void onStop()
  {
    super.onStop();
    
    FlurryAgent.onEndSession(this);
  }
  
  protected void onResume()
  {
    super.onResume();
  }
  
  public void setBreadCrumb(String textoNivel1, String textoNivel2) {
	  
  }
  
  public void onBackPressed()
  {
	  finish();
  }
  
  /**
   * Without an open session, this opens DalrirexTabs on the livestream tab and closes the current
   * screen.
   */
  protected void checkSessionLogin() {
	  if(AppSession.opened() == false) {
		  Intent i	= new Intent(this, DalrirexTabs.class);
		  i.putExtra("tab", R.id.tab_livestream);
		  startActivity(i);
		  finish();
	  }
  }
  
  /**
   * Takes a View so a layout can bind it as a click handler.
   */
  public void closeActivity(View v) {
	  finish();
  }
}
