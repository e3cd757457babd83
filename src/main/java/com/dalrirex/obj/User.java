package com.dalrirex.obj;

import com.dalrirex.ws.SerializableObjectDb;

/**
 * A user as the web service sends it (dates are "yyyy-MM-dd HH:mm:ss" strings). The session user
 * is also kept in DataManager and saved to table USER, whose columns the fields named like them
 * fill (util/Database maps them by reflection).
 */
public class User extends SerializableObjectDb {

	/**
	 * The user's counters, sent with profiles and list entries.
	 */
	public static class Count {
		public Integer videos;
		public Integer followers;
		public Integer followings;
	}

	public Integer id;
	public String username;
	public String email;
	public String avatar;
	public String banner;
	public String description;
	public String channel_name;
	public String created_at;
	public String facebook_token;
	public String twitter_token;
	/**
	 * "normal" accounts get the live time limit.
	 */
	public String account_type;
	/**
	 * Whether the session user follows this one.
	 */
	public Boolean following;
	public Count count;
}
