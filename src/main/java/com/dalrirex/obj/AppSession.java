package com.dalrirex.obj;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.ws.SerializableObjectDb;

/**
 * One row of table APPSESSION: the token and name of a session and its user's id. Fields are
 * named like the columns (util/Database maps them by reflection).
 */
public class AppSession extends SerializableObjectDb {

	public Integer id;
	public String session_token;
	public String session_name;
	public String user_uid;
	public String created_at;

	/**
	 * The session in use is the one DataManager holds, so this is DalrirexApplication.sessionOpened().
	 */
	public static boolean opened() {
		return DalrirexApplication.sessionOpened();
	}

	public void setSession_token(String session_token) {
		this.session_token = session_token;
	}

	public void setSession_name(String session_name) {
		this.session_name = session_name;
	}

	public void setUser_uid(String user_uid) {
		this.user_uid = user_uid;
	}
}
