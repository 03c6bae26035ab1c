package com.fenritor.cam.ui.frag;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.ui.dlg.ChooseDataDialog;
import com.lanviren.IlnkApiMgr;
import com.lanviren.IlnkP2pNodesMgr;
import com.lanviren.bean.AppInfBean;
import com.lanviren.bean.FileTransExtBean;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.AvcDecoder;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.utils.AppDevice;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class HomePicFrag extends BaseMyFrag implements AbsListView.OnScrollListener, ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {

    private final static Object IlnkPicLstHandle = new Object();
    private final static Object IlnkAvcDecHandle = new Object();
    private Handler mHandler;
    private AvcDecoder avcDec;
    protected PlayBackFileBean crntPlayItem;
    private Thread fileTransMonitorThread;

    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;

    private float playRatio = 0.0f;

    private List<PlayBackFileBean> pDataList = new ArrayList<>();
    private List<PlayBackFileBean> opDataList = new ArrayList<>();
    private List<EdwinItem> groupChoiceList = new ArrayList<>();
    private List<EdwinItem> sortChoiceList = new ArrayList<>();

    private int pageSize = 8;
    private int pageIndex = 0;
    private int totalRmtCount = 0, totalLclCount = 0;

    protected boolean bDisplayFinished = true;
    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;
    private int playCrntTime = 0, playStartTime = 0;
    private boolean isPlaying = false;
    private Bitmap mBitmap;
    int width = 1280;
    int height = 720;

    private boolean debugme = true;
    private int vidFrameNo = 0;

    private int sortBy = 0;
    private int groupBy = 1;
    private boolean cataToggleFinished = true;

    /**
     * Bound to the main looper, so every case below runs on the UI thread whatever thread posted
     * the message.
     */
    private class MyHomePicHandler extends Handler {
        public MyHomePicHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1008:
                    // A missing cmdRet reads as -1 and a missing sit as 255.
                    int localPlyInf = data.getInt("cmdRet", -1);
                    String did = data.getString("did");
                    int sit = data.getInt("sit", 255);
                    FileTransferBean fileTransferBean = data.getParcelable("data");
                    LogUtils.log("did=" + did + ",localPlyInf=" + "[" + localPlyInf + "]" + ",," + fileTransferBean.getFilename());
                    playEventPrc(did, sit, localPlyInf, fileTransferBean);
                    break;
                case 1111:
                    playRendor();
                    break;
                case 32:
                    getContextDelegate().hideLoadDialog();
                    getContextDelegate().hideMsgView();
                    localRefreshData();
                    break;
                case 55555:
                    showRmtPic(snapshotBuf, crntPlayItem);
                    break;
                case 44444:
                    getContextDelegate().hideLoadDialog();
                    // The category toggle is applied only once per pending request. Repeated 44444
                    // messages are ignored after cataToggleFinished is set.
                    if (!cataToggleFinished) {
                        cataToggleFinished = true;
                        rlToggleCata(cataIsVid);
                    }
                    break;
                case 1004:
                    p2pNotifyPrc();
                    break;
                case 121210:
                    playMjpg();
                    break;
                case 1005:
                    fileTransferBean = data.getParcelable("data");
                    updateLocalListViewByDel(fileTransferBean.getFilename());
                    break;
            }
        }
    }

    ;

    public class StatusBarTimerTask extends TimerTask {
        public void run() {
            mHandler.sendEmptyMessage(121212);
        }
    }

    ;
    private boolean cataIsVid = false;
    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();

    private Thread getFileListTh;

    private volatile boolean getFileThRunFlag = true;

    private boolean bLocal = true;

    /**
     * Lists are cleared under the list lock before message 32 refreshes the UI. Results then
     * arrive asynchronously, one request per known device. With no device manager or device list,
     * the view just shows empty.
     */
    private void getPeerPhotoList(SdRecfileSearchBean sdRecfileSearchBean) {
        synchronized (IlnkPicLstHandle) {
            pDataList.clear();
            opDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(32);
        if (MyApp.gFriendsMgr != null) {
            if (MyApp.gFriendsMgr.devArrayList != null) {
                for (IlnkDevice device : MyApp.gFriendsMgr.devArrayList) {
                    cmd_RemotePhotoListGet(device, sdRecfileSearchBean);
                }
            }
        }
    }

    private void getFileList() {
        // Each request asks for pageSize entries (8) starting at pageIndex.
        SdRecfileSearchBean sdRecfileSearchBean = new SdRecfileSearchBean(pageIndex, pageSize);
        if (cataIsVid) {
            if (bLocal)
                getLocalVideoList(sdRecfileSearchBean);
            else {
                getPeerVideoList(sdRecfileSearchBean);
            }
        } else {
            if (bLocal)
                getLocalPhotoList(sdRecfileSearchBean);
            else {
                getPeerPhotoList(sdRecfileSearchBean);
            }
        }
    }

    /**
     * The photo and video list requests differ only in the last command code, 8 versus 9, and both
     * carry the same page window.
     */
    private void cmd_RemotePhotoListGet(IlnkDevice crntDev, SdRecfileSearchBean sdRecfileSearchBean) {
        LogUtils.log("cmd_RemotePhotoListGet-->" + "did=" + crntDev.getDevId() + ",sit=" + crntDev.getSit());
        IlnkApiMgr.AsynCmdSend(crntDev.getDevId(), crntDev.getSit(), 2, 8, sdRecfileSearchBean);
    }

    private void cmd_RemoteVideoListGet(IlnkDevice crntDev, SdRecfileSearchBean sdRecfileSearchBean) {
        LogUtils.log("cmd_RemoteVideoListGet-->" + "did=" + crntDev.getDevId() + ",sit=" + crntDev.getSit());
        IlnkApiMgr.AsynCmdSend(crntDev.getDevId(), crntDev.getSit(), 2, 9, sdRecfileSearchBean);
    }

    /**
     * Any previous thread is stopped first so only one lister runs. The run flag is set back to
     * true after the stop cleared it.
     */
    protected void startGetFilesThread() {
        stopGetFilesThread();
        getFileThRunFlag = true;
        getFileListTh = getGetFileListTh();
        if (getFileListTh != null) {
            if (!getFileListTh.isAlive())
                getFileListTh.start();
        }
    }

    /**
     * Clears the run flag, then waits at most 150 ms. The reference is dropped even if the thread
     * has not finished by then.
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

    /**
     * Fixed 128 KiB (131072-byte) buffer used for the remote snapshot shown on message 55555.
     */
    private byte[] snapshotBuf = new byte[128 * 1024];

    /**
     * Runs on the UI thread so it can be called from worker threads. When infStr is non-null the
     * text color is always reset to blue afterwards, so the red set for infType 1 only holds when
     * infStr is null. Any other infType clears the text first, and a non-null infStr then replaces
     * it.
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
                    LogUtils.log("" + infStr);
                    llBottom.setVisibility(View.VISIBLE);
                    tvStatusTips.setText(infStr);
                    tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                }
            }
        });
    }

    /**
     * Called from the decoder callback, not the UI thread. Only one frame is held for display at a
     * time.
     */
    private void onYuvGet(String p2pID, int sit, int stream, byte[] yuvData, int width, int height, int dataLen, int tSec) {
        if (debugme)
            LogUtils.log("VideoData:sit=" + sit + ",tFrameNmb=" + vidFrameNo + ",dataID=" + p2pID + ",streamid=" + stream + ",time=" + tSec + ",len=" + dataLen + "\n" + crntPlayItem.toString());
        vidFrameNo++;
        loadProgrossShow(false);
        //显示了下就丢
        if (!bDisplayFinished) {
            lostFrame++;
            if (debugme)
                LogUtils.log("VideoData:not bDisplayFinished,lostFrame=" + lostFrame + ",tFrameNmb=" + vidFrameNo + ",dataID=" + p2pID + ",streamid=" + stream + ",time=" + tSec + ",len=" + dataLen + ",w*h=" + width + " * " + height);
            return;
        }
        // A frame is shown only for the item being played. An item sit of 255 matches any sit, and
        // an item stream of -1 matches any stream.
        if ((isPlaying) &&
                (crntPlayItem != null && IlnkUtils.isSameId(crntPlayItem.getP2pID(), p2pID)) &&
                (crntPlayItem.getSit() == sit || (crntPlayItem.getSit() == 255)) &&
                (crntPlayItem.getStream() == stream || (crntPlayItem.getStream() == -1))) {
            // Cleared to false here, and the buffer reference is handed to the render step through
            // message 1111 on the main looper.
            bDisplayFinished = false;
            this.videoData = yuvData;
            this.videoDataLen = dataLen;
            this.nVideoWidth = width;
            this.nVideoHeight = height;
            // When the stream carries no timestamp (tSec <= 0), time advances one unit per frame
            // from the start. For example, playStartTime 100 at frame 7 gives 107.
            playCrntTime = (tSec <= 0) ? (playStartTime + vidFrameNo) : tSec;
            mHandler.sendEmptyMessage(1111);
        } else
            LogUtils.log("isPlaying=" + isPlaying + ",crntPlayItem=" + (crntPlayItem != null ? crntPlayItem.getP2pID() : "null") + ",did=" + p2pID + ",sit=" + crntPlayItem.getSit() + "[" + sit + "]" + ",getStream=" + crntPlayItem.getStream() + "[" + stream + "]");
    }

    /**
     * This is the MJPEG counterpart of onYuvGet. It has no item or stream matching, so every
     * decoded frame is displayed.
     */
    private void onMjpgGet(String p2pID, int sit, int stream, byte[] jpgData, int dataLen, int tSec, int reserved) {
        vidFrameNo++;
        loadProgrossShow(false);
        if (!bDisplayFinished) {
            lostFrame++;
            if (debugme)
                LogUtils.log("VideoData:not bDisplayFinished,lostFrame=" + lostFrame + ",tFrameNmb=" + vidFrameNo + ",dataID=" + p2pID + ",streamid=" + stream + ",time=" + tSec + ",len=" + dataLen + ",w*h=" + width + " * " + height);
            return;
        }
        bDisplayFinished = false;
        this.videoDataLen = dataLen;
        // Same timestamp fallback as the YUV path: playStartTime plus the frame count when tSec <=
        // 0.
        playCrntTime = (tSec <= 0) ? (playStartTime + vidFrameNo) : tSec;
        mBitmap = BitmapFactory.decodeByteArray(jpgData, 0, dataLen);
        if (mBitmap != null) {
            nVideoWidth = mBitmap.getWidth();
            nVideoHeight = mBitmap.getHeight();
            mHandler.sendEmptyMessage(121210);
        } else {
            bDisplayFinished = true;
            LogUtils.log("decode failed---->dateLen=" + dataLen);
        }
    }

    private void startHwDec(String p2pID, int sit, int Width, int Height) {
        // Holds the decoder lock so creation cannot interleave with stopHwDec or
        // putH26xData2AvcDec. At most one decoder exists, and nothing is created on devices
        // without AVC codec support.
        synchronized (IlnkAvcDecHandle) {
            if (avcDec == null) {
                if (debugme)
                    LogUtils.log("startHwDec0------->" + "aviHandle=" + Width + ",bRotate=" + Height);
                if (IlnkUtils.IsSupportAvcCodec()) {
                    avcDec = new AvcDecoder(p2pID, sit, Width, Height);
                    avcDec.setCallback(new AvcDecoder.ICallBack() {
                        @Override
                        public void onDecFrame(String p2pID, int sit, int streamId, byte[] yuvBuf, int width, int height) {

                        }

                        // Only the overload carrying length and timestamp feeds frames on. The
                        // shorter overload ignores them.
                        @Override
                        public void onDecFrame(String p2pID, int sit, int streamId, byte[] yuvBuf, int width, int height, int len, int tSec) {
                            onYuvGet(p2pID, sit, streamId, yuvBuf, width, height, len, tSec);
                        }
                    });
                }
            }
        }
    }

    private int lostFrame = 0;
    private void stopHwDec() {
        // Resets the frame and loss counters even when no decoder exists, so the next session
        // starts counting from zero.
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

    private void putH26xData2AvcDec(byte[] h26xData, int h26xLen, int localPlyInf, int nIDRFlag) {
        // Data is discarded while not playing or with no decoder. The lock keeps a concurrent
        // stopHwDec from nulling avcDec between the check and putData.
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null && isPlaying) {
                avcDec.putData(h26xData, h26xLen, localPlyInf, nIDRFlag);
            }
        }
    }

    private void initSortChoice() {
        sortChoiceList.clear();
        // The second argument of each EdwinItem is the value stored in sortBy. 0 to 3 cover time
        // and size, each in descending and ascending order.
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_dec), 0));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_inc), 1));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_dec), 2));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_inc), 3));
    }

    private void initGroupChoice() {
        groupChoiceList.clear();
        // The group values are 0 date, 1 camera and 2 location. groupBy starts at 1.
        groupChoiceList.add(new EdwinItem(getString(R.string.str_date), 0));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_camera), 1));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_location), 2));
    }

    private void sortSwitch() {
        ChooseDataDialog chooseDataDialog = new ChooseDataDialog().setTitle(getString(R.string.str_sort)).setCurData(new EdwinItem(String.valueOf(sortBy), sortBy)).setDatas(sortChoiceList).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
            @Override
            public void onDataChoose(EdwinItem data) {
                Log.i("UNAD_SDK", "choose delete" + data.getVal());
                sortBy = data.getVal();
                // The choice is persisted under key_data_sort before the list is redrawn.
                // groupSwitch does the same under key_data_group.
                SharedPreferencesUtil.saveIntData(getActivity(), "key_data_sort", sortBy);
                updateVPlistUI();
            }
        });
        chooseDataDialog.show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    private void groupSwitch() {
        ChooseDataDialog chooseDataDialog = new ChooseDataDialog().setTitle(getString(R.string.str_group)).setCurData(new EdwinItem(String.valueOf(groupBy), groupBy)).setDatas(groupChoiceList).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
            @Override
            public void onDataChoose(EdwinItem data) {
                LogUtils.log("choose delete" + data.getVal());
                groupBy = data.getVal();
                SharedPreferencesUtil.saveIntData(getActivity(), "key_data_group", groupBy);
                updateVPlistUI();
            }
        });
        chooseDataDialog.show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    private volatile long recvDataTime = 0;
    private volatile boolean fileTransMonitorRunFlag = true;

    /**
     * A device with no transfer record stops the whole monitor loop, not just this device.
     */
    private void oneIdFiletransChk(IlnkDevice ce) {
        FileTransProgBean fileTransProgBean = MyApp.gFileTransMgr.getFileTrans(ce.getDevId());
        if (fileTransProgBean == null) {
            fileTransMonitorRunFlag = false;
            return;
        }
        ArrayList<FileTransWithDstBean> fDownWaitList = fileTransProgBean.getfDownWaitList();
        ArrayList<FileTransWithDstBean> fUpWaitList = fileTransProgBean.getfUpWaitList();
        ArrayList<FileTransExtBean> fTransDownList = fileTransProgBean.getfTransDownList();
        ArrayList<FileTransExtBean> fTransUpList = fileTransProgBean.getfTransUpList();
        int fDownWaitCount = fDownWaitList.size();
        int fTransDownCount = fTransDownList.size();
        int fUpWaitCount = fUpWaitList.size();
        int fTransUpCount = fTransUpList.size();
        // All four queues are empty, so the monitor stops. Any completed batch is reported once (6
        // for download, 8 for upload), and its counters are zeroed so the same completion is not
        // reported again.
        if (fTransDownCount == 0 && fDownWaitCount == 0 && fTransUpCount == 0 && fUpWaitCount == 0) {
            fileTransMonitorRunFlag = false;
            if (fileTransProgBean.getfDownOK() > 0) {
                onP2PFileTrans(fileTransProgBean.getDwDirList(), 6);
                fileTransProgBean.setfDownOK(0);
                fileTransProgBean.setfDownRsp(0);
                fileTransProgBean.setfDownTotal(0);
                fileTransProgBean.setfDownReq(0);
            }
            if (fileTransProgBean.getfUpOK() > 0) {
                onP2PFileTrans(fileTransProgBean.getUpDirList(), 8);
                fileTransProgBean.setfUpOK(0);
                fileTransProgBean.setfUpRsp(0);
                fileTransProgBean.setfUpTotal(0);
                fileTransProgBean.setfUpReq(0);
            }
        } else {
            // Progress (9) is reported only while data was seen within the last 5000 ms. After
            // that the check only logs a timeout.
            long now = SystemClock.elapsedRealtime();
            long interval = now - recvDataTime;
            if (interval <= 5000) {
                onP2PFileTrans(fileTransProgBean, 9);
            } else {
                LogUtils.log("fileTrans--->timeout: downTran=" + fTransDownCount + ",downWait=" + fDownWaitCount + ",upTran=" + fTransUpCount + ",upWait=" + fUpWaitCount);
                // recvDataTime is reset to now when no download is active, or else when no upload
                // is active. This restarts the 5 s window.
                if (fTransDownCount == 0) {
                    recvDataTime = now;
                } else if (fTransUpCount == 0) {
                    recvDataTime = now;
                }
            }
        }
    }

    /**
     * A new thread is built only when none is stored. Otherwise the stored one is returned.
     */
    protected Thread getFileTransMonitorThread() {
        if (fileTransMonitorThread == null) {
            return new Thread() {
                @Override
                public void run() {
                    // The timeout window starts when the thread begins running.
                    recvDataTime = SystemClock.elapsedRealtime();
                    while (fileTransMonitorRunFlag) {
                        try {
                            // The thread sleeps 1 s in ten 100 ms steps and checks the flag after
                            // each. This way a stop is seen within about 100 ms, inside the 150 ms
                            // join in stopFileTransMonitorThread.
                            for (int i = 0; i < 10; i++) {
                                sleep(100);
                                if (fileTransMonitorRunFlag == false)
                                    return;
                            }
                            for (IlnkDevice ce : MyApp.gFriendsMgr.devArrayList) {
                                oneIdFiletransChk(ce);
                            }
                        } catch (Exception e) {}
                    }
                }
            };
        }
        return fileTransMonitorThread;
    }

    /**
     * Same stop-then-start pattern as the file list thread. The stored reference is cleared in the
     * stop, so a fresh thread is always created here.
     */
    protected void startFileTransMonitorThread() {
        stopFileTransMonitorThread();
        fileTransMonitorRunFlag = true;
        fileTransMonitorThread = getFileTransMonitorThread();
        if (fileTransMonitorThread != null) {
            if (!fileTransMonitorThread.isAlive())
                fileTransMonitorThread.start();
        }
    }

    /**
     * Waits at most 150 ms for the loop to notice the cleared flag.
     */
    protected void stopFileTransMonitorThread() {
        if (fileTransMonitorThread == null)
            return;
        if (fileTransMonitorThread.isAlive()) {
            try {
                fileTransMonitorRunFlag = false;
                fileTransMonitorThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        fileTransMonitorThread = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_data;
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    protected void onNodeNew(int indexPos, Object nodeDev) {

    }

    @Override
    protected void onNodeUpdate(int indexPos, Object nodeDev) {

    }

    @Override
    protected void lazyLoad() {
    }

    private void playWinInit() {
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return false;
    }

    @Override
    public void onGroupCollapse(int i) {

    }

    void toUpDownAct(final int downOrUpFlag, String remoteFileSavePath,  String curLocalTransPath, ArrayList<FileTransWithDstBean> transList) {

    }

    @Override
    protected void onBizNotify(int msgType, Object paramObj) {
        switch (msgType) {
            case 91001:
                AppInfBean appInfBean = (AppInfBean) paramObj;
                LogUtils.log(AppDevice.getVersionName() + "," + appInfBean.toString());
                break;
            default:
                break;
        }
    }

    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

        /**
         * Double tap and confirmed single tap both run the same audio and mic permission check.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.log("MyGesture,---->onDoubleTap-->" + playRatio);
            permissionAudMicChk();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtils.log("onSingleTapConfirmed");
            permissionAudMicChk();
            return super.onSingleTapConfirmed(e);
        }
    }

}
