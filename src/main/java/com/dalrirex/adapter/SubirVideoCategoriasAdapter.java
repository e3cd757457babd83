package com.dalrirex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrirex.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the categories to upload a video to, by name, in list order; SubirVideoSelect builds the
 * list in DalrirexApplication.Categorias order, which its click handler indexes by row position.
 */
public class SubirVideoCategoriasAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private static LayoutInflater inflater = null;
	private final int row, text;

	public SubirVideoCategoriasAdapter(Activity act, ArrayList<HashMap<String, String>> list) {
		this(act, list, R.layout.subir_video_categorias_list_row, R.id.txtNombre);
	}

	/** Rows of the given layout, the name in its TextView of the given id. */
	protected SubirVideoCategoriasAdapter(Activity act, ArrayList<HashMap<String, String>> list, int row, int text) {
		activity = act;
		data = list;
		this.row = row;
		this.text = text;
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
			vi = inflater.inflate(row, parent, false);
		}
		((TextView) vi.findViewById(text)).setText(data.get(position).get("name"));
		return vi;
	}
}
