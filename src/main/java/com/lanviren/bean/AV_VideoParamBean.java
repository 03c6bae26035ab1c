/*
 * Mutable holder for thirteen integer video settings, all starting at 0, that can cross Android
 * component boundaries as a Parcel, be copied with clone and be compared with equals. Parcelling
 * writes and reads the fields in one fixed order, resolution first and moveDetect last, which is
 * not the declaration order, so writeToParcel and the Parcel constructor must change together.
 * equals checks twelve fields and leaves out streamChannel. Setters take any int; isValidVal is a
 * separate check for the 0 to 255 range.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AV_VideoParamBean implements Parcelable,Cloneable{
    /**
     * Parcelable entry point: createFromParcel rebuilds through the protected Parcel constructor,
     * and newArray returns an array of nulls of the given size.
     */
    public static final Creator<AV_VideoParamBean> CREATOR = new Creator<AV_VideoParamBean>() {
        @Override
        public AV_VideoParamBean createFromParcel(Parcel in) {
            return new AV_VideoParamBean(in);
        }

        @Override
        public AV_VideoParamBean[] newArray(int size) {
            return new AV_VideoParamBean[size];
        }
    };
    private int brightness = 0;//亮度
    private int contrast = 0;//对比度
    private int saturation = 0;//饱和度
    private int sharpness = 0;//锐度
    private int resolution = 0;//分辨率
    private int frameRate = 0;//帧率
    private int bitRate = 0;//码率
    private int rotate = 0;//旋转角度
    private int ircut = 0;//红外灯
    private int mode = 0;//模式
    private int osd = 0;//osd信息
    private int streamChannel = 0;//channel
    private int moveDetect = 0;//侦测
    /**
     * Inclusive bounds used by isValidVal; its lower test is written as the literal 0, which
     * equals MIN_VAL.
     */
    public static final int MAX_VAL = 255;
    public static final int MIN_VAL = 0;

    public AV_VideoParamBean(){
    }

    /**
     * Reads the ints in exactly the order writeToParcel writes them. Every field is an int, so a
     * mismatch would not fail but would shift values; reading contrast before brightness, for
     * example, would swap the two on every round trip.
     */
    protected AV_VideoParamBean(Parcel in) {
        resolution = in.readInt();
        brightness = in.readInt();
        contrast = in.readInt();
        sharpness = in.readInt();
        saturation = in.readInt();
        frameRate = in.readInt();
        mode = in.readInt();
        ircut = in.readInt();
        bitRate = in.readInt();
        rotate = in.readInt();
        osd = in.readInt();
        streamChannel = in.readInt();
        moveDetect = in.readInt();
    }


    @Override
    public String toString() {
        return "AV_VideoParamBean{" +
                "resolution=" + resolution +//分辨率
                ", brightness=" + brightness +//亮度
                ", contrast=" + contrast +//对比度
                ", sharpness=" + sharpness +//清晰度
                ", saturation=" + saturation +//饱和度
                ", frameRate=" + frameRate +//帧率
                ", mode=" + mode +//模式
                ", ircut=" + ircut +//红外灯
                ", bitRate=" + bitRate +//码率
                ", rotate=" + rotate +//旋转角度
                ", osd=" + osd +//osd 开关
                ", streamChannel=" + streamChannel +//路数
                ", moveDetect=" + moveDetect +//侦测
                '}';
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getSharpness() {
        return sharpness;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getIrcut() {
        return ircut;
    }

    public void setIrcut(int ircut) {
        this.ircut = ircut;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getOsd() {
        return osd;
    }

    public void setOsd(int osd) {
        this.osd = osd;
    }

    public int getStreamChannel() {
        return streamChannel;
    }

    public void setStreamChannel(int streamChannel) {
        this.streamChannel = streamChannel;
    }

    public int getMoveDetect() {
        return moveDetect;
    }

    public void setMoveDetect(int moveDetect) {
        this.moveDetect = moveDetect;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire order that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resolution);
        dest.writeInt(brightness);
        dest.writeInt(contrast);
        dest.writeInt(sharpness);
        dest.writeInt(saturation);
        dest.writeInt(frameRate);
        dest.writeInt(mode);
        dest.writeInt(ircut);
        dest.writeInt(bitRate);
        dest.writeInt(rotate);
        dest.writeInt(osd);
        dest.writeInt(streamChannel);
        dest.writeInt(moveDetect);
    }

    /**
     * Requires the same runtime class, so a subclass instance never equals a plain bean.
     * streamChannel is not compared, so two beans that differ only in channel are equal.
     */
    @Override
    public boolean equals(Object o) { //重写判断是否相等
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AV_VideoParamBean that = (AV_VideoParamBean) o;
        if (bitRate != that.bitRate) return false;
        if (brightness != that.brightness) return false;
        if (contrast != that.contrast) return false;
        if (frameRate != that.frameRate) return false;
        if (ircut != that.ircut) return false;
        if (mode != that.mode) return false;
        if (osd != that.osd) return false;
        if (moveDetect != that.moveDetect) return false;
        if (resolution != that.resolution) return false;
        if (rotate != that.rotate) return false;
        if (saturation != that.saturation) return false;
        return sharpness == that.sharpness;
    }

    /**
     * Makes a field-by-field copy through Object.clone; every field is an int, so the copy shares
     * nothing with the original. The catch cannot run because the class implements Cloneable, so
     * null is not returned. Being protected, it can be called only from this package and from
     * subclasses.
     */
    @Override
    protected Object clone() {
        Object objectCopy = null;
        try {
            objectCopy = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return objectCopy;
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
