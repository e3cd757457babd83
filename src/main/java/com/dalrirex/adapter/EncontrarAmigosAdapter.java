/*
 * Binds a list of users, each held as a map of string fields, to reusable rows that show name,
 * video count, join date, avatar and a follow button. getView fills a row, then stores the row's
 * position in view tags so the click listeners can find the same map again when clicked. The
 * follow button starts a background follow or unfollow request, or sends an invite through
 * Facebook or a Twitter private message, depending on the login type. A successful request writes
 * the new follow state into the shared map, so later binds show it, and it updates the button only
 * if that button still shows the same row.
 */
package com.dalrirex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.widget.FacebookDialog;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrirex.app.Perfil;
import com.dalrirex.app.R;
import com.dalrirex.app.DalrirexTabs;
import com.dalrirex.data.DataManager;
import com.dalrirex.task.DoSendPrivateMessageTwitterTask;
import com.dalrirex.ws.request.FollowUserRequest;
import com.dalrirex.ws.request.UnfollowUserRequest;
import com.dalrirex.ws.response.FollowUserResponse;
import com.dalrirex.ws.response.UnfollowUserResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class EncontrarAmigosAdapter extends BaseAdapter {

	public ImageLoader imageLoader;
	AlertDialog alert;
	HashMap<String, String> actividad;
	private Activity activity;
	/**
	 * Kept by reference and not copied, so the follow state the tasks write also changes the
	 * caller's maps.
	 */
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Compared against "FACEBOOK" and "TWITTER" to choose the invite channel, and any other value
	 * makes an invite click do nothing.
	 */
	String loginTipo;
	Fragment fragment;

	public EncontrarAmigosAdapter(Activity a,
			ArrayList<HashMap<String, String>> d, Fragment f, String loginTipoFB) {
		activity = a;
		data = d;
		fragment = f;
		loginTipo = loginTipoFB;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position as an Integer, not the row's map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertView still holds the previous row's values, so each field below is set on
	 * every branch, including visibility and empty text.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.perfil_row_users, null);

		TextView name = (TextView) vi.findViewById(R.id.perfil_amigo_name);
		TextView userLoginDate = (TextView) vi
				.findViewById(R.id.perfil_amigo_since);
		TextView videos = (TextView) vi.findViewById(R.id.perfil_videos);
		ImageView avatar = (ImageView) vi.findViewById(R.id.perfil_image_row);
		ImageView seguir = (ImageView) vi.findViewById(R.id.perfil_btn_seguir);

		HashMap<String, String> data_aux = data.get(position);

		name.setText(data_aux.get("userName"));

		// An absent or empty count uses INVISIBLE rather than GONE, so the text keeps its space in
		// the row layout.
		if (data_aux.get("numVideos") != null
				&& !data_aux.get("numVideos").isEmpty()) {
			videos.setText(data_aux.get(("numVideos")) + " "
					+ activity.getResources().getString(R.string.videos));
			videos.setVisibility(View.VISIBLE);
		} else {
			videos.setVisibility(View.INVISIBLE);
		}

		// Converts a year-month-day timestamp with time into day/month/year. If parsing fails,
		// fechaFinal stays empty and the row shows only the label and a space.
		if (data_aux.get("creationDate") != null) {
			SimpleDateFormat formatoDeFecha = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat formatoFechaFinal = new SimpleDateFormat(
					"dd/MM/yyyy");
			String fechaFinal = "";
			try {
				Date fecha = formatoDeFecha.parse(data_aux
						.get("creationDate"));
				fechaFinal = formatoFechaFinal.format(fecha);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			userLoginDate.setText(new StringBuilder(activity.getResources()
					.getString(R.string.wouzeer_desde)).append(" ")
					.append(fechaFinal).toString());
		} else
			userLoginDate.setText("");

		// The logo drawable is shown until the avatar URL loads, and it stays if the URL cannot be
		// loaded.
		UrlImageViewHelper.setUrlDrawable(avatar,
				data_aux.get("avatar"),
				R.drawable.logo_wouzee, 60000);
		// The user's own row hides the follow button, and every other row shows it. This requires
		// a session user to exist.
		if (data_aux.get("uid") != null
				&& data_aux
						.get("uid")
						.equals(DataManager.sharedManager().getSessionUser().id
								.toString()))
			seguir.setVisibility(View.INVISIBLE);
		else
			seguir.setVisibility(View.VISIBLE);

		// "true" or "1" means followed, "false" or "0" means not followed, and any other value
		// turns the button into an invite button.
		if (data_aux.get("following").equals("true")
				|| data_aux.get("following").equals("1")) {
			seguir.setImageResource(R.drawable.btn_player_seguir_selected);
		} else if (data_aux.get("following").equals("false")
				|| data_aux.get("following").equals("0"))
			seguir.setImageResource(R.drawable.btn_player_seguir_unselected);
		else
			seguir.setImageResource(R.drawable.btn_invite_selector);

		// The position is read back at click time, which keeps a recycled button tied to the row
		// it was last bound to.
		seguir.setTag(position);
		seguir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> map = data.get((Integer) v.getTag());
				ImageView image = (ImageView) v;
				if (map.get("following").equals("true")
						|| map.get("following").equals("1")) {

					// The three task parameters are uid, map and button, in that order, because
					// the tasks read them by index. A non-numeric uid throws here.
					new UnFollowUserTask().execute(Integer.parseInt(map
							.get("uid")), map, image);
				} else if (map.get("following").equals("false")
						|| map.get("following").equals("0")) {
					new FollowUserTask().execute(Integer.parseInt(map
							.get("uid")), map, image);
				} else {
					// Any other follow state: the contact is invited through the login network
					if (loginTipo.equals("FACEBOOK")) {
						FacebookDialog.MessageDialogBuilder builder = new FacebookDialog.MessageDialogBuilder(activity)
						    .setLink("http://www.streamsite.example/es")
						    .setName("Streamsite")
						    .setCaption("Esta es la caption")
						    .setPicture("http://static.streamsite.example/images/users/sample.jpeg")
						    .setDescription(
								activity.getString(R.string.share_text_to_share)).setFragment(fragment);

						// canPresent is false when the message dialog cannot be shown on this
						// device, and in that case the user only gets a toast.
						if(builder.canPresent()){
	                    	Log.i("FACEBOOK MESSENGER", "FACEBOOK MESSENGER IS INSTALLED");
	                    	FacebookDialog dialog = builder.build();
	                    	dialog.present();
					    }else{
					    		Toast.makeText(activity, activity.getString(R.string.facebook_msn), Toast.LENGTH_LONG).show();
					    		Log.i("FACEBOOK MESSENGER", "FACEBOOK MESSENGER IS NOT INSTALLED");
					    }
						
					} else if(loginTipo.equals("TWITTER")){
						// Sends the share text as a private message to the contact's social_id.
						// The first callable runs on success and the second on failure.
						new DoSendPrivateMessageTwitterTask(activity, map.get("social_id"), activity.getString(R.string.share_text_to_share), new Callable<Object>() {
							
							@Override
							public Object call() throws Exception {
								Toast.makeText(activity, activity.getString(R.string.mensaje_enviado), Toast.LENGTH_LONG).show();
								return null;
							}
						},new Callable<Object>() {
							
							@Override
							public Object call() throws Exception {
								Toast.makeText(activity, activity.getString(R.string.error_enviar_mensaje), Toast.LENGTH_LONG).show();
								return null;
							}
						});
					}
				}
			}
		});

		// The row tag lets the profile click find its map in the same way the follow button does.
		vi.setTag(position);
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> map = data
						.get((Integer) v.getTag());

				Bundle bundle = new Bundle();

				// Opens a profile only for a numeric uid. An empty uid or the literal text "null"
				// leaves the click doing nothing. The activity must be a DalrirexTabs.
				if (map.get("uid") != null
						&& !map.get("uid").isEmpty()
						&& !map.get("uid").equals("null")) {
					bundle.putInt("uid",
							Integer.parseInt(map.get("uid")));
					((DalrirexTabs) activity).loadFragment(
							DalrirexTabs.TAB_PERFIL, R.id.tab_perfil,
							Perfil.class, bundle);
				}
			}
		});

		return vi;
	}

	/**
	 * Sends a follow request off the UI thread. doInBackground saves the map and button in fields
	 * so that onPostExecute, on the UI thread, can update them.
	 */
	private class FollowUserTask extends
			AsyncTask<Object, Integer, FollowUserResponse> {
		HashMap<String, String> map = null;
		ImageView image = null;

		protected FollowUserResponse doInBackground(Object... objs) {

			map = (HashMap<String, String>) objs[1];
			image = (ImageView) objs[2];
			FollowUserRequest request = new FollowUserRequest();

			FollowUserResponse result = request
					.execute((Integer) objs[0], FollowUserResponse.class);
			return result;

		}

		protected void onPostExecute(FollowUserResponse result) {

			// A null response or any success value other than "true" leaves both the map and the
			// button as they were.
			if (result != null && result.success.equals("true")) {
				map.put("following", "1");
				// A button since rebound to another row is left to that row's state.
				if (data.indexOf(map) == (Integer) image.getTag())
					image.setImageResource(R.drawable.btn_player_seguir_selected);
			}

		}

	}

	/**
	 * Mirrors FollowUserTask for unfollowing and stores "0" on success.
	 */
	private class UnFollowUserTask extends
			AsyncTask<Object, Integer, UnfollowUserResponse> {
		HashMap<String, String> map = null;
		ImageView image = null;

		protected UnfollowUserResponse doInBackground(Object... objs) {

			map = (HashMap<String, String>) objs[1];
			image = (ImageView) objs[2];
			UnfollowUserRequest request = new UnfollowUserRequest();

			UnfollowUserResponse result = request
					.execute((Integer) objs[0], UnfollowUserResponse.class);
			return result;

		}

		protected void onPostExecute(UnfollowUserResponse result) {

			if (result != null && result.success.equals("true")) {
				// "0" matches the not-followed branch, so the next getView for this row draws the
				// unselected image.
				map.put("following", "0");
				if (data.indexOf(map) == (Integer) image.getTag())
					image.setImageResource(R.drawable.btn_player_seguir_unselected);
			}

		}

	}

}
