package com.dalrirex.obj;

import com.dalrirex.ws.SerializableObject;

/**
 * An event a video can be attached to, as the web service sends it.
 */
public class Evento extends SerializableObject {
	public Integer id;
	public String title;
}
