/*
 * Gives typed access to the views inflated from R.layout.layout_img_ctrl: a LinearLayout root,
 * seven LinearLayout rows, seven AppCompatSeekBar controls and nine TextView labels. Callers get
 * an instance from inflate, which builds the tree and then calls bind, or from bind on a tree they
 * already have. bind resolves every child id in a fixed order and constructs the object only when
 * all of them are found, so an existing binding never holds a null view. Once built, the fields
 * are final and the object keeps no other state.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

/**
 * The constructor is private, so instances come only from the static factories, and each one is
 * tied to the single view tree passed to bind.
 */
public final class LayoutImgCtrlBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; layoutImgCtrl below points at this same
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the seven rows is looked up separately in bind, so renaming any of their ids in the
   * layout makes bind throw for that id.
   */
  @NonNull
  public final LinearLayout dockimgLlBright;

  @NonNull
  public final LinearLayout dockimgLlContrast;

  @NonNull
  public final LinearLayout dockimgLlSatuation;

  @NonNull
  public final LinearLayout dockimgLlSharp;

  @NonNull
  public final LinearLayout imgctrlLlBitrate;

  @NonNull
  public final LinearLayout imgctrlLlPtzSpeed;

  @NonNull
  public final LinearLayout imgctrlLlPtzpreInt;

  /**
   * Each seek bar has a TextView field with the same suffix further down; the PtzSpeed and
   * PtzpreInt entries also have a separate Value text view.
   */
  @NonNull
  public final AppCompatSeekBar imgctrlSkBitrate;

  @NonNull
  public final AppCompatSeekBar imgctrlSkBright;

  @NonNull
  public final AppCompatSeekBar imgctrlSkContrast;

  @NonNull
  public final AppCompatSeekBar imgctrlSkPtzSpeed;

  @NonNull
  public final AppCompatSeekBar imgctrlSkPtzpreInt;

  @NonNull
  public final AppCompatSeekBar imgctrlSkSatuation;

  @NonNull
  public final AppCompatSeekBar imgctrlSkSharp;

  @NonNull
  public final TextView imgctrlTvBitrate;

  @NonNull
  public final TextView imgctrlTvBright;

  @NonNull
  public final TextView imgctrlTvContrast;

  @NonNull
  public final TextView imgctrlTvPtzSpeed;

  @NonNull
  public final TextView imgctrlTvPtzSpeedValue;

  @NonNull
  public final TextView imgctrlTvPtzpreInt;

  @NonNull
  public final TextView imgctrlTvPtzpreIntValue;

  @NonNull
  public final TextView imgctrlTvSatuation;

  @NonNull
  public final TextView imgctrlTvSharp;

  /**
   * Same object as rootView, filled from the cast of the root in bind, so it gives public, typed
   * access to the root itself.
   */
  @NonNull
  public final LinearLayout layoutImgCtrl;

  private LayoutImgCtrlBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dockimgLlBright,
      @NonNull LinearLayout dockimgLlContrast, @NonNull LinearLayout dockimgLlSatuation,
      @NonNull LinearLayout dockimgLlSharp, @NonNull LinearLayout imgctrlLlBitrate,
      @NonNull LinearLayout imgctrlLlPtzSpeed, @NonNull LinearLayout imgctrlLlPtzpreInt,
      @NonNull AppCompatSeekBar imgctrlSkBitrate, @NonNull AppCompatSeekBar imgctrlSkBright,
      @NonNull AppCompatSeekBar imgctrlSkContrast, @NonNull AppCompatSeekBar imgctrlSkPtzSpeed,
      @NonNull AppCompatSeekBar imgctrlSkPtzpreInt, @NonNull AppCompatSeekBar imgctrlSkSatuation,
      @NonNull AppCompatSeekBar imgctrlSkSharp, @NonNull TextView imgctrlTvBitrate,
      @NonNull TextView imgctrlTvBright, @NonNull TextView imgctrlTvContrast,
      @NonNull TextView imgctrlTvPtzSpeed, @NonNull TextView imgctrlTvPtzSpeedValue,
      @NonNull TextView imgctrlTvPtzpreInt, @NonNull TextView imgctrlTvPtzpreIntValue,
      @NonNull TextView imgctrlTvSatuation, @NonNull TextView imgctrlTvSharp,
      @NonNull LinearLayout layoutImgCtrl) {
    this.rootView = rootView;
    this.dockimgLlBright = dockimgLlBright;
    this.dockimgLlContrast = dockimgLlContrast;
    this.dockimgLlSatuation = dockimgLlSatuation;
    this.dockimgLlSharp = dockimgLlSharp;
    this.imgctrlLlBitrate = imgctrlLlBitrate;
    this.imgctrlLlPtzSpeed = imgctrlLlPtzSpeed;
    this.imgctrlLlPtzpreInt = imgctrlLlPtzpreInt;
    this.imgctrlSkBitrate = imgctrlSkBitrate;
    this.imgctrlSkBright = imgctrlSkBright;
    this.imgctrlSkContrast = imgctrlSkContrast;
    this.imgctrlSkPtzSpeed = imgctrlSkPtzSpeed;
    this.imgctrlSkPtzpreInt = imgctrlSkPtzpreInt;
    this.imgctrlSkSatuation = imgctrlSkSatuation;
    this.imgctrlSkSharp = imgctrlSkSharp;
    this.imgctrlTvBitrate = imgctrlTvBitrate;
    this.imgctrlTvBright = imgctrlTvBright;
    this.imgctrlTvContrast = imgctrlTvContrast;
    this.imgctrlTvPtzSpeed = imgctrlTvPtzSpeed;
    this.imgctrlTvPtzSpeedValue = imgctrlTvPtzSpeedValue;
    this.imgctrlTvPtzpreInt = imgctrlTvPtzpreInt;
    this.imgctrlTvPtzpreIntValue = imgctrlTvPtzpreIntValue;
    this.imgctrlTvSatuation = imgctrlTvSatuation;
    this.imgctrlTvSharp = imgctrlTvSharp;
    this.layoutImgCtrl = layoutImgCtrl;
  }

  /**
   * Returns the LinearLayout root that bind received, with the ViewBinding return type narrowed so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root has no layout params from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static LayoutImgCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImgCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new layout root rather than parent, and bind
    // needs that root; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_img_ctrl, parent, false);
    // The view is added to parent before bind runs, so if bind then throws, the view stays added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout with these ids below it; a missing id throws
   * NullPointerException, and a root of another type throws ClassCastException at the cast, which
   * runs only after every lookup succeeds.
   */
  @NonNull
  public static LayoutImgCtrlBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Each step stores the id before its lookup so that, on failure, id still names the missing
      // view; for example, if dockimg_ll_contrast is absent, id holds R.id.dockimg_ll_contrast at
      // the break and the later ids are never checked.
      id = R.id.dockimg_ll_bright;
      // findChildViewById searches the root's descendants and returns null when none has the id; a
      // view that has the id but a different type fails here with ClassCastException.
      LinearLayout dockimgLlBright = ViewBindings.findChildViewById(rootView, id);
      if (dockimgLlBright == null) {
        break missingId;
      }

      id = R.id.dockimg_ll_contrast;
      LinearLayout dockimgLlContrast = ViewBindings.findChildViewById(rootView, id);
      if (dockimgLlContrast == null) {
        break missingId;
      }

      id = R.id.dockimg_ll_satuation;
      LinearLayout dockimgLlSatuation = ViewBindings.findChildViewById(rootView, id);
      if (dockimgLlSatuation == null) {
        break missingId;
      }

      id = R.id.dockimg_ll_sharp;
      LinearLayout dockimgLlSharp = ViewBindings.findChildViewById(rootView, id);
      if (dockimgLlSharp == null) {
        break missingId;
      }

      id = R.id.imgctrl_ll_bitrate;
      LinearLayout imgctrlLlBitrate = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlLlBitrate == null) {
        break missingId;
      }

      id = R.id.imgctrl_ll_ptz_speed;
      LinearLayout imgctrlLlPtzSpeed = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlLlPtzSpeed == null) {
        break missingId;
      }

      id = R.id.imgctrl_ll_ptzpre_int;
      LinearLayout imgctrlLlPtzpreInt = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlLlPtzpreInt == null) {
        break missingId;
      }

      id = R.id.imgctrl_sk_bitrate;
      AppCompatSeekBar imgctrlSkBitrate = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlSkBitrate == null) {
        break missingId;
      }

      id = R.id.imgctrl_sk_bright;
      AppCompatSeekBar imgctrlSkBright = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlSkBright == null) {
        break missingId;
      }

      id = R.id.imgctrl_sk_contrast;
      AppCompatSeekBar imgctrlSkContrast = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlSkContrast == null) {
        break missingId;
      }

      id = R.id.imgctrl_sk_ptz_speed;
      AppCompatSeekBar imgctrlSkPtzSpeed = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlSkPtzSpeed == null) {
        break missingId;
      }

      id = R.id.imgctrl_sk_ptzpre_int;
      AppCompatSeekBar imgctrlSkPtzpreInt = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlSkPtzpreInt == null) {
        break missingId;
      }

      id = R.id.imgctrl_sk_satuation;
      AppCompatSeekBar imgctrlSkSatuation = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlSkSatuation == null) {
        break missingId;
      }

      id = R.id.imgctrl_sk_sharp;
      AppCompatSeekBar imgctrlSkSharp = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlSkSharp == null) {
        break missingId;
      }

      id = R.id.imgctrl_tv_bitrate;
      TextView imgctrlTvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlTvBitrate == null) {
        break missingId;
      }

      id = R.id.imgctrl_tv_bright;
      TextView imgctrlTvBright = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlTvBright == null) {
        break missingId;
      }

      id = R.id.imgctrl_tv_contrast;
      TextView imgctrlTvContrast = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlTvContrast == null) {
        break missingId;
      }

      id = R.id.imgctrl_tv_ptz_speed;
      TextView imgctrlTvPtzSpeed = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlTvPtzSpeed == null) {
        break missingId;
      }

      id = R.id.imgctrl_tv_ptz_speed_value;
      TextView imgctrlTvPtzSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlTvPtzSpeedValue == null) {
        break missingId;
      }

      id = R.id.imgctrl_tv_ptzpre_int;
      TextView imgctrlTvPtzpreInt = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlTvPtzpreInt == null) {
        break missingId;
      }

      id = R.id.imgctrl_tv_ptzpre_int_value;
      TextView imgctrlTvPtzpreIntValue = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlTvPtzpreIntValue == null) {
        break missingId;
      }

      id = R.id.imgctrl_tv_satuation;
      TextView imgctrlTvSatuation = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlTvSatuation == null) {
        break missingId;
      }

      id = R.id.imgctrl_tv_sharp;
      TextView imgctrlTvSharp = ViewBindings.findChildViewById(rootView, id);
      if (imgctrlTvSharp == null) {
        break missingId;
      }

      // The root is cast only after every child has been found; it is the same reference later
      // passed as rootView.
      LinearLayout layoutImgCtrl = (LinearLayout) rootView;

      // Arguments follow the constructor's parameter order exactly; two of the same type swapped
      // here would still compile but bind the wrong views.
      return new LayoutImgCtrlBinding((LinearLayout) rootView, dockimgLlBright, dockimgLlContrast,
          dockimgLlSatuation, dockimgLlSharp, imgctrlLlBitrate, imgctrlLlPtzSpeed,
          imgctrlLlPtzpreInt, imgctrlSkBitrate, imgctrlSkBright, imgctrlSkContrast,
          imgctrlSkPtzSpeed, imgctrlSkPtzpreInt, imgctrlSkSatuation, imgctrlSkSharp,
          imgctrlTvBitrate, imgctrlTvBright, imgctrlTvContrast, imgctrlTvPtzSpeed,
          imgctrlTvPtzSpeedValue, imgctrlTvPtzpreInt, imgctrlTvPtzpreIntValue, imgctrlTvSatuation,
          imgctrlTvSharp, layoutImgCtrl);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/entry name, for example one ending in id/imgctrl_tv_sharp.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
