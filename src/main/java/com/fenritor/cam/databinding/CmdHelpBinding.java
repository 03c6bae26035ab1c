/*
 * Gives typed access to the views of the cmd_help layout. Both inflate overloads build the tree
 * from R.layout.cmd_help and pass its root to bind. bind finds the WebView, the LinearLayout and
 * the three TextViews by ID and wraps them, with the root, in one immutable instance. The root
 * must be a CoordinatorLayout, and it serves both as getRoot and as snackbarContainer.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class CmdHelpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final WebView helpWeb;

  @NonNull
  public final LinearLayout lyAll;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by
   * looking up a child.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final TextView textBeginLoading;

  @NonNull
  public final TextView textEndLoading;

  @NonNull
  public final TextView textLoading;

  private CmdHelpBinding(@NonNull CoordinatorLayout rootView, @NonNull WebView helpWeb,
      @NonNull LinearLayout lyAll, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull TextView textBeginLoading, @NonNull TextView textEndLoading,
      @NonNull TextView textLoading) {
    this.rootView = rootView;
    this.helpWeb = helpWeb;
    this.lyAll = lyAll;
    this.snackbarContainer = snackbarContainer;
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
  public static CmdHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmdHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used here only to build the root's layout params and is not attached
    // to. The root is added by addView below only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.cmd_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmdHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed. For
    // example, if help_web is found but ly_all is not, the message names ly_all and the later
    // views are never searched.
    missingId: {
      id = R.id.help_web;
      WebView helpWeb = ViewBindings.findChildViewById(rootView, id);
      if (helpWeb == null) {
        break missingId;
      }

      id = R.id.ly_all;
      LinearLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root passed to bind is a CoordinatorLayout.
      CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView;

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

      return new CmdHelpBinding((CoordinatorLayout) rootView, helpWeb, lyAll, snackbarContainer,
          textBeginLoading, textEndLoading, textLoading);
    }
    // Turns the stored numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
