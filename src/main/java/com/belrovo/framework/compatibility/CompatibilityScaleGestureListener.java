/*
 * Callback interface that receives scale gesture events from a CompatibilityScaleGestureDetector.
 */
package com.belrovo.framework.compatibility;

public interface CompatibilityScaleGestureListener {
    boolean onScale(CompatibilityScaleGestureDetector detector);
}
