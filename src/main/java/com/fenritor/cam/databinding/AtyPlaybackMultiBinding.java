/*
 * Binds the nine required child views of the aty_playback_multi layout, including an androidx
 * Toolbar and a CircularProgressBar, to typed final fields. The inflate overloads create the view
 * tree and hand its root to bind. bind resolves each id in a fixed order and constructs the
 * binding only when all are found. The first id that resolves to nothing is reported through a
 * NullPointerException, so callers get either a fully populated binding or an exception.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;

public final class AtyPlaybackMultiBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the root view given to bind must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CircularProgressBar cpLoad;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout lapsedentryRlPlaywin;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ImageView multiplyIvPlay;

  @NonNull
  public final TextView multiplyTvPlay;

  @NonNull
  public final TextView multiplyTvTips;

  @NonNull
  public final RelativeLayout playbackmRlAll;

  /**
   * The androidx appcompat Toolbar, not the platform android.widget.Toolbar; a view of the other
   * class under this id makes the lookup in bind throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller and supplies nothing but non-null views.
   */
  private AtyPlaybackMultiBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircularProgressBar cpLoad, @NonNull ImageView ivBack,
      @NonNull RelativeLayout lapsedentryRlPlaywin, @NonNull LinearLayout llProgress,
      @NonNull ImageView multiplyIvPlay, @NonNull TextView multiplyTvPlay,
      @NonNull TextView multiplyTvTips, @NonNull RelativeLayout playbackmRlAll,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cpLoad = cpLoad;
    this.ivBack = ivBack;
    this.lapsedentryRlPlaywin = lapsedentryRlPlaywin;
    this.llProgress = llProgress;
    this.multiplyIvPlay = multiplyIvPlay;
    this.multiplyTvPlay = multiplyTvPlay;
    this.multiplyTvTips = multiplyTvTips;
    this.playbackmRlAll = playbackmRlAll;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyPlaybackMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is then added to it.
   */
  @NonNull
  public static AtyPlaybackMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root while still
    // using parent, when given, for layout params.
    View root = inflater.inflate(R.layout.aty_playback_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyPlaybackMultiBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it naming the view that was not found.
    int id;
    // Any null lookup leaves the block and skips construction. For example, if iv_back is absent,
    // cp_load has already been found, and the error names iv_back without checking the rest.
    missingId: {
      id = R.id.cp_load;
      CircularProgressBar cpLoad = ViewBindings.findChildViewById(rootView, id);
      if (cpLoad == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lapsedentry_rl_playwin;
      RelativeLayout lapsedentryRlPlaywin = ViewBindings.findChildViewById(rootView, id);
      if (lapsedentryRlPlaywin == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.multiply_iv_play;
      ImageView multiplyIvPlay = ViewBindings.findChildViewById(rootView, id);
      if (multiplyIvPlay == null) {
        break missingId;
      }

      id = R.id.multiply_tv_play;
      TextView multiplyTvPlay = ViewBindings.findChildViewById(rootView, id);
      if (multiplyTvPlay == null) {
        break missingId;
      }

      id = R.id.multiply_tv_tips;
      TextView multiplyTvTips = ViewBindings.findChildViewById(rootView, id);
      if (multiplyTvTips == null) {
        break missingId;
      }

      id = R.id.playbackm_rl_all;
      RelativeLayout playbackmRlAll = ViewBindings.findChildViewById(rootView, id);
      if (playbackmRlAll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CoordinatorLayout.
      return new AtyPlaybackMultiBinding((CoordinatorLayout) rootView, cpLoad, ivBack,
          lapsedentryRlPlaywin, llProgress, multiplyIvPlay, multiplyTvPlay, multiplyTvTips,
          playbackmRlAll, toolbar);
    }
    // Converts the failed numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
