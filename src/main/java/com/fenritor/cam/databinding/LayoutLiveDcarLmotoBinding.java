/*
 * Wraps the layout_live_dcar_lmoto view tree in a holder of its LinearLayout root and five image
 * views: dcar_lptz_down, left, right and up, plus live_ptz_org. The inflate overloads build the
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

public final class LayoutLiveDcarLmotoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets layoutLiveDcarLptz to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dcarLptzDown;

  @NonNull
  public final ImageView dcarLptzLeft;

  @NonNull
  public final ImageView dcarLptzRight;

  @NonNull
  public final ImageView dcarLptzUp;

  @NonNull
  public final LinearLayout layoutLiveDcarLptz;

  /**
   * The ID live_ptz_org is also bound by LayoutLiveDcarRmotoBinding. Each binding searches only
   * below the root it was given, so this field is the view from this tree.
   */
  @NonNull
  public final ImageView livePtzOrg;

  private LayoutLiveDcarLmotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView dcarLptzDown,
      @NonNull ImageView dcarLptzLeft, @NonNull ImageView dcarLptzRight,
      @NonNull ImageView dcarLptzUp, @NonNull LinearLayout layoutLiveDcarLptz,
      @NonNull ImageView livePtzOrg) {
    this.rootView = rootView;
    this.dcarLptzDown = dcarLptzDown;
    this.dcarLptzLeft = dcarLptzLeft;
    this.dcarLptzRight = dcarLptzRight;
    this.dcarLptzUp = dcarLptzUp;
    this.layoutLiveDcarLptz = layoutLiveDcarLptz;
    this.livePtzOrg = livePtzOrg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveDcarLmotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveDcarLmotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root rather than parent. addView
    // attaches it when requested.
    View root = inflater.inflate(R.layout.layout_live_dcar_lmoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveDcarLmotoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Four direction lookups come first, then the root cast, then live_ptz_org. If dcar_lptz_left
    // and live_ptz_org were both missing, the message would name dcar_lptz_left.
    missingId: {
      id = R.id.dcar_lptz_down;
      ImageView dcarLptzDown = ViewBindings.findChildViewById(rootView, id);
      if (dcarLptzDown == null) {
        break missingId;
      }

      id = R.id.dcar_lptz_left;
      ImageView dcarLptzLeft = ViewBindings.findChildViewById(rootView, id);
      if (dcarLptzLeft == null) {
        break missingId;
      }

      id = R.id.dcar_lptz_right;
      ImageView dcarLptzRight = ViewBindings.findChildViewById(rootView, id);
      if (dcarLptzRight == null) {
        break missingId;
      }

      id = R.id.dcar_lptz_up;
      ImageView dcarLptzUp = ViewBindings.findChildViewById(rootView, id);
      if (dcarLptzUp == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the four direction
      // views were found.
      LinearLayout layoutLiveDcarLptz = (LinearLayout) rootView;

      id = R.id.live_ptz_org;
      ImageView livePtzOrg = ViewBindings.findChildViewById(rootView, id);
      if (livePtzOrg == null) {
        break missingId;
      }

      return new LayoutLiveDcarLmotoBinding((LinearLayout) rootView, dcarLptzDown, dcarLptzLeft,
          dcarLptzRight, dcarLptzUp, layoutLiveDcarLptz, livePtzOrg);
    }
    // Reached only through a break, so id is the ID that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
