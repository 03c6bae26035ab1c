/*
 * Fills the view fields of DevAccessMgrAty by looking up each id under a source view and casting
 * it to the field's type, then sets them back to null in unbind(). The one-argument constructor
 * uses the activity window's decor view as the source, so the layout must be in place first. A
 * missing id or a view of the wrong type makes the lookup throw. The target is forgotten on the
 * first unbind(), so a second call throws.
 */
package com.fenritor.cam.ui.aty.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.widget.XEditText;

public class DevAccessMgrAty_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run, which is how a repeated unbind is detected.
   */
  private DevAccessMgrAty target;

  public DevAccessMgrAty_ViewBinding(DevAccessMgrAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ly_all is fetched without a cast because viewAll is a plain View. Every other lookup checks
   * the type, such as Button for accesss_confirm.
   */
  public DevAccessMgrAty_ViewBinding(DevAccessMgrAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'etOldPwd'", XEditText.class);
    target.tvIdValue = Utils.findRequiredViewAsType(source, R.id.tv_id_value, "field 'tvIdValue'", TextView.class);
    target.etNewPwd1 = Utils.findRequiredViewAsType(source, R.id.et_newPwd1, "field 'etNewPwd1'", XEditText.class);
    target.etNewPwd2 = Utils.findRequiredViewAsType(source, R.id.et_newpwd2, "field 'etNewPwd2'", XEditText.class);
    target.viewAll = Utils.findRequiredView(source, R.id.ly_all, "field 'viewAll'");
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.accesss_confirm, "field 'btnSave'", Button.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DevAccessMgrAty target = this.target;
    // Throws instead of returning quietly, so a double unbind surfaces at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.etOldPwd = null;
    target.tvIdValue = null;
    target.etNewPwd1 = null;
    target.etNewPwd2 = null;
    target.viewAll = null;
    target.btnSave = null;
    target.adlayout = null;
  }
}
