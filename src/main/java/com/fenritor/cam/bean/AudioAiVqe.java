/*
 * Holds one set of audio VQE settings as a plain mutable bean: seven b...Open int fields, a work
 * sample rate, a frame sample count, a work state and four nested config objects. Every setter
 * stores its argument as given, with no range check. A flag is not linked to its config object, so
 * setting bAecOpen does not create stAecCfg. toString prints the scalars, then each nested
 * config's own toString. Compared with AudioAoVqe, it adds the AEC, RNR and HDR switches and the
 * AEC config.
 */
package com.fenritor.cam.bean;

public class AudioAiVqe {

    /**
     * Each b...Open field is a plain int rather than a boolean, so any value, not just 0 or 1, is
     * stored and read back unchanged.
     */
    private int bHpfOpen;
    private int bAecOpen;
    private int bAnrOpen;
    private int bRnrOpen;
    private int bAgcOpen;
    private int bEqOpen;
    private int bHdrOpen;

    /**
     * Stored unchecked; nothing here ties these three values to the nested configs or to each
     * other.
     */
    private int s32WorkSampleRate;
    private int s32FrameSample;
    private int enWorkstate;

    /**
     * Package-private and null until set, so code in the same package can read or replace them
     * without the accessors. Only HPF, AEC, ANR and AGC have a config object; bRnrOpen, bEqOpen
     * and bHdrOpen have none.
     */
    AudioAhp stHpfCfg;
    AudioAecBean stAecCfg;
    AudioAnrBean stAnrCfg;
    AudioAgcBean stAgcCfg;

    public int getbHpfOpen() {
        return bHpfOpen;
    }

    public void setbHpfOpen(int bHpfOpen) {
        this.bHpfOpen = bHpfOpen;
    }

    public int getbAecOpen() {
        return bAecOpen;
    }

    public void setbAecOpen(int bAecOpen) {
        this.bAecOpen = bAecOpen;
    }

    public int getbAnrOpen() {
        return bAnrOpen;
    }

    public void setbAnrOpen(int bAnrOpen) {
        this.bAnrOpen = bAnrOpen;
    }

    public int getbRnrOpen() {
        return bRnrOpen;
    }

    public void setbRnrOpen(int bRnrOpen) {
        this.bRnrOpen = bRnrOpen;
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

    public int getbHdrOpen() {
        return bHdrOpen;
    }

    public void setbHdrOpen(int bHdrOpen) {
        this.bHdrOpen = bHdrOpen;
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

    public AudioAecBean getStAecCfg() {
        return stAecCfg;
    }

    public void setStAecCfg(AudioAecBean stAecCfg) {
        this.stAecCfg = stAecCfg;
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
        // Includes every sub-config; any of the four that has not been set is shown as null.
        return "AudioAiVqe{" +
                "bHpfOpen=" + bHpfOpen +
                ", bAecOpen=" + bAecOpen +
                ", bAnrOpen=" + bAnrOpen +
                ", bRnrOpen=" + bRnrOpen +
                ", bAgcOpen=" + bAgcOpen +
                ", bEqOpen=" + bEqOpen +
                ", bHdrOpen=" + bHdrOpen +
                ", s32WorkSampleRate=" + s32WorkSampleRate +
                ", s32FrameSample=" + s32FrameSample +
                ", enWorkstate=" + enWorkstate +
                ", stHpfCfg=" + getStHpfCfg() +
                ", stAecCfg=" + getStAecCfg() +
                ", stAnrCfg=" + getStAnrCfg() +
                ", stAgcCfg=" + getStAgcCfg() +
                '}';
    }
}
