/*
 * Parcelable and Serializable report of one transfer: a file name and an int offset. In update
 * mode 1, FileTransProgBean.updateTransList treats an offset above 0 as progress, 0 as completion
 * and a negative value as an error, and it matches entries by the trimmed name.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FileTransferBean implements Parcelable, Serializable {
    int offset;
    String filename;

    /**
     * Leaves the filename null and the offset 0 until the setters run.
     */
    public FileTransferBean(){

    }
    public FileTransferBean(int offset, String filename) {
        this.offset = offset;
        this.filename = filename;
    }

    /**
     * Field order must match writeToParcel: the int offset first, then the name.
     */
    protected FileTransferBean(Parcel in) {
        offset = in.readInt();
        filename = in.readString();
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Override
    public String toString() {
        return "FileTransferBean{" +
                "offset=" + offset +
                ", filename='" + filename + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(offset);
        dest.writeString(filename);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileTransferBean> CREATOR = new Creator<FileTransferBean>() {
        @Override
        public FileTransferBean createFromParcel(Parcel in) {
            return new FileTransferBean(in);
        }

        @Override
        public FileTransferBean[] newArray(int size) {
            return new FileTransferBean[size];
        }
    };
}
