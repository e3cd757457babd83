package com.dalrirex.app;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the screens shown inside the tabs. Each one puts itself into the screen history when it
 * is attached, using the entry that DalrirexTabsFragment.updateTab prepared for it, so Back, the
 * active placeholder and getActiveFragment follow the screen on show.
 */
public class DalrirexFragment extends Fragment {

	/**
	 * Registers before onActivityCreated, so a screen that loads another one from there (Home
	 * sending anonymous users to Discover) is already the entry that the next updateTab removes.
	 * Only the entry built for this instance is used; a fragment attached any other way is not
	 * recorded.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DalrirexPantalla pantalla = ((DalrirexApplication) activity.getApplicationContext()).pantallaToLoad;
		if( pantalla != null && pantalla.fragment == this ) {
			DalrirexApplication.savePantalla(pantalla.activityClass, pantalla.tabId, pantalla.placeHolder, this);
		}
	}
}
