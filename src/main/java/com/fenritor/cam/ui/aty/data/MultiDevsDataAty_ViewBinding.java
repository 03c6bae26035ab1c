/*
 * Connects each widget field of MultiDevsDataAty to the view with the matching id in its layout,
 * then disconnects them on teardown. The two-argument constructor looks up each id under a given
 * root and stores it into the activity. The one-argument form uses the window's decor view as the
 * root. unbind() clears the same fields and the target, and allows only one call. The activity
 * uses the fields between those two points, so the binding and the activity share that state.
 */
package com.fenritor.cam.ui.aty.data;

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

/**
 * Implements butterknife's Unbinder so the activity's view references can be released through the
 * interface.
 */
public class MultiDevsDataAty_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; null once unbind() has run, which rejects a second unbind.
   */
  private MultiDevsDataAty target;

  /**
   * Looks up ids in the whole window, so the activity's layout must already be set or the first
   * missing id throws.
   */
  public MultiDevsDataAty_ViewBinding(MultiDevsDataAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and throws an IllegalStateException with the quoted field name if the
   * id is missing. Typed lookups throw the same way if the view has a different class, so layout
   * and field types must change together.
   */
  public MultiDevsDataAty_ViewBinding(MultiDevsDataAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dataTvNmb = Utils.findRequiredViewAsType(source, R.id.tv_tnmb, "field 'dataTvNmb'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMulti = Utils.findRequiredViewAsType(source, R.id.ic_multi, "field 'ivMulti'", ImageView.class);
    // Views bound with the untyped findRequiredView, such as this one, are kept as plain View and
    // skip the class check.
    target.llLocation = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation'");
    target.llEmpty = Utils.findRequiredView(source, R.id.data_ll_empty, "field 'llEmpty'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.data_iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.data_tv_empty, "field 'tvEmpty'", TextView.class);
    target.lyAll = Utils.findRequiredView(source, R.id.data_ll_content, "field 'lyAll'");
    target.dataTvLocal = Utils.findRequiredViewAsType(source, R.id.data_tv_local, "field 'dataTvLocal'", TextView.class);
    target.dataTvPeer = Utils.findRequiredViewAsType(source, R.id.data_tv_peer, "field 'dataTvPeer'", TextView.class);
    target.dataLlLocal = Utils.findRequiredView(source, R.id.data_ll_local, "field 'dataLlLocal'");
    target.dataLlPeer = Utils.findRequiredView(source, R.id.data_ll_peer, "field 'dataLlPeer'");
    // dataIvLocal and dataIvPeer are bound without a type, so the layout may hold any View under
    // data_iv_local and data_iv_peer.
    target.dataIvLocal = Utils.findRequiredView(source, R.id.data_iv_local, "field 'dataIvLocal'");
    target.dataIvPeer = Utils.findRequiredView(source, R.id.data_iv_peer, "field 'dataIvPeer'");
    // The batch operation bar is looked up under layout_batch_data, while its play, delete,
    // download and share containers below use the same data_fl_* ids as DevVCardAty.
    target.dataLlOpr = Utils.findRequiredView(source, R.id.layout_batch_data, "field 'dataLlOpr'");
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
    // rlPlaybackWin uses data_rl_playwin here, as in DevVCardAty, but CloudSDataAty uses a
    // different id for the same field name.
    target.rlPlaybackWin = Utils.findRequiredViewAsType(source, R.id.data_rl_playwin, "field 'rlPlaybackWin'", RelativeLayout.class);
    target.tvVidFrmTime = Utils.findRequiredViewAsType(source, R.id.data_tv_vidtime, "field 'tvVidFrmTime'", TextView.class);
    target.ivPlayStop = Utils.findRequiredViewAsType(source, R.id.data_iv_playstop, "field 'ivPlayStop'", ImageView.class);
    target.ImgPhoto = Utils.findRequiredViewAsType(source, R.id.img_playback, "field 'ImgPhoto'", ImageView.class);
    target.cpLoading = Utils.findRequiredViewAsType(source, R.id.cp_load, "field 'cpLoading'", CircularProgressBar.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.glsVideo = Utils.findRequiredViewAsType(source, R.id.videos1_glsfv, "field 'glsVideo'", GLSurfaceView.class);
    target.rlVListWin = Utils.findRequiredViewAsType(source, R.id.data_rl_listwin, "field 'rlVListWin'", RelativeLayout.class);
    // rlDataTips is bound untyped from data_ll_tips, so the layout may use any container there.
    target.rlDataTips = Utils.findRequiredView(source, R.id.data_ll_tips, "field 'rlDataTips'");
    target.llVhd = Utils.findRequiredView(source, R.id.data_ll_vhd, "field 'llVhd'");
    target.ivVchk = Utils.findRequiredViewAsType(source, R.id.data_iv_vcheck, "field 'ivVchk'", ImageView.class);
    target.ivVexpand = Utils.findRequiredViewAsType(source, R.id.data_iv_vexpand, "field 'ivVexpand'", ImageView.class);
    target.tvVdate = Utils.findRequiredViewAsType(source, R.id.data_tv_vdate, "field 'tvVdate'", TextView.class);
    target.tvVTcount = Utils.findRequiredViewAsType(source, R.id.data_tv_vtcount, "field 'tvVTcount'", TextView.class);
    // Both a video and a photo ExpandableListView are bound, so the layout must include both ids
    // even if only one is visible.
    target.listVideo = Utils.findRequiredViewAsType(source, R.id.data_exlist_videos, "field 'listVideo'", ExpandableListView.class);
    target.listPhoto = Utils.findRequiredViewAsType(source, R.id.data_exlist_photos, "field 'listPhoto'", ExpandableListView.class);
    // adlayout must be a LinearLayout under the adlayout id, or binding throws.
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is set to null.
    MultiDevsDataAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind() fails at the check above instead of
    // clearing twice.
    this.target = null;

    // Mirrors the constructor's field list; any field added there must be nulled here too, or its
    // view stays reachable from the activity.
    target.tvTitle = null;
    target.dataTvNmb = null;
    target.toolbar = null;
    target.ivBack = null;
    target.ivMulti = null;
    target.llLocation = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.lyAll = null;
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
    target.rlPlaybackWin = null;
    target.tvVidFrmTime = null;
    target.ivPlayStop = null;
    target.ImgPhoto = null;
    target.cpLoading = null;
    target.llProgress = null;
    target.glsVideo = null;
    target.rlVListWin = null;
    target.rlDataTips = null;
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
