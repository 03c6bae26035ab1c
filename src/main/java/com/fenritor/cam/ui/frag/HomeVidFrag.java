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

    private static final String TAG = "UNAD_SDK";
    private static final int MSG_STATUSBAR_CLOSE = 121212;
    private static final int MSG_CATATOGGLE_FINISH = 44444;
    private static final int MSG_RMT_SNAPSHOT = 55555;
    private static final int MSG_P2P_CUSTNOTIFY = 1004;
    private static final int MSG_FILEDEL_RESULT = 1005;
    private static final int MSG_FILEDWN_RESULT = 1006;
    private static final Object IlnkRecLstHandle = new Object();
    private static final Object IlnkPicLstHandle = new Object();
    private static final Object IlnkAvcDecHandle = new Object();
    private static final int MSG_YUVDATA = 1111;
    private static final int MSG_VIDEOEND = 2222;
    private static final int MSG_JPGDATA = 121210;
    private static final int MSG_DEL_ON = 1003;
    private static final int MSG_DATA_REFRESH = 32;
    private static final int MSG_REFRESH_PLAYPRGS = 3334;
    private static final int REQUEST_CODE = 100;
    private Handler mHandler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.data_ll_content)
    View lyAll;
    @BindView(R.id.batchdev_chk_all)
    CheckBox chkAll;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;
    @BindView(R.id.data_llopr)
    View dataLlOpr;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.cp_load)
    CircularProgressBar cpLoading;
    @BindView(R.id.ll_location)
    View llLocation;
    @BindView(R.id.layout_batch_data)
    View llBatchOpr;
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
    @BindView(R.id.videos1_glsfv)
    GLSurfaceView glsVideo;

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

    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    @BindView(R.id.adlayout)
    LinearLayout adlayout;
    @BindView(R.id.tv_tnmb)
    TextView dataTvNmb;

    // 视频
    private GestureDetector mGestureDetector;
    public static boolean bMultiShowAlready = false;

    private VideoPlayBackAdapter vAdapter, pAdapter;

    private View vCrntGrpView;
    private View pCrntGrpView;


    private int vGrpIdx = -1;
    private boolean vGrpExpand = true;

    private float playRatio = 0;

    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileGroup> pGrpList = new ArrayList<>();

    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    private List<PlayBackFileBean> pDataList = new ArrayList<>();
    private List<PlayBackFileBean> opDataList = new ArrayList<>();

    private boolean isGetting = false;
    private boolean isPrompts = true;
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

    private boolean bLocal = true;

    boolean isFirstOn = false;

    private int pageSize = 8;
    private int pageIndex = 0;
    private int pageCount = 0;
    private int curntCount = 0;
    private int totalRmtCount = 0;
    private int totalLclCount = 0;
    private int rTypes = 0;
    boolean isLoad = false;

    protected boolean bDisplayFinished = true;
    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int nVideoWidth = 0, nVideoHeight = 0;

    // 视频
    private boolean isFirstShow = true;
    private int playCrntTime = 0;       // 注意单位是 秒
    private int playDuration = 0;
    private int playStartTime = 0;

    private int vCrntGrpIdx = -1;
    private int pCrntGrpIdx = -1;

    private int crntVideoIdx = -1;
    private int crntPhotoIdx = -1;
    private int playVideoIdx = -1;
    private int playPhotoIdx = -1;
    private int minVideoDelIdx = -1;

    protected MyRender myRender = null;


    private int crntStatus = 0;
    private boolean isPlaying = false;

    private int actionDel = 0;
    private int actionDown = 1;

    int ddOverNmb = 0;
    int ddNeedNmb = 0;
    List<FileTransferBean> ddOverList = new ArrayList<>();
    private int FLING_MIN_DISTANCE = 50;
    private int FLING_MIN_VELOCITY = 150;

    int width = 1280;
    int height = 720;

    NotifyBean mP2pNotify = new NotifyBean();

    private boolean isSdExist = false;

    private static final int MSG_PLAYBACK_STATUS = 1008;

    ArrayList<AxisScaleBean> prgTmLst = new ArrayList<>();

    private int presRotate = 0;
    private boolean debugme = true;

    private int isLocalOrPeer = 0;
    private int vidFrameNo = 0;

    private AxisScaleBean crntScaleBean = null;

    private int offset = 0;
    private int laspsedInterval = 1;
    private int sortBy = 0;
    private int groupBy = 1;

    private boolean cataToggleFinished = true;
    private byte[] snapshotBuf = new byte[128 * 1024];
    private boolean bMulti = false;
    private boolean bPicShowing = false;

    private int snapshotLen = 0;
    private boolean bOnPermissionReq = false;

    private boolean cataIsVid = true;
    private int nowTotalDown = 0;
    private int presOffset = 0;
    private int preTotalDown = 0;
    private int diffDown = 0;
    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();

    private Timer statusBarTimer = null;
    private int counter = 0;

    private AvcDecoder avcDec;

    /**
     * This launcher is registered in a field initialiser, which happens during construction,
     * before the fragment is started, as the Activity Result API requires. A grant goes straight
     * to fullscreen play. A denial shows an explanation dialog instead.
     */
    ActivityResultLauncher<String> permissionAudMicLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        LogUtils.log("result=" + String.valueOf(isGranted));
        // isGranted is a Boolean object, so equals(true) compares values rather than references.
        if (isGranted.equals(true)) {
            toFullscreenPlay();
        } else {
            permissionAudMicDiag(getString(R.string.tips_audio_permission) + '\n' + getString(R.string.permission_ignore));
        }
    });

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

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

    private void initParams() {
        sortBy = SharedPreferencesUtil.getIntData(getActivity(), "key_data_sort", 0);
        groupBy = SharedPreferencesUtil.getIntData(getActivity(), "key_data_group", 1);
        mPrompts = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_prompts", true);
        mAutoload = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_autoload", true);
        mAutoPlay = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_autoplay", true);
        // Auto-delete defaults to false here, although the isAutoDel and mAutoDel field
        // initialisers are true. The stored preference, or false when none is stored, wins once
        // this method runs.
        mAutoDel = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_autodel", false);
        // One preference read fills both mPageSize and pageSize. The m-prefixed fields keep the
        // stored settings, and the is-prefixed fields are working copies that can change at run
        // time.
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
            // Only the first KEYCODE_BACK event is handled here; auto-repeated events fall through
            // and return false, so holding the key does not count as extra presses.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                // In multi-select mode Back only leaves that mode and resets the shared press
                // counter to 0, so the next press starts counting from scratch.
                if (bMulti) {
                    bMulti = !bMulti;
                    multiOprShow(bMulti);
                    // backNmb lives in SystemValue, not in this fragment, so the count is shared
                    // with whatever else reads or resets it.
                    SystemValue.backNmb = 0;
                } else {
                    // Playback is stopped on every counted press. The first two presses return
                    // true and only show a toast. The third press makes backNmb 3, returns false
                    // and lets the event go on to the default Back handling.
                    playStop();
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


    @Override
    protected void initViewsAndEvents() {
        initSortChoice();
        initGroupChoice();
        initParams();
        initRender();
        initExpListView();
        initHandler();
        initViewListener();

        // The fling thresholds given in the field initialisers are replaced here with dp-based
        // values, so they scale with screen density.
        FLING_MIN_DISTANCE = dp2px(20);
        FLING_MIN_VELOCITY = dp2px(50);
        mGestureDetector = new GestureDetector(getActivity(), new MySimpleGesture());

        rTypes = 14;

        // The video surface and the photo view share one gesture detector, so taps on either one
        // lead to the same permission check and fullscreen path.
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
        if (cataIsVid) {
            tvTitle.setText(R.string.str_video);
            listVideo.setVisibility(View.VISIBLE);
            listPhoto.setVisibility(View.GONE);
        } else {
            tvTitle.setText(R.string.str_photo);
            listVideo.setVisibility(View.GONE);
            listPhoto.setVisibility(View.VISIBLE);
        }
        // The vibrator service is fetched only once and kept for reuse.
        if (mVibrator == null) {
            mVibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        }

        init();
    }

    private Vibrator mVibrator = null;
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();
    private UNADFeedAd mADManager = null;

    private void init() {
        LogUtils.log("UNAD_SDK init UNAD");
        String UnitId = "YOUR_UNAD_UNIT_ID";
        mADManager = new UNADFeedAd(this.getActivity(), UnitId, new UNADFeedAd.AdViewListener() {
            @Override
            public void onAdLoaded(UNADFeedAdView unadFeedAdView) {
                // The ad may finish loading after the bound views are gone. The null check keeps
                // late callbacks from adding views to a missing layout.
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
                // Unlike onAdLoaded, this callback has no null check on adlayout. The closed view
                // also stays in mAdViewList.
                adlayout.removeView(unadFeedAdView);

            }

            @Override
            public void onAdOpen(UNADFeedAdView unadFeedAdView) {
            }
        });
    }

    /**
     * This must be called only after init() has created mADManager. Otherwise it throws a
     * NullPointerException.
     */
    public void startAd() {
        LogUtils.log("UNAD_SDK start UNAD");
        mADManager.loadAd();
    }

    private void initHandler() {
        mHandler = new MyHomeVidHandler();
    }


    private void playRendor() {
        LogUtils.log("isPlaying=" + isPlaying + "------------------------------" + nVideoWidth + "*" + nVideoHeight);

        if (isPlaying) {
            // If nVideoHeight is 0, float division gives Infinity or NaN rather than throwing. A
            // NaN ratio never compares equal, so playRatio would be reassigned on every frame.
            float newPlayRatio = ((float) nVideoWidth) / nVideoHeight;

            if (newPlayRatio != playRatio) {
                LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio + ",playRatio=" + playRatio);
                playRatio = newPlayRatio;
            }

            // Without a renderer the frame is dropped, but bDisplayFinished is still set to true
            // so the next frame can be delivered.
            if (myRender == null) {
                LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio + ",playRatio=" + playRatio);
                bDisplayFinished = true;
                return;
            }
            myRender.writeSample(videoData, nVideoWidth, nVideoHeight);

            // This block runs only on the first decoded frame after isFirstShow is set. It shows
            // the play window, stores the frame size on the current item and keeps one RGB_565
            // bitmap of that frame in mBitmap.
            if (isFirstShow) {
                isFirstShow = false;
                playWinShow(true, false);
                crntPlayItem.setW(nVideoWidth);
                crntPlayItem.setH(nVideoHeight);
                LogUtils.log("capture thumb pic 320 * 240");
                // The buffer holds 2 bytes per pixel to match RGB_565. For example, 1280x720 gives
                // 2 * 1280 * 720 = 1,843,200 bytes, exactly what copyPixelsFromBuffer needs for a
                // bitmap of that size and config.
                int nBufLen = 2 * nVideoWidth * nVideoHeight;
                byte[] outBuf = new byte[nBufLen];
                cmd_Yuv2Rgb(videoData, outBuf, nVideoWidth, nVideoHeight);
                ByteBuffer rgbdata = ByteBuffer.wrap(outBuf);
                mBitmap = Bitmap.createBitmap(nVideoWidth, nVideoHeight, Bitmap.Config.RGB_565);
                mBitmap.copyPixelsFromBuffer(rgbdata);
            }

            // playCrntTime is in seconds, so it is scaled to milliseconds with a long multiply.
            // The long keeps large second counts from overflowing int.
            String strTm = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
            tvVidFrmTime.setText(strTm);
        }
        // bDisplayFinished is set to true on every path, even when not playing, so the producer of
        // frames is never left waiting on this method.
        bDisplayFinished = true;
    }

    private Bitmap mBitmap;

    private void playMjpg() {
        if (isPlaying) {
            float newPlayRatio = ((float) nVideoWidth) / nVideoHeight;
            if (newPlayRatio != playRatio) {
                LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio + ",playRatio=" + playRatio);
                playRatio = newPlayRatio;
            }
            // This draws whatever mBitmap currently holds. It must already have been set before
            // playback starts, or the image view is given null.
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
        // As in playRendor, the frame is marked as consumed whether or not playback is active.
        bDisplayFinished = true;
    }

    private void cmd_Yuv2Rgb(byte[] src, byte[] des, int width, int height) {
        LogUtils.log("cmd_Yuv2Rgb-->");
        IlnkApiMgr.YUV4202RGB565(src, des, width, height);
    }

    private void cmd_PlayCtrl(int sit, int opt) {
        if (crntPlayItem != null) {
            LogUtils.log("cmd_PlayCtrl-->did=" + crntPlayItem.getP2pID() + ",sit=" + crntPlayItem.getSit());
            PlaybackCtrlBean control = new PlaybackCtrlBean(crntPlayItem.getRec_name(), sit, opt);
            // The command id differs by source: 11 when the file is on the peer, 14 otherwise. The
            // other arguments are the same in both cases. Nothing is sent when no item is
            // selected.
            if (crntPlayItem.isOnPeer()) {
                IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 11, control);
            } else {
                IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 14, control);
            }
        }

    }


    /**
     * The video and photo lists each get their own adapter instance. Mode 1 is used for videos and
     * 0 for photos, and each is bound to its own group list. Both lists share this fragment's
     * listeners and the same Back handler.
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
}
