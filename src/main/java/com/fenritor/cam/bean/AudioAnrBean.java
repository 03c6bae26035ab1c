/*
 * Carries four int settings for the ANR config held by AudioAiVqe, AudioAoVqe and AudioVqeSetBean
 * (type 1). Its accessors store and return each value unchanged, and toString lists all four.
 */
package com.fenritor.cam.bean;

public class AudioAnrBean {
    /**
     * All four are ints and none is range-checked or narrowed, so out-of-range values pass
     * straight through to whatever consumes the bean.
     */
    private int bUsrMode;
    private int s16NrIntensity;
    private int s16NoiseDbThr;
    private int s8SpProSwitch;

    public int getbUsrMode() {
        return bUsrMode;
    }

    public void setbUsrMode(int bUsrMode) {
        this.bUsrMode = bUsrMode;
    }

    public int getS16NrIntensity() {
        return s16NrIntensity;
    }

    public void setS16NrIntensity(int s16NrIntensity) {
        this.s16NrIntensity = s16NrIntensity;
    }

    public int getS16NoiseDbThr() {
        return s16NoiseDbThr;
    }

    public void setS16NoiseDbThr(int s16NoiseDbThr) {
        this.s16NoiseDbThr = s16NoiseDbThr;
    }

    public int getS8SpProSwitch() {
        return s8SpProSwitch;
    }

    public void setS8SpProSwitch(int s8SpProSwitch) {
        this.s8SpProSwitch = s8SpProSwitch;
    }

    @Override
    public String toString() {
        return "AudioAnrBean{" +
                "bUsrMode=" + bUsrMode +
                ", s16NrIntensity=" + s16NrIntensity +
                ", s16NoiseDbThr=" + s16NoiseDbThr +
                ", s8SpProSwitch=" + s8SpProSwitch +
                '}';
    }
}
