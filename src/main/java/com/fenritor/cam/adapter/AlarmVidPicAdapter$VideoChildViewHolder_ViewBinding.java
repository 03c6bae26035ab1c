/*
 * Attaches each view field of a VideoChildViewHolder to its widget inside the given source view,
 * and can later set those fields back to null. The constructor fills the fields, and unbind may
 * run only once per binding object: it clears the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class AlarmVidPicAdapter$VideoChildViewHolder_ViewBinding implements Unbinder {
 private com.fenritor.cam.adapter.AlarmVidPicAdapter.VideoChildViewHolder target;

 public AlarmVidPicAdapter$VideoChildViewHolder_ViewBinding(com.fenritor.cam.adapter.AlarmVidPicAdapter.VideoChildViewHolder target, View source) {
  this.target = target;

  // Each lookup throws if the layout has no view with that id, or if the view is not of the
  // requested class. The quoted field description appears in the message, so a layout change fails
  // at bind time.
  target.ivVidPic = Utils.findRequiredViewAsType(source, R.id.iv_vidpic, "field 'ivVidPic'", ImageView.class);
  target.tvDev = Utils.findRequiredViewAsType(source, R.id.tv_dev, "field 'tvDev'", TextView.class);
  target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
  target.tvEvnt = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvEvnt'", TextView.class);
  target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_startv, "field 'tvTime'", TextView.class);
  target.chkSelect = Utils.findRequiredViewAsType(source, R.id.chk_label, "field 'chkSelect'", ImageView.class);
  // llItem is declared as a plain View, so only the id is checked and no cast is made.
  target.llItem = Utils.findRequiredView(source, R.id.main_content, "field 'llItem'");
 }

 @Override
 public void unbind() {
  com.fenritor.cam.adapter.AlarmVidPicAdapter.VideoChildViewHolder target = this.target;
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.ivVidPic = null;
  target.tvDev = null;
  target.tvLocation = null;
  target.tvEvnt = null;
  target.tvTime = null;
  target.chkSelect = null;
  target.llItem = null;
 }
}
