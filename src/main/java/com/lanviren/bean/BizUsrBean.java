/*
 * Plain mutable record of a user account: ids, contact details, name, credentials, times, age,
 * sex, an enable flag, two coordinates and an address, with a getter and setter for each field and
 * a toString. There is no validation or conversion, so values are stored exactly as set, with
 * strings starting null and ints starting at 0. The class holds no logic beyond field access.
 */
package com.lanviren.bean;

public class BizUsrBean {
    private String uID; // 用戶cID
    private String uOID; // 用戶登入ID，如郵箱，電話（支援多種登入方式:電話號碼，郵箱地址）
    private String umtel; // 用戶手機號碼含區域號碼
    private String uMail; // 用戶郵箱地址
    private String uName; // 用戶名稱
    private String uAcc; // 用戶登入ID，可以是email，serviceID...
    /**
     * Stored as a plain String, exactly as set.
     */
    private String uPwd; // 用戶密碼
    /**
     * Held as int, like uLastLgnTime; this class neither converts nor checks it.
     */
    private int uRegTime; // 註冊時間
    private int uLastLgnTime; // 登入時間
    private int uAge; // 用戶年齡
    private int uSex; // 用戶性別
    private int uEnable; // 是否啟用
    /**
     * uGpsX and uGpsY are ints, so any fractional coordinate must be encoded before it is stored.
     */
    private int uGpsX; // 最后坐标X
    private int uGpsY; // 最后坐标Y
    private String uAddr; // 用戶註冊地址

    public String getuID() {
        return uID;
    }

    public void setuID(String uID) {
        this.uID = uID;
    }

    public String getuOID() {
        return uOID;
    }

    public void setuOID(String uOID) {
        this.uOID = uOID;
    }

    public String getUmtel() {
        return umtel;
    }

    public void setUmtel(String umtel) {
        this.umtel = umtel;
    }

    public String getuMail() {
        return uMail;
    }

    public void setuMail(String uMail) {
        this.uMail = uMail;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getuAcc() {
        return uAcc;
    }

    public void setuAcc(String uAcc) {
        this.uAcc = uAcc;
    }

    public String getuPwd() {
        return uPwd;
    }

    public void setuPwd(String uPwd) {
        this.uPwd = uPwd;
    }

    public int getuRegTime() {
        return uRegTime;
    }

    public void setuRegTime(int uRegTime) {
        this.uRegTime = uRegTime;
    }

    public int getuLastLgnTime() {
        return uLastLgnTime;
    }

    public void setuLastLgnTime(int uLastLgnTime) {
        this.uLastLgnTime = uLastLgnTime;
    }

    public int getuAge() {
        return uAge;
    }

    public void setuAge(int uAge) {
        this.uAge = uAge;
    }

    public int getuSex() {
        return uSex;
    }

    public void setuSex(int uSex) {
        this.uSex = uSex;
    }

    public int getuEnable() {
        return uEnable;
    }

    public void setuEnable(int uEnable) {
        this.uEnable = uEnable;
    }

    public int getuGpsX() {
        return uGpsX;
    }

    public void setuGpsX(int uGpsX) {
        this.uGpsX = uGpsX;
    }

    public int getuGpsY() {
        return uGpsY;
    }

    public void setuGpsY(int uGpsY) {
        this.uGpsY = uGpsY;
    }

    public String getuAddr() {
        return uAddr;
    }

    public void setuAddr(String uAddr) {
        this.uAddr = uAddr;
    }

    /**
     * Prints every field, uPwd included, wrapping each string in single quotes, so a null prints
     * as 'null'; logging this output writes the password too.
     */
    @Override
    public String toString() {
        return "BizUsrBean{" +
                "uID='" + uID + '\'' +
                ", uOID='" + uOID + '\'' +
                ", umtel='" + umtel + '\'' +
                ", uMail='" + uMail + '\'' +
                ", uName='" + uName + '\'' +
                ", uAcc='" + uAcc + '\'' +
                ", uPwd='" + uPwd + '\'' +
                ", uRegTime=" + uRegTime +
                ", uLastLgnTime=" + uLastLgnTime +
                ", uAge=" + uAge +
                ", uSex=" + uSex +
                ", uEnable=" + uEnable +
                ", uGpsX=" + uGpsX +
                ", uGpsY=" + uGpsY +
                ", uAddr='" + uAddr + '\'' +
                '}';
    }
}
