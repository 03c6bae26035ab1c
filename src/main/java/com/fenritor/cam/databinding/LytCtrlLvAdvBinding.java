/*
 * Binds the views of the lyt_ctrl_lv_adv layout, whose root is a LinearLayout, into final fields.
 * Both inflate overloads go through bind. bind casts the root first, then resolves seven children
 * by ID in declaration order, and builds an instance only when all of them are found. Otherwise it
 * throws and names the missing ID. layoutLiveAdctrl and getRoot return the same LinearLayout.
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

public final class LytCtrlLvAdvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutLiveAdctrl;

  @NonNull
  public final RelativeLayout liveadvFlCap;

  @NonNull
  public final RelativeLayout liveadvFlMic;

  @NonNull
  public final RelativeLayout liveadvFlRec;

  @NonNull
  public final ImageView liveadvIvCap;

  @NonNull
  public final ImageView liveadvIvMic;

  @NonNull
  public final ImageView liveadvIvMicflash;

  @NonNull
  public final ImageView liveadvIvRec;

  /**
   * Private. bind is the only caller, and it passes the root twice, once as rootView and once as
   * layoutLiveAdctrl.
   */
  private LytCtrlLvAdvBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLiveAdctrl, @NonNull RelativeLayout liveadvFlCap,
      @NonNull RelativeLayout liveadvFlMic, @NonNull RelativeLayout liveadvFlRec,
      @NonNull ImageView liveadvIvCap, @NonNull ImageView liveadvIvMic,
      @NonNull ImageView liveadvIvMicflash, @NonNull ImageView liveadvIvRec) {
    this.rootView = rootView;
    this.layoutLiveAdctrl = layoutLiveAdctrl;
    this.liveadvFlCap = liveadvFlCap;
    this.liveadvFlMic = liveadvFlMic;
    this.liveadvFlRec = liveadvFlRec;
    this.liveadvIvCap = liveadvIvCap;
    this.liveadvIvMic = liveadvIvMic;
    this.liveadvIvMicflash = liveadvIvMicflash;
    this.liveadvIvRec = liveadvIvRec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LytCtrlLvAdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LytCtrlLvAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent, and parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.lyt_ctrl_lv_adv, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LytCtrlLvAdvBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before a missing child could be reported.
      LinearLayout layoutLiveAdctrl = (LinearLayout) rootView;

      // id tracks the lookup in progress. If liveadv_fl_cap and liveadv_fl_mic resolve but
      // liveadv_fl_rec does not, the exception names liveadv_fl_rec and the four ImageView lookups
      // are skipped.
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

      id = R.id.liveadv_iv_micflash;
      ImageView liveadvIvMicflash = ViewBindings.findChildViewById(rootView, id);
      if (liveadvIvMicflash == null) {
        break missingId;
      }

      id = R.id.liveadv_iv_rec;
      ImageView liveadvIvRec = ViewBindings.findChildViewById(rootView, id);
      if (liveadvIvRec == null) {
        break missingId;
      }

      return new LytCtrlLvAdvBinding((LinearLayout) rootView, layoutLiveAdctrl, liveadvFlCap,
          liveadvFlMic, liveadvFlRec, liveadvIvCap, liveadvIvMic, liveadvIvMicflash, liveadvIvRec);
    }
    // Only a break reaches here, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
