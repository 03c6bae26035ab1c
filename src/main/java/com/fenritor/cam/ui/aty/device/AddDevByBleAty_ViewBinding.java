/*
 * Binds the views of the Bluetooth add-device screen to the fields of an AddDevByBleAty and
 * releases them on unbind. The bound views include the Wi-Fi name and password inputs, the search
 * and configure buttons, the found-device list, the scan indicator and the ad container. The
 * constructor looks every view up once. Unbind then clears the activity reference and each field.
 * Unbind may be called only once per binding, and the activity sees null in every field
 * afterwards.
 */
package com.fenritor.cam.ui.aty.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.widget.XEditText;

public class AddDevByBleAty_ViewBinding implements Unbinder {
  private AddDevByBleAty target;

  @UiThread
  public AddDevByBleAty_ViewBinding(AddDevByBleAty target) {
    // Searches from the decor view, so every id must exist somewhere in the window's content, and
    // the content view must already be set when the binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDevByBleAty_ViewBinding(AddDevByBleAty target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is absent or the view has a
    // different class. Renaming an id or changing a view's class in the layout therefore breaks
    // this screen as soon as it opens.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The step and info containers are fetched without a type check, so their fields only get
    // plain View methods.
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.lyWifiInf = Utils.findRequiredView(source, R.id.ble_ll_wifiinf, "field 'lyWifiInf'");
    target.lyCfgStep1 = Utils.findRequiredView(source, R.id.addble_ll_cfgstep1, "field 'lyCfgStep1'");
    target.tvTipsStep1 = Utils.findRequiredViewAsType(source, R.id.addble_tv_tips_step1, "field 'tvTipsStep1'", TextView.class);
    target.lyCfgStep2 = Utils.findRequiredView(source, R.id.addble_ll_cfgstep2, "field 'lyCfgStep2'");
    target.tvWifiTips = Utils.findRequiredViewAsType(source, R.id.ble_tv_wifitips, "field 'tvWifiTips'", TextView.class);
    target.btnSrchAll = Utils.findRequiredViewAsType(source, R.id.ble_btn_allsrch, "field 'btnSrchAll'", Button.class);
    target.btnSrchOne = Utils.findRequiredViewAsType(source, R.id.ble_btn_onesrch, "field 'btnSrchOne'", Button.class);
    target.tvBleFound = Utils.findRequiredViewAsType(source, R.id.addble_tv_devfound, "field 'tvBleFound'", TextView.class);
    target.tvSSID = Utils.findRequiredViewAsType(source, R.id.ble_tv_ssid, "field 'tvSSID'", TextView.class);
    // Both the SSID and password inputs must be the framework's XEditText in the layout; a plain
    // EditText fails the type check.
    target.etSSID = Utils.findRequiredViewAsType(source, R.id.ble_et_ssid, "field 'etSSID'", XEditText.class);
    target.etPSK = Utils.findRequiredViewAsType(source, R.id.et_psk, "field 'etPSK'", XEditText.class);
    target.ivSSID = Utils.findRequiredViewAsType(source, R.id.ble_switch_wifi, "field 'ivSSID'", ImageView.class);
    target.llBle = Utils.findRequiredView(source, R.id.addble_ll_ble, "field 'llBle'");
    target.llSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.lvBle = Utils.findRequiredViewAsType(source, R.id.addble_lstvw_ble, "field 'lvBle'", ListView.class);
    target.btnCfg = Utils.findRequiredViewAsType(source, R.id.addble_btn_cfgwifi, "field 'btnCfg'", Button.class);
    // Unlike the access-point screen, the same pb_scan id must resolve to a CircularProgressBar
    // here, so the two layouts cannot use the same class for this spinner.
    target.cpScan = Utils.findRequiredViewAsType(source, R.id.pb_scan, "field 'cpScan'", CircularProgressBar.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.pb_tv_scan, "field 'tvScan'", TextView.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    // The ad container is required too, so a layout without adlayout cannot be bound at all.
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevByBleAty target = this.target;
    // Calling unbind a second time throws, because the reference was already set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code in the activity that still touches these fields gets null, so
    // callbacks that run after unbind must check for it.
    target.tvTitle = null;
    target.toolbar = null;
    target.lyAll = null;
    target.lyWifiInf = null;
    target.lyCfgStep1 = null;
    target.tvTipsStep1 = null;
    target.lyCfgStep2 = null;
    target.tvWifiTips = null;
    target.btnSrchAll = null;
    target.btnSrchOne = null;
    target.tvBleFound = null;
    target.tvSSID = null;
    target.etSSID = null;
    target.etPSK = null;
    target.ivSSID = null;
    target.llBle = null;
    target.llSearch = null;
    target.lvBle = null;
    target.btnCfg = null;
    target.cpScan = null;
    target.tvScan = null;
    target.llScan = null;
    target.adlayout = null;
  }
}
