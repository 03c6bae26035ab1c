/*
 * Gives typed access to the views of the aty_set_p2p layout, produced by inflating the layout or
 * by binding an already inflated tree. Both inflate paths funnel into bind, which finds each of
 * the nine required children under the root in declaration order and only then builds the
 * instance, so no field is ever null. The root must be a CoordinatorLayout, since bind casts it
 * for the stored root.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class AtySetP2pBinding implements ViewBinding {
  /**
   * Set only from bind's cast of its argument; getRoot returns this same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout lyAll;

  @NonNull
  public final Button p2psetBtnGetonline;

  @NonNull
  public final Button p2psetBtnOk;

  @NonNull
  public final ImageView p2psetIvQr;

  @NonNull
  public final LinearLayout p2psetLlBak;

  @NonNull
  public final LinearLayout p2psetLlQr;

  @NonNull
  public final ListView p2psetLvBak;

  @NonNull
  public final TextView p2psetTvId;

  @NonNull
  public final TextView p2psetTvTips;

  private AtySetP2pBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout lyAll,
      @NonNull Button p2psetBtnGetonline, @NonNull Button p2psetBtnOk, @NonNull ImageView p2psetIvQr,
      @NonNull LinearLayout p2psetLlBak, @NonNull LinearLayout p2psetLlQr,
      @NonNull ListView p2psetLvBak, @NonNull TextView p2psetTvId, @NonNull TextView p2psetTvTips) {
    this.rootView = rootView;
    this.lyAll = lyAll;
    this.p2psetBtnGetonline = p2psetBtnGetonline;
    this.p2psetBtnOk = p2psetBtnOk;
    this.p2psetIvQr = p2psetIvQr;
    this.p2psetLlBak = p2psetLlBak;
    this.p2psetLlQr = p2psetLlQr;
    this.p2psetLvBak = p2psetLvBak;
    this.p2psetTvId = p2psetTvId;
    this.p2psetTvTips = p2psetTvTips;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the caller receives a detached tree and must attach getRoot
   * itself.
   */
  @NonNull
  public static AtySetP2pBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtySetP2pBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the inflater returns this layout's root rather than
    // the parent; when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.aty_set_p2p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id, in the order below, whose view is absent and throws
   * NullPointerException with its resource name; e.g. if p2pset_btn_ok is missing, ly_all and
   * p2pset_btn_getonline are found first and the message names p2pset_btn_ok.
   */
  @NonNull
  public static AtySetP2pBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ly_all;
      LinearLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.p2pset_btn_getonline;
      Button p2psetBtnGetonline = ViewBindings.findChildViewById(rootView, id);
      if (p2psetBtnGetonline == null) {
        break missingId;
      }

      id = R.id.p2pset_btn_ok;
      Button p2psetBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (p2psetBtnOk == null) {
        break missingId;
      }

      id = R.id.p2pset_iv_qr;
      ImageView p2psetIvQr = ViewBindings.findChildViewById(rootView, id);
      if (p2psetIvQr == null) {
        break missingId;
      }

      id = R.id.p2pset_ll_bak;
      LinearLayout p2psetLlBak = ViewBindings.findChildViewById(rootView, id);
      if (p2psetLlBak == null) {
        break missingId;
      }

      id = R.id.p2pset_ll_qr;
      LinearLayout p2psetLlQr = ViewBindings.findChildViewById(rootView, id);
      if (p2psetLlQr == null) {
        break missingId;
      }

      id = R.id.p2pset_lv_bak;
      ListView p2psetLvBak = ViewBindings.findChildViewById(rootView, id);
      if (p2psetLvBak == null) {
        break missingId;
      }

      id = R.id.p2pset_tv_id;
      TextView p2psetTvId = ViewBindings.findChildViewById(rootView, id);
      if (p2psetTvId == null) {
        break missingId;
      }

      id = R.id.p2pset_tv_tips;
      TextView p2psetTvTips = ViewBindings.findChildViewById(rootView, id);
      if (p2psetTvTips == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the root is cast here, so a root that
      // is not a CoordinatorLayout fails with ClassCastException only after every child was found.
      return new AtySetP2pBinding((CoordinatorLayout) rootView, lyAll, p2psetBtnGetonline,
          p2psetBtnOk, p2psetIvQr, p2psetLlBak, p2psetLlQr, p2psetLvBak, p2psetTvId, p2psetTvTips);
    }
    // id still holds the value from the lookup that broke out, which getResourceName turns into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
