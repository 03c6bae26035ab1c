/*
 * Binds the views of the lyt_ctrl_lv_advm layout, a LinearLayout root with eight required
 * children: four RelativeLayouts and four ImageViews. The inflate overloads inflate the layout and
 * delegate to bind. bind casts the root, looks the children up in order, and constructs the
 * binding only when none is null. A missing child ends in a NullPointerException naming that
 * child's resource ID. layoutLiveAdctrlm is the root itself, the same object getRoot returns.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LytCtrlLvAdvmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutLiveAdctrlm;

  @NonNull
  public final RelativeLayout liveadvFlCap;

  @NonNull
  public final RelativeLayout liveadvFlMic;

  @NonNull
  public final RelativeLayout liveadvFlRec;

  @NonNull
  public final RelativeLayout liveadvFlSpk;

  @NonNull
  public final ImageView liveadvIvCap;

  @NonNull
  public final ImageView liveadvIvMic;

  @NonNull
  public final ImageView liveadvIvRec;

  @NonNull
  public final ImageView liveadvIvSpk;

  /**
   * Private. It is called only from bind, after all eight lookups have returned non-null views.
   */
  private LytCtrlLvAdvmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLiveAdctrlm, @NonNull RelativeLayout liveadvFlCap,
      @NonNull RelativeLayout liveadvFlMic, @NonNull RelativeLayout liveadvFlRec,
      @NonNull RelativeLayout liveadvFlSpk, @NonNull ImageView liveadvIvCap,
      @NonNull ImageView liveadvIvMic, @NonNull ImageView liveadvIvRec,
      @NonNull ImageView liveadvIvSpk) {
    this.rootView = rootView;
    this.layoutLiveAdctrlm = layoutLiveAdctrlm;
    this.liveadvFlCap = liveadvFlCap;
    this.liveadvFlMic = liveadvFlMic;
    this.liveadvFlRec = liveadvFlRec;
    this.liveadvFlSpk = liveadvFlSpk;
    this.liveadvIvCap = liveadvIvCap;
    this.liveadvIvMic = liveadvIvMic;
    this.liveadvIvRec = liveadvIvRec;
    this.liveadvIvSpk = liveadvIvSpk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LytCtrlLvAdvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LytCtrlLvAdvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent. parent, if given, only
    // provides LayoutParams.
    View root = inflater.inflate(R.layout.lyt_ctrl_lv_advm, parent, false);
    // Attaching requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LytCtrlLvAdvmBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException right
      // away.
      LinearLayout layoutLiveAdctrlm = (LinearLayout) rootView;

      // IDs such as liveadv_fl_cap also appear in LytCtrlLvAdvBinding. Lookups are limited to this
      // root's subtree, so each binding sees only its own layout's views.
      id = R.id.liveadv_fl_cap;
      RelativeLayout liveadvFlCap = ViewBindings.findChildViewById(rootView, id);
      if (liveadvFlCap == null) {
        break missingId;
      }

      id = R.id.liveadv_fl_mic;
      RelativeLayout liveadvFlMic = ViewBindings.findChildViewById(rootView, id);
      if (liveadvFlMic == null) {
        break missingId;
      }

      id = R.id.liveadv_fl_rec;
      RelativeLayout liveadvFlRec = ViewBindings.findChildViewById(rootView, id);
      if (liveadvFlRec == null) {
        break missingId;
      }

      id = R.id.liveadv_fl_spk;
      RelativeLayout liveadvFlSpk = ViewBindings.findChildViewById(rootView, id);
      if (liveadvFlSpk == null) {
        break missingId;
      }

      id = R.id.liveadv_iv_cap;
      ImageView liveadvIvCap = ViewBindings.findChildViewById(rootView, id);
      if (liveadvIvCap == null) {
        break missingId;
      }

      id = R.id.liveadv_iv_mic;
      ImageView liveadvIvMic = ViewBindings.findChildViewById(rootView, id);
      if (liveadvIvMic == null) {
        break missingId;
      }

      id = R.id.liveadv_iv_rec;
      ImageView liveadvIvRec = ViewBindings.findChildViewById(rootView, id);
      if (liveadvIvRec == null) {
        break missingId;
      }

      // The last lookup. If the first seven resolve and this one returns null, id still holds
      // liveadv_iv_spk, and the message ends in ":id/liveadv_iv_spk".
      id = R.id.liveadv_iv_spk;
      ImageView liveadvIvSpk = ViewBindings.findChildViewById(rootView, id);
      if (liveadvIvSpk == null) {
        break missingId;
      }

      return new LytCtrlLvAdvmBinding((LinearLayout) rootView, layoutLiveAdctrlm, liveadvFlCap,
          liveadvFlMic, liveadvFlRec, liveadvFlSpk, liveadvIvCap, liveadvIvMic, liveadvIvRec,
          liveadvIvSpk);
    }
    // Reached only by a break out of missingId. getResourceName gives the "package:type/entry"
    // form of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
