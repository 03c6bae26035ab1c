/*
 * Gives typed access to the fourteen public views of the item_extlst_child_event layout. Either
 * inflate overload inflates that layout and passes the resulting root to bind, and bind can also
 * be called on a root inflated elsewhere. bind looks up every required view by id and casts the
 * root to FrameLayout. It builds the instance only after all of that succeeds, so a binding either
 * has every field set or is never created. The root doubles as itemContainer, so that field and
 * getRoot return the same object.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class ItemExtlstChildEventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ImageView chkLabel;

  /**
   * Filled by casting the root view rather than by a child lookup, so it is the same FrameLayout
   * that getRoot returns.
   */
  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final ImageView ivVidpic;

  @NonNull
  public final LinearLayout llAttr;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView tvDev;

  @NonNull
  public final TextView tvDevl;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRectype;

  @NonNull
  public final TextView tvStartl;

  @NonNull
  public final TextView tvStartv;

  /**
   * Private, so bind is the only way to make an instance, and bind calls it only after every
   * lookup succeeded; that is what keeps each field non-null.
   */
  private ItemExtlstChildEventBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull ImageView chkLabel,
      @NonNull FrameLayout itemContainer, @NonNull ImageView ivVidpic, @NonNull LinearLayout llAttr,
      @NonNull RelativeLayout mainContent, @NonNull TextView tvDev, @NonNull TextView tvDevl,
      @NonNull TextView tvDuration, @NonNull TextView tvEvent, @NonNull TextView tvLocation,
      @NonNull TextView tvRectype, @NonNull TextView tvStartl, @NonNull TextView tvStartv) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.chkLabel = chkLabel;
    this.itemContainer = itemContainer;
    this.ivVidpic = ivVidpic;
    this.llAttr = llAttr;
    this.mainContent = mainContent;
    this.tvDev = tvDev;
    this.tvDevl = tvDevl;
    this.tvDuration = tvDuration;
    this.tvEvent = tvEvent;
    this.tvLocation = tvLocation;
    this.tvRectype = tvRectype;
    this.tvStartl = tvStartl;
    this.tvStartv = tvStartv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtlstChildEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtlstChildEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params and the returned
    // view is the layout's own root, which bind needs; with true, inflate would return the parent
    // instead.
    View root = inflater.inflate(R.layout.item_extlst_child_event, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtlstChildEventBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and breaks out of this labeled block on null, so id
    // names the first missing view in this order; later views are not checked.
    missingId: {
      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.chk_label;
      ImageView chkLabel = ViewBindings.findChildViewById(rootView, id);
      if (chkLabel == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout.
      FrameLayout itemContainer = (FrameLayout) rootView;

      id = R.id.iv_vidpic;
      ImageView ivVidpic = ViewBindings.findChildViewById(rootView, id);
      if (ivVidpic == null) {
        break missingId;
      }

      id = R.id.ll_attr;
      LinearLayout llAttr = ViewBindings.findChildViewById(rootView, id);
      if (llAttr == null) {
        break missingId;
      }

      id = R.id.main_content;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.tv_dev;
      TextView tvDev = ViewBindings.findChildViewById(rootView, id);
      if (tvDev == null) {
        break missingId;
      }

      id = R.id.tv_devl;
      TextView tvDevl = ViewBindings.findChildViewById(rootView, id);
      if (tvDevl == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_rectype;
      TextView tvRectype = ViewBindings.findChildViewById(rootView, id);
      if (tvRectype == null) {
        break missingId;
      }

      id = R.id.tv_startl;
      TextView tvStartl = ViewBindings.findChildViewById(rootView, id);
      if (tvStartl == null) {
        break missingId;
      }

      id = R.id.tv_startv;
      TextView tvStartv = ViewBindings.findChildViewById(rootView, id);
      if (tvStartv == null) {
        break missingId;
      }

      return new ItemExtlstChildEventBinding((FrameLayout) rootView, actionContainer, chkLabel,
          itemContainer, ivVidpic, llAttr, mainContent, tvDev, tvDevl, tvDuration, tvEvent,
          tvLocation, tvRectype, tvStartl, tvStartv);
    }
    // Reached only through a break. Example: if tv_duration is absent, id still holds
    // R.id.tv_duration, getResourceName gives a name of the form package:id/tv_duration, and the
    // exception message is the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
