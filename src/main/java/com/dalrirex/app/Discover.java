/*
 * Shows a paged, multi-column timeline of videos and opens the player or profile tab from it. Each
 * page is fetched in a background GetTimelineTask, and every video is flattened into a string map
 * appended to hmList, the same list the adapter reads. Scrolling near the end requests the next
 * page, while a swipe refresh or a resume clears the list and starts again from item 1. The fields
 * searching, start, firstLoad and boolCargarMas are shared between the scroll listener, the
 * refresh paths and onPostExecute, and keep only one load running at a time.
 */
package com.dalrirex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrirex.adapter.DiscoverGridViewAdapter;
import com.dalrirex.component.SwipeRefreshLayoutOverlay;
import com.dalrirex.component.multicolumn.MultiColumnPullToRefreshListView;
import com.dalrirex.component.multicolumn.PLA_AbsListView;
import com.dalrirex.component.multicolumn.PLA_AdapterView;
import com.dalrirex.obj.User;
import com.dalrirex.obj.Video;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.GetTimelineRequest;
import com.dalrirex.ws.response.GetTimelineResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class Discover extends DalrirexFragment implements View.OnClickListener {

	private MultiColumnPullToRefreshListView list;
	private ImageView btnAddFriends, btnSearch;
	DiscoverGridViewAdapter adapter;
	private RelativeLayout startProgressBar;
	private SwipeRefreshLayoutOverlay swipe;
	
	/**
	 * Holds one map per loaded video, keyed by vid, title, uid, tag0…tagN-1 and so on. The adapter
	 * is built over this same list, so an append shows only after notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> hmList;
	
	/**
	 * While firstLoad is true, the next successful result builds a new adapter. boolCargarMas
	 * gates loads started by scrolling.
	 */
	private Boolean firstLoad = true, boolCargarMas = true;
	/**
	 * start is the 1-based index of the next item to request and grows by one per video received:
	 * after a first page of 20 items it is 21.
	 */
	private Integer start = 1, limit = 20;
	/**
	 * True while a task is in flight. It blocks initUpdateList and scroll loading until
	 * onPostExecute clears it.
	 */
	private Boolean searching = false;
	private Boolean firstInActivity = true;
	/**
	 * Kept only so refresh and resume can cancel it. A cancelled AsyncTask runs onCancelled
	 * instead of onPostExecute, so its page is never appended.
	 */
	private AsyncTask<?, ?, ?> task;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.discover, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		list = (MultiColumnPullToRefreshListView) getActivity().findViewById(R.id.home_list);
		btnAddFriends = (ImageView) getActivity().findViewById(R.id.addFriend);
		btnSearch = (ImageView) getActivity().findViewById(R.id.imgSearch);
		startProgressBar = (RelativeLayout) getActivity().findViewById(R.id.loadingStartImgPanel);
		swipe = (SwipeRefreshLayoutOverlay) getActivity().findViewById(R.id.swipeDiscover);
		
		btnAddFriends.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		
		hmList = new ArrayList<HashMap<String, String>>();
		
		swipe.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipe.setColorSchemeResources(R.color.greenWouzee, R.color.lightGreen, R.color.darkGreen, R.color.lightGreen);
			}
		}, 200);
		
		setListeners();
	}
	
	public void setListeners() {
		list.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				// Positions are read one lower than the list reports: position 3 reads index 2,
				// and position 0 is clamped to index 0.
				HashMap<String, String> hm = hmList.get(position == 0 ? 0 : (position-1));
				goToPlayer(hm);
			}
		});
		
		list.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {}
			@Override
			public void onScroll(PLA_AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!searching) {
					// Load the next page when the end of the list comes into view
					if (firstVisibleItem > 1 && firstVisibleItem + 1 + visibleItemCount > totalItemCount) {
						// With 21 items, first visible 15 and 6 visible, 15+1+6=22 > 21, so a load
						// starts. The firstVisibleItem > 1 test keeps a short first screen from
						// loading at once.
						if (boolCargarMas) {
							initUpdateList();
						}
					} else {
						// Scrolling back out of the end region re-arms loading after an empty page
						// turned it off.
						boolCargarMas = true;
					}
				}
			}
		});
		
		swipe.setOnRefreshListener(new SwipeRefreshLayoutOverlay.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipe.setRefreshing(true);
				start = 1;
				firstLoad = true;
				searching = false;
				// The pending task is cancelled and searching reset before the list is cleared, so
				// its page is not mixed into the fresh one and initUpdateList is not blocked.
				if (task != null) task.cancel(false);
				hmList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				initUpdateList();
			}
		});
		
	}
	
	
	@Override
	public void onResume() {
		super.onResume();

		// A positive "type" argument redirects to the profile tab for the uid in "id" instead of
		// reloading. Both values are then set to -1, so the redirect happens once.
		if(getArguments()!=null && getArguments().containsKey("type") && 
			getArguments().getInt("type",0)>0){
			
			Bundle b = new Bundle();
			b.putInt("uid", getArguments().getInt("id",0));
			((DalrirexTabs)getActivity()).loadFragment(DalrirexTabs.TAB_PERFIL, R.id.tab_perfil, Perfil.class, b);
			getArguments().putInt("type", -1);
			getArguments().putInt("id", -1);
		}else{
			// A leftover positive "id" is marked -1 so a later resume does not act on it.
			if(getArguments()!=null && getArguments().containsKey("id") && 
				getArguments().getInt("id",0)>0){
				getArguments().putInt("id", -1);
			}
			// In every other case each resume reloads the timeline from the first item, and the
			// list stays hidden until results arrive; a page still loading is dropped.
			firstLoad = true;
			start = 1;
			searching = false;
			if (task != null) task.cancel(false);
			hmList.clear();
			list.setVisibility(View.INVISIBLE);
			initUpdateList();
		}
	}
	
	@SuppressLint("NewApi")
	public void initUpdateList() {
		// A call while a load is running does nothing, so a page is never requested twice.
		if (!searching) {
			searching = true;
			startProgressBar.setVisibility(View.VISIBLE);
			
			// On Honeycomb and later the task runs on the thread pool executor instead of the
			// default one. start and limit are boxed as Integer and cast back in doInBackground.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) task = new GetTimelineTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, start, limit);
			else task = new GetTimelineTask().execute(start, limit);
		}
	}
	
	private class GetTimelineTask extends AsyncTask<Object, String, GetTimelineResponse> {
		
		@Override
		protected GetTimelineResponse doInBackground(Object... params) {
			GetTimelineRequest getTimeline = new GetTimelineRequest();
		    GetTimelineResponse response = getTimeline.execute((Integer)params[0], (Integer)params[1], GetTimelineResponse.class);
			return response;
		}
		
		@Override
		protected void onPostExecute(GetTimelineResponse result) {
			// On a null or error response nothing is appended and boolCargarMas keeps its value,
			// but the flags below are still reset so another load can start.
			if (result!=null && result.error == null) {
				HashMap<String, String> hm = null;
				HashMap<String, String> hmToReturn = null;
				for (int i = 0; i < result.timeline.size(); i++) {
					hm = new HashMap<String, String>();
					
					Video video = result.timeline.get(i);
					User user = video.user;
					
					hm.put("vid", video.id.toString());
					hm.put("title", video.title);
					hm.put("description", video.description);
					hm.put("followers", video.followers.toString());
					hm.put("thumbnail", video.thumbnail);
					hm.put("url", video.video);
					hm.put("urlShare", video.url);
					// Missing optional fields get fixed defaults, so goToPlayer can parse plays as
					// a number and the flags as booleans.
					hm.put("plays", video.plays!=null ? video.plays.toString() : "0");
					hm.put("duration", video.duration!=null ? video.duration : "00:00");
					hm.put("starred", video.starred!=null ? video.starred.toString() : "false");
					hm.put("created_at", video.created_at!=null ? video.created_at.toString() : "1990-01-01 00:00:00");
					
					hm.put("uid", user.id.toString());
					hm.put("user_name",	user.username);
					hm.put("user_picture", user.avatar);
					
					hm.put("user_following",(user.following!=null ? user.following.toString() : "false"));
					hm.put("like", (video.like!=null ? video.like.toString() : "false"));
					hm.put("category_id", (video.category!=null && video.category.id!=null ? video.category.id.toString() : "0"));
					
					// Tags are stored as tag0, tag1 and so on, and tagsCount records how many.
					// goToPlayer reads them back with the same keys.
					for (int j = 0; j < video.tags.size(); j++) {
						hm.put("tag" + j, video.tags.get(j).name);
					}
					
					hm.put("tagsCount", String.valueOf(video.tags.size()));
					
					hmList.add(hm);
					
					// When a positive "vid" argument matches this video, the map is remembered and
					// the argument is set to -1, so the player opens only once, after the whole
					// page is added.
					if(getArguments()!=null && getArguments().containsKey("vid") && 
						getArguments().getInt("vid",0)>0 && 
						hm.get("vid").equals(String.valueOf(getArguments().getInt("vid",0)))){
						hmToReturn = hm;
						getArguments().putInt("vid", -1);
					}
					
					start++;
				}
				
				if(hmToReturn!=null){goToPlayer(hmToReturn);}
				
				list.setVisibility(View.VISIBLE);
				
				if (firstLoad) {
					adapter = new DiscoverGridViewAdapter(getActivity(), hmList, Discover.this);
					list.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				
				// An empty page stops scroll loading until the user scrolls out of the end region.
				boolCargarMas = (result.timeline.size() > 0) ? true : false;
				
			}
			
			// The refresh indicator is left alone on the first load in this fragment and
			// cleared on later loads, failed ones too.
			if (!firstInActivity) {
				swipe.setRefreshing(false);
			}
			firstInActivity = false;
			
			searching = false;
			firstLoad = false;
			startProgressBar.setVisibility(View.GONE);
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgSearch:
				// Both buttons need an open session. Without one, InicioSesion is started instead
				// of switching the home tab.
				if(DalrirexApplication.sessionOpened()){
					((DalrirexTabs)getActivity()).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, Busqueda.class, null);
				}else{
					Intent i = new Intent(getActivity(),InicioSesion.class);
					getActivity().startActivity(i);
				}
				break;
			case R.id.addFriend:
				if(DalrirexApplication.sessionOpened()){
					((DalrirexTabs)getActivity()).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, EncontrarAmigos.class, null);
				}else{
					Intent i = new Intent(getActivity(),InicioSesion.class);
					getActivity().startActivity(i);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Copies one timeline map into a Bundle for the Player fragment. uid, vid, followers, plays
	 * and tagsCount go through Integer.parseInt, which throws NumberFormatException on non-numeric
	 * text.
	 */
	public void goToPlayer(HashMap<String,String> hm){
		Bundle b = new Bundle();
		
		b.putInt("uid", Integer.parseInt(hm.get("uid")));
		b.putInt("vid", Integer.parseInt(hm.get("vid")));
		b.putString("title", hm.get("title"));
		b.putInt("followers", Integer.parseInt(hm.get("followers")));
		b.putString("description", hm.get("description"));
		b.putString("created_at", hm.get("created_at"));
		b.putString("thumbnail", hm.get("thumbnail"));
		b.putString("starred", hm.get("starred"));
		b.putString("duration", hm.get("duration"));
		b.putString("url", hm.get("url"));
		b.putString("urlShare", hm.get("urlShare"));
		b.putInt("plays", Integer.parseInt(hm.get("plays")));
		
		b.putString("user_name", hm.get("user_name"));
		b.putString("user_picture", hm.get("user_picture"));
		b.putBoolean("user_following", Boolean.parseBoolean(hm.get("user_following")));
		b.putBoolean("like", Boolean.parseBoolean(hm.get("like")));
		// onPostExecute always puts category_id, but it never puts event_id.
		b.putInt("category_id", (!Text.isEmpty(hm.get("category_id")) ? Integer.parseInt(hm.get("category_id")) : 0));
		b.putInt("event_id", (!Text.isEmpty(hm.get("event_id")) ? Integer.parseInt(hm.get("event_id")) : 0));
		b.putInt("tagsCount", Integer.parseInt(hm.get("tagsCount")));
		
		// Tags are copied up to the stored tagsCount, for example tag0 and tag1 when the count is
		// 2.
		for (int i = 0; i < Integer.parseInt(hm.get("tagsCount")); i++) {
			b.putString("tag" + i, hm.get("tag" + i));
		}
		
		((DalrirexTabs) getActivity()).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, Player.class, b);
	}
	
}
