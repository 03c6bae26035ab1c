/*
 * Wraps a p2pID, a p2pSec string and a bLocal flag as a Chooseable entry that shows its p2pID as
 * the name and has no icon.
 */
package com.fenritor.cam.bean;

import com.lanviren.utils.Chooseable;

public class DevIdChooseBean implements Chooseable {
    private String p2pID;
    private String p2pSec;
    private boolean bLocal;

    public boolean isbLocal() {
        return bLocal;
    }

    public void setbLocal(boolean bLocal) {
        this.bLocal = bLocal;
    }

    public String getP2pID() {
        return p2pID;
    }

    public void setP2pID(String p2pID) {
        this.p2pID = p2pID;
    }

    public String getP2pSec() {
        return p2pSec;
    }

    public void setP2pSec(String p2pSec) {
        this.p2pSec = p2pSec;
    }

    /**
     * The chooser label is the p2pID itself, so a null p2pID gives a null name.
     */
    @Override
    public String getName() {
        return p2pID;
    }

    @Override
    public String toString() {
        return "DevIdChooseBean{" +
                "p2pID='" + p2pID + '\'' +
                ", p2pSec='" + p2pSec + '\'' +
                ", bLocal=" + bLocal +
                '}';
    }

    /**
     * Paired with hasIcon returning false, so this 0 is never meant as a resource id.
     */
    @Override
    public int getIconResid() {
        return 0;
    }

    @Override
    public boolean hasIcon() {
        return false;
    }
}
