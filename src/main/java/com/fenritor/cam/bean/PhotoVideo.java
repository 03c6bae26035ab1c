/*
 * Carries one stored media record between screens as a Parcelable and gives list screens a checked
 * flag for selection. The parcel constructor reads the fields in the same order that writeToParcel
 * writes them. The checked flag is not parcelled, so a copy that crosses a parcel starts
 * unchecked. equals and hashCode use only the path, so set and list lookups match on path alone.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrovo.framework.utils.DateUtil;

/**
 * A locally stored photo (type 0) or video (type 1) of a device. Identity is by path alone, so
 * an entry built from a file path matches the stored record of that file.
 */
public class PhotoVideo implements Parcelable {
    public static final Creator<PhotoVideo> CREATOR = new Creator<PhotoVideo>() {
        @Override
        public PhotoVideo createFromParcel(Parcel in) {
            return new PhotoVideo(in);
        }

        @Override
        public PhotoVideo[] newArray(int size) {
            return new PhotoVideo[size];
        }
    };

    /**
     * The string fields start as empty strings rather than null, so toString and equals on a fresh
     * instance see null only if a setter or the parcel supplies one.
     */
    private String id = "";
    private String name = "";
    private int type;
    private String devId = "";
    private String devName = "";
    private String path = "";
    /**
     * 触发时间（Unix时间戳，单位s）
     */
    private long triggerTime;
    private boolean mChecked;

    public PhotoVideo() {
    }

    /**
     * Sets only the path and leaves every other field at its default, which is enough for
     * equals-based lookups.
     */
    public PhotoVideo(String path) {
        this.path = path;
    }

    /**
     * Must stay in step with writeToParcel. Reading in a different order would shift every later
     * field.
     */
    protected PhotoVideo(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        devId = in.readString();
        devName = in.readString();
        path = in.readString();
        triggerTime = in.readLong();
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
     * Converts seconds to the milliseconds DateUtil takes. For example, a triggerTime of 60 is
     * passed on as 60000.
     */
    public String getTriggerDate() {
        return DateUtil.getDateStr(triggerTime * 1000);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PhotoVideo that = (PhotoVideo) o;
        // A null path equals only another null path. id, type, device and time are ignored, so two
        // records of the same file are equal even if their other fields differ.
        return path != null ? path.equals(that.path) : that.path == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null path hashes to 0, and equal paths give equal hashes.
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PhotoVideo{id='" + id + "', name='" + name + "', type=" + type + ", devId='" + devId
                + "', devName='" + devName + "', path='" + path + "', triggerTime=" + triggerTime + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(devId);
        dest.writeString(devName);
        dest.writeString(path);
        dest.writeLong(triggerTime);
    }
}
