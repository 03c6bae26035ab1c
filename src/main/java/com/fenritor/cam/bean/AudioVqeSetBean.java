/*
 * Describes a single VQE setting rather than a full set. It holds an inOrOut selector, the
 * vqeAttrType that picks which config kind is carried and an enable value. It also holds the
 * shared sample rate, frame sample and work state fields, plus the config itself in an untyped
 * contentObj. The caller must keep contentObj and vqeAttrType in step, because toString casts
 * contentObj according to vqeAttrType; no setter validates anything.
 */
package com.fenritor.cam.bean;

public class AudioVqeSetBean {
    private int inOrOut;
    private int vqeAttrType;
    private int bEnable;

    private int s32WorkSampleRate;
    private int s32FrameSample;
    private int enWorkstate;

    /**
     * Typed as Object so one bean can carry any of the four config classes. For types 0 to 3 it
     * must be non-null and of the class toString casts to, or toString throws.
     */
    private Object contentObj;

    public int getInOrOut() {
        return inOrOut;
    }

    public void setInOrOut(int inOrOut) {
        this.inOrOut = inOrOut;
    }

    public int getVqeAttrType() {
        return vqeAttrType;
    }

    public void setVqeAttrType(int vqeAttrType) {
        this.vqeAttrType = vqeAttrType;
    }

    public int getbEnable() {
        return bEnable;
    }

    public void setbEnable(int bEnable) {
        this.bEnable = bEnable;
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

    public Object getContentObj() {
        return contentObj;
    }

    public void setContentObj(Object contentObj) {
        this.contentObj = contentObj;
    }

    @Override
    public String toString() {
        // Starts empty, so a vqeAttrType outside 0 to 3 skips every case and prints nothing after
        // "contentObj="; for example, type 7 ends the output with "contentObj=}".
        String contentString = "";
        // 0: AEC, 1: ANR, 2: AGC, 3: HPF
        switch (vqeAttrType) {
            case 0:
                contentString = ((AudioAecBean) contentObj).toString();
                break;
            case 1:
                contentString = ((AudioAnrBean) contentObj).toString();
                break;
            case 2:
                contentString = ((AudioAgcBean) contentObj).toString();
                break;
            case 3:
                contentString = ((AudioAhp) contentObj).toString();
                break;
        }



        return "AudioVqeSetBean{" +
                "inOrOut=" + inOrOut +
                ", vqeAttrType=" + vqeAttrType +
                ", bEnable=" + bEnable +
                ", s32WorkSampleRate=" + s32WorkSampleRate +
                ", s32FrameSample=" + s32FrameSample +
                ", enWorkstate=" + enWorkstate +
                ", contentObj=" + contentString +
                '}';
    }
}
