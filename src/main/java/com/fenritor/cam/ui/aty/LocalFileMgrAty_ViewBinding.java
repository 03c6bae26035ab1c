package com.fenritor.cam.ui.aty;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

/**
 * Butter Knife binding for LocalFileMgrAty: fills the bound fields from the layout and clears
 * them on unbind.
 */
public class LocalFileMgrAty_ViewBinding implements Unbinder {
  private LocalFileMgrAty target;

  public LocalFileMgrAty_ViewBinding(LocalFileMgrAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocalFileMgrAty_ViewBinding(LocalFileMgrAty target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyFile = Utils.findRequiredView(source, R.id.ly_file, "field 'lyFile'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lyPath = Utils.findRequiredViewAsType(source, R.id.ly_path, "field 'lyPath'", LinearLayout.class);
    target.lvFile = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lvFile'", ListView.class);
    target.lyFileOpr = Utils.findRequiredView(source, R.id.data_rl_opr, "field 'lyFileOpr'");
    target.chkAll = Utils.findRequiredViewAsType(source, R.id.chk_all, "field 'chkAll'", CheckBox.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.data_share, "field 'ivShare'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.data_play, "field 'ivPlay'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.data_del, "field 'ivDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocalFileMgrAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lyFile = null;
    target.tvTitle = null;
    target.lyPath = null;
    target.lvFile = null;
    target.lyFileOpr = null;
    target.chkAll = null;
    target.ivShare = null;
    target.ivPlay = null;
    target.ivDel = null;
  }
}
