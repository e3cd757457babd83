package com.dalrirex.adapter;

import android.app.Activity;

import com.dalrirex.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the user's events by name, in list order, on the same row as the categories.
 */
public class LifestreamEventosAdapter extends SubirVideoCategoriasAdapter {

	public LifestreamEventosAdapter(Activity act, ArrayList<HashMap<String, String>> list) {
		super(act, list, R.layout.lifestream_categorias_list_row, R.id.txtDescripcion);
	}
}
