/*
 * Describes one file list entry by type code, size, timestamp, name and a selection flag, and can
 * be parcelled between components. The type code and the file name suffix classify an entry as
 * directory, picture or video. getSortPriority turns that classification into a rank, which
 * comparator uses to put directories first, then videos, then pictures, then everything else, with
 * each group sorted by name.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanviren.utils.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Comparator;

public class FileBean implements Parcelable {

    int type;
    int size;
    long time;
    boolean isSelect;
    String filename;

    /**
     * Puts higher priority first; equal priorities fall back to ascending String.compareTo on
     * filename, which throws if either filename is null.
     */
    public static final Comparator<FileBean> comparator = new Comparator<FileBean>() {
        @Override
        public int compare(FileBean o1, FileBean o2) {
            if (o1.getSortPriority() != o2.getSortPriority()) {
                return o2.getSortPriority() - o1.getSortPriority();
            }
            return o1.getFilename().compareTo(o2.getFilename());
        }
    };

    public FileBean() {
        isSelect = false;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    protected FileBean(Parcel in) {
        type = in.readInt();
        size = in.readInt();
        time = in.readLong();
        // The selection flag travels as a byte, 1 for true and 0 for false.
        isSelect = in.readByte() != 0;
        filename = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(size);
        dest.writeLong(time);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(filename);
    }

    public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel in) {
            return new FileBean(in);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };

    @Override
    public String toString() {
        String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
        return "FileBean [type=" + type + ", size=" + size + ", time=" + time + ":" + getDate() + ", filename=" + filename + "]";
    }

    public String getDate() {
        return DateTimeUtil.getDateStr(time);
    }

    public String getTimeStr() {
        return DateTimeUtil.getTimeStr2(time);
    }

    /**
     * Type code 2 is the only value treated as a directory.
     */
    public boolean isDir() {
        return type == 2;
    }

    /**
     * The suffix check is case-sensitive, so a name ending in .JPG is not a picture; a
     * non-directory entry with a null filename throws NullPointerException here.
     */
    public boolean isPic() {
        return !isDir() && (filename.endsWith(".jpg") || filename.endsWith(".jpeg")
                || filename.endsWith(".png") || filename.endsWith(".bmp") || filename.endsWith(".gif"));
    }

    public boolean isVideo() {
        return !isDir() && (filename.endsWith(".avi") || filename.endsWith(".mp4"));
    }

    /**
     * Returns the suffix including the dot, for example ".mp4" from "a.b.mp4". Returns null when
     * the name has no dot, or when its only dot is at index 0, as in ".hidden".
     */
    public String getExt() {
        int ret = filename.lastIndexOf(".");
        if (ret > 0) {
            return filename.substring(ret);
        } else {
            return null;
        }
    }

    /**
     * A directory scores 10 and can never also count as a video or a picture. Other entries score
     * 2 for .avi or .mp4, 1 for a picture suffix and 0 otherwise; no name matches both suffix
     * sets, so no entry scores 3.
     */
    public int getSortPriority() {
        int priority = isDir() ? 10 : 0;
        priority = isVideo() ? priority + 2 : priority;
        priority = isPic() ? priority + 1 : priority;
        return priority;
    }
}
