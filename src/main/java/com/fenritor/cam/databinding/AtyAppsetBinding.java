/*
 * Holds typed references to the views of the aty_appset layout, so callers need no findViewById
 * calls. Both inflate methods inflate that layout and pass the root to bind. bind looks up six
 * required child views by ID in a fixed order and builds the binding only when all six are found.
 * If any is missing, it throws an exception that names the first missing ID. The root must be a
 * CoordinatorLayout, because bind casts it and getRoot returns it.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.slidinglayout.SlidingLayout;
import com.belrovo.framework.tableview.UITableView;

public final class AtyAppsetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final Button appsetBtnClean;

  @NonNull
  public final LinearLayout appsetLlTtips;

  @NonNull
  public final SlidingLayout appsetSld;

  @NonNull
  public final UITableView appsetTbAppset;

  @NonNull
  public final RelativeLayout lyAll;

  /**
   * Private, so bind is the only way to get an instance; each field is assigned once here and
   * never changes.
   */
  private AtyAppsetBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adlayout,
      @NonNull Button appsetBtnClean, @NonNull LinearLayout appsetLlTtips,
      @NonNull SlidingLayout appsetSld, @NonNull UITableView appsetTbAppset,
      @NonNull RelativeLayout lyAll) {
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.appsetBtnClean = appsetBtnClean;
    this.appsetLlTtips = appsetLlTtips;
    this.appsetSld = appsetSld;
    this.appsetTbAppset = appsetTbAppset;
    this.lyAll = lyAll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyAppsetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a parent and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyAppsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching; addView below attaches only when asked, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.aty_appset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyAppsetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before the lookup, so a break leaves id naming the first
    // missing view; with appset_btn_clean and ly_all both absent, the error names
    // appset_btn_clean.
    missingId: {
      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.appset_btn_clean;
      Button appsetBtnClean = ViewBindings.findChildViewById(rootView, id);
      if (appsetBtnClean == null) {
        break missingId;
      }

      id = R.id.appset_ll_ttips;
      LinearLayout appsetLlTtips = ViewBindings.findChildViewById(rootView, id);
      if (appsetLlTtips == null) {
        break missingId;
      }

      id = R.id.appset_sld;
      SlidingLayout appsetSld = ViewBindings.findChildViewById(rootView, id);
      if (appsetSld == null) {
        break missingId;
      }

      id = R.id.appset_tb_appset;
      UITableView appsetTbAppset = ViewBindings.findChildViewById(rootView, id);
      if (appsetTbAppset == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      return new AtyAppsetBinding((CoordinatorLayout) rootView, adlayout, appsetBtnClean,
          appsetLlTtips, appsetSld, appsetTbAppset, lyAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
