/*
 * Binds TimeZoneAty's list, title, toolbar and root view from its layout and clears them on
 * unbind().
 */
package com.fenritor.cam.ui.aty;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class TimeZoneAty_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards.
   */
  private TimeZoneAty target;

  public TimeZoneAty_ViewBinding(TimeZoneAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All four ids are required; a missing view or a wrong class throws here.
   */
  public TimeZoneAty_ViewBinding(TimeZoneAty target, View source) {
    this.target = target;

    target.listViewZone = Utils.findRequiredViewAsType(source, R.id.list_zone, "field 'listViewZone'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
  }

  @Override
  public void unbind() {
    TimeZoneAty target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewZone = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.lyAll = null;
  }
}
