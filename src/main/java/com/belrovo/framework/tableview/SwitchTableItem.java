package com.belrovo.framework.tableview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * A table row with a switch on the right. A tap on the switch reports onSwitchClick and then
 * onSwitchChanged with the new state; setChecked from code reports nothing.
 */
public class SwitchTableItem extends CustomTableItem {

    public interface OnSwitchListener {
        void onSwitchClick(int id);

        void onSwitchChanged(int id, boolean isChecked);
    }

    private final Switch mSwitch;
    private int mSwitchId;
    private OnSwitchListener mListener;

    public SwitchTableItem(Context context) {
        super(context, 0);
        tvValue.setVisibility(GONE);
        mSwitch = new Switch(context);
        addView(mSwitch, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSwitchClick(mSwitchId);
                    // The switch has already toggled itself when onClick runs, so isChecked gives
                    // the new state.
                    mListener.onSwitchChanged(mSwitchId, mSwitch.isChecked());
                }
            }
        });
    }

    /**
     * The id is passed back in both callbacks. A later call replaces both the id and the listener.
     */
    public void setOnSwitchListener(int id, OnSwitchListener listener) {
        mSwitchId = id;
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }
}
