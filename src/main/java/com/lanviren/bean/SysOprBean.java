/*
 * Holds one device's operating settings as plain int codes, with defaults set by the field
 * initializers. The codes cover timed sleep and wake-up schedules, photo and video recording,
 * streaming, and display scaling. The bean crosses Android component boundaries as a Parcelable:
 * writeToParcel emits its 32 ints in a fixed order and the Parcel constructor reads them back in
 * that same order, so the two lists must always change together. clone makes a field-by-field copy
 * and equals compares every field, so a clone equals its source until a setter changes a value.
 * Boolean helpers near the end translate the timed-sleep, recording-enable and picture-size codes
 * to and from true/false flags.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SysOprBean implements Cloneable, Parcelable {

    /**
     * wakeupFixMin and wakeupFixSec come first in the parcel order, so the first two readInt calls
     * in the Parcel constructor fill them, and they default to 0 like most fields.
     */
    int wakeupFixMin=0;
    int wakeupFixSec=0;
    /******省电相关*********/
    int timedSleepEnable = 0;//0 关闭 1 开启相对时间休眠 2 开启绝对时间休眠
    int timedWakeUpEnable = 0;//0 关闭 1 开启相对时间唤醒 2 开启绝对时间唤醒
    int sleepRegularity = 0;//0不定期 1每天 2每周1 3每周2 4每周3 5每周4 6每周5 7每周6 8每周日
    /**
     * The hour, minute and second fields, here and for wake-up below, are stored without range
     * checks; their setters accept any int.
     */
    int sleepHour = 0;
    int sleepMinute = 0;
    int sleepSecond = 0;
    int wakeupRegularity = 0;//0不定期 1每天 2每周1 3每周2 4每周3 5每周4 6每周5 7每周6 8每周日
    int wakeupHour = 0;
    int wakeupMinute = 0;
    int wakeupSecond = 0;
    /******拍照录像相关*********/
    int rcdPicEnable = 0;//拍照使能 0 --- 关闭 1 ---- 开启
    /**
     * The photo high-picture helpers read and write this field, treating 0 as high and any other
     * value as low.
     */
    int rcdPicSize = 0;//0 --- 大  1 --- 小
    int rcdPicInterval = 0;//间隔拍照 0 --- 关闭 1 --- 3s 2 --- 5s 3 --- 10s 4 --- 30s 5 --- 1min
    int rcdPicEvent = 0;//拍照事件0 --- 普通拍照 1 --- 移动拍照 2 --- 音频拍照
    /**
     * setVideoCheck also writes this field, and it stores only 0 or 1, while isVideoChecked treats
     * any non-zero value as on.
     */
    int rcdAvEnable = 0;//录像使能 0 --- 关闭 1 ---- 开启
    int rcdAvSize = 0;//0 --- 大  1 --- 小
    int rcdAvTime = 0;//0 --- 10s  1 --- 20s  2 --- 30s
    int rcdAvEvent = 0;//0 --- 普通录像 1 --- 移动录像 2 --- 音频录像
    int pushEnable = 0;//推流使能 0 --- 关闭 1 ---- 开启
    int pirLevel = 0;//0 --- 低  1 --- 中 2 --- 高  如果摄像头不支持pir则值默认为 0
    int language = 0;//设备语言 0 --- 中文  1 --- 英文
    int vidScale = 0;//视频缩放 0 --- 不缩放  1 --- 缩放
    int sleepEnable = 0;//定时休眠
    int wakeupEnable = 0;//定时唤醒
    int apSleepEnable = 0;//wifi SIM休眠或唤醒
    /**
     * Defaults to 1 rather than 0, the low end of its commented 1-60 range; setWaitConnTime does
     * not clamp, so 0 or 61 is stored as given.
     */
    int waitConnTime = 1;//等待连接时间 1 - 60 s
    int pushInterval = 0;//推流间隔 0 --- 连续推流  1 --- 1s  2 --- 2s  3 --- 5s 4 --- 10s  5 --- 30s 6 --- 1min
    /**
     * The class treats this as one opaque int: no helper tests its bits, and it is copied,
     * parceled and compared whole.
     */
    int mcuFun = 0;//初始值为 0  只支持 云台 0x01 ， 支持 马达+LED  0xC0， 都支持	0xC1
    /*************lcd推流大小相关**********/
    int vidScaleCX =50;
    int vidScaleCY =50;

    public int getVidScaleCX() {
        return vidScaleCX;
    }

    public void setVidScaleCX(int vidScaleCX) {
        this.vidScaleCX = vidScaleCX;
    }

    public int getVidScaleCY() {
        return vidScaleCY;
    }

    public void setVidScaleCY(int vidScaleCY) {
        this.vidScaleCY = vidScaleCY;
    }

    public int getPushInterval() {
        return pushInterval;
    }

    public void setPushInterval(int pushInterval) {
        this.pushInterval = pushInterval;
    }

    public int getMcuFun() {
        return mcuFun;
    }

    public void setMcuFun(int mcuFun) {
        this.mcuFun = mcuFun;
    }

    public int getWaitConnTime() {
        return waitConnTime;
    }

    public void setWaitConnTime(int waitConnTime) {
        this.waitConnTime = waitConnTime;
    }

    public int getSleepEnable() {
        return sleepEnable;
    }

    public void setSleepEnable(int sleepEnable) {
        this.sleepEnable = sleepEnable;
    }

    public int getWakeupEnable() {
        return wakeupEnable;
    }

    public void setWakeupEnable(int wakeupEnable) {
        this.wakeupEnable = wakeupEnable;
    }

    public int getApSleepEnable() {
        return apSleepEnable;
    }

    public void setApSleepEnable(int apSleepEnable) {
        this.apSleepEnable = apSleepEnable;
    }

    public int getWakeupFixMin() {
        return wakeupFixMin;
    }

    public void setWakeupFixMin(int wakeupFixMin) {
        this.wakeupFixMin = wakeupFixMin;
    }

    public int getWakeupFixSec() {
        return wakeupFixSec;
    }

    public void setWakeupFixSec(int wakeupFixSec) {
        this.wakeupFixSec = wakeupFixSec;
    }

    public int getTimedSleepEnable() {
        return timedSleepEnable;
    }

    public void setTimedSleepEnable(int timedSleepEnable) {
        this.timedSleepEnable = timedSleepEnable;
    }

    public int getTimedWakeUpEnable() {
        return timedWakeUpEnable;
    }

    public void setTimedWakeUpEnable(int timedWakeUpEnable) {
        this.timedWakeUpEnable = timedWakeUpEnable;
    }

    public int getSleepRegularity() {
        return sleepRegularity;
    }

    public void setSleepRegularity(int sleepRegularity) {
        this.sleepRegularity = sleepRegularity;
    }

    public int getSleepHour() {
        return sleepHour;
    }

    public void setSleepHour(int sleepHour) {
        this.sleepHour = sleepHour;
    }

    public int getSleepMinute() {
        return sleepMinute;
    }

    public void setSleepMinute(int sleepMinute) {
        this.sleepMinute = sleepMinute;
    }

    public int getSleepSecond() {
        return sleepSecond;
    }

    public void setSleepSecond(int sleepSecond) {
        this.sleepSecond = sleepSecond;
    }

    public int getWakeupRegularity() {
        return wakeupRegularity;
    }

    public void setWakeupRegularity(int wakeupRegularity) {
        this.wakeupRegularity = wakeupRegularity;
    }

    public int getWakeupHour() {
        return wakeupHour;
    }

    public void setWakeupHour(int wakeupHour) {
        this.wakeupHour = wakeupHour;
    }

    public int getWakeupMinute() {
        return wakeupMinute;
    }

    public void setWakeupMinute(int wakeupMinute) {
        this.wakeupMinute = wakeupMinute;
    }

    public int getWakeupSecond() {
        return wakeupSecond;
    }

    public void setWakeupSecond(int wakeupSecond) {
        this.wakeupSecond = wakeupSecond;
    }

    public int getRcdPicEnable() {
        return rcdPicEnable;
    }

    public void setRcdPicEnable(int rcdPicEnable) {
        this.rcdPicEnable = rcdPicEnable;
    }

    public int getRcdPicSize() {
        return rcdPicSize;
    }

    public void setRcdPicSize(int rcdPicSize) {
        this.rcdPicSize = rcdPicSize;
    }

    public int getRcdPicInterval() {
        return rcdPicInterval;
    }

    public void setRcdPicInterval(int rcdPicInterval) {
        this.rcdPicInterval = rcdPicInterval;
    }

    public int getRcdPicEvent() {
        return rcdPicEvent;
    }

    public void setRcdPicEvent(int rcdPicEvent) {
        this.rcdPicEvent = rcdPicEvent;
    }

    public int getRcdAvEnable() {
        return rcdAvEnable;
    }

    public void setRcdAvEnable(int rcdAvEnable) {
        this.rcdAvEnable = rcdAvEnable;
    }

    public int getRcdAvSize() {
        return rcdAvSize;
    }

    public void setRcdAvSize(int rcdAvSize) {
        this.rcdAvSize = rcdAvSize;
    }

    public int getRcdAvTime() {
        return rcdAvTime;
    }

    public void setRcdAvTime(int rcdAvTime) {
        this.rcdAvTime = rcdAvTime;
    }

    public int getRcdAvEvent() {
        return rcdAvEvent;
    }

    public void setRcdAvEvent(int rcdAvEvent) {
        this.rcdAvEvent = rcdAvEvent;
    }

    public int getPushEnable() {
        return pushEnable;
    }

    public void setPushEnable(int pushEnable) {
        this.pushEnable = pushEnable;
    }

    public int getPirLevel() {
        return pirLevel;
    }

    public void setPirLevel(int pirLevel) {
        this.pirLevel = pirLevel;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getVidScale() {
        return vidScale;
    }

    public void setVidScale(int vidScale) {
        this.vidScale = vidScale;
    }

    @Override
    public Object clone() {
        SysOprBean oprBean = null;
        try {
            oprBean = (SysOprBean)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return oprBean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SysOprBean oprBean = (SysOprBean) o;

        // Each check returns false at the first field that differs, e.g. two beans that differ
        // only in sleepHour stop at that line.
        if (wakeupFixMin != oprBean.wakeupFixMin) return false;
        if (wakeupFixSec != oprBean.wakeupFixSec) return false;
        if (timedSleepEnable != oprBean.timedSleepEnable) return false;
        if (timedWakeUpEnable != oprBean.timedWakeUpEnable) return false;
        if (sleepRegularity != oprBean.sleepRegularity) return false;
        if (sleepHour != oprBean.sleepHour) return false;
        if (sleepMinute != oprBean.sleepMinute) return false;
        if (sleepSecond != oprBean.sleepSecond) return false;
        if (wakeupRegularity != oprBean.wakeupRegularity) return false;
        if (wakeupHour != oprBean.wakeupHour) return false;
        if (wakeupMinute != oprBean.wakeupMinute) return false;
        if (wakeupSecond != oprBean.wakeupSecond) return false;
        if (rcdPicEnable != oprBean.rcdPicEnable) return false;
        if (rcdPicSize != oprBean.rcdPicSize) return false;
        if (rcdPicInterval != oprBean.rcdPicInterval) return false;
        if (rcdPicEvent != oprBean.rcdPicEvent) return false;
        if (rcdAvEnable != oprBean.rcdAvEnable) return false;
        if (rcdAvSize != oprBean.rcdAvSize) return false;
        if (rcdAvTime != oprBean.rcdAvTime) return false;
        if (rcdAvEvent != oprBean.rcdAvEvent) return false;
        if (pushEnable != oprBean.pushEnable) return false;
        if (pirLevel != oprBean.pirLevel) return false;
        if (language != oprBean.language) return false;
        if (apSleepEnable != oprBean.apSleepEnable) return false;
        if (sleepEnable != oprBean.sleepEnable) return false;
        if (wakeupEnable != oprBean.wakeupEnable) return false;
        if (waitConnTime != oprBean.waitConnTime) return false;
        if (mcuFun != oprBean.mcuFun) return false;
        if (pushInterval != oprBean.pushInterval) return false;
        if (vidScaleCX != oprBean.vidScaleCX) return false;
        if (vidScaleCY != oprBean.vidScaleCY) return false;

        // vidScale is the one field left out of the checks above, so this comparison settles the
        // result once every other field has matched.
        return vidScale == oprBean.vidScale;
    }

    /**
     * The three isRun checks split timedSleepEnable by its codes 0, 1 and 2. Any other value,
     * which setTimedSleepEnable does not reject, makes all three return false.
     */
    public boolean isRunAlways() {
        return timedSleepEnable == 0;
    }

    public boolean isRunContDwon() {
        return timedSleepEnable == 1;
    }

    public boolean isRunSchedule() {
        return timedSleepEnable == 2;
    }

    /**
     * Any non-zero rcdAvEnable counts as checked, e.g. a stored 2 reads as true and becomes 1
     * after setVideoCheck(true).
     */
    public boolean isVideoChecked(){
        return rcdAvEnable != 0;
    }
    public void setVideoCheck(boolean check){
        rcdAvEnable = check?1:0;
    }

    /**
     * Code 0 is the high picture; setVideoHighPic(false) writes 1, and any other stored value also
     * reads as not high.
     */
    public boolean isVideoHighPic(){
        return rcdAvSize == 0;
    }

    public void setVideoHighPic(boolean isHighPic){
        rcdAvSize = isHighPic?0:1;
    }

    /**
     * As with video, any non-zero rcdPicEnable reads as checked, but setPhotoCheck writes only 0
     * or 1.
     */
    public boolean isPhotoChecked(){
        return rcdPicEnable != 0;
    }
    public void setPhotoCheck(boolean check){
        rcdPicEnable = check?1:0;
    }

    /**
     * rcdPicSize 0 means high here; setPhotoHighPic(true) stores 0 and setPhotoHighPic(false)
     * stores 1.
     */
    public boolean isPhotoHighPic(){
        return rcdPicSize == 0;
    }

    public void setPhotoHighPic(boolean isHighPic){
        rcdPicSize = isHighPic?0:1;
    }

    /**
     * Android looks up a Parcelable's static field by the name CREATOR to rebuild instances, so
     * this field must keep its name. newArray only allocates, and every slot of the returned array
     * starts as null.
     */
    public static final Creator<SysOprBean> CREATOR = new Creator<SysOprBean>() {
        @Override
        public SysOprBean createFromParcel(Parcel in) {
            return new SysOprBean(in);
        }

        @Override
        public SysOprBean[] newArray(int size) {
            return new SysOprBean[size];
        }
    };

    /**
     * Leaves every field at its initializer: 0, except waitConnTime at 1 and the two scale values
     * at 50.
     */
    public SysOprBean() {
    }

    /**
     * Reads the ints in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a line here without the same change there shifts
     * every later value into the wrong field; e.g. swapping the first two reads would put
     * wakeupFixSec into wakeupFixMin.
     */
    protected SysOprBean(Parcel in) {
        wakeupFixMin = in.readInt();
        wakeupFixSec = in.readInt();
        timedSleepEnable = in.readInt();
        timedWakeUpEnable = in.readInt();
        sleepRegularity = in.readInt();
        sleepHour = in.readInt();
        sleepMinute = in.readInt();
        sleepSecond = in.readInt();
        wakeupRegularity = in.readInt();
        wakeupHour = in.readInt();
        wakeupMinute = in.readInt();
        wakeupSecond = in.readInt();
        rcdPicEnable = in.readInt();
        rcdPicSize = in.readInt();
        rcdPicInterval = in.readInt();
        rcdPicEvent = in.readInt();
        rcdAvEnable = in.readInt();
        rcdAvSize = in.readInt();
        rcdAvTime = in.readInt();
        rcdAvEvent = in.readInt();
        pushEnable = in.readInt();
        pirLevel = in.readInt();
        language = in.readInt();
        vidScale = in.readInt();
        sleepEnable = in.readInt();
        wakeupEnable = in.readInt();
        apSleepEnable = in.readInt();
        waitConnTime = in.readInt();
        mcuFun = in.readInt();
        pushInterval = in.readInt();
        vidScaleCX = in.readInt();
        vidScaleCY = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not consulted. This order of 32 writes is the layout the Parcel constructor
        // depends on.
        dest.writeInt(wakeupFixMin);
        dest.writeInt(wakeupFixSec);
        dest.writeInt(timedSleepEnable);
        dest.writeInt(timedWakeUpEnable);
        dest.writeInt(sleepRegularity);
        dest.writeInt(sleepHour);
        dest.writeInt(sleepMinute);
        dest.writeInt(sleepSecond);
        dest.writeInt(wakeupRegularity);
        dest.writeInt(wakeupHour);
        dest.writeInt(wakeupMinute);
        dest.writeInt(wakeupSecond);
        dest.writeInt(rcdPicEnable);
        dest.writeInt(rcdPicSize);
        dest.writeInt(rcdPicInterval);
        dest.writeInt(rcdPicEvent);
        dest.writeInt(rcdAvEnable);
        dest.writeInt(rcdAvSize);
        dest.writeInt(rcdAvTime);
        dest.writeInt(rcdAvEvent);
        dest.writeInt(pushEnable);
        dest.writeInt(pirLevel);
        dest.writeInt(language);
        dest.writeInt(vidScale);
        dest.writeInt(sleepEnable);
        dest.writeInt(wakeupEnable);
        dest.writeInt(apSleepEnable);
        dest.writeInt(waitConnTime);
        dest.writeInt(mcuFun);
        dest.writeInt(pushInterval);
        dest.writeInt(vidScaleCX);
        dest.writeInt(vidScaleCY);
    }

    @Override
    public String toString() {
        return "SysOprBean{" +
                "wakeupFixMin=" + wakeupFixMin +
                ", wakeupFixSec=" + wakeupFixSec +
                ", timedSleepEnable=" + timedSleepEnable +
                ", timedWakeUpEnable=" + timedWakeUpEnable +
                ", sleepRegularity=" + sleepRegularity +
                ", sleepHour=" + sleepHour +
                ", sleepMinute=" + sleepMinute +
                ", sleepSecond=" + sleepSecond +
                ", wakeupRegularity=" + wakeupRegularity +
                ", wakeupHour=" + wakeupHour +
                ", wakeupMinute=" + wakeupMinute +
                ", wakeupSecond=" + wakeupSecond +
                ", rcdPicEnable=" + rcdPicEnable +
                ", rcdPicSize=" + rcdPicSize +
                ", rcdPicInterval=" + rcdPicInterval +
                ", rcdPicEvent=" + rcdPicEvent +
                ", rcdAvEnable=" + rcdAvEnable +
                ", rcdAvSize=" + rcdAvSize +
                ", rcdAvTime=" + rcdAvTime +
                ", rcdAvEvent=" + rcdAvEvent +
                ", pushEnable=" + pushEnable +
                ", pirLevel=" + pirLevel +
                ", language=" + language +
                ", vidScale=" + vidScale +
                ", sleepEnable=" + sleepEnable +
                ", wakeupEnable=" + wakeupEnable +
                ", apSleepEnable=" + apSleepEnable +
                ", waitConnTime=" + waitConnTime +
                ", pushInterval=" + pushInterval +
                ", mcuFun=" + mcuFun +
                ", vidScaleCX=" + vidScaleCX +
                ", vidScaleCY=" + vidScaleCY +
                '}';
    }
}
