/*
 * Binds the eight required children of the aty_dev_access_mgr layout, plus its CoordinatorLayout
 * root, into final fields. It follows the same path as the other bindings shown: inflate creates
 * the tree, optionally attaches it, then calls bind. bind resolves ids in order from
 * accesss_confirm to tv_id_value and throws a NullPointerException naming the first absent one, so
 * a returned instance has no null field.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.widget.XEditText;

public final class AtyDevAccessMgrBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button accesssConfirm;

  @NonNull
  public final LinearLayout adlayout;

  /**
   * All three XEditText fields must be that imported class in the layout; the ids mix case,
   * et_newPwd1 versus et_newpwd2, and the field names follow them as written.
   */
  @NonNull
  public final XEditText etNewPwd1;

  @NonNull
  public final XEditText etNewpwd2;

  @NonNull
  public final XEditText etOldpwd;

  @NonNull
  public final LinearLayout llSetpwdTips;

  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final TextView tvIdValue;

  /**
   * etNewPwd1, etNewpwd2 and etOldpwd share one type, so a wrong order in the call from bind would
   * compile and bind the wrong input fields.
   */
  private AtyDevAccessMgrBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button accesssConfirm, @NonNull LinearLayout adlayout, @NonNull XEditText etNewPwd1,
      @NonNull XEditText etNewpwd2, @NonNull XEditText etOldpwd,
      @NonNull LinearLayout llSetpwdTips, @NonNull RelativeLayout lyAll,
      @NonNull TextView tvIdValue) {
    this.rootView = rootView;
    this.accesssConfirm = accesssConfirm;
    this.adlayout = adlayout;
    this.etNewPwd1 = etNewPwd1;
    this.etNewpwd2 = etNewpwd2;
    this.etOldpwd = etOldpwd;
    this.llSetpwdTips = llSetpwdTips;
    this.lyAll = lyAll;
    this.tvIdValue = tvIdValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyDevAccessMgrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyDevAccessMgrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attaching is requested the addView below does it, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.aty_dev_access_mgr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyDevAccessMgrBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // A break leaves id at the first lookup that failed; the CoordinatorLayout cast after the
    // block runs only once all eight views are found.
    missingId: {
      id = R.id.accesss_confirm;
      Button accesssConfirm = ViewBindings.findChildViewById(rootView, id);
      if (accesssConfirm == null) {
        break missingId;
      }

      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.et_newPwd1;
      XEditText etNewPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd1 == null) {
        break missingId;
      }

      id = R.id.et_newpwd2;
      XEditText etNewpwd2 = ViewBindings.findChildViewById(rootView, id);
      if (etNewpwd2 == null) {
        break missingId;
      }

      id = R.id.et_oldpwd;
      XEditText etOldpwd = ViewBindings.findChildViewById(rootView, id);
      if (etOldpwd == null) {
        break missingId;
      }

      id = R.id.ll_setpwd_tips;
      LinearLayout llSetpwdTips = ViewBindings.findChildViewById(rootView, id);
      if (llSetpwdTips == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.tv_id_value;
      TextView tvIdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIdValue == null) {
        break missingId;
      }

      return new AtyDevAccessMgrBinding((CoordinatorLayout) rootView, accesssConfirm, adlayout,
          etNewPwd1, etNewpwd2, etOldpwd, llSetpwdTips, lyAll, tvIdValue);
    }
    // getResourceName gives the package:type/entry form of the id for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
