/*
 * Maps the layout_live_dock layout onto typed fields: five RelativeLayout containers, five
 * ImageView icons, one TextView and the LinearLayout root. Inflation runs through the
 * three-argument inflate, which always ends in bind. bind resolves all eleven children by ID in
 * declaration order, and only if every one is present does it build an instance through the
 * private constructor. A missing child ends the call with an exception naming that child, so a
 * half-filled binding is never returned. Because all fields are final, a binding keeps pointing at
 * the views it was built from.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutLiveDockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dockFlAud;

  @NonNull
  public final RelativeLayout dockFlData;

  @NonNull
  public final RelativeLayout dockFlImg;

  @NonNull
  public final RelativeLayout dockFlOpr;

  @NonNull
  public final RelativeLayout dockFlPtz;

  @NonNull
  public final ImageView dockIvAud;

  @NonNull
  public final ImageView dockIvData;

  @NonNull
  public final ImageView dockIvImg;

  @NonNull
  public final ImageView dockIvOpr;

  @NonNull
  public final ImageView dockIvPtz;

  @NonNull
  public final TextView dockTvData;

  /**
   * Refers to the same object as rootView; it is exposed publicly under the layout's own name,
   * while rootView is reached through getRoot.
   */
  @NonNull
  public final LinearLayout layoutLiveDock;

  /**
   * Only bind calls this constructor, so each argument has already been checked for null.
   */
  private LayoutLiveDockBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout dockFlAud,
      @NonNull RelativeLayout dockFlData, @NonNull RelativeLayout dockFlImg,
      @NonNull RelativeLayout dockFlOpr, @NonNull RelativeLayout dockFlPtz,
      @NonNull ImageView dockIvAud, @NonNull ImageView dockIvData, @NonNull ImageView dockIvImg,
      @NonNull ImageView dockIvOpr, @NonNull ImageView dockIvPtz, @NonNull TextView dockTvData,
      @NonNull LinearLayout layoutLiveDock) {
    this.rootView = rootView;
    this.dockFlAud = dockFlAud;
    this.dockFlData = dockFlData;
    this.dockFlImg = dockFlImg;
    this.dockFlOpr = dockFlOpr;
    this.dockFlPtz = dockFlPtz;
    this.dockIvAud = dockIvAud;
    this.dockIvData = dockIvData;
    this.dockIvImg = dockIvImg;
    this.dockIvOpr = dockIvOpr;
    this.dockIvPtz = dockIvPtz;
    this.dockTvData = dockTvData;
    this.layoutLiveDock = layoutLiveDock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveDockBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveDockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating. The inflater therefore returns the layout root
    // rather than the parent, while the parent is still used to build the root's layout params. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_live_dock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveDockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives a single exit for every failed lookup: break jumps to the code after
    // the block and skips the return. Because id is overwritten just before each lookup, it holds
    // the ID of the first child not found. For example, if dock_fl_opr were absent, the lookups
    // for dock_fl_aud, dock_fl_data and dock_fl_img would succeed, and the fourth would break with
    // id equal to R.id.dock_fl_opr.
    missingId: {
      id = R.id.dock_fl_aud;
      RelativeLayout dockFlAud = ViewBindings.findChildViewById(rootView, id);
      if (dockFlAud == null) {
        break missingId;
      }

      id = R.id.dock_fl_data;
      RelativeLayout dockFlData = ViewBindings.findChildViewById(rootView, id);
      if (dockFlData == null) {
        break missingId;
      }

      id = R.id.dock_fl_img;
      RelativeLayout dockFlImg = ViewBindings.findChildViewById(rootView, id);
      if (dockFlImg == null) {
        break missingId;
      }

      id = R.id.dock_fl_opr;
      RelativeLayout dockFlOpr = ViewBindings.findChildViewById(rootView, id);
      if (dockFlOpr == null) {
        break missingId;
      }

      id = R.id.dock_fl_ptz;
      RelativeLayout dockFlPtz = ViewBindings.findChildViewById(rootView, id);
      if (dockFlPtz == null) {
        break missingId;
      }

      id = R.id.dock_iv_aud;
      ImageView dockIvAud = ViewBindings.findChildViewById(rootView, id);
      if (dockIvAud == null) {
        break missingId;
      }

      id = R.id.dock_iv_data;
      ImageView dockIvData = ViewBindings.findChildViewById(rootView, id);
      if (dockIvData == null) {
        break missingId;
      }

      id = R.id.dock_iv_img;
      ImageView dockIvImg = ViewBindings.findChildViewById(rootView, id);
      if (dockIvImg == null) {
        break missingId;
      }

      id = R.id.dock_iv_opr;
      ImageView dockIvOpr = ViewBindings.findChildViewById(rootView, id);
      if (dockIvOpr == null) {
        break missingId;
      }

      id = R.id.dock_iv_ptz;
      ImageView dockIvPtz = ViewBindings.findChildViewById(rootView, id);
      if (dockIvPtz == null) {
        break missingId;
      }

      id = R.id.dock_tv_data;
      TextView dockTvData = ViewBindings.findChildViewById(rootView, id);
      if (dockTvData == null) {
        break missingId;
      }

      // Casting after the lookups means a wrong root type only surfaces when all children exist,
      // and it then appears as a ClassCastException.
      LinearLayout layoutLiveDock = (LinearLayout) rootView;

      return new LayoutLiveDockBinding((LinearLayout) rootView, dockFlAud, dockFlData, dockFlImg,
          dockFlOpr, dockFlPtz, dockIvAud, dockIvData, dockIvImg, dockIvOpr, dockIvPtz, dockTvData,
          layoutLiveDock);
    }
    // Reached only through break; the resource name puts the missing view's entry name in the
    // message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
