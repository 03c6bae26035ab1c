/*
 * Adds a name and a tips string to the state inherited from ChooseItem; both start null and change
 * only through their setters.
 */
package com.lanviren.bean;

public class AppModeBean extends ChooseItem {
    private String mName;
    private String mTips;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmTips() {
        return mTips;
    }

    public void setmTips(String mTips) {
        this.mTips = mTips;
    }
}
