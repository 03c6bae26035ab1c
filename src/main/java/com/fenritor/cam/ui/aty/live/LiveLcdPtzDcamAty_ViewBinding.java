/*
 * Connects the fields of a live-view activity to the views of its inflated layout, and later
 * disconnects them. The constructor searches one root view for each resource id, checks the view's
 * class where one is given, and stores the result in the matching field of the activity. unbind
 * sets the same fields back to null and drops the activity reference, so it can succeed only once
 * per binding. Binding must run after the activity's content view is set, because every lookup is
 * required and throws when its id is missing or its class does not match. The activity should
 * touch these fields only between construction and unbind.
 */
package com.fenritor.cam.ui.aty.live;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.fenritor.cam.utils.CamTextureView;
import com.fenritor.cam.utils.MjpegView;
import com.belrovo.framework.progressbar.CircularProgressBar;

/**
 * Implements the ButterKnife Unbinder contract: construction performs the binding, and unbind
 * undoes it. The only state is the activity reference, which also records whether the binding is
 * still live.
 */
public class LiveLcdPtzDcamAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs. unbind uses null here to detect a second call,
   * so nothing else should clear it.
   */
  private LiveLcdPtzDcamAty target;

  /**
   * Uses the window's decor view as the search root, so the lookups see the whole window
   * hierarchy, including the toolbar. Calling this before the activity has set its content view
   * makes the first required lookup throw.
   */
  public LiveLcdPtzDcamAty_ViewBinding(LiveLcdPtzDcamAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root. Each id below must resolve somewhere under source, not just
   * anywhere in the window. The lookups run in the order written. If one throws, the fields
   * assigned before it stay set and later ones stay null, and the constructor never returns an
   * Unbinder to clear them.
   */
  public LiveLcdPtzDcamAty_ViewBinding(LiveLcdPtzDcamAty target, View source) {
    // Stored first so that unbind has the activity to clear once construction finishes.
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class. The quoted text only names the field in the exception message when the view is absent
    // or of another class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_lowpower, "field 'ivBattery'", ImageView.class);
    // Bound as a CamTextureView, so the layout must declare that exact custom class, or a
    // subclass, at this id.
    target.localTrvVideo = Utils.findRequiredViewAsType(source, R.id.trv_local_video, "field 'localTrvVideo'", CamTextureView.class);
    target.swRttDevPos = Utils.findRequiredViewAsType(source, R.id.rtt_devpos, "field 'swRttDevPos'", Switch.class);
    target.swRttFlip = Utils.findRequiredViewAsType(source, R.id.rtt_flip, "field 'swRttFlip'", Switch.class);
    target.swRttMrr = Utils.findRequiredViewAsType(source, R.id.rtt_mirror, "field 'swRttMrr'", Switch.class);
    // Calls to findRequiredView without a class check only that the view exists. The field
    // receives it as a plain View, and any cast to a narrower type is left to the activity's own
    // code.
    target.llDock = Utils.findRequiredView(source, R.id.layout_live_dock, "field 'llDock'");
    target.llDockTips = Utils.findRequiredView(source, R.id.dock_tips, "field 'llDockTips'");
    target.tvDockType = Utils.findRequiredViewAsType(source, R.id.dock_tv_type, "field 'tvDockType'", TextView.class);
    target.llDockImg = Utils.findRequiredView(source, R.id.dock_ll_img, "field 'llDockImg'");
    target.llDockAud = Utils.findRequiredView(source, R.id.dock_ll_aud, "field 'llDockAud'");
    target.llDockPtzPre = Utils.findRequiredView(source, R.id.liveptz_ll_ptzpre, "field 'llDockPtzPre'");
    target.llDockPtzDir = Utils.findRequiredView(source, R.id.liveptz_ll_ptzdir, "field 'llDockPtzDir'");
    // From here on, dock containers are bound as LinearLayout. Changing such a container's tag in
    // the layout to another layout type breaks the cast at bind time.
    target.llDockData = Utils.findRequiredViewAsType(source, R.id.dock_ll_data, "field 'llDockData'", LinearLayout.class);
    target.llDockDataContent = Utils.findRequiredViewAsType(source, R.id.layout_live_dock_data, "field 'llDockDataContent'", LinearLayout.class);
    target.llDockDataF = Utils.findRequiredViewAsType(source, R.id.dockdata_ll_files, "field 'llDockDataF'", LinearLayout.class);
    target.llDockDataLlV = Utils.findRequiredViewAsType(source, R.id.dockdata_ll_vid, "field 'llDockDataLlV'", LinearLayout.class);
    target.llDockDataLlP = Utils.findRequiredViewAsType(source, R.id.dockdata_ll_pic, "field 'llDockDataLlP'", LinearLayout.class);
    target.llDockOprA = Utils.findRequiredView(source, R.id.dock_ll_opr_a, "field 'llDockOprA'");
    target.llDockOprB = Utils.findRequiredView(source, R.id.dock_ll_opr_b, "field 'llDockOprB'");
    target.llDockOprTop = Utils.findRequiredViewAsType(source, R.id.layout_live_dock_opr_a, "field 'llDockOprTop'", LinearLayout.class);
    target.llDockOprBtm = Utils.findRequiredViewAsType(source, R.id.layout_live_dock_opr_b, "field 'llDockOprBtm'", LinearLayout.class);
    target.ivDockOpr = Utils.findRequiredViewAsType(source, R.id.dock_iv_opr, "field 'ivDockOpr'", ImageView.class);
    target.ivDockData = Utils.findRequiredViewAsType(source, R.id.dock_iv_data, "field 'ivDockData'", ImageView.class);
    target.tvDockData = Utils.findRequiredViewAsType(source, R.id.dock_tv_data, "field 'tvDockData'", TextView.class);
    target.ivDockImg = Utils.findRequiredViewAsType(source, R.id.dock_iv_img, "field 'ivDockImg'", ImageView.class);
    target.ivDockAud = Utils.findRequiredViewAsType(source, R.id.dock_iv_aud, "field 'ivDockAud'", ImageView.class);
    target.ivDockPtz = Utils.findRequiredViewAsType(source, R.id.dock_iv_ptz, "field 'ivDockPtz'", ImageView.class);
    // The opr fields pair a frame, bound as a plain View, with an icon or text view inside the
    // same dock section, for example oprFlRh with oprIvRh. The activity can therefore treat the
    // frame and its icon separately.
    target.oprFlRh = Utils.findRequiredView(source, R.id.dockopr_fl_rh, "field 'oprFlRh'");
    target.oprFlRv = Utils.findRequiredView(source, R.id.dockopr_fl_rv, "field 'oprFlRv'");
    target.oprFlLedStatus = Utils.findRequiredView(source, R.id.dockopr_fl_statusled, "field 'oprFlLedStatus'");
    target.oprFlLedIrcut = Utils.findRequiredView(source, R.id.dockopr_fl_irled, "field 'oprFlLedIrcut'");
    target.oprFlOsd = Utils.findRequiredView(source, R.id.dockopr_fl_osd, "field 'oprFlOsd'");
    target.oprFlRes = Utils.findRequiredView(source, R.id.dockopr_fl_res, "field 'oprFlRes'");
    target.oprIvRh = Utils.findRequiredViewAsType(source, R.id.dockopr_iv_rh, "field 'oprIvRh'", ImageView.class);
    target.oprIvRv = Utils.findRequiredViewAsType(source, R.id.dockopr_iv_rv, "field 'oprIvRv'", ImageView.class);
    target.oprIvLedStatus = Utils.findRequiredViewAsType(source, R.id.dockopr_iv_statusled, "field 'oprIvLedStatus'", ImageView.class);
    target.oprIvLedIrcut = Utils.findRequiredViewAsType(source, R.id.dockopr_iv_irled, "field 'oprIvLedIrcut'", ImageView.class);
    target.oprIvOsd = Utils.findRequiredViewAsType(source, R.id.dockopr_iv_osd, "field 'oprIvOsd'", ImageView.class);
    target.oprTvRes = Utils.findRequiredViewAsType(source, R.id.dockopr_tv_res, "field 'oprTvRes'", TextView.class);
    target.oprFlRec = Utils.findRequiredView(source, R.id.dockopr_fl_rec, "field 'oprFlRec'");
    target.oprFlCap = Utils.findRequiredView(source, R.id.dockopr_fl_cap, "field 'oprFlCap'");
    target.oprFlMic = Utils.findRequiredView(source, R.id.dockopr_fl_mic, "field 'oprFlMic'");
    target.oprIvRes = Utils.findRequiredViewAsType(source, R.id.dockopr_iv_res, "field 'oprIvRes'", ImageView.class);
    target.oprIvRec = Utils.findRequiredViewAsType(source, R.id.dockopr_iv_rec, "field 'oprIvRec'", ImageView.class);
    target.oprIvCap = Utils.findRequiredViewAsType(source, R.id.dockopr_iv_cap, "field 'oprIvCap'", ImageView.class);
    target.oprIvMic = Utils.findRequiredViewAsType(source, R.id.dockopr_iv_mic, "field 'oprIvMic'", ImageView.class);
    target.oprIvMicFlash = Utils.findRequiredViewAsType(source, R.id.dockopr_iv_micflash, "field 'oprIvMicFlash'", ImageView.class);
    target.ivRecSch = Utils.findRequiredViewAsType(source, R.id.dockdata_iv_sch, "field 'ivRecSch'", ImageView.class);
    target.ivDataVid = Utils.findRequiredViewAsType(source, R.id.dockdata_iv_vid, "field 'ivDataVid'", ImageView.class);
    target.ivDataPic = Utils.findRequiredViewAsType(source, R.id.dockdata_iv_pic, "field 'ivDataPic'", ImageView.class);
    // Five image-setting sliders follow, each paired further down with a TextView under a matching
    // dockimg_tv id. Note that skColor binds to the dockimg_sk_satuation id, while its text
    // partner is tvSatuation.
    target.skBright = Utils.findRequiredViewAsType(source, R.id.dockimg_sk_bright, "field 'skBright'", SeekBar.class);
    target.skContrast = Utils.findRequiredViewAsType(source, R.id.dockimg_sk_contrast, "field 'skContrast'", SeekBar.class);
    target.skColor = Utils.findRequiredViewAsType(source, R.id.dockimg_sk_satuation, "field 'skColor'", SeekBar.class);
    target.skSharp = Utils.findRequiredViewAsType(source, R.id.dockimg_sk_sharp, "field 'skSharp'", SeekBar.class);
    target.skBitrate = Utils.findRequiredViewAsType(source, R.id.dockimg_sk_bitrate, "field 'skBitrate'", SeekBar.class);
    // The speed slider and the three speed labels after it all come from the dockptz ids. The
    // labels use the suffixes s, m and h.
    target.skPtzSpeed = Utils.findRequiredViewAsType(source, R.id.dockptz_sk_speed, "field 'skPtzSpeed'", SeekBar.class);
    target.tvPtzSpeedSlow = Utils.findRequiredViewAsType(source, R.id.dockptz_tv_speed_s, "field 'tvPtzSpeedSlow'", TextView.class);
    target.tvPtzSpeedNormal = Utils.findRequiredViewAsType(source, R.id.dockptz_tv_speed_m, "field 'tvPtzSpeedNormal'", TextView.class);
    target.tvPtzSpeedFast = Utils.findRequiredViewAsType(source, R.id.dockptz_tv_speed_h, "field 'tvPtzSpeedFast'", TextView.class);
    target.llPtzSpeed = Utils.findRequiredView(source, R.id.dock_ptz_speed, "field 'llPtzSpeed'");
    target.tvBright = Utils.findRequiredViewAsType(source, R.id.dockimg_tv_bright, "field 'tvBright'", TextView.class);
    target.tvContrast = Utils.findRequiredViewAsType(source, R.id.dockimg_tv_contrast, "field 'tvContrast'", TextView.class);
    target.tvSatuation = Utils.findRequiredViewAsType(source, R.id.dockimg_tv_satuation, "field 'tvSatuation'", TextView.class);
    target.tvSharp = Utils.findRequiredViewAsType(source, R.id.dockimg_tv_sharp, "field 'tvSharp'", TextView.class);
    target.tvBitrate = Utils.findRequiredViewAsType(source, R.id.dockimg_tv_bitrate, "field 'tvBitrate'", TextView.class);
    // The audio section binds a mic and speaker icon, slider and text view for each side. The ids
    // share the dockaud prefix and differ only in the mic or spk suffix.
    target.audIvMic = Utils.findRequiredViewAsType(source, R.id.dockaud_iv_mic, "field 'audIvMic'", ImageView.class);
    target.audIvSpk = Utils.findRequiredViewAsType(source, R.id.dockaud_iv_spk, "field 'audIvSpk'", ImageView.class);
    target.skMic = Utils.findRequiredViewAsType(source, R.id.dockaud_sk_mic, "field 'skMic'", SeekBar.class);
    target.skSpk = Utils.findRequiredViewAsType(source, R.id.dockaud_sk_spk, "field 'skSpk'", SeekBar.class);
    target.tvMic = Utils.findRequiredViewAsType(source, R.id.dockaud_tv_mic, "field 'tvMic'", TextView.class);
    target.tvSpk = Utils.findRequiredViewAsType(source, R.id.dockaud_tv_spk, "field 'tvSpk'", TextView.class);
    // Six preset image views, ids live_ptz_p1 through live_ptz_p6, each in its own field rather
    // than an array. Adding a seventh preset means a new field, a new line here and a new null
    // line in unbind.
    target.ivPtzPre1 = Utils.findRequiredViewAsType(source, R.id.live_ptz_p1, "field 'ivPtzPre1'", ImageView.class);
    target.ivPtzPre2 = Utils.findRequiredViewAsType(source, R.id.live_ptz_p2, "field 'ivPtzPre2'", ImageView.class);
    target.ivPtzPre3 = Utils.findRequiredViewAsType(source, R.id.live_ptz_p3, "field 'ivPtzPre3'", ImageView.class);
    target.ivPtzPre4 = Utils.findRequiredViewAsType(source, R.id.live_ptz_p4, "field 'ivPtzPre4'", ImageView.class);
    target.ivPtzPre5 = Utils.findRequiredViewAsType(source, R.id.live_ptz_p5, "field 'ivPtzPre5'", ImageView.class);
    target.ivPtzPre6 = Utils.findRequiredViewAsType(source, R.id.live_ptz_p6, "field 'ivPtzPre6'", ImageView.class);
    target.ivPtzPreSet = Utils.findRequiredViewAsType(source, R.id.live_ptz_preset, "field 'ivPtzPreSet'", ImageView.class);
    target.ivPtzPreRec = Utils.findRequiredViewAsType(source, R.id.live_ptz_gorec, "field 'ivPtzPreRec'", ImageView.class);
    target.ivPtzDirUp = Utils.findRequiredViewAsType(source, R.id.live_ptz_up, "field 'ivPtzDirUp'", ImageView.class);
    target.ivPtzDirDown = Utils.findRequiredViewAsType(source, R.id.live_ptz_down, "field 'ivPtzDirDown'", ImageView.class);
    target.ivPtzDirLeft = Utils.findRequiredViewAsType(source, R.id.live_ptz_left, "field 'ivPtzDirLeft'", ImageView.class);
    // ilPtzDirLeft is the container at dockptz_ll_left, separate from the ivPtzDirLeft image bound
    // just above. Both must exist in the layout.
    target.ilPtzDirLeft = Utils.findRequiredView(source, R.id.dockptz_ll_left, "field 'ilPtzDirLeft'");
    target.ivPtzDirRight = Utils.findRequiredViewAsType(source, R.id.live_ptz_right, "field 'ivPtzDirRight'", ImageView.class);
    target.ivPtzDirOrg = Utils.findRequiredViewAsType(source, R.id.live_ptz_org, "field 'ivPtzDirOrg'", ImageView.class);
    target.ivPtzCrsH = Utils.findRequiredViewAsType(source, R.id.live_ptz_runh, "field 'ivPtzCrsH'", ImageView.class);
    target.ivPtzCrsV = Utils.findRequiredViewAsType(source, R.id.live_ptz_runv, "field 'ivPtzCrsV'", ImageView.class);
    target.ivSZoom = Utils.findRequiredViewAsType(source, R.id.livesinglemj_iv_szoom, "field 'ivSZoom'", ImageView.class);
    target.ivSSpk = Utils.findRequiredViewAsType(source, R.id.livesinglemj_iv_spk, "field 'ivSSpk'", ImageView.class);
    // lyAll and llAll differ by one letter but bind different ids: ly_all and
    // lapsedset_ll_allvideo.
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.llAll = Utils.findRequiredView(source, R.id.lapsedset_ll_allvideo, "field 'llAll'");
    target.tvLocalOsd = Utils.findRequiredViewAsType(source, R.id.tv_local_osd, "field 'tvLocalOsd'", TextView.class);
    target.ivSnapshot = Utils.findRequiredViewAsType(source, R.id.livesingle_iv_snapshot, "field 'ivSnapshot'", ImageView.class);
    // llCallView and callView are both RelativeLayout, at live_rl_call and call_view. The hang-up
    // and answer views that follow are bound independently, so none of them is looked up relative
    // to another.
    target.llCallView = Utils.findRequiredViewAsType(source, R.id.live_rl_call, "field 'llCallView'", RelativeLayout.class);
    target.callView = Utils.findRequiredViewAsType(source, R.id.call_view, "field 'callView'", RelativeLayout.class);
    target.ivHangup = Utils.findRequiredViewAsType(source, R.id.iv_port_bell_hangup, "field 'ivHangup'", ImageView.class);
    target.tvHangup = Utils.findRequiredViewAsType(source, R.id.tv_hangup, "field 'tvHangup'", TextView.class);
    target.ivAnswer = Utils.findRequiredViewAsType(source, R.id.iv_port_bell_answer, "field 'ivAnswer'", ImageView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.lyAnswer = Utils.findRequiredViewAsType(source, R.id.ly_answer, "field 'lyAnswer'", LinearLayout.class);
    target.rlPlayWin = Utils.findRequiredViewAsType(source, R.id.livesinglemj_rl_playwin, "field 'rlPlayWin'", RelativeLayout.class);
    // The MJPEG view and the GLSurfaceView under the h26x id are both required. A layout that
    // includes only one of the two playback surfaces fails to bind.
    target.mjpgviewLive = Utils.findRequiredViewAsType(source, R.id.livesinglemj_mjpgview, "field 'mjpgviewLive'", MjpegView.class);
    target.glSvLive = Utils.findRequiredViewAsType(source, R.id.livesinglemj_h26xview, "field 'glSvLive'", GLSurfaceView.class);
    // CircularProgressBar comes from an external framework package. The view at cp_load must be
    // that class.
    target.cpLoading = Utils.findRequiredViewAsType(source, R.id.cp_load, "field 'cpLoading'", CircularProgressBar.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    // llSeek is bound without a class check, unlike its neighbours, so its layout type can change
    // without affecting binding.
    target.llSeek = Utils.findRequiredView(source, R.id.imgctrl_ll_seek, "field 'llSeek'");
    target.llInf = Utils.findRequiredViewAsType(source, R.id.livesingle_ll_inf, "field 'llInf'", RelativeLayout.class);
    target.tvRec = Utils.findRequiredViewAsType(source, R.id.livesingle_tv_rec, "field 'tvRec'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_status_bottom, "field 'llBottom'", LinearLayout.class);
    // Last lookup. Once it returns, every field listed here is non-null until unbind.
    target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_status, "field 'tvStatusTips'", TextView.class);
  }

  /**
   * Releases the activity's view references. Call it once, typically when the activity is being
   * destroyed, and after that the fields hold null.
   */
  @Override
  public void unbind() {
    // Copied to a local variable because the field is cleared on the next lines, yet the method
    // still needs the activity to null its fields.
    LiveLcdPtzDcamAty target = this.target;
    // A second call, or a call after construction failed to finish, finds null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field assignments so that any later call hits the guard above, whatever
    // happens below.
    this.target = null;

    // Nulls the same fields, in the same order, as the constructor assigned them. A field bound
    // above but left out here would keep its view reachable from the activity after unbind.
    target.toolbar = null;
    target.tvTitle = null;
    target.ivBattery = null;
    target.localTrvVideo = null;
    target.swRttDevPos = null;
    target.swRttFlip = null;
    target.swRttMrr = null;
    target.llDock = null;
    target.llDockTips = null;
    target.tvDockType = null;
    target.llDockImg = null;
    target.llDockAud = null;
    target.llDockPtzPre = null;
    target.llDockPtzDir = null;
    target.llDockData = null;
    target.llDockDataContent = null;
    target.llDockDataF = null;
    target.llDockDataLlV = null;
    target.llDockDataLlP = null;
    target.llDockOprA = null;
    target.llDockOprB = null;
    target.llDockOprTop = null;
    target.llDockOprBtm = null;
    target.ivDockOpr = null;
    target.ivDockData = null;
    target.tvDockData = null;
    target.ivDockImg = null;
    target.ivDockAud = null;
    target.ivDockPtz = null;
    target.oprFlRh = null;
    target.oprFlRv = null;
    target.oprFlLedStatus = null;
    target.oprFlLedIrcut = null;
    target.oprFlOsd = null;
    target.oprFlRes = null;
    target.oprIvRh = null;
    target.oprIvRv = null;
    target.oprIvLedStatus = null;
    target.oprIvLedIrcut = null;
    target.oprIvOsd = null;
    target.oprTvRes = null;
    target.oprFlRec = null;
    target.oprFlCap = null;
    target.oprFlMic = null;
    target.oprIvRes = null;
    target.oprIvRec = null;
    target.oprIvCap = null;
    target.oprIvMic = null;
    target.oprIvMicFlash = null;
    target.ivRecSch = null;
    target.ivDataVid = null;
    target.ivDataPic = null;
    target.skBright = null;
    target.skContrast = null;
    target.skColor = null;
    target.skSharp = null;
    target.skBitrate = null;
    target.skPtzSpeed = null;
    target.tvPtzSpeedSlow = null;
    target.tvPtzSpeedNormal = null;
    target.tvPtzSpeedFast = null;
    target.llPtzSpeed = null;
    target.tvBright = null;
    target.tvContrast = null;
    target.tvSatuation = null;
    target.tvSharp = null;
    target.tvBitrate = null;
    target.audIvMic = null;
    target.audIvSpk = null;
    target.skMic = null;
    target.skSpk = null;
    target.tvMic = null;
    target.tvSpk = null;
    target.ivPtzPre1 = null;
    target.ivPtzPre2 = null;
    target.ivPtzPre3 = null;
    target.ivPtzPre4 = null;
    target.ivPtzPre5 = null;
    target.ivPtzPre6 = null;
    target.ivPtzPreSet = null;
    target.ivPtzPreRec = null;
    target.ivPtzDirUp = null;
    target.ivPtzDirDown = null;
    target.ivPtzDirLeft = null;
    target.ilPtzDirLeft = null;
    target.ivPtzDirRight = null;
    target.ivPtzDirOrg = null;
    target.ivPtzCrsH = null;
    target.ivPtzCrsV = null;
    target.ivSZoom = null;
    target.ivSSpk = null;
    target.lyAll = null;
    target.llAll = null;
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
    target.llSeek = null;
    target.llInf = null;
    target.tvRec = null;
    target.llBottom = null;
    // Final field. With it cleared, the activity no longer references any view bound by this
    // class, and this binder no longer references the activity.
    target.tvStatusTips = null;
  }
}
