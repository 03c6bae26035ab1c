/*
 * Binds the views of the aty_live_dcar layout to typed final fields, so callers reach each child
 * once instead of looking it up again and again. A caller either calls inflate, which builds the
 * view tree and passes its root on to bind, or calls bind directly on a tree that is already
 * inflated. bind resolves eighteen child views by id in a fixed order and calls the private
 * constructor only after every lookup has succeeded, so a returned instance never holds a null
 * field. If an id is absent, no instance is returned and a NullPointerException names the first id
 * that could not be found.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.fenritor.cam.utils.MjpegView;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.widget.XRelativeLayout;

public final class AtyLiveDcarBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CoordinatorLayout
   * rather than as a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CircularProgressBar cpLoad;

  @NonNull
  public final ImageView ivLowpower;

  @NonNull
  public final XRelativeLayout lapsedsetLlAllvideo;

  @NonNull
  public final RelativeLayout liveRlCall;

  @NonNull
  public final ImageView livedcarIvCap;

  @NonNull
  public final ImageView livedcarIvMic;

  @NonNull
  public final ImageView livedcarIvRec;

  @NonNull
  public final ImageView livedcarIvSpk;

  @NonNull
  public final RelativeLayout livedcarRlPlaywin;

  @NonNull
  public final LinearLayout livesiglemjLlPeerrec;

  @NonNull
  public final ImageView livesingleIvSnapshot;

  @NonNull
  public final RelativeLayout livesingleLlInf;

  @NonNull
  public final TextView livesingleTvRec;

  /**
   * Both the OpenGL surface and the MjpegView below are required, so bind fails if either one is
   * absent from the layout, whichever one a caller later draws into.
   */
  @NonNull
  public final GLSurfaceView livesinglemjH26xview;

  @NonNull
  public final MjpegView livesinglemjMjpgview;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout lyAll;

  @NonNull
  public final TextView tvLocalOsd;

  /**
   * Private so that bind is the only way to build an instance, which ensures each argument was
   * checked for null first.
   */
  private AtyLiveDcarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircularProgressBar cpLoad, @NonNull ImageView ivLowpower,
      @NonNull XRelativeLayout lapsedsetLlAllvideo, @NonNull RelativeLayout liveRlCall,
      @NonNull ImageView livedcarIvCap, @NonNull ImageView livedcarIvMic,
      @NonNull ImageView livedcarIvRec, @NonNull ImageView livedcarIvSpk,
      @NonNull RelativeLayout livedcarRlPlaywin, @NonNull LinearLayout livesiglemjLlPeerrec,
      @NonNull ImageView livesingleIvSnapshot, @NonNull RelativeLayout livesingleLlInf,
      @NonNull TextView livesingleTvRec, @NonNull GLSurfaceView livesinglemjH26xview,
      @NonNull MjpegView livesinglemjMjpgview, @NonNull LinearLayout llProgress,
      @NonNull LinearLayout lyAll, @NonNull TextView tvLocalOsd) {
    this.rootView = rootView;
    this.cpLoad = cpLoad;
    this.ivLowpower = ivLowpower;
    this.lapsedsetLlAllvideo = lapsedsetLlAllvideo;
    this.liveRlCall = liveRlCall;
    this.livedcarIvCap = livedcarIvCap;
    this.livedcarIvMic = livedcarIvMic;
    this.livedcarIvRec = livedcarIvRec;
    this.livedcarIvSpk = livedcarIvSpk;
    this.livedcarRlPlaywin = livedcarRlPlaywin;
    this.livesiglemjLlPeerrec = livesiglemjLlPeerrec;
    this.livesingleIvSnapshot = livesingleIvSnapshot;
    this.livesingleLlInf = livesingleLlInf;
    this.livesingleTvRec = livesingleTvRec;
    this.livesinglemjH26xview = livesinglemjH26xview;
    this.livesinglemjMjpgview = livesinglemjMjpgview;
    this.llProgress = llProgress;
    this.lyAll = lyAll;
    this.tvLocalOsd = tvLocalOsd;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyLiveDcarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no LayoutParams from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyLiveDcarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams that match parent's type
    // without attaching the root. Attaching happens separately below, so one path serves both the
    // attached and the detached case.
    View root = inflater.inflate(R.layout.aty_live_dcar, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyLiveDcarBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    // The labeled block acts as a single failure exit. Each break leaves id holding the id just
    // looked up, so the code after the block knows which view was missing.
    missingId: {
      // id is assigned before each lookup, not after it, so a break always sees the id that failed
      // rather than the previous one.
      id = R.id.cp_load;
      CircularProgressBar cpLoad = ViewBindings.findChildViewById(rootView, id);
      if (cpLoad == null) {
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

      id = R.id.live_rl_call;
      RelativeLayout liveRlCall = ViewBindings.findChildViewById(rootView, id);
      if (liveRlCall == null) {
        break missingId;
      }

      id = R.id.livedcar_iv_cap;
      ImageView livedcarIvCap = ViewBindings.findChildViewById(rootView, id);
      if (livedcarIvCap == null) {
        break missingId;
      }

      id = R.id.livedcar_iv_mic;
      ImageView livedcarIvMic = ViewBindings.findChildViewById(rootView, id);
      if (livedcarIvMic == null) {
        break missingId;
      }

      id = R.id.livedcar_iv_rec;
      ImageView livedcarIvRec = ViewBindings.findChildViewById(rootView, id);
      if (livedcarIvRec == null) {
        break missingId;
      }

      id = R.id.livedcar_iv_spk;
      ImageView livedcarIvSpk = ViewBindings.findChildViewById(rootView, id);
      if (livedcarIvSpk == null) {
        break missingId;
      }

      id = R.id.livedcar_rl_playwin;
      RelativeLayout livedcarRlPlaywin = ViewBindings.findChildViewById(rootView, id);
      if (livedcarRlPlaywin == null) {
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

      id = R.id.livesinglemj_mjpgview;
      MjpegView livesinglemjMjpgview = ViewBindings.findChildViewById(rootView, id);
      if (livesinglemjMjpgview == null) {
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

      id = R.id.tv_local_osd;
      TextView tvLocalOsd = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalOsd == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a CoordinatorLayout. Any other root type
      // throws ClassCastException here, even when every child was found.
      return new AtyLiveDcarBinding((CoordinatorLayout) rootView, cpLoad, ivLowpower,
          lapsedsetLlAllvideo, liveRlCall, livedcarIvCap, livedcarIvMic, livedcarIvRec,
          livedcarIvSpk, livedcarRlPlaywin, livesiglemjLlPeerrec, livesingleIvSnapshot,
          livesingleLlInf, livesingleTvRec, livesinglemjH26xview, livesinglemjMjpgview, llProgress,
          lyAll, tvLocalOsd);
    }
    // Reached only through a break. getResourceName turns the int id into its "package:type/entry"
    // form. For example, if the first fifteen lookups succeed and ll_progress is absent, id still
    // holds R.id.ll_progress, and the message ends in ":id/ll_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
