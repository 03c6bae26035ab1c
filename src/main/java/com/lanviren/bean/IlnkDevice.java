/*
 * Extends P2PDevice with cloud, power, storage, network and UI-selection state for one device,
 * implements Chooseable, and parcels part of that state for Android. The superclass's parcel data
 * comes first, then this class's fields in a fixed sequence that the protected constructor reads
 * back in the same field order. cldSvr, cldType, cldTimeEnd, funcBmp, isFlag, wifidbm, sysMode and
 * alarmNmb are not parcelled and come back with constructor defaults. For Chooseable, the device
 * id serves as the name and no icon is offered.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanviren.utils.Chooseable;

public class IlnkDevice extends P2PDevice implements Chooseable{

    private String cldSvr = ""; //云服务器域名或者地址，如：cloud.example
    private int cldType; //云存储服务，0表示没有启动云存储服务
    private long cldTimeEnd; //云服务器到期时间戳

    private byte funcBmp; //设备提供的功能

    private boolean shareable; //是否能共享
    private int sit;  //1:内网  2:互联网
    private int bCorD;  //1:C/S模式  2:中继模式

    private String bgPath;

    /**
     * Selection flag flipped by toggleCheck and carried through parcels as a byte.
     */
    private boolean checked;

    private int battery; //电量

    private int powerSupply; //供电类型

    private boolean isFlag; //是否需要升级

    private int sdStatus; //SD卡状态
    private long sdTotal; //SD容量
    private int timeZone; //时区

    private int wifidbm; //信号强度

    private int reConnTimes;  //重连次数

    /**
     * Starts at 0 and is parcelled as a long, the last value in this class's parcel section.
     */
    private long lastTime; //上次用户登录的时间

    private int vMain;

    /**
     * Starts at 1 and is not written to a parcel, so an unparcelled device always has 1.
     */
    private int sysMode;

    private int alarmNmb; //推送开关

    /**
     * Defaults: sit, bCorD and timeZone start at -1, vMain and sysMode at 1, bgPath and cldSvr
     * empty, all other numbers 0 and flags false.
     */
    public IlnkDevice(){
        cldType = 0;
        cldTimeEnd = 0;

        funcBmp = 0;

        shareable = false;
        sit = -1;
        bCorD = -1;

        bgPath = "";

        checked = false;

        battery = 0;
        powerSupply = 0;

        isFlag = false;

        sdStatus = 0;
        sdTotal = 0;

        wifidbm = 0;

        reConnTimes = 0;

        lastTime = 0;

        vMain = 1;

        timeZone = -1;

        sysMode = 1;

        alarmNmb = 0;
    }

    /**
     * Calls super(in) first so P2PDevice consumes its part of the parcel before this class reads.
     * It sets the same defaults as the no-argument constructor, then the parcelled fields
     * overwrite them and the unparcelled ones keep their defaults.
     */
    protected IlnkDevice(Parcel in) {
        super(in);
        cldType = 0;
        cldTimeEnd = 0;

        funcBmp = 0;

        shareable = false;
        sit = -1;
        bCorD = -1;

        bgPath = "";

        checked = false;

        battery = 0;
        powerSupply = 0;

        isFlag = false;

        sdStatus = 0;
        sdTotal = 0;

        wifidbm = 0;

        reConnTimes = 0;

        lastTime = 0;

        vMain = 1;

        timeZone = -1;

        sysMode = 1;

        alarmNmb = 0;
        // Booleans arrive as bytes, and any nonzero byte reads as true, which matches the 1 or 0
        // written by writeToParcel.
        shareable = in.readByte() != 0;
        bgPath = in.readString();
        checked = in.readByte() != 0;
        sdTotal = in.readLong();
        sdStatus = in.readByte();
        timeZone = in.readInt();
        battery = in.readInt();
        powerSupply = in.readInt();
        sit = in.readInt();
        bCorD = in.readInt();
        reConnTimes = in.readInt();
        vMain = in.readInt();
        lastTime = in.readLong();
    }

    /**
     * Android uses this creator to rebuild IlnkDevice instances and arrays from a parcel.
     */
    public static final Creator<IlnkDevice> CREATOR = new Creator<IlnkDevice>() {
        @Override
        public IlnkDevice createFromParcel(Parcel in) {
            return new IlnkDevice(in);
        }

        @Override
        public IlnkDevice[] newArray(int size) {
            return new IlnkDevice[size];
        }
    };

    public String  getCldSvr(){
        return cldSvr;
    }

    /**
     * cldSvr is not parcelled, so a value set here is lost across a parcel round trip.
     */
    public void setCldSvr(String cldSvr){
        this.cldSvr = cldSvr;
    }

    public int getCldType(){
        return cldType;
    }

    public void setCldType(int cldType){
        this.cldType = cldType;
    }

    public long getCldTimeEnd(){
        return cldTimeEnd;
    }

    public void setCldTimeEnd(long cldTimeEnd){
        this.cldTimeEnd = cldTimeEnd;
    }

    public int getAlarmNmb() {
        return alarmNmb;
    }

    public void setAlarmNmb(int alarmNmb) {
        this.alarmNmb = alarmNmb;
    }

    public byte getFuncBmp() {
        return funcBmp;
    }

    public void setFuncBmp(byte funcBmp) {
        this.funcBmp = funcBmp;
    }

    public int getSysMode() {
        return sysMode;
    }

    public void setSysMode(int sysMode) {
        this.sysMode = sysMode;
    }

    public int getvMain() {
        return vMain;
    }

    public void setvMain(int vMain) {
        this.vMain = vMain;
    }

    public int getReConnTimes() {
        return reConnTimes;
    }

    public void setReConnTimes(int reConnTimes) {
        this.reConnTimes = reConnTimes;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getSit() {
        return sit;
    }

    public void setSit(int sit) {
        this.sit = sit;
    }

    public int getbCorD() {
        return bCorD;
    }

    public void setbCorD(int bCorD) {
        this.bCorD = bCorD;
    }

    public int getWifidbm() {
        return wifidbm;
    }

    public void setWifidbm(int wifidbm) {
        this.wifidbm = wifidbm;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public long getSdTotal() {
        return sdTotal;
    }

    public void setSdTotal(long sdTotal) {
        this.sdTotal = sdTotal;
    }

    public int getSdStatus() {
        return sdStatus;
    }

    public void setSdStatus(int sdStatus) {
        this.sdStatus = sdStatus;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean flag) {
        isFlag = flag;
    }

    public int getPowerSupply() {
        return powerSupply;
    }

    public void setPowerSupply(int powerSupply) {
        this.powerSupply = powerSupply;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public boolean isShareable() {
        return shareable;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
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
     * Flips the selection flag; calling it twice restores the original state.
     */
    public void toggleCheck(){
        checked = !checked;
    }

    /**
     * super.writeToParcel must run first so the parcel begins with P2PDevice's data, which
     * super(in) in the protected constructor reads first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeByte((byte) (shareable ? 1 : 0));
        dest.writeString(bgPath);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeLong(sdTotal);
        dest.writeInt(sdStatus);
        dest.writeInt(timeZone);
        dest.writeInt(battery);
        dest.writeInt(powerSupply);
        dest.writeInt(sit);
        dest.writeInt(bCorD);
        dest.writeInt(reConnTimes);
        dest.writeInt(vMain);
        dest.writeLong(lastTime);
    }

    /**
     * Shows the device id and sub-device id from the superclass plus every field of this class,
     * including the ones that are not parcelled.
     */
    @Override
    public String toString() {
        return "IlnkDevice{" +
                "did='" + getDevId() + '\'' +
                ",pid='" + getSubDevId() + '\'' +
                ",cldSvr='" + cldSvr + '\'' +
                ", cldType=" + cldType +
                ", cldTimeEnd=" + cldTimeEnd +
                ", funcBmp=" + funcBmp +
                ", status=" + getStatus() +
                ", shareable=" + shareable +
                ", sit=" + sit +
                ", bCorD=" + bCorD +
                ", bgPath='" + bgPath + '\'' +
                ", checked=" + checked +
                ", battery=" + battery +
                ", powerSupply=" + powerSupply +
                ", isFlag=" + isFlag +
                ", sdStatus=" + sdStatus +
                ", sdTotal=" + sdTotal +
                ", wifidbm=" + wifidbm +
                ", reConnTimes=" + reConnTimes +
                ", lastTime=" + lastTime +
                ", vMain=" + vMain +
                ", timeZone=" + timeZone +
                ", sysMode=" + sysMode +
                ", alarmNmb=" + alarmNmb +
                '}';
    }

    /**
     * The Chooseable name is the device id from P2PDevice, so two devices with the same id show
     * the same name.
     */
    @Override
    public String getName() {
        return getDevId();
    }

    /**
     * Returns 0 because no special objects such as file descriptors are flattened into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No icon is offered: the resource id is 0 and hasIcon returns false.
     */
    @Override
    public int getIconResid() {
        return 0;
    }

    @Override
    public boolean hasIcon() {
        return false;
    }

}
