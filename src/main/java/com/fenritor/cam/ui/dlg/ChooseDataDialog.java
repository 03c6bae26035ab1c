/*
 * Bottom dialog that shows EdwinItem names on a wheel picker. It preselects the row whose value
 * equals the current item's value. OK passes the item at the last wheel position to the listener.
 * The chained setters only store values, which initDialog applies when it builds the view.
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

import com.aigestudio.wheelpicker.WheelPicker;
import com.fenritor.cam.R;
import com.fenritor.cam.bean.EdwinItem;
import com.belrovo.framework.base.BaseDialog;
import com.belrovo.framework.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with one wheel of items and a unit label; OK reports the item under the wheel.
 */
public class ChooseDataDialog extends BaseDialog {

    public interface OnDataChooseListener {
        void onDataChoose(EdwinItem data);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wheel_data)
    WheelPicker wheelData;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private String title;
    private String unit;
    private String okStr;
    private String cancelStr;
    /**
     * Starts empty, so without setDatas the wheel is empty and OK reports nothing.
     */
    private List<EdwinItem> mDatas = new ArrayList<>();
    private EdwinItem curData;
    /**
     * Kept in step with the wheel by the selection listener; widgetClick reads it on OK.
     */
    private int curPos = 0;
    private OnDataChooseListener mOnDataChooseListener;

    @Override
    protected void initDialog(Dialog dialog) {
        setDialogGravity(Gravity.BOTTOM);
        View contentView = inflateContentView(R.layout.dialog_choose_data);
        ButterKnife.bind(this, contentView);

        // The title view is made visible only when a title was set.
        if (null != title) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (null != unit) {
            tvUnit.setText(unit);
        }
        if (null != okStr) {
            btnOk.setText(okStr);
        }
        if (null != cancelStr) {
            btnCancel.setText(cancelStr);
        }

        List<String> names = new ArrayList<>();
        // Reset on every build. With duplicate values the last match wins: values 5, 10, 10 with
        // current 10 give row 2.
        curPos = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            names.add(mDatas.get(i).getName());
            // The current value is matched by its number, so a new EdwinItem with the same value
            // selects the row.
            if (curData != null && mDatas.get(i).getVal() == curData.getVal()) {
                curPos = i;
            }
        }
        wheelData.setData(names);
        wheelData.setSelectedItemPosition(curPos);
        // Only the position is tracked; the item is looked up again on OK.
        wheelData.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                curPos = position;
            }
        });

        dialog.setContentView(contentView);
    }

    public ChooseDataDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ChooseDataDialog setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public ChooseDataDialog setOkStr(String okStr) {
        this.okStr = okStr;
        return this;
    }

    public ChooseDataDialog setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }

    public ChooseDataDialog setDatas(List<EdwinItem> datas) {
        if (datas != null) {
            // Keeps the caller's list itself, not a copy. A null list leaves the earlier one.
            mDatas = datas;
        }
        return this;
    }

    public ChooseDataDialog setCurData(EdwinItem data) {
        curData = data;
        return this;
    }

    public ChooseDataDialog setOnDataChooseListener(OnDataChooseListener listener) {
        mOnDataChooseListener = listener;
        return this;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    void widgetClick(View v) {
        // A fast repeated click is ignored completely and does not close the dialog.
        if (ClickUtil.isFastClick(getActivity(), v)) {
            return;
        }
        // The bounds check keeps an empty list from failing; OK then closes without a callback.
        if (v.getId() == R.id.btn_ok && mOnDataChooseListener != null
                && curPos >= 0 && curPos < mDatas.size()) {
            mOnDataChooseListener.onDataChoose(mDatas.get(curPos));
        }
        // Both buttons close the dialog.
        dismiss();
    }
}
