/*
 * Binds the layout_port_status layout: an ImageView and a TextView found below the LinearLayout
 * root by id, plus the root itself as llStatusBottom. inflate creates the tree and, if asked, adds
 * it to a parent before handing it to bind. bind throws naming the first missing id, so an
 * instance never carries a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutPortStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBottomTips;

  @NonNull
  public final LinearLayout llStatusBottom;

  @NonNull
  public final TextView tvBottomStatus;

  private LayoutPortStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBottomTips,
      @NonNull LinearLayout llStatusBottom, @NonNull TextView tvBottomStatus) {
    this.rootView = rootView;
    this.ivBottomTips = ivBottomTips;
    this.llStatusBottom = llStatusBottom;
    this.tvBottomStatus = tvBottomStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPortStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPortStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; the optional attach is the addView below.
    View root = inflater.inflate(R.layout.layout_port_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPortStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bottom_tips;
      ImageView ivBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomTips == null) {
        break missingId;
      }

      // llStatusBottom is the root cast to LinearLayout, so this field and getRoot return the same
      // view.
      LinearLayout llStatusBottom = (LinearLayout) rootView;

      id = R.id.tv_bottom_status;
      TextView tvBottomStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomStatus == null) {
        break missingId;
      }

      return new LayoutPortStatusBinding((LinearLayout) rootView, ivBottomTips, llStatusBottom,
          tvBottomStatus);
    }
    // id still holds the lookup that failed: with iv_bottom_tips present but tv_bottom_status
    // absent, the message names tv_bottom_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
