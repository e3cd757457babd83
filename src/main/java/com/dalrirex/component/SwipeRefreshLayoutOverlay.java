package com.dalrirex.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The support library's pull-down refresh layout, whose spinner is drawn over the content. Its
 * OnRefreshListener is reached through this class's name. The "can the child scroll up" test
 * asks the child's canScrollVertically, which the multi-column list answers too.
 */
public class SwipeRefreshLayoutOverlay extends SwipeRefreshLayout {

	public SwipeRefreshLayoutOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
