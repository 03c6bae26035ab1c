/*
 * Binds the video child-row holder of VideoPlayBackAdapter to its row views, using the same ids
 * and field names as the photo child binding. The constructor reads nine views from source into
 * the holder. Unbind may be called once; after it the holder's fields are null, and a further call
 * throws.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class VideoPlayBackAdapter$VideoChildViewHolder_ViewBinding implements Unbinder {
  private VideoPlayBackAdapter.VideoChildViewHolder target;

  public VideoPlayBackAdapter$VideoChildViewHolder_ViewBinding(
      VideoPlayBackAdapter.VideoChildViewHolder target, View source) {
    this.target = target;

    target.ivItem = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivItem'", ImageView.class);
    target.tvDev = Utils.findRequiredViewAsType(source, R.id.tv_dev, "field 'tvDev'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_sizev, "field 'tvSize'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_res, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_startv, "field 'tvTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    // chkSelect is looked up as an ImageView, so a layout that puts another widget type under
    // chk_label fails when the binding is created.
    target.chkSelect = Utils.findRequiredViewAsType(source, R.id.chk_label, "field 'chkSelect'", ImageView.class);
    target.llItem = Utils.findRequiredView(source, R.id.item_container, "field 'llItem'");
  }

  @Override
  public void unbind() {
    // Copying target into a local before nulling this.target lets the fields below be cleared
    // while the binding already counts as unbound.
    VideoPlayBackAdapter.VideoChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItem = null;
    target.tvDev = null;
    target.tvLocation = null;
    target.tvSize = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvDuration = null;
    target.chkSelect = null;
    target.llItem = null;
  }
}
