/*
 * Keeps a Facebook access token and username in a preference store named "DalrirexApp". Storing
 * the token marks the user as logged in, and verify_logindata checks whether that key exists.
 * Logoff removes only the token and leaves the stored username in place, so getUsername can still
 * return it.
 */
package com.dalrirex.facebook;

import android.content.Context;

import com.dalrirex.twitter.Constants_Settings;
import com.dalrirex.twitter.Shar_Pref_Helper;

public class FacebookHelper {
	Shar_Pref_Helper shrpref = null;
	Constants_Settings constants = new Constants_Settings();
    public String FB_ACCTOKEN = "facebook_access_token2";
    public String FB_ACCTOKEN_SECRET = "facebook_access_token_secret2";
    public String FB_USERNAME = "facebook_username";

	public FacebookHelper(Context context) {
		shrpref= new Shar_Pref_Helper("DalrirexApp",context);
	}
	public boolean verify_logindata()
	{
		return shrpref.isExist(FB_ACCTOKEN);
	}
	public void Store_Auth_verifier(String authorizationCode)
	{
		try {
			shrpref.Write_String(FB_ACCTOKEN, authorizationCode);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void Store_Username(String username)
	{
		try {
			shrpref.Write_String(FB_USERNAME, username);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void Logoff()
	{
		shrpref.Remove_Value(FB_ACCTOKEN);
	}
	/**
	 * Returns an empty string if the read throws; otherwise it returns whatever the store gives
	 * back for the username key.
	 */
	public String getUsername() {
		String username = "";
		try {
			username = this.shrpref.Get_stringfrom_shprf(this.FB_USERNAME);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return username;
	}
}
