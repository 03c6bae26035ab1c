/*
 * Builds a typed holder for the views of the aty_data layout, so callers reach each child through
 * a final field instead of repeated lookups. Either inflate overload creates the view tree and
 * hands it to bind. bind looks up every required id in a fixed order and constructs the holder
 * only when all of them are found. The first id that cannot be found stops binding with a
 * NullPointerException naming that resource, so a returned instance never has a null field. After
 * construction nothing changes: every field is final and points into the one tree whose
 * CoordinatorLayout root getRoot returns.
 */
package com.fenritor.cam.databinding;

import android.opengl.GLSurfaceView;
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
import com.belrovo.framework.progressbar.CircularProgressBar;

/**
 * Holds one reference per required child of the aty_data tree plus its root; instances come only
 * from bind, because the constructor is private.
 */
public final class AtyDataBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot to meet the ViewBinding contract; bind casts the view
   * it receives to CoordinatorLayout, so the layout's top view must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up under R.id.adlayout, the same id that AtyDevAccessMgrBinding binds; each binding
   * resolves it only inside its own tree, so the two never share a view.
   */
  @NonNull
  public final LinearLayout adlayout;

  /**
   * Declared as the imported CircularProgressBar, so the view under cp_load must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircularProgressBar cpLoad;

  @NonNull
  public final ExpandableListView dataExlistPhotos;

  @NonNull
  public final ExpandableListView dataExlistVideos;

  @NonNull
  public final ImageView dataIvEmpty;

  @NonNull
  public final ImageView dataIvLocal;

  @NonNull
  public final ImageView dataIvPeer;

  @NonNull
  public final ImageView dataIvPlaystop;

  @NonNull
  public final ImageView dataIvVcheck;

  @NonNull
  public final ImageView dataIvVexpand;

  /**
   * dataLlContent, dataLlEmpty, dataLlLocal and dataLlPeer are RelativeLayouts despite their
   * prefix; code that casts their LayoutParams must use RelativeLayout.LayoutParams.
   */
  @NonNull
  public final RelativeLayout dataLlContent;

  @NonNull
  public final RelativeLayout dataLlEmpty;

  @NonNull
  public final RelativeLayout dataLlLocal;

  @NonNull
  public final RelativeLayout dataLlPeer;

  @NonNull
  public final LinearLayout dataLlTips;

  @NonNull
  public final LinearLayout dataLlVhd;

  @NonNull
  public final RelativeLayout dataRlListwin;

  @NonNull
  public final RelativeLayout dataRlPlaywin;

  @NonNull
  public final TextView dataTvEmpty;

  @NonNull
  public final TextView dataTvLocal;

  @NonNull
  public final TextView dataTvPeer;

  @NonNull
  public final TextView dataTvVdate;

  @NonNull
  public final TextView dataTvVidfull;

  @NonNull
  public final TextView dataTvVidtime;

  @NonNull
  public final TextView dataTvVtcount;

  @NonNull
  public final FrameLayout dividerTop;

  @NonNull
  public final ImageView icMulti;

  @NonNull
  public final ImageView imgPlayback;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutBatchData;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llProgress;

  /**
   * ly_all is also bound by the two other bindings shown, each within its own layout.
   */
  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final RelativeLayout rlGroup;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so the layout must declare
   * the appcompat class for the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTnmb;

  /**
   * As a GLSurfaceView, its rendering thread follows the onPause and onResume calls that the owner
   * of this binding forwards to it.
   */
  @NonNull
  public final GLSurfaceView videos1Glsfv;

  /**
   * Only stores references, and its argument order must match the call at the end of bind. Nine
   * parameters are ImageViews and nine are TextViews, so a swap would still compile but put a view
   * in the wrong field.
   */
  private AtyDataBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adlayout,
      @NonNull CircularProgressBar cpLoad, @NonNull ExpandableListView dataExlistPhotos,
      @NonNull ExpandableListView dataExlistVideos, @NonNull ImageView dataIvEmpty,
      @NonNull ImageView dataIvLocal, @NonNull ImageView dataIvPeer,
      @NonNull ImageView dataIvPlaystop, @NonNull ImageView dataIvVcheck,
      @NonNull ImageView dataIvVexpand, @NonNull RelativeLayout dataLlContent,
      @NonNull RelativeLayout dataLlEmpty, @NonNull RelativeLayout dataLlLocal,
      @NonNull RelativeLayout dataLlPeer, @NonNull LinearLayout dataLlTips,
      @NonNull LinearLayout dataLlVhd, @NonNull RelativeLayout dataRlListwin,
      @NonNull RelativeLayout dataRlPlaywin, @NonNull TextView dataTvEmpty,
      @NonNull TextView dataTvLocal, @NonNull TextView dataTvPeer, @NonNull TextView dataTvVdate,
      @NonNull TextView dataTvVidfull, @NonNull TextView dataTvVidtime,
      @NonNull TextView dataTvVtcount, @NonNull FrameLayout dividerTop, @NonNull ImageView icMulti,
      @NonNull ImageView imgPlayback, @NonNull ImageView ivBack,
      @NonNull LinearLayout layoutBatchData, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llProgress, @NonNull RelativeLayout lyAll,
      @NonNull RelativeLayout rlGroup, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull TextView tvTnmb, @NonNull GLSurfaceView videos1Glsfv) {
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.cpLoad = cpLoad;
    this.dataExlistPhotos = dataExlistPhotos;
    this.dataExlistVideos = dataExlistVideos;
    this.dataIvEmpty = dataIvEmpty;
    this.dataIvLocal = dataIvLocal;
    this.dataIvPeer = dataIvPeer;
    this.dataIvPlaystop = dataIvPlaystop;
    this.dataIvVcheck = dataIvVcheck;
    this.dataIvVexpand = dataIvVexpand;
    this.dataLlContent = dataLlContent;
    this.dataLlEmpty = dataLlEmpty;
    this.dataLlLocal = dataLlLocal;
    this.dataLlPeer = dataLlPeer;
    this.dataLlTips = dataLlTips;
    this.dataLlVhd = dataLlVhd;
    this.dataRlListwin = dataRlListwin;
    this.dataRlPlaywin = dataRlPlaywin;
    this.dataTvEmpty = dataTvEmpty;
    this.dataTvLocal = dataTvLocal;
    this.dataTvPeer = dataTvPeer;
    this.dataTvVdate = dataTvVdate;
    this.dataTvVidfull = dataTvVidfull;
    this.dataTvVidtime = dataTvVidtime;
    this.dataTvVtcount = dataTvVtcount;
    this.dividerTop = dividerTop;
    this.icMulti = icMulti;
    this.imgPlayback = imgPlayback;
    this.ivBack = ivBack;
    this.layoutBatchData = layoutBatchData;
    this.llLocation = llLocation;
    this.llProgress = llProgress;
    this.lyAll = lyAll;
    this.rlGroup = rlGroup;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvTnmb = tvTnmb;
    this.videos1Glsfv = videos1Glsfv;
  }

  /**
   * Returns exactly the view bind received, narrowed to CoordinatorLayout; after an inflate
   * overload it is the new tree, which has a parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; LayoutInflater needs a parent to turn the root's
   * layout_ attributes into LayoutParams, so those attributes take no effect on this path.
   */
  @NonNull
  public static AtyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * on it.
   */
  @NonNull
  public static AtyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching is wanted: the parent still supplies
    // LayoutParams, and inflate then returns the layout's own root rather than the parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.aty_data, parent, false);
    // The tree is added before bind runs, so if bind throws, the tree stays inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout; each id is searched below rootView, and
   * each typed local must match the found view's class or a ClassCastException is thrown at that
   * assignment.
   */
  @NonNull
  public static AtyDataBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // The checks run in field order, from adlayout to videos1_glsfv, so only the first absent view
    // is reported: with both data_iv_empty and toolbar absent, id still holds R.id.data_iv_empty
    // when the break happens.
    missingId: {
      id = R.id.adlayout;
      // findChildViewById returns null when no child of rootView carries the id, and that null is
      // the only condition each check tests.
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.cp_load;
      CircularProgressBar cpLoad = ViewBindings.findChildViewById(rootView, id);
      if (cpLoad == null) {
        break missingId;
      }

      id = R.id.data_exlist_photos;
      ExpandableListView dataExlistPhotos = ViewBindings.findChildViewById(rootView, id);
      if (dataExlistPhotos == null) {
        break missingId;
      }

      id = R.id.data_exlist_videos;
      ExpandableListView dataExlistVideos = ViewBindings.findChildViewById(rootView, id);
      if (dataExlistVideos == null) {
        break missingId;
      }

      id = R.id.data_iv_empty;
      ImageView dataIvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataIvEmpty == null) {
        break missingId;
      }

      id = R.id.data_iv_local;
      ImageView dataIvLocal = ViewBindings.findChildViewById(rootView, id);
      if (dataIvLocal == null) {
        break missingId;
      }

      id = R.id.data_iv_peer;
      ImageView dataIvPeer = ViewBindings.findChildViewById(rootView, id);
      if (dataIvPeer == null) {
        break missingId;
      }

      id = R.id.data_iv_playstop;
      ImageView dataIvPlaystop = ViewBindings.findChildViewById(rootView, id);
      if (dataIvPlaystop == null) {
        break missingId;
      }

      id = R.id.data_iv_vcheck;
      ImageView dataIvVcheck = ViewBindings.findChildViewById(rootView, id);
      if (dataIvVcheck == null) {
        break missingId;
      }

      id = R.id.data_iv_vexpand;
      ImageView dataIvVexpand = ViewBindings.findChildViewById(rootView, id);
      if (dataIvVexpand == null) {
        break missingId;
      }

      id = R.id.data_ll_content;
      RelativeLayout dataLlContent = ViewBindings.findChildViewById(rootView, id);
      if (dataLlContent == null) {
        break missingId;
      }

      id = R.id.data_ll_empty;
      RelativeLayout dataLlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataLlEmpty == null) {
        break missingId;
      }

      id = R.id.data_ll_local;
      RelativeLayout dataLlLocal = ViewBindings.findChildViewById(rootView, id);
      if (dataLlLocal == null) {
        break missingId;
      }

      id = R.id.data_ll_peer;
      RelativeLayout dataLlPeer = ViewBindings.findChildViewById(rootView, id);
      if (dataLlPeer == null) {
        break missingId;
      }

      id = R.id.data_ll_tips;
      LinearLayout dataLlTips = ViewBindings.findChildViewById(rootView, id);
      if (dataLlTips == null) {
        break missingId;
      }

      id = R.id.data_ll_vhd;
      LinearLayout dataLlVhd = ViewBindings.findChildViewById(rootView, id);
      if (dataLlVhd == null) {
        break missingId;
      }

      id = R.id.data_rl_listwin;
      RelativeLayout dataRlListwin = ViewBindings.findChildViewById(rootView, id);
      if (dataRlListwin == null) {
        break missingId;
      }

      id = R.id.data_rl_playwin;
      RelativeLayout dataRlPlaywin = ViewBindings.findChildViewById(rootView, id);
      if (dataRlPlaywin == null) {
        break missingId;
      }

      id = R.id.data_tv_empty;
      TextView dataTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataTvEmpty == null) {
        break missingId;
      }

      id = R.id.data_tv_local;
      TextView dataTvLocal = ViewBindings.findChildViewById(rootView, id);
      if (dataTvLocal == null) {
        break missingId;
      }

      id = R.id.data_tv_peer;
      TextView dataTvPeer = ViewBindings.findChildViewById(rootView, id);
      if (dataTvPeer == null) {
        break missingId;
      }

      id = R.id.data_tv_vdate;
      TextView dataTvVdate = ViewBindings.findChildViewById(rootView, id);
      if (dataTvVdate == null) {
        break missingId;
      }

      id = R.id.data_tv_vidfull;
      TextView dataTvVidfull = ViewBindings.findChildViewById(rootView, id);
      if (dataTvVidfull == null) {
        break missingId;
      }

      id = R.id.data_tv_vidtime;
      TextView dataTvVidtime = ViewBindings.findChildViewById(rootView, id);
      if (dataTvVidtime == null) {
        break missingId;
      }

      id = R.id.data_tv_vtcount;
      TextView dataTvVtcount = ViewBindings.findChildViewById(rootView, id);
      if (dataTvVtcount == null) {
        break missingId;
      }

      id = R.id.divider_top;
      FrameLayout dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.ic_multi;
      ImageView icMulti = ViewBindings.findChildViewById(rootView, id);
      if (icMulti == null) {
        break missingId;
      }

      id = R.id.img_playback;
      ImageView imgPlayback = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayback == null) {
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

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.rl_group;
      RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlGroup == null) {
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

      id = R.id.videos1_glsfv;
      GLSurfaceView videos1Glsfv = ViewBindings.findChildViewById(rootView, id);
      if (videos1Glsfv == null) {
        break missingId;
      }

      // Reached only when every lookup passed; the cast throws ClassCastException here if rootView
      // is not a CoordinatorLayout, even though all children were found.
      return new AtyDataBinding((CoordinatorLayout) rootView, adlayout, cpLoad, dataExlistPhotos,
          dataExlistVideos, dataIvEmpty, dataIvLocal, dataIvPeer, dataIvPlaystop, dataIvVcheck,
          dataIvVexpand, dataLlContent, dataLlEmpty, dataLlLocal, dataLlPeer, dataLlTips,
          dataLlVhd, dataRlListwin, dataRlPlaywin, dataTvEmpty, dataTvLocal, dataTvPeer,
          dataTvVdate, dataTvVidfull, dataTvVidtime, dataTvVtcount, dividerTop, icMulti,
          imgPlayback, ivBack, layoutBatchData, llLocation, llProgress, lyAll, rlGroup, toolbar,
          tvTitle, tvTnmb, videos1Glsfv);
    }
    // Reached only by a break; getResourceName turns the int id into a readable name of the form
    // package:id/data_iv_empty, and itself throws Resources.NotFoundException for an id unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, which keeps every public field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
