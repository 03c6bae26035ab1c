/*
 * A dialog anchored to the bottom of the screen lets the user pick a start time of day on hour,
 * minute and second wheels, plus an end hour. It reports the start as a value for today's date,
 * together with the end hour. Callers set it up through chained setters before it is shown.
 * initDialog then fills any unset time from the clock, builds the wheel labels, rounds the times
 * down to the minute step and selects them. Each wheel selection writes its parsed label back into
 * the matching cur* field, and the OK button reads those fields to build the callback.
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
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.base.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChooseDayHmsPeriodDialog extends BaseDialog {
    /**
     * Marks a time field as not yet set; initCurTime loads the clock when an end field holds it.
     */
    private static final int INVALID_VAL = -1;

    /**
     * Gets the value DateTimeUtil.getDateMills returns for the chosen start, and the end hour,
     * where 0 comes from the first end-wheel label, which is not a number.
     */
    public interface OnTimeChooseListener {
        /**
         * @param curEndHour 0参数表示总是开启
         */
        void onTimeChoose(long frmTime, int curEndHour);
    }

    /**
     * Minute step codes for setMinuteType; initDialog and formatCurTime map them to 1, 5, 10, 15,
     * 20 or 30 minutes, and any other value to 1.
     */
    public class MinuteType {
        public static final int TYPE_PER_1 = 0;
        public static final int TYPE_PER_5 = 1;
        public static final int TYPE_PER_10 = 2;
        public static final int TYPE_PER_15 = 3;
        public static final int TYPE_PER_20 = 4;
        public static final int TYPE_PER_30 = 5;
    }

    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dayhms_frm_h)
    WheelPicker wheelFrmH;
    @BindView(R.id.dayhms_frm_m)
    WheelPicker wheelFrmM;
    @BindView(R.id.dayhms_frm_s)
    WheelPicker wheelFrmS;
    @BindView(R.id.dayhms_end_h)
    WheelPicker wheelEndH;

    private String okStr;
    private String cancelStr;
    private String title;
    /**
     * Chosen start time; seeded by setCurTime or the clock, then overwritten whenever a wheel
     * selection fires.
     */
    private int curFrmH = INVALID_VAL;
    private int curFrmM = INVALID_VAL;
    private int curFrmS = INVALID_VAL;
    /**
     * End hour is 1..23, or 0 for the always label; the end minute and second are only seeded and
     * rounded, never shown on a wheel nor passed to the listener.
     */
    private int curEndH = INVALID_VAL;
    private int curEndM = INVALID_VAL;
    private int curEndS = INVALID_VAL;
    private OnTimeChooseListener mOnTimeChooseListener;
    /**
     * Labels "00".."23" for the start-hour wheel.
     */
    private List<String> HourList = new ArrayList<>();
    /**
     * End-hour labels: index 0 is the always string and indexes 1..24 are "01".."24", so an hour's
     * index equals the hour.
     */
    private List<String> HourList1 = new ArrayList<>();
    /**
     * Shared by the minute and second wheels, so seconds use the same step as minutes.
     */
    private List<String> MinuteList = new ArrayList<>();
    private int mMinType = MinuteType.TYPE_PER_1;

    public ChooseDayHmsPeriodDialog setOnTimeChooseListener(OnTimeChooseListener listener) {
        mOnTimeChooseListener = listener;
        return this;
    }

    @Override
    protected void initDialog(Dialog dialog) {
        setDialogGravity(Gravity.BOTTOM);
        View contentView = inflateContentView(R.layout.dialog_choose_dayhms_period);
        ButterKnife.bind(this, contentView);

        if (null != okStr) {
            btnOk.setText(okStr);
        }
        if (null != cancelStr) {
            btnCancel.setText(cancelStr);
        }
        if (null != title) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        // Must run before formatCurTime, which does arithmetic on the times seeded here.
        initCurTime();

        // The lists are fields and are filled only while empty, so a later initDialog on the same
        // instance reuses them; MinuteList keeps the step that was in force when it was first
        // built.
        if (HourList.isEmpty()) {
            for (int i = 0; i < 24; i++) {
                HourList.add(String.format("%02d", i));
            }
        }

        if (HourList1.isEmpty()) {
            for (int i = 0; i < 24 + 1; i++) {
                if (i == 0) {
                    HourList1.add(getString(R.string.video_rec_alway));
                }
                else {
                    HourList1.add(String.format("%02d", i));
                }
            }
        }

        if (MinuteList.isEmpty()) {
            int min = 1;
            switch (mMinType) {
                case MinuteType.TYPE_PER_1:
                    min = 1;
                    break;
                case MinuteType.TYPE_PER_5:
                    min = 5;
                    break;
                case MinuteType.TYPE_PER_10:
                    min = 10;
                    break;
                case MinuteType.TYPE_PER_15:
                    min = 15;
                    break;
                case MinuteType.TYPE_PER_20:
                    min = 20;
                    break;
                case MinuteType.TYPE_PER_30:
                    min = 30;
                    break;
                default:
                    min = 1;
                    break;
            }

            // Step 15 gives 00, 15, 30, 45; step 1 gives all 60 labels.
            for (int i = 0; i < 60; i += min) {
                MinuteList.add(String.format("%02d", i));
            }
        }

        // Rounds curFrmM, curFrmS and curEndM down to the minute step.
        formatCurTime();

        wheelFrmH.setData(HourList);
        wheelFrmM.setData(MinuteList);
        wheelFrmS.setData(MinuteList);

        // indexOf returns -1 when the value is not in the list.
        wheelFrmH.setSelectedItemPosition(HourList.indexOf(String.format("%02d", curFrmH)));
        wheelFrmM.setSelectedItemPosition(MinuteList.indexOf(String.format("%02d", curFrmM)));
        wheelFrmS.setSelectedItemPosition(MinuteList.indexOf(String.format("%02d", curFrmS)));

        wheelFrmH.setOnItemSelectedListener(mItemSelectedListener);
        wheelFrmM.setOnItemSelectedListener(mItemSelectedListener);
        wheelFrmS.setOnItemSelectedListener(mItemSelectedListener);

        wheelEndH.setData(HourList1);
        // An end hour of 1..23 selects the index equal to that hour.
        wheelEndH.setSelectedItemPosition(HourList1.indexOf(String.format("%02d", curEndH)));
        wheelEndH.setOnItemSelectedListener(mItemSelectedListener);

        dialog.setContentView(contentView);
    }

    /**
     * Keeps the times when every end field lies in its clock range, which setCurTime gives for
     * inputs 0..86399. Otherwise, as on a fresh instance where the fields are -1, it loads the
     * current hour, minute and second into both start and end.
     */
    private void initCurTime() {
        if (curEndH >= 0 && curEndH <= 23 && curEndM >= 0 && curEndM <= 59 && curEndS >= 0 && curEndS <= 59) {
            // ok
        }
        else {
            Calendar rightNow = Calendar.getInstance();
            curFrmH = rightNow.get(Calendar.HOUR_OF_DAY);
            curFrmM = rightNow.get(Calendar.MINUTE);
            curFrmS = rightNow.get(Calendar.SECOND);
            curEndH = rightNow.get(Calendar.HOUR_OF_DAY);
            curEndM = rightNow.get(Calendar.MINUTE);
            curEndS = rightNow.get(Calendar.SECOND);
        }
    }

    /**
     * With step 15, minute 37 becomes 37 - 37 % 15 = 30 and second 8 becomes 0, so each value
     * matches a wheel label. A negative end minute keeps a non-positive remainder and is clamped
     * to 0 at the end.
     */
    private void formatCurTime() {
        int min = 1;
        switch (mMinType) {
            case MinuteType.TYPE_PER_1:
                min = 1;
                break;
            case MinuteType.TYPE_PER_5:
                min = 5;
                break;
            case MinuteType.TYPE_PER_10:
                min = 10;
                break;
            case MinuteType.TYPE_PER_15:
                min = 15;
                break;
            case MinuteType.TYPE_PER_20:
                min = 20;
                break;
            case MinuteType.TYPE_PER_30:
                min = 30;
                break;
            default:
                min = 1;
                break;
        }

        if (curEndM % min > 0) {
            curEndM = curEndM - (curEndM % min);
        }
        curFrmM = curFrmM - (curFrmM % min);
        curFrmS = curFrmS - (curFrmS % min);

        if (curEndM < 0) {
            curEndM = 0;
        }
    }

    public ChooseDayHmsPeriodDialog setOkStr(String okStr) {
        this.okStr = okStr;
        return this;
    }

    public ChooseDayHmsPeriodDialog setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }

    public ChooseDayHmsPeriodDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * @param curFrmTime 单位：s
     */
    public ChooseDayHmsPeriodDialog setCurTime(int curFrmTime, int curEndHour) {
        // Splits seconds of the day into h, m and s: 3725 gives 1, 2 and 5. The end fields copy
        // the same split, so initCurTime finds them in range and keeps them.
        curFrmH = curFrmTime / 3600;
        curFrmM = (curFrmTime - curFrmH * 3600) / 60;
        curFrmS = curFrmTime - curFrmH * 3600 - curFrmM * 60;

        curEndH = curFrmH;
        curEndM = (curFrmTime - curFrmH * 3600) / 60;
        curEndS = curFrmTime - curFrmH * 3600 - curFrmM * 60;
        return this;
    }

    /**
     * 分钟的类型：
     * @see MinuteType
     */
    public ChooseDayHmsPeriodDialog setMinuteType(int type) {
        mMinType = type;
        return this;
    }

    /**
     * The generated ChooseDayHmsPeriodDialog_ViewBinding routes both buttons here.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                if (null != mOnTimeChooseListener) {
                    LogUtils.log(("curFrmH= " + curFrmH) + ",curFrmM= " + curFrmM + ",curFrmS= " + curFrmS + ",curEndH= " + curEndH + ",curEndM= " + curEndM + ",curEndS= " + curEndS);
                    DateTimeUtil.getDateStr(System.currentTimeMillis());
                    int endh = curEndH;
                    String timeStr = "";
                    // Joins today's date string with the unpadded start, e.g. 9:5:0, and lets
                    // DateTimeUtil.getDateMills convert it; the end hour is passed on unchanged.
                    timeStr = DateTimeUtil.getDateStr(System.currentTimeMillis()) + " " + curFrmH + ":" + curFrmM + ":" + curFrmS;

                    LogUtils.log("dateStr=" + timeStr + ","+DateTimeUtil.getDateMills(timeStr)/1000+","+(System.currentTimeMillis()/1000));


                    mOnTimeChooseListener.onTimeChoose(DateTimeUtil.getDateMills(timeStr), endh);

                }
                // OK closes the dialog whether or not a listener is set.
                dismiss();
                break;
        }
    }

    @Override
    protected int getAnimStyle() {
        return R.style.BottomDialogStyle;
    }

    /**
     * Any label that fails to parse returns 0; this is how the always entry at index 0 of
     * HourList1 becomes end hour 0.
     */
    private int getIntVal(String value) {
        int iVal = 0;
        try {
            iVal = Integer.parseInt(value);
        } catch (Exception e) {

        }
        return iVal;
    }

    /**
     * Maps each wheel back to its field by view id. A field changes only when its wheel reports a
     * selection, so wheels the user never moves keep their seeded values.
     */
    private WheelPicker.OnItemSelectedListener mItemSelectedListener = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            switch (picker.getId()) {
                case R.id.dayhms_frm_h:
                    curFrmH = getIntVal((String) data);
                    break;
                case R.id.dayhms_frm_m:
                    curFrmM = getIntVal((String) data);
                    break;
                case R.id.dayhms_frm_s:
                    curFrmS = getIntVal((String) data);
                    break;
                case R.id.dayhms_end_h:
                    curEndH = getIntVal((String) data);
                    break;
            }
        }
    };
}
