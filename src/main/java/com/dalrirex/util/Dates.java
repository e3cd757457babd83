package com.dalrirex.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Dates {
	/**
	 * Now, as the database keeps dates: "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getDateToBBDD() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
