/*
 * Runs a live-view screen for a main device (mDevice) and an optional sub-device (sDevice). Video
 * frames reach the screen through the MyIpcLibCallBack from getP2PCallBack and the hardware
 * decoder. onVidData stores each frame in shared fields and posts a message to MyLiveLDSHandler on
 * the main looper, which draws it, updates the OSD counters and handles pending photos and
 * recording status. Taps, PTZ presses and the talk, message, capture and quality controls become
 * IlnkApiMgr or CmdSend commands for whichever device bCrntDev selects. The local camera preview
 * runs through Camera2Proxy, and its frames are rotated, cropped to 320x240, JPEG-compressed and
 * written to the main device no more than once per 50 ms. onResume starts the stream-start thread,
 * the video monitor thread and audio, and onPause stops them together with the decoder, encoder,
 * ring, timer and local recording, so changes to one of these methods need a matching change in
 * the other.
 */
package com.fenritor.cam.ui.aty.live;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Size;
import android.view.GestureDetector;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.EdwinTimeZone;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.bean.ScheduleExtBean;
import com.fenritor.cam.bean.StreamItem;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.CamTextureView;
import com.fenritor.cam.utils.Camera2Proxy;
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
import com.lanviren.utils.YuvUtils;
import com.belrovo.framework.progressbar.CircularProgressBar;

import java.io.ByteArrayOutputStream;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import com.fenritor.cam.MyApp;
import com.fenritor.cam.constants.SystemValue;
import com.lanviren.utils.IlnkUtils;
import android.view.ViewGroup;
import com.lanviren.constants.IlnkConstant;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.custcmd.CmdSend;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.belrovo.framework.utils.ClickUtil;
import com.fenritor.cam.bean.p2pStatusEx;
import com.fenritor.cam.ui.aty.data.MultiDevsDataAty;
import com.fenritor.cam.ui.aty.device.BindSubDevAty;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.LocalRecBean;
import com.lanviren.bean.MergeCtrlBean;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.DateUtil;
import java.io.File;
import java.util.ArrayList;
import android.graphics.BitmapFactory;
import android.os.Message;
import com.fenritor.cam.bean.PhotoVideo;
import com.fenritor.cam.db.TbBgPhoto;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import com.lanviren.bean.DevStatusBean;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import com.fenritor.cam.custcmd.CmdPars;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.callback.IpcByte2ObjectParser;
import android.util.Log;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.fenritor.cam.logic.DataLogic;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import android.content.DialogInterface;
import android.os.Looper;

/**
 * Live view activity showing the peer video streams together with the local
 * camera preview.
 *
 * Live view for a main device (mDevice) with an optional second device (sDevice); bCrntDev picks
 * which one most controls act on, true meaning mDevice.
 *
 * Live view for a main device and an optional sub-device. Main-stream MJPEG goes to mjpgviewLiveM,
 * sub-stream MJPEG goes to mjpgviewLiveS, and H.26x arrives as YUV through the hardware decoder.
 *
 * [双实时监控活动页面]
 *
 * 直播界面
 */
public class LiveLDSAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {

    /**
     * Values for bCrntDev. True makes mDevice the current device, which gets the large pane in
     * portrait and receives most controls. False makes sDevice the current device.
     */
    private final static boolean DEVICE_MAIN = true;
    private final static boolean DEVICE_SUBS = false;

    /**
     * Pane positions for setSubMjgViewPost and cmdMergePos. The switch in setSubMjgViewPost maps 0
     * to 4 to centre, top-left, top-right, bottom-right and bottom-left, the same order as these
     * names.
     */
    public static final int MERGE_POS_CENTER = 0;
    public static final int MERGE_POS_LEFTUP = 1;
    public static final int MERGE_POS_RIGHTUP = 2;
    public static final int MERGE_POS_RIGHTDOWN = 3;
    public static final int MERGE_POS_LEFTDOWN = 4;

    /**
     * is view show as monitor-mode
     */
    protected boolean isMonitor;
    /**
     * Sub-device looked up from mDevice.getSubDevId() in initViewsAndEvents. It stays null when
     * the lookup finds nothing, so the command helpers test it before sending anything to it.
     */
    protected IlnkDevice sDevice;

    /**
     * Message codes for local and remote playback and lapse-video events. The playback callbacks
     * in getP2PCallBack post some of these codes with a Bundle holding "data", "cmdRet", "sit" and
     * "did".
     */
    private static final int MSG_DEMO_ORGVID = 51001;
    private static final int MSG_DEMO_LPSVID = 51002;
    private static final int MSG_LPSVID_BUILFD = 51003;
    private static final int MSG_LCL_PLAYBACK_STATUS = 51004;
    private static final int MSG_RMT_PLAYBACK_STATUS = 51005;
    /**
     * Lock held while walking the recorded-file list parsed from a 20837 pass-through reply in
     * CB_DevPassThrough.
     */
    private static final Object IlnkSplLstHandle = new Object();

    /** 视频状态数据结构*/
    private AvDataRcvInfEvent mAvDataRcfInf = null;

    /**
     * Copy buffers for local-playback frames in onLocalPlayMjpgGet. Each one grows to the largest
     * frame seen so far and is never shrunk.
     */
    private byte[] orgMjgData = null;
    private byte[] lpsMjgData = null;
    /**
     * Stream ids that onLocalPlayMjpgGet compares with the incoming stream id to choose the origin
     * buffer or the lps buffer. Both start at -1.
     */
    private int orgStream = -1;
    private int lpsStream = -1;

    //decode flags
    private boolean bOrgStreamDisplay = false;
    /**
     * Latch for the lps stream, paired with bOrgStreamDisplay above it. onLocalPlayMjpgGet copies
     * a frame only while the latch is false and then sets it, so later frames of that stream are
     * dropped while it stays set.
     */
    private boolean bLpsStreamDisplay = false;
    /**
     * Last ratio passed to updatePlayRatio. The layout code only writes it to the log.
     */
    private float playRatio = 0.0f;
    /**
     * Rotation codes for the two devices. rotateValueM starts from mDevice.getImgRotate() and is
     * applied to both MjpegViews by initRotate and cmmCtrlRotate. toggleImgDir switches each value
     * between 0 and 3.
     */
    private int rotateValueM = 0;
    private int rotateValueS = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Bottom and top control panels. changePortCtrl stacks them under the play window or overlays
     * the top bar on the bottom panel, depending on the space left. changeLandCtrl hides the
     * bottom panel and turns the top bar into a strip across the video.
     */
    @BindView(R.id.lyt_ctrl_lds_btm)
    RelativeLayout llCtrlBtm;
    @BindView(R.id.lyt_ctrl_lds_top)
    RelativeLayout llCtrlTop;


    //layout P
    /**
     * 主
     */
    @BindView(R.id.lds_fl_plyp)
    View flLiveM;
    /**
     * 副
     */
    @BindView(R.id.lds_fl_plys)
    View flLiveS;

    /**
     * Pane for MJPEG frames from the main device. onVidData feeds it when the frame's id matches
     * mDevice.
     */
    @BindView(R.id.lds_mjpgviewP)
    MjpegView mjpgviewLiveM;
    /**
     * Pane for MJPEG frames from any other matching id, which means the sub-device. The main and
     * sub panes swap between the large and small slots when bCrntDev changes.
     */
    @BindView(R.id.lds_mjpgviewS)
    MjpegView mjpgviewLiveS;

    @BindView(R.id.lds_ll_inf)
    RelativeLayout llInf;
    @BindView(R.id.lds_tv_status)
    TextView tvStatus;

    //bottom button
    @BindView(R.id.lds_iv_msg)
    ImageView swMassage;
    @BindView(R.id.lds_iv_ddv)
    ImageView swDblVideo;

    //controls Msg
    @BindView(R.id.lyt_ctrl_lds_msg)
    View lytMsg;

    //controls Ddv
    @BindView(R.id.lyt_ctrl_lds_dav)
    View lytDdv;

    //controls Ptz
    @BindView(R.id.lyt_ctrl_lds_ptz)
    View lytPtz;

    //loading progress
    @BindView(R.id.lds_ll_progress)
    View llProgress;
    /**
     * Loading spinner. loadProgrossShow sets its margins before showing llProgress, and
     * onVideoGetUI hides it when the next frame arrives.
     */
    @BindView(R.id.lds_cp_load)
    CircularProgressBar cpLoading;

    //PTZ*
    @BindView(R.id.lds_ll_all)
    View lyAll;

    /**
     * PTZ arrows drawn over the landscape play window. changeLanPlayWin sets their margins from
     * the pane size and hides them, and a touch on either video pane hides them again.
     */
    @BindView(R.id.lds_iv_left)
    ImageView ivPtzLeft;
    @BindView(R.id.lds_iv_right)
    ImageView ivPtzRight;
    @BindView(R.id.lds_iv_up)
    ImageView ivPtzUp;
    @BindView(R.id.lds_iv_down)
    ImageView ivPtzDown;

    @BindView(R.id.lds_xr_all)
    View xRlAll;

    //button event
    @BindView(R.id.lds_btnddv)
    Button btnLocalTrv;
    /**
     * Opens BindSubDevAty through toSubCheck, carrying both devices.
     */
    @BindView(R.id.lds_btnmss)
    Button btnSubSwitch;

    /**
     * Recording controls. ivAppRec switches between the idle and recording images, and tvRec in
     * llInf shows the "Rec" counter from the recording status callbacks and notifications.
     */
    @BindView(R.id.lds_rl_rec)
    View rlAppRec;
    @BindView(R.id.lds_iv_rec)
    ImageView ivAppRec;
    @BindView(R.id.lds_tv_rec)
    TextView tvRec;

    @BindView(R.id.lds_rl_cap)
    View rlAppCap;

    /**
     * Peer-camera switch button. onCmmCtrlClick sends a click on its row or on its icon to
     * switchDevSns.
     */
    @BindView(R.id.lds_rl_pcamsw)
    View rlPeerCamSwitch;
    @BindView(R.id.lds_rl_lcamsw)
    View rlLocalCamSwitch;

    @BindView(R.id.lds_iv_vid)
    ImageView ivVidFile;
    @BindView(R.id.lds_iv_pic)
    ImageView ivPicFile;

    /**
     * Quality/speed toggle. Its text follows bQos, and a click runs toggleImgQos. The portrait
     * layout keeps it hidden.
     */
    @BindView(R.id.lds_btn_res)
    TextView btnSRes;


    @BindView(R.id.lds_rl_devrvs)
    View rlDevReverse;
    /**
     * Placeholder shown in place of the sub pane when there is no sub-device or it is offline.
     * onP2PStatusChangeEx hides it once the sub-device reports status 10.
     */
    @BindView(R.id.lds_rl_subplay)
    View rlSubPlay;

    @BindView(R.id.lds_rl_irled)
    View rlDevIrLed;

    //call view
    @BindView(R.id.call_view)
    RelativeLayout callView;

    @BindView(R.id.ly_answer)
    LinearLayout lyAnswer;
    @BindView(R.id.iv_port_bell_answer)
    ImageView ivAnswer;
    @BindView(R.id.iv_port_bell_hangup)
    ImageView ivHangup;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_hangup)
    TextView tvHangup;

    /**
     * Push-to-talk icon. onTouch turns the microphone on while it is held and decides on release
     * whether the speaker comes back on.
     */
    @BindView(R.id.liveadv_iv_mic)
    ImageView ivAdvMic;


    //text icon
    @BindView(R.id.lds_iv_pcamsw)
    ImageView ivPeerCamSwitch;

    @BindView(R.id.lds_iv_cap)
    ImageView ivAppCap;


    @BindView(R.id.lds_iv_snapshot)
    ImageView ivSnapshot;


    @BindView(R.id.lds_iv_lcamsw)
    ImageView ivLocalCamSwitch;

    @BindView(R.id.lds_iv_irled)
    ImageView ivDevIrLed;


    @BindView(R.id.lds_iv_devrvs)
    ImageView ivDevReverse;
    /**
     * Speaker toggle. Its selected state is the reference toggleSpk uses, and it is kept in step
     * with ctrlSpeak calls elsewhere.
     */
    @BindView(R.id.lds_iv_spk)
    ImageView ivSSpk;

    @BindView(R.id.lds_rl_playwin)
    RelativeLayout rlPlayWin;

    @BindView(R.id.lds_rl_lcam)
    View flTrv;
    /**
     * Local camera preview. vidQosNml uses its visibility to decide whether both devices drop to
     * the lower setting.
     */
    @BindView(R.id.lds_trv_local)
    CamTextureView localTrvVideo;
    @BindView(R.id.lds_tv_osd)
    TextView tvLocalOsd;


    //ptz side ctrl
    @BindView(R.id.lds_ptz_left)
    ImageButton ivLeft;
    @BindView(R.id.lds_ptz_right)
    ImageButton ivRight;
    @BindView(R.id.lds_ptz_up)
    ImageButton ivUp;
    @BindView(R.id.lds_ptz_down)
    ImageButton ivDown;

    /**
     * PTZ position from a 20809 reply of type 2 (param gives X, value gives Y). Only logged here.
     */
    private int ptzPosX = 0;
    private int ptzPosY = 0;
    /**
     * Passed as the first argument of changeLanPlayWin.
     */
    private boolean bPlyCenter = true;
    /**
     * When true, the next onP2PUserAuthencaed clears it and sends cmdDevSlowTrans once.
     */
    private boolean bSlowTrans = false;

    int mNewDataNmb = 0;
    /**
     * Latest 20809 reply whose type is 1 and param is 3, kept by the handler.
     */
    private PtzCtrlBean mPtzPreAll = null;
    /**
     * Direction code last sent by cmdPtzSet: 0 to 3 for the four directions after the per-type
     * swaps in ptzDirTouchDow, and 12 on release. Starts at -1 before any press.
     */
    int ptzDirection = -1;

    NotifyBean mP2pNotify = new NotifyBean();
    private boolean isSdExist = false;
    /**
     * When true, onP2PStatusChanged asks the friends manager to restart the session for statuses
     * that fall through its switch.
     */
    protected boolean isPpppConnected = true;

    private AV_ParamSetBean mImgCtrlSet;
    private AV_VideoParamBean mImgParamGet;
    /**
     * One MediaPlayer at a time for the capture and finished beeps. playCameraSound stops and
     * releases the previous player before it creates a new one.
     */
    private MediaPlayer mPlayer;


    /**
     * Cleared by cancelStartStreamThread.
     */
    private boolean isVideoStarted;
    protected MyRender myRender = null;

    /**
     * Frame gates for the main and sub MJPEG paths. onVidData takes a new frame for a device only
     * while its gate is true and then clears it. liveMjpgShow sets it again after the main thread
     * has handled the frame, so frames that arrive in between are dropped and at most one frame
     * per device waits for the handler. Status changes also set both gates to true so a lost
     * message cannot block a device for good.
     */
    protected boolean bDisplayFinishedP = true;
    protected boolean bDisplayFinishedS = true;

    /**
     * Last accepted MJPEG frame per device. The field holds the array handed to onVidData, not a
     * copy, together with its length.
     */
    protected byte[] vidMjpgDataM = null;
    protected byte[] vidMjpgDataS = null;
    protected int vidMjpgLenM = 0;
    protected int vidMjpgLenS = 0;

    /**
     * Last YUV frame from CB_LiveYuv, CB_MergeYuv or the decoder callback, with its size.
     * liveYuvShow reads these on the main thread for the first-frame logic and landscape photos.
     */
    protected byte[] vidYuvData = null;
    protected int vidYuvLen = 0;
    protected int vidYuvWidth = 0;
    protected int vidYuvHeight = 0;


    /**
     * Pane sizes set by changePortPlayWin and changeLanPlayWin. On a 1080 px wide portrait screen
     * the large pane is 1080x810 and the small one 540x405. Landscape makes the large pane the
     * whole window and sets the small sizes to 0.
     */
    protected int plySml_W = 0;
    protected int plySml_H = 0;
    protected int plyBig_W = 0;
    protected int plyBig_H = 0;

    /**
     * Time value of the last frame passed to onVidData, forwarded to putMjpgData.
     */
    protected int videoDataTime = 0;

    /**
     * Resolutions shown in the OSD line. liveMjpgShow refreshes them from the views' current
     * bitmaps. onVidData also overwrites nVidWidthS and nVidHeightS with every frame's width and
     * height arguments, which are 0 for frames from CB_LiveMjpg.
     */
    protected int nVidWidthS = 0;
    protected int nVidHeightS = 0;
    protected int nVidWidthM = 0;
    protected int nVidHeightM = 0;
    protected int nFrmCapTime0 = 0;
    protected int nFrmRcvTime0 = 0;

    /**
     * Turns on the extra log lines wrapped in debugme checks.
     */
    private boolean debugme = true;
    
    /**
     * Play window size from changeFrame: the full screen in landscape. In portrait the height is
     * the width*3/4 large pane plus half of that again, e.g. 810 + 405 = 1215 on a 1080 px wide
     * screen.
     */
    private int rlliveVid_W = 0;
    private int rlliveVid_H = 0;
    /**
     * Pending photo requests. capLocal sets S and P in portrait and Y in landscape. liveMjpgShow
     * and liveYuvShow turn them into handler messages, and msgTakePhotoPrc or savePhoto clears
     * them.
     */
    private boolean bPhotoTakeS = false;
    private boolean bPhotoTakeP = false;
    private boolean bPhotoTakeY = false;
    /**
     * Bitmaps saved by savePhoto: P and S come from the MJPEG panes or the first-frame decode, and
     * Y from a converted YUV frame.
     */
    private Bitmap jpg2BitmapP = null;
    private Bitmap jpg2BitmapS = null;
    private Bitmap yuv2Bitmap = null;

    private byte[] mMergeDataRcvBuf = null;
	/** 本地录像文件封装*/
    private FileTransferBean mergeRecInf = null;


    /**
     * Copy of the first MJPEG frame decoded in onFirstVidData for the background picture. The
     * buffer starts at 128 KiB and is replaced by a larger one when a first frame exceeds it.
     */
    protected int videoDataLenMjpg = 0;
    protected int nVideoWidthMjpg = 0;
    protected int nVideoHeightMjpg = 0;
    protected byte[] videoDataMjpg = new byte[1024 * 128];


    /**
     * Last on/off value that ctrlMic and ctrlSpeak actually sent. It is not updated when the
     * command is skipped.
     */
    private boolean bMicOn = false;
    private boolean bSpkOn = false;

    /**
     * Whether the MJPEG-mode recording status in updateStats_MjpgRec currently shows as recording.
     */
    private boolean bMjRecOn = false;

    private boolean mRmtRec = false;

    /**
     * Type of the last frame given to onVidData: 1 decoded or live YUV, 2 MJPEG, 9 merged YUV. The
     * first-frame handling uses it to pick a branch.
     */
    private int mVidType = 1;
	/** 指示灯参数*/
    private IntegerBean mIndicator = null;

	/** 时间段结构体*/
    private ScheduleExtBean mSchExt = null;


    /**
     * Not read by the methods here.
     */
    private boolean isShowOsd = false;

    //device event
    private boolean bSubDevice = false;
	/** 主设备type*/
    private int mainDevType = 85;
	/** 从设备type*/
    private int subsDevType = 22;

	/** 视频文字叠加*/
    private IntegerBean mVideoMssg = null;
	/** 音视频对讲参数*/
    private IntegerBean mVideoTalk = null;


    /**
     * Not read by the methods here.
     */
    private int bRcvVidDecByHD = 0;
    protected StreamItem mResolution = new StreamItem();

    /**
     * Request code that onActivityResult compares against; it uses the literal 24, the same value
     * as this constant.
     */
    private static final int REQUEST_CODE_WIFI = 24;

    /**
     * Codes for MyLiveLDSHandler. Library callbacks post them from their own threads so the
     * matching work runs on the main looper.
     */
    private static final int MSG_STREAMDATAYUV = 10000;
    private static final int MSG_P2P_CUSTNOTIFY = 10003;
    private static final int MSG_SYSOPR_GET = 10004;
    private static final int MSG_VIDLAPSED_SETTING = 10005;
    private static final int MSG_DATARECV_STATUS = 10006;
    private static final int MSG_STREAMDATAMJPG_S = 10007;
    private static final int MSG_STREAMDATAMJPG_P = 20007;
    private static final int MSG_UPDATE_LIVEUI0 = 10010;
    private static final int MSG_MERGEREC_STATUS = 1001;
    private static final int MSG_MJPGREC_STATUS = 1008;
    private static final int MSG_DEV_INDICATOR = 13001;
    private static final int MSG_REFRESH_SYSSCH = 14001;
    private static final int MSG_DEV_VIDEOTALK = 15001;
    private static final int MSG_DEV_VIDEOMSSG = 15002;
    private static final int MSG_DEV_VIDEOTALKCMD = 15011;


    /**
     * All three photo codes lead to msgTakePhotoPrc, which checks the bPhotoTake flags rather than
     * the message code.
     */
    private static final int MSG_MERGE_TAKEPHOTO = 10020;
    private static final int MSG_NORML_TAKEPHOTO_S = 10021;
    private static final int MSG_NORML_TAKEPHOTO_P = 10022;

    /**
     * Starts true. The first back key in onKeyDown clears it and requests portrait, and the next
     * back key leaves the screen.
     */
    boolean bFullScreen = true;
    boolean bLand = false;

	/** 当前选择的设备主或从*/
    private boolean bCrntDev = DEVICE_MAIN;

    /**
     * Restart counters in onVideoLost. Each call while the count is 5 or less resends the start
     * command and adds one, which gives six attempts (counts 0 to 5). The next call resets the
     * count to 0. liveMjpgShow also resets it when a frame is shown.
     */
    private int reStartAvNmbP = 0;
    private int reStartAvNmbS = 0;

    /**
     * bOnMessage is true while video-message mode is on. bOnCalling is true while an outgoing talk
     * request waits for an answer. Either one keeps the connect timer checking for the 15 s
     * timeout, and both block the main-device lost-video handling in the monitor thread.
     */
    private boolean bOnMessage = false;
    private boolean bOnCalling = false;

    /**
     * True for the quality setting (cmdImgParamSet value 2) and false for the speed setting (value
     * 0). It also picks the text of btnSRes.
     */
    private boolean bQos = true;
	/** 视频背回放标识*/
    private boolean bVideoTake = false;
    boolean bMergeRecStart = false;
    /**
     * Set true when the first frame is MJPEG and false for H.26x or YUV. In portrait, cmdRecLocal
     * uses it to choose between recording both devices with command (1,17) and the main device
     * with (1,11). msgTakePhotoPrc uses it to decide whether to take the current bitmap from the
     * panes.
     */
    private boolean bMjpg = false;

    /**
     * Counts main-device MJPEG frames since the last sub-device frame. On the 16th, onVidData
     * resends the start command to the sub-device and resets the count, so the sub stream is asked
     * to start again while only main frames arrive.
     */
    private int pVidCounter = 0;
    /**
     * Merged-frame size last seen by CB_MergeYuv. A change of width adjusts biterate and stops the
     * encoder so it is rebuilt at the new size.
     */
    private int wPres = 0;
    private int hPres = 0;
    /**
     * Encoder bit rate given to startHwEnc: 1572864 at first, then 786432 after the merged width
     * grows or 131072 after it shrinks.
     */
    int biterate = 1572864;
    /**
     * Stays 0 in this class, so CB_MergeYuv calls startHwEnc for each merged frame, and startHwEnc
     * returns at once while an encoder exists.
     */
    private int encStartNmb = 0;
    int framerate = 24;


    /**
     * Timestamps for putYuvData2AvcEnc: preGetYuvTime0 throttles encoder input and preGetYuvTime1
     * marks the one-second window for the fps log.
     */
    private long nowGetYuvTime = 0;
    private long preGetYuvTime0 = 0;
    private long preGetYuvTime1 = 0;
    private int encNo = 0;
    /**
     * Leading number in saved photo file names.
     */
    protected int photoCapSeq = 0;
    /**
     * One save thread per slot (P, S, Y). savePhoto returns early while the slot's flag is set,
     * and the thread clears it in its finally block.
     */
    private boolean isSavePhotoP = false;
    private boolean isSavePhotoS = false;

    private boolean isSavePhotoY = false;
    private boolean bMergeRecOn = false;

    /**
     * Byte and frame counters per device. onVidData adds bytes and updateUI_LiveStatus0 counts
     * frames. About once a second the current values are copied into the o-prefixed fields for the
     * OSD text and the counters are reset.
     */
    private int mBpsM = 0;
    private int mBpsS = 0;
    private int oBpsM = 0;
    private int oBpsS = 0;
    private int mFpsS = 0;
    private int mFpsM = 0;
    private int oFpsS = 0;
    private int oFpsM = 0;
    private long mTNow = 0L;
    private long mTPres = 0L;
    /**
     * True means the next frame of that device is handled as a first frame by onFirstVidData.
     * onResume, onConfigurationChanged, onVideoLost and status changes set it back to true.
     */
    private boolean bFirstShowM = true;
    private boolean bFirstShowS = true;

    private Thread mStartStreamThread;
    private volatile boolean startStreamRunFlag = true;
    /**
     * Body of the stream-start thread. It sends value 1 through cmdVideoCtrl to the sub-device
     * (typeP false) and then to the main device, clearing the thread reference and flag when it is
     * done.
     */
    protected Runnable mStartStreamRunnable = new Runnable() {

        @Override
        public void run() {
            cmdVideoCtrl(false, 1);  //stop stream1 first
            cmdVideoCtrl(true, 1);  //start stream1

            //release thread
            mStartStreamThread = null;
            startStreamRunFlag = false;
        }
    };

    /**
     * Loop flag and handle for the video monitor thread. The flag is volatile because
     * stopVideoMonitorThread clears it from the main thread while the loop reads it.
     */
    private volatile boolean threadVideoRunFlag = true;
    private Thread videoMonitorThread = null;

    /**
     * Arrival time of the last accepted MJPEG frame per device. onVidData writes these on library
     * threads and the monitor thread reads them, hence volatile.
     */
    private volatile long rcvPDevVidTime = 0L;
    private volatile long rcvSDevVidTime = 0L;

    /**
     * Set by onVideoLost when a device goes offline. The monitor thread clears each flag once its
     * device is online again with a mode of 0 or more.
     */
    private volatile boolean isModeChangedP = false;
    private volatile boolean isModeChangedS = false;

    /**
     * Time of the last ACTION_DOWN on a video pane or the mic icon. On mic release it is used to
     * tell a press longer than 1000 ms from a short one.
     */
    private long oprMicDownTm = 0L;
    /**
     * Speaker state saved when the mic is pressed, so release can decide whether to turn the
     * speaker back on.
     */
    private boolean presSpkOn = false;
    /**
     * Allows one PTZ press at a time. ptzDirTouchDow ignores presses while it is set, and the
     * release in onTouch clears it and sends the stop code.
     */
    private boolean bPtzDirDown = false;
    /**
     * startX and startY hold the ACTION_DOWN point. onTouch counts a release within 30 px on both
     * axes as a tap.
     */
    private float startX = 0;
    private float startY = 0;
    private float upX = 0;
    private float upY = 0;
    private float downX = 0;
    private float downY = 0;
    private long preScrollTm = 0L;

    /**
     * Sensor state of the current device: 0 or 1 from funcBmp bit 0x04 or an indicator reply, and
     * -1 right after switchDevSns has sent a change.
     */
    int bSns = -1;

    /**
     * Set by cmdAudioCapacityOnoff from the RECORD_AUDIO permission check. ctrlSpeak, ctrlMic and
     * the speaker click do nothing while it is false.
     */
    private boolean bAudPermission = false;

    //ring play stream
    int sourceId = -1;
    /**
     * Ring state. isRingStarting blocks a second start while the ring thread is loading. isRinging
     * must be true when the sound finishes loading for playback to begin. playStreamId is the
     * looping stream id returned by SoundPool.play.
     */
    private boolean isRingStarting = false;
    private boolean isRinging = false;
    private boolean vibrateEnable = true;
    private int playStreamId = -1;
    private Vibrator mVibrator = null;
    private boolean isCallAccept = false;

	/**	画面刷新消息处理*/
    private Handler myHandler;

    /**	系统操作参数*/
    private SysOprBean mSysOprBean;

    /**
     * Loop flag and handle for the one-second connect timer. The flag is volatile because
     * stopConnectTimeThread clears it from another thread.
     */
    private volatile boolean threadConnectRunFlag = true;
    private Thread timeConnectThread;

    /**
     * Seconds counted by the connect timer. stopConnectTimeThread resets it to 0.
     */
    private long timeConnectSec = 0L;

    private static final int CONNECT_TIME_UPDATE = 1234;
    /**
     * While set, the timer stops posting ticks and onConnectTimeChanged leaves the status text
     * alone. The timeout check still runs.
     */
    protected boolean threadPauseFlag = false;

    /**
     * Released and cleared by safelyReleaseWakelock.
     */
    private PowerManager.WakeLock mWakelock;

    private GestureDetector mGestureDetector;

    EdwinTimeZone mTimeZone;

    //Local video
    private int maxCallWaitTime = 15;

    /**
     * Colour layouts accepted by getDataFromImage. localVidEncType picks NV21, and the image
     * listener sends frames only in that mode.
     */
    private final static int COLOR_FormatI420 = 1;
    private final static int COLOR_FormatNV21 = 2;
    private int localVidEncType = COLOR_FormatNV21;

    /**
     * Camera proxy taken from localTrvVideo in initDCam. It stays null until the camera permission
     * is granted and initDCam has run.
     */
    private Camera2Proxy ldsCamPrxy;

    /**
     * Hardware encoder for merged recording and hardware decoder for H.26x live video. The decoder
     * is created, fed and stopped under IlnkAvcDecHandle because CB_LiveH264 runs on a library
     * thread while onPause stops it on the main thread.
     */
    private AvcEncoder avcEnc;
    private AvcDecoder avcDec;
    private static final Object IlnkAvcEncHandle = new Object();
    private static final Object IlnkAvcDecHandle = new Object();

    /**
     * Ring sound pool, built on the ring thread and released in stopRingAndVibrator.
     */
    private SoundPool mSoundPool;


    /**
     * Returns the outer PTZ container as the base class's target view.
     */
    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    /**
     * Reads the launch extras before the base preparation runs: monitor mode (default true) and
     * the sub-device type (default 2) that the 20846 reply handling compares against.
     */
    @Override
    protected boolean initPrepareData() {
        if (null != fromIntent) {
            isMonitor = fromIntent.getBooleanExtra("key_is_monitor", true);
            subsDevType = fromIntent.getIntExtra("key_dev_type", 2);
        }

        return super.initPrepareData();
    }

    /**
     * Applies the common toolbar and shows the main device's name when there is one.
     */
    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        if (null != mDevice) {
            tvTitle.setText(mDevice.getName());
        }
    }

    /**
     * Sends uId as an IntegerBean with command pair (6,10) to the main device. initViewsAndEvents
     * calls it with 1 before the handler and listeners are set up.
     */
    private void cmdLocalVidDecByHD(int uId) {
        IntegerBean mPara = new IntegerBean();
        mPara.setValue(uId);
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 6, 10, mPara);
    }

    /**
     * Starts the local camera once the preview surface exists. The proxy needs the SurfaceTexture
     * before openCamera, so the camera cannot open before this callback.
     */
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            LogUtils.log("Camera resume localTrvVideo.isAvailable()=" + localTrvVideo.isAvailable());


            // The aspect ratio is set with the preview height first and the width second, and
            // bringToFront keeps the preview above the play panes it overlaps.
            ldsCamPrxy.setPreviewSurface(surface);
            ldsCamPrxy.openCamera();
            Size size = ldsCamPrxy.getPreviewSize();
            localTrvVideo.setAspectRatio(size.getHeight(), size.getWidth());
            localTrvVideo.bringToFront();
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            LogUtils.log("Camera Changed");
        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            LogUtils.log("Camera Destroyed");
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

        }
    };

    /**
     * Time of the last frame sent to the main device. It is set when the activity object is built,
     * so the first frame goes out 50 ms or more after that.
     */
    private volatile long sndvDataTime = SystemClock.elapsedRealtime();
    /**
     * Runs for each local camera frame. The frame is converted to NV21, rotated, cropped to
     * 320x240, JPEG-compressed at quality 50 and written to the main device, with at most one
     * frame per 50 ms.
     */
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // acquireLatestImage drops older queued frames and returns null when none is ready, so
            // that case returns without work.
            Image image = reader.acquireLatestImage();
            if (image == null)
                return;

            int width = ldsCamPrxy.getPreviewSize().getWidth() / 1;
            int height = ldsCamPrxy.getPreviewSize().getHeight() / 1;
            byte[] nv21 = getDataFromImage(image, COLOR_FormatNV21);
            if (localVidEncType == COLOR_FormatNV21) {
                // Frames arriving less than 50 ms after the last send are skipped, which caps the
                // upload at about 20 frames per second.
                long mTn = SystemClock.elapsedRealtime();
                //send at most one frame every 50 ms
                if (mTn - sndvDataTime >= 50) {
                    //rotate the nv21 frame
                    byte[] dataPrcsd = geRotateData(nv21, width, height);
                    // After the 270-degree turn the frame's width and height are swapped, so the
                    // preview height is passed as the first dimension. A 320x240 area is cut at
                    // offsets 80 and 200.
                    byte[] cropData;
                    try {
                        cropData = YuvUtils.cropNV21(dataPrcsd, height, width, 0 + 80, 0 + 200, 320, 240);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // The cropped NV21 block is 320x240, which matches the YuvImage size and the
                    // full-frame Rect used for compression.
                    YuvImage yuv = new YuvImage(cropData, ImageFormat.NV21, 320, 240, null);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    yuv.compressToJpeg(new Rect(0, 0, 320, 240), 50, out);
                    byte[] jImg = out.toByteArray();

                    // Writes the JPEG bytes to the main device with the 320x240 size beside the
                    // data.
                    IlnkApiMgr.VideoDataWrite(mDevice.getDevId(), mDevice.getSit(), 0, jImg, 2, 320, 240, 3);
                    sndvDataTime = mTn;
                }
            }
            //release image
            image.close();

        }
    };

    /**
     * Camera permission request. Registering it as a field puts it in place before the activity
     * starts, as the Activity Result API requires. A grant opens the local camera and a refusal
     * shows the explanation dialog.
     */
    ActivityResultLauncher<String> permissionCameraLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
                LogUtils.log("result=" + String.valueOf(result));
                if (result.equals(true)) {
                    initDCam();
                } else {
                    //request for permission
                    permissionCameraDiag(getString(R.string.tips_camera_permission) + "\n" + getString(R.string.permission_needed));
                }
            });


    @Override
    protected void initViewsAndEvents() {
        //常亮
        Window window = getWindow();
        // Clears full-screen and no-limits layout, keeps the screen on while this view is shown,
        // and keeps the soft keyboard hidden.
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(8);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Marks a call as running. onPause clears the mark and onResume sets it again.
        SystemValue.callingSet(true);//正在通话中设置为true

        if(mDevice != null){
            if(mDevice.getTimeZone() == 0){
                mDevice.setTimeZone(-28800);//默认-8
            }
            // Rotation comes from the saved device record so both panes open with the stored
            // orientation.
            mTimeZone = new EdwinTimeZone(mDevice.getTimeZone());
            rotateValueM = mDevice.getImgRotate();
            if(debugme)LogUtils.log(" rotateValue--------------> " + rotateValueM+",mDevice.getImgRotate()="+mDevice.getImgRotate());

            LogUtils.log(mDevice.toString());
            // Finds the bound sub-device. If it is known but offline, the manager is asked to
            // check nodes now instead of waiting.
            sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);

            if (sDevice != null) {
                LogUtils.log(sDevice.toString());
                if (!sDevice.isOnline()) {
                    MyApp.gFriendsMgr.nodeChkAtOnce();
                }
            }

            // Device type from bits 8 to 15 of getvMain(). For example 0x4100 gives 0x41 (65), one
            // of the values the PTZ swaps and the 20847 reply handling compare against.
            mainDevType = (mDevice.getvMain() >> 8) & 0xff;
        }

        cmdLocalVidDecByHD( 1);

        // The handler must exist before listeners, threads and library callbacks post to
        // myHandler. initViewListener then wires clicks, touches and the MjpegViews.
        initHandle();
        initViewListener();//添加listener
        if(null == mVibrator){
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        // When the screen is not in monitor mode it was opened for an incoming call, so the ring
        // and call overlay start at once.
        if(!isMonitor){
            onCalledPrc();//进入后再处理
        }
    }

    /**
     * Shows the incoming-call state: ring and vibration, the connect timer, the snapshot icon and
     * the call overlay on top.
     */
    private void onCalledPrc() {
        LogUtils.log("呼叫唤醒屏幕级全屏");

        // Stopping first clears isRingStarting and isRinging, so a repeated call notification
        // starts a fresh ring instead of returning at the isRingStarting check.
        stopRingAndVibrator();
        startConnectTimeThread();
        startRingAndVibrator();
        ivSnapshot.setVisibility(View.VISIBLE);
        //通话界面置顶
        callView.setVisibility(View.VISIBLE);
        callView.bringToFront();
    }

    /**
     * Sends an AV_ParamSetBean with command pair (1,4). bSub true addresses mDevice and false
     * addresses sDevice, the same meaning as bCrntDev, which toggleImgQos passes straight through.
     * Nothing is sent to an offline or missing device.
     */
    private void cmdImgParamSet(boolean bSub, int ledMode, int mirrorMode){
        AV_ParamSetBean avBean = new AV_ParamSetBean(ledMode,mirrorMode);
        if(!bSub){
            if((null != sDevice)&& sDevice.isOnline()){
                IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 4, avBean);
            }
        }else{
            if((null != mDevice)&& mDevice.isOnline()){
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 4, avBean);
            }
        }
    }

    /**
     * Rebuilds the whole layout from the current display size. Landscape fills the screen with the
     * current device's pane and hides the other one. Portrait stacks both panes above the control
     * area. It then clears both panes to their new sizes, requests device status and resends the
     * quality settings, so each layout change also resends those commands.
     */
    private void changeFrame(boolean bReal){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int phoneWin_W = metrics.widthPixels;//屏幕宽度
        int phoneWin_H = metrics.heightPixels;//屏幕高度

        // Width greater than height means landscape. The toolbar and system bars are hidden and
        // the play window takes the whole screen.
        if(phoneWin_W > phoneWin_H){//横屏
            bLand = true;
            toolbar.setVisibility(View.GONE);
            IlnkUtils.systemUiOnOff(this,false);
            rlliveVid_W = phoneWin_W;
            rlliveVid_H = phoneWin_H;
            LogUtils.log("change 横屏-->playRatio="+playRatio+",bReal="+bReal+",phoneWin="+phoneWin_W+"*"+phoneWin_H+",playWin="+rlliveVid_W+"*"+rlliveVid_H);
            changeLanPlayWin(bPlyCenter, rlliveVid_W, rlliveVid_H);
            changeLandCtrl(phoneWin_W,phoneWin_H);

            // In landscape only the current device's pane stays visible. With the sub-device
            // current, the local preview is also hidden.
            if(bCrntDev){
                flLiveS.setVisibility(View.GONE);//横屏隐藏备机
                mjpgviewLiveS.setVisibility(View.GONE);
            }else{
                flLiveM.setVisibility(View.GONE);//横屏隐藏主机编码视频流
                mjpgviewLiveM.setVisibility(View.GONE);
                flTrv.setVisibility(View.GONE);
                localTrvVideo.setVisibility(View.GONE);
            }
        }else{//竖屏
            IlnkUtils.systemUiOnOff(this,false);
            toolbar.setVisibility(View.VISIBLE);
            bLand = false;
            rlliveVid_W = phoneWin_W;
            // Portrait window height is the 3:4 large pane plus half of it for the small row, e.g.
            // 810 + 405 = 1215 on a 1080 px wide screen. The control area gets what is left after
            // a 40 dp margin.
            rlliveVid_H = phoneWin_W*3/4+ phoneWin_W*3/4/2;
            LogUtils.log(toolbar.getHeight()+" change --------->竖屏="+playRatio+",siz="+bReal+",W*H="+phoneWin_W+"*"+phoneWin_H+",rlliveVid0_W*rlliveVid0_H="+rlliveVid_W+"*"+rlliveVid_H);
            changePortPlayWin( rlliveVid_W, rlliveVid_H);
            changePortCtrl(phoneWin_W, phoneWin_H - rlliveVid_H - dp2px(40));

            // Portrait shows both panes again. The sub MjpegView is shown only when a sub-device
            // exists, and the local preview only while the two-way video switch is selected.
            flLiveS.setVisibility(View.VISIBLE);
            if(null != sDevice)mjpgviewLiveS.setVisibility(View.VISIBLE);
            flLiveM.setVisibility(View.VISIBLE);
            mjpgviewLiveM.setVisibility(View.VISIBLE);
            if(swDblVideo.isSelected()){
                flTrv.setVisibility(View.VISIBLE);
                localTrvVideo.setVisibility(View.VISIBLE);
            }
        }

        ivSSpk.setVisibility(View.VISIBLE);
        ivSSpk.bringToFront();

        LogUtils.log("PS clean --------->visible="+mjpgviewLiveS.getVisibility()+",W*H="+phoneWin_W+"*"+phoneWin_H+",w*h="+rlliveVid_W+"*"+rlliveVid_H+",sWH="+plySml_W+"*"+plySml_H+",pWH="+plyBig_W+"*"+plyBig_H);

        // clean runs after the play-window methods have set plySml and plyBig, so each view resets
        // to its new size. In landscape the small sizes are 0.
        mjpgviewLiveS.clean("S", plySml_W, plySml_H);
        mjpgviewLiveM.clean("P", plyBig_W, plyBig_H);

        cmdDevStatus();

        vidQosNml();
    }

    /**
     * Lays out the portrait control area. The top bar is 48 dp high. The PTZ block is 3/5 of the
     * width, less a 5 dp space, and capped by the panel height. The message and two-way buttons
     * are squares 1/5 of the width in the bottom corners, and the six row buttons are 1/6 of the
     * width each, chained left to right.
     */
    private void changePortCtrl(int screenW, int screenH) {
        int top_H = dp2px(48);
        int btm_H = screenH - top_H;
        RelativeLayout.LayoutParams bParam = new RelativeLayout.LayoutParams(screenW, top_H);
        // Example at density 3 with 1080x1000 px: the top bar is 144 px, leaving 856, and txtTopH
        // is 648. Since 648 is not above 856, the panels stack and the PTZ block becomes 633x633.
        int txtTopH = screenW*3/5;
        LogUtils.log(txtTopH+","+btm_H);
        // When the PTZ block would not fit under the top bar, the bottom panel takes the whole
        // height and the top bar sits over it with a translucent background.
        if(txtTopH > btm_H){
            llCtrlTop.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(screenW, screenH);
            bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            llCtrlBtm.setGravity(Gravity.CENTER_VERTICAL);
            llCtrlBtm.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(screenW, top_H);
            bParam.addRule(RelativeLayout.ABOVE, R.id.lyt_ctrl_lds_btm);
            llCtrlTop.setLayoutParams(bParam);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                llCtrlTop.setBackgroundColor(getResources().getColor(R.color.bg_60tran_press, null));
            }
        }else{
            // Otherwise the top bar goes directly under the play window and the bottom panel under
            // it, and screenH becomes the bottom panel's height for the PTZ cap.
            bParam = new RelativeLayout.LayoutParams(screenW, top_H);
            bParam.addRule(RelativeLayout.BELOW, R.id.lds_rl_playwin);
            llCtrlTop.setLayoutParams(bParam);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                llCtrlTop.setBackgroundColor(getResources().getColor(R.color.transparent, null));
            }
            bParam = new RelativeLayout.LayoutParams(screenW, btm_H);
            bParam.addRule(RelativeLayout.BELOW, R.id.lyt_ctrl_lds_top);
            llCtrlBtm.setGravity(Gravity.CENTER_VERTICAL);
            llCtrlBtm.setLayoutParams(bParam);
            screenH = btm_H;
        }
        int spaceW = dp2px(5);
        int iW,iH;
        // 云台区域宽度，高度不超过下方控制区高度
        int ptzW = txtTopH - spaceW;
        // PTZ height is the smaller of its width and the available panel height, so it never goes
        // past the panel.
        int ptzH = ptzW < screenH ? ptzW : screenH;

        // Message and two-way video buttons are iW square: 216 px on a 1080 px wide screen.
        iW = screenW/5;
        bParam  = new RelativeLayout.LayoutParams( iW, iW);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bParam.leftMargin = spaceW;
        lytMsg.setLayoutParams(bParam);

        bParam  = new RelativeLayout.LayoutParams(iW,iW);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bParam.rightMargin = spaceW;
        lytDdv.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(ptzW, ptzH);
        bParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        lytPtz.setLayoutParams(bParam);

        // Six row buttons at 1/6 of the width, 40 dp high, each placed to the right of the one
        // before.
        iW = screenW / 6;
        iH = dp2px(40);
        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlPeerCamSwitch.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_pcamsw);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlDevReverse.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_devrvs);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlAppCap.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_cap);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlAppRec.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_rec);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlDevIrLed.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_irled);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlLocalCamSwitch.setLayoutParams(bParam);

        llCtrlBtm.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the landscape control strip: 8 x 48 dp wide and 48 dp high, centred at the bottom
     * with a translucent background, holding the six row buttons at 1/6 of its width. The bottom
     * panel is hidden.
     */
    private void changeLandCtrl(int screenW, int screenH) {
        int mWth = dp2px(48)*8;
        RelativeLayout.LayoutParams bParam = new RelativeLayout.LayoutParams(dp2px(48)*8, dp2px(48) );
        bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llCtrlTop.setLayoutParams(bParam);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            llCtrlTop.setBackgroundColor(getResources().getColor(R.color.bg_60tran_press, null));
        }
        llCtrlTop.bringToFront();
        llCtrlBtm.setVisibility(View.GONE);

        int iW = mWth / 6;
        int iH = dp2px(40);
        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlPeerCamSwitch.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_pcamsw);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlDevReverse.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_devrvs);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlAppCap.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_cap);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlAppRec.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_rec);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlDevIrLed.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_irled);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlLocalCamSwitch.setLayoutParams(bParam);
    }

    /**
     * Portrait play window: the large pane is the full width at 3:4 and the small pane half of
     * that width at 3:4. The local preview takes the small slot at the top right. The non-current
     * device gets the small slot at the top left and the current device the large pane below it.
     * The MjpegViews are 1 dp smaller than their frames.
     */
    private void changePortPlayWin(int playWin_W, int playWin_H) {
        RelativeLayout.LayoutParams bParam = new RelativeLayout.LayoutParams(playWin_W, playWin_H);
        rlPlayWin.setLayoutParams(bParam);
        plyBig_W = playWin_W;
        // Example for width 1080: the large pane is 1080x810 and the small one 540x405.
        plyBig_H = playWin_W*3/4;
        plySml_W = playWin_W/2;
        plySml_H = plySml_W*3/4;
        LogUtils.log("change --------->竖屏="+playRatio+",W*H="+plyBig_W+"*"+plyBig_H+",rlliveVid0_W*rlliveVid0_H="+playWin_W+"*"+playWin_H);

        // 本地预览放在右上角
        bParam = new RelativeLayout.LayoutParams(plySml_W, plySml_H);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_END);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        localTrvVideo.setLayoutParams(bParam);
        flTrv.setLayoutParams(bParam);

        // 当前设备在下方大窗，另一设备在左上小窗
        RelativeLayout.LayoutParams smlParam = new RelativeLayout.LayoutParams(plySml_W, plySml_H);
        // The same small-slot params go to whichever frame is not current, and the large frame is
        // placed below it by id.
        smlParam.addRule(RelativeLayout.ALIGN_PARENT_START);
        if(bCrntDev){
            flLiveS.setLayoutParams(smlParam);
            bParam = new RelativeLayout.LayoutParams(plySml_W - dp2px(1), plySml_H - dp2px(1));
            mjpgviewLiveS.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(plySml_W - dp2px(1), plySml_H - dp2px(1));
            mjpgviewLiveS.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(plyBig_W, plyBig_H);
            bParam.addRule(RelativeLayout.BELOW, R.id.lds_fl_plys);
            bParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            flLiveM.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(plyBig_W - dp2px(1), plyBig_H - dp2px(1));
            mjpgviewLiveM.setLayoutParams(bParam);
        }else{
            flLiveM.setLayoutParams(smlParam);
            bParam = new RelativeLayout.LayoutParams(plySml_W - dp2px(1), plySml_H - dp2px(1));
            mjpgviewLiveM.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(plySml_W - dp2px(1), plySml_H - dp2px(1));
            mjpgviewLiveM.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(plyBig_W, plyBig_H);
            bParam.addRule(RelativeLayout.BELOW, R.id.lds_fl_plyp);
            bParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            flLiveS.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(plyBig_W - dp2px(1), plyBig_H - dp2px(1));
            mjpgviewLiveS.setLayoutParams(bParam);
        }

        // The sub MjpegView is visible only when the sub-device exists and is online. Otherwise
        // the placeholder rlSubPlay takes its place.
        if(null != sDevice){
            if(sDevice.isOnline()){
                mjpgviewLiveS.setVisibility(View.VISIBLE);
                rlSubPlay.setVisibility(View.GONE);
            }else{
                mjpgviewLiveS.setVisibility(View.GONE);
                rlSubPlay.setVisibility(View.VISIBLE);
            }
        }else{
            mjpgviewLiveS.setVisibility(View.GONE);
            rlSubPlay.setVisibility(View.VISIBLE);
        }

        bParam = new RelativeLayout.LayoutParams(dp2px(24), dp2px(24));
        bParam.addRule(RelativeLayout.BELOW, R.id.lds_rl_lcam);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bParam.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSSpk.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dp2px(24));
        bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bParam.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        btnSRes.setLayoutParams(bParam);
        btnSRes.setVisibility(View.GONE);

        tvLocalOsd.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        tvLocalOsd.bringToFront();
        if(null != sDevice)mjpgviewLiveS.bringToFront();

        bParam = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        bParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bParam.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));

        bParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts the status text at the vertical middle of the large pane: small height plus half
        // the large height, e.g. 405 + 405 = 810 px.
        bParam.topMargin = plySml_H + plyBig_H/2;
        tvStatus.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The recording info row sits 10 dp below the small pane row.
        bParam.topMargin = plySml_H + dp2px(10);
        llInf.setLayoutParams(bParam);
    }


    /**
     * Moves the non-current device's pane within the play window to one of the MERGE_POS
     * positions, keeping its current size, and sends the same position to the current device
     * through cmdMergePos.
     */
    private void setSubMjgViewPost(int offset) {

        RelativeLayout.LayoutParams params;

        if (bCrntDev) {
            params = new RelativeLayout.LayoutParams(mjpgviewLiveS.getWidth(), mjpgviewLiveS.getHeight());
        }else {
            params = new RelativeLayout.LayoutParams(mjpgviewLiveM.getWidth(), mjpgviewLiveM.getHeight());
        }

        // With no matching case no rule is added, and RelativeLayout places the view at the
        // top-left by default.
        switch (offset) {
            case 0:
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 3:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 4:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }

        if (bCrntDev) {
            flLiveS.setLayoutParams(params);
        }else {
            flLiveM.setLayoutParams(params);
        }

        cmdMergePos(offset);
        LogUtils.log("mergeSrcOffset="+offset);

    }


    /**
     * Landscape play window: the current device's pane fills W x H and the other pane gets zero
     * size. The local preview becomes a 120x90 dp box at the top right. The PTZ arrows are placed
     * at 1/5 and 4/5 of the width and height and hidden.
     */
    private void changeLanPlayWin(boolean bDefault, int W, int H) {

        LogUtils.log("change --------->横屏="+playRatio+",W*H="+W+"*"+H+",rlliveVid0_W*rlliveVid0_H="+W+"*"+H);

        RelativeLayout.LayoutParams winRlLp = new RelativeLayout.LayoutParams(W, H);
        rlPlayWin.setLayoutParams(winRlLp);

        // Zero small sizes collapse the non-current pane. changeFrame later calls clean with these
        // zeros for that pane.
        plySml_W = 0;
        plySml_H = 0;

        plyBig_W = W;
        plyBig_H = H;

        //配置本地视频小窗
        {
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(dp2px(120), dp2px(90));
            lps.addRule(RelativeLayout.ALIGN_PARENT_END);
            lps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            localTrvVideo.setLayoutParams(lps);
            flTrv.setLayoutParams(lps);
            flTrv.setBackgroundColor(getResources().getColor(R.color.bg_60tran_press));
        }

        {
            //更新全平几个子窗的大小
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(plyBig_W, plyBig_H);
            RelativeLayout.LayoutParams paramsIn = new RelativeLayout.LayoutParams(plyBig_W - dp2px(1), plyBig_H - dp2px(1));

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(plySml_W, plySml_H);
            RelativeLayout.LayoutParams paramsIn1 = new RelativeLayout.LayoutParams(plySml_W - dp2px(1), plySml_H - dp2px(1));

            if (bCrntDev) {
                flLiveM.setLayoutParams(params);
                mjpgviewLiveM.setLayoutParams(paramsIn);

                flLiveS.setLayoutParams(params1);
                mjpgviewLiveS.setLayoutParams(paramsIn1);
            } else {
                flLiveS.setLayoutParams(params);
                mjpgviewLiveS.setLayoutParams(paramsIn);

                flLiveM.setLayoutParams(params1);
                mjpgviewLiveM.setLayoutParams(paramsIn1);
            }
        }

        // Example on a 2340x1080 window: the left arrow sits at x 468 and y 540, and the up arrow
        // at 1/5 of the height, 216 px, centred on x 1170 less 12 dp.
        RelativeLayout.LayoutParams ptzLeftIvLp = (RelativeLayout.LayoutParams) ivPtzLeft.getLayoutParams();
        ptzLeftIvLp.setMargins(plyBig_W /5, plyBig_H /2, 0, 0);
        ivPtzLeft.setLayoutParams(ptzLeftIvLp);

        RelativeLayout.LayoutParams ptzRightIvLp = (RelativeLayout.LayoutParams) ivPtzRight.getLayoutParams();
        ptzRightIvLp.setMargins(plyBig_W *4/5-dp2px(24), plyBig_H /2, 0, 0);
        ivPtzRight.setLayoutParams(ptzRightIvLp);

        RelativeLayout.LayoutParams ptzUpIvLp = (RelativeLayout.LayoutParams) ivPtzUp.getLayoutParams();
        ptzUpIvLp.setMargins(plyBig_W /2-dp2px(24)/2, plyBig_H /5, 0, 0);
        ivPtzUp.setLayoutParams(ptzUpIvLp);

        RelativeLayout.LayoutParams ptzDownIvLp = (RelativeLayout.LayoutParams) ivPtzDown.getLayoutParams();
        ptzDownIvLp.setMargins(plyBig_W /2-dp2px(24)/2, plyBig_H *4/5, 0, 0);
        ivPtzDown.setLayoutParams(ptzDownIvLp);

        //更新云台
        ivPtzUp.setVisibility(View.GONE);
        ivPtzDown.setVisibility(View.GONE);
        ivPtzLeft.setVisibility(View.GONE);
        ivPtzRight.setVisibility(View.GONE);

        ivPtzUp.bringToFront();
        ivPtzDown.bringToFront();
        ivPtzLeft.bringToFront();
        ivPtzRight.bringToFront();

        //更新osd位置
        tvLocalOsd.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tvLocalOsd.bringToFront();

        //更新音频图标
        RelativeLayout.LayoutParams paramSpk = new RelativeLayout.LayoutParams(dp2px(24),dp2px(24));
        paramSpk.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramSpk.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramSpk.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSSpk.setLayoutParams(paramSpk);

        //更新码流图标
        RelativeLayout.LayoutParams paramRt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,dp2px(24));
        paramRt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramRt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramRt.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        btnSRes.setLayoutParams(paramRt);

    }


    /**
     * Registers every click on this activity (handled by onClickView) and every touch on onTouch.
     * Both MjpegViews get display mode 8 and empty ratio callbacks, and start playing here.
     * onDestroy stops them. initRotate then applies the stored rotation.
     */
    private void initViewListener() {

        btnSubSwitch.setOnClickListener(this);

        initCmmCtrlView();
        initAdvCtrlView();

        //通话界面。接听按钮
        ivAnswer.setOnClickListener(this);
        //通话界面。挂机按钮
        ivHangup.setOnClickListener(this);
        //通话界面。录像
        ivVidFile.setOnClickListener(this);
        //通话界面。拍照
        ivPicFile.setOnClickListener(this);
        //音频
        ivSSpk.setOnClickListener(this);
        //码流
        btnSRes.setOnClickListener(this);
        //本地前后摄像头切换
        btnLocalTrv.setOnClickListener(this);

        // Taps on a video pane swap the current device or change orientation in onTouch. The view
        // must be clickable and focusable to get the full touch sequence.
        mjpgviewLiveS.setOnTouchListener(this);
        mjpgviewLiveS.setFocusable(true);
        mjpgviewLiveS.setClickable(true);
        mjpgviewLiveS.setLongClickable(true);
        mjpgviewLiveS.setDisplayMode(8);
        mjpgviewLiveS.setIcallBack(new MjpegView.ICallBack() {
            @Override
            public void onRatioChange(float ratio) {
            }
        });


        mjpgviewLiveM.setOnTouchListener(this);
        mjpgviewLiveM.setFocusable(true);
        mjpgviewLiveM.setClickable(true);
        mjpgviewLiveM.setLongClickable(true);
        mjpgviewLiveM.setDisplayMode(8);
        mjpgviewLiveM.setIcallBack(new MjpegView.ICallBack() {
            @Override
            public void onRatioChange(float ratio) {
            }
        });


        // Both views start here, whether or not a sub-device exists.
        mjpgviewLiveS.startPlay();
        mjpgviewLiveM.startPlay();

        llCtrlBtm.setFocusable(true);
        llCtrlBtm.setClickable(true);
        llCtrlBtm.setLongClickable(true);

        // PTZ buttons use touch rather than click so that a press starts movement and the release
        // stops it.
        ivUp.setOnTouchListener(this);
        ivRight.setOnTouchListener(this);
        ivLeft.setOnTouchListener(this);
        ivDown.setOnTouchListener(this);

        swDblVideo.setOnClickListener(this);
        swMassage.setOnClickListener(this);

        initRotate();
    }

    /**
     * The mic icon works as push-to-talk through onTouch.
     */
    private void initAdvCtrlView() {
        ivAdvMic.setOnTouchListener(this);
    }

    /**
     * Row containers and their icons are both registered. onCmmCtrlClick matches both ids, so a
     * tap on either does the same thing.
     */
    private void initCmmCtrlView() {
        rlPeerCamSwitch.setOnClickListener(this);
        rlDevReverse.setOnClickListener(this);
        rlAppCap.setOnClickListener(this);
        rlDevIrLed.setOnClickListener(this);
        rlAppRec.setOnClickListener(this);
        rlLocalCamSwitch.setOnClickListener(this);

        ivPeerCamSwitch.setOnClickListener(this);
        ivAppCap.setOnClickListener(this);
        ivDevReverse.setOnClickListener(this);
        ivDevIrLed.setOnClickListener(this);
        ivAppRec.setOnClickListener(this);
        ivLocalCamSwitch.setOnClickListener(this);
    }


    /**
     * Asks the base class to refresh device status after peer recording stops.
     */
    protected void onPeerRecStop() {
        getDevStatus(true);
    }


    /**
     * Tears down in this order: ring, decoder, encoder, connect timer, video monitor, stream-start
     * thread (which also sends stop value 0 to both devices) and the beep player. Then the
     * vibrator, local recording, merge mode, two-way talk and audio are turned off and the camera
     * released. onResume restarts the stream, monitor and audio but not talk or recording.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log("aty--->onPause");

        // The ring is stopped first so an incoming-call ring does not carry on after the screen
        // leaves the foreground.
        stopRingAndVibrator();

        stopHwDec();

        stopHwEnc();

        stopConnectTimeThread();

        stopVideoMonitorThread();

        // Sends video stop to both devices and waits up to 250 ms for a start thread that is still
        // running.
        cancelStartStreamThread();

        stopCameraSoundPlayer();

        SystemValue.callingSet(false);
        LogUtils.log("time="+System.currentTimeMillis()+",SystemValue.isCallRunning="+SystemValue.callingGet());

        if (mVibrator != null) { // 关闭振动
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }

        bVideoTake = false;

        // Stops any local or merge recording and resets merge mode to 0, which also stops the
        // encoder.
        cmdRecLocal(false);
        cmdMergeMjpgTiny(0);
        videoTalkTurnOn(0);
        audioAllOnOff(false);

        // ldsCamPrxy is null when the camera permission was never granted, so it is checked before
        // release.
        if(ldsCamPrxy!=null)
            ldsCamPrxy.releaseCamera();

    }

    @Override
    public void onDestroy() {
        // Each view is stopped, when bound, before super.onDestroy unbinds the views.
        if(mjpgviewLiveS!=null)
            mjpgviewLiveS.stopPlay();
        if(mjpgviewLiveM!=null)
            mjpgviewLiveM.stopPlay();
        super.onDestroy();
        // frames queued before the teardown are not drawn on the unbound views
        myHandler.removeCallbacksAndMessages(null);
        LogUtils.log("aty--->onDestroy");
    }

    /**
     * Applies the main device's stored rotation to both panes, so the sub pane starts with the
     * same orientation.
     */
    protected void initRotate() {
        if(debugme)
            LogUtils.log(" rotateValue--------------> "+rotateValueM);
        mjpgviewLiveS.setRotate(rotateValueM);
        mjpgviewLiveM.setRotate(rotateValueM);
    }

    /**
     * Stores the ratio and runs changeFrame on the UI thread, so it can be called from a library
     * thread.
     */
    private void updatePlayRatio(float ratio) {
        LogUtils.log("change --------->playRatio="+playRatio+",ratio="+ratio+",rlliveVid_W*rlliveVid_H="+rlliveVid_W+"*"+rlliveVid_H);
        playRatio=ratio;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeFrame(true);
            }
        });
    }
    /**
     * Called from the monitor thread after 3 s without frames from a device. It shows the spinner
     * and marks the next frame as a first frame. For an offline device it flags a mode change and
     * asks for a node check while the other device is online. For an online device it resends the
     * start command up to six times before giving up and asking for a node check.
     */
    protected void onVideoLost(boolean isLargePlayWin) {

        if(!isFinishing()) {

            loadProgrossShow(true, isLargePlayWin);
            //视频播放处理
            if (isLargePlayWin) {

                // The next main frame goes through onFirstVidData again, which restores the OSD
                // and status display.
                bFirstShowM = true;

                // Main device offline: its mode flag is set for the monitor to clear later. With
                // the sub-device online, a node check is requested and nothing else is done.
                if (!mDevice.isOnline()) {
                    isModeChangedP = true;

                    if (sDevice!=null && sDevice.isOnline()) {
                        MyApp.gFriendsMgr.nodeChkAtOnce();
                        return;
                    }
                    if (IlnkConstant.crntSSID == null || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                        Showstatus(true, getString(R.string.pppp_status_disconnect));
                        return;
                    }
                } else {
                    //尝试再开视频
                    if (reStartAvNmbP <= 5) {
                        // Retry while the counter is 5 or less. For example, the sixth lost call
                        // still retries with count 5 and then sets it to 6, and the seventh call
                        // resets it to 0.
                        cmdVideoCtrl(isLargePlayWin, 1);

                        if (IlnkConstant.crntSSID == null || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                            Showstatus(true, getString(R.string.pppp_status_netproblem));
                        }

                        reStartAvNmbP++;
                        return;
                    }
                    // After the retries run out the counter starts again from 0, so later losses
                    // begin a new round of six.
                    reStartAvNmbP = 0;

                    if (sDevice!=null && sDevice.isOnline()) {
                        MyApp.gFriendsMgr.nodeChkAtOnce();
                        return;
                    }
                }
            } else {
                // Sub pane lost. With no sub-device at all the else branch runs, and cmdVideoCtrl
                // sends nothing because sDevice is null.
                bFirstShowS = true;
                // Sub-device offline: its mode flag is set, and a node check is requested while
                // the main device is online.
                if (sDevice!=null && !sDevice.isOnline()) {
                    isModeChangedS = true;
                    if (mDevice.isOnline()) {
                        MyApp.gFriendsMgr.nodeChkAtOnce();
                        return;
                    }
                    if (IlnkConstant.crntSSID != null) {
                        IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID);
                        return;
                    }
                } else {
                    //尝试再开视频
                    if (reStartAvNmbS <= 5) {

                        cmdVideoCtrl(isLargePlayWin, 1);

                        if (IlnkConstant.crntSSID != null) {
                            IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID);
                        }

                        reStartAvNmbS++;
                        return;
                    }
                    // Same six-attempt rule as the main branch, then a node check while the main
                    // device is online.
                    reStartAvNmbS = 0;

                    if (mDevice.isOnline()) {
                        MyApp.gFriendsMgr.nodeChkAtOnce();
                    }
                }
            }
        }

    }

    /**
     * Turns peer audio output on or off with command pair (1,2) on the current device. Nothing is
     * sent without the audio permission or while the target is offline or missing, and bSpkOn
     * changes only when the command is sent.
     */
    protected void ctrlSpeak(boolean bOnOff){

        // bAudPermission is refreshed by cmdAudioCapacityOnoff, which onResume calls before any
        // audio toggle can happen.
        if(bAudPermission) {

            if (!bCrntDev) {

                if(sDevice!=null && sDevice.isOnline()){
                    IntegerBean bean=new IntegerBean();
                    bSpkOn=bOnOff;
                    if (bOnOff) {
                        bean.setValue(1);
                    }else
                        bean.setValue(0);

                    LogUtils.log("PEER_AUDIO_CTRL-->"+bOnOff);
                    IlnkApiMgr.AsynCmdSend(sDevice.getDevId(),sDevice.getSit(), 1, 2, bean);
                }

            }else {

                if(mDevice!=null && mDevice.isOnline()){
                    IntegerBean bean=new IntegerBean();
                    bSpkOn=bOnOff;
                    if (bOnOff) {
                        bean.setValue(1);
                    }else
                        bean.setValue(0);

                    LogUtils.log("PEER_AUDIO_CTRL-->"+bOnOff);
                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(),mDevice.getSit(), 1, 2, bean);
                }
            }

        }

    }

    /**
     * Turns the peer microphone path on or off with command pair (1,3) on the current device,
     * under the same permission and online checks as ctrlSpeak.
     */
    protected void ctrlMic(boolean bOnOff){
        if(bAudPermission) {
            if (!bCrntDev) {

                if(sDevice!=null && sDevice.isOnline()) {

                    IntegerBean bean = new IntegerBean();
                    bMicOn = bOnOff;
                    if (bOnOff) {
                        bean.setValue(1);
                    } else
                        bean.setValue(0);

                    IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 3, bean);
                }

            } else {
                if (mDevice != null && mDevice.isOnline()) {

                    IntegerBean bean = new IntegerBean();
                    bMicOn = bOnOff;
                    if (bOnOff) {
                        bean.setValue(1);
                    } else
                        bean.setValue(0);

                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 3, bean);
                }
            }
        }
    }

    /**
     * Turns audio as a whole on or off: the capacity command first, then speaker, then microphone,
     * in the same order for both directions.
     */
    private void audioAllOnOff(boolean bOn) {
        if(bOn){
            cmdAudioCapacityOnoff(true);
            ctrlSpeak(true);
            ctrlMic(true);

        }else{
            cmdAudioCapacityOnoff(false);
            ctrlSpeak(false);
            ctrlMic(false);
        }
    }

    /**
     * Restores the live state. Icons come from the device bits, the start thread sends the start
     * commands, the monitor begins timing frames and audio opens. Both first-frame flags and the
     * spinner are reset, merge mode follows the orientation, the layout is rebuilt and the camera
     * permission is checked, which opens the local camera when already granted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("aty--->onResume" + mDevice.toString());
        // updateCmmIv reads funcBmp from the current device, so the icons match the device the
        // controls will act on.
        updateCmmIv();
        executeStartStreamThread();
        startVideoMonitorThread();
        cmdAudioCapacityOnoff(true);
        bMjpg = false;
        bFirstShowM = true;
        bFirstShowS = true;
        // Shows the spinner over the panes until onVideoGetUI hides it on the next frame.
        loadProgrossShow(true, true);
        SystemValue.callingSet(true);
        LogUtils.log("time=" + System.currentTimeMillis() + ",SystemValue.isCallRunning=" + SystemValue.callingGet());
        // Merge mode depends on orientation, so it is set before changeFrame lays out the panes
        // for that orientation.
        ctrTinyByScreen();
        changeFrame(false);
        // When permission is missing this asks for it once, and the launcher callback opens the
        // camera if it is granted.
        permissionCameraChk();
    }

    /**
     * Sets the IR LED, camera switch and reverse icons from the current device's function bits:
     * 0x02 selects the LED, 0x04 sets bSns to 1 and selects the camera switch, and 0x20 selects
     * reverse. For example funcBmp 0x26 selects all three and sets bSns to 1, while 0x00 clears
     * them and sets bSns to 0.
     */
    private void updateCmmIv() {

        byte funcBmp = 0;
        int rotateValue = 0;
        if (!bCrntDev) {
            funcBmp = sDevice.getFuncBmp();
            rotateValue = rotateValueS;

            // Masking with small constants gives 0 or the bit's value, so a test for greater than
            // 0 is enough even though funcBmp is a signed byte.
            int bInfLed = funcBmp & 0x02;
            int bInfSns = funcBmp & 0x04;
            int bDevRvs = funcBmp & 0x20;

            LogUtils.log("fun=" + funcBmp + ",rotateValue=" + rotateValue + ":"
                    + (funcBmp & 0x01) + "," + (bInfLed) + "," + (bInfSns)
                    + "," + (funcBmp & 0x08) + "," + (funcBmp & 0x10) + "," + (bDevRvs) + "," + (funcBmp & 0x40)
            );

            if (bInfLed > 0) {
                ivDevIrLed.setSelected(true);
            } else {
                ivDevIrLed.setSelected(false);
            }

            // bSns is taken from the same bit, so switchDevSns sends the opposite value on the
            // next click.
            if (bInfSns > 0) {
                bSns = 1;
                ivPeerCamSwitch.setSelected(true);
            } else {
                bSns = 0;
                ivPeerCamSwitch.setSelected(false);
            }
            if (bDevRvs > 0) {
                ivDevReverse.setSelected(true);
            } else {
                ivDevReverse.setSelected(false);
            }

        } else {
            funcBmp = mDevice.getFuncBmp();
            rotateValue = rotateValueM;

            int bInfLed = funcBmp & 0x02;
            int bInfSns = funcBmp & 0x04;
            int bDevRvs = funcBmp & 0x20;

            LogUtils.log("fun=" + funcBmp + ",rotateValue=" + rotateValue + ":"
                    + (funcBmp & 0x01) + "," + (bInfLed) + "," + (bInfSns)
                    + "," + (funcBmp & 0x08) + "," + (funcBmp & 0x10) + "," + (bDevRvs) + "," + (funcBmp & 0x40)
            );
            if (bInfLed > 0) {
                ivDevIrLed.setSelected(true);
            } else {
                ivDevIrLed.setSelected(false);
            }

            if (bInfSns > 0) {
                bSns = 1;
                ivPeerCamSwitch.setSelected(true);
            } else {
                bSns = 0;
                ivPeerCamSwitch.setSelected(false);
            }
            if (bDevRvs > 0) {
                ivDevReverse.setSelected(true);
            } else {
                ivDevReverse.setSelected(false);
            }
        }

        LogUtils.log("bSns=" + bSns + ",fun=" + funcBmp + ",rotateValue=" + rotateValueM + ":"
                + (funcBmp & 0x01) + "," + (funcBmp & 0x02) + "," + (funcBmp & 0x04)
                + "," + (funcBmp & 0x08) + "," + (funcBmp & 0x10) + "," + (funcBmp & 0x20) + "," + (funcBmp & 0x40)
        );

    }

    /**
     * Asks the current device for status with command pair (0,17) and no payload. The reply comes
     * back through CB_DevStatus, devStatusPrc and handler message 4104 to updateCmmIv, which
     * refreshes the icons.
     */
    private void cmdDevStatus() {
        if (bCrntDev) {
            if (mDevice != null && mDevice.isOnline()) {
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 17, null);
            }

        } else {
            if (sDevice != null && sDevice.isOnline()) {
                IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 0, 17, null);
            }
        }
    }

    /**
     * In portrait, back releases the wake lock, clears the calling marks and returns to the main
     * tab. In landscape, monitor mode only rotates back to portrait, and call mode leaves the
     * screen.
     */
    @Override
    public void onNewBack() {
        // In portrait, back always leaves the screen, whether in monitor or call mode.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            safelyReleaseWakelock();
            SystemValue.callingSet(false);
            SystemValue.ISPLAY = 0;
            LogUtils.log("回退键");
            toTabMainAty();
            finish();
        } else {
            LogUtils.log("回退键  isMonitor=" + isMonitor);
            // Monitor mode returns here, so landscape back only rotates the screen.
            if (isMonitor) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            } else {
                LogUtils.log("回退键");
                toTabMainAty();
                finish();
            }
        }
        LogUtils.log("return----------------------->");
        // Runs after every branch above except the landscape monitor one, so the dispatcher's
        // default back handling also happens even after finish() was called.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Every click goes through all three dispatchers. Each one matches only its own ids, so a
     * click runs at most one action before the file shortcuts are hidden and the call buttons are
     * checked.
     */
    @Override
    protected void onClickView(View view) {
        onPlayWinViewClick(view);
        onCmmCtrlClick(view);
        onAdvCtrlClick(view);
        // These two shortcuts are hidden on each click, after the dispatchers have run.
        ivVidFile.setVisibility(View.GONE);
        ivPicFile.setVisibility(View.GONE);
        onCallClick(view);
    }

    /**
     * Answer and hang-up buttons on the incoming-call overlay.
     */
    private void onCallClick(View view) {
        switch (view.getId()) {
            case R.id.iv_port_bell_answer:
                LogUtils.log("---->call_accept: " + mDevice.getDevId());
                callAccept();
                break;
            case R.id.iv_port_bell_hangup:
                LogUtils.log("---->call_reject: " + mDevice.getDevId());
                callReject();
                break;
        }
    }

    /**
     * Chooses quality or speed per device. With the local preview visible, both devices get the
     * speed setting. Otherwise the current device gets quality unless its mode is 1 and the other
     * device gets speed, and btnSRes shows the choice.
     */
    private void vidQosNml() {
        // An active local preview means two-way video, so both devices are kept on the speed
        // setting.
        if (localTrvVideo.getVisibility() == View.VISIBLE) {
            bQos = false;
            btnSRes.setText(R.string.qos_spd);
            cmdImgParamSet(true, 1, 0);
            cmdImgParamSet(false, 1, 0);
        } else {
            // Example: with the main device current and mode 2, mDevice gets (1,2) and bQos is
            // true. sDevice always gets (1,0) here.
            if (bCrntDev) {
                if (mDevice.getMode() != 1) {
                    //高清
                    cmdImgParamSet(true, 1, 2);
                    bQos = true;
                    btnSRes.setText(R.string.qos_qlt);
                } else {
                    //流畅
                    cmdImgParamSet(true, 1, 0);
                    bQos = false;
                    btnSRes.setText(R.string.qos_spd);
                }
                cmdImgParamSet(false, 1, 0);
            } else {
                if (sDevice != null && sDevice.getMode() != 1) {
                    //高清
                    cmdImgParamSet(false, 1, 2);
                    bQos = true;
                    btnSRes.setText(R.string.qos_qlt);
                } else {
                    //流畅
                    cmdImgParamSet(false, 1, 0);
                    bQos = false;
                    btnSRes.setText(R.string.qos_spd);
                }
                cmdImgParamSet(true, 1, 0);
            }
        }
    }

    /**
     * 1 starts two-way talk: both devices go to speed, the speaker turns on, the local preview
     * appears, the layout is rebuilt, the main device is told to receive local video and the
     * two-way switch is selected. Any other value undoes each of these and hides the status text.
     */
    private void videoTalkTurnOn(int mOptn) {
        // The value comes from the switch button, updateVideoTalk or updateVideoTalkCmd, where it
        // is the device's reply value.
        if (mOptn == 1) {
            bQos = false;
            btnSRes.setText(R.string.qos_spd);
            cmdImgParamSet(true, 1, 0);
            cmdImgParamSet(false, 1, 0);
            ctrlSpeak(true);
            ivSSpk.setSelected(true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    localTrvVideo.setVisibility(View.VISIBLE);
                }
            });
            changeFrame(true);
            // cmdVideoSnd always addresses mDevice, whichever device is current.
            cmdVideoSnd(1);
            if (!swDblVideo.isSelected()) {
                swDblVideo.setSelected(true);
            }
        } else {
            // Stops sending local video first, before the preview is hidden.
            cmdVideoSnd(0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("updateVideoTalk ------------------>");
                    localTrvVideo.setVisibility(View.GONE);
                }
            });
            changeFrame(true);
            ctrlSpeak(false);
            ivSSpk.setSelected(false);

            if (swDblVideo.isSelected()) {
                swDblVideo.setSelected(false);
            }
        }
        Showstatus(false, "");
    }

    /**
     * Video-message mode. On: the mic turns on, the local preview appears, the main stream is
     * stopped (value 0), local video is sent and message command 20732 with 1 goes to the current
     * device. Off reverses these steps and restarts the main stream with value 1.
     */
    private void videoMssgTurnOn(boolean bMssg) {

        if (bMssg) {
            bOnMessage = true;
            bQos = false;
            ctrlMic(true);
            ivAdvMic.setSelected(true);
            localTrvVideo.setVisibility(View.VISIBLE);
            changeFrame(true);
            // Stopping the main stream does not trigger reconnects, because bOnMessage keeps the
            // monitor from calling onVideoLost for the main pane.
            cmdVideoCtrl(true, 0);
            cmdVideoSnd(1);
            // The return value is not used here.
            cmdVideoMsg(1);
            if (!swMassage.isSelected()) {
                swMassage.setSelected(true);
            }
        } else {
            bOnMessage = false;
            cmdVideoMsg(0);
            cmdVideoSnd(0);
            cmdVideoCtrl(true, 1);
            localTrvVideo.setVisibility(View.GONE);
            changeFrame(true);
            ctrlMic(false);
            ivAdvMic.setSelected(false);
            if (swMassage.isSelected()) {
                swMassage.setSelected(false);
            }
        }
    }

    /**
     * Sends 20732 with mOptn to the current device. It returns mOptn when the command was sent and
     * 0 when the target is offline or missing.
     */
    private int cmdVideoMsg(int mOptn) {
        if (bCrntDev) {
            if (mDevice.isOnline()) {
                IntegerBean intVal = new IntegerBean();
                intVal.setValue(mOptn);
                CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20732, intVal);
                return mOptn;
            }
        } else {
            if (sDevice != null && sDevice.isOnline()) {
                IntegerBean intVal = new IntegerBean();
                intVal.setValue(mOptn);
                CmdSend.Excute(sDevice.getDevId(), sDevice.getSit(), 20732, intVal);
                return mOptn;
            }
        }
        // 0 means nothing was sent.
        return 0;
    }

    /**
     * Sends talk command 20731 with mOptn. Only the main device path sends anything: with the
     * sub-device current it logs and returns 0.
     */
    private int cmdVideoTalk(int mOptn) {
        if (bCrntDev) {
            if (mDevice.isOnline()) {
                IntegerBean intVal = new IntegerBean();
                intVal.setValue(mOptn);
                CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20731, intVal);
                return mOptn;
            }
        } else {
            // With the sub-device current, nothing is sent.
            LogUtils.log("-------------->");
        }
        return 0;
    }

    /**
     * The message switch toggles video-message mode. The two-way switch starts or cancels an
     * outgoing talk request.
     */
    private void onAdvCtrlClick(View v) {
        switch (v.getId()) {
            case R.id.lds_iv_msg:
                if (!swMassage.isSelected()) {
                    videoMssgTurnOn(true);
                } else {
                    videoMssgTurnOn(false);
                }
                break;

            // Outgoing call: stops the main stream, sends talk 1 and starts the timer. If no 20731
            // reply with value 1 sets isCallAccept within 15 s, onConnectTimeChanged calls
            // callReject.
            case R.id.lds_iv_ddv:
                if (!swDblVideo.isSelected()) {
                    isCallAccept = false;
                    bOnCalling = true;
                    // The main stream is stopped while waiting, and bOnCalling keeps the monitor
                    // from treating that as a lost stream.
                    cmdVideoCtrl(true, 0);
                    cmdVideoTalk(1);
                    swDblVideo.setSelected(true);
                    startConnectTimeThread();
                } else {
                    // Cancelling sends talk 0, restarts the main stream and stops the timer, in
                    // that order.
                    bOnCalling = false;
                    cmdVideoTalk(0);
                    cmdVideoCtrl(true, 1);
                    swDblVideo.setSelected(false);
                    stopConnectTimeThread();
                }
                break;
        }
    }

    /**
     * Flips between quality (value 2) and speed (value 0) for the current device only. The other
     * device keeps its setting.
     */
    private void toggleImgQos() {
        bQos = !bQos;
        if (bQos) {
            btnSRes.setText(R.string.qos_qlt);
            cmdImgParamSet(bCrntDev, 1, 2);
        } else {
            btnSRes.setText(R.string.qos_spd);
            cmdImgParamSet(bCrntDev, 1, 0);
        }
    }

    /**
     * Row buttons and their icons share actions, so both ids of each pair fall through to one
     * call.
     */
    private void onCmmCtrlClick(View v) {
        switch (v.getId()) {
            case R.id.lds_iv_cap:
            case R.id.lds_rl_cap:
                onClickIvTakePhoto();
                break;
            case R.id.lds_iv_rec:
            case R.id.lds_rl_rec:
                onClickIvTakeVideo();
                break;
            case R.id.lds_btn_res:
                toggleImgQos();
                break;
            case R.id.lds_iv_lcamsw:
            case R.id.lds_rl_lcamsw:
                switchAppSns();
                break;
            case R.id.lds_iv_pcamsw:
            case R.id.lds_rl_pcamsw:
                switchDevSns();
                break;
            case R.id.lds_iv_irled:
            case R.id.lds_rl_irled:
                onClickIvIrCut();
                break;
            case R.id.lds_iv_devrvs:
            case R.id.lds_rl_devrvs:
                toggleImgDir();
                break;
        }
    }

    /**
     * Switches between the local cameras and selects the icon when the new camera id is not 0.
     */
    private void switchAppSns() {
        LogUtils.log("1 switchCamera -->" + ldsCamPrxy.getCamId());
        ldsCamPrxy.switchCamera();
        LogUtils.log("2 switchCamera -->" + ldsCamPrxy.getCamId());
        if (ldsCamPrxy.getCamId() == 0) {
            ivLocalCamSwitch.setSelected(false);
        } else {
            ivLocalCamSwitch.setSelected(true);
        }
    }

    /**
     * Sends command pair (1,18) to the sub-device when mDevice.getType() is 25 and to the main
     * device otherwise, then requests status.
     */
    private void onClickIvFill() {
        if (mDevice.getType() == 25) {
            if (sDevice != null && sDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 18, null);
            }
        } else {
            if (mDevice != null && mDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 18, null);
            }
        }
        cmdDevStatus();
    }

    /**
     * Handles the sub-device bind button, the speaker icon (only with audio permission), the
     * start-talk button (only when talk is off) and the two shortcuts to recorded videos or
     * photos.
     */
    private void onPlayWinViewClick(View v) {
        switch (v.getId()) {
            case R.id.lds_btnmss:
                toSubCheck();
                break;

            case R.id.lds_iv_spk:
                if (bAudPermission) {
                    toggleSpk();
                } else {
                    getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                }

                break;

            case R.id.lds_btnddv:
                if (!swDblVideo.isSelected()) {
                    videoTalkTurnOn(1);
                }
                break;

            case R.id.lds_iv_vid:
                toRecordAty(true);
                break;

            case R.id.lds_iv_pic:
                toRecordAty(false);
                break;
        }
    }

    /**
     * Asks the current device to flip its sensor. A known state 1 sends 0, and state 0 or unknown
     * sends 1. toggleSns returns 0 or the value sent, so the test is true in each case and bSns
     * becomes -1 until a status or indicator reply sets it again.
     */
    private void switchDevSns() {
        LogUtils.log("bSns=" + bSns);
        // Example: bSns 1 sends 0 and leaves bSns at -1, so a second click before the reply sends
        // 1.
        switch (bSns) {
            case 0:
                if (toggleSns(1) >= 0) {
                    bSns = -1;
                }
                break;
            case 1:
                if (toggleSns(0) >= 0) {
                    bSns = -1;
                }
                break;
            default:
                if (toggleSns(1) >= 0) {
                    bSns = -1;
                }
                break;
        }
    }

    /**
     * Packs type, param and value into PtzCtrlBean as custom command 20553 and sends it to the
     * current device, if it is online. A null result from packing sends nothing.
     */
    private void cmdPtzSet(int fc, int opt, int value) {
        if (bCrntDev) {
            if (mDevice != null && mDevice.isOnline()) {
                PtzCtrlBean ptzBean = new PtzCtrlBean();
                ptzBean.setType(fc);
                ptzBean.setParam(opt);
                ptzBean.setValue(value);
                LogUtils.log("ptz-->" + ptzBean.getType() + "," + ptzBean.getParam() + "," + ptzBean.getValue());
                // The device replies with pass-through 20809, which the handler uses for the
                // preset and position fields.
                byte[] btCustCmd = CmdPack.PackCustCmd(20553, ptzBean);
                if (btCustCmd != null) {
                    IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), btCustCmd);
                }
            }
        } else {
            if (sDevice != null && sDevice.isOnline()) {
                PtzCtrlBean ptzBean = new PtzCtrlBean();
                ptzBean.setType(fc);
                ptzBean.setParam(opt);
                ptzBean.setValue(value);
                LogUtils.log("ptz-->" + ptzBean.getType() + "," + ptzBean.getParam() + "," + ptzBean.getValue());
                byte[] btCustCmd = CmdPack.PackCustCmd(20553, ptzBean);
                if (btCustCmd != null) {
                    IlnkApiMgr.CustCmdSend(sDevice.getDevId(), sDevice.getSit(), btCustCmd);
                }
            }
        }
    }

    /**
     * A result for request code 24 closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (24 == requestCode) {
            finish();
        }
    }

    /**
     * Sends the IR LED command to the current device and requests status, so ivDevIrLed is
     * refreshed from the reported 0x02 bit rather than toggled here.
     */
    private void onClickIvIrCut() {
        if (!ivDevIrLed.isSelected()) {
            // ctrlFlash sends the same payload-free (1,16) command for either argument.
            ctrlFlash(false);
        } else {
            ctrlFlash(true);
        }
        cmdDevStatus();
    }

    /**
     * Recording needs the main device online, even when the sub-device is current.
     */
    private void onClickIvTakeVideo() {
        // 点击录像
        if (mDevice.isOnline()) {
            takeVideo();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    private void onClickIvTakePhoto() {
        // 拍照
        if (mDevice.isOnline()) {
            takePhoto();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    /**
     * The speaker icon's selected state decides the direction, and it is flipped together with the
     * command.
     */
    private void toggleSpk() {
        LogUtils.log("bSpkOn====" + bSpkOn);
        if (ivSSpk.isSelected()) {
            ctrlSpeak(false);
            ivSSpk.setSelected(false);
        } else {
            ctrlSpeak(true);
            ivSSpk.setSelected(true);
        }
    }

    /**
     * Inflates the settings menu. Adding the long-click listener is posted to the handler so the
     * item's view exists when findViewById runs.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        // The menu item view is created after this method returns, so the lookup is posted rather
        // than done here.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View settingMenu = findViewById(R.id.item_setting);
                if (settingMenu != null) {
                    settingMenu.setOnLongClickListener(mMenuItemLongClickListener);

                }

            }
        });
        return true;
    }

    /**
     * The settings item opens DevSettingEntryAty unless ClickUtil reports a fast repeat click on
     * the toolbar.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_setting) {
            // 防止快速点击
            boolean bFastClick = ClickUtil.isFastClick(getActivity(), toolbar);
            // A fast second tap is dropped, so one tap opens one settings screen.
            if (!bFastClick) {
                // 跳转到参数设置界面
                toSettingAty();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes sure the settings item is visible each time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem settingItem = menu.findItem(R.id.item_setting);
        settingItem.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Passes both devices and the main device's online state to the settings screen. Nothing
     * happens without a main device.
     */
    private void toSettingAty() {
        if (mDevice != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_dev_info", mDevice);
            bundle.putParcelable("key_sub_dev_info", sDevice);
            bundle.putBoolean("key_dev_online", mDevice.isOnline());
            getContextDelegate().gotoActivity(DevSettingEntryAty.class, bundle);
        }
    }

    /**
     * Turns file-transfer events into text by event type. Type 2 formats the offset with
     * getStrOfData, and type 5 and type 7 list the waiting file names.
     */
    @Override
    protected void onP2PFileTrans(Object obj, int type){
        String para = "";
        switch (type){
            case 1:
                FileTransferBean fileMsg1 = (FileTransferBean)obj;
                String startStr = getString(R.string.down_start);
                String fName1 = fileMsg1.getFilename();
                int offset1 = fileMsg1.getOffset();
                return;
            case 2:
                FileTransferBean fileMsg = (FileTransferBean)obj;
                String fName = getTime(fileMsg.getFilename());
                // getStrOfData with type 1 adds the downloading prefix, and an offset of 0 gives
                // the finished text.
                para = getStrOfData(1,fileMsg.getOffset());
                break;
            case 3:
                FileTransferBean fileMsg3 = (FileTransferBean)obj;
                String fName3 = fileMsg3.getFilename();
                int offset3 = fileMsg3.getOffset();
                return;
            case 4:
                FileTransferBean fileMsg4 = (FileTransferBean)obj;
                String fName4 = fileMsg4.getFilename();
                int offset4 = fileMsg4.getOffset();
                return;
            case 5:
                ArrayList<FileTransWithDstBean> listDownW = (ArrayList<FileTransWithDstBean>)obj;
                para = getString(R.string.file_download_wait) + listDownW.size() + ":" + "\n";
                for (FileTransWithDstBean info: listDownW) {
                    para = para + info.getSrcName() + "\n";
                }
                return;
            case 6:
                FileTransferBean fileMsg6 = (FileTransferBean)obj;
                if (obj != null) {
                    para = fileMsg6.getFilename();
                }
                para = getString(R.string.file_download_finish);
                return;
            case 7:
                ArrayList<FileTransWithDstBean> listUpWaitl = (ArrayList<FileTransWithDstBean>)obj;
                para = "upload unfilisned " + listUpWaitl.size() + ":" + "\n";
                for (FileTransWithDstBean info: listUpWaitl) {
                    para = para + info.getSrcName() + "\n";
                }
                return;
            case 9:
                FileTransProgBean progMsg = (FileTransProgBean)obj;
                String para1 = progMsg.getfDownWaitList().size() + "/" + progMsg.getfTransDownList().size()
                        + " " + progMsg.getfDownReq() + "/" + progMsg.getfDownOK() + "/" + progMsg.getfDownRsp() +
                        "/" + progMsg.getfDownTotal();
                String para2 = progMsg.getfUpWaitList().size() + "/" + progMsg.getfTransUpList().size()
                        + " " + progMsg.getfUpReq() + "/" + progMsg.getfUpOK() + "/" + progMsg.getfUpRsp() +
                        "/" + progMsg.getfUpTotal();
                return;
        }
    }

    /**
     * Opens BindSubDevAty with the main device, its online state and the current sub-device, which
     * may be null.
     */
    private void toSubCheck() {
        LogUtils.log("sDevice=" + (sDevice != null ? sDevice.getDevId(): "null"));
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", mDevice.isOnline());
        bundle.putParcelable("key_sub_dev_info", sDevice);
        getContextDelegate().gotoActivity(BindSubDevAty.class, bundle);
    }

    /**
     * Opens MultiDevsDataAty on recorded videos (true) or photos (false). The main device is
     * always in the list, and the sub-device is added when it exists.
     */
    private void toRecordAty(boolean videoOrPhoto) {
        Bundle bundle = new Bundle();
        ArrayList<IlnkDevice> lstDevs = new ArrayList<>();
        lstDevs.add(mDevice);
        if(sDevice != null) {
            lstDevs.add(sDevice);
        }
        bundle.putParcelableArrayList("key_dev_list", lstDevs);
        bundle.putBoolean("key_playback_videoorphoto", videoOrPhoto);
        bundle.putInt("key_playback_side", 0);
        bundle.putBoolean("key_playback_side", true);
        bundle.putInt("key_dev_type_group", 1);
        getContextDelegate().gotoActivity(MultiDevsDataAty.class,bundle);
    }

    /**
     * Sends indicator request 20590 to the current device. The 20846 reply in CB_DevPassThrough
     * stores bSns or mIndicator.
     */
    private void cmdDevIndicatorGet() {
        LogUtils.log("devType=" + mainDevType + ",bSns=" + bSns + ",mDevice=" + (mDevice != null ? mDevice.getDevId(): "null"));
        if (bCrntDev) {
            if (mDevice != null && mDevice.isOnline()) {
                CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20590, null);
            }
        } else {
            if (sDevice != null && sDevice.isOnline()) {
                CmdSend.Excute(sDevice.getDevId(), sDevice.getSit(), 20590, null);
            }
        }
    }

    /**
     * Sends payload-free command pair (1,16) to the current device if it is online.
     */
    private void ctrlFlash(boolean bOn) {
        if (bCrntDev) {
            if (mDevice != null && mDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 16, null);
            }
        } else {
            if (sDevice != null && sDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 16, null);
            }
        }
    }

    /**
     * Photo capture is taken locally from the displayed frames.
     */
    private void takePhoto() {
        LogUtils.log("capture on 0");
        capLocal();
    }

    /**
     * Asks the current device to take a photo with command pair (1,8). Success arrives as
     * notification category 1, type 4, which plays the beep and shows a toast.
     */
    private void capPeer() {
        LogUtils.log("capture on peer----");
        if (bCrntDev) {
            if (mDevice != null && mDevice.isOnline()) {
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 8, null);
            }
        } else {
            if (sDevice != null && sDevice.isOnline()) {
                IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 8, null);
            }
        }
    }

    /**
     * Needs external storage. It sets the pending flags and plays the beep, and the frame is
     * captured when the next frame is handled. In portrait, both panes are captured on their next
     * MJPEG frames. In landscape, the next YUV frame becomes a photo.
     */
    private void capLocal() {
        if (IlnkUtils.existSdcard()) {
            if (debugme) {
                LogUtils.log("picture capture locally-----");
            }
            // Orientation decides the frame source: MJPEG panes in portrait, YUV merge in
            // landscape.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                bPhotoTakeS = true;
                bPhotoTakeP = true;
            } else {
                bPhotoTakeY = true;
            }
            // The beep plays at request time, before any file is written.
            playCameraSound(R.raw.beep_cap);
            ivPicFile.setVisibility(View.VISIBLE);
        } else {
            getContextDelegate().showToast(R.string.sd_not_exist_photo);
        }
    }

    /**
     * Flips the recording state, sends it, and shows the recording row while recording is on.
     */
    private void takeVideo() {
        // The assignment runs first, so cmdRecLocal receives the new state.
        cmdRecLocal(bVideoTake = !bVideoTake);
        if(bVideoTake){
            llInf.setVisibility(View.VISIBLE);
        }else {
            llInf.setVisibility(View.GONE);
        }
    }

    /**
     * Portrait records each device to its own .mp4 file: mDevice's id without dashes names its
     * folder, e.g. "AB-12" becomes "AB12". MJPEG mode sends command (1,17) to each device.
     * Otherwise command (1,11) goes to the main device. Landscape instead starts or stops merged
     * recording.
     */
    private void cmdRecLocal(boolean bStartOrStop) {
        LogUtils.log("recording bStartOrStop=" + bStartOrStop);
        // Folders are created when missing, and file names come from System.currentTimeMillis().
        // The same file objects are built for stop commands, which then carry onOff 0.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏录制本地或别人的,多屏录制每一个自己本地
            String videoFile = IlnkUtils.getIlnkFile(getApplicationContext()) + "/"
                    + MyApp.libWkFolder + "/"
                    + mDevice.getDevId().replace("-", "") + "/"
                    + "video";

            // The two names are taken from separate clock reads, so the files may differ by a
            // millisecond.
            String fileName = String.valueOf(System.currentTimeMillis()) + ".mp4";
            File file1 = new File(videoFile);
            if (!file1.exists()) {
                file1.mkdirs();
            }
            LogUtils.log("recordoing ---" + videoFile + "/" + fileName);
            // The bean starts with onOff 1. The stop path below changes it to 0 before sending.
            LocalRecBean rlocalRec1 = new LocalRecBean(1, videoFile + "/" + fileName);
            LocalRecBean rlocalRec2 = null;
            if (sDevice != null) {
                String videoFile1 = IlnkUtils.getIlnkFile(getApplicationContext()) + "/"
                        + MyApp.libWkFolder + "/"
                        + sDevice.getDevId().replace("-", "") + "/"
                        + "video";

                String fileName1 = String.valueOf(System.currentTimeMillis()) + ".mp4";
                File file2 = new File(videoFile1);
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                LogUtils.log("recordoing ---" + videoFile1 + "/" + fileName1);
                rlocalRec2 = new LocalRecBean(1, videoFile1 + "/" + fileName1);
            }

            // The speaker is turned on while recording and off when recording stops.
            if (!bStartOrStop) {
                rlocalRec1.setOnOff(0);
                if(rlocalRec2 != null) {
                    rlocalRec2.setOnOff(0);
                }
                ctrlSpeak(false);
            } else {
                ctrlSpeak(true);
            }

            // bMjpg true sends both devices command (1,17). Otherwise one command goes to the main
            // device.
            if (bMjpg) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 17, rlocalRec1);
                if (sDevice != null && rlocalRec2 != null) {
                    IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 17, rlocalRec2);
                }
            } else {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 11, rlocalRec1);
            }
        } else {
            // Landscape records the merged picture through cmdMergeRecord and changes the record
            // icon.
            LogUtils.log("take merge recording=" + bStartOrStop);
            if (!bStartOrStop) {
                ivAppRec.setImageResource(R.mipmap.video_icon_video_def);
                cmdMergeRecord(false);
            } else {
                cmdMergeRecord(true);
                ivAppRec.setImageResource(R.mipmap.lps_rec_on);
            }
        }
    }

    /**
     * Sends merge-control type 7 with the app's own P2P id as source and offset (flag, 0): 0 in
     * portrait, 1 in landscape. 0 also stops the encoder, since merged frames are not recorded in
     * portrait.
     */
    private void cmdMergeMjpgTiny(int flag) {
        MergeCtrlBean mergeCtrl = new MergeCtrlBean(7);
        // -1, -1 are passed as the remaining source arguments.
        mergeCtrl.setMergeSrc(MyApp.p2pParam.getP2pID(), -1, -1);
        mergeCtrl.setOffset(flag, 0); //flag为0或1
        IlnkApiMgr.MergeCtrl(mDevice.getDevId(), mDevice.getSit(), mergeCtrl);
        // Encoder input comes only from merged frames, so leaving merge mode stops it.
        if (flag == 0) {
            stopHwEnc();
        }
    }

    /**
     * Merged recording: command pair (6,7) starts it and (6,8) stops it. Stopping shows the
     * shortcut to recorded videos.
     */
    private void cmdMergeRecord(boolean bStartOrStop) {
        int flag = 8;
        if (bStartOrStop) {
            flag = 7;
            if (mSysOprBean != null) {
                int heigh = mSysOprBean.getVidScaleCY();
                int width = mSysOprBean.getVidScaleCX();
            }
        }
        LogUtils.log("----------------------->onOff=" + flag);
        // Sent to mDevice whichever device is current.
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 6, flag, null);
        if (flag == 8) {
            ivVidFile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends merge-control type 2 with the position in both offsets to the current device. The sub
     * branch sends nothing without a sub-device.
     */
    private void cmdMergePos(int pos) {
        MergeCtrlBean mergeCtrl = new MergeCtrlBean(2);
        mergeCtrl.setMergeSrc(MyApp.p2pParam.getP2pID(), -1, -1);
        mergeCtrl.setOffset(pos, pos);
        if (bCrntDev) {
            IlnkApiMgr.MergeCtrl(mDevice.getDevId(), mDevice.getSit(), mergeCtrl);
        } else {
            if (sDevice != null) {
                IlnkApiMgr.MergeCtrl(sDevice.getDevId(), sDevice.getSit(), mergeCtrl);
            }
        }
        LogUtils.log("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
    }

    /**
     * Rotates the merged picture in steps of 90 degrees.
     */
    private void cmdMergeRtt(int sRtt) {
        // Uses merge-control type 6 with the main device as source and sends it to the main
        // device.
        MergeCtrlBean mergeCtrl = new MergeCtrlBean(6);
        mergeCtrl.setMergeSrc(mDevice.getDevId(), mDevice.getSit(), 0);
        // Quarter turns become degrees: 1 gives 90 and 3 gives 270, set as both offsets.
        sRtt = sRtt * 90;
        mergeCtrl.setOffset(sRtt, sRtt);
        LogUtils.log("mergeCtrl.setOffset " + sRtt);
        IlnkApiMgr.MergeCtrl(mDevice.getDevId(), mDevice.getSit(), mergeCtrl);
    }

    /**
     * Stops and releases the beep player and clears the field, so a later playCameraSound starts
     * from nothing.
     */
    private void stopCameraSoundPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Plays a short sound once. MediaPlayer.create returns null when the resource cannot be
     * prepared, and that case plays nothing.
     */
    private void playCameraSound(int resId) {
        stopCameraSoundPlayer();
        // The previous player was released just above, so only this one is live.
        mPlayer = MediaPlayer.create(this, resId);
        if (mPlayer != null) {
            mPlayer.setLooping(false);
            mPlayer.start();
        }
    }

    /**
     * Formats a byte count in decimal megabytes: 2,345,678 gives mb 2 and kb 345, so "2.345MB".
     * Type 0 gives the bare value, and other types add the downloading prefix.
     */
    private String getStrOfData(int type, int size) {
        int mb = size / 1000000;
        int kb = (size - 1000000 * mb) / 1000;
        String str = type == 0 ? mb + "." + kb + "MB"
                : getString(R.string.tips_downloading) + mb + "." + kb + "MB";
        // A size of 0 gives the download-finished text whatever the type.
        return size == 0 ? getString(R.string.file_download_finish) : str;
    }

    /**
     * Builds "[time]" from the number after the first "_" in a file name. A name without "_"
     * throws ArrayIndexOutOfBoundsException when index 1 is read, which is caught and returns "".
     */
    private String getTime(String fileName) {
        try {
            // the part after "_" holds seconds, shifted by 8 hours
            return "[" + DateUtil.getTimeStr((StringUtils.toLong(fileName.split("_")[1].trim()) - 28800L) * 1000L) + "]";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Re-reads the main device and reacts to its status. 10 means online: the main stream is
     * started and the main gate reopened. The listed statuses only reset both gates and
     * first-frame flags. 0, 7, 12 and any other value also ask the manager to restart the session
     * while isPpppConnected is true.
     */
    @Override
    protected void onP2PStatusChanged() {
        // The manager's copy replaces mDevice so status, mode and session data are current.
        mDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), mDevice.getSit());
        int status = mDevice.getStatus();
        // isOnline, statusNormalTime and mPppNotify used in this class come from the base class.
        isOnline = mDevice.getStatus() == 10;
        if (!isOnline) {
            getContextDelegate().hideLoadDialog();
            getContextDelegate().hideMsgView();
        }
        p2pStatusEx statusExp = new p2pStatusEx(getApplicationContext(), status);
        boolean bNormal = statusExp.isbNormal();
        String statusStr = statusExp.getsDesc();
        statusNormalTime = SystemClock.elapsedRealtime();
        LogUtils.log("mDevStatus: " + isOnline + ",statusStr=" + statusStr);
        // statusNormalTime was just refreshed, which holds off the monitor thread's 5 s check.
        switch (status) {
            // Online: the main stream starts again, and its gate is reopened so the next frame is
            // accepted.
            case 10:
                cmdVideoCtrl(true, 1);
                bDisplayFinishedP = true;
                return;
            // These statuses reset the display flags and return without restarting the session.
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
                bDisplayFinishedP = true;
                bDisplayFinishedS = true;
                bFirstShowM = true;
                bFirstShowS = true;
                return;
            // These statuses fall through to the session restart below.
            case 0:
            case 7:
            case 12:
                bDisplayFinishedP = true;
                bDisplayFinishedS = true;
                bFirstShowM = true;
                bFirstShowS = true;
                break;
            // Unlisted statuses also restart the session unless the screen is closing.
            default:
                bDisplayFinishedP = true;
                bDisplayFinishedS = true;
                bFirstShowM = true;
                bFirstShowS = true;
                if (isFinishing()) {
                    return;
                }
                break;
        }
        // Restarts the session for the main device.
        if (isPpppConnected) {
            MyApp.gFriendsMgr.thSessionStartEx(0, mDevice);
        }
    }

    /**
     * When either bound id reports status 10, the stream of that device is started. For the
     * sub-device its pane is also shown and the placeholder hidden.
     */
    @Override
    protected void onP2PStatusChangeEx(String id, int status) {
        LogUtils.log(id + "--->status=" + status + ",did=" + id);
        // Only status 10 is acted on here, for either id.
        if (status == 10) {
            if (IlnkUtils.isSameId(id, mDevice.getDevId())) {
                cmdVideoCtrl(true, 1);
            }
            // Compared against mDevice's sub id, so it works before sDevice has been looked up.
            if (IlnkUtils.isSameId(id, mDevice.getSubDevId())) {
                mjpgviewLiveS.setVisibility(View.VISIBLE);
                rlSubPlay.setVisibility(View.GONE);
                cmdVideoCtrl(false, 1);
            }
        }
    }

    /**
     * A pending slow-transfer request is sent once after authentication and then cleared.
     */
    @Override
    protected void onP2PUserAuthencaed() {
        LogUtils.log("mDevice bSlowTrans=" + bSlowTrans + ",status=" + mDevice.getStatus() + ",mode=" + mDevice.getMode());
        if (bSlowTrans) {
            bSlowTrans = false;
            cmdDevSlowTrans();
        }
    }

    /**
     * Sends two parameter sets to each device, the sub-device first: (1,0) and then (7,32) through
     * cmdImgParamSet.
     */
    private void cmdDevSlowTrans() {
        cmdImgParamSet(false, 1, 0);
        cmdImgParamSet(false, 7, 32);
        cmdImgParamSet(true, 1, 0);
        cmdImgParamSet(true, 7, 32);
    }

    /**
     * Reacts to device notifications. Category 0: type 0 shows the reboot toast, type 1 starts the
     * incoming-call display, type 2 shows the motion toast. Category 1: type 5 ends the remote
     * recording display and message mode, type 3 shows recording progress, type 4 reports a peer
     * photo.
     */
    @Override
    protected void onP2PNotify() {
        if (mPppNotify != null) {
            int cata = mPppNotify.getnCata();
            int type = mPppNotify.getnType();
            LogUtils.log("mPppNotify cata=" + mPppNotify.getnCata() + ",type=" + mPppNotify.getnType());
            // Other categories and types are ignored.
            switch (cata) {
                case 0:
                    switch (type) {
                        case 0:
                            getContextDelegate().hideLoadDialog();
                            getContextDelegate().showToast(R.string.tips_rebooting);
                            break;
                        // A call notification runs the same path as opening the screen in call
                        // mode.
                        case 1:
                            onCalledPrc();
                            break;
                        case 2:
                            getContextDelegate().showToast(R.string.str_motiondetect);
                            break;
                    }
                    break;
                case 1:
                    switch (type) {
                        // Recording ended on the device: the recording row is hidden if shown, and
                        // message mode is turned off if on.
                        case 5:
                            if (llInf.getVisibility() == View.VISIBLE) {
                                llInf.setVisibility(View.GONE);
                                ivAppRec.setImageResource(R.mipmap.video_icon_video_def);
                                mRmtRec = false;
                            }
                            if (bOnMessage) {
                                videoMssgTurnOn(false);
                            }
                            break;
                        // Recording progress: the row is shown on the first notification, and each
                        // one updates "Rec N" from the IntegerBean payload.
                        case 3:
                            if (llInf.getVisibility() != View.VISIBLE) {
                                ivAppRec.setImageResource(R.mipmap.lps_rec_on);
                                mRmtRec = true;
                                llInf.setVisibility(View.VISIBLE);
                                llInf.bringToFront();
                            }
                            IntegerBean iRecTime = (IntegerBean) mPppNotify.getnObj();
                            if (iRecTime != null) {
                                tvRec.setTextColor(getResources().getColor(R.color.text_blue));
                                tvRec.setText("Rec " + iRecTime.getValue());
                            }
                            break;
                        // Peer photo done: beep, photo shortcut and success toast.
                        case 4:
                            playCameraSound(R.raw.beep_cap);
                            ivPicFile.setVisibility(View.VISIBLE);
                            getContextDelegate().showToast(R.string.photo_peer_success);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Entry point for frames from the library callbacks and the decoder, on their threads. It
     * records type, time and size, then routes the frame. YUV types 1 and 9 are stored and posted.
     * MJPEG is split by id into the main and sub paths, each behind its display gate. Other types
     * are dropped after the bookkeeping.
     */
    private void onVidData(String did, int chanid, int msgid, int type, byte[] dat, int datLen, int width, int height, int time) {
        // Frames that arrive after destruction are ignored.
        if (isDestroyed()) {
            return;
        }
        // The first frame after the spinner was shown hides it.
        onVideoGetUI();
        mVidType = type;
        videoDataTime = time;
        nVidWidthS = width;
        nVidHeightS = height;//更新主码流分辨率
        // Type 1 is decoder or live YUV and 9 is merged YUV. Both replace the shared YUV fields
        // without a gate before posting.
        switch (type) {
            // liveYuvShow reads these fields on the main thread.
            case 1:
            case 9:        //yuv数据
                vidYuvData = dat;
                vidYuvLen = datLen;
                vidYuvWidth = width;
                vidYuvHeight = height;
                myHandler.sendEmptyMessage(MSG_STREAMDATAYUV);
                break;
            case 2:        //mjpg数据
                // Any id other than the main device's goes to the sub path, so frames from the sub
                // id are shown in mjpgviewLiveS.
                if (IlnkUtils.isSameId(did, mDevice.getDevId())) {        //主码流数据
                    // Example: while a main frame waits for the handler, bDisplayFinishedP is
                    // false and further main frames are dropped until liveMjpgShow sets it back to
                    // true.
                    if (bDisplayFinishedP) {
                        bDisplayFinishedP = false;
                        vidMjpgDataM = dat;
                        vidMjpgLenM = datLen;
                        rcvPDevVidTime = SystemClock.elapsedRealtime();
                        // Byte counts feed the Bps value in the OSD.
                        mBpsM += datLen;
                        MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), -1);
                        bSubDevice = false;
                        mjpgviewLiveM.putMjpgData(did, chanid, msgid, vidMjpgDataM, vidMjpgLenM, videoDataTime);
                        // Sixteen main frames in a row without a sub frame resend the sub-device
                        // start command.
                        if (++pVidCounter > 15) {
                            cmdVideoCtrl(false, 1);
                            pVidCounter = 0;
                        }
                        myHandler.sendEmptyMessage(MSG_STREAMDATAMJPG_P);
                    }

                } else {        //辅码流数据
                    // Sub frames reset pVidCounter, so the sub start command is resent only while
                    // sub frames are missing.
                    if (bDisplayFinishedS) {
                        bDisplayFinishedS = false;
                        vidMjpgDataS = dat;
                        vidMjpgLenS = datLen;
                        rcvSDevVidTime = SystemClock.elapsedRealtime();
                        mBpsS += datLen;
                        MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
                        // Reset here so the main-path counter measures main frames since the last
                        // sub frame.
                        pVidCounter = 0;
                        bSubDevice = true;
                        mjpgviewLiveS.putMjpgData(did, chanid, msgid, vidMjpgDataS, vidMjpgLenS, videoDataTime);
                        myHandler.sendEmptyMessage(MSG_STREAMDATAMJPG_S);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Creates the H.26x decoder once, under the decoder lock, when the platform supports AVC.
     * Later calls return at once while it exists. Decoded frames come back through the
     * seven-argument onDecFrame and go to onVidData as type 1 with datPos as the time.
     */
    private void startHwDec(final String did, final int cid, final int msgid, int bRotate) {
        // The same lock guards putH26xData2AvcDec and stopHwDec, which run on other threads.
        synchronized (IlnkAvcDecHandle) {
            // 解码器已存在时不重复创建
            if (avcDec != null) {
                return;
            }
            if (debugme) {
                LogUtils.log("startHwDec0------->" + "aviHandle=" + msgid + ",bRotate=" + bRotate);
            }
            // Without AVC support avcDec stays null, and putH26xData2AvcDec drops the data.
            if (IlnkUtils.IsSupportAvcCodec()) {
                avcDec = new AvcDecoder(did, cid, msgid, bRotate);
                // The six-argument onDecFrame has an empty body.
                avcDec.setCallback(new AvcDecoder.ICallBack() {

                    @Override
                    public void onDecFrame(String did, int cid, int msgid,
                                           byte[] out_yuv, int nWidth, int nHeight, int datLen,
                                           int datPos) {
                        LogUtils.log("----->");
                        // Decoded frames take the normal YUV path through onVidData.
                        onVidData(did, cid, msgid, 1, out_yuv, datLen, nWidth, nHeight, datPos);
                    }

                    @Override
                    public void onDecFrame(String did, int cid, int msgid,
                                           byte[] YUVData, int nWidth, int nHeight) {

                    }
                });
            }
        }
    }

    /**
     * Stops and clears the decoder under its lock. startHwDec will create a new one on the next
     * H.26x frame.
     */
    private void stopHwDec() {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null) {
                LogUtils.log("------------------------->");
                avcDec.StopDecoder();
                avcDec = null;
            }
        }
    }

    /**
     * Feeds one frame to the decoder. Frames that arrive before the decoder exists or after it is
     * stopped are dropped.
     */
    private void putH26xData2AvcDec(byte[] data, int dataLen, int flag, int dataPos) {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null) {
                avcDec.putData(data, dataLen, flag, dataPos);
            }
        }
    }

    //--------------------------------------------------------------------------------------------------
    private void onFirstVidData(boolean bMain, int type, byte[] dat, int datLen) {
        // Handles the first frame after a reset. It clears the first-frame flag for that device,
        // shows the OSD, and by type either decodes a JPEG copy for the background picture (2),
        // starts the decoder (0) or records YUV mode (1, 9). When a decoded bitmap is present it
        // is saved as the device background.
        if (bMain) bFirstShowM = false;
        if (!bMain) bFirstShowS = false;
        tvLocalOsd.setVisibility(View.VISIBLE);//分辨率
        tvLocalOsd.bringToFront();
        // The status text is hidden when the current SSID is null or not a legal P2P id.
        if (IlnkConstant.crntSSID == null || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
            Showstatus(false, "");
        }

        switch (type) {
            case 2:        //MJPG
                bMjpg = true;
                // The copy length stays between 0 and dat.length. For example datLen -5 gives 0,
                // and datLen 200000 with a 150000-byte array gives 150000, which also replaces the
                // 131072-byte buffer with a 150000-byte one.
                int copyLen = Math.min(Math.max(datLen, 0), dat.length);
                // The buffer only grows, so later first frames can reuse it.
                if (copyLen > videoDataMjpg.length) {
                    videoDataMjpg = new byte[copyLen];
                }
                System.arraycopy(dat, 0, videoDataMjpg, 0, copyLen);
                videoDataLenMjpg = copyLen;
                // videoDataLenMjpg gives the decode length. It is set to copyLen just above.
                jpg2BitmapP = BitmapFactory.decodeByteArray(videoDataMjpg, 0, videoDataLenMjpg);
                break;
            // Type 0 opens the decoder with the main device and its session.
            case 0:
                bMjpg = false;
                startHwDec(mDevice.getDevId(), mDevice.getSit(), 0, 0);
                break;
            case 1:
            case 9:
                bMjpg = false;
                break;
            default:
                break;
        }
        // jpg2BitmapP is a field, so this test also sees a bitmap from an earlier frame or photo.
        if (jpg2BitmapP != null) {
            LogUtils.log("w=" + jpg2BitmapP.getWidth());
            saveBG();
        } else {
            LogUtils.log("null==mBitmap");
        }
        ivSSpk.setVisibility(View.VISIBLE);
        ivSSpk.bringToFront();

    }

    /**
     * Hides the spinner on the first frame after it was shown.
     */
    private void onVideoGetUI() {
        if (llProgress.getVisibility() == View.VISIBLE) {//隐藏进度条
            loadProgrossShow(false, true);
        }
    }


    /**
     * Saves the background picture on a new thread: the bitmap is scaled down and written to
     * bgphoto.jpg in the device's photo folder, replacing any older file. A PhotoVideo record is
     * stored, event 180 is posted, the media scanner is told and the device's background path is
     * updated. Failures are logged.
     */
    private void saveBG() {
        LogUtils.log("savePic------------------------>");
        // File writing and compression run off the main thread, which may have called this from
        // the handler.
        Thread job = new Thread() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    // The folder path is the photo directory with the main device id appended.
                    String photoPath = EdwinFileUtil.getPhotoDirPath(getApplicationContext(), false) + mDevice.getDevId();
                    File photoDir = new File(photoPath);
                    if (!photoDir.exists())
                        photoDir.mkdirs();
                    LogUtils.log("savePic------------------------>" + "crntItem=" + mDevice.toString());
                    // The file name is fixed, so each save overwrites the previous background.
                    File photoFile = new File(photoDir, "bgphoto.jpg");
                    LogUtils.log("savePic------------------------>");
                    fos = new FileOutputStream(photoFile);
                    Bitmap bitmap = jpg2BitmapP;
                    // The bitmap is read from the shared field when the thread runs, which may be
                    // later than the call.
                    bitmap = ImageUtil.compressScale(bitmap);
                    LogUtils.log("savePic------------------------>");
                    boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    if (success) {
                        fos.flush();
                        // notify bg have changed
                        PhotoVideo entity = new PhotoVideo();
                        entity.setDevId(mDevice.getDevId());
                        entity.setId(StringUtils.newUuid());
                        entity.setType(0);//照片
                        entity.setName("bgphoto.jpg");
                        entity.setPath(photoFile.getAbsolutePath());
                        entity.setTriggerTime(System.currentTimeMillis() / 1000);
                        // The record and event are written only when compression succeeded.
                        TbBgPhoto.getInstance().saveBg(entity);
                        postEdwinEvent(180, mDevice);
                        ImageUtil.scanFile(photoFile.getAbsolutePath(), getActivity());
                        LogUtils.log("======>" + photoFile.getAbsolutePath());
                        // The new path is set on mDevice directly as well.
                        mDevice.setBgPath(photoFile.getAbsolutePath());
                    } else {
                        LogUtils.log("======>" + photoFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        job.start();
    }


    /**
     * Shows or hides the spinner on the UI thread, and does nothing once the screen is finishing.
     * bSub true centres it across mjpgviewLiveM's width and places it below the sub pane's height.
     * bSub false centres it in the sub pane. In both, the offsets subtract 54 dp before halving.
     */
    private void loadProgrossShow(final boolean show, final boolean bSub) {
        if (isFinishing()) {
            return;
        }
        // Callers include the monitor thread, so view changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    int h;
                    int w;

                    RelativeLayout.LayoutParams lparm = (RelativeLayout.LayoutParams) cpLoading.getLayoutParams();
                    // onResume and onVideoLost for the main pane pass true.
                    if (bSub) {
                        w = mjpgviewLiveM.getWidth();
                        h = mjpgviewLiveS.getHeight();
                        lparm.setMargins((w - dp2px(54)) / 2, h + (mjpgviewLiveS.getWidth() - dp2px(54)) / 2, 0, 0);
                    } else {
                        w = mjpgviewLiveS.getWidth();
                        h = mjpgviewLiveS.getHeight();
                        lparm.setMargins((w - dp2px(54)) / 2, (h - dp2px(54)) / 2, 0, 0);
                    }
                    cpLoading.setLayoutParams(lparm);
                    llProgress.setVisibility(View.VISIBLE);
                    llProgress.bringToFront();
                } else {
                    llProgress.setVisibility(View.GONE);

                }
            }
        });
    }

    //------------------------------av编码-----------------------------------------------------------------//

    private void startHwEnc(int width, int height) {
        // Creates the encoder once with the current merged size, framerate and biterate, and
        // starts its thread. Encoded frames go to VideoDataWrite only while bVideoTake is set.
        if (avcEnc != null) {
            return;
        }
        // Without AVC support no encoder is made, and CB_MergeYuv skips feeding because avcEnc is
        // null.
        if (IlnkUtils.IsSupportAvcCodec()) {
            avcEnc = new AvcEncoder(width, height, framerate, biterate);
            avcEnc.setCallback(new AvcEncoder.ICallBack() {

                @Override
                public void onEncFrame(String did, int cid, int msgid,
                                       byte[] dat, int h264type, int datLen, int flag, int dataPos) {
                    // The encoder keeps running between recordings, and this check decides whether
                    // its output is written.
                    if (bVideoTake) {
                        IlnkApiMgr.VideoDataWrite(did, cid, msgid, dat, h264type, datLen, flag, dataPos);
                    }
                }
            });

            // The thread pulls frames queued by putYuvData2AvcEnc.
            avcEnc.StartEncoderThread();
        }
    }

    /**
     * Stops the encoder thread and clears it, so the next merged frame builds a new one with the
     * current size and bitrate.
     */
    private void stopHwEnc() {
        if (avcEnc != null) {
            avcEnc.StopThread();
            avcEnc = null;
        }
    }

    /**
     * Converts planar YUV 4:2:0 to NV12 before encoding.
     */
    private byte[] getNv12Data(byte[] data, int width, int height) {
        return YuvUtils.YUV420PtoNV12(data, width, height);
    }

    /**
     * Queues at most one frame per 60 ms: frames 40 ms apart (25 fps) give 0 accepted, 40 skipped,
     * 80 accepted, i.e. about 12.5 fps. Once a second the accepted count is logged and reset.
     */
    private void putYuvData2AvcEnc(byte[] data, int size, int width, int height) {
        nowGetYuvTime = System.currentTimeMillis();
        // Strictly more than 60 ms since the last accepted frame is required.
        if (nowGetYuvTime - preGetYuvTime0 > 60) {
            preGetYuvTime0 = nowGetYuvTime;

            avcEnc.putYuvData(data, size);
            encNo++;
        }
        // Logging window of one second.
        if (nowGetYuvTime - preGetYuvTime1 > 1000) {
            preGetYuvTime1 = nowGetYuvTime;
            LogUtils.log("AvcEnc fps=" + encNo + ",time=" + width);
            encNo = 0;
        }

    }


    //--------------------------------------------------------------------------------------------------

    private void devStatusPrc(String did, DevStatusBean info) {
        // Runs on a library thread. It walks all known devices. The one matching did takes power,
        // battery, time zone, version, function bits, SD state and type from the status, and gets
        // handler message 4104 unless its new type is 35. A device whose sub id matches takes the
        // SD fields and gets 4104. The handler then runs updateCmmIv on the main thread.
        List<IlnkDevice> list = MyApp.gFriendsMgr.gDevicesGet();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            IlnkDevice uid = (IlnkDevice) iter.next();
            // Sub-id matches are checked only when the main id does not match this entry.
            if (IlnkUtils.isSameId(did, uid.getDevId())) {
                LogUtils.log("update status " + "did[" + did + "] inf: " + info.toString());
                Bundle bundle = new Bundle();
                Message msg;
                msg = myHandler.obtainMessage();
                msg.what = 4104;
                uid.setPowerSupply(info.getPowerSupply());
                uid.setBattery(info.getBatLevel());
                uid.setTimeZone(info.getTimeZone());
                uid.setWifidbm(info.getSysUptime());
                // Bits 4 to 7 of the power field give the system mode: 0x35 gives 3.
                uid.setSysMode((info.getPowerSupply() & 0xf0) >> 4);
                uid.setvMain(info.getSwVer());
                // Function bits come from the power field through AppUtils.int2BytesA with 24.
                uid.setFuncBmp(AppUtils.int2BytesA(info.getPowerSupply(), 24));

                LogUtils.log("update status " + "did[" + did + "] inf: " + info.toString() + ",dev=" + uid.toString());
                // A total size above 0 gives SD status 4 with that size. Otherwise status 0 and
                // size 0.
                if (info.getTotalSize() > 0) {
                    uid.setSdTotal(info.getTotalSize());
                    uid.setSdStatus(4);
                } else {
                    uid.setSdStatus(0);
                    uid.setSdTotal(0L);
                }
                // Type is bits 8 to 15 of the software version, the same extraction as
                // mainDevType.
                uid.setType((info.getSwVer() >> 8) & 0x0ff);
                // A device whose new type is 35 gets no icon refresh message from this branch.
                if (uid.getType() != 35) {
                    myHandler.sendMessage(msg);
                }

            } else {
                // Any device whose sub id matches did gets only its SD fields refreshed from the
                // status.
                if (uid.getSubDevId() != null && !uid.getSubDevId().isEmpty()) {
                    if (IlnkUtils.isSameId(did, uid.getSubDevId())) {
                        LogUtils.log("update status " + "did[" + did + "] inf: " + info.toString() + ",dev=" + uid.toString());
                        if (info.getTotalSize() > 0) {
                            uid.setSdTotal(info.getTotalSize());
                            uid.setSdStatus(4);
                        } else {
                            uid.setSdStatus(0);
                            uid.setSdTotal(0L);
                        }
                        Message msg;
                        msg = myHandler.obtainMessage();
                        msg.what = 4104;
                        myHandler.sendMessage(msg);
                    }
                }
            }
        }
    }
	
	@Override
	protected MyIpcLibCallBack getP2PCallBack()
	{
		// Each callback runs on a library thread. It calls the super implementation, stores what
		// it needs in fields, and either calls onVidData or posts a message so views are touched
		// only on the main looper.
		return new MyIpcLibCallBack()
		{
			@Override
			public void CB_DevStatus(String did, int sessionSit, int cmdRet,
					DevStatusBean devstatusInf) 
			{
				super.CB_DevStatus(did, sessionSit, cmdRet, devstatusInf);
				// Status is processed only for ids the friends manager knows.
				if(MyApp.gFriendsMgr.gDeviceGet(0,did, -1) != null)
				{
					devStatusPrc(did, devstatusInf);
				}
			}

			@Override
			public void CB_CmdAck(String did, int sessionSit,
					int CmdType, int cmdRet) 
			{
				LogUtils.log(did + ",CmdType=" + CmdType+"," + "cmdRet=" + cmdRet);
			}
			
			@Override
			public void CB_EvntLapsedBuild(String did, int sessionSit,
					int cmdRet, FileTransferBean fileTransBean) 
			{
				super.CB_EvntLapsedBuild(did, sessionSit, cmdRet, fileTransBean);
				LogUtils.log(cmdRet+","+fileTransBean.toString());
				// cmdRet 2 on a lapse build posts MSG_LPSVID_BUILFD.
				if(2 == cmdRet)
				{
					myHandler.sendEmptyMessage(MSG_LPSVID_BUILFD);
				}
			}
			
			@Override
			public void CB_PlaybackStartAck(String did, int sessionSit,
					int localPlyInf, FileTransferBean ft) 
			{
				super.CB_PlaybackStartAck(did, sessionSit, localPlyInf, ft);
				// The local play value is stored in the transfer bean's offset before it is
				// posted.
				ft.setOffset(localPlyInf);
				LogUtils.log("MSG_PLAYBACK_STATUS did="+did+",localPlyInf=[2]," +
						"cmdRet=" + localPlyInf + ",ft=" + ft.toString());

				Message msg = myHandler.obtainMessage();
				Bundle bd = new Bundle();
				bd.putParcelable("data", ft);
				// Start acks post cmdRet 2 and end acks below post cmdRet 1, both under
				// MSG_RMT_PLAYBACK_STATUS.
				bd.putInt("cmdRet", 2);
				bd.putInt("sit", sessionSit);
				bd.putString("did", did);
				msg.setData(bd);
				msg.what = MSG_RMT_PLAYBACK_STATUS;
				msg.sendToTarget();
			}
			
			@Override
			public void CB_PlaybackEndAck(String did, int sessionSit,
					int localPlyInf, FileTransferBean ft) 
			{
				super.CB_PlaybackEndAck(did, sessionSit, localPlyInf, ft);
				
				LogUtils.log("MSG_PLAYBACK_STATUS did="+did+",localPlyInf=[1]," +
						"cmdRet=" + localPlyInf + ",ft=" + ft.toString());

				Message msg = myHandler.obtainMessage();
				Bundle bd = new Bundle();
				bd.putParcelable("data", ft);
				// End ack, cmdRet 1, same Bundle keys as the start ack.
				bd.putInt("cmdRet", 1);
				bd.putInt("sit", sessionSit);
				bd.putString("did", did);
				msg.setData(bd);
				msg.what = MSG_RMT_PLAYBACK_STATUS;
				msg.sendToTarget();
			}
			
			@Override
			public void CB_EvntLocalPlayBack(String did, int sessionSit,
					int localPlyInf, FileTransferBean ft) 
			{
				super.CB_EvntLocalPlayBack(did, sessionSit, localPlyInf, ft);
                LogUtils.log("VideoData: did="+did+",sit=["+sessionSit+",localPlyInf=["+ localPlyInf +
                		"],ft=" + ft.toString() );

				Message msg = myHandler.obtainMessage();
				Bundle bd = new Bundle();
				bd.putParcelable("data", ft);
				// Local playback passes the library's own status value as cmdRet.
				bd.putInt("cmdRet", localPlyInf);
				bd.putInt("sit", sessionSit);
				bd.putString("did", did);
				msg.setData(bd);
				msg.what = MSG_LCL_PLAYBACK_STATUS;
				msg.sendToTarget();
			}
			
			@Override
			public void CB_EvntAvDataRcvInf(String did, int sessionSit,
					AvDataRcvInfEvent avDataRcvInf)
			{
				super.CB_EvntAvDataRcvInf(did, sessionSit, avDataRcvInf);
				// The latest receive info is kept in a field and MSG_DATARECV_STATUS is posted.
				mAvDataRcfInf = avDataRcvInf;
				myHandler.sendEmptyMessage(MSG_DATARECV_STATUS);
			}
			
			@Override
			public void CB_SysOprPolicy(String did, int sessionSit, int cmdRet,
					SysOprBean sysOprInf) 
			{
				super.CB_SysOprPolicy(did, sessionSit, cmdRet, sysOprInf);
				// Keeps the system settings for cmdMergeRecord and posts MSG_SYSOPR_GET.
				mSysOprBean = sysOprInf;
				myHandler.sendEmptyMessage(MSG_SYSOPR_GET);
				LogUtils.log("mSysOprBean.vidScale=" + mSysOprBean.getVidScale());
			}
			
			@Override
			public void CB_LiveMjpg(String did, int sessionSit, int cmdRet,
					byte[] vidMjpgData, int vidMjpgLen, int nVidWidth,
					int nVidHeight) 
			{
				super.CB_LiveMjpg(did, sessionSit, cmdRet, vidMjpgData, vidMjpgLen, nVidWidth,
						nVidHeight);
				
				if(mDevice != null)
				{
					// MJPEG from the main id or its sub id is accepted, and any other id is
					// ignored.
					if(	IlnkUtils.isSameId(mDevice.getDevId(), did) || IlnkUtils.isSameId(mDevice.getSubDevId(), did))
					{
						// Passed as type 2 with width and height 0, and the library's nVidWidth
						// argument in the time position.
						onVidData(did, sessionSit, cmdRet, 2, vidMjpgData, vidMjpgLen,
								0, 0, nVidWidth);
					}
				}
			}
			
			@Override
			public void CB_LiveH264(String did, int sessionSit, int cmdRet,
					byte[] vidH264Data, int vidH264Len, int nVidWidth,
					int biQuality, int spsLen) {
				super.CB_LiveH264(did, sessionSit, cmdRet, vidH264Data, vidH264Len, nVidWidth,
						biQuality, spsLen);
				LogUtils.log("----->frameType="+biQuality+",frameLen="+vidH264Len);
				if(mDevice != null)
				{
					// H.26x is accepted from the main device only, and the decoder is created on
					// the first frame.
					if(IlnkUtils.isSameId(mDevice.getDevId(), did))
					{
						/**	启动h264解码器*/
						startHwDec(did, sessionSit, cmdRet, 0);
						// The decoder gets its own array of exactly vidH264Len bytes.
						byte[] vidH264DataM = new byte[vidH264Len];
						System.arraycopy(vidH264Data, 0, vidH264DataM, 0, vidH264Len);
						// Arguments go in the order frame, biQuality, vidH264Len, nVidWidth,
						// matching the decoder call's data, length, flag and position parameters.
						putH26xData2AvcDec(vidH264DataM, biQuality, vidH264Len, nVidWidth);
					}
				}
			}
			
			@Override
			public void CB_LiveYuv(String did, int sessionSit, int cmdRet,
					byte[] vidYuv, int vidYuvLen, int nVidWidth, int nVidHeight,
					int nVidWidthS, int nVidHeightS) 
			{
				super.CB_LiveYuv(did, sessionSit, cmdRet, vidYuv, vidYuvLen, nVidWidth, nVidHeight,
						nVidWidthS, nVidHeightS);
				if(debugme)
				{
					LogUtils.log("get liveYuv[" +did+","+sessionSit+","+ cmdRet + "]-->yuvSize=" + vidYuvLen
						+",w*h="+nVidWidthS+"*"+nVidHeightS);
				}
				if(mDevice != null)
				{
					// Live YUV is accepted from the main device only.
					if(IlnkUtils.isSameId(mDevice.getDevId(), did))
					{
						// Type 1, with the S dimensions as width and height and nVidWidth as the
						// time value.
						onVidData(did, sessionSit, cmdRet, 1, vidYuv, vidYuvLen,
								nVidWidthS, nVidHeightS, nVidWidth);
					}
				}
			}
			
			@Override
			public void CB_MergeYuv(String did, int sessionSit, int cmdRet,
					byte[] vidMergeYuv, int vidMergeYuvLen, int nVidWidth, int nVidHeight,
					int widthPixel, int highPixel) 
			{
				super.CB_MergeYuv(did, sessionSit, cmdRet, vidMergeYuv, vidMergeYuvLen, nVidWidth, nVidHeight,
						widthPixel, highPixel);
				// Merged YUV is not filtered by id and goes straight to onVidData as type 9.
				onVidData(did, sessionSit, cmdRet, 9, vidMergeYuv, vidMergeYuvLen,
						widthPixel, highPixel, nVidWidth);
				
				
				
				// On a width change the encoder is stopped and rebuilt. From 640 to 1280, biterate
				// becomes 786432. From 1280 to 640 it becomes 131072. The first merged frame
				// (wPres 0) keeps the starting 1572864.
				if (widthPixel != wPres) 
				{
					if(widthPixel > wPres)
					{
						// wPres is 0 only before the first merged frame.
						if(wPres != 0)
						{
							biterate=786432;
						}
					}
					else
					{
						if(wPres != 0)
						{
							biterate=131072;
						}
					}
					// The height is stored along with the width, but only the width is compared.
					wPres = widthPixel;
					hPres = highPixel;
					// The encoder is rebuilt by the startHwEnc call below with the new size.
					stopHwEnc();
				}
				
				// encStartNmb stays 0, so this check passes for each merged frame.
				if (encStartNmb == 0)
				{
					if(!isFinishing())
					{
						startHwEnc(widthPixel, highPixel);
					}
				}
				
				// Frames go to the encoder only while recording, after I420 to NV12 conversion.
				if(null != avcEnc && bVideoTake)
				{
					// NV12 is built from the merged frame's pixel size, not from the nVidWidth and
					// nVidHeight arguments.
					byte[] vidMergeYuvD = getNv12Data(vidMergeYuv, widthPixel, highPixel);
					if(vidMergeYuvD != null)
					{
						putYuvData2AvcEnc(vidMergeYuvD, vidMergeYuvLen, nVidWidth, nVidHeight);
					}
				}
			}
			
			@Override
			public void CB_LocalLocalRec(String did, int sessionSit,
					int cmdRet, FileTransferBean fileTransBean) 
			{
				super.CB_LocalLocalRec(did, sessionSit, cmdRet, fileTransBean);
				LogUtils.log("recInfo did="+did+",sessionSit="+sessionSit+",fileTransBean="+
						fileTransBean.getFilename() + ":" + fileTransBean.getOffset());
				// Merged recording status is accepted only for the app's own P2P id.
				if(IlnkUtils.isSameId(MyApp.p2pParam.getP2pID(), did))
				{
					mergeRecInf = fileTransBean;
					myHandler.sendEmptyMessage(MSG_MERGEREC_STATUS);
				}
			}
			
			@Override
			public void CB_LocalPeerRec(String did, int sessionSit, int cmdRet,
					FileTransferBean fileTransBean) 
			{
				super.CB_LocalPeerRec(did, sessionSit, cmdRet, fileTransBean);
				if(mDevice != null)
				{
					// MJPEG recording status from the main device posts MSG_MJPGREC_STATUS. It
					// shares mergeRecInf with merged recording.
					if(IlnkUtils.isSameId(mDevice.getDevId(), did))
					{
						mergeRecInf = fileTransBean;
						myHandler.sendEmptyMessage(MSG_MJPGREC_STATUS);				
					}
				}
			}
			
			@Override
			public void CB_LocalPlayMjpg(String did, int sessionSit,
					int cmdRet, byte[] vidMjpegData, int vidMjpgLen,
					int nVidWidth, int nVidHeight) 
			{
				super.CB_LocalPlayMjpg(did, sessionSit, cmdRet, vidMjpegData, vidMjpgLen, nVidWidth,
						nVidHeight);
				if(mDevice != null)
				{
					// Local MJPEG playback from the main device. cmdRet is passed as the stream id
					// that onLocalPlayMjpgGet compares.
					if(IlnkUtils.isSameId(mDevice.getDevId(), did))
					{
						LogUtils.log("LocalMjpg: did="+did+", sit="+sessionSit+", aviHandle="+cmdRet+
								",dateLen="+vidMjpgLen+", time="+nVidWidth
								);
						// cmdRet becomes d_sid, nVidWidth d_type and nVidHeight d_no.
						onLocalPlayMjpgGet(did, sessionSit, cmdRet, vidMjpegData, vidMjpgLen,
								nVidWidth, nVidHeight);
					}
				}

			}
			
			@Override
			public void CB_DevPassThrough(String did, int sessionSit, int cmdRet,
					PassThroughBean ptBean) {
				super.CB_DevPassThrough(did, sessionSit, cmdRet, ptBean);
				if(mDevice != null)
				{
					// Pass-through commands are taken from the main device or its sub id.
					if(IlnkUtils.isSameId(mDevice.getDevId(), did) || IlnkUtils.isSameId(mDevice.getSubDevId(), did))
					{
						// A negative cmdRet is ignored.
						if(cmdRet >= 0)
						{
							byte[] cmdData = ptBean.getData();
							// The 12-byte custom header is parsed first. A null header or data
							// shorter than 12 bytes returns without action.
							CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(cmdData);
							if(cmdHdr == null)
							{
								LogUtils.log("cmdHdr=null");
								return;
							}
							if(cmdData.length < 12)
							{
								LogUtils.log("cmdData too short,len="+cmdData.length);
								return;
							}
							// The command type from the header chooses the case below, and ackData
							// is the payload after the header.
							int cmdType = cmdHdr.getCmdType();
							LogUtils.log("LiveDouble passThrough,cmdType="+cmdType);
							// payload after the 12-byte frame header
							byte[] ackData = new byte[cmdData.length-12];
							// Every case below that reads a payload uses cmdData.length-12 bytes
							// from offset 12.
							System.arraycopy(cmdData, 12, ackData, 0, cmdData.length-12);
							switch (cmdType)
							{
								// These two types are only logged.
								case 20589:
									LogUtils.log("CMD_SYSMODE_SET");
									break;
								case 20592:
									LogUtils.log("CMD_CUSTNOTIFY");
									break;
								// Indicator read. With the sub-device current, the value goes to
								// bSns when subsDevType is 0x41 or 0x3E and to mIndicator
								// otherwise. With the main device current it goes to bSns. In each
								// case a status request follows through MSG_DEV_INDICATOR.
								case 20846:
									LogUtils.log("ACK_INDICATOR_GET");
									System.arraycopy(cmdData, 12, ackData, 
											0, cmdData.length-12);
									IntegerBean indicator = new IntegerBean();
									if(CmdPars.GetInteger(ackData, cmdData.length-12,
											indicator) >= 0)
									{
										// bCrntDev is read here on the library thread.
										if(!bCrntDev)
										{
											if(subsDevType == 0x41 || subsDevType == 0x3E)
											{
												bSns = indicator.getValue();
												LogUtils.log("ACK_INDICATOR_GET  bSns="+bSns);
											}
											else
											{
												mIndicator = indicator;
											}
										}
										else
										{
											bSns = indicator.getValue();
											LogUtils.log("ACK_INDICATOR_GET  bSns="+bSns);
										}
										myHandler.sendEmptyMessage(MSG_DEV_INDICATOR);
									}
									break;
								// Indicator set reply: chooses bSns or mIndicator by mainDevType
								// alone, whichever device is current.
								case 20847:
									LogUtils.log("ACK_INDICATOR_SET");
									System.arraycopy(cmdData, 12, ackData, 
											0, cmdData.length-12);
									IntegerBean indicator2 = new IntegerBean();
									if(CmdPars.GetInteger(ackData, cmdData.length-12,
											indicator2) >= 0)
									{
										// 0x41 is 65 and 0x3E is 62, compared with the type
										// derived from getvMain in initViewsAndEvents.
										if(mainDevType == 0x41 || mainDevType == 0x3E)
										{
											bSns = indicator2.getValue();
											LogUtils.log("ACK_INDICATOR_GET  bSns="+bSns);
										}
										else
										{
											mIndicator = indicator2;
										}
										myHandler.sendEmptyMessage(MSG_DEV_INDICATOR);
									}
									break;
								
								// Video-message reply: the value is stored and MSG_DEV_VIDEOMSSG
								// is posted, where it is logged.
								case 20988:
								{
									LogUtils.log("ACK_VIDMSG_SET");
									byte[] vidMssg = new byte[cmdData.length-12];
									System.arraycopy(cmdData, 12, vidMssg, 
											0, cmdData.length-12);
									IntegerBean value = new IntegerBean();
									if(CmdPars.GetInteger(vidMssg, cmdData.length-12,
											value) >= 0)
									{
										mVideoMssg = value;
										myHandler.sendEmptyMessage(MSG_DEV_VIDEOMSSG);
									}
								}
									break;
									
								// Two-way talk reply: the value is stored and MSG_DEV_VIDEOTALK is
								// posted, which runs videoTalkTurnOn with it.
								case 20987:
								{
									LogUtils.log("ACK_VIDTLK_SET");
									byte[] vidTalk = new byte[cmdData.length-12];
									System.arraycopy(cmdData, 12, vidTalk, 
											0, cmdData.length-12);
									IntegerBean talkValue = new IntegerBean();
									if(CmdPars.GetInteger(vidTalk, cmdData.length-12,
											talkValue) >= 0)
									{
										mVideoTalk = talkValue;
										myHandler.sendEmptyMessage(MSG_DEV_VIDEOTALK);
									}
								}
										break;
								// Device-side talk command: stored in the same field but posted as
								// MSG_DEV_VIDEOTALKCMD, which also updates the call state and
								// timer.
								case 20731:
								{
									LogUtils.log("CMD_VIDTLK_SET");
									byte[] bTalk = new byte[cmdData.length-12];
									System.arraycopy(cmdData, 12, bTalk, 
											0, cmdData.length-12);
									IntegerBean talkValue = new IntegerBean();
									if(CmdPars.GetInteger(bTalk, cmdData.length-12,
											talkValue) >= 0)
									{
										mVideoTalk = talkValue;
										myHandler.sendEmptyMessage(MSG_DEV_VIDEOTALKCMD);
									}
								}
									break;
									
								// PTZ reply: when GetPtz returns more than 0 the bean and cmdRet
								// are posted as message 20809.
								case 20809:
								  {
									  LogUtils.log("ACK_PTZ_SET---->");
									  byte[] ptzPars = new byte[cmdData.length-12];
									  PtzCtrlBean ptzPar = new PtzCtrlBean();
									  System.arraycopy(cmdData, 12, ptzPars, 
											  0, cmdData.length-12);
									  // This case needs a result above 0, while the integer cases
									  // accept 0.
									  if(CmdPars.GetPtz(ptzPars, 
											  cmdData.length-12,ptzPar) > 0)
									  {
										  Message msg = myHandler.obtainMessage();
										  Bundle bd = new Bundle();
										  bd.putParcelable("data", ptzPar);
										  bd.putInt("cmdRet", cmdRet);
										  msg.setData(bd);
										  msg.what = 20809;
										  msg.sendToTarget();
					                  	}
								  } 
								  break;
								  
								// Sensor direction reply: a successful parse triggers a status
								// request.
								case 20966:
								{
									LogUtils.log("ACK_SNSDIR_SET");
									byte[] bSnsDir = new byte[cmdData.length-12];
									System.arraycopy(cmdData, 12, bSnsDir, 
											0, cmdData.length-12);
									// This local bSns hides the field of the same name, so the
									// field is not changed here. The status request refreshes it
									// through updateCmmIv.
									IntegerBean bSns = new IntegerBean();
									if(CmdPars.GetInteger(bSnsDir, cmdData.length-12,
											bSns) >= 0)
									{
										myHandler.sendEmptyMessage(MSG_DEV_INDICATOR);
									}
								}
									break;
								// Schedule set and get replies share the handling: mSchExt is
								// created on first use, loaded from the payload, and
								// MSG_REFRESH_SYSSCH is posted.
								case 20587:
								case 20843:
								{
									LogUtils.log("CMD_SYSSCH_SET---->");
									byte[] pars = new byte[cmdData.length-12];
									if(mSchExt == null)
									{
										mSchExt = new ScheduleExtBean();
									}
									System.arraycopy(cmdData, 12, pars, 
											0, cmdData.length-12);
									IlnkUtils.printHexString("value", pars, pars.length);
									// The payload is printed as hex before it is loaded.
									mSchExt.setValidation(pars);
									myHandler.sendEmptyMessage(MSG_REFRESH_SYSSCH);
								}
									break;
									
								// Same handling as the two schedule cases above.
								case 20844:
								{
									LogUtils.log("ACK_SYSSCH_GET---->");
									byte[] pars = new byte[cmdData.length-12];
									if(mSchExt == null)
									{
										mSchExt = new ScheduleExtBean();
									}
									System.arraycopy(cmdData, 12, pars, 
											0, cmdData.length-12);
									IlnkUtils.printHexString("value", pars, pars.length);
									mSchExt.setValidation(pars);
									myHandler.sendEmptyMessage(MSG_REFRESH_SYSSCH);
								}
									break;
								// Lapse recording list: parsed from the payload text. Each file is
								// logged under IlnkSplLstHandle.
								case 20837:
								{
									List<FileTransferBean> reclist = getAck_SdRecFileList(
												did, sessionSit, ackData);
									LogUtils.log("get ACK_VID_LAPSEDRECS_GET--->len="
											+ackData.length+",reclist="+
											(null != reclist ? (Object) reclist.size() : "null"));
										// A null list means a missing key, a count of 0 or no
										// parsed files.
										if(null != reclist)
										{
										   synchronized (IlnkSplLstHandle)
										   {
											   for(FileTransferBean mFile : reclist)
											   {
													LogUtils.log(""
															+mFile.toString()
															);
												}
										   }
										}
								}
									break;
								case 20838:
									LogUtils.log("ACK_VID_LAPSED_OPR");
									break;
								// Lapse recording delete reply: parsed into a FileTransferBean and
								// posted with cmdRet as message 20839.
								case 20839:
								{
									LogUtils.log("ACK_VID_LAPSEDREC_DEL");
									FileTransferBean constrolFile = new FileTransferBean();
									// A negative parse result skips the message.
									if(IpcByte2ObjectParser.ParseFiletrans(ackData, ackData.length, 
											constrolFile) >= 0)
									{
										LogUtils.log("sssssss----------->"+constrolFile.toString());
										Message msg = myHandler.obtainMessage();
					                    Bundle bd = new Bundle();
								    	bd.putParcelable("data", constrolFile);
								    	bd.putInt("cmdRet", cmdRet);
								    	msg.setData(bd);
								    	msg.what = 20839;
								        msg.sendToTarget();
									}
								}
									break;
								default:
									break;
							}
						}
					}
				}
			}
			
		};
	}

    /**
     * Copies a local-playback frame into the origin or lps buffer, chosen by stream id, and posts
     * the matching show message. While that stream's latch is set, later frames of the stream are
     * ignored.
     */
    private void onLocalPlayMjpgGet(String d_uid, int ch, int d_sid, byte[] d_data, int d_len, int d_type, int d_no) {
        LogUtils.log("streamOL=[" + orgStream + "," + lpsStream + "]-->" + d_sid);
        // Ids are compared with orgStream first, so if both ids are equal the frame goes to the
        // origin buffer.
        if (orgStream == d_sid) {
            // receive picture of ch1 for origin
            if (!bOrgStreamDisplay) {
                bOrgStreamDisplay = true;
                // Buffers are reallocated only when too small, so a frame of 10000 bytes after one
                // of 20000 reuses the 20000-byte buffer.
                if (orgMjgData == null || orgMjgData.length < d_len) {
                    orgMjgData = new byte[d_len];
                }
                System.arraycopy(d_data, 0, orgMjgData, 0, d_len);
                // shows the origin stream frame
                myHandler.sendEmptyMessage(MSG_DEMO_ORGVID);
            }
        } else if (lpsStream == d_sid) {
            // receive picture of ch2 for lps
            if (!bLpsStreamDisplay) {
                bLpsStreamDisplay = true;
                if (lpsMjgData == null || lpsMjgData.length < d_len) {
                    lpsMjgData = new byte[d_len];
                }
                System.arraycopy(d_data, 0, lpsMjgData, 0, d_len);
                // shows the lps stream frame
                myHandler.sendEmptyMessage(MSG_DEMO_LPSVID);
            }
        }
    }

    //SD_FILE_REC_LIST
    private List<FileTransferBean> getAck_SdRecFileList(String devUID, int msgId, byte[] data) {
        // Reads a text reply of key=value fields: record_num0, PageIndex, PageSize, RecordCount
        // and PageCount. Any missing key returns null. A non-numeric value makes Integer.parseInt
        // throw. A record count of 0 or an empty parsed list also returns null, so null means no
        // files.
        List<FileTransferBean> ltDev;
        String sData = new String(data);
        int rCount;
        String sCount;
        int rPageIndex;
        String sPageIndex;
        int nPageSize;
        String sPageSize;
        int nRecordCount;
        String sRecordCount;
        int nPageCount;
        String sPageCount;
        // IlnkUtils.GetStrFromString returns null when a key is missing, and that ends the parse
        // with null.
        sCount = IlnkUtils.GetStrFromString(sData, "record_num0=");
        if (sCount == null) {
            return null;
        } else {
            rCount = Integer.parseInt(sCount);
        }
        sPageIndex = IlnkUtils.GetStrFromString(sData, "PageIndex=");
        if (sPageIndex == null) {
            return null;
        } else {
            rPageIndex = Integer.parseInt(sPageIndex);
        }
        sPageSize = IlnkUtils.GetStrFromString(sData, "PageSize=");
        if (sPageSize == null) {
            return null;
        } else {
            nPageSize = Integer.parseInt(sPageSize);
        }
        sRecordCount = IlnkUtils.GetStrFromString(sData, "RecordCount=");
        if (sRecordCount == null) {
            return null;
        } else {
            nRecordCount = Integer.parseInt(sRecordCount);
        }
        sPageCount = IlnkUtils.GetStrFromString(sData, "PageCount=");
        if (sPageCount == null) {
            return null;
        } else {
            nPageCount = Integer.parseInt(sPageCount);
        }
        Log.i(TAG, "rCount=" + rCount + ",rPageIndex=" + rPageIndex + ",nPageSize=" + nPageSize + ",nRecordCount=" + nRecordCount + ",nPageCount=" + nPageCount);
        // Zero records returns null before MyApp.getRecFileList is called.
        if (rCount == 0) {
            return null;
        }
        // MyApp.getRecFileList builds the list from the full reply text and the record count.
        ltDev = MyApp.getRecFileList(sData, rCount);
        if (ltDev.size() <= 0) {
            ltDev = null; //Not exist files
        }

        return ltDev;
    }

    /**
     * The handler runs on the main looper, so posts from any thread are handled on the UI thread.
     */
    void initHandle() {
        myHandler = new MyLiveLDSHandler();
    }

    /**
     * Logs the stored video-message value.
     */
    private void updateVideoMssg() {
        if (mVideoMssg != null) {
            LogUtils.log("bOk------>" + mVideoMssg.getValue());
        }
    }

    /**
     * Applies the device's talk reply: 1 starts two-way talk locally and other values stop it.
     */
    private void updateVideoTalk() {
        if (mVideoTalk != null) {
            int nPlayStatus = mVideoTalk.getValue();
            LogUtils.log("bOk------>" + nPlayStatus);
            videoTalkTurnOn(nPlayStatus);
        }
    }

    /**
     * Handles a talk command from the device. Local talk follows the value and the waiting state
     * ends. Value 1 marks the call accepted and restarts the timer from 0 to count talk time.
     * Other values leave it stopped and not accepted.
     */
    private void updateVideoTalkCmd() {
        if (mVideoTalk != null) {
            int nPlayStatus = mVideoTalk.getValue();
            LogUtils.log("bOk------>" + nPlayStatus);

            videoTalkTurnOn(nPlayStatus);
            bOnCalling = false;
            stopConnectTimeThread();
            // The timer was stopped just above, so accepting starts a new count from 0.
            if (nPlayStatus == 1) {
                isCallAccept = true;
                startConnectTimeThread();
            } else {
                isCallAccept = false;
            }
        }
    }

    private void updateDevIndicator() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onAnimationFinish(boolean isOpen) {
        if (isFinishing())
            return;
    }

    /**
     * Saves pending photos. In MJPEG mode the current pane bitmaps are taken first. P goes to
     * savePhoto(1), S to savePhoto(2) and the landscape YUV bitmap to savePhoto(0). A missing
     * bitmap only logs, and each flag is cleared after its step.
     */
    private void msgTakePhotoPrc(int nType) {
        if (bPhotoTakeP) {
            // Outside MJPEG mode jpg2BitmapP keeps whatever onFirstVidData decoded last.
            if (bMjpg) {
                jpg2BitmapP = mjpgviewLiveM.getBitmap();
            }
            if (jpg2BitmapP != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                jpg2BitmapP.compress(Bitmap.CompressFormat.JPEG, 100, baos);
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
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                jpg2BitmapS.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                savePhoto(2);
            } else {
                LogUtils.log("cannot capture photo--->");
            }
            bPhotoTakeS = false;
        }
        if (bPhotoTakeY) {
            LogUtils.log("yuv2Bitmap=" + (yuv2Bitmap == null ? "null" : "ok"));
            if (yuv2Bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                yuv2Bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                savePhoto(0);
            }
            bPhotoTakeY = false;
        }
    }

    /**
     * 截屏保存
     */
    synchronized protected void savePhoto(int form) {

        // Writes the chosen bitmap as a JPEG on a new thread. Slot 2 uses jpg2BitmapS and the
        // sub-device folder, slot 1 jpg2BitmapP and slot 0 yuv2Bitmap, both in the main device
        // folder. Each slot's isSavePhoto flag makes a request during a save return at once.
        switch (form) {

            // Slot 2 clears its own request flag first, so a request dropped here is not retried.
            case 2:
                bPhotoTakeS = false;
                // A save already running for this slot drops the new request.
                if (isSavePhotoS) {
                    return;
                }
                // Only this branch checks sDevice. The P and Y branches read mDevice instead.
                if (sDevice == null) {
                    return;
                }
                LogUtils.log("----------------------->S");
                isSavePhotoS = true;
                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream fos = null;
                        try {
                            String folder = MyApp.getInstance().DevPhotoFolderGet(sDevice.getDevId());
                            if (debugme)
                                LogUtils.log("savephoto --> DevPhotoFolder=" + folder);
                            File path = new File(folder);
                            if (!path.exists()) {
                                path.mkdirs();
                            }
                            // The name is the sequence, the epoch seconds and fixed suffixes:
                            // sequence 0 at second 1234 gives "0_1234_0_1_0.jpg", so two photos in
                            // one second share a name.
                            String photoName = photoCapSeq + "_"
                                    + String.valueOf(System.currentTimeMillis() / 1000)
                                    + "_0" + "_1_0.jpg";
                            if (debugme) {
                                LogUtils.log("savephoto --> save pic=" + photoName);
                            }
                            fos = new FileOutputStream(new File(path, photoName));
                            boolean success = jpg2BitmapS.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            if (success) {
                                fos.flush();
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
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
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

            // Main-pane photo, same steps as slot 2 but with mDevice's folder and jpg2BitmapP.
            case 1:
                bPhotoTakeP = false;
                if (isSavePhotoP) {
                    return;
                }
                LogUtils.log("----------------------->P");
                isSavePhotoP = true;
                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream fos = null;
                        try {
                            String folder = MyApp.getInstance().DevPhotoFolderGet(mDevice.getDevId());
                            if (debugme)
                                LogUtils.log("savephoto --> DevPhotoFolder=" + folder);
                            File path = new File(folder);
                            if (!path.exists()) {
                                path.mkdirs();
                            }
                            String photoName = photoCapSeq + "_"
                                    + String.valueOf(System.currentTimeMillis() / 1000)
                                    + "_0" + "_1_0.jpg";
                            if (debugme) {
                                LogUtils.log("savephoto --> save pic=" + photoName);
                            }
                            fos = new FileOutputStream(new File(path, photoName));
                            boolean success = jpg2BitmapP.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            if (success) {
                                fos.flush();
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
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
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

            // Landscape YUV photo, saved to mDevice's folder from yuv2Bitmap.
            case 0:
                bPhotoTakeY = false;
                if (isSavePhotoY) {
                    return;
                }
                LogUtils.log("----------------------->Y");
                isSavePhotoY = true;
                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream fos = null;
                        try {
                            String folder = MyApp.getInstance().DevPhotoFolderGet(mDevice.getDevId());
                            if (debugme)
                                LogUtils.log("savephoto --> DevPhotoFolder=" + folder);
                            File path = new File(folder);
                            if (!path.exists()) {
                                path.mkdirs();
                            }
                            String photoName = photoCapSeq + "_"
                                    + String.valueOf(System.currentTimeMillis() / 1000)
                                    + "_0" + "_1_0.jpg";
                            if (debugme) {
                                LogUtils.log("savephoto --> save pic=" + photoName);
                            }
                            fos = new FileOutputStream(new File(path, photoName));
                            boolean success = yuv2Bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            if (success) {
                                fos.flush();
                            }
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getContextDelegate().showToast(com.fenritor.cam.R.string.photo_failed);
                                }
                            });
                            e.printStackTrace();
                        } finally {
                            isSavePhotoY = false;
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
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

    /**
     * Updates the merged-recording display from mergeRecInf. An offset above 0 turns the display
     * on when recording was requested, updates "Rec N" while both are on, and resets the icon if
     * recording was turned off. An offset of 0 or less after a stop resets the icon and plays the
     * finished sound.
     */
    private void updateStats_MergeRec() {
        if (mergeRecInf != null) {
            LogUtils.log("bMergeRecOn && bVideoTake=[" + bMergeRecOn + " " + bVideoTake + "],mergeRecInf--->" + mergeRecInf.toString());
            // An offset above 0 means recording progress is being reported.
            if (mergeRecInf.getOffset() > 0) {
                // video record
                if (!bMergeRecOn && bVideoTake) {
                    bMergeRecOn = true;
                    ivAppRec.setImageResource(R.mipmap.lps_rec_on);
                    llInf.setVisibility(View.VISIBLE);
                    tvRec.setVisibility(View.VISIBLE);
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                }
                // Recording was turned off locally while progress was still arriving, so only the
                // icon is reset.
                if (bMergeRecOn && !bVideoTake) {
                    bMergeRecOn = false;
                    ivAppRec.setImageResource(R.mipmap.video_icon_video_def);
                }

                if (bMergeRecOn && bVideoTake) {
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                }
            } else {
                // When progress has ended and recording is off, the finished sound plays, once,
                // because bMergeRecOn is cleared here.
                LogUtils.log("bMergeRecOn=" + bMergeRecOn + ",bVideoTake=" + bVideoTake);
                if (bMergeRecOn && !bVideoTake) {
                    bMergeRecOn = false;
                    ivAppRec.setImageResource(R.mipmap.video_icon_video_def);
                    playCameraSound(R.raw.finished);
                }

            }
        }
    }

    /**
     * Same state machine for MJPEG recording with bMjRecOn. Offsets of 0 or more count as
     * progress. The stop path also clears the text, hides the row and shows the video shortcut.
     */
    private void updateStats_MjpgRec() {
        if (mergeRecInf != null) {

            LogUtils.log("bMergeRecOn && bMergeRecStart=[" + bVideoTake + " " + bMjRecOn + "],mergeRecInf--->" + mergeRecInf.toString());
            // This check accepts 0, while the merged version above needs more than 0.
            if (mergeRecInf.getOffset() >= 0) {
                if (!bMjRecOn && bVideoTake) {
                    bMjRecOn = true;
                    ivAppRec.setImageResource(R.mipmap.lps_rec_on);
                    llInf.setVisibility(View.VISIBLE);
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + ((mergeRecInf.getOffset())));
                    llInf.bringToFront();
                }
                if (bMjRecOn && !bVideoTake) {
                    bMjRecOn = false;
                    ivAppRec.setImageResource(R.mipmap.video_icon_video_def);
                }
                if (bMjRecOn && bVideoTake) {
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + ((mergeRecInf.getOffset())));
                }
            } else {
                // A negative offset after a local stop ends the display and plays the finished
                // sound once.
                if (bMjRecOn && !bVideoTake) {
                    bMjRecOn = false;
                    ivAppRec.setImageResource(R.mipmap.video_icon_video_def);
                    tvRec.setText("");
                    llInf.setVisibility(View.GONE);
                    playCameraSound(R.raw.finished);
                    ivVidFile.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Counts a shown frame for the sub (bParent false) or main pane on the UI thread. When more
     * than 1000 ms have passed since the last snapshot, the byte and frame counters are copied,
     * reset and written to the OSD. Bytes go first as main/sub in KB and frames as sub/main.
     */
    private void updateUI_LiveStatus0(boolean UINeedFresh, boolean bParent) {
        if (UINeedFresh) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tvLocalOsd.getVisibility() != View.VISIBLE) {
                        tvLocalOsd.setVisibility(View.VISIBLE);
                        tvLocalOsd.bringToFront();
                    }
                    // bParent picks which frame counter goes up. The byte counters are added in
                    // onVidData.
                    if (!bParent) {
                        mFpsS++;
                    } else {
                        mFpsM++;
                    }
                    mTNow = SystemClock.elapsedRealtime();
                    // With frames at 15 fps on each pane, the snapshot after just over a second
                    // shows about 15/15.
                    if ((mTNow - mTPres) > 1000) {
                        oFpsS = mFpsS;
                        oFpsM = mFpsM;
                        oBpsS = mBpsS;
                        oBpsM = mBpsM;
                        mBpsS = 0;
                        mBpsM = 0;
                        mFpsS = 0;
                        mFpsM = 0;
                        mTPres = mTNow;
                        // Example: 250000 main bytes and 120000 sub bytes show "Bps:250/120KB".
                        DecimalFormat df = new DecimalFormat("#.##");
                        double doutBs0 = oBpsS / 1000.0;
                        double doutBs1 = oBpsM / 1000.0;
                        // The modes and resolutions of both devices are added, with "0" for the
                        // mode when there is no sub-device.
                        String sFpsBps = "" + "Bps:" + df.format(doutBs1) + "/" + df.format(doutBs0) + "KB  Fps:" + (oFpsS) + "/" + oFpsM + ",mode=" + mDevice.getMode() + "/" + ((sDevice == null) ? "0" : sDevice.getMode())
                                + "," + nVidWidthM + "*" + nVidHeightM + "/" + nVidWidthS + "*" + nVidHeightS;
                        tvLocalOsd.setText(sFpsBps);
                        tvLocalOsd.bringToFront();
                        ivSSpk.bringToFront();
                    }
                }
            });
        }
    }

    /**
     * Connects the local camera: the preview listener and frame listener go onto the TextureView's
     * proxy, and the switch icon is selected when the camera id is not 0. The camera itself opens
     * in onSurfaceTextureAvailable.
     */
    private void initDCam() {
        LogUtils.log("Dcam init start");
        // The listener must be set before the surface becomes available, because that callback
        // opens the camera.
        localTrvVideo.setSurfaceTextureListener(mSurfaceTextureListener);
        ldsCamPrxy = localTrvVideo.getCameraProxy();
        ldsCamPrxy.setImageAvailableListener(mOnImageAvailableListener);
        if (ldsCamPrxy.getCamId() == 0) {
            ivLocalCamSwitch.setSelected(false);
        } else {
            ivLocalCamSwitch.setSelected(true);
        }
        LogUtils.log("Dcam init end");
    }

    /**
     * Handles a posted MJPEG frame on the main thread. It runs first-frame setup if needed, posts
     * pending portrait photo requests, updates the OSD resolution from the panes' bitmaps and
     * counts the frame. It then reopens that device's gate and resets its restart counter, letting
     * onVidData accept the next frame.
     */
    private void liveMjpgShow(boolean bSub) {
        // bSub false is the main pane and true the sub pane.
        if (!bSub) {
            if (bFirstShowM) {
                onFirstVidData(true, mVidType, vidMjpgDataM, vidMjpgLenM);
            }
        } else if (bFirstShowS) {
            onFirstVidData(false, mVidType, vidMjpgDataS, vidMjpgLenS);
        }
        // photo requests are only handled in portrait
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (bPhotoTakeS) {
                myHandler.sendEmptyMessage(MSG_NORML_TAKEPHOTO_S);
            }
            if (bPhotoTakeP) {
                myHandler.sendEmptyMessage(MSG_NORML_TAKEPHOTO_P);
            }
        }
        // Resolution is read from the views' bitmaps because CB_LiveMjpg passes width and height
        // as 0.
        Bitmap bitmapS = mjpgviewLiveS.getBitmap();
        Bitmap bitmapM = mjpgviewLiveM.getBitmap();
        if (bitmapS != null) {
            int width = bitmapS.getWidth();
            if (nVidWidthS != width) {
                nVidWidthS = width;
                nVidHeightS = bitmapS.getHeight();
            }
        }
        if (bitmapM != null) {
            int width = bitmapM.getWidth();
            if (nVidWidthM != width) {
                nVidWidthM = width;
                nVidHeightM = bitmapM.getHeight();
            }
        }
        // The frame is counted before the gate reopens.
        updateUI_LiveStatus0(true, bSub);
        // The main path returns here, so the sub gate is only reopened by sub frames.
        if (!bSub) {
            bDisplayFinishedP = true;
            reStartAvNmbP = 0;
            return;
        }
        bDisplayFinishedS = true;
        reStartAvNmbS = 0;
    }

    /**
     * Handles a posted YUV frame. In landscape it runs first-frame setup for the main pane and
     * takes a pending Y photo, then counts the frame and reopens the main gate.
     */
    private void liveYuvShow(boolean bParent) {
        // YUV first-frame handling runs in landscape only.
        if (bFirstShowM && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onFirstVidData(true, mVidType, vidYuvData, vidYuvLen);
        }
        // A landscape photo needs a frame with positive width and height.
        if (bPhotoTakeY && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && vidYuvWidth > 0 && vidYuvHeight > 0) {
            LogUtils.log("takephoto");
            if (debugme) {
                LogUtils.log("savephoto --> width=" + vidYuvWidth + ",height=" + vidYuvHeight);
            }
            int width = vidYuvWidth;
            int height = vidYuvHeight;
            // RGB565 uses two bytes per pixel
            byte[] rgb565 = new byte[width * height * 2];
            // The buffer holds two bytes per pixel: 1280x720 needs 1,843,200 bytes. The library
            // converts the YUV frame into it, and the bytes are copied into an RGB_565 bitmap of
            // the same size.
            IlnkApiMgr.YUV4202RGB565(vidYuvData, rgb565, width, height);
            ByteBuffer buffer = ByteBuffer.wrap(rgb565);
            yuv2Bitmap = Bitmap.createBitmap(vidYuvWidth, vidYuvHeight, Bitmap.Config.RGB_565);
            yuv2Bitmap.copyPixelsFromBuffer(buffer);
            if (yuv2Bitmap != null) {
                myHandler.sendEmptyMessage(MSG_MERGE_TAKEPHOTO);
            } else {
                LogUtils.log("cannot capture photo--->");
            }
        }
        // bParent is bSubDevice as posted by the handler, so the counter matches the device of the
        // last MJPEG frame.
        updateUI_LiveStatus0(true, bParent);
        bDisplayFinishedP = true;
    }

    /******************************************************************************
     *
     * 发送P2P指令
     *
     ******************************************************************************/
    private void cmdVideoCtrl(boolean typeP, int value) {
        // Sends the stream control value with command pair (1,0): typeP true to mDevice, false to
        // sDevice. Callers use 1 to start and 0 to stop. A missing or offline target gets nothing.
        IntegerBean cmdCode = new IntegerBean();
        cmdCode.setValue(value);
        // typeP true means the main device, the same meaning as bCrntDev.
        if (typeP) {
            if (mDevice != null) {
                LogUtils.log(mDevice.getDevId() + "--->opption=" + value + ",isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode());
                if (mDevice.isOnline()) {
                    IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 0, cmdCode);
                }
            }
        } else {
            if (sDevice != null) {
                LogUtils.log(sDevice.getDevId() + "--->opption=" + value + ",isOnline=" + sDevice.isOnline() + ",getMode=" + sDevice.getMode());
                if (sDevice.isOnline()) {
                    IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 0, cmdCode);
                }
            }
        }
    }

    /**
     * Sends the local-video value with command pair (1,1) to the main device whenever it is
     * online, whichever device is current.
     */
    private void cmdVideoSnd(int value) {
        IntegerBean cmdCode = new IntegerBean();
        cmdCode.setValue(value);
        if (mDevice != null) {
            LogUtils.log(mDevice.getDevId() + "--->opption=" + value + ",isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode());
            if (mDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 1, cmdCode);
            }
        }
    }

    /**
     * Sends stop value 0 to both devices, waits up to 250 ms for a running start thread and drops
     * the reference. Marked synchronized so onPause and executeStartStreamThread do not
     * interleave.
     */
    protected synchronized void cancelStartStreamThread() {
        // The stop commands go out even when there is no start thread.
        cmdVideoCtrl(false, 0);
        cmdVideoCtrl(true, 0);
        isVideoStarted = false;
        // Nothing more to do without a start thread.
        if (mStartStreamThread == null) {
            return;
        }
        // The runnable does not check startStreamRunFlag, so the join is what waits for it.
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

    /**
     * Always stops first, so each start begins from value 0 on both devices before the thread
     * sends 1.
     */
    protected void executeStartStreamThread() {
        cancelStartStreamThread();
        startStreamRunFlag = true;
        mStartStreamThread = new Thread(mStartStreamRunnable);
        mStartStreamThread.start();
    }

    /**
     * Builds the monitor loop, or returns the existing thread. Each pass sleeps ten times for 100
     * ms, checking the stop flag after each. Every second pass clears mode-change flags for
     * devices back online. Then onVideoLost runs for a device with no frame for more than 3000 ms,
     * and that device's timer is reset.
     */
    protected Thread getVideoMonitorThread() {
        // A new thread is built only when no monitor thread is held.
        if (videoMonitorThread == null) {
            return new Thread() {
                @Override
                public void run() {
                    // Timers start at the thread's start, so a resume does not report loss before
                    // 3 s without frames.
                    rcvPDevVidTime = SystemClock.elapsedRealtime();
                    rcvSDevVidTime = SystemClock.elapsedRealtime();
                    statusNormalTime = SystemClock.elapsedRealtime();
                    LogUtils.log("VideoMonitor ------->");
                    // nLoop rises by 10 each pass and is tested after the pass: 10 on the first,
                    // 20 on the second, which runs the block and resets it. The mode check
                    // therefore runs about every 2 s.
                    int nLoop = 0;
                    // Each sleep is followed by a flag check, so a stop request ends the loop
                    // within about 100 ms.
                    while (threadVideoRunFlag) {
                        try {
                            //视频媒体数据长时间丢失监控
                            for (int i = 0; i < 10; i++) {
                                sleep(100);
                                if (!threadVideoRunFlag) {
                                    LogUtils.log("VideoMonitor-->");
                                    return;
                                }
                                nLoop++;
                            }
                            // The mode block runs on alternate passes.
                            if (nLoop > 10) {
                                nLoop = 0;
                                if (IlnkConstant.crntSSID != null && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                                    // With a legal SSID, mode flags are cleared no more than once
                                    // per 5 s since the last status change.
                                    if (SystemClock.elapsedRealtime() - statusNormalTime > 5000) {
                                        LogUtils.log("VideoMonitor--> 1" + isModeChangedP + "*" + isModeChangedS + " " + mDevice.getDevId() + "：isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode());
                                        statusNormalTime = SystemClock.elapsedRealtime();
                                        if (isModeChangedP || isModeChangedS) {
                                            if (isModeChangedP && mDevice.isOnline() && mDevice.getMode() >= 0) {
                                                isModeChangedP = false;
                                            }
                                            if (isModeChangedS && sDevice != null && sDevice.isOnline() && sDevice.getMode() >= 0) {
                                                isModeChangedS = false;
                                            }
                                        }
                                    }
                                } else {
                                    // Without a legal SSID the mode flags are cleared on each mode
                                    // pass.
                                    if (isModeChangedP || isModeChangedS) {
                                        if (isModeChangedP && mDevice.isOnline() && mDevice.getMode() >= 0) {
                                            isModeChangedP = false;
                                        }
                                        if (isModeChangedS && sDevice != null && sDevice.isOnline() && sDevice.getMode() >= 0) {
                                            isModeChangedS = false;
                                        }
                                    }
                                }
                            }
                            // Main video lost after 3000 ms, except during an outgoing call or
                            // message mode, when the main stream is stopped on purpose.
                            if (SystemClock.elapsedRealtime() - rcvPDevVidTime > 3000) {
                                if (!bOnCalling && !bOnMessage) {
                                    onVideoLost(true);
                                    rcvPDevVidTime = SystemClock.elapsedRealtime();
                                }
                            }
                            // Sub video is checked even with no sub-device. onVideoLost then
                            // reaches cmdVideoCtrl, which sends nothing for a null sDevice.
                            if (SystemClock.elapsedRealtime() - rcvSDevVidTime > 3000) {
                                onVideoLost(false);
                                rcvSDevVidTime = SystemClock.elapsedRealtime();
                            }
                        } catch (Exception e) {
                            // Exceptions in a pass are logged and the loop carries on.
                            LogUtils.log("VideoMonitor ------->" + e.getMessage());
                        }
                    }
                }
            };
        }
        // Returns the thread held in the field.
        return videoMonitorThread;
    }

    /**
     * Sets the flag before fetching the thread so a new loop runs. A thread that is already alive
     * is not started again.
     */
    protected void startVideoMonitorThread() {
        threadVideoRunFlag = true;
        videoMonitorThread = getVideoMonitorThread();
        // Thread.start on a thread that has ended would throw, and stopVideoMonitorThread clears
        // the field so a fresh one is built next time.
        if (!videoMonitorThread.isAlive()) {
            videoMonitorThread.start();
            LogUtils.log("videoMonitorThread.start-->");
        }
    }

    /**
     * Clears the flag, waits up to 150 ms for the loop to end and drops the reference.
     */
    protected void stopVideoMonitorThread() {
        LogUtils.log("BBBBBBB--BBBBBBBB");
        if (videoMonitorThread == null) {
            return;
        }
        // A thread that has ended needs no join, and its reference is cleared below as well.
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

    /**
     * Sends one direction code per press. By default up is 0, down 1, right 2 and left 3. Types 35
     * and 25 swap up and down, and types 65, 35 and 25 swap left and right. For example, up on
     * type 35 sends 1. Presses during an active press are ignored.
     */
    private void ptzDirTouchDow(int id) {
        // bPtzDirDown is cleared on release in onTouch, which also sends code 12.
        if (!bPtzDirDown) {
            bPtzDirDown = true;
            // An unknown id returns before any command is sent.
            switch (id) {
                case R.id.lds_ptz_up:
                    ivUp.setSelected(true);
                    ptzDirection = 0;
                    // some device types have the vertical axis inverted
                    if (mainDevType == 35 || mainDevType == 25) {
                        ptzDirection = 1;
                    }
                    break;
                case R.id.lds_ptz_left:
                    ivLeft.setSelected(true);
                    ptzDirection = 3;
                    // 65, 35 and 25 are values of mainDevType from getvMain.
                    if (mainDevType == 65 || mainDevType == 35 || mainDevType == 25) {
                        ptzDirection = 2;
                    }
                    break;
                case R.id.lds_ptz_right:
                    ivRight.setSelected(true);
                    ptzDirection = 2;
                    if (mainDevType == 65 || mainDevType == 35 || mainDevType == 25) {
                        ptzDirection = 3;
                    }
                    break;
                case R.id.lds_ptz_down:
                    ivDown.setSelected(true);
                    ptzDirection = 1;
                    if (mainDevType == 35 || mainDevType == 25) {
                        ptzDirection = 0;
                    }
                    break;
                default:
                    return;
            }
            // cmdPtzSet sends to the current device, although the swaps above follow the main
            // device's type.
            cmdPtzSet(0, ptzDirection, 0);
        }
    }

	/**
	 * Returns true for every event, which consumes it, so click listeners on these views do not
	 * fire. Taps, PTZ presses and push-to-talk are handled here instead.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On press, video panes record the start point and hide the arrows, PTZ buttons send a
		// direction, and the mic turns on and silences the speaker if it was on.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
				case R.id.lds_mjpgviewP:
				case R.id.lds_mjpgviewS:
					oprMicDownTm = SystemClock.elapsedRealtime();
					startX = event.getX();
					startY = event.getY();
					ivPtzUp.setVisibility(View.GONE);
					ivPtzDown.setVisibility(View.GONE);
					ivPtzLeft.setVisibility(View.GONE);
					ivPtzRight.setVisibility(View.GONE);
					break;
				case R.id.lds_ptz_left:
				case R.id.lds_ptz_right:
				case R.id.lds_ptz_up:
				case R.id.lds_ptz_down:
					ptzDirTouchDow(v.getId());
					break;

				// The speaker state is saved before it is silenced, so release can decide whether
				// to restore it.
				case R.id.liveadv_iv_mic:
					ctrlMic(true);
					oprMicDownTm = SystemClock.elapsedRealtime();
					presSpkOn = ivSSpk.isSelected();
					if (presSpkOn) {
						ctrlSpeak(false);
						ivSSpk.setSelected(false);
					}
					LogUtils.log("bMicOn====" + bMicOn);
					break;
			}

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ivVidFile.setVisibility(View.GONE);
			ivPicFile.setVisibility(View.GONE);
			// A tap is a release within 30 px of the press on both axes. Longer moves on a pane
			// are ignored.
			if (v.getId() == R.id.lds_mjpgviewP || v.getId() == R.id.lds_mjpgviewS) {
				LogUtils.log("bSns=" + bSns + ",v.getId()=" + v.getId() + "<--lived_mjpgviewP*lived_mjpgviewS=" + R.id.lds_mjpgviewP + "*" + R.id.lds_mjpgviewS);
				LogUtils.log(v.getWidth() + "*" + v.getHeight() + "-->nowPoint=" + event.getX() + "*" + event.getY() + " * ,dPos=" + ptzPosX + "*" + ptzPosY + ",step="
						+ ((v.getX() + event.getX()) / (v.getWidth() / 180)));
				// Example: press at (100, 200), release at (120, 215) moves 20 and 15, so it
				// counts as a tap.
				if ((Math.abs(event.getX() - startX) < 30) && (Math.abs(event.getY() - startY) < 30)) {
					// In portrait, tapping the non-current pane makes it current and rebuilds the
					// layout. Tapping the current pane requests landscape.
					if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
						// The main pane makes the main device current, and the sub pane below
						// makes the sub-device current.
						if (v.getId() == R.id.lds_mjpgviewP) {
							if (!bCrntDev) {
								bCrntDev = true;
								changeFrame(true);
							} else {
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}
						} else if (v.getId() == R.id.lds_mjpgviewS) {
							if (bCrntDev) {
								bCrntDev = false;
								changeFrame(true);
							} else {
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}

						}
					}
					// The configuration still reports the old orientation until the change is
					// applied, so a portrait tap that just asked for landscape does not also
					// request portrait here.
					if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

					}
					ivPtzUp.setVisibility(View.GONE);
					ivPtzDown.setVisibility(View.GONE);
					ivPtzLeft.setVisibility(View.GONE);
					ivPtzRight.setVisibility(View.GONE);
					return true;
				}

			} else if (v.getId() == R.id.liveadv_iv_mic) {
				// Mic release: the microphone turns off. The speaker turns back on when it was off
				// before the press or the press lasted more than 1000 ms. So a press of 1000 ms or
				// less while the speaker was on leaves it off.
				long tmUpPost = SystemClock.elapsedRealtime();
				ctrlMic(false);
				// Example: a 500 ms press with the speaker on leaves it off, and a 1500 ms press
				// turns it on again.
				if (tmUpPost - oprMicDownTm > 1000 || !presSpkOn) {
					ivSSpk.setSelected(true);
					ctrlSpeak(true);
				}
			} else {
				// Releases on any other view end an active PTZ press, clear the arrow selection
				// and send stop code 12.
				if (bPtzDirDown) {
					bPtzDirDown = false;
					ivUp.setSelected(false);
					ivDown.setSelected(false);
					ivLeft.setSelected(false);
					ivRight.setSelected(false);
					ptzDirection = 12;
					cmdPtzSet(0, ptzDirection, 0);
				}
			}

		}
		// Consuming every event keeps the views' default click handling from running.
		return true;
	}

	/**
	 * Shows or hides the status text on the UI thread, so the monitor and timer threads can call
	 * it.
	 */
	private void Showstatus(final boolean bShow, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bShow) {
					tvStatus.setVisibility(View.VISIBLE);
					tvStatus.setText(msg);
					tvStatus.bringToFront();
				} else {
					tvStatus.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Shows the recorrect hint and sends PTZ param 11 to the current device.
	 */
	private void ptzRecrect() {
		Showstatus(true, getString(R.string.recorrect_dcam));
		cmdPtzSet(0, 11, 0);
	}

	//根据当前屏幕（竖屏/横屏） 设置连动模式
	private void ctrTinyByScreen() {
		// Merge mode follows orientation: 0 in portrait, which also stops the encoder, and 1 in
		// landscape.
		LogUtils.log("getResources().getConfiguration().orientation=" + getResources().getConfiguration().orientation);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
			cmdMergeMjpgTiny(0);
		} else {
			cmdMergeMjpgTiny(1);
		}
	}

	/**
	 * Called on rotation: sets the merge mode, rebuilds the layout for the new size and marks both
	 * panes for first-frame handling.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Merge mode is set before changeFrame, the same order as in onResume.
		ctrTinyByScreen();
		changeFrame(false);
		bFirstShowM = true;
		bFirstShowS = true;
	}

	/**
	 * 切换当前设备的镜头,设备离线时返回0
	 */
	private int cmdSwapSns(int nSns) {
		// Sends 20591 with nSns to the current device. The value is returned unchanged when sent
		// and as 0 when the device is offline or missing.
		if (bCrntDev) {
			if (mDevice.isOnline()) {
				IntegerBean bean = new IntegerBean();
				bean.setValue(nSns);
				CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20591, bean);
			} else {
				// 0 also reports the offline case to the caller.
				nSns = 0;
			}
		} else {
			if (sDevice != null && sDevice.isOnline()) {
				IntegerBean bean = new IntegerBean();
				bean.setValue(nSns);
				CmdSend.Excute(sDevice.getDevId(), sDevice.getSit(), 20591, bean);
			} else {
				nSns = 0;
			}
		}
		return nSns;
	}

	/**
	 * Passes through to cmdSwapSns, so the result is 0 or the value requested.
	 */
	private int toggleSns(int nSns) {
		nSns = cmdSwapSns(nSns);
		return nSns;
	}

	/**
	 * Refreshes bAudPermission from the RECORD_AUDIO permission and, when granted, sends the audio
	 * capacity value with command pair (1,9) to the current device: 1 to start, 0 to stop.
	 */
	protected void cmdAudioCapacityOnoff(boolean bStart) {
		boolean permisionOk = true;//语音权限變量
		int permission = 0;
		// Below API 23 no check is made, and permission stays 0, which equals PERMISSION_GRANTED.
		if (Build.VERSION.SDK_INT >= 23) {///做android6.0系统操作
			permission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
		}

		LogUtils.log("permission  = " + permission);
		// A refused permission clears bAudPermission, which blocks ctrlSpeak and ctrlMic.
		if (permission != PackageManager.PERMISSION_GRANTED) {//语音权限未启用
			bAudPermission = false;
			permisionOk = false;
		} else {
			bAudPermission = true;
			permisionOk = true;
		}
		// No command is sent without permission.
		if (!permisionOk) return;
		// The sub path sends nothing when there is no sub-device.
		if (!bCrntDev) {
			IntegerBean bean = new IntegerBean();
			if (bStart) {
				bean.setValue(1);// 1,start ;0,stop;
			} else {
				bean.setValue(0);// 1,start ;0,stop;
			}
			if (sDevice != null) IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 9, bean);
		} else {
			IntegerBean bean = new IntegerBean();
			if (bStart) {
				bean.setValue(1);// 1,start ;0,stop;
			} else {
				bean.setValue(0);// 1,start ;0,stop;
			}
			if (mDevice != null) IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 9, bean);
		}
	}

	//监听返回按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the first back event of a press only, since repeats are ignored. The first press
		// rotates to portrait and clears bFullScreen. Later presses go to the main tab and close
		// this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// bFullScreen starts true and is not set back to true here, so this branch runs once.
			if (bFullScreen) {//全屏状态,返回竖屏
				bFullScreen = false;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {//竖屏状态,退出页面
				if (!isFinishing()) {
					toTabMainAty();
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the main tab. CLEAR_TOP with SINGLE_TOP reuses an existing instance and removes
	 * activities above it, and NEW_TASK allows the start from this context.
	 */
	private void toTabMainAty() {
		LogUtils.log("goto TabMainActivity");
		Intent newintent = new Intent(this, TabMainActivity.class);
		// Callers finish this activity right after starting the tab.
		newintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
						Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newintent);
	}

	/**
	 * 开始播放铃声和震动
	 */
	private synchronized void startRingAndVibrator() {
		// Starts vibration right away and loads the ring sound on a new thread after 500 ms.
		// Playback starts when loading ends through playRing's listener. isRingStarting blocks a
		// second start until the thread finishes.
		LogUtils.log("<-------------------------0");
		// A start during loading returns without effect.
		if (isRingStarting) {
			LogUtils.log("<-------------------------0 on start ring");
			return;
		}
		// DataLogic.isVibrateEnable decides whether to vibrate. The vibrator is fetched again each
		// time since stopRingAndVibrator clears it.
		vibrateEnable = DataLogic.isVibrateEnable();
		mVibrator = (android.os.Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		isRingStarting = true;
		// The pattern keeps vibrating until stopRingAndVibrator cancels it.
		if (vibrateEnable) {
			//播放时间和暂停时间 的数组 第一个数字0代表不暂停
			long[] pattern = {0, 1000, 1000};
			//repeat的值1表示从pattern数组下标为一的位置开始重复（就是永远不会停，一个周期运行完再运行下标为1的位置）
			mVibrator.vibrate(pattern, 1);
		}
		LogUtils.log("<-------------------------1");

		//启动线程并加载铃声资源
		new Thread(new Runnable() {
			// Runs on its own thread, so the 500 ms wait does not block the main thread.
			public void run() {
				//播放铃声
				try {

					// A pool left over from an earlier ring is not rebuilt, and no new sound is
					// loaded.
					if (mSoundPool == null) {
						LogUtils.log("<-------------------------101");
						// sleep here is Thread.sleep on the ring thread.
						sleep(500);
						SoundPool.Builder builder = new SoundPool.Builder();
						//传入音频数量
						builder.setMaxStreams(1);
						//AudioAttributes是一个封装音频各种属性的方法
						AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
						//设置音频流的合适属性
						attrBuilder.setLegacyStreamType(AudioManager.STREAM_RING);
						builder.setAudioAttributes(attrBuilder.build());
						mSoundPool = builder.build();

						LogUtils.log("<-------------------------102");
						// The pool allows one stream on the ring stream type, and the load id is
						// kept in sourceId for stop and play.
						sourceId = mSoundPool.load(getActivity(), R.raw.calling, 0);
						playRing(sourceId);
					} else {
						LogUtils.log("already ringing");
					}
					LogUtils.log("<-------------------------103");
				} catch (Exception e) {
					LogUtils.log("cannot handle incoming call" + e);
				}
				// isRinging is set after the load request, and the load listener checks it before
				// playing.
				isRinging = true;
				isRingStarting = false;
				LogUtils.log("<-------------------------103");
			}
		}).start();
		LogUtils.log("<-------------------------2");
	}

	/**
	 * 停止铃声和震动
	 */
	private synchronized void stopRingAndVibrator() {
		// Stops the loaded sound and the playing stream, then releases the pool when a stream was
		// started, and drops it. The vibrator is cancelled and dropped, and both ring flags are
		// cleared so a later start can run.
		if (mSoundPool != null) {
			LogUtils.log("sourceId=" + sourceId + "---------------->11");
			mSoundPool.stop(sourceId);
			// Release happens only when playStreamId is set. The pool field is cleared either way.
			if (playStreamId != -1) {
				LogUtils.log("---------------->111");
				mSoundPool.stop(playStreamId);
				LogUtils.log("---------------->12");
				mSoundPool.release();
				LogUtils.log("---------------->13");
			}
			mSoundPool = null;
			LogUtils.log("---------------->14");
		}
		LogUtils.log("---------------->141");
		if (mVibrator != null) {
			LogUtils.log("---------------->15");
			mVibrator.cancel();
			mVibrator = null;
		}
		LogUtils.log("---------------->16");
		// Clearing both flags lets the next startRingAndVibrator pass its guard.
		isRinging = false;
		isRingStarting = false;
	}

	//执行响铃的方法,其中sourceId为已加载铃声的ID,加载完成后循环播放
	private void playRing(final int sourceId) {
		// Registers a load listener that plays the sound looping (-1 loops forever) at rate 1 when
		// loading finishes and isRinging is set. A sourceId of -1 returns without a listener.
		if (sourceId == -1) {
			LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
			return;
		}
		LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
		try {
			LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
			// The sound was loaded just before this call, so playback waits for the load-complete
			// callback.
			mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					if (soundPool != null && isRinging) {
						// The stream id is stored so stopRingAndVibrator can stop it.
						playStreamId = soundPool.play(sourceId, 2, 2, 0, -1, 1);
						LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
					} else {
						LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
					}
				}
			});
		} catch (Exception e) {
			LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId + ",ex=" + e.getMessage());
		}
		LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
	}

	/**
	 * 拒绝接听,挂断
	 */
	private void callReject() {
		// Hangs up. The wake lock, ring and timer are stopped. An outgoing call that is still
		// waiting ends talk, shows no answer and offers a video message. Otherwise the calling
		// marks are cleared and the screen closes.
		LogUtils.log("---------------->1");
		safelyReleaseWakelock();
		LogUtils.log("---------------->2");
		stopRingAndVibrator();
		LogUtils.log("---------------->3");

		stopConnectTimeThread();
		// bOnCalling is true only for an outgoing request made with the two-way switch.
		if (bOnCalling) {
			bOnCalling = false;

			//　call reject
			videoTalkTurnOn(0);
			// call cancel
			cmdVideoTalk(0);
			Showstatus(true, getString(R.string.no_answer));

			diagAvMsg();
		} else {
			// Incoming call rejected or timed out: the marks are cleared and the screen closes.
			SystemValue.callingSet(false);
			SystemValue.ISPLAY = 0;
			if (!this.isFinishing()) {
				LogUtils.log("---------------->5");
				this.finish();
			}
		}
	}

	//创建对话框是否需要留言
	private void diagAvMsg() {
		// Asks whether to leave a video message. OK turns on message mode, and cancel does
		// nothing.
		final TwoButtonDialog tbd = new TwoButtonDialog();
		String msg = getString(R.string.no_answer) + "\n"
				+ getString(R.string.tips_video_message);
		tbd.setCanceledOnTouchOutside(false);

		// Touching outside does not close the dialog, so the user has to choose.
		tbd.setMessage(msg).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel))
				.setOnCancelClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				}).setOnOkClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//remote av message
						videoMssgTurnOn(true);
					}
				}).show(getSupportFragmentManager(), "__DEL_DLG__");

	}

	/**
	 * 接听逻辑
	 */
	private void callAccept() {
		// Accepts an incoming call: the device's auto-connect value becomes 5, the call is marked
		// accepted, the ring stops, the overlay hides and two-way talk starts.
		mDevice.setAutoConn(5);
		isCallAccept = true;
		stopRingAndVibrator();
		callView.setVisibility(View.GONE);
		//开始通话逻辑
		videoTalkTurnOn(1);
	}

	//释放唤醒锁
	private void safelyReleaseWakelock() {
		// Releases the wake lock when held. Exceptions from release are caught and printed.
		try {
			if (null != mWakelock) {
				mWakelock.release();
				mWakelock = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the running timer or a new one. Each pass sleeps ten times for 100 ms, adds one
	 * second and posts CONNECT_TIME_UPDATE unless paused. A stop request breaks the inner wait
	 * early, and that pass still adds its second.
	 */
	protected Thread getConnectTimeThread() {
		// A held thread is returned so startConnectTimeThread does not start a second timer.
		if (null != timeConnectThread) {
			return timeConnectThread;
		}
		// Ticks hold just timeConnectSec, and the handler formats it with getFormatTime.
		return new Thread() {
			@Override
			public void run() {
				while (threadConnectRunFlag) {
					try {
						int mod10 = 0;
						// Checking the flag after each 100 ms sleep lets a stop end the wait
						// within about 100 ms.
						while (mod10 < 10) {
							Thread.sleep(100);
							mod10++;
							if (!threadConnectRunFlag) break;
						}
						// This line runs even after the inner loop broke on stop.
						// stopConnectTimeThread then resets the count and removes pending ticks.
						timeConnectSec += 1;
						// A paused timer still counts but does not post.
						if (!threadPauseFlag) {
							Message message = new Message();
							message.what = CONNECT_TIME_UPDATE;
							myHandler.sendMessage(message);
						}

					} catch (Exception e) {
					}
				}
			}
		};
	}

	/**
	 * Sets the flag and starts a new thread when none is alive. Calling it while running keeps the
	 * current count.
	 */
	protected void startConnectTimeThread() {
		threadConnectRunFlag = true;
		timeConnectThread = getConnectTimeThread();
		// A held thread that is still alive is not started again.
		if (!timeConnectThread.isAlive()) {
			timeConnectThread.start();
		}
	}

	/**
	 * Clears the flag, waits up to 150 ms, drops the thread, resets the count to 0 and removes
	 * queued ticks, so a late tick does not show an old time.
	 */
	protected void stopConnectTimeThread() {
		if (null == timeConnectThread) return;
		if (timeConnectThread.isAlive()) {
			try {
				threadConnectRunFlag = false;
				timeConnectThread.join(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		timeConnectThread = null;
		timeConnectSec = 0;
		// Removes ticks that were posted before the thread ended.
		myHandler.removeMessages(CONNECT_TIME_UPDATE);
	}

	/**
	 * Shows the elapsed time, or while calling a waiting message with two or three dots that
	 * alternate each second, e.g. second 3 gives "..." followed by "00:00:03". At 15 s or more
	 * during an outgoing call or message mode, callReject runs unless the call was accepted.
	 */
	protected void onConnectTimeChanged(String strTime, long num) {
		if (!threadPauseFlag) {
			String strViewTime = strTime;
			// Even seconds show two dots and odd seconds three.
			if (bOnCalling) {//呼叫中
				if (num % 2 == 0) {
					strViewTime = getString(R.string.tips_waiting_answer) + "..\n";
				} else {
					strViewTime = getString(R.string.tips_waiting_answer) + "...\n";
				}
				strViewTime = strViewTime + strTime;
			}
			// Second 0 hides the status text.
			if (num == 0) {
				Showstatus(false, "");
			} else {
				Showstatus(true, strViewTime);
			}
		}

		// The timeout uses maxCallWaitTime (15 s) and counts from the last timer start.
		if (bOnCalling || bOnMessage) {
			if (num >= maxCallWaitTime) {
				if (!isCallAccept) {
					callReject();
				}
			}
		}
	}

	/**
	 * Formats seconds as hh:mm:ss with zero padding: 3725 gives 01:02:05. Hours are not wrapped,
	 * so 90000 gives 25:00:00.
	 */
	public static String getFormatTime(long time) {
		// The remainder by 3600 before dividing keeps minutes between 0 and 59.
		long second = time % 60;
		long minute = (time % 3600) / 60;
		long hour = time / 3600;
		// 输出结果为：hh:mm:ss  不足两位补零
		String timeStr = String.format("%02d:%02d:%02d", hour, minute,
				second);
		return timeStr;
	}

	/**
	 * Rebuilds the rotation from two icon states: ivAppCap selected adds 2 and ivDevReverse adds
	 * 1, so both selected gives 3. The value goes to both panes and is saved on both devices
	 * through the friends manager.
	 */
	private void cmmCtrlRotate() {
		LogUtils.log("rotateValue=" + rotateValueM);
		if (debugme)
			LogUtils.log(" updateRotate--------------> status: " + rotateValueM);
		// The previous value is only logged. The new one depends on the icons alone.
		rotateValueM = (ivAppCap.isSelected() ? 2 : 0) + (ivDevReverse.isSelected() ? 1 : 0);
		mjpgviewLiveS.setRotate(rotateValueM);

		mjpgviewLiveM.setRotate(rotateValueM);
		// Saved so initViewsAndEvents restores the same rotation next time.
		mDevice.setImgRotate(rotateValueM);
		MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
		if (sDevice != null) {
			sDevice.setImgRotate(rotateValueM);
			MyApp.gFriendsMgr.gDevListUpdateOne(sDevice);
		}

	}

    /**
     * Layout resource inflated by the base class.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.aty_lds;
    }

    @Override
    public void onAnimationStart() {

    }

    /**
     * Flips the current device's image direction between 0 and 3, where any non-zero value becomes
     * 0, and sends it as 20710. The sub branch sends only when the sub-device is online.
     */
    void toggleImgDir() {
        IntegerBean bean = new IntegerBean();
        // The main branch sends without an online check.
        if(bCrntDev) {
            // Example: 0 becomes 3, and 3 or 1 becomes 0.
            rotateValueM = rotateValueM > 0 ? 0 : 3;
            bean.setValue(rotateValueM);
            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20710, bean);
        }
        else {
            if(sDevice!=null && sDevice.isOnline()) {
                rotateValueS = rotateValueS > 0 ? 0 : 3;
                bean.setValue(rotateValueS);
                CmdSend.Excute(sDevice.getDevId(), sDevice.getSit(), 20710, bean);
            }
        }
    }

    // 图像角度变换
    private byte[] geRotateData(byte[] data, int imageWidth, int imageHeight) {
        // Rotates an NV21 frame 270 degrees through YuvUtils, which swaps its width and height.
        byte[] rotatedData = new byte[imageWidth * imageHeight * 3 / 2];
        ldsCamPrxy.getCamId();
        // The rotation is 270 degrees for either camera id.
        return YuvUtils.nv21_rotate_270(data, imageWidth, imageHeight);
    }

    // 支持 NV21、YUV_420_888、YV12
    private static boolean isImageFormatSupported(Image image) {
        // Accepts NV21, YUV_420_888 and YV12, the layouts getDataFromImage can read plane by
        // plane.
        int format = image.getFormat();
        return format == ImageFormat.NV21 || format == ImageFormat.YUV_420_888 || format == ImageFormat.YV12;
    }

    // 将 Image 转为字节数组，colorFormat: 1 为 I420，2 为 NV21
    private byte[] getDataFromImage(Image image, int colorFormat) {
        // Copies an Image's crop area into one packed array: I420 (1) as Y, U, V planes, or NV21
        // (2) as Y followed by interleaved V and U. Other colour formats or image formats throw.
        if (colorFormat != 1 && colorFormat != 2) {
            throw new IllegalArgumentException("only support COLOR_FormatI420 and COLOR_FormatNV21");
        }
        if (!isImageFormatSupported(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        }
        // Only the crop rectangle is copied, so its width and height decide the output size.
        Rect crop = image.getCropRect();
        int format = image.getFormat();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        ImageFormat.getBitsPerPixel(format);
        int pixelCount = width * height;
        // Size from the format's bits per pixel: YUV_420_888 has 12, so 640x480 gives 460,800
        // bytes.
        byte[] data = new byte[ImageFormat.getBitsPerPixel(format) * pixelCount / 8];
        // One row buffer the size of the luma row stride serves all planes. For chroma with pixel
        // stride 2 and width 320, one row read is (320-1)*2+1 = 639 bytes.
        byte[] rowData = new byte[planes[0].getRowStride()];
        int channelOffset = 0;
        int outputStride = 1;
        // Plane 0 is Y and plane 1 is U and plane 2 is V, as Image defines for YUV_420_888.
        for (int i = 0; i < planes.length; i++) {
            // 各平面在输出中的起始位置与步长
            if (i == 0) {
                channelOffset = 0;
                outputStride = 1;
            } else if (i == 1) {
                // I420: U starts right after the luma bytes with stride 1. For 640x480 that is
                // offset 307200.
                if (colorFormat == 1) {
                    channelOffset = pixelCount;
                    outputStride = 1;
                } else if (colorFormat == 2) {
                    // NV21: U goes into odd positions after the luma, starting at pixelCount+1,
                    // stride 2.
                    channelOffset = pixelCount + 1;
                    outputStride = 2;
                }
            } else if (i == 2) {
                if (colorFormat == 1) {
                    channelOffset = (int) (pixelCount * 1.25);
                    outputStride = 1;
                } else if (colorFormat == 2) {
                    // NV21: V takes the even positions from pixelCount, so the chroma reads V, U,
                    // V, U.
                    channelOffset = pixelCount;
                    outputStride = 2;
                }
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            // Chroma planes are half size in both directions, hence the shift of 1.
            int shift = (i == 0) ? 0 : 1;
            int planeWidth = width >> shift;
            int planeHeight = height >> shift;
            int top = crop.top;
            int left = crop.left;
            // Starts at the crop's top-left in this plane, scaled by the shift and the strides.
            buffer.position((crop.top >> shift) * rowStride + (crop.left >> shift) * pixelStride);
            for (int row = 0; row < planeHeight; row++) {
                int length;
                // Tightly packed rows that go out with stride 1 are copied in one bulk read.
                // Otherwise each pixel is picked every pixelStride bytes.
                if (pixelStride == 1 && outputStride == 1) {
                    length = planeWidth;
                    buffer.get(data, channelOffset, length);
                    channelOffset += length;
                } else {
                    // Reads up to the last pixel of the row, not the whole stride, because the
                    // last row of a plane may end before a full stride.
                    length = (planeWidth - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < planeWidth; col++) {
                        data[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }
                // 跳到下一行的起始位置
                if (row < planeHeight - 1) {
                    // Skips the row padding to the next row's start. This is skipped after the
                    // last row, because the buffer may end there.
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
        return data;
    }

    protected void renderInit() {
    }

    /**
     * Runs the posted work on the main looper: recording status, the connect timer, icon refresh,
     * frame display, photos, indicator and talk replies, and PTZ replies.
     */
    private class MyLiveLDSHandler extends Handler {
        /**
         * The main looper is passed explicitly, so messages sent from library, monitor or timer
         * threads are handled on the UI thread.
         */
        public MyLiveLDSHandler(){
            super(Looper.getMainLooper());
        }

        @Override
        // 子线程通过发送消息把当前线程切换到主线程
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Bundle is read up front, and only the 20809 case uses it.
            Bundle data = msg.getData();
            // Codes without a case, such as the playback and data-receive codes, fall to the
            // default and are ignored.
            switch (msg.what) {
                case MSG_MERGEREC_STATUS:
                    updateStats_MergeRec();
                    break;
                case MSG_MJPGREC_STATUS:
                    updateStats_MjpgRec();
                    break;
                // Ticks are ignored while paused, although the thread does not post them then.
                case CONNECT_TIME_UPDATE:
                    if(!threadPauseFlag) {
                        onConnectTimeChanged(getFormatTime(timeConnectSec), timeConnectSec);
                    }
                    break;
                // 4104 comes from devStatusPrc. Both codes refresh the icons from the current
                // device's bits.
                case 4104:
                case 4360:
                    updateCmmIv();
                    break;
                // The YUV path gets bSubDevice, the device of the last MJPEG frame, as its OSD
                // counter choice.
                case MSG_STREAMDATAYUV:
                    liveYuvShow(bSubDevice);
                    break;
                case MSG_STREAMDATAMJPG_S:
                    liveMjpgShow(true);
                    break;
                // Counts a main-pane frame only after the first main frame has been shown.
                case MSG_UPDATE_LIVEUI0:
                    if(!bFirstShowM)
                        updateUI_LiveStatus0(true, false);
                    else
                        updateUI_LiveStatus0(false, false);
                    break;
                // All photo codes share msgTakePhotoPrc, which checks each pending flag.
                case MSG_MERGE_TAKEPHOTO:
                case MSG_NORML_TAKEPHOTO_S:
                case MSG_NORML_TAKEPHOTO_P:
                    msgTakePhotoPrc(msg.what);
                    break;
                case MSG_DEV_INDICATOR:
                    cmdDevStatus();
                    break;
                case MSG_DEV_VIDEOTALK:
                    updateVideoTalk();
                    break;
                case MSG_DEV_VIDEOMSSG:
                    updateVideoMssg();
                    break;
                case MSG_DEV_VIDEOTALKCMD:
                    updateVideoTalkCmd();
                    break;
                case MSG_STREAMDATAMJPG_P:
                    liveMjpgShow(false);
                    break;
                // PTZ reply: type 1 with param 3 is kept as mPtzPreAll, and type 2 updates the X
                // and Y position.
                case 20809:
                    PtzCtrlBean ptzBean = data.getParcelable("data");
                    if(ptzBean != null) {
                        LogUtils.log("ptzType=" + ptzBean.getType() + ",p:v="+ptzBean.getParam()+":"+ptzBean.getValue());
                        // Type 1 with param 3 is the only reply kept in mPtzPreAll.
                        if(ptzBean.getType() == 1 && ptzBean.getParam() == 3) {
                            mPtzPreAll = ptzBean;
                            LogUtils.log("mPtzPreAll=" + mPtzPreAll.toString());
                        }
                        if(ptzBean.getType() == 1 && ptzBean.getParam() != 0) {
                            ptzBean.getParam();
                        }
                        // Position replies carry X in param and Y in value.
                        if(ptzBean.getType() == 2) {
                            ptzPosX = ptzBean.getParam();
                            ptzPosY = ptzBean.getValue();
                            LogUtils.log("ptzPosUpdate ptzPosX*ptzPosY=" + ptzPosX + "*" + ptzPosY);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Keeps permissionCameraChk from asking again on each resume after the user has answered.
     */
    private boolean bCamPermissionAsked = false;

    /**
     * Returns true and opens the local camera when CAMERA is granted. Below API 23 it returns
     * false without opening the camera.
     */
    public boolean permissionCameraChk() {
        // Runtime permissions exist from Android M, and this check runs only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {//权限还没有授予，需要在这里写申请权限的代码
                // Asks for the camera permission at most once per screen instance and returns
                // false; the launcher's result decides what follows.
                if (!bCamPermissionAsked) {
                    bCamPermissionAsked = true;
                    permissionCameraLauncher.launch(Manifest.permission.CAMERA);
                }
                return false;
            } else {
                //权限已经被授予，在这里直接写要执行的相应方法即可
                initDCam();
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a dialog with the given tips and one OK button that only closes it.
     * permissionCameraLauncher calls it when the camera permission is refused.
     */
    private void permissionCameraDiag(String tips) {
        LogUtils.log("dialog-->");
        // The dialog uses getActivity() as its context so it attaches to this screen's window.
        android.app.AlertDialog.Builder builder =new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(tips);
        builder.setNegativeButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private void toSdMgrAty(){
    }

    @Override
    protected void onDevPush(IlnkDevice push) {

    }
}
