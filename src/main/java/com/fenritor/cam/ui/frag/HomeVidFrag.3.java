package com.fenritor.cam.ui.frag;
import android.os.Bundle;
import android.os.Handler;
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
import com.lanviren.bean.AppInfBean;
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
import com.belrovo.framework.utils.AppDevice;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeVidFrag extends BaseMyFrag implements AbsListView.OnScrollListener
        , ExpandableListView.OnGroupExpandListener
        , ExpandableListView.OnGroupCollapseListener
        , ExpandableListView.OnGroupClickListener
        , VideoPlayBackAdapter.OnVideoClickListener
        , VideoPlayBackAdapter.OnCheckListener
        , VideoPlayBackAdapter.OnMenuClickListener
        , VideoPlayBackAdapter.OnPhotoClickListener
        , VideoPlayBackAdapter.OnItemLongClickListener
        , View.OnClickListener {

    private static final Object IlnkRecLstHandle = new Object();
    private static final Object IlnkPicLstHandle = new Object();

    private List<PlayBackFileBean> ovDataList = new ArrayList<>();

    private Handler mHandler;

    private List<PlayBackFileBean> opDataList = new ArrayList<>();

    private int pageSize = 8;
    private int pageIndex = 0;
    private int pageCount = 0;
    private int curntCount = 0;
    private int totalRmtCount = 0;

    private boolean isPlaying = false;
    int ddOverNmb = 0;
    NotifyBean mP2pNotify = new NotifyBean();
    protected PlayBackFileBean crntPlayItem;
    private int presRotate = 0;

    private byte[] snapshotBuf = new byte[128 * 1024];
    private boolean bPicShowing = false;
    private int snapshotLen = 0;

    private int preTotalDown = 0;
    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();


    @Override
    protected void onBizNotify(int what, Object obj) {
        switch (what) {
            case 91001: {
                AppInfBean appInfBean = (AppInfBean) obj;
                LogUtils.log(AppDevice.getVersionName()
                        + "," + appInfBean.toString());
            }
            break;
        }
    }


    @Override
    protected SimpleIpcLibCallBack getP2PCallBack() {
        return new SimpleIpcLibCallBack() {
            @Override
            public void CB_CmdAck(String strDeviceId, int gwChannel, int cmdType, int cmdRet) {
                super.CB_CmdAck(strDeviceId, gwChannel, cmdType, cmdRet);
                // Every callback returns early while the fragment is hidden, so list replies and
                // acknowledgements that arrive then are lost, not queued.
                if (!isFragVisible()) return;
                LogUtils.log(strDeviceId + "-->" + "CmdType=" + cmdType + ",cmdRet=" + cmdRet);
                switch (cmdType) {
                    case 8453:
                    case 8457: {
                        // refresh the SD file list
                        mHandler.sendEmptyMessage(32);
                        break;
                    }
                }
            }

            @Override
            public void CB_DevSdIdxFileDelAck(String strDeviceId, int gwChannel, int cmdType, int cmdRet, FileTransferBean ft) {
                super.CB_DevSdIdxFileDelAck(strDeviceId, gwChannel, cmdType, cmdRet, ft);
                if (!isFragVisible()) return;
                LogUtils.log("did=" + strDeviceId + ",del[" + cmdType + "],cmdRet=" + cmdRet + "," + ft.getFilename());
                switch (cmdType) {
                    case 8459:
                    case 8460: {
                        // ddOverNmb counts every delete acknowledgement for the two delete command
                        // types, successful or not, because cmdRet is not checked here.
                        ddOverNmb++;
                        android.os.Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        LogUtils.log("myToGetDevice--->" + strDeviceId);
                        // The message goes out only when a device object can be built from the id.
                        // Otherwise the acknowledgement is counted but never reaches the handler.
                        IlnkDevice dev = IlnkUtils.buildDevice(strDeviceId, null, null);
                        if (dev != null) {
                            b.putParcelable("dev", dev);
                            b.putParcelable("data", ft);
                            b.putInt("cmdRet", cmdRet);
                            msg.setData(b);
                            msg.what = 1005;
                            msg.sendToTarget();
                        }
                    }
                    break;
                }
            }

            @Override
            public void CB_SdRecFileListEx(String strDeviceId, int gwChannel, List<FileTransferBean> fTrans, int nPageCount, int nPageIndex, int nCount, int nTotalCount)//返回SD录像列表
            {
                super.CB_SdRecFileListEx(strDeviceId, gwChannel, fTrans, nPageCount, nPageIndex, nCount, nTotalCount);
                if (!isFragVisible()) return;
                LogUtils.log("did=" + strDeviceId + ", gwChannel=" + gwChannel + ",  nPageCount=" + nPageCount + ",nPageIndex=" + nPageIndex + ",nCount=" + nCount + ",nTotalCount=" + nTotalCount);
                // gFriendsMgr may be null, and the device may be absent from it. Either way the
                // time zone falls back to 0.
                IlnkDevice dev = MyApp.gFriendsMgr != null ? MyApp.gFriendsMgr.gDeviceGet(0, strDeviceId, -1) : null;
                int timezone = dev != null ? dev.getTimeZone() : 0;
                // The video list and the paging fields are written under IlnkRecLstHandle. The
                // paging fields are shared with the picture-list callback, which uses a different
                // lock, so whichever reply arrives last sets them.
                synchronized (IlnkRecLstHandle) {

                    for (FileTransferBean f : fTrans) {
                        // listKickRepeatAdd is given the device's time zone, or 0 when the device
                        // is unknown, so the listed times shift with it. Entries are added through
                        // this call, not appended directly.
                        listKickRepeatAdd(ovDataList, strDeviceId, gwChannel, true, timezone, f.getFilename(), f.getOffset(), null);
                    }
                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalRmtCount = nTotalCount;
                }

                // The refresh is posted to the handler and not done here, because this callback
                // runs off the UI thread.
                mHandler.sendEmptyMessage(32);
            }

            @Override
            public void CB_SdPicFileListEx(String strDeviceId, int gwChannel, List<FileTransferBean> fTrans, int nPageCount, int nPageIndex, int nCount, int nTotalCount)//返回SD图片列表
            {
                super.CB_SdPicFileListEx(strDeviceId, gwChannel, fTrans, nPageCount, nPageIndex, nCount, nTotalCount);
                if (!isFragVisible()) return;
                IlnkDevice dev = MyApp.gFriendsMgr != null ? MyApp.gFriendsMgr.gDeviceGet(0, strDeviceId, -1) : null;
                int timezone = dev != null ? dev.getTimeZone() : 0;
                // This is the picture-list counterpart of the video reply. It fills opDataList
                // under its own lock but overwrites the same paging fields.
                synchronized (IlnkPicLstHandle) {

                    for (FileTransferBean f : fTrans) {
                        LogUtils.log("" + f.toString());
                        listKickRepeatAdd(opDataList, strDeviceId, gwChannel, true, timezone, f.getFilename(), f.getOffset(), null);
                    }
                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalRmtCount = nTotalCount;
                }

                mHandler.sendEmptyMessage(32);
            }

            @Override
            public void CB_Snapshot(String strDeviceId, int gwChannel, byte[] pHDataBuf, int nHDataLen) {
                super.CB_Snapshot(strDeviceId, gwChannel, pHDataBuf, nHDataLen);
                if (!isFragVisible()) return;
                LogUtils.log("get Pic len=" + nHDataLen + ",isFragVisible()=" + isFragVisible());

                // Only one snapshot is held at a time. While bPicShowing is true, later snapshots
                // are dropped until the flag is cleared. A frame must be strictly shorter than the
                // 128 KiB buffer, so a frame of exactly 131072 bytes is also dropped.
                if (!bPicShowing && pHDataBuf != null && pHDataBuf.length < snapshotBuf.length) {
                    bPicShowing = true;
                    System.arraycopy(pHDataBuf,
                            0,
                            snapshotBuf,
                            0,
                            pHDataBuf.length);
                    // snapshotLen comes from the array length, not from nHDataLen, so any bytes
                    // past the reported length are counted too.
                    snapshotLen = pHDataBuf.length;
                    // show the snapshot
                    mHandler.sendEmptyMessage(55555);

                }
            }

            @Override
            public void CB_LocalPlayYuv(String strDeviceId, int gwChannel, int nPlyrHndl, byte[] sYuvBuf, int nYuvDataLen, int nPlsTmp, int nYuvSeqNo, int nWidth, int nHeight) {
                super.CB_LocalPlayYuv(strDeviceId, gwChannel, nPlyrHndl, sYuvBuf, nYuvDataLen, nPlsTmp, nYuvSeqNo, nWidth, nHeight);
                if (!isFragVisible()) return;
                LogUtils.log("did=" + strDeviceId
                        + ", sit=" + gwChannel
                        + ", aviHandle=" + nPlyrHndl
                        + ",yuvSize=" + nYuvDataLen
                        + ", time=" + nPlsTmp
                        + ", seq=" + nYuvSeqNo
                        + ", width=" + nWidth
                        + ", height=" + nHeight
                );
                onYuvGet(strDeviceId, gwChannel, nPlyrHndl, sYuvBuf, nWidth, nHeight, nYuvDataLen, nPlsTmp);
            }

            @Override
            public void CB_LocalPlayH264(String strDeviceId, int gwChannel, int nPlyrHndl, byte[] sH264Buf, int nH264DataLen, int nPlsTmp, int nH264SeqNo, int nFrmIdx) {
                super.CB_LocalPlayH264(strDeviceId, gwChannel, nPlyrHndl, sH264Buf, nH264DataLen, nPlsTmp, nH264SeqNo, nFrmIdx);
                if (!isFragVisible()) return;

                // Frames are fed to the decoder only while a file is selected and playback is
                // active. Frames that arrive before that, or after it stops, are discarded.
                if (crntPlayItem != null && isPlaying) {
                    int rotate = crntPlayItem.getRotate();
                    // When the selected item's rotation changes, the decoder is stopped so that
                    // the startHwDec call below rebuilds it with the new rotation. startHwDec is
                    // called for every frame, so it is expected to do nothing while a matching
                    // decoder is already running.
                    if (presRotate != rotate) {
                        presRotate = rotate;
                        stopHwDec();
                    }
                    startHwDec(strDeviceId, gwChannel, nPlyrHndl, rotate);

                    // The frame is copied into a buffer sized to nH264DataLen before it is queued.
                    // The callback's buffer may be larger than the frame and may be reused after
                    // the callback returns. This copy throws if nH264DataLen is larger than the
                    // source array.
                    byte[] bs = new byte[nH264DataLen];
                    System.arraycopy(sH264Buf, 0, bs, 0, nH264DataLen);


                    putH26xData2AvcDec(bs, nH264SeqNo, nH264DataLen, nPlsTmp);

                }

            }

            @Override
            public void CB_PeerPlayH264(String strDeviceId, int gwChannel, int nPlyrHndl, byte[] pH264Buf, int nH264DataLen, int nPlsTmp, int nH264SeqNo, int nFrmIdx) {
                super.CB_PeerPlayH264(strDeviceId, gwChannel, nPlyrHndl, pH264Buf, nH264DataLen, nPlsTmp, nH264SeqNo, nFrmIdx);
                if (!isFragVisible()) return;

                LogUtils.log("VideoData: did=" + strDeviceId
                        + ", sit=" + gwChannel
                        + ", aviHandle=" + nPlyrHndl
                        + ",frameLen=" + nH264DataLen
                        + ", time=" + nPlsTmp
                        + ", frameType=" + nH264SeqNo + ", frameNo=" + nFrmIdx);

                if (crntPlayItem != null && isPlaying) {
                    int rotate = crntPlayItem.getRotate();
                    if (presRotate != rotate) {
                        presRotate = rotate;
                        stopHwDec();
                    }
                    startHwDec(strDeviceId, gwChannel, nPlyrHndl, rotate);

                    byte[] bs = new byte[nH264DataLen];
                    System.arraycopy(pH264Buf, 0, bs, 0, nH264DataLen);
                    putH26xData2AvcDec(bs, nH264SeqNo, nH264DataLen, nPlsTmp);

                }
            }

            @Override
            public void CB_PeerPlayYuv(String strDeviceId, int gwChannel, int nPlyrHndl, byte[] sYuvBuf, int nYuvDataLen, int nPlsTmp, int nYuvSeqNo, int nWidth, int nHeight) {
                super.CB_PeerPlayYuv(strDeviceId, gwChannel, nPlyrHndl, sYuvBuf, nYuvDataLen, nPlsTmp, nYuvSeqNo, nWidth, nHeight);
                if (!isFragVisible()) return;
                onYuvGet(strDeviceId, gwChannel, nPlyrHndl, sYuvBuf, nWidth, nHeight, nYuvDataLen, nPlsTmp);
            }

            @Override
            public void CB_LocalPlayMjpg(String strDeviceId, int gwChannel, int nPlyrHndl, byte[] pJpegBuf, int nJpgDataLen, int nPlsTmp, int nJpegSeqNo) {
                super.CB_LocalPlayMjpg(strDeviceId, gwChannel, nPlyrHndl, pJpegBuf, nJpgDataLen, nPlsTmp, nJpegSeqNo);
                if (!isFragVisible()) return;
                LogUtils.log("LocalMjpg: did=" + strDeviceId + ", sit=" + gwChannel + ", aviHandle=" + nPlyrHndl + ",dateLen=" + nJpgDataLen + ", time=" + nPlsTmp);
                onMjpgGet(strDeviceId, gwChannel, nPlyrHndl, pJpegBuf, nJpgDataLen, nPlsTmp, nJpegSeqNo);
            }

            @Override
            public void CB_PeerPlayMjpg(String strDeviceId, int gwChannel, int nPlyrHndl, byte[] pJpegBuf, int nJpgDataLen, int nPlsTmp, int nJpegSeqNo) {
                super.CB_PeerPlayMjpg(strDeviceId, gwChannel, nPlyrHndl, pJpegBuf, nJpgDataLen, nPlsTmp, nJpegSeqNo);
                if (!isFragVisible()) return;
                LogUtils.log("PeerMjpg: did=" + strDeviceId + ", sit=" + gwChannel + ", aviHandle=" + nPlyrHndl + ",dateLen=" + nJpgDataLen + ", time=" + nPlsTmp);
                onMjpgGet(strDeviceId, gwChannel, nPlyrHndl, pJpegBuf, nJpgDataLen, nPlsTmp, nJpegSeqNo);
            }

            @Override
            public void CB_PlaybackStartAck(String strDeviceId, int gwChannel, int playbackInf, FileTransferBean ft) {
                super.CB_PlaybackStartAck(strDeviceId, gwChannel, playbackInf, ft);
                if (!isFragVisible()) return;

                // The start result is stored in the transfer bean's offset field, so the handler
                // gets it through the bean while cmdRet is fixed at 2.
                ft.setOffset(playbackInf);
                LogUtils.log("MSG_PLAYBACK_STATUS did="
                        + strDeviceId
                        + ",localPlyInf=[2],cmdRet=" + playbackInf
                        + ",ft=" + ft.toString());
                android.os.Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ft);
                // 2: playback started
                b.putInt("cmdRet", 2);

                b.putInt("sit", gwChannel);
                b.putString("did", strDeviceId);

                msg.setData(b);
                msg.what = 1008;
                msg.sendToTarget();
            }

            @Override
            public void CB_PlaybackEndAck(String strDeviceId, int gwChannel, int playbackInf, FileTransferBean ft) {
                super.CB_PlaybackEndAck(strDeviceId, gwChannel, playbackInf, ft);
                if (!isFragVisible()) return;
                LogUtils.log("MSG_PLAYBACK_STATUS did="
                        + strDeviceId + ",localPlyInf=[1],cmdRet=" + playbackInf
                        + ",ft=" + ft.toString());
                android.os.Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ft);
                // 1: playback stopped
                b.putInt("cmdRet", 1);

                b.putInt("sit", gwChannel);
                b.putString("did", strDeviceId);

                msg.setData(b);
                msg.what = 1008;
                msg.sendToTarget();
            }

            @Override
            public void CB_EvntLocalPlayBack(String strDeviceId, int gwChannel, int localPlyInf, FileTransferBean ft) {
                super.CB_EvntLocalPlayBack(strDeviceId, gwChannel, localPlyInf, ft);
                if (!isFragVisible()) return;
                LogUtils.log("VideoData: did="
                        + strDeviceId + ",sit=["
                        + gwChannel + ",localPlyInf=["
                        + localPlyInf + "],ft=" + ft.toString());
                android.os.Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ft);
                b.putInt("cmdRet", localPlyInf);

                b.putInt("sit", gwChannel);
                b.putString("did", strDeviceId);
                msg.setData(b);
                msg.what = 1008;
                msg.sendToTarget();
            }

            @Override
            public void CB_DevPassThrough(String strDeviceId, int cmdType, int cmdRet, PassThroughBean pt)//其它自定义命令下发
            {
                super.CB_DevPassThrough(strDeviceId, cmdType, cmdRet, pt);
                if (!isFragVisible()) return;
                Log.i("UNAD_SDK", "CB_DevPassThrough: cmdRet=" + cmdRet
                        + ",passThrough Len=" + pt.getLen());
                // A negative result ends handling before the payload is parsed.
                if (cmdRet < 0) return;
                byte[] passData = pt.getData();
                CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(passData);
                if (cmdHdr == null) {
                    LogUtils.log("cmdHdr=null");
                    return;
                }
                int notifyCmdType = cmdHdr.getCmdType();
                LogUtils.log("passThrough,cmdType=" + notifyCmdType);
                switch (notifyCmdType) {
                    // custom notify command; its payload follows the 12-byte header
                    case 20592: {
                        // The payload starts after a 12-byte header. A shorter buffer gives a
                        // negative length and is dropped, while exactly 12 bytes gives an empty
                        // payload that is still passed to GetNotify.
                        int strLen = passData.length - 12;
                        if (strLen < 0) return;
                        byte[] data = new byte[strLen];
                        System.arraycopy(passData, 12, data, 0, strLen);
                        NotifyBean notify = new NotifyBean();
                        int ret = CmdPars.GetNotify(data, strLen, notify);
                        if (ret < 0) return;
                        LogUtils.log("passThrough,cmdType=" + notifyCmdType + ",notify=" + notify.toString());
                        // The newest parsed notification replaces the stored one even if no device
                        // can be built and no message is sent.
                        mP2pNotify = notify;
                        android.os.Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        LogUtils.log("myToGetDevice--->" + strDeviceId);
                        IlnkDevice dev = IlnkUtils.buildDevice(strDeviceId, null, null);
                        if (dev != null) {
                            b.putParcelable("dev", dev);
                            msg.setData(b);
                            msg.what = 1004;
                            msg.sendToTarget();
                        }
                    }
                    break;

                }

            }

            @Override
            public void CB_FileUpDownMsg(String strDeviceId, int gwChannel, int eventType, FileTransferBean fTran)//下载、上传 返回消息
            {
                super.CB_FileUpDownMsg(strDeviceId, gwChannel, eventType, fTran);
                if (!isFragVisible()) return;

                LogUtils.log("eType=" + eventType + ", fTrans=" + fTran.toString());
                // Every transfer event starts the monitor thread, so startFileTransMonitorThread
                // must tolerate being called while it is already running.
                startFileTransMonitorThread();

                android.os.Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                LogUtils.log("myToGetDevice--->" + strDeviceId);
                IlnkDevice dev = IlnkUtils.buildDevice(strDeviceId, null, null);
                if (dev != null) {
                    b.putParcelable("dev", dev);
                    b.putParcelable("data", fTran);
                    b.putInt("eType", eventType);
                    msg.setData(b);
                    msg.what = 1006;
                    msg.sendToTarget();
                }
            }

            @Override
            public void CB_FileCtrlAck(String strDeviceId, int gwChannel, int ctrlType, int rslt, FileCtrlBean ftCtrl) {
                super.CB_FileCtrlAck(strDeviceId, gwChannel, ctrlType, rslt, ftCtrl);
                if (!isFragVisible()) return;

                LogUtils.log("CB_FileCtrlAck--->cmdType=" + ctrlType);

                switch (ctrlType) {
                    case 16659: {
                        android.os.Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        LogUtils.log("myToGetDevice--->" + strDeviceId);
                        IlnkDevice dev = IlnkUtils.buildDevice(strDeviceId, null, null);
                        if (dev != null) {
                            b.putParcelable("dev", dev);
                            // A control acknowledgement of this type is reported as event 6
                            // (download finished) with no bean. Event 6 in onP2PFileTrans does not
                            // read the object.
                            b.putParcelable("data", null);
                            b.putInt("eType", 6);
                            msg.setData(b);
                            msg.what = 1006;
                            msg.sendToTarget();
                        }
                    }
                    break;

                }
            }
        };
    }

    /**
     * onP2PFileTrans turns a file-transfer event into a status-bar line. The type of obj depends
     * on eType: a FileTransferBean for 1 to 4, a list of FileTransWithDstBean for 5 and 7, and a
     * FileTransProgBean for 9. A wrong pairing throws ClassCastException.
     */
    private void onP2PFileTrans(Object obj, int eType) {
        FileTransferBean fTran = null;
        String popUpStr = "";

        switch (eType) {
            case 1:// 下载某一文件开始
            {
                fTran = (FileTransferBean) obj;
                // preTotalDown grows by the offset of every download-start event and is never
                // reset here. Two downloads announcing 1000 and 2500 leave it at 3500, and the
                // progress text shows that running total.
                preTotalDown += fTran.getOffset();

                popUpStr = getString(R.string.down_start) + fTran.getFilename();
            }
            break;
            case 2://下载进度
            {
                fTran = (FileTransferBean) obj;
                nowShow = SystemClock.elapsedRealtime();
                // presShow is set at construction, so this only applies once something has reset
                // it to 0. It then takes the current time as the start of the measured interval.
                if (presShow == 0) presShow = nowShow;

                String inf = getString(R.string.str_summry);
                String fTranInf = getStrOfData(0, preTotalDown + 0);
                fTranInf = " " + fTranInf + "/" + getStrOfData(1,
                        fTran.getOffset());
                inf += fTranInf;
            }
            // falls through to the upload-start report
            case 3://上传某一文件开始
            {
                fTran = (FileTransferBean) obj;
                popUpStr = "upload start:"
                        + fTran.getFilename() + "/" + fTran.getOffset();
            }
            break;
            case 4: {
                fTran = (FileTransferBean) obj;
                popUpStr = "uploading:" + fTran.getFilename() + "/" + fTran.getOffset();
            }
            break;
            case 8://上传结束
            {

                popUpStr = "upload over";
            }
            break;

            case 5:// 返回列需要下载的文件列表
            {
                List<FileTransWithDstBean> ftList = (List<FileTransWithDstBean>) obj;

                popUpStr = getString(R.string.file_download_wait)
                        + ftList.size() + ":\n";

                for (FileTransWithDstBean f : ftList) {
                    popUpStr += f.getSrcName() + "\n";
                }
            }
            break;
            case 6:// 下载结束
            {
                popUpStr = getString(R.string.file_download_finish);

                // A finished download reloads the local video list with the paging state of the
                // last remote list reply. For example, pageIndex 2 with pageSize 8 asks for the
                // third page of eight.
                getLocalVideoList(new SdRecfileSearchBean(pageIndex, pageSize));
            }
            break;

            case 7://返回需要上传的文件列表

            {
                List<FileTransWithDstBean> ftList = (List<FileTransWithDstBean>) obj;
                popUpStr = "upload unfilisned " + ftList.size() + ":\n";
                for (FileTransWithDstBean f : ftList) {
                    popUpStr += f.getSrcName() + "\n";
                }
            }
            break;

            // Case 9 reads the transfer counters into locals and returns before the log and
            // status-bar update at the end. A progress snapshot therefore never changes the bottom
            // status text.
            case 9: {
                FileTransProgBean fTransPro = (FileTransProgBean) obj;
                int nDownWaitNum = fTransPro.getfDownWaitList().size();
                int nDownIngNum = fTransPro.getfTransDownList().size();
                int nDownReq = fTransPro.getfDownReq();
                int nDownReqOK = fTransPro.getfDownOK();
                int nDownRsp = fTransPro.getfDownRsp();
                int nDownRspTotal = fTransPro.getfDownTotal();

                int nUpWaitNum = fTransPro.getfUpWaitList().size();
                int nUpIngNum = fTransPro.getfTransUpList().size();
                int nUpReq = fTransPro.getfUpReq();
                int nUpReqOK = fTransPro.getfUpOK();
                int nUpRsp = fTransPro.getfUpRsp();
                int nUpRspTotal = fTransPro.getfUpTotal();
            }
            return;
            default:
                popUpStr = "EventTypeFileTransEx = " + eType;
                break;
        }
        LogUtils.log(popUpStr);
        updateBottomStatus(0, popUpStr);
    }

    /**
     * This task runs on the Timer thread and only posts message 121212, so that the status bar is
     * updated on the handler's thread.
     */
    public class StatusBarTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(121212);
        }
    }

    private Timer statusBarTimer = null;

    /**
     * The timer is created at most once. It fires immediately and then every 3000 ms until
     * deInitStatusBarTimer cancels it.
     */
    private void initStatusBarTimer() {

        if (statusBarTimer == null) {
            statusBarTimer = new Timer();
            statusBarTimer.schedule(new StatusBarTimerTask(), 0, 3000);
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the reference is cleared to let
     * initStatusBarTimer build a new one.
     */
    private void deInitStatusBarTimer() {
        if (statusBarTimer != null) {
            statusBarTimer.cancel();
            statusBarTimer.purge();
            statusBarTimer = null;
        }
    }
}
