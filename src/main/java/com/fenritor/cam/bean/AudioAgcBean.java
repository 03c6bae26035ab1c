package com.fenritor.cam.bean;

/**
 * Automatic gain control (AGC) parameters; the setters do not clamp anything, so the ranges in the
 * field comments are for callers to keep.
 */
public class AudioAgcBean {

    private int bUsrMode; //0 - auto, 1 - use manual param
    private int s8TargetLevel; //1 ~ 24db  desired level below digital 0 (unused in auto, keep to 12 for example)
    private int s8NoiseFloor;    //noise level threshold in db, sound under this threshold do not be adjusted
    private int s8MaxGain;       //1 ~ 18 db   0 好像没有信号，反过来增益越大
    private int s8AdjustSpeed;   //1 ~ 31 higher value, quicker adjust speed
    private int s8ImproveSNR;    //0 ~ 24  max noise attenuation, db 越大衰减越明显，反过来越小
    /**
     * The bit layout in the comment below describes the value stored in this field; only bits 1
     * and 0 select the filter frequency.
     */
    private int s8UseHighPassFilt;// 0 - disable high-pass filter ,1 - enable high-pass filter
    /* bit7 - bit5 reserved
       bit[1:0] hpf frequency
       0 - 80hz
        1 - 120hz
        2 - 180hz
        3 - 240 hz
    */
    private int s8OutputMode;    //输出模式  0 原模式 1 输出+NOISE模式
    private int s16NoiseSupSwitch;     //0 - off 1 - on;  噪音抑制开关

    public int getbUsrMode() {
        return bUsrMode;
    }

    public void setbUsrMode(int bUsrMode) {
        this.bUsrMode = bUsrMode;
    }

    public int getS8TargetLevel() {
        return s8TargetLevel;
    }

    public void setS8TargetLevel(int s8TargetLevel) {
        this.s8TargetLevel = s8TargetLevel;
    }

    public int getS8NoiseFloor() {
        return s8NoiseFloor;
    }

    public void setS8NoiseFloor(int s8NoiseFloor) {
        this.s8NoiseFloor = s8NoiseFloor;
    }

    public int getS8MaxGain() {
        return s8MaxGain;
    }

    public void setS8MaxGain(int s8MaxGain) {
        this.s8MaxGain = s8MaxGain;
    }

    public int getS8AdjustSpeed() {
        return s8AdjustSpeed;
    }

    public void setS8AdjustSpeed(int s8AdjustSpeed) {
        this.s8AdjustSpeed = s8AdjustSpeed;
    }

    public int getS8ImproveSNR() {
        return s8ImproveSNR;
    }

    public void setS8ImproveSNR(int s8ImproveSNR) {
        this.s8ImproveSNR = s8ImproveSNR;
    }

    public int getS8UseHighPassFilt() {
        return s8UseHighPassFilt;
    }

    public void setS8UseHighPassFilt(int s8UseHighPassFilt) {
        this.s8UseHighPassFilt = s8UseHighPassFilt;
    }

    public int getS8OutputMode() {
        return s8OutputMode;
    }

    public void setS8OutputMode(int s8OutputMode) {
        this.s8OutputMode = s8OutputMode;
    }

    public int getS16NoiseSupSwitch() {
        return s16NoiseSupSwitch;
    }

    public void setS16NoiseSupSwitch(int s16NoiseSupSwitch) {
        this.s16NoiseSupSwitch = s16NoiseSupSwitch;
    }

    @Override
    public String toString() {
        return "AudioAgcBean{" +
                "bUsrMode=" + bUsrMode +
                ", s8TargetLevel=" + s8TargetLevel +
                ", s8NoiseFloor=" + s8NoiseFloor +
                ", s8MaxGain=" + s8MaxGain +
                ", s8AdjustSpeed=" + s8AdjustSpeed +
                ", s8ImproveSNR=" + s8ImproveSNR +
                ", s8UseHighPassFilt=" + s8UseHighPassFilt +
                ", s8OutputMode=" + s8OutputMode +
                ", s16NoiseSupSwitch=" + s16NoiseSupSwitch +
                '}';
    }
}
