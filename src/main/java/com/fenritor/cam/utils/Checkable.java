/*
 * Declares a three-method contract for reading, setting and flipping a checked state.
 */
package com.fenritor.cam.utils;

public interface Checkable {

    boolean isChecked();

    void setChecked(boolean checked);

    void toggle();
}
