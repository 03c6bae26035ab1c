/*
 * Describes one file record: ids, names, device info, local and original paths, size and a trigger
 * time in seconds. It is Parcelable, so it can be handed between Android components, and
 * Checkable, so a list can mark entries as selected. Helper methods format the trigger time
 * through DateUtil and classify the file as a picture or a video by the extension of its name.
 * Equality and hashing depend on path alone.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Checkable;

import com.belrovo.framework.utils.DateUtil;

public class DownloadFile implements Parcelable, Checkable {
    public static final Creator<DownloadFile> CREATOR = new Creator<DownloadFile>() {
        @Override
        public DownloadFile createFromParcel(Parcel in) {
            return new DownloadFile(in);
        }

        @Override
        public DownloadFile[] newArray(int size) {
            return new DownloadFile[size];
        }
    };

    /**
     * 唯一标识
     */
    private String id = "";

    /**
     * 文件名
     */
    private String name = "";

    /**
     * 设备Id
     */
    private String devId = "";

    /**
     * 设备别名
     */
    private String devName = "";

    /**
     * 本地文件路径
     */
    private String path = "";

    /**
     * 原始文件名
     */
    private String origName = "";
    /**
     * 原始文件路径
     */
    private String origPath = "";

    /**
     * 文件大小，单位B
     */
    private long size = 0;

    /**
     * 触发时间（Unix时间戳，传入s）
     */
    private long triggerTime = 0;
    /**
     * Selection state only; writeToParcel does not write it, so an unparceled copy always starts
     * unchecked.
     */
    private boolean mChecked;

    public DownloadFile() {
    }

    /**
     * The order must match writeToParcel exactly: seven strings, then triggerTime before size,
     * which differs from the order in which the fields are declared.
     */
    protected DownloadFile(Parcel in) {
        id = in.readString();
        name = in.readString();
        devId = in.readString();
        devName = in.readString();
        path = in.readString();
        origName = in.readString();
        origPath = in.readString();
        triggerTime=in.readLong();
        size = in.readLong();
    }

    /**
     * Sets only path; every other field keeps its default of an empty string or zero.
     */
    public DownloadFile(String path) {
        this.path = path;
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

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOrigName() {
        return origName;
    }

    public void setOrigName(String origName) {
        this.origName = origName;
    }

    public String getOrigPath() {
        return origPath;
    }

    public void setOrigPath(String origPath) {
        this.origPath = origPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    /**
     * triggerTime is held in seconds while DateUtil is given milliseconds, so each of these three
     * helpers multiplies by 1000; for example, 90 becomes 90000.
     */
    public String getTriggerDate() {
        return DateUtil.getDateStr(triggerTime * 1000);
    }

    public String getFormatTime() {
        return DateUtil.getTimeStr(triggerTime * 1000);
    }

    public String getFormatDateTime() {
        return DateUtil.getCommTimeStr2(triggerTime * 1000);
    }

    /**
     * The checks are case-sensitive and match lowercase extensions only, so "a.JPG" counts as
     * neither a picture nor, by isVideo, a video; name must be non-null.
     */
    public boolean isPic() {
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".bmp") || name.endsWith(".gif");
    }

    public boolean isVideo() {
        return name.endsWith(".avi") || name.endsWith(".mp4");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DownloadFile that = (DownloadFile) o;

        // Only path is compared. Two entries with the same path count as equal even when their
        // names or sizes differ. hashCode is likewise based on path alone.
        return path != null ? path.equals(that.path) : that.path == null;
    }

    /**
     * Consistent with equals: a null path hashes to 0, and equals treats two null paths as equal.
     */
    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(devId);
        dest.writeString(devName);
        dest.writeString(path);
        dest.writeString(origName);
        dest.writeString(origPath);
        dest.writeLong(triggerTime);
        dest.writeLong(size);
    }

    /**
     * setChecked, isChecked and toggle act on mChecked alone and never touch the parcelled fields.
     */
    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        mChecked = !mChecked;
    }
}
