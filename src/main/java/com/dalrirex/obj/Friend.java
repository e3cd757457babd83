package com.dalrirex.obj;

import com.dalrirex.ws.SerializableObject;

/**
 * An element of the friends lists of GetFacebookFriendsResponse and GetTwitterFriendsResponse. No
 * screen reads a field of it.
 */
public class Friend extends SerializableObject {
}
