/*
 * Binds layout_batch_dev: a LinearLayout root holding a CheckBox and five RelativeLayout children,
 * all required. inflate builds the view tree and passes it to bind. bind resolves the six children
 * in declaration order, then takes the root itself as layoutBatchDev, and throws on the first
 * child it cannot find. The returned holder keeps direct references to these views, so callers can
 * read the fields without repeated findViewById calls.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutBatchDevBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox batchdevChkAll;

  @NonNull
  public final RelativeLayout batchdevFlDel;

  @NonNull
  public final RelativeLayout batchdevFlMon;

  @NonNull
  public final RelativeLayout batchdevFlPic;

  @NonNull
  public final RelativeLayout batchdevFlVid;

  @NonNull
  public final RelativeLayout batchdevLlBatchlbl;

  /**
   * Refers to the same LinearLayout as rootView; getRoot and this field return one object.
   */
  @NonNull
  public final LinearLayout layoutBatchDev;

  /**
   * Five parameters share the RelativeLayout type, so swapping two of them in bind's call would
   * still compile but put views in the wrong fields.
   */
  private LayoutBatchDevBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox batchdevChkAll, @NonNull RelativeLayout batchdevFlDel,
      @NonNull RelativeLayout batchdevFlMon, @NonNull RelativeLayout batchdevFlPic,
      @NonNull RelativeLayout batchdevFlVid, @NonNull RelativeLayout batchdevLlBatchlbl,
      @NonNull LinearLayout layoutBatchDev) {
    this.rootView = rootView;
    this.batchdevChkAll = batchdevChkAll;
    this.batchdevFlDel = batchdevFlDel;
    this.batchdevFlMon = batchdevFlMon;
    this.batchdevFlPic = batchdevFlPic;
    this.batchdevFlVid = batchdevFlVid;
    this.batchdevLlBatchlbl = batchdevLlBatchlbl;
    this.layoutBatchDev = layoutBatchDev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBatchDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBatchDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_batch_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBatchDevBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that the code after the labeled block can name the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.batchdev_chk_all;
      CheckBox batchdevChkAll = ViewBindings.findChildViewById(rootView, id);
      if (batchdevChkAll == null) {
        break missingId;
      }

      id = R.id.batchdev_fl_del;
      RelativeLayout batchdevFlDel = ViewBindings.findChildViewById(rootView, id);
      if (batchdevFlDel == null) {
        break missingId;
      }

      id = R.id.batchdev_fl_mon;
      RelativeLayout batchdevFlMon = ViewBindings.findChildViewById(rootView, id);
      if (batchdevFlMon == null) {
        break missingId;
      }

      id = R.id.batchdev_fl_pic;
      RelativeLayout batchdevFlPic = ViewBindings.findChildViewById(rootView, id);
      if (batchdevFlPic == null) {
        break missingId;
      }

      id = R.id.batchdev_fl_vid;
      RelativeLayout batchdevFlVid = ViewBindings.findChildViewById(rootView, id);
      if (batchdevFlVid == null) {
        break missingId;
      }

      id = R.id.batchdev_ll_batchlbl;
      RelativeLayout batchdevLlBatchlbl = ViewBindings.findChildViewById(rootView, id);
      if (batchdevLlBatchlbl == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById looks only below it; a root that is
      // not a LinearLayout makes this cast throw ClassCastException.
      LinearLayout layoutBatchDev = (LinearLayout) rootView;

      return new LayoutBatchDevBinding((LinearLayout) rootView, batchdevChkAll, batchdevFlDel,
          batchdevFlMon, batchdevFlPic, batchdevFlVid, batchdevLlBatchlbl, layoutBatchDev);
    }
    // Example: a layout lacking batchdev_fl_pic passes the first three lookups, then breaks with
    // id equal to R.id.batchdev_fl_pic, so batchdev_fl_vid and batchdev_ll_batchlbl are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
