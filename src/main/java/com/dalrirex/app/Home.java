/*
 * Shows the signed-in user's video timeline as a paged, pull-to-refresh list that can autoplay
 * videos as the user scrolls. onActivityCreated binds the views, installs the listeners and starts
 * the first page load; initUpdateUserList then runs GetUserTimelineTask, whose onPostExecute turns
 * each Video into a string map in hmList and hands the list to HomeGridViewAdapter. The scroll
 * listener reads the shared flags (searching, firstLoad, firstVideoSeen, boolCargarMas), the
 * adapter's videoPos and the static DalrirexApplication.viewHolderList to choose which row's
 * player to start or stop. goToPlayer reverses the map back into typed Bundle values for the
 * Player screen.
 */
package com.dalrirex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalrirex.adapter.HomeGridViewAdapter;
import com.dalrirex.component.PinnedHeaderListView;
import com.dalrirex.component.SwipeRefreshLayoutOverlay;
import com.dalrirex.data.DataManager;
import com.dalrirex.obj.User;
import com.dalrirex.obj.Video;
import com.dalrirex.obj.ViewHolder;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.GetTimelineUserRequest;
import com.dalrirex.ws.response.GetTimelineUserResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also serves as the click listener for the search icon, the add-friends icon and the panel shown
 * when the timeline is empty.
 */
public class Home extends DalrirexFragment implements View.OnClickListener{

	private PinnedHeaderListView list;
	HomeGridViewAdapter adapter;
	private ImageView btnAddFriends, btnSearch;

	private Boolean firstVideoSeen = false;
	private Boolean firstLoad = true;
	private Boolean firstInActivity = true;
	/**
	 * Set from the size of the last page and reset to true whenever the list is scrolled away from
	 * its end; loading more only happens while it is true.
	 */
	private Boolean boolCargarMas = true;
	/**
	 * One map per timeline video, with every value stored as a string; the adapter is built over
	 * this same list, so it must be changed in place and never replaced.
	 */
	private ArrayList<HashMap<String,String>> hmList;
	/**
	 * 1-based offset of the next item to request; it grows by one for each video received, so
	 * after a first page of 20 it is 21.
	 */
	private Integer start = 1;
	private Integer limit = 20;
	private RelativeLayout startProgressBar, progressBar;
	/**
	 * Last values reported by onScroll, cached so that onScrollStateChanged, which gets no
	 * positions, can use them.
	 */
	private int myVisibleItemCount = 0;
	private int myFirstVisibleItem = 0;
	private SwipeRefreshLayoutOverlay swipe;
	private LinearLayout panelNoFollow;
	/**
	 * True while a timeline request is running; it stops a second request from starting and pauses
	 * the end-of-list check.
	 */
	private Boolean searching = false;
	/**
	 * Makes the stop-all-players branch run once per scroll-away rather than on every idle event.
	 */
	private Boolean scrolling = false;
	private AsyncTask<?, ?, ?> task;

	
	/**
	 * Only Wi-Fi counts here, and it is read once in onActivityCreated, so a network change is not
	 * seen until the fragment is rebuilt.
	 */
	private Boolean isWifi = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home, container,false);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The fragment's own layout is already in the activity at this point, so its views are
		// looked up through the activity.
		list = (PinnedHeaderListView)getActivity().findViewById(R.id.home_list);
		btnAddFriends = (ImageView)getActivity().findViewById(R.id.addFriend);
		btnSearch = (ImageView)getActivity().findViewById(R.id.imgSearch);
		startProgressBar = (RelativeLayout)getActivity().findViewById(R.id.loadingStartImgPanel);
		progressBar = (RelativeLayout)getActivity().findViewById(R.id.loadingImgPanel);
		swipe = (SwipeRefreshLayoutOverlay) getActivity().findViewById(R.id.swipe);
		panelNoFollow = (LinearLayout) getActivity().findViewById(R.id.layout_follow);
		
		btnAddFriends.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		panelNoFollow.setOnClickListener(this);
		
		isWifi = isConnected(getActivity());
		
		// The color scheme is applied 200 ms later, after the swipe view has been posted to,
		// rather than during setup.
		swipe.postDelayed(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				swipe.setColorSchemeResources(R.color.greenWouzee, R.color.lightGreen , R.color.darkGreen, R.color.lightGreen);
			}
		}, 200);
		
		hmList = new ArrayList<HashMap<String, String>>();
		// Replaces the application-wide holder map, so holders registered for an earlier list
		// cannot be started by this one.
		DalrirexApplication.viewHolderList = new HashMap<Integer, ViewHolder>();
		setListeners();
		
		firstLoad = true;
		start = 1;
		hmList.clear();
		
		list.setVisibility(View.INVISIBLE);
		
		// Without a session there is no user id for the timeline request, so the app switches to
		// the discover tab.
		if(DalrirexApplication.sessionOpened()){
			initUpdateUserList();
		}else{
			((DalrirexTabs)getActivity()).loadFragment(DalrirexTabs.TAB_DISCOVER, R.id.tab_discover, Discover.class, null);
		}
		
		LayoutInflater lInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View fragmentView = lInflater.inflate(R.layout.dalrirex_tabs_fragment, null,false);
		fragmentView.findViewById(android.R.id.tabs);
		
	}

	public void setListeners() {
		
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				// Autoplay runs only when the stored setting is "ALWAYS", or when it is "WIFI" and
				// Wi-Fi was connected at start; a null setting turns it off.
				if( ((DataManager.sharedManager().getAutoplay()!=null && DataManager.sharedManager().getAutoplay().equals("ALWAYS")) || 
					(DataManager.sharedManager().getAutoplay()!=null && DataManager.sharedManager().getAutoplay().equals("WIFI") && isWifi)) ){
					
					// When scrolling stops, autoplay the video in the middle of the visible rows
					if( (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && myVisibleItemCount > 3) ){
						scrolling = false;
						Log.d("------------------","---------------------------------");
						Log.d("myVisibleItemCount",String.valueOf(myVisibleItemCount));
						Log.d("myFirstVisibleItem",String.valueOf(myFirstVisibleItem));
						// With five items visible, the row to play is (first+2)/2; for example,
						// first = 4 gives row 3, and first = 5 gives (7)/2 = 3 as well. The holder
						// is started only if that row is not already videoPos.
						if(myVisibleItemCount == 5 && adapter.videoPos != ((myFirstVisibleItem+2)/2)){
							adapter.videoPos = ((myFirstVisibleItem+2)/2);
							int visibleChildCount = ((myFirstVisibleItem+2)/2);
							Log.d("adapter.videoPos",String.valueOf(adapter.videoPos));
							Log.d("visibleChildCount",String.valueOf(visibleChildCount));
							try {
								DalrirexApplication.viewHolderList.get(visibleChildCount).callable.call();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(adapter!=null){
								adapter.notifyDataSetChanged();
							}
						}else if(myFirstVisibleItem == 0 && myVisibleItemCount == 4 && adapter.videoPos != 0){
							adapter.videoPos = 0;
							int visibleChildCount = 0;
							Log.d("adapter.videoPos",String.valueOf(adapter.videoPos));
							Log.d("visibleChildCount",String.valueOf(visibleChildCount));
							try {
								DalrirexApplication.viewHolderList.get(visibleChildCount).callable.call();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(adapter!=null){
								adapter.notifyDataSetChanged();
							}
						}
					}else if(!scrolling && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
							(myFirstVisibleItem >= adapter.videoPos || (myFirstVisibleItem+myVisibleItemCount) <= adapter.videoPos ) ){
						// The playing video scrolled out of view: stop every visible player
						scrolling = true;
						// Walks the holder map by keys 0 to size-1, so it expects holders to be
						// stored under consecutive row indexes.
						for (int i = 0; i < DalrirexApplication.viewHolderList.size(); i++) {
							ViewHolder h = DalrirexApplication.viewHolderList.get(i);
							if (h.videoView.getVisibility() == View.VISIBLE) {
								h.videoView.stopPlayback();
								h.videoView.setVisibility(View.INVISIBLE);	
							}
						}
						adapter.notifyDataSetChanged();
					}
				}	
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
				myVisibleItemCount = visibleItemCount;
				myFirstVisibleItem = firstVisibleItem;
				
				// Autoplay the first video once the list is first shown
				if( ( (DataManager.sharedManager().getAutoplay()!=null && DataManager.sharedManager().getAutoplay().equals("ALWAYS")) ||
					(DataManager.sharedManager().getAutoplay()!=null && DataManager.sharedManager().getAutoplay().equals("WIFI") && isWifi)) && 
					adapter != null && hmList != null && hmList.size() > 0 && firstVisibleItem == 0 && visibleItemCount ==4 && !firstVideoSeen && DalrirexApplication.viewHolderList.size() > 0  ){
					
					for (int i = 0; i < DalrirexApplication.viewHolderList.size(); i++) {
						ViewHolder h = DalrirexApplication.viewHolderList.get(i);
						if (h.videoView.isPlaying()) {
							h.videoView.stopPlayback();
							h.videoView.setVisibility(View.GONE);	
						}
					}
					adapter.notifyDataSetChanged();
					firstVideoSeen = true;
					adapter.videoPos = 0;
					try {
						DalrirexApplication.viewHolderList.get(0).callable.call();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// Load the next page when the end of the list is near
				if (!searching) {
					// Near the end means the first visible index plus one plus the visible count
					// passes the total; for example, first 16, visible 4, total 20 gives 21 > 20.
					// The first > 1 test keeps a short first page from loading again at once.
					if ( (firstVisibleItem > 1 && (firstVisibleItem+ 1 + visibleItemCount)> totalItemCount )) {
						if (boolCargarMas) {
							initUpdateUserList();
						}
					}else{
						boolCargarMas = true;
					}
				}
			} 
		});
		
		// A refresh resets paging to the first page and clears the old rows before the new request
		// starts.
		swipe.setOnRefreshListener(new SwipeRefreshLayoutOverlay.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipe.setRefreshing(true);
				start = 1;
				firstLoad = true;
				searching = false;
				firstVideoSeen = false;
				// cancel(false) lets a running request finish in the background, but AsyncTask
				// then skips onPostExecute, so old results are not added to the cleared list.
				if (task != null) task.cancel(false);
				hmList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				initUpdateUserList();
			}
		});
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A positive "type" argument opens the profile of the user in "id"; both are then set to
		// -1 so that a later resume does not open it again.
		if (getArguments()!=null && getArguments().containsKey("type") 
				&& getArguments().getInt("type") > 0){
			Bundle b = new Bundle();
			b.putInt("uid", getArguments().getInt("id"));
			((DalrirexTabs)getActivity()).loadFragment(DalrirexTabs.TAB_PERFIL, R.id.tab_perfil, Perfil.class, b);
			getArguments().putInt("type", -1);
			getArguments().putInt("id", -1);
		}
			
	}

	@SuppressLint("NewApi")
	public void initUpdateUserList() {
		// Only one request runs at a time; calls made while one is in flight are dropped, and
		// onPostExecute clears the flag.
		if(!searching){
			searching = true;
			// The full-screen spinner is for the first page and the small one for later pages.
			if (firstLoad) {
				startProgressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.VISIBLE);	
			}
			// From Honeycomb on, the thread pool runs the task in parallel with other AsyncTasks
			// instead of on the default serial executor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task = new GetUserTimelineTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,start, limit);
			} else {
				task = new GetUserTimelineTask().execute(start, limit);
			}
		}	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgSearch:
			// Search and add-friends need a session; without one the login activity is opened
			// instead.
			if(DalrirexApplication.sessionOpened()){
				((DalrirexTabs)getActivity()).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, Busqueda.class, null);
			}else{
				Intent intent = new Intent(getActivity(), InicioSesion.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.addFriend:
			if(DalrirexApplication.sessionOpened()){
				((DalrirexTabs)getActivity()).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, EncontrarAmigos.class, null);
			}else{
				Intent intent = new Intent(getActivity(), InicioSesion.class);
				getActivity().startActivity(intent);
			}
			break;
			
		case R.id.layout_follow:
				((DalrirexTabs)getActivity()).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, EncontrarAmigos.class, null);
			break;

		default:
			break;
		}
		
	}

	/**
	 * Runs off the UI thread with params [start, limit] and passes a parsed response, or null,
	 * back to the UI thread.
	 */
	private class GetUserTimelineTask extends AsyncTask<Object, String, GetTimelineUserResponse> {
		@Override
		protected GetTimelineUserResponse doInBackground(Object... params) {
			GetTimelineUserRequest getTimeline = new GetTimelineUserRequest();
			// Needs a session user; the request is only started after sessionOpened() was checked.
			GetTimelineUserResponse response = getTimeline.execute(DataManager.sharedManager().getSessionUser().id,
					(Integer) params[0],(Integer) params[1], GetTimelineUserResponse.class);
			return response;
		}

		@Override
		protected void onPostExecute(GetTimelineUserResponse response) {
			// A screen left while the request ran takes no part in what it brings.
			if (!isAdded()) return;
			// On an error or null response nothing is added, but the spinners and flags below are
			// still reset.
			if (response != null && response.error == null) {
				for (int i = 0; i < response.timeline.size(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					Video video = response.timeline.get(i);
					User user = video.user;
					map.put("vid", video.id.toString());
					map.put("title", video.title);
					map.put("description", video.description);
					map.put("followers", video.followers.toString());
					map.put("thumbnail", video.thumbnail);
					map.put("url", video.video);
					map.put("urlShare", video.url);
					// Missing optional fields get fixed defaults so that goToPlayer can parse
					// every value back without nulls.
					map.put("plays",video.plays != null ? video.plays.toString(): "0");
					map.put("duration", video.duration != null ? video.duration : "00:00");
					map.put("starred",video.starred != null ? video.starred.toString() : "false");
					map.put("created_at",video.created_at != null ? video.created_at.toString() : "1990-01-01 00:00:00");
					map.put("uid", user.id.toString());
					map.put("user_name", user.username);
					map.put("user_picture", user.avatar);
					map.put("user_following", user.following != null ? user.following.toString() : "false");
					map.put("like", video.like != null ? video.like.toString() : "false");
					map.put("category_id", video.category != null && video.category.id != null ? video.category.id.toString() : "0");
					map.put("event_id", video.event != null && video.event.id != null ? video.event.id.toString() : "0");
					// Tags are stored flat as tag0, tag1 and so on, with tagsCount saying how many
					// to read back.
					for (int a = 0; a < video.tags.size(); a++) {
						map.put("tag" + a, video.tags.get(a).name);
					}
					map.put("tagsCount", String.valueOf(video.tags.size()));
					
					hmList.add(map);
					// Counts items received, so the next request starts just past the last video
					// held.
					start++;
				}
				
				list.setVisibility(View.VISIBLE);
				
				// The adapter is created on the first page only; later pages reuse it, since it is
				// built over hmList.
				if (firstLoad) {
					adapter = new HomeGridViewAdapter(getActivity(), hmList, Home.this);
					list.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}

				// An empty page turns further loading off until the user scrolls away from the
				// end.
				boolCargarMas = (response.timeline.size() > 0);
			}

			// The first load in this fragment was not started by a swipe, so the refresh indicator
			// is left as it is.
			if (!firstInActivity) {
				swipe.setRefreshing(false);
			}
			firstInActivity = false;
			searching = false;
			firstLoad = false;
			startProgressBar.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			
			// With no videos at all, the first time in the app goes to the discover tab once;
			// after that the follow panel is shown instead.
			if(hmList.size() == 0){
				if(DalrirexApplication.isFirstInApp){
					DalrirexApplication.isFirstInApp = false;
					((DalrirexTabs)getActivity()).loadFragment(DalrirexTabs.TAB_DISCOVER, R.id.tab_discover, Discover.class, null);
				}else{
					panelNoFollow.setVisibility(View.VISIBLE);
				}
			}else{
				panelNoFollow.setVisibility(View.GONE);
			}
			
		}
	}


	/**
	 * Turns one hmList row back into typed Bundle extras for the Player screen; numeric fields go
	 * through Integer.parseInt, so they must hold digit strings as written in onPostExecute.
	 */
	public void goToPlayer(HashMap<String, String> video){
		
		Bundle b = new Bundle();
		b.putInt("uid", Integer.parseInt(video.get("uid")));
		b.putInt("vid",Integer.parseInt(video.get("vid")));
		b.putString("title",video.get("title"));
		b.putInt("followers",Integer.parseInt(video.get("followers")));
		b.putString("description",video.get("description"));
		b.putString("created_at",video.get("created_at"));
		b.putString("thumbnail",video.get("thumbnail"));
		b.putString("starred",video.get("starred"));
		b.putString("duration",video.get("duration"));
		b.putString("url",video.get("url"));
		b.putInt("plays", Integer.parseInt(video.get("plays")));
		b.putString("user_name", video.get("user_name"));
		b.putString("user_picture", video.get("user_picture"));
		b.putBoolean("user_following", Boolean.parseBoolean(video.get("user_following")));
		b.putBoolean("like", Boolean.parseBoolean(video.get("like")));
		// category_id and event_id fall back to 0 when the stored text is empty.
		b.putInt("category_id", !Text.isEmpty(video.get("category_id")) ? Integer.parseInt(video.get("category_id")) : 0 );
		b.putInt("event_id", !Text.isEmpty(video.get("event_id")) ? Integer.parseInt(video.get("event_id")) : 0 );
		b.putInt("tagsCount", Integer.parseInt(video.get("tagsCount")) );
		for (int i = 0; i < Integer.parseInt(video.get("tagsCount")) ; i++) {
			b.putString("tag"+i, video.get("tag"+i) );
		}
		((DalrirexTabs)getActivity()).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, Player.class, b);
	}
	
	/**
	 * Reports only whether Wi-Fi is connected; it returns false when the service or Wi-Fi info is
	 * missing.
	 */
	private static boolean isConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = null;
		if(connectivityManager!=null){
			mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		}
		return mWifi == null ? false : mWifi.isConnected();
	}
}
