/*
 * Binds the aty_lds layout to an object with one final field per required view, covering
 * MjpegView, CamTextureView, CircularProgressBar and XRelativeLayout widgets along with platform
 * buttons, images, texts and layouts. Both inflate overloads load the layout with its root
 * detached, attach it to a parent only when asked, and pass the root to bind. bind looks up each
 * id beneath the root in a fixed order, stops at the first id with no view and throws a
 * NullPointerException naming it. Otherwise it passes every found view to the private constructor,
 * and getRoot returns the root as a CoordinatorLayout.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.fenritor.cam.utils.CamTextureView;
import com.fenritor.cam.utils.MjpegView;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.widget.XRelativeLayout;

/**
 * Holds no state beyond view references set once at construction; an instance can only be had from
 * bind, directly or through inflate.
 */
public final class AtyLdsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as TextView, so the view with id lds_btn_res may be any TextView, a Button included;
   * a view of another type fails the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final TextView ldsBtnRes;

  /**
   * Button fields need a Button or subclass at their ids, which is narrower than the TextView type
   * used for ldsBtnRes.
   */
  @NonNull
  public final Button ldsBtnddv;

  @NonNull
  public final Button ldsBtnmss;

  /**
   * bind only checks that a view with id lds_cp_load exists and can be assigned to this type; it
   * configures nothing.
   */
  @NonNull
  public final CircularProgressBar ldsCpLoad;

  @NonNull
  public final RelativeLayout ldsFlPlyp;

  @NonNull
  public final RelativeLayout ldsFlPlys;

  @NonNull
  public final ImageView ldsIvDown;

  @NonNull
  public final ImageView ldsIvLeft;

  @NonNull
  public final ImageView ldsIvPic;

  @NonNull
  public final ImageView ldsIvRight;

  @NonNull
  public final ImageView ldsIvSnapshot;

  @NonNull
  public final ImageView ldsIvSpk;

  @NonNull
  public final ImageView ldsIvUp;

  @NonNull
  public final ImageView ldsIvVid;

  @NonNull
  public final LinearLayout ldsLlAll;

  /**
   * Declared as RelativeLayout, so the layout must use a RelativeLayout or subclass for
   * lds_ll_inf.
   */
  @NonNull
  public final RelativeLayout ldsLlInf;

  @NonNull
  public final LinearLayout ldsLlPeerrec;

  @NonNull
  public final RelativeLayout ldsLlProgress;

  /**
   * The two MjpegView fields, for ids lds_mjpgviewP and lds_mjpgviewS, are looked up separately,
   * and both must be present for bind to succeed.
   */
  @NonNull
  public final MjpegView ldsMjpgviewP;

  @NonNull
  public final MjpegView ldsMjpgviewS;

  @NonNull
  public final RelativeLayout ldsRlLcam;

  @NonNull
  public final RelativeLayout ldsRlPlaywin;

  @NonNull
  public final RelativeLayout ldsRlSubplay;

  /**
   * CamTextureView is a class from this app's utils package; the binding only keeps a reference to
   * it and does not start or configure it.
   */
  @NonNull
  public final CamTextureView ldsTrvLocal;

  @NonNull
  public final TextView ldsTvOsd;

  @NonNull
  public final TextView ldsTvRec;

  @NonNull
  public final TextView ldsTvStatus;

  /**
   * Last field and last lookup in bind, so it is reported missing only when every earlier id was
   * found.
   */
  @NonNull
  public final XRelativeLayout ldsXrAll;

  /**
   * Parameter order follows the field order and the order of lookups in bind; swapping two
   * same-typed arguments, such as two of the eight ImageViews, would compile but wire fields to
   * the wrong views.
   */
  private AtyLdsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView ldsBtnRes,
      @NonNull Button ldsBtnddv, @NonNull Button ldsBtnmss, @NonNull CircularProgressBar ldsCpLoad,
      @NonNull RelativeLayout ldsFlPlyp, @NonNull RelativeLayout ldsFlPlys,
      @NonNull ImageView ldsIvDown, @NonNull ImageView ldsIvLeft, @NonNull ImageView ldsIvPic,
      @NonNull ImageView ldsIvRight, @NonNull ImageView ldsIvSnapshot, @NonNull ImageView ldsIvSpk,
      @NonNull ImageView ldsIvUp, @NonNull ImageView ldsIvVid, @NonNull LinearLayout ldsLlAll,
      @NonNull RelativeLayout ldsLlInf, @NonNull LinearLayout ldsLlPeerrec,
      @NonNull RelativeLayout ldsLlProgress, @NonNull MjpegView ldsMjpgviewP,
      @NonNull MjpegView ldsMjpgviewS, @NonNull RelativeLayout ldsRlLcam,
      @NonNull RelativeLayout ldsRlPlaywin, @NonNull RelativeLayout ldsRlSubplay,
      @NonNull CamTextureView ldsTrvLocal, @NonNull TextView ldsTvOsd, @NonNull TextView ldsTvRec,
      @NonNull TextView ldsTvStatus, @NonNull XRelativeLayout ldsXrAll) {
    this.rootView = rootView;
    this.ldsBtnRes = ldsBtnRes;
    this.ldsBtnddv = ldsBtnddv;
    this.ldsBtnmss = ldsBtnmss;
    this.ldsCpLoad = ldsCpLoad;
    this.ldsFlPlyp = ldsFlPlyp;
    this.ldsFlPlys = ldsFlPlys;
    this.ldsIvDown = ldsIvDown;
    this.ldsIvLeft = ldsIvLeft;
    this.ldsIvPic = ldsIvPic;
    this.ldsIvRight = ldsIvRight;
    this.ldsIvSnapshot = ldsIvSnapshot;
    this.ldsIvSpk = ldsIvSpk;
    this.ldsIvUp = ldsIvUp;
    this.ldsIvVid = ldsIvVid;
    this.ldsLlAll = ldsLlAll;
    this.ldsLlInf = ldsLlInf;
    this.ldsLlPeerrec = ldsLlPeerrec;
    this.ldsLlProgress = ldsLlProgress;
    this.ldsMjpgviewP = ldsMjpgviewP;
    this.ldsMjpgviewS = ldsMjpgviewS;
    this.ldsRlLcam = ldsRlLcam;
    this.ldsRlPlaywin = ldsRlPlaywin;
    this.ldsRlSubplay = ldsRlSubplay;
    this.ldsTrvLocal = ldsTrvLocal;
    this.ldsTvOsd = ldsTvOsd;
    this.ldsTvRec = ldsTvRec;
    this.ldsTvStatus = ldsTvStatus;
    this.ldsXrAll = ldsXrAll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root without a parent or parent-derived layout params.
   */
  @NonNull
  public static AtyLdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyLdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, so bind always receives
    // that root even when a parent is given.
    View root = inflater.inflate(R.layout.aty_lds, parent, false);
    // Attaching happens after inflating and needs a non-null parent; the binding is then built
    // from the already attached root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyLdsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss: if lds_btnmss is absent, the break fires with id equal to
    // R.id.lds_btnmss, and lds_cp_load and later ids are never searched.
    missingId: {
      id = R.id.lds_btn_res;
      // A null result means no view below rootView carries this id; a view that has the id but an
      // incompatible class throws ClassCastException here rather than breaking to the throw.
      TextView ldsBtnRes = ViewBindings.findChildViewById(rootView, id);
      if (ldsBtnRes == null) {
        break missingId;
      }

      id = R.id.lds_btnddv;
      Button ldsBtnddv = ViewBindings.findChildViewById(rootView, id);
      if (ldsBtnddv == null) {
        break missingId;
      }

      id = R.id.lds_btnmss;
      Button ldsBtnmss = ViewBindings.findChildViewById(rootView, id);
      if (ldsBtnmss == null) {
        break missingId;
      }

      id = R.id.lds_cp_load;
      CircularProgressBar ldsCpLoad = ViewBindings.findChildViewById(rootView, id);
      if (ldsCpLoad == null) {
        break missingId;
      }

      id = R.id.lds_fl_plyp;
      RelativeLayout ldsFlPlyp = ViewBindings.findChildViewById(rootView, id);
      if (ldsFlPlyp == null) {
        break missingId;
      }

      id = R.id.lds_fl_plys;
      RelativeLayout ldsFlPlys = ViewBindings.findChildViewById(rootView, id);
      if (ldsFlPlys == null) {
        break missingId;
      }

      id = R.id.lds_iv_down;
      ImageView ldsIvDown = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvDown == null) {
        break missingId;
      }

      id = R.id.lds_iv_left;
      ImageView ldsIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvLeft == null) {
        break missingId;
      }

      id = R.id.lds_iv_pic;
      ImageView ldsIvPic = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvPic == null) {
        break missingId;
      }

      id = R.id.lds_iv_right;
      ImageView ldsIvRight = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvRight == null) {
        break missingId;
      }

      id = R.id.lds_iv_snapshot;
      ImageView ldsIvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvSnapshot == null) {
        break missingId;
      }

      id = R.id.lds_iv_spk;
      ImageView ldsIvSpk = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvSpk == null) {
        break missingId;
      }

      id = R.id.lds_iv_up;
      ImageView ldsIvUp = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvUp == null) {
        break missingId;
      }

      id = R.id.lds_iv_vid;
      ImageView ldsIvVid = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvVid == null) {
        break missingId;
      }

      id = R.id.lds_ll_all;
      LinearLayout ldsLlAll = ViewBindings.findChildViewById(rootView, id);
      if (ldsLlAll == null) {
        break missingId;
      }

      id = R.id.lds_ll_inf;
      RelativeLayout ldsLlInf = ViewBindings.findChildViewById(rootView, id);
      if (ldsLlInf == null) {
        break missingId;
      }

      id = R.id.lds_ll_peerrec;
      LinearLayout ldsLlPeerrec = ViewBindings.findChildViewById(rootView, id);
      if (ldsLlPeerrec == null) {
        break missingId;
      }

      id = R.id.lds_ll_progress;
      RelativeLayout ldsLlProgress = ViewBindings.findChildViewById(rootView, id);
      if (ldsLlProgress == null) {
        break missingId;
      }

      id = R.id.lds_mjpgviewP;
      MjpegView ldsMjpgviewP = ViewBindings.findChildViewById(rootView, id);
      if (ldsMjpgviewP == null) {
        break missingId;
      }

      id = R.id.lds_mjpgviewS;
      MjpegView ldsMjpgviewS = ViewBindings.findChildViewById(rootView, id);
      if (ldsMjpgviewS == null) {
        break missingId;
      }

      id = R.id.lds_rl_lcam;
      RelativeLayout ldsRlLcam = ViewBindings.findChildViewById(rootView, id);
      if (ldsRlLcam == null) {
        break missingId;
      }

      id = R.id.lds_rl_playwin;
      RelativeLayout ldsRlPlaywin = ViewBindings.findChildViewById(rootView, id);
      if (ldsRlPlaywin == null) {
        break missingId;
      }

      id = R.id.lds_rl_subplay;
      RelativeLayout ldsRlSubplay = ViewBindings.findChildViewById(rootView, id);
      if (ldsRlSubplay == null) {
        break missingId;
      }

      id = R.id.lds_trv_local;
      CamTextureView ldsTrvLocal = ViewBindings.findChildViewById(rootView, id);
      if (ldsTrvLocal == null) {
        break missingId;
      }

      id = R.id.lds_tv_osd;
      TextView ldsTvOsd = ViewBindings.findChildViewById(rootView, id);
      if (ldsTvOsd == null) {
        break missingId;
      }

      id = R.id.lds_tv_rec;
      TextView ldsTvRec = ViewBindings.findChildViewById(rootView, id);
      if (ldsTvRec == null) {
        break missingId;
      }

      id = R.id.lds_tv_status;
      TextView ldsTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (ldsTvStatus == null) {
        break missingId;
      }

      id = R.id.lds_xr_all;
      XRelativeLayout ldsXrAll = ViewBindings.findChildViewById(rootView, id);
      if (ldsXrAll == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null views; the root itself must be a
      // CoordinatorLayout or this cast throws ClassCastException.
      return new AtyLdsBinding((CoordinatorLayout) rootView, ldsBtnRes, ldsBtnddv, ldsBtnmss,
          ldsCpLoad, ldsFlPlyp, ldsFlPlys, ldsIvDown, ldsIvLeft, ldsIvPic, ldsIvRight,
          ldsIvSnapshot, ldsIvSpk, ldsIvUp, ldsIvVid, ldsLlAll, ldsLlInf, ldsLlPeerrec,
          ldsLlProgress, ldsMjpgviewP, ldsMjpgviewS, ldsRlLcam, ldsRlPlaywin, ldsRlSubplay,
          ldsTrvLocal, ldsTvOsd, ldsTvRec, ldsTvStatus, ldsXrAll);
    }
    // id still holds the failed lookup's id; getResourceName turns it into package:type/entry
    // text, such as a name ending in id/lds_xr_all, and the NullPointerException that follows
    // leaves the caller with no binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
