/*
 * Holds three name and password pairs for visitor, operator and admin, and passes them between
 * Android components as a Parcel. The six-argument constructor takes visitor first, while the
 * Parcel constructor, writeToParcel, equals and toString all use admin, operator, visitor order,
 * so construction order and serialization order differ. equals compares all six strings
 * null-safely.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DevUsersBean implements Parcelable {

    private String visitorName;
    private String visitorPwd;

    private String operatorName;
    private String operatorPwd;

    private String adminName;
    private String adminPwd;

    /**
     * Leaves all six strings null until the setters run.
     */
    public DevUsersBean() {
    }

    /**
     * Takes arguments in visitor, operator, admin order, each as a name followed by a password.
     * Swapping two String arguments still compiles, so call sites need checking whenever this
     * signature changes.
     */
    public DevUsersBean(String visitorName, String visitorPwd, String operatorName, String operatorPwd, String adminName, String adminPwd) {
        this.visitorName = visitorName;
        this.visitorPwd = visitorPwd;
        this.operatorName = operatorName;
        this.operatorPwd = operatorPwd;
        this.adminName = adminName;
        this.adminPwd = adminPwd;
    }

    /**
     * Reads the admin, operator and visitor pairs in turn, mirroring writeToParcel rather than
     * field declaration or constructor order; change both methods together.
     */
    protected DevUsersBean(Parcel in) {
        adminName = in.readString();
        adminPwd = in.readString();
        operatorName = in.readString();
        operatorPwd = in.readString();
        visitorName = in.readString();
        visitorPwd = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adminName);
        dest.writeString(adminPwd);
        dest.writeString(operatorName);
        dest.writeString(operatorPwd);
        dest.writeString(visitorName);
        dest.writeString(visitorPwd);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DevUsersBean that = (DevUsersBean) o;

        if (adminName != null ? !adminName.equals(that.adminName) : that.adminName != null) return false;
        if (adminPwd != null ? !adminPwd.equals(that.adminPwd) : that.adminPwd != null) return false;
        if (operatorName != null ? !operatorName.equals(that.operatorName) : that.operatorName != null)
            return false;
        if (operatorPwd != null ? !operatorPwd.equals(that.operatorPwd) : that.operatorPwd != null) return false;
        if (visitorName != null ? !visitorName.equals(that.visitorName) : that.visitorName != null) return false;
        return visitorPwd != null ? visitorPwd.equals(that.visitorPwd) : that.visitorPwd == null;

    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorPwd() {
        return visitorPwd;
    }

    public void setVisitorPwd(String visitorPwd) {
        this.visitorPwd = visitorPwd;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorPwd() {
        return operatorPwd;
    }

    public void setOperatorPwd(String operatorPwd) {
        this.operatorPwd = operatorPwd;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getAdminPwd() {
        return adminPwd;
    }

    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }

    /**
     * Lets the framework create DevUsersBean instances from a Parcel and allocate typed arrays of
     * the requested size.
     */
    public static final Creator<DevUsersBean> CREATOR = new Creator<DevUsersBean>() {
        @Override
        public DevUsersBean createFromParcel(Parcel in) {
            return new DevUsersBean(in);
        }

        @Override
        public DevUsersBean[] newArray(int size) {
            return new DevUsersBean[size];
        }
    };

    @Override
    public String toString() {
        return "DevUsersBean{" +
                "adminName='" + adminName + '\'' +
                ", adminPwd='" + adminPwd + '\'' +
                ", operatorName='" + operatorName + '\'' +
                ", operatorPwd='" + operatorPwd + '\'' +
                ", visitorName='" + visitorName + '\'' +
                ", visitorPwd='" + visitorPwd + '\'' +
                '}';
    }
}
