/*
 * Binds the views of the aty_live_lcdptz layout to typed fields, so callers can use them without
 * their own findViewById calls. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up thirty-seven child views by id in a fixed order and builds the object only if each one is
 * found; the first absent id ends the search with a NullPointerException naming that id. The
 * binding only holds final references, and getRoot returns the root view given to bind, cast to
 * CoordinatorLayout.
 */
package com.fenritor.cam.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.fenritor.cam.utils.CamTextureView;
import com.fenritor.cam.utils.MjpegView;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.widget.XRelativeLayout;

import tv.danmaku.ijk.media.widget.IjkVideoView;

public final class AtyLiveLcdptzBinding implements ViewBinding {
  /**
   * Top of the layout; it is private and reached only through getRoot, unlike the child views
   * below, which are public final fields.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field from here on holds one child view found by bind; none can be null, because
   * bind throws before construction if any lookup fails.
   */
  @NonNull
  public final CircularProgressBar cpLoad;

  @NonNull
  public final ImageView dockIvTips;

  @NonNull
  public final RelativeLayout dockLlAud;

  @NonNull
  public final LinearLayout dockLlData;

  @NonNull
  public final RelativeLayout dockLlImg;

  @NonNull
  public final RelativeLayout dockLlOprA;

  @NonNull
  public final RelativeLayout dockLlOprB;

  @NonNull
  public final LinearLayout dockPtzSpeed;

  @NonNull
  public final RelativeLayout dockTips;

  @NonNull
  public final TextView dockTvType;

  @NonNull
  public final ImageView dockdataIvSch;

  @NonNull
  public final AppCompatSeekBar dockptzSkSpeed;

  @NonNull
  public final TextView dockptzTvSpeedH;

  @NonNull
  public final TextView dockptzTvSpeedM;

  @NonNull
  public final TextView dockptzTvSpeedS;

  @NonNull
  public final TableLayout hudView;

  @NonNull
  public final ImageView ivLowpower;

  @NonNull
  public final XRelativeLayout lapsedsetLlAllvideo;

  @NonNull
  public final ImageView line;

  @NonNull
  public final RelativeLayout liveRlCall;

  @NonNull
  public final LinearLayout liveptzLlPtzdir;

  @NonNull
  public final LinearLayout liveptzLlPtzpre;

  @NonNull
  public final LinearLayout livesiglemjLlPeerrec;

  /**
   * This IjkVideoView, the GLSurfaceView, the MjpegView and the CamTextureView below are all
   * required by bind, so removing one of them from the layout makes bind throw unless its field
   * and lookup are removed here too.
   */
  @NonNull
  public final IjkVideoView livesingleIjkvv;

  @NonNull
  public final ImageView livesingleIvSnapshot;

  @NonNull
  public final RelativeLayout livesingleLlInf;

  @NonNull
  public final TextView livesingleTvRec;

  @NonNull
  public final GLSurfaceView livesinglemjH26xview;

  @NonNull
  public final ImageView livesinglemjIvSpk;

  @NonNull
  public final ImageView livesinglemjIvSzoom;

  @NonNull
  public final MjpegView livesinglemjMjpgview;

  @NonNull
  public final RelativeLayout livesinglemjRlPlaywin;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llStatusBottom;

  @NonNull
  public final LinearLayout lyAll;

  @NonNull
  public final CamTextureView trvLocalVideo;

  @NonNull
  public final TextView tvLocalOsd;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the body just copies each reference into its matching field.
   */
  private AtyLiveLcdptzBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircularProgressBar cpLoad, @NonNull ImageView dockIvTips,
      @NonNull RelativeLayout dockLlAud, @NonNull LinearLayout dockLlData,
      @NonNull RelativeLayout dockLlImg, @NonNull RelativeLayout dockLlOprA,
      @NonNull RelativeLayout dockLlOprB, @NonNull LinearLayout dockPtzSpeed,
      @NonNull RelativeLayout dockTips, @NonNull TextView dockTvType,
      @NonNull ImageView dockdataIvSch, @NonNull AppCompatSeekBar dockptzSkSpeed,
      @NonNull TextView dockptzTvSpeedH, @NonNull TextView dockptzTvSpeedM,
      @NonNull TextView dockptzTvSpeedS, @NonNull TableLayout hudView, @NonNull ImageView ivLowpower,
      @NonNull XRelativeLayout lapsedsetLlAllvideo, @NonNull ImageView line,
      @NonNull RelativeLayout liveRlCall, @NonNull LinearLayout liveptzLlPtzdir,
      @NonNull LinearLayout liveptzLlPtzpre, @NonNull LinearLayout livesiglemjLlPeerrec,
      @NonNull IjkVideoView livesingleIjkvv, @NonNull ImageView livesingleIvSnapshot,
      @NonNull RelativeLayout livesingleLlInf, @NonNull TextView livesingleTvRec,
      @NonNull GLSurfaceView livesinglemjH26xview, @NonNull ImageView livesinglemjIvSpk,
      @NonNull ImageView livesinglemjIvSzoom, @NonNull MjpegView livesinglemjMjpgview,
      @NonNull RelativeLayout livesinglemjRlPlaywin, @NonNull LinearLayout llProgress,
      @NonNull LinearLayout llStatusBottom, @NonNull LinearLayout lyAll,
      @NonNull CamTextureView trvLocalVideo, @NonNull TextView tvLocalOsd) {
    this.rootView = rootView;
    this.cpLoad = cpLoad;
    this.dockIvTips = dockIvTips;
    this.dockLlAud = dockLlAud;
    this.dockLlData = dockLlData;
    this.dockLlImg = dockLlImg;
    this.dockLlOprA = dockLlOprA;
    this.dockLlOprB = dockLlOprB;
    this.dockPtzSpeed = dockPtzSpeed;
    this.dockTips = dockTips;
    this.dockTvType = dockTvType;
    this.dockdataIvSch = dockdataIvSch;
    this.dockptzSkSpeed = dockptzSkSpeed;
    this.dockptzTvSpeedH = dockptzTvSpeedH;
    this.dockptzTvSpeedM = dockptzTvSpeedM;
    this.dockptzTvSpeedS = dockptzTvSpeedS;
    this.hudView = hudView;
    this.ivLowpower = ivLowpower;
    this.lapsedsetLlAllvideo = lapsedsetLlAllvideo;
    this.line = line;
    this.liveRlCall = liveRlCall;
    this.liveptzLlPtzdir = liveptzLlPtzdir;
    this.liveptzLlPtzpre = liveptzLlPtzpre;
    this.livesiglemjLlPeerrec = livesiglemjLlPeerrec;
    this.livesingleIjkvv = livesingleIjkvv;
    this.livesingleIvSnapshot = livesingleIvSnapshot;
    this.livesingleLlInf = livesingleLlInf;
    this.livesingleTvRec = livesingleTvRec;
    this.livesinglemjH26xview = livesinglemjH26xview;
    this.livesinglemjIvSpk = livesinglemjIvSpk;
    this.livesinglemjIvSzoom = livesinglemjIvSzoom;
    this.livesinglemjMjpgview = livesinglemjMjpgview;
    this.livesinglemjRlPlaywin = livesinglemjRlPlaywin;
    this.llProgress = llProgress;
    this.llStatusBottom = llStatusBottom;
    this.lyAll = lyAll;
    this.trvLocalVideo = trvLocalVideo;
    this.tvLocalOsd = tvLocalOsd;
  }

  /**
   * Returns the same root view that bind received, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so LayoutInflater gives the layout's root no parent-based
   * LayoutParams and attaches it nowhere; the caller must add getRoot() to a window or container
   * itself, for example with setContentView.
   */
  @NonNull
  public static AtyLiveLcdptzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams for the root and, when attachToParent is true, also receives the
   * root as a child; parent may be null only while attachToParent is false.
   */
  @NonNull
  public static AtyLiveLcdptzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the layout's own root, and bind would then receive the parent as its root.
    View root = inflater.inflate(R.layout.aty_live_lcdptz, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same view tree as attaching inside inflate while root
      // keeps pointing at the layout's top view; a null parent with attachToParent true throws a
      // NullPointerException on this call.
      parent.addView(root);
    }
    // The attached case also goes through bind, so a missing id fails only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a root already inflated from aty_live_lcdptz, whether by the inflate methods or by the
   * caller, and returns a binding only when all thirty-seven ids are found beneath it.
   */
  @NonNull
  public static AtyLiveLcdptzBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when the labeled block is left through break it still holds
    // the id that failed; every break jumps to the error path after the block, and only a full
    // pass reaches the return inside it.
    missingId: {
      // Lookups run in this fixed order and stop at the first null; for example, if cp_load is
      // present but dock_iv_tips is missing, the second lookup returns null, id still equals
      // R.id.dock_iv_tips, and the views found so far are discarded.
      id = R.id.cp_load;
      CircularProgressBar cpLoad = ViewBindings.findChildViewById(rootView, id);
      if (cpLoad == null) {
        break missingId;
      }

      id = R.id.dock_iv_tips;
      ImageView dockIvTips = ViewBindings.findChildViewById(rootView, id);
      if (dockIvTips == null) {
        break missingId;
      }

      id = R.id.dock_ll_aud;
      RelativeLayout dockLlAud = ViewBindings.findChildViewById(rootView, id);
      if (dockLlAud == null) {
        break missingId;
      }

      id = R.id.dock_ll_data;
      LinearLayout dockLlData = ViewBindings.findChildViewById(rootView, id);
      if (dockLlData == null) {
        break missingId;
      }

      id = R.id.dock_ll_img;
      RelativeLayout dockLlImg = ViewBindings.findChildViewById(rootView, id);
      if (dockLlImg == null) {
        break missingId;
      }

      id = R.id.dock_ll_opr_a;
      RelativeLayout dockLlOprA = ViewBindings.findChildViewById(rootView, id);
      if (dockLlOprA == null) {
        break missingId;
      }

      id = R.id.dock_ll_opr_b;
      RelativeLayout dockLlOprB = ViewBindings.findChildViewById(rootView, id);
      if (dockLlOprB == null) {
        break missingId;
      }

      id = R.id.dock_ptz_speed;
      LinearLayout dockPtzSpeed = ViewBindings.findChildViewById(rootView, id);
      if (dockPtzSpeed == null) {
        break missingId;
      }

      id = R.id.dock_tips;
      RelativeLayout dockTips = ViewBindings.findChildViewById(rootView, id);
      if (dockTips == null) {
        break missingId;
      }

      id = R.id.dock_tv_type;
      TextView dockTvType = ViewBindings.findChildViewById(rootView, id);
      if (dockTvType == null) {
        break missingId;
      }

      id = R.id.dockdata_iv_sch;
      ImageView dockdataIvSch = ViewBindings.findChildViewById(rootView, id);
      if (dockdataIvSch == null) {
        break missingId;
      }

      id = R.id.dockptz_sk_speed;
      AppCompatSeekBar dockptzSkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (dockptzSkSpeed == null) {
        break missingId;
      }

      id = R.id.dockptz_tv_speed_h;
      TextView dockptzTvSpeedH = ViewBindings.findChildViewById(rootView, id);
      if (dockptzTvSpeedH == null) {
        break missingId;
      }

      id = R.id.dockptz_tv_speed_m;
      TextView dockptzTvSpeedM = ViewBindings.findChildViewById(rootView, id);
      if (dockptzTvSpeedM == null) {
        break missingId;
      }

      id = R.id.dockptz_tv_speed_s;
      TextView dockptzTvSpeedS = ViewBindings.findChildViewById(rootView, id);
      if (dockptzTvSpeedS == null) {
        break missingId;
      }

      id = R.id.hud_view;
      TableLayout hudView = ViewBindings.findChildViewById(rootView, id);
      if (hudView == null) {
        break missingId;
      }

      id = R.id.iv_lowpower;
      ImageView ivLowpower = ViewBindings.findChildViewById(rootView, id);
      if (ivLowpower == null) {
        break missingId;
      }

      id = R.id.lapsedset_ll_allvideo;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; if
      // this id belongs to a view of another class, a ClassCastException is thrown here rather
      // than reaching the missing-id path.
      XRelativeLayout lapsedsetLlAllvideo = ViewBindings.findChildViewById(rootView, id);
      if (lapsedsetLlAllvideo == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.live_rl_call;
      RelativeLayout liveRlCall = ViewBindings.findChildViewById(rootView, id);
      if (liveRlCall == null) {
        break missingId;
      }

      id = R.id.liveptz_ll_ptzdir;
      LinearLayout liveptzLlPtzdir = ViewBindings.findChildViewById(rootView, id);
      if (liveptzLlPtzdir == null) {
        break missingId;
      }

      id = R.id.liveptz_ll_ptzpre;
      LinearLayout liveptzLlPtzpre = ViewBindings.findChildViewById(rootView, id);
      if (liveptzLlPtzpre == null) {
        break missingId;
      }

      id = R.id.livesiglemj_ll_peerrec;
      LinearLayout livesiglemjLlPeerrec = ViewBindings.findChildViewById(rootView, id);
      if (livesiglemjLlPeerrec == null) {
        break missingId;
      }

      id = R.id.livesingle_ijkvv;
      IjkVideoView livesingleIjkvv = ViewBindings.findChildViewById(rootView, id);
      if (livesingleIjkvv == null) {
        break missingId;
      }

      id = R.id.livesingle_iv_snapshot;
      ImageView livesingleIvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (livesingleIvSnapshot == null) {
        break missingId;
      }

      id = R.id.livesingle_ll_inf;
      RelativeLayout livesingleLlInf = ViewBindings.findChildViewById(rootView, id);
      if (livesingleLlInf == null) {
        break missingId;
      }

      id = R.id.livesingle_tv_rec;
      TextView livesingleTvRec = ViewBindings.findChildViewById(rootView, id);
      if (livesingleTvRec == null) {
        break missingId;
      }

      id = R.id.livesinglemj_h26xview;
      GLSurfaceView livesinglemjH26xview = ViewBindings.findChildViewById(rootView, id);
      if (livesinglemjH26xview == null) {
        break missingId;
      }

      id = R.id.livesinglemj_iv_spk;
      ImageView livesinglemjIvSpk = ViewBindings.findChildViewById(rootView, id);
      if (livesinglemjIvSpk == null) {
        break missingId;
      }

      id = R.id.livesinglemj_iv_szoom;
      ImageView livesinglemjIvSzoom = ViewBindings.findChildViewById(rootView, id);
      if (livesinglemjIvSzoom == null) {
        break missingId;
      }

      id = R.id.livesinglemj_mjpgview;
      MjpegView livesinglemjMjpgview = ViewBindings.findChildViewById(rootView, id);
      if (livesinglemjMjpgview == null) {
        break missingId;
      }

      id = R.id.livesinglemj_rl_playwin;
      RelativeLayout livesinglemjRlPlaywin = ViewBindings.findChildViewById(rootView, id);
      if (livesinglemjRlPlaywin == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_status_bottom;
      LinearLayout llStatusBottom = ViewBindings.findChildViewById(rootView, id);
      if (llStatusBottom == null) {
        break missingId;
      }

      id = R.id.ly_all;
      LinearLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.trv_local_video;
      CamTextureView trvLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (trvLocalVideo == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all thirty-seven views exist, so control
      // falls through to the constructor call.
      id = R.id.tv_local_osd;
      TextView tvLocalOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalOsd == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a root that is not a CoordinatorLayout
      // throws ClassCastException here instead of the missing-id error; arguments must follow the
      // constructor's parameter order exactly, since many neighbouring parameters share a type and
      // a swap would still compile.
      return new AtyLiveLcdptzBinding((CoordinatorLayout) rootView, cpLoad, dockIvTips, dockLlAud,
          dockLlData, dockLlImg, dockLlOprA, dockLlOprB, dockPtzSpeed, dockTips, dockTvType,
          dockdataIvSch, dockptzSkSpeed, dockptzTvSpeedH, dockptzTvSpeedM, dockptzTvSpeedS, hudView,
          ivLowpower, lapsedsetLlAllvideo, line, liveRlCall, liveptzLlPtzdir, liveptzLlPtzpre,
          livesiglemjLlPeerrec, livesingleIjkvv, livesingleIvSnapshot, livesingleLlInf,
          livesingleTvRec, livesinglemjH26xview, livesinglemjIvSpk, livesinglemjIvSzoom,
          livesinglemjMjpgview, livesinglemjRlPlaywin, llProgress, llStatusBottom, lyAll,
          trvLocalVideo, tvLocalOsd);
    }
    // Reached only through a break; getResourceName turns the failing id into its full name in
    // package:type/entry form, so the message ends with, for example, id/dock_iv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding; the
    // reported id is the first missing one in lookup order, not necessarily the only one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
