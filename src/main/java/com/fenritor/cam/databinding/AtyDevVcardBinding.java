/*
 * Wraps the aty_dev_vcard layout so callers reach its ten views as typed fields. Either inflate
 * overload builds the view tree and passes its root to bind, which looks each view up by id in a
 * fixed order and, only when all are found, casts the root and calls the private constructor. The
 * fields are final and set once, and getRoot returns the top view to show.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class AtyDevVcardBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout only after all ten lookups succeed, so a root of
   * another type fails with ClassCastException last.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout dataRlOpr;

  @NonNull
  public final ImageView icMulti;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llPlaywin;

  @NonNull
  public final ListView lvFile;

  @NonNull
  public final RelativeLayout lyFile;

  @NonNull
  public final LinearLayout lyPath;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTnmb;

  /**
   * Only bind calls this, after every lookup has passed its null check.
   */
  private AtyDevVcardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout dataRlOpr, @NonNull ImageView icMulti, @NonNull ImageView ivBack,
      @NonNull LinearLayout llPlaywin, @NonNull ListView lvFile, @NonNull RelativeLayout lyFile,
      @NonNull LinearLayout lyPath, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull TextView tvTnmb) {
    this.rootView = rootView;
    this.dataRlOpr = dataRlOpr;
    this.icMulti = icMulti;
    this.ivBack = ivBack;
    this.llPlaywin = llPlaywin;
    this.lvFile = lvFile;
    this.lyFile = lyFile;
    this.lyPath = lyPath;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvTnmb = tvTnmb;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, nothing attached.
   */
  @NonNull
  public static AtyDevVcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static AtyDevVcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent still supplies layout parameters,
    // and the add happens only in the next step.
    View root = inflater.inflate(R.layout.aty_dev_vcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a full binding or throws NullPointerException for the first missing view in the
   * order below; if ll_playwin and lv_file are both absent, the message names ll_playwin.
   */
  @NonNull
  public static AtyDevVcardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.data_rl_opr;
      LinearLayout dataRlOpr = ViewBindings.findChildViewById(rootView, id);
      if (dataRlOpr == null) {
        break missingId;
      }

      id = R.id.ic_multi;
      ImageView icMulti = ViewBindings.findChildViewById(rootView, id);
      if (icMulti == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_playwin;
      LinearLayout llPlaywin = ViewBindings.findChildViewById(rootView, id);
      if (llPlaywin == null) {
        break missingId;
      }

      id = R.id.lv_file;
      ListView lvFile = ViewBindings.findChildViewById(rootView, id);
      if (lvFile == null) {
        break missingId;
      }

      id = R.id.ly_file;
      RelativeLayout lyFile = ViewBindings.findChildViewById(rootView, id);
      if (lyFile == null) {
        break missingId;
      }

      id = R.id.ly_path;
      LinearLayout lyPath = ViewBindings.findChildViewById(rootView, id);
      if (lyPath == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tnmb;
      TextView tvTnmb = ViewBindings.findChildViewById(rootView, id);
      if (tvTnmb == null) {
        break missingId;
      }

      // Argument order must match the constructor, since several neighbours share a type and a
      // swap would still compile.
      return new AtyDevVcardBinding((CoordinatorLayout) rootView, dataRlOpr, icMulti, ivBack,
          llPlaywin, lvFile, lyFile, lyPath, toolbar, tvTitle, tvTnmb);
    }
    // id still holds the id of the failed lookup; getResourceName turns it into a package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
