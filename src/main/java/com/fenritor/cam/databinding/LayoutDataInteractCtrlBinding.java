/*
 * Wraps the layout_data_interact_ctrl view tree in a holder that points at its RelativeLayout root
 * and five named descendants. The inflate overloads build the tree from that layout resource and
 * pass it to bind. bind looks up each required view by ID, throws if one is absent, and otherwise
 * calls the private constructor.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutDataInteractCtrlBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast object here and into layoutDataInteractCtrl, so
   * both fields always name one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDatactrlCap;

  @NonNull
  public final ImageView ivDatactrlRotateH;

  @NonNull
  public final ImageView ivDatactrlRotateV;

  @NonNull
  public final ImageView ivDatactrlSpeaker;

  @NonNull
  public final RelativeLayout layoutDataInteractCtrl;

  @NonNull
  public final RelativeLayout llDatactrlBtns;

  private LayoutDataInteractCtrlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDatactrlCap, @NonNull ImageView ivDatactrlRotateH,
      @NonNull ImageView ivDatactrlRotateV, @NonNull ImageView ivDatactrlSpeaker,
      @NonNull RelativeLayout layoutDataInteractCtrl, @NonNull RelativeLayout llDatactrlBtns) {
    this.rootView = rootView;
    this.ivDatactrlCap = ivDatactrlCap;
    this.ivDatactrlRotateH = ivDatactrlRotateH;
    this.ivDatactrlRotateV = ivDatactrlRotateV;
    this.ivDatactrlSpeaker = ivDatactrlSpeaker;
    this.layoutDataInteractCtrl = layoutDataInteractCtrl;
    this.llDatactrlBtns = llDatactrlBtns;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDataInteractCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and nothing is attached,
    // so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDataInteractCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's own root rather than parent,
    // and parent only supplies layout parameters; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.layout_data_interact_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDataInteractCtrlBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Lookups run in this order and stop at the first absent ID. If iv_datactrl_cap and
    // iv_datactrl_speaker were both missing, only iv_datactrl_cap would be reported.
    missingId: {
      id = R.id.iv_datactrl_cap;
      ImageView ivDatactrlCap = ViewBindings.findChildViewById(rootView, id);
      if (ivDatactrlCap == null) {
        break missingId;
      }

      id = R.id.iv_datactrl_rotate_h;
      ImageView ivDatactrlRotateH = ViewBindings.findChildViewById(rootView, id);
      if (ivDatactrlRotateH == null) {
        break missingId;
      }

      id = R.id.iv_datactrl_rotate_v;
      ImageView ivDatactrlRotateV = ViewBindings.findChildViewById(rootView, id);
      if (ivDatactrlRotateV == null) {
        break missingId;
      }

      id = R.id.iv_datactrl_speaker;
      ImageView ivDatactrlSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivDatactrlSpeaker == null) {
        break missingId;
      }

      // Not found by ID: the root itself is used. A root that is not a RelativeLayout throws
      // ClassCastException here, after the four image views were found but before ll_datactrl_btns
      // is checked.
      RelativeLayout layoutDataInteractCtrl = (RelativeLayout) rootView;

      id = R.id.ll_datactrl_btns;
      RelativeLayout llDatactrlBtns = ViewBindings.findChildViewById(rootView, id);
      if (llDatactrlBtns == null) {
        break missingId;
      }

      return new LayoutDataInteractCtrlBinding((RelativeLayout) rootView, ivDatactrlCap,
          ivDatactrlRotateH, ivDatactrlRotateV, ivDatactrlSpeaker, layoutDataInteractCtrl,
          llDatactrlBtns);
    }
    // Only a break reaches this line, so id still holds the ID whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
