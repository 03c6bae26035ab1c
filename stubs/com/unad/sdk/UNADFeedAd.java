package com.unad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unad.sdk.dto.AdError;

/**
 * Stand-in for the UNAD feed ad (not served by any registry; ads are not rebuilt): loadAd gets no
 * ad and reports that through the listener's onAdFailed on the main looper; release drops a
 * report still pending.
 */
public class UNADFeedAd {

    public interface AdViewListener {
        void onAdLoaded(UNADFeedAdView adView);

        void onAdOpen(UNADFeedAdView adView);

        void onAdFailed(AdError adError);

        void onAdClicked(UNADFeedAdView adView);

        void onAdClose(UNADFeedAdView adView);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final AdViewListener listener;

    public UNADFeedAd(Context context, String adUnitId, AdViewListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(new AdError(UNAD.NO_AD_SERVICE + " (" + adUnitId + ")"));
                }
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
