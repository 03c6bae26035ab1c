/*
 * Carries one timed-task setting as plain fields with getters and setters: a type, a start and end
 * time, an interval, two bitmask ints and a custom text. It implements Parcelable, so an instance
 * can be written into a Parcel and rebuilt from it.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VidLapsedBean implements Parcelable {

    /**
     * Values for the type field; the default type of 0 matches none of them.
     */
    public static final int TIMEDVID_PAUSE = 170;
    public static final int TIMEDVID_LAPSED = 1;
    public static final int TIMEDVID_PHOTO = 2;
    public static final int TIMEDVID_VIDEO = 3;
    public static final int TIMEDVID_ALARM = 4;
    private int type = 0;
    private int timeStart = 0;
    private int timeEnd = 0;
    private int interval = 0;
    private int osdBitsmap = 0;
    private int modBitsmap = 0;
    /**
     * Defaults to an empty string rather than null, but a value read back from a Parcel is null if
     * null was written.
     */
    private String osdCustmom = "";

    public VidLapsedBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: six ints, then one string.
     * A new field must go at the same position in both, or values land in the wrong fields.
     */
    protected VidLapsedBean(Parcel in) {
        type = in.readInt();
        timeStart = in.readInt();
        timeEnd = in.readInt();
        interval = in.readInt();
        osdBitsmap = in.readInt();
        modBitsmap = in.readInt();
        osdCustmom = in.readString();
    }

    /**
     * Required by Parcelable: Android uses this static CREATOR to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<VidLapsedBean> CREATOR = new Creator<VidLapsedBean>() {
        @Override
        public VidLapsedBean createFromParcel(Parcel in) {
            return new VidLapsedBean(in);
        }

        @Override
        public VidLapsedBean[] newArray(int size) {
            return new VidLapsedBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(int timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getOsdBitsmap() {
        return osdBitsmap;
    }

    public void setOsdBitsmap(int osdBitsmap) {
        this.osdBitsmap = osdBitsmap;
    }

    public int getModBitsmap() {
        return modBitsmap;
    }

    public void setModBitsmap(int modBitsmap) {
        this.modBitsmap = modBitsmap;
    }

    public String getOsdCustmom() {
        return osdCustmom;
    }

    public void setOsdCustmom(String osdCustmom) {
        this.osdCustmom = osdCustmom;
    }

    @Override
    public String toString() {
        return "VidLapsedBean{" +
                "type=" + type +
                ", timeStart=" + timeStart +
                ", timeEnd=" + timeEnd +
                ", interval=" + interval +
                ", osdBitsmap=" + osdBitsmap +
                ", modBitsmap=" + modBitsmap +
                ", osdCustmom='" + osdCustmom + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(timeStart);
        dest.writeInt(timeEnd);
        dest.writeInt(interval);
        dest.writeInt(osdBitsmap);
        dest.writeInt(modBitsmap);
        dest.writeString(osdCustmom);
    }
}
