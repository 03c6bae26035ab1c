package com.lanviren.bean;

/**
 * Firmware upgrade setting of a device: the upgrade type and the firmware URL. On the wire
 * (after the int32 result in replies): int32 iType, char cUrl[256].
 */
public class FirmwareUpgradBean {
    private int iType;
    /**
     * Starts as the empty string, not null. On the wire it must fit 256 chars.
     */
    private String cUrl = "";

    public int getiType() {
        return iType;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public String getcUrl() {
        return cUrl;
    }

    public void setcUrl(String cUrl) {
        this.cUrl = cUrl;
    }

    @Override
    public String toString() {
        return "FirmwareUpgradBean{" +
                "iType=" + iType +
                ", cUrl='" + cUrl + '\'' +
                '}';
    }
}
