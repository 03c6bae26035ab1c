/*
 * Binds a MultiButtonDialog to the view passed to ButterKnife.bind. The constructor fills the
 * three text fields and three button fields and gives each button a debouncing listener that calls
 * clickEvent, which branches on the clicked id. unbind nulls those fields, detaches the listeners
 * and clears target, and may be called only once.
 */
package com.fenritor.cam.ui.dlg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class MultiButtonDialog_ViewBinding implements Unbinder {
  private MultiButtonDialog target;

  private View btnOkView;
  private View btnOk1View;
  private View btnCancelView;

  /**
   * clickEvent and the bound fields are package-private, and this class can reach them because it
   * shares the MultiButtonDialog package.
   */
  public MultiButtonDialog_ViewBinding(final MultiButtonDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Each required lookup throws if source lacks the id; the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'clickEvent'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok1, "field 'btnOk1' and method 'clickEvent'");
    target.btnOk1 = Utils.castView(view, R.id.btn_ok1, "field 'btnOk1'", Button.class);
    btnOk1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'clickEvent'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MultiButtonDialog target = this.target;
    // Nulling target before the views makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDetail = null;
    target.tvContent = null;
    target.btnOk = null;
    target.btnOk1 = null;
    target.btnCancel = null;

    // Detaching the listeners stops the views from keeping a reference to the dialog through the
    // anonymous classes.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnOk1View.setOnClickListener(null);
    btnOk1View = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
