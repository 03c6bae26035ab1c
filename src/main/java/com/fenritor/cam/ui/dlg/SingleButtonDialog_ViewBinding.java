/*
 * Binds SingleButtonDialog's title, message and button views to its fields. It gives the button
 * one debouncing listener that serves both of the dialog's click methods, and unbind clears the
 * fields and that listener once.
 */
package com.fenritor.cam.ui.dlg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class SingleButtonDialog_ViewBinding implements Unbinder {
  private SingleButtonDialog target;

  private View btnClickView;

  public SingleButtonDialog_ViewBinding(final SingleButtonDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    btnClickView = Utils.findRequiredView(source, R.id.btn, "field 'btn', method 'clickEvent', and method 'clickOk'");
    target.btn = Utils.castView(btnClickView, R.id.btn, "field 'btn'", Button.class);
    // Each press that passes the debounce calls clickEvent and then clickOk, in that order, with
    // the button's single listener serving both methods.
    btnClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
        target.clickOk();
      }
    });
  }

  @Override
  public void unbind() {
    SingleButtonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btn = null;

    btnClickView.setOnClickListener(null);
    btnClickView = null;
  }
}
