/*
 * Collects the splash screen's views from a LinearLayout built from R.layout.splash: the logo and
 * flash images, the launch check box, the version and two other text labels, and their containers.
 * inflate creates the tree and bind fills the final fields. bind throws NullPointerException with
 * the resource name of the first view it cannot find, so a layout edit that drops one of these IDs
 * shows up at bind time.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final CheckBox lauchCheckBox;

  /**
   * Alias of the root: bind assigns it from rootView itself, so it is the same LinearLayout that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout lyRoot;

  @NonNull
  public final LinearLayout splashLayout;

  @NonNull
  public final RelativeLayout splashbg;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvXieyi;

  @NonNull
  public final TextView tvYinsi;

  /**
   * Arguments are positional and must match the call at the end of bind. tvVersion, tvXieyi and
   * tvYinsi share a type, so swapping two of them would still compile.
   */
  private SplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFlash,
      @NonNull ImageView ivLogo, @NonNull CheckBox lauchCheckBox, @NonNull LinearLayout lyRoot,
      @NonNull LinearLayout splashLayout, @NonNull RelativeLayout splashbg,
      @NonNull TextView tvVersion, @NonNull TextView tvXieyi, @NonNull TextView tvYinsi) {
    this.rootView = rootView;
    this.ivFlash = ivFlash;
    this.ivLogo = ivLogo;
    this.lauchCheckBox = lauchCheckBox;
    this.lyRoot = lyRoot;
    this.splashLayout = splashLayout;
    this.splashbg = splashbg;
    this.tvVersion = tvVersion;
    this.tvXieyi = tvXieyi;
    this.tvYinsi = tvYinsi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater uses parent only for layout params here; attaching is done separately below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Three lookups run before the root cast below. A missing iv_flash, iv_logo or
      // lauch_checkBox is therefore reported before the root's type is checked.
      id = R.id.iv_flash;
      ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lauch_checkBox;
      CheckBox lauchCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (lauchCheckBox == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only below rootView
      // and never matches the root's own ID.
      LinearLayout lyRoot = (LinearLayout) rootView;

      id = R.id.splashLayout;
      LinearLayout splashLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashLayout == null) {
        break missingId;
      }

      id = R.id.splashbg;
      RelativeLayout splashbg = ViewBindings.findChildViewById(rootView, id);
      if (splashbg == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_xieyi;
      TextView tvXieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvXieyi == null) {
        break missingId;
      }

      id = R.id.tv_yinsi;
      TextView tvYinsi = ViewBindings.findChildViewById(rootView, id);
      if (tvYinsi == null) {
        break missingId;
      }

      return new SplashBinding((LinearLayout) rootView, ivFlash, ivLogo, lauchCheckBox, lyRoot,
          splashLayout, splashbg, tvVersion, tvXieyi, tvYinsi);
    }
    // id still holds the last ID assigned, the one that was not found. For example, a layout
    // without tv_yinsi passes the first seven checks and reports tv_yinsi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
