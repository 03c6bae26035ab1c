/*
 * Gives typed access to the views of the layout_flow_devadd_online layout: five ImageViews, three
 * RelativeLayouts and the root LinearLayout. inflate builds the tree from
 * R.layout.layout_flow_devadd_online, and bind resolves the eight child views by ID, throwing on
 * the first absent one. A returned instance therefore always has every field set. The root is
 * reachable both as getRoot and as layoutDevaddFlow.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutFlowDevaddOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView devaddIvStep1;

  @NonNull
  public final ImageView devaddIvStep2;

  /**
   * devaddIvStep21 and devaddIvStep22 are bound from their own IDs, devadd_iv_step21 and
   * devadd_iv_step22, separately from devadd_iv_step2.
   */
  @NonNull
  public final ImageView devaddIvStep21;

  @NonNull
  public final ImageView devaddIvStep22;

  @NonNull
  public final ImageView devaddIvStep4;

  @NonNull
  public final RelativeLayout devaddRlApmode;

  @NonNull
  public final RelativeLayout devaddRlConnok;

  @NonNull
  public final RelativeLayout devaddRlPwron;

  /**
   * Same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout layoutDevaddFlow;

  private LayoutFlowDevaddOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView devaddIvStep1, @NonNull ImageView devaddIvStep2,
      @NonNull ImageView devaddIvStep21, @NonNull ImageView devaddIvStep22,
      @NonNull ImageView devaddIvStep4, @NonNull RelativeLayout devaddRlApmode,
      @NonNull RelativeLayout devaddRlConnok, @NonNull RelativeLayout devaddRlPwron,
      @NonNull LinearLayout layoutDevaddFlow) {
    this.rootView = rootView;
    this.devaddIvStep1 = devaddIvStep1;
    this.devaddIvStep2 = devaddIvStep2;
    this.devaddIvStep21 = devaddIvStep21;
    this.devaddIvStep22 = devaddIvStep22;
    this.devaddIvStep4 = devaddIvStep4;
    this.devaddRlApmode = devaddRlApmode;
    this.devaddRlConnok = devaddRlConnok;
    this.devaddRlPwron = devaddRlPwron;
    this.layoutDevaddFlow = layoutDevaddFlow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowDevaddOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout_ attributes have no parent to produce
    // layout params and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlowDevaddOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_flow_devadd_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlowDevaddOnlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookup order decides which ID is reported. If devadd_iv_step21 and devadd_rl_pwron are both
    // absent, the break happens with id set to R.id.devadd_iv_step21, and the message names only
    // that one.
    missingId: {
      id = R.id.devadd_iv_step1;
      ImageView devaddIvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (devaddIvStep1 == null) {
        break missingId;
      }

      id = R.id.devadd_iv_step2;
      ImageView devaddIvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (devaddIvStep2 == null) {
        break missingId;
      }

      id = R.id.devadd_iv_step21;
      ImageView devaddIvStep21 = ViewBindings.findChildViewById(rootView, id);
      if (devaddIvStep21 == null) {
        break missingId;
      }

      id = R.id.devadd_iv_step22;
      ImageView devaddIvStep22 = ViewBindings.findChildViewById(rootView, id);
      if (devaddIvStep22 == null) {
        break missingId;
      }

      id = R.id.devadd_iv_step4;
      ImageView devaddIvStep4 = ViewBindings.findChildViewById(rootView, id);
      if (devaddIvStep4 == null) {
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

      // Throws ClassCastException unless the root is a LinearLayout.
      LinearLayout layoutDevaddFlow = (LinearLayout) rootView;

      return new LayoutFlowDevaddOnlineBinding((LinearLayout) rootView, devaddIvStep1,
          devaddIvStep2, devaddIvStep21, devaddIvStep22, devaddIvStep4, devaddRlApmode,
          devaddRlConnok, devaddRlPwron, layoutDevaddFlow);
    }
    // getResourceName maps the stored id to its resource name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
