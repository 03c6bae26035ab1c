/*
 * Binds the group-row holder of VideoPlayBackAdapter to its date, count, expand and check views,
 * and releases them again. The constructor fills each holder field from source by id. Unbind,
 * allowed once, clears the binding's own reference before nulling the fields, so the holder no
 * longer keeps the views.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class VideoPlayBackAdapter$EdwinVideoGroupViewHolder_ViewBinding implements Unbinder {
  private VideoPlayBackAdapter.EdwinVideoGroupViewHolder target;

  public VideoPlayBackAdapter$EdwinVideoGroupViewHolder_ViewBinding(
      VideoPlayBackAdapter.EdwinVideoGroupViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTCount = Utils.findRequiredViewAsType(source, R.id.tv_tcount, "field 'tvTCount'", TextView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoPlayBackAdapter.EdwinVideoGroupViewHolder target = this.target;
    // Thrown on any unbind after the first, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTCount = null;
    target.ivExpand = null;
    target.ivChecked = null;
  }
}
