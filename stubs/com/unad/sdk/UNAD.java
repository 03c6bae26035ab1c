package com.unad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unad.sdk.dto.AdError;

/**
 * Stand-in for the UNAD ad SDK (not served by any registry; ads are not rebuilt): there is no ad
 * service to start, which initialize reports through the callback's onError.
 */
public class UNAD {

    static final String NO_AD_SERVICE = "no ad service in this build";

    public interface InitCallback {
        void onSuccess();

        void onError(AdError error);
    }

    public static void initialize(String appId, Context context, final InitCallback callback, int logoResId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new AdError(NO_AD_SERVICE));
            }
        });
    }
}
