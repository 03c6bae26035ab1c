/*
 * Wraps the divider_horizontalgray layout as a ViewBinding whose only held view is its FrameLayout
 * root; inflation and direct binding run through the same path, ending in bind.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.fenritor.cam.R;

public final class DividerHorizontalgrayBinding implements ViewBinding {
  private final FrameLayout rootView;

  private DividerHorizontalgrayBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DividerHorizontalgrayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DividerHorizontalgrayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach false so the root's layout params still come from it while
    // the flag below decides attachment; the one-argument overload passes no parent at all.
    View root = inflater.inflate(R.layout.divider_horizontalgray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DividerHorizontalgrayBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerHorizontalgrayBinding((FrameLayout) rootView);
  }
}
