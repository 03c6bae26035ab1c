/*
 * Asks how many more remote list entries to load, shows counts given in advance, and passes the
 * number and a checkbox state to an OnConfirmListener. setTips and the label setters store values
 * that initDialog applies once the layout is bound. widgetClick validates the typed number against
 * a cap of 256 on loaded plus requested entries. onDismiss hides the soft keyboard that initDialog
 * asked to be shown.
 */
package com.fenritor.cam.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenritor.cam.R;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.base.BaseDialog;
import com.belrovo.framework.utils.ClickUtil;

public class RemoteListGetDialog extends BaseDialog {

    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.et_pagecount)
    EditText etPageCount;
    @BindView(R.id.tv_mdetail)
    TextView tvTips;
    @BindView(R.id.cb_promots)
    CheckBox cbPromot;

    private String cancelStr;
    private String okStr;
    private OnConfirmListener onClick;
    private InputMethodManager imm;
    /**
     * All three counts stay 0 until setTips runs, and with tCount at 0 the tips line and hint are
     * not filled in.
     */
    private int tCount = 0;
    private int nCount = 0;
    private int pSize = 0;
    public interface OnConfirmListener{
        void onConfirm(int count, boolean isPromot);
        void onCancel();
    }
    @Override
    protected void initDialog(Dialog dialog) {

        // The input manager is fetched here and used in onDismiss, so the keyboard is hidden
        // through this same instance.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        setDialogGravity(Gravity.CENTER);
        View view = inflateContentView(R.layout.dialog_remote_list);
        ButterKnife.bind(this,view);
        if(cancelStr != null)btnCancel.setText(cancelStr);
        if(okStr != null)btnOk.setText(okStr);
        // For example, with total 500, page size 50 and 100 loaded, the text reads total, then
        // page size 50, then currently loaded 100. The input hint shows 50.
        if(tCount > 0 ){
            final StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.sdcard_total,tCount+"")).append("; ");
            sb.append(getString(R.string.data_list_page)+":"+pSize).append("; ");
            sb.append(getString(R.string.common_current_loaded)+ nCount);
            tvTips.setText(sb+"");
            etPageCount.setHint(pSize+"");
        }

        // This asks for the keyboard to show as the dialog opens, so the count can be typed at
        // once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setContentView(view);

    }

    @OnClick({R.id.btn_cancel,R.id.btn_ok})
    void widgetClick(View v){
        if(ClickUtil.isFastClick(getActivity(), v)) return;//筛选过滤外部快速点击调用
        switch(v.getId()){
            case R.id.btn_cancel:
                // With no listener set, Cancel neither reports nor closes the dialog.
                if(onClick != null){
                    onClick.onCancel();
                    dismiss();
                }
                break;
            case R.id.btn_ok:
                String str = etPageCount.getText().toString();
                boolean isCheck = cbPromot.isChecked();
                // Empty, non-numeric and zero input each show the same hint toast and leave the
                // dialog open.
                if(TextUtils.isEmpty(str)) {
                    Toast.makeText(getActivity(), R.string.hint_input_content, Toast.LENGTH_SHORT).show();
                    return;
                }
                int pageCount;
                try {
                    // Integer.valueOf throws NumberFormatException for non-digit text and for
                    // numbers beyond int range, so both end in the toast.
                    pageCount = Integer.valueOf(str);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), R.string.hint_input_content, Toast.LENGTH_SHORT).show();
                    return;
                }
                if(pageCount == 0){
                    Toast.makeText(getActivity(), R.string.hint_input_content, Toast.LENGTH_SHORT).show();
                    return;
                } else if (nCount + pageCount > 256) { // 最多256条
                    Toast.makeText(getActivity(), R.string.common_current_toomuch, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if(onClick != null){
                        // The dialog is dismissed before onConfirm runs, so the listener acts
                        // after the dialog has closed.
                        dismiss();
                        onClick.onConfirm(pageCount,isCheck);
                    }
                }

                break;
        }
    }

    public RemoteListGetDialog setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }

    public RemoteListGetDialog setOkStr(String okStr) {
        this.okStr = okStr;
        return this;
    }

    /**
     * This only stores the values; it must be called before the dialog is shown, because
     * initDialog reads them once.
     */
    public RemoteListGetDialog setTips(int total, int nowCount, int pagesize) {
        String tips = "total="+total+",nowCount="+nowCount+",pagesize="+pagesize;
        LogUtils.log("tips: "+tips);
        this.tCount = total;
        this.nCount = nowCount;
        this.pSize = pagesize;
        return this;
    }

    public void setOnConfirmClick(OnConfirmListener clickListener){
        this.onClick = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Nothing is hidden once the activity is gone or finishing.
        if(getActivity() == null || getActivity().isFinishing()) return;
        View view = getActivity().getCurrentFocus();
        // The input field is preferred over the activity's current focus, because the keyboard was
        // opened for it.
        if(etPageCount.isFocused())view = etPageCount;
        if(view != null){
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏键盘
        }
    }
}
