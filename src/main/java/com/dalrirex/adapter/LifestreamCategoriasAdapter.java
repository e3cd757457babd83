package com.dalrirex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.app.R;

import java.util.HashMap;

/**
 * Lists the categories by name. The maps are keyed by category id, and the rows follow the order
 * of DalrirexApplication.Categorias, which the click handlers index by row position.
 */
public class LifestreamCategoriasAdapter extends BaseAdapter {

	private Activity activity;
	private HashMap<String, HashMap<String, String>> data;
	private static LayoutInflater inflater = null;

	public LifestreamCategoriasAdapter(Activity act, HashMap<String, HashMap<String, String>> map) {
		activity = act;
		data = map;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return DalrirexApplication.Categorias.size();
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
		HashMap<String, String> map = data.get(String.valueOf(DalrirexApplication.Categorias.get(position).id));
		((TextView) vi.findViewById(R.id.txtDescripcion)).setText(map.get("name"));
		return vi;
	}
}
