/*
 * Holds a typed reference to each required view of the aty_wifi_set layout, so callers need no
 * findViewById calls or casts of their own. Callers either use one of the two inflate overloads,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up every
 * view under the root in a fixed order and throws at the first one that is absent. When all are
 * present it builds a single instance whose final fields point at those live views. getRoot and
 * snackbarContainer return the same CoordinatorLayout object.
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
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.widget.IPEditText;
import com.belrovo.framework.widget.XEditText;

/**
 * Every field is final and set only in the private constructor, so an instance exists only once
 * every lookup in bind has succeeded. A layout inflated again needs a new bind call, because the
 * fields keep pointing at the old views.
 */
public final class AtyWifiSetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrower CoordinatorLayout type
   * rather than View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final ImageView apIvTogo;

  @NonNull
  public final View bgEnableGw;

  @NonNull
  public final View bgEnableIp;

  @NonNull
  public final View bgEnableMask;

  @NonNull
  public final View bgEnablePsk;

  @NonNull
  public final View bgEnableSsid;

  @NonNull
  public final ImageView bleIvTogo;

  @NonNull
  public final IPEditText etGw;

  @NonNull
  public final IPEditText etIp;

  @NonNull
  public final IPEditText etMask;

  @NonNull
  public final XEditText etPsk;

  @NonNull
  public final XEditText etSsid;

  @NonNull
  public final ImageView ivBle;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llAp;

  @NonNull
  public final LinearLayout llBle;

  @NonNull
  public final RelativeLayout llDoble;

  @NonNull
  public final RelativeLayout llDosearch;

  @NonNull
  public final LinearLayout lyAll;

  @NonNull
  public final RelativeLayout lyGw;

  @NonNull
  public final RelativeLayout lyIp;

  @NonNull
  public final RelativeLayout lyMask;

  @NonNull
  public final TextView setwifiTvSearch;

  @NonNull
  public final TextView setwifiTvTips;

  /**
   * bind does not look this up by id. It is assigned the root itself, so it is the very object
   * getRoot returns, not a nested container.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final UITableView tbDhcp;

  @NonNull
  public final UITableView tbWifimode;

  @NonNull
  public final TextView tvBle;

  @NonNull
  public final TextView tvGw;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvMask;

  @NonNull
  public final TextView tvPsk;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSsid;

  @NonNull
  public final Button wifisetConfirm;

  @NonNull
  public final LinearLayout wifisetLlInf;

  @NonNull
  public final LinearLayout wifisetLlLst;

  @NonNull
  public final ListView wifisetLvOtherwifi;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup
   * result. The constructor stores its arguments without checking them.
   */
  private AtyWifiSetBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adlayout,
      @NonNull ImageView apIvTogo, @NonNull View bgEnableGw, @NonNull View bgEnableIp,
      @NonNull View bgEnableMask, @NonNull View bgEnablePsk, @NonNull View bgEnableSsid,
      @NonNull ImageView bleIvTogo, @NonNull IPEditText etGw, @NonNull IPEditText etIp,
      @NonNull IPEditText etMask, @NonNull XEditText etPsk, @NonNull XEditText etSsid,
      @NonNull ImageView ivBle, @NonNull ImageView ivSearch, @NonNull LinearLayout llAp,
      @NonNull LinearLayout llBle, @NonNull RelativeLayout llDoble,
      @NonNull RelativeLayout llDosearch, @NonNull LinearLayout lyAll, @NonNull RelativeLayout lyGw,
      @NonNull RelativeLayout lyIp, @NonNull RelativeLayout lyMask, @NonNull TextView setwifiTvSearch,
      @NonNull TextView setwifiTvTips, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull UITableView tbDhcp, @NonNull UITableView tbWifimode, @NonNull TextView tvBle,
      @NonNull TextView tvGw, @NonNull TextView tvIp, @NonNull TextView tvMask,
      @NonNull TextView tvPsk, @NonNull TextView tvSearch, @NonNull TextView tvSsid,
      @NonNull Button wifisetConfirm, @NonNull LinearLayout wifisetLlInf,
      @NonNull LinearLayout wifisetLlLst, @NonNull ListView wifisetLvOtherwifi) {
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.apIvTogo = apIvTogo;
    this.bgEnableGw = bgEnableGw;
    this.bgEnableIp = bgEnableIp;
    this.bgEnableMask = bgEnableMask;
    this.bgEnablePsk = bgEnablePsk;
    this.bgEnableSsid = bgEnableSsid;
    this.bleIvTogo = bleIvTogo;
    this.etGw = etGw;
    this.etIp = etIp;
    this.etMask = etMask;
    this.etPsk = etPsk;
    this.etSsid = etSsid;
    this.ivBle = ivBle;
    this.ivSearch = ivSearch;
    this.llAp = llAp;
    this.llBle = llBle;
    this.llDoble = llDoble;
    this.llDosearch = llDosearch;
    this.lyAll = lyAll;
    this.lyGw = lyGw;
    this.lyIp = lyIp;
    this.lyMask = lyMask;
    this.setwifiTvSearch = setwifiTvSearch;
    this.setwifiTvTips = setwifiTvTips;
    this.snackbarContainer = snackbarContainer;
    this.tbDhcp = tbDhcp;
    this.tbWifimode = tbWifimode;
    this.tvBle = tvBle;
    this.tvGw = tvGw;
    this.tvIp = tvIp;
    this.tvMask = tvMask;
    this.tvPsk = tvPsk;
    this.tvSearch = tvSearch;
    this.tvSsid = tvSsid;
    this.wifisetConfirm = wifisetConfirm;
    this.wifisetLlInf = wifisetLlInf;
    this.wifisetLlLst = wifisetLlLst;
    this.wifisetLvOtherwifi = wifisetLvOtherwifi;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the result. The caller must place the returned
   * getRoot view itself, for example as an activity's content view.
   */
  @NonNull
  public static AtyWifiSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When it is true, parent.addView is
   * called on it.
   */
  @NonNull
  public static AtyWifiSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns this layout's own root rather
    // than the parent, while a non-null parent still supplies layout params. Attaching is done by
    // hand on the next lines.
    View root = inflater.inflate(R.layout.aty_wifi_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a required view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of aty_wifi_set. A root that is not a CoordinatorLayout fails at the
   * casts below with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static AtyWifiSetBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup failed. The code after the block turns that id into the error message.
    int id;
    // Each check leaves the block at the first absent view and skips the remaining lookups, so
    // only one missing id is ever reported even if several are gone. Example: with ap_iv_togo
    // absent, adlayout is found, then the break leaves id equal to R.id.ap_iv_togo.
    missingId: {
      id = R.id.adlayout;
      // The result type is inferred from the local variable. A view that carries this id but has a
      // different class throws ClassCastException here instead of producing null.
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.ap_iv_togo;
      ImageView apIvTogo = ViewBindings.findChildViewById(rootView, id);
      if (apIvTogo == null) {
        break missingId;
      }

      id = R.id.bg_enable_gw;
      View bgEnableGw = ViewBindings.findChildViewById(rootView, id);
      if (bgEnableGw == null) {
        break missingId;
      }

      id = R.id.bg_enable_ip;
      View bgEnableIp = ViewBindings.findChildViewById(rootView, id);
      if (bgEnableIp == null) {
        break missingId;
      }

      id = R.id.bg_enable_mask;
      View bgEnableMask = ViewBindings.findChildViewById(rootView, id);
      if (bgEnableMask == null) {
        break missingId;
      }

      id = R.id.bg_enable_psk;
      View bgEnablePsk = ViewBindings.findChildViewById(rootView, id);
      if (bgEnablePsk == null) {
        break missingId;
      }

      id = R.id.bg_enable_ssid;
      View bgEnableSsid = ViewBindings.findChildViewById(rootView, id);
      if (bgEnableSsid == null) {
        break missingId;
      }

      id = R.id.ble_iv_togo;
      ImageView bleIvTogo = ViewBindings.findChildViewById(rootView, id);
      if (bleIvTogo == null) {
        break missingId;
      }

      id = R.id.et_gw;
      IPEditText etGw = ViewBindings.findChildViewById(rootView, id);
      if (etGw == null) {
        break missingId;
      }

      id = R.id.et_ip;
      IPEditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_mask;
      IPEditText etMask = ViewBindings.findChildViewById(rootView, id);
      if (etMask == null) {
        break missingId;
      }

      id = R.id.et_psk;
      XEditText etPsk = ViewBindings.findChildViewById(rootView, id);
      if (etPsk == null) {
        break missingId;
      }

      id = R.id.et_ssid;
      XEditText etSsid = ViewBindings.findChildViewById(rootView, id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.iv_ble;
      ImageView ivBle = ViewBindings.findChildViewById(rootView, id);
      if (ivBle == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_ap;
      LinearLayout llAp = ViewBindings.findChildViewById(rootView, id);
      if (llAp == null) {
        break missingId;
      }

      id = R.id.ll_ble;
      LinearLayout llBle = ViewBindings.findChildViewById(rootView, id);
      if (llBle == null) {
        break missingId;
      }

      id = R.id.ll_doble;
      RelativeLayout llDoble = ViewBindings.findChildViewById(rootView, id);
      if (llDoble == null) {
        break missingId;
      }

      id = R.id.ll_dosearch;
      RelativeLayout llDosearch = ViewBindings.findChildViewById(rootView, id);
      if (llDosearch == null) {
        break missingId;
      }

      id = R.id.ly_all;
      LinearLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.ly_gw;
      RelativeLayout lyGw = ViewBindings.findChildViewById(rootView, id);
      if (lyGw == null) {
        break missingId;
      }

      id = R.id.ly_ip;
      RelativeLayout lyIp = ViewBindings.findChildViewById(rootView, id);
      if (lyIp == null) {
        break missingId;
      }

      id = R.id.ly_mask;
      RelativeLayout lyMask = ViewBindings.findChildViewById(rootView, id);
      if (lyMask == null) {
        break missingId;
      }

      id = R.id.setwifi_tv_search;
      TextView setwifiTvSearch = ViewBindings.findChildViewById(rootView, id);
      if (setwifiTvSearch == null) {
        break missingId;
      }

      id = R.id.setwifi_tv_tips;
      TextView setwifiTvTips = ViewBindings.findChildViewById(rootView, id);
      if (setwifiTvTips == null) {
        break missingId;
      }

      // Uses the root itself, with no lookup and no null check. The id search only covers views
      // below rootView, so the root could not be found that way.
      CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView;

      id = R.id.tb_dhcp;
      UITableView tbDhcp = ViewBindings.findChildViewById(rootView, id);
      if (tbDhcp == null) {
        break missingId;
      }

      id = R.id.tb_wifimode;
      UITableView tbWifimode = ViewBindings.findChildViewById(rootView, id);
      if (tbWifimode == null) {
        break missingId;
      }

      id = R.id.tv_ble;
      TextView tvBle = ViewBindings.findChildViewById(rootView, id);
      if (tvBle == null) {
        break missingId;
      }

      id = R.id.tv_gw;
      TextView tvGw = ViewBindings.findChildViewById(rootView, id);
      if (tvGw == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_mask;
      TextView tvMask = ViewBindings.findChildViewById(rootView, id);
      if (tvMask == null) {
        break missingId;
      }

      id = R.id.tv_psk;
      TextView tvPsk = ViewBindings.findChildViewById(rootView, id);
      if (tvPsk == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      id = R.id.wifiset_confirm;
      Button wifisetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (wifisetConfirm == null) {
        break missingId;
      }

      id = R.id.wifiset_ll_inf;
      LinearLayout wifisetLlInf = ViewBindings.findChildViewById(rootView, id);
      if (wifisetLlInf == null) {
        break missingId;
      }

      id = R.id.wifiset_ll_lst;
      LinearLayout wifisetLlLst = ViewBindings.findChildViewById(rootView, id);
      if (wifisetLlLst == null) {
        break missingId;
      }

      id = R.id.wifiset_lv_otherwifi;
      ListView wifisetLvOtherwifi = ViewBindings.findChildViewById(rootView, id);
      if (wifisetLvOtherwifi == null) {
        break missingId;
      }

      // The root is cast again here, giving the same object that was stored in snackbarContainer.
      return new AtyWifiSetBinding((CoordinatorLayout) rootView, adlayout, apIvTogo, bgEnableGw,
          bgEnableIp, bgEnableMask, bgEnablePsk, bgEnableSsid, bleIvTogo, etGw, etIp, etMask, etPsk,
          etSsid, ivBle, ivSearch, llAp, llBle, llDoble, llDosearch, lyAll, lyGw, lyIp, lyMask,
          setwifiTvSearch, setwifiTvTips, snackbarContainer, tbDhcp, tbWifimode, tvBle, tvGw, tvIp,
          tvMask, tvPsk, tvSearch, tvSsid, wifisetConfirm, wifisetLlInf, wifisetLlLst,
          wifisetLvOtherwifi);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException. Code that catches other exception types
    // will not stop it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
