/*
 * Wraps the layout_live_dcar_ctrl view tree and exposes only its RelativeLayout root, both through
 * getRoot and as layoutLiveDcarCtrl. This binding has no child fields, so bind looks up no IDs.
 * Its only failures are a null argument and a root of another type.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenritor.cam.R;

public final class LayoutLiveDcarCtrlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutLiveDcarCtrl;

  private LayoutLiveDcarCtrlBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutLiveDcarCtrl) {
    this.rootView = rootView;
    this.layoutLiveDcarCtrl = layoutLiveDcarCtrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveDcarCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveDcarCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_dcar_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveDcarCtrlBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this test a binding with null fields could be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a RelativeLayout.
    RelativeLayout layoutLiveDcarCtrl = (RelativeLayout) rootView;

    return new LayoutLiveDcarCtrlBinding((RelativeLayout) rootView, layoutLiveDcarCtrl);
  }
}
