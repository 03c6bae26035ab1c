/*
 * Binds BizAty's annotated view fields by looking up each id in a source view and assigning the
 * result, cast to the field's type, straight into the activity. ButterKnife's findRequiredView
 * helpers throw if an id is missing or has the wrong view type, so a layout that does not match
 * fails at bind time, not later. unbind nulls the same set of fields and works only once. The
 * fields it writes must not be private, because it assigns them directly.
 */
package com.fenritor.cam.ui.aty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.widget.XEditText;

public class BizAty_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings were already cleared.
   */
  private BizAty target;

  public BizAty_ViewBinding(BizAty target) {
    // Without an explicit source, it searches the activity's window decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public BizAty_ViewBinding(BizAty target, View source) {
    this.target = target;

    // The quoted field description appears only in the exception message when the lookup fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbView = Utils.findRequiredViewAsType(source, R.id.biz_tb_opr, "field 'tbView'", UITableView.class);
    // The five panel and row containers are bound as plain View with no type check, because the
    // activity only toggles their visibility.
    target.llComplent = Utils.findRequiredView(source, R.id.biz_ll_complent, "field 'llComplent'");
    target.llUsr = Utils.findRequiredView(source, R.id.biz_ll_usr, "field 'llUsr'");
    target.llSvc = Utils.findRequiredView(source, R.id.biz_ll_svc, "field 'llSvc'");
    target.llMsg = Utils.findRequiredView(source, R.id.biz_ll_msg, "field 'llMsg'");
    target.llPwd1 = Utils.findRequiredView(source, R.id.biz_ll_usrpwd1, "field 'llPwd1'");
    target.ivUsr = Utils.findRequiredViewAsType(source, R.id.biz_iv_usr, "field 'ivUsr'", ImageView.class);
    target.btnRegLgn = Utils.findRequiredViewAsType(source, R.id.biz_lgn, "field 'btnRegLgn'", Button.class);
    target.btnRegTitle = Utils.findRequiredViewAsType(source, R.id.biz_usrreg_title, "field 'btnRegTitle'", Button.class);
    target.btnLgnTitle = Utils.findRequiredViewAsType(source, R.id.biz_usrlgn_title, "field 'btnLgnTitle'", Button.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", XEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", XEditText.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwd1'", XEditText.class);
    target.btnRegLgnOk = Utils.findRequiredViewAsType(source, R.id.biz_btn_usr_reg, "field 'btnRegLgnOk'", Button.class);
    target.etCmplnt = Utils.findRequiredViewAsType(source, R.id.biz_tv_complent, "field 'etCmplnt'", XEditText.class);
  }

  @Override
  public void unbind() {
    BizAty target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference first, so this binding no longer holds on to the activity even while
    // the fields are being nulled.
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tbView = null;
    target.llComplent = null;
    target.llUsr = null;
    target.llSvc = null;
    target.llMsg = null;
    target.llPwd1 = null;
    target.ivUsr = null;
    target.btnRegLgn = null;
    target.btnRegTitle = null;
    target.btnLgnTitle = null;
    target.etName = null;
    target.etPwd = null;
    target.etPwd1 = null;
    target.btnRegLgnOk = null;
    target.etCmplnt = null;
  }
}
