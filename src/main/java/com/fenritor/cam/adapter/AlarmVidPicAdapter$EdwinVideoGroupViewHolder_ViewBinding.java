/*
 * Connects the views of a group header row to its EdwinVideoGroupViewHolder. The constructor finds
 * the date text, count text, expand icon and check icon by id in the row view and stores them in
 * the holder's fields. unbind clears those fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class AlarmVidPicAdapter$EdwinVideoGroupViewHolder_ViewBinding implements Unbinder {
  private AlarmVidPicAdapter.EdwinVideoGroupViewHolder target;

  public AlarmVidPicAdapter$EdwinVideoGroupViewHolder_ViewBinding(
      AlarmVidPicAdapter.EdwinVideoGroupViewHolder target, View source) {
    this.target = target;

    // The last argument names the field, and the lookup uses it in its error message when the view
    // is missing or of another type.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTCount = Utils.findRequiredViewAsType(source, R.id.tv_tcount, "field 'tvTCount'", TextView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlarmVidPicAdapter.EdwinVideoGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTCount = null;
    target.ivExpand = null;
    target.ivChecked = null;
  }
}
