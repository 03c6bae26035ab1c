package com.fenritor.cam.ui.frag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.custcmd.CmdPars;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Displays the list of photos
 *
 */
public class HomePicFrag extends BaseMyFrag implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener,
        View.OnClickListener {

    private static final Object IlnkRecLstHandle = new Object();
    private static final Object IlnkPicLstHandle = new Object();

    private Handler mHandler;

    private List<PlayBackFileBean> ovDataList = new ArrayList<PlayBackFileBean>();
    private List<PlayBackFileBean> opDataList = new ArrayList<PlayBackFileBean>();

    private boolean isGetting = false;

    /**
     * Page size sent with local list requests, for example in the finished-download case.
     */
    private int pageSize = 8;
    private int pageIndex = 0;
    private int pageCount = 0;
    private int curntCount = 0;
    private int totalRmtCount = 0;

    private boolean isPlaying = false;
    protected PlayBackFileBean crntPlayItem;

    int ddOverNmb = 0;

    NotifyBean mP2pNotify = new NotifyBean();
    private int presRotate = 0;


    /**
     * Fixed 128 KiB buffer shared between the callback thread and the handler. It is written only
     * when bPicShowing was false, see CB_Snapshot.
     */
    private byte[] snapshotBuf = new byte[131072];
    /**
     * The handler must clear this flag, or no further snapshot is ever accepted.
     */
    private boolean bPicShowing = false;// set while a received snapshot is waiting to be shown
    private int snapshotLen = 0;

    private int preTotalDown = 0;
    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();

    private Timer statusBarTimer = null;

    public class StatusBarTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread. mHandler must already be set before the timer is started.
            HomePicFrag.this.mHandler.sendEmptyMessage(121212);
        }
    }

    private void onP2PFileTrans(Object objData, int eTypeFileEx) {
        String iStrFile = "";

        switch (eTypeFileEx) {
            case 5:
                ArrayList<FileTransWithDstBean> fileDownWaitList = (ArrayList<FileTransWithDstBean>) objData;
                iStrFile = getString(R.string.file_download_wait) + fileDownWaitList.size() + ":\n";
                for (FileTransWithDstBean iterItem : fileDownWaitList) {
                    iStrFile = iStrFile + iterItem.getSrcName() + "\n";
                }

                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;
            case 7:
                ArrayList<FileTransWithDstBean> fileTransWaitUpList = (ArrayList<FileTransWithDstBean>) objData;
                iStrFile = "upload unfilisned " + fileTransWaitUpList.size() + ":\n";
                for (FileTransWithDstBean iterItem : fileTransWaitUpList) {
                    iStrFile = iStrFile + iterItem.getSrcName() + "\n";
                }
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;

            case 1:
                FileTransferBean fTrans = (FileTransferBean) objData;
                // Download start offsets add up across files for the life of the fragment. They
                // are never reset here.
                preTotalDown += fTrans.getOffset();
                iStrFile = getString(R.string.down_start) + fTrans.getFilename();
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;
            case 2:
                FileTransferBean ftSm = (FileTransferBean) objData;
                nowShow = SystemClock.elapsedRealtime();
                // presShow starts at the fragment's creation time, so this branch runs only if
                // something else sets it back to 0.
                if (0 == presShow) {
                    presShow = nowShow;
                }

                getString(R.string.str_summry);
                getStrOfData(0, preTotalDown);
                getStrOfData(1, ftSm.getOffset());
                // no break: continues into the upload start case
            case 3:
                FileTransferBean mFt = (FileTransferBean) objData;
                iStrFile = "upload start:" + mFt.getFilename() + "/" + mFt.getOffset();
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;
            case 6:
                iStrFile = getString(R.string.file_download_finish);
                // After a finished download the local list is requested again with the current
                // page index and a page size of 8.
                getLocalVideoList(new SdRecfileSearchBean(pageIndex, pageSize));
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;


            case 4:
                FileTransferBean fTrans2 = (FileTransferBean) objData;
                iStrFile = "uploading:" + fTrans2.getFilename() + "/" + fTrans2.getOffset();
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;
            case 8:
                iStrFile = "upload over";
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;
            case 9:// transfer progress: only queried, nothing is shown
                FileTransProgBean ftP = (FileTransProgBean) objData;

                ftP.getfDownWaitList().size();
                ftP.getfTransDownList().size();
                ftP.getfDownReq();
                ftP.getfDownOK();
                ftP.getfDownRsp();
                ftP.getfDownTotal();
                ftP.getfUpWaitList().size();
                ftP.getfTransUpList().size();
                ftP.getfUpReq();
                ftP.getfUpOK();
                ftP.getfUpRsp();
                ftP.getfUpTotal();
                break;
            default:
                iStrFile = "EventTypeFileTransEx = " + eTypeFileEx;
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;
        }

    }

    /***
     * bottom status bar
     */
    private void initStatusBarTimer() {
        // The timer is created once. Repeated calls do nothing until deInitStatusBarTimer clears
        // it.
        if (null == statusBarTimer) {
            statusBarTimer = new Timer();
            // Fires at once and then every 3000 ms on the timer's own thread, which is why the
            // task only posts a message to mHandler.
            statusBarTimer.schedule(new StatusBarTimerTask(), 0, 3000);
        }
    }

    private void deInitStatusBarTimer() {
        if (null != statusBarTimer) {
            // After cancel the Timer cannot be rescheduled. The field is nulled so
            // initStatusBarTimer builds a new one.
            statusBarTimer.cancel();
            statusBarTimer.purge();
            statusBarTimer = null;
        }
    }

    @Override
    protected SimpleIpcLibCallBack getP2PCallBack() {
        return new SimpleIpcLibCallBack() {
            @Override
            public void CB_CmdAck(String p2pId, int sessionId, int cmdType, int cmdRet) {
                super.CB_CmdAck(p2pId, sessionId, cmdType, cmdRet);
                // Every callback returns early while the fragment is not visible. Lists, snapshots
                // and frames from that time are dropped, not saved for later.
                if (!isFragVisible()) {
                    return;
                }

                // Only these two command types post message 32. All other acks are just logged.
                if (cmdType != 0x2105 && cmdType != 0x2109) {
                    LogUtils.log(p2pId + "-->" + "CmdType=" + cmdType + ",cmdRet=" + cmdRet);
                    return;
                }
                LogUtils.log(p2pId + "-->" + "CmdType=" + cmdType + ",cmdRet=" + cmdRet);
                mHandler.sendEmptyMessage(32);
            }

            @Override
            public void CB_DevSdIdxFileDelAck(String p2pId, int sessionId, int cmdType, int cmdRet, FileTransferBean fTrans) {
                super.CB_DevSdIdxFileDelAck(p2pId, sessionId, cmdType, cmdRet, fTrans);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("did=" + p2pId + ",del[" + cmdType + "],cmdRet=" + cmdRet + "," + fTrans.getFilename());
                // ddOverNmb counts every delete ack of these two types, whatever cmdRet is. The
                // handler message is sent only when buildDevice returns a device, so a null device
                // loses the ack silently.
                if (cmdType == 0x210B || cmdType == 0x210C) {
                    ddOverNmb++;
                    Message mesg = mHandler.obtainMessage();
                    Bundle bd = new Bundle();

                    LogUtils.log("myToGetDevice--->" + p2pId);
                    IlnkDevice dv = IlnkUtils.buildDevice(p2pId, null, null);
                    if (dv != null) {
                        bd.putParcelable("dev", dv);
                        bd.putParcelable("data", fTrans);
                        bd.putInt("cmdRet", cmdRet);
                        mesg.setData(bd);
                        mesg.what = 1005;
                        mesg.sendToTarget();
                    }
                }

            }

            @Override
            public void CB_SdRecFileListEx(String p2pId, int sessionId, List<FileTransferBean> fileTransferList, int nPageCount, int nPageIndex, int nCount, int nTotalCount) {
                super.CB_SdRecFileListEx(p2pId, sessionId, fileTransferList, nPageCount, nPageIndex, nCount, nTotalCount);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("did=" + p2pId + ", gwChannel=" + sessionId + ",  nPageCount=" + nPageCount + ",nPageIndex=" + nPageIndex + ",nCount=" + nCount + ",nTotalCount=" + nTotalCount);

                IlnkDevice dvGet = null;
                if (MyApp.gFriendsMgr != null) {
                    // With no friends manager or unknown device, the time zone falls back to 0.
                    dvGet = MyApp.gFriendsMgr.gDeviceGet(0, p2pId, -1);
                }
                int tmZone = 0;
                if (dvGet != null) {
                    tmZone = dvGet.getTimeZone();
                }

                // The record list and the picture list use separate locks. The page fields below
                // are shared by both, so whichever callback runs last sets pageCount, pageIndex,
                // curntCount and totalRmtCount.
                synchronized (IlnkRecLstHandle) {
                    for (FileTransferBean iterItem : fileTransferList) {
                        listKickRepeatAdd(ovDataList, p2pId, sessionId, true, tmZone, iterItem.getFilename(), iterItem.getOffset(), null);
                    }
                    // These values come straight from the device and are not checked against the
                    // list contents. A page of 8 names with nCount=8 does not mean 8 entries were
                    // added, because duplicates and zero-size files are skipped.
                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalRmtCount = nTotalCount;
                }

                mHandler.sendEmptyMessage(32);

            }

            @Override
            public void CB_SdPicFileListEx(String p2pId, int sessionId, List<FileTransferBean> fileTransferList, int nPageCount, int nPageIndex, int nCount, int nTotalCount) {
                super.CB_SdPicFileListEx(p2pId, sessionId, fileTransferList, nPageCount, nPageIndex, nCount, nTotalCount);

                if (!isFragVisible()) {
                    return;
                }

                IlnkDevice dvGet = null;
                if (MyApp.gFriendsMgr != null) {
                    dvGet = MyApp.gFriendsMgr.gDeviceGet(0, p2pId, -1);
                }
                int tmZone = 0;
                if (dvGet != null) {
                    tmZone = dvGet.getTimeZone();
                }

                // Same rules as the record list, applied to opDataList under its own lock.
                synchronized (IlnkPicLstHandle) {
                    for (FileTransferBean mFtrans : fileTransferList) {
                        LogUtils.log("" + mFtrans.toString());
                        listKickRepeatAdd(opDataList, p2pId, sessionId, true, tmZone, mFtrans.getFilename(), mFtrans.getOffset(), null);
                    }

                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalRmtCount = nTotalCount;
                }

                mHandler.sendEmptyMessage(32);

            }

            @Override
            public void CB_Snapshot(String p2pId, int sessionId, byte[] data, int len) {
                super.CB_Snapshot(p2pId, sessionId, data, len);
                if (!isFragVisible()) {
                    return;
                }

                LogUtils.log("get Pic len=" + len + ",isFragVisible()=" + isFragVisible());

                // Only one snapshot is held at a time. While bPicShowing is set, every later
                // snapshot is dropped rather than queued. The strict "< 131072" test means the
                // largest accepted image is 131071 bytes, which always fits snapshotBuf. Null or
                // larger data is ignored.
                if (!bPicShowing && null != data && data.length < 131072) {
                    bPicShowing = true;
                    // The bytes are copied before the handler message is posted, so the shown
                    // image comes from snapshotBuf and not from the callback's array. snapshotLen
                    // tells the reader how many of the 131072 bytes are valid.
                    System.arraycopy(data, 0, snapshotBuf, 0, data.length);
                    snapshotLen = data.length;
                    mHandler.sendEmptyMessage(55555);
                }

            }

            @Override
            public void CB_LocalPlayYuv(String DID, int eCmd, int aviHandle, byte[] data, int yuvSize, int time, int seq, int width, int height) {
                super.CB_LocalPlayYuv(DID, eCmd, aviHandle, data, yuvSize, time, seq, width, height);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("did=" + DID + ", sit=" + eCmd + ", aviHandle=" + aviHandle + ",yuvSize=" + yuvSize + ", time=" + time + ", seq=" + seq + ", width=" + width + ", height=" + height);

                onYuvGet(DID, eCmd, aviHandle, data, width, height, yuvSize, time);
            }

            @Override
            public void CB_LocalPlayH264(String DID, int eCmd, int aviHandle, byte[] data, int frameLen, int time, int frameType, int frameNo) {
                super.CB_LocalPlayH264(DID, eCmd, aviHandle, data, frameLen, time, frameType, frameNo);
                if (!isFragVisible()) {
                    return;
                }

                // Frames arriving with no selected item, or when playback is not marked as
                // playing, are discarded without touching the decoder.
                if (null == crntPlayItem || !isPlaying) {
                    return;
                }

                int nrotate = crntPlayItem.getRotate();
                // A rotation change restarts the hardware decoder so the new angle takes effect.
                // startHwDec is then called on every frame with the current rotation.
                if (presRotate != nrotate) {
                    presRotate = nrotate;
                    stopHwDec();
                }
                startHwDec(DID, eCmd, aviHandle, presRotate);

                // The decoder receives its own array of exactly frameLen bytes, copied from the
                // start of data.
                final byte[] bts = new byte[frameLen];
                System.arraycopy(data, 0, bts, 0, frameLen);
                putH26xData2AvcDec(bts, frameType, frameLen, time);

            }

            @Override
            public void CB_PeerPlayH264(String DID, int eCmd, int aviHandle, byte[] data, int frameLen, int time, int frameType, int frameNo) {
                super.CB_PeerPlayH264(DID, eCmd, aviHandle, data, frameLen, time, frameType, frameNo);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("VideoData: did=" + DID + ", sit=" + eCmd + ", aviHandle=" + aviHandle + ",frameLen=" + frameLen + ", time=" + time + ", frameType=" + frameType + ", frameNo=" + frameNo);
                // The do/while(false) only lets "break" skip the rest of the block. It behaves
                // like the early returns in CB_LocalPlayH264.
                do {
                    if (null == crntPlayItem || !isPlaying) {
                        break;
                    }

                    int nrotate = crntPlayItem.getRotate();
                    if (presRotate != nrotate) {
                        presRotate = nrotate;
                        stopHwDec();
                    }
                    startHwDec(DID, eCmd, aviHandle, presRotate);

                    final byte[] bts = new byte[frameLen];
                    System.arraycopy(data, 0, bts, 0, frameLen);
                    putH26xData2AvcDec(bts, frameType, frameLen, time);
                } while (false);
            }


            @Override
            public void CB_PeerPlayYuv(String DID, int eCmd, int aviHandle, byte[] data, int yuvLen, int time, int seq, int width, int height) {
                super.CB_PeerPlayYuv(DID, eCmd, aviHandle, data, yuvLen, time, seq, width, height);

                if (!isFragVisible()) {
                    return;
                }
                onYuvGet(DID, eCmd, aviHandle, data, width, height, yuvLen, time);
            }

            @Override
            public void CB_LocalPlayMjpg(String DID, int eCmd, int aviHandle, byte[] data, int dataLen, int time, int frameType) {
                super.CB_LocalPlayMjpg(DID, eCmd, aviHandle, data, dataLen, time, frameType);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("LocalMjpg: did=" + DID + ", sit=" + eCmd + ", aviHandle=" + aviHandle + ",dateLen=" + dataLen + ", time=" + time);
                onMjpgGet(DID, eCmd, aviHandle, data, dataLen, time, frameType);
            }

            @Override
            public void CB_PeerPlayMjpg(String DID, int eCmd, int aviHandle, byte[] data, int dataLen, int time, int frameType) {
                super.CB_PeerPlayMjpg(DID, eCmd, aviHandle, data, dataLen, time, frameType);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("PeerMjpg: did=" + DID + ", sit=" + eCmd + ", aviHandle=" + aviHandle + ",dateLen=" + dataLen + ", time=" + time);
                onMjpgGet(DID, eCmd, aviHandle, data, dataLen, time, frameType);
            }

            @Override
            public void CB_PlaybackStartAck(String DID, int eCmd, int cmdRet, FileTransferBean fTrans) {
                super.CB_PlaybackStartAck(DID, eCmd, cmdRet, fTrans);
                if (!isFragVisible()) {
                    return;
                }

                // The bean's offset is overwritten with cmdRet before it is forwarded. The handler
                // reads the device result from "data", not from "cmdRet".
                fTrans.setOffset(cmdRet);

                LogUtils.log("MSG_PLAYBACK_STATUS did=" + DID + "," + "localPlyInf=[" + 2 + "],cmdRet=" + cmdRet + ",ft=" + fTrans.toString());
                Message mesg = mHandler.obtainMessage();
                Bundle bd = new Bundle();
                bd.putParcelable("data", fTrans);
                // "cmdRet" here is a fixed 2 for playback start. The end ack sends 1, and
                // CB_EvntLocalPlayBack passes the device value. All three use message 1008 and are
                // told apart only by this field.
                bd.putInt("cmdRet", 2);
                bd.putInt("sit", eCmd);
                bd.putString("did", DID);
                mesg.setData(bd);
                mesg.what = 1008;
                mesg.sendToTarget();
            }

            @Override
            public void CB_PlaybackEndAck(String DID, int eCmd, int cmdRet, FileTransferBean fTrans) {
                super.CB_PlaybackEndAck(DID, eCmd, cmdRet, fTrans);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + DID + "," + "localPlyInf=[" + 1 + "],cmdRet=" + cmdRet + ",ft=" + fTrans.toString());
                Message mesg = mHandler.obtainMessage();
                Bundle bd = new Bundle();
                bd.putParcelable("data", fTrans);
                bd.putInt("cmdRet", 1);
                bd.putInt("sit", eCmd);
                bd.putString("did", DID);
                mesg.setData(bd);
                mesg.what = 1008;
                mesg.sendToTarget();
            }

            @Override
            public void CB_EvntLocalPlayBack(String DID, int eCmd, int cmdRet, FileTransferBean fTrans) {
                super.CB_EvntLocalPlayBack(DID, eCmd, cmdRet, fTrans);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("VideoData: did=" + DID + "," + "sit=[" + eCmd + ",localPlyInf=[" + cmdRet + "],ft=" + fTrans.toString());
                Message mesg = mHandler.obtainMessage();
                Bundle bd = new Bundle();
                bd.putParcelable("data", fTrans);
                bd.putInt("cmdRet", cmdRet);
                bd.putInt("sit", eCmd);
                bd.putString("did", DID);
                mesg.setData(bd);
                mesg.what = 1008;
                mesg.sendToTarget();
            }

            @Override
            public void CB_DevPassThrough(final String DID, final int gwChn, final int cmdRet, final PassThroughBean passThrough) {
                super.CB_DevPassThrough(DID, gwChn, cmdRet, passThrough);
                if (!isFragVisible()) {
                    return;
                }
                Log.i("UNAD_SDK", "CB_DevPassThrough: cmdRet=" + cmdRet + ",passThrough Len=" + passThrough.getLen());
                // Negative results are dropped before any parsing.
                if (cmdRet < 0) {
                    return;
                }

                byte[] hdrArr = passThrough.getData();
                CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(hdrArr);
                if (null == cmdHdr) {
                    LogUtils.log("cmdHdr=null");
                    return;
                }
                int cmdType = cmdHdr.getCmdType();
                LogUtils.log("passThrough,cmdType=" + cmdType);

                //responed the nofify from remote device
                if (cmdType == 0x5070) {
                    // payload follows the 12-byte custom command header
                    if (hdrArr.length < 12) {
                        LogUtils.log("passThrough,cmdType=" + cmdType + ",len=" + hdrArr.length);
                        return;
                    }
                    byte[] srcBt = new byte[hdrArr.length - 12];
                    System.arraycopy(hdrArr, 12, srcBt, 0, srcBt.length);

                    NotifyBean notify = new NotifyBean();
                    int iRetNotify = CmdPars.GetNotify(srcBt, srcBt.length, notify);
                    // mP2pNotify is replaced only when parsing succeeds. On a negative result the
                    // previous notify is kept and no message is sent.
                    if (iRetNotify >= 0) {
                        LogUtils.log("passThrough,cmdType=" + cmdType + ",notify=" + notify.toString());
                        mP2pNotify = notify;
                        mHandler.sendEmptyMessage(1004);
                    }

                }
            }

            @Override
            public void CB_FileUpDownMsg(String p2pId, int sessionID, int eType, FileTransferBean fTrans) {
                super.CB_FileUpDownMsg(p2pId, sessionID, eType, fTrans);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("eType=" + eType + ", fTrans=" + fTrans.toString());
                // Called on every transfer message, before the device check below.
                startFileTransMonitorThread();

                Message mesg = mHandler.obtainMessage();
                Bundle bd = new Bundle();
                LogUtils.log("myToGetDevice--->" + p2pId);
                IlnkDevice dv = IlnkUtils.buildDevice(p2pId, null, null);
                if (dv != null) {
                    bd.putParcelable("dev", dv);
                    bd.putParcelable("data", fTrans);
                    bd.putInt("eType", eType);
                    mesg.setData(bd);
                    mesg.what = 1006;
                    mesg.sendToTarget();
                }
            }

            @Override
            public void CB_FileCtrlAck(String p2pId, int sessionId, int cmdType, int cmdRet, FileCtrlBean fCtrl) {
                super.CB_FileCtrlAck(p2pId, sessionId, cmdType, cmdRet, fCtrl);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("CB_FileCtrlAck--->cmdType=" + cmdType);
                if (cmdType == 0x4113) {
                    Message mesg = mHandler.obtainMessage();
                    Bundle bd = new Bundle();
                    LogUtils.log("myToGetDevice--->" + p2pId);
                    IlnkDevice dv = IlnkUtils.buildDevice(p2pId, null, null);
                    if (dv != null) {
                        bd.putParcelable("dev", dv);
                        // This ack carries no transfer bean. Message 1006 with eType 6 and null
                        // data must be handled by the receiver.
                        bd.putParcelable("data", null);
                        bd.putInt("eType", 6);
                        mesg.setData(bd);
                        mesg.what = 1006;
                        mesg.sendToTarget();
                    }
                }
            }

        };
    }

    /**
     * Adds one entry unless a file with the same name and the same isOnPeer flag is already
     * listed. Returns 1 when added and 0 when skipped. A size of zero or less is always skipped.
     * Names are compared ignoring case against the trimmed stored name, while fName itself is not
     * trimmed. So "A.JPG" matches a stored " a.jpg ", but "a.jpg " does not. The whole list is
     * scanned on every call, so filling a list of n files costs about n²/2 comparisons.
     */
    private int listKickRepeatAdd(List<PlayBackFileBean> data, String did, int sit, boolean isOnPeer, int tzID, String fName, int fSize, String bgPath) {
        if (fSize <= 0) {
            return 0;
        }

        boolean blFgREpet = false;
        for (PlayBackFileBean iCnt : data) {
            String maName = iCnt.getRec_name().trim();
            if (fName.equalsIgnoreCase(maName) && isOnPeer == iCnt.isOnPeer()) {
                blFgREpet = true;
            }
        }

        // Only p2pId, sit, time zone, side, name and size are set. bgPath is left at the bean's
        // default when null.
        boolean nominalTask = (!blFgREpet);
        if (nominalTask) {
            PlayBackFileBean pItem = new PlayBackFileBean();
            pItem.setP2pID(did);
            pItem.setSit(sit);
            pItem.setTzID(tzID);
            pItem.setOnPeer(isOnPeer);
            pItem.setRec_name(fName);
            pItem.setRec_size(fSize);
            if (null != bgPath) {
                pItem.setBgPath(bgPath);
            }

            data.add(pItem);
        }

        return nominalTask ? 1 : 0;
    }

    private void refreshData() {

        LogUtils.log("---------------->isGetting=" + isGetting);
        // isGetting prevents a second load while one is running. A call made during a load only
        // logs, so it must be cleared when the load ends or refresh stops working.
        if (!isGetting) {
            isGetting = true;
            startGetFilesThread();
            getContextDelegate().showLoading();
        } else {
            LogUtils.log("on  Getting=" + isGetting);
        }

    }


}
