/*
 * Describes a peer's capabilities and its display and platform settings as eight integer flags and
 * values, parcelled for Android. The parcel layout is eight ints in a fixed order: isIPC,
 * isRmtCtrlVidEn, isRmtCtrlCamEn, isCamFront, isGpsEn, isPortrait, osPlatform, osVersion. The
 * protected constructor reads and writeToParcel writes that order. FriendMsgExBean encodes this
 * type with its own four-int layout, so the two encodings are not interchangeable.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendPeerInf implements Parcelable{
    /**
     * Leaves every field at 0; callers fill in values through setters, as FriendMsgExBean does
     * when unparcelling type 9.
     */
    public FriendPeerInf(){

    }

    private int isIPC; //是否带摄像头
    private int isRmtCtrlVidEn; //远程控制是否需要验证密码
    private int isRmtCtrlCamEn; //远程控制摄像头是否打开
    private int isCamFront; //是否前置摄像头
    private int isGpsEn; //是否可使用GPS
    private int isPortrait; //是否竖屏显示
    private int osPlatform; //手机的操作系统 安卓/IOS
    private int osVersion; //手机操作系统的版本

    /**
     * Parameter order differs from both the field declarations and the parcel order. isGpsEn is
     * second here but fifth in the parcel, so positional arguments must follow this signature.
     */
    public FriendPeerInf(int isIPC, int isGpsEn, int isRmtCtrlVidEn, int isRmtCtrlCamEn, int isCamFront, int isPortrait, int osPlatform, int osVersion) {
        this.isIPC = isIPC;
        this.isGpsEn = isGpsEn;
        this.isRmtCtrlVidEn = isRmtCtrlVidEn;
        this.isRmtCtrlCamEn = isRmtCtrlCamEn;
        this.isCamFront = isCamFront;
        this.isPortrait = isPortrait;
        this.osPlatform = osPlatform;
        this.osVersion = osVersion;
    }

    /**
     * Reads eight ints in writeToParcel's order; changing the order here without changing
     * writeToParcel shifts values into the wrong flags.
     */
    protected FriendPeerInf(Parcel in) {
        isIPC = in.readInt();
        isRmtCtrlVidEn = in.readInt();
        isRmtCtrlCamEn = in.readInt();
        isCamFront = in.readInt();
        isGpsEn = in.readInt();
        isPortrait = in.readInt();
        osPlatform = in.readInt();
        osVersion = in.readInt();
    }

    /**
     * Android uses this creator to rebuild FriendPeerInf objects and arrays from a parcel.
     */
    public static final Creator<FriendPeerInf> CREATOR = new Creator<FriendPeerInf>() {
        @Override
        public FriendPeerInf createFromParcel(Parcel in) {
            return new FriendPeerInf(in);
        }

        @Override
        public FriendPeerInf[] newArray(int size) {
            return new FriendPeerInf[size];
        }
    };

    public int getOsPlatform() {
        return osPlatform;
    }

    public void setOsPlatform(int osPlatform) {
        this.osPlatform = osPlatform;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public int getIsGpsEn() {
        return isGpsEn;
    }

    public void setIsGpsEn(int isGpsEn) {
        this.isGpsEn = isGpsEn;
    }

    public int getIsPortrait() {
        return isPortrait;
    }

    public void setIsPortrait(int isPortrait) {
        this.isPortrait = isPortrait;
    }

    public int getIsIPC() {
        return isIPC;
    }

    public void setIsIPC(int isIPC) {
        this.isIPC = isIPC;
    }

    public int getIsRmtCtrlVidEn() {
        return isRmtCtrlVidEn;
    }

    public void setIsRmtCtrlVidEn(int isRmtCtrlVidEn) {
        this.isRmtCtrlVidEn = isRmtCtrlVidEn;
    }

    public int getIsRmtCtrlCamEn() {
        return isRmtCtrlCamEn;
    }

    public void setIsRmtCtrlCamEn(int isRmtCtrlCamEn) {
        this.isRmtCtrlCamEn = isRmtCtrlCamEn;
    }

    public int getIsCamFront() {
        return isCamFront;
    }

    public void setIsCamFront(int isCamFront) {
        this.isCamFront = isCamFront;
    }

    /**
     * Lists fields in constructor-parameter order, not parcel order.
     */
    @Override
    public String toString() {
        return "FriendPeerInf{" +
                "isIPC=" + isIPC +
                ", isGpsEn=" + isGpsEn +
                ", isRmtCtrlVidEn=" + isRmtCtrlVidEn +
                ", isRmtCtrlCamEn=" + isRmtCtrlCamEn +
                ", isCamFront=" + isCamFront +
                ", isPortrait=" + isPortrait +
                ", osPlatform=" + osPlatform +
                ", osVersion=" + osVersion +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eight fields, unlike FriendMsgExBean's type-9 layout, which carries four.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(isIPC);
        parcel.writeInt(isRmtCtrlVidEn);
        parcel.writeInt(isRmtCtrlCamEn);
        parcel.writeInt(isCamFront);
        parcel.writeInt(isGpsEn);
        parcel.writeInt(isPortrait);
        parcel.writeInt(osPlatform);
        parcel.writeInt(osVersion);
    }


}
