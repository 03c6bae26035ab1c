/*
 * Binds the views of R.layout.layout_live_dock_ptz, a LinearLayout root holding ImageView and
 * ImageButton children, to typed final fields. The inflate overloads inflate the layout and pass
 * its root to bind. bind casts the root, looks up every required child ID in a fixed order, and
 * constructs the instance only if all are present; otherwise it throws with the first missing ID's
 * resource name. rootView and layoutLiveDockPtz end up as the same LinearLayout, and nothing
 * changes after construction.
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

public final class LayoutLiveDockPtzBinding implements ViewBinding {
  /**
   * Returned by getRoot; it refers to the same object as layoutLiveDockPtz.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field types must match the view classes in the layout. bind assigns each lookup result to the
   * declared type, so an element of another class with that ID fails with ClassCastException.
   */
  @NonNull
  public final ImageView livePtzChk;

  @NonNull
  public final ImageButton livePtzDown;

  @NonNull
  public final ImageView livePtzGorec;

  @NonNull
  public final ImageButton livePtzLeft;

  @NonNull
  public final ImageView livePtzOrg;

  @NonNull
  public final ImageView livePtzP1;

  @NonNull
  public final ImageView livePtzP2;

  @NonNull
  public final ImageView livePtzP3;

  @NonNull
  public final ImageView livePtzP4;

  @NonNull
  public final ImageView livePtzP5;

  @NonNull
  public final ImageView livePtzP6;

  @NonNull
  public final ImageView livePtzPreset;

  @NonNull
  public final ImageButton livePtzRight;

  @NonNull
  public final ImageView livePtzRunh;

  @NonNull
  public final ImageView livePtzRunv;

  @NonNull
  public final ImageButton livePtzUp;

  /**
   * The root itself rather than a child; bind fills it by casting, not by a lookup.
   */
  @NonNull
  public final LinearLayout layoutLiveDockPtz;

  /**
   * These four ImageButtons are looked up after the second root cast, in the order 11, 13, 31, 33.
   */
  @NonNull
  public final ImageButton livesiglemjIbtn11;

  @NonNull
  public final ImageButton livesiglemjIbtn13;

  @NonNull
  public final ImageButton livesiglemjIbtn31;

  @NonNull
  public final ImageButton livesiglemjIbtn33;

  /**
   * Called only from bind, once every view is non-null. The argument order must match this
   * parameter list, since many neighbours share a type and a swap would still compile.
   */
  private LayoutLiveDockPtzBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView livePtzChk, @NonNull ImageButton livePtzDown,
      @NonNull ImageView livePtzGorec, @NonNull ImageButton livePtzLeft,
      @NonNull ImageView livePtzOrg, @NonNull ImageView livePtzP1, @NonNull ImageView livePtzP2,
      @NonNull ImageView livePtzP3, @NonNull ImageView livePtzP4, @NonNull ImageView livePtzP5,
      @NonNull ImageView livePtzP6, @NonNull ImageView livePtzPreset,
      @NonNull ImageButton livePtzRight, @NonNull ImageView livePtzRunh,
      @NonNull ImageView livePtzRunv, @NonNull ImageButton livePtzUp,
      @NonNull LinearLayout layoutLiveDockPtz, @NonNull ImageButton livesiglemjIbtn11,
      @NonNull ImageButton livesiglemjIbtn13, @NonNull ImageButton livesiglemjIbtn31,
      @NonNull ImageButton livesiglemjIbtn33) {
    this.rootView = rootView;
    this.livePtzChk = livePtzChk;
    this.livePtzDown = livePtzDown;
    this.livePtzGorec = livePtzGorec;
    this.livePtzLeft = livePtzLeft;
    this.livePtzOrg = livePtzOrg;
    this.livePtzP1 = livePtzP1;
    this.livePtzP2 = livePtzP2;
    this.livePtzP3 = livePtzP3;
    this.livePtzP4 = livePtzP4;
    this.livePtzP5 = livePtzP5;
    this.livePtzP6 = livePtzP6;
    this.livePtzPreset = livePtzPreset;
    this.livePtzRight = livePtzRight;
    this.livePtzRunh = livePtzRunh;
    this.livePtzRunv = livePtzRunv;
    this.livePtzUp = livePtzUp;
    this.layoutLiveDockPtz = layoutLiveDockPtz;
    this.livesiglemjIbtn11 = livesiglemjIbtn11;
    this.livesiglemjIbtn13 = livesiglemjIbtn13;
    this.livesiglemjIbtn31 = livesiglemjIbtn31;
    this.livesiglemjIbtn33 = livesiglemjIbtn33;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given container layout params.
   */
  @NonNull
  public static LayoutLiveDockPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveDockPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. When attaching is requested, addView
    // below does it, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_live_dock_ptz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout; each lookup below breaks out of the labeled block on
   * null.
   */
  @NonNull
  public static LayoutLiveDockPtzBinding bind(@NonNull View rootView) {
    // Kept outside the block so the ID of the failed lookup survives the break and can be named.
    int id;
    missingId: {
      // Casting first means a root that is not a LinearLayout fails with ClassCastException before
      // any child lookup runs.
      LinearLayout rootView1 = (LinearLayout) rootView;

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

      id = R.id.live_ptz_gorec;
      ImageView livePtzGorec = ViewBindings.findChildViewById(rootView, id);
      if (livePtzGorec == null) {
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

      id = R.id.live_ptz_p1;
      ImageView livePtzP1 = ViewBindings.findChildViewById(rootView, id);
      if (livePtzP1 == null) {
        break missingId;
      }

      id = R.id.live_ptz_p2;
      ImageView livePtzP2 = ViewBindings.findChildViewById(rootView, id);
      if (livePtzP2 == null) {
        break missingId;
      }

      id = R.id.live_ptz_p3;
      ImageView livePtzP3 = ViewBindings.findChildViewById(rootView, id);
      if (livePtzP3 == null) {
        break missingId;
      }

      id = R.id.live_ptz_p4;
      ImageView livePtzP4 = ViewBindings.findChildViewById(rootView, id);
      if (livePtzP4 == null) {
        break missingId;
      }

      id = R.id.live_ptz_p5;
      ImageView livePtzP5 = ViewBindings.findChildViewById(rootView, id);
      if (livePtzP5 == null) {
        break missingId;
      }

      id = R.id.live_ptz_p6;
      ImageView livePtzP6 = ViewBindings.findChildViewById(rootView, id);
      if (livePtzP6 == null) {
        break missingId;
      }

      id = R.id.live_ptz_preset;
      ImageView livePtzPreset = ViewBindings.findChildViewById(rootView, id);
      if (livePtzPreset == null) {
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

      // A second cast of the same root, because the child search cannot match the root's own ID;
      // this value and rootView1 are one object.
      LinearLayout layoutLiveDockPtz = (LinearLayout) rootView;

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

      return new LayoutLiveDockPtzBinding(rootView1, livePtzChk, livePtzDown, livePtzGorec,
          livePtzLeft, livePtzOrg, livePtzP1, livePtzP2, livePtzP3, livePtzP4, livePtzP5, livePtzP6,
          livePtzPreset, livePtzRight, livePtzRunh, livePtzRunv, livePtzUp, layoutLiveDockPtz,
          livesiglemjIbtn11, livesiglemjIbtn13, livesiglemjIbtn31, livesiglemjIbtn33);
    }
    // Reached only through a break. For example, if live_ptz_p3 is absent while all earlier
    // lookups succeed, id is R.id.live_ptz_p3 and the message ends with its package:id/live_ptz_p3
    // resource name. Later IDs such as live_ptz_p4 are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
