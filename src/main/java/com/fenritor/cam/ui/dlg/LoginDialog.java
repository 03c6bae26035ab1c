/*
 * Centered dialog with user and password fields. OK passes both texts to a
 * SingleInputDialog.OnLoginClickListener and closes. btn_qrcode clears both fields and leaves the
 * dialog open. The other bound views report a cancel and close.
 */
package com.fenritor.cam.ui.dlg;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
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

/**
 * User name and password dialog; OK hands both to the login listener, the cancel views close it.
 */
public class LoginDialog extends BaseDialog {
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Clicking it clears both inputs; see widgetClick.
     */
    @BindView(R.id.btn_qrcode)
    TextView btnDel;
    @BindView(R.id.lgn_tv_qrcode)
    TextView tvQrCode;
    @BindView(R.id.et_user)
    XEditText etUser;
    @BindView(R.id.et_pwd)
    XEditText etPwd;
    @BindView(R.id.ly_user)
    TextInputLayout textInputUser;
    @BindView(R.id.ly_pwd)
    TextInputLayout textInputPwd;

    /**
     * Optional. When null, the dialog still closes but reports nothing.
     */
    private SingleInputDialog.OnLoginClickListener onLoginClickListener;

    @Override
    protected void initDialog(Dialog dialog) {
        setDialogGravity(Gravity.CENTER);
        View view = inflateContentView(R.layout.dialog_login);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
    }

    public LoginDialog setOnLoginClickListener(SingleInputDialog.OnLoginClickListener listener) {
        this.onLoginClickListener = listener;
        return this;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok, R.id.btn_qrcode, R.id.lgn_tv_qrcode, R.id.lgn_tv_cancel})
    void widgetClick(View v) {
        // Fast repeated clicks are ignored and change nothing.
        if (ClickUtil.isFastClick(getActivity(), v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_ok:
                if (onLoginClickListener != null) {
                    // Texts go to the listener as typed, with no trimming or checks.
                    onLoginClickListener.onLogin(etUser.getText().toString(), etPwd.getText().toString());
                }
                dismiss();
                break;
            case R.id.btn_qrcode:
                etUser.setText("");
                etPwd.setText("");
                break;
            // Covers btn_cancel, lgn_tv_qrcode and lgn_tv_cancel.
            default:
                if (onLoginClickListener != null) {
                    onLoginClickListener.onCancel();
                }
                dismiss();
                break;
        }
    }
}
