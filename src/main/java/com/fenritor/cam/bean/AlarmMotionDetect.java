/*
 * Motion-detection alarm settings held in five ints that can be cloned, compared field by field
 * and passed through a Parcel. The Parcel constructor and writeToParcel must keep the same field
 * order: bEnable, sensitivity, actionBmp, timeStart, timeEnd.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmMotionDetect implements Cloneable, Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<AlarmMotionDetect> CREATOR = new Creator<AlarmMotionDetect>() {
        @Override
        public AlarmMotionDetect createFromParcel(Parcel in) {
            return new AlarmMotionDetect(in);
        }

        @Override
        public AlarmMotionDetect[] newArray(int size) {
            return new AlarmMotionDetect[size];
    }
    };

    int bEnable;  //使能标志
    int sensitivity;  //传感器灵敏度
    int actionBmp;    //报警动作的bitmap
    int timeStart;
    int timeEnd;
    /**
     * Zeroes three fields explicitly, and timeStart and timeEnd keep Java's default of 0, so a new
     * instance has every field at 0.
     */
    public AlarmMotionDetect() {
        bEnable = 0;
        sensitivity = 0;
        actionBmp  = 0;
    }


    /**
     * Reads in the same order that writeToParcel writes; reordering either side would shift every
     * value into the wrong field.
     */
    protected AlarmMotionDetect(Parcel in) {
        bEnable = in.readInt();
        sensitivity = in.readInt();
        actionBmp = in.readInt();
        timeStart = in.readInt();
        timeEnd = in.readInt();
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

    public int getbEnable() {
        return bEnable;
    }

    public void setbEnable(int bEnable) {
        this.bEnable = bEnable;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getActionBmp() {
        return actionBmp;
    }

    public void setActionBmp(int actionBmp) {
        this.actionBmp = actionBmp;
    }



    @Override
    public Object clone()  {
        try {
            return (AlarmMotionDetect) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (null == obj || getClass() != obj.getClass())
            return false;
        AlarmMotionDetect data = (AlarmMotionDetect)obj;
        if (bEnable != data.bEnable)
            return false;
        if (sensitivity != data.sensitivity)
            return false;
        if (timeStart != data.timeStart)
            return false;
        if (timeEnd != data.timeEnd)
            return false;
        return actionBmp == data.actionBmp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bEnable);
        dest.writeInt(sensitivity);
        dest.writeInt(actionBmp);
        dest.writeInt(timeStart);
        dest.writeInt(timeEnd);
    }

    @Override
    public String toString() {
        return "AlarmMotionDetect{" +
                "bEnable=" + bEnable +
                ", sensitivity=" + sensitivity +
                ", actionBmp=" + actionBmp +
                ", timeStart=" + timeStart +
                ", timeEnd=" + timeEnd +
                '}';
    }
}
