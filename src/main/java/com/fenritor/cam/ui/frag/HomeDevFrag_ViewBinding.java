/*
 * Finds the fragment's child views by resource id inside a root view and stores each one in a
 * matching field of the fragment, then clears those fields again in unbind. The constructor needs
 * the inflated root view. Every id it asks for must exist there, or construction stops with an
 * exception. unbind may succeed only once per instance. After it, the fragment's view fields stay
 * null until a new binding object is created.
 */
package com.fenritor.cam.ui.frag;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class HomeDevFrag_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. The constructor sets it and unbind nulls it, so a non-null
   * value also means the binding is still active.
   */
  private HomeDevFrag target;

  /**
   * Each findRequiredViewAsType call searches source for the id and throws if the view is missing
   * or not of the given class. The quoted text names the field in that error. Lookups run in
   * order, so if rvDev fails, the ten fields before it are already set on target.
   */
  public HomeDevFrag_ViewBinding(HomeDevFrag target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.snackBarContainer = Utils.findRequiredViewAsType(source, R.id.snackbar_container, "field 'snackBarContainer'", CoordinatorLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_status_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_status, "field 'tvStatusTips'", TextView.class);
    target.ivTopBatch = Utils.findRequiredViewAsType(source, R.id.homedev_bigsml, "field 'ivTopBatch'", ImageView.class);
    target.ivMultiPlay = Utils.findRequiredViewAsType(source, R.id.homedev_viewedit, "field 'ivMultiPlay'", ImageView.class);
    target.ivBleSearch = Utils.findRequiredViewAsType(source, R.id.homedev_blesearch, "field 'ivBleSearch'", ImageView.class);
    target.ivQrScan = Utils.findRequiredViewAsType(source, R.id.homedev_qrscan, "field 'ivQrScan'", ImageView.class);
    target.sldDev = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'sldDev'", SwipeRefreshLayout.class);
    target.rvDev = Utils.findRequiredViewAsType(source, R.id.rv_dev, "field 'rvDev'", RecyclerView.class);
    // These lookups return a plain View with no cast, so only a missing id can make them fail, not
    // a type mismatch.
    target.rlOprBatch = Utils.findRequiredView(source, R.id.layout_batch_dev, "field 'rlOprBatch'");
    target.rlOprDevCnn = Utils.findRequiredView(source, R.id.layout_dconn_dev, "field 'rlOprDevCnn'");
    target.rlBatch = Utils.findRequiredView(source, R.id.fragdev_ll_batch, "field 'rlBatch'");
    target.fyMon = Utils.findRequiredView(source, R.id.batchdev_fl_mon, "field 'fyMon'");
    target.fyDel = Utils.findRequiredView(source, R.id.batchdev_fl_del, "field 'fyDel'");
    target.fyVid = Utils.findRequiredView(source, R.id.batchdev_fl_vid, "field 'fyVid'");
    target.fyPic = Utils.findRequiredView(source, R.id.batchdev_fl_pic, "field 'fyPic'");
    // Ids such as batchdev_chk_all, tv_bottom_status and adlayout are also looked up by the other
    // fragment bindings, so each of those layouts must contain them too.
    target.chkAll = Utils.findRequiredViewAsType(source, R.id.batchdev_chk_all, "field 'chkAll'", CheckBox.class);
    target.pullTips = Utils.findRequiredView(source, R.id.schext_tv_tips, "field 'pullTips'");
    target.emptyView = Utils.findRequiredView(source, R.id.devhome_rl_empty, "field 'emptyView'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.devempty_tv_add, "field 'tvTips'", TextView.class);
    target.ibtnAdd = Utils.findRequiredViewAsType(source, R.id.devempty_ibtn_add, "field 'ibtnAdd'", ImageView.class);
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.devempty_btn_first, "field 'btnHelp'", Button.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeDevFrag target = this.target;
    // The target is read into a local and this.target is cleared before any field is nulled. A
    // second unbind therefore reaches this check and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment stops holding views from the old
    // tree. Any fragment code that reads these fields afterwards gets null.
    target.tvTitle = null;
    target.toolbar = null;
    target.snackBarContainer = null;
    target.llBottom = null;
    target.tvStatusTips = null;
    target.ivTopBatch = null;
    target.ivMultiPlay = null;
    target.ivBleSearch = null;
    target.ivQrScan = null;
    target.sldDev = null;
    target.rvDev = null;
    target.rlOprBatch = null;
    target.rlOprDevCnn = null;
    target.rlBatch = null;
    target.fyMon = null;
    target.fyDel = null;
    target.fyVid = null;
    target.fyPic = null;
    target.chkAll = null;
    target.pullTips = null;
    target.emptyView = null;
    target.tvTips = null;
    target.ibtnAdd = null;
    target.btnHelp = null;
    target.adlayout = null;
  }
}
