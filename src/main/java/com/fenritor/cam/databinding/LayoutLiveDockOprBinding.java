/*
 * Binds the views of the R.layout.layout_live_dock_opr layout to typed final fields, so callers
 * reach them without doing their own lookups. Either inflate overload inflates the layout and
 * hands the root to bind. bind looks up each required child ID in turn and builds the instance
 * only when every one is found; otherwise it throws an exception naming the first missing ID. The
 * root RelativeLayout is held twice, as rootView for getRoot and as layoutLiveDockOpr, and every
 * field is fixed at construction.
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

public final class LayoutLiveDockOprBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as layoutLiveDockOpr.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind looks up the nine RelativeLayout containers first, in declaration order, then the nine
   * ImageViews, the TextView and the two LinearLayouts.
   */
  @NonNull
  public final RelativeLayout dockoprFlCap;

  @NonNull
  public final RelativeLayout dockoprFlIrled;

  @NonNull
  public final RelativeLayout dockoprFlMic;

  @NonNull
  public final RelativeLayout dockoprFlOsd;

  @NonNull
  public final RelativeLayout dockoprFlRec;

  @NonNull
  public final RelativeLayout dockoprFlRes;

  @NonNull
  public final RelativeLayout dockoprFlRh;

  @NonNull
  public final RelativeLayout dockoprFlRv;

  @NonNull
  public final RelativeLayout dockoprFlStatusled;

  @NonNull
  public final ImageView dockoprIvCap;

  @NonNull
  public final ImageView dockoprIvIrled;

  @NonNull
  public final ImageView dockoprIvMic;

  @NonNull
  public final ImageView dockoprIvOsd;

  @NonNull
  public final ImageView dockoprIvRec;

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
   * The root itself, filled by a cast rather than a lookup, so it is identical to rootView.
   */
  @NonNull
  public final RelativeLayout layoutLiveDockOpr;

  @NonNull
  public final LinearLayout layoutLiveDockOprA;

  @NonNull
  public final LinearLayout layoutLiveDockOprBtm;

  private LayoutLiveDockOprBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dockoprFlCap, @NonNull RelativeLayout dockoprFlIrled,
      @NonNull RelativeLayout dockoprFlMic, @NonNull RelativeLayout dockoprFlOsd,
      @NonNull RelativeLayout dockoprFlRec, @NonNull RelativeLayout dockoprFlRes,
      @NonNull RelativeLayout dockoprFlRh, @NonNull RelativeLayout dockoprFlRv,
      @NonNull RelativeLayout dockoprFlStatusled, @NonNull ImageView dockoprIvCap,
      @NonNull ImageView dockoprIvIrled, @NonNull ImageView dockoprIvMic,
      @NonNull ImageView dockoprIvOsd, @NonNull ImageView dockoprIvRec,
      @NonNull ImageView dockoprIvRes, @NonNull ImageView dockoprIvRh, @NonNull ImageView dockoprIvRv,
      @NonNull ImageView dockoprIvStatusled, @NonNull TextView dockoprTvRes,
      @NonNull RelativeLayout layoutLiveDockOpr, @NonNull LinearLayout layoutLiveDockOprA,
      @NonNull LinearLayout layoutLiveDockOprBtm) {
    this.rootView = rootView;
    this.dockoprFlCap = dockoprFlCap;
    this.dockoprFlIrled = dockoprFlIrled;
    this.dockoprFlMic = dockoprFlMic;
    this.dockoprFlOsd = dockoprFlOsd;
    this.dockoprFlRec = dockoprFlRec;
    this.dockoprFlRes = dockoprFlRes;
    this.dockoprFlRh = dockoprFlRh;
    this.dockoprFlRv = dockoprFlRv;
    this.dockoprFlStatusled = dockoprFlStatusled;
    this.dockoprIvCap = dockoprIvCap;
    this.dockoprIvIrled = dockoprIvIrled;
    this.dockoprIvMic = dockoprIvMic;
    this.dockoprIvOsd = dockoprIvOsd;
    this.dockoprIvRec = dockoprIvRec;
    this.dockoprIvRes = dockoprIvRes;
    this.dockoprIvRh = dockoprIvRh;
    this.dockoprIvRv = dockoprIvRv;
    this.dockoprIvStatusled = dockoprIvStatusled;
    this.dockoprTvRes = dockoprTvRes;
    this.layoutLiveDockOpr = layoutLiveDockOpr;
    this.layoutLiveDockOprA = layoutLiveDockOprA;
    this.layoutLiveDockOprBtm = layoutLiveDockOprBtm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static LayoutLiveDockOprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveDockOprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params
    // and the root is added by the explicit addView below. attachToParent true with a null parent
    // therefore fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_live_dock_opr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a RelativeLayout, or the casts throw
   * ClassCastException. Each lookup below breaks out of the labeled block on the first null.
   */
  @NonNull
  public static LayoutLiveDockOprBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the ID whose lookup
    // failed, which the error message then names.
    int id;
    missingId: {
      id = R.id.dockopr_fl_cap;
      // findChildViewById searches only beneath rootView's children and never matches rootView
      // itself. A null result here means no descendant carries the ID.
      RelativeLayout dockoprFlCap = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlCap == null) {
        break missingId;
      }

      id = R.id.dockopr_fl_irled;
      RelativeLayout dockoprFlIrled = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlIrled == null) {
        break missingId;
      }

      id = R.id.dockopr_fl_mic;
      RelativeLayout dockoprFlMic = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlMic == null) {
        break missingId;
      }

      id = R.id.dockopr_fl_osd;
      RelativeLayout dockoprFlOsd = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlOsd == null) {
        break missingId;
      }

      id = R.id.dockopr_fl_rec;
      RelativeLayout dockoprFlRec = ViewBindings.findChildViewById(rootView, id);
      if (dockoprFlRec == null) {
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

      id = R.id.dockopr_iv_cap;
      ImageView dockoprIvCap = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvCap == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_irled;
      ImageView dockoprIvIrled = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvIrled == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_mic;
      ImageView dockoprIvMic = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvMic == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_osd;
      ImageView dockoprIvOsd = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvOsd == null) {
        break missingId;
      }

      id = R.id.dockopr_iv_rec;
      ImageView dockoprIvRec = ViewBindings.findChildViewById(rootView, id);
      if (dockoprIvRec == null) {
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

      // The root is cast rather than looked up, because the child search never returns the root
      // for its own ID.
      RelativeLayout layoutLiveDockOpr = (RelativeLayout) rootView;

      id = R.id.layout_live_dock_opr_a;
      LinearLayout layoutLiveDockOprA = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveDockOprA == null) {
        break missingId;
      }

      id = R.id.layout_live_dock_opr_btm;
      LinearLayout layoutLiveDockOprBtm = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveDockOprBtm == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as layoutLiveDockOpr, so both fields refer to one
      // object.
      return new LayoutLiveDockOprBinding((RelativeLayout) rootView, dockoprFlCap, dockoprFlIrled,
          dockoprFlMic, dockoprFlOsd, dockoprFlRec, dockoprFlRes, dockoprFlRh, dockoprFlRv,
          dockoprFlStatusled, dockoprIvCap, dockoprIvIrled, dockoprIvMic, dockoprIvOsd,
          dockoprIvRec, dockoprIvRes, dockoprIvRh, dockoprIvRv, dockoprIvStatusled, dockoprTvRes,
          layoutLiveDockOpr, layoutLiveDockOprA, layoutLiveDockOprBtm);
    }
    // Reached only through a break. For example, if dockopr_fl_mic is absent, the cap and irled
    // lookups succeed, id holds R.id.dockopr_fl_mic, and the message ends with its name in
    // package:id/dockopr_fl_mic form. Later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
