/*
 * Wraps an inflated aty_file_transprog layout so that its eighteen required child views are
 * reachable as typed final fields instead of through repeated findViewById calls. Callers either
 * inflate the layout with one of the two inflate methods or pass an existing view tree to bind.
 * Both paths end in bind, which looks each view up once in a fixed order and builds the object
 * only after every lookup succeeds. A missing view ends in a NullPointerException naming its
 * resource id, so a returned binding never holds a null field.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.tableview.UITableView;

public final class AtyFileTransprogBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot. bind casts the given view to
   * CoordinatorLayout, so the layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListView lvDown;

  @NonNull
  public final ListView lvUp;

  @NonNull
  public final LinearLayout lyAll;

  @NonNull
  public final RelativeLayout rlApp;

  @NonNull
  public final RelativeLayout rlDev;

  /**
   * Typed as a LinearLayout despite its prefix, as is rlUp. The element with id rl_down must be a
   * LinearLayout, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rlDown;

  @NonNull
  public final RelativeLayout rlDownStatus;

  @NonNull
  public final LinearLayout rlUp;

  @NonNull
  public final RelativeLayout rlUpStatus;

  @NonNull
  public final UITableView tbDown;

  @NonNull
  public final UITableView tbRetrans;

  @NonNull
  public final UITableView tbUp;

  @NonNull
  public final TextView tvDownFinish;

  @NonNull
  public final TextView tvDownOn;

  @NonNull
  public final TextView tvDownWait;

  @NonNull
  public final TextView tvUpFinish;

  @NonNull
  public final TextView tvUpOn;

  @NonNull
  public final TextView tvUpWait;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned a
   * non-null view. It only stores the references it is given.
   */
  private AtyFileTransprogBinding(@NonNull CoordinatorLayout rootView, @NonNull ListView lvDown,
      @NonNull ListView lvUp, @NonNull LinearLayout lyAll, @NonNull RelativeLayout rlApp,
      @NonNull RelativeLayout rlDev, @NonNull LinearLayout rlDown,
      @NonNull RelativeLayout rlDownStatus, @NonNull LinearLayout rlUp,
      @NonNull RelativeLayout rlUpStatus, @NonNull UITableView tbDown,
      @NonNull UITableView tbRetrans, @NonNull UITableView tbUp, @NonNull TextView tvDownFinish,
      @NonNull TextView tvDownOn, @NonNull TextView tvDownWait, @NonNull TextView tvUpFinish,
      @NonNull TextView tvUpOn, @NonNull TextView tvUpWait) {
    this.rootView = rootView;
    this.lvDown = lvDown;
    this.lvUp = lvUp;
    this.lyAll = lyAll;
    this.rlApp = rlApp;
    this.rlDev = rlDev;
    this.rlDown = rlDown;
    this.rlDownStatus = rlDownStatus;
    this.rlUp = rlUp;
    this.rlUpStatus = rlUpStatus;
    this.tbDown = tbDown;
    this.tbRetrans = tbRetrans;
    this.tbUp = tbUp;
    this.tvDownFinish = tvDownFinish;
    this.tvDownOn = tvDownOn;
    this.tvDownWait = tvDownWait;
    this.tvUpFinish = tvUpFinish;
    this.tvUpOn = tvUpOn;
    this.tvUpWait = tvUpWait;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyFileTransprogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attachment. The root gets no parent to build layout params
    // from, and the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyFileTransprogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachment off so that LayoutInflater can build the root's layout
    // params from it. Attaching, if requested, is done by hand on the next step.
    View root = inflater.inflate(R.layout.aty_file_transprog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent must then be non-null, or this call
      // throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    // bind can still throw if the inflated layout lacks one of the required ids.
    return bind(root);
  }

  @NonNull
  public static AtyFileTransprogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one in
      // this order is reported. id is set before each lookup so the failure path knows which
      // lookup failed.
      id = R.id.lv_down;
      ListView lvDown = ViewBindings.findChildViewById(rootView, id);
      if (lvDown == null) {
        break missingId;
      }

      id = R.id.lv_up;
      ListView lvUp = ViewBindings.findChildViewById(rootView, id);
      if (lvUp == null) {
        break missingId;
      }

      id = R.id.ly_all;
      LinearLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.rl_app;
      RelativeLayout rlApp = ViewBindings.findChildViewById(rootView, id);
      if (rlApp == null) {
        break missingId;
      }

      id = R.id.rl_dev;
      RelativeLayout rlDev = ViewBindings.findChildViewById(rootView, id);
      if (rlDev == null) {
        break missingId;
      }

      id = R.id.rl_down;
      LinearLayout rlDown = ViewBindings.findChildViewById(rootView, id);
      if (rlDown == null) {
        break missingId;
      }

      id = R.id.rl_down_status;
      RelativeLayout rlDownStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlDownStatus == null) {
        break missingId;
      }

      id = R.id.rl_up;
      LinearLayout rlUp = ViewBindings.findChildViewById(rootView, id);
      if (rlUp == null) {
        break missingId;
      }

      id = R.id.rl_up_status;
      RelativeLayout rlUpStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlUpStatus == null) {
        break missingId;
      }

      id = R.id.tb_down;
      UITableView tbDown = ViewBindings.findChildViewById(rootView, id);
      if (tbDown == null) {
        break missingId;
      }

      id = R.id.tb_retrans;
      UITableView tbRetrans = ViewBindings.findChildViewById(rootView, id);
      if (tbRetrans == null) {
        break missingId;
      }

      id = R.id.tb_up;
      UITableView tbUp = ViewBindings.findChildViewById(rootView, id);
      if (tbUp == null) {
        break missingId;
      }

      id = R.id.tv_down_finish;
      TextView tvDownFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvDownFinish == null) {
        break missingId;
      }

      id = R.id.tv_down_on;
      TextView tvDownOn = ViewBindings.findChildViewById(rootView, id);
      if (tvDownOn == null) {
        break missingId;
      }

      id = R.id.tv_down_wait;
      TextView tvDownWait = ViewBindings.findChildViewById(rootView, id);
      if (tvDownWait == null) {
        break missingId;
      }

      id = R.id.tv_up_finish;
      TextView tvUpFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvUpFinish == null) {
        break missingId;
      }

      id = R.id.tv_up_on;
      TextView tvUpOn = ViewBindings.findChildViewById(rootView, id);
      if (tvUpOn == null) {
        break missingId;
      }

      id = R.id.tv_up_wait;
      TextView tvUpWait = ViewBindings.findChildViewById(rootView, id);
      if (tvUpWait == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast throws a ClassCastException if
      // the bound root is not a CoordinatorLayout.
      return new AtyFileTransprogBinding((CoordinatorLayout) rootView, lvDown, lvUp, lyAll, rlApp,
          rlDev, rlDown, rlDownStatus, rlUp, rlUpStatus, tbDown, tbRetrans, tbUp, tvDownFinish,
          tvDownOn, tvDownWait, tvUpFinish, tvUpOn, tvUpWait);
    }
    // getResourceName turns the int id into a full package:type/entry name, for example one ending
    // in id/lv_down, for use in the message. It throws Resources.NotFoundException if the id has
    // no matching resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
