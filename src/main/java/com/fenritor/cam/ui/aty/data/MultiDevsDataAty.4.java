package com.fenritor.cam.ui.aty.data;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMultiDevP2PAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing recorded videos and pictures from one or more devices. Device callbacks fill the
 * raw lists ovDataList and opDataList. localRefreshData then filters them into vDataList and
 * pDataList for display.
 */
public class MultiDevsDataAty extends BaseMultiDevP2PAty implements AbsListView.OnScrollListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener {
    @BindView(R.id.ic_multi)
    ImageView ivMulti;

    @BindView(R.id.data_iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.data_ll_empty)
    View llEmpty;
    @BindView(R.id.data_tv_empty)
    TextView tvEmpty;

    private Handler mHandler;

    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    private List<PlayBackFileBean> pDataList = new ArrayList<>();
    private List<PlayBackFileBean> opDataList = new ArrayList<>();

    private boolean isGetting = false;
    private int pageIndex = 0;
    private int pageCount = 0;
    private int curntCount = 0;
    private int totalRmtCount = 0;

    //录像文件列表锁
    private static final Object IlnkRecLstHandle = new Object();
    //图片文件列表锁
    private static final Object IlnkPicLstHandle = new Object();

    protected PlayBackFileBean crntPlayItem;
    private int rTypes = 0;

    private boolean isPlaying = false;
    int ddOverNmb = 0;

    private int presRotate = 0;

    private byte[] snapshotBuf = new byte[1024 * 128];
    private boolean bPicShowing = false;
    private int snapshotLen = 0;

    private boolean cataIsVid = true;
    boolean bLocal = true;



    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {
            @Override
            public void CB_CmdAck(String p2pID, int sit, int CmdType, int cmdRet) {
                super.CB_CmdAck(p2pID, sit, CmdType, cmdRet);
                LogUtils.log(p2pID + "-->CmdType=" + CmdType + ",cmdRet=" + cmdRet);
                // Only command types 8453 and 8457 trigger a list refresh. Every other ack is just
                // logged.
                switch (CmdType) {
                    case 8453:
                    case 8457:
                        break;
                    default:
                        return;
                }
                mHandler.sendEmptyMessage(32);
            }

            @Override
            public void CB_DevSdIdxFileDelAck(String p2pid, int sit, int CmdType, int cmdRet, FileTransferBean fTrans) {
                super.CB_DevSdIdxFileDelAck(p2pid, sit, CmdType, cmdRet, fTrans);
                LogUtils.log("did=" + p2pid + ",del[" + CmdType + "],cmdRet=" + cmdRet + "," + fTrans.getFilename());
                // Only delete acks of types 8459 and 8460 are counted and forwarded. Others return
                // after logging.
                switch (CmdType) {
                    case 8459:
                    case 8460:
                        break;
                    default:
                        return;
                }
                // This counts delete replies as they arrive. The count goes up even when no device
                // can be built below and no message is sent.
                ddOverNmb++;
                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                LogUtils.log("myToGetDevice--->" + p2pid);
                IlnkDevice dev = IlnkUtils.buildDevice(p2pid, null, null);
                // The handler message is sent only if a device object could be built from the id.
                // Otherwise the reply is dropped after counting.
                if (null != dev) {
                    dev.setDevId(p2pid);
                    b.putParcelable("dev", dev);
                    b.putParcelable("data", fTrans);
                    b.putInt("cmdRet", cmdRet);
                    msg.setData(b);
                    msg.what = 1005;
                    msg.sendToTarget();
                }
            }

            @Override
            public void CB_SdRecFileListEx(String p2pID, int sit, List<FileTransferBean> mFileList, int Count, int pageIndex, int nCount, int nTotalCount) {
                super.CB_SdRecFileListEx(p2pID, sit, mFileList, Count, pageIndex, nCount, nTotalCount);
                LogUtils.log("did=" + p2pID + ", gwChannel=" + sit + ",  nPageCount=" + Count + ",nPageIndex=" + pageIndex + ",nCount=" + nCount + ",nTotalCount=" + nTotalCount);
                IlnkDevice dev = null;
                if (null != MyApp.gFriendsMgr) {
                    dev = MyApp.gFriendsMgr.gDeviceGet(0, p2pID, -1);
                }
                int zoneId = null != dev ? dev.getTimeZone() : 0;
                // This lock is shared with localRefreshData, so reading ovDataList there never
                // overlaps with appends here.
                synchronized (IlnkRecLstHandle) {
                    for (FileTransferBean vl : mFileList) {
                        LogUtils.log("" + vl.toString());
                        listKickRepeatAdd(ovDataList, p2pID, sit, true, zoneId, vl.getFilename(), vl.getOffset(), null);
                    }
                    // The paging fields are shared by the video and picture listings, so the
                    // values from whichever reply arrived last are kept.
                    pageCount = Count;
                    MultiDevsDataAty.this.pageIndex = pageIndex;
                    MultiDevsDataAty.this.curntCount = nCount;
                    MultiDevsDataAty.this.totalRmtCount = nTotalCount;
                }
                mHandler.sendEmptyMessage(32);
            }

            @Override
            public void CB_SdPicFileListEx(String p2pID, int sit, List<FileTransferBean> mFileList, int Count, int pageIndex, int nCount, int nTotalCount) {
                super.CB_SdPicFileListEx(p2pID, sit, mFileList, Count, pageIndex, nCount, nTotalCount);
                IlnkDevice dev = null;
                if (null != MyApp.gFriendsMgr) {
                    dev = MyApp.gFriendsMgr.gDeviceGet(0, p2pID, -1);
                }
                int zoneId = null != dev ? dev.getTimeZone() : 0;
                // The picture list has its own lock, separate from the video list, so both
                // listings can be filled at the same time.
                synchronized (IlnkPicLstHandle) {
                    for (FileTransferBean vl : mFileList) {
                        LogUtils.log("" + vl.toString());
                        listKickRepeatAdd(opDataList, p2pID, sit, true, zoneId, vl.getFilename(), vl.getOffset(), null);
                    }
                    pageCount = Count;
                    MultiDevsDataAty.this.pageIndex = pageIndex;
                    MultiDevsDataAty.this.curntCount = nCount;
                    MultiDevsDataAty.this.totalRmtCount = nTotalCount;
                }
                mHandler.sendEmptyMessage(32);
            }

            @Override
            public void CB_Snapshot(String p2pID, int sit, byte[] picData, int picLen) {
                super.CB_Snapshot(p2pID, sit, picData, picLen);
                LogUtils.log("get Pic len=" + picLen);
                if (!bPicShowing) {
                    // A snapshot is kept only if it is non-null and shorter than the 128 KiB
                    // buffer (131072 bytes). While bPicShowing is set, every later snapshot is
                    // dropped, so only one picture is pending at a time.
                    if (null != picData && picData.length < 1024 * 128) {
                        bPicShowing = true;
                        // The buffer is reused across snapshots, so snapshotLen, not the buffer
                        // size, marks how many bytes are valid.
                        System.arraycopy(picData, 0, snapshotBuf, 0, picData.length);
                        snapshotLen = picData.length;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                mHandler.sendEmptyMessage(55555);
            }

            @Override
            public void CB_LocalPlayYuv(String p2pID, int sit, int aviHandle,
                                        byte[] yuvData, int yuvSize, int time, int seq, int width, int height) {
                super.CB_LocalPlayYuv(p2pID, sit, aviHandle, yuvData, yuvSize, time, seq, width, height);
                LogUtils.log("did=" + p2pID + ", sit=" + sit + ", aviHandle="
                        + aviHandle + ",yuvSize=" + yuvSize + ", time=" + time
                        + ", seq=" + seq + ", width=" + width + ", height="
                        + height);
                // Frames arriving after the activity started finishing are discarded rather than
                // decoded.
                if (isFinishing()) {
                    return;
                }
                onYuvGet(p2pID, sit, aviHandle, yuvData, width, height, yuvSize, time);
            }

            @Override
            public void CB_LocalPlayH264(String p2pID, int sit, int aviHandle, byte[] frame, int frameLen, int time, int frameType, int frameNo) {
                super.CB_LocalPlayH264(p2pID, sit, aviHandle, frame, frameLen, time, frameType, frameNo);
                // The length is checked against the array before copying, because System.arraycopy
                // throws if frameLen exceeds frame.length or is negative.
                if (null == frame || frameLen < 0 || frameLen > frame.length) {
                    return;
                }
                if (null != crntPlayItem && isPlaying) {
                    int rotate = crntPlayItem.getRotate();
                    // If the item's rotation changed since the last frame, the decoder is stopped
                    // first. That way the following startHwDec applies the new rotation.
                    if (presRotate != rotate) {
                        presRotate = rotate;
                        stopHwDec();
                    }
                    startHwDec(p2pID, sit, aviHandle, rotate);
                    // The frame is copied into an array of exactly frameLen bytes, because the
                    // incoming array may be longer than the valid data.
                    byte[] userByte = new byte[frameLen];
                    System.arraycopy(frame, 0, userByte, 0, frameLen);
                    putH26xData2AvcDec(userByte, frameType, frameLen, time);
                }
            }

            @Override
            public void CB_PeerPlayH264(String p2pID, int sit, int aviHandle, byte[] frame, int frameLen, int time, int frameType, int frameNo) {
                super.CB_PeerPlayH264(p2pID, sit, aviHandle, frame, frameLen, time, frameType, frameNo);
                // This is the same bounds guard as the local H264 path, so the copy below cannot
                // throw.
                if (null == frame || frameLen < 0 || frameLen > frame.length) {
                    return;
                }
                LogUtils.log("VideoData: did=" + p2pID + ", sit=" + sit + ", aviHandle="
                        + aviHandle + ",frameLen=" + frameLen + ", time=" + time
                        + ", frameType=" + frameType + ", frameNo=" + frameNo);
                if (null != crntPlayItem && isPlaying) {
                    int rotate = crntPlayItem.getRotate();
                    // This is the same rotation restart as the local path. Stopping must come
                    // before starting.
                    if (presRotate != rotate) {
                        presRotate = rotate;
                        stopHwDec();
                    }
                    startHwDec(p2pID, sit, aviHandle, rotate);
                    byte[] userByte = new byte[frameLen];
                    System.arraycopy(frame, 0, userByte, 0, frameLen);
                    putH26xData2AvcDec(userByte, frameType, frameLen, time);
                }
            }

            @Override
            public void CB_PeerPlayYuv(String p2pID, int sit, int aviHandle,
                                       byte[] yuvData, int yuvSize, int time, int seq, int width, int height) {
                super.CB_PeerPlayYuv(p2pID, sit, aviHandle, yuvData, yuvSize, time, seq, width, height);
                onYuvGet(p2pID, sit, aviHandle, yuvData, width, height, yuvSize, time);
            }

            @Override
            public void CB_LocalPlayMjpg(String p2pID, int sit, int aviHandle, byte[] mjpgData, int dateLen, int time, int frameNo) {
                super.CB_LocalPlayMjpg(p2pID, sit, aviHandle, mjpgData, dateLen, time, frameNo);
                LogUtils.log("LocalMjpg: did=" + p2pID + ", sit=" + sit + ", aviHandle="
                        + aviHandle + ",dateLen=" + dateLen + ", time=" + time);
                onMjpgGet(p2pID, sit, aviHandle, mjpgData, dateLen, time, frameNo);
            }

            @Override
            public void CB_PeerPlayMjpg(String p2pID, int sit, int aviHandle, byte[] mjpgData, int dateLen, int time, int frameNo) {
                super.CB_PeerPlayMjpg(p2pID, sit, aviHandle, mjpgData, dateLen, time, frameNo);
                LogUtils.log("PeerMjpg: did=" + p2pID + ", sit=" + sit + ", aviHandle="
                        + aviHandle + ",dateLen=" + dateLen + ", time=" + time);
                onMjpgGet(p2pID, sit, aviHandle, mjpgData, dateLen, time, frameNo);
            }

            @Override
            public void CB_LiveMjpg(String p2pID, int sit, int streamId, byte[] mjpgData, int frameLen, int time, int frameNo) {
                super.CB_LiveMjpg(p2pID, sit, streamId, mjpgData, frameLen, time, frameNo);
                LogUtils.log("did=" + p2pID + ", sit=" + sit + ", streamId="
                        + streamId + ",frameLen=" + frameLen + ", time=" + time
                        + ", frameNo=" + frameNo);
                onMjpgGet(p2pID, sit, streamId, mjpgData, frameLen, time, frameNo);
            }

            @Override
            public void CB_LiveYuv(String p2pID, int sit, int streamId,
                                   byte[] yuvData, int yuvSize, int time, int seq, int width, int height) {
                super.CB_LiveYuv(p2pID, sit, streamId, yuvData, yuvSize, time, seq, width, height);
                LogUtils.log("get liveYuv[" + p2pID + "," + sit + "," + streamId + "]-->yuvSize=" + yuvSize + ",w*h=" + width + "*" + height);
                onYuvGet(p2pID, sit, streamId, yuvData, width, height, yuvSize, time);
            }

            @Override
            public void CB_PlaybackStartAck(String p2pID, int sit, int cmdRet, FileTransferBean fTrans) {
                super.CB_PlaybackStartAck(p2pID, sit, cmdRet, fTrans);
                // The offset field of the transfer bean is reused here to carry cmdRet to the
                // handler.
                fTrans.setOffset(cmdRet);
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + p2pID + ",localPlyInf=[2],cmdRet=" + cmdRet + ",ft=" + fTrans.toString());
                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", fTrans);
                // All three playback callbacks use message 1008. cmdRet tells them apart: 2 for a
                // start ack, 1 for an end ack, and the raw localPlyInf for local playback events.
                b.putInt("cmdRet", 2);
                b.putInt("sit", sit);
                b.putString("did", p2pID);
                msg.setData(b);
                msg.what = 1008;
                msg.sendToTarget();
            }

            @Override
            public void CB_PlaybackEndAck(String p2pID, int sit, int cmdRet, FileTransferBean fTrans) {
                super.CB_PlaybackEndAck(p2pID, sit, cmdRet, fTrans);
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + p2pID + ",localPlyInf=[1],cmdRet=" + cmdRet + ",ft=" + fTrans.toString());
                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", fTrans);
                b.putInt("cmdRet", 1);
                b.putInt("sit", sit);
                b.putString("did", p2pID);
                msg.setData(b);
                msg.what = 1008;
                msg.sendToTarget();
            }

            @Override
            public void CB_EvntLocalPlayBack(String p2pID, int sit, int localPlyInf, FileTransferBean fTrans) {
                super.CB_EvntLocalPlayBack(p2pID, sit, localPlyInf, fTrans);
                LogUtils.log("VideoData: did=" + p2pID + ",sit=[" + sit + ",localPlyInf=[" + localPlyInf + "],ft=" + fTrans.toString());
                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", fTrans);
                b.putInt("cmdRet", localPlyInf);
                b.putInt("sit", sit);
                b.putString("did", p2pID);
                msg.setData(b);
                msg.what = 1008;
                msg.sendToTarget();
            }

            @Override
            public void CB_FileUpDownMsg(String p2pID, int p3, int eType, FileTransferBean fTrans) {
                super.CB_FileUpDownMsg(p2pID, p3, eType, fTrans);
                LogUtils.log("eType=" + eType + ", fTrans=" + fTrans.toString());

                // Every transfer message restarts or keeps alive the monitor before the handler is
                // told.
                startFileTransMonitorThread();

                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                LogUtils.log("myToGetDevice--->" + p2pID);
                IlnkDevice dev = IlnkUtils.buildDevice(p2pID, null, null);
                if (null != dev) {
                    b.putParcelable("dev", dev);
                    b.putParcelable("data", fTrans);
                    b.putInt("eType", eType);
                    msg.setData(b);
                    msg.what = 1006;
                    msg.sendToTarget();
                }
            }

            @Override
            public void CB_FileCtrlAck(String p2pID, int p3, int cmdType, int cmdRet, FileCtrlBean fileCtrl) {
                super.CB_FileCtrlAck(p2pID, p3, cmdType, cmdRet, fileCtrl);
                LogUtils.log("CB_FileCtrlAck--->cmdType=" + cmdType);
                switch (cmdType) {
                    case 16659:
                        Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        LogUtils.log("myToGetDevice--->" + p2pID);
                        IlnkDevice dev = IlnkUtils.buildDevice(p2pID, null, null);
                        if (null != dev) {
                            dev.setDevId(p2pID);
                            b.putParcelable("dev", dev);
                            // Message 1006 carries eType 6 and no transfer bean for this control
                            // ack, so the handler must accept null data.
                            b.putParcelable("data", null);
                            b.putInt("eType", 6);
                            msg.setData(b);
                            msg.what = 1006;
                            msg.sendToTarget();
                        }
                        break;
                }
            }
        };//extends MyIpcLibCallBack
    }

    /**
     * @return 1 if insert a new item , other 0
     */
    private int listKickRepeatAdd(List<PlayBackFileBean> mDataLst, String did, int sit, boolean onPeer, int zoneId, String recName, int fSize, String bgPath) {
        // Entries with a size of zero or less are never added, and the call returns 0.
        if (fSize <= 0) {
            return 0;
        }

        boolean isExist = false;
        for (PlayBackFileBean va : mDataLst) {
            // Duplicates are matched by name, ignoring case, against the trimmed stored name, with
            // the same onPeer flag. The incoming recName itself is not trimmed, so surrounding
            // spaces on it would stop a match.
            if (recName.equalsIgnoreCase(va.getRec_name().trim()) && onPeer == va.isOnPeer()) {
                isExist = true;
            }
        }
        if (!isExist) {
            PlayBackFileBean vp = new PlayBackFileBean();
            vp.setP2pID(did);
            vp.setSit(sit);
            vp.setTzID(zoneId);
            vp.setOnPeer(onPeer);

            vp.setRec_name(recName);
            vp.setRec_size(fSize);
            if (null != bgPath) {
                vp.setBgPath(bgPath);
            }
            // The caller must hold the lock that guards mDataLst, because callbacks and the
            // refresh both add to these lists.
            mDataLst.add(vp);
            return 1;
        }
        return 0;
    }

    /**
     * 加锁防止抖动
     */
    private void refreshData() {
        LogUtils.log("on  Getting=" + isGetting);
        // isGetting prevents overlapping fetches when refresh is triggered repeatedly. It is
        // cleared only at the end of localRefreshData, so a fetch that never reaches it blocks
        // later refreshes.
        if (!isGetting) {
            isGetting = true;
            // The loading view is shown before the fetch thread starts, so the thread's results
            // never arrive ahead of it.
            getContextDelegate().showLoading();
            startGetFilesThread();
        }
    }

    /**
     * 显示设备内SD卡数据
     */
    private void localRefreshData() {
        LogUtils.log("--------------------->");
        int listSize = 0;
        // cataIsVid selects which pair of lists is filtered. Only one category is refreshed per
        // call.
        if (cataIsVid) {//视频文件
            synchronized (IlnkRecLstHandle) {
                for (PlayBackFileBean lf : ovDataList) {
                    String[] name = lf.getRec_name().trim().split("_");
                    int rType = 1;
                    // The type is fixed at 1, so all videos pass or fail together on bit 1 of
                    // rTypes. For example, rTypes = 2 gives (2 >> 1) & 1 = 1, which includes them,
                    // and rTypes = 1 excludes them.
                    int ifAdd = (rTypes >> rType) & 1;
                    LogUtils.log("rTypes=" + rTypes + ",rType=" + rType + ",ifGet=" + ifAdd);
                    if (ifAdd == 1) {
                        listKickRepeatAdd(vDataList, lf.getP2pID(), lf.getSit(), lf.isOnPeer(), lf.getTzID(), lf.getRec_name(), lf.getRec_size(), null);
                    }
                }
                // The size is read while the lock is still held, so it matches the list contents
                // just filtered.
                listSize = vDataList.size();
            }
        } else {//图片文件
            synchronized (IlnkPicLstHandle) {
                for (PlayBackFileBean pf : opDataList) {
                    String[] pStr = pf.getRec_name().trim().split("_");
                    // The picture type is the fourth underscore-separated field of the name. For
                    // example, "a_b_c_3" gives type 3, which is included when bit 3 of rTypes is
                    // set (rTypes = 8). A name with fewer than four fields throws
                    // ArrayIndexOutOfBoundsException, and a non-numeric field throws
                    // NumberFormatException.
                    int pType = Integer.valueOf(pStr[3]);
                    int ifAdd = (rTypes >> pType) & 1;
                    LogUtils.log("rTypes=" + rTypes + ",rType=" + pType + ",ifGet=" + ifAdd);
                    if (ifAdd == 1) {
                        listKickRepeatAdd(pDataList, pf.getP2pID(), pf.getSit(), pf.isOnPeer(), pf.getTzID(), pf.getRec_name(), pf.getRec_size(), pf.getBgPath());
                    }
                }
                listSize = pDataList.size();
            }
        }

        // View changes are posted with runOnUiThread because this method may run on a worker
        // thread.
        if (listSize > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getContextDelegate().hideMsgView();
                    ivMulti.setVisibility(View.VISIBLE);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivMulti.setVisibility(View.GONE);
                    showEmpty(true);
                }
            });
            // The flag is also cleared below, after updateVPlistUI. Both paths end with isGetting
            // false.
            isGetting = false;
        }

        // The list UI is updated whether or not anything matched, so an emptied filter also clears
        // the old rows.
        updateVPlistUI();

        isGetting = false;
    }

    /**
     * This touches views directly, so it must be called on the UI thread, as localRefreshData
     * does.
     */
    private void showEmpty(final boolean isEmpty) {
        if (isEmpty) {
            llEmpty.setVisibility(View.VISIBLE);
            if (cataIsVid) {
                ivEmpty.setImageResource(R.mipmap.home_bg_default);
                tvEmpty.setText(getString(R.string.tips_empty_video));
                // The disconnect text replaces the empty text only when viewing remotely with
                // exactly one device and that device is offline. With several devices the plain
                // empty text stays.
                if (!bLocal && mDevLst.size() == 1 && !mDevLst.get(0).isOnline()) {
                    tvEmpty.setText(getString(R.string.pppp_status_disconnect));
                }
            } else {
                ivEmpty.setImageResource(R.mipmap.home_bg_default);
                tvEmpty.setText(getString(R.string.tips_empty_photo));
                if (!bLocal &&mDevLst.size() == 1 && !mDevLst.get(0).isOnline()) {
                    tvEmpty.setText(getString(R.string.pppp_status_disconnect));
                }
            }
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

}
