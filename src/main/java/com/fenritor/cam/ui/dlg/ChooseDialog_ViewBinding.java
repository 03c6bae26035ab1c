/*
 * Fills five view fields of a ChooseDialog target by resource id from the given layout and clears
 * them again in unbind, which throws IllegalStateException if called twice. No click listeners are
 * attached, so unbind only nulls fields.
 */
package com.fenritor.cam.ui.dlg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class ChooseDialog_ViewBinding implements Unbinder {
  private ChooseDialog target;

  public ChooseDialog_ViewBinding(ChooseDialog target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a wrong view class fails here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutMax = Utils.findRequiredViewAsType(source, R.id.layout_max, "field 'layoutMax'", FrameLayout.class);
    target.layoutMin = Utils.findRequiredViewAsType(source, R.id.layout_min, "field 'layoutMin'", FrameLayout.class);
    target.listViewMax = Utils.findRequiredViewAsType(source, R.id.listview_max, "field 'listViewMax'", ListView.class);
    target.listViewMin = Utils.findRequiredViewAsType(source, R.id.listview_min, "field 'listViewMin'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutMax = null;
    target.layoutMin = null;
    target.listViewMax = null;
    target.listViewMin = null;
  }
}
