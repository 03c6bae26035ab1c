/*
 * Looks up by id each view that AppHelpEntryAty binds, assigns it to the matching field, and
 * clears those fields again on unbind.
 */
package com.fenritor.cam.ui.aty.myapp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class AppHelpEntryAty_ViewBinding implements Unbinder {
  private AppHelpEntryAty target;

  public AppHelpEntryAty_ViewBinding(AppHelpEntryAty target) {
    // With no explicit root, views are searched from the activity window's decor view, so the
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AppHelpEntryAty_ViewBinding(AppHelpEntryAty target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout, or, for typed lookups, if
    // the view has another type. Removing one of these ids from the layout therefore fails here.
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.mHelpLst = Utils.findRequiredViewAsType(source, R.id.help_lv, "field 'mHelpLst'", ListView.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppHelpEntryAty target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtitle = null;
    target.toolbar = null;
    target.lyAll = null;
    target.mHelpLst = null;
    target.adlayout = null;
  }
}
