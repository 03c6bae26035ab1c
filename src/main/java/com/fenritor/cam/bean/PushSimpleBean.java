/*
 * Plain holder for one push registration entry: app name, device token, environment and push type,
 * plus a selected flag for choosing from a list. It has no checks and no Parcel support.
 */
package com.fenritor.cam.bean;

public class PushSimpleBean {
    private String appName;
    private String devToken;
    /**
     * Stored as given; no range is checked.
     */
    private int enviroment;
    private int pushType;
    /**
     * Defaults to false and is included in toString.
     */
    private boolean isSelected;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDevToken() {
        return devToken;
    }

    public void setDevToken(String devToken) {
        this.devToken = devToken;
    }

    public int getEnviroment() {
        return enviroment;
    }

    public void setEnviroment(int enviroment) {
        this.enviroment = enviroment;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "PushSimpleBean{" +
                "appName='" + appName + '\'' +
                ", devToken='" + devToken + '\'' +
                ", enviroment=" + enviroment +
                ", pushType=" + pushType +
                ", isSelected=" + isSelected +
                '}';
    }
}
