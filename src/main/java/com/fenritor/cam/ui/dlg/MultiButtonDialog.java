/*
 * A centered dialog with up to three buttons and either a single message or a title plus detail.
 * Callers configure it through chained setters, which only store values. initDialog reads those
 * values once, when it inflates dialog_three_button and binds the views, so a setter called after
 * that has no visible effect. Each button runs its optional listener and then dismisses the
 * dialog.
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
import com.belrovo.framework.base.BaseDialog;
import com.belrovo.framework.utils.ClickUtil;

public class MultiButtonDialog extends BaseDialog {

    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_ok1)
    Button btnOk1;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;

    private View.OnClickListener okListener;
    private View.OnClickListener okListener1;
    private View.OnClickListener cancelListener;

    /**
     * A null string leaves the layout's own text in place; see initDialog.
     */
    private String message, title, detail, okStr, ok1Str, cancelStr;

    @Override
    protected void initDialog(Dialog dialog) {
        setDialogGravity(Gravity.CENTER);
        View contentView = inflateContentView(R.layout.dialog_three_button);
        ButterKnife.bind(this, contentView);

        if (okStr != null)
            btnOk.setText(okStr);
        if (ok1Str != null)
            btnOk1.setText(ok1Str);
        if (cancelStr != null)
            btnCancel.setText(cancelStr);
        // Example: setMessage("m") alone shows "m" in tvContent. Adding setTitle("t") hides
        // tvContent and shows tvTitle and tvDetail instead, so the message is never visible while
        // a title is set.
        if (message != null) {
            tvContent.setText(message);
        }
        if (title != null) {
            tvTitle.setText(title);
            // detail is written whenever title is set, even if setDetail was never called.
            tvDetail.setText(detail);
            tvTitle.setVisibility(View.VISIBLE);
            tvDetail.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
        }
        dialog.setContentView(contentView);
    }

    public MultiButtonDialog setOkStr(String okStr) {
        this.okStr = okStr;
        return this;
    }

    public MultiButtonDialog setOk1Str(String ok1Str) {
        this.ok1Str = ok1Str;
        return this;
    }

    public MultiButtonDialog setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }

    public MultiButtonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public MultiButtonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MultiButtonDialog setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public MultiButtonDialog setOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public MultiButtonDialog setOnOkClickListener(View.OnClickListener listener) {
        okListener = listener;
        return this;
    }

    public MultiButtonDialog setOnOk1ClickListener(View.OnClickListener listener) {
        okListener1 = listener;
        return this;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok, R.id.btn_ok1})
    void clickEvent(View v) {
        // Clicks that ClickUtil.isFastClick flags are dropped before any listener runs or the
        // dialog closes.
        if (ClickUtil.isFastClick(getActivity(), v))
            return;
        switch (v.getId()) {
            case R.id.btn_cancel:
                // The listener runs before dismiss, so it still sees the dialog open; the dialog
                // is dismissed whether or not a listener was set.
                if (cancelListener != null)
                    cancelListener.onClick(v);
                dismiss();
                break;
            case R.id.btn_ok:
                if (okListener != null)
                    okListener.onClick(v);
                dismiss();
                break;
            case R.id.btn_ok1:
                if (okListener1 != null)
                    okListener1.onClick(v);
                dismiss();
                break;

        }
    }
}
