/*
 * Paged list of a user's favourite videos, built as a custom LinearLayout. Attaching inflates the
 * layout, reads uid from the arguments and runs GetVideosTask. That task fetches limit favourites
 * from position start in the background, then, on the UI thread, appends each one to hmList as a
 * map of strings. Scrolling near the end calls initUpdateList for the next page. The searching
 * flag allows one such request at a time, and boolCargarMas stops paging after an empty page.
 * Tapping a row opens Player in the home tab with that row's values.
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
import com.dalrirex.ws.request.GetUserFavouritesVideosRequest;
import com.dalrirex.ws.response.GetUserFavouritesVideosResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class PerfilPageVideo2 extends LinearLayout {
  private RelativeLayout progressBar;
  private ListView videoList;
  private ArrayList<HashMap<String, String>> hmList = new ArrayList<HashMap<String, String>>();
  private PerfilVideosAdapter adapter;
  private TextView emptyVideo;
  /**
   * firstLoad marks that no adapter exists yet. boolCargarMas allows another page. searching marks
   * a running request. following is read from the arguments, but rows use their own flag instead.
   */
  private Boolean firstLoad = true, boolCargarMas = true, searching = false, following = false;
  private Integer uid;
  /**
   * start is the 1-based position of the next favourite to request, and it grows once per item
   * received. limit caps each page at 20.
   */
  private Integer start = 1, limit = 20;
  private Bundle activityArguments;
  
  public PerfilPageVideo2(Context context, Bundle args) {
    super(context);
    
    activityArguments = args;
  }
  
  public void setListeners() {
    videoList.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // hmList is the adapter's own list, so the clicked position maps straight to its entry.
        HashMap<String, String> video = hmList.get(position);
        
        Bundle extras = new Bundle();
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
        // The following flag comes from the row's own user value, stored by onPostExecute with
        // "false" as its default.
        extras.putBoolean("user_following", Boolean.parseBoolean(video.get("user_following")));
        extras.putBoolean("like", Boolean.parseBoolean(video.get("like")));
        // Empty event or category ids become 0 rather than failing to parse.
        extras.putInt("event_id", Text.isEmpty(video.get("event_id")) ? 0 : Integer.parseInt(video.get("event_id")));
        extras.putInt("category_id", Text.isEmpty(video.get("category_id")) ? 0 : Integer.parseInt(video.get("category_id")));
        extras.putInt("tagsCount", Integer.parseInt(video.get("tagsCount")));
        
        // Copies tagsCount tags under keys tag0 to tagN-1, matching how onPostExecute stored them.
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
          // Example: with 40 rows, firstVisibleItem 33 and 7 visible, shownItems is 41 > 40, so
          // the next page loads. Rows near the top (firstVisibleItem 0 or 1) never trigger it.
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
          // Held true during a request. The page size set in onPostExecute decides whether paging
          // continues.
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
    // Ignored while a request is in flight, so fast scrolling starts at most one fetch at a time.
    if( !searching )
    {
      searching = true;
      progressBar.setVisibility(View.VISIBLE);
      
      new GetVideosTask().execute(uid);
    }
  }
  
  @Override
  public void onAttachedToWindow () {
    super.onAttachedToWindow();
    
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.perfil_page_video2, this);
    
    videoList = (ListView) this.findViewById(R.id.videoList2);
    progressBar = (RelativeLayout) this.findViewById(R.id.loadingPerfilImgPanel2);
    emptyVideo = (TextView) this.findViewById(R.id.emptyVideo2);
    
    Bundle extras = activityArguments;
    uid = extras.getInt("uid");
    following = extras.getBoolean("following");
    
    setListeners();
    
    new GetVideosTask().execute(uid);
  }
  
  private class GetVideosTask extends AsyncTask< Object, Integer, GetUserFavouritesVideosResponse > {
    @Override
    protected GetUserFavouritesVideosResponse doInBackground(Object... params) {
      GetUserFavouritesVideosRequest request = new GetUserFavouritesVideosRequest();
      // params[0] is the uid. start and limit are read on the background thread and change only
      // after the result arrives.
      GetUserFavouritesVideosResponse resp = request.execute((Integer)params[0], start, limit, GetUserFavouritesVideosResponse.class);
      
      return resp;
    }
    
    @Override
    protected void onPostExecute(GetUserFavouritesVideosResponse result) {
      // A null or error result leaves the list unchanged and only ends the request.
      if (result != null && result.error == null) {
        // Each favourite becomes a map of strings. Nullable fields get defaults so later parsing
        // in the click handler has values.
        for (int i = 0; i < result.videos.size(); i++) {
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
          
          // After a first page of 20 and a second of 5, start has gone from 1 to 26.
          start = start + 1;
        }
        
        
        // The list is made visible on every successful load, even an empty one.
        videoList.setVisibility(View.VISIBLE);
        if( firstLoad ) {
          // The first adapter wraps hmList, so later pages only need notifyDataSetChanged.
          adapter = new PerfilVideosAdapter((Activity)getContext(), hmList);
          videoList.setAdapter(adapter);
        }else {
          adapter.notifyDataSetChanged();
          progressBar.setVisibility(View.GONE);
        }
        
        // Shown only when no favourites have been loaded across all pages.
        if (hmList.size() == 0) {
          emptyVideo.setVisibility(View.VISIBLE);
        } else {
          emptyVideo.setVisibility(View.GONE);
        }
        
        searching = false;
        firstLoad = false;
        // A page with no items sets this false, and since onScroll then never starts a request,
        // paging stops for good.
        boolCargarMas = result.videos.size() > 0 ? true : false;
      } else {
        // start and hmList keep their values, so a later scroll asks for the same page again.
        searching = false;
        progressBar.setVisibility(View.GONE);
      }
    }
  }
}
