/*
 * Parcelable and Serializable holder pairing a source and a destination file name with an int
 * offset. FileTransProgBean keeps these in its wait lists and uses the offset as a request
 * counter, with 0 meaning not yet requested, and dedupes and matches entries by source name.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FileTransWithDstBean implements Parcelable, Serializable {
    int offset;
    String srcName;
    String dstName;

    public FileTransWithDstBean(int offset, String srcName, String dstName) {
        this.offset = offset;
        this.srcName = srcName;
        this.dstName = dstName;
    }





    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public String getDstName() {
        return dstName;
    }

    public void setDstName(String dstName) {
        this.dstName = dstName;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (the int, then the source, then the
     * destination); changing one order without the other mixes up the fields.
     */
    protected FileTransWithDstBean(Parcel in) {
        offset = in.readInt();
        srcName = in.readString();
        dstName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(offset);
        dest.writeString(srcName);
        dest.writeString(dstName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<FileTransWithDstBean> CREATOR = new Creator<FileTransWithDstBean>() {
        @Override
        public FileTransWithDstBean createFromParcel(Parcel in) {
            return new FileTransWithDstBean(in);
        }

        @Override
        public FileTransWithDstBean[] newArray(int size) {
            return new FileTransWithDstBean[size];
        }
    };

    @Override
    public String toString() {
        return "FileTransWithDstBean{" +
                "offset=" + offset +
                ", srcName='" + srcName + '\'' +
                ", dstName='" + dstName + '\'' +
                '}';
    }
}
