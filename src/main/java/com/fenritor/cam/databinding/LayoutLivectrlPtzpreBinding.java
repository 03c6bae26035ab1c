/*
 * Binds the eight image views of the layout_livectrl_ptzpre layout, plus its LinearLayout root, to
 * non-null final fields. The inflate overloads inflate the layout, optionally add it to a parent,
 * and pass the root to bind. bind can also be called on a tree that was inflated elsewhere. It
 * looks up the eight ids in a fixed order, throws on the first absent one, and only then calls the
 * private constructor, so a returned instance has no null fields.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutLivectrlPtzpreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView livePtzGorec;

  @NonNull
  public final ImageView livePtzP1;

  @NonNull
  public final ImageView livePtzP2;

  @NonNull
  public final ImageView livePtzP3;

  @NonNull
  public final ImageView livePtzP4;

  @NonNull
  public final ImageView livePtzP5;

  @NonNull
  public final ImageView livePtzP6;

  @NonNull
  public final ImageView livePtzPreset;

  @NonNull
  public final LinearLayout llPtzPre;

  /**
   * Private; only bind calls it, after all eight lookups have succeeded.
   */
  private LayoutLivectrlPtzpreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView livePtzGorec, @NonNull ImageView livePtzP1, @NonNull ImageView livePtzP2,
      @NonNull ImageView livePtzP3, @NonNull ImageView livePtzP4, @NonNull ImageView livePtzP5,
      @NonNull ImageView livePtzP6, @NonNull ImageView livePtzPreset, @NonNull LinearLayout llPtzPre) {
    this.rootView = rootView;
    this.livePtzGorec = livePtzGorec;
    this.livePtzP1 = livePtzP1;
    this.livePtzP2 = livePtzP2;
    this.livePtzP3 = livePtzP3;
    this.livePtzP4 = livePtzP4;
    this.livePtzP5 = livePtzP5;
    this.livePtzP6 = livePtzP6;
    this.livePtzPreset = livePtzPreset;
    this.llPtzPre = llPtzPre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLivectrlPtzpreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLivectrlPtzpreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for LayoutParams; attachToParent is honoured by the
    // addView below, not by the inflater.
    View root = inflater.inflate(R.layout.layout_livectrl_ptzpre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivectrlPtzpreBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out here with id naming that view; the return inside runs only
    // after all eight views were found.
    missingId: {
      id = R.id.live_ptz_gorec;
      ImageView livePtzGorec = ViewBindings.findChildViewById(rootView, id);
      if (livePtzGorec == null) {
        break missingId;
      }

      id = R.id.live_ptz_p1;
      ImageView livePtzP1 = ViewBindings.findChildViewById(rootView, id);
      if (livePtzP1 == null) {
        break missingId;
      }

      id = R.id.live_ptz_p2;
      ImageView livePtzP2 = ViewBindings.findChildViewById(rootView, id);
      if (livePtzP2 == null) {
        break missingId;
      }

      id = R.id.live_ptz_p3;
      ImageView livePtzP3 = ViewBindings.findChildViewById(rootView, id);
      if (livePtzP3 == null) {
        break missingId;
      }

      id = R.id.live_ptz_p4;
      ImageView livePtzP4 = ViewBindings.findChildViewById(rootView, id);
      if (livePtzP4 == null) {
        break missingId;
      }

      id = R.id.live_ptz_p5;
      ImageView livePtzP5 = ViewBindings.findChildViewById(rootView, id);
      if (livePtzP5 == null) {
        break missingId;
      }

      id = R.id.live_ptz_p6;
      ImageView livePtzP6 = ViewBindings.findChildViewById(rootView, id);
      if (livePtzP6 == null) {
        break missingId;
      }

      id = R.id.live_ptz_preset;
      ImageView livePtzPreset = ViewBindings.findChildViewById(rootView, id);
      if (livePtzPreset == null) {
        break missingId;
      }

      // Cast rather than looked up, because the lookup helper searches only below rootView; a root
      // that is not a LinearLayout makes this throw ClassCastException.
      LinearLayout llPtzPre = (LinearLayout) rootView;

      return new LayoutLivectrlPtzpreBinding((LinearLayout) rootView, livePtzGorec, livePtzP1,
          livePtzP2, livePtzP3, livePtzP4, livePtzP5, livePtzP6, livePtzPreset, llPtzPre);
    }
    // Turns the int id into its resource name, so the message shows a name ending in, for example,
    // id/live_ptz_p4 instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
