/*
 * Binds the views of the aty_set_time layout to typed, final fields. Either inflate overload
 * creates the tree and defers to bind. bind resolves thirteen children by id and treats the root
 * itself as the snackbar container. The constructor is reached only after every lookup has
 * returned a view; the first failed lookup instead ends in a NullPointerException naming that
 * view.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.tableview.UITableView;

public final class AtySetTimeBinding implements ViewBinding {
  /**
   * This is the layout root, cast from the view given to bind; any other root type makes bind
   * throw ClassCastException before construction.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final LinearLayout llSettmTips;

  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final LinearLayout lyBgEnable;

  @NonNull
  public final CircularProgressBar pbSearch;

  @NonNull
  public final ProgressBar progress;

  /**
   * This field holds the same object as rootView, not a separately found child, so changes made
   * through it affect getRoot() too.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final UITableView tb01;

  @NonNull
  public final Button timesetConfirm;

  @NonNull
  public final Button timesetSyncphone;

  @NonNull
  public final TextView tvDevtmLabel;

  @NonNull
  public final TextView tvDevtmValue;

  @NonNull
  public final TextView tvNowLabel;

  @NonNull
  public final TextView tvNowValue;

  /**
   * The constructor is reachable only from bind, which has null-checked each argument, so every
   * public field is guaranteed non-null after construction.
   */
  private AtySetTimeBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adlayout,
      @NonNull LinearLayout llSettmTips, @NonNull RelativeLayout lyAll,
      @NonNull LinearLayout lyBgEnable, @NonNull CircularProgressBar pbSearch,
      @NonNull ProgressBar progress, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull UITableView tb01, @NonNull Button timesetConfirm, @NonNull Button timesetSyncphone,
      @NonNull TextView tvDevtmLabel, @NonNull TextView tvDevtmValue, @NonNull TextView tvNowLabel,
      @NonNull TextView tvNowValue) {
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.llSettmTips = llSettmTips;
    this.lyAll = lyAll;
    this.lyBgEnable = lyBgEnable;
    this.pbSearch = pbSearch;
    this.progress = progress;
    this.snackbarContainer = snackbarContainer;
    this.tb01 = tb01;
    this.timesetConfirm = timesetConfirm;
    this.timesetSyncphone = timesetSyncphone;
    this.tvDevtmLabel = tvDevtmLabel;
    this.tvDevtmValue = tvDevtmValue;
    this.tvNowLabel = tvNowLabel;
    this.tvNowValue = tvNowValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the returned root has no container
   * layout params until the caller adds it somewhere.
   */
  @NonNull
  public static AtySetTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtySetTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below rather than by the inflater, so
    // parent must be non-null whenever that flag is true.
    View root = inflater.inflate(R.layout.aty_set_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are searched in a fixed order, and the block is exited at the first null. If pb_search
   * is absent, for example, id still holds R.id.pb_search when the block ends, and later views are
   * never looked up.
   */
  @NonNull
  public static AtySetTimeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.ll_settm_tips;
      LinearLayout llSettmTips = ViewBindings.findChildViewById(rootView, id);
      if (llSettmTips == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.ly_bg_enable;
      LinearLayout lyBgEnable = ViewBindings.findChildViewById(rootView, id);
      if (lyBgEnable == null) {
        break missingId;
      }

      id = R.id.pb_search;
      CircularProgressBar pbSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbSearch == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast comes after six successful lookups; if rootView is not a CoordinatorLayout it
      // throws ClassCastException instead of reporting any missing view.
      CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView;

      id = R.id.tb_01;
      UITableView tb01 = ViewBindings.findChildViewById(rootView, id);
      if (tb01 == null) {
        break missingId;
      }

      id = R.id.timeset_confirm;
      Button timesetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (timesetConfirm == null) {
        break missingId;
      }

      id = R.id.timeset_syncphone;
      Button timesetSyncphone = ViewBindings.findChildViewById(rootView, id);
      if (timesetSyncphone == null) {
        break missingId;
      }

      id = R.id.tv_devtm_label;
      TextView tvDevtmLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDevtmLabel == null) {
        break missingId;
      }

      id = R.id.tv_devtm_value;
      TextView tvDevtmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDevtmValue == null) {
        break missingId;
      }

      id = R.id.tv_now_label;
      TextView tvNowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNowLabel == null) {
        break missingId;
      }

      id = R.id.tv_now_value;
      TextView tvNowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNowValue == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly: two Buttons, four
      // TextViews and three LinearLayouts share types, so a reordering would compile yet wire the
      // wrong view to a field.
      return new AtySetTimeBinding((CoordinatorLayout) rootView, adlayout, llSettmTips, lyAll,
          lyBgEnable, pbSearch, progress, snackbarContainer, tb01, timesetConfirm,
          timesetSyncphone, tvDevtmLabel, tvDevtmValue, tvNowLabel, tvNowValue);
    }
    // The name is resolved only on the failure path, from the id of the lookup that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
