/*
 * Carries three ints, seq, prm and val, as a Parcelable so they can be passed between Android
 * components. A new instance from the public constructor starts with all three at zero.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DevDoorCtrlBean implements Parcelable {
    public static final Creator<DevDoorCtrlBean> CREATOR = new Creator<DevDoorCtrlBean>() {
        @Override
        public DevDoorCtrlBean createFromParcel(Parcel in) {
            return new DevDoorCtrlBean(in);
        }

        @Override
        public DevDoorCtrlBean[] newArray(int size) {
            return new DevDoorCtrlBean[size];
        }
    };
    private int seq=0;
    private int prm=0;
    private int val=0;

    /**
     * Reads in the order writeToParcel writes, seq then prm then val; changing either side alone
     * swaps values on the receiving end.
     */
    protected DevDoorCtrlBean(Parcel in) {
        seq = in.readInt();
        prm = in.readInt();
        val = in.readInt();
    }

    public DevDoorCtrlBean() {
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getPrm() {
        return prm;
    }

    public void setPrm(int prm) {
        this.prm = prm;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(seq);
        dest.writeInt(prm);
        dest.writeInt(val);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
