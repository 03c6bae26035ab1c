/*
 * Holds one message whose content object depends on its type code, along with a timestamp, a
 * direction flag and an IlnkFriend owner, and parcels it for Android. The header bRorT, type,
 * timestamp is always written and read first; content follows only for types 0, 5, 9 and 10, each
 * with its own layout. Any other type, such as 1 to 4 or 6, carries no content through a parcel
 * and comes back with content null. owner is not written or read, so a rebuilt message has no
 * owner.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendMsgExBean implements Parcelable{

    /**
     * 0:文本<br/>
     * 1：静态图像(默认被浏览类型，用于点击消息时弹出JPEG浏览窗)<br/>
     * 2：动态图像(用于马上播放动态表情包)<br/>
     * 3：语音  (用于在线播放或下载备用)<br/>
     * 4：数据(对方的文件)  (用于下载备用)<br/>
     * 5：控制(音视频聊天)
     * 6:密码验证永远在第一条
     * 9: 设备端发来的设备信息
     * 10:GPS信息
     */
    private int type;

    /**
     * 消息时间戳
     */
    private long timestamp;

    /**
     * 是否收到的或者发出去的标识<br/>
     * 0:收到<br/>
     * 1:发出
     */
    private int bRorT;

    /**
     * 如果是发送的消息,owner是接收方。<br/>
     * 如果是接收的消息,owner是发送方。
     */
    private IlnkFriend owner;

    /**
     * The runtime class must match type before parcelling: String for 0, Integer for 5,
     * FriendPeerInf for 9, FriendGps for 10. writeToParcel casts to these, so a mismatch throws
     * ClassCastException, and a null Integer for type 5 fails on unboxing.
     */
    private Object content;

    protected FriendMsgExBean(Parcel in) {
        bRorT = in.readInt();
        type = in.readInt();
        timestamp = in.readLong();
        switch (type) {
            case 0:
                content = in.readString();
                break;
            case 5:
                content = in.readInt();
                break;
            // Only four of FriendPeerInf's flags travel in this layout, read as IPC, CamFront,
            // RmtCtrlCamEn, RmtCtrlVidEn to mirror the write below. Its other fields stay at their
            // default 0 after unparcelling.
            case 9:{
                FriendPeerInf content = new FriendPeerInf();
                content.setIsIPC(in.readInt());
                content.setIsCamFront(in.readInt());
                content.setIsRmtCtrlCamEn(in.readInt());
                content.setIsRmtCtrlVidEn(in.readInt());
                this.content = content;
                break;
            }
            // Only x and y are carried, so coorCode of the rebuilt FriendGps stays 0.
            case 10:{
                FriendGps content = new FriendGps();
                content.setX(in.readDouble());
                content.setY(in.readDouble());
                this.content = content;
                break;
            }
        }
    }

    public static final Creator<FriendMsgExBean> CREATOR = new Creator<FriendMsgExBean>() {
        @Override
        public FriendMsgExBean createFromParcel(Parcel in) {
            return new FriendMsgExBean(in);
        }

        @Override
        public FriendMsgExBean[] newArray(int size) {
            return new FriendMsgExBean[size];
        }
    };

    public IlnkFriend getOwner() {
        return owner;
    }

    public void setOwner(IlnkFriend owner) {
        this.owner = owner;
    }

    /**
     * Stamps creation time in milliseconds since the epoch; the parcel constructor instead
     * restores the timestamp that was written.
     */
    public FriendMsgExBean(){
        timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getbRorT() {
        return bRorT;
    }

    public void setbRorT(int bRorT) {
        this.bRorT = bRorT;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(bRorT);
        parcel.writeInt(type);
        parcel.writeLong(timestamp);
        switch (type) {
            case 0:
                parcel.writeString((String) content);
                break;
            case 5:
                parcel.writeInt((Integer) content);
                break;
            case 9:{
                FriendPeerInf content = (FriendPeerInf) this.content;
                parcel.writeInt(content.getIsIPC());
                parcel.writeInt(content.getIsCamFront());
                parcel.writeInt(content.getIsRmtCtrlCamEn());
                parcel.writeInt(content.getIsRmtCtrlVidEn());
                break;
            }
            case 10: {
                FriendGps content = (FriendGps) this.content;
                parcel.writeDouble(content.getX());
                parcel.writeDouble(content.getY());
                break;
            }
        }
    }

}
