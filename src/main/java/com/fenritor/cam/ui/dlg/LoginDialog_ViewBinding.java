/*
 * Wires a LoginDialog to its layout. The constructor finds each required view under source and
 * fills the dialog's button, text, edit and input-layout fields. It gives five views a debouncing
 * click listener that forwards to widgetClick. The five click sources are remembered in the *View
 * fields so unbind can remove their listeners; unbind also nulls every dialog field and the
 * target, so it may run only once per binding.
 */
package com.fenritor.cam.ui.dlg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.google.android.material.textfield.TextInputLayout;
import com.belrovo.framework.widget.XEditText;

public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  /**
   * These views hold click listeners and are kept only so unbind can detach them; tvCancelView has
   * no matching dialog field.
   */
  private View btnCancelView;
  private View btnOkView;
  private View btnDelView;
  private View tvQrCodeView;
  private View tvCancelView;

  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, so every id used here must exist
    // in the inflated layout; the quoted description goes into that error message.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'widgetClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'widgetClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    // The btnDel field is filled from the R.id.btn_qrcode view, and castView requires that view to
    // be a TextView.
    view = Utils.findRequiredView(source, R.id.btn_qrcode, "field 'btnDel' and method 'widgetClick'");
    target.btnDel = Utils.castView(view, R.id.btn_qrcode, "field 'btnDel'", TextView.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lgn_tv_qrcode, "field 'tvQrCode' and method 'widgetClick'");
    target.tvQrCode = Utils.castView(view, R.id.lgn_tv_qrcode, "field 'tvQrCode'", TextView.class);
    tvQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    // These four views only populate fields and get no listener here.
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", XEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", XEditText.class);
    target.textInputUser = Utils.findRequiredViewAsType(source, R.id.ly_user, "field 'textInputUser'", TextInputLayout.class);
    target.textInputPwd = Utils.findRequiredViewAsType(source, R.id.ly_pwd, "field 'textInputPwd'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.lgn_tv_cancel, "method 'widgetClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginDialog target = this.target;
    // A null target means unbind already ran; the exception stops a second run from dereferencing
    // the already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnOk = null;
    target.btnDel = null;
    target.tvQrCode = null;
    target.etUser = null;
    target.etPwd = null;
    target.textInputUser = null;
    target.textInputPwd = null;

    // Removing the listeners detaches the anonymous classes, each of which holds the dialog as
    // target, from the views.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    tvQrCodeView.setOnClickListener(null);
    tvQrCodeView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
