/*
 * Carries four connection values, two ints and two strings, so Android can pass them between
 * components as a Parcelable. The protected constructor reads and writeToParcel writes in the same
 * order: p2pMode, bCorD, ipAddr, p2pID.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendConnBean implements Parcelable {
    private int p2pMode;

    private int bCorD;

    private String ipAddr;

    private String p2pID;

    public FriendConnBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering only one side shifts
     * every later value, so ipAddr would receive p2pID's string.
     */
    protected FriendConnBean(Parcel in) {
        p2pMode = in.readInt();
        bCorD = in.readInt();
        ipAddr = in.readString();
        p2pID = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and typed arrays when unparcelling; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<FriendConnBean> CREATOR = new Creator<FriendConnBean>() {
        @Override
        public FriendConnBean createFromParcel(Parcel in) {
            return new FriendConnBean(in);
        }

        @Override
        public FriendConnBean[] newArray(int size) {
            return new FriendConnBean[size];
        }
    };

    public int getbCorD() {
        return bCorD;
    }

    public void setbCorD(int bCorD) {
        this.bCorD = bCorD;
    }

    public int getP2pMode() {
        return p2pMode;
    }

    public void setP2pMode(int p2pMode) {
        this.p2pMode = p2pMode;
    }

    public String getP2pID() {
        return p2pID;
    }

    public void setP2pID(String p2pID) {
        this.p2pID = p2pID;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    @Override
    public String toString() {
        return "FriendConnBean{" +
                "p2pMode=" + p2pMode +
                ", bCorD=" + bCorD +
                ", ipAddr='" + ipAddr + '\'' +
                ", p2pID='" + p2pID + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(p2pMode);
        parcel.writeInt(bCorD);
        parcel.writeString(ipAddr);
        parcel.writeString(p2pID);
    }
}
