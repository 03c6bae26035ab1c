/*
 * Pairs an event kind with an integer value and can be sent as a Parcel. The kinds are the four
 * AVRCV_EVNT_* constants, 0 through 3; the default constructor sets both fields to 0, which is
 * AVRCV_EVNT_FRAME_SIZE.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AvDataRcvEvent implements Parcelable {
    public static final Creator<AvDataRcvEvent> CREATOR = new Creator<AvDataRcvEvent>() {
        @Override
        public AvDataRcvEvent createFromParcel(Parcel in) {
            return new AvDataRcvEvent(in);
        }

        @Override
        public AvDataRcvEvent[] newArray(int size) {
            return new AvDataRcvEvent[size];
        }
    };
    public static final int AVRCV_EVNT_FRAME_SIZE = 0, AVRCV_EVNT_FRAME_LOST = 1, AVRCV_EVNT_BUF_UPTO = 2, AVRCV_EVNT_DATA_ERROR = 3;
    private int param; // one of the AVRCV_EVNT_* values
    /**
     * Its meaning depends on param; this class stores it without interpreting it.
     */
    private int value;

    public AvDataRcvEvent() {
        this.param = 0;
        this.value = 0;
    }

    /**
     * Reads param and then value, the same order writeToParcel writes them.
     */
    protected AvDataRcvEvent(Parcel in) {
        param = in.readInt();
        value = in.readInt();
    }

    public int getParam() {
        return param;
    }

    /**
     * Accepts any int, not just the AVRCV_EVNT_* constants.
     */
    public void setParam(int param) {
        this.param = param;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(param);
        dest.writeInt(value);
    }

    @Override
    public String toString() {
        return "AvDataRcvEvent{" +
                "param=" + param +
                ", value=" + value +
                '}';
    }
}
