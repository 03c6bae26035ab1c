/*
 * Connects the camera-scan screen's views to an AddDevByQrAppScanAty and releases them again. The
 * views are the scan overlay, the preview surface, the toolbar and two text labels. Unbind can run
 * only once and leaves every field null.
 */
package com.fenritor.cam.ui.aty.device;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.zxing.view.ViewfinderView;

public final class AddDevByQrAppScanAty_ViewBinding implements Unbinder {
  private AddDevByQrAppScanAty target;

  @UiThread
  public AddDevByQrAppScanAty_ViewBinding(AddDevByQrAppScanAty target) {
    // Looks views up from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDevByQrAppScanAty_ViewBinding(AddDevByQrAppScanAty target, View source) {
    this.target = target;

    // The overlay must be a ViewfinderView and the preview a SurfaceView in the layout. If an id
    // is missing or a view's class differs, the lookup throws an exception naming the field.
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'surfaceView'", SurfaceView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevByQrAppScanAty target = this.target;
    // Throws if this binding was already unbound, since the reference is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewfinderView = null;
    target.toolbar = null;
    target.surfaceView = null;
    target.tvPhoto = null;
    target.tvTips = null;
  }
}
