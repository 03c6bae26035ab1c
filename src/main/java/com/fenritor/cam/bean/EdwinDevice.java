/*
 * Extends P2PDevice with a shareable flag, a background image path and a checked selection flag,
 * and carries all three through a Parcel after the fields P2PDevice writes. Its own CREATOR builds
 * EdwinDevice instances, so unparceling through it keeps the subclass fields.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanviren.bean.P2PDevice;

public class EdwinDevice extends P2PDevice {
    public static final Creator<EdwinDevice> CREATOR = new Creator<EdwinDevice>() {
        @Override
        public EdwinDevice createFromParcel(Parcel in) {
            return new EdwinDevice(in);
        }

        @Override
        public EdwinDevice[] newArray(int size) {
            return new EdwinDevice[size];
        }
    };
    /**
     * 共享权限
     */
    private boolean shareable = false;
    /**
     * 背景图
     */
    private String bgPath = "";

    private boolean checked = false;

    public EdwinDevice() {
    }

    /**
     * super(in) must run first because writeToParcel writes the parent's fields before this
     * class's. The booleans travel as single bytes, and any non-zero byte reads back as true.
     */
    protected EdwinDevice(Parcel in) {
        super(in);
        shareable = in.readByte() != 0;
        bgPath = in.readString();
        checked=in.readByte() != 0;
    }

    public boolean isShareable() {
        return shareable;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggleCheck(){
        this.checked=!this.checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeByte((byte) (this.shareable ? 1 : 0));
        dest.writeString(this.bgPath);
        dest.writeByte((byte) (this.checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints this class's three fields, then appends the parent's own toString.
     */
    @Override
    public String toString() {
        return "EdwinDevice{" +
                "shareable=" + shareable +
                ", bgPath='" + bgPath + '\'' +
                ", checked=" + checked +
                "} " + super.toString();
    }
}
