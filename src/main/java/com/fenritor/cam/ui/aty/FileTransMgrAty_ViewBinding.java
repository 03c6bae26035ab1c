/*
 * Fills FileTransMgrAty's view fields by id from a source view, covering a playback area (frame
 * time, play/stop, photo, GL video surface, loading spinner), a bottom status line and a file list
 * with its action buttons. Each lookup goes through ButterKnife's required-view helpers, which
 * throw when the id is missing or the view has a different type. unbind works once: it clears the
 * target reference and nulls all twenty fields.
 */
package com.fenritor.cam.ui.aty;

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

public class FileTransMgrAty_ViewBinding implements Unbinder {
  private FileTransMgrAty target;

  public FileTransMgrAty_ViewBinding(FileTransMgrAty target) {
    // Binds against the activity's decor view when no explicit source is given.
    this(target, target.getWindow().getDecorView());
  }

  public FileTransMgrAty_ViewBinding(FileTransMgrAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlPlaybackWin = Utils.findRequiredViewAsType(source, R.id.data_rl_playwin, "field 'rlPlaybackWin'", RelativeLayout.class);
    target.tvVidFrmTime = Utils.findRequiredViewAsType(source, R.id.data_tv_vidtime, "field 'tvVidFrmTime'", TextView.class);
    target.ivPlayStop = Utils.findRequiredViewAsType(source, R.id.data_iv_playstop, "field 'ivPlayStop'", ImageView.class);
    // The field name ImgPhoto starts with a capital letter and must match the activity's field
    // exactly, since it is assigned directly.
    target.ImgPhoto = Utils.findRequiredViewAsType(source, R.id.img_playback, "field 'ImgPhoto'", ImageView.class);
    // The loading spinner is a CircularProgressBar from the framework package, so the layout must
    // use that class for cp_load, not a plain ProgressBar.
    target.cpLoading = Utils.findRequiredViewAsType(source, R.id.cp_load, "field 'cpLoading'", CircularProgressBar.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    // The layout's videos1_glsfv element must be a GLSurfaceView or a subclass of it, or binding
    // throws.
    target.glsVideo = Utils.findRequiredViewAsType(source, R.id.videos1_glsfv, "field 'glsVideo'", GLSurfaceView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_status_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivStatusTips = Utils.findRequiredViewAsType(source, R.id.iv_bottom_tips, "field 'ivStatusTips'", ImageView.class);
    target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_status, "field 'tvStatusTips'", TextView.class);
    target.lyPath = Utils.findRequiredViewAsType(source, R.id.ly_path, "field 'lyPath'", LinearLayout.class);
    target.lvFile = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lvFile'", ListView.class);
    // lyFile and lyFileOpr are bound as plain View, so any widget type in the layout is accepted
    // for those two ids.
    target.lyFile = Utils.findRequiredView(source, R.id.ly_file, "field 'lyFile'");
    target.lyFileOpr = Utils.findRequiredView(source, R.id.data_rl_opr, "field 'lyFileOpr'");
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.data_play, "field 'ivPlay'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.data_del, "field 'ivDel'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.data_share, "field 'ivShare'", ImageView.class);
    target.chkAll = Utils.findRequiredViewAsType(source, R.id.chk_all, "field 'chkAll'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FileTransMgrAty target = this.target;
    // Fails fast if unbind was already called, because the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every bound view, including the GL surface, so the activity no longer holds them.
    target.tvTitle = null;
    target.toolbar = null;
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
    target.ivPlay = null;
    target.ivDel = null;
    target.ivShare = null;
    target.chkAll = null;
  }
}
