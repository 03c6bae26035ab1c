/*
 * Binds the layout_batch_event layout to nine children found by ID, namely a CheckBox, five
 * RelativeLayouts, two ImageViews and a LinearLayout, plus the root itself, stored in
 * layoutBatchVidpic. The inflate overloads build the view tree and delegate to bind. bind resolves
 * the children in field order and throws on the first one that is absent, so a returned holder
 * always has every field set. Several IDs here also appear in the other batch bindings, but each
 * lookup is scoped to this root, so equal IDs in other layouts do not collide.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutBatchEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox batchdevChkAll;

  @NonNull
  public final RelativeLayout batchdevLlBatchlbl;

  @NonNull
  public final RelativeLayout dataFlDel;

  @NonNull
  public final RelativeLayout dataFlDwn;

  @NonNull
  public final RelativeLayout dataFlEmpty0;

  @NonNull
  public final RelativeLayout dataFlEmpty1;

  @NonNull
  public final ImageView dataIvDel;

  @NonNull
  public final ImageView dataIvDwn;

  @NonNull
  public final LinearLayout dataLlopr;

  /**
   * Assigned the root of layout_batch_event in bind, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout layoutBatchVidpic;

  /**
   * Private and fed only by bind; five parameters share the RelativeLayout type and two share
   * ImageView, so reordering arguments in bind's call would compile silently and put views in the
   * wrong fields.
   */
  private LayoutBatchEventBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox batchdevChkAll, @NonNull RelativeLayout batchdevLlBatchlbl,
      @NonNull RelativeLayout dataFlDel, @NonNull RelativeLayout dataFlDwn,
      @NonNull RelativeLayout dataFlEmpty0, @NonNull RelativeLayout dataFlEmpty1,
      @NonNull ImageView dataIvDel, @NonNull ImageView dataIvDwn, @NonNull LinearLayout dataLlopr,
      @NonNull LinearLayout layoutBatchVidpic) {
    this.rootView = rootView;
    this.batchdevChkAll = batchdevChkAll;
    this.batchdevLlBatchlbl = batchdevLlBatchlbl;
    this.dataFlDel = dataFlDel;
    this.dataFlDwn = dataFlDwn;
    this.dataFlEmpty0 = dataFlEmpty0;
    this.dataFlEmpty1 = dataFlEmpty1;
    this.dataIvDel = dataIvDel;
    this.dataIvDwn = dataIvDwn;
    this.dataLlopr = dataLlopr;
    this.layoutBatchVidpic = layoutBatchVidpic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBatchEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes yield no layout params until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBatchEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true, the next step adds the view and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_batch_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBatchEventBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so when any lookup returns null and breaks, id names exactly
    // that view for the message below.
    missingId: {
      id = R.id.batchdev_chk_all;
      CheckBox batchdevChkAll = ViewBindings.findChildViewById(rootView, id);
      if (batchdevChkAll == null) {
        break missingId;
      }

      id = R.id.batchdev_ll_batchlbl;
      RelativeLayout batchdevLlBatchlbl = ViewBindings.findChildViewById(rootView, id);
      if (batchdevLlBatchlbl == null) {
        break missingId;
      }

      id = R.id.data_fl_del;
      RelativeLayout dataFlDel = ViewBindings.findChildViewById(rootView, id);
      if (dataFlDel == null) {
        break missingId;
      }

      id = R.id.data_fl_dwn;
      RelativeLayout dataFlDwn = ViewBindings.findChildViewById(rootView, id);
      if (dataFlDwn == null) {
        break missingId;
      }

      id = R.id.data_fl_empty0;
      RelativeLayout dataFlEmpty0 = ViewBindings.findChildViewById(rootView, id);
      if (dataFlEmpty0 == null) {
        break missingId;
      }

      id = R.id.data_fl_empty1;
      RelativeLayout dataFlEmpty1 = ViewBindings.findChildViewById(rootView, id);
      if (dataFlEmpty1 == null) {
        break missingId;
      }

      id = R.id.data_iv_del;
      ImageView dataIvDel = ViewBindings.findChildViewById(rootView, id);
      if (dataIvDel == null) {
        break missingId;
      }

      id = R.id.data_iv_dwn;
      ImageView dataIvDwn = ViewBindings.findChildViewById(rootView, id);
      if (dataIvDwn == null) {
        break missingId;
      }

      id = R.id.data_llopr;
      LinearLayout dataLlopr = ViewBindings.findChildViewById(rootView, id);
      if (dataLlopr == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById searches only the root's descendants; a root that
      // is not a LinearLayout makes this cast throw ClassCastException.
      LinearLayout layoutBatchVidpic = (LinearLayout) rootView;

      return new LayoutBatchEventBinding((LinearLayout) rootView, batchdevChkAll,
          batchdevLlBatchlbl, dataFlDel, dataFlDwn, dataFlEmpty0, dataFlEmpty1, dataIvDel,
          dataIvDwn, dataLlopr, layoutBatchVidpic);
    }
    // Example: if data_fl_empty1 is missing, the four earlier lookups succeed, id is
    // R.id.data_fl_empty1 at the break, and the three remaining IDs are never checked. The result
    // is a NullPointerException carrying that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
