/*
 * Holds a smaller VQE settings bean than AudioAiVqe, with four b...Open int fields and the same
 * work sample rate, frame sample and work state fields. It has three nested configs, for HPF, ANR
 * and AGC, and no AEC, RNR or HDR fields. Setters store values as given without validation. The
 * flags are independent of the nested objects, so a flag may be set while its config stays null.
 */
package com.fenritor.cam.bean;

public class AudioAoVqe {
    /**
     * Plain ints rather than booleans; any int is stored and returned unchanged.
     */
    private int bHpfOpen;
    private int bAnrOpen;
    private int bAgcOpen;
    private int bEqOpen;

    /**
     * Unchecked ints; nothing here relates them to each other or to the nested configs.
     */
    private int s32WorkSampleRate;
    private int s32FrameSample;
    private int enWorkstate;

    /**
     * Left null until set. toString below prints any that are absent as null.
     */
    AudioAhp stHpfCfg;
    /**
     * Package-private, so same-package code can assign these directly, bypassing the setters.
     */
    AudioAnrBean stAnrCfg;
    AudioAgcBean stAgcCfg;

    public int getbHpfOpen() {
        return bHpfOpen;
    }

    public void setbHpfOpen(int bHpfOpen) {
        this.bHpfOpen = bHpfOpen;
    }

    public int getbAnrOpen() {
        return bAnrOpen;
    }

    public void setbAnrOpen(int bAnrOpen) {
        this.bAnrOpen = bAnrOpen;
    }

    public int getbAgcOpen() {
        return bAgcOpen;
    }

    public void setbAgcOpen(int bAgcOpen) {
        this.bAgcOpen = bAgcOpen;
    }

    public int getbEqOpen() {
        return bEqOpen;
    }

    public void setbEqOpen(int bEqOpen) {
        this.bEqOpen = bEqOpen;
    }

    public int getS32WorkSampleRate() {
        return s32WorkSampleRate;
    }

    public void setS32WorkSampleRate(int s32WorkSampleRate) {
        this.s32WorkSampleRate = s32WorkSampleRate;
    }

    public int getS32FrameSample() {
        return s32FrameSample;
    }

    public void setS32FrameSample(int s32FrameSample) {
        this.s32FrameSample = s32FrameSample;
    }

    public int getEnWorkstate() {
        return enWorkstate;
    }

    public void setEnWorkstate(int enWorkstate) {
        this.enWorkstate = enWorkstate;
    }

    public AudioAhp getStHpfCfg() {
        return stHpfCfg;
    }

    public void setStHpfCfg(AudioAhp stHpfCfg) {
        this.stHpfCfg = stHpfCfg;
    }

    public AudioAnrBean getStAnrCfg() {
        return stAnrCfg;
    }

    public void setStAnrCfg(AudioAnrBean stAnrCfg) {
        this.stAnrCfg = stAnrCfg;
    }

    public AudioAgcBean getStAgcCfg() {
        return stAgcCfg;
    }

    public void setStAgcCfg(AudioAgcBean stAgcCfg) {
        this.stAgcCfg = stAgcCfg;
    }


    @Override
    public String toString() {
        // An HPF, ANR or AGC config that is still null prints as null.
        return "AudioAoVqe{" +
                "bHpfOpen=" + bHpfOpen +
                ", bAnrOpen=" + bAnrOpen +
                ", bAgcOpen=" + bAgcOpen +
                ", bEqOpen=" + bEqOpen +
                ", s32WorkSampleRate=" + s32WorkSampleRate +
                ", s32FrameSample=" + s32FrameSample +
                ", enWorkstate=" + enWorkstate +
                ", stHpfCfg=" + getStHpfCfg() +
                ", stAnrCfg=" + getStAnrCfg() +
                ", stAgcCfg=" + getStAgcCfg() +
                '}';
    }
}
