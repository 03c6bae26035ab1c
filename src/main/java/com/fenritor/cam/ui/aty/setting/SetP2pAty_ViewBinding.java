/*
 * Fills eleven view fields of a SetP2pAty from a layout in the constructor and nulls the same
 * eleven in unbind, which may be called only once per binding.
 */
package com.fenritor.cam.ui.aty.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class SetP2pAty_ViewBinding implements Unbinder {
    private SetP2pAty target;

    public SetP2pAty_ViewBinding(SetP2pAty target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be inflated.
        this(target, target.getWindow().getDecorView());
    }

    public SetP2pAty_ViewBinding(SetP2pAty target, View source) {
        this.target = target;

        // A missing id, or a view that cannot be cast to the given class, raises an error naming
        // the field, so the layout ids and these fields must stay in step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Looked up without a class argument, so this field takes whatever view carries the id, as
        // do vwBak and viewAll.
        target.vwQrImg = Utils.findRequiredView(source, R.id.p2pset_ll_qr, "field 'vwQrImg'");
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.p2pset_iv_qr, "field 'ivQrCode'", ImageView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.p2pset_btn_ok, "field 'btnSave'", Button.class);
        target.btnGetIdOnline = Utils.findRequiredViewAsType(source, R.id.p2pset_btn_getonline, "field 'btnGetIdOnline'", Button.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.p2pset_tv_tips, "field 'tvTips'", TextView.class);
        target.vwBak = Utils.findRequiredView(source, R.id.p2pset_ll_bak, "field 'vwBak'");
        target.lvBak = Utils.findRequiredViewAsType(source, R.id.p2pset_lv_bak, "field 'lvBak'", ListView.class);
        target.etId = Utils.findRequiredViewAsType(source, R.id.p2pset_tv_id, "field 'etId'", TextView.class);
        target.viewAll = Utils.findRequiredView(source, R.id.ly_all, "field 'viewAll'");
    }

    @Override
    public void unbind() {
        SetP2pAty target = this.target;
        // Throws on a repeat call, since the stored target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.vwQrImg = null;
        target.ivQrCode = null;
        target.btnSave = null;
        target.btnGetIdOnline = null;
        target.tvTips = null;
        target.vwBak = null;
        target.lvBak = null;
        target.etId = null;
        target.viewAll = null;
    }
}
