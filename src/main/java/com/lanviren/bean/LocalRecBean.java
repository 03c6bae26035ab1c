/*
 * Pairs an on/off flag with a file name in a plain mutable holder that checks neither value.
 */
package com.lanviren.bean;

public class LocalRecBean {
    private int onOff; /*0,1*/
    private String fileName;

    /**
     * Neither argument is checked, so an onOff outside 0 and 1, or a null fileName, is stored as
     * given.
     */
    public LocalRecBean(int onOff, String fileName) {
        this.onOff = onOff;
        this.fileName = fileName;
    }

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "LocalRecBean{" +
                "onOff=" + onOff +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
