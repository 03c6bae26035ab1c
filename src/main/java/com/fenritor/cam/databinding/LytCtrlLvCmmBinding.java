/*
 * Binds the lyt_ctrl_lv_cmm layout, a RelativeLayout root holding eight RelativeLayout containers
 * and eight ImageViews, all required. The inflate overloads inflate the layout and pass the root
 * to bind. bind casts the root first, then looks up all eight containers and after them all eight
 * images, in that fixed order. It constructs the binding only when all sixteen are found. The
 * first null lookup stops the sequence and raises a NullPointerException naming that ID.
 * layoutLiveCommCtrl and getRoot both return the cast root, so they are the same object.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LytCtrlLvCmmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child; bind sets it to the root view cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutLiveCommCtrl;

  @NonNull
  public final RelativeLayout livecmmFlIrled;

  @NonNull
  public final RelativeLayout livecmmFlLightfill;

  @NonNull
  public final RelativeLayout livecmmFlMore;

  @NonNull
  public final RelativeLayout livecmmFlPtz;

  @NonNull
  public final RelativeLayout livecmmFlRotateH;

  @NonNull
  public final RelativeLayout livecmmFlRotateV;

  @NonNull
  public final RelativeLayout livecmmFlSns;

  @NonNull
  public final RelativeLayout livecmmFlSzoom;

  /**
   * The eight ImageView fields are resolved only after all eight container lookups succeed, so one
   * missing container leaves every image unresolved.
   */
  @NonNull
  public final ImageView livecmmIvIrled;

  @NonNull
  public final ImageView livecmmIvLight;

  @NonNull
  public final ImageView livecmmIvMore;

  @NonNull
  public final ImageView livecmmIvPtz;

  @NonNull
  public final ImageView livecmmIvRotateH;

  @NonNull
  public final ImageView livecmmIvRotateV;

  @NonNull
  public final ImageView livecmmIvSns;

  @NonNull
  public final ImageView livecmmIvSzoom;

  /**
   * Private, with sixteen view arguments plus the root. bind passes them in the same order the
   * fields are declared, and every one has already been null-checked.
   */
  private LytCtrlLvCmmBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutLiveCommCtrl, @NonNull RelativeLayout livecmmFlIrled,
      @NonNull RelativeLayout livecmmFlLightfill, @NonNull RelativeLayout livecmmFlMore,
      @NonNull RelativeLayout livecmmFlPtz, @NonNull RelativeLayout livecmmFlRotateH,
      @NonNull RelativeLayout livecmmFlRotateV, @NonNull RelativeLayout livecmmFlSns,
      @NonNull RelativeLayout livecmmFlSzoom, @NonNull ImageView livecmmIvIrled,
      @NonNull ImageView livecmmIvLight, @NonNull ImageView livecmmIvMore,
      @NonNull ImageView livecmmIvPtz, @NonNull ImageView livecmmIvRotateH,
      @NonNull ImageView livecmmIvRotateV, @NonNull ImageView livecmmIvSns,
      @NonNull ImageView livecmmIvSzoom) {
    this.rootView = rootView;
    this.layoutLiveCommCtrl = layoutLiveCommCtrl;
    this.livecmmFlIrled = livecmmFlIrled;
    this.livecmmFlLightfill = livecmmFlLightfill;
    this.livecmmFlMore = livecmmFlMore;
    this.livecmmFlPtz = livecmmFlPtz;
    this.livecmmFlRotateH = livecmmFlRotateH;
    this.livecmmFlRotateV = livecmmFlRotateV;
    this.livecmmFlSns = livecmmFlSns;
    this.livecmmFlSzoom = livecmmFlSzoom;
    this.livecmmIvIrled = livecmmIvIrled;
    this.livecmmIvLight = livecmmIvLight;
    this.livecmmIvMore = livecmmIvMore;
    this.livecmmIvPtz = livecmmIvPtz;
    this.livecmmIvRotateH = livecmmIvRotateH;
    this.livecmmIvRotateV = livecmmIvRotateV;
    this.livecmmIvSns = livecmmIvSns;
    this.livecmmIvSzoom = livecmmIvSzoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LytCtrlLvCmmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LytCtrlLvCmmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root rather than
    // parent, which the cast in bind depends on. parent still drives the root's LayoutParams.
    View root = inflater.inflate(R.layout.lyt_ctrl_lv_cmm, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LytCtrlLvCmmBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // This cast precedes every lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing-ID check runs.
      RelativeLayout layoutLiveCommCtrl = (RelativeLayout) rootView;

      // id is reassigned before each lookup so that, after a break, it identifies the failing
      // child. For example, with livecmm_fl_irled through livecmm_fl_more present but
      // livecmm_fl_ptz absent, the exception names livecmm_fl_ptz, and the remaining eleven
      // lookups never run.
      id = R.id.livecmm_fl_irled;
      RelativeLayout livecmmFlIrled = ViewBindings.findChildViewById(rootView, id);
      if (livecmmFlIrled == null) {
        break missingId;
      }

      id = R.id.livecmm_fl_lightfill;
      RelativeLayout livecmmFlLightfill = ViewBindings.findChildViewById(rootView, id);
      if (livecmmFlLightfill == null) {
        break missingId;
      }

      id = R.id.livecmm_fl_more;
      RelativeLayout livecmmFlMore = ViewBindings.findChildViewById(rootView, id);
      if (livecmmFlMore == null) {
        break missingId;
      }

      id = R.id.livecmm_fl_ptz;
      RelativeLayout livecmmFlPtz = ViewBindings.findChildViewById(rootView, id);
      if (livecmmFlPtz == null) {
        break missingId;
      }

      id = R.id.livecmm_fl_rotate_h;
      RelativeLayout livecmmFlRotateH = ViewBindings.findChildViewById(rootView, id);
      if (livecmmFlRotateH == null) {
        break missingId;
      }

      id = R.id.livecmm_fl_rotate_v;
      RelativeLayout livecmmFlRotateV = ViewBindings.findChildViewById(rootView, id);
      if (livecmmFlRotateV == null) {
        break missingId;
      }

      id = R.id.livecmm_fl_sns;
      RelativeLayout livecmmFlSns = ViewBindings.findChildViewById(rootView, id);
      if (livecmmFlSns == null) {
        break missingId;
      }

      id = R.id.livecmm_fl_szoom;
      RelativeLayout livecmmFlSzoom = ViewBindings.findChildViewById(rootView, id);
      if (livecmmFlSzoom == null) {
        break missingId;
      }

      // Image lookups start here. They run only when all eight containers above were found.
      id = R.id.livecmm_iv_irled;
      ImageView livecmmIvIrled = ViewBindings.findChildViewById(rootView, id);
      if (livecmmIvIrled == null) {
        break missingId;
      }

      id = R.id.livecmm_iv_light;
      ImageView livecmmIvLight = ViewBindings.findChildViewById(rootView, id);
      if (livecmmIvLight == null) {
        break missingId;
      }

      id = R.id.livecmm_iv_more;
      ImageView livecmmIvMore = ViewBindings.findChildViewById(rootView, id);
      if (livecmmIvMore == null) {
        break missingId;
      }

      id = R.id.livecmm_iv_ptz;
      ImageView livecmmIvPtz = ViewBindings.findChildViewById(rootView, id);
      if (livecmmIvPtz == null) {
        break missingId;
      }

      id = R.id.livecmm_iv_rotate_h;
      ImageView livecmmIvRotateH = ViewBindings.findChildViewById(rootView, id);
      if (livecmmIvRotateH == null) {
        break missingId;
      }

      id = R.id.livecmm_iv_rotate_v;
      ImageView livecmmIvRotateV = ViewBindings.findChildViewById(rootView, id);
      if (livecmmIvRotateV == null) {
        break missingId;
      }

      id = R.id.livecmm_iv_sns;
      ImageView livecmmIvSns = ViewBindings.findChildViewById(rootView, id);
      if (livecmmIvSns == null) {
        break missingId;
      }

      id = R.id.livecmm_iv_szoom;
      ImageView livecmmIvSzoom = ViewBindings.findChildViewById(rootView, id);
      if (livecmmIvSzoom == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups are non-null. The root is passed both as rootView
      // and as layoutLiveCommCtrl.
      return new LytCtrlLvCmmBinding((RelativeLayout) rootView, layoutLiveCommCtrl, livecmmFlIrled,
          livecmmFlLightfill, livecmmFlMore, livecmmFlPtz, livecmmFlRotateH, livecmmFlRotateV,
          livecmmFlSns, livecmmFlSzoom, livecmmIvIrled, livecmmIvLight, livecmmIvMore,
          livecmmIvPtz, livecmmIvRotateH, livecmmIvRotateV, livecmmIvSns, livecmmIvSzoom);
    }
    // Only a break reaches this line. getResourceName converts id to its "package:type/entry" name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
