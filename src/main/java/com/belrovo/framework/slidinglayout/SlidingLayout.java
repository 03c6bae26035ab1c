package com.belrovo.framework.slidinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container the settings and list screens wrap their content in.
 */
public class SlidingLayout extends FrameLayout {

    public SlidingLayout(Context context) {
        super(context);
    }

    /**
     * This constructor lets the layout be inflated from XML.
     */
    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
