/*
 * Wraps the layout_dev_empty view tree in a holder of final references: a RelativeLayout root
 * holding a Button, an ImageButton and a TextView. The inflate overloads create the tree and hand
 * it to bind. bind checks the three child IDs and either builds the holder or throws an exception
 * naming the missing ID.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutDevEmptyBinding implements ViewBinding {
  /**
   * Same object as devEmptyView, because bind casts the one root view into both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout devEmptyView;

  @NonNull
  public final Button devemptyBtnFirst;

  @NonNull
  public final ImageButton devemptyIbtnAdd;

  @NonNull
  public final TextView devemptyTvAdd;

  private LayoutDevEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout devEmptyView, @NonNull Button devemptyBtnFirst,
      @NonNull ImageButton devemptyIbtnAdd, @NonNull TextView devemptyTvAdd) {
    this.rootView = rootView;
    this.devEmptyView = devEmptyView;
    this.devemptyBtnFirst = devemptyBtnFirst;
    this.devemptyIbtnAdd = devemptyIbtnAdd;
    this.devemptyTvAdd = devemptyTvAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDevEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDevEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root, not parent. addView
    // attaches it when requested.
    View root = inflater.inflate(R.layout.layout_dev_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDevEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Here the root cast comes first, so a root of the wrong type throws ClassCastException
      // before any child lookup is tried.
      RelativeLayout devEmptyView = (RelativeLayout) rootView;

      // Children are checked in the order button, image button, text view, and the first absent
      // one ends the block.
      id = R.id.devempty_btn_first;
      Button devemptyBtnFirst = ViewBindings.findChildViewById(rootView, id);
      if (devemptyBtnFirst == null) {
        break missingId;
      }

      id = R.id.devempty_ibtn_add;
      ImageButton devemptyIbtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (devemptyIbtnAdd == null) {
        break missingId;
      }

      id = R.id.devempty_tv_add;
      TextView devemptyTvAdd = ViewBindings.findChildViewById(rootView, id);
      if (devemptyTvAdd == null) {
        break missingId;
      }

      return new LayoutDevEmptyBinding((RelativeLayout) rootView, devEmptyView, devemptyBtnFirst,
          devemptyIbtnAdd, devemptyTvAdd);
    }
    // When a break lands here, id holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
