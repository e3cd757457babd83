/*
 * Shows a list of videos, each given as a map of strings, as rows with title, follower count,
 * duration, thumbnail and creation date, and lets each row open the share screen. The hosting list
 * calls getCount and getView, and getView reads only the map at the requested position. Each row's
 * share button stores its position as a tag, so the click handler looks up the video at click
 * time, not when the row was built. getItem returns the position, not the map.
 */
package com.dalrirex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrirex.app.R;
import com.dalrirex.app.ShareVideo;
import com.dalrirex.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds the caller's list directly, so changes to that list show up on the next redraw.
 */
public class PerfilVideosAdapter extends BaseAdapter{
 
	private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    HashMap<String, String> actividad;
    AlertDialog alert;
     
    public PerfilVideosAdapter(Activity act, ArrayList<HashMap<String, String>> list) {
         activity = act;
         data=list;         
         // The inflater is static, so each new adapter replaces the one used by every instance.
         inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
 
    public int getCount() {
        return data.size();
    }
 
    public Object getItem(int position) {
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
 
    
    TextView title;
    /**
     * Reuses convertView when the list passes one in, and inflates a new row only when it is null.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	View vi = convertView;        
        if(convertView==null)
            vi = inflater.inflate(R.layout.perfil_row_videos, null);
 
        title = (TextView)vi.findViewById(R.id.video_title); // title
        ImageView image = (ImageView)vi.findViewById(R.id.video_image); // thumbnail
        TextView length = (TextView)vi.findViewById(R.id.video_duration); // duration
        TextView likes = (TextView)vi.findViewById(R.id.video_likes); // likes
        TextView creation = (TextView)vi.findViewById(R.id.video_date); // date
        LinearLayout share = (LinearLayout)vi.findViewById(R.id.video_share); // share button
 
        HashMap<String, String> map = data.get(position);
        title.setText(map.get("title"));
        // The "followers" value is what is shown in the likes view.
        likes.setText(map.get("followers"));
        
        // A duration of "00:00" is shown unchanged; any other value must parse as a long number of
        // milliseconds for Utils.msToString, or parseLong throws.
        if(!map.get("duration").equals("00:00")){
        	length.setText(Utils.msToString(Long.parseLong(map.get("duration")))); // Setting duration
        }else{
        	length.setText(map.get("duration"));
        } 
        
        UrlImageViewHelper.setUrlDrawable(image, map.get("thumbnail"),R.drawable.logo_wouzee_timeline, 120000);
        
        // Converts "created_at" from year-month-day with time into day/month/year; if parsing
        // fails, the date text is left empty.
        SimpleDateFormat formatoDeFecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
        SimpleDateFormat formatoFechaFinal = new SimpleDateFormat("dd/MM/yyyy");
        
        String fechaFinal = "";
		try {
			Date fecha = formatoDeFecha.parse(map.get("created_at"));
			fechaFinal = formatoFechaFinal.format(fecha);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        creation.setText(fechaFinal); // Setting date
        
        // The tag follows the row when it is recycled, so a click always resolves to the position
        // this view currently shows.
        share.setTag(position);
        share.setOnClickListener(new View.OnClickListener() {
			
		     public void onClick(View v) {
		         int position = (Integer) v.getTag();
		         
		         // This reads the adapter's list field; from the next line on, the local Bundle
		         // named data hides that field inside this method.
		         HashMap<String, String> video =  data.get(position);
		         
		         Bundle data = new Bundle();
		         data.putString("video_title", video.get("title"));
		         data.putString("video_description", video.get("description"));
		         data.putString("video_url", video.get("url"));
		         // The category is always sent as an empty string.
		         data.putString("video_category", "");
		         
		         Intent i = new Intent(activity, ShareVideo.class);
		         i.putExtras(data);
		         activity.startActivity(i);        
		     }
		});
        return vi;
    }

}
