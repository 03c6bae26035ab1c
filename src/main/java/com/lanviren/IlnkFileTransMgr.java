/*
 * Keeps one FileTransProgBean per peer id in a lazily created list and routes add, update,
 * restart, query, cancel, status, reset and removal requests to entries in it. Every public method
 * locks the static transHandle monitor, so calls are serialized across all manager instances even
 * though each instance owns its own list. Only addFileTrans creates the list and new entries;
 * before the first add, the other methods return at once. Ids are compared ignoring case in
 * addFileTrans and getTrans, and through IlnkUtils.isSameId for removal, cancel, status and reset;
 * updateFileTrans and reStartFileTrans pass the id to each entry in turn.
 */
package com.lanviren;

import android.os.SystemClock;

import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class IlnkFileTransMgr {
    /**
     * Static, so one lock covers every manager instance.
     */
    private static final Object transHandle = new Object();
    /**
     * Stays null until the first addFileTrans call.
     */
    private transList devFileTransList = null;

    /**
     * Returns the addWaitTransFiles result of the entry whose id equals p2pid ignoring case. If no
     * entry matches, or that entry returns a negative value, a new entry is built from the same
     * arguments, appended and started, and 0 is returned. A negative answer from an existing entry
     * therefore leads to a second entry for the same id.
     */
    public int addFileTrans(String p2pid, int fileType, int reserved, ArrayList<FileTransWithDstBean> fileTransferlist) {
        int ret = -1;
        FileTransProgBean transAnymously = null;
        synchronized (transHandle) {
            if (devFileTransList == null) {
                devFileTransList = new transList();
            }
            Iterator it = devFileTransList.iterator();
            while (it.hasNext()) {
                transAnymously = (FileTransProgBean) it.next();
                if (transAnymously.getP2pID().equalsIgnoreCase(p2pid)) {
                    ret = transAnymously.addWaitTransFiles(p2pid, fileType, reserved, fileTransferlist);
                    LogUtils.log("fileTrans inOld");
                    break;
                }
            }
            if (ret < 0) {
                LogUtils.log("fileTrans new");
                FileTransProgBean t = new FileTransProgBean(p2pid, fileType, reserved, fileTransferlist);
                devFileTransList.add(t);
                t.start();
                ret = 0;
            }
            return ret;
        }
    }

    /**
     * Offers the update to entries in list order and stops at the first result of zero or more.
     * Returns -1 if the list was never created and 0 if it is empty. Otherwise it returns that
     * first non-negative result or, when all are negative, the last one; results -1 then 3 give 3.
     */
    public int updateFileTrans(String p2pid, int fileType, int reserved, FileTransferBean fileTransferlist) {
        synchronized (transHandle) {
            if (devFileTransList == null) return -1;
            int ret = 0;
            for (FileTransProgBean transAnymously : devFileTransList) {
                ret = transAnymously.updateTransList(p2pid, fileType, reserved, fileTransferlist);
                if (ret >= 0) {
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * Stamps eventTransTime on each entry it visits before that entry's reTrans call, and stops at
     * the first non-negative answer, so entries after that one keep their old time.
     */
    public void reStartFileTrans(String P2PId) {
        synchronized (transHandle) {
            if (devFileTransList == null || devFileTransList.isEmpty()) {
                return;
            }
            int i = 0;
            for (FileTransProgBean transAnymously : devFileTransList) {
                transAnymously.eventTransTime = SystemClock.elapsedRealtime();
                i = transAnymously.reTrans(P2PId);
                if (i >= 0) {
                    break;
                }
            }
        }
    }

    /**
     * Returns a clone of the first entry whose id matches, so callers cannot change the stored
     * state through it. Returns null when nothing matches.
     */
    public FileTransProgBean getFileTrans(String P2PId) {
        synchronized (transHandle) {
            if (devFileTransList == null || devFileTransList.isEmpty()) {
                return null;
            }
            return devFileTransList.getTrans(P2PId);
        }
    }

    /**
     * Counts entries that are not over and logs each finished one; three entries with two over
     * give a count of 1 and so true.
     */
    public boolean isFileTransOn() {
        synchronized (transHandle) {
            if (devFileTransList == null || devFileTransList.isEmpty()) {
                return false;
            }
            int validTransNum = 0;
            for (FileTransProgBean transAnymously : devFileTransList) {
                if (transAnymously.isOver()) {
                    LogUtils.log("isFileTransOn did[" + transAnymously.getP2pID() + "] filestrans over!");
                } else {
                    validTransNum++;
                }
            }
            if (validTransNum > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Removes only the first entry matched by isSameId.
     */
    public void removeDevTrans(String P2PID) {
        synchronized (transHandle) {
            if (devFileTransList == null || devFileTransList.isEmpty()) {
                return;
            }
            for (FileTransProgBean transAnymously : devFileTransList) {
                if (!IlnkUtils.isSameId(transAnymously.getP2pID(), P2PID)) continue;
                LogUtils.log("remove the fileTrans of " + transAnymously.getP2pID());
                devFileTransList.remove(transAnymously);
                // This must follow remove: another for-each step over the changed list would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * md5byP2PId both picks the entry and is passed on to delTrans; only the first match is used.
     */
    public void cancelFileTrans(String md5byP2PId, String transId) {
        synchronized (transHandle) {
            if (devFileTransList == null || devFileTransList.isEmpty()) {
                return;
            }
            for (FileTransProgBean transAnymously : devFileTransList) {
                if (!IlnkUtils.isSameId(transAnymously.getP2pID(), md5byP2PId)) continue;
                transAnymously.delTrans(md5byP2PId, transId);
                break;
            }
        }
    }

    public void saveFileTransStatus(String P2PID, String transId, int statusFlag) {
        synchronized (transHandle) {
            if (devFileTransList == null || devFileTransList.isEmpty()) {
                return;
            }
            for (FileTransProgBean transAnymously : devFileTransList) {
                if (!IlnkUtils.isSameId(transAnymously.getP2pID(), P2PID)) continue;
                transAnymously.setTransSatus(P2PID, transId, statusFlag);
                break;
            }
        }
    }

    /**
     * Resets only the first matching entry; when no entry matches, nothing happens.
     */
    public void resetFileTrans(boolean isLogin, String P2PID, int Reserved) {
        synchronized (transHandle) {
            if (null == devFileTransList || devFileTransList.isEmpty()) return;
            for (FileTransProgBean transAnymously : devFileTransList) {
                if (IlnkUtils.isSameId(transAnymously.getP2pID(), P2PID)) {
                    LogUtils.log("isOnline=" + isLogin + ",fileTrans reset by " + P2PID);
                    transAnymously.reset(isLogin, Reserved);
                    break;
                }
            }
        }
    }

    private class transList extends ArrayList<FileTransProgBean> {
        private transList() {
        }

        /**
         * Matches ids ignoring case, unlike the isSameId checks in the outer methods.
         */
        public FileTransProgBean getTrans(String P2PId) {
            FileTransProgBean fileTrans = null;
            Iterator iter = iterator();
            while (iter.hasNext()) {
                FileTransProgBean test = (FileTransProgBean) iter.next();
                // The loop stops at the first match, so the first duplicate wins.
                if (test.getP2pID().equalsIgnoreCase(P2PId)) {
                    fileTrans = (FileTransProgBean) test.clone();
                    break;
                }
            }
            return fileTrans;
        }
    }
}
