/*
 * Binds ChooseDataDialog's title, wheel picker, unit label and two buttons to views in its layout.
 * Clicks on each button go through its own debouncing listener to the dialog's widgetClick. unbind
 * clears the fields and listeners and may be called only once.
 */
package com.fenritor.cam.ui.dlg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fenritor.cam.R;

public class ChooseDataDialog_ViewBinding implements Unbinder {
  private ChooseDataDialog target;

  private View btnCancelView;
  private View btnOkView;

  public ChooseDataDialog_ViewBinding(ChooseDataDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // these views fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wheelData = Utils.findRequiredViewAsType(source, R.id.wheel_data, "field 'wheelData'", WheelPicker.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'widgetClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // Both buttons call the same widgetClick and pass the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'widgetClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseDataDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wheelData = null;
    target.tvUnit = null;
    target.btnCancel = null;
    target.btnOk = null;

    // Detaching the listeners drops the dialog reference captured by each anonymous listener.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
