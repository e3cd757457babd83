/*
 * Binds each map of video fields to a grid cell and wires three tap targets in that cell. The cell
 * shows the title, play count, duration or a live panel, the thumbnail and user images, the user
 * name and the date. Cells are inflated once and reused through a ViewHolder kept in the view's
 * tag. Each tap target stores its row position, or the holder, in its own tag so that its listener
 * reads the row that is currently bound. The user and share taps send a user without a session to
 * InicioSesion, and otherwise open Perfil and ShareVideo. The video tap loads Player with all the
 * row's fields.
 */
package com.dalrirex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrirex.app.InicioSesion;
import com.dalrirex.app.Perfil;
import com.dalrirex.app.Player;
import com.dalrirex.app.R;
import com.dalrirex.app.ShareVideo;
import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.app.DalrirexTabs;
import com.dalrirex.util.Text;
import com.dalrirex.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DiscoverGridViewAdapter extends BaseAdapter {

	AlertDialog alert;

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	HashMap<String, String> actividad;
	/**
	 * Static, so each new adapter replaces the inflater shared by every instance.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	Fragment fragment;

	public DiscoverGridViewAdapter(Activity a,
			ArrayList<HashMap<String, String>> d, Fragment discoverFragment) {
		activity = a;
		data = d;
		fragment = discoverFragment;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself, not the row's map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		View vi = convertView;

		if (convertView == null) {

			vi = inflater.inflate(R.layout.discover_list, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.title = (TextView) vi.findViewById(R.id.home_item_title);
			viewHolder.panelEnDirecto = (LinearLayout) vi
					.findViewById(R.id.panelHomeEnDirecto);
			viewHolder.lifes = (TextView) vi.findViewById(R.id.home_item_lifes);
			viewHolder.length = (TextView) vi
					.findViewById(R.id.home_item_duration);
			viewHolder.videoImage = (ImageView) vi
					.findViewById(R.id.video_image);
			viewHolder.userImage = (ImageView) vi
					.findViewById(R.id.home_user_image);
			viewHolder.userName = (TextView) vi.findViewById(R.id.home_user_name);
			viewHolder.date = (TextView) vi.findViewById(R.id.home_date);
			viewHolder.userPanel = (LinearLayout) vi.findViewById(R.id.userLayout);
			viewHolder.sharePanel = (LinearLayout) vi.findViewById(R.id.homeVideoShare);
			viewHolder.video = (LinearLayout) vi.findViewById(R.id.video);
			
			vi.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) vi.getTag();

		// Every row map must contain "duration", since it is dereferenced without a null check.
		HashMap<String, String> s = data.get(position);

		viewHolder.title.setText(s.get("title"));

		viewHolder.lifes.setText(s.get("plays") + " "
				+ activity.getResources().getString(R.string.repr));

		// "00:00" marks a live item: it is shown as is and turns on the live panel below. Any
		// other value is parsed as milliseconds and formatted by Utils.msToString.
		if (!s.get("duration").equals("00:00")) {
			viewHolder.length.setText(Utils.msToString(Long.parseLong(s
					.get("duration"))));
		} else {
			viewHolder.length.setText(s.get("duration"));
		}

		// Shows the placeholder drawable while the image loads; 120000 ms keeps the cached image
		// for two minutes.
		UrlImageViewHelper.setUrlDrawable(viewHolder.videoImage, s.get("thumbnail"),
				R.drawable.logo_wouzee_timeline, 120000l);

		UrlImageViewHelper.setUrlDrawable(viewHolder.userImage,
				s.get("user_picture"), R.drawable.logo_wouzee, 120000l);

		// Reformats "yyyy-MM-dd HH:mm:ss" as "dd/MM/yyyy". If parsing fails, the date text is left
		// empty.
		SimpleDateFormat formatoDeFecha = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formatoFechaFinal = new SimpleDateFormat("dd/MM/yyyy");

		String fechaFinal = "";

		try {

			Date fecha = formatoDeFecha.parse(s.get("created_at"));
			fechaFinal = formatoFechaFinal.format(fecha);

		} catch (ParseException e) {

			e.printStackTrace();
		}

		viewHolder.date.setText(fechaFinal);
		viewHolder.userName.setText(s.get("user_name"));

		if (s.get("duration").equals("00:00")) {
			viewHolder.panelEnDirecto.setVisibility(View.VISIBLE);
		} else {
			viewHolder.panelEnDirecto.setVisibility(View.GONE);
		}

		// Reset on every bind so that a recycled cell's listener reads the current row, not the
		// row the cell was first made for.
		viewHolder.userPanel.setTag(position);
		// Draws the user panel above its siblings in the cell.
		viewHolder.userPanel.bringToFront();
		viewHolder.userPanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (!DalrirexApplication.sessionOpened()) {
					Intent openSession = new Intent(activity, InicioSesion.class);
					activity.startActivity(openSession);
				} else {
										
					int position = (Integer) v.getTag();

					HashMap<String, String> video = data.get(position);

					// The profile and player taps cast the activity to DalrirexTabs, so this adapter
					// must be hosted by it. The "uid" value must be an integer string.
					Bundle args = new Bundle();			
					
					// Throws NumberFormatException if "uid" is missing or not numeric.
					args.putInt("uid", Integer.parseInt(video.get("uid")));
					
					((DalrirexTabs) activity).loadFragment(DalrirexTabs.TAB_PERFIL,
							R.id.tab_perfil, Perfil.class, args);
					
				}
				
			}
		});

		viewHolder.sharePanel.setTag(position);
		viewHolder.sharePanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (!DalrirexApplication.sessionOpened()) {
					Intent openSession = new Intent(activity, InicioSesion.class);
					activity.startActivity(openSession);
				} else {
								
					int position = (Integer) v.getTag();
					
					HashMap<String, String> video = data.get(position);

					Bundle args = new Bundle();
					
					args.putString("video_title", video.get("title"));
					args.putString("video_description", video.get("description"));
					args.putString("video_url", video.get("url"));
					args.putString("video_category", "");
					
					Intent i = new Intent(activity, ShareVideo.class);
					i.putExtras(args);
					
					activity.startActivity(i);
				}
				
			}
		});
		
		// The tag holds the holder, not a position. The listener gets the position from
		// sharePanel's tag, so this depends on that tag being set earlier in the same bind.
		viewHolder.video.setTag(viewHolder);
		viewHolder.video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				ViewHolder vh = (ViewHolder) v.getTag();
				
				int position = (Integer) vh.sharePanel.getTag();

				HashMap<String, String> video = data.get(position);

				Bundle args = new Bundle();
				
				args.putInt("uid", Integer.parseInt(video.get("uid")));
				args.putInt("vid", Integer.parseInt(video.get("vid")));
				args.putString("title",  video.get("title"));
				args.putInt("followers", Integer.parseInt(video.get("followers")));
				args.putString("description", video.get("description"));
				args.putString("created_at", video.get("created_at"));
				args.putString("thumbnail", video.get("thumbnail"));
				args.putString("starred", video.get("starred"));
				args.putString("duration", video.get("duration"));
				args.putString("url", video.get("url"));
				args.putString("urlShare", video.get("urlShare"));
				args.putInt("plays", Integer.parseInt(video.get("plays")));
				args.putString("user_name", video.get("user_name"));
				args.putString("user_picture", video.get("user_picture"));
				args.putBoolean("user_following", Boolean.parseBoolean(video.get("user_following")));
				args.putBoolean("like", Boolean.parseBoolean(video.get("like")));
				// An empty or missing category_id becomes 0. The other integer fields have no such
				// fallback and must parse.
				args.putInt("category_id", (!Text.isEmpty(video.get("category_id"))) ? Integer.parseInt(video.get("category_id")) : 0);
				args.putInt("tagsCount", Integer.parseInt(video.get("tagsCount")));
				
				// Copies tag0 up to tag(tagsCount-1); for example, a tagsCount of "2" copies tag0
				// and tag1. The bound is parsed again on each pass.
				for (int i = 0; i < Integer.parseInt(video.get("tagsCount")); i++) {
					args.putString("tag" + i, video.get("tag" + i));
				}
									
				((DalrirexTabs) activity)
				.loadFragment(DalrirexTabs.TAB_HOME,
						R.id.tab_inicio, Player.class, args);

				
			}
		});

		return vi;
	}

	/**
	 * Holds the cell's child views so a recycled cell skips findViewById; a new holder is made
	 * only when a cell is inflated.
	 */
	private class ViewHolder {
		public TextView title;
		public LinearLayout panelEnDirecto;
		public TextView lifes;
		public TextView length;
		public ImageView videoImage;
		public ImageView userImage;
		public TextView userName;
		public TextView date;
		public LinearLayout userPanel;
		public LinearLayout sharePanel;
		public LinearLayout video;
	}

}
