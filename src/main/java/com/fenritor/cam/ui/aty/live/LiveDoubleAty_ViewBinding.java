/*
 * Connects the views of a LiveDoubleAty screen to that activity's fields and later clears them. A
 * constructor looks up each view by resource id beneath a root view, either the window's decor
 * view or one the caller passes, and writes it straight into the matching activity field. unbind
 * then sets the same fields back to null and drops the stored activity. The activity's fields are
 * the only shared state, so binding must happen after the layout exists, and unbind works once per
 * binder.
 */
package com.fenritor.cam.ui.aty.live;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.fenritor.cam.utils.MjpegView;
import com.belrovo.framework.progressbar.CircularProgressBar;

/**
 * Implements Unbinder so the owner can keep this object and release the views later; all binding
 * work happens in the constructor, none is deferred.
 */
public class LiveDoubleAty_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as cleared, which is
   * how a repeated unbind call is detected.
   */
  private LiveDoubleAty target;

  /**
   * Searches the whole window, since the decor view is its root and every id in the content layout
   * sits beneath it. The activity must already have its content view set, or the required lookups
   * below find nothing and throw.
   */
  public LiveDoubleAty_ViewBinding(LiveDoubleAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an id is absent under source, ButterKnife's Utils throws an
   * IllegalStateException whose message carries the quoted field description. A layout missing any
   * one of these ids therefore fails at construction rather than leaving a null field.
   */
  public LiveDoubleAty_ViewBinding(LiveDoubleAty target, View source) {
    this.target = target;

    // The AsType form also casts the found view to the named class and throws, naming the field,
    // if the view has another type. For example, if lived_iv_back were a TextView in the layout,
    // construction would stop at this line.
    target.ivDoubleBack = Utils.findRequiredViewAsType(source, R.id.lived_iv_back, "field 'ivDoubleBack'", ImageView.class);
    target.ivSnsSwitch = Utils.findRequiredViewAsType(source, R.id.lived_iv_eye, "field 'ivSnsSwitch'", ImageView.class);
    target.ivLnkPoint = Utils.findRequiredViewAsType(source, R.id.lived_iv_lnk, "field 'ivLnkPoint'", ImageView.class);
    target.llCtrlCmm = Utils.findRequiredViewAsType(source, R.id.layout_live_comm_ctrl, "field 'llCtrlCmm'", RelativeLayout.class);
    target.llCtrlAdv = Utils.findRequiredViewAsType(source, R.id.layout_live_adctrl, "field 'llCtrlAdv'", LinearLayout.class);
    // Plain findRequiredView returns the view as a View with no class check, so for these fields
    // only the id's presence is enforced.
    target.flCap = Utils.findRequiredView(source, R.id.liveadv_fl_cap, "field 'flCap'");
    target.flRec = Utils.findRequiredView(source, R.id.liveadv_fl_rec, "field 'flRec'");
    target.flMic = Utils.findRequiredView(source, R.id.liveadv_fl_mic, "field 'flMic'");
    target.flPtz = Utils.findRequiredView(source, R.id.layout_liveadv_ptz, "field 'flPtz'");
    target.ivAdvMic = Utils.findRequiredViewAsType(source, R.id.liveadv_iv_mic, "field 'ivAdvMic'", ImageView.class);
    target.ivAdvMicFlash = Utils.findRequiredViewAsType(source, R.id.liveadv_iv_micflash, "field 'ivAdvMicFlash'", ImageView.class);
    target.ivAdvCap = Utils.findRequiredViewAsType(source, R.id.liveadv_iv_cap, "field 'ivAdvCap'", ImageView.class);
    target.ivAdvRec = Utils.findRequiredViewAsType(source, R.id.liveadv_iv_rec, "field 'ivAdvRec'", ImageView.class);
    target.lyAll = Utils.findRequiredView(source, R.id.lived_ll_all, "field 'lyAll'");
    target.xRlAll = Utils.findRequiredView(source, R.id.lived_xr_all, "field 'xRlAll'");
    target.tvLocalOsd = Utils.findRequiredViewAsType(source, R.id.lived_tv_osd, "field 'tvLocalOsd'", TextView.class);
    target.ivSnapshot = Utils.findRequiredViewAsType(source, R.id.lived_iv_snapshot, "field 'ivSnapshot'", ImageView.class);
    target.ivSSpk = Utils.findRequiredViewAsType(source, R.id.lived_iv_spk, "field 'ivSSpk'", ImageView.class);
    target.rlPlayWin = Utils.findRequiredViewAsType(source, R.id.lived_rl_playwin, "field 'rlPlayWin'", RelativeLayout.class);
    target.flLiveS = Utils.findRequiredView(source, R.id.lived_fl_plys, "field 'flLiveS'");
    target.ivLiveSD = Utils.findRequiredViewAsType(source, R.id.lived_fl_plys_d, "field 'ivLiveSD'", ImageView.class);
    target.flLiveP = Utils.findRequiredView(source, R.id.lived_fl_plyp, "field 'flLiveP'");
    target.ivLivePD = Utils.findRequiredView(source, R.id.lived_fl_plyp_d, "field 'ivLivePD'");
    // Both video panels must be MjpegView instances or subclasses at these ids; any other widget
    // type at either id makes the constructor throw.
    target.mjpgviewLiveS = Utils.findRequiredViewAsType(source, R.id.lived_mjpgviewS, "field 'mjpgviewLiveS'", MjpegView.class);
    target.mjpgviewLiveP = Utils.findRequiredViewAsType(source, R.id.lived_mjpgviewP, "field 'mjpgviewLiveP'", MjpegView.class);
    target.ivPtzLeft = Utils.findRequiredViewAsType(source, R.id.lived_iv_left, "field 'ivPtzLeft'", ImageView.class);
    target.ivPtzUp = Utils.findRequiredViewAsType(source, R.id.lived_iv_up, "field 'ivPtzUp'", ImageView.class);
    target.ivPtzRight = Utils.findRequiredViewAsType(source, R.id.lived_iv_right, "field 'ivPtzRight'", ImageView.class);
    target.ivPtzDown = Utils.findRequiredViewAsType(source, R.id.lived_iv_down, "field 'ivPtzDown'", ImageView.class);
    // The liveadv_ptz ids are checked as ImageButton, while the lived_iv arrows above are checked
    // as ImageView. If the widget type behind either set changes in the layout, the class named
    // here must change with it.
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.liveadv_ptz_up, "field 'ivUp'", ImageButton.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.liveadv_ptz_down, "field 'ivDown'", ImageButton.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.liveadv_ptz_right, "field 'ivRight'", ImageButton.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.liveadv_ptz_left, "field 'ivLeft'", ImageButton.class);
    // The check is against the library's CircularProgressBar class, so the layout must use that
    // class or a subclass at lived_cp_load.
    target.cpLoading = Utils.findRequiredViewAsType(source, R.id.lived_cp_load, "field 'cpLoading'", CircularProgressBar.class);
    target.llProgress = Utils.findRequiredView(source, R.id.lived_ll_progress, "field 'llProgress'");
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.lived_tv_status, "field 'tvStatus'", TextView.class);
    target.ivSZoom = Utils.findRequiredViewAsType(source, R.id.lived_iv_szoom, "field 'ivSZoom'", ImageView.class);
    target.llInf = Utils.findRequiredViewAsType(source, R.id.lived_ll_inf, "field 'llInf'", RelativeLayout.class);
    target.tvRec = Utils.findRequiredViewAsType(source, R.id.lived_tv_rec, "field 'tvRec'", TextView.class);
    target.rlCmmZoom = Utils.findRequiredView(source, R.id.livecmm_fl_szoom, "field 'rlCmmZoom'");
    target.rlCmmSns = Utils.findRequiredView(source, R.id.livecmm_fl_sns, "field 'rlCmmSns'");
    target.rlCmmRotateH = Utils.findRequiredView(source, R.id.livecmm_fl_rotate_h, "field 'rlCmmRotateH'");
    target.rlCmmRotateV = Utils.findRequiredView(source, R.id.livecmm_fl_rotate_v, "field 'rlCmmRotateV'");
    target.rlCmmIrLed = Utils.findRequiredView(source, R.id.livecmm_fl_irled, "field 'rlCmmIrLed'");
    target.rlCmmFill = Utils.findRequiredView(source, R.id.livecmm_fl_lightfill, "field 'rlCmmFill'");
    target.rlCmmPtz = Utils.findRequiredView(source, R.id.livecmm_fl_ptz, "field 'rlCmmPtz'");
    target.ivCmmZoom = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_szoom, "field 'ivCmmZoom'", ImageView.class);
    target.ivCmmSns = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_sns, "field 'ivCmmSns'", ImageView.class);
    target.ivCmmRotateH = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_rotate_h, "field 'ivCmmRotateH'", ImageView.class);
    target.ivCmmRotateV = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_rotate_v, "field 'ivCmmRotateV'", ImageView.class);
    target.ivCmmIrLed = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_irled, "field 'ivCmmIrLed'", ImageView.class);
    target.ivCmmLight = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_light, "field 'ivCmmLight'", ImageView.class);
    target.ivCmmPtz = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_ptz, "field 'ivCmmPtz'", ImageView.class);
    // btnSRes is checked only as TextView, so a Button also passes at this id because Button
    // extends TextView.
    target.btnSRes = Utils.findRequiredViewAsType(source, R.id.lived_btn_res, "field 'btnSRes'", TextView.class);
    target.ivVidFile = Utils.findRequiredViewAsType(source, R.id.lived_iv_vid, "field 'ivVidFile'", ImageView.class);
    target.ivPicFile = Utils.findRequiredViewAsType(source, R.id.lived_iv_pic, "field 'ivPicFile'", ImageView.class);
  }

  /**
   * Copies the target into a local, then nulls the stored reference before clearing fields.
   * Because of that order, a second call sees null and throws instead of clearing again.
   */
  @Override
  public void unbind() {
    LiveDoubleAty target = this.target;
    // Callers must call unbind at most once per binder; the second call ends in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields read null. Any activity code that runs after
    // unbind and touches them must check for null first.
    target.ivDoubleBack = null;
    target.ivSnsSwitch = null;
    target.ivLnkPoint = null;
    target.llCtrlCmm = null;
    target.llCtrlAdv = null;
    target.flCap = null;
    target.flRec = null;
    target.flMic = null;
    target.flPtz = null;
    target.ivAdvMic = null;
    target.ivAdvMicFlash = null;
    target.ivAdvCap = null;
    target.ivAdvRec = null;
    target.lyAll = null;
    target.xRlAll = null;
    target.tvLocalOsd = null;
    target.ivSnapshot = null;
    target.ivSSpk = null;
    target.rlPlayWin = null;
    target.flLiveS = null;
    target.ivLiveSD = null;
    target.flLiveP = null;
    target.ivLivePD = null;
    target.mjpgviewLiveS = null;
    target.mjpgviewLiveP = null;
    target.ivPtzLeft = null;
    target.ivPtzUp = null;
    target.ivPtzRight = null;
    target.ivPtzDown = null;
    target.ivUp = null;
    target.ivDown = null;
    target.ivRight = null;
    target.ivLeft = null;
    target.cpLoading = null;
    target.llProgress = null;
    target.tvStatus = null;
    target.ivSZoom = null;
    target.llInf = null;
    target.tvRec = null;
    target.rlCmmZoom = null;
    target.rlCmmSns = null;
    target.rlCmmRotateH = null;
    target.rlCmmRotateV = null;
    target.rlCmmIrLed = null;
    target.rlCmmFill = null;
    target.rlCmmPtz = null;
    target.ivCmmZoom = null;
    target.ivCmmSns = null;
    target.ivCmmRotateH = null;
    target.ivCmmRotateV = null;
    target.ivCmmIrLed = null;
    target.ivCmmLight = null;
    target.ivCmmPtz = null;
    target.btnSRes = null;
    target.ivVidFile = null;
    // The clearing list mirrors the constructor's assignments one for one. A field bound above but
    // missing here would keep its view reference after unbind.
    target.ivPicFile = null;
  }
}
