/*
 * Each public method formats a millisecond timestamp through one helper, using the default locale
 * and time zone; only the pattern differs between them.
 */
package com.belrovo.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond timestamps in the phone's time zone.
 */
public class DateUtil {

    private static String format(String pattern, long millis) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getDateStr(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * Compact date, e.g. 20240131.
     */
    public static String getDateStr3(long millis) {
        return format("yyyyMMdd", millis);
    }

    public static String getTimeStr(long millis) {
        return format("HH:mm:ss", millis);
    }

    public static String getCommTimeStr(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    public static String getCommTimeStr2(long millis) {
        // Same as getCommTimeStr but without the seconds.
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String getCommTimeStr3(long millis) {
        return format("yyyy/MM/dd HH:mm:ss", millis);
    }
}
