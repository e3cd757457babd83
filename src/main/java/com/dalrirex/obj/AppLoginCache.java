package com.dalrirex.obj;

import com.dalrirex.ws.SerializableObjectDb;

/**
 * One row of table APPLOGINCACHE: the credentials of an email login, kept to sign in again from
 * Splash. Fields are named like the columns (util/Database maps them by reflection).
 */
public class AppLoginCache extends SerializableObjectDb {

	public Integer id;
	public String username;
	public String password;
	public String session_id;
	public Integer count;
	public String created_at;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
}
