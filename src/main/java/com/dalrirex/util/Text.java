/*
 * Small text helpers: set an activity's TextView text by id, skipping ids below one or null text,
 * and treat null or "" as empty.
 */
package com.dalrirex.util;

import android.app.Activity;
import android.widget.TextView;

public class Text {
	public static void setTextViewText(Activity activity, int viewId, String text) {
		if (viewId>0 && null != text) {
        	TextView textView = (TextView) activity.findViewById(viewId);
        	textView.setText(text);
        }
	}
	public static Boolean isEmpty(String text){
		return text!=null && !"".equals(text) ? false : true;
	}
}
