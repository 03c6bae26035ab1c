/*
 * Carries crop settings from a caller through an Intent to the picker and on to the crop screen as
 * a Parcelable. The no-argument constructor is private, so instances come only from
 * getDefaultParam or a parcel, and callers then adjust them through the setters. The parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.fenritor.cam.image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Crop settings handed to the photo picker and on to UCrop: aspect ratio, maximum result size
 * and the name of the cropped file.
 */
public class CropParam implements Parcelable {
    public static final Creator<CropParam> CREATOR = new Creator<CropParam>() {
        @Override
        public CropParam createFromParcel(Parcel in) {
            return new CropParam(in);
        }

        @Override
        public CropParam[] newArray(int size) {
            return new CropParam[size];
        }
    };

    /**
     * The two parts of the aspect ratio, for example 16 and 9 for a wide crop. The default sets
     * both to 1.
     */
    private float ratioX;
    private float ratioY;
    private int maxWidth;
    private int maxHeight;
    private String croppedName;

    /**
     * Square crop with no size cap (limits below 100 are ignored by CropUtil).
     */
    public static CropParam getDefaultParam() {
        // maxWidth and maxHeight stay 0 here, and croppedName stays null.
        CropParam param = new CropParam();
        param.ratioX = 1;
        param.ratioY = 1;
        return param;
    }

    private CropParam() {
    }

    /**
     * Reads ratioX, ratioY, maxWidth, maxHeight and croppedName in exactly the order writeToParcel
     * writes them. Reordering either side shifts every later field.
     */
    protected CropParam(Parcel in) {
        ratioX = in.readFloat();
        ratioY = in.readFloat();
        maxWidth = in.readInt();
        maxHeight = in.readInt();
        croppedName = in.readString();
    }

    public float getRatioX() {
        return ratioX;
    }

    public void setRatioX(float ratioX) {
        this.ratioX = ratioX;
    }

    public float getRatioY() {
        return ratioY;
    }

    public void setRatioY(float ratioY) {
        this.ratioY = ratioY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getCroppedName() {
        return croppedName;
    }

    public void setCroppedName(String croppedName) {
        this.croppedName = croppedName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(ratioX);
        dest.writeFloat(ratioY);
        dest.writeInt(maxWidth);
        dest.writeInt(maxHeight);
        dest.writeString(croppedName);
    }
}
