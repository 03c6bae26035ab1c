package com.mbridge.msdk.splash.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ErrorInfo;

/**
 * Stand-in for the MBridge splash ad view (not served by any registry; ads are not rebuilt): shows
 * the native view it is given, and on a failed load hides it and logs the error.
 */
public class SplashCampaignView extends FrameLayout {

    /** The frame that holds the splash ad's native view. */
    static class SplashView extends FrameLayout {

        SplashView(Context context) {
            super(context);
        }

        /** Static and dynamic native views are held alike here. */
        void setDynamicView(boolean dynamicView) {
        }

        void setSplashNativeView(View view) {
            removeAllViews();
            addView(view);
        }
    }

    SplashView splashView;
    String requestId;

    public SplashCampaignView(Context context) {
        super(context);
        splashView = new SplashView(context);
        addView(splashView);
    }

    void showCampaign(CampaignEx campaign, int position) {
        splashView.setVisibility(VISIBLE);
    }

    void onFailedLoadCampaign(ErrorInfo error, String requestId, int position, CampaignEx campaign) {
        splashView.setVisibility(GONE);
        Log.w("SplashCampaignView", "splash load failed, request " + requestId + ": " + error);
    }
}
