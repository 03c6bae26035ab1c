/*
 * Binds the nine views of QrSetWifiAty's Wi-Fi QR screen into the activity's fields and clears
 * them on unbind. These are the title, the toolbar, the SSID and password labels and their
 * XEditText inputs, the code image, the confirm button and the tips text. Lookups use
 * ButterKnife's required-view helpers, so a missing or mistyped id fails at bind time.
 */
package com.fenritor.cam.ui.aty.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.widget.XEditText;

public class QrSetWifiAty_ViewBinding implements Unbinder {
  private QrSetWifiAty target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public QrSetWifiAty_ViewBinding(QrSetWifiAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A wrong view class under an id, such as a plain EditText where XEditText is expected, makes
   * the typed lookup throw.
   */
  public QrSetWifiAty_ViewBinding(QrSetWifiAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvQrPsk = Utils.findRequiredViewAsType(source, R.id.tv_qr_psk, "field 'tvQrPsk'", TextView.class);
    target.tvQrSsid = Utils.findRequiredViewAsType(source, R.id.tv_qr_ssid, "field 'tvQrSsid'", TextView.class);
    target.etQrSsid = Utils.findRequiredViewAsType(source, R.id.et_qr_ssid, "field 'etQrSsid'", XEditText.class);
    target.etQrPsk = Utils.findRequiredViewAsType(source, R.id.et_qr_psk, "field 'etQrPsk'", XEditText.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.btnQrConfirm = Utils.findRequiredViewAsType(source, R.id.qrwifi_btn_create, "field 'btnQrConfirm'", Button.class);
    target.tvQrTips = Utils.findRequiredViewAsType(source, R.id.tv_qr_tips, "field 'tvQrTips'", TextView.class);
  }

  @Override
  public void unbind() {
    QrSetWifiAty target = this.target;
    // Clearing target right after this check makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvQrPsk = null;
    target.tvQrSsid = null;
    target.etQrSsid = null;
    target.etQrPsk = null;
    target.ivQrCode = null;
    target.btnQrConfirm = null;
    target.tvQrTips = null;
  }
}
