/*
 * Connects HomeAboutFrag's annotated view fields to views in the inflated layout: the constructor
 * looks up each id in source and assigns it to the target, and unbind nulls the same fields and
 * drops the target. A binding can be unbound only once; a second call throws
 * IllegalStateException.
 */
package com.fenritor.cam.ui.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.widget.XRelativeLayout;

public class HomeAboutFrag_ViewBinding implements Unbinder {
  private HomeAboutFrag target;

  /**
   * Each required lookup throws IllegalStateException naming the field if the id is missing from
   * source or the view has the wrong type, so the layout must hold all nine ids.
   */
  public HomeAboutFrag_ViewBinding(HomeAboutFrag target, View source) {
    this.target = target;

    target.ivAppLogo = Utils.findRequiredViewAsType(source, R.id.iv_applogo, "field 'ivAppLogo'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.layoutAboutTop = Utils.findRequiredViewAsType(source, R.id.layout_about_top, "field 'layoutAboutTop'", XRelativeLayout.class);
    target.tvAppID = Utils.findRequiredViewAsType(source, R.id.tv_appidval, "field 'tvAppID'", TextView.class);
    target.tbComm = Utils.findRequiredViewAsType(source, R.id.about_tb_comm, "field 'tbComm'", UITableView.class);
    target.tbExit = Utils.findRequiredViewAsType(source, R.id.about_tb_exit, "field 'tbExit'", UITableView.class);
    target.tbHelp = Utils.findRequiredViewAsType(source, R.id.about_tb_apphelp, "field 'tbHelp'", UITableView.class);
    // Looked up without a type check because the field is a plain View.
    target.sldView = Utils.findRequiredView(source, R.id.about_sld, "field 'sldView'");
    target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeAboutFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, which is why HomeAboutFrag checks adlayout
    // before using it in ad callbacks.
    target.ivAppLogo = null;
    target.tvVersion = null;
    target.layoutAboutTop = null;
    target.tvAppID = null;
    target.tbComm = null;
    target.tbExit = null;
    target.tbHelp = null;
    target.sldView = null;
    target.adlayout = null;
  }
}
