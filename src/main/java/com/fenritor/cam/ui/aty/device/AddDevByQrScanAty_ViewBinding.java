/*
 * Butter Knife binding for the QR scanning screen: it fills five fields, including the ZXing
 * ViewfinderView overlay and the preview SurfaceView, and sets them back to null on unbind.
 */
package com.fenritor.cam.ui.aty.device;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.zxing.view.ViewfinderView;

/**
 * Declared final, so this binding cannot be subclassed.
 */
public final class AddDevByQrScanAty_ViewBinding implements Unbinder {
  private AddDevByQrScanAty target;

  /**
   * Uses the decor view as the search root for every id, so the content view must already be set.
   */
  public AddDevByQrScanAty_ViewBinding(AddDevByQrScanAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDevByQrScanAty_ViewBinding(AddDevByQrScanAty target, View source) {
    this.target = target;

    // Each lookup casts to the class named in the call and fails if the id is missing or the
    // element has another type.
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'surfaceView'", SurfaceView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDevByQrScanAty target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewfinderView = null;
    target.toolbar = null;
    target.surfaceView = null;
    target.tvPhoto = null;
    target.tvTips = null;
  }
}
