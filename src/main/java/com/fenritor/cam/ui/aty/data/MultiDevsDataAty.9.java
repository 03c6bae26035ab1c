package com.fenritor.cam.ui.aty.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMultiDevP2PAty;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.ui.dlg.ChooseDataDialog;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.AvcDecoder;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.TimerTask;

/**
 * 多机在线资源管理
 */
public class MultiDevsDataAty extends BaseMultiDevP2PAty
        implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener,
        VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener {

    //seek bar
    private float playRatio = 0;
    //update adapter data
    private VideoPlayBackAdapter vAdapter;
    private Handler mHandler;
    //decoding video into YUV data
    private static final Object IlnkAvcDecHandle = new Object();
    protected PlayBackFileBean crntPlayItem;
    private List<EdwinItem> groupChoiceList = new ArrayList<>();
    private List<EdwinItem> sortChoiceList = new ArrayList<>();

    //bottom tip -- device status
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;

    private int pageSize = 8;
    private int pageIndex = 0;
    protected boolean bDisplayFinished = true;
    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int nVideoWidth = 0, nVideoHeight = 0;
    //decode
    private AvcDecoder avcDec;
    private int vidFrameNo = 0;
    private boolean debugme = true;
    private int lostFrame = 0;
    int width = 1280, height = 720;
    int ddNeedNmb = 0, ddOverNmb = 0;
    private int playCrntTime = 0, playStartTime = 0;
    private boolean isPlaying = false;
    //sort style -- default sort by time decrease
    private int sortBy = 0;

    private int groupBy = 1;
    private boolean cataToggleFinished = true;
    private Thread getFileListTh;
    private byte[] snapshotBuf = new byte[128 * 1024];
    private boolean cataIsVid = true;
    boolean bLocal = true;

    /**
     * Sends one delete command per file to the device that owns it. Items are batched by run of
     * equal P2P id: a batch is flushed when the id changes, so items must arrive grouped by device
     * or the same device gets several short batches.
     */
    private void delRmtVidPics(ArrayList<PlayBackFileBean> datas) {
        ArrayList<FileTransWithDstBean> ftList = new ArrayList<FileTransWithDstBean>();
        String p2pId = "";
        int sit = -1;
        int diffP2pNmb = 0;
        int diffId = 0;
        for (PlayBackFileBean item : datas) {
            String p2pId2 = item.getP2pID();
            int sit2 = item.getSit();
            // The first item always differs from the empty starting id; nothing is flushed then
            // because the empty id and sit of -1 fail the guard below.
            if (!IlnkUtils.isSameId(p2pId, p2pId2)) {
                LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + p2pId + ",sit=" + sit + ",ftList.size()=" + ftList.size());
                if (ftList.size() > 0 && !p2pId.isEmpty() && sit >= 0) {
                    diffId = 0;
                    for (FileTransWithDstBean file : ftList) {
                        LogUtils.log("" + diffId + "--" + file.getSrcName());
                        diffId++;
                        FileTransferBean objFileRe = new FileTransferBean(0, file.getSrcName());
                        cmdPlayFileDel(p2pId, sit, cataIsVid, objFileRe);
                    }
                }
                diffP2pNmb++;
                ftList.clear();
                p2pId = p2pId2;
                // The sit of the first item in a run is used for the whole batch, so items of one
                // device with different sit values are all sent with that first sit.
                sit = sit2;
            }
            item.getRec_name().trim().split("_");
            ftList.add(new FileTransWithDstBean(0, item.getRec_name(), "video"));
        }
        // The loop only flushes on an id change, so the last device's batch is sent here.
        if (ftList.size() > 0 && !p2pId.isEmpty() && sit >= 0) {
            if (ftList.size() > 0 && !p2pId.isEmpty() && sit >= 0) {
                for (FileTransWithDstBean fileTrans : ftList) {
                    FileTransferBean objFile = new FileTransferBean(0, fileTrans.getSrcName());
                    cmdPlayFileDel(p2pId, sit, cataIsVid, objFile);
                }
            }
        }
    }

    /**
     * Deletes one file on the device synchronously; command 12 is used for the video catalogue and
     * 13 for the photo catalogue, selected by isVid.
     */
    private void cmdPlayFileDel(String did, int sit, boolean isVid, FileTransferBean srcFile) {
        if (isVid == true) {
            IlnkApiMgr.SynCmdSend(did, sit, 2, 12, srcFile);
        } else {
            IlnkApiMgr.SynCmdSend(did, sit, 2, 13, srcFile);
        }
    }

    /**
     * Returns the current thread if one is held, otherwise a new unstarted thread that runs
     * getFileList once and logs the elapsed milliseconds.
     */
    protected Thread getGetFileListTh() {
        if (getFileListTh == null) {
            return new Thread() {
                @Override
                public void run() {
                    long startTime = SystemClock.elapsedRealtime();
                    getFileList();
                    LogUtils.log("need time " + (SystemClock.elapsedRealtime() - startTime)
                            + "ms  " + startTime);
                }
            };
        }
        return getFileListTh;
    }

    /**
     * Picks one of four list loaders from the catalogue type and local/peer source, all with the
     * current page index and page size (8 by default).
     */
    private void getFileList() {
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAA" + "=cataIsVid=" + cataIsVid + ",bLocal=" + bLocal);
        SdRecfileSearchBean obj = new SdRecfileSearchBean(pageIndex, pageSize);
        if (cataIsVid == true) {
            if (bLocal == true)
                getLocalVideoList(obj);
            else
                getPeerVideoList(obj);
        } else {
            if (bLocal == true)
                getLocalPhotoList(obj);
            else {
                getPeerPhotoList(obj);
            }
        }
    }

    /**
     * Asynchronous request for a page of remote photos; command 8, with the result delivered by
     * the callback elsewhere.
     */
    private void cmdRemotePhotoListGet(IlnkDevice dev, SdRecfileSearchBean objSearch) {
        IlnkApiMgr.AsynCmdSend(dev.getDevId(), dev.getSit(), 2, 8, objSearch);
    }

    /**
     * Asynchronous request for a page of remote videos; command 9.
     */
    private void cmdRemoteVideoListGet(IlnkDevice dev, SdRecfileSearchBean objSearch) {
        LogUtils.log("" + objSearch.toString());
        IlnkApiMgr.AsynCmdSend(dev.getDevId(), dev.getSit(), 2, 9, objSearch);
    }

    /**
     * Stops any running fetch first so only one list thread runs at a time, then starts a fresh
     * one.
     */
    protected void startGetFilesThread() {
        stopGetFilesThread();
        getFileThRunFlag = true;
        getFileListTh = getGetFileListTh();
        if (getFileListTh != null) {
            if (!getFileListTh.isAlive()) {
                getFileListTh.start();
            }
        }
    }

    /**
     * Clears the run flag and waits at most 150 ms; if the thread has not ended by then the
     * reference is still dropped, so it may keep running unreferenced.
     */
    protected void stopGetFilesThread() {
        if (getFileListTh == null)
            return;
        if (getFileListTh.isAlive()) {
            try {
                getFileThRunFlag = false;
                getFileListTh.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        getFileListTh = null;
    }

    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.log("MyGesture," + "---->onDoubleTap-->" + playRatio);

            // The first tap only counts and asks for audio and microphone permission; taps after
            // that open fullscreen play.
            if (SystemValue.chkAudTimes > 0) {
                toFullscreenPlay();
            } else {
                SystemValue.chkAudTimes++;
                permissionAudMicChk();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            LogUtils.log("onSingleTapConfirmed");
            if (SystemValue.chkAudTimes > 0) {
                toFullscreenPlay();
            } else {
                SystemValue.chkAudTimes++;
                permissionAudMicChk();
            }
            return super.onSingleTapConfirmed(event);
        }
    }

    /**
     * Runs on the UI thread because callers may be on decoder or network threads. Type 0 is blue
     * and 1 is red, but any non-null text is then shown in blue, overriding that color.
     */
    private void updateBottomStatus(final int infType, final String infStr) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (infType) {
                    case 0:
                        tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                        break;
                    case 1:
                        tvStatusTips.setTextColor(getResources().getColor(R.color.red));
                        break;
                    default:
                        tvStatusTips.setText("");
                        break;
                }
                if (infStr != null) {
                    nowShow = SystemClock.elapsedRealtime();
                    presShow = nowShow;

                    tvStatusTips.setText(infStr);
                    tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                } else
                    tvStatusTips.setText("");
            }
        });
    }

    private long presShow = SystemClock.elapsedRealtime(), nowShow = SystemClock.elapsedRealtime();
    private volatile boolean getFileThRunFlag = true;

    /**
     * Callback from the hardware decoder with a decoded YUV frame. Only one frame is held for
     * display at a time: while bDisplayFinished is false, new frames are counted as lost and
     * dropped.
     */
    private void onYuvGet(String did, int sit, int streamId, byte[] yuvBuf, int width, int height, int yuvLen, int tm) {

        if (debugme)
            LogUtils.log("VideoData:sit=" + sit + ",tFrameNmb=" + vidFrameNo + ",dataID="
                    + did + ",streamid=" + streamId + ",time=" + tm + ",len=" + yuvLen
                    + "\n");
        vidFrameNo++;

        loadProgrossShow(false);
        if (bDisplayFinished == false) {
            lostFrame++;
            if (debugme)
                LogUtils.log("VideoData:not bDisplayFinished,lostFrame=" + lostFrame + ",tFrameNmb=" + vidFrameNo + ",dataID="
                        + did + ",streamid=" + streamId + ",time=" + tm + ",len=" + yuvLen + ",w*h="
                        + width + " * " + height);
            return;
        }

        // A frame is shown only for the item being played; sit 255 and stream -1 on the item act
        // as wildcards that match any sit or stream.
        if (isPlaying && crntPlayItem != null
                && IlnkUtils.isSameId(crntPlayItem.getP2pID(), did)
                && (crntPlayItem.getSit() == sit || crntPlayItem.getSit() == 255)
                && (crntPlayItem.getStream() == streamId || crntPlayItem.getStream() == -1)) {

            // Cleared here and expected to be set back by the renderer, otherwise every later
            // frame is dropped.
            bDisplayFinished = false;
            videoData = yuvBuf;
            this.videoDataLen = yuvLen;
            this.nVideoWidth = width;
            this.nVideoHeight = height;
            // With no timestamp the time is estimated from the start time plus the frame count,
            // e.g. start 100 and frame 25 give 125.
            playCrntTime = (tm > 0 ? tm : (playStartTime + vidFrameNo));

            mHandler.sendEmptyMessage(1111);
        } else {
            LogUtils.log("did=" + did + ",sit=" + sit + ",isPlaying=,streamId=" + streamId + isPlaying + (crntPlayItem != null ? ",crntPlayItem=" + crntPlayItem.getP2pID() + ",getStream=" + crntPlayItem.getStream() : "null"));
        }
    }

    /**
     * MJPEG path: each frame is a JPEG decoded to a bitmap on the calling thread, with the same
     * one-frame-in-flight rule as YUV frames.
     */
    private void onMjpgGet(String did, int sit, int msgtype, byte[] mjpgBuf, int mjpgLen, int tm, int isEnd) {
        if (isFinishing())
            return;

        vidFrameNo++;
        loadProgrossShow(false);
        if (bDisplayFinished == false) {
            lostFrame++;
            if (debugme) LogUtils.log("VideoData:not bDisplayFinished,lostFrame=" + lostFrame + ",tFrameNmb=" + vidFrameNo + ",dataID="
                    + did + ",streamid=" + msgtype + ",time=" + tm + ",len=" + mjpgLen + ",w*h="
                    + width + " * " + height);
            return;
        }
        bDisplayFinished = false;
        this.videoDataLen = mjpgLen;
        // Converts the phone's raw zone offset to seconds with the sign flipped, e.g. UTC+8 gives
        // -28800. The difference from the item's time-zone value is taken off the frame time, and
        // the offset is 0 when no item is playing.
        int offsetPlug = TimeZone.getDefault().getRawOffset() / 1000 * -1;
        int offset = (crntPlayItem != null ? crntPlayItem.getTzID() - offsetPlug : 0);
        playCrntTime = (tm - offset);


        mBitmap = BitmapFactory.decodeByteArray(mjpgBuf, 0, mjpgLen);
        if (mBitmap != null) {
            this.nVideoWidth = mBitmap.getWidth();
            this.nVideoHeight = mBitmap.getHeight();
            mHandler.sendEmptyMessage(121210);
        } else {
            // When decoding fails nothing is posted, so the flag is reset here to let the next
            // frame through.
            bDisplayFinished = true;
            LogUtils.log("decode failed---->dateLen=" + mjpgLen);
        }

    }

    private Bitmap mBitmap;
    /**
     * Creates the decoder once, under the shared lock, only if the device supports AVC hardware
     * decoding; otherwise avcDec stays null and later data is ignored.
     */
    private void startHwDec(String did, int sit, int mimeType, int revRatio) {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec == null) {
                if(debugme)LogUtils.log( "startHwDec0------->aviHandle=" + mimeType + ",bRotate=" + revRatio);
                if (IlnkUtils.IsSupportAvcCodec()) {
                    avcDec = new AvcDecoder(did, sit, mimeType, revRatio);
                    avcDec.setCallback(new AvcDecoder.ICallBack() {

                        @Override
                        public void onDecFrame(String did, int sit, int msgType, byte[] yuvBuf, int width, int height, int yuvLen, int tm) {
                            onYuvGet(did, sit, msgType, yuvBuf, width, height, yuvLen, tm);
                        }

                        @Override
                        public void onDecFrame(String did, int sit, int msgType, byte[] yuvBuf, int width, int height) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Resets the frame counters and releases the decoder under the same lock as putData, so data
     * is never fed into a stopped decoder.
     */
    private void stopHwDec() {
        synchronized (IlnkAvcDecHandle) {
            vidFrameNo = 0;
            lostFrame = 0;
            if (avcDec != null) {
                LogUtils.log("------------------------->");
                avcDec.StopDecoder();
                avcDec = null;
            }
        }
    }

    /**
     * Compressed data is dropped unless a decoder exists and playback is active.
     */
    private void putH26xData2AvcDec(byte[] dat, int offset, int len, int tm) {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null && isPlaying == true) {
                avcDec.putData(dat, offset, len, tm);
            }
        }
    }

    /**
     * The values 0..3 are the stored sortBy codes; sortBy 0 is the default, newest first.
     */
    private void initSortChoice() {
        sortChoiceList.clear();
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_dec), 0));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_inc), 1));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_dec), 2));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_inc), 3));
    }

    private void initGroupChoice() {
        groupChoiceList.clear();
        groupChoiceList.add(new EdwinItem(getString(R.string.str_date), 0));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_camera), 1));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_location), 2));
    }

    private void sortSwitch() {
        new ChooseDataDialog().setTitle(getString(R.string.str_sort))
                .setCurData(new EdwinItem(String.valueOf(sortBy), sortBy))
                .setDatas(sortChoiceList)
                .setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem data) {
                        Log.i("UNAD_SDK", "choose delete" + data.getVal());
                        sortBy = data.getVal();
                        // The choice is saved so it survives restarts, then the list is rebuilt
                        // with the new order.
                        SharedPreferencesUtil.saveIntData(MultiDevsDataAty.this, "key_data_sort", sortBy);
                        updateVPlistUI();
                    }
                }).show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    private void groupSwitch() {
        new ChooseDataDialog().setTitle(getString(R.string.str_group))
                .setCurData(new EdwinItem(String.valueOf(groupBy), groupBy))
                .setDatas(groupChoiceList)
                .setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem data) {
                        LogUtils.log("choose delete" + data.getVal());
                        groupBy = data.getVal();
                        LogUtils.log("groupBy=" + groupBy);
                        // The grouping choice is saved like the sort choice; values 0..2 match
                        // initGroupChoice.
                        SharedPreferencesUtil.saveIntData(MultiDevsDataAty.this, "key_data_group", groupBy);
                        updateVPlistUI();
                    }
                }).show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_data;
    }

    @Override
    protected void onDevPush(IlnkDevice devInf) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

    public class StatusBarTimerTask extends TimerTask {

        @Override
        public void run() {

            mHandler.sendEmptyMessage(121212);
        }
    }

    /**
     * Bound to the main looper so the UI work in every case runs on the UI thread, whatever thread
     * sends the message.
     */
    private class MyMultiDevsDataHandler extends Handler {
        public MyMultiDevsDataHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            super.handleMessage(msg);
            switch (msg.what) {
                case 32:
                    getContextDelegate().hideLoadDialog();
                    getContextDelegate().hideMsgView();

                    localRefreshData();

                    break;

                case 55555:
                    showRmtPic(snapshotBuf, crntPlayItem);
                    break;
                case 1005://on delete
                    int cmdRet = bundle.getInt("cmdRet", 0);
                    // A failed delete resets the batch counters; code -1036 means the SD card is
                    // busy and shows a toast.
                    if (cmdRet < 0) {
                        ddNeedNmb = 0;
                        ddOverNmb = 0;
                        if (cmdRet == -1036) {//sd card busy
                            getContextDelegate().showToast(getString(R.string.sd_status_busy));
                            return;
                        }
                    } else {//succ delete
                        // On success the file is taken out of the local list. Once the list is
                        // empty the data is fetched again.
                        FileTransferBean retObj = bundle.getParcelable("data");
                        updateLocalListViewByDel(retObj.getFilename());
                        LogUtils.log("ddNeedNmb--->" + ddNeedNmb + ",delover--->" + ddOverNmb);
                        // Counters reset once every requested delete has been confirmed.
                        if (ddNeedNmb > 0 && ddNeedNmb == ddOverNmb) {

                            LogUtils.log("ddNeedNmb--->" + ddNeedNmb + ",delover--->" + ddOverNmb);
                            ddNeedNmb = 0;
                            ddOverNmb = 0;
                        }
                        int dataSize = 0;
                        if (vAdapter.getDatas() != null)
                            dataSize = vAdapter.getDatas().size();
                        if (dataSize == 0) {
                            refreshData();
                            ddNeedNmb = 0;
                            ddOverNmb = 0;
                            return;
                        }
                    }
                    break;
                case 44444:
                    getContextDelegate().hideLoadDialog();
                    // Applies a pending catalogue switch only once, guarded by cataToggleFinished.
                    if (cataToggleFinished == false) {
                        cataToggleFinished = true;
                        rlToggleCata(cataIsVid);
                    }
                    break;

                case 1008://play status notify
                    cmdRet = bundle.getInt("cmdRet", -1);
                    String p2pId = bundle.getString("did");
                    int sit = bundle.getInt("sit", 255);
                    FileTransferBean retObj = bundle.getParcelable("data");
                    LogUtils.log("did=" + p2pId + "," + "localPlyInf=[" + cmdRet + "],," + retObj.getFilename());

                    playEventPrc(p2pId, sit, cmdRet, retObj);

                    break;

                case 1111://play
                    playRendor();
                    break;

                case 121210://play mjpg
                    playMjpg();
                    break;
                // No action here; this case falls through to default.
                case 121212:
                    LogUtils.log("should close  on period 3 sec");
                default:
                    break;
            }
        }
    }
}
