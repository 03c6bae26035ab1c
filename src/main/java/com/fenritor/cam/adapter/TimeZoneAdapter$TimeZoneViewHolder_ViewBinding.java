/*
 * Wires a TimeZoneAdapter row holder to the views of its row layout and clears them again. The
 * constructor looks up each id in the source view and stores it on the holder, while unbind drops
 * the holder and nulls those fields, and may run only once per binding.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class TimeZoneAdapter$TimeZoneViewHolder_ViewBinding implements Unbinder {
  private TimeZoneAdapter.TimeZoneViewHolder target;

  public TimeZoneAdapter$TimeZoneViewHolder_ViewBinding(TimeZoneAdapter.TimeZoneViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup fails, naming the quoted field, when the id is missing from source or the
    // view is not of the given class.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.iconChoose = Utils.findRequiredViewAsType(source, R.id.ic_check, "field 'iconChoose'", ImageView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.middleLine = Utils.findRequiredView(source, R.id.middle_line, "field 'middleLine'");
  }

  @Override
  public void unbind() {
    TimeZoneAdapter.TimeZoneViewHolder target = this.target;
    // Reached on any unbind after the first, because that call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.tvDesc = null;
    target.iconChoose = null;
    target.bottomLine = null;
    target.middleLine = null;
  }
}
