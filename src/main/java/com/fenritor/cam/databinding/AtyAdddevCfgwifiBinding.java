/*
 * Typed handle to the views of the aty_adddev_cfgwifi layout. inflate creates the layout and hands
 * its root to bind, which looks up each of the 23 child views by id and stores them in final
 * fields. If any lookup fails, bind stops at that view and throws a NullPointerException naming
 * its resource, so a binding that is returned has every field set. getRoot returns the
 * CoordinatorLayout that was inflated or passed in.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.widget.XEditText;

public final class AtyAdddevCfgwifiBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to CoordinatorLayout, so this is never
   * another type.
   */
  private final CoordinatorLayout rootView;

  public final LinearLayout addcfgwifiLlGetdev;

  public final LinearLayout addconnLlHelp;

  public final Button adddevcfgBtnConfirm;

  public final Button adddevcfgConn;

  public final LinearLayout adddevcfgLlChoose;

  public final LinearLayout adddevcfgLlWifi;

  public final View bgEnablePsk;

  public final View bgEnableSsid;

  /**
   * bind fills these from generic id lookups, so a view of another class under the same id fails
   * with a ClassCastException at assignment.
   */
  public final XEditText etPsk;

  public final XEditText etSsid;

  public final LinearLayout llScan;

  public final LinearLayout lyAll;

  public final CircularProgressBar pbScan;

  public final RelativeLayout rlSsid;

  public final Toolbar toolbar;

  public final TextView tvConnTips;

  public final TextView tvDevidLbl;

  public final TextView tvDevidVal;

  public final TextView tvPsk;

  public final TextView tvSsid;

  public final TextView tvTitle;

  public final TextView tvTophelp;

  public final RelativeLayout wificonnInf;

  /**
   * This constructor is private, so instances come only from bind after every view has been found.
   * Its argument order must match the call at the end of bind.
   */
  private AtyAdddevCfgwifiBinding(CoordinatorLayout rootView,
      LinearLayout addcfgwifiLlGetdev, LinearLayout addconnLlHelp,
      Button adddevcfgBtnConfirm, Button adddevcfgConn,
      LinearLayout adddevcfgLlChoose, LinearLayout adddevcfgLlWifi,
      View bgEnablePsk, View bgEnableSsid, XEditText etPsk,
      XEditText etSsid, LinearLayout llScan, LinearLayout lyAll,
      CircularProgressBar pbScan, RelativeLayout rlSsid, Toolbar toolbar,
      TextView tvConnTips, TextView tvDevidLbl, TextView tvDevidVal,
      TextView tvPsk, TextView tvSsid, TextView tvTitle,
      TextView tvTophelp, RelativeLayout wificonnInf) {
    this.rootView = rootView;
    this.addcfgwifiLlGetdev = addcfgwifiLlGetdev;
    this.addconnLlHelp = addconnLlHelp;
    this.adddevcfgBtnConfirm = adddevcfgBtnConfirm;
    this.adddevcfgConn = adddevcfgConn;
    this.adddevcfgLlChoose = adddevcfgLlChoose;
    this.adddevcfgLlWifi = adddevcfgLlWifi;
    this.bgEnablePsk = bgEnablePsk;
    this.bgEnableSsid = bgEnableSsid;
    this.etPsk = etPsk;
    this.etSsid = etSsid;
    this.llScan = llScan;
    this.lyAll = lyAll;
    this.pbScan = pbScan;
    this.rlSsid = rlSsid;
    this.toolbar = toolbar;
    this.tvConnTips = tvConnTips;
    this.tvDevidLbl = tvDevidLbl;
    this.tvDevidVal = tvDevidVal;
    this.tvPsk = tvPsk;
    this.tvSsid = tvSsid;
    this.tvTitle = tvTitle;
    this.tvTophelp = tvTophelp;
    this.wificonnInf = wificonnInf;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AtyAdddevCfgwifiBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  public static AtyAdddevCfgwifiBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when asked to attach, then adds the root by hand
    // below. The parent is still passed so the root gets layout params of the parent's type.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.aty_adddev_cfgwifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, the root is already in the parent
    // when the exception is thrown.
    return bind(root);
  }

  public static AtyAdddevCfgwifiBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. Only the
    // final return leaves the block normally.
    missingId: {
      id = R.id.addcfgwifi_ll_getdev;
      // findChildViewById searches the root's children but not the root itself, and returns null
      // when no view has the id.
      LinearLayout addcfgwifiLlGetdev = ViewBindings.findChildViewById(rootView, id);
      if (addcfgwifiLlGetdev == null) {
        break missingId;
      }

      id = R.id.addconn_ll_help;
      LinearLayout addconnLlHelp = ViewBindings.findChildViewById(rootView, id);
      if (addconnLlHelp == null) {
        break missingId;
      }

      id = R.id.adddevcfg_btn_confirm;
      Button adddevcfgBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (adddevcfgBtnConfirm == null) {
        break missingId;
      }

      id = R.id.adddevcfg_conn;
      Button adddevcfgConn = ViewBindings.findChildViewById(rootView, id);
      if (adddevcfgConn == null) {
        break missingId;
      }

      id = R.id.adddevcfg_ll_choose;
      LinearLayout adddevcfgLlChoose = ViewBindings.findChildViewById(rootView, id);
      if (adddevcfgLlChoose == null) {
        break missingId;
      }

      id = R.id.adddevcfg_ll_wifi;
      LinearLayout adddevcfgLlWifi = ViewBindings.findChildViewById(rootView, id);
      if (adddevcfgLlWifi == null) {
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

      id = R.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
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

      id = R.id.rl_ssid;
      RelativeLayout rlSsid = ViewBindings.findChildViewById(rootView, id);
      if (rlSsid == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_conn_tips;
      TextView tvConnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvConnTips == null) {
        break missingId;
      }

      id = R.id.tv_devid_lbl;
      TextView tvDevidLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvDevidLbl == null) {
        break missingId;
      }

      id = R.id.tv_devid_val;
      TextView tvDevidVal = ViewBindings.findChildViewById(rootView, id);
      if (tvDevidVal == null) {
        break missingId;
      }

      id = R.id.tv_psk;
      TextView tvPsk = ViewBindings.findChildViewById(rootView, id);
      if (tvPsk == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tophelp;
      TextView tvTophelp = ViewBindings.findChildViewById(rootView, id);
      if (tvTophelp == null) {
        break missingId;
      }

      id = R.id.wificonn_inf;
      RelativeLayout wificonnInf = ViewBindings.findChildViewById(rootView, id);
      if (wificonnInf == null) {
        break missingId;
      }

      // The root itself is not looked up. It must be a CoordinatorLayout, or this cast throws
      // ClassCastException.
      return new AtyAdddevCfgwifiBinding((CoordinatorLayout) rootView, addcfgwifiLlGetdev,
          addconnLlHelp, adddevcfgBtnConfirm, adddevcfgConn, adddevcfgLlChoose, adddevcfgLlWifi,
          bgEnablePsk, bgEnableSsid, etPsk, etSsid, llScan, lyAll, pbScan, rlSsid, toolbar,
          tvConnTips, tvDevidLbl, tvDevidVal, tvPsk, tvSsid, tvTitle, tvTophelp, wificonnInf);
    }
    // id still holds the first id whose lookup failed, in the order above. getResourceName turns
    // it into a name of the form package:id/name, for example ending in id/et_ssid.
    String missingId = rootView.getResources().getResourceName(id);
    // Because lookups run in order, if both et_psk and et_ssid are absent, only et_psk is
    // reported, since it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
