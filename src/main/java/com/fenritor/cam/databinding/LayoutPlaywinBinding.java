/*
 * Binds the layout_playwin layout, whose root is a RelativeLayout, to typed fields. Six views are
 * found below the root by id: a CircularProgressBar, two image views, a text view, a LinearLayout
 * and a GLSurfaceView; the root itself becomes dataRlPlaywin. Both inflate overloads end in bind.
 * bind checks the six ids in declaration order and throws naming the first one missing, so a
 * returned instance holds no null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;

public final class LayoutPlaywinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressBar cpLoad;

  @NonNull
  public final ImageView dataIvPlaystop;

  /**
   * The root itself, cast in bind; it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout dataRlPlaywin;

  @NonNull
  public final TextView dataTvVidtime;

  @NonNull
  public final ImageView imgPlayback;

  @NonNull
  public final LinearLayout llProgress;

  /**
   * Held as the plain GLSurfaceView found in the tree; this class sets no renderer on it.
   */
  @NonNull
  public final GLSurfaceView videos1Glsfv;

  private LayoutPlaywinBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressBar cpLoad, @NonNull ImageView dataIvPlaystop,
      @NonNull RelativeLayout dataRlPlaywin, @NonNull TextView dataTvVidtime,
      @NonNull ImageView imgPlayback, @NonNull LinearLayout llProgress,
      @NonNull GLSurfaceView videos1Glsfv) {
    this.rootView = rootView;
    this.cpLoad = cpLoad;
    this.dataIvPlaystop = dataIvPlaystop;
    this.dataRlPlaywin = dataRlPlaywin;
    this.dataTvVidtime = dataTvVidtime;
    this.imgPlayback = imgPlayback;
    this.llProgress = llProgress;
    this.videos1Glsfv = videos1Glsfv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaywinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaywinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams to the inflater; attaching, when asked, is done by addView
    // below.
    View root = inflater.inflate(R.layout.layout_playwin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaywinBinding bind(@NonNull View rootView) {
    int id;
    // Falling out of this block means the lookup for the current id returned null.
    missingId: {
      id = R.id.cp_load;
      CircularProgressBar cpLoad = ViewBindings.findChildViewById(rootView, id);
      if (cpLoad == null) {
        break missingId;
      }

      id = R.id.data_iv_playstop;
      ImageView dataIvPlaystop = ViewBindings.findChildViewById(rootView, id);
      if (dataIvPlaystop == null) {
        break missingId;
      }

      // Filling the root's own field between lookups changes neither id nor the search, so a later
      // missing view is still the one reported; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout dataRlPlaywin = (RelativeLayout) rootView;

      id = R.id.data_tv_vidtime;
      TextView dataTvVidtime = ViewBindings.findChildViewById(rootView, id);
      if (dataTvVidtime == null) {
        break missingId;
      }

      id = R.id.img_playback;
      ImageView imgPlayback = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayback == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.videos1_glsfv;
      GLSurfaceView videos1Glsfv = ViewBindings.findChildViewById(rootView, id);
      if (videos1Glsfv == null) {
        break missingId;
      }

      return new LayoutPlaywinBinding((RelativeLayout) rootView, cpLoad, dataIvPlaystop,
          dataRlPlaywin, dataTvVidtime, imgPlayback, llProgress, videos1Glsfv);
    }
    // If ll_progress is missing, id was last set to R.id.ll_progress, so the exception names that
    // view even though cp_load and the views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
