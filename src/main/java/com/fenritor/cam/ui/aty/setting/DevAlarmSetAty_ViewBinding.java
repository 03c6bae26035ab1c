/*
 * Fills the view fields of DevAlarmSetAty from a source view and sets all of them back to null in
 * unbind(). The one-argument constructor looks them up under the activity window's decor view.
 * Each lookup is required: a missing id, or a view that is not the field's type, makes the lookup
 * throw. The bindings cover the title and toolbar, eight table views, two mode labels, the layout
 * root, the save button, a snackbar container and the ad layout. After the first unbind() the
 * target is cleared, and a second call throws IllegalStateException.
 */
package com.fenritor.cam.ui.aty.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.tableview.UITableView;

public class DevAlarmSetAty_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the bindings as already released.
   */
  private DevAlarmSetAty target;

  /**
   * Uses the decor view, so the activity's content must already be set for the ids to resolve.
   */
  public DevAlarmSetAty_ViewBinding(DevAlarmSetAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevAlarmSetAty_ViewBinding(DevAlarmSetAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field and id names differ here: tbDevAlarm is read from tb_md, so renaming either side alone
    // breaks the lookup.
    target.tbDevAlarm = Utils.findRequiredViewAsType(source, R.id.tb_md, "field 'tbDevAlarm'", UITableView.class);
    target.tbRec = Utils.findRequiredViewAsType(source, R.id.tb_rec, "field 'tbRec'", UITableView.class);
    target.tbRecSub = Utils.findRequiredViewAsType(source, R.id.tb_rec_sub, "field 'tbRecSub'", UITableView.class);
    target.tbCap = Utils.findRequiredViewAsType(source, R.id.tb_cap, "field 'tbCap'", UITableView.class);
    target.tbCapSub = Utils.findRequiredViewAsType(source, R.id.tb_cap_sub, "field 'tbCapSub'", UITableView.class);
    target.tbPush = Utils.findRequiredViewAsType(source, R.id.tb_push, "field 'tbPush'", UITableView.class);
    target.tbPushSub = Utils.findRequiredViewAsType(source, R.id.tb_push_sub, "field 'tbPushSub'", UITableView.class);
    target.tbAlarmVoice = Utils.findRequiredViewAsType(source, R.id.tb_alarm_voice, "field 'tbAlarmVoice'", UITableView.class);
    // The two mode labels come from alarm_tv_modequite and alarm_tv_modesound and are bound as
    // TextView.
    target.tvSquite = Utils.findRequiredViewAsType(source, R.id.alarm_tv_modequite, "field 'tvSquite'", TextView.class);
    target.tvSsound = Utils.findRequiredViewAsType(source, R.id.alarm_tv_modesound, "field 'tvSsound'", TextView.class);
    // lyAll is a plain View, so it is fetched without a type check, unlike the other fields.
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.alarmset_confirm, "field 'btnSave'", Button.class);
    // Bound as a CoordinatorLayout, so the layout must use that class for snackbar_container or
    // the cast check fails.
    target.snackBarContainer = Utils.findRequiredViewAsType(source, R.id.snackbar_container, "field 'snackBarContainer'", CoordinatorLayout.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DevAlarmSetAty target = this.target;
    // A second unbind() fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a new binding needs a matching line in
    // both places.
    target.tvTitle = null;
    target.toolbar = null;
    target.tbDevAlarm = null;
    target.tbRec = null;
    target.tbRecSub = null;
    target.tbCap = null;
    target.tbCapSub = null;
    target.tbPush = null;
    target.tbPushSub = null;
    target.tbAlarmVoice = null;
    target.tvSquite = null;
    target.tvSsound = null;
    target.lyAll = null;
    target.btnSave = null;
    target.snackBarContainer = null;
    target.adlayout = null;
  }
}
