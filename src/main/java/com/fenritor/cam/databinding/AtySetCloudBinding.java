/*
 * Builds a typed holder for the views of the aty_set_cloud layout, either by inflating that layout
 * or by wrapping a view tree that is already inflated. Both inflate overloads end in bind, which
 * looks up each required child id under the root in a fixed order and passes the found views to
 * the private constructor, so every instance holds a non-null reference for every field. The root
 * must be a CoordinatorLayout, because bind casts it to that type both for the root field and for
 * the snackbar container. If a child is absent, bind stops at the first gap and throws instead of
 * returning a partial binding.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.fenritor.cam.base.IlnkRulerPrgsView;
import com.belrovo.framework.slidinglayout.SlidingLayout;
import com.belrovo.framework.tableview.UITableView;

public final class AtySetCloudBinding implements ViewBinding {
  /**
   * Same object as snackbarContainer, since bind passes the cast root for both; getRoot exposes it
   * through the ViewBinding interface.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button alarmsetConfirm;

  @NonNull
  public final RelativeLayout cldsetLlPeriod;

  @NonNull
  public final RadioButton cldsetRbtnAllday;

  @NonNull
  public final RadioButton cldsetRbtnPeriod;

  @NonNull
  public final RadioGroup cldsetRgLps;

  @NonNull
  public final UITableView cldsetTbLpsway;

  @NonNull
  public final UITableView cldsetTbLpswaysub;

  @NonNull
  public final TextView cloudTvTxtips;

  @NonNull
  public final LinearLayout cloudsetLyAlm;

  @NonNull
  public final LinearLayout cloudsetLyLps;

  @NonNull
  public final LinearLayout cloudsetLySch;

  @NonNull
  public final SwitchCompat cloudsetSwAlm;

  @NonNull
  public final SwitchCompat cloudsetSwLps;

  @NonNull
  public final SwitchCompat cloudsetSwSch;

  @NonNull
  public final TextView lapsedTvEnd;

  @NonNull
  public final TextView lapsedTvLastl;

  @NonNull
  public final TextView lapsedTvSe;

  @NonNull
  public final TextView lapsedTvStart;

  @NonNull
  public final LinearLayout llSdrecschSub;

  @NonNull
  public final SlidingLayout lyAll;

  @NonNull
  public final RelativeLayout rlSch;

  @NonNull
  public final TextView rmtSchTvlbl;

  @NonNull
  public final IlnkRulerPrgsView rulerSch;

  /**
   * Not found by a child lookup: bind assigns the root itself here, so code that shows messages in
   * this container and code that uses getRoot work on one view.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final UITableView tbCap;

  @NonNull
  public final UITableView tbRec;

  @NonNull
  public final UITableView tbRecSub;

  @NonNull
  public final UITableView tbSdrecschSeg;

  @NonNull
  public final TextView tvCloudFreeLbl;

  @NonNull
  public final TextView tvCloudTimeend;

  @NonNull
  public final TextView tvSetcloudTt;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is assigned once with a
   * non-null view and never changes afterwards; callers obtain instances through inflate or bind.
   */
  private AtySetCloudBinding(@NonNull CoordinatorLayout rootView, @NonNull Button alarmsetConfirm,
      @NonNull RelativeLayout cldsetLlPeriod, @NonNull RadioButton cldsetRbtnAllday,
      @NonNull RadioButton cldsetRbtnPeriod, @NonNull RadioGroup cldsetRgLps,
      @NonNull UITableView cldsetTbLpsway, @NonNull UITableView cldsetTbLpswaysub,
      @NonNull TextView cloudTvTxtips, @NonNull LinearLayout cloudsetLyAlm,
      @NonNull LinearLayout cloudsetLyLps, @NonNull LinearLayout cloudsetLySch,
      @NonNull SwitchCompat cloudsetSwAlm, @NonNull SwitchCompat cloudsetSwLps,
      @NonNull SwitchCompat cloudsetSwSch, @NonNull TextView lapsedTvEnd,
      @NonNull TextView lapsedTvLastl, @NonNull TextView lapsedTvSe, @NonNull TextView lapsedTvStart,
      @NonNull LinearLayout llSdrecschSub, @NonNull SlidingLayout lyAll,
      @NonNull RelativeLayout rlSch, @NonNull TextView rmtSchTvlbl,
      @NonNull IlnkRulerPrgsView rulerSch, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull UITableView tbCap, @NonNull UITableView tbRec, @NonNull UITableView tbRecSub,
      @NonNull UITableView tbSdrecschSeg, @NonNull TextView tvCloudFreeLbl,
      @NonNull TextView tvCloudTimeend, @NonNull TextView tvSetcloudTt) {
    this.rootView = rootView;
    this.alarmsetConfirm = alarmsetConfirm;
    this.cldsetLlPeriod = cldsetLlPeriod;
    this.cldsetRbtnAllday = cldsetRbtnAllday;
    this.cldsetRbtnPeriod = cldsetRbtnPeriod;
    this.cldsetRgLps = cldsetRgLps;
    this.cldsetTbLpsway = cldsetTbLpsway;
    this.cldsetTbLpswaysub = cldsetTbLpswaysub;
    this.cloudTvTxtips = cloudTvTxtips;
    this.cloudsetLyAlm = cloudsetLyAlm;
    this.cloudsetLyLps = cloudsetLyLps;
    this.cloudsetLySch = cloudsetLySch;
    this.cloudsetSwAlm = cloudsetSwAlm;
    this.cloudsetSwLps = cloudsetSwLps;
    this.cloudsetSwSch = cloudsetSwSch;
    this.lapsedTvEnd = lapsedTvEnd;
    this.lapsedTvLastl = lapsedTvLastl;
    this.lapsedTvSe = lapsedTvSe;
    this.lapsedTvStart = lapsedTvStart;
    this.llSdrecschSub = llSdrecschSub;
    this.lyAll = lyAll;
    this.rlSch = rlSch;
    this.rmtSchTvlbl = rmtSchTvlbl;
    this.rulerSch = rulerSch;
    this.snackbarContainer = snackbarContainer;
    this.tbCap = tbCap;
    this.tbRec = tbRec;
    this.tbRecSub = tbRecSub;
    this.tbSdrecschSeg = tbSdrecschSeg;
    this.tvCloudFreeLbl = tvCloudFreeLbl;
    this.tvCloudTimeend = tvCloudTimeend;
    this.tvSetcloudTt = tvSetcloudTt;
  }

  /**
   * Returns the CoordinatorLayout that bind received, not a looked-up child.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new tree is detached; with no parent, LayoutInflater
   * builds no layout params from the root element's layout attributes, and the caller must attach
   * the returned root itself, for example with setContentView(getRoot()).
   */
  @NonNull
  public static AtySetCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * view; when it is false, a non-null parent is still used to build the root's layout params.
   */
  @NonNull
  public static AtySetCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false because LayoutInflater returns the parent, not the new tree, when it
    // attaches; attaching by hand below keeps bind's argument the inflated root in both cases.
    View root = inflater.inflate(R.layout.aty_set_cloud, parent, false);
    // Adding after inflation means the binding's root is this layout's CoordinatorLayout and not
    // the parent group.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a CoordinatorLayout containing all required ids. An absent
   * child fails with NullPointerException naming the id; a root of another type passes the lookups
   * through ruler_sch and then fails with ClassCastException at the snackbar cast.
   */
  @NonNull
  public static AtySetCloudBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block gives every lookup one shared exit: a break skips the return, and id still
    // holds the resource id of the view that was not found, which the code after the block turns
    // into a name.
    missingId: {
      id = R.id.alarmset_confirm;
      // ViewBindings.findChildViewById searches the root's descendants for the id; a null result
      // means the inflated tree has no view with that id.
      Button alarmsetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (alarmsetConfirm == null) {
        break missingId;
      }

      id = R.id.cldset_ll_period;
      RelativeLayout cldsetLlPeriod = ViewBindings.findChildViewById(rootView, id);
      if (cldsetLlPeriod == null) {
        break missingId;
      }

      id = R.id.cldset_rbtn_allday;
      RadioButton cldsetRbtnAllday = ViewBindings.findChildViewById(rootView, id);
      if (cldsetRbtnAllday == null) {
        break missingId;
      }

      id = R.id.cldset_rbtn_period;
      RadioButton cldsetRbtnPeriod = ViewBindings.findChildViewById(rootView, id);
      if (cldsetRbtnPeriod == null) {
        break missingId;
      }

      id = R.id.cldset_rg_lps;
      RadioGroup cldsetRgLps = ViewBindings.findChildViewById(rootView, id);
      if (cldsetRgLps == null) {
        break missingId;
      }

      id = R.id.cldset_tb_lpsway;
      UITableView cldsetTbLpsway = ViewBindings.findChildViewById(rootView, id);
      if (cldsetTbLpsway == null) {
        break missingId;
      }

      id = R.id.cldset_tb_lpswaysub;
      UITableView cldsetTbLpswaysub = ViewBindings.findChildViewById(rootView, id);
      if (cldsetTbLpswaysub == null) {
        break missingId;
      }

      id = R.id.cloud_tv_txtips;
      TextView cloudTvTxtips = ViewBindings.findChildViewById(rootView, id);
      if (cloudTvTxtips == null) {
        break missingId;
      }

      id = R.id.cloudset_ly_alm;
      LinearLayout cloudsetLyAlm = ViewBindings.findChildViewById(rootView, id);
      if (cloudsetLyAlm == null) {
        break missingId;
      }

      id = R.id.cloudset_ly_lps;
      LinearLayout cloudsetLyLps = ViewBindings.findChildViewById(rootView, id);
      if (cloudsetLyLps == null) {
        break missingId;
      }

      id = R.id.cloudset_ly_sch;
      LinearLayout cloudsetLySch = ViewBindings.findChildViewById(rootView, id);
      if (cloudsetLySch == null) {
        break missingId;
      }

      id = R.id.cloudset_sw_alm;
      SwitchCompat cloudsetSwAlm = ViewBindings.findChildViewById(rootView, id);
      if (cloudsetSwAlm == null) {
        break missingId;
      }

      id = R.id.cloudset_sw_lps;
      SwitchCompat cloudsetSwLps = ViewBindings.findChildViewById(rootView, id);
      if (cloudsetSwLps == null) {
        break missingId;
      }

      id = R.id.cloudset_sw_sch;
      SwitchCompat cloudsetSwSch = ViewBindings.findChildViewById(rootView, id);
      if (cloudsetSwSch == null) {
        break missingId;
      }

      id = R.id.lapsed_tv_end;
      TextView lapsedTvEnd = ViewBindings.findChildViewById(rootView, id);
      if (lapsedTvEnd == null) {
        break missingId;
      }

      id = R.id.lapsed_tv_lastl;
      TextView lapsedTvLastl = ViewBindings.findChildViewById(rootView, id);
      if (lapsedTvLastl == null) {
        break missingId;
      }

      id = R.id.lapsed_tv_se;
      TextView lapsedTvSe = ViewBindings.findChildViewById(rootView, id);
      if (lapsedTvSe == null) {
        break missingId;
      }

      id = R.id.lapsed_tv_start;
      TextView lapsedTvStart = ViewBindings.findChildViewById(rootView, id);
      if (lapsedTvStart == null) {
        break missingId;
      }

      id = R.id.ll_sdrecsch_sub;
      LinearLayout llSdrecschSub = ViewBindings.findChildViewById(rootView, id);
      if (llSdrecschSub == null) {
        break missingId;
      }

      id = R.id.ly_all;
      SlidingLayout lyAll = ViewBindings.findChildViewById(rootView, id);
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

      // Needs no lookup and no null check because it is the root passed in; this cast throws
      // ClassCastException if the root is not a CoordinatorLayout, before the remaining table
      // lookups run.
      CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView;

      // Checks continue in the same order after the root cast; if several views are missing, only
      // the first in this order is reported, e.g. with both tb_cap and tb_rec absent the message
      // names tb_cap.
      id = R.id.tb_cap;
      UITableView tbCap = ViewBindings.findChildViewById(rootView, id);
      if (tbCap == null) {
        break missingId;
      }

      id = R.id.tb_rec;
      UITableView tbRec = ViewBindings.findChildViewById(rootView, id);
      if (tbRec == null) {
        break missingId;
      }

      id = R.id.tb_rec_sub;
      UITableView tbRecSub = ViewBindings.findChildViewById(rootView, id);
      if (tbRecSub == null) {
        break missingId;
      }

      id = R.id.tb_sdrecsch_seg;
      UITableView tbSdrecschSeg = ViewBindings.findChildViewById(rootView, id);
      if (tbSdrecschSeg == null) {
        break missingId;
      }

      id = R.id.tv_cloud_free_lbl;
      TextView tvCloudFreeLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudFreeLbl == null) {
        break missingId;
      }

      id = R.id.tv_cloud_timeend;
      TextView tvCloudTimeend = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudTimeend == null) {
        break missingId;
      }

      id = R.id.tv_setcloud_tt;
      TextView tvSetcloudTt = ViewBindings.findChildViewById(rootView, id);
      if (tvSetcloudTt == null) {
        break missingId;
      }

      // Reached only when none of the lookups above broke out, so every argument is non-null; the
      // argument order must match the constructor's parameter order, as many adjacent parameters
      // share a type and a swap would still compile.
      return new AtySetCloudBinding((CoordinatorLayout) rootView, alarmsetConfirm, cldsetLlPeriod,
          cldsetRbtnAllday, cldsetRbtnPeriod, cldsetRgLps, cldsetTbLpsway, cldsetTbLpswaysub,
          cloudTvTxtips, cloudsetLyAlm, cloudsetLyLps, cloudsetLySch, cloudsetSwAlm, cloudsetSwLps,
          cloudsetSwSch, lapsedTvEnd, lapsedTvLastl, lapsedTvSe, lapsedTvStart, llSdrecschSub, lyAll,
          rlSch, rmtSchTvlbl, rulerSch, snackbarContainer, tbCap, tbRec, tbRecSub, tbSdrecschSeg,
          tvCloudFreeLbl, tvCloudTimeend, tvSetcloudTt);
    }
    // Resolves the numeric id left by the break into its full resource name (package, type and
    // entry) so the message identifies the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout lacking a required view fails at bind time
    // instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
