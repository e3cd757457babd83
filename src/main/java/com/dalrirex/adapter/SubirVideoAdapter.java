/*
 * Builds grid rows for choosing videos, showing each device video's small thumbnail, which is
 * looked up through MediaStore by the map's "id" value. A check overlay is shown when the map's
 * "selected" value is "1". Rows are recycled as the list allows, and every call refills the
 * thumbnail and the overlay from the current map.
 */
package com.dalrirex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrirex.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SubirVideoAdapter extends BaseAdapter{

	private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so the newest adapter's inflater is used by all instances.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader; 
    HashMap<String, String> actividad;
    AlertDialog alert;
    ImageView selected;
    ContentResolver crThumb;
    BitmapFactory.Options options=new BitmapFactory.Options();
     
    public SubirVideoAdapter(Activity act, ArrayList<HashMap<String, String>> list) {
         activity = act;
         data=list;         
         inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         crThumb = act.getContentResolver();
         // A sample size of 4 makes the decoder keep every fourth pixel in each direction, so the
         // bitmap is about 1/16 of the full pixel count.
         options.inSampleSize = 4;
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
 
    public View getView(int position, View convertView, ViewGroup parent) {
            
        View vi = convertView;
               
        if(convertView==null){
            vi = inflater.inflate(R.layout.subir_video_row, null);
        }
      
        ImageView image = (ImageView)vi.findViewById(R.id.row_image);
        // The position tag on the image lets code outside the adapter map a clicked view back to
        // its entry.
        image.setTag(position);
        
        // This field is overwritten on each getView call, so it refers only to the last row built.
        selected = (ImageView)vi.findViewById(R.id.row_selected);
        
        HashMap<String, String> map = data.get(position);
        
        Bitmap curThumb = null;
		try{
  			// The "id" value must parse as an int. If memory runs out, the bitmap stays null, so
  			// the image is cleared instead of showing a stale thumbnail.
  			curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, Integer.parseInt(map.get("id")), MediaStore.Video.Thumbnails.MICRO_KIND, options);
  		}catch(OutOfMemoryError ex){
         	System.gc();
        }
		
		image.setImageBitmap(curThumb);
		
		// INVISIBLE, not GONE, keeps the overlay's space in the layout so rows stay the same size.
		if(map.get("selected").equals("1")){
			selected.setVisibility(View.VISIBLE);
		}else{
			selected.setVisibility(View.INVISIBLE);
		}
 
        return vi;
        
    }
	
}
