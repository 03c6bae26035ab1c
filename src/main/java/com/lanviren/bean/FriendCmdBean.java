/*
 * Holds a command as an integer type plus an untyped parameter object; the accessors store and
 * return both without checks.
 */
package com.lanviren.bean;

public class FriendCmdBean {

    private int cmdType;
    private Object cmdParam;

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public Object getCmdParam() {
        return cmdParam;
    }

    public void setCmdParam(Object cmdParam) {
        this.cmdParam = cmdParam;
    }
}
