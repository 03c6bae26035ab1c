/*
 * Holds typed references to the views of the lyt_ctrl_lds_top layout, so callers can reach them
 * without looking each one up again. Both inflate overloads inflate the layout and pass its root
 * to bind. bind finds each child by ID in a fixed order and calls the private constructor only
 * after every lookup has succeeded, so every public field is non-null on any instance. If a child
 * is absent, bind throws instead of returning and names the first missing ID. The root view is
 * reachable two ways, through getRoot and through lytCtrlLdsTop, and both refer to the same
 * object.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LytCtrlLdsTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ldsIvCap;

  @NonNull
  public final ImageView ldsIvDevrvs;

  @NonNull
  public final ImageView ldsIvIrled;

  @NonNull
  public final ImageView ldsIvLcamsw;

  @NonNull
  public final ImageView ldsIvPcamsw;

  @NonNull
  public final ImageView ldsIvRec;

  @NonNull
  public final RelativeLayout ldsRlCap;

  @NonNull
  public final RelativeLayout ldsRlDevrvs;

  @NonNull
  public final RelativeLayout ldsRlIrled;

  @NonNull
  public final RelativeLayout ldsRlLcamsw;

  @NonNull
  public final RelativeLayout ldsRlPcamsw;

  @NonNull
  public final RelativeLayout ldsRlRec;

  @NonNull
  public final ImageView line;

  /**
   * Same RelativeLayout object as rootView, because bind casts the root itself instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout lytCtrlLdsTop;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LytCtrlLdsTopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ldsIvCap,
      @NonNull ImageView ldsIvDevrvs, @NonNull ImageView ldsIvIrled, @NonNull ImageView ldsIvLcamsw,
      @NonNull ImageView ldsIvPcamsw, @NonNull ImageView ldsIvRec, @NonNull RelativeLayout ldsRlCap,
      @NonNull RelativeLayout ldsRlDevrvs, @NonNull RelativeLayout ldsRlIrled,
      @NonNull RelativeLayout ldsRlLcamsw, @NonNull RelativeLayout ldsRlPcamsw,
      @NonNull RelativeLayout ldsRlRec, @NonNull ImageView line,
      @NonNull RelativeLayout lytCtrlLdsTop) {
    this.rootView = rootView;
    this.ldsIvCap = ldsIvCap;
    this.ldsIvDevrvs = ldsIvDevrvs;
    this.ldsIvIrled = ldsIvIrled;
    this.ldsIvLcamsw = ldsIvLcamsw;
    this.ldsIvPcamsw = ldsIvPcamsw;
    this.ldsIvRec = ldsIvRec;
    this.ldsRlCap = ldsRlCap;
    this.ldsRlDevrvs = ldsRlDevrvs;
    this.ldsRlIrled = ldsRlIrled;
    this.ldsRlLcamsw = ldsRlLcamsw;
    this.ldsRlPcamsw = ldsRlPcamsw;
    this.ldsRlRec = ldsRlRec;
    this.line = line;
    this.lytCtrlLdsTop = lytCtrlLdsTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LytCtrlLdsTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater makes no LayoutParams for the root from its layout_ attributes,
    // and the caller must add the view to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LytCtrlLdsTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, which bind
    // needs for its cast. Parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.lyt_ctrl_lds_top, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LytCtrlLdsTopBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id always holds the ID of the current lookup, so after a break it names the child that
      // failed. For example, if lds_iv_cap and lds_iv_devrvs are found but lds_iv_irled is not,
      // the message ends in ":id/lds_iv_irled" and the later children are never looked up.
      id = R.id.lds_iv_cap;
      // findChildViewById searches beneath the root, not the root itself, which is why the root is
      // cast below instead of looked up.
      ImageView ldsIvCap = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvCap == null) {
        break missingId;
      }

      id = R.id.lds_iv_devrvs;
      ImageView ldsIvDevrvs = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvDevrvs == null) {
        break missingId;
      }

      id = R.id.lds_iv_irled;
      ImageView ldsIvIrled = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvIrled == null) {
        break missingId;
      }

      id = R.id.lds_iv_lcamsw;
      ImageView ldsIvLcamsw = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvLcamsw == null) {
        break missingId;
      }

      id = R.id.lds_iv_pcamsw;
      ImageView ldsIvPcamsw = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvPcamsw == null) {
        break missingId;
      }

      id = R.id.lds_iv_rec;
      ImageView ldsIvRec = ViewBindings.findChildViewById(rootView, id);
      if (ldsIvRec == null) {
        break missingId;
      }

      id = R.id.lds_rl_cap;
      RelativeLayout ldsRlCap = ViewBindings.findChildViewById(rootView, id);
      if (ldsRlCap == null) {
        break missingId;
      }

      id = R.id.lds_rl_devrvs;
      RelativeLayout ldsRlDevrvs = ViewBindings.findChildViewById(rootView, id);
      if (ldsRlDevrvs == null) {
        break missingId;
      }

      id = R.id.lds_rl_irled;
      RelativeLayout ldsRlIrled = ViewBindings.findChildViewById(rootView, id);
      if (ldsRlIrled == null) {
        break missingId;
      }

      id = R.id.lds_rl_lcamsw;
      RelativeLayout ldsRlLcamsw = ViewBindings.findChildViewById(rootView, id);
      if (ldsRlLcamsw == null) {
        break missingId;
      }

      id = R.id.lds_rl_pcamsw;
      RelativeLayout ldsRlPcamsw = ViewBindings.findChildViewById(rootView, id);
      if (ldsRlPcamsw == null) {
        break missingId;
      }

      id = R.id.lds_rl_rec;
      RelativeLayout ldsRlRec = ViewBindings.findChildViewById(rootView, id);
      if (ldsRlRec == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast comes after all the lookups. A missing child is therefore reported first, and a
      // root of the wrong type surfaces as ClassCastException only when every child is present.
      RelativeLayout lytCtrlLdsTop = (RelativeLayout) rootView;

      return new LytCtrlLdsTopBinding((RelativeLayout) rootView, ldsIvCap, ldsIvDevrvs, ldsIvIrled,
          ldsIvLcamsw, ldsIvPcamsw, ldsIvRec, ldsRlCap, ldsRlDevrvs, ldsRlIrled, ldsRlLcamsw,
          ldsRlPcamsw, ldsRlRec, line, lytCtrlLdsTop);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a
    // "package:type/entry" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
