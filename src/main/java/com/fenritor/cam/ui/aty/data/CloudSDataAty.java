/*
 * Shows one device's remote folder listing and its photo, video and lapsed-recording lists, plays
 * or displays the chosen item, and shows the device's storage subscription and capture settings.
 * Commands go out through IlnkApiMgr, and replies come back on the callback object built in
 * getP2PCallBack, which forwards them as messages to MyCloudSDataHandler on the main looper. List
 * results collect in ovDataList under the IlnkRecLstHandle lock. They are copied into vDataList,
 * then sorted and grouped into vGrpList for the expandable list. Decoded frames go through
 * onYuvGet or onMjpgGet, which pass one frame at a time to the UI thread, gated by
 * bDisplayFinished.
 */
package com.fenritor.cam.ui.aty.data;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.FileAdapter;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.AxisScaleBean;
import com.fenritor.cam.bean.CloudStorageBean;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.bean.VidLapsedBean;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileBean;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.PlaybackCtrlBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.AvcDecoder;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.progressbar.CircularProgressBar;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import com.fenritor.cam.constants.Constants;
import com.lanviren.bean.IntegerBean;
import com.lanviren.jni.Avapi;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.DateUtil;
import java.nio.ByteBuffer;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.IlnkUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import java.util.TimerTask;
import android.os.Bundle;
import android.os.Message;
import com.fenritor.cam.custcmd.CmdPars;
import com.lanviren.bean.FriendConnBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.callback.IpcByte2ObjectParser;
import java.nio.ByteOrder;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import com.fenritor.cam.ui.aty.setting.DevCloudSetAty;
import java.util.Comparator;
import com.fenritor.cam.ui.aty.FileTransProgAty;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.SdRecfileSearchBean;
import java.io.File;
import java.io.FileFilter;
import java.util.TimeZone;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;
import com.fenritor.cam.ui.aty.playback.PlayBackMultiAty;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.utils.FileUtil;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import com.fenritor.cam.ui.dlg.ChooseDataDialog;

/**
 * The activity registers itself as the listener for the expandable record list, the folder
 * ListView and every VideoPlayBackAdapter callback, so all list events end up in the methods of
 * this class. The wiring is done in initExpListView and initViewListener.
 */
public class CloudSDataAty extends BaseP2PAty
        implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener,
        VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener {

    /**
     * Shared by the GL video surface and the photo view. A double tap and a confirmed single tap
     * both go to permissionAudMicChk, which opens full-screen playback of crntPlayItem once the
     * microphone permission question is settled. Returning the superclass result leaves the touch
     * otherwise unconsumed.
     */
    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            LogUtils.log("MyGesture,---->onDoubleTap-->" + playRatio);
            permissionAudMicChk();
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            LogUtils.log("onSingleTapConfirmed");
            permissionAudMicChk();
            return super.onSingleTapConfirmed(event);
        }
    }

    /**
     * Message ids for mHandler. Several values are shared: MSG_DEL_ON and MSG_REFRESH_CLOUDSTORAGE
     * are both 1003, and MSG_P2P_CUSTNOTIFY and MSG_VIDLAPSED_SETTING are both 1004. The handler
     * matches the literal 1003 and 1004 and runs the cloud-storage and lapsed-setting refreshes
     * for them, so a new id must avoid these numbers.
     */
    private static final int MSG_CATATOGGLE_FINISH = 44444;
    private static final int MSG_DATA_REFRESH = 32;
    private static final int MSG_DEL_ON = 1003;
    private static final int MSG_FILEDEL_RESULT = 1005;
    private static final int MSG_FILEDWN_RESULT = 1006;
    private static final int MSG_JPGDATA = 121210;
    private static final int MSG_P2P_CUSTNOTIFY = 1004;
    private static final int MSG_PLAYBACK_STATUS = 1008;
    private static final int MSG_REFRESH_CLOUDSTORAGE = 1003;
    private static final int MSG_REFRESH_FILE = 1001;
    private static final int MSG_REFRESH_PLAYPRGS = 3334;
    private static final int MSG_RMT_SNAPSHOT = 55555;
    private static final int MSG_STATUSBAR_CLOSE = 121212;
    private static final int MSG_UPDATE_OPR = 1002;
    private static final int MSG_VIDEOEND = 2222;
    private static final int MSG_VIDLAPSED_SETTING = 1004;
    private static final int MSG_YUVDATA = 1111;
    private static final int REQUEST_CODE = 100;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cld_ll_folder)
    View vCldFolder;
    @BindView(R.id.cld_ll_inf)
    View vCldInf;

    /**
     * rlPlaybackWin holds two views: glsVideo shows decoded YUV frames, and ImgPhoto shows photos
     * and MJPEG frames. playWinShow picks which one is visible and also hides the whole window.
     */
    @BindView(R.id.cld_rl_playwin)
    RelativeLayout rlPlaybackWin;
    @BindView(R.id.cp_load)
    CircularProgressBar cpLoading;
    @BindView(R.id.img_playback)
    ImageView ImgPhoto;
    @BindView(R.id.videos1_glsfv)
    GLSurfaceView glsVideo;
    @BindView(R.id.data_iv_playstop)
    ImageView ivPlayStop;
    @BindView(R.id.cld_tv_starttime)
    TextView tvCldStart;
    @BindView(R.id.cld_tv_endtime)
    TextView tvCldEnd;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;

    @BindView(R.id.data_ll_content)
    View lyAll;

    @BindView(R.id.cld_ll_data)
    View vCldData;

    /**
     * updateInfLps checks one of the two radio buttons from the lapsed type (1 or 2). updateInfCs
     * shows or hides the two service rows from bits of the storage type.
     */
    @BindView(R.id.cldset_rbtn_timedcap) RadioButton vCldTimedCap;
    @BindView(R.id.cldset_rbtn_lapsedvid) RadioButton vCldLapseVid;
    @BindView(R.id.cldinf_ll_timedsvc)  View vCldTimed;
    @BindView(R.id.cldinf_ll_alarmsvc)  View vCldAlarm;

    /**
     * Each category tab has a row and a label. A click on either sets cataIs (photo 0, video 1,
     * lapsed 2) and reloads the list through toggleLocation.
     */
    @BindView(R.id.data_ll_photo)
    View dataLlPhoto;
    @BindView(R.id.data_tv_photo)
    TextView dataTvPhoto;
    @BindView(R.id.data_ll_video)
    View dataLlVideo;
    @BindView(R.id.data_tv_video)
    TextView dataTvVideo;
    @BindView(R.id.data_ll_lapsed)
    View dataLlLapsed;
    @BindView(R.id.data_tv_lapsed)
    TextView dataTvLapsed;
    @BindView(R.id.ll_location)
    View llLocation;

    @BindView(R.id.cldtoolbar_tv_edit)
    TextView tvCldEdit;

    @BindView(R.id.data_rl_listwin)
    RelativeLayout rlVListWin;
    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;

    /**
     * updateInfOpr checks these two boxes when the matching SysOprBean field equals 2. They are
     * never unchecked here.
     */
    @BindView(R.id.cldinf_chk_alarmcap)
    CheckBox vCldAlmCap;
    @BindView(R.id.cldinf_chk_alarmrec)  CheckBox vCldAlmRec;


    @BindView(R.id.data_ll_empty)
    View llEmpty;
    @BindView(R.id.data_iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.data_tv_empty)
    TextView tvEmpty;

    /**
     * Pinned header above the record list. onScroll copies the check state, expand state, date and
     * count of the group under the top row into these views.
     */
    @BindView(R.id.data_ll_vhd)
    View llVhd;
    @BindView(R.id.data_iv_vcheck)
    ImageView ivVchk;
    @BindView(R.id.data_iv_vexpand)
    ImageView ivVexpand;
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    @BindView(R.id.data_tv_vdate)
    TextView tvVdate;
    @BindView(R.id.data_tv_vtcount)
    TextView tvVTcount;
    /**
     * The folder listing. mFileAdapter reads mFileList directly, so every change to that list must
     * be followed by notifyDataSetChanged on the main thread.
     */
    @BindView(R.id.lv_file)
    ListView lvFile;
    @BindView(R.id.ly_path)
    LinearLayout lyPath;
    @BindView(R.id.cld_path_up)
    ImageView ivPathUpLevel;

    /**
     * Hardware H.264 decoder. startHwDec creates it on the first frame and stopHwDec releases it.
     * Callback threads and the UI thread both touch it, so every access holds IlnkAvcDecHandle.
     */
    private AvcDecoder avcDec;
    /**
     * Online-polling thread. It starts in onResume and stops in onPause.
     */
    private Thread cldOnlineMonTh;
    /**
     * Worker thread that sends the list request for the current category. It is replaced on every
     * refreshData.
     */
    private Thread getFileListTh;
    private Bitmap mBitmap;
    /**
     * Subscription info parsed by getCloudStorageCfg and shown by updateInfCs. Its type decides
     * whether the lapsed and alarm settings are shown at all.
     */
    private CloudStorageBean mCsBean;
    private FileAdapter mFileAdapter;
    private VidLapsedBean mLapsed;
    private Vibrator mVibrator = null;

    private View vCrntGrpView = null;
    /**
     * Breadcrumb path: a root label, then "/" and folder names. cmdFileListGet sends only the part
     * from the first "/", so the root label never reaches the device. upLeverFolder and
     * onItemClick edit this path, and showPath draws it.
     */
    private String mPath = "我的云盘/";

    protected PlayBackFileBean crntPlayItem; //当前准备播放item（曾经被选中，可暂停/播放）
    /**
     * Group whose header is mirrored in llVhd. onScroll sets it, and the header's expand and check
     * clicks act on it.
     */
    private int vGrpIdx = -1;
    private boolean vGrpExpand = true;
    private float playRatio = 0.0f;

    private VideoPlayBackAdapter vAdapter;
    /**
     * vGrpList is the adapter's backing list and is refilled in place by getGrpListExt. vDataList
     * is the deduplicated, sorted list the groups are built from. ovDataList gathers raw entries
     * from device replies and local scans. Both data lists are guarded by IlnkRecLstHandle.
     */
    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();

    /**
     * Folder entry that was clicked last. upLeverFolder does nothing until it is non-null.
     */
    private FileBean crntFileItem;
    /**
     * The entry with the largest time in the listing being received. cmdFileListGet resets it, and
     * showFile uses it to choose the category.
     */
    private FileBean newestFileItem;
    /**
     * True while a list fetch is running. refreshData refuses to start another one until something
     * clears it (localRefreshData, resetAllStatus, showFile and the list-view updaters).
     */
    private boolean isGetting = false;
    /**
     * Working copies of the global preferences read in initParams. The m-prefixed fields keep the
     * stored values.
     */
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

    /**
     * Values 7 that are not read anywhere in the shown code.
     */
    private int delChoice = 7;
    private int exportChoice = 7;

    /**
     * Static locks, so they are shared by every instance of the activity. IlnkRecLstHandle guards
     * the record lists and counters. IlnkAvcDecHandle guards avcDec.
     */
    private static final Object IlnkRecLstHandle = new Object();
    private static final Object IlnkAvcDecHandle = new Object();
    boolean isFirstOn = false;
    /**
     * Paging state for device lists. List callbacks overwrite it from each reply, and getNextPage
     * advances pageIndex while it is below pageCount - 1.
     */
    private int pageSize = 8;
    private int pageIndex = 0;
    private int pageCount = 0;
    private int curntCount = 0;
    private int totalRmtCount = 0;
    private int totalLclCount = 0;
    /**
     * Type mask. localRefreshData copies entries only when bit 1 is set, and initViewsAndEvents
     * sets the mask to 14.
     */
    private int rTypes = 0;
    /**
     * True when the last row of the list is visible. When scrolling stops, onScrollStateChanged
     * then asks for the next page.
     */
    boolean isLoad = false;

    private Handler mHandler;

    /********************************player****************************************/
    protected boolean bDisplayFinished = true;
    /**
     * Frame handed over by onYuvGet and drawn by playRendor on the UI thread. The bDisplayFinished
     * gate keeps it from being replaced while playRendor is still using it.
     */
    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;
    /**
     * isFirstShow makes the first frame after a reset show the window and store the frame size.
     * The play times are in seconds: playStartTime comes from the item's creation time, and
     * playCrntTime is the time of the frame being shown.
     */
    private boolean isFirstShow = true;
    private int playCrntTime = 0;
    private int playDuration = 0;
    private int playStartTime = 0;
    /**
     * Group kept expanded in the record list. Every refresh collapses all other groups.
     */
    private int vCrntGrpIdx = -1;

    /**
     * crntVideoIdx is the index in vDataList chosen for playing or showing. playVideoIdx is the
     * index actually started. minVideoDelIdx, when 0 or more, makes getNextPage jump to the page
     * that holds that index.
     */
    private int crntVideoIdx = -1;
    private int playVideoIdx = -1;
    private int minVideoDelIdx = -1;

    protected MyRender myRender = null;

    /**
     * 1 while playback is active and 0 otherwise, as set by resetPlayStatus. playStop sends the
     * stop command only when it is non-zero.
     */
    private int crntStatus = 0;
    private boolean isPlaying = false;
    /**
     * Reset to 0 by most back and click paths. onNewBack and onKeyDown call finish a second time
     * only when it is above 1.
     */
    private int keyBackCnt = 0;
    private int actionDel = 0;
    private int actionDown = 1;
    private GestureDetector mGestureDetector;
    /**
     * ddOverNmb counts completed deletions: local deletes plus device delete acks. ddNeedNmb is
     * the number requested by the last delete or download.
     */
    int ddOverNmb = 0;
    int ddNeedNmb = 0;
    List<FileTransferBean> ddOverList = new ArrayList<FileTransferBean>();

    /**
     * Replaced in initViewsAndEvents by dp2px(20) and dp2px(50).
     */
    private int FLING_MIN_DISTANCE = 50;
    private int FLING_MIN_VELOCITY = 150;

    /**
     * Default frame size. onMjpgGet's lost-frame log prints these fields, not the real frame size.
     */
    int width = 1280;
    int height = 720;
    ArrayList<AxisScaleBean> prgTmLst = new ArrayList<>();
    /**
     * Rotation the decoder was started with. The value -1 differs from any rotation, so the first
     * H.264 frame after a reset restarts the decoder.
     */
    private int presRotate = 0;

    private boolean debugme = true;
    private int isLocalOrPeer = 0; //回放来源

    private int vidFrameNo = 0;

    /**
     * sortBy chooses the comparator in updateVPlistUI (0 to 3), and groupBy chooses the grouping
     * key in findGrpExt (0 date, 1 device id, 2 location).
     */
    private AxisScaleBean crntScaleBean = null;
    private int offset = 0;
    private int laspsedInterval = 1;
    private int sortBy = 0;
    private int groupBy = 0;
    /**
     * When false, toggleCata waits on a loading dialog instead of reloading. MSG_CATATOGGLE_FINISH
     * sets it back to true.
     */
    private boolean cataToggleFinished = true;
    /**
     * 128 KiB buffer for a remote snapshot, enlarged when a larger one arrives; snapshotLen tracks
     * how much of it is valid.
     */
    private byte[] snapshotBuf = new byte[128*1024];
    /**
     * The back key clears this flag instead of leaving the screen.
     */
    private boolean bMulti = false;
    /**
     * Set when CB_Snapshot accepts an image and cleared by showRmtPic, so only one snapshot is
     * waiting for display at a time.
     */
    private boolean bPicShowing = false;
    private int snapshotLen = 0;
    /**
     * Current category: 0 photo, 1 video, 2 lapsed. It chooses the list request, the playback
     * path, the delete command and the labels in the dialogs.
     */
    private int cataIs = 0;
    boolean bLocal = true;
    private List<FileBean> mFileList = new ArrayList<>();
    private SysOprBean mSysOprBean = null;
    private int nowTotalDown = 0;
    private int presOffset = 0;
    private int preTotalDown = 0;
    private int diffDown = 0;
    /**
     * Time stamps updated each time updateBottomStatus shows a tip.
     */
    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();
    /**
     * Repeating timer started by initStatusBarTimer. It hides the bottom bar every 3 seconds until
     * deInitStatusBarTimer cancels it in onPause.
     */
    private Timer statusBarTimer = null;
    private int counter = 0;
    // 录音权限申请结果：允许则进入全屏播放，否则提示
    ActivityResultLauncher<String> permissionAudMicLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            b -> {
                LogUtils.log("result=" + String.valueOf(b));
                if (b) {
                    toFullscreenPlay();
                    return;
                }
                // When the permission is refused, the dialog still offers a "next" button that
                // goes on to full-screen play without the microphone.
                permissionAudMicDiag(getString(R.string.tips_audio_permission) + "\n"
                        + getString(R.string.permission_ignore));
            });
    /**
     * Cleared when the user chooses to continue without permission. It is not read in the shown
     * code.
     */
    private boolean bOnPermissionReq = false;
    /**
     * volatile because the value is written on the UI thread and meant for the list worker thread.
     */
    private volatile boolean getFileThRunFlag = true;
    private int lostFrame = 0;
    /**
     * volatile so that when stopCldOnlineMonTh clears the flag on the UI thread, the polling loop
     * sees it. CldOnlineTime is the elapsedRealtime at which the device was last reported online.
     */
    private volatile boolean cldOnlineMonThRunFlag = true;
    private volatile long CldOnlineTime = 0L;


    /**
     * The base class uses this view as the area in which its loading, message and empty states are
     * shown.
     */
    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    /**
     * Sets up the screen in dependency order. Preferences and choice lists come first, then the
     * renderer, the expandable list adapter, the handler and the click listeners. The play window
     * is sized last.
     */
    @Override
    protected void initViewsAndEvents() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // sDevice is looked up only when the device has a sub-device id. While sDevice is null,
        // cmdCsGet, cmdLapseGet, cmdSysOprGet and toCldSetAty do nothing.
        if (!mDevice.getSubDevId().isEmpty() && MyApp.gFriendsMgr!=null){
            sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
        }
        LogUtils.log(""+mDevice.toString());

        // Clears the fullscreen and no-limits window flags, so the status bar shows and the layout
        // stays inside it.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        initSortChoice();
        initGroupChoice();
        initParams();

        // GLSurfaceView accepts setRenderer only once, so initRender sets the renderer only when
        // myRender is still null.
        initRender();

        initExpListView();
        initHandler();
        initViewListener();


        FLING_MIN_DISTANCE = dp2px(20);
        FLING_MIN_VELOCITY = dp2px(50);

        mGestureDetector = new GestureDetector(this, new MySimpleGesture());

        // 14 is binary 1110. Bit 1 is set, so localRefreshData copies every fetched entry into
        // vDataList.
        rTypes = 14;
        // Touches on the video surface and on the photo view go through the same detector, so both
        // react the same way to taps.
        glsVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        glsVideo.setFocusable(true);
        glsVideo.setClickable(true);
        glsVideo.setLongClickable(true);


        ImgPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        ImgPhoto.setFocusable(true);
        ImgPhoto.setClickable(true);
        ImgPhoto.setLongClickable(true);

        initPlayWin();

        // onClickView vibrates only while this service reference is non-null. onPause releases it.
        if (mVibrator == null) {
            mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }

        // AppUtils derives a device type from the main version. For type 6 the location control is
        // hidden.
        int devType = AppUtils.getDevTypeFromDevVer(mDevice.getvMain());
        if (devType == 6) {
            llLocation.setVisibility(View.GONE);
        }

        // Draws the breadcrumb for the initial root path before any listing arrives.
        showPath();

    }


    /**
     * Every view registered here sends its clicks to onClickView, whose switch handles these ids.
     */
    private void initViewListener() {
        tvCldEdit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvStatusTips.setOnClickListener(this);
        ivPlayStop.setOnClickListener(this);

        dataLlPhoto.setOnClickListener(this);
        dataTvPhoto.setOnClickListener(this);
        dataLlVideo.setOnClickListener(this);
        dataTvVideo.setOnClickListener(this);
        dataLlLapsed.setOnClickListener(this);
        dataTvLapsed.setOnClickListener(this);

        llVhd.setOnClickListener(this);
        ivVchk.setOnClickListener(this);
        ivVexpand.setOnClickListener(this);

        // The adapter keeps the mFileList object itself. The list is only ever cleared and
        // appended in place, never replaced, so the adapter always sees the current entries.
        mFileAdapter = new FileAdapter(this, mFileList);
        lvFile.setAdapter(mFileAdapter);
        lvFile.setOnItemClickListener(this);

        ivPathUpLevel.setOnClickListener(this);

    }

    /**
     * Reads the global playback preferences. Autoload, autoplay and prompts default to true,
     * auto-delete defaults to false, and the page size defaults to 8.
     */
    private void initParams() {
            mPrompts = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_prompts", true);
            mAutoload = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_autoload", true);
            mAutoPlay = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_autoplay", true);
            mAutoDel = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_autodel", false);

            mPageSize = SharedPreferencesUtil.getIntData(this, "key_global_rvideo_pagesize", 8);

            isAutoload = mAutoload;
            isAutoDel = mAutoDel;
            isAutoPlay = mAutoPlay;
            // pageSize is the page length sent in every SdRecfileSearchBean request.
            pageSize = mPageSize;

            LogUtils.log("pageSize=" + pageSize + ",isPrompts=0,isAutoload=" + isAutoload + ",isAutoDel" + isAutoDel);
    }

    /**
     * Runs on the main thread after the last listing entry (MSG_REFRESH_FILE). It sorts the
     * entries and refreshes the adapter. If the newest entry is a folder, its name chooses the
     * category and the record list is reloaded.
     */
    private void showFile() {
        LogUtils.log("show files");
        isGetting = false;

        getContextDelegate().hideLoadDialog();
        if (!mFileList.isEmpty()) {
            LogUtils.log("show files");
            getContextDelegate().hideMsgView();

            // The list is sorted again on every refresh because CB_SdExplore appends entries in
            // arrival order.
            Collections.sort(mFileList, FileBean.comparator);
            mFileAdapter.notifyDataSetChanged();
            // newestFileItem is assigned in the same posted task that adds each entry, so it is
            // set whenever the list has entries.
            if (newestFileItem.isDir()) {
                // 按最新目录名确定分类：0=图片，1=视频，2=其他
                if (newestFileItem.getFilename().equalsIgnoreCase(IlnkConstant.ILNK_PICTURE_FOLDER)) {
                    cataIs = 0;

                } else if (newestFileItem.getFilename().equalsIgnoreCase(IlnkConstant.ILNK_VIDEO_FOLDER)) {
                    cataIs = 1;

                } else {
                    cataIs = 2;
                }

                toggleLocation(0);
            }
        }
    }

    /**
     * The handler is bound to the main looper, so every message is handled on the UI thread
     * whatever thread sent it.
     */
    private void initHandler() {
        mHandler = new MyCloudSDataHandler();
    }

    /**
     * Sends a custom command with no payload to sDevice. Cloud-storage replies are read from
     * pass-through data of type 20985 or 20986 in getCloudStorageCfg. When packing fails, the
     * method only logs.
     */
    private void cmdCsGet() {
        if (sDevice != null) {
            byte[] custCmdData = CmdPack.PackCustCmd(20729, null);
            if (custCmdData == null) {
                LogUtils.log("error-->custCmdData packed is null!");
                return;
            }
            IlnkApiMgr.CustCmdSend(sDevice.getDevId(), sDevice.getSit(), custCmdData);
        }
    }


    //云端取到文件列表，不是回放列表
    private void cmdFileListGet() {
        // Reset so that CB_SdExplore chooses the newest entry of this listing only.
        newestFileItem = null;
        // Strips the root label. "root/" becomes "/", and "root/a/b" becomes "/a/b". mPath must
        // contain a "/", otherwise substring(-1) throws.
        int indexOf = mPath.indexOf("/");
        String s = mPath.substring(indexOf);

        LogUtils.log("mPathFrom=" + s);

        FileTransferBean fileTransferBean = new FileTransferBean(0, s);

        // Asks for the listing as an asynchronous command. The entries arrive one by one in
        // CB_SdExplore, and the last one is marked with extra == 1.
        FileCtrlBean fileCtrlBean = new FileCtrlBean(6, fileTransferBean.getFilename(), "");
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, 6, fileCtrlBean);
        // This method is also called from the event callback in iLnk_Event, so the visibility
        // change is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vCldFolder.setVisibility(View.VISIBLE);
                vCldData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Asks sDevice for its lapsed-recording setting. Pass-through replies of type 20836 are parsed
     * by getLapsedCfg.
     */
    private void cmdLapseGet() {
        if (sDevice != null) {
            byte[] custCmdData = CmdPack.PackCustCmd(20580, null);
            if (custCmdData == null) {
                LogUtils.log("error-->custCmdData packed is null!");
                return;
            }
            IlnkApiMgr.CustCmdSend(sDevice.getDevId(), sDevice.getSit(), custCmdData);
        }

    }

    // 向当前回放项所在设备发送回放控制命令
    private void cmdPlayCtrl(int ctrlType, int param) {
        if (crntPlayItem != null) {
            PlaybackCtrlBean playbackCtrlBean = new PlaybackCtrlBean(crntPlayItem.getRec_name(), ctrlType, param);
            if (crntPlayItem.isOnPeer()) {
                IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 11, playbackCtrlBean);
            } else {
                IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 14, playbackCtrlBean);
            }

        }

    }

    /**
     * Asks sDevice for its operation policy. CB_SysOprPolicy accepts the reply only from sDevice
     * and hands it to getSysOprCfg.
     */
    private void cmdSysOprGet() {
        if (sDevice != null) {
            IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 0, 1, null);
        }

    }


    /**
     * Runs for message 1003 after getCloudStorageCfg. A positive type asks for the lapsed and
     * policy settings and shows the validity period and service rows. Type 0 or less opens the
     * purchase screen.
     */
    private void updateInfCs(){
        if (mCsBean != null) {
            int type = mCsBean.getType();
            if (type > 0) {
                LogUtils.log("" + mCsBean.toString());
                cmdLapseGet();
                cmdSysOprGet();
                vCldInf.setVisibility(View.VISIBLE);
                // The start stays 0 except for the test ticket, where it is one day (86,400 s)
                // before the end. For an end of 1,000,000 s that gives 913,600,000 ms and
                // 1,000,000,000 ms.
                long ts = 0;
                if (mCsBean.getTicket() == Constants.TEST_CLOUDSTORAGE_TICKET) {
                    ts = (mCsBean.getTimeEnd() - (24 * 60 * 60)) * 1000L;
                }
                long te = mCsBean.getTimeEnd() * 1000L;

                // An end time already passed is shown in red.
                if (System.currentTimeMillis() > te) {
                    tvCldEnd.setTextColor(getResources().getColor(R.color.red));
                }

                tvCldStart.setText( DateTimeUtil.getCommTimeStr3(ts));
                tvCldEnd.setText( DateTimeUtil.getCommTimeStr3(te));

                // Bit 0 shows the alarm service and bit 1 the timed service. Type 1 shows only
                // alarm, 2 only timed, 3 both.
                if ((type & 0x01) > 0) {
                    vCldAlarm.setVisibility(View.VISIBLE);
                } else {
                    vCldAlarm.setVisibility(View.GONE);
                }
                if ((type & 0x02) > 0) {
                    vCldTimed.setVisibility(View.VISIBLE);
                } else {
                    vCldTimed.setVisibility(View.GONE);
                }
            }else {
                toCldSetAty();//无购买信息直接跳转购买界面
            }
        }
    }

    /**
     * Runs for message 1004. Lapsed type 1 checks the lapse-video radio and type 2 the
     * timed-capture radio. Any other value leaves both unchanged. Nothing happens without a
     * positive storage type.
     */
    private void updateInfLps() {
        if (mCsBean != null) {
            int type = mCsBean.getType();
            if (type > 0) {
                if (mLapsed != null) {
                    LogUtils.log("" + mLapsed.toString());
                    if (mLapsed.getType() == 1) {
                        vCldLapseVid.setChecked(true);
                    }
                    if (mLapsed.getType() == 2) {
                        vCldTimedCap.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Runs for MSG_UPDATE_OPR. A field value of 2 checks the matching alarm box. Nothing happens
     * without a positive storage type.
     */
    private void updateInfOpr() {
        if (mCsBean != null) {
            int type = mCsBean.getType();
            if (type > 0) {
                if (mSysOprBean != null) {
                    LogUtils.log("" + mSysOprBean.toString());
                    if (mSysOprBean.getRcdAvEnable() == 2) {
                        vCldAlmRec.setChecked(true);
                    }
                    if (mSysOprBean.getRcdPicEnable() == 2) {
                        vCldAlmCap.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Runs on the UI thread for MSG_YUVDATA. It draws the frame that onYuvGet stored, updates the
     * time label and, on every path, sets bDisplayFinished back to true so the next frame can be
     * accepted.
     */
    private void playRendor() {
        LogUtils.log("------------------------------play=" + nVideoWidth + "*" + nVideoHeight);
        // After stop or finish the frame is dropped, but the gate must still be released, or
        // onYuvGet would count every later frame as lost.
        if (isFinishing() || !isPlaying) {
            bDisplayFinished = true;
            return;
        }

        // For example 1280 / 720 gives a ratio of about 1.778. It is recomputed for every frame so
        // a change of size is noticed.
        float newPlayRatio = (float)nVideoWidth / nVideoHeight;
        if (newPlayRatio != playRatio) {
            LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio
                    + ",playRatio=" + playRatio);
            playRatio = newPlayRatio;
        }
        if (myRender != null) {
            myRender.writeSample(videoData, nVideoWidth, nVideoHeight);
            // Only the first frame after a reset shows the window, stores the frame size on the
            // item and keeps an RGB copy in mBitmap.
            if (isFirstShow) {
                isFirstShow = false;
                playWinShow(true, false);
                crntPlayItem.setW(nVideoWidth);
                crntPlayItem.setH(nVideoHeight);
                LogUtils.log("capture thumb pic 320 * 240");

                // RGB565 uses 2 bytes per pixel, so a 1280 x 720 frame needs 1,843,200 bytes. The
                // conversion expects videoData to be a 4:2:0 frame of that size.
                byte[] RGB = new byte[nVideoWidth * nVideoHeight * 2];
                cmdYuv2Rgb(videoData, RGB, nVideoWidth, nVideoHeight);
                ByteBuffer mByteBuffer = ByteBuffer.wrap(RGB);

                mBitmap = Bitmap.createBitmap(nVideoWidth, nVideoHeight, Bitmap.Config.RGB_565);
                mBitmap.copyPixelsFromBuffer(mByteBuffer);

            }
            // playCrntTime is in seconds and the formatter takes milliseconds.
            String timeTxt = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
            tvVidFrmTime.setText(timeTxt);
        } else {
            bDisplayFinished = true;
            return;
        }
        bDisplayFinished = true;
    }


    /**
     * Runs on the UI thread for MSG_JPGDATA. It shows the bitmap that onMjpgGet decoded and
     * releases the frame gate. The first frame also opens the window in photo mode.
     */
    private void playMjpg() {
        if (isFinishing() || !isPlaying) {
            bDisplayFinished = true;
            return;
        }

        float newPlayRatio = (float)nVideoWidth / nVideoHeight;
        if (newPlayRatio != playRatio) {
            LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio
                    + ",playRatio=" + playRatio);
            playRatio = newPlayRatio;
        }


        ImgPhoto.setImageBitmap(mBitmap);
        String timeTxt = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
        tvVidFrmTime.setText(timeTxt);
        if (isFirstShow) {
            isFirstShow = false;
            playWinShow(true, true);
            crntPlayItem.setW(nVideoWidth);
            crntPlayItem.setH(nVideoHeight);
        }
        bDisplayFinished = true;
    }

    /**
     * Converts a 4:2:0 frame into RGB565 bytes. rgb must hold width x height x 2 bytes.
     */
    private void cmdYuv2Rgb(byte[] videoData, byte[] rgb, int nVideoWidth, int nVideoHeight) {
        IlnkApiMgr.YUV4202RGB565(videoData,rgb,nVideoWidth,nVideoHeight);
    }



    /**
     * 功能：控件相关
     */
    private void initExpListView(){

        // Adapter type 1 over vGrpList. Because the adapter keeps that list object, getGrpListExt
        // refills it in place and only notifyDataSetChanged is needed afterwards.
        vAdapter = new VideoPlayBackAdapter(this, 1,vGrpList);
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
    }

    /**
     * Creates the renderer once and attaches it to the GL surface. playRendor writes each frame
     * into it.
     */
    protected void initRender() {
        if (myRender == null) {
            myRender = new MyRender(glsVideo);
            glsVideo.setRenderer(myRender);
        }
    }

    // 播放文件
    private void playStart() {

        // Needs crntPlayItem. It opens the window, marks playback active, shows the loading
        // spinner and sends the start command. Frames and start acks then arrive through the
        // callbacks.
        if (crntPlayItem != null) {
            boolean bPeer = crntPlayItem.isOnPeer();
            LogUtils.log("start video on " + crntVideoIdx
                    + ",bPeer=" + bPeer
                    + ",video:" + crntPlayItem.getRec_name());
            // The second underscore-separated field of the record name is read as seconds. For
            // "x_120_y" it is 120, shown as 120,000 ms. A name without "_" throws here.
            String playTime = crntPlayItem.getRec_name().split("_")[1].trim();
            String timeTxt = DateUtil.getCommTimeStr3(StringUtils.toLong(playTime)*1000);
            tvVidFrmTime.setText(timeTxt);

            // -1 forces a decoder restart on the first H.264 frame, and ratio 0 makes the first
            // frame record its ratio.
            presRotate = -1;
            playRatio = 0;
            long crntVideoSec = crntPlayItem.getVideoCreateTime();
            playStartTime = (int)crntVideoSec;
            playDuration = crntPlayItem.getVideoPlayTime();
            playCrntTime = 0;

            playWinShow(true, false);
            // 切换视频暂停状态
            resetPlayStatus(true, null);
            // The spinner stays up until onYuvGet or onMjpgGet receives the first frame.
            loadProgrossShow(true);
            // 开始播放
            cmdPlayCtrl(0, 0);
        }
    }

    // 结束
    private void playStop() {

        // The stop command is sent only for a started video or lapsed item (crntStatus non-zero,
        // cataIs above 0). The decoder is released in every case, so frames already queued cannot
        // keep drawing.
        if (crntPlayItem != null && crntStatus != 0 && cataIs > 0) {
            boolean bPeer = crntPlayItem.isOnPeer();
            LogUtils.log("stop video on " + playVideoIdx
                    + ",video:" + crntPlayItem.getRec_name());
            cmdPlayCtrl(0, 1);
            resetPlayStatus(false, getString(R.string.str_finish));
        } else{
            LogUtils.log("crntVideo is null, playVideoIdx=" + playVideoIdx);
        }
        stopHwDec();
    }

    /**
     * Runs on the UI thread for MSG_PLAYBACK_STATUS. Events are ignored unless the file name
     * matches crntPlayItem, compared case-insensitively. localPlyInf is 0 or 2 for a stream start
     * and 1 for the end.
     */
    private void playEventPrc(String strDid, int hdl, int localPlyInf, FileTransferBean eft) {

        LogUtils.log("event localPlyInf=" + localPlyInf
                + ",eFile=" + (eft != null ? eft.getFilename() : "null")
                + ",cFile=" + (crntPlayItem != null ? crntPlayItem.getRec_name() : "null"));

        if (eft == null || crntPlayItem == null
                || !eft.getFilename().equalsIgnoreCase(crntPlayItem.getRec_name())) {
            return;
        }

        switch (localPlyInf) {
            case 0: {
                LogUtils.log("event localPlyInf=" + localPlyInf
                        + ",eFile=" + (eft != null ? eft.getFilename() : "null")
                        + ",cFile=" + (crntPlayItem != null ? crntPlayItem.getRec_name() : "null"));

                // The offset carries the stream id (CB_PlaybackStartAck puts it there), and
                // onYuvGet accepts only frames from this stream and channel.
                crntPlayItem.setStream(eft.getOffset());
                crntPlayItem.setSit(hdl);
            }
            break;
            case 1:
            {   // 播放结束
                LogUtils.log("IpcSdRecFileCtrl---->Over  tFrameNmb=" + vidFrameNo);
                // End of playback stops the decoder and also ends any pending category switch
                // through MSG_CATATOGGLE_FINISH.
                playStop();
                mHandler.sendEmptyMessage(MSG_CATATOGGLE_FINISH);
            }
            break;
            case 2:
            { // 返回数据offset
                LogUtils.log("VideoData: event did=" + strDid
                        + ",sit=" + hdl
                        + ",plyInfType=" + localPlyInf
                        + ",ft=" + eft.toString());
                // A negative id means the device refused the start. Playback is marked stopped and
                // the failure text replaces the time label.
                int eNo = eft.getOffset();

                if (eNo >= 0) {
                    crntPlayItem.setStream(eNo);
                    crntPlayItem.setSit(hdl);
                } else {
                    // 播放错误
                    resetPlayStatus(false, getString(R.string.tips_playback_failed));
                }
            }
            break;
        }
    }

    /**
     * The window takes the full screen width and a 4:3 video height plus a 24 dp control strip. On
     * a 1080 px wide screen, if dp2px(24) is 72, the height is 810 + 72 = 882.
     */
    private void initPlayWin() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        int controlH = dp2px(24);
        int marginH = dp2px(10);

        LogUtils.log("playRatio=" + playRatio+ ",screenW=" + screenW + ",screenH=" + screenH);
        int playWinH = screenW * 3 / 4 + controlH;
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(screenW, playWinH);
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.setMargins(0, 0, 0, 0);
        rlPlaybackWin.setLayoutParams(rl);
    }

    /**
     * Hiding the window also stops playback, so closing it never leaves a stream running. bJpg
     * chooses the photo view instead of the GL surface.
     */
    private void playWinShow(boolean bShow, boolean bJpg) {
        LogUtils.log("bShow=" + bShow + ",bJpg=" + bJpg);
        if (!bShow) {
            // 停止播放
            playStop();
            rlPlaybackWin.setVisibility(View.GONE);

        } else {
            rlPlaybackWin.setVisibility(View.VISIBLE);

            if (!bJpg) {
                glsVideo.setVisibility(View.VISIBLE);
                ImgPhoto.setVisibility(View.GONE);
                glsVideo.setZOrderMediaOverlay(true);
            }else {
                glsVideo.setVisibility(View.GONE);
                ImgPhoto.setVisibility(View.VISIBLE);
            }
            // Keeps the time label above the view that was just shown.
            tvVidFrmTime.bringToFront();
        }
    }


    /**
     * Back handling, in order: close an open play window, then go up one folder level, and only at
     * the root level stop playback, finish, disconnect the device and pass the back event on.
     */
    @Override
    public void onNewBack() {
        if (rlPlaybackWin.getVisibility() == View.VISIBLE) {
            playWinShow(false, true);
            LogUtils.log("pageSize=" + pageSize + ",isPrompts=" + 0 + ",mPageSize=" + mPageSize + ",mPrompts=" + mPrompts);
            keyBackCnt = 0;
            return;
        }

        // upLeverFolder returns false after it has moved up a level, which uses up this back
        // press.
        if(!upLeverFolder()){
            LogUtils.log("pageSize=" + pageSize + ",isPrompts=" + 0 + ",mPageSize=" + mPageSize + ",mPrompts=" + mPrompts);
            keyBackCnt = 0;
            return;
        }

        // 停止播放
        playStop();
        if (!isFinishing()) {
            finish();
        }
        // The device connection is dropped only when the screen is being left.
        Avapi.DevDisconnect(mDevice.getDevId());
        if (keyBackCnt > 1 && !isFinishing()) {
            finish();
        }

        LogUtils.log("return----------------------->" + mDevice.getDevId());
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Hardware back key without repeat. It closes the play window or leaves multi mode first and
     * returns false for those. Otherwise it stops playback, finishes and returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (rlPlaybackWin.getVisibility() == View.VISIBLE) {
                playWinShow(false, false);
                keyBackCnt = 0;
                LogUtils.log("return----------------------->rlPlaybackWin.getVisibility()=" + rlPlaybackWin.getVisibility());
                return false;
            }else if (bMulti) {
                bMulti = !bMulti;
                keyBackCnt = 0;
                return false;
            }
            // 停止播放
            playStop();
            if (!isFinishing()) {
                finish();
            }
            LogUtils.log("return----------------------->rlPlaybackWin.getVisibility()=" + rlPlaybackWin.getVisibility());
            if (keyBackCnt > 1 && !isFinishing()) {
                finish();
            }
            return true;
        } else {
            LogUtils.log("return----------------------->");
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Removes pending frame, list and result messages so none reach views after destruction. It
     * then stops playback and switches local audio off.
     */
    @Override
    public void onDestroy() {
        mHandler.removeMessages(MSG_DATA_REFRESH);
        mHandler.removeMessages(MSG_FILEDEL_RESULT);
        mHandler.removeMessages(MSG_FILEDWN_RESULT);
        mHandler.removeMessages(MSG_PLAYBACK_STATUS);
        mHandler.removeMessages(MSG_YUVDATA);
        mHandler.removeMessages(MSG_VIDEOEND);
        playStop();
        cmdLocalAudioOnOff(0);

        isGetting = false;
        if (myRender != null) {
            myRender = null;
        }
        super.onDestroy();
    }


    /**
     * Sent to the phone's own P2P id on channel 255 as command 1/9 with the value wrapped in an
     * IntegerBean. onDestroy passes 0.
     */
    private void cmdLocalAudioOnOff(int on) {
        IntegerBean mInt = new IntegerBean();
        mInt.setValue(on);

        IlnkApiMgr.AsynCmdSend(MyApp.p2pParam.getP2pID()
                ,255
                , 1
                , 9, mInt);
    }

    @Override
    protected void onClickView(View view) {
        // 添加点击震动效果
        if (mVibrator != null) {
            // The pattern {0, 100, 0} with repeat -1 vibrates once for 100 ms.
            mVibrator.vibrate(new long[] { 0, 100, 0 }, -1);
        }

        switch (view.getId()) {
            case R.id.cld_path_up:

                upLeverFolder();
                break;

            case R.id.cldtoolbar_tv_edit:
                toCldSetAty();
                break;

            case R.id.data_tv_video:
            case R.id.data_ll_video:
                // Each tab sets the category before toggleLocation, which reloads whatever cataIs
                // holds.
                cataIs = 1;
                toggleLocation(0);
                break;
            case R.id.data_tv_photo:
            case R.id.data_ll_photo:
                cataIs = 0;
                toggleLocation(0);
                break;
            case R.id.data_tv_lapsed:
            case R.id.data_ll_lapsed:
                cataIs = 2;
                toggleLocation(0);
                break;

            case R.id.data_iv_vexpand:
            case R.id.data_ll_vhd:

                LogUtils.log("expand vGrpIdx=" + vGrpIdx);
                // Toggles the group shown in the pinned header. Collapsing also hides the header,
                // and vGrpExpand records the new state.
                if (!vGrpExpand) {
                    listVideo.expandGroup(vGrpIdx);

                } else {
                    llVhd.setVisibility(View.GONE);
                    listVideo.collapseGroup(vGrpIdx);

                }
                vGrpExpand = !vGrpExpand;
                break;

            case R.id.data_iv_vcheck:
                vhdCheck();
                break;

            case R.id.iv_back:
                onNewBack();
                break;

            case R.id.tv_bottom_status:{

                // Only a status text about a transfer, download or download failure opens the
                // transfer screen, with the folder that matches the current category.
                String name = tvStatusTips.getText().toString();
                LogUtils.log("click tv_devname-->" + name);
                if (name.contains(getString(R.string.file_updown))
                        || name.contains(getString(R.string.tips_downloading))
                        || name.endsWith(getString(R.string.file_updown_timeout))
                        || name.endsWith(getString(R.string.tips_download_failed))) {

                    LogUtils.log("click tv_devname-->" + name + "-->toUpDownAct");
                    switch (cataIs){

                        case 0:
                            // 下载文件
                            toUpDownAct(2, "/", "photo", null);
                            break;

                        case 1:
                            toUpDownAct(2, "/", "video", null);

                            break;
                        case 2:
                            toUpDownAct(2, "/", "splcap", null);

                            break;
                    }
                }
            }
            break;

        }
    }

    /**
     * Returns false when it moved up a level and reloaded the listing. Returns true when there is
     * nothing above, so callers such as onNewBack may leave the screen.
     */
    private boolean upLeverFolder() {
        // Nothing moves until a folder entry has been clicked (crntFileItem set). At "root/" the
        // trimmed "root" has no "/", so beginIdx is 0 and true is returned.
        if (mPath != null && mPath.length() > 0 && crntFileItem != null) {
            int beginIdx = mPath.replaceAll("/+$", "").lastIndexOf("/") + 1;
            LogUtils.log("beginIdx=" + beginIdx +
                    ",mPath=" + mPath +
                    ",crntFileItem=" +
                    crntFileItem.getFilename());
            // The last folder name must occur after the start of the path. Cutting just before it
            // drops that folder: "root/a" or "root/a/" becomes "root/".
            if (beginIdx > 0) {
                mPath = mPath.substring(0, beginIdx);
                mFileList.clear();
                mFileAdapter.notifyDataSetChanged();
                showPath();
                cmdFileListGet();
                return false;
            }
        }
        // At the top level the up icon is reset to its plain image.
        ivPathUpLevel.setImageResource(R.mipmap.up_level);

        return true;
    }

    /**
     * A folder click extends mPath and reloads. "root/" plus "a" gives "root/a", and "root/a" plus
     * "b" gives "root/a/b". A file click goes to popOprWin.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {//TODO 云盘的详情实现
        crntFileItem = mFileAdapter.getItem(position);
        if (crntFileItem != null) {
            if (crntFileItem.isDir()) {
                if (mPath.endsWith("/")) {
                    mPath = mPath + crntFileItem.getFilename();
                } else {
                    mPath = mPath + "/" + crntFileItem.getFilename();
                }
                showPath();
                mFileList.clear();
                mFileAdapter.notifyDataSetChanged();
                cmdFileListGet();
            } else {
                popOprWin();
            }
        }
    }

    /**
     * Selects or clears every member of the pinned header's group, and the header check mirrors
     * the result.
     */
    private void vhdCheck() {
        if (ivVchk.isSelected()) {
            ivVchk.setSelected(false);
            vAdapter.getGroup(vGrpIdx).deselectAll();
        } else {
            ivVchk.setSelected(true);
            vAdapter.getGroup(vGrpIdx).selectAll();
        }
        LogUtils.log("ivVchk.isSelected()=" + ivVchk.isSelected());
        vAdapter.notifyDataSetChanged();
    }

    /**
     * Stops playback and stores the category. While an earlier switch is still marked unfinished,
     * it only shows a loading dialog whose 1000 ms timeout posts MSG_CATATOGGLE_FINISH, and
     * returns without reloading.
     */
    private void toggleCata(int cata) {
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        playStop();
        cataIs = cata;
        if (!cataToggleFinished) {
            getContextDelegate().showLoadDialog(new EdwinTimeoutCallback(1000) {
                @Override
                public void onTimeOut() {
                    mHandler.sendEmptyMessage(MSG_CATATOGGLE_FINISH);
                }
            }, null);
            return;
        }
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        rlToggleCata(cataIs);
    }

    /**
     * The location argument is not used. The reload always uses cataIs.
     */
    private void toggleLocation(int location) {
        rlToggleCata(cataIs);
    }

    /**
     * Restarts paging from page 0, highlights the tab for cata, closes the play window, clears the
     * play state and fetches the list again.
     */
    private void rlToggleCata(int cata) {
        pageIndex = 0;
        pageCount = 0;
        switch (cata) {
            case 0:
                //播放图片窗口显示的时候点击图片分类，要隐藏该窗口，并且下面加载图片分类，全部加载进来
                dataTvPhoto.setSelected(true);
                dataTvVideo.setSelected(false);
                dataTvLapsed.setSelected(false);
                break;
            case 1:

                dataTvPhoto.setSelected(false);
                dataTvVideo.setSelected(true);
                dataTvLapsed.setSelected(false);
                break;
            case 2:
                dataTvPhoto.setSelected(false);
                dataTvVideo.setSelected(false);
                dataTvLapsed.setSelected(true);
                break;
            default:
                break;
        }

        playWinShow(false, false);
        resetAllStatus();
        refreshData();


    }

    /**
     * Clears everything tied to the previous item. Setting isGetting to false also lets the
     * following refreshData start a fetch.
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
        playVideoIdx = -1;
        playStartTime = 0;
        isGetting = false;
    }


    /**
     * Byte total as text. For 2,345,678: m = 2 and k = 345, giving "2.345MB". A non-zero staus
     * adds the downloading prefix, and a total of 0 gives the finished text instead.
     */
    private String getStrOfData(int staus, int mbTotal) {
        int m = mbTotal / 1000000;
        int k = (mbTotal - 1000000 * m) / 1000;
        String mStr = m + "." + k + "MB";
        String downloading = "" + getString(R.string.tips_downloading);
        String s = staus == 0 ? mStr : downloading + mStr;
        s = mbTotal == 0 ? getString(R.string.file_download_finish) : s;
        return s;
    }

    /**
     * Chooses the handler from the base class notification type: 0 SD state, 3 recording, 4 photo
     * saved, 5 video saved. Other types are ignored.
     */
    private void p2pNotifyStatus(IlnkDevice device) {
        switch (mPppNotify.getnType()) {
            case 0:
                p2pNotifySdStatus(device);
                break;
            case 3:
                p2pNotifySdRecording(device);
                break;
            case 4://图片保存
                p2pNotifyDataUpdate(device, false);
                break;
            case 5://视频保存
                p2pNotifyDataUpdate(device, true);
                break;
        }
    }


    /**
     * Only notices about this screen's device show a status tip and reload the list.
     */
    private void p2pNotifyDataUpdate(IlnkDevice device, boolean isVideo) {
        if (device != null) {
            if (IlnkUtils.isSameId(device.getDevId(), mDevice.getDevId())) {
                int id = isVideo ? R.string.ft_tips_vid_saved : R.string.ft_tips_pic_saved;
                updateBottomStatus(0, device.getDevId() + " " + getString(id));
                refreshData();
            }
        }
    }

    /**
     * SD status 7 is stored on both device objects, and chkDevBusy then reports the device as
     * busy.
     */
    private void p2pNotifySdRecording(IlnkDevice device) {
        if (device != null) {
            if (IlnkUtils.isSameId(device.getDevId(), mDevice.getDevId())) {
                device.setSdStatus(7);
                mDevice.setSdStatus(7);
                // (int)(1 + random * 3) is 1, 2 or 3, so the suffix is "..", "..." or "...." and
                // index 0 is never chosen.
                int rnd = (int) (1 + Math.random() * 3);
                String[] posText = new String[]{".", "..", "...", "...."};
                String status = getString(R.string.sd_status_recording) + posText[rnd];
                updateBottomStatus(0, device.getDevId() + " " + status);
            }
        }
    }

    /**
     * Reads the second underscore field of a name as seconds, subtracts 28800 and formats it in
     * milliseconds inside brackets. Any parse failure is caught and gives "".
     */
    private String getTime(String string) {
        String time = "";
        try {
            String str = string.split("_")[1].trim();
            int timeZone = 28800;//东八区时区
            long t = StringUtils.toLong(str) - timeZone;
            t *= 1000;
            time = DateUtil.getTimeStr(t);
            time = "[" + time + "]";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * Parses the text reply to a lapsed-list request. Each of record_num0, PageIndex, PageSize,
     * RecordCount and PageCount must be present, otherwise the method returns null. A count of 0
     * also returns null.
     */
    private List<FileTransferBean> getAck_SdRecFileList(String name, int len, byte[] buf) {

        String recordStr = new String(buf);
        LogUtils.log(recordStr);
        int rCount;
        String string = IlnkUtils.GetStrFromString(recordStr, "record_num0=");
        if (string != null) {
            rCount = Integer.parseInt(string);
        } else {
            LogUtils.log("record_num0=  null");
            return null;
        }
        int rPageIndex;
        String string0 = IlnkUtils.GetStrFromString(recordStr, "PageIndex=");
        if (string0 != null) {
            rPageIndex = Integer.parseInt(string0);
        } else {
            LogUtils.log("PageIndex=  null");
            return null;
        }
        int nPageSize;
        String string1 = IlnkUtils.GetStrFromString(recordStr, "PageSize=");
        if (string1 != null) {
            nPageSize = Integer.parseInt(string1);
        } else {
            LogUtils.log("PageSize=  null");
            return null;
        }
        int nRecordCount;
        String string2 = IlnkUtils.GetStrFromString(recordStr, "RecordCount=");
        if (string2 != null) {
            nRecordCount = Integer.parseInt(string2);
        } else {
            LogUtils.log("RecordCount=  null");
            return null;
        }
        int nPageCount;
        String string3 = IlnkUtils.GetStrFromString(recordStr, "PageCount=");
        if (string3 != null) {
            nPageCount = Integer.parseInt(string3);
        } else {
            LogUtils.log("PageCount=  null");
            return null;
        }
        LogUtils.log("rCount=" + rCount + ",rPageIndex=" + rPageIndex + ",nPageSize=" + nPageSize + ",nRecordCount=" + nRecordCount + ",nPageCount=" + nPageCount);
        if (rCount == 0) {
            LogUtils.log("rCount=0 null");
            return null;
        }
        // The paging fields change only when at least one entry was parsed. An empty result leaves
        // the previous page state as it was.
        List<FileTransferBean> rmtFileList = MyApp.getRecFileList(recordStr, rCount);
        if (rmtFileList.size() > 0) {
            pageCount = nPageCount;
            pageIndex = rPageIndex;
            totalRmtCount = nRecordCount;
            return rmtFileList;
        }
        return null;
    }

    /**
     * Posts the close message, so the bar is hidden on the main thread.
     */
    public class StatusBarTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(MSG_STATUSBAR_CLOSE);
        }
    }

    /**
     * Starts at once and repeats every 3000 ms. It is created only if none is running.
     */
    private void initStatusBarTimer() {
        if (statusBarTimer == null) {
            statusBarTimer = new Timer();
            statusBarTimer.schedule(new StatusBarTimerTask(), 0, 3000);
        }
    }

    /**
     * Cancels and purges the timer and drops the reference, so initStatusBarTimer can start a new
     * one.
     */
    private void deInitStatusBarTimer() {
        if (statusBarTimer != null) {
            statusBarTimer.cancel();
            statusBarTimer.purge();
            statusBarTimer = null;
        }
    }

    /**
     * These base-class hooks only log. Device replies are handled in the callback object from
     * getP2PCallBack.
     */
    @Override
    protected void onP2PStatusChanged() {
        LogUtils.log("------------->");
    }

    @Override
    protected void onP2PUserAuthencaed() {
        LogUtils.log("------------->");
    }

    @Override
    protected void onP2PNotify() {
        LogUtils.log("------------->");
    }

    @Override
    protected void onP2PStatusChangeEx(String devId, int event) {
        LogUtils.log("------------->");
    }

    @Override
    protected void onP2PFileTrans(Object fileBean, int len) {
        LogUtils.log("------------->");
    }

    /**
     * Each override calls super first, then drops data from other devices and, mostly, data
     * arriving while paused. Work that touches views or the shown lists is forwarded through
     * mHandler rather than done here.
     */
    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {

            @Override
            public void CB_CmdAck(String did, int gwChannel, int cmdType, int cmdRet) {
                super.CB_CmdAck(did, gwChannel, cmdType, cmdRet);
                LogUtils.log(did + "-->CmdType=" + cmdType + ",cmdRet=" + cmdRet);
                // Acks of these two command types trigger a list refresh.
                switch (cmdType) {
                    case 8453:
                    case 8457:
                        // refresh the list shown while playing
                        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
                        break;
                }
            }

            @Override
            public void iLnk_Event(String did, int gwChannel, int eventType, byte[] ev, int evLen) {
                super.iLnk_Event(did, gwChannel, eventType, ev, evLen);
                LogUtils.log(did + "----------->" + gwChannel + ",type=" + eventType);
                // Events from other devices are ignored. This check is by device id only and does
                // not look at the paused state.
                if (!IlnkUtils.isSameId(did, mDevice.getDevId())) return;

                switch (eventType) {
                    case 0: // session event
                        // The first 4 bytes of the session event are a little-endian status.
                        // Status 0 is only logged as connected.
                        ByteBuffer buffer = ByteBuffer.wrap(ev).order(ByteOrder.LITTLE_ENDIAN);
                        int status = buffer.getInt();
                        LogUtils.log("Event--get EVENT_SESSION:" + did + ",cld=" + mDevice.getIpAddr() + ",status=" + status);
                        if (status == 0) {
                            //connect ok
                            LogUtils.log("Event--Connect:" + mDevice.getDevId() + ",cld=" + (sDevice != null ? sDevice.getCldSvr() : "null") + ",status=" + status);
                        }
                        break;
                    case 7: // friend connection event
                        LogUtils.log("Event--get friendConn conn ,did=" + did + ",sit=" + gwChannel);
                        FriendConnBean friendConnBean = new FriendConnBean();
                        LogUtils.log("FriendConnBean=" + friendConnBean.toString());
                        // A friend connection that parses with a result of 0 or more triggers the
                        // folder listing request.
                        int ret = IpcByte2ObjectParser.ParseFriendConn(ev, evLen, friendConnBean);
                        LogUtils.log(ret + ",isIpLegal=" + IlnkUtils.isIpLegal(friendConnBean.getIpAddr()) + ",private=" + IlnkUtils.isIpPrivate(friendConnBean.getIpAddr()) + "-->FriendConnBean=" + friendConnBean.toString());
                        if (ret >= 0) {
                            cmdFileListGet();  //自定义的SD卡文件的GET接口
                        }
                        break;
                }
            }


            @Override
            public void CB_SdExplore(String did, int gwChannel, String fileName, int fileType, int fileSize, long fileTime, int extra) {
                super.CB_SdExplore(did, gwChannel, fileName, fileType, fileSize, fileTime, extra);
                LogUtils.log(did + " get " + fileName + ",pend=" + extra);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                // Empty names and the "." and ".." entries are skipped, but the end-of-listing
                // check below still runs for them.
                if (!StringUtils.isEmpty(fileName) && !fileName.equalsIgnoreCase("..") && !fileName.equalsIgnoreCase(".")) {
                    FileBean fileBean = new FileBean();
                    fileBean.setFilename(fileName);
                    fileBean.setSize(fileSize);
                    fileBean.setType(fileType);
                    fileBean.setTime(fileTime);
                    // The entry is added on the main thread, and newestFileItem keeps the one with
                    // the largest time.
                    mHandler.post(() -> {
                        mFileList.add(fileBean);
                        if (newestFileItem != null) {
                            if (newestFileItem.getTime() < fileBean.getTime()) {
                                newestFileItem = fileBean;
                            }
                        } else {
                            newestFileItem = fileBean;
                        }
                    });
                }
                // extra == 1 marks the last entry. The refresh message is queued after that
                // entry's post on the same handler, so it runs after the entry is added.
                if (extra == 1) {
                    // last entry of the listing
                    LogUtils.log(did + " get " + fileName + ",mFileList=" + mFileList.size());
                    mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                }

            }

            @Override
            public void CB_DevSdIdxFileDelAck(String did, int gwChannel, int cmdType, int cmdRet, FileTransferBean sdRecFileInf) {
                super.CB_DevSdIdxFileDelAck(did, gwChannel, cmdType, cmdRet, sdRecFileInf);
                LogUtils.log("did=" + did + ",del[" + cmdType + "],cmdRet=" + cmdRet + "," + sdRecFileInf.getFilename());
                // Delete acks for both command types count as completed and post the file name.
                // The handler then removes it from both lists. If buildDevice returns null,
                // nothing is posted.
                switch (cmdType) {
                    case 8459:
                    case 8460:
                        ddOverNmb++;

                        Message message = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        LogUtils.log("myToGetDevice--->" + did);
                        IlnkDevice ilnkDevice = IlnkUtils.buildDevice(did, null, null);
                        if (ilnkDevice != null) {
                            ilnkDevice.setDevId(did);
                            b.putParcelable("dev", ilnkDevice);
                            b.putParcelable("data", sdRecFileInf);
                            b.putInt("cmdRet", cmdRet);
                            message.setData(b);
                            message.what = MSG_FILEDEL_RESULT;
                            message.sendToTarget();
                        }
                        break;
                }

            }

            @Override
            public void CB_SdRecFileListEx(String did, int gwChannel, List<FileTransferBean> sdRecFileList, int nPageCount, int nPageIndex, int nCount, int nTotalCount) {
                super.CB_SdRecFileListEx(did, gwChannel, sdRecFileList, nPageCount, nPageIndex, nCount, nTotalCount);
                LogUtils.log("did=" + did + ", gwChannel=" + gwChannel + ",  nPageCount=" + nPageCount + ",nPageIndex=" + nPageIndex + ",nCount=" + nCount + ",nTotalCount=" + nTotalCount);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                // Paging fields and ovDataList change together under the lock that
                // localRefreshData holds while reading them.
                synchronized (IlnkRecLstHandle) {
                    int timeZone = mDevice.getTimeZone();
                    for (FileTransferBean i_sdRecFileInf : sdRecFileList) {
                        LogUtils.log("" + i_sdRecFileInf.toString());
                        // Each entry takes the device's time zone and is added only if no entry
                        // with the same name is there yet.
                        listKickRepeatAdd(ovDataList, did, gwChannel, true, timeZone, i_sdRecFileInf.getFilename(), i_sdRecFileInf.getOffset(), null);
                    }
                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalRmtCount = nTotalCount;
                }
                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
            }

            // Same as the video list, for photos.
            @Override
            public void CB_SdPicFileListEx(String did, int gwChannel, List<FileTransferBean> sdRecFileList, int nPageCount, int nPageIndex, int nCount, int nTotalCount) {
                super.CB_SdPicFileListEx(did, gwChannel, sdRecFileList, nPageCount, nPageIndex, nCount, nTotalCount);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                synchronized (IlnkRecLstHandle) {
                    int timeZone = mDevice.getTimeZone();
                    for (FileTransferBean i_sdRecFileInf : sdRecFileList) {
                        LogUtils.log("" + i_sdRecFileInf.toString());
                        listKickRepeatAdd(ovDataList, did, gwChannel, true, timeZone, i_sdRecFileInf.getFilename(), i_sdRecFileInf.getOffset(), null);
                    }
                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalRmtCount = nTotalCount;
                }
                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
            }

            @Override
            public void CB_Snapshot(String did, int gwChannel, byte[] image, int imageLen) {
                super.CB_Snapshot(did, gwChannel, image, imageLen);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("get Pic len=" + imageLen);
                // While a snapshot waits for display, new ones are dropped.
                if (bPicShowing) {
                    return;
                }
                // snapshotBuf is enlarged when a snapshot does not fit. A null image is dropped
                // without setting bPicShowing, so the next snapshot can still be shown.
                if (image != null) {
                    bPicShowing = true;
                    if (image.length > snapshotBuf.length) {
                        snapshotBuf = new byte[image.length];
                    }
                    System.arraycopy(image, 0, snapshotBuf, 0, image.length);
                    snapshotLen = image.length;
                    mHandler.sendEmptyMessage(MSG_RMT_SNAPSHOT);
                }
            }

            @Override
            public void CB_LocalPlayYuv(String did, int gwChannel, int aviHandle, byte[] yuvData, int yuvSize, int time, int seq, int width, int height) {
                super.CB_LocalPlayYuv(did, gwChannel, aviHandle, yuvData, yuvSize, time, seq, width, height);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;

                LogUtils.log("did=" + did + ", sit=" + gwChannel + ", aviHandle=" + aviHandle + ",yuvSize=" + yuvSize + ", time=" + time + ", seq=" + seq + ", width=" + width + ", height=" + height);
                if (isFinishing()) return;
                onYuvGet(did, gwChannel, aviHandle, yuvData, width, height, yuvSize, time);
            }


            @Override
            public void CB_LocalPlayH264(String did, int gwChannel, int aviHandle, byte[] buffer, int frameLen, int time, int frameType, int frameNo) {
                super.CB_LocalPlayH264(did, gwChannel, aviHandle, buffer, frameLen, time, frameType, frameNo);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                // A null buffer or a length outside the buffer is rejected before it is copied.
                if (buffer == null || frameLen < 0 || frameLen > buffer.length) return;
                if (isPaused()) return;
                if (crntPlayItem == null) {
                    return;
                }
                // Frames arriving while not playing are dropped without creating a decoder.
                if (isPlaying) {
                    int rotate = crntPlayItem.getRotate();
                    // A rotation change stops the decoder, so startHwDec creates a new one with
                    // the new rotation.
                    if (presRotate != rotate) {
                        presRotate = rotate;
                        stopHwDec();
                    }
                    startHwDec(did, gwChannel, aviHandle, rotate);
                    // Exactly frameLen bytes are copied into a new array before they are handed to
                    // the decoder.
                    byte[] data = new byte[frameLen];
                    System.arraycopy(buffer, 0, data, 0, frameLen);
                    putH26xData2AvcDec(data, frameType, frameLen, time);
                }
            }

            // Same handling as local H.264 playback, for a peer stream.
            @Override
            public void CB_PeerPlayH264(String did, int gwChannel, int aviHandle, byte[] buffer, int frameLen, int time, int frameType, int frameNo) {
                super.CB_PeerPlayH264(did, gwChannel, aviHandle, buffer, frameLen, time, frameType, frameNo);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (buffer == null || frameLen < 0 || frameLen > buffer.length) return;

                if (isPaused()) return;
                LogUtils.log("VideoData: did=" + did + ", sit=" + gwChannel + ", aviHandle=" + aviHandle + ",frameLen=" + frameLen + ", time=" + time + ", frameType=" + frameType + ", frameNo=" + frameNo);
                if (crntPlayItem == null) {
                    return;
                }
                if (isPlaying) {
                    int rotate = crntPlayItem.getRotate();
                    if (presRotate != rotate) {
                        presRotate = rotate;
                        stopHwDec();
                    }
                    startHwDec(did, gwChannel, aviHandle, rotate);
                    byte[] data = new byte[frameLen];
                    System.arraycopy(buffer, 0, data, 0, frameLen);
                    putH26xData2AvcDec(data, frameType, frameLen, time);
                }
            }

            // Peer YUV frames pass yvLen and sec in the length and time positions of onYuvGet.
            @Override
            public void CB_PeerPlayYuv(String did, int sit, int aviHandle, byte[] yuvData, int yvLen, int sec, int msec, int width, int height) {
                super.CB_PeerPlayYuv(did, sit, aviHandle, yuvData, yvLen, sec, msec, width, height);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;

                if (isPaused()) return;
                onYuvGet(did, sit, aviHandle, yuvData, width, height, yvLen, sec);
            }

            // MJPEG frames from local and peer playback and from the live stream all go through
            // onMjpgGet.
            @Override
            public void CB_LocalPlayMjpg(String did, int sit, int aviHandle, byte[] mjpgData, int dataLen, int sec, int msec) {
                super.CB_LocalPlayMjpg(did, sit, aviHandle, mjpgData, dataLen, sec, msec);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("LocalMjpg: did=" + did + ", sit=" + sit + ", aviHandle=" + aviHandle + ",dateLen=" + dataLen + ", time=" + sec);
                onMjpgGet(did, sit, aviHandle, mjpgData, dataLen, sec, msec);
            }

            @Override
            public void CB_PeerPlayMjpg(String did, int sit, int aviHandle, byte[] mjpgData, int dataLen, int frameNo, int time) {
                super.CB_PeerPlayMjpg(did, sit, aviHandle, mjpgData, dataLen, frameNo, time);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("PeerMjpg: did=" + did + ", sit=" + sit + ", aviHandle=" + aviHandle + ",dateLen=" + dataLen + ", time=" + frameNo);
                onMjpgGet(did, sit, aviHandle, mjpgData, dataLen, frameNo, time);
            }

            @Override
            public void CB_LiveMjpg(String did, int sit, int aviHandle, byte[] mjpgData, int dataLen, int frameNo, int time) {
                super.CB_LiveMjpg(did, sit, aviHandle, mjpgData, dataLen, frameNo, time);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("did=" + did + ", sit=" + sit + ", streamId=" + aviHandle + ",frameLen=" + dataLen + ", time=" + frameNo + ", frameNo=" + time);
                onMjpgGet(did, sit, aviHandle, mjpgData, dataLen, frameNo, time);
            }

            @Override
            public void CB_PlaybackStartAck(String did, int sit, int streamId, FileTransferBean ackBean) {
                super.CB_PlaybackStartAck(did, sit, streamId, ackBean);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                // The stream id travels in the offset, and playEventPrc stores it on the item so
                // that onYuvGet can match frames to it.
                ackBean.setOffset(streamId);
                {
                    LogUtils.log("MSG_PLAYBACK_STATUS did=" + did + ",localPlyInf=[2],cmdRet=" + streamId + ",ft=" + ackBean.toString());

                    Message msg = mHandler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putParcelable("data", ackBean);
                    b.putInt("cmdRet", 2); // playback started
                    b.putInt("sit", sit);
                    b.putString("did", did);
                    msg.setData(b);
                    msg.what = MSG_PLAYBACK_STATUS;
                    msg.sendToTarget();
                }
            }

            @Override
            public void CB_PlaybackEndAck(String did, int sit, int streamId, FileTransferBean ackBean) {
                // Turns the end ack into status 1, which playEventPrc treats as playback finished.
                super.CB_PlaybackEndAck(did, sit, streamId, ackBean);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + did + ",localPlyInf=[1],cmdRet=" + streamId + ",ft=" + ackBean.toString());

                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ackBean);
                b.putInt("cmdRet", 1); // playback ended
                b.putInt("sit", sit);
                b.putString("did", did);
                msg.setData(b);
                msg.what = MSG_PLAYBACK_STATUS;
                msg.sendToTarget();
            }

            @Override
            public void CB_EvntLocalPlayBack(String did, int gwChannel, int cmdRet, FileTransferBean ackBean) {
                // Forwards the device's own status code unchanged as the playback event type.
                super.CB_EvntLocalPlayBack(did, gwChannel, cmdRet, ackBean);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("VideoData: did=" + did + ",sit=[" + gwChannel + ",localPlyInf=[" + cmdRet + "],ft=" + ackBean.toString());

                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ackBean);
                b.putInt("cmdRet", cmdRet);
                b.putInt("sit", gwChannel);
                b.putString("did", did);
                msg.setData(b);
                msg.what = MSG_PLAYBACK_STATUS;
                msg.sendToTarget();
            }

            @Override
            public void CB_SysOprPolicy(String did, int gwChannel, int cmdRet, SysOprBean sysOprBean) {
                super.CB_SysOprPolicy(did, gwChannel, cmdRet, sysOprBean);
                // Accepts replies from either the main device or sDevice, but only a reply from
                // sDevice updates the policy.
                if (!((mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did)) || (sDevice != null && IlnkUtils.isSameId(sDevice.getDevId(), did))) || isPaused())
                    return;
                LogUtils.log("CB_SysOprPolicy: did=" + did + ",sit=[" + gwChannel + ",cmdRet=" + cmdRet);
                if (sDevice != null && IlnkUtils.isSameId(did, sDevice.getDevId())) {
                    getSysOprCfg(sysOprBean);
                }
            }

            @Override
            public void CB_DevPassThrough(String did, int sit, int cmdRet, PassThroughBean ptBean) {
                super.CB_DevPassThrough(did, sit, cmdRet, ptBean);
                if (!((mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did)) || (sDevice != null && IlnkUtils.isSameId(sDevice.getDevId(), did))) || isPaused())
                    return;
                LogUtils.log("CB_DevPassThrough: did=" + did + ",sit=[" + sit + ",cmdRet=" + cmdRet);

                // Data shorter than the 12-byte custom header is rejected before parsing.
                if (cmdRet >= 0) {
                    byte[] cmdData = ptBean.getData();
                    if (cmdData == null || cmdData.length < 12) {
                        LogUtils.log("get passthrough----short cmdData");
                        return;
                    }
                    CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(cmdData);
                    if (null == cmdHdr) {
                        LogUtils.log("get passthrough----null==cmdHdr");
                        return;
                    }
                    int cmdType = cmdHdr.getCmdType();
                    LogUtils.log("passThrough,cmdType=" + cmdType);

                    // payload after the 12-byte custom command header
                    byte[] data = new byte[cmdData.length - 12];
                    System.arraycopy(cmdData, 12, data, 0, cmdData.length - 12);

                    switch (cmdType) {
                        case 20836:
                            getLapsedCfg(data);
                            break;
                        case 20837:
                            LogUtils.log("get ACK_VID_LAPSEDRECS_GET--->len=" + data.length);
                            // Parsed lapsed entries are added under the list lock. A refresh is
                            // posted even when nothing was parsed, so the spinner is cleared.
                            List<FileTransferBean> sdRecFileList = getAck_SdRecFileList(did, sit, data);
                            if (sdRecFileList != null) {
                                synchronized (IlnkRecLstHandle) {
                                    for (FileTransferBean i_sdRecFileInf : sdRecFileList) {
                                        // Lapsed entries get time zone 0, unlike SD list entries,
                                        // which take the device's zone.
                                        listKickRepeatAdd(ovDataList, did, sit, true, 0, i_sdRecFileInf.getFilename(), i_sdRecFileInf.getOffset(), null);
                                        LogUtils.log("" + i_sdRecFileInf.toString());
                                    }
                                }
                            }
                            mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
                            break;

                        case 20985:
                        case 20986:
                            // The whole data including the header is passed on, and
                            // getCloudStorageCfg strips the 12 header bytes itself.
                            getCloudStorageCfg(cmdData);
                            break;

                    }
                }
            }

            @Override
            public void CB_FileUpDownMsg(String did, int gwChannel, int type, FileTransferBean fInfo) {
                super.CB_FileUpDownMsg(did, gwChannel, type, fInfo);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("eType=" + type + ", fTrans=" + fInfo.toString());
                // Starts the transfer monitor, then posts the event type and file with a device
                // built from the id.
                startFileTransMonitorThread();

                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                LogUtils.log("myToGetDevice--->" + did);
                IlnkDevice ilnkDevice = IlnkUtils.buildDevice(did, null, null);
                if (ilnkDevice != null) {
                    b.putParcelable("dev", ilnkDevice);
                    b.putParcelable("data", fInfo);
                    b.putInt("eType", type);
                    msg.setData(b);
                    msg.what = MSG_FILEDWN_RESULT;
                    msg.sendToTarget();
                }
            }

            @Override
            public void CB_FileCtrlAck(String did, int gwChannel, int cmdType, int cmdRet, FileCtrlBean fTrans) {
                super.CB_FileCtrlAck(did, gwChannel, cmdType, cmdRet, fTrans);
                if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), did)) return;
                if (isPaused()) return;
                LogUtils.log("CB_FileCtrlAck--->cmdType=" + cmdType);
                switch (cmdType) {
                    // This ack type is forwarded as a transfer result with type 6 and no file
                    // data.
                    case 16659:
                        Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        LogUtils.log("myToGetDevice--->" + did);
                        IlnkDevice ilnkDevice = IlnkUtils.buildDevice(did, null, null);
                        if (ilnkDevice != null) {
                            ilnkDevice.setDevId(did);
                            b.putParcelable("dev", ilnkDevice);
                            b.putParcelable("data", null);
                            b.putInt("eType", 6);
                            msg.setData(b);
                            msg.what = MSG_FILEDWN_RESULT;
                            msg.sendToTarget();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Skips the 12-byte header and parses the rest into mCsBean. CB_DevPassThrough has already
     * rejected data shorter than 12 bytes, so the payload size is never negative.
     */
    private void getCloudStorageCfg(byte[] bContent) {

        LogUtils.log("Get bContent.length=" + bContent.length);
        byte[] cBuf = new byte[bContent.length - 12];

        System.arraycopy(bContent, 12, cBuf, 0, bContent.length - 12);

        // The first reply starts from a bean with the test ticket. Later replies reuse the same
        // bean.
        if (mCsBean == null)
            mCsBean = new CloudStorageBean(0, Constants.TEST_CLOUDSTORAGE_TICKET, 0, 0, 0);

        int ret = CmdPars.GetCloudStorage(cBuf, bContent.length - 12, mCsBean);


        LogUtils.log("getCloudStorageCfg=" + ret + ",bContent.length=" + bContent.length);
        if (ret >= 0 && mCsBean != null) {
            LogUtils.log("get mCsBean=" + mCsBean.toString());

            // 1003 runs updateInfCs on the main thread.
            mHandler.sendEmptyMessage(1003);
        }
    }

    /**
     * The payload arrives without its header. After a successful parse, message 1004 refreshes the
     * lapsed radio buttons.
     */
    private void getLapsedCfg(byte[] bContent) {

        LogUtils.log("Get bContent.length=" + bContent.length);

        if (mLapsed == null)
            mLapsed = new VidLapsedBean();

        int ret = CmdPars.GetVidLapsed(bContent, bContent.length, mLapsed);

        LogUtils.log("" + mLapsed.toString());
        if (ret >= 0 && mLapsed != null) {

            mHandler.sendEmptyMessage(1004);
        }
    }

    /**
     * A null bean is stored but no refresh is posted.
     */
    private void getSysOprCfg(SysOprBean sys) {

        mSysOprBean = sys;

        if (mSysOprBean != null) {

            mHandler.sendEmptyMessage(MSG_UPDATE_OPR);
        }
    }


    /**
     * Adds an entry unless its size is 0 or less or an entry with the same name (case-insensitive)
     * and the same peer flag exists. Returns 1 when added and 0 otherwise, which lets the local
     * scans count with +=.
     */
    private int listKickRepeatAdd(List<PlayBackFileBean> localList, String cid, int sid, boolean onPeer
            , int tzid, String name, int size,String PicPath){

        if( size <= 0 )
            return 0;

        boolean dup = false;

        for (PlayBackFileBean tmp1 : localList) {

            if (name.equalsIgnoreCase(tmp1.getRec_name().trim())&&onPeer == tmp1.isOnPeer()) {
                dup = true;
                break;
            }
        }

        if (!dup) {

            PlayBackFileBean pFile = new PlayBackFileBean();

            pFile.setP2pID(cid);
            pFile.setSit(sid);
            pFile.setTzID(tzid);
            pFile.setOnPeer(onPeer);
            pFile.setRec_name(name);
            pFile.setRec_size(size);
            if (PicPath != null)
                pFile.setBgPath(PicPath);

            localList.add(pFile);
            return 1;
        }
        return 0;
    }

    /**
     * Starts at most one fetch at a time, and the worker thread sends the request. Later refreshes
     * are ignored until isGetting is cleared.
     */
    private void refreshData() {
        LogUtils.log("on  Getting=" + isGetting);



        if (! isGetting) {
            isGetting = true;
            getContextDelegate().showLoading();
            startGetFilesThread();
         }
      }

    /**
     * Runs on the main thread for MSG_DATA_REFRESH. It copies new entries from ovDataList into
     * vDataList without duplicates, then rebuilds and redraws the grouped list.
     */
    private void localRefreshData(){
        LogUtils.log("--------------------->");
        int res = 0;
        String video_name = null;
        String[] vars = null;
        int  rType = 0;
        synchronized (IlnkRecLstHandle) {
            for (PlayBackFileBean tmp : ovDataList) {
                video_name = tmp.getRec_name().trim();
                vars = video_name.split("_");
                // Bit 1 of rTypes decides whether entries are copied. With 14 the bit is set.
                rType = (rTypes>>1) & 0x1;
                LogUtils.log("rTypes=" + rTypes + ",rType=" + 1 + ",ifGet=" + rType);
                if (rType == 1) {
                    listKickRepeatAdd(vDataList, tmp.getP2pID(), tmp.getSit(), tmp.isOnPeer(), tmp.getTzID(),
                            tmp.getRec_name(), tmp.getRec_size(), null);
                }
            }
            res = vDataList.size();
        }
        // The message view is hidden only when there is at least one entry.
        if(res > 0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getContextDelegate().hideMsgView();

                }
            });
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            isGetting = false;
        }
        // The list is redrawn even when empty, so groups left from an earlier category disappear.
        updateVPlistUI();
        isGetting = false;
    }
    /**
     * Shows the empty placeholder, with the disconnected text when the device is offline.
     */
    private void showEmpty(boolean isShow) {
        if (isShow) {
            llEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.mipmap.home_bg_default);
            tvEmpty.setText(getString(R.string.tips_empty_file));
            if (!mDevice.isOnline())
                tvEmpty.setText(getString(R.string.pppp_status_disconnect));
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts vDataList by sortBy and rebuilds the groups. The adapter refresh and group expansion
     * are posted to the UI thread because the method is also called under the list lock.
     */
    private void updateVPlistUI(){

        int sType = sortBy;

        // 0 is newest first by creation time and 1 is oldest first. 2 and 3 order by the transfer
        // bean's offset, descending and ascending. Any other value falls back to descending
        // offset.
        if(sType == 0) {
            Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                @Override
                public int compare(PlayBackFileBean arg0, PlayBackFileBean arg1) {
                    return (int) (arg1.getVideoCreateTime() - arg0.getVideoCreateTime());
                }
            });

        } else if (sType == 1) {
            Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                @Override
                public int compare(PlayBackFileBean arg0, PlayBackFileBean arg1) {
                    return (int) (arg0.getVideoCreateTime() - arg1.getVideoCreateTime());
                }
            });
        }else if(sType == 2){
            Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                @Override
                public int compare(PlayBackFileBean arg0, PlayBackFileBean arg1) {
                    return arg1.getFiletrans().getOffset() - arg0.getFiletrans().getOffset();
                }
            });
        }else if(sType == 3){
            Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                @Override
                public int compare(PlayBackFileBean arg0, PlayBackFileBean arg1) {
                    return arg0.getFiletrans().getOffset() - arg1.getFiletrans().getOffset();
                }
            });
        }
        else{
            Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                @Override
                public int compare(PlayBackFileBean arg0, PlayBackFileBean arg1) {
                    return arg1.getFiletrans().getOffset() - arg0.getFiletrans().getOffset();
                }
            });
        }


        // Grouping must follow sorting, because members are appended to their group in list order.
        getGrpListExt(groupBy);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                vAdapter.notifyDataSetChanged();

                int count = vAdapter.getGroupCount();
                // Only the remembered group stays open, so the list shows one group at a time.
                if (count > 0) {
                    // With no remembered group, or one past the last group, the first one opens;
                    // after that only the current group stays expanded.
                    if (vCrntGrpIdx < 0 || vCrntGrpIdx >= count) vCrntGrpIdx = 0;

                    listVideo.expandGroup(vCrntGrpIdx);
                    for (int i = 0; i < count; i++) {
                        if (i != vCrntGrpIdx)
                            listVideo.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Opens the cloud settings screen with sDevice and its online state. Nothing happens without
     * sDevice.
     */
    private void toCldSetAty() {
        if (sDevice != null){
            LogUtils.log("" + sDevice.toString());
            Bundle b = new Bundle();
            b.putParcelable("key_dev_info", sDevice);
            b.putBoolean("key_dev_online", sDevice.isOnline());
            getContextDelegate().gotoActivity(DevCloudSetAty.class, b);
        }
    }

    /**
     * Position of the first entry with the same name (case-insensitive) and the same peer flag.
     * Returns -1 when crnt is null or nothing matches.
     */
    private int getCrntIdx(PlayBackFileBean crnt) {
        int idx =0;
        boolean find = false;
        for (PlayBackFileBean tmp : vDataList) {
            if(crnt != null)
                if (crnt.getRec_name().equalsIgnoreCase(tmp.getRec_name())
                        && crnt.isOnPeer() == tmp.isOnPeer()) {
                    find = true;
                    break;
                }
                idx ++;
        }

        if (find)
            return idx;
        return -1;
    }

    /**
     * Plays or shows the entry at crntVideoIdx. Photos are selected and drawn, from the local file
     * or by asking the device. Videos and lapsed recordings stop the current playback and start
     * the new one.
     */
    private void requestCrntItemData() {

        tvVidFrmTime.setText("");
        switch (cataIs){
            case 0:
                // For photos every selection is cleared first, so only the chosen entry stays
                // highlighted.
                if(vDataList == null || vDataList.size() == 0){
                    LogUtils.log("to replay video on " + crntVideoIdx + ",pDataList==null or pDataList.size()==0");
                }
                else{
                    for (PlayBackFileBean tmp : vDataList) {
                        tmp.setSelected(false);
                    }
                    vAdapter.notifyDataSetChanged();
                    LogUtils.log("to requestPhotoData " + crntVideoIdx);
                            if (crntVideoIdx >= 0 && crntVideoIdx < vDataList.size()) {
                                crntPlayItem = vDataList.get(crntVideoIdx);
                                playVideoIdx = crntVideoIdx;
                                vDataList.get(crntVideoIdx).setSelected(true);
                                isPlaying  = true;
                            // Local photos are decoded from the device's photo folder. Peer photos
                            // are requested and drawn later from the snapshot callback.
                            if (!crntPlayItem.isOnPeer()) {
                                showPicData(crntPlayItem);
                            }else{
                                 cmdGetRmtPic();
                            }
                        }
                            if (! crntPlayItem.isOnPeer())
                                 showPic();
                    }
                    break;
            case 1:
            case 2:
                // The previous stream is stopped before a new one is chosen.
                playStop();

                LogUtils.log("crntVideoIdx=" + crntVideoIdx + ",mDataList.size()=" + vDataList.size());

                if (vDataList == null || vDataList.size() == 0) {
                    String vidSize = "";
                    if (vDataList == null)
                        vidSize = "null";
                    else
                        vidSize = vDataList.size() + "";
                    LogUtils.log("canot get video on " + crntVideoIdx + ",mDataList.size=" + vidSize);

                    // With no entries the list is only redrawn.
                    updateVPlistUI();

                } else {
                    if (crntVideoIdx >= 0 && crntVideoIdx < vDataList.size()) {

                        LogUtils.log("to replay video on " + crntVideoIdx + "," + vDataList.get(crntVideoIdx).getRec_name());

                        for (PlayBackFileBean tmp : vDataList) {
                            tmp.setSelected(false);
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
                        LogUtils.log("cannot replay video on " + crntVideoIdx + ",mDataList.size=" + vDataList.size());
                    }
                }
                break;
        }
    }

    /**
     * Asks the item's device for the photo file (command 2/10) and shows the spinner. showRmtPic
     * then draws whatever CB_Snapshot delivers for crntPlayItem.
     */
    private void cmdGetRmtPic(){

        FileTransferBean res = new FileTransferBean(0,crntPlayItem.getRec_name());
        IlnkApiMgr.AsynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 10, res );
        loadProgrossShow(true);

      }

    /**
     * Decodes the photo from the local folder named after the device id without dashes. A missing
     * or unreadable file is only logged.
     */
    private void showPicData(PlayBackFileBean pBean){

        Bitmap bm = BitmapFactory.decodeFile(MyApp.getInstance().DevPhotoFolderGet(
                crntPlayItem.getP2pID().replace("-","")) + "/" + pBean.getRec_name(), null);
        if (bm != null) {
            LogUtils.log("dialog pic ok-->");
            int rotate = pBean.getRotate();

            nVideoWidth = bm.getWidth();
            nVideoHeight = bm.getHeight();
            // For 90 or 270 degrees the ratio is height / width. A 1920 x 1080 photo rotated 90
            // gives 0.5625.
            if(rotate == 0 || rotate == 180)
                playRatio = (float)nVideoWidth / nVideoHeight;
            else
                playRatio = (float) nVideoHeight / (float) nVideoWidth;

            Matrix matrix = new Matrix();
            float scaleWidth = (float)320 / nVideoWidth;
            float scaleHeight = (float) 240 / nVideoHeight;
            matrix.setScale(scaleWidth, scaleHeight);
            matrix.setRotate(rotate);

            Bitmap newBmp = Bitmap.createBitmap(bm, 0, 0, nVideoWidth, nVideoHeight, matrix, false);

            LogUtils.log("scaleWidth=" + scaleWidth + ",scaleHeight=" + scaleHeight
                    + ",ImgPhoto=" + ImgPhoto.getMeasuredWidth() + "*" + ImgPhoto.getMeasuredHeight()
                    + ",newBmp=" + newBmp.getWidth() + "*" + newBmp.getHeight());

            ImgPhoto.setImageBitmap(newBmp);
            tvVidFrmTime.setText(pBean.getDate() + " " + pBean.getTime());

            playWinShow(true, true);
        } else {
            LogUtils.log("dialog pic ok-->failed");
        }
    }

    /**
     * Runs on the main thread for MSG_RMT_SNAPSHOT. It decodes only the first snapshotLen bytes,
     * because the buffer can be longer than the image. bPicShowing is cleared on both paths so the
     * next snapshot is accepted.
     */
    private void showRmtPic(byte[] bData, PlayBackFileBean pBean) {

        loadProgrossShow(false);
        Bitmap bm = BitmapFactory.decodeByteArray(bData, 0, snapshotLen);

        if (bm != null) {

            LogUtils.log("dialog pic ok-->" + bData.length);
            tvVidFrmTime.setText("");

            int rotate = pBean.getRotate();

            nVideoWidth = bm.getWidth();
            nVideoHeight = bm.getHeight();
            LogUtils.log("rotate=" + rotate);

            // The aspect ratio swaps for 90 or 270 degree rotations in the same way as for local
            // photos.
            if (rotate == 0 || rotate == 180) {
                playRatio = (float) nVideoWidth / nVideoHeight;
            } else {
                playRatio = (float) nVideoHeight / (float) nVideoWidth;
            }
            int width = bm.getWidth();
            int height = bm.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) 320 / width, (float) 240 / height);
            matrix.setRotate(rotate);

            bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
            ImgPhoto.setImageBitmap(bm);
            tvVidFrmTime.setText(pBean.getDate() + " " + pBean.getTime());

            playWinShow(true, true);
            showPic();
            bPicShowing = false;
        } else {
            LogUtils.log("dialog pic failed-->" + snapshotLen);
            tvVidFrmTime.setText(getString(R.string.tips_playback_failed));
            bPicShowing = false;
        }


    }
    /**
     * Rebuilds the groups, opens the group holding crntPlayItem, falling back to group 0, and
     * scrolls toward the current entry.
     */
    private void showPic(){

        LogUtils.log("smoothScrollToPosition");
        isGetting = false;
        LogUtils.log("pDataList.size=" + vDataList.size() + ",pGrpList.size=" + vGrpList.size() + ",pCrntGrpIdx=" + vCrntGrpIdx);
        if (vDataList.isEmpty()) {
            vGrpList.clear();
        } else {
            getGrpListExt(groupBy);
            vCrntGrpIdx = getCrntGrpIdx();

            int count = vAdapter.getGroupCount();
            if (count > 0) {
                if (vCrntGrpIdx < 0) {
                    vCrntGrpIdx = 0;
                }
                LogUtils.log("smoothScrollToPosition");
                listVideo.expandGroup(vCrntGrpIdx);
                reScroll2crntPos();
                for (int i = 0; i < count; i++) {
                    if (i != vCrntGrpIdx)
                        listVideo.collapseGroup(i);
                }

            }

            if (crntPlayItem != null) {
                LogUtils.log("pDataList.size=" + vDataList.size() + ",pGrpList.size=" + vGrpList.size() + ",pCrntGrpIdx=" + vCrntGrpIdx
                        + ",crntPhotoIdx=" + crntVideoIdx + ",crntPhoto=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("pDataList.size=" + vDataList.size() + ",pGrpList.size=" + vGrpList.size() + ",pCrntGrpIdx=" + vCrntGrpIdx
                        + ",crntPhotoIdx=" + crntVideoIdx + ",crntPhotoIdx=" + null);
            }
        }
        vAdapter.notifyDataSetChanged();
    }

    /**
     * In edit mode expansion changes nothing else. Otherwise expanding another group makes its
     * first member current, and every other group is collapsed.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        if (vAdapter.isEditMode()) {
            return;
        }

        int idx;
        if (vCrntGrpIdx != groupPosition) {
            idx = getCrntIdx(vGrpList.get(groupPosition).getMemberList().get(0));
            if (idx >= 0) {
                crntVideoIdx = idx;
                vCrntGrpIdx = groupPosition;
            }
        }
        for (int i = 0; i < vGrpList.size(); i++) {
            if (i != groupPosition)
                listVideo.collapseGroup(i);
        }

    }

    /**
     * Plays the tapped entry inline. A busy peer device only produces a toast, and playback still
     * goes ahead.
     */
    @Override
    public void OnVideoClick(PlayBackFileGroup crntGroup,int groupPosition,PlayBackFileBean chldNode, int childPosition){

        String cid =  chldNode.getP2pID();
        LogUtils.log("Video--did=" + cid + ", onChildClick groupPosition=" + groupPosition + ",childPosition=" + childPosition);
        if (chldNode.isOnPeer()) {
            if (chkDevBusy(cid)) {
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
     * A device counts as busy when its SD status is 7 or it has downloads queued in the transfer
     * manager. Only this screen's device is checked for SD status.
     */
    private boolean chkDevBusy(String devId) {
        IlnkDevice iDev = null;
        if (IlnkUtils.isSameId(devId, mDevice.getDevId())) {
            iDev = mDevice;
        }
        LogUtils.log("iDev=" + (iDev == null ? "null" : iDev.toString()));
        if (iDev != null) {
            if (iDev.getSdStatus() == 7) {
                return true;
            }
        }
        FileTransProgBean fProgBean = MyApp.gFileTransMgr.getFileTrans(devId);
        if (fProgBean != null) {
            if (fProgBean.getfTransDownList().size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike a video tap, no stop is sent before the state is reset.
     */
    @Override
    public void OnPhotoClick(PlayBackFileGroup group, int groupPosition,
                             PlayBackFileBean detail, int childPosition) {
        LogUtils.log("Photo--onChildClick groupPosition=" + groupPosition + ",childPosition=" + childPosition);
        resetAllStatus();
        keyBackCnt = 0;
        crntPlayItem = vAdapter.getChild(groupPosition, childPosition);
        vCrntGrpIdx = groupPosition;
        actionPlaySingle(crntPlayItem);
    }

    /**
     * Closes the inline window and opens the pressed entry full screen.
     */
    @Override
    public void OnItemLongClick(PlayBackFileGroup group, int groupPosition, PlayBackFileBean detail, int childPosition) {
        LogUtils.log("------------------------------------------>");
        keyBackCnt = 0;
        playWinShow(false, false);
        crntPlayItem = vAdapter.getChild(groupPosition, childPosition);
        permissionAudMicChk();
    }

    /**
     * Remembers the group where the selection changed, so refreshes keep it expanded.
     */
    @Override
    public void OnCheckChange(boolean isSelectedAll, int count, int groupPosition) {
        LogUtils.log("isSelectedAll=" + isSelectedAll + ",selectedCount=" + count);
        vCrntGrpIdx = groupPosition;
    }

    @Override
    public void onChkSelect(PlayBackFileBean selectedFile) {
        LogUtils.log("Select=" + selectedFile.toString());
    }

    /**
     * Clearing play also resets isFirstShow, so the next first frame opens the window again.
     */
    private void resetPlayStatus(boolean isP, String strPos) {
        this.isPlaying = isP;
        if (!isP) {
            isFirstShow = true;
            crntStatus = 0;
        } else {
            crntStatus = 1;
        }
        if (strPos != null)
            tvVidFrmTime.setText(strPos);
    }

    /**
     * Appends item to the first existing group with the same key and returns true, or returns
     * false when no group matches.
     */
    private boolean findGrpExt(PlayBackFileBean item, int groupBy) {
        switch (groupBy) {
            case 0: // by date
                String dateS = item.getDate();
                for (PlayBackFileGroup pItem : vGrpList) {
                    if (pItem.getDate().equalsIgnoreCase(dateS)) {
                        pItem.getMemberList().add(item);
                        return true;
                    }
                }
                break;
            case 1: // by device id
                String siteId = item.getP2pID();
                for (PlayBackFileGroup pItem : vGrpList) {
                    if (pItem.getP2pId().equalsIgnoreCase(siteId)) {
                        pItem.getMemberList().add(item);
                        return true;
                    }
                }
                break;
            case 2: // by location (peer or local)
                boolean isOnPeer = item.isOnPeer();
                for (PlayBackFileGroup pItem : vGrpList) {
                    if (isOnPeer == pItem.isOnPeer()) {
                        pItem.getMemberList().add(item);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Builds groups in vDataList order. An item without a matching group creates one from its own
     * date, device id and peer flag, and the second findGrpExt call adds the item to it. Items
     * dated A, B, A make two groups, A with two members.
     */
    private void getGrpListExt(int groupBy) {
        vGrpList.clear();
        for (PlayBackFileBean item : vDataList) {
            if (!findGrpExt(item, groupBy)) {
                String date = item.getDate();
                String p2pID = item.getP2pID();
                boolean isOnPeer = item.isOnPeer();
                ArrayList<PlayBackFileBean> cmbList = new ArrayList<>();
                PlayBackFileGroup pItem = new PlayBackFileGroup(cmbList, groupBy, isOnPeer, date, p2pID, 0);
                vGrpList.add(pItem);
                findGrpExt(item, groupBy);
            }
        }
    }

    /**
     * Index of the group that contains crntPlayItem by name. Returns -1 for no groups or no match,
     * and 0 when there is no current item.
     */
    private int getCrntGrpIdx() {
        int theCrntGrpIdx = 0;
        if (vGrpList == null || vGrpList.size() == 0 || vGrpList.size() == 0) {
            return -1;
        }
        int grpNmb = vGrpList.size();
        if (grpNmb <= 0)
            return -1;
        if (crntPlayItem != null) {
            for (PlayBackFileGroup pf : vGrpList) {
                boolean isFinded = false;
                for (PlayBackFileBean pb : pf.getMemberList()) {
                    LogUtils.log("crntVideo=" + crntPlayItem.getRec_name() + ",eV=" + pb.getRec_name());
                    if ((crntPlayItem.getRec_name()).equalsIgnoreCase(pb.getRec_name())) {
                        isFinded = true;
                        break;
                    }
                }
                if (isFinded) {
                    break;
                }
                theCrntGrpIdx++;
            }
            if (theCrntGrpIdx < grpNmb) {
                return theCrntGrpIdx;
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Same sequence as showPic, but it also hides the load and message views first.
     */
    private void updateVidLstView() {
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        getContextDelegate().hideMsgView();
        LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx=" + vCrntGrpIdx);
        if (vDataList.isEmpty()) {
            vGrpList.clear();
        } else {
            getGrpListExt(groupBy);
            vCrntGrpIdx = getCrntGrpIdx();
            LogUtils.log("get record=" + vDataList.size() + ",groupNmb=" + vGrpList.size());
            int groupNmb = vAdapter.getGroupCount();
            if (groupNmb > 0) {
                if (vCrntGrpIdx < 0) {
                    vCrntGrpIdx = 0;
                }
                listVideo.expandGroup(vCrntGrpIdx);
                reScroll2crntPos();
                for (int idx = 0; idx < groupNmb; idx++) {
                    if (idx != vCrntGrpIdx) {
                        listVideo.collapseGroup(idx);
                    }
                }
            }
            if (crntPlayItem != null) {
                LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx=" + vCrntGrpIdx + ",crntVideoIdx=" + crntVideoIdx + ",crntVideo=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx=" + vCrntGrpIdx + ",crntVideoIdx=" + crntVideoIdx + ",crntVideo=null");
            }
        }
        vAdapter.notifyDataSetChanged();
    }

    /**
     * Same as updateVidLstView.
     */
    private void updatePicLstView() {
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        getContextDelegate().hideMsgView();
        LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx=" + vCrntGrpIdx);
        if (vDataList.isEmpty()) {
            vGrpList.clear();
        } else {
            getGrpListExt(groupBy);
            vCrntGrpIdx = getCrntGrpIdx();
            LogUtils.log("get record=" + vDataList.size() + ",groupNmb=" + vGrpList.size());
            int groupNmb = vAdapter.getGroupCount();
            if (groupNmb > 0) {
                if (vCrntGrpIdx < 0) {
                    vCrntGrpIdx = 0;
                }
                listVideo.expandGroup(vCrntGrpIdx);
                reScroll2crntPos();
                for (int idx = 0; idx < groupNmb; idx++) {
                    if (idx != vCrntGrpIdx) {
                        listVideo.collapseGroup(idx);
                    }
                }
            }
            if (crntPlayItem != null) {
                LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx=" + vCrntGrpIdx + ",crntVideoIdx=" + crntVideoIdx + ",crntVideo=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("mDataList.size=" + vDataList.size() + ",mGrpList.size=" + vGrpList.size() + ",crntGrpIdx=" + vCrntGrpIdx + ",crntVideoIdx=" + crntVideoIdx + ",crntVideo=null");
            }
        }
        vAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the selection toward crntVideoIdx inside the current group. The positions come from
     * the visible rows counted before the posted move.
     */
    private void reScroll2crntPos() {
        final int firstVisibleItem = listVideo.getFirstVisiblePosition();
        final long expPosition = listVideo.getExpandableListPosition(firstVisibleItem);
        final int groupPosition = ExpandableListView.getPackedPositionGroup(expPosition);
        final int childPosition = ExpandableListView.getPackedPositionChild(expPosition);
        vCrntGrpView = vAdapter.getGroupView(groupPosition, true, null, null);
        final int lastVisibleItem = listVideo.getLastVisiblePosition();
        final int crntVideoI = crntVideoIdx;
        int visibleItemCount = lastVisibleItem - firstVisibleItem;
        LogUtils.log("1--smoothScrollToPosition=" + (crntVideoI - (visibleItemCount - vCrntGrpIdx - 1)) + ",group=" + groupPosition + ",child=" + childPosition + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + listVideo.getLastVisiblePosition() + ",crntVideoIdx=" + crntVideoI + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);
        // With first 0, last 5, group 0 and index 7: 7 >= 4, so the child 7 - (5 - 0 - 0 - 1) = 3
        // is selected.
        if (lastVisibleItem > firstVisibleItem && crntVideoIdx >= (lastVisibleItem - vCrntGrpIdx - 1)) {
            listVideo.post(new Runnable() {

                @Override
                public void run() {
                    int pos = crntVideoIdx - (lastVisibleItem - firstVisibleItem - vCrntGrpIdx - 1);
                    if (pos < 0)
                        pos = -1;
                    listVideo.setSelectedChild(vCrntGrpIdx, pos, true);
                    int crntFirst = listVideo.getFirstVisiblePosition();
                    int crntLast = listVideo.getLastVisiblePosition();
                    long expPosition = listVideo.getExpandableListPosition(crntFirst);
                    int groupPosition = ExpandableListView.getPackedPositionGroup(expPosition);
                    int childPosition = ExpandableListView.getPackedPositionChild(expPosition);
                    LogUtils.log("2--smoothScrollToPosition=" + pos + ",group=" + groupPosition + ",child=" + childPosition + "--firstVisibleItem=" + crntFirst + ",lastVisible=" + crntLast + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);
                }
            });
        }
        // Entries at or above the top row are scrolled back. With first 0, last 5 and index 0, pos
        // = 0 - 5 becomes -1.
        if (crntVideoIdx <= (vCrntGrpIdx + firstVisibleItem)) {
            listVideo.post(new Runnable() {

                @Override
                public void run() {
                    int pos = crntVideoIdx;
                    if (lastVisibleItem > firstVisibleItem) {
                        pos -= (lastVisibleItem - firstVisibleItem - vCrntGrpIdx);
                    } else {
                        pos = -1;
                    }
                    if (pos < 0)
                        pos = -1;
                    listVideo.setSelectedChild(vCrntGrpIdx, pos, true);
                    int crntFirst = listVideo.getFirstVisiblePosition();
                    int crntLast = listVideo.getLastVisiblePosition();
                    long expPosition = listVideo.getExpandableListPosition(crntFirst);
                    int groupPosition = ExpandableListView.getPackedPositionGroup(expPosition);
                    int childPosition = ExpandableListView.getPackedPositionChild(expPosition);
                    LogUtils.log("3--smoothScrollToPosition=" + pos + ",group=" + groupPosition + ",child=" + childPosition + "--firstVisibleItem=" + crntFirst + ",lastVisible=" + crntLast + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);
                }
            });
        }
    }

    /**
     * 提取文件名中扩展名（含"."），无扩展名时返回null
     *
     * @param fName 文件名
     * @return 扩展名
     */
    private String getExt(String fName) {
        // A dot at position 0 gives null, so ".avi" has no extension, while "a.b.avi" gives
        // ".avi".
        int mPos = fName.lastIndexOf(".");
        if (mPos > 0) {
            return fName.substring(mPos);
        } else {
            return null;
        }
    }

    /**
     * 查询远程视频列表 </br>
     * 清空旧数据 </br>
     * 发送查询指令 </br>
     */
    private void getPeerVideoList(SdRecfileSearchBean vSearch) {
        // Clears both lists and the counters, posts an empty refresh so the old entries disappear
        // at once, then asks the device for the page.
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
        cmdRemoteVideoListGet(mDevice, vSearch);
    }

    /**
     * 查询远程图片列表 </br>
     * 清空旧数据 </br>
     * 发送查询指令 </br>
     */
    private void getPeerPhotoList(SdRecfileSearchBean vSearch) {
        // Same as the video list, with the photo list command.
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
        cmdRemotePhotoListGet(mDevice, vSearch);
    }

    /**
     * 从本地查询视频列表 </br>
     * 清空旧数据 </br>
     * 监测视频目录是否存在，如果不存在则输出日志并返回</br>
     * 扫描目录下的文件 </br>
     * 判断文件是否为目录，是则跳过 </br>
     * 获取并判断文件的扩展名是否是avi，否则跳过 </br>
     * 判断文件的名称合法性，不合法则跳过 </br>
     * 向数据源模型添加数据 </br>
     */
    private void getLocalVideoList(SdRecfileSearchBean vSearch) {
        // Scans the device's local video folder. Files ending in avi with more than four
        // underscore fields are added as local entries, and totalLclCount counts the ones added.
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
            String localDirPath = "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/" + "video";
            File videoFolder = new File(IlnkUtils.getIlnkFile(getApplicationContext()), localDirPath);
            if (!videoFolder.exists()) {
                LogUtils.log("not exists " + localDirPath);
                return;
            }
            // listFiles is used for its filter, which adds each valid file and returns true. The
            // returned array is not used.
            videoFolder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String filename = pathname.getName();
                    int fileSize = (int) pathname.length();
                    // The zone offset is stored with its sign reversed: UTC+8 gives -28800.
                    int zoneR = TimeZone.getDefault().getRawOffset() / 1000;
                    int secondDiff = zoneR * -1;
                    if (!pathname.isDirectory()) {
                        String ext = getExt(filename);
                        if (ext != null && ext.endsWith("avi")) {
                            // "a_b_c_d_e.avi" has five fields and passes, while "a_b_c_d.avi" is
                            // only logged.
                            if (!StringUtils.isEmpty(filename) && filename.split("_").length > 4) {
                                totalLclCount += listKickRepeatAdd(ovDataList,
                                        mDevice.getDevId().replace("-", ""),
                                        -1,
                                        false,
                                        secondDiff,
                                        filename,
                                        fileSize,
                                        null);
                            } else {
                                LogUtils.log("illegal filename----");
                            }
                        }
                    }
                    return true;
                }
            });
        }
        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
    }

    /**
     * Like the video scan, for jpg files. Each photo also gets a thumbnail under the device's
     * thumbnail folder, and its path is stored on the entry.
     */
    private void getLocalPhotoList(SdRecfileSearchBean vSearch) {
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
            String thumbPath = EdwinFileUtil.getPhotoDirPath(getApplicationContext(), false) + mDevice.getDevId();
            String localDirPath = "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/" + "photo";
            File photoFolder = new File(IlnkUtils.getIlnkFile(getApplicationContext()), localDirPath);
            if (!photoFolder.exists()) {
                LogUtils.log("not exists " + localDirPath);
                return;
            }
            LogUtils.log("exists " + localDirPath);
            photoFolder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String filename = pathname.getName();
                    int fileSize = (int) pathname.length();
                    int zoneR = TimeZone.getDefault().getRawOffset() / 1000;
                    int secondDiff = zoneR * -1;
                    if (!pathname.isDirectory()) {
                        String ext = getExt(filename);
                        if (ext != null && ext.endsWith("jpg")) {
                            if (!StringUtils.isEmpty(filename) && filename.split("_").length > 4) {
                                String bgPath = ImageUtil.jpgFile2Thumb(pathname, thumbPath);
                                totalLclCount += listKickRepeatAdd(ovDataList,
                                        mDevice.getDevId().replace("-", ""),
                                        -1,
                                        false,
                                        secondDiff,
                                        filename,
                                        fileSize,
                                        bgPath);
                                LogUtils.log("filename: " + filename + " , size: " + fileSize + " , bgPath: " + bgPath);
                            }
                        }
                    }
                    return true;
                }
            });
        }
        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
    }

    /**
     * Opens the transfer progress screen with this device, source and destination folders, the
     * transfer kind and an optional file list. The device is always passed as online.
     */
    void toUpDownAct(final int upDownType, final String devidRoot, final String path, ArrayList<FileTransWithDstBean> lstDstFiles) {
        Bundle vDataBundle = new Bundle();
        vDataBundle.putParcelable("key_dev_info", mDevice);
        vDataBundle.putBoolean("key_dev_online", true);
        vDataBundle.putString("key_dir_from", devidRoot);
        vDataBundle.putString("key_dir_to", path);
        vDataBundle.putInt("key_node_type", upDownType);
        vDataBundle.putSerializable("key_file_list", lstDstFiles);
        getContextDelegate().gotoActivity(FileTransProgAty.class, vDataBundle);
        LogUtils.log("to FileTransProgAty----------------------- ");
    }

    /**
     * 下载对话框
     *
     * @param list
     */
    private void diagDownload(ArrayList<PlayBackFileBean> list, boolean single) {
        // Download confirmation. Only peer entries are downloaded. The first three are listed by
        // date, time and the third name field, then "......" once, then the count.
        String msg = "";
        String key;
        final List<PlayBackFileBean> finalList = new ArrayList<PlayBackFileBean>();
        int cnt = 0;
        boolean have = false;
        for (PlayBackFileBean f : list) {
            if (f.isOnPeer()) {
                // The source name must have at least three underscore fields: the second is read
                // as seconds and the third as a length.
                String[] ss = f.getFiletrans().getSrcName().split("_");
                String hms = DateUtil.getTimeStr(StringUtils.toLong(ss[1].trim()) * 1000L);
                String ymd = DateUtil.getDateStr3(StringUtils.toLong(ss[1].trim()) * 1000L);
                int vSize = StringUtils.toInt(ss[2].trim());
                finalList.add(f);
                cnt++;//前3个
                if (cnt <= 3) {
                    key = ymd + ", " + hms + ", " + vSize + getString(R.string.unit_s) + "\n";
                    msg += key;
                } else if (!have) {
                    have = true;
                    msg = msg + "......\n";
                }
            }
        }
        msg = msg + getString(R.string.str_summry) + ":" + finalList.size();

        String hd = "";
        if (single) {
            switch (cataIs) {
                case 0:
                    hd = getString(R.string.data_export, getString(R.string.str_photo));
                    break;

                case 1:
                case 2:
                    hd = getString(R.string.data_export, getString(R.string.str_video));
                    break;
            }
        } else {
            switch (cataIs) {
                case 0:
                    hd = getString(R.string.datas_export, getString(R.string.str_photo));
                    break;

                case 1:
                case 2:
                    hd = getString(R.string.datas_export, getString(R.string.str_video));
                    break;
            }
        }
        // When some selections are not peer entries, a note is added. When none remain, a toast
        // replaces the dialog.
        if (finalList.size() != list.size()) {
            msg = msg + "\n" + getString(R.string.tips_somefilesfilted);
            if (finalList.size() == 0) {
                getContextDelegate().showToast(getString(R.string.no_invalid_selected));
                return;
            }
        }
        new TwoButtonDialog().setTitle(hd).setDetail(msg)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Queues downloads per device. Entries are batched while the device id
                        // stays the same, and a batch is handed to the transfer manager when the
                        // id changes and once more at the end.
                        playStop();
                        ArrayList<FileTransWithDstBean> lFtList = new ArrayList<FileTransWithDstBean>();
                        String diffP2pId = "";
                        int diffP2pNmb = 0;
                        String p2pId = "";
                        int sit = -1;
                        for (PlayBackFileBean f : finalList) {
                            p2pId = f.getP2pID();
                            if (!IlnkUtils.isSameId(diffP2pId, p2pId)) {//下载的时候文件名必须是文件夹/文件名
                                LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + diffP2pId + ",sit=" + sit + ",ftList.size()=" + lFtList.size());
                                // The first entry always changes the id from "", but its empty
                                // batch is skipped.
                                if (lFtList.size() > 0 && !diffP2pId.isEmpty() && sit >= 0) {
                                    LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + diffP2pId + ",sit=" + sit + ",ftList.size()=" + lFtList.size());
                                    MyApp.gFileTransMgr.addFileTrans(diffP2pId, sit, 2, lFtList);
                                }
                                diffP2pNmb++;
                                lFtList.clear();
                                diffP2pId = p2pId;
                                sit = f.getSit();
                            }
                            String[] ss = f.getRec_name().trim().split("_");
                            // Each file path is built from the category folder and the date field
                            // of the name, with photo, video or splcap as the destination.
                            switch (cataIs) {
                                case 0:
                                    lFtList.add(new FileTransWithDstBean(0, getFilePath(1, ss[1]) + "/" + f.getRec_name(), "photo"));
                                    break;

                                case 1:
                                    lFtList.add(new FileTransWithDstBean(0, getFilePath(0, ss[1]) + "/" + f.getRec_name(), "video"));
                                    break;

                                case 2:
                                    lFtList.add(new FileTransWithDstBean(0, getFilePath(2, ss[1]) + "/" + f.getRec_name(), "splcap"));
                                    break;

                                default:
                                    lFtList.add(null);
                                    break;
                            }
                        }
                        // Holds the size of the last batch only.
                        ddNeedNmb = lFtList.size();
                        if (lFtList.size() > 0 && !diffP2pId.isEmpty() && sit >= 0) {
                            LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + diffP2pId + ",sit=" + sit + ",ftList.size()=" + lFtList.size());
                            MyApp.gFileTransMgr.addFileTrans(diffP2pId, sit, 2, lFtList);
                        }
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * 删除对话框
     *
     * @param list
     */
    private void diagDelete(ArrayList<PlayBackFileBean> list, boolean single) {
        // Delete confirmation. All selections are listed, as in the download dialog, and split
        // into device entries and local entries, with a count shown for each side.
        boolean isOnPeer;
        final ArrayList<PlayBackFileBean> finalRmtList = new ArrayList<PlayBackFileBean>();
        final ArrayList<PlayBackFileBean> finalLclList = new ArrayList<PlayBackFileBean>();
        String msg = "";
        String key;
        int cnt = 0;
        boolean have = false;
        for (PlayBackFileBean f : list) {
            isOnPeer = f.isOnPeer();
            // Every name must have at least three underscore fields, or the split indexes throw.
            String[] ss = f.getRec_name().split("_");
            String hms = DateUtil.getTimeStr(StringUtils.toLong(ss[1].trim()) * 1000L);
            String ymd = DateUtil.getDateStr3(StringUtils.toLong(ss[1].trim()) * 1000L);
            int vSize = StringUtils.toInt(ss[2].trim());
            if (isOnPeer) {
                finalRmtList.add(f);
            } else {
                finalLclList.add(f);
            }
            cnt++;
            if (cnt <= 3) {
                key = ymd + ", " + hms + ", " + vSize + getString(R.string.unit_s) + "\n";
                msg += key;
            } else if (!have) {
                have = true;
                msg += "......\n";
            }
        }
        if (finalRmtList.size() > 0) {
            msg = msg + getString(R.string.str_remote) + getString(R.string.str_summry) + finalRmtList.size();
        }
        if (finalLclList.size() > 0) {
            msg = msg + "\n" + getString(R.string.str_local) + getString(R.string.str_summry) + finalLclList.size();
        }
        String hd = "";
        if (single) {
            switch (cataIs) {
                case 0:
                    hd = getString(R.string.data_del, getString(R.string.str_photo));
                    break;

                case 1:
                case 2:
                    hd = getString(R.string.data_del, getString(R.string.str_video));
                    break;
            }
        } else {
            switch (cataIs) {
                case 0:
                    hd = getString(R.string.datas_del, getString(R.string.str_photo));
                    break;

                case 1:
                case 2:
                    hd = getString(R.string.datas_del, getString(R.string.str_video));
                    break;
            }
        }
        new TwoButtonDialog().setTitle(hd).setDetail(msg)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Playback stops before deleting. ddNeedNmb ends as local count plus
                        // device count.
                        playStop();
                        delLocalVidPics(finalLclList);
                        ddNeedNmb = finalLclList.size();
                        delRmtVidPics(finalRmtList);
                        ddNeedNmb += finalRmtList.size();
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * 获取选择的item
     */
    private ArrayList<FileTransWithDstBean> getEditSelectedItems(boolean rFullName) {
        // Wraps the selected names for transfer, either as the full folder path or as the bare
        // name.
        List<PlayBackFileBean> sItems = vAdapter.getSelectedDatas();
        ArrayList<FileTransWithDstBean> sfName = new ArrayList<FileTransWithDstBean>();
        for (PlayBackFileBean f : sItems) {
            String ss[] = f.getRec_name().trim().split("_");
            sfName.add(rFullName ? new FileTransWithDstBean(0, getFilePath(0, ss[1]) + "/" + f.getRec_name(), "video") : new FileTransWithDstBean(0, f.getRec_name(), "video"));
        }
        return sfName;
    }

    /**
     * 编辑状态-下载
     */
    private void itemsDwn() {
        // Single or multiple selection changes only the dialog title.
        List<PlayBackFileBean> sItems = vAdapter.getSelectedDatas();
        List<PlayBackFileBean> sel = vAdapter.getSelectedDatas();
        if (sel == null || sel.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }

        if (sel.size() > 1) {
            diagDownload((ArrayList<PlayBackFileBean>) sel, false);
        } else {
            diagDownload((ArrayList<PlayBackFileBean>) sel, true);
        }
    }

    /**
     * 编辑状态-删除
     */
    private void itemsDel() {
        // As itemsDwn, for deletion.
        List<PlayBackFileBean> sel = vAdapter.getSelectedDatas();
        if (sel == null || sel.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        if (sel.size() > 1) {
            diagDelete((ArrayList<PlayBackFileBean>) sel, false);
        } else {
            diagDelete((ArrayList<PlayBackFileBean>) sel, true);
        }
    }

    /**
     * 编辑状态-播放
     */
    private void itemsPly() {
        // Several selections open the multi-play screen. One selection plays full screen through
        // the permission check.
        List<PlayBackFileBean> sItems = vAdapter.getSelectedDatas();
        if (sItems == null || sItems.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        if (sItems.size() > 1) {
            for (PlayBackFileBean p : sItems) {
                LogUtils.log("" + p.toString());
            }
            actionPlayMulti(sItems);
        } else {
            crntPlayItem = sItems.get(0);
            permissionAudMicChk();
        }
    }

    /**
     * 编辑状态-分享
     */
    private void itemsShare() {
        // Only local entries can be shared, because the file must exist on the phone.
        List<PlayBackFileBean> validItems = new ArrayList<>();
        List<PlayBackFileBean> sItems = vAdapter.getSelectedDatas();
        if (sItems == null || sItems.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        for (PlayBackFileBean f : sItems) {
            if (!f.isOnPeer()) {
                validItems.add(f);
            }
        }
        if (validItems.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.tips_share_onlylocal));
        } else {
            LogUtils.log("validItems--->" + validItems.size());
            actionShareMulti(validItems);
        }
    }

    /**
     * 播放
     *
     * @param f 当前播放item
     */
    private void actionPlaySingle(PlayBackFileBean f) {
        // Ignored when the entry is not in vDataList. In edit mode a tap plays full screen instead
        // of inline.
        if (f == null) {
            return;
        }
        int idx = getCrntIdx(f);
        if (idx < 0) {
            return;
        }
        LogUtils.log("cataIsVid=" + cataIs);
        if (vAdapter.isEditMode()) {
            permissionAudMicChk();
        } else {
            crntVideoIdx = idx;
            requestCrntItemData();
        }
    }

    /**
     * 多个
     *
     * @param pList
     */
    private void actionPlayMulti(List<PlayBackFileBean> pList) {
        // Passes the list with a device built for the phone itself (type -1). Photo category uses
        // play type 1 and the others use 2.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_playback_list", (ArrayList<PlayBackFileBean>) pList);
        LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
        IlnkDevice device = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself), null);
        if (device == null) {
            return;
        }
        device.setType(-1);
        bundle.putParcelable("key_dev_info", device);
        if (cataIs == 0) {
            bundle.putInt("key_multiplay_type", 1);
        } else {
            bundle.putInt("key_multiplay_type", 2);
        }
        getContextDelegate().gotoActivity(PlayBackMultiAty.class, bundle);
    }

    /**
     * 多个
     *
     * @param pList
     */
    private void actionShareMulti(List<PlayBackFileBean> pList) {
        // Builds content URIs through the FileProvider authority (package name plus
        // ".fileProvider") on API 24 and later, and file URIs before that.
        if (pList == null || pList.size() <= 0) {
            return;
        }
        boolean isMulti = false;
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (PlayBackFileBean f : pList) {
            String pathName = AppUtils.getIlnkFileFullPathName(getApplicationContext(), f.getP2pID(), f.getRec_name());
            LogUtils.log("" + pathName);
            File file = new File(pathName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUris.add(FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileProvider",
                        file));
            } else {
                imageUris.add(Uri.fromFile(file));
            }
        }
        isMulti = imageUris.size() > 1;
        // Several files use ACTION_SEND_MULTIPLE. A single photo uses ACTION_SEND.
        Intent share_intent = new Intent(isMulti ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (isMulti) {//多个
            share_intent.setType("*/*"); //设置分享内容的类型
            share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        } else {
            if (cataIs == 0) {
                share_intent.setType("application/octet-stream");
                share_intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
            } else {
                // A single video is also sent as a one-item multiple share.
                share_intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                share_intent.setType("*/*"); //设置分享内容的类型
                share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            }
        }
        //创建分享的Dialog
        startActivity(Intent.createChooser(share_intent, "分享文件"));
    }


    /**
     * Stores the current page size if confirmed. Either button then finishes the screen.
     */
    private void diagSaveParam() {
        final int pSize = mPageSize;
        final boolean pPrompts = mPrompts;
        String msg = "old pageSize is " + pSize + ",now pageSize is " + pageSize + "\n";
        msg += "old prompts is " + pPrompts + ",now prompts is " + 0;
        LogUtils.log(msg);
        new TwoButtonDialog().setTitle(getString(R.string.tips_save)).setDetail(msg)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferencesUtil.saveIntData(CloudSDataAty.this, "key_global_rvideo_pagesize", pageSize);
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }).setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * 获取下一页列表
     */
    private void getNextPage() {
        // Moves to the next page when one is left. With pageSize 8 and minVideoDelIdx 19, the page
        // is instead 19 / 8 = 2 and the index is cleared.
        if (pageIndex < (pageCount - 1)) {
            isGetting = true;
            if (minVideoDelIdx < 0) {
                ++pageIndex;
            } else {
                pageIndex = minVideoDelIdx / pageSize;
                minVideoDelIdx = -1;
            }
            switch (cataIs) {
                case 1:
                    cmdRemoteVideoListGet(mDevice, new SdRecfileSearchBean(pageIndex, pageSize));
                    break;

                case 0:
                    cmdRemotePhotoListGet(mDevice, new SdRecfileSearchBean(pageIndex, pageSize));
                    break;

                case 2:
                    getPeerLapsedList();
                    break;
            }
            getContextDelegate().showToast(getString(R.string.common_loading_message));
        } else {
            getContextDelegate().showToast(getString(R.string.common_load_more_end));
        }
    }

    /**
     * Only the idle state is handled.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // A fetch is attempted when scrolling stops at the end of the list (isLoad).
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (isLoad)
                    getNextPage();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // First 10, 6 visible, 16 total gives true, so the end of the list is showing.
        isLoad = (visibleItemCount + firstVisibleItem == totalItemCount);
        ExpandableListView eList = (ExpandableListView) view;
        long position = eList.getExpandableListPosition(firstVisibleItem);
        int groupPos = ExpandableListView.getPackedPositionGroup(position);//获取包含具体位置的组位置
        if (groupPos < 0) {
            return;
        }
        if (vAdapter.getGroupCount() == 0) {
            return;
        }
        // The header mirrors a freshly created group view for the group under the top row, not the
        // view on screen.
        vCrntGrpView = vAdapter.getGroupView(groupPos, true, null, null);
        int childItemPosition = ExpandableListView.getPackedPositionChild(position);//获取具体二级item的位置
        listVideo.getLastVisiblePosition();
        if (childItemPosition != -1) {
            vGrpIdx = groupPos;
            vGrpExpand = true;
            //刷新顶部隐藏组
            ImageView grpIvChk = (ImageView) vCrntGrpView.findViewById(R.id.iv_check);
            ivVchk.setImageResource(R.drawable.ic_check_selector);
            // State 0 clears the header check, 1 sets it, and 2 shows the partial-check image.
            int st = vGrpList.get(vGrpIdx).selectedState();
            switch (st) {
                case 0:
                    ivVchk.setSelected(false);
                    break;

                case 1:
                    ivVchk.setSelected(true);
                    break;

                case 2:
                    ivVchk.setImageResource(R.mipmap.st_check_some);
                    break;
            }
            ImageView ivVexp = (ImageView) vCrntGrpView.findViewById(R.id.iv_expand);
            ivVexpand.setSelected(ivVexp.isSelected());
            TextView vTitle = (TextView) vCrntGrpView.findViewById(R.id.tv_date);
            tvVdate.setText(vTitle.getText());
            TextView vTCnt = (TextView) vCrntGrpView.findViewById(R.id.tv_tcount);
            tvVTcount.setText(vTCnt.getText());
            llVhd.setVisibility(View.VISIBLE);
        } else {
            // A group row at the top hides the pinned header, because the real header is visible.
            LogUtils.log("llVhd.setVisibility(View.GONE)");
            llVhd.setVisibility(View.GONE);
        }
    }

    /*
    刷新视频列表数据
     */
    private void updateLocalVidByDel(String recName) {
        // Removes entries whose name contains recName from both lists and redraws. Below API 24
        // only the first match in each list is removed, from 24 on every match.
        synchronized (IlnkRecLstHandle) {
            if(Build.VERSION.SDK_INT < 24) {
                int idx = 0;
                int fid = -1;
                for (PlayBackFileBean bb : vDataList) {
                    if(bb.getRec_name().contains(recName)) {
                        fid = idx;
                        break;
                    }
                    idx++;
                }
                if(fid >= 0) vDataList.remove(fid);

                idx = 0;
                fid = -1;
                for (PlayBackFileBean bb : ovDataList) {
                    if(bb.getRec_name().contains(recName)) {
                        fid = idx;
                        break;
                    }
                    idx++;
                }
                if(fid >= 0) ovDataList.remove(fid);
            } else {
                // 待删除的文件
                vDataList.removeIf(nn -> nn.getRec_name().contains(recName));
                ovDataList.removeIf(nn -> nn.getRec_name().contains(recName));
            }
            updateVPlistUI();
        }
    }

    /*
    刷新图片数据
     */
    private void updateLocalPicByDel(String recName) {
        // Same as updateLocalVidByDel.
        synchronized (IlnkRecLstHandle) {
            if(Build.VERSION.SDK_INT < 24) {
                int idx = 0;
                int fid = -1;
                for (PlayBackFileBean bb : vDataList) {
                    if(bb.getRec_name().contains(recName)) {
                        fid = idx;
                        break;
                    }
                    idx++;
                }
                if(fid >= 0) vDataList.remove(fid);

                idx = 0;
                fid = -1;
                for (PlayBackFileBean bb : ovDataList) {
                    if(bb.getRec_name().contains(recName)) {
                        fid = idx;
                        break;
                    }
                    idx++;
                }
                if(fid >= 0) ovDataList.remove(fid);
            } else {
                // 待删除的文件
                vDataList.removeIf(nn -> nn.getRec_name().contains(recName));
                ovDataList.removeIf(nn -> nn.getRec_name().contains(recName));
            }
            updateVPlistUI();
        }
    }

    /*
    刷新本地数据列表
     */
    private void updateLocalListViewByDel(String recName) {
        // The handler calls this one for every delete result, local or from the device.
        synchronized (IlnkRecLstHandle) {
            if(Build.VERSION.SDK_INT < 24) {
                int idx = 0;
                int fid = -1;
                for (PlayBackFileBean bb : vDataList) {
                    if(bb.getRec_name().contains(recName)) {
                        fid = idx;
                        break;
                    }
                    idx++;
                }
                if(fid >= 0) vDataList.remove(fid);

                idx = 0;
                fid = -1;
                for (PlayBackFileBean bb : ovDataList) {
                    if(bb.getRec_name().contains(recName)) {
                        fid = idx;
                        break;
                    }
                    idx++;
                }
                if(fid >= 0) ovDataList.remove(fid);
            } else {
                // 待删除的文件
                vDataList.removeIf(nn -> nn.getRec_name().contains(recName));
                ovDataList.removeIf(nn -> nn.getRec_name().contains(recName));
            }
            updateVPlistUI();
        }
    }

    /*
     ##########################################################################################
      处理Android6.0 及以上的权限问题
     ##########################################################################################
     */
    private void permissionAudMicDiag(String msg) {
        // The cancel button does nothing. The enable button opens the app's settings page. The
        // next button goes on to full-screen play without the permission.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(msg);
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转到系统设置权限页面
                toSetPermission();
            }
        });
        builder.setPositiveButton(getString(R.string.str_next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bOnPermissionReq = false;
                toFullscreenPlay();
            }
        });
        builder.create().show();
    }

    /**
     * Below Android 6.0 play starts at once. Otherwise a missing RECORD_AUDIO permission is
     * requested and the launcher callback decides. Always returns 0.
     */
    public int permissionAudMicChk() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            toFullscreenPlay();
            return 0;
        }
        //当前已经申请了权限，返回的是PackageManager.PERMISSION_GRANTED
        int permissionGPS = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        LogUtils.log("permission  = "+permissionGPS);
        if(permissionGPS != PackageManager.PERMISSION_GRANTED){
            permissionAudMicLauncher.launch(Manifest.permission.RECORD_AUDIO);
        }else {
            toFullscreenPlay();
        }
        return 0;
    }

    //跳转到系统设置权限页面
    private void toSetPermission() {
        // Opens the system details page for this package, where permissions can be changed.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Stops inline playback and opens single playback of crntPlayItem. The device comes from the
     * friends manager by id and channel, or is a phone-self device (type -1) when that lookup
     * fails.
     */
    private void toFullscreenPlay() {
        if(crntPlayItem != null) {
            LogUtils.log(crntPlayItem.toString());

            playStop();// 停止播放

            LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
            IlnkDevice mlDev = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself),
                    null);//此设备代表手机自己
            if (mlDev != null) {
                mlDev.setType(-1);//将此设备类型标记为手机自己
                Bundle mlBl = new Bundle();
                mlBl.putParcelable("key_playback_item", crntPlayItem);
                IlnkDevice gDev = MyApp.gFriendsMgr.gDeviceGet(0, crntPlayItem.getP2pID(), crntPlayItem.getSit());
                if(gDev != null) {
                    LogUtils.log(gDev.getDevId()+",sit="+gDev.getSit());
                    mlBl.putParcelable("key_dev_info", gDev);
                } else {
					mlBl.putParcelable("key_dev_info", mlDev);
				}
                // True for videos and lapsed recordings, false for photos.
                mlBl.putBoolean("key_playback_videoorphoto", (cataIs > 0));
                getContextDelegate().gotoActivity(PlayBackSingleAty.class, mlBl);
            }
        } else {
            LogUtils.log("error---->crntPlayItem is null"+ "\n");
        }
    }

    /**
     * Restarts online polling, asks for storage info and clears the folder list, so it is filled
     * again after reconnecting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startCldOnlineMonTh();
        cmdCsGet();
        mFileList.clear();
        mFileAdapter.notifyDataSetChanged();
    }

    /**
     * Stops everything that runs in the background or sends frames: the vibrator, both worker
     * threads, playback and the status timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVibrator != null) {
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }
        stopCldOnlineMonTh();
        stopGetFilesThread();
        playStop();
        deInitStatusBarTimer();
        System.gc();
    }

    /**
     * Event code 9977 shows the network-problem toast.
     */
    @Override
    protected void onXEventRecv(EdwinEvent<?> xEvent) {
        super.onXEventRecv(xEvent);
        XLog.e(TAG, "receive event code : " + xEvent.getEventCode() + " , desc: " + Constants.getEventDesc(xEvent.getEventCode()));
        switch (xEvent.getEventCode()) {
            case 9977:
                getContextDelegate().showToast(getString(R.string.pppp_status_netproblem));
                break;
        }
    }


    /**
     * Posted to the UI thread because frame callbacks call it. Showing the spinner also blanks the
     * photo and hides the time label.
     */
    private void loadProgrossShow(boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isShow) {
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
     * Maps the SD status to a message. Statuses 2, 3, 5 and 6 share one text. Any status outside 0
     * to 3 and 5 to 7 shows nothing.
     */
    private void p2pNotifySdStatus(IlnkDevice ilnkDevice) {
        IntegerBean integerBean = (IntegerBean)mPppNotify.getnObj();
        LogUtils.log("sdStatus="+((integerBean != null) ? integerBean.getValue() : "null"));
        if (integerBean != null) {
            int intId = 0;
            int status = integerBean.getValue();
            switch (status) {
                case 2:
                case 3:
                case 5:
                case 6:
                    intId = R.string.sd_status_bad_format;
                    break;
                case 0:
                    intId = R.string.sd_status_unexist;
                    break;
                case 1:
                    intId = R.string.sd_status_unformat;
                    break;
                case 7:
                    intId = R.string.sd_status_recording;
                    break;
            }
            switch (status) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                    getContextDelegate().showToast(ilnkDevice.getDevId()+" "+getString(intId));
                    updateBottomStatus(0, ilnkDevice.getDevId()+" "+getString(intId));
                    break;
            }
        }
    }

    /**
     * Deletes local files from the category folder of each entry's device. Each deleted file posts
     * a result so the lists drop it. Folders are removed without a result. A failure on one entry
     * is caught so the rest continue.
     */
    private void delLocalVidPics(ArrayList<PlayBackFileBean> arrviddels) {
        String fPath = null;
        int fIdx = 0;
        for (PlayBackFileBean fItm : arrviddels) {
            LogUtils.log(""+fIdx+"--"+fItm.getRec_name());
            fIdx++;
            try {
                switch (cataIs) {
                    case 0:
                        fPath = MyApp.getInstance().DevPhotoFolderGet(fItm.getP2pID().replace("-", ""));
                        break;
                    case 1:
                        fPath = MyApp.getInstance().DevVideoFolderGet(fItm.getP2pID().replace("-", ""));
                        break;
                    case 2:
                        fPath = MyApp.getInstance().DevLapsedFolderGet(fItm.getP2pID().replace("-", ""));
                        break;
                }
                String fPathAll = fPath + "/" + fItm.getRec_name();
                LogUtils.log("delete: " + fPath + "/" + fItm.getRec_name());
                File ff = new File(fPathAll);
                if (ff.isDirectory()) {
                    FileUtil.deleteDirectory(fPathAll);
                } else {
                    boolean agd = FileUtil.deleteFile(fPathAll);
                    if(agd) {
                        ddOverNmb++;
                        FileTransferBean ftBean = new FileTransferBean();
                        ftBean.setFilename(fItm.getRec_name());
                        ftBean.setOffset(0);
                        Message msg_m = mHandler.obtainMessage();
                        Bundle data = new Bundle();
                        data.putParcelable("data", ftBean);
                        data.putInt("cmdRet", 0);
                        msg_m.setData(data);
                        msg_m.what = MSG_FILEDEL_RESULT;
                        msg_m.sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a delete command for each device entry, grouped by runs of the same device id. Each
     * run is flushed when the id changes and once at the end. The acks arrive in
     * CB_DevSdIdxFileDelAck.
     */
    private void delRmtVidPics(ArrayList<PlayBackFileBean> arrviddels) {
        ArrayList<FileTransWithDstBean> ftList = new ArrayList<FileTransWithDstBean>();//删除列表
        String oldDevId = "";
        String devId = "";
        int oldSit = -1;
        int sit = -1;
        int diffP2pNmb = 0;
        for (PlayBackFileBean fItm : arrviddels) {
            devId = fItm.getP2pID();
            sit = fItm.getSit();
            // 设备变化时, 先删除上一个设备的文件
            if(!IlnkUtils.isSameId(oldDevId, devId)) {
                LogUtils.log("diffP2pNmb="+diffP2pNmb+",p2pId="+oldDevId+",sit="+oldSit +",ftList.size()="+ftList.size());
                if(ftList.size() > 0 && !oldDevId.isEmpty() && oldSit >= 0) {
                    int kk = 0;
                    for (FileTransWithDstBean bb : ftList) {
                        LogUtils.log("" + (kk++) + "--" + bb.getSrcName());
                        cmdPlayFileDel(oldDevId, oldSit, true, new FileTransferBean(0, bb.getSrcName()));
                    }
                }
                diffP2pNmb++;
                ftList.clear();
                oldDevId = devId;
                oldSit = sit;
            }
            String[] ftInfo = fItm.getRec_name().trim().split("_");
            ftList.add(new FileTransWithDstBean(0, fItm.getRec_name(), "video"));
        }
        if(ftList.size() > 0 && !oldDevId.isEmpty() && oldSit >= 0) {
            LogUtils.log("diffP2pNmb="+diffP2pNmb+",p2pId="+oldDevId+",sit="+oldSit +",ftList.size()="+ftList.size());
            if(ftList.size() > 0 && !oldDevId.isEmpty() && oldSit >= 0) {
                int kk = 0;
                for (FileTransWithDstBean bb : ftList) {
                    LogUtils.log("" + (kk++) + "--" + bb.getSrcName());
                    cmdPlayFileDel(oldDevId, oldSit, true, new FileTransferBean(0, bb.getSrcName()));
                }
            }
        }
    }

    /**
     * Photos use command 12/13 and videos 12/12 as synchronous sends. Other categories send
     * nothing.
     */
    private void cmdPlayFileDel(String p2pId, int sit, boolean bCloudOrLocal, FileTransferBean ftBean) {
        switch (cataIs) {
            case 0:
                IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 13, ftBean);
                break;
            case 1:
                IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 12, ftBean);
                break;
        }
    }


    // 获取存储的文件列表信息
    protected Thread getGetFileListTh() {
        // Returns the existing thread or a new one that runs getFileList once. startGetFilesThread
        // always clears the reference first, so a new thread is built.
        return getFileListTh == null ? new Thread() {
            @Override
            public void run() {
                long mlStart = SystemClock.elapsedRealtime();
                getFileList();
                LogUtils.log("need time " + (SystemClock.elapsedRealtime() - mlStart) + "ms  " + mlStart);
            }
        } : getFileListTh;
    }

    /**
     * 获取文件列表
     */
    private void getFileList() {
        // 拿到设备端的文件名称信息
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAA="+"cataIsVid="+cataIs+",bLocal="+bLocal+"");
        // The request uses the current page and page size. The replies come back through the list
        // callbacks.
        SdRecfileSearchBean sfBean = new SdRecfileSearchBean(pageIndex, pageSize);
        switch (cataIs) {
            case 0: // photo
                getPeerPhotoList(sfBean);
                break;
            case 1: // video
                getPeerVideoList(sfBean);
                break;
            case 2: // lapsed
                getPeerLapsedList();
                break;
        }
    }

    /**
     * Clears the lists, posts an empty refresh and sends the lapsed-list custom command. Replies
     * arrive as pass-through type 20837.
     */
    private void getPeerLapsedList() {
        synchronized (IlnkRecLstHandle) {
            {
                vDataList.clear();
                ovDataList.clear();
                totalLclCount = 0;
                totalRmtCount = 0;
            }
        }
        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
        byte[] custCmdData = CmdPack.PackCustCmd(20581, null);
        if (custCmdData == null) {
            LogUtils.log("error-->custCmdData packed is null!");
            return;
        }
        IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), custCmdData);//自定义指令

    }

    // 发送命令到设备,获取远程的sd卡中的图片信息
    private void cmdRemotePhotoListGet(IlnkDevice mlDev, SdRecfileSearchBean searBean) {

        // Photo list request, command 2/8. Replies arrive in CB_SdPicFileListEx.
        IlnkApiMgr.AsynCmdSend(mlDev.getDevId(), mlDev.getSit(), 2, 8, searBean);

    }

    // 发送命令到设备,获取远程的sd卡中的视频信息
    private void cmdRemoteVideoListGet(IlnkDevice mlDev, SdRecfileSearchBean searBean) {
        LogUtils.log(mlDev.getDevId()+",sit="+mlDev.getSit()+":"+searBean.toString());
        // Video list request, command 2/9. Replies arrive in CB_SdRecFileListEx.
        IlnkApiMgr.AsynCmdSend(mlDev.getDevId(), mlDev.getSit(), 2, 9, searBean);
    }

    /**
     * Stops any earlier thread before starting, so only one fetch thread exists.
     */
    protected void startGetFilesThread() {
        stopGetFilesThread();
        getFileThRunFlag = true;
        this.getFileListTh = getGetFileListTh();
        if (getFileListTh != null && !getFileListTh.isAlive()) getFileListTh.start();
    }

    /**
     * Waits at most 150 ms for the thread, then drops the reference either way.
     */
    protected void stopGetFilesThread() {
        if (getFileListTh == null) return;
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
     * Runs on the UI thread. A non-null tip shows the bar in blue, whatever status was passed. A
     * null tip hides the bar.
     */
    private void updateBottomStatus(int status, String tips) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (status) {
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
                if (tips != null) {
                    nowShow = SystemClock.elapsedRealtime();
                    presShow = nowShow;
                    LogUtils.log("" + tips);
                    llBottom.setVisibility(View.VISIBLE);
                    tvStatusTips.setText(tips);
                    tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

	/**
	 * Accepts a frame only when the previous one has been drawn, playback is on, and the frame's
	 * device matches the item. The channel must match the item's sit (or sit 255), and the stream
	 * its stream (or stream -1). The frame is then passed to playRendor.
	 */
	private void onYuvGet(String did, int localPlyInf, int ains, byte[] datSrc, int width, int height, int pts, int encTm) {
		if(debugme)
			LogUtils.log("VideoData:sit="+localPlyInf+",tFrameNmb="+vidFrameNo+",dataID="+did+",streamid="+ains+",time="+encTm+",len="+pts + "\n" + String.valueOf(crntPlayItem));
		vidFrameNo++;
		loadProgrossShow(false);
		// A frame arriving before the UI thread finished the last one is counted in lostFrame and
		// dropped.
		if(bDisplayFinished == false)
		{
			lostFrame++;
			if(debugme)
				LogUtils.log("VideoData:not bDisplayFinished,lostFrame="+lostFrame+",tFrameNmb="+vidFrameNo+",dataID="+did+",streamid="+ains+",time="+encTm+",len="+pts+",w*h="+width+" * "+height);
			return;
		}
		else if(isPlaying&&crntPlayItem!=null&&IlnkUtils.isSameId(crntPlayItem.getP2pID(), did)&&(crntPlayItem.getSit() == localPlyInf || crntPlayItem.getSit() == 255)&&(crntPlayItem.getStream() == ains||crntPlayItem.getStream() == -1))
		{
			// The gate closes here and playRendor opens it again after drawing.
			bDisplayFinished = false;
			videoData = datSrc;
			videoDataLen = pts;
			nVideoWidth = width;
			nVideoHeight = height;

			// Without a frame time, the time is estimated as start plus frame count: start 100 s
			// and 25 frames give 125.
			if(encTm <= 0)
				playCrntTime = playStartTime +vidFrameNo;
			else
				playCrntTime = encTm;

			mHandler.sendEmptyMessage(MSG_YUVDATA);
		}
		else
		{
			LogUtils.log("isPlaying="+isPlaying+",crntPlayItem="+(crntPlayItem!=null?crntPlayItem.getP2pID():"null")+",did="+did+",sit="+(crntPlayItem!=null?String.valueOf(crntPlayItem.getSit()):"null")+"["+localPlyInf+"],getStream="+(crntPlayItem!=null?String.valueOf(crntPlayItem.getStream()):"null")+"["+ains+"]");
		}
	}
	/**
	 * Decodes the JPEG on the calling thread and hands the bitmap to playMjpg. A frame that fails
	 * to decode releases the gate at once.
	 */
	private void onMjpgGet(String did, int localPlyInf, int ains, byte[] datSrc, int pts, int encTimeUtc, int encTm) {
		if(!isFinishing())
		{
			vidFrameNo++;
			loadProgrossShow(false);

			if(bDisplayFinished == false)
			{
				lostFrame++;
				if(debugme)
					LogUtils.log("VideoData:not bDisplayFinished,lostFrame="+lostFrame+",tFrameNmb="+vidFrameNo+",dataID="+did+",streamid="+ains+",time="+encTimeUtc+",len="+pts+",w*h="+width+" * "+height);
				return;
			}
			bDisplayFinished = false;

			videoDataLen = pts;

			// The local zone is stored with its sign reversed, like tzID. For UTC+8 both are
			// -28800, the correction is 0 and the frame time is used as is.
			int  iTimeZone = (-1) * TimeZone.getDefault().getRawOffset()/1000;
			if(crntPlayItem!=null){
				playCrntTime = encTimeUtc-(crntPlayItem.getTzID() - iTimeZone);
			} else {
				playCrntTime = encTimeUtc;
			}

			mBitmap = BitmapFactory.decodeByteArray(datSrc, 0, videoDataLen);
			if(mBitmap != null)
			{
				nVideoWidth = mBitmap.getWidth();
				nVideoHeight = mBitmap.getHeight();
				mHandler.sendEmptyMessage(MSG_JPGDATA);
			}
			else
			{
				bDisplayFinished = true;
				LogUtils.log("decode failed---->dateLen="+pts);
			}
		}
	}
	/**
	 * Creates the decoder only if none exists and the device supports hardware AVC. Decoded frames
	 * go to onYuvGet.
	 */
	private void startHwDec(String did, int localPlyInf, int lfd, int bRotate) {
		synchronized (IlnkAvcDecHandle) {
			if(avcDec == null) {
				if(debugme)
				LogUtils.log("startHwDec0------->aviHandle="+lfd+",bRotate="+bRotate);
				if (IlnkUtils.IsSupportAvcCodec()) {
					avcDec = new AvcDecoder(did, localPlyInf, lfd, bRotate);
					avcDec.setCallback(new AvcDecoder.ICallBack() {
						@Override
						public void onDecFrame(String did, int localPlyInf, int ains, byte[] datSrc, int width, int height) {

						}

						@Override
						public void onDecFrame(String did, int localPlyInf, int ains, byte[] datSrc, int width, int height, int pts, int encTm) {
							CloudSDataAty.this.onYuvGet(did, localPlyInf, ains, datSrc, width, height, pts, encTm);
						}
					});
				}
			}
		}
	}

	/**
	 * Also resets the frame counters, so the next stream starts counting from 0.
	 */
	private void stopHwDec() {
		synchronized (IlnkAvcDecHandle) {
			vidFrameNo = 0;
			lostFrame = 0;
			if(avcDec != null)
			{
				LogUtils.log("------------------------->");
				avcDec.StopDecoder();
				avcDec = null;
			}
		}
	}
	/**
	 * Frames are queued only while a decoder exists and playback is on. Callers pass frame type,
	 * length and time in that order.
	 */
	private void putH26xData2AvcDec(byte[] pdata, int huSvrCID, int fkInx, int datalen) {
		synchronized (IlnkAvcDecHandle) {
			if(avcDec != null&&isPlaying)
			{
				avcDec.putData(pdata, huSvrCID, fkInx, datalen);
			}
		}
	}
	/**
	 * The values 0 to 3 match the branches in updateVPlistUI.
	 */
	private void initSortChoice() {
		sortChoiceList.clear();
		EdwinItem item = new EdwinItem(getString(R.string.sort_by_time_dec), 0);
		sortChoiceList.add(item);
		item = new EdwinItem(getString(R.string.sort_by_time_inc), 1);
		sortChoiceList.add(item);
		item = new EdwinItem(getString(R.string.sort_by_size_dec), 2);
		sortChoiceList.add(item);
		item = new EdwinItem(getString(R.string.sort_by_size_inc), 3);
		sortChoiceList.add(item);
	}
    /**
     * The values 0 to 2 match the grouping keys in findGrpExt.
     */
    private void initGroupChoice() {
        groupChoiceList.clear();
        EdwinItem item = new EdwinItem(getString(R.string.str_date), 0);
        groupChoiceList.add(item);
        item = new EdwinItem(getString(R.string.str_camera), 1);
        groupChoiceList.add(item);
        item = new EdwinItem(getString(R.string.str_location), 2);
        groupChoiceList.add(item);
    }

    /**
     * Stores the chosen order in preferences and re-sorts at once.
     */
    private void sortSwitch() {
        new ChooseDataDialog()
                .setTitle(getString(R.string.str_sort))
                .setCurData(new EdwinItem(String.valueOf(sortBy), sortBy))
                .setDatas(sortChoiceList)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem item) {
                        Log.i(TAG, "choose delete" + item.getVal());
                        sortBy = item.getVal();
						SharedPreferencesUtil.saveIntData(CloudSDataAty.this,"key_data_sort", sortBy);
						updateVPlistUI();
                    }
                })
                .show(getSupportFragmentManager(), "__choose_count_down_time__");
    }
    /**
     * Stores the chosen grouping in preferences and regroups at once.
     */
    private void groupSwitch() {
        new ChooseDataDialog()
                .setTitle(getString(R.string.str_group))
                .setCurData(new EdwinItem(String.valueOf(groupBy), groupBy))
                .setDatas(groupChoiceList)
                .setOkStr(getString(R.string.str_ok))
				.setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem item) {
                        LogUtils.log("choose delete" + item.getVal());
                        groupBy = item.getVal();
						SharedPreferencesUtil.saveIntData(
								CloudSDataAty.this,
								"key_data_group",
								groupBy);
						updateVPlistUI();
                    }
                })
                .show(getSupportFragmentManager(), "__choose_count_down_time__");
    }
	/**
	 * Redraws the breadcrumb with one label per non-empty segment of mPath.
	 */
	private void showPath() {
		LogUtils.log("ChildCount=" + lyPath.getChildCount());
		lyPath.removeAllViews();
		// "root/a/b" gives three labels. "root/" gives one, because split drops the trailing empty
		// part.
		String[] paths = mPath.split("/");
		if (paths == null && paths.length <= 0)
			return;
		int i = 0;
		for (String path : paths) {
			if (StringUtils.isEmpty(path) || path.equalsIgnoreCase(" ")) {

			} else {
				LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_path, null);
				TextView tvFileName_ = inflate.findViewById(R.id.tv_name);
				tvFileName_.setText(path);
				LogUtils.log("paths.length=" + paths.length + ",path=" + path + ",i=" + i);
				i++;
				lyPath.addView(inflate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			}
		}
		// Two or more segments show the pressed up icon.
		if (paths.length >= 2)
			ivPathUpLevel.setImageResource(R.mipmap.up_level_pressed);
		else
			ivPathUpLevel.setImageResource(R.mipmap.up_level);
	}
	/**
	 * Polls about once a second. If the device has not reported status 10 for more than 3 seconds,
	 * cldOnlineLost is called. The loop ends when cldOnlineMonThRunFlag is cleared.
	 */
	protected Thread getCldOnlineMonTh() {
		if (cldOnlineMonTh == null) {
			return new Thread() {
				@Override
				public void run() {
					CldOnlineTime = SystemClock.elapsedRealtime();
					while (cldOnlineMonThRunFlag) {
						try {
							// Ten 100 ms sleeps let a stop request end the loop within 100 ms,
							// inside the 150 ms join in stopCldOnlineMonTh.
							for (int i = 0; i < 10; i++) {
								sleep(100);
								if (!cldOnlineMonThRunFlag)
									return;
							}
							int dev_online = IlnkApiMgr.DevQuery(mDevice.getDevId());
							// status 10 refreshes the last time the device was seen online
							if (dev_online == 10) {
								CldOnlineTime = SystemClock.elapsedRealtime();
							}
							// Exceptions inside the loop are caught so polling continues.
							if (SystemClock.elapsedRealtime() - CldOnlineTime > 3000) {
								cldOnlineLost();
							}
						} catch (Exception e) {}
					}
				}
			};
		}
		return cldOnlineMonTh;
	}
	/**
	 * Runs on the monitor thread: the device is reconnected there, and the file list clearing and
	 * the view visibility change are posted to the UI thread.
	 */
	private void cldOnlineLost() {
		LogUtils.log("" + mDevice.toString());
		// Reconnects with the stored credentials and address. Resetting CldOnlineTime waits at
		// least 3 more seconds before another reconnect.
		Avapi.DevConnectEx1(mDevice.getDevId(), "", mDevice.getUser(), mDevice.getPwd(), mDevice.getIpAddr(), 2);
		CldOnlineTime = SystemClock.elapsedRealtime();
		CloudSDataAty.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mFileList.clear();
				mFileAdapter.notifyDataSetChanged();
				vCldFolder.setVisibility(View.GONE);
				vCldData.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Starts a thread only if the current one is not alive. onPause always clears the reference,
	 * so onResume starts a fresh one.
	 */
	protected void startCldOnlineMonTh() {
		cldOnlineMonThRunFlag = true;
		cldOnlineMonTh = getCldOnlineMonTh();
		if (!cldOnlineMonTh.isAlive()) {
			cldOnlineMonTh.start();
		}
	}
	/**
	 * Waits at most 150 ms, then drops the reference even if the thread is still alive.
	 */
	protected void stopCldOnlineMonTh() {
		LogUtils.log("BBBBBBB--BBBBBBBB");
		if (cldOnlineMonTh == null)
			return;
		if (cldOnlineMonTh.isAlive()) {
			try {
				cldOnlineMonThRunFlag = false;
				cldOnlineMonTh.join(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		cldOnlineMonTh = null;
	}
	@Override
	protected int getLayoutId() {
		return R.layout.aty_cloud;
	}
	@Override
	protected void initToolBar() {

	}
	@Override
	protected void onDevPush(IlnkDevice device) {

	}
	/**
	 * Returning false leaves expanding and collapsing to the list itself.
	 */
	@Override
	public boolean onGroupClick( ExpandableListView parent, View v, int groupPosition, long id) {
		return false;
	}
	@Override
	public void onGroupCollapse(int groupPosition) {

	}
	/**
	 * All results from callback threads end here, so list, view and playback state change only on
	 * the main thread.
	 */
	private class MyCloudSDataHandler extends Handler {

		/**
		 * Bound to the main looper, whichever thread constructs the handler.
		 */
		public MyCloudSDataHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			super.handleMessage(msg);
			FileTransferBean ftb;
			switch (msg.what) {
				case MSG_REFRESH_FILE:
					showFile();
					break;
				case MSG_UPDATE_OPR:
					updateInfOpr();
					break;
				case 1003:
					updateInfCs();
					break;
				case 1004:
					updateInfLps();
					break;
				case MSG_FILEDEL_RESULT:
					// Delete results carry the file name, and both lists drop matching entries.
					ftb = data.getParcelable("data");
					updateLocalListViewByDel(ftb.getFilename());
					break;
				case MSG_PLAYBACK_STATUS:
					// Missing values default to -1 for the event type and 255 for the channel.
					int localPlyInf = data.getInt("cmdRet", -1);
					String did = data.getString("did");
					int sit = data.getInt("sit", 255);
					ftb = data.getParcelable("data");
					LogUtils.log("did=" + did + ",localPlyInf=[" + localPlyInf + "]," + "," + ftb.getFilename());
					playEventPrc(did, sit, localPlyInf, ftb);
					break;
				case MSG_DATA_REFRESH:
					getContextDelegate().hideLoadDialog();
					getContextDelegate().hideMsgView();
					localRefreshData();
					break;
				case MSG_CATATOGGLE_FINISH:
					getContextDelegate().hideLoadDialog();
					// Ends a pending category switch, which lets toggleCata reload again.
					if (!cataToggleFinished) {
						cataToggleFinished = true;
					}
					break;
				case MSG_RMT_SNAPSHOT:
					// The snapshot is drawn for whatever entry is current when the message runs.
					showRmtPic(snapshotBuf, crntPlayItem);
					break;
				case MSG_YUVDATA:
					playRendor();
					break;
				case MSG_JPGDATA:
					playMjpg();
					break;
				case MSG_STATUSBAR_CLOSE:
					// Hides the bottom bar on each timer tick unless the screen is finishing.
					LogUtils.log("should close  on period 3 sec");
					if (!isFinishing()) {
						llBottom.setVisibility(View.GONE);
					}
					break;
			}
		}
	}
	private void updateLocalLpsByDel(String f) {

	}
	private void popOprWin() {

	}
}
