/*
 * Typed handle to the aty_dev_access_mode layout. inflate creates the layout and passes its root
 * to bind, which finds the three child views by id and stores them. If one is absent, bind throws
 * a NullPointerException naming the first id it could not find.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.tableview.UITableView;

public final class AtyDevAccessModeBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final LinearLayout lyAll;

  public final UITableView tb02;

  public final UITableView tbDevAccess;

  /**
   * Only bind calls this constructor, so every field is non-null once an instance exists.
   */
  private AtyDevAccessModeBinding(CoordinatorLayout rootView, LinearLayout lyAll,
      UITableView tb02, UITableView tbDevAccess) {
    this.rootView = rootView;
    this.lyAll = lyAll;
    this.tb02 = tb02;
    this.tbDevAccess = tbDevAccess;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AtyDevAccessModeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AtyDevAccessModeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and the root is attached by hand below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.aty_dev_access_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AtyDevAccessModeBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.ly_all;
      LinearLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.tb_02;
      UITableView tb02 = ViewBindings.findChildViewById(rootView, id);
      if (tb02 == null) {
        break missingId;
      }

      id = R.id.tb_dev_access;
      UITableView tbDevAccess = ViewBindings.findChildViewById(rootView, id);
      if (tbDevAccess == null) {
        break missingId;
      }

      // The root is not looked up. It must be a CoordinatorLayout, or the cast throws
      // ClassCastException.
      return new AtyDevAccessModeBinding((CoordinatorLayout) rootView, lyAll, tb02, tbDevAccess);
    }
    // On failure, id is the first missing id in the order ly_all, tb_02, tb_dev_access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
