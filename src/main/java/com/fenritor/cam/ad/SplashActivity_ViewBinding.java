/*
 * Wires the splash screen's views into fields of a SplashActivity and clears them again. The
 * constructor finds each view by resource id under a root view and stores it on the target. unbind
 * nulls those same fields and drops the target, so a second unbind fails. A field added to one
 * list needs its matching line in the other.
 */
package com.fenritor.cam.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // lyRoot is stored as a plain View with no type check. Each later lookup throws if the id is
    // missing or the view has another type, and the quoted text names the field in the error.
    target.lyRoot = Utils.findRequiredView(source, R.id.ly_root, "field 'lyRoot'");
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvAgreement'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_yinsi, "field 'tvPrivacy'", TextView.class);
    target.chkAgreement = Utils.findRequiredViewAsType(source, R.id.lauch_checkBox, "field 'chkAgreement'", CheckBox.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.splashbg = Utils.findRequiredViewAsType(source, R.id.splashbg, "field 'splashbg'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.splashLayout, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyRoot = null;
    target.ivLogo = null;
    target.ivFlash = null;
    target.tvAgreement = null;
    target.tvPrivacy = null;
    target.chkAgreement = null;
    target.tvVersion = null;
    target.splashbg = null;
    target.container = null;
  }
}
