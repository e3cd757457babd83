package com.dalrirex.obj;

import com.dalrirex.ws.SerializableObject;

/**
 * The error of a web service response: a code the screens switch on (1024, 2002, 2003, 2006, 403)
 * and a message shown to the user.
 */
public class Error extends SerializableObject {
	public int code;
	public String message;
}
