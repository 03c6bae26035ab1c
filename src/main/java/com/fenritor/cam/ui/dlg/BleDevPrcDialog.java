/*
 * Dialog that shows a found device's identifier and offers ways to proceed with it, reporting each
 * choice to a caller-supplied OnPrcClickListener. Callers set values through the chaining setters
 * and setOnClick. initDialog then inflates the layout, binds views through ButterKnife and copies
 * the stored title and device id into them, so values set after that are not shown. Clicks from
 * the eight bound views go into widgetClick, which picks a callback by view id, and onDismiss
 * hides any soft keyboard the dialog asked to show.
 */
package com.fenritor.cam.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenritor.cam.R;
import com.belrovo.framework.base.BaseDialog;
import com.belrovo.framework.utils.ClickUtil;

public class BleDevPrcDialog extends BaseDialog {

    @BindView(R.id.bledevdiag_title) TextView tvTitle;
    @BindView(R.id.bledevdiag_id) TextView  tvID;
    @BindView(R.id.bledevdiag_btn_cfgwifi) Button    btnCfgWifi;
    @BindView(R.id.bledevdiag_btn_apconn) Button    btnApConn;
    @BindView(R.id.blediag_close) ImageView  btnGiveup;
    @BindView(R.id.bledevdiag_btn_offfind)
    CheckBox  btnOffFind;

    @BindView(R.id.bledevdiag_rl_cfgwifi)
    View rlCfgWiFi;
    @BindView(R.id.bledevdiag_rl_apconn)
    View rlApConn;
    @BindView(R.id.bledevdiag_tv_cfgwifi)
    TextView tvCfgWiFi;
    @BindView(R.id.bledevdiag_tv_apconn)
    TextView tvApConn;

    private InputMethodManager imm;
    private int   maxLength = 0;
    private String titleStr;
    private String devidStr;
    private String ssidStr;
    private String pwdStr;
    private OnPrcClickListener onClick;

    /**
     * Converts density-independent pixels to pixels using the display metrics, truncating toward
     * zero: 16 dp at density 2.0 gives 32, and 3 dp at density 1.33 gives 3.99, returned as 3.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void initDialog(Dialog dialog) {
        // Kept for onDismiss, which uses it to hide the keyboard.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        setDialogGravity(Gravity.CENTER);
        View view = inflateContentView(R.layout.dialog_bledev);
        // Binding must come before the lines below, since they write to the annotated fields.
        ButterKnife.bind(this, view);

        btnOffFind.setChecked(true);
        if (this.titleStr != null) {
            tvTitle.setText(this.titleStr);
        }
        // With no device id, both tip texts keep their layout text; otherwise the id is formatted
        // into both tip strings.
        if(this.devidStr != null) {
            tvID.setText(this.devidStr);
            tvApConn.setText(getString(R.string.bledev_tips_apconn, devidStr));
            tvCfgWiFi.setText(getString(R.string.bledev_tips_addble, devidStr));
        }
        // Asks for the keyboard when the window gains focus, which is why onDismiss hides it
        // again.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setContentView(view);
    }

    @OnClick({R.id.bledevdiag_rl_apconn,
            R.id.bledevdiag_rl_cfgwifi,
            R.id.bledevdiag_tv_cfgwifi,
            R.id.bledevdiag_tv_apconn,
            R.id.bledevdiag_btn_apconn,
            R.id.bledevdiag_btn_offfind,
            R.id.blediag_close,
            R.id.bledevdiag_btn_cfgwifi})
    void widgetClick(View view) {
        // Returns early when ClickUtil.isFastClick flags this click, on top of the debounce
        // installed by the binding class.
        if (ClickUtil.isFastClick(getActivity(), view)) {
            return;
        }
        switch(view.getId()) {
            // Three views per action share one case, so a tap on the button, its row or its text
            // behaves the same.
            case R.id.bledevdiag_btn_apconn:
            case R.id.bledevdiag_rl_apconn:
            case R.id.bledevdiag_tv_apconn:
                    // Without a listener this case does nothing and the dialog stays open.
                    if (onClick != null) {
                        onClick.onApConn();
                        dismiss();
                    }
                break;
            case R.id.bledevdiag_btn_cfgwifi:
            case R.id.bledevdiag_tv_cfgwifi:
            case R.id.bledevdiag_rl_cfgwifi:
                    // Unlike the other actions, this one never dismisses, so the dialog remains
                    // open after the callback.
                    if (onClick != null) {
                        onClick.onWifiCfg(devidStr);
                    }
                break;
            case R.id.bledevdiag_btn_offfind:
                if (onClick != null) {
                    onClick.onOffFind();
                    dismiss();
                }
                break;
            // Close always dismisses, even when no listener is set.
            case R.id.blediag_close:
                if (onClick != null) {
                    onClick.onGiveup();
                }
                dismiss();
                break;
        }
    }


    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Chaining setters whose values are read only in initDialog, so they must be called before it
     * runs.
     */
    public BleDevPrcDialog setDevidStr(String devidStr) {
        this.devidStr = devidStr;
        return this;
    }

    public BleDevPrcDialog setTitle(String title) {
        this.titleStr = title;
        return this;
    }

    public void setOnClick(OnPrcClickListener onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Skips hiding the keyboard when the dialog has no activity or that activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                this.imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public interface OnPrcClickListener {
        void onOffFind();
        void onApConn();
        void onApSwitch();
        void onWifiCfg(String devid);
        void onGiveup();
    }
}
