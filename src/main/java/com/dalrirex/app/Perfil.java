/*
 * Shows a user's profile: each onResume picks the user id from the "uid" argument or the session
 * user, fetches the profile in the background, then fills the counters, builds a two-page info
 * pager whose second page fades in a mask image, builds a two-page videos pager with dot
 * indicators and loads a blurred banner. Tapping the followers or followings panel swaps the
 * videos area for a scroll list filled page by page with start and limit. Reaching the bottom
 * after a scroll stops asks for the next page. The fields start, searching, firstLoad, isFollower
 * and boolCargarMas coordinate that paging, and task holds the list request in flight so switching
 * lists can cancel it.
 */
package com.dalrirex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.dalrirex.adapter.EncontrarAmigosAdapter;
import com.dalrirex.adapter.PerfilPageAdapter;
import com.dalrirex.component.ImageViewRounded;
import com.dalrirex.component.MyScrollView;
import com.dalrirex.data.DataManager;
import com.dalrirex.obj.User;
import com.dalrirex.util.Text;
import com.dalrirex.util.Utils;
import com.dalrirex.ws.request.FollowUserRequest;
import com.dalrirex.ws.request.GetUserFollowersRequest;
import com.dalrirex.ws.request.GetUserFollowingsRequest;
import com.dalrirex.ws.request.GetUserProfileRequest;
import com.dalrirex.ws.request.UnfollowUserRequest;
import com.dalrirex.ws.response.FollowUserResponse;
import com.dalrirex.ws.response.GetUserFollowersResponse;
import com.dalrirex.ws.response.GetUserFollowingsResponse;
import com.dalrirex.ws.response.GetUserProfileResponse;
import com.dalrirex.ws.response.UnfollowUserResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class Perfil extends DalrirexFragment implements View.OnClickListener {
	Bundle bundle;
	private ViewPager pager;
	private ViewPager videosPager;
	private ImageView mask;
	private ImageView backImage;
	/**
	 * Index of the selected videos page, -1 until a page is first selected; the dot with this
	 * index gets the active background.
	 */
	private Integer inxHomeNodeActive = -1;
	/**
	 * One dot view per videos page, in the same order as the pages.
	 */
	private View[] arrHomeNodeCircle;
	private LinearLayout btnBack,  panelVideos, panelFollows, panelFollowers;
	private TextView txtVideos, txtFollowers, txtFollowings;
	private Button btnSett, btnFollow;

	private RelativeLayout layoutVideos, loadingImgPanel;
	private LinearLayout layoutUsers;
	private MyScrollView scrollFollowers;
	
	private static final int RESULT_OK = -1;

	/**
	 * Set only when a profile response succeeds, so it stays null until then; the click handlers
	 * check for that.
	 */
	private User user;
	/**
	 * isFollower picks the list shown (true followers, false followings); following drives the
	 * follow button state; follower controls the user_follow badge.
	 */
	private Boolean isFollower = true, following = false, follower = false;
	private Integer uid = 0;
	/**
	 * One-based position of the next list item to request; it grows by one per user received, so a
	 * first page of 10 users moves it from 1 to 11.
	 */
	private Integer start = 1;
	private Integer limit = 10;
	/**
	 * firstLoad makes the next list response replace hmList instead of appending; searching marks
	 * a list request in flight; boolCargarMas turns false after an empty page.
	 */
	private Boolean firstLoad = true, searching = false, boolCargarMas = true;
	private TextView videos_title;
	private int pagePosition = 0;
	/**
	 * Rows gathered across every page of the current list; all row views are rebuilt from it after
	 * each page.
	 */
	private ArrayList<HashMap<String, String>> hmList = new ArrayList<HashMap<String, String>>();
	/**
	 * The last followers or followings request, kept so a switch between lists can cancel it.
	 */
	private AsyncTask<?, ?, ?> task;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.perfil, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Arguments may be null; initializeData then falls back to the session user.
		bundle = this.getArguments();

		// Views are looked up through the activity's whole hierarchy, so these ids must be unique
		// in it.
		videos_title = (TextView)getActivity().findViewById(R.id.title_videos);
		backImage = (ImageView) getActivity().findViewById(R.id.perfil_back_image);
		mask = (ImageView) getActivity().findViewById(R.id.mask);
		btnBack = (LinearLayout) getActivity().findViewById(R.id.perfilback);
		btnSett= (Button)getActivity().findViewById(R.id.btn_settings);
		btnFollow = (Button)getActivity().findViewById(R.id.btn_follow);
		pager = (ViewPager) getActivity().findViewById(R.id.viewpager);
		videosPager = (ViewPager) getActivity().findViewById(R.id.viewpagerVideos);

		panelVideos = (LinearLayout) getActivity().findViewById(R.id.perfil_panel_videos);
		panelFollowers = (LinearLayout) getActivity().findViewById(R.id.perfil_panel_seguidores);
		panelFollows = (LinearLayout) getActivity().findViewById(R.id.perfil_panel_siguiendo);

		txtVideos = (TextView) getActivity().findViewById(R.id.perfil_videos);
		txtFollowers = (TextView) getActivity().findViewById(R.id.perfil_seguidores);
		txtFollowings = (TextView) getActivity().findViewById(R.id.perfil_siguiendo);

		layoutVideos = (RelativeLayout) getActivity().findViewById(R.id.panelVideosRelacionados);
		layoutUsers = (LinearLayout) getActivity().findViewById(R.id.panelFollowers);

		scrollFollowers = (MyScrollView) getActivity().findViewById(R.id.scroll_followers);
		loadingImgPanel = (RelativeLayout) getActivity().findViewById(R.id.loadingPerfilFollowersImgPanel);
		
		ImageView btnShare = (ImageView) getActivity().findViewById(R.id.imgShare);
		
		// The mask starts transparent; newer versions take a float alpha from 0 to 1, older ones
		// an int from 0 to 255.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
			mask.setAlpha(0.0f);
		else
			mask.setAlpha(0);

		btnShare.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnSett.setOnClickListener(this);
		panelVideos.setOnClickListener(this);
		panelFollowers.setOnClickListener(this);
		panelFollows.setOnClickListener(this);
		btnFollow.setOnClickListener(this);
		
		setListeners();
	}

	private void setListeners(){
		// On finger lift the scroll view's scroller task is started, which leads to
		// onScrollStopped; returning false leaves the touch unconsumed so normal scrolling still
		// works.
		scrollFollowers.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {            	
				if (event.getAction() == MotionEvent.ACTION_UP)
					scrollFollowers.startScrollerTask();          	
                return false;
            }
        });
		
		scrollFollowers.setOnScrollStoppedListener(new MyScrollView.OnScrollStoppedListener(){
			@Override
			public void onScrollStopped(){
				// funcion para que cargue a demanda
				if (!searching){
					// The bottom is reached when the content height is at most scrollY plus the
					// visible height; content 2000, view 800 and scroll 1200 give 2000 <= 2000, so
					// the next page loads unless the last page was empty.
					if(scrollFollowers.getChildAt(0).getMeasuredHeight() <= scrollFollowers.getScrollY() + scrollFollowers.getHeight() && boolCargarMas){
						initUpdateList();
					}
				}else{
					// A stop during a request in flight re-enables loading, so an empty page does
					// not block later scrolls for good.
					boolCargarMas  = true;
				}
			}
        });	
	}
	
	private void initUpdateList(){
		if(!searching){
			searching = true;
			// Removing and re-adding moves the loading panel to the end of the list; adding a view
			// that already has a parent would throw.
			layoutUsers.removeView(loadingImgPanel);
			layoutUsers.addView(loadingImgPanel);
			loadingImgPanel.setVisibility(View.VISIBLE);
			// The next page comes from whichever list is shown, starting at the current start.
			if(isFollower)
				task = new GetFollowersTask().execute(start, limit);
			else
				task = new GetFollowingsTask().execute(start, limit);
		}
	}
	
	@SuppressLint("NewApi")
	private void initializeData() {
		// Every resume resets the content area to the videos panel.
		layoutVideos.setVisibility(View.VISIBLE);
		scrollFollowers.setVisibility(View.GONE);

		if (bundle != null) {
			// getInt returns 0 when the key is missing.
			uid = bundle.getInt("uid");
		} else {
			if (DalrirexApplication.sessionOpened()) {
				uid = DataManager.sharedManager().getSessionUser().id;
			} else {
				Intent intent = new Intent(getActivity(), InicioSesion.class);
				getActivity().startActivity(intent);
			}
		}

		// From Honeycomb, plain execute runs AsyncTasks one at a time, so the thread pool lets the
		// profile request run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new GetUserProfileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uid);
		else
			new GetUserProfileTask().execute(uid);
	}

	private void initializeInfoPaging(final User user) {
		// Comparing the text forms compares the ids by value. Your own profile shows settings; any
		// other shows the follow button, selected or not by following.
		if (String.valueOf(user.id).equals(String.valueOf(DataManager.sharedManager().getSessionUser().id))) {
			btnSett.setVisibility(View.VISIBLE);
			btnFollow.setVisibility(View.GONE);
		} else if (following) {
			btnSett.setVisibility(View.GONE);
			btnFollow.setVisibility(View.VISIBLE);
			btnFollow.setBackgroundResource(R.drawable.btn_perfil_seguir_selected);
		} else {
			btnSett.setVisibility(View.GONE);
			btnFollow.setVisibility(View.VISIBLE);
			btnFollow.setBackgroundResource(R.drawable.btn_perfil_seguir_unselected);
		}

		PerfilPageAdapter adapter = new PerfilPageAdapter();

		pager.setAdapter(adapter);
		pager.setOffscreenPageLimit(2);

		adapter.getCount();
		
		pager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Page 1 shows the mask fully and page 0 hides it; scrolling between them fades it in
		// between.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				if(pos == 1){
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
						mask.setAlpha(1.0f);
					else
						mask.setAlpha(255);
				}else{
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
						mask.setAlpha(0.0f);
					else
						mask.setAlpha(0);
				}
			}

			@Override
			public void onPageScrolled(int pos, float perc, int percPixels) {
				// Alpha is the pixel offset over the pager's right edge, so 540 of 1080 gives 0.5;
				// it is capped at 1, and a zero offset is skipped so the value set by
				// onPageSelected stays.
				float alpha = (float) percPixels / pager.getRight();
				if(alpha > 1)
					alpha = 1;
				if(alpha != 0)
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
						mask.setAlpha(alpha);
					else
						mask.setAlpha((int)(alpha * 255));
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

		// Clears views left from an earlier profile load before the new pages are added.
		pager.removeAllViews();

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FrameLayout pageUp = (FrameLayout) inflater.inflate(R.layout.perfil_page_info, null);
		FrameLayout pageLow = (FrameLayout) inflater.inflate(R.layout.perfil_page_image, null);

		// Index 0 is the info page and index 1 the image page, matching the pos == 1 check that
		// shows the mask.
		adapter.addView(pageUp, 0);
		adapter.addView(pageLow, 1);
		adapter.notifyDataSetChanged();

		updateLayoutPerfilPageInfo(pageUp);
	}
	
	/**
	 * Needs user to be set; fills alias, description, channel name, the badge and the avatar from
	 * it.
	 */
	public void updateLayoutPerfilPageInfo(FrameLayout v1){
		TextView alias = (TextView) v1.findViewById(R.id.perfil_alias);
		final TextView info = (TextView) v1.findViewById(R.id.perfil_descripcion);
		ImageView isFollowYou = (ImageView) v1.findViewById(R.id.user_follow);
		TextView name = (TextView) v1.findViewById(R.id.perfil_name);
		ImageViewRounded image = (ImageViewRounded) v1.findViewById(R.id.perfil_image);
		
		alias.setText(user.username);
		// A null or empty description shows as blank text.
		info.setText(Text.isEmpty(user.description) ? "" : user.description);
		name.setText(user.channel_name);
		isFollowYou.setVisibility(follower ? View.VISIBLE : View.INVISIBLE);

		// The avatar loads only when a URL exists; the logo drawable is the placeholder until it
		// does.
		if (!Text.isEmpty(user.avatar))
			UrlImageViewHelper.setUrlDrawable(image, user.avatar, R.drawable.logo_wouzee, 60000L);
		
	}

	public void initializeVideoPaging() {
		// The profile response can arrive after the activity started finishing; building pages
		// then is skipped.
		if (this.getActivity().isFinishing())
			return;

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// This local bundle hides the field and passes uid and following to both video pages.
		Bundle bundle = new Bundle();
		bundle.putInt("uid", uid);
		bundle.putBoolean("following", following);

		FrameLayout frameVideos1 = (FrameLayout) inflater.inflate(R.layout.perfil_videos_frame, null);
		FrameLayout frameVideos2 = (FrameLayout) inflater.inflate(R.layout.perfil_videos_frame, null);

		PerfilPageVideo1 videos1 = new PerfilPageVideo1(getActivity(), bundle);
		PerfilPageVideo2 videos2 = new PerfilPageVideo2(getActivity(), bundle);

		frameVideos1.addView(videos1);
		frameVideos2.addView(videos2);

		PerfilPageAdapter adapter = new PerfilPageAdapter();

		videosPager.removeAllViews();
		videosPager.setOffscreenPageLimit(2);

		adapter.addView(frameVideos1);
		adapter.addView(frameVideos2);

		videosPager.setAdapter(adapter);

		LinearLayout wrapperNodesPager = (LinearLayout) getActivity().findViewById(R.id.panelHomeNodesPager);

		if (wrapperNodesPager != null)
			wrapperNodesPager.removeAllViewsInLayout();

		// One dot per page, the first marked active to match the pager's starting page.
		arrHomeNodeCircle = new View[adapter.getCount()];

		for (int i = 0; i < adapter.getCount(); i += 1) {
			// Inflating with the parent gives the dot its layout params; attachment happens in the
			// addView call.
			View view = inflater.inflate(R.layout.view_perfil_node_page, wrapperNodesPager, false);
			view.setBackgroundResource(i == 0 ? R.drawable.perfil_nodes_page_bg_active : R.drawable.perfil_nodes_page_bg);
			wrapperNodesPager.addView(view);
			arrHomeNodeCircle[i] = view;
		}

		videosPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// Repaints every dot so only the selected one is active; page 0 titles the list as
				// own videos, any other as favourites.
				inxHomeNodeActive = pos;

				for (int i = 0; i < arrHomeNodeCircle.length; i += 1) {
					arrHomeNodeCircle[i].setBackgroundResource(i == inxHomeNodeActive ? R.drawable.perfil_nodes_page_bg_active
							: R.drawable.perfil_nodes_page_bg);
				}
				if(pos == 0){
					videos_title.setText(getResources().getString(R.string.mis_videos));
				}else{
					videos_title.setText(getResources().getString(R.string.mis_favoritos));
				}
			}

			@Override
			public void onPageScrolled(int pos, float perc, int percPixels) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		initializeData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
			case R.id.imgShare:
				// Sharing needs a loaded profile; a null banner is sent as an empty string.
				if (user != null) {
					Bundle extras = new Bundle();
					extras.putString("user_name", this.user.username);
					extras.putString("user_canal", this.user.channel_name);
					extras.putString("user_banner", this.user.banner != null ? this.user.banner : "");
					i = new Intent(getActivity(), ShareProfile.class);
					i.putExtras(extras);
					getActivity().startActivity(i);
				}
				break;
			case R.id.perfilback:
				DalrirexApplication.goBack();
				break;
			case R.id.perfil_panel_videos:
				// Setting firstLoad means the next tap on either list reloads it from the first
				// item.
				firstLoad  = true;
				scrollFollowers.setVisibility(View.GONE);
				layoutVideos.setVisibility(View.VISIBLE);
				break;
			case R.id.perfil_panel_seguidores:
				// The count text comes from the profile response; a list with zero entries is not
				// opened.
				if (txtFollowers.getText().toString().equals("0"))
					break;
				// Reloads only when switching lists or after the videos panel set firstLoad, so
				// tapping the list already shown does nothing.
				if(!isFollower || firstLoad){
					start = 1;
					searching = false;
					firstLoad  = true;
					isFollower = true;
					// A cancelled AsyncTask does not run onPostExecute, so a page of the old list
					// cannot land in the new one.
					if (task != null) task.cancel(false);
					layoutUsers.removeAllViews();
					layoutUsers.addView(loadingImgPanel);
					loadingImgPanel.setVisibility(View.VISIBLE);
					task = new GetFollowersTask().execute(start, limit);
					scrollFollowers.setVisibility(View.VISIBLE);
					layoutVideos.setVisibility(View.GONE);
					
				}
				break;
			case R.id.perfil_panel_siguiendo:
				if (txtFollowings.getText().toString().equals("0"))
					break;
				if(isFollower || firstLoad){
					start = 1;
					searching = false;
					firstLoad  = true;
					isFollower = false;		
					if (task != null) task.cancel(false);
					layoutUsers.removeAllViews();
					layoutUsers.addView(loadingImgPanel);
					loadingImgPanel.setVisibility(View.VISIBLE);
					task = new GetFollowingsTask().execute(start, limit);
					scrollFollowers.setVisibility(View.VISIBLE);
					layoutVideos.setVisibility(View.GONE);
				}
				break;
			// The editor opens with request code 1; onActivityResult does nothing, but onResume
			// reloads the profile on return.
			case R.id.btn_settings:
				if (user != null) {
					i = new Intent(getActivity(), EditarPerfil.class);
					i.putExtra("name", user.channel_name);
					i.putExtra("avatar", user.avatar);
					i.putExtra("banner", user.banner);
					i.putExtra("bio", user.description);
					i.putExtra("uid", user.id);
					i.putExtra("twitter_token", user.twitter_token);
					i.putExtra("facebook_token", user.facebook_token);
					i.putExtra("password", "");
					startActivityForResult(i, 1);
				}
				break;
			case R.id.btn_follow:
				if (user != null) {
					// The button only changes after the server confirms, in the task's
					// onPostExecute.
					if (following) {
						new UnFollowUserTask().execute(user.id);
					} else {
						new FollowUserTask().execute(user.id);
					}
				}
				break;
		}
	}
	
	private class GetUserProfileTask extends AsyncTask<Object, Integer, GetUserProfileResponse> {
		/**
		 * params[0] is the uid to load, sent with the session token.
		 */
		protected GetUserProfileResponse doInBackground(Object... params) {
			GetUserProfileRequest request = new GetUserProfileRequest();
			GetUserProfileResponse response = request.execute((Integer) params[0],
					DataManager.sharedManager().getSessionToken(), GetUserProfileResponse.class);

			return response;
		}

		protected void onPostExecute(GetUserProfileResponse response) {
			// On a null or error response the screen keeps its current content.
			if (response == null || response.error != null)
				return;

			Perfil.this.user = response.user;
			// Missing flags count as false.
			Perfil.this.following = response.following != null ? response.following.booleanValue() : false;
			Perfil.this.follower = response.follower != null ? response.follower.booleanValue() : false;

			// The counts must be present in the response; their text also gates the list panels in
			// onClick.
			txtVideos.setText(user.count.videos.toString());
			txtFollowers.setText(user.count.followers.toString());
			txtFollowings.setText(user.count.followings.toString());

			initializeInfoPaging(user);
			initializeVideoPaging();

			// A null banner is passed to the image task as an empty string.
			Thread thread = new Thread() {
				public void run() {
					new GetBackImageTask()
							.execute(Perfil.this.user.banner != null ? Perfil.this.user.banner : "");
				}
			};

			thread.start();
		}
	}
	
	
	private class GetFollowersTask extends AsyncTask<Object, Integer, GetUserFollowersResponse> {
		protected GetUserFollowersResponse doInBackground(Object... params) {
			GetUserFollowersRequest request = new GetUserFollowersRequest();
			GetUserFollowersResponse response = request.execute(
							Perfil.this.uid, DataManager.sharedManager().getSessionToken(),
							(Integer) params[0],
							(Integer) params[1],
							GetUserFollowersResponse.class);

			return response;
		}

		protected void onPostExecute(GetUserFollowersResponse response) {
			// The flag and the loading panel are cleared on a failed page too, so the next scroll
			// asks for it again.
			searching = false;
			loadingImgPanel.setVisibility(View.GONE);
			if (response == null)
				return;

			if(response.error != null)
				return;
			
			// The first page replaces the row list; later pages append to it.
			if(firstLoad)
				hmList = new ArrayList<HashMap<String,String>>();

			User user;
			int i;
			for(i = 0; i < response.users.size(); i++){
				HashMap<String, String> hashMap = new HashMap<String, String>();
				user = response.users.get(i).user;
				hashMap.put("uid", user.id.toString());
				hashMap.put("userName", user.username);
				hashMap.put("avatar",user.avatar);
				hashMap.put("numVideos", user.count.videos.toString());
				hashMap.put("following", response.users.get(i).following != null ? response.users.get(i).following.toString() : "false");
				hashMap.put("creationDate", user.created_at);
				hmList.add(hashMap);
				// start advances once per user received, so the next request continues right after
				// this page.
				start++;
			}
			
			// Every row is rebuilt from hmList, so each page redraws the whole list and drops the
			// loading panel until the next request adds it back.
			layoutUsers.removeAllViews();
			
			// The adapter only builds row views here; it is not attached to any list view.
			EncontrarAmigosAdapter adapter = new EncontrarAmigosAdapter(getActivity(), hmList, Perfil.this, "");
			int size= adapter.getCount();
			View view;
			for(i=0; i<size ;i++){
				view = adapter.getView(i, null, null);
				layoutUsers.addView(view);
			}
			
			firstLoad = false;
			searching = false;
			// An empty page stops bottom-of-scroll loading until onScrollStopped turns it back on.
			boolCargarMas = (response.users.size() > 0);
			loadingImgPanel.setVisibility(View.GONE);
			
		}
	}
	
	
	/**
	 * Works exactly like GetFollowersTask but fetches the users this profile follows.
	 */
	private class GetFollowingsTask extends AsyncTask<Object, Integer, GetUserFollowingsResponse> {
		protected GetUserFollowingsResponse doInBackground(Object... params) {
			GetUserFollowingsRequest request = new GetUserFollowingsRequest();
			GetUserFollowingsResponse response = request.execute(
							Perfil.this.uid, DataManager.sharedManager().getSessionToken(),
							(Integer) params[0],
							(Integer) params[1],
							GetUserFollowingsResponse.class);

			return response;
		}

		protected void onPostExecute(GetUserFollowingsResponse response) {
			// The flag and the loading panel are cleared on a failed page too, so the next scroll
			// asks for it again.
			searching = false;
			loadingImgPanel.setVisibility(View.GONE);
			if (response == null)
				return;

			if(response.error != null)
				return;
			
			// As with followers, only the first page starts a fresh row list.
			if(firstLoad)
				hmList = new ArrayList<HashMap<String,String>>();

			User user;
			int i;
			for(i = 0; i < response.users.size(); i++){
				HashMap<String, String> hashMap = new HashMap<String, String>();
				user = response.users.get(i).user;
				hashMap.put("uid", user.id.toString());
				hashMap.put("userName", user.username);
				hashMap.put("avatar",user.avatar);
				hashMap.put("numVideos", user.count.videos.toString());
				hashMap.put("following", response.users.get(i).following != null ? response.users.get(i).following.toString() : "false");
				hashMap.put("creationDate", user.created_at);
				hmList.add(hashMap);
				// Keeps start one past the last user received, as the followers task does.
				start++;
			}
			
			layoutUsers.removeAllViews();
			
			EncontrarAmigosAdapter adapter = new EncontrarAmigosAdapter(getActivity(), hmList, Perfil.this, "");
			int size= adapter.getCount();
			View view;
			for(i=0; i<size ;i++){
				view = adapter.getView(i, null, null);
				layoutUsers.addView(view);
			}
			
			firstLoad = false;
			searching = false;
			// An empty followings page also stops further loads at the bottom.
			boolCargarMas = (response.users.size() > 0);
			loadingImgPanel.setVisibility(View.GONE);
			
		}
	}
	

	private class FollowUserTask extends AsyncTask<Object, Integer, FollowUserResponse> {
		protected FollowUserResponse doInBackground(Object... params) {
			FollowUserRequest request = new FollowUserRequest();
			// The follow request gets only the target user id, no session token.
			FollowUserResponse response = request.execute((Integer) params[0], FollowUserResponse.class);

			return response;
		}

		protected void onPostExecute(FollowUserResponse response) {
			// The server reports success as the string "true"; anything else leaves state and
			// button unchanged.
			if (response == null || !response.success.equals("true"))
				return;

			following = true;
			btnFollow.setBackgroundResource(R.drawable.btn_perfil_seguir_selected);
		}
	}

	private class UnFollowUserTask extends AsyncTask<Object, Integer, UnfollowUserResponse> {
		protected UnfollowUserResponse doInBackground(Object... params) {
			UnfollowUserRequest request = new UnfollowUserRequest();
			// Unfollowing is also sent with just the user id.
			UnfollowUserResponse response = request.execute((Integer) params[0], UnfollowUserResponse.class);

			return response;
		}

		protected void onPostExecute(UnfollowUserResponse response) {
			if (response == null || !response.success.equals("true"))
				return;

			// Clears the flag so the next tap on the button sends a follow request.
			following = false;
			btnFollow.setBackgroundResource(R.drawable.btn_perfil_seguir_unselected);
		}
	}

	private class GetBackImageTask extends AsyncTask<Object, Integer, Bitmap> {
		protected Bitmap doInBackground(Object... params) {
			String path = (String) params[0];
			// The banner is decoded down to the mask's current size.
			return Utils.decodeSampledBitmapFromResource(path, mask.getWidth(), mask.getHeight());
		}

		protected void onPostExecute(Bitmap response) {
			if (response != null){
				// The sharp bitmap goes into the mask and a blurred copy into the background.
				mask.setImageBitmap(response);
				
				try{
					backImage.setImageDrawable(new BitmapDrawable(getResources(),Utils.fastblur(response, 40)));
				}catch(Exception e){
					System.gc();
					UrlImageViewHelper.setUrlDrawable(backImage, user.banner, R.drawable.logo_wouzee);
					backImage.setImageAlpha(80);
				}
				
			}else{
				// With no bitmap, the logo is used for both the mask and the blurred background.
				mask.setImageResource(R.drawable.logo_wouzee);
				Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.logo_wouzee);
				backImage.setImageDrawable(new BitmapDrawable(getResources(),Utils.fastblur(img, 40)));				
			}
			System.gc();
		}
	}
}
