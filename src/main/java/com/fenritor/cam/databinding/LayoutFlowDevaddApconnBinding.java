/*
 * Gives typed access to the views of layout_flow_devadd_apconn: four step images, four step texts,
 * a help text and four RelativeLayout rows. As in the other bindings, the inflate overloads lead
 * into bind, which checks each required view and builds an immutable instance only when none is
 * missing. layoutDevaddFlow is not a separate child but the LinearLayout root itself.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

/**
 * The fields are set once from bind's results. Views inflated later are not seen by an existing
 * instance.
 */
public final class LayoutFlowDevaddApconnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView devaddIvStep1;

  @NonNull
  public final ImageView devaddIvStep2;

  @NonNull
  public final ImageView devaddIvStep3;

  @NonNull
  public final ImageView devaddIvStep4;

  @NonNull
  public final RelativeLayout devaddRlApconn;

  @NonNull
  public final RelativeLayout devaddRlApmode;

  @NonNull
  public final RelativeLayout devaddRlConnok;

  @NonNull
  public final RelativeLayout devaddRlPwron;

  @NonNull
  public final TextView devaddTvHelp;

  @NonNull
  public final TextView devaddTvStep1;

  @NonNull
  public final TextView devaddTvStep2;

  @NonNull
  public final TextView devaddTvStep3;

  @NonNull
  public final TextView devaddTvStep4;

  /**
   * Refers to the same object as rootView and getRoot, because bind assigns it the root instead of
   * looking it up.
   */
  @NonNull
  public final LinearLayout layoutDevaddFlow;

  /**
   * Only bind calls this, after it has confirmed that every argument is non-null.
   */
  private LayoutFlowDevaddApconnBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView devaddIvStep1, @NonNull ImageView devaddIvStep2,
      @NonNull ImageView devaddIvStep3, @NonNull ImageView devaddIvStep4,
      @NonNull RelativeLayout devaddRlApconn, @NonNull RelativeLayout devaddRlApmode,
      @NonNull RelativeLayout devaddRlConnok, @NonNull RelativeLayout devaddRlPwron,
      @NonNull TextView devaddTvHelp, @NonNull TextView devaddTvStep1, @NonNull TextView devaddTvStep2,
      @NonNull TextView devaddTvStep3, @NonNull TextView devaddTvStep4,
      @NonNull LinearLayout layoutDevaddFlow) {
    this.rootView = rootView;
    this.devaddIvStep1 = devaddIvStep1;
    this.devaddIvStep2 = devaddIvStep2;
    this.devaddIvStep3 = devaddIvStep3;
    this.devaddIvStep4 = devaddIvStep4;
    this.devaddRlApconn = devaddRlApconn;
    this.devaddRlApmode = devaddRlApmode;
    this.devaddRlConnok = devaddRlConnok;
    this.devaddRlPwron = devaddRlPwron;
    this.devaddTvHelp = devaddTvHelp;
    this.devaddTvStep1 = devaddTvStep1;
    this.devaddTvStep2 = devaddTvStep2;
    this.devaddTvStep3 = devaddTvStep3;
    this.devaddTvStep4 = devaddTvStep4;
    this.layoutDevaddFlow = layoutDevaddFlow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowDevaddApconnBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent. The caller is responsible for adding getRoot
    // somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static LayoutFlowDevaddApconnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent, while a non-null
    // parent still provides layout params. The attach is done separately below.
    View root = inflater.inflate(R.layout.layout_flow_devadd_apconn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlowDevaddApconnBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any null check jump straight to the error path with id still naming the view
    // that failed. Example: if devadd_rl_apmode is absent, the step views and devadd_rl_apconn are
    // found first, and the error names devadd_rl_apmode.
    missingId: {
      id = R.id.devadd_iv_step1;
      // A view with this id but of another class throws ClassCastException at this assignment
      // rather than taking the missing-view path.
      ImageView devaddIvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (devaddIvStep1 == null) {
        break missingId;
      }

      id = R.id.devadd_iv_step2;
      ImageView devaddIvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (devaddIvStep2 == null) {
        break missingId;
      }

      id = R.id.devadd_iv_step3;
      ImageView devaddIvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (devaddIvStep3 == null) {
        break missingId;
      }

      id = R.id.devadd_iv_step4;
      ImageView devaddIvStep4 = ViewBindings.findChildViewById(rootView, id);
      if (devaddIvStep4 == null) {
        break missingId;
      }

      id = R.id.devadd_rl_apconn;
      RelativeLayout devaddRlApconn = ViewBindings.findChildViewById(rootView, id);
      if (devaddRlApconn == null) {
        break missingId;
      }

      id = R.id.devadd_rl_apmode;
      RelativeLayout devaddRlApmode = ViewBindings.findChildViewById(rootView, id);
      if (devaddRlApmode == null) {
        break missingId;
      }

      id = R.id.devadd_rl_connok;
      RelativeLayout devaddRlConnok = ViewBindings.findChildViewById(rootView, id);
      if (devaddRlConnok == null) {
        break missingId;
      }

      id = R.id.devadd_rl_pwron;
      RelativeLayout devaddRlPwron = ViewBindings.findChildViewById(rootView, id);
      if (devaddRlPwron == null) {
        break missingId;
      }

      id = R.id.devadd_tv_help;
      TextView devaddTvHelp = ViewBindings.findChildViewById(rootView, id);
      if (devaddTvHelp == null) {
        break missingId;
      }

      id = R.id.devadd_tv_step1;
      TextView devaddTvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (devaddTvStep1 == null) {
        break missingId;
      }

      id = R.id.devadd_tv_step2;
      TextView devaddTvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (devaddTvStep2 == null) {
        break missingId;
      }

      id = R.id.devadd_tv_step3;
      TextView devaddTvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (devaddTvStep3 == null) {
        break missingId;
      }

      id = R.id.devadd_tv_step4;
      TextView devaddTvStep4 = ViewBindings.findChildViewById(rootView, id);
      if (devaddTvStep4 == null) {
        break missingId;
      }

      // The root is cast here without a lookup. A root that is not a LinearLayout fails with
      // ClassCastException.
      LinearLayout layoutDevaddFlow = (LinearLayout) rootView;

      return new LayoutFlowDevaddApconnBinding((LinearLayout) rootView, devaddIvStep1, devaddIvStep2,
          devaddIvStep3, devaddIvStep4, devaddRlApconn, devaddRlApmode, devaddRlConnok, devaddRlPwron,
          devaddTvHelp, devaddTvStep1, devaddTvStep2, devaddTvStep3, devaddTvStep4, layoutDevaddFlow);
    }
    // Runs only after a break. getResourceName resolves the failing id to its resource name for
    // the message, and the method then throws NullPointerException instead of returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
