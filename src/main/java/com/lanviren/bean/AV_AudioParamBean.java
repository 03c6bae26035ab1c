/*
 * Mutable holder for seven integer audio settings with plain getters and setters and a toString
 * for logging. Setters accept any int; isValidVal is a separate static check a caller can apply
 * against the 0 to 255 range.
 */
package com.lanviren.bean;

public class AV_AudioParamBean {
    private int Profile;//通道值
    private int Source;//编码
    private int Mute;//是否静音
    private int Codec;//编码id
    private int BitWidth;//位宽
    private int InputGain;//输入增益
    private int OutputGain;//输出增益
    /**
     * Inclusive bounds for isValidVal; its lower test is written as the literal 0, which equals
     * MIN_VAL.
     */
    public static final int MAX_VAL = 255;
    public static final int MIN_VAL = 0;

    public int getProfile() {
        return Profile;
    }

    public int getSource() {
        return Source;
    }

    public int getMute() {
        return Mute;
    }

    public int getCodec() {
        return Codec;
    }

    public int getBitWidth() {
        return BitWidth;
    }

    public int getInputGain() {
        return InputGain;
    }

    public int getOutputGain() {
        return OutputGain;
    }

    public void setProfile(int profile) {
        Profile = profile;
    }

    public void setSource(int source) {
        Source = source;
    }

    public void setMute(int mute) {
        Mute = mute;
    }

    public void setCodec(int codec) {
        Codec = codec;
    }

    public void setBitWidth(int bitWidth) {
        BitWidth = bitWidth;
    }

    public void setInputGain(int inputGain) {
        InputGain = inputGain;
    }

    public void setOutputGain(int outputGain) {
        OutputGain = outputGain;
    }

    @Override
    public String toString() {
        return "AV_AudioParamBean{" +
                "Profile=" + Profile +
                ", Source=" + Source +
                ", Mute=" + Mute +
                ", Codec=" + Codec +
                ", BitWidth=" + BitWidth +
                ", InputGain=" + InputGain +
                ", OutputGain=" + OutputGain +
                '}';
    }

    /**
     * True for 0 through 255 inclusive: 0 and 255 pass, while -1 and 256 fail.
     */
    public static boolean isValidVal(int val) {
        if (val >= 0 && val <= MAX_VAL) {
            return true;
        }
        return false;
    }
}
