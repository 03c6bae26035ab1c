/*
 * Holds one scanned Wi-Fi network reported by the device, with the device id kept alongside. A
 * choose list shows it through the Chooseable label and icon methods.
 */
package com.lanviren.bean;

import com.lanviren.utils.Chooseable;

/**
 * One Wi-Fi network the device found. On the wire, 92 bytes: char ssid[64], char mac[8], int32
 * security, dbm0, dbm1, mode, channel.
 */
public class WifiScanBean implements Chooseable {
    /**
     * The device the scan came from. It is not part of the 92-byte record (64 + 8 + 5 × 4 bytes)
     * and is set separately.
     */
    private String did;
    private String ssid;
    private String mac;
    private int security;
    private int dbm0;
    private int dbm1;
    private int mode;
    private int channel;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getDbm0() {
        return dbm0;
    }

    public void setDbm0(int dbm0) {
        this.dbm0 = dbm0;
    }

    public int getDbm1() {
        return dbm1;
    }

    public void setDbm1(int dbm1) {
        this.dbm1 = dbm1;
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

    /**
     * A choose list shows the SSID.
     */
    @Override
    public String getName() {
        return ssid;
    }

    @Override
    public int getIconResid() {
        // Returns 0, and hasIcon returns false: these entries carry no icon.
        return 0;
    }

    @Override
    public boolean hasIcon() {
        return false;
    }

    @Override
    public String toString() {
        // mac is not printed.
        return "WifiScanBean{" +
                "did='" + did + '\'' +
                ", ssid='" + ssid + '\'' +
                ", security=" + security +
                ", dbm0=" + dbm0 +
                ", dbm1=" + dbm1 +
                ", mode=" + mode +
                ", channel=" + channel +
                '}';
    }
}
