package com.dalrirex.twitter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes strings in one private preference file (the Twitter and Facebook tokens).
 */
public class Shar_Pref_Helper {

	private SharedPreferences prefs;

	public Shar_Pref_Helper(String prefName, Context context) {
		prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	public void Write_String(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Null when the key is absent.
	 */
	public String Get_stringfrom_shprf(String key) {
		return prefs.getString(key, null);
	}

	public boolean isExist(String key) {
		return prefs.contains(key);
	}

	public void Remove_Value(String key) {
		prefs.edit().remove(key).commit();
	}
}
