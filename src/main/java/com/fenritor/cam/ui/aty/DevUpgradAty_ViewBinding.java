/*
 * Looks up DevUpgradAty's views by id in a source view and stores them in the activity's fields,
 * using ButterKnife helpers that throw when a view is missing or has the wrong type. unbind nulls
 * every one of those fields and clears the stored activity. After that the binding cannot be used
 * again, and a second unbind throws.
 */
package com.fenritor.cam.ui.aty;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.widget.XEditText;

public class DevUpgradAty_ViewBinding implements Unbinder {
  private DevUpgradAty target;

  public DevUpgradAty_ViewBinding(DevUpgradAty target) {
    // Uses the activity window's decor view as the search root when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  public DevUpgradAty_ViewBinding(DevUpgradAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_tips, "field 'tvTips'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", XEditText.class);
    // viewAll is the only field bound as a plain View, so it gets no cast check; every other field
    // is checked against its declared class.
    target.viewAll = Utils.findRequiredView(source, R.id.ly_all, "field 'viewAll'");
    target.viewSrc = Utils.findRequiredViewAsType(source, R.id.ll_src, "field 'viewSrc'", LinearLayout.class);
    target.lyPath = Utils.findRequiredViewAsType(source, R.id.ll_path, "field 'lyPath'", LinearLayout.class);
    target.lvFile = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lvFile'", ListView.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.upgrade_ll_sd, "field 'llFile'", LinearLayout.class);
    target.tb01 = Utils.findRequiredViewAsType(source, R.id.tb_01, "field 'tb01'", UITableView.class);
    target.tbMethod = Utils.findRequiredViewAsType(source, R.id.tb_method, "field 'tbMethod'", UITableView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.upgrade_confirm, "field 'btnSave'", Button.class);
    target.tvVer = Utils.findRequiredViewAsType(source, R.id.upgrade_tv_ver, "field 'tvVer'", TextView.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DevUpgradAty target = this.target;
    // Guards against a second unbind, which would otherwise null fields on a target that may have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls fields in the same order they were bound, so each view assigned above is released.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvTips = null;
    target.etName = null;
    target.viewAll = null;
    target.viewSrc = null;
    target.lyPath = null;
    target.lvFile = null;
    target.llFile = null;
    target.tb01 = null;
    target.tbMethod = null;
    target.btnSave = null;
    target.tvVer = null;
    target.adlayout = null;
  }
}
