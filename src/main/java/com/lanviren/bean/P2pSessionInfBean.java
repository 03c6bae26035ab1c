/*
 * Records one P2P session's side, connection mode and connection time, plus the peer and own
 * public IP strings, and carries them as a Parcelable. writeToParcel writes the three ints and
 * then the two strings, and the Parcel constructor reads them back in the same order. The enum in
 * the block comment above names the codes iMode is documented to hold, such as 0 for P2P, 1 for
 * relay and 2 for LAN.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

/*
    enum EN_IOTC_CONNECTION_MODE{
        IOTC_CONNECTION_MODE_P2P= 0,
        IOTC_CONNECTION_MODE_RELAY= 1,
        IOTC_CONNECTION_MODE_LAN= 2,
        IOTC_CONNECTION_MODE_MAX= 3,
        IOTC_CONNECTION_MODE_NONE= 4
        IOTC_CONNECTION_MODE_INVALID= 0x99
    };
*/

public class P2pSessionInfBean implements Parcelable {
    private int iType;//1:client side; 2:device side；
    private int iMode;//EN_IOTC_CONNECTION_MODE
    /**
     * Stored and parcelled as an int; this class does not fix its unit.
     */
    private int lConnTime;
    private String sPeerIP;//近端IP
    private String sMyWanIP;//公网IP

    /**
     * Leaves the ints at 0 and both strings null; an iMode of 0 matches the P2P entry of the enum
     * above.
     */
    public P2pSessionInfBean() {}

    public P2pSessionInfBean(int iType, int iMode, int lConnTime, String sPeerIP, String sMyWanIP) {
        this.iType = iType;
        this.iMode = iMode;
        this.lConnTime = lConnTime;
        this.sPeerIP = sPeerIP;
        this.sMyWanIP = sMyWanIP;
    }

    /**
     * The read order must mirror writeToParcel exactly: iType, iMode, lConnTime, sPeerIP,
     * sMyWanIP.
     */
    protected P2pSessionInfBean(Parcel in) {
        iType = in.readInt();
        iMode = in.readInt();
        lConnTime = in.readInt();
        sPeerIP = in.readString();
        sMyWanIP = in.readString();
    }

    public static final Creator<P2pSessionInfBean> CREATOR = new Creator<P2pSessionInfBean>() {
        @Override
        public P2pSessionInfBean createFromParcel(Parcel in) {
            return new P2pSessionInfBean(in);
        }

        @Override
        public P2pSessionInfBean[] newArray(int size) {
            return new P2pSessionInfBean[size];
        }
    };

    public int getiType() {
        return iType;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public int getiMode() {
        return iMode;
    }

    public void setiMode(int iMode) {
        this.iMode = iMode;
    }

    public int getlConnTime() {
        return lConnTime;
    }

    public void setlConnTime(int lConnTime) {
        this.lConnTime = lConnTime;
    }

    public String getsPeerIP() {
        return sPeerIP;
    }

    public void setsPeerIP(String sPeerIP) {
        this.sPeerIP = sPeerIP;
    }

    public String getsMyWanIP() {
        return sMyWanIP;
    }

    public void setsMyWanIP(String sMyWanIP) {
        this.sMyWanIP = sMyWanIP;
    }

    @Override
    public String toString() {
        // Prints all five fields, and null IP strings show as null.
        return "P2pSessionInfBean [iType=" + iType + ", iMode=" + iMode + ", lConnTime=" + lConnTime
                + ", sPeerIP=" + sPeerIP + ", sMyWanIP=" + sMyWanIP + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iType);
        dest.writeInt(iMode);
        dest.writeInt(lConnTime);
        dest.writeString(sPeerIP);
        dest.writeString(sMyWanIP);
    }
}
