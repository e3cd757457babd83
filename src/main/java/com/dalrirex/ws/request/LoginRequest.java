/*
 * Logs in with an email or username and password by posting to users/login. isEmail decides which
 * field name carries the identifier. Device details are read from DataManager's stored device
 * rather than passed in. An empty push token is left out.
 */
package com.dalrirex.ws.request;

import com.dalrirex.data.DataManager;
import com.dalrirex.ws.WsRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginRequest extends WsRequest {

	String accion = "users/login";

	public <T> T execute( String type, String email, String password, String push_token, Class<T> responsecClass ) {

		List<NameValuePair> param = new ArrayList<NameValuePair>(2);
		try {
			param.add(new BasicNameValuePair("type", type ));
			param.add(new BasicNameValuePair("password", password));
			if(isEmail(email)){
				param.add(new BasicNameValuePair("email", email));
			}else{
				// The UTF-8 bytes are read back as ISO-8859-1, one character per byte, so "é"
				// becomes the two characters "Ã©".
				param.add(new BasicNameValuePair("username", new String(email.getBytes("UTF-8"), "ISO-8859-1")));
			}
			
			param.add(new BasicNameValuePair("device_id", DataManager.sharedManager().getDevice().udid));
			param.add(new BasicNameValuePair("device_type", DataManager.sharedManager().getDevice().type.toString() ));
			param.add(new BasicNameValuePair("screen_type", DataManager.sharedManager().getDevice().size.toString() ));
			param.add(new BasicNameValuePair("vendor", DataManager.sharedManager().getDevice().vendor));
			param.add(new BasicNameValuePair("model", DataManager.sharedManager().getDevice().model));
			param.add(new BasicNameValuePair("operating_system", DataManager.sharedManager().getDevice().version.toString()));
			if(!push_token.isEmpty()){
				param.add(new BasicNameValuePair("push_token", push_token ));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return super.executePost(accion, param, responsecClass);

	}
	
	/**
	 * Reports whether the whole string looks like an email address and prints the matched text to
	 * standard output when it does.
	 */
	public boolean isEmail(String correo) {
	    Pattern pat = null;
	    Matcher mat = null;
	    // The local part must start and end with a letter or digit, each domain label ends in a
	    // dot, and the final label is 2 to 9 letters; ^ and $ make find match the whole string.
	    pat = Pattern.compile("^([0-9a-zA-Z]([-_.\\w]*[0-9a-zA-Z])*@(([0-9a-zA-Z][-\\w]*)?[0-9a-zA-Z]\\.)+[a-zA-Z]{2,9})$");
	    mat = pat.matcher(correo);
	    if (mat.find()) {
	        System.out.println("[" + mat.group()+"]");
	        return true;
	    } else {
	        return false;
	    }
	}

}
