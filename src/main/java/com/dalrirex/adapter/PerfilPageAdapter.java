package com.dalrirex.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of a ViewPager made of ready views. Pages may be added after the adapter is set; then
 * notifyDataSetChanged lets the pager pick them up.
 */
public class PerfilPageAdapter extends PagerAdapter {

	private ArrayList<View> views = new ArrayList<View>();

	public int addView(View v) {
		return addView(v, views.size());
	}

	public int addView(View v, int position) {
		views.add(position, v);
		return position;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The page's current index, or POSITION_NONE once it is no longer held.
	 */
	@Override
	public int getItemPosition(Object object) {
		int index = views.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}
}
