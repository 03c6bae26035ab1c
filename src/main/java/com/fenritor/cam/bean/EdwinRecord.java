/*
 * Carries one event record between components as a Parcelable. writeToParcel and the Parcel
 * constructor move the same eight fields in the same order: strings, ints and the trigger time as
 * a long. mChecked is not written, so a record rebuilt from a parcel always starts unchecked.
 * getTriggerDate turns the stored seconds into a local yyyy-MM-dd string through DateUtil.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrovo.framework.utils.DateUtil;

/**
 * One device event record (optionally from a sub device), kept per trigger date.
 */
public class EdwinRecord implements Parcelable {
    public static final Creator<EdwinRecord> CREATOR = new Creator<EdwinRecord>() {
        @Override
        public EdwinRecord createFromParcel(Parcel in) {
            return new EdwinRecord(in);
        }

        @Override
        public EdwinRecord[] newArray(int size) {
            return new EdwinRecord[size];
        }
    };

    private String id = "";
    private String devId = "";
    private String devName = "";
    private int type;
    /**
     * 触发时间（Unix时间戳，单位s）
     */
    private long triggerTime;
    private String subDevId = "";
    private String subDevName = "";
    private int subDevType;
    /**
     * A selection flag for list use only; it is not parcelled.
     */
    private boolean mChecked;

    public EdwinRecord() {
    }

    /**
     * The reads must follow writeToParcel field by field. A new field needs the same position in
     * both methods, or every field after it is read into the wrong place.
     */
    protected EdwinRecord(Parcel in) {
        id = in.readString();
        devId = in.readString();
        devName = in.readString();
        type = in.readInt();
        triggerTime = in.readLong();
        subDevId = in.readString();
        subDevName = in.readString();
        subDevType = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public String getTriggerDate() {
        // Seconds become milliseconds here: a triggerTime of 90 becomes 90000 ms. Because
        // triggerTime is a long, the multiplication is done in long arithmetic and does not wrap
        // the way an int would.
        return DateUtil.getDateStr(triggerTime * 1000);
    }

    public String getSubDevId() {
        return subDevId;
    }

    public void setSubDevId(String subDevId) {
        this.subDevId = subDevId;
    }

    public String getSubDevName() {
        return subDevName;
    }

    public void setSubDevName(String subDevName) {
        this.subDevName = subDevName;
    }

    public int getSubDevType() {
        return subDevType;
    }

    public void setSubDevType(int subDevType) {
        this.subDevType = subDevType;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order used by the Parcel constructor; keep the two in step.
        dest.writeString(id);
        dest.writeString(devId);
        dest.writeString(devName);
        dest.writeInt(type);
        dest.writeLong(triggerTime);
        dest.writeString(subDevId);
        dest.writeString(subDevName);
        dest.writeInt(subDevType);
    }
}
