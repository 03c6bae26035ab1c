/*
 * Holds typed references to the answer, hang-up and unlock controls of a RelativeLayout call view
 * built from R.layout.port_bell_answer_hangup. The inflate overloads create the view tree and hand
 * it to bind. bind resolves eight descendants in a fixed order and constructs the holder only when
 * all of them are found; otherwise it throws for the first one missing. All fields are final, so
 * after construction they keep pointing at the tree that was given to bind.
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

public final class PortBellAnswerHangupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root itself, the same instance that getRoot returns. bind takes it by cast, not by
   * ID lookup.
   */
  @NonNull
  public final RelativeLayout callView;

  @NonNull
  public final ImageView ivPortBellAnswer;

  @NonNull
  public final ImageView ivPortBellHangup;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final LinearLayout lyAnswer;

  @NonNull
  public final LinearLayout lyUnlock;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvHangup;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PortBellAnswerHangupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout callView, @NonNull ImageView ivPortBellAnswer,
      @NonNull ImageView ivPortBellHangup, @NonNull ImageView ivUnlock,
      @NonNull LinearLayout lyAnswer, @NonNull LinearLayout lyUnlock, @NonNull TextView tvAnswer,
      @NonNull TextView tvHangup, @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.callView = callView;
    this.ivPortBellAnswer = ivPortBellAnswer;
    this.ivPortBellHangup = ivPortBellHangup;
    this.ivUnlock = ivUnlock;
    this.lyAnswer = lyAnswer;
    this.lyUnlock = lyUnlock;
    this.tvAnswer = tvAnswer;
    this.tvHangup = tvHangup;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortBellAnswerHangupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params; the caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortBellAnswerHangupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.port_bell_answer_hangup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortBellAnswerHangupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first because findChildViewById searches only below rootView, so the root
      // cannot be found by its own ID. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout callView = (RelativeLayout) rootView;

      // The order of lookups decides which ID is reported when several are missing:
      // iv_port_bell_answer is checked first and tv_unlock last.
      id = R.id.iv_port_bell_answer;
      ImageView ivPortBellAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivPortBellAnswer == null) {
        break missingId;
      }

      id = R.id.iv_port_bell_hangup;
      ImageView ivPortBellHangup = ViewBindings.findChildViewById(rootView, id);
      if (ivPortBellHangup == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      ImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.ly_answer;
      LinearLayout lyAnswer = ViewBindings.findChildViewById(rootView, id);
      if (lyAnswer == null) {
        break missingId;
      }

      id = R.id.ly_unlock;
      LinearLayout lyUnlock = ViewBindings.findChildViewById(rootView, id);
      if (lyUnlock == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_hangup;
      TextView tvHangup = ViewBindings.findChildViewById(rootView, id);
      if (tvHangup == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      return new PortBellAnswerHangupBinding((RelativeLayout) rootView, callView, ivPortBellAnswer,
          ivPortBellHangup, ivUnlock, lyAnswer, lyUnlock, tvAnswer, tvHangup, tvUnlock);
    }
    // Reached only through a break. id then holds the view whose lookup returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
