package com.dalrirex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells when a scroll has come to rest. Callers start the check with
 * startScrollerTask when the finger lifts; the listener runs on the UI thread once the offset
 * stays the same for one polling interval.
 */
public class MyScrollView extends ScrollView {

	public interface OnScrollStoppedListener {
		void onScrollStopped();
	}

	private static final int INTERVAL = 100;
	private OnScrollStoppedListener onScrollStoppedListener;
	private int lastScrollY;

	private final Runnable scrollerTask = new Runnable() {
		public void run() {
			if (lastScrollY == getScrollY()) {
				if (onScrollStoppedListener != null) {
					onScrollStoppedListener.onScrollStopped();
				}
			} else {
				startScrollerTask();
			}
		}
	};

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
		onScrollStoppedListener = listener;
	}

	/**
	 * Remembers the current offset and checks it again after the interval; a pending check is
	 * replaced.
	 */
	public void startScrollerTask() {
		lastScrollY = getScrollY();
		removeCallbacks(scrollerTask);
		postDelayed(scrollerTask, INTERVAL);
	}
}
