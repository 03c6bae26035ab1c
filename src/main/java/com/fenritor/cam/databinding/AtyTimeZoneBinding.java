/*
 * Binds the aty_time_zone layout to an object holding its root CoordinatorLayout, a ListView and a
 * SlidingLayout. Both inflate methods pass the new root to bind. bind looks up list_zone and then
 * ly_all, and throws a NullPointerException naming the first ID that is missing.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.slidinglayout.SlidingLayout;

public final class AtyTimeZoneBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListView listZone;

  /**
   * Here ly_all is a SlidingLayout, while the subdevice binding maps the same ID name to a
   * RelativeLayout. Each binding must be used only with its own layout.
   */
  @NonNull
  public final SlidingLayout lyAll;

  private AtyTimeZoneBinding(@NonNull CoordinatorLayout rootView, @NonNull ListView listZone,
      @NonNull SlidingLayout lyAll) {
    this.rootView = rootView;
    this.listZone = listZone;
    this.lyAll = lyAll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aty_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyTimeZoneBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.list_zone;
      ListView listZone = ViewBindings.findChildViewById(rootView, id);
      if (listZone == null) {
        break missingId;
      }

      id = R.id.ly_all;
      SlidingLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after both lookups succeed, so a root of the
      // wrong class surfaces here as ClassCastException.
      return new AtyTimeZoneBinding((CoordinatorLayout) rootView, listZone, lyAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
