/*
 * Binds the aty_choose_add_mode layout, whose only required child view is adlayout, to a small
 * typed object. The inflate methods inflate that layout and call bind, which looks up adlayout. If
 * adlayout is absent, bind throws a NullPointerException naming its ID; otherwise it wraps the
 * view together with the root, cast to CoordinatorLayout.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class AtyChooseAddModeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adlayout;

  private AtyChooseAddModeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adlayout) {
    this.rootView = rootView;
    this.adlayout = adlayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyChooseAddModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyChooseAddModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView below attaches the view when
    // attachToParent is true, so a parent is required in that case.
    View root = inflater.inflate(R.layout.aty_choose_add_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyChooseAddModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      return new AtyChooseAddModeBinding((CoordinatorLayout) rootView, adlayout);
    }
    // Reached only when adlayout was not found, so id here is always R.id.adlayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
