package com.dalrirex.obj;

import com.dalrirex.ws.SerializableObjectDb;

/**
 * One row of table SEARCHES: a text the user searched for (util/Database maps it by reflection).
 */
public class Searches extends SerializableObjectDb {

	public String search;

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}
}
