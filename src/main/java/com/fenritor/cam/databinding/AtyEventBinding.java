/*
 * Gives typed access to the views of the aty_event layout, a screen built from a Toolbar, an
 * ExpandableListView and several text, image and container views. Either inflate overload inflates
 * R.layout.aty_event and passes the new root to bind, and bind can also be called directly on a
 * root inflated elsewhere. bind resolves all twenty-seven child ids one after another and stops at
 * the first that is absent, raising a NullPointerException that names it. Only a complete set
 * reaches the private constructor, so every public field of a returned instance references a real
 * view.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

/**
 * All view fields are public and final, so callers read them directly; getRoot satisfies the
 * ViewBinding contract.
 */
public final class AtyEventBinding implements ViewBinding {
  /**
   * The root is stored separately from the children because bind receives it as a plain View and
   * narrows it to CoordinatorLayout only after all child lookups succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final ImageView dataIvEmpty;

  @NonNull
  public final RelativeLayout dataLlEmpty;

  @NonNull
  public final TextView dataTvEmpty;

  @NonNull
  public final FrameLayout dividerTop;

  /**
   * Declared as the platform ExpandableListView; whatever view carries fragevnt_exlist_videos in
   * the layout must be that class or a subclass, or the typed lookup in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ExpandableListView fragevntExlistVideos;

  @NonNull
  public final ImageView fragevntIvVcheck;

  @NonNull
  public final ImageView fragevntIvVexpand;

  @NonNull
  public final RelativeLayout fragevntLlContent;

  @NonNull
  public final LinearLayout fragevntLlEvnt;

  @NonNull
  public final LinearLayout fragevntLlStatus;

  @NonNull
  public final LinearLayout fragevntLlTitle;

  @NonNull
  public final FrameLayout fragevntLlVhd;

  @NonNull
  public final RelativeLayout fragevntRlVlistwin;

  @NonNull
  public final TextView fragevntTvVcount;

  @NonNull
  public final TextView fragevntTvVdate;

  @NonNull
  public final TextView fragevntTvVsumary;

  @NonNull
  public final TextView fragevntTvVtcount;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutBatchData;

  @NonNull
  public final RelativeLayout rlGroup;

  @NonNull
  public final TextView schextTvTips;

  /**
   * Typed as the androidx.appcompat Toolbar, not android.widget.Toolbar, so the view with id
   * toolbar in aty_event must be the appcompat class for bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ttIvMulti;

  @NonNull
  public final TextView tvBottomStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTnmb;

  /**
   * Reachable only from bind; the long run of same-typed TextView and LinearLayout parameters
   * means their order here and in the call inside bind must stay aligned by hand.
   */
  private AtyEventBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adlayout,
      @NonNull ImageView dataIvEmpty, @NonNull RelativeLayout dataLlEmpty,
      @NonNull TextView dataTvEmpty, @NonNull FrameLayout dividerTop,
      @NonNull ExpandableListView fragevntExlistVideos, @NonNull ImageView fragevntIvVcheck,
      @NonNull ImageView fragevntIvVexpand, @NonNull RelativeLayout fragevntLlContent,
      @NonNull LinearLayout fragevntLlEvnt, @NonNull LinearLayout fragevntLlStatus,
      @NonNull LinearLayout fragevntLlTitle, @NonNull FrameLayout fragevntLlVhd,
      @NonNull RelativeLayout fragevntRlVlistwin, @NonNull TextView fragevntTvVcount,
      @NonNull TextView fragevntTvVdate, @NonNull TextView fragevntTvVsumary,
      @NonNull TextView fragevntTvVtcount, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutBatchData, @NonNull RelativeLayout rlGroup,
      @NonNull TextView schextTvTips, @NonNull Toolbar toolbar, @NonNull ImageView ttIvMulti,
      @NonNull TextView tvBottomStatus, @NonNull TextView tvTitle, @NonNull TextView tvTnmb) {
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.dataIvEmpty = dataIvEmpty;
    this.dataLlEmpty = dataLlEmpty;
    this.dataTvEmpty = dataTvEmpty;
    this.dividerTop = dividerTop;
    this.fragevntExlistVideos = fragevntExlistVideos;
    this.fragevntIvVcheck = fragevntIvVcheck;
    this.fragevntIvVexpand = fragevntIvVexpand;
    this.fragevntLlContent = fragevntLlContent;
    this.fragevntLlEvnt = fragevntLlEvnt;
    this.fragevntLlStatus = fragevntLlStatus;
    this.fragevntLlTitle = fragevntLlTitle;
    this.fragevntLlVhd = fragevntLlVhd;
    this.fragevntRlVlistwin = fragevntRlVlistwin;
    this.fragevntTvVcount = fragevntTvVcount;
    this.fragevntTvVdate = fragevntTvVdate;
    this.fragevntTvVsumary = fragevntTvVsumary;
    this.fragevntTvVtcount = fragevntTvVtcount;
    this.ivBack = ivBack;
    this.layoutBatchData = layoutBatchData;
    this.rlGroup = rlGroup;
    this.schextTvTips = schextTvTips;
    this.toolbar = toolbar;
    this.ttIvMulti = ttIvMulti;
    this.tvBottomStatus = tvBottomStatus;
    this.tvTitle = tvTitle;
    this.tvTnmb = tvTnmb;
  }

  /**
   * Always the same object that was passed to bind, so repeated calls return one instance and
   * never reinflate.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, the usual form when the result becomes an
   * activity's content view.
   */
  @NonNull
  public static AtyEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is fixed to false so the call returns the layout's own root; attaching is
    // done separately below, keeping bind's input the inflated tree rather than the parent.
    View root = inflater.inflate(R.layout.aty_event, parent, false);
    // A true flag with a null parent fails on addView, so callers that pass true must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The block exits early on the first null lookup, with id left at the failing resource. The
    // sequence therefore decides the report: if data_iv_empty and toolbar are both absent,
    // data_iv_empty is checked second and is the one named. Views found before the failure are
    // simply discarded.
    missingId: {
      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.data_iv_empty;
      ImageView dataIvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataIvEmpty == null) {
        break missingId;
      }

      id = R.id.data_ll_empty;
      RelativeLayout dataLlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataLlEmpty == null) {
        break missingId;
      }

      id = R.id.data_tv_empty;
      TextView dataTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataTvEmpty == null) {
        break missingId;
      }

      id = R.id.divider_top;
      FrameLayout dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.fragevnt_exlist_videos;
      ExpandableListView fragevntExlistVideos = ViewBindings.findChildViewById(rootView, id);
      if (fragevntExlistVideos == null) {
        break missingId;
      }

      id = R.id.fragevnt_iv_vcheck;
      ImageView fragevntIvVcheck = ViewBindings.findChildViewById(rootView, id);
      if (fragevntIvVcheck == null) {
        break missingId;
      }

      id = R.id.fragevnt_iv_vexpand;
      ImageView fragevntIvVexpand = ViewBindings.findChildViewById(rootView, id);
      if (fragevntIvVexpand == null) {
        break missingId;
      }

      id = R.id.fragevnt_ll_content;
      RelativeLayout fragevntLlContent = ViewBindings.findChildViewById(rootView, id);
      if (fragevntLlContent == null) {
        break missingId;
      }

      id = R.id.fragevnt_ll_evnt;
      LinearLayout fragevntLlEvnt = ViewBindings.findChildViewById(rootView, id);
      if (fragevntLlEvnt == null) {
        break missingId;
      }

      id = R.id.fragevnt_ll_status;
      LinearLayout fragevntLlStatus = ViewBindings.findChildViewById(rootView, id);
      if (fragevntLlStatus == null) {
        break missingId;
      }

      id = R.id.fragevnt_ll_title;
      LinearLayout fragevntLlTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragevntLlTitle == null) {
        break missingId;
      }

      id = R.id.fragevnt_ll_vhd;
      FrameLayout fragevntLlVhd = ViewBindings.findChildViewById(rootView, id);
      if (fragevntLlVhd == null) {
        break missingId;
      }

      id = R.id.fragevnt_rl_vlistwin;
      RelativeLayout fragevntRlVlistwin = ViewBindings.findChildViewById(rootView, id);
      if (fragevntRlVlistwin == null) {
        break missingId;
      }

      id = R.id.fragevnt_tv_vcount;
      TextView fragevntTvVcount = ViewBindings.findChildViewById(rootView, id);
      if (fragevntTvVcount == null) {
        break missingId;
      }

      id = R.id.fragevnt_tv_vdate;
      TextView fragevntTvVdate = ViewBindings.findChildViewById(rootView, id);
      if (fragevntTvVdate == null) {
        break missingId;
      }

      id = R.id.fragevnt_tv_vsumary;
      TextView fragevntTvVsumary = ViewBindings.findChildViewById(rootView, id);
      if (fragevntTvVsumary == null) {
        break missingId;
      }

      id = R.id.fragevnt_tv_vtcount;
      TextView fragevntTvVtcount = ViewBindings.findChildViewById(rootView, id);
      if (fragevntTvVtcount == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_batch_data;
      LinearLayout layoutBatchData = ViewBindings.findChildViewById(rootView, id);
      if (layoutBatchData == null) {
        break missingId;
      }

      id = R.id.rl_group;
      RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlGroup == null) {
        break missingId;
      }

      id = R.id.schext_tv_tips;
      TextView schextTvTips = ViewBindings.findChildViewById(rootView, id);
      if (schextTvTips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tt_iv_multi;
      ImageView ttIvMulti = ViewBindings.findChildViewById(rootView, id);
      if (ttIvMulti == null) {
        break missingId;
      }

      id = R.id.tv_bottom_status;
      TextView tvBottomStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomStatus == null) {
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

      // Reached only when all lookups returned non-null; the cast requires the bound root to be a
      // CoordinatorLayout and otherwise throws ClassCastException, not the missing-view exception.
      return new AtyEventBinding((CoordinatorLayout) rootView, adlayout, dataIvEmpty, dataLlEmpty,
          dataTvEmpty, dividerTop, fragevntExlistVideos, fragevntIvVcheck, fragevntIvVexpand,
          fragevntLlContent, fragevntLlEvnt, fragevntLlStatus, fragevntLlTitle, fragevntLlVhd,
          fragevntRlVlistwin, fragevntTvVcount, fragevntTvVdate, fragevntTvVsumary,
          fragevntTvVtcount, ivBack, layoutBatchData, rlGroup, schextTvTips, toolbar, ttIvMulti,
          tvBottomStatus, tvTitle, tvTnmb);
    }
    // Converts the recorded id to its full resource name for the message; because it runs only
    // after a break, id is guaranteed to hold a real lookup target rather than an uninitialized
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
