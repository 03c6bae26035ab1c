/*
 * Connects the views of a photo child row to its PhotoChildViewHolder. The constructor finds the
 * check icon, the device, location, event and time texts, and the row layout by id in the source
 * view, and assigns each to the holder field of the same role. unbind nulls the same six fields
 * and drops the target, so calling it twice throws IllegalStateException.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class AlarmVidPicAdapter$PhotoChildViewHolder_ViewBinding implements Unbinder {
  private AlarmVidPicAdapter.PhotoChildViewHolder target;

  public AlarmVidPicAdapter$PhotoChildViewHolder_ViewBinding(
      AlarmVidPicAdapter.PhotoChildViewHolder target, View source) {
    this.target = target;

    target.chkSelect = Utils.findRequiredViewAsType(source, R.id.chk_label, "field 'chkSelect'", ImageView.class);
    target.tvDev = Utils.findRequiredViewAsType(source, R.id.tv_dev, "field 'tvDev'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvEvnt = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvEvnt'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_startv, "field 'tvTime'", TextView.class);
    // The view under ll_attr is fetched as a LinearLayout, so it must be one or the lookup fails.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_attr, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlarmVidPicAdapter.PhotoChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkSelect = null;
    target.tvDev = null;
    target.tvLocation = null;
    target.tvEvnt = null;
    target.tvTime = null;
    target.llItem = null;
  }
}
