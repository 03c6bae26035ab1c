/*
 * Binds the views of the aty_live_single layout to thirty-four typed final fields plus the
 * CoordinatorLayout root. inflate builds the tree and hands the root to bind, while bind also
 * accepts a tree inflated elsewhere. bind looks up every child by id in declaration order and
 * constructs the binding only when all of them exist, so every public field of a returned instance
 * is non-null. Many ids and field names match those of the aty_live_dcar binding, but the two
 * classes share no type beyond ViewBinding, so code that serves both screens must reach each
 * binding's fields separately.
 */
package com.fenritor.cam.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public final class AtyLiveSingleBinding implements ViewBinding {
  /**
   * The root is private and reachable through getRoot. Unlike the child fields, it is not looked
   * up by id but is the view passed to bind, cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CircularProgressBar cpLoad;

  /**
   * The dock fields from here through dockptzTvSpeedS are all required. Removing any of their ids
   * from the layout makes bind throw instead of leaving that field null.
   */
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

  /**
   * Typed as AppCompatSeekBar, so the view under dockptz_sk_speed must be that class or a
   * subclass. A plain SeekBar there would fail at the assignment inside bind, not later.
   */
  @NonNull
  public final AppCompatSeekBar dockptzSkSpeed;

  @NonNull
  public final TextView dockptzTvSpeedH;

  @NonNull
  public final TextView dockptzTvSpeedM;

  @NonNull
  public final TextView dockptzTvSpeedS;

  @NonNull
  public final ImageView ivLowpower;

  @NonNull
  public final XRelativeLayout lapsedsetLlAllvideo;

  /**
   * An ImageView despite its name. bind assigns whatever view carries R.id.line to this type.
   */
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

  @NonNull
  public final ImageView livesingleIvSnapshot;

  @NonNull
  public final RelativeLayout livesingleLlInf;

  @NonNull
  public final TextView livesingleTvRec;

  /**
   * This screen requires three video views: the GLSurfaceView here, the MjpegView, and the
   * CamTextureView further down. bind rejects a layout that lacks any one of them.
   */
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
  public final LinearLayout lyAll;

  /**
   * Found only in this binding, not in the aty_live_dcar one. It is a CamTextureView from the
   * app's utils package, and the layout must declare exactly that class or a subclass under
   * trv_local_video.
   */
  @NonNull
  public final CamTextureView trvLocalVideo;

  @NonNull
  public final TextView tvLocalOsd;

  /**
   * Private, so instances come only from bind. The parameter order must match the argument order
   * in bind's return statement. Because many parameters share a type, such as the nine
   * RelativeLayouts, a swapped pair would still compile and silently bind the wrong views.
   */
  private AtyLiveSingleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircularProgressBar cpLoad, @NonNull ImageView dockIvTips,
      @NonNull RelativeLayout dockLlAud, @NonNull LinearLayout dockLlData,
      @NonNull RelativeLayout dockLlImg, @NonNull RelativeLayout dockLlOprA,
      @NonNull RelativeLayout dockLlOprB, @NonNull LinearLayout dockPtzSpeed,
      @NonNull RelativeLayout dockTips, @NonNull TextView dockTvType,
      @NonNull ImageView dockdataIvSch, @NonNull AppCompatSeekBar dockptzSkSpeed,
      @NonNull TextView dockptzTvSpeedH, @NonNull TextView dockptzTvSpeedM,
      @NonNull TextView dockptzTvSpeedS, @NonNull ImageView ivLowpower,
      @NonNull XRelativeLayout lapsedsetLlAllvideo, @NonNull ImageView line,
      @NonNull RelativeLayout liveRlCall, @NonNull LinearLayout liveptzLlPtzdir,
      @NonNull LinearLayout liveptzLlPtzpre, @NonNull LinearLayout livesiglemjLlPeerrec,
      @NonNull ImageView livesingleIvSnapshot, @NonNull RelativeLayout livesingleLlInf,
      @NonNull TextView livesingleTvRec, @NonNull GLSurfaceView livesinglemjH26xview,
      @NonNull ImageView livesinglemjIvSpk, @NonNull ImageView livesinglemjIvSzoom,
      @NonNull MjpegView livesinglemjMjpgview, @NonNull RelativeLayout livesinglemjRlPlaywin,
      @NonNull LinearLayout llProgress, @NonNull LinearLayout lyAll,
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
    this.ivLowpower = ivLowpower;
    this.lapsedsetLlAllvideo = lapsedsetLlAllvideo;
    this.line = line;
    this.liveRlCall = liveRlCall;
    this.liveptzLlPtzdir = liveptzLlPtzdir;
    this.liveptzLlPtzpre = liveptzLlPtzpre;
    this.livesiglemjLlPeerrec = livesiglemjLlPeerrec;
    this.livesingleIvSnapshot = livesingleIvSnapshot;
    this.livesingleLlInf = livesingleLlInf;
    this.livesingleTvRec = livesingleTvRec;
    this.livesinglemjH26xview = livesinglemjH26xview;
    this.livesinglemjIvSpk = livesinglemjIvSpk;
    this.livesinglemjIvSzoom = livesinglemjIvSzoom;
    this.livesinglemjMjpgview = livesinglemjMjpgview;
    this.livesinglemjRlPlaywin = livesinglemjRlPlaywin;
    this.llProgress = llProgress;
    this.lyAll = lyAll;
    this.trvLocalVideo = trvLocalVideo;
    this.tvLocalOsd = tvLocalOsd;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object on every call; the binding holds the root and never replaces it.
    return rootView;
  }

  @NonNull
  public static AtyLiveSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived LayoutParams and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyLiveSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to produce matching LayoutParams. Attachment is deferred
    // to the explicit addView below, which keeps bind working on a root that is not yet in any
    // hierarchy.
    View root = inflater.inflate(R.layout.aty_live_single, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws before any binding is
      // created.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyLiveSingleBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    // Each lookup below follows the same pattern: set id, look up the view, and break out on null.
    // Leaving the block skips the constructor and lands on the error path with id still set to the
    // failing lookup.
    missingId: {
      id = R.id.cp_load;
      // findChildViewById is generic, so its result is cast to the declared variable type on
      // assignment. A view with the right id but an unrelated class throws ClassCastException here
      // rather than reaching the null branch.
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

      // For example, if every id up to dockdata_iv_sch resolves and dockptz_sk_speed is absent,
      // the break leaves id equal to R.id.dockptz_sk_speed. The later lookups never run, so only
      // this first absence is reported.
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

      id = R.id.iv_lowpower;
      ImageView ivLowpower = ViewBindings.findChildViewById(rootView, id);
      if (ivLowpower == null) {
        break missingId;
      }

      id = R.id.lapsedset_ll_allvideo;
      XRelativeLayout lapsedsetLlAllvideo = ViewBindings.findChildViewById(rootView, id);
      if (lapsedsetLlAllvideo == null) {
        break missingId;
      }

      // The order of lookups decides which id is named when several are absent: the one checked
      // earliest wins.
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

      id = R.id.ly_all;
      LinearLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      // The last two lookups run only if the first thirty-two succeeded. A missing tv_local_osd is
      // therefore reported only when every earlier id was found.
      id = R.id.trv_local_video;
      CamTextureView trvLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (trvLocalVideo == null) {
        break missingId;
      }

      id = R.id.tv_local_osd;
      TextView tvLocalOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalOsd == null) {
        break missingId;
      }

      // Every local passed here is non-null, because each one survived its own check above. The
      // cast still requires the layout's root element to be a CoordinatorLayout, and it throws
      // ClassCastException otherwise.
      return new AtyLiveSingleBinding((CoordinatorLayout) rootView, cpLoad, dockIvTips, dockLlAud,
          dockLlData, dockLlImg, dockLlOprA, dockLlOprB, dockPtzSpeed, dockTips, dockTvType,
          dockdataIvSch, dockptzSkSpeed, dockptzTvSpeedH, dockptzTvSpeedM, dockptzTvSpeedS,
          ivLowpower, lapsedsetLlAllvideo, line, liveRlCall, liveptzLlPtzdir, liveptzLlPtzpre,
          livesiglemjLlPeerrec, livesingleIvSnapshot, livesingleLlInf, livesingleTvRec,
          livesinglemjH26xview, livesinglemjIvSpk, livesinglemjIvSzoom, livesinglemjMjpgview,
          livesinglemjRlPlaywin, llProgress, lyAll, trvLocalVideo, tvLocalOsd);
    }
    // Runs only after a break. id names the first view not found, and getResourceName turns it
    // into "package:type/entry" text, so the message points at the layout entry by name rather
    // than by raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers of bind or inflate never
    // receive a partly filled binding and need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
