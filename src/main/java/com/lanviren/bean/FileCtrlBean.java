/*
 * Packs one file operation request as an integer operation code, an integer offset and source and
 * destination names, and sends it across component boundaries as a Parcel. The Parcel constructor
 * reads the four fields in the order writeToParcel writes them.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FileCtrlBean implements Parcelable {
    int oprType;
    int offSet;
    String srcName;
    String dstName;

    /**
     * Leaves offSet at 0, so requests built with this constructor parcel an offset of zero.
     */
    public FileCtrlBean(int oprType, String srcName, String dstName) {
        this.oprType = oprType;
        this.srcName = srcName;
        this.dstName = dstName;
    }

    /**
     * Works like the three-argument form but takes an explicit offset between the operation code
     * and the names.
     */
    public FileCtrlBean(int oprType, int offSet, String srcName, String dstName) {
        this.oprType = oprType;
        this.offSet = offSet;
        this.srcName = srcName;
        this.dstName = dstName;
    }

    /**
     * Reads int, int, string, string; this order must match writeToParcel exactly, because Parcel
     * values are matched by position.
     */
    protected FileCtrlBean(Parcel in) {
        oprType = in.readInt();
        offSet = in.readInt();
        srcName = in.readString();
        dstName = in.readString();
    }

    public int getOffSet() {
        return offSet;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public int getOprType() {
        return oprType;
    }

    public void setOprType(int oprType) {
        this.oprType = oprType;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public String getDstName() {
        return dstName;
    }

    public void setDstName(String dstName) {
        this.dstName = dstName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the operation code first and the offset second, even when offSet was never set
        // and is still 0.
        dest.writeInt(oprType);
        dest.writeInt(offSet);
        dest.writeString(srcName);
        dest.writeString(dstName);
    }

    public static final Creator<FileCtrlBean> CREATOR = new Creator<FileCtrlBean>() {
        @Override
        public FileCtrlBean createFromParcel(Parcel in) {
            return new FileCtrlBean(in);
        }

        @Override
        public FileCtrlBean[] newArray(int size) {
            return new FileCtrlBean[size];
        }
    };

    @Override
    public String toString() {
        return "FileCtrlBean{" +
                "oprType=" + oprType +
                ", srcName='" + srcName + '\'' +
                ", dstName='" + dstName + '\'' +
                '}';
    }
}
