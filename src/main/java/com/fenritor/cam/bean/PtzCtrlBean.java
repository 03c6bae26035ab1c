/*
 * Holds one pan-tilt command as three ints. type picks the kind of request, param picks the action
 * within that kind, and value carries the setting or step. Direction actions and preset actions
 * reuse the same small numbers, so a param only has meaning together with its type. The command is
 * written to and rebuilt from a Parcel in type, param, value order.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PtzCtrlBean implements Parcelable {
    //参数: 设置(上下左右)，还是固定点；
    public static final int PTZ_PARAM_TYPE_DIRECTION  = 0;   //参见:PTZ_PARAM_VALUE_DIRECTION_*
    public static final int PTZ_PARAM_TYPE_PREFAB  = 1;      //参见:PTZ_PARAM_VALUE_PREFAB_*
    /**
     * The query kind has no param constants of its own in this class.
     */
    public static final int PTZ_PARAM_TYPE_CRNTPOS  = 2;     //查询

    /**
     * The direction actions span 0 to 15 and go in param when type is PTZ_PARAM_TYPE_DIRECTION.
     */
    public static final int PTZ_PARAM_VALUE_DIRECTION_UP  = 0;
    public static final int PTZ_PARAM_VALUE_DIRECTION_DOWN  = 1;
    public static final int PTZ_PARAM_VALUE_DIRECTION_LEFT  = 2;
    public static final int PTZ_PARAM_VALUE_DIRECTION_RIGHT  = 3;

    public static final int PTZ_PARAM_VALUE_DIRECTION_UP_DOWN = 4;  //自动扫描
    public static final int PTZ_PARAM_VALUE_DIRECTION_LEFT_RIGHT = 5; //自动扫描

    public static final int PTZ_PARAM_VALUE_DIRECTION_LEFT_UP  = 6;
    public static final int PTZ_PARAM_VALUE_DIRECTION_LEFT_DOWN = 7;
    public static final int PTZ_PARAM_VALUE_DIRECTION_RIGHT_UP = 8;
    public static final int PTZ_PARAM_VALUE_DIRECTION_RIGHT_DOWN  = 9;

    public static final int PTZ_PARAM_VALUE_DIRECTION_CENTER  = 10;
    public static final int PTZ_PARAM_VALUE_DIRECTION_ORIGINAL  = 11;
    public static final int PTZ_PARAM_VALUE_DIRECTION_STOP  = 12;
    public static final int PTZ_PARAM_VALUE_DIRECTION_PRE_TO  = 13; //预置位置
    public static final int PTZ_PARAM_VALUE_DIRECTION_PRE_REC  = 14; //预置位置

    public static final int PTZ_PARAM_VALUE_DIRECTION_SPEED  = 15;


    //固定点又分为 设置、查询、使能、取消
    public static final int PTZ_PARAM_VALUE_PREFAB_SET  = 0;
    public static final int PTZ_PARAM_VALUE_PREFAB_GET  = 1;  //列表查询，        取得全部list
    public static final int PTZ_PARAM_VALUE_PREFAB_REC  = 2;  //有效点查询，     使能list
    public static final int PTZ_PARAM_VALUE_PREFAB_CHK  = 3;  //列表选择查询，   使能列表的某一点
    public static final int PTZ_PARAM_VALUE_PREFAB_DEL  = 4;  //删除一个指定点
    public static final int PTZ_PARAM_VALUE_PREFAB_INT  = 5;  //初始化删除所有点


    private int type;       //参数的类型
    private int param;      //前三个枚举
    private int value;      //功能设置时是参数的值，查询时是步进值


    /**
     * All zeros, which reads as a direction request with the up action and value 0.
     */
    public PtzCtrlBean() {
        type = 0;
        param = 0;
        value = 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "PtzCtrlBean{" +
                "param=" + type +
                ", value=" + param +
                ", step=" + value +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor.
        dest.writeInt(this.type);
        dest.writeInt(this.param);
        dest.writeInt(this.value);
    }

    protected PtzCtrlBean(Parcel in) {
        this.type = in.readInt();
        this.param = in.readInt();
        this.value = in.readInt();
    }

    public static final Creator<PtzCtrlBean> CREATOR = new Creator<PtzCtrlBean>() {
        @Override
        public PtzCtrlBean createFromParcel(Parcel source) {
            return new PtzCtrlBean(source);
        }

        @Override
        public PtzCtrlBean[] newArray(int size) {
            return new PtzCtrlBean[size];
        }
    };
}
