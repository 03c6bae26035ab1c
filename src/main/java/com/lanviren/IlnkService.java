/*
 * Runs a native P2P camera library inside an Android service and relays what the library reports
 * to the rest of the app. onStartCommand takes a work folder and P2pParamBean from the intent,
 * pairs keys with server strings through IlnkApiMgr.SvrAdd, creates the shared node and
 * file-transfer managers, and starts a background thread that deinitializes and then initializes
 * the library and broadcasts the result. Once initialized, the service is registered as the
 * library callback. Frames, commands, acks and events from the native side are decoded with
 * IpcByte2ObjectParser and passed to every listener in a static set, under the IlnkCbHandle
 * monitor. Library state (p2pParam, libWkFolder, gFriendsMgr, gFileTransMgr, the ready flags and
 * instance) is static, so onStartCommand must have run before the callbacks that use the managers
 * arrive, and init(PushCallback) must be called for door-bell pushes to go anywhere.
 */
package com.lanviren;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.lanviren.bean.AV_AudioParamBean;
import com.lanviren.bean.AV_VideoParamBean;
import com.lanviren.bean.AppInfBean;
import com.lanviren.bean.AvDataRcvEvent;
import com.lanviren.bean.AvDataRcvInfEvent;
import com.lanviren.bean.DatetimeBean;
import com.lanviren.bean.DevNotification;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.DevUserBean;
import com.lanviren.bean.DevUsersBean;
import com.lanviren.bean.FileBean;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.FirmwareUpgradBean;
import com.lanviren.bean.FriendConnBean;
import com.lanviren.bean.FriendMsgExBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IlnkFriend;
import com.lanviren.bean.P2pNodeBase;
import com.lanviren.bean.P2pParamBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.SdInfoBean;
import com.lanviren.bean.SdRecScheduleBean;
import com.lanviren.bean.SdStoragePolicyBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.bean.VidCodeBean;
import com.lanviren.bean.WifiScanBean;
import com.lanviren.bean.WifiSettingBean;
import com.lanviren.callback.IpcByte2ObjectParser;
import com.lanviren.callback.IpcLibJniCallBack;
import com.lanviren.callback.PushCallback;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.database.TbIlnkDev;
import com.lanviren.jni.BizApi;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class IlnkService extends Service implements IpcLibJniCallBack {

    /**
     * Start parameters for the native library. onStartCommand fills this from the intent; if it is
     * still null, InitIlnkLib loads it from the database or builds a default, and then overrides
     * its session count to 8 and its server string before calling P2pInit.
     */
    static public P2pParamBean p2pParam;
    /**
     * Relative folder placed under IlnkUtils.getIlnkRoot(context). It is used for the library work
     * directory and for the per-device video, photo, down and splcap folders. onStartCommand sets
     * it back to the default whenever the intent has no such extra.
     */
    static public String libWkFolder = IlnkConstant.DEFAULT_WORK_FOLDER;
    private static final String TAG = "IlnkService";
    private static final String CHANNEL_ID = "my service";
    public static final int NOTIFICATION_ID = 17;
    /**
     * Passed as the channel argument of the SD explore callbacks in place of the session index.
     * The iLnk_LiveVideo parameter of the same name hides this field inside that method.
     */
    private static final int gwChannel = 255;
    static public IlnkFriend curClt;
    static public IlnkDevice curDev;
    /**
     * Holds the friend and device lists that the session and connect handlers update. It is
     * created in onStartCommand with this node's own ID. If the constructor throws
     * IllegalStateException, it keeps its previous value, which is null on a first start.
     */
    public static IlnkP2pNodesMgr gFriendsMgr = null;
    /**
     * Tracks file transfers. SvcGetFileTrans updates it, and session status changes and node
     * connects reset it. onStartCommand replaces it with a new instance on every start.
     */
    public static IlnkFileTransMgr gFileTransMgr = null;
    /**
     * Monitor that serializes InitIlnkLib, DeInitIlnkLib and DeInitBizLib, so that init and deinit
     * of the native library never overlap.
     */
    private final static Object IlnkLibHandle = new Object();
    private final static Object IlnkDbHandle = new Object();
    /**
     * Monitor held while listeners are added or removed and during every dispatch from a native
     * callback. A listener runs with this lock held, so another thread calling addP2PAppCallBack
     * waits until that dispatch has finished.
     */
    private final static Object IlnkCbHandle = new Object();
    /**
     * Listeners notified by every callback. A LinkedHashSet keeps registration order and holds
     * each instance once, so adding the same listener twice still gives it one call per event. A
     * listener must not add or remove listeners from inside a dispatch, because the fail-fast
     * iterator would then throw.
     */
    private static Set<SimpleIpcLibCallBack> mP2PAppCallBack = new LinkedHashSet<SimpleIpcLibCallBack>();
    /**
     * Chooses the branch in InitIlnkLib. Both branches make the same P2pInit call and differ only
     * in their debug log.
     */
    private boolean usingEx = true;
    /**
     * True only after P2pInit returned 0 or -1002 and CallbackReg(this) ran. DeInitIlnkLib returns
     * at once while it is false, and RestartIlnkLib restarts whenever it is false.
     */
    private static boolean IlnkP2pIsOk = false;
    /**
     * Set by InitBizLib when BizInit returns 0, or directly through setIlnkBizStatus. DeInitBizLib
     * does nothing while it is false.
     */
    private static boolean IlnkBizIsOk = false;
    public Context context;
    /**
     * The current init thread, or null when none has been created or after stopP2pInitTh has
     * joined it. getP2pInitTh hands back this same thread instead of building a new one while it
     * is non-null.
     */
    private Thread p2pInitTh;
    /**
     * This node's own ID, formatted by IlnkUtils.formatP2pID. Peer handlers compare it with the
     * incoming did to set bCorD to 1 (same ID) or 0. It is also written as the user and password
     * of friends created on the fly.
     */
    private String myDID = null;
    /**
     * Gates almost every log call. Only the IllegalStateException log in onStartCommand and the
     * per-file log in getAck_SdExploredResult print regardless.
     */
    private boolean mDebug = false;
    /**
     * Set to this in onStartCommand and cleared in onDestroy. getInstance and isReady read it, so
     * isReady is false before the first start command and after destroy.
     */
    private static IlnkService instance = null;
    /**
     * Held only for setNodeNet and getNodeNet. It starts at 3.
     */
    private int nodeNet = 3;
    private boolean bStartFrontground = false;
    /**
     * Loop condition of the init thread. startP2pInitTh sets it to true. The thread clears it
     * after one attempt, whether that attempt succeeds or fails, and stopP2pInitTh clears it
     * before interrupting.
     */
    private boolean p2pInitThFlag = false;
    private static PushCallback mPushCallback;
    /**
     * Starts at the boot-relative time of construction and is set to zero when an init thread
     * begins running.
     */
    private long p2pInitTimeStart = SystemClock.elapsedRealtime();

    /**
     * Stores the push handler in a static field, so it outlives any single service instance.
     * handleCall does nothing until this has been called with a non-null callback.
     */
    public static synchronized void init(PushCallback callback) {
        mPushCallback = callback;
    }

    /**
     * bindservice
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new ControllerBinder. Clients in the same process call
        // getBridgeService on it to reach this service.
        if (mDebug)
            LogUtils.log("--------------> onBind()");
        return new ControllerBinder();
    }

    @Override
    public void onCreate() {
        if (mDebug)
            LogUtils.log("-------------> onCreate()");
        super.onCreate();
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26. On older versions the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Channel Name"
                    , NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (getSystemService(NotificationManager.class));
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * A helper service that briefly enters the foreground with a placeholder notification. It then
     * tears that state down from a delayed runnable, using the same NOTIFICATION_ID for both
     * startForeground and cancel.
     */
    public class InnerService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(android.R.drawable.sym_def_app_icon);
            this.startForeground(NOTIFICATION_ID, builder.build());
            //来个一个hanlder在一定的时间后停止前台和服务
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    stopForeground(true);
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
                    stopSelf();
                }
            }, 100);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
    /**
     * Runs in the main thread
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs each time the service is started. The intent supplies the work folder and
        // parameters, and a missing parameter object ends the start without touching the library.
        // Otherwise it registers the server strings, builds both managers and launches the init
        // thread, and START_STICKY asks the system to restart the service after it is killed.
        if (mDebug)
            LogUtils.log("----------->onStartCommand(intent=" + intent + ",flags=" + flags + ",startID=" + startId + ")");
        // Application context, not the service, is kept for database and path lookups. instance is
        // published before any library work starts, so isReady turns true even if init later
        // fails.
        bStartFrontground = false;
        context = getApplicationContext();
        instance = this;
        // Android passes a null intent when it restarts a sticky service. In a fresh process the
        // static p2pParam is then null as well, so such a restart returns START_NOT_STICKY without
        // starting the library.
        if (intent != null)
            libWkFolder = intent.getStringExtra(IlnkConstant.P2P_WORKDIR_STR);
        if (libWkFolder == null) {
            libWkFolder = IlnkConstant.DEFAULT_WORK_FOLDER;
        }

        if (intent != null)
            p2pParam = intent.getParcelableExtra(IlnkConstant.P2P_PARAM);
        // Without parameters there is nothing to initialize. START_NOT_STICKY keeps the system
        // from recreating the service for this start.
        if (p2pParam == null) {
            if (mDebug) LogUtils.log("p2pParam==null");
            return START_NOT_STICKY;
        }

        if (mDebug)
            LogUtils.log("initLib: " + p2pParam.toString() + ",workRoot=" + libWkFolder);
        // Computed before the node manager is built, because IlnkP2pNodesMgr receives it and the
        // peer handlers compare against it.
        myDID = IlnkUtils.formatP2pID(p2pParam.getP2pID());
        // Each call pairs a short key with one of the server strings from IlnkConstant. Keys that
        // share a server are grouped together, and several keys map to the same string.
        IlnkApiMgr.SvrAdd("QL", IlnkConstant.QL_SVRSTR);
        IlnkApiMgr.SvrAdd("YN", IlnkConstant.QL_SVRSTR);

        IlnkApiMgr.SvrAdd("FTY", IlnkConstant.FTY_SVRSTR);
        IlnkApiMgr.SvrAdd("FTYA", IlnkConstant.FTY_SVRSTR);
        IlnkApiMgr.SvrAdd("FTYB", IlnkConstant.FTY_SVRSTR);
        IlnkApiMgr.SvrAdd("FTP", IlnkConstant.FTY_SVRSTR);
        IlnkApiMgr.SvrAdd("FTZ", IlnkConstant.FTY_SVRSTR);
        IlnkApiMgr.SvrAdd("FTB", IlnkConstant.FTY_SVRSTR);
        IlnkApiMgr.SvrAdd("FTU", IlnkConstant.FTY_SVRSTR);
        IlnkApiMgr.SvrAdd("FTD", IlnkConstant.FTY_SVRSTR);
        IlnkApiMgr.SvrAdd("FT", IlnkConstant.FTY_SVRSTR);

        IlnkApiMgr.SvrAdd("BAT", IlnkConstant.PYF_SVRSTR);
        IlnkApiMgr.SvrAdd("LBA", IlnkConstant.PYF_SVRSTR);

        IlnkApiMgr.SvrAdd("BATA", IlnkConstant.PYF_SVRSTR);
        IlnkApiMgr.SvrAdd("BATB", IlnkConstant.PYF_SVRSTR);
        IlnkApiMgr.SvrAdd("BATC", IlnkConstant.PYF_SVRSTR);
        IlnkApiMgr.SvrAdd("BATD", IlnkConstant.PYF_SVRSTR);
        IlnkApiMgr.SvrAdd("PTZ", IlnkConstant.PYF_SVRSTR);
        IlnkApiMgr.SvrAdd("PTZA", IlnkConstant.PYF_SVRSTR);

        IlnkApiMgr.SvrAdd("TBAT", IlnkConstant.PYF_SVRSTR);
        IlnkApiMgr.SvrAdd("TPTZ", IlnkConstant.PYF_SVRSTR);
        IlnkApiMgr.SvrAdd("BA", IlnkConstant.PYF_SVRSTR);
        IlnkApiMgr.SvrAdd("PT", IlnkConstant.PYF_SVRSTR);
        IlnkApiMgr.SvrAdd("TPT", IlnkConstant.PYF_SVRSTR);
        IlnkApiMgr.SvrAdd("TP", IlnkConstant.PYF_SVRSTR);
        IlnkApiMgr.SvrAdd("TB", IlnkConstant.PYF_SVRSTR);

        IlnkApiMgr.SvrAdd("PIX", IlnkConstant.PIX_SVRSTR);
        IlnkApiMgr.SvrAdd("PIZ", IlnkConstant.PIX_SVRSTR);
        IlnkApiMgr.SvrAdd("UMH", IlnkConstant.PIX_SVRSTR);
        IlnkApiMgr.SvrAdd("UMS", IlnkConstant.PIX_SVRSTR);
        IlnkApiMgr.SvrAdd("UMF", IlnkConstant.PIX_SVRSTR);
        IlnkApiMgr.SvrAdd("UM", IlnkConstant.PIX_SVRSTR);
        IlnkApiMgr.SvrAdd("PI", IlnkConstant.PIX_SVRSTR);

        IlnkApiMgr.SvrAdd("LNA", IlnkConstant.LNK_SVRSTR);
        IlnkApiMgr.SvrAdd("LNB", IlnkConstant.LNK_SVRSTR);
        IlnkApiMgr.SvrAdd("LNC", IlnkConstant.LNK_SVRSTR);
        IlnkApiMgr.SvrAdd("LNZ", IlnkConstant.LNK_SVRSTR);
        IlnkApiMgr.SvrAdd("LKZ", IlnkConstant.LNK_SVRSTR);
        IlnkApiMgr.SvrAdd("LK", IlnkConstant.LNK_SVRSTR);
        IlnkApiMgr.SvrAdd("LN", IlnkConstant.LNK_SVRSTR);
        IlnkApiMgr.SvrAdd("AX", IlnkConstant.LNK_SVRSTR);

        // The manager constructor may throw IllegalStateException. It is only logged, and the
        // start continues with gFriendsMgr unchanged.
        try {
            gFriendsMgr = new IlnkP2pNodesMgr(context, myDID);
        } catch (IllegalStateException e) {
            LogUtils.log("IllegalStateException --->" + e.getMessage());
        }
        // A new transfer manager replaces any earlier one, so transfer state from a previous start
        // is dropped.
        gFileTransMgr = new IlnkFileTransMgr();
        // Library init happens on the background thread, so this method returns quickly. Readiness
        // is reported later through the ILNK_ACTION_SVCNOTIFY broadcast.
        startP2pInitTh();

        return START_STICKY;
    }

    /**
     * Stops the friend-list status thread and the node search thread when a manager exists, then
     * deinitializes the P2P library. The deinit returns at once if the library never came up. The
     * business library and the init thread are not touched here.
     */
    @Override
    public void onDestroy() {
        if (gFriendsMgr != null) {
            gFriendsMgr.stopFrdlistStatusChkTh();
            gFriendsMgr.stopNodeSrchTh();
        }
        if (mDebug)
            LogUtils.log("-----------------> onDestroy()");
        DeInitIlnkLib();
        instance = null;
        if (mDebug)
            LogUtils.log("-----------------> onDestroy() END");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (mDebug)
            LogUtils.log("------------------> onUnbind()");
        return super.onUnbind(intent);
    }

    /**
     * Non-static inner class, so getBridgeService returns the enclosing service instance that
     * received the bind.
     */
    class ControllerBinder extends Binder {
        public IlnkService getBridgeService() {
            return IlnkService.this;
        }
    }

    /**
     * Converts callStr with StringUtils.toInt and hands the push to the registered PushCallback
     * along with the device timestamp. It is synchronized on the service, so concurrent door-bell
     * callbacks are delivered one at a time.
     */
    public synchronized void handleCall(final String did, String dbDid, String callStr, long devuid) {
        int callType = StringUtils.toInt(callStr);
        if (mPushCallback != null) {
            if (mDebug) LogUtils.log("handlecalll push "+dbDid+",callType="+callStr);
            mPushCallback.onPushCallback(IlnkService.this, did, dbDid, callType, devuid);
        }
    }

    @Override
    public void CallBack_AlarmNotifyDoorBell(final String did, final String dbDid, String remoteCall, String tm) {

        // Drops alarms whose database ID is empty or shorter than three characters before anything
        // else happens.
        if(StringUtils.isEmpty(dbDid) || dbDid.length() < 3) {
            if (mDebug) LogUtils.log("StringUtils.isEmpty(dbDid)");
            return;
        }

        // Looks up the device status by database ID with session -1. Devices whose status is 16 or
        // 11 produce no push.
        int devStatus = gFriendsMgr.gDevStatusGet(0, dbDid, -1);
        if(devStatus == 16
            ||devStatus == 11 ) {
            if (mDebug) LogUtils.log("devStatus--NOT_LOGIN");
            return;
        }

        // The default timestamp is the current time in whole seconds. It is replaced only when tm
        // is long enough and not a stamp in the Unix epoch year.
        long devuid = System.currentTimeMillis()/1000;
        if(tm != null && tm.length() >= 21 && !tm.startsWith("1970")) {
            // Rebuilds the stamp from fixed positions. For a stamp laid out as YYYY-MM-DD, five
            // other characters, then hh:mm:ss, characters 15-16 give hh, 18-19 give mm and 21
            // onward give ss, producing "YYYY-MM-DD hh:mm:ss", which getDateMills turns into
            // milliseconds and the code divides by 1000.
            String time = tm.substring(0, 10) + " " + tm.substring(15, 17) + ":" + tm.substring(18, 20) + ":" + tm.substring(21);
            devuid = DateTimeUtil.getDateMills(time) / 1000;
        }
        // A null remoteCall means no push is sent, even after all the checks above passed.
        if(remoteCall != null) {
            if(mDebug) LogUtils.log("to-handleCall");
            handleCall(did, dbDid, remoteCall, devuid);
        }
    }

    /**
     * Hands each live frame to every listener, unchanged, while holding IlnkCbHandle. The channel
     * argument here is the parameter, not the static field.
     */
    @Override
    public void iLnk_LiveVideo(String did, int sessionID, int gwChannel, byte[] buf,
                               int len, int type, int fps, int customizedData,int framesCount,int nodeNmb) {
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                Iterator<SimpleIpcLibCallBack> it = mP2PAppCallBack.iterator();
                while (it.hasNext()) {
                    SimpleIpcLibCallBack cb = it.next();
                    cb.iLnk_LiveVideo(did, sessionID, gwChannel, buf, len,type, fps, customizedData,framesCount,nodeNmb);
                }
            }
        }
    }

    @Override
    public void iLnk_PlayVideo(String did, int sessionID, byte[] buf,
                               int cmd, int type, int fps, int customizedData,int framesCount) {
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                Iterator<SimpleIpcLibCallBack> it = mP2PAppCallBack.iterator();
                while (it.hasNext()) {
                    SimpleIpcLibCallBack cb = it.next();
                    cb.iLnk_PlayVideo(did, sessionID, buf, cmd, type, fps, customizedData,framesCount);
                }
            }
        }
    }

    @Override
    public void iLnk_YuvVideo(String did, int sessionID, byte[] buf,
                              int cmd, int type, int fps, int customizedData,int framesCount) {
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                Iterator<SimpleIpcLibCallBack> it = mP2PAppCallBack.iterator();
                while (it.hasNext()) {
                    SimpleIpcLibCallBack cb = it.next();
                    cb.iLnk_YuvVideo(did, sessionID, buf, cmd, type, fps, customizedData,framesCount);
                }
            }
        }
    }

    @Override
    public void iLnk_H26xVideo(String did, int sessionID, int streamNum, byte[] buf, int len, int type, int fps) {
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                Iterator<SimpleIpcLibCallBack> it = mP2PAppCallBack.iterator();
                while (it.hasNext()) {
                    SimpleIpcLibCallBack cb = it.next();
                    cb.iLnk_H26xVideo(did, sessionID, streamNum, buf, len, type, fps);
                }
            }
        }
    }

    /**
     * msgType chooses which listener method receives the block, and types not listed deliver
     * nothing. The H264 variants take customizedData before fps, the YUV variants take fps,
     * customizedData and framesCount, and the MJPG variants take only fps, so the argument order
     * must be kept when a case is edited.
     */
    @Override
    public void iLnk_DataBlock(String did, int sit, int streamID, int msgType, byte[] buf,
                               int size, int type, int fps, int customizedData,int framesCount) {
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                Iterator<SimpleIpcLibCallBack> it = mP2PAppCallBack.iterator();
                while (it.hasNext()) {
                    SimpleIpcLibCallBack cb = it.next();
                    switch (msgType) {
                        case 255:
                            cb.CB_PeerCustData(did, sit, buf, size, fps);
                            break;
                        case 4:
                            cb.CB_PeerPlayH264(did, sit, streamID, buf, size, type, customizedData, fps);
                            break;
                        case 7:
                            cb.CB_PeerPlayYuv(did, sit, streamID, buf, size, type, fps, customizedData,framesCount);
                            break;
                        case 10:
                            cb.CB_PeerPlayMjpg(did, sit, streamID, buf, size, type, fps);
                            break;
                        case 5:
                            cb.CB_LocalPlayH264(did, sit, streamID, buf, size, type, customizedData, fps);
                            break;
                        case 8:
                            cb.CB_LocalPlayYuv(did, sit, streamID, buf, size, type, fps, customizedData,framesCount);
                            break;
                        case 11:
                            cb.CB_LocalPlayMjpg(did, sit, streamID, buf, size, type, fps);
                            break;
                        case 0:
                            cb.CB_LiveH264(did, sit, streamID, buf, size, type, customizedData, fps);
                            break;
                        case 1:
                            cb.CB_LiveYuv(did, sit, streamID, buf, size, type, fps, customizedData,framesCount);
                            break;
                        case 2:
                            cb.CB_LiveMjpg(did, sit, streamID, buf, size, type, fps);
                            break;
                        case 9:
                            cb.CB_MergeYuv(did, sit, streamID, buf, size, type, fps, customizedData,framesCount);
                            break;

                    }
                }
            }
        }
    }

    /**
     * Commands and acks are told apart by isCmdAck. Both handlers run with IlnkCbHandle held, so
     * they see a stable listener set.
     */
    @Override
    public void iLnk_CmdRecv(String did, int sessionID, int cmdType, byte[] bContent, int cmdSize) {
        if (mDebug)
            LogUtils.log("did: " + did + " , cmdType: " + cmdType + " ,sessionID: " + sessionID + " ,cmdLen: " + cmdSize);
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                if (isCmdAck(cmdType)) {
                    iLnkAckPrcNew(did, sessionID, cmdType, bContent, cmdSize);
                } else {
                    iLnkCmdPrcNew(did, sessionID, cmdType, bContent, cmdSize);
                }
            }
        }
    }

    /**
     * Handles requests a peer sends to this node, as opposed to replies. Each known type is parsed
     * or forwarded, and any type without a case is dropped silently.
     */
    private void iLnkCmdPrcNew(String did, int sit, int cmdType, byte[] bContent, int cmdSize) {
        if (mDebug) LogUtils.log("did: " + did + " , cmdType: " + cmdType + " ,sessionID: " + sit + " ,cmdLen: " + cmdSize);

        switch (cmdType) {
            case 4128:
                DevUserBean lgnUsr = new DevUserBean("","");
                // A zero result means the user was parsed and recorded in the friend list, and the
                // method stops there. Any other result, whether a parse failure or an account that
                // yields no ID, is reported as anonymous access, carrying whatever the bean holds.
                int ret = LgnUsrChk(did, sit, bContent, cmdSize, lgnUsr);
                if (ret == 0)
                    return;
                if (mDebug) LogUtils.log("lgnUsr-->" + lgnUsr.getAccount() + "/" + lgnUsr.getPassword());
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_AnonymousAccess(lgnUsr);
                }
                return;
            case 8202:
                // These two types are only logged and reach no listener.
                if (mDebug) LogUtils.log("ACK_SD_PIC_CAPTURE/CMD_SD_PIC_CAPTURE");
                return;
            case 24579:
                if (mDebug) LogUtils.log("IlnkCmdDef.CMD_NET_WIFI_SCAN");
                return;
            case 20735:
                PassThroughBean pass = new PassThroughBean();
                if (mDebug) LogUtils.log("1-CB_DevPassThrough---->" + mP2PAppCallBack.size());
                // The parse result goes to listeners as passRet, so they must check it themselves
                // before using the bean.
                int passRet = IpcByte2ObjectParser.ParsePassthrough(bContent, cmdSize, pass);
                if (mDebug) LogUtils.log("2-CB_DevPassThrough---->" + mP2PAppCallBack.size());
                // Each pass builds a fresh array from the set and takes element i, so n listeners
                // cost n copies. The size is read again on every pass.
                for (int i1 = 0; i1 < mP2PAppCallBack.size(); i1++) {
                    if (mDebug) LogUtils.log("3-" + i1 + ",CB_DevPassThrough---->" + mP2PAppCallBack.size());
                    SimpleIpcLibCallBack cb1 = (SimpleIpcLibCallBack) mP2PAppCallBack.toArray()[i1];
                    if (cb1 == null)
                        continue;
                    if (mDebug) LogUtils.log("4-" + i1 + ",CB_DevPassThrough---->" + mP2PAppCallBack.size());
                    cb1.CB_DevPassThrough(did, sit, passRet, pass);
                }
                return;
            case 28672:
                FriendMsgExBean friendMsg = new FriendMsgExBean();
                if (mDebug) LogUtils.log("get friendMsgEx:" + did + ",sit=" + sit+",len="+cmdSize);
                // A negative parse result drops the message, and no listener sees it.
                int retEx = IpcByte2ObjectParser.ParseFriendMsgEx(bContent, cmdSize, friendMsg);
                if (retEx < 0) {
                    if (mDebug) LogUtils.log("ret=" + retEx + ",get friendMsg:" + did + ",sit=" + sit);
                    return;
                }
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_FriendMsgEx(did, sit, friendMsg);
                }
                return;
            // commands handed on unchanged to the app callbacks
            case 12288:
            case 12289:
            case 12290:
            case 12291:
            case 12304:
            case 12305:
            case 12306:
            case 12307:
            case 12308:
            case 12310:
            case 12311:
            case 12312:
            case 12318:
                // Forwards the raw payload with the original type, leaving decoding to the
                // listener.
                for (int i = 0; i < mP2PAppCallBack.size(); i++) {
                    SimpleIpcLibCallBack cb = (SimpleIpcLibCallBack) mP2PAppCallBack.toArray()[i];
                    if (cb == null)
                        continue;
                    cb.iLnk_CmdRecv(did, sit, cmdType, bContent, cmdSize);
                }
                break;
        }
    }

    /**
     * Finds the friend by account name with any session. If none exists, it builds one whose ID
     * and name are the formatted account and whose user and password are this node's ID. The
     * friend is then marked with status 10 on session sit and zero reconnects and written back. It
     * returns 0 when a friend was written and -1 when the account could not be formatted into an
     * ID.
     */
    private int LgnUsrProc(String did, int sit, DevUserBean lgnUser) {
        IlnkFriend chkFrd = gFriendsMgr.gFriendGet(0, lgnUser.getAccount(), -1);
        String clkId = null;
        if (chkFrd != null) {
            if (mDebug)
                LogUtils.log("existed-->lgnUsr connProc in friendList--->" + chkFrd.getDevId());
        } else {
            clkId = IlnkUtils.formatP2pID(lgnUser.getAccount());
            if (clkId != null) {
                chkFrd = new IlnkFriend();
                chkFrd.setDevId(clkId);
                chkFrd.setDevName(clkId);
                chkFrd.setUser(myDID);
                chkFrd.setPwd(myDID);
                if (mDebug) LogUtils.log("unexisted-->lgnUsr connProc in friendList--->" + chkFrd.getDevId());
            }
        }

        if (chkFrd != null) {
            chkFrd.setSit(sit);
            chkFrd.setStatus(10);
            chkFrd.setReConnTimes(0);
            if (IlnkUtils.isSameId(did, myDID)) {
                // bCorD is 1 when the reporting did equals this node's own ID and 0 otherwise.
                chkFrd.setbCorD(1);
            } else {
                chkFrd.setbCorD(0);
            }
            gFriendsMgr.gFrdListUpdateOne(chkFrd);
            return 0;
        } else {
            if (mDebug) LogUtils.log("lgnUsr access name not id -->" + lgnUser.getAccount());
            return -1;
        }
    }

    /**
     * Returns the ParseUser result when parsing fails. Otherwise it returns LgnUsrProc's 0 or -1,
     * so a zero always means the user was parsed and stored.
     */
    private int LgnUsrChk(String did, int sit, byte[] bContent, int cmdSize, DevUserBean lgnUsr) {
        int cmdRet = 0;
        if ((cmdRet = IpcByte2ObjectParser.ParseUser(bContent, cmdSize, lgnUsr)) == 0) {
            if (mDebug)
                LogUtils.log("get login user: " + lgnUsr.getAccount() + "/" + lgnUsr.getPassword());
            cmdRet = LgnUsrProc(did, sit, lgnUsr);
        }

        return cmdRet;
    }

    /**
     * Any type with bit 0x100 set counts as an ack. For example, 4360 is 0x1108, so it is an ack,
     * while 4128 is 0x1020 and 20735 is 0x50FF, so both are commands; 20991 is 0x51FF, so it is an
     * ack.
     */
    private boolean isCmdAck(int cmdType) {
        if ((cmdType & 0x100) == 0x100) {
            return true;
        }
        return false;
    }

    private void iLnkAckPrcNew(String did, int sict, int cmdType, byte[] bContent, int cmdSize) {
        FileTransferBean fileTrans = null;
        // Parses the leading result once, up front. It is used by the 4-byte shortcut below and by
        // the default log.
        int cmdRet = IpcByte2ObjectParser.ParseCmdAck(bContent, cmdSize);
        if (mDebug) LogUtils.log(did + "--> cmdType=" + cmdType + ",cmdRet=" + cmdRet + ",cmdLen=" + cmdSize);
        // A payload of exactly four bytes is treated as a bare result for every ack type except
        // 16659. For example, ack 4360 with cmdSize 4 goes to CB_CmdAck instead of CB_DevStatus.
        if (cmdSize == 4 && cmdType != 16659) {
            for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                if (cb == null)
                    continue;
                cb.CB_CmdAck(did, sict, cmdType, cmdRet);
            }
            return;
        }
        switch (cmdType) {
            case 4360:
                DevStatusBean statusBean = new DevStatusBean();
                // The parse result is passed along beside the bean, so listeners can tell a failed
                // parse from real status.
                int result1 = IpcByte2ObjectParser.ParseDevStatus(bContent, cmdSize, statusBean);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_DevStatus(did, sict, result1, statusBean);
                }
                return;
            case 4353:
                // Reads the result from the first four bytes and copies the remaining cmdSize-4
                // bytes unparsed for the listener. The copy relies on cmdSize being at least 4.
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(bContent, 4);
                byte[] bGetBuf = new byte[cmdSize - 4];
                System.arraycopy(bContent, 4, bGetBuf, 0, cmdSize - 4);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_DevDftCfg(did, sict, cmdRet, bGetBuf);
                }
                return;
            case 4361:
                FirmwareUpgradBean fwU = new FirmwareUpgradBean();
                int result3 = IpcByte2ObjectParser.ParseUpgradeCfg(bContent, cmdSize, fwU);
                if (mDebug)
                    LogUtils.log("get Upgrade[" + result3 + "]--->did=" + did + ",cmdLen=" + cmdSize + ",byte[].size="
                        + bContent.length);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_DevUpgradeCfg(did, sict, result3, fwU);
                }
                return;
            case 4402:
                SysOprBean sysPo = new SysOprBean();
                int result4 = IpcByte2ObjectParser.ParseSysOprs(bContent, cmdSize, sysPo);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_SysOprPolicy(did, sict, result4, sysPo);
                }
                return;
            case 8450:
                SdStoragePolicyBean sdrs = new SdStoragePolicyBean(0, 0, 0, 0);
                int result5 = IpcByte2ObjectParser.ParseSdStoragePolicy(bContent, cmdSize, sdrs);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_SdStoragePolicy(did, sict, result5, sdrs);
                }
                return;
            case 4403:
                P2pParamBean p2p = new P2pParamBean();
                int result6 = IpcByte2ObjectParser.ParseP2pParam(bContent, cmdSize, p2p);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_P2pParam(did, sict, result6, p2p);
                }
                return;
            case 4386:
                DevUsersBean devUsers = new DevUsersBean();
                int result7 = IpcByte2ObjectParser.ParseUserSetting(bContent, cmdSize, devUsers);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_UserGet(did, sict, result7, devUsers);
                }
                return;
            case 24834:
                WifiSettingBean wifiSet = new WifiSettingBean();
                // Each settings parser fills a new bean and returns a result code. The same
                // pattern repeats for the other typed acks in this switch.
                int result = IpcByte2ObjectParser.ParseWifiSetting(bContent, cmdSize, wifiSet);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_WifiSettingGet(did, sict, result, wifiSet);
                }
                return;
            case 24835:
                // The scan list has its own decoder because it returns a variable number of
                // entries.
                getAck_DevWifiScanResult(did, sict, bContent, cmdSize);
                return;
            // This ack type is consumed silently.
            case 24837:
                return;
            case 16645:
                // Directory listings are decoded into per-file callbacks by
                // getAck_SdExploredResult.
                getAck_SdExploredResult(did, sict, bContent, cmdSize);
                return;
            case 12562:
                fileTrans = new FileTransferBean();
                if(mDebug) LogUtils.log("cmdAck ACK_PEER_PLAYBACK_START----cmdLen=" + cmdSize + ",cmdContent.Size=" + bContent.length);
                byte[] avHandle = new byte[4];
                // Requires at least four bytes and an array exactly as long as cmdSize. Anything
                // else drops the ack with only a debug log.
                if (!(cmdSize >= 4 && bContent.length == cmdSize)) {
                    if (mDebug) LogUtils.log("error cmdAck----,cmdLen=" + cmdSize + ",cmdContent.Size=" + bContent.length);
                    return;
                }
                // The first four bytes carry the playback handle, parsed with the same integer
                // reader as a result code. The rest is decoded as a FileTransferBean.
                System.arraycopy(bContent, 0, avHandle, 0, 4);
                int avHandleVal = IpcByte2ObjectParser.ParseCmdAck(avHandle, 4);
                byte[] bGetBufHandle = new byte[cmdSize - 4];
                System.arraycopy(bContent, 4, bGetBufHandle, 0, cmdSize - 4);
                IpcByte2ObjectParser.ParseFiletrans(bGetBufHandle, cmdSize - 4, fileTrans);
                if(mDebug) LogUtils.log("cmdAck ACK_PEER_PLAYBACK_START----cmdLen=" + cmdSize +",cmdRet(avHandle)="+avHandleVal
                        + ",cmdContent.Size=" + fileTrans.toString());
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_PlaybackStartAck(did, sict, avHandleVal, fileTrans);
                }
                return;
            case 12571:
                fileTrans = new FileTransferBean();
                byte[] avHandleEnd = new byte[4];
                if (!(cmdSize >= 4 && bContent.length == cmdSize)) {
                    if (mDebug) LogUtils.log("error cmdAck----,cmdLen=" + cmdSize+ ",cmdContent.Size=" + bContent.length);
                    return ;
                }
                System.arraycopy(bContent, 0, avHandleEnd, 0, 4);
                int avHandleValEnd = IpcByte2ObjectParser.ParseCmdAck(avHandleEnd, 4);
                byte[] bGetBufHandleEnd = new byte[cmdSize - 4];
                System.arraycopy(bContent, 4, bGetBufHandleEnd, 0, cmdSize - 4);
                IpcByte2ObjectParser.ParseFiletrans(bGetBufHandleEnd, cmdSize - 4, fileTrans);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_PlaybackEndAck(did, sict, avHandleValEnd, fileTrans);
                }
                return;
            case 8453:
                // Record and picture lists arrive as text and are parsed by key in their own
                // methods.
                getAck_SdRecFileList(did, sict, bContent);
                return;
            case 8457:
                getAck_SdPicFileList(did, sict, bContent);
                return;
            case 8458:
                // The picture bytes start after the 4-byte result. Their length comes from
                // bContent.length rather than cmdSize, and the result itself is only logged.
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(bContent, 4);
                if (mDebug)
                    LogUtils.log("getPicData: cmdLen=" + cmdSize + ",bContLen=" + bContent.length + ",cmdRet=" + cmdRet);
                byte[] bByte = new byte[bContent.length - 4];
                System.arraycopy(bContent, 4, bByte, 0, bContent.length - 4);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_Snapshot(did, sict, bByte, bContent.length - 4);
                }
                return;
            case 8452:
                SdInfoBean sdInfoBean = new SdInfoBean();
                int result2 = IpcByte2ObjectParser.ParseCmdSDInf(bContent, cmdSize, sdInfoBean);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_SDInfo(did, sict, result2, sdInfoBean);
                }
                return;
            case 8454:
                SdInfoBean sdInf = new SdInfoBean();
                SdRecScheduleBean recSch = new SdRecScheduleBean();
                SdStoragePolicyBean storagePolicy = new SdStoragePolicyBean();
                // One parse fills three beans. The callback then reports free space as total minus
                // used; for example, a total of 100 and 40 used gives 60.
                IpcByte2ObjectParser.ParseRecSch(bContent, cmdSize, recSch, storagePolicy, sdInf);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_SdRecSchedule(did, sict,
                            storagePolicy.getSpRecycle(),
                            storagePolicy.getSpMaxHour(),
                            storagePolicy.getSpFullThreshold(),
                            storagePolicy.getSpCleanData(),
                            recSch.getRecord_schedule_sun_0(),
                            recSch.getRecord_schedule_sun_1(),
                            recSch.getRecord_schedule_sun_2(),
                            recSch.getRecord_schedule_mon_0(),
                            recSch.getRecord_schedule_mon_1(),
                            recSch.getRecord_schedule_mon_2(),
                            recSch.getRecord_schedule_tue_0(),
                            recSch.getRecord_schedule_tue_1(),
                            recSch.getRecord_schedule_tue_2(),
                            recSch.getRecord_schedule_wed_0(),
                            recSch.getRecord_schedule_wed_1(),
                            recSch.getRecord_schedule_wed_2(),
                            recSch.getRecord_schedule_thu_0(),
                            recSch.getRecord_schedule_thu_1(),
                            recSch.getRecord_schedule_thu_2(),
                            recSch.getRecord_schedule_fri_0(),
                            recSch.getRecord_schedule_fri_1(),
                            recSch.getRecord_schedule_fri_2(),
                            recSch.getRecord_schedule_sat_0(),
                            recSch.getRecord_schedule_sat_1(),
                            recSch.getRecord_schedule_sat_2(),
                            sdInf.getStatus(), sdInf.getTotalSize(),
                            sdInf.getTotalSize() - sdInf.getUsedSize());
                }
                return;
            // Unlike 8458, the whole buffer is delivered as the snapshot, with no leading result
            // removed.
            case 12570:
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_Snapshot(did, sict, bContent, cmdSize);
                }
                return;
            case 12569:
                AV_VideoParamBean videoParamBean = new AV_VideoParamBean();
                int result8 = IpcByte2ObjectParser.ParseImgParam(bContent, cmdSize, videoParamBean);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_ImgParam(did, sict, result8, videoParamBean);
                }
                return;
            case 12549:
                AV_AudioParamBean audioParamBean = new AV_AudioParamBean();
                int result9 = IpcByte2ObjectParser.ParseDevAudio(bContent, cmdSize, audioParamBean);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_DevAudioGet(did, sict, result9, audioParamBean);
                }
                return;
            case 4417:
                DatetimeBean timeBean = new DatetimeBean();
                int result10 = IpcByte2ObjectParser.ParseCmdTimeGet(bContent, cmdSize, timeBean);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_Datetime(did, sict, result10, timeBean);
                }
                return;
            case 8459:
            case 8460:
                // Both types share this decoding, and cmdType is passed through so listeners can
                // tell them apart. The length checks match the playback acks above.
                fileTrans = new FileTransferBean();
                if (mDebug) LogUtils.log("cmdAck----cmdtype=" + cmdType + ",cmdLen=" + cmdSize + ",cmdContent.Size=" + bContent.length);
                byte[] handle = new byte[4];
                if (!(cmdSize >= 4 && bContent.length == cmdSize)) {
                    if (mDebug) LogUtils.log("error cmdAck----cmdtype=" + cmdType + ",cmdLen=" + cmdSize+ ",cmdContent.Size=" + bContent.length);
                    return;
                }
                System.arraycopy(bContent, 0, handle, 0, 4);
                int cmdRetDel = IpcByte2ObjectParser.ParseCmdAck(handle, 4);
                byte[] bGetBufDel = new byte[cmdSize - 4];
                System.arraycopy(bContent, 4, bGetBufDel, 0, cmdSize - 4);
                IpcByte2ObjectParser.ParseFiletrans(bGetBufDel, cmdSize - 4, fileTrans);
                if(mDebug) LogUtils.log("delAck="+cmdRetDel+","+fileTrans.getFilename());
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if(cb == null) continue;
                    cb.CB_DevSdIdxFileDelAck(did, sict, cmdType, cmdRetDel, fileTrans);
                }
                return;
            // plain result acks
            case 8448:
            case 8455:
            case 12544:
            case 12545:
            case 12546:
            case 12547:
            case 12560:
            case 12561:
            case 12563:
            case 12564:
            case 12566:
            case 12567:
            case 12568:
            case 24833:
            case 24836:
                // A plain result code, reported through the generic ack callback.
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(bContent, cmdSize);
                if (mDebug) LogUtils.log("命令" + cmdType + ",cmdRet=" + cmdRet);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_CmdAck(did, sict, cmdType, cmdRet);
                }
                return;
            // 16659 reaches this branch even with a 4-byte payload because of the exclusion above.
            // The first log shows the result parsed before the switch.
            case 16641:
            case 16642:
            case 16643:
            case 16644:
            case 16656:
            case 16657:
            case 16658:
            case 16659:
            case 16672:
            case 16673:
            case 16674:
            case 16675:
                if (mDebug) LogUtils.log("命令=" + cmdType + ",cmdRet=" + cmdRet);
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(bContent, cmdSize);
                if (mDebug) LogUtils.log("命令=" + cmdType + ",cmdRet=" + cmdRet);
                FileCtrlBean fileCtrlBean = new FileCtrlBean(0, "", "");
                // Unlike the other parsers, this one receives cmdType as well as the buffer, so
                // the same bytes are read differently for each file-control ack.
                IpcByte2ObjectParser.ParseFileCtrl(bContent, cmdType, cmdSize, fileCtrlBean);
                if (mDebug) LogUtils.log("命令=" + cmdType + ",cmdRet=" + cmdRet);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_FileCtrlAck(did, sict, cmdType, cmdRet, fileCtrlBean);
                }
                return;
            // plain result acks, logged before and after parsing
            case 4352:
            case 4354:
            case 4355:
            case 4358:
            case 4368:
            case 4369:
            case 4385:
            case 4387:
            case 4400:
            case 4416:
                if (mDebug)
                    LogUtils.log("命令" + cmdType + ",cmdRet=" + cmdRet);
                // Re-parses the whole payload. The log before it shows the value parsed before the
                // switch.
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(bContent, cmdSize);
                if (mDebug)
                    LogUtils.log("命令" + cmdType + ",cmdRet=" + cmdRet);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_CmdAck(did, sict, cmdType, cmdRet);
                }
                return;
            case 20991:
                PassThroughBean pass = new PassThroughBean();
                // Acks of pass-through data reach the same CB_DevPassThrough as pass-through
                // commands, with this ack's session index.
                int passRet = IpcByte2ObjectParser.ParsePassthrough(bContent, cmdSize, pass);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_DevPassThrough(did, sict, passRet, pass);
                }
                return;
            default:
                // Unknown ack types longer than four bytes are only logged, and listeners get
                // nothing.
                if (mDebug)
                    LogUtils.log("命令=" + cmdType + ",cmdRet=" + cmdRet);
                break;
        }
    }

    /**
     * Decodes up to 128 access points into a fixed array and passes the first ret of them on as a
     * list. This relies on the parser returning no more than 128.
     */
    private void getAck_DevWifiScanResult(String did, int sit, byte[] buf, int len) {
        if (mDebug) LogUtils.log("get wifiscan cmdLen=" + len + ",contentLen=" + buf.length);
        WifiScanBean[] scan = new WifiScanBean[128];
        int ret = IpcByte2ObjectParser.ParseWifiList(buf, len, scan);
        // An empty scan is reported with a null list and count 0 rather than an empty list.
        if (ret == 0) {
            for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                if (cb == null)
                    continue;
                cb.CB_DevWifiScanList(did, sit, null, ret);
            }
            return;
        }
        List<WifiScanBean> wifiScanBeans = new ArrayList<>();
        // A negative count skips the loop, so listeners get an empty list together with that
        // negative count.
        for (int i = 0; i < ret; i++)
            wifiScanBeans.add(scan[i]);

        if (mDebug) LogUtils.log("wifiScan-----" + wifiScanBeans.size() + ":cmdRet=" + ret + ",cmdLen=" + len);
        for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
            if (cb == null)
                continue;
            cb.CB_DevWifiScanList(did, sit, wifiScanBeans, ret);
        }
    }

    /**
     * The first four bytes hold the file count, and a count larger than either length is treated
     * as 0. Listeners first get the whole array through CB_SdExploreEx and then one CB_SdExplore
     * per file from a second parse. Both callbacks receive the gwChannel field instead of the
     * session index.
     */
    private void getAck_SdExploredResult(String did, int sit, byte[] buf, int len) {
        int fileCount = IpcByte2ObjectParser.ParseCmdAck(buf, 4);
        FileBean[] fileList = null;
        if (mDebug) LogUtils.log("GetSdExploredResult cmdRet=" + fileCount);
        if (fileCount > len || fileCount > buf.length) {
            fileCount = 0;
        }
        if (fileCount > 0) {
            fileList = new FileBean[fileCount];
            // fileCount is replaced by the number of entries the parser actually filled. That
            // number sizes the second array below.
            fileCount = IpcByte2ObjectParser.ParseFileList(buf, len,fileList);
        }
        for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
            if (cb == null)
                continue;
            cb.CB_SdExploreEx(did, gwChannel, fileCount, fileList);
        }
        if (fileCount > 0) {
            FileBean[] fileBeans = new FileBean[fileCount];
            int ret1 = IpcByte2ObjectParser.ParseFileList(buf, len, fileBeans);
            // When the second parse yields nothing, a single empty entry with the end flag set is
            // sent, so listeners still see the listing end.
            if (ret1 == 0) {
                if (mDebug) LogUtils.log("DevUpgradAty,GetSdExploredResult:" + ret1);
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    if (cb == null)
                        continue;
                    cb.CB_SdExplore(did, gwChannel, "", 0, 0, 0, 1);
                }
            } else {
                int neof;
                for (int i = 0; i < ret1; i++) {
                    LogUtils.log("" + fileBeans[i].toString());
                    String filename = fileBeans[i].getFilename();
                    int fileSize = fileBeans[i].getSize();
                    int fileType = fileBeans[i].getType();
                    long fileTime = fileBeans[i].getTime();
                    // Only the last entry carries neof 1. For three files the flags are 0, 0, 1.
                    if (i == (ret1 - 1))
                        neof = 1;  //EOF
                    else
                        neof = 0;

                    for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                        if (cb == null)
                            continue;
                        cb.CB_SdExplore(did, gwChannel, filename, fileType, fileSize, fileTime, neof);
                    }
                }
            }
        }
    }

    /**
     * Decodes the record-list reply as key=value text using the platform default charset. If any
     * of the five header keys is missing, the method returns without notifying anyone.
     * Integer.parseInt throws NumberFormatException on a non-numeric value, and this method does
     * not catch it.
     */
    private void getAck_SdRecFileList(String did, int sit, byte[] buf) {
        String sFileList = new String(buf);

        String outer = "record_num0=";
        String nStr = IlnkUtils.GetStrFromString(sFileList, outer);
        if(nStr == null) {
            return;
        }
        int rCount = Integer.parseInt(nStr);

        nStr = "PageIndex=";
        String rPageIndex = IlnkUtils.GetStrFromString(sFileList, nStr);
        if(rPageIndex == null) {
            return;
        }
        int pageIndex = Integer.parseInt(rPageIndex);

        nStr = "PageSize=";
        String pageSize = IlnkUtils.GetStrFromString(sFileList, nStr);
        if(pageSize == null) {
            return;
        }
        int nPageSize = Integer.parseInt(pageSize);

        nStr = "RecordCount=";
        String recordCount = IlnkUtils.GetStrFromString(sFileList, nStr);
        if(recordCount == null) {
            return;
        }
        int nRecordCount = Integer.parseInt(recordCount);

        nStr = "PageCount=";
        String pageCount = IlnkUtils.GetStrFromString(sFileList, nStr);
        if(pageCount == null) {
            return;
        }
        int nPageCount = Integer.parseInt(pageCount);

        if (mDebug) LogUtils.log("rCount="+rCount+",rPageIndex="+pageIndex+",nPageSize="+nPageSize+",nRecordCount="+nRecordCount+",nPageCount="+nPageCount);

        // An empty page is reported as a zero result for ack 8453 rather than as an empty list.
        if(rCount == 0) {
            for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                if(cb == null) continue;
                cb.CB_CmdAck(did,sit,8453,0);
            }
            return;
        }
        List<FileTransferBean> fileList = getRecFileList(sFileList,rCount);

        // If every entry was filtered out by getRecFileList, no callback is made at all.
        if(fileList.size() > 0) {
            for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                if (mDebug) LogUtils.log("CB_SdRecFileListEx-->" + did + ",gwChannel=" + sit);
                if (cb == null)
                    continue;
                cb.CB_SdRecFileListEx(did, sit, fileList, nPageCount,pageIndex,rCount,nRecordCount);
            }
        }
    }

    /**
     * Trims and parses the text, returning 0 for anything non-numeric. Callers pass only non-null
     * strings.
     */
    private static int getI2S(String istr) {
        int val = 0;
        try {
            val = Integer.parseInt(istr.trim());
        } catch (NumberFormatException nfe) {
            val = 0;
        }
        return val;
    }

    /**
     * For each index i from 0 to rCount-1, it looks up record_name0[i]= and record_size0[i]=, and
     * keeps the entries whose size is present. The size is stored in the bean's offset field. It
     * returns an empty list when rCount is zero or negative.
     */
    public static List<FileTransferBean> getRecFileList(String sFileList, int rCount) {
        String sfname;
        String ssize;
        FileTransferBean ft;
        List<FileTransferBean> fileList = new ArrayList<>();

        int isLast = 0;
        for(int i = 0; i < rCount; i++) {
            sfname = IlnkUtils.GetStrFromString(sFileList, "record_name0[" + i + "]=");
            ssize = IlnkUtils.GetStrFromString(sFileList, "record_size0[" + i + "]=");
            if(ssize != null) {
                int size = getI2S(ssize);
                // names need more than four '_'-separated parts
                if(sfname != null && !sfname.isEmpty() && sfname.split("_").length > 4) {
                    ft = new FileTransferBean();
                    ft.setFilename(sfname);
                    ft.setOffset(size);

                    fileList.add(ft);
                }
            }
            // Breaks on the final index, where the loop condition would also have ended the loop.
            if(i == (rCount - 1)) isLast = 1;//eof
            if(isLast == 1) break;
        }
        return fileList;
    }

    /**
     * Same text layout and checks as the record list. An empty page is reported as ack 8457 with
     * result 0, and the entries are built by getRecFileList.
     */
    private void getAck_SdPicFileList(String did, int sit, byte[] buf) {
        String sFileList = new String(buf);

        String outer = "record_num0=";
        String nStr = IlnkUtils.GetStrFromString(sFileList, outer);
        if(nStr == null) {
            return;
        }
        int rCount = Integer.parseInt(nStr);

        nStr = "PageIndex=";
        String rPageIndex = IlnkUtils.GetStrFromString(sFileList, nStr);
        if(rPageIndex == null) {
            return;
        }
        int pageIndex = Integer.parseInt(rPageIndex);

        nStr = "PageSize=";
        String pageSize = IlnkUtils.GetStrFromString(sFileList, nStr);
        if(pageSize == null) {
            return;
        }
        int nPageSize = Integer.parseInt(pageSize);

        nStr = "RecordCount=";
        String recordCount = IlnkUtils.GetStrFromString(sFileList, nStr);
        if(recordCount == null) {
            return;
        }
        int nRecordCount = Integer.parseInt(recordCount);

        nStr = "PageCount=";
        String pageCount = IlnkUtils.GetStrFromString(sFileList, nStr);
        if(pageCount == null) {
            return;
        }
        int nPageCount = Integer.parseInt(pageCount);

        if (mDebug) LogUtils.log("rCount="+rCount+",rPageIndex="+pageIndex+",nPageSize="+nPageSize+",nRecordCount="+nRecordCount+",nPageCount="+nPageCount);

        if(rCount == 0) {
            for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                if(cb == null) continue;
                cb.CB_CmdAck(did,sit,8457,0);
            }
            return;
        }
        List<FileTransferBean> fileList = getRecFileList(sFileList,rCount);

        if(fileList.size() > 0) {
            for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                if(cb == null) continue;
                cb.CB_SdPicFileListEx(did, sit, fileList, nPageCount,pageIndex,rCount,nRecordCount);
            }
        }
    }

    /**
     * Raw data is accepted and only logged. No listener is notified.
     */
    @Override
    public void iLnk_DataRecv(String did, int sit, byte[] buf, int len) {
        if (mDebug) LogUtils.log("get data(len=" + len + ")");
    }

    /**
     * Decodes a transfer record, maps the event type to a direction and end flag, and updates the
     * shared transfer manager. Listeners then get both the manager's result and the decoded bean.
     * Event 1 gives (2,0), 2 gives (2,1), 3 gives (1,0), 4 gives (1,1), and any other type gives
     * (2,0).
     */
    public static void SvcGetFileTrans(String did, int svcsit, int etype, byte[] buf, int len) {
        FileTransferBean fileTrans = new FileTransferBean(0, "");
        IpcByte2ObjectParser.ParseFiletrans(buf, len, fileTrans);
        //update FileTrans
        int transType = 1;
        int isEnd = 0;

        switch (etype) {
            case 1:
                transType = 2;
                break;
            case 2:
                transType = 2;
                isEnd = 1;
                break;
            case 3:
                break;
            case 4:
                isEnd = 1;
                break;
            default:
                transType = 2;
                break;
        }
        int transRet = gFileTransMgr.updateFileTrans(did, transType, isEnd, fileTrans);
        // When called from iLnk_Event, the lock is already held by this thread. Java monitors are
        // reentrant, so this does not block.
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                Iterator<SimpleIpcLibCallBack> it = mP2PAppCallBack.iterator();
                while (it.hasNext()) {
                    SimpleIpcLibCallBack cb = it.next();
                    cb.CB_FileTrans(did, transRet);
                    cb.CB_FileUpDownMsg(did,svcsit,etype,fileTrans);
                }
            }
        }
    }

    /**
     * Decodes the events it knows by type, then hands the raw event to every listener. The
     * branches that return early (a failed parse for types 7, 8 and 13) skip that final raw
     * delivery.
     */
    @Override
    public void iLnk_Event(String did, int sit, int etype, byte[] buf, int len) {
        if (mDebug)
            LogUtils.log("event callback---->type=" + etype + ",buf.lenght=" + buf.length + ",len=" + len);
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                int status;
                FileTransferBean fileTrans;
                switch (etype) {
                    case 0:
                        // Reads the first four bytes as a little-endian int; for example, bytes 0A
                        // 00 00 00 give 10. A buffer shorter than four bytes makes getInt throw
                        // BufferUnderflowException.
                        status = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        if (mDebug) LogUtils.log("Event--get EVENT_SESSION:" + did + "],sit=" + sit + ",status=" + status);
                        gUpdatePeerStatusInList(did, sit, status);
                        // Any status other than 10 or 2 clears the transfers tied to this did and
                        // session.
                        if (status != 10 && status != 2) {
                            gFileTransMgr.resetFileTrans(false,did,sit);
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // Transfer progress events are handed to SvcGetFileTrans, which notifies
                        // listeners itself.
                        SvcGetFileTrans(did,sit,etype,buf,len);
                        break;
                    case 10:
                        if (mDebug) LogUtils.log("Event--get friendConn disconn ,didi=" + did + ",sit=" + sit);
                        break;
                    case 7:
                        if (mDebug) LogUtils.log("Event--get friendConn conn ,did=" + did + ",sit=" + sit);
                        FriendConnBean friendConn = new FriendConnBean();
                        if (mDebug) LogUtils.log("FriendConnBean=" + friendConn.toString());
                        int retVal = IpcByte2ObjectParser.ParseFriendConn(buf, len, friendConn);
                        if (mDebug)
                            LogUtils.log(retVal + ",isIpLegal=" + IlnkUtils.isIpLegal(friendConn.getIpAddr())
                                    + ",private=" + IlnkUtils.isIpPrivate(friendConn.getIpAddr()) + "-->FriendConnBean=" + friendConn.toString());
                        if (retVal < 0)
                            return;

                        // Records the connecting node in the device or friend list before any
                        // listener hears of it.
                        nodeConnProc(did,sit,friendConn);
                        break;
                    case 8:
                        VidCodeBean vidCodeBean = new VidCodeBean();
                        int vRet = IpcByte2ObjectParser.ParseVidCode(buf, len, vidCodeBean);
                        if (vRet < 0) {
                            if (mDebug) LogUtils.log("ret=" + vRet + ",get VidCode:" + did + ",sit=" + sit);
                            return;
                        }

                        for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                            cb.CB_EvntVidCode(did, sit, etype, vidCodeBean);
                        }
                        break;
                    case 9:
                        // The little-endian value is passed on as is, with no check of its range.
                        int val = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                            cb.CB_EvntAvDataDec(did, sit, val);
                        }
                        break;
                    case 14:
                        AvDataRcvEvent dataRcvEvent = new AvDataRcvEvent();
                        IpcByte2ObjectParser.ParseAvDataRcvEvent(buf, len, dataRcvEvent);
                        if (mDebug) LogUtils.log("get ETYPE_VID_RECV--->" + dataRcvEvent.toString());
                        for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                            cb.CB_EvntAvDataRcv(did, sit, dataRcvEvent);
                        }
                        break;
                    case 16:
                        AvDataRcvInfEvent dataRcvInfEvent = new AvDataRcvInfEvent();
                        IpcByte2ObjectParser.ParseAvDataRcvInfEvent(buf, len, dataRcvInfEvent);
                        if (mDebug) LogUtils.log("get ETYPE_VID_RECV--->" + dataRcvInfEvent.toString());
                        for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                            cb.CB_EvntAvDataRcvInf(did, sit, dataRcvInfEvent);
                        }
                        break;
                    case 15:
                        // The error number is only logged. Listeners see it only in the raw event
                        // delivered after the switch.
                        int erNum = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        if (mDebug) LogUtils.log("get ETYPE_SYS_ERROR--->" + erNum);
                        break;
                    case 13:
                        if (mDebug) LogUtils.log("Event--get DEV_BROADCAST,time="+System.currentTimeMillis()+" ,didi=" + did + ",sit=" + sit);
                        DevNotification devNotification = new DevNotification();
                        int retBroadcast = IpcByte2ObjectParser.ParseDevBroadcast(buf, len, devNotification);
                        if (retBroadcast < 0) {
                            if (mDebug) LogUtils.log("Event--get DEV_BROADCAST,time="+System.currentTimeMillis()+" ,didi=" + did + ",sit=" + sit);
                            return;
                        }
                        // The notification content is cast to P2pNodeBase. The parse result
                        // travels on as the broadcast type.
                        P2pNodeBase node = (P2pNodeBase) devNotification.getContent();
                        if(node != null && did != null) {
                            nodeBroadcastProc(did,retBroadcast,node);
                        }
                        break;
                    case 11:
                        fileTrans = new FileTransferBean();
                        int retFt = IpcByte2ObjectParser.ParseLocalPlyEvent(buf, len, fileTrans);
                        if (mDebug)
                            LogUtils.log("CB_EvntLocalPlayBack localPlyInf--->" + retFt + ",ft=" + fileTrans.toString());
                        // A negative parse result suppresses the typed callback, but the raw event
                        // is still delivered after the switch.
                        if (retFt >= 0) {
                            for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                                cb.CB_EvntLocalPlayBack(did, sit, retFt, fileTrans);
                            }
                        }
                        break;
                    case 5:
                        fileTrans = new FileTransferBean();
                        int retrft = IpcByte2ObjectParser.ParseFiletrans(buf, len, fileTrans);
                        if (mDebug) LogUtils.log("Event--get localPeer rec[" + fileTrans.getFilename() + "," + fileTrans.getOffset());
                        for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                            cb.CB_LocalPeerRec(did, sit, retrft, fileTrans);
                        }
                        break;
                    case 6:
                        if (mDebug) LogUtils.log("get locallocal recording event");
                        fileTrans = new FileTransferBean();
                        int retft = IpcByte2ObjectParser.ParseFiletrans(buf, len, fileTrans);
                        for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                            if (cb == null)
                                continue;
                            cb.CB_LocalLocalRec(did, sit, retft, fileTrans);
                        }
                        break;
                    case 17:
                        fileTrans = new FileTransferBean();
                        int retLapsed = IpcByte2ObjectParser.ParseLocalPlyEvent(buf, len, fileTrans);
                        if (mDebug)
                            LogUtils.log("CB_EvntLocalPlayBack localPlyInf--->" + retLapsed + ",ft=" + fileTrans.toString());
                        if (retLapsed >= 0) {
                            for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                                cb.CB_EvntLapsedBuild(did, sit, retLapsed, fileTrans);
                            }
                        }
                        break;
                }

                //一切回调数据
                for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                    cb.iLnk_Event(did, sit, etype, buf, len);
                }
            }
        }

    }

    /**
     * Updates the list entry for a node that just connected. A known device is refreshed and
     * written to the node list without notifying listeners. Otherwise a friend is found or created
     * and written, and listeners get CB_FriendConnect only if that write succeeds. Transfers for
     * the session are reset on both paths unless the friend write fails.
     */
    private void nodeConnProc(String did, int sit, FriendConnBean connBean) {
        IlnkDevice chkDev = gFriendsMgr.gDeviceGet(0,connBean.getP2pID(),sit);
        if(chkDev != null) {
            // Mode, session, address and status 10 are copied from the connect event, and the
            // reconnect counter restarts at zero.
            chkDev.setMode(connBean.getP2pMode());
            chkDev.setSit(sit);
            chkDev.setIpAddr(connBean.getIpAddr());
            chkDev.setStatus(10);
            chkDev.setReConnTimes(0);
            if(IlnkUtils.isSameId(did,myDID)) {
                chkDev.setbCorD(1);
            } else {
                chkDev.setbCorD(0);
            }
            if (mDebug) LogUtils.log("connProc in devicelist--->" + chkDev.toString());
            gFriendsMgr.gNodeListUpdateOne(chkDev,0);
        } else {
            IlnkFriend chkFrd = gFriendsMgr.gFriendGet(0,connBean.getP2pID(),sit);
            if(chkFrd != null) {
                if (mDebug)
                    LogUtils.log("existed-->connProc in friendList--->" + chkFrd.getDevId());
            } else {
                chkFrd = new IlnkFriend();
                String clkId = IlnkUtils.formatP2pID(connBean.getP2pID());
                chkFrd.setDevId(clkId);
                chkFrd.setDevName(clkId);
                chkFrd.setUser(myDID);
                chkFrd.setPwd(myDID);
                if (mDebug) LogUtils.log("unexisted-->connProc in friendList--->" + chkFrd.getDevId());
            }
            chkFrd.setSit(sit);
            chkFrd.setStatus(10);
            chkFrd.setReConnTimes(0);
            if(IlnkUtils.isSameId(did,myDID)) {
                chkFrd.setbCorD(1);
            } else {
                chkFrd.setbCorD(0);
            }
            // A failed write returns early, which also skips the transfer reset at the end.
            if(!gFriendsMgr.gFrdListUpdateOne(chkFrd)) return;

            for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
                cb.CB_FriendConnect(did, sit, connBean);
            }
        }
        gFileTransMgr.resetFileTrans(true, did, sit);
    }

    /**
     * If the broadcasting node is a known device in any session, a session to it is started
     * through the manager. Every broadcast is still passed to listeners, whether or not the device
     * is known.
     */
    private void nodeBroadcastProc(String did,int t,P2pNodeBase p2pNode) {
        IlnkDevice chkDev = gFriendsMgr.gDeviceGet(0,p2pNode.getsID(), -1);
        if (chkDev != null) {
            if (mDebug) LogUtils.log("get DevBroadcast\n");
            gFriendsMgr.thSessionStartEx(0,chkDev);
        }
        for (SimpleIpcLibCallBack cb : mP2PAppCallBack) {
            cb.CB_DevBroadcast(t,p2pNode);
        }
    }

    /**
     * Under IlnkLibHandle, it clears the ready flag, makes sure parameters exist, and forces 8
     * sessions and the default server string. It then initializes the library in root/libWkFolder.
     * On success it registers this service for callbacks and reports 0; any other negative code is
     * returned unchanged.
     */
    public int InitIlnkLib() {
        int initRet = 0;
        synchronized (IlnkLibHandle) {
            if (mDebug) LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，startP2P.............start.");
            IlnkP2pIsOk = false;
            if (p2pParam == null) {
                if (mDebug)
                    LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，p2pParam is null,get again from database ");
                // Parameters are taken from the intent first, then from the database, and finally
                // from IlnkUtils.P2pParamDefaultCreate.
                p2pParam = TbIlnkDev.shareInstance(context).getP2pParam();
                if (p2pParam == null) {
                    p2pParam = IlnkUtils.P2pParamDefaultCreate();
                    if (mDebug) LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，p2pParam is null,get failed from database ");
                } else {
                    if (mDebug)
                        LogUtils.log(p2pParam.toString());
                }
            }
            // These two settings override whatever came from the intent or the database.
            p2pParam.setSessionNmb(8);
            p2pParam.setSvrStr(IlnkConstant.DEFAULT_P2P_SVRSTR);
            if (usingEx) {
                if (mDebug)
                    LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，0---Avapi.InitEx=" + p2pParam.toString() + ",libWkFolder=" + libWkFolder);
                initRet = IlnkApiMgr.P2pInit(p2pParam, IlnkUtils.getIlnkRoot(context) + "/" + libWkFolder);
                if (mDebug) LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，1---Avapi.InitEx=" + initRet);
            } else {
                initRet = IlnkApiMgr.P2pInit(p2pParam, IlnkUtils.getIlnkRoot(context) + "/" + libWkFolder);
                if (mDebug) LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，Avapi.Init=" + initRet);
            }
            // -1002: library already initialized
            if (initRet == 0 || initRet == -1002) {
                IlnkApiMgr.CallbackReg(this);
                IlnkP2pIsOk = true;
                initRet = 0;
            } else {
                IlnkP2pIsOk = false;
            }
            if (mDebug) LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，startP2P.............end");
        }
        return initRet;
    }

    /**
     * Initializes the business library at sPath. Only a zero result registers this service as its
     * callback and sets the ready flag. Unlike the other init and deinit methods, it does not take
     * IlnkLibHandle.
     */
    public int InitBizLib(String sPath,AppInfBean appInf) {
        if(mDebug) LogUtils.log("BIZ-->"+appInf.toString());
        int iRet = BizApi.BizInit(sPath,appInf);
        if(mDebug) LogUtils.log("BIZ-->"+appInf.toString());

        if (iRet == 0) {
            BizApi.BizCbSet(this);
            IlnkBizIsOk = true;
            if(mDebug) LogUtils.log("BIZ-->"+appInf.toString());
        }

        return iRet;
    }


    /**
     * Returns at once unless the business library was marked ready. It clears the flag after
     * IlnkApiMgr.BizDeinit returns.
     */
    public void DeInitBizLib() {
        synchronized (IlnkLibHandle) {
            if (!IlnkBizIsOk) {
                return;
            }
            if (mDebug) LogUtils.log("IlnkBizIsOk=" + IlnkBizIsOk + ",Avapi.BizDeinit..start.");
            IlnkApiMgr.BizDeinit();
            IlnkBizIsOk = false;

            if (mDebug) LogUtils.log("IlnkBizIsOk=" + IlnkBizIsOk + ",Avapi.BizDeinit...end");

        }
    }

    /**
     * Returns at once unless the P2P library was marked ready, so calling it twice is harmless.
     * The flag is cleared under the same lock InitIlnkLib uses.
     */
    public void DeInitIlnkLib() {
        synchronized (IlnkLibHandle) {
            if (!IlnkP2pIsOk) {
                return;
            }
            if (mDebug) LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + ",Avapi.DeInit.start.");
            IlnkApiMgr.P2pDeInit();
            IlnkP2pIsOk = false;

            if (mDebug) LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + ",Avapi.DeInit...end");

        }
    }

    /**
     * Restarts when the library is not ready or force is set, but only if parameters exist. The
     * restart runs on a new init thread, which deinitializes first.
     */
    public void RestartIlnkLib(boolean force) {
        if (mDebug) LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk+"RestartIlnkLib..............");
        if (IlnkP2pIsOk == false || force) {
            if (p2pParam == null) {
                if (mDebug)
                    LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk+"p2pParam==null");
                return;
            }
            startP2pInitTh();
        }
    }

    public String DevVideoFolderGet(String devId) {
        // The dashes are removed from the device ID. For example, "ABC-123456" maps to
        // root/libWkFolder/ABC123456/video, and the three getters below differ only in the last
        // segment.
        return IlnkUtils.getIlnkRoot(context) + "/" + libWkFolder + "/" + devId.replace("-", "") + "/video";
    }

    public String DevLapsedFolderGet(String devId) {
        return IlnkUtils.getIlnkRoot(context) + "/" + libWkFolder + "/" + devId.replace("-", "") + "/splcap";
    }

    public String DevPhotoFolderGet(String devId) {
        return IlnkUtils.getIlnkRoot(context) + "/" + libWkFolder + "/" + devId.replace("-", "") + "/photo";
    }

    public String DevDownFolderGet(String devId) {
        return IlnkUtils.getIlnkRoot(context) + "/" + libWkFolder + "/" + devId.replace("-", "") + "/down";
    }

    /**
     * Null listeners are ignored, and the set keeps a listener already present only once.
     */
    public static void addP2PAppCallBack(SimpleIpcLibCallBack cb) {
        if (cb != null) {
            synchronized (IlnkCbHandle) {
                if (mP2PAppCallBack == null) {
                    mP2PAppCallBack = new LinkedHashSet<>();
                }
                mP2PAppCallBack.add(cb);
            }
        }
    }

    /**
     * Does nothing for null or when the set is empty. It takes the same lock as dispatch, so it
     * waits for a running dispatch to finish.
     */
    public static void removeP2PAppCallBack(SimpleIpcLibCallBack cb) {
        if (cb != null) {
            synchronized (IlnkCbHandle) {
                if (mP2PAppCallBack == null)
                    return;
                if (mP2PAppCallBack.isEmpty())
                    return;
                mP2PAppCallBack.remove(cb);
            }
        }
    }

    public int addP2pParam(P2pParamBean param) {
        int ret = 0;
        // Parameters are stored through TbIlnkDev.shareInstance on the service context.
        // getP2pParam and cleanP2pParam read and delete the same record.
        ret = TbIlnkDev.shareInstance(context).addP2pParam(param);
        return ret;
    }

    public P2pParamBean getP2pParam() {
        P2pParamBean param = null;
        param = TbIlnkDev.shareInstance(context).getP2pParam();
        return param;
    }

    public void cleanP2pParam() {
        TbIlnkDev.shareInstance(context).delP2pParam();
    }

    /**
     * Tries the friend list first. When did is this node's own ID, the friend is looked up by
     * session only, with a null ID and flag 1; otherwise it is looked up by did. It returns 0 when
     * a friend was updated. Otherwise it updates the device list and returns -1, whether or not a
     * device matched.
     */
    public int gUpdatePeerStatusInList(String did, int sit, int status) {
        IlnkFriend chkFrd;
        if(IlnkUtils.isSameId(did,myDID)) {
            chkFrd = gFriendsMgr.gFrdStatusSet(status, 1, null, sit);
        } else {
            chkFrd = gFriendsMgr.gFrdStatusSet(status, 0, did, sit);
        }
        if(chkFrd != null) {
            if (mDebug) LogUtils.log("already update in friendlist--");
            return 0;
        }
        if(mDebug) LogUtils.log("update in devicelist--did="+did+",sit="+sit);
        gFriendsMgr.gDevStatusSet(status, 0, did, sit);
        return -1;
    }

    /**
     * Only did is used: it resets the friend with that ID, or the device when no friend matched.
     * It returns -1 only when the manager does not exist.
     */
    public int gUpdatePeerSitInList(String did, int sit, int chnnIdx, int srvChnn, int iType) {
        if(gFriendsMgr != null) {
            if(!gFriendsMgr.gFriendReset(did)) {
                gFriendsMgr.gDeviceReset(did);
            }
            return 0;
        }
        return -1;
    }

    /**
     * Sends an app-wide broadcast carrying a type and a value, with no receiver permission. The
     * init thread uses type 1, with 0 for ready or the negative init code for failure.
     */
    public void IlnkServiceNotify(int iType,int iData) {
        Intent intent = new Intent();
        intent.setAction(IlnkConstant.ILNK_ACTION_SVCNOTIFY);
        intent.putExtra(IlnkConstant.ILNK_SVCNOTIFY_TYPE, iType);
        intent.putExtra(IlnkConstant.ILNK_SVCNOTIFY_DATA, iData);
        sendBroadcast(intent, null);
    }

    protected Thread getP2pInitTh() {
        if (mDebug) LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk
                + "，p2pInitTh" + (p2pInitTh == null ? "=null" : "=existed"));
        // An existing thread is returned as is, even if it has already finished. startP2pInitTh
        // clears the field first, so it always gets a new thread.
        if (p2pInitTh != null)
            return p2pInitTh;

        return new Thread() {
            @Override
            public void run() {
                p2pInitTimeStart = 0L;
                // Deinitializing first means a restart always begins from an uninitialized
                // library.
                DeInitIlnkLib();
                if(mDebug) LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，DeInitIlnkLib.............ok.");
                while (p2pInitThFlag == true) {
                    int ret = InitIlnkLib();
                    if (mDebug)
                        LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，InitIlnkLib()=" + ret);
                    // InitIlnkLib already turns -1002 into 0, so any negative value reaching this
                    // check is a failure.
                    if (ret < 0 && ret != -1002) {
                        if (mDebug)
                            LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，send lib not ready-----ret=" + ret);

                        IlnkServiceNotify(1, ret);
                        // Clearing the flag before continue makes the loop condition fail after
                        // the 15-second sleep, so a failure ends the thread after one attempt.
                        // stopSelf is requested before that sleep, and an interrupt cuts the sleep
                        // short.
                        p2pInitThFlag = false;
                        stopSelf();
                        try {
                            sleep(1000*15);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    if (mDebug)
                        LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，send lib ready-----ret="+ret);

                    // On success the flag is cleared and readiness is broadcast with data 0.
                    p2pInitThFlag = false;
                    IlnkServiceNotify(1, 0);
                    break;
                }
            }
        };
    }

    /**
     * Stops and joins any running init thread before building a new one, so at most one runs.
     * onStartCommand calls this on the main thread, so the join blocks that thread until the old
     * init thread has finished its current step.
     */
    public void startP2pInitTh() {
        if (mDebug)
            LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，p2pInitTh"
                    + (p2pInitTh == null ? "=null" : "=existed")+",p2pInitThFlag="+p2pInitThFlag
        );
        stopP2pInitTh();
        // After stopP2pInitTh the field is null and the flag is false unless the thread ended on
        // its own with the flag still set. Only then is a new thread created and started.
        if (p2pInitTh == null && !p2pInitThFlag) {
            if (mDebug)
                LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，p2pInitTh"
                        + (p2pInitTh == null ? "=null" : "=existed"));
            p2pInitThFlag = true;
            p2pInitTh = getP2pInitTh();
            if (p2pInitTh != null && !p2pInitTh.isAlive())
                p2pInitTh.start();
            if (mDebug)
                LogUtils.log("IlnkLibIsOk=" + IlnkP2pIsOk + "，p2pInitTh"
                        + (p2pInitTh == null ? "=null" : "=existed"));
        }
    }

    /**
     * Clears the loop flag, interrupts the thread to end its sleep, and waits for it to exit. The
     * field is dropped even when the thread had already finished.
     */
    public void stopP2pInitTh() {
        if (p2pInitTh == null)
            return;
        if (p2pInitTh.isAlive()) {
            try {
                p2pInitThFlag = false;
                p2pInitTh.interrupt();
                p2pInitTh.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        p2pInitTh = null;
    }

    /**
     * Null before the first start command and after onDestroy.
     */
    public static IlnkService getInstance() {
        return instance;
    }

    public static boolean isReady() {
        return instance != null;
    }

    public static boolean isIlnkBizOK() {
        return IlnkBizIsOk;
    }

    /**
     * Reports the P2P ready flag that InitIlnkLib sets and DeInitIlnkLib clears.
     */
    public static boolean isIlnkP2pIsOk() {
        return IlnkP2pIsOk;
    }

    /**
     * Sets the business ready flag directly, bypassing InitBizLib. DeInitBizLib relies on this
     * flag to decide whether to call deinit.
     */
    public void setIlnkBizStatus(boolean bizStatus) {
        IlnkBizIsOk = bizStatus;
    }

    public void setNodeNet(int nodeNet) {
        this.nodeNet = nodeNet;
    }

    public int getNodeNet() {
        return nodeNet;
    }

    /**
     * Accepted and ignored. No listener is notified of these frames.
     */
    @Override
    public void iLnk_LiveVideo0(String did, int sessionID, byte[] buf, int len, int type, int fps, int widthSize, int framesCount, int nodeNmb) {
    }
}
