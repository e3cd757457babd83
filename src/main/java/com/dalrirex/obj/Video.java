package com.dalrirex.obj;

import com.dalrirex.ws.SerializableObject;

import java.util.ArrayList;

/**
 * A video as the web service sends it. duration is a count of milliseconds as digits, or null or
 * "00:00" while live; created_at is "yyyy-MM-dd HH:mm:ss"; followers is the like count.
 */
public class Video extends SerializableObject {

	public static class Tag {
		public String name;
	}

	public Integer id;
	public String title;
	public String description;
	public String thumbnail;
	/**
	 * The media URL that is played.
	 */
	public String video;
	/**
	 * The page URL that is shared.
	 */
	public String url;
	public String duration;
	public Integer plays;
	public Integer followers;
	public Boolean starred;
	/**
	 * Whether the session user likes it.
	 */
	public Boolean like;
	public String created_at;
	public User user;
	public Categoria category;
	public Evento event;
	public ArrayList<Tag> tags;
}
