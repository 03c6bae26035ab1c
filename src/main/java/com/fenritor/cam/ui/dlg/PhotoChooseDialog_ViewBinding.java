/*
 * Connects PhotoChooseDialog's five buttons to its fields and to its clickEvent method, and later
 * disconnects them. The constructor looks up each required view in the inflated layout, casts it
 * into the dialog's field and attaches a debouncing listener that forwards the click. unbind
 * reverses all of this exactly once.
 */
package com.fenritor.cam.ui.dlg;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class PhotoChooseDialog_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, which is how a second unbind is detected.
   */
  private PhotoChooseDialog target;

  /**
   * The views are kept here as well as on the target, so unbind can detach their listeners after
   * it has cleared the target's fields.
   */
  private View btnTakePhoto;
  private View btnChoosePhoto;
  private View btnChooseSnap;
  private View btnReset;
  private View btnCancel;

  public PhotoChooseDialog_ViewBinding(final PhotoChooseDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not in the layout. The description string names the
    // field and method in that error.
    btnTakePhoto = Utils.findRequiredView(source, R.id.btn_take_photo, "field 'btnTakePhoto' and method 'clickEvent'");
    target.btnTakePhoto = Utils.castView(btnTakePhoto, R.id.btn_take_photo, "field 'btnTakePhoto'", Button.class);
    // ButterKnife's debouncing listener drops rapid repeat clicks on any bound button, in addition
    // to the ClickUtil check inside clickEvent.
    btnTakePhoto.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    btnChoosePhoto = Utils.findRequiredView(source, R.id.btn_choose_photo, "field 'btnChoosePhoto' and method 'clickEvent'");
    target.btnChoosePhoto = Utils.castView(btnChoosePhoto, R.id.btn_choose_photo, "field 'btnChoosePhoto'", Button.class);
    btnChoosePhoto.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    btnChooseSnap = Utils.findRequiredView(source, R.id.btn_choose_snapshot, "field 'btnChooseSnap' and method 'clickEvent'");
    target.btnChooseSnap = Utils.castView(btnChooseSnap, R.id.btn_choose_snapshot, "field 'btnChooseSnap'", Button.class);
    btnChooseSnap.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    btnReset = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'clickEvent'");
    target.btnReset = Utils.castView(btnReset, R.id.btn_reset, "field 'btnReset'", Button.class);
    btnReset.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'clickEvent'");
    target.btnCancel = Utils.castView(btnCancel, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoChooseDialog target = this.target;
    // A second unbind call fails here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTakePhoto = null;
    target.btnChoosePhoto = null;
    target.btnChooseSnap = null;
    target.btnReset = null;
    target.btnCancel = null;

    // Removing the listeners stops the views from keeping the dialog reachable through the
    // anonymous classes after unbinding.
    btnTakePhoto.setOnClickListener(null);
    btnTakePhoto = null;
    btnChoosePhoto.setOnClickListener(null);
    btnChoosePhoto = null;
    btnChooseSnap.setOnClickListener(null);
    btnChooseSnap = null;
    btnReset.setOnClickListener(null);
    btnReset = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
  }
}
