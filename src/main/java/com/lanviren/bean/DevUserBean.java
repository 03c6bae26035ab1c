package com.lanviren.bean;

/**
 * A device login: account and password. On the wire (after the int32 result in replies): char
 * account[32], char password[128].
 */
public class DevUserBean {
    private String account;
    private String password;

    /**
     * On the wire the account must fit 32 chars and the password 128.
     */
    public DevUserBean(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
