/*
 * Binds AddOnlineDevAty's view fields to the views in its layout by ID, and clears them again on
 * unbind. The one-argument constructor looks the views up in the activity window's decor view.
 * Each lookup fails with an exception if the view is missing or has the wrong type.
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

public class AddOnlineDevAty_ViewBinding implements Unbinder {
  private AddOnlineDevAty target;

  public AddOnlineDevAty_ViewBinding(AddOnlineDevAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddOnlineDevAty_ViewBinding(AddOnlineDevAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", XEditText.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", XEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", XEditText.class);
    target.btnAddConfirm = Utils.findRequiredViewAsType(source, R.id.addonline_confirm, "field 'btnAddConfirm'", Button.class);
    target.btnLanSearch = Utils.findRequiredViewAsType(source, R.id.addonline_search, "field 'btnLanSearch'", ImageView.class);
    target.btnQrScan = Utils.findRequiredViewAsType(source, R.id.addonline_qrscan, "field 'btnQrScan'", ImageView.class);
  }

  /**
   * May be called only once: a second call throws IllegalStateException because target has already
   * been cleared. Nulling the fields stops the activity from holding references to its views.
   */
  @Override
  public void unbind() {
    AddOnlineDevAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.ivBack = null;
    target.etId = null;
    target.etUser = null;
    target.etPwd = null;
    target.btnAddConfirm = null;
    target.btnLanSearch = null;
    target.btnQrScan = null;
  }
}
