/*
 * Two package-private ints, a save flag and a picture size. The flag has a constructor and
 * accessors; toString prints both fields.
 */
package com.lanviren.bean;

/**
 * 拍照保存设置的Bean
 *
 */

public class SdPicCap {
    int ifSave;
    int picSize;

    public SdPicCap() {
    }

    public SdPicCap(int ifSave) {
        this.ifSave = ifSave;
    }

    public int getIfSave() {
        return ifSave;
    }

    public void setIfSave(int ifSave) {
        this.ifSave = ifSave;
    }

    @Override
    public String toString() {
        return "SdPicCap{" +
                "picSize=" + picSize +
                ", ifSave=" + ifSave +
                '}';
    }
}
