/*
 * Links AppHelpFirstAty's annotated view fields to the views with matching ids and clears them
 * again. The constructor looks up each id under a source view and writes the result straight into
 * the activity's package-visible fields. unbind() sets the same fields back to null and may be
 * called only once per binder.
 */
package com.fenritor.cam.ui.aty.myapp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class AppHelpFirstAty_ViewBinding implements Unbinder {
  private AppHelpFirstAty target;

  public AppHelpFirstAty_ViewBinding(AppHelpFirstAty target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public AppHelpFirstAty_ViewBinding(AppHelpFirstAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing or the view has another type. lyAll uses findRequiredView because its field is a
    // plain View.
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.tvAboveAll = Utils.findRequiredViewAsType(source, R.id.helpfirst_tv_aboveall, "field 'tvAboveAll'", TextView.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.helpfirst_tv_review, "field 'tvReview'", TextView.class);
    target.tvTowebbasic = Utils.findRequiredViewAsType(source, R.id.helpfirst_tv_towebbasic, "field 'tvTowebbasic'", TextView.class);
    target.tvToAboutDevAddPre = Utils.findRequiredViewAsType(source, R.id.helpfirst_tv_devaddpre, "field 'tvToAboutDevAddPre'", TextView.class);
    target.tvToAboutDevAdd = Utils.findRequiredViewAsType(source, R.id.helpfirst_tv_abouddevadd, "field 'tvToAboutDevAdd'", TextView.class);
    target.tvToAboutDevAddNxt = Utils.findRequiredViewAsType(source, R.id.helpfirst_tv_devaddnxt, "field 'tvToAboutDevAddNxt'", TextView.class);
    target.tvToDevAdd = Utils.findRequiredViewAsType(source, R.id.helpfirst_tv_todevadd, "field 'tvToDevAdd'", TextView.class);
    target.tvTowebdemo = Utils.findRequiredViewAsType(source, R.id.helpfirst_tv_towebdemo, "field 'tvTowebdemo'", TextView.class);
    target.tvToFaq = Utils.findRequiredViewAsType(source, R.id.helpfirst_tv_faq, "field 'tvToFaq'", TextView.class);
    target.tvTowebfaq = Utils.findRequiredViewAsType(source, R.id.helpfirst_tv_towebfaq, "field 'tvTowebfaq'", TextView.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppHelpFirstAty target = this.target;
    // A second unbind throws. target is nulled before the fields are cleared, so the binder no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtitle = null;
    target.toolbar = null;
    target.lyAll = null;
    target.tvAboveAll = null;
    target.tvReview = null;
    target.tvTowebbasic = null;
    target.tvToAboutDevAddPre = null;
    target.tvToAboutDevAdd = null;
    target.tvToAboutDevAddNxt = null;
    target.tvToDevAdd = null;
    target.tvTowebdemo = null;
    target.tvToFaq = null;
    target.tvTowebfaq = null;
    target.adlayout = null;
  }
}
