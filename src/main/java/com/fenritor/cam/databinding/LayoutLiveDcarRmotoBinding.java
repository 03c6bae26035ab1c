/*
 * Wraps the layout_live_dcar_rmoto view tree in a holder of its LinearLayout root and five image
 * views: dcar_rptz_down, left, right and up, plus live_ptz_org. The inflate overloads build the
 * tree and pass it to bind. bind finds each image view by ID under the root and stops with an
 * exception naming the first one not found. Otherwise it fills the private constructor.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutLiveDcarRmotoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets layoutLiveDcarRptz to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dcarRptzDown;

  @NonNull
  public final ImageView dcarRptzLeft;

  @NonNull
  public final ImageView dcarRptzRight;

  @NonNull
  public final ImageView dcarRptzUp;

  @NonNull
  public final LinearLayout layoutLiveDcarRptz;

  /**
   * The ID live_ptz_org is also bound by LayoutLiveDcarLmotoBinding. Each binding searches only
   * below the root it was given, so this field is the view from this tree.
   */
  @NonNull
  public final ImageView livePtzOrg;

  private LayoutLiveDcarRmotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView dcarRptzDown,
      @NonNull ImageView dcarRptzLeft, @NonNull ImageView dcarRptzRight,
      @NonNull ImageView dcarRptzUp, @NonNull LinearLayout layoutLiveDcarRptz,
      @NonNull ImageView livePtzOrg) {
    this.rootView = rootView;
    this.dcarRptzDown = dcarRptzDown;
    this.dcarRptzLeft = dcarRptzLeft;
    this.dcarRptzRight = dcarRptzRight;
    this.dcarRptzUp = dcarRptzUp;
    this.layoutLiveDcarRptz = layoutLiveDcarRptz;
    this.livePtzOrg = livePtzOrg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveDcarRmotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveDcarRmotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root rather than parent. addView
    // attaches it when requested.
    View root = inflater.inflate(R.layout.layout_live_dcar_rmoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveDcarRmotoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Four direction lookups come first, then the root cast, then live_ptz_org. If dcar_rptz_up
    // and live_ptz_org were both missing, the message would name dcar_rptz_up.
    missingId: {
      id = R.id.dcar_rptz_down;
      ImageView dcarRptzDown = ViewBindings.findChildViewById(rootView, id);
      if (dcarRptzDown == null) {
        break missingId;
      }

      id = R.id.dcar_rptz_left;
      ImageView dcarRptzLeft = ViewBindings.findChildViewById(rootView, id);
      if (dcarRptzLeft == null) {
        break missingId;
      }

      id = R.id.dcar_rptz_right;
      ImageView dcarRptzRight = ViewBindings.findChildViewById(rootView, id);
      if (dcarRptzRight == null) {
        break missingId;
      }

      id = R.id.dcar_rptz_up;
      ImageView dcarRptzUp = ViewBindings.findChildViewById(rootView, id);
      if (dcarRptzUp == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the four direction
      // views were found.
      LinearLayout layoutLiveDcarRptz = (LinearLayout) rootView;

      id = R.id.live_ptz_org;
      ImageView livePtzOrg = ViewBindings.findChildViewById(rootView, id);
      if (livePtzOrg == null) {
        break missingId;
      }

      return new LayoutLiveDcarRmotoBinding((LinearLayout) rootView, dcarRptzDown, dcarRptzLeft,
          dcarRptzRight, dcarRptzUp, layoutLiveDcarRptz, livePtzOrg);
    }
    // Reached only through a break, so id is the ID that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
