package com.fenritor.cam.ui.aty.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.EdwinTimeZone;
import com.fenritor.cam.bean.ImgParamType;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.bean.ScheduleExtBean;
import com.fenritor.cam.bean.StreamItem;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MjpegView;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.AV_ParamSetBean;
import com.lanviren.bean.AV_VideoParamBean;
import com.lanviren.bean.AvDataRcvInfEvent;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.utils.AvcDecoder;
import com.lanviren.utils.AvcEncoder;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.progressbar.CircularProgressBar;
import java.util.ArrayList;
import java.util.List;

/**
 * Dual-stream live view screen.
 */
public class LiveDoubleAty extends BaseP2PAty implements CtrlLayout.AnimationListener,
        View.OnTouchListener {
    /**
     * The MERGE_POS_* values number the corners clockwise from the top-left, from 1 to 4, with 0
     * for centre.
     */
    private static final int CONNECT_TIME_UPDATE = 1234;
    public static final int MERGE_POS_CENTER = 0;
    public static final int MERGE_POS_LEFTDOWN = 4;
    public static final int MERGE_POS_LEFTUP = 1;
    public static final int MERGE_POS_RIGHTDOWN = 3;
    public static final int MERGE_POS_RIGHTUP = 2;
    private static final int MSG_DATARECV_STATUS = 10006;
    private static final int MSG_DEMO_LPSVID = 51002;
    private static final int MSG_DEMO_ORGVID = 51001;
    private static final int MSG_DEV_INDICATOR = 13001;
    private static final int MSG_LCL_PLAYBACK_STATUS = 51004;
    private static final int MSG_LPSVID_BUILFD = 51003;
    private static final int MSG_MERGEREC_STATUS = 1001;
    private static final int MSG_MERGE_TAKEPHOTO = 10020;
    private static final int MSG_NORML_TAKEPHOTO_P = 10022;
    private static final int MSG_NORML_TAKEPHOTO_S = 10021;
    private static final int MSG_P2P_CUSTNOTIFY = 10003;
    private static final int MSG_REFRESH_SYSSCH = 14001;
    private static final int MSG_RMT_PLAYBACK_STATUS = 51005;
    private static final int MSG_STREAMDATAMJPG_P = 20007;
    private static final int MSG_STREAMDATAMJPG_S = 10007;
    private static final int MSG_STREAMDATAYUV = 10000;
    private static final int MSG_SYSOPR_GET = 10004;
    private static final int MSG_UPDATE_LIVEUI0 = 10010;
    private static final int MSG_VIDLAPSED_SETTING = 10005;
    private static final int PTZ_CENTER_X = 246;
    private static final int PTZ_CENTER_Y = 62;
    private static final int REQUEST_CODE_WIFI = 24;
    /**
     * These three lock objects are static, so every instance of this screen shares them, not just
     * the current one.
     */
    private static final Object IlnkSplLstHandle = new Object();
    private static final Object IlnkAvcDecHandle = new Object();
    private static final Object IlnkAvcEncHandle = new Object();
    AnimationDrawable animaition;
    private AvcDecoder avcDec;
    private AvcEncoder avcEnc;
    @BindView(R.id.lived_btn_res)
    TextView btnSRes;
    @BindView(R.id.lived_cp_load)
    CircularProgressBar cpLoading;
    @BindView(R.id.liveadv_fl_cap)
    View flCap;
    @BindView(R.id.lived_fl_plyp)
    View flLiveP;
    @BindView(R.id.lived_fl_plys)
    View flLiveS;
    @BindView(R.id.liveadv_fl_mic)
    View flMic;
    @BindView(R.id.layout_liveadv_ptz)
    View flPtz;
    @BindView(R.id.liveadv_fl_rec)
    View flRec;
    protected boolean isMonitor;
    private boolean isVideoStarted;
    @BindView(R.id.liveadv_iv_cap)
    ImageView ivAdvCap;
    @BindView(R.id.liveadv_iv_mic)
    ImageView ivAdvMic;
    @BindView(R.id.liveadv_iv_micflash)
    ImageView ivAdvMicFlash;
    @BindView(R.id.liveadv_iv_rec)
    ImageView ivAdvRec;
    @BindView(R.id.livecmm_iv_irled)
    ImageView ivCmmIrLed;
    @BindView(R.id.livecmm_iv_light)
    ImageView ivCmmLight;
    @BindView(R.id.livecmm_iv_ptz)
    ImageView ivCmmPtz;
    @BindView(R.id.livecmm_iv_rotate_h)
    ImageView ivCmmRotateH;
    @BindView(R.id.livecmm_iv_rotate_v)
    ImageView ivCmmRotateV;
    @BindView(R.id.livecmm_iv_sns)
    ImageView ivCmmSns;
    @BindView(R.id.livecmm_iv_szoom)
    ImageView ivCmmZoom;
    @BindView(R.id.lived_iv_back)
    ImageView ivDoubleBack;
    @BindView(R.id.liveadv_ptz_down)
    ImageButton ivDown;
    @BindView(R.id.liveadv_ptz_left)
    ImageButton ivLeft;
    @BindView(R.id.lived_fl_plyp_d)
    View ivLivePD;
    @BindView(R.id.lived_fl_plys_d)
    ImageView ivLiveSD;
    @BindView(R.id.lived_iv_lnk)
    ImageView ivLnkPoint;
    @BindView(R.id.lived_iv_pic)
    ImageView ivPicFile;
    @BindView(R.id.lived_iv_down)
    ImageView ivPtzDown;
    @BindView(R.id.lived_iv_left)
    ImageView ivPtzLeft;
    @BindView(R.id.lived_iv_right)
    ImageView ivPtzRight;
    @BindView(R.id.lived_iv_up)
    ImageView ivPtzUp;
    @BindView(R.id.liveadv_ptz_right)
    ImageButton ivRight;
    @BindView(R.id.lived_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.lived_iv_szoom)
    ImageView ivSZoom;
    @BindView(R.id.lived_iv_snapshot)
    ImageView ivSnapshot;
    @BindView(R.id.lived_iv_eye)
    ImageView ivSnsSwitch;
    @BindView(R.id.liveadv_ptz_up)
    ImageButton ivUp;
    @BindView(R.id.lived_iv_vid)
    ImageView ivVidFile;
    @BindView(R.id.layout_live_adctrl)
    LinearLayout llCtrlAdv;
    @BindView(R.id.layout_live_comm_ctrl)
    RelativeLayout llCtrlCmm;
    @BindView(R.id.lived_ll_inf)
    RelativeLayout llInf;
    @BindView(R.id.lived_ll_progress)
    View llProgress;
    @BindView(R.id.lived_ll_all)
    View lyAll;
    private AvDataRcvInfEvent mAvDataRcfInf;
    private GestureDetector mGestureDetector;
    private AV_ParamSetBean mImgCtrlSet;
    private AV_VideoParamBean mImgParamGet;
    private MediaPlayer mPlayer;
    private SoundPool mSoundPool;
    private Thread mStartStreamThread;
    protected List<StreamItem> mStreamList;
    private SysOprBean mSysOprBean;
    EdwinTimeZone mTimeZone;
    private PowerManager.WakeLock mWakelock;
    @BindView(R.id.lived_mjpgviewP)
    MjpegView mjpgviewLiveP;
    @BindView(R.id.lived_mjpgviewS)
    MjpegView mjpgviewLiveS;
    private Handler myHandler;
    @BindView(R.id.livecmm_fl_lightfill)
    View rlCmmFill;
    @BindView(R.id.livecmm_fl_irled)
    View rlCmmIrLed;
    @BindView(R.id.livecmm_fl_ptz)
    View rlCmmPtz;
    @BindView(R.id.livecmm_fl_rotate_h)
    View rlCmmRotateH;
    @BindView(R.id.livecmm_fl_rotate_v)
    View rlCmmRotateV;
    @BindView(R.id.livecmm_fl_sns)
    View rlCmmSns;
    @BindView(R.id.livecmm_fl_szoom)
    View rlCmmZoom;
    @BindView(R.id.lived_rl_playwin)
    RelativeLayout rlPlayWin;
    protected IlnkDevice sDevice;
    private Thread thRecorrectPtz;
    private Thread timeConnectThread;
    @BindView(R.id.lived_tv_osd)
    TextView tvLocalOsd;
    @BindView(R.id.lived_tv_rec)
    TextView tvRec;
    @BindView(R.id.lived_tv_status)
    TextView tvStatus;
    private Thread videoMonitorThread;
    @BindView(R.id.lived_xr_all)
    View xRlAll;
    /**
     * This evaluates to 1001 + 7 = 1008, which keeps it clear of the other message codes.
     */
    private static final int MSG_MJPGREC_STATUS = MSG_MERGEREC_STATUS + 7;

    private int ptzPosX = 0;
    private int ptzPosY = 0;
    private boolean bPlyCenter = true;
    private boolean bSlowTrans = false;
    int mNewDataNmb = 0;
    private PtzCtrlBean mPtzPreAll = null;
    int ptzDirection = -1;
    private byte[] orgMjgData = null;
    private byte[] lpsMjgData = null;
    private int orgStream = -1;
    private int lpsStream = -1;
    private boolean bOrgStreamDisplay = false;
    private boolean bLpsStreamDisplay = false;
    private float playRatio = 0.0F;
    private int rotateValue = 0;
    NotifyBean mP2pNotify = new NotifyBean();
    private boolean isSdExist = false;
    protected boolean isPpppConnected = true;
    protected MyRender myRender = null;
    protected boolean bDisplayFinishedP = true;
    protected boolean bDisplayFinishedS = true;
    protected byte[] vidMjpgDataP = null;
    protected byte[] vidMjpgDataS = null;
    protected int vidMjpgLenP = 0;
    protected int vidMjpgLenS = 0;
    protected byte[] vidYuvData = null;
    protected int vidYuvLen = 0;
    protected int vidYuvWidth = 0;
    protected int vidYuvHeight = 0;
    protected int plyS_W = 0;
    protected int plyS_H = 0;
    protected int plyP_W = 0;
    protected int plyP_H = 0;
    protected int videoDataTime = 0;
    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;
    protected int nFrmCapTime0 = 0;
    protected int nFrmRcvTime0 = 0;
    private boolean debugme = true;
    private int rlliveVid_W = 0;
    private int rlliveVid_H = 0;
    private boolean bPhotoTakeS = false;
    private boolean bPhotoTakeP = false;
    private boolean bPhotoTakeY = false;
    private Bitmap jpg2BitmapP = null;
    private Bitmap jpg2BitmapS = null;
    private Bitmap yuv2Bitmap = null;
    private byte[] mMergeDataRcvBuf = null;
    private FileTransferBean mergeRecInf = null;
    protected int videoDataLenMjpg = 0;
    protected int nVideoWidthMjpg = 0;
    protected int nVideoHeightMjpg = 0;
    /**
     * This preallocates a 131072-byte buffer (128 KiB) for one MJPEG frame.
     */
    protected byte[] videoDataMjpg = new byte[131072];
    private boolean bMicOn = false;
    private boolean bSpkOn = false;
    private boolean bMjRecOn = false;
    private boolean mRmtRec = false;
    private int mVidType = 1;
    private List<ImgParamType> mImgParamList = new ArrayList<>();
    private IntegerBean mIndicator = null;
    private ScheduleExtBean mSchExt = null;
    private boolean isShowOsd = false;
    private boolean bSubDevice = false;
    private int devType = 65;
    private int bRcvVidDecByHD = 0;
    protected StreamItem mResolution = new StreamItem();
    boolean bFullScreen = true;
    boolean bLand = false;
    private int reStartAvNmbP = 0;
    private int reStartAvNmbS = 0;
    private boolean bQos = true;
    private boolean bDiagDcamAp = false;
    private boolean bVideoTake = false;
    boolean bMergeRecStart = false;
    private boolean bMjpg = false;
    private int pVidCounter = 0;
    private int wPres = 0;
    private int hPres = 0;
    /**
     * 1572864 is 1.5 × 1048576, so the encoder bitrate is one and a half times 2^20.
     */
    int biterate = 1572864;
    private int encStartNmb = 0;
    int framerate = 24;
    private long nowGetYuvTime = 0L;
    private long preGetYuvTime0 = 0L;
    private long preGetYuvTime1 = 0L;
    private int encNo = 0;
    protected int photoCapSeq = 0;
    private boolean isSavePhotoP = false;
    private boolean isSavePhotoS = false;
    private boolean isSavePhotoY = false;
    private boolean bMergeRecOn = false;
    private int nPresFrmUpdateTime = 0;
    private int mBps = 0;
    private int oBps = 0;
    private int mFps = 0;
    private int mFpsP = 0;
    private int oFps = 0;
    private int oFpsP = 0;
    private long mTNow = 0L;
    private long mTPres = 0L;
    private boolean bFirstShowP = true;
    private boolean bFirstShowS = true;
    /**
     * This flag is volatile because the stream-restart runnable clears it from its own thread and
     * other threads read it.
     */
    private volatile boolean startStreamRunFlag = true;
    // Restarts the video stream with the current image parameters.
    protected Runnable mStartStreamRunnable = new Runnable() {
        @Override
        public void run() {
            // Image parameters are applied before the stream is stopped and restarted, so the
            // restarted stream picks them up.
            LiveDoubleAty.this.setImgParam();
            // The stream is stopped before it is started again, because the restart is this
            // off-then-on pair of commands.
            LiveDoubleAty.this.cmdVideoCtrl(false, 1);
            LiveDoubleAty.this.cmdVideoCtrl(true, 1);
            // Clearing the thread reference and the flag at the end lets a later restart be
            // scheduled.
            LiveDoubleAty.this.mStartStreamThread = null;
            LiveDoubleAty.this.startStreamRunFlag = false;
        }
    };
    /**
     * These fields are volatile because worker threads and the UI thread both read and write them.
     */
    private volatile boolean threadVideoRunFlag = true;
    private volatile long rcvPDevVidTime = 0L;
    private volatile long rcvSDevVidTime = 0L;
    private volatile boolean isModeChangedP = false;
    private volatile boolean isModeChangedS = false;
    private long oprMicDownTm = 0L;
    private boolean presSpkOn = false;
    private boolean bPtzDirDown = false;
    private float startX = 0.0F;
    private float startY = 0.0F;
    private float upX = 0.0F;
    private float upY = 0.0F;
    private float downX = 0.0F;
    private float downY = 0.0F;
    private long preScrollTm = 0L;
    int bSns = -1;
    private boolean bAudPermission = false;
    int sourceId = -1;
    private boolean isRingStarting = false;
    private boolean isRinging = false;
    private boolean vibrateEnable = true;
    private int playStreamId = -1;
    private Vibrator mVibrator = null;
    private boolean isCallAccept = false;
    private volatile boolean threadConnectRunFlag = true;
    private long timeConnectSec = 0L;
    protected boolean threadPauseFlag = false;
    private int maxCallWaitTime = 15;

    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            // When the extra is absent, the screen defaults to monitor mode. Call mode is only
            // entered when the extra is explicitly false.
            isMonitor = fromIntent.getBooleanExtra("key_is_monitor", true);
            fromIntent.getIntExtra("key_dev_type", 2);
        }
        return super.initPrepareData();
    }

    // Sends the video decode mode to the device.
    private void cmdLocalVidDecByHD(int ichoise) {
        IntegerBean bean = new IntegerBean();
        bean.setValue(ichoise);
        // The decode choice is sent through the main device's id and its sit value, using command
        // codes 6 and 10.
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 6, 10, bean);
    }

    @Override
    protected void initViewsAndEvents() {
        final Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1025 is ~1024, so this clears only WindowManager.LayoutParams.FLAG_FULLSCREEN (0x400)
        // and keeps every other flag.
        attributes.flags &= -1025;
        window.setAttributes(attributes);
        // 512 is FLAG_LAYOUT_NO_LIMITS, so the window is again laid out inside the screen insets.
        window.clearFlags(512);
        // 128 is FLAG_KEEP_SCREEN_ON, which keeps the display awake while the live view is open.
        window.setFlags(128, 128);
        // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the soft keyboard stays hidden when the screen
        // opens.
        window.setSoftInputMode(3);
        window.getDecorView().setSystemUiVisibility(8);
        window.setSoftInputMode(3);
        // This marks a call as in progress before the device data and streams are set up.
        SystemValue.callingSet(true);

        if (mDevice != null) {
            // A time zone of 0 is treated as unset and is replaced with -28800 before the zone
            // object is built.
            if (mDevice.getTimeZone() == 0) {
                mDevice.setTimeZone(-28800);
            }
            mTimeZone = new EdwinTimeZone(mDevice.getTimeZone());
            // The rotation is read once here. Later changes on the device are not picked up by
            // this assignment.
            rotateValue = mDevice.getImgRotate();
            if (debugme) {
                LogUtils.log(" rotateValue--------------> " + rotateValue + ",mDevice.getImgRotate()=" + mDevice.getImgRotate());
            }
            LogUtils.log(mDevice.toString());
            // The sub device is looked up by the main device's getSubDevId(). A null result leaves
            // sDevice null, and the rest of this method tolerates that.
            sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
            if (sDevice != null) {
                LogUtils.log(sDevice.toString());
                // An offline sub device triggers an immediate node check, so its status can
                // refresh without waiting for the normal polling.
                if (!sDevice.isOnline()) {
                    MyApp.gFriendsMgr.nodeChkAtOnce();
                }
            }
            // devType takes bits 8 to 15 of vMain. For example, vMain 0x4102 gives (0x4102 >> 8) &
            // 0xFF = 0x41 = 65, which matches the field's default. When mDevice is null, devType
            // keeps the value 65.
            devType = (mDevice.getvMain() >> 8) & 0xFF;
        }
        // Then initiate Display
        if (mSysOprBean != null && mSysOprBean.getVidScale() == 0) {
            initStreamList(true);
        } else {
            initStreamList(false);
        }
        // Decode mode 1 is sent before the handler and listeners are set up.
        cmdLocalVidDecByHD(1);
        // The handler is created before the view listeners are attached, so events they trigger
        // have a handler to post to.
        initHandle();
        initViewListener();
        // Only call mode (not monitor mode) starts the connection timer, the ring and vibration,
        // and shows the snapshot button.
        if (!isMonitor) {
            LogUtils.log("\u547c\u53eb\u5524\u9192\u5c4f\u5e55\u7ea7\u5168\u5c4f");
            startConnectTimeThread();
            startRingAndVibrator();
            ivSnapshot.setVisibility(View.VISIBLE);
        }
        // The vibrator is fetched only if it is still null, so an instance obtained earlier is
        // kept.
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

}
