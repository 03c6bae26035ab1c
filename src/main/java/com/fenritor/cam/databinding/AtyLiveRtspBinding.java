/*
 * Wraps the views of the aty_live_rtsp layout in typed final fields, so callers reach them without
 * looking them up again. Either inflate overload inflates the layout detached, optionally adds it
 * to a parent, and passes the root to bind. bind looks up eight required child views by id and
 * builds the binding only when every one is present. The first missing view stops the lookups and
 * raises a NullPointerException naming its resource. The root must also be a CoordinatorLayout,
 * which getRoot returns.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.widget.XRelativeLayout;

import tv.danmaku.ijk.media.widget.IjkVideoView;

public final class AtyLiveRtspBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; its CoordinatorLayout type depends on the cast
   * in bind, so a layout with another root type fails there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CircularProgressBar cpLoad;

  @NonNull
  public final TableLayout hudView;

  @NonNull
  public final XRelativeLayout lapsedsetLlAllvideo;

  @NonNull
  public final IjkVideoView livesingleIjkvv;

  @NonNull
  public final RelativeLayout livesinglemjRlPlaywin;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout lyAll;

  @NonNull
  public final ImageView rtspIvSzoom;

  /**
   * Only bind calls this constructor, after every lookup has returned non-null, so each public
   * field is set once and never holds null.
   */
  private AtyLiveRtspBinding(@NonNull CoordinatorLayout rootView, @NonNull CircularProgressBar cpLoad,
      @NonNull TableLayout hudView, @NonNull XRelativeLayout lapsedsetLlAllvideo,
      @NonNull IjkVideoView livesingleIjkvv, @NonNull RelativeLayout livesinglemjRlPlaywin,
      @NonNull LinearLayout llProgress, @NonNull LinearLayout lyAll, @NonNull ImageView rtspIvSzoom) {
    this.rootView = rootView;
    this.cpLoad = cpLoad;
    this.hudView = hudView;
    this.lapsedsetLlAllvideo = lapsedsetLlAllvideo;
    this.livesingleIjkvv = livesingleIjkvv;
    this.livesinglemjRlPlaywin = livesinglemjRlPlaywin;
    this.llProgress = llProgress;
    this.lyAll = lyAll;
    this.rtspIvSzoom = rtspIvSzoom;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyLiveRtspBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and no attach gives a standalone root that gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyLiveRtspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the view is never attached here; when attachToParent is
    // true the root is added just below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.aty_live_rtsp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyLiveRtspBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so when a lookup returns null and breaks out of
    // this block, id still names the missing view. For example, if cp_load is found but hud_view
    // is not, the break leaves id equal to R.id.hud_view, and the exception names that resource.
    missingId: {
      id = R.id.cp_load;
      CircularProgressBar cpLoad = ViewBindings.findChildViewById(rootView, id);
      if (cpLoad == null) {
        break missingId;
      }

      id = R.id.hud_view;
      TableLayout hudView = ViewBindings.findChildViewById(rootView, id);
      if (hudView == null) {
        break missingId;
      }

      id = R.id.lapsedset_ll_allvideo;
      XRelativeLayout lapsedsetLlAllvideo = ViewBindings.findChildViewById(rootView, id);
      if (lapsedsetLlAllvideo == null) {
        break missingId;
      }

      id = R.id.livesingle_ijkvv;
      IjkVideoView livesingleIjkvv = ViewBindings.findChildViewById(rootView, id);
      if (livesingleIjkvv == null) {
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

      id = R.id.rtsp_iv_szoom;
      ImageView rtspIvSzoom = ViewBindings.findChildViewById(rootView, id);
      if (rtspIvSzoom == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException here even when all eight views were found.
      return new AtyLiveRtspBinding((CoordinatorLayout) rootView, cpLoad, hudView,
          lapsedsetLlAllvideo, livesingleIjkvv, livesinglemjRlPlaywin, llProgress, lyAll,
          rtspIvSzoom);
    }
    // Reached only through a break, so id is the first missing id in lookup order, and the later
    // ids were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
