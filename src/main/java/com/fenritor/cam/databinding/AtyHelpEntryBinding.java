/*
 * Binds the aty_help_entry layout's four required child views to typed fields, either through
 * inflate or directly through bind on an existing tree. bind returns a binding only when all four
 * views are present and otherwise throws a NullPointerException naming the first missing id.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class AtyHelpEntryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final LinearLayout helpLlItem;

  @NonNull
  public final ListView helpLv;

  @NonNull
  public final RelativeLayout lyAll;

  /**
   * Private, and called only after bind has found all four views.
   */
  private AtyHelpEntryBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adlayout,
      @NonNull LinearLayout helpLlItem, @NonNull ListView helpLv, @NonNull RelativeLayout lyAll) {
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.helpLlItem = helpLlItem;
    this.helpLv = helpLv;
    this.lyAll = lyAll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyHelpEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyHelpEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent, when given, only provides layout params.
    // Attaching is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.aty_help_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyHelpEntryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // adlayout is checked first, so if both it and help_lv are absent, only adlayout is
      // reported.
      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.help_ll_item;
      LinearLayout helpLlItem = ViewBindings.findChildViewById(rootView, id);
      if (helpLlItem == null) {
        break missingId;
      }

      id = R.id.help_lv;
      ListView helpLv = ViewBindings.findChildViewById(rootView, id);
      if (helpLv == null) {
        break missingId;
      }

      // ly_all is bound as a RelativeLayout here. The element with that id in this layout must be
      // one, or the assignment throws a ClassCastException.
      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      return new AtyHelpEntryBinding((CoordinatorLayout) rootView, adlayout, helpLlItem, helpLv,
          lyAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
