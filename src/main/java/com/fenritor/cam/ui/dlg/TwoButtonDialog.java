/*
 * Shows a centred confirmation dialog with OK and cancel buttons and either a single message or a
 * title with detail text. Chained setters store the texts and listeners. initDialog inflates the
 * layout, binds the views and applies the stored values, so setters called after it have no
 * visible effect. Each accepted button click runs its listener, if one is set, and then dismisses
 * the dialog.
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

public class TwoButtonDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    private String okStr;
    private String cancelStr;
    private String message;
    private String title;
    private String detail;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    @Override
    protected void initDialog(Dialog dialog) {
        setDialogGravity(Gravity.CENTER);

        View view = inflateContentView(R.layout.dialog_two_button);
        ButterKnife.bind(this, view);

        // A null string leaves the layout's default text in place.
        if (okStr != null)
            btnOk.setText(okStr);
        if (cancelStr != null)
            btnCancel.setText(cancelStr);
        if (message != null)
            tvContent.setText(message);
        // Setting a title switches to the title-and-detail form. The message view is hidden even
        // if a message was set, and detail is applied even when null, which a TextView shows as
        // empty.
        if (title != null) {
            tvTitle.setText(title);
            tvDetail.setText(detail);
            tvTitle.setVisibility(View.VISIBLE);
            tvDetail.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
        }

        dialog.setContentView(view);
    }

    public TwoButtonDialog setOkStr(String okStr) {
        this.okStr = okStr;

        return this;
    }

    public TwoButtonDialog setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;

        return this;
    }

    public TwoButtonDialog setMessage(String message) {
        this.message = message;

        return this;
    }

    public TwoButtonDialog setTitle(String title) {
        this.title = title;

        return this;
    }

    public TwoButtonDialog setDetail(String detail) {
        this.detail = detail;

        return this;
    }

    public TwoButtonDialog setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;

        return this;
    }

    public TwoButtonDialog setOnOkClickListener(View.OnClickListener listener) {
        this.okListener = listener;

        return this;
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    void clickEvent(View v) {
        // Fast repeated clicks are dropped before any listener runs or the dialog closes.
        if (ClickUtil.isFastClick(getActivity(), v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_ok:
                // The listener runs first and dismiss second, so the handler runs while the dialog
                // is still showing.
                if (okListener != null)
                    okListener.onClick(v);

                dismiss();
                break;

            case R.id.btn_cancel:
                if (cancelListener != null)
                    cancelListener.onClick(v);

                dismiss();
                break;
        }
    }
}
