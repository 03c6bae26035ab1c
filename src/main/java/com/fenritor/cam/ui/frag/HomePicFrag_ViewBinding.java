/*
 * Binds the picture fragment's views from an inflated root view into its fields by resource id,
 * and clears them again on unbind. The views include the empty-state and content panels, local and
 * peer selectors, batch and operation buttons, a GL video surface, a progress indicator and two
 * expandable lists. Every id must be in the layout, and each typed lookup must match its class, or
 * the constructor throws naming the field. unbind works once. Afterwards the fragment's view
 * fields are null until a new binding object is built.
 */
package com.fenritor.cam.ui.frag;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;

public class HomePicFrag_ViewBinding implements Unbinder {
  /**
   * Bound fragment. It stays non-null from construction until the first unbind call, which nulls
   * it.
   */
  private HomePicFrag target;

  /**
   * Lookups run one after another on source. A failure partway leaves earlier fields assigned,
   * later ones unset, and the constructor exits with the exception.
   */
  public HomePicFrag_ViewBinding(HomePicFrag target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dataTvNmb = Utils.findRequiredViewAsType(source, R.id.tv_tnmb, "field 'dataTvNmb'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Lookups through findRequiredView, like llEmpty and lyAll here, store a plain View without
    // checking its class. Typed lookups such as ivEmpty also check the class.
    target.llEmpty = Utils.findRequiredView(source, R.id.data_ll_empty, "field 'llEmpty'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.data_iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.data_tv_empty, "field 'tvEmpty'", TextView.class);
    target.lyAll = Utils.findRequiredView(source, R.id.data_ll_content, "field 'lyAll'");
    target.llBatchOpr = Utils.findRequiredView(source, R.id.layout_batch_data, "field 'llBatchOpr'");
    target.ivTopBatch = Utils.findRequiredViewAsType(source, R.id.ic_multi, "field 'ivTopBatch'", ImageView.class);
    target.dataTvLocal = Utils.findRequiredViewAsType(source, R.id.data_tv_local, "field 'dataTvLocal'", TextView.class);
    target.dataTvPeer = Utils.findRequiredViewAsType(source, R.id.data_tv_peer, "field 'dataTvPeer'", TextView.class);
    target.dataLlLocal = Utils.findRequiredView(source, R.id.data_ll_local, "field 'dataLlLocal'");
    target.dataLlPeer = Utils.findRequiredView(source, R.id.data_ll_peer, "field 'dataLlPeer'");
    // dataIvLocal and dataIvPeer are fetched as plain View, unlike the typed ImageView lookups
    // below, so no class check happens for them.
    target.dataIvLocal = Utils.findRequiredView(source, R.id.data_iv_local, "field 'dataIvLocal'");
    target.dataIvPeer = Utils.findRequiredView(source, R.id.data_iv_peer, "field 'dataIvPeer'");
    target.dataLlOpr = Utils.findRequiredView(source, R.id.data_llopr, "field 'dataLlOpr'");
    target.flPlay = Utils.findRequiredView(source, R.id.data_fl_ply, "field 'flPlay'");
    target.flDel = Utils.findRequiredView(source, R.id.data_fl_del, "field 'flDel'");
    target.flDown = Utils.findRequiredView(source, R.id.data_fl_dwn, "field 'flDown'");
    target.flShare = Utils.findRequiredView(source, R.id.data_fl_shr, "field 'flShare'");
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.data_iv_shr, "field 'ivShare'", ImageView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.data_iv_dwn, "field 'ivDown'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.data_iv_ply, "field 'ivPlay'", ImageView.class);
    target.chkAll = Utils.findRequiredViewAsType(source, R.id.batchdev_chk_all, "field 'chkAll'", CheckBox.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_status_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_status, "field 'tvStatusTips'", TextView.class);
    target.llLocation = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation'");
    target.tvVidFrmTime = Utils.findRequiredViewAsType(source, R.id.data_tv_vidtime, "field 'tvVidFrmTime'", TextView.class);
    target.ivPlayStop = Utils.findRequiredViewAsType(source, R.id.data_iv_playstop, "field 'ivPlayStop'", ImageView.class);
    // ImgPhoto is a capitalized field and is used as named. Its view must be an ImageView or the
    // lookup throws.
    target.ImgPhoto = Utils.findRequiredViewAsType(source, R.id.img_playback, "field 'ImgPhoto'", ImageView.class);
    // The class check also covers this library widget, so the view at cp_load must be a
    // CircularProgressBar or one of its subclasses.
    target.cpLoading = Utils.findRequiredViewAsType(source, R.id.cp_load, "field 'cpLoading'", CircularProgressBar.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.rlVListWin = Utils.findRequiredViewAsType(source, R.id.data_rl_listwin, "field 'rlVListWin'", RelativeLayout.class);
    // The GL surface is looked up like any other view. Only the class check against GLSurfaceView
    // applies here.
    target.glsVideo = Utils.findRequiredViewAsType(source, R.id.videos1_glsfv, "field 'glsVideo'", GLSurfaceView.class);
    target.llVhd = Utils.findRequiredView(source, R.id.data_ll_vhd, "field 'llVhd'");
    target.ivVchk = Utils.findRequiredViewAsType(source, R.id.data_iv_vcheck, "field 'ivVchk'", ImageView.class);
    target.ivVexpand = Utils.findRequiredViewAsType(source, R.id.data_iv_vexpand, "field 'ivVexpand'", ImageView.class);
    target.tvVdate = Utils.findRequiredViewAsType(source, R.id.data_tv_vdate, "field 'tvVdate'", TextView.class);
    target.tvVTcount = Utils.findRequiredViewAsType(source, R.id.data_tv_vtcount, "field 'tvVTcount'", TextView.class);
    // Video and photo lists are two separate ExpandableListView widgets, each needing its own id
    // in the layout.
    target.listVideo = Utils.findRequiredViewAsType(source, R.id.data_exlist_videos, "field 'listVideo'", ExpandableListView.class);
    target.listPhoto = Utils.findRequiredViewAsType(source, R.id.data_exlist_photos, "field 'listPhoto'", ExpandableListView.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomePicFrag target = this.target;
    // this.target is cleared before the fields, so a second unbind call throws here rather than
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the fields set in the constructor, so the fragment drops every reference into
    // the old view tree.
    target.tvTitle = null;
    target.dataTvNmb = null;
    target.toolbar = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.lyAll = null;
    target.llBatchOpr = null;
    target.ivTopBatch = null;
    target.dataTvLocal = null;
    target.dataTvPeer = null;
    target.dataLlLocal = null;
    target.dataLlPeer = null;
    target.dataIvLocal = null;
    target.dataIvPeer = null;
    target.dataLlOpr = null;
    target.flPlay = null;
    target.flDel = null;
    target.flDown = null;
    target.flShare = null;
    target.ivShare = null;
    target.ivDown = null;
    target.ivPlay = null;
    target.chkAll = null;
    target.llBottom = null;
    target.tvStatusTips = null;
    target.llLocation = null;
    target.tvVidFrmTime = null;
    target.ivPlayStop = null;
    target.ImgPhoto = null;
    target.cpLoading = null;
    target.llProgress = null;
    target.rlVListWin = null;
    // The GL surface and both expandable lists are released with the rest. The binding itself does
    // nothing else to them; any other handling of these views lies outside it.
    target.glsVideo = null;
    target.llVhd = null;
    target.ivVchk = null;
    target.ivVexpand = null;
    target.tvVdate = null;
    target.tvVTcount = null;
    target.listVideo = null;
    target.listPhoto = null;
    target.adlayout = null;
  }
}
