/*
 * Binds a TwoButtonDialog's title, detail, content and button fields to the views with those ids
 * in the layout and routes clicks on both buttons to clickEvent. A missing or wrongly typed view
 * fails during construction, naming the field. unbind clears the fields and both button listeners
 * and throws if called again.
 */
package com.fenritor.cam.ui.dlg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class TwoButtonDialog_ViewBinding implements Unbinder {
    private TwoButtonDialog target;

    /**
     * Kept so unbind can detach the buttons' click listeners.
     */
    private View view7f0a013d;
    private View view7f0a0134;

    public TwoButtonDialog_ViewBinding(TwoButtonDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The view found here serves both as the btnOk field and as the click source passed to
        // clickEvent.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'clickEvent'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        view7f0a013d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'clickEvent'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        view7f0a0134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        TwoButtonDialog target = this.target;
        // target is nulled on the first unbind, so a repeat call fails here instead of touching
        // cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDetail = null;
        target.tvContent = null;
        target.btnOk = null;
        target.btnCancel = null;

        // Without this the buttons would still call into the dialog after its fields were cleared.
        view7f0a013d.setOnClickListener(null);
        view7f0a013d = null;
        view7f0a0134.setOnClickListener(null);
        view7f0a0134 = null;
    }
}
