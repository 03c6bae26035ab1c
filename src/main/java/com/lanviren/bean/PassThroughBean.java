package com.lanviren.bean;

/**
 * Raw bytes passed through to or from the device. On the wire: int32 len, then len bytes.
 */
public class PassThroughBean {
    private int len;
    private byte[] data;

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
