/*
 * Wraps the three views of the aty_qrset_time layout (an image view, a linear layout and a text
 * view) in typed final fields. The inflate overloads inflate the layout detached, optionally add
 * it to a parent, and pass the root to bind. bind requires all three views and a CoordinatorLayout
 * root; otherwise it throws and names the first missing id.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class AtyQrsetTimeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout lyAll;

  @NonNull
  public final TextView tvQrTips;

  private AtyQrsetTimeBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout lyAll, @NonNull TextView tvQrTips) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.lyAll = lyAll;
    this.tvQrTips = tvQrTips;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyQrsetTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyQrsetTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and is added to parent only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.aty_qrset_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyQrsetTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order iv_qr_code, ly_all, tv_qr_tips. The first one that returns null
    // breaks out with id still holding its id, so only that view is reported.
    missingId: {
      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ly_all;
      LinearLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.tv_qr_tips;
      TextView tvQrTips = ViewBindings.findChildViewById(rootView, id);
      if (tvQrTips == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root must also be a CoordinatorLayout, or the
      // cast throws ClassCastException.
      return new AtyQrsetTimeBinding((CoordinatorLayout) rootView, ivQrCode, lyAll, tvQrTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
