/*
 * A plain RelativeLayout subclass that adds no behaviour; its two constructors cover creation from
 * code and from XML.
 */
package com.belrovo.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The app's RelativeLayout container.
 */
public class XRelativeLayout extends RelativeLayout {

    public XRelativeLayout(Context context) {
        super(context);
    }

    public XRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
