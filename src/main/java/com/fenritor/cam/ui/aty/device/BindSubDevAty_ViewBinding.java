/*
 * Connects the fields of a BindSubDevAty object to views in its inflated layout through
 * ButterKnife's helpers, and later releases them. One constructor takes only the target and
 * searches its window's decor view. The other takes any root view, does every lookup, and writes
 * each found view straight into a field of the target. unbind drops the stored target and then
 * sets each bound field back to null, and it can succeed only once per binding object.
 */
package com.fenritor.cam.ui.aty.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.widget.XEditText;

/**
 * The owner keeps this Unbinder and calls unbind when its views go away.
 */
public class BindSubDevAty_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind runs; null afterwards marks the binding as cleared.
   */
  private BindSubDevAty target;

  /**
   * Searching the decor view covers the whole window, so this form works only after the target's
   * content view has been set; otherwise the required lookups below find nothing and fail.
   */
  public BindSubDevAty_ViewBinding(BindSubDevAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if the id is absent under source. A layout
   * missing any of these views therefore stops binding at the first gap and leaves the later
   * fields unset, and the quoted string names the field in that error.
   */
  public BindSubDevAty_ViewBinding(BindSubDevAty target, View source) {
    this.target = target;

    // The AsType form also casts the found view to the given class and fails with a message if the
    // view has another type; for example, an ImageView under tv_title would be rejected as a
    // TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Plain findRequiredView returns an untyped View, so the target field gets only the View API
    // for containers such as this one.
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.llSdevInf = Utils.findRequiredView(source, R.id.subdev_ll_sdevinf, "field 'llSdevInf'");
    target.tvSdev = Utils.findRequiredViewAsType(source, R.id.subdev_tv_sdevinf, "field 'tvSdev'", TextView.class);
    target.tvModify = Utils.findRequiredViewAsType(source, R.id.subdev_tv_ssw, "field 'tvModify'", TextView.class);
    target.tvBleCfg = Utils.findRequiredViewAsType(source, R.id.subdev_tv_blecfg, "field 'tvBleCfg'", TextView.class);
    target.llSlaveTips = Utils.findRequiredView(source, R.id.subdev_ll_slavetips, "field 'llSlaveTips'");
    target.tvSdevTips = Utils.findRequiredViewAsType(source, R.id.subdev_tv_slavetips, "field 'tvSdevTips'", TextView.class);
    target.vStep1Tips = Utils.findRequiredView(source, R.id.subdev_ll_cfgstep1, "field 'vStep1Tips'");
    target.llStep2Tips = Utils.findRequiredView(source, R.id.subdev_ll_step2, "field 'llStep2Tips'");
    target.llAct = Utils.findRequiredView(source, R.id.subdev_ll_sdevact, "field 'llAct'");
    target.tvActTips = Utils.findRequiredViewAsType(source, R.id.subdev_tv_acttips, "field 'tvActTips'", TextView.class);
    target.tbAct = Utils.findRequiredViewAsType(source, R.id.tb_act, "field 'tbAct'", UITableView.class);
    target.rlCfg = Utils.findRequiredView(source, R.id.subdev_rl_cfg, "field 'rlCfg'");
    target.rlCfgSub = Utils.findRequiredView(source, R.id.subdev_rl_cfgsub, "field 'rlCfgSub'");
    target.rlCfgQr = Utils.findRequiredView(source, R.id.subdev_rl_qr, "field 'rlCfgQr'");
    target.ivCfgClose = Utils.findRequiredViewAsType(source, R.id.subdev_iv_cfgclose, "field 'ivCfgClose'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.subdev_iv_qrcode, "field 'ivQrCode'", ImageView.class);
    target.lyWifiInf = Utils.findRequiredView(source, R.id.ble_ll_wifiinf, "field 'lyWifiInf'");
    target.tvWifiTips = Utils.findRequiredViewAsType(source, R.id.ble_tv_wifitips, "field 'tvWifiTips'", TextView.class);
    target.btnBleDev = Utils.findRequiredViewAsType(source, R.id.subdev_btn_bledev, "field 'btnBleDev'", Button.class);
    target.btnP2pDev = Utils.findRequiredViewAsType(source, R.id.subdev_btn_p2pdev, "field 'btnP2pDev'", Button.class);
    target.btnAppDev = Utils.findRequiredViewAsType(source, R.id.subdev_btn_appdev, "field 'btnAppDev'", Button.class);
    target.tvSelectID = Utils.findRequiredViewAsType(source, R.id.subdev_tv_selectid, "field 'tvSelectID'", TextView.class);
    target.tvSSID = Utils.findRequiredViewAsType(source, R.id.ble_tv_ssid, "field 'tvSSID'", TextView.class);
    target.etSSID = Utils.findRequiredViewAsType(source, R.id.ble_et_ssid, "field 'etSSID'", TextView.class);
    // The password field is bound with the framework's XEditText type, so the view with this id
    // must be that widget or a subclass of it.
    target.etPSK = Utils.findRequiredViewAsType(source, R.id.et_psk, "field 'etPSK'", XEditText.class);
    target.btnNetCfg = Utils.findRequiredViewAsType(source, R.id.subdev_btn_netcfg, "field 'btnNetCfg'", Button.class);
    target.llCfgByAll = Utils.findRequiredView(source, R.id.subdev_ll_cfg, "field 'llCfgByAll'");
    target.lvBleDev = Utils.findRequiredViewAsType(source, R.id.subdev_lstvw_bledev, "field 'lvBleDev'", ListView.class);
    target.lvP2pDev = Utils.findRequiredViewAsType(source, R.id.subdev_lstvw_p2pdev, "field 'lvP2pDev'", ListView.class);
    target.lvAppDev = Utils.findRequiredViewAsType(source, R.id.subdev_lstvw_appdev, "field 'lvAppDev'", ListView.class);
    target.cpBleScan = Utils.findRequiredViewAsType(source, R.id.subdev_pb_ble, "field 'cpBleScan'", CircularProgressBar.class);
    target.tvBleScan = Utils.findRequiredViewAsType(source, R.id.subdev_tv_blescan, "field 'tvBleScan'", TextView.class);
    target.llBlePrgs = Utils.findRequiredViewAsType(source, R.id.subdev_ll_bleprgs, "field 'llBlePrgs'", LinearLayout.class);
  }

  /**
   * Copying the target into a local and clearing this.target before the fields are nulled means a
   * second call sees null and throws instead of running again.
   */
  @Override
  public void unbind() {
    BindSubDevAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the released views be collected even if the target object outlives
    // its layout; code that reads these fields after unbind gets null.
    target.tvTitle = null;
    target.toolbar = null;
    target.lyAll = null;
    target.llSdevInf = null;
    target.tvSdev = null;
    target.tvModify = null;
    target.tvBleCfg = null;
    target.llSlaveTips = null;
    target.tvSdevTips = null;
    target.vStep1Tips = null;
    target.llStep2Tips = null;
    target.llAct = null;
    target.tvActTips = null;
    target.tbAct = null;
    target.rlCfg = null;
    target.rlCfgSub = null;
    target.rlCfgQr = null;
    target.ivCfgClose = null;
    target.ivQrCode = null;
    target.lyWifiInf = null;
    target.tvWifiTips = null;
    target.btnBleDev = null;
    target.btnP2pDev = null;
    target.btnAppDev = null;
    target.tvSelectID = null;
    target.tvSSID = null;
    target.etSSID = null;
    target.etPSK = null;
    target.btnNetCfg = null;
    target.llCfgByAll = null;
    target.lvBleDev = null;
    target.lvP2pDev = null;
    target.lvAppDev = null;
    target.cpBleScan = null;
    target.tvBleScan = null;
    target.llBlePrgs = null;
  }
}
