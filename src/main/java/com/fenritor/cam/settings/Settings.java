package com.fenritor.cam.settings;

import android.content.Context;

import com.lanviren.utils.SharedPreferencesUtil;

/**
 * Debug-channel settings of the RTSP player, kept in the app's preferences. The channel is off
 * unless "rtsp_debug_on" is set.
 */
public class Settings {
    private static Settings sInstance;

    private final Context mContext;

    private Settings(Context context) {
        // Holding the application context keeps no activity alive through the singleton.
        mContext = context.getApplicationContext();
    }

    public static synchronized Settings getInstance(Context context) {
        // Only the first caller's context is used; later ones are ignored until release.
        if (sInstance == null) {
            sInstance = new Settings(context);
        }
        return sInstance;
    }

    public static synchronized void release() {
        // The next getInstance then builds a new object. An old reference still works, since every
        // getter reads the preferences again.
        sInstance = null;
    }

    public boolean getDebugOn() {
        return SharedPreferencesUtil.getBooleanData(mContext, "rtsp_debug_on", false);
    }

    public boolean isDebugOverTCP() {
        return SharedPreferencesUtil.getBooleanData(mContext, "rtsp_debug_tcp", false);
    }

    public int getDebugPort() {
        // Defaults apply until a value is saved: port 8888, timeout 3000 ms, both send delays 1000
        // ms.
        return SharedPreferencesUtil.getIntData(mContext, "rtsp_debug_port", 8888);
    }

    /**
     * TCP connect timeout in milliseconds.
     */
    public int getDebugTcpTimeout() {
        return SharedPreferencesUtil.getIntData(mContext, "rtsp_debug_tcp_timeout", 3000);
    }

    public boolean getDebugSendTimeSwitch() {
        return SharedPreferencesUtil.getBooleanData(mContext, "rtsp_debug_send_time_on", false);
    }

    /**
     * Delay of the one-shot debug send, in milliseconds.
     */
    public int getDebugSendTime() {
        return SharedPreferencesUtil.getIntData(mContext, "rtsp_debug_send_time", 1000);
    }

    public boolean getDebugSendPeriodSwitch() {
        return SharedPreferencesUtil.getBooleanData(mContext, "rtsp_debug_send_period_on", false);
    }

    /**
     * Period of the repeated debug send, in milliseconds.
     */
    public int getDebugSendPeriod() {
        return SharedPreferencesUtil.getIntData(mContext, "rtsp_debug_send_period", 1000);
    }
}
