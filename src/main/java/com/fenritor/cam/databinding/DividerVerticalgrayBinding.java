/*
 * ViewBinding for the divider_verticalgray layout, holding just its FrameLayout root; inflate
 * loads the layout, optionally adds it to parent, then hands it to bind.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.fenritor.cam.R;

public final class DividerVerticalgrayBinding implements ViewBinding {
  private final FrameLayout rootView;

  private DividerVerticalgrayBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DividerVerticalgrayBinding inflate(LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, so whoever adds it
    // must supply them; attachToParent is false here, so addView never runs on null.
    return inflate(inflater, null, false);
  }

  public static DividerVerticalgrayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.divider_verticalgray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DividerVerticalgrayBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerVerticalgrayBinding((FrameLayout) rootView);
  }
}
