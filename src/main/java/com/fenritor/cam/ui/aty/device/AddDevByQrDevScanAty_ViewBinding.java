/*
 * Binds the title, toolbar, root layout and Wi-Fi button of an AddDevByQrDevScanAty, and clears
 * them all on unbind. Unbind is allowed once per binding.
 */
package com.fenritor.cam.ui.aty.device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class AddDevByQrDevScanAty_ViewBinding implements Unbinder {
  private AddDevByQrDevScanAty target;

  @UiThread
  public AddDevByQrDevScanAty_ViewBinding(AddDevByQrDevScanAty target) {
    // Uses the decor view as the search root, so setContentView must have run before the binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDevByQrDevScanAty_ViewBinding(AddDevByQrDevScanAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    // The Wi-Fi button must be a Button in the layout, or the lookup throws; the activity later
    // attaches its click listener to this field.
    target.btnWifi = Utils.findRequiredViewAsType(source, R.id.devscan_btn_wifi, "field 'btnWifi'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevByQrDevScanAty target = this.target;
    // A repeated unbind throws, because the first call already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.lyAll = null;
    target.btnWifi = null;
  }
}
