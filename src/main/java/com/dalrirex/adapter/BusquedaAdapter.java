package com.dalrirex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrirex.app.Busqueda;
import com.dalrirex.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the recent searches, one row per map with its "search" text. Each row's second child is
 * the delete button that Busqueda reveals on a long press; a row shown again starts with it
 * hidden.
 */
public class BusquedaAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private static LayoutInflater inflater = null;

	public BusquedaAdapter(Activity act, ArrayList<HashMap<String, String>> list, Busqueda busqueda) {
		activity = act;
		data = list;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.busqueda_historic_row, parent, false);
		}
		TextView search = (TextView) vi.findViewById(R.id.busqueda_user);
		search.setText(data.get(position).get("search"));
		vi.findViewById(R.id.busqueda_borrar).setVisibility(View.GONE);
		return vi;
	}
}
