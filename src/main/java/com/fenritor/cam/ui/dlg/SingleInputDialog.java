/*
 * Shows a centred dialog with an input field, optional title, tips and message lines, and cancel
 * and OK buttons whose texts and click listeners come from chained setters. The setters only store
 * values. initDialog inflates the layout, binds the views and applies whichever stored values are
 * non-null, so configuration must happen before it runs. A button click is dropped if ClickUtil
 * reports it as too fast; otherwise the matching listener runs and the dialog is dismissed. The
 * soft keyboard is requested when the dialog appears and hidden again on dismiss.
 */
package com.fenritor.cam.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenritor.cam.R;
import com.google.android.material.textfield.TextInputLayout;
import com.belrovo.framework.base.BaseDialog;
import com.belrovo.framework.utils.ClickUtil;
import com.belrovo.framework.widget.XEditText;

public class SingleInputDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.et_input)
    XEditText etInput;
    @BindView(R.id.ly_input)
    TextInputLayout textInput;

    /**
     * Stored texts; a null value keeps the layout's own text and visibility for that view.
     */
    private String cancelStr;
    private String okStr;
    private String title;
    private String preInputStr;
    private String msg;
    private OnLoginClickListener onClick;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;
    private InputMethodManager imm;
    private int maxLength = 0;

    @Override
    protected void initDialog(Dialog dialog) {
        // Kept for onDismiss, which hides the keyboard through this manager.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        setDialogGravity(Gravity.CENTER);

        View view = inflateContentView(R.layout.dialog_singleinput);
        // Fills the @BindView fields and hooks clickEvent to both buttons, so every view access
        // below depends on this call.
        ButterKnife.bind(this, view);

        if (cancelStr != null) {
            btnCancel.setText(cancelStr);
        }
        if (okStr != null) {
            btnOk.setText(okStr);
        }
        // Title, tips and message are made visible only when set; otherwise they keep the
        // visibility the layout gives them.
        if (this.title != null) {
            tvTitle.setText(this.title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (this.preInputStr != null) {
            tvTips.setText(this.preInputStr);
            tvTips.setVisibility(View.VISIBLE);
        }
        if (this.msg != null) {
            tvMsg.setText(this.msg);
            tvMsg.setVisibility(View.VISIBLE);
        }

        // Asks for the keyboard to show when the dialog window takes focus, so typing can start at
        // once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setContentView(view);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public SingleInputDialog setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }

    public SingleInputDialog setOkStr(String okStr) {
        this.okStr = okStr;
        return this;
    }

    public SingleInputDialog setPreStr(String preInputStr) {
        this.preInputStr = preInputStr;
        return this;
    }

    public SingleInputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SingleInputDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Works only after the views are bound; called earlier, etInput is null and the text is not
     * applied.
     */
    public SingleInputDialog setDftInput(String input) {
        if (etInput != null) {
            etInput.setText(input);
        }
        return this;
    }

    /**
     * Reads the field's current text and needs etInput to be bound, for example when called from
     * an OK listener.
     */
    public String GetInputStr() {
        return etInput.getText().toString();
    }

    public SingleInputDialog setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public SingleInputDialog setOnOkClickListener(View.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    void clickEvent(View v) {
        // A click that ClickUtil flags as too fast returns here, so neither the listener nor
        // dismiss runs.
        if (ClickUtil.isFastClick(getActivity(), v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_cancel:
                // The listener runs before dismiss, while the dialog is still showing, so it can
                // still read the typed text through GetInputStr.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }

                dismiss();
                break;
            case R.id.btn_ok:
                if (okListener != null) {
                    okListener.onClick(v);
                }

                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Skipped when the activity is gone or finishing, since there is then no focused window to
        // hide the keyboard from.
        if (getActivity() != null && !getActivity().isFinishing()) {
            View v = getActivity().getCurrentFocus();

            // Prefers the input field when it holds focus, because the activity's current focus
            // may be a different view with another window token.
            if (etInput.isFocused()) {
                v = etInput;
            }

            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        }
    }

    public interface OnLoginClickListener {
        void onLogin(String name, String password);

        void onCancel();
    }
}
