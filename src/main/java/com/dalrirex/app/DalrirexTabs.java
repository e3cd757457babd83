/*
 * Hosts the tab screens in a FragmentActivity whose layout holds the DalrirexTabsFragment at
 * R.id.tabs_fragment. It reads optional tab, id, vid and type extras at creation, hands back
 * presses to DalrirexApplication.goBack, and forwards activity results to the fragment in the
 * active placeholder. loadFragment builds a fragment from a class and gives it to the tabs
 * fragment. Destroying this activity ends the whole process.
 */
package com.dalrirex.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

public class DalrirexTabs extends FragmentActivity {
	
	public int tab, id, vid, type;
	/**
	 * These static finals are evaluated once, at class initialisation; if
	 * DalrirexApplication.context is null at that moment, the Spanish fallbacks stay in use for
	 * the life of the process.
	 */
	public static final String TAB_HOME 			= DalrirexApplication.context != null? DalrirexApplication.context.getString(R.string.tab_inicio):"Actividad";
	public static final String TAB_CENTRO_NOTI		= DalrirexApplication.context != null? DalrirexApplication.context.getString(R.string.tab_center):"Centro Notificaciones";
	public static final String TAB_PRELIVESTREAM	= DalrirexApplication.context != null? DalrirexApplication.context.getString(R.string.tab_lifestream):"Lifestream";							
	public static final String TAB_DISCOVER 		= DalrirexApplication.context != null? DalrirexApplication.context.getString(R.string.tab_discover):"Descubre";
	public static final String TAB_PERFIL			= DalrirexApplication.context != null? DalrirexApplication.context.getString(R.string.tab_perfil):"Perfil";
	
	public Boolean isExitApp;	
	public static ProgressDialog progressDialog;
	
	public String lastCategoriaNombre;
	public String lastCategoriaTid;
	
	@Override
	public void onSaveInstanceState(Bundle saveInstanceState) {
		super.onSaveInstanceState(saveInstanceState);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dalrirex_tabs);
		
		// Cargamos el tab indicado por parametro o por defecto el tab
		// principal.
		isExitApp = false;
		lastCategoriaTid = "";
		Bundle params = getIntent().getExtras();
		if (params != null) {
			// Keys absent from the extras leave the int fields at 0; the getInt defaults apply
			// only when a key holds a non-int value.
			if (params.containsKey("tab"))
				tab = params.getInt("tab", R.id.tab_inicio);
			if (params.containsKey("id"))
				id = params.getInt("id", -1);
			
			if (params.containsKey("vid"))
				vid = params.getInt("vid", -1);
			if (params.containsKey("type"))
				type = params.getInt("type", -1);
			
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Finds the fragment by the placeholder of the last history entry; an empty history
			// throws there, and the catch drops the result.
			Fragment fragment = getSupportFragmentManager().findFragmentById(DalrirexApplication.getActivePlaceHolder());
			if( fragment != null ) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}catch (Exception e) {
		}
	}
	
	public void loadFragment(String tabId, int placeholder, Class fragmentClass, Bundle arguments) {
		DalrirexApplication.hideSoftKeyboard(this);
		
		Fragment newfragment = null;
		try {
			// Needs an accessible no-argument constructor; on failure the stack trace is printed
			// and newfragment stays null, so nothing is loaded.
			newfragment = (Fragment) fragmentClass.newInstance();
			if( newfragment != null ) {
				newfragment.setArguments(arguments);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}		
		if( newfragment != null ) {//Si existe un fragmento por ser mostrado lo cargamos
			DalrirexTabsFragment fragment = (DalrirexTabsFragment)this.getSupportFragmentManager().findFragmentById(R.id.tabs_fragment);
			fragment.updateTab(tabId, placeholder, newfragment);
		}
	}
	@Override
	public void onBackPressed() {
		// super is not called, so a back press never finishes the activity directly; goBack
		// decides what happens.
		DalrirexApplication.goBack();
		
	}
	/**
	 * Killing the process resets every static field in DalrirexApplication on the next launch.
	 */
	@Override
	public void onDestroy() {
		this.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Set when the user leaves the activity by their own action, and reset only in onCreate.
		isExitApp = true;

	}

}
