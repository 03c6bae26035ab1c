/*
 * Holds a type, a byte-array ticket, an end time, a server address and a server port, and can be
 * passed between Android components as a Parcelable or copied with clone. The Parcel constructor
 * and writeToParcel must handle the five fields in the same order (type, ticket, timeEnd, srvAddr,
 * srvPort), or reading misaligns. equals compares all five, using array contents for the ticket.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class CloudStorageBean implements Cloneable, Parcelable {
    public static final Creator<CloudStorageBean> CREATOR = new Creator<CloudStorageBean>() {
        @Override
        public CloudStorageBean createFromParcel(Parcel in) {
            return new CloudStorageBean(in);
        }

        @Override
        public CloudStorageBean[] newArray(int size) {
            return new CloudStorageBean[size];
        }
    };
    private int type = 0;
    /**
     * Both constructors reassign ticket, so this default array is replaced before any caller sees
     * the object.
     */
    private byte[] ticket = new byte[4];
    private int timeEnd = 0;
    private int srvAddr = 0;
    private int srvPort = 0;

    protected CloudStorageBean(Parcel in) {
        type = in.readInt();
        ticket = in.createByteArray();
        timeEnd = in.readInt();
        srvAddr = in.readInt();
        srvPort = in.readInt();
    }

    /**
     * Keeps the caller's array reference, not a copy, so later changes to that array show up in
     * this bean and in equals.
     */
    public CloudStorageBean(int type, byte[] ticket, int timeEnd, int srvAddr, int srvPort) {
        this.type = type;
        this.ticket = ticket;
        this.timeEnd = timeEnd;
        this.srvAddr = srvAddr;
        this.srvPort = srvPort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getTicket() {
        return ticket;
    }

    public void setTicket(byte[] ticket) {
        this.ticket = ticket;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(int timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getSrvAddr() {
        return srvAddr;
    }

    public void setSrvAddr(int srvAddr) {
        this.srvAddr = srvAddr;
    }

    public int getSrvPort() {
        return srvPort;
    }

    public void setSrvPort(int srvPort) {
        this.srvPort = srvPort;
    }

    @Override
    public Object clone() {
        // Object.clone copies fields shallowly, so the original and the copy share one ticket
        // array; because the class implements Cloneable, super.clone does not throw here.
        CloudStorageBean o = null;
        try {
            o = (CloudStorageBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudStorageBean that = (CloudStorageBean) o;

        // Arrays.equals compares contents, so two beans with separate arrays holding the same
        // bytes are equal, and two null tickets also match.
        if (!Arrays.equals(ticket, that.ticket)) return false;
        if (timeEnd != that.timeEnd) return false;
        if (srvAddr != that.srvAddr) return false;
        if (srvPort != that.srvPort) return false;
        return type == that.type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeByteArray(ticket);
        dest.writeInt(timeEnd);
        dest.writeInt(srvAddr);
        dest.writeInt(srvPort);
    }

    @Override
    public String toString() {
        // new String(ticket) decodes the raw bytes with the platform default charset, so the
        // printed ticket is readable only when the bytes are text.
        return "CloudStorageBean{" +
                "type=" + type +
                ",ticket=" + new String(ticket) +
                ", timeEnd=" + timeEnd +
                ", srvAddr=" + srvAddr +
                ", srvPort=" + srvPort +
                '}';
    }


}
