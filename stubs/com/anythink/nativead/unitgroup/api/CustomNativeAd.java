package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;

/**
 * Stand-in for the TopOn/AnyThink ad SDK (not served by any registry; ads are not rebuilt): base
 * of a custom native ad. With no SDK to tell, the notify calls go nowhere.
 */
public abstract class CustomNativeAd extends BaseAd {

    public abstract View getAdMediaView(Object... object);

    public abstract String getDescriptionText();

    public abstract String getIconImageUrl();

    public abstract String getMainImageUrl();

    public abstract String getAdFrom();

    public abstract int getNativeAdInteractionType();

    public abstract String getTitle();

    public abstract boolean isNativeExpress();

    public abstract void prepare(View view, List<View> clickViewList, ATNativePrepareInfo nativePrepareInfo);

    public abstract void prepare(View view, ATNativePrepareInfo nativePrepareInfo);

    public abstract void prepare(View view, FrameLayout.LayoutParams layoutParams);

    protected void notifyAdImpression() {
    }

    protected void notifyAdClicked() {
    }

    protected void notifyAdDislikeClick() {
    }
}
