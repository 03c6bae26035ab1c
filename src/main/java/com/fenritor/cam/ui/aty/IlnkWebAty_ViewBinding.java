/*
 * Butter Knife view binding for the web screen: it looks up each annotated view by id, stores it
 * in the activity's fields, and unbind clears those fields again.
 */
package com.fenritor.cam.ui.aty;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class IlnkWebAty_ViewBinding implements Unbinder {
  private IlnkWebAty target;

  /**
   * Binds against the window's decor view, so the activity's content must already be set.
   */
  public IlnkWebAty_ViewBinding(IlnkWebAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public IlnkWebAty_ViewBinding(IlnkWebAty target, View source) {
    this.target = target;

    // findRequiredView fails if the id is absent, and the AsType variants also cast the result to
    // the given class.
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.beginLoading = Utils.findRequiredViewAsType(source, R.id.text_beginLoading, "field 'beginLoading'", TextView.class);
    target.endLoading = Utils.findRequiredViewAsType(source, R.id.text_endLoading, "field 'endLoading'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.text_Loading, "field 'loading'", TextView.class);
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtitle'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.help_web, "field 'mWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    IlnkWebAty target = this.target;
    // A second unbind call fails here, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyAll = null;
    target.beginLoading = null;
    target.endLoading = null;
    target.loading = null;
    target.mtitle = null;
    target.mWebview = null;
  }
}
