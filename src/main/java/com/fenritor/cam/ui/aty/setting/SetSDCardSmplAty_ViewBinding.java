/*
 * Binds fifteen views of a layout into the fields of a SetSDCardSmplAty when constructed, and
 * clears exactly those fields in unbind so the activity stops holding them. The binding keeps its
 * own reference to the activity only until unbind runs.
 */
package com.fenritor.cam.ui.aty.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.fenritor.cam.base.IlnkRulerPrgsView;
import com.belrovo.framework.tableview.UITableView;

public class SetSDCardSmplAty_ViewBinding implements Unbinder {
    private SetSDCardSmplAty target;

    public SetSDCardSmplAty_ViewBinding(SetSDCardSmplAty target) {
        // Searches from the window's decor view, so setContentView must have run on the activity
        // before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    public SetSDCardSmplAty_ViewBinding(SetSDCardSmplAty target, View source) {
        this.target = target;

        // Every required lookup throws if the id is absent or the view is not of the stated class,
        // and the quoted string names the field in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvSdStatus = Utils.findRequiredViewAsType(source, R.id.tv_sdstatus, "field 'tvSdStatus'", TextView.class);
        target.tvSdTxTips = Utils.findRequiredViewAsType(source, R.id.sd_tv_txtips, "field 'tvSdTxTips'", TextView.class);
        target.tbSdOpr = Utils.findRequiredViewAsType(source, R.id.tb_sdopr, "field 'tbSdOpr'", UITableView.class);
        target.tbSdRecSchl = Utils.findRequiredViewAsType(source, R.id.tb_sdrecsch, "field 'tbSdRecSchl'", UITableView.class);
        target.tbSdRecSchlSeg = Utils.findRequiredViewAsType(source, R.id.tb_sdrecsch_seg, "field 'tbSdRecSchlSeg'", UITableView.class);
        target.llSdRecSchlSub = Utils.findRequiredViewAsType(source, R.id.ll_sdrecsch_sub, "field 'llSdRecSchlSub'", LinearLayout.class);
        target.chkSchSlctAll = Utils.findRequiredViewAsType(source, R.id.chk_sch_allday, "field 'chkSchSlctAll'", CheckBox.class);
        // A view at ruler_sch of any class other than IlnkRulerPrgsView fails the type check here.
        target.rulerSch = Utils.findRequiredViewAsType(source, R.id.ruler_sch, "field 'rulerSch'", IlnkRulerPrgsView.class);
        target.rlSchSun = Utils.findRequiredViewAsType(source, R.id.rl_sch, "field 'rlSchSun'", RelativeLayout.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.sdsch_confirm, "field 'btnSave'", Button.class);
        // lyAll is fetched as a plain View with no cast check, unlike the typed lookups around it.
        target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
        target.snackBarContainer = Utils.findRequiredViewAsType(source, R.id.snackbar_container, "field 'snackBarContainer'", CoordinatorLayout.class);
        target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SetSDCardSmplAty target = this.target;
        // Fails on a second call because this.target is nulled right after the check, before any
        // field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field set in the constructor, so every view bound above is released; a field
        // added there needs a matching line here.
        target.tvTitle = null;
        target.toolbar = null;
        target.tvSdStatus = null;
        target.tvSdTxTips = null;
        target.tbSdOpr = null;
        target.tbSdRecSchl = null;
        target.tbSdRecSchlSeg = null;
        target.llSdRecSchlSub = null;
        target.chkSchSlctAll = null;
        target.rulerSch = null;
        target.rlSchSun = null;
        target.btnSave = null;
        target.lyAll = null;
        target.snackBarContainer = null;
        target.adlayout = null;
    }
}
