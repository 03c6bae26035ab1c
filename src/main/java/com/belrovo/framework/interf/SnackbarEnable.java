/*
 * Contract for components that can show a snackbar, with or without an action button.
 */
package com.belrovo.framework.interf;

import android.view.View;

public interface SnackbarEnable {

    void showSnackbar(CharSequence text, int duration);

    void showSnackbarWithAction(CharSequence text, int duration, CharSequence action, View.OnClickListener listener);
}
