/*
 * ButterKnife binding for TabMainActivity: the constructor looks up each annotated id in the
 * source view and assigns it to the activity's field. It fails if any required view is missing,
 * and unbind nulls every field once.
 */
package com.fenritor.cam.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.widget.XViewPager;

public class TabMainActivity_ViewBinding implements Unbinder {
  private TabMainActivity target;

  public TabMainActivity_ViewBinding(TabMainActivity target) {
    // Uses the window's decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public TabMainActivity_ViewBinding(TabMainActivity target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field if the id is absent; the
    // AsType variant also casts to the given class.
    target.mainBottom = Utils.findRequiredView(source, R.id.main_bottom, "field 'mainBottom'");
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", XViewPager.class);
    target.tvDev = Utils.findRequiredViewAsType(source, R.id.tv_dev, "field 'tvDev'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tv_aisee, "field 'tvFriend'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.tabDev = Utils.findRequiredView(source, R.id.tab_dev, "field 'tabDev'");
    target.tabRecord = Utils.findRequiredView(source, R.id.tab_record, "field 'tabRecord'");
    target.tabHome = Utils.findRequiredView(source, R.id.tab_devadd, "field 'tabHome'");
    target.tabEvent = Utils.findRequiredView(source, R.id.tab_aisee, "field 'tabEvent'");
    target.tabAbout = Utils.findRequiredView(source, R.id.tab_about, "field 'tabAbout'");
  }

  @Override
  public void unbind() {
    TabMainActivity target = this.target;
    // Because target is nulled below, a second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainBottom = null;
    target.vpMain = null;
    target.tvDev = null;
    target.tvRecord = null;
    target.tvFriend = null;
    target.tvAbout = null;
    target.tabDev = null;
    target.tabRecord = null;
    target.tabHome = null;
    target.tabEvent = null;
    target.tabAbout = null;
  }
}
