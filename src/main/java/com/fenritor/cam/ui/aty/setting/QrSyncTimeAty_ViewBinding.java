/*
 * Binds QrSyncTimeAty's title, toolbar, QR image and tips views into the activity's fields, and
 * nulls them again on unbind. Lookups use ButterKnife's required-view helpers, so a missing id or
 * wrong view class fails as soon as binding starts.
 */
package com.fenritor.cam.ui.aty.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class QrSyncTimeAty_ViewBinding implements Unbinder {
  private QrSyncTimeAty target;

  /**
   * Searches from the window's decor view, which needs the content view to be set first.
   */
  public QrSyncTimeAty_ViewBinding(QrSyncTimeAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrSyncTimeAty_ViewBinding(QrSyncTimeAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvQrTips = Utils.findRequiredViewAsType(source, R.id.tv_qr_tips, "field 'tvQrTips'", TextView.class);
  }

  @Override
  public void unbind() {
    QrSyncTimeAty target = this.target;
    // The target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.ivQrCode = null;
    target.tvQrTips = null;
  }
}
