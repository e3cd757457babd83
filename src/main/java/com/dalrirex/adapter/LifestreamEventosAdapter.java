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
 * Lists the user's events by name, in list order, on the same row as the categories.
 */
public class LifestreamEventosAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private static LayoutInflater inflater = null;

	public LifestreamEventosAdapter(Activity act, ArrayList<HashMap<String, String>> list) {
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
			vi = inflater.inflate(R.layout.lifestream_categorias_list_row, parent, false);
		}
		((TextView) vi.findViewById(R.id.txtDescripcion)).setText(data.get(position).get("name"));
		return vi;
	}
}
