/*
 * Carries date and time settings as four int fields and one string, and supports copying with
 * clone, comparison with equals, and transfer between Android components as a Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR connects
 * the two for the framework.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DatetimeBean implements Parcelable, Cloneable {

    private int now;
    private int tz;
    private int ntp_enable;
    private int daylight;
    private String ntp_ser;

    /**
     * Sets every int to zero and the string to a non-null value, so two freshly built beans are
     * equal.
     */
    public DatetimeBean() {
        now = 0;
        tz = 0;
        ntp_enable = 0;
        daylight = 0;
        ntp_ser = "";
    }

    @Override
    public Object clone() {
        DatetimeBean s = null;
        try {
            s = (DatetimeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return s;
    }

    public int getNow() {
        return now;
    }

    public void setNow(int now) {
        this.now = now;
    }

    public int getTz() {
        return tz;
    }

    public void setTz(int tz) {
        this.tz = tz;
    }

    public int getNtp_enable() {
        return ntp_enable;
    }

    public void setNtp_enable(int ntp_enable) {
        this.ntp_enable = ntp_enable;
    }

    public int getDaylight() {
        return daylight;
    }

    public void setDaylight(int daylight) {
        this.daylight = daylight;
    }

    public String getNtp_ser() {
        return ntp_ser;
    }

    public void setNtp_ser(String ntp_ser) {
        this.ntp_ser = ntp_ser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DatetimeBean that = (DatetimeBean) o;

        if (now != that.now) return false;
        if (tz != that.tz) return false;
        if (ntp_enable != that.ntp_enable) return false;
        if (daylight != that.daylight) return false;
        return ntp_ser != null ? ntp_ser.equals(that.ntp_ser) : that.ntp_ser == null;

    }

    /**
     * Reads four ints and then the string, in the same order writeToParcel uses; reordering only
     * one side would put values into the wrong fields.
     */
    protected DatetimeBean(Parcel in) {
        now = in.readInt();
        tz = in.readInt();
        ntp_enable = in.readInt();
        daylight = in.readInt();
        ntp_ser = in.readString();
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
        dest.writeInt(now);
        dest.writeInt(tz);
        dest.writeInt(ntp_enable);
        dest.writeInt(daylight);
        dest.writeString(ntp_ser);
    }

    public static final Creator<DatetimeBean> CREATOR = new Creator<DatetimeBean>() {
        @Override
        public DatetimeBean createFromParcel(Parcel in) {
            return new DatetimeBean(in);
        }

        @Override
        public DatetimeBean[] newArray(int size) {
            return new DatetimeBean[size];
        }
    };

    @Override
    public String toString() {
        return "DatetimeBean{" +
                "now=" + now +
                ", tz=" + tz +
                ", ntp_enable=" + ntp_enable +
                ", daylight=" + daylight +
                ", ntp_ser='" + ntp_ser + '\'' +
                '}';
    }
}
