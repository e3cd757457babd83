package com.dalrirex.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView over a SectionedBaseAdapter that keeps the header of the section at the top pinned
 * there while its items scroll under it; the next header pushes it up. A tap on a clickable part
 * of the pinned header clicks that part. The scroll listener set by the caller is still told of
 * every scroll.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	private OnScrollListener onScrollListener;
	private SectionedBaseAdapter adapter;
	/** Header view drawn at the top, reused while the pinned section changes. */
	private View header;
	private int headerSection = -1;
	private int headerOffset;
	private boolean pinned;
	private boolean headerTouch;
	private float downX, downY;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			headerSection = -1;
		}

		@Override
		public void onInvalidated() {
			headerSection = -1;
		}
	};

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = listAdapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) listAdapter : null;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		header = null;
		headerSection = -1;
		pinned = false;
		super.setAdapter(listAdapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		pinned = false;
		if (adapter == null || getChildCount() == 0 || firstVisibleItem >= adapter.getCount()) {
			return;
		}
		// A header showing whole at the top needs no copy over it.
		if (adapter.isSectionHeader(firstVisibleItem) && getChildAt(0).getTop() >= 0) {
			return;
		}
		int section = adapter.getSectionForPosition(firstVisibleItem);
		if (section != headerSection || header == null) {
			header = adapter.getSectionHeaderView(section, header, this);
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
			ViewGroup.LayoutParams lp = header.getLayoutParams();
			int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			header.measure(widthSpec, heightSpec);
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
			headerSection = section;
		}
		headerOffset = 0;
		for (int i = 1; i < getChildCount() && firstVisibleItem + i < adapter.getCount(); i++) {
			if (adapter.isSectionHeader(firstVisibleItem + i)) {
				headerOffset = Math.min(0, getChildAt(i).getTop() - header.getHeight());
				break;
			}
		}
		pinned = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinned) {
			canvas.save();
			canvas.translate(getPaddingLeft(), headerOffset);
			header.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * A touch that starts on a clickable part of the pinned header is a tap on it, unless it moves
	 * further than a tap, then it scrolls the list as usual.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX() - getPaddingLeft(), y = ev.getY() - headerOffset;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			headerTouch = pinned && y < header.getHeight() && clickableAt(header, x, y) != null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (headerTouch && Math.hypot(ev.getX() - downX, ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				headerTouch = false;
				MotionEvent down = MotionEvent.obtain(ev);
				down.setAction(MotionEvent.ACTION_DOWN);
				super.dispatchTouchEvent(down);
				down.recycle();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (headerTouch) {
				headerTouch = false;
				View target = pinned ? clickableAt(header, x, y) : null;
				if (target != null) {
					target.performClick();
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			headerTouch = false;
			break;
		}
		return headerTouch || super.dispatchTouchEvent(ev);
	}

	/**
	 * The innermost clickable view under the point, given in the view's own coordinates.
	 */
	private static View clickableAt(View view, float x, float y) {
		if (x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				View found = child.getVisibility() == VISIBLE ? clickableAt(child, x - child.getLeft(), y - child.getTop()) : null;
				if (found != null) {
					return found;
				}
			}
		}
		return view.isClickable() ? view : null;
	}
}
