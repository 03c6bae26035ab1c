/*
 * Carries a byte array named validation for schedule settings, alongside the SCH_FUN_* numbers 0
 * to 5, and can be sent through a Parcel.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ScheduleExtBean implements Parcelable {
    public static final int SCH_FUN_RMT_ACCESS  = 0;
    public static final int SCH_FUN_REC  = 1;
    public static final int SCH_FUN_MD  = 2;
    public static final int SCH_FUN_PIR  = 3;
    public static final int SCH_FUN_ADC  = 4;
    public static final int SCH_FUN_DI  = 5;

    /**
     * Null until set. The getter hands back this same array, so edits made through it change the
     * bean.
     */
    private byte [] validation;

    public ScheduleExtBean() {
    }

    public byte[] getValidation() {
        return validation;
    }

    public void setValidation(byte[] validation) {
        this.validation = validation;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset array.
        return "ScheduleExtBean{" +
                "validation=" + Arrays.toString(validation) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array is written as a marker, and createByteArray returns null for it, so the
        // unset state survives the round trip.
        dest.writeByteArray(this.validation);
    }

    protected ScheduleExtBean(Parcel in) {
        this.validation = in.createByteArray();
    }

    public static final Creator<ScheduleExtBean> CREATOR = new Creator<ScheduleExtBean>() {
        @Override
        public ScheduleExtBean createFromParcel(Parcel source) {
            return new ScheduleExtBean(source);
        }

        @Override
        public ScheduleExtBean[] newArray(int size) {
            return new ScheduleExtBean[size];
        }
    };
}
