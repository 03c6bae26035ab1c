/*
 * Holds an x and y coordinate pair with an integer code, parcelled as one int followed by two
 * doubles, in the same order on the read and write sides.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendGps implements Parcelable{
    private int coorCode;
    private double x;
    private double y;

    public FriendGps(){

    }

    /**
     * Must read coorCode, x and y in the order writeToParcel writes them, or the doubles land in
     * the wrong fields.
     */
    protected FriendGps(Parcel in) {
        coorCode = in.readInt();
        x = in.readDouble();
        y = in.readDouble();
    }

    /**
     * Android uses this creator to rebuild a FriendGps from a parcel; newArray returns an array of
     * nulls.
     */
    public static final Creator<FriendGps> CREATOR = new Creator<FriendGps>() {
        @Override
        public FriendGps createFromParcel(Parcel in) {
            return new FriendGps(in);
        }

        @Override
        public FriendGps[] newArray(int size) {
            return new FriendGps[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(coorCode);
        parcel.writeDouble(x);
        parcel.writeDouble(y);
    }

    public int getCoorCode() {
        return coorCode;
    }

    public void setCoorCode(int coorCode) {
        this.coorCode = coorCode;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "FriendGps{" +
                "coorCode=" + coorCode +
                ", x=" + x +
                ", y=" + y +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
