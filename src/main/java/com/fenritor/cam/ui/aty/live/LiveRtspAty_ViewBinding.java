/*
 * Binds ten views from LiveRtspAty's layout into that activity's fields and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one accepts any root view. Every lookup goes through ButterKnife's Utils, which
 * throws if an id is missing or of the wrong type and puts the quoted field name in the error.
 * Each instance can be unbound only once.
 */
package com.fenritor.cam.ui.aty.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;

import tv.danmaku.ijk.media.widget.IjkVideoView;

public class LiveRtspAty_ViewBinding implements Unbinder {
  private LiveRtspAty target;

  /**
   * Searching from the decor view reaches every id in the activity's content, so setContentView
   * must already have run.
   */
  public LiveRtspAty_ViewBinding(LiveRtspAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveRtspAty_ViewBinding(LiveRtspAty target, View source) {
    this.target = target;

    // Lookups run eagerly in order, so one missing id throws and leaves the fields after it
    // unassigned.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSZoom = Utils.findRequiredViewAsType(source, R.id.rtsp_iv_szoom, "field 'ivSZoom'", ImageView.class);
    // lyAll and llAll are looked up as plain View with no cast, so any view type under those ids
    // is accepted.
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.llAll = Utils.findRequiredView(source, R.id.lapsedset_ll_allvideo, "field 'llAll'");
    target.rlPlayWin = Utils.findRequiredViewAsType(source, R.id.livesinglemj_rl_playwin, "field 'rlPlayWin'", RelativeLayout.class);
    target.cpLoading = Utils.findRequiredViewAsType(source, R.id.cp_load, "field 'cpLoading'", CircularProgressBar.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'loadingView'", LinearLayout.class);
    target.vv = Utils.findRequiredViewAsType(source, R.id.livesingle_ijkvv, "field 'vv'", IjkVideoView.class);
    target.hudView = Utils.findRequiredViewAsType(source, R.id.hud_view, "field 'hudView'", TableLayout.class);
  }

  @Override
  public void unbind() {
    LiveRtspAty target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvTitle = null;
    target.ivSZoom = null;
    target.lyAll = null;
    target.llAll = null;
    target.rlPlayWin = null;
    target.cpLoading = null;
    target.loadingView = null;
    target.vv = null;
    target.hudView = null;
  }
}
