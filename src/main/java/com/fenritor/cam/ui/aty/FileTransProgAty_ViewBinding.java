/*
 * Binds FileTransProgAty's views by id: a toolbar and title, three download counters with their
 * list, three upload counters with their list, and three tables. The views are looked up in a
 * source view and assigned to the activity's fields. ButterKnife's required-view helpers throw
 * when an id is absent or has the wrong type. unbind may run only once; it clears the target and
 * nulls each bound field.
 */
package com.fenritor.cam.ui.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.tableview.UITableView;

public class FileTransProgAty_ViewBinding implements Unbinder {
  private FileTransProgAty target;

  public FileTransProgAty_ViewBinding(FileTransProgAty target) {
    // Uses the window decor view as the lookup root when no source is passed.
    this(target, target.getWindow().getDecorView());
  }

  public FileTransProgAty_ViewBinding(FileTransProgAty target, View source) {
    this.target = target;

    // ly_all must be a LinearLayout in the layout; the type check happens here at bind time.
    target.lyAll = Utils.findRequiredViewAsType(source, R.id.ly_all, "field 'lyAll'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDownWait = Utils.findRequiredViewAsType(source, R.id.tv_down_wait, "field 'tvDownWait'", TextView.class);
    target.tvDownOn = Utils.findRequiredViewAsType(source, R.id.tv_down_on, "field 'tvDownOn'", TextView.class);
    target.tvDownFinish = Utils.findRequiredViewAsType(source, R.id.tv_down_finish, "field 'tvDownFinish'", TextView.class);
    target.rlDev = Utils.findRequiredViewAsType(source, R.id.rl_dev, "field 'rlDev'", RelativeLayout.class);
    target.downProgressListView = Utils.findRequiredViewAsType(source, R.id.lv_down, "field 'downProgressListView'", ListView.class);
    target.tvUpWait = Utils.findRequiredViewAsType(source, R.id.tv_up_wait, "field 'tvUpWait'", TextView.class);
    target.tvUpOn = Utils.findRequiredViewAsType(source, R.id.tv_up_on, "field 'tvUpOn'", TextView.class);
    target.tvUpFinish = Utils.findRequiredViewAsType(source, R.id.tv_up_finish, "field 'tvUpFinish'", TextView.class);
    target.rlApp = Utils.findRequiredViewAsType(source, R.id.rl_app, "field 'rlApp'", RelativeLayout.class);
    target.upProgressListView = Utils.findRequiredViewAsType(source, R.id.lv_up, "field 'upProgressListView'", ListView.class);
    // The three UITableView fields come from the framework table widget, so the layout must
    // declare that class for these ids.
    target.tbDown = Utils.findRequiredViewAsType(source, R.id.tb_down, "field 'tbDown'", UITableView.class);
    target.tbUp = Utils.findRequiredViewAsType(source, R.id.tb_up, "field 'tbUp'", UITableView.class);
    target.tbRetrans = Utils.findRequiredViewAsType(source, R.id.tb_retrans, "field 'tbRetrans'", UITableView.class);
  }

  @Override
  public void unbind() {
    FileTransProgAty target = this.target;
    // A second unbind throws an IllegalStateException rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field bound in the constructor, so the activity keeps no view references after
    // unbinding.
    target.lyAll = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tvDownWait = null;
    target.tvDownOn = null;
    target.tvDownFinish = null;
    target.rlDev = null;
    target.downProgressListView = null;
    target.tvUpWait = null;
    target.tvUpOn = null;
    target.tvUpFinish = null;
    target.rlApp = null;
    target.upProgressListView = null;
    target.tbDown = null;
    target.tbUp = null;
    target.tbRetrans = null;
  }
}
