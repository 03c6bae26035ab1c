/*
 * Gives typed access to the views inflated from R.layout.layout_live_btmctrl, whose RelativeLayout
 * root holds five LinearLayout containers, five ImageButtons and five TextViews, each group using
 * the suffixes Cap, Mic, More, Rec and Spk. inflate builds the tree and hands its root to bind.
 * bind looks up all fifteen children in order and constructs the binding only when none is
 * missing. The resulting object holds final references and nothing else.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

/**
 * The constructor is private, so instances come only from bind, either directly or through
 * inflate.
 */
public final class LayoutLiveBtmctrlBinding implements ViewBinding {
  /**
   * Reached through getRoot; layoutLiveBtmctrl is the same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind only looks these views up; it sets no listeners or values on any of them.
   */
  @NonNull
  public final LinearLayout btmctrlFlCap;

  @NonNull
  public final LinearLayout btmctrlFlMic;

  @NonNull
  public final LinearLayout btmctrlFlMore;

  @NonNull
  public final LinearLayout btmctrlFlRec;

  @NonNull
  public final LinearLayout btmctrlFlSpk;

  @NonNull
  public final ImageButton btmctrlIvCap;

  @NonNull
  public final ImageButton btmctrlIvMic;

  @NonNull
  public final ImageButton btmctrlIvMore;

  @NonNull
  public final ImageButton btmctrlIvRec;

  @NonNull
  public final ImageButton btmctrlIvSpk;

  @NonNull
  public final TextView btmctrlTvCap;

  @NonNull
  public final TextView btmctrlTvMic;

  @NonNull
  public final TextView btmctrlTvMore;

  @NonNull
  public final TextView btmctrlTvRec;

  @NonNull
  public final TextView btmctrlTvSpk;

  /**
   * Public typed handle to the root itself, set from the same cast as rootView.
   */
  @NonNull
  public final RelativeLayout layoutLiveBtmctrl;

  /**
   * Called only after bind has found all fifteen children.
   */
  private LayoutLiveBtmctrlBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btmctrlFlCap, @NonNull LinearLayout btmctrlFlMic,
      @NonNull LinearLayout btmctrlFlMore, @NonNull LinearLayout btmctrlFlRec,
      @NonNull LinearLayout btmctrlFlSpk, @NonNull ImageButton btmctrlIvCap,
      @NonNull ImageButton btmctrlIvMic, @NonNull ImageButton btmctrlIvMore,
      @NonNull ImageButton btmctrlIvRec, @NonNull ImageButton btmctrlIvSpk,
      @NonNull TextView btmctrlTvCap, @NonNull TextView btmctrlTvMic, @NonNull TextView btmctrlTvMore,
      @NonNull TextView btmctrlTvRec, @NonNull TextView btmctrlTvSpk,
      @NonNull RelativeLayout layoutLiveBtmctrl) {
    this.rootView = rootView;
    this.btmctrlFlCap = btmctrlFlCap;
    this.btmctrlFlMic = btmctrlFlMic;
    this.btmctrlFlMore = btmctrlFlMore;
    this.btmctrlFlRec = btmctrlFlRec;
    this.btmctrlFlSpk = btmctrlFlSpk;
    this.btmctrlIvCap = btmctrlIvCap;
    this.btmctrlIvMic = btmctrlIvMic;
    this.btmctrlIvMore = btmctrlIvMore;
    this.btmctrlIvRec = btmctrlIvRec;
    this.btmctrlIvSpk = btmctrlIvSpk;
    this.btmctrlTvCap = btmctrlTvCap;
    this.btmctrlTvMic = btmctrlTvMic;
    this.btmctrlTvMore = btmctrlTvMore;
    this.btmctrlTvRec = btmctrlTvRec;
    this.btmctrlTvSpk = btmctrlTvSpk;
    this.layoutLiveBtmctrl = layoutLiveBtmctrl;
  }

  /**
   * Narrows the return type to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static LayoutLiveBtmctrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveBtmctrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root rather than parent, which bind needs; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_live_btmctrl, parent, false);
    // Attachment happens before bind, so a view attached here stays in parent even if bind then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root; the lookups run first, so a missing child is reported as
   * NullPointerException before the cast checks the root's type.
   */
  @NonNull
  public static LayoutLiveBtmctrlBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Ids are checked containers first, then buttons, then labels, and only the first absent one
      // is reported; for example, with both btmctrl_iv_rec and btmctrl_tv_rec absent, the message
      // names btmctrl_iv_rec.
      id = R.id.btmctrl_fl_cap;
      LinearLayout btmctrlFlCap = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlFlCap == null) {
        break missingId;
      }

      id = R.id.btmctrl_fl_mic;
      LinearLayout btmctrlFlMic = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlFlMic == null) {
        break missingId;
      }

      id = R.id.btmctrl_fl_more;
      LinearLayout btmctrlFlMore = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlFlMore == null) {
        break missingId;
      }

      id = R.id.btmctrl_fl_rec;
      LinearLayout btmctrlFlRec = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlFlRec == null) {
        break missingId;
      }

      id = R.id.btmctrl_fl_spk;
      LinearLayout btmctrlFlSpk = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlFlSpk == null) {
        break missingId;
      }

      id = R.id.btmctrl_iv_cap;
      ImageButton btmctrlIvCap = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlIvCap == null) {
        break missingId;
      }

      id = R.id.btmctrl_iv_mic;
      ImageButton btmctrlIvMic = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlIvMic == null) {
        break missingId;
      }

      id = R.id.btmctrl_iv_more;
      ImageButton btmctrlIvMore = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlIvMore == null) {
        break missingId;
      }

      id = R.id.btmctrl_iv_rec;
      ImageButton btmctrlIvRec = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlIvRec == null) {
        break missingId;
      }

      id = R.id.btmctrl_iv_spk;
      ImageButton btmctrlIvSpk = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlIvSpk == null) {
        break missingId;
      }

      id = R.id.btmctrl_tv_cap;
      TextView btmctrlTvCap = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlTvCap == null) {
        break missingId;
      }

      id = R.id.btmctrl_tv_mic;
      TextView btmctrlTvMic = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlTvMic == null) {
        break missingId;
      }

      id = R.id.btmctrl_tv_more;
      TextView btmctrlTvMore = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlTvMore == null) {
        break missingId;
      }

      id = R.id.btmctrl_tv_rec;
      TextView btmctrlTvRec = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlTvRec == null) {
        break missingId;
      }

      id = R.id.btmctrl_tv_spk;
      TextView btmctrlTvSpk = ViewBindings.findChildViewById(rootView, id);
      if (btmctrlTvSpk == null) {
        break missingId;
      }

      // Cast only after all lookups; a root of another type fails here with ClassCastException.
      RelativeLayout layoutLiveBtmctrl = (RelativeLayout) rootView;

      return new LayoutLiveBtmctrlBinding((RelativeLayout) rootView, btmctrlFlCap, btmctrlFlMic,
          btmctrlFlMore, btmctrlFlRec, btmctrlFlSpk, btmctrlIvCap, btmctrlIvMic, btmctrlIvMore,
          btmctrlIvRec, btmctrlIvSpk, btmctrlTvCap, btmctrlTvMic, btmctrlTvMore, btmctrlTvRec,
          btmctrlTvSpk, layoutLiveBtmctrl);
    }
    // id still holds the value set before the failed lookup, so the name matches the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
