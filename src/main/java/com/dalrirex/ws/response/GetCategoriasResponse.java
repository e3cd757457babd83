/*
 * Holds only a list of Categoria objects; the list stays null until assigned.
 */
package com.dalrirex.ws.response;

import com.dalrirex.obj.Categoria;

import java.util.ArrayList;

public class GetCategoriasResponse {
	public ArrayList<Categoria> categories;
}
