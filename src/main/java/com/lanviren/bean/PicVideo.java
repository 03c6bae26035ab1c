/*
 * Carries one saved picture or video record between Android components as a Parcelable. The Parcel
 * constructor reads the eight fields in exactly the order writeToParcel writes them, so both must
 * change together. getTriggerDate derives the display day from the stored seconds through
 * DateTimeUtil.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanviren.utils.DateTimeUtil;

/**
 * A picture or video saved on the phone, with the device it came from. triggerTime is in
 * seconds; the trigger date is worked out from it.
 */
public class PicVideo implements Parcelable {
    private String id;
    private String name;
    private int type;
    private String devId;
    private String devName;
    private String path;
    private long triggerTime;
    /**
     * A selection flag that travels in the parcel with the rest; false for new objects.
     */
    private boolean checked = false;

    public PicVideo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected PicVideo(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        devId = in.readString();
        devName = in.readString();
        path = in.readString();
        triggerTime = in.readLong();
        // Any nonzero byte reads back as true; writeToParcel writes only 1 or 0.
        checked = in.readByte() != 0;
    }

    public static final Creator<PicVideo> CREATOR = new Creator<PicVideo>() {
        @Override
        public PicVideo createFromParcel(Parcel in) {
            return new PicVideo(in);
        }

        @Override
        public PicVideo[] newArray(int size) {
            return new PicVideo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(devId);
        dest.writeString(devName);
        dest.writeString(path);
        // Written as a long, so seconds beyond the int range survive the parcel.
        dest.writeLong(triggerTime);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    /**
     * The day of triggerTime, e.g. "2018-07-05"; the table groups items by it.
     */
    public String getTriggerDate() {
        // Seconds times 1000 gives the milliseconds DateTimeUtil expects. For example, triggerTime
        // 86400 becomes 86400000 ms, which formats as "1970-01-02" in a UTC time zone. The day
        // follows the phone's time zone, so one item can fall on different days in different
        // zones.
        return DateTimeUtil.getDateStr(triggerTime * 1000);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
