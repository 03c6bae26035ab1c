/*
 * Reads facts from the application context that BaseApp supplies: the version name from the
 * package manager, the screen width in pixels from the display metrics, and the app's user id from
 * its ApplicationInfo.
 */
package com.belrovo.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belrovo.framework.base.BaseApp;

/**
 * Facts about the installed app and the device screen.
 */
public class AppDevice {

    public static String getVersionName() {
        Context context = BaseApp.context();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, when the package lookup fails.
            return "";
        }
    }

    public static int getScreenWidth() {
        return BaseApp.context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppUid() {
        return BaseApp.context().getApplicationInfo().uid;
    }
}
