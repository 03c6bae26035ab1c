/*
 * Binds the views of a DevSettingEntryAty screen to that activity's fields and releases them
 * again. The two-argument constructor resolves each resource id against a source view and assigns
 * the result. The one-argument form searches the activity's whole window instead. unbind sets
 * every reference back to null and refuses to run twice.
 */
package com.fenritor.cam.ui.aty.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.tableview.UITableView;

public class DevSettingEntryAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the already-cleared flag.
   */
  private DevSettingEntryAty target;

  public DevSettingEntryAty_ViewBinding(DevSettingEntryAty target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found, provided the content view has already been set.
    this(target, target.getWindow().getDecorView());
  }

  public DevSettingEntryAty_ViewBinding(DevSettingEntryAty target, View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw an error that
    // names the field text given here, and the remaining fields stay unassigned.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    // Typed only as View, like lySetBg and lyAll, so this lookup checks presence but applies no
    // class check.
    target.rlNm = Utils.findRequiredView(source, R.id.set_rl_nm, "field 'rlNm'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_status_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_status, "field 'tvStatusTips'", TextView.class);

    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_typeimg, "field 'ivQrCode'", ImageView.class);
    target.tvDevName = Utils.findRequiredViewAsType(source, R.id.tv_devname, "field 'tvDevName'", TextView.class);
    target.tvDevVersion = Utils.findRequiredViewAsType(source, R.id.tv_devver, "field 'tvDevVersion'", TextView.class);
    target.tvDevID = Utils.findRequiredViewAsType(source, R.id.tv_p2pid, "field 'tvDevID'", TextView.class);
    target.tvSD = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'tvSD'", TextView.class);
    target.tvUpTm = Utils.findRequiredViewAsType(source, R.id.tv_uptm, "field 'tvUpTm'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_devtype, "field 'tvType'", TextView.class);

    target.ivWifiSignal = Utils.findRequiredViewAsType(source, R.id.iv_wifisignal, "field 'ivWifiSignal'", ImageView.class);
    target.ivBatLevel = Utils.findRequiredViewAsType(source, R.id.iv_batlevel, "field \'ivBatLevel\'", ImageView.class);

    target.lySetBg = Utils.findRequiredView(source, R.id.ly_set_bg, "field \'lySetBg\'");
    target.tbSys = Utils.findRequiredViewAsType(source, R.id.tb_01, "field \'tbSys\'", UITableView.class);
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all,"field 'lyAll'");

    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
    target.snackBarContainer = Utils.findRequiredViewAsType(source, R.id.snackbar_container, "field 'snackBarContainer'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    // The copy is taken before this.target is nulled, so the fields below can still be reached.
    DevSettingEntryAty target = this.target;
    // Reached on a second unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each reference assigned in the constructor, so after unbind this binding leaves the
    // activity holding none of its views.
    target.tvTitle = null;
    target.toolbar = null;

    target.rlNm = null;
    target.llBottom = null;
    target.tvStatusTips = null;

    target.ivQrCode = null;
    target.tvDevName = null;
    target.tvDevVersion = null;
    target.tvDevID = null;
    target.tvSD = null;
    target.tvUpTm = null;
    target.tvType = null;

    target.ivWifiSignal = null;
    target.ivBatLevel = null;
    target.lySetBg = null;
    target.tbSys = null;
    target.lyAll = null;
    target.adlayout = null;
    target.snackBarContainer = null;
  }
}
