/*
 * Holds an integer device type and four strings describing the client app and device, and can be
 * passed between Android components as a Parcel. The fields are protected, so subclasses can read
 * them directly. The Parcel constructor reads the int and then the four strings in the same order
 * that writeToParcel writes them, and both must change together.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfBean implements Parcelable {
    public static final Creator<AppInfBean> CREATOR = new Creator<AppInfBean>() {
        @Override
        public AppInfBean createFromParcel(Parcel in) {
            return new AppInfBean(in);
        }

        @Override
        public AppInfBean[] newArray(int size) {
            return new AppInfBean[size];
        }
    };
    protected int dType;
    protected String dOsVer;
    protected String appVer;
    protected String appID;
    protected String appleToken;

    public AppInfBean() {
    }

    /**
     * Stores every argument as given; any string may be null.
     */
    public AppInfBean(int dType, String dOsVer, String appVer, String appID, String appleToken) {
        this.dType = dType;
        this.dOsVer = dOsVer;
        this.appVer = appVer;
        this.appID = appID;
        this.appleToken = appleToken;
    }

    /**
     * Reads the int first and then dOsVer, appVer, appID and appleToken, mirroring writeToParcel;
     * a null written with writeString comes back as null.
     */
    protected AppInfBean(Parcel in) {
        dType = in.readInt();
        dOsVer = in.readString();
        appVer = in.readString();
        appID = in.readString();
        appleToken = in.readString();
    }

    public int getdType() {
        return dType;
    }

    public void setdType(int dType) {
        this.dType = dType;
    }

    public String getdOsVer() {
        return dOsVer;
    }

    public void setdOsVer(String dOsVer) {
        this.dOsVer = dOsVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppleToken() {
        return appleToken;
    }

    public void setAppleToken(String appleToken) {
        this.appleToken = appleToken;
    }

    @Override
    public String toString() {
        return "AppInfBean{" +
                "dType=" + dType +
                ", dOsVer='" + dOsVer + '\'' +
                ", appVer='" + appVer + '\'' +
                ", appID='" + appID + '\'' +
                ", appleToken='" + appleToken + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must stay identical to the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dType);
        dest.writeString(dOsVer);
        dest.writeString(appVer);
        dest.writeString(appID);
        dest.writeString(appleToken);
    }
}
