/*
 * Wraps the aty_dev_setting_entry layout so callers get each of its views as a typed field instead
 * of looking it up by id. Either inflate overload builds the view tree and passes its root to
 * bind, which finds 22 views by id in a fixed order and hands them, with the root, to the private
 * constructor. bind can also be called on a tree that is already inflated. All fields are final,
 * so they point at the same views for the instance's whole life, and getRoot returns the top view
 * to show.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.slidinglayout.SlidingLayout;
import com.belrovo.framework.tableview.UITableView;

public final class AtyDevSettingEntryBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts the root to CoordinatorLayout, so the layout's root element must
   * be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final ImageView devNm;

  @NonNull
  public final ImageView devVer;

  @NonNull
  public final FrameLayout fmDtype;

  @NonNull
  public final FrameLayout fmVer;

  @NonNull
  public final ImageView ivBatlevel;

  @NonNull
  public final ImageView ivNmedit;

  @NonNull
  public final ImageView ivTypeimg;

  @NonNull
  public final ImageView ivWifisignal;

  @NonNull
  public final SlidingLayout lyAll;

  @NonNull
  public final LinearLayout lySetBg;

  @NonNull
  public final RelativeLayout setRlNm;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final UITableView tb01;

  @NonNull
  public final TextView tvDevname;

  @NonNull
  public final TextView tvDevtype;

  @NonNull
  public final TextView tvDevver;

  @NonNull
  public final TextView tvIdlbl;

  @NonNull
  public final TextView tvNmlbl;

  @NonNull
  public final TextView tvP2pid;

  @NonNull
  public final TextView tvSd;

  @NonNull
  public final TextView tvSdlbl;

  @NonNull
  public final TextView tvUptm;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private AtyDevSettingEntryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adlayout, @NonNull ImageView devNm, @NonNull ImageView devVer,
      @NonNull FrameLayout fmDtype, @NonNull FrameLayout fmVer, @NonNull ImageView ivBatlevel,
      @NonNull ImageView ivNmedit, @NonNull ImageView ivTypeimg, @NonNull ImageView ivWifisignal,
      @NonNull SlidingLayout lyAll, @NonNull LinearLayout lySetBg, @NonNull RelativeLayout setRlNm,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull UITableView tb01,
      @NonNull TextView tvDevname, @NonNull TextView tvDevtype, @NonNull TextView tvDevver,
      @NonNull TextView tvIdlbl, @NonNull TextView tvNmlbl, @NonNull TextView tvP2pid,
      @NonNull TextView tvSd, @NonNull TextView tvSdlbl, @NonNull TextView tvUptm) {
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.devNm = devNm;
    this.devVer = devVer;
    this.fmDtype = fmDtype;
    this.fmVer = fmVer;
    this.ivBatlevel = ivBatlevel;
    this.ivNmedit = ivNmedit;
    this.ivTypeimg = ivTypeimg;
    this.ivWifisignal = ivWifisignal;
    this.lyAll = lyAll;
    this.lySetBg = lySetBg;
    this.setRlNm = setRlNm;
    this.snackbarContainer = snackbarContainer;
    this.tb01 = tb01;
    this.tvDevname = tvDevname;
    this.tvDevtype = tvDevtype;
    this.tvDevver = tvDevver;
    this.tvIdlbl = tvIdlbl;
    this.tvNmlbl = tvNmlbl;
    this.tvP2pid = tvP2pid;
    this.tvSd = tvSd;
    this.tvSdlbl = tvSdlbl;
    this.tvUptm = tvUptm;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout parameters and nothing is
   * attached.
   */
  @NonNull
  public static AtyDevSettingEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it;
   * a null parent then throws NullPointerException.
   */
  @NonNull
  public static AtyDevSettingEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; a non-null parent still supplies
    // the root's layout parameters, and the add, when asked for, happens only in the next step.
    View root = inflater.inflate(R.layout.aty_dev_setting_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never returns null: it either returns a full binding or throws NullPointerException naming the
   * first missing view in the order below, so if both tv_sd and tv_uptm are absent the message
   * names tv_sd.
   */
  @NonNull
  public static AtyDevSettingEntryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.dev_nm;
      ImageView devNm = ViewBindings.findChildViewById(rootView, id);
      if (devNm == null) {
        break missingId;
      }

      id = R.id.dev_ver;
      ImageView devVer = ViewBindings.findChildViewById(rootView, id);
      if (devVer == null) {
        break missingId;
      }

      id = R.id.fm_dtype;
      FrameLayout fmDtype = ViewBindings.findChildViewById(rootView, id);
      if (fmDtype == null) {
        break missingId;
      }

      id = R.id.fm_ver;
      FrameLayout fmVer = ViewBindings.findChildViewById(rootView, id);
      if (fmVer == null) {
        break missingId;
      }

      id = R.id.iv_batlevel;
      ImageView ivBatlevel = ViewBindings.findChildViewById(rootView, id);
      if (ivBatlevel == null) {
        break missingId;
      }

      id = R.id.iv_nmedit;
      ImageView ivNmedit = ViewBindings.findChildViewById(rootView, id);
      if (ivNmedit == null) {
        break missingId;
      }

      id = R.id.iv_typeimg;
      ImageView ivTypeimg = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeimg == null) {
        break missingId;
      }

      id = R.id.iv_wifisignal;
      ImageView ivWifisignal = ViewBindings.findChildViewById(rootView, id);
      if (ivWifisignal == null) {
        break missingId;
      }

      id = R.id.ly_all;
      SlidingLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.ly_set_bg;
      LinearLayout lySetBg = ViewBindings.findChildViewById(rootView, id);
      if (lySetBg == null) {
        break missingId;
      }

      id = R.id.set_rl_nm;
      RelativeLayout setRlNm = ViewBindings.findChildViewById(rootView, id);
      if (setRlNm == null) {
        break missingId;
      }

      // This cast runs after the first twelve lookups, so a root that is not a CoordinatorLayout
      // fails with ClassCastException only once those twelve views were found.
      CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView;

      id = R.id.tb_01;
      UITableView tb01 = ViewBindings.findChildViewById(rootView, id);
      if (tb01 == null) {
        break missingId;
      }

      id = R.id.tv_devname;
      TextView tvDevname = ViewBindings.findChildViewById(rootView, id);
      if (tvDevname == null) {
        break missingId;
      }

      id = R.id.tv_devtype;
      TextView tvDevtype = ViewBindings.findChildViewById(rootView, id);
      if (tvDevtype == null) {
        break missingId;
      }

      id = R.id.tv_devver;
      TextView tvDevver = ViewBindings.findChildViewById(rootView, id);
      if (tvDevver == null) {
        break missingId;
      }

      id = R.id.tv_idlbl;
      TextView tvIdlbl = ViewBindings.findChildViewById(rootView, id);
      if (tvIdlbl == null) {
        break missingId;
      }

      id = R.id.tv_nmlbl;
      TextView tvNmlbl = ViewBindings.findChildViewById(rootView, id);
      if (tvNmlbl == null) {
        break missingId;
      }

      id = R.id.tv_p2pid;
      TextView tvP2pid = ViewBindings.findChildViewById(rootView, id);
      if (tvP2pid == null) {
        break missingId;
      }

      id = R.id.tv_sd;
      TextView tvSd = ViewBindings.findChildViewById(rootView, id);
      if (tvSd == null) {
        break missingId;
      }

      id = R.id.tv_sdlbl;
      TextView tvSdlbl = ViewBindings.findChildViewById(rootView, id);
      if (tvSdlbl == null) {
        break missingId;
      }

      id = R.id.tv_uptm;
      TextView tvUptm = ViewBindings.findChildViewById(rootView, id);
      if (tvUptm == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order exactly, since most neighbours share a type
      // and a swap would still compile; the root cast here is the same one already done for
      // snackbarContainer.
      return new AtyDevSettingEntryBinding((CoordinatorLayout) rootView, adlayout, devNm, devVer,
          fmDtype, fmVer, ivBatlevel, ivNmedit, ivTypeimg, ivWifisignal, lyAll, lySetBg, setRlNm,
          snackbarContainer, tb01, tvDevname, tvDevtype, tvDevver, tvIdlbl, tvNmlbl, tvP2pid, tvSd,
          tvSdlbl, tvUptm);
    }
    // id still holds the id of the lookup that failed; getResourceName turns it into a readable
    // name in the package:id/entry form, such as one ending in id/tv_sd, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
