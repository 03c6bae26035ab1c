/*
 * Butter Knife view binding for AddAndCfgDevWifi, which fills twenty-four of its fields from the
 * layout and clears the same fields on unbind. Each lookup is independent, so the order of the
 * assignments has no effect. Every id must exist in the view tree passed as source, or binding
 * fails at the first missing one.
 */
package com.fenritor.cam.ui.aty.device;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.widget.XEditText;

public class AddAndCfgDevWifi_ViewBinding implements Unbinder {
  private AddAndCfgDevWifi target;

  /**
   * The one-argument form uses the activity's decor view, so it must run after the activity's
   * content view is in place.
   */
  public AddAndCfgDevWifi_ViewBinding(AddAndCfgDevWifi target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAndCfgDevWifi_ViewBinding(AddAndCfgDevWifi target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topHelp = Utils.findRequiredViewAsType(source, R.id.tv_tophelp, "field 'topHelp'", TextView.class);
    // llHelp, lyAll and the three rl step fields are bound as plain View with no cast, so their
    // declared type in the activity must accept a View.
    target.llHelp = Utils.findRequiredView(source, R.id.addconn_ll_help, "field 'llHelp'");
    target.llSsid = Utils.findRequiredViewAsType(source, R.id.rl_ssid, "field 'llSsid'", RelativeLayout.class);
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_conn_tips, "field 'tvTips'", TextView.class);
    target.tvCfgDevId = Utils.findRequiredViewAsType(source, R.id.tv_devid_val, "field 'tvCfgDevId'", TextView.class);
    target.rlPwrOn = Utils.findRequiredView(source, R.id.devadd_rl_pwron, "field 'rlPwrOn'");
    target.rlApConn = Utils.findRequiredView(source, R.id.devadd_rl_apconn, "field 'rlApConn'");
    target.rlConnOk = Utils.findRequiredView(source, R.id.devadd_rl_connok, "field 'rlConnOk'");
    target.tvHelpStep1 = Utils.findRequiredViewAsType(source, R.id.devadd_tv_step1, "field 'tvHelpStep1'", TextView.class);
    target.tvHelpStep4 = Utils.findRequiredViewAsType(source, R.id.devadd_tv_step4, "field 'tvHelpStep4'", TextView.class);
    target.tvHelpStep3 = Utils.findRequiredViewAsType(source, R.id.devadd_tv_step3, "field 'tvHelpStep3'", TextView.class);
    target.tvHelpContent = Utils.findRequiredViewAsType(source, R.id.devadd_tv_help, "field 'tvHelpContent'", TextView.class);
    target.llGetDev = Utils.findRequiredView(source, R.id.addcfgwifi_ll_getdev, "field 'llGetDev'");
    target.btnConnAp = Utils.findRequiredViewAsType(source, R.id.adddevcfg_conn, "field 'btnConnAp'", Button.class);
    target.llDevChoose = Utils.findRequiredView(source, R.id.adddevcfg_ll_choose, "field 'llDevChoose'");
    target.llWifi = Utils.findRequiredView(source, R.id.adddevcfg_ll_wifi, "field 'llWifi'");
    // etSsid and etPsk are cast to the framework XEditText class, and a layout element of another
    // type makes the cast in findRequiredViewAsType fail.
    target.etSsid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'etSsid'", XEditText.class);
    target.etPsk = Utils.findRequiredViewAsType(source, R.id.et_psk, "field 'etPsk'", XEditText.class);
    target.btnSetWifi = Utils.findRequiredViewAsType(source, R.id.adddevcfg_btn_confirm, "field 'btnSetWifi'", Button.class);
    // cpScan is looked up as a CircularProgressBar and llScan as a LinearLayout, and both ids must
    // be present in the source tree.
    target.cpScan = Utils.findRequiredViewAsType(source, R.id.pb_scan, "field 'cpScan'", CircularProgressBar.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddAndCfgDevWifi target = this.target;
    // Unbinding twice throws, because the target is released before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null here, so a field added to one list must
    // also be added to the other to keep them in step.
    target.tvTitle = null;
    target.toolbar = null;
    target.topHelp = null;
    target.llHelp = null;
    target.llSsid = null;
    target.lyAll = null;
    target.tvTips = null;
    target.tvCfgDevId = null;
    target.rlPwrOn = null;
    target.rlApConn = null;
    target.rlConnOk = null;
    target.tvHelpStep1 = null;
    target.tvHelpStep4 = null;
    target.tvHelpStep3 = null;
    target.tvHelpContent = null;
    target.llGetDev = null;
    target.btnConnAp = null;
    target.llDevChoose = null;
    target.llWifi = null;
    target.etSsid = null;
    target.etPsk = null;
    target.btnSetWifi = null;
    target.cpScan = null;
    target.llScan = null;
  }
}
