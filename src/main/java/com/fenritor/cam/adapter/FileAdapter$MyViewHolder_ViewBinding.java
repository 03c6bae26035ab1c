/*
 * Connects a FileAdapter row holder to its inflated row layout. The constructor looks up each view
 * by id under the row and stores it in the matching holder field. unbind clears those fields and
 * allows only one call.
 */
package com.fenritor.cam.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class FileAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FileAdapter.MyViewHolder target;

  /**
   * A missing id or a wrong view type makes the lookup fail immediately, at bind time rather than
   * at first use.
   */
  public FileAdapter$MyViewHolder_ViewBinding(FileAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.bgItem = Utils.findRequiredViewAsType(source, R.id.bg_item, "field 'bgItem'", LinearLayout.class);
    target.ivItem = Utils.findRequiredViewAsType(source, R.id.iv_item, "field 'ivItem'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // llChk needs no cast because it is held as a plain View.
    target.llChk = Utils.findRequiredView(source, R.id.ll_chk, "field 'llChk'");
    target.chkFile = Utils.findRequiredViewAsType(source, R.id.chk_file, "field 'chkFile'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FileAdapter.MyViewHolder target = this.target;
    // A second unbind throws, since target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgItem = null;
    target.ivItem = null;
    target.tvName = null;
    target.tvSize = null;
    target.tvTime = null;
    target.tvDate = null;
    target.llChk = null;
    target.chkFile = null;
  }
}
