/*
 * Gathers 24 device status values of int, long, byte and String type into one mutable bean that
 * crosses Android component boundaries as a Parcel. The Parcel constructor and writeToParcel
 * handle the fields in their declaration order, and CREATOR gives the framework a way to rebuild
 * beans from that stream. Without an equals override, two beans compare by identity.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DevStatusBean implements Parcelable {

    /**
     * These eight fields enter the Parcel as ints, one long and a string, ahead of every byte
     * field; their read order must stay identical to their write order.
     */
    private int swVer;
    private int batLevel;
    private int staSinal;
    private int timeZone;
    /**
     * recNmb, totalSize and usedSize are longs and use writeLong and readLong; changing one to int
     * on only one side would shift every value after it.
     */
    private long recNmb;
    private int sysUptime;
    private int powerSupply;
    private String devName;

    /**
     * Ten single-byte values, read and written as one contiguous block between devName and mac.
     */
    private byte sdStatus;
    private byte p2pStatus;
    private byte connType;
    private byte recEnableOnStart;
    private byte picEnableOnStart;
    private byte alarmEnable;
    private byte osdEnable;
    private byte irCut;

    private byte mode;
    private byte dhcp;

    /**
     * These strings stay null until set, because the no-arg constructor assigns nothing.
     */
    private String mac;
    private String ipAddr;
    private String netmask;

    private int picNmb;
    private long totalSize;
    private long usedSize;

    /**
     * Leaves all numbers at zero and all four strings null; writeToParcel accepts the nulls, and
     * the Parcel constructor reads them back as null.
     */
    public DevStatusBean() {
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public long getRecNmb() {
        return recNmb;
    }

    public void setRecNmb(long recNmb) {
        this.recNmb = recNmb;
    }

    public byte getPicEnableOnStart() {
        return picEnableOnStart;
    }

    public void setPicEnableOnStart(byte picEnableOnStart) {
        this.picEnableOnStart = picEnableOnStart;
    }

    public byte getAlarmEnable() {
        return alarmEnable;
    }

    public void setAlarmEnable(byte alarmEnable) {
        this.alarmEnable = alarmEnable;
    }

    public byte getOsdEnable() {
        return osdEnable;
    }

    public void setOsdEnable(byte osdEnable) {
        this.osdEnable = osdEnable;
    }

    public byte getIrCut() {
        return irCut;
    }

    public void setIrCut(byte irCut) {
        this.irCut = irCut;
    }

    public int getSwVer() {
        return swVer;
    }

    public void setSwVer(int swVer) {
        this.swVer = swVer;
    }

    public int getBatLevel() {
        return batLevel;
    }

    public void setBatLevel(int batLevel) {
        this.batLevel = batLevel;
    }

    public int getSysUptime() {
        return sysUptime;
    }

    public void setSysUptime(int sysUptime) {
        this.sysUptime = sysUptime;
    }

    public int getPowerSupply() {
        return powerSupply;
    }

    public void setPowerSupply(int powerSupply) {
        this.powerSupply = powerSupply;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public byte getSdStatus() {
        return sdStatus;
    }

    public void setSdStatus(byte sdStatus) {
        this.sdStatus = sdStatus;
    }

    public byte getP2pStatus() {
        return p2pStatus;
    }

    public void setP2pStatus(byte p2pStatus) {
        this.p2pStatus = p2pStatus;
    }

    public byte getConnType() {
        return connType;
    }

    public void setConnType(byte connType) {
        this.connType = connType;
    }

    public byte getRecEnableOnStart() {
        return recEnableOnStart;
    }

    public void setRecEnableOnStart(byte recEnableOnStart) {
        this.recEnableOnStart = recEnableOnStart;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getDhcp() {
        return dhcp;
    }

    public void setDhcp(byte dhcp) {
        this.dhcp = dhcp;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public int getPicNmb() {
        return picNmb;
    }

    public void setPicNmb(int picNmb) {
        this.picNmb = picNmb;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getUsedSize() {
        return usedSize;
    }

    public void setUsedSize(long usedSize) {
        this.usedSize = usedSize;
    }

    public int getStaSinal() {
        return staSinal;
    }

    public void setStaSinal(int staSinal) {
        this.staSinal = staSinal;
    }

    /**
     * Rebuilds the bean by reading in the sequence writeToParcel uses: four ints, a long, two
     * ints, a string, ten bytes, three strings, an int and two longs. Parcel values carry no field
     * names and are matched by position only, so a read or write out of sequence assigns data to
     * the wrong fields.
     */
    protected DevStatusBean(Parcel in) {
        swVer = in.readInt();
        batLevel = in.readInt();
        staSinal = in.readInt();
        timeZone = in.readInt();
        recNmb = in.readLong();
        sysUptime = in.readInt();
        powerSupply = in.readInt();
        devName = in.readString();
        sdStatus = in.readByte();
        p2pStatus = in.readByte();
        connType = in.readByte();
        recEnableOnStart = in.readByte();
        picEnableOnStart = in.readByte();
        alarmEnable = in.readByte();
        osdEnable = in.readByte();
        irCut = in.readByte();
        mode = in.readByte();
        dhcp = in.readByte();
        mac = in.readString();
        ipAddr = in.readString();
        netmask = in.readString();
        picNmb = in.readInt();
        totalSize = in.readLong();
        usedSize = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(swVer);
        dest.writeInt(batLevel);
        dest.writeInt(staSinal);
        dest.writeInt(timeZone);
        dest.writeLong(recNmb);
        dest.writeInt(sysUptime);
        dest.writeInt(powerSupply);
        dest.writeString(devName);
        dest.writeByte(sdStatus);
        dest.writeByte(p2pStatus);
        dest.writeByte(connType);
        dest.writeByte(recEnableOnStart);
        dest.writeByte(picEnableOnStart);
        dest.writeByte(alarmEnable);
        dest.writeByte(osdEnable);
        dest.writeByte(irCut);
        dest.writeByte(mode);
        dest.writeByte(dhcp);
        dest.writeString(mac);
        dest.writeString(ipAddr);
        dest.writeString(netmask);
        dest.writeInt(picNmb);
        dest.writeLong(totalSize);
        dest.writeLong(usedSize);
    }

    /**
     * Lets the framework create DevStatusBean instances from a Parcel and allocate typed arrays;
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<DevStatusBean> CREATOR = new Creator<DevStatusBean>() {
        @Override
        public DevStatusBean createFromParcel(Parcel in) {
            return new DevStatusBean(in);
        }

        @Override
        public DevStatusBean[] newArray(int size) {
            return new DevStatusBean[size];
        }
    };

    @Override
    public String toString() {
        return "DevStatusBean{" +
                "swVer=" + swVer +
                ", batLevel=" + batLevel +
                ", staSinal=" + staSinal +
                ", timeZone=" + timeZone +
                ", recNmb=" + recNmb +
                ", sysUptime=" + sysUptime +
                ", powerSupply=" + powerSupply +
                ", devName='" + devName + '\'' +
                ", sdStatus=" + sdStatus +
                ", p2pStatus=" + p2pStatus +
                ", connType=" + connType +
                ", recEnableOnStart=" + recEnableOnStart +
                ", picEnableOnStart=" + picEnableOnStart +
                ", pirLevel=" + alarmEnable +
                ", osdEnable=" + osdEnable +
                ", irCut=" + irCut +
                ", mode=" + mode +
                ", dhcp=" + dhcp +
                ", mac='" + mac + '\'' +
                ", ipAddr='" + ipAddr + '\'' +
                ", netmask='" + netmask + '\'' +
                ", picNmb=" + picNmb +
                ", totalSize=" + totalSize +
                ", usedSize=" + usedSize +
                '}';
    }
}
