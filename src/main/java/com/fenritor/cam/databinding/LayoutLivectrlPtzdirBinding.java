/*
 * Binds the views of the layout_livectrl_ptzdir layout to typed final fields, so callers can reach
 * them without their own findViewById calls. A caller can inflate the layout through either
 * inflate method, both of which end in bind, or pass an already inflated root straight to bind.
 * bind resolves thirteen child views by id and fails on the first one that is absent. Only after
 * that does it build the object through the private constructor, so every public field is non-null
 * once an instance exists. getRoot returns the LinearLayout at the top of the tree.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutLivectrlPtzdirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dockptzLlLeft;

  @NonNull
  public final ImageView livePtzChk;

  @NonNull
  public final ImageButton livePtzDown;

  @NonNull
  public final ImageButton livePtzLeft;

  @NonNull
  public final ImageView livePtzOrg;

  @NonNull
  public final ImageButton livePtzRight;

  @NonNull
  public final ImageView livePtzRunh;

  @NonNull
  public final ImageView livePtzRunv;

  @NonNull
  public final ImageButton livePtzUp;

  @NonNull
  public final ImageButton livesiglemjIbtn11;

  @NonNull
  public final ImageButton livesiglemjIbtn13;

  @NonNull
  public final ImageButton livesiglemjIbtn31;

  @NonNull
  public final ImageButton livesiglemjIbtn33;

  @NonNull
  public final LinearLayout llPtzDir;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private LayoutLivectrlPtzdirBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dockptzLlLeft, @NonNull ImageView livePtzChk,
      @NonNull ImageButton livePtzDown, @NonNull ImageButton livePtzLeft,
      @NonNull ImageView livePtzOrg, @NonNull ImageButton livePtzRight,
      @NonNull ImageView livePtzRunh, @NonNull ImageView livePtzRunv, @NonNull ImageButton livePtzUp,
      @NonNull ImageButton livesiglemjIbtn11, @NonNull ImageButton livesiglemjIbtn13,
      @NonNull ImageButton livesiglemjIbtn31, @NonNull ImageButton livesiglemjIbtn33,
      @NonNull LinearLayout llPtzDir) {
    this.rootView = rootView;
    this.dockptzLlLeft = dockptzLlLeft;
    this.livePtzChk = livePtzChk;
    this.livePtzDown = livePtzDown;
    this.livePtzLeft = livePtzLeft;
    this.livePtzOrg = livePtzOrg;
    this.livePtzRight = livePtzRight;
    this.livePtzRunh = livePtzRunh;
    this.livePtzRunv = livePtzRunv;
    this.livePtzUp = livePtzUp;
    this.livesiglemjIbtn11 = livesiglemjIbtn11;
    this.livesiglemjIbtn13 = livesiglemjIbtn13;
    this.livesiglemjIbtn31 = livesiglemjIbtn31;
    this.livesiglemjIbtn33 = livesiglemjIbtn33;
    this.llPtzDir = llPtzDir;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLivectrlPtzdirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLivectrlPtzdirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching: parent only lets the inflater build matching
    // LayoutParams for the root, and the attach itself is the explicit addView below.
    View root = inflater.inflate(R.layout.layout_livectrl_ptzdir, parent, false);
    if (attachToParent) {
      // Runs before bind, so if bind then throws, the view has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivectrlPtzdirBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break the message below names exactly the
    // view that was missing.
    int id;
    // Each lookup breaks out of this labelled block on null; the return inside runs only when all
    // thirteen are found, so falling through means a view is missing.
    missingId: {
      id = R.id.dockptz_ll_left;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and yields null when no view carries the id.
      LinearLayout dockptzLlLeft = ViewBindings.findChildViewById(rootView, id);
      if (dockptzLlLeft == null) {
        break missingId;
      }

      id = R.id.live_ptz_chk;
      ImageView livePtzChk = ViewBindings.findChildViewById(rootView, id);
      if (livePtzChk == null) {
        break missingId;
      }

      id = R.id.live_ptz_down;
      ImageButton livePtzDown = ViewBindings.findChildViewById(rootView, id);
      if (livePtzDown == null) {
        break missingId;
      }

      id = R.id.live_ptz_left;
      ImageButton livePtzLeft = ViewBindings.findChildViewById(rootView, id);
      if (livePtzLeft == null) {
        break missingId;
      }

      id = R.id.live_ptz_org;
      ImageView livePtzOrg = ViewBindings.findChildViewById(rootView, id);
      if (livePtzOrg == null) {
        break missingId;
      }

      id = R.id.live_ptz_right;
      ImageButton livePtzRight = ViewBindings.findChildViewById(rootView, id);
      if (livePtzRight == null) {
        break missingId;
      }

      id = R.id.live_ptz_runh;
      ImageView livePtzRunh = ViewBindings.findChildViewById(rootView, id);
      if (livePtzRunh == null) {
        break missingId;
      }

      id = R.id.live_ptz_runv;
      ImageView livePtzRunv = ViewBindings.findChildViewById(rootView, id);
      if (livePtzRunv == null) {
        break missingId;
      }

      id = R.id.live_ptz_up;
      ImageButton livePtzUp = ViewBindings.findChildViewById(rootView, id);
      if (livePtzUp == null) {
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

      // The root is not looked up but cast, which throws ClassCastException if bind is handed a
      // view that is not a LinearLayout.
      LinearLayout llPtzDir = (LinearLayout) rootView;

      return new LayoutLivectrlPtzdirBinding((LinearLayout) rootView, dockptzLlLeft, livePtzChk,
          livePtzDown, livePtzLeft, livePtzOrg, livePtzRight, livePtzRunh, livePtzRunv, livePtzUp,
          livesiglemjIbtn11, livesiglemjIbtn13, livesiglemjIbtn31, livesiglemjIbtn33, llPtzDir);
    }
    // Example: if live_ptz_chk is absent, id still holds R.id.live_ptz_chk, getResourceName gives
    // a name of the form package:id/live_ptz_chk, and the exception message is "Missing required
    // view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
