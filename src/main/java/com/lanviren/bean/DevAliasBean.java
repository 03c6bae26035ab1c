package com.lanviren.bean;

/**
 * The new name of a device. On the wire: char alias[64].
 */
public class DevAliasBean {
    private String alias;

    /**
     * On the wire the alias must fit the 64-char field.
     */
    public DevAliasBean(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
