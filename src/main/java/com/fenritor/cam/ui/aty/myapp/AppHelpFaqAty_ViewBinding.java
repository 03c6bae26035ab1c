/*
 * Binds the nine views that AppHelpFaqAty uses, including the answer panel with its title, text
 * and close icon, to the activity's fields by id, and nulls those fields on unbind.
 */
package com.fenritor.cam.ui.aty.myapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class AppHelpFaqAty_ViewBinding implements Unbinder {
  private AppHelpFaqAty target;

  public AppHelpFaqAty_ViewBinding(AppHelpFaqAty target) {
    // With no explicit root, lookups start from the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AppHelpFaqAty_ViewBinding(AppHelpFaqAty target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from the layout or if a typed view has
    // another class. The FAQ layout must therefore contain all nine ids.
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.mFaqLst = Utils.findRequiredViewAsType(source, R.id.help_lv, "field 'mFaqLst'", ListView.class);
    // The panel is looked up without a type check, so any view type in the layout satisfies it.
    target.llFaqCnt = Utils.findRequiredView(source, R.id.helpfaq_ll_content, "field 'llFaqCnt'");
    target.ivFaqClose = Utils.findRequiredViewAsType(source, R.id.helpfaq_iv_close, "field 'ivFaqClose'", ImageView.class);
    target.tvFaqTtl = Utils.findRequiredViewAsType(source, R.id.helpfaq_tv_tt, "field 'tvFaqTtl'", TextView.class);
    target.tvFaqCnt = Utils.findRequiredViewAsType(source, R.id.helpfaq_tv_content, "field 'tvFaqCnt'", TextView.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppHelpFaqAty target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtitle = null;
    target.toolbar = null;
    target.lyAll = null;
    target.mFaqLst = null;
    target.llFaqCnt = null;
    target.ivFaqClose = null;
    target.tvFaqTtl = null;
    target.tvFaqCnt = null;
    target.adlayout = null;
  }
}
