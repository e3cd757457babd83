/*
 * Shared compile-time constants: a notification id, a count of ten, a ticker key and three further
 * string keys.
 */
package com.dalrirex.util;

public class Constants {

    public static final int NOTIFICATION_ID = 100;
    public static final int INSTRUCCIONES_COUNT = 10;
    public static final String TICKER_TEXT = "tickerText";

    public static final String ALERT = "alert";
    public static final String TYPE = "type";
    public static final String ID = "id";

}
