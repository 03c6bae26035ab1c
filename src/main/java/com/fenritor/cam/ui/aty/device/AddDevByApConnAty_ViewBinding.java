/*
 * Finds the views of the access-point connection screen and stores them in the fields of an
 * AddDevByApConnAty, then sets those fields back to null on unbind. A binding holds its activity
 * from construction until unbind. Each binding can be unbound only once, and the activity must not
 * use the bound fields after that.
 */
package com.fenritor.cam.ui.aty.device;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class AddDevByApConnAty_ViewBinding implements Unbinder {
  private AddDevByApConnAty target;

  @UiThread
  public AddDevByApConnAty_ViewBinding(AddDevByApConnAty target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole window. The activity's content must already be set, or the lookups find nothing and
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDevByApConnAty_ViewBinding(AddDevByApConnAty target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view is not of the requested class, so the layout and the field types must
    // stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // These containers are fetched with no type check, so their fields only give plain View
    // access.
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.btnToWifiSet = Utils.findRequiredViewAsType(source, R.id.btn_towifi, "field 'btnToWifiSet'", Button.class);
    target.tvWifiPick = Utils.findRequiredViewAsType(source, R.id.addapcnn_wifipick, "field 'tvWifiPick'", TextView.class);
    target.vDevAP = Utils.findRequiredView(source, R.id.addapcnn_rl_devap, "field 'vDevAP'");
    target.tvDevAP = Utils.findRequiredViewAsType(source, R.id.addapcnn_tv_devap, "field 'tvDevAP'", TextView.class);
    target.llDevsChoose = Utils.findRequiredView(source, R.id.addconn_ll_devs, "field 'llDevsChoose'");
    target.lstvwDevs = Utils.findRequiredViewAsType(source, R.id.addconn_lst_devs, "field 'lstvwDevs'", ListView.class);
    // Here pb_scan is checked against the platform ProgressBar, so the layout must use that class
    // or a subclass of it.
    target.cpScan = Utils.findRequiredViewAsType(source, R.id.pb_scan, "field 'cpScan'", ProgressBar.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.pb_tv_scan, "field 'tvScan'", TextView.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevByApConnAty target = this.target;
    // A second unbind finds the reference already cleared and throws, instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity alive.
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.lyAll = null;
    target.btnToWifiSet = null;
    target.tvWifiPick = null;
    target.vDevAP = null;
    target.tvDevAP = null;
    target.llDevsChoose = null;
    target.lstvwDevs = null;
    target.cpScan = null;
    target.tvScan = null;
    target.llScan = null;
  }
}
