/*
 * Wraps twelve views of the aty_qrset_wifi layout in typed final fields: two plain views, two
 * XEditText fields, an image view, two linear layouts, a button and four text views. The inflate
 * overloads inflate the layout detached, optionally add it to a parent, and pass the root to bind.
 * bind looks up each view in a fixed order and builds the binding only if all twelve exist under a
 * CoordinatorLayout root. Otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.widget.XEditText;

public final class AtyQrsetWifiBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed as CoordinatorLayout because bind casts the root to that
   * type before storing it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View bgEnablePsk;

  @NonNull
  public final View bgEnableSsid;

  @NonNull
  public final XEditText etQrPsk;

  @NonNull
  public final XEditText etQrSsid;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llInf;

  @NonNull
  public final LinearLayout lyAll;

  @NonNull
  public final Button qrwifiBtnCreate;

  @NonNull
  public final TextView tvInputTips;

  @NonNull
  public final TextView tvQrPsk;

  @NonNull
  public final TextView tvQrSsid;

  @NonNull
  public final TextView tvQrTips;

  /**
   * Only bind calls this constructor, once all twelve lookups have succeeded, so no field is ever
   * null. bgEnablePsk and bgEnableSsid are typed only as View because bind looks them up as plain
   * views.
   */
  private AtyQrsetWifiBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgEnablePsk,
      @NonNull View bgEnableSsid, @NonNull XEditText etQrPsk, @NonNull XEditText etQrSsid,
      @NonNull ImageView ivQrCode, @NonNull LinearLayout llInf, @NonNull LinearLayout lyAll,
      @NonNull Button qrwifiBtnCreate, @NonNull TextView tvInputTips, @NonNull TextView tvQrPsk,
      @NonNull TextView tvQrSsid, @NonNull TextView tvQrTips) {
    this.rootView = rootView;
    this.bgEnablePsk = bgEnablePsk;
    this.bgEnableSsid = bgEnableSsid;
    this.etQrPsk = etQrPsk;
    this.etQrSsid = etQrSsid;
    this.ivQrCode = ivQrCode;
    this.llInf = llInf;
    this.lyAll = lyAll;
    this.qrwifiBtnCreate = qrwifiBtnCreate;
    this.tvInputTips = tvInputTips;
    this.tvQrPsk = tvQrPsk;
    this.tvQrSsid = tvQrSsid;
    this.tvQrTips = tvQrTips;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyQrsetWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyQrsetWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false; the explicit addView below attaches the root only on request,
    // and with attachToParent true a null parent cannot be used.
    View root = inflater.inflate(R.layout.aty_qrset_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyQrsetWifiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is updated before each search, so a break leaves it naming the view that
    // failed. For example, if bg_enable_psk and bg_enable_ssid are found but et_qr_psk is absent,
    // the third lookup breaks with id equal to R.id.et_qr_psk, and the nine later lookups never
    // run.
    missingId: {
      id = R.id.bg_enable_psk;
      View bgEnablePsk = ViewBindings.findChildViewById(rootView, id);
      if (bgEnablePsk == null) {
        break missingId;
      }

      id = R.id.bg_enable_ssid;
      View bgEnableSsid = ViewBindings.findChildViewById(rootView, id);
      if (bgEnableSsid == null) {
        break missingId;
      }

      id = R.id.et_qr_psk;
      XEditText etQrPsk = ViewBindings.findChildViewById(rootView, id);
      if (etQrPsk == null) {
        break missingId;
      }

      id = R.id.et_qr_ssid;
      XEditText etQrSsid = ViewBindings.findChildViewById(rootView, id);
      if (etQrSsid == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ll_inf;
      LinearLayout llInf = ViewBindings.findChildViewById(rootView, id);
      if (llInf == null) {
        break missingId;
      }

      id = R.id.ly_all;
      LinearLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.qrwifi_btn_create;
      Button qrwifiBtnCreate = ViewBindings.findChildViewById(rootView, id);
      if (qrwifiBtnCreate == null) {
        break missingId;
      }

      id = R.id.tv_input_tips;
      TextView tvInputTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTips == null) {
        break missingId;
      }

      id = R.id.tv_qr_psk;
      TextView tvQrPsk = ViewBindings.findChildViewById(rootView, id);
      if (tvQrPsk == null) {
        break missingId;
      }

      id = R.id.tv_qr_ssid;
      TextView tvQrSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvQrSsid == null) {
        break missingId;
      }

      id = R.id.tv_qr_tips;
      TextView tvQrTips = ViewBindings.findChildViewById(rootView, id);
      if (tvQrTips == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a CoordinatorLayout throws
      // ClassCastException here rather than the missing-view exception.
      return new AtyQrsetWifiBinding((CoordinatorLayout) rootView, bgEnablePsk, bgEnableSsid,
          etQrPsk, etQrSsid, ivQrCode, llInf, lyAll, qrwifiBtnCreate, tvInputTips, tvQrPsk,
          tvQrSsid, tvQrTips);
    }
    // getResourceName turns the stored numeric id into the resource's full name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
