package com.dalrirex.media;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrirex.app.R;
import com.dalrirex.util.Utils;

/**
 * Playback controls over a video (layout media_controller): play/pause, a seek bar between the
 * elapsed and the total time, and a full-screen button. They drive a MediaPlayerControl and sit
 * along the bottom of the anchor view. show() does nothing until setMediaPlayer and
 * setAnchorView have been called; once shown, the controls hide again after three seconds.
 */
public class VideoControllerView extends FrameLayout {

	/**
	 * What the controls need from the player they drive.
	 */
	public interface MediaPlayerControl {
		void start();
		void pause();
		int getDuration();
		int getCurrentPosition();
		void seekTo(int pos);
		boolean isPlaying();
		int getBufferPercentage();
		boolean canPause();
		boolean canSeekBackward();
		boolean canSeekForward();
		boolean isFullScreen();
		void toggleFullScreen();
	}

	private static final int TIMEOUT = 3000;

	private MediaPlayerControl player;
	private ViewGroup anchor;
	private ImageButton pauseButton, fullscreenButton;
	private SeekBar progress;
	private TextView endTime, currentTime;
	private boolean dragging, fullScreen;

	private final Runnable hider = new Runnable() {
		public void run() {
			hide();
		}
	};

	/** Refreshes the times and the seek bar every second while the controls show. */
	private final Runnable updater = new Runnable() {
		public void run() {
			if (!dragging) {
				setProgress();
			}
			if (getVisibility() == VISIBLE) {
				postDelayed(this, 1000);
			}
		}
	};

	public VideoControllerView(Context context) {
		super(context);
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		this.player = player;
	}

	/**
	 * Builds the controls and adds them, hidden, along the bottom of the anchor.
	 */
	public void setAnchorView(ViewGroup view) {
		anchor = view;
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.media_controller, this);
		pauseButton = (ImageButton) findViewById(R.id.pause);
		pauseButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.start();
				}
				show();
			}
		});
		fullscreenButton = (ImageButton) findViewById(R.id.fullscreen);
		fullscreenButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				player.toggleFullScreen();
				show();
			}
		});
		currentTime = (TextView) findViewById(R.id.time_current);
		endTime = (TextView) findViewById(R.id.time);
		progress = (SeekBar) findViewById(R.id.mediacontroller_progress);
		progress.setMax(1000);
		progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStartTrackingTouch(SeekBar bar) {
				dragging = true;
				removeCallbacks(hider);
			}

			public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
				if (fromUser) {
					int position = (int) ((long) player.getDuration() * value / 1000);
					player.seekTo(position);
					currentTime.setText(Utils.msToString(position));
				}
			}

			public void onStopTrackingTouch(SeekBar bar) {
				dragging = false;
				show();
			}
		});
		setVisibility(GONE);
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		anchor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/**
	 * Shows the controls for three seconds, or restarts that time when they already show.
	 */
	public void show() {
		if (player == null || anchor == null) {
			return;
		}
		setVisibility(VISIBLE);
		updateIcons();
		pauseButton.setEnabled(player.canPause());
		progress.setEnabled(player.canSeekBackward() || player.canSeekForward());
		removeCallbacks(updater);
		post(updater);
		removeCallbacks(hider);
		postDelayed(hider, TIMEOUT);
	}

	/**
	 * Sets the full-screen button's icon: shrink while full screen, stretch otherwise.
	 */
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		if (player != null && anchor != null) {
			updateIcons();
		}
	}

	private void updateIcons() {
		pauseButton.setImageResource(player.isPlaying() ? R.drawable.ic_media_pause : R.drawable.ic_media_play);
		fullscreenButton.setImageResource(fullScreen ? R.drawable.ic_media_fullscreen_shrink : R.drawable.ic_media_fullscreen_stretch);
	}

	private void hide() {
		setVisibility(GONE);
		removeCallbacks(updater);
	}

	private void setProgress() {
		int position = player.getCurrentPosition();
		int duration = player.getDuration();
		if (duration > 0) {
			progress.setProgress((int) (1000L * position / duration));
		}
		progress.setSecondaryProgress(player.getBufferPercentage() * 10);
		currentTime.setText(Utils.msToString(position));
		endTime.setText(Utils.msToString(duration));
	}
}

