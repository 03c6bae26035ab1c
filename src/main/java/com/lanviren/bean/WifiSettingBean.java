/*
 * Describes a device's Wi-Fi setup: the network name and key, static IPv4 addressing, two DNS
 * servers, and int codes for mode, channel, encryption, addressing type, enable and status. It
 * travels as a Parcelable, writing seven strings and then six ints in a fixed order that the
 * Parcel constructor reads back in the same order. clone makes a shallow copy, and equals compares
 * only a subset of the fields, chosen partly by the dhcp code, so a copy equals its source until
 * one of those fields changes.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiSettingBean implements Parcelable, Cloneable {

    /**
     * Android finds this field by the name CREATOR to rebuild beans from a Parcel; newArray leaves
     * every slot null.
     */
    public static final Creator<WifiSettingBean> CREATOR = new Creator<WifiSettingBean>() {
        @Override
        public WifiSettingBean createFromParcel(Parcel in) {
            return new WifiSettingBean(in);
        }

        @Override
        public WifiSettingBean[] newArray(int size) {
            return new WifiSettingBean[size];
        }
    };
    private String ssid = "xxx";// wifi ap发射出来的ITL_开头的SSID，手机用户可以通过搜索改ssid连接设备.
    private String psk = "xxx";// 由用户定义的wifi PSK值,一般是"12345678"
    private String ip = "192.168.1.1";
    private String mask = "255.255.255.0";
    private String gw = "192.168.1.1";
    private String dns1 = "192.168.1.1";
    private String dns2 = "192.168.1.1";
    /**
     * enable and wifiStatus have no initializer, so they start at 0. Neither one takes part in
     * equals.
     */
    private int enable;//0 开启 1关闭
    private int wifiStatus;
    private int mode = 0;//0 --- AP  1 --- STA
    private int channel = 0;//信道 0 --- 随机信道 1 - 13 信道1-13
    private int authtype = 0;// auth type 0----无加密 1---wep 2---wpa 3---wpa2
    private int dhcp = 0;// 0：静态IP 1：动态IP

    public WifiSettingBean() {
    }

    @Override
    public Object clone() {
        WifiSettingBean settingBean = null;
        try {
            settingBean = (WifiSettingBean)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return settingBean;
    }

    /**
     * Reads the strings and then the ints in the order writeToParcel writes them.
     * Parcel.readString gives back null for a null written by writeString, so null fields survive
     * the round trip, and equals allows for that with its null checks.
     */
    protected WifiSettingBean(Parcel in) {
        ssid = in.readString();
        psk = in.readString();
        ip = in.readString();
        mask = in.readString();
        gw = in.readString();
        dns1 = in.readString();
        dns2 = in.readString();
        enable = in.readInt();
        wifiStatus = in.readInt();
        mode = in.readInt();
        channel = in.readInt();
        authtype = in.readInt();
        dhcp = in.readInt();
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGw() {
        return gw;
    }

    public void setGw(String gw) {
        this.gw = gw;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(int wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getAuthtype() {
        return authtype;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }

    public int getDhcp() {
        return dhcp;
    }

    public void setDhcp(int dhcp) {
        this.dhcp = dhcp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WifiSettingBean that = (WifiSettingBean) o;

        if (mode != that.mode) return false;
        if (channel != that.channel) return false;
        if (authtype != that.authtype) return false;
        // Both beans' dhcp values are known to match past this line, so testing this side's dhcp
        // decides the branch for both.
        if (dhcp != that.dhcp) return false;
        // static addressing also requires the same ip, mask and gateway
        if (dhcp == 0){
            // Each string test treats two nulls as equal, and null against a non-null value as
            // different.
            if (ip != null ? !ip.equals(that.ip) : that.ip != null) return false;
            if (mask != null ? !mask.equals(that.mask) : that.mask != null) return false;
            if (gw != null ? !gw.equals(that.gw) : that.gw != null) return false;
        }
        // ssid and psk are compared whatever the addressing mode.
        if (ssid != null ? !ssid.equals(that.ssid) : that.ssid != null) return false;
        return psk != null ? psk.equals(that.psk) : that.psk == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not consulted. The seven strings go out first and the six ints after them,
        // matching the read order in the Parcel constructor.
        dest.writeString(ssid);
        dest.writeString(psk);
        dest.writeString(ip);
        dest.writeString(mask);
        dest.writeString(gw);
        dest.writeString(dns1);
        dest.writeString(dns2);
        dest.writeInt(enable);
        dest.writeInt(wifiStatus);
        dest.writeInt(mode);
        dest.writeInt(channel);
        dest.writeInt(authtype);
        dest.writeInt(dhcp);
    }

    @Override
    public String toString() {
        // Prints all thirteen fields, including the DNS and status fields that equals skips.
        return "WifiSettingBean{" +
                "ssid='" + ssid + '\'' +
                ", psk='" + psk + '\'' +
                ", ip='" + ip + '\'' +
                ", mask='" + mask + '\'' +
                ", gw='" + gw + '\'' +
                ", dns1='" + dns1 + '\'' +
                ", dns2='" + dns2 + '\'' +
                ", enable=" + enable +
                ", wifiStatus=" + wifiStatus +
                ", mode=" + mode +
                ", channel=" + channel +
                ", authtype=" + authtype +
                ", dhcp=" + dhcp +
                '}';
    }
}
