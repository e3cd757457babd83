/*
 * Paged list of one user's own videos, built as a custom LinearLayout. Attaching inflates the
 * layout, reads uid and following from the arguments, and runs GetVideosTask. That task fetches
 * limit videos from position start in the background, then, on the UI thread, appends each one to
 * hmList as a map of strings. Scrolling near the end calls initUpdateList for the next page.
 * Tapping a row packs its map into a Bundle and opens Player in the home tab.
 */
package com.dalrirex.app;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrirex.adapter.PerfilVideosAdapter;
import com.dalrirex.obj.User;
import com.dalrirex.obj.Video;
import com.dalrirex.util.Text;
import com.dalrirex.ws.request.GetUserVideosRequest;
import com.dalrirex.ws.response.GetUserVideosResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class PerfilPageVideo1 extends LinearLayout {
  private RelativeLayout progressBar;
  private TextView emptyVideo;
  /**
   * firstLoad stays true until the first successful page creates the adapter. boolCargarMas says
   * whether another page may be requested. searching is true while a request is running. following
   * comes from the arguments and is sent to the player for every row.
   */
  private Boolean firstLoad = true, boolCargarMas = true, searching = false, following = false;
  private ListView videoList;
  private ArrayList<HashMap<String, String>> hmList = new ArrayList<HashMap<String, String>>();
  private PerfilVideosAdapter adapter;
  /**
   * start is the 1-based position of the next video to request and grows by one per video
   * received, so after a full first page of 20 it is 21. limit is the page size.
   */
  private Integer uid, start = 1, limit = 20;
  private Bundle activityArguments;
  
  public PerfilPageVideo1(Context context, Bundle args) {
    super(context);
    
    activityArguments = args;
  }
  
  @Override
  public void onAttachedToWindow () {
    super.onAttachedToWindow();
    
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.perfil_page_video1, this);
    
    Bundle extras = activityArguments;
    
    videoList = (ListView) this.findViewById(R.id.videoList);
    progressBar = (RelativeLayout) this.findViewById(R.id.loadingPerfilImgPanel);
    emptyVideo = (TextView) this.findViewById(R.id.emptyVideo);
    
    setListeners();
    progressBar.setVisibility(View.VISIBLE);
    
    // getInt yields 0 when the bundle holds no uid.
    uid = extras.getInt("uid");
    following = extras.getBoolean("following");
    
    new GetVideosTask().execute(uid);
  }
  
  public void setListeners() {
    videoList.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The position indexes hmList directly; this matches because the adapter is built over
          // that same list.
          HashMap<String, String> video = hmList.get(position);
          
          Bundle extras = new Bundle();
          
          // Numeric fields are parsed back from the strings onPostExecute stored. Plays falls back
          // to "0" there when absent.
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
          extras.putBoolean("user_following", following);
          extras.putBoolean("like", Boolean.parseBoolean(video.get("like")));
          extras.putInt("event_id", Text.isEmpty(video.get("event_id")) ? 0 : Integer.parseInt(video.get("event_id")));
          extras.putInt("category_id", Text.isEmpty(video.get("category_id")) ? 0 : Integer.parseInt(video.get("category_id")));
          extras.putInt("tagsCount", Integer.parseInt(video.get("tagsCount")));
          
          // Tags are copied under the same tag0, tag1, … keys, tagsCount of them, so the player
          // can read them back by index.
          for (int i = 0; i < Integer.parseInt(video.get("tagsCount")); i++) {
            extras.putString("tag" + i, video.get("tag" + i));
          }
          
          ((DalrirexTabs)getContext()).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, Player.class, extras);
      }
    });
    
    videoList.setOnScrollListener(new android.widget.AbsListView.OnScrollListener()
    {
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
        if( !searching )
        {
          // Nothing loads while the list is near the top. Example: with 20 rows, firstVisibleItem
          // 14 and 6 visible, shownItems is 21 > 20 and the next page is requested. With
          // firstVisibleItem 13 it is 20, and nothing happens.
          if ( firstVisibleItem > 1)
          {
              int shownItems = firstVisibleItem + 1 + visibleItemCount;
              // Load the next page when the end of the list comes into view
              if(shownItems > totalItemCount && boolCargarMas) 
              {
                  initUpdateList();
              }
          }
        }
        else
        {
          // While a request runs the flag is held true. onPostExecute then sets its real value
          // from the size of the returned page.
          boolCargarMas = true;
        }
      }
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState)
      {
      }
    });
  }
  
  public void initUpdateList( )
  {
    // The searching check keeps repeated scroll events from starting a second request before the
    // first returns.
    if( !searching )
    {
      searching = true;
      progressBar.setVisibility(View.VISIBLE);
      videoList.setVisibility( View.VISIBLE );
      
      new GetVideosTask().execute(uid);
    }
  }
  
  private class GetVideosTask extends AsyncTask< Object, Integer, GetUserVideosResponse > {
    @Override
    protected GetUserVideosResponse doInBackground(Object... params) {
      GetUserVideosRequest request = new GetUserVideosRequest();
      // Runs off the UI thread and reads start and limit as they are at this moment. start only
      // moves in onPostExecute, after the request finishes.
      GetUserVideosResponse resp = request.execute((Integer)params[0], start, limit, GetUserVideosResponse.class);
      
      return resp;
    }
    
    @Override
    protected void onPostExecute(GetUserVideosResponse result) {
      // A null result, or one carrying an error, leaves the list unchanged; it only ends the
      // request, so a later scroll asks again.
      if (result != null && result.error == null) {
        // Each video becomes a map of strings. Absent optional values get defaults such as "0",
        // "false" or "00:00", so the click handler's parsing has text to work on.
        for (int i = 0; i < result.videos.size(); i ++) {
          HashMap<String, String> hm = new HashMap<String, String>();
          
          Video video = result.videos.get(i);
          User user = video.user;
          
          hm.put("vid", video.id.toString());
          hm.put("title", video.title);
          hm.put("description", video.description);
          hm.put("followers", video.followers.toString());
          hm.put("thumbnail", video.thumbnail);
          hm.put("url", video.video);
          hm.put("urlShare", video.url);
          hm.put("plays", video.plays != null ? video.plays.toString() : "0");
          hm.put("duration", video.duration != null ? video.duration : "00:00");
          hm.put("starred", video.starred != null ? video.starred.toString() : "false");
          hm.put("created_at", video.created_at != null ? video.created_at.toString() : "1990-01-01 00:00:00");
          
          hm.put("uid", user.id.toString());
          hm.put("user_name", user.username);
          hm.put("user_picture", user.avatar);
          hm.put("user_following", user.following != null ? user.following.toString() : "false");
          
          hm.put("like", video.like != null ? video.like.toString() : "false");
          
          hm.put("category_id", video.category != null && video.category.id != null ? video.category.id.toString() : "0");
          
          hm.put("event_id", video.event != null && video.event.id != null ? video.event.id.toString() : "0");
          
          for (int j = 0; j < video.tags.size(); j++) {
            hm.put("tag" + j, video.tags.get(j).name);
          }
          
          hm.put("tagsCount", String.valueOf(video.tags.size()));
          
          hmList.add(hm);
          
          // start advances per video actually received, so a short final page of 7 moves it from
          // 21 to 28.
          start = start + 1;
        }
        
        if( firstLoad )
        {
          // The adapter wraps hmList itself, so later pages appended to that list show up after
          // notifyDataSetChanged.
          adapter = new PerfilVideosAdapter((Activity)getContext(), hmList);
          videoList.setAdapter(adapter);
          progressBar.setVisibility(View.GONE);
        }
        else
        {
          adapter.notifyDataSetChanged();
          progressBar.setVisibility(View.GONE);
        }
        
        // The empty label depends on the whole list, not on this page, so it appears only when the
        // user has no videos at all.
        if (hmList.size() == 0) {
          emptyVideo.setVisibility(View.VISIBLE);
        } else {
          emptyVideo.setVisibility(View.GONE);
        }
        
        searching = false;
        firstLoad = false;
        // An empty page ends paging. With boolCargarMas false, onScroll never calls
        // initUpdateList, and the flag is only reset while a request runs.
        boolCargarMas = result.videos.size() > 0 ? true : false;
      } else {
        // start is untouched here, so the next trigger asks for the same page again.
        searching = false;
        progressBar.setVisibility(View.GONE);
      }
    }
  }
}
