/*
 * Binds AddDevModeChooseAty's annotated fields to views looked up by id and clears them again on
 * unbind. The constructor fills all nine fields, the two typed lookups also cast, and unbind sets
 * each field back to null.
 */
package com.fenritor.cam.ui.aty.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class AddDevModeChooseAty_ViewBinding implements Unbinder {
  private AddDevModeChooseAty target;

  @UiThread
  public AddDevModeChooseAty_ViewBinding(AddDevModeChooseAty target) {
    // Searches the activity's window decor view, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDevModeChooseAty_ViewBinding(AddDevModeChooseAty target, View source) {
    this.target = target;

    // Required lookups fail at bind time if a view id is missing from the layout, and the string
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vAddDevBle = Utils.findRequiredView(source, R.id.devadd_ll_ble, "field 'vAddDevBle'");
    target.vAddDevDirectConn = Utils.findRequiredView(source, R.id.devadd_ll_directconn, "field 'vAddDevDirectConn'");
    target.vAddDevByAppScanQr = Utils.findRequiredView(source, R.id.devadd_ll_appscanqr, "field 'vAddDevByAppScanQr'");
    target.vAddDevByDevScanQr = Utils.findRequiredView(source, R.id.devadd_ll_devscanqr, "field 'vAddDevByDevScanQr'");
    target.vAddDevByHand = Utils.findRequiredView(source, R.id.devadd_ll_byhand, "field 'vAddDevByHand'");
    target.vAdd = Utils.findRequiredView(source, R.id.layout_dev_add, "field 'vAdd'");
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddDevModeChooseAty target = this.target;
    // A second unbind call throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.vAddDevBle = null;
    target.vAddDevDirectConn = null;
    target.vAddDevByAppScanQr = null;
    target.vAddDevByDevScanQr = null;
    target.vAddDevByHand = null;
    target.vAdd = null;
    target.adlayout = null;
  }
}
