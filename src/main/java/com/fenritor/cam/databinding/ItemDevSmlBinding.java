/*
 * Binds the item_dev_sml layout to typed view fields. inflate builds the layout and calls bind, or
 * a caller can bind an existing root directly. bind resolves each id below the root in a fixed
 * sequence and constructs the binding only when all are present. If any id is absent, bind throws
 * an exception naming the first missing id, so a half-filled binding never escapes. The root
 * doubles as itemContainer, so getRoot and that field refer to one FrameLayout.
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
import com.belrovo.framework.widget.RoundImageView;

/**
 * Immutable after construction: every view reference is a final field, set once by the private
 * constructor from values bind has checked.
 */
public final class ItemDevSmlBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as itemContainer, since bind fills both from the
   * single rootView argument.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView chkLabel;

  /**
   * Filled by casting the root rather than by an id lookup, so it cannot be reported missing, but
   * it requires the root to be a FrameLayout.
   */
  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final FrameLayout itemsmlBgItem;

  @NonNull
  public final FrameLayout itemsmlFlAlm;

  @NonNull
  public final FrameLayout itemsmlFlChk;

  @NonNull
  public final FrameLayout itemsmlFlConn;

  @NonNull
  public final FrameLayout itemsmlFlSet;

  @NonNull
  public final ImageView itemsmlIvAlm;

  /**
   * Typed as RoundImageView rather than ImageView. The layout must use that widget for
   * itemsml_iv_bg, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundImageView itemsmlIvBg;

  @NonNull
  public final ImageView itemsmlIvConn;

  @NonNull
  public final ImageView itemsmlIvSet;

  @NonNull
  public final RelativeLayout itemsmlLlDevimg;

  @NonNull
  public final RelativeLayout itemsmlRlSlct;

  @NonNull
  public final TextView itemsmlTvAlm;

  @NonNull
  public final TextView itemsmlTvId;

  @NonNull
  public final TextView itemsmlTvName;

  @NonNull
  public final TextView itemsmlTvStatus;

  @NonNull
  public final TextView itemsmlTvType;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivMonitor;

  @NonNull
  public final ImageView ivWlanSignal;

  @NonNull
  public final LinearLayout llSignal;

  @NonNull
  public final RelativeLayout mainContent;

  /**
   * Only bind calls this, after every argument has been checked. The constructor just copies each
   * reference into its field.
   */
  private ItemDevSmlBinding(@NonNull FrameLayout rootView, @NonNull ImageView chkLabel,
      @NonNull FrameLayout itemContainer, @NonNull FrameLayout itemsmlBgItem,
      @NonNull FrameLayout itemsmlFlAlm, @NonNull FrameLayout itemsmlFlChk,
      @NonNull FrameLayout itemsmlFlConn, @NonNull FrameLayout itemsmlFlSet,
      @NonNull ImageView itemsmlIvAlm, @NonNull RoundImageView itemsmlIvBg,
      @NonNull ImageView itemsmlIvConn, @NonNull ImageView itemsmlIvSet,
      @NonNull RelativeLayout itemsmlLlDevimg, @NonNull RelativeLayout itemsmlRlSlct,
      @NonNull TextView itemsmlTvAlm, @NonNull TextView itemsmlTvId,
      @NonNull TextView itemsmlTvName, @NonNull TextView itemsmlTvStatus,
      @NonNull TextView itemsmlTvType, @NonNull ImageView ivBattery, @NonNull ImageView ivMonitor,
      @NonNull ImageView ivWlanSignal, @NonNull LinearLayout llSignal,
      @NonNull RelativeLayout mainContent) {
    this.rootView = rootView;
    this.chkLabel = chkLabel;
    this.itemContainer = itemContainer;
    this.itemsmlBgItem = itemsmlBgItem;
    this.itemsmlFlAlm = itemsmlFlAlm;
    this.itemsmlFlChk = itemsmlFlChk;
    this.itemsmlFlConn = itemsmlFlConn;
    this.itemsmlFlSet = itemsmlFlSet;
    this.itemsmlIvAlm = itemsmlIvAlm;
    this.itemsmlIvBg = itemsmlIvBg;
    this.itemsmlIvConn = itemsmlIvConn;
    this.itemsmlIvSet = itemsmlIvSet;
    this.itemsmlLlDevimg = itemsmlLlDevimg;
    this.itemsmlRlSlct = itemsmlRlSlct;
    this.itemsmlTvAlm = itemsmlTvAlm;
    this.itemsmlTvId = itemsmlTvId;
    this.itemsmlTvName = itemsmlTvName;
    this.itemsmlTvStatus = itemsmlTvStatus;
    this.itemsmlTvType = itemsmlTvType;
    this.ivBattery = ivBattery;
    this.ivMonitor = ivMonitor;
    this.ivWlanSignal = ivWlanSignal;
    this.llSignal = llSignal;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching. The root keeps only layout parameters that
   * need no parent to be resolved.
   */
  @NonNull
  public static ItemDevSmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevSmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so root is the layout's own top view. When requested,
    // attaching happens in the next step by an explicit addView.
    View root = inflater.inflate(R.layout.item_dev_sml, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first absent id, or with ClassCastException when
   * the root or a found view has a different widget type than its field.
   */
  @NonNull
  public static ItemDevSmlBinding bind(@NonNull View rootView) {
    // Holds the id being resolved at each step. After an early exit it identifies the view that
    // failed.
    int id;
    // Any failed lookup breaks out of this labeled block to the exception code that follows it.
    // The return inside runs only when nothing is missing.
    missingId: {
      id = R.id.chk_label;
      // chk_label is resolved before the root cast below, so a layout missing this id reports the
      // missing view rather than any root type mismatch.
      ImageView chkLabel = ViewBindings.findChildViewById(rootView, id);
      if (chkLabel == null) {
        break missingId;
      }

      // No lookup here: the root is cast to FrameLayout and used as the container view.
      FrameLayout itemContainer = (FrameLayout) rootView;

      id = R.id.itemsml_bg_item;
      FrameLayout itemsmlBgItem = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlBgItem == null) {
        break missingId;
      }

      id = R.id.itemsml_fl_alm;
      FrameLayout itemsmlFlAlm = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlFlAlm == null) {
        break missingId;
      }

      id = R.id.itemsml_fl_chk;
      FrameLayout itemsmlFlChk = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlFlChk == null) {
        break missingId;
      }

      id = R.id.itemsml_fl_conn;
      FrameLayout itemsmlFlConn = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlFlConn == null) {
        break missingId;
      }

      id = R.id.itemsml_fl_set;
      FrameLayout itemsmlFlSet = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlFlSet == null) {
        break missingId;
      }

      id = R.id.itemsml_iv_alm;
      ImageView itemsmlIvAlm = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlIvAlm == null) {
        break missingId;
      }

      id = R.id.itemsml_iv_bg;
      RoundImageView itemsmlIvBg = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlIvBg == null) {
        break missingId;
      }

      id = R.id.itemsml_iv_conn;
      ImageView itemsmlIvConn = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlIvConn == null) {
        break missingId;
      }

      id = R.id.itemsml_iv_set;
      ImageView itemsmlIvSet = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlIvSet == null) {
        break missingId;
      }

      id = R.id.itemsml_ll_devimg;
      RelativeLayout itemsmlLlDevimg = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlLlDevimg == null) {
        break missingId;
      }

      id = R.id.itemsml_rl_slct;
      RelativeLayout itemsmlRlSlct = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlRlSlct == null) {
        break missingId;
      }

      id = R.id.itemsml_tv_alm;
      TextView itemsmlTvAlm = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlTvAlm == null) {
        break missingId;
      }

      id = R.id.itemsml_tv_id;
      TextView itemsmlTvId = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlTvId == null) {
        break missingId;
      }

      id = R.id.itemsml_tv_name;
      TextView itemsmlTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlTvName == null) {
        break missingId;
      }

      id = R.id.itemsml_tv_status;
      TextView itemsmlTvStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlTvStatus == null) {
        break missingId;
      }

      id = R.id.itemsml_tv_type;
      TextView itemsmlTvType = ViewBindings.findChildViewById(rootView, id);
      if (itemsmlTvType == null) {
        break missingId;
      }

      // Lookups continue in a fixed sequence. If, say, both iv_battery and main_content are
      // absent, only iv_battery appears in the message, because the block exits at the first null.
      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_monitor;
      ImageView ivMonitor = ViewBindings.findChildViewById(rootView, id);
      if (ivMonitor == null) {
        break missingId;
      }

      id = R.id.iv_wlan_signal;
      ImageView ivWlanSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivWlanSignal == null) {
        break missingId;
      }

      id = R.id.ll_signal;
      LinearLayout llSignal = ViewBindings.findChildViewById(rootView, id);
      if (llSignal == null) {
        break missingId;
      }

      id = R.id.main_content;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // Every local here is non-null at this point. The root is cast again, so the root field and
      // itemContainer hold one object.
      return new ItemDevSmlBinding((FrameLayout) rootView, chkLabel, itemContainer, itemsmlBgItem,
          itemsmlFlAlm, itemsmlFlChk, itemsmlFlConn, itemsmlFlSet, itemsmlIvAlm, itemsmlIvBg,
          itemsmlIvConn, itemsmlIvSet, itemsmlLlDevimg, itemsmlRlSlct, itemsmlTvAlm, itemsmlTvId,
          itemsmlTvName, itemsmlTvStatus, itemsmlTvType, ivBattery, ivMonitor, ivWlanSignal,
          llSignal, mainContent);
    }
    // Converts the numeric id into its package:id/name resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull contract of bind and both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
