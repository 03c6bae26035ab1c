/*
 * Gives typed access to the views of the item_list_check layout. inflate builds the tree from
 * R.layout.item_list_check and passes its root to bind. bind looks up bg_item, icon_check,
 * icon_item and tv_name among the root's children and wraps them, with the root, in an immutable
 * instance.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class ItemListCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final ImageView iconItem;

  @NonNull
  public final TextView tvName;

  private ItemListCheckBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgItem,
      @NonNull ImageView iconCheck, @NonNull ImageView iconItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.iconCheck = iconCheck;
    this.iconItem = iconItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is shared by both inflate paths. It can also be called on a view inflated elsewhere, as
    // long as that root is a LinearLayout holding all four IDs.
    return bind(root);
  }

  @NonNull
  public static ItemListCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first miss, and id keeps that view's ID. So a
    // layout lacking both icon_check and tv_name reports icon_check only.
    missingId: {
      id = R.id.bg_item;
      LinearLayout bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.icon_check;
      ImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.icon_item;
      ImageView iconItem = ViewBindings.findChildViewById(rootView, id);
      if (iconItem == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // bgItem comes from a search of the root's children, so it is a separate LinearLayout from
      // the root passed here. The root cast throws ClassCastException for any other type.
      return new ItemListCheckBinding((LinearLayout) rootView, bgItem, iconCheck, iconItem, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
