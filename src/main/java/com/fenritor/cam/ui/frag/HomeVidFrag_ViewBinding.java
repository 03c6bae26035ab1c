/*
 * Binds the view fields of a HomeVidFrag to views found by id in an inflated layout, and clears
 * those fields again on unbind. The constructor looks up every id under the given source view and
 * writes each result straight into a field of the fragment. Those fields must therefore be
 * reachable from this package. Calls must run in order: construct once after the layout is
 * inflated, then call unbind once; a second unbind throws.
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

public class HomeVidFrag_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. The constructor sets it and unbind sets it back to null, so a null
   * value here marks a binding that has already been cleared.
   */
  private HomeVidFrag target;

  /**
   * source is the root of the inflated layout, and every id is searched for beneath it.
   * Butterknife's required lookups throw if an id is not found, and the typed ones also throw if
   * the view is not of the given class. The quoted field string is the description used in that
   * error. Lookups run top to bottom, so the first failure leaves every later field unassigned.
   */
  public HomeVidFrag_ViewBinding(HomeVidFrag target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dataTvNmb = Utils.findRequiredViewAsType(source, R.id.tv_tnmb, "field 'dataTvNmb'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView returns a plain View, so each field filled this way must be declared as
    // View or a supertype. Narrowing one of these fields needs the typed lookup with a matching
    // class instead.
    target.llEmpty = Utils.findRequiredView(source, R.id.data_ll_empty, "field 'llEmpty'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.data_iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.data_tv_empty, "field 'tvEmpty'", TextView.class);
    target.lyAll = Utils.findRequiredView(source, R.id.data_ll_content, "field 'lyAll'");
    target.ivTopBatch = Utils.findRequiredViewAsType(source, R.id.ic_multi, "field 'ivTopBatch'", ImageView.class);
    target.llBatchOpr = Utils.findRequiredView(source, R.id.layout_batch_data, "field 'llBatchOpr'");
    target.dataTvLocal = Utils.findRequiredViewAsType(source, R.id.data_tv_local, "field 'dataTvLocal'", TextView.class);
    target.dataTvPeer = Utils.findRequiredViewAsType(source, R.id.data_tv_peer, "field 'dataTvPeer'", TextView.class);
    target.dataLlLocal = Utils.findRequiredView(source, R.id.data_ll_local, "field 'dataLlLocal'");
    target.dataLlPeer = Utils.findRequiredView(source, R.id.data_ll_peer, "field 'dataLlPeer'");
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
    target.tvVidFrmTime = Utils.findRequiredViewAsType(source, R.id.data_tv_vidtime, "field 'tvVidFrmTime'", TextView.class);
    target.ivPlayStop = Utils.findRequiredViewAsType(source, R.id.data_iv_playstop, "field 'ivPlayStop'", ImageView.class);
    target.ImgPhoto = Utils.findRequiredViewAsType(source, R.id.img_playback, "field 'ImgPhoto'", ImageView.class);
    // The progress bar comes from an external library class, so the layout must use that exact
    // type for this lookup to pass the type check.
    target.cpLoading = Utils.findRequiredViewAsType(source, R.id.cp_load, "field 'cpLoading'", CircularProgressBar.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.rlVListWin = Utils.findRequiredViewAsType(source, R.id.data_rl_listwin, "field 'rlVListWin'", RelativeLayout.class);
    // The GLSurfaceView is only looked up and assigned here; nothing in this class configures it.
    target.glsVideo = Utils.findRequiredViewAsType(source, R.id.videos1_glsfv, "field 'glsVideo'", GLSurfaceView.class);
    target.llVhd = Utils.findRequiredView(source, R.id.data_ll_vhd, "field 'llVhd'");
    target.ivVchk = Utils.findRequiredViewAsType(source, R.id.data_iv_vcheck, "field 'ivVchk'", ImageView.class);
    target.ivVexpand = Utils.findRequiredViewAsType(source, R.id.data_iv_vexpand, "field 'ivVexpand'", ImageView.class);
    target.tvVdate = Utils.findRequiredViewAsType(source, R.id.data_tv_vdate, "field 'tvVdate'", TextView.class);
    target.tvVTcount = Utils.findRequiredViewAsType(source, R.id.data_tv_vtcount, "field 'tvVTcount'", TextView.class);
    // The video and photo lists use separate ids, and each is a required lookup, so both must
    // exist in the same layout.
    target.listVideo = Utils.findRequiredViewAsType(source, R.id.data_exlist_videos, "field 'listVideo'", ExpandableListView.class);
    target.listPhoto = Utils.findRequiredViewAsType(source, R.id.data_exlist_photos, "field 'listPhoto'", ExpandableListView.class);
    target.llLocation = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation'");
    // This is the last lookup. A missing ad container id fails here only after every field above
    // it has already been assigned.
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local before the field is cleared, so the lines below can still
    // reach it after this.target is null.
    HomeVidFrag target = this.target;
    // The constructor always leaves target non-null, because it dereferences target on its first
    // lookup. So null here can only mean unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the fragment holds no references into the view hierarchy after
    // unbind. Any later use of these fields in the fragment will see null and must check for it.
    target.tvTitle = null;
    target.dataTvNmb = null;
    target.toolbar = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.lyAll = null;
    target.ivTopBatch = null;
    target.llBatchOpr = null;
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
    target.tvVidFrmTime = null;
    target.ivPlayStop = null;
    target.ImgPhoto = null;
    target.cpLoading = null;
    target.llProgress = null;
    target.rlVListWin = null;
    target.glsVideo = null;
    target.llVhd = null;
    target.ivVchk = null;
    target.ivVexpand = null;
    target.tvVdate = null;
    target.tvVTcount = null;
    target.listVideo = null;
    target.listPhoto = null;
    target.llLocation = null;
    target.adlayout = null;
  }
}
