/*
 * Static helpers that each pass their arguments unchanged to one platform method on the given
 * activity or application object and return that method's result. Every helper is named m, so a
 * caller picks one only by overload resolution on the receiver type and parameter list. None keep
 * state or need any call order.
 */
package com.fenritor.cam;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;

import com.fenritor.cam.ad.SplashActivity;
import com.fenritor.cam.ui.aty.device.AddDevByBleAty;
import com.fenritor.cam.ui.aty.device.AddDevByQrAppScanAty;
import com.fenritor.cam.ui.aty.device.AddDevModeChooseAty;
import com.fenritor.cam.ui.aty.device.BindSubDevAty;
import com.fenritor.cam.ui.aty.live.LiveDCarAty;
import com.fenritor.cam.ui.aty.live.LiveLcdPtzDcamAty;
import com.fenritor.cam.ui.aty.live.LiveSingleAty;
import com.fenritor.cam.ui.aty.playback.PlayBackMultiAty;
import com.belrovo.framework.base.BaseActivity;
import com.belrovo.framework.base.BaseApp;

// 合成 API 调用
public final class MyApp$$ExternalSyntheticApiModelOutline0 {
    /**
     * Returns the platform's permission check result for the named permission, PackageManager's
     * granted or denied constant.
     */
    public static /* synthetic */ int m(SplashActivity splashActivity, String str) {
        return splashActivity.checkSelfPermission(str);
    }

    /**
     * Returns the ComponentName of the service that the intent started or found.
     */
    public static /* synthetic */ ComponentName m(BaseApp baseApp, Intent intent) {
        return baseApp.startForegroundService(intent);
    }

    /**
     * The int goes in as the receiver-flags argument of the three-argument registerReceiver. The
     * result is the first sticky intent matching the filter, or null when there is none.
     */
    public static /* synthetic */ Intent m(AddDevByBleAty addDevByBleAty, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return addDevByBleAty.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ int m(AddDevByQrAppScanAty addDevByQrAppScanAty, String str) {
        return addDevByQrAppScanAty.checkSelfPermission(str);
    }

    /**
     * The int is the request code that is passed back to the activity's permission-result
     * callback.
     */
    public static /* synthetic */ void m(AddDevByQrAppScanAty addDevByQrAppScanAty, String[] strArr, int i) {
        addDevByQrAppScanAty.requestPermissions(strArr, i);
    }

    public static /* synthetic */ Intent m(BindSubDevAty bindSubDevAty, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return bindSubDevAty.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static /* synthetic */ int m(AddDevModeChooseAty addDevModeChooseAty, String str) {
        return addDevModeChooseAty.checkSelfPermission(str);
    }

    /**
     * Resolves a colour resource id against the activity's theme and returns the packed ARGB int.
     */
    public static /* synthetic */ int m(LiveDCarAty liveDCarAty, int i) {
        return liveDCarAty.getColor(i);
    }

    public static /* synthetic */ int m(LiveLcdPtzDcamAty liveLcdPtzDcamAty, int i) {
        return liveLcdPtzDcamAty.getColor(i);
    }

    public static /* synthetic */ int m(LiveSingleAty liveSingleAty, int i) {
        return liveSingleAty.getColor(i);
    }

    public static /* synthetic */ int m(PlayBackMultiAty playBackMultiAty, int i) {
        return playBackMultiAty.getColor(i);
    }

    public static /* synthetic */ int m(BaseActivity baseActivity, String str) {
        return baseActivity.checkSelfPermission(str);
    }

    public static /* synthetic */ int m(FragmentActivity fragmentActivity, String str) {
        return fragmentActivity.checkSelfPermission(str);
    }
}
