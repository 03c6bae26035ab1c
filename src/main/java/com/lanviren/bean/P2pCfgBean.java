/*
 * Holds a peer id, a device name and a server string and carries them as a Parcelable, writing the
 * three strings in the order id, name, server and reading them back in that order.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class P2pCfgBean implements Parcelable {
    /**
     * Package-private, so P2pParamBean in this package reads and writes these fields directly in
     * its own parcel code.
     */
    String p2pID;
    String svrStr;
    String devName;

    public P2pCfgBean(String p2pID, String devName, String svrStr) {
        this.p2pID = p2pID;
        this.devName = devName;
        this.svrStr = svrStr;
    }

    /**
     * Leaves all three strings null.
     */
    public P2pCfgBean(){

    }

    /**
     * The read order must match writeToParcel (id, name, server); a null string written there
     * reads back as null.
     */
    protected P2pCfgBean(Parcel in) {
        p2pID = in.readString();
        devName = in.readString();
        svrStr = in.readString();
    }

    public static final Creator<P2pCfgBean> CREATOR = new Creator<P2pCfgBean>() {
        @Override
        public P2pCfgBean createFromParcel(Parcel in) {
            return new P2pCfgBean(in);
        }

        @Override
        public P2pCfgBean[] newArray(int size) {
            return new P2pCfgBean[size];
        }
    };

    public String getP2pID() {
        return p2pID;
    }

    public void setP2pID(String p2pID) {
        this.p2pID = p2pID;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getSvrStr() {
        return svrStr;
    }

    public void setSvrStr(String svrStr) {
        this.svrStr = svrStr;
    }

    @Override
    public String toString() {
        return "P2pCfgBean{" +
                "p2pID='" + p2pID + '\'' +
                ", devName='" + devName + '\'' +
                ", svrStr='" + svrStr + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(p2pID);
        dest.writeString(devName);
        dest.writeString(svrStr);
    }
}
