/*
 * Binds the dialog_choose_dayhms_period layout, whose LinearLayout root contains two Buttons, four
 * WheelPicker views, an inner LinearLayout and two TextViews. inflate creates the tree and
 * delegates to bind. bind resolves the nine ids in alphabetical order and either constructs the
 * binding with every field set or throws naming the first absent id. Callers reach the wheels
 * through the public fields and the root through getRoot.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fenritor.cam.R;

public final class DialogChooseDayhmsPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * One WheelPicker has the end prefix and the next three have the frm prefix. Each field is
   * matched only by its own id, so swapping ids in the layout silently swaps which wheel each
   * field refers to.
   */
  @NonNull
  public final WheelPicker dayhmsEndH;

  @NonNull
  public final WheelPicker dayhmsFrmH;

  @NonNull
  public final WheelPicker dayhmsFrmM;

  @NonNull
  public final WheelPicker dayhmsFrmS;

  /**
   * A LinearLayout nested inside the root, distinct from rootView, which is the top element.
   */
  @NonNull
  public final LinearLayout layoutTimer;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, and it does so only after all nine lookups succeed.
   */
  private DialogChooseDayhmsPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull WheelPicker dayhmsEndH,
      @NonNull WheelPicker dayhmsFrmH, @NonNull WheelPicker dayhmsFrmM,
      @NonNull WheelPicker dayhmsFrmS, @NonNull LinearLayout layoutTimer,
      @NonNull TextView tvPeriod, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.dayhmsEndH = dayhmsEndH;
    this.dayhmsFrmH = dayhmsFrmH;
    this.dayhmsFrmM = dayhmsFrmM;
    this.dayhmsFrmS = dayhmsFrmS;
    this.layoutTimer = layoutTimer;
    this.tvPeriod = tvPeriod;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseDayhmsPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no container to apply to until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseDayhmsPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root rather than parent, while parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_choose_dayhms_period, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseDayhmsPeriodBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup breaks out with id naming the missing view, and success returns from inside
    // the block, so the lines after it run only on failure.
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

      id = R.id.dayhms_end_h;
      // The WheelPicker type is enforced at this assignment: a different view class at this id
      // throws ClassCastException rather than reaching the missing-id message.
      WheelPicker dayhmsEndH = ViewBindings.findChildViewById(rootView, id);
      if (dayhmsEndH == null) {
        break missingId;
      }

      id = R.id.dayhms_frm_h;
      WheelPicker dayhmsFrmH = ViewBindings.findChildViewById(rootView, id);
      if (dayhmsFrmH == null) {
        break missingId;
      }

      id = R.id.dayhms_frm_m;
      WheelPicker dayhmsFrmM = ViewBindings.findChildViewById(rootView, id);
      if (dayhmsFrmM == null) {
        break missingId;
      }

      id = R.id.dayhms_frm_s;
      WheelPicker dayhmsFrmS = ViewBindings.findChildViewById(rootView, id);
      if (dayhmsFrmS == null) {
        break missingId;
      }

      id = R.id.layout_timer;
      LinearLayout layoutTimer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimer == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout and throws ClassCastException otherwise.
      return new DialogChooseDayhmsPeriodBinding((LinearLayout) rootView, btnCancel, btnOk,
          dayhmsEndH, dayhmsFrmH, dayhmsFrmM, dayhmsFrmS, layoutTimer, tvPeriod, tvTitle);
    }
    // If only tv_period were missing, the seven lookups before it pass, id ends as R.id.tv_period,
    // and the message ends in id/tv_period, so tv_title is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
