package com.dalrirex.obj;

import com.dalrirex.ws.SerializableObject;

/**
 * A video category as the web service sends it; ids run 1..N in list order.
 */
public class Categoria extends SerializableObject {
	public Integer id;
	public String name;
}
