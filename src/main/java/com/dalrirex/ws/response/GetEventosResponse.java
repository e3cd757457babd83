/*
 * Holds a primitive success flag that defaults to false, an Evento list and a boxed count.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Evento;

import java.util.ArrayList;

public class GetEventosResponse {
	public boolean success;
	public ArrayList<Evento> events;
	public Integer count;
}
