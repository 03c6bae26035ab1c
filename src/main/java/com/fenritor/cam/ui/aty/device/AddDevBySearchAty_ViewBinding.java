/*
 * Connects AddDevBySearchAty's thirteen view fields to views found by id under a root view, and
 * unbind sets each back to null. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup fails at construction if its id is absent from the layout or the
 * view has the wrong type.
 */
package com.fenritor.cam.ui.aty.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;

public class AddDevBySearchAty_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private AddDevBySearchAty target;

    public AddDevBySearchAty_ViewBinding(AddDevBySearchAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddDevBySearchAty_ViewBinding(AddDevBySearchAty target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        target.lvDev = Utils.findRequiredViewAsType(source, R.id.lv_dev, "field 'lvDev'", ListView.class);
        // Fields typed as plain View need no cast, so the untyped lookup is used.
        target.rlDevLstView = Utils.findRequiredView(source, R.id.devsearch_rl_lst, "field 'rlDevLstView'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.lyBgEnable = Utils.findRequiredView(source, R.id.ly_bg_enable, "field 'lyBgEnable'");
        target.pbSearch = Utils.findRequiredViewAsType(source, R.id.pb_search, "field 'pbSearch'", CircularProgressBar.class);
        target.emptyView = Utils.findRequiredView(source, R.id.ly_empty, "field 'emptyView'");
        target.viewAll = Utils.findRequiredView(source, R.id.ly_all, "field 'viewAll'");
        target.btnAddConfirm = Utils.findRequiredViewAsType(source, R.id.addsearch_confirm, "field 'btnAddConfirm'", Button.class);
        target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        AddDevBySearchAty target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulled before the fields so that a repeated call is caught by the check above.
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.ivBack = null;
        target.ivRefresh = null;
        target.lvDev = null;
        target.rlDevLstView = null;
        target.progressBar = null;
        target.lyBgEnable = null;
        target.pbSearch = null;
        target.emptyView = null;
        target.viewAll = null;
        target.btnAddConfirm = null;
        target.adlayout = null;
    }
}
