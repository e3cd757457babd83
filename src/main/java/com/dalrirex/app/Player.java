/*
 * Plays one video in a fragment and lists its related videos below the player. The video's details
 * arrive as fragment arguments, which showData reads on every onResume to fill the header, the
 * like and follow state and the stream URL. Playback uses a MediaPlayer drawn on a SurfaceView;
 * onResume builds both and stopPlayer removes the surface. Like, follow and view-count requests
 * run in AsyncTasks whose onPostExecute updates the shared counters and flags. Related videos load
 * in pages of limit items from offset start, first after showData and again whenever scrolling
 * stops at the bottom.
 */
package com.dalrirex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.dalrirex.component.ImageViewVideoRounded;
import com.dalrirex.component.MyScrollView;
import com.dalrirex.data.DataManager;
import com.dalrirex.media.VideoControllerView;
import com.dalrirex.media.VideoControllerView.MediaPlayerControl;
import com.dalrirex.obj.Video;
import com.dalrirex.task.DoDenunciarVideoTask;
import com.dalrirex.task.DoGetVideosRelatedTask;
import com.dalrirex.util.Dialogs;
import com.dalrirex.util.Text;
import com.dalrirex.util.Utils;
import com.dalrirex.ws.request.FollowUserRequest;
import com.dalrirex.ws.request.LikeVideoRequest;
import com.dalrirex.ws.request.PlayVideoRequest;
import com.dalrirex.ws.request.UnfollowUserRequest;
import com.dalrirex.ws.request.UnlikeVideoRequest;
import com.dalrirex.ws.response.FollowUserResponse;
import com.dalrirex.ws.response.LikeVideoResponse;
import com.dalrirex.ws.response.PlayVideoResponse;
import com.dalrirex.ws.response.UnfollowUserResponse;
import com.dalrirex.ws.response.UnlikeVideoResponse;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class Player extends DalrirexFragment implements OnClickListener,
		SurfaceHolder.Callback, OnPreparedListener, MediaPlayerControl {
	/**
	 * Fragment arguments, kept so that onActivityResult can write edited title and description
	 * back into them for the next showData.
	 */
	private Bundle bundle;
	/**
	 * Replaced with a new instance on each onResume; the earlier instance is released first.
	 */
	private MediaPlayer player;
	/**
	 * Video id and owner id from the arguments; the like, play and report requests use vid, and
	 * the follow requests use uid.
	 */
	private Integer vid;
	private Integer uid;
	private VideoControllerView controller;
	public SurfaceView videoSurface;
	/**
	 * Stream URL taken from the "url" argument; initVideo does nothing while it is null.
	 */
	private String fileVideo;
	private ImageView btnPlay;
	private TextView txtUserName;
	private ImageView userImage;
	private Button btnSeguir;
	private Button btnDenunciar;
	/**
	 * Local copies of the server's follow and like state, flipped only when a request reports
	 * success; onClick reads them to choose between the follow and unfollow task, and between like
	 * and unlike.
	 */
	private Boolean imFollower = false;
	private Boolean iLike = false;
	/**
	 * False after a page of related videos comes back empty. The next stop at the bottom only
	 * resets it, so loading resumes on the stop after that.
	 */
	private Boolean boolCargarMas = true;
	/**
	 * True while a related-videos request is running, which keeps initUpdateList from starting a
	 * second one.
	 */
	private Boolean boolSearching = false;
	private TextView txtViews;
	public RelativeLayout header;
	private ImageView iconLike;
	private LinearLayout btnMeGusta;
	/**
	 * Like counter shown in txtLikes, read from the "followers" argument and moved by one on each
	 * successful like or unlike.
	 */
	Integer likes;
	/**
	 * Play counter shown in txtViews; PlayVideoTask adds one to it.
	 */
	Integer views;
	/**
	 * 1 when the duration argument is exactly "00:00", treated as live, otherwise 0; a live video
	 * starts on its own once related videos load.
	 */
	private Integer live;
	/**
	 * Page of related videos that onGetVideosRelatedPostExecute turns into rows; it must be
	 * non-null when that callback runs.
	 */
	public ArrayList<Video> arrRelatedVideos;
	private LinearLayout progress;
	private TextView txtLblVideosRelacionados;
	public RelativeLayout videoSurfaceWrapper;
	private TextView txtLblEmpty;
	private TextView txtCreation;
	private LinearLayout btnEditVideo;
	private TextView txtTitle;
	private TextView txtDesc;
	private TextView txtLikes;
	private MyScrollView scroll;
	/**
	 * Paging offset for related videos. It starts at 1 and grows by one for each appended row, so
	 * after a full page of 10 the next request asks from 11.
	 */
	private Integer start = 1;
	private Integer limit = 10;
	/**
	 * Request code for EditarVideo, matched in onActivityResult.
	 */
	private final Integer EDIT_VIDEO_REQUEST_CODE = 1;
	private ImageView imageVideoWrapper;
	private FrameLayout videoSurfaceContainer;
	/**
	 * Tracks whether the header and tabs are hidden for landscape playback; toggleFullScreen flips
	 * it and onConfigurationChanged sets it.
	 */
	private Boolean isFullScreen;
	private TextView moreDescription;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Only inflates the layout; the views are looked up through the activity in onActivityCreated,
	 * once the layout is attached.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.player, container, false);

	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Lets the sensor drive rotation, so turning the device raises onConfigurationChanged,
		// which resizes the video area.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		scroll = (MyScrollView) getActivity().findViewById(R.id.player_scroll);
		progress = (LinearLayout) getActivity().findViewById(
				R.id.progressCargandoMas);
		txtLblVideosRelacionados = (TextView) getActivity().findViewById(R.id.txtLblCargando);
		videoSurfaceWrapper = (RelativeLayout) getActivity().findViewById(
				R.id.videoSurfaceWrapper);
		txtLblEmpty = (TextView) getActivity().findViewById(R.id.txtLblEmpty);
		txtViews = (TextView) getActivity().findViewById(
				R.id.player_reproducciones);
		txtCreation = (TextView) getActivity().findViewById(
				R.id.player_timeAgo);
		txtTitle = (TextView) getActivity().findViewById(R.id.player_title);
		txtDesc = (TextView) getActivity().findViewById(R.id.player_desc);
		txtLikes = (TextView) getActivity().findViewById(R.id.player_likes);
		userImage = (ImageView) getActivity().findViewById(
				R.id.player_user_image);
		txtUserName = (TextView) getActivity().findViewById(
				R.id.player_user_name);
		btnSeguir = (Button) getActivity().findViewById(R.id.player_seguir);
		ImageView btnShare = (ImageView) getActivity().findViewById(
				R.id.imgShare);
		btnEditVideo = (LinearLayout) getActivity().findViewById(
				R.id.btn_edit_video);
		btnDenunciar = (Button) getActivity().findViewById(R.id.btn_denunciar);
		ImageView btnAnterior = (ImageView) getActivity().findViewById(
				R.id.btn_back_player);
		iconLike = (ImageView) getActivity().findViewById(R.id.player_megusta);
		btnMeGusta = (LinearLayout) getActivity().findViewById(
				R.id.player_like);
		btnPlay = (ImageView) getActivity().findViewById(R.id.play);
		imageVideoWrapper = (ImageView) getActivity().findViewById(
				R.id.imageVideoWrapper);
		videoSurfaceContainer = (FrameLayout) getActivity().findViewById(
				R.id.videoSurfaceContainer);
		header = (RelativeLayout) getActivity().findViewById(
				R.id.perfil_header);

		this.moreDescription = (TextView) getActivity()
				.findViewById(R.id.moreDescription);

		imageVideoWrapper.setOnClickListener(this);
		btnEditVideo.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnAnterior.setOnClickListener(this);
		btnDenunciar.setOnClickListener(this);
		btnSeguir.setOnClickListener(this);
		btnMeGusta.setOnClickListener(this);
		userImage.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		moreDescription.setOnClickListener(this);

		btnPlay.bringToFront();

		this.isFullScreen = false;

		// The listener asks the scroll view to start watching for the end of a fling when the
		// finger lifts. Returning false lets the scroll view still handle the touch itself.
		scroll.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scroll.startScrollerTask();
				}
				return false;
			}
		});

		scroll.setOnScrollStoppedListener(new MyScrollView.OnScrollStoppedListener() {
			@Override
			public void onScrollStopped() {
				// Load more related videos once the bottom of the list is reached
				if (scroll.getChildAt(0).getMeasuredHeight() <= scroll.getScrollY()
						+ scroll.getHeight()) {
					if(boolCargarMas) {
						initUpdateList();	
					}
					else {
						boolCargarMas = true;
					}
				}
			}
		});
	}

	/**
	 * Shows the progress row and scrolls down so it can be seen. The boolSearching guard means a
	 * stop at the bottom while a page is still loading is ignored.
	 */
	private void initUpdateList() {
		if(!boolSearching) {
			this.boolSearching = true;
			progress.setVisibility(ProgressBar.VISIBLE);
			scroll.fullScroll(ScrollView.FOCUS_DOWN);
			showRelatedVideos();
		}
	}

	public void onResume() {
		super.onResume();

		// Removes any surface left from an earlier resume, so the wrapper holds a single
		// SurfaceView. A new MediaPlayer is also created on each resume, once the earlier one is
		// released.
		stopPlayer();

		videoSurface = new SurfaceView(getActivity());
		videoSurfaceWrapper.addView(videoSurface, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Any touch on the video shows the playback controller; returning false leaves the event
		// free for other handlers.
		videoSurface.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				controller.show();
				return false;
			}
		});
		SurfaceHolder videoHolder = videoSurface.getHolder();
		// Registers this fragment for surface events, so surfaceCreated can attach the player's
		// display once the surface exists.
		videoHolder.addCallback(this);

		if (this.player != null) {
			this.player.release();
		}
		this.player = new MediaPlayer();
		// Clears keep-screen-on when playback ends naturally, matching what start sets.
		this.player.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				doForceScreenOn(false);
			}

		});
		this.controller = new VideoControllerView(getActivity());

		showData();
	}

	/**
	 * Fills every header view from the arguments and resets the follow and like icons from them,
	 * so it can run again on each resume with no leftover state. The "duration" argument must be
	 * present, since equals is called on it. Related videos are requested 3 ms later through a
	 * Handler, after this method returns.
	 */
	public void showData() {
		bundle = this.getArguments();
		visibilityPlayer();
		vid = bundle.getInt("vid");
		uid = bundle.getInt("uid");
		System.gc();
		String title = bundle.getString("title");
		String thumbnail = bundle.getString("thumbnail");
		String url = bundle.getString("url");
		String description = bundle.getString("description") == null ? ""
				: bundle.getString("description");
		live = bundle.getString("duration").equals("00:00") ? 1 : 0;
		likes = bundle.getInt("followers");
		String user_name = bundle.getString("user_name");
		String user_image = bundle.getString("user_picture");
		String duration = bundle.getString("duration");
		views = bundle.getInt("plays");

		txtTitle.setText(title);
		this.txtDesc
				.setText(description.length() > 0 ? description :
					getResources().getString(R.string.no_descripcion));
		this.txtLikes.setText(likes.toString());
		this.txtUserName.setText(user_name);

		try {
			UrlImageViewHelper.setUrlDrawable(imageVideoWrapper, thumbnail,
					R.drawable.logo_wouzee_timeline, 60000);
			UrlImageViewHelper.setUrlDrawable(userImage, user_image,
					R.drawable.logo_wouzee, 60000);
		} catch (OutOfMemoryError e) {
			System.gc();
			Log.e("OUT OF MEMORY ERROR", e.getMessage());
		}

		// Follow and like states come from booleans in the arguments; an absent key reads as
		// false.
		imFollower = bundle.getBoolean("user_following");

		if (imFollower) {
			btnSeguir.setBackgroundResource(R.drawable.btn_player_seguir_selected);
		} else {
			btnSeguir.setBackgroundResource(R.drawable.btn_player_seguir_unselected);
		}

		iLike = bundle.getBoolean("like");
		if (iLike) {
			iconLike.setImageResource(R.drawable.btn_player_like_selected);
		} else {
			iconLike.setImageResource(R.drawable.btn_player_like_unselected);
		}

		// The elapsed-time text is measured from created_at to the current clock. A created_at in
		// another pattern leaves it empty, as the video lists show no date then.
		SimpleDateFormat formatoDeFecha = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date fecha = null;
		try {
			fecha = formatoDeFecha.parse(bundle.getString("created_at"));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Without a parsed date, creation stays 0 and the elapsed-time text is left empty by the
		// next checks.
		long creation = fecha != null ? fecha.getTime() : 0;
		long now = System.currentTimeMillis();

		// Views are shown with the count in bold via HTML; PlayVideoTask later rewrites this text
		// without the bold.
		this.txtViews.setText(Html.fromHtml("<b>" + views + "</b> "
				+ getResources().getString(R.string.reproducciones)));
		this.txtCreation.setText(fecha != null ? Utils.DiferenciaEntreFechas(creation, now) : "");

		fileVideo = url;

		// A live video hides its thumbnail and edit button unless the signed-in user owns it. For
		// the owner, the thumbnail stays, so playback waits for the play button.
		if (live == 1
				&& (DataManager.sharedManager().getSessionUser() == null || (!uid.equals(DataManager
						.sharedManager().getSessionUser().id)))) {
			btnEditVideo.setVisibility(View.GONE);
			imageVideoWrapper.setVisibility(View.GONE);
		}

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				showRelatedVideos();
			}
		}, 3);
	}

	/**
	 * Three cases. With no session, follow is hidden and report is shown. For the video's owner,
	 * edit is shown and follow and report are hidden. For any other user, follow and report are
	 * shown and edit is hidden.
	 */
	public void visibilityPlayer() {
		if (DataManager.sharedManager().getSessionUser() == null) {
			btnSeguir.setVisibility(Button.INVISIBLE);
			btnEditVideo.setVisibility(Button.GONE);
			btnDenunciar.setVisibility(Button.VISIBLE);
		} else {
			if (bundle.getInt("uid") == DataManager.sharedManager()
					.getSessionUser().id) {
				btnSeguir.setVisibility(Button.INVISIBLE);
				btnEditVideo.setVisibility(Button.VISIBLE);
				btnDenunciar.setVisibility(Button.GONE);
			} else {
				btnSeguir.setVisibility(Button.VISIBLE);
				btnEditVideo.setVisibility(Button.GONE);
				btnDenunciar.setVisibility(Button.VISIBLE);
			}
		}
	}

	/**
	 * Returns whether the video was prepared.
	 */
	public boolean initVideo() {
		// prepare() is synchronous, so this call blocks until the stream is ready or fails. Every
		// failure is logged and ends in a false return.
		if (fileVideo != null) {
			try {
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setOnPreparedListener(this);
				player.setDataSource(getActivity(), Uri.parse(fileVideo));
				player.prepare();
				return true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Adds or clears FLAG_KEEP_SCREEN_ON on the activity window, so the screen stays awake only
	 * while a video plays.
	 */
	private void doForceScreenOn(Boolean boolForce) {
		if (boolForce) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.play:
			btnPlay.setVisibility(View.GONE);
			imageVideoWrapper.setVisibility(View.GONE);
			// A video that could not be prepared is not started.
			if (initVideo()) {
				player.start();
			}
			break;
		// Sharing builds its own bundle from the current arguments; the category is always sent
		// empty.
		case R.id.imgShare:
			Bundle bundleOld = this.getArguments();
			Bundle bundleNew = new Bundle();
			bundleNew.putString("video_title",
					bundleOld.getString("title"));
			bundleNew.putString("video_description",
					bundleOld.getString("description"));
			bundleNew.putString("video_url",
					bundleOld.getString("urlShare"));
			bundleNew.putString("video_category", "");
			Intent i = new Intent(getActivity(), ShareVideo.class);
			i.putExtras(bundleNew);
			getActivity().startActivity(i);
			break;
		// Stops playback and restores the tab bar before navigating back, since fullscreen may
		// have hidden it.
		case R.id.btn_back_player:
			stopPlayer();
			TabWidget tabWidget = (TabWidget) getActivity().findViewById(
					android.R.id.tabs);
			tabWidget.setVisibility(View.VISIBLE);
			DalrirexApplication.goBack();
			break;
		case R.id.player_user_image:
			if (DalrirexApplication.sessionOpened()) {
				Bundle extras = new Bundle();
				extras.putInt("uid", uid);
				((DalrirexTabs) getActivity()).loadFragment(
						DalrirexTabs.TAB_PERFIL, R.id.tab_perfil, Perfil.class,
						extras);
			}
			break;
		case R.id.player_seguir:
			if (imFollower) {
				new UnFollowUserTask().execute();
			} else {
				new FollowUserTask().execute();
			}
			break;
		case R.id.player_like:
			if (iLike) {
				new UnlikeVideoTask().execute();
			} else {
				new LikeVideoTask().execute();
			}
			break;
		// A signed-in user stops the video and files the report. Without a session the player is
		// stopped and the sign-in screen opens.
		case R.id.btn_denunciar:
			if (DalrirexApplication.sessionOpened()) {
				if (player != null && player.isPlaying()) {
					player.stop();
				}

				doForceScreenOn(false);

				denunciarVideo();
			} else {
				stopPlayer();
				Intent intent = new Intent(getActivity(), InicioSesion.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.btn_edit_video:
			if (player.isPlaying()) {
				player.stop();
			}

			Intent intent = new Intent(getActivity(), EditarVideo.class);
			intent.putExtra("vid", vid);
			intent.putExtra("title", bundle.getString("title"));
			intent.putExtra("thumbnail", bundle.getString("thumbnail"));
			intent.putExtra("category_id", bundle.getInt("category_id"));

			// Tags travel as numbered extras tag0, tag1 and so on, up to tagsCount, the same
			// layout used in the arguments.
			for (int tagIndex = 0; tagIndex < bundle.getInt("tagsCount"); tagIndex++) {
				intent.putExtra("tag" + tagIndex, bundle.getString("tag" + tagIndex));
			}
			intent.putExtra("tagsCount", bundle.getInt("tagsCount"));

			intent.putExtra("description", bundle.getString("description"));
			intent.putExtra("event_id", bundle.getInt("event_id"));

			getActivity().startActivityForResult(intent,
					EDIT_VIDEO_REQUEST_CODE);
			break;
		case R.id.moreDescription:
			// Toggles the description's visibility and swaps the arrow icon on the toggle to
			// match.
			if (txtDesc.getVisibility() == View.VISIBLE) {
				txtDesc.setVisibility(View.GONE);
				this.moreDescription.setCompoundDrawablesWithIntrinsicBounds(
						null, null, getResources().getDrawable(R.drawable.fold_description_down), null);
			} else {
				txtDesc.setVisibility(View.VISIBLE);
				this.moreDescription.setCompoundDrawablesWithIntrinsicBounds(
						null, null, getResources().getDrawable(R.drawable.fold_description), null);
			}
			break;
		}

	}

	/**
	 * Results without data are ignored. A "delete" flag sends the user to the home tab. The edited
	 * title and description go into the argument bundle, so the next showData displays them.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (requestCode == EDIT_VIDEO_REQUEST_CODE) {
				Bundle extras = data.getExtras();
				if (extras.getBoolean("delete")) {
					((DalrirexTabs) getActivity()).loadFragment(DalrirexTabs.TAB_HOME,
							R.id.tab_inicio, Home.class, null);
				}

				bundle.putString("title", extras.getString("title"));
				bundle.putString("description", extras.getString("description"));
			}
		}
	}

	private class LikeVideoTask extends
			AsyncTask<Object, Integer, LikeVideoResponse> {

		@Override
		protected LikeVideoResponse doInBackground(Object... params) {
			LikeVideoRequest request = new LikeVideoRequest();
			LikeVideoResponse wsResponse = request
					.execute(vid, LikeVideoResponse.class);
			return wsResponse;
		}

		protected void onPostExecute(LikeVideoResponse apiResponse) {
			// success is compared as the text "true"; only then do the flag, icon and counter
			// change, so a failed request leaves the screen as it was.
			if (apiResponse != null && apiResponse.success.equals("true")) {
				iLike = true;
				iconLike.setImageResource(R.drawable.btn_player_like_selected);
				likes++;
				txtLikes.setText(likes.toString());
			}
		}
	}

	private class PlayVideoTask extends
			AsyncTask<Object, Integer, PlayVideoResponse> {

		@Override
		protected PlayVideoResponse doInBackground(Object... params) {
			PlayVideoRequest request = new PlayVideoRequest();
			PlayVideoResponse wsResponse = request
					.execute(vid, PlayVideoResponse.class);
			return wsResponse;
		}

		/**
		 * Adds one to the local count whatever the response holds, so the count can move without a
		 * round trip.
		 */
		protected void onPostExecute(PlayVideoResponse apiResponse) {
			views++;
			txtViews.setText(views + " "
					+ getResources().getString(R.string.reproducciones));

		}
	}

	private class UnlikeVideoTask extends
			AsyncTask<Object, Integer, UnlikeVideoResponse> {

		@Override
		protected UnlikeVideoResponse doInBackground(Object... params) {
			UnlikeVideoRequest request = new UnlikeVideoRequest();
			UnlikeVideoResponse wsResponse = request
					.execute(vid, UnlikeVideoResponse.class);
			return wsResponse;
		}

		protected void onPostExecute(UnlikeVideoResponse apiResponse) {
			if (apiResponse != null && apiResponse.success.equals("true")) {
				iLike = false;
				iconLike.setImageResource(R.drawable.btn_player_like_unselected);
				likes--;
				txtLikes.setText(likes.toString());
			}
		}
	}

	private class FollowUserTask extends
			AsyncTask<Object, Integer, FollowUserResponse> {

		@Override
		protected FollowUserResponse doInBackground(Object... params) {
			FollowUserRequest request = new FollowUserRequest();
			FollowUserResponse wsResponse = request
					.execute(uid, FollowUserResponse.class);
			return wsResponse;
		}

		protected void onPostExecute(FollowUserResponse apiResponse) {
			// Follow state changes only when success is "true" and no error is set; otherwise the
			// button keeps its old look.
			if (apiResponse != null && apiResponse.success.equals("true") && apiResponse.error == null) {
				imFollower = true;
				btnSeguir.setBackgroundResource(R.drawable.btn_player_seguir_selected);
			}
		}
	}

	private class UnFollowUserTask extends
			AsyncTask<Object, Integer, UnfollowUserResponse> {

		@Override
		protected UnfollowUserResponse doInBackground(Object... params) {
			UnfollowUserRequest request = new UnfollowUserRequest();
			UnfollowUserResponse wsResponse = request
					.execute(uid, UnfollowUserResponse.class);
			return wsResponse;
		}

		protected void onPostExecute(UnfollowUserResponse apiResponse) {
			if (apiResponse != null && apiResponse.success.equals("true") && apiResponse.error == null) {
				imFollower = false;
				btnSeguir.setBackgroundResource(R.drawable.btn_player_seguir_unselected);
			}
		}
	}

	/**
	 * A progress dialog stays up until one of the two callbacks dismisses it. The first callback
	 * shows a message that the report was made, the second that it could not be.
	 */
	private void denunciarVideo() {
		final ProgressDialog progress = ProgressDialog.show(getActivity(),
				"Wouzee",
				"Estamos realizando la denuncia de éste video. Por favor, espere...");
		new DoDenunciarVideoTask(vid, new Callable<Object>() {

			@Override
			public Object call() throws Exception {
				progress.dismiss();
				Dialog dialog = Dialogs.newAlertDialog(getActivity(),
						"Wouzee",
						"La denuncia se ha realizado correctamente. La solicitud será revisada por el equipo de Wouzee",
						"Aceptar");
				dialog.show();
				return null;
			}
		}, new Callable<Object>() {

			@Override
			public Object call() throws Exception {
				progress.dismiss();
				Dialog dialog = Dialogs
						.newAlertDialog(
								getActivity(),
								"Wouzee",
								"No se ha podido realizar la denuncia. Pruebe más tarde",
								"Aceptar");
				dialog.show();
				return null;
			}

		});
	}

	private void showRelatedVideos() {

		// The task gets this fragment, the page size and the current offset, and calls back into
		// onGetVideosRelatedPostExecute when the page is ready.
		new DoGetVideosRelatedTask(vid, this, new Callable<Object>() {

			@Override
			public Object call() throws Exception {
				onGetVideosRelatedPostExecute();
				return null;
			}
		}, limit, start);
	}

	/**
	 * Turns each related video into a row appended below earlier pages. Each row keeps its data as
	 * strings in a map and rebuilds fragment arguments from it on click. Defaults for missing
	 * fields keep the parsing in the click handler and showData from failing: plays "0", duration
	 * "00:00", created_at a fixed date, category "0".
	 */
	private void onGetVideosRelatedPostExecute() {
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout panel = (LinearLayout) getActivity().findViewById(
				R.id.videos_relacionados);
		for (int i = 0; i < this.arrRelatedVideos.size(); i++) {
			final Video video = this.arrRelatedVideos.get(i);
			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("vid", video.id.toString());
			map.put("title", video.title);
			map.put("description", video.description);
			map.put("followers", video.followers.toString());
			map.put("thumbnail", video.thumbnail);
			map.put("url", video.video);
			map.put("urlShare", video.url);
			map.put("plays",
					video.plays != null ? video.plays.toString() : "0");
			map.put("duration", video.duration != null ? video.duration
					: "00:00");
			map.put("starred",
					video.starred != null ? video.starred.toString() : "false");
			map.put("created_at",
					video.created_at != null ? video.created_at.toString()
							: "1990-01-01 00:00:00");
			map.put("uid", video.user.id.toString());
			map.put("user_name", video.user.username);
			map.put("user_picture", video.user.avatar);
			map.put("user_following",
					video.user.following != null ? video.user.following
							.toString() : "false");
			map.put("like", video.like != null ? video.like.toString()
					: "false");
			map.put("category_id", (video.category != null && video.category.id != null ) ? video.category.id.toString() : "0");
			for (int tagIndex = 0; tagIndex < video.tags.size(); tagIndex++) {
				map.put("tag" + tagIndex, video.tags.get(tagIndex).name);
			}
			map.put("tagsCount", String.valueOf(video.tags.size()));

			// One step per appended row, so the next request continues after the rows already
			// shown.
			this.start = this.start + 1;

			View item = layoutInflater.inflate(R.layout.player_list_row,
					panel, false);

			LinearLayout panelEnDirecto = (LinearLayout) item
					.findViewById(R.id.panelEnDirecto);
			ImageViewVideoRounded photo = (ImageViewVideoRounded) item
					.findViewById(R.id.video_relacionado);
			TextView txtTitle = (TextView) item
					.findViewById(R.id.video_relacionado_title);
			TextView txtUser = (TextView) item
					.findViewById(R.id.video_relacionado_username);
			TextView txtDuration = (TextView) item
					.findViewById(R.id.video_relacionado_duration);

			txtTitle.setText(map.get("title"));
			txtUser.setText(map.get("user_name"));

			// A duration other than "00:00" is taken as milliseconds and formatted; "00:00" is
			// shown as is and also reveals the live panel.
			if (!map.get("duration").equals("00:00")) {
				txtDuration.setText(Utils.msToString(Long.parseLong(map
						.get("duration"))));
			} else {
				txtDuration.setText(map.get("duration"));
			}

			panelEnDirecto
					.setVisibility(map.get("duration").equals("00:00") ? View.VISIBLE
							: View.GONE);

			if (!Text.isEmpty(map.get("thumbnail"))) {
				UrlImageViewHelper.setUrlDrawable(photo, map.get("thumbnail"),
						R.drawable.logo_wouzee, 60000);
			}

			// Opening a related video stops this one and loads a new Player in the home tab, with
			// arguments under the same keys showData reads.
			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					stopPlayer();
					Bundle extras = new Bundle();
					extras.putInt("uid", Integer.parseInt(map.get("uid")));
					extras.putInt("vid", Integer.parseInt(map.get("vid")));
					extras.putString("title", map.get("title"));
					extras.putInt("followers",
							Integer.parseInt(map.get("followers")));
					extras.putString("description", map.get("description"));
					extras.putString("created_at", map.get("created_at"));
					extras.putString("thumbnail", map.get("thumbnail"));
					extras.putString("starred", map.get("starred"));
					extras.putString("duration", map.get("duration"));
					extras.putString("url", map.get("url"));
					extras.putString("urlShare", map.get("urlShare"));
					extras.putInt("plays",
							Integer.parseInt(map.get("plays")));
					extras.putString("user_name", map.get("user_name"));
					extras.putString("user_picture", map.get("user_picture"));
					extras.putBoolean("user_following",
							Boolean.parseBoolean(map.get("user_following")));
					extras.putBoolean("like",
							Boolean.parseBoolean(map.get("like")));
					extras.putInt("category_id", (!Text.isEmpty(map.get("category_id"))) ? Integer.parseInt(map.get("category_id")) : 0);
					extras.putInt("tagsCount", Integer.parseInt(map.get("tagsCount")));
					for (int i = 0; i < Integer.parseInt(map.get("tagsCount")); i++) {
						extras.putString("tag" + i, map.get("tag" + i));
					}
					((DalrirexTabs) getActivity()).loadFragment(
							DalrirexTabs.TAB_HOME, R.id.tab_inicio, Player.class,
							extras);
				}
			});

			panel.addView(item);
		}
		boolSearching = false;
		progress.setVisibility(ProgressBar.INVISIBLE);
		// An empty page turns boolCargarMas off, and the empty label shows only when no rows exist
		// at all.
		boolCargarMas = (this.arrRelatedVideos.size() > 0 ? true : false);	
		txtLblVideosRelacionados.setVisibility(View.GONE);		
		txtLblEmpty
		.setVisibility(panel.getChildCount() > 0 ? View.GONE
				: View.VISIBLE);
		// A live video is prepared as soon as its first related page arrives, provided nothing is
		// playing.
		if (live == 1) {
			if(!player.isPlaying()) {
				initVideo();
			}
		}
	}

	public boolean canPause() {
		return true;
	}

	public boolean canSeekBackward() {
		return true;
	}

	public boolean canSeekForward() {
		return true;
	}

	/**
	 * Buffer progress is not tracked; the controller always receives 0.
	 */
	public int getBufferPercentage() {
		return 0;
	}

	public int getCurrentPosition() {
		return this.player.getCurrentPosition();
	}

	public int getDuration() {
		return this.player.getDuration();
	}

	public boolean isPlaying() {
		return this.player.isPlaying();
	}

	/**
	 * Pausing clears keep-screen-on and reapplies the button visibility for the current session.
	 */
	public void pause() {
		this.player.pause();

		doForceScreenOn(false);

		visibilityPlayer();
	}

	public void seekTo(int i) {
		this.player.seekTo(i);
	}

	/**
	 * Hides the thumbnail and play button, and keeps the screen on while playing. A view is
	 * counted only when playback starts from position 0: resuming at 5000 ms sends no
	 * PlayVideoTask.
	 */
	public void start() {
		btnPlay.setVisibility(View.GONE);
		imageVideoWrapper.setVisibility(View.GONE);

		this.player.start();

		doForceScreenOn(true);

		if (this.player.getCurrentPosition() == 0) {
			new PlayVideoTask().execute();
		}
	}

	/**
	 * Always reports not fullscreen to the controller, whatever the isFullScreen field holds.
	 */
	public boolean isFullScreen() {
		return false;
	}

	/**
	 * Forces landscape with the header and tabs hidden, or portrait with them shown, then resizes.
	 * After 2000 ms the orientation goes back to sensor-driven, so the device can rotate it again.
	 */
	public void toggleFullScreen() {
		if (isFullScreen) {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			header.setVisibility(View.VISIBLE);
			isFullScreen = false;
			TabWidget tabWidget = (TabWidget) getActivity().findViewById(
					android.R.id.tabs);
			tabWidget.setVisibility(View.VISIBLE);
		} else {
			header.setVisibility(View.GONE);
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			TabWidget tabWidget = (TabWidget) getActivity().findViewById(
					android.R.id.tabs);
			tabWidget.setVisibility(View.GONE);
			isFullScreen = true;
		}
		changeSizebyOrientation();
		Handler handle = new Handler();
		handle.postDelayed(new Runnable() {
			public void run() {
				getActivity().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		}, 2000);

	}

	/**
	 * Sizes the surface, its container and wrapper to the screen width. The height is a fixed
	 * dimension in portrait and the full screen height in landscape, where the page also scrolls
	 * down by a fixed amount. Any other orientation leaves the height at 0. The thumbnail and play
	 * button are resized only while the thumbnail is showing.
	 */
	private void changeSizebyOrientation() {
		player.getVideoWidth();
		player.getVideoHeight();

		int iScreenWidth = getActivity().getWindowManager()
				.getDefaultDisplay().getWidth();
		int iScreenHeight = getActivity().getWindowManager()
				.getDefaultDisplay().getHeight();

		if (videoSurface != null) {

			ViewGroup.LayoutParams params = videoSurface.getLayoutParams();
			ViewGroup.LayoutParams containerParams = videoSurfaceContainer
					.getLayoutParams();
			ViewGroup.LayoutParams warpperParams = videoSurfaceWrapper
					.getLayoutParams();
			ViewGroup.LayoutParams imageWarpperParams = imageVideoWrapper
					.getLayoutParams();
			ViewGroup.LayoutParams btnPlayParams = btnPlay.getLayoutParams();
			int iSurfaceHeight = 0;

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				iSurfaceHeight = (int) getResources().getDimension(
						R.dimen.perfil_back_image_height);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				iSurfaceHeight = iScreenHeight;
				scroll.scrollTo(
						0,
						(int) getResources()
								.getDimension(R.dimen.editar_perfil_item_height));
			}

			containerParams.width = iScreenWidth;
			containerParams.height = iSurfaceHeight;
			params.width = iScreenWidth;
			params.height = iSurfaceHeight;

			warpperParams.width = iScreenWidth;
			warpperParams.height = iSurfaceHeight;

			imageWarpperParams.width = iScreenWidth;
			imageWarpperParams.height = iSurfaceHeight;

			btnPlayParams.width = iScreenWidth;
			btnPlayParams.height = iSurfaceHeight;

			videoSurfaceContainer.setLayoutParams(containerParams);
			videoSurfaceWrapper.setLayoutParams(warpperParams);
			videoSurface.setLayoutParams(params);
			if (imageVideoWrapper.getVisibility() == View.VISIBLE) {
				imageVideoWrapper.setLayoutParams(imageWarpperParams);
				btnPlay.setLayoutParams(btnPlayParams);
			}

			controller.setFullScreen(isFullScreen);
		}

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		controller.setMediaPlayer(this);
		controller.setAnchorView((FrameLayout) getActivity().findViewById(
				R.id.videoSurfaceContainer));
		controller.show();
		start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The player draws only after this attaches the new surface's holder; each surface is
		// created after the player that onResume built.
		this.player.setDisplay(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Does not release the player; onResume does that before creating the next one. The thumbnail
	 * and play button come back so the video can be started again, and the edit button returns for
	 * the video's owner.
	 */
	public void stopPlayer() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}

		doForceScreenOn(false);

		if (this.videoSurface != null) {
			videoSurfaceWrapper.removeView(this.videoSurface);
			this.videoSurface = null;
		}

		if (DalrirexApplication.sessionOpened()
				&& uid != null && uid.equals(DataManager.sharedManager().getSessionUser().id)) {
			btnEditVideo.setVisibility(View.VISIBLE);
		}

		imageVideoWrapper.setVisibility(View.VISIBLE);
		btnPlay.setVisibility(View.VISIBLE);

	}

	/**
	 * Stopping on pause also removes the surface, so the next onResume starts from a fresh surface
	 * and player.
	 */
	@Override
	public void onPause() {
		super.onPause();
		stopPlayer();
	}
	
	
    @SuppressLint("NewApi")
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape, the window goes fullscreen: a window flag before Jelly Bean, system UI
        // flags after it. The header and tabs are hidden. Portrait undoes each of these, then both
        // paths resize the video area.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        	}
        	else {
        		View decorView = getActivity().getWindow().getDecorView();
        		int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        		decorView.setSystemUiVisibility(uiOptions);
        	}
        	header.setVisibility(View.GONE);
            TabWidget tabWidget = (TabWidget) getActivity().findViewById(
					android.R.id.tabs);
            tabWidget.setVisibility(View.GONE);
            isFullScreen = true;
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        	}
        	else {
        		View decorView = getActivity().getWindow().getDecorView();
        		int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        		decorView.setSystemUiVisibility(uiOptions);
        	}
        	header.setVisibility(View.VISIBLE);
        	isFullScreen = false;
            TabWidget tabWidget = (TabWidget) getActivity().findViewById(
					android.R.id.tabs);
            tabWidget.setVisibility(View.VISIBLE);
        }
        changeSizebyOrientation();
    }
}
