/*
 * Uses the same scheme for AppHelpWebAty: the constructor finds the eight annotated views by id
 * under the source view and assigns them to the activity's fields, and unbind() clears them once.
 */
package com.fenritor.cam.ui.aty.myapp;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class AppHelpWebAty_ViewBinding implements Unbinder {
  private AppHelpWebAty target;

  public AppHelpWebAty_ViewBinding(AppHelpWebAty target) {
    // The decor view is the search root, so the lookup covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public AppHelpWebAty_ViewBinding(AppHelpWebAty target, View source) {
    this.target = target;

    target.mtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    // Throws IllegalStateException naming the field if an id is missing or has the wrong type.
    // llWeb and lyAll use findRequiredView because they are plain View fields.
    target.beginLoading = Utils.findRequiredViewAsType(source, R.id.text_beginLoading, "field 'beginLoading'", TextView.class);
    target.endLoading = Utils.findRequiredViewAsType(source, R.id.text_endLoading, "field 'endLoading'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.text_Loading, "field 'loading'", TextView.class);
    target.llWeb = Utils.findRequiredView(source, R.id.help_ll_web, "field 'llWeb'");
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.help_web, "field 'mWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    AppHelpWebAty target = this.target;
    // Calling unbind twice throws; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtitle = null;
    target.toolbar = null;
    target.lyAll = null;
    target.beginLoading = null;
    target.endLoading = null;
    target.loading = null;
    target.llWeb = null;
    target.mWebview = null;
  }
}
