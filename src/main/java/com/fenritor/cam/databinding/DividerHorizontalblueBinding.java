/*
 * Wraps the divider_horizontalblue layout, a bare FrameLayout with no child views to look up, as a
 * ViewBinding; both inflate overloads end in bind, which null-checks and casts the root.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.fenritor.cam.R;

public final class DividerHorizontalblueBinding implements ViewBinding {
  private final FrameLayout rootView;

  private DividerHorizontalblueBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DividerHorizontalblueBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DividerHorizontalblueBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false but a real parent still gives the root layout params from that
    // parent, and the flag below decides attachment; attachToParent true with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.divider_horizontalblue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DividerHorizontalblueBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerHorizontalblueBinding((FrameLayout) rootView);
  }
}
