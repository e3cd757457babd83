package com.dalrirex.obj;

import com.dalrirex.ws.SerializableObject;

/**
 * An element of the user lists: the user, and whether the session user follows it.
 */
public class CompleteUser extends SerializableObject {
	public User user;
	public Boolean following;
}
