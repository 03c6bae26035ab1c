package com.unad.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unad.sdk.dto.AdError;

/**
 * Stand-in for the UNAD splash ad (not served by any registry; ads are not rebuilt): loads no ad
 * and reports that through the listener's onAdFailed, later on the main looper as the SDK would.
 * The display settings have nothing to show and are not kept.
 */
public class UNADSplash {

    public enum SKIPTYPE {
        CLICK
    }

    public interface AdViewListener {
        void onAdLoaded();

        void onAdFailed(AdError adError);

        void onAdClose();

        void onAdOpen();

        void onAdClicked();
    }

    private AdViewListener listener;
    private String adUnitId;

    public UNADSplash(Context context) {
    }

    public void setSkipButtonType(SKIPTYPE type) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void setLogoPicture(int resId) {
    }

    public void setDurationTime(int seconds) {
    }

    public void setAppName(String appName) {
    }

    public void setIntervals(int seconds) {
    }

    public void setTimeoutTime(int seconds) {
    }

    public void loadAd(Activity activity) {
        final AdViewListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onAdFailed(new AdError(UNAD.NO_AD_SERVICE + " (" + adUnitId + ")"));
            }
        });
    }
}
