/*
 * Typed handle to the aty_launcher layout. inflate creates it and passes the root to bind, which
 * finds eight child views by id and stores them together with the root itself. If one is missing,
 * bind throws a NullPointerException naming the first missing id. Unlike the ButterKnife binding
 * for LauncherAty, it also exposes the logo image and the root as lyRoot.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class AtyLauncherBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ImageView ivApp;

  public final ImageView ivLogo;

  public final CheckBox lauchCheckBox;

  public final TextView launchTvVersion;

  public final LinearLayout llPolicy;

  /**
   * Same object as the one getRoot returns.
   */
  public final CoordinatorLayout lyRoot;

  public final TextView tvApp;

  public final TextView tvXieyi;

  public final TextView tvYinsi;

  /**
   * This constructor is private. bind is its only caller and passes rootView twice, once as the
   * root and once as lyRoot.
   */
  private AtyLauncherBinding(CoordinatorLayout rootView, ImageView ivApp,
      ImageView ivLogo, CheckBox lauchCheckBox, TextView launchTvVersion,
      LinearLayout llPolicy, CoordinatorLayout lyRoot, TextView tvApp,
      TextView tvXieyi, TextView tvYinsi) {
    this.rootView = rootView;
    this.ivApp = ivApp;
    this.ivLogo = ivLogo;
    this.lauchCheckBox = lauchCheckBox;
    this.launchTvVersion = launchTvVersion;
    this.llPolicy = llPolicy;
    this.lyRoot = lyRoot;
    this.tvApp = tvApp;
    this.tvXieyi = tvXieyi;
    this.tvYinsi = tvYinsi;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AtyLauncherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AtyLauncherBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, the root is added
    // before bind runs, so a failed bind leaves it in the parent.
    View root = inflater.inflate(R.layout.aty_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AtyLauncherBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.iv_app;
      ImageView ivApp = ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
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

      id = R.id.launch_tv_version;
      TextView launchTvVersion = ViewBindings.findChildViewById(rootView, id);
      if (launchTvVersion == null) {
        break missingId;
      }

      id = R.id.ll_policy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so it cannot find the root, and lyRoot is
      // taken from rootView directly. This cast throws ClassCastException before the remaining
      // lookups if the root is not a CoordinatorLayout.
      CoordinatorLayout lyRoot = (CoordinatorLayout) rootView;

      id = R.id.tv_app;
      TextView tvApp = ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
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

      return new AtyLauncherBinding((CoordinatorLayout) rootView, ivApp, ivLogo, lauchCheckBox,
          launchTvVersion, llPolicy, lyRoot, tvApp, tvXieyi, tvYinsi);
    }
    // id holds the first failed lookup. For example, with both tv_xieyi and tv_yinsi missing, the
    // message names only tv_xieyi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
