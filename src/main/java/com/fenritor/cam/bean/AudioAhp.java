package com.fenritor.cam.bean;

/**
 * High-pass filter settings; both values are stored as given, with no range check.
 */
public class AudioAhp {
    /*
    iHpf_bUsrMode:  0: Low frequency attenuation is invalid, 1:Low frequency attenuation is valid
    iHpf_enHpfFreq: high pass filter Cutoff frequency @48k Sample Configuration
     */
    private int iHpf_bUsrMode;
    private int iHpf_enHpfFreq;


    public int getiHpf_bUsrMode() {
        return iHpf_bUsrMode;
    }

    public void setiHpf_bUsrMode(int iHpf_bUsrMode) {
        this.iHpf_bUsrMode = iHpf_bUsrMode;
    }

    public int getiHpf_enHpfFreq() {
        return iHpf_enHpfFreq;
    }

    public void setiHpf_enHpfFreq(int iHpf_enHpfFreq) {
        this.iHpf_enHpfFreq = iHpf_enHpfFreq;
    }

    @Override
    public String toString() {
        return "AudioAhp{" +
                "iHpf_bUsrMode=" + iHpf_bUsrMode +
                ", iHpf_enHpfFreq=" + iHpf_enHpfFreq +
                '}';
    }
}
