package com.fenritor.cam.bean;

/**
 * A device notification as CmdPars.GetNotify reads it: category, type, payload length and the
 * parsed payload object.
 */
public class NotifyBean {
    private int nCata;
    private int nType;
    /**
     * Stored as read and never checked against nObj.
     */
    private int nLength;
    /**
     * Its runtime class varies with nCata and nType; nothing here checks that the three agree.
     */
    private Object nObj;

    public int getnCata() {
        return nCata;
    }

    public void setnCata(int nCata) {
        this.nCata = nCata;
    }

    public int getnType() {
        return nType;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    public int getnLength() {
        return nLength;
    }

    public void setnLength(int nLength) {
        this.nLength = nLength;
    }

    public Object getnObj() {
        return nObj;
    }

    public void setnObj(Object nObj) {
        this.nObj = nObj;
    }
}
