/*
 * Binds the views of R.layout.layout_live_setting, a LinearLayout root with a GridLayout and six
 * TextViews, to typed final fields. inflate produces the root and hands it to bind. bind checks
 * each child ID in order and either builds the instance or throws an exception naming the first
 * missing ID.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutLiveSettingBinding implements ViewBinding {
  /**
   * Same object as layoutLiveSetting; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutLiveSetting;

  @NonNull
  public final GridLayout livesettingGrd;

  @NonNull
  public final TextView livesettingTvAccess;

  @NonNull
  public final TextView livesettingTvIndicate;

  @NonNull
  public final TextView livesettingTvMore;

  @NonNull
  public final TextView livesettingTvSdmgr;

  @NonNull
  public final TextView livesettingTvTimedtask;

  @NonNull
  public final TextView livesettingTvWifi;

  /**
   * Only bind calls this, with every view already found non-null.
   */
  private LayoutLiveSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLiveSetting, @NonNull GridLayout livesettingGrd,
      @NonNull TextView livesettingTvAccess, @NonNull TextView livesettingTvIndicate,
      @NonNull TextView livesettingTvMore, @NonNull TextView livesettingTvSdmgr,
      @NonNull TextView livesettingTvTimedtask, @NonNull TextView livesettingTvWifi) {
    this.rootView = rootView;
    this.layoutLiveSetting = layoutLiveSetting;
    this.livesettingGrd = livesettingGrd;
    this.livesettingTvAccess = livesettingTvAccess;
    this.livesettingTvIndicate = livesettingTvIndicate;
    this.livesettingTvMore = livesettingTvMore;
    this.livesettingTvSdmgr = livesettingTvSdmgr;
    this.livesettingTvTimedtask = livesettingTvTimedtask;
    this.livesettingTvWifi = livesettingTvWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does when attachToParent is true, so that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_live_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast up front, so a root of another class fails with ClassCastException before any lookup.
      // The root is cast rather than searched because the child search skips rootView's own ID.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.livesetting_grd;
      GridLayout livesettingGrd = ViewBindings.findChildViewById(rootView, id);
      if (livesettingGrd == null) {
        break missingId;
      }

      id = R.id.livesetting_tv_access;
      TextView livesettingTvAccess = ViewBindings.findChildViewById(rootView, id);
      if (livesettingTvAccess == null) {
        break missingId;
      }

      id = R.id.livesetting_tv_indicate;
      TextView livesettingTvIndicate = ViewBindings.findChildViewById(rootView, id);
      if (livesettingTvIndicate == null) {
        break missingId;
      }

      id = R.id.livesetting_tv_more;
      TextView livesettingTvMore = ViewBindings.findChildViewById(rootView, id);
      if (livesettingTvMore == null) {
        break missingId;
      }

      id = R.id.livesetting_tv_sdmgr;
      TextView livesettingTvSdmgr = ViewBindings.findChildViewById(rootView, id);
      if (livesettingTvSdmgr == null) {
        break missingId;
      }

      id = R.id.livesetting_tv_timedtask;
      TextView livesettingTvTimedtask = ViewBindings.findChildViewById(rootView, id);
      if (livesettingTvTimedtask == null) {
        break missingId;
      }

      id = R.id.livesetting_tv_wifi;
      TextView livesettingTvWifi = ViewBindings.findChildViewById(rootView, id);
      if (livesettingTvWifi == null) {
        break missingId;
      }

      // rootView_ fills both the rootView and the layoutLiveSetting parameters.
      return new LayoutLiveSettingBinding(rootView_, rootView_,
          livesettingGrd, livesettingTvAccess, livesettingTvIndicate, livesettingTvMore,
          livesettingTvSdmgr, livesettingTvTimedtask, livesettingTvWifi);
    }
    // Reached only through a break. For example, if livesetting_tv_more is missing, the grid,
    // access and indicate lookups pass, id holds R.id.livesetting_tv_more, and the sdmgr,
    // timedtask and wifi IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
