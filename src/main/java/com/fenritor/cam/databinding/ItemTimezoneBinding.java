/*
 * Binds the item_timezone layout: five children are found by ID below the root, and the root
 * itself is kept both as rootView and as itemChild. bind checks the children in a fixed order and
 * stops at the first missing one, throwing with its resource name. A layout change that drops or
 * renames any of these IDs therefore fails when bind runs rather than later, when a field is used.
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

public final class ItemTimezoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView icCheck;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout itemChild;

  @NonNull
  public final View middleLine;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDesc;

  private ItemTimezoneBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView icCheck, @NonNull LinearLayout itemChild, @NonNull View middleLine,
      @NonNull TextView tvCity, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icCheck = icCheck;
    this.itemChild = itemChild;
    this.middleLine = middleLine;
    this.tvCity = tvCity;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_timezone, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimezoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ic_check;
      ImageView icCheck = ViewBindings.findChildViewById(rootView, id);
      if (icCheck == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants, so the root is taken
      // by a cast instead of an ID lookup; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout itemChild = (LinearLayout) rootView;

      id = R.id.middle_line;
      View middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ItemTimezoneBinding((LinearLayout) rootView, bottomLine, icCheck, itemChild, middleLine, tvCity,
          tvDesc);
    }
    // Example: if ic_check is absent, id still holds R.id.ic_check and the message ends with that
    // ID's full resource name; middle_line and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
