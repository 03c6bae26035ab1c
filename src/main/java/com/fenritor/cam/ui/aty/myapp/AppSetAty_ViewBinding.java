/*
 * Copies the activity's view fields from its layout and clears them again. The one-argument
 * constructor searches the window's decor view, so the content view must already be set; each
 * lookup throws if the id is missing or the view has another type. unbind nulls every bound field
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.fenritor.cam.ui.aty.myapp;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.tableview.UITableView;

public class AppSetAty_ViewBinding implements Unbinder {
  private AppSetAty target;

  public AppSetAty_ViewBinding(AppSetAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppSetAty_ViewBinding(AppSetAty target, View source) {
    this.target = target;

    target.mtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.tbSetting = Utils.findRequiredViewAsType(source, R.id.appset_tb_appset, "field 'tbSetting'", UITableView.class);
    target.btnClean = Utils.findRequiredViewAsType(source, R.id.appset_btn_clean, "field 'btnClean'", Button.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppSetAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtitle = null;
    target.toolbar = null;
    target.lyAll = null;
    target.tbSetting = null;
    target.btnClean = null;
    target.adlayout = null;
  }
}
