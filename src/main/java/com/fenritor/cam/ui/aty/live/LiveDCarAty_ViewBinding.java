/*
 * Looks up the views of a LiveDCarAty screen by resource id and stores them in its fields through
 * ButterKnife's helpers, then clears them again on request. The single-argument constructor passes
 * the target's window decor view to the two-argument one. That constructor performs all lookups in
 * a fixed order against whatever root it is given. unbind releases the stored target first and
 * then resets each bound field to null; a binding object can be unbound only once.
 */
package com.fenritor.cam.ui.aty.live;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.fenritor.cam.utils.MjpegView;
import com.belrovo.framework.progressbar.CircularProgressBar;

/**
 * The owner keeps this Unbinder and calls unbind when the layout is torn down.
 */
public class LiveDCarAty_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the binding is live; unbind sets it to null.
   */
  private LiveDCarAty target;

  /**
   * Uses the decor view so the lookups span the full window, which requires the target's layout to
   * be in place before construction.
   */
  public LiveDCarAty_ViewBinding(LiveDCarAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom, and any required id missing under source throws
   * IllegalStateException and leaves the remaining fields unassigned. The quoted text identifies
   * the field in that error.
   */
  public LiveDCarAty_ViewBinding(LiveDCarAty target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_lowpower, "field 'ivBattery'", ImageView.class);
    // This control container is kept as a plain View. The arrow views inside it are cast to
    // ImageView and would fail binding if the layout used another view type.
    target.vDcarCtrl = Utils.findRequiredView(source, R.id.layout_live_dcar_ctrl, "field 'vDcarCtrl'");
    target.ivlPtzUp = Utils.findRequiredViewAsType(source, R.id.dcar_lptz_up, "field 'ivlPtzUp'", ImageView.class);
    target.ivlPtzDown = Utils.findRequiredViewAsType(source, R.id.dcar_lptz_down, "field 'ivlPtzDown'", ImageView.class);
    target.ivlPtzLeft = Utils.findRequiredViewAsType(source, R.id.dcar_lptz_left, "field 'ivlPtzLeft'", ImageView.class);
    target.ivlPtzRight = Utils.findRequiredViewAsType(source, R.id.dcar_lptz_right, "field 'ivlPtzRight'", ImageView.class);
    target.ivrPtzUp = Utils.findRequiredViewAsType(source, R.id.dcar_rptz_up, "field 'ivrPtzUp'", ImageView.class);
    target.ivrPtzDown = Utils.findRequiredViewAsType(source, R.id.dcar_rptz_down, "field 'ivrPtzDown'", ImageView.class);
    target.ivrPtzLeft = Utils.findRequiredViewAsType(source, R.id.dcar_rptz_left, "field 'ivrPtzLeft'", ImageView.class);
    target.ivrPtzRight = Utils.findRequiredViewAsType(source, R.id.dcar_rptz_right, "field 'ivrPtzRight'", ImageView.class);
    target.ivSSpk = Utils.findRequiredViewAsType(source, R.id.livedcar_iv_spk, "field 'ivSSpk'", ImageView.class);
    target.ivSMic = Utils.findRequiredViewAsType(source, R.id.livedcar_iv_mic, "field 'ivSMic'", ImageView.class);
    target.ivSRec = Utils.findRequiredViewAsType(source, R.id.livedcar_iv_rec, "field 'ivSRec'", ImageView.class);
    target.ivSCap = Utils.findRequiredViewAsType(source, R.id.livedcar_iv_cap, "field 'ivSCap'", ImageView.class);
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.lyLptz = Utils.findRequiredViewAsType(source, R.id.layout_live_dcar_lptz, "field 'lyLptz'", LinearLayout.class);
    target.lyRptz = Utils.findRequiredViewAsType(source, R.id.layout_live_dcar_rptz, "field 'lyRptz'", LinearLayout.class);
    target.tvLocalOsd = Utils.findRequiredViewAsType(source, R.id.tv_local_osd, "field 'tvLocalOsd'", TextView.class);
    target.ivSnapshot = Utils.findRequiredViewAsType(source, R.id.livesingle_iv_snapshot, "field 'ivSnapshot'", ImageView.class);
    // The call overlay views must all be present in the layout even if the screen never shows
    // them, since every lookup here is required.
    target.llCallView = Utils.findRequiredViewAsType(source, R.id.live_rl_call, "field 'llCallView'", RelativeLayout.class);
    target.callView = Utils.findRequiredViewAsType(source, R.id.call_view, "field 'callView'", RelativeLayout.class);
    target.ivHangup = Utils.findRequiredViewAsType(source, R.id.iv_port_bell_hangup, "field 'ivHangup'", ImageView.class);
    target.tvHangup = Utils.findRequiredViewAsType(source, R.id.tv_hangup, "field 'tvHangup'", TextView.class);
    target.ivAnswer = Utils.findRequiredViewAsType(source, R.id.iv_port_bell_answer, "field 'ivAnswer'", ImageView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.lyAnswer = Utils.findRequiredViewAsType(source, R.id.ly_answer, "field 'lyAnswer'", LinearLayout.class);
    target.rlPlayWin = Utils.findRequiredViewAsType(source, R.id.livedcar_rl_playwin, "field 'rlPlayWin'", RelativeLayout.class);
    // Both the MjpegView and the GLSurfaceView are bound, so the layout must contain both video
    // surfaces for binding to succeed.
    target.mjpgviewLive = Utils.findRequiredViewAsType(source, R.id.livesinglemj_mjpgview, "field 'mjpgviewLive'", MjpegView.class);
    target.glSvLive = Utils.findRequiredViewAsType(source, R.id.livesinglemj_h26xview, "field 'glSvLive'", GLSurfaceView.class);
    target.cpLoading = Utils.findRequiredViewAsType(source, R.id.cp_load, "field 'cpLoading'", CircularProgressBar.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.llInf = Utils.findRequiredViewAsType(source, R.id.livesingle_ll_inf, "field 'llInf'", RelativeLayout.class);
    target.tvRec = Utils.findRequiredViewAsType(source, R.id.livesingle_tv_rec, "field 'tvRec'", TextView.class);
  }

  /**
   * Taking the target into a local and nulling this.target before anything else makes a repeated
   * call fail fast with IllegalStateException.
   */
  @Override
  public void unbind() {
    LiveDCarAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference drops the target's hold on the view tree, including both video
    // surfaces; any callback that reads these fields afterwards sees null.
    target.toolbar = null;
    target.tvTitle = null;
    target.ivBattery = null;
    target.vDcarCtrl = null;
    target.ivlPtzUp = null;
    target.ivlPtzDown = null;
    target.ivlPtzLeft = null;
    target.ivlPtzRight = null;
    target.ivrPtzUp = null;
    target.ivrPtzDown = null;
    target.ivrPtzLeft = null;
    target.ivrPtzRight = null;
    target.ivSSpk = null;
    target.ivSMic = null;
    target.ivSRec = null;
    target.ivSCap = null;
    target.lyAll = null;
    target.lyLptz = null;
    target.lyRptz = null;
    target.tvLocalOsd = null;
    target.ivSnapshot = null;
    target.llCallView = null;
    target.callView = null;
    target.ivHangup = null;
    target.tvHangup = null;
    target.ivAnswer = null;
    target.tvAnswer = null;
    target.lyAnswer = null;
    target.rlPlayWin = null;
    target.mjpgviewLive = null;
    target.glSvLive = null;
    target.cpLoading = null;
    target.llProgress = null;
    target.llInf = null;
    target.tvRec = null;
  }
}
