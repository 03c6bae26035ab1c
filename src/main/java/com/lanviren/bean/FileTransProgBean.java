/*
 * Tracks the file transfers with one peer in both directions, from queued entry to completed or
 * cancelled transfer. Entries enter a per-direction wait list through the constructor or
 * addWaitTransFiles. upDownWaitListNode then sends a request command for each unrequested entry,
 * up to the free slots (4 for uploads, 8 for downloads). Replies go through updateTransList, which
 * drops the wait entry and adds, advances or removes an active entry, refilling a slot on
 * completion and returning an event code. Shared counters record requests, responses and
 * completions. Dispatch and bulk cancel send nothing while sit is negative, and isOver reports
 * when all four lists are empty.
 */
package com.lanviren.bean;

import android.os.SystemClock;

import com.lanviren.IlnkApiMgr;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FileTransProgBean implements Cloneable{
    /**
     * Must be non-negative for upDownWaitListNode, cleanDownList and cleanUpList to send anything;
     * reset(false) sets it to -1, and a non-negative value passed to reset(true, ...) or
     * addWaitTransFiles restores it.
     */
    private int sit;
    private String p2pID;
    /**
     * Counts request commands sent for uploads; fUpRsp counts replies that created an active entry
     * and fUpOK counts completions, and cancelling an active upload lowers fUpReq and fUpRsp by
     * one each.
     */
    private int fUpReq;
    /**
     * Grows by the number of new, non-duplicate entries each addWaitTransFiles call accepts.
     */
    private int fUpTotal;
    private int fUpOK;
    private int fUpRsp;
    /**
     * Bit mask of directions in use: 1 is upload, 2 is download, 3 is both; start() tests each
     * bit, and addWaitTransFiles adds a direction's bit when it is missing.
     */
    private int upOrDown;



    private int fDownReq;

    private int fDownTotal;
    private int fDownOK;
    private int fDownRsp;

    /**
     * SystemClock.elapsedRealtime() at construction and at the end of each updateTransList call
     * that passes its argument checks.
     */
    public long eventTransTime;
    public boolean firstChk;

    /**
     * Wait lists hold entries whose request has not yet been answered, and each entry's offset is
     * its request count, with 0 meaning not yet requested; active lists hold FileTransExtBean
     * entries created from replies, whose offset tracks progress.
     */
    private ArrayList<FileTransWithDstBean> fUpWaitList;
    private ArrayList<FileTransExtBean> fTransUpList;
    private ArrayList<FileTransWithDstBean> fDownWaitList;
    private ArrayList<FileTransExtBean> fTransDownList;

    /**
     * Destination directories seen for each direction, kept free of case-insensitive duplicates by
     * addWaitTransFiles.
     */
    private List<String> upDirList = new ArrayList<>();
    private List<String> dwDirList = new ArrayList<>();

    public FileTransProgBean(String p2pid, int sit, int upOrDown, ArrayList<FileTransWithDstBean> tl){
        // Invalid input returns before any list is created, leaving the four transfer lists null;
        // upOrDown must be exactly 1 or 2 here, not the combined 3.
        if((tl == null) || (tl.size() == 0) || (p2pid == null)||((upOrDown != 1) && (upOrDown != 2)))
            return;
        this.p2pID = p2pid;
        this.sit = sit;
        this.firstChk = true;
        this.eventTransTime = SystemClock.elapsedRealtime();

        this.upOrDown = upOrDown;
        fUpOK = 0;
        fUpRsp = 0;
        fDownOK = 0;
        fDownRsp = 0;
        fTransUpList = new ArrayList<>();
        fUpWaitList = new ArrayList<>();
        fTransDownList = new ArrayList<>();
        fDownWaitList = new ArrayList<>();

        if(upOrDown == 1) {
            // Only the first entry's destination is recorded, since the batch is taken to share
            // one directory.
            upDirList.add(tl.get(0).getDstName());
            this.fUpWaitList.addAll(tl);
        }else if(upOrDown == 2){
            dwDirList.add(tl.get(0).getDstName());
            this.fDownWaitList.addAll(tl);
            this.fDownTotal = tl.size();
        }
    }


    public int start(){
        // Free slots are the limit minus the active transfers: with 1 active upload, 4 - 1 = 3 new
        // upload requests may be sent, and downloads allow 8.
        if((upOrDown & (1)) == 1) {
            LogUtils.log("fileTrans up--->");
            upDownWaitListNode(1, 4 - fTransUpList.size(), fUpWaitList);
        }
        if((upOrDown & (2)) == 2) {
            LogUtils.log("fileTrans down--->");
            upDownWaitListNode(2, 8 - fTransDownList.size(), fDownWaitList);
        }
        return 0;
    }

    public int getSit() {
        return sit;
    }

    public void setSit(int sit) {
        this.sit = sit;
    }

    public int getfUpReq() {
        return fUpReq;
    }

    public void setfUpReq(int fUpReq) {
        this.fUpReq = fUpReq;
    }

    public int getfUpTotal() {
        return fUpTotal;
    }

    public void setfUpTotal(int fUpTotal) {
        this.fUpTotal = fUpTotal;
    }

    public int getfDownReq() {
        return fDownReq;
    }

    public void setfDownReq(int fDownReq) {
        this.fDownReq = fDownReq;
    }

    public int getfDownTotal() {
        return fDownTotal;
    }

    public void setfDownTotal(int fDownTotal) {
        this.fDownTotal = fDownTotal;
    }

    public String getP2pID() {
        return p2pID;
    }

    public void setP2pID(String p2pID) {
        this.p2pID = p2pID;
    }

    public int getUpOrDown() {
        return upOrDown;
    }

    public void setUpOrDown(int upOrDown) {
        this.upOrDown = upOrDown;
    }

    public ArrayList<FileTransWithDstBean> getfDownWaitList() {
        return fDownWaitList;
    }

    public void setfDownWaitList(ArrayList<FileTransWithDstBean> fDownWaitList) {
        this.fDownWaitList = fDownWaitList;
    }

    public ArrayList<FileTransExtBean> getfTransDownList() {
        return fTransDownList;
    }

    public void setfTransDownList(ArrayList<FileTransExtBean> fTransDownList) {
        this.fTransDownList = fTransDownList;
    }

    public int getfDownOK() {
        return fDownOK;
    }

    public void setfDownOK(int fDownOK) {
        this.fDownOK = fDownOK;
    }

    public int getfDownRsp() {
        return fDownRsp;
    }

    public void setfDownRsp(int fDownRsp) {
        this.fDownRsp = fDownRsp;
    }

    public ArrayList<FileTransWithDstBean> getfUpWaitList() {
        return fUpWaitList;
    }

    public void setfUpWaitList(ArrayList<FileTransWithDstBean> fUpWaitList) {
        this.fUpWaitList = fUpWaitList;
    }

    public ArrayList<FileTransExtBean> getfTransUpList() {
        return fTransUpList;
    }

    public void setfTransUpList(ArrayList<FileTransExtBean> fTransUpList) {
        this.fTransUpList = fTransUpList;
    }

    public int getfUpOK() {
        return fUpOK;
    }

    public void setfUpOK(int fUpOK) {
        this.fUpOK = fUpOK;
    }

    public int getfUpRsp() {
        return fUpRsp;
    }

    public void setfUpRsp(int fUpRsp) {
        this.fUpRsp = fUpRsp;
    }

    public void cleanDstList(){
        this.upDirList.clear();
        this.dwDirList.clear();
    }

    public List<String> getUpDirList(){
        return this.upDirList;
    }
    public List<String> getDwDirList(){
        return this.dwDirList;
    }

    /*返回值：>=0，表示upWaitList或者downWaitList中待传输的条目数
     * <0，参数无效、p2pID不匹配或nodeType无效
     * */
    public int addWaitTransFiles(String p2pid, int sit, int nodeType, ArrayList<FileTransWithDstBean> tl){
        int retVal = -1;
        // A batch is accepted only for the same peer as compared by IlnkUtils.isSameId; a negative
        // sit keeps the current one.
        if((tl == null) || (tl.size() == 0) ||(p2pid == null) || !IlnkUtils.isSameId(p2pID, p2pid))
            return retVal;

        if(sit >= 0)
            this.sit = sit;

        int updated = 0;
        String nowDstDir = tl.get(0).getDstName();//都在一个目录里
        // A null or empty destination is recorded as the root "/".
        if((nowDstDir == null) || nowDstDir.isEmpty())
            nowDstDir = "/";

        if(nodeType == 1){
            // Duplicates are found by case-insensitive source name against the wait list only; the
            // active list is not checked.
            for(FileTransWithDstBean ftb1 : tl){
                boolean found = false;
                for(FileTransWithDstBean ftb : fUpWaitList){
                    if(ftb1.getSrcName().equalsIgnoreCase(ftb.getSrcName())){
                        found = true;
                        break;
                    }
                }
                if(!found){
                    this.fUpWaitList.add(ftb1);
                    updated++;
                }
            }

            if(updated > 0) {
                // Clearing nowDstDir on a case-insensitive match keeps the directory from being
                // recorded twice.
                for(String oldDstDir : upDirList){
                    if(oldDstDir.equalsIgnoreCase(nowDstDir))
                        nowDstDir = null;
                }
                if(nowDstDir != null)
                    upDirList.add(nowDstDir);

                this.fUpTotal += updated;
                // New entries are sent at once only while fewer than 4 uploads are active;
                // otherwise they wait for a completion in updateTransList to free a slot.
                if(this.fTransUpList.size() < 4)
                    upDownWaitListNode(nodeType, 4-this.fTransUpList.size(), this.fUpWaitList);
            }

            retVal = this.fUpWaitList.size();
        }else if(nodeType == 2){
            for(FileTransWithDstBean ftb1 : tl){
                boolean found = false;
                for(FileTransWithDstBean ftb : fDownWaitList){
                    if(ftb1.getSrcName().equalsIgnoreCase(ftb.getSrcName())){
                        found = true;
                        break;
                    }
                }
                if(!found){
                    this.fDownWaitList.add(ftb1);
                    updated++;
                }
            }
            if(updated > 0) {
                for(String oldDstDir : dwDirList){
                    if(oldDstDir.equalsIgnoreCase(nowDstDir))
                        nowDstDir = null;
                }
                if(nowDstDir != null)
                    dwDirList.add(nowDstDir);

                this.fDownTotal += updated;
                // Same dispatch rule as uploads, with a limit of 8 active downloads.
                if(this.fTransDownList.size() < 8)
                    upDownWaitListNode(nodeType, 8-this.fTransDownList.size(), this.fDownWaitList);
            }
            retVal = this.fDownWaitList.size();
        }

        // Adds the direction's bit only when it is missing: upOrDown 2 with nodeType 1 becomes 3,
        // and a later upload batch leaves it at 3.
        if((upOrDown & nodeType) != nodeType)
            upOrDown += nodeType;

        return retVal;
    }

    private void removeWaitListNode(int nodeType, String fileName){
        if(nodeType == 2){
            int len = fDownWaitList.size();
            if(len > 0){
                // The loop bound is the size before removal; the break right after remove keeps
                // the index from running past the shrunk list.
                for(int i = 0; i < len; i++){
                    if(fDownWaitList.get(i).getSrcName().equalsIgnoreCase(fileName)){
                        fDownWaitList.remove(i);
                        break;
                    }
                }
            }
        }
        if(nodeType == 1){
            int len = fUpWaitList.size();
            if(len > 0){
                for(int i = 0; i < len; i++){
                    if(fUpWaitList.get(i).getSrcName().equalsIgnoreCase(fileName)){
                        fUpWaitList.remove(i);
                        break;
                    }
                }
            }
        }
    }

    // offset of a wait node is used as its request try counter
    private void upDownWaitListNode(int nodeType, int canTrans, ArrayList<FileTransWithDstBean> waitList){
        // Without a valid sit nothing is sent and the try counters stay unchanged, so the entries
        // remain eligible for a later start or reTrans.
        if((sit < 0)|| (waitList == null) || (waitList.size() == 0))
            return;

        LogUtils.log("nodeType="+nodeType+",canTrans="+canTrans+",waitList.size="+waitList.size());

        int tryCount = 0;
        // Direction flag used in FileCtrlBean and in the command: 1 for upload, 0 for download.
        int upOrDown = (nodeType == 1)?1:0;
        // tryCount counts requests sent in this call, so canTrans caps new requests rather than
        // list entries, and already requested entries (offset above 0) are passed over; for
        // example, canTrans 2 with offsets [1, 0, 0, 0] sends only the second and third entries.
        for(int i=0; (i < waitList.size()) && (tryCount < canTrans); i++){
            FileTransWithDstBean ftb = waitList.get(i);
            int nTryCnt = ftb.getOffset();
            if(nTryCnt == 0) {
                FileCtrlBean fcb = new FileCtrlBean(upOrDown, ftb.getSrcName(), ftb.getDstName());
                // Command 4 goes out asynchronously, and the entry stays on the wait list until
                // updateTransList receives a reply for its name.
                IlnkApiMgr.AsynCmdSend(p2pID, sit, 4, upOrDown, fcb);
                tryCount++;
                nTryCnt++;
                if(nodeType == 2)
                    fDownReq++;
                if(nodeType == 1)
                    fUpReq++;
                waitList.get(i).setOffset(nTryCnt);

                if(nTryCnt > 3)
                    waitList.remove(i);
            }
        }
    }

    /**return int:
     * <0: invalid arguments or no matching node
     * otherwise: code of the handled transfer event
     */
    public int updateTransList(String p2pid, int nodeType, int addOrDelOrResume, FileTransferBean tBean){
        int retVal = -1;
        if( (p2pid == null) || (tBean == null))
            return retVal;

        if(!IlnkUtils.isSameId(p2pID, p2pid)) {
            return retVal;
        }
        if(tBean.getFilename().isEmpty())
            return retVal;

        // Any reply means the request was answered, so the matching wait entry is dropped before
        // the mode is handled.
        removeWaitListNode(nodeType, tBean.getFilename());
        // Both the incoming name and each list name are trimmed and passed through
        // StringUtils.kickRepeat with '/' before the case-insensitive comparison.
        String kickStr = tBean.getFilename().trim();
        kickStr = StringUtils.kickRepeat(kickStr, '/');
        int offset = tBean.getOffset();

        // Any nodeType other than 2 selects the upload list.
        ArrayList<FileTransExtBean> fileTransList = this.fTransUpList;
        if(nodeType == 2)
            fileTransList = this.fTransDownList;

        // Mode 1 reports on an active entry: an offset above 0 updates its progress (code 2), an
        // offset of 0 marks completion, and a negative offset returns 4 for downloads or 9 for
        // uploads.
        if(addOrDelOrResume == 1){
            for (FileTransExtBean ftb : fileTransList) {
                String listName = StringUtils.kickRepeat(ftb.getFilename().trim(), '/');
                if (kickStr.equalsIgnoreCase(listName)) {
                    if(offset > 0) {
                        ftb.setOffset(tBean.getOffset());
                        retVal = 2;
                    }
                    if(offset == 0) {
                        // On removal the completion counter rises and the freed slot is refilled
                        // from the wait list, giving code 3 for downloads or 8 for uploads; the
                        // code stays 1 only if remove found nothing.
                        boolean removed = fileTransList.remove(ftb);
                        retVal = 1;
                        if(removed){
                            if(nodeType == 2) {
                                fDownOK++;
                                retVal = 3;
                                upDownWaitListNode(nodeType, 8 - this.fTransDownList.size(), this.fDownWaitList);
                            }
                            if(nodeType == 1) {
                                fUpOK++;
                                retVal = 8;
                                upDownWaitListNode(nodeType, 4 - this.fTransUpList.size(), this.fUpWaitList);
                            }
                        }
                    }
                    if(offset < 0){
                        if(nodeType == 2)
                            retVal = 4;
                        if(nodeType == 1)
                            retVal = 9;
                    }
                    // The loop ends right after the match, so the for-each does not continue over
                    // a list that remove has just changed.
                    break;
                }
            }
        }else if(addOrDelOrResume == 0){
            // Mode 0 registers a reply that starts a transfer; a name that is already active
            // leaves retVal at -1 and adds nothing.
            removeWaitListNode(nodeType, tBean.getFilename());
            boolean found = false;
            for (FileTransExtBean ftb : fileTransList) {
                String listName = StringUtils.kickRepeat(ftb.getFilename().trim(), '/');
                if (kickStr.equalsIgnoreCase(listName)) {
                    found = true;
                    break;
                }
            }

            if(!found)
            {
                // A negative offset is an error reply: its code is returned before eventTransTime
                // is refreshed, and no entry is added.
                if(offset < 0){
                    if(nodeType == 2)
                        retVal = 4;
                    if(nodeType == 1)
                        retVal = 9;
                    return retVal;
                }

                // New entries take their size from the first reply, with offset 0 and status 0.
                if(fileTransList.add(new FileTransExtBean(tBean.getFilename().trim(), tBean.getOffset(), 0, 0))){
                    // Each new active entry counts as a response: code 1 for downloads, 6 for
                    // uploads.
                    if(nodeType == 2) {
                        fDownRsp++;
                        retVal = 1;
                    }
                    if(nodeType == 1) {
                        fUpRsp++;
                        retVal = 6;
                    }
                }
            }


        }else if(addOrDelOrResume == 2){
            // Mode 2 deletes the matching active entry and undoes its response count, returning 5
            // for downloads or 10 for uploads.
            removeWaitListNode(nodeType, tBean.getFilename());
            for (FileTransExtBean ftb : fileTransList) {
                LogUtils.log(p2pID+"-->listDel:[" + ftb.getFilename().trim() + "," + ftb.getSize() +
                        "],inComing:[" + tBean.getFilename().trim() +",kickStr="+kickStr+ offset + "]");
                String listName = StringUtils.kickRepeat(ftb.getFilename().trim(), '/');
                if (kickStr.equalsIgnoreCase(listName)) {
                    LogUtils.log(p2pID+"-->remove the node:"+listName);
                    boolean removed = fileTransList.remove(ftb);
                    if(removed) {
                        if(nodeType == 2) {
                            fDownRsp--;
                            retVal = 5;
                        }
                        if(nodeType == 1) {
                            fUpRsp--;
                            retVal = 10;
                        }
                    }
                    break;
                }
            }
        }

        // Reached by every mode except the error return in mode 0, and also by an unknown mode,
        // which returns -1.
        this.eventTransTime = SystemClock.elapsedRealtime();
        return  retVal;
    }

    /**
     * True only when both directions have no waiting and no active entries.
     */
    public boolean isOver(){
        return ((this.fDownWaitList.isEmpty())&&(this.fTransDownList.isEmpty())
                &&(this.fUpWaitList.isEmpty())&&(this.fTransUpList.isEmpty()));
    }



    public Object clone(){
        FileTransProgBean o = null;
        try{
            // super.clone() copies fields shallowly, so the clone shares the same list and bean
            // objects, and a change made through either instance is seen by both; null is returned
            // only if cloning is refused.
            o = (FileTransProgBean) super.clone();
        }catch(CloneNotSupportedException e){
            System.out.println(e.toString());
        }
        return o;
    }

    public int reTrans(String p2pid){
        if((p2pID == null) || !IlnkUtils.isSameId(p2pID, p2pid))
            return -1;

        // Resetting each wait entry's try counter to 0 makes upDownWaitListNode treat it as
        // unrequested and send it again; for the same peer this returns 0, otherwise -1.
        if(fDownWaitList != null){
            LogUtils.log("forReTrans["+fDownTotal+"/"+fDownWaitList.size()+"]: fDownOK="+fDownOK+",fDownRsp="+fDownRsp+",fDownReq="+fDownReq);
            for (FileTransWithDstBean ftb : fDownWaitList) {
                ftb.setOffset(0);
            }
        }else
            LogUtils.log("forReTransFreezing["+fDownTotal+"/"+fDownWaitList.size()+"]: fDownOK="+fDownOK+",fDownRsp="+fDownRsp+",fDownReq="+fDownReq);

        if(fUpWaitList != null)
        for (FileTransWithDstBean ftb : fUpWaitList) {
            ftb.setOffset(0);
        }
        // canTrans is 8 for both directions here rather than being derived from the active list
        // sizes.
        upDownWaitListNode(2,8,fDownWaitList);
        upDownWaitListNode(1,8,fUpWaitList);
        return 0;
    }

    private void cleanDownList(){
        if(sit < 0)
            return;

        // Command 9 is sent for each active download before the list is cleared.
        for (FileTransExtBean ftb : fTransDownList) {
            LogUtils.log("cancel filetrans-->" + ftb.getFilename());
            FileCtrlBean fcb = new FileCtrlBean(9, ftb.getFilename(), "");
            IlnkApiMgr.AsynCmdSend(p2pID, sit, 4, 9, fcb);
        }
        // The active count is subtracted from the request and response counters before clear(),
        // which would make size() return 0.
        this.fDownReq -=this.fTransDownList.size();
        this.fDownRsp -=this.fTransDownList.size();
        this.fTransDownList.clear();
    }

    /**
     * Upload counterpart of cleanDownList, using command 12.
     */
    private void cleanUpList(){
        if(sit < 0)
            return;

        for (FileTransExtBean ftb : fTransUpList) {
            LogUtils.log("cancel filetrans-->" + ftb.getFilename());
            FileCtrlBean fcb = new FileCtrlBean(12, ftb.getFilename(), "");
            IlnkApiMgr.AsynCmdSend(p2pID, sit, 4, 12, fcb);
        }
        this.fUpReq -=this.fTransUpList.size();
        this.fUpRsp -=this.fTransUpList.size();
        this.fTransUpList.clear();
    }

    public int delTrans(String p2pid, String filename){
        if((p2pID == null) || !IlnkUtils.isSameId(p2pID, p2pid))
            return -1;

        // Cancels at most one entry per list whose trimmed name matches case-insensitively,
        // sending 9 for downloads and 12 for uploads; only cancels of active entries lower the
        // request and response counters, and 0 is returned for the same peer even when nothing
        // matched.
        if(fDownWaitList != null)
        for (FileTransWithDstBean ftb : fDownWaitList) {
            if (ftb.getSrcName().trim().equalsIgnoreCase(filename.trim())) {
                LogUtils.log("cancel filetrans-->" + ftb.getSrcName());
                FileCtrlBean fcb = new FileCtrlBean(9, ftb.getSrcName(), ftb.getDstName());
                IlnkApiMgr.AsynCmdSend(p2pID, sit, 4, 9, fcb);
                fDownWaitList.remove(ftb);
                break;
            }
        }

        if(fTransDownList != null)
        for (FileTransExtBean ftb : fTransDownList) {
            if (ftb.getFilename().trim().equalsIgnoreCase(filename.trim())) {
                LogUtils.log("cancel filetrans-->" + ftb.getFilename());
                FileCtrlBean fcb = new FileCtrlBean(9, ftb.getFilename(), "");
                IlnkApiMgr.AsynCmdSend(p2pID, sit, 4, 9, fcb);
                fTransDownList.remove(ftb);
                fDownReq-=1;
                fDownRsp-=1;
                break;
            }
        }

        if(fUpWaitList != null)
        for (FileTransWithDstBean ftb : fUpWaitList) {
            if (ftb.getSrcName().trim().equalsIgnoreCase(filename.trim())) {
                LogUtils.log("cancel filetrans-->" + ftb.getSrcName());
                FileCtrlBean fcb = new FileCtrlBean(12, ftb.getSrcName(), ftb.getDstName());
                IlnkApiMgr.AsynCmdSend(p2pID, sit, 4, 12, fcb);
                fUpWaitList.remove(ftb);
                break;
            }
        }

        if(fTransUpList != null)
        for (FileTransExtBean ftb : fTransUpList) {
            LogUtils.log("cancel filetrans-->" + ftb.getFilename());
            if (ftb.getFilename().trim().equalsIgnoreCase(filename.trim())) {
                FileCtrlBean fcb = new FileCtrlBean(12, ftb.getFilename(), "");
                IlnkApiMgr.AsynCmdSend(p2pID, sit, 4, 12, fcb);
                fTransUpList.remove(ftb);
                fUpReq-=1;
                fUpRsp-=1;
                break;
            }
        }
        return 0;
    }

    /**
     * Sets the status of the first active entry in each direction whose trimmed name matches
     * case-insensitively; the p2pid argument is not compared.
     */
    public void setTransSatus(String p2pid, String filename, int iStatus){
        if(null != fTransDownList){
            for (FileTransExtBean ftb : fTransDownList) {
                if (ftb.getFilename().trim().equalsIgnoreCase(filename.trim())) {
                    LogUtils.log("FileTrans set " + ftb.getFilename() + "status =" + iStatus);
                    ftb.setStatus(iStatus);
                    break;
                }
            }
        }
        if(null != fTransUpList){
            for (FileTransExtBean ftb : fTransUpList) {
                if (ftb.getFilename().trim().equalsIgnoreCase(filename.trim())) {
                    LogUtils.log("FileTrans set " + ftb.getFilename() + "status =" + iStatus);
                    ftb.setStatus(iStatus);
                    break;
                }
            }
        }
    }

    /**
     * With retran true, the new sit is adopted and waiting entries are requested again; with
     * false, active transfers are cancelled and sending is disabled.
     */
    public void reset(boolean retran, int sit){
        if(retran){
            this.sit = sit;
            this.reTrans(p2pID);
        }else{
            // The clean calls must run before sit becomes -1, because both return without
            // cancelling when sit is negative.
            this.cleanDownList();
            this.cleanUpList();
            this.sit = -1;
        }
    }

}
