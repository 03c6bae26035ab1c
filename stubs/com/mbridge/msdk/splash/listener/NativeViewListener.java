package com.mbridge.msdk.splash.listener;

import android.view.View;

/**
 * Stand-in for the MBridge ad SDK (not served by any registry; ads are not rebuilt): hears whether
 * a splash ad's native view got ready.
 */
public interface NativeViewListener {
    void onViewReady(View view);

    void onLoadFailed(String message);
}
