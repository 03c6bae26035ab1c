/*
 * Holds typed references to the views of the aty_add_ble layout, so callers need no id lookups of
 * their own. A caller either calls inflate, which inflates that layout and hands the new tree to
 * bind, or calls bind directly on a tree already inflated from it. bind finds all twenty-five
 * child views by id and refuses to build the object if any is absent. Only then does it pass them
 * to the private constructor, so every public field is set once and is never null. getRoot returns
 * the CoordinatorLayout at the top of the tree.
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
import com.belrovo.framework.widget.XEditText;

public final class AtyAddBleBinding implements ViewBinding {
  /**
   * The top view of the inflated tree, exposed only through getRoot. It is typed as
   * CoordinatorLayout because bind casts the tree it is given to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button addbleBtnCfgwifi;

  @NonNull
  public final RelativeLayout addbleLlAll;

  @NonNull
  public final LinearLayout addbleLlBle;

  @NonNull
  public final LinearLayout addbleLlCfgstep1;

  @NonNull
  public final LinearLayout addbleLlCfgstep2;

  @NonNull
  public final LinearLayout addbleLlCfgstep3;

  @NonNull
  public final LinearLayout addbleLlTtips;

  @NonNull
  public final ListView addbleLstvwBle;

  @NonNull
  public final TextView addbleTvDevfound;

  @NonNull
  public final TextView addbleTvTipsStep1;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final Button bleBtnAllsrch;

  @NonNull
  public final Button bleBtnOnesrch;

  /**
   * XEditText comes from the com.belrovo framework rather than the platform. The view found under
   * ble_et_ssid is assigned to this type, so the layout must declare that class or a subclass
   * there, or bind throws ClassCastException.
   */
  @NonNull
  public final XEditText bleEtSsid;

  @NonNull
  public final LinearLayout bleLlWifiinf;

  @NonNull
  public final ImageView bleSwitchWifi;

  @NonNull
  public final TextView bleTvSsid;

  @NonNull
  public final TextView bleTvWifitips;

  @NonNull
  public final XEditText etPsk;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout lyAll;

  /**
   * The same type rule as for the XEditText fields applies: the view under pb_scan must be a
   * CircularProgressBar, not a platform ProgressBar.
   */
  @NonNull
  public final CircularProgressBar pbScan;

  @NonNull
  public final TextView pbTvScan;

  @NonNull
  public final TextView tvPsk;

  /**
   * Private, so the only way to get an instance is through bind, which passes only non-null views.
   * The constructor itself checks nothing and stores each argument in the field of the same name.
   */
  private AtyAddBleBinding(@NonNull CoordinatorLayout rootView, @NonNull Button addbleBtnCfgwifi,
      @NonNull RelativeLayout addbleLlAll, @NonNull LinearLayout addbleLlBle,
      @NonNull LinearLayout addbleLlCfgstep1, @NonNull LinearLayout addbleLlCfgstep2,
      @NonNull LinearLayout addbleLlCfgstep3, @NonNull LinearLayout addbleLlTtips,
      @NonNull ListView addbleLstvwBle, @NonNull TextView addbleTvDevfound,
      @NonNull TextView addbleTvTipsStep1, @NonNull LinearLayout adlayout,
      @NonNull Button bleBtnAllsrch, @NonNull Button bleBtnOnesrch, @NonNull XEditText bleEtSsid,
      @NonNull LinearLayout bleLlWifiinf, @NonNull ImageView bleSwitchWifi,
      @NonNull TextView bleTvSsid, @NonNull TextView bleTvWifitips, @NonNull XEditText etPsk,
      @NonNull LinearLayout llScan, @NonNull LinearLayout llSearch, @NonNull LinearLayout lyAll,
      @NonNull CircularProgressBar pbScan, @NonNull TextView pbTvScan, @NonNull TextView tvPsk) {
    this.rootView = rootView;
    this.addbleBtnCfgwifi = addbleBtnCfgwifi;
    this.addbleLlAll = addbleLlAll;
    this.addbleLlBle = addbleLlBle;
    this.addbleLlCfgstep1 = addbleLlCfgstep1;
    this.addbleLlCfgstep2 = addbleLlCfgstep2;
    this.addbleLlCfgstep3 = addbleLlCfgstep3;
    this.addbleLlTtips = addbleLlTtips;
    this.addbleLstvwBle = addbleLstvwBle;
    this.addbleTvDevfound = addbleTvDevfound;
    this.addbleTvTipsStep1 = addbleTvTipsStep1;
    this.adlayout = adlayout;
    this.bleBtnAllsrch = bleBtnAllsrch;
    this.bleBtnOnesrch = bleBtnOnesrch;
    this.bleEtSsid = bleEtSsid;
    this.bleLlWifiinf = bleLlWifiinf;
    this.bleSwitchWifi = bleSwitchWifi;
    this.bleTvSsid = bleTvSsid;
    this.bleTvWifitips = bleTvWifitips;
    this.etPsk = etPsk;
    this.llScan = llScan;
    this.llSearch = llSearch;
    this.lyAll = lyAll;
    this.pbScan = pbScan;
    this.pbTvScan = pbTvScan;
    this.tvPsk = tvPsk;
  }

  /**
   * Returns the same root object on every call; all public fields are descendants of it.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Layout parameters on the layout's root element are then not resolved
   * against any container, and the result is attached nowhere, so the caller must add getRoot() to
   * a hierarchy itself.
   */
  @NonNull
  public static AtyAddBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so it can build matching layout parameters. Attaching is
   * done afterwards with addView rather than by the inflater, because an inflater asked to attach
   * returns the parent instead of the layout root, and bind needs the root. When attachToParent is
   * true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static AtyAddBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aty_add_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from aty_add_ble, not only one made by inflate. Each found
   * view must be of its declared class, or the assignment throws ClassCastException.
   */
  @NonNull
  public static AtyAddBleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // Leaving this labelled block by break skips the return. Control then falls through to the
    // error path with id still holding the identifier that failed.
    missingId: {
      // Lookups run in alphabetical order of id name, not layout order. If both addble_ll_ble and
      // tv_psk were missing, the exception would name addble_ll_ble.
      id = R.id.addble_btn_cfgwifi;
      Button addbleBtnCfgwifi = ViewBindings.findChildViewById(rootView, id);
      if (addbleBtnCfgwifi == null) {
        break missingId;
      }

      id = R.id.addble_ll_all;
      RelativeLayout addbleLlAll = ViewBindings.findChildViewById(rootView, id);
      if (addbleLlAll == null) {
        break missingId;
      }

      id = R.id.addble_ll_ble;
      LinearLayout addbleLlBle = ViewBindings.findChildViewById(rootView, id);
      if (addbleLlBle == null) {
        break missingId;
      }

      id = R.id.addble_ll_cfgstep1;
      LinearLayout addbleLlCfgstep1 = ViewBindings.findChildViewById(rootView, id);
      if (addbleLlCfgstep1 == null) {
        break missingId;
      }

      id = R.id.addble_ll_cfgstep2;
      LinearLayout addbleLlCfgstep2 = ViewBindings.findChildViewById(rootView, id);
      if (addbleLlCfgstep2 == null) {
        break missingId;
      }

      id = R.id.addble_ll_cfgstep3;
      LinearLayout addbleLlCfgstep3 = ViewBindings.findChildViewById(rootView, id);
      if (addbleLlCfgstep3 == null) {
        break missingId;
      }

      id = R.id.addble_ll_ttips;
      LinearLayout addbleLlTtips = ViewBindings.findChildViewById(rootView, id);
      if (addbleLlTtips == null) {
        break missingId;
      }

      id = R.id.addble_lstvw_ble;
      ListView addbleLstvwBle = ViewBindings.findChildViewById(rootView, id);
      if (addbleLstvwBle == null) {
        break missingId;
      }

      id = R.id.addble_tv_devfound;
      TextView addbleTvDevfound = ViewBindings.findChildViewById(rootView, id);
      if (addbleTvDevfound == null) {
        break missingId;
      }

      id = R.id.addble_tv_tips_step1;
      TextView addbleTvTipsStep1 = ViewBindings.findChildViewById(rootView, id);
      if (addbleTvTipsStep1 == null) {
        break missingId;
      }

      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.ble_btn_allsrch;
      Button bleBtnAllsrch = ViewBindings.findChildViewById(rootView, id);
      if (bleBtnAllsrch == null) {
        break missingId;
      }

      id = R.id.ble_btn_onesrch;
      Button bleBtnOnesrch = ViewBindings.findChildViewById(rootView, id);
      if (bleBtnOnesrch == null) {
        break missingId;
      }

      id = R.id.ble_et_ssid;
      XEditText bleEtSsid = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ly_all;
      LinearLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.pb_scan;
      CircularProgressBar pbScan = ViewBindings.findChildViewById(rootView, id);
      if (pbScan == null) {
        break missingId;
      }

      id = R.id.pb_tv_scan;
      TextView pbTvScan = ViewBindings.findChildViewById(rootView, id);
      if (pbTvScan == null) {
        break missingId;
      }

      id = R.id.tv_psk;
      TextView tvPsk = ViewBindings.findChildViewById(rootView, id);
      if (tvPsk == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new AtyAddBleBinding((CoordinatorLayout) rootView, addbleBtnCfgwifi, addbleLlAll,
          addbleLlBle, addbleLlCfgstep1, addbleLlCfgstep2, addbleLlCfgstep3, addbleLlTtips,
          addbleLstvwBle, addbleTvDevfound, addbleTvTipsStep1, adlayout, bleBtnAllsrch,
          bleBtnOnesrch, bleEtSsid, bleLlWifiinf, bleSwitchWifi, bleTvSsid, bleTvWifitips, etPsk,
          llScan, llSearch, lyAll, pbScan, pbTvScan, tvPsk);
    }
    // getResourceName gives the full name in the form package:type/entry, so the message names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view therefore fails here at bind time, before any field could
    // be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
