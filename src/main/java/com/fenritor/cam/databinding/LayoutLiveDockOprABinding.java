/*
 * Holds typed references to the views of R.layout.layout_live_dock_opr_a: eight public fields,
 * seven of them children found by id and one that is the root itself. inflate turns the layout
 * into views and passes the root to bind, which resolves each id in turn and builds the binding
 * only when all were found; otherwise it throws with the name of the first missing id, so no
 * instance ever carries a null field.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutLiveDockOprABinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dockoprFlCap;

  @NonNull
  public final RelativeLayout dockoprFlMic;

  @NonNull
  public final RelativeLayout dockoprFlRec;

  @NonNull
  public final ImageView dockoprIvCap;

  @NonNull
  public final ImageView dockoprIvMic;

  @NonNull
  public final ImageView dockoprIvMicflash;

  @NonNull
  public final ImageView dockoprIvRec;

  /**
   * Filled by bind with the root cast to LinearLayout, so it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout layoutLiveDockOprA;

  /**
   * Only bind calls this, after all seven lookups succeeded.
   */
  private LayoutLiveDockOprABinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dockoprFlCap, @NonNull RelativeLayout dockoprFlMic,
      @NonNull RelativeLayout dockoprFlRec, @NonNull ImageView dockoprIvCap,
      @NonNull ImageView dockoprIvMic, @NonNull ImageView dockoprIvMicflash,
      @NonNull ImageView dockoprIvRec, @NonNull LinearLayout layoutLiveDockOprA) {
    this.rootView = rootView;
    this.dockoprFlCap = dockoprFlCap;
    this.dockoprFlMic = dockoprFlMic;
    this.dockoprFlRec = dockoprFlRec;
    this.dockoprIvCap = dockoprIvCap;
    this.dockoprIvMic = dockoprIvMic;
    this.dockoprIvMicflash = dockoprIvMicflash;
    this.dockoprIvRec = dockoprIvRec;
    this.layoutLiveDockOprA = layoutLiveDockOprA;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveDockOprABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveDockOprABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false so that the root is added only once, by the addView below,
    // while parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.layout_live_dock_opr_a, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveDockOprABinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order; when several ids are missing, only the first one reached is
      // reported.
      id = R.id.dockopr_fl_cap;
      RelativeLayout dockoprFlCap = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlCap == null) {
        break missingId;
      }

      id = R.id.dockopr_fl_mic;
      RelativeLayout dockoprFlMic = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlMic == null) {
        break missingId;
      }

      id = R.id.dockopr_fl_rec;
      RelativeLayout dockoprFlRec = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlRec == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_cap;
      ImageView dockoprIvCap = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvCap == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_mic;
      ImageView dockoprIvMic = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvMic == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_micflash;
      ImageView dockoprIvMicflash = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvMicflash == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_rec;
      ImageView dockoprIvRec = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvRec == null) {
        break missingId;
      }

      // Needs no lookup and cannot leave the block; a root of any class other than LinearLayout
      // throws ClassCastException here.
      LinearLayout layoutLiveDockOprA = (LinearLayout) rootView;

      return new LayoutLiveDockOprABinding((LinearLayout) rootView, dockoprFlCap, dockoprFlMic,
          dockoprFlRec, dockoprIvCap, dockoprIvMic, dockoprIvMicflash, dockoprIvRec,
          layoutLiveDockOprA);
    }
    // Example: with dockopr_fl_cap and dockopr_fl_mic present but dockopr_fl_rec absent, id is
    // R.id.dockopr_fl_rec and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
