/*
 * Binds the itm_lst_wif layout, whose root is a LinearLayout, to three child views found by ID:
 * one ImageView and two TextViews. Callers either inflate a fresh view or pass an already inflated
 * one to bind. Both paths return the same kind of holder, and every field of a returned holder is
 * non-null.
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

public final class ItmLstWifBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemwifiIvCrntsignal;

  @NonNull
  public final TextView itemwifiTvCrntsignal;

  @NonNull
  public final TextView itemwifiTvSsid;

  /**
   * Private, so instances come only from bind, which checks every argument for null first.
   */
  private ItmLstWifBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemwifiIvCrntsignal, @NonNull TextView itemwifiTvCrntsignal,
      @NonNull TextView itemwifiTvSsid) {
    this.rootView = rootView;
    this.itemwifiIvCrntsignal = itemwifiIvCrntsignal;
    this.itemwifiTvCrntsignal = itemwifiTvCrntsignal;
    this.itemwifiTvSsid = itemwifiTvSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItmLstWifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItmLstWifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, then added with addView, so the view gets layout
    // params from the parent and is added to it exactly once.
    View root = inflater.inflate(R.layout.itm_lst_wif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItmLstWifBinding bind(@NonNull View rootView) {
    int id;
    // The IDs are checked in field order; the first null lookup jumps past the return to the
    // throw, with id still set to that lookup's ID.
    missingId: {
      id = R.id.itemwifi_iv_crntsignal;
      ImageView itemwifiIvCrntsignal = ViewBindings.findChildViewById(rootView, id);
      if (itemwifiIvCrntsignal == null) {
        break missingId;
      }

      id = R.id.itemwifi_tv_crntsignal;
      TextView itemwifiTvCrntsignal = ViewBindings.findChildViewById(rootView, id);
      if (itemwifiTvCrntsignal == null) {
        break missingId;
      }

      id = R.id.itemwifi_tv_ssid;
      TextView itemwifiTvSsid = ViewBindings.findChildViewById(rootView, id);
      if (itemwifiTvSsid == null) {
        break missingId;
      }

      return new ItmLstWifBinding((LinearLayout) rootView, itemwifiIvCrntsignal,
          itemwifiTvCrntsignal, itemwifiTvSsid);
    }
    // Throws NullPointerException instead of returning a partial holder, so no field of a returned
    // instance is null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
