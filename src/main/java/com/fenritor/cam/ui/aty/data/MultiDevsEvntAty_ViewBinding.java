/*
 * Binds the views of the MultiDevsEvntAty layout to that activity's fields and clears them again.
 * The one-argument constructor uses the window's decor view as the lookup root and passes it to
 * the two-argument constructor, which looks up each id under `source` and assigns it to the
 * matching field. `unbind` is meant to run once after binding: it drops the stored target, then
 * nulls each field it set, and a second call throws.
 */
package com.fenritor.cam.ui.aty.data;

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

public class MultiDevsEvntAty_ViewBinding implements Unbinder {
  private MultiDevsEvntAty target;

  /**
   * Binding from the decor view requires the activity's content view to be set already, or the
   * required lookups below fail.
   */
  public MultiDevsEvntAty_ViewBinding(MultiDevsEvntAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiDevsEvntAty_ViewBinding(MultiDevsEvntAty target, View source) {
    this.target = target;

    // Every lookup here is required: Butterknife's Utils throws if the id is absent under `source`
    // or, for the typed calls, if the view is not of the given class. The quoted field text names
    // the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTtlNmb = Utils.findRequiredViewAsType(source, R.id.tv_tnmb, "field 'tvTtlNmb'", TextView.class);
    // The untyped findRequiredView only checks that the view exists and assigns it without a class
    // check; the same holds for llBatchOpr, lyAll, llVhd, flDel and flDown.
    target.llEmpty = Utils.findRequiredView(source, R.id.data_ll_empty, "field 'llEmpty'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.data_iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.data_tv_empty, "field 'tvEmpty'", TextView.class);
    target.ivMulti = Utils.findRequiredViewAsType(source, R.id.tt_iv_multi, "field 'ivMulti'", ImageView.class);
    target.llBatchOpr = Utils.findRequiredView(source, R.id.layout_batch_data, "field 'llBatchOpr'");
    target.chkAll = Utils.findRequiredViewAsType(source, R.id.batchdev_chk_all, "field 'chkAll'", CheckBox.class);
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
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MultiDevsEvntAty target = this.target;
    // The target reference doubles as the "still bound" marker, so a repeated unbind fails fast
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so the binding no longer holds the activity
    // even though the local copy is used to null its fields.
    this.target = null;

    target.toolbar = null;
    target.ivBack = null;
    target.tvTtlNmb = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.ivMulti = null;
    target.llBatchOpr = null;
    target.chkAll = null;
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
    target.adlayout = null;
  }
}
