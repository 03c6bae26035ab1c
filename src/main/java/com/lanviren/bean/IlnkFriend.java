/*
 * Holds a friend entry: a P2PDevice extended with per-friend state such as a seat value, a
 * GPS-receive switch, a connection mode, a background path, a selection flag, battery and
 * power-supply values, SD card presence and size, time zone, Wi-Fi signal, a reconnect count and
 * the last message with its time. writeToParcel first lets P2PDevice write its own fields and then
 * appends this class's fields. The Parcel constructor reads them back in the same order after
 * super(in). CREATOR wraps that constructor, so a parcelled friend comes back as an IlnkFriend
 * with its subclass state.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支持P2P层要素，也支持UAserClinet层要素。好友要素
 */
public class IlnkFriend extends P2PDevice {
    /**
     * updateTag, sex, wifidbm and callAttr are not part of the parcel layout below, so a copy
     * rebuilt through CREATOR carries their initial values (0, 0, 0 and -1) whatever the sender
     * held.
     */
    private int updateTag = 0; //更新标识
    /**
     * Starts at -1, unlike the other int fields here that start at 0; it is written to and read
     * from the parcel as an int.
     */
    private int sit = -1;
    private int bCorD = 0;/*0=DB,1=CB*/
    private int sex = 0;
    private boolean disEnRcvGps = false;//false=enableReceptGPS;true=DisableReceptGPS
    private int p2pMode = 0;//0-init,1-remote,2-pos,3-local
    /*相对路径*/
    private String bgPath = "";
    /**
     * Selection flag flipped by toggleCheck; it travels through the parcel as one byte.
     */
    private boolean checked = false;
    private int battery = 0 ;
    private int powerSupply = 0 ;

    private boolean isSdExist = false;
    private long sdTotal = 0;

    /**
     * These three have no initializer, so they hold 0 until set; timeZone and reConnTimes are
     * parcelled, but wifidbm is not.
     */
    private int timeZone ;
    private int wifidbm ;
    private int reConnTimes ;

    private long lastTime = 0;
    private String lastMsg = "";

    private int callAttr = -1;

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getPowerSupply() {
        return powerSupply;
    }

    public void setPowerSupply(int powerSupply) {
        this.powerSupply = powerSupply;
    }

    public boolean isSdExist() {
        return isSdExist;
    }

    public void setSdExist(boolean isSdExist) {
        this.isSdExist = isSdExist;
    }

    public long getSdTotal() {
        return sdTotal;
    }

    public void setSdTotal(long sdTotal) {
        this.sdTotal = sdTotal;
    }

    public int getWifidbm() {
        return wifidbm;
    }

    public void setWifidbm(int wifidbm) {
        this.wifidbm = wifidbm;
    }

    public int getReConnTimes() {
        return reConnTimes;
    }

    public void setReConnTimes(int reConnTimes) {
        this.reConnTimes = reConnTimes;
    }


    public IlnkFriend() {
    }

    public int getUpdateTag() {
        return updateTag;
    }

    public void setUpdateTag(int updateTag) {
        this.updateTag = updateTag;
    }

    public boolean isDisEnRcvGps() {
        return disEnRcvGps;
    }

    public void setDisEnRcvGps(boolean disEnRcvGps) {
        this.disEnRcvGps = disEnRcvGps;
    }

    public int getCallAttr() {
        return callAttr;
    }

    public void setCallAttr(int callAttr) {
        this.callAttr = callAttr;
    }

    public int getbCorD() {
        return bCorD;
    }

    public void setbCorD(int bCorD) {
        this.bCorD = bCorD;
    }

    public int getSit() {
        return sit;
    }

    public void setSit(int sit) {
        this.sit = sit;
    }

    public int getP2pMode() {
        return p2pMode;
    }

    public void setP2pMode(int p2pMode) {
        this.p2pMode = p2pMode;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }


    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Flips the selection flag in place, so false becomes true; calling it twice restores the
     * starting value.
     */
    public void toggleCheck() {
        this.checked = !this.checked;
    }

    @Override
    public String toString() {
        // Mixes this class's fields with values from the P2PDevice getters (device id, status,
        // auto-connect, user); the battery, power, SD, time zone and Wi-Fi fields are left out.
        return "IlnkFriend{" +
                "p2pID=" + getDevId() +
                ", sit=" + sit +
                ", status=" + getStatus() +
                ", reConnTimes=" + reConnTimes +
                ", autConn=" + getAutoConn() +
                ", bCorD=" + bCorD +
                ", user=" + getUser() +
                ", sex=" + sex +
                ", disEnRcvGps=" + disEnRcvGps +
                ", p2pMode=" + p2pMode +
                ", bgPath='" + bgPath + '\'' +
                ", checked=" + checked +
                ", lastTime=" + lastTime +
                ", lastMsg='" + lastMsg + '\'' +
                '}';
    }

    protected IlnkFriend(Parcel in) {
        // Must come first, because writeToParcel lets the superclass write before this class, so
        // the superclass bytes sit at the front of the parcel.
        super(in);
        lastMsg = in.readString();
        bgPath = in.readString();
        // Booleans travel as single bytes written as 1 or 0, and any non-zero byte reads back as
        // true.
        checked = in.readByte() != 0;
        disEnRcvGps = in.readByte() != 0;
        lastTime = in.readLong();
        sit = in.readInt();
        bCorD = in.readInt();
        p2pMode = in.readInt();
        reConnTimes = in.readInt();
        sdTotal = in.readLong();
        isSdExist = in.readByte() != 0;
        timeZone = in.readInt();
        battery = in.readInt();
        powerSupply = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write below must keep the exact order of the reads in the Parcel constructor;
        // adding or moving a field on one side only shifts every later value, so an int would be
        // read where a long was written.
        super.writeToParcel(dest, flags);
        dest.writeString(lastMsg);
        dest.writeString(bgPath);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (disEnRcvGps ? 1 : 0));
        dest.writeLong(lastTime);
        dest.writeInt(sit);
        dest.writeInt(bCorD);
        dest.writeInt(p2pMode);
        dest.writeInt(reConnTimes);
        dest.writeLong(sdTotal);
        dest.writeByte((byte) (isSdExist ? 1 : 0));
        dest.writeInt(timeZone);
        dest.writeInt(battery);
        dest.writeInt(powerSupply);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android's Parcelable machinery uses this to rebuild objects; because it builds an
     * IlnkFriend, the subclass fields are read as well as the P2PDevice ones.
     */
    public static final Parcelable.Creator<IlnkFriend> CREATOR = new Parcelable.Creator<IlnkFriend>() {
        @Override
        public IlnkFriend createFromParcel(Parcel in) {
            return new IlnkFriend(in);
        }

        @Override
        public IlnkFriend[] newArray(int size) {
            return new IlnkFriend[size];
        }
    };
}
