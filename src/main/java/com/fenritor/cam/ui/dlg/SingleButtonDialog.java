/*
 * Shows a centred dialog with a title, a message and one button whose text can be replaced before
 * display. The setters only store values; initDialog applies the non-null ones after binding the
 * layout. Both clickEvent and clickOk handle a press of the same button, and the binding calls
 * them in that order.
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

public class SingleButtonDialog extends BaseDialog {

    @BindView(R.id.btn) Button btn;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.tv_title) TextView tvTitle;

    /**
     * These stay null unless set before the dialog is shown. Null keeps the layout's own text.
     */
    private String msg;
    private String title;
    private String btnText;
    private View.OnClickListener okListener;

    @Override
    protected void initDialog(Dialog dialog) {
        setDialogGravity(Gravity.CENTER);
        View view = inflateContentView(R.layout.dialog_single_button);
        ButterKnife.bind(this, view);

        if (msg != null){
            tvContent.setText(msg);
        }
        if (title != null){
            tvTitle.setText(title);
        }
        if (btnText != null){
            btn.setText(btnText);
        }
        dialog.setContentView(view);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SingleButtonDialog setOnOkClickListener(View.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setBtnText(String text) {
        this.btnText = text;
    }

    @OnClick(R.id.btn)
    void clickEvent(View v) {
        if (ClickUtil.isFastClick(getActivity(), v)) return;//筛选过滤外部快速点击调用
        switch (v.getId()) {
            case R.id.btn:
                if (okListener != null) {
                    okListener.onClick(v);
                }
                dismiss();
        }
    }

    /**
     * This and clickEvent are both bound to R.id.btn; when an ok listener is set, dismissing is
     * left to clickEvent so a filtered fast click neither runs the listener nor closes the dialog.
     */
    @OnClick(R.id.btn)
    void clickOk() {
        if (okListener == null) {
            dismiss();
        }
    }
}
