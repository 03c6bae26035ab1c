/*
 * Each level's one-argument form delegates to its two-argument form, so all output goes through
 * the same four Log calls.
 */
package com.belrovo.framework.log;

import android.util.Log;

/**
 * Thin logging facade over android.util.Log; the one-argument forms use a fixed tag.
 */
public class XLog {

    private static final String DEFAULT_TAG = "XLog";

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so a null msg still logs.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
