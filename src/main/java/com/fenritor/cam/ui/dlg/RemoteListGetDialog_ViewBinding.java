/*
 * Connects RemoteListGetDialog's layout views to its fields, and routes the Cancel and OK buttons
 * through debouncing listeners to widgetClick. unbind clears those fields and listeners once, and
 * a repeat call throws.
 */
package com.fenritor.cam.ui.dlg;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class RemoteListGetDialog_ViewBinding implements Unbinder {
  private RemoteListGetDialog target;

  private View btnCancel;
  private View btnOk;

  public RemoteListGetDialog_ViewBinding(final RemoteListGetDialog target, View source) {
    this.target = target;

    // Only the two buttons have click handlers, so only they are also kept here for listener
    // removal in unbind.
    btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'widgetClick'");
    target.btnCancel = Utils.castView(btnCancel, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    btnOk = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'widgetClick'");
    target.btnOk = Utils.castView(btnOk, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // These three views are field bindings only, with no listener. They are assigned straight to
    // the target and not kept locally.
    target.etPageCount = Utils.findRequiredViewAsType(source, R.id.et_pagecount, "field 'etPageCount'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_mdetail, "field 'tvTips'", TextView.class);
    target.cbPromot = Utils.findRequiredViewAsType(source, R.id.cb_promots, "field 'cbPromot'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RemoteListGetDialog target = this.target;
    // A repeat unbind fails here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnOk = null;
    target.etPageCount = null;
    target.tvTips = null;
    target.cbPromot = null;

    // Detaching the listeners stops the buttons from calling widgetClick on a dialog that has been
    // unbound.
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnOk.setOnClickListener(null);
    btnOk = null;
  }
}
