/*
 * Wraps the platform ScaleGestureDetector. Touch events are fed in through onTouchEvent, and each
 * scale step stores the detector's factor before calling the listener, which reads it back through
 * getScaleFactor.
 */
package com.belrovo.framework.compatibility;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detector that reports each scale step to a CompatibilityScaleGestureListener.
 */
public class CompatibilityScaleGestureDetector {

    private final ScaleGestureDetector detector;
    /**
     * 1 means no change, and it stays 1 until the first scale step.
     */
    private float scaleFactor = 1f;

    public CompatibilityScaleGestureDetector(Context context, final CompatibilityScaleGestureListener listener) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Stored before the listener runs, so getScaleFactor returns this step's factor,
                // the span ratio since the last reported step.
                scaleFactor = d.getScaleFactor();
                return listener.onScale(CompatibilityScaleGestureDetector.this);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public float getScaleFactor() {
        return scaleFactor;
    }
}
