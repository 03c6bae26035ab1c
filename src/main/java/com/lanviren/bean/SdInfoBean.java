/*
 * Holds four ints about an SD card and carries them across a Parcel. writeToParcel and the Parcel
 * constructor handle the fields in the same order: status, total, used, bad. getRestSize derives
 * the free amount from two of them.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SD卡信息Bean
 *
 */
public class SdInfoBean implements Parcelable {
    private int status;
    private int totalSize; // SD卡总容量
    private int usedSize;
    private int badSize; // 坏区容量

    /**
     * Sets all four fields to 0.
     */
    public SdInfoBean() {
        this.status = 0;
        this.totalSize = 0;
        this.usedSize = 0;
        this.badSize = 0;
    }

    /**
     * Reads must follow the write order in writeToParcel, or the values land in the wrong fields.
     */
    protected SdInfoBean(Parcel in) {
        status = in.readInt();
        totalSize = in.readInt();
        usedSize = in.readInt();
        badSize = in.readInt();
    }

    public static final Creator<SdInfoBean> CREATOR = new Creator<SdInfoBean>() {
        @Override
        public SdInfoBean createFromParcel(Parcel in) {
            return new SdInfoBean(in);
        }

        @Override
        public SdInfoBean[] newArray(int size) {
            return new SdInfoBean[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getUsedSize() {
        return usedSize;
    }

    public void setUsedSize(int usedSize) {
        this.usedSize = usedSize;
    }

    public int getBadSize() {
        return badSize;
    }

    public void setBadSize(int badSize) {
        this.badSize = badSize;
    }

    /**
     * Only the used size is subtracted, not the bad size: total 1000 and used 300 give 700. If
     * used is larger than total, the result is negative.
     */
    public int getRestSize(){
        return totalSize - usedSize;
    }

    @Override
    public String toString() {
        return "SDInfoBean [status=" + status + ", totalSize=" + totalSize
                + ", usedSize=" + usedSize + ", badSize=" + badSize + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(totalSize);
        dest.writeInt(usedSize);
        dest.writeInt(badSize);
    }
}
