/*
 * Shows the recorded videos or photos of the user's devices and lets the user play, delete,
 * download or share them. The files come either from folders already on the phone or from the
 * devices' SD cards. A refresh starts a worker that scans the device folders or sends page
 * requests. The scan and the list replies merge into a raw list (ovDataList or opDataList) under
 * that category's lock and post message 32. On the UI thread the handler then filters the raw list
 * by the rTypes mask into vDataList or pDataList, sorts it, groups it into the expandable adapters
 * and updates the counts. Playback frames, snapshots, delete acknowledgements and transfer events
 * arrive through the P2P callback and are passed on to the handler, while a monitor thread
 * summarises transfers into the bottom status line.
 */
package com.fenritor.cam.ui.frag;
import android.app.Service;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.AxisScaleBean;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.constants.SystemValue;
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
import com.fenritor.cam.MyApp;
import com.lanviren.IlnkP2pNodesMgr;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import android.os.Bundle;
import com.fenritor.cam.custcmd.CmdPars;
import com.lanviren.bean.AppInfBean;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.utils.IlnkUtils;
import com.belrovo.framework.utils.AppDevice;
import java.util.TimerTask;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import java.util.Collections;
import java.util.Comparator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import androidx.core.content.FileProvider;
import com.fenritor.cam.ui.aty.playback.PlayBackMultiAty;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import java.io.File;
import java.io.FileFilter;
import java.util.TimeZone;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;
import com.fenritor.cam.ui.dlg.RemoteListGetDialog;
import com.lanviren.constants.IlnkConstant;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.log.XLog;
import android.os.Message;
import com.fenritor.cam.ui.dlg.ChooseDataDialog;
import com.belrovo.framework.utils.FileUtil;
import android.os.Looper;
import com.lanviren.bean.FileTransExtBean;

/**
 * Home page fragment listing local and peer videos and photos.
 */
public class HomeVidFrag extends BaseMyFrag implements
        AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener,
        VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {

    /**
     * Log tag for the ad load failure message; other info logs in this class pass the same text as
     * a literal.
     */
    private static final String TAG = "UNAD_SDK";
    /**
     * Message codes posted to mHandler. StatusBarTimerTask posts MSG_STATUSBAR_CLOSE every three
     * seconds. The end of playback and the category-toggle timeout post MSG_CATATOGGLE_FINISH.
     * CB_Snapshot posts MSG_RMT_SNAPSHOT once a remote picture has been copied into snapshotBuf.
     */
    private static final int MSG_STATUSBAR_CLOSE = 121212;
    private static final int MSG_CATATOGGLE_FINISH = 44444;
    private static final int MSG_RMT_SNAPSHOT = 55555;
    /**
     * MSG_P2P_CUSTNOTIFY and MSG_FILEDEL_RESULT have the same values as UI_RMT_DATA_PUSHNEW (1004)
     * and UI_RMT_DATA_DELETE (1005), which are the case labels the handler switches on. Several
     * senders post the bare numbers 1004 and 1005 instead of a constant, so these values must stay
     * equal.
     */
    private static final int MSG_P2P_CUSTNOTIFY = 1004;
    private static final int MSG_FILEDEL_RESULT = 1005;
    /**
     * Carries a transfer event from CB_FileUpDownMsg or CB_FileCtrlAck into the handler, which
     * passes the device, the bean and the event type to onP2PFileTrans.
     */
    private static final int MSG_FILEDWN_RESULT = 1006;
    /**
     * IlnkRecLstHandle guards the video lists and the paging counters that CB_SdRecFileListEx
     * writes from the callback thread; IlnkPicLstHandle does the same for the photo lists. The
     * file scan, the list replies and the UI rebuild each take the lock of their category.
     */
    private static final Object IlnkRecLstHandle = new Object();
    private static final Object IlnkPicLstHandle = new Object();
    /**
     * Guards avcDec, which callback threads create and feed while the UI thread and playStop may
     * release it.
     */
    private static final Object IlnkAvcDecHandle = new Object();
    /**
     * MSG_YUVDATA and MSG_JPGDATA hand one accepted frame to the UI thread, where playRendor or
     * playMjpg draws it and releases bDisplayFinished.
     */
    private static final int MSG_YUVDATA = 1111;
    private static final int MSG_VIDEOEND = 2222;
    private static final int MSG_JPGDATA = 121210;
    private static final int MSG_DEL_ON = 1003;
    /**
     * Same value, 32, as UI_BT_REFRESH_OVER; posting either code makes the handler run
     * localRefreshData.
     */
    private static final int MSG_DATA_REFRESH = 32;
    private static final int MSG_REFRESH_PLAYPRGS = 3334;
    private static final int REQUEST_CODE = 100;
    /**
     * Main-looper handler created by initHandler; callbacks, the file-list worker and the transfer
     * monitor post to it so list rebuilds and view changes happen on the UI thread.
     */
    private Handler mHandler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.data_ll_content)
    View lyAll;
    @BindView(R.id.batchdev_chk_all)
    CheckBox chkAll;
    /**
     * Bottom status text written by updateBottomStatus, which also makes llBottom visible whenever
     * it shows a message.
     */
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;
    @BindView(R.id.data_llopr)
    View dataLlOpr;
    /**
     * Progress panel toggled by loadProgrossShow: shown while a video start or a remote picture is
     * pending, hidden when the first frame or the picture arrives.
     */
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.cp_load)
    CircularProgressBar cpLoading;
    @BindView(R.id.ll_location)
    View llLocation;
    @BindView(R.id.layout_batch_data)
    View llBatchOpr;
    /**
     * Empty-list panel; showEmpty sets its icon and text per category and location.
     */
    @BindView(R.id.data_ll_empty)
    View llEmpty;
    @BindView(R.id.data_iv_playstop)
    ImageView ivPlayStop;
    @BindView(R.id.ic_multi)
    ImageView ivTopBatch;
    @BindView(R.id.data_iv_local)
    View dataIvLocal;
    @BindView(R.id.data_tv_local)
    TextView dataTvLocal;
    @BindView(R.id.data_ll_local)
    View dataLlLocal;
    @BindView(R.id.data_ll_peer)
    View dataLlPeer;
    @BindView(R.id.data_tv_peer)
    TextView dataTvPeer;
    @BindView(R.id.data_iv_peer)
    View dataIvPeer;
    /**
     * GL surface drawn by myRender; playRendor writes each accepted YUV frame into the renderer.
     */
    @BindView(R.id.videos1_glsfv)
    GLSurfaceView glsVideo;

    /**
     * Shows MJPEG frames and decoded photos; it shares the tap gesture detector with glsVideo.
     */
    @BindView(R.id.img_playback)
    ImageView ImgPhoto;


    @BindView(R.id.data_iv_dwn)
    ImageView ivDown;
    @BindView(R.id.data_iv_shr)
    ImageView ivShare;
    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;
    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(R.id.data_fl_del)
    View flDel;
    @BindView(R.id.data_fl_dwn)
    View flDown;
    @BindView(R.id.data_fl_ply)
    View flPlay;
    @BindView(R.id.data_fl_shr)
    View flShare;
    @BindView(R.id.data_iv_ply)
    ImageView ivPlay;
    @BindView(R.id.data_iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.data_tv_empty)
    TextView tvEmpty;

    // 视频列表
    @BindView(R.id.data_rl_listwin)
    RelativeLayout rlVListWin;
    /**
     * Floating group header drawn over the list. onScroll copies into it the date, count, check
     * and expand state of the group whose child is at the top, and hides it when a group row
     * itself is topmost.
     */
    @BindView(R.id.data_ll_vhd)
    View llVhd;
    @BindView(R.id.data_tv_vdate)
    TextView tvVdate;
    @BindView(R.id.data_tv_vtcount)
    TextView tvVTcount;
    @BindView(R.id.data_iv_vcheck)
    ImageView ivVchk;
    @BindView(R.id.data_iv_vexpand)
    ImageView ivVexpand;

    /**
     * Shows the play position, a photo's date and time, or a status text such as the finish or
     * failure message.
     */
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    /**
     * Holds ad views added when an ad loads; a closed one leaves the layout, and all are removed
     * and destroyed when the fragment becomes invisible.
     */
    @BindView(R.id.adlayout)
    LinearLayout adlayout;
    /**
     * Count line written at the end of updateVPlistUI: the local total on the local tab, loaded
     * against remote totals on the peer tab.
     */
    @BindView(R.id.tv_tnmb)
    TextView dataTvNmb;

    // 视频
    private GestureDetector mGestureDetector;
    /**
     * Static, so it outlives any one fragment instance; onResume sets it and onInvisible checks it
     * before hiding the play window.
     */
    public static boolean bMultiShowAlready = false;

    /**
     * vAdapter is created with mode 1 for videos and pAdapter with mode 0 for photos; only the
     * adapter of the current category is visible.
     */
    private VideoPlayBackAdapter vAdapter, pAdapter;

    /**
     * Group views built by the adapters for the group at the top of the list; onScroll reads the
     * date, count and expand state for the floating header from them.
     */
    private View vCrntGrpView;
    private View pCrntGrpView;


    /**
     * Group index shown in the floating header and whether it is open. Both categories share these
     * two fields; onScroll sets them to the top group and expanded, and the header's expand button
     * flips vGrpExpand.
     */
    private int vGrpIdx = -1;
    private boolean vGrpExpand = true;

    /**
     * Width-to-height ratio of the last frame or photo; 1280 by 720 gives about 1.78, and photos
     * rotated by 90 or 270 degrees use the inverse.
     */
    private float playRatio = 0;

    /**
     * Groups shown by the adapters. getGrpListExt clears and refills these same list objects from
     * vDataList or pDataList.
     */
    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileGroup> pGrpList = new ArrayList<>();

    /**
     * ovDataList and opDataList hold every file found for videos and photos. vDataList and
     * pDataList hold only those whose record type passes rTypes, and they are the lists that are
     * sorted, grouped, selected and played.
     */
    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    private List<PlayBackFileBean> pDataList = new ArrayList<>();
    private List<PlayBackFileBean> opDataList = new ArrayList<>();

    /**
     * True while a refresh is running. refreshData ignores calls until localRefreshData, showPic
     * or resetAllStatus clears it, and getNextPage sets it when it sends page requests.
     */
    private boolean isGetting = false;
    /**
     * Working values of the list preferences, copied by initParams from the m-prefixed stored
     * values. The page dialog changes isPrompts, and diagSaveParam writes isPrompts and pageSize
     * back.
     */
    private boolean isPrompts = true;
    private boolean isAutoload = true;
    private boolean isAutoDel = true;
    private boolean isAutoPlay = true;
    private int mPageSize = 8;

    /**
     * Values last read from SharedPreferences, kept so diagSaveParam can show old against new.
     */
    private boolean mPrompts = true;
    private boolean mAutoload = true;
    private boolean mAutoPlay = true;
    private boolean mAutoDel = true;

    /**
     * Choices for the group dialog; their values 0, 1 and 2 are the modes findGrpExt understands.
     */
    private List<EdwinItem> groupChoiceList = new ArrayList<>();

    /**
     * Choices for the sort dialog; values 0 to 3 select the comparators in updateVPlistUI.
     */
    private List<EdwinItem> sortChoiceList = new ArrayList<>();


    private int delChoice = 7;
    private int exportChoice = 7;

    /**
     * True lists files stored on the phone, false lists files on the peer devices' SD cards; the
     * local and peer tabs set it and call toggleLocation.
     */
    private boolean bLocal = true;

    boolean isFirstOn = false;

    /**
     * Paging of remote list requests. Each list reply overwrites pageCount, pageIndex, curntCount
     * and totalRmtCount, so with several devices the last reply decides them. getNextPage advances
     * pageIndex while it is below pageCount - 1.
     */
    private int pageSize = 8;
    private int pageIndex = 0;
    private int pageCount = 0;
    private int curntCount = 0;
    private int totalRmtCount = 0;
    /**
     * Number of local files actually added by the last scan, summed from listKickRepeatAdd's
     * return values.
     */
    private int totalLclCount = 0;
    /**
     * Record-type bit mask: a file whose fourth underscore field is n stays in the shown list only
     * if bit n is set. initViewsAndEvents sets 14, binary 1110, so types 1, 2 and 3 pass and type
     * 0 is left out.
     */
    private int rTypes = 0;
    /**
     * Set by onScroll when the last row is visible; onScrollStateChanged then loads the next page.
     */
    boolean isLoad = false;

    /**
     * Frame hand-off flag between callback threads and the UI thread. onYuvGet and onMjpgGet clear
     * it when they post a frame. They drop every frame that arrives before playRendor or playMjpg
     * sets it again, so at most one frame waits.
     */
    protected boolean bDisplayFinished = true;
    /**
     * Latest accepted frame, its length and its size, written by onYuvGet or onMjpgGet and read by
     * the UI-thread draw methods.
     */
    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int nVideoWidth = 0, nVideoHeight = 0;

    // 视频
    private boolean isFirstShow = true;
    private int playCrntTime = 0;       // 注意单位是 秒
    private int playDuration = 0;
    private int playStartTime = 0;

    /**
     * Group of each category that is kept expanded; updateVPlistUI resets it to 0 when it is
     * negative or past the last group.
     */
    private int vCrntGrpIdx = -1;
    private int pCrntGrpIdx = -1;

    /**
     * crntVideoIdx and crntPhotoIdx are positions in vDataList and pDataList chosen by group
     * expansion; playVideoIdx and playPhotoIdx record which position requestCrntItemData last
     * started.
     */
    private int crntVideoIdx = -1;
    private int crntPhotoIdx = -1;
    private int playVideoIdx = -1;
    private int playPhotoIdx = -1;
    /**
     * When not negative, getNextPage requests the page containing this index instead of the next
     * one, then sets it back to -1.
     */
    private int minVideoDelIdx = -1;

    /**
     * Renderer of glsVideo, created once in initRender and set to null in onDestroy; playRendor
     * drops frames while it is null.
     */
    protected MyRender myRender = null;


    /**
     * Playback state read by playCtrl. resetPlayStatus sets 0 when stopping and 1 when starting,
     * and playCtrl moves between 1 and 2. playStop sends its stop command only when this is not 0.
     */
    private int crntStatus = 0;
    private boolean isPlaying = false;

    private int actionDel = 0;
    private int actionDown = 1;

    /**
     * Batch counters. ddNeedNmb is set from the files queued by the last download or delete
     * confirmation, and ddOverNmb grows with each finished download event and each delete result.
     * They are only logged.
     */
    int ddOverNmb = 0;
    int ddNeedNmb = 0;
    List<FileTransferBean> ddOverList = new ArrayList<>();
    /**
     * Pixel defaults, replaced in initViewsAndEvents by 20 dp and 50 dp converted with dp2px.
     */
    private int FLING_MIN_DISTANCE = 50;
    private int FLING_MIN_VELOCITY = 150;

    /**
     * Read only by the dropped-frame log in onMjpgGet.
     */
    int width = 1280;
    int height = 720;

    /**
     * Last notify parsed from a pass-through command; the handler's 1004 case reads it from here,
     * since the message carries only the device.
     */
    NotifyBean mP2pNotify = new NotifyBean();

    /**
     * Last SD presence reported by a status notify; p2pNotifySdStatus refreshes the list when it
     * changes from absent to present or back.
     */
    private boolean isSdExist = false;

    private static final int MSG_PLAYBACK_STATUS = 1008;

    ArrayList<AxisScaleBean> prgTmLst = new ArrayList<>();

    /**
     * Rotation the decoder was started with. playStart and resetAllStatus set -1, so the first
     * H.264 frame of a playback never matches and restarts the decoder with the item's rotation.
     */
    private int presRotate = 0;
    /**
     * Enables the per-frame logs in onYuvGet, onMjpgGet and startHwDec.
     */
    private boolean debugme = true;

    private int isLocalOrPeer = 0;
    /**
     * Frames received since the decoder was last stopped. stopHwDec zeros it, and frames without a
     * time use playStartTime plus this count.
     */
    private int vidFrameNo = 0;

    private AxisScaleBean crntScaleBean = null;

    private int offset = 0;
    private int laspsedInterval = 1;
    private int sortBy = 0;
    private int groupBy = 1;

    /**
     * When false, toggleCata shows a load dialog whose one-second timeout posts
     * MSG_CATATOGGLE_FINISH; the handler then sets it true and performs the switch.
     */
    private boolean cataToggleFinished = true;
    /**
     * Holds the last remote picture. It starts at 128 KiB, and CB_Snapshot replaces it with a
     * larger array when a picture does not fit, so its length can exceed the picture and
     * snapshotLen gives the valid bytes.
     */
    private byte[] snapshotBuf = new byte[128 * 1024];
    /**
     * Multi-select mode, flipped by the batch icon and left by the back key; multiOprShow applies
     * it to both adapters.
     */
    private boolean bMulti = false;
    private boolean bPicShowing = false;

    private int snapshotLen = 0;
    /**
     * Set when the microphone permission request is launched and cleared when the user chooses to
     * continue without it.
     */
    private boolean bOnPermissionReq = false;

    /**
     * True shows videos, false photos; most methods branch on it to choose the list, adapter,
     * group index and lock of that category.
     */
    private boolean cataIsVid = true;
    /**
     * Transfer display state. preTotalDown adds the size reported at each download start and is
     * shown as the total in progress lines; presShow and nowShow hold the time of the last status
     * line.
     */
    private int nowTotalDown = 0;
    private int presOffset = 0;
    private int preTotalDown = 0;
    private int diffDown = 0;
    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();

    /**
     * Repeating status timer, null when stopped; see initStatusBarTimer and deInitStatusBarTimer.
     */
    private Timer statusBarTimer = null;
    private int counter = 0;

    /**
     * Hardware H.264 decoder for the current playback, or null; touched only while holding
     * IlnkAvcDecHandle.
     */
    private AvcDecoder avcDec;

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment is created. Granting opens full-screen playback at once. Denial shows
     * permissionAudMicDiag, whose Next button still opens playback without the permission.
     */
    ActivityResultLauncher<String> permissionAudMicLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        LogUtils.log("result=" + String.valueOf(isGranted));
        if (isGranted.equals(true)) {
            toFullscreenPlay();
        } else {
            permissionAudMicDiag(getString(R.string.tips_audio_permission) + '\n' + getString(R.string.permission_ignore));
        }
    });

    /**
     * Item being played or shown, or about to be handed to a playback activity. resetAllStatus
     * sets it to null, and onYuvGet matches incoming frames against its device, channel and
     * stream.
     */
    protected PlayBackFileBean crntPlayItem;
    /**
     * Number of onVisible calls; the first one skips the ad, callback and refresh steps there.
     */
    private int visible = 0;

    /**
     * Current file-list worker, null when none; startGetFilesThread and stopGetFilesThread manage
     * it.
     */
    private Thread getFileListTh;

    private volatile boolean getFileThRunFlag = true;

    /**
     * Frames dropped by onYuvGet or onMjpgGet because the previous one was still being drawn;
     * stopHwDec zeros it.
     */
    private int lostFrame = 0;

    private static final int UI_RMT_DATA_PUSHNEW = 1004;
    private static final int UI_RMT_DATA_DELETE = 1005;

    private static final int UI_BT_REFRESH_OVER = 32;

    /**
     * Start of the transfer monitor's five-second progress window; written by the monitor thread
     * and read in oneIdFiletransChk, hence volatile.
     */
    private volatile long recvDataTime = 0L;
    /**
     * Run flag of the transfer monitor loop; clearing it ends the loop within one 100 ms sleep.
     */
    private volatile boolean fileTransMonitorRunFlag = true;
    private Thread fileTransMonitorThread;

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    /**
     * Sends clicks of the tabs, batch buttons, header controls and select-all box to onClick,
     * which vibrates before dispatching.
     */
    private void initViewListener() {
        chkAll.setOnClickListener(this);
        tvStatusTips.setOnClickListener(this);
        ivPlayStop.setOnClickListener(this);
        ivTopBatch.setOnClickListener(this);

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
     * Loads the sort, group, prompt, auto-load, auto-play, auto-delete and page size preferences.
     * Auto-delete defaults to false here although the field starts true, so with nothing stored it
     * ends off.
     */
    private void initParams() {
        sortBy = SharedPreferencesUtil.getIntData(getActivity(), "key_data_sort", 0);
        groupBy = SharedPreferencesUtil.getIntData(getActivity(), "key_data_group", 1);
        mPrompts = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_prompts", true);
        mAutoload = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_autoload", true);
        mAutoPlay = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_autoplay", true);
        mAutoDel = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_autodel", false);
        // The chained assignment stores the page size in both mPageSize and pgsz; a stored 20
        // makes every remote list request ask for 20 entries.
        int pgsz = mPageSize = SharedPreferencesUtil.getIntData(getActivity(), "key_global_rvideo_pagesize", 8);
        isPrompts = mPrompts;
        isAutoload = mAutoload;
        isAutoDel = mAutoDel;
        isAutoPlay = mAutoPlay;
        pageSize = pgsz;
        LogUtils.log("pageSize=" + pageSize + ",isPrompts=" + isPrompts + ",isAutoload=" + isAutoload + ",isAutoDel" + isAutoDel);
    }

    // Single or double tap on the playback window asks for the audio permission before going fullscreen
    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.log("MyGesture,---->onDoubleTap-->" + playRatio);
            // Works on crntPlayItem as it stands; when no item is current, toFullscreenPlay only
            // logs.
            permissionAudMicChk();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtils.log("onSingleTapConfirmed");
            permissionAudMicChk();
            return super.onSingleTapConfirmed(e);
        }
    }

    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        // Back leaves multi-select mode first; otherwise it stops playback and asks for another press
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                if (bMulti) {
                    bMulti = !bMulti;
                    multiOprShow(bMulti);
                    SystemValue.backNmb = 0;
                } else {
                    playStop();
                    // Item clicks and visibility changes reset backNmb to 0. Until it exceeds 2, a
                    // toast asks for another press; after that the key is returned unhandled so
                    // the activity receives the back press.
                    SystemValue.backNmb++;
                    if (SystemValue.backNmb > 2) {
                        LogUtils.log("finish app----backNmb=" + SystemValue.backNmb);
                        return false;
                    } else {
                        LogUtils.log("finish app----SystemValue.backNmb=" + SystemValue.backNmb);
                        getContextDelegate().showToast(R.string.tips_clickagain);
                        return true;
                    }
                }
            }
            return false;
        }
    };


    /**
     * Sets up preferences, renderer, adapters, handler, listeners and gestures. mHandler stays
     * null until initHandler runs here, so nothing may post before this. init creates the ad
     * manager last, but ads only load through startAd.
     */
    @Override
    protected void initViewsAndEvents() {
        initSortChoice();
        initGroupChoice();
        initParams();
        initRender();
        initExpListView();
        initHandler();
        initViewListener();

        FLING_MIN_DISTANCE = dp2px(20);
        FLING_MIN_VELOCITY = dp2px(50);
        mGestureDetector = new GestureDetector(getActivity(), new MySimpleGesture());

        rTypes = 14;

        // The GL surface and the photo view feed one gesture detector, so a tap or double tap on
        // either asks for the microphone permission and opens full-screen playback of
        // crntPlayItem.
        glsVideo.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        glsVideo.setFocusable(true);
        glsVideo.setClickable(true);
        glsVideo.setLongClickable(true);

        ImgPhoto.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        ImgPhoto.setFocusable(true);
        ImgPhoto.setClickable(true);
        ImgPhoto.setLongClickable(true);
        playWinInit();
        // cataIsVid starts true, so the fragment opens in the video category.
        if (cataIsVid) {
            tvTitle.setText(R.string.str_video);
            listVideo.setVisibility(View.VISIBLE);
            listPhoto.setVisibility(View.GONE);
        } else {
            tvTitle.setText(R.string.str_photo);
            listVideo.setVisibility(View.GONE);
            listPhoto.setVisibility(View.VISIBLE);
        }
        // onPause cancels and nulls mVibrator, so clicks do not vibrate again until this runs.
        if (mVibrator == null) {
            mVibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        }

        init();
    }

    private Vibrator mVibrator = null;
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();
    private UNADFeedAd mADManager = null;

    /**
     * Creates the ad manager and its listener without loading anything. Each loaded ad view is
     * added to adlayout, rendered and remembered in mAdViewList so onInvisible and onDestroy can
     * destroy it.
     */
    private void init() {
        LogUtils.log("UNAD_SDK init UNAD");
        String UnitId = "YOUR_UNAD_UNIT_ID";
        mADManager = new UNADFeedAd(this.getActivity(), UnitId, new UNADFeedAd.AdViewListener() {
            @Override
            public void onAdLoaded(UNADFeedAdView unadFeedAdView) {
                // When adlayout is null, the loaded view is neither shown nor tracked.
                if (adlayout != null) {
                    mAdViewList.add(unadFeedAdView);
                    adlayout.addView(unadFeedAdView);
                    unadFeedAdView.render();
                }
            }

            @Override
            public void onAdFailed(AdError adError) {
                Log.e(TAG, "onAdViewFailed.....msg:" + adError.getMessage());
            }

            @Override
            public void onAdClicked(UNADFeedAdView unadFeedAdView) {
            }

            @Override
            public void onAdClose(UNADFeedAdView unadFeedAdView) {
                // The closed view leaves the layout but stays in mAdViewList until onInvisible or
                // onDestroy destroys it.
                adlayout.removeView(unadFeedAdView);

            }

            @Override
            public void onAdOpen(UNADFeedAdView unadFeedAdView) {
            }
        });
    }

    /**
     * Requires init to have created mADManager; onVisible calls this from the second visibility
     * on.
     */
    public void startAd() {
        LogUtils.log("UNAD_SDK start UNAD");
        mADManager.loadAd();
    }

    private void initHandler() {
        mHandler = new MyHomeVidHandler();
    }


    /**
     * Runs on the UI thread for MSG_YUVDATA and writes the pending YUV frame to the renderer. On
     * the first frame of a playback it also records the frame size on crntPlayItem and keeps an
     * RGB565 copy in mBitmap. Every path ends by setting bDisplayFinished, so onYuvGet accepts the
     * next frame.
     */
    private void playRendor() {
        LogUtils.log("isPlaying=" + isPlaying + "------------------------------" + nVideoWidth + "*" + nVideoHeight);

        if (isPlaying) {
            float newPlayRatio = ((float) nVideoWidth) / nVideoHeight;

            if (newPlayRatio != playRatio) {
                LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio + ",playRatio=" + playRatio);
                playRatio = newPlayRatio;
            }

            // Without a renderer the frame is discarded, but the flag is still released so frames
            // keep flowing.
            if (myRender == null) {
                LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio + ",playRatio=" + playRatio);
                bDisplayFinished = true;
                return;
            }
            myRender.writeSample(videoData, nVideoWidth, nVideoHeight);

            if (isFirstShow) {
                isFirstShow = false;
                playWinShow(true, false);
                crntPlayItem.setW(nVideoWidth);
                crntPlayItem.setH(nVideoHeight);
                LogUtils.log("capture thumb pic 320 * 240");
                // RGB565 takes two bytes per pixel, so a 1280 by 720 frame needs 2 * 1280 * 720 =
                // 1,843,200 bytes.
                int nBufLen = 2 * nVideoWidth * nVideoHeight;
                byte[] outBuf = new byte[nBufLen];
                cmd_Yuv2Rgb(videoData, outBuf, nVideoWidth, nVideoHeight);
                ByteBuffer rgbdata = ByteBuffer.wrap(outBuf);
                mBitmap = Bitmap.createBitmap(nVideoWidth, nVideoHeight, Bitmap.Config.RGB_565);
                mBitmap.copyPixelsFromBuffer(rgbdata);
            }

            // playCrntTime is in seconds and the formatter takes milliseconds, so 75 becomes
            // 75000.
            String strTm = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
            tvVidFrmTime.setText(strTm);
        }
        bDisplayFinished = true;
    }

    private Bitmap mBitmap;

    /**
     * UI-thread counterpart of playRendor for MJPEG. onMjpgGet has already decoded mBitmap on the
     * callback thread, so this only shows it, updates the time and releases bDisplayFinished.
     */
    private void playMjpg() {
        if (isPlaying) {
            float newPlayRatio = ((float) nVideoWidth) / nVideoHeight;
            if (newPlayRatio != playRatio) {
                LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio + ",playRatio=" + playRatio);
                playRatio = newPlayRatio;
            }
            ImgPhoto.setImageBitmap(mBitmap);
            String strTm = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
            tvVidFrmTime.setText(strTm);
            if (isFirstShow) {
                isFirstShow = false;
                playWinShow(true, true);
                crntPlayItem.setW(nVideoWidth);
                crntPlayItem.setH(nVideoHeight);
            }
        }
        bDisplayFinished = true;
    }

    /**
     * Converts a YUV 4:2:0 frame to RGB565 through the native library; des must hold 2 * width *
     * height bytes.
     */
    private void cmd_Yuv2Rgb(byte[] src, byte[] des, int width, int height) {
        LogUtils.log("cmd_Yuv2Rgb-->");
        IlnkApiMgr.YUV4202RGB565(src, des, width, height);
    }

    /**
     * Sends a playback control for crntPlayItem's file, synchronously, on its device and channel:
     * command 11 for files on the peer, 14 for the others. The first argument goes into the bean's
     * second slot, and playCtrl passes a position in seconds there when resuming. Does nothing
     * without a current item.
     */
    private void cmd_PlayCtrl(int sit, int opt) {
        if (crntPlayItem != null) {
            LogUtils.log("cmd_PlayCtrl-->did=" + crntPlayItem.getP2pID() + ",sit=" + crntPlayItem.getSit());
            PlaybackCtrlBean control = new PlaybackCtrlBean(crntPlayItem.getRec_name(), sit, opt);
            if (crntPlayItem.isOnPeer()) {
                IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 11, control);
            } else {
                IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 14, control);
            }
        }

    }


    /**
     * Both lists report group, scroll and key events to this fragment, so those callbacks branch
     * on cataIsVid to know which list fired. Edit mode starts off on both adapters.
     */
    private void initExpListView() {
        vAdapter = new VideoPlayBackAdapter(getActivity(), 1, vGrpList);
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

        pAdapter = new VideoPlayBackAdapter(getActivity(), 0, pGrpList);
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

        listVideo.setOnKeyListener(backlistener);
        listPhoto.setOnKeyListener(backlistener);
    }

    /**
     * render 初始化处理
     */
    protected void initRender() {
        // setRenderer may be called only once on a GLSurfaceView, so the renderer is created and
        // attached only when none exists yet.
        if (myRender == null) {
            myRender = new MyRender(glsVideo);
            glsVideo.setRenderer(myRender);
        }
    }

    /**
     * Starts playback of crntPlayItem. The time shown first is the second underscore field of the
     * name, in seconds: a name a_100_... shows the time for 100 s, that is 100000 ms. State is
     * marked playing before the start command goes out, so frames arriving right after it are
     * accepted.
     */
    private void playStart() {
        if (crntPlayItem != null) {
            boolean bPeer = crntPlayItem.isOnPeer();
            LogUtils.log("start video on " + crntVideoIdx + ",bPeer=" + bPeer + ",video:" + crntPlayItem.getRec_name());
            String s = DateUtil.getCommTimeStr3(StringUtils.toLong(crntPlayItem.getRec_name().split("_")[1].trim()) * 1000);
            tvVidFrmTime.setText(s);
            presRotate = -1;
            playRatio = 0.0f;
            playStartTime = (int) crntPlayItem.getVideoCreateTime();
            playDuration = crntPlayItem.getVideoPlayTime();
            playCrntTime = 0;
            playWinShow(true, false);
            resetPlayStatus(true, null);
            loadProgrossShow(true);
            cmd_PlayCtrl(0, 0);
        }
    }


    /**
     * Sends the stop control only for a video playback that is not already stopped. The decoder is
     * torn down in every case, which also zeros the frame counters.
     */
    private void playStop() {
        if (crntPlayItem != null && crntStatus != 0 && cataIsVid) {
            boolean bPeer = crntPlayItem.isOnPeer();
            LogUtils.log("stop video on " + playVideoIdx + ",video:" + crntPlayItem.getRec_name());
            cmd_PlayCtrl(0, 1);
            resetPlayStatus(false, getString(R.string.str_finish));
        } else {
            LogUtils.log("crntVideo is null, playVideoIdx=" + playVideoIdx);
        }

        stopHwDec();
    }

    /**
     * 播放事件处理
     */
    private void playEventPrc(String did, int sit, int localPlyInf, FileTransferBean eFile) {
        // Applies a playback status to crntPlayItem only when the event's file name matches it,
        // ignoring case. Status 0 and 2 store the event offset as the item's stream id, plus the
        // channel, and onYuvGet then matches frames against them. Status 1 stops playback and
        // posts MSG_CATATOGGLE_FINISH.
        LogUtils.log("event localPlyInf=" + localPlyInf + ",eFile=" + (eFile != null ? eFile.getFilename() : "null")
                + ",cFile=" + (crntPlayItem != null ? crntPlayItem.getRec_name() : "null"));
        if (eFile != null && crntPlayItem != null && eFile.getFilename().equalsIgnoreCase(crntPlayItem.getRec_name())) {
            if (localPlyInf == 0) {//开始播放
                LogUtils.log("event localPlyInf=" + localPlyInf + ",eFile=" + (eFile != null ? eFile.getFilename() : "null")
                        + ",cFile=" + (crntPlayItem != null ? crntPlayItem.getRec_name() : "null"));
                crntPlayItem.setStream(eFile.getOffset());
                crntPlayItem.setSit(sit);
            } else if (localPlyInf == 1) { //播放结束
                LogUtils.log("IpcSdRecFileCtrl---->Over  tFrameNmb=" + vidFrameNo);
                playStop();
                mHandler.sendEmptyMessage(MSG_CATATOGGLE_FINISH);
            } else if (localPlyInf == 2) {//开始缓冲
                LogUtils.log("VideoData: event did=" + did + ",sit=" + sit + ",plyInfType=" + localPlyInf + ",ft=" + eFile.toString());
                int fOffset = eFile.getOffset();
                // CB_PlaybackStartAck puts the start result into the offset, so a negative value
                // here ends playback with the failure text.
                if (fOffset >= 0) {
                    crntPlayItem.setStream(fOffset);
                    crntPlayItem.setSit(sit);
                } else {
                    resetPlayStatus(false, getString(R.string.tips_playback_failed));
                }
            }
        }
    }

    private void playWinShow(boolean bShow, boolean bJpg) {
        LogUtils.log("bShow=" + bShow + ",bJpg=" + bJpg);
    }


    /**
     * Destroys the ad views and the manager, then drops pending handler messages so none run after
     * teardown. It also stops playback and local audio before the base teardown. Messages 32, 1004
     * and 1005 are the list rebuild, notify and delete results.
     */
    @Override
    public void onDestroy() {
        if (mAdViewList != null)
            for (UNADFeedAdView mAdFeedAdView : mAdViewList) {
                mAdFeedAdView.destroy();
            }
        if (mADManager != null) {
            mADManager.release();
        }

        mHandler.removeMessages(32);
        mHandler.removeMessages(1004);
        mHandler.removeMessages(1005);
        mHandler.removeMessages(MSG_FILEDWN_RESULT);
        mHandler.removeMessages(MSG_PLAYBACK_STATUS);
        mHandler.removeMessages(MSG_YUVDATA);
        mHandler.removeMessages(MSG_VIDEOEND);

        playStop();
        cmd_LocalAudioOnOff(0);
        super.onDestroy();
        isGetting = false;
        //Destroy render
        if (myRender != null) {
            myRender = null;
        }
    }


    /**
     * Sends command 9 with the on/off value to the own device in MyApp.p2pParam on channel 0xff,
     * asynchronously; nothing is sent when that parameter is null.
     */
    private void cmd_LocalAudioOnOff(int onOff) {
        if (MyApp.p2pParam != null) {
            String opid = MyApp.p2pParam.getP2pID();
            int sit = 0xff;
            LogUtils.log("cmd_LocalAudioOnOff-->did=" + opid + ",sit=0xff");
            IntegerBean outparam = new IntegerBean();
            outparam.setValue(onOff);
            IlnkApiMgr.AsynCmdSend(opid, sit, 1, 9, outparam);
        }
    }


    /**
     * 多选操作页面显示
     */
    private void multiOprShow(boolean bMulti) {
        // Applies multi-select to both adapters, then shows or hides the batch bar and the header
        // check for the current category. Entering the mode places the list window below the batch
        // bar through a BELOW rule.
        LogUtils.log("rlBottom--->set------");
        pAdapter.setEditMode(bMulti);
        vAdapter.setEditMode(bMulti);
        if (!cataIsVid) {
            pAdapter.getSelectedDatas();//更新选中的数据
            pAdapter.notifyDataSetChanged();
            if (bMulti) {
                ivVchk.setVisibility(View.VISIBLE);
                playWinShow(false, false);
                llBatchOpr.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llParms = (RelativeLayout.LayoutParams) llBatchOpr.getLayoutParams();
                llBatchOpr.setLayoutParams(llParms);
                RelativeLayout.LayoutParams rlParms = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                rlParms.addRule(RelativeLayout.BELOW, R.id.layout_batch_data);
                rlVListWin.setLayoutParams(rlParms);
            } else {
                ivVchk.setVisibility(View.GONE);
                llBatchOpr.setVisibility(View.GONE);
                RelativeLayout.LayoutParams rlParms = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                rlVListWin.setLayoutParams(rlParms);
            }
            return;
        }
        vAdapter.notifyDataSetChanged();
        vAdapter.getSelectedDatas();//更新选中的数据
        if (bMulti) {
            ivVchk.setVisibility(View.VISIBLE);
            playWinShow(false, false);
            llBatchOpr.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams llParms = (RelativeLayout.LayoutParams) llBatchOpr.getLayoutParams();
            llBatchOpr.setLayoutParams(llParms);
            RelativeLayout.LayoutParams rlParms = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
            rlParms.addRule(RelativeLayout.BELOW, R.id.layout_batch_data);
            rlVListWin.setLayoutParams(rlParms);
        } else {
            ivVchk.setVisibility(View.GONE);
            llBatchOpr.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rlParms = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
            rlVListWin.setLayoutParams(rlParms);
        }
    }

    @Override
    public void onClick(View v) {
        if (mVibrator != null) {
            // Each click first vibrates once: the pattern 0, 100, 0 with repeat -1 means no delay,
            // 100 ms on, and no repetition.
            mVibrator.vibrate(new long[]{0, 100, 0}, -1);
        }
        switch (v.getId()) {
            case R.id.batchdev_chk_all:
                chkAllDatas();
                break;
            case R.id.ic_multi:
                // Multi-select is offered only when vAdapter has data; toggling then applies the
                // mode to both adapters.
                if (vAdapter.getDatas() == null || vAdapter.getDatas().size() == 0) {
                    getContextDelegate().showToast(getString(R.string.tips_empty_video));
                    return;
                }
                bMulti = !bMulti;
                multiOprShow(bMulti);
                break;
            case R.id.data_fl_dwn:
                downItems();
                break;
            case R.id.data_fl_del:
                deleItems();
                break;
            case R.id.data_fl_ply:
                playItems();
                break;
            case R.id.data_fl_shr:
                itemsShare();
                break;
            case R.id.data_iv_vcheck:
                vhdCheck();
                break;
            case R.id.data_tv_local:
            case R.id.data_ll_local:
                bLocal = true;
                toggleLocation(bLocal);
                break;
            case R.id.data_tv_peer:
            case R.id.data_ll_peer:
                bLocal = false;
                toggleLocation(bLocal);
                break;
            case R.id.data_iv_vexpand:
            // Expand control of the floating header, acting on group vGrpIdx of the current list.
            // Collapsing also hides the header; onScroll shows it again once a child row reaches
            // the top.
            case R.id.data_ll_vhd:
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
            case R.id.data_iv_playstop:
                playWinShow(false, false);
                break;
        }
    }

    /**
     * Selects or deselects every item of the group shown in the floating header (vGrpIdx) and
     * flips the header check. It then calls multiOprShow(true), which puts both adapters in edit
     * mode without changing bMulti.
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

    private void toggleCata(boolean bVideo) {
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        // playStop runs before cataIsVid changes, because it sends the stop command only while the
        // category is still video.
        playStop();
        cataIsVid = bVideo;
        if (!cataToggleFinished) {
            getContextDelegate().showLoadDialog(new EdwinTimeoutCallback(1000L) {
                @Override
                public void onTimeOut() {
                    mHandler.sendEmptyMessage(MSG_CATATOGGLE_FINISH);
                }
            }, null);
        } else {
            LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
            rlToggleCata(cataIsVid);
        }
    }

    private void showEmpty(boolean bShow) {
        if (bShow) {
            llEmpty.setVisibility(View.VISIBLE);
            if (cataIsVid) {
                ivEmpty.setImageResource(R.mipmap.home_bg_default);
                tvEmpty.setText(getString(R.string.tips_empty_video));
            } else {
                ivEmpty.setImageResource(R.mipmap.home_bg_default);
                tvEmpty.setText(getString(R.string.tips_empty_photo));
            }
            // a single offline peer device explains the empty list
            if (MyApp.gFriendsMgr != null && !bLocal && IlnkP2pNodesMgr.devArrayList.size() == 1
                    && !IlnkP2pNodesMgr.devArrayList.get(0).isOnline()) {
                tvEmpty.setText(getString(R.string.pppp_status_disconnect));
            }
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }


    /**
     * Enables only the batch actions that fit the location. Local files can be shared and played
     * but not downloaded. Peer files can be downloaded but not shared, and peer photos can be
     * played while peer videos cannot. It then reloads through rlToggleCata.
     */
    private void toggleLocation(boolean bLocal) {

        if (bLocal) {
            flShare.setEnabled(true);
            ivShare.setImageResource(R.mipmap.home_icon_option6);
            flPlay.setEnabled(true);
            ivPlay.setImageResource(R.mipmap.home_icon_option4);
            flDown.setEnabled(false);
            ivDown.setImageResource(R.mipmap.home_icon_option5_un);

            dataIvLocal.setBackgroundColor(this.getResources().getColor(R.color.white));
            dataIvPeer.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        } else {
            flShare.setEnabled(false);
            ivShare.setImageResource(R.mipmap.home_icon_option6_un);
            flDown.setEnabled(true);
            ivDown.setImageResource(R.mipmap.home_icon_option5);

            dataIvLocal.setBackgroundColor(this.getResources().getColor(R.color.transparent));
            dataIvPeer.setBackgroundColor(this.getResources().getColor(R.color.white));

            if (cataIsVid) {
                flPlay.setEnabled(false);
                ivPlay.setImageResource(R.mipmap.home_icon_option4_un);
            } else {
                flPlay.setEnabled(true);
                ivPlay.setImageResource(R.mipmap.home_icon_option4);
            }
        }
        rlToggleCata(cataIsVid);
    }

    /**
     * Resets paging to the first page, hides the play window, clears playback state and refreshes.
     * resetAllStatus clears isGetting first, so this refresh starts even when another is in
     * flight.
     */
    private void rlToggleCata(boolean cataIsVid) {
        pageIndex = 0;
        pageCount = 0;
        if (cataIsVid) {
            listVideo.setVisibility(View.VISIBLE);
            listPhoto.setVisibility(View.GONE);
        } else {
            listVideo.setVisibility(View.GONE);
            listPhoto.setVisibility(View.VISIBLE);
        }
        playWinShow(false, false);
        resetAllStatus();
        refreshData();
    }

    /**
     * Returns the playback fields to the stopped state and clears crntPlayItem and isGetting; it
     * leaves the lists, the decoder and the selection as they are.
     */
    private void resetAllStatus() {
        playRatio = 0.0f;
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
     * Formats a byte count in decimal units: kByte is bytes / 1000, mByte is kByte / 1000, and the
     * remainder of kByte follows the dot. For 2,345,678 bytes that gives 2.345MB. With up other
     * than 0 the downloading prefix is added, and 0 bytes gives the finished text.
     */
    private String getStrOfData(int up, int dwnDatas) {
        int kByte = dwnDatas / (1000);
        int mByte = kByte / (1000);
        kByte = kByte - (mByte * 1000);
        String str = up == 0 ? (mByte + "." + kByte + "MB") : (getString(R.string.tips_downloading) + mByte + "." + kByte + "MB");
        if (dwnDatas == 0) {
            str = getString(R.string.file_download_finish);
        }
        return str;
    }

    /**
     * 文件上下传回调
     */
    protected void onP2PFileTrans(IlnkDevice did, Object ft, int param) {
        // Handler-side report of a transfer event (MSG_FILEDWN_RESULT). Event 1 adds the file size
        // to preTotalDown, and 2 shows that total against the current offset. Event 6 counts a
        // finished download, starts the status timer and rescans local videos. Events 5 and 7 list
        // waiting files, 3, 4 and 8 report uploads, and 9 returns without a status line.
        String erroInfo = null;
        switch (param) {
            case 1: {
                FileTransferBean fileTransferBean = (FileTransferBean) ft;
                preTotalDown += fileTransferBean.getOffset();
                erroInfo = (getString(R.string.down_start) + fileTransferBean.getFilename() + ",size=" + fileTransferBean.getOffset());
            }
            break;
            case 2: {
                FileTransferBean fileTransferBean = (FileTransferBean) ft;
                nowShow = SystemClock.elapsedRealtime();
                if (presShow == 0) {
                    presShow = nowShow;
                }
                String showStr = getStrOfData(0, preTotalDown);
                showStr += "------" + getStrOfData(1, fileTransferBean.getOffset());
                erroInfo = (getString(R.string.str_summry) + showStr);
            }
            break;
            case 6: {
                erroInfo = (getString(R.string.file_download_finish));
                // Event 6 never reads ft, which CB_FileCtrlAck sends as null for its synthetic
                // finish.
                ddOverNmb++;
                initStatusBarTimer();
                // Rescans here on the UI thread; the scan posts message 32, which rebuilds the
                // list.
                getLocalVideoList(new SdRecfileSearchBean(pageIndex, pageSize));
            }
            break;
            case 5: {
                ArrayList<FileTransWithDstBean> list = (ArrayList) ft;
                String showStr = getString(R.string.file_download_wait) + list.size() + ":\n";
                for (FileTransWithDstBean fileTransWithDstBean : list) {
                    showStr += fileTransWithDstBean.getSrcName() + "\n";
                }
                erroInfo = showStr;
            }
            break;
            case 9:
                // Progress snapshots end the method here, so no status line is shown for them.
                FileTransProgBean fileTransProgBean = (FileTransProgBean) ft;
                fileTransProgBean.getfDownWaitList().size();
                fileTransProgBean.getfTransDownList().size();
                fileTransProgBean.getfDownReq();
                fileTransProgBean.getfDownOK();
                fileTransProgBean.getfDownRsp();
                fileTransProgBean.getfDownTotal();
                fileTransProgBean.getfUpWaitList().size();
                fileTransProgBean.getfTransUpList().size();
                fileTransProgBean.getfUpReq();
                fileTransProgBean.getfUpOK();
                fileTransProgBean.getfUpRsp();
                fileTransProgBean.getfUpTotal();
                return;
            case 3: {
                FileTransferBean fileTransferBean = (FileTransferBean) ft;
                erroInfo = ("upload start:" + fileTransferBean.getFilename() + "/" + fileTransferBean.getOffset());
            }
            break;
            case 4: {
                FileTransferBean fileTransferBean = (FileTransferBean) ft;
                erroInfo = ("uploading:" + fileTransferBean.getFilename() + "/" + fileTransferBean.getOffset());
            }
            break;
            case 8: {
                erroInfo = ("upload over");

            }
            break;
            case 7: {
                ArrayList<FileTransWithDstBean> list = (ArrayList) ft;
                erroInfo = ("upload unfilisned " + list.size() + ":\n");
                for (FileTransWithDstBean fileTransWithDstBean : list) {
                    erroInfo += fileTransWithDstBean.getSrcName() + "\n";
                }
            }
            break;

            default:
                erroInfo = ("EventTypeFileTransEx = " + param);
                break;
        }
        LogUtils.log(erroInfo + ",ddOverNmb=" + ddOverNmb + ",ddNeedNmb=" + ddNeedNmb);
        updateBottomStatus(0, erroInfo);
    }


    @Override
    protected void onBizNotify(int what, Object obj) {
        switch (what) {
            case 91001: {
                // Logs the app version beside the received info bean; no state changes.
                AppInfBean appInfBean = (AppInfBean) obj;
                LogUtils.log(AppDevice.getVersionName()
                        + "," + appInfBean.toString());
            }
            break;
        }
    }


    /**
     * Builds the P2P callback registered in onVisible. Each override calls super and returns early
     * while the fragment is hidden. List merges, snapshot copies, frame hand-off and decoder
     * feeding run on the callback thread; everything that touches views is posted to mHandler.
     */
    @Override
    protected SimpleIpcLibCallBack getP2PCallBack() {
        return new SimpleIpcLibCallBack() {
            @Override
            public void CB_CmdAck(String strDeviceId, int gwChannel, int cmdType, int cmdRet) {
                super.CB_CmdAck(strDeviceId, gwChannel, cmdType, cmdRet);
                if (!isFragVisible()) return;
                LogUtils.log(strDeviceId + "-->" + "CmdType=" + cmdType + ",cmdRet=" + cmdRet);
                switch (cmdType) {
                    case 8453:
                    case 8457: {
                        // refresh the SD file list
                        mHandler.sendEmptyMessage(32);
                        break;
                    }
                }
            }

            // For delete acknowledgements 8459 and 8460, counts the result and posts message 1005
            // with the file and the result; the handler then removes matching entries from the
            // lists. Nothing is posted when buildDevice returns null.
            @Override
            public void CB_DevSdIdxFileDelAck(String strDeviceId, int gwChannel, int cmdType, int cmdRet, FileTransferBean ft) {
                super.CB_DevSdIdxFileDelAck(strDeviceId, gwChannel, cmdType, cmdRet, ft);
                if (!isFragVisible()) return;
                LogUtils.log("did=" + strDeviceId + ",del[" + cmdType + "],cmdRet=" + cmdRet + "," + ft.getFilename());
                switch (cmdType) {
                    case 8459:
                    case 8460: {
                        ddOverNmb++;
                        android.os.Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        LogUtils.log("myToGetDevice--->" + strDeviceId);
                        IlnkDevice dev = IlnkUtils.buildDevice(strDeviceId, null, null);
                        if (dev != null) {
                            b.putParcelable("dev", dev);
                            b.putParcelable("data", ft);
                            b.putInt("cmdRet", cmdRet);
                            msg.setData(b);
                            msg.what = 1005;
                            msg.sendToTarget();
                        }
                    }
                    break;
                }
            }

            // Merges one page of a device's video list into ovDataList, skipping duplicates and
            // entries of size 0, and stamps each with the device's time zone (0 when the device is
            // unknown). The reply's paging numbers overwrite the shared fields under the same
            // lock, and message 32 then filters and shows the list.
            @Override
            public void CB_SdRecFileListEx(String strDeviceId, int gwChannel, List<FileTransferBean> fTrans, int nPageCount, int nPageIndex, int nCount, int nTotalCount)//返回SD录像列表
            {
                super.CB_SdRecFileListEx(strDeviceId, gwChannel, fTrans, nPageCount, nPageIndex, nCount, nTotalCount);
                if (!isFragVisible()) return;
                LogUtils.log("did=" + strDeviceId + ", gwChannel=" + gwChannel + ",  nPageCount=" + nPageCount + ",nPageIndex=" + nPageIndex + ",nCount=" + nCount + ",nTotalCount=" + nTotalCount);
                IlnkDevice dev = MyApp.gFriendsMgr != null ? MyApp.gFriendsMgr.gDeviceGet(0, strDeviceId, -1) : null;
                int timezone = dev != null ? dev.getTimeZone() : 0;
                synchronized (IlnkRecLstHandle) {

                    for (FileTransferBean f : fTrans) {
                        listKickRepeatAdd(ovDataList, strDeviceId, gwChannel, true, timezone, f.getFilename(), f.getOffset(), null);
                    }
                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalRmtCount = nTotalCount;
                }

                mHandler.sendEmptyMessage(32);
            }

            // Photo twin of CB_SdRecFileListEx: merges into opDataList under IlnkPicLstHandle and
            // posts message 32.
            @Override
            public void CB_SdPicFileListEx(String strDeviceId, int gwChannel, List<FileTransferBean> fTrans, int nPageCount, int nPageIndex, int nCount, int nTotalCount)//返回SD图片列表
            {
                super.CB_SdPicFileListEx(strDeviceId, gwChannel, fTrans, nPageCount, nPageIndex, nCount, nTotalCount);
                if (!isFragVisible()) return;
                IlnkDevice dev = MyApp.gFriendsMgr != null ? MyApp.gFriendsMgr.gDeviceGet(0, strDeviceId, -1) : null;
                int timezone = dev != null ? dev.getTimeZone() : 0;
                synchronized (IlnkPicLstHandle) {

                    for (FileTransferBean f : fTrans) {
                        LogUtils.log("" + f.toString());
                        listKickRepeatAdd(opDataList, strDeviceId, gwChannel, true, timezone, f.getFilename(), f.getOffset(), null);
                    }
                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalRmtCount = nTotalCount;
                }

                mHandler.sendEmptyMessage(32);
            }

            @Override
            public void CB_Snapshot(String strDeviceId, int gwChannel, byte[] pHDataBuf, int nHDataLen) {
                super.CB_Snapshot(strDeviceId, gwChannel, pHDataBuf, nHDataLen);
                if (!isFragVisible()) return;
                LogUtils.log("get Pic len=" + nHDataLen + ",isFragVisible()=" + isFragVisible());

                // Only one snapshot is held at a time. While bPicShowing is true, later snapshots
                // are dropped until the flag is cleared. snapshotBuf is enlarged when a frame does
                // not fit.
                if (!bPicShowing && pHDataBuf != null) {
                    bPicShowing = true;
                    if (pHDataBuf.length > snapshotBuf.length) {
                        snapshotBuf = new byte[pHDataBuf.length];
                    }
                    System.arraycopy(pHDataBuf,
                            0,
                            snapshotBuf,
                            0,
                            pHDataBuf.length);
                    snapshotLen = pHDataBuf.length;
                    // show the snapshot
                    mHandler.sendEmptyMessage(MSG_RMT_SNAPSHOT);

                }
            }

            // Frames the local player has already decoded go straight to onYuvGet on this callback
            // thread.
            @Override
            public void CB_LocalPlayYuv(String strDeviceId, int gwChannel, int nPlyrHndl, byte[] sYuvBuf, int nYuvDataLen, int nPlsTmp, int nYuvSeqNo, int nWidth, int nHeight) {
                super.CB_LocalPlayYuv(strDeviceId, gwChannel, nPlyrHndl, sYuvBuf, nYuvDataLen, nPlsTmp, nYuvSeqNo, nWidth, nHeight);
                if (!isFragVisible()) return;
                LogUtils.log("did=" + strDeviceId
                        + ", sit=" + gwChannel
                        + ", aviHandle=" + nPlyrHndl
                        + ",yuvSize=" + nYuvDataLen
                        + ", time=" + nPlsTmp
                        + ", seq=" + nYuvSeqNo
                        + ", width=" + nWidth
                        + ", height=" + nHeight
                );
                onYuvGet(strDeviceId, gwChannel, nPlyrHndl, sYuvBuf, nWidth, nHeight, nYuvDataLen, nPlsTmp);
            }

            // While an item plays, feeds encoded frames to the hardware decoder. A rotation
            // different from presRotate stops the decoder, so startHwDec rebuilds it with the new
            // rotation. The frame is copied into an array of exactly nH264DataLen bytes before it
            // is queued.
            @Override
            public void CB_LocalPlayH264(String strDeviceId, int gwChannel, int nPlyrHndl, byte[] sH264Buf, int nH264DataLen, int nPlsTmp, int nH264SeqNo, int nFrmIdx) {
                super.CB_LocalPlayH264(strDeviceId, gwChannel, nPlyrHndl, sH264Buf, nH264DataLen, nPlsTmp, nH264SeqNo, nFrmIdx);
                if (!isFragVisible()) return;

                if (crntPlayItem != null && isPlaying) {
                    int rotate = crntPlayItem.getRotate();
                    if (presRotate != rotate) {
                        presRotate = rotate;
                        stopHwDec();
                    }
                    startHwDec(strDeviceId, gwChannel, nPlyrHndl, rotate);

                    byte[] bs = new byte[nH264DataLen];
                    System.arraycopy(sH264Buf, 0, bs, 0, nH264DataLen);


                    putH26xData2AvcDec(bs, nH264SeqNo, nH264DataLen, nPlsTmp);

                }

            }

            // Peer-side twin of CB_LocalPlayH264, with the same rotation check and copy.
            @Override
            public void CB_PeerPlayH264(String strDeviceId, int gwChannel, int nPlyrHndl, byte[] pH264Buf, int nH264DataLen, int nPlsTmp, int nH264SeqNo, int nFrmIdx) {
                super.CB_PeerPlayH264(strDeviceId, gwChannel, nPlyrHndl, pH264Buf, nH264DataLen, nPlsTmp, nH264SeqNo, nFrmIdx);
                if (!isFragVisible()) return;

                LogUtils.log("VideoData: did=" + strDeviceId
                        + ", sit=" + gwChannel
                        + ", aviHandle=" + nPlyrHndl
                        + ",frameLen=" + nH264DataLen
                        + ", time=" + nPlsTmp
                        + ", frameType=" + nH264SeqNo + ", frameNo=" + nFrmIdx);

                if (crntPlayItem != null && isPlaying) {
                    int rotate = crntPlayItem.getRotate();
                    if (presRotate != rotate) {
                        presRotate = rotate;
                        stopHwDec();
                    }
                    startHwDec(strDeviceId, gwChannel, nPlyrHndl, rotate);

                    byte[] bs = new byte[nH264DataLen];
                    System.arraycopy(pH264Buf, 0, bs, 0, nH264DataLen);
                    putH26xData2AvcDec(bs, nH264SeqNo, nH264DataLen, nPlsTmp);

                }
            }

            // Decoded peer frames go straight to onYuvGet.
            @Override
            public void CB_PeerPlayYuv(String strDeviceId, int gwChannel, int nPlyrHndl, byte[] sYuvBuf, int nYuvDataLen, int nPlsTmp, int nYuvSeqNo, int nWidth, int nHeight) {
                super.CB_PeerPlayYuv(strDeviceId, gwChannel, nPlyrHndl, sYuvBuf, nYuvDataLen, nPlsTmp, nYuvSeqNo, nWidth, nHeight);
                if (!isFragVisible()) return;
                onYuvGet(strDeviceId, gwChannel, nPlyrHndl, sYuvBuf, nWidth, nHeight, nYuvDataLen, nPlsTmp);
            }

            // Both MJPEG callbacks hand the compressed frame to onMjpgGet, which decodes it on
            // this thread.
            @Override
            public void CB_LocalPlayMjpg(String strDeviceId, int gwChannel, int nPlyrHndl, byte[] pJpegBuf, int nJpgDataLen, int nPlsTmp, int nJpegSeqNo) {
                super.CB_LocalPlayMjpg(strDeviceId, gwChannel, nPlyrHndl, pJpegBuf, nJpgDataLen, nPlsTmp, nJpegSeqNo);
                if (!isFragVisible()) return;
                LogUtils.log("LocalMjpg: did=" + strDeviceId + ", sit=" + gwChannel + ", aviHandle=" + nPlyrHndl + ",dateLen=" + nJpgDataLen + ", time=" + nPlsTmp);
                onMjpgGet(strDeviceId, gwChannel, nPlyrHndl, pJpegBuf, nJpgDataLen, nPlsTmp, nJpegSeqNo);
            }

            @Override
            public void CB_PeerPlayMjpg(String strDeviceId, int gwChannel, int nPlyrHndl, byte[] pJpegBuf, int nJpgDataLen, int nPlsTmp, int nJpegSeqNo) {
                super.CB_PeerPlayMjpg(strDeviceId, gwChannel, nPlyrHndl, pJpegBuf, nJpgDataLen, nPlsTmp, nJpegSeqNo);
                if (!isFragVisible()) return;
                LogUtils.log("PeerMjpg: did=" + strDeviceId + ", sit=" + gwChannel + ", aviHandle=" + nPlyrHndl + ",dateLen=" + nJpgDataLen + ", time=" + nPlsTmp);
                onMjpgGet(strDeviceId, gwChannel, nPlyrHndl, pJpegBuf, nJpgDataLen, nPlsTmp, nJpegSeqNo);
            }

            // Stores the start result in ft's offset and posts status 2, so playEventPrc takes its
            // buffering branch: a non-negative result becomes the stream id, and a negative one
            // reports failure.
            @Override
            public void CB_PlaybackStartAck(String strDeviceId, int gwChannel, int playbackInf, FileTransferBean ft) {
                super.CB_PlaybackStartAck(strDeviceId, gwChannel, playbackInf, ft);
                if (!isFragVisible()) return;

                ft.setOffset(playbackInf);
                LogUtils.log("MSG_PLAYBACK_STATUS did="
                        + strDeviceId
                        + ",localPlyInf=[2],cmdRet=" + playbackInf
                        + ",ft=" + ft.toString());
                android.os.Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ft);
                // 2: playback started
                b.putInt("cmdRet", 2);

                b.putInt("sit", gwChannel);
                b.putString("did", strDeviceId);

                msg.setData(b);
                msg.what = MSG_PLAYBACK_STATUS;
                msg.sendToTarget();
            }

            // Posts status 1, which makes playEventPrc stop playback when the file is the current
            // one.
            @Override
            public void CB_PlaybackEndAck(String strDeviceId, int gwChannel, int playbackInf, FileTransferBean ft) {
                super.CB_PlaybackEndAck(strDeviceId, gwChannel, playbackInf, ft);
                if (!isFragVisible()) return;
                LogUtils.log("MSG_PLAYBACK_STATUS did="
                        + strDeviceId + ",localPlyInf=[1],cmdRet=" + playbackInf
                        + ",ft=" + ft.toString());
                android.os.Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ft);
                // 1: playback stopped
                b.putInt("cmdRet", 1);

                b.putInt("sit", gwChannel);
                b.putString("did", strDeviceId);

                msg.setData(b);
                msg.what = MSG_PLAYBACK_STATUS;
                msg.sendToTarget();
            }

            // Passes the local player's status through as cmdRet, so values 0, 1 and 2 reach the
            // matching branches of playEventPrc.
            @Override
            public void CB_EvntLocalPlayBack(String strDeviceId, int gwChannel, int localPlyInf, FileTransferBean ft) {
                super.CB_EvntLocalPlayBack(strDeviceId, gwChannel, localPlyInf, ft);
                if (!isFragVisible()) return;
                LogUtils.log("VideoData: did="
                        + strDeviceId + ",sit=["
                        + gwChannel + ",localPlyInf=["
                        + localPlyInf + "],ft=" + ft.toString());
                android.os.Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putParcelable("data", ft);
                b.putInt("cmdRet", localPlyInf);

                b.putInt("sit", gwChannel);
                b.putString("did", strDeviceId);
                msg.setData(b);
                msg.what = MSG_PLAYBACK_STATUS;
                msg.sendToTarget();
            }

            // Acts only when the result is non-negative and the custom header parses, and only on
            // command type 20592. For a 20-byte packet the payload is the last 8 bytes; a packet
            // shorter than 12 bytes is ignored.
            @Override
            public void CB_DevPassThrough(String strDeviceId, int cmdType, int cmdRet, PassThroughBean pt)//其它自定义命令下发
            {
                super.CB_DevPassThrough(strDeviceId, cmdType, cmdRet, pt);
                if (!isFragVisible()) return;
                Log.i("UNAD_SDK", "CB_DevPassThrough: cmdRet=" + cmdRet
                        + ",passThrough Len=" + pt.getLen());
                if (cmdRet < 0) return;
                byte[] passData = pt.getData();
                CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(passData);
                if (cmdHdr == null) {
                    LogUtils.log("cmdHdr=null");
                    return;
                }
                int notifyCmdType = cmdHdr.getCmdType();
                LogUtils.log("passThrough,cmdType=" + notifyCmdType);
                switch (notifyCmdType) {
                    // custom notify command; its payload follows the 12-byte header
                    case 20592: {
                        int strLen = passData.length - 12;
                        if (strLen < 0) return;
                        byte[] data = new byte[strLen];
                        System.arraycopy(passData, 12, data, 0, strLen);
                        NotifyBean notify = new NotifyBean();
                        // GetNotify fills notify from the payload; a negative return drops the
                        // packet.
                        int ret = CmdPars.GetNotify(data, strLen, notify);
                        if (ret < 0) return;
                        LogUtils.log("passThrough,cmdType=" + notifyCmdType + ",notify=" + notify.toString());
                        // Only the device travels in the message; the handler reads the notify
                        // from mP2pNotify.
                        mP2pNotify = notify;
                        android.os.Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        LogUtils.log("myToGetDevice--->" + strDeviceId);
                        IlnkDevice dev = IlnkUtils.buildDevice(strDeviceId, null, null);
                        if (dev != null) {
                            b.putParcelable("dev", dev);
                            msg.setData(b);
                            msg.what = 1004;
                            msg.sendToTarget();
                        }
                    }
                    break;

                }

            }

            // Every transfer event restarts the transfer monitor, then goes to the handler as
            // MSG_FILEDWN_RESULT for the status line.
            @Override
            public void CB_FileUpDownMsg(String strDeviceId, int gwChannel, int eventType, FileTransferBean fTran)//下载、上传 返回消息
            {
                super.CB_FileUpDownMsg(strDeviceId, gwChannel, eventType, fTran);
                if (!isFragVisible()) return;

                LogUtils.log("eType=" + eventType + ", fTrans=" + fTran.toString());
                // Restarting stops the previous monitor first, waiting up to 150 ms on this
                // callback thread.
                startFileTransMonitorThread();

                android.os.Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                LogUtils.log("myToGetDevice--->" + strDeviceId);
                IlnkDevice dev = IlnkUtils.buildDevice(strDeviceId, null, null);
                if (dev != null) {
                    b.putParcelable("dev", dev);
                    b.putParcelable("data", fTran);
                    b.putInt("eType", eventType);
                    msg.setData(b);
                    msg.what = MSG_FILEDWN_RESULT;
                    msg.sendToTarget();
                }
            }

            // Control acknowledgement 16659 becomes a synthetic event 6 with no bean, which the
            // handler reports as a finished download.
            @Override
            public void CB_FileCtrlAck(String strDeviceId, int gwChannel, int ctrlType, int rslt, FileCtrlBean ftCtrl) {
                super.CB_FileCtrlAck(strDeviceId, gwChannel, ctrlType, rslt, ftCtrl);
                if (!isFragVisible()) return;

                LogUtils.log("CB_FileCtrlAck--->cmdType=" + ctrlType);

                switch (ctrlType) {
                    case 16659: {
                        android.os.Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        LogUtils.log("myToGetDevice--->" + strDeviceId);
                        IlnkDevice dev = IlnkUtils.buildDevice(strDeviceId, null, null);
                        if (dev != null) {
                            b.putParcelable("dev", dev);
                            b.putParcelable("data", null);
                            b.putInt("eType", 6);
                            msg.setData(b);
                            msg.what = MSG_FILEDWN_RESULT;
                            msg.sendToTarget();
                        }
                    }
                    break;

                }
            }
        };
    }

    /**
     * Reports summaries from the transfer monitor thread through oneIdFiletransChk, so no device
     * is given. Unlike the handler variant, event 6 rescans local videos only while the local tab
     * is shown, and it neither counts nor starts the status timer. updateBottomStatus moves the
     * text to the UI thread.
     */
    private void onP2PFileTrans(Object obj, int eType) {
        FileTransferBean fTran = null;
        String popUpStr = "";

        switch (eType) {
            case 1:// 下载某一文件开始
            {
                fTran = (FileTransferBean) obj;
                preTotalDown += fTran.getOffset();

                popUpStr = getString(R.string.down_start) + fTran.getFilename();
            }
            break;
            case 2://下载进度
            {
                fTran = (FileTransferBean) obj;
                nowShow = SystemClock.elapsedRealtime();
                if (presShow == 0) presShow = nowShow;

                String inf = getString(R.string.str_summry);
                String fTranInf = getStrOfData(0, preTotalDown + 0);
                fTranInf = " " + fTranInf + "/" + getStrOfData(1,
                        fTran.getOffset());
                inf += fTranInf;
            }
            // falls through to the upload-start report
            case 3://上传某一文件开始
            {
                fTran = (FileTransferBean) obj;
                popUpStr = "upload start:"
                        + fTran.getFilename() + "/" + fTran.getOffset();
            }
            break;
            case 4: {
                fTran = (FileTransferBean) obj;
                popUpStr = "uploading:" + fTran.getFilename() + "/" + fTran.getOffset();
            }
            break;
            case 8://上传结束
            {

                popUpStr = "upload over";
            }
            break;

            case 5:// 返回列需要下载的文件列表
            {
                List<FileTransWithDstBean> ftList = (List<FileTransWithDstBean>) obj;

                popUpStr = getString(R.string.file_download_wait)
                        + ftList.size() + ":\n";

                for (FileTransWithDstBean f : ftList) {
                    popUpStr += f.getSrcName() + "\n";
                }
            }
            break;
            case 6:// 下载结束
            {
                popUpStr = getString(R.string.file_download_finish);

                // While the local list is shown, a finished download reloads the local video list
                // with the paging state of the last remote list reply. For example, pageIndex 2
                // with pageSize 8 asks for the third page of eight.
                if (bLocal) getLocalVideoList(new SdRecfileSearchBean(pageIndex, pageSize));
            }
            break;

            case 7://返回需要上传的文件列表

            {
                List<FileTransWithDstBean> ftList = (List<FileTransWithDstBean>) obj;
                popUpStr = "upload unfilisned " + ftList.size() + ":\n";
                for (FileTransWithDstBean f : ftList) {
                    popUpStr += f.getSrcName() + "\n";
                }
            }
            break;

            case 9: {
                FileTransProgBean fTransPro = (FileTransProgBean) obj;
                int nDownWaitNum = fTransPro.getfDownWaitList().size();
                int nDownIngNum = fTransPro.getfTransDownList().size();
                int nDownReq = fTransPro.getfDownReq();
                int nDownReqOK = fTransPro.getfDownOK();
                int nDownRsp = fTransPro.getfDownRsp();
                int nDownRspTotal = fTransPro.getfDownTotal();

                int nUpWaitNum = fTransPro.getfUpWaitList().size();
                int nUpIngNum = fTransPro.getfTransUpList().size();
                int nUpReq = fTransPro.getfUpReq();
                int nUpReqOK = fTransPro.getfUpOK();
                int nUpRsp = fTransPro.getfUpRsp();
                int nUpRspTotal = fTransPro.getfUpTotal();
            }
            return;
            default:
                popUpStr = "EventTypeFileTransEx = " + eType;
                break;
        }
        LogUtils.log(popUpStr);
        updateBottomStatus(0, popUpStr);
    }

    /**
     * Runs on the Timer's own thread and only posts MSG_STATUSBAR_CLOSE to the main-thread
     * handler.
     */
    public class StatusBarTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(MSG_STATUSBAR_CLOSE);
        }
    }

    /**
     * Starts one repeating timer that runs at once and then every 3000 ms; a call while it exists
     * does nothing. onResume and finished downloads start it, and onInvisible stops it.
     */
    private void initStatusBarTimer() {

        if (statusBarTimer == null) {
            statusBarTimer = new Timer();
            statusBarTimer.schedule(new StatusBarTimerTask(), 0, 3000);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared for initStatusBarTimer
     * to create a new one; purge drops the cancelled task.
     */
    private void deInitStatusBarTimer() {
        if (statusBarTimer != null) {
            statusBarTimer.cancel();
            statusBarTimer.purge();
            statusBarTimer = null;
        }
    }

	// Adds the file unless one with the same name and location of the same camera is already listed; returns 1 if added
	private int listKickRepeatAdd(
			List<PlayBackFileBean> files, String p2pID, int sit, boolean bOnPeer, int nTzID,
			String filename, int filesize, String bufPath) {
		// Sizes of 0 or less are never added, so empty files stay out of every list and out of
		// totalLclCount.
		if(filesize <= 0)		
			return 0;
		int isexist = 0;

		// The scan continues after a match, so adding n files costs about n * n / 2 name
		// comparisons in total.
		for(PlayBackFileBean bean : files){			//listVideo内存的录像  
			String exist_name = bean.getRec_name().trim();		
		
			// Same name ignoring case, same location and same device id make a duplicate; the same
			// name on another device is added.
			if(filename.equalsIgnoreCase(exist_name) && bOnPeer == bean.isOnPeer() && IlnkUtils.isSameId(p2pID, bean.getP2pID())){//IPC里的录像名字相同
				isexist = 1;
			}
		}//listVideo内存里的录像文件
		
		if(isexist == 0)	{
			PlayBackFileBean bean_rec = new PlayBackFileBean();
				bean_rec.setP2pID(p2pID);
				bean_rec.setSit(sit);
				bean_rec.setTzID(nTzID);
				bean_rec.setOnPeer(bOnPeer);
				bean_rec.setRec_name(filename);
				bean_rec.setRec_size(filesize);
				// Only photo scans pass a thumbnail path; video entries keep their default
				// background.
				if(bufPath != null)
					bean_rec.setBgPath(bufPath);  
			files.add(bean_rec);
		
			return 1;
		}
		
		return 0;
	}

	/**
	 * Starts the file-list worker and shows the loading view unless isGetting says a refresh is
	 * running; the handler clears the flag when localRefreshData finishes.
	 */
	private void refreshData(){
		LogUtils.log("---------------->isGetting=" + isGetting);
   		if(!isGetting) {
   			isGetting = true; 		 
   			this.startGetFilesThread();
			getContextDelegate().showLoading();
   		}else{				  
   			LogUtils.log("on  Getting=" + isGetting);	  
   		}
	}  
	
		
	private void localRefreshData(){ 
		// Runs on the UI thread for message 32. Copies entries from the raw list into the shown
		// list when their record type passes rTypes, keeping those already there. It then toggles
		// the empty view and rebuilds the list under the category's lock.
		LogUtils.log("--------------------->");
		int getfiles = 0;
		if (cataIsVid) {
			synchronized (IlnkRecLstHandle)
			{
				for(PlayBackFileBean bean : ovDataList)	{
					// The record type is the fourth underscore field, so names need at least four
					// fields with a number there. A name w_x_y_2_z gives type 2, and (14 >> 2) & 1
					// = 1 keeps it; type 0 gives 0 and is left out.
					int rType = Integer.valueOf(bean.getRec_name().trim().split("_")[3]);
					if(((rTypes>>rType)&1) == 1){
						listKickRepeatAdd(vDataList, bean.getP2pID(), bean.getSit(), bean.isOnPeer(), bean.getTzID(),
								bean.getRec_name(), bean.getRec_size(), null);
					}
				}
				getfiles = vDataList.size();
			}
		} else {
			synchronized (IlnkPicLstHandle)
			{
				for(PlayBackFileBean bean : opDataList)	{
					int rType = Integer.valueOf(bean.getRec_name().trim().split("_")[3]);
					int ifGet = (rTypes>>rType)&1;
					LogUtils.log("rTypes=" + rTypes+",rType="+rType+",ifGet="+ifGet);
					if(ifGet == 1){
						listKickRepeatAdd(pDataList, bean.getP2pID(), bean.getSit(), bean.isOnPeer(), bean.getTzID(),
								bean.getRec_name(), bean.getRec_size(), bean.getBgPath());
					}
				} 

				getfiles = pDataList.size();
			}
		}

		if(getfiles > 0){
			// runOnUiThread runs the task at once when already on the UI thread, as it is for
			// message 32.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					getContextDelegate().hideMsgView();
					ivTopBatch.setVisibility(View.VISIBLE);
					showEmpty(false);
				}
			});
		}else {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					ivTopBatch.setVisibility(View.GONE);
					showEmpty(true);
				}
			});
			isGetting = false;
		}
		
		synchronized (cataIsVid ? IlnkRecLstHandle : IlnkPicLstHandle) {
			updateVPlistUI();
		}
		isGetting = false;
		return;
	}
	
	//操作被检查的视频
	private void chkAllDatas(){
        // Applies the select-all box to every group of the current category, then redraws that
        // list.
        LogUtils.log("chkAll.isChecked()="+chkAll.isChecked());
        boolean bChkAll= (chkAll.isChecked())?true:false;
		if(bChkAll) {
			if(cataIsVid) {
				if(vGrpList !=null){
					for(int i=0;i<vGrpList.size();i++) {
						vAdapter.getGroup(i).selectAll();
					}
				}
				vAdapter.notifyDataSetChanged();
			} else {	
				if(pGrpList !=null){
					for(int i=0;i<pGrpList.size();i++) {
						pAdapter.getGroup(i).selectAll();
					}
				}
				pAdapter.notifyDataSetChanged();
			}
		} else {
			if(cataIsVid) {
				if(vGrpList !=null){
					for(int i=0;i<vGrpList.size();i++) {
						vAdapter.getGroup(i).deselectAll();
					}
				}
				vAdapter.notifyDataSetChanged();
			} else {	
				if(pGrpList !=null){
					for(int i=0;i<pGrpList.size();i++) {
						pAdapter.getGroup(i).deselectAll();
					}
				}
				pAdapter.notifyDataSetChanged();
			}
		}   
	}//chkAllDatas
	
	//视频播放界面通用 (左上时间，lsit指定位置)
	private void updateVPlistUI(){
		// Sorts the shown list by sortBy, regroups it, keeps one group open, scrolls toward the
		// current item and writes the count line. Most callers hold the category's list lock,
		// which the file-list worker also takes when it clears these lists.
		if(cataIsVid) {
        	// sortBy 0 and 1 order by creation time, newest or oldest first. Values 2 and 3 order
        	// by getFiletrans().getOffset(), which the sort dialog offers as size, largest or
        	// smallest first; any other value sorts like 2.
        	switch(sortBy) {
			case 0:
		 		Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {  
		                @Override  
		                public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                    return (int) (rhs.getVideoCreateTime() - lhs.getVideoCreateTime());  
		                }  
		            }); 	
				break;
			case 1:
		        Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return (int) (lhs.getVideoCreateTime() - rhs.getVideoCreateTime());  
		            }  
		        }); 
				break;
			case 2:
		        Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return rhs.getFiletrans().getOffset() - lhs.getFiletrans().getOffset();  
		            }  
		        }); 
				break;
			case 3:
		        Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return lhs.getFiletrans().getOffset() - rhs.getFiletrans().getOffset();  
		            }  
		        }); 
				break;
			default:
		        Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return rhs.getFiletrans().getOffset() - lhs.getFiletrans().getOffset();  
		            }  
		        }); 
				break;
        	} 
		// Videos group by date on the local tab and by device on the peer tab, whatever groupBy
		// held before; photos below use groupBy as stored.
		groupBy = bLocal?0:1;	
		getGrpListExt(groupBy);
		int count = vAdapter.getGroupCount();
		if (count > 0) {
			// The current group is clamped to 0 when unset or past the groups, then only that
			// group stays expanded and all others are collapsed.
			if (vCrntGrpIdx < 0 || vCrntGrpIdx >= count) vCrntGrpIdx = 0;
			listVideo.expandGroup(vCrntGrpIdx);
			reScroll2crntPos();
			for (int i = 0; i < count; i++) {
				if (i != vCrntGrpIdx)
					listVideo.collapseGroup(i);
			}
		}
		vAdapter.notifyDataSetChanged();
		
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(bLocal) {
					dataTvNmb.setText(getString(R.string.str_summry)+ totalLclCount);		
				}else {
					  dataTvNmb.setText(getString(R.string.str_summry) +vDataList.size()+"/"+totalRmtCount+")");	
				}
			}
		}); 
		} else { 
        	switch(sortBy) {
			case 0:
		 		Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {  
		                @Override  
		                public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                    return (int) (rhs.getVideoCreateTime() - lhs.getVideoCreateTime());  
		                }  
		            }); 	
				break;
			case 1:
		        Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return (int) (lhs.getVideoCreateTime() - rhs.getVideoCreateTime());  
		            }  
		        }); 
				break;
			case 2:
		        Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return rhs.getFiletrans().getOffset() - lhs.getFiletrans().getOffset();  
		            }  
		        }); 
				break;
			case 3:
		        Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return lhs.getFiletrans().getOffset() - rhs.getFiletrans().getOffset();  
		            }  
		        }); 
				break;
			default:
		        Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return rhs.getFiletrans().getOffset() - lhs.getFiletrans().getOffset();  
		            }  
		        }); 
				break;
        	} 
		getGrpListExt(groupBy);
		int count = pAdapter.getGroupCount();
		if (count > 0) {
			if (pCrntGrpIdx < 0 || pCrntGrpIdx >= count) pCrntGrpIdx = 0;
			listPhoto.expandGroup(pCrntGrpIdx);	
			reScroll2crntPos();
			for (int i = 0; i < count; i++) {
				if (i != pCrntGrpIdx)
					listPhoto.collapseGroup(i);
			}
		}
		pAdapter.notifyDataSetChanged();
		
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(bLocal) {
					dataTvNmb.setText(getString(R.string.str_summry)+ totalLclCount);		
				}else {
					  dataTvNmb.setText(getString(R.string.str_summry) + "("+vDataList.size()+"/"+totalRmtCount+")");	
				}
			}
		});        	
		}
	}	

	//检查当前视频索引号
	private int  getCrntIdx(PlayBackFileBean crntItem){	
		// Returns the position in the shown list of the entry with the same name, ignoring case,
		// and the same location; returns -1 when none matches or crntItem is null. Device ids are
		// not compared.
		int crntIdx = 0;
		if(cataIsVid) {
			for(PlayBackFileBean bean : vDataList) {
				if(crntItem != null && crntItem.getRec_name().equalsIgnoreCase(bean.getRec_name())
						&& crntItem.isOnPeer() == bean.isOnPeer())
					{
						  return crntIdx;
				} else {
					crntIdx++;
				}
			}
		} else { 
			for(PlayBackFileBean bean : pDataList) {
				if(crntItem != null && crntItem.getRec_name().equalsIgnoreCase(bean.getRec_name())
						&& crntItem.isOnPeer() == bean.isOnPeer())
				{
					 return crntIdx;
				} else {
					crntIdx++;
				}
			}
		}
		return -1;
	}
	
	private void requestCrntItemData(){
		// For videos, stops playback, checks crntVideoIdx against vDataList, clears every
		// selection, and starts the chosen entry, marking it selected. For photos, selects
		// crntPhotoIdx and either shows a local file from disk or asks the device for a remote
		// one.
		tvVidFrmTime.setText("");
		if(cataIsVid) {
			playStop();
			LogUtils.log("crntVideoIdx="+crntVideoIdx+",mDataList.size()="+vDataList.size());
			// An empty list still gets a UI rebuild, so groups and counts show the empty state.
			if(vDataList==null ||vDataList.size()==0){
				String vCount =(vDataList==null) ?"null":""+vDataList.size();
				LogUtils.log("canot get video on "+ crntVideoIdx+",mDataList.size="+vCount);
				updateVPlistUI();
				return;
			}
			if(crntVideoIdx>=0 && crntVideoIdx<vDataList.size()) {
				LogUtils.log("to replay video on "+crntVideoIdx+","+vDataList.get(crntVideoIdx).getRec_name());			
			} else {
			    LogUtils.log("cannot replay video on "+ crntVideoIdx+",mDataList.size="+vDataList.size());			
			    return;
			}
		
			for(PlayBackFileBean bean : vDataList) {
				bean.setSelected(false);
			}
			vAdapter.notifyDataSetChanged();
			
			if(crntVideoIdx>=0 && crntVideoIdx<vDataList.size()) {
				LogUtils.log("now replay video on "+crntVideoIdx+","+vDataList.get(crntVideoIdx).getRec_name());			
				crntPlayItem = vDataList.get(crntVideoIdx);
				playStart();
				playVideoIdx = crntVideoIdx;
				vDataList.get(crntVideoIdx).setSelected(true);
				LogUtils.log("set "+crntVideoIdx+" to selected,"+vDataList.get(crntVideoIdx).getRec_name());			
			}
		} else {
		    	 LogUtils.log("to requestPhotoData");      
		    	 if(pDataList==null ||pDataList.size()==0){
		    	    	LogUtils.log("to replay video on "+ crntPhotoIdx+",pDataList=="+"null"+" or pDataList.size()=="+"0");
		    	    	return;
		    	    }
		    	 for(PlayBackFileBean bean : pDataList) {
								bean.setSelected(false);
					}
    			pAdapter.notifyDataSetChanged();
		    	 
		    	 if(crntPhotoIdx>=0 && crntPhotoIdx<pDataList.size()) {	    	    
		    	    crntPlayItem = pDataList.get(crntPhotoIdx);
		    	    playPhotoIdx = crntPhotoIdx;
		    	    pDataList.get(crntPhotoIdx).setSelected(true); 
		    	    isPlaying = true;
		    		if(!crntPlayItem.isOnPeer())
		    			showPicData(crntPlayItem);
		    		else
		    		   cmd_GetRmtPic();		       
		    	 } 
		    	 if(!crntPlayItem.isOnPeer())
		     		 showPic();
		    	 
		}
	}		

	private void cmd_GetRmtPic(){
		// Requests the file with command 10, asynchronously. The picture is shown by showRmtPic
		// after CB_Snapshot copies it, and the progress view stays until then.
		LogUtils.log("cmd_GetRmtPic-->did="+crntPlayItem.getP2pID()+",sit="+crntPlayItem.getSit());
		FileTransferBean bean = new FileTransferBean(0, crntPlayItem.getRec_name());
        IlnkApiMgr.AsynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 10, bean);
    	loadProgrossShow(true);
	}	
	
	private void showPicData(PlayBackFileBean item) {
		// Decodes the photo from the device's photo folder (device id without dashes) and shows it
		// rotated by the item's rotation. playRatio swaps the sides for rotations other than 0 and
		// 180: a 1920 by 1080 photo at 90 gives 1080 / 1920 = 0.5625. A file that does not decode
		// is only logged.
		Bitmap bitmap = null;
		this.getActivity();
		String local_path = MyApp.getInstance().DevPhotoFolderGet(crntPlayItem.getP2pID().replace("-", ""));	
		bitmap = BitmapFactory.decodeFile(local_path+"/"+ item.getRec_name(), null);
		if(bitmap!=null) {
			LogUtils.log("dialog pic ok-->");
			int rotate = item.getRotate();
			nVideoWidth = bitmap.getWidth();
	     	nVideoHeight = bitmap.getHeight();
		 	if(rotate == 0 || rotate == 180)
			{
				playRatio = (float)nVideoWidth/nVideoHeight;
			}else
		    {
		    	playRatio = (float)nVideoHeight/nVideoWidth;
		    }

		    Matrix matrix = new Matrix(); 
		    float scaleWidth = (float)320/nVideoWidth;
		    float scaleHeight= (float)240/nVideoHeight;
		    matrix.setScale(scaleWidth, scaleHeight);
		    matrix.setRotate(rotate); 
			Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, nVideoWidth, nVideoHeight, matrix, false); 
			
		    LogUtils.log("scaleWidth="+scaleWidth+",scaleHeight="+ scaleHeight+",ImgPhoto="+
		        	ImgPhoto.getMeasuredWidth()+"*"+ImgPhoto.getMeasuredHeight()+",newBmp="+newBmp.getWidth()+"*"+newBmp.getHeight());
		
		    ImgPhoto.setImageBitmap(newBmp); 
		    
		    tvVidFrmTime.setText(item.getDate()+" "+item.getTime());  
			playWinShow(true,true);
		} else {
				LogUtils.log("dialog pic ok-->failed");
	    }
	}

	private void showRmtPic(byte[] jpeg, PlayBackFileBean item) {	
		// Decodes only the first snapshotLen bytes, since snapshotBuf can be longer than the
		// picture. The progress view is hidden first, and both outcomes clear bPicShowing so
		// CB_Snapshot accepts the next picture.
		Bitmap bitmap = null;
		this.getActivity();

		loadProgrossShow(false);
		bitmap = BitmapFactory.decodeByteArray(jpeg, 0,snapshotLen);
		if(bitmap!=null) {
			LogUtils.log("dialog pic ok-->"+jpeg.length);
			tvVidFrmTime.setText("");
			int rotate = item.getRotate();
			nVideoWidth = bitmap.getWidth();
	     	nVideoHeight = bitmap.getHeight();
            LogUtils.log("rotate="+rotate);
		 	if(rotate == 0 || rotate == 180)
			{
				playRatio = (float)nVideoWidth/nVideoHeight;
			}else
		    {
		    	playRatio = (float)nVideoHeight/nVideoWidth;
		    }
			int width = bitmap.getWidth();
		    int height = bitmap.getHeight();
		    // 计算缩放比例 
		    Matrix matrix = new Matrix(); 
		    float scaleWidth = (float)320/width;
		    float scaleHeight= (float)240/height;
		    matrix.postScale(scaleWidth, scaleHeight); 
		    matrix.setRotate(rotate); 
			Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

		    ImgPhoto.setImageBitmap(newBmp); 
		    tvVidFrmTime.setText(item.getDate()+" "+item.getTime());  
			playWinShow(true,true);
			showPic();
			bPicShowing = false;	
		} else {
			LogUtils.log("dialog pic failed-->"+ snapshotLen);
			tvVidFrmTime.setText(getString(R.string.tips_playback_failed));//失败
			bPicShowing = false;			    
	    }

    }
	

	private void showPic() {
		// Regroups the photos, opens the group holding crntPlayItem (group 0 when getCrntGrpIdx
		// finds none) and closes the others; an empty list only clears the groups. It also clears
		// isGetting.
		LogUtils.log("smoothScrollToPosition");
		isGetting = false;
	    LogUtils.log("pDataList.size="+pDataList.size()+",pGrpList.size="+pGrpList.size()+",pCrntGrpIdx="+pCrntGrpIdx);      
	    if(pDataList.isEmpty()){
	    	pGrpList.clear();
	    } else {
			getGrpListExt(groupBy);	
			pCrntGrpIdx = getCrntGrpIdx();
		    int count = pAdapter.getGroupCount();
			if (count > 0) {
				if (pCrntGrpIdx < 0) pCrntGrpIdx = 0;
				LogUtils.log("smoothScrollToPosition");
				listPhoto.expandGroup(pCrntGrpIdx);	
				reScroll2crntPos();
				for (int i = 0; i < count; i++) {
					if (i != pCrntGrpIdx)
						listPhoto.collapseGroup(i);
				}
			}
			if(crntPlayItem!=null) {
				LogUtils.log("pDataList.size="+pDataList.size()+",pGrpList.size="+pGrpList.size()+",pCrntGrpIdx="
		       +pCrntGrpIdx+",crntPhotoIdx="+crntPhotoIdx+",crntPhoto="+crntPlayItem.getRec_name());      
			} else {
			    LogUtils.log("pDataList.size="+pDataList.size()+",pGrpList.size="+pGrpList.size()+",pCrntGrpIdx="
				       +pCrntGrpIdx+",crntPhotoIdx="+crntPhotoIdx+",crntPhotoIdx="+"null");      
			}
		}
	    pAdapter.notifyDataSetChanged();       	
	}


    /**
     * A busy device only triggers a toast; playback is still attempted. State is reset and the
     * child is read back from the adapter, then actionPlaySingle plays it if it is in the shown
     * list.
     */
    @Override
    public void OnVideoClick(PlayBackFileGroup parent, int groupPosition, PlayBackFileBean child, int childPosition) {
        String did = child.getP2pID();
        LogUtils.log("Video(" + did + ")--onChildClick groupPosition=" + groupPosition + ",childPosition=" + childPosition);

        if (child.isOnPeer()) {
            boolean isDevBusy = chkDevBusy(did);
            if (isDevBusy)
                getContextDelegate().showToast(getString(R.string.ft_tips_dev_busy));
        }

        SystemValue.backNmb = 0;
        playStop();
        resetAllStatus();

        crntPlayItem = vAdapter.getChild(groupPosition, childPosition);

        vCrntGrpIdx = groupPosition;
        actionPlaySingle(crntPlayItem);
    }

    /**
     * Photos skip the busy check and playStop; the clicked photo becomes crntPlayItem and goes to
     * actionPlaySingle.
     */
    @Override
    public void OnPhotoClick(PlayBackFileGroup parent, int groupPosition, PlayBackFileBean child, int childPosition) {
        LogUtils.log("Photo--onChildClick groupPosition=" + groupPosition + ",childPosition=" + childPosition);
        resetAllStatus();

        SystemValue.backNmb = 0;
        crntPlayItem = pAdapter.getChild(groupPosition, childPosition);
        pCrntGrpIdx = groupPosition;

        actionPlaySingle(crntPlayItem);
    }

    /**
     * Remembers the group of the last check change for the current category and reapplies the
     * multi-select layout.
     */
    @Override
    public void OnCheckChange(boolean isSelectedAll, int selectedCount, int crntGrpIdx) {
        LogUtils.log("isSelectedAll=" + isSelectedAll + ",selectedCount=" + selectedCount);

        if (cataIsVid)
            vCrntGrpIdx = crntGrpIdx;
        else
            pCrntGrpIdx = crntGrpIdx;

        multiOprShow(bMulti);
    }

    @Override
    public void onChkSelect(PlayBackFileBean item) {
        LogUtils.log("Select=" + item.toString());
    }

    /**
     * Outside edit mode, opening another group moves the current index to that group's first
     * member and closes every other group, so only one group stays open. In edit mode several may
     * stay open.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        if (cataIsVid) {
            if (!vAdapter.isEditMode()) {
                if (vCrntGrpIdx != groupPosition) {
                    PlayBackFileGroup selItem = vGrpList.get(groupPosition);
                    int idx = getCrntIdx(selItem.getMemberList().get(0));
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
        } else {
            if (!pAdapter.isEditMode()) {
                if (pCrntGrpIdx != groupPosition) {
                    PlayBackFileGroup grp = pGrpList.get(groupPosition);
                    int idx = getCrntIdx(grp.getMemberList().get(0));
                    if (idx >= 0) {
                        crntPhotoIdx = idx;
                        pCrntGrpIdx = groupPosition;
                    }
                }

                for (int i = 0; i < pGrpList.size(); i++) {
                    if (i != groupPosition) listPhoto.collapseGroup(i);
                }
            }
        }
    }

    /**
     * 设备SD卡状态为忙(7)或该设备有下载任务时返回true
     */
    private boolean chkDevBusy(String did) {
        // The loop keeps the last device with a matching id. Only downloads in progress count;
        // queued ones in the wait list do not.
        if (MyApp.gFriendsMgr != null) {
            IlnkDevice iDev = null;
            for (IlnkDevice id : IlnkP2pNodesMgr.devArrayList) {
                if (IlnkUtils.isSameId(did, id.getDevId())) iDev = id;
            }

            LogUtils.log("iDev=" + (iDev == null ? "null" : iDev.toString()));

            if (iDev != null && iDev.getSdStatus() == 7) return true;

            FileTransProgBean dev = MyApp.gFileTransMgr.getFileTrans(did);
            if (dev != null && dev.getfTransDownList().size() > 0) return true;
        }

        return false;
    }


    /**
     * 暂停,播放
     */
    private void playCtrl() {
        // Cycles playback: stopped starts it, state 1 sends option 4 and moves to 2, and state 2
        // sends option 5 with the offset from the start time and returns to 1. With playCrntTime
        // 130 and playStartTime 100 the offset sent is 30.
        if (null == crntPlayItem) {
            LogUtils.log("null==crntVideo,giveup-------------------->\n");
            return;
        }

        switch (crntStatus) {
            case 0:
                playStart();
                break;

            case 1:
                crntStatus = 2;
                cmd_PlayCtrl(0, 4);
                break;

            case 2:
                crntStatus = 1;
                int pos = playCrntTime - playStartTime;
                cmd_PlayCtrl(pos, 5);
                break;
        }
    }


    /**
     * Playing sets state 1. Stopping sets state 0 and rearms isFirstShow, so the next first frame
     * records its size again. A non-null text replaces the time label.
     */
    private void resetPlayStatus(boolean isPlaying, String ms) {
        this.isPlaying = isPlaying;
        if (!isPlaying) {
            isFirstShow = true;
            crntStatus = 0;
        } else {
            crntStatus = 1;
        }

        if (ms != null) tvVidFrmTime.setText(ms);
    }


    /**
     * 根据日期、设备、云端|本地形式插入列表
     */
    private boolean findGrpExt(PlayBackFileBean f, int mode) {
        // Adds f to the first group whose key matches for the mode (0 date, 1 device id ignoring
        // case, 2 location) and returns true; otherwise returns false so getGrpListExt can open a
        // group for it.
        if (cataIsVid) {
            switch (mode) {
                case 0://日期
                    String date = f.getDate();
                    for (PlayBackFileGroup grp : vGrpList) {
                        if (grp.getDate().equalsIgnoreCase(date)) {
                            List<PlayBackFileBean> lst = grp.getMemberList();
                            lst.add(f);
                            return true;
                        }
                    }
                    break;

                case 1://设备id号
                    String did = f.getP2pID();
                    for (PlayBackFileGroup grp : vGrpList) {
                        if (grp.getP2pId().equalsIgnoreCase(did)) {
                            List<PlayBackFileBean> members = grp.getMemberList();
                            members.add(f);
                            return true;
                        }
                    }
                    break;

                case 2:
                    boolean isOnPeer = f.isOnPeer();
                    for (PlayBackFileGroup grp : vGrpList) {
                        if (isOnPeer == grp.isOnPeer()) {
                            List<PlayBackFileBean> lst = grp.getMemberList();
                            lst.add(f);
                            return true;
                        }
                    }
                    break;
            }
        } else {
            switch (mode) {
                case 0:
                    String date = f.getDate();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (grp.getDate().equalsIgnoreCase(date)) {
                            List<PlayBackFileBean> lst = grp.getMemberList();
                            lst.add(f);
                            return true;
                        }
                    }
                    break;

                case 1:
                    String did = f.getP2pID();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (grp.getP2pId().equalsIgnoreCase(did)) {
                            List<PlayBackFileBean> lst = grp.getMemberList();
                            lst.add(f);
                            return true;
                        }
                    }
                    break;

                case 2:
                    boolean isOnLine = f.isOnPeer();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (isOnLine == grp.isOnPeer()) {
                            List<PlayBackFileBean> lst = grp.getMemberList();
                            lst.add(f);
                            return true;
                        }
                    }
                    break;
            }
        }

        return false;
    }


    /**
     * Clears and rebuilds the groups in list order: each file joins the first matching group or
     * opens a new one at the end. Groups therefore follow the order of their first member in the
     * sorted list. The last constructor argument is 0 for video groups and 1 for photo groups.
     */
    private void getGrpListExt(int mode) {
        if (cataIsVid) {
            vGrpList.clear();

            for (PlayBackFileBean f : vDataList) {
                boolean isFind = findGrpExt(f, mode);
                if (!isFind) {
                    String date = f.getDate();
                    String did = f.getP2pID();
                    boolean online = f.isOnPeer();

                    ArrayList<PlayBackFileBean> alFilesExt = new ArrayList<>();
                    PlayBackFileGroup grp = new PlayBackFileGroup(alFilesExt, mode, online, date, did, 0);
                    vGrpList.add(grp);

                    findGrpExt(f, mode);
                }
            }
        } else {
            pGrpList.clear();

            for (PlayBackFileBean f : pDataList) {
                boolean isFind = findGrpExt(f, mode);
                if (!isFind) {
                    String date = f.getDate();
                    String did = f.getP2pID();
                    boolean online = f.isOnPeer();

                    ArrayList<PlayBackFileBean> alFilesExt = new ArrayList<>();
                    PlayBackFileGroup grp = new PlayBackFileGroup(alFilesExt, mode, online, date, did, 1);
                    pGrpList.add(grp);
                    findGrpExt(f, mode);
                }
            }
        }
    }


    /**
     * 在当前列表位置当中找到组位置
     */
    private int getCrntGrpIdx() {
        // Returns the index of the group holding an entry named like crntPlayItem, ignoring case.
        // Returns -1 when there are no groups or none holds it, and 0 when no item is current.
        int crntGrpIdx = 0;

        if (cataIsVid) {
            if (vGrpList == null || vGrpList.size() == 0) {
                return -1;
            }

            int nGrpSize = vGrpList.size();

            if (nGrpSize > 0) {
                if (crntPlayItem != null) {
                    for (PlayBackFileGroup grp : vGrpList) {
                        boolean isFind = false;
                        for (Object o : grp.getMemberList()) {
                            PlayBackFileBean eV = (PlayBackFileBean) o;
                            LogUtils.log("crntVideo=" + crntPlayItem.getRec_name() + ",eV=" + eV.getRec_name());

                            if (crntPlayItem.getRec_name().equalsIgnoreCase(eV.getRec_name())) {
                                isFind = true;
                                break;
                            }
                        }

                        if (!isFind) crntGrpIdx++;
                        else break;
                    }

                    if (crntGrpIdx >= nGrpSize) crntGrpIdx = -1;
                }

                return crntGrpIdx;
            }
        } else {
            if (pGrpList == null || pGrpList.size() == 0) {
                return -1;
            }

            int nGrpSize = pGrpList.size();

            if (nGrpSize > 0) {
                if (crntPlayItem != null) {
                    for (PlayBackFileGroup grp : pGrpList) {
                        boolean isFind = false;
                        for (Object o : grp.getMemberList()) {
                            PlayBackFileBean eV = (PlayBackFileBean) o;
                            LogUtils.log("crntPhoto=" + crntPlayItem.getRec_name() + ",eV=" + eV.getRec_name());

                            if (crntPlayItem.getRec_name().equalsIgnoreCase(eV.getRec_name())) {
                                isFind = true;
                                break;
                            }
                        }

                        if (!isFind) crntGrpIdx++;
                        else break;
                    }

                    if (crntGrpIdx >= nGrpSize) crntGrpIdx = -1;
                }

                return crntGrpIdx;
            }
        }


        return -1;
    }


    /**
     * 刷新列表复位, 层叠列列表需做特殊处理
     */
    private void reScroll2crntPos() {
        // Works out from the visible flat positions whether the current item lies below the last
        // visible row or above the first, then posts setSelectedChild so the list moves after
        // layout. With rows 0 to 9 visible, group 0 and crntVideoIdx 12, the test 12 >= 9 - 0 - 1
        // holds and nSel = 12 - (9 - 0 - 0 - 1) = 4. A negative result becomes -1.
        if (cataIsVid) {
            int firstVisibleItem = listVideo.getFirstVisiblePosition();
            long pps = listVideo.getExpandableListPosition(firstVisibleItem);
            int group = ExpandableListView.getPackedPositionGroup(pps);
            int child = ExpandableListView.getPackedPositionChild(pps);
            vCrntGrpView = vAdapter.getGroupView(group, true, null, null);

            int lastVisibleItem = listVideo.getLastVisiblePosition();
            int visibleItemCount = lastVisibleItem - firstVisibleItem;
            int smoothScrollToPosition = crntVideoIdx - (visibleItemCount - vCrntGrpIdx - 1);
            LogUtils.log("1--smoothScrollToPosition=" + smoothScrollToPosition + ",group=" + group + ",child=" + child + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + listVideo.getLastVisiblePosition() + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=0");

            final int finalLastVisibleItem = lastVisibleItem;
            final int finalVisibleItemCount = visibleItemCount;
            final int finalFirstVisibleItem = firstVisibleItem;

            if (lastVisibleItem > firstVisibleItem && crntVideoIdx >= lastVisibleItem - vCrntGrpIdx - 1) {
                listVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        int nSel = crntVideoIdx - (finalLastVisibleItem - finalFirstVisibleItem - vCrntGrpIdx - 1);
                        if (nSel < 0) nSel = -1;

                        listVideo.setSelectedChild(vCrntGrpIdx, nSel, true);

                        int fvi = listVideo.getFirstVisiblePosition();
                        int lvi = listVideo.getLastVisiblePosition();
                        long pps = listVideo.getExpandableListPosition(fvi);
                        int gp = ExpandableListView.getPackedPositionGroup(pps);
                        int ch = ExpandableListView.getPackedPositionChild(pps);
                        LogUtils.log("2--smoothScrollToPosition=" + nSel + ",group=" + gp + ",child=" + ch + "--firstVisibleItem=" + fvi + ",lastVisible=" + lvi + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + finalVisibleItemCount + ",totalItemCount=0");
                    }
                });
            }

            // The second case covers an item at or above the first visible row plus the group
            // index; both cases can post during the same call.
            if (crntVideoIdx <= vCrntGrpIdx + firstVisibleItem) {
                listVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        int nSel = -1;
                        if (finalLastVisibleItem > finalFirstVisibleItem)
                            nSel = crntVideoIdx - (finalLastVisibleItem - finalFirstVisibleItem - vCrntGrpIdx);
                        if (nSel < 0) nSel = -1;

                        listVideo.setSelectedChild(vCrntGrpIdx, nSel, true);

                        int fvi = listVideo.getFirstVisiblePosition();
                        int lvi = listVideo.getLastVisiblePosition();
                        long pps = listVideo.getExpandableListPosition(fvi);
                        int gp = ExpandableListView.getPackedPositionGroup(pps);
                        int ch = ExpandableListView.getPackedPositionChild(pps);
                        LogUtils.log("3--smoothScrollToPosition=" + nSel + ",group=" + gp + ",child=" + ch + "--firstVisibleItem=" + fvi + ",lastVisible=" + lvi + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + finalVisibleItemCount + ",totalItemCount=0");
                    }
                });
            }
        } else {
            // Photo twin of the video branch, using crntPhotoIdx and pCrntGrpIdx.
            int firstVisibleItem = listPhoto.getFirstVisiblePosition();
            long pps = listPhoto.getExpandableListPosition(firstVisibleItem);
            int group = ExpandableListView.getPackedPositionGroup(pps);
            int child = ExpandableListView.getPackedPositionChild(pps);
            pCrntGrpView = pAdapter.getGroupView(group, true, null, null);

            int lastVisibleItem = listPhoto.getLastVisiblePosition();
            int visibleItemCount = lastVisibleItem - firstVisibleItem;
            int smoothScrollToPosition = crntPhotoIdx - (visibleItemCount - pCrntGrpIdx - 1);
            LogUtils.log("1--smoothScrollToPosition=" + smoothScrollToPosition + ",group=" + group + ",child=" + child + "--firstVisibleItem=" + firstVisibleItem + ",lastVisible=" + listPhoto.getLastVisiblePosition() + ",crntPhotoIdx=" + crntPhotoIdx + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=0");

            final int finalLastVisibleItem = lastVisibleItem;
            final int finalVisibleItemCount = visibleItemCount;
            final int finalFirstVisibleItem = firstVisibleItem;

            if (lastVisibleItem > firstVisibleItem && crntPhotoIdx >= lastVisibleItem - pCrntGrpIdx - 1) {
                listPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        int nSel = crntPhotoIdx - (finalLastVisibleItem - finalFirstVisibleItem - pCrntGrpIdx - 1);
                        if (nSel < 0) nSel = -1;
                        listPhoto.setSelectedChild(pCrntGrpIdx, nSel, true);

                        int fvi = listPhoto.getFirstVisiblePosition();
                        int lvi = listPhoto.getLastVisiblePosition();
                        long pps = listPhoto.getExpandableListPosition(fvi);
                        int gp = ExpandableListView.getPackedPositionGroup(pps);
                        int ch = ExpandableListView.getPackedPositionChild(pps);
                        LogUtils.log("2--smoothScrollToPosition=" + nSel + ",group=" + gp + ",child=" + ch + "--firstVisibleItem=" + fvi + ",lastVisible=" + lvi + ",crntVideoIdx=" + crntVideoIdx + ",visibleItemCount=" + finalVisibleItemCount + ",totalItemCount=0");
                    }
                });
            }

            if (crntPhotoIdx <= pCrntGrpIdx + firstVisibleItem) {
                listPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        int nSel = -1;
                        if (finalLastVisibleItem > finalFirstVisibleItem)
                            nSel = crntPhotoIdx - (finalLastVisibleItem - finalFirstVisibleItem - pCrntGrpIdx);
                        if (nSel < 0) nSel = -1;

                        listPhoto.setSelectedChild(pCrntGrpIdx, nSel, true);

                        int fvi = listPhoto.getFirstVisiblePosition();
                        int lvi = listPhoto.getLastVisiblePosition();
                        long pps = listPhoto.getExpandableListPosition(fvi);
                        int gp = ExpandableListView.getPackedPositionGroup(pps);
                        int ch = ExpandableListView.getPackedPositionChild(pps);
                        LogUtils.log("3--smoothScrollToPosition=" + nSel + ",group=" + gp + ",child=" + ch + "--firstVisibleItem=" + fvi + ",lastVisible=" + lvi + ",crntPhotoIdx=" + crntPhotoIdx + ",visibleItemCount=" + finalVisibleItemCount + ",totalItemCount=0");
                    }
                });
            }
        }
    }


    /**
     * Returns the extension with its dot, from the last dot on: clip.avi gives .avi. A name
     * without a dot, or whose only dot is the first character, gives null.
     */
    private String getExt(String name) {
        int idx = name.lastIndexOf(".");
        if (idx > 0) return name.substring(idx);
        return null;
    }

    // 获取本地视频列表
    private void getLocalVideoList(SdRecfileSearchBean recLeftList) {
        
        // Rebuilds the raw and shown video lists from each known device's video folder under the
        // app's file root, holding IlnkRecLstHandle for the whole scan. The listFiles filter adds
        // qualifying files as a side effect. Both totals are zeroed, so the peer count also
        // resets.
        String path;
        File   file;

        synchronized(IlnkRecLstHandle){
            
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
            if (MyApp.gFriendsMgr != null && MyApp.gFriendsMgr.devArrayList != null) {
                for (final IlnkDevice mDevice : MyApp.gFriendsMgr.devArrayList) {

                    path = "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/video";
                    file = new File(IlnkUtils.getIlnkFile(getContext()), path);

                    if (!file.exists()) {
                        LogUtils.log("not exists " + path);
                        continue;
                    }

                    file.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            String filenm = file.getName();
                            int filesize = (int) file.length();
                            // The stored time zone is the negated raw offset in seconds: an offset
                            // of 28,800,000 ms gives 28,800,000 / 1000 * -1 = -28800.
                            int rSec = TimeZone.getDefault().getRawOffset() / 1000 * (-1);

                            if (!file.isDirectory()) {
                                if (getExt(filenm) != null && getExt(filenm).endsWith("avi")) {
                                    // Only avi files whose name splits into more than four
                                    // underscore parts are kept: a_b_c_d_e.avi has five and
                                    // passes, while a_b_c_d.avi has four and is logged as illegal.
                                    if (!StringUtils.isEmpty(filenm) && filenm.split("_").length > 4) {
                                        totalLclCount += listKickRepeatAdd(ovDataList, mDevice.getDevId().replace("-", ""), -1, false, rSec, filenm, filesize, null);
                                    } else {
                                        LogUtils.log("illegal filename----");
                                    }
                                }
                            }
                            return true;
                        }
                    });
                }
                // Message 32 is posted only when the device manager exists; otherwise the cleared
                // list gets no rebuild.
                mHandler.sendEmptyMessage(32);
            }
        }
    }

    // 获取本地照片列表
    private void getLocalPhotoList(SdRecfileSearchBean recLeftList) {

        // Same scan for photos, accepting jpg files in each photo folder. Each kept file also gets
        // a thumbnail written under the photo directory for that device id, and its path becomes
        // the entry's background. Message 32 is posted even without a device manager.
        String path;
        File   file;
        synchronized(IlnkPicLstHandle){

            pDataList.clear();
            opDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
            if (MyApp.gFriendsMgr != null) {
              
                for (final IlnkDevice mDevice : MyApp.gFriendsMgr.devArrayList) {

                    final String thumbPath = EdwinFileUtil.getPhotoDirPath(getContext(),false)+mDevice.getDevId();

                    path =  "/"+MyApp.libWkFolder+"/"+ mDevice.getDevId().replace("-","")+"/photo";
                    file = new File(IlnkUtils.getIlnkFile(getContext()), path);

                    if (!file.exists()) {
                        LogUtils.log("not exists " +path);
                        continue;
                    }
                    LogUtils.log("exists " +path);
                    file.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            String filenm = file.getName();
                            int filesize = (int) file.length();
                            int rSec = TimeZone.getDefault().getRawOffset() / 1000 * (-1);

                            if (!file.isDirectory()) {
                                if (getExt(filenm) != null && getExt(filenm).endsWith("jpg")) {
                                    if (!StringUtils.isEmpty(filenm) && filenm.split("_").length > 4) {
                                        final String bgPath = ImageUtil.jpgFile2Thumb(file, thumbPath);
                                        totalLclCount += listKickRepeatAdd(opDataList, mDevice.getDevId().replace("-", ""), -1, false, rSec, filenm, filesize, bgPath);
                                        LogUtils.log("filename: " + filenm + " , size: " + filesize +" , bgPath: "+bgPath);
                                    }
                                }
                            }
                            return true;
                        }
                    });
                }
            }
        }
        mHandler.sendEmptyMessage(32);
    }

    // 视频下载询问提示
    private void diagDownload(ArrayList<PlayBackFileBean> vItems, boolean single) {
        // Keeps only peer items and previews the first three as date, time and duration, taken
        // from fields 1 and 2 of the transfer source name, followed by a dots line and the count.
        // A selection with no peer items gives a toast instead of a dialog.
        String tips;
        final ArrayList<PlayBackFileBean> finalList = new ArrayList<>();
        tips = "";

        int deviate = 0;
        boolean flag = false;
        for (PlayBackFileBean pbfb : vItems) {
            boolean isonpeer = pbfb.isOnPeer();
            if (isonpeer) {
                String nameinfo = pbfb.getFiletrans().getSrcName();
                String[] filenameinfo = nameinfo.split("_");
                String time = filenameinfo[1].trim();
                String tt = DateUtil.getTimeStr(StringUtils.toLong(time) * 1000);
                String mmdd = DateUtil.getDateStr3(StringUtils.toLong(time) * 1000);
                int during = StringUtils.toInt(filenameinfo[2].trim());
                finalList.add(pbfb);
                deviate++;
                if (deviate > 3) {
                    if (!flag) {
                        tips = tips + "......\n";
                        flag = true;
                    }
                    continue;
                }
                tips += mmdd + ", " + tt + ", " + during + getString(R.string.unit_s) + "\n";
            }
            
        }

        tips += getString(R.string.str_summry)+":"+finalList.size();
        String _title;
        if (single) {
            _title = cataIsVid ?  getString(R.string.data_export, getString(R.string.str_video)) : getString(R.string.data_export, getString(R.string.str_photo));
        } else {
            _title = cataIsVid ?  getString(R.string.datas_export, getString(R.string.str_video)) : getString(R.string.datas_export, getString(R.string.str_photo));
        }
        if (finalList.size() != vItems.size()) {
            tips += "\n" + getString(R.string.tips_somefilesfilted);
            if (finalList.size() == 0) {
                getContextDelegate().showToast(getString(R.string.no_invalid_selected));
                return;
            }
        }
        LogUtils.log("dialog--->");
        new TwoButtonDialog().setTitle(_title).setDetail(tips).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStop();
                // 按设备分组加入下载队列
                ArrayList<FileTransWithDstBean> ftList = new ArrayList<>();
                // Queues downloads per run of equal device ids: a new id flushes the files
                // collected for the previous device. Selections A1, A2, B1 send two batches, while
                // A1, B1, A2 send three, because runs are not merged.
                String p2pid1st = "";
                int sit1st = -1;
                int diffP2pNmb = 0;
                for (PlayBackFileBean pbfb : finalList) {
                    String p2pid = pbfb.getP2pID();
                    int sit = pbfb.getSit();
                    if (!IlnkUtils.isSameId(p2pid1st, p2pid)) {
                        LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + p2pid1st + ",sit=" + sit1st + ",ftList.size()=" + ftList.size());
                        if (ftList.size() > 0 && !p2pid1st.isEmpty() && sit1st >= 0) {
                            LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + p2pid1st + ",sit=" + sit1st + ",ftList.size()=" + ftList.size());
                            MyApp.gFileTransMgr.addFileTrans(p2pid1st, sit1st, 2, ftList);
                        }
                        diffP2pNmb++;
                        ftList.clear();

                        p2pid1st = p2pid;
                        sit1st = sit;
                    }
                    String nameinfo = pbfb.getRec_name().trim();
                    String[] filenameinfo = nameinfo.split("_");
                    if (cataIsVid) {
                        // The source path is getFilePath with 0 for videos or 1 for photos and the
                        // name's start-time field, followed by the record name.
                        ftList.add(new FileTransWithDstBean(0, getFilePath(0, filenameinfo[1]) + "/" + pbfb.getRec_name(), "video"));
                    } else {
                        ftList.add(new FileTransWithDstBean(0, getFilePath(1, filenameinfo[1]) + "/" + pbfb.getRec_name(), "photo"));
                    }


                }
                ddNeedNmb = ftList.size();
                if (ftList.size() > 0 && !p2pid1st.isEmpty() && sit1st >= 0) {
                    LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + p2pid1st + ",sit=" + sit1st + ",ftList.size()=" + ftList.size());
                    MyApp.gFileTransMgr.addFileTrans(p2pid1st, sit1st, 2, ftList);
                }

            }
        }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    // 视频删除提示
    private void diagDelete(ArrayList<PlayBackFileBean> vItems, boolean single) {
        // Splits the selection into peer and local items and previews the first three by date,
        // time and duration from fields 1 and 2 of the record name, so each name needs at least
        // three underscore fields. On confirm it deletes local files first, then sends remote
        // delete commands, and sets ddNeedNmb to both counts together.
        String tips;
        final ArrayList<PlayBackFileBean> finalRmtList = new ArrayList<>();
        final ArrayList<PlayBackFileBean> finalLclList = new ArrayList<>();
        tips = "";

        int deviate = 0;
        boolean flag = false;
        for (PlayBackFileBean pbfb : vItems) {
            boolean isonpeer = pbfb.isOnPeer();
            String nameinfo = pbfb.getRec_name();
            String[] filenameinfo = nameinfo.split("_");
            String time = filenameinfo[1].trim();
            String tt = DateUtil.getTimeStr(StringUtils.toLong(time) * 1000);
            String mmdd = DateUtil.getDateStr3(StringUtils.toLong(time) * 1000);
            int during = StringUtils.toInt(filenameinfo[2].trim());
            if (isonpeer) finalRmtList.add(pbfb);
            else finalLclList.add(pbfb);

            deviate++;
            if (deviate > 3) {
                if (!flag) {
                    tips = tips + "......\n";
                    flag = true;
                }
                continue;
            }
            tips += mmdd + ", " + tt + ", " + during + getString(R.string.unit_s) + "\n";
        }

        if (finalRmtList.size() > 0) tips += getString(R.string.str_remote)+getString(R.string.str_summry)+finalRmtList.size();

        if (finalLclList.size() > 0) tips += "\n"+getString(R.string.str_local)+getString(R.string.str_summry)+finalLclList.size();
        String _title;
        if (single) {
            _title = cataIsVid ?  getString(R.string.data_del, getString(R.string.str_video)) : getString(R.string.data_del, getString(R.string.str_photo));
        } else {
            _title = cataIsVid ?  getString(R.string.datas_del, getString(R.string.str_video)) : getString(R.string.datas_del, getString(R.string.str_photo));
        }
        LogUtils.log("dialog--->");
        new TwoButtonDialog().setTitle(_title).setDetail(tips).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStop();
                // 删除本地文件和远程文件
                delLocalVidPics(finalLclList);
                ddNeedNmb = finalLclList.size();
                delRmtVidPics(finalRmtList);
                ddNeedNmb += finalRmtList.size();
            }
        }).show(getSupportFragmentManager(), "__DEL_DLG__");

    }

    // 获取编辑模式 选项列表
    private ArrayList<FileTransWithDstBean> getEditSelectedItems(boolean localroot) {
        // Builds transfer entries from the video adapter's selection: a full path from the
        // start-time field when localroot is true, otherwise the bare record name.
        List<PlayBackFileBean> items = vAdapter.getSelectedDatas();
        ArrayList<FileTransWithDstBean> ftList = new ArrayList<>();
        for (PlayBackFileBean pbfb : items) {
            String nameinfo = pbfb.getRec_name().trim();
            String[] filenameinfo = nameinfo.split("_");
            if (localroot) {
                ftList.add(new FileTransWithDstBean(0, getFilePath(0, filenameinfo[1]) + "/" + pbfb.getRec_name(), "video"));
            } else {
                ftList.add(new FileTransWithDstBean(0, pbfb.getRec_name(), "video"));
            }


        }
        return ftList;
    }

    // 下载事件触发
    private void downItems() {
      // Reads the selection of the current category's adapter; the cast to ArrayList relies on
      // getSelectedDatas returning one. The single flag only changes the dialog title.
      List<PlayBackFileBean> items = vAdapter.getSelectedDatas();

      if(!cataIsVid) {
          items = pAdapter.getSelectedDatas();
      }

        if (items == null || items.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }

        if (items.size() > 1) {
            diagDownload((ArrayList<PlayBackFileBean>) items, false);
        } else {
            diagDownload((ArrayList<PlayBackFileBean>) items, true);
            return;
        }
    }

    // 删除事件触发
    private void deleItems(){

        // Same selection and single-item rule as downItems, leading to the delete dialog.
        List<PlayBackFileBean> items;

        if(cataIsVid) {
            items = vAdapter.getSelectedDatas();
        } else {
            items = pAdapter.getSelectedDatas();
        }

        if (items == null || items.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        if (items.size() > 1) {
            diagDelete((ArrayList<PlayBackFileBean>) items, false);
        } else {
            diagDelete((ArrayList<PlayBackFileBean>) items, true);
            return;
        }
    }
    
    // 播放触发
    private void playItems() {
        // Several items, at most four for videos, open the multi-play activity. A single item
        // becomes crntPlayItem and passes the microphone permission check before full-screen play.
        List<PlayBackFileBean> items;
        if(cataIsVid) {
            items = vAdapter.getSelectedDatas();
        } else {
            items = pAdapter.getSelectedDatas();
        }

        if (items == null || items.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        if(cataIsVid) {
            if(items.size() > 4){
                getContextDelegate().showToast(getString(R.string.max_playfiles));
                return;
            }
        }
        if (items.size() > 1) {
            for (PlayBackFileBean pbs : items) {
                LogUtils.log("" + pbs.toString());
            }
            actionPlayMulti(items);
        } else {
            this.crntPlayItem = items.get(0);
            permissionAudMicChk();
        }

    }

    // 分享触发
    private void itemsShare() {
        // Only files stored on the phone are shared; peer items are dropped, and a toast shows
        // when none remain.
        List<PlayBackFileBean> items = new ArrayList<>();
        List<PlayBackFileBean> allSelected ;
        if(cataIsVid) {
            allSelected = vAdapter.getSelectedDatas();
        } else {
            allSelected = pAdapter.getSelectedDatas();
        }

        if (allSelected == null || allSelected.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        for (PlayBackFileBean pb : allSelected) {
            if (!pb.isOnPeer()) items.add(pb);
        }
        if (items.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.tips_share_onlylocal));
            return;
        }
        LogUtils.log("validItems--->" + items.size());
        actionShareMulti(items);
    }

    // 播放单个
    private void actionPlaySingle(PlayBackFileBean pb) {
        // Plays only items found in the shown list. While SystemValue.chkAudTimes is 0 the
        // permission check runs and increments it; later plays go straight to full screen.
        if (pb == null) {
            return;
        }

        final int crntIdx = getCrntIdx(pb);
        if (crntIdx < 0) return;

        LogUtils.log("SystemValue.chkAudTimes="+SystemValue.chkAudTimes);
        if(SystemValue.chkAudTimes > 0) {
            toFullscreenPlay();
        }else {
            SystemValue.chkAudTimes++;
            permissionAudMicChk();
        }
    }

    // 播放多个
    private void actionPlayMulti(List<PlayBackFileBean> items) {
        // Hands the items and a device built from the own P2P id, with type -1 and multiplay type
        // 1, to the multi-play activity. The cast needs items to be an ArrayList, and nothing
        // opens if buildDevice returns null.
        Bundle bundle;
        bundle = new Bundle();
        bundle.putParcelableArrayList("key_playback_list", (ArrayList<? extends Parcelable>) items);
        LogUtils.log("myToGetDevice--->"+MyApp.p2pParam.getP2pID());
        IlnkDevice myToGetDevice = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself),null);
        if (myToGetDevice != null) {
            myToGetDevice.setType(-1);
            bundle.putParcelable("key_dev_info", myToGetDevice);
            bundle.putInt("key_multiplay_type", 1);
            getContextDelegate().gotoActivity(PlayBackMultiAty.class, bundle);
        }
    }

    // 分享多个
    private void actionShareMulti(List<PlayBackFileBean> items) {
        if(items == null || items.size() <= 0) return;

        ArrayList<Uri> uris = new ArrayList();
        Intent intent;
        for (PlayBackFileBean pb : items) {
            String pathname = AppUtils.getIlnkFileFullPathName(getActivity(),pb.getP2pID(),pb.getRec_name());
            LogUtils.log(""+pathname);
            File file = new File(pathname);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            uris.add(uri);
        }
        boolean multi = uris.size() > 1;
        intent = new Intent(multi ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
        if (multi) {
            intent.setType("*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else {
            if(cataIsVid){
                intent.setType("application/octet-stream");
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            }else{
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("*/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);
            }
        }
        startActivity(Intent.createChooser(intent, "分享文件"));
    }

    // 保存参数
    private void diagSaveParam() {
        // Shows the old and new page size and prompt setting; OK stores both, and Cancel leaves
        // the stored values.
        String tips = "old pageSize is " + mPageSize + ",now pageSize is " + pageSize +
                "\nold prompts is " + mPrompts + ",now prompts is " + isPrompts;
        LogUtils.log(tips);
        LogUtils.log("dialog--->");
        new TwoButtonDialog().setTitle(getString(R.string.tips_save)).setDetail(tips).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.saveIntData(getActivity(), "key_global_rvideo_pagesize", pageSize);
                SharedPreferencesUtil.saveBooleanData(getActivity(), "key_global_rvideo_prompts", isPrompts);
            }
        }).setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * When the user picks another page size, turns the position reached into a page index of the
     * new size. With pageIndex 1 and pageSize 8 (16 items) and count 5, mPageIdx = 16 / 5 = 3,
     * pageIndex becomes 2 and getNextPage asks for page 3. pageCount rounds up: 21 items at 5 per
     * page give 5 pages. Keeping the same size changes nothing.
     */
    private void diagNextPage(){
        String tips = getString(R.string.sdcard_total, "" + totalRmtCount) + ", now " + ovDataList.size() + "," + getString(R.string.data_list_page) + ": " + pageCount;
        LogUtils.log("tips=" + tips);
        final RemoteListGetDialog RemoteListGetDialog = new RemoteListGetDialog();
        RemoteListGetDialog.setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel));
        RemoteListGetDialog.setTips(totalRmtCount, ovDataList.size(), pageSize);
        RemoteListGetDialog.setOnConfirmClick(new RemoteListGetDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int count, boolean noPrompts) {
                if (noPrompts) {
                    isPrompts = false;
                }
                if (count != pageSize) {
                    int  mPageIdx = 0;
                    mPageIdx = (pageIndex + 1) * pageSize / count;
                    LogUtils.log("tips:mPageIdx=" + mPageIdx + ",pageIndex+1)*pageSize=" + ((pageIndex + 1) * pageSize) + ",mPageSize=" + count + ",pageIndex=" + pageIndex);
                    pageSize = count;
                    pageIndex = mPageIdx > 0 ? mPageIdx - 1 : -1;
                    pageCount = totalRmtCount / pageSize;
                    if (pageCount * pageSize < totalRmtCount) {
                        pageCount++;
                    }
                    getNextPage();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        RemoteListGetDialog.show(getSupportFragmentManager(), "__listget_dlg__");

    }

    private void getNextPage() {
        // Unless the last page is already loaded, sends the next page request to every device
        // whose password differs from IlnkConstant.DEFAULT_DEV_PWD. With pageCount 3, pages 0 to 2
        // can be fetched; at pageIndex 2 only the end toast appears. A pending minVideoDelIdx of
        // 17 with page size 8 requests page 2 instead.
        if (pageIndex < pageCount - 1) {
            isGetting = true;
            if (minVideoDelIdx < 0) {
                pageIndex += 1;
            } else {
                pageIndex = minVideoDelIdx/pageSize;
                minVideoDelIdx = -1;
            }
            if (MyApp.gFriendsMgr != null) {
                for (IlnkDevice iDev : IlnkP2pNodesMgr.devArrayList) {
                    if(cataIsVid){
                        if (!iDev.getPwd().equalsIgnoreCase(IlnkConstant.DEFAULT_DEV_PWD)) {
                            cmd_RemoteVideoListGet(iDev, new SdRecfileSearchBean(pageIndex, pageSize));
                        }
                    }else {
                        if (!iDev.getPwd().equalsIgnoreCase(IlnkConstant.DEFAULT_DEV_PWD)) {
                            cmd_RemotePhotoListGet(iDev, new SdRecfileSearchBean(pageIndex, pageSize));
                        }
                    }
                }
                getContextDelegate().showToast(getString(R.string.common_loading_message));
            }
        } else {
            getContextDelegate().showToast(getString(R.string.common_load_more_end));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE, so a page is requested when scrolling stops at the bottom
        // of the list (isLoad).
        if (scrollState == 0 && isLoad) {
            getNextPage();
        }
    }

    /**
     * 悬浮部分展示
     * @param view              the view l ist view
     * @param firstVisibleItem  the first visible item
     * @param visibleItemCount  the visible item count
     * @param totalItemCount    the total item count
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // isLoad becomes true when the last row is visible, so onScrollStateChanged fetches a page
        // once scrolling stops. The floating header copies the top group's check state from
        // selectedState: 0 unchecked, 1 checked, 2 shows the st_check_some icon.
        isLoad = firstVisibleItem + visibleItemCount == totalItemCount;
        long val = ((ExpandableListView) view).getExpandableListPosition(firstVisibleItem);
        int groupPosition = ExpandableListView.getPackedPositionGroup(val);
        if (cataIsVid){
            if (groupPosition < 0 || vAdapter.getGroupCount() == 0) {
                return;
            }
            vCrntGrpView = vAdapter.getGroupView(groupPosition, true, null, null);
            int childPosition = ExpandableListView.getPackedPositionChild(val);
            int LastVisiblePosition = listVideo.getLastVisiblePosition();
            if (childPosition == -1) {
                llVhd.setVisibility(View.GONE);
            } else {
                vGrpIdx = groupPosition;
                vGrpExpand = true;
                ImageView ivCheck = vCrntGrpView.findViewById(R.id.iv_check);
                ivVchk.setImageResource(R.drawable.ic_check_selector);
                int selState = cataIsVid ? vGrpList.get(vGrpIdx).selectedState() : pGrpList.get(vGrpIdx).selectedState();
                switch (selState) {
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
                ImageView ivExpand = vCrntGrpView.findViewById(R.id.iv_expand);
                ivVexpand.setSelected(ivExpand.isSelected());
                TextView tvDate = vCrntGrpView.findViewById(R.id.tv_date);
                tvVdate.setText(tvDate.getText());
                TextView tvTcount = vCrntGrpView.findViewById(R.id.tv_tcount);
                tvVTcount.setText(tvTcount.getText());
                llVhd.setVisibility(View.VISIBLE);
                llVhd.bringToFront();
            }
        }else{
            if (groupPosition < 0 || pAdapter.getGroupCount() == 0) {
                return;
            }
            pCrntGrpView = pAdapter.getGroupView(groupPosition, true, null, null);
            int childPosition = ExpandableListView.getPackedPositionChild(val);
            int LastVisiblePosition = listPhoto.getLastVisiblePosition();
            if (childPosition == -1) {
                llVhd.setVisibility(View.GONE);
            } else {
                vGrpIdx = groupPosition;
                vGrpExpand = true;
                ImageView ivCheck = pCrntGrpView.findViewById(R.id.iv_check);
                ivVchk.setImageResource(R.drawable.ic_check_selector);
                int selState = cataIsVid ? vGrpList.get(vGrpIdx).selectedState() : pGrpList.get(vGrpIdx).selectedState();
                switch (selState) {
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
                ImageView ivExpand = pCrntGrpView.findViewById(R.id.iv_expand);
                ivVexpand.setSelected(ivExpand.isSelected());
                TextView tvDate = pCrntGrpView.findViewById(R.id.tv_date);
                tvVdate.setText(tvDate.getText());
                TextView tvTcount = pCrntGrpView.findViewById(R.id.tv_tcount);
                tvVTcount.setText(tvTcount.getText());
                llVhd.setVisibility(View.VISIBLE);
                llVhd.bringToFront();
            }
        }
    }

    /**
     * Removes entries whose name contains SD_FName from both video lists, then rebuilds the UI,
     * all under the lock. Below API 24 only the first match of each list is removed. From API 24
     * removeIf drops every match, so a name contained in several file names removes them all.
     */
    private void updateLocalVidByDel(String SD_FName) {
        synchronized (IlnkRecLstHandle) {
            if(Build.VERSION.SDK_INT < 24){
                int idx = 0, rmIdx = -1;
                int oidx = 0, orm = -1;
                for (PlayBackFileBean data : vDataList) {
                    if (data.getRec_name().contains(SD_FName)) {
                        rmIdx = idx;
                        break;
                    }
                    idx++;
                }
                if (rmIdx >= 0) {
                    vDataList.remove(rmIdx);
                }
                for (PlayBackFileBean data : ovDataList) {
                    if (data.getRec_name().contains(SD_FName)) {
                        orm = oidx;
                        break;
                    }
                    oidx++;
                }
                if (orm >= 0) {
                    ovDataList.remove(orm);
                }
            }else{
                vDataList.removeIf(data -> data.getRec_name().contains(SD_FName));
                ovDataList.removeIf(data -> data.getRec_name().contains(SD_FName));
            }
            updateVPlistUI();
        }
    }
    /**
     * Photo twin of updateLocalVidByDel, under IlnkPicLstHandle.
     */
    private void updateLocalPicByDel(String SD_FName) {
        synchronized (IlnkPicLstHandle) {
            if(Build.VERSION.SDK_INT < 24){
                int idx = 0, rmIdx = -1;
                int oidx = 0, orm = -1;
                for (PlayBackFileBean data : pDataList) {
                    if (data.getRec_name().contains(SD_FName)) {
                        rmIdx = idx;
                        break;
                    }
                    idx++;
                }
                if (rmIdx >= 0) {
                    pDataList.remove(rmIdx);
                }
                for (PlayBackFileBean data : opDataList) {
                    if (data.getRec_name().contains(SD_FName)) {
                        orm = oidx;
                        break;
                    }
                    oidx++;
                }
                if (orm >= 0) {
                    opDataList.remove(orm);
                }
            }else{
                pDataList.removeIf(data -> data.getRec_name().contains(SD_FName));
                opDataList.removeIf(data -> data.getRec_name().contains(SD_FName));
            }
            updateVPlistUI();
        }
    }
    private void updateLocalListViewByDel(String name) {
        if(cataIsVid) updateLocalVidByDel(name);
        else updateLocalPicByDel(name);
    }

    /**
     * Below API 23 playback starts at once. Otherwise playback starts directly if microphone
     * permission is granted, or the permission request is launched first.
     */
    public int permissionAudMicChk() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = getActivity().checkSelfPermission("android.permission.RECORD_AUDIO");
            LogUtils.log("permission  = " + permission);
            // 0 is PackageManager.PERMISSION_GRANTED; any other value launches the request, whose
            // result the launcher field handles.
            if (permission != 0) {
                bOnPermissionReq = true;
                permissionAudMicLauncher.launch("android.permission.RECORD_AUDIO");
            } else {
                toFullscreenPlay();
            }
        } else {
            toFullscreenPlay();
        }
        return 0;
    }

    private void permissionAudMicDiag(String diagInfo) {

        // Cancel does nothing, Enable opens the app's settings page, and Next clears the request
        // flag and plays without the permission.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(diagInfo);
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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

    // opens the app's system settings page to grant permissions
    private void toSetPermission() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    private void toFullscreenPlay() {
        // Stops inline playback, then opens the single-playback activity with the item and the
        // category flag. It also passes the item's device from the friends manager, or a device
        // built from the own P2P id with type -1 when the manager does not know it. Nothing opens
        // if building the own device returns null, even when the item's device is known.
        if (crntPlayItem != null) {

            LogUtils.log(crntPlayItem.toString());
            playStop();


            IlnkDevice myDevice = null;
            LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
            myDevice = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself), null);
            if (myDevice != null) {
                myDevice.setType(-1);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_playback_item", crntPlayItem);
                IlnkDevice mDevinfo = MyApp.gFriendsMgr.gDeviceGet(0,crntPlayItem.getP2pID(),-1);
                if(mDevinfo!= null){
                    bundle.putParcelable("key_dev_info", mDevinfo);
                } else{
                    bundle.putParcelable("key_dev_info", myDevice);
                }
                bundle.putBoolean("key_playback_videoorphoto",cataIsVid);
                getContextDelegate().gotoActivity(PlayBackSingleAty.class, bundle);
            }
        }else{
            LogUtils.log("error---->crntPlayItem is null"+"\n");
        }
    }

    /**
     * Resumes the ad manager, starts the status timer and sets bMultiShowAlready.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("HomeData--->onResume-------->");

        if (this.mADManager != null) {
            this.mADManager.onResume();
        }
        initStatusBarTimer();
        bMultiShowAlready = true;
    }

    /**
     * Pauses the ad manager and drops the vibrator, so clicks stop vibrating until
     * initViewsAndEvents creates it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("HomeData--->onPause-------->");
        if (this.mADManager != null) {
            this.mADManager.onPause();
        }

        if (mVibrator != null) {
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * Calls toggleLocation on every visibility, which runs rlToggleCata and so refreshes the list
     * even on the first visibility.
     */
    @Override
    protected synchronized void onVisible() {
        super.onVisible();
        LogUtils.log("HomeVID--->visible=" + visible);
        // the first time visible skips the reload; later ones restart ad, callback and data
        if (visible > 0) {
            startAd();
            MyApp.addP2PAppCallBack(mP2pCallBack);
            refreshData();
        }
        visible++;
        SystemValue.backNmb = 0;
        toggleLocation(bLocal);
    }

    /**
     * Stops the status timer, unregisters the P2P callback so list replies and frames stop
     * arriving, and removes and destroys every ad view.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("HomeVID--->bMultiShowAlready=" + bMultiShowAlready + ",mAdViewList="
                + (mAdViewList != null ? mAdViewList.size() : "null"));
        deInitStatusBarTimer();
        MyApp.removeP2PAppCallBack(mP2pCallBack);
        SystemValue.backNmb = 0;
        if (bMultiShowAlready) {
            playWinShow(false, false);
        }
        if (mAdViewList != null) {
            for (UNADFeedAdView adView : mAdViewList) {
                adlayout.removeView(adView);
                adView.destroy();
            }
            mAdViewList.clear();
            LogUtils.log("HomePIC--->bMultiShowAlready=" + bMultiShowAlready + ",mAdViewList="
                    + (mAdViewList != null ? mAdViewList.size() : "null"));
        }
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        XLog.e("UNAD_SDK", "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));
        // network problem event
        if (event.getEventCode() == 9977) {
            getContextDelegate().showToast(getString(R.string.pppp_status_netproblem));
        }
    }

    private void loadProgrossShow(boolean show) {
        // Can be called from callback threads, since the change is posted to the UI thread.
        // Showing also blanks the photo view and hides the time label.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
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

    private void p2pNotifyPrc(IlnkDevice iDev) {
        // Only category 1 notifies are handled; within it, type 0 carries an SD status and type 3
        // marks recording.
        if (iDev != null && mP2pNotify != null) {
            LogUtils.log("cata=" + mP2pNotify.getnCata() + ",type=" + mP2pNotify.getnType() + "," + iDev.toString());
            if (1 == mP2pNotify.getnCata()) {
                p2pNotifyStatus(iDev);
            }
        }
    }

    private void p2pNotifyStatus(IlnkDevice iDev) {
        switch (mP2pNotify.getnType()) {
            case 0:
                p2pNotifySdStatus(iDev);
                break;
            case 3:
                p2pNotifySdRecording(iDev);
                break;
        }
    }

    // marks the device and its list entry as recording to the sd card
    private void p2pNotifySdRecording(IlnkDevice iDev) {
        if (iDev != null && MyApp.gFriendsMgr != null) {
            for (IlnkDevice listDev : IlnkP2pNodesMgr.devArrayList) {
                if (IlnkUtils.isSameId(iDev.getDevId(), listDev.getDevId())) {
                    iDev.setSdStatus(7);
                    listDev.setSdStatus(7);
                }
            }
        }
    }

    private void p2pNotifySdStatus(IlnkDevice dev) {
        // Maps an SD status to a toast and a status line. Values 0 and 4 track presence: moving to
        // present (4) or away from present (0) calls refreshData, and 4 shows no message. Values
        // 2, 3, 5 and 6 share the bad-format text, and unlisted values are ignored.
        IntegerBean bean = (IntegerBean) mP2pNotify.getnObj();
        int resId = 0;
        LogUtils.log("sdStatus=" + bean.getValue());
        switch (bean.getValue()) {
            case 1:
                resId = R.string.sd_status_unformat;
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                resId = R.string.sd_status_bad_format;
                break;
            case 0:
                boolean isSdBkExist = isSdExist;
                isSdExist = false;
                if (isSdBkExist == true) {
                    refreshData();
                    resId = R.string.other_tfplugout;
                } else
                    resId = R.string.sd_status_unexist;
                break;
            case 4:
                boolean isSdBkExist1 = isSdExist;
                isSdExist = true;
                if (isSdBkExist1 == false) {
                    refreshData();
                }
                return;
            case 7:
                resId = R.string.sd_status_recording;
                break;
            default:
                return;
        }
        getContextDelegate().showToast(getString(resId));
        updateBottomStatus(0, getString(resId));
    }

    private void delLocalVidPics(ArrayList<PlayBackFileBean> delList) {
        // Deletes each file from the current category's folder of its device (id without dashes).
        // Every removed file posts 1005 with cmdRet 0, so the handler prunes the lists.
        // Directories are deleted without a message, and an exception skips only that file.
        int fileNmb = 0;
        for (PlayBackFileBean ip : delList) {
            LogUtils.log(fileNmb + "--" + ip.getRec_name());
            fileNmb++;
            try {
                String dirFolder;
                if (cataIsVid) {
                    dirFolder = MyApp.getInstance().DevVideoFolderGet(ip.getP2pID().replace("-", ""));
                } else {
                    dirFolder = MyApp.getInstance().DevPhotoFolderGet(ip.getP2pID().replace("-", ""));
                }
                String filePath = dirFolder + "/" + ip.getRec_name();
                LogUtils.log("delete: " + dirFolder + "/" + ip.getRec_name());
                File file = new File(filePath);
                if (file.isDirectory()) {
                    FileUtil.deleteDirectory(filePath);
                } else {
                    if (FileUtil.deleteFile(filePath)) {
                        ddOverNmb++;
                        FileTransferBean sNs;
                        sNs = new FileTransferBean();
                        sNs.setFilename(ip.getRec_name());
                        sNs.setOffset(0);
                        Message message = mHandler.obtainMessage();
                        Bundle result = new Bundle();
                        result.putParcelable("data", sNs);
                        result.putInt("cmdRet", 0);
                        message.setData(result);
                        message.what = 1005;
                        message.sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void delRmtVidPics(ArrayList<PlayBackFileBean> delList) {
        // Walks the items in runs of equal device id and sends one delete command per file. A run
        // is flushed when the id changes and once more after the loop; runs whose channel is
        // negative send nothing.
        int crntSit = -1;
        String crntP2pID = "";

        FileTransferBean sNs;

        ArrayList<FileTransWithDstBean> ftList = new ArrayList<>();
        int diffP2pNmb = 0;
        for (PlayBackFileBean ip : delList) {
            String tempDid = ip.getP2pID();
            int tmpSit = ip.getSit();

            if (!IlnkUtils.isSameId(crntP2pID, tempDid)) {
                LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + crntP2pID + ",sit=" + crntSit + ",ftList.size()=" + ftList.size());
                // delete the batch collected for the previous device
                if (ftList.size() > 0 && !crntP2pID.isEmpty() && crntSit >= 0) {
                    int fileNmb = 0;
                    for (FileTransWithDstBean fs : ftList) {
                        LogUtils.log(fileNmb + "--" + fs.getSrcName());
                        fileNmb++;

                        sNs = new FileTransferBean(0, fs.getSrcName());
                        cmd_PlayFileDel(crntP2pID, crntSit, cataIsVid, sNs);
                    }
                }
                //再添加
                diffP2pNmb++;
                ftList.clear();
                crntP2pID = tempDid;
                crntSit = tmpSit;
            }

            String[] srcParts = ip.getRec_name().trim().split("_");
            ftList.add(new FileTransWithDstBean(0, ip.getRec_name(), "video"));
        }

        // delete the batch of the last device
        if (ftList.size() > 0 && !crntP2pID.isEmpty() && crntSit >= 0) {
            LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + crntP2pID + ",sit=" + crntSit + ",ftList.size()=" + ftList.size());

            if (ftList.size() > 0 && !crntP2pID.isEmpty() && crntSit >= 0) {
                int fileNmb = 0;
                for (FileTransWithDstBean fs : ftList) {
                    LogUtils.log(fileNmb + "--" + fs.getSrcName());
                    fileNmb++;
                    sNs = new FileTransferBean(0, fs.getSrcName());
                    cmd_PlayFileDel(crntP2pID, crntSit, cataIsVid, sNs);
                }
            }
        }
    }

    private void cmd_PlayFileDel(String p2pId, int sit, boolean isVideo, FileTransferBean fs) {
        // Sends command 12 for videos and 13 for photos, synchronously, on the given device and
        // channel.
        LogUtils.log("cmd_PlayFileDel-->did=" + p2pId + ",sit=" + sit);
        if (isVideo) {
            IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 12, fs);
        } else {
            IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 13, fs);
        }
    }

    protected Thread getGetFileListTh() {
        // Returns a new worker that runs getFileList and logs its duration, or the stored thread
        // when one is set. startGetFilesThread clears the field first, so each refresh gets a
        // fresh thread.
        if (getFileListTh == null) {
            return new Thread() {
                @Override
                public void run() {
                    long startTime = SystemClock.elapsedRealtime();
                    getFileList();
                    LogUtils.log("need time " + (SystemClock.elapsedRealtime() - startTime) + "ms  " + startTime);
                }
            };
        }
        return getFileListTh;
    }

    private void getPeerVideoList(SdRecfileSearchBean sdFSB) {
        // Clears the lists and posts 32 so the empty state shows at once, then asks every known
        // device for the page; CB_SdRecFileListEx refills ovDataList as replies arrive.
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(32);//刷新列表UI

        if (MyApp.gFriendsMgr != null && IlnkP2pNodesMgr.devArrayList != null) {
            for (IlnkDevice fp : IlnkP2pNodesMgr.devArrayList) {
                cmd_RemoteVideoListGet(fp, sdFSB);
            }
        }
    }

    private void getPeerPhotoList(SdRecfileSearchBean sdFSB) {
        // Photo twin of getPeerVideoList; replies arrive in CB_SdPicFileListEx.
        synchronized (IlnkPicLstHandle) {
            pDataList.clear();
            opDataList.clear();
            totalLclCount = totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(32);//刷新列表UI

        if (MyApp.gFriendsMgr != null && IlnkP2pNodesMgr.devArrayList != null) {
            for (IlnkDevice fp : IlnkP2pNodesMgr.devArrayList) {
                cmd_RemotePhotoListGet(fp, sdFSB);
            }
        }
    }

    private void getFileList() {// 得到文件列表
        // Runs on the file-list worker and picks one of the four sources from category and
        // location, using the current page.
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAA=cataIsVid=" + cataIsVid + ",bLocal=" + bLocal);
        SdRecfileSearchBean sdFSB = new SdRecfileSearchBean(pageIndex, pageSize);
        if (cataIsVid) {
            if (bLocal) {
                getLocalVideoList(sdFSB);
            } else {
                getPeerVideoList(sdFSB);
            }
        } else {
            if (bLocal) {
                getLocalPhotoList(sdFSB);
            } else {
                getPeerPhotoList(sdFSB);
            }
        }
    }

    private void cmd_RemotePhotoListGet(IlnkDevice fp, SdRecfileSearchBean sdFSB) {
        // Sends command 8 with the page request, asynchronously, on the device's channel.
        LogUtils.log("cmd_RemotePhotoListGet-->did=" + fp.getDevId() + ",sit=" + fp.getSit());
        IlnkApiMgr.AsynCmdSend(fp.getDevId(), fp.getSit(), 2, 8, sdFSB);
    }

    private void cmd_RemoteVideoListGet(IlnkDevice fp, SdRecfileSearchBean sdFSB) {
        // Sends command 9 with the page request, asynchronously, on the device's channel.
        LogUtils.log("cmd_RemoteVideoListGet-->did=" + fp.getDevId() + ",sit=" + fp.getSit());
        IlnkApiMgr.AsynCmdSend(fp.getDevId(), fp.getSit(), 2, 9, sdFSB);
    }

    protected void startGetFilesThread() {
        // stopGetFilesThread waits at most 150 ms, so an older worker may still run and post its
        // own refresh.
        stopGetFilesThread();

        getFileThRunFlag = true;
        getFileListTh = getGetFileListTh();
        if (getFileListTh != null && !getFileListTh.isAlive()) {
            getFileListTh.start();
        }
    }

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

    private void updateBottomStatus(int infType, String infStr) {
        // infType 0 sets blue and 1 sets red; other types clear the text. A non-null message then
        // shows the bar, sets the text, sets blue again and marks the display time.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (infType == 0) {
                    tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                } else if (infType == 1) {
                    tvStatusTips.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvStatusTips.setText("");
                }

                if (infStr != null) {
                    nowShow = SystemClock.elapsedRealtime();
                    presShow = nowShow;
                    LogUtils.log("" + infStr);
                    llBottom.setVisibility(View.VISIBLE);
                    tvStatusTips.setText(infStr);
                    tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                }
            }
        });
    }

    private void onYuvGet(String dataId, int sit, int streamId, byte[] data, int width, int height, int dataLen, int time) {
        // Runs on callback or decoder threads. It counts the frame, hides the progress view, and
        // drops the frame if the previous one is still drawing. Otherwise it accepts the frame
        // only for the current item's device, channel (255 matches any) and stream (-1 matches
        // any). Frames with no time use playStartTime plus the frame count: start 100 and frame 7
        // give 107.
        if (debugme)
            LogUtils.log("VideoData:sit=" + sit + ",tFrameNmb=" + vidFrameNo + ",dataID=" + dataId + ",streamid=" + streamId + ",time=" + time + ",len=" + dataLen + "\n" + crntPlayItem);

        vidFrameNo++;
        // 如果处于播放状态且当前正在显示一帧就丢弃即将显示的一帧
        loadProgrossShow(false);
        if (bDisplayFinished == false)
        {
            lostFrame++;
            if (debugme)
                LogUtils.log("VideoData:not bDisplayFinished,lostFrame=" + lostFrame + ",tFrameNmb=" + vidFrameNo + ",dataID=" + dataId + ",streamid=" + streamId + ",time=" + time + ",len=" + dataLen + ",w*h=" + width + " * " + height);

            return;
        }

        // 显示这一帧数据
        if (isPlaying && crntPlayItem != null) {
            if (IlnkUtils.isSameId(crntPlayItem.getP2pID(), dataId) && (crntPlayItem.getSit() == sit || crntPlayItem.getSit() == 255) && (crntPlayItem.getStream() == streamId || crntPlayItem.getStream() == -1)) {
                bDisplayFinished = false;
                // Keeps a reference to the caller's array rather than a copy; the UI thread reads
                // it in playRendor.
                videoData = data;
                videoDataLen = dataLen;
                nVideoWidth = width;
                nVideoHeight = height;
                playCrntTime = time <= 0 ? (playStartTime + vidFrameNo) : time;
                mHandler.sendEmptyMessage(MSG_YUVDATA);
                return;
            }
        }

        LogUtils.log("isPlaying=" + isPlaying + ",crntPlayItem=" + (crntPlayItem != null ? crntPlayItem.getP2pID() : "null") + ",did=" + dataId + ",sit=" + (crntPlayItem != null ? String.valueOf(crntPlayItem.getSit()) : "null") + "[" + sit + "],getStream=" + (crntPlayItem != null ? String.valueOf(crntPlayItem.getStream()) : "null") + "[" + streamId + "]");
    }

    private void onMjpgGet(String dataId, int sit, int streamId, byte[] data, int dataLen, int time, int dataType) {
        // Decodes the JPEG on the callback thread, so the UI thread only sets the bitmap; a failed
        // decode releases the flag at once. Unlike onYuvGet, frames are not matched against the
        // current item.
        vidFrameNo++;
        // 如果处于播放状态且当前正在显示一帧就丢弃即将显示的一帧
        loadProgrossShow(false);
        if (bDisplayFinished == false) {
            lostFrame++;
            if (debugme)
                LogUtils.log("VideoData:not bDisplayFinished,lostFrame=" + lostFrame + ",tFrameNmb=" + vidFrameNo + ",dataID=" + dataId + ",streamid=" + streamId + ",time=" + time + ",len=" + dataLen + ",w*h=" + width + " * " + height);

            return;
        }

        // 显示这一帧数据
        bDisplayFinished = false;
        videoDataLen = dataLen;
        playCrntTime = time <= 0 ? (playStartTime + vidFrameNo) : time;
        mBitmap = BitmapFactory.decodeByteArray(data, 0, dataLen);
        if (null != mBitmap) {
            nVideoWidth = mBitmap.getWidth();
            nVideoHeight = mBitmap.getHeight();
            mHandler.sendEmptyMessage(MSG_JPGDATA);
        } else {
            bDisplayFinished = true;
            LogUtils.log("decode failed---->dateLen=" + dataLen);
        }
    }

    private void startHwDec(String dataId, int sit, int nAvi, int bDirect) {
        // Creates the decoder once, and only where AVC hardware decoding is supported. While one
        // exists further calls do nothing, so a rotation change needs stopHwDec first. Decoded
        // frames go to onYuvGet; without support no decoder exists and putH26xData2AvcDec drops
        // the data.
        synchronized (IlnkAvcDecHandle) {
            if (null == avcDec) {
                if (debugme)
                    LogUtils.log("startHwDec0------->aviHandle=" + nAvi + ",bRotate=" + bDirect);

                if (IlnkUtils.IsSupportAvcCodec()) {
                    avcDec = new AvcDecoder(dataId, sit, nAvi, bDirect);

                    avcDec.setCallback(new AvcDecoder.ICallBack() {
                        @Override
                        public void onDecFrame(String dataId, int sit, int streamId, byte[] data, int width, int height) {

                        }

                        @Override
                        public void onDecFrame(String dataId, int sit, int streamId, byte[] data, int width, int height, int dataLen, int time) {
                            onYuvGet(dataId, sit, streamId, data, width, height, dataLen, time);
                        }
                    });
                }
            }
        }
    }

    private void stopHwDec() {
        // Zeros the frame counters and releases the decoder under its lock, so a concurrent
        // putH26xData2AvcDec cannot feed a stopped decoder.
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

    private void putH26xData2AvcDec(byte[] data, int offset, int dataLen, int nKeyFrame) {
        // Feeds data only while a decoder exists and playback is on, holding the lock that
        // stopHwDec also takes.
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null && isPlaying) {
                avcDec.putData(data, offset, dataLen, nKeyFrame);
            }
        }
    }

    private void initSortChoice() {
        // The item values 0 to 3 match the sortBy cases in updateVPlistUI.
        sortChoiceList.clear();
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_dec), 0));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_inc), 1));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_dec), 2));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_inc), 3));
    }

    private void initGroupChoice() {
        // The item values 0 to 2 match the modes of findGrpExt.
        groupChoiceList.clear();
        groupChoiceList.add(new EdwinItem(getString(R.string.str_date), 0));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_camera), 1));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_location), 2));
    }

    private void sortSwitch() {
        // Saves the chosen order and re-sorts at once under the category's list lock.
        new ChooseDataDialog()
                .setTitle(getString(R.string.str_sort))
                .setCurData(new EdwinItem(String.valueOf(sortBy), sortBy))
                .setDatas(sortChoiceList)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem data) {
                        Log.i("UNAD_SDK", "choose delete" + data.getVal());
                        sortBy = data.getVal();
                        SharedPreferencesUtil.saveIntData(getActivity(), "key_data_sort", sortBy);
                        synchronized (cataIsVid ? IlnkRecLstHandle : IlnkPicLstHandle) {
                            updateVPlistUI();
                        }

                    }
                })
                .show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    private void groupSwitch() {
        // The saved groupBy applies to photos; videos keep grouping by the location tab in
        // updateVPlistUI.
        new ChooseDataDialog()
                .setTitle(getString(R.string.str_group))
                .setCurData(new EdwinItem(String.valueOf(groupBy), groupBy))
                .setDatas(groupChoiceList)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem data) {
                        LogUtils.log("choose delete" + data.getVal());
                        groupBy = data.getVal();
                        SharedPreferencesUtil.saveIntData(getActivity(), "key_data_group", groupBy);
                        synchronized (cataIsVid ? IlnkRecLstHandle : IlnkPicLstHandle) {
                            updateVPlistUI();
                        }
                    }
                })
                .show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    private void oneIdFiletransChk(IlnkDevice p2pNode) {
        // The monitor calls this about once a second for each device. With no transfer record for
        // the device, the monitor's flag is cleared. When all queues and transfers are empty, the
        // flag is cleared and finished downloads (6) and uploads (8) are reported once, with their
        // counters zeroed so later checks do not repeat them.
        ArrayList<FileTransWithDstBean> downWaitList;
        ArrayList<FileTransWithDstBean> upWaitList;
        ArrayList<FileTransExtBean> tranDownList;
        ArrayList<FileTransExtBean> tranUpList;
        FileTransProgBean fTrans = MyApp.gFileTransMgr.getFileTrans(p2pNode.getDevId());
        long rTime;
        if(fTrans == null) {
            fileTransMonitorRunFlag = false;
            return;
        }
        downWaitList = fTrans.getfDownWaitList();
        upWaitList = fTrans.getfUpWaitList();
        tranDownList = fTrans.getfTransDownList();
        tranUpList = fTrans.getfTransUpList();
        int dwNum = downWaitList.size();
        int dwTranNum = tranDownList.size();
        int upNum2 = upWaitList.size();
        int upTranNum2 = tranUpList.size();
        if (dwTranNum == 0 && dwNum == 0 && upTranNum2 == 0 && upNum2 == 0) {//传输完成了，发通知出去
            fileTransMonitorRunFlag = false;
            if (fTrans.getfDownOK() > 0) {
                onP2PFileTrans(fTrans.getDwDirList(), 6);
                fTrans.setfDownOK(0);
                fTrans.setfDownRsp(0);
                fTrans.setfDownTotal(0);
                fTrans.setfDownReq(0);
            }
            if (fTrans.getfUpOK() > 0) {
                onP2PFileTrans(fTrans.getUpDirList(), 8);
                //清零
                fTrans.setfUpOK(0);
                fTrans.setfUpRsp(0);
                fTrans.setfUpTotal(0);
                fTrans.setfUpReq(0);
            }
            return;
        } else {
            rTime = SystemClock.elapsedRealtime();
            // recvDataTime is set when the monitor starts. 4000 ms later progress (9) is reported;
            // 6000 ms later the timeout branch runs and restarts the five-second window when no
            // download or no upload is in progress.
            if ((rTime - recvDataTime) <= 5000) {
                onP2PFileTrans(fTrans, 9);
                return;
            } else {
                LogUtils.log("fileTrans--->timeout:" + "downTran=" + dwTranNum + ",downWait=" + dwNum + ",upTran=" + upTranNum2 + ",upWait=" + upNum2);
                if (dwTranNum == 0) {
                    recvDataTime = rTime;
                    return;
                }
                if (upTranNum2 == 0) {
                    recvDataTime = rTime;
                    return;
                }
            }
        }
    }

    protected Thread getFileTransMonitorThread() {
        // Returns the stored thread if set, else a new one that checks every known device after
        // each round of ten 100 ms sleeps. The flag is tested after each sleep, so a stop ends the
        // loop within about 100 ms. Exceptions in a round are swallowed and the loop continues.
        if (fileTransMonitorThread != null) {
            return fileTransMonitorThread;
        }
        Thread upWhiteChkThread = new Thread() {
            public void run() {
                recvDataTime = SystemClock.elapsedRealtime();
                while (fileTransMonitorRunFlag) {
                    try {
                        for (int i = 0; i < 10; i++) { //等待1s
                            sleep(100);
                            if (fileTransMonitorRunFlag == false) {
                                return;
                            }
                        }
                            if (MyApp.gFriendsMgr != null
                                    && MyApp.gFriendsMgr.devArrayList != null) {
                                for (IlnkDevice p2pNode : MyApp.gFriendsMgr.devArrayList) {
                                    oneIdFiletransChk(p2pNode);
                                }
                            }
                    } catch (Exception e) {
                        ;
                    }
                }
            }
        };
        return upWhiteChkThread;
    }

    protected void startFileTransMonitorThread() {
        // Stops any earlier monitor, then starts a new one with the flag set.
        stopFileTransMonitorThread();
        this.fileTransMonitorRunFlag = true;
        fileTransMonitorThread = getFileTransMonitorThread();
        if(fileTransMonitorThread != null && !fileTransMonitorThread.isAlive()){
            fileTransMonitorThread.start();
        }
    }

    protected void stopFileTransMonitorThread() {
        // Clears the flag and waits up to 150 ms, which covers one sleep step of the loop, then
        // forgets the thread.
        if(fileTransMonitorThread == null) {
            return;
        }

        if(fileTransMonitorThread.isAlive()) {
            try {
                fileTransMonitorRunFlag = false;
                fileTransMonitorThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        fileTransMonitorThread = null;
    }

    void toUpDownAct(int i, String did, String dirPath, ArrayList<FileTransWithDstBean> fUpDownList)
    {
    }

    /**
     * Bound to the main looper, so messages run on the UI thread whatever thread sent them.
     * Message 32 rebuilds the list, 1004 applies a device notify, 1005 prunes a deleted file, and
     * MSG_PLAYBACK_STATUS feeds playEventPrc; codes without a case are ignored.
     */
    private class MyHomeVidHandler extends Handler {

        public MyHomeVidHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            super.handleMessage(msg);
            switch (msg.what) {

                case UI_BT_REFRESH_OVER: {
                    getContextDelegate().hideLoadDialog();
                    getContextDelegate().hideMsgView();
                    localRefreshData();
                    break;
                }

                case MSG_JPGDATA: {
                    playMjpg();
                    break;
                }

                case UI_RMT_DATA_PUSHNEW: {
                    IlnkDevice dev = b.getParcelable("dev");
                    p2pNotifyPrc(dev);
                    break;
                }

                case UI_RMT_DATA_DELETE: {
                    FileTransferBean fBean = b.getParcelable("data");
                    updateLocalListViewByDel(fBean.getFilename());
                    break;
                }

                case MSG_RMT_SNAPSHOT://截屏信息
                {
                    showRmtPic(snapshotBuf, crntPlayItem);
                    break;
                }

                case MSG_CATATOGGLE_FINISH: {
                    getContextDelegate().hideLoadDialog();
                    if (!cataToggleFinished) {  //切换中途禁止操作
                        cataToggleFinished = true;
                        rlToggleCata(cataIsVid);
                    }
                    break;
                }

                case MSG_YUVDATA: {
                    playRendor();
                    break;
                }

                case MSG_FILEDWN_RESULT:
                    // The bean and event type come from the bundle; event 6 from CB_FileCtrlAck
                    // arrives with a null bean.
                    onP2PFileTrans((IlnkDevice) b.getParcelable("dev"), b.getParcelable("data"), b.getInt("eType"));
                    break;

                //On Play Cmd Back
                case MSG_PLAYBACK_STATUS: {
                    int localPlyInf = b.getInt("cmdRet", -1);
                    String did = b.getString("did");
                    int sit = b.getInt("sit", 0xff);
                    FileTransferBean one = b.getParcelable("data");
                    LogUtils.log("did=" + did + ",localPlyInf=[" + localPlyInf + "]," + "," + one.getFilename());
                    playEventPrc(did, sit, localPlyInf, one);
                    break;
                }
                default:
                    break;
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.frag_data;
    }

    @Override
    protected void initToolBar() {

    }

    private void playWinInit() {

    }

    @Override
    protected void onNodeNew(int nodePos, Object ui) {

    }

    @Override
    protected void onNodeUpdate(int nodePos, Object ui) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void OnItemLongClick(PlayBackFileGroup playBackFileGroup, int i, PlayBackFileBean playBackFileBean, int position) {

    }

    //--------------------Expandlistview-START--------------------------------------
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand or collapse the group itself, which then calls
        // onGroupExpand or onGroupCollapse.
        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }
}
