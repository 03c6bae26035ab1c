/*
 * Holds the views for one CheckAdapter row. The constructor fills the holder's name, icon and
 * check-mark fields from the row view, and unbind nulls them again, throwing if it is called a
 * second time.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class CheckAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CheckAdapter.MyViewHolder target;

  /**
   * Source is the row view that the holder's initBind passes to ButterKnife.bind, so the lookups
   * search only that row.
   */
  public CheckAdapter$MyViewHolder_ViewBinding(CheckAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon_item, "field 'icon'", ImageView.class);
    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'iconCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    CheckAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.icon = null;
    target.iconCheck = null;
  }
}
