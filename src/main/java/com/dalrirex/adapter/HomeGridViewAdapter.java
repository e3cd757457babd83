/*
 * Binds a list of video maps to a sectioned list in which each map is one section: a header row
 * with the uploader's picture, name and post age, and exactly one item row with thumbnail, title,
 * play and favourite counts and an inline VideoView. Each bound item holder is recorded in
 * DalrirexApplication.viewHolderList under its section, and the touch handlers and the holder's
 * callable use that registry to stop other visible videos before starting one. A single tap on the
 * thumbnail starts inline playback, a single tap on the video pauses or resumes it, and a double
 * tap on either sends a like or unlike request. AsyncTasks run those requests and then, on the
 * main thread, update the same map in place ("like", "followers", "plays") and animate the like
 * image. The share panel, the button and the header open other screens with extras built from that
 * map; share and header send a user with no open session to InicioSesion instead.
 */
package com.dalrirex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrirex.app.InicioSesion;
import com.dalrirex.app.Perfil;
import com.dalrirex.app.Player;
import com.dalrirex.app.R;
import com.dalrirex.app.ShareVideo;
import com.dalrirex.app.DalrirexApplication;
import com.dalrirex.app.DalrirexTabs;
import com.dalrirex.component.SectionedBaseAdapter;
import com.dalrirex.obj.ViewHolder;
import com.dalrirex.util.Text;
import com.dalrirex.util.Utils;
import com.dalrirex.ws.request.LikeVideoRequest;
import com.dalrirex.ws.request.PlayVideoRequest;
import com.dalrirex.ws.request.UnlikeVideoRequest;
import com.dalrirex.ws.response.LikeVideoResponse;
import com.dalrirex.ws.response.PlayVideoResponse;
import com.dalrirex.ws.response.UnlikeVideoResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class HomeGridViewAdapter extends SectionedBaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so every adapter instance shares it, and each constructor call replaces it with the
     * inflater of its own activity.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    Fragment fragment;
    /**
     * Counts ACTION_UP events inside the 250 ms double-tap window; one counter serves every row,
     * so a tap on one row followed quickly by a tap on another counts as a double tap.
     */
    public int tapCount = 0;
    AlertDialog alert;
    /**
     * Section key the callable reads from viewHolderList; nothing in this class changes it from
     * -1, so it must hold a bound section before vh.callable runs.
     */
    public int videoPos = -1;
    HashMap<String, String> actividad;
    /**
     * Set to true before a like or unlike task starts and cleared in that task's onPostExecute, so
     * at most one such request from this adapter is pending and further double taps are ignored
     * meanwhile.
     */
    public Boolean processing = false;

    public HomeGridViewAdapter(Activity activity, ArrayList<HashMap<String, String>> d,Fragment frag) {
        this.activity = activity;
        this.data=d;
        this.fragment = frag;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Rows are read straight from data by section index, so this and getItemId are not used to
     * find them.
     */
    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // One section per map in data, each with a single item row (see getCountForSection).
        return this.data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return 1;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        if (convertView == null) {
            // getting your layout
            convertView = inflater.inflate(R.layout.home_row, parent, false);
            vh = new ViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.home_item_title);
            vh.panelEnDirecto = (LinearLayout) convertView.findViewById(R.id.panelHomeEnDirecto);
            vh.lifes = (TextView) convertView.findViewById(R.id.home_item_lifes);
            vh.likes = (TextView) convertView.findViewById(R.id.home_item_likes);
            vh.videoImage = (ImageView) convertView.findViewById(R.id.video_image);
            vh.sharePanel = (LinearLayout) convertView.findViewById(R.id.homeVideoShare);
            vh.video = (LinearLayout) convertView.findViewById(R.id.video);
            vh.btnVideo = (Button) convertView.findViewById(R.id.btn_ver_video);
            vh.videoView = (VideoView) convertView.findViewById(R.id.videoView);
            vh.likeImage = (ImageView) convertView.findViewById(R.id.btnLike);

            // Stops every other visible video and starts the one at videoPos
            vh.callable = new Callable<Object>() {
    			@Override
    			public Object call() throws Exception {
    				// Looks up the row to start by videoPos; if that key has no holder, the
    				// holder.vid read in the loop fails.
    				final ViewHolder holder = DalrirexApplication.viewHolderList.get(videoPos);
    				// Visits keys 0 to size-1 of the registry and compares by vid, so the row
    				// being started keeps its current state while every other playing or visible
    				// video is stopped and hidden.
    				for(int i = 0; i < DalrirexApplication.viewHolderList.size(); i++){
    					ViewHolder h = DalrirexApplication.viewHolderList.get(i);
						if ((h.videoView.isPlaying() || h.videoView.getVisibility() == View.VISIBLE) && !holder.vid.equals(h.vid)){
							h.videoView.stopPlayback();
							h.videoView.setVisibility(View.INVISIBLE);
						}
					}
    		    	
    		    	// Redraws the list after the other rows' VideoViews have been changed.
    		    	notifyDataSetChanged();

					// An already playing video is left as is; otherwise the prepare listener is
					// set before start so the play report is sent once the media is ready.
					if(!holder.videoView.isPlaying()){
						holder.videoView.requestFocus();
						holder.videoView.setVisibility(View.VISIBLE);
						holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							
						@Override
						public void onPrepared(MediaPlayer mp) {
							// Sends the play report for this vid and bumps the "plays" value of
							// the map at videoPos.
							new ReprVideoTask().execute(Integer.parseInt(holder.vid),videoPos);
							}
						});
						// Start is handed to PlayVideoTask, whose onPostExecute calls start on the
						// main thread.
						new PlayVideoTask().execute(holder);
						Log.d("PLAYING", holder.title.getText().toString());
					}
	    			return null;
    			}
    		};
            
            
            // store the holder with the view.
            convertView.setTag(vh);
        } else {
            // avoid calling findViewById() on resource every time
            // just use the viewHolder
            vh = (ViewHolder) convertView.getTag();
        }
		// Recorded under the section being bound; because views are recycled, one holder can end
		// up stored under several section keys, and a later bind overwrites the entry.
		DalrirexApplication.viewHolderList.put(section, vh);
        // object item based on the section
        HashMap<String, String> video = data.get(section);
        vh.vid = video.get("vid"); 
		vh.title.setText(video.get("title"));
		vh.lifes.setText(video.get("plays") + " " + activity.getResources().getString(R.string.repr));
		vh.likes.setText(video.get("followers") + " " + activity.getResources().getString(R.string.favs));
        try{
        	// Caches the thumbnail for 1000*60*2 = 120000 ms, two minutes; if decoding runs out of
        	// memory a collection is requested and the row keeps whatever image it had.
        	UrlImageViewHelper.setUrlDrawable(vh.videoImage, video.get("thumbnail"), R.drawable.logo_wouzee_timeline, 1000*60*2);
    	}catch(OutOfMemoryError e){
            System.gc();
    	}
        // A duration of exactly "00:00" shows panelEnDirecto; any other value hides it.
        if(video.get("duration").equals("00:00"))
        	vh.panelEnDirecto.setVisibility(View.VISIBLE);
        else
        	vh.panelEnDirecto.setVisibility(View.GONE);
        // The path is set on every bind, so a recycled VideoView always points at its current
        // section's url.
        vh.videoView.setVideoPath(video.get("url"));
        vh.videoView.setTag(section);
        vh.videoView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_UP) {
		        	// The tag set above gives the section, which selects both the registered
		        	// holder and the map.
		        	final ViewHolder holder = DalrirexApplication.viewHolderList.get((Integer)v.getTag());
		        	final HashMap<String, String> video = data.get((Integer)v.getTag());
		        	// tapCount is shared by every row and both touch listeners. The first
		        	// ACTION_UP sets it to 1 and schedules r after 250 ms. A second ACTION_UP
		        	// inside that window makes it 2, toggles the like and resets it to 0, so r
		        	// then sees 0 and does nothing. Example: taps at 0 ms and 180 ms give a like;
		        	// a single tap pauses or resumes the video at 250 ms.
		        	tapCount++;
				    Handler handler = new Handler();      
				    Runnable r = new Runnable() {      
				        @Override        
				        public void run() {            
				            // Runs 250 ms after the first tap; a double tap has already reset
				            // tapCount to 0, so only a lone tap toggles pause and resume.
				            if (tapCount == 1) {                
				            	if(holder.videoView.isPlaying())
				            		holder.videoView.pause();
				            	else
				            		holder.videoView.start();
				            }            
				            tapCount = 0;        
				        }    
				    };
					if (tapCount == 1) {   
						// SINGLE CLICK  
				        handler.postDelayed(r, 250);
			        	// Returns false for the first tap of a pair and true for everything else.
			        	return false;
					} else if (tapCount == 2) {
						// DOUBLE CLICK
				        tapCount = 0;
				        // Skipped while an earlier like or unlike is pending; the tap is then
				        // lost, not queued.
				        if(!processing){
				        	processing = true;
		        	        // Only the exact string "false" sends a like; any other value sends an
		        	        // unlike. Task parameters are, in order, the vid as Integer, the map
		        	        // and the holder.
		        	        if(video.get("like").equals("false"))
		        	        	new LikeVideoTask().execute(Integer.parseInt(video.get("vid")), video, holder);
		        	        else
		        	        	new UnlikeVideoTask().execute(Integer.parseInt(video.get("vid")), video, holder);
				        }
					}
		        }
				return true;
			}
		});
        vh.videoImage.setTag(section);
        // Same tap counting as the video's listener, but a lone tap stops the other visible videos
        // and starts this row's inline video instead of toggling pause.
        vh.videoImage.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_UP) {
		        	final ViewHolder holder = DalrirexApplication.viewHolderList.get((Integer)v.getTag());
		        	final HashMap<String, String> video = data.get((Integer)v.getTag());
		        	tapCount++;
				    Handler handler = new Handler();      
				    Runnable r = new Runnable() {      
				        @Override        
				        public void run() {            
				            if (tapCount == 1) {                
				            	
				        		// Same stop loop as the callable, but the row to keep is taken
				        		// from this view's tag, not from videoPos.
				        		for(int i = 0; i < DalrirexApplication.viewHolderList.size(); i++){
				        			ViewHolder h = DalrirexApplication.viewHolderList.get(i);
				    				if ((h.videoView.isPlaying() || h.videoView.getVisibility() == View.VISIBLE) 
	    								&& !holder.vid.equals(h.vid)){
	    								h.videoView.stopPlayback();
	    								h.videoView.setVisibility(View.INVISIBLE);
	    							}
	    						}

				    	    	notifyDataSetChanged();
	
					    		if(!holder.videoView.isPlaying()){
					    			holder.videoView.requestFocus();
					    			holder.videoView.setVisibility(View.VISIBLE);
					    			holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					    				
			    					@Override
			    					public void onPrepared(MediaPlayer mp) {
			    						// The tag is passed as the section whose "plays" value
			    						// ReprVideoTask increments.
			    						new ReprVideoTask().execute(Integer.parseInt(holder.vid),(Integer)v.getTag());
		    					        }
			    					});
					    			new PlayVideoTask().execute(holder);
					    			Log.d("PLAYING", holder.title.getText().toString());
								}
				            }            
				            tapCount = 0;        
				        }    
				    };
					if (tapCount == 1) {   
						// SINGLE CLICK  
				        handler.postDelayed(r, 250);
			        	return false;
					} else if (tapCount == 2) {
						// DOUBLE CLICK
				        tapCount = 0;
				        if(!processing){
				        	processing = true;
		        	        if(video.get("like").equals("false"))
		        	        	new LikeVideoTask().execute(Integer.parseInt(video.get("vid")), video, holder);
		        	        else
		        	        	new UnlikeVideoTask().execute(Integer.parseInt(video.get("vid")), video, holder);
				        }
					}
		        }
				return true;
			}
		});
        vh.sharePanel.setTag(section);
        vh.sharePanel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Without an open session the login screen opens and nothing is shared.
				if( ! DalrirexApplication.sessionOpened()){
					Intent intent = new Intent(activity, InicioSesion.class);
					activity.startActivity(intent);
				} else {
					int position = (Integer) v.getTag();
					HashMap<String, String> video = data.get(position);
					
					Bundle extras = new Bundle();
					extras.putString("video_title", video.get("title"));
					extras.putString("video_description", video.get("description"));
					extras.putString("video_url", video.get("urlShare"));
					// No category is sent with the share, only an empty string.
					extras.putString("video_category", "");
					Intent i = new Intent(activity, ShareVideo.class);
					i.putExtras(extras);
					activity.startActivity(i);
				}
			}
		});
        // The button's tag is the holder itself, and the section is read from sharePanel's tag, so
        // sharePanel must be tagged in the same bind, as it is above.
        vh.btnVideo.setTag(vh);
        vh.btnVideo.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		ViewHolder holder = (ViewHolder) v.getTag();
        		int position = (Integer) holder.sharePanel.getTag();
        		HashMap<String, String> video = data.get(position);
        		Bundle extras = new Bundle();
        		// These numeric fields are parsed with Integer.parseInt, so a missing or
        		// non-numeric "uid", "vid", "followers", "plays" or "tagsCount" throws before the
        		// player opens.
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
        		// An empty or missing category_id is sent as 0 instead of being parsed.
        		extras.putInt("category_id", (!Text.isEmpty(video.get("category_id")) ? Integer.parseInt(video.get("category_id")) : 0));
        		extras.putInt("tagsCount", Integer.parseInt(video.get("tagsCount")));
        		// Copies keys tag0 to tag(n-1); for tagsCount "2" the extras get tag0 and tag1.
        		for(int i=0; i<Integer.parseInt(video.get("tagsCount")); i++){
        			extras.putString("tag" + i, video.get("tag" + i));
        		}
        		((DalrirexTabs) activity).loadFragment(DalrirexTabs.TAB_HOME, R.id.tab_inicio, Player.class, extras);
        	}
        });
        // The same inflated view is returned whether it was new or recycled.
        return convertView;    
    }
    
  
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Inflates home_header or reuses the holder, then fills picture, name and the post's age
        // from data.get(section).
        ViewHolder vh = null;

        if (convertView == null) {
            // getting your layout
            convertView = inflater.inflate(R.layout.home_header, parent, false);
            vh = new ViewHolder();
            vh.userImage=(ImageView)convertView.findViewById(R.id.home_user_image);
            vh.userName = (TextView) convertView.findViewById(R.id.home_user_name);
            vh.date = (TextView) convertView.findViewById(R.id.home_date);
            vh.userPanel = (RelativeLayout) convertView.findViewById(R.id.userLayout);

            // store the holder with the view.
            convertView.setTag(vh);
        } else {
            // avoid calling findViewById() on resource every time
            // just use the viewHolder
            vh = (ViewHolder) convertView.getTag();
        }

        // object item based on the section
        HashMap<String, String> item = data.get(section);
		// created_at is read in this pattern, in the device's default time zone, and compared with
		// now in milliseconds. One in another pattern leaves the date empty, as the other lists do.
		SimpleDateFormat formatoDeFecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date fecha=null;
		try {
			// On a ParseException fecha stays null and the trace is printed; the row is still
			// drawn.
			fecha = formatoDeFecha.parse(item.get("created_at"));
	    } catch (ParseException e) {
	        e.printStackTrace();
	    }
        // An unparsed date gives 0 here, and the text below is then left empty.
        long createdAt =fecha != null ? fecha.getTime() : 0;
        java.util.Date d = new java.util.Date();
        long now = d.getTime();
        
		vh.date.setText(fecha != null ? Utils.DiferenciaEntreFechas(createdAt, now) : "");
        // Same two-minute cache as the thumbnail; there is no out-of-memory catch here.
        UrlImageViewHelper.setUrlDrawable(vh.userImage, item.get("user_picture"), R.drawable.logo_wouzee, 1000*60*2);
        vh.userName.setText(item.get("user_name"));
        vh.userPanel.setTag(section);
        // Moves the panel above its siblings in the header layout so it is drawn on top of them.
        vh.userPanel.bringToFront();
        vh.userPanel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Without an open session the login screen opens instead of the profile.
				if( ! DalrirexApplication.sessionOpened()){
					Intent intent = new Intent(activity, InicioSesion.class);
					activity.startActivity(intent);
				} else {
					int position = (Integer) v.getTag();
					HashMap<String, String> video = data.get(position);
					
					Bundle bundle = new Bundle();
					// The uid comes from the map of the section this header was bound to, read
					// through the panel's tag.
					bundle.putInt("uid", (Integer.parseInt(video.get("uid"))));
					((DalrirexTabs)activity).loadFragment(DalrirexTabs.TAB_PERFIL, R.id.tab_perfil, Perfil.class, bundle);
				}
			}
		});
        
        return convertView;    
    }
    
    
    
    /**
     * Parameters are the vid as Integer, the video map and the holder; doInBackground stores the
     * last two in fields so onPostExecute, on the main thread, can update them.
     */
    private class LikeVideoTask extends AsyncTask<Object, Integer, LikeVideoResponse> {
    	
    	ViewHolder holder;
    	HashMap<String, String> video;
	    
	    @Override
		protected LikeVideoResponse doInBackground(Object... params) {
	    	video = (HashMap<String, String>) params[1];
	    	holder = (ViewHolder) params[2];
			LikeVideoRequest likeVideo = new LikeVideoRequest();
		    // The request runs on the background thread; a null response skips every update below.
		    LikeVideoResponse response = likeVideo.execute((Integer) params[0], LikeVideoResponse.class);
	    	
	    	return response;
		}

		@Override
		protected void onPostExecute(LikeVideoResponse response) {
			// Only a success value of exactly "true" changes the map or the view.
			if (response != null && response.success.equals("true")) {
				// If the map already says "true" the count is not raised a second time; otherwise
				// "followers" goes up by one, e.g. "41" becomes "42", and the row text is
				// rewritten.
				if (!video.get("like").equals("true")){
		   		 video.put("like", "true");
		   		 video.put("followers", String.valueOf((Integer.parseInt(video.get("followers")) + 1)));
	    		 holder.likes.setText(String.valueOf((Integer.parseInt(video.get("followers")))) + " " + activity.getResources().getString(R.string.favs));
					
					// Show animation first, and its end starts the hide animation.
					Animation animation = AnimationUtils.loadAnimation(activity, R.anim.show_like_video);
					
					animation.setAnimationListener(new Animation.AnimationListener() {						
						public void onAnimationStart(Animation arg0) {
							
						}						
						public void onAnimationRepeat(Animation arg0) {}						
						public void onAnimationEnd(Animation arg0) {
							
							Animation myAnimation = AnimationUtils.loadAnimation(activity, R.anim.hide_like_video);
							
							myAnimation.setAnimationListener(new Animation.AnimationListener() {						
								public void onAnimationStart(Animation arg0) {
									
								}						
								public void onAnimationRepeat(Animation arg0) {}						
								public void onAnimationEnd(Animation arg0) {
									// The hide animation ends with the image
									// removed and the list redrawn.
									holder.likeImage.setVisibility(View.GONE);
									notifyDataSetChanged();
								}
							});
							
							holder.likeImage.startAnimation(myAnimation);
						}
					});
					
					// The show animation's end starts the hide animation.
					holder.likeImage.setVisibility(View.VISIBLE);
					holder.likeImage.bringToFront();
					holder.likeImage.startAnimation(animation);
				}
			}
			// Cleared whatever the response was, so a failed request lets the next double tap try
			// again.
			processing = false;
		}

    }
    
    /**
     * Same parameter order and field use as LikeVideoTask, with the unlike request.
     */
    private class UnlikeVideoTask extends AsyncTask<Object, Integer, UnlikeVideoResponse> {

    	ViewHolder holder;
    	HashMap<String, String> video;

		@Override
		protected UnlikeVideoResponse doInBackground(Object... params) {
	    	video = (HashMap<String, String>) params[1];
	    	holder = (ViewHolder) params[2];
    		UnlikeVideoRequest unlikeVideo = new UnlikeVideoRequest();
    	    UnlikeVideoResponse response = unlikeVideo.execute((Integer) params[0], UnlikeVideoResponse.class);
		    	
			return response;
		}

		@Override
		protected void onPostExecute(UnlikeVideoResponse response) {
			// On success the map is set to not liked and "followers" drops by one, e.g. "42"
			// becomes "41", without checking the previous "like" value.
			if (response != null && response.success.equals("true")) {
		   		 video.put("like", "false");
		   		 video.put("followers", String.valueOf((Integer.parseInt(video.get("followers")) - 1)));
	    		 holder.likes.setText(String.valueOf((Integer.parseInt(video.get("followers")))) + " " + activity.getResources().getString(R.string.favs));
					
					// The same show and hide animations as a like are played.
					Animation animation = AnimationUtils.loadAnimation(activity, R.anim.show_like_video);
					
					animation.setAnimationListener(new Animation.AnimationListener() {						
						public void onAnimationStart(Animation arg0) {
							
						}						
						public void onAnimationRepeat(Animation arg0) {}						
						public void onAnimationEnd(Animation arg0) {
							
							Animation myAnimation = AnimationUtils.loadAnimation(activity, R.anim.hide_like_video);
							
							myAnimation.setAnimationListener(new Animation.AnimationListener() {						
								public void onAnimationStart(Animation arg0) {
									
								}						
								public void onAnimationRepeat(Animation arg0) {}						
								public void onAnimationEnd(Animation arg0) {
									// At the end the like image is removed and the list redrawn.
									holder.likeImage.setVisibility(View.GONE);
									notifyDataSetChanged();
								}
							});
							
							holder.likeImage.startAnimation(myAnimation);
						}
					});
					
					holder.likeImage.setVisibility(View.VISIBLE);
					holder.likeImage.bringToFront();
					holder.likeImage.startAnimation(animation);
			}
			// Cleared whatever the response was, as in LikeVideoTask.
			processing = false;
		}
	    
   }
    
    /**
     * Parameters are the vid and the section; the section is kept in pos so onPostExecute can
     * update that map.
     */
    private class ReprVideoTask extends AsyncTask<Object, Integer, PlayVideoResponse> {

 	   @Override
     protected PlayVideoResponse doInBackground(Object... params) {
 	 	 pos = (Integer) params[1];
 	 	 PlayVideoRequest request = new PlayVideoRequest();
 	 	 // Reports the play for this vid on the background thread.
 	 	 PlayVideoResponse response = request.execute((Integer) params[0], PlayVideoResponse.class);
         
         return response;
     }

 	 /**
 	  * Written by doInBackground before onPostExecute runs, and only read there.
 	  */
 	 int pos = 0;
 	 
        @Override
        protected void onPostExecute(PlayVideoResponse response) {
			 // The response is not checked, so "plays" rises by one, e.g. "9" to "10", whatever
			 // the request returned; the row's text shows it at the next bind.
			 HashMap<String, String> video = data.get(pos);
			 video.put("plays", String.valueOf((Integer.parseInt(video.get("plays")) + 1)));
        }
 		
     }
    
    /**
     * The only parameter is the holder whose VideoView is started; onPostExecute starts it on the
     * main thread, as a view must be.
     */
    private class PlayVideoTask extends AsyncTask<Object, Integer, Object> {
 	 
	 /**
	  * Set in doInBackground and read in onPostExecute, which runs after it.
	  */
	 ViewHolder holder;
	    
	    @Override
		protected Object doInBackground(Object... params) {
		    	// No work is done off the main thread; this only keeps the holder for
		    	// onPostExecute.
		    	holder = (ViewHolder) params[0];
			return null;
		}

		@Override
		protected void onPostExecute(Object response) {
		    	holder.videoView.start();
		}
		
   }

}
