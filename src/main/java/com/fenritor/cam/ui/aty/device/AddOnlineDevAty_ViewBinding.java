/*
 * ButterKnife binding for AddOnlineDevAty: the constructor looks up each required view under a
 * root view and stores it in the activity field of the same name. unbind sets those fields back to
 * null and can be called only once.
 */
package com.fenritor.cam.ui.aty.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.belrovo.framework.widget.XEditText;

public class AddOnlineDevAty_ViewBinding implements Unbinder {
    private AddOnlineDevAty target;

    public AddOnlineDevAty_ViewBinding(AddOnlineDevAty target) {
        // With no root given, the activity window's decor view is used as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public AddOnlineDevAty_ViewBinding(AddOnlineDevAty target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type; the quoted field
        // name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", XEditText.class);
        target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", XEditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", XEditText.class);
        target.btnAddConfirm = Utils.findRequiredViewAsType(source, R.id.addonline_confirm, "field 'btnAddConfirm'", Button.class);
        target.btnLanSearch = Utils.findRequiredViewAsType(source, R.id.addonline_search, "field 'btnLanSearch'", ImageView.class);
        target.btnQrScan = Utils.findRequiredViewAsType(source, R.id.addonline_qrscan, "field 'btnQrScan'", ImageView.class);
        target.adlayout = Utils.findRequiredViewAsType(source, R.id.adlayout, "field 'adlayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddOnlineDevAty target = this.target;
        // A second unbind fails because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.ivBack = null;
        target.etId = null;
        target.etUser = null;
        target.etPwd = null;
        target.btnAddConfirm = null;
        target.btnLanSearch = null;
        target.btnQrScan = null;
        target.adlayout = null;
    }
}
