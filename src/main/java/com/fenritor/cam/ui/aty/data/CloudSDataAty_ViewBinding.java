/*
 * Connects each widget field of CloudSDataAty to the view with the matching id in its layout, then
 * disconnects them on teardown. The two-argument constructor looks up every id under a given root
 * and writes the results straight into the activity's fields. The one-argument constructor uses
 * the activity window's decor view as that root. unbind() nulls the same fields and drops the
 * target, and can succeed only once per binding object. Between binding and unbinding the activity
 * reads these fields directly, so they are state the two objects share.
 */
package com.fenritor.cam.ui.aty.data;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;

/**
 * Implements butterknife's Unbinder, so code that holds only the interface can release this
 * activity's view references without knowing its field names.
 */
public class CloudSDataAty_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; set to null by unbind(), and that null is how a
   * repeated unbind() is detected.
   */
  private CloudSDataAty target;

  /**
   * Binds against the whole window, so the layout must already be set on the activity; any id
   * missing from the window makes the matching required lookup throw.
   */
  public CloudSDataAty_ViewBinding(CloudSDataAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is absent under source, Utils throws an
   * IllegalStateException whose message includes the quoted field description. A layout that drops
   * or renames an id therefore fails here at bind time, not later as a NullPointerException. The
   * AsType variants also check the found view against the given class, so changing a widget's type
   * in the layout without changing the field type fails here too.
   */
  public CloudSDataAty_ViewBinding(CloudSDataAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCldEdit = Utils.findRequiredViewAsType(source, R.id.cldtoolbar_tv_edit, "field 'tvCldEdit'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // findRequiredView returns a plain View with no class check, so vCldInf and the other untyped
    // lookups below accept any widget kind under their id.
    target.vCldInf = Utils.findRequiredView(source, R.id.cld_ll_inf, "field 'vCldInf'");
    target.tvCldStart = Utils.findRequiredViewAsType(source, R.id.cld_tv_starttime, "field 'tvCldStart'", TextView.class);
    target.tvCldEnd = Utils.findRequiredViewAsType(source, R.id.cld_tv_endtime, "field 'tvCldEnd'", TextView.class);
    target.vCldAlarm = Utils.findRequiredView(source, R.id.cldinf_ll_alarmsvc, "field 'vCldAlarm'");
    // The two alarm check boxes and the two radio buttons below are typed lookups, so the layout
    // must keep them as CheckBox and RadioButton or binding throws.
    target.vCldAlmCap = Utils.findRequiredViewAsType(source, R.id.cldinf_chk_alarmcap, "field 'vCldAlmCap'", CheckBox.class);
    target.vCldAlmRec = Utils.findRequiredViewAsType(source, R.id.cldinf_chk_alarmrec, "field 'vCldAlmRec'", CheckBox.class);
    target.vCldTimed = Utils.findRequiredView(source, R.id.cldinf_ll_timedsvc, "field 'vCldTimed'");
    target.vCldLapseVid = Utils.findRequiredViewAsType(source, R.id.cldset_rbtn_lapsedvid, "field 'vCldLapseVid'", RadioButton.class);
    target.vCldTimedCap = Utils.findRequiredViewAsType(source, R.id.cldset_rbtn_timedcap, "field 'vCldTimedCap'", RadioButton.class);
    target.vCldFolder = Utils.findRequiredView(source, R.id.cld_ll_folder, "field 'vCldFolder'");
    target.vCldData = Utils.findRequiredView(source, R.id.cld_ll_data, "field 'vCldData'");
    target.llLocation = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation'");
    target.llEmpty = Utils.findRequiredView(source, R.id.data_ll_empty, "field 'llEmpty'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.data_iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.data_tv_empty, "field 'tvEmpty'", TextView.class);
    target.lyAll = Utils.findRequiredView(source, R.id.data_ll_content, "field 'lyAll'");
    target.dataTvPhoto = Utils.findRequiredViewAsType(source, R.id.data_tv_photo, "field 'dataTvPhoto'", TextView.class);
    target.dataTvVideo = Utils.findRequiredViewAsType(source, R.id.data_tv_video, "field 'dataTvVideo'", TextView.class);
    target.dataTvLapsed = Utils.findRequiredViewAsType(source, R.id.data_tv_lapsed, "field 'dataTvLapsed'", TextView.class);
    target.dataLlPhoto = Utils.findRequiredView(source, R.id.data_ll_photo, "field 'dataLlPhoto'");
    target.dataLlVideo = Utils.findRequiredView(source, R.id.data_ll_video, "field 'dataLlVideo'");
    target.dataLlLapsed = Utils.findRequiredView(source, R.id.data_ll_lapsed, "field 'dataLlLapsed'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_status_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_status, "field 'tvStatusTips'", TextView.class);
    // This activity looks up rlPlaybackWin under cld_rl_playwin, while the other two activities
    // use data_rl_playwin for the same field name, so the layouts cannot be swapped for this
    // field.
    target.rlPlaybackWin = Utils.findRequiredViewAsType(source, R.id.cld_rl_playwin, "field 'rlPlaybackWin'", RelativeLayout.class);
    target.tvVidFrmTime = Utils.findRequiredViewAsType(source, R.id.data_tv_vidtime, "field 'tvVidFrmTime'", TextView.class);
    target.ivPlayStop = Utils.findRequiredViewAsType(source, R.id.data_iv_playstop, "field 'ivPlayStop'", ImageView.class);
    target.ImgPhoto = Utils.findRequiredViewAsType(source, R.id.img_playback, "field 'ImgPhoto'", ImageView.class);
    target.cpLoading = Utils.findRequiredViewAsType(source, R.id.cp_load, "field 'cpLoading'", CircularProgressBar.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    // The video surface is bound as a GLSurfaceView under videos1_glsfv, the same id and type the
    // other two activities use.
    target.glsVideo = Utils.findRequiredViewAsType(source, R.id.videos1_glsfv, "field 'glsVideo'", GLSurfaceView.class);
    target.rlVListWin = Utils.findRequiredViewAsType(source, R.id.data_rl_listwin, "field 'rlVListWin'", RelativeLayout.class);
    target.llVhd = Utils.findRequiredView(source, R.id.data_ll_vhd, "field 'llVhd'");
    target.ivVchk = Utils.findRequiredViewAsType(source, R.id.data_iv_vcheck, "field 'ivVchk'", ImageView.class);
    target.ivVexpand = Utils.findRequiredViewAsType(source, R.id.data_iv_vexpand, "field 'ivVexpand'", ImageView.class);
    target.tvVdate = Utils.findRequiredViewAsType(source, R.id.data_tv_vdate, "field 'tvVdate'", TextView.class);
    target.tvVTcount = Utils.findRequiredViewAsType(source, R.id.data_tv_vtcount, "field 'tvVTcount'", TextView.class);
    // The expandable video list and the plain file ListView are both bound here, so the layout
    // must contain both even if only one is shown at a time.
    target.listVideo = Utils.findRequiredViewAsType(source, R.id.data_exlist_videos, "field 'listVideo'", ExpandableListView.class);
    target.lyPath = Utils.findRequiredViewAsType(source, R.id.ly_path, "field 'lyPath'", LinearLayout.class);
    target.lvFile = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lvFile'", ListView.class);
    target.ivPathUpLevel = Utils.findRequiredViewAsType(source, R.id.cld_path_up, "field 'ivPathUpLevel'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local before clearing it, so the rest of the method can still null
    // the activity's fields after this.target is gone.
    CloudSDataAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call reaches the null check above and throws
    // instead of quietly succeeding.
    this.target = null;

    // This list must match the constructor's assignments one for one; a field added there but not
    // here stays referenced after unbind. No listeners are attached in the constructor, so
    // clearing the fields is all the teardown needed.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvCldEdit = null;
    target.ivBack = null;
    target.vCldInf = null;
    target.tvCldStart = null;
    target.tvCldEnd = null;
    target.vCldAlarm = null;
    target.vCldAlmCap = null;
    target.vCldAlmRec = null;
    target.vCldTimed = null;
    target.vCldLapseVid = null;
    target.vCldTimedCap = null;
    target.vCldFolder = null;
    target.vCldData = null;
    target.llLocation = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.lyAll = null;
    target.dataTvPhoto = null;
    target.dataTvVideo = null;
    target.dataTvLapsed = null;
    target.dataLlPhoto = null;
    target.dataLlVideo = null;
    target.dataLlLapsed = null;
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
    target.llVhd = null;
    target.ivVchk = null;
    target.ivVexpand = null;
    target.tvVdate = null;
    target.tvVTcount = null;
    target.listVideo = null;
    target.lyPath = null;
    target.lvFile = null;
    target.ivPathUpLevel = null;
  }
}
