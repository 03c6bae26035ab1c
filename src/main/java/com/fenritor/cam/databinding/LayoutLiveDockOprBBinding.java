/*
 * Holds typed references to the views of R.layout.layout_live_dock_opr_b: fourteen public fields,
 * thirteen of them children found by id and one that is the root itself. Both inflate overloads
 * inflate the layout and hand the root to bind; bind looks up the thirteen ids one after another
 * and calls the private constructor only if every one was found. The first missing id ends the
 * lookups and is reported through a NullPointerException, so callers either get a complete binding
 * or an exception, never one with null fields.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutLiveDockOprBBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it and layoutLiveDockOprB points to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dockoprFlIrled;

  @NonNull
  public final RelativeLayout dockoprFlOsd;

  @NonNull
  public final RelativeLayout dockoprFlRes;

  @NonNull
  public final RelativeLayout dockoprFlRh;

  @NonNull
  public final RelativeLayout dockoprFlRv;

  @NonNull
  public final RelativeLayout dockoprFlStatusled;

  @NonNull
  public final ImageView dockoprIvIrled;

  @NonNull
  public final ImageView dockoprIvOsd;

  @NonNull
  public final ImageView dockoprIvRes;

  @NonNull
  public final ImageView dockoprIvRh;

  @NonNull
  public final ImageView dockoprIvRv;

  @NonNull
  public final ImageView dockoprIvStatusled;

  @NonNull
  public final TextView dockoprTvRes;

  /**
   * Not found by id: bind stores the root cast to LinearLayout here, aliasing rootView.
   */
  @NonNull
  public final LinearLayout layoutLiveDockOprB;

  /**
   * Private, so a binding comes only from bind, which calls this after all thirteen lookups
   * returned views.
   */
  private LayoutLiveDockOprBBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dockoprFlIrled, @NonNull RelativeLayout dockoprFlOsd,
      @NonNull RelativeLayout dockoprFlRes, @NonNull RelativeLayout dockoprFlRh,
      @NonNull RelativeLayout dockoprFlRv, @NonNull RelativeLayout dockoprFlStatusled,
      @NonNull ImageView dockoprIvIrled, @NonNull ImageView dockoprIvOsd,
      @NonNull ImageView dockoprIvRes, @NonNull ImageView dockoprIvRh,
      @NonNull ImageView dockoprIvRv, @NonNull ImageView dockoprIvStatusled,
      @NonNull TextView dockoprTvRes, @NonNull LinearLayout layoutLiveDockOprB) {
    this.rootView = rootView;
    this.dockoprFlIrled = dockoprFlIrled;
    this.dockoprFlOsd = dockoprFlOsd;
    this.dockoprFlRes = dockoprFlRes;
    this.dockoprFlRh = dockoprFlRh;
    this.dockoprFlRv = dockoprFlRv;
    this.dockoprFlStatusled = dockoprFlStatusled;
    this.dockoprIvIrled = dockoprIvIrled;
    this.dockoprIvOsd = dockoprIvOsd;
    this.dockoprIvRes = dockoprIvRes;
    this.dockoprIvRh = dockoprIvRh;
    this.dockoprIvRv = dockoprIvRv;
    this.dockoprIvStatusled = dockoprIvStatusled;
    this.dockoprTvRes = dockoprTvRes;
    this.layoutLiveDockOprB = layoutLiveDockOprB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveDockOprBBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching; the caller adds getRoot() to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveDockOprBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the single addView below is the only place the root
    // joins parent, while parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.layout_live_dock_opr_b, parent, false);
    // parent must not be null when this flag is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, and since lookups search beneath the root, the attach
    // does not change which views it finds.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated by other means, provided its root is a LinearLayout containing
   * every id below with the declared view class.
   */
  @NonNull
  public static LayoutLiveDockOprBBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id appears in the exception when more than one is
      // missing.
      id = R.id.dockopr_fl_irled;
      // A view found under this id but of a class other than RelativeLayout fails with
      // ClassCastException at this assignment, not with the missing-view exception.
      RelativeLayout dockoprFlIrled = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlIrled == null) {
        break missingId;
      }

      id = R.id.dockopr_fl_osd;
      RelativeLayout dockoprFlOsd = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlOsd == null) {
        break missingId;
      }

      id = R.id.dockopr_fl_res;
      RelativeLayout dockoprFlRes = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlRes == null) {
        break missingId;
      }

      id = R.id.dockopr_fl_rh;
      RelativeLayout dockoprFlRh = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlRh == null) {
        break missingId;
      }

      id = R.id.dockopr_fl_rv;
      RelativeLayout dockoprFlRv = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlRv == null) {
        break missingId;
      }

      id = R.id.dockopr_fl_statusled;
      RelativeLayout dockoprFlStatusled = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlStatusled == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_irled;
      ImageView dockoprIvIrled = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvIrled == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_osd;
      ImageView dockoprIvOsd = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvOsd == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_res;
      ImageView dockoprIvRes = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvRes == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_rh;
      ImageView dockoprIvRh = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvRh == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_rv;
      ImageView dockoprIvRv = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvRv == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_statusled;
      ImageView dockoprIvStatusled = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvStatusled == null) {
        break missingId;
      }

      id = R.id.dockopr_tv_res;
      TextView dockoprTvRes = ViewBindings.findChildViewById(rootView, id);
      if (dockoprTvRes == null) {
        break missingId;
      }

      // No lookup, so this step cannot break out; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout layoutLiveDockOprB = (LinearLayout) rootView;

      // Reached only after all thirteen lookups succeeded; the root goes in twice, as rootView and
      // as layoutLiveDockOprB.
      return new LayoutLiveDockOprBBinding((LinearLayout) rootView, dockoprFlIrled, dockoprFlOsd,
          dockoprFlRes, dockoprFlRh, dockoprFlRv, dockoprFlStatusled, dockoprIvIrled, dockoprIvOsd,
          dockoprIvRes, dockoprIvRh, dockoprIvRv, dockoprIvStatusled, dockoprTvRes,
          layoutLiveDockOprB);
    }
    // id is whatever was set before the failed lookup: if every view up to dockopr_iv_statusled is
    // found but dockopr_tv_res is not, id is R.id.dockopr_tv_res and the message ends with that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
