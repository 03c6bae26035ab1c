/*
 * Binds a LinearLayout popup built from R.layout.view_popup: two item rows with their icons and
 * names, and the up and down menu containers with their ListViews. inflate builds the tree and
 * passes it to bind, which looks up ten children in order. bind builds the holder only when every
 * one exists; the first null lookup ends the search and is reported by resource name. The root
 * appears twice: as the private field that getRoot returns and as the public rootView field.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class ViewPopupBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same LinearLayout here and to rootView, so the two fields
   * are one object.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final LinearLayout bgItem2;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView iconItem;

  @NonNull
  public final RelativeLayout layoutDown;

  @NonNull
  public final RelativeLayout layoutUp;

  @NonNull
  public final ListView listMenusDown;

  @NonNull
  public final ListView listMenusUp;

  /**
   * Same instance as root, taken by casting the view passed to bind rather than by ID lookup; a
   * change made through either field affects the one view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  /**
   * Arguments are positional and many share a type, with four LinearLayout slots counting the two
   * root ones, so their order must match the call in bind exactly.
   */
  private ViewPopupBinding(@NonNull LinearLayout root, @NonNull LinearLayout bgItem,
      @NonNull LinearLayout bgItem2, @NonNull ImageView icon2, @NonNull ImageView iconItem,
      @NonNull RelativeLayout layoutDown, @NonNull RelativeLayout layoutUp,
      @NonNull ListView listMenusDown, @NonNull ListView listMenusUp, @NonNull LinearLayout rootView,
      @NonNull TextView tvName, @NonNull TextView tvName2) {
    this.root = root;
    this.bgItem = bgItem;
    this.bgItem2 = bgItem2;
    this.icon2 = icon2;
    this.iconItem = iconItem;
    this.layoutDown = layoutDown;
    this.layoutUp = layoutUp;
    this.listMenusDown = listMenusDown;
    this.listMenusUp = listMenusUp;
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvName2 = tvName2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added to parent below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it names the view just found missing.
    int id;
    missingId: {
      id = R.id.bg_item;
      LinearLayout bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.bg_item_2;
      LinearLayout bgItem2 = ViewBindings.findChildViewById(rootView, id);
      if (bgItem2 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_item;
      ImageView iconItem = ViewBindings.findChildViewById(rootView, id);
      if (iconItem == null) {
        break missingId;
      }

      id = R.id.layout_down;
      RelativeLayout layoutDown = ViewBindings.findChildViewById(rootView, id);
      if (layoutDown == null) {
        break missingId;
      }

      id = R.id.layout_up;
      RelativeLayout layoutUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutUp == null) {
        break missingId;
      }

      id = R.id.list_menus_down;
      ListView listMenusDown = ViewBindings.findChildViewById(rootView, id);
      if (listMenusDown == null) {
        break missingId;
      }

      id = R.id.list_menus_up;
      ListView listMenusUp = ViewBindings.findChildViewById(rootView, id);
      if (listMenusUp == null) {
        break missingId;
      }

      // Named rootView2 because the parameter already uses rootView in this scope. It is the root
      // itself, cast rather than searched for, since findChildViewById does not match the view it
      // starts from.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      // The first argument is cast again from rootView, so root and rootView2 end up as the same
      // LinearLayout.
      return new ViewPopupBinding((LinearLayout) rootView, bgItem, bgItem2, icon2, iconItem,
          layoutDown, layoutUp, listMenusDown, listMenusUp, rootView2, tvName, tvName2);
    }
    // For example, a layout that has every view except list_menus_up passes seven checks and
    // reports list_menus_up, and the lookups after it are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
