/*
 * Binds the four arrow ImageButtons and their RelativeLayout root to final fields, so callers can
 * reach them without findViewById. The root comes from R.layout.lyt_ctrl_lv_ptz or is an existing
 * view passed in. Both inflate overloads end in bind. bind looks each button up once, then either
 * builds the holder or throws an exception naming the first ID it could not find.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LytCtrlLvPtzBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView. bind takes it by casting the root, because the child
   * lookup never matches the view it starts from.
   */
  @NonNull
  public final RelativeLayout layoutLiveadvPtz;

  @NonNull
  public final ImageButton liveadvPtzDown;

  @NonNull
  public final ImageButton liveadvPtzLeft;

  @NonNull
  public final ImageButton liveadvPtzRight;

  @NonNull
  public final ImageButton liveadvPtzUp;

  private LytCtrlLvPtzBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutLiveadvPtz, @NonNull ImageButton liveadvPtzDown,
      @NonNull ImageButton liveadvPtzLeft, @NonNull ImageButton liveadvPtzRight,
      @NonNull ImageButton liveadvPtzUp) {
    this.rootView = rootView;
    this.layoutLiveadvPtz = layoutLiveadvPtz;
    this.liveadvPtzDown = liveadvPtzDown;
    this.liveadvPtzLeft = liveadvPtzLeft;
    this.liveadvPtzRight = liveadvPtzRight;
    this.liveadvPtzUp = liveadvPtzUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LytCtrlLvPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LytCtrlLvPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view. The view is added below only on request, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.lyt_ctrl_lv_ptz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LytCtrlLvPtzBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break out of this block therefore leaves
    // id holding the first lookup that returned null, checked in the order down, left, right, up.
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException, before any child
      // lookup runs.
      RelativeLayout layoutLiveadvPtz = (RelativeLayout) rootView;

      id = R.id.liveadv_ptz_down;
      ImageButton liveadvPtzDown = ViewBindings.findChildViewById(rootView, id);
      if (liveadvPtzDown == null) {
        break missingId;
      }

      id = R.id.liveadv_ptz_left;
      ImageButton liveadvPtzLeft = ViewBindings.findChildViewById(rootView, id);
      if (liveadvPtzLeft == null) {
        break missingId;
      }

      id = R.id.liveadv_ptz_right;
      ImageButton liveadvPtzRight = ViewBindings.findChildViewById(rootView, id);
      if (liveadvPtzRight == null) {
        break missingId;
      }

      id = R.id.liveadv_ptz_up;
      ImageButton liveadvPtzUp = ViewBindings.findChildViewById(rootView, id);
      if (liveadvPtzUp == null) {
        break missingId;
      }

      return new LytCtrlLvPtzBinding((RelativeLayout) rootView, layoutLiveadvPtz, liveadvPtzDown,
          liveadvPtzLeft, liveadvPtzRight, liveadvPtzUp);
    }
    // Turns the numeric ID into its resource name for the message; a layout without the up button,
    // for example, reports liveadv_ptz_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
