/*
 * ViewBinding for the divider_vertical layout; it holds only the FrameLayout root, reached through
 * either inflate overload or directly through bind.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.fenritor.cam.R;

public final class DividerVerticalBinding implements ViewBinding {
  private final FrameLayout rootView;

  private DividerVerticalBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DividerVerticalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DividerVerticalBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.divider_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child ids are looked up, so the only failures are a null view, reported here as
   * NullPointerException, or a non-FrameLayout root, which fails the cast below.
   */
  public static DividerVerticalBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerVerticalBinding((FrameLayout) rootView);
  }
}
