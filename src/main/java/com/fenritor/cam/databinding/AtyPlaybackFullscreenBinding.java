/*
 * Binds the fifteen required child views of the aty_playback_fullscreen layout to typed final
 * fields, among them a GLSurfaceView, a MjpegView, an IlnkRulerPrgsSfView and a
 * CircularProgressBar. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up every id in turn and calls the private constructor only if none is missing;
 * otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 * An instance holds nothing beyond these references and the root, so it adds no state of its own.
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
import com.fenritor.cam.base.IlnkRulerPrgsSfView;
import com.fenritor.cam.utils.MjpegView;
import com.belrovo.framework.progressbar.CircularProgressBar;

public final class AtyPlaybackFullscreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the view it was given, not by an id lookup.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout dataLlContent;

  @NonNull
  public final RelativeLayout dataRlPlaywin;

  @NonNull
  public final ImageView imgPlayback;

  @NonNull
  public final ImageView ivDatactrlZoom;

  @NonNull
  public final CircularProgressBar palyfullCpLoad0;

  @NonNull
  public final LinearLayout palyfullLlProgress0;

  @NonNull
  public final ImageView playIbtnPlayctrl;

  @NonNull
  public final IlnkRulerPrgsSfView playIlnkrulerProgress;

  @NonNull
  public final MjpegView playMjpgview;

  @NonNull
  public final TextView tvDatactrlBack;

  /**
   * Typed as a GLSurfaceView, unlike videosGlsfv below, which is a LinearLayout; the two ids
   * differ only by the digit, so take care not to swap them.
   */
  @NonNull
  public final GLSurfaceView videos1Glsfv;

  @NonNull
  public final LinearLayout videosGlsfv;

  @NonNull
  public final LinearLayout videosLlDatactrl;

  @NonNull
  public final LinearLayout videosLlPlayctrl;

  @NonNull
  public final TextView videosTvItemtips;

  private AtyPlaybackFullscreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout dataLlContent, @NonNull RelativeLayout dataRlPlaywin,
      @NonNull ImageView imgPlayback, @NonNull ImageView ivDatactrlZoom,
      @NonNull CircularProgressBar palyfullCpLoad0, @NonNull LinearLayout palyfullLlProgress0,
      @NonNull ImageView playIbtnPlayctrl, @NonNull IlnkRulerPrgsSfView playIlnkrulerProgress,
      @NonNull MjpegView playMjpgview, @NonNull TextView tvDatactrlBack,
      @NonNull GLSurfaceView videos1Glsfv, @NonNull LinearLayout videosGlsfv,
      @NonNull LinearLayout videosLlDatactrl, @NonNull LinearLayout videosLlPlayctrl,
      @NonNull TextView videosTvItemtips) {
    this.rootView = rootView;
    this.dataLlContent = dataLlContent;
    this.dataRlPlaywin = dataRlPlaywin;
    this.imgPlayback = imgPlayback;
    this.ivDatactrlZoom = ivDatactrlZoom;
    this.palyfullCpLoad0 = palyfullCpLoad0;
    this.palyfullLlProgress0 = palyfullLlProgress0;
    this.playIbtnPlayctrl = playIbtnPlayctrl;
    this.playIlnkrulerProgress = playIlnkrulerProgress;
    this.playMjpgview = playMjpgview;
    this.tvDatactrlBack = tvDatactrlBack;
    this.videos1Glsfv = videos1Glsfv;
    this.videosGlsfv = videosGlsfv;
    this.videosLlDatactrl = videosLlDatactrl;
    this.videosLlPlayctrl = videosLlPlayctrl;
    this.videosTvItemtips = videosTvItemtips;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyPlaybackFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent has to be non-null, since the root is then passed to its
   * addView.
   */
  @NonNull
  public static AtyPlaybackFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than parent; a
    // non-null parent still provides layout params, and attaching happens in the next step when
    // asked.
    View root = inflater.inflate(R.layout.aty_playback_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyPlaybackFullscreenBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the block is left early it still holds the id that
    // failed.
    int id;
    // Each null result breaks out of this block to the throw below. If, say, img_playback and
    // play_mjpgview were both absent, only img_playback would be reported, because it is checked
    // first.
    missingId: {
      id = R.id.data_ll_content;
      RelativeLayout dataLlContent = ViewBindings.findChildViewById(rootView, id);
      if (dataLlContent == null) {
        break missingId;
      }

      id = R.id.data_rl_playwin;
      RelativeLayout dataRlPlaywin = ViewBindings.findChildViewById(rootView, id);
      if (dataRlPlaywin == null) {
        break missingId;
      }

      id = R.id.img_playback;
      ImageView imgPlayback = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayback == null) {
        break missingId;
      }

      id = R.id.iv_datactrl_zoom;
      ImageView ivDatactrlZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivDatactrlZoom == null) {
        break missingId;
      }

      id = R.id.palyfull_cp_load0;
      CircularProgressBar palyfullCpLoad0 = ViewBindings.findChildViewById(rootView, id);
      if (palyfullCpLoad0 == null) {
        break missingId;
      }

      id = R.id.palyfull_ll_progress0;
      LinearLayout palyfullLlProgress0 = ViewBindings.findChildViewById(rootView, id);
      if (palyfullLlProgress0 == null) {
        break missingId;
      }

      id = R.id.play_ibtn_playctrl;
      ImageView playIbtnPlayctrl = ViewBindings.findChildViewById(rootView, id);
      if (playIbtnPlayctrl == null) {
        break missingId;
      }

      id = R.id.play_ilnkruler_progress;
      // findChildViewById is generic, so a view with this id but of another class fails here with
      // ClassCastException rather than yielding null.
      IlnkRulerPrgsSfView playIlnkrulerProgress = ViewBindings.findChildViewById(rootView, id);
      if (playIlnkrulerProgress == null) {
        break missingId;
      }

      id = R.id.play_mjpgview;
      MjpegView playMjpgview = ViewBindings.findChildViewById(rootView, id);
      if (playMjpgview == null) {
        break missingId;
      }

      id = R.id.tv_datactrl_back;
      TextView tvDatactrlBack = ViewBindings.findChildViewById(rootView, id);
      if (tvDatactrlBack == null) {
        break missingId;
      }

      id = R.id.videos1_glsfv;
      GLSurfaceView videos1Glsfv = ViewBindings.findChildViewById(rootView, id);
      if (videos1Glsfv == null) {
        break missingId;
      }

      id = R.id.videos_glsfv;
      LinearLayout videosGlsfv = ViewBindings.findChildViewById(rootView, id);
      if (videosGlsfv == null) {
        break missingId;
      }

      id = R.id.videos_ll_datactrl;
      LinearLayout videosLlDatactrl = ViewBindings.findChildViewById(rootView, id);
      if (videosLlDatactrl == null) {
        break missingId;
      }

      id = R.id.videos_ll_playctrl;
      LinearLayout videosLlPlayctrl = ViewBindings.findChildViewById(rootView, id);
      if (videosLlPlayctrl == null) {
        break missingId;
      }

      id = R.id.videos_tv_itemtips;
      TextView videosTvItemtips = ViewBindings.findChildViewById(rootView, id);
      if (videosTvItemtips == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new AtyPlaybackFullscreenBinding((CoordinatorLayout) rootView, dataLlContent,
          dataRlPlaywin, imgPlayback, ivDatactrlZoom, palyfullCpLoad0, palyfullLlProgress0,
          playIbtnPlayctrl, playIlnkrulerProgress, playMjpgview, tvDatactrlBack, videos1Glsfv,
          videosGlsfv, videosLlDatactrl, videosLlPlayctrl, videosTvItemtips);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
