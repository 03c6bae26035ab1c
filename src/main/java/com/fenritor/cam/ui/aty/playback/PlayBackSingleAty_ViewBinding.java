/*
 * Binds the single-playback activity's views into fields of PlayBackSingleAty and clears them
 * again under ButterKnife's Unbinder contract. These include an MjpegView, a GLSurfaceView, an
 * IlnkRulerPrgsSfView and a CircularProgressBar. Construction resolves each view by id beneath a
 * root view, and the one-argument form takes the activity's decor view as that root. unbind
 * releases the views and may run only once.
 */
package com.fenritor.cam.ui.aty.playback;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.fenritor.cam.base.IlnkRulerPrgsSfView;
import com.fenritor.cam.utils.MjpegView;
import com.belrovo.framework.progressbar.CircularProgressBar;

public class PlayBackSingleAty_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PlayBackSingleAty target;

  public PlayBackSingleAty_ViewBinding(PlayBackSingleAty target) {
    // Requires the activity's content view to be set already; otherwise the first required lookup
    // throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public PlayBackSingleAty_ViewBinding(PlayBackSingleAty target, View source) {
    this.target = target;

    // Untyped lookup, so lyAll is checked only for presence and not for its class.
    target.lyAll = Utils.findRequiredView(source, R.id.data_ll_content, "field 'lyAll'");
    target.mjpgPlay = Utils.findRequiredViewAsType(source, R.id.play_mjpgview, "field 'mjpgPlay'", MjpegView.class);
    target.rlPlaybackWin = Utils.findRequiredViewAsType(source, R.id.data_rl_playwin, "field 'rlPlaybackWin'", RelativeLayout.class);
    target.tvItemTips = Utils.findRequiredViewAsType(source, R.id.videos_tv_itemtips, "field 'tvItemTips'", TextView.class);
    target.llDataCtrl = Utils.findRequiredViewAsType(source, R.id.videos_ll_datactrl, "field 'llDataCtrl'", LinearLayout.class);
    // Despite the field's prefix, this view is checked against TextView, so the layout element at
    // this id must be a TextView or a subclass of it.
    target.ibtnGoback = Utils.findRequiredViewAsType(source, R.id.tv_datactrl_back, "field 'ibtnGoback'", TextView.class);
    target.ibtnZoom = Utils.findRequiredViewAsType(source, R.id.iv_datactrl_zoom, "field 'ibtnZoom'", ImageView.class);
    target.ibtnSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_datactrl_speaker, "field 'ibtnSpeaker'", ImageView.class);
    target.rlDataCtrlBtns = Utils.findRequiredViewAsType(source, R.id.ll_datactrl_btns, "field 'rlDataCtrlBtns'", RelativeLayout.class);
    target.ibtnRotateV = Utils.findRequiredViewAsType(source, R.id.iv_datactrl_rotate_v, "field 'ibtnRotateV'", ImageView.class);
    target.ibtnRotateH = Utils.findRequiredViewAsType(source, R.id.iv_datactrl_rotate_h, "field 'ibtnRotateH'", ImageView.class);
    target.ibtnCap = Utils.findRequiredViewAsType(source, R.id.iv_datactrl_cap, "field 'ibtnCap'", ImageView.class);
    target.llSvVideo = Utils.findRequiredViewAsType(source, R.id.videos_glsfv, "field 'llSvVideo'", LinearLayout.class);
    // Framework and custom view classes are checked the same way. A layout that inflates a
    // different class for these ids makes binding throw IllegalStateException naming the field.
    target.glsVideo = Utils.findRequiredViewAsType(source, R.id.videos1_glsfv, "field 'glsVideo'", GLSurfaceView.class);
    target.ImgPhoto = Utils.findRequiredViewAsType(source, R.id.img_playback, "field 'ImgPhoto'", ImageView.class);
    target.rlPlayCtrl = Utils.findRequiredView(source, R.id.videos_ll_playctrl, "field 'rlPlayCtrl'");
    target.ibtnPlayCtrl = Utils.findRequiredViewAsType(source, R.id.play_ibtn_playctrl, "field 'ibtnPlayCtrl'", ImageView.class);
    target.ilnkRlrPlayPrgs = Utils.findRequiredViewAsType(source, R.id.play_ilnkruler_progress, "field 'ilnkRlrPlayPrgs'", IlnkRulerPrgsSfView.class);
    target.cpLoading0 = Utils.findRequiredViewAsType(source, R.id.palyfull_cp_load0, "field 'cpLoading0'", CircularProgressBar.class);
    target.llProgress0 = Utils.findRequiredViewAsType(source, R.id.palyfull_ll_progress0, "field 'llProgress0'", LinearLayout.class);
  }

  /**
   * Leaves the views themselves untouched and only clears the activity's references to them.
   */
  @Override
  public void unbind() {
    PlayBackSingleAty target = this.target;
    // Guards against a double unbind, which would otherwise pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references, including the GLSurfaceView and MjpegView, keeps the activity
    // from holding them after its window is torn down. This list has to stay in step with the
    // constructor's assignments.
    target.lyAll = null;
    target.mjpgPlay = null;
    target.rlPlaybackWin = null;
    target.tvItemTips = null;
    target.llDataCtrl = null;
    target.ibtnGoback = null;
    target.ibtnZoom = null;
    target.ibtnSpeaker = null;
    target.rlDataCtrlBtns = null;
    target.ibtnRotateV = null;
    target.ibtnRotateH = null;
    target.ibtnCap = null;
    target.llSvVideo = null;
    target.glsVideo = null;
    target.ImgPhoto = null;
    target.rlPlayCtrl = null;
    target.ibtnPlayCtrl = null;
    target.ilnkRlrPlayPrgs = null;
    target.cpLoading0 = null;
    target.llProgress0 = null;
  }
}
