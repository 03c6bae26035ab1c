/*
 * Wraps one int so it can be passed between Android components as a Parcelable, written and read
 * as a single int.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegerBean implements Parcelable {
    private int value;

    /**
     * Reads the single int that writeToParcel wrote; an object made with new IntegerBean() starts
     * at 0.
     */
    protected IntegerBean(Parcel in) {
        value = in.readInt();
    }

    public IntegerBean(){

    }


    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public static final Creator<IntegerBean> CREATOR = new Creator<IntegerBean>() {
        @Override
        public IntegerBean createFromParcel(Parcel in) {
            return new IntegerBean(in);
        }

        @Override
        public IntegerBean[] newArray(int size) {
            return new IntegerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }
}
