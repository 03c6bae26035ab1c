/*
 * Fixes a ProgressBar to the platform's default spinner style and sets it indeterminate, so it
 * spins with no progress value to feed.
 */
package com.belrovo.framework.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate circular spinner.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // Passing progressBarStyle as defStyleAttr gives the circular look even when the XML names
        // no style.
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
