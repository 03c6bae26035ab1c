/*
 * Lists recorded videos or photos for every device in mDevLst, either from per-device folders
 * under the directory IlnkUtils.getIlnkFile returns or page by page from the devices over the P2P
 * link. Loading runs on a worker thread through startGetFilesThread and getFileList, library
 * callbacks append replies under lock objects, and each loader finishes by posting
 * MSG_DATA_REFRESH so the main-looper handler rebuilds, sorts and groups the lists for the two
 * adapters. Playback sends control commands for crntPlayItem; frames come back through the
 * callback object, H.264 passes through AvcDecoder, and YUV or MJPEG frames are handed to the main
 * thread, where bDisplayFinished drops frames while one is still pending. Batch actions read the
 * adapters' selections, and delete results return through the same handler to prune the lists.
 */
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import com.fenritor.cam.MyApp;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.StringUtils;
import com.fenritor.cam.utils.MessageUtils;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.IlnkUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import java.util.TimerTask;
import android.os.Bundle;
import android.os.Message;
import com.lanviren.bean.FileCtrlBean;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import java.util.Collections;
import java.util.Comparator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;
import com.fenritor.cam.ui.aty.FileTransProgAty;
import com.fenritor.cam.ui.aty.playback.PlayBackMultiAty;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import java.io.File;
import java.io.FileFilter;
import java.util.TimeZone;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.utils.FileUtil;
import java.util.Iterator;
import android.os.Looper;
import com.fenritor.cam.ui.dlg.ChooseDataDialog;

/**
 * Screen listing a device's recorded videos and photos in two expandable lists, with a small
 * playback window and a multi-select mode; cataIsVid decides which list every shared action works
 * on.
 *
 * Screen listing recorded videos and pictures from one or more devices. Device callbacks fill the
 * raw lists ovDataList and opDataList. localRefreshData then filters them into vDataList and
 * pDataList for display.
 *
 * Activity that lists playback videos and photos from one or more devices in two expandable lists,
 * grouped and sorted, and shows the chosen item; cataIsVid picks which list every method acts on.
 *
 * 多机在线资源管理
 */
public class MultiDevsDataAty extends BaseMultiDevP2PAty implements AbsListView.OnScrollListener
        , ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener
        , ExpandableListView.OnGroupClickListener
        , VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener
        , VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener
        , VideoPlayBackAdapter.OnItemLongClickListener {
    /**
     * Log tag for the ad loader callbacks, startAd, sortSwitch and onXEventRecv; the rest of the
     * class logs through LogUtils.
     */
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
    /**
     * Built in initViewsAndEvents and shared by the touch listeners of glsVideo and ImgPhoto, so a
     * single or double tap on either surface goes through MySimpleGesture.
     */
    private GestureDetector mGestureDetector;
    /**
     * Main-looper handler; callbacks from library threads and the worker thread post message codes
     * to it so that list rebuilds and view updates run on the UI thread.
     */
    private Handler mHandler;
    /**
     * vAdapter shows vGrpList and pAdapter shows pGrpList; getGrpListExt clears and refills those
     * same list objects, so a rebuild only needs notifyDataSetChanged and never a new adapter.
     */
    private VideoPlayBackAdapter pAdapter, vAdapter;
    /**
     * Fetched in initViewsAndEvents and cancelled and nulled in onPause, which is why onClickView
     * tests it for null before vibrating.
     */
    private Vibrator mVibrator = null;

    // 广告
    @BindView(R.id.adlayout)
    LinearLayout adlayout;
    private UNADFeedAd mADManager;
    /**
     * Holds the most recent decoded MJPEG frame for playMjpg, or the RGB565 copy of the first YUV
     * frame that playRendor makes.
     */
    private Bitmap mBitmap;
    /**
     * Each ad view delivered to onAdLoaded is kept here so onDestroy can call destroy on it before
     * the loader is released.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    /**
     * Group shown in the sticky header llVhd and whether it is expanded; onScroll sets both from
     * the group at the top of the visible list, and the header clicks and vhdCheck act on that
     * group in whichever list is active.
     */
    private int vGrpIdx = -1;
    private boolean vGrpExpand = true;
    private View vCrntGrpView, pCrntGrpView;
    /**
     * Width over height of the frame or picture on screen; set back to 0 on reset so the first new
     * frame always counts as a ratio change.
     */
    private float playRatio = 0.0f;
    /**
     * Groups built from the flat lists by getGrpListExt; each group's member list holds the same
     * PlayBackFileBean objects as the flat list.
     */
    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileGroup> pGrpList = new ArrayList<>();
    /**
     * crntVideoIdx and crntPhotoIdx index into vDataList and pDataList. The video lists are
     * guarded by IlnkRecLstHandle and the photo lists by IlnkPicLstHandle.
     */
    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    private List<PlayBackFileBean> pDataList = new ArrayList<>();
    private List<PlayBackFileBean> opDataList = new ArrayList<>();
    /**
     * Set by refreshData and cleared by localRefreshData, resetAllStatus, showPic and the list
     * view updaters; while true, refreshData does not start another load.
     */
    private boolean isGetting = false;

    /**
     * Working copies of the auto-load, auto-delete and auto-play settings; initParams copies the
     * stored m-prefixed preferences into them.
     */
    private boolean isAutoload = true;
    private boolean isAutoDel = true;
    private boolean isAutoPlay = true;
    /**
     * Default page size, replaced in initParams by the stored preference; pageSize starts from it
     * and is the value list requests actually send.
     */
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
    /**
     * Message codes handled by MyMultiDevsDataHandler; they only need to differ from each other
     * within this handler.
     */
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
    /**
     * Paging state for remote lists: the list callbacks overwrite pageIndex and pageCount from
     * each device reply, and getNextPage asks for another page only while pageIndex is below
     * pageCount - 1.
     */
    private int pageIndex = 0, pageCount = 0;
    /**
     * curntCount and totalRmtCount come from remote list replies, totalLclCount counts new entries
     * added while scanning local folders, and rTypes is a bit mask of accepted file types tested
     * in localRefreshData as (rTypes >> type) & 1.
     */
    private int curntCount = 0, totalRmtCount = 0, totalLclCount = 0, rTypes = 0;
    boolean isLoad = false;
    private final static int REQUEST_CODE = 100;

    /**
     * Frame handshake: the receiving thread sets it false when it hands a frame to the main
     * thread, and playRendor or playMjpg set it true after drawing; frames that arrive meanwhile
     * are counted in lostFrame and dropped.
     */
    protected boolean bDisplayFinished = true;
    /**
     * Last accepted YUV frame with its length and size, written by onYuvGet on a callback or
     * decoder thread and read by playRendor on the main thread.
     */
    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;
    /**
     * True until the first frame of a playback is drawn; that first frame opens the play window,
     * stores the real size on the item and, for YUV video, captures mBitmap.
     */
    private boolean isFirstShow = true;
    /**
     * Current playback position in seconds for the time label, and the total duration taken from
     * the item's play time in playStart.
     */
    private int playCrntTime = 0, playDuration = 0;
    /**
     * Create time of the item being played; onYuvGet adds the frame count to it when a frame
     * carries no timestamp.
     */
    private int playStartTime = 0;
    /**
     * Index of the expanded group in each list; -1 means none yet, and the list updaters treat any
     * negative value as group 0.
     */
    private int vCrntGrpIdx = -1, pCrntGrpIdx = -1;
    /**
     * Index into vDataList or pDataList of the chosen item; requestCrntItemData checks the range
     * before using it.
     */
    private int crntVideoIdx = -1, crntPhotoIdx = -1;
    private int playVideoIdx = -1, playPhotoIdx = -1;
    /**
     * Item currently playing or shown; cmdPlayCtrl, the frame filters in onYuvGet and the
     * fullscreen launch all act on it, and resetAllStatus clears it.
     */
    protected PlayBackFileBean crntPlayItem;
    /**
     * Index of the lowest deleted video; when it is zero or more, getNextPage restarts from the
     * page holding it and then sets it back to -1.
     */
    private int minVideoDelIdx = -1;
    /**
     * Renderer for glsVideo created once in initRender; playRendor writes each drawn YUV frame
     * into it.
     */
    protected MyRender myRender = null;
    /**
     * The first lock guards the video lists and the second the photo lists, both shared between
     * callback threads, the worker thread and the main thread; the third guards avcDec.
     */
    private final static Object IlnkRecLstHandle = new Object();
    private final static Object IlnkPicLstHandle = new Object();
    private final static Object IlnkAvcDecHandle = new Object();
    /**
     * 1 while playback runs and 0 otherwise, set through resetPlayStatus; playStop sends the stop
     * command only when it is nonzero.
     */
    private int crntStatus = 0;
    /**
     * Gate for incoming media: while it is false, H.264 data is not queued and YUV frames are not
     * accepted for drawing.
     */
    private boolean isPlaying = false;
    /**
     * Set back to 0 by most user actions; the back handlers call finish a second time only when it
     * exceeds 1.
     */
    private int keyBackCnt = 0;
    private int actionDel = 0, actionDown = 1;

    /**
     * Counters for a batch delete or download: ddNeedNmb is the number of files requested and
     * ddOverNmb the number reported done; MSG_FILEDEL_RESULT resets both when they meet or when an
     * error arrives.
     */
    int ddOverNmb = 0, ddNeedNmb = 0;
    List<FileTransferBean> ddOverList = new ArrayList<>();
    private int FLING_MIN_DISTANCE = 50; //动作捕捉临界值，用户滑动距离
    private int FLING_MIN_VELOCITY = 150; //临界值，移动的速度
    int width = 1280;
    int height = 720;
    /**
     * Whether the last SD status notice reported a card, so a later no-card notice is shown as a
     * removal rather than as an absent card.
     */
    private boolean isSdExist = false;
    ArrayList<AxisScaleBean> prgTmLst = new ArrayList<>();
    /**
     * Rotation the running decoder was built for; a different rotation on an incoming frame
     * restarts the decoder, and resets store -1 so the first frame of a playback always compares
     * unequal.
     */
    private int presRotate = 0;
    private boolean debugme = true;
    private int isLocalOrPeer = 0;
    private int vidFrameNo = 0;
    private AxisScaleBean crntScaleBean = null;
    private int offset = 0, laspsedInterval = 1;
    /**
     * sortBy selects the comparator in updateVPlistUI (0 to 3 as listed in initSortChoice) and
     * groupBy the grouping key in findGrpExt (0 to 2 as listed in initGroupChoice).
     */
    private int sortBy = 0, groupBy = 1;

    private boolean cataToggleFinished = true;
    /**
     * Hardware decoder for H.264 frames, created lazily by startHwDec and released by stopHwDec;
     * it is only touched inside IlnkAvcDecHandle.
     */
    private AvcDecoder avcDec;
    /**
     * Worker thread running getFileList; startGetFilesThread replaces it, and stopGetFilesThread
     * waits briefly for it and then drops the reference.
     */
    private Thread getFileListTh;
    /**
     * 128 KB buffer for remote snapshots, enlarged when a larger picture arrives. The valid length
     * is tracked separately in snapshotLen.
     */
    private byte[] snapshotBuf = new byte[1024 * 128];
    /**
     * bMulti is the multi-select mode toggled from the toolbar; bPicShowing stays set while a
     * remote snapshot waits to be shown, until showRmtPic clears it.
     */
    private boolean bMulti = false, bPicShowing = false;
    /**
     * Number of valid bytes in snapshotBuf; showRmtPic decodes only this many.
     */
    private int snapshotLen = 0;
    private boolean cataIsVid = true;
    /**
     * True when listing files already stored in app storage, false when listing files on the
     * devices; getFileList picks its loader by it.
     */
    boolean bLocal = true;
    /**
     * Set while the microphone permission request or its follow-up dialog is open, so onResume
     * does not reload the lists when the activity comes back from the system dialog.
     */
    private boolean bOnPermissionReq = false;
    /**
     * Transfer bookkeeping: preTotalDown adds up the sizes reported when downloads start, and
     * presShow and nowShow record when the status text last changed.
     */
    private int nowTotalDown = 0, presOffset = 0, preTotalDown = 0, diffDown = 0;
    private long presShow = SystemClock.elapsedRealtime(), nowShow = SystemClock.elapsedRealtime();
    /**
     * Repeating timer started by the first finished download and stopped in onPause.
     */
    private Timer statusBarTimer = null;
    private int counter = 0;

    /**
     * Registered as a field initializer because an activity result launcher must be registered
     * before the activity reaches STARTED. A grant opens fullscreen play; a refusal shows a dialog
     * offering the settings page or continuing without the microphone.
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
     * Volatile because stopGetFilesThread writes it on the main thread while the worker thread may
     * still be running.
     */
    private volatile boolean getFileThRunFlag = true;
    /**
     * Frames dropped because the previous one was not yet drawn; stopHwDec resets it to 0.
     */
    private int lostFrame = 0;

    /**
     * Sends a playback control for crntPlayItem, keyed by its record name and sent to the device
     * and channel stored on the item; does nothing when no item is chosen. playStart passes (0, 0)
     * and playStop (0, 1).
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

    /**
     * Reads the starting category, side and grouping from the launching intent before the base
     * class prepares its data; groupBy becomes 2 when the extra is absent.
     */
    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            cataIsVid = fromIntent.getBooleanExtra("key_playback_videoorphoto", true);
            bLocal = fromIntent.getBooleanExtra("key_playback_side", true);
            groupBy = fromIntent.getIntExtra("key_dev_type_group", 2);
        }
        if (mDevLst != null && mDevLst.size() == 1) //单一设备不支持按设备分组
            groupBy = 0;

        return super.initPrepareData();
    }

    /**
     * Order matters: preferences, renderer, adapters, handler and listeners must all exist before
     * rlToggleCata near the end starts the first load, because that load posts to mHandler and
     * refills the adapters' lists.
     */
    @Override
    protected void initViewsAndEvents() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //让界面竖屏
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Clearing FLAG_FULLSCREEN here and FLAG_LAYOUT_NO_LIMITS below makes the window show the
        // status bar and keep the layout below it.
        wlp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);//恢复显示状态栏
        window.setAttributes(wlp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        initSortChoice();
        initGroupChoice();

        initParams();
        initRender();
        initExpListView();
        initHandler();
        initViewListener();

        // The fling thresholds are converted from dp here, replacing the pixel values of the field
        // initializers, so they scale with screen density.
        FLING_MIN_DISTANCE = dp2px(20);

        FLING_MIN_VELOCITY = dp2px(50);
        mGestureDetector = new GestureDetector(this, new MySimpleGesture());

        // 14 is binary 1110: bits 1, 2 and 3 are set, so localRefreshData accepts file types 1 to
        // 3 and rejects type 0 and every type from 4 up.
        rTypes = 14;

        // Touches on the video surface go to the gesture detector, whose return value decides
        // whether the event is consumed.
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

        // playWinInit sizes the floating play window before rlToggleCata hides it and starts the
        // first list load.
        playWinInit();

        rlToggleCata(cataIsVid);

        if (mVibrator == null) {
            mVibrator = (Vibrator) getActivity().getSystemService(VIBRATOR_SERVICE);
        }

        // Reads the first entry of mDevLst, so this screen expects at least one device; device
        // type 6 hides the location switch here, and onResume decides that visibility again.
        if (AppUtils.getDevTypeFromDevVer(mDevLst.get(0).getvMain()) == 6)
            llLocation.setVisibility(View.GONE);

        llBottom.setVisibility(View.VISIBLE);
        // Creates the ad loader before startAd asks it to load; startAd uses mADManager, so the
        // order cannot be swapped.
        init();
        startAd();
    }

    /**
     * Sets up the feed-ad loader: a loaded ad is appended to adlayout and rendered only while
     * adlayout is bound, a closed ad is removed from the layout, and a failure is only logged.
     */
    private void init() {
        mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {

            @Override
            public void onAdLoaded(UNADFeedAdView adNativeView) {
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

    /**
     * Every control routes to onClickView through this activity's click listener; the local and
     * peer switches register both their row and their label.
     */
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

    /**
     * Loads the stored settings: a missing sort preference gives 0 (newest first), a missing page
     * size gives 8, and auto-delete defaults to false here even though its field starts true.
     */
    private void initParams() {
        sortBy = SharedPreferencesUtil.getIntData(this, "key_data_sort", 0);
        mPrompts = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_prompts", true);
        mAutoload = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_autoload", true);
        mAutoPlay = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_autoplay", true);
        mAutoDel = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_autodel", false);
        mPageSize = SharedPreferencesUtil.getIntData(this, "key_global_rvideo_pagesize", 8);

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




    /**
     * Draws the frame onYuvGet stored, on the main thread through MSG_YUVDATA. It draws only while
     * playing and not finishing, and every path ends with bDisplayFinished set true so the next
     * frame is accepted.
     */
    private void playRendor() {
        LogUtils.log("------------------------------play=" + nVideoWidth + "*" + nVideoHeight);
        if (!isFinishing() && isPlaying) {
            // The int sizes are cast before dividing: 1280 by 720 gives 1.777..., not 1.
            float newPlayRatio = (float) nVideoWidth / nVideoHeight;
            if (newPlayRatio != playRatio) {
                LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio + ",playRatio=" + playRatio);
                playRatio = newPlayRatio;
            }
            // Without a renderer the frame gate is reopened at once so it does not stay closed.
            if (myRender == null) {
                bDisplayFinished = true;
                return;
            }
            myRender.writeSample(videoData, nVideoWidth, nVideoHeight);
            // On the first frame the play window opens in video mode, the real size is stored on
            // the item, and the frame is converted into an RGB565 bitmap.
            if (isFirstShow) {
                isFirstShow = false;
                playWinShow(true, false);
                crntPlayItem.setW(nVideoWidth);
                crntPlayItem.setH(nVideoHeight);

                LogUtils.log("capture thumb pic " + 320 + " * " + 240);
                int wT = nVideoWidth, hT = nVideoHeight;

                // RGB565 uses two bytes per pixel, so a 1280 by 720 frame needs 1280 * 720 * 2 =
                // 1,843,200 bytes.
                byte rgb565[] = new byte[wT * hT * 2];
                cmdYuv2Rgb(videoData, rgb565, wT, hT);
                ByteBuffer buffer = ByteBuffer.wrap(rgb565);
                mBitmap = Bitmap.createBitmap(nVideoWidth, nVideoHeight, Bitmap.Config.RGB_565);
                mBitmap.copyPixelsFromBuffer(buffer);
            }

            // playCrntTime is in seconds and the formatter takes milliseconds; the 1000L factor
            // also keeps the product in long range.
            String timeStr = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
            tvVidFrmTime.setText(timeStr);
        }
        bDisplayFinished = true;
    }

    /**
     * Shows the bitmap onMjpgGet decoded, on the main thread through MSG_JPGDATA; like playRendor
     * it reopens the frame gate at the end whatever the state.
     */
    private void playMjpg() {
        if (!isFinishing() && isPlaying) {
            float newPlayRatio = (float) nVideoWidth / nVideoHeight;
            if (newPlayRatio != playRatio) {
                LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio + ",playRatio=" + playRatio);
                playRatio = newPlayRatio;
            }
            ImgPhoto.setImageBitmap(mBitmap);

            String timeStr = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
            tvVidFrmTime.setText(timeStr);

            if (isFirstShow) {
                isFirstShow = false;
                // The first picture switches the play window to the ImageView instead of the GL
                // surface.
                playWinShow(true, true);

                crntPlayItem.setW(nVideoWidth);
                crntPlayItem.setH(nVideoHeight);
            }
        }
        bDisplayFinished = true;
    }

    /**
     * Converts a YUV 4:2:0 frame into RGB565 through the native API; rgb must hold width * height
     * * 2 bytes.
     */
    private void cmdYuv2Rgb(byte[] yuv, byte[] rgb, int width, int height) {
        IlnkApiMgr.YUV4202RGB565(yuv, rgb, width, height);
    }








    /**
     * Single and double taps on the play surfaces open fullscreen playback.
     * SystemValue.chkAudTimes is shared app-wide: the first tap bumps it and goes through the
     * microphone permission check, later taps go straight to fullscreen.
     */
    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.log("MyGesture,---->onDoubleTap-->" + playRatio);

            if (SystemValue.chkAudTimes > 0)
                toFullscreenPlay();
            else {
                SystemValue.chkAudTimes++;
                permissionAudMicChk();
            }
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

    /**
     * The video adapter is built with mode 1 over vGrpList and the photo adapter with mode 0 over
     * pGrpList; both share this activity's group, check, menu, long-click and scroll handlers,
     * which use cataIsVid to tell the lists apart.
     */
    private void initExpListView() {
        vAdapter = new VideoPlayBackAdapter(this, 1, vGrpList);
        vAdapter.setVideoListener(this);
        vAdapter.setOnCheckListener(this);
        vAdapter.setOnMenuClickListener(this);
        vAdapter.setItemLongClickListener(this);
        vAdapter.setEditMode(false);
        listVideo.setAdapter(vAdapter);
        listVideo.setOnGroupClickListener(this);
        listVideo.setOnGroupCollapseListener(this);
        listVideo.setOnGroupExpandListener(this);
        listVideo.setOnScrollListener(this);

        pAdapter = new VideoPlayBackAdapter(this, 0, pGrpList);
        pAdapter.setPhotoListener(this);
        pAdapter.setOnCheckListener(this);
        pAdapter.setOnMenuClickListener(this);
        pAdapter.setItemLongClickListener(this);
        pAdapter.setEditMode(false);
        listPhoto.setAdapter(pAdapter);
        listPhoto.setOnGroupClickListener(this);
        listPhoto.setOnGroupCollapseListener(this);
        listPhoto.setOnGroupExpandListener(this);
        listPhoto.setOnScrollListener(this);
    }

    /**
     * Creates and attaches the renderer once; GLSurfaceView.setRenderer may be called only once
     * per view, which the null test guarantees.
     */
    protected void initRender() {
        if (myRender == null) {
            myRender = new MyRender(glsVideo);
            glsVideo.setRenderer(myRender);
        }
    }

    /**
     * Starts crntPlayItem: fills the time label from the record name, resets rotation and ratio so
     * the first frame reconfigures decoder and window, marks the play state before sending the
     * start command so returning frames pass the isPlaying checks, and shows the spinner until the
     * first frame arrives.
     */
    private void playStart() {
        if (crntPlayItem != null) {
            boolean bPeer = crntPlayItem.isOnPeer();

            LogUtils.log("start video on " + crntVideoIdx + ",bPeer=" + bPeer + ",video:" + crntPlayItem.getRec_name());
            // the record name carries the start time in seconds after the first '_'
            String stamp2 = DateUtil.getCommTimeStr3(StringUtils.toLong(crntPlayItem.getRec_name().split("_")[1].trim()) * 1000L);
            tvVidFrmTime.setText(stamp2);
            presRotate = -1;
            playRatio = 0f;
            // Create time and duration come from the item; playCrntTime restarts at 0 until frames
            // report their own time.
            playStartTime = (int) crntPlayItem.getVideoCreateTime();
            playDuration = crntPlayItem.getVideoPlayTime();
            playCrntTime = 0;
            playWinShow(true, false);
            resetPlayStatus(true, null);
            loadProgrossShow(true);
            cmdPlayCtrl(0, 0);
        }
    }

    /**
     * Sends the stop command only when an item is playing in the video list; the decoder is
     * stopped in every case, which also resets the frame counters.
     */
    private void playStop() {
        if (crntPlayItem == null || crntStatus == 0 || !cataIsVid == true) {
            LogUtils.log("crntVideo is null, playVideoIdx=" + playVideoIdx);
        } else {
            crntPlayItem.isOnPeer();
            LogUtils.log("stop video on " + playVideoIdx + ",video:" + crntPlayItem.getRec_name());
            cmdPlayCtrl(0, 1);
            resetPlayStatus(false, getString(R.string.str_finish));
        }
        stopHwDec();
    }

    /**
     * Handles playback events on the main thread; events for a file other than crntPlayItem are
     * ignored, comparing names without case. Code 2 is the start reply whose offset carries the
     * stream id or a negative failure, code 0 updates stream and channel, and code 1 ends
     * playback.
     */
    private void playEventPrc(String devid, int sit, int localPlyInf, FileTransferBean bean) {
        LogUtils.log("event localPlyInf=" + localPlyInf + ",eFile=" + (bean != null ? bean.getFilename() : "null") + ",cFile=" + (crntPlayItem != null ? crntPlayItem.getRec_name() : "null"));
        if (!(bean != null && crntPlayItem != null && bean.getFilename().equalsIgnoreCase(crntPlayItem.getRec_name()))) {
            return;
        }
        switch (localPlyInf) {
            case 2: {
                LogUtils.log("VideoData: event did=" + devid + ",sit=" + sit + ",plyInfType=" + localPlyInf + ",ft=" + bean.toString());
                // A non-negative offset becomes the stream id that onYuvGet then requires of
                // incoming frames; a reply of -1, for example, ends playback with the failure text
                // instead.
                if (bean.getOffset() >= 0) {
                    crntPlayItem.setStream(bean.getOffset());
                    crntPlayItem.setSit(sit);
                } else {
                    resetPlayStatus(false, getString(R.string.tips_playback_failed));
                }
                break;
            }
            case 0: {

                LogUtils.log("event localPlyInf=" + localPlyInf + ",eFile=" + (bean != null ? bean.getFilename() : "null") + ",cFile=" + (crntPlayItem != null ? crntPlayItem.getRec_name() : "null"));
                crntPlayItem.setStream(bean.getOffset());
                crntPlayItem.setSit(sit);
                break;
            }
            case 1: {
                LogUtils.log("IpcSdRecFileCtrl---->Over  tFrameNmb=" + vidFrameNo);
                // After the end event playback stops and MSG_CATATOGGLE_FINISH is posted; the
                // handler reloads only if a category switch is still pending.
                playStop();
                mHandler.sendEmptyMessage(MSG_CATATOGGLE_FINISH);
                break;
            }
        }
    }

    /**
     * Sizes the floating play window in pixels from the screen width: 1080 or wider gives 320 by
     * 264, narrower gives 160 by 144, pinned to the top-right corner with a 10dp gap.
     */
    private void playWinInit() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        LogUtils.log("playRatio=" + playRatio + ",screenW=" + screenW + ",screenH=" + screenH);
        int devW = screenW >= 1080 ? 320 : 160, devH = screenW >= 1080 ? 264 : 144;
        int marginTop = dp2px(10);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(devW, devH);
        params2.addRule(RelativeLayout.ALIGN_PARENT_END);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.setMargins(0, marginTop, marginTop, 0);
        rlPlaybackWin.setLayoutParams(params2);
    }

    /**
     * Hiding the window also stops playback. When showing, bJpg picks the ImageView for pictures
     * and MJPEG, otherwise the GL surface; the time label is raised so it stays above either.
     */
    private void playWinShow(boolean bShow, boolean bJpg) {
        LogUtils.log("bShow=" + bShow + ",bJpg=" + bJpg);
        if (!bShow) {
            playStop();
            rlPlaybackWin.setVisibility(View.GONE);
        } else {
            rlPlaybackWin.setVisibility(View.VISIBLE);
            if (!bJpg) {
                glsVideo.setVisibility(View.VISIBLE);
                ImgPhoto.setVisibility(View.GONE);
                // Places the GL surface above the window's other content so it is not hidden
                // behind the list.
                glsVideo.setZOrderMediaOverlay(true);
            } else {
                glsVideo.setVisibility(View.GONE);
                ImgPhoto.setVisibility(View.VISIBLE);
            }
            tvVidFrmTime.bringToFront();
        }
    }

    /**
     * The toolbar back button unwinds one level at a time: close the play window, then leave
     * multi-select, and only then stop playback and finish.
     */
    @Override
    public void onNewBack() {
        if (rlPlaybackWin.getVisibility() == View.VISIBLE) {
            playWinShow(false, true);
            LogUtils.log("pageSize=" + pageSize + ",isPrompts=" + 0 + ",mPageSize=" + mPageSize + ",mPrompts=" + mPrompts);
            keyBackCnt = 0;
        } else if (bMulti) {
            keyBackCnt = 0;
            bMulti = !bMulti;
            multiOprShow(bMulti);
        } else {
            playStop();
            if (!isFinishing()) {
                finish();
            }
            if (!isFinishing() && keyBackCnt > 1 && !cataIsVid) {
                finish();
            }
            LogUtils.log("return----------------------->");
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Hardware back follows the same three levels as onNewBack; the repeat-count test makes a held
     * key act only once. The first two levels return false, the last returns true after finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (rlPlaybackWin.getVisibility() == View.VISIBLE) {
                playWinShow(false, false);
                keyBackCnt = 0;
                LogUtils.log("return----------------------->rlPlaybackWin.getVisibility()=" + rlPlaybackWin.getVisibility());
                return false;
            } else if (bMulti) {
                bMulti = !bMulti;
                keyBackCnt = 0;
                multiOprShow(bMulti);
                return false;
            } else {
                playStop();
                if (!isFinishing()) {
                    finish();
                }
                LogUtils.log("return----------------------->rlPlaybackWin.getVisibility()=" + rlPlaybackWin.getVisibility());
                if (!isFinishing() && keyBackCnt > 1 && !cataIsVid) {
                    finish();
                }
                return true;
            }
        }
        LogUtils.log("return----------------------->");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the ads, drops pending messages so no handler code runs against destroyed views,
     * stops playback and, when a local P2P parameter set exists, switches local audio off.
     */
    @Override
    public void onDestroy() {
        if (mAdViewList != null) {
            for (UNADFeedAdView ad : mAdViewList) {
                ad.destroy();
            }
        }
        if (mADManager != null) {
            mADManager.release();
        }

        mHandler.removeMessages(MSG_DATA_REFRESH);
        mHandler.removeMessages(MSG_FILEDEL_RESULT);
        mHandler.removeMessages(MSG_FILEDWN_RESULT);
        mHandler.removeMessages(MSG_PLAYBACK_STATUS);
        mHandler.removeMessages(MSG_YUVDATA);
        mHandler.removeMessages(MSG_VIDEOEND);

        playStop();
        if (MyApp.p2pParam != null) {
            cmdLocalAudioOnOff(0);
        }
        isGetting = false;

        if (myRender != null) {
            myRender = null;

        }
        super.onDestroy();
    }

    /**
     * Sends the audio switch to this phone's own P2P id with channel 255; onOff 0 turns it off.
     */
    private void cmdLocalAudioOnOff(int onOff) {
        IntegerBean audio = new IntegerBean();
        audio.setValue(onOff);
        IlnkApiMgr.AsynCmdSend(MyApp.p2pParam.getP2pID(), 255, 1, 9, audio);
    }

    /**
     * Switches both adapters' edit mode and lays the list out again. In multi-select the check box
     * and batch bar show, the play window closes and the list sits below the bar; the list then
     * sits above the ad area when the bottom status bar is hidden, otherwise above the status bar.
     */
    private void multiOprShow(boolean multi) {

        LogUtils.log("ly---> b=" + multi + ",ct=" + cataIsVid);
        pAdapter.setEditMode(multi);
        vAdapter.setEditMode(multi);
        RelativeLayout.LayoutParams vListWinParams;
        if (!cataIsVid == true) {
            pAdapter.getSelectedDatas();
            pAdapter.notifyDataSetChanged();
            if (multi) {

                ivVchk.setVisibility(View.VISIBLE);
                playWinShow(false, false);
                dataLlOpr.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llOOpParams = (RelativeLayout.LayoutParams) dataLlOpr.getLayoutParams();
                dataLlOpr.setLayoutParams(llOOpParams);
                vListWinParams = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                // addRule replaces an earlier rule with the same verb, so repeated calls move the
                // list rather than stacking rules.
                vListWinParams.addRule(RelativeLayout.BELOW, R.id.layout_batch_data);
            } else {
                ivVchk.setVisibility(View.GONE);
                dataLlOpr.setVisibility(View.GONE);
                vListWinParams = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();

            }

            if (llBottom.getVisibility() != View.VISIBLE) {
                adlayout.setVisibility(View.VISIBLE);
                vListWinParams.addRule(RelativeLayout.ABOVE, R.id.adlayout);
                LogUtils.log("ly---> adlayout=" + adlayout.getVisibility() + ",llBottom=" + llBottom.getVisibility());
            } else {
                adlayout.setVisibility(View.GONE);
                vListWinParams.addRule(RelativeLayout.ABOVE, R.id.ll_status_bottom);
                LogUtils.log("ly---> adlayout=" + adlayout.getVisibility() + ",llBottom=" + llBottom.getVisibility());
            }

            rlVListWin.setLayoutParams(vListWinParams);
        } else {
            vAdapter.notifyDataSetChanged();
            vAdapter.getSelectedDatas();
            if (multi) {
                ivVchk.setVisibility(View.VISIBLE);
                playWinShow(false, false);
                dataLlOpr.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llOOpParams = (RelativeLayout.LayoutParams) dataLlOpr.getLayoutParams();
                dataLlOpr.setLayoutParams(llOOpParams);
                vListWinParams = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                vListWinParams.addRule(RelativeLayout.BELOW, R.id.layout_batch_data);
            } else {
                ivVchk.setVisibility(View.GONE);
                dataLlOpr.setVisibility(View.GONE);
                vListWinParams = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
            }
            if (llBottom.getVisibility() != View.VISIBLE) {
                adlayout.setVisibility(View.VISIBLE);
                vListWinParams.addRule(RelativeLayout.ABOVE, R.id.adlayout);
                LogUtils.log("ly---> adlayout=" + adlayout.getVisibility() + ",llBottom=" + llBottom.getVisibility());
            } else {
                adlayout.setVisibility(View.GONE);
                vListWinParams.addRule(RelativeLayout.ABOVE, R.id.ll_status_bottom);
                LogUtils.log("ly---> adlayout=" + adlayout.getVisibility() + ",llBottom=" + llBottom.getVisibility());
            }
            rlVListWin.setLayoutParams(vListWinParams);
        }
        // The tips view stays anchored below the list window in both modes.
        RelativeLayout.LayoutParams llTipsParams = (RelativeLayout.LayoutParams) rlDataTips.getLayoutParams();
        llTipsParams.addRule(RelativeLayout.BELOW, R.id.data_rl_listwin);
        rlDataTips.setLayoutParams(llTipsParams);
    }

    /**
     * Each click first vibrates: the pattern waits 0 ms, vibrates 100 ms, waits 0 ms, and the
     * repeat index -1 plays it once.
     */
    @Override
    protected void onClickView(View view) {

        if (null != mVibrator) {
            mVibrator.vibrate(new long[]{0, 100, 0}, -1);
        }

        switch (view.getId()) {
            case R.id.iv_back: {
                onNewBack();
                break;
            }
            // The local and peer tabs set bLocal and reload through toggleLocation, which also
            // updates which batch actions are enabled.
            case R.id.data_ll_local:
            case R.id.data_tv_local: {
                bLocal = true;
                toggleLocation(true);
                break;
            }
            case R.id.data_ll_peer:
            case R.id.data_tv_peer: {
                bLocal = false;
                toggleLocation(bLocal);
                break;
            }
            // Multi-select is refused with a toast when the active list has no items.
            case R.id.ic_multi: {

                LogUtils.log("cataIsVid=" + cataIsVid + ",pAdapter=" + pAdapter.getDatas().size() + ",vAdapter=" + vAdapter.getDatas().size());
                if ((!cataIsVid == true && (pAdapter.getDatas() == null || pAdapter.getDatas().size() == 0))
                        || (cataIsVid == true && (vAdapter.getDatas() == null || vAdapter.getDatas().size() == 0))) {
                    if (!cataIsVid == true) {
                        getContextDelegate().showToast(getString(R.string.tips_empty_photo));
                    } else getContextDelegate().showToast(getString(R.string.tips_empty_video));
                } else {
                    bMulti = !bMulti;
                    multiOprShow(bMulti);
                }
                break;
            }
            case R.id.batchdev_chk_all: {
                chkAllDatas();

                break;
            }
            case R.id.data_fl_del: {
                itemsDel();
                break;
            }
            case R.id.data_fl_ply: {
                itemsPly();
                break;
            }
            case R.id.data_fl_dwn: {
                itemsDwn();
                break;
            }
            case R.id.data_fl_shr: {
                itemsShare();
                break;
            }
            // Tapping the status bar opens the transfer progress screen only when its text is
            // about a transfer, a download, a download failure or a transfer timeout.
            case R.id.tv_bottom_status: {
                String tips = tvStatusTips.getText().toString();
                LogUtils.log("click tv_devname-->" + tips);
                if (tips.contains(getString(R.string.file_updown)) || tips.contains(getString(R.string.tips_downloading))
                        || tips.endsWith(getString(R.string.file_updown_timeout)) || tips.endsWith(getString(R.string.tips_download_failed))) {
                    LogUtils.log("click tv_devname-->" + tips + "-->toUpDownAct");
                    if (cataIsVid) {
                        toUpDownAct(2, "/", "video", null);
                    } else {
                        toUpDownAct(2, "/", "photo", null);
                    }
                }
                break;
            }
            // The sticky header toggles the group onScroll last stored in vGrpIdx, in whichever
            // list is active; collapsing also hides the header.
            case R.id.data_iv_vexpand:
            case R.id.data_ll_vhd: {

                if (cataIsVid) {
                    LogUtils.log("expand vGrpIdx=" + vGrpIdx);
                    if (!vGrpExpand) {
                        listVideo.expandGroup(vGrpIdx);
                    } else {
                        llVhd.setVisibility(View.GONE);
                        listVideo.collapseGroup(vGrpIdx);
                    }
                    vGrpExpand = !vGrpExpand;
                } else {
                    if (!vGrpExpand) {
                        listPhoto.expandGroup(vGrpIdx);
                    } else {
                        llVhd.setVisibility(View.GONE);
                        listPhoto.collapseGroup(vGrpIdx);
                    }
                    vGrpExpand = !vGrpExpand;
                }
                break;
            }
            case R.id.data_iv_vcheck: {
                vhdCheck();
                break;
            }
        }
    }

    /**
     * Selects or clears every group of the active list to match the select-all box, then redraws
     * that list.
     */
    private void chkAllDatas() {
        int i = 0;
        LogUtils.log("chkAll.isChecked()=" + chkAll.isChecked());
        if (chkAll.isChecked()) {
            if (cataIsVid) {
                if (vGrpList != null) {
                    for (i = 0; i < vGrpList.size(); i++) {
                        vAdapter.getGroup(i).selectAll();
                    }
                }
                vAdapter.notifyDataSetChanged();
            } else {
                if (pGrpList != null) {
                    for (i = 0; i < pGrpList.size(); i++) {
                        pAdapter.getGroup(i).selectAll();
                    }
                }
                pAdapter.notifyDataSetChanged();
            }
        } else {
            if (cataIsVid) {
                if (vGrpList != null) {
                    for (i = 0; i < vGrpList.size(); i++) {
                        vAdapter.getGroup(i).deselectAll();
                    }
                }
                vAdapter.notifyDataSetChanged();
            } else {
                if (pGrpList != null) {
                    for (i = 0; i < pGrpList.size(); i++) {
                        pAdapter.getGroup(i).deselectAll();
                    }
                }
                pAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts MSG_STATUSBAR_CLOSE on each tick; the handler only logs it.
     */
    public class StatusBarTimerTask extends TimerTask {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(MSG_STATUSBAR_CLOSE);
        }
    }

    /**
     * Toggles the selection of every item in the sticky-header group vGrpIdx, using the check
     * view's own selected state as the current value, then lays out the multi-select controls.
     */
    private void vhdCheck() {
        if (ivVchk.isSelected()) {
            ivVchk.setSelected(false);
            if (cataIsVid) {
                vAdapter.getGroup(vGrpIdx).deselectAll();
                vAdapter.notifyDataSetChanged();
            } else {
                pAdapter.getGroup(vGrpIdx).deselectAll();
                pAdapter.notifyDataSetChanged();
            }
            LogUtils.log("ivVchk.isSelected()=" + ivVchk.isSelected());
        } else {
            ivVchk.setSelected(true);
            if (cataIsVid) {
                vAdapter.getGroup(vGrpIdx).selectAll();
                vAdapter.notifyDataSetChanged();
            } else {
                pAdapter.getGroup(vGrpIdx).selectAll();
                pAdapter.notifyDataSetChanged();
            }
            LogUtils.log("ivVchk.isSelected()=" + ivVchk.isSelected());
        }
        multiOprShow(true);
    }

    /**
     * Stops playback and records the new category. If an earlier switch is still marked
     * unfinished, a loading dialog is shown whose 1-second timeout posts MSG_CATATOGGLE_FINISH,
     * and the handler performs the switch then; otherwise the switch happens at once.
     */
    private void toggleCata(final boolean cataIsVid) {
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        playStop();
        this.cataIsVid = cataIsVid;
        if (!cataToggleFinished) {
            getContextDelegate().showLoadDialog(new EdwinTimeoutCallback(1000L) {
                @Override
                public void onTimeOut() {
                    mHandler.sendEmptyMessage(MSG_CATATOGGLE_FINISH);
                }
            }, null);
            return;
        }
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        rlToggleCata(this.cataIsVid);
    }

    /**
     * Sets which batch actions apply to the chosen side and highlights its tab, then reloads.
     * Local files can be shared and played but not downloaded; peer files can be downloaded but
     * not shared, and on the peer only photos keep play enabled.
     */
    private void toggleLocation(boolean isLocal) {
        if (isLocal) {
            flShare.setEnabled(true);
            ivShare.setImageResource(R.mipmap.home_icon_option6);
            flPlay.setEnabled(true);
            ivPlay.setImageResource(R.mipmap.home_icon_option4);
            flDown.setEnabled(false);
            ivDown.setImageResource(R.mipmap.home_icon_option5_un);
            dataIvLocal.setBackgroundColor(getResources().getColor(R.color.white));
            dataIvPeer.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            flShare.setEnabled(false);
            ivShare.setImageResource(R.mipmap.home_icon_option6_un);
            flDown.setEnabled(true);
            ivDown.setImageResource(R.mipmap.home_icon_option5);
            if (cataIsVid) {
                flPlay.setEnabled(false);
                ivPlay.setImageResource(R.mipmap.home_icon_option4_un);
            } else {
                flPlay.setEnabled(true);
                ivPlay.setImageResource(R.mipmap.home_icon_option4);
            }
            dataIvLocal.setBackgroundColor(getResources().getColor(R.color.transparent));
            dataIvPeer.setBackgroundColor(getResources().getColor(R.color.white));
        }
        rlToggleCata(cataIsVid);
    }

    /**
     * Resets paging, shows the list and title for the category, closes the play window (which
     * stops playback), clears playback state and starts a reload.
     */
    private void rlToggleCata(boolean cataIsVid) {
        pageIndex = 0;
        pageCount = 0;

        if (cataIsVid) {
            tvTitle.setText(R.string.str_video);
            listVideo.setVisibility(View.VISIBLE);
            listPhoto.setVisibility(View.GONE);
        } else {
            tvTitle.setText(R.string.str_photo);
            listVideo.setVisibility(View.GONE);
            listPhoto.setVisibility(View.VISIBLE);
        }
        playWinShow(false, false);
        // resetAllStatus clears isGetting, so the refreshData call right after it is not blocked
        // by an earlier load.
        resetAllStatus();
        refreshData();
    }

    /**
     * Puts playback back to idle: no item, not playing, first-frame handling armed, frame gate
     * open and rotation set so the next frame counts as changed.
     */
    private void resetAllStatus() {
        playRatio = 0;
        isFirstShow = true;
        bDisplayFinished = true;
        presRotate = -1;
        crntStatus = 0;
        crntPlayItem = null;
        isPlaying = false;
        playDuration = 0;
        playPhotoIdx = -1;
        playStartTime = 0;
        isGetting = false;
    }

    /**
     * Formats a byte count in decimal megabytes with the thousands as the fraction: 2,345,678
     * bytes give 2 whole MB, 345,678 left, 345 thousands, so "2.345MB". A nonzero type adds the
     * downloading prefix, and 0 bytes returns the finished text instead.
     */
    private String getStrOfData(int type, int totalOfByte) {
        String strOfValue = "";
        int mByte = 1000 * 1000;
        int mOfData = totalOfByte / mByte;
        int tossOfByte = totalOfByte - mOfData * mByte;
        mByte = 1000;
        int kOfData = tossOfByte / mByte;
        strOfValue = mOfData + "." + kOfData;
        strOfValue = strOfValue + "MB";
        if (type != 0)
            strOfValue = getString(R.string.tips_downloading) + strOfValue;
        if (totalOfByte == 0)
            strOfValue = getString(R.string.file_download_finish);
        return strOfValue;
    }

    /**
     * Shows a connection state change. A normal status is written in white in the time label and
     * sent to the status bar as type 0; any other status stops playback of a peer item, shows the
     * message in red in the time label and sends it as type 1.
     */
    @Override
    protected void onP2PStatusChanged(IlnkDevice dev) {
        int status = dev.getStatus();
        MessageUtils msTools = new MessageUtils(getApplicationContext(), status);
        boolean isSuccess = msTools.getNormal();
        String msgDesc = dev.getDevId() + msTools.getMsgDesc();
        if (isSuccess) {
            tvVidFrmTime.setTextColor(getResources().getColor(R.color.white));
            tvVidFrmTime.setText(msgDesc);
            updateBottomStatus(0, msgDesc);
        } else {
            if (null != crntPlayItem && crntPlayItem.isOnPeer()) {
                playStop();
                tvVidFrmTime.setTextColor(getResources().getColor(R.color.red));
                tvVidFrmTime.setText(msgDesc);
            }
            updateBottomStatus(1, msgDesc);
        }
        LogUtils.log("----------------->" + msgDesc);
    }

    /**
     * Reloads the active list once a device completes authentication.
     */
    @Override
    protected void onP2PUserAuthencaed(IlnkDevice dev) {
        refreshData();
    }

    /**
     * Only notices of category 1 are passed on.
     */
    @Override
    protected void onP2PNotify(IlnkDevice dev) {
        if (null != dev && null != mPppNotify && mPppNotify.getnCata() == 1) {
            p2pNotifyStatus(dev);
        }
    }

    /**
     * Dispatches by notice type: 5 a saved video, 4 a saved photo, 0 an SD card status change, 3
     * SD recording; other types are ignored.
     */
    private void p2pNotifyStatus(IlnkDevice dev) {
        switch (mPppNotify.getnType()) {
            case 5:
                p2pNotifyDataUpdate(dev, true);
                break;
            case 4:
                p2pNotifyDataUpdate(dev, false);
                break;
            case 0:
                p2pNotifySdStatus(dev);
                break;
            case 3:
                p2pNotifySdRecording(dev);
                break;
        }
    }

    /**
     * Ignores the notice once 8 or more remote files are known or when the device is not in
     * mDevLst; otherwise it names the device that saved a file and reloads.
     */
    private void p2pNotifyDataUpdate(IlnkDevice devItem, boolean isVideo) {
        if (totalRmtCount >= 8 || null == devItem)
            return;
        boolean isContains = false;
        for (IlnkDevice dev : mDevLst) {
            if (IlnkUtils.isSameId(devItem.getDevId(), dev.getDevId())) {
                isContains = true;
                break;
            }
        }
        if (!isContains)
            return;
        int idStr;
        if (isVideo) {
            idStr = R.string.ft_tips_vid_saved;
        } else {
            idStr = R.string.ft_tips_pic_saved;
        }
        updateBottomStatus(0, devItem.getDevId() + " " + getString(idStr));
        refreshData();
    }

    /**
     * Marks the device as recording, SD status 7 on both the notice's device and the matching
     * mDevLst entry, which chkDevBusy then reports as busy, and shows the value carried by the
     * notice.
     */
    private void p2pNotifySdRecording(IlnkDevice devItem) {
        if (null == devItem)
            return;
        boolean isContains = false;
        for (IlnkDevice dev : mDevLst) {
            if (IlnkUtils.isSameId(devItem.getDevId(), dev.getDevId())) {
                isContains = true;
                devItem.setSdStatus(7);
                dev.setSdStatus(7);
                break;
            }
        }
        if (!isContains)
            return;
        IntegerBean object = (IntegerBean) mPppNotify.getnObj();

        Math.random();
        String[] dots = {".", "..", "..."
                , "...."};
        updateBottomStatus(0, devItem.getDevId() + " " + getString(R.string.sd_status_recording)
                + " " + object.getValue());
    }

    /**
     * Turns file transfer events into status bar text: 1 and 2 are download start and progress, 3
     * and 4 upload start and progress, 5 and 7 waiting lists, 6 a finished download and 8 upload
     * end; type 9 reads the progress totals and returns without text.
     */
    @Override
    protected void onP2PFileTrans(IlnkDevice dev, Object obj, int nEventTypeEx) {
        String msgStr = "";
        switch (nEventTypeEx) {
            case 1: {
                FileTransferBean rbFt = ((FileTransferBean) obj);
                // Adds each started download's size to the running total.
                preTotalDown += rbFt.getOffset();
                msgStr = getString(R.string.down_start) + rbFt.getFilename() + ",size=" + rbFt.getOffset();
                break;
            }
            case 2: {
                FileTransferBean rbFt = (FileTransferBean) obj;
                nowShow = SystemClock.elapsedRealtime();
                if (presShow == 0) {
                    presShow = nowShow;
                }
                // Progress text is the time taken from the file name followed by the transferred
                // size.
                msgStr = getTime(rbFt.getFilename()) + getStrOfData(1, rbFt.getOffset());
                break;
            }
            case 3: {
                FileTransferBean rbFt = (FileTransferBean) obj;
                msgStr = "upload start:" + rbFt.getFilename() + "/" + rbFt.getOffset();
                break;
            }
            case 4: {
                FileTransferBean rbFt = (FileTransferBean) obj;
                msgStr = "uploading:" + rbFt.getFilename() + "/" + rbFt.getOffset();
                break;
            }
            case 5: {
                msgStr = "";
                ArrayList<FileTransWithDstBean> listTemp = (ArrayList<FileTransWithDstBean>) obj;
                // Each waiting source name goes on its own line after the count.
                msgStr = getString(R.string.file_download_wait) + listTemp.size() + ":\n";
                for (FileTransWithDstBean ff : listTemp) {
                    msgStr = msgStr + ff.getSrcName() + "\n";
                }
                break;
            }
            case 6: {
                // The batch end hands the folder list, not a FileTransferBean; it still counts as
                // a finished transfer. In that case the message is only the finish text.
                if (obj instanceof FileTransferBean) {
                    FileTransferBean rbFt = (FileTransferBean) obj;
                    msgStr = rbFt.getFilename();
                }
                msgStr += (getString(R.string.file_download_finish));
                ddOverNmb++;
                // The first finished download starts the repeating status timer. Later calls find
                // it already running. While the local side is shown, the local video list then
                // reloads the current page.
                initStatusBarTimer();
                if (bLocal)
                    getLocalVideoList(new SdRecfileSearchBean(pageIndex, pageSize));
                break;
            }
            case 7: {
                msgStr = "";
                ArrayList<FileTransWithDstBean> listTemp = (ArrayList<FileTransWithDstBean>) obj;
                msgStr = "upload unfilisned " + listTemp.size() + ":\n";
                for (FileTransWithDstBean ff : listTemp) {
                    msgStr = msgStr + ff.getSrcName() + "\n";
                }
                break;
            }
            case 8: {
                msgStr = "upload over";
                break;
            }
            case 9:
                // transfer progress totals are read but not shown
                FileTransProgBean result = (FileTransProgBean) obj;
                result.getfDownWaitList().size();
                result.getfTransDownList().size();
                result.getfDownReq();
                result.getfDownOK();
                result.getfDownRsp();
                result.getfDownTotal();
                result.getfUpWaitList().size();
                result.getfTransUpList().size();
                result.getfUpReq();
                result.getfUpOK();
                result.getfUpRsp();
                result.getfUpTotal();
                return;
            default:
                msgStr = "EventTypeFileTransEx = " + nEventTypeEx;
        }
        LogUtils.log(msgStr + ",ddOverNmb=" + ddOverNmb + ",ddNeedNmb=" + ddNeedNmb);
        updateBottomStatus(0, msgStr);
    }

    // file names carry a seconds timestamp after the first '_', shifted back by 8 hours here
    private String getTime(String fileNa) {
        String msgStr = "";
        // A name without a second '_' field throws inside the try, and the method returns an empty
        // string.
        try {
            long timeTemp = (StringUtils.toLong(fileNa.split("_")[1].trim()) - 28800L);
            msgStr = "[" + DateUtil.getTimeStr(timeTemp * 1000L) + "]";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgStr;
    }

    /**
     * Creates the timer only if none exists; the first tick fires at once, then every 3 seconds.
     */
    private void initStatusBarTimer() {
        if (statusBarTimer == null) {
            statusBarTimer = new Timer();
            statusBarTimer.schedule(new StatusBarTimerTask(), 0L, 3000L);
        }
    }

    /**
     * Cancel stops future ticks and purge drops the cancelled task; nulling the field lets
     * initStatusBarTimer build a new timer later, since a cancelled Timer cannot schedule again.
     */
    private void deInitStatusBarTimer() {
        if (statusBarTimer != null) {
            statusBarTimer.cancel();
            statusBarTimer.purge();
            statusBarTimer = null;
        }
    }



    /**
     * None of these callbacks sets views directly: each one fills lists under a lock, posts a
     * message to mHandler, or reaches views through runOnUiThread.
     */
    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {
            // Only acknowledgements of two command types trigger a list refresh; all other types
            // return after logging.
            @Override
            public void CB_CmdAck(String p2pID, int sit, int CmdType, int cmdRet) {
                super.CB_CmdAck(p2pID, sit, CmdType, cmdRet);
                LogUtils.log(p2pID + "-->CmdType=" + CmdType + ",cmdRet=" + cmdRet);
                switch (CmdType) {
                    case 8453:
                    case 8457:
                        break;
                    default:
                        return;
                }
                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
            }

            // Counts a finished remote delete, then forwards device, file and result code to
            // MSG_FILEDEL_RESULT. Only two command types are handled, and nothing is posted if the
            // device object cannot be built.
            @Override
            public void CB_DevSdIdxFileDelAck(String p2pid, int sit, int CmdType, int cmdRet, FileTransferBean fTrans) {
                super.CB_DevSdIdxFileDelAck(p2pid, sit, CmdType, cmdRet, fTrans);
                LogUtils.log("did=" + p2pid + ",del[" + CmdType + "],cmdRet=" + cmdRet + "," + fTrans.getFilename());
                switch (CmdType) {
                    case 8459:
                    case 8460:
                        break;
                    default:
                        return;
                }
                ddOverNmb++;
                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                LogUtils.log("myToGetDevice--->" + p2pid);
                IlnkDevice dev = IlnkUtils.buildDevice(p2pid, null, null);
                if (null != dev) {
                    dev.setDevId(p2pid);
                    b.putParcelable("dev", dev);
                    b.putParcelable("data", fTrans);
                    b.putInt("cmdRet", cmdRet);
                    msg.setData(b);
                    msg.what = MSG_FILEDEL_RESULT;
                    msg.sendToTarget();
                }
            }

            // Appends one page of remote video names to ovDataList under the video lock, skipping
            // duplicates and empty files, and records this reply's paging numbers before posting a
            // refresh. With several devices each reply overwrites the paging numbers.
            @Override
            public void CB_SdRecFileListEx(String p2pID, int sit, List<FileTransferBean> mFileList, int Count, int pageIndex, int nCount, int nTotalCount) {
                super.CB_SdRecFileListEx(p2pID, sit, mFileList, Count, pageIndex, nCount, nTotalCount);
                LogUtils.log("did=" + p2pID + ", gwChannel=" + sit + ",  nPageCount=" + Count + ",nPageIndex=" + pageIndex + ",nCount=" + nCount + ",nTotalCount=" + nTotalCount);
                IlnkDevice dev = null;
                if (null != MyApp.gFriendsMgr) {
                    dev = MyApp.gFriendsMgr.gDeviceGet(0, p2pID, -1);
                }
                // Time zone of the registered device, or 0 when the device or the manager is
                // missing; it is stored on each entry as tzID.
                int zoneId = null != dev ? dev.getTimeZone() : 0;
                synchronized (IlnkRecLstHandle) {
                    for (FileTransferBean vl : mFileList) {
                        LogUtils.log("" + vl.toString());
                        listKickRepeatAdd(ovDataList, p2pID, sit, true, zoneId, vl.getFilename(), vl.getOffset(), null);
                    }
                    pageCount = Count;
                    MultiDevsDataAty.this.pageIndex = pageIndex;
                    MultiDevsDataAty.this.curntCount = nCount;
                    MultiDevsDataAty.this.totalRmtCount = nTotalCount;
                }
                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
            }

            // Photo counterpart of CB_SdRecFileListEx, filling opDataList under the photo lock; it
            // writes the same paging fields.
            @Override
            public void CB_SdPicFileListEx(String p2pID, int sit, List<FileTransferBean> mFileList, int Count, int pageIndex, int nCount, int nTotalCount) {
                super.CB_SdPicFileListEx(p2pID, sit, mFileList, Count, pageIndex, nCount, nTotalCount);
                IlnkDevice dev = null;
                if (null != MyApp.gFriendsMgr) {
                    dev = MyApp.gFriendsMgr.gDeviceGet(0, p2pID, -1);
                }
                int zoneId = null != dev ? dev.getTimeZone() : 0;
                synchronized (IlnkPicLstHandle) {
                    for (FileTransferBean vl : mFileList) {
                        LogUtils.log("" + vl.toString());
                        listKickRepeatAdd(opDataList, p2pID, sit, true, zoneId, vl.getFilename(), vl.getOffset(), null);
                    }
                    pageCount = Count;
                    MultiDevsDataAty.this.pageIndex = pageIndex;
                    MultiDevsDataAty.this.curntCount = nCount;
                    MultiDevsDataAty.this.totalRmtCount = nTotalCount;
                }
                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
            }

            // picLen is not used: the array's own length decides both the copy and snapshotLen.
            @Override
            public void CB_Snapshot(String p2pID, int sit, byte[] picData, int picLen) {
                super.CB_Snapshot(p2pID, sit, picData, picLen);
                LogUtils.log("get Pic len=" + picLen);
                if (!bPicShowing) {
                    // A snapshot is kept only if it is non-null; the buffer is enlarged when the
                    // picture does not fit. While bPicShowing is set, every later snapshot is
                    // dropped, so only one picture is pending at a time.
                    if (null != picData) {
                        bPicShowing = true;
                        if (picData.length > snapshotBuf.length) {
                            snapshotBuf = new byte[picData.length];
                        }
                        System.arraycopy(picData, 0, snapshotBuf, 0, picData.length);
                        snapshotLen = picData.length;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                // The handler shows the stored bytes for crntPlayItem through showRmtPic.
                mHandler.sendEmptyMessage(MSG_RMT_SNAPSHOT);
            }

            @Override
            public void CB_LocalPlayYuv(String p2pID, int sit, int aviHandle,
                                        byte[] yuvData, int yuvSize, int time, int seq, int width, int height) {
                super.CB_LocalPlayYuv(p2pID, sit, aviHandle, yuvData, yuvSize, time, seq, width, height);
                LogUtils.log("did=" + p2pID + ", sit=" + sit + ", aviHandle="
                        + aviHandle + ",yuvSize=" + yuvSize + ", time=" + time
                        + ", seq=" + seq + ", width=" + width + ", height="
                        + height);
                // Frames are ignored once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                onYuvGet(p2pID, sit, aviHandle, yuvData, width, height, yuvSize, time);
            }

            // Rejects missing or out-of-range frames. While playing, a change of the item's
            // rotation restarts the decoder, the decoder is created on first use, and a private
            // copy of exactly frameLen bytes is queued for decoding.
            @Override
            public void CB_LocalPlayH264(String p2pID, int sit, int aviHandle, byte[] frame, int frameLen, int time, int frameType, int frameNo) {
                super.CB_LocalPlayH264(p2pID, sit, aviHandle, frame, frameLen, time, frameType, frameNo);
                if (null == frame || frameLen < 0 || frameLen > frame.length) {
                    return;
                }
                if (null != crntPlayItem && isPlaying) {
                    int rotate = crntPlayItem.getRotate();
                    if (presRotate != rotate) {
                        presRotate = rotate;
                        stopHwDec();
                    }
                    startHwDec(p2pID, sit, aviHandle, rotate);
                    byte[] userByte = new byte[frameLen];
                    System.arraycopy(frame, 0, userByte, 0, frameLen);
                    putH26xData2AvcDec(userByte, frameType, frameLen, time);
                }
            }

            // Same path as CB_LocalPlayH264, for frames played from the peer.
            @Override
            public void CB_PeerPlayH264(String p2pID, int sit, int aviHandle, byte[] frame, int frameLen, int time, int frameType, int frameNo) {
                super.CB_PeerPlayH264(p2pID, sit, aviHandle, frame, frameLen, time, frameType, frameNo);
                if (null == frame || frameLen < 0 || frameLen > frame.length) {
                    return;
                }
                LogUtils.log("VideoData: did=" + p2pID + ", sit=" + sit + ", aviHandle="
                        + aviHandle + ",frameLen=" + frameLen + ", time=" + time
                        + ", frameType=" + frameType + ", frameNo=" + frameNo);
                if (null != crntPlayItem && isPlaying) {
                    int rotate = crntPlayItem.getRotate();
                    if (presRotate != rotate) {
                        presRotate = rotate;
                        stopHwDec();
                    }
                    startHwDec(p2pID, sit, aviHandle, rotate);
                    byte[] userByte = new byte[frameLen];
                    System.arraycopy(frame, 0, userByte, 0, frameLen);
                    putH26xData2AvcDec(userByte, frameType, frameLen, time);
                }
            }

            // YUV from peer playback goes straight to onYuvGet, which applies the device, channel
            // and stream filters.
            @Override
            public void CB_PeerPlayYuv(String p2pID, int sit, int aviHandle,
                                       byte[] yuvData, int yuvSize, int time, int seq, int width, int height) {
                super.CB_PeerPlayYuv(p2pID, sit, aviHandle, yuvData, yuvSize, time, seq, width, height);
                onYuvGet(p2pID, sit, aviHandle, yuvData, width, height, yuvSize, time);
            }

            // MJPEG frames from local playback, peer playback and live view all share onMjpgGet.
            @Override
            public void CB_LocalPlayMjpg(String p2pID, int sit, int aviHandle, byte[] mjpgData, int dateLen, int time, int frameNo) {
                super.CB_LocalPlayMjpg(p2pID, sit, aviHandle, mjpgData, dateLen, time, frameNo);
                LogUtils.log("LocalMjpg: did=" + p2pID + ", sit=" + sit + ", aviHandle="
                        + aviHandle + ",dateLen=" + dateLen + ", time=" + time);
                onMjpgGet(p2pID, sit, aviHandle, mjpgData, dateLen, time, frameNo);
            }

            @Override
            public void CB_PeerPlayMjpg(String p2pID, int sit, int aviHandle, byte[] mjpgData, int dateLen, int time, int frameNo) {
                super.CB_PeerPlayMjpg(p2pID, sit, aviHandle, mjpgData, dateLen, time, frameNo);
                LogUtils.log("PeerMjpg: did=" + p2pID + ", sit=" + sit + ", aviHandle="
                        + aviHandle + ",dateLen=" + dateLen + ", time=" + time);
                onMjpgGet(p2pID, sit, aviHandle, mjpgData, dateLen, time, frameNo);
            }

            @Override
            public void CB_LiveMjpg(String p2pID, int sit, int streamId, byte[] mjpgData, int frameLen, int time, int frameNo) {
                super.CB_LiveMjpg(p2pID, sit, streamId, mjpgData, frameLen, time, frameNo);
                LogUtils.log("did=" + p2pID + ", sit=" + sit + ", streamId="
                        + streamId + ",frameLen=" + frameLen + ", time=" + time
                        + ", frameNo=" + frameNo);
                onMjpgGet(p2pID, sit, streamId, mjpgData, frameLen, time, frameNo);
            }

            // Live YUV frames pass their stream id in place of a playback handle, so they are
            // drawn only if it matches the item's stream or the item's stream is -1.
            @Override
            public void CB_LiveYuv(String p2pID, int sit, int streamId,
                                   byte[] yuvData, int yuvSize, int time, int seq, int width, int height) {
                super.CB_LiveYuv(p2pID, sit, streamId, yuvData, yuvSize, time, seq, width, height);
                LogUtils.log("get liveYuv[" + p2pID + "," + sit + "," + streamId + "]-->yuvSize=" + yuvSize + ",w*h=" + width + "*" + height);
                onYuvGet(p2pID, sit, streamId, yuvData, width, height, yuvSize, time);
            }

            // The start result is stored in the file's offset field and the event is posted as
            // code 2, so playEventPrc reads a non-negative value as the stream id and a negative
            // one as failure.
            @Override
            public void CB_PlaybackStartAck(String p2pID, int sit, int cmdRet, FileTransferBean fTrans) {
                super.CB_PlaybackStartAck(p2pID, sit, cmdRet, fTrans);
                fTrans.setOffset(cmdRet);
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + p2pID + ",localPlyInf=[2],cmdRet=" + cmdRet + ",ft=" + fTrans.toString());
                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", fTrans);
                b.putInt("cmdRet", 2);
                b.putInt("sit", sit);
                b.putString("did", p2pID);
                msg.setData(b);
                msg.what = MSG_PLAYBACK_STATUS;
                msg.sendToTarget();
            }

            // The end reply is posted as code 1, which makes playEventPrc stop playback.
            @Override
            public void CB_PlaybackEndAck(String p2pID, int sit, int cmdRet, FileTransferBean fTrans) {
                super.CB_PlaybackEndAck(p2pID, sit, cmdRet, fTrans);
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + p2pID + ",localPlyInf=[1],cmdRet=" + cmdRet + ",ft=" + fTrans.toString());
                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", fTrans);
                b.putInt("cmdRet", 1);
                b.putInt("sit", sit);
                b.putString("did", p2pID);
                msg.setData(b);
                msg.what = MSG_PLAYBACK_STATUS;
                msg.sendToTarget();
            }

            // Forwards the library's local playback event code unchanged to playEventPrc.
            @Override
            public void CB_EvntLocalPlayBack(String p2pID, int sit, int localPlyInf, FileTransferBean fTrans) {
                super.CB_EvntLocalPlayBack(p2pID, sit, localPlyInf, fTrans);
                LogUtils.log("VideoData: did=" + p2pID + ",sit=[" + sit + ",localPlyInf=[" + localPlyInf + "],ft=" + fTrans.toString());
                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", fTrans);
                b.putInt("cmdRet", localPlyInf);
                b.putInt("sit", sit);
                b.putString("did", p2pID);
                msg.setData(b);
                msg.what = MSG_PLAYBACK_STATUS;
                msg.sendToTarget();
            }

            // Calls the base class's startFileTransMonitorThread, then forwards the device, file
            // and event type as MSG_FILEDWN_RESULT.
            @Override
            public void CB_FileUpDownMsg(String p2pID, int p3, int eType, FileTransferBean fTrans) {
                super.CB_FileUpDownMsg(p2pID, p3, eType, fTrans);
                LogUtils.log("eType=" + eType + ", fTrans=" + fTrans.toString());

                startFileTransMonitorThread();

                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                LogUtils.log("myToGetDevice--->" + p2pID);
                IlnkDevice dev = IlnkUtils.buildDevice(p2pID, null, null);
                if (null != dev) {
                    b.putParcelable("dev", dev);
                    b.putParcelable("data", fTrans);
                    b.putInt("eType", eType);
                    msg.setData(b);
                    msg.what = MSG_FILEDWN_RESULT;
                    msg.sendToTarget();
                }
            }

            // Only control type 16659 is acted on; it posts MSG_FILEDWN_RESULT with event type 6
            // and no file data.
            @Override
            public void CB_FileCtrlAck(String p2pID, int p3, int cmdType, int cmdRet, FileCtrlBean fileCtrl) {
                super.CB_FileCtrlAck(p2pID, p3, cmdType, cmdRet, fileCtrl);
                LogUtils.log("CB_FileCtrlAck--->cmdType=" + cmdType);
                switch (cmdType) {
                    case 16659:
                        Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        LogUtils.log("myToGetDevice--->" + p2pID);
                        IlnkDevice dev = IlnkUtils.buildDevice(p2pID, null, null);
                        if (null != dev) {
                            dev.setDevId(p2pID);
                            b.putParcelable("dev", dev);
                            b.putParcelable("data", null);
                            b.putInt("eType", 6);
                            msg.setData(b);
                            msg.what = MSG_FILEDWN_RESULT;
                            msg.sendToTarget();
                        }
                        break;
                }
            }
        };//extends MyIpcLibCallBack
    }

    /**
     * @return 1 if insert a new item , other 0
     */
    private int listKickRepeatAdd(List<PlayBackFileBean> mDataLst, String did, int sit, boolean onPeer, int zoneId, String recName, int fSize, String bgPath) {
        // Files of size 0 or less are never added and count as not inserted.
        if (fSize <= 0) {
            return 0;
        }

        // The duplicate scan walks the whole list for each call, so filling a list of n entries
        // costs on the order of n squared comparisons.
        boolean isExist = false;
        for (PlayBackFileBean va : mDataLst) {
            // Duplicates are matched by name, ignoring case, against the trimmed stored name, with
            // the same onPeer flag and camera. The incoming recName itself is not trimmed, so surrounding
            // spaces on it would stop a match.
            if (recName.equalsIgnoreCase(va.getRec_name().trim()) && onPeer == va.isOnPeer() && IlnkUtils.isSameId(did, va.getP2pID())) {
                isExist = true;
            }
        }
        // A new entry carries device id, channel, time zone, side, name, size and, for photos, the
        // thumbnail path.
        if (!isExist) {
            PlayBackFileBean vp = new PlayBackFileBean();
            vp.setP2pID(did);
            vp.setSit(sit);
            vp.setTzID(zoneId);
            vp.setOnPeer(onPeer);

            vp.setRec_name(recName);
            vp.setRec_size(fSize);
            if (null != bgPath) {
                vp.setBgPath(bgPath);
            }
            mDataLst.add(vp);
            return 1;
        }
        return 0;
    }

    /**
     * 加锁防止抖动
     */
    private void refreshData() {
        LogUtils.log("on  Getting=" + isGetting);
        // Calls made while a load runs are dropped rather than queued; isGetting opens again once
        // localRefreshData or a reset completes.
        if (!isGetting) {
            isGetting = true;
            getContextDelegate().showLoading();
            startGetFilesThread();
        }
    }

    /**
     * 显示设备内SD卡数据
     */
    private void localRefreshData() {
        // Runs on the main thread through MSG_DATA_REFRESH. It copies raw entries that pass the
        // rTypes mask into vDataList or pDataList, relying on listKickRepeatAdd to skip ones
        // already copied, then toggles the empty view and rebuilds the grouped lists.
        LogUtils.log("--------------------->");
        int listSize = 0;
        if (cataIsVid) {//视频文件
            synchronized (IlnkRecLstHandle) {
                for (PlayBackFileBean lf : ovDataList) {
                    String[] name = lf.getRec_name().trim().split("_");
                    // Every video counts as type 1, so videos pass whenever bit 1 of rTypes is
                    // set; the split name is not used for them.
                    int rType = 1;
                    int ifAdd = (rTypes >> rType) & 1;
                    LogUtils.log("rTypes=" + rTypes + ",rType=" + rType + ",ifGet=" + ifAdd);
                    if (ifAdd == 1) {
                        listKickRepeatAdd(vDataList, lf.getP2pID(), lf.getSit(), lf.isOnPeer(), lf.getTzID(), lf.getRec_name(), lf.getRec_size(), null);
                    }
                }
                listSize = vDataList.size();
            }
        } else {//图片文件
            synchronized (IlnkPicLstHandle) {
                for (PlayBackFileBean pf : opDataList) {
                    String[] pStr = pf.getRec_name().trim().split("_");
                    // A photo's type is the fourth '_' field of its name: fields a_b_c_2_d give
                    // type 2, accepted with rTypes 14. That field must parse as an integer or
                    // Integer.valueOf throws.
                    int pType = Integer.valueOf(pStr[3]);
                    int ifAdd = (rTypes >> pType) & 1;
                    LogUtils.log("rTypes=" + rTypes + ",rType=" + pType + ",ifGet=" + ifAdd);
                    if (ifAdd == 1) {
                        listKickRepeatAdd(pDataList, pf.getP2pID(), pf.getSit(), pf.isOnPeer(), pf.getTzID(), pf.getRec_name(), pf.getRec_size(), pf.getBgPath());
                    }
                }
                listSize = pDataList.size();
            }
        }

        // With entries, the message view hides and the multi-select button shows; without, the
        // button hides and the empty view explains why.
        if (listSize > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getContextDelegate().hideMsgView();
                    ivMulti.setVisibility(View.VISIBLE);
                    showEmpty(false);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivMulti.setVisibility(View.GONE);
                    showEmpty(true);
                }
            });
            isGetting = false;
        }

        updateVPlistUI();

        isGetting = false;
    }

    /**
     * The empty text becomes a disconnect message only when listing peer files of a single device
     * that is offline.
     */
    private void showEmpty(final boolean isEmpty) {
        if (isEmpty) {
            llEmpty.setVisibility(View.VISIBLE);
            if (cataIsVid) {
                ivEmpty.setImageResource(R.mipmap.home_bg_default);
                tvEmpty.setText(getString(R.string.tips_empty_video));
                if (!bLocal && mDevLst.size() == 1 && !mDevLst.get(0).isOnline()) {
                    tvEmpty.setText(getString(R.string.pppp_status_disconnect));
                }
            } else {
                ivEmpty.setImageResource(R.mipmap.home_bg_default);
                tvEmpty.setText(getString(R.string.tips_empty_photo));
                if (!bLocal &&mDevLst.size() == 1 && !mDevLst.get(0).isOnline()) {
                    tvEmpty.setText(getString(R.string.pppp_status_disconnect));
                }
            }
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts the active flat list by sortBy, rebuilds its groups and, on the UI thread, refreshes
     * the adapter, expands the current group (0 if unset) while collapsing the rest, and writes
     * the count label; it ends by laying out the controls without multi-select.
     */
    private void updateVPlistUI() {
        if( cataIsVid ){
            switch ( sortBy ){
                case 0:
                    // Case 0 is newest first: with create times 100 and 200, compare(100, 200)
                    // returns 200 - 100 = 100, so the item at 200 sorts first. The long difference
                    // is cast to int.
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (int)(o2.getVideoCreateTime()-o1.getVideoCreateTime());
                        }
                    });
                    break;
                case 1:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (int)(o1.getVideoCreateTime()-o2.getVideoCreateTime());
                        }
                    });
                    break;
                case 2:
                    // Cases 2 and 3 and the default compare the offset of each entry's file
                    // transfer bean, largest first except in case 3.
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (o2.getFiletrans().getOffset() - o1.getFiletrans().getOffset());
                        }
                    });
                    break;
                case 3:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (o1.getFiletrans().getOffset()-o2.getFiletrans().getOffset());
                        }
                    });
                    break;
                default:

                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {

                            return (o2.getFiletrans().getOffset() - o1.getFiletrans().getOffset());
                        }
                    });
                    break;
            }
            // For videos the grouping is recomputed on every call: by date for local files or a
            // single device, otherwise by device, replacing whatever groupBy held.
            if( bLocal || (mDevLst!= null && mDevLst.size() == 1)){
                groupBy = 0;
            }else{
                groupBy = 1;
            }
            getGrpListExt(groupBy);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vAdapter.notifyDataSetChanged();

                    int gNum = vAdapter.getGroupCount();
                    if( gNum > 0 ){
                        if(vCrntGrpIdx<0) {
                            vCrntGrpIdx = 0;
                        }
                        listVideo.expandGroup(vCrntGrpIdx);
                        for(int i =0; i < gNum; i++){
                            if(i != vCrntGrpIdx){
                                listVideo.collapseGroup(i);
                            }

                        }
                    }

                    // Local mode shows how many files were found in the folders; peer mode shows
                    // loaded entries over the total the devices reported, e.g. (8/23).
                    if( bLocal ){
                        dataTvNmb.setText(getString(R.string.str_summry)+ totalLclCount);
                    }else{
                        dataTvNmb.setText(getString(R.string.str_summry)+
                                "("+vDataList.size()+"/"+totalRmtCount+")");

                    }
                }
            });

        }else{
            switch ( sortBy ){
                case 0:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (int)(o2.getVideoCreateTime()-o1.getVideoCreateTime());
                        }
                    });

                    break;
                case 1:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (int)(o1.getVideoCreateTime()-o2.getVideoCreateTime());
                        }
                    });
                    break;
                case 2:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (o2.getFiletrans().getOffset() - o1.getFiletrans().getOffset());
                        }
                    });

                    break;
                case 3:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {

                            return (o1.getFiletrans().getOffset()-o2.getFiletrans().getOffset());
                        }
                    });
                    break;
                default:

                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {

                            return (o2.getFiletrans().getOffset() - o1.getFiletrans().getOffset());
                        }
                    });
                    break;
            }
            // Photos keep the groupBy chosen by the intent or by groupSwitch.
            getGrpListExt(groupBy);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pAdapter.notifyDataSetChanged();

                    int gNum = pAdapter.getGroupCount();
                    if( gNum > 0 ){
                        if(pCrntGrpIdx<0) {
                            pCrntGrpIdx = 0;
                        }
                        listPhoto.expandGroup(pCrntGrpIdx);
                        for(int i =0; i < gNum; i++){
                            if(i != pCrntGrpIdx){
                                listPhoto.collapseGroup(i);
                            }

                        }
                    }
                    if( bLocal ){
                        dataTvNmb.setText(getString(R.string.str_summry)+totalLclCount);
                    }else{
                        dataTvNmb.setText(getString(R.string.str_summry)+"("+vDataList.size()+"/"+totalRmtCount+")");
                    }

                }
            });

        }
        multiOprShow(false);
    }

    /**
     * Returns the index in the active list of the first entry with the same name, compared without
     * case, the same on-peer flag and camera, or -1 when chkItem is null or nothing matches.
     */
    private int getCrntIdx(PlayBackFileBean chkItem){
        int i = 0;
        int crntIdx = -1;
        if( cataIsVid ){
            for(PlayBackFileBean info : vDataList){
                if(chkItem!= null && chkItem.getRec_name().equalsIgnoreCase(info.getRec_name())
                    && chkItem.isOnPeer() == info.isOnPeer() && IlnkUtils.isSameId(chkItem.getP2pID(), info.getP2pID())){
                    crntIdx = i;
                    break;
                }
                i++;
            }
        }else{
            for(PlayBackFileBean info : pDataList){
                if(chkItem!= null && chkItem.getRec_name().equalsIgnoreCase(info.getRec_name())
                        && chkItem.isOnPeer() == info.isOnPeer() && IlnkUtils.isSameId(chkItem.getP2pID(), info.getP2pID())){
                    crntIdx = i;
                    break;
                }
                i++;
            }
        }

        return crntIdx;
    }

    /**
     * Opens the item at the current index. For video it stops playback, checks the index, marks
     * only that item as selected and starts it. For photos a local file is decoded from disk and a
     * peer file is requested as a snapshot, answered later through CB_Snapshot.
     */
    private void requestCrntItemData() {

        tvVidFrmTime.setText("");
        if (cataIsVid) {
            playStop();
            LogUtils.log("crntVideoIdx=" + crntVideoIdx + ",mDataList.size()=" + vDataList.size());
            if (vDataList == null || vDataList.size() == 0) {
                String vLst = vDataList == null? "null" :(vDataList.size()+"");
                LogUtils.log("canot get video on " + crntVideoIdx + ",mDataList.size=" +vLst);
                // With no videos left the list is rebuilt so the empty state shows.
                updateVPlistUI();
                return;
            }
            if (crntVideoIdx < 0 || crntVideoIdx >= vDataList.size()) {
                LogUtils.log("cannot replay video on " + crntVideoIdx + ",mDataList.size=" + vDataList.size());
                return;
            }

            LogUtils.log("to replay video on " + crntVideoIdx + "," + vDataList.get(crntVideoIdx).getRec_name());

            for (PlayBackFileBean bean : vDataList) {
                bean.setSelected(false);
            }
            vAdapter.notifyDataSetChanged();
            if (crntVideoIdx >= 0 && crntVideoIdx < vDataList.size()) {
                LogUtils.log("now replay video on " + crntVideoIdx + "," + vDataList.get(crntVideoIdx).getRec_name());
                crntPlayItem = vDataList.get(crntVideoIdx);
                playStart();
                playVideoIdx = crntVideoIdx;
                vDataList.get(crntVideoIdx).setSelected(true);
                LogUtils.log("set " + crntVideoIdx + " to selected," + vDataList.get(crntVideoIdx).getRec_name());

            }

        } else {
            LogUtils.log("to requestPhotoData");
            if (pDataList == null || pDataList.size() == 0) {
                LogUtils.log("to replay video on " + crntPhotoIdx + ",pDataList==null or pDataList.size()==0");
                return;
            }
            for (PlayBackFileBean bean : pDataList) {
                bean.setSelected(false);
            }
            pAdapter.notifyDataSetChanged();

            if (crntPhotoIdx >= 0 && crntPhotoIdx < pDataList.size()) {
                crntPlayItem = pDataList.get(crntPhotoIdx);
                playPhotoIdx = crntPhotoIdx;
                pDataList.get(crntPhotoIdx).setSelected(true);

                isPlaying = true;

                if (!crntPlayItem.isOnPeer()) {
                    showPicData(crntPlayItem);
                } else {
                    cmdGetRmtPic();
                }
            }
            if(!crntPlayItem.isOnPeer()) {
                showPic();
            }

        }

    }

    /**
     * Asks the device for the file by name; the picture comes back through CB_Snapshot, and the
     * spinner stays until showRmtPic hides it.
     */
    private void cmdGetRmtPic() {

        FileTransferBean fLST = new FileTransferBean(0, crntPlayItem.getRec_name());
        IlnkApiMgr.AsynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 10, fLST);
        loadProgrossShow(true);
    }

    /**
     * Decodes a local photo from the device's photo folder, sets the ratio by rotation, and shows
     * it rotated in the play window with its date and time. A file that fails to decode is only
     * logged.
     */
    private void showPicData(final PlayBackFileBean pf){

        String filepath = MyApp.getInstance().DevPhotoFolderGet(crntPlayItem.getP2pID().replace("-", "")) +
                "/" + pf.getRec_name();

        Bitmap bitmap   = BitmapFactory.decodeFile(filepath, null);

        if( bitmap != null ){
            LogUtils.log("dialog pic ok-->");

            int orientation = pf.getRotate();

            nVideoWidth = bitmap.getWidth();
            nVideoHeight = bitmap.getHeight();


            // A 1920 by 1080 picture gives 1.78 at rotation 0 or 180 and 0.56 at 90 or 270, since
            // width and height swap.
            if( orientation == 0 || orientation == 180){
                playRatio = ((float)nVideoWidth/(float)nVideoHeight);
            }else{
                playRatio = ((float)nVideoHeight/(float)nVideoWidth);
            }

            Matrix m = new Matrix();
            float scaleWidth = ((float) 320) / nVideoWidth;
            float scaleHeight = ((float) 240) / nVideoHeight;


            m.setScale(scaleWidth, scaleHeight);

            m.setRotate(orientation);

            Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, nVideoWidth, nVideoHeight, m, false);
            LogUtils.log("scaleWidth="+scaleWidth+",scaleHeight="+scaleHeight+",ImgPhoto="+ImgPhoto.getMeasuredWidth()+
                    "*"+ImgPhoto.getMeasuredHeight()+",newBmp="+newBmp.getWidth()+"*"+newBmp.getHeight());

            ImgPhoto.setImageBitmap(newBmp);


            tvVidFrmTime.setText(pf.getDate()+" "+pf.getTime());

            playWinShow(true, true);

        }else{
            LogUtils.log("dialog pic ok-->failed");

        }
    }

    /**
     * Decodes the first snapshotLen bytes of the shared buffer and shows the picture rotated.
     * bPicShowing is cleared on success and on failure, so CB_Snapshot accepts the next picture
     * either way.
     */
    private void showRmtPic(byte[] sdata, PlayBackFileBean bean){
        loadProgrossShow(false);

        Bitmap bitmap1=BitmapFactory.decodeByteArray(sdata,0,snapshotLen);

        if( bitmap1 != null ){
            LogUtils.log("dialog pic ok-->"+sdata.length);
            tvVidFrmTime.setText("");

            int orientation = bean.getRotate();

            nVideoWidth = bitmap1.getWidth();
            nVideoHeight = bitmap1.getHeight();

            LogUtils.log("rotate="+orientation);
            if( orientation == 0 || orientation == 180){
                playRatio = ((float)nVideoWidth/(float)nVideoHeight);
            }else{
                playRatio = ((float)nVideoHeight/(float)nVideoWidth);
            }
            // 获得图片的宽，高
            int width = bitmap1.getWidth();
            int height = bitmap1.getHeight();
            // 设置想要的大小
            int newWidth = 320;
            int newHeight = 240;
            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            // 得到新的图片
            matrix.setRotate(orientation);
            Bitmap newbm = Bitmap.createBitmap(bitmap1, 0, 0, width, height, matrix, true);


            ImgPhoto.setImageBitmap(newbm);

            tvVidFrmTime.setText(bean.getDate()+" "+bean.getTime());

            playWinShow(true, true);
            showPic();
            bPicShowing = false;
        }else{
            LogUtils.log("dialog pic failed-->" + snapshotLen);

            tvVidFrmTime.setText(getString(R.string.tips_playback_failed));
            bPicShowing = false;
        }
    }

    /**
     * Rebuilds the photo groups after a photo is shown, expands the group holding crntPlayItem (or
     * the first) and scrolls toward the current photo; an empty list only clears the groups.
     */
    private void showPic(){
        LogUtils.log("smoothScrollToPosition");

        isGetting = false;

        LogUtils.log("pDataList.size="+pDataList.size()+",pGrpList.size="+pGrpList.size()+
                ",pCrntGrpIdx="+pCrntGrpIdx);
        if( pDataList.isEmpty() ){
            pGrpList.clear();
        }else{
            getGrpListExt(groupBy);
            pCrntGrpIdx = getCrntGrpIdx();

            int gNum = pAdapter.getGroupCount();

            if( gNum > 0 ){
                if( pCrntGrpIdx < 0){
                    pCrntGrpIdx = 0;
                }
                LogUtils.log("smoothScrollToPosition");
                listPhoto.expandGroup(pCrntGrpIdx);
                reScroll2crntPos();
                for(int i=0; i < gNum ; i++){
                    if(i != pCrntGrpIdx){
                        listPhoto.collapseGroup(i);
                    }

                }
            }
            if( crntPlayItem != null){
                LogUtils.log("pDataList.size="+pDataList.size()+",pGrpList.size="+pGrpList.size()+
                        ",pCrntGrpIdx="+pCrntGrpIdx+",crntPhotoIdx="+crntPhotoIdx+",crntPhoto="+crntPlayItem.getRec_name());

            }else{
                LogUtils.log("pDataList.size="+pDataList.size()+",pGrpList.size="+pGrpList.size()+
                        ",pCrntGrpIdx="+pCrntGrpIdx+",crntPhotoIdx="+crntPhotoIdx+",crntPhotoIdx=null");

            }
        }
        pAdapter.notifyDataSetChanged();

    }

    // Expand Group
    @Override
    public void onGroupExpand(int groupPosition) {
        // Outside edit mode, expanding a group makes its first member the current item when that
        // member is found in the flat list, and every other group is collapsed so one stays open.
        if( cataIsVid ){
            if( !vAdapter.isEditMode()){
                if(vCrntGrpIdx != groupPosition){
                    int tmpIdx = getCrntIdx(vGrpList.get(groupPosition).getMemberList().get(0));
                    if(tmpIdx >= 0) {
                        crntVideoIdx = tmpIdx;
                        vCrntGrpIdx = groupPosition;
                    }
                }
                for(int i =0; i < vGrpList.size() ; i++){
                    if(i != groupPosition){
                        listVideo.collapseGroup(i);
                    }
                }

          }
        }else{
            if( !pAdapter.isEditMode()) {
                if (pCrntGrpIdx != groupPosition) {
                    int tmpIdx = getCrntIdx(pGrpList.get(groupPosition).getMemberList().get(0));
                    if(tmpIdx >= 0) {
                        crntPhotoIdx = tmpIdx;
                        pCrntGrpIdx = groupPosition;
                    }
                }
                for (int i = 0; i < pGrpList.size(); i++) {
                    if (i != groupPosition) {
                        listPhoto.collapseGroup(i);
                    }
                }
            }
        }

    }


    /**
     * A peer file on a busy device gets a warning toast, but the play goes on. The adapter's child
     * at the given position becomes the current item, and actionPlaySingle decides what to do with
     * it.
     */
    @Override
    public void OnVideoClick(final PlayBackFileGroup group, int groupPosition, final PlayBackFileBean bean, int childPosition) {

        final String did = bean.getP2pID();
        LogUtils.log("Video--did="+did+", onChildClick groupPosition=" + groupPosition + ",childPosition=" + childPosition);
        if( bean.isOnPeer()){
            if(chkDevBusy(did)){
                getContextDelegate().showToast(getString(R.string.ft_tips_dev_busy));
            }
        }

        keyBackCnt = 0;

        playStop();

        resetAllStatus();

        crntPlayItem = vAdapter.getChild(groupPosition, childPosition);
        vCrntGrpIdx = groupPosition;

        actionPlaySingle(crntPlayItem);

    }

    /**
     * A device is busy when its SD status is 7 or the transfer manager has downloads under way for
     * it. If mDevLst holds the id twice, the last match is used; an id not in the list is checked
     * for transfers only.
     */
    private boolean chkDevBusy(String did){
        IlnkDevice iDev = null;
        for(IlnkDevice rDev : mDevLst){
            if(IlnkUtils.isSameId(did, rDev.getDevId())){
                iDev = rDev;
            }
        }

        LogUtils.log("iDev="+((iDev!=null)? iDev.toString():"null"));
        if( iDev == null || iDev.getSdStatus() != 7){
            FileTransProgBean fileTrans = MyApp.gFileTransMgr.getFileTrans(did);
            if( (fileTrans == null)|| (fileTrans.getfTransDownList().size() <= 0)){
                return false;

            }
            return true;
        }
        return true;
    }

    /**
     * Resets playback, takes the tapped photo as current and opens it through actionPlaySingle;
     * unlike videos there is no busy check.
     */
    @Override
    public void OnPhotoClick(final PlayBackFileGroup group, int groupPosition, final PlayBackFileBean bean, int childPosition) {

        LogUtils.log("Photo--onChildClick groupPosition=" + groupPosition + ",childPosition=" + childPosition);

        resetAllStatus();

        keyBackCnt = 0;

        crntPlayItem = pAdapter.getChild(groupPosition, childPosition);
        pCrntGrpIdx = groupPosition;

        actionPlaySingle(crntPlayItem);

    }

    /**
     * A long press closes the small play window and goes to fullscreen for the pressed item,
     * through the microphone check the first time.
     */
    @Override
    public void OnItemLongClick(PlayBackFileGroup group, int groupIndex, PlayBackFileBean data, int childIndex) {
        LogUtils.log("------------------------------------------>");
        keyBackCnt = 0;
        playWinShow(false, false);
        if (cataIsVid)
            crntPlayItem = vAdapter.getChild(groupIndex, childIndex);
        else
            crntPlayItem = pAdapter.getChild(groupIndex, childIndex);

        if (SystemValue.chkAudTimes > 0) {
            toFullscreenPlay();
        } else {
            SystemValue.chkAudTimes++;
            permissionAudMicChk();
        }
    }

    /**
     * Remembers the group whose check state changed and lays out the multi-select controls again.
     */
    @Override
    public void OnCheckChange(boolean isSelecteAll, int selectCount, int groupIndex) {
        LogUtils.log("isSelectedAll=" + isSelecteAll + ",selectedCount=" + selectCount);
        if (cataIsVid)
            vCrntGrpIdx = groupIndex;
        else
            pCrntGrpIdx = groupIndex;

        multiOprShow(bMulti);
    }

    @Override
    public void onChkSelect(PlayBackFileBean data) {
        LogUtils.log("Select=" + data.toString());
    }

    /**
     * Sets isPlaying and crntStatus together; stopping also re-arms first-frame handling. A
     * non-null text is shown in the time label.
     */
    private void resetPlayStatus(boolean bPlay, String prmFrmTime) {
        isPlaying = bPlay;
        if (!bPlay) {
            isFirstShow = true;
            crntStatus = 0;
        } else {
            crntStatus = 1;
        }
        if (prmFrmTime != null)
            tvVidFrmTime.setText(prmFrmTime);
    }

    // groupby: 0 = by date, 1 = by camera, 2 = by storage location (on peer or local)
    private boolean findGrpExt(PlayBackFileBean data, int groupby) {
        // Adds data to the first group of the active list with the same key and reports whether
        // one existed; dates and device ids compare without case. Any other groupby value finds
        // nothing.
        String tmpStr = "";

        if (cataIsVid) {
            switch (groupby) {
                case 0:
                    tmpStr = data.getDate();
                    for (PlayBackFileGroup grp : vGrpList) {
                        if (grp.getDate().equalsIgnoreCase(tmpStr)) {
                            grp.getMemberList().add(data);
                            return true;
                        }
                    }
                    break;
                case 1:
                    tmpStr = data.getP2pID();
                    for (PlayBackFileGroup grp : vGrpList) {
                        if (grp.getP2pId().equalsIgnoreCase(tmpStr)) {
                            grp.getMemberList().add(data);
                            return true;
                        }
                    }
                    break;
                case 2:
                    boolean bRet = data.isOnPeer();
                    for (PlayBackFileGroup grp : vGrpList) {
                        if (bRet == grp.isOnPeer()) {
                            grp.getMemberList().add(data);
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (groupby) {
                case 0:
                    tmpStr = data.getDate();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (grp.getDate().equalsIgnoreCase(tmpStr)) {
                            grp.getMemberList().add(data);
                            return true;
                        }
                    }
                    break;
                case 1:
                    tmpStr = data.getP2pID();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (grp.getP2pId().equalsIgnoreCase(tmpStr)) {
                            grp.getMemberList().add(data);
                            return true;
                        }
                    }
                    break;
                case 2:
                    boolean bRet = data.isOnPeer();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (bRet == grp.isOnPeer()) {
                            grp.getMemberList().add(data);
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Groups are created in the order their first member appears in the sorted list, so group
     * order follows the sort: dates A, A, B give [A with 2 items, B with 1]. A new group takes the
     * entry's date, device and side, and a second findGrpExt call then adds the entry.
     */
    private void getGrpListExt(int groupby) {
        String tmpStr;

        if (cataIsVid) {
            vGrpList.clear();
            for (PlayBackFileBean data : vDataList) {
                if (findGrpExt(data, groupby)) {
                    continue;
                } else {
                    tmpStr = data.getDate();
                    LogUtils.log("date=" + tmpStr);
                    String preStr = data.getP2pID();
                    boolean bOnPeer = data.isOnPeer();
                    ArrayList<PlayBackFileBean> members = new ArrayList<PlayBackFileBean>();
                    // The last argument is 0 in the video branch and 1 in the photo branch.
                    PlayBackFileGroup grp = new PlayBackFileGroup(members, groupby, bOnPeer, tmpStr, preStr, 0);
                    vGrpList.add(grp);
                    findGrpExt(data, groupby);
                }
            }
        } else {
            pGrpList.clear();
            for (PlayBackFileBean data : pDataList) {
                if (findGrpExt(data, groupby)) {
                    continue;
                } else {
                    tmpStr = data.getDate();
                    String preStr = data.getP2pID();
                    boolean bOnPeer = data.isOnPeer();
                    ArrayList<PlayBackFileBean> members = new ArrayList<PlayBackFileBean>();
                    PlayBackFileGroup grp = new PlayBackFileGroup(members, groupby, bOnPeer, tmpStr, preStr, 1);
                    pGrpList.add(grp);
                    findGrpExt(data, groupby);
                }
            }
        }
    }


    /**
     * Finds the index of the group holding crntPlayItem, matching by name alone without case.
     * Returns 0 when nothing is current and -1 when there are no groups or none holds it.
     */
    private int getCrntGrpIdx() {
        int nReturn = 0;
        if (cataIsVid) {
            if (vGrpList == null || vGrpList.size() == 0)
                return -1;
            int groupNumb = vGrpList.size();
            if (groupNumb > 0) {
                if (crntPlayItem != null) {
                    OutLoop:
                    for (PlayBackFileGroup grp : vGrpList) {
                        for (PlayBackFileBean eV : grp.getMemberList()) {
                            LogUtils.log("crntVideo=" + crntPlayItem.getRec_name() + ",eV=" + eV.getRec_name());
                            if (crntPlayItem.getRec_name().equalsIgnoreCase(eV.getRec_name())) {
                                // The labeled break leaves both loops at the first match, so
                                // nReturn counts the groups passed before it; with no match it
                                // ends equal to the group count.
                                break OutLoop;
                            }
                        }
                        nReturn++;
                    }
                    if (nReturn < groupNumb)
                        return nReturn;
                    else
                        return -1;
                } else {
                    return 0;
                }
            }
        } else {
            if (pGrpList == null || pGrpList.size() == 0)
                return -1;
            int groupNumb = pGrpList.size();
            if (groupNumb > 0) {
                if (crntPlayItem != null) {
                    OutLoop:
                    for (PlayBackFileGroup grp : pGrpList) {
                        for (PlayBackFileBean eV : grp.getMemberList()) {
                            LogUtils.log("crntPhoto=" + crntPlayItem.getRec_name() + ",eV=" + eV.getRec_name());
                            if (crntPlayItem.getRec_name().equalsIgnoreCase(eV.getRec_name())) {
                                break OutLoop;
                            }
                        }
                        nReturn++;
                    }
                    if (nReturn < groupNumb)
                        return nReturn;
                    else
                        return -1;
                } else {
                    return 0;
                }
            }
        }

        return -1;
    }

    /**
     * Clears the loading state, rebuilds the video groups and restores the expanded group and
     * scroll position around crntPlayItem.
     */
    private void updateVidLstView() {
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        getContextDelegate().hideMsgView();

        LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx="
                + vCrntGrpIdx);
        if (vDataList.isEmpty()) {
            vGrpList.clear();
        } else {
            getGrpListExt(groupBy);
            vCrntGrpIdx = getCrntGrpIdx();

            LogUtils.log("get record=" + vDataList.size() + ",groupNmb=" + vGrpList.size());

            int groupNumb = vAdapter.getGroupCount();
            if (groupNumb > 0) {
                vCrntGrpIdx = vCrntGrpIdx < 0 ? 0 : vCrntGrpIdx;
                listVideo.expandGroup(vCrntGrpIdx);
                reScroll2crntPos();
                for (int i = 0; i < groupNumb; i++) {
                    if (i == vCrntGrpIdx)
                        continue;
                    listVideo.collapseGroup(i);
                }
            }

            if (crntPlayItem != null) {
                LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx="
                        + vCrntGrpIdx + ",crntVideoIdx=" + crntVideoIdx + ",crntVideo=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx="
                        + vCrntGrpIdx + ",crntVideoIdx=" + crntVideoIdx + ",crntVideo=null");
            }
        }
        vAdapter.notifyDataSetChanged();
    }

    /**
     * Photo counterpart of updateVidLstView.
     */
    private void updatePicLstView() {
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        getContextDelegate().hideMsgView();

        LogUtils.log("mDataList.size=" + pDataList.size() + ",mGrpList.size=" + pGrpList.size() + ",crntGrpIdx="
                + pCrntGrpIdx);
        if (pDataList.isEmpty()) {
            pGrpList.clear();
        } else {
            getGrpListExt(groupBy);
            pCrntGrpIdx = getCrntGrpIdx();

            LogUtils.log("get record=" + pDataList.size() + ",groupNmb=" + pGrpList.size());

            int groupNumb = pAdapter.getGroupCount();
            if (groupNumb > 0) {
                pCrntGrpIdx = pCrntGrpIdx < 0 ? 0 : pCrntGrpIdx;
                listPhoto.expandGroup(pCrntGrpIdx);
                reScroll2crntPos();
                for (int i = 0; i < groupNumb; i++) {
                    if (i == pCrntGrpIdx)
                        continue;
                    listPhoto.collapseGroup(i);
                }
            }

            if (crntPlayItem != null) {
                LogUtils.log("mDataList.size=" + pDataList.size() + ",mGrpList.size=" + pGrpList.size() + ",crntGrpIdx="
                        + pCrntGrpIdx + ",crntVideoIdx=" + crntPhotoIdx + ",crntVideo=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("mDataList.size=" + pDataList.size() + ",mGrpList.size=" + pGrpList.size() + ",crntGrpIdx="
                        + pCrntGrpIdx + ",crntVideoIdx=" + crntPhotoIdx + ",crntVideo=null");
            }
        }
        pAdapter.notifyDataSetChanged();
    }

    /**
     * Tries to bring the current item into view. When its index lies at or past the last visible
     * row, or at or before the first, a task posted to run after layout selects a child. Example:
     * first row 0, last row 9, group 0, index 12: 12 >= 8, so child 12 - 8 = 4 is selected.
     */
    private void reScroll2crntPos() {
        if (cataIsVid) {
            final int firstVisibleItem = listVideo.getFirstVisiblePosition();
            final long pck_flatPos = listVideo.getExpandableListPosition(firstVisibleItem);
            final int curGroup = ExpandableListView.getPackedPositionGroup(pck_flatPos);
            final int curChild = ExpandableListView.getPackedPositionChild(pck_flatPos);
            // Keeps a group view for the group at the top row in vCrntGrpView.
            vCrntGrpView = vAdapter.getGroupView(curGroup, true, null, null);

            final int lastVisibleItem = listVideo.getLastVisiblePosition();
            final int vItemCount = lastVisibleItem - firstVisibleItem;
            final int crntIdx = crntVideoIdx - (vItemCount - vCrntGrpIdx - 1);
            LogUtils.log("1--smoothScrollToPosition=" + crntIdx + ",group=" + curGroup + ",child=" + curChild + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" +
                    listVideo.getLastVisiblePosition() + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + vItemCount + ",totalItemCount=" + 0);

            if (lastVisibleItem > firstVisibleItem && crntVideoIdx >= lastVisibleItem - vCrntGrpIdx - 1) {
                listVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        int nIndx = crntVideoIdx - (lastVisibleItem - firstVisibleItem - vCrntGrpIdx - 1);
                        nIndx = nIndx >= 0 ? nIndx : -1;
                        listVideo.setSelectedChild(vCrntGrpIdx, nIndx, true);
                        int firstVisibleItem = listVideo.getFirstVisiblePosition();
                        int lastVisibleItem = listVideo.getLastVisiblePosition();
                        long pck_flatPos = listVideo.getExpandableListPosition(firstVisibleItem);
                        int curGroup = ExpandableListView.getPackedPositionGroup(pck_flatPos);
                        int curChild = ExpandableListView.getPackedPositionChild(pck_flatPos);
                        LogUtils.log("2--smoothScrollToPosition=" + nIndx + ",group=" + curGroup + ",child=" + curChild + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + vItemCount + ",totalItemCount=" + 0);
                    }
                });
            }
            if (crntVideoIdx <= firstVisibleItem + vCrntGrpIdx)
                listVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        int nIndx = (lastVisibleItem > firstVisibleItem) ? crntVideoIdx - (lastVisibleItem - firstVisibleItem - vCrntGrpIdx) : -1;
                        nIndx = nIndx >= 0 ? nIndx : -1;
                        listVideo.setSelectedChild(vCrntGrpIdx, nIndx, true);
                        int firstVisibleItem = listVideo.getFirstVisiblePosition();
                        int lastVisibleItem = listVideo.getLastVisiblePosition();
                        long pck_flatPos = listVideo.getExpandableListPosition(firstVisibleItem);
                        int curGroup = ExpandableListView.getPackedPositionGroup(pck_flatPos);
                        int curChild = ExpandableListView.getPackedPositionChild(pck_flatPos);
                        LogUtils.log("3--smoothScrollToPosition=" + nIndx + ",group=" + curGroup + ",child=" + curChild + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + vItemCount + ",totalItemCount=" + 0);

                    }
                });
        } else {
            final int firstVisibleItem = listPhoto.getFirstVisiblePosition();
            final long pck_flatPos = listPhoto.getExpandableListPosition(firstVisibleItem);
            final int curGroup = ExpandableListView.getPackedPositionGroup(pck_flatPos);
            final int curChild = ExpandableListView.getPackedPositionChild(pck_flatPos);
            pCrntGrpView = pAdapter.getGroupView(curGroup, true, null, null);

            final int lastVisibleItem = listPhoto.getLastVisiblePosition();
            final int vItemCount = lastVisibleItem - firstVisibleItem;
            final int crntIdx = crntPhotoIdx - (vItemCount - pCrntGrpIdx - 1);
            LogUtils.log("1--smoothScrollToPosition=" + crntIdx + ",group=" + curGroup + ",child=" + curChild + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" +
                    listPhoto.getLastVisiblePosition() + ",crntPhotoIdx=" + crntPhotoIdx + ",visibleItemCount=" + vItemCount + ",totalItemCount=" + 0);

            if (lastVisibleItem > firstVisibleItem && crntPhotoIdx >= (lastVisibleItem - pCrntGrpIdx - 1)) {
                listPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        int nIndx = crntPhotoIdx - (lastVisibleItem - firstVisibleItem - pCrntGrpIdx - 1);
                        nIndx = nIndx >= 0 ? nIndx : -1;
                        listPhoto.setSelectedChild(pCrntGrpIdx, nIndx, true);
                        int firstVisibleItem = listPhoto.getFirstVisiblePosition();
                        int lastVisibleItem = listPhoto.getLastVisiblePosition();
                        long pck_flatPos = listPhoto.getExpandableListPosition(firstVisibleItem);
                        int curGroup = ExpandableListView.getPackedPositionGroup(pck_flatPos);
                        int curChild = ExpandableListView.getPackedPositionChild(pck_flatPos);
                        LogUtils.log("2--smoothScrollToPosition=" + nIndx + ",group=" + curGroup + ",child=" + curChild + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + vItemCount + ",totalItemCount=" + 0);
                    }
                });
            }
            if (crntPhotoIdx <= (pCrntGrpIdx + firstVisibleItem))
                listPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        int nIndx = (lastVisibleItem > firstVisibleItem) ? crntPhotoIdx - (lastVisibleItem - firstVisibleItem - pCrntGrpIdx) : -1;
                        nIndx = nIndx >= 0 ? nIndx : -1;
                        listPhoto.setSelectedChild(pCrntGrpIdx, nIndx, true);
                        int firstVisibleItem = listPhoto.getFirstVisiblePosition();
                        int lastVisibleItem = listPhoto.getLastVisiblePosition();
                        long pck_flatPos = listPhoto.getExpandableListPosition(firstVisibleItem);
                        int curGroup = ExpandableListView.getPackedPositionGroup(pck_flatPos);
                        int curChild = ExpandableListView.getPackedPositionChild(pck_flatPos);
                        LogUtils.log("3--smoothScrollToPosition=" + nIndx + ",group=" + curGroup + ",child=" + curChild + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + lastVisibleItem + ",crntPhotoIdx=" + crntPhotoIdx + ",visibleItemCount=" + vItemCount + ",totalItemCount=" + 0);

                    }
                });
        }
    }

    /**
     * Returns the extension with its dot: ".avi" for "a.avi" or "a.b.avi", and null when there is
     * no dot or the only dot is the first character, as in ".avi".
     */
    private String getExt(String fileName) {
        int dot = fileName.lastIndexOf(".");
        String ext = null;
        if (dot > 0) {
            ext = fileName.substring(dot);
        }
        return ext;
    }

    /**
     * 获取远程视频列表
     *
     * @param bean
     */
    private void getPeerVideoList(final SdRecfileSearchBean bean) {
        // Clears the video lists and counters under the lock, posts a refresh so the list empties,
        // then asks each device for the page in bean; replies arrive in CB_SdRecFileListEx.
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
        for (IlnkDevice device : mDevLst) {
            cmdRemoteVideoListGet(device, bean);
        }
    }

    /**
     * 获取远程图片列表
     *
     * @param bean
     */
    private void getPeerPhotoList(final SdRecfileSearchBean bean) {
        // Photo counterpart; replies arrive in CB_SdPicFileListEx.
        synchronized (IlnkPicLstHandle) {
            pDataList.clear();
            opDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
        for (IlnkDevice device : mDevLst) {
            cmdRemotePhotoListGet(device, bean);
        }
    }

    /**
     * 获取本地视频列表
     *
     * @param bean
     */
    private void getLocalVideoList(final SdRecfileSearchBean bean) {
        // Scans each device's video folder and adds AVI files as local entries with channel -1 to
        // ovDataList, then posts a refresh. Devices without a folder are skipped, and the file
        // filter is used only for its side effect: its result is discarded.
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();//清空已选数组
            ovDataList.clear();//清空临时数组
            totalLclCount = 0;//设置记录数量
            totalRmtCount = 0;//设置记录数量
            for (final IlnkDevice mDevice : mDevLst) {
                // The folder is the library work folder plus the device id with '-' removed, then
                // /video; the same stripped id is stored on each entry.
                String wkDir = "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/video";
                File dirvid;
                dirvid = new File(IlnkUtils.getIlnkFile(getApplicationContext()), wkDir);
                if (!dirvid.exists()) {
                    LogUtils.log("not exists "+wkDir);
                    continue;
                }
                dirvid.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        String filename = pathname.getName();
                        // avoid using isFile()
                        int filesize = (int) pathname.length();
                        //获取时区偏移（秒，取反）
                        int timezone = TimeZone.getDefault().getRawOffset() / 1000 * -1;
                        // Directories and files whose extension does not end in avi are skipped.
                        // The timezone above is the negated raw offset in seconds: a UTC+1 zone
                        // has 3,600,000 ms, giving -3600.
                        if (pathname.isDirectory()
                                || getExt(filename) == null
                                || !getExt(filename).endsWith("avi")) {//只显示AVI
                            return true;
                        }
                        // A name needs at least five '_' fields, such as a_b_c_d_e; fewer are
                        // logged and skipped.
                        if (StringUtils.isEmpty(filename)
                                || filename.split("_").length <= 4) {
                            LogUtils.log("illegal filename----");
                            return true;
                        }
                        // Only newly added entries raise totalLclCount, since listKickRepeatAdd
                        // returns 1 for them and 0 otherwise.
                        totalLclCount += listKickRepeatAdd(ovDataList, mDevice.getDevId().replace("-", ""), -1, false, timezone, filename, filesize, null);
                        return true;
                    }
                });
            }
        }
        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
    }

    /**
     * 获取本地图片列表
     *
     * @param bean
     */
    private void getLocalPhotoList(final SdRecfileSearchBean bean) {
        // Photo counterpart: accepts jpg files, makes a thumbnail under the device's photo
        // directory for each and stores its path on the entry.
        synchronized (IlnkPicLstHandle) {
            pDataList.clear();
            opDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
            for (final IlnkDevice mDevice : mDevLst) {
                final String thumbPath = EdwinFileUtil.getPhotoDirPath(getApplicationContext(), false) + mDevice.getDevId();
                String wkDir = "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/photo";
                File dirvid;
                dirvid = new File(IlnkUtils.getIlnkFile(getApplicationContext()), wkDir);
                if (!dirvid.exists()) {
                    LogUtils.log("not exists "+wkDir);
                    continue;
                } else {
                    LogUtils.log("exists "+wkDir);
                }
                dirvid.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        String filename = pathname.getName();
                        // avoid using isFile()
                        int filesize = (int) pathname.length();
                        //获取时区偏移（秒，取反）
                        int timezone = TimeZone.getDefault().getRawOffset() / 1000 * -1;
                        if (pathname.isDirectory()
                                || getExt(filename) == null
                                || !getExt(filename).endsWith("jpg")) {//只显示jpg
                            return true;
                        }
                        if (StringUtils.isEmpty(filename)
                                || filename.split("_").length <= 4) {
                            return true;
                        }
                        // The thumbnail is made for every accepted file before the duplicate check
                        // runs.
                        String bgPath = ImageUtil.jpgFile2Thumb(pathname, thumbPath);
                        totalLclCount += listKickRepeatAdd(opDataList, mDevice.getDevId().replace("-", ""), -1, false, timezone, filename, filesize, bgPath);
                        LogUtils.log("filename: "+filename+" , size: "+filesize+" , bgPath: "+bgPath);
                        return true;
                    }
                });
            }
        }
        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
    }

    /**
     * 跳转到文件传输进度页面
     */
    void toUpDownAct(int nodeType, String dirFrom, String dirTo, ArrayList<FileTransWithDstBean> fileList) {
        // Opens the transfer progress screen for the first device in mDevLst with the direction,
        // folders, node type and optional file list.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", mDevLst.get(0));
        bundle.putBoolean("key_dev_online", true);
        bundle.putString("key_dir_from", dirFrom);
        bundle.putString("key_dir_to", dirTo);
        bundle.putInt("key_node_type", nodeType);
        bundle.putSerializable("key_file_list", fileList);
        getContextDelegate().gotoActivity(FileTransProgAty.class, bundle);
        LogUtils.log("to FileTransProgAty----------------------- ");
    }

    /**
     * Builds a confirmation for downloading the selected peer files: local ones are filtered out,
     * the first three are listed by date, time and duration, and the rest are cut to '......'. If
     * none are on the peer, a toast replaces the dialog.
     */
    private void diagDownload(ArrayList<PlayBackFileBean> selectedDatas, boolean singleData) {
        final ArrayList<PlayBackFileBean> finalList = new ArrayList<PlayBackFileBean>();
        String lastName = "";
        int showCnt = 0;
        boolean hasCut = false;
        //只有远程文件才需要下载
        for (PlayBackFileBean recordFile : selectedDatas) {
            if (recordFile.isOnPeer()) {
                // Date and duration come from the source name of the entry's transfer bean: field
                // 1 is the start in seconds, field 2 the duration in seconds.
                String[] splitArray = recordFile.getFiletrans().getSrcName().split("_");
                String starTime = splitArray[1].trim();
                String timeStr = DateUtil.getTimeStr(StringUtils.toLong(starTime) * 1000L);
                String dateStr = DateUtil.getDateStr3(StringUtils.toLong(starTime) * 1000L);
                int duSeconds = StringUtils.toInt(splitArray[2].trim());
                finalList.add(recordFile);
                showCnt++;
                if (showCnt > 3) {
                    if (!hasCut) {
                        hasCut = true;
                        lastName += "......\n";
                    }
                    continue;
                }
                lastName += dateStr + ", " + timeStr + ", " + duSeconds + getString(R.string.unit_s) + "\n";
            }
        }
        String dwnListString = lastName + getString(R.string.str_summry) + ":" + finalList.size();
        String downloadTitle;
        if (singleData) {
            if (cataIsVid) {
                downloadTitle = getString(R.string.data_export, getString(R.string.str_video));
            } else {
                downloadTitle = getString(R.string.data_export, getString(R.string.str_photo));
            }
        } else {
            if (cataIsVid) {
                downloadTitle = getString(R.string.datas_export, getString(R.string.str_video));
            } else {
                downloadTitle = getString(R.string.datas_export, getString(R.string.str_photo));
            }
        }
        if (finalList.size() != selectedDatas.size()) {
            dwnListString += "\n" + getString(R.string.tips_somefilesfilted);
            if (finalList.size() == 0) {
                getContextDelegate().showToast(getString(R.string.no_invalid_selected));
                return;
            }
        }
        new TwoButtonDialog().setTitle(downloadTitle).setDetail(dwnListString).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {

            // On confirm, playback stops and downloads are queued one batch per run of consecutive
            // entries from the same device, so the selection order decides how many batches are
            // made; each target path is built from the record's start time.
            @Override
            public void onClick(View v) {
                //对话确认后需要先停止在线播放
                playStop();
                //然后按设备分组添加下载任务
                String lastP2pId = "";
                int lastSit = -1;
                int diffP2pNmb = 0;
                ArrayList<FileTransWithDstBean> filetrans = new ArrayList<>();
                for (PlayBackFileBean pbf : finalList) {
                    String currP2pId = pbf.getP2pID();
                    int currSit = pbf.getSit();
                    if (!IlnkUtils.isSameId(lastP2pId, currP2pId)) {
                        LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + lastP2pId + ",sit=" + lastSit + ",ftList.size()=" + filetrans.size());
                        if (filetrans.size() > 0 && !lastP2pId.isEmpty() && lastSit >= 0) {
                            LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + lastP2pId + ",sit=" + lastSit + ",ftList.size()=" + filetrans.size());
                            MyApp.gFileTransMgr.addFileTrans(lastP2pId, lastSit, 2, filetrans);
                        }
                        diffP2pNmb++;
                        filetrans.clear();
                        lastP2pId = currP2pId;
                        lastSit = currSit;
                    }
                    String[] splitArray = pbf.getRec_name().trim().split("_");
                    FileTransWithDstBean oneDev;
                    if (cataIsVid) {
                        oneDev = new FileTransWithDstBean(0, getFilePath(0, splitArray[1]) + "/" + pbf.getRec_name(), "video");
                    } else {
                        oneDev = new FileTransWithDstBean(0, getFilePath(1, splitArray[1]) + "/" + pbf.getRec_name(), "photo");
                    }
                    filetrans.add(oneDev);
                }
                // ddNeedNmb takes the size of the final batch.
                ddNeedNmb = filetrans.size();
                if (filetrans.size() > 0 && !lastP2pId.isEmpty() && lastSit >= 0) {
                    LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + lastP2pId + ",sit=" + lastSit + ",ftList.size()=" + filetrans.size());
                    MyApp.gFileTransMgr.addFileTrans(lastP2pId, lastSit, 2, filetrans);
                }
            }
        }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * Builds a delete confirmation listing up to three files plus remote and local counts. On
     * confirm, playback stops, local files are deleted directly, remote files get delete commands,
     * and ddNeedNmb holds the total for MSG_FILEDEL_RESULT to compare against.
     */
    private void diagDelete(ArrayList<PlayBackFileBean> selectedDatas, boolean singleData) {
        final ArrayList<PlayBackFileBean> finalRmtList = new ArrayList<PlayBackFileBean>();
        final ArrayList<PlayBackFileBean> finalLclList = new ArrayList<PlayBackFileBean>();
        String lastName = "";
        int showCnt = 0;
        boolean hasCut = false;
        for (PlayBackFileBean recordFile : selectedDatas) {
            //name,date,dura
            boolean isOnPeer = recordFile.isOnPeer();
            // The record name needs at least three '_' fields: the second is the start time in
            // seconds, the third the duration.
            String[] splitArray = recordFile.getRec_name().split("_");
            String starTime = splitArray[1].trim();
            String timeStr = DateUtil.getTimeStr(StringUtils.toLong(starTime) * 1000L);
            String dateStr = DateUtil.getDateStr3(StringUtils.toLong(starTime) * 1000L);
            int duSeconds = StringUtils.toInt(splitArray[2].trim());
            if (isOnPeer) {
                finalRmtList.add(recordFile);
            } else {
                finalLclList.add(recordFile);
            }
            showCnt++;
            if (showCnt > 3) {
                if (!hasCut) {
                    hasCut = true;
                    lastName += "......\n";
                    continue;
                }
            } else {
                lastName += dateStr+ ", " + timeStr+ ", " + duSeconds +getString(R.string.unit_s)+"\n";
            }
        }
        if (finalRmtList.size() > 0)
            lastName += getString(R.string.str_remote) + getString(R.string.str_summry) + finalRmtList.size();
        if (finalLclList.size() > 0)
            lastName += "\n" + getString(R.string.str_local) + getString(R.string.str_summry) + finalLclList.size();
        final String delListString = lastName;
        String deleteTitle = "";
        if (singleData) {
            if (cataIsVid) {
                deleteTitle = getString(R.string.data_del,getString(R.string.str_video));
            } else {
                deleteTitle = getString(R.string.data_del,getString(R.string.str_photo));
            }
        } else {
            if (cataIsVid) {
                deleteTitle = getString(R.string.datas_del,getString(R.string.str_video));
            } else {
                deleteTitle = getString(R.string.datas_del,getString(R.string.str_photo));
            }
        }
        new TwoButtonDialog().setTitle(deleteTitle).setDetail(delListString).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //对话确认后需要先停止在线播放
                        playStop();
                        //删除本地视频画面
                        delLocalVidPics(finalLclList);
                        ddNeedNmb = finalLclList.size();
                        //删除远程视频画面
                        delRmtVidPics(finalRmtList);
                        ddNeedNmb += finalRmtList.size();
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }


    /**
     * Turns the video adapter's selection into transfer entries: local ones get the full folder
     * path built from the start time, remote ones just their name.
     */
    private ArrayList<FileTransWithDstBean> getEditSelectedItems(boolean isLocal) {
        List<PlayBackFileBean> alldatas = vAdapter.getSelectedDatas();
        ArrayList<FileTransWithDstBean> datalist = new ArrayList<>();
        for (PlayBackFileBean recordFile : alldatas) {
            String[] splitArray = recordFile.getRec_name().trim().split("_");
            FileTransWithDstBean oneDev;
            if (isLocal) {
                oneDev = new FileTransWithDstBean(0, getFilePath(0, splitArray[1]) + "/" + recordFile.getRec_name(), "video");
            } else {
                oneDev = new FileTransWithDstBean(0, recordFile.getRec_name(), "video");
            }
            datalist.add(oneDev);
        }
        return datalist;
    }

    /**
     * 这里是本地视频，本地图片，远程图片都有
     */
    private void itemsDwn() {
        // Asks for download confirmation for the active list's selection, or shows a toast when
        // nothing is selected; the flag tells diagDownload whether to use the single or plural
        // title.
        List<PlayBackFileBean> eventsdata = vAdapter.getSelectedDatas();
        if (!cataIsVid)
            eventsdata = pAdapter.getSelectedDatas();
        int sizeEvent = 0;
        if (eventsdata != null) {
            sizeEvent = eventsdata.size();
        }
        if (eventsdata == null || eventsdata.isEmpty() || sizeEvent <= 0) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        } else {
            if (sizeEvent > 1) {
                diagDownload((ArrayList) eventsdata, false);
            } else {
                if (eventsdata != null) {
                    diagDownload((ArrayList) eventsdata, true);
                }
            }
        }
    }

    /**
     * 删除选中项
     */
    private void itemsDel() {
        // Same flow as itemsDwn, for deletion.
        List<PlayBackFileBean> eventsdata;
        if (cataIsVid)
            eventsdata = vAdapter.getSelectedDatas();
        else
            eventsdata = pAdapter.getSelectedDatas();
        int sizeEvent = 0;
        if (eventsdata != null) {
            sizeEvent = eventsdata.size();
        }
        if (eventsdata == null || eventsdata.isEmpty() || sizeEvent <= 0) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        } else {
            if (sizeEvent > 1) {
                diagDelete((ArrayList) eventsdata, false);
            } else {
                if (eventsdata != null) {
                    diagDelete((ArrayList) eventsdata, true);
                }
            }
        }
    }

    /**
     * Several selected items open the multi-view player, up to four videos; a single item opens
     * fullscreen, through the microphone check the first time.
     */
    private void itemsPly() {
        List<PlayBackFileBean> eventsdata;
        if (cataIsVid)
            eventsdata = vAdapter.getSelectedDatas();
        else
            eventsdata = pAdapter.getSelectedDatas();
        int sizeEvent = 0;
        if (eventsdata != null) {
            sizeEvent = eventsdata.size();
        }
        if (eventsdata == null || eventsdata.isEmpty() || sizeEvent <= 0) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        } else {
            if (cataIsVid && sizeEvent > 4) {
                getContextDelegate().showToast(getString(R.string.max_playfiles));
                return;
            }
            if (sizeEvent > 1) {
                for (PlayBackFileBean p : eventsdata) {
                    LogUtils.log("" + p.toString());
                }
                this.actionPlayMulti((ArrayList) eventsdata);
            } else {
                if (eventsdata != null) {
                    crntPlayItem = eventsdata.get(0);
                    if (SystemValue.chkAudTimes > 0) {
                        toFullscreenPlay();
                    } else {
                        SystemValue.chkAudTimes++;
                        permissionAudMicChk();
                    }
                }
            }
        }
    }


    /**
     * Only files already in app storage can be shared; if none of the selection is local, a toast
     * says so.
     */
    private void itemsShare() {
        List<PlayBackFileBean> eventsdata;
        List<PlayBackFileBean> validItems = new ArrayList<PlayBackFileBean>();
        if (cataIsVid)
            eventsdata = vAdapter.getSelectedDatas();
        else
            eventsdata = pAdapter.getSelectedDatas();
        int sizeEvent = 0;
        if (eventsdata != null) {
            sizeEvent = eventsdata.size();
        }
        if (eventsdata == null || eventsdata.isEmpty() || sizeEvent <= 0) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        } else {
            //只有下载到本机的才能发
            for (PlayBackFileBean pbf : eventsdata) {
                if (!pbf.isOnPeer()) {
                    validItems.add(pbf);
                }
            }
            if (validItems.isEmpty()) {
                getContextDelegate().showToast(getString(R.string.tips_share_onlylocal));
                return;
            } else {
                LogUtils.log("validItems--->" + validItems.size());
                this.actionShareMulti(validItems);
            }
        }
    }

    /**
     * 单文件播放
     *
     * @param pbf
     */
    private void actionPlaySingle(final PlayBackFileBean pbf) {
        // Chooses the action for a tapped item found in the active list: outside edit mode it
        // becomes the current index and opens in the small play window, in edit mode it opens
        // fullscreen. An item not found does nothing.
        if (pbf == null) {
            return;
        }

        int idx = getCrntIdx(pbf);
        if (idx >= 0) {
            LogUtils.log("cataIsVid=" + cataIsVid);
        }
        if (idx >= 0 && cataIsVid && !vAdapter.isEditMode()) {
            crntVideoIdx = idx;
            requestCrntItemData();
            return;
        }
        if (idx >= 0 && !cataIsVid && !pAdapter.isEditMode()) {
            crntPhotoIdx = idx;
            requestCrntItemData();
            return;
        }
        if (idx >= 0 && cataIsVid && vAdapter.isEditMode()) {
            if (SystemValue.chkAudTimes > 0) {
                toFullscreenPlay();
            } else {
                SystemValue.chkAudTimes++;
                permissionAudMicChk();
            }
            return;
        }
        if (idx >= 0 && !cataIsVid && pAdapter.isEditMode()) {
            if (SystemValue.chkAudTimes > 0) {
                toFullscreenPlay();
            } else {
                SystemValue.chkAudTimes++;
                permissionAudMicChk();
            }
        }
    }

    /**
     * Hands the selection to the multi-view player with a device record for this phone's own id,
     * typed -1; type 1 means videos and 2 photos. Nothing opens if that record cannot be built.
     */
    private void actionPlayMulti(List<PlayBackFileBean> validItems) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_playback_list", (ArrayList) validItems);
        LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
        IlnkDevice myToGetDevice = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself), null);
        if (myToGetDevice == null) {
            return;
        }

        myToGetDevice.setType(-1);
        bundle.putParcelable("key_dev_info", myToGetDevice);

        if (cataIsVid) {
            bundle.putInt("key_multiplay_type", 1);
        } else {
            bundle.putInt("key_multiplay_type", 2);
        }
        getContextDelegate().gotoActivity(PlayBackMultiAty.class, bundle);
    }

    /**
     * Shares local files through the system chooser. From Android N a FileProvider content URI is
     * used, since handing file URIs to other apps throws there. Several files use
     * ACTION_SEND_MULTIPLE; one video uses ACTION_SEND with a generic binary type, while one photo
     * still uses the multiple form with a list of one.
     */
    private void actionShareMulti(List<PlayBackFileBean> validItems) {
        if (validItems != null && validItems.size() > 0) {
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for (PlayBackFileBean fb : validItems) {
                String oneFileFullName = AppUtils.getIlnkFileFullPathName(getApplicationContext(), fb.getP2pID(), fb.getRec_name());
                LogUtils.log("" + oneFileFullName);
                File fd = new File(oneFileFullName);
                Uri imgUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imgUri = FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".fileProvider",
                            fd);
                } else {
                    imgUri = Uri.fromFile(fd);
                }
                imageUris.add(imgUri);
            }

            boolean sendMulti;
            if (imageUris.size() > 1) {
                sendMulti = true;
            } else {
                sendMulti = false;
            }
            Intent shareIntent = new Intent(sendMulti ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //下面这句话确保读取权限，否则读取不到内容
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (sendMulti) {
                shareIntent.setType("*/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            } else {
                if (cataIsVid) {
                    shareIntent.setType("application/octet-stream");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                } else {
                    shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("*/*");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                }
            }

            startActivity(Intent.createChooser(shareIntent, "分享文件"));
        }

    }

    /**
     * Offers to store the current page size; both buttons then finish the activity.
     */
    private void diagSaveParam() {
        String detail = "old pageSize is " + mPageSize + ",now pageSize is " + pageSize + "\nold prompts is " + mPrompts + ",now prompts is " + 0;
        LogUtils.log(detail);

        new TwoButtonDialog().setTitle(getString(R.string.tips_save)).
                setDetail(detail).setOkStr(getString(R.string.str_ok)).
                setCancelStr(getString(R.string.str_cancel)).
                setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        SharedPreferencesUtil.saveIntData(MultiDevsDataAty.this,
                                "key_global_rvideo_pagesize", pageSize);

                        if (!isFinishing()) MultiDevsDataAty.this.finish();
                    }
                }).
                setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!isFinishing()) MultiDevsDataAty.this.finish();
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * Requests the next page from every device while pages remain. A recorded delete index moves
     * the request to the page holding it: index 17 with page size 8 asks for page 2. Replies
     * append to the raw lists.
     */
    private void getNextPage() {
        if(pageIndex < pageCount - 1) {

            isGetting = true;
            if(minVideoDelIdx<0) {
                pageIndex++;
            } else {
                pageIndex = minVideoDelIdx/pageSize;
                minVideoDelIdx = -1;
            }

            for (IlnkDevice dev : mDevLst) {
                if(cataIsVid) {
                    cmdRemoteVideoListGet(dev, new SdRecfileSearchBean(pageIndex, pageSize));
                } else {
                    cmdRemotePhotoListGet(dev, new SdRecfileSearchBean(pageIndex, pageSize));
                }
            }

            getContextDelegate().showToast(getString(R.string.common_loading_message));

        } else {
            getContextDelegate().showToast(getString(R.string.common_load_more_end));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Another page is requested when scrolling stops at the bottom of the list, as isLoad
        // set in onScroll tells.
        if(i == SCROLL_STATE_IDLE && isLoad) {
            this.getNextPage();
        }
    }

    /**
     * isLoad is true when the last visible row is the last row: first 10 plus 6 visible equals 16
     * total. The rest copies the top group's check state, expand state, date and count into the
     * sticky header; when the top row is a group header itself, the sticky header hides.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        isLoad = i + i1 == i2;

        long pos = ((ExpandableListView) absListView).getExpandableListPosition(i);
        int groupPos = ExpandableListView.getPackedPositionGroup(pos);
        if(cataIsVid) {
            if (groupPos >= 0 && vAdapter.getGroupCount() != 0) {

                vCrntGrpView = vAdapter.getGroupView(groupPos, true, null, null);

                int childPos = ExpandableListView.getPackedPositionChild(pos);
                listVideo.getLastVisiblePosition();

                if (childPos != -1) {
                    vGrpIdx = groupPos;
                    vGrpExpand = true;

                    ImageView ivCheck = vCrntGrpView.findViewById(R.id.iv_check);
                    ivVchk.setImageResource(R.drawable.ic_check_selector);

                    int state = 2;

                    if (cataIsVid) {
                        state = vGrpList.get(vGrpIdx).selectedState();
                    } else {
                        state = pGrpList.get(vGrpIdx).selectedState();
                    }

                    // State 0 clears the header check, 1 selects it, and 2 shows the partial icon.
                    switch (state) {
                        case 0:
                            ivVchk.setSelected(false);
                            break;
                        case 1:
                            ivVchk.setSelected(true);
                            break;
                        case 2:
                            ivVchk.setImageResource(R.mipmap.st_check_some);
                    }

                    ImageView ivExpand = vCrntGrpView.findViewById(R.id.iv_expand);//expand
                    ivVexpand.setSelected(ivExpand.isSelected());

                    TextView tvDate = vCrntGrpView.findViewById(R.id.tv_date);
                    tvVdate.setText(tvDate.getText());

                    TextView tvTCount = vCrntGrpView.findViewById(R.id.tv_tcount);
                    tvVTcount.setText(tvTCount.getText());

                    llVhd.setVisibility(View.VISIBLE);

                } else {
                    LogUtils.log("llVhd.setVisibility(View.GONE)");
                    llVhd.setVisibility(View.GONE);
                }
            }
        } else {
            if (groupPos >= 0 && pAdapter.getGroupCount() != 0) {

                pCrntGrpView = pAdapter.getGroupView(groupPos, true, null, null);

                int childPos = ExpandableListView.getPackedPositionChild(pos);
                listPhoto.getLastVisiblePosition();

                if (childPos != -1) {
                    vGrpIdx = groupPos;
                    vGrpExpand = true;

                    ImageView ivCheck = pCrntGrpView.findViewById(R.id.iv_check);
                    ivVchk.setImageResource(R.drawable.ic_check_selector);

                    int state = 2;

                    if (cataIsVid) {
                        state = vGrpList.get(vGrpIdx).selectedState();
                    } else {
                        state = pGrpList.get(vGrpIdx).selectedState();
                    }

                    switch (state) {
                        case 0:
                            ivVchk.setSelected(false);
                            break;
                        case 1:
                            ivVchk.setSelected(true);
                            break;
                        case 2:
                            ivVchk.setImageResource(R.mipmap.st_check_some);
                    }

                    ImageView ivExpand = pCrntGrpView.findViewById(R.id.iv_expand);//expand
                    ivVexpand.setSelected(ivExpand.isSelected());

                    TextView tvDate = pCrntGrpView.findViewById(R.id.tv_date);
                    tvVdate.setText(tvDate.getText());

                    TextView tvTCount = pCrntGrpView.findViewById(R.id.tv_tcount);
                    tvVTcount.setText(tvTCount.getText());

                    llVhd.setVisibility(View.VISIBLE);
                    llVhd.bringToFront();
                } else {
                    LogUtils.log("llVhd.setVisibility(View.GONE)");
                    llVhd.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Removes entries whose names contain fname from both video lists under the video lock, then
     * rebuilds the display. Below Android N only the first match in each list is removed; from N,
     * removeIf removes every match.
     */
    private void updateLocalVidByDel(String fname) {
        synchronized (IlnkRecLstHandle) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                int n = 0;
                Iterator it = vDataList.iterator();
                int delIndex = -1;

                while(it.hasNext()) {
                    PlayBackFileBean vdi = (PlayBackFileBean) it.next();
                    if (vdi.getRec_name().contains(fname)) {

                        delIndex = n;
                        break;
                    }
                    n++;
                }
                if (delIndex >= 0)  vDataList.remove(delIndex);

                n = 0;
                it = ovDataList.iterator();
                delIndex = -1;

                while(it.hasNext()) {
                    PlayBackFileBean vdi = (PlayBackFileBean) it.next();
                    if (vdi.getRec_name().contains(fname)) {

                        delIndex = n;
                        break;
                    }
                    n++;
                }
                if (delIndex >= 0) ovDataList.remove(delIndex);
            } else {
                vDataList.removeIf(vdi -> vdi.getRec_name().contains(fname));
                ovDataList.removeIf(vdi -> vdi.getRec_name().contains(fname));
            }
            this.updateVPlistUI();
        }
    }
    /**
     * Photo counterpart of updateLocalVidByDel.
     */
    private void updateLocalPicByDel(String fname) {
        synchronized (IlnkPicLstHandle) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                int n = 0;
                Iterator it = pDataList.iterator();
                int delIndex = -1;

                while(it.hasNext()) {
                    PlayBackFileBean pdi = (PlayBackFileBean) it.next();
                    if (pdi.getRec_name().contains(fname)) {

                        delIndex = n;
                        break;
                    }
                    n++;
                }
                if (delIndex >= 0)  pDataList.remove(delIndex);

                n = 0;
                it = opDataList.iterator();
                delIndex = -1;

                while(it.hasNext()) {
                    PlayBackFileBean pdi = (PlayBackFileBean) it.next();
                    if (pdi.getRec_name().contains(fname)) {

                        delIndex = n;
                        break;
                    }
                    n++;
                }
                if (delIndex >= 0) opDataList.remove(delIndex);

            } else {

                pDataList.removeIf(pdi -> pdi.getRec_name().contains(fname));
                opDataList.removeIf(pdi -> pdi.getRec_name().contains(fname));
            }
            this.updateVPlistUI();
        }
    }

    /**
     * Routes a deleted file name to the active category's lists.
     */
    private void updateLocalListViewByDel(String fname) {

        if(cataIsVid) this.updateLocalVidByDel(fname);
        else this.updateLocalPicByDel(fname);
    }

    /**
     * Runtime permissions exist only from API 23 (M). Below that, fullscreen play starts at once.
     * The return value is always 0.
     */
    public int permissionAudMicChk() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            LogUtils.log("permission  = " + permission);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Marks the request as open so onResume skips the reload when the system dialog
                // closes.
                bOnPermissionReq = true;
                permissionAudMicLauncher.launch(Manifest.permission.RECORD_AUDIO);
            } else {
                this.toFullscreenPlay();
            }
        } else {
            this.toFullscreenPlay();
        }

        return 0;
    }

    /**
     * Explains the refusal with three choices: cancel does nothing, enable opens the app's system
     * settings page, and next clears the pending flag and plays without the microphone.
     */
    private void permissionAudMicDiag(String msg) {
        //dialog参数设置
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());  //先得到构造器
        builder.setTitle(getString(R.string.str_tips)); //设置标题
        builder.setMessage(msg); //设置内容
        //设置按钮
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //按钮事件
            }
        });
        builder.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //按钮事件
                toSetPermission();
            }
        });

        builder.setPositiveButton(getString(R.string.str_next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //按钮事件
                bOnPermissionReq = false;
                toFullscreenPlay();
            }
        });
        //显示
        builder.create().show();
    }

    /**
     * Opens the system detail page for this app, where the permission can be granted.
     */
    private void toSetPermission() {
        Intent it = new Intent();
        it.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        it.setData(uri);
        startActivity(it);
    }

    /**
     * Stops the small player and opens the fullscreen player for crntPlayItem. The device passed
     * on is the registered device for the item's id when the manager knows it, otherwise a record
     * built for this phone's own id; nothing opens if that record cannot be built.
     */
    private void toFullscreenPlay() {

        if(null != crntPlayItem) {

            LogUtils.log(crntPlayItem.toString());

            this.playStop();

            LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
            IlnkDevice dev = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(),
                    getString(R.string.str_myself), null);
            if(dev != null) {
                dev.setType(-1);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_playback_item", crntPlayItem);
                IlnkDevice iDev = MyApp.gFriendsMgr.gDeviceGet(0, crntPlayItem.getP2pID(), -1);
                if (iDev != null) bundle.putParcelable("key_dev_info", iDev);
                else bundle.putParcelable("key_dev_info", dev);

                bundle.putBoolean("key_playback_videoorphoto", cataIsVid);
                getContextDelegate().gotoActivity(PlayBackSingleAty.class, bundle);
            }
        } else {
            LogUtils.log("error---->crntPlayItem is null\n");
        }
    }

    /**
     * The location switch shows only when the first device is registered and its type is neither 6
     * nor 1. Unless returning from the permission dialog, category and side are applied again,
     * which reloads the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("---------------->onResume");

        if(mADManager != null){
            mADManager.onResume();
        }

        llLocation.setVisibility(View.GONE);
        if(mDevLst != null && mDevLst.size() > 0) {

            String devId = mDevLst.get(0).getDevId();
            if (MyApp.gFriendsMgr != null) {
                IlnkDevice iDev = MyApp.gFriendsMgr.gDeviceGet(0, devId, -1);
                if (iDev != null) {
                    int devType = AppUtils.getDevTypeByDev(iDev);
                    LogUtils.log("devType=" + devType);

                    if (devType != 6 && devType != 1) {
                        llLocation.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if(!bOnPermissionReq) {
            this.toggleCata(cataIsVid);
            this.toggleLocation(bLocal);
        }
    }

    /**
     * Stops the worker thread, playback and the status timer when the screen is left, and releases
     * the vibrator.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log("---------------->onPause");
        if(mADManager != null){
            mADManager.onPause();
        }

        if (mVibrator != null) {
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }

        this.stopGetFilesThread();

        this.playStop();
        this.deInitStatusBarTimer();

        System.gc();
    }

    /**
     * Only event code 9977 is handled, with a network-problem toast.
     */
    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);

        XLog.e("UNAD_SDK", "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));

        switch (event.getEventCode()) {

            case 9977:
                getContextDelegate().showToast(getString(R.string.pppp_status_netproblem));
                break;
        }
    }

    /**
     * Runs on the UI thread because frame callbacks call it. Showing the spinner also blanks the
     * picture and hides the time label; hiding it brings the label back.
     */
    private void loadProgrossShow(boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(show) {

                    llProgress.setVisibility(View.VISIBLE);
                    ImgPhoto.setImageResource(R.color.ucrop_color_crop_background);
                    tvVidFrmTime.setVisibility(View.GONE);
                } else {
                    llProgress.setVisibility(View.GONE);
                    tvVidFrmTime.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Turns the notice's SD status into a toast and status text. 0 means no card, reported as a
     * removal only if a card was seen before; 4 records a present card without a message and falls
     * through to default.
     */
    private void p2pNotifySdStatus(IlnkDevice dev) {

        IntegerBean intBean = (IntegerBean) mPppNotify.getnObj();                         //sdcard
        LogUtils.log("sdStatus=" + (intBean != null ? intBean.getValue() : "null"));

        int tip = 0;
        if (intBean != null) {
            switch (intBean.getValue()) {
                case 0: {
                    boolean wasSdExist = isSdExist;
                    isSdExist = false;
                    if(wasSdExist) {
                        tip = R.string.other_tfplugout;
                    } else tip = R.string.sd_status_unexist;
                    break;
                }

                case 1:
                    tip = (R.string.sd_status_unformat);
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                    tip = (R.string.sd_status_bad_format);
                    break;
                case 7:
                    tip = R.string.sd_status_recording;
                    break;
                case 4:
                    isSdExist = true;
                default:
                    break;
            }
            if(tip != 0) {
                getContextDelegate().showToast(dev.getDevId() + " " + getString(tip));
                this.updateBottomStatus(0, dev.getDevId() + " " + getString(tip));
            }
        }
    }

    /**
     * Deletes each local file from the device's video or photo folder and posts one
     * MSG_FILEDEL_RESULT with result 0 per file actually deleted. Directories are deleted without
     * a message, and an exception on one file is printed while the loop goes on.
     */
    private void delLocalVidPics(ArrayList<PlayBackFileBean> fnames) {

        int cnt = 0;
        for (PlayBackFileBean bean : fnames) {
            LogUtils.log(cnt++ + "--" + bean.getRec_name());
            String path = "";
            try {
                String folder;
                if(cataIsVid) {
                    folder = MyApp.getInstance().DevVideoFolderGet(bean.getP2pID().replace("-", ""));
                } else  {
                    folder = MyApp.getInstance().DevPhotoFolderGet(bean.getP2pID().replace("-", ""));
                }
                path = folder + "/" + bean.getRec_name();
                LogUtils.log("delete: " + folder + "/" + bean.getRec_name());

                File file = new File(path);
                if(file.isDirectory()) {
                    FileUtil.deleteDirectory(path);
                } else {
                    if(FileUtil.deleteFile(path)) {
                        ddOverNmb++;

                        FileTransferBean ftb = new FileTransferBean();
                        ftb.setFilename(bean.getRec_name());
                        ftb.setOffset(0);

                        Message msg = mHandler.obtainMessage();
                        Bundle data = new Bundle();
                        data.putParcelable("data", ftb);
                        data.putInt("cmdRet", 0);
                        msg.setData(data);
                        msg.what = MSG_FILEDEL_RESULT;
                        msg.sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a delete command for each remote file, grouped by runs of consecutive entries from the
     * same device; the last run is sent after the loop, and replies come back through
     * CB_DevSdIdxFileDelAck.
     */
    private void delRmtVidPics(ArrayList<PlayBackFileBean> datas) {
        ArrayList<FileTransWithDstBean> ftList = new ArrayList<FileTransWithDstBean>();
        String p2pId = "";
        int sit = -1;
        int diffP2pNmb = 0;
        int diffId = 0;
        for (PlayBackFileBean item : datas) {
            String p2pId2 = item.getP2pID();
            int sit2 = item.getSit();
            if (!IlnkUtils.isSameId(p2pId, p2pId2)) {
                LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + p2pId + ",sit=" + sit + ",ftList.size()=" + ftList.size());
                // A run is sent only with a device id and a channel of 0 or more.
                if (ftList.size() > 0 && !p2pId.isEmpty() && sit >= 0) {
                    diffId = 0;
                    for (FileTransWithDstBean file : ftList) {
                        LogUtils.log("" + diffId + "--" + file.getSrcName());
                        diffId++;
                        FileTransferBean objFileRe = new FileTransferBean(0, file.getSrcName());
                        cmdPlayFileDel(p2pId, sit, cataIsVid, objFileRe);
                    }
                }
                diffP2pNmb++;
                ftList.clear();
                p2pId = p2pId2;
                sit = sit2;
            }
            item.getRec_name().trim().split("_");
            ftList.add(new FileTransWithDstBean(0, item.getRec_name(), "video"));
        }
        if (ftList.size() > 0 && !p2pId.isEmpty() && sit >= 0) {
            if (ftList.size() > 0 && !p2pId.isEmpty() && sit >= 0) {
                for (FileTransWithDstBean fileTrans : ftList) {
                    FileTransferBean objFile = new FileTransferBean(0, fileTrans.getSrcName());
                    cmdPlayFileDel(p2pId, sit, cataIsVid, objFile);
                }
            }
        }
    }

    /**
     * Videos and photos use different delete command codes.
     */
    private void cmdPlayFileDel(String did, int sit, boolean isVid, FileTransferBean srcFile) {
        if (isVid == true) {
            IlnkApiMgr.SynCmdSend(did, sit, 2, 12, srcFile);
        } else {
            IlnkApiMgr.SynCmdSend(did, sit, 2, 13, srcFile);
        }
    }

    /**
     * Returns a new worker thread when the field is null; startGetFilesThread nulls it first
     * through stopGetFilesThread, so each start gets a fresh thread, as a Thread can be started
     * only once.
     */
    protected Thread getGetFileListTh() {
        if (getFileListTh == null) {
            return new Thread() {
                @Override
                public void run() {
                    long startTime = SystemClock.elapsedRealtime();
                    getFileList();
                    LogUtils.log("need time " + (SystemClock.elapsedRealtime() - startTime)
                            + "ms  " + startTime);
                }
            };
        }
        return getFileListTh;
    }

    /**
     * Runs on the worker thread and calls one of the four loaders, chosen by category and side,
     * with the current page index and size.
     */
    private void getFileList() {
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAA" + "=cataIsVid=" + cataIsVid + ",bLocal=" + bLocal);
        SdRecfileSearchBean obj = new SdRecfileSearchBean(pageIndex, pageSize);
        if (cataIsVid == true) {
            if (bLocal == true)
                getLocalVideoList(obj);
            else
                getPeerVideoList(obj);
        } else {
            if (bLocal == true)
                getLocalPhotoList(obj);
            else {
                getPeerPhotoList(obj);
            }
        }
    }

    /**
     * Asynchronous list requests; replies arrive in CB_SdPicFileListEx and CB_SdRecFileListEx.
     */
    private void cmdRemotePhotoListGet(IlnkDevice dev, SdRecfileSearchBean objSearch) {
        IlnkApiMgr.AsynCmdSend(dev.getDevId(), dev.getSit(), 2, 8, objSearch);
    }

    private void cmdRemoteVideoListGet(IlnkDevice dev, SdRecfileSearchBean objSearch) {
        LogUtils.log("" + objSearch.toString());
        IlnkApiMgr.AsynCmdSend(dev.getDevId(), dev.getSit(), 2, 9, objSearch);
    }

    /**
     * Stops any running load, then starts a fresh worker thread.
     */
    protected void startGetFilesThread() {
        stopGetFilesThread();
        getFileThRunFlag = true;
        getFileListTh = getGetFileListTh();
        if (getFileListTh != null) {
            if (!getFileListTh.isAlive()) {
                getFileListTh.start();
            }
        }
    }

    /**
     * Lowers the run flag, waits at most 150 ms for the worker to end, then forgets it even if it
     * is still running.
     */
    protected void stopGetFilesThread() {
        if (getFileListTh == null)
            return;
        if (getFileListTh.isAlive()) {
            try {
                getFileThRunFlag = false;
                getFileListTh.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        getFileListTh = null;
    }

    /**
     * Sets the status bar text on the UI thread. Type 0 sets blue, 1 red, any other type clears
     * the text; a non-null text then replaces it and sets the color to blue, and a null text
     * clears it.
     */
    private void updateBottomStatus(final int infType, final String infStr) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (infType) {
                    case 0:
                        tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                        break;
                    case 1:
                        tvStatusTips.setTextColor(getResources().getColor(R.color.red));
                        break;
                    default:
                        tvStatusTips.setText("");
                        break;
                }
                if (infStr != null) {
                    nowShow = SystemClock.elapsedRealtime();
                    presShow = nowShow;

                    tvStatusTips.setText(infStr);
                    tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                } else
                    tvStatusTips.setText("");
            }
        });
    }

    /**
     * Every call counts a frame and hides the spinner; while the previous frame is undrawn the new
     * one is dropped. A frame is kept only if it comes from the playing item's device, from its
     * channel (any channel when the item has 255) and its stream (any stream when the item has
     * -1).
     */
    private void onYuvGet(String did, int sit, int streamId, byte[] yuvBuf, int width, int height, int yuvLen, int tm) {

        if (debugme)
            LogUtils.log("VideoData:sit=" + sit + ",tFrameNmb=" + vidFrameNo + ",dataID="
                    + did + ",streamid=" + streamId + ",time=" + tm + ",len=" + yuvLen
                    + "\n");
        vidFrameNo++;

        loadProgrossShow(false);
        if (bDisplayFinished == false) {
            lostFrame++;
            if (debugme)
                LogUtils.log("VideoData:not bDisplayFinished,lostFrame=" + lostFrame + ",tFrameNmb=" + vidFrameNo + ",dataID="
                        + did + ",streamid=" + streamId + ",time=" + tm + ",len=" + yuvLen + ",w*h="
                        + width + " * " + height);
            return;
        }

        if (isPlaying && crntPlayItem != null
                && IlnkUtils.isSameId(crntPlayItem.getP2pID(), did)
                && (crntPlayItem.getSit() == sit || crntPlayItem.getSit() == 255)
                && (crntPlayItem.getStream() == streamId || crntPlayItem.getStream() == -1)) {

            bDisplayFinished = false;
            videoData = yuvBuf;
            this.videoDataLen = yuvLen;
            this.nVideoWidth = width;
            this.nVideoHeight = height;
            // Frames without a time use start time plus frame count: start 1000 and frame 25 give
            // 1025.
            playCrntTime = (tm > 0 ? tm : (playStartTime + vidFrameNo));

            mHandler.sendEmptyMessage(MSG_YUVDATA);
        } else {
            LogUtils.log("did=" + did + ",sit=" + sit + ",isPlaying=,streamId=" + streamId + isPlaying + (crntPlayItem != null ? ",crntPlayItem=" + crntPlayItem.getP2pID() + ",getStream=" + crntPlayItem.getStream() : "null"));
        }
    }

    /**
     * Decodes an MJPEG frame for playMjpg. The shown time is the frame time minus the difference
     * between the item's stored zone and the local one: if both are -3600 the difference is 0 and
     * the time is shown as sent. A frame that fails to decode reopens the gate at once.
     */
    private void onMjpgGet(String did, int sit, int msgtype, byte[] mjpgBuf, int mjpgLen, int tm, int isEnd) {
        if (isFinishing())
            return;

        vidFrameNo++;
        loadProgrossShow(false);
        if (bDisplayFinished == false) {
            lostFrame++;
            if (debugme) LogUtils.log("VideoData:not bDisplayFinished,lostFrame=" + lostFrame + ",tFrameNmb=" + vidFrameNo + ",dataID="
                    + did + ",streamid=" + msgtype + ",time=" + tm + ",len=" + mjpgLen + ",w*h="
                    + width + " * " + height);
            return;
        }
        bDisplayFinished = false;
        this.videoDataLen = mjpgLen;
        int offsetPlug = TimeZone.getDefault().getRawOffset() / 1000 * -1;
        int offset = (crntPlayItem != null ? crntPlayItem.getTzID() - offsetPlug : 0);
        playCrntTime = (tm - offset);


        mBitmap = BitmapFactory.decodeByteArray(mjpgBuf, 0, mjpgLen);
        if (mBitmap != null) {
            this.nVideoWidth = mBitmap.getWidth();
            this.nVideoHeight = mBitmap.getHeight();
            mHandler.sendEmptyMessage(MSG_JPGDATA);
        } else {
            bDisplayFinished = true;
            LogUtils.log("decode failed---->dateLen=" + mjpgLen);
        }

    }
    /**
     * Creates the decoder on the first frame, and only if the device supports AVC decoding; later
     * calls do nothing while it exists. Decoded frames go through onYuvGet like YUV frames from
     * the library.
     */
    private void startHwDec(String did, int sit, int mimeType, int revRatio) {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec == null) {
                if(debugme)LogUtils.log( "startHwDec0------->aviHandle=" + mimeType + ",bRotate=" + revRatio);
                if (IlnkUtils.IsSupportAvcCodec()) {
                    avcDec = new AvcDecoder(did, sit, mimeType, revRatio);
                    avcDec.setCallback(new AvcDecoder.ICallBack() {

                        @Override
                        public void onDecFrame(String did, int sit, int msgType, byte[] yuvBuf, int width, int height, int yuvLen, int tm) {
                            onYuvGet(did, sit, msgType, yuvBuf, width, height, yuvLen, tm);
                        }

                        @Override
                        public void onDecFrame(String did, int sit, int msgType, byte[] yuvBuf, int width, int height) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Stops and drops the decoder and resets the frame and drop counters, so the next H.264 frame
     * builds a new decoder.
     */
    private void stopHwDec() {
        synchronized (IlnkAvcDecHandle) {
            vidFrameNo = 0;
            lostFrame = 0;
            if (avcDec != null) {
                LogUtils.log("------------------------->");
                avcDec.StopDecoder();
                avcDec = null;
            }
        }
    }

    /**
     * Queues data only while a decoder exists and playback runs; otherwise the frame is dropped.
     */
    private void putH26xData2AvcDec(byte[] dat, int offset, int len, int tm) {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null && isPlaying == true) {
                avcDec.putData(dat, offset, len, tm);
            }
        }
    }

    /**
     * Sort choices; their values 0 to 3 are the sortBy cases in updateVPlistUI.
     */
    private void initSortChoice() {
        sortChoiceList.clear();
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_dec), 0));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_inc), 1));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_dec), 2));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_inc), 3));
    }

    /**
     * Group choices; their values 0 to 2 are the groupby keys in findGrpExt.
     */
    private void initGroupChoice() {
        groupChoiceList.clear();
        groupChoiceList.add(new EdwinItem(getString(R.string.str_date), 0));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_camera), 1));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_location), 2));
    }

    /**
     * Lets the user pick a sort order, stores it and re-sorts the active list at once.
     */
    private void sortSwitch() {
        new ChooseDataDialog().setTitle(getString(R.string.str_sort))
                .setCurData(new EdwinItem(String.valueOf(sortBy), sortBy))
                .setDatas(sortChoiceList)
                .setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem data) {
                        Log.i("UNAD_SDK", "choose delete" + data.getVal());
                        sortBy = data.getVal();
                        SharedPreferencesUtil.saveIntData(MultiDevsDataAty.this, "key_data_sort", sortBy);
                        updateVPlistUI();
                    }
                }).show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    /**
     * Lets the user pick a grouping, stores it and rebuilds the groups; for videos updateVPlistUI
     * then replaces the choice by its own rule.
     */
    private void groupSwitch() {
        new ChooseDataDialog().setTitle(getString(R.string.str_group))
                .setCurData(new EdwinItem(String.valueOf(groupBy), groupBy))
                .setDatas(groupChoiceList)
                .setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem data) {
                        LogUtils.log("choose delete" + data.getVal());
                        groupBy = data.getVal();
                        LogUtils.log("groupBy=" + groupBy);
                        SharedPreferencesUtil.saveIntData(MultiDevsDataAty.this, "key_data_group", groupBy);
                        updateVPlistUI();
                    }
                }).show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_data;
    }

    @Override
    protected void onDevPush(IlnkDevice devInf) {
    }

    /**
     * Returning false lets the list expand or collapse the group itself, which then calls
     * onGroupExpand.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

    /**
     * Bound to the main looper, so message handling and every view change it makes run on the UI
     * thread whatever thread posts.
     */
    private class MyMultiDevsDataHandler extends Handler {
        public MyMultiDevsDataHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DATA_REFRESH:
                    getContextDelegate().hideLoadDialog();
                    getContextDelegate().hideMsgView();

                    localRefreshData();

                    break;

                case MSG_RMT_SNAPSHOT:
                    showRmtPic(snapshotBuf, crntPlayItem);
                    break;
                // A negative result resets the batch counters, and -1036 also shows a toast. A
                // success removes the file from the lists, resets the counters once all requested
                // files are done, and reloads if the video adapter is empty.
                case MSG_FILEDEL_RESULT://on delete
                    int cmdRet = bundle.getInt("cmdRet", 0);
                    if (cmdRet < 0) {
                        ddNeedNmb = 0;
                        ddOverNmb = 0;
                        if (cmdRet == -1036) {//sd card busy
                            getContextDelegate().showToast(getString(R.string.sd_status_busy));
                            return;
                        }
                    } else {//succ delete
                        FileTransferBean retObj = bundle.getParcelable("data");
                        updateLocalListViewByDel(retObj.getFilename());
                        LogUtils.log("ddNeedNmb--->" + ddNeedNmb + ",delover--->" + ddOverNmb);
                        if (ddNeedNmb > 0 && ddNeedNmb == ddOverNmb) {

                            LogUtils.log("ddNeedNmb--->" + ddNeedNmb + ",delover--->" + ddOverNmb);
                            ddNeedNmb = 0;
                            ddOverNmb = 0;
                        }
                        int dataSize = 0;
                        if (vAdapter.getDatas() != null)
                            dataSize = vAdapter.getDatas().size();
                        if (dataSize == 0) {
                            refreshData();
                            ddNeedNmb = 0;
                            ddOverNmb = 0;
                            return;
                        }
                    }
                    break;
                // Completes a pending category switch; a switch not marked pending is ignored.
                case MSG_CATATOGGLE_FINISH:
                    getContextDelegate().hideLoadDialog();
                    if (cataToggleFinished == false) {
                        cataToggleFinished = true;
                        rlToggleCata(cataIsVid);
                    }
                    break;

                // The bundle carries the event code under cmdRet, read as -1 when absent, and the
                // channel under sit, read as 255 when absent.
                case MSG_PLAYBACK_STATUS://play status notify
                    cmdRet = bundle.getInt("cmdRet", -1);
                    String p2pId = bundle.getString("did");
                    int sit = bundle.getInt("sit", 255);
                    FileTransferBean retObj = bundle.getParcelable("data");
                    LogUtils.log("did=" + p2pId + "," + "localPlyInf=[" + cmdRet + "],," + retObj.getFilename());

                    playEventPrc(p2pId, sit, cmdRet, retObj);

                    break;

                case MSG_YUVDATA://play
                    playRendor();
                    break;

                case MSG_JPGDATA://play mjpg
                    playMjpg();
                    break;
                // Falls through to default; the status text is left unchanged.
                case MSG_STATUSBAR_CLOSE:
                    LogUtils.log("should close  on period 3 sec");
                default:
                    break;
            }
        }
    }
}
