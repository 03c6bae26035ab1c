package com.fenritor.cam.ui.aty.live;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.PopupAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.EdwinTimeZone;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.bean.ScheduleExtBean;
import com.fenritor.cam.bean.StreamItem;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.ui.widget.XPopupWindow;
import com.fenritor.cam.utils.MjpegView;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.bean.AV_ParamSetBean;
import com.lanviren.bean.AV_VideoParamBean;
import com.lanviren.bean.AvDataRcvInfEvent;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.utils.AvcDecoder;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.tableview.UITableView;
import java.util.List;

// Live view of a single camera: view bindings, media, thread and streaming state.
public class LiveSingleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener,
        UITableView.TableClickListener {

    protected PopupAdapter mAdapterRes;
    protected XPopupWindow mPopupWinRes;
    protected List<StreamItem> mStreamList;

    @BindView(R.id.dockaud_iv_mic)
    ImageView audIvMic;
    @BindView(R.id.dockaud_iv_spk)
    ImageView audIvSpk;

    @BindView(R.id.live_ptz_up)
    ImageView ivPtzDirUp;
    @BindView(R.id.live_ptz_down)
    ImageView ivPtzDirDown;
    @BindView(R.id.live_ptz_left)
    ImageView ivPtzDirLeft;
    @BindView(R.id.live_ptz_right)
    ImageView ivPtzDirRight;
    @BindView(R.id.live_ptz_runh)
    ImageView ivPtzCrsH;
    @BindView(R.id.live_ptz_runv)
    ImageView ivPtzCrsV;
    @BindView(R.id.live_ptz_org)
    ImageView ivPtzDirOrg;

    @BindView(R.id.live_ptz_preset)
    ImageView ivPtzPreSet;
    @BindView(R.id.live_ptz_gorec)
    ImageView ivPtzPreRec;
    @BindView(R.id.live_ptz_p1)
    ImageView ivPtzPre1;
    @BindView(R.id.live_ptz_p2)
    ImageView ivPtzPre2;
    @BindView(R.id.live_ptz_p3)
    ImageView ivPtzPre3;
    @BindView(R.id.live_ptz_p4)
    ImageView ivPtzPre4;
    @BindView(R.id.live_ptz_p5)
    ImageView ivPtzPre5;
    @BindView(R.id.live_ptz_p6)
    ImageView ivPtzPre6;

    @BindView(R.id.iv_port_bell_answer)
    ImageView ivAnswer;
    @BindView(R.id.iv_port_bell_hangup)
    ImageView ivHangup;

    @BindView(R.id.dockdata_iv_pic)
    ImageView ivDataPic;
    @BindView(R.id.dockdata_iv_vid)
    ImageView ivDataVid;
    @BindView(R.id.dockdata_iv_sch)
    ImageView ivRecSch;

    //View
    @BindView(R.id.call_view)
    RelativeLayout callView;
    @BindView(R.id.livesingle_iv_snapshot)
    ImageView ivSnapshot;


    @BindView(R.id.lapsedset_ll_allvideo)
    View llAll;        //全部显示视图
    @BindView(R.id.cp_load)
    CircularProgressBar cpLoading;
    @BindView(R.id.livesinglemj_mjpgview)
    MjpegView mjpgviewLive;
    @BindView(R.id.livesinglemj_h26xview)
    GLSurfaceView glSvLive;
    @BindView(R.id.livesinglemj_rl_playwin)
    RelativeLayout rlPlayWin;
    @BindView(R.id.livesingle_ll_inf)
    RelativeLayout llInf;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;

    @BindView(R.id.livesinglemj_iv_szoom)
    ImageView ivSZoom;
    @BindView(R.id.livesinglemj_iv_spk)
    ImageView ivSSpk;

    /**图像菜单**/
    @BindView(R.id.layout_live_dock)
    View llDock;
    @BindView(R.id.dock_tips)
    View llDockTips;
    @BindView(R.id.liveptz_ll_ptzpre)
    View llDockPtzPre;
    @BindView(R.id.liveptz_ll_ptzdir)
    View llDockPtzDir;

    @BindView(R.id.live_rl_call)
    RelativeLayout llCallView;  //到呼叫页面

    @BindView(R.id.layout_live_dock_data)
    LinearLayout llDockDataContent;
    @BindView(R.id.layout_live_dock_opr_a)
    LinearLayout llDockOprTop;
    @BindView(R.id.layout_live_dock_opr_b)
    LinearLayout llDockOprBtm;

    @BindView(R.id.dock_iv_ptz)
    ImageView ivDockPtz;
    @BindView(R.id.dock_iv_img)
    ImageView ivDockImg;
    @BindView(R.id.dock_iv_opr)
    ImageView ivDockOpr;
    @BindView(R.id.dock_iv_aud)
    ImageView ivDockAud;
    @BindView(R.id.dock_iv_data)
    ImageView ivDockData;
    @BindView(R.id.dock_tv_type)
    TextView tvDockType;
    @BindView(R.id.dock_tv_data)
    TextView tvDockData;

    @BindView(R.id.dock_ll_img)
    View llDockImg;
    @BindView(R.id.dock_ll_aud)
    View llDockAud;
    @BindView(R.id.dock_ll_opr_a)
    View llDockOprA;
    @BindView(R.id.dock_ll_opr_b)
    View llDockOprB;
    @BindView(R.id.dock_ll_data)
    LinearLayout llDockData;
    @BindView(R.id.dockdata_ll_pic)
    LinearLayout llDockDataLlP;
    @BindView(R.id.dockdata_ll_vid)
    LinearLayout llDockDataLlV;
    @BindView(R.id.dockdata_ll_files)
    LinearLayout llDockDataF;

    //PTZ-云台控制
    @BindView(R.id.dockptz_ll_left)
    View ilPtzDirLeft;
    @BindView(R.id.dock_ptz_speed)
    View llPtzSpeed;
    @BindView(R.id.dockptz_tv_speed_h)
    TextView tvPtzSpeedFast;
    @BindView(R.id.dockptz_tv_speed_m)
    TextView tvPtzSpeedNormal;
    @BindView(R.id.dockptz_tv_speed_s)
    TextView tvPtzSpeedSlow;

    //IMG-图像调整
    @BindView(R.id.imgctrl_ll_seek)
    View llSeek;
    @BindView(R.id.dockimg_tv_sharp)
    TextView tvSharp;
    @BindView(R.id.dockimg_sk_sharp)
    SeekBar skSharp;
    @BindView(R.id.dockimg_tv_contrast)
    TextView tvContrast;
    @BindView(R.id.dockimg_sk_contrast)
    SeekBar skContrast;
    @BindView(R.id.dockimg_tv_bright)
    TextView tvBright;
    @BindView(R.id.dockimg_sk_bright)
    SeekBar skBright;

    @BindView(R.id.dockaud_tv_mic)
    TextView tvMic;
    @BindView(R.id.dockaud_sk_mic)
    SeekBar skMic;
    @BindView(R.id.dockaud_tv_spk)
    TextView tvSpk;
    @BindView(R.id.dockaud_sk_spk)
    SeekBar skSpk;

    @BindView(R.id.dockimg_tv_satuation)
    TextView tvSatuation;
    @BindView(R.id.dockimg_sk_satuation)
    SeekBar skColor;
    @BindView(R.id.dockimg_tv_bitrate)
    TextView tvBitrate;
    @BindView(R.id.dockimg_sk_bitrate)
    SeekBar skBitrate;

    @BindView(R.id.dockptz_sk_speed)
    SeekBar skPtzSpeed;

    //OPR-操作
    @BindView(R.id.dockopr_fl_rv)
    View oprFlRv;
    @BindView(R.id.dockopr_fl_rh)
    View oprFlRh;
    @BindView(R.id.dockopr_fl_mic)
    View oprFlMic;
    @BindView(R.id.dockopr_fl_irled)
    View oprFlLedIrcut;
    @BindView(R.id.dockopr_fl_statusled)
    View oprFlLedStatus;
    @BindView(R.id.dockopr_fl_res)
    View oprFlRes;
    @BindView(R.id.dockopr_fl_cap)
    View oprFlCap;
    @BindView(R.id.dockopr_fl_rec)
    View oprFlRec;
    @BindView(R.id.dockopr_fl_osd)
    View oprFlOsd;
    @BindView(R.id.dockopr_iv_irled)
    ImageView oprIvLedIrcut;
    @BindView(R.id.dockopr_iv_statusled)
    ImageView oprIvLedStatus;
    @BindView(R.id.dockopr_iv_rv)
    ImageView oprIvRv;
    @BindView(R.id.dockopr_iv_rh)
    ImageView oprIvRh;
    @BindView(R.id.dockopr_iv_mic)
    ImageView oprIvMic;
    @BindView(R.id.dockopr_iv_micflash)
    ImageView oprIvMicFlash;
    @BindView(R.id.dockopr_iv_res)
    ImageView oprIvRes;
    @BindView(R.id.dockopr_iv_osd)
    ImageView oprIvOsd;
    @BindView(R.id.dockopr_iv_rec)
    ImageView oprIvRec;
    @BindView(R.id.dockopr_iv_cap)
    ImageView oprIvCap;
    @BindView(R.id.dockopr_tv_res)
    TextView oprTvRes;

    @BindView(R.id.rtt_flip)
    Switch swRttFlip;
    @BindView(R.id.rtt_mirror)
    Switch swRttMrr;
    @BindView(R.id.rtt_devpos)
    Switch swRttDevPos;

    @BindView(R.id.tv_local_osd)
    TextView tvLocalOsd;
    //REC-录像控制
    @BindView(R.id.livesingle_tv_rec)
    TextView tvRec;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_all)
    View lyAll;
    // -------------------------------------
    AnimationDrawable animaition;
    private GestureDetector mGestureDetector;
    private Handler myHandler;
    private AvcDecoder avcDec;
    private AvDataRcvInfEvent mAvDataRcfInf;
    private AV_ParamSetBean mImgCtrlSet;
    private AV_VideoParamBean mImgParamGet;
    private SysOprBean mSysOprBean;
    private String mVideoPath;

    /**
     * Message ids for myHandler; each must stay unique within this handler, or two message kinds
     * would be handled by the same case.
     */
    private static final int CONNECT_TIME_UPDATE = 1234;
    private static final int MSG_UPDATE_LIVEUI0 = 10010;
    private static final int MSG_MERGEREC_STATUS = 1001;
    private static final int MSG_MJPGREC_STATUS = 1008;
    private static final int MSG_STREAMDATAYUV = 10000;
    private static final int MSG_P2P_CUSTNOTIFY = 10003;
    private static final int MSG_SYSOPR_GET = 10004;
    private static final int MSG_DATARECV_STATUS = 10006;
    private static final int MSG_STREAMDATAMJPG = 10007;
    private static final int MSG_VIDLAPSED_SETTING = 10005;
    private static final int MSG_MERGE_TAKEPHOTO = 10020;

    /**
     * The 51xxx ids belong to time-lapse demo and playback messages and must not overlap the ids
     * above.
     */
    private static final int MSG_DEMO_ORGVID = 51001;
    private static final int MSG_DEMO_LPSVID = 51002;
    private static final int MSG_LPSVID_BUILFD = 51003;
    private static final int MSG_LCL_PLAYBACK_STATUS = 51004;
    private static final int MSG_RMT_PLAYBACK_STATUS = 51005;
    private static final int MSG_DEV_INDICATOR = 13001;
    private static final int MSG_REFRESH_SYSSCH = 14001;
    private static final int MSG_DEV_SNSDIR = 16001;
    private static final int MSG_SWITCHSENSOR_TIMEOUT = 15001;

    /**
     * The class and command byte are sent together to the device as one setting request.
     */
    private static final byte SETTING_CLASS_SET_FAKE_720P = 0x02;
    private static final byte SETTING_COMMAND_SET_FAKE_720P = 0x01;

    /**
     * Hardware action class bytes choose photo or video; both command bytes below are 0x01, so
     * only the class tells the two actions apart.
     */
    private static final byte HW_ACTION_CLASS_TAKE_PHOTO = 0x00;
    private static final byte HW_ACTION_CLASS_RECORD_VIDEO = 0x01;
    /**
     * The four signature bytes are sent together with each hardware action and must keep this
     * order.
     */
    private static final byte HW_ACTION_SIGNATURE_BYTE_1 = 0x0F;
    private static final byte HW_ACTION_SIGNATURE_BYTE_2 = 0x5A;
    private static final byte HW_ACTION_SIGNATURE_BYTE_3 = 0x1E;
    private static final byte HW_ACTION_SIGNATURE_BYTE_4 = 0x69;
    private static final byte HW_ACTION_COMMAND_TAKE_PHOTO = 0x01;
    private static final byte HW_ACTION_COMMAND_RECORD_VIDEO = 0x01;
    EdwinTimeZone mTimeZone;

    private boolean bSlowTrans = false;
    int mNewDataNmb = 0;
    /**
     * Selects which dock panel is shown; only values 0 to 4 have a meaning.
     */
    private int mDockType = 0;	// 0:ptz,1:img,2:opr,3:aud,4:data
    /**
     * -1 means no preset is selected.
     */
    private int mCrntPre = -1;
    private PtzCtrlBean mPtzPreAll = null;
    /**
     * -1 means no PTZ direction is active.
     */
    int ptzDirection = -1;

    private byte[] orgMjgData = null;
    private byte[] lpsMjgData = null;
    /**
     * -1 means the original stream has no channel assigned yet.
     */
    private int orgStream = -1;
    /**
     * -1 means the time-lapse stream has no channel assigned yet.
     */
    private int lpsStream = -1;
    private boolean bOrgStreamDisplay = false;
    private boolean bLpsStreamDisplay = false;

    /**
     * Static lock objects are shared by every instance of this screen, so two live views serialize
     * on the same list, decoder and encoder sections.
     */
    private static final Object IlnkSplLstHandle = new Object();
    private static final Object IlnkAvcDecHandle = new Object();
    private static final Object IlnkAvcEncHandle = new Object();

    private int mLapsedType = 1;
    private float playRatio = 0;
    private int rotateValue = 0;

    NotifyBean mP2pNotify = new NotifyBean();
    private boolean isSdExist = false;

    // ---------------------------
    protected boolean isPpppConnected = true;

    // ----------------
    protected byte[] snapshotBuf;
    protected MyRender myRender = null;
    /**
     * Same display handshake as the MJPEG flag, for decoded H.26x frames.
     */
    protected boolean bDisplayFinished = true;

    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int videoDataTime = 0;
    /**
     * Size of the last decoded H.26x frame; 0 means no frame has been received yet.
     */
    protected int nVideoWidth = 0, nVideoHeight = 0;
    protected int nFrmCapTime0 = 0;
    protected int nFrmRcvTime0 = 0;

    private boolean debugme = true;
    private int sys_W = 0;
    private int sys_H = 0;
    private int rlliveVid_W = 0;
    private int rlliveVid_H = 0;

    private int crntSreamIdCtrl = 0xFF;
    private boolean bPhotoTake = false;

    private boolean bMicOn = false;
    private boolean bSpkOn = false;

    private Bitmap mBitmap = null;
    private byte[] mMergeDataRcvBuf = null;
    private FileTransferBean mergeRecInf = null;

    protected int videoDataLenMjpg = 0;
    /**
     * Size of the last MJPEG frame; 0 means no frame has been received yet.
     */
    protected int nVideoWidthMjpg = 0, nVideoHeightMjpg = 0;
    /**
     * Fixed 128 KiB (131072 bytes) MJPEG frame buffer; a frame larger than this cannot be held
     * here.
     */
    protected byte[] videoDataMjpg = new byte[131072];
    /**
     * True when the previous MJPEG frame has been drawn, so a new frame may be copied into
     * videoDataMjpg.
     */
    protected boolean bDisplayFinishedMjpg = true;

    private boolean bMjRecOn = false;
    private boolean mRmtRec = false;
    private int mVidType = 1;

    private IntegerBean mIndicator = null;
    private ScheduleExtBean mSchExt = null;

    int devType = 2;
    int chpType = 0;

    private IntegerBean mSnsDir = null;
    private boolean bDebug = false;
    /**
     * Stored as an int but named like a boolean, so check every use before assuming it holds only
     * 0 and 1.
     */
    private int bRcvVidDecByHD = 0;

    protected StreamItem mResolution = new StreamItem();

    private boolean bQos = true;
    boolean bFullScreen = true;

    /**
     * False means there is no data yet, true means data has arrived.
     */
    private boolean bDir = false;	// false没有数据，true有数据
    /**
     * Counts audio start attempts, so the retry limit can be checked.
     */
    private int bAudTryTimes = 0;

    /**
     * Controls whether the red video diagnostic box is shown.
     */
    private boolean bDiagShow = false;	// 是否显示红色视屏诊断框
    private boolean bVideoTake = false;
    boolean bMergeRecStart = false;

    private boolean bMjpg = false;

    // ------------------------------
    protected int photoCapSeq = 0;
    private boolean isSavePhoto = false;
    private boolean bMergeRecOn = false;

    // ------------------------------
    private int nPresFrmUpdateTime = 0;
    /**
     * Current and previous bitrate samples; the previous value is kept so the two can be compared.
     */
    private int mBps = 0, oBps = 0;
    /**
     * Current and previous frame-rate samples, used in the same way as the bitrate pair.
     */
    private int mFps = 0, oFps = 0;
    /**
     * Current and previous sample times, used to work out the rate interval.
     */
    private long mTNow = 0;
    private long mTPres = 0;
    /**
     * True until the first frame is shown, so work done once on the first frame runs only one
     * time.
     */
    private boolean bFirstShow = true;

    // --------------------------------------
    private volatile boolean startStreamRunFlag = true;
    // Waits for the P2P connection, then starts the video stream.
    protected Runnable mStartStreamRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 100 ms until the P2P link is up or startStreamRunFlag is cleared;
            // clearing the flag ends the wait, and the video command below is still sent.
            while (!isPpppConnected && startStreamRunFlag) {
                sleep(100);
            }
            // crntSreamIdCtrl starts at 0xFF, so the first start request goes out with that stream
            // id unless it is assigned before this thread runs.
            cmdVideoCtrl(crntSreamIdCtrl, 2);
            // Clears its own reference and flag once done, so a later start creates a fresh thread
            // instead of reusing this finished one.
            mStartStreamThread = null;
            startStreamRunFlag = false;
        }
    };
    private Thread mStartStreamThread;

    // ------------------------------
    private volatile boolean threadVideoRunFlag = true;
    /**
     * Volatile timestamp of the latest received data, written by the receive path and read by the
     * monitoring thread.
     */
    private volatile long recvDataTime = 0;

    // ------------------------------
    private long oprMicDownTm = 0;
    private boolean presSpkOn = false;
    private boolean bPtzDirDown =false;
    /**
     * Touch coordinates recorded on press and release, used to tell a swipe direction for PTZ
     * control.
     */
    private float upX,upY,downX,downY;
    /**
     * Time of the last scroll, used to throttle repeated PTZ commands while dragging.
     */
    private long preScrollTm = 0;
    private boolean bAudPermission =false;

    protected boolean isMonitor;
    private MediaPlayer mPlayer;
    private SoundPool mSoundPool;
    /**
     * -1 means no ring sound has been loaded.
     */
    int sourceId = -1;
    private boolean isRingStarting = false;
    private boolean isRinging = false;
    private boolean isVideoStarted;
    private boolean vibrateEnable = true;
    /**
     * -1 means no SoundPool stream is playing.
     */
    private int playStreamId = -1;
    private Vibrator mVibrator = null;

    private boolean isCallAccept = false;

    private Thread videoMonitorThread;

    /**
     * Volatile so the connection timer thread sees a stop request made from another thread.
     */
    private volatile boolean threadConnectRunFlag = true;
    private Thread timeConnectThread;
    /**
     * Elapsed connection time, counted up by timeConnectThread.
     */
    private long timeConnectSec = 0;
    /**
     * While true, the timer and video threads should hold off their work without being stopped.
     */
    protected boolean threadPauseFlag = false;
    /**
     * Time to wait for an incoming call to be answered before giving up, presumably in seconds to
     * match timeConnectSec.
     */
    private int maxCallWaitTime = 15;

    @BindView(R.id.iv_lowpower)
    ImageView ivBattery;
    @BindView(R.id.tv_hangup)
    TextView tvHangup;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.ly_answer)
    LinearLayout lyAnswer;

    /**
     * Keeps the screen awake during live view; it must be released when the screen closes.
     */
    private PowerManager.WakeLock mWakelock;

}
