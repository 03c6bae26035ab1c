/*
 * Holds typed references to the views of the aty_dlive layout, so callers reach them through
 * fields instead of repeated id lookups. Control enters through either inflate overload, which
 * inflates R.layout.aty_dlive and hands the result to bind, or through bind directly with a root
 * that is already inflated. bind looks up all twenty-nine child ids in a fixed sequence. Only if
 * every one is found does it pass them to the private constructor, so an instance never exists
 * with a missing view. The root itself must be a CoordinatorLayout, because bind casts it just
 * before construction.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.fenritor.cam.utils.MjpegView;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.widget.XRelativeLayout;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot; every view field
 * is final and is assigned exactly once, in the constructor.
 */
public final class AtyDliveBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same View object that bind received,
   * narrowed to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView livedBtnRes;

  @NonNull
  public final CircularProgressBar livedCpLoad;

  @NonNull
  public final RelativeLayout livedFlPlyp;

  @NonNull
  public final ImageView livedFlPlypD;

  @NonNull
  public final RelativeLayout livedFlPlys;

  @NonNull
  public final ImageView livedFlPlysD;

  @NonNull
  public final ImageView livedIvBack;

  @NonNull
  public final ImageView livedIvDown;

  @NonNull
  public final ImageView livedIvEye;

  @NonNull
  public final ImageView livedIvLeft;

  @NonNull
  public final ImageView livedIvLnk;

  @NonNull
  public final ImageView livedIvPic;

  @NonNull
  public final ImageView livedIvRight;

  @NonNull
  public final ImageView livedIvSnapshot;

  @NonNull
  public final ImageView livedIvSpk;

  @NonNull
  public final ImageView livedIvSzoom;

  @NonNull
  public final ImageView livedIvUp;

  @NonNull
  public final ImageView livedIvVid;

  @NonNull
  public final LinearLayout livedLlAll;

  @NonNull
  public final RelativeLayout livedLlInf;

  @NonNull
  public final LinearLayout livedLlPeerrec;

  @NonNull
  public final RelativeLayout livedLlProgress;

  /**
   * Both MjpegView fields come from separate ids, lived_mjpgviewP and lived_mjpgviewS, and bind
   * checks each one on its own, so a layout that carries only one of them makes bind throw.
   */
  @NonNull
  public final MjpegView livedMjpgviewP;

  @NonNull
  public final MjpegView livedMjpgviewS;

  @NonNull
  public final RelativeLayout livedRlPlaywin;

  @NonNull
  public final TextView livedTvOsd;

  @NonNull
  public final TextView livedTvRec;

  @NonNull
  public final TextView livedTvStatus;

  /**
   * Looked up last in bind, so its id is reported as missing only when every earlier view was
   * found.
   */
  @NonNull
  public final XRelativeLayout livedXrAll;

  /**
   * Private, so bind is the only way to create an instance. The argument order must match the call
   * in bind exactly: many parameters share a type, so a swap would still compile but wire the
   * wrong view into a field.
   */
  private AtyDliveBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView livedBtnRes,
      @NonNull CircularProgressBar livedCpLoad, @NonNull RelativeLayout livedFlPlyp,
      @NonNull ImageView livedFlPlypD, @NonNull RelativeLayout livedFlPlys,
      @NonNull ImageView livedFlPlysD, @NonNull ImageView livedIvBack,
      @NonNull ImageView livedIvDown, @NonNull ImageView livedIvEye, @NonNull ImageView livedIvLeft,
      @NonNull ImageView livedIvLnk, @NonNull ImageView livedIvPic, @NonNull ImageView livedIvRight,
      @NonNull ImageView livedIvSnapshot, @NonNull ImageView livedIvSpk,
      @NonNull ImageView livedIvSzoom, @NonNull ImageView livedIvUp, @NonNull ImageView livedIvVid,
      @NonNull LinearLayout livedLlAll, @NonNull RelativeLayout livedLlInf,
      @NonNull LinearLayout livedLlPeerrec, @NonNull RelativeLayout livedLlProgress,
      @NonNull MjpegView livedMjpgviewP, @NonNull MjpegView livedMjpgviewS,
      @NonNull RelativeLayout livedRlPlaywin, @NonNull TextView livedTvOsd,
      @NonNull TextView livedTvRec, @NonNull TextView livedTvStatus,
      @NonNull XRelativeLayout livedXrAll) {
    this.rootView = rootView;
    this.livedBtnRes = livedBtnRes;
    this.livedCpLoad = livedCpLoad;
    this.livedFlPlyp = livedFlPlyp;
    this.livedFlPlypD = livedFlPlypD;
    this.livedFlPlys = livedFlPlys;
    this.livedFlPlysD = livedFlPlysD;
    this.livedIvBack = livedIvBack;
    this.livedIvDown = livedIvDown;
    this.livedIvEye = livedIvEye;
    this.livedIvLeft = livedIvLeft;
    this.livedIvLnk = livedIvLnk;
    this.livedIvPic = livedIvPic;
    this.livedIvRight = livedIvRight;
    this.livedIvSnapshot = livedIvSnapshot;
    this.livedIvSpk = livedIvSpk;
    this.livedIvSzoom = livedIvSzoom;
    this.livedIvUp = livedIvUp;
    this.livedIvVid = livedIvVid;
    this.livedLlAll = livedLlAll;
    this.livedLlInf = livedLlInf;
    this.livedLlPeerrec = livedLlPeerrec;
    this.livedLlProgress = livedLlProgress;
    this.livedMjpgviewP = livedMjpgviewP;
    this.livedMjpgviewS = livedMjpgviewS;
    this.livedRlPlaywin = livedRlPlaywin;
    this.livedTvOsd = livedTvOsd;
    this.livedTvRec = livedTvRec;
    this.livedTvStatus = livedTvStatus;
    this.livedXrAll = livedXrAll;
  }

  /**
   * Returns the view that bind was given, not a freshly inflated one; after inflate without
   * attaching, the caller still has to place this root into a window or parent.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater does not apply the root's layout attributes against
   * any container; use the three-argument form when the future parent is known.
   */
  @NonNull
  public static AtyDliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyDliveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false and attaching by hand below keeps the returned view as the layout root itself;
    // with true, LayoutInflater would return the parent instead, and bind would search and cast
    // the wrong view.
    View root = inflater.inflate(R.layout.aty_dlive, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyDliveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break leaves id holding the id of the lookup that failed. For example, if both
    // lived_cp_load and lived_iv_back are absent, the break happens at lived_cp_load, which is
    // checked second, so that name ends up in the exception. Each lookup assigns to a typed local,
    // so a view of the wrong class under a correct id raises ClassCastException instead.
    missingId: {
      id = R.id.lived_btn_res;
      TextView livedBtnRes = ViewBindings.findChildViewById(rootView, id);
      if (livedBtnRes == null) {
        break missingId;
      }

      id = R.id.lived_cp_load;
      CircularProgressBar livedCpLoad = ViewBindings.findChildViewById(rootView, id);
      if (livedCpLoad == null) {
        break missingId;
      }

      id = R.id.lived_fl_plyp;
      RelativeLayout livedFlPlyp = ViewBindings.findChildViewById(rootView, id);
      if (livedFlPlyp == null) {
        break missingId;
      }

      id = R.id.lived_fl_plyp_d;
      ImageView livedFlPlypD = ViewBindings.findChildViewById(rootView, id);
      if (livedFlPlypD == null) {
        break missingId;
      }

      id = R.id.lived_fl_plys;
      RelativeLayout livedFlPlys = ViewBindings.findChildViewById(rootView, id);
      if (livedFlPlys == null) {
        break missingId;
      }

      id = R.id.lived_fl_plys_d;
      ImageView livedFlPlysD = ViewBindings.findChildViewById(rootView, id);
      if (livedFlPlysD == null) {
        break missingId;
      }

      id = R.id.lived_iv_back;
      ImageView livedIvBack = ViewBindings.findChildViewById(rootView, id);
      if (livedIvBack == null) {
        break missingId;
      }

      id = R.id.lived_iv_down;
      ImageView livedIvDown = ViewBindings.findChildViewById(rootView, id);
      if (livedIvDown == null) {
        break missingId;
      }

      id = R.id.lived_iv_eye;
      ImageView livedIvEye = ViewBindings.findChildViewById(rootView, id);
      if (livedIvEye == null) {
        break missingId;
      }

      id = R.id.lived_iv_left;
      ImageView livedIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (livedIvLeft == null) {
        break missingId;
      }

      id = R.id.lived_iv_lnk;
      ImageView livedIvLnk = ViewBindings.findChildViewById(rootView, id);
      if (livedIvLnk == null) {
        break missingId;
      }

      id = R.id.lived_iv_pic;
      ImageView livedIvPic = ViewBindings.findChildViewById(rootView, id);
      if (livedIvPic == null) {
        break missingId;
      }

      id = R.id.lived_iv_right;
      ImageView livedIvRight = ViewBindings.findChildViewById(rootView, id);
      if (livedIvRight == null) {
        break missingId;
      }

      id = R.id.lived_iv_snapshot;
      ImageView livedIvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (livedIvSnapshot == null) {
        break missingId;
      }

      id = R.id.lived_iv_spk;
      ImageView livedIvSpk = ViewBindings.findChildViewById(rootView, id);
      if (livedIvSpk == null) {
        break missingId;
      }

      id = R.id.lived_iv_szoom;
      ImageView livedIvSzoom = ViewBindings.findChildViewById(rootView, id);
      if (livedIvSzoom == null) {
        break missingId;
      }

      id = R.id.lived_iv_up;
      ImageView livedIvUp = ViewBindings.findChildViewById(rootView, id);
      if (livedIvUp == null) {
        break missingId;
      }

      id = R.id.lived_iv_vid;
      ImageView livedIvVid = ViewBindings.findChildViewById(rootView, id);
      if (livedIvVid == null) {
        break missingId;
      }

      id = R.id.lived_ll_all;
      LinearLayout livedLlAll = ViewBindings.findChildViewById(rootView, id);
      if (livedLlAll == null) {
        break missingId;
      }

      id = R.id.lived_ll_inf;
      RelativeLayout livedLlInf = ViewBindings.findChildViewById(rootView, id);
      if (livedLlInf == null) {
        break missingId;
      }

      id = R.id.lived_ll_peerrec;
      LinearLayout livedLlPeerrec = ViewBindings.findChildViewById(rootView, id);
      if (livedLlPeerrec == null) {
        break missingId;
      }

      id = R.id.lived_ll_progress;
      RelativeLayout livedLlProgress = ViewBindings.findChildViewById(rootView, id);
      if (livedLlProgress == null) {
        break missingId;
      }

      id = R.id.lived_mjpgviewP;
      MjpegView livedMjpgviewP = ViewBindings.findChildViewById(rootView, id);
      if (livedMjpgviewP == null) {
        break missingId;
      }

      id = R.id.lived_mjpgviewS;
      MjpegView livedMjpgviewS = ViewBindings.findChildViewById(rootView, id);
      if (livedMjpgviewS == null) {
        break missingId;
      }

      id = R.id.lived_rl_playwin;
      RelativeLayout livedRlPlaywin = ViewBindings.findChildViewById(rootView, id);
      if (livedRlPlaywin == null) {
        break missingId;
      }

      id = R.id.lived_tv_osd;
      TextView livedTvOsd = ViewBindings.findChildViewById(rootView, id);
      if (livedTvOsd == null) {
        break missingId;
      }

      id = R.id.lived_tv_rec;
      TextView livedTvRec = ViewBindings.findChildViewById(rootView, id);
      if (livedTvRec == null) {
        break missingId;
      }

      id = R.id.lived_tv_status;
      TextView livedTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (livedTvStatus == null) {
        break missingId;
      }

      id = R.id.lived_xr_all;
      XRelativeLayout livedXrAll = ViewBindings.findChildViewById(rootView, id);
      if (livedXrAll == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the bound
      // root is not a CoordinatorLayout, even though all children were found.
      return new AtyDliveBinding((CoordinatorLayout) rootView, livedBtnRes, livedCpLoad,
          livedFlPlyp, livedFlPlypD, livedFlPlys, livedFlPlysD, livedIvBack, livedIvDown,
          livedIvEye, livedIvLeft, livedIvLnk, livedIvPic, livedIvRight, livedIvSnapshot,
          livedIvSpk, livedIvSzoom, livedIvUp, livedIvVid, livedLlAll, livedLlInf, livedLlPeerrec,
          livedLlProgress, livedMjpgviewP, livedMjpgviewS, livedRlPlaywin, livedTvOsd, livedTvRec,
          livedTvStatus, livedXrAll);
    }
    // Runs only after a break out of the labeled block. getResourceName turns the numeric id into
    // its package:type/entry form, so the message names the view rather than showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
