package com.fenritor.cam.ui.aty.data;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMultiDevP2PAty;
import com.fenritor.cam.bean.AxisScaleBean;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.PlaybackCtrlBean;
import com.lanviren.utils.AvcDecoder;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.utils.DateUtil;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MultiDevsDataAty extends BaseMultiDevP2PAty implements AbsListView.OnScrollListener
        , ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener
        , ExpandableListView.OnGroupClickListener
        , VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener
        , VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener
        , VideoPlayBackAdapter.OnItemLongClickListener {
    private static final String TAG = "UNAD_SDK";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ic_multi)
    ImageView ivMulti;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;
    @BindView(R.id.data_ll_tips)
    View rlDataTips;
    @BindView(R.id.data_tv_empty)
    TextView tvEmpty;
    @BindView(R.id.data_iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.data_ll_empty)
    View llEmpty;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.cp_load)
    CircularProgressBar cpLoading;
    @BindView(R.id.data_ll_local)
    View dataLlLocal;
    @BindView(R.id.data_iv_local)
    View dataIvLocal;
    @BindView(R.id.data_tv_local)
    TextView dataTvLocal;
    @BindView(R.id.data_ll_peer)
    View dataLlPeer;
    @BindView(R.id.data_iv_peer)
    View dataIvPeer;
    @BindView(R.id.data_tv_peer)
    TextView dataTvPeer;
    @BindView(R.id.tv_tnmb)
    TextView dataTvNmb;
    @BindView(R.id.ll_location)
    View llLocation;

    @BindView(R.id.data_rl_listwin)
    RelativeLayout rlVListWin;
    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;
    @BindView(R.id.data_fl_ply)
    View flPlay;
    @BindView(R.id.data_iv_ply)
    ImageView ivPlay;
    @BindView(R.id.data_fl_del)
    View flDel;
    @BindView(R.id.data_iv_dwn)
    ImageView ivDown;
    @BindView(R.id.data_fl_dwn)
    View flDown;
    @BindView(R.id.data_iv_shr)
    ImageView ivShare;
    @BindView(R.id.data_fl_shr)
    View flShare;
    @BindView(R.id.layout_batch_data)
    View dataLlOpr;

    @BindView(R.id.data_ll_content)
    View lyAll;
    @BindView(R.id.data_rl_playwin)
    RelativeLayout rlPlaybackWin;
    @BindView(R.id.videos1_glsfv)
    GLSurfaceView glsVideo;
    @BindView(R.id.img_playback)
    ImageView ImgPhoto;

    @BindView(R.id.data_tv_vdate)
    TextView tvVdate; //7.22
    @BindView(R.id.data_tv_vtcount)
    TextView tvVTcount; //02:00:00/01:35:35
    @BindView(R.id.data_iv_vexpand)
    ImageView ivVexpand;
    @BindView(R.id.data_iv_vcheck)
    ImageView ivVchk;
    @BindView(R.id.data_ll_vhd)
    View llVhd;
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    @BindView(R.id.batchdev_chk_all)
    CheckBox chkAll;
    @BindView(R.id.data_iv_playstop)
    ImageView ivPlayStop;
    private GestureDetector mGestureDetector;
    private Handler mHandler;
    private VideoPlayBackAdapter pAdapter, vAdapter;
    private Vibrator mVibrator = null;

    // 广告
    @BindView(R.id.adlayout)
    LinearLayout adlayout;
    private UNADFeedAd mADManager;
    private Bitmap mBitmap;
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    private int vGrpIdx = -1;
    private boolean vGrpExpand = true;
    private View vCrntGrpView, pCrntGrpView;
    private float playRatio = 0.0f;
    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileGroup> pGrpList = new ArrayList<>();
    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    private List<PlayBackFileBean> pDataList = new ArrayList<>();
    private List<PlayBackFileBean> opDataList = new ArrayList<>();
    private boolean isGetting = false;

    private boolean isAutoload = true;
    private boolean isAutoDel = true;
    private boolean isAutoPlay = true;
    private int mPageSize = 8;
    private boolean mPrompts = true;
    private boolean mAutoload = true;
    private boolean mAutoPlay = true;
    private boolean mAutoDel = true;

    private List<EdwinItem> groupChoiceList = new ArrayList<>();
    private List<EdwinItem> sortChoiceList = new ArrayList<>();
    private int delChoice = 7;
    private int exportChoice = 7;
    boolean isFirstOn = false;
    private static final int MSG_DATA_REFRESH = 32;
    private static final int MSG_CATATOGGLE_FINISH = 44444;
    private static final int MSG_RMT_SNAPSHOT = 55555;
    private static final int MSG_VIDEOEND = 2222;
    private static final int MSG_REFRESH_PLAYPRGS = 3334;
    private static final int MSG_DEL_ON = 1003;
    private static final int MSG_FILEDEL_RESULT = 1005;
    private static final int MSG_FILEDWN_RESULT = 1006;
    private static final int MSG_P2P_CUSTNOTIFY = 1004;
    private static final int MSG_PLAYBACK_STATUS = 1008;
    private static final int MSG_YUVDATA = 1111;
    private static final int MSG_JPGDATA = 121210;
    private static final int MSG_STATUSBAR_CLOSE = 121212;
    private int pageSize = mPageSize;
    private int pageIndex = 0, pageCount = 0;
    private int curntCount = 0, totalRmtCount = 0, totalLclCount = 0, rTypes = 0;
    boolean isLoad = false;
    private final static int REQUEST_CODE = 100;

    protected boolean bDisplayFinished = true;
    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;
    private boolean isFirstShow = true;
    private int playCrntTime = 0, playDuration = 0;
    private int playStartTime = 0;
    private int vCrntGrpIdx = -1, pCrntGrpIdx = -1;
    private int crntVideoIdx = -1, crntPhotoIdx = -1;
    private int playVideoIdx = -1, playPhotoIdx = -1;
    protected PlayBackFileBean crntPlayItem;
    private int minVideoDelIdx = -1;
    protected MyRender myRender = null;
    /**
     * These static locks are shared by all instances of this screen. They serialize the record
     * list, the picture list and decoder access.
     */
    private final static Object IlnkRecLstHandle = new Object();
    private final static Object IlnkPicLstHandle = new Object();
    private final static Object IlnkAvcDecHandle = new Object();
    private int crntStatus = 0;
    private boolean isPlaying = false;
    private int keyBackCnt = 0;
    private int actionDel = 0, actionDown = 1;

    int ddOverNmb = 0, ddNeedNmb = 0;
    List<FileTransferBean> ddOverList = new ArrayList<>();
    private int FLING_MIN_DISTANCE = 50; //动作捕捉临界值，用户滑动距离
    private int FLING_MIN_VELOCITY = 150; //临界值，移动的速度
    int width = 1280;
    int height = 720;
    private boolean isSdExist = false;
    ArrayList<AxisScaleBean> prgTmLst = new ArrayList<>();
    private int presRotate = 0;
    private boolean debugme = true;
    private int isLocalOrPeer = 0;
    private int vidFrameNo = 0;
    private AxisScaleBean crntScaleBean = null;
    private int offset = 0, laspsedInterval = 1;
    private int sortBy = 0, groupBy = 1;

    private boolean cataToggleFinished = true;
    private AvcDecoder avcDec;
    private Thread getFileListTh;
    /**
     * Fixed 128 KB buffer for remote snapshots. The valid length is tracked separately in
     * snapshotLen.
     */
    private byte[] snapshotBuf = new byte[1024 * 128];
    private boolean bMulti = false, bPicShowing = false;
    private int snapshotLen = 0;
    private boolean cataIsVid = true;
    boolean bLocal = true;
    private boolean bOnPermissionReq = false;
    private int nowTotalDown = 0, presOffset = 0, preTotalDown = 0, diffDown = 0;
    private long presShow = SystemClock.elapsedRealtime(), nowShow = SystemClock.elapsedRealtime();
    private Timer statusBarTimer = null;
    private int counter = 0;

    /**
     * If the permission is granted, fullscreen playback starts directly. Otherwise a dialog
     * explains why the permission is needed and that it can be ignored.
     */
    ActivityResultLauncher<String> permissionAudMicLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            result -> {
                LogUtils.log("result=" + result);
                if (result.equals(true)) {
                    toFullscreenPlay();
                    return;
                }
                permissionAudMicDiag(getString(R.string.tips_audio_permission) + "\n"
                        + getString(R.string.permission_ignore));
            });
    /**
     * This flag is volatile so the file-list thread sees a stop request made from the UI thread.
     */
    private volatile boolean getFileThRunFlag = true;
    private int lostFrame = 0;

    /**
     * Sends a playback control command for the item now playing. Does nothing while crntPlayItem
     * is null, so it is harmless to call before playback starts or after it has been cleared.
     */
    private void cmdPlayCtrl(int ctrlCmd, int ctrlValue) {
        if (crntPlayItem != null) {
            PlaybackCtrlBean bean = new PlaybackCtrlBean(crntPlayItem.getRec_name(), ctrlCmd, ctrlValue);
            // files on the device and on the peer use different command codes
            if (crntPlayItem.isOnPeer()) {
                IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 11, bean);
                return;
            }
            IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 14, bean);
        }
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            cataIsVid = fromIntent.getBooleanExtra("key_playback_videoorphoto", true);
            bLocal = fromIntent.getBooleanExtra("key_playback_side", true);
            // If no intent extras are present, the defaults are video, the local side and group
            // mode 2.
            groupBy = fromIntent.getIntExtra("key_dev_type_group", 2);
        }
        // With only one device, grouping by device would produce a single group, so grouping is
        // forced off. This overrides the value from the intent.
        if (mDevLst != null && mDevLst.size() == 1) //单一设备不支持按设备分组
            groupBy = 0;

        return super.initPrepareData();
    }

    @Override
    protected void initViewsAndEvents() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //让界面竖屏
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);//恢复显示状态栏
        window.setAttributes(wlp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        initSortChoice();
        initGroupChoice();

        // initParams must run before the list and handler setup, because it sets pageSize and the
        // auto flags that later steps read.
        initParams();
        initRender();
        initExpListView();
        initHandler();
        initViewListener();

        // These thresholds are recomputed in dp so fling detection behaves the same across screen
        // densities. They replace the pixel defaults set in the field initializers.
        FLING_MIN_DISTANCE = dp2px(20);

        FLING_MIN_VELOCITY = dp2px(50);
        mGestureDetector = new GestureDetector(this, new MySimpleGesture());

        // rTypes is fixed to 14 here, and any value from the field initializer is discarded.
        rTypes = 14;

        glsVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        //2.设置可触摸，否则监听不到触摸事件
        glsVideo.setFocusable(true);
        glsVideo.setClickable(true);
        glsVideo.setLongClickable(true);


        ImgPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        //2.设置可触摸，否则监听不到触摸事件
        ImgPhoto.setFocusable(true);
        ImgPhoto.setClickable(true);
        ImgPhoto.setLongClickable(true);

        playWinInit();

        rlToggleCata(cataIsVid);

        if (mVibrator == null) {
            mVibrator = (Vibrator) getActivity().getSystemService(VIBRATOR_SERVICE);
        }

        // This reads only the first device in the list, so mDevLst must be non-empty by this
        // point.
        if (AppUtils.getDevTypeFromDevVer(mDevLst.get(0).getvMain()) == 6)
            llLocation.setVisibility(View.GONE);

        llBottom.setVisibility(View.VISIBLE);
        // init must create mADManager before startAd calls loadAd on it, or loadAd would hit a
        // null reference.
        init();
        startAd();
    }

    private void init() {
        mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {

            @Override
            public void onAdLoaded(UNADFeedAdView adNativeView) {
                // The ad view is added only while the layout binding exists. That keeps a late
                // callback from touching a torn-down view.
                if (adlayout != null) {
                    mAdViewList.add(adNativeView);
                    adlayout.addView(adNativeView);
                    adNativeView.render();
                }
            }

            @Override
            public void onAdFailed(AdError adError) {

                Log.e(TAG, "onAdViewFailed.....msg:" + adError.getMessage());
            }

            @Override
            public void onAdClose(UNADFeedAdView adNativeView) {
                adlayout.removeView(adNativeView);
            }

            @Override
            public void onAdClicked(UNADFeedAdView adNativeView) {

            }

            @Override
            public void onAdOpen(UNADFeedAdView adNativeView) {

            }
        });
    }

    /**
     * 启动广告拉去
     */
    public void startAd() {
        Log.e(TAG, "start load ad......");
        mADManager.loadAd();
    }

    private void initViewListener() {
        chkAll.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivMulti.setOnClickListener(this);
        tvStatusTips.setOnClickListener(this);
        ivPlayStop.setOnClickListener(this);
        dataLlLocal.setOnClickListener(this);
        dataTvLocal.setOnClickListener(this);
        dataLlPeer.setOnClickListener(this);
        dataTvPeer.setOnClickListener(this);
        flPlay.setOnClickListener(this);
        flDel.setOnClickListener(this);
        flDown.setOnClickListener(this);
        flShare.setOnClickListener(this);
        llVhd.setOnClickListener(this);
        ivVchk.setOnClickListener(this);
        ivVexpand.setOnClickListener(this);
    }

    private void initParams() {
        sortBy = SharedPreferencesUtil.getIntData(this, "key_data_sort", 0);
        mPrompts = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_prompts", true);
        mAutoload = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_autoload", true);
        mAutoPlay = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_autoplay", true);
        // Unlike the other auto options, auto-delete defaults to off when no preference has been
        // stored.
        mAutoDel = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_autodel", false);
        mPageSize = SharedPreferencesUtil.getIntData(this, "key_global_rvideo_pagesize", 8);

        // The session flags start as copies of the stored preferences. Only the copies are meant
        // to change during this screen.
        isAutoload = mAutoload;
        isAutoDel = mAutoDel;
        isAutoPlay = mAutoPlay;
        pageSize = mPageSize;
        LogUtils.log("pageSize=" + pageSize + ",isPrompts=0,isAutoload=" + isAutoload
                + ",isAutoDel" + isAutoDel);
    }

    private void initHandler() {
        mHandler = new MyMultiDevsDataHandler();
    }




    private void playRendor() {
        LogUtils.log("------------------------------play=" + nVideoWidth + "*" + nVideoHeight);
        if (!isFinishing() && isPlaying) {
            // Aspect ratio of the decoded frame, for example 1280/720 gives about 1.78. The float
            // cast matters, since integer division would give 1. If nVideoHeight is still 0, the
            // division gives Infinity or NaN rather than throwing.
            float newPlayRatio = (float) nVideoWidth / nVideoHeight;
            if (newPlayRatio != playRatio) {
                LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio + ",playRatio=" + playRatio);
                playRatio = newPlayRatio;
            }
            // With no renderer the frame is dropped, but bDisplayFinished is still set so the next
            // frame is not blocked.
            if (myRender == null) {
                bDisplayFinished = true;
                return;
            }
            myRender.writeSample(videoData, nVideoWidth, nVideoHeight);
            // Only the first frame after playback starts shows the play window, records the frame
            // size on the item and grabs a thumbnail bitmap. Setting isFirstShow back to true is
            // what makes this happen again.
            if (isFirstShow) {
                isFirstShow = false;
                playWinShow(true, false);
                crntPlayItem.setW(nVideoWidth);
                crntPlayItem.setH(nVideoHeight);

                LogUtils.log("capture thumb pic " + 320 + " * " + 240);
                int wT = nVideoWidth, hT = nVideoHeight;

                // RGB_565 uses two bytes per pixel, so a 1280x720 frame needs 1280*720*2 =
                // 1,843,200 bytes. This buffer must match that size exactly for
                // copyPixelsFromBuffer to fill the bitmap.
                byte rgb565[] = new byte[wT * hT * 2];
                cmdYuv2Rgb(videoData, rgb565, wT, hT);
                ByteBuffer buffer = ByteBuffer.wrap(rgb565);
                mBitmap = Bitmap.createBitmap(nVideoWidth, nVideoHeight, Bitmap.Config.RGB_565);
                mBitmap.copyPixelsFromBuffer(buffer);
            }

            // playCrntTime is in seconds. It is widened to long before multiplying to get
            // milliseconds, so large values do not overflow int.
            String timeStr = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
            tvVidFrmTime.setText(timeStr);
        }
        // This is set on every path, including when finishing or not playing. It signals that the
        // current frame buffer has been consumed.
        bDisplayFinished = true;
    }

    private void playMjpg() {
        if (!isFinishing() && isPlaying) {
            float newPlayRatio = (float) nVideoWidth / nVideoHeight;
            if (newPlayRatio != playRatio) {
                LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio + ",playRatio=" + playRatio);
                playRatio = newPlayRatio;
            }
            // mBitmap must already hold the decoded JPEG before this call. A null bitmap clears
            // the image instead.
            ImgPhoto.setImageBitmap(mBitmap);

            String timeStr = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
            tvVidFrmTime.setText(timeStr);

            if (isFirstShow) {
                isFirstShow = false;
                playWinShow(true, true);

                crntPlayItem.setW(nVideoWidth);
                crntPlayItem.setH(nVideoHeight);
            }
        }
        // This is always cleared to true, as in playRendor. If it were skipped, the frame pipeline
        // would wait forever.
        bDisplayFinished = true;
    }

    private void cmdYuv2Rgb(byte[] yuv, byte[] rgb, int width, int height) {
        IlnkApiMgr.YUV4202RGB565(yuv, rgb, width, height);
    }








    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.log("MyGesture,---->onDoubleTap-->" + playRatio);

            // The permission check runs only on the first tap of the process. Because
            // SystemValue.chkAudTimes is static, every later tap, including one in another screen,
            // goes straight to fullscreen.
            if (SystemValue.chkAudTimes > 0)
                toFullscreenPlay();
            else {
                SystemValue.chkAudTimes++;
                permissionAudMicChk();
            }
            // The gesture is still passed to the superclass, so the default return value is kept.
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtils.log("onSingleTapConfirmed");
            if (SystemValue.chkAudTimes > 0)
                toFullscreenPlay();
            else {
                SystemValue.chkAudTimes++;
                permissionAudMicChk();
            }

            return super.onSingleTapConfirmed(e);
        }
    }
}
