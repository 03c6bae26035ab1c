/*
 * Gives typed access to the views of the layout_flow_devadd_cfgwifi layout: three ImageViews,
 * three RelativeLayouts, four TextViews and the root LinearLayout. inflate builds the tree from
 * R.layout.layout_flow_devadd_cfgwifi and hands it to bind. bind resolves all ten child views by
 * ID before constructing an instance, so a caller gets either every field set or an exception. The
 * root appears twice, as getRoot and as layoutDevaddFlow.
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

public final class LayoutFlowDevaddCfgwifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The step image and text fields cover steps 1, 3 and 4, and bind looks up no step2 view.
   */
  @NonNull
  public final ImageView devaddIvStep1;

  @NonNull
  public final ImageView devaddIvStep3;

  @NonNull
  public final ImageView devaddIvStep4;

  @NonNull
  public final RelativeLayout devaddRlApconn;

  @NonNull
  public final RelativeLayout devaddRlConnok;

  @NonNull
  public final RelativeLayout devaddRlPwron;

  @NonNull
  public final TextView devaddTvHelp;

  @NonNull
  public final TextView devaddTvStep1;

  @NonNull
  public final TextView devaddTvStep3;

  @NonNull
  public final TextView devaddTvStep4;

  /**
   * Same object as rootView, filled by casting the root in bind rather than by a lookup.
   */
  @NonNull
  public final LinearLayout layoutDevaddFlow;

  private LayoutFlowDevaddCfgwifiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView devaddIvStep1, @NonNull ImageView devaddIvStep3,
      @NonNull ImageView devaddIvStep4, @NonNull RelativeLayout devaddRlApconn,
      @NonNull RelativeLayout devaddRlConnok, @NonNull RelativeLayout devaddRlPwron,
      @NonNull TextView devaddTvHelp, @NonNull TextView devaddTvStep1,
      @NonNull TextView devaddTvStep3, @NonNull TextView devaddTvStep4,
      @NonNull LinearLayout layoutDevaddFlow) {
    this.rootView = rootView;
    this.devaddIvStep1 = devaddIvStep1;
    this.devaddIvStep3 = devaddIvStep3;
    this.devaddIvStep4 = devaddIvStep4;
    this.devaddRlApconn = devaddRlApconn;
    this.devaddRlConnok = devaddRlConnok;
    this.devaddRlPwron = devaddRlPwron;
    this.devaddTvHelp = devaddTvHelp;
    this.devaddTvStep1 = devaddTvStep1;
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
  public static LayoutFlowDevaddCfgwifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlowDevaddCfgwifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params at inflate time. Attaching happens through
    // addView and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_flow_devadd_cfgwifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlowDevaddCfgwifiBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The ten lookups run in field order, and id is set before each one so the message names the
    // first view not found. For example, if devadd_rl_connok is missing, the three ImageViews and
    // devadd_rl_apconn are found first. The break then fires with id set to R.id.devadd_rl_connok,
    // and nothing after it is searched.
    missingId: {
      id = R.id.devadd_iv_step1;
      ImageView devaddIvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (devaddIvStep1 == null) {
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

      // Throws ClassCastException unless the bound root is a LinearLayout.
      LinearLayout layoutDevaddFlow = (LinearLayout) rootView;

      return new LayoutFlowDevaddCfgwifiBinding((LinearLayout) rootView, devaddIvStep1,
          devaddIvStep3, devaddIvStep4, devaddRlApconn, devaddRlConnok, devaddRlPwron,
          devaddTvHelp, devaddTvStep1, devaddTvStep3, devaddTvStep4, layoutDevaddFlow);
    }
    // The exception carries the resource name of the missing ID, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
