/*
 * Holds typed references to the views with ids in the item_dev_big layout, so callers can use
 * those views without doing their own lookups. A caller gets an instance from either inflate
 * method, which builds the layout and passes its root to bind, or calls bind directly on a root it
 * already has. bind looks each id up once, in a fixed order. It either builds the binding with
 * every view present or throws an exception naming the first id it could not find. The fields are
 * final, so an instance always points at the views that existed when bind ran.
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

/**
 * Implements ViewBinding so code written against any binding can reach the root through getRoot.
 * Every other view is exposed as a public final field that is never null once construction
 * succeeds.
 */
public final class ItemDevBigBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It holds the same FrameLayout object as
   * itemContainer, because bind casts the one root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bgItem;

  @NonNull
  public final RelativeLayout bigitemRlOpr;

  /**
   * Not found by id like the other fields: bind casts the root itself into this field, so it is
   * always the object getRoot returns.
   */
  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final LinearLayout itembigRightInf;

  @NonNull
  public final TextView itembigTvAlm;

  @NonNull
  public final TextView itembigTvId;

  @NonNull
  public final TextView itembigTvMode;

  @NonNull
  public final TextView itembigTvSd;

  @NonNull
  public final TextView itembigTvStatus1;

  @NonNull
  public final TextView itembigTvType;

  @NonNull
  public final TextView itembigTvVer;

  @NonNull
  public final ImageView ivAlm;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLog;

  @NonNull
  public final ImageView ivMonitor;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivVid;

  @NonNull
  public final ImageView ivWlanSignal;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final RelativeLayout llSensor;

  @NonNull
  public final LinearLayout llSignal;

  @NonNull
  public final FrameLayout lyAlm;

  @NonNull
  public final RelativeLayout lyLog;

  @NonNull
  public final FrameLayout lyPic;

  @NonNull
  public final FrameLayout lySet;

  @NonNull
  public final FrameLayout lyVid;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The constructor only stores them.
   */
  private ItemDevBigBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bgItem,
      @NonNull RelativeLayout bigitemRlOpr, @NonNull FrameLayout itemContainer,
      @NonNull LinearLayout itembigRightInf, @NonNull TextView itembigTvAlm,
      @NonNull TextView itembigTvId, @NonNull TextView itembigTvMode,
      @NonNull TextView itembigTvSd, @NonNull TextView itembigTvStatus1,
      @NonNull TextView itembigTvType, @NonNull TextView itembigTvVer, @NonNull ImageView ivAlm,
      @NonNull ImageView ivBattery, @NonNull ImageView ivBg, @NonNull ImageView ivLog,
      @NonNull ImageView ivMonitor, @NonNull ImageView ivPic, @NonNull ImageView ivSet,
      @NonNull ImageView ivVid, @NonNull ImageView ivWlanSignal, @NonNull LinearLayout llName,
      @NonNull RelativeLayout llSensor, @NonNull LinearLayout llSignal, @NonNull FrameLayout lyAlm,
      @NonNull RelativeLayout lyLog, @NonNull FrameLayout lyPic, @NonNull FrameLayout lySet,
      @NonNull FrameLayout lyVid, @NonNull RelativeLayout mainContent, @NonNull TextView tvName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.bigitemRlOpr = bigitemRlOpr;
    this.itemContainer = itemContainer;
    this.itembigRightInf = itembigRightInf;
    this.itembigTvAlm = itembigTvAlm;
    this.itembigTvId = itembigTvId;
    this.itembigTvMode = itembigTvMode;
    this.itembigTvSd = itembigTvSd;
    this.itembigTvStatus1 = itembigTvStatus1;
    this.itembigTvType = itembigTvType;
    this.itembigTvVer = itembigTvVer;
    this.ivAlm = ivAlm;
    this.ivBattery = ivBattery;
    this.ivBg = ivBg;
    this.ivLog = ivLog;
    this.ivMonitor = ivMonitor;
    this.ivPic = ivPic;
    this.ivSet = ivSet;
    this.ivVid = ivVid;
    this.ivWlanSignal = ivWlanSignal;
    this.llName = llName;
    this.llSensor = llSensor;
    this.llSignal = llSignal;
    this.lyAlm = lyAlm;
    this.lyLog = lyLog;
    this.lyPic = lyPic;
    this.lySet = lySet;
    this.lyVid = lyVid;
    this.mainContent = mainContent;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  /**
   * Returns the root that was inflated or passed to bind, typed as FrameLayout rather than the
   * plain View the interface declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not resolved against
   * any container. Use the three-argument form when the future parent is known.
   */
  @NonNull
  public static ItemDevBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets the root get layout
    // parameters suited to that parent, and attaching separately below keeps root as the inflated
    // layout, because inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.item_dev_big, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if a required id is absent under rootView. Throws
   * ClassCastException if rootView is not a FrameLayout or a found view is not the declared widget
   * type.
   */
  @NonNull
  public static ItemDevBigBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so when control leaves the block early it still holds
    // the id that failed, for the message below.
    int id;
    // Labeled block that serves as one exit for every failed lookup: each break jumps past the
    // return to the exception code. Only a run in which every lookup succeeds reaches the
    // constructor call.
    missingId: {
      id = R.id.bg_item;
      // A null result means no view under rootView carries this id; the first null ends the whole
      // bind, and later ids are not checked.
      FrameLayout bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.bigitem_rl_opr;
      RelativeLayout bigitemRlOpr = ViewBindings.findChildViewById(rootView, id);
      if (bigitemRlOpr == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast instead of looked up and can never be
      // reported missing.
      FrameLayout itemContainer = (FrameLayout) rootView;

      id = R.id.itembig_right_inf;
      LinearLayout itembigRightInf = ViewBindings.findChildViewById(rootView, id);
      if (itembigRightInf == null) {
        break missingId;
      }

      id = R.id.itembig_tv_alm;
      TextView itembigTvAlm = ViewBindings.findChildViewById(rootView, id);
      if (itembigTvAlm == null) {
        break missingId;
      }

      id = R.id.itembig_tv_id;
      TextView itembigTvId = ViewBindings.findChildViewById(rootView, id);
      if (itembigTvId == null) {
        break missingId;
      }

      id = R.id.itembig_tv_mode;
      TextView itembigTvMode = ViewBindings.findChildViewById(rootView, id);
      if (itembigTvMode == null) {
        break missingId;
      }

      id = R.id.itembig_tv_sd;
      TextView itembigTvSd = ViewBindings.findChildViewById(rootView, id);
      if (itembigTvSd == null) {
        break missingId;
      }

      id = R.id.itembig_tv_status1;
      TextView itembigTvStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (itembigTvStatus1 == null) {
        break missingId;
      }

      id = R.id.itembig_tv_type;
      TextView itembigTvType = ViewBindings.findChildViewById(rootView, id);
      if (itembigTvType == null) {
        break missingId;
      }

      id = R.id.itembig_tv_ver;
      TextView itembigTvVer = ViewBindings.findChildViewById(rootView, id);
      if (itembigTvVer == null) {
        break missingId;
      }

      id = R.id.iv_alm;
      ImageView ivAlm = ViewBindings.findChildViewById(rootView, id);
      if (ivAlm == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_log;
      ImageView ivLog = ViewBindings.findChildViewById(rootView, id);
      if (ivLog == null) {
        break missingId;
      }

      id = R.id.iv_monitor;
      ImageView ivMonitor = ViewBindings.findChildViewById(rootView, id);
      if (ivMonitor == null) {
        break missingId;
      }

      // Example of the ordering: if every id up to iv_monitor is found but iv_pic is not, id
      // equals R.id.iv_pic when the break runs, and the exception names that entry even if later
      // ids are missing too.
      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.iv_vid;
      ImageView ivVid = ViewBindings.findChildViewById(rootView, id);
      if (ivVid == null) {
        break missingId;
      }

      id = R.id.iv_wlan_signal;
      ImageView ivWlanSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivWlanSignal == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_sensor;
      RelativeLayout llSensor = ViewBindings.findChildViewById(rootView, id);
      if (llSensor == null) {
        break missingId;
      }

      id = R.id.ll_signal;
      LinearLayout llSignal = ViewBindings.findChildViewById(rootView, id);
      if (llSignal == null) {
        break missingId;
      }

      id = R.id.ly_alm;
      FrameLayout lyAlm = ViewBindings.findChildViewById(rootView, id);
      if (lyAlm == null) {
        break missingId;
      }

      id = R.id.ly_log;
      RelativeLayout lyLog = ViewBindings.findChildViewById(rootView, id);
      if (lyLog == null) {
        break missingId;
      }

      id = R.id.ly_pic;
      FrameLayout lyPic = ViewBindings.findChildViewById(rootView, id);
      if (lyPic == null) {
        break missingId;
      }

      id = R.id.ly_set;
      FrameLayout lySet = ViewBindings.findChildViewById(rootView, id);
      if (lySet == null) {
        break missingId;
      }

      id = R.id.ly_vid;
      FrameLayout lyVid = ViewBindings.findChildViewById(rootView, id);
      if (lyVid == null) {
        break missingId;
      }

      // Main content is looked up like any other view; being a RelativeLayout here means the
      // layout must declare that type for this id, or the assignment fails with
      // ClassCastException.
      id = R.id.main_content;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Last lookup in the chain: passing this check means every field the constructor needs is
      // non-null.
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all lookups above returned views. rootView is cast again for the root
      // field, so rootView and itemContainer end up as the same object.
      return new ItemDevBigBinding((FrameLayout) rootView, bgItem, bigitemRlOpr, itemContainer,
          itembigRightInf, itembigTvAlm, itembigTvId, itembigTvMode, itembigTvSd, itembigTvStatus1,
          itembigTvType, itembigTvVer, ivAlm, ivBattery, ivBg, ivLog, ivMonitor, ivPic, ivSet,
          ivVid, ivWlanSignal, llName, llSensor, llSignal, lyAlm, lyLog, lyPic, lySet, lyVid,
          mainContent, tvName, tvStatus);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so the message
    // names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps bind and both inflate methods true to their
    // @NonNull return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
