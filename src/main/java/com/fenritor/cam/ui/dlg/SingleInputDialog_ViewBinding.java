/*
 * Connects a SingleInputDialog's view fields to the views with matching ids in the inflated layout
 * and sends clicks on both buttons to its clickEvent method. Each lookup is required, so a missing
 * or wrongly typed view fails during construction with the quoted field name in the message. The
 * two button views are kept so that unbind can detach their click listeners. unbind also nulls
 * every bound field on the dialog and may run only once.
 */
package com.fenritor.cam.ui.dlg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.google.android.material.textfield.TextInputLayout;
import com.belrovo.framework.widget.XEditText;

public class SingleInputDialog_ViewBinding implements Unbinder {
    private SingleInputDialog target;

    /**
     * Held only so unbind can remove the listeners attached below.
     */
    private View view7f0a0134;
    private View view7f0a013d;

    public SingleInputDialog_ViewBinding(SingleInputDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'clickEvent'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        view7f0a0134 = view;
        // Clicks pass through DebouncingOnClickListener before reaching clickEvent, which then
        // applies its own ClickUtil check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'clickEvent'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        view7f0a013d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", XEditText.class);
        target.textInput = Utils.findRequiredViewAsType(source, R.id.ly_input, "field 'textInput'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        SingleInputDialog target = this.target;
        // target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTips = null;
        target.tvMsg = null;
        target.btnCancel = null;
        target.btnOk = null;
        target.etInput = null;
        target.textInput = null;

        // Removing the listeners stops later clicks from reaching the dialog after its fields are
        // cleared.
        view7f0a0134.setOnClickListener(null);
        view7f0a0134 = null;
        view7f0a013d.setOnClickListener(null);
        view7f0a013d = null;
    }
}
