/*
 * Gives typed access to the six required children of the dialog_choose_data layout: two Buttons, a
 * RelativeLayout, two TextViews and a WheelPicker. Both inflate overloads produce the view tree
 * and hand it to bind, which checks each id in turn and builds the binding only when all of them
 * are present. A returned binding therefore never holds a null field, and getRoot returns the same
 * LinearLayout that bind received.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fenritor.cam.R;

public final class DialogChooseDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RelativeLayout layoutData;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final WheelPicker wheelData;

  /**
   * Private, so every instance comes from bind after all six views were found.
   */
  private DialogChooseDataBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull RelativeLayout layoutData, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit, @NonNull WheelPicker wheelData) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.layoutData = layoutData;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.wheelData = wheelData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params for that parent while still
    // returning the root itself, which bind needs as its LinearLayout.
    View root = inflater.inflate(R.layout.dialog_choose_data, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseDataBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break leaves id on the first id that failed, and success returns inside the block, so
    // the lines after it run only on failure.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.layout_data;
      RelativeLayout layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.wheel_data;
      // findChildViewById is generic, so the type is checked at this assignment: a view of another
      // class at wheel_data throws ClassCastException here instead of being reported as missing.
      WheelPicker wheelData = ViewBindings.findChildViewById(rootView, id);
      if (wheelData == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new DialogChooseDataBinding((LinearLayout) rootView, btnCancel, btnOk, layoutData,
          tvTitle, tvUnit, wheelData);
    }
    // If only tv_unit were missing, the four lookups before it succeed, id ends as R.id.tv_unit,
    // and the message ends in id/tv_unit, so wheel_data is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
