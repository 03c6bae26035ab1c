/*
 * Wraps the aty_set_upgrade layout so callers reach its views through typed fields rather than
 * repeated lookups. inflate builds the tree, optionally attaches it, and always passes the root to
 * bind. bind checks sixteen child ids one after another, reuses the root as snackbarContainer, and
 * constructs the binding only if none is missing. An absent view ends bind with a
 * NullPointerException whose message carries that view's resource name.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.belrovo.framework.widget.XEditText;

public final class AtySetUpgradeBinding implements ViewBinding {
  /**
   * This field is set from the view passed to bind after a cast, so the layout's root must be a
   * CoordinatorLayout or bind fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final XEditText etName;

  @NonNull
  public final LinearLayout llPath;

  @NonNull
  public final LinearLayout llSrc;

  @NonNull
  public final LinearLayout llUtype;

  @NonNull
  public final ListView lvFile;

  @NonNull
  public final RelativeLayout lyAll;

  /**
   * This field is assigned the root itself rather than a found child, so it is identical to what
   * getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final UITableView tb01;

  @NonNull
  public final UITableView tbMethod;

  @NonNull
  public final TextView tvUpgradePrompts;

  @NonNull
  public final TextView tvUpgradeTips;

  @NonNull
  public final Button upgradeConfirm;

  @NonNull
  public final LinearLayout upgradeLlSd;

  @NonNull
  public final RelativeLayout upgradeRlVer;

  @NonNull
  public final TextView upgradeTvVer;

  @NonNull
  public final TextView upgradeTvVerlbl;

  /**
   * Only bind calls this constructor, after confirming that no argument is null; fields are final
   * and never reassigned, so a binding always reflects the views found at bind time.
   */
  private AtySetUpgradeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adlayout, @NonNull XEditText etName, @NonNull LinearLayout llPath,
      @NonNull LinearLayout llSrc, @NonNull LinearLayout llUtype, @NonNull ListView lvFile,
      @NonNull RelativeLayout lyAll, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull UITableView tb01, @NonNull UITableView tbMethod, @NonNull TextView tvUpgradePrompts,
      @NonNull TextView tvUpgradeTips, @NonNull Button upgradeConfirm,
      @NonNull LinearLayout upgradeLlSd, @NonNull RelativeLayout upgradeRlVer,
      @NonNull TextView upgradeTvVer, @NonNull TextView upgradeTvVerlbl) {
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.etName = etName;
    this.llPath = llPath;
    this.llSrc = llSrc;
    this.llUtype = llUtype;
    this.lvFile = lvFile;
    this.lyAll = lyAll;
    this.snackbarContainer = snackbarContainer;
    this.tb01 = tb01;
    this.tbMethod = tbMethod;
    this.tvUpgradePrompts = tvUpgradePrompts;
    this.tvUpgradeTips = tvUpgradeTips;
    this.upgradeConfirm = upgradeConfirm;
    this.upgradeLlSd = upgradeLlSd;
    this.upgradeRlVer = upgradeRlVer;
    this.upgradeTvVer = upgradeTvVer;
    this.upgradeTvVerlbl = upgradeTvVerlbl;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, leaving the new root detached and
   * without container layout params.
   */
  @NonNull
  public static AtySetUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtySetUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to create layout params; attaching is done separately below,
    // and a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.aty_set_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order from adlayout through upgrade_tv_verlbl. The first null exits
   * the labelled block with id still set to that lookup, so the error names only that view and the
   * remaining lookups are skipped.
   */
  @NonNull
  public static AtySetUpgradeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.et_name;
      XEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_path;
      LinearLayout llPath = ViewBindings.findChildViewById(rootView, id);
      if (llPath == null) {
        break missingId;
      }

      id = R.id.ll_src;
      LinearLayout llSrc = ViewBindings.findChildViewById(rootView, id);
      if (llSrc == null) {
        break missingId;
      }

      id = R.id.ll_utype;
      LinearLayout llUtype = ViewBindings.findChildViewById(rootView, id);
      if (llUtype == null) {
        break missingId;
      }

      id = R.id.lv_file;
      ListView lvFile = ViewBindings.findChildViewById(rootView, id);
      if (lvFile == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      // The root is cast after seven successful lookups; a non-CoordinatorLayout root throws
      // ClassCastException here, before tb_01 and the later views are searched.
      CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView;

      id = R.id.tb_01;
      UITableView tb01 = ViewBindings.findChildViewById(rootView, id);
      if (tb01 == null) {
        break missingId;
      }

      id = R.id.tb_method;
      UITableView tbMethod = ViewBindings.findChildViewById(rootView, id);
      if (tbMethod == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_prompts;
      TextView tvUpgradePrompts = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePrompts == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_tips;
      TextView tvUpgradeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTips == null) {
        break missingId;
      }

      id = R.id.upgrade_confirm;
      Button upgradeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (upgradeConfirm == null) {
        break missingId;
      }

      id = R.id.upgrade_ll_sd;
      LinearLayout upgradeLlSd = ViewBindings.findChildViewById(rootView, id);
      if (upgradeLlSd == null) {
        break missingId;
      }

      id = R.id.upgrade_rl_ver;
      RelativeLayout upgradeRlVer = ViewBindings.findChildViewById(rootView, id);
      if (upgradeRlVer == null) {
        break missingId;
      }

      id = R.id.upgrade_tv_ver;
      TextView upgradeTvVer = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTvVer == null) {
        break missingId;
      }

      id = R.id.upgrade_tv_verlbl;
      TextView upgradeTvVerlbl = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTvVerlbl == null) {
        break missingId;
      }

      // This line runs only when all sixteen lookups returned views; five LinearLayouts, four
      // TextViews and two UITableViews share parameter types, so argument order must track the
      // constructor or views land in the wrong fields.
      return new AtySetUpgradeBinding((CoordinatorLayout) rootView, adlayout, etName, llPath, llSrc,
          llUtype, lvFile, lyAll, snackbarContainer, tb01, tbMethod, tvUpgradePrompts, tvUpgradeTips,
          upgradeConfirm, upgradeLlSd, upgradeRlVer, upgradeTvVer, upgradeTvVerlbl);
    }
    // The numeric id from the failed lookup is turned into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
