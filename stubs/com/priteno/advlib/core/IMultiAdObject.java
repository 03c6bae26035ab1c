package com.priteno.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the priteno/AiClk ad SDK's loaded ad (not served by any registry; ads are not
 * rebuilt). The stand-in request never loads one, so nothing implements it.
 */
public interface IMultiAdObject {

    interface ADStateListener {
        void onAdEvent(int what, Bundle params);
    }

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String msg);
    }

    String getTitle();

    String getDesc();

    String getAppLogoUrl();

    List<String> getImageUrls();

    int getECPM();

    int getMaterialType();

    int getInteractionType();

    View getVideoView(Context context);

    void setADStateListener(ADStateListener listener);

    void bindView(ViewGroup container, ADEventListener listener);

    void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);
}
