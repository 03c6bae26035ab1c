/*
 * Static factory for short snackbars, without showing them.
 */
package com.fenritor.cam.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Builds snackbars; the caller shows them.
 */
public class SnackbarUtil {

    private SnackbarUtil() {
    }

    /**
     * The caller must call show on the result.
     */
    public static Snackbar ShortSnackbar(View view, String message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
    }
}
