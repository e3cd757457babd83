/*
 * Search screen that first lists stored recent searches and, once a query runs, asks a web service
 * for matching videos or users and pages through the results as the user scrolls. A query starts
 * from the keyboard search action or from a tap on a recent search. Both reset state and call
 * selectFilter, which clears the results and starts a GetVideosTask or GetUsersTask through
 * initUpdateList or initUpdateUserList. The tasks append rows to hmVideoList or hmUserList on the
 * UI thread and advance start. The searching flag keeps one request in flight at a time, and
 * boolCargarMas stops paging after an empty page.
 */
package com.dalrirex.app;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dalrirex.adapter.BusquedaAdapter;
import com.dalrirex.adapter.DiscoverGridViewAdapter;
import com.dalrirex.adapter.EncontrarAmigosAdapter;
import com.dalrirex.component.multicolumn.MultiColumnPullToRefreshListView;
import com.dalrirex.component.multicolumn.PLA_AbsListView;
import com.dalrirex.component.multicolumn.PLA_AdapterView;
import com.dalrirex.db.WouzeeData;
import com.dalrirex.obj.Searches;
import com.dalrirex.obj.User;
import com.dalrirex.obj.Video;
import com.dalrirex.util.Database;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.SearchUsersRequest;
import com.dalrirex.ws.request.SearchVideoRequest;
import com.dalrirex.ws.response.SearchUsersResponse;
import com.dalrirex.ws.response.SearchVideoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class Busqueda extends DalrirexFragment implements View.OnClickListener {

	private LinearLayout layout_buscar;
	private LinearLayout layout_reciente;
	private RelativeLayout progress;
	private Button btnVideos;
	private Button btnUsers;
	private EditText txtBuscar;
	private BusquedaAdapter adapter;
	private TextView txtNoItems;

	private ListView historicList;
	/**
	 * One map per recent search, under the key "search"; its indexes match the rows of
	 * historicList, which the delete and click handlers rely on.
	 */
	private ArrayList<HashMap<String, String>> hmHistoricList;

	private MultiColumnPullToRefreshListView videoList;
	private ArrayList<HashMap<String, String>> hmVideoList = new ArrayList<HashMap<String, String>>();
	private DiscoverGridViewAdapter videosAdapter;
	private ListView usersList;
	private ArrayList<HashMap<String, String>> hmUserList = new ArrayList<HashMap<String, String>>();
	private EncontrarAmigosAdapter usersAdapter;

	/**
	 * True while the videos filter is the current one; selectFilter compares the requested filter
	 * against it to skip redundant switches.
	 */
	Boolean tabVideos = false;

	/**
	 * One-based offset of the next result to request; each received item adds one, so after a
	 * first page of 20 items it is 21.
	 */
	private int start = 1;
	/**
	 * Page size sent with every request.
	 */
	private int limit = 20;

	/**
	 * firstLoad tells a task to bind a new adapter instead of notifying the old one; searching
	 * blocks a second request while one is running.
	 */
	private Boolean firstLoad = true, searching = false;

	/**
	 * Set to false after a page with no items, so scrolling to the end stops requesting more.
	 */
	private Boolean boolCargarMas=true;
	/**
	 * Last started request, kept so selectFilter can cancel it when the filter changes.
	 */
	private AsyncTask<?, ?, ?> task;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.busqueda, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views are found through the activity, so this lookup needs the fragment's view already
		// attached, which holds by the time onActivityCreated runs.
		Button btnCancelar = (Button) getActivity().findViewById(R.id.btn_cancelar);
		ImageView btnEdittext = (ImageView) getActivity().findViewById(R.id.edittext_cancel);

		txtBuscar = (EditText) getActivity().findViewById(R.id.edittext_buscar);
		historicList = (ListView) getActivity().findViewById(R.id.list_busqueda);
		videoList = (MultiColumnPullToRefreshListView) getActivity().findViewById(R.id.video_list);
		usersList = (ListView) getActivity().findViewById(R.id.user_list);

		progress = (RelativeLayout) getActivity().findViewById(R.id.loadingStartImgPanel);

		layout_reciente = (LinearLayout) getActivity().findViewById(R.id.layoutReciente);
		layout_buscar = (LinearLayout) getActivity().findViewById(R.id.layoutBuscar);

		btnVideos = (Button) getActivity().findViewById(R.id.busqueda_videos);
		btnUsers = (Button) getActivity().findViewById(R.id.busqueda_users);

		txtNoItems = (TextView) getActivity().findViewById(R.id.no_items);

		btnUsers.setOnClickListener(this);
		btnVideos.setOnClickListener(this);
		btnCancelar.setOnClickListener(this);
		btnEdittext.setOnClickListener(this);

		// Recent searches are shown and the results layout is hidden until a query runs.
		layout_reciente.setVisibility(View.VISIBLE);
		layout_buscar.setVisibility(View.GONE);

		setListeners();
		populateList();
	}

	/*
	 * Inicia los listeners para los componentes
	 */
	public void setListeners() {

		// A long press toggles the row's delete button, the second child of the row layout, with a
		// slide animation; returning true consumes the long press so the row's normal click does
		// not also fire.
		historicList.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {

				LinearLayout layout = (LinearLayout) view;
				final Button b = (Button) layout.getChildAt(1);

				if (b.getVisibility() == View.VISIBLE) {

					Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right);
					b.startAnimation(animation);
					b.setVisibility(View.GONE);

				} else {

					b.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left);
					b.startAnimation(animation);

					// The row position goes into the button tag, so the click handler reads the
					// index the row had when the button was shown.
					b.setTag(position);
					b.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(final View v) {
							HashMap<String, String> map = hmHistoricList.get((Integer) v.getTag());
							// The stored search is deleted by its text, and then the row is
							// animated out and removed from hmHistoricList.
							WouzeeData.deleteSearch(getActivity(), map.get("search"));
							v.setVisibility(View.GONE);
							removeListItem(view, (Integer) v.getTag());
						}
					});
				}

				return true;
			}
		});

		historicList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DalrirexApplication.hideSoftKeyboard(getActivity());
				progress.setVisibility(View.VISIBLE);
				layout_reciente.setVisibility(View.GONE);
				layout_buscar.setVisibility(View.VISIBLE);
				firstLoad = true;
				searching = false;
				// The text is read from the tapped entry before the clear below, which would
				// otherwise empty the list first.
				txtBuscar.setText(hmHistoricList.get(position).get("search"));
				if (hmHistoricList != null) {
					hmHistoricList.clear();
				}
				// Setting tabVideos to false makes selectFilter(true) pass its early return, so
				// videos always load even if the videos filter was already selected.
				tabVideos = false;
				selectFilter(true);
			}
		});

		txtBuscar.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled; returning false leaves the event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					// Without an open session the login screen opens and no search runs.
					if (!DalrirexApplication.sessionOpened()) {
						Intent i = new Intent(getActivity(), InicioSesion.class);
						getActivity().startActivity(i);
					} else {
						DalrirexApplication.hideSoftKeyboard(getActivity());
						progress.setVisibility(View.VISIBLE);
						layout_reciente.setVisibility(View.GONE);
						layout_buscar.setVisibility(View.VISIBLE);
						firstLoad = true;
						searching = false;
						if (hmHistoricList != null) {
							hmHistoricList.clear();
						}
						tabVideos = false;
						selectFilter(true);

						// The query is stored as a Searches row so that it appears in the recent
						// list the next time populateList runs.
						Searches search = new Searches();
						search.setSearch(txtBuscar.getText().toString());

						SQLiteDatabase db = DalrirexApplication.getDbWritable(DalrirexApplication.context);
						Database.saveData(db, search);
					}
				}
				return false;
			}
		});

		videoList.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {

				// Click positions in this list are one higher than the map index, so position 1
				// reads the first map.
				HashMap<String, String> video = hmVideoList.get(position - 1);

				Bundle extras = new Bundle();
				// Integer.parseInt throws on missing or non-numeric text, so this relies on
				// GetVideosTask writing numeric strings; plays, for example, defaults to "0"
				// there.
				extras.putInt("uid", Integer.parseInt(video.get("uid")));
				extras.putInt("vid", Integer.parseInt(video.get("vid")));
				extras.putString("title", video.get("title"));
				extras.putInt("followers", Integer.parseInt(video.get("followers")));
				extras.putString("description", video.get("description"));
				extras.putString("created_at", video.get("created_at"));
				extras.putString("thumbnail", video.get("thumbnail"));
				extras.putString("starred", video.get("starred"));
				extras.putString("duration", video.get("duration"));
				extras.putString("url", video.get("url"));
				extras.putString("urlShare", video.get("urlShare"));
				extras.putInt("plays", Integer.parseInt(video.get("plays")));
				extras.putString("user_name", video.get("user_name"));
				extras.putString("user_picture", video.get("user_picture"));
				extras.putBoolean("user_following", Boolean.parseBoolean(video.get("user_following")));
				extras.putBoolean("like", Boolean.parseBoolean(video.get("like")));
				// An empty category_id becomes 0 instead of being parsed.
				extras.putInt("category_id", !Text.isEmpty(video.get("category_id")) ? Integer.parseInt(video.get("category_id")) : 0);
				extras.putInt("tagsCount", Integer.parseInt(video.get("tagsCount")));
				// Tags are copied under the keys tag0 to tagN-1, with N taken from tagsCount,
				// which matches the keys GetVideosTask writes.
				for (int i=0; i < Integer.parseInt(video.get("tagsCount")); i++)
					extras.putString("tag" + i, video.get("tag" + i));

				((DalrirexTabs) getActivity()).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, Player.class, extras);
			}
		});

		videoList.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(PLA_AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
				if (!searching) {
					// Loads the next page near the end of the list. For example, with 20 items and
					// 6 visible, a first visible item of 14 gives 14+1+6=21, which is more than
					// 20, so it loads; at 13 the sum is 20 and it does not.
					if (firstVisibleItem > 1 && firstVisibleItem+1+visibleItemCount > totalItemCount) {
						if(boolCargarMas){
							initUpdateList();
						}
					}else {
						// Scrolling away from the end re-enables paging, even after an empty page
						// turned it off.
						boolCargarMas=true;
					}

				}
			}
		});

		usersList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (!searching) {
					if (firstVisibleItem > 1 && firstVisibleItem+1+visibleItemCount > totalItemCount) {
						if(boolCargarMas){
							initUpdateUserList();
						}
					}
				} else {
					// In the user list the flag is reset only while a request is in flight, not
					// when the user scrolls away from the end.
					boolCargarMas=true;
				}
			}
		});

		usersList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// The position indexes hmUserList directly, and only the uid goes to the profile
				// screen.
				HashMap<String, String> user = hmUserList.get(pos);

				Bundle extras = new Bundle();
				extras.putInt("uid", Integer.parseInt(user.get("uid")));
				((DalrirexTabs) getActivity()).loadFragment(DalrirexTabs.TAB_PERFIL, R.id.tab_perfil, Perfil.class, extras);
			}
		});
	}

	/*
	 * Funcion que permite remover items de la lista
	 */
	protected void removeListItem(final View rowView, final int position){

	    // The row slides out first, and the data is removed 400 ms later so the animation can play
	    // before the adapter redraws.
	    final Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right);
	    rowView.startAnimation(animation);

	    final Handler handle = new Handler();
	    final Runnable runnable = new Runnable() {
	        @Override
	        public void run() {
	        	// Removal is by the index captured when the delete button was shown, and
	        	// notifyDataSetChanged redraws the list without that row.
	        	hmHistoricList.remove(position);
	    		adapter.notifyDataSetChanged();
	            animation.cancel();
	        }
	    };
	    handle.postDelayed(runnable, 400);
	} 

	/*
	 * Selecciona el filtro
	 */
	public void selectFilter(Boolean boolVideos){

		// Returns when the requested filter is already current; for example, selectFilter(true)
		// with tabVideos true does nothing and starts no request.
		if ((boolVideos && tabVideos) || (!boolVideos && !tabVideos)) 
			return;

		// The selected button gets white text and the unselected one grey.
		int textColorChecked = Color.parseColor("#FFFFFF");
		int textColorUnchecked = Color.parseColor("#BBBBBB");
		Boolean isVideos = false, isUsuarios = false;

		if(boolVideos){
			isVideos = true;
			tabVideos = true;
			usersList.setVisibility(View.GONE);
			videoList.setVisibility(View.VISIBLE);
		}else{
			isUsuarios = true;
			tabVideos = false;
			usersList.setVisibility(View.VISIBLE);
			videoList.setVisibility(View.GONE);
		}

		btnVideos.setBackgroundResource(isVideos ? R.drawable.home_left_btn_selected : R.drawable.home_left_btn_unselected);
		btnVideos.setTextColor(isVideos ? textColorChecked : textColorUnchecked);

		btnUsers.setBackgroundResource(isUsuarios ? R.drawable.home_right_btn_selected : R.drawable.home_right_btn_unselected);
		btnUsers.setTextColor(isUsuarios ? textColorChecked : textColorUnchecked);

		// Switching tabs restarts paging from offset 1 with both result lists empty, and drops a
		// request still running.
		firstLoad=true;
		start = 1;
		searching = false;
		// cancel(false) does not interrupt a running request, but AsyncTask then skips
		// onPostExecute, so stale results are not appended.
		if (task != null) task.cancel(false);

		hmVideoList.clear();
		hmUserList.clear();
		historicList.setVisibility(View.GONE);
		txtNoItems.setVisibility(View.GONE);

		if(boolVideos) {
			initUpdateList();
		} else {
			initUpdateUserList();
		}
	}
	
	/*
	 * Función que se encarga de consultar el servicio de videos
	 */
	public void initUpdateList() {
		// The flag is set before the task starts, so scroll callbacks that arrive in the meantime
		// cannot start a second request.
		if (!searching) {
			searching = true;
			videoList.setVisibility(View.VISIBLE);
			usersList.setVisibility(View.GONE);

			progress.setVisibility(View.VISIBLE);
			// Passes the current query text, offset and page size as the task parameters.
			task = new GetVideosTask().execute(txtBuscar.getText().toString(), start, limit);
		}
	}
	
	/*
	 * Función que se encarga de consultar el servicio de usuarios
	 */
	public void initUpdateUserList() {
		if (!searching) {
			searching = true;
			videoList.setVisibility(View.GONE);
			usersList.setVisibility(View.VISIBLE);
			progress.setVisibility(View.VISIBLE);
			task = new GetUsersTask().execute(txtBuscar.getText().toString(), start, limit);
		}
	}
	
	/*
	 * Tarea que se encarga de consultar el servicio de búsqueda de usuarios
	 */
	private class GetUsersTask extends AsyncTask<Object, Integer, SearchUsersResponse> {
		@Override
		protected SearchUsersResponse doInBackground(Object... params) {
			SearchUsersRequest searchUsers = new SearchUsersRequest();
			// The offset and page size are read from the fields when the background work runs.
			SearchUsersResponse response = searchUsers.execute((String) params[0], start, limit, SearchUsersResponse.class);
			return response;
		}

		@Override
		protected void onPostExecute(SearchUsersResponse response) {
			// Success is the string "true"; on failure only the flag and spinner are reset, and
			// earlier results stay.
			if (response != null && response.success.equals("true")) {

				if (firstLoad) {
					// On a first load a fresh list replaces hmUserList, and the adapter created
					// below is bound to that new list.
					hmUserList = new ArrayList<HashMap<String, String>>();
				}

				for (int i = 0; i < response.users.size(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					User user = response.users.get(i).user;

					map.put("uid", user.id.toString());
					map.put("userName", user.username);
					map.put("avatar", user.avatar);
					map.put("numVideos", user.count.videos.toString());
					map.put("following", response.users.get(i).following != null ? response.users.get(i).following.toString() : "false");
					map.put("creationDate", user.created_at);

					hmUserList.add(map);
					// For example, 20 users received from start 1 leave start at 21 for the next
					// page.
					start++;
				}

				progress.setVisibility(View.GONE);

				if (firstLoad) {
					usersAdapter = new EncontrarAmigosAdapter(getActivity(), hmUserList, Busqueda.this, "");
					usersList.setAdapter(usersAdapter);
				} else {
					usersAdapter.notifyDataSetChanged();
				}

				searching = false;
				firstLoad = false;
				// An empty page turns off paging until a scroll away from the end turns it back
				// on.
				if(response.users.size()>0){
					boolCargarMas=true;
				}else{
					boolCargarMas=false;
				}

				// The no-items message depends on the whole list being empty, not just the last
				// page.
				if (hmUserList.size()==0) {
					txtNoItems.setVisibility(View.VISIBLE);
				} else {
					txtNoItems.setVisibility(View.GONE);
				}
			} else {
				searching = false;
				progress.setVisibility(View.GONE);
			}
		}
	}
	
	/*
	 * Tarea que se encarga de consultar el servicio de búsqueda de videos
	 */
	private class GetVideosTask extends AsyncTask<Object, String, SearchVideoResponse> {

		@Override
		protected SearchVideoResponse doInBackground(Object... params) {
			SearchVideoRequest getVideos = new SearchVideoRequest();
			SearchVideoResponse response = getVideos.execute((String) params[0], (Integer) params[1], (Integer) params[2], SearchVideoResponse.class);
			return response;
		}

		@Override
		protected void onPostExecute(SearchVideoResponse response) {
			// A response with no error object counts as a success.
			if (response != null && response.error == null) {
				for (int i = 0; i < response.videos.size(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					Video video = response.videos.get(i);
					User user = video.user;

					map.put("vid", video.id.toString());
					map.put("title", video.title);
					map.put("description", video.description);
					map.put("followers", video.followers.toString());
					map.put("thumbnail", video.thumbnail);
					map.put("url", video.video);
					map.put("urlShare", video.url);
					// Missing plays, duration, starred, following and like values get defaults so
					// the click handler always finds a value to read or parse.
					map.put("plays", video.plays != null ? video.plays.toString() : "0");
					map.put("duration", video.duration != null ? video.duration : "00:00");
					map.put("starred", video.starred != null ? video.starred.toString() : "false");
					map.put("created_at", video.created_at.toString());

					map.put("uid", user.id.toString());
					map.put("user_name", user.username);
					map.put("user_picture", user.avatar);
					map.put("user_following", user.following != null ? user.following.toString() : "false");
					map.put("like", video.like != null ? video.like.toString() : "false");

					map.put("category_id", (video.category != null && video.category.id != null) ? video.category.id.toString() : "0");

					for(int a=0; a<video.tags.size(); a++)
						map.put("tag" + a, video.tags.get(a).name);
					map.put("tagsCount", String.valueOf(video.tags.size()));

					// Rows are appended to the list that selectFilter cleared, so pages accumulate
					// until the filter changes or a new search starts.
					hmVideoList.add(map);
					start++;
				}

				progress.setVisibility(View.GONE);

				if (firstLoad) {
					videosAdapter = new DiscoverGridViewAdapter(getActivity(), hmVideoList, Busqueda.this);
					videoList.setAdapter(videosAdapter);
				} else {
					videosAdapter.notifyDataSetChanged();
				}

				searching = false;
				firstLoad = false;
				if(response.videos.size()>0){
					boolCargarMas=true;
				}else{
					boolCargarMas=false;
				}


				if (hmVideoList.size()==0) {
					txtNoItems.setVisibility(View.VISIBLE);
				} else {
					txtNoItems.setVisibility(View.GONE);
				}
			} else {
				searching = false;
				progress.setVisibility(View.GONE);
			}
		}
	}
	
	/*
	 * Función que obtiene las búsquedas recientes almacenadas
	 */
	public void populateList() {

		hmHistoricList = new ArrayList<HashMap<String, String>>();

		// Rebuilds the recent list in the order getSearches returns, one map per stored search.
		Vector<Searches> list = WouzeeData.getSearches(getActivity());
		Searches search;

		for (int i = 0; i < list.size(); i++) {
			search = list.get(i);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("search", search.getSearch());

			hmHistoricList.add(map);
		}

		adapter = new BusquedaAdapter(getActivity(), hmHistoricList, this);
		historicList.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		// The clear icon empties the text box only; it leaves the current results and state as
		// they are.
		switch (v.getId()) {
		case R.id.edittext_cancel:
			txtBuscar.setText("");
			break;
		case R.id.btn_cancelar:
			DalrirexApplication.goBack();
			break;
		case R.id.busqueda_videos:
			selectFilter(true);
			break;
		case R.id.busqueda_users:
			selectFilter(false);
			break;
		}
	}
}
