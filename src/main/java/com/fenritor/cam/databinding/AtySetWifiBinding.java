/*
 * Gives typed access to the views of the aty_set_wifi layout, so callers don't need to look each
 * one up themselves. Either inflate builds the view tree from that layout and passes its root to
 * bind. bind then finds each required child by id, in a fixed order, and either returns a binding
 * that holds all of them or throws, naming the first id it could not find. The root must be a
 * CoordinatorLayout, and it is exposed both by getRoot and as snackbarContainer. All references
 * are final, so a binding keeps pointing at the views bind found even if the tree is later
 * changed.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class AtySetWifiBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adlayout;

  /**
   * The bgEnable fields are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View bgEnableGw;

  @NonNull
  public final View bgEnableIp;

  @NonNull
  public final View bgEnableMask;

  @NonNull
  public final View bgEnablePsk;

  @NonNull
  public final View bgEnableSsid;

  @NonNull
  public final EditText etGw;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etMask;

  @NonNull
  public final EditText etPsk;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView lblSsid;

  @NonNull
  public final LinearLayout llAp;

  @NonNull
  public final LinearLayout llDosearch;

  @NonNull
  public final RelativeLayout llDosearch0;

  @NonNull
  public final LinearLayout lyAll;

  @NonNull
  public final RelativeLayout lyGw;

  @NonNull
  public final RelativeLayout lyIp;

  @NonNull
  public final RelativeLayout lyMask;

  @NonNull
  public final TextView setwifiTvDscr;

  @NonNull
  public final TextView setwifiTvRefresh;

  @NonNull
  public final TextView setwifiTvSearch;

  @NonNull
  public final TextView setwifiTvTips;

  /**
   * Not found by id like the other fields; bind fills it with the root view itself.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final TextView tvGw;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvMask;

  @NonNull
  public final TextView tvPsk;

  @NonNull
  public final TextView tvSsid;

  @NonNull
  public final Button wifisetConfirm;

  @NonNull
  public final LinearLayout wifisetLlInf;

  @NonNull
  public final LinearLayout wifisetLlLst;

  @NonNull
  public final ListView wifisetLvOtherwifi;

  /**
   * Private, so bind is the only way to build an instance. It stores each reference as given and
   * checks nothing, because bind has already rejected any null before calling it.
   */
  private AtySetWifiBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adlayout,
      @NonNull View bgEnableGw, @NonNull View bgEnableIp, @NonNull View bgEnableMask,
      @NonNull View bgEnablePsk, @NonNull View bgEnableSsid, @NonNull EditText etGw,
      @NonNull EditText etIp, @NonNull EditText etMask, @NonNull EditText etPsk,
      @NonNull ImageView ivEmpty, @NonNull ImageView ivSearch, @NonNull TextView lblSsid,
      @NonNull LinearLayout llAp, @NonNull LinearLayout llDosearch,
      @NonNull RelativeLayout llDosearch0, @NonNull LinearLayout lyAll, @NonNull RelativeLayout lyGw,
      @NonNull RelativeLayout lyIp, @NonNull RelativeLayout lyMask, @NonNull TextView setwifiTvDscr,
      @NonNull TextView setwifiTvRefresh, @NonNull TextView setwifiTvSearch,
      @NonNull TextView setwifiTvTips, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull TextView tvGw, @NonNull TextView tvIp, @NonNull TextView tvMask, @NonNull TextView tvPsk,
      @NonNull TextView tvSsid, @NonNull Button wifisetConfirm,
      @NonNull LinearLayout wifisetLlInf, @NonNull LinearLayout wifisetLlLst,
      @NonNull ListView wifisetLvOtherwifi) {
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.bgEnableGw = bgEnableGw;
    this.bgEnableIp = bgEnableIp;
    this.bgEnableMask = bgEnableMask;
    this.bgEnablePsk = bgEnablePsk;
    this.bgEnableSsid = bgEnableSsid;
    this.etGw = etGw;
    this.etIp = etIp;
    this.etMask = etMask;
    this.etPsk = etPsk;
    this.ivEmpty = ivEmpty;
    this.ivSearch = ivSearch;
    this.lblSsid = lblSsid;
    this.llAp = llAp;
    this.llDosearch = llDosearch;
    this.llDosearch0 = llDosearch0;
    this.lyAll = lyAll;
    this.lyGw = lyGw;
    this.lyIp = lyIp;
    this.lyMask = lyMask;
    this.setwifiTvDscr = setwifiTvDscr;
    this.setwifiTvRefresh = setwifiTvRefresh;
    this.setwifiTvSearch = setwifiTvSearch;
    this.setwifiTvTips = setwifiTvTips;
    this.snackbarContainer = snackbarContainer;
    this.tvGw = tvGw;
    this.tvIp = tvIp;
    this.tvMask = tvMask;
    this.tvPsk = tvPsk;
    this.tvSsid = tvSsid;
    this.wifisetConfirm = wifisetConfirm;
    this.wifisetLlInf = wifisetLlInf;
    this.wifisetLlLst = wifisetLlLst;
    this.wifisetLvOtherwifi = wifisetLvOtherwifi;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtySetWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the layout's root is inflated without a parent
    // to resolve its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtySetWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand below. The parent, when
    // given, still supplies layout params. bind then receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.aty_set_wifi, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, so if a required id is missing the exception comes after the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static AtySetWifiBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still holds the id that failed, and
    // the code after the block uses it to build the error message.
    int id;
    // A labeled block rather than nested ifs: any failed lookup breaks out of the block, which
    // skips the return and falls through to the throw.
    missingId: {
      id = R.id.adlayout;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // that id. The generic result is cast to the assigned type, so a view of another class with
      // this id throws ClassCastException instead of returning null.
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name and stop at the first miss. For example, if
      // both et_gw and tv_ssid are absent, only et_gw is reported.
      id = R.id.bg_enable_gw;
      View bgEnableGw = ViewBindings.findChildViewById(rootView, id);
      if (bgEnableGw == null) {
        break missingId;
      }

      id = R.id.bg_enable_ip;
      View bgEnableIp = ViewBindings.findChildViewById(rootView, id);
      if (bgEnableIp == null) {
        break missingId;
      }

      id = R.id.bg_enable_mask;
      View bgEnableMask = ViewBindings.findChildViewById(rootView, id);
      if (bgEnableMask == null) {
        break missingId;
      }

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

      id = R.id.et_gw;
      EditText etGw = ViewBindings.findChildViewById(rootView, id);
      if (etGw == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_mask;
      EditText etMask = ViewBindings.findChildViewById(rootView, id);
      if (etMask == null) {
        break missingId;
      }

      id = R.id.et_psk;
      EditText etPsk = ViewBindings.findChildViewById(rootView, id);
      if (etPsk == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.lbl_ssid;
      TextView lblSsid = ViewBindings.findChildViewById(rootView, id);
      if (lblSsid == null) {
        break missingId;
      }

      id = R.id.ll_ap;
      LinearLayout llAp = ViewBindings.findChildViewById(rootView, id);
      if (llAp == null) {
        break missingId;
      }

      id = R.id.ll_dosearch;
      LinearLayout llDosearch = ViewBindings.findChildViewById(rootView, id);
      if (llDosearch == null) {
        break missingId;
      }

      id = R.id.ll_dosearch0;
      RelativeLayout llDosearch0 = ViewBindings.findChildViewById(rootView, id);
      if (llDosearch0 == null) {
        break missingId;
      }

      id = R.id.ly_all;
      LinearLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.ly_gw;
      RelativeLayout lyGw = ViewBindings.findChildViewById(rootView, id);
      if (lyGw == null) {
        break missingId;
      }

      id = R.id.ly_ip;
      RelativeLayout lyIp = ViewBindings.findChildViewById(rootView, id);
      if (lyIp == null) {
        break missingId;
      }

      id = R.id.ly_mask;
      RelativeLayout lyMask = ViewBindings.findChildViewById(rootView, id);
      if (lyMask == null) {
        break missingId;
      }

      id = R.id.setwifi_tv_dscr;
      TextView setwifiTvDscr = ViewBindings.findChildViewById(rootView, id);
      if (setwifiTvDscr == null) {
        break missingId;
      }

      id = R.id.setwifi_tv_refresh;
      TextView setwifiTvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (setwifiTvRefresh == null) {
        break missingId;
      }

      id = R.id.setwifi_tv_search;
      TextView setwifiTvSearch = ViewBindings.findChildViewById(rootView, id);
      if (setwifiTvSearch == null) {
        break missingId;
      }

      id = R.id.setwifi_tv_tips;
      TextView setwifiTvTips = ViewBindings.findChildViewById(rootView, id);
      if (setwifiTvTips == null) {
        break missingId;
      }

      // Takes the root itself without any lookup. If the root is not a CoordinatorLayout, this
      // cast throws ClassCastException, which happens only after all twenty lookups above have
      // succeeded.
      CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView;

      // The lookups continue after the cast, so a missing tv_gw is reported only when the root
      // type was already correct.
      id = R.id.tv_gw;
      TextView tvGw = ViewBindings.findChildViewById(rootView, id);
      if (tvGw == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_mask;
      TextView tvMask = ViewBindings.findChildViewById(rootView, id);
      if (tvMask == null) {
        break missingId;
      }

      id = R.id.tv_psk;
      TextView tvPsk = ViewBindings.findChildViewById(rootView, id);
      if (tvPsk == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      id = R.id.wifiset_confirm;
      Button wifisetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (wifisetConfirm == null) {
        break missingId;
      }

      id = R.id.wifiset_ll_inf;
      LinearLayout wifisetLlInf = ViewBindings.findChildViewById(rootView, id);
      if (wifisetLlInf == null) {
        break missingId;
      }

      id = R.id.wifiset_ll_lst;
      LinearLayout wifisetLlLst = ViewBindings.findChildViewById(rootView, id);
      if (wifisetLlLst == null) {
        break missingId;
      }

      id = R.id.wifiset_lv_otherwifi;
      ListView wifisetLvOtherwifi = ViewBindings.findChildViewById(rootView, id);
      if (wifisetLvOtherwifi == null) {
        break missingId;
      }

      // Reached only when all 33 id lookups found a view. The root is cast again here for the
      // rootView field, and the same object goes into snackbarContainer.
      return new AtySetWifiBinding((CoordinatorLayout) rootView, adlayout, bgEnableGw, bgEnableIp,
          bgEnableMask, bgEnablePsk, bgEnableSsid, etGw, etIp, etMask, etPsk, ivEmpty, ivSearch,
          lblSsid, llAp, llDosearch, llDosearch0, lyAll, lyGw, lyIp, lyMask, setwifiTvDscr,
          setwifiTvRefresh, setwifiTvSearch, setwifiTvTips, snackbarContainer, tvGw, tvIp, tvMask,
          tvPsk, tvSsid, wifisetConfirm, wifisetLlInf, wifisetLlLst, wifisetLvOtherwifi);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, so the
    // message names the view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so a caller must catch that type to handle a
    // layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
