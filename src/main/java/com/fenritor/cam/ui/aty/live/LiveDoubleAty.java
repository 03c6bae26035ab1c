/*
 * Shows two live camera streams in the panes P and S and sends commands to mDevice or its
 * sub-device sDevice, chosen by devType. Callback frames pass through onVidData, which stores them
 * and posts a message, to MyLiveDoubleHandler on the main thread, which draws them via
 * liveMjpgShow or liveYuvShow. bDisplayFinishedP and bDisplayFinishedS let only one frame per pane
 * wait at a time. onResume starts the stream and monitor threads, which onPause stops; the monitor
 * calls onVideoLost after three seconds without frames. In call mode a one-second tick thread
 * rings the phone and rejects an unanswered call.
 */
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.fenritor.cam.custcmd.CmdPack;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import com.fenritor.cam.custcmd.CmdSend;
import com.fenritor.cam.ui.aty.SetWifiAty;
import com.fenritor.cam.ui.aty.data.MultiDevsDataAty;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.fenritor.cam.ui.dlg.SingleButtonDialog;
import android.os.SystemClock;
import com.fenritor.cam.bean.p2pStatusEx;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.LocalRecBean;
import com.lanviren.bean.MergeCtrlBean;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.DateUtil;
import java.io.File;
import android.graphics.BitmapFactory;
import android.os.Message;
import com.fenritor.cam.bean.PhotoVideo;
import com.fenritor.cam.db.TbBgPhoto;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.utils.YuvUtils;
import java.io.FileOutputStream;
import java.io.IOException;
import com.fenritor.cam.custcmd.CmdPars;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.callback.IpcByte2ObjectParser;
import android.graphics.Matrix;
import android.util.Log;
import java.io.ByteArrayOutputStream;
import com.lanviren.utils.DateTimeUtil;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.TimeZone;
import android.annotation.SuppressLint;
import android.widget.Toast;
import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import com.fenritor.cam.logic.DataLogic;
import com.fenritor.cam.ui.TabMainActivity;

// Live screen with two camera views (P and S) and PTZ controls.
/**
 * Dual-stream live view screen.
 *
 * Live view for a device that carries two sensors or a paired sub-device. Commands go either to
 * mDevice or to sDevice, chosen by devType or the device type. The numeric type codes (25, 35, 62,
 * 65) are used as they stand.
 *
 * 这个类用以显示实时视频
 */
@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
public class LiveDoubleAty extends BaseP2PAty implements CtrlLayout.AnimationListener,
        View.OnTouchListener {
    // Message code for the once-per-second tick of the connect-time thread. The handler turns it
    // into onConnectTimeChanged, and stopConnectTimeThread removes queued ticks by this code so
    // that no stale tick reaches the call timeout after the thread has stopped.
    private static final int CONNECT_TIME_UPDATE = 1234;
    // Inset positions for the P pane. The values match the cases of setSubMjgViewPost, where 0
    // centres the pane and 1 to 4 pin it to a corner, and the same number goes to the device
    // through cmdMergePos. onTouch passes literal numbers with the same meaning.
    public static final int MERGE_POS_CENTER = 0;
    public static final int MERGE_POS_LEFTDOWN = 4;
    public static final int MERGE_POS_LEFTUP = 1;
    public static final int MERGE_POS_RIGHTDOWN = 3;
    public static final int MERGE_POS_RIGHTUP = 2;
    // Codes for messages sent to myHandler. Each must differ from the others and from the literal
    // codes 1008, 4104, 4360 and 20809 that MyLiveDoubleHandler also switches on; a what value
    // that the handler's switch does not list ends in its default branch.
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
    // Posted by onVidData after a frame has been stored for the P pane (this code) or the S pane
    // (MSG_STREAMDATAMJPG_S); the handler answers with liveMjpgShow(false) or liveMjpgShow(true).
    private static final int MSG_STREAMDATAMJPG_P = 20007;
    private static final int MSG_STREAMDATAMJPG_S = 10007;
    private static final int MSG_STREAMDATAYUV = 10000;
    private static final int MSG_SYSOPR_GET = 10004;
    private static final int MSG_UPDATE_LIVEUI0 = 10010;
    private static final int MSG_VIDLAPSED_SETTING = 10005;
    // Same values as the literals 246 and 62 that ptzPosUpdate and ptzAbsPosSet treat as the
    // centre of the pan/tilt position the device reports; a report of 246*62 draws the marker in
    // the middle of the P pane.
    private static final int PTZ_CENTER_X = 246;
    private static final int PTZ_CENTER_Y = 62;
    // Same value as the literal 24 that toWifiAty uses to start the Wi-Fi screen; onActivityResult
    // finishes this screen whenever that request returns.
    private static final int REQUEST_CODE_WIFI = 24;
    // Lock held around the loop that logs a recording list parsed from a device reply.
    private static final Object IlnkSplLstHandle = new Object();
    // Lock held by startHwDec, stopHwDec and putH26xData2AvcDec. H.264 data is queued from the
    // library callback thread while onPause stops the decoder on the main thread; without the lock
    // a frame could be handed to a decoder that is being stopped.
    private static final Object IlnkAvcDecHandle = new Object();
    private static final Object IlnkAvcEncHandle = new Object();
    // Frame animation of the mic flash icon. startAudOutTh creates and starts it, and stopAudOutTh
    // stops it and puts back the still icon. It stays null until the microphone is first switched
    // on.
    AnimationDrawable animaition;
    // Created lazily by startHwDec on the first H.264 frame and dropped by stopHwDec; its decoded
    // frames come back through onVidData as YUV.
    private AvcDecoder avcDec;
    // Created lazily by startHwEnc from the merged YUV stream and dropped by stopHwEnc; its output
    // is written only while bVideoTake is set.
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
    // Read from the start intent and true when the extra is missing. When false the screen acts as
    // an incoming call: it rings, vibrates, shows the snapshot view and runs the connect timer
    // that rejects an unanswered call.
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
    // Latest receive statistics delivered by CB_EvntAvDataRcvInf.
    private AvDataRcvInfEvent mAvDataRcfInf;
    private GestureDetector mGestureDetector;
    private AV_ParamSetBean mImgCtrlSet;
    // Image parameters reported by mDevice; CB_ImgParam stores them only when the reply comes from
    // mDevice with result 0.
    private AV_VideoParamBean mImgParamGet;
    private MediaPlayer mPlayer;
    private SoundPool mSoundPool;
    // Thread running mStartStreamRunnable. The runnable clears it when done, and
    // cancelStartStreamThread waits up to 250 ms for it before dropping it.
    private Thread mStartStreamThread;
    // Stream or resolution choices built by initStreamList and offered by diagResCtrl.
    protected List<StreamItem> mStreamList;
    // Policy from CB_SysOprPolicy. When it is null or its video scale is not 0, initViewsAndEvents
    // builds the resolution list rather than the combined-stream list.
    private SysOprBean mSysOprBean;
    EdwinTimeZone mTimeZone;
    /**
     * 释放wakelock
     */
    private PowerManager.WakeLock mWakelock;
    @BindView(R.id.lived_mjpgviewP)
    MjpegView mjpgviewLiveP;
    @BindView(R.id.lived_mjpgviewS)
    MjpegView mjpgviewLiveS;
    // Created by initHandle on the main looper, so everything it handles runs on the UI thread;
    // the callback and worker threads reach the views only by posting to it. It must exist before
    // any thread that posts to it starts.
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
    // Sub-device found in the global device list by mDevice's sub-device id. It can be null, and
    // the command methods then skip the sends that would go to it.
    protected IlnkDevice sDevice;
    private Thread thRecorrectPtz;
    // Connect-time thread, started only in call mode.
    private Thread timeConnectThread;
    @BindView(R.id.lived_tv_osd)
    TextView tvLocalOsd;
    @BindView(R.id.lived_tv_rec)
    TextView tvRec;
    @BindView(R.id.lived_tv_status)
    TextView tvStatus;
    // Thread built by getVideoMonitorThread; started in onResume and stopped in onPause.
    private Thread videoMonitorThread;
    @BindView(R.id.lived_xr_all)
    View xRlAll;
    // Evaluates to 1001 + 7 = 1008, the same number that CB_LocalPeerRec posts as a literal and
    // that the handler maps to updateStats_MjpgRec.
    private static final int MSG_MJPGREC_STATUS = MSG_MERGEREC_STATUS + 7;

    // Last pan/tilt position reported by the device in a PTZ reply of type 2; ptzPosUpdate and
    // ptzAbsPosSet measure offsets from 246 and 62.
    private int ptzPosX = 0;
    private int ptzPosY = 0;
    // No shown code changes this, so the landscape layout takes the centred branch, with the play
    // window in the middle and the control columns on both sides of it.
    private boolean bPlyCenter = true;
    // When set, onP2PUserAuthencaed clears it and sends the lowest image settings once through
    // cmdDevSlowTrans.
    private boolean bSlowTrans = false;
    int mNewDataNmb = 0;
    // Preset reply kept by the handler when a PTZ reply has type 1 and parameter 3.
    private PtzCtrlBean mPtzPreAll = null;
    // Direction code last sent by ptzDirTouchDow; -1 before any press and 12 after the press is
    // released.
    int ptzDirection = -1;
    // Copies of the first frame of the two local playback streams; onLocalPlayMjpgGet replaces an
    // array only when a frame is longer than it.
    private byte[] orgMjgData = null;
    private byte[] lpsMjgData = null;
    // Handles that onLocalPlayMjpgGet compares with the stream value of each local playback frame;
    // -1 matches no stream.
    private int orgStream = -1;
    private int lpsStream = -1;
    // Set on the first frame of each playback stream so that later frames of that stream are not
    // copied again.
    private boolean bOrgStreamDisplay = false;
    private boolean bLpsStreamDisplay = false;
    // Width-to-height ratio of the video; 0 means unknown, and changeFrame fits the window to it
    // only when it is above 0.
    private float playRatio = 0.0F;
    // Rotation code shared by both panes: 2 when the horizontal rotate icon is selected plus 1 for
    // the vertical one, so 0 to 3. Loaded from mDevice and written back by cmmCtrlRotate.
    private int rotateValue = 0;
    NotifyBean mP2pNotify = new NotifyBean();
    private boolean isSdExist = false;
    // When true, onP2PStatusChanged restarts the session for the statuses that fall through its
    // switch.
    protected boolean isPpppConnected = true;
    protected MyRender myRender = null;
    // Frame gates between the callback thread and the handler: onVidData drops a frame while its
    // pane's flag is false and sets it false when it stores a frame, and liveMjpgShow sets it true
    // once the frame is drawn. Status changes set both true so that a lost message cannot block a
    // pane.
    protected boolean bDisplayFinishedP = true;
    protected boolean bDisplayFinishedS = true;
    // The callback's arrays are kept by reference, not copied, so the handler reads whatever the
    // array holds when it runs.
    protected byte[] vidMjpgDataP = null;
    protected byte[] vidMjpgDataS = null;
    protected int vidMjpgLenP = 0;
    protected int vidMjpgLenS = 0;
    // Last YUV frame from the decoder or the merged stream and its size; liveYuvShow converts it
    // to a bitmap when a landscape photo is pending.
    protected byte[] vidYuvData = null;
    protected int vidYuvLen = 0;
    protected int vidYuvWidth = 0;
    protected int vidYuvHeight = 0;
    // Pane sizes in pixels computed by changePortPlayWin or changeLanPlayWin; changeFrame passes
    // them to MjpegView.clean.
    protected int plyS_W = 0;
    protected int plyS_H = 0;
    protected int plyP_W = 0;
    protected int plyP_H = 0;
    // Frame time in seconds as passed with the frame; updateUI_LiveStatus0 multiplies it by 1000
    // and shifts it by the time-zone difference for the on-screen clock.
    protected int videoDataTime = 0;
    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;
    protected int nFrmCapTime0 = 0;
    protected int nFrmRcvTime0 = 0;
    private boolean debugme = true;
    // Size of the play window from changeFrame; changePortCmmCtrl subtracts the height to size the
    // controls below it.
    private int rlliveVid_W = 0;
    private int rlliveVid_H = 0;
    // Pending snapshot requests set by capLocal: in portrait both P and S are set, in landscape Y
    // is set for the merged YUV frame. msgTakePhotoPrc and savePhoto clear them.
    private boolean bPhotoTakeS = false;
    private boolean bPhotoTakeP = false;
    private boolean bPhotoTakeY = false;
    // Last bitmaps used for snapshots; jpg2BitmapP also feeds the background picture written by
    // saveBG.
    private Bitmap jpg2BitmapP = null;
    private Bitmap jpg2BitmapS = null;
    private Bitmap yuv2Bitmap = null;
    private byte[] mMergeDataRcvBuf = null;
    // Last recording progress from CB_LocalLocalRec or CB_LocalPeerRec; its offset tells the
    // update methods whether recording is running.
    private FileTransferBean mergeRecInf = null;
    protected int videoDataLenMjpg = 0;
    protected int nVideoWidthMjpg = 0;
    protected int nVideoHeightMjpg = 0;
    // Starts at 131072 bytes (128 KiB); onFirstVidData replaces it with a larger array when a
    // first MJPEG frame is longer.
    protected byte[] videoDataMjpg = new byte[131072];
    private boolean bMicOn = false;
    private boolean bSpkOn = false;
    private boolean bMjRecOn = false;
    // True while the peer reports its own recording (notify category 1 type 3) until type 5
    // arrives; cmdRecPeer asks for a stop while it is set.
    private boolean mRmtRec = false;
    // Type of the last frame passed to onVidData: 1 from YUV or the decoder, 2 from MJPEG, 9 from
    // the merged stream; onFirstVidData uses it to choose the player path.
    private int mVidType = 1;
    private List<ImgParamType> mImgParamList = new ArrayList<>();
    // Indicator value for device types other than 65 and 62; for those two the same reply sets
    // bSns instead.
    private IntegerBean mIndicator = null;
    // Schedule settings parsed from schedule replies; created on the first such reply.
    private ScheduleExtBean mSchExt = null;
    private boolean isShowOsd = false;
    // True when the last MJPEG frame went to the S pane; the handler passes it to liveYuvShow.
    private boolean bSubDevice = false;
    // Starts at 65 and is replaced in initViewsAndEvents by bits 8 to 15 of mDevice's vMain. Types
    // 65 and 62 send most commands to mDevice; other types send most of them to sDevice.
    private int devType = 65;
    private int bRcvVidDecByHD = 0;
    protected StreamItem mResolution = new StreamItem();
    // True until the first Back key press, which only switches to portrait; the next Back press
    // leaves the screen.
    boolean bFullScreen = true;
    // Set by changeFrame when the window is wider than it is tall; setImgParam and the swipe
    // handling in onTouch read it.
    boolean bLand = false;
    // Restart attempts for each pane's stream; onVideoLost resends start while the count is at
    // most 5, and liveMjpgShow resets it when a frame is drawn.
    private int reStartAvNmbP = 0;
    private int reStartAvNmbS = 0;
    // Quality toggle for the resolution button: true sends quality 2 and shows the quality label,
    // false sends 0 and shows the speed label.
    private boolean bQos = true;
    // Keeps diagDcamAp from opening a second dialog while one is shown; only the dialog's OK
    // button clears it.
    private boolean bDiagDcamAp = false;
    // Local recording in progress; the encoder callback writes only while it is set, and onPause
    // clears it before stopping the recording.
    private boolean bVideoTake = false;
    boolean bMergeRecStart = false;
    // True when the stream's first frame was MJPEG; cmdRecLocal then records each device
    // separately, and msgTakePhotoPrc takes snapshots from the views' current bitmaps.
    private boolean bMjpg = false;
    /**
     * 图片写入计数器
     */
    private int pVidCounter = 0;
    // Size of the last merged YUV frame; a width change stops the encoder so that the next frame
    // starts one at the new size.
    private int wPres = 0;
    private int hPres = 0;
    // Encoder bit rate, 1572864 = 1.5 * 1048576 at the start. CB_MergeYuv lowers it to 786432 when
    // the frame width grows and to 131072 when it shrinks, but leaves it for the first frame.
    int biterate = 1572864;
    // No shown code changes this, so CB_MergeYuv calls startHwEnc on every frame while the screen
    // is not finishing; startHwEnc returns at once when an encoder exists.
    private int encStartNmb = 0;
    int framerate = 24;
    // Times used by putYuvData2AvcEnc: the current frame, the last frame sent to the encoder, and
    // the start of the one-second rate log window.
    private long nowGetYuvTime = 0L;
    private long preGetYuvTime0 = 0L;
    private long preGetYuvTime1 = 0L;
    private int encNo = 0;
    // First part of every saved photo name.
    protected int photoCapSeq = 0;
    // One save thread per photo source: savePhoto returns at once while the flag for that source
    // is set, and the thread clears it when it ends.
    private boolean isSavePhotoP = false;
    private boolean isSavePhotoS = false;
    private boolean isSavePhotoY = false;
    private boolean bMergeRecOn = false;
    private int nPresFrmUpdateTime = 0;
    // Counters for the on-screen rate: the m-values count the current one-second window and the
    // o-values hold the last full window, which the text shows.
    private int mBps = 0;
    private int oBps = 0;
    private int mFps = 0;
    private int mFpsP = 0;
    private int oFps = 0;
    private int oFpsP = 0;
    private long mTNow = 0L;
    private long mTPres = 0L;
    // True when the next frame for that pane must run onFirstVidData; onResume, status changes,
    // video loss and rotation set it again.
    private boolean bFirstShowP = true;
    private boolean bFirstShowS = true;
    private volatile boolean startStreamRunFlag = true;
    // Restarts the video stream with the current image parameters.
    protected Runnable mStartStreamRunnable = new Runnable() {
        @Override
        public void run() {
            // setImgParam runs first so that the devices already have their frame parameter and
            // quality when the start commands arrive; start (value 1) goes to the secondary stream
            // before the primary. Clearing mStartStreamThread afterwards tells
            // cancelStartStreamThread there is nothing left to join.
            LiveDoubleAty.this.setImgParam();
            LiveDoubleAty.this.cmdVideoCtrl(false, 1);
            LiveDoubleAty.this.cmdVideoCtrl(true, 1);
            LiveDoubleAty.this.mStartStreamThread = null;
            LiveDoubleAty.this.startStreamRunFlag = false;
        }
    };
    // Loop flag of the monitor thread, checked every 100 ms.
    private volatile boolean threadVideoRunFlag = true;
    // Time of the last accepted frame per pane in elapsedRealtime milliseconds; the monitor thread
    // treats a gap above 3000 ms as lost video.
    private volatile long rcvPDevVidTime = 0L;
    private volatile long rcvSDevVidTime = 0L;
    // Set by onVideoLost when a device is offline; the monitor thread re-applies the image
    // parameters and clears each flag once its device is online with a mode of 0 or more.
    private volatile boolean isModeChangedP = false;
    private volatile boolean isModeChangedS = false;
    // Time of the last touch-down on the mic or on a video pane; a release within 1000 ms counts
    // as a tap, a later one as a long press.
    private long oprMicDownTm = 0L;
    // Speaker state at the moment the mic is pressed, used to decide what to restore on release.
    private boolean presSpkOn = false;
    // Set while a PTZ arrow is held, so one press sends one move command and the release sends one
    // stop.
    private boolean bPtzDirDown = false;
    // Start point of a touch on a video pane; the release compares against it with a 30-pixel
    // threshold.
    private float startX = 0.0F;
    private float startY = 0.0F;
    private float upX = 0.0F;
    private float upY = 0.0F;
    private float downX = 0.0F;
    private float downY = 0.0F;
    // Time of the last swipe release; a horizontal PTZ swipe command is sent only when more than
    // 300 ms have passed since the previous one.
    private long preScrollTm = 0L;
    // Active sensor: 0 main, 1 sub, -1 unknown or waiting for the device to confirm a switch. Set
    // from bit 0x04 of the function bitmap or from indicator replies.
    int bSns = -1;
    // Refreshed by each cmdAudioCapacityOnoff call from the RECORD_AUDIO permission; ctrlSpeak and
    // ctrlMic do nothing while it is false.
    private boolean bAudPermission = false;
    // Sound id from SoundPool.load for the ring tone, -1 before loading.
    int sourceId = -1;
    // isRingStarting blocks a second start while the ring thread is setting up; isRinging lets the
    // load listener start playback and is cleared when ringing stops.
    private boolean isRingStarting = false;
    private boolean isRinging = false;
    private boolean vibrateEnable = true;
    // Stream id returned by SoundPool.play, -1 while nothing plays.
    private int playStreamId = -1;
    private Vibrator mVibrator = null;
    // No shown code sets this, so onConnectTimeChanged rejects a call once maxCallWaitTime ticks
    // have passed.
    private boolean isCallAccept = false;
    // Loop flag of the connect-time thread.
    private volatile boolean threadConnectRunFlag = true;
    private long timeConnectSec = 0L;
    // While set, ticks are still counted but are neither posted nor handled.
    protected boolean threadPauseFlag = false;
    // Call timeout in ticks of about one second; onConnectTimeChanged compares with >=, so the
    // 15th tick calls callReject.
    private int maxCallWaitTime = 15;

    // Reads whether the screen opens for monitoring before the base class prepares its data;
    // without the extra it opens in monitor mode.
    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            isMonitor = fromIntent.getBooleanExtra("key_is_monitor", true);
            fromIntent.getIntExtra("key_dev_type", 2);
        }
        return super.initPrepareData();
    }

    // Sends the video decode mode to the device.
    private void cmdLocalVidDecByHD(int ichoise) {
        // Sends the value as command 6/10 to mDevice only; initViewsAndEvents sends 1 before any
        // stream starts.
        IntegerBean bean = new IntegerBean();
        bean.setValue(ichoise);
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 6, 10, bean);
    }

    // Sets up the window, resolves the sub-device and type, builds the stream list, the handler
    // and the listeners, and in call mode starts ringing. initHandle must run before
    // startConnectTimeThread, because that thread posts its ticks to myHandler.
    @Override
    protected void initViewsAndEvents() {
        final Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1025 is ~1024, so this clears FLAG_FULLSCREEN from the window flags; 512
        // (FLAG_LAYOUT_NO_LIMITS) is cleared next, and 128 (FLAG_KEEP_SCREEN_ON) keeps the screen
        // on while video plays.
        attributes.flags &= -1025;
        window.setAttributes(attributes);
        window.clearFlags(512);
        window.setFlags(128, 128);
        // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so no soft keyboard opens on this screen.
        window.setSoftInputMode(3);
        window.getDecorView().setSystemUiVisibility(8);
        window.setSoftInputMode(3);
        // Global calling flag; onPause clears it and onResume sets it again.
        SystemValue.callingSet(true);

        if (mDevice != null) {
            // A zone of 0 is replaced with -28800 seconds. With the sign used by
            // updateUI_LiveStatus0, a phone at UTC+8 also gives -28800, so the on-screen clock
            // shift is 0 there.
            if (mDevice.getTimeZone() == 0) {
                mDevice.setTimeZone(-28800);
            }
            mTimeZone = new EdwinTimeZone(mDevice.getTimeZone());
            rotateValue = mDevice.getImgRotate();
            if (debugme) {
                LogUtils.log(" rotateValue--------------> " + rotateValue + ",mDevice.getImgRotate()=" + mDevice.getImgRotate());
            }
            LogUtils.log(mDevice.toString());
            // Looked up with sit -1; a null result leaves sDevice null, and most commands meant
            // for it are then skipped.
            sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
            if (sDevice != null) {
                LogUtils.log(sDevice.toString());
                // An offline sub-device triggers an immediate node check so that its status can
                // change before streaming starts.
                if (!sDevice.isOnline()) {
                    MyApp.gFriendsMgr.nodeChkAtOnce();
                }
            }
            // Device type from bits 8 to 15 of vMain: for vMain 0x4103, (0x4103 >> 8) & 0xFF =
            // 0x41 = 65.
            devType = (mDevice.getvMain() >> 8) & 0xFF;
        }
        // Then initiate Display
        if (mSysOprBean != null && mSysOprBean.getVidScale() == 0) {
            initStreamList(true);
        } else {
            initStreamList(false);
        }
        // Decode mode 1 is sent here, before onResume starts the streams.
        cmdLocalVidDecByHD(1);
        initHandle();
        initViewListener();
        if (!isMonitor) {
            LogUtils.log("\u547c\u53eb\u5524\u9192\u5c4f\u5e55\u7ea7\u5168\u5c4f");
            // In call mode the connect timer and the ring start here, and the snapshot view is
            // made visible.
            startConnectTimeThread();
            startRingAndVibrator();
            ivSnapshot.setVisibility(View.VISIBLE);
        }
        // Gets the vibrator service when startRingAndVibrator has not already set one.
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }


    // Fills mStreamList. With isNewDev the list holds four items with values 255, 254, 252 and 253
    // and keeps mResolution unless it is null; otherwise mResolution is reset to VGA with value 0
    // and the list holds FHD 3, HD 2 and VGA 1.
    private void initStreamList(boolean isNewDev) {
        if (isNewDev) {
            mStreamList = new ArrayList<>();
            StreamItem itemStreamN = new StreamItem(
                getString(R.string.stream_both_normal), true, R.drawable.ic_choose_small_selector,
                getString(R.string.stream_both_normal), 255);
            mStreamList.add(itemStreamN);
            StreamItem itemStream0 = new StreamItem(
                getString(R.string.stream_v1_normal), true, R.drawable.ic_choose_small_selector,
                getString(R.string.stream_v1_normal), 254);
            mStreamList.add(itemStream0);
            StreamItem itemStream1 = new StreamItem(
                getString(R.string.stream_v0_normal), true, R.drawable.ic_choose_small_selector,
                getString(R.string.stream_v0_normal), 252);
            mStreamList.add(itemStream1);
            StreamItem itemSteamG = new StreamItem(
                getString(R.string.stream_both_step), true, R.drawable.ic_choose_small_selector,
                getString(R.string.stream_both_step), 253);
            mStreamList.add(itemSteamG);
            if (mResolution == null) {
                mResolution = new StreamItem(
                    getString(R.string.stream_both_normal), true, R.drawable.ic_choose_small_selector,
                    getString(R.string.stream_both_normal), 255);
            }
        } else {
            mResolution = new StreamItem(
                getString(R.string.res_vga), true, R.drawable.ic_choose_small_selector,
                getString(R.string.res_vga), 0);
            mStreamList = new ArrayList<>();
            StreamItem itemFullHD = new StreamItem(
                getString(R.string.res_fhd), true, R.drawable.ic_choose_small_selector,
                getString(R.string.res_fhd), 3);
            mStreamList.add(itemFullHD);
            StreamItem itemHD = new StreamItem(
                getString(R.string.res_hd), true, R.drawable.ic_choose_small_selector,
                getString(R.string.res_hd), 2);
            mStreamList.add(itemHD);
            StreamItem itemVGA = new StreamItem(
                getString(R.string.res_vga), true, R.drawable.ic_choose_small_selector,
                getString(R.string.res_vga), 1);
            mStreamList.add(itemVGA);
        }
    }




    // Sends AV_ParamSetBean(paramid, paramvalue) as command 1/4. For types 65 and 62 bPrimary is
    // ignored and mDevice gets every parameter; for other types bPrimary picks mDevice or sDevice.
    // An offline or null target is skipped without notice.
    private void cmdImgParamSet( boolean bPrimary, int paramid, int paramvalue ) {
        AV_ParamSetBean param = new AV_ParamSetBean(paramid, paramvalue);
        // 65、62 类型只向主设备发送
        if (devType == 65
            || devType == 62) {
            if (mDevice != null && mDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(),
                    1, 4, param);
            }
        } else {
            if (bPrimary) {
                if (mDevice != null && mDevice.isOnline()) {
                    IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(),
                        1,
                        4, param);
                }
            } else {
                if (sDevice != null && sDevice.isOnline()) {
                    IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(),
                        1,
                        4, param);
                }
            }
        }
    }

    /**
     * 根据横竖屏调整播放窗口和控制条布局
     *
     * @param bReal 是否按播放比例调整窗口
     */
    private void changeFrame(boolean bReal) {
        // Lays out for the current window size, taking landscape as width > height. Landscape with
        // bReal and a known ratio fits the window: 2400*1080 at ratio 16/9 gives height 1350, over
        // 1080, so the size becomes 1920*1080. Portrait keeps the full width and takes the height
        // minus 130 dp, capped at 1.5 times the width.
        DisplayMetrics dis = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dis);
        int windowWidth = dis.widthPixels;
        int windowHeight = dis.heightPixels;
        IlnkUtils.systemUiOnOff(LiveDoubleAty.this, false);
        if (windowWidth > windowHeight) {
            bLand = true;
            rlliveVid_W = windowWidth;
            rlliveVid_H = windowHeight;
            if (bReal && playRatio > 0) {
                if (windowHeight != windowWidth / playRatio) {
                    rlliveVid_H = (int)(windowWidth / playRatio);
                }
                // Too tall for the screen: the full height is kept and the width shrinks by the
                // ratio instead.
                if (rlliveVid_H > windowHeight) {
                    rlliveVid_H = windowHeight;
                    rlliveVid_W = (int)(windowHeight * playRatio);
                }
            }
            LogUtils.log(
                "change 横屏-->" + "playRatio=" + playRatio + ",bReal=" + bReal + ",phoneWin="
                    + windowWidth + "*" + windowHeight + ",playWin=" + rlliveVid_W + "*"
                    + rlliveVid_H);
            // Both branches make the same calls; bPlyCenter only changes the placement rules
            // inside changeLanPlayWin, changeLandAdvCtrl and changeLandCmmCtrl.
            if (bPlyCenter) {
                changeLanPlayWin(bPlyCenter, rlliveVid_W, rlliveVid_H);
                if (bReal){
                    // The advanced column gets the width left beside the video and the 48 dp
                    // common column. Without bReal the video is taken as 4:3 of the height: on
                    // 2400*1080, 2400 - 1440 leaves 960 minus 48 dp.
                    changeLandAdvCtrl(windowWidth - rlliveVid_W - dp2px(48), windowHeight);
                }else {
                    changeLandAdvCtrl(windowWidth - rlliveVid_H * 4 / 3 - dp2px(48), windowHeight);
                }
                changeLandCmmCtrl(windowWidth, windowHeight);
            } else {
                changeLanPlayWin(bPlyCenter, rlliveVid_W, rlliveVid_H);
                if (bReal){
                    changeLandAdvCtrl(windowWidth - rlliveVid_W - dp2px(48), windowHeight);
                }else {
                    changeLandAdvCtrl(windowWidth - rlliveVid_H * 4 / 3 - dp2px(48), windowHeight);
                }
                changeLandCmmCtrl(windowWidth, windowHeight);
            }
        } else {
            bLand = false;
            rlliveVid_W = windowWidth;
            rlliveVid_H = windowHeight - dp2px(130);
            // Example: a 1080-pixel width caps the height at 1080 * 6 / 4 = 1620 pixels.
            if (rlliveVid_H > rlliveVid_W * 6 / 4) rlliveVid_H = rlliveVid_W * 6 / 4;
            LogUtils.log(
                "change --------->" + "竖屏" + "=" + playRatio + ",siz=" + bReal + ",W*H="
                    + windowWidth
                    + "*"
                    + windowHeight + ",rlliveVid0_W*rlliveVid0_H=" + rlliveVid_W + "*"
                    + rlliveVid_H);
            changePortPlayWin(rlliveVid_W, rlliveVid_H);
            changePortCmmCtrl(windowWidth, windowHeight);
            ivDoubleBack.setVisibility(View.VISIBLE);
            ivDoubleBack.bringToFront();
        }
        // Re-applied here because setImgParam reads bLand, which was just updated, and landscape
        // forces the lowest settings for mDevice.
        setImgParam();
        ivSSpk.setVisibility(View.VISIBLE);
        ivSSpk.bringToFront();
        LogUtils.log("PS clean " + "--------->" + "visible="
            + mjpgviewLiveS.getVisibility() + ",W*H=" + windowWidth + "*" + windowHeight
            + ",w*h=" + rlliveVid_W + "*" + rlliveVid_H + ",sWH=" + plyS_W + "*" + plyS_H
            + ",pWH="
            + plyP_W + "*"
            + plyP_H);
        // Clears both views at their new sizes so that no frame drawn at the old size stays
        // visible.
        mjpgviewLiveS.clean("S", plyS_W, plyS_H);
        mjpgviewLiveP.clean("P", plyP_W, plyP_H);

        // Type 62 hides the PTZ position marker; ptzPosUpdate and ptzAbsPosSet also return at once
        // for that type.
        if (devType == 62) {
            ivLnkPoint.setVisibility(View.GONE);
        } else {
            ivLnkPoint.setVisibility(View.VISIBLE);
        }
        ivSZoom.bringToFront();
    }

    // 参数 7 为帧率，参数 1 为画质
    private void setImgParam() {
        // Secondary first: mode 1, a negative mode, or a phone whose current SSID is a valid P2P
        // ID gives parameter 7 = 32 and quality 0; a private IP gives 160 and 2; any other address
        // 80 and 2. For types 65 and 62 cmdImgParamSet sends these to mDevice too, so the primary
        // block below overrides them.
        if (sDevice != null) {
            if (sDevice.getMode() == 1
                || sDevice.getMode() < 0 || (IlnkConstant.crntSSID != null
                && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID))) {
                LogUtils.log(
                    sDevice.getDevId() + ":" + "mode=" + sDevice.getMode() + ",ip="
                        + sDevice.getIpAddr());
                cmdImgParamSet(false, 7, 32);
                cmdImgParamSet(false, 1, 0);
            } else {
                if (IlnkUtils.isIpPrivate(sDevice.getIpAddr())) {
                    LogUtils.log(
                        sDevice.getDevId() + ":" + "mode=" + sDevice.getMode() + ",ip="
                            + sDevice.getIpAddr());
                    cmdImgParamSet(false, 7, 160);
                    cmdImgParamSet(false, 1, 2);
                } else {
                    LogUtils.log(
                        sDevice.getDevId() + ":" + "mode=" + sDevice.getMode() + ",ip="
                            + sDevice.getIpAddr());
                    cmdImgParamSet(false, 7, 80);
                    cmdImgParamSet(false, 1, 2);
                }
            }
        }
        if (mDevice != null) {
            // Primary: the same rules plus landscape, so a landscape screen sends 32 and 0 to
            // mDevice; a private IP gives 80 and 2. Example: mode 0 at a 192.168 address in
            // portrait sends 80 and 2.
            if (mDevice.getMode() == 1
                || mDevice.getMode() < 0 || (IlnkConstant.crntSSID != null
                && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) || bLand) {
                LogUtils.log(
                    mDevice.getDevId() + ":" + "mode=" + mDevice.getMode() + ",ip="
                        + mDevice.getIpAddr());
                cmdImgParamSet(true, 7, 32);
                cmdImgParamSet(true, 1, 0);
            } else {
                if (IlnkUtils.isIpPrivate(mDevice.getIpAddr())) {
                    cmdImgParamSet(true, 7, 80);
                    cmdImgParamSet(true, 1, 2);
                    LogUtils.log(
                        mDevice.getDevId() + ":" + "mode=" + mDevice.getMode() + ",ip="
                            + mDevice.getIpAddr());
                } else {
                    if (!bLand) {
                        LogUtils.log(
                            mDevice.getDevId() + ":" + "mode=" + mDevice.getMode() + ",ip="
                                + mDevice.getIpAddr());
                        cmdImgParamSet(true, 7, 80);
                        cmdImgParamSet(true, 1, 2);
                    }
                }
            }
        }
    }

    // Portrait controls: a 40 dp row of six equal cells below the play window, then the advanced
    // row filling the remaining height. On a 1080-pixel width the cells are 180 pixels, capture
    // and record get 270 each and the mic 540, which adds up to the full width while the PTZ panel
    // is hidden.
    private void changePortCmmCtrl(int w, int h) {
        //竖屏下常用控制条位于播放窗口下方
        RelativeLayout.LayoutParams lt =
            new RelativeLayout.LayoutParams(w, dp2px(40));
        lt.addRule(RelativeLayout.BELOW, R.id.lived_rl_playwin);
        llCtrlCmm.setLayoutParams(lt);

        int fw = w / 6;

        RelativeLayout.LayoutParams flParam =
            new RelativeLayout.LayoutParams((fw), dp2px(40));
        rlCmmPtz.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams((fw), dp2px(40));
        flParam.addRule(RelativeLayout.RIGHT_OF, R.id.livecmm_fl_ptz);
        rlCmmRotateH.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams((fw), dp2px(40));
        flParam.addRule(RelativeLayout.RIGHT_OF, R.id.livecmm_fl_rotate_h);
        rlCmmRotateV.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams((fw), dp2px(40));
        flParam.addRule(RelativeLayout.RIGHT_OF, R.id.livecmm_fl_rotate_v);
        rlCmmFill.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams((fw), dp2px(40));
        flParam.addRule(RelativeLayout.RIGHT_OF, R.id.livecmm_fl_lightfill);
        rlCmmIrLed.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams((fw), dp2px(40));
        flParam.addRule(RelativeLayout.RIGHT_OF, R.id.livecmm_fl_irled);
        rlCmmSns.setLayoutParams(flParam);

        // Remaining height below the play window and the 40 dp row.
        h -= (rlliveVid_H + dp2px(40));

        lt = new RelativeLayout.LayoutParams(w, h);
        lt.addRule(RelativeLayout.BELOW, R.id.layout_live_comm_ctrl);
        lt.addRule(RelativeLayout.CENTER_HORIZONTAL);

        llCtrlAdv.setOrientation(LinearLayout.HORIZONTAL);
        llCtrlAdv.setGravity(Gravity.CENTER_VERTICAL);
        llCtrlAdv.setLayoutParams(lt);

        // Keeps the cell width w/6 for the PTZ buttons before fw is reused for the larger cells.
        int cw = fw;
        fw = w / 4;
        LinearLayout.LayoutParams f =
            new LinearLayout.LayoutParams(fw, h);
        flCap.setLayoutParams(f);

        fw = w / 2;
        f = new LinearLayout.LayoutParams(fw, h);
        flMic.setLayoutParams(f);

        f = new LinearLayout.LayoutParams(fw, h);
        flPtz.setLayoutParams(f);

        // Portrait starts with the mic panel visible and the PTZ panel hidden; switchPtzOrMic
        // swaps them.
        flPtz.setVisibility(View.GONE);
        flMic.setVisibility(View.VISIBLE);
        int ch = h / 2;
        flParam =
            new RelativeLayout.LayoutParams(cw, ch);
        flParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        flParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivUp.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(cw, ch);
        flParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivDown.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(cw, cw);
        flParam.addRule(RelativeLayout.LEFT_OF, R.id.liveadv_ptz_up);
        flParam.addRule(RelativeLayout.CENTER_VERTICAL);
        ivLeft.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(cw, cw);
        flParam.addRule(RelativeLayout.RIGHT_OF, R.id.liveadv_ptz_up);
        flParam.addRule(RelativeLayout.CENTER_VERTICAL);
        ivRight.setLayoutParams(flParam);

        flRec.setLayoutParams(new LinearLayout.LayoutParams(w / 4, h));

        // The mic flash image takes the mic cell width (w/2) and 3/5 of the row height, 10 dp
        // above the bottom.
        flParam = new RelativeLayout.LayoutParams((fw), h * 3 / 5);
        flParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        flParam.bottomMargin = dp2px(10);
        ivAdvMicFlash.setLayoutParams(flParam);
        ivAdvMicFlash.setVisibility(View.VISIBLE);
    }

    // Landscape common controls: one 48 dp column with six cells of h/6 each, stacked by BELOW
    // rules in the same order as the portrait row.
    private void changeLandCmmCtrl(int w, int h) {
        //横屏下常用控制条竖向排列
        RelativeLayout.LayoutParams lt =
            new RelativeLayout.LayoutParams(dp2px(48), h);
        if (bPlyCenter) {
            lt.addRule(RelativeLayout.LEFT_OF, R.id.lived_rl_playwin);
            lt.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            lt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lt.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        llCtrlCmm.setLayoutParams(lt);

        int fh = h / 6;

        RelativeLayout.LayoutParams flParam =
            new RelativeLayout.LayoutParams(dp2px(48), (fh));
        rlCmmPtz.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(dp2px(48), (fh));
        flParam.addRule(RelativeLayout.BELOW, R.id.livecmm_fl_ptz);
        rlCmmRotateH.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(dp2px(48), (fh));
        flParam.addRule(RelativeLayout.BELOW, R.id.livecmm_fl_rotate_h);
        rlCmmRotateV.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(dp2px(48), (fh));
        flParam.addRule(RelativeLayout.BELOW, R.id.livecmm_fl_rotate_v);
        rlCmmFill.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(dp2px(48), (fh));
        flParam.addRule(RelativeLayout.BELOW, R.id.livecmm_fl_lightfill);
        rlCmmIrLed.setLayoutParams(flParam);

        flParam = new RelativeLayout.LayoutParams(dp2px(48), (fh));
        flParam.addRule(RelativeLayout.BELOW, R.id.livecmm_fl_irled);
        rlCmmSns.setLayoutParams(flParam);
    }

    // Registers this activity as click listener, routed to onClickView, and as touch listener,
    // routed to onTouch, for the panes, the PTZ arrows and the icons, and starts both players.
    // Flings on the advanced panel go through MySimpleGesture to switchPtzOrMic.
    private void initViewListener() {
        initCmmCtrlView();
        initAdvCtrlView();

        ivVidFile.setOnClickListener(this);
        ivPicFile.setOnClickListener(this);
        ivDoubleBack.setOnClickListener(this);
        ivSSpk.setOnClickListener(this);
        ivSZoom.setOnClickListener(this);
        ivSnsSwitch.setOnClickListener(this);
        btnSRes.setOnClickListener(this);
        mjpgviewLiveS.setOnTouchListener(this);
        mjpgviewLiveS.setFocusable(true);
        mjpgviewLiveS.setClickable(true);
        mjpgviewLiveS.setLongClickable(true);
        mjpgviewLiveS.setDisplayMode(8);
        mjpgviewLiveS.setIcallBack(new MjpegView.ICallBack() {
            // The views' ratio reports are not forwarded, so playRatio does not change through
            // this path.
            @Override
            public void onRatioChange(float ratio) {

            }
        });

        mjpgviewLiveP.setOnTouchListener(this);
        mjpgviewLiveP.setFocusable(true);
        mjpgviewLiveP.setClickable(true);
        mjpgviewLiveP.setLongClickable(true);

        mjpgviewLiveP.setDisplayMode(8);
        mjpgviewLiveP.setIcallBack(new MjpegView.ICallBack() {
            @Override
            public void onRatioChange(float ratio) {

            }
        });

        // Players start before any frame arrives so that putMjpgData has a running view to draw
        // into.
        mjpgviewLiveS.startPlay();
        mjpgviewLiveP.startPlay();
        // 组合手势滑动，长按
        mGestureDetector = new GestureDetector(this, new MySimpleGesture());
        llCtrlAdv.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        llCtrlAdv.setFocusable(true);
        llCtrlAdv.setClickable(true);
        llCtrlAdv.setLongClickable(true);

        ivUp.setOnTouchListener(this);
        ivRight.setOnTouchListener(this);
        ivLeft.setOnTouchListener(this);
        ivDown.setOnTouchListener(this);
        // Uses rotateValue, so it must run after initViewsAndEvents has loaded that value from
        // mDevice.
        initRotate();
    }

    // Landscape advanced column: the width is at least 90 dp, and when the window is centred the
    // column is fixed at 90 dp right of it while advW still sizes the cells. Capture, mic and
    // record get a third of the height each. The PTZ pad is advW capped at 120 dp, minus 10 dp;
    // left and right take half each, and up and down are squares of that half capped at 50 dp.
    private void changeLandAdvCtrl(int w, int h) {
        int advW = (w < dp2px(90)) ? dp2px(90) : w;
        RelativeLayout.LayoutParams ctrlSubParam = new RelativeLayout.LayoutParams(advW, h);
        LogUtils.log("ctrlSubParam=" + ctrlSubParam.width + "*" + ctrlSubParam.height + ",advW=" + advW + ",w=" + w + ",cmmw=" + dp2px(40));
        if (bPlyCenter) {
            ctrlSubParam = new RelativeLayout.LayoutParams(dp2px(90), h);
            ctrlSubParam.addRule(RelativeLayout.RIGHT_OF, R.id.lived_rl_playwin);
        } else {
            ctrlSubParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        ctrlSubParam.addRule(RelativeLayout.CENTER_VERTICAL);
        llCtrlAdv.setOrientation(LinearLayout.VERTICAL);
        llCtrlAdv.setGravity(Gravity.CENTER_HORIZONTAL);
        llCtrlAdv.setLayoutParams(ctrlSubParam);
        h = h / 3;
        flCap.setLayoutParams(new LinearLayout.LayoutParams(advW, h));
        flMic.setLayoutParams(new LinearLayout.LayoutParams(advW, h));
        flRec.setLayoutParams(new LinearLayout.LayoutParams(advW, h));
        // Example at 2.75 pixels per dp: advW 828 is capped at 330, the pad is about 302 wide,
        // each half about 151, and the square side is capped at about 137.
        advW = advW > dp2px(120) ? dp2px(120) : advW;
        int ptzW = advW - dp2px(10);
        int ptzSubW = ptzW / 2;
        int ptzSubH = (ptzSubW > dp2px(50)) ? dp2px(50) : ptzSubW;
        flPtz.setLayoutParams(new LinearLayout.LayoutParams(ptzW, h));
        RelativeLayout.LayoutParams subLP = new RelativeLayout.LayoutParams(ptzSubW, ptzSubH);
        subLP.addRule(RelativeLayout.CENTER_VERTICAL);
        ivLeft.setLayoutParams(subLP);
        subLP = new RelativeLayout.LayoutParams(ptzSubW, ptzSubH);
        subLP.addRule(RelativeLayout.RIGHT_OF, R.id.liveadv_ptz_left);
        subLP.addRule(RelativeLayout.CENTER_VERTICAL);
        ivRight.setLayoutParams(subLP);
        subLP = new RelativeLayout.LayoutParams(ptzSubH, ptzSubH);
        subLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        subLP.addRule(RelativeLayout.ABOVE, R.id.liveadv_ptz_left);
        subLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivUp.setLayoutParams(subLP);
        subLP = new RelativeLayout.LayoutParams(ptzSubH, ptzSubH);
        subLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subLP.addRule(RelativeLayout.BELOW, R.id.liveadv_ptz_left);
        subLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivDown.setLayoutParams(subLP);
        ivAdvMicFlash.setVisibility(View.GONE);
        flPtz.setVisibility(View.GONE);
        flMic.setVisibility(View.VISIBLE);
    }

    // Portrait panes: S on top, P below it, each half the window height and 4:3 wide. For h = 1620
    // the panes are 1080 wide and 810 minus 2 dp high. Each view is 1 dp smaller than its frame,
    // which leaves a border around it.
    private void changePortPlayWin(int w, int h) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w, h);
        rlPlayWin.setLayoutParams(param);
        int subH = h / 2;
        int subW = (subH * 4) / 3;
        subH = subH - dp2px(2);
        LogUtils.log("change --------->竖屏=" + playRatio + ",W*H=" + subW + "*" + subH
                + ",rlliveVid0_W*rlliveVid0_H=" + w + "*" + h);
        plyS_W = subW;
        plyS_H = subH;
        plyP_W = plyS_W;
        plyP_H = plyS_H;

        param = new RelativeLayout.LayoutParams(plyS_W, plyS_H);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        flLiveS.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(plyS_W - dp2px(1), plyS_H - dp2px(1));
        mjpgviewLiveS.setLayoutParams(param);

        param = new RelativeLayout.LayoutParams(plyP_W, plyP_H);
        param.addRule(RelativeLayout.BELOW, R.id.lived_fl_plys);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        flLiveP.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(plyP_W - dp2px(1), plyP_H - dp2px(1));
        mjpgviewLiveP.setLayoutParams(param);

        //子窗口图标布局
        param = (RelativeLayout.LayoutParams) ivVidFile.getLayoutParams();
        // (h / 2) * 2 drops one pixel for odd heights; the video icon sits at three quarters of
        // the pane width and the picture icon at one quarter, both 90 dp above the bottom.
        param.setMargins((subW * 3) / 4 - dp2px(30), (h / 2) * 2 - dp2px(90), 0, 0);
        ivVidFile.setLayoutParams(param);
        param = (RelativeLayout.LayoutParams) ivPicFile.getLayoutParams();
        param.setMargins(subW / 4 - dp2px(30), (h / 2) * 2 - dp2px(90), 0, 0);
        ivPicFile.setLayoutParams(param);
        ivPicFile.bringToFront();
        ivVidFile.bringToFront();

        // The arrow margins use getWidth, which is 0 before the first layout pass, so the offsets
        // are exact only after the icons have been measured.
        param = (RelativeLayout.LayoutParams) ivPtzLeft.getLayoutParams();
        param.setMargins(subW / 5, (subH * 3) / 2, 0, 0);
        ivPtzLeft.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) ivPtzRight.getLayoutParams();
        param.setMargins((subW * 4) / 5 - ivPtzRight.getWidth(), (subH * 3) / 2, 0, 0);
        ivPtzRight.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) ivPtzUp.getLayoutParams();
        param.setMargins(subW / 2 - ivPtzUp.getWidth() / 2, (subH * 6) / 5, 0, 0);
        ivPtzUp.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) ivPtzDown.getLayoutParams();
        param.setMargins(subW / 2 - ivPtzUp.getWidth() / 2, (subH * 9) / 5, 0, 0);
        ivPtzDown.setLayoutParams(param);

        // Speaker icon bottom-right and resolution button bottom-left, both with 10 dp margins.
        param = new RelativeLayout.LayoutParams(dp2px(24), dp2px(24));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSSpk.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(24));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        btnSRes.setLayoutParams(param);

        tvLocalOsd.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        tvLocalOsd.bringToFront();
        // The zoom icons are unselected in portrait and selected in landscape, so their state
        // follows the orientation.
        ivCmmZoom.setSelected(false);
        ivSZoom.setSelected(false);
        ivDoubleBack.setVisibility(View.VISIBLE);
        mjpgviewLiveS.bringToFront();
        param = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSZoom.setLayoutParams(param);
        ivLiveSD.bringToFront();
        ivLivePD.bringToFront();
    }

    // Moves the P pane inside the S pane: 0 centres it, 1 top-left, 2 top-right, 3 bottom-right, 4
    // bottom-left; another value adds no rule, which leaves it top-left. The same code then goes
    // to the device through cmdMergePos so that the merged stream matches the screen.
    private void setSubMjgViewPost(int mergeSrcOffset) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mjpgviewLiveP.getWidth(), mjpgviewLiveP.getHeight());
        switch (mergeSrcOffset) {
            case 0:
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 1:
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 2:
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 3:
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 4:
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }
        flLiveP.setLayoutParams(param);
        cmdMergePos(mergeSrcOffset);
        LogUtils.log("mergeSrcOffset=" + mergeSrcOffset);
    }

    // Landscape: the play window is 4:3 of lH (lW is only logged) and S fills it; P becomes an
    // inset one third as wide and high. For lH 1080 the window is 1440*1080 and the inset 480*360.
    private void changeLanPlayWin(boolean bPlyCenter, int lW, int lH) {
        int mv = (lH * 4);
        int w = mv / 3;
        int h = lH;
        LogUtils.log("change --------->横屏=" + playRatio + ",W*H=" + w + "*" + h
                + ",rlliveVid0_W*rlliveVid0_H=" + lW + "*" + h);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w, h);
        if (bPlyCenter) {
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            param.addRule(RelativeLayout.RIGHT_OF, R.id.layout_live_comm_ctrl);
        }
        rlPlayWin.setLayoutParams(param);
        plyS_W = w;
        plyS_H = h;
        plyP_W = w / 3;
        plyP_H = h / 3;
        param = new RelativeLayout.LayoutParams(plyP_W, plyP_H);
        flLiveP.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(plyP_W - dp2px(1), plyP_H - dp2px(1));
        mjpgviewLiveP.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(plyS_W, plyS_H);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        flLiveS.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(plyS_W - dp2px(1), plyS_H - dp2px(1));
        mjpgviewLiveS.setLayoutParams(param);
        param = (RelativeLayout.LayoutParams) ivVidFile.getLayoutParams();
        param.setMargins(w - dp2px(90), h / 4 - dp2px(30), 0, 0);
        ivVidFile.setLayoutParams(param);
        param = (RelativeLayout.LayoutParams) ivPicFile.getLayoutParams();
        param.setMargins(w - dp2px(90), (h * 3) / 4 - dp2px(30), 0, 0);
        ivPicFile.setLayoutParams(param);
        ivVidFile.bringToFront();
        ivPicFile.bringToFront();

        param = (RelativeLayout.LayoutParams) ivPtzLeft.getLayoutParams();
        param.setMargins(w / 5, h / 2, 0, 0);
        ivPtzLeft.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) ivPtzRight.getLayoutParams();
        param.setMargins((w * 4) / 5 - dp2px(24), h / 2, 0, 0);
        ivPtzRight.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) ivPtzUp.getLayoutParams();
        param.setMargins(w / 2 - dp2px(24) / 2, h / 5, 0, 0);
        ivPtzUp.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) ivPtzDown.getLayoutParams();
        // mv / 5 equals 4 * lH / 5, which puts the down arrow near the bottom.
        param.setMargins(w / 2 - dp2px(24) / 2, mv / 5, 0, 0);
        ivPtzDown.setLayoutParams(param);
        // Landscape starts with all four arrows hidden; swipes in onTouch show one of them.
        ivPtzUp.setVisibility(View.GONE);
        ivPtzDown.setVisibility(View.GONE);
        ivPtzLeft.setVisibility(View.GONE);
        ivPtzRight.setVisibility(View.GONE);
        ivPtzUp.bringToFront();
        ivPtzDown.bringToFront();
        ivPtzLeft.bringToFront();
        ivPtzRight.bringToFront();

        tvLocalOsd.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tvLocalOsd.bringToFront();
        ivCmmZoom.setSelected(true);
        ivSZoom.setSelected(true);
        // The back arrow is hidden in landscape; the Back key returns to portrait there.
        ivDoubleBack.setVisibility(View.GONE);

        param = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSZoom.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(dp2px(24), dp2px(24));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSSpk.setLayoutParams(param);
        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(24));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        btnSRes.setLayoutParams(param);
    }

	// The mic has a touch listener so it works as press-to-talk: onTouch switches talking on at
	// press and off at release.
	private void initAdvCtrlView() {
		ivAdvCap.setOnClickListener(this);
		ivAdvRec.setOnClickListener(this);
		ivAdvMic.setOnTouchListener(this);
	}


	private void initCmmCtrlView() {
		rlCmmPtz.setOnClickListener(this);
		rlCmmRotateH.setOnClickListener(this);
		rlCmmRotateV.setOnClickListener(this);
		rlCmmIrLed.setOnClickListener(this);
		rlCmmFill.setOnClickListener(this);
		rlCmmSns.setOnClickListener(this);
		rlCmmZoom.setOnClickListener(this);

		ivCmmPtz.setOnClickListener(this);
		ivCmmRotateH.setOnClickListener(this);
		ivCmmRotateV.setOnClickListener(this);
		ivCmmIrLed.setOnClickListener(this);
		ivCmmLight.setOnClickListener(this);
		ivCmmSns.setOnClickListener(this);
		ivCmmZoom.setOnClickListener(this);
	}
	// Applies the same rotation code to both panes.
	protected void initRotate(){

		if ( debugme )
			LogUtils.log(" rotateValue--------------> "+rotateValue);

		mjpgviewLiveS.setRotate(rotateValue);
		mjpgviewLiveP.setRotate(rotateValue);
	}

	// Can be called from any thread: the ratio is stored at once and the relayout is posted to the
	// UI thread.
	private void updatePlayRatio(float ratio) {
		LogUtils.log("change --------->playRatio="+playRatio+",ratio="+ratio+",rlliveVid_W*rlliveVid_H="+rlliveVid_W+"*"+rlliveVid_H);

		playRatio = ratio;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				changeFrame(true);
			}
		});
	}

	// Refreshes the device status when the peer stops recording.
	protected void onPeerRecStop() {
		getDevStatus(true);
	}
	
	// Called by the monitor thread after more than 3 s without frames; preview true means the P
	// pane and mDevice, false the S pane and sDevice. An offline device gets its mode flag set
	// and, if the other device is online, a node check. An online device gets start resent while
	// its counter is 0 to 5, so six attempts, then the counter resets and a node check is asked
	// for if the other device is online.
	protected void onVideoLost(boolean preview) {

		LogUtils.log( ""+isFinishing()+"-->"+preview+",onlineSM="+(sDevice != null && sDevice.isOnline())+":"+mDevice.isOnline()+",modeSM="+(sDevice != null ? sDevice.getMode() : -1)+":"+mDevice.getMode());

		if (isFinishing()) return;
		// The spinner and the status text both go through runOnUiThread, so they work from the
		// monitor thread.
		loadProgrossShow(true,preview);

		if (preview) {
			bFirstShowP = true;

			if (!mDevice.isOnline()) {
				isModeChangedP = true;
				if (sDevice != null && sDevice.isOnline()) {
					MyApp.gFriendsMgr.nodeChkAtOnce();
				} else {
					// The disconnect text is not shown while the phone's current SSID is a valid
					// P2P ID.
					if ((IlnkConstant.crntSSID == null) ||( IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)==false)) {
						Showstatus(true, getString(R.string.pppp_status_disconnect));
					}
				}
				return;
			} else {
				if (reStartAvNmbP <= 5) {
					cmdVideoCtrl(preview, 1);
					if ((IlnkConstant.crntSSID == null) ||( IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)==false)) {
						Showstatus(true, getString(R.string.pppp_status_netproblem));
					}
					reStartAvNmbP++;
				} else {
					reStartAvNmbP = 0;


					if (sDevice != null && sDevice.isOnline()) {

						MyApp.gFriendsMgr.nodeChkAtOnce();
					}
				}
			}
			
		} else {
			bFirstShowS = true;
			// A null sDevice takes the else branch and resends start for the secondary stream.
			if (sDevice != null && !sDevice.isOnline()) {
				isModeChangedS = true;
				if (mDevice.isOnline()) {
					MyApp.gFriendsMgr.nodeChkAtOnce();
				} else {
					if ((IlnkConstant.crntSSID == null) ||( IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)==false)) {
						Showstatus(true, getString(R.string.pppp_status_disconnect));
					}
				}
				return;
			} else {
				if (reStartAvNmbS <= 5) {
					cmdVideoCtrl(preview, 1);
					if ((IlnkConstant.crntSSID == null) ||( IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)==false)) {
						Showstatus(true, getString(R.string.pppp_status_netproblem));
					}
					reStartAvNmbS++;
				} else {
					reStartAvNmbS = 0;

					if (mDevice.isOnline()) {
						MyApp.gFriendsMgr.nodeChkAtOnce();
					}
				}
			}
		}
	}

	// Switches the device's speaker output with command 1/2, value 1 on and 0 off. Types 65 and 62
	// target mDevice, others sDevice; bSpkOn changes only when the command is actually sent.
	// Without audio permission nothing happens.
	protected void ctrlSpeak(boolean audOn) {
		if (!bAudPermission)
			return;
		IntegerBean buf;
		int devType = this.devType;

		if ((devType == 65) || (devType == 62)) {
			if ((mDevice != null )&&  mDevice.isOnline()) {
				buf = new IntegerBean();
				this.bSpkOn = audOn;
				if (audOn)
					buf.setValue(1);
				else buf.setValue(0);
				LogUtils.log( "PEER_AUDIO_CTRL-->"+audOn);
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 2, buf);
			}
		} else {
			if ((this.sDevice != null )&&  this.sDevice.isOnline()) {
				buf = new IntegerBean();
				this.bSpkOn = audOn;
				if (audOn)
					buf.setValue(1);
				else buf.setValue(0);
				LogUtils.log( "PEER_AUDIO_CTRL-->"+audOn);
				IlnkApiMgr.AsynCmdSend(this.sDevice.getDevId(),this.sDevice.getSit(), 1, 2, buf);
			}
		}
	}

	// Switches talk from the phone to the device with command 1/3 and starts or stops the mic
	// animation with it; the same target and permission rules as in ctrlSpeak apply.
	protected void ctrlMic(boolean micOn) {
		if (!bAudPermission)
			return;

		IntegerBean buf;
		int devType = this.devType;
		if ((devType == 65) || (devType == 62)) {
			if ((mDevice != null )&& mDevice.isOnline()) {
				buf = new IntegerBean();
				this.bMicOn = micOn;
				if (micOn) {
					startAudOutTh();
					buf.setValue(1);
				} else {
					stopAudOutTh();
					buf.setValue(0);
				}
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 3, buf);
			}
		} else {
			if ((this.sDevice != null )&& this.sDevice.isOnline()) {
				buf = new IntegerBean();
				this.bMicOn = micOn;
				if (micOn) {
					startAudOutTh();
					buf.setValue(1);
				} else {
					stopAudOutTh();
					buf.setValue(0);
				}
				IlnkApiMgr.AsynCmdSend(this.sDevice.getDevId(),this.sDevice.getSit(), 1, 3, buf);
			}
		}
	}
	// Sends the capacity switch before the speaker and mic commands; ctrlSpeak and ctrlMic read
	// bAudPermission, which cmdAudioCapacityOnoff refreshes first.
	private void audioAllOnOff(boolean b) {
		if (b) { //open all
			cmdAudioCapacityOnoff(true);
			ctrlSpeak(true);
			ctrlMic(true);
		} else {//close all
			cmdAudioCapacityOnoff(false);
			ctrlSpeak(false);
			ctrlMic(false);
		}
	}

	// Packs the schedule as custom command 20587; when packing returns null nothing is sent.
	private void cmdSchExtSet(ScheduleExtBean ext) {
		byte[] custCmdDat = CmdPack.PackCustCmd(20587, ext);
		if (custCmdDat == null) {
			LogUtils.log("error-->custCmdData packed is null!");
			return;
		}
		int devType = this.devType;

		if ((devType == 65) || (devType == 62)) {
			if ((mDevice != null )&& mDevice.isOnline()) {
				IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), custCmdDat);
			}
		} else {
			if ((this.sDevice != null )&& this.sDevice.isOnline()) {
				IlnkApiMgr.CustCmdSend(this.sDevice.getDevId(),this.sDevice.getSit(), custCmdDat);
			}
		}
	}

	// Stops what onResume started: ring, decoder, encoder, timer, monitor thread and the streams,
	// since cancelStartStreamThread sends stop to both. bVideoTake is cleared before
	// cmdRecLocal(false) so the encoder callback stops writing; merge mode 0 and audio off come
	// last.
	@Override
	protected void onPause() {
		super.onPause();

		LogUtils.log("aty--->onPause");
		stopRingAndVibrator();
		stopHwDec();
		stopHwEnc();
		stopConnectTimeThread();
		stopVideoMonitorThread();

		cancelStartStreamThread();
		stopCameraSoundPlayer();
		setRecSch(true);

		SystemValue.callingSet(false);
		LogUtils.log( "time=" + System.currentTimeMillis() + ",SystemValue.isCallRunning=" + SystemValue.callingGet());

		if (mVibrator != null) {
			LogUtils.log("---------------->15");
			mVibrator.cancel();
			mVibrator = null;
		}
		bVideoTake = false;
		cmdRecLocal(false);
		cmdMergeMjpgTiny(0);
		audioAllOnOff(false);
	}

	@Override
	public void onDestroy() {
		// Each view is checked before stopPlay because destroy can run after binding failed; both
		// are stopped before super.onDestroy unbinds them.
		if ( mjpgviewLiveS != null )
			mjpgviewLiveS.stopPlay();
		if ( mjpgviewLiveP != null )
			 mjpgviewLiveP.stopPlay();
		super.onDestroy();
		// frames queued before the teardown are not drawn on the unbound views
		myHandler.removeCallbacksAndMessages(null);

		LogUtils.log("aty--->onDestroy");
	}

	// Starts the screen again: icons from the function bitmap, an indicator query, the stream
	// thread, the monitor thread and audio. The first-show flags are reset so that the next frames
	// rerun onFirstVidData. The PTZ commands send type 2 and then speed value 2, and the merge
	// mode and layout follow the current orientation.
	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.log("aty--->onResume"+mDevice.toString());

		updateCmmIv();
		cmdDevIndicatorGet();

		setRecSch(false);
		executeStartStreamThread();
		startVideoMonitorThread();
		cmdAudioCapacityOnoff(true);
		bMjpg=false;
		bFirstShowP=true;
		bFirstShowS=true;
		loadProgrossShow(true,true);

		SystemValue.callingSet(true);
		LogUtils.log("time=" + System.currentTimeMillis() + ",SystemValue.isCallRunning=" + SystemValue.callingGet());

		cmdPtzSet(2, 0, 0);
		ctrTinyByScreen();
		changeFrame(false);
		// Same command as ptzSpeedSet(2).
		cmdPtzSet(0, 15, 2);

		// Types 65, 25 and 35 show a limit notice while the phone's current SSID is a valid P2P
		// ID.
		if ((IlnkConstant.crntSSID != null) && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
			int devType = this.devType;
			if (devType == 65 || devType == 25 || devType == 35) {
				Showstatus(true, getString(R.string.tips_double_ap_limit));
			}
		}
	}

	// Updates the light and IR icons and the sensor flag from the function bitmap of sDevice, or
	// of mDevice when there is no sub-device. Bit 0x01 selects the light icon, 0x02 the IR icon,
	// and 0x04 sets bSns to 1: fun 0x05 selects the light, leaves IR unselected and gives bSns 1.
	// The other bits are only logged.
	private void updateCmmIv() {
		byte fun;
		int rot;

		if (sDevice != null) {
			fun=sDevice.getFuncBmp();
			rot = rotateValue;

			int fun1 = 0x01 & fun;
			int fun2 = 0x02 & fun;
			int fun3 = 0x04 & fun;
			int fun4 = 0x08 & fun;
			int fun5 = 0x10 & fun;
			int fun6 = 0x20 & fun;
			int fun7 = 0x40 & fun;
			LogUtils.log("fun=" + fun + ",rotateValue=" +
					rot + ":fun=" + fun1 + "," + fun2 +
					"," + fun3 + "," + fun4 + "," + fun5 + "," + fun6 + "," + fun7);

			if (fun1 > 0) {
				ivCmmLight.setSelected(true);
			} else {
				ivCmmLight.setSelected(false);
			}

			if (fun2 > 0) {
				ivCmmIrLed.setSelected(true);
			} else {
				ivCmmIrLed.setSelected(false);
			}

			if (fun3 > 0) {
				bSns = 1;
			} else {
				bSns = 0;
			}
		} else {
			fun= mDevice.getFuncBmp();
			rot = rotateValue;
			int fun1 = 0x01 & fun;
			int fun2 = 0x02 & fun;
			int fun3 = 0x04 & fun;
			int fun4 = 0x08 & fun;
			int fun5 = 0x10 & fun;
			int fun6 = 0x20 & fun;
			int fun7 = 0x40 & fun;
			LogUtils.log("fun="+fun+",rotateValue="+rot+":"+fun1+","+fun2+
					","+fun3+","+fun4+","+fun5+","+fun6+","+fun7);
			if (fun1 > 0) {
				ivCmmLight.setSelected(true);
			} else {
				ivCmmLight.setSelected(false);
			}
			if (fun2 > 0) {
				ivCmmIrLed.setSelected(true);
			} else {
				ivCmmIrLed.setSelected(false);
			}
			if (fun3 > 0) {
				bSns = 1;
			} else {
				bSns = 0;
			}
		}
		
		LogUtils.log("bSns=" + bSns +
				",fun=" + fun + ",rotateValue=" +
				rot + ":" + (fun & 0x01) + "," + (fun & 0x02) + "," + (fun & 0x04) + "," +
				(fun & 0x08) + "," + (fun & 0x10) + "," + (fun & 0x20) + "," + (fun & 0x40));
		
		updateEyePos(bSns);
	}
	
	/**
	 * get status now .
	 */
	private void cmdDevStatus() {
		// Command 0/17 goes to mDevice for types 65 and 62 and to sDevice otherwise; the answer
		// arrives in CB_DevStatus, which updates the device through devStatusPrc and refreshes the
		// icons through message 4104.
		int devType = this.devType;

		if ((devType == 65) || (devType == 62)) {
			if ((mDevice != null )&&  mDevice.isOnline()) 
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 17, null);
		}else {
			if ((this.sDevice != null )&& this.sDevice.isOnline()) 
				IlnkApiMgr.AsynCmdSend(this.sDevice.getDevId(), this.sDevice.getSit(), 0, 17, null);
		}
	}
	
	/**
	 * get video parameter set now .
	 */
	private void cmdDevVidParamGet() {
		// Command 1/5 with the same routing; mDevice's answer lands in CB_ImgParam.
		int devType = this.devType;

		if ((devType == 65) || (devType == 62)) {
			if ((mDevice != null )&&  mDevice.isOnline())
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 5, null);
		}else {
			if ((this.sDevice != null )&& this.sDevice.isOnline())
				IlnkApiMgr.AsynCmdSend(this.sDevice.getDevId(), this.sDevice.getSit(), 1, 5, null);
		}
	}

	/**
	 * get audio parameters now .
	 */
	private void cmdDevAudParamGet() {
		// Command 1/7 with the same routing as cmdDevStatus.
		int devType = this.devType;

		if ((devType == 65) || (devType == 62)) {
			if ((mDevice != null )&&  mDevice.isOnline()) 
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 7, null);
		}else {
			if ((this.sDevice != null )&& this.sDevice.isOnline())
				IlnkApiMgr.AsynCmdSend(this.sDevice.getDevId(), this.sDevice.getSit(), 1, 7, null);
		}
	}
	
	/**
	 * get operation parameters now .
	 */
	private void cmdDevOprParamGet() {
		// Command 0/1 with the same routing as cmdDevStatus; the policy answer lands in
		// CB_SysOprPolicy.
		int devType = this.devType;

		if ((devType == 65)|| (devType == 62)) {
			if ((mDevice != null )&&  mDevice.isOnline()) 
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 1, null);
		}else {
			if ((this.sDevice != null )&& this.sDevice.isOnline())
				IlnkApiMgr.AsynCmdSend(this.sDevice.getDevId(), this.sDevice.getSit(), 0, 1, null);
		}
	}
	
	// Maps a speed choice to the value sent with PTZ parameter 15: 0 gives 50, 1 gives 10, 2 gives
	// 2; any other choice sends nothing.
	private void ptzSpeedSet(int speed) {
		switch (speed) {
		case 0:
			cmdPtzSet(0, 15, 50 );
			break;
		case 1:
			cmdPtzSet(0, 15, 10 );
			break;
		case 2:
			cmdPtzSet(0, 15, 2 );
			break;
		default:
			break;
		}
	}
	
	// Every click goes through all three dispatchers, each of which acts only on its own ids.
	// Afterwards the file icons are hidden unless the click was on capture or record, which leave
	// them as they are.
	@Override
	protected void onClickView(View v) {
		onPlayWinViewClick(v);
		onCmmCtrlClick(v);

		onAdvCtrlClick(v);
		if (!((v.getId() == R.id.liveadv_fl_cap) || (v.getId() == R.id.liveadv_fl_rec) ||
						(v.getId() == R.id.liveadv_iv_cap) || (v.getId() == R.id.liveadv_iv_rec))) {
			ivVidFile.setVisibility(View.GONE);
			ivPicFile.setVisibility(View.GONE);
		}

	}

	// Capture and record are refused with a notice while chkDcamApMode is true.
	private void onAdvCtrlClick(View v) {
		if(chkDcamApMode()) {
			getContextDelegate().showToast(getString(R.string.tips_double_ap_limit));
			return;
		}

		switch (v.getId()) {
			case R.id.liveadv_iv_rec:

				onClickIvTakeVideo();
				break;
			case R.id.liveadv_iv_cap:
				onClickIvTakePhoto();
				break;
		}
	}

	// Only the primary stream's quality (parameter 1) changes: 2 in quality mode, 0 in speed mode.
	private void toggleImgQos() {
		bQos = !bQos;
		if (bQos) {
			btnSRes.setText(R.string.qos_qlt);
			cmdImgParamSet(true, 1, 2);
			return;
		}else {
			btnSRes.setText(R.string.qos_spd);
			cmdImgParamSet(true, 1, 0);
			return;
		}
	}

    /**
     * 双目设备设置界面点击
     */
    private void onCmmCtrlClick(View v) {
        //判断是否由于双AP而发起指令失败
        if (chkDcamApMode()) {
            getContextDelegate().showToast(getString(R.string.tips_double_ap_limit));
            return;
        }
        // Each control has a frame id and an icon id, and both are handled by the same case.
        switch (v.getId()) {
            case R.id.livecmm_fl_irled:
            case R.id.livecmm_iv_irled://红外
                onClickIvIrCut();
                break;
            case R.id.livecmm_fl_lightfill:
            case R.id.livecmm_iv_light://补光等
                onClickIvFill();
                break;
            case R.id.livecmm_fl_ptz:
            case R.id.livecmm_iv_ptz:
                // PTZ is refused for type 62; 1100 is above the 1000 limit of switchPtzOrMic, so
                // it toggles between the mic and PTZ panels.
                if (devType == 62) {
                    getContextDelegate().showToast(getString(R.string.tips_unsupport));
                    return;
                }
                switchPtzOrMic(1100);
                break;
            case R.id.livecmm_fl_rotate_h:
            case R.id.livecmm_iv_rotate_h:
                rlCmmRotateH.setSelected(!rlCmmRotateH.isSelected());
                cmmCtrlRotate();
                break;
            case R.id.livecmm_fl_rotate_v:
            case R.id.livecmm_iv_rotate_v:
                rlCmmRotateV.setSelected(!rlCmmRotateV.isSelected());
                cmmCtrlRotate();
                break;
            case R.id.livecmm_fl_sns:
            case R.id.livecmm_iv_sns:
                switchSns();
                break;
            case R.id.livecmm_fl_szoom:
            case R.id.livecmm_iv_szoom:
                // Portrait requests landscape; landscape first stops the merged recording, the
                // kind that landscape records, and then requests portrait.
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    //横屏时强制结束录像
                    if (bVideoTake) {
                        bVideoTake = false;
                        ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                        cmdMergeRecord(false);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.lived_btn_res:
                //切换清晰度
                if (IlnkConstant.crntSSID != null && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID) && (this.devType == 25 || this.devType == 35)) {
                    getContextDelegate().showToast(getString(R.string.tips_double_ap_limit));
                    return;
                } else {
                    toggleImgQos();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 检测双头摄像机是否为双AP模式
     *
     * @return true本手机连接到双头摄像机的AP上，false不是。
     */
    private boolean chkDcamApMode() {
        // True when the phone's current SSID is a valid P2P ID and the type is 25 or 35; most
        // controls then refuse with a notice.
        LogUtils.log("chkDcamApMode devType=" + this.devType);
        if (IlnkConstant.crntSSID != null && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID) && (this.devType == 25 || this.devType == 35)) {
            return true;
        }
        return false;
    }

    /**
     * 点击补光灯
     */
    private void onClickIvFill() {
        // Chooses the target by mDevice's getType, not by devType: type 25 sends command 1/18 to
        // sDevice, any other type to mDevice. The status query afterwards brings the new light
        // state back to the icons.
        if (mDevice.getType() == 25) {
            if (null != sDevice && (sDevice.isOnline())) {
                IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 18, null);
            }
        } else {
            if (null != mDevice && (mDevice.isOnline())) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 18, null);
            }
        }
        cmdDevStatus();
    }


    /**
     * 回退
     */
    @Override
    public void onNewBack() {
        //竖屏状态时的回退键
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            //释放常亮锁
            safelyReleaseWakelock();
            // Portrait Back leaves the screen: the calling flag and ISPLAY are cleared before
            // returning to the main tab.
            SystemValue.callingSet(false);

            SystemValue.ISPLAY = 0;
            LogUtils.log("回退键");
            toTabMainAty();
            finish();
        } else {
            // In landscape a monitor session only returns to portrait; a call session returns to
            // the main tab at once.
            LogUtils.log("回退键  isMonitor=" + isMonitor);
            if (isMonitor) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            } else {
                //退出监视直接回到主页面
                LogUtils.log("回退键");
                toTabMainAty();
                finish();
            }
        }
        LogUtils.log("return----------------------->");
        // Reached only after finish in one of the leaving paths; the dispatcher then runs the
        // default Back handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * 播放窗口下点击事件
     */
    private void onPlayWinViewClick(View v) {
        // Handles the icons over the play window: back, picture and video lists, speaker (only
        // with audio permission), orientation and sensor switch.
        switch (v.getId()) {
            case R.id.lived_iv_back:
                onNewBack();
                break;
            case R.id.lived_iv_pic:
                //图片
                toRecordAty(false);
                break;
            case R.id.lived_iv_vid:
                //视频
                toRecordAty(true);
                break;
            case R.id.lived_iv_spk:
                //有权限的才能操作
                if (bAudPermission) {
                    toggleSpk();
                } else {
                    getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                }
                break;
            case R.id.lived_iv_szoom:
                //横竖屏切换
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.lived_iv_eye:
                switchSns();
                break;
        }
    }

    /**
     * 切换主/辅镜头
     */
    private void switchSns() {
        // Asks for the other sensor: 0 asks for 1, 1 asks for 0, unknown asks for 1. toggleSns
        // returns -1 only for types other than 62 and 65, so for those the branch is skipped;
        // otherwise bSns becomes -1 until the device reports the new value, and the eye icon moves
        // at once.
        switch (bSns) {
            case 0:
                //主--->辅
                if (toggleSns(1) >= 0) {
                    bSns = -1;
                    updateEyePos(0);
                }
                break;

            case 1:
                //辅--->主
                if (toggleSns(0) >= 0) {
                    bSns = -1;
                    updateEyePos(1);
                }
                break;
            default:
                //未知--->主
                if (toggleSns(1) >= 0) {
                    bSns = -1;
                    updateEyePos(0);
                }
                break;
        }
    }

    // Places the 50 dp sensor icon with 10 dp margins. stype 0 puts it top-end in portrait and
    // bottom-end in landscape and marks the P pane; any other value, -1 included, puts it
    // bottom-end in portrait and top-start in landscape and marks the S pane.
    private void updateEyePos(int stype) {
        byte func;
        if (sDevice != null) {
            func = sDevice.getFuncBmp();
        } else {
            func = mDevice.getFuncBmp();
        }
        LogUtils.log("fun=" + func + ","
                + "rotateValue=" + rotateValue + ":fun="
                + (func & 0x01) + "," + (func & 0x02)
                + "," + (func & 0x04) + "," + (func & 0x08)
                + "," + (func & 0x10) + "," + (func & 0x20)
                + "," + (func & 0x40));
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                dp2px(50),
                dp2px(50));
        int margin = dp2px(10);
        if (stype == 0) {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                p.addRule(RelativeLayout.ALIGN_PARENT_END);
                p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                //横屏
                p.addRule(RelativeLayout.ALIGN_PARENT_END);
                p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            ivLiveSD.setSelected(false);
            ivLivePD.setSelected(true);
        } else {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                p.addRule(RelativeLayout.ALIGN_PARENT_END);
                p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                //横屏
                p.addRule(RelativeLayout.ALIGN_PARENT_START);
                p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            ivLiveSD.setSelected(true);
            ivLivePD.setSelected(false);
        }
        p.setMargins(margin, margin, margin, margin);
        ivSnsSwitch.setLayoutParams(p);
        ivSnsSwitch.bringToFront();
    }

    /**
     * 云台和音量控制
     */
    private void cmdPtzSet(int i, int j, int k) {
        // Packs a PtzCtrlBean of (type, param, value) as custom command 20553. Only type 65 sends
        // to mDevice; every other type, 62 included, sends to sDevice, unlike the 65/62 rule of
        // the other command methods.
        byte bCmdData[];

        if (devType == 65) {
            //合并发送的目标用户
            if (null != mDevice && (mDevice.isOnline()
            )) {
                PtzCtrlBean ctrl = new PtzCtrlBean();
                ctrl.setType(i);
                ctrl.setParam(j);
                ctrl.setValue(k);
                LogUtils.log("ptz-->" + ctrl.getType() + ","
                        + ctrl.getParam() + ","
                        + ctrl.getValue());
                bCmdData = CmdPack.PackCustCmd(
                        20553,
                        ctrl);
                if (bCmdData != null) {
                    IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), bCmdData);
                } else {
                    LogUtils.log("error-->custCmdData packed is null!");
                }
            }
        } else {
            //合并发送的目标用户
            if (null != sDevice && (sDevice.isOnline()
            )) {
                PtzCtrlBean ctrl = new PtzCtrlBean();
                ctrl.setType(i);
                ctrl.setParam(j);
                ctrl.setValue(k);
                LogUtils.log("ptz-->" + ctrl.getType() + ","
                        + ctrl.getParam() + ","
                        + ctrl.getValue());
                bCmdData = CmdPack.PackCustCmd(
                        20553,
                        ctrl);
                if (bCmdData != null) {
                    IlnkApiMgr.CustCmdSend(sDevice.getDevId(), sDevice.getSit(), bCmdData);
                } else {
                    LogUtils.log("error-->custCmdData packed is null!");
                }
            }
        }


    }


    /**
     * 分辨率控制界面
     */
    private void diagResCtrl() {
        // Indices 0 and 1 send quality 2 to both streams, then index 0 sets parameter 7 to 210 and
        // index 1 sets 160 and quality 1, overriding the 2 just sent. Index 2 and above send
        // quality 0 and parameter 7 = 32. The secondary stream gets each value before the primary.
        ChooseDialog<StreamItem> dialog = new ChooseDialog<>();
        dialog.setTitle(getString(R.string.video_resolution))
                .setListDatas(mStreamList)
                .setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<StreamItem>() {
                    @Override
                    public void onItemChoose(final int idx, StreamItem data) {
                        if (idx < 2) {
                            //高清
                            LogUtils.log("高清---->" + idx);
                            cmdImgParamSet(false, 1, 2);//主码流
                            cmdImgParamSet(true, 1, 2);

                            switch (idx) {
                                case 0:
                                    cmdImgParamSet(false, 7, 210);
                                    cmdImgParamSet(true, 7, 210);
                                    btnSRes.setText(getString(R.string.res_fhd));
                                    break;
                                case 1:
                                    cmdImgParamSet(false, 7, 160);
                                    cmdImgParamSet(false, 1, 1);
                                    cmdImgParamSet(true, 7, 160);
                                    cmdImgParamSet(true, 1, 1);//分辨率
                                    btnSRes.setText(getString(R.string.res_hd));
                                    break;

                            }
                        } else {
                            //标清
                            LogUtils.log("标清---->");
                            cmdImgParamSet(false, 1, 0);
                            cmdImgParamSet(false, 7, 32);
                            cmdImgParamSet(true, 1, 0);
                            cmdImgParamSet(true, 7, 32);
                            btnSRes.setText(getString(R.string.res_vga));
                        }
                    }
                }).show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
    }

    /**
     * 在AP模式下，设置WIFI
     */
    private void diagDcamAp() {
        // Called from the monitor thread; the flag keeps repeated calls from stacking dialogs, and
        // OK clears it and opens the Wi-Fi screen.
        if (bDiagDcamAp) {
            return;
        }
        bDiagDcamAp = true;
        SingleButtonDialog dlgSbtn = new SingleButtonDialog();
        dlgSbtn.setBtnText(getString(R.string.str_ok));
        dlgSbtn.setTitle(getString(R.string.str_tips));
        dlgSbtn.setMsg(getString(R.string.tips_double_ap_limit));
        dlgSbtn.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bDiagDcamAp = false;
                toWifiAty();
            }
        }).show(getSupportFragmentManager(), "__login_dlg__");
    }

    /**
     * 跳转至WIFI设置界面
     */
    private void toWifiAty() {
        // Opens Wi-Fi setup with request code 24 only while mDevice is online; otherwise it shows
        // an offline notice.
        Bundle bd = new Bundle();
        LogUtils.log("mDevice=" + (mDevice != null ? mDevice.toString() : "null"));
        bd.putParcelable("key_dev_info", mDevice);
        bd.putBoolean("key_dev_online", isOnline);
        if (!mDevice.isOnline()) {
            getContextDelegate().showToast(getString(R.string.pppp_status_device_offline));
        } else {
            getContextDelegate().gotoActivityForResult(SetWifiAty.class, 24, bd);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Returning from Wi-Fi setup closes this screen whatever the result code.
        if (24 == requestCode) {
            finish();
        }
    }


    /**
     * 点击IR-CUT
     */
    private void onClickIvIrCut() {
        // Sends the IR command only while mDevice is online, then asks for status so that the IR
        // icon follows the device's answer.
        if (mDevice.isOnline()
                ) {
            LogUtils.log(mDevice.toString());
            if (!ivCmmIrLed.isSelected()) {
                ctrlFlash(false);
            } else {
                ctrlFlash(true);
            }
            cmdDevStatus();
        }
    }

    /**
     * 单目下拍摄视频
     */
    private void onClickIvTakeVideo() {
        // Recording starts or stops only while mDevice is online; otherwise the disconnected
        // notice is shown.
        if (mDevice.isOnline()) {
            takeVideo();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    /**
     * 单目下拍照
     */
    private void onClickIvTakePhoto() {
        // A snapshot is taken only while mDevice is online; otherwise the disconnected notice is
        // shown.
        if (mDevice.isOnline()) {
            takePhoto();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    /**
     * 控制设备上的指示灯
     */
    private void cmdDevIndicatorSet(boolean bOn) {
        // Sends custom command 20591 with 1 or 0 to mDevice, the same code that cmdSwapSns uses
        // for the sensor choice.
        if (mDevice.isOnline()) {
            IntegerBean intb = new IntegerBean();
            if (bOn) {
                intb.setValue(1);
            } else {
                intb.setValue(0);
            }
            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20591, intb);
        }


    }

    /**
     * 控制扬声器
     */
    private void toggleSpk() {

        //判断是否由于双AP而发起指令失败
        if (chkDcamApMode()) {
            getContextDelegate().showToast(getString(R.string.tips_double_ap_limit));
            return;
        }

        // The icon's selected state drives the toggle; it flips even when ctrlSpeak sends nothing
        // because the target is offline.
        LogUtils.log("bSpkOn====" + bSpkOn);
        if (ivSSpk.isSelected()) {
            //关
            ctrlSpeak(false);
            ivSSpk.setSelected(false);
        } else {
            //开
            ctrlSpeak(true);
            ivSSpk.setSelected(true);
        }
    }

    /**
     * 设备麦克风
     */
    private void toggleMic() {
        // Switching the mic on also turns the speaker off; switching it off leaves the speaker as
        // it is.
        if (mDevice.isOnline()) {
            if (ivAdvMic.isSelected()) {
                //关
                ctrlMic(false);
            } else {
                //开
                ctrlMic(true);
                ctrlSpeak(false);
                ivSSpk.setSelected(false);
            }
            LogUtils.log("bMicOn====" + bMicOn);
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    /**
     * 跳转到设置界面
     */
    private void toSettingAty() {
        // Opens settings with mDevice and its current online state.
        if (mDevice != null) {
            Bundle bd = new Bundle();
            bd.putParcelable("key_dev_info", mDevice);
            bd.putBoolean("key_dev_online", mDevice.isOnline());
            getContextDelegate().gotoActivity(DevSettingEntryAty.class, bd);
        }
    }

    /**
     * 跳转至录像界面
     *
     * @param bVid 是否是视频记录
     */
    private void toRecordAty(boolean bVid) {
        // The list holds mDevice, the sub-device when found, and a device built from the phone's
        // own P2P ID carrying mDevice's vMain. key_playback_side is put as an int and then as a
        // boolean; a Bundle keeps the last value under a key, so the boolean true is what is
        // passed.
        Bundle bd = new Bundle();
        ArrayList<IlnkDevice> alDev = new ArrayList<>();
        alDev.add(mDevice);
        IlnkDevice ilnkDevice = MyApp.gFriendsMgr.gDeviceGet(0
                , mDevice.getSubDevId(), -1);
        if (ilnkDevice != null) {
            alDev.add(ilnkDevice);
        }
        IlnkDevice devSelf = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID());
        if (devSelf != null) {
            devSelf.setvMain(mDevice.getvMain());
            alDev.add(devSelf);
        }
        bd.putParcelableArrayList("key_dev_list", alDev);
        bd.putBoolean("key_playback_videoorphoto", bVid);
        bd.putInt("key_playback_side", 0);
        bd.putBoolean("key_playback_side", true);
        bd.putInt("key_dev_type_group", 1);
        getContextDelegate().gotoActivity(MultiDevsDataAty.class, bd);
    }

    /**
     * 查询设备的指示灯状态
     */
    private void cmdDevIndicatorGet() {
        // Custom command 20590 goes to sDevice for types other than 65 and 62 and to mDevice for
        // those; the reply comes back as pass-through code 20846.
        LogUtils.log("devType=" + devType + ",bSns=" + bSns + ",mDevice=" + (mDevice != null ? mDevice.getDevId() : "null"));
        if (devType != 65 && devType != 62) {
            if (null != sDevice && (sDevice.isOnline()
            )) {
                CmdSend.Excute(sDevice.getDevId(), sDevice.getSit(), 20590, null);
            }
        } else {
            if (null != mDevice && (mDevice.isOnline()
            )) {
                LogUtils.log("bSns=" + bSns);
                CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20590, null);
            }
        }


    }

    /**
     * 读取图像参数中的IR-CUT值
     */
    private void updateUI_ImgParam() {
        if (mImgParamGet != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mImgParamGet.getIrcut();
                }
            });
        }
    }


    /**
     * 控制红外LED
     */
    private void ctrlFlash(boolean bOn) {
        // Command 1/16 with the same target rule as cmdDevIndicatorGet; the same command goes out
        // for either value of bOn.
        if (devType != 65 && devType != 62) {
            if (null != sDevice && (sDevice.isOnline()
            )) {
                IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 16, null);
            }
        } else {
            if (null != mDevice && (mDevice.isOnline()
            )) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 16, null);
            }
        }

    }

    /**
     * 抓拍
     */
    private void takePhoto() {
        LogUtils.log("capture on 0");
        capLocal();
    }

    /**
     * 在对端设备上抓拍
     */
    private void capPeer() {
        // Asks the device itself to take a picture with command 1/8; the result comes back as
        // notify category 1 type 4, which plays the sound and shows the picture icon.
        LogUtils.log("capture on peer----");
        if (devType != 65 && devType != 62) {
            if (null != sDevice && (sDevice.isOnline()
            )) {
                IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 8, null);
            }
        } else {
            if (null != mDevice && (mDevice.isOnline()
            )) {
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 8, null);
            }
        }
    }

    // A local snapshot needs external storage. Portrait marks both panes and landscape marks the
    // merged YUV frame; the next drawn frame turns the mark into a file. The sound and the picture
    // icon follow at once, before the file is written.
    private void capLocal() {
        if (IlnkUtils.existSdcard()) {
            if (debugme) LogUtils.log("picture capture locally-----");
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                bPhotoTakeS = bPhotoTakeP = true;
            else bPhotoTakeY = true;
            playCameraSound(R.raw.beep_cap);
            ivPicFile.setVisibility(View.VISIBLE);
        } else getContextDelegate().showToast(R.string.sd_not_exist_photo);
    }




    // Toggles local recording and shows the recording info bar while it runs.
    private void takeVideo() {
        bVideoTake = !bVideoTake;
        cmdRecLocal(bVideoTake);
        if (bVideoTake) llInf.setVisibility(View.VISIBLE);
        else llInf.setVisibility(View.GONE);
    }

    // Sends 0 when the peer or this screen is recording and 1 otherwise, as command 2/3, with the
    // usual 65/62 target rule.
    private void cmdRecPeer() {
        LogUtils.log("recording peer-----");
        IntegerBean bean = new IntegerBean();
        if (mRmtRec || bVideoTake) bean.setValue(0);
        else if (!bVideoTake && !mRmtRec) bean.setValue(1);

        LogUtils.log("peerRecording-->" + mRmtRec + ",value=" + bean.getValue());
        if (this.devType == 65 || this.devType == 62) {
            if (mDevice != null && mDevice.isOnline())
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 2
                        , 3, bean);
        } else {
            if (sDevice != null && sDevice.isOnline())
                IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 2
                        , 3, bean);
        }
    }

    // Portrait records each device's own stream to <files>/<libWkFolder>/<id without
    // dashes>/video/<millis>.mp4, so id AB-12 gives folder AB12. MJPEG records both devices with
    // command 1/17, H.264 only mDevice with 1/11. A stop sends a fresh bean with on/off 0.
    // Landscape records the merged stream instead.
    private void cmdRecLocal(boolean bStartOrStop) {
        LogUtils.log("recording bStartOrStop=" + bStartOrStop);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            /**
             * 主播放器录像
             */
            String path = IlnkUtils.getIlnkFile(getApplicationContext()) + "/" + MyApp.libWkFolder
                    + "/" + mDevice.getDevId().replace("-", "") + "/video";
            String sRecr = System.currentTimeMillis() + ".mp4";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            LogUtils.log("recordoing ---" + path + "/" + sRecr);
            LocalRecBean mRecBeanP = new LocalRecBean(1, path + "/" + sRecr);

            /**
             * 从播放器录像
             */
            LocalRecBean mRecBeanS = null;
            if (sDevice != null) {
                String pathS = IlnkUtils.getIlnkFile(getApplicationContext()) + "/"
                        + MyApp.libWkFolder + "/" + sDevice.getDevId().replace("-", "") + "/video";
                String sRecrS = System.currentTimeMillis() + ".mp4";
                File fileS = new File(pathS);
                if (!fileS.exists()) {
                    fileS.mkdirs();
                }

                LogUtils.log("recordoing ---" + pathS + "/" + sRecrS);
                mRecBeanS = new LocalRecBean(1, pathS + "/" + sRecrS);
            }

            if (!bStartOrStop) {
                mRecBeanP.setOnOff(0);
                if (mRecBeanS != null) mRecBeanS.setOnOff(0);
                // Recording stop turns the device speaker off and recording start turns it on.
                ctrlSpeak(false);
            } else {
                ctrlSpeak(true);
            }

            if(bMjpg){
                //主播放器
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1
                        , 17, mRecBeanP);
                //从播放器
                if (sDevice != null && mRecBeanS != null)
                    IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit()
                            , 1, 17
                            , mRecBeanS);
            }else {//H264
                //主播放器
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1
                        , 11, mRecBeanP);
            }



        } else {
            LogUtils.log("take merge recording=" + bStartOrStop);
            if (!bStartOrStop) {
                ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                cmdMergeRecord(false);
            } else {
                cmdMergeRecord(true);
                ivAdvRec.setImageResource(R.mipmap.lps_rec_on);
            }
        }
    }

    // Sets merge mode 7 for the phone's own P2P ID, with the value in the first offset;
    // ctrTinyByScreen sends 1 in landscape and 0 in portrait. Value 0 also stops the local
    // encoder.
    private void cmdMergeMjpgTiny(int onOff) {
        MergeCtrlBean mergeCtrl = new MergeCtrlBean(7);
        mergeCtrl.setMergeSrc(MyApp.p2pParam.getP2pID(), -1, -1);
        mergeCtrl.setOffset(onOff, 0);
        IlnkApiMgr.MergeCtrl(mDevice.getDevId(), mDevice.getSit(), mergeCtrl);

        if (onOff == 0) stopHwEnc();
    }


    // Merge recording uses command 6/7 to start and 6/8 to stop; a stop shows the video file icon.
    private void cmdMergeRecord(boolean bStartOrStop) {
        int onOff;
        if (bStartOrStop) {
            onOff = 7;
            if (this.mSysOprBean != null) {
                this.mSysOprBean.getVidScaleCY();
                this.mSysOprBean.getVidScaleCX();
            }
        } else {
            onOff = 8;
        }
        LogUtils.log("----------------------->onOff=" + onOff);
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 6, onOff
                , null);
        if (onOff == 8)
            ivVidFile.setVisibility(View.VISIBLE);
    }

    // Sends the inset position in both offsets of merge command 2, matching the layout set by
    // setSubMjgViewPost.
    private void cmdMergePos(int pos) {
        MergeCtrlBean mergeCtrl = new MergeCtrlBean(2);
        mergeCtrl.setMergeSrc(MyApp.p2pParam.getP2pID(), -1, -1);
        mergeCtrl.setOffset(pos, pos);
        IlnkApiMgr.MergeCtrl(mDevice.getDevId(), mDevice.getSit(), mergeCtrl);
        LogUtils.log("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
    }

    // Works in steps of 90: time 1 sends 90 and time 3 sends 270 in both offsets, with mDevice as
    // the source.
    private void cmdMergeRtt(int time) {
        MergeCtrlBean mergeCtrlBean = new MergeCtrlBean(6);
        mergeCtrlBean.setMergeSrc(mDevice.getDevId(), mDevice.getSit(), 0);
        time = 90 * time;
        mergeCtrlBean.setOffset(time, time);
        LogUtils.log("mergeCtrl.setOffset " + time);
        IlnkApiMgr.MergeCtrl(mDevice.getDevId(), mDevice.getSit(), mergeCtrlBean);
    }




    // Stops and releases the player so that only one beep plays at a time; playCameraSound calls
    // this first.
    private void stopCameraSoundPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void playCameraSound(int voucher) {
        stopCameraSoundPlayer();
        // MediaPlayer.create returns null when the resource cannot be played, and the start is
        // then skipped.
        mPlayer = MediaPlayer.create(this, voucher);//重新设置要播放的音频
        if (mPlayer != null) {
            mPlayer.setLooping(false);
            mPlayer.start();
        }
    }



    // Formats a byte count in units of 1,000,000 with a thousands part: 2,345,678 gives 2 and 345,
    // so "2.345MB". dir 0 gives the bare size, other dirs add the downloading prefix, and 0 bytes
    // gives the finished text.
    private String getStrOfData(int dir, int val) {
        int itg = val / 1000000;
        int dot = (val - (itg * 1000000)) / 1000;
        String str = dir == 0 ? itg + "." + dot + "MB"
                : getString(R.string.tips_downloading) + itg + "." + dot + "MB";
        if (val == 0) str = getString(R.string.file_download_finish);
        return str;
    }

    // Reads the second "_"-separated part of the name as seconds, subtracts 28800 and formats the
    // result in brackets. A name without a second part throws an index error that is caught, which
    // gives an empty string.
    private String getTime(String filename) {
        String str = "";
        try {
            String[] strings = filename.split("_");
            long val = StringUtils.toLong(strings[1].trim());
            str = "[" + DateUtil.getTimeStr((val - 28800) * 1000) + "]";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    // Builds a status text for file transfer events: codes 1, 2, 3, 4 and 6 carry a
    // FileTransferBean, 5 and 7 a list of FileTransWithDstBean, 9 a FileTransProgBean. An object
    // of another type for its code fails the cast.
    @Override
    protected void onP2PFileTrans(Object obj, int dir) {
        String msg = "";
        switch (dir) {
            case 1://DOWNLOAD_START:
            {
                FileTransferBean ftb = (FileTransferBean) obj;
                msg = getString(R.string.down_start);
                String filename = ftb.getFilename();
                int offset = ftb.getOffset();
                msg += filename + "(" + offset + ")";
                break;
            }
            case 2: //DOWNLOAD_PROG:
            {
                FileTransferBean ftb = (FileTransferBean) obj;
                String filename = getTime(ftb.getFilename());
                int offset = ftb.getOffset();
                msg = filename + getStrOfData(1, offset);
                break;
            }
            case 3: //UPLOAD_START:
            {
                FileTransferBean ftb = (FileTransferBean) obj;
                String filename = ftb.getFilename();
                int offset = ftb.getOffset();
                msg = "upload start " + filename + "(" + offset + ")";
                break;
            }
            case 4: //UPLOAD_PROG:
            {
                FileTransferBean ftb = (FileTransferBean) obj;
                String filename = ftb.getFilename();
                int offset = ftb.getOffset();
                msg = "upload prog " + filename + "(" + offset + ")";
                break;
            }
            case 5: //UPLOAD_UNFINISH:
                ArrayList<FileTransWithDstBean> wll = (ArrayList<FileTransWithDstBean>) obj;
                msg = getString(R.string.file_download_wait) + wll.size() + ":\n";
                for (FileTransWithDstBean lb : wll) msg += lb.getSrcName() + "\n";
                break;
            case 6: //DOWNLOAD_OK:
            {
                if (obj != null) {
                    FileTransferBean ftb = (FileTransferBean) obj;
                    String filename = ftb.getFilename();
                }
                msg = getString(R.string.file_download_finish);
                break;
            }
            case 7: //UPLOAD_OVER:
                ArrayList<FileTransWithDstBean> wlu = (ArrayList<FileTransWithDstBean>) obj;
                msg = "upload unfilisned " + wlu.size() + ":\n";

                for (FileTransWithDstBean ub : wlu) {
                    msg += ub.getSrcName() + "\n";
                }
                break;
            case 9://TRANS_PROG_IND:
            {
                FileTransProgBean ftpb = (FileTransProgBean) obj;
                int dwaitSize = ftpb.getfDownWaitList().size();
                int dtransSize = ftpb.getfTransDownList().size();
                int dw = ftpb.getfDownReq();
                int dok = ftpb.getfDownOK();
                int dres = ftpb.getfDownRsp();
                int dtotal = ftpb.getfDownTotal();

                int uwaitSize = ftpb.getfUpWaitList().size();
                int utranSize = ftpb.getfTransUpList().size();
                int uw = ftpb.getfUpReq();
                int uok = ftpb.getfUpOK();
                int ures = ftpb.getfUpRsp();
                int utotal = ftpb.getfUpTotal();
                break;
            }
        }
    }

    @Override
    protected void onP2PStatusChanged() {
        // Reloads mDevice from the global list so that its status is current; status 10 counts as
        // online.
        mDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), mDevice.getSit());
        isOnline = (mDevice.getStatus() == 10);
        final int status = mDevice.getStatus();
        if (!isOnline) {
            getContextDelegate().hideLoadDialog();
            getContextDelegate().hideMsgView();
        }
        p2pStatusEx statex = new p2pStatusEx(getApplicationContext(), status);
        statex.isbNormal();
        final String desc = statex.getsDesc();
        // Recorded so that the monitor thread waits 5 s after a status change before its AP-mode
        // check.
        statusNormalTime = SystemClock.elapsedRealtime();
        LogUtils.log("mDevStatus: " + isOnline + ",statusStr=" + desc);
        // The listed statuses reset the frame gates and first-show flags and return. 0, 7, 12 and
        // unlisted statuses also restart the session when isPpppConnected is true, the unlisted
        // ones only while the screen is not finishing. Status 10 changes nothing.
        switch (status) {
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 11:
            case 13:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                bDisplayFinishedP = bDisplayFinishedS = true;
                bFirstShowP = true;
                bFirstShowS = true;
                return;
            case 0:
            case 7:
            case 12:
                bDisplayFinishedP = bDisplayFinishedS = true;
                bFirstShowP = true;
                bFirstShowS = true;
                break;
            case 10:// 在线
                return;
            default:
                bDisplayFinishedP = bDisplayFinishedS = true;
                bFirstShowP = true;
                bFirstShowS = true;
                if (!isFinishing()) {
                    break;
                } else {
                    return;
                }
        }
        if (isPpppConnected) {
            MyApp.gFriendsMgr.thSessionStartEx(0, mDevice);
        }
    }

    @Override
    protected void onP2PStatusChangeEx(String szDevId, int status) {
        // When a device comes online its stream is started: mDevice's id starts the primary stream
        // and its sub-device id the secondary.
        if (status == 10) {
            if (IlnkUtils.isSameId(szDevId, mDevice.getDevId()))
                cmdVideoCtrl(true, 1);
            if (IlnkUtils.isSameId(szDevId, mDevice.getSubDevId()))
                cmdVideoCtrl(false, 1);
        }
    }

    @Override
    protected void onP2PUserAuthencaed() {
        LogUtils.log("mDevice bSlowTrans=" + bSlowTrans + ",status=" + mDevice.getStatus() + ",mode=" + mDevice.getMode());
        // One-shot: the flag is cleared before the low settings are sent.
        if (bSlowTrans) {
            bSlowTrans = false;
            cmdDevSlowTrans();
        }
    }

    private void cmdDevSlowTrans() { // 网络差时，设置画质最低配置
        cmdImgParamSet(false, 1, 0);// 视频质量
        cmdImgParamSet(false, 7, 32);// 视频帧速
        cmdImgParamSet(true, 1, 0);// 视频质量
        cmdImgParamSet(true, 7, 32);// 视频帧速
    }

    @Override
    protected void onP2PNotify() {
        /**
         * 接受消息，控件UI显示
         */
        if (mPppNotify != null) {
            // mPppNotify comes from the base class. Category 0: type 0 hides loading and shows the
            // reboot notice, type 2 the motion notice. Category 1: type 3 shows peer recording
            // progress, type 5 ends it, type 4 reports a peer photo.
            int cata = mPppNotify.getnCata();
            int type = mPppNotify.getnType();
            switch (cata) {
                case 0:
                    if (type == 0) {
                        getContextDelegate().hideLoadDialog();
                        getContextDelegate().showToast(R.string.tips_rebooting);
                    }
                    if (type == 2) {
                        getContextDelegate().showToast(R.string.str_motiondetect);
                    }
                    break;
                case 1:
                    if (type == 3) {
                        IntegerBean mRemoteBean = (IntegerBean) mPppNotify.getnObj();
                        // The info bar and record icon change only on the first progress notice;
                        // later notices only update the text.
                        if (llInf.getVisibility() != View.VISIBLE) {
                            ivAdvRec.setImageResource(R.mipmap.lps_rec_on);
                            mRmtRec = true;
                            llInf.setVisibility(View.VISIBLE);
                            llInf.bringToFront();
                        }
                        if (mRemoteBean != null) {
                            tvRec.setTextColor(getResources().getColor(R.color.text_blue));
                            tvRec.setText("Rec " + mRemoteBean.getValue());
                        }
                    }
                    if (type == 5) {
                        if (llInf.getVisibility() == View.VISIBLE) {
                            llInf.setVisibility(View.GONE);
                            ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                            mRmtRec = false;
                        }
                    }
                    if (type == 4) {
                        playCameraSound(R.raw.beep_cap);
                        ivPicFile.setVisibility(View.VISIBLE);
                        getContextDelegate().showToast(R.string.photo_peer_success);
                    }
                    break;
            }
        }
    }

    // Runs on the library or decoder thread. Types 1 and 9 store the YUV frame and post
    // MSG_STREAMDATAYUV. Type 2 picks a pane: for types 65 and 62 by bSns (0 to P, 1 to S, -1
    // drops the frame), for other types by whether did is mDevice's id. A pane still drawing its
    // last frame drops the new one.
    private void onVidData(String did, int subprot, int videoDataFormat, int VideoDataType, byte[] videoData, int len, int videoDataWidth, int videoDataHeight, int videoDataTime) {
        // Frames that arrive after the activity is destroyed are ignored, so no view is touched
        // after teardown.
        if (isDestroyed()) {
            return;
        }
        onVideoGetUI();
        mVidType = VideoDataType;
        this.videoDataTime = videoDataTime;
        nVideoWidth = videoDataWidth;
        nVideoHeight = videoDataHeight;
        switch (VideoDataType) {
            case 1:
            case 9: {
                vidYuvData = videoData;
                vidYuvLen = len;
                vidYuvWidth = videoDataWidth;
                vidYuvHeight = videoDataHeight;
                myHandler.sendEmptyMessage(MSG_STREAMDATAYUV);
                break;
            }
            case 2: {
                // mjpeg frame: these device types pick the view by the bSns sensor flag
                if (devType == 65 || devType == 62) {
                    if (bSns == 0) {
                        if (!bDisplayFinishedP) {
                            LogUtils.log("not bDisplayFinishedP--->lost:" + len + ",mode=" + mDevice.getMode());
                            return;
                        }
                        bDisplayFinishedP = false;
                        vidMjpgDataP = videoData;
                        vidMjpgLenP = len;
                        rcvPDevVidTime = SystemClock.elapsedRealtime();
                        MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), -1);
                        bSubDevice = false;
                        mjpgviewLiveP.putMjpgData(did, subprot, videoDataFormat, videoData, len, videoDataTime);
                        pVidCounter++;
                        // Sixteen P frames in a row without an S frame resend start for the
                        // secondary stream; an S frame resets the count.
                        if (pVidCounter > 15) {
                            cmdVideoCtrl(false, 1);
                            pVidCounter = 0;
                        }
                        myHandler.sendEmptyMessage(MSG_STREAMDATAMJPG_P);
                    } else if (bSns == 1) {
                        if (!bDisplayFinishedS) {
                            LogUtils.log("not bDisplayFinishedS--->lost:" + len + ",mode=" + mDevice.getMode());
                            return;
                        }
                        bDisplayFinishedS = false;
                        vidMjpgDataS = videoData;
                        vidMjpgLenS = len;
                        rcvSDevVidTime = SystemClock.elapsedRealtime();
                        MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
                        pVidCounter = 0;
                        bSubDevice = true;
                        mjpgviewLiveS.putMjpgData(did, subprot, videoDataFormat, vidMjpgDataS, vidMjpgLenS, videoDataTime);
                        myHandler.sendEmptyMessage(MSG_STREAMDATAMJPG_S);
                    }
                } else {
                    if (IlnkUtils.isSameId(did, mDevice.getDevId())) {
                        if (!bDisplayFinishedP) {
                            LogUtils.log("not bDisplayFinishedP--->lost:" + len + ",mode=" + mDevice.getMode());
                            return;
                        }
                        bDisplayFinishedP = false;
                        vidMjpgDataP = videoData;
                        vidMjpgLenP = len;
                        rcvPDevVidTime = SystemClock.elapsedRealtime();
                        MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), -1);
                        bSubDevice = false;
                        mjpgviewLiveP.putMjpgData(did, subprot, videoDataFormat, videoData, len, videoDataTime);
                        pVidCounter++;
                        if (pVidCounter > 15) {
                            cmdVideoCtrl(false, 1);
                            pVidCounter = 0;
                        }
                        myHandler.sendEmptyMessage(MSG_STREAMDATAMJPG_P);
                    } else {
                        if (!bDisplayFinishedS) {
                            LogUtils.log("not bDisplayFinishedS--->lost:" + len + ",mode=" + sDevice.getMode());
                            return;
                        }
                        bDisplayFinishedS = false;
                        vidMjpgDataS = videoData;
                        vidMjpgLenS = len;
                        rcvSDevVidTime = SystemClock.elapsedRealtime();
                        MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
                        pVidCounter = 0;
                        bSubDevice = true;
                        mjpgviewLiveS.putMjpgData(did, subprot, videoDataFormat, vidMjpgDataS, vidMjpgLenS, videoDataTime);
                        myHandler.sendEmptyMessage(MSG_STREAMDATAMJPG_S);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    // Creates the decoder once, under the lock, and only when the phone supports AVC. Decoded
    // frames call onVidData with type 1, so they follow the YUV path.
    private void startHwDec(String Did, int protocol, int bDevice, int bRotate) {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec == null) {
                if (debugme)
                    LogUtils.log("startHwDec0------->aviHandle=" + bDevice + ",bRotate=" + bRotate);
                if (IlnkUtils.IsSupportAvcCodec()) {
                    avcDec = new AvcDecoder(Did, protocol, bDevice, bRotate);
                    avcDec.setCallback(new AvcDecoder.ICallBack() {
                        @Override
                        public void onDecFrame(String did, int nVideoType, int nInc, byte[] yuvData, int nVideoWidth, int nVideoHeight, int yuvLen, int nVideoStamp) {
                            LogUtils.log("----->");
                            onVidData(did, nVideoType, nInc, 1, yuvData, yuvLen, nVideoWidth, nVideoHeight, nVideoStamp);
                        }

                        @Override
                        public void onDecFrame(String did, int nVideoType, int nInc, byte[] yuvData, int yuvLen, int nVideoWidth) {

                        }
                    });
                }
            }
        }
    }

    // Stops and drops the decoder under the same lock that guards queuing.
    private void stopHwDec() {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null) {
                LogUtils.log("------------------------->");
                avcDec.StopDecoder();
                avcDec = null;
            }
        }
    }

    // Data for a missing decoder is dropped.
    private void putH26xData2AvcDec(byte[] videoData, int len, int nVideoStamp, int TYPE_FRAME) {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null)
                avcDec.putData(videoData, len, nVideoStamp, TYPE_FRAME);
        }
    }
    // First frame of a pane: clears that pane's first-show flag, shows the clock text and clears
    // the status unless the phone's SSID is a valid P2P ID. Type 2 copies the frame into
    // videoDataMjpg and decodes it to jpg2BitmapP; type 0 starts the H.264 decoder. When
    // jpg2BitmapP holds a bitmap, from this or an earlier call, it is saved as the device's
    // background picture.
    private void onFirstVidData(boolean bConnp, int videoDataType, byte[] videoData, int len) {
        if (bConnp)
            bFirstShowP = false;
        if (!bConnp)
            bFirstShowS = false;
        tvLocalOsd.setVisibility(View.VISIBLE);
        tvLocalOsd.bringToFront();

        if (IlnkConstant.crntSSID == null || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
            Showstatus(false, "");
        }
        switch (videoDataType) {
            case 1: {
                bMjpg = false;
            }
            break;
            case 2: {
                bMjpg = true;
                mjpgviewLiveS.startPlay();
                // The copy happens only for a length from 1 up to the array's size, and the buffer
                // grows to fit it; for any other length the previous buffer contents are decoded.
                if (videoData != null && len > 0 && len <= videoData.length) {
                    if (len > videoDataMjpg.length) {
                        videoDataMjpg = new byte[len];
                    }
                    System.arraycopy(videoData, 0, videoDataMjpg, 0, len);
                    videoDataLenMjpg = len;
                }
                // BitmapFactory returns null when the bytes are not a picture, and the size reset
                // and save below are then skipped.
                jpg2BitmapP = BitmapFactory.decodeByteArray(videoDataMjpg, 0, videoDataLenMjpg);
            }
            break;
            case 0: {
                bMjpg = false;
                startHwDec(mDevice.getDevId(), mDevice.getSit(), 0, 0);
            }
            break;
            case 9: {
                bMjpg = false;
            }
            break;
            default:
                break;
        }

        if (null != jpg2BitmapP) {
            int w = jpg2BitmapP.getWidth();
            LogUtils.log("w=" + w);
            resetRes(w);
            saveBG();
        } else {
            LogUtils.log("null==mBitmap");
        }

        ivSSpk.setVisibility(View.VISIBLE);
        ivSSpk.bringToFront();
        ivSZoom.bringToFront();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ivDoubleBack.setVisibility(View.VISIBLE);
            ivDoubleBack.bringToFront();
        } else {
            ivDoubleBack.setVisibility(View.GONE);
        }
    }


    // On a worker thread, writes jpg2BitmapP scaled down as bgphoto.jpg in the device's photo
    // folder, then records it in TbBgPhoto, posts event 180 with mDevice, runs a media scan and
    // stores the path on mDevice. Any exception is logged, and the stream is closed in finally.
    private void saveBG() {
        LogUtils.log("savePic------------------------>");
        new Thread() {
            public void run() {
                FileOutputStream pVidFile = null;
                try {
                    String path = EdwinFileUtil.getPhotoDirPath(LiveDoubleAty.this.getApplicationContext(), false) + mDevice.getDevId();
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    LogUtils.log("savePic------------------------>crntItem=" + mDevice.toString());
                    File imageFile = new File(file, "bgphoto.jpg");
                    LogUtils.log("savePic------------------------>");
                    pVidFile = new FileOutputStream(imageFile);
                    Bitmap image = jpg2BitmapP;
                    image = ImageUtil.compressScale(image);
                    LogUtils.log("savePic------------------------>");

                    if (image.compress(Bitmap.CompressFormat.JPEG, 100, pVidFile)) {
                        pVidFile.flush();

                        //保存
                        PhotoVideo photoVideo = new PhotoVideo();
                        photoVideo.setDevId(mDevice.getDevId());
                        photoVideo.setId(StringUtils.newUuid());
                        photoVideo.setType(0);
                        photoVideo.setName("bgphoto.jpg");
                        photoVideo.setPath(imageFile.getAbsolutePath());
                        photoVideo.setTriggerTime(System.currentTimeMillis() / 1000);
                        TbBgPhoto.getInstance().saveBg(photoVideo);
                        postEdwinEvent(180, mDevice);
                        ImageUtil.scanFile(imageFile.getAbsolutePath(), getActivity());
                        LogUtils.log("======>" + imageFile.getAbsolutePath());
                        mDevice.setBgPath(imageFile.getAbsolutePath());
                    } else {
                        LogUtils.log("======>" + imageFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (pVidFile != null) {
                        try {
                            pVidFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }


    // Hides the loading spinner once frames arrive.
    private void onVideoGetUI() {
        if (llProgress.getVisibility() == View.VISIBLE) {
            loadProgrossShow(false, true);
        }
    }

    // show or hide progressbar
    private void loadProgrossShow(final boolean show, final boolean onlineSM) {
        // The view changes run through runOnUiThread, so callers on worker threads can use this.
        // The 54 dp spinner is centred horizontally on P; with onlineSM it goes below S, at S's
        // height plus (S width - 54 dp) / 2, otherwise into S. Example: a 1075-pixel pane and 54
        // dp = 148 pixels give a left margin of 463.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (show) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cpLoading.getLayoutParams();
                        LogUtils.log("onlineSM=" + onlineSM + "," + mjpgviewLiveP.getWidth() + "*" + mjpgviewLiveP.getHeight() + "," + mjpgviewLiveS.getWidth() + "*" + mjpgviewLiveS.getHeight());
                        if (onlineSM) {
                            LogUtils.log("onlineSM=" + onlineSM + "," + (mjpgviewLiveP.getWidth() - dp2px(54)) / 2);
                            layoutParams.setMargins((mjpgviewLiveP.getWidth() - dp2px(54)) / 2, mjpgviewLiveS.getHeight() + (mjpgviewLiveS.getWidth() - dp2px(54)) / 2, 0, 0);
                        } else
                            layoutParams.setMargins((mjpgviewLiveS.getWidth() - dp2px(54)) / 2, (mjpgviewLiveS.getHeight() - dp2px(54)) / 2, 0, 0);
                        cpLoading.setLayoutParams(layoutParams);
                        llProgress.setVisibility(View.VISIBLE);
                        llProgress.bringToFront();
                    } else {
                        llProgress.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    // start encode
    private void startHwEnc(int nVideoWidth, int nVideoHeight) {
        // Creates the encoder once at the given size with framerate and biterate; encoded frames
        // are written with VideoDataWrite only while bVideoTake is set.
        if (avcEnc == null) {
            if (IlnkUtils.IsSupportAvcCodec()) {
                avcEnc = new AvcEncoder(nVideoWidth, nVideoHeight, framerate, biterate);
                avcEnc.setCallback(new AvcEncoder.ICallBack() {

                    @Override
                    public void onEncFrame(String did, int nVideoType, int nInc, byte[] videoData, int len, int nVideoWidth, int nVideoHeight, int nTimestamp) {
                        if (bVideoTake) {
                            IlnkApiMgr.VideoDataWrite(did, nVideoType, nInc, videoData, len, nVideoWidth, nVideoHeight, nTimestamp);
                        }
                    }


                });
                avcEnc.StartEncoderThread();
            }
        }
    }

    // stop encode
    private void stopHwEnc() {
        if (avcEnc != null) {
            avcEnc.StopThread();
            avcEnc = null;
        }
    }

    private byte[] getNv12Data(byte[] inyuvData2, int nVideoWidth, int nVideoHeight) {
        // Converts planar 4:2:0 data into NV12, with U and V interleaved after the Y plane, for
        // the encoder.
        return YuvUtils.YUV420PtoNV12(inyuvData2, nVideoWidth, nVideoHeight);
    }

    // feeds at most one frame per 60 ms to the encoder and logs the rate once a second
    private void putYuvData2AvcEnc(byte[] inyuvData, int TYPE_FRAME, int nTimestamp, int reserved) {
        nowGetYuvTime = System.currentTimeMillis();
        // With frames every 40 ms, those at 0, 80 and 160 ms pass and those at 40 and 120 ms are
        // skipped, so 25 frames per second become 12.5.
        if ((nowGetYuvTime - preGetYuvTime0) > 60) {
            preGetYuvTime0 = nowGetYuvTime;
            avcEnc.putYuvData(inyuvData, TYPE_FRAME);
            encNo++;
        }
        // Once a second, logs how many frames went to the encoder and resets that count.
        if ((nowGetYuvTime - preGetYuvTime1) > (1000)) {
            preGetYuvTime1 = nowGetYuvTime;
            LogUtils.log("AvcEnc fps=" + encNo + ",time=" + nTimestamp);
            encNo = 0;
        }
    }

    // Runs on the callback thread. A status for a main device updates its power, battery, time
    // zone, mode (bits 4 to 7 of the power value, so 0x35 gives 3), version, function bitmap, SD
    // state and type from bits 8 to 15 of the version, then posts 4104 unless the type is 35. A
    // status for a sub-device updates only the SD fields and posts 4104.
    private void devStatusPrc(String DId, final DevStatusBean msg) {
        List<IlnkDevice> gDevices = MyApp.gFriendsMgr.gDevicesGet();
        for (IlnkDevice item : gDevices) {
            if (IlnkUtils.isSameId(DId, item.getDevId())) {
                LogUtils.log("update status did[" + DId + "] inf: " + msg.toString());
                Bundle bn = new Bundle();
                final Message retmsg = myHandler.obtainMessage();
                retmsg.what = 4104;
                item.setPowerSupply(msg.getPowerSupply());
                item.setBattery(msg.getBatLevel());
                item.setTimeZone(msg.getTimeZone());
                item.setWifidbm(msg.getSysUptime());
                item.setSysMode((msg.getPowerSupply() & 0xf0) >> 4);
                item.setvMain(msg.getSwVer());
                item.setFuncBmp(AppUtils.int2BytesA(msg.getPowerSupply(), 24));
                LogUtils.log("update status did[" + DId + "] inf: " + msg.toString() + ",dev=" + item.toString());

                // A total size above 0 marks the SD card with status 4 and its size; otherwise
                // both become 0.
                if (msg.getTotalSize() > 0) {
                    item.setSdTotal(msg.getTotalSize());
                    item.setSdStatus(4);
                } else {
                    item.setSdStatus(0);
                    item.setSdTotal(0);
                }
                item.setType(msg.getSwVer() >> 8 & 0xff);
                if (item.getType() != 35) {
                    myHandler.sendMessage(retmsg);
                }
            } else if (null != item.getSubDevId() && !item.getSubDevId().isEmpty()) {
                if (IlnkUtils.isSameId(DId, item.getSubDevId())) {
                    LogUtils.log("update status did[" + DId + "] inf: " + msg.toString() + ",dev=" + item.toString());
                    if (msg.getTotalSize() > 0) {
                        item.setSdTotal(msg.getTotalSize());
                        item.setSdStatus(4);
                    } else {
                        item.setSdStatus(0);
                        item.setSdTotal(0);
                    }
                    Message retmsg = myHandler.obtainMessage();
                    retmsg.what = 4104;
                    myHandler.sendMessage(retmsg);
                }
            }
        }
    }

    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        // Callbacks run on the library's thread; view work goes through myHandler or
        // runOnUiThread. The live MJPEG, H.264 and YUV callbacks act only on frames from mDevice,
        // MJPEG also from its sub-device, while merged YUV is taken from any sender.
        return new MyIpcLibCallBack() {
            @Override
            public void CB_DevStatus(String did, int sit, int cmdRet, DevStatusBean mDevStatusBean) {
                super.CB_DevStatus(did, sit, cmdRet, mDevStatusBean);
                // Only devices present in the global list are processed.
                if (MyApp.gFriendsMgr.gDeviceGet(0, did, -1) != null) {
                    devStatusPrc(did, mDevStatusBean);
                }
            }


            @Override
            public void CB_CmdAck(String did, int sit, int cmdType, int cmdRet) {
                LogUtils.log(did + ",CmdType=" + cmdType + ",cmdRet=" + cmdRet);
            }


            @Override
            public void CB_EvntLapsedBuild(String did, int sit, int cmdRet, FileTransferBean fileTransferBean) {
                super.CB_EvntLapsedBuild(did, sit, cmdRet, fileTransferBean);
                LogUtils.log(cmdRet + "," + fileTransferBean.toString());
                // Result 2 posts MSG_LPSVID_BUILFD.
                if (cmdRet == 2) {
                    myHandler.sendEmptyMessage(MSG_LPSVID_BUILFD);
                }
            }

            @Override
            public void CB_PlaybackStartAck(String did, int sit, int cmdRet, FileTransferBean ft) {
                super.CB_PlaybackStartAck(did, sit, cmdRet, ft);
                // The result code is stored in the bean's offset; the message tags a start with
                // cmdRet 2, and CB_PlaybackEndAck tags an end with 1.
                ft.setOffset(cmdRet);
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + did + ",localPlyInf=[" + 2 + "],cmdRet=" + cmdRet + ",ft=" + ft.toString());
                Message msg = myHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ft);
                b.putInt("cmdRet", 2);
                b.putInt("sit", sit);
                b.putString("did", did);
                msg.setData(b);
                msg.what = MSG_RMT_PLAYBACK_STATUS;
                msg.sendToTarget();
            }

            @Override
            public void CB_PlaybackEndAck(String did, int sit, int cmdRet, FileTransferBean ft) {
                super.CB_PlaybackEndAck(did, sit, cmdRet, ft);
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + did + ",localPlyInf=[" + 1 + "],cmdRet=" + cmdRet + ",ft=" + ft.toString());
                Message msg = myHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ft);
                b.putInt("cmdRet", 1);
                b.putInt("sit", sit);
                b.putString("did", did);
                msg.setData(b);
                msg.what = MSG_RMT_PLAYBACK_STATUS;
                msg.sendToTarget();
            }

            @Override
            public void CB_EvntLocalPlayBack(String did, int sit, int cmdRet, FileTransferBean ft) {
                super.CB_EvntLocalPlayBack(did, sit, cmdRet, ft);
                LogUtils.log("VideoData: did=" + did + ",sit=[" + sit + ",localPlyInf=[" + cmdRet + "],ft=" + ft.toString());
                Message msg = myHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ft);
                b.putInt("cmdRet", cmdRet);
                b.putInt("sit", sit);
                b.putString("did", did);
                msg.setData(b);
                msg.what = MSG_LCL_PLAYBACK_STATUS;
                msg.sendToTarget();
            }


            @Override
            public void CB_EvntAvDataRcvInf(String did, int sessionID, AvDataRcvInfEvent mAvDataRcfInfEvent) {
                super.CB_EvntAvDataRcvInf(did, sessionID, mAvDataRcfInfEvent);
                // Stored before MSG_DATARECV_STATUS is posted so that the handler reads the new
                // statistics.
                mAvDataRcfInf = mAvDataRcfInfEvent;
                myHandler.sendEmptyMessage(MSG_DATARECV_STATUS);
            }

            @Override
            public void CB_ImgParam(String did, int sit, int cmdRet, AV_VideoParamBean mImgParamGet1) {
                super.CB_ImgParam(did, sit, cmdRet, mImgParamGet1);
                LogUtils.log("get ImgParam" + mImgParamGet1.toString());
                if (mDevice != null) {
                    if (IlnkUtils.isSameId(mDevice.getDevId(), did)) {
                        if (cmdRet == 0) {
                            mImgParamGet = mImgParamGet1;
                            if (mImgParamGet != null) {
                                updateUI_ImgParam();
                            }
                        }
                    }
                }
            }


            @Override
            public void CB_SysOprPolicy(String did, int sit, int cmdRet, SysOprBean mSysOprBean1) {
                super.CB_SysOprPolicy(did, sit, cmdRet, mSysOprBean1);
                // Stored before MSG_SYSOPR_GET is posted so that the handler reads the new policy.
                mSysOprBean = mSysOprBean1;
                myHandler.sendEmptyMessage(MSG_SYSOPR_GET);
                LogUtils.log("mSysOprBean.vidScale=" + mSysOprBean.getVidScale());
            }


            @Override
            public void CB_LiveMjpg(String did, int sit, int cmdRet, byte[] vidMjpgDataP, int vidMjpgLenP, int dateLen, int time) {
                super.CB_LiveMjpg(did, sit, cmdRet, vidMjpgDataP, vidMjpgLenP, dateLen, time);
                // Frames from mDevice or its sub-device are passed on as type 2, with the stream
                // handle (sit), format (cmdRet) and time forwarded and width and height as 0.
                if (mDevice != null && (IlnkUtils.isSameId(mDevice.getDevId(), did) || IlnkUtils.isSameId(mDevice.getSubDevId(), did))) {
                    // video type 2: MJPEG
                    onVidData(did, sit, cmdRet, 2, vidMjpgDataP, vidMjpgLenP, 0, 0, dateLen);
                }
            }

            @Override
            public void CB_LiveH264(String did, int sit, int cmdRet, byte[] vidH264DataP, int vidH264LenP, int dateLen, int sitType, int time) {
                super.CB_LiveH264(did, sit, cmdRet, vidH264DataP, vidH264LenP, dateLen, sitType, time);
                LogUtils.log( "----->frameType=" + sitType + ",frameLen=" + vidH264LenP);
                // Only mDevice's H.264 is decoded; the decoder is created on the first frame and
                // gets its own copy of the bytes.
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did)) {
                    startHwDec(did, sit, cmdRet, 0);
                    byte[] xdata = new byte[vidH264LenP];
                    System.arraycopy(vidH264DataP, 0, xdata, 0, vidH264LenP);
                    putH26xData2AvcDec(xdata, sitType, vidH264LenP, dateLen);
                }
            }


            @Override
            public void CB_LiveYuv(String did, int sit, int cmdRet, byte[] vidYuvData, int vidYuvLen, int dateLen, int nFrameSeq, int nVideoWidth, int nVideoHeigth) {
                super.CB_LiveYuv(did, sit, cmdRet, vidYuvData, vidYuvLen, dateLen, nFrameSeq, nVideoWidth, nVideoHeigth);
                if (debugme) {
                    LogUtils.log("get liveYuv[" + did + "," + sit + "," + cmdRet + "]-->yuvSize=" + vidYuvLen + ",w*h=" + nVideoWidth + "*" + nVideoHeigth);
                }
                // Only mDevice's YUV frames are shown.
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did)) {
                    // video type 1: YUV
                    onVidData(did, sit, cmdRet, 1, vidYuvData, vidYuvLen, nVideoWidth, nVideoHeigth, dateLen);
                }

            }


            @Override
            public void CB_MergeYuv(String did, int sit, int cmdRet, byte[] data, int len, int dateLen, int type, int w, int h) {
                // Merged frames go to the YUV path as type 9.
                super.CB_MergeYuv(did, sit, cmdRet, data, len, dateLen, type, w, h);
                // video type 9: merged YUV
                onVidData(did, sit, cmdRet, 9, data, len, w, h, dateLen);
                // Bit rate by width change: from 640 to 1280 wide it becomes 786432, back to 640
                // it becomes 131072. The first frame, with wPres 0, keeps the starting value.
                if (w == wPres) {

                } else if (w > wPres) {
                    if (wPres != 0) {
                        biterate = 1024 * 768;
                    }

                } else {
                    if (wPres != 0) {
                        biterate = 1024 * 128;
                    }
                }
                // size changed: restart the encoder with the new size
                if (w != wPres) {
                    wPres = w;
                    hPres = h;
                    stopHwEnc();
                }
                if (encStartNmb == 0 && !isFinishing()) {
                    startHwEnc(w, h);
                }

                // Frames are converted and fed only while recording; putYuvData2AvcEnc then caps
                // the rate.
                if (avcEnc != null && bVideoTake) {
                    byte[] bnv12 = getNv12Data(data, w, h);
                    if (bnv12 != null) {
                        putYuvData2AvcEnc(bnv12, len, dateLen, type);
                    }
                }
            }


            @Override
            public void CB_LocalLocalRec(String did, int sit, int cmdRet, FileTransferBean fileTransBean) {
                super.CB_LocalLocalRec(did, sit, cmdRet, fileTransBean);
                LogUtils.log("recInfo did=" + did + ",sessionSit=" + sit + ",fileTransBean=" + fileTransBean.getFilename() + ":" + fileTransBean.getOffset());
                // Only progress for the phone's own id, the merged recording, is kept.
                if (IlnkUtils.isSameId(MyApp.p2pParam.getP2pID(), did)) {
                    mergeRecInf = fileTransBean;
                    myHandler.sendEmptyMessage(MSG_MERGEREC_STATUS);
                }

            }

            @Override
            public void CB_LocalPeerRec(String did, int sit, int cmdRet, FileTransferBean fileTransBean) {
                super.CB_LocalPeerRec(did, sit, cmdRet, fileTransBean);
                //和CB_LocalLocalRec类似。。
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did)) {
                    // mDevice's own recording progress goes to updateStats_MjpgRec through message
                    // 1008.
                    mergeRecInf = fileTransBean;
                    myHandler.sendEmptyMessage(1008);
                }

            }


            @Override
            public void CB_LocalPlayMjpg(String did, int sit, int cmdRet, byte[] data, int len, int dateLen, int time) {
                super.CB_LocalPlayMjpg(did, sit, cmdRet, data, len, dateLen, time);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did)) {
                    LogUtils.log("LocalMjpg: did=" + did + ", sit=" + sit + ", aviHandle=" + cmdRet + ",dateLen=" + len + ", time=" + dateLen);
                    onLocalPlayMjpgGet(did, sit, cmdRet, data, len, dateLen, time);
                }

            }

            @Override
            public void CB_DevPassThrough(String did, int sit, int cmdRet, PassThroughBean mDevPassThrough) {
                super.CB_DevPassThrough(did, sit, cmdRet, mDevPassThrough);
                if (mDevice != null) {
                    // Pass-through replies are taken only from mDevice or its sub-device.
                    if (!IlnkUtils.isSameId(mDevice.getDevId(), did) && !IlnkUtils.isSameId(mDevice.getSubDevId(), did)) {
                        return;
                    }
                } else {
                    return;
                }
                if (cmdRet >= 0) {
                    byte[] byteData = mDevPassThrough.getData();
                    // Each reply starts with a 12-byte header; a 20-byte reply leaves an 8-byte
                    // payload in valueData.
                    if (byteData == null || byteData.length < 12) {
                        LogUtils.log("passThrough data too short");
                        return;
                    }
                    CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(byteData);
                    if (cmdHdr == null) {
                        LogUtils.log("cmdHdr=null");
                        return;
                    }
                    int cmdType = cmdHdr.getCmdType();
                    LogUtils.log("LiveDouble passThrough,cmdType=" + cmdType);
                    // payload follows the 12-byte command header
                    byte[] valueData = new byte[byteData.length - 12];
                    System.arraycopy(byteData, 12, valueData, 0, byteData.length - 12);
                    switch (cmdType) {
                        case 20589:
                            LogUtils.log("CMD_SYSMODE_SET");
                            break;
                        case 20809:
                            LogUtils.log( "ACK_PTZ_SET---->");
                            PtzCtrlBean ptzInf = new PtzCtrlBean();
                            byte[] data = new byte[byteData.length - 12];
                            System.arraycopy(byteData, 12, data, 0, byteData.length - 12);
                            // A parsed PTZ reply goes to the handler as message 20809, which
                            // stores presets or moves the position marker.
                            if (CmdPars.GetPtz(data, byteData.length - 12, ptzInf) > 0) {
                                Message msg = myHandler.obtainMessage();
                                Bundle b = new Bundle();
                                b.putParcelable("data", ptzInf);
                                b.putInt("cmdRet", cmdRet);
                                msg.setData(b);
                                msg.what = 20809;
                                msg.sendToTarget();
                            }
                            break;
                        case 20847:
                            LogUtils.log("ACK_INDICATOR_SET");
                            byte[] data1 = new byte[byteData.length - 12];
                            System.arraycopy(byteData, 12, data1, 0, byteData.length - 12);
                            IntegerBean bean = new IntegerBean();
                            if (CmdPars.GetInteger(data1, byteData.length - 12, bean) >= 0) {
                                // For types 65 and 62 the indicator value is the active sensor;
                                // for others it is kept in mIndicator. Both paths then refresh the
                                // icons.
                                if (devType == 65 || devType == 62) {
                                    bSns = bean.getValue();
                                    LogUtils.log("ACK_INDICATOR_GET  bSns=" + bSns);
                                } else {
                                    mIndicator = bean;
                                }
                                myHandler.sendEmptyMessage(MSG_DEV_INDICATOR);
                            }
                            break;
                        case 20846:
                            LogUtils.log("ACK_INDICATOR_GET");
                            byte[] data2 = new byte[byteData.length - 12];
                            System.arraycopy(byteData, 12, data2, 0, byteData.length - 12);
                            IntegerBean bean1 = new IntegerBean();
                            if (CmdPars.GetInteger(data2, byteData.length - 12, bean1) >= 0) {
                                if (devType == 65 || devType == 62) {
                                    bSns = bean1.getValue();
                                    LogUtils.log("ACK_INDICATOR_GET  bSns=" + bSns);
                                } else {
                                    mIndicator = bean1;
                                }
                                myHandler.sendEmptyMessage(MSG_DEV_INDICATOR);
                            }
                            break;

                        case 20844://获取录像计划和抓拍计划
                            LogUtils.log("ACK_SYSSCH_GET----"
                                    + ">");
                            byte[] data3 = new byte[byteData.length - 12];
                            // The schedule object is created on the first reply and refilled from
                            // each later one.
                            if (mSchExt == null) {
                                mSchExt = new ScheduleExtBean();
                            }
                            System.arraycopy(byteData, 12, data3, 0, byteData.length - 12);
                            IlnkUtils.printHexString("value", data3, data3.length);
                            mSchExt.setValidation(data3);
                            myHandler.sendEmptyMessage(MSG_REFRESH_SYSSCH);
                            break;
                        case 20587:
                        case 20843: //设置录像计划和抓拍计划
                            LogUtils.log("CMD_SYSSCH_SET---->");
                            byte[] data4 = new byte[byteData.length - 12];
                            if (mSchExt == null) {
                                mSchExt = new ScheduleExtBean();
                            }
                            System.arraycopy(byteData, 12, data4, 0, byteData.length - 12);
                            IlnkUtils.printHexString("value", data4, data4.length);
                            mSchExt.setValidation(data4);
                            myHandler.sendEmptyMessage(MSG_REFRESH_SYSSCH);
                            break;
                        case 20837:
                            // The list is parsed here only for logging.
                            List<FileTransferBean> reclist = getAck_SdRecFileList(did, sit, valueData);
                            LogUtils.log("get ACK_VID_LAPSEDRECS_GET--->len=" + valueData.length + ",reclist=" + (reclist == null ? "null" : reclist.size()));
                            if (reclist != null) {
                                synchronized (IlnkSplLstHandle) {
                                    for (FileTransferBean bean3 : reclist) {
                                        LogUtils.log("" + bean3.toString());
                                    }
                                }
                            }
                            break;
                        case 20838:
                            LogUtils.log("ACK_VID_LAPSED_OPR");
                            break;
                        case 20839:
                            LogUtils.log("ACK_VID_LAPSEDREC_DEL");
                            FileTransferBean fileInf = new FileTransferBean();
                            // A parsed file record goes to the handler as message 20839.
                            if (IpcByte2ObjectParser.ParseFiletrans(valueData, valueData.length, fileInf) >= 0) {
                                LogUtils.log("sssssss" + "----------->" + fileInf.toString());
                                Message msg = myHandler.obtainMessage();
                                Bundle b = new Bundle();
                                b.putParcelable("data", fileInf);
                                b.putInt("cmdRet", cmdRet);
                                msg.setData(b);
                                msg.what = 20839;
                                msg.sendToTarget();
                            }
                            break;
                    }
                }
            }
        };
    }



    // Copies only the first frame of each local playback stream, matched by stream handle, and
    // posts a message for it; the buffers are reused when long enough.
    private void onLocalPlayMjpgGet( String did, int st, int stream, byte[] mjpgData, int jpegLen, int dateLen, int type) {
        LogUtils.log( "streamOL=[" + orgStream + "," + lpsStream + "]-->" + stream);
        if (orgStream == stream) {//org
            if (!bOrgStreamDisplay) {
                bOrgStreamDisplay = true;
                if (orgMjgData == null || orgMjgData.length < jpegLen) {
                    orgMjgData = new byte[jpegLen];
                }
                System.arraycopy(mjpgData, 0, orgMjgData, 0, jpegLen);
                myHandler.sendEmptyMessage(MSG_DEMO_ORGVID);
            }
        } else if (lpsStream == stream) {
            if (!bLpsStreamDisplay) {
                bLpsStreamDisplay = true;

                if (lpsMjgData == null || lpsMjgData.length < jpegLen) {
                    lpsMjgData = new byte[jpegLen];
                }
                System.arraycopy(mjpgData, 0, lpsMjgData, 0, jpegLen);
                myHandler.sendEmptyMessage(MSG_DEMO_LPSVID);
            }
        }

    }

    // Parses key=value text: record_num0, PageIndex, PageSize, RecordCount and PageCount must all
    // be present, or the result is null. A value that is not a number throws NumberFormatException
    // from parseInt. A record count of 0 or an empty parsed list also gives null.
    private List<FileTransferBean> getAck_SdRecFileList(String authPass, int id, byte[] data) {
        String dataS = new String(data);

        String s0 = IlnkUtils.GetStrFromString(dataS, "record_num0=");
        if (s0 == null) return null;
        int rCount = Integer.parseInt(s0);

        s0 = IlnkUtils.GetStrFromString(dataS, "PageIndex=");
        if (s0 == null) return null;
        int rPageIndex = Integer.parseInt(s0);

        s0 = IlnkUtils.GetStrFromString(dataS, "PageSize=");
        if (s0 == null) return null;
        int nPageSize = Integer.parseInt(s0);

        s0 = IlnkUtils.GetStrFromString(dataS, "RecordCount=");
        if (s0 == null) return null;
        int nRecordCount = Integer.parseInt(s0);

        s0 = IlnkUtils.GetStrFromString(dataS, "PageCount=");
        if (s0 == null) return null;
        int nPageCount = Integer.parseInt(s0);

        Log.i(TAG, "rCount=" + rCount + ",rPageIndex=" + rPageIndex + ",nPageSize=" + nPageSize + ",nRecordCount=" + nRecordCount + ",nPageCount=" + nPageCount);
        if (rCount == 0) {
            return null;
        }

        List<FileTransferBean> list = MyApp.getRecFileList(dataS, rCount);
        if (list.size() > 0) return list;

        return null;
    }

    @Override
    public void onAnimationFinish(boolean open) {
        if (isFinishing()) {
            return;
        }

    }

    // Runs on the UI thread. For 0x41 (65) and 0x3E (62) the sensor icon is selected unless bSns
    // is above 0, so -1 selects it too, and the eye icon moves. Other types follow mIndicator: a
    // value above 0 selects the icon, and a null indicator leaves it unchanged.
    private void updateDevIndicator() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (devType == 0x41 || devType == 0x3E) {
                    if (bSns > 0) {
                        ivCmmSns.setSelected(false);
                    } else {
                        ivCmmSns.setSelected(true);
                    }
                    updateEyePos(bSns);

                } else {
                    if (mIndicator != null) {
                        if (mIndicator.getValue() > 0) {
                            ivCmmSns.setSelected(true);
                        } else {
                            ivCmmSns.setSelected(false);
                        }
                    }
                }
            }
        });
    }

    // Must run before anything posts to myHandler; initViewsAndEvents calls it before any thread
    // starts.
    void initHandle() {
        myHandler = new MyLiveDoubleHandler();
    }

    // Scales to exactly 1280*720 whatever the source aspect: 640*480 gets factors 2.0 and 1.5.
    private void showPicData(byte[] buffer) {
        Bitmap bmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        if (bmp != null) {
            if (debugme) LogUtils.log("savephoto --> dev Snapshot-----ok");
            int bw = bmp.getWidth();
            int bh = bmp.getHeight();
            int wi = 1280;
            int he = 720;
            float scaleWidth = ((float) wi) / bw;
            float scaleHeight = ((float) he) / bh;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizeBitmap = Bitmap.createBitmap(bmp, 0, 0, bw, bh, matrix, true);
            ivSnapshot.setImageBitmap(resizeBitmap);
            ivSnapshot.setVisibility(View.VISIBLE);
            ivSnapshot.bringToFront();
        } else {
            if (debugme) LogUtils.log("savephoto --> dev Snapshot-----failed");
        }
    }

    // Handles every pending snapshot, not only the one named by flag. For MJPEG the P and S
    // bitmaps come from the views' current frames; otherwise the last stored bitmaps are used. The
    // JPEG made here is not kept; savePhoto compresses again into the file.
    private void msgTakePhotoPrc(int flag) {
        if (bPhotoTakeP) {
            if (bMjpg) {
                jpg2BitmapP = mjpgviewLiveP.getBitmap();
            }
            if (jpg2BitmapP != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                jpg2BitmapP.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                savePhoto(1);
            } else {
                LogUtils.log("cannot capture photo--->");
            }
            bPhotoTakeP = false;
        }

        if (bPhotoTakeS) {
            if (bMjpg) {
                jpg2BitmapS = mjpgviewLiveS.getBitmap();
            }
            if (jpg2BitmapS != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                jpg2BitmapS.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                savePhoto(2);
            } else {
                LogUtils.log("cannot capture photo--->");
            }
            bPhotoTakeS = false;
        }

        if (bPhotoTakeY) {
            LogUtils.log("yuv2Bitmap=" + ((yuv2Bitmap != null) ? "ok" : "null"));
            if (yuv2Bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                yuv2Bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                savePhoto(0);
            }
            bPhotoTakeY = false;
        }
    }

    // flag: 0 = decoded YUV frame, 1 = primary stream, 2 = secondary stream
    protected synchronized void savePhoto(final int flag) {
        // One worker thread per source writes <photoCapSeq>_<seconds>_0_1_0.jpg into a device
        // photo folder; Y and P use mDevice's folder and S uses sDevice's. A save already running
        // for that source makes the call return, and S also returns when there is no sub-device.
        switch (flag) {
            case 0:
                bPhotoTakeY = false;
                if (isSavePhotoY) return;
                LogUtils.log("----------------------->Y");
                isSavePhotoY = true;

                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream outStream = null;
                        try {
                            String DevPhotoFolder = MyApp.getInstance().DevPhotoFolderGet(mDevice.getDevId());
                            if (debugme) LogUtils.log("savephoto --> DevPhotoFolder=" + DevPhotoFolder);
                            File dirP2p = new File(DevPhotoFolder);
                            if (!dirP2p.exists()) dirP2p.mkdirs();

                            String s01 = photoCapSeq + "_" + String.valueOf(System.currentTimeMillis() / 1000) + "_0_1_0.jpg";
                            if (debugme) LogUtils.log("savephoto --> save pic=" + s01);
                            File dirP2pM0 = new File(dirP2p, s01);
                            outStream = new FileOutputStream(dirP2pM0);
                            boolean bbb = yuv2Bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            if (bbb) {
                                outStream.flush();
                            }
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(R.string.photo_failed);
                                }
                            });
                            e.printStackTrace();
                        } finally {
                            isSavePhotoY = false;
                            if (outStream != null) {
                                try {
                                    outStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(R.string.photo_success);
                                }
                            });
                        }
                    }
                }.start();
                break;

            case 1:
                bPhotoTakeP = false;
                if (isSavePhotoP) return;
                LogUtils.log("----------------------->P");
                isSavePhotoP = true;

                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream outStream = null;
                        try {
                            String DevPhotoFolder = MyApp.getInstance().DevPhotoFolderGet(mDevice.getDevId());
                            if (debugme) LogUtils.log("savephoto --> DevPhotoFolder=" + DevPhotoFolder);
                            File dirP2p = new File(DevPhotoFolder);
                            if (!dirP2p.exists()) dirP2p.mkdirs();

                            String s01 = photoCapSeq + "_" + String.valueOf(System.currentTimeMillis() / 1000) + "_0_1_0.jpg";
                            if (debugme) LogUtils.log("savephoto --> save pic=" + s01);
                            File dirP2pM0 = new File(dirP2p, s01);
                            outStream = new FileOutputStream(dirP2pM0);
                            boolean bbb = jpg2BitmapP.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            if (bbb) {
                                outStream.flush();
                            }
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(R.string.photo_failed);
                                }
                            });
                            e.printStackTrace();
                        } finally {
                            isSavePhotoP = false;
                            if (outStream != null) {
                                try {
                                    outStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(R.string.photo_success);
                                }
                            });
                        }
                    }
                }.start();
                break;

            case 2:
                bPhotoTakeS = false;
                if (isSavePhotoS || sDevice == null) return;
                LogUtils.log("----------------------->S");
                isSavePhotoS = true;

                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream outStream = null;
                        try {
                            String DevPhotoFolder = MyApp.getInstance().DevPhotoFolderGet(sDevice.getDevId());
                            if (debugme) LogUtils.log("savephoto --> DevPhotoFolder=" + DevPhotoFolder);
                            File dirP2p = new File(DevPhotoFolder);
                            if (!dirP2p.exists()) dirP2p.mkdirs();

                            String s01 = photoCapSeq + "_" + String.valueOf(System.currentTimeMillis() / 1000) + "_0_1_0.jpg";
                            if (debugme) LogUtils.log("savephoto --> save pic=" + s01);
                            File dirP2pM0 = new File(dirP2p, s01);
                            outStream = new FileOutputStream(dirP2pM0);
                            boolean bbb = jpg2BitmapS.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            if (bbb) {
                                outStream.flush();
                            }
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(R.string.photo_failed);
                                }
                            });
                            e.printStackTrace();
                        } finally {
                            isSavePhotoS = false;
                            if (outStream != null) {
                                try {
                                    outStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(R.string.photo_success);
                                }
                            });
                        }
                    }
                }.start();
                break;

            default:
                break;
        }
    }

    // Merged recording progress, where an offset above 0 means running. The first progress while
    // recording turns on the icon and red text; progress after the user stopped only resets the
    // icon. An offset of 0 or less after a stop resets the icon and plays the finished sound.
    private void updateStats_MergeRec() {
        if (mergeRecInf != null) {
            LogUtils.log("bMergeRecOn && bVideoTake=[" + bMergeRecOn + " " + bVideoTake + "],mergeRecInf--->" + mergeRecInf.toString());
            if (mergeRecInf.getOffset() > 0) {
                if (!bMergeRecOn && bVideoTake) {
                    bMergeRecOn = true;
                    ivAdvRec.setImageResource(R.mipmap.lps_rec_on);
                    llInf.setVisibility(View.VISIBLE);
                    tvRec.setVisibility(View.VISIBLE);
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                }

                if (bMergeRecOn && !bVideoTake) {
                    bMergeRecOn = false;
                    ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                }

                if (bMergeRecOn && bVideoTake) {
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                }
            }else{
                LogUtils.log("bMergeRecOn=" + bMergeRecOn + ",bVideoTake=" + bVideoTake);
                if(bMergeRecOn && !bVideoTake){
                    bMergeRecOn = false;
                    ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                    playCameraSound(R.raw.finished);
                }
            }
        }
    }

    // Per-device recording progress, where an offset of 0 or more means running, with the same on
    // and off steps as updateStats_MergeRec. A negative offset after a stop also clears the info
    // bar, plays the finished sound and shows the video file icon.
    private void updateStats_MjpgRec() {
        if (mergeRecInf != null) {
            LogUtils.log("bMergeRecOn && bMergeRecStart=[" + bVideoTake + " " + bMjRecOn + "],mergeRecInf--->" + mergeRecInf.toString());
            if (mergeRecInf.getOffset() >= 0) {
                if (!bMjRecOn && bVideoTake) {
                    bMjRecOn = true;
                    ivAdvRec.setImageResource(R.mipmap.lps_rec_on);
                    llInf.setVisibility(View.VISIBLE);

                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                    llInf.bringToFront();
                }

                if (bMjRecOn && !bVideoTake) {
                    bMjRecOn = false;
                    ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                }

                if (bMjRecOn && bVideoTake) {
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                }
            } else {
                if (bMjRecOn && !bVideoTake) {
                    bMjRecOn = false;
                    ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                    tvRec.setText("");
                    llInf.setVisibility(View.GONE);

                    playCameraSound(R.raw.finished);
                    ivVidFile.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Does nothing when bSuc is false. Device time is shifted by (device zone - phone zone)
    // seconds, the phone zone being minus its raw offset: a phone at UTC+8 gives -28800, so a
    // device zone of -28800 shifts by 0. Frames are counted per window of just over one second,
    // and the text shows the last full window with bytes divided by 1000 as KB.
    private void updateUI_LiveStatus0(boolean bSuc, boolean bParent) {
        if (bSuc) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tvLocalOsd.getVisibility() != View.VISIBLE) {
                        tvLocalOsd.setVisibility(View.VISIBLE);
                        tvLocalOsd.bringToFront();
                    }
                    int jclTimeZone = TimeZone.getDefault().getRawOffset() / 1000 * -1;
                    LogUtils.log("" + videoDataTime + ",devTz=" + mDevice.getTimeZone() + ",tzVal=" + jclTimeZone);

                    tvLocalOsd.setVisibility(View.VISIBLE);
                    tvLocalOsd.bringToFront();
                    String time = DateTimeUtil.getTimeHms((long) videoDataTime * 1000 - (mDevice.getTimeZone() - jclTimeZone) * 1000);
                    if (!bParent) ++mFps;
                    else ++mFpsP;
                    mBps = mBps + (bParent ? vidMjpgLenP : vidMjpgLenP);

                    mTNow = SystemClock.elapsedRealtime();
                    if (mTNow - mTPres > 1000) {
                        oFps = mFps;
                        oFpsP = mFpsP;
                        oBps = mBps;

                        mBps = 0;
                        mFps = 0;
                        mFpsP = 0;
                        mTPres = mTNow;
                    }

                    tvLocalOsd.setText(time + "  Bps:" + new DecimalFormat("#.##").format((double) oBps / 1000) + "KB" + "  Fps:" + oFps + "*" + oFpsP + ",mode=" + mDevice.getMode() + "," + nVideoWidth + "*" + nVideoHeight);

                    ivSSpk.bringToFront();
                    ivCmmZoom.bringToFront();
                    ivSZoom.bringToFront();
                }
            });
        }
    }

    // Runs on the UI thread for one pane's frame. On a pane's first frame, types 65 and 62 also
    // put that frame into the other pane if it has shown nothing yet. Pending portrait snapshots
    // are posted, the size is refreshed from S's bitmap, and at the end the pane's gate is opened
    // and its restart counter reset.
    private void liveMjpgShow(boolean bSecondary) {
        if (!bSecondary) {
            if (bFirstShowP) {
                onFirstVidData(true, mVidType, vidMjpgDataP, vidMjpgLenP);

                if (bFirstShowS) {
                    if (devType == 65 || devType == 62
                            ) {
                        mjpgviewLiveS.putMjpgData(mDevice.getDevId(), mDevice.getSit(), 0, vidMjpgDataP, vidMjpgLenP, 0);
                    }
                }
            }
        } else {
            if (bFirstShowS) {
                onFirstVidData(false, mVidType, vidMjpgDataS, vidMjpgLenS);

                if (bFirstShowP) {
                    if (devType == 65 || devType == 62
                            ) {
                        mjpgviewLiveP.putMjpgData(mDevice.getDevId(), mDevice.getSit(), 0, vidMjpgDataS, vidMjpgLenS, 0);
                    }
                }
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (bPhotoTakeS) {
                myHandler.sendEmptyMessage(MSG_NORML_TAKEPHOTO_S);
            }
            if (bPhotoTakeP) {
                myHandler.sendEmptyMessage(MSG_NORML_TAKEPHOTO_P);
            }
        }

        Bitmap pbm0 = mjpgviewLiveS.getBitmap();
        Bitmap pbm1 = mjpgviewLiveP.getBitmap();
        if (pbm0 != null && pbm1 != null) {
            int width0 = pbm0.getWidth();
            int width1 = pbm1.getWidth();

            if (nVideoWidth != width0) {
                nVideoWidth = width0;
                nVideoHeight = pbm0.getHeight();
                resetRes(width0);
            }
        }
        updateUI_LiveStatus0(true, bSecondary);

        if (!bSecondary) {
            bDisplayFinishedP = true;
            reStartAvNmbP = 0;
        } else {
            bDisplayFinishedS = true;
            reStartAvNmbS = 0;
        }
    }

    // YUV path on the UI thread. The first frame runs onFirstVidData only in landscape. A pending
    // landscape snapshot converts the frame to RGB565 at two bytes per pixel, so 1280*720 needs
    // 1,843,200 bytes. Only the P gate is released.
    private void liveYuvShow(boolean primary) {
        if (bFirstShowP) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                onFirstVidData(true, mVidType, vidYuvData, vidYuvLen);
            }
        }

        if (bPhotoTakeY) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (vidYuvWidth > 0 && vidYuvHeight > 0) {
                    LogUtils.log("takephoto");
                    if (debugme)
                        LogUtils.log("savephoto --> width=" + vidYuvWidth + ",height=" + vidYuvHeight);

                    byte[] rgb = new byte[vidYuvWidth * vidYuvHeight * 2];

                    IlnkApiMgr.YUV4202RGB565(vidYuvData, rgb, vidYuvWidth, vidYuvHeight);
                    ByteBuffer rgbQua = ByteBuffer.wrap(rgb);
                    yuv2Bitmap = Bitmap.createBitmap(vidYuvWidth, vidYuvHeight, Bitmap.Config.RGB_565);
                    yuv2Bitmap.copyPixelsFromBuffer(rgbQua);

                    if (yuv2Bitmap != null) {
                        myHandler.sendEmptyMessage(MSG_MERGE_TAKEPHOTO);
                    } else {
                        LogUtils.log("cannot capture photo--->");
                    }
                }
            }
        }

        updateUI_LiveStatus0(true, primary);
        bDisplayFinishedP = true;
    }

    // Sends vidFunc as command 1/0; this class uses 1 to start and 0 to stop a stream. Types 65
    // and 62 send to mDevice whatever selfLive is; other types use selfLive to choose mDevice or
    // sDevice and skip one that is offline or null.
    private void cmdVideoCtrl(boolean selfLive, int vidFunc) {
        IntegerBean cmdData = new IntegerBean();
        cmdData.setValue(vidFunc);

        if (devType == 65 || devType == 62
                ) {
            LogUtils.log(mDevice.getDevId() + "--->opption=" + vidFunc + ",isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode());
            if (mDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 0, cmdData);
            }
        } else {
            if (selfLive) {
                if (mDevice != null) {
                    LogUtils.log(mDevice.getDevId() + "--->opption=" + vidFunc + ",isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode());
                    if (mDevice.isOnline()) {
                        IlnkApiMgr.SynCmdSend(mDevice.getDevId(),
                                mDevice.getSit(),
                                1,
                                0,
                                cmdData);
                    }
                }
            } else {
                if (sDevice != null) {
                    LogUtils.log(sDevice.getDevId() + "--->opption=" + vidFunc + ",isOnline=" + sDevice.isOnline() + ",getMode=" + sDevice.getMode());
                    if (sDevice.isOnline()) {
                        IlnkApiMgr.SynCmdSend(sDevice.getDevId(),
                                sDevice.getSit(),
                                1,
                                0,
                                cmdData);
                    }
                }
            }
        }
    }

    // Stop goes to both streams first, then the start thread gets up to 250 ms to finish before it
    // is dropped. Synchronized, so two cancels do not run at the same time.
    protected synchronized void cancelStartStreamThread() {
        cmdVideoCtrl(false, 0);
        cmdVideoCtrl(true, 0);

        isVideoStarted = false;
        if (mStartStreamThread == null) {
            return;
        }

        if (mStartStreamThread.isAlive()) {
            try {
                startStreamRunFlag = false;
                mStartStreamThread.join(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        startStreamRunFlag = false;
        mStartStreamThread = null;
    }

    // Cancelling first makes the stop commands go out before the new start commands.
    protected void executeStartStreamThread() {
        cancelStartStreamThread();
        startStreamRunFlag = true;
        mStartStreamThread = new Thread(mStartStreamRunnable);
        mStartStreamThread.start();
    }

    // Returns the stored thread or builds one that checks about once a second, sleeping in 100 ms
    // steps so a stop is seen within 100 ms. errCount grows by 10 per round, so from the second
    // round it is over 10 and the mode checks run. Each pane with a gap over 3000 ms gets
    // onVideoLost, and its time is reset. An exception ends only that round.
    protected Thread getVideoMonitorThread() {
        return videoMonitorThread == null ? new Thread() {
            @Override
            public void run() {
                int errCount = 0;
                rcvPDevVidTime = SystemClock.elapsedRealtime();
                rcvSDevVidTime = SystemClock.elapsedRealtime();
                statusNormalTime = SystemClock.elapsedRealtime();

                while (true) {
                    try {
                        if (!threadVideoRunFlag) {
                            break;
                        } else {
                            for (int i = 0; i < 10; ++i) {
                                sleep(100);
                                if (!threadVideoRunFlag) {
                                    return;
                                }
                                ++errCount;
                            }

                            if (errCount > 10) {
                                LogUtils.log("Monitor-->" + isModeChangedP + "*" + isModeChangedS + " " + mDevice.getDevId() + "：isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode() + "; " + (sDevice != null ? sDevice.getDevId() + "：isOnline=" + sDevice.isOnline() + ",getMode=" + sDevice.getMode() : "null"));

                                // When the phone's SSID is a valid P2P ID and the type is 25 or
                                // 35, the checks wait until 5 s after the last status change, and
                                // each pass also reopens the AP dialog.
                                if (IlnkConstant.crntSSID != null && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)
                                        && (devType == 25 || devType == 35)) {
                                    // until the diagnosis has run, the counter is kept and the mode check waits
                                    if (SystemClock.elapsedRealtime() - statusNormalTime > 5000) {
                                        LogUtils.log("Monitor--> 1" + isModeChangedP + "*" + isModeChangedS + " " + mDevice.getDevId() + "：isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode() + "; " + (sDevice != null ? sDevice.getDevId() + "：isOnline=" + sDevice.isOnline() + ",getMode=" + sDevice.getMode() : "null"));
                                        diagDcamAp();
                                        statusNormalTime = SystemClock.elapsedRealtime();
                                        errCount = 0;

                                        // re-apply the image parameters after a mode change
                                        if (isModeChangedP || isModeChangedS) {
                                            setImgParam();
                                            if (isModeChangedP) {
                                                if (mDevice.isOnline() && mDevice.getMode() >= 0)
                                                    isModeChangedP = false;
                                            }
                                            if (isModeChangedS) {
                                                if (sDevice.isOnline() && sDevice.getMode() >= 0)
                                                    isModeChangedS = false;
                                            }
                                        }
                                    }
                                } else {
                                    // In all other cases the mode checks run every round once the
                                    // counter passes 10.
                                    errCount = 0;
                                    if (isModeChangedP || isModeChangedS) {
                                        setImgParam();
                                        if (isModeChangedP) {
                                            if (mDevice.isOnline() && mDevice.getMode() >= 0)
                                                isModeChangedP = false;
                                        }
                                        if (isModeChangedS) {
                                            if (sDevice.isOnline() && sDevice.getMode() >= 0)
                                                isModeChangedS = false;
                                        }
                                    }
                                }
                            }

                            // The time is reset after the call, so a device that stays silent
                            // triggers onVideoLost about every 3 to 4 seconds rather than every
                            // round.
                            long sGap = SystemClock.elapsedRealtime() - rcvPDevVidTime;
                            if (sGap > 3000) {
                                onVideoLost(true);
                                rcvPDevVidTime = SystemClock.elapsedRealtime();
                                LogUtils.log("lost mDevice video, restart stream time " + sGap);
                            }
                            sGap = SystemClock.elapsedRealtime() - rcvSDevVidTime;
                            if (sGap > 3000) {
                                onVideoLost(false);
                                rcvSDevVidTime = SystemClock.elapsedRealtime();
                                LogUtils.log("lost sDevice video, restart stream time " + sGap);
                            }
                        }
                    } catch (Exception e) {
                        // skip the rest of this round and keep monitoring
                    }
                }
            }
        }: videoMonitorThread;
    }

    // Sets the flag before starting; a thread that is already running is not started again.
    protected void startVideoMonitorThread() {
        threadVideoRunFlag = true;
        videoMonitorThread = getVideoMonitorThread();
        if (!videoMonitorThread.isAlive()) videoMonitorThread.start();
    }

    // Waits up to 150 ms and drops the reference even when the thread is still running; it exits
    // within 100 ms of seeing the cleared flag.
    protected void stopVideoMonitorThread() {
        LogUtils.log("BBBBBBB--BBBBBBBB");
        if (videoMonitorThread == null) {
            return;
        }

        if (videoMonitorThread.isAlive()) {
            try {
                threadVideoRunFlag = false;
                videoMonitorThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        videoMonitorThread = null;
    }

		// Moves the position marker over P: x = pane centre - half the marker + (ptzPosX - 246) *
		// (pane width / 254), y likewise with 62 and height / 92, in integer division. A
		// 1075-pixel pane gives 4 pixels per step, so ptzPosX 256 moves the marker 40 pixels
		// right; a pane under 254 pixels gives 0 and the marker stays centred.
		private void ptzPosUpdate() {
			if(devType==62)return;
			LogUtils.log( mjpgviewLiveP.getWidth()+ "*" + mjpgviewLiveP.getHeight()+ ",prePoint=" + ivLnkPoint.getX()+ ":" + ivLnkPoint.getWidth() + " * " + ivLnkPoint.getY()+ ":" + ivLnkPoint.getHeight()+",dPos="+ptzPosX+"*"+ptzPosY );
			int nowPointx = (int) (flLiveP.getX()+flLiveP.getWidth()/2 - (ivLnkPoint.getWidth() / 2))+(ptzPosX-246)*(flLiveP.getWidth()/254);
			int nowPointy = (int) (flLiveP.getY()+flLiveP.getHeight()/2 - (ivLnkPoint.getHeight() / 2))+(ptzPosY-62)*(flLiveP.getHeight()/92);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(24), dp2px(24));
			params.setMargins(nowPointx, nowPointy, 0, 0);
			ivLnkPoint.setLayoutParams(params);
			ivLnkPoint.bringToFront();

			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				ivLnkPoint.setVisibility(View.VISIBLE);
				ivPtzUp.setVisibility(View.GONE);
				ivPtzDown.setVisibility(View.GONE);
				ivPtzLeft.setVisibility(View.GONE);
				ivPtzRight.setVisibility(View.GONE);
			}else{
				ivLnkPoint.setVisibility(View.GONE);
				ivPtzUp.setVisibility(View.GONE);
				ivPtzDown.setVisibility(View.GONE);
				ivPtzLeft.setVisibility(View.GONE);
				ivPtzRight.setVisibility(View.GONE);
			}
			// Types 65 and 62 clear the status at once; others clear it when the position is back
			// at 246*62, unless the phone's SSID is a valid P2P ID.
			if(devType==65||devType==62){
				Showstatus(false, "");
			}else {
				if (ptzPosX == 246 && ptzPosY == 62) {
					if (IlnkConstant.crntSSID == null || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
						Showstatus(false, "");
					}
					LogUtils.log(mjpgviewLiveP.getWidth() + "*" + mjpgviewLiveP.getHeight() + "-->nowPoint=" + (nowPointx) + "*" + (nowPointy) + ",prePoint=" + ivLnkPoint.getX() + ":" + ivLnkPoint.getWidth() + " * " + ivLnkPoint.getY() + ":" + ivLnkPoint.getHeight() + ",dPos=" + ptzPosX + "*" + ptzPosY);
				}
			}
		}

		// 按点击位置移动云台
		private void ptzAbsPosSet(int x,int y) {
			// Turns a tap at (x, y) into relative moves from the marker. Horizontal steps are the
			// pixel gap divided by width / 254, sent as direction 2 or 3 only from 1 to 99;
			// vertical steps use height / 92 with 1 down and 0 up. A tap 120 pixels right of the
			// marker on a 1075-pixel pane gives 30 steps in direction 2.
			if(devType==62)return;
			LogUtils.log( "ptzPosUpdate-->"+mjpgviewLiveP.getWidth()+ "*" + mjpgviewLiveP.getHeight()+ "-->nowPoint="+x+"*"+y+",prePoint=" + ivLnkPoint.getX()+ ":" + ivLnkPoint.getWidth() + " * " + ivLnkPoint.getY()+ ":" + ivLnkPoint.getHeight()+",dPos="+ptzPosX+"*"+ptzPosY );
			int prePointx = (int) (flLiveP.getX()+ivLnkPoint.getX())	;
			int prePointy = (int) (ivLnkPoint.getY()-flLiveP.getY());

			int nowPointx = (int) ((246 - ptzPosX) * (flLiveP.getWidth() / 254) + flLiveP.getWidth()/2 + flLiveP.getX());
			int nowPointy = (62 - ptzPosY) * (flLiveP.getHeight() / 92) + flLiveP.getHeight()/2;

			int stepx = (x - prePointx) / (flLiveP.getWidth() / 254);
			int direction = 2;// 水平方向
			if(stepx<0) {
				stepx=Math.abs(stepx);
				direction=3;
			}
			LogUtils.log("steps=" + (stepx)+",ptzPosUpdate-->"+mjpgviewLiveP.getWidth()+ "*" + mjpgviewLiveP.getHeight()+ "-->nowPoint="+x+"*"+y+",prePoint=" + prePointx+" * " + prePointy+",dPos="+nowPointx+"*"+nowPointy);
			if(stepx>0&&stepx<100) {
				cmdPtzSet(0, direction, stepx);
				LogUtils.log("x ptzPosUpdate-->" + direction + ":" + stepx);
				// Sleeps stepx * 10 ms on the calling thread, the UI thread when reached from
				// onTouch, before the vertical move: 30 steps block it for 300 ms.
				try {
					Thread.sleep(stepx*10);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}

			int stepy = (y - prePointy) / (flLiveP.getHeight() / 92);
			direction =1;// 垂直方向
			if(stepy<0) {
				stepy=Math.abs(stepy);
				direction=0;// 0上    1下
			}
			if(stepy!=0)cmdPtzSet(0,direction,stepy);
			LogUtils.log("y ptzPosUpdate-->" + direction + ":" + stepy);
		}

		// 方向: 0上 1下 2右 3左
		private void ptzDirTouchDow(int id){
			// One move command per press. Types 25 and 35 swap up and down, and 65, 25 and 35 swap
			// left and right, before the command is sent with value 0; onTouch sends the stop on
			// release.
			if(!bPtzDirDown) {
				bPtzDirDown=true;
				switch (id) {
					case R.id.liveadv_ptz_up: {
						ivUp.setSelected(true);
						ptzDirection = 0;
						if(devType==35||devType==25){
							ptzDirection = 1;
						}
					}
					break;
					case R.id.liveadv_ptz_down: {
						ivDown.setSelected(true);
						ptzDirection = 1;
						if(devType==35||devType==25){
							ptzDirection = 0;
						}
					}
					break;
					case R.id.liveadv_ptz_left:
						ivLeft.setSelected(true);
						ptzDirection = 3;
						if(devType==65||devType==35||devType==25){
							ptzDirection = 2;
						}

						break;
					case R.id.liveadv_ptz_right:
						ivRight.setSelected(true);
						ptzDirection = 2;
						if(devType==65||devType==35||devType==25){
							ptzDirection = 3;
						}
						break;
					default:
						return;
				}
				cmdPtzSet(0, ptzDirection, 0);
			}
		}

		// Every touch is consumed, and while chkDcamApMode is true it only shows a notice. On
		// press, any view asks for sensor 1 when bSns is 0 or unknown, arrows start a move, the
		// mic starts talking and mutes the speaker, and a pane press records the start point and
		// time.
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (chkDcamApMode()) {
				getContextDelegate().showToast(getString(R.string.tips_double_ap_limit));
				return true;
			}

			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				LogUtils.log("bSns="+bSns);
				if(bSns<=0){
					toggleSns(1);
				}
				switch (v.getId()){
					case R.id.liveadv_ptz_up:
					case R.id.liveadv_ptz_down:
					case R.id.liveadv_ptz_left:
					case R.id.liveadv_ptz_right:{
						ptzDirTouchDow(v.getId());
					}
					break;
					case R.id.liveadv_iv_mic: { //按住开启双向语音。
						ctrlMic(true);
						oprMicDownTm = SystemClock.elapsedRealtime();
						presSpkOn = ivSSpk.isSelected();
						if(presSpkOn) {
							ctrlSpeak(false);
							ivSSpk.setSelected(false);
						}
						LogUtils.log("bMicOn====" + bMicOn);
					}
					break;
					case R.id.lived_mjpgviewP:
					case R.id.lived_mjpgviewS:{
						oprMicDownTm = SystemClock.elapsedRealtime();
						LogUtils.log("MMM----- x,y=" + event.getX() + "," + event.getY()+"   "+ivLnkPoint.getX()+","+ivLnkPoint.getY());
						startX = event.getX();
						startY = event.getY();

						ivPtzUp.setVisibility(View.GONE);
						ivPtzDown.setVisibility(View.GONE);
						ivPtzLeft.setVisibility(View.GONE);
						ivPtzRight.setVisibility(View.GONE);
					}
					break;
				}
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				ivVidFile.setVisibility(View.GONE);
				ivPicFile.setVisibility(View.GONE);
				// Release on a pane: types 65 and 62 ask for the touched pane's sensor, P 0 and S
				// 1. toggleSns returns 0 or more for those types, so their release ends here, and
				// the tap and swipe handling below serves the other types. A movement under 30
				// pixels both ways is a tap, anything else a swipe.
				if(v.getId() == R.id.lived_mjpgviewP||v.getId() == R.id.lived_mjpgviewS) {
					if(devType==65||devType==62){
						LogUtils.log("bSns="+bSns+",v.getId()="+v.getId()+"<--lived_mjpgviewP*lived_mjpgviewS="+R.id.lived_mjpgviewP+"*"+R.id.lived_mjpgviewS);
						if(v.getId()==R.id.lived_mjpgviewP){
							int retRet = toggleSns(0);
							if(retRet>=0){
								bSns = -1;
								return true;
							}
						}
						if(v.getId()==R.id.lived_mjpgviewS){
							int  retRet = toggleSns(1);
							if(retRet>=0){
								bSns = -1;
								return true;
							}
						}
					}
					LogUtils.log( v.getWidth()+ "*" + v.getHeight()+ "-->nowPoint="+event.getX()+"*"+event.getY()+",prePoint=" + ivLnkPoint.getX()+ ":" + ivLnkPoint.getWidth() + " * " + ivLnkPoint.getY()+ ":" + ivLnkPoint.getHeight()+",dPos="+ptzPosX+"*"+ptzPosY+",step="+(v.getX()+event.getX())/(v.getWidth()/180) );
					if(Math.abs(event.getX()-startX)<30&&Math.abs(event.getY()-startY)<30){ //点击画面
						// Portrait tap on P: within 1000 ms, types 25 and 35 move to the tapped
						// point; a longer press starts the recalibration thread.
						if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							if(v.getId()==R.id.lived_mjpgviewP) {
								if(SystemClock.elapsedRealtime() - oprMicDownTm<1000) {
									if(devType==25||devType==35) {
										ptzAbsPosSet((int) (event.getX() ), (int) (event.getY() ));
									}
								}else{
									//需作重校正
									startRecorrectPtzTh();
								}
							}
						}
						if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							if(v.getId()==R.id.lived_mjpgviewS) {
								// Landscape tap on S within 1000 ms moves the P inset to the
								// tapped quadrant; for example a tap right of centre and below it
								// gives 3, bottom-right. A longer press shows the recalibration
								// notice and sends PTZ parameter 10.
								if(SystemClock.elapsedRealtime() - oprMicDownTm<1000) {
									//按点击的象限调节位置: 1左上 2右上 3右下 4左下
									int direction = 2;
									if (event.getX() - v.getWidth() / 2 < 0) {
										if (event.getY() - v.getHeight() / 2 < 0) {//像素数据参照左上角原点
											direction=1;
										}else{
											direction=4;
										}
									} else {
										if (event.getY() - v.getHeight() / 2 < 0) {
										    direction=2;
									    }else{
											direction=3;
										}
									}
									setSubMjgViewPost(direction);
								}else{
									//需作重校正
									Toast.makeText(this, getString(R.string.recorrect_dcam), Toast.LENGTH_LONG).show();
									getContextDelegate().showToast(getString(R.string.recorrect_dcam));
									cmdPtzSet(0, 10, 0);
								}

							}
						}
						ivPtzUp.setVisibility(View.GONE);
						ivPtzDown.setVisibility(View.GONE);
						ivPtzLeft.setVisibility(View.GONE);
						ivPtzRight.setVisibility(View.GONE);
					}else{
						ivLnkPoint.setVisibility(View.GONE);
						// Swipe: a vertical move over 30 pixels sends 3 steps down or up at once.
						// The step is 0 when the pane is under 92 pixels high or is not the active
						// one for the orientation, P in portrait and S in landscape.
						int y = (int) (event.getY() - startY);//像素数据参照左上角原点
						int x = (int) (event.getX() - startX);
						int step = 0;
						int direction = 0;// 0上    1下
						if (y > 30) {
							direction = 1;
							step = 3;
							ivPtzDown.bringToFront();
							ivPtzDown.setVisibility(View.VISIBLE);
							if(v.getId() == R.id.lived_mjpgviewP) {
								if (mjpgviewLiveP.getHeight() / 92 == 0 || bLand) {
									step = 0;
								}
							}else{
								if (mjpgviewLiveS.getHeight() / 92 == 0 || !bLand) {
									step = 0;
								}
							}
						}else if (y < -30) {
							direction = 0;
							step = 3;
							ivPtzUp.bringToFront();
							ivPtzUp.setVisibility(View.VISIBLE);
							if(v.getId() == R.id.lived_mjpgviewP) {
								if (mjpgviewLiveP.getHeight() / 92 == 0 || bLand) {
									step = 0;
								}
							}else{
								if (mjpgviewLiveS.getHeight() / 92 == 0 || !bLand) {
									step = 0;
								}
							}
						}
						if(step>0){
							if(debugme) {
								LogUtils.log("x=" + x + ",y=" + y);
							}
							cmdPtzSet(0, direction, step);
							LogUtils.log("setPtz " + direction + ":" + step);
						}
						// The horizontal command takes 3 steps, or the vertical step when the pane
						// is too narrow or not active, so a landscape swipe on P sends nothing. A
						// portrait swipe on P with dx 80 and dy 50 sends down 3 at once and right
						// 3 when over 300 ms have passed since the last swipe.
						int vDirection = direction;
						int vStep = step;
						direction = 2;// 水平方向
						step = 3;
						if (x > 30) {
							direction = 2;
							ivPtzRight.bringToFront();
							ivPtzRight.setVisibility(View.VISIBLE);
							if(v.getId() == R.id.lived_mjpgviewP) {
								if (mjpgviewLiveP.getWidth() / 254 == 0 || bLand) {
									step = vStep;
								}
							}else{
								if (mjpgviewLiveS.getWidth() / 254 == 0 || !bLand) {
									step = vStep;
								}
							}
						} else if (x < -30) {
							direction = 3;
							ivPtzLeft.bringToFront();
							ivPtzLeft.setVisibility(View.VISIBLE);
							if(v.getId() == R.id.lived_mjpgviewP) {
								if (mjpgviewLiveP.getWidth() / 254 == 0 || bLand) {
									step = vStep;
								}
							}else{
								if (mjpgviewLiveS.getWidth() / 254 == 0 || !bLand) {
									step = vStep;
								}
							}
						}else{
							// 无水平移动时垂直命令已在上方发送，不再重复
							step = 0;
							direction = vDirection;
						}
						//命令发送限制的地方
						long tm = SystemClock.elapsedRealtime();
						if (tm - preScrollTm > 300) {
							if (step > 0) {
								preScrollTm=tm;
								if(debugme) {
									LogUtils.log("x=" + x + ",y=" + y);
								}
								cmdPtzSet(0, direction, step);
								LogUtils.log("setPtz " + direction + ":" + step);
							}
						}
						// The time is stored even when nothing was sent, so swipes less than 300
						// ms apart keep suppressing each other's horizontal commands.
						preScrollTm = tm;
					}
				}else
				if(v.getId() == R.id.liveadv_iv_mic){ //松手后还原语音
					// Release on the mic stops talking; the speaker is switched on after a hold
					// over 1000 ms or when it was off before the press.
					long tm = SystemClock.elapsedRealtime();
					ctrlMic(false);
					if(tm - oprMicDownTm > 1000||!presSpkOn){//长按超过时间或者原来时关闭扬声器的
						ivSSpk.setSelected(true);
						ctrlSpeak(true);
					}
				}else{
					// Release on any other view ends a held arrow with the stop code.
					if(bPtzDirDown){
						bPtzDirDown = false;
						ivUp.setSelected(false);
						ivDown.setSelected(false);
						ivLeft.setSelected(false);
						ivRight.setSelected(false);
						ptzDirection = 12; // 停止
						cmdPtzSet(0, ptzDirection, 0);
					}
				}
			}
			return true;
		}
		// Posts to the UI thread, so the monitor and callback threads can call it.
		private void Showstatus(final boolean bShow, final String msg) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(bShow){
						tvStatus.setVisibility(View.VISIBLE);
						tvStatus.setText(msg);
						tvStatus.bringToFront();
					}else{
						tvStatus.setVisibility(View.GONE);
					}
				}
			});
		}

		// Runs on its own thread from startRecorrectPtzTh; shows the recalibration text and sends
		// PTZ parameter 11.
		private void ptzRecrect() {
			Showstatus(true,getString(R.string.recorrect_dcam));
			cmdPtzSet(0,11,0);
		}

		// Portrait switches merge mode 7 off and landscape switches it on.
		private void ctrTinyByScreen(){
			LogUtils.log("getResources().getConfiguration().orientation="+this.getResources().getConfiguration().orientation);
			if(this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				cmdMergeMjpgTiny(0);
			} else {
				cmdMergeMjpgTiny(1);
			}
		}
		// Re-sends the merge mode, lays out for the new orientation and reruns first-frame
		// handling for both panes so that the overlay icons are placed again.
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			ctrTinyByScreen();
			changeFrame(false);
			bFirstShowP = true;
			bFirstShowS = true;
		}

		// Custom command 20580 with no payload to mDevice; nothing is sent when packing fails.
		private void cmdLapsedSettingGet(){
			byte[] custCmdData = CmdPack.PackCustCmd(20580,null);
			if(custCmdData==null){
				LogUtils.log("error-->custCmdData packed is null!");
				return;
			}
			IlnkApiMgr.CustCmdSend(mDevice.getDevId(),mDevice.getSit(), custCmdData);
		}

		// Sends the sensor choice as command 20591 and returns the value sent, or 0 when mDevice
		// is offline, so a request for 0 returns 0 either way.
		private int cmdSwapSns(int snsv){
			if(mDevice.isOnline()){
				IntegerBean bean = new IntegerBean();
				bean.setValue(snsv);
				CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20591,bean);
				return snsv;
			}else{
			  return 0;
			}
		}


		// Acts only for vMain types 62 and 65 (vMain 0x3E01 gives 62): it sends the choice and
		// then asks for status so that the device's answer sets bSns. Other types get -1 and
		// nothing is sent. The local bSns hides the field.
		private int toggleSns(int sns){	//0为主  1为子
			int mainValue = mDevice.getvMain();
			boolean isHx = ((((mainValue>>8)&0xff) == 62) ||(((mainValue>>8)&0xff) == 65));
			int bSns = -1;
			if(isHx){
				bSns = cmdSwapSns(sns);
				cmdDevStatus();
			}
			LogUtils.log("chkDcamApMode toggleSns------>"+bSns);
			return bSns;
		}


		// Custom command 20588 to mDevice while the base class's isOnline flag is set and mDevice
		// exists.
		private void cmdSchExtGet(){
			if(isOnline&&mDevice!=null){
				byte[] custCmdData = CmdPack.PackCustCmd(20588,null);
				if(custCmdData==null){
					LogUtils.log("error-->custCmdData packed is null!");
					return;
				}
				IlnkApiMgr.CustCmdSend(mDevice.getDevId(),mDevice.getSit(), custCmdData);
			}

		}


    protected void renderInit(){
    }


    // Checks RECORD_AUDIO on API 23 and later; earlier versions grant it at install.
    // bAudPermission is updated on every call, then 1 or 0 goes as command 1/9 to sDevice for
    // types 25 and 35 and to mDevice for others.
    protected void cmdAudioCapacityOnoff(boolean bOnOff){
        int compatResult = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= 23){
            compatResult = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        }
        if (LogUtils.debug){
            LogUtils.log("permission  = " + compatResult);
        }

        if (compatResult != PackageManager.PERMISSION_GRANTED){
            bAudPermission = false;
        }else{
            bAudPermission = true;
        }

        if (bAudPermission){
            IntegerBean data = new IntegerBean();
            if ( bOnOff) {
                data.setValue(1);
            }else{
                data.setValue(0);
            }
            if (devType == 25 || devType == 35) {
                if (sDevice != null) {
                    IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 9, data);
                }
            }else {
                if (mDevice != null) {
                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 9, data);
                }
            }
        }
    }

    /**初始化 TitleBar*/
    @Override
    protected void initToolBar() {
    }
    @Override
    protected int getLayoutId() {
        return R.layout.aty_dlive;
    }

    // Only the first, non-repeated Back press is handled: in full screen it switches to portrait,
    // later presses return to the main tab and finish. Other keys go to the base class.
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){

            if ( bFullScreen ) {
                bFullScreen = false ;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
                if (!isFinishing()) {
                    toTabMainAty();
                    finish();
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    // NEW_TASK with CLEAR_TOP and SINGLE_TOP brings back an existing main screen and removes the
    // activities above it.
    private void toTabMainAty(){
        LogUtils.log("goto TabMainActivity");
        Intent intent = new Intent(this, TabMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void toSdMgrAty() {
    }



    // A fling sends its horizontal velocity to switchPtzOrMic: over 1000 pixels per second in
    // either direction toggles the mic and PTZ panels, and slower flings show the mic panel.
    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (LogUtils.debug){
                LogUtils.log("onFling  0  x="  + distanceX + ",y="  + distanceY +",e1=" + e1.getAction() + ",e2=" + e2.getAction());
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (LogUtils.debug){
                LogUtils.log("onFling 1   x="  + velocityX + ",y="  + velocityY +",e1=" + e1.getAction() + ",e2=" + e2.getAction());
            }
            switchPtzOrMic((int) velocityX);
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    protected void onDevPush( IlnkDevice iLnkDevice) {
    }

    @Override
    public void onAnimationStart() {

    }
    /**
     *  开始震动与铃声，并记录当前振动和铃声的状态
     *
     */

    private synchronized void startRingAndVibrator() {
        if (LogUtils.debug) {
            LogUtils.log("<-------------------------0");
        }
        if (isRingStarting){
            if (LogUtils.debug) {
                LogUtils.log("<-------------------------0 on start ring");
            }
            return;
        }

        // The vibration setting is read on every start, so a change applies from the next call.
        vibrateEnable = DataLogic.isVibrateEnable();

        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        isRingStarting = true;
        if(vibrateEnable){
            // The pattern starts with 0 ms off, then 1000 ms on and 1000 ms off; repeat index 1
            // loops the on/off pair until cancel.
            long[] pattern = {0,  1000, 1000};
            mVibrator.vibrate(pattern,1);
        }
        if (LogUtils.debug) {
            LogUtils.log("<-------------------------1");
        }

        //防止这个过程阻塞主线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The pool is built after 500 ms with one stream on the ring channel; an existing
                // pool means a ring is active and nothing is built. isRinging is set after
                // playRing registers the listener, and the listener plays only while it is set.
                try {
                    if (mSoundPool == null) {
                        if (LogUtils.debug) {
                            LogUtils.log("<-------------------------101");
                        }
                        sleep(500);
                        SoundPool.Builder builder = new SoundPool.Builder();
                        builder.setMaxStreams(1);
                        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                        attrBuilder.setLegacyStreamType(AudioManager.STREAM_RING);
                        builder.setAudioAttributes(attrBuilder.build());
                        mSoundPool = builder.build();
                        if (LogUtils.debug) {
                            LogUtils.log("<-------------------------102");
                        }
                        sourceId = mSoundPool.load(getActivity(), R.raw.calling, 0);

                        playRing(sourceId);
                    } else {
                        LogUtils.log("already ringing");
                    }
                    if (LogUtils.debug) {
                        LogUtils.log("<-------------------------103");
                    }
                } catch (Exception e) {
                    LogUtils.log("cannot handle incoming call" + e);
                }
                isRinging = true;
                isRingStarting = false;
                if (LogUtils.debug) {
                    LogUtils.log("<-------------------------103");
                }
            }
        }).start();
        if (LogUtils.debug) {
            LogUtils.log("<-------------------------2");
        }
    }

    /**
     * 停止震动与铃声，并记录当前振动和铃声的状态
     */
    private synchronized void stopRingAndVibrator() {
        // The pool is released only when a play stream id exists; its reference is dropped either
        // way, and the vibrator is then cancelled and dropped.
        if (mSoundPool != null) {
            if (LogUtils.debug) {
                LogUtils.log("sourceId="+sourceId+"---------------->11");
            }
            mSoundPool.stop(sourceId);
            if(playStreamId != -1){
                if (LogUtils.debug) {
                    LogUtils.log("---------------->111");
                }
                mSoundPool.stop(playStreamId);
                if (LogUtils.debug) {
                    LogUtils.log("---------------->12");
                }
                mSoundPool.release();
                if (LogUtils.debug) {
                    LogUtils.log("---------------->13");
                }
            }
            mSoundPool = null;
            if (LogUtils.debug) {
                LogUtils.log("---------------->14");
            }
        }

        if (LogUtils.debug) {
            LogUtils.log("---------------->141");
        }


        if (mVibrator != null) {
            if (LogUtils.debug) {
                LogUtils.log("---------------->15");
            }
            mVibrator.cancel();
            mVibrator = null;
        }
        if (LogUtils.debug) {
            LogUtils.log("---------------->16");
        }
        isRinging = false;
        isRingStarting = false;
    }

    // A failed load (-1) returns at once. Playback starts in the load listener, looping (-1) at
    // rate 1, and only while isRinging is set, so stopRingAndVibrator before the load ends keeps
    // it silent.
    private void playRing(final int sourceId) {
        if(sourceId == -1){
            if (LogUtils.debug) {
                LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId);
            }
            return;
        }
        if (LogUtils.debug) {
            LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId);
        }
        try {
            if (LogUtils.debug) {
                LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId);
            }

            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                    if (soundPool != null && isRinging) {
                        playStreamId = soundPool.play(sourceId, 2, 2, 0, -1, 1);
                        if (LogUtils.debug) {
                            LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId);
                        }
                    } else {
                        if (LogUtils.debug) {
                            LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId);
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (LogUtils.debug) {
                LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId +",ex="+ e.getMessage());
            }
        }
        if (LogUtils.debug) {
            LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId);
        }
    }

    // Ends an unanswered call: wake lock, ring and timer stop, the calling flags clear, and the
    // screen finishes if it is not already finishing.
    private void callReject() {
        if (LogUtils.debug) {
            LogUtils.log("---------------->1");
        }
        safelyReleaseWakelock();
        if (LogUtils.debug) {
            LogUtils.log("---------------->2");
        }
        stopRingAndVibrator();
        if (LogUtils.debug) {
            LogUtils.log("---------------->3");
        }

        stopConnectTimeThread();

        SystemValue.callingSet(false);
        SystemValue.ISPLAY = 0;

        if (LogUtils.debug) {
            LogUtils.log("---------------->4");
        }
        if (!isFinishing()) {
            if (LogUtils.debug) {
                LogUtils.log("---------------->5");
            }
            finish();
        }
        if (LogUtils.debug) {
            LogUtils.log("---------------->6");
        }
    }
    // A failing release is logged and the field stays set.
    private void safelyReleaseWakelock() {
        try {
            if (mWakelock != null) {
                mWakelock.release();
                mWakelock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Returns the stored thread or builds one that ticks about once a second. It sleeps in 100 ms
    // steps so a stop is seen quickly, counts timeConnectSec, and posts CONNECT_TIME_UPDATE unless
    // paused.
    protected Thread  getConnectTimeThread(){
        if ( timeConnectThread == null) {
            // counts connected seconds and posts a tick to the handler once per second
            return new Thread() {
                @Override
                public void run() {
                    while (threadConnectRunFlag) {
                        try {
                            for (int i = 0; i < 10; i++) {
                                Thread.sleep(100);
                                if (threadConnectRunFlag != true) {
                                    break;
                                }
                            }
                            timeConnectSec++;
                            if ( !threadPauseFlag) {
                                Message msg = new Message();
                                msg.what = CONNECT_TIME_UPDATE;
                                myHandler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };
        }
        return  timeConnectThread;
    }

    // Sets the flag before starting; a thread that is already running is not started twice.
    protected void startConnectTimeThread(){
        threadConnectRunFlag = true;
        timeConnectThread = getConnectTimeThread();
        if ( !timeConnectThread.isAlive() ){
            timeConnectThread.start();
        }
    }

    // Waits up to 150 ms, resets the count and removes queued ticks so none reaches
    // onConnectTimeChanged after the stop.
    protected void stopConnectTimeThread(){
        if ( timeConnectThread == null) {
            return;
        }
        if (timeConnectThread.isAlive()) {
            try {
                threadConnectRunFlag = false;
                timeConnectThread.join(1 * 150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        timeConnectThread = null;
        timeConnectSec = 0l;
        myHandler.removeMessages(CONNECT_TIME_UPDATE);
    }
    // In call mode, the maxCallWaitTime-th tick without acceptance rejects the call.
    protected void onConnectTimeChanged(String sTime,long iSecond) {
        if (!isMonitor) {
            if (iSecond >= maxCallWaitTime && !isCallAccept) {
                callReject();
            }
        }
    }

    // Formats seconds as hh:mm:ss: 3725 gives 01:02:05.
    public static String getFormatTime(long second) {
        long minute = second % 3600 / 60;
        long sec = second % 60;
        return String.format("%02d:%02d:%02d", second / 3600, minute, sec);
    }

    // Recomputes the code from the icons: horizontal adds 2 and vertical 1, so both give 3. Both
    // panes rotate, and the value is saved on mDevice and in the device list.
    private void cmmCtrlRotate(){
        if (LogUtils.debug) {
            LogUtils.log("rotateValue="+rotateValue);
        }
        if (debugme) {
            LogUtils.log(" updateRotate--------------> status: " + rotateValue);
        }
        rotateValue = 0;
        if (ivCmmRotateH.isSelected()) {
            rotateValue += 2;
        }
        if (ivCmmRotateV.isSelected()) {
            rotateValue += 1;
        }

        mjpgviewLiveS.setRotate(rotateValue);
        mjpgviewLiveP.setRotate(rotateValue);
        mDevice.setImgRotate(rotateValue);
        MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
    }

    // Stops the animation only if it runs, and puts back the still image.
    private void stopAudOutTh(){
        if ( animaition != null && animaition.isRunning()) {
            animaition.stop();
            ivAdvMicFlash.setBackgroundResource(R.mipmap.video_icon_move);
        }

    }

    // Replaces the background with the animation and loops it until stopAudOutTh.
    private void startAudOutTh() {
        ivAdvMicFlash.setBackgroundResource(R.drawable.anim_aud_out);
        animaition = (AnimationDrawable) ivAdvMicFlash.getBackground();
        animaition.setOneShot(false);
        animaition.start();

    }

    private void resetRes(int width){

    }

    private void setRecSch(boolean enable){

    }

    // A value above 1000 in either sign toggles the mic and PTZ panels; lower values show the mic
    // panel.
    private void switchPtzOrMic(int state){
        if (Math.abs(state) > 1000) {
            if (flMic.getVisibility() !=View.VISIBLE){
                flMic.setVisibility(View.VISIBLE);
                flPtz.setVisibility(View.GONE);
            }else{
                flMic.setVisibility(View.GONE);
                flPtz.setVisibility(View.VISIBLE);
            }
        } else {
            flMic.setVisibility(View.VISIBLE);
            flPtz.setVisibility(View.GONE);
        }
    }
    // Returns the stored thread or a new one that runs ptzRecrect once.
    protected  Thread  getRecorrectPtzTh(){
        if ( thRecorrectPtz == null) {
            return new Thread() {
                @Override
                public void run() {
                    ptzRecrect();
                }
            };
        }
        return  thRecorrectPtz;
    }

    // Acts only for types 65, 25 and 35; a previous thread gets up to 150 ms, then a new one
    // starts.
    protected void startRecorrectPtzTh(){

        if (devType == 65 || devType ==25 || devType == 35){
            ;
        } else {
            return;
        }

        stopRecorrectPtzTh();

        if (thRecorrectPtz == null) {
            thRecorrectPtz = getRecorrectPtzTh();
            if (!thRecorrectPtz.isAlive()){
                thRecorrectPtz.start();
            }
        }

    }


    // Waits up to 150 ms for the thread and then drops the reference.
    protected void stopRecorrectPtzTh() {
        LogUtils.log("BBBBBBB--BBBBBBBB");
        if ( thRecorrectPtz == null) {
            return;
        }
        if ( thRecorrectPtz.isAlive()) {
            try {
                thRecorrectPtz.join(1 * 150);
            } catch (InterruptedException e) {
                e.printStackTrace();

            }
        }
        thRecorrectPtz =null;
    }


    // Main-looper handler: frame, photo, recording, indicator, status and PTZ messages all run
    // here on the UI thread.
    private class MyLiveDoubleHandler extends Handler {
        public MyLiveDoubleHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case MSG_MERGEREC_STATUS:
                    updateStats_MergeRec();
                    break;
                case 1008:
                    updateStats_MjpgRec();
                    break;
                case CONNECT_TIME_UPDATE:
                    if (!threadPauseFlag) {
                        onConnectTimeChanged(getFormatTime(timeConnectSec), timeConnectSec);
                    }
                    break;
                case 4104:
                case 4360:
                    updateCmmIv();
                    break;
                case MSG_STREAMDATAYUV:
                    liveYuvShow(bSubDevice);
                    break;
                case MSG_STREAMDATAMJPG_S:
                    liveMjpgShow(true);
                    break;
                case MSG_UPDATE_LIVEUI0:
                    if (!bFirstShowP) {
                        updateUI_LiveStatus0(true, false);
                    } else {
                        updateUI_LiveStatus0(false, false);
                    }
                    break;
                case MSG_MERGE_TAKEPHOTO:
                case MSG_NORML_TAKEPHOTO_S:
                case MSG_NORML_TAKEPHOTO_P:
                    msgTakePhotoPrc(msg.what);
                    break;
                case MSG_DEV_INDICATOR:
                    updateDevIndicator();
                    break;
                case MSG_STREAMDATAMJPG_P:
                    liveMjpgShow(false);
                    break;
                case 20809: {
                    PtzCtrlBean ptzBean = (PtzCtrlBean) bundle.getParcelable("data");
                    if (ptzBean != null) {
                        LogUtils.log("ptzType=" + ptzBean.getType() + ",p:v=" + ptzBean.getParam() + ":" + ptzBean.getValue());
                        // Type 1 with parameter 3 is kept in mPtzPreAll; type 2 carries the
                        // position in param and value and moves the marker.
                        if (ptzBean.getType() == 1 && ptzBean.getParam() == 3) {
                            mPtzPreAll = ptzBean;
                            LogUtils.log("mPtzPreAll=" + mPtzPreAll.toString());
                        }
                        if (ptzBean.getType() == 1 && ptzBean.getParam() != 0) {
                            ptzBean.getParam();
                        }
                        if (ptzBean.getType() == 2) {
                            ptzPosX = ptzBean.getParam();
                            ptzPosY = ptzBean.getValue();
                            LogUtils.log("ptzPosUpdate ptzPosX*ptzPosY=" + ptzPosX + "*" + ptzPosY);
                            ptzPosUpdate();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
