/*
 * Wires BleDevPrcDialog's annotated fields to views in an inflated layout and routes clicks on
 * eight of them to its widgetClick; ButterKnife.bind constructs it with the dialog and the content
 * view. For each id, the constructor looks up the view, casts it to the field type and stores it
 * in the dialog. For clickable views it also keeps a private copy and installs a debouncing
 * listener. unbind reverses this once: it nulls the dialog's fields, detaches every listener and
 * drops the private copies.
 */
package com.fenritor.cam.ui.dlg;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class BleDevPrcDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats a null value as a sign that it was
   * already called.
   */
  private BleDevPrcDialog target;

  /**
   * Held apart from the dialog's fields so that unbind can still detach listeners after those
   * fields are cleared.
   */
  private View btnCfgWifiView;
  private View btnApConnView;
  private View btnGiveupView;
  private View btnOffFindView;
  private View rlCfgWiFiView;
  private View rlApConnView;
  private View tvCfgWiFiView;
  private View tvApConnView;

  public BleDevPrcDialog_ViewBinding(BleDevPrcDialog target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException naming the field when the id is absent from
    // the layout, and castView throws when the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.bledevdiag_title, "field 'tvTitle'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.bledevdiag_id, "field 'tvID'", TextView.class);
    View view;
    // The description names both the field and the handler, and it appears only in the error
    // message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.bledevdiag_btn_cfgwifi, "field 'btnCfgWifi' and method 'widgetClick'");
    target.btnCfgWifi = Utils.castView(view, R.id.bledevdiag_btn_cfgwifi, "field 'btnCfgWifi'", Button.class);
    btnCfgWifiView = view;
    // The debouncing listener suppresses a second click arriving in the same frame, so a double
    // tap reaches widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bledevdiag_btn_apconn, "field 'btnApConn' and method 'widgetClick'");
    target.btnApConn = Utils.castView(view, R.id.bledevdiag_btn_apconn, "field 'btnApConn'", Button.class);
    btnApConnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blediag_close, "field 'btnGiveup' and method 'widgetClick'");
    target.btnGiveup = Utils.castView(view, R.id.blediag_close, "field 'btnGiveup'", ImageView.class);
    btnGiveupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bledevdiag_btn_offfind, "field 'btnOffFind' and method 'widgetClick'");
    target.btnOffFind = Utils.castView(view, R.id.bledevdiag_btn_offfind, "field 'btnOffFind'", CheckBox.class);
    btnOffFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bledevdiag_rl_cfgwifi, "field 'rlCfgWiFi' and method 'widgetClick'");
    // The row fields are declared as plain View, so no cast is needed here.
    target.rlCfgWiFi = view;
    rlCfgWiFiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bledevdiag_rl_apconn, "field 'rlApConn' and method 'widgetClick'");
    target.rlApConn = view;
    rlApConnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bledevdiag_tv_cfgwifi, "field 'tvCfgWiFi' and method 'widgetClick'");
    // The text labels are clickable too and share the same handler as the buttons and rows.
    target.tvCfgWiFi = Utils.castView(view, R.id.bledevdiag_tv_cfgwifi, "field 'tvCfgWiFi'", TextView.class);
    tvCfgWiFiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bledevdiag_tv_apconn, "field 'tvApConn' and method 'widgetClick'");
    target.tvApConn = Utils.castView(view, R.id.bledevdiag_tv_apconn, "field 'tvApConn'", TextView.class);
    tvApConnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BleDevPrcDialog target = this.target;
    // A second call fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvID = null;
    target.btnCfgWifi = null;
    target.btnApConn = null;
    target.btnGiveup = null;
    target.btnOffFind = null;
    target.rlCfgWiFi = null;
    target.rlApConn = null;
    target.tvCfgWiFi = null;
    target.tvApConn = null;

    // Each anonymous listener captures the dialog, so detaching them frees it even if the views
    // outlive this binding.
    btnCfgWifiView.setOnClickListener(null);
    btnCfgWifiView = null;
    btnApConnView.setOnClickListener(null);
    btnApConnView = null;
    btnGiveupView.setOnClickListener(null);
    btnGiveupView = null;
    btnOffFindView.setOnClickListener(null);
    btnOffFindView = null;
    rlCfgWiFiView.setOnClickListener(null);
    rlCfgWiFiView = null;
    rlApConnView.setOnClickListener(null);
    rlApConnView = null;
    tvCfgWiFiView.setOnClickListener(null);
    tvCfgWiFiView = null;
    tvApConnView.setOnClickListener(null);
    tvApConnView = null;
  }
}
