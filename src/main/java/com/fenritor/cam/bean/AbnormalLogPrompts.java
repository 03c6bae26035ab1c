/*
 * Plain mutable record of a date string, a description string and an int, filled by the
 * constructor and changed through setters.
 */
package com.fenritor.cam.bean;

public class AbnormalLogPrompts {
    String lDate;
    String lDesc;
    int lNmb;
/**
 * Assigns the values as given, with no null or range checks.
 */
public AbnormalLogPrompts(String lDate, String lDesc, int lNmb) {
    this.lDate = lDate;
    this.lDesc = lDesc;
    this.lNmb = lNmb;
}
    public String getlDate() {
        return lDate;
    }

    public void setlDate(String lDate) {
        this.lDate = lDate;
    }

    public String getlDesc() {
        return lDesc;
    }

    public void setlDesc(String lDesc) {
        this.lDesc = lDesc;
    }

    public int getlNmb() {
        return lNmb;
    }

    public void setlNmb(int lNmb) {
        this.lNmb = lNmb;
    }

}
