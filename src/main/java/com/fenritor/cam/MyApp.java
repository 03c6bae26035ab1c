/*
 * Process-wide app object that runs the camera app's peer-to-peer stack. It loads connection
 * parameters from the local database and starts the native P2P library on a background thread that
 * retries until init succeeds. It then passes native callbacks (events, command replies, video
 * frames and data blocks) on to the SimpleIpcLibCallBack listeners held in mP2PAppCallBack.
 * Command replies are split by bit 0x100 of their type into acknowledgements, which are parsed
 * into beans for typed listener methods, and incoming commands. Peer connect, device broadcast and
 * login events also update the friend and device lists in gFriendsMgr. Foreground and background
 * switches, a network callback and an in-app broadcast decide when the node manager's background
 * threads start and stop.
 */
package com.fenritor.cam;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.multidex.MultiDex;

import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.interf.INetChangeListener;
import com.lanviren.IlnkApiMgr;
import com.lanviren.IlnkFileTransMgr;
import com.lanviren.IlnkP2pNodesMgr;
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
import com.lanviren.receiver.IlnkSvcReceiver;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkNetUtils;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.base.BaseApp;
import com.belrovo.framework.bean.EdwinEvent;

import de.greenrobot.event.EventBus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MyApp extends BaseApp implements INetChangeListener, IpcLibJniCallBack {
    /**
     * Background thread that runs the P2P init retry loop; built by getP2pInitTh, started by
     * startP2pInitTh and set back to null by stopP2pInitTh.
     */
    private Thread p2pInitTh;
    /**
     * Listeners that receive the passed-on callbacks. A LinkedHashSet keeps registration order and
     * ignores a second add of the same listener; every read and write in this class happens inside
     * synchronized (IlnkCbHandle), either directly or through a caller that holds that lock.
     */
    private static Set<SimpleIpcLibCallBack> mP2PAppCallBack = new LinkedHashSet<>();

    //是否开启扩展库分层
    private boolean usingEx = true;
    /**
     * Parameters used for library init; InitIlnkLib fills this from the database or from defaults
     * when it is null, and hands it to IlnkApiMgr.p2pParam.
     */
    public static P2pParamBean p2pParam;
    /**
     * Own P2P ID, formatted by startLib. Incoming dids are compared with it to set bCorD to 1 on a
     * match and 0 otherwise, and friends created here use it as both user and password.
     */
    private String myDID = null;
    /**
     * Instance returned by getInstance; it is assigned in onCreateProcess, so getInstance returns
     * null until that hook has run.
     */
    private static MyApp _context;
    /**
     * Loop flag of the init thread: startP2pInitTh sets it, the thread clears it after a
     * successful init, and stopP2pInitTh clears it to end the retries.
     */
    private boolean p2pInitThFlag = false;

    /**
     * Channel value 0xff (255) that getAck_SdExploredResult passes to CB_SdExploreEx and
     * CB_SdExplore in place of the reply's sit.
     */
    private static final int gwChannel = 0xff;
    /**
     * Turns the verbose LogUtils calls on; it is set to true here and this class never changes it.
     */
    private boolean mDebug = true;

    /**
     * Elapsed-realtime millis of the first move to background. Repeated background calls keep it,
     * and onGotoForeground resets it to 0.
     */
    private long timeBebackground = 0;
    /**
     * Last value from netUtils.getNetStatus, stored by getCrntWifi; 1001 is the status that code
     * reads as wifi.
     */
    private int netStatus = 1001;
    /**
     * Run flag of the wifi poll loop; startWifiChkTh sets it and stopWifiChkTh clears it.
     */
    private boolean bWifiChkOn = false;
    /**
     * True while no wifi poll loop is running: wifiChkTh.run sets it to false on entry and back to
     * true on exit.
     */
    private boolean bWifiExit = true;
    /**
     * Thread running wifiChkTh; while this is non-null, startWifiChkTh will not start a second
     * one.
     */
    private Thread mWifiChkTh;
    /**
     * Lock that serializes InitIlnkLib, DeInitIlnkLib and DeInitBizLib, so the init thread and
     * other callers cannot run those calls at the same time.
     */
    private final static Object IlnkLibHandle = new Object();
    /**
     * Lock that guards mP2PAppCallBack during registration and while native callbacks are being
     * passed on.
     */
    private final static Object IlnkCbHandle = new Object();
    /**
     * Node manager that holds the friend and device lists. It is null until startLib creates it,
     * so most users test it for null first.
     */
    public static IlnkP2pNodesMgr gFriendsMgr = null;
    /**
     * File-transfer manager created in startLib. onGotoBackground, the session-status event and
     * connection handling use it directly.
     */
    public static IlnkFileTransMgr gFileTransMgr = null;
    public static IlnkDevice curDev;

    /**
     * Set by InitBizLib on success and by setIlnkBizStatus; cleared by DeInitBizLib.
     */
    public static boolean IlnkBizIsOk = false;
    /**
     * Folder under the ilnk root that serves as the library work folder and as the parent of the
     * per-device folders.
     */
    public static String libWkFolder = IlnkConstant.DEFAULT_WORK_FOLDER;
    /**
     * Receiver instance kept so that unRegisteSvcReceiver unregisters the same object that
     * registeSvcReceiver registered.
     */
    private MyBroadCast myBd;
    /**
     * Guard that startIlnkService sets before doing any work, so any later call returns at once.
     */
    public static boolean bOnStartIlnkService = false;

    public static MyApp getInstance() {
        return _context;
    }

    /**
     * Deletes the stored P2P parameters from the database. The in-memory p2pParam is left as it
     * is, and InitIlnkLib keeps using it while it is non-null.
     */
    public void cleanP2pParam() {
        TbIlnkDev.shareInstance(this).delP2pParam();
    }

    /**
     * MultiDex.install must run from attachBaseContext, after the base context is attached and
     * before any code from secondary dex files is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    //1.---------------------for library functions-----------------------
    public void DeInitIlnkLib() {
        // Calls P2pDeInit only when the library is marked ready, then clears the flag, so a
        // repeated call does nothing. The lock stops this from overlapping InitIlnkLib running on
        // the init thread.
        synchronized (IlnkLibHandle) {
            if (IlnkConstant.isIlnkLibP2pOK) {
                if (mDebug) LogUtils.log("IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + ",Avapi.DeInit.start.");
                IlnkApiMgr.P2pDeInit();
                IlnkConstant.isIlnkLibP2pOK = false;
                if (mDebug) LogUtils.log("IlnkConstant.isIlnkLibP2pOK=" + IlnkConstant.isIlnkLibP2pOK + ",Avapi.DeInit...end");
            }
        }
    }

    /**
     * Initializes the native P2P library and returns 0 on success, which includes P2pInit
     * reporting -1002; otherwise it returns P2pInit's error code. Parameters come from p2pParam,
     * then the database, then IlnkUtils defaults. Every call forces a session count of 8 and the
     * default server string. On success it registers this object for native callbacks before it
     * sets isIlnkLibP2pOK.
     */
    public int InitIlnkLib() {
        synchronized (IlnkLibHandle) {
            if (mDebug) LogUtils.log("IlnkConstant.isIlnkLibP2pOK=" + IlnkConstant.isIlnkLibP2pOK + "，startP2P.............start.");
            int ret = 0;
            // The ready flag is cleared first, so other readers see false for the whole init; only
            // the success branch sets it back to true.
            IlnkConstant.isIlnkLibP2pOK = false;
            if (p2pParam == null) {
                if (mDebug)
                    LogUtils.log("IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，p2pParam is null,get again from database ");
                p2pParam = getP2pParam();
                if (p2pParam == null) {
                    p2pParam = IlnkUtils.P2pParamDefaultCreate();
                    if (mDebug)
                        LogUtils.log("IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，p2pParam is null,get failed from database ");
                } else {
                    if (mDebug) LogUtils.log(p2pParam.toString());
                }
            }
            //最大SESSION数量
            p2pParam.setSessionNmb(8);
            //服务器列表
            p2pParam.setSvrStr(IlnkConstant.DEFAULT_P2P_SVRSTR);
            // The library manager receives the patched parameters before P2pInit runs.
            IlnkApiMgr.p2pParam = p2pParam;
            // The work path is root + "/" + libWkFolder. For example, root "/data/app" gives
            // "/data/app/" + libWkFolder, and a null root gives "/" + libWkFolder.
            String ilnkRoot = IlnkUtils.getIlnkRoot(this);
            int initRet;
            // Both branches make the same P2pInit call; usingEx only changes the log lines.
            if (usingEx) {
                if (mDebug) {
                    LogUtils.log("IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，0---Avapi.InitEx=" + p2pParam.toString() + ",libWkFolder=" + libWkFolder);
                }
                initRet = IlnkApiMgr.P2pInit(p2pParam, (ilnkRoot == null ? "" : ilnkRoot) + "/" + libWkFolder);
                if (mDebug) {
                    LogUtils.log("IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，1---Avapi.InitEx=" + initRet);
                }
            } else {
                initRet = IlnkApiMgr.P2pInit(p2pParam, (ilnkRoot == null ? "" : ilnkRoot) + "/" + libWkFolder);
                if (mDebug) LogUtils.log("IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，Avapi.Init=" + initRet);
            }

            // -1002: library was already initialized
            if (initRet == 0 || initRet == -1002) {
                // Callbacks are registered before the ready flag is set, so by the time other
                // threads see isIlnkLibP2pOK true, native events already reach iLnk_Event and the
                // other overrides.
                IlnkApiMgr.CallbackReg(this);
                IlnkConstant.isIlnkLibP2pOK = true;
            } else {
                ret = initRet;
            }
            if (mDebug) {
                LogUtils.log("IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，startP2P.............end");
            }
            return ret;
        }

    }

    /**
     * Broadcasts an in-app intent carrying the ILNK_SVCNOTIFY_TYPE and ILNK_SVCNOTIFY_DATA extras,
     * which MyBroadCast receives because it is registered for the same action. The init thread
     * sends type 1 with 0 on success, or with the error code on failure.
     */
    public void IlnkServiceNotify(int notifyType, int value) {
        Intent intent = new Intent();
        intent.setAction(IlnkConstant.ILNK_ACTION_SVCNOTIFY);
        intent.putExtra(IlnkConstant.ILNK_SVCNOTIFY_TYPE, notifyType);
        intent.putExtra(IlnkConstant.ILNK_SVCNOTIFY_DATA, value);
        if (mDebug) {
            LogUtils.log("IlnkServiceStatus  IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，send type=" + notifyType + "，value=" + value);
        }
        // With no permission argument, any receiver registered for this action can get the intent;
        // on Android 13 and later MyBroadCast is registered as not exported.
        sendBroadcast(intent, null);
    }


    /**
     * Returns the existing init thread if there is one. Otherwise it builds a new, unstarted
     * thread that first deinitializes the library and then calls InitIlnkLib in a loop while
     * p2pInitThFlag is true. A result of zero or above, or -1002, ends the loop and broadcasts
     * ready (1, 0). Any other negative result broadcasts (1, code) and waits 15 s before the next
     * attempt.
     */
    protected Thread getP2pInitTh() {
        if (mDebug) {
            LogUtils.log("IlnkServiceStatus  IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，p2pInitTh=" + (p2pInitTh == null ? "null" : "existed"));
        }
        if (p2pInitTh == null) {
            return new Thread() {
                @Override
                public void run() {
                    // Deinit comes first, so each run starts the library afresh even if an earlier
                    // run left it ready.
                    DeInitIlnkLib();
                    if (mDebug) {
                        LogUtils.log("IlnkServiceStatus  IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，DeInitIlnkLib.............ok.");
                    }
                    while (p2pInitThFlag) {
                        int ret = InitIlnkLib();
                        if (mDebug) {
                            LogUtils.log("IlnkServiceStatus  IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，InitIlnkLib()=" + ret);
                        }
                        // Example: InitIlnkLib returns -5, so the thread broadcasts (1, -5),
                        // sleeps 15000 ms and retries. If it then returns 0, the flag is cleared,
                        // ready is broadcast and the thread exits.
                        if (ret < 0 && ret != -1002) {
                            if (mDebug) {
                                LogUtils.log("IlnkServiceStatus  IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，send lib not ready-----ret=" + ret);
                            }
                            IlnkServiceNotify(1, ret);
                            try {
                                // Inside this Thread subclass the name resolves to Thread.sleep,
                                // not MyApp.sleep. The interrupt from stopP2pInitTh therefore ends
                                // the wait with InterruptedException, and the loop then sees the
                                // cleared flag.
                                sleep(15000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (mDebug) {
                                LogUtils.log("IlnkServiceStatus  IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，send lib ready-----ret=" + ret);
                            }
                            // The flag and ready state are set before the broadcast, so receivers
                            // of (1, 0) already see isIlnkLibP2pOK as true.
                            p2pInitThFlag = false;
                            IlnkConstant.isIlnkLibP2pOK = true;
                            IlnkServiceNotify(1, 0);
                            break;
                        }
                    }
                }
            };
        }
        return p2pInitTh;
    }

    /**
     * Stops the init thread: clears the loop flag, interrupts any 15 s wait and joins with no time
     * limit. The caller therefore blocks until the current InitIlnkLib call returns. A thread that
     * has already finished is simply dropped.
     */
    public void stopP2pInitTh() {
        if (p2pInitTh == null) {
            return;
        }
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
     * Restarts initialization: any running init thread is stopped and joined first, then a fresh
     * thread is built and started.
     */
    public void startP2pInitTh() {
        if (mDebug) {
            LogUtils.log("startIlnkService" + " IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，p2pInitTh=" + (p2pInitTh == null ? "null" : "existed") + ",p2pInitThFlag=" + p2pInitThFlag);
        }

        stopP2pInitTh();

        if (p2pInitTh == null && !p2pInitThFlag) {
            if (mDebug) {
                LogUtils.log("startIlnkService" + " IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，p2pInitTh=" + (p2pInitTh == null ? "null" : "existed"));
            }
            // The flag must be set before the thread starts; otherwise its while loop would end
            // right after the deinit.
            p2pInitThFlag = true;
            p2pInitTh = getP2pInitTh();
            if (p2pInitTh != null && !(p2pInitTh.isAlive())) {
                p2pInitTh.start();
            }
            if (mDebug) {
                LogUtils.log("startIlnkService" + " IlnkLibIsOk=" + IlnkConstant.isIlnkLibP2pOK + "，p2pInitTh=" + (p2pInitTh != null ? "existed" : "null"));
            }
        }
    }

    /**
     * Prepares the P2P stack for the given parameters and returns false only when they are null.
     * It pairs server keys with server strings, creates the node and file-transfer managers, then
     * starts the init thread. The library itself becomes ready later, on that thread.
     */
    public boolean startLib(P2pParamBean p2pParam) {
        String workRoot = IlnkConstant.DEFAULT_WORK_FOLDER;
        if (p2pParam == null) {
            if (mDebug) {
                LogUtils.log("startLib p2pParam==null");
            }
            return false;
        }
        if (mDebug) {
            LogUtils.log("startLib: " + p2pParam.toString() + ",workRoot=" + workRoot);
        }
        // myDID is set before the node manager is built, because the manager and the later
        // connection handling take it as the own ID.
        myDID = IlnkUtils.formatP2pID(p2pParam.getP2pID());

        //1.init the svrs' list
        IlnkApiMgr.SvrAdd("QL", IlnkConstant.QL_SVRSTR);
        // Each SvrAdd call pairs a short key with a server string from IlnkConstant, and several
        // keys share one string; for example, QL and YN both use QL_SVRSTR.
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

        //2.create lists' manager
        try {
            // An IllegalStateException is only logged. gFriendsMgr keeps its earlier value (null
            // on the first start) and the rest of startup continues.
            gFriendsMgr = new IlnkP2pNodesMgr(this, myDID);
        } catch (IllegalStateException e) {
            LogUtils.log("startIlnkService IllegalStateException --->" + e.getMessage());
        }

        // Each call replaces any previous file-transfer manager with a new one.
        gFileTransMgr = new IlnkFileTransMgr();
        startP2pInitTh();
        return true;
    }

    /**
     * Records the startup time, builds the network helper and registers with EventBus once. It
     * then registers the network callback and the in-app receiver. The P2P library is not started
     * here but by startIlnkService, for example from onGotoForeground.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // android Context被装载到内存的时间
        SystemValue.startupTime = SystemClock.elapsedRealtime();
        netUtils = new IlnkNetUtils(this);
        // The isRegistered check avoids the exception that greenrobot EventBus raises when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        long nowTime = SystemClock.elapsedRealtime();
        LogUtils.log("stage 000--->" + (nowTime - SystemValue.startupTime) + ",nowTime=" + nowTime + "IlnkConstant.isIlnkLibP2pOK=" + IlnkConstant.isIlnkLibP2pOK);
        registNetStatus();
        registeSvcReceiver();
        nowTime = SystemClock.elapsedRealtime();
        LogUtils.log("stage 000--->" + (nowTime - SystemValue.startupTime) + ",nowTime=" + nowTime + ",IlnkConstant.isIlnkLibP2pOK=" + IlnkConstant.isIlnkLibP2pOK);
    }


    /**
     * Publishes this instance for getInstance.
     */
    @Override
    protected void onCreateProcess() {
        _context = this;
    }

    /**
     * Undoes the EventBus and receiver registrations made in onCreate.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        EventBus.getDefault().unregister(this);
        unRegisteSvcReceiver();
    }

    /**
     * Runs when the app goes to background. If the library is ready and no file transfer is
     * running, it stops the friend-list status check, closes sessions through thSessionsCloseEx(0)
     * and stops the search threads via stopIlnkService. The library stays initialized, so
     * onGotoForeground only needs to restart the threads.
     */
    @Override
    protected void onGotoBackground() {//app进入后台
        LogUtils.log("++++++++++++++++++++++++++++++++++++++++++++++++++++++ ");
        LogUtils.log("++++onGotoBackground+++++IlnkConstant.isIlnkLibP2pOK=" + IlnkConstant.isIlnkLibP2pOK);
        LogUtils.log("++++++++++++++++++++++++++++++++++++++++++++++++++++++ ");
        // Only the first call after a foreground switch records the time, because onGotoForeground
        // resets it to 0.
        if (timeBebackground == 0) timeBebackground = SystemClock.elapsedRealtime();
        // A running file transfer keeps sessions and threads alive while the app is in background.
        if (IlnkConstant.isIlnkLibP2pOK && !gFileTransMgr.isFileTransOn()) {
            if (gFriendsMgr != null) {
                gFriendsMgr.stopFrdlistStatusChkTh();
                gFriendsMgr.thSessionsCloseEx(0);
            }
            stopIlnkService(this);
        }
    }

    /**
     * Clears the background time. If the library is not ready it starts the whole service;
     * otherwise it only restarts the friend-list status check and node search that
     * onGotoBackground stopped. When the last known network is wifi it also logs the SSID.
     */
    @Override
    protected void onGotoForeground() {//从后台切到前台
        LogUtils.log("****************************************************** ");
        LogUtils.log("*************************onGotoForeground***************************** ");
        LogUtils.log("****************************************************** ");
        timeBebackground = 0;
        LogUtils.log("IlnklibIsOk=" + IlnkConstant.isIlnkLibP2pOK);
        if (!IlnkConstant.isIlnkLibP2pOK) {
            startIlnkService(this);
        } else if (gFriendsMgr != null) {
            gFriendsMgr.startFrdlistStatusChkTh();
            gFriendsMgr.startNodeSrchTh();
        }
        LogUtils.log("crntNet=" + IlnkConstant.crntNet + ",nowNet=" + nowNet);
        // 1: wifi
        if (IlnkConstant.crntNet == 1) {
            LogUtils.log("crntWiFi=" + getCrntWifi());
        }
    }

    /**
     * Sleep helper that logs an interruption and swallows it, so callers such as wifiChkTh and
     * onEventAsync just carry on.
     */
    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtils.log("error " + e.getMessage());
        }
    }

    /**
     * Null events are ignored; all others go to the default EventBus.
     */
    protected void postEdwinEvent(EdwinEvent<?> event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Wraps a bare code in an EdwinEvent with MyApp.class as its source; the wifi and network
     * handlers use it with codes 601 and 603.
     */
    protected void postEdwinEvent(int code) {
        postEdwinEvent(new EdwinEvent(code, MyApp.class));
    }


    /**
     * greenrobot EventBus calls methods named onEventAsync on a background thread, so the 50 ms
     * pauses here do not block the poster. For code 9988, while the library is ready, each known
     * device gets status 19 and is written back through gDevListUpdateOne, one every 50 ms. Other
     * codes are only logged.
     */
    public void onEventAsync(EdwinEvent event) {
        if (event == null) return;
        if (gFriendsMgr == null) return;
        List<IlnkDevice> gDevListSearch = gFriendsMgr.gDevicesGet();
        LogUtils.log("event.getEventCode()=" + event.getEventCode());
        if (event.getEventCode() == 9988 && IlnkConstant.isIlnkLibP2pOK) {
            if (gDevListSearch != null && !gDevListSearch.isEmpty()) {
                for (IlnkDevice d : gDevListSearch) {
                    sleep(50);
                    d.setStatus(19);
                    if (gFriendsMgr != null) {
                        gFriendsMgr.gDevListUpdateOne(d);
                    }
                }
            }
        }
    }

    /**
     * Stores the wall-clock time in millis under the preference key StartTime.
     */
    public void saveStartTime() {
        SharedPreferencesUtil.saveLongData(this, "StartTime", System.currentTimeMillis());
    }

    /**
     * Returns the stored StartTime, or 0 when it is missing or reading it throws.
     */
    public long getStartTime() {
        long time = 0;
        try {
            time = SharedPreferencesUtil.getLongData(this, "StartTime", 0L);
        } catch (Exception ignored) {
        }
        return time;
    }

    /**
     * On Android 8.0 (O) and later a service started from the background needs
     * startForegroundService, and the service must then call startForeground within a few seconds;
     * older releases use startService.
     */
    private ComponentName doSvcStart(Context context, Intent i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context().startForegroundService(i);
        } else {
            return context().startService(i);
        }
    }

    /**
     * Loads the stored P2P parameters, or creates, stores and uses defaults when none exist. When
     * the parameters came from the database, their host mode is copied into
     * SystemValue.appIlnkMode. It then calls startLib. Because bOnStartIlnkService is set before
     * any work, only the first call does anything.
     */
    public void startIlnkService(Context context) {
        LogUtils.log("IlnkServiceStatus ->start" + " bOnStartIlnkService=" + bOnStartIlnkService + ",basePermissionOk=" + SystemValue.basePermissionOk);
        if (bOnStartIlnkService) return;
        bOnStartIlnkService = true;
        P2pParamBean p2pParam = null;
        try {
            // A database IllegalStateException is treated the same as an empty table.
            p2pParam = TbIlnkDev.shareInstance(context).getP2pParam();
        } catch (IllegalStateException e) {
            LogUtils.log("IlnkServiceStatus IllegalStateException --->" + e.getMessage());
            p2pParam = null;
        }
        if (p2pParam != null) {
            SystemValue.appIlnkMode = p2pParam.getHostMode();
            LogUtils.log("IlnkServiceStatus p2pParam is: " + p2pParam.toString());
        } else {
            p2pParam = IlnkUtils.P2pParamDefaultCreate();
            LogUtils.log("IlnkServiceStatus p2pParam is null,create new: " + p2pParam.toString());
            try {
                TbIlnkDev.shareInstance(context).addP2pParam(p2pParam);
            } catch (IllegalStateException e) {
                LogUtils.log("IlnkServiceStatus IllegalStateException --->" + e.getMessage());
            }
        }
        // startLib runs with the defaults even if storing them failed.
        startLib(p2pParam);
    }

    /**
     * Stops only the node search and friend-list status threads; sessions, library state and
     * bOnStartIlnkService are left as they are.
     */
    public static void stopIlnkService(Context context) {
        LogUtils.log("IlnkServiceStatus ->stop" + " bOnStartIlnkService=" + bOnStartIlnkService + ",basePermissionOk=" + SystemValue.basePermissionOk);
        if (gFriendsMgr != null) {
            gFriendsMgr.stopNodeSrchTh();
            gFriendsMgr.stopFrdlistStatusChkTh();
        }
    }

    /**
     * Only logs the connectivity flag; network changes are handled by networkCallback.
     */
    @Override
    public void onNetChanged(boolean isConnected) {
        LogUtils.log("isConnected" + isConnected);
    }

    // 0: none, 1: wifi, 2: cellular
    private int nowNet = 0;
    /**
     * Network helper created in onCreate; getCrntWifi reads the network status and SSID through
     * it.
     */
    IlnkNetUtils netUtils;

    /**
     * Node network mode, read and written through getNodeNet and setNodeNet. wifiChkTh sets 1 when
     * the SSID is a valid P2P ID and 3 otherwise, and onAvailable sets 3.
     */
    private int nodeNet = 3;

    /**
     * Returns the current wifi SSID, or null when netUtils does not report status 1001. On wifi it
     * also stores the SSID in IlnkConstant.crntSSID; otherwise that field keeps its earlier value.
     */
    public String getCrntWifi() {
        String ssid = null;
        // 1001: connected via wifi
        if (1001 == (netStatus = netUtils.getNetStatus())) {
            ssid = netUtils.getWifiSSID();
            IlnkConstant.crntSSID = ssid;
        }
        if (mDebug)
            LogUtils.log("crntWifi" + "[netStats=" + netStatus + ",ssid=" + ssid + "]");
        return ssid;
    }

    /**
     * Resets the peer with this did in the friend list, and falls back to the device list when
     * gFriendReset returns false. Returns 0 when the node manager exists and -1 when it is null.
     */
    public int gUpdatePeerSitInList(String did, int sit, int status, int mode, int flag) {
        if (gFriendsMgr != null) {
            if (!gFriendsMgr.gFriendReset(did)) {
                gFriendsMgr.gDeviceReset(did);
            }
            return 0;
        }
        return -1;
    }

    /**
     * Writes a session status to the friend list. For the own ID it passes flag 1 and a null did;
     * for any other did it passes flag 0 and that did. A non-null result means the friend list
     * took the update, and 0 is returned. Otherwise the status goes to the device list and -1 is
     * returned, as it also is when there is no node manager.
     */
    public int gUpdatePeerStatusInList(String did, int sit, int status) {
        if (gFriendsMgr != null) {
            if ((IlnkUtils.isSameId(did, myDID) ? gFriendsMgr.gFrdStatusSet(status, 1, null, sit)
                    : gFriendsMgr.gFrdStatusSet(status, 0, did, sit)) != null) {
                LogUtils.log("already update in friendlist--");
                return 0;
            }
            LogUtils.log("update in devicelist--did=" + did + ",sit=" + sit);
            gFriendsMgr.gDevStatusSet(status, 0, did, sit);
        }
        return -1;
    }

    /**
     * Handles file-transfer events 1–4. It parses the payload into a FileTransferBean, updates
     * gFileTransMgr, then passes the manager's result and the bean to each listener. Event types
     * map to (type, flag) as 1→(2, 0), 2→(2, 1), 3→(1, 0) and 4→(1, 1); any other value gets (2,
     * 0).
     */
    public static void SvcGetFileTrans(String did, int sit, int evtType, byte[] evtContent, int evtLen) {
        int ftFlag = 0;
        FileTransferBean ft = new FileTransferBean(0, "");
        IpcByte2ObjectParser.ParseFiletrans(evtContent, evtLen, ft);
        int ftType;
        switch (evtType) {
            case 1:
                ftType = 2;
                break;
            case 2:
                ftType = 2;
                ftFlag = 1;
                break;
            case 3:
                ftType = 1;
                break;
            case 4:
                ftType = 1;
                ftFlag = 1;
                break;
            default:
                ftType = 2;
                break;
        }
        int ftRet = gFileTransMgr.updateFileTrans(did, ftType, ftFlag, ft);
        // IlnkCbHandle is reentrant, so this works both when called from iLnk_Event, which already
        // holds the lock, and when called directly.
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    lib.CB_FileTrans(did, ftRet);
                    lib.CB_FileUpDownMsg(did, sit, evtType, ft);
                }
            }
        }
    }

    /**
     * Native event entry point. Under IlnkCbHandle it first handles the event by type: session
     * status, file transfer, recordings, peer connect, video code, decoder value, playback, device
     * broadcast and receive info. It then forwards the raw event to each listener's iLnk_Event.
     * Types 7, 8 and 13 return before that forward when parsing fails, so listeners get no raw
     * event for them.
     */
    @Override
    public void iLnk_Event(String did, int sit, int evtType, byte[] evtContent, int evtLen) {
        // evtContent is dereferenced here for the log, so the native side must pass a non-null
        // buffer.
        if (mDebug)
            LogUtils.log("event callback---->type=" + evtType + ",buf.lenght=" + evtContent.length + ",len=" + evtLen);
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                switch (evtType) {
                    case 0: {
                        // The first four payload bytes hold a little-endian int; for example,
                        // bytes 0A 00 00 00 give status 10.
                        int status = ByteBuffer.wrap(evtContent).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        if (mDebug)
                            LogUtils.log("Event--get EVENT_SESSION:" + did + "],sit=" + sit + ",status=" + status);
                        gUpdatePeerStatusInList(did, sit, status);
                        // Statuses 10 and 2 keep the file transfers for this did and sit; any
                        // other status resets them through resetFileTrans(false, …).
                        if (status != 10 && status != 2) {
                            gFileTransMgr.resetFileTrans(false, did, sit);
                        }
                        break;
                    }
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        SvcGetFileTrans(did, sit, evtType, evtContent, evtLen);
                        break;
                    case 5: {
                        FileTransferBean ft = new FileTransferBean();
                        int ret = IpcByte2ObjectParser.ParseFiletrans(evtContent, evtLen, ft);
                        if (mDebug)
                            LogUtils.log("Event--get localPeer rec[" + ft.getFilename() + "," + ft.getOffset());
                        for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                            lib.CB_LocalPeerRec(did, sit, ret, ft);
                        }
                        break;
                    }
                    case 6: {
                        if (mDebug) LogUtils.log("get locallocal recording event");
                        FileTransferBean ft = new FileTransferBean();
                        int ret = IpcByte2ObjectParser.ParseFiletrans(evtContent, evtLen, ft);
                        for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                            if (lib != null) {
                                lib.CB_LocalLocalRec(did, sit, ret, ft);
                            }
                        }
                        break;
                    }
                    case 7: {
                        if (mDebug) LogUtils.log("Event--get friendConn conn ,did=" + did + ",sit=" + sit);
                        FriendConnBean fc = new FriendConnBean();
                        if (mDebug) LogUtils.log("FriendConnBean=" + fc.toString());
                        int ret = IpcByte2ObjectParser.ParseFriendConn(evtContent, evtLen, fc);
                        if (mDebug)
                            LogUtils.log(ret + ",isIpLegal=" + IlnkUtils.isIpLegal(fc.getIpAddr()) + ",private="
                                    + IlnkUtils.isIpPrivate(fc.getIpAddr()) + "-->FriendConnBean=" + fc.toString());
                        if (ret < 0) {
                            return;
                        }
                        // The parsed connection info updates the device or friend lists in
                        // nodeConnProc, which also notifies listeners on the friend path.
                        nodeConnProc(did, sit, fc);
                        break;
                    }
                    case 8: {
                        VidCodeBean vc = new VidCodeBean();
                        int ret = IpcByte2ObjectParser.ParseVidCode(evtContent, evtLen, vc);
                        if (ret < 0) {
                            if (mDebug) LogUtils.log("ret=" + ret + ",get VidCode:" + did + ",sit=" + sit);
                            return;
                        }
                        for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                            lib.CB_EvntVidCode(did, sit, evtType, vc);
                        }
                        break;
                    }
                    case 9: {
                        // Uses the same little-endian int layout as the session status; the value
                        // is passed unchanged to CB_EvntAvDataDec.
                        int value = ByteBuffer.wrap(evtContent).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                            lib.CB_EvntAvDataDec(did, sit, value);
                        }
                        break;
                    }
                    case 10:
                        if (mDebug) LogUtils.log("Event--get friendConn disconn ,didi=" + did + ",sit=" + sit);
                        break;
                    case 11: {
                        FileTransferBean ft = new FileTransferBean();
                        int ret = IpcByte2ObjectParser.ParseLocalPlyEvent(evtContent, evtLen, ft);
                        if (mDebug)
                            LogUtils.log("CB_EvntLocalPlayBack localPlyInf--->" + ret + ",ft=" + ft.toString());
                        if (ret >= 0) {
                            for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                                lib.CB_EvntLocalPlayBack(did, sit, ret, ft);
                            }
                        }
                        break;
                    }
                    case 13: {
                        if (mDebug)
                            LogUtils.log("Event--get DEV_BROADCAST,time=" + System.currentTimeMillis() + " ,didi=" + did + ",sit=" + sit);
                        DevNotification dn = new DevNotification();
                        int ret = IpcByte2ObjectParser.ParseDevBroadcast(evtContent, evtLen, dn);
                        if (ret < 0) {
                            if (mDebug)
                                LogUtils.log("Event--get DEV_BROADCAST,time=" + System.currentTimeMillis() + " ,didi=" + did + ",sit=" + sit);
                            return;
                        }
                        // The content is cast to P2pNodeBase, and the parse result ret is passed
                        // on as nodeBroadcastProc's channel argument.
                        P2pNodeBase node = (P2pNodeBase) dn.getContent();
                        if (node != null && did != null) {
                            nodeBroadcastProc(did, ret, node);
                        }
                        break;
                    }
                    case 14: {
                        AvDataRcvEvent ev = new AvDataRcvEvent();
                        IpcByte2ObjectParser.ParseAvDataRcvEvent(evtContent, evtLen, ev);
                        if (mDebug) LogUtils.log("get ETYPE_VID_RECV--->" + ev.toString());
                        for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                            lib.CB_EvntAvDataRcv(did, sit, ev);
                        }
                        break;
                    }
                    case 15: {
                        int err = ByteBuffer.wrap(evtContent).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        if (mDebug) LogUtils.log("get ETYPE_SYS_ERROR--->" + err);
                        break;
                    }
                    case 16: {
                        AvDataRcvInfEvent ev = new AvDataRcvInfEvent();
                        IpcByte2ObjectParser.ParseAvDataRcvInfEvent(evtContent, evtLen, ev);
                        if (mDebug) LogUtils.log("get ETYPE_VID_RECV--->" + ev.toString());
                        for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                            lib.CB_EvntAvDataRcvInf(did, sit, ev);
                        }
                        break;
                    }
                    case 17: {
                        FileTransferBean ft = new FileTransferBean();
                        int ret = IpcByte2ObjectParser.ParseLocalPlyEvent(evtContent, evtLen, ft);
                        if (mDebug)
                            LogUtils.log("CB_EvntLocalPlayBack localPlyInf--->" + ret + ",ft=" + ft.toString());
                        if (ret >= 0) {
                            for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                                lib.CB_EvntLapsedBuild(did, sit, ret, ft);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                // The raw forward runs after the typed handling, including for types that have no
                // case above.
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    lib.iLnk_Event(did, sit, evtType, evtContent, evtLen);
                }
            }
        }
    }

    public int getNodeNet() {
        return nodeNet;
    }

    public void setNodeNet(int nodeNet_) {
        this.nodeNet = nodeNet_;
    }

    /**
     * Polls the wifi SSID once a second while bWifiChkOn is set. A usable SSID (non-empty and not
     * Android's "<unknown ssid>" placeholder) that is a legal P2P ID sets node network 1, and a
     * device built from it is added when the device list lacks it; other usable SSIDs set node
     * network 3. A change against IlnkConstant.presSSID, compared ignoring case, is stored and
     * announced with event 601.
     */
    private class wifiChkTh implements Runnable {

        @Override
        public void run() {
            bWifiExit = false;
            while (bWifiChkOn) {
                // This is MyApp.sleep, because this Runnable is not a Thread; an interrupt is
                // logged and the loop continues.
                sleep(1000);
                IlnkConstant.crntSSID = getCrntWifi();
                if (gFriendsMgr != null) {
                    if (IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty() && !IlnkConstant.crntSSID.equalsIgnoreCase("<unknown ssid>")) {
                        if (IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                            getInstance().setNodeNet(1);
                            // The lookup runs before the device is built, so the device is only
                            // added while it is absent from the list.
                            if (gFriendsMgr != null && gFriendsMgr.gDeviceGet(0, IlnkConstant.crntSSID, -1) == null) {
                                LogUtils.log("myToGetDevice--->" + IlnkConstant.crntSSID);
                                IlnkDevice dev = IlnkUtils.buildDevice(IlnkConstant.crntSSID, null, null);
                                if (dev != null) {
                                    gFriendsMgr.gDevlistAddDev(dev);
                                }
                            }
                        } else {
                            getInstance().setNodeNet(3);
                        }
                    }
                }

                // Example: presSSID "CamA" and crntSSID "cama" count as unchanged. A move from
                // null to "CamA", or from "CamA" to null, counts as a change and posts event 601
                // once.
                if ((IlnkConstant.crntSSID == null && IlnkConstant.presSSID != null) ||
                        (IlnkConstant.presSSID == null && IlnkConstant.crntSSID != null) ||
                        (IlnkConstant.crntSSID != null && IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.equalsIgnoreCase(IlnkConstant.presSSID))) {
                    LogUtils.log("network crnt=" + (IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty() ? IlnkConstant.crntSSID : "null") + ",pres=" + (IlnkConstant.presSSID != null && !IlnkConstant.presSSID.isEmpty() ? IlnkConstant.presSSID : "null"));
                    IlnkConstant.presSSID = IlnkConstant.crntSSID;

                    postEdwinEvent(601);
                }
            }
            bWifiExit = true;
        }
    }

    /**
     * Starts the wifi poll thread only when none is held. The run flag is set before start, so the
     * loop body runs.
     */
    public void startWifiChkTh() {
        LogUtils.log("startWifiChkTh---->0");
        if (mWifiChkTh == null) {
            LogUtils.log("startWifiChkTh---->1");
            bWifiChkOn = true;
            mWifiChkTh = new Thread(new wifiChkTh());
            mWifiChkTh.start();
        }
    }

    /**
     * Clears the run flag and waits at most 150 ms. The loop sleeps 1 s per pass, so it can finish
     * its current pass after this returns, and bWifiExit turns true when it does. The thread
     * reference and crntSSID are cleared either way.
     */
    private void stopWifiChkTh() {
        LogUtils.log("stopWifiChkTh---->1");
        if (mWifiChkTh != null) {
            if (mWifiChkTh.isAlive()) {
                try {
                    bWifiChkOn = false;
                    mWifiChkTh.join(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        mWifiChkTh = null;
        IlnkConstant.crntSSID = null;
    }


    //---------------network state----------------------------------------//
    private ConnectivityManager mNetConnMgr;

    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Registers networkCallback with the connectivity service. On Android 7.0 (N) and later it
     * follows the default network; on older releases it listens to networks that match a
     * default-built NetworkRequest. IlnkConstant.crntNet holds the last reported type (0 none, 1
     * wifi, 2 cellular), and each change posts event 603.
     */
    public void registNetStatus() {
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);

                // Wifi wins when a network has both transports; a network with neither counts as
                // 0.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    nowNet = 1;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    nowNet = 2;
                } else {
                    nowNet = 0;
                }
                LogUtils.log("crntNet=" + IlnkConstant.crntNet + ",nowNet=" + nowNet);
                if (nowNet != IlnkConstant.crntNet) {
                    IlnkConstant.crntNet = nowNet;
                    postEdwinEvent(603);
                    // The SSID is refreshed only on a switch to wifi, not on every capability
                    // update.
                    if (IlnkConstant.crntNet == 1) {
                        IlnkConstant.crntSSID = getCrntWifi();
                    }
                }
            }

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
                LogUtils.log("network onLinkPropertiesChanged change-->" + linkProperties.toString());
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                LogUtils.log("network onLost change-->" + network.toString());
                // A lost network resets the type to 0 and clears both SSID fields, so the next
                // SSID that is read counts as a change.
                nowNet = 0;
                if (nowNet != IlnkConstant.crntNet) {
                    IlnkConstant.crntNet = nowNet;
                    postEdwinEvent(603);
                }

                IlnkConstant.presSSID = null;
                IlnkConstant.crntSSID = null;

                // With the library ready, it stops the wifi poll and the friend-list status check;
                // the library itself stays initialized.
                if (IlnkConstant.isIlnkLibP2pOK && gFriendsMgr != null) {
                    stopWifiChkTh();
                    if (gFriendsMgr != null) {
                        gFriendsMgr.stopFrdlistStatusChkTh();
                    }
                    long nowTime = System.currentTimeMillis();
                    LogUtils.log("DeInitIlnkLib-->begin-->" + nowTime);
                    LogUtils.log("DeInitIlnkLib-->end-->" + (System.currentTimeMillis() - nowTime));
                }
            }

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                LogUtils.log("network onAvailable change-->" + network.toString() + ",crntNet=" + IlnkConstant.crntNet);

                // With the library ready, a new network restarts the friend-list status check,
                // asks for an immediate node check and sets node network 3.
                if (IlnkConstant.isIlnkLibP2pOK) {
                    LogUtils.log("RestartIlnkLib begin isReady()=" + IlnkConstant.isIlnkLibP2pOK);
                    LogUtils.log("RestartIlnkLib end isReady()=" + IlnkConstant.isIlnkLibP2pOK);
                    if (MyApp.gFriendsMgr != null) {
                        MyApp.gFriendsMgr.startFrdlistStatusChkTh();
                        MyApp.gFriendsMgr.nodeChkAtOnce();
                    }
                    if (IlnkConstant.isIlnkLibP2pOK) {
                        setNodeNet(3);
                    }
                }
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                LogUtils.log("network onUnavailable change-->");
            }
        };
        mNetConnMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mNetConnMgr.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest requestBuilder = new NetworkRequest.Builder().build();
            mNetConnMgr.registerNetworkCallback(requestBuilder, networkCallback);
        }
    }

    //----------------within process comm---------------------

    private void registeSvcReceiver() {
        // 创建一个BroadcastReceiver的实例
        myBd = new MyBroadCast();
        // The filter matches only the action that IlnkServiceNotify sends.
        IntentFilter filter = new IntentFilter();
        filter.addAction(IlnkConstant.ILNK_ACTION_SVCNOTIFY);

        Context context = this.getApplicationContext();
        if (context != null) {
            // Android 13 (TIRAMISU) and later take an explicit export flag for runtime receivers.
            // RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps, while this app's own
            // sendBroadcast still reaches the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(myBd, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(myBd, filter);
            }

            if (mDebug) LogUtils.log("regist baseReceiver");
        } else {
            LogUtils.log("null==context---->");
        }


    }

    /**
     * Unregisters the receiver from registeSvcReceiver and tolerates the case where it was never
     * registered.
     */
    private void unRegisteSvcReceiver() {
        Context context = this.getApplicationContext();
        if (context != null) {
            try {
                context.unregisterReceiver(myBd);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }

        }
        if (mDebug) LogUtils.log("unregist baseReceiver");
    }

    /**
     * Receiver for IlnkServiceNotify broadcasts. For type 1 it reads the value as an Integer, and
     * value 0 (library ready) starts the friend-list status check and node search threads.
     * Non-zero values are only logged, and other types are ignored.
     */
    private class MyBroadCast extends IlnkSvcReceiver {

        @Override
        protected void onIlnkNotify(int notifyType, Object cntObj) {
            Bundle b = new Bundle();
            //1----------------lib notify-----------------------------------------------

            if (notifyType == 1) {
                int value;
                Integer cntV = (Integer) cntObj;
                value = cntV;
                LogUtils.log("IlnkServiceStatus -->" + "notifyType=" + notifyType + "--->cntObj=" + (cntObj != null ? "ok,value=" + value : ""));
                if (value == 0) {
                    LogUtils.log("IlnkServiceStatus -->OK");
                    if (gFriendsMgr != null) {
                        gFriendsMgr.startFrdlistStatusChkTh();
                        gFriendsMgr.startNodeSrchTh();
                    }
                }
            }
        }
    }

    /**
     * Parses a trimmed decimal int and returns 0 for text that is not a number; for example, "
     * 2048 " gives 2048 and "abc" gives 0.
     */
    private static int getI2S(String nmbStr) {
        int nmb = 0;
        try {
            nmb = Integer.parseInt(nmbStr.trim());
        } catch (NumberFormatException e) {
        }
        return nmb;
    }

    /**
     * Builds a file list from key=value reply text for indexes 0 to size-1. For each index it
     * reads record_name0[i] and record_size0[i] and parses the size with getI2S. An entry is kept
     * only when a size exists and the name splits on "_" into more than four parts. Example: name
     * "a_b_c_d_e" with size "120" gives an entry with offset 120, while "a_b_c" is skipped. A size
     * of 0 or less yields an empty list.
     */
    public static List<FileTransferBean> getRecFileList(String sdStr, int size) {
        List<FileTransferBean> lst = new ArrayList<>();
        String sdrecName = "record_name0";
        String sdrecSize = "record_size0";

        boolean bok = false;
        for (int i = 0; i < size; i++) {
            int offSet = 0;
            String fnName = IlnkUtils.GetStrFromString(sdStr, sdrecName + "[" + i + "]=");
            String fnSize = IlnkUtils.GetStrFromString(sdStr, sdrecSize + "[" + i + "]=");
            if (fnSize != null) {
                offSet = getI2S(fnSize);
                if (fnName != null && !fnName.isEmpty()) {
                    String[] ret = fnName.split("_");
                    if (ret.length > 4) {
                        FileTransferBean f = new FileTransferBean();
                        f.setFilename(fnName);
                        f.setOffset(offSet);
                        lst.add(f);
                    }

                }
            }
            if (i == size - 1) bok = true;
            if (bok) break;
        }
        return lst;
    }

    /**
     * Handles a record-list reply. The payload is decoded with the platform charset, and the keys
     * record_num0, PageIndex, PageSize, RecordCount and PageCount are read in that order. If any
     * key is missing nothing is sent; a non-numeric value makes Integer.parseInt throw
     * NumberFormatException. A count of 0 is reported as CB_CmdAck(8453, 0); otherwise a non-empty
     * list goes to CB_SdRecFileListEx along with page count, page index, count and record count.
     */
    private void getAck_SdRecFileList(String did, int sit, byte[] cmdContent) {
        String sdStr = new String(cmdContent);
        String sd_totalcount = "record_num0=";
        int rCount = -1;
        String sz = IlnkUtils.GetStrFromString(sdStr, sd_totalcount);
        if (sz != null) {
            rCount = Integer.parseInt(sz);
            String sd_pageIdx = "PageIndex=";
            int rPageIndex = 0;
            String sz1 = IlnkUtils.GetStrFromString(sdStr, sd_pageIdx);
            if (sz1 != null) {
                rPageIndex = Integer.parseInt(sz1);

                String sd_PageSize = "PageSize=";
                int nPageSize = 0;
                String sz2 = IlnkUtils.GetStrFromString(sdStr, sd_PageSize);
                if (sz2 != null) {
                    nPageSize = Integer.parseInt(sz2);

                    String sd_RecordCount = "RecordCount=";
                    int nRecordCount = 0;
                    String sz3 = IlnkUtils.GetStrFromString(sdStr, sd_RecordCount);
                    if (sz3 != null) {
                        nRecordCount = Integer.parseInt(sz3);

                        String sd_PageCount = "PageCount=";
                        int nPageCount = 0;
                        String sz4 = IlnkUtils.GetStrFromString(sdStr, sd_PageCount);
                        if (sz4 != null) {
                            nPageCount = Integer.parseInt(sz4);

                            if (mDebug) {
                                LogUtils.log("rCount=" + rCount + ",rPageIndex=" + rPageIndex
                                        + ",nPageSize=" + nPageSize + ",nRecordCount=" + nRecordCount
                                        + ",nPageCount=" + nPageCount);
                            }
                            if (rCount == 0) {
                                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                                    if (lib != null) {
                                        lib.CB_CmdAck(did, sit,
                                                8453, 0);
                                    }
                                }
                            } else {
                                // rCount is the number of indexes scanned. Entries that
                                // getRecFileList filters out shorten the list but do not change
                                // the count passed on.
                                List<FileTransferBean> fl = getRecFileList(sdStr, rCount);

                                if (fl.size() > 0) {
                                    for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                                        if (mDebug) {
                                            LogUtils.log("CB_SdRecFileListEx-->" + did + ",gwChannel=" + sit);
                                        }
                                        if (lib != null) {
                                            lib.CB_SdRecFileListEx(did, sit,
                                                    fl, nPageCount, rPageIndex, rCount, nRecordCount);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-device video folder: root/libWkFolder/did without hyphens/video. For example, did
     * "AB-12-CD" gives .../AB12CD/video, and a null root gives a path that starts with "/".
     */
    public String DevVideoFolderGet(String did) {
        String wkPath = IlnkUtils.getIlnkRoot(this);
        return (wkPath == null ? "" : wkPath) + "/" + libWkFolder + "/" + did.replace("-", "") + "/video";

    }

    /**
     * Same layout as DevVideoFolderGet, with the splcap subfolder.
     */
    public String DevLapsedFolderGet(String did) {
        String wkPath = IlnkUtils.getIlnkRoot(this);
        return (wkPath == null ? "" : wkPath) + "/" + libWkFolder + "/" + did.replace("-", "") + "/splcap";
    }

    /**
     * Same layout as DevVideoFolderGet, with the photo subfolder.
     */
    public String DevPhotoFolderGet(String did) {
        String wkPath = IlnkUtils.getIlnkRoot(this);
        return (wkPath == null ? "" : wkPath) + "/" + libWkFolder + "/" + did.replace("-", "") + "/photo";
    }

    /**
     * Same layout as DevVideoFolderGet, with the down subfolder.
     */
    public String DevDownFolderGet(String did) {
        String wkPath = IlnkUtils.getIlnkRoot(this);
        return (wkPath == null ? "" : wkPath) + "/" + libWkFolder + "/" + did.replace("-", "") + "/down";
    }

    /**
     * Adds a listener under IlnkCbHandle, so it waits for any dispatch in progress. A null
     * listener is ignored, and adding the same one again has no effect. Because the lock is
     * reentrant, a call from inside a callback on the dispatching thread would change the set
     * during iteration, which the LinkedHashSet iterator rejects with
     * ConcurrentModificationException.
     */
    public static void addP2PAppCallBack(SimpleIpcLibCallBack p2pCallBack) {
        if (p2pCallBack != null) {
            synchronized (IlnkCbHandle) {
                // The set is recreated if it is null, so adding works in any state.
                if (mP2PAppCallBack == null) {
                    mP2PAppCallBack = new LinkedHashSet<>();
                }
                mP2PAppCallBack.add(p2pCallBack);
            }
        }
    }

    /**
     * Removes a listener under IlnkCbHandle; a null listener, an unknown listener or an empty set
     * leaves things unchanged.
     */
    public static void removeP2PAppCallBack(SimpleIpcLibCallBack p2pCallBack) {
        if (p2pCallBack != null) {
            synchronized (IlnkCbHandle) {
                if (mP2PAppCallBack != null && !mP2PAppCallBack.isEmpty()) {
                    mP2PAppCallBack.remove(p2pCallBack);
                }
            }
        }
    }

    // -----------------for p2pParam lite--------------

    public int addP2pParam(P2pParamBean pp) {
        // Writes the parameters to the database through TbIlnkDev and returns its result.
        return TbIlnkDev.shareInstance(this).addP2pParam(pp);
    }

    /**
     * Reads the stored parameters; InitIlnkLib calls this when p2pParam is null and treats a null
     * result as no stored row.
     */
    public P2pParamBean getP2pParam() {
        return TbIlnkDev.shareInstance(this).getP2pParam();
    }

    public void setIlnkBizStatus(boolean ready) {
        IlnkBizIsOk = ready;
    }

    /**
     * Initializes the biz library with a fixed server and app info, and returns BizInit's code.
     * Only when that code is 0 does it register this object for biz callbacks and set IlnkBizIsOk.
     * Unlike the P2P init, it takes no lock.
     */
    public int InitBizLib(String fixSvr, AppInfBean appInf) {
        //1 init biz lib
        if (mDebug) LogUtils.log("BIZ-->" + appInf.toString());
        int ret = BizApi.BizInit(fixSvr, appInf);
        if (mDebug) LogUtils.log("BIZ-->" + appInf.toString());
        //2 biz notify
        if (ret == 0) {
            BizApi.BizCbSet(this);
            IlnkBizIsOk = true;
            if (mDebug) LogUtils.log("BIZ-->" + appInf.toString());
        }
        return ret;
    }

    /**
     * Deinitializes the biz layer under IlnkLibHandle when IlnkBizIsOk is set, then clears the
     * flag, so a repeated call does nothing.
     */
    public void DeInitBizLib() {
        synchronized (IlnkLibHandle) {
            if (IlnkBizIsOk) {
                if (mDebug) {
                    LogUtils.log("IlnkBizIsOk=" + IlnkBizIsOk + ",Avapi.BizDeinit..start.");
                }
                IlnkApiMgr.BizDeinit();
                IlnkBizIsOk = false;
                if (mDebug) {
                    LogUtils.log("IlnkBizIsOk=" + IlnkBizIsOk + ",Avapi.BizDeinit...end");
                }
            }
        }
    }

    /**
     * Applies a peer connect to the lists. A device that matches the connection's P2P ID and
     * channel gets its mode, channel, IP, status 10 and a zero reconnect count, and is saved.
     * Otherwise a friend is reused or created from the formatted ID, given the same status fields,
     * saved, and announced with CB_FriendConnect. Both paths end with resetFileTrans(true, …),
     * unless the ID cannot be formatted or the friend-list update fails; those cases return early.
     */
    private void nodeConnProc(String did, int gwChannel, FriendConnBean fc) {
        IlnkFriend frd;
        IlnkDevice dev;
        if (gFriendsMgr == null) return;
        dev = gFriendsMgr.gDeviceGet(0, fc.getP2pID(), gwChannel);
        if (dev != null) {
            dev.setMode(fc.getP2pMode());
            dev.setSit(gwChannel);
            dev.setIpAddr(fc.getIpAddr());
            dev.setStatus(10);
            dev.setReConnTimes(0);
            // bCorD is 1 when the event's did is the own ID and 0 otherwise; the friend path and
            // LgnUsrProc use the same rule.
            if (IlnkUtils.isSameId(did, myDID)) {
                dev.setbCorD(1);
            } else {
                dev.setbCorD(0);
            }
            if (mDebug) LogUtils.log("connProc in devicelist--->" + dev.toString());
            gFriendsMgr.gNodeListUpdateOne(dev, 0);
        } else {
            String sid;
            frd = gFriendsMgr.gFriendGet(0, fc.getP2pID(), gwChannel);

            if (frd != null) {
                if (mDebug) LogUtils.log("existed-->connProc in friendList--->" + frd.getDevId());

            } else {
                frd = new IlnkFriend();
                sid = IlnkUtils.formatP2pID(fc.getP2pID());
                if (sid == null) return;
                frd.setDevId(sid);
                frd.setDevName(sid);
                // New friends get myDID as both user and password.
                frd.setUser(myDID);
                frd.setPwd(myDID);
                if (mDebug) {
                    LogUtils.log("unexisted-->connProc in friendList--->" + frd.getDevId());
                }
            }
            frd.setSit(gwChannel);
            frd.setStatus(10);
            frd.setReConnTimes(0);
            if (IlnkUtils.isSameId(did, myDID)) {
                frd.setbCorD(1);
            } else {
                frd.setbCorD(0);
            }
            // A false update stops here, so listeners hear no connect and file transfers are not
            // reset.
            if (!gFriendsMgr.gFrdListUpdateOne(frd)) return;
            for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                lib.CB_FriendConnect(did, gwChannel, fc);
            }
        }
        gFileTransMgr.resetFileTrans(true, did, gwChannel);

    }

    /**
     * Handles a device broadcast. A broadcasting node that is already in the device list gets a
     * session started through thSessionStartEx(0, dev). Whenever the node manager exists,
     * listeners get CB_DevBroadcast, whether or not the node is known.
     */
    private void nodeBroadcastProc(String did, int gwChannel, P2pNodeBase sky) {
        if (gFriendsMgr == null) return;
        IlnkDevice dev = gFriendsMgr.gDeviceGet(0, sky.getsID(), -1);
        if (dev != null) {
            if (mDebug) LogUtils.log("get DevBroadcast\n");
            gFriendsMgr.thSessionStartEx(0, dev);
        }
        for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
            lib.CB_DevBroadcast(gwChannel, sky);
        }

    }

    /**
     * Converts the call-type text to an int and passes the call to mPushCallback when one is set.
     * The method is synchronized on this instance, so calls are delivered one at a time.
     */
    public synchronized void handleCall(String sid, String account, String callType, long dataTime) {
        int type = StringUtils.toInt(callType);
        if (mPushCallback != null) {
            if (mDebug) LogUtils.log("handlecalll push " + account + ",callType=" + callType);
            mPushCallback.onPushCallback(this, sid, account, type, dataTime);
        }
    }

    private static PushCallback mPushCallback;

    /**
     * Notification callback from the biz layer. It needs the node manager and an account ID of at
     * least 3 characters, and it drops the notification when that device's status is 16 or 11. A
     * dataTime of 21 or more characters that does not start with "1970" is rebuilt from characters
     * 0–9, 15–16, 18–19 and 21 onward, joined as "<0–9> <15–16>:<18–19>:<21…>", and converted with
     * DateTimeUtil.getDateMills. The notification reaches handleCall only when stype is not null.
     */
    @Override
    public void CallBack_AlarmNotifyDoorBell(String n, String accountId, String stype,
                                             String dataTime) {
        if (gFriendsMgr == null) {
            return;
        }
        if (!StringUtils.isEmpty(accountId) && accountId.length() >= 3) {
            int devStatus = gFriendsMgr.gDevStatusGet(0, accountId, -1);
            if (devStatus == 16 ||
                    devStatus == 11) {
                LogUtils.log("devStatus--NOT_LOGIN");
                return;
            }
        } else {
            LogUtils.log("StringUtils.isEmpty(dbDid)");
            return;
        }
        long secJump = System.currentTimeMillis() / 1000;    //时间非法时使用当前时间
        if (dataTime != null && dataTime.length() >= 21) {
            if (!dataTime.startsWith("1970")) {
                String dateTime = dataTime.substring(0, 10) + " " + dataTime.substring(15, 17)
                        + ":" + dataTime.substring(18, 20) + ":" + dataTime.substring(21);
                secJump = DateTimeUtil.getDateMills(dateTime) / 1000;
            }
        }

        if (stype != null) {
            //门铃信息处理
            LogUtils.log("to-handleCall");
            handleCall(n, accountId, stype, secJump);
        }
    }

    /**
     * No-op: this frame callback is not passed on.
     */
    @Override
    public void iLnk_LiveVideo0(String did, int gwChannel, byte[] videoBuf, int len, int frmNo,
                                int fmt, int width, int height, int timeStamp) {
    }


    /**
     * Passes each live frame to each listener under IlnkCbHandle, so registration changes wait
     * until the frame has been delivered.
     */
    @Override
    public void iLnk_LiveVideo(String did, int gwChannel, int frmType, byte[] lvBuf, int len, int frmNo,
                               int fmt, int width, int height, int timeStamp) {//frmNo 帧编号
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    lib.iLnk_LiveVideo(did, gwChannel, frmType, lvBuf, len, frmNo, fmt,
                            width, height, timeStamp);
                }
            }
        }
    }

    /**
     * Same lock-and-loop pattern as iLnk_LiveVideo, for decoded playback frames.
     */
    @Override
    public void iLnk_PlayVideo(String did, int gwChannel, byte[] yuvData, int dataLen, int playTime,
                               int iFrames, int width, int height) {
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    lib.iLnk_PlayVideo(did, gwChannel, yuvData, dataLen, playTime,
                            iFrames, width, height);
                }
            }
        }
    }

    /**
     * Same lock-and-loop pattern, for YUV frames.
     */
    @Override
    public void iLnk_YuvVideo(String did, int gwChannel, byte[] yuvData, int dataLen, int playTime,
                              int iFrames, int width, int height) {
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    lib.iLnk_YuvVideo(did, gwChannel, yuvData, dataLen, playTime,
                            iFrames, width, height);
                }
            }
        }
    }

    /**
     * Same lock-and-loop pattern, for H.26x frames.
     */
    @Override
    public void iLnk_H26xVideo(String did, int gwChannel, int frmType, byte[] lvBuf, int len, int width, int height) {
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    lib.iLnk_H26xVideo(did, gwChannel, frmType, lvBuf, len, width, height);
                }
            }
        }
    }

    /**
     * Routes a data block by its playTime argument. 0, 1 and 2 go to CB_LiveH264, CB_LiveYuv and
     * CB_LiveMjpg. 4, 7 and 10 go to CB_PeerPlayH264, CB_PeerPlayYuv and CB_PeerPlayMjpg. 5, 8 and
     * 11 go to CB_LocalPlayH264, CB_LocalPlayYuv and CB_LocalPlayMjpg. 9 goes to CB_MergeYuv, 255
     * goes to CB_PeerCustData with only flag1, and other values are dropped. H.264 callbacks take
     * width between flag0 and flag1, MJPEG callbacks take no size, and YUV callbacks take width
     * and height last.
     */
    @Override
    public void iLnk_DataBlock(String did, int gwChannel, int frameType, int playTime,
                               byte[] dataBuf, int dataSize, int flag0, int flag1, int width, int height) {
        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    switch (playTime) {
                        case 0:    //-------live h264-------
                            lib.CB_LiveH264(did, gwChannel, frameType, dataBuf, dataSize, flag0, width, flag1);
                            break;
                        case 2:    //-------live mjpg-------
                            lib.CB_LiveMjpg(did, gwChannel, frameType, dataBuf, dataSize, flag0, flag1);
                            break;

                        case 1:    //-------live yuv-----
                            lib.CB_LiveYuv(did, gwChannel, frameType, dataBuf, dataSize, flag0, flag1, width, height);
                            break;

                        case 4:
                            lib.CB_PeerPlayH264(did, gwChannel, frameType, dataBuf, dataSize, flag0, width, flag1);
                            break;

                        case 7:
                            lib.CB_PeerPlayYuv(did, gwChannel, frameType, dataBuf, dataSize, flag0, flag1, width, height);
                            break;

                        case 10:
                            lib.CB_PeerPlayMjpg(did, gwChannel, frameType, dataBuf, dataSize, flag0, flag1);
                            break;

                        case 9:
                            lib.CB_MergeYuv(did, gwChannel, frameType, dataBuf, dataSize, flag0, flag1, width, height);
                            break;

                        case 255:
                            lib.CB_PeerCustData(did, gwChannel, dataBuf, dataSize, flag1);
                            break;

                        case 8:
                            lib.CB_LocalPlayYuv(did, gwChannel, frameType, dataBuf, dataSize, flag0, flag1, width, height);
                            break;
                        case 5:
                            lib.CB_LocalPlayH264(did, gwChannel, frameType, dataBuf, dataSize, flag0, width, flag1);
                            break;

                        case 11:
                            lib.CB_LocalPlayMjpg(did, gwChannel, frameType, dataBuf, dataSize, flag0, flag1);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    //---------bizlib--------------------------------------

    @Override
    public void iLnk_CmdRecv(String did, int sit, int cmdType, byte[] cmdContent, int cmdSize) {
        // Entry point for command traffic. Under IlnkCbHandle, types with bit 0x100 set go to
        // iLnkAckPrcNew and the rest go to iLnkCmdPrcNew, so every listener loop in those handlers
        // runs with the lock held.
        if (mDebug)
            LogUtils.log("did: " + did + " , cmdType: " + cmdType + " ,sessionID: " + sit + " ,cmdLen: " + cmdSize);

        synchronized (IlnkCbHandle) {
            if (mP2PAppCallBack != null) {
                if (isCmdAck(cmdType)) {
                    iLnkAckPrcNew(did, sit, cmdType, cmdContent, cmdSize);
                } else {
                    iLnkCmdPrcNew(did, sit, cmdType, cmdContent, cmdSize);
                }
            }
        }
    }

    /**
     * Example: 4417 is 0x1141 and 20991 is 0x51FF; both have 0x100 set, so they are acks. 4128
     * (0x1020) and 20735 (0x50FF) are commands.
     */
    private boolean isCmdAck(int cmdType) {
        return (cmdType & 0x100) == 0x100;
    }

    /**
     * Parses the leading result code of an ack, then turns the reply into listener calls by type.
     * A reply of exactly 4 bytes carries only that code and goes straight to CB_CmdAck for any
     * type except 16659, which still reaches the file-control case. Types with a body are parsed
     * into their bean and sent to the matching typed callback; unknown types are only logged.
     */
    private void iLnkAckPrcNew(String did, int sit, int cmdType, byte[] cmdContent, int cmdSize) {

        int cmdRet;
        cmdRet = IpcByte2ObjectParser.ParseCmdAck(cmdContent, cmdSize);
        if (mDebug) {
            LogUtils.log(did + "--> cmdType=" + cmdType + ",cmdRet=" + cmdRet + ",cmdLen=" + cmdSize);
        }
        // a 4-byte ack carries only the result code
        if (cmdSize == 4 && cmdType != 16659) {
            for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                if (lib != null) {
                    lib.CB_CmdAck(did, sit, cmdType, cmdRet);
                }
            }
            return;
        }
        switch (cmdType) {
            case 4417: {
                DatetimeBean dt = new DatetimeBean();
                cmdRet = IpcByte2ObjectParser.ParseCmdTimeGet(cmdContent, cmdSize, dt);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_Datetime(did, sit, cmdRet, dt);
                    }
                }
                break;
            }
            case 8457:
                getAck_SdPicFileList(did, sit, cmdContent);
                break;
            case 8453:
                getAck_SdRecFileList(did, sit, cmdContent);
                break;
            case 8454: {
                SdInfoBean sdinfo = new SdInfoBean();
                SdRecScheduleBean sdsch = new SdRecScheduleBean();
                SdStoragePolicyBean sdsp = new SdStoragePolicyBean();
                // One parse fills the schedule, storage policy and card info. The last callback
                // argument is total minus used size; for example, total 32000 and used 12000 give
                // 20000.
                IpcByte2ObjectParser.ParseRecSch(cmdContent, cmdSize, sdsch, sdsp, sdinfo);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_SdRecSchedule(did, sit, sdsp.getSpRecycle(),
                                sdsp.getSpMaxHour(),
                                sdsp.getSpFullThreshold(),
                                sdsp.getSpCleanData(),

                                sdsch.getRecord_schedule_sun_0(),
                                sdsch.getRecord_schedule_sun_1(),
                                sdsch.getRecord_schedule_sun_2(),
                                sdsch.getRecord_schedule_mon_0(),
                                sdsch.getRecord_schedule_mon_1(),
                                sdsch.getRecord_schedule_mon_2(),
                                sdsch.getRecord_schedule_tue_0(),
                                sdsch.getRecord_schedule_tue_1(),
                                sdsch.getRecord_schedule_tue_2(),
                                sdsch.getRecord_schedule_wed_0(),
                                sdsch.getRecord_schedule_wed_1(),
                                sdsch.getRecord_schedule_wed_2(),
                                sdsch.getRecord_schedule_thu_0(),
                                sdsch.getRecord_schedule_thu_1(),
                                sdsch.getRecord_schedule_thu_2(),
                                sdsch.getRecord_schedule_fri_0(),
                                sdsch.getRecord_schedule_fri_1(),
                                sdsch.getRecord_schedule_fri_2(),
                                sdsch.getRecord_schedule_sat_0(),
                                sdsch.getRecord_schedule_sat_1(),
                                sdsch.getRecord_schedule_sat_2(),
                                sdinfo.getStatus(), sdinfo.getTotalSize(),
                                sdinfo.getTotalSize() - sdinfo.getUsedSize());
                    }
                }
                break;
            }
            case 12569: {
                AV_VideoParamBean av = new AV_VideoParamBean();
                cmdRet = IpcByte2ObjectParser.ParseImgParam(cmdContent, cmdSize, av);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_ImgParam(did, sit, cmdRet, av);
                    }
                }
                break;
            }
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
                if (mDebug) {
                    LogUtils.log("命令" + cmdType + ",cmdRet=" + cmdRet);
                }
                // This group and the similar group below carry only a result code, which is
                // re-parsed from the whole reply.
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(cmdContent, cmdSize);
                if (mDebug) {
                    LogUtils.log("命令" + cmdType + ",cmdRet=" + cmdRet);
                }
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_CmdAck(did, sit, cmdType, cmdRet);
                    }
                }
                break;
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
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(cmdContent, cmdSize);
                if (mDebug) {
                    LogUtils.log("命令" + cmdType + ",cmdRet=" + cmdRet);
                }
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_CmdAck(did, sit, cmdType, cmdRet);
                    }
                }
                break;
            case 12562: {
                FileTransferBean ft = new FileTransferBean();
                if (mDebug) {
                    LogUtils.log("cmdAck ACK_PEER_PLAYBACK_START----cmdLen=" + cmdSize + ",cmdContent.Size=" + cmdContent.length);
                }
                // The reply is a 4-byte result followed by a file-transfer body. A short reply, or
                // one whose array length differs from cmdSize, is dropped without a callback.
                // Example: cmdSize 68 gives a 4-byte header and a 64-byte body.
                if (cmdSize < 4 || cmdContent.length != cmdSize) {
                    if (mDebug) {
                        LogUtils.log("error cmdAck----,cmdLen=" + cmdSize + ",cmdContent.Size=" + cmdContent.length);
                    }
                    break;
                }
                byte[] aHlen = new byte[4];
                System.arraycopy(cmdContent, 0, aHlen, 0, 4);
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(aHlen, 4);
                byte[] body = new byte[cmdSize - 4];

                System.arraycopy(cmdContent, 4, body, 0, cmdSize - 4);
                IpcByte2ObjectParser.ParseFiletrans(body, cmdSize - 4, ft);
                if (mDebug) {
                    LogUtils.log("cmdAck ACK_PEER_PLAYBACK_START----cmdLen=" + cmdSize + ",cmdRet(avHandle)=" + cmdRet + ",cmdContent.Size=" + ft.toString());
                }
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_PlaybackStartAck(did, sit, cmdRet, ft);
                    }
                }
            }

            break;
            case 12571: {
                FileTransferBean ft = new FileTransferBean();
                if (cmdSize < 4 || cmdContent.length != cmdSize) {
                    if (mDebug) {
                        LogUtils.log("error cmdAck----,cmdLen=" + cmdSize + ",cmdContent.Size=" + cmdContent.length);
                    }
                    break;
                }
                byte[] aHlen = new byte[4];
                System.arraycopy(cmdContent, 0, aHlen, 0, 4);
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(aHlen, 4);
                byte[] body = new byte[cmdSize - 4];

                System.arraycopy(cmdContent, 4, body, 0, cmdSize - 4);
                IpcByte2ObjectParser.ParseFiletrans(body, cmdSize - 4, ft);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_PlaybackEndAck(did, sit, cmdRet, ft);
                    }
                }
            }
            break;
            case 4353: {
                // The result comes from the first 4 bytes, and the remaining cmdSize - 4 bytes go
                // to CB_DevDftCfg as raw config. No length check is made here, so cmdSize must be
                // at least 4.
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(cmdContent, 4);
                byte[] body1 = new byte[cmdSize - 4];
                System.arraycopy(cmdContent, 4, body1, 0, cmdSize - 4);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_DevDftCfg(did, sit, cmdRet, body1);
                    }
                }
                break;
            }
            case 20991: {
                PassThroughBean ptb = new PassThroughBean();
                cmdRet = IpcByte2ObjectParser.ParsePassthrough(cmdContent, cmdSize, ptb);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_DevPassThrough(did, sit, cmdRet, ptb);
                    }
                }
                break;
            }
            case 4402: {
                SysOprBean opr = new SysOprBean();
                cmdRet = IpcByte2ObjectParser.ParseSysOprs(cmdContent, cmdSize, opr);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_SysOprPolicy(did, sit, cmdRet, opr);
                    }
                }
                break;
            }
            case 4403: {
                P2pParamBean pp = new P2pParamBean();
                cmdRet = IpcByte2ObjectParser.ParseP2pParam(cmdContent, cmdSize, pp);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_P2pParam(did, sit, cmdRet, pp);
                    }
                }
                break;
            }
            case 4386: {
                DevUsersBean users = new DevUsersBean();
                cmdRet = IpcByte2ObjectParser.ParseUserSetting(cmdContent, cmdSize, users);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_UserGet(did, sit, cmdRet, users);
                    }
                }
                break;
            }
            case 4360: {
                DevStatusBean ds = new DevStatusBean();
                cmdRet = IpcByte2ObjectParser.ParseDevStatus(cmdContent, cmdSize, ds);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_DevStatus(did, sit, cmdRet, ds);
                    }
                }
                break;
            }
            case 16645:
                getAck_SdExploredResult(did, sit, cmdContent, cmdSize);
                break;
            case 4361: {
                FirmwareUpgradBean fw = new FirmwareUpgradBean();
                cmdRet = IpcByte2ObjectParser.ParseUpgradeCfg(cmdContent, cmdSize, fw);
                if (mDebug) {
                    LogUtils.log("get Upgrade[" + cmdRet + "]--->did=" + did + ",cmdLen=" + cmdSize + ",byte[].size=" + cmdContent.length);
                }
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_DevUpgradeCfg(did, sit, cmdRet, fw);
                    }
                }
                break;
            }
            case 8452: {
                SdInfoBean sdbean = new SdInfoBean();
                cmdRet = IpcByte2ObjectParser.ParseCmdSDInf(cmdContent, cmdSize, sdbean);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_SDInfo(did, sit, cmdRet, sdbean);
                    }
                }
                break;
            }
            case 24834: {
                WifiSettingBean wsb = new WifiSettingBean();
                cmdRet = IpcByte2ObjectParser.ParseWifiSetting(cmdContent, cmdSize, wsb);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_WifiSettingGet(did, sit, cmdRet, wsb);
                    }
                }
                break;
            }
            case 24835:
                getAck_DevWifiScanResult(did, sit, cmdContent, cmdSize);
                break;
            case 24837:
                break;
            case 8450: {
                SdStoragePolicyBean sp = new SdStoragePolicyBean(0, 0, 0, 0);
                cmdRet = IpcByte2ObjectParser.ParseSdStoragePolicy(cmdContent, cmdSize, sp);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_SdStoragePolicy(did, sit, cmdRet, sp);
                    }
                }
                break;
            }
            case 12549: {
                AV_AudioParamBean ap = new AV_AudioParamBean();
                cmdRet = IpcByte2ObjectParser.ParseDevAudio(cmdContent, cmdSize, ap);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_DevAudioGet(did, sit, cmdRet, ap);
                    }
                }
                break;
            }
            case 12570:
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_Snapshot(did, sit, cmdContent, cmdSize);
                    }
                }
                break;
            case 8458: {
                // The picture body is sized from the array length, not from cmdSize: a 1004-byte
                // reply yields a 1000-byte picture for CB_Snapshot.
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(cmdContent, 4);
                if (mDebug) {
                    LogUtils.log("getPicData: cmdLen=" + cmdSize + ",bContLen=" + cmdContent.length + ",cmdRet=" + cmdRet);
                }
                byte[] pic = new byte[cmdContent.length - 4];
                System.arraycopy(cmdContent, 4, pic, 0, cmdContent.length - 4);
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_Snapshot(did, sit, pic, cmdContent.length - 4);
                    }
                }
                break;
            }
            case 8459:
            case 8460: {
                FileTransferBean ft = new FileTransferBean();
                if (mDebug) {
                    LogUtils.log("cmdAck----cmdtype=" + cmdType + ",cmdLen=" + cmdSize + ",cmdContent.Size=" + cmdContent.length);
                }
                // Uses the same header/body split and length checks as the playback acks. Both
                // delete types share CB_DevSdIdxFileDelAck, and cmdType tells them apart.
                if (cmdSize < 4 || cmdContent.length != cmdSize) {
                    if (mDebug) {
                        LogUtils.log("error cmdAck----cmdtype=" + cmdType + ",cmdLen=" + cmdSize + ",cmdContent.Size=" + cmdContent.length);
                    }
                    break;
                }
                byte[] aHlen = new byte[4];
                System.arraycopy(cmdContent, 0, aHlen, 0, 4);
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(aHlen, 4);
                byte[] body = new byte[cmdSize - 4];
                System.arraycopy(cmdContent, 4, body, 0, cmdSize - 4);
                IpcByte2ObjectParser.ParseFiletrans(body, cmdSize - 4, ft);
                if (mDebug) {
                    LogUtils.log("delAck=" + cmdRet + "," + ft.getFilename());
                }
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_DevSdIdxFileDelAck(did, sit, cmdType, cmdRet, ft);
                    }
                }
                break;
            }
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
            case 16675: {
                if (mDebug) {
                    LogUtils.log("命令=" + cmdType + ",cmdRet=" + cmdRet);
                }
                // File-control acks pass the result together with a FileCtrlBean parsed using the
                // type, because the layout depends on cmdType.
                cmdRet = IpcByte2ObjectParser.ParseCmdAck(cmdContent, cmdSize);
                if (mDebug) {
                    LogUtils.log("命令=" + cmdType + ",cmdRet=" + cmdRet);
                }
                FileCtrlBean fc = new FileCtrlBean(0, "", "");
                IpcByte2ObjectParser.ParseFileCtrl(cmdContent, cmdType, cmdSize, fc);
                if (mDebug) {
                    LogUtils.log("命令=" + cmdType + ",cmdRet=" + cmdRet);
                }
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_FileCtrlAck(did, sit, cmdType, cmdRet, fc);
                    }
                }
                break;
            }
            default:
                if (mDebug)
                    LogUtils.log("命令=" + cmdType + ",cmdRet=" + cmdRet);
                break;
        }
    }

    /**
     * Parses up to 128 scan entries. A count of 0 is reported with a null list. Otherwise the
     * first cmdRet entries are copied, so a negative count yields an empty list passed with that
     * negative count.
     */
    private void getAck_DevWifiScanResult(String did, int sit, byte[] cmdContent, int cmdSize) {
        if (mDebug) LogUtils.log("get wifiscan cmdLen=" + cmdSize + ",contentLen=" + cmdContent.length);
        WifiScanBean[] ws = new WifiScanBean[128];
        int cmdRet = IpcByte2ObjectParser.ParseWifiList(cmdContent, cmdSize, ws);
        if (cmdRet == 0) {
            for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                if (lib != null) {
                    lib.CB_DevWifiScanList(did, sit, null, cmdRet);
                }
            }
        } else {
            List<WifiScanBean> lst = new ArrayList<WifiScanBean>();
            for (int i = 0; i < cmdRet; i++) {
                lst.add(ws[i]);
            }
            if (mDebug)
                LogUtils.log("wifiScan-----" + lst.size() + ":" + "cmdRet=" + cmdRet + ",cmdLen=" + cmdSize);
            for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                if (lib != null) {
                    lib.CB_DevWifiScanList(did, sit, lst, cmdRet);
                }
            }
        }
    }

    /**
     * Handles incoming commands, that is, types with bit 0x100 clear. Login-user commands update
     * the friend list through LgnUsrChk. Pass-through and friend-message commands are parsed and
     * sent to their callbacks. A fixed group is forwarded raw to iLnk_CmdRecv, and the rest are
     * only logged or ignored.
     */
    private void iLnkCmdPrcNew(String did, int sit, int cmdType, byte[] cmdContent, int cmdSize) {
        if (mDebug)
            LogUtils.log("did: " + did + " , cmdType: " + cmdType + " ,sessionID: " + sit + " ,cmdLen: " + cmdSize);

        switch (cmdType) {
            case 8202:
                if (mDebug)
                    LogUtils.log("ACK_SD_PIC_CAPTURE/CMD_SD_PIC_CAPTURE");
                break;

            case 4128: {
                DevUserBean user = new DevUserBean("", "");
                // cmdSize is reused to hold the check result. 0 means the user was parsed and
                // matched or added as a friend. Any other value (a parse error, or -1 when the
                // account gives no P2P ID) reports the user through CB_AnonymousAccess.
                cmdSize = LgnUsrChk(did, sit, cmdContent, cmdSize, user);
                if (cmdSize != 0) {
                    if (mDebug)
                        LogUtils.log("lgnUsr-->" + user.getAccount());
                    for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                        if (lib != null) {
                            lib.CB_AnonymousAccess(user);
                        }
                    }
                }

                break;
            }

            case 20735: {
                PassThroughBean ptb = new PassThroughBean();
                if (mDebug) LogUtils.log("1-CB_DevPassThrough---->" + mP2PAppCallBack.size());
                int cmdRet = IpcByte2ObjectParser.ParsePassthrough(cmdContent, cmdSize, ptb);
                if (mDebug) LogUtils.log("2-CB_DevPassThrough---->" + mP2PAppCallBack.size());
                int i = 0;
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (mDebug) LogUtils.log("3-" + i + ",CB_DevPassThrough---->" + mP2PAppCallBack.size());
                    if (lib != null) {
                        if (mDebug) LogUtils.log("4-" + i + ",CB_DevPassThrough---->" + mP2PAppCallBack.size());
                        lib.CB_DevPassThrough(did, sit, cmdRet, ptb);
                    }
                    i++;
                }
                break;
            }

            case 24579:
                if (mDebug)
                    LogUtils.log("IlnkCmdDef.CMD_NET_WIFI_SCAN");
                break;

            case 28672: {
                FriendMsgExBean fm = new FriendMsgExBean();
                if (mDebug) LogUtils.log("get friendMsgEx:" + did + ",sit=" + sit + ",len=" + cmdSize);
                // A negative parse result drops the message without calling any listener.
                int cmdRet = IpcByte2ObjectParser.ParseFriendMsgEx(cmdContent, cmdSize, fm);
                if (cmdRet < 0) {
                    if (mDebug) LogUtils.log("ret=" + cmdRet + ",get friendMsg:" + did + ",sit=" + sit);
                    break;
                }
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_FriendMsgEx(did, sit, fm);
                    }
                }
                break;
            }

            // forwarded unchanged to the registered callbacks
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
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.iLnk_CmdRecv(did, sit, cmdType, cmdContent, cmdSize);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks a logged-in user as connected in the friend list. It finds the friend by account, or
     * creates one when formatP2pID turns the account into an ID, then sets the channel, status 10,
     * zero reconnects and bCorD. Returns -1 when the account gives no ID and 0 otherwise,
     * including when there is no node manager.
     */
    private int LgnUsrProc(String did, int sit, DevUserBean user) {
        if (gFriendsMgr != null) {
            IlnkFriend frd;
            frd = gFriendsMgr.gFriendGet(0, user.getAccount(), -1);
            if (frd != null) {
                if (mDebug) LogUtils.log("existed-->lgnUsr connProc in friendList--->" + frd.getDevId());
            } else {
                String sid = IlnkUtils.formatP2pID(user.getAccount());
                if (sid != null) {
                    frd = new IlnkFriend();
                    frd.setDevId(sid);
                    frd.setDevName(sid);
                    frd.setUser(myDID);
                    frd.setPwd(myDID);
                    if (mDebug)
                        LogUtils.log("unexisted-->lgnUsr connProc in friendList--->" + frd.getDevId());
                }
            }
            if (frd != null) {
                frd.setSit(sit);
                frd.setStatus(10);
                frd.setReConnTimes(0);
                if (IlnkUtils.isSameId(did, myDID)) {
                    frd.setbCorD(1);
                } else {
                    frd.setbCorD(0);
                }
                gFriendsMgr.gFrdListUpdateOne(frd);
            } else {
                if (mDebug) LogUtils.log("lgnUsr access name not id -->" + user.getAccount());
                return -1;
            }
        }

        return 0;
    }

    /**
     * Parses the user from the command. Only a parse result of 0 leads to LgnUsrProc, whose result
     * is then returned; otherwise the parse result itself is returned.
     */
    private int LgnUsrChk(String did, int sit, byte[] cmdContent, int cmdSize, DevUserBean douBean) {
        int ret = IpcByte2ObjectParser.ParseUser(cmdContent, cmdSize, douBean);
        if (ret == 0) {
            if (mDebug)
                LogUtils.log("get login user: " + douBean.getAccount());
            ret = LgnUsrProc(did, sit, douBean);
        }
        return ret;
    }

    /**
     * Handles a card-listing reply whose first 4 bytes give the entry count; a count larger than
     * the reply length becomes -1. Listeners first get CB_SdExploreEx with the count and the
     * parsed array, which is null when the count is 0 or less. For a positive count the list is
     * parsed again and sent entry by entry through CB_SdExplore. Both calls pass the class
     * constant gwChannel (255) as the channel, not sit.
     */
    private void getAck_SdExploredResult(String did, int sit, byte[] cmdContent, int cmdSize) {
        int rCoze = IpcByte2ObjectParser.ParseCmdAck(cmdContent, 0x04);
        if (mDebug) LogUtils.log("GetSdExploredResult cmdRet=" + rCoze);
        if (rCoze > cmdContent.length) {
            rCoze = -1;
        }
        FileBean[] f = null;
        if (rCoze > 0) {
            f = new FileBean[rCoze];
            // rCoze is replaced by the parser's result, which then serves as both the count passed
            // on and the size of the second array.
            rCoze = IpcByte2ObjectParser.ParseFileList(cmdContent, cmdSize, f);
        }
        for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
            if (lib != null) {
                lib.CB_SdExploreEx(did, gwChannel, rCoze, f);
            }
        }
        if (rCoze <= 0) return;
        FileBean[] fileinf = new FileBean[rCoze];
        int cmdRet = IpcByte2ObjectParser.ParseFileList(cmdContent, cmdSize, fileinf);
        // A parse result of zero sends one CB_SdExplore with an empty name and end flag 1, so
        // listeners still see the end of the list.
        if (cmdRet == 0) {
            if (mDebug) {
                LogUtils.log("DevUpgradAty,GetSdExploredResult:" + cmdRet);
            }
            for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                if (lib != null) {
                    lib.CB_SdExplore(did, gwChannel, "", 0, 0, 0L, 1);
                }
            }
        } else {

            String fn;
            boolean bend = false;
            int ft;
            int fs;
            long fp;
            for (int i = 0; i < cmdRet; i++) {
                LogUtils.log("" + fileinf[i].toString());
                fn = fileinf[i].getFilename();
                fs = fileinf[i].getSize();
                ft = fileinf[i].getType();
                fp = fileinf[i].getTime();

                // The end flag is 1 only on the last entry; for example, three entries give flags
                // 0, 0, 1.
                if (i == cmdRet - 1) bend = true;
                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                    if (lib != null) {
                        lib.CB_SdExplore(did, gwChannel, fn, ft, fs, fp, bend ? 1 : 0);
                    }
                }
            }
        }
    }

    /**
     * Uses the same key parsing as getAck_SdRecFileList, reporting an empty list as
     * CB_CmdAck(8457, 0) and a non-empty one through CB_SdPicFileListEx. Picture names pass
     * through the same underscore filter in getRecFileList.
     */
    private void getAck_SdPicFileList(String did, int sit, byte[] cmdContent) {
        String sdStr = new String(cmdContent);
        String sd_totalcount = "record_num0=";
        int rCount = -1;
        String sz = IlnkUtils.GetStrFromString(sdStr, sd_totalcount);
        if (sz != null) {
            rCount = Integer.parseInt(sz);
            String sd_pageIdx = "PageIndex=";
            int rPageIndex = 0;
            String sz1 = IlnkUtils.GetStrFromString(sdStr, sd_pageIdx);
            if (sz1 != null) {
                rPageIndex = Integer.parseInt(sz1);

                String sd_PageSize = "PageSize=";
                int nPageSize = 0;
                String sz2 = IlnkUtils.GetStrFromString(sdStr, sd_PageSize);
                if (sz2 != null) {
                    nPageSize = Integer.parseInt(sz2);

                    String sd_RecordCount = "RecordCount=";
                    int nRecordCount = 0;
                    String sz3 = IlnkUtils.GetStrFromString(sdStr, sd_RecordCount);
                    if (sz3 != null) {
                        nRecordCount = Integer.parseInt(sz3);

                        String sd_PageCount = "PageCount=";
                        int nPageCount = 0;
                        String sz4 = IlnkUtils.GetStrFromString(sdStr, sd_PageCount);
                        if (sz4 != null) {
                            nPageCount = Integer.parseInt(sz4);

                            if (mDebug) {
                                LogUtils.log("rCount=" + rCount + ",rPageIndex=" + rPageIndex
                                        + ",nPageSize=" + nPageSize + ",nRecordCount=" + nRecordCount
                                        + ",nPageCount=" + nPageCount);
                            }
                            if (rCount == 0) {
                                for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                                    if (lib != null) {
                                        lib.CB_CmdAck(did, sit,
                                                8457, 0);
                                    }
                                }
                            } else {
                                List<FileTransferBean> fl = getRecFileList(sdStr, rCount);
                                if (fl.size() > 0) {
                                    for (SimpleIpcLibCallBack lib : mP2PAppCallBack) {
                                        if (lib != null) {
                                            lib.CB_SdPicFileListEx(did, sit,
                                                    fl, nPageCount, rPageIndex, rCount, nRecordCount);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only logs the size; the data is not passed to any listener.
     */
    @Override
    public void iLnk_DataRecv(String did, int gwChannel, byte[] cmdContent, int cmdSize) {
        if (mDebug)
            LogUtils.log("get data(len=" + cmdSize + ")");
    }
}
