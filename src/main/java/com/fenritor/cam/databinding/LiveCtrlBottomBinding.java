/*
 * Wraps the view tree of the live_ctrl_bottom resource. inflate builds it, optionally adds it to a
 * parent, and calls bind. bind looks up four FrameLayout and four TextView children by id and
 * stores them with the root. The first missing id stops bind with a NullPointerException, so an
 * instance never holds null views.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

@SuppressWarnings("ALL")
public final class LiveCtrlBottomBinding implements ViewBinding {
  /**
   * Root of the bound tree, also exposed as liveCtrlBottom because bind passes the same cast
   * object for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout liveCtrlBottom;

  /**
   * The FrameLayout and TextView fields pair up by the suffixes Data, Imgctrl, Rec and Set. All
   * eight are found beneath the root in bind.
   */
  @NonNull
  public final FrameLayout livectrlbottomFlData;

  @NonNull
  public final FrameLayout livectrlbottomFlImgctrl;

  @NonNull
  public final FrameLayout livectrlbottomFlRec;

  @NonNull
  public final FrameLayout livectrlbottomFlSet;

  @NonNull
  public final TextView livectrlbottomTvData;

  @NonNull
  public final TextView livectrlbottomTvImgctrl;

  @NonNull
  public final TextView livectrlbottomTvRec;

  @NonNull
  public final TextView livectrlbottomTvSet;

  private LiveCtrlBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liveCtrlBottom, @NonNull FrameLayout livectrlbottomFlData,
      @NonNull FrameLayout livectrlbottomFlImgctrl, @NonNull FrameLayout livectrlbottomFlRec,
      @NonNull FrameLayout livectrlbottomFlSet, @NonNull TextView livectrlbottomTvData,
      @NonNull TextView livectrlbottomTvImgctrl, @NonNull TextView livectrlbottomTvRec,
      @NonNull TextView livectrlbottomTvSet) {
    this.rootView = rootView;
    this.liveCtrlBottom = liveCtrlBottom;
    this.livectrlbottomFlData = livectrlbottomFlData;
    this.livectrlbottomFlImgctrl = livectrlbottomFlImgctrl;
    this.livectrlbottomFlRec = livectrlbottomFlRec;
    this.livectrlbottomFlSet = livectrlbottomFlSet;
    this.livectrlbottomTvData = livectrlbottomTvData;
    this.livectrlbottomTvImgctrl = livectrlbottomTvImgctrl;
    this.livectrlbottomTvRec = livectrlbottomTvRec;
    this.livectrlbottomTvSet = livectrlbottomTvSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCtrlBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCtrlBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation. The addView below attaches the root
    // once when requested, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.live_ctrl_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCtrlBottomBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException first.
    LinearLayout liveCtrlBottom = (LinearLayout) rootView;

    int id;
    // Lookups stop at the first null. For example, if livectrlbottom_tv_rec is absent, id is left
    // at R.id.livectrlbottom_tv_rec and livectrlbottom_tv_set is never searched for.
    missingId: {
      id = R.id.livectrlbottom_fl_data;
      FrameLayout livectrlbottomFlData = ViewBindings.findChildViewById(rootView, id);
      if (livectrlbottomFlData == null) {
        break missingId;
      }

      id = R.id.livectrlbottom_fl_imgctrl;
      FrameLayout livectrlbottomFlImgctrl = ViewBindings.findChildViewById(rootView, id);
      if (livectrlbottomFlImgctrl == null) {
        break missingId;
      }

      id = R.id.livectrlbottom_fl_rec;
      FrameLayout livectrlbottomFlRec = ViewBindings.findChildViewById(rootView, id);
      if (livectrlbottomFlRec == null) {
        break missingId;
      }

      id = R.id.livectrlbottom_fl_set;
      FrameLayout livectrlbottomFlSet = ViewBindings.findChildViewById(rootView, id);
      if (livectrlbottomFlSet == null) {
        break missingId;
      }

      id = R.id.livectrlbottom_tv_data;
      TextView livectrlbottomTvData = ViewBindings.findChildViewById(rootView, id);
      if (livectrlbottomTvData == null) {
        break missingId;
      }

      id = R.id.livectrlbottom_tv_imgctrl;
      TextView livectrlbottomTvImgctrl = ViewBindings.findChildViewById(rootView, id);
      if (livectrlbottomTvImgctrl == null) {
        break missingId;
      }

      id = R.id.livectrlbottom_tv_rec;
      TextView livectrlbottomTvRec = ViewBindings.findChildViewById(rootView, id);
      if (livectrlbottomTvRec == null) {
        break missingId;
      }

      id = R.id.livectrlbottom_tv_set;
      TextView livectrlbottomTvSet = ViewBindings.findChildViewById(rootView, id);
      if (livectrlbottomTvSet == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. The root argument and liveCtrlBottom
      // are the same object.
      return new LiveCtrlBottomBinding((LinearLayout) rootView, liveCtrlBottom, livectrlbottomFlData,
          livectrlbottomFlImgctrl, livectrlbottomFlRec, livectrlbottomFlSet, livectrlbottomTvData,
          livectrlbottomTvImgctrl, livectrlbottomTvRec, livectrlbottomTvSet);
    }
    // getResourceName gives the package:type/entry name of the id left by the break, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
