/*
 * Gives typed access to the fifteen child views of the aty_add_online layout, among them a
 * Toolbar, three XEditText fields and a Button. inflate builds the tree from that layout and
 * passes it to bind, and bind can also be called on a tree inflated elsewhere. bind resolves every
 * view by id before calling the private constructor. An instance therefore exists only when all
 * fifteen are present, and each public field is non-null.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.widget.XEditText;

public final class AtyAddOnlineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView addTvDconn2;

  @NonNull
  public final Button addonlineConfirm;

  @NonNull
  public final ImageView addonlineQrscan;

  @NonNull
  public final ImageView addonlineSearch;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final XEditText etId;

  @NonNull
  public final XEditText etPwd;

  @NonNull
  public final XEditText etUser;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llInput;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar. The layout's element under
   * toolbar must be this class, or bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNm;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, which never passes null; each argument is stored unchanged.
   */
  private AtyAddOnlineBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView addTvDconn2,
      @NonNull Button addonlineConfirm, @NonNull ImageView addonlineQrscan,
      @NonNull ImageView addonlineSearch, @NonNull LinearLayout adlayout, @NonNull XEditText etId,
      @NonNull XEditText etPwd, @NonNull XEditText etUser, @NonNull ImageView ivBack,
      @NonNull LinearLayout llInput, @NonNull Toolbar toolbar, @NonNull TextView tvId,
      @NonNull TextView tvNm, @NonNull TextView tvPwd, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addTvDconn2 = addTvDconn2;
    this.addonlineConfirm = addonlineConfirm;
    this.addonlineQrscan = addonlineQrscan;
    this.addonlineSearch = addonlineSearch;
    this.adlayout = adlayout;
    this.etId = etId;
    this.etPwd = etPwd;
    this.etUser = etUser;
    this.ivBack = ivBack;
    this.llInput = llInput;
    this.toolbar = toolbar;
    this.tvId = tvId;
    this.tvNm = tvNm;
    this.tvPwd = tvPwd;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved and the tree is attached
   * nowhere; the caller places getRoot() itself.
   */
  @NonNull
  public static AtyAddOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so it returns the layout root for bind. Attaching
   * happens afterwards through addView, and parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static AtyAddOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aty_add_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids shared with other layouts, such as adlayout, iv_back, toolbar and tv_title, are the same
   * R.id constants. They are matched only among the descendants of rootView, so a view with that
   * id elsewhere in the window does not satisfy the lookup.
   */
  @NonNull
  public static AtyAddOnlineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      // Lookups follow alphabetical order of id name. add_tv_dconn2 comes before addonline_confirm
      // because the underscore after "add" sorts before the letter o.
      id = R.id.add_tv_dconn2;
      TextView addTvDconn2 = ViewBindings.findChildViewById(rootView, id);
      if (addTvDconn2 == null) {
        break missingId;
      }

      id = R.id.addonline_confirm;
      Button addonlineConfirm = ViewBindings.findChildViewById(rootView, id);
      if (addonlineConfirm == null) {
        break missingId;
      }

      id = R.id.addonline_qrscan;
      ImageView addonlineQrscan = ViewBindings.findChildViewById(rootView, id);
      if (addonlineQrscan == null) {
        break missingId;
      }

      id = R.id.addonline_search;
      ImageView addonlineSearch = ViewBindings.findChildViewById(rootView, id);
      if (addonlineSearch == null) {
        break missingId;
      }

      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.et_id;
      XEditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      XEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_user;
      XEditText etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_nm;
      TextView tvNm = ViewBindings.findChildViewById(rootView, id);
      if (tvNm == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout. Any other root class throws
      // ClassCastException here, after all fifteen lookups have succeeded.
      return new AtyAddOnlineBinding((CoordinatorLayout) rootView, addTvDconn2, addonlineConfirm,
          addonlineQrscan, addonlineSearch, adlayout, etId, etPwd, etUser, ivBack, llInput, toolbar,
          tvId, tvNm, tvPwd, tvTitle);
    }
    // id still holds the value from the failed lookup, so this names exactly the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
