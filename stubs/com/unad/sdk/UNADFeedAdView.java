package com.unad.sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the UNAD feed ad view (not served by any registry; ads are not rebuilt): an empty
 * frame, since no ad is ever loaded into it.
 */
public class UNADFeedAdView extends FrameLayout {

    public UNADFeedAdView(Context context) {
        super(context);
    }

    public void render() {
        setVisibility(VISIBLE);
    }

    public void destroy() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
