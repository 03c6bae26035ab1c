/*
 * Binds the item_list_file layout to typed fields for its LinearLayout root and eight child views:
 * a background, a CheckBox with its container llChk, an image and four texts. inflate creates the
 * layout and passes its root to bind. bind finds each view by id in the listed order and builds
 * the binding only when none is missing. The first absent view ends the search and is named in a
 * NullPointerException.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class ItemListFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgItem;

  /**
   * A CheckBox, unlike the ImageView chkLabel in the event and video rows; bind assigns the lookup
   * result to this type, so another view class under chk_file throws ClassCastException.
   */
  @NonNull
  public final CheckBox chkFile;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final LinearLayout llChk;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  /**
   * Private and reached only from bind, after all eight lookups succeeded.
   */
  private ItemListFileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgItem,
      @NonNull CheckBox chkFile, @NonNull ImageView ivItem, @NonNull LinearLayout llChk,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvSize,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.chkFile = chkFile;
    this.ivItem = ivItem;
    this.llChk = llChk;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching; the three-argument form is needed to get layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; any
    // attaching is done by addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_list_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFileBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks here with id naming that view; for example, with tv_size
    // absent the search stops there and tv_time is never looked up.
    missingId: {
      id = R.id.bg_item;
      LinearLayout bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.chk_file;
      CheckBox chkFile = ViewBindings.findChildViewById(rootView, id);
      if (chkFile == null) {
        break missingId;
      }

      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.ll_chk;
      LinearLayout llChk = ViewBindings.findChildViewById(rootView, id);
      if (llChk == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemListFileBinding((LinearLayout) rootView, bgItem, chkFile, ivItem, llChk,
          tvDate, tvName, tvSize, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
