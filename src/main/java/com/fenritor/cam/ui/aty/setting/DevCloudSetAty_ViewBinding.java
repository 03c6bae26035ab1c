/*
 * Wires the views of a DevCloudSetAty screen into that activity's fields and later clears them. A
 * constructor looks up each view by resource id under a source view, casts it to the field's type
 * and stores it on the target. unbind then drops the target and nulls every one of those fields.
 * The constructors need the activity's layout to be set already, and unbind works only once per
 * binding object.
 */
package com.fenritor.cam.ui.aty.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.tableview.UITableView;

public class DevCloudSetAty_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private DevCloudSetAty target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the lookups below fail.
   */
  public DevCloudSetAty_ViewBinding(DevCloudSetAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevCloudSetAty_ViewBinding(DevCloudSetAty target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class, and the quoted field text names the field in that error. Binding stops at the first
    // failure, so later fields stay unset.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swCldAlm = Utils.findRequiredViewAsType(source, R.id.cloudset_sw_alm, "field \'swCldAlm\'", SwitchCompat.class);
    // Plain findRequiredView only checks that the view exists; the field gets it as a generic View
    // with no cast.
    target.vCldAlm = Utils.findRequiredView(source, R.id.cloudset_ly_alm, "field \'vCldAlm\'");

    target.swCldSch = Utils.findRequiredViewAsType(source, R.id.cloudset_sw_sch, "field \'swCldSch\'", SwitchCompat.class);
    target.vCldSch = Utils.findRequiredView(source, R.id.cloudset_ly_sch, "field \'vCldSch\'");

    target.swCldLps = Utils.findRequiredViewAsType(source, R.id.cloudset_sw_lps, "field \'swCldLps\'", SwitchCompat.class);
    target.vCldLps = Utils.findRequiredView(source, R.id.cloudset_ly_lps, "field \'vCldLps\'");

    target.tbRec = Utils.findRequiredViewAsType(source, R.id.tb_rec, "field \'tbRec\'", UITableView.class);
    target.tbRecSub = Utils.findRequiredViewAsType(source, R.id.tb_rec_sub, "field \'tbRecSub\'", UITableView.class);
    target.tbCap = Utils.findRequiredViewAsType(source, R.id.tb_cap, "field \'tbCap\'", UITableView.class);

    target.rgPeriod = Utils.findRequiredViewAsType(source, R.id.cldset_rg_lps, "field \'rgPeriod\'", RadioGroup.class);
    target.rbtnAllDay = Utils.findRequiredViewAsType(source, R.id.cldset_rbtn_allday, "field 'rbtnAllDay'", RadioButton.class);
    target.rbtnTimeSeg = Utils.findRequiredViewAsType(source, R.id.cldset_rbtn_period, "field 'rbtnTimeSeg'", RadioButton.class);
    target.tvLapseStart = Utils.findRequiredViewAsType(source, R.id.lapsed_tv_start, "field \'tvLapseStart\'", TextView.class);
    target.tvLapseEnd = Utils.findRequiredViewAsType(source, R.id.lapsed_tv_end, "field \'tvLapseEnd\'", TextView.class);
    target.vTimeSeg = Utils.findRequiredView(source, R.id.cldset_ll_period, "field 'vTimeSeg'");
    target.tvCsTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_cloud_timeend, "field \'tvCsTimeEnd\'", TextView.class);
    target.tvCsTimeLbl = Utils.findRequiredViewAsType(source, R.id.tv_cloud_free_lbl, "field \'tvCsTimeLbl\'", TextView.class);

    target.tbLpsWay = Utils.findRequiredViewAsType(source, R.id.cldset_tb_lpsway, "field \'tbLpsWay\'", UITableView.class);
    target.tbLpsWaySub = Utils.findRequiredViewAsType(source, R.id.cldset_tb_lpswaysub, "field \'tbLpsWaySub\'", UITableView.class);

    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field \'lyAll\'");
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.alarmset_confirm,"field 'btnSave'", Button.class);
    target.snackBarContainer = Utils.findRequiredViewAsType(source, R.id.snackbar_container, "field 'snackBarContainer'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is nulled, so its fields can
    // still be cleared below.
    DevCloudSetAty target = this.target;
    // A second unbind call ends here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity keeps no view references after
    // unbind; dereferencing them after this point would throw NullPointerException.
    target.tvTitle = null;
    target.toolbar = null;
    target.swCldAlm = null;
    target.vCldAlm = null;

    target.swCldSch = null;
    target.vCldSch = null;

    target.swCldLps = null;
    target.vCldLps = null;

    target.tbRec = null;
    target.tbRecSub = null;
    target.tbCap = null;

    target.rgPeriod = null;
    target.rbtnAllDay = null;
    target.rbtnTimeSeg = null;
    target.tvLapseStart = null;
    target.tvLapseEnd = null;
    target.vTimeSeg = null;
    target.tvCsTimeEnd = null;
    target.tvCsTimeLbl = null;

    target.tbLpsWay = null;
    target.tbLpsWaySub = null;

    target.lyAll = null;
    target.btnSave = null;
    target.snackBarContainer = null;
  }
}
