/*
 * Binds the lyt_ctrl_lds_btm layout, whose root is a RelativeLayout, to typed fields for sixteen
 * views. Fifteen of them are found below the root by id (buttons, image views and LinearLayout
 * containers), and the root itself becomes lytCtrlLdsBtm. Callers get an instance from an inflate
 * overload or by calling bind on an existing tree. Either way, bind runs every lookup in a fixed
 * order and throws naming the first absent id, so no public field is ever null. getRoot and
 * lytCtrlLdsBtm return the same object.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LytCtrlLdsBtmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dockptzLlLeft;

  @NonNull
  public final ImageView ldsIvDdv;

  @NonNull
  public final ImageView ldsIvMsg;

  @NonNull
  public final ImageButton ldsPtzDown;

  @NonNull
  public final ImageButton ldsPtzLeft;

  @NonNull
  public final ImageButton ldsPtzRight;

  @NonNull
  public final ImageButton ldsPtzUp;

  @NonNull
  public final ImageView liveadvIvMic;

  @NonNull
  public final ImageButton livesiglemjIbtn11;

  @NonNull
  public final ImageButton livesiglemjIbtn13;

  @NonNull
  public final ImageButton livesiglemjIbtn31;

  @NonNull
  public final ImageButton livesiglemjIbtn33;

  @NonNull
  public final RelativeLayout lytCtrlLdsBtm;

  @NonNull
  public final LinearLayout lytCtrlLdsDav;

  @NonNull
  public final LinearLayout lytCtrlLdsMsg;

  @NonNull
  public final LinearLayout lytCtrlLdsPtz;

  /**
   * Private; reached only from bind after all fifteen lookups have succeeded.
   */
  private LytCtrlLdsBtmBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dockptzLlLeft, @NonNull ImageView ldsIvDdv,
      @NonNull ImageView ldsIvMsg, @NonNull ImageButton ldsPtzDown,
      @NonNull ImageButton ldsPtzLeft, @NonNull ImageButton ldsPtzRight,
      @NonNull ImageButton ldsPtzUp, @NonNull ImageView liveadvIvMic,
      @NonNull ImageButton livesiglemjIbtn11, @NonNull ImageButton livesiglemjIbtn13,
      @NonNull ImageButton livesiglemjIbtn31, @NonNull ImageButton livesiglemjIbtn33,
      @NonNull RelativeLayout lytCtrlLdsBtm, @NonNull LinearLayout lytCtrlLdsDav,
      @NonNull LinearLayout lytCtrlLdsMsg, @NonNull LinearLayout lytCtrlLdsPtz) {
    this.rootView = rootView;
    this.dockptzLlLeft = dockptzLlLeft;
    this.ldsIvDdv = ldsIvDdv;
    this.ldsIvMsg = ldsIvMsg;
    this.ldsPtzDown = ldsPtzDown;
    this.ldsPtzLeft = ldsPtzLeft;
    this.ldsPtzRight = ldsPtzRight;
    this.ldsPtzUp = ldsPtzUp;
    this.liveadvIvMic = liveadvIvMic;
    this.livesiglemjIbtn11 = livesiglemjIbtn11;
    this.livesiglemjIbtn13 = livesiglemjIbtn13;
    this.livesiglemjIbtn31 = livesiglemjIbtn31;
    this.livesiglemjIbtn33 = livesiglemjIbtn33;
    this.lytCtrlLdsBtm = lytCtrlLdsBtm;
    this.lytCtrlLdsDav = lytCtrlLdsDav;
    this.lytCtrlLdsMsg = lytCtrlLdsMsg;
    this.lytCtrlLdsPtz = lytCtrlLdsPtz;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LytCtrlLdsBtmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LytCtrlLdsBtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching; parent here only gives the inflater a source for
    // LayoutParams.
    View root = inflater.inflate(R.layout.lyt_ctrl_lds_btm, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a view that then fails binding is still added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LytCtrlLdsBtmBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below breaks out of this block on null; the return inside runs only when all
    // fifteen views are found.
    missingId: {
      id = R.id.dockptz_ll_left;
      // Uses the same id names as LayoutLivectrlPtzdirBinding (dockptz_ll_left and the
      // livesiglemj_ibtn ids); each bind searches only below the root it is given, so separate
      // trees do not mix up the two bindings.
      LinearLayout dockptzLlLeft = ViewBindings.findChildViewById(rootView, id);
      if (dockptzLlLeft == null) {
        break missingId;
      }

      id = R.id.lds_iv_ddv;
      ImageView ldsIvDdv = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvDdv == null) {
        break missingId;
      }

      id = R.id.lds_iv_msg;
      ImageView ldsIvMsg = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvMsg == null) {
        break missingId;
      }

      id = R.id.lds_ptz_down;
      ImageButton ldsPtzDown = ViewBindings.findChildViewById(rootView, id);
      if (ldsPtzDown == null) {
        break missingId;
      }

      id = R.id.lds_ptz_left;
      ImageButton ldsPtzLeft = ViewBindings.findChildViewById(rootView, id);
      if (ldsPtzLeft == null) {
        break missingId;
      }

      id = R.id.lds_ptz_right;
      ImageButton ldsPtzRight = ViewBindings.findChildViewById(rootView, id);
      if (ldsPtzRight == null) {
        break missingId;
      }

      id = R.id.lds_ptz_up;
      ImageButton ldsPtzUp = ViewBindings.findChildViewById(rootView, id);
      if (ldsPtzUp == null) {
        break missingId;
      }

      id = R.id.liveadv_iv_mic;
      ImageView liveadvIvMic = ViewBindings.findChildViewById(rootView, id);
      if (liveadvIvMic == null) {
        break missingId;
      }

      id = R.id.livesiglemj_ibtn_11;
      ImageButton livesiglemjIbtn11 = ViewBindings.findChildViewById(rootView, id);
      if (livesiglemjIbtn11 == null) {
        break missingId;
      }

      id = R.id.livesiglemj_ibtn_13;
      ImageButton livesiglemjIbtn13 = ViewBindings.findChildViewById(rootView, id);
      if (livesiglemjIbtn13 == null) {
        break missingId;
      }

      id = R.id.livesiglemj_ibtn_31;
      ImageButton livesiglemjIbtn31 = ViewBindings.findChildViewById(rootView, id);
      if (livesiglemjIbtn31 == null) {
        break missingId;
      }

      id = R.id.livesiglemj_ibtn_33;
      ImageButton livesiglemjIbtn33 = ViewBindings.findChildViewById(rootView, id);
      if (livesiglemjIbtn33 == null) {
        break missingId;
      }

      // The root is cast here, between lookups, without changing id; a root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view exception.
      RelativeLayout lytCtrlLdsBtm = (RelativeLayout) rootView;

      id = R.id.lyt_ctrl_lds_dav;
      LinearLayout lytCtrlLdsDav = ViewBindings.findChildViewById(rootView, id);
      if (lytCtrlLdsDav == null) {
        break missingId;
      }

      id = R.id.lyt_ctrl_lds_msg;
      LinearLayout lytCtrlLdsMsg = ViewBindings.findChildViewById(rootView, id);
      if (lytCtrlLdsMsg == null) {
        break missingId;
      }

      // Last lookup; if only lyt_ctrl_lds_ptz is missing, the fourteen earlier views were all
      // found but are dropped, and the throw names lyt_ctrl_lds_ptz.
      id = R.id.lyt_ctrl_lds_ptz;
      LinearLayout lytCtrlLdsPtz = ViewBindings.findChildViewById(rootView, id);
      if (lytCtrlLdsPtz == null) {
        break missingId;
      }

      return new LytCtrlLdsBtmBinding((RelativeLayout) rootView, dockptzLlLeft, ldsIvDdv, ldsIvMsg,
          ldsPtzDown, ldsPtzLeft, ldsPtzRight, ldsPtzUp, liveadvIvMic, livesiglemjIbtn11,
          livesiglemjIbtn13, livesiglemjIbtn31, livesiglemjIbtn33, lytCtrlLdsBtm, lytCtrlLdsDav,
          lytCtrlLdsMsg, lytCtrlLdsPtz);
    }
    // getResourceName turns the failing int id into a readable name, for example one ending in
    // id/lds_ptz_up, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
