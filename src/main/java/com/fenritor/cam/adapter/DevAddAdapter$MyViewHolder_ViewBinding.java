/*
 * Binds six views of a DevAddAdapter.MyViewHolder from a source view, including bgItem, which is
 * kept as a plain View. unbind sets every one of them back to null. Because unbind clears the
 * stored target before nulling the fields, a second call throws IllegalStateException.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class DevAddAdapter$MyViewHolder_ViewBinding implements Unbinder {
 private com.fenritor.cam.adapter.DevAddAdapter.MyViewHolder target;

 public DevAddAdapter$MyViewHolder_ViewBinding(com.fenritor.cam.adapter.DevAddAdapter.MyViewHolder target, View source) {
  this.target = target;

  target.ivItem = Utils.findRequiredViewAsType(source, R.id.iv_item, "field 'ivItem'", ImageView.class);
  target.tvIP = Utils.findRequiredViewAsType(source, R.id.devsearch_tv_ip, "field 'tvIP'", TextView.class);
  target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
  target.iconChoose = Utils.findRequiredViewAsType(source, R.id.icon_choose, "field 'iconChoose'", ImageView.class);
  // findRequiredView checks only that the id exists and makes no cast, because bgItem is declared
  // as View.
  target.bgItem = Utils.findRequiredView(source, R.id.bg_item, "field 'bgItem'");
  target.btnAdd = Utils.findRequiredViewAsType(source, R.id.itemdev_btn_add, "field 'btnAdd'", Button.class);
 }

 @Override
 public void unbind() {
  com.fenritor.cam.adapter.DevAddAdapter.MyViewHolder target = this.target;
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.ivItem = null;
  target.tvIP = null;
  target.tvId = null;
  target.iconChoose = null;
  target.bgItem = null;
  target.btnAdd = null;
 }
}
