/*
 * Binds the dialog's annotated views and its click handler. The constructor looks up each view by
 * resource id in the inflated layout and stores it on the target, and unbind undoes each of those
 * steps. Both buttons call target.widgetClick through ButterKnife's DebouncingOnClickListener,
 * which drops rapid repeat clicks.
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

public class ChooseDayHmsPeriodDialog_ViewBinding implements Unbinder {
  private ChooseDayHmsPeriodDialog target;

  /**
   * Button views are kept so unbind can detach their click listeners.
   */
  private View btnCancelView;

  private View btnOkView;

  public ChooseDayHmsPeriodDialog_ViewBinding(final ChooseDayHmsPeriodDialog target, View source) {
    this.target = target;

    View view;
    // A required typed lookup throws if the id is missing from the layout or the view has another
    // class, so a layout change fails here instead of as a null later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wheelFrmH = Utils.findRequiredViewAsType(source, R.id.dayhms_frm_h, "field 'wheelFrmH'", WheelPicker.class);
    target.wheelFrmM = Utils.findRequiredViewAsType(source, R.id.dayhms_frm_m, "field 'wheelFrmM'", WheelPicker.class);
    target.wheelFrmS = Utils.findRequiredViewAsType(source, R.id.dayhms_frm_s, "field 'wheelFrmS'", WheelPicker.class);
    target.wheelEndH = Utils.findRequiredViewAsType(source, R.id.dayhms_end_h, "field 'wheelEndH'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'widgetClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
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
    ChooseDayHmsPeriodDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wheelFrmH = null;
    target.wheelFrmM = null;
    target.wheelFrmS = null;
    target.wheelEndH = null;
    target.btnCancel = null;
    target.btnOk = null;

    // Detaching the listeners drops their references to the target, so the buttons no longer reach
    // the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
