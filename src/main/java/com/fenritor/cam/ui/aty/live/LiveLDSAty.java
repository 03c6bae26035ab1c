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

/**
 * Live view activity showing the peer video streams together with the local
 * camera preview.
 */
public class LiveLDSAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {

    private final static boolean DEVICE_MAIN = true;
    private final static boolean DEVICE_SUBS = false;

    public static final int MERGE_POS_CENTER = 0;
    public static final int MERGE_POS_LEFTUP = 1;
    public static final int MERGE_POS_RIGHTUP = 2;
    public static final int MERGE_POS_RIGHTDOWN = 3;
    public static final int MERGE_POS_LEFTDOWN = 4;

    /**
     * is view show as monitor-mode
     */
    protected boolean isMonitor;
    protected IlnkDevice sDevice;

    private static final int MSG_DEMO_ORGVID = 51001;
    private static final int MSG_DEMO_LPSVID = 51002;
    private static final int MSG_LPSVID_BUILFD = 51003;
    private static final int MSG_LCL_PLAYBACK_STATUS = 51004;
    private static final int MSG_RMT_PLAYBACK_STATUS = 51005;
    private static final Object IlnkSplLstHandle = new Object();

    private AvDataRcvInfEvent mAvDataRcfInf = null;

    private byte[] orgMjgData = null;
    private byte[] lpsMjgData = null;
    private int orgStream = -1;
    private int lpsStream = -1;

    //decode flags
    private boolean bOrgStreamDisplay = false;
    private boolean bLpsStreamDisplay = false;
    private float playRatio = 0.0f;
    private int rotateValueM = 0;
    private int rotateValueS = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.lyt_ctrl_lds_btm)
    RelativeLayout llCtrlBtm;
    @BindView(R.id.lyt_ctrl_lds_top)
    RelativeLayout llCtrlTop;


    //layout P
    @BindView(R.id.lds_fl_plyp)
    View flLiveM;
    @BindView(R.id.lds_fl_plys)
    View flLiveS;

    @BindView(R.id.lds_mjpgviewP)
    MjpegView mjpgviewLiveM;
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
    @BindView(R.id.lds_cp_load)
    CircularProgressBar cpLoading;

    //PTZ*
    @BindView(R.id.lds_ll_all)
    View lyAll;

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
    @BindView(R.id.lds_btnmss)
    Button btnSubSwitch;

    @BindView(R.id.lds_rl_rec)
    View rlAppRec;
    @BindView(R.id.lds_iv_rec)
    ImageView ivAppRec;
    @BindView(R.id.lds_tv_rec)
    TextView tvRec;

    @BindView(R.id.lds_rl_cap)
    View rlAppCap;

    @BindView(R.id.lds_rl_pcamsw)
    View rlPeerCamSwitch;
    @BindView(R.id.lds_rl_lcamsw)
    View rlLocalCamSwitch;

    @BindView(R.id.lds_iv_vid)
    ImageView ivVidFile;
    @BindView(R.id.lds_iv_pic)
    ImageView ivPicFile;

    @BindView(R.id.lds_btn_res)
    TextView btnSRes;


    @BindView(R.id.lds_rl_devrvs)
    View rlDevReverse;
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
    @BindView(R.id.lds_iv_spk)
    ImageView ivSSpk;

    @BindView(R.id.lds_rl_playwin)
    RelativeLayout rlPlayWin;

    @BindView(R.id.lds_rl_lcam)
    View flTrv;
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

    private int ptzPosX = 0;
    private int ptzPosY = 0;
    private boolean bPlyCenter = true;
    private boolean bSlowTrans = false;

    int mNewDataNmb = 0;
    private PtzCtrlBean mPtzPreAll = null;
    int ptzDirection = -1;

    NotifyBean mP2pNotify = new NotifyBean();
    private boolean isSdExist = false;
    protected boolean isPpppConnected = true;

    private AV_ParamSetBean mImgCtrlSet;
    private AV_VideoParamBean mImgParamGet;
    private MediaPlayer mPlayer;


    private boolean isVideoStarted;
    protected MyRender myRender = null;

    protected boolean bDisplayFinishedP = true;
    protected boolean bDisplayFinishedS = true;

    protected byte[] vidMjpgDataM = null;
    protected byte[] vidMjpgDataS = null;
    protected int vidMjpgLenM = 0;
    protected int vidMjpgLenS = 0;

    protected byte[] vidYuvData = null;
    protected int vidYuvLen = 0;
    protected int vidYuvWidth = 0;
    protected int vidYuvHeight = 0;


    protected int plySml_W = 0;
    protected int plySml_H = 0;
    protected int plyBig_W = 0;
    protected int plyBig_H = 0;

    protected int videoDataTime = 0;

    protected int nVidWidthS = 0;
    protected int nVidHeightS = 0;
    protected int nVidWidthM = 0;
    protected int nVidHeightM = 0;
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
     * Fixed 128 KiB buffer; MJPEG frames larger than this will not fit.
     */
    protected byte[] videoDataMjpg = new byte[1024 * 128];


    private boolean bMicOn = false;
    private boolean bSpkOn = false;

    private boolean bMjRecOn = false;

    private boolean mRmtRec = false;

    private int mVidType = 1;
    private IntegerBean mIndicator = null;

    private ScheduleExtBean mSchExt = null;


    private boolean isShowOsd = false;

    //device event
    private boolean bSubDevice = false;
    private int mainDevType = 85;
    private int subsDevType = 22;

    private IntegerBean mVideoMssg = null;
    private IntegerBean mVideoTalk = null;


    private int bRcvVidDecByHD = 0;
    protected StreamItem mResolution = new StreamItem();

    private static final int REQUEST_CODE_WIFI = 24;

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


    private static final int MSG_MERGE_TAKEPHOTO = 10020;
    private static final int MSG_NORML_TAKEPHOTO_S = 10021;
    private static final int MSG_NORML_TAKEPHOTO_P = 10022;

    boolean bFullScreen = true;
    boolean bLand = false;

    private boolean bCrntDev = DEVICE_MAIN;

    private int reStartAvNmbP = 0;
    private int reStartAvNmbS = 0;

    private boolean bOnMessage = false;
    private boolean bOnCalling = false;

    private boolean bQos = true;
    private boolean bVideoTake = false;
    boolean bMergeRecStart = false;
    private boolean bMjpg = false;

    private int pVidCounter = 0;
    private int wPres = 0;
    private int hPres = 0;
    /**
     * 1572864 bit/s is 1.5 Mbit/s (1.5 x 1024 x 1024).
     */
    int biterate = 1572864;
    private int encStartNmb = 0;
    int framerate = 24;


    private long nowGetYuvTime = 0;
    private long preGetYuvTime0 = 0;
    private long preGetYuvTime1 = 0;
    private int encNo = 0;
    protected int photoCapSeq = 0;
    private boolean isSavePhotoP = false;
    private boolean isSavePhotoS = false;

    private boolean isSavePhotoY = false;
    private boolean bMergeRecOn = false;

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
    private boolean bFirstShowM = true;
    private boolean bFirstShowS = true;

    private Thread mStartStreamThread;
    /**
     * volatile so a change made on the stream thread is seen by the UI thread.
     */
    private volatile boolean startStreamRunFlag = true;
    protected Runnable mStartStreamRunnable = new Runnable() {

        @Override
        public void run() {
            // Stopping stream 1 before starting it resets the stream even if it was already
            // running.
            cmdVideoCtrl(false, 1);  //stop stream1 first
            cmdVideoCtrl(true, 1);  //start stream1

            //release thread
            mStartStreamThread = null;
            startStreamRunFlag = false;
        }
    };

    /**
     * Read by the video monitor thread and changed from other threads, hence volatile.
     */
    private volatile boolean threadVideoRunFlag = true;
    private Thread videoMonitorThread = null;

    /**
     * Receive times are written on data callback threads and read elsewhere, hence volatile.
     */
    private volatile long rcvPDevVidTime = 0L;
    private volatile long rcvSDevVidTime = 0L;

    private volatile boolean isModeChangedP = false;
    private volatile boolean isModeChangedS = false;

    private long oprMicDownTm = 0L;
    private boolean presSpkOn = false;
    private boolean bPtzDirDown = false;
    private float startX = 0;
    private float startY = 0;
    private float upX = 0;
    private float upY = 0;
    private float downX = 0;
    private float downY = 0;
    private long preScrollTm = 0L;

    int bSns = -1;

    private boolean bAudPermission = false;

    //ring play stream
    int sourceId = -1;
    private boolean isRingStarting = false;
    private boolean isRinging = false;
    private boolean vibrateEnable = true;
    private int playStreamId = -1;
    private Vibrator mVibrator = null;
    private boolean isCallAccept = false;

    private Handler myHandler;

    private SysOprBean mSysOprBean;

    /**
     * volatile so the connect-time thread sees a stop request from another thread.
     */
    private volatile boolean threadConnectRunFlag = true;
    private Thread timeConnectThread;

    private long timeConnectSec = 0L;

    private static final int CONNECT_TIME_UPDATE = 1234;
    protected boolean threadPauseFlag = false;

    private PowerManager.WakeLock mWakelock;

    private GestureDetector mGestureDetector;

    EdwinTimeZone mTimeZone;

    //Local video
    private int maxCallWaitTime = 15;

    private final static int COLOR_FormatI420 = 1;
    private final static int COLOR_FormatNV21 = 2;
    /**
     * Only NV21 is sent by the image listener; with I420 selected, frames are closed without
     * sending.
     */
    private int localVidEncType = COLOR_FormatNV21;

    private Camera2Proxy ldsCamPrxy;

    private AvcEncoder avcEnc;
    private AvcDecoder avcDec;
    /**
     * Static locks, so all instances of this activity share one lock for the encoder and one for
     * the decoder.
     */
    private static final Object IlnkAvcEncHandle = new Object();
    private static final Object IlnkAvcDecHandle = new Object();

    private SoundPool mSoundPool;


    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected boolean initPrepareData() {
        // Without an intent the defaults stay: isMonitor false and subsDevType 22.
        if (null != fromIntent) {
            isMonitor = fromIntent.getBooleanExtra("key_is_monitor", true);
            // Falls back to 2 when the extra is absent, which differs from the field default of
            // 22.
            subsDevType = fromIntent.getIntExtra("key_dev_type", 2);
        }

        return super.initPrepareData();
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        // The title stays unset when no device was passed in.
        if (null != mDevice) {
            tvTitle.setText(mDevice.getName());
        }
    }

    /**
     * Sends the given id as an IntegerBean with command codes 6 and 10 to the current device;
     * mDevice must not be null.
     */
    private void cmdLocalVidDecByHD(int uId) {
        IntegerBean mPara = new IntegerBean();
        mPara.setValue(uId);
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 6, 10, mPara);
    }

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
            LogUtils.log("Camera resume localTrvVideo.isAvailable()=" + localTrvVideo.isAvailable());


            // The preview surface must be set before openCamera so the session has a target when
            // it starts.
            ldsCamPrxy.setPreviewSurface(surface);
            ldsCamPrxy.openCamera();
            Size size = ldsCamPrxy.getPreviewSize();
            // Height and width are passed swapped because the preview is shown rotated a quarter
            // turn against the sensor's size.
            localTrvVideo.setAspectRatio(size.getHeight(), size.getWidth());
            // Keeps the local preview above the peer video views in the shared layout.
            localTrvVideo.bringToFront();
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            LogUtils.log("Camera Changed");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
            LogUtils.log("Camera Destroyed");
            // Returning true tells the TextureView the SurfaceTexture may be released now; nothing
            // else here releases it.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

        }
    };

    /**
     * Starts at construction time, so the first frame is held until 50 ms after the activity
     * object was created; volatile because the camera callback thread reads and writes it.
     */
    private volatile long sndvDataTime = SystemClock.elapsedRealtime();
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // acquireLatestImage drops older queued frames; the Image must be closed below or the
            // reader runs out of buffers and stops delivering.
            Image image = reader.acquireLatestImage();
            if (image == null)
                return;

            // Width and height come from the preview size, not the Image, so both must stay equal
            // for the rotate and crop to address the buffer correctly.
            int width = ldsCamPrxy.getPreviewSize().getWidth() / 1;
            int height = ldsCamPrxy.getPreviewSize().getHeight() / 1;
            // The NV21 buffer is copied out on every callback, even when the 50 ms gate below
            // skips sending.
            byte[] nv21 = getDataFromImage(image, COLOR_FormatNV21);
            if (localVidEncType == COLOR_FormatNV21) {
                long mTn = SystemClock.elapsedRealtime();
                //send at most one frame every 50 ms
                if (mTn - sndvDataTime >= 50) {
                    //rotate the nv21 frame
                    byte[] dataPrcsd = geRotateData(nv21, width, height);
                    byte[] cropData;
                    try {
                        // The frame was rotated a quarter turn, so height and width are passed
                        // swapped as the buffer's width and height; the 320x240 window starts at
                        // offset (80, 200) of that rotated image.
                        cropData = YuvUtils.cropNV21(dataPrcsd, height, width, 0 + 80, 0 + 200, 320, 240);
                    } catch (Exception e) {
                        // A crop failure ends the callback with an unchecked exception, so the
                        // image below is not closed for that frame.
                        throw new RuntimeException(e);
                    }
                    // Size and JPEG bounds must match the crop, 320x240; a mismatch would make
                    // compressToJpeg read past or short of cropData.
                    YuvImage yuv = new YuvImage(cropData, ImageFormat.NV21, 320, 240, null);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Quality 50 keeps each JPEG small for sending over the link.
                    yuv.compressToJpeg(new Rect(0, 0, 320, 240), 50, out);
                    byte[] jImg = out.toByteArray();

                    // Width and height given here must agree with the 320x240 JPEG built above.
                    IlnkApiMgr.VideoDataWrite(mDevice.getDevId(), mDevice.getSit(), 0, jImg, 2, 320, 240, 3);
                    // The timestamp only advances when a frame is sent, so skipped frames do not
                    // delay the next send; at 50 ms this caps output near 20 frames per second.
                    sndvDataTime = mTn;
                }
            }
            //release image
            image.close();

        }
    };

    ActivityResultLauncher<String> permissionCameraLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
                LogUtils.log("result=" + String.valueOf(result));
                // result is a Boolean; equals(true) is false for a denied permission.
                if (result.equals(true)) {
                    // Camera setup runs only once the permission is granted.
                    initDCam();
                } else {
                    //request for permission
                    permissionCameraDiag(getString(R.string.tips_camera_permission) + "\n" + getString(R.string.permission_needed));
                }
            });

}
