/*
 * Carries a control type, an offset and a file name for SD-card recording playback as plain
 * mutable fields. The one constructor sets all three. The fields are package-private, so code in
 * the same package can bypass the setters.
 */
package com.lanviren.bean;

/**
 * 控制SD卡录像回放的Bean
 *
 */

public class SdRecPlaybackBean {
    int ctrlType;
    int offSet;
    String fileName;

    public SdRecPlaybackBean(int ctrlType, int offSet, String fileName) {
        this.ctrlType = ctrlType;
        this.offSet = offSet;
        this.fileName = fileName;
    }

    public int getCtrlType() {
        return ctrlType;
    }

    public void setCtrlType(int ctrlType) {
        this.ctrlType = ctrlType;
    }

    public int getOffSet() {
        return offSet;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        // fileName is wrapped in single quotes, so a null name prints as 'null'.
        return "SdRecPlaybackBean{" +
                "ctrlType=" + ctrlType +
                ", offSet=" + offSet +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
