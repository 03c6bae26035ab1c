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

    private static final int MSG_CATATOGGLE_FINISH = 44444;
    private static final int MSG_DATA_REFRESH = 32;
    private static final int MSG_DEL_ON = 1003;
    private static final int MSG_FILEDEL_RESULT = 1005;
    private static final int MSG_FILEDWN_RESULT = 1006;
    private static final int MSG_JPGDATA = 121210;
    private static final int MSG_P2P_CUSTNOTIFY = 1004;
    private static final int MSG_PLAYBACK_STATUS = 1008;
    /**
     * Shares the value 1003 with MSG_DEL_ON, so a handler switching on what.what cannot tell these
     * two messages apart.
     */
    private static final int MSG_REFRESH_CLOUDSTORAGE = 1003;
    private static final int MSG_REFRESH_FILE = 1001;
    private static final int MSG_REFRESH_PLAYPRGS = 3334;
    private static final int MSG_RMT_SNAPSHOT = 55555;
    private static final int MSG_STATUSBAR_CLOSE = 121212;
    private static final int MSG_UPDATE_OPR = 1002;
    private static final int MSG_VIDEOEND = 2222;
    /**
     * Shares the value 1004 with MSG_P2P_CUSTNOTIFY; any handler receiving 1004 must already know
     * which meaning applies.
     */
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

    @BindView(R.id.cldset_rbtn_timedcap) RadioButton vCldTimedCap;
    @BindView(R.id.cldset_rbtn_lapsedvid) RadioButton vCldLapseVid;
    @BindView(R.id.cldinf_ll_timedsvc)  View vCldTimed;
    @BindView(R.id.cldinf_ll_alarmsvc)  View vCldAlarm;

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

    @BindView(R.id.cldinf_chk_alarmcap)
    CheckBox vCldAlmCap;
    @BindView(R.id.cldinf_chk_alarmrec)  CheckBox vCldAlmRec;


    @BindView(R.id.data_ll_empty)
    View llEmpty;
    @BindView(R.id.data_iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.data_tv_empty)
    TextView tvEmpty;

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
    @BindView(R.id.lv_file)
    ListView lvFile;
    @BindView(R.id.ly_path)
    LinearLayout lyPath;
    @BindView(R.id.cld_path_up)
    ImageView ivPathUpLevel;

    private AvcDecoder avcDec;
    private Thread cldOnlineMonTh;
    private Thread getFileListTh;
    private Bitmap mBitmap;
    private CloudStorageBean mCsBean;
    private FileAdapter mFileAdapter;
    private VidLapsedBean mLapsed;
    private Vibrator mVibrator = null;

    private View vCrntGrpView = null;
    private String mPath = "我的云盘/";

    protected PlayBackFileBean crntPlayItem; //当前准备播放item（曾经被选中，可暂停/播放）
    private int vGrpIdx = -1;
    private boolean vGrpExpand = true;
    private float playRatio = 0.0f;

    private VideoPlayBackAdapter vAdapter;
    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();

    private FileBean crntFileItem;
    private FileBean newestFileItem;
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

    /**
     * Default choice 7 for delete and export scope.
     */
    private int delChoice = 7;
    private int exportChoice = 7;

    private static final Object IlnkRecLstHandle = new Object();
    private static final Object IlnkAvcDecHandle = new Object();
    boolean isFirstOn = false;
    private int pageSize = 8;
    private int pageIndex = 0;
    private int pageCount = 0;
    private int curntCount = 0;
    private int totalRmtCount = 0;
    private int totalLclCount = 0;
    private int rTypes = 0;
    boolean isLoad = false;

    private Handler mHandler;

    protected boolean bDisplayFinished = true;
    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;
    private boolean isFirstShow = true;
    private int playCrntTime = 0;
    private int playDuration = 0;
    private int playStartTime = 0;
    private int vCrntGrpIdx = -1;

    private int crntVideoIdx = -1;
    private int playVideoIdx = -1;
    private int minVideoDelIdx = -1;

    protected MyRender myRender = null;

    private int crntStatus = 0;
    private boolean isPlaying = false;
    private int keyBackCnt = 0;
    private int actionDel = 0;
    private int actionDown = 1;
    private GestureDetector mGestureDetector;
    int ddOverNmb = 0;
    int ddNeedNmb = 0;
    List<FileTransferBean> ddOverList = new ArrayList<FileTransferBean>();

    private int FLING_MIN_DISTANCE = 50;
    private int FLING_MIN_VELOCITY = 150;

    int width = 1280;
    int height = 720;
    ArrayList<AxisScaleBean> prgTmLst = new ArrayList<>();
    private int presRotate = 0;

    private boolean debugme = true;
    private int isLocalOrPeer = 0; //回放来源

    private int vidFrameNo = 0;

    private AxisScaleBean crntScaleBean = null;
    private int offset = 0;
    private int laspsedInterval = 1;
    private int sortBy = 0;
    private int groupBy = 0;
    private boolean cataToggleFinished = true;
    /**
     * Fixed 128 KiB buffer for a remote snapshot; snapshotLen tracks how much of it is valid.
     */
    private byte[] snapshotBuf = new byte[128*1024];
    private boolean bMulti = false;
    private boolean bPicShowing = false;
    private int snapshotLen = 0;
    private int cataIs = 0;
    boolean bLocal = true;
    private List<FileBean> mFileList = new ArrayList<>();
    private SysOprBean mSysOprBean = null;
    private int nowTotalDown = 0;
    private int presOffset = 0;
    private int preTotalDown = 0;
    private int diffDown = 0;
    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();
    private Timer statusBarTimer = null;
    private int counter = 0;
    // 录音权限申请结果：允许则进入全屏播放，否则提示
    ActivityResultLauncher<String> permissionAudMicLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            b -> {
                LogUtils.log("result=" + String.valueOf(b));
                // When permission is granted, playback goes straight to fullscreen. When it is
                // denied, a dialog explains the audio limitation instead.
                if (b) {
                    toFullscreenPlay();
                    return;
                }
                permissionAudMicDiag(getString(R.string.tips_audio_permission) + "\n"
                        + getString(R.string.permission_ignore));
            });
    private boolean bOnPermissionReq = false;
    /**
     * Volatile so that worker loop flags written from the UI thread are seen by the threads that
     * read them.
     */
    private volatile boolean getFileThRunFlag = true;
    private int lostFrame = 0;
    private volatile boolean cldOnlineMonThRunFlag = true;
    private volatile long CldOnlineTime = 0L;


    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initViewsAndEvents() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Resolves the sub-device only when an id is present and the friends manager exists;
        // otherwise sDevice keeps whatever value it already had.
        if (!mDevice.getSubDevId().isEmpty() && MyApp.gFriendsMgr!=null){
            sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
        }
        LogUtils.log(""+mDevice.toString());

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Clears fullscreen and no-limits flags so the list page lays out below the status bar
        // even if a previous screen set them.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Choice lists and stored preferences are loaded before the list view and handler are
        // created, which read them.
        initSortChoice();
        initGroupChoice();
        initParams();

        initRender();

        initExpListView();
        initHandler();
        initViewListener();


        // Replaces the pixel defaults with density-scaled values, so fling thresholds feel the
        // same across screens.
        FLING_MIN_DISTANCE = dp2px(20);
        FLING_MIN_VELOCITY = dp2px(50);

        mGestureDetector = new GestureDetector(this, new MySimpleGesture());

        // Record type mask used for playback list queries on this screen.
        rTypes = 14;
        // Both the video surface and the photo view feed one detector, so a tap on either leads to
        // the same permission check and fullscreen flow.
        glsVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        // Focusable, clickable and long-clickable are set so the views keep receiving the full
        // touch sequence the detector needs.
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

        // The vibrator is fetched lazily and kept for later use.
        if (mVibrator == null) {
            mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }

        int devType = AppUtils.getDevTypeFromDevVer(mDevice.getvMain());
        // Device type 6 has no location entry, so that row is hidden.
        if (devType == 6) {
            llLocation.setVisibility(View.GONE);
        }

        showPath();

    }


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

        // The adapter is built around mFileList itself. Later updates must change this list in
        // place rather than replace it, or the view keeps showing the old one.
        mFileAdapter = new FileAdapter(this, mFileList);
        lvFile.setAdapter(mFileAdapter);
        lvFile.setOnItemClickListener(this);

        ivPathUpLevel.setOnClickListener(this);

    }

    private void initParams() {
            // Stored preferences override the field defaults; autodel defaults to false here even
            // though the field starts true.
            mPrompts = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_prompts", true);
            mAutoload = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_autoload", true);
            mAutoPlay = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_autoplay", true);
            mAutoDel = SharedPreferencesUtil.getBooleanData(this, "key_global_rvideo_autodel", false);

            mPageSize = SharedPreferencesUtil.getIntData(this, "key_global_rvideo_pagesize", 8);

            // The working flags start as copies of the stored ones and may then change for this
            // screen without touching the stored values.
            isAutoload = mAutoload;
            isAutoDel = mAutoDel;
            isAutoPlay = mAutoPlay;
            pageSize = mPageSize;

            LogUtils.log("pageSize=" + pageSize + ",isPrompts=0,isAutoload=" + isAutoload + ",isAutoDel" + isAutoDel);
    }

    private void showFile() {
        LogUtils.log("show files");
        // Clears the in-progress flag even when the list is empty, so a later fetch is not blocked
        // by an empty reply.
        isGetting = false;

        getContextDelegate().hideLoadDialog();
        if (!mFileList.isEmpty()) {
            LogUtils.log("show files");
            getContextDelegate().hideMsgView();

            // Sorts in place before notifying, because the adapter was built on this same list
            // instance in initViewListener.
            Collections.sort(mFileList, FileBean.comparator);
            mFileAdapter.notifyDataSetChanged();
            // Relies on newestFileItem having been set for the current listing; a non-empty
            // mFileList with a null newestFileItem throws here.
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

    private void initHandler() {
        mHandler = new MyCloudSDataHandler();
    }

    private void cmdCsGet() {
        // Custom commands go to sDevice, which is only resolved when the main device has a
        // sub-device id. Without one, this call and the other sDevice commands are silently
        // skipped.
        if (sDevice != null) {
            byte[] custCmdData = CmdPack.PackCustCmd(20729, null);
            // A null result means packing failed, so nothing is sent.
            if (custCmdData == null) {
                LogUtils.log("error-->custCmdData packed is null!");
                return;
            }
            IlnkApiMgr.CustCmdSend(sDevice.getDevId(), sDevice.getSit(), custCmdData);
        }
    }


    //云端取到文件列表，不是回放列表
    private void cmdFileListGet() {
        // Cleared before each request; showFile dereferences newestFileItem whenever the list is
        // non-empty, so the reply handling must set it again before showFile runs.
        newestFileItem = null;
        // mPath must contain a '/', otherwise indexOf returns -1 and substring throws. With the
        // default "我的云盘/" the path sent is "/", so the display root is stripped and only the part
        // from the first slash onward reaches the device.
        int indexOf = mPath.indexOf("/");
        String s = mPath.substring(indexOf);

        LogUtils.log("mPathFrom=" + s);

        FileTransferBean fileTransferBean = new FileTransferBean(0, s);

        FileCtrlBean fileCtrlBean = new FileCtrlBean(6, fileTransferBean.getFilename(), "");
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, 6, fileCtrlBean);
        // The command may be sent off the UI thread, so the visibility change is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vCldFolder.setVisibility(View.VISIBLE);
                vCldData.setVisibility(View.VISIBLE);
            }
        });
    }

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
        // Does nothing until an item has been chosen for playback. The channel sub-command is 11
        // for peer-held recordings and 14 otherwise, and both use the same control bean.
        if (crntPlayItem != null) {
            PlaybackCtrlBean playbackCtrlBean = new PlaybackCtrlBean(crntPlayItem.getRec_name(), ctrlType, param);
            if (crntPlayItem.isOnPeer()) {
                IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 11, playbackCtrlBean);
            } else {
                IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 14, playbackCtrlBean);
            }

        }

    }

    private void cmdSysOprGet() {
        if (sDevice != null) {
            // Asynchronously requests the system operation info from the sub-device; no payload is
            // needed.
            IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 0, 1, null);
        }

    }
}
