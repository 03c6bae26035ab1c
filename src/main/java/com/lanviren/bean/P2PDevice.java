/*
 * Holds one device's P2P identity, login and per-device settings, and moves them between Android
 * components as a Parcelable. The protected Parcel constructor and writeToParcel must keep the
 * same field order: fifteen values, eight strings then seven ints. A field added to one must be
 * added to the other at the same spot, or every later value is read into the wrong field. The
 * getters and setters share plain fields with no checks, so any value, null included, is stored as
 * given.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanviren.constants.IlnkConstant;

/**
 * The P2P part of a device or friend: its id, login, server string and the per-device settings
 * kept in the device table. Subclasses parcel their own fields after these.
 */
public class P2PDevice implements Parcelable {
    /**
     * Strings start as "" so a fresh object has no null fields; a setter, or a parcel that carried
     * null, can still put null here.
     */
    private String devId = "";
    private String subDevId = "";
    private String devName = "";
    private String macAddr = "";
    private String user = "";
    private String pwd = "";
    private String svrStr = "";
    private String ipAddr = "";
    private int type;
    private int mode = -1; //p2p mode: 0 init, 1 remote, 2 pos, 3 local; -1 not known
    /**
     * Stays -1 until a status is set; isOnline looks at this field alone.
     */
    private int status = -1;
    private int autoConn;
    private int pushEnable;
    private int motoDir;
    private int imgRotate;

    public P2PDevice() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected P2PDevice(Parcel in) {
        devId = in.readString();
        subDevId = in.readString();
        devName = in.readString();
        macAddr = in.readString();
        user = in.readString();
        pwd = in.readString();
        svrStr = in.readString();
        ipAddr = in.readString();
        type = in.readInt();
        mode = in.readInt();
        status = in.readInt();
        autoConn = in.readInt();
        pushEnable = in.readInt();
        motoDir = in.readInt();
        imgRotate = in.readInt();
    }

    public static final Creator<P2PDevice> CREATOR = new Creator<P2PDevice>() {
        @Override
        public P2PDevice createFromParcel(Parcel in) {
            // Always builds a base P2PDevice through the protected constructor.
            return new P2PDevice(in);
        }

        @Override
        public P2PDevice[] newArray(int size) {
            return new P2PDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devId);
        dest.writeString(subDevId);
        dest.writeString(devName);
        dest.writeString(macAddr);
        dest.writeString(user);
        dest.writeString(pwd);
        dest.writeString(svrStr);
        dest.writeString(ipAddr);
        // The ints follow the eight strings; mode and status keep their -1 "not known" value
        // across the parcel.
        dest.writeInt(type);
        dest.writeInt(mode);
        dest.writeInt(status);
        dest.writeInt(autoConn);
        dest.writeInt(pushEnable);
        dest.writeInt(motoDir);
        dest.writeInt(imgRotate);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and ints, no file descriptors.
        return 0;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getSubDevId() {
        return subDevId;
    }

    public void setSubDevId(String subDevId) {
        this.subDevId = subDevId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSvrStr() {
        return svrStr;
    }

    public void setSvrStr(String svrStr) {
        this.svrStr = svrStr;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Online means the user is authenticated on the session (P2PStatus.USER_AUTHENTICATED).
     */
    public boolean isOnline() {
        return status == IlnkConstant.P2PStatus.USER_AUTHENTICATED;
    }

    public int getAutoConn() {
        return autoConn;
    }

    public void setAutoConn(int autoConn) {
        this.autoConn = autoConn;
    }

    public int getPushEnable() {
        return pushEnable;
    }

    public void setPushEnable(int pushEnable) {
        this.pushEnable = pushEnable;
    }

    public int getMotoDir() {
        return motoDir;
    }

    public void setMotoDir(int motoDir) {
        // This also sets what getRecLocation returns, since both use motoDir.
        this.motoDir = motoDir;
    }

    /**
     * Where to record (bit 0: on the device). It is the value kept in the c_reclocation column,
     * which the device table reads and writes as motoDir.
     */
    public int getRecLocation() {
        return motoDir;
    }

    public int getImgRotate() {
        return imgRotate;
    }

    public void setImgRotate(int imgRotate) {
        this.imgRotate = imgRotate;
    }

    @Override
    public String toString() {
        // Prints every field except pwd, so the password is left out of the text.
        return "P2PDevice{" +
                "devId='" + devId + '\'' +
                ", subDevId='" + subDevId + '\'' +
                ", devName='" + devName + '\'' +
                ", macAddr='" + macAddr + '\'' +
                ", user='" + user + '\'' +
                ", svrStr='" + svrStr + '\'' +
                ", ipAddr='" + ipAddr + '\'' +
                ", type=" + type +
                ", mode=" + mode +
                ", status=" + status +
                ", autoConn=" + autoConn +
                ", pushEnable=" + pushEnable +
                ", motoDir=" + motoDir +
                ", imgRotate=" + imgRotate +
                '}';
    }
}
