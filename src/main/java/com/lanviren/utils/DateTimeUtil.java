package com.lanviren.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond timestamps in the phone's time zone, and parses the "yyyy-MM-dd HH:mm:ss"
 * form back to milliseconds.
 */
public class DateTimeUtil {
    private static final String FMT_COMM = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, long mills) {
        // SimpleDateFormat is not thread-safe, so each call makes its own rather than sharing one.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(mills));
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getCommTimeStr(long mills) {
        return format(FMT_COMM, mills);
    }

    /**
     * yyyy/MM/dd HH:mm:ss
     */
    public static String getCommTimeStr2(long mills) {
        return format("yyyy/MM/dd HH:mm:ss", mills);
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String getCommTimeStr3(long mills) {
        return format("yyyy-MM-dd HH:mm", mills);
    }

    /**
     * MM-dd HH:mm:ss
     */
    public static String getCommTimeStr4(long mills) {
        // Same pattern as getTimeStr; this one follows any change made there.
        return getTimeStr(mills);
    }

    /**
     * yyyy-MM-dd
     */
    public static String getDateStr(long mills) {
        return format("yyyy-MM-dd", mills);
    }

    /**
     * yyyyMMdd, the form used for per-day folders and day groups.
     */
    public static String getDateStr3(long mills) {
        return format("yyyyMMdd", mills);
    }

    /**
     * Today in the getDateStr3 form.
     */
    public static String getTodayStr() {
        // Uses the phone's clock and time zone, so the day changes at local midnight.
        return getDateStr3(System.currentTimeMillis());
    }

    /**
     * MM-dd HH:mm:ss
     */
    public static String getTimeStr(long mills) {
        return format("MM-dd HH:mm:ss", mills);
    }

    /**
     * HH:mm:ss
     */
    public static String getTimeStr2(long mills) {
        // Same as getTimeHms, and follows any change made there.
        return getTimeHms(mills);
    }

    /**
     * HH:mm:ss
     */
    public static String getTimeHms(long mills) {
        return format("HH:mm:ss", mills);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; fields may have single digits ("2020-05-01 9:5:3"). Returns 0
     * when the text cannot be parsed.
     */
    public static long getDateMills(String dateTime) {
        try {
            // The parser is lenient by default, so single digits pass and an out-of-range field
            // rolls over, e.g. month 13 becomes January of the next year. A null text throws
            // NullPointerException, which also gives 0.
            return new SimpleDateFormat(FMT_COMM, Locale.getDefault()).parse(dateTime).getTime();
        } catch (ParseException | NullPointerException e) {
            LogUtils.log("getDateMills: " + dateTime + "," + e.getMessage());
            return 0;
        }
    }
}
