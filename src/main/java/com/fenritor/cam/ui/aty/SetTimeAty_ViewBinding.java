/*
 * Looks up the time-setting screen's views and stores them in the matching fields of a SetTimeAty;
 * unbind() later sets those fields back to null. The constructors run every lookup at once, so
 * every field is set before the activity uses it. unbind() clears the same set of fields and may
 * be called only once per binding.
 */
package com.fenritor.cam.ui.aty;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.tableview.UITableView;

public class SetTimeAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null here means the bindings have already been
   * cleared.
   */
  private SetTimeAty target;

  public SetTimeAty_ViewBinding(SetTimeAty target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so Butter Knife throws if an id is absent under source or the view is
   * not of the given class, and the fields after it stay unassigned.
   */
  public SetTimeAty_ViewBinding(SetTimeAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTmLbl = Utils.findRequiredViewAsType(source, R.id.tv_now_label, "field 'tvTmLbl'", TextView.class);
    target.tvTmVal = Utils.findRequiredViewAsType(source, R.id.tv_now_value, "field 'tvTmVal'", TextView.class);
    target.tvDevTmLbl = Utils.findRequiredViewAsType(source, R.id.tv_devtm_label, "field 'tvDevTmLbl'", TextView.class);
    target.tvDevTmVal = Utils.findRequiredViewAsType(source, R.id.tv_devtm_value, "field 'tvDevTmVal'", TextView.class);
    target.tb01 = Utils.findRequiredViewAsType(source, R.id.tb_01, "field 'tb01'", UITableView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.timeset_confirm, "field 'btnSave'", Button.class);
    target.btnSync = Utils.findRequiredViewAsType(source, R.id.timeset_syncphone, "field 'btnSync'", Button.class);
    // No class is checked here, so the ly_all view is stored as a plain View.
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.pbSearch = Utils.findRequiredViewAsType(source, R.id.pb_search, "field 'pbSearch'", CircularProgressBar.class);
    target.lyBgEnable = Utils.findRequiredViewAsType(source, R.id.ly_bg_enable, "field 'lyBgEnable'", LinearLayout.class);
    target.snackBarContainer = Utils.findRequiredViewAsType(source, R.id.snackbar_container, "field 'snackBarContainer'", CoordinatorLayout.class);
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetTimeAty target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the activity no longer holds its views after unbinding.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvTmLbl = null;
    target.tvTmVal = null;
    target.tvDevTmLbl = null;
    target.tvDevTmVal = null;
    target.tb01 = null;
    target.btnSave = null;
    target.btnSync = null;
    target.lyAll = null;
    target.progress = null;
    target.pbSearch = null;
    target.lyBgEnable = null;
    target.snackBarContainer = null;
    target.adlayout = null;
  }
}
