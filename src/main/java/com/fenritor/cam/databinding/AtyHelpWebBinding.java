/*
 * Binds the aty_help_web layout, whose required views include a WebView and three TextViews, to
 * final fields. inflate loads the layout with its root detached and passes that root to bind. bind
 * finds each id in turn and throws a NullPointerException naming the first one missing, so built
 * instances hold no null views.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class AtyHelpWebBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout helpLlWeb;

  /**
   * The view with id help_web must be a WebView or a subclass, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final WebView helpWeb;

  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final TextView textBeginLoading;

  @NonNull
  public final TextView textEndLoading;

  @NonNull
  public final TextView textLoading;

  private AtyHelpWebBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout helpLlWeb,
      @NonNull WebView helpWeb, @NonNull RelativeLayout lyAll, @NonNull TextView textBeginLoading,
      @NonNull TextView textEndLoading, @NonNull TextView textLoading) {
    this.rootView = rootView;
    this.helpLlWeb = helpLlWeb;
    this.helpWeb = helpWeb;
    this.lyAll = lyAll;
    this.textBeginLoading = textBeginLoading;
    this.textEndLoading = textEndLoading;
    this.textLoading = textLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyHelpWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyHelpWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind; the parent
    // only supplies layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.aty_help_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyHelpWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw with id set to that view's id; lookups run in the order
    // shown, so when both text_beginLoading and text_endLoading are absent, text_beginLoading is
    // reported.
    missingId: {
      id = R.id.help_ll_web;
      LinearLayout helpLlWeb = ViewBindings.findChildViewById(rootView, id);
      if (helpLlWeb == null) {
        break missingId;
      }

      id = R.id.help_web;
      WebView helpWeb = ViewBindings.findChildViewById(rootView, id);
      if (helpWeb == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.text_beginLoading;
      TextView textBeginLoading = ViewBindings.findChildViewById(rootView, id);
      if (textBeginLoading == null) {
        break missingId;
      }

      id = R.id.text_endLoading;
      TextView textEndLoading = ViewBindings.findChildViewById(rootView, id);
      if (textEndLoading == null) {
        break missingId;
      }

      id = R.id.text_Loading;
      TextView textLoading = ViewBindings.findChildViewById(rootView, id);
      if (textLoading == null) {
        break missingId;
      }

      // The root cast needs the layout root to be a CoordinatorLayout, matching getRoot's return
      // type.
      return new AtyHelpWebBinding((CoordinatorLayout) rootView, helpLlWeb, helpWeb, lyAll,
          textBeginLoading, textEndLoading, textLoading);
    }
    // getResourceName gives package:type/entry form, for example a name ending in id/text_Loading
    // when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
