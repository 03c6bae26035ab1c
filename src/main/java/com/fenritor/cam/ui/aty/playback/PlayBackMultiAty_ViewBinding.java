/*
 * Looks up the playback activity's layout views by resource id, stores them in fields of
 * PlayBackMultiAty, and later releases them under ButterKnife's Unbinder contract. The
 * one-argument constructor uses the activity's window decor view as the lookup root and delegates
 * to the two-argument constructor. That constructor resolves each view and assigns it straight
 * into a field of the activity. unbind nulls each field the constructor set and clears its own
 * target reference, so it may run only once per binding. The activity's layout must already be
 * inflated before construction, or the first required lookup throws.
 */
package com.fenritor.cam.ui.aty.playback;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class PlayBackMultiAty_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. Once it is null, the binding counts as cleared,
   * and unbind checks for that.
   */
  private PlayBackMultiAty target;

  /**
   * Entry point for activities. The decor view contains whatever setContentView installed, so
   * every id below is searched within the activity's whole window.
   */
  public PlayBackMultiAty_ViewBinding(PlayBackMultiAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view works here, as long as every referenced id exists somewhere beneath it.
   */
  public PlayBackMultiAty_ViewBinding(PlayBackMultiAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description, if the
    // id is absent or the view is not of the given class. A layout change that drops or retypes
    // one of these views therefore fails at bind time rather than later as a NullPointerException.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.playbackm_rl_all, "field 'rlAll'", RelativeLayout.class);
    target.rlPlayWin = Utils.findRequiredViewAsType(source, R.id.lapsedentry_rl_playwin, "field 'rlPlayWin'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPlayPic = Utils.findRequiredViewAsType(source, R.id.multiply_iv_play, "field 'ivPlayPic'", ImageView.class);
    target.tvPlayPic = Utils.findRequiredViewAsType(source, R.id.multiply_tv_play, "field 'tvPlayPic'", TextView.class);
    target.tvPlayTips = Utils.findRequiredViewAsType(source, R.id.multiply_tv_tips, "field 'tvPlayTips'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    // Plain findRequiredView returns an uncast View, so this lookup and the others like it below
    // check only that the id is present, not the view's type.
    target.rlCmmCtrl = Utils.findRequiredView(source, R.id.layout_live_comm_ctrl, "field 'rlCmmCtrl'");
    target.rlCmmZoom = Utils.findRequiredView(source, R.id.livecmm_fl_szoom, "field 'rlCmmZoom'");
    target.rlCmmMore = Utils.findRequiredView(source, R.id.livecmm_fl_more, "field 'rlCmmMore'");
    target.rlCmmSns = Utils.findRequiredView(source, R.id.livecmm_fl_sns, "field 'rlCmmSns'");
    target.rlCmmRotateH = Utils.findRequiredView(source, R.id.livecmm_fl_rotate_h, "field 'rlCmmRotateH'");
    target.rlCmmRotateV = Utils.findRequiredView(source, R.id.livecmm_fl_rotate_v, "field 'rlCmmRotateV'");
    target.rlCmmIrLed = Utils.findRequiredView(source, R.id.livecmm_fl_irled, "field 'rlCmmIrLed'");
    target.rlCmmFill = Utils.findRequiredView(source, R.id.livecmm_fl_lightfill, "field 'rlCmmFill'");
    target.rlCmmPtz = Utils.findRequiredView(source, R.id.livecmm_fl_ptz, "field 'rlCmmPtz'");
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_more, "field 'ivMore'", ImageView.class);
    target.ivCmmZoom = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_szoom, "field 'ivCmmZoom'", ImageView.class);
    target.ivCmmRotateH = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_rotate_h, "field 'ivCmmRotateH'", ImageView.class);
    target.ivCmmRotateV = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_rotate_v, "field 'ivCmmRotateV'", ImageView.class);
    target.ivCmmIrLed = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_irled, "field 'ivCmmIrLed'", ImageView.class);
    target.ivCmmLight = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_light, "field 'ivCmmLight'", ImageView.class);
    target.ivCmmPtz = Utils.findRequiredViewAsType(source, R.id.livecmm_iv_ptz, "field 'ivCmmPtz'", ImageView.class);
    target.llAdvCtrl = Utils.findRequiredViewAsType(source, R.id.layout_live_adctrlm, "field 'llAdvCtrl'", LinearLayout.class);
    target.flCap = Utils.findRequiredView(source, R.id.liveadv_fl_cap, "field 'flCap'");
    target.flRec = Utils.findRequiredView(source, R.id.liveadv_fl_rec, "field 'flRec'");
    target.flMic = Utils.findRequiredView(source, R.id.liveadv_fl_mic, "field 'flMic'");
    target.flSpk = Utils.findRequiredView(source, R.id.liveadv_fl_spk, "field 'flSpk'");
    target.flPtz = Utils.findRequiredView(source, R.id.layout_liveadv_ptz, "field 'flPtz'");
    target.ivAdvMic = Utils.findRequiredViewAsType(source, R.id.liveadv_iv_mic, "field 'ivAdvMic'", ImageView.class);
    target.ivAdvSpk = Utils.findRequiredViewAsType(source, R.id.liveadv_iv_spk, "field 'ivAdvSpk'", ImageView.class);
    target.ivAdvCap = Utils.findRequiredViewAsType(source, R.id.liveadv_iv_cap, "field 'ivAdvCap'", ImageView.class);
    target.ivAdvRec = Utils.findRequiredViewAsType(source, R.id.liveadv_iv_rec, "field 'ivAdvRec'", ImageView.class);
    // These four are checked against ImageButton, while the other icons are checked against
    // ImageView. Replacing one of these layout elements with a plain ImageView would make binding
    // throw.
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.liveadv_ptz_up, "field 'ivUp'", ImageButton.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.liveadv_ptz_down, "field 'ivDown'", ImageButton.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.liveadv_ptz_right, "field 'ivRight'", ImageButton.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.liveadv_ptz_left, "field 'ivLeft'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared before the views are released, and so
    // the null check below sees the state from before this call.
    PlayBackMultiAty target = this.target;
    // A second unbind call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views and their context be collected even if the activity
    // object outlives its window. Any field added to the constructor needs a matching line here,
    // or it stays attached after unbind.
    target.rlAll = null;
    target.rlPlayWin = null;
    target.toolbar = null;
    target.ivBack = null;
    target.ivPlayPic = null;
    target.tvPlayPic = null;
    target.tvPlayTips = null;
    target.llProgress = null;
    target.rlCmmCtrl = null;
    target.rlCmmZoom = null;
    target.rlCmmMore = null;
    target.rlCmmSns = null;
    target.rlCmmRotateH = null;
    target.rlCmmRotateV = null;
    target.rlCmmIrLed = null;
    target.rlCmmFill = null;
    target.rlCmmPtz = null;
    target.ivMore = null;
    target.ivCmmZoom = null;
    target.ivCmmRotateH = null;
    target.ivCmmRotateV = null;
    target.ivCmmIrLed = null;
    target.ivCmmLight = null;
    target.ivCmmPtz = null;
    target.llAdvCtrl = null;
    target.flCap = null;
    target.flRec = null;
    target.flMic = null;
    target.flSpk = null;
    target.flPtz = null;
    target.ivAdvMic = null;
    target.ivAdvSpk = null;
    target.ivAdvCap = null;
    target.ivAdvRec = null;
    target.ivUp = null;
    target.ivDown = null;
    target.ivRight = null;
    target.ivLeft = null;
  }
}
