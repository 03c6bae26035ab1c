/*
 * Gives typed access to the views of the aty_set_sd_smpl layout. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by resource id in a fixed
 * order. It throws at the first one it cannot find; otherwise it hands every view to the private
 * constructor. The resulting object only holds final references, and getRoot returns the same
 * CoordinatorLayout that snackbarContainer points to, since the layout root also serves as that
 * container.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.fenritor.cam.base.IlnkRulerPrgsView;
import com.belrovo.framework.tableview.UITableView;

public final class AtySetSdSmplBinding implements ViewBinding {
  /**
   * bind casts the given view to CoordinatorLayout, so a layout whose root has another type fails
   * with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final CheckBox chkSchAllday;

  @NonNull
  public final LinearLayout llSdrecschSub;

  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final RelativeLayout rlSch;

  @NonNull
  public final TextView rmtSchTvlbl;

  @NonNull
  public final IlnkRulerPrgsView rulerSch;

  @NonNull
  public final LinearLayout sdInf;

  @NonNull
  public final TextView sdTvTxtips;

  @NonNull
  public final Button sdschConfirm;

  /**
   * This field is not looked up by id: bind stores the root view itself here, so this field and
   * getRoot() are the same object.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final UITableView tbSdopr;

  @NonNull
  public final UITableView tbSdrecsch;

  @NonNull
  public final UITableView tbSdrecschSeg;

  @NonNull
  public final TextView tvSdstatus;

  @NonNull
  public final TextView tvSdstatuslbl;

  private AtySetSdSmplBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adlayout, @NonNull CheckBox chkSchAllday,
      @NonNull LinearLayout llSdrecschSub, @NonNull RelativeLayout lyAll,
      @NonNull RelativeLayout rlSch, @NonNull TextView rmtSchTvlbl,
      @NonNull IlnkRulerPrgsView rulerSch, @NonNull LinearLayout sdInf,
      @NonNull TextView sdTvTxtips, @NonNull Button sdschConfirm,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull UITableView tbSdopr,
      @NonNull UITableView tbSdrecsch, @NonNull UITableView tbSdrecschSeg,
      @NonNull TextView tvSdstatus, @NonNull TextView tvSdstatuslbl) {
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.chkSchAllday = chkSchAllday;
    this.llSdrecschSub = llSdrecschSub;
    this.lyAll = lyAll;
    this.rlSch = rlSch;
    this.rmtSchTvlbl = rmtSchTvlbl;
    this.rulerSch = rulerSch;
    this.sdInf = sdInf;
    this.sdTvTxtips = sdTvTxtips;
    this.sdschConfirm = sdschConfirm;
    this.snackbarContainer = snackbarContainer;
    this.tbSdopr = tbSdopr;
    this.tbSdrecsch = tbSdrecsch;
    this.tbSdrecschSeg = tbSdrecschSeg;
    this.tvSdstatus = tvSdstatus;
    this.tvSdstatuslbl = tvSdstatuslbl;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static AtySetSdSmplBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtySetSdSmplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent while
    // leaving the attaching to the step below; when attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.aty_set_sd_smpl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order from adlayout to tv_sdstatuslbl, and each null result leaves the
   * labelled block with id still holding that lookup, so only the first absent view is reported
   * even when several are missing.
   */
  @NonNull
  public static AtySetSdSmplBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.chk_sch_allday;
      CheckBox chkSchAllday = ViewBindings.findChildViewById(rootView, id);
      if (chkSchAllday == null) {
        break missingId;
      }

      id = R.id.ll_sdrecsch_sub;
      LinearLayout llSdrecschSub = ViewBindings.findChildViewById(rootView, id);
      if (llSdrecschSub == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.rl_sch;
      RelativeLayout rlSch = ViewBindings.findChildViewById(rootView, id);
      if (rlSch == null) {
        break missingId;
      }

      id = R.id.rmt_sch_tvlbl;
      TextView rmtSchTvlbl = ViewBindings.findChildViewById(rootView, id);
      if (rmtSchTvlbl == null) {
        break missingId;
      }

      id = R.id.ruler_sch;
      IlnkRulerPrgsView rulerSch = ViewBindings.findChildViewById(rootView, id);
      if (rulerSch == null) {
        break missingId;
      }

      id = R.id.sd_inf;
      LinearLayout sdInf = ViewBindings.findChildViewById(rootView, id);
      if (sdInf == null) {
        break missingId;
      }

      id = R.id.sd_tv_txtips;
      TextView sdTvTxtips = ViewBindings.findChildViewById(rootView, id);
      if (sdTvTxtips == null) {
        break missingId;
      }

      id = R.id.sdsch_confirm;
      Button sdschConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sdschConfirm == null) {
        break missingId;
      }

      // This cast runs after the first ten lookups, so a root that is not a CoordinatorLayout
      // throws ClassCastException here even if tb_sdopr and the later views exist.
      CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView;

      id = R.id.tb_sdopr;
      UITableView tbSdopr = ViewBindings.findChildViewById(rootView, id);
      if (tbSdopr == null) {
        break missingId;
      }

      id = R.id.tb_sdrecsch;
      UITableView tbSdrecsch = ViewBindings.findChildViewById(rootView, id);
      if (tbSdrecsch == null) {
        break missingId;
      }

      id = R.id.tb_sdrecsch_seg;
      UITableView tbSdrecschSeg = ViewBindings.findChildViewById(rootView, id);
      if (tbSdrecschSeg == null) {
        break missingId;
      }

      id = R.id.tv_sdstatus;
      TextView tvSdstatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSdstatus == null) {
        break missingId;
      }

      id = R.id.tv_sdstatuslbl;
      TextView tvSdstatuslbl = ViewBindings.findChildViewById(rootView, id);
      if (tvSdstatuslbl == null) {
        break missingId;
      }

      // This line is reached only when all fifteen lookups succeed; argument order must match the
      // constructor, because three UITableView and four TextView parameters share types and a swap
      // would still compile but bind the wrong view.
      return new AtySetSdSmplBinding((CoordinatorLayout) rootView, adlayout, chkSchAllday,
          llSdrecschSub, lyAll, rlSch, rmtSchTvlbl, rulerSch, sdInf, sdTvTxtips, sdschConfirm,
          snackbarContainer, tbSdopr, tbSdrecsch, tbSdrecschSeg, tvSdstatus, tvSdstatuslbl);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with the resource name, for example
    // "Missing required view with ID: com.fenritor.cam:id/tb_sdopr".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
