/*
 * Extends P2pCfgBean's id, name and server strings with a session count, a channel count, a
 * channel buffer, an expiry in seconds, a host-mode flag and two learn ids used as parent and
 * child node ids. Its Parcelable code does not call the superclass. writeToParcel writes the five
 * ints first and then all five strings. The Parcel constructor reads that exact sequence and
 * assigns the inherited package-private fields itself. toString reports every field and trims the
 * id and name for display.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class P2pParamBean extends P2pCfgBean implements Parcelable {
    int sessionNmb ;
    int channelNmb ;
    int channelBuf ;
    int expireTime ;//second
    int hostMode = 0;//0:独立的P2P工程；1：嵌入到宿主工程中

    /**
     * Both default to "share"; only the nine-argument constructor replaces them.
     */
    String learnID1 = "share";//父节点号
    String learnID2 = "share";//子节点号
    public P2pParamBean(){

    }

    /**
     * Keeps hostMode at 0 and both learn ids at "share".
     */
    public P2pParamBean(String p2pID, String devName, String svrStr, int sessionNmb, int channelNmb, int channelBuf, int expireTime) {
        super(p2pID,devName, svrStr);
        this.sessionNmb = sessionNmb;
        this.channelNmb = channelNmb;
        this.channelBuf = channelBuf;
        this.expireTime = expireTime;
    }

    public P2pParamBean(String p2pID, String devName, String svrStr,String parentID,String childID,int sessionNmb, int channelNmb, int channelBuf, int expireTime) {
        super(p2pID,devName, svrStr);
        this.sessionNmb = sessionNmb;
        this.channelNmb = channelNmb;
        this.channelBuf = channelBuf;
        this.expireTime = expireTime;
        this.learnID1 = parentID;
        this.learnID2 = childID;
    }

    /**
     * The implicit P2pCfgBean() call leaves the inherited strings null before they are read here.
     * The string order here (id, server, name) differs from P2pCfgBean's own order (id, name,
     * server), so a P2pParamBean parcel has to be read with this CREATOR and not the superclass
     * one.
     */
    protected P2pParamBean(Parcel in) {
        sessionNmb = in.readInt();
        channelNmb = in.readInt();
        channelBuf = in.readInt();
        expireTime = in.readInt();
        hostMode = in.readInt();
        p2pID = in.readString();
        svrStr = in.readString();
        devName = in.readString();
        learnID1 = in.readString();
        learnID2 = in.readString();
    }

    public static final Creator<P2pParamBean> CREATOR = new Creator<P2pParamBean>() {
        @Override
        public P2pParamBean createFromParcel(Parcel in) {
            return new P2pParamBean(in);
        }

        @Override
        public P2pParamBean[] newArray(int size) {
            return new P2pParamBean[size];
        }
    };

    public int getHostMode() {
        return hostMode;
    }

    public void setHostMode(int hostMode) {
        this.hostMode = hostMode;
    }

    public String getLearnID1() {
        return learnID1;
    }

    public void setLearnID1(String learnID1) {
        this.learnID1 = learnID1;
    }

    public String getLearnID2() {
        return learnID2;
    }

    public void setLearnID2(String learnID2) {
        this.learnID2 = learnID2;
    }

    public int getSessionNmb() {
        return sessionNmb;
    }

    public void setSessionNmb(int sessionNmb) {
        this.sessionNmb = sessionNmb;
    }

    public int getChannelNmb() {
        return channelNmb;
    }

    public void setChannelNmb(int channelNmb) {
        this.channelNmb = channelNmb;
    }

    public int getChannelBuf() {
        return channelBuf;
    }

    public void setChannelBuf(int channelBuf) {
        this.channelBuf = channelBuf;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        // p2pID and devName are trimmed only when non-null, so a null prints as null instead of
        // throwing.
        return "P2pParamBean{" +
                "hostMode=" + hostMode +
                ",sessionNmb=" + sessionNmb +
                ", channelNmb=" + channelNmb +
                ", channelBuf=" + channelBuf +
                ", expireTime=" + expireTime +
                ", parentID=" + learnID1 +
                ", childID=" + learnID2 +
                ", p2pCfgBean{" +
                "p2pID=" + (p2pID == null ? null : p2pID.trim()) +
                ",svrStr=" + svrStr +
                ",devName=" + (devName == null ? null : devName.trim())+
                 "}"+
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write pairs with the read at the same position in the Parcel constructor; hostMode
        // goes through the parcel even though only its setter changes it.
        dest.writeInt(sessionNmb);
        dest.writeInt(channelNmb);
        dest.writeInt(channelBuf);
        dest.writeInt(expireTime);
        dest.writeInt(hostMode);
        dest.writeString(p2pID);
        dest.writeString(svrStr);
        dest.writeString(devName);
        dest.writeString(learnID1);
        dest.writeString(learnID2);
    }
}
