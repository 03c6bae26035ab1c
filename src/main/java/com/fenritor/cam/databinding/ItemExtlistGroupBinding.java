/*
 * Binds the item_extlist_group layout, whose root is a LinearLayout, to typed view fields. inflate
 * creates the layout and passes its root to bind. bind resolves each id below that root in order
 * and either builds the binding or throws an exception naming the first id it cannot find.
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

public final class ItemExtlistGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTcount;

  /**
   * Private; instances come only from bind, after each view has been checked for null.
   */
  private ItemExtlistGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivExpand, @NonNull RelativeLayout lyAll, @NonNull TextView tvDate,
      @NonNull TextView tvTcount) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivExpand = ivExpand;
    this.lyAll = lyAll;
    this.tvDate = tvDate;
    this.tvTcount = tvTcount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtlistGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtlistGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root stays the layout's own top view. When attachToParent is
    // true, the next step adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_extlist_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtlistGroupBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved. After an early exit it names the view that was not found.
    int id;
    // Each failed lookup breaks out to the exception after this block. Only a run with all views
    // present reaches the return.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_tcount;
      TextView tvTcount = ViewBindings.findChildViewById(rootView, id);
      if (tvTcount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemExtlistGroupBinding((LinearLayout) rootView, ivCheck, ivExpand, lyAll, tvDate,
          tvTcount);
    }
    // getResourceName gives the package:id/name form of the missing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
