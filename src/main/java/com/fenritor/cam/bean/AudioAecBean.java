/*
 * Mutable holder for echo cancellation parameters: int settings for mode, comfort noise, energy
 * levels, echo band limits and voice protection, plus two byte arrays of per-band values. Data
 * moves in and out only through getters and setters. Nothing validates ranges or array lengths,
 * and toString renders every field for logging.
 */
package com.fenritor.cam.bean;

import java.util.Arrays;

public class AudioAecBean {

    /**************AEC_PARS START *******************/
    private int bUsrMode;	 //0 - auto, 1 - use manual param
    /**
     * No defaults are set in this class: every int starts at 0 and both arrays at null until a
     * setter runs.
     */
    private int s8CngMode ;	//舒适噪声生成模块 0 - disable 1 - CNG mode 2 - AEC mode 3 - noisy mode
    private int s8NearAllPassEnergy;		//0,20:150,50  能量调整
    private int s8NearCleanSupEnergy;		//0,20:150,40

    private int s16DTHnlSortQTh;		//wideband对于的8 bands默认的能量control值为{5120(A),5120(A),5120(A),5120（C）,25600(C),30720(C),40960(C),81920}
    //narrow band根据复用情况使用的是前面的6个controls 默认值为{256(A),256(A),512(A),1536(C),4096(C),6144(C)}
    private int s16EchoBandLow;    //20:512  区间为[EchoBandLow,EchoBandHigh]的频带为高频，其他为低频
    private int s16EchoBandHigh;   //20:512
    private int s16EchoBandLow2;   //20:512   低频信号的频率 区间
    private int s16EchoBandHigh2;   //20:512

    /**
     * Band values in 0 to 100 fit a signed Java byte, whose maximum is 127, so storing them as
     * bytes loses nothing.
     */
    private byte[] s16ERLBand;    //[0:100][0:100][0:100][0:100][0:100][0:100][0:100][0:100] narrowBand只有前面是有值的,默认值为{5,3,10,10,9,50}

    private byte[] s16ERL;           //默认值为15,20,25,20

    private int s16VioceProtectFreqL;            //=== QUANTIZED INTO TIME RANGE [50:80]  音色调整
    private int s16VioceProtectFreqL1;
    /**************AEC_PARS END *******************/

    @Override
    public String toString() {
        // Arrays.toString prints the array contents, or "null" for an unset array, rather than the
        // array identity.
        return "AudioAecBean{" +
                "bUsrMode=" + bUsrMode +
                ", s8CngMode=" + s8CngMode +
                ", s8NearAllPassEnergy=" + s8NearAllPassEnergy +
                ", s8NearCleanSupEnergy=" + s8NearCleanSupEnergy +
                ", s16DTHnlSortQTh=" + s16DTHnlSortQTh +
                ", s16EchoBandLow=" + s16EchoBandLow +
                ", s16EchoBandHigh=" + s16EchoBandHigh +
                ", s16EchoBandLow2=" + s16EchoBandLow2 +
                ", s16EchoBandHigh2=" + s16EchoBandHigh2 +
                ", s16ERLBand=" + Arrays.toString(s16ERLBand) +
                ", s16ERL=" + Arrays.toString(s16ERL) +
                ", s16VioceProtectFreqL=" + s16VioceProtectFreqL +
                ", s16VioceProtectFreqL1=" + s16VioceProtectFreqL1 +
                '}';
    }

    public int getbUsrMode() {
        return bUsrMode;
    }

    public void setbUsrMode(int bUsrMode) {
        this.bUsrMode = bUsrMode;
    }

    public int getS8CngMode() {
        return s8CngMode;
    }

    public void setS8CngMode(int s8CngMode) {
        this.s8CngMode = s8CngMode;
    }

    public int getS8NearAllPassEnergy() {
        return s8NearAllPassEnergy;
    }

    public void setS8NearAllPassEnergy(int s8NearAllPassEnergy) {
        this.s8NearAllPassEnergy = s8NearAllPassEnergy;
    }

    public int getS8NearCleanSupEnergy() {
        return s8NearCleanSupEnergy;
    }

    public void setS8NearCleanSupEnergy(int s8NearCleanSupEnergy) {
        this.s8NearCleanSupEnergy = s8NearCleanSupEnergy;
    }

    public int getS16DTHnlSortQTh() {
        return s16DTHnlSortQTh;
    }

    public void setS16DTHnlSortQTh(int s16DTHnlSortQTh) {
        this.s16DTHnlSortQTh = s16DTHnlSortQTh;
    }

    public int getS16EchoBandLow() {
        return s16EchoBandLow;
    }

    public void setS16EchoBandLow(int s16EchoBandLow) {
        this.s16EchoBandLow = s16EchoBandLow;
    }

    public int getS16EchoBandHigh() {
        return s16EchoBandHigh;
    }

    public void setS16EchoBandHigh(int s16EchoBandHigh) {
        this.s16EchoBandHigh = s16EchoBandHigh;
    }

    public int getS16EchoBandLow2() {
        return s16EchoBandLow2;
    }

    public void setS16EchoBandLow2(int s16EchoBandLow2) {
        this.s16EchoBandLow2 = s16EchoBandLow2;
    }

    public int getS16EchoBandHigh2() {
        return s16EchoBandHigh2;
    }

    public void setS16EchoBandHigh2(int s16EchoBandHigh2) {
        this.s16EchoBandHigh2 = s16EchoBandHigh2;
    }

    /**
     * Returns the stored array itself, not a copy, so writes made by the caller change this bean.
     */
    public byte[] getS16ERLBand() {
        return s16ERLBand;
    }

    /**
     * Keeps the caller's array by reference, so later changes to it show through this bean.
     */
    public void setS16ERLBand(byte[] s16ERLBand) {
        this.s16ERLBand = s16ERLBand;
    }

    /**
     * Shares the array in the same way as getS16ERLBand: the live array is returned.
     */
    public byte[] getS16ERL() {
        return s16ERL;
    }

    /**
     * Stores the array by reference, like setS16ERLBand.
     */
    public void setS16ERL(byte[] s16ERL) {
        this.s16ERL = s16ERL;
    }

    public int getS16VioceProtectFreqL() {
        return s16VioceProtectFreqL;
    }

    public void setS16VioceProtectFreqL(int s16VioceProtectFreqL) {
        this.s16VioceProtectFreqL = s16VioceProtectFreqL;
    }

    public int getS16VioceProtectFreqL1() {
        return s16VioceProtectFreqL1;
    }

    public void setS16VioceProtectFreqL1(int s16VioceProtectFreqL1) {
        this.s16VioceProtectFreqL1 = s16VioceProtectFreqL1;
    }
}
