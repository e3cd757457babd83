package com.dalrirex.obj;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.concurrent.Callable;

/**
 * The views of a Home row (video item or user header), kept as the view's tag and in
 * DalrirexApplication.viewHolderList, with the callable that plays the row and the video id.
 */
public class ViewHolder {
	public TextView title;
	public TextView lifes;
	public TextView likes;
	public TextView userName;
	public TextView date;
	public LinearLayout panelEnDirecto;
	public LinearLayout sharePanel;
	public LinearLayout video;
	public RelativeLayout userPanel;
	public ImageView videoImage;
	public ImageView likeImage;
	public ImageView userImage;
	public Button btnVideo;
	public VideoView videoView;
	public Callable<Object> callable;
	public String vid;
}
