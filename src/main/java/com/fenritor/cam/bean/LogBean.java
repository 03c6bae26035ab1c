/*
 * Holds one parsed device log record in set-only fields. Parsing code fills it through the
 * setters, and toString is the only way the values are read back out, so the record is used for
 * display or logging.
 */
package com.fenritor.cam.bean;

/**
 * One 128-byte device log record: main and sub type, length, time stamp and text.
 */
public class LogBean {
    private int mainType;
    private int subType;
    private int length;
    private int timeStamp;
    private String content;

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "LogBean{mainType=" + mainType + ", subType=" + subType + ", length=" + length
                + ", timeStamp=" + timeStamp + ", content='" + content + "'}";
    }
}
