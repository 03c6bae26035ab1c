/*
 * Binds the frag_data layout, whose root is a LinearLayout, to 35 typed public fields: a Toolbar,
 * two ExpandableListViews, a GLSurfaceView, a CircularProgressBar and many image, text and
 * container views. inflate loads the layout and hands the root to bind, which resolves every id
 * beneath the root in a fixed alphabetical order. The binding is constructed only when all 35
 * views are found; the first missing one stops the search and raises a NullPointerException naming
 * that id. The class only holds references and sets no adapters, listeners or renderers on any
 * view.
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

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;

public final class FragDataBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the frag_data root must be a LinearLayout.
   */
  private final LinearLayout rootView;

  public final LinearLayout adlayout;

  /**
   * Its class comes from an external progressbar library, so the element at cp_load must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  public final CircularProgressBar cpLoad;

  /**
   * Both expandable lists are held by reference only; nothing here sets an adapter on either.
   */
  public final ExpandableListView dataExlistPhotos;

  public final ExpandableListView dataExlistVideos;

  public final ImageView dataIvEmpty;

  public final ImageView dataIvLocal;

  public final ImageView dataIvPeer;

  public final ImageView dataIvPlaystop;

  public final ImageView dataIvVcheck;

  public final ImageView dataIvVexpand;

  public final RelativeLayout dataLlContent;

  public final RelativeLayout dataLlEmpty;

  public final RelativeLayout dataLlLocal;

  public final RelativeLayout dataLlPeer;

  public final LinearLayout dataLlVhd;

  public final RelativeLayout dataRlListwin;

  public final RelativeLayout dataRlPlaywin;

  public final TextView dataTvEmpty;

  public final TextView dataTvLocal;

  public final TextView dataTvPeer;

  public final TextView dataTvVdate;

  public final TextView dataTvVidtime;

  public final TextView dataTvVtcount;

  /**
   * Typed as FrameLayout, so whatever sits at divider_top must be a FrameLayout or a subclass of
   * it.
   */
  public final FrameLayout dividerTop;

  public final ImageView icMulti;

  public final ImageView imgPlayback;

  public final LinearLayout layoutBatchData;

  public final LinearLayout llLocation;

  public final LinearLayout llProgress;

  public final RelativeLayout rlGroup;

  public final TextView schextTvTips;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar; the element at the toolbar
   * id must be of the appcompat class or the assignment in bind throws ClassCastException.
   */
  public final Toolbar toolbar;

  public final TextView tvTitle;

  public final TextView tvTnmb;

  /**
   * An OpenGL surface view from the layout; the binding holds only the reference and installs no
   * renderer on it.
   */
  public final GLSurfaceView videos1Glsfv;

  /**
   * Private and only called by bind once all 35 lookups succeed, so every field is non-null; the
   * argument order follows the alphabetical id order used in bind.
   */
  private FragDataBinding(LinearLayout rootView, LinearLayout adlayout, CircularProgressBar cpLoad,
      ExpandableListView dataExlistPhotos, ExpandableListView dataExlistVideos,
      ImageView dataIvEmpty, ImageView dataIvLocal, ImageView dataIvPeer,
      ImageView dataIvPlaystop, ImageView dataIvVcheck, ImageView dataIvVexpand,
      RelativeLayout dataLlContent, RelativeLayout dataLlEmpty, RelativeLayout dataLlLocal,
      RelativeLayout dataLlPeer, LinearLayout dataLlVhd, RelativeLayout dataRlListwin,
      RelativeLayout dataRlPlaywin, TextView dataTvEmpty, TextView dataTvLocal, TextView dataTvPeer,
      TextView dataTvVdate, TextView dataTvVidtime, TextView dataTvVtcount, FrameLayout dividerTop,
      ImageView icMulti, ImageView imgPlayback, LinearLayout layoutBatchData,
      LinearLayout llLocation, LinearLayout llProgress, RelativeLayout rlGroup,
      TextView schextTvTips, Toolbar toolbar, TextView tvTitle, TextView tvTnmb,
      GLSurfaceView videos1Glsfv) {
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
    this.dataLlVhd = dataLlVhd;
    this.dataRlListwin = dataRlListwin;
    this.dataRlPlaywin = dataRlPlaywin;
    this.dataTvEmpty = dataTvEmpty;
    this.dataTvLocal = dataTvLocal;
    this.dataTvPeer = dataTvPeer;
    this.dataTvVdate = dataTvVdate;
    this.dataTvVidtime = dataTvVidtime;
    this.dataTvVtcount = dataTvVtcount;
    this.dividerTop = dividerTop;
    this.icMulti = icMulti;
    this.imgPlayback = imgPlayback;
    this.layoutBatchData = layoutBatchData;
    this.llLocation = llLocation;
    this.llProgress = llProgress;
    this.rlGroup = rlGroup;
    this.schextTvTips = schextTvTips;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvTnmb = tvTnmb;
    this.videos1Glsfv = videos1Glsfv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the inflated root gets no layout params from a container, so whoever adds it
   * must supply them.
   */
  public static FragDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach false keeps parent-derived layout params but leaves
    // attachment to the flag; attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.frag_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id with ViewBindings.findChildViewById beneath rootView; the generic result is
   * cast on assignment, so a view of the wrong class under an id throws ClassCastException instead
   * of the missing-view error.
   */
  public static FragDataBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup break straight to the throw below, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.adlayout;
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

      // divider_top must resolve to a FrameLayout or subclass; a view of any other class here
      // fails on this assignment rather than through the null check.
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

      // Last lookup: if only videos1_glsfv were absent, all 34 earlier lookups would run first and
      // then the message would name this id.
      id = R.id.videos1_glsfv;
      GLSurfaceView videos1Glsfv = ViewBindings.findChildViewById(rootView, id);
      if (videos1Glsfv == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a non-LinearLayout root passes
      // every lookup and then fails here with ClassCastException.
      return new FragDataBinding((LinearLayout) rootView, adlayout, cpLoad, dataExlistPhotos,
          dataExlistVideos, dataIvEmpty, dataIvLocal, dataIvPeer, dataIvPlaystop, dataIvVcheck,
          dataIvVexpand, dataLlContent, dataLlEmpty, dataLlLocal, dataLlPeer, dataLlVhd,
          dataRlListwin, dataRlPlaywin, dataTvEmpty, dataTvLocal, dataTvPeer, dataTvVdate,
          dataTvVidtime, dataTvVtcount, dividerTop, icMulti, imgPlayback, layoutBatchData,
          llLocation, llProgress, rlGroup, schextTvTips, toolbar, tvTitle, tvTnmb, videos1Glsfv);
    }
    // id still holds the failed lookup's value; getResourceName turns it into package:id/entry
    // form, so for example a missing tv_title yields a message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
