/*
 * Tracks a list of ilnk devices passed in the launching intent and turns library callbacks and
 * service broadcasts into main-thread events for subclasses. MyIpcLibCallBack and baseSvrReceiver
 * update entries of mDevLst or build device objects, then post messages to MyBaseMultiP2pHandler,
 * which calls abstract hooks such as onP2PStatusChanged, onP2PFileTrans and onP2PNotify. onResume
 * registers the callback and the receiver, and onPause removes them and stops the file transfer
 * monitor thread. That worker polls MyApp.gFileTransMgr about once a second. It restarts stalled
 * queues using the shared recvDataTime stamp and posts completion events back through the same
 * handler.
 */
package com.fenritor.cam.base;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.WindowManager;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.custcmd.CmdPars;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransExtBean;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IlnkFriend;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.receiver.IlnkSvcReceiver;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 多ilnk设备操作基础界面
 */
public abstract class BaseMultiDevP2PAty extends BaseMyAty {
    //调试模块控制
    private boolean mDebug = true;

    /**
     * Set on each onResume from getP2PCallBack(), and the same reference is removed again in
     * onPause, so it must not be replaced between the two calls.
     */
    protected MyIpcLibCallBack mP2pCallBack; //p2p 回调
    /**
     * Holds the last custom notification decoded in CB_DevPassThrough. It is written before
     * MSG_P2P_CUSTNOTIFY is posted, so onP2PNotify reads the new value when the handler runs.
     */
    protected NotifyBean mPppNotify;// 穿透通知消息

    //以下均为内部使用常量
    private static final int CHK_TIMER = 1111;

    private static final String STR_DATA = "data";
    private static final String STR_DID = "p2pID";
    private static final String STR_SIT = "sit";
    private baseSvrReceiver baseReceiver;
    /**
     * Devices read from the intent extra "key_dev_list". Status lookups, node updates, status
     * queries and the monitor thread all iterate this list, and initPrepareData refuses to proceed
     * when it is null.
     */
    protected ArrayList<IlnkDevice> mDevLst;

    //消息
    private static final int MSG_NODE_GET = 1001;
    private static final int MSG_NODE_DEV_FRESH = 1002;
    private static final int MSG_NODE_APP_FRESH = 1003;
    private static final int MSG_NODE_DEV_PUSH = 1004;

    private static final int MSG_P2P_CUSTNOTIFY = 1005;


    private static final int MSG_ACTION_TIMEOUT = 1102;
    protected static final int MSG_USER_AUTENCATED = 1666;
    private static final int MSG_FILEDWN_RESULT = 4666;
    protected static final int MSG_NEED_RECONNECT = 2666;
    private static final int MSG_REFRESH_UI = 6666;
    /**
     * Main-looper handler created in onCreate. The callback, the receiver and the monitor thread
     * all post through it, so it must exist before onResume registers them.
     */
    private Handler mP2PHandler;

    /**
     * Elapsed-realtime stamp of the last sign of transfer progress. addUpDownFiles,
     * CB_FileUpDownMsg and the monitor itself reset it, and the monitor compares it against a 3 s
     * or 5 s stall timeout.
     */
    private volatile long recvDataTime;//收到数据的时间
    protected boolean bStatusNormal = true;// P2P状态
    protected int statusNormalCounter = 0; //状态计数器
    protected volatile long statusNormalTime = 0;

    protected int isCorD = 0;

    private boolean askReTranTag = false; //请求重传标志
    private Thread fileTransMonitorThread; //文件传输监视线程
    /**
     * Cleared by stopFileTransMonitorThread or by the monitor once queues drain. The worker checks
     * it after every 100 ms sleep, so a stop takes effect within about one slice.
     */
    private volatile boolean fileTransMonitorRunFlag = true;


    protected String appP2pID = null;

    /****************************************   分割线   *************************************************/
    /**
     * 通用 --  准备与初始化
     */
    private void initP2PCallBack(MyIpcLibCallBack mp2pCallBack) {
        this.mP2pCallBack = mp2pCallBack;
    }

    /**
     * Subclasses return their callback here; with this base version mP2pCallBack stays null after
     * onResume.
     */
    protected MyIpcLibCallBack getP2PCallBack(){
        return null;
    }

    @Override
    protected boolean initPrepareData() {
        // Returns false when the intent carries no device list. Because && short-circuits,
        // super.initPrepareData() only runs once mDevLst is present.
        if (fromIntent != null) {
            mDevLst = fromIntent.getParcelableArrayListExtra("key_dev_list");
            if (mDevLst != null && mDebug) {
                LogUtils.log("mDevice=" + mDevLst.toString());
            }
        }
        return  mDevLst != null && super.initPrepareData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消全屏，并清除布局无限制标志
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Clears the fullscreen bit and the no-limits layout flag so the window lays out with the
        // system bars.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attributes);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Uses the app's own P2P ID from MyApp.p2pParam, or a fixed literal when no parameters are
        // set.
        appP2pID = (MyApp.p2pParam != null )?MyApp.p2pParam.getP2pID():"XXX123456YYYYY";

        initBaseHandler();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    @Override
    protected void onPause() {
        super.onPause();
        // Stops the monitor first so it posts no more completions, then detaches the callback and
        // the receiver; onResume attaches them again, keeping registration paired across pause and
        // resume.
        stopFileTransMonitorThread();
        MyApp.removeP2PAppCallBack(mP2pCallBack);
        unRegisteSvcReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is fetched anew on every resume and added before the receiver is
        // registered.
        initP2PCallBack(getP2PCallBack());
        MyApp.addP2PAppCallBack(mP2pCallBack);
        registeSvcReceiver();
    }


    /**
     * 文件传输监视线程
     */
    protected Thread getFileTransMonitorThread() {
        // Returns the held thread when there is one. startFileTransMonitorThread calls stop first,
        // which nulls the field, so on that path a new thread is always built.
        if (fileTransMonitorThread != null) {
            return fileTransMonitorThread;
        }

        return new Thread() {
            public void run() {
                boolean first = true;
                long timeout = 5000;
                // The stamp is reset when the thread starts, so the first stall check counts from
                // launch.
                recvDataTime = SystemClock.elapsedRealtime();
                while (fileTransMonitorRunFlag) {
                    // Any exception in a pass, including an interrupt during sleep, is swallowed,
                    // and the loop continues while the flag is set.
                    try {
                        /*每隔一小段时间检查一下*/
                        for (int i = 0; i < 10; i++) {
                            sleep(100);
                            if (!fileTransMonitorRunFlag) {
                                return;
                            }
                        }
                        /*获得文件任务管理器的所有正在传输中的文件*/
                        boolean allTransferDone = true;
                        // allTransferDone stays true only when no device in mDevLst has an entry
                        // in the manager. Any device with an entry sets it false at the end of its
                        // branch.
                        Iterator<IlnkDevice> iterator = mDevLst.iterator();
                        FileTransProgBean fileTrans;
                        while (iterator.hasNext()) {
                            IlnkDevice item = iterator.next();
                            fileTrans = MyApp.gFileTransMgr.getFileTrans(item.getDevId());
                            if (fileTrans != null) {
                                /*文件任务管理器查询是否已经传输就绪*/
                                ArrayList<FileTransWithDstBean> downWaitList = fileTrans.getfDownWaitList();
                                ArrayList<FileTransWithDstBean> upWaitList = fileTrans.getfUpWaitList();
                                ArrayList<FileTransExtBean> downTransList = fileTrans.getfTransDownList();
                                ArrayList<FileTransExtBean> upTransList = fileTrans.getfTransUpList();
                                int downWaitSize = downWaitList.size();
                                int downTransSize = downTransList.size();
                                int upWaitSize = upWaitList.size();
                                int upTransSize = upTransList.size();

                                // Non-empty queues count as an active transfer. The first pass
                                // that finds queues uses a 3000 ms timeout and later passes use
                                // 5000 ms. Example: 3500 ms since recvDataTime triggers on the
                                // first such pass but not on a later one.
                                if (downTransSize != 0 || downWaitSize != 0 || upTransSize != 0 || upWaitSize != 0) {
                                    long timeNow = SystemClock.elapsedRealtime();
                                    if (first) {
                                        first = false;
                                        timeout = 3000;
                                    } else {
                                        timeout = 5000;
                                    }
                                    if (timeNow - recvDataTime > timeout) {
                                        if (mDebug) {
                                            LogUtils.log("fileTrans--->timeout: downTran=" + downTransSize +
                                                    ",downWait=" + downWaitSize + ",upTran=" + upTransSize +
                                                    ",upWait=" + upWaitSize);
                                        }
                                        // 超时后对等待中的文件强制重传
                                        if (downTransSize == 0) {
                                            if (downWaitSize > 0) {
                                                MyApp.gFileTransMgr.reStartFileTrans(item.getDevId());
                                            }
                                            recvDataTime = timeNow;
                                        } else if (upTransSize == 0) {
                                            if (upWaitSize > 0) {
                                                MyApp.gFileTransMgr.reStartFileTrans(item.getDevId());
                                            }
                                            recvDataTime = timeNow;
                                        }
                                    }
                                } else {
                                    // When all four queues are empty, the device's entry is
                                    // removed and the run flag is cleared. The outer loop then
                                    // ends after this pass, even if other devices still have
                                    // entries.
                                    fileTransMonitorRunFlag = false;
                                    MyApp.gFileTransMgr.removeDevTrans(item.getDevId());
                                    FileTransProgBean ended = fileTrans;
                                    if (fileTrans.getfDownOK() > 0) {
                                        // Completion is reported on the main thread with eType 6
                                        // for downloads and 8 for uploads, carrying the directory
                                        // lists. The posted code skips the hook if the activity is
                                        // destroyed by then.
                                        mP2PHandler.post(() -> {
                                            if (!isDestroyed()) {   // as the handler's messages
                                                onP2PFileTrans(item, ended.getDwDirList(), 6);
                                            }
                                        });
                                        // The counters are zeroed on this worker right after
                                        // posting. The posted lambda only reads the directory
                                        // lists, so the reset does not affect what it reports.
                                        fileTrans.setfDownOK(0);
                                        fileTrans.setfDownRsp(0);
                                        fileTrans.setfDownTotal(0);
                                        fileTrans.setfDownReq(0);
                                    }
                                    if (fileTrans.getfUpOK() > 0) {
                                        mP2PHandler.post(() -> {
                                            if (!isDestroyed()) {   // as the handler's messages
                                                onP2PFileTrans(item, ended.getUpDirList(), 8);
                                            }
                                        });
                                        fileTrans.setfUpOK(0);
                                        fileTrans.setfUpRsp(0);
                                        fileTrans.setfUpTotal(0);
                                        fileTrans.setfUpReq(0);
                                    }
                                }
                                allTransferDone = false;
                            }
                        }
                        // With no manager entry for any device there is nothing to watch, so the
                        // thread ends.
                        if (allTransferDone) {
                            //没有文件列表（即没有文件传输任务）
                            fileTransMonitorRunFlag = false;
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        };
    }

    /**
     * 开始文件传输监视线程
     */
    protected void startFileTransMonitorThread() {
        // Stopping first nulls the field so a fresh thread is built. The flag is set true again
        // before start, because run() exits as soon as it reads false.
        stopFileTransMonitorThread();
        fileTransMonitorRunFlag = true;
        fileTransMonitorThread = getFileTransMonitorThread();
        if (fileTransMonitorThread != null && !fileTransMonitorThread.isAlive()) {
            fileTransMonitorThread.start();
        }
    }

    /**
     * 停止文件传输监视线程
     */
    protected void stopFileTransMonitorThread() {
        if (fileTransMonitorThread == null ) {
            return;
        }
        if (fileTransMonitorThread.isAlive()) {
            try {
                fileTransMonitorRunFlag = false;
                // Waits at most 150 ms. The worker sees the flag within one 100 ms sleep, so it
                // normally ends in that window. The field is nulled whether or not it has ended.
                fileTransMonitorThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        fileTransMonitorThread = null;
    }

    /**
     * 获取文件路径
     *
     * @param fileType 文件类型：0 录像、1 截图、2 splcap
     * @param devDate  时间（设备的录像文件等）
     * @return 文件路径
     */
    protected String getFilePath(int fileType, String devDate) {
        // The seconds value is rounded down to a multiple of 86400, then multiplied by 1000 for
        // milliseconds before formatting. Example: "90061" gives 90061 − 90061 % 86400 = 86400.
        // File types other than 0, 1 or 2 return null.
        long devDateL = StringUtils.toLong(devDate);
        devDateL = devDateL - devDateL % 86400; //按天取整
        String dateStr = DateTimeUtil.getDateStr3(devDateL * 1000);
        if (mDebug) {
            LogUtils.log(devDateL + ",get[" + devDate + "]");
        }
        if (fileType == 0) {
            return "sd/record/" + dateStr;
        } else if (fileType == 1) {
            return "sd/snapshot/" + dateStr;
        } else if (fileType == 2) {
            return "sd/splcap/" + dateStr;
        }

        return null;
    }

    /****************************************   分割线   *************************************************/
    /**
     * 设备定义接口
     *
     */

    //查看设备工作状态
    protected abstract void onP2PStatusChanged(IlnkDevice ipd);

    //用户认证完成
    protected abstract void onP2PUserAuthencaed(IlnkDevice ipd);

    //设备节点推送
    protected abstract void onDevPush(IlnkDevice ipd);

    //收到推送消息
    protected abstract void onP2PNotify(IlnkDevice ipd);

    //文件传输事件，eType 为事件类型
    protected abstract void onP2PFileTrans(IlnkDevice ipd, Object object, int eType);


    /****************************************   分割线   *************************************************/
    /**
     * 公共部分 --  fromIntent p2pcallback  数据交换
     *
     */
    /**
     * 查询设备动作
     *
     * @param loadDialog 是否允许显示加载框
     */
    protected void getDevStatus(boolean loadDialog) {
        // Each online device gets command 17 sent asynchronously, and each offline one is reported
        // at once through onP2PStatusChanged. With loadDialog set, the loading dialog is shown
        // once per online device. Its 10 s timeout posts MSG_ACTION_TIMEOUT, which hides it and
        // shows a failure toast; MSG_REFRESH_UI also hides it.
        Iterator<IlnkDevice> iterator = mDevLst.iterator();
        IlnkDevice item;
        while (iterator.hasNext()) {
            item = iterator.next();
            if (item.isOnline()) {
                if (loadDialog) {
                    getContextDelegate().showLoadDialog(getString(R.string.common_loading_message), new EdwinTimeoutCallback(10 * 1000) {
                                @Override
                                public void onTimeOut() {
                                    mP2PHandler.sendEmptyMessage(MSG_ACTION_TIMEOUT);
                                }
                            }
                            , null
                    );
                }
                IlnkApiMgr.AsynCmdSend(item.getDevId(), item.getSit(), 0, 17, null);
            }else {
                onP2PStatusChanged(item);
            }
        }
    }




    /**
     * Returns the first entry whose ID matches by IlnkUtils.isSameId, or null when none matches.
     */
    public IlnkDevice getDevById(String did) {
        for (IlnkDevice item : mDevLst) {
            if (IlnkUtils.isSameId(did, item.getDevId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 关机
     */
    protected void shutdownDev(IlnkDevice ipd) {
        // Sends command 10 to the device without waiting for a result.
        IlnkApiMgr.AsynCmdSend(ipd.getDevId(), ipd.getSit(), 0, 10, null);
    }

    protected void initBaseHandler() {
        mP2PHandler = new MyBaseMultiP2pHandler();
    }

    /**
     * Merges a node refresh into mDevLst. nodeType 0 reads an IlnkDevice and any other value an
     * IlnkFriend. The first entry with the same ID takes the new sit, status and bCorD, and
     * MSG_REFRESH_UI is posted carrying that entry. A null node, or an ID not in the list, changes
     * nothing.
     */
    private void onNodeUpdate(int nodeType, Object nodeObj) {
        String myp2pID;
        int mysit;
        int myStatus;
        String obj_myP2pID = null;
        int obj_s = -1;
        int obj_sat = -1;
        int obj_isCorD = 0;

        if (nodeObj == null) {
            return;
        }
        if (nodeType == 0) {  //ipc
            IlnkDevice item = (IlnkDevice) nodeObj;
            obj_myP2pID = item.getDevId();
            obj_s = item.getSit();
            obj_sat = item.getStatus();
            obj_isCorD = item.getbCorD();

        } else {
            IlnkFriend item = (IlnkFriend) nodeObj;
            obj_myP2pID = item.getDevId();      //app p2pID都放到devId里
            obj_s = item.getSit();              //app p2p的sit
            obj_sat = item.getStatus();         //app p2p的status
            obj_isCorD = item.getbCorD();
        }

        Iterator<IlnkDevice> iterator = mDevLst.iterator();
        IlnkDevice item;
        while (iterator.hasNext()) {
            item = iterator.next();
            myp2pID = item.getDevId();
            mysit = item.getSit();
            myStatus = item.getStatus();

            if (IlnkUtils.isSameId(myp2pID, obj_myP2pID)) {
                if (mDebug) {
                    LogUtils.log("onP2PStatusChanged myInf:id=" + myp2pID + ",status=" + myStatus + ",sit=" + mysit
                            + ",u=" + item.getUser()
                            + ";did=" + obj_myP2pID + ",dsit=" + obj_s + ",statis=" + obj_sat);
                }
                item.setSit(obj_s);
                item.setStatus(obj_sat);
                item.setbCorD(obj_isCorD);
                Message msg = mP2PHandler.obtainMessage();
                Bundle data = new Bundle();
                data.putParcelable("dev", item);
                msg.setData(data);
                msg.what = MSG_REFRESH_UI;
                msg.sendToTarget();
                break;
            }
        }
    }



    /**
     * Status 2 or 10 counts as a start. Any other status stops the monitor before
     * onP2PStatusChanged. Status 10 also starts the monitor and then calls onP2PUserAuthencaed,
     * while status 2 leaves the monitor as it is. The options menu is rebuilt in every case.
     * Example: status 10 notifies the change, starts the monitor, then fires the authenticated
     * hook.
     */
    private void updateP2pStatus(IlnkDevice ipd, int status) {
        boolean startOrStop = status == 2
                || status == 10;

        if (!startOrStop) {
            resetFileTrans(ipd, startOrStop);
        }
        onP2PStatusChanged(ipd);
        if (status == 10) {
            resetFileTrans(ipd, startOrStop);

            onP2PUserAuthencaed(ipd);
        }
        invalidateOptionsMenu();
    }


    /**
     * true starts the monitor thread and false stops it.
     */
    private void resetFileTrans(IlnkDevice ipd, boolean startOrStop) {
        if (mDebug) {
            LogUtils.log("isOnline=" + startOrStop + ",fileTrans reset by startOrStop<--" + ipd.getDevId());
        }
        if (startOrStop) {
            startFileTransMonitorThread();
        } else {
            stopFileTransMonitorThread();
        }
    }

    private void registeSvcReceiver() {
        // A new receiver instance is registered on the application context, so
        // unRegisteSvcReceiver must unregister it through that same context.
        baseReceiver = new baseSvrReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(IlnkConstant.ILNK_ACTION_SVCNOTIFY);
        // Android 13 及以上注册广播需指定导出标志
        if (Build.VERSION.SDK_INT >= 33) {
                getActivity().getApplicationContext().registerReceiver(baseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().getApplicationContext().registerReceiver(baseReceiver, filter);
        }
        if (mDebug) {
            LogUtils.log("regist baseReceiver");
        }
    }

    private void unRegisteSvcReceiver() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException
            // with this message. Only that case is ignored; any other is rethrown.
            getActivity().getApplicationContext().unregisterReceiver(baseReceiver);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception. This is exactly what is desired
            } else {
                // unexpected, re-throw
                throw e;
            }
        }
        if (mDebug) {
            LogUtils.log("unregist baseReceiver");
        }
    }




    /****************************************   分割线   *************************************************/
    /**
     * 公共部分 --  文件传输
     *
     */

    /**
     * 添加上传下载传输的文件，准备通道
     * @param downLoadFileBeans 下载文件列表
     * @param ipd               单个设备
     * @return 文件队列的文件个数(准备下载通道ok，传给对应管理器)
     */
    protected int addUpDownFiles(ArrayList<FileTransWithDstBean> downLoadFileBeans, IlnkDevice ipd) {
        // Queues the list with the manager under the device's ID and sit, passing 2, then returns
        // the waiting download count. Resetting recvDataTime makes the monitor's stall timeout
        // count from now. This method does not start the monitor, and it returns 0 when the
        // manager holds no entry afterwards.
        MyApp.gFileTransMgr.addFileTrans(ipd.getDevId(), ipd.getSit(), 2, downLoadFileBeans);
        FileTransProgBean fileTrans = MyApp.gFileTransMgr.getFileTrans(ipd.getDevId());
        if (fileTrans != null) {
            recvDataTime = SystemClock.elapsedRealtime();
            return fileTrans.getfDownWaitList().size();
        } else {
            if (mDebug) {
                LogUtils.log("fileTrans failed --->addFilesaToTrans");
            }
            return 0;
        }
    }


    /**
     * Its methods only update mDevLst, recvDataTime, askReTranTag and mPppNotify and post to
     * mP2PHandler. The abstract hooks run later, when the main-looper handler processes those
     * messages.
     */
    public class MyIpcLibCallBack extends SimpleIpcLibCallBack {

        @Override
        public void CB_SessionStatus(String rid, int i, int nS) {
            super.CB_SessionStatus(rid, i, nS);
            Iterator<IlnkDevice> iterator = mDevLst.iterator();
            IlnkDevice item;
            while (iterator.hasNext()) {
                item = iterator.next();
                String p2pID = item.getDevId();
                if (!IlnkUtils.isSameId(p2pID, rid)) {
                    continue;
                }

                int myStatus = item.getStatus();

                // An unchanged status is only logged. A change updates the list entry in place and
                // posts MSG_REFRESH_UI, which drives updateP2pStatus. The loop stops at the first
                // matching ID either way.
                if (myStatus == nS) {
                    if (mDebug) {
                        LogUtils.log("is the sameStatus:myStatus=" + myStatus + ",getStatus=" + nS);
                    }
                } else {// 状态不同才有处理
                    if (mDebug) {
                        LogUtils.log(DateTimeUtil.getTimeStr(System.currentTimeMillis())
                                + "change the status:myStatus=" + myStatus + ",getStatus=" + nS);
                    }
                    item.setStatus(nS);
                    Message msg = mP2PHandler.obtainMessage();
                    Bundle data = new Bundle();
                    data.putParcelable("dev", item);
                    msg.setData(data);
                    msg.what = MSG_REFRESH_UI;
                    msg.sendToTarget();
                }
                break;
            }
        }



        @Override
        public void CB_FileUpDownMsg(String p2pid, int sit, int eType, FileTransferBean ftBean) {
            super.CB_FileUpDownMsg(p2pid, sit, eType, ftBean);
            // Only eType 2 is handled here. It marks progress, clears askReTranTag and restarts
            // the monitor, then posts MSG_FILEDWN_RESULT with a device built from the ID rather
            // than the list entry. Other event types go only to the superclass.
            if (eType == 2) {
                recvDataTime = SystemClock.elapsedRealtime();
                askReTranTag = false;//开始传文件了，清除标志
                startFileTransMonitorThread();

                Message message = mP2PHandler.obtainMessage();
                Bundle data = new Bundle();
                LogUtils.log("myToGetDevice--->" + p2pid);
                IlnkDevice item = IlnkUtils.buildDevice(p2pid, null, null);
                // When buildDevice returns null, the obtained message is never sent.
                if (item == null) {
                    return;
                }
                data.putParcelable("dev", item);
                data.putParcelable(STR_DATA, ftBean);
                data.putInt("eType", eType);
                message.setData(data);
                message.what = MSG_FILEDWN_RESULT;
                message.sendToTarget();
            }
        }

        @Override
        public void CB_DevPassThrough(String devID, int ret, int nErr, PassThroughBean passThroughBean) {
            super.CB_DevPassThrough(devID, ret, nErr, passThroughBean);
            LogUtils.log("CB_DevPassThrough: cmdRet=" + nErr + ",passThrough Len=" + passThroughBean.getLen());
            // A negative nErr stops processing before the payload is parsed.
            if (nErr < 0) {
                return;
            }
            byte[] pData = passThroughBean.getData();
            // The header is parsed first, and only cmdType 20592 continues. The bytes after the
            // first 12 go to CmdPars.GetNotify; for example, a 40-byte pData yields a 28-byte
            // pBuf.
            CmdPars.CustCmdHdr pCmdHdr = CmdPars.ParseCustCmdHdr(pData);
            if (pCmdHdr == null) {
                LogUtils.log("cmdHdr=null");
                return;
            }
            int cmdType = pCmdHdr.getCmdType();
            LogUtils.log("passThrough,cmdType=" + cmdType);
            if (cmdType != 20592) {
                return;
            }
            if (pData == null || pData.length < 12) {
                LogUtils.log("passThrough,data too short");
                return;
            }
            byte[] pBuf = new byte[pData.length - 12];
            System.arraycopy(pData, 12, pBuf, 0, pData.length - 12);

            NotifyBean notifyBean = new NotifyBean();
            int nZero = CmdPars.GetNotify(pBuf, pData.length - 12, notifyBean);
            // A non-negative result stores the bean in mPppNotify before MSG_P2P_CUSTNOTIFY is
            // posted, so onP2PNotify sees it.
            if (nZero >= 0) {
                LogUtils.log("passThrough,CMD_CUSTNOTIFY=" + notifyBean.getnCata() + ","
                        + notifyBean.getnType());
                mPppNotify = notifyBean;

                Message message = mP2PHandler.obtainMessage();
                Bundle data = new Bundle();
                LogUtils.log("myToGetDevice--->" + devID);
                IlnkDevice item = IlnkUtils.buildDevice(devID, null, null);
                if (item == null) {
                    return;
                }
                data.putParcelable("dev", item);
                message.setData(data);
                message.what = MSG_P2P_CUSTNOTIFY;
                message.sendToTarget();
            }
        }


    }

    /**
     * Runs on the main looper, so every abstract hook is called on the UI thread. Messages handled
     * after the activity is destroyed are dropped.
     */
    private class MyBaseMultiP2pHandler extends Handler {

        public MyBaseMultiP2pHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            Bundle data = msg.getData();
            LogUtils.log("msg.what=" + msg.what);
            switch (msg.what) {
                case MSG_NODE_GET:
                case MSG_NODE_DEV_PUSH: {
                    // Push messages carry the device under STR_DATA rather than "dev", matching
                    // what the receiver puts for action 1005.
                    IlnkDevice item = data.getParcelable(STR_DATA);
                    if (mDebug) {
                        LogUtils.log("getNodePush ---->" + (item != null ? item.toString() : "null"));
                    }
                    onDevPush(item);
                }
                break;
                case MSG_NODE_DEV_FRESH:
                    IlnkDevice devicedev = data.getParcelable("dev");
                    if (mDebug) {
                        LogUtils.log("getNodeFreash ---->" + (devicedev != null ? devicedev.toString() : "null"));
                    }
                    onNodeUpdate(0, devicedev);
                    break;
                case MSG_NODE_APP_FRESH:
                    IlnkFriend appp2p = data.getParcelable("dev");
                    if (mDebug) {
                        LogUtils.log("getNodeFreash ---->" + (appp2p != null ? appp2p.toString() : "null"));
                    }
                    onNodeUpdate(1, appp2p);
                    break;
                case MSG_P2P_CUSTNOTIFY:
                        IlnkDevice item = data.getParcelable("dev");
                        onP2PNotify(item);
                    break;
                case MSG_USER_AUTENCATED:
                    break;
                case MSG_REFRESH_UI:
                    if (mDebug) {
                        LogUtils.log("hideLoadDialog");
                    }

                    // The dialog from getDevStatus is hidden first, then the device's current
                    // status picks the branch in updateP2pStatus.
                    IlnkDevice p2p = data.getParcelable("dev");
                    // 隐藏加载框 -- 公共Delegate的
                    getContextDelegate().hideLoadDialog();
                    int nStatus = p2p.getStatus();
                    updateP2pStatus(p2p, nStatus);
                    break;
                case MSG_FILEDWN_RESULT: {
                    // Carries the FileTransferBean and eType from CB_FileUpDownMsg, unlike the
                    // monitor's completion posts, which pass directory lists.
                    IlnkDevice setP2P = data.getParcelable("dev");
                    FileTransferBean ftBean = data.getParcelable("data");
                    int eType = data.getInt("eType");
                    onP2PFileTrans(setP2P, ftBean, eType);
                }
                break;
                case MSG_ACTION_TIMEOUT:
                    if (mDebug) {
                        LogUtils.log("timeout --->");
                    }
                    if (mDebug) {
                        LogUtils.log("hideLoadDialog");
                    }
                    // After the toast, control falls through to default, which only breaks.
                    getContextDelegate().hideLoadDialog();
                    getContextDelegate().showToast(getString(R.string.tips_data_get_failed, getString(R.string.str_status)));
                default:
                    break;
            }
        }
    }

    /**
     * 服务接收广播
     */
    private class baseSvrReceiver extends IlnkSvcReceiver {
        @Override
        protected void onIlnkNotify(int nAction, Object object) {
            // Action codes 2001–2003 become app-node refreshes carrying an IlnkFriend, 1001–1003
            // become device-node refreshes, and 1005 becomes a device push. Any other code returns
            // without sending the obtained message.
            Bundle data = new Bundle();

            Message msg = mP2PHandler.obtainMessage();
            switch (nAction) {
                case 2001:
                case 2002:
                case 2003:
                    msg.what = MSG_NODE_APP_FRESH;
                    data.putParcelable("dev", (IlnkFriend) object);
                    msg.setData(data);
                    break;
                case 1001:
                case 1002:
                case 1003:
                    msg.what = MSG_NODE_DEV_FRESH;
                    data.putParcelable("dev", (IlnkDevice) object);
                    msg.setData(data);
                    break;
                case 1005:
                    IlnkDevice item =   data.getParcelable("dev");
                    if (mDebug) {
                        LogUtils.log("getNodePush ---->" + (item != null ? item.toString() : "null"));
                    }
                    msg.what = MSG_NODE_DEV_PUSH;
                    // Stored under STR_DATA because handleMessage reads MSG_NODE_DEV_PUSH from
                    // that key.
                    data.putParcelable(STR_DATA, (IlnkDevice) object);
                    msg.setData(data);
                    break;
                default:
                    return;
            }
            mP2PHandler.sendMessage(msg);
        }
    }





}
