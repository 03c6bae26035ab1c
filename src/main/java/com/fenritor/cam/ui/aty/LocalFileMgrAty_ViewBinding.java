/*
 * Connects LocalFileMgrAty's view fields to the views of its layout. The constructor looks up each
 * id and assigns the matching field, and unbind clears every field and drops the target. The
 * one-argument constructor searches the activity's decor view. unbind may run only once; a second
 * call throws IllegalStateException.
 */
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
 * Butter Knife binding for LocalFileMgrAty: the constructor fills each field from the layout, and
 * unbind() nulls them again so views are not held past the activity's life.
 */
public class LocalFileMgrAty_ViewBinding implements Unbinder {
  private LocalFileMgrAty target;

  public LocalFileMgrAty_ViewBinding(LocalFileMgrAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocalFileMgrAty_ViewBinding(LocalFileMgrAty target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and its
    // message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyPath = Utils.findRequiredViewAsType(source, R.id.ly_path, "field 'lyPath'", LinearLayout.class);
    target.lvFile = Utils.findRequiredViewAsType(source, R.id.lv_file, "field 'lvFile'", ListView.class);
    // lyFile and lyFileOpr are bound as plain View, so no type is checked for them.
    target.lyFile = Utils.findRequiredView(source, R.id.ly_file, "field 'lyFile'");
    target.chkAll = Utils.findRequiredViewAsType(source, R.id.chk_all, "field 'chkAll'", CheckBox.class);
    target.lyFileOpr = Utils.findRequiredView(source, R.id.data_rl_opr, "field 'lyFileOpr'");
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.data_play, "field 'ivPlay'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.data_del, "field 'ivDel'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.data_share, "field 'ivShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocalFileMgrAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of nulling the
    // fields again.
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.lyPath = null;
    target.lvFile = null;
    target.lyFile = null;
    target.chkAll = null;
    target.lyFileOpr = null;
    target.ivPlay = null;
    target.ivDel = null;
    target.ivShare = null;
  }
}
