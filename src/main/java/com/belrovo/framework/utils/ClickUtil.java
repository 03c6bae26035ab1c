package com.belrovo.framework.utils;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

/**
 * Filters repeated taps: a second tap on the same view within MIN_CLICK_INTERVAL counts as fast.
 */
public class ClickUtil {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime = 0;
    private static int lastViewId = View.NO_ID;

    public static synchronized boolean isFastClick(Context context, View view) {
        long now = SystemClock.elapsedRealtime();
        // A null view and views without an id all share NO_ID, so they filter one another.
        int viewId = view != null ? view.getId() : View.NO_ID;
        // Taps on one view at 1000, 1400 and 1600 ms: the second is fast and keeps 1000 as the
        // base, so the third (600 ms later) is not.
        if (viewId == lastViewId && now >= lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        lastViewId = viewId;
        return false;
    }
}
