/*
 * Carries five integer receive statistics for a stream, namely stream, fps, bps, delay and lost,
 * which default to 0 and can be passed as a Parcel. Nothing here computes or checks them; setters
 * store values as given.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AvDataRcvInfEvent implements  Parcelable{
    public static final Creator<AvDataRcvInfEvent> CREATOR = new Creator<AvDataRcvInfEvent>() {
        @Override
        public AvDataRcvInfEvent createFromParcel(Parcel in) {
            return new AvDataRcvInfEvent(in);
        }

        @Override
        public AvDataRcvInfEvent[] newArray(int size) {
            return new AvDataRcvInfEvent[size];
        }
    };
    private int stream = 0;
    private int fps = 0;
    private int bps = 0;
    private int delay = 0;
    private int lost = 0;

    public AvDataRcvInfEvent() {
    }

    /**
     * Unlike the other beans here, this constructor is public, so a caller can build an instance
     * straight from a Parcel positioned at the five ints. It reads them in the order stream, fps,
     * bps, delay, lost.
     */
    public AvDataRcvInfEvent(Parcel in) {
        stream = in.readInt();
        fps = in.readInt();
        bps = in.readInt();
        delay = in.readInt();
        lost = in.readInt();
    }

    /**
     * The write order must match the read order in the Parcel constructor, because all five values
     * are ints and a swap would go unnoticed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stream);
        dest.writeInt(fps);
        dest.writeInt(bps);
        dest.writeInt(delay);
        dest.writeInt(lost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStream() {
        return stream;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getBps() {
        return bps;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    @Override
    public String toString() {
        return "AvDataRcvInfEvent{" +
                "stream=" + stream +
                ", fps=" + fps +
                ", bps=" + bps +
                ", delay=" + delay +
                ", lost=" + lost +
                '}';
    }
}
