/*
 * Gives typed access to the fifteen child views of the aty_biz layout: four buttons, five linear
 * layouts, an image view, a UITableView and four XEditText fields. inflate turns the layout into a
 * view tree and passes its root to bind. bind finds each required view by ID, in the order the
 * fields are listed, and fails with an exception naming the first one it cannot find. On success
 * it returns one immutable object whose public fields and getRoot give the views, with the root
 * cast to CoordinatorLayout.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.widget.XEditText;

public final class AtyBizBinding implements ViewBinding {
  /**
   * The root of the view tree, kept private and reachable only through getRoot, which narrows the
   * return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button bizBtnUsrReg;

  @NonNull
  public final ImageView bizIvUsr;

  @NonNull
  public final Button bizLgn;

  @NonNull
  public final LinearLayout bizLlComplent;

  @NonNull
  public final LinearLayout bizLlMsg;

  @NonNull
  public final LinearLayout bizLlSvc;

  @NonNull
  public final LinearLayout bizLlUsr;

  @NonNull
  public final LinearLayout bizLlUsrpwd1;

  @NonNull
  public final UITableView bizTbOpr;

  @NonNull
  public final XEditText bizTvComplent;

  @NonNull
  public final Button bizUsrlgnTitle;

  @NonNull
  public final Button bizUsrregTitle;

  @NonNull
  public final XEditText etName;

  @NonNull
  public final XEditText etPwd;

  @NonNull
  public final XEditText etPwdAgain;

  /**
   * Private, and bind is its only caller; bind passes a view only after checking it is non-null,
   * which is what backs the NonNull annotations on the fields.
   */
  private AtyBizBinding(@NonNull CoordinatorLayout rootView, @NonNull Button bizBtnUsrReg,
      @NonNull ImageView bizIvUsr, @NonNull Button bizLgn, @NonNull LinearLayout bizLlComplent,
      @NonNull LinearLayout bizLlMsg, @NonNull LinearLayout bizLlSvc, @NonNull LinearLayout bizLlUsr,
      @NonNull LinearLayout bizLlUsrpwd1, @NonNull UITableView bizTbOpr,
      @NonNull XEditText bizTvComplent, @NonNull Button bizUsrlgnTitle,
      @NonNull Button bizUsrregTitle, @NonNull XEditText etName, @NonNull XEditText etPwd,
      @NonNull XEditText etPwdAgain) {
    this.rootView = rootView;
    this.bizBtnUsrReg = bizBtnUsrReg;
    this.bizIvUsr = bizIvUsr;
    this.bizLgn = bizLgn;
    this.bizLlComplent = bizLlComplent;
    this.bizLlMsg = bizLlMsg;
    this.bizLlSvc = bizLlSvc;
    this.bizLlUsr = bizLlUsr;
    this.bizLlUsrpwd1 = bizLlUsrpwd1;
    this.bizTbOpr = bizTbOpr;
    this.bizTvComplent = bizTvComplent;
    this.bizUsrlgnTitle = bizUsrlgnTitle;
    this.bizUsrregTitle = bizUsrregTitle;
    this.etName = etName;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root instance on every call; no new view is created.
    return rootView;
  }

  @NonNull
  public static AtyBizBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the view comes back unattached and without layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyBizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is false so the inflater never attaches; attaching is done by addView
    // below and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.aty_biz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyBizBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Control leaves this labeled block either by returning the finished binding or by a break
    // when a lookup yields null. id is set before each lookup, so at the break it holds the ID
    // that failed: for example, a missing et_pwd leaves id at R.id.et_pwd even though et_name was
    // found.
    missingId: {
      id = R.id.biz_btn_usr_reg;
      Button bizBtnUsrReg = ViewBindings.findChildViewById(rootView, id);
      if (bizBtnUsrReg == null) {
        break missingId;
      }

      id = R.id.biz_iv_usr;
      ImageView bizIvUsr = ViewBindings.findChildViewById(rootView, id);
      if (bizIvUsr == null) {
        break missingId;
      }

      id = R.id.biz_lgn;
      Button bizLgn = ViewBindings.findChildViewById(rootView, id);
      if (bizLgn == null) {
        break missingId;
      }

      id = R.id.biz_ll_complent;
      LinearLayout bizLlComplent = ViewBindings.findChildViewById(rootView, id);
      if (bizLlComplent == null) {
        break missingId;
      }

      id = R.id.biz_ll_msg;
      LinearLayout bizLlMsg = ViewBindings.findChildViewById(rootView, id);
      if (bizLlMsg == null) {
        break missingId;
      }

      id = R.id.biz_ll_svc;
      LinearLayout bizLlSvc = ViewBindings.findChildViewById(rootView, id);
      if (bizLlSvc == null) {
        break missingId;
      }

      id = R.id.biz_ll_usr;
      LinearLayout bizLlUsr = ViewBindings.findChildViewById(rootView, id);
      if (bizLlUsr == null) {
        break missingId;
      }

      id = R.id.biz_ll_usrpwd1;
      LinearLayout bizLlUsrpwd1 = ViewBindings.findChildViewById(rootView, id);
      if (bizLlUsrpwd1 == null) {
        break missingId;
      }

      id = R.id.biz_tb_opr;
      UITableView bizTbOpr = ViewBindings.findChildViewById(rootView, id);
      if (bizTbOpr == null) {
        break missingId;
      }

      id = R.id.biz_tv_complent;
      XEditText bizTvComplent = ViewBindings.findChildViewById(rootView, id);
      if (bizTvComplent == null) {
        break missingId;
      }

      id = R.id.biz_usrlgn_title;
      Button bizUsrlgnTitle = ViewBindings.findChildViewById(rootView, id);
      if (bizUsrlgnTitle == null) {
        break missingId;
      }

      id = R.id.biz_usrreg_title;
      Button bizUsrregTitle = ViewBindings.findChildViewById(rootView, id);
      if (bizUsrregTitle == null) {
        break missingId;
      }

      id = R.id.et_name;
      XEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      XEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd_again;
      XEditText etPwdAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPwdAgain == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups have succeeded; the cast throws ClassCastException
      // if rootView is not a CoordinatorLayout, and that is checked only here, after the lookups.
      return new AtyBizBinding((CoordinatorLayout) rootView, bizBtnUsrReg, bizIvUsr, bizLgn,
          bizLlComplent, bizLlMsg, bizLlSvc, bizLlUsr, bizLlUsrpwd1, bizTbOpr, bizTvComplent,
          bizUsrlgnTitle, bizUsrregTitle, etName, etPwd, etPwdAgain);
    }
    // getResourceName turns the numeric ID into its package:type/entry resource name so the
    // message is readable; it throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
