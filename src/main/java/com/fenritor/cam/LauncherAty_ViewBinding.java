/*
 * Binds the launcher screen's views into LauncherAty's fields by resource id, and unbind clears
 * them again. The fields can be read only between construction and unbind. Unbind may run only
 * once for each binding.
 */
package com.fenritor.cam;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LauncherAty_ViewBinding implements Unbinder {
    private LauncherAty target;

    public LauncherAty_ViewBinding(LauncherAty target) {
        // Without an explicit source view, the lookups search the whole window through its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public LauncherAty_ViewBinding(LauncherAty target, View source) {
        this.target = target;

        // Each required lookup fails at once if its id is absent, so a layout missing any of these
        // seven ids stops construction.
        target.llPolicy = Utils.findRequiredView(source, R.id.ll_policy, "field 'llPolicy'");
        target.chkAgreement = Utils.findRequiredViewAsType(source, R.id.lauch_checkBox, "field 'chkAgreement'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvAgreement'", TextView.class);
        target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_yinsi, "field 'tvPrivacy'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.launch_tv_version, "field 'tvVersion'", TextView.class);
        target.ivApp = Utils.findRequiredViewAsType(source, R.id.iv_app, "field 'ivApp'", ImageView.class);
        target.tvApp = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tvApp'", TextView.class);
    }

    @Override
    public void unbind() {
        LauncherAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a second unbind sees null and throws instead of
        // nulling the fields again.
        this.target = null;

        target.llPolicy = null;
        target.chkAgreement = null;
        target.tvAgreement = null;
        target.tvPrivacy = null;
        target.tvVersion = null;
        target.ivApp = null;
        target.tvApp = null;
    }
}
