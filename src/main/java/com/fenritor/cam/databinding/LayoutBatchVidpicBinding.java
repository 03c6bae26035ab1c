/*
 * Binds the layout_batch_vidpic layout to eleven children found by ID, namely a CheckBox, five
 * RelativeLayouts, four ImageViews and a LinearLayout, plus the root itself, stored in
 * layoutBatchVidpic. Both inflate overloads create the view tree and hand it to bind, which is
 * also the entry point for a view inflated elsewhere. bind checks the children one by one in field
 * order, and the first missing one aborts with an exception naming its resource, so a returned
 * holder never has a null field.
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

public final class LayoutBatchVidpicBinding implements ViewBinding {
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
  public final RelativeLayout dataFlPly;

  @NonNull
  public final RelativeLayout dataFlShr;

  @NonNull
  public final ImageView dataIvDel;

  @NonNull
  public final ImageView dataIvDwn;

  @NonNull
  public final ImageView dataIvPly;

  @NonNull
  public final ImageView dataIvShr;

  @NonNull
  public final LinearLayout dataLlopr;

  /**
   * Same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final LinearLayout layoutBatchVidpic;

  /**
   * Private and called only from bind after every view passed its null check; five RelativeLayout
   * and four ImageView parameters share types, so a swapped argument in bind's call would compile
   * yet bind the wrong view.
   */
  private LayoutBatchVidpicBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox batchdevChkAll, @NonNull RelativeLayout batchdevLlBatchlbl,
      @NonNull RelativeLayout dataFlDel, @NonNull RelativeLayout dataFlDwn,
      @NonNull RelativeLayout dataFlPly, @NonNull RelativeLayout dataFlShr,
      @NonNull ImageView dataIvDel, @NonNull ImageView dataIvDwn, @NonNull ImageView dataIvPly,
      @NonNull ImageView dataIvShr, @NonNull LinearLayout dataLlopr,
      @NonNull LinearLayout layoutBatchVidpic) {
    this.rootView = rootView;
    this.batchdevChkAll = batchdevChkAll;
    this.batchdevLlBatchlbl = batchdevLlBatchlbl;
    this.dataFlDel = dataFlDel;
    this.dataFlDwn = dataFlDwn;
    this.dataFlPly = dataFlPly;
    this.dataFlShr = dataFlShr;
    this.dataIvDel = dataIvDel;
    this.dataIvDwn = dataIvDwn;
    this.dataIvPly = dataIvPly;
    this.dataIvShr = dataIvShr;
    this.dataLlopr = dataLlopr;
    this.layoutBatchVidpic = layoutBatchVidpic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBatchVidpicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params; the
    // three-argument form with a container applies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBatchVidpicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached in every case; attachment is done by hand in the next step, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_batch_vidpic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the view has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutBatchVidpicBinding bind(@NonNull View rootView) {
    int id;
    // The order of these lookups decides which ID is reported when several are missing: only the
    // first one in this order is named.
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

      id = R.id.data_fl_ply;
      RelativeLayout dataFlPly = ViewBindings.findChildViewById(rootView, id);
      if (dataFlPly == null) {
        break missingId;
      }

      id = R.id.data_fl_shr;
      RelativeLayout dataFlShr = ViewBindings.findChildViewById(rootView, id);
      if (dataFlShr == null) {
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

      id = R.id.data_iv_ply;
      ImageView dataIvPly = ViewBindings.findChildViewById(rootView, id);
      if (dataIvPly == null) {
        break missingId;
      }

      id = R.id.data_iv_shr;
      ImageView dataIvShr = ViewBindings.findChildViewById(rootView, id);
      if (dataIvShr == null) {
        break missingId;
      }

      id = R.id.data_llopr;
      LinearLayout dataLlopr = ViewBindings.findChildViewById(rootView, id);
      if (dataLlopr == null) {
        break missingId;
      }

      // Taken by cast rather than ID lookup because findChildViewById looks only below the root; a
      // non-LinearLayout root makes this throw ClassCastException.
      LinearLayout layoutBatchVidpic = (LinearLayout) rootView;

      return new LayoutBatchVidpicBinding((LinearLayout) rootView, batchdevChkAll,
          batchdevLlBatchlbl, dataFlDel, dataFlDwn, dataFlPly, dataFlShr, dataIvDel, dataIvDwn,
          dataIvPly, dataIvShr, dataLlopr, layoutBatchVidpic);
    }
    // Example: if data_iv_ply is missing, the eight earlier lookups succeed, id is
    // R.id.data_iv_ply at the break, and data_iv_shr and data_llopr are never checked;
    // getResourceName supplies that ID's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
