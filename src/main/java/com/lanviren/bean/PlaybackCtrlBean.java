/*
 * Adds an int control type to the file type and device id held by FileTransferBean; toString nests
 * the parent's text inside its own.
 */
package com.lanviren.bean;

/**
 * 录像回放控制的Bean
 *
 */
public class PlaybackCtrlBean extends FileTransferBean {

    private int ctrlType; // 控制类型

    public PlaybackCtrlBean(String devId, int fileType,int ctrlType) {
        // The superclass takes the file type before the device id, the reverse of this
        // constructor's order.
        super(fileType, devId);
        this.ctrlType = ctrlType;
    }

    public int getCtrlType() {
        return ctrlType;
    }

    public void setCtrlType(int ctrlType) {
        this.ctrlType = ctrlType;
    }

    @Override
    public String toString() {
        return "PlaybackCtrlBean{" +
                "ctrlType=" + ctrlType +
                "," + super.toString() +
                '}';
    }
}
