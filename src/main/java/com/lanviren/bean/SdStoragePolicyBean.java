/*
 * Holds four int storage-policy settings for an SD card. The class can be passed through a Parcel,
 * copied with clone and compared with equals. writeToParcel and the Parcel constructor handle the
 * fields in one fixed order: max hour, full threshold, recycle, clean data. equals compares all
 * four values, so a clone equals its source until a setter changes one of them. Because every
 * field is a primitive int, a clone shares no state with the original.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SD卡存储策略的bean
 *
 */
public class SdStoragePolicyBean implements Parcelable, Cloneable {
    private int spMaxHour;
    private int spFullThreshold;
    private int spRecycle;
    private int spCleanData;

    /**
     * Leaves all four settings at 0.
     */
    public SdStoragePolicyBean() {
    }

    public SdStoragePolicyBean(int spMaxHour, int spFullThreshold,
                               int spRecycle, int spCleanData) {
        this.spMaxHour = spMaxHour;
        this.spFullThreshold = spFullThreshold;
        this.spRecycle = spRecycle;
        this.spCleanData = spCleanData;
    }

    /**
     * Reads must follow the write order in writeToParcel.
     */
    protected SdStoragePolicyBean(Parcel in) {
        spMaxHour = in.readInt();
        spFullThreshold = in.readInt();
        spRecycle = in.readInt();
        spCleanData = in.readInt();
    }

    public static final Creator<SdStoragePolicyBean> CREATOR = new Creator<SdStoragePolicyBean>() {
        @Override
        public SdStoragePolicyBean createFromParcel(Parcel in) {
            return new SdStoragePolicyBean(in);
        }

        @Override
        public SdStoragePolicyBean[] newArray(int size) {
            return new SdStoragePolicyBean[size];
        }
    };

    /**
     * Object.clone copies the four ints into a new instance. The catch would leave the result null
     * only if copying were refused, and implementing Cloneable prevents that for this class.
     */
    @Override
    public Object clone() {
        SdStoragePolicyBean o = null;
        try {
            o = (SdStoragePolicyBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public int getSpMaxHour() {
        return spMaxHour;
    }

    public void setSpMaxHour(int spMaxHour) {
        this.spMaxHour = spMaxHour;
    }

    public int getSpFullThreshold() {
        return spFullThreshold;
    }

    public void setSpFullThreshold(int spFullThreshold) {
        this.spFullThreshold = spFullThreshold;
    }

    public int getSpRecycle() {
        return spRecycle;
    }

    public void setSpRecycle(int spRecycle) {
        this.spRecycle = spRecycle;
    }

    public int getSpCleanData() {
        return spCleanData;
    }

    public void setSpCleanData(int spCleanData) {
        this.spCleanData = spCleanData;
    }

    @Override
    public String toString() {
        // The label printed is StoragePolicy, not the class name.
        return "StoragePolicy [spMaxHour=" + spMaxHour + ", spFullThreshold="
                + spFullThreshold + ", spRecycle=" + spRecycle
                + ", spCleanData=" + spCleanData + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(spMaxHour);
        dest.writeInt(spFullThreshold);
        dest.writeInt(spRecycle);
        dest.writeInt(spCleanData);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared with getClass, an instance of a subclass never equals an
        // instance of this class, even with the same four values.
        if (o == null || getClass() != o.getClass()) return false;

        SdStoragePolicyBean that = (SdStoragePolicyBean) o;

        // Fields are compared one by one and the first difference returns false; for example,
        // spMaxHour 24 against 12 fails before the others are checked.
        if (spMaxHour != that.spMaxHour) return false;
        if (spFullThreshold != that.spFullThreshold) return false;
        if (spRecycle != that.spRecycle) return false;
        return spCleanData == that.spCleanData;

    }
}
