/*
 * Binds the item_list_dev_add layout to typed fields: a LinearLayout root, a RelativeLayout
 * background, two texts, two images and an add Button. The inflate overloads inflate the layout
 * and pass its root to bind. bind resolves the six views by id in a fixed order and constructs the
 * binding only if all exist; otherwise it throws, naming the first absent view.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class ItemListDevAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bgItem;

  @NonNull
  public final TextView devsearchTvIp;

  @NonNull
  public final ImageView iconChoose;

  /**
   * Typed as Button; a view of another class under itemdev_btn_add makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final Button itemdevBtnAdd;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final TextView tvId;

  private ItemListDevAddBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bgItem,
      @NonNull TextView devsearchTvIp, @NonNull ImageView iconChoose,
      @NonNull Button itemdevBtnAdd, @NonNull ImageView ivItem, @NonNull TextView tvId) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.devsearchTvIp = devsearchTvIp;
    this.iconChoose = iconChoose;
    this.itemdevBtnAdd = itemdevBtnAdd;
    this.ivItem = ivItem;
    this.tvId = tvId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDevAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDevAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root rather than the parent; addView below
    // attaches it only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_list_dev_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDevAddBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before the lookup, so a break leaves id pointing at the view that was not
    // found.
    missingId: {
      id = R.id.bg_item;
      RelativeLayout bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.devsearch_tv_ip;
      TextView devsearchTvIp = ViewBindings.findChildViewById(rootView, id);
      if (devsearchTvIp == null) {
        break missingId;
      }

      id = R.id.icon_choose;
      ImageView iconChoose = ViewBindings.findChildViewById(rootView, id);
      if (iconChoose == null) {
        break missingId;
      }

      id = R.id.itemdev_btn_add;
      Button itemdevBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemdevBtnAdd == null) {
        break missingId;
      }

      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root is cast to LinearLayout, which
      // throws ClassCastException if it is another class.
      return new ItemListDevAddBinding((LinearLayout) rootView, bgItem, devsearchTvIp, iconChoose,
          itemdevBtnAdd, ivItem, tvId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
