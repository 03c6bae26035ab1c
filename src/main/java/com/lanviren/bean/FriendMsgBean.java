/*
 * Holds one chat message as text, with a direction flag, a received-message type and a
 * sent-command type, and parcels all four for Android. The no-argument constructor starts msg as
 * an empty string, while the two-argument form leaves type and cmd at 0.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendMsgBean implements Parcelable {
    /**是否收到的或者发出去的标识<br/>
     * 0:收到<br/>
     * 1:发出
     */
    private int bRorT;
    private int type; //接收消息的类型
    private int cmd; //发送控制消息的类型
    private String msg;

    public FriendMsgBean(){
        msg = "";
    }

    public FriendMsgBean(int bRorT, String msg) {
        this.bRorT = bRorT;
        this.msg = msg;
    }

    /**
     * Reads bRorT, type, cmd and msg in writeToParcel's order. msg comes back null if null was
     * written, since Parcel.writeString accepts null.
     */
    protected FriendMsgBean(Parcel in) {
        bRorT = in.readInt();
        type = in.readInt();
        cmd = in.readInt();
        msg = in.readString();
    }

    public static final Creator<FriendMsgBean> CREATOR = new Creator<FriendMsgBean>() {
        @Override
        public FriendMsgBean createFromParcel(Parcel in) {
            return new FriendMsgBean(in);
        }

        @Override
        public FriendMsgBean[] newArray(int size) {
            return new FriendMsgBean[size];
        }
    };

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getbRorT() {
        return bRorT;
    }

    public void setbRorT(int bRorT) {
        this.bRorT = bRorT;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the parcel layout that the protected constructor expects. A new field
     * must be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(bRorT);
        parcel.writeInt(type);
        parcel.writeInt(cmd);
        parcel.writeString(msg);
    }

    @Override
    public String toString() {
        return "FriendMsgBean{" +
                "bRorT=" + bRorT +
                ", type=" + type +
                ", cmd=" + cmd +
                ", msg='" + msg + '\'' +
                '}';
    }
}
