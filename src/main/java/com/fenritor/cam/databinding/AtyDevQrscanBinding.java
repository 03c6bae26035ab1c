/*
 * Binds the seven required children of the aty_dev_qrscan layout, plus its CoordinatorLayout root,
 * into final fields. inflate creates the tree without attaching it, adds it to parent when asked,
 * then calls bind. bind resolves ids in order from devscan_btn_wifi to subdev_ll_cfgstep3 and
 * throws a NullPointerException naming the first one absent.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.slidinglayout.SlidingLayout;

public final class AtyDevQrscanBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button devscanBtnWifi;

  @NonNull
  public final LinearLayout devscanLlScantips;

  @NonNull
  public final RelativeLayout lyAll;

  /**
   * Typed as the imported SlidingLayout, so the view under subdev_ll_cfg must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SlidingLayout subdevLlCfg;

  /**
   * The three step layouts share the LinearLayout type with devscanLlScantips, so only their
   * position in the constructor call keeps each one in the right field.
   */
  @NonNull
  public final LinearLayout subdevLlCfgstep1;

  @NonNull
  public final LinearLayout subdevLlCfgstep2;

  @NonNull
  public final LinearLayout subdevLlCfgstep3;

  private AtyDevQrscanBinding(@NonNull CoordinatorLayout rootView, @NonNull Button devscanBtnWifi,
      @NonNull LinearLayout devscanLlScantips, @NonNull RelativeLayout lyAll,
      @NonNull SlidingLayout subdevLlCfg, @NonNull LinearLayout subdevLlCfgstep1,
      @NonNull LinearLayout subdevLlCfgstep2, @NonNull LinearLayout subdevLlCfgstep3) {
    this.rootView = rootView;
    this.devscanBtnWifi = devscanBtnWifi;
    this.devscanLlScantips = devscanLlScantips;
    this.lyAll = lyAll;
    this.subdevLlCfg = subdevLlCfg;
    this.subdevLlCfgstep1 = subdevLlCfgstep1;
    this.subdevLlCfgstep2 = subdevLlCfgstep2;
    this.subdevLlCfgstep3 = subdevLlCfgstep3;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyDevQrscanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams until the tree is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyDevQrscanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aty_dev_qrscan, parent, false);
    // The tree is added before bind, so a bind failure leaves it already inside parent; parent
    // must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyDevQrscanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // One label covers all seven lookups; whichever fails first leaves its id behind for the
    // message after the block.
    missingId: {
      id = R.id.devscan_btn_wifi;
      Button devscanBtnWifi = ViewBindings.findChildViewById(rootView, id);
      if (devscanBtnWifi == null) {
        break missingId;
      }

      id = R.id.devscan_ll_scantips;
      LinearLayout devscanLlScantips = ViewBindings.findChildViewById(rootView, id);
      if (devscanLlScantips == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.subdev_ll_cfg;
      SlidingLayout subdevLlCfg = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlCfg == null) {
        break missingId;
      }

      id = R.id.subdev_ll_cfgstep1;
      LinearLayout subdevLlCfgstep1 = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlCfgstep1 == null) {
        break missingId;
      }

      id = R.id.subdev_ll_cfgstep2;
      LinearLayout subdevLlCfgstep2 = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlCfgstep2 == null) {
        break missingId;
      }

      id = R.id.subdev_ll_cfgstep3;
      LinearLayout subdevLlCfgstep3 = ViewBindings.findChildViewById(rootView, id);
      if (subdevLlCfgstep3 == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a CoordinatorLayout and runs only after
      // every child was found.
      return new AtyDevQrscanBinding((CoordinatorLayout) rootView, devscanBtnWifi, devscanLlScantips,
          lyAll, subdevLlCfg, subdevLlCfgstep1, subdevLlCfgstep2, subdevLlCfgstep3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
