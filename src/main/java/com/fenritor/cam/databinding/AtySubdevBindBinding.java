/*
 * Binds the views of the aty_subdev_bind layout to typed final fields, so callers reach each
 * widget without doing their own lookups. An instance comes either from one of the two inflate
 * methods or from passing an already inflated root to bind directly; both inflate methods end in
 * bind. bind resolves forty-five child IDs in a fixed order and builds the object only when every
 * one is found. The first absent ID aborts with a NullPointerException that names it. The root
 * must be a CoordinatorLayout, and every field is set once in the constructor and never
 * reassigned.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.slidinglayout.SlidingLayout;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.widget.XEditText;

public final class AtySubdevBindBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that was handed to
   * bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as a plain View, so bind accepts any element found under bg_enable_psk and callers
   * get only View methods from it.
   */
  @NonNull
  public final View bgEnablePsk;

  @NonNull
  public final TextView bleEtSsid;

  @NonNull
  public final LinearLayout bleLlWifiinf;

  @NonNull
  public final ImageView bleSwitchWifi;

  @NonNull
  public final TextView bleTvSsid;

  @NonNull
  public final TextView bleTvWifitips;

  /**
   * XEditText comes from the framework library, so the element under et_psk must be that class or
   * a subclass for the typed lookup in bind to succeed.
   */
  @NonNull
  public final XEditText etPsk;

  /**
   * Typed RelativeLayout here, while the time zone binding types its ly_all as a SlidingLayout.
   * The same ID name maps to a different class in each layout, so code shared between those
   * screens cannot treat lyAll as one type.
   */
  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final Button subdevBtnAppdev;

  @NonNull
  public final Button subdevBtnBledev;

  @NonNull
  public final Button subdevBtnNetcfg;

  @NonNull
  public final Button subdevBtnP2pdev;

  @NonNull
  public final ImageView subdevIvCfgclose;

  @NonNull
  public final ImageView subdevIvQrcode;

  @NonNull
  public final LinearLayout subdevLlBleprgs;

  @NonNull
  public final LinearLayout subdevLlBtn;

  /**
   * Typed SlidingLayout even though neighbouring fields with the same Ll prefix are LinearLayouts.
   * Go by this declared type when casting it or calling layout-specific methods.
   */
  @NonNull
  public final SlidingLayout subdevLlCfg;

  @NonNull
  public final LinearLayout subdevLlCfgstep1;

  @NonNull
  public final LinearLayout subdevLlCfgstep3;

  @NonNull
  public final LinearLayout subdevLlSdevact;

  @NonNull
  public final LinearLayout subdevLlSdevinf;

  @NonNull
  public final LinearLayout subdevLlSlavetips;

  @NonNull
  public final LinearLayout subdevLlStep2;

  @NonNull
  public final LinearLayout subdevLlStep22;

  /**
   * The three ListViews are handed over exactly as inflated; this class sets no adapter or
   * listener on any of them.
   */
  @NonNull
  public final ListView subdevLstvwAppdev;

  @NonNull
  public final ListView subdevLstvwBledev;

  @NonNull
  public final ListView subdevLstvwP2pdev;

  /**
   * CircularProgressBar and the UITableView in tbAct are framework library classes, so those two
   * lookups need the layout to declare exactly those classes or subclasses.
   */
  @NonNull
  public final CircularProgressBar subdevPbBle;

  @NonNull
  public final RelativeLayout subdevRlCfg;

  @NonNull
  public final RelativeLayout subdevRlCfgssub;

  @NonNull
  public final RelativeLayout subdevRlCfgstep2;

  @NonNull
  public final RelativeLayout subdevRlCfgsub;

  @NonNull
  public final RelativeLayout subdevRlQr;

  @NonNull
  public final TextView subdevTvActtips;

  @NonNull
  public final TextView subdevTvBlecfg;

  @NonNull
  public final TextView subdevTvBlescan;

  @NonNull
  public final TextView subdevTvQrcodetips;

  @NonNull
  public final TextView subdevTvSdevinf;

  @NonNull
  public final TextView subdevTvSelectid;

  @NonNull
  public final TextView subdevTvSlavetips;

  @NonNull
  public final TextView subdevTvSsw;

  @NonNull
  public final TextView subdevTvStep2;

  @NonNull
  public final UITableView tbAct;

  @NonNull
  public final TextView tvPsk;

  @NonNull
  public final TextView tvSetslaveTtl;

  /**
   * Private, so instances come only through bind, which guarantees that no argument is null. The
   * argument order must match the call at the end of bind exactly. Many adjacent parameters share
   * a type, so swapping two of them would still compile and silently bind the wrong view to a
   * field.
   */
  private AtySubdevBindBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgEnablePsk,
      @NonNull TextView bleEtSsid, @NonNull LinearLayout bleLlWifiinf,
      @NonNull ImageView bleSwitchWifi, @NonNull TextView bleTvSsid,
      @NonNull TextView bleTvWifitips, @NonNull XEditText etPsk, @NonNull RelativeLayout lyAll,
      @NonNull Button subdevBtnAppdev, @NonNull Button subdevBtnBledev,
      @NonNull Button subdevBtnNetcfg, @NonNull Button subdevBtnP2pdev,
      @NonNull ImageView subdevIvCfgclose, @NonNull ImageView subdevIvQrcode,
      @NonNull LinearLayout subdevLlBleprgs, @NonNull LinearLayout subdevLlBtn,
      @NonNull SlidingLayout subdevLlCfg, @NonNull LinearLayout subdevLlCfgstep1,
      @NonNull LinearLayout subdevLlCfgstep3, @NonNull LinearLayout subdevLlSdevact,
      @NonNull LinearLayout subdevLlSdevinf, @NonNull LinearLayout subdevLlSlavetips,
      @NonNull LinearLayout subdevLlStep2, @NonNull LinearLayout subdevLlStep22,
      @NonNull ListView subdevLstvwAppdev, @NonNull ListView subdevLstvwBledev,
      @NonNull ListView subdevLstvwP2pdev, @NonNull CircularProgressBar subdevPbBle,
      @NonNull RelativeLayout subdevRlCfg, @NonNull RelativeLayout subdevRlCfgssub,
      @NonNull RelativeLayout subdevRlCfgstep2, @NonNull RelativeLayout subdevRlCfgsub,
      @NonNull RelativeLayout subdevRlQr, @NonNull TextView subdevTvActtips,
      @NonNull TextView subdevTvBlecfg, @NonNull TextView subdevTvBlescan,
      @NonNull TextView subdevTvQrcodetips, @NonNull TextView subdevTvSdevinf,
      @NonNull TextView subdevTvSelectid, @NonNull TextView subdevTvSlavetips,
      @NonNull TextView subdevTvSsw, @NonNull TextView subdevTvStep2, @NonNull UITableView tbAct,
      @NonNull TextView tvPsk, @NonNull TextView tvSetslaveTtl) {
    this.rootView = rootView;
    this.bgEnablePsk = bgEnablePsk;
    this.bleEtSsid = bleEtSsid;
    this.bleLlWifiinf = bleLlWifiinf;
    this.bleSwitchWifi = bleSwitchWifi;
    this.bleTvSsid = bleTvSsid;
    this.bleTvWifitips = bleTvWifitips;
    this.etPsk = etPsk;
    this.lyAll = lyAll;
    this.subdevBtnAppdev = subdevBtnAppdev;
    this.subdevBtnBledev = subdevBtnBledev;
    this.subdevBtnNetcfg = subdevBtnNetcfg;
    this.subdevBtnP2pdev = subdevBtnP2pdev;
    this.subdevIvCfgclose = subdevIvCfgclose;
    this.subdevIvQrcode = subdevIvQrcode;
    this.subdevLlBleprgs = subdevLlBleprgs;
    this.subdevLlBtn = subdevLlBtn;
    this.subdevLlCfg = subdevLlCfg;
    this.subdevLlCfgstep1 = subdevLlCfgstep1;
    this.subdevLlCfgstep3 = subdevLlCfgstep3;
    this.subdevLlSdevact = subdevLlSdevact;
    this.subdevLlSdevinf = subdevLlSdevinf;
    this.subdevLlSlavetips = subdevLlSlavetips;
    this.subdevLlStep2 = subdevLlStep2;
    this.subdevLlStep22 = subdevLlStep22;
    this.subdevLstvwAppdev = subdevLstvwAppdev;
    this.subdevLstvwBledev = subdevLstvwBledev;
    this.subdevLstvwP2pdev = subdevLstvwP2pdev;
    this.subdevPbBle = subdevPbBle;
    this.subdevRlCfg = subdevRlCfg;
    this.subdevRlCfgssub = subdevRlCfgssub;
    this.subdevRlCfgstep2 = subdevRlCfgstep2;
    this.subdevRlCfgsub = subdevRlCfgsub;
    this.subdevRlQr = subdevRlQr;
    this.subdevTvActtips = subdevTvActtips;
    this.subdevTvBlecfg = subdevTvBlecfg;
    this.subdevTvBlescan = subdevTvBlescan;
    this.subdevTvQrcodetips = subdevTvQrcodetips;
    this.subdevTvSdevinf = subdevTvSdevinf;
    this.subdevTvSelectid = subdevTvSelectid;
    this.subdevTvSlavetips = subdevTvSlavetips;
    this.subdevTvSsw = subdevTvSsw;
    this.subdevTvStep2 = subdevTvStep2;
    this.tbAct = tbAct;
    this.tvPsk = tvPsk;
    this.tvSetslaveTtl = tvSetslaveTtl;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to CoordinatorLayout, so callers can
   * use coordinator-specific methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build layout parameters against
   * for the root. Use the three-argument form when the root is going into a known ViewGroup.
   */
  @NonNull
  public static AtySubdevBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout parameters are generated
   * against it. Attachment is always requested as false there and done afterwards with addView,
   * because inflating with attachment returns the parent instead of the new root, and bind needs
   * the new root.
   */
  @NonNull
  public static AtySubdevBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aty_subdev_bind, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose children carry all forty-five IDs. The cast of the
   * root to CoordinatorLayout happens only after every lookup succeeds, so when a child is missing
   * and the root also has the wrong class, the missing ID is what gets reported.
   */
  @NonNull
  public static AtySubdevBindBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // The labelled block is the single exit for failures. Each break skips the constructor call
    // and falls through to the reporting code below, while id still holds the ID whose lookup
    // failed.
    missingId: {
      // id is set before each lookup, never after, so at a break it always names the view that was
      // not found. Lookups run in this fixed order, so when several views are missing only the
      // first in the sequence is reported. For example, if both et_psk and tv_psk are absent, the
      // message names et_psk.
      id = R.id.bg_enable_psk;
      View bgEnablePsk = ViewBindings.findChildViewById(rootView, id);
      if (bgEnablePsk == null) {
        break missingId;
      }

      id = R.id.ble_et_ssid;
      // findChildViewById is generic and its result is assigned to a typed local, so a view found
      // under this ID but of an incompatible class throws ClassCastException on this line rather
      // than reaching the null check. The same holds for every typed lookup below.
      TextView bleEtSsid = ViewBindings.findChildViewById(rootView, id);
      if (bleEtSsid == null) {
        break missingId;
      }

      id = R.id.ble_ll_wifiinf;
      LinearLayout bleLlWifiinf = ViewBindings.findChildViewById(rootView, id);
      if (bleLlWifiinf == null) {
        break missingId;
      }

      id = R.id.ble_switch_wifi;
      ImageView bleSwitchWifi = ViewBindings.findChildViewById(rootView, id);
      if (bleSwitchWifi == null) {
        break missingId;
      }

      id = R.id.ble_tv_ssid;
      TextView bleTvSsid = ViewBindings.findChildViewById(rootView, id);
      if (bleTvSsid == null) {
        break missingId;
      }

      id = R.id.ble_tv_wifitips;
      TextView bleTvWifitips = ViewBindings.findChildViewById(rootView, id);
      if (bleTvWifitips == null) {
        break missingId;
      }

      id = R.id.et_psk;
      XEditText etPsk = ViewBindings.findChildViewById(rootView, id);
      if (etPsk == null) {
        break missingId;
      }

      // Looked up among the root's children like the others, not taken from the root itself,
      // unlike lyToolbar in the toolbar binding.
      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.subdev_btn_appdev;
      Button subdevBtnAppdev = ViewBindings.findChildViewById(rootView, id);
      if (subdevBtnAppdev == null) {
        break missingId;
      }

      id = R.id.subdev_btn_bledev;
      Button subdevBtnBledev = ViewBindings.findChildViewById(rootView, id);
      if (subdevBtnBledev == null) {
        break missingId;
      }

      id = R.id.subdev_btn_netcfg;
      Button subdevBtnNetcfg = ViewBindings.findChildViewById(rootView, id);
      if (subdevBtnNetcfg == null) {
        break missingId;
      }

      id = R.id.subdev_btn_p2pdev;
      Button subdevBtnP2pdev = ViewBindings.findChildViewById(rootView, id);
      if (subdevBtnP2pdev == null) {
        break missingId;
      }

      id = R.id.subdev_iv_cfgclose;
      ImageView subdevIvCfgclose = ViewBindings.findChildViewById(rootView, id);
      if (subdevIvCfgclose == null) {
        break missingId;
      }

      id = R.id.subdev_iv_qrcode;
      ImageView subdevIvQrcode = ViewBindings.findChildViewById(rootView, id);
      if (subdevIvQrcode == null) {
        break missingId;
      }

      id = R.id.subdev_ll_bleprgs;
      LinearLayout subdevLlBleprgs = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlBleprgs == null) {
        break missingId;
      }

      id = R.id.subdev_ll_btn;
      LinearLayout subdevLlBtn = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlBtn == null) {
        break missingId;
      }

      id = R.id.subdev_ll_cfg;
      SlidingLayout subdevLlCfg = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlCfg == null) {
        break missingId;
      }

      id = R.id.subdev_ll_cfgstep1;
      LinearLayout subdevLlCfgstep1 = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlCfgstep1 == null) {
        break missingId;
      }

      id = R.id.subdev_ll_cfgstep3;
      LinearLayout subdevLlCfgstep3 = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlCfgstep3 == null) {
        break missingId;
      }

      id = R.id.subdev_ll_sdevact;
      LinearLayout subdevLlSdevact = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlSdevact == null) {
        break missingId;
      }

      id = R.id.subdev_ll_sdevinf;
      LinearLayout subdevLlSdevinf = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlSdevinf == null) {
        break missingId;
      }

      id = R.id.subdev_ll_slavetips;
      LinearLayout subdevLlSlavetips = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlSlavetips == null) {
        break missingId;
      }

      id = R.id.subdev_ll_step2;
      LinearLayout subdevLlStep2 = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlStep2 == null) {
        break missingId;
      }

      id = R.id.subdev_ll_step22;
      LinearLayout subdevLlStep22 = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlStep22 == null) {
        break missingId;
      }

      id = R.id.subdev_lstvw_appdev;
      ListView subdevLstvwAppdev = ViewBindings.findChildViewById(rootView, id);
      if (subdevLstvwAppdev == null) {
        break missingId;
      }

      id = R.id.subdev_lstvw_bledev;
      ListView subdevLstvwBledev = ViewBindings.findChildViewById(rootView, id);
      if (subdevLstvwBledev == null) {
        break missingId;
      }

      id = R.id.subdev_lstvw_p2pdev;
      ListView subdevLstvwP2pdev = ViewBindings.findChildViewById(rootView, id);
      if (subdevLstvwP2pdev == null) {
        break missingId;
      }

      id = R.id.subdev_pb_ble;
      CircularProgressBar subdevPbBle = ViewBindings.findChildViewById(rootView, id);
      if (subdevPbBle == null) {
        break missingId;
      }

      id = R.id.subdev_rl_cfg;
      RelativeLayout subdevRlCfg = ViewBindings.findChildViewById(rootView, id);
      if (subdevRlCfg == null) {
        break missingId;
      }

      id = R.id.subdev_rl_cfgssub;
      RelativeLayout subdevRlCfgssub = ViewBindings.findChildViewById(rootView, id);
      if (subdevRlCfgssub == null) {
        break missingId;
      }

      id = R.id.subdev_rl_cfgstep2;
      RelativeLayout subdevRlCfgstep2 = ViewBindings.findChildViewById(rootView, id);
      if (subdevRlCfgstep2 == null) {
        break missingId;
      }

      id = R.id.subdev_rl_cfgsub;
      RelativeLayout subdevRlCfgsub = ViewBindings.findChildViewById(rootView, id);
      if (subdevRlCfgsub == null) {
        break missingId;
      }

      id = R.id.subdev_rl_qr;
      RelativeLayout subdevRlQr = ViewBindings.findChildViewById(rootView, id);
      if (subdevRlQr == null) {
        break missingId;
      }

      id = R.id.subdev_tv_acttips;
      TextView subdevTvActtips = ViewBindings.findChildViewById(rootView, id);
      if (subdevTvActtips == null) {
        break missingId;
      }

      id = R.id.subdev_tv_blecfg;
      TextView subdevTvBlecfg = ViewBindings.findChildViewById(rootView, id);
      if (subdevTvBlecfg == null) {
        break missingId;
      }

      id = R.id.subdev_tv_blescan;
      TextView subdevTvBlescan = ViewBindings.findChildViewById(rootView, id);
      if (subdevTvBlescan == null) {
        break missingId;
      }

      id = R.id.subdev_tv_qrcodetips;
      TextView subdevTvQrcodetips = ViewBindings.findChildViewById(rootView, id);
      if (subdevTvQrcodetips == null) {
        break missingId;
      }

      id = R.id.subdev_tv_sdevinf;
      TextView subdevTvSdevinf = ViewBindings.findChildViewById(rootView, id);
      if (subdevTvSdevinf == null) {
        break missingId;
      }

      id = R.id.subdev_tv_selectid;
      TextView subdevTvSelectid = ViewBindings.findChildViewById(rootView, id);
      if (subdevTvSelectid == null) {
        break missingId;
      }

      id = R.id.subdev_tv_slavetips;
      TextView subdevTvSlavetips = ViewBindings.findChildViewById(rootView, id);
      if (subdevTvSlavetips == null) {
        break missingId;
      }

      id = R.id.subdev_tv_ssw;
      TextView subdevTvSsw = ViewBindings.findChildViewById(rootView, id);
      if (subdevTvSsw == null) {
        break missingId;
      }

      id = R.id.subdev_tv_step2;
      TextView subdevTvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (subdevTvStep2 == null) {
        break missingId;
      }

      id = R.id.tb_act;
      UITableView tbAct = ViewBindings.findChildViewById(rootView, id);
      if (tbAct == null) {
        break missingId;
      }

      id = R.id.tv_psk;
      TextView tvPsk = ViewBindings.findChildViewById(rootView, id);
      if (tvPsk == null) {
        break missingId;
      }

      // Last lookup in the sequence; passing this check means all forty-five views were found.
      id = R.id.tv_setslave_ttl;
      TextView tvSetslaveTtl = ViewBindings.findChildViewById(rootView, id);
      if (tvSetslaveTtl == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast to CoordinatorLayout
      // here, so a root of another class fails with ClassCastException even when all children
      // exist.
      return new AtySubdevBindBinding((CoordinatorLayout) rootView, bgEnablePsk, bleEtSsid,
          bleLlWifiinf, bleSwitchWifi, bleTvSsid, bleTvWifitips, etPsk, lyAll, subdevBtnAppdev,
          subdevBtnBledev, subdevBtnNetcfg, subdevBtnP2pdev, subdevIvCfgclose, subdevIvQrcode,
          subdevLlBleprgs, subdevLlBtn, subdevLlCfg, subdevLlCfgstep1, subdevLlCfgstep3,
          subdevLlSdevact, subdevLlSdevinf, subdevLlSlavetips, subdevLlStep2, subdevLlStep22,
          subdevLstvwAppdev, subdevLstvwBledev, subdevLstvwP2pdev, subdevPbBle, subdevRlCfg,
          subdevRlCfgssub, subdevRlCfgstep2, subdevRlCfgsub, subdevRlQr, subdevTvActtips,
          subdevTvBlecfg, subdevTvBlescan, subdevTvQrcodetips, subdevTvSdevinf, subdevTvSelectid,
          subdevTvSlavetips, subdevTvSsw, subdevTvStep2, tbAct, tvPsk, tvSetslaveTtl);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, such as one
    // ending in id/ble_tv_ssid, so the message is readable. It throws Resources.NotFoundException
    // if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract of bind and both
    // inflate methods. A binding used against the wrong layout therefore fails at bind time rather
    // than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
