package com.dalrirex.component.multicolumn;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A list of the adapter's views at list positions 1..n (position 0 is the list's own header),
 * which tells its OnScrollListener which positions are on screen after every scroll and layout.
 */
public abstract class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {

	public interface OnScrollListener {
		/**
		 * scrollState is 1 while a finger is on the list and 0 once it lifts.
		 */
		void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		/**
		 * Positions count the header at 0, so totalItemCount is the adapter's count plus one.
		 */
		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/** The adapter's views, the one at index i showing list position i + 1. */
	protected ArrayList<View> itemViews = new ArrayList<View>();
	private OnScrollListener onScrollListener;
	private final Rect rect = new Rect();

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (onScrollListener != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			onScrollListener.onScrollStateChanged(this, 1);
		} else if (onScrollListener != null && (ev.getActionMasked() == MotionEvent.ACTION_UP
				|| ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
			onScrollListener.onScrollStateChanged(this, 0);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		reportScroll();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		reportScroll();
	}

	private void reportScroll() {
		if (onScrollListener == null) {
			return;
		}
		int first = -1, last = -1;
		for (int i = 0; i < itemViews.size(); i++) {
			View view = itemViews.get(i);
			if (view.getParent() == null) {
				continue;
			}
			view.getDrawingRect(rect);
			offsetDescendantRectToMyCoords(view, rect);
			if (rect.bottom > getScrollY() && rect.top < getScrollY() + getHeight()) {
				first = first < 0 ? i + 1 : Math.min(first, i + 1);
				last = Math.max(last, i + 1);
			}
		}
		onScrollListener.onScroll(this, Math.max(first, 0), first < 0 ? 0 : last - first + 1, itemViews.size() + 1);
	}
}
