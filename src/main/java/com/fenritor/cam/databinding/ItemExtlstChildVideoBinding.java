/*
 * Gives typed access to the eleven public views of the item_extlst_child_video layout, whose root
 * is a RelativeLayout. The inflate overloads inflate that layout and hand its root to bind. bind
 * resolves each required view by id and constructs the binding only when all are found, so every
 * field of a returned instance is set. itemContainer is the root itself rather than a looked-up
 * child.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.widget.RoundImageView;

public final class ItemExtlstChildVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bgItem;

  @NonNull
  public final ImageView chkLabel;

  @NonNull
  public final RelativeLayout itemContainer;

  /**
   * A RoundImageView from the framework widget package; bind assigns the lookup result to this
   * type, so a view of another class under iv_bg fails with ClassCastException.
   */
  @NonNull
  public final RoundImageView ivBg;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tvDev;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRes;

  @NonNull
  public final TextView tvSizev;

  @NonNull
  public final TextView tvStartv;

  private ItemExtlstChildVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bgItem, @NonNull ImageView chkLabel,
      @NonNull RelativeLayout itemContainer, @NonNull RoundImageView ivBg,
      @NonNull RelativeLayout rlBg, @NonNull TextView tvDev, @NonNull TextView tvDuration,
      @NonNull TextView tvLocation, @NonNull TextView tvRes, @NonNull TextView tvSizev,
      @NonNull TextView tvStartv) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.chkLabel = chkLabel;
    this.itemContainer = itemContainer;
    this.ivBg = ivBg;
    this.rlBg = rlBg;
    this.tvDev = tvDev;
    this.tvDuration = tvDuration;
    this.tvLocation = tvLocation;
    this.tvRes = tvRes;
    this.tvSizev = tvSizev;
    this.tvStartv = tvStartv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtlstChildVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout_ attributes are not turned into
    // layout params; pass the parent when the row goes into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtlstChildVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; adding
    // to the parent, when asked, is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_extlst_child_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtlstChildVideoBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the code breaks out of this block with id still set to that view's
    // id; the order of the steps decides which missing view gets reported.
    missingId: {
      id = R.id.bg_item;
      FrameLayout bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.chk_label;
      ImageView chkLabel = ViewBindings.findChildViewById(rootView, id);
      if (chkLabel == null) {
        break missingId;
      }

      // The root doubles as the item container; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout itemContainer = (RelativeLayout) rootView;

      id = R.id.iv_bg;
      RoundImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.tv_dev;
      TextView tvDev = ViewBindings.findChildViewById(rootView, id);
      if (tvDev == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_res;
      TextView tvRes = ViewBindings.findChildViewById(rootView, id);
      if (tvRes == null) {
        break missingId;
      }

      id = R.id.tv_sizev;
      TextView tvSizev = ViewBindings.findChildViewById(rootView, id);
      if (tvSizev == null) {
        break missingId;
      }

      id = R.id.tv_startv;
      TextView tvStartv = ViewBindings.findChildViewById(rootView, id);
      if (tvStartv == null) {
        break missingId;
      }

      return new ItemExtlstChildVideoBinding((RelativeLayout) rootView, bgItem, chkLabel,
          itemContainer, ivBg, rlBg, tvDev, tvDuration, tvLocation, tvRes, tvSizev, tvStartv);
    }
    // Builds the message from the resource name of the id that failed, for example a name ending
    // in id/tv_res when that view is absent, and throws NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
