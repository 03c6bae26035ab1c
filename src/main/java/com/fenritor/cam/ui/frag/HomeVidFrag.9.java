package com.fenritor.cam.ui.frag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.lanviren.bean.FileTransExtBean;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.LogUtils;
import java.util.ArrayList;
import java.util.TimerTask;

public class HomeVidFrag extends BaseMyFrag implements AbsListView.OnScrollListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {

    private static final int UI_RMT_DATA_PUSHNEW = 1004;
    private static final int UI_RMT_DATA_DELETE = 1005;

    private static final int UI_BT_REFRESH_OVER = 32;

    private float playRatio = 0f;

    private boolean cataToggleFinished = true;//<true ：完成了赋值 false :没完成，不可以操作>
    private byte[] snapshotBuf = new byte[1024 * 128];//截屏图片数据
    private boolean cataIsVid = true;

    protected PlayBackFileBean crntPlayItem;

    private Handler mHandler;

    private volatile long recvDataTime = 0L;
    private volatile boolean fileTransMonitorRunFlag = true;
    private Thread fileTransMonitorThread;

    private void oneIdFiletransChk(IlnkDevice p2pNode) {
        ArrayList<FileTransWithDstBean> downWaitList;
        ArrayList<FileTransWithDstBean> upWaitList;
        ArrayList<FileTransExtBean> tranDownList;
        ArrayList<FileTransExtBean> tranUpList;
        FileTransProgBean fTrans = MyApp.gFileTransMgr.getFileTrans(p2pNode.getDevId());
        long rTime;
        // No transfer record for a device stops the whole monitor, not just this device, since the
        // flag is shared by every device in the loop.
        if(fTrans == null) {
            fileTransMonitorRunFlag = false;
            return;
        }
        downWaitList = fTrans.getfDownWaitList();
        upWaitList = fTrans.getfUpWaitList();
        tranDownList = fTrans.getfTransDownList();
        tranUpList = fTrans.getfTransUpList();
        int dwNum = downWaitList.size();
        int dwTranNum = tranDownList.size();
        int upNum2 = upWaitList.size();
        int upTranNum2 = tranUpList.size();
        // All four queues empty means this device's transfers are over: the monitor flag is
        // cleared so the thread exits, and each finished direction is reported once.
        if (dwTranNum == 0 && dwNum == 0 && upTranNum2 == 0 && upNum2 == 0) {//传输完成了，发通知出去
            fileTransMonitorRunFlag = false;
            if (fTrans.getfDownOK() > 0) {
                onP2PFileTrans(fTrans.getDwDirList(), 6);
                // Counters are zeroed after the report, so a later pass that again finds empty
                // queues sends no second done event (6 or 8).
                fTrans.setfDownOK(0);
                fTrans.setfDownRsp(0);
                fTrans.setfDownTotal(0);
                fTrans.setfDownReq(0);
            }
            if (fTrans.getfUpOK() > 0) {
                onP2PFileTrans(fTrans.getUpDirList(), 8);
                //清零
                fTrans.setfUpOK(0);
                fTrans.setfUpRsp(0);
                fTrans.setfUpTotal(0);
                fTrans.setfUpReq(0);
            }
            return;
        } else {
            rTime = SystemClock.elapsedRealtime();
            // Within 5000 ms of the last recvDataTime the transfer counts as live and only a
            // progress event (type 9) is sent; past that window only the timeout log and the
            // checks below run.
            if ((rTime - recvDataTime) <= 5000) {
                onP2PFileTrans(fTrans, 9);
                return;
            } else {
                LogUtils.log("fileTrans--->timeout:" + "downTran=" + dwTranNum + ",downWait=" + dwNum + ",upTran=" + upTranNum2 + ",upWait=" + upNum2);
                // With nothing transferring downward, recvDataTime is reset to now, so the next
                // timeout log can come only after another 5000 ms.
                if (dwTranNum == 0) {
                    recvDataTime = rTime;
                    return;
                }
                if (upTranNum2 == 0) {
                    recvDataTime = rTime;
                    return;
                }
            }
        }
    }

    protected Thread getFileTransMonitorThread() {
        if (fileTransMonitorThread != null) {
            return fileTransMonitorThread;
        }
        // A new thread is built on each call unless one is stored; stopFileTransMonitorThread
        // clears the stored one, so start always gets a fresh thread, since a Thread can be
        // started only once.
        Thread upWhiteChkThread = new Thread() {
            public void run() {
                // The timeout window starts when the thread runs, so the first check does not see
                // a stale recvDataTime.
                recvDataTime = SystemClock.elapsedRealtime();
                while (fileTransMonitorRunFlag) {
                    try {
                        // The 1 s wait is split into ten 100 ms sleeps so that clearing the flag
                        // ends the thread within about 100 ms, which fits the 150 ms join in
                        // stopFileTransMonitorThread.
                        for (int i = 0; i < 10; i++) { //等待1s
                            sleep(100);
                            if (fileTransMonitorRunFlag == false) {
                                return;
                            }
                        }
                            if (MyApp.gFriendsMgr != null
                                    && MyApp.gFriendsMgr.devArrayList != null) {
                                for (IlnkDevice p2pNode : MyApp.gFriendsMgr.devArrayList) {
                                    oneIdFiletransChk(p2pNode);
                                }
                            }
                    } catch (Exception e) {
                        ;
                    }
                }
            }
        };
        return upWhiteChkThread;
    }

    protected void startFileTransMonitorThread() {
        // Any running monitor is stopped first, so at most one thread polls per fragment; the flag
        // is set true only after that, since stopping sets it false.
        stopFileTransMonitorThread();
        this.fileTransMonitorRunFlag = true;
        fileTransMonitorThread = getFileTransMonitorThread();
        if(fileTransMonitorThread != null && !fileTransMonitorThread.isAlive()){
            fileTransMonitorThread.start();
        }
    }

    protected void stopFileTransMonitorThread() {
        if(fileTransMonitorThread == null) {
            return;
        }

        if(fileTransMonitorThread.isAlive()) {
            try {
                fileTransMonitorRunFlag = false;
                // join waits at most 150 ms; if the thread is still running after that, the
                // reference is dropped anyway, and it ends at its next flag check.
                fileTransMonitorThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        fileTransMonitorThread = null;
    }

    void toUpDownAct(int i, String did, String dirPath, ArrayList<FileTransWithDstBean> fUpDownList)
    {
    }

    /**
     * Bound to the main looper, so every case below runs on the UI thread and may touch views.
     */
    private class MyHomeVidHandler extends Handler {

        public MyHomeVidHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            // The Bundle is read before the switch; cases that expect a parcelable ("dev", "data")
            // assume the sender put it there, or the calls on it will fail.
            super.handleMessage(msg);
            switch (msg.what) {

                case UI_BT_REFRESH_OVER: {
                    getContextDelegate().hideLoadDialog();
                    getContextDelegate().hideMsgView();
                    localRefreshData();
                    break;
                }

                case 121210: {
                    playMjpg();
                    break;
                }

                case UI_RMT_DATA_PUSHNEW: {
                    IlnkDevice dev = b.getParcelable("dev");
                    p2pNotifyPrc(dev);
                    break;
                }

                case UI_RMT_DATA_DELETE: {
                    FileTransferBean fBean = b.getParcelable("data");
                    updateLocalListViewByDel(fBean.getFilename());
                    break;
                }

                case 55555://截屏信息
                {
                    showRmtPic(snapshotBuf, crntPlayItem);
                    break;
                }

                case 44444: {
                    getContextDelegate().hideLoadDialog();
                    // cataToggleFinished false means a catalog switch is still in progress; the
                    // first matching message finishes it, and later ones only hide the dialog.
                    if (!cataToggleFinished) {  //切换中途禁止操作
                        cataToggleFinished = true;
                        rlToggleCata(cataIsVid);
                    }
                    break;
                }

                case 1111: {
                    playRendor();
                    break;
                }

                //On Play Cmd Back
                case 1008: {
                    int localPlyInf = b.getInt("cmdRet", -1);
                    String did = b.getString("did");
                    // 0xff is the default for sit when the message carries none; -1 is the default
                    // for cmdRet.
                    int sit = b.getInt("sit", 0xff);
                    FileTransferBean one = b.getParcelable("data");
                    LogUtils.log("did=" + did + ",localPlyInf=[" + localPlyInf + "]," + "," + one.getFilename());
                    playEventPrc(did, sit, localPlyInf, one);
                    break;
                }
                default:
                    break;
            }
        }
    }

    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {  //双击
            LogUtils.log("MyGesture,---->onDoubleTap-->" + playRatio);
            permissionAudMicChk();
            // Both tap gestures run the same mic permission check and then keep the default return
            // value.
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {//确定单击
            LogUtils.log("onSingleTapConfirmed");
            permissionAudMicChk();
            return super.onSingleTapConfirmed(e);
        }
    }

    public class StatusBarTimerTask extends TimerTask {
        public void run() {
            // Runs on the Timer's thread, so it only posts message 121212 to the main-thread
            // handler; no case handles 121212, so the default branch drops it.
            mHandler.sendEmptyMessage(121212);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.frag_data;
    }

    @Override
    protected void initToolBar() {

    }

    private void playWinInit() {

    }

    @Override
    protected void onNodeNew(int nodePos, Object ui) {

    }

    @Override
    protected void onNodeUpdate(int nodePos, Object ui) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void OnItemLongClick(PlayBackFileGroup playBackFileGroup, int i, PlayBackFileBean playBackFileBean, int position) {

    }

    //--------------------Expandlistview-START--------------------------------------
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }
}
