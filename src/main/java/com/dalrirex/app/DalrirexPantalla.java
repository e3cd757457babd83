/*
 * Stores one screen of the navigation history: its host activity class, tab id, container id,
 * fragment and the bundle the fragment was created with.
 */
package com.dalrirex.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class DalrirexPantalla {
	public Activity getActivity() {
		Activity activity = null;
		// Null when no fragment is held or the fragment is detached.
		if( fragment != null ) {
				activity = fragment.getActivity();
		}
		return activity;
	}
	public int placeHolder;
	public Fragment 	fragment;
	public Bundle 		extras;
	public Class 		activityClass;
	public String 		tabId;

	public DalrirexPantalla(Class activity, String tab, int phId, Fragment frag, Bundle args) {
		activityClass		= activity;
		tabId				= tab;
		placeHolder			= phId;
		extras				= args;
		fragment			= frag;
	}
}
