package com.dalrirex.obj;

import com.dalrirex.ws.SerializableObjectDb;

/**
 * One row of table APPLOG: how the user last signed in (tipo), the session token, the local copy
 * setting and the count of instruction showings left. Fields are named like the columns, since
 * util/Database maps them by reflection; a null id inserts a new row, a loaded id replaces it.
 */
public class AppLog extends SerializableObjectDb {

	public static enum TIPO {
		EMAIL, FACEBOOK, TWITTER
	};

	public Integer id;
	public String tipo;
	public String session_id;
	public String copia_local;
	public Integer count;

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getCopiaLocal() {
		return copia_local;
	}

	public void setCopiaLocal(String copia_local) {
		this.copia_local = copia_local;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
