package com.fenritor.cam.bean;

/**
 * Remote-control learning command: the command type and its parameter (an Integer for the
 * types 1001-1006 and 1111).
 */
public class LearnRmtCtrlBean {
    private int type;
    /**
     * Held untyped, and nothing here ties it to type, so its class must be checked before a cast.
     */
    private Object param;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }
}
