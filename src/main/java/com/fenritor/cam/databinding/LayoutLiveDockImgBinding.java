/*
 * Wraps the view tree inflated from R.layout.layout_live_dock_img and holds final, typed
 * references to 26 of its views so callers do not have to look each one up by id. Calls flow one
 * way: either inflate overload inflates the layout and hands the root to bind, which resolves
 * every child id in a fixed order and only then calls the private constructor. No instance exists
 * unless every required child was found, so all public fields are set once and are non-null for
 * the binding's lifetime. A missing child makes bind throw instead of returning a partial binding.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutLiveDockImgBinding implements ViewBinding {
  /**
   * The view handed to bind and returned by getRoot; it is the same object stored in
   * layoutLiveDockImg.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dockimgIvBitrate;

  @NonNull
  public final ImageView dockimgIvBright;

  @NonNull
  public final ImageView dockimgIvContrast;

  @NonNull
  public final ImageView dockimgIvSatuation;

  @NonNull
  public final ImageView dockimgIvSharp;

  @NonNull
  public final RelativeLayout dockimgLlBright;

  @NonNull
  public final RelativeLayout dockimgLlContrast;

  @NonNull
  public final RelativeLayout dockimgLlSatuation;

  @NonNull
  public final RelativeLayout dockimgLlSharp;

  @NonNull
  public final AppCompatSeekBar dockimgSkBitrate;

  @NonNull
  public final AppCompatSeekBar dockimgSkBright;

  @NonNull
  public final AppCompatSeekBar dockimgSkContrast;

  @NonNull
  public final AppCompatSeekBar dockimgSkSatuation;

  @NonNull
  public final AppCompatSeekBar dockimgSkSharp;

  @NonNull
  public final TextView dockimgTvBitrate;

  @NonNull
  public final TextView dockimgTvBright;

  @NonNull
  public final TextView dockimgTvContrast;

  @NonNull
  public final TextView dockimgTvSatuation;

  @NonNull
  public final TextView dockimgTvSharp;

  @NonNull
  public final RelativeLayout imgctrlLlBitrate;

  @NonNull
  public final LinearLayout imgctrlLlSeek;

  @NonNull
  public final LinearLayout layoutLiveContRtt;

  /**
   * Not a child lookup: bind fills this with the root view cast to LinearLayout, so it and
   * getRoot() refer to one object.
   */
  @NonNull
  public final LinearLayout layoutLiveDockImg;

  @NonNull
  public final Switch rttDevpos;

  @NonNull
  public final Switch rttFlip;

  @NonNull
  public final Switch rttMirror;

  private LayoutLiveDockImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView dockimgIvBitrate,
      @NonNull ImageView dockimgIvBright, @NonNull ImageView dockimgIvContrast,
      @NonNull ImageView dockimgIvSatuation, @NonNull ImageView dockimgIvSharp,
      @NonNull RelativeLayout dockimgLlBright, @NonNull RelativeLayout dockimgLlContrast,
      @NonNull RelativeLayout dockimgLlSatuation, @NonNull RelativeLayout dockimgLlSharp,
      @NonNull AppCompatSeekBar dockimgSkBitrate, @NonNull AppCompatSeekBar dockimgSkBright,
      @NonNull AppCompatSeekBar dockimgSkContrast, @NonNull AppCompatSeekBar dockimgSkSatuation,
      @NonNull AppCompatSeekBar dockimgSkSharp, @NonNull TextView dockimgTvBitrate,
      @NonNull TextView dockimgTvBright, @NonNull TextView dockimgTvContrast,
      @NonNull TextView dockimgTvSatuation, @NonNull TextView dockimgTvSharp,
      @NonNull RelativeLayout imgctrlLlBitrate, @NonNull LinearLayout imgctrlLlSeek,
      @NonNull LinearLayout layoutLiveContRtt, @NonNull LinearLayout layoutLiveDockImg,
      @NonNull Switch rttDevpos, @NonNull Switch rttFlip, @NonNull Switch rttMirror) {
    this.rootView = rootView;
    this.dockimgIvBitrate = dockimgIvBitrate;
    this.dockimgIvBright = dockimgIvBright;
    this.dockimgIvContrast = dockimgIvContrast;
    this.dockimgIvSatuation = dockimgIvSatuation;
    this.dockimgIvSharp = dockimgIvSharp;
    this.dockimgLlBright = dockimgLlBright;
    this.dockimgLlContrast = dockimgLlContrast;
    this.dockimgLlSatuation = dockimgLlSatuation;
    this.dockimgLlSharp = dockimgLlSharp;
    this.dockimgSkBitrate = dockimgSkBitrate;
    this.dockimgSkBright = dockimgSkBright;
    this.dockimgSkContrast = dockimgSkContrast;
    this.dockimgSkSatuation = dockimgSkSatuation;
    this.dockimgSkSharp = dockimgSkSharp;
    this.dockimgTvBitrate = dockimgTvBitrate;
    this.dockimgTvBright = dockimgTvBright;
    this.dockimgTvContrast = dockimgTvContrast;
    this.dockimgTvSatuation = dockimgTvSatuation;
    this.dockimgTvSharp = dockimgTvSharp;
    this.imgctrlLlBitrate = imgctrlLlBitrate;
    this.imgctrlLlSeek = imgctrlLlSeek;
    this.layoutLiveContRtt = layoutLiveContRtt;
    this.layoutLiveDockImg = layoutLiveDockImg;
    this.rttDevpos = rttDevpos;
    this.rttFlip = rttFlip;
    this.rttMirror = rttMirror;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static LayoutLiveDockImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveDockImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams for the root from it, but
    // attachToParent is forced to false here; attaching is done by the explicit addView below, and
    // letting the inflater attach as well would add the root twice.
    View root = inflater.inflate(R.layout.layout_live_dock_img, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, and lookups search beneath root only, so the result is the
    // same whether or not the root was added to parent.
    return bind(root);
  }

  /**
   * Can also wrap a view tree inflated elsewhere, as long as its root is a LinearLayout and it
   * holds every id below with a matching view class.
   */
  @NonNull
  public static LayoutLiveDockImgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several views are missing: the first one
      // in this sequence wins, since the block is left at the first null.
      id = R.id.dockimg_iv_bitrate;
      // findChildViewById returns the view typed to the declared variable; a view that exists
      // under this id but is of another class fails with ClassCastException here instead of
      // breaking out of the block.
      ImageView dockimgIvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (dockimgIvBitrate == null) {
        break missingId;
      }

      id = R.id.dockimg_iv_bright;
      ImageView dockimgIvBright = ViewBindings.findChildViewById(rootView, id);
      if (dockimgIvBright == null) {
        break missingId;
      }

      id = R.id.dockimg_iv_contrast;
      ImageView dockimgIvContrast = ViewBindings.findChildViewById(rootView, id);
      if (dockimgIvContrast == null) {
        break missingId;
      }

      id = R.id.dockimg_iv_satuation;
      ImageView dockimgIvSatuation = ViewBindings.findChildViewById(rootView, id);
      if (dockimgIvSatuation == null) {
        break missingId;
      }

      id = R.id.dockimg_iv_sharp;
      ImageView dockimgIvSharp = ViewBindings.findChildViewById(rootView, id);
      if (dockimgIvSharp == null) {
        break missingId;
      }

      id = R.id.dockimg_ll_bright;
      RelativeLayout dockimgLlBright = ViewBindings.findChildViewById(rootView, id);
      if (dockimgLlBright == null) {
        break missingId;
      }

      id = R.id.dockimg_ll_contrast;
      RelativeLayout dockimgLlContrast = ViewBindings.findChildViewById(rootView, id);
      if (dockimgLlContrast == null) {
        break missingId;
      }

      id = R.id.dockimg_ll_satuation;
      RelativeLayout dockimgLlSatuation = ViewBindings.findChildViewById(rootView, id);
      if (dockimgLlSatuation == null) {
        break missingId;
      }

      id = R.id.dockimg_ll_sharp;
      RelativeLayout dockimgLlSharp = ViewBindings.findChildViewById(rootView, id);
      if (dockimgLlSharp == null) {
        break missingId;
      }

      id = R.id.dockimg_sk_bitrate;
      AppCompatSeekBar dockimgSkBitrate = ViewBindings.findChildViewById(rootView, id);
      if (dockimgSkBitrate == null) {
        break missingId;
      }

      id = R.id.dockimg_sk_bright;
      AppCompatSeekBar dockimgSkBright = ViewBindings.findChildViewById(rootView, id);
      if (dockimgSkBright == null) {
        break missingId;
      }

      id = R.id.dockimg_sk_contrast;
      AppCompatSeekBar dockimgSkContrast = ViewBindings.findChildViewById(rootView, id);
      if (dockimgSkContrast == null) {
        break missingId;
      }

      id = R.id.dockimg_sk_satuation;
      AppCompatSeekBar dockimgSkSatuation = ViewBindings.findChildViewById(rootView, id);
      if (dockimgSkSatuation == null) {
        break missingId;
      }

      id = R.id.dockimg_sk_sharp;
      AppCompatSeekBar dockimgSkSharp = ViewBindings.findChildViewById(rootView, id);
      if (dockimgSkSharp == null) {
        break missingId;
      }

      id = R.id.dockimg_tv_bitrate;
      TextView dockimgTvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (dockimgTvBitrate == null) {
        break missingId;
      }

      id = R.id.dockimg_tv_bright;
      TextView dockimgTvBright = ViewBindings.findChildViewById(rootView, id);
      if (dockimgTvBright == null) {
        break missingId;
      }

      id = R.id.dockimg_tv_contrast;
      TextView dockimgTvContrast = ViewBindings.findChildViewById(rootView, id);
      if (dockimgTvContrast == null) {
        break missingId;
      }

      id = R.id.dockimg_tv_satuation;
      TextView dockimgTvSatuation = ViewBindings.findChildViewById(rootView, id);
      if (dockimgTvSatuation == null) {
        break missingId;
      }

      id = R.id.dockimg_tv_sharp;
      TextView dockimgTvSharp = ViewBindings.findChildViewById(rootView, id);
      if (dockimgTvSharp == null) {
        break missingId;
      }

      id = R.id.imgctrl_ll_bitrate;
      RelativeLayout imgctrlLlBitrate = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlLlBitrate == null) {
        break missingId;
      }

      id = R.id.imgctrl_ll_seek;
      LinearLayout imgctrlLlSeek = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlLlSeek == null) {
        break missingId;
      }

      id = R.id.layout_live_cont_rtt;
      LinearLayout layoutLiveContRtt = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveContRtt == null) {
        break missingId;
      }

      // No lookup is done for this entry, so it can never break out; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutLiveDockImg = (LinearLayout) rootView;

      id = R.id.rtt_devpos;
      Switch rttDevpos = ViewBindings.findChildViewById(rootView, id);
      if (rttDevpos == null) {
        break missingId;
      }

      id = R.id.rtt_flip;
      Switch rttFlip = ViewBindings.findChildViewById(rootView, id);
      if (rttFlip == null) {
        break missingId;
      }

      id = R.id.rtt_mirror;
      Switch rttMirror = ViewBindings.findChildViewById(rootView, id);
      if (rttMirror == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned a view; the root is passed twice, once as
      // rootView and once as layoutLiveDockImg.
      return new LayoutLiveDockImgBinding((LinearLayout) rootView, dockimgIvBitrate, dockimgIvBright,
          dockimgIvContrast, dockimgIvSatuation, dockimgIvSharp, dockimgLlBright, dockimgLlContrast,
          dockimgLlSatuation, dockimgLlSharp, dockimgSkBitrate, dockimgSkBright, dockimgSkContrast,
          dockimgSkSatuation, dockimgSkSharp, dockimgTvBitrate, dockimgTvBright, dockimgTvContrast,
          dockimgTvSatuation, dockimgTvSharp, imgctrlLlBitrate, imgctrlLlSeek, layoutLiveContRtt,
          layoutLiveDockImg, rttDevpos, rttFlip, rttMirror);
    }
    // id still holds the value set just before the failed lookup. For example, if
    // dockimg_iv_bitrate is found but dockimg_iv_bright is not, id is R.id.dockimg_iv_bright and
    // getResourceName gives its full "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the missing resource name is thrown, so a layout that lacks
    // a required id fails at bind time instead of later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
