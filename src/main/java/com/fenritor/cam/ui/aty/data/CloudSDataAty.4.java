package com.fenritor.cam.ui.aty.data;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.custcmd.CmdPars;
import com.lanviren.bean.FileBean;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.FriendConnBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.callback.IpcByte2ObjectParser;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class CloudSDataAty extends BaseP2PAty implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener {
    private static final Object IlnkRecLstHandle = new Object();
    protected PlayBackFileBean crntPlayItem;
    private Handler mHandler;
    private FileBean newestFileItem;
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();//时间轴过滤绘制的内容
    private int pageIndex = 0;
    private int pageCount = 0;
    private int curntCount = 0;
    private int totalRmtCount = 0;
    private boolean isPlaying = false;
    int ddOverNmb = 0;
    private int presRotate = 0;
    private int offset = 0;
    private byte[] snapshotBuf = new byte[131072];
    private boolean bPicShowing = false;
    private int snapshotLen = 0;
    private List<FileBean> mFileList = new ArrayList<>();

    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {

            @Override
            public void CB_CmdAck(String did, int gwChannel, int cmdType, int cmdRet) {
                super.CB_CmdAck(did, gwChannel, cmdType, cmdRet);
                LogUtils.log(did + "-->CmdType=" + cmdType + ",cmdRet=" + cmdRet);
                switch (cmdType) {
                    // Both of these command acks refresh the list through the same redraw message,
                    // 32, that the list callbacks post.
                    case 8453:
                    case 8457:
                        // refresh the list shown while playing
                        mHandler.sendEmptyMessage(32);
                        break;
                }
            }

            @Override
            public void iLnk_Event(String did, int gwChannel, int eventType, byte[] ev, int evLen) {
                super.iLnk_Event(did, gwChannel, eventType, ev, evLen);
                LogUtils.log(did + "----------->" + gwChannel + ",type=" + eventType);
                // mDevice is not null-checked here, unlike in the other callbacks, so this handler
                // relies on mDevice being set before events arrive.
                if (!IlnkUtils.isSameId(did, mDevice.getDevId())) return;

                switch (eventType) {
                    case 0: // session event
                        // The session status is the first 4 bytes of ev, read little-endian. An ev
                        // shorter than 4 bytes makes getInt throw.
                        ByteBuffer buffer = ByteBuffer.wrap(ev).order(ByteOrder.LITTLE_ENDIAN);
                        int status = buffer.getInt();
                        LogUtils.log("Event--get EVENT_SESSION:" + did + ",cld=" + mDevice.getIpAddr() + ",status=" + status);
                        if (status == 0) {
                            //connect ok
                            LogUtils.log("Event--Connect:" + mDevice.getDevId() + ",cld=" + sDevice.getCldSvr() + ",status=" + status);
                        }
                        break;
                    case 7: // friend connection event
                        LogUtils.log("Event--get friendConn conn ,did=" + did + ",sit=" + gwChannel);
                        FriendConnBean friendConnBean = new FriendConnBean();
                        LogUtils.log("FriendConnBean=" + friendConnBean.toString());
                        int ret = IpcByte2ObjectParser.ParseFriendConn(ev, evLen, friendConnBean);
                        LogUtils.log(ret + ",isIpLegal=" + IlnkUtils.isIpLegal(friendConnBean.getIpAddr()) + ",private=" + IlnkUtils.isIpPrivate(friendConnBean.getIpAddr()) + "-->FriendConnBean=" + friendConnBean.toString());
                        // A successfully parsed friend connection is the point at which the SD
                        // file list is requested, so the file list is fetched again on every such
                        // connection.
                        if (ret >= 0) {
                            cmdFileListGet();  //自定义的SD卡文件的GET接口
                        }
                        break;
                }
            }


            @Override
            public void CB_SdExplore(String did, int gwChannel, String fileName, int fileType, int fileSize, long fileTime, int extra) {
                super.CB_SdExplore(did, gwChannel, fileName, fileType, fileSize, fileTime, extra);
                LogUtils.log(did + " get " + fileName + ",pend=" + extra);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                // Entries that arrive while paused are dropped, not queued, so a listing received
                // during a pause is incomplete and its final 1001 message may never be sent.
                if (isPaused()) return;
                // Empty names and the directory entries "." and ".." are not files and never enter
                // mFileList or compete for newestFileItem.
                if (!StringUtils.isEmpty(fileName) && !fileName.equalsIgnoreCase("..") && !fileName.equalsIgnoreCase(".")) {
                    FileBean fileBean = new FileBean();
                    fileBean.setFilename(fileName);
                    fileBean.setSize(fileSize);
                    fileBean.setType(fileType);
                    fileBean.setTime(fileTime);
                    mFileList.add(fileBean);
                    // newestFileItem keeps the entry with the largest time. On a tie the first one
                    // seen stays, because the comparison is strict.
                    if (newestFileItem != null) {
                        if (newestFileItem.getTime() < fileBean.getTime()) {
                            newestFileItem = fileBean;
                        }
                    } else {
                        newestFileItem = fileBean;
                    }
                }
                // extra == 1 marks the final entry. It is checked even when fileName is empty or
                // "." or "..", so a listing that ends on such an entry still triggers message
                // 1001.
                if (extra == 1) {
                    // last entry of the listing
                    LogUtils.log(did + " get " + fileName + ",mFileList=" + mFileList.size());
                    mHandler.sendEmptyMessage(1001);
                }

            }

            @Override
            public void CB_DevSdIdxFileDelAck(String did, int gwChannel, int cmdType, int cmdRet, FileTransferBean sdRecFileInf) {
                super.CB_DevSdIdxFileDelAck(did, gwChannel, cmdType, cmdRet, sdRecFileInf);
                LogUtils.log("did=" + did + ",del[" + cmdType + "],cmdRet=" + cmdRet + "," + sdRecFileInf.getFilename());
                switch (cmdType) {
                    case 8459:
                    case 8460:
                        // ddOverNmb counts every delete ack of either type, whatever cmdRet is.
                        // Successes and failures are both included.
                        ddOverNmb++;

                        Message message = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        LogUtils.log("myToGetDevice--->" + did);
                        // The 1005 message is sent only if a device object can be built for this
                        // id. When buildDevice returns null the ack is counted in ddOverNmb but
                        // never reaches the UI.
                        IlnkDevice ilnkDevice = IlnkUtils.buildDevice(did, null, null);
                        if (ilnkDevice != null) {
                            ilnkDevice.setDevId(did);
                            b.putParcelable("dev", ilnkDevice);
                            b.putParcelable("data", sdRecFileInf);
                            b.putInt("cmdRet", cmdRet);
                            message.setData(b);
                            message.what = 1005;
                            message.sendToTarget();
                        }
                        break;
                }

            }

            @Override
            public void CB_SdRecFileListEx(String did, int gwChannel, List<FileTransferBean> sdRecFileList, int nPageCount, int nPageIndex, int nCount, int nTotalCount) {
                super.CB_SdRecFileListEx(did, gwChannel, sdRecFileList, nPageCount, nPageIndex, nCount, nTotalCount);
                LogUtils.log("did=" + did + ", gwChannel=" + gwChannel + ",  nPageCount=" + nPageCount + ",nPageIndex=" + nPageIndex + ",nCount=" + nCount + ",nTotalCount=" + nTotalCount);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                // The list append and the four paging counters are updated under one lock, so a
                // reader holding the same lock sees counters that match the entries already added.
                synchronized (IlnkRecLstHandle) {
                    int timeZone = mDevice.getTimeZone();
                    for (FileTransferBean i_sdRecFileInf : sdRecFileList) {
                        LogUtils.log("" + i_sdRecFileInf.toString());
                        listKickRepeatAdd(ovDataList, did, gwChannel, true, timeZone, i_sdRecFileInf.getFilename(), i_sdRecFileInf.getOffset(), null);
                    }
                    // The paging state is overwritten by each page, not accumulated. After the
                    // last page, pageIndex and curntCount describe only that page, and
                    // totalRmtCount holds the device-side total.
                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalRmtCount = nTotalCount;
                }
                // The redraw is requested outside the lock, so the UI thread can take the lock
                // itself when it rebuilds the view.
                mHandler.sendEmptyMessage(32);
            }

            @Override
            public void CB_SdPicFileListEx(String did, int gwChannel, List<FileTransferBean> sdRecFileList, int nPageCount, int nPageIndex, int nCount, int nTotalCount) {
                super.CB_SdPicFileListEx(did, gwChannel, sdRecFileList, nPageCount, nPageIndex, nCount, nTotalCount);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                synchronized (IlnkRecLstHandle) {
                    int timeZone = mDevice.getTimeZone();
                    for (FileTransferBean i_sdRecFileInf : sdRecFileList) {
                        LogUtils.log("" + i_sdRecFileInf.toString());
                        listKickRepeatAdd(ovDataList, did, gwChannel, true, timeZone, i_sdRecFileInf.getFilename(), i_sdRecFileInf.getOffset(), null);
                    }
                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalRmtCount = nTotalCount;
                }
                mHandler.sendEmptyMessage(32);
            }

            @Override
            public void CB_Snapshot(String did, int gwChannel, byte[] image, int imageLen) {
                super.CB_Snapshot(did, gwChannel, image, imageLen);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("get Pic len=" + imageLen);
                // Only one snapshot is shown at a time. While bPicShowing is true every later
                // snapshot is dropped, so whoever handles message 55555 must clear the flag or no
                // further picture will ever be taken in.
                if (bPicShowing) {
                    return;
                }
                // Snapshots must fit the fixed 131072-byte snapshotBuf with room to spare. A null
                // image or one of 131072 bytes or more is dropped without setting bPicShowing, so
                // the next snapshot can still be shown.
                if (image != null && image.length < 131072) {
                    bPicShowing = true;
                    // The copy length comes from image.length, not imageLen, so the length the
                    // callback reports has no effect on how much is copied or on snapshotLen.
                    System.arraycopy(image, 0, snapshotBuf, 0, image.length);
                    snapshotLen = image.length;
                    mHandler.sendEmptyMessage(55555);
                }
            }

            @Override
            public void CB_LocalPlayYuv(String did, int gwChannel, int aviHandle, byte[] yuvData, int yuvSize, int time, int seq, int width, int height) {
                super.CB_LocalPlayYuv(did, gwChannel, aviHandle, yuvData, yuvSize, time, seq, width, height);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;

                LogUtils.log("did=" + did + ", sit=" + gwChannel + ", aviHandle=" + aviHandle + ",yuvSize=" + yuvSize + ", time=" + time + ", seq=" + seq + ", width=" + width + ", height=" + height);
                if (isFinishing()) return;
                onYuvGet(did, gwChannel, aviHandle, yuvData, width, height, yuvSize, time);
            }


            @Override
            public void CB_LocalPlayH264(String did, int gwChannel, int aviHandle, byte[] buffer, int frameLen, int time, int frameType, int frameNo) {
                super.CB_LocalPlayH264(did, gwChannel, aviHandle, buffer, frameLen, time, frameType, frameNo);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                // The frame is rejected when frameLen is negative or larger than the buffer. This
                // keeps the arraycopy below within range.
                if (buffer == null || frameLen < 0 || frameLen > buffer.length) return;
                if (isPaused()) return;
                if (crntPlayItem == null) {
                    return;
                }
                // Frames that arrive while nothing is playing are discarded and never reach the
                // decoder.
                if (isPlaying) {
                    int rotate = crntPlayItem.getRotate();
                    // A change of rotation restarts the hardware decoder. startHwDec is called for
                    // every frame, so the decoder is set up again with the new rotation on the
                    // next frame after stopHwDec.
                    if (presRotate != rotate) {
                        presRotate = rotate;
                        stopHwDec();
                    }
                    startHwDec(did, gwChannel, aviHandle, rotate);
                    // The frame is copied into a buffer sized exactly to frameLen, so the decoder
                    // never sees the bytes that follow it in the callback buffer.
                    byte[] data = new byte[frameLen];
                    System.arraycopy(buffer, 0, data, 0, frameLen);
                    putH26xData2AvcDec(data, frameType, frameLen, time);
                }
            }

            @Override
            public void CB_PeerPlayH264(String did, int gwChannel, int aviHandle, byte[] buffer, int frameLen, int time, int frameType, int frameNo) {
                super.CB_PeerPlayH264(did, gwChannel, aviHandle, buffer, frameLen, time, frameType, frameNo);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (buffer == null || frameLen < 0 || frameLen > buffer.length) return;

                if (isPaused()) return;
                LogUtils.log("VideoData: did=" + did + ", sit=" + gwChannel + ", aviHandle=" + aviHandle + ",frameLen=" + frameLen + ", time=" + time + ", frameType=" + frameType + ", frameNo=" + frameNo);
                if (crntPlayItem == null) {
                    return;
                }
                if (isPlaying) {
                    int rotate = crntPlayItem.getRotate();
                    if (presRotate != rotate) {
                        presRotate = rotate;
                        stopHwDec();
                    }
                    startHwDec(did, gwChannel, aviHandle, rotate);
                    byte[] data = new byte[frameLen];
                    System.arraycopy(buffer, 0, data, 0, frameLen);
                    putH26xData2AvcDec(data, frameType, frameLen, time);
                }
            }

            @Override
            public void CB_PeerPlayYuv(String did, int sit, int aviHandle, byte[] yuvData, int yvLen, int sec, int msec, int width, int height) {
                super.CB_PeerPlayYuv(did, sit, aviHandle, yuvData, yvLen, sec, msec, width, height);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;

                if (isPaused()) return;
                onYuvGet(did, sit, aviHandle, yuvData, width, height, yvLen, sec);
            }

            @Override
            public void CB_LocalPlayMjpg(String did, int sit, int aviHandle, byte[] mjpgData, int dataLen, int sec, int msec) {
                super.CB_LocalPlayMjpg(did, sit, aviHandle, mjpgData, dataLen, sec, msec);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("LocalMjpg: did=" + did + ", sit=" + sit + ", aviHandle=" + aviHandle + ",dateLen=" + dataLen + ", time=" + sec);
                onMjpgGet(did, sit, aviHandle, mjpgData, dataLen, sec, msec);
            }

            @Override
            public void CB_PeerPlayMjpg(String did, int sit, int aviHandle, byte[] mjpgData, int dataLen, int frameNo, int time) {
                super.CB_PeerPlayMjpg(did, sit, aviHandle, mjpgData, dataLen, frameNo, time);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("PeerMjpg: did=" + did + ", sit=" + sit + ", aviHandle=" + aviHandle + ",dateLen=" + dataLen + ", time=" + frameNo);
                onMjpgGet(did, sit, aviHandle, mjpgData, dataLen, frameNo, time);
            }

            @Override
            public void CB_LiveMjpg(String did, int sit, int aviHandle, byte[] mjpgData, int dataLen, int frameNo, int time) {
                super.CB_LiveMjpg(did, sit, aviHandle, mjpgData, dataLen, frameNo, time);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("did=" + did + ", sit=" + sit + ", streamId=" + aviHandle + ",frameLen=" + dataLen + ", time=" + frameNo + ", frameNo=" + time);
                onMjpgGet(did, sit, aviHandle, mjpgData, dataLen, frameNo, time);
            }

            @Override
            public void CB_PlaybackStartAck(String did, int sit, int streamId, FileTransferBean ackBean) {
                super.CB_PlaybackStartAck(did, sit, streamId, ackBean);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                // The stream id is stored in the ack's offset field before the ack is posted, so
                // the 1008 handler reads the stream id from there.
                ackBean.setOffset(streamId);
                {
                    LogUtils.log("MSG_PLAYBACK_STATUS did=" + did + ",localPlyInf=[2],cmdRet=" + streamId + ",ft=" + ackBean.toString());

                    Message msg = mHandler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putParcelable("data", ackBean);
                    // Message 1008 carries the playback state in cmdRet. The start and end acks
                    // use fixed values, 2 for started and 1 for ended, while CB_EvntLocalPlayBack
                    // passes the library's own cmdRet through unchanged.
                    b.putInt("cmdRet", 2); // playback started
                    b.putInt("sit", sit);
                    b.putString("did", did);
                    msg.setData(b);
                    msg.what = 1008;
                    msg.sendToTarget();
                }
            }

            @Override
            public void CB_PlaybackEndAck(String did, int sit, int streamId, FileTransferBean ackBean) {
                super.CB_PlaybackEndAck(did, sit, streamId, ackBean);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + did + ",localPlyInf=[1],cmdRet=" + streamId + ",ft=" + ackBean.toString());

                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ackBean);
                b.putInt("cmdRet", 1); // playback ended
                b.putInt("sit", sit);
                b.putString("did", did);
                msg.setData(b);
                msg.what = 1008;
                msg.sendToTarget();
            }

            @Override
            public void CB_EvntLocalPlayBack(String did, int gwChannel, int cmdRet, FileTransferBean ackBean) {
                super.CB_EvntLocalPlayBack(did, gwChannel, cmdRet, ackBean);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("VideoData: did=" + did + ",sit=[" + gwChannel + ",localPlyInf=[" + cmdRet + "],ft=" + ackBean.toString());

                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ackBean);
                b.putInt("cmdRet", cmdRet);
                b.putInt("sit", gwChannel);
                b.putString("did", did);
                msg.setData(b);
                msg.what = 1008;
                msg.sendToTarget();
            }

            @Override
            public void CB_SysOprPolicy(String did, int gwChannel, int cmdRet, SysOprBean sysOprBean) {
                super.CB_SysOprPolicy(did, gwChannel, cmdRet, sysOprBean);
                // Policy and pass-through events are accepted for either mDevice or sDevice,
                // unlike the other callbacks, which check only mDevice.
                if (!((mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did)) || (sDevice != null && IlnkUtils.isSameId(sDevice.getDevId(), did))) || isPaused())
                    return;
                LogUtils.log("CB_SysOprPolicy: did=" + did + ",sit=[" + gwChannel + ",cmdRet=" + cmdRet);
                // Only events from sDevice update the policy config. Events from mDevice pass the
                // filter above but are only logged.
                if (sDevice != null && IlnkUtils.isSameId(did, sDevice.getDevId())) {
                    getSysOprCfg(sysOprBean);
                }
            }

            @Override
            public void CB_DevPassThrough(String did, int sit, int cmdRet, PassThroughBean ptBean) {
                super.CB_DevPassThrough(did, sit, cmdRet, ptBean);
                if (!((mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did)) || (sDevice != null && IlnkUtils.isSameId(sDevice.getDevId(), did))) || isPaused())
                    return;
                LogUtils.log("CB_DevPassThrough: did=" + did + ",sit=[" + sit + ",cmdRet=" + cmdRet);

                if (cmdRet >= 0) {
                    byte[] cmdData = ptBean.getData();
                    // Anything shorter than the 12-byte custom header is rejected before parsing,
                    // which also keeps the payload length computed below from going negative.
                    if (cmdData == null || cmdData.length < 12) {
                        LogUtils.log("get passthrough----short cmdData");
                        return;
                    }
                    CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(cmdData);
                    if (null == cmdHdr) {
                        LogUtils.log("get passthrough----null==cmdHdr");
                        return;
                    }
                    int cmdType = cmdHdr.getCmdType();
                    LogUtils.log("passThrough,cmdType=" + cmdType);

                    // payload after the 12-byte custom command header
                    byte[] data = new byte[cmdData.length - 12];
                    System.arraycopy(cmdData, 12, data, 0, cmdData.length - 12);

                    switch (cmdType) {
                        case 20836:
                            getLapsedCfg(data);
                            break;
                        case 20837:
                            LogUtils.log("get ACK_VID_LAPSEDRECS_GET--->len=" + data.length);
                            List<FileTransferBean> sdRecFileList = getAck_SdRecFileList(did, sit, data);
                            if (sdRecFileList != null) {
                                // Appends to ovDataList share IlnkRecLstHandle with the SD list
                                // callbacks, so pages arriving on different callback threads never
                                // interleave inside the list.
                                synchronized (IlnkRecLstHandle) {
                                    for (FileTransferBean i_sdRecFileInf : sdRecFileList) {
                                        // Recordings that arrive by pass-through are added with
                                        // timeZone 0, whereas the SD list callbacks use the device
                                        // time zone. Entries from the two paths can therefore be
                                        // shifted against each other on the time axis.
                                        listKickRepeatAdd(ovDataList, did, sit, true, 0, i_sdRecFileInf.getFilename(), i_sdRecFileInf.getOffset(), null);
                                        LogUtils.log("" + i_sdRecFileInf.toString());
                                    }
                                }
                            }
                            mHandler.sendEmptyMessage(32);
                            break;

                        case 20985:
                        case 20986:
                            // These two replies get the whole cmdData, header included, unlike the
                            // other cases, which get only the stripped payload.
                            getCloudStorageCfg(cmdData);
                            break;

                    }
                }
            }

            @Override
            public void CB_FileUpDownMsg(String did, int gwChannel, int type, FileTransferBean fInfo) {
                super.CB_FileUpDownMsg(did, gwChannel, type, fInfo);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("eType=" + type + ", fTrans=" + fInfo.toString());
                startFileTransMonitorThread();

                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                LogUtils.log("myToGetDevice--->" + did);
                IlnkDevice ilnkDevice = IlnkUtils.buildDevice(did, null, null);
                // When buildDevice returns null no 1006 message is posted, but the transfer
                // monitor thread has already been started above.
                if (ilnkDevice != null) {
                    b.putParcelable("dev", ilnkDevice);
                    b.putParcelable("data", fInfo);
                    b.putInt("eType", type);
                    msg.setData(b);
                    msg.what = 1006;
                    msg.sendToTarget();
                }
            }

            @Override
            public void CB_FileCtrlAck(String did, int gwChannel, int cmdType, int cmdRet, FileCtrlBean fTrans) {
                super.CB_FileCtrlAck(did, gwChannel, cmdType, cmdRet, fTrans);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("CB_FileCtrlAck--->cmdType=" + cmdType);
                switch (cmdType) {
                    case 16659:
                        Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        LogUtils.log("myToGetDevice--->" + did);
                        IlnkDevice ilnkDevice = IlnkUtils.buildDevice(did, null, null);
                        if (ilnkDevice != null) {
                            ilnkDevice.setDevId(did);
                            b.putParcelable("dev", ilnkDevice);
                            // This ack is turned into a 1006 transfer event of type 6 with no file
                            // data, so the 1006 handler must accept a null "data" parcel.
                            b.putParcelable("data", null);
                            b.putInt("eType", 6);
                            msg.setData(b);
                            msg.what = 1006;
                            msg.sendToTarget();
                        }
                        break;
                }
            }
        };
    }
}
