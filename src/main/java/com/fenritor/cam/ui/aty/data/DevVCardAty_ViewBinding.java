/*
 * Connects each widget field of DevVCardAty to the view with the matching id in its layout, then
 * disconnects them on teardown. The two-argument constructor resolves every id under a root view
 * and assigns it into the activity. The one-argument constructor uses the window's decor view as
 * that root. unbind() nulls the same fields and the target, and a second call throws.
 */
package com.fenritor.cam.ui.aty.data;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;

/**
 * Implements butterknife's Unbinder so the activity can release its view references through the
 * interface alone.
 */
public class DevVCardAty_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind(), which marks this binding as used up.
   */
  private DevVCardAty target;

  /**
   * Needs the activity's layout to be set already, because every id is looked up under the
   * window's decor view.
   */
  public DevVCardAty_ViewBinding(DevVCardAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws an IllegalStateException naming the quoted
   * field. The typed variants also throw if the view found is not of the given class.
   */
  public DevVCardAty_ViewBinding(DevVCardAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dataTvNmb = Utils.findRequiredViewAsType(source, R.id.tv_tnmb, "field 'dataTvNmb'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMulti = Utils.findRequiredViewAsType(source, R.id.ic_multi, "field 'ivMulti'", ImageView.class);
    // llPlayWin and the lyFile group below use the untyped lookup, so their ids can hold any View
    // subclass.
    target.llPlayWin = Utils.findRequiredView(source, R.id.ll_playwin, "field 'llPlayWin'");
    target.rlPlaybackWin = Utils.findRequiredViewAsType(source, R.id.data_rl_playwin, "field 'rlPlaybackWin'", RelativeLayout.class);
    target.tvVidFrmTime = Utils.findRequiredViewAsType(source, R.id.data_tv_vidtime, "field 'tvVidFrmTime'", TextView.class);
    target.ivPlayStop = Utils.findRequiredViewAsType(source, R.id.data_iv_playstop, "field 'ivPlayStop'", ImageView.class);
    target.ImgPhoto = Utils.findRequiredViewAsType(source, R.id.img_playback, "field 'ImgPhoto'", ImageView.class);
    target.cpLoading = Utils.findRequiredViewAsType(source, R.id.cp_load, "field 'cpLoading'", CircularProgressBar.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.glsVideo = Utils.findRequiredViewAsType(source, R.id.videos1_glsfv, "field 'glsVideo'", GLSurfaceView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_status_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivStatusTips = Utils.findRequiredViewAsType(source, R.id.iv_bottom_tips, "field 'ivStatusTips'", ImageView.class);
    target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_status, "field 'tvStatusTips'", TextView.class);
    target.lyPath = Utils.findRequiredViewAsType(source, R.id.ly_path, "field 'lyPath'", LinearLayout.class);
    target.lvFile = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lvFile'", ListView.class);
    target.lyFile = Utils.findRequiredView(source, R.id.ly_file, "field 'lyFile'");
    // The four operation containers (play, delete, share, download) and their icons are bound
    // separately, so the layout must keep each container id and each icon id.
    target.lyFileOpr = Utils.findRequiredView(source, R.id.data_rl_opr, "field 'lyFileOpr'");
    target.lyFilePly = Utils.findRequiredView(source, R.id.data_fl_ply, "field 'lyFilePly'");
    target.lyFileDel = Utils.findRequiredView(source, R.id.data_fl_del, "field 'lyFileDel'");
    target.lyFileShr = Utils.findRequiredView(source, R.id.data_fl_shr, "field 'lyFileShr'");
    target.lyFileDwn = Utils.findRequiredView(source, R.id.data_fl_dwn, "field 'lyFileDwn'");
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.data_iv_ply, "field 'ivPlay'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.data_iv_del, "field 'ivDel'", ImageView.class);
    target.ivDwn = Utils.findRequiredViewAsType(source, R.id.data_iv_dwn, "field 'ivDwn'", ImageView.class);
    target.ivShr = Utils.findRequiredViewAsType(source, R.id.data_iv_shr, "field 'ivShr'", ImageView.class);
    // chkAll must be a CheckBox under batchdev_chk_all; MultiDevsDataAty binds the same id and
    // type.
    target.chkAll = Utils.findRequiredViewAsType(source, R.id.batchdev_chk_all, "field 'chkAll'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local so the fields can still be cleared after this.target is
    // nulled.
    DevVCardAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind() call fail at the check above.
    this.target = null;

    // These assignments mirror the constructor exactly; keep both lists in step when a field is
    // added or removed.
    target.tvTitle = null;
    target.dataTvNmb = null;
    target.toolbar = null;
    target.ivBack = null;
    target.ivMulti = null;
    target.llPlayWin = null;
    target.rlPlaybackWin = null;
    target.tvVidFrmTime = null;
    target.ivPlayStop = null;
    target.ImgPhoto = null;
    target.cpLoading = null;
    target.llProgress = null;
    target.glsVideo = null;
    target.llBottom = null;
    target.ivStatusTips = null;
    target.tvStatusTips = null;
    target.lyPath = null;
    target.lvFile = null;
    target.lyFile = null;
    target.lyFileOpr = null;
    target.lyFilePly = null;
    target.lyFileDel = null;
    target.lyFileShr = null;
    target.lyFileDwn = null;
    target.ivPlay = null;
    target.ivDel = null;
    target.ivDwn = null;
    target.ivShr = null;
    target.chkAll = null;
  }
}
