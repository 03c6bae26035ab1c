package com.priteno.advlib.api;

import android.os.Handler;
import android.os.Looper;

import com.priteno.advlib.core.AdRequestParam;
import com.priteno.advlib.core.IMultiAdRequest;

/**
 * Stand-in for the priteno/AiClk ad SDK (not served by any registry; ads are not rebuilt): its
 * requests load no ad and report that through the request's onAdFailed on the main looper.
 */
public class AiClkAdManager {

    private static final AiClkAdManager INSTANCE = new AiClkAdManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public IMultiAdRequest createAdRequest() {
        return new IMultiAdRequest() {
            @Override
            public void invokeADV(final AdRequestParam param) {
                final AdRequestParam.ADLoadListener listener = param.getAdLoadListener();
                if (listener == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdFailed("no ad service in this build (" + param.getAdslotID() + ")");
                    }
                });
            }
        };
    }
}
