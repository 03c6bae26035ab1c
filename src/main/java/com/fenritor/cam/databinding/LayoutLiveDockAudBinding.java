/*
 * Binds the views of the layout_live_dock_aud layout to typed fields, so callers can reach them
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up eight child views by ID, casts the root to LinearLayout and passes
 * everything to the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. Every field is final and set once, so a binding never changes after it is built.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutLiveDockAudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dockaudFlSpk;

  @NonNull
  public final ImageView dockaudIvMic;

  @NonNull
  public final ImageView dockaudIvSpk;

  @NonNull
  public final AppCompatSeekBar dockaudSkMic;

  @NonNull
  public final AppCompatSeekBar dockaudSkSpk;

  @NonNull
  public final TextView dockaudTvMic;

  @NonNull
  public final TextView dockaudTvSpk;

  @NonNull
  public final RelativeLayout dockimgLlBright;

  /**
   * Holds the same LinearLayout object as rootView, because bind passes the cast root for both
   * arguments.
   */
  @NonNull
  public final LinearLayout layoutLiveDockAud;

  /**
   * Private, so bind is the only place instances are made, and only after every required view was
   * found.
   */
  private LayoutLiveDockAudBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dockaudFlSpk, @NonNull ImageView dockaudIvMic,
      @NonNull ImageView dockaudIvSpk, @NonNull AppCompatSeekBar dockaudSkMic,
      @NonNull AppCompatSeekBar dockaudSkSpk, @NonNull TextView dockaudTvMic,
      @NonNull TextView dockaudTvSpk, @NonNull RelativeLayout dockimgLlBright,
      @NonNull LinearLayout layoutLiveDockAud) {
    this.rootView = rootView;
    this.dockaudFlSpk = dockaudFlSpk;
    this.dockaudIvMic = dockaudIvMic;
    this.dockaudIvSpk = dockaudIvSpk;
    this.dockaudSkMic = dockaudSkMic;
    this.dockaudSkSpk = dockaudSkSpk;
    this.dockaudTvMic = dockaudTvMic;
    this.dockaudTvSpk = dockaudTvSpk;
    this.dockimgLlBright = dockimgLlBright;
    this.layoutLiveDockAud = layoutLiveDockAud;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveDockAudBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's own layout_ attributes have no parent to be resolved
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveDockAudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true; the view is added
    // below instead. That way the inflater always returns the layout root rather than the parent.
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_live_dock_aud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveDockAudBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup. When a lookup returns null and breaks out of this
    // block, id still names the missing view, and control skips the return to reach the throw.
    // Lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.dockaud_fl_spk;
      RelativeLayout dockaudFlSpk = ViewBindings.findChildViewById(rootView, id);
      if (dockaudFlSpk == null) {
        break missingId;
      }

      id = R.id.dockaud_iv_mic;
      ImageView dockaudIvMic = ViewBindings.findChildViewById(rootView, id);
      if (dockaudIvMic == null) {
        break missingId;
      }

      id = R.id.dockaud_iv_spk;
      ImageView dockaudIvSpk = ViewBindings.findChildViewById(rootView, id);
      if (dockaudIvSpk == null) {
        break missingId;
      }

      id = R.id.dockaud_sk_mic;
      AppCompatSeekBar dockaudSkMic = ViewBindings.findChildViewById(rootView, id);
      if (dockaudSkMic == null) {
        break missingId;
      }

      id = R.id.dockaud_sk_spk;
      AppCompatSeekBar dockaudSkSpk = ViewBindings.findChildViewById(rootView, id);
      if (dockaudSkSpk == null) {
        break missingId;
      }

      id = R.id.dockaud_tv_mic;
      TextView dockaudTvMic = ViewBindings.findChildViewById(rootView, id);
      if (dockaudTvMic == null) {
        break missingId;
      }

      id = R.id.dockaud_tv_spk;
      TextView dockaudTvSpk = ViewBindings.findChildViewById(rootView, id);
      if (dockaudTvSpk == null) {
        break missingId;
      }

      id = R.id.dockimg_ll_bright;
      RelativeLayout dockimgLlBright = ViewBindings.findChildViewById(rootView, id);
      if (dockimgLlBright == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout layoutLiveDockAud = (LinearLayout) rootView;

      return new LayoutLiveDockAudBinding((LinearLayout) rootView, dockaudFlSpk, dockaudIvMic,
          dockaudIvSpk, dockaudSkMic, dockaudSkSpk, dockaudTvMic, dockaudTvSpk, dockimgLlBright,
          layoutLiveDockAud);
    }
    // getResourceName turns the int ID into a readable name of the form package:id/entry. For
    // example, if dockaud_sk_spk were absent, the message would end in ":id/dockaud_sk_spk".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
