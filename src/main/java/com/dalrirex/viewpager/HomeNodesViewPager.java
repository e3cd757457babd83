/*
 * Subclass of the support ViewPager whose swiping can be switched off. While the paging flag is
 * false, both touch hooks return false without calling the superclass. The flag starts true and
 * setPaging can change it at any time.
 */
package com.dalrirex.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeNodesViewPager extends ViewPager {
    private boolean paging=true;

    public HomeNodesViewPager(Context context) {
        super(context);
    }

    public HomeNodesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves every gesture to the child views, so the pager never takes
        // over a horizontal drag.
        return paging ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child takes reach the pager itself, which then does not swipe either.
        return paging ? super.onTouchEvent(event) : false;
    }

    public void setPaging(boolean paging) {
        this.paging = paging;
    }
}
