/*
 * Binds the item_list_choose layout, a LinearLayout root with a background container, two icons
 * and a name text, to typed fields. Both inflate overloads end in bind, which looks each view up
 * by id and either returns a complete binding or throws for the first view missing.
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

public final class ItemListChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * R.id.bg_item is one id shared across layouts; here it must be a LinearLayout, while the video
   * and device rows bind a different class under the same id.
   */
  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final ImageView iconChoose;

  @NonNull
  public final ImageView iconItem;

  @NonNull
  public final TextView tvName;

  private ItemListChooseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgItem,
      @NonNull ImageView iconChoose, @NonNull ImageView iconItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.iconChoose = iconChoose;
    this.iconItem = iconItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so layout_ attributes on the root element do not become layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListChooseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null; id then still names that view for the
    // message built after the block.
    missingId: {
      id = R.id.bg_item;
      LinearLayout bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.icon_choose;
      ImageView iconChoose = ViewBindings.findChildViewById(rootView, id);
      if (iconChoose == null) {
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

      return new ItemListChooseBinding((LinearLayout) rootView, bgItem, iconChoose, iconItem,
          tvName);
    }
    // getResourceName turns the failing id into a package:id/name string that is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
