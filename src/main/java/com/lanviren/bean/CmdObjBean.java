/*
 * Holds one control command as an integer type code paired with an untyped parameter that callers
 * must cast themselves.
 */
package com.lanviren.bean;

public class CmdObjBean {
    int ctrlType;
    Object ctrlParam;

    public int getCtrlType() {
        return ctrlType;
    }

    public void setCtrlType(int ctrlType) {
        this.ctrlType = ctrlType;
    }

    public Object getCtrlParam() {
        return ctrlParam;
    }

    public void setCtrlParam(Object ctrlParam) {
        this.ctrlParam = ctrlParam;
    }
}
