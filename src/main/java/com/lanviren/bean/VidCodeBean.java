/*
 * Carries one video encoding setting as four ints: width and height, which default to 640 by 480,
 * and bps and fps, which default to 0. It passes between Android components as a Parcelable, and
 * writeToParcel and the Parcel constructor share the same w, h, bps, fps order, so the two must
 * change together.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VidCodeBean implements Parcelable {
    int w = 640;
    int h = 480;
    int bps = 0;
    int fps = 0;

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getBps() {
        return bps;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    /**
     * Android finds this field by the name CREATOR; newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<VidCodeBean> CREATOR = new Creator<VidCodeBean>() {
        @Override
        public VidCodeBean createFromParcel(Parcel in) {
            return new VidCodeBean(in);
        }

        @Override
        public VidCodeBean[] newArray(int size) {
            return new VidCodeBean[size];
        }
    };

    public VidCodeBean() {
    }

    /**
     * Reads in write order; swapping two reads would, for example, put the bps value into h.
     */
    protected VidCodeBean(Parcel in) {
        w = in.readInt();
        h = in.readInt();
        bps = in.readInt();
        fps = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not consulted; the four ints go out in the order the Parcel constructor reads
        // them.
        dest.writeInt(w);
        dest.writeInt(h);
        dest.writeInt(bps);
        dest.writeInt(fps);
    }

    @Override
    public String toString() {
        return "VidCodeBean{" +
                "w=" + w +
                ", h=" + h +
                ", bps=" + bps +
                ", fps=" + fps +
                '}';
    }
}
