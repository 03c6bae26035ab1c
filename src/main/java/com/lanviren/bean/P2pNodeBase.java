/*
 * Represents a P2P node with a type code, id, name and IP, matching the JSON keys in the comment
 * above the class. It is Parcelable, and the four fields are written and read in declaration
 * order. It also implements Chooseable, so a node can be offered in a choice list, where it is
 * labelled by its id and shown without an icon.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanviren.utils.Chooseable;

/*
    "iType":"1",
    "sID":"7123141",
    "sName":"7123141",
    "sIP":"127.0.0.1"
*/

public class P2pNodeBase implements Parcelable, Chooseable {
    protected int iType;//1:client ; 2:device；
    protected String sID;
    protected String sName;
    protected String sIP;

    /**
     * Reads type, id, name and IP in the same order that writeToParcel writes them; changing one
     * side alone misaligns every later field.
     */
    protected P2pNodeBase(Parcel in) {
        iType = in.readInt();
        sID = in.readString();
        sName = in.readString();
        sIP = in.readString();
    }

    public static final Creator<P2pNodeBase> CREATOR = new Creator<P2pNodeBase>() {
        @Override
        public P2pNodeBase createFromParcel(Parcel in) {
            return new P2pNodeBase(in);
        }

        @Override
        public P2pNodeBase[] newArray(int size) {
            return new P2pNodeBase[size];
        }
    };

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsIP() {
        return sIP;
    }

    public void setsIP(String sIP) {
        this.sIP = sIP;
    }

    /**
     * Leaves iType at 0 and every string null.
     */
    public P2pNodeBase() {
    }

    public P2pNodeBase(int iType, String sID, String sName, String sIP) {
        this.iType = iType;
        this.sID = sID;
        this.sName = sName;
        this.sIP = sIP;
    }

    public int getiType() {
        return iType;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public String getsID() {
        return sID;
    }

    public void setsID(String sID) {
        this.sID = sID;
    }

    @Override
    public String toString() {
        return "P2pNodeBase{" +
                "iType=" + iType +
                ", sID='" + sID + '\'' +
                ", sName='" + sName + '\'' +
                ", sIP='" + sIP + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iType);
        dest.writeString(sID);
        dest.writeString(sName);
        dest.writeString(sIP);
    }

    /**
     * Returns sID rather than sName, so a list built through Chooseable shows the id even when a
     * name is set.
     */
    @Override
    public String getName() {
        return sID;
    }

    @Override
    public int getIconResid() {
        // 0 here, together with hasIcon() returning false, means the node offers no icon resource.
        return 0;
    }

    @Override
    public boolean hasIcon() {
        return false;
    }
}
