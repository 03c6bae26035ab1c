/*
 * Fills SetWifiAty's view fields from its layout and clears them again on unbind(). All lookups
 * happen in the constructor, so the activity can use every field as soon as the binding exists.
 * The unbind() list mirrors the constructor's list one for one. Adding a field means adding it to
 * both places.
 */
package com.fenritor.cam.ui.aty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class SetWifiAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a repeated unbind is detected.
   */
  private SetWifiAty target;

  public SetWifiAty_ViewBinding(SetWifiAty target) {
    // The decor view is the search root here, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is required, so one missing or mistyped view makes construction throw partway
   * through.
   */
  public SetWifiAty_ViewBinding(SetWifiAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Untyped lookups like this one (and lblWifiName, bgSsid, bgPsk, lyWifiInf, lyAll) accept any
    // View subclass at that id.
    target.vWifiSrch = Utils.findRequiredView(source, R.id.ll_dosearch, "field 'vWifiSrch'");
    target.vWifiSrch0 = Utils.findRequiredView(source, R.id.ll_dosearch0, "field 'vWifiSrch0'");
    target.vWifiLst = Utils.findRequiredView(source, R.id.wifiset_ll_lst, "field 'vWifiLst'");
    target.ivWifiSrch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivWifiSrch'", ImageView.class);
    target.lblWifiName = Utils.findRequiredView(source, R.id.lbl_ssid, "field 'lblWifiName'");
    target.tvWifiSrched = Utils.findRequiredViewAsType(source, R.id.setwifi_tv_search, "field 'tvWifiSrched'", TextView.class);
    target.tvWifiRefresh = Utils.findRequiredViewAsType(source, R.id.setwifi_tv_refresh, "field 'tvWifiRefresh'", TextView.class);
    target.lvWifi = Utils.findRequiredViewAsType(source, R.id.wifiset_lv_otherwifi, "field 'lvWifi'", ListView.class);
    target.vApSet = Utils.findRequiredViewAsType(source, R.id.ll_ap, "field 'vApSet'", LinearLayout.class);
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    // The tv_ssid view is checked only as a TextView, so any TextView subclass placed there
    // passes.
    target.etSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'etSsid'", TextView.class);
    target.etPsk = Utils.findRequiredViewAsType(source, R.id.et_psk, "field 'etPsk'", EditText.class);
    target.bgSsid = Utils.findRequiredView(source, R.id.bg_enable_ssid, "field 'bgSsid'");
    target.bgPsk = Utils.findRequiredView(source, R.id.bg_enable_psk, "field 'bgPsk'");
    target.snackBarContainer = Utils.findRequiredViewAsType(source, R.id.snackbar_container, "field 'snackBarContainer'", CoordinatorLayout.class);
    target.lyWifiInf = Utils.findRequiredView(source, R.id.wifiset_ll_inf, "field 'lyWifiInf'");
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.wifiset_confirm, "field 'btnSave'", Button.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetWifiAty target = this.target;
    // Calling unbind() twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set above, so the activity keeps no view references after unbinding.
    target.tvTitle = null;
    target.toolbar = null;
    target.vWifiSrch = null;
    target.vWifiSrch0 = null;
    target.vWifiLst = null;
    target.ivWifiSrch = null;
    target.lblWifiName = null;
    target.tvWifiSrched = null;
    target.tvWifiRefresh = null;
    target.lvWifi = null;
    target.vApSet = null;
    target.lyAll = null;
    target.etSsid = null;
    target.etPsk = null;
    target.bgSsid = null;
    target.bgPsk = null;
    target.snackBarContainer = null;
    target.lyWifiInf = null;
    target.btnSave = null;
    target.adlayout = null;
  }
}
