/*
 * Wraps the view tree of the layout_live_topctrl resource. inflate builds that tree, adds it to a
 * parent if asked, and passes it to bind. bind looks up six RelativeLayout and six ImageButton
 * children by id and hands them, with the root, to the private constructor. Any lookup that
 * returns null makes bind throw before an instance exists, so every constructed object holds only
 * non-null references.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

@SuppressWarnings("ALL")
public final class LayoutLiveTopctrlBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts rootView once and passes that same object here and as
   * layoutLiveTopctrl.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutLiveTopctrl;

  /**
   * The six RelativeLayout fields and six ImageButton fields share the suffixes Ledircut,
   * Ledstatus, Osd, Res, Rh and Rv. All twelve are found by id beneath the root in bind.
   */
  @NonNull
  public final RelativeLayout topctrlFlLedircut;

  @NonNull
  public final RelativeLayout topctrlFlLedstatus;

  @NonNull
  public final RelativeLayout topctrlFlOsd;

  @NonNull
  public final RelativeLayout topctrlFlRes;

  @NonNull
  public final RelativeLayout topctrlFlRh;

  @NonNull
  public final RelativeLayout topctrlFlRv;

  @NonNull
  public final ImageButton topctrlIvLedircut;

  @NonNull
  public final ImageButton topctrlIvLedstatus;

  @NonNull
  public final ImageButton topctrlIvOsd;

  @NonNull
  public final ImageButton topctrlIvRes;

  @NonNull
  public final ImageButton topctrlIvRh;

  @NonNull
  public final ImageButton topctrlIvRv;

  private LayoutLiveTopctrlBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLiveTopctrl, @NonNull RelativeLayout topctrlFlLedircut,
      @NonNull RelativeLayout topctrlFlLedstatus, @NonNull RelativeLayout topctrlFlOsd,
      @NonNull RelativeLayout topctrlFlRes, @NonNull RelativeLayout topctrlFlRh,
      @NonNull RelativeLayout topctrlFlRv, @NonNull ImageButton topctrlIvLedircut,
      @NonNull ImageButton topctrlIvLedstatus, @NonNull ImageButton topctrlIvOsd,
      @NonNull ImageButton topctrlIvRes, @NonNull ImageButton topctrlIvRh,
      @NonNull ImageButton topctrlIvRv) {
    this.rootView = rootView;
    this.layoutLiveTopctrl = layoutLiveTopctrl;
    this.topctrlFlLedircut = topctrlFlLedircut;
    this.topctrlFlLedstatus = topctrlFlLedstatus;
    this.topctrlFlOsd = topctrlFlOsd;
    this.topctrlFlRes = topctrlFlRes;
    this.topctrlFlRh = topctrlFlRh;
    this.topctrlFlRv = topctrlFlRv;
    this.topctrlIvLedircut = topctrlIvLedircut;
    this.topctrlIvLedstatus = topctrlIvLedstatus;
    this.topctrlIvOsd = topctrlIvOsd;
    this.topctrlIvRes = topctrlIvRes;
    this.topctrlIvRh = topctrlIvRh;
    this.topctrlIvRv = topctrlIvRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveTopctrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveTopctrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for the
    // root from the parent without adding it. The add, when requested, happens next, so the view
    // is attached once. When attachToParent is true, parent is dereferenced and must be non-null.
    View root = inflater.inflate(R.layout.layout_live_topctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveTopctrlBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException rather than a missing-id error.
    LinearLayout layoutLiveTopctrl = (LinearLayout) rootView;

    // id always holds the id of the latest lookup, so when a break leaves the block it names the
    // view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if every
    // RelativeLayout resolves but topctrl_iv_ledircut is absent, id is left at
    // R.id.topctrl_iv_ledircut and the other five buttons are never looked up.
    missingId: {
      id = R.id.topctrl_fl_ledircut;
      RelativeLayout topctrlFlLedircut = ViewBindings.findChildViewById(rootView, id);
      if (topctrlFlLedircut == null) {
        break missingId;
      }

      id = R.id.topctrl_fl_ledstatus;
      RelativeLayout topctrlFlLedstatus = ViewBindings.findChildViewById(rootView, id);
      if (topctrlFlLedstatus == null) {
        break missingId;
      }

      id = R.id.topctrl_fl_osd;
      RelativeLayout topctrlFlOsd = ViewBindings.findChildViewById(rootView, id);
      if (topctrlFlOsd == null) {
        break missingId;
      }

      id = R.id.topctrl_fl_res;
      RelativeLayout topctrlFlRes = ViewBindings.findChildViewById(rootView, id);
      if (topctrlFlRes == null) {
        break missingId;
      }

      id = R.id.topctrl_fl_rh;
      RelativeLayout topctrlFlRh = ViewBindings.findChildViewById(rootView, id);
      if (topctrlFlRh == null) {
        break missingId;
      }

      id = R.id.topctrl_fl_rv;
      RelativeLayout topctrlFlRv = ViewBindings.findChildViewById(rootView, id);
      if (topctrlFlRv == null) {
        break missingId;
      }

      id = R.id.topctrl_iv_ledircut;
      ImageButton topctrlIvLedircut = ViewBindings.findChildViewById(rootView, id);
      if (topctrlIvLedircut == null) {
        break missingId;
      }

      id = R.id.topctrl_iv_ledstatus;
      ImageButton topctrlIvLedstatus = ViewBindings.findChildViewById(rootView, id);
      if (topctrlIvLedstatus == null) {
        break missingId;
      }

      id = R.id.topctrl_iv_osd;
      ImageButton topctrlIvOsd = ViewBindings.findChildViewById(rootView, id);
      if (topctrlIvOsd == null) {
        break missingId;
      }

      id = R.id.topctrl_iv_res;
      ImageButton topctrlIvRes = ViewBindings.findChildViewById(rootView, id);
      if (topctrlIvRes == null) {
        break missingId;
      }

      id = R.id.topctrl_iv_rh;
      ImageButton topctrlIvRh = ViewBindings.findChildViewById(rootView, id);
      if (topctrlIvRh == null) {
        break missingId;
      }

      id = R.id.topctrl_iv_rv;
      ImageButton topctrlIvRv = ViewBindings.findChildViewById(rootView, id);
      if (topctrlIvRv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. rootView is cast again for the
      // root argument, the same object as layoutLiveTopctrl.
      return new LayoutLiveTopctrlBinding((LinearLayout) rootView, layoutLiveTopctrl,
          topctrlFlLedircut, topctrlFlLedstatus, topctrlFlOsd, topctrlFlRes, topctrlFlRh,
          topctrlFlRv, topctrlIvLedircut, topctrlIvLedstatus, topctrlIvOsd, topctrlIvRes,
          topctrlIvRh, topctrlIvRv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
