/*
 * Binds the event fragment's views from an inflated root view into its fields by resource id, and
 * nulls the same fields on unbind. A missing id or wrong view class in the layout makes the
 * constructor throw, naming the field. A second unbind call throws too.
 */
package com.fenritor.cam.ui.frag;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class HomeEvntFrag_ViewBinding implements Unbinder {
  /**
   * Bound fragment. unbind sets it to null, which marks the binding as spent.
   */
  private HomeEvntFrag target;

  /**
   * Lookups run in listed order against source. If one fails, the fields assigned before it keep
   * their views while the rest stay unset.
   */
  public HomeEvntFrag_ViewBinding(HomeEvntFrag target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dataTvNmb = Utils.findRequiredViewAsType(source, R.id.tv_tnmb, "field 'dataTvNmb'", TextView.class);
    target.ivTopBatch = Utils.findRequiredViewAsType(source, R.id.tt_iv_multi, "field 'ivTopBatch'", ImageView.class);
    // llBatchOpr, llEmpty, lyAll, llVhd, flDel and flDown are fetched as plain View with no type
    // check. The other lookups also verify the class named as the last argument.
    target.llBatchOpr = Utils.findRequiredView(source, R.id.layout_batch_data, "field 'llBatchOpr'");
    target.llEmpty = Utils.findRequiredView(source, R.id.data_ll_empty, "field 'llEmpty'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.data_iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.data_tv_empty, "field 'tvEmpty'", TextView.class);
    target.lyAll = Utils.findRequiredView(source, R.id.fragevnt_ll_content, "field 'lyAll'");
    target.listItems = Utils.findRequiredViewAsType(source, R.id.fragevnt_exlist_videos, "field 'listItems'", ExpandableListView.class);
    target.llVhd = Utils.findRequiredView(source, R.id.fragevnt_ll_vhd, "field 'llVhd'");
    target.ivVchk = Utils.findRequiredViewAsType(source, R.id.fragevnt_iv_vcheck, "field 'ivVchk'", ImageView.class);
    target.ivVexpand = Utils.findRequiredViewAsType(source, R.id.fragevnt_iv_vexpand, "field 'ivVexpand'", ImageView.class);
    target.tvVdate = Utils.findRequiredViewAsType(source, R.id.fragevnt_tv_vdate, "field 'tvVdate'", TextView.class);
    target.tvVTcount = Utils.findRequiredViewAsType(source, R.id.fragevnt_tv_vtcount, "field 'tvVTcount'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.fragevnt_ll_status, "field 'llBottom'", LinearLayout.class);
    target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_status, "field 'tvStatusTips'", TextView.class);
    target.flDel = Utils.findRequiredView(source, R.id.data_fl_del, "field 'flDel'");
    target.flDown = Utils.findRequiredView(source, R.id.data_fl_dwn, "field 'flDown'");
    // batchdev_chk_all and tv_bottom_status are the same ids the device-fragment binding uses, so
    // this layout must define them as well.
    target.chkAll = Utils.findRequiredViewAsType(source, R.id.batchdev_chk_all, "field 'chkAll'", CheckBox.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeEvntFrag target = this.target;
    // Clearing this.target before nulling the fields makes any repeat unbind fail here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field bound in the constructor, in the same order, so the fragment releases the
    // old view tree.
    target.toolbar = null;
    target.dataTvNmb = null;
    target.ivTopBatch = null;
    target.llBatchOpr = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.lyAll = null;
    target.listItems = null;
    target.llVhd = null;
    target.ivVchk = null;
    target.ivVexpand = null;
    target.tvVdate = null;
    target.tvVTcount = null;
    target.llBottom = null;
    target.tvStatusTips = null;
    target.flDel = null;
    target.flDown = null;
    target.chkAll = null;
    target.adlayout = null;
  }
}
