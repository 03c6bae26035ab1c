/*
 * Connects the views of a LiveLDSAty screen to that activity's fields and later releases them. The
 * constructor finds each view by resource id beneath a root view, checks the type where a class is
 * named, and assigns it directly to the activity. unbind reverses this by nulling the same fields
 * and forgetting the activity. The fields cover a toolbar, two MJPEG panels, a local camera
 * texture view, control rows, pan arrows and a call answer/hang-up panel. All must exist in the
 * layout before binding.
 */
package com.fenritor.cam.ui.aty.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.fenritor.cam.utils.CamTextureView;
import com.fenritor.cam.utils.MjpegView;
import com.belrovo.framework.progressbar.CircularProgressBar;

/**
 * Implements Unbinder; the owner calls unbind once when the views should be released, and all
 * binding work happens in the constructor.
 */
public class LiveLDSAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards signals that the fields were already
   * cleared.
   */
  private LiveLDSAty target;

  /**
   * Uses the window's decor view as the search root, which reaches any id in the content layout.
   * This only works once the activity's content view has been set.
   */
  public LiveLDSAty_ViewBinding(LiveLDSAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and throws IllegalStateException with the quoted field name if the id
   * is missing under source. A partial layout cannot yield a half-bound activity.
   */
  public LiveLDSAty_ViewBinding(LiveLDSAty target, View source) {
    this.target = target;

    // The class checked is the androidx appcompat Toolbar, so a platform android.widget.Toolbar at
    // this id would fail the type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llCtrlTop = Utils.findRequiredViewAsType(source, R.id.lyt_ctrl_lds_top, "field 'llCtrlTop'", RelativeLayout.class);
    target.llCtrlBtm = Utils.findRequiredViewAsType(source, R.id.lyt_ctrl_lds_btm, "field 'llCtrlBtm'", RelativeLayout.class);
    // These three container lookups use the untyped form, so they only require the id to exist.
    // Their widget class is not checked.
    target.lytDdv = Utils.findRequiredView(source, R.id.lyt_ctrl_lds_dav, "field 'lytDdv'");
    target.lytMsg = Utils.findRequiredView(source, R.id.lyt_ctrl_lds_msg, "field 'lytMsg'");
    target.lytPtz = Utils.findRequiredView(source, R.id.lyt_ctrl_lds_ptz, "field 'lytPtz'");
    // liveadv_iv_mic is the same id the double-view screen binds, so this screen's layout must
    // also contain a view with it, and that view must be an ImageView.
    target.ivAdvMic = Utils.findRequiredViewAsType(source, R.id.liveadv_iv_mic, "field 'ivAdvMic'", ImageView.class);
    target.lyAll = Utils.findRequiredView(source, R.id.lds_ll_all, "field 'lyAll'");
    target.xRlAll = Utils.findRequiredView(source, R.id.lds_xr_all, "field 'xRlAll'");
    target.flTrv = Utils.findRequiredView(source, R.id.lds_rl_lcam, "field 'flTrv'");
    // The view at lds_trv_local must be a CamTextureView or subclass. The surrounding lds_rl_lcam
    // container is bound untyped just above.
    target.localTrvVideo = Utils.findRequiredViewAsType(source, R.id.lds_trv_local, "field 'localTrvVideo'", CamTextureView.class);
    // Both lds_btnddv and lds_btnmss are checked as Button. Placing a plain TextView at either id
    // would fail, unlike btnSRes below.
    target.btnLocalTrv = Utils.findRequiredViewAsType(source, R.id.lds_btnddv, "field 'btnLocalTrv'", Button.class);
    target.rlSubPlay = Utils.findRequiredView(source, R.id.lds_rl_subplay, "field 'rlSubPlay'");
    target.btnSubSwitch = Utils.findRequiredViewAsType(source, R.id.lds_btnmss, "field 'btnSubSwitch'", Button.class);
    target.tvLocalOsd = Utils.findRequiredViewAsType(source, R.id.lds_tv_osd, "field 'tvLocalOsd'", TextView.class);
    target.ivSnapshot = Utils.findRequiredViewAsType(source, R.id.lds_iv_snapshot, "field 'ivSnapshot'", ImageView.class);
    target.ivSSpk = Utils.findRequiredViewAsType(source, R.id.lds_iv_spk, "field 'ivSSpk'", ImageView.class);
    target.rlPlayWin = Utils.findRequiredViewAsType(source, R.id.lds_rl_playwin, "field 'rlPlayWin'", RelativeLayout.class);
    target.flLiveS = Utils.findRequiredView(source, R.id.lds_fl_plys, "field 'flLiveS'");
    target.flLiveM = Utils.findRequiredView(source, R.id.lds_fl_plyp, "field 'flLiveM'");
    // Both panels must be MjpegView instances. The P-suffixed id is assigned to the field ending
    // in M.
    target.mjpgviewLiveS = Utils.findRequiredViewAsType(source, R.id.lds_mjpgviewS, "field 'mjpgviewLiveS'", MjpegView.class);
    target.mjpgviewLiveM = Utils.findRequiredViewAsType(source, R.id.lds_mjpgviewP, "field 'mjpgviewLiveM'", MjpegView.class);
    target.ivPtzLeft = Utils.findRequiredViewAsType(source, R.id.lds_iv_left, "field 'ivPtzLeft'", ImageView.class);
    target.ivPtzUp = Utils.findRequiredViewAsType(source, R.id.lds_iv_up, "field 'ivPtzUp'", ImageView.class);
    target.ivPtzRight = Utils.findRequiredViewAsType(source, R.id.lds_iv_right, "field 'ivPtzRight'", ImageView.class);
    target.ivPtzDown = Utils.findRequiredViewAsType(source, R.id.lds_iv_down, "field 'ivPtzDown'", ImageView.class);
    // The lds_ptz ids are checked as ImageButton, while the lds_iv arrows above are checked as
    // ImageView. The layout's widget types for each set must match these classes.
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.lds_ptz_up, "field 'ivUp'", ImageButton.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.lds_ptz_down, "field 'ivDown'", ImageButton.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.lds_ptz_right, "field 'ivRight'", ImageButton.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.lds_ptz_left, "field 'ivLeft'", ImageButton.class);
    target.cpLoading = Utils.findRequiredViewAsType(source, R.id.lds_cp_load, "field 'cpLoading'", CircularProgressBar.class);
    target.llProgress = Utils.findRequiredView(source, R.id.lds_ll_progress, "field 'llProgress'");
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.lds_tv_status, "field 'tvStatus'", TextView.class);
    target.llInf = Utils.findRequiredViewAsType(source, R.id.lds_ll_inf, "field 'llInf'", RelativeLayout.class);
    target.tvRec = Utils.findRequiredViewAsType(source, R.id.lds_tv_rec, "field 'tvRec'", TextView.class);
    // Each control below is bound as an untyped container plus a typed ImageView icon. Both ids of
    // every pair must be present, or construction throws.
    target.rlDevReverse = Utils.findRequiredView(source, R.id.lds_rl_devrvs, "field 'rlDevReverse'");
    target.ivDevReverse = Utils.findRequiredViewAsType(source, R.id.lds_iv_devrvs, "field 'ivDevReverse'", ImageView.class);
    target.rlAppCap = Utils.findRequiredView(source, R.id.lds_rl_cap, "field 'rlAppCap'");
    target.ivAppCap = Utils.findRequiredViewAsType(source, R.id.lds_iv_cap, "field 'ivAppCap'", ImageView.class);
    target.rlDevIrLed = Utils.findRequiredView(source, R.id.lds_rl_irled, "field 'rlDevIrLed'");
    target.ivDevIrLed = Utils.findRequiredViewAsType(source, R.id.lds_iv_irled, "field 'ivDevIrLed'", ImageView.class);
    target.rlAppRec = Utils.findRequiredView(source, R.id.lds_rl_rec, "field 'rlAppRec'");
    target.ivAppRec = Utils.findRequiredViewAsType(source, R.id.lds_iv_rec, "field 'ivAppRec'", ImageView.class);
    target.rlPeerCamSwitch = Utils.findRequiredView(source, R.id.lds_rl_pcamsw, "field 'rlPeerCamSwitch'");
    target.ivPeerCamSwitch = Utils.findRequiredViewAsType(source, R.id.lds_iv_pcamsw, "field 'ivPeerCamSwitch'", ImageView.class);
    target.rlLocalCamSwitch = Utils.findRequiredView(source, R.id.lds_rl_lcamsw, "field 'rlLocalCamSwitch'");
    target.ivLocalCamSwitch = Utils.findRequiredViewAsType(source, R.id.lds_iv_lcamsw, "field 'ivLocalCamSwitch'", ImageView.class);
    // swMassage and swDblVideo are checked as ImageView, so the widgets at lds_iv_msg and
    // lds_iv_ddv must be ImageView or a subclass.
    target.swMassage = Utils.findRequiredViewAsType(source, R.id.lds_iv_msg, "field 'swMassage'", ImageView.class);
    target.swDblVideo = Utils.findRequiredViewAsType(source, R.id.lds_iv_ddv, "field 'swDblVideo'", ImageView.class);
    // Checked only as TextView, so a Button at lds_btn_res also passes because Button extends
    // TextView.
    target.btnSRes = Utils.findRequiredViewAsType(source, R.id.lds_btn_res, "field 'btnSRes'", TextView.class);
    target.ivVidFile = Utils.findRequiredViewAsType(source, R.id.lds_iv_vid, "field 'ivVidFile'", ImageView.class);
    target.ivPicFile = Utils.findRequiredViewAsType(source, R.id.lds_iv_pic, "field 'ivPicFile'", ImageView.class);
    // The call panel's views use ids without the lds_ prefix. They are still required, so the
    // layout must include them even when no call is shown.
    target.callView = Utils.findRequiredViewAsType(source, R.id.call_view, "field 'callView'", RelativeLayout.class);
    target.ivHangup = Utils.findRequiredViewAsType(source, R.id.iv_port_bell_hangup, "field 'ivHangup'", ImageView.class);
    target.tvHangup = Utils.findRequiredViewAsType(source, R.id.tv_hangup, "field 'tvHangup'", TextView.class);
    target.ivAnswer = Utils.findRequiredViewAsType(source, R.id.iv_port_bell_answer, "field 'ivAnswer'", ImageView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.lyAnswer = Utils.findRequiredViewAsType(source, R.id.ly_answer, "field 'lyAnswer'", LinearLayout.class);
  }

  /**
   * Stores the target in a local and nulls the field first. This way a repeated call hits the null
   * check and throws rather than clearing the activity twice.
   */
  @Override
  public void unbind() {
    LiveLDSAty target = this.target;
    // A second unbind on the same binder always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every bound field reads null. Activity code running after unbind must not
    // assume these views are still present.
    target.toolbar = null;
    target.tvTitle = null;
    target.llCtrlTop = null;
    target.llCtrlBtm = null;
    target.lytDdv = null;
    target.lytMsg = null;
    target.lytPtz = null;
    target.ivAdvMic = null;
    target.lyAll = null;
    target.xRlAll = null;
    target.flTrv = null;
    target.localTrvVideo = null;
    target.btnLocalTrv = null;
    target.rlSubPlay = null;
    target.btnSubSwitch = null;
    target.tvLocalOsd = null;
    target.ivSnapshot = null;
    target.ivSSpk = null;
    target.rlPlayWin = null;
    target.flLiveS = null;
    target.flLiveM = null;
    target.mjpgviewLiveS = null;
    target.mjpgviewLiveM = null;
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
    target.llInf = null;
    target.tvRec = null;
    target.rlDevReverse = null;
    target.ivDevReverse = null;
    target.rlAppCap = null;
    target.ivAppCap = null;
    target.rlDevIrLed = null;
    target.ivDevIrLed = null;
    target.rlAppRec = null;
    target.ivAppRec = null;
    target.rlPeerCamSwitch = null;
    target.ivPeerCamSwitch = null;
    target.rlLocalCamSwitch = null;
    target.ivLocalCamSwitch = null;
    target.swMassage = null;
    target.swDblVideo = null;
    target.btnSRes = null;
    target.ivVidFile = null;
    target.ivPicFile = null;
    target.callView = null;
    target.ivHangup = null;
    target.tvHangup = null;
    target.ivAnswer = null;
    target.tvAnswer = null;
    // The clearing list mirrors the constructor's assignments one for one. A field added to
    // binding but not cleared here would keep its view after unbind.
    target.lyAnswer = null;
  }
}
