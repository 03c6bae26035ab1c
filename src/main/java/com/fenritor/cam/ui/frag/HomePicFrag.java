/*
 * Shows recorded videos and snapshots, either stored on this phone or held on remote devices over
 * the P2P library, as grouped expandable lists with batch select, play, download, delete and
 * share. A refresh runs getFileList on a worker thread, which either scans each device's local
 * folder or sends list requests to every device. The scan and the device callbacks fill the raw
 * lists ovDataList and opDataList under static locks and post MSG_DATA_REFRESH; the main-looper
 * handler then filters those entries into vDataList or pDataList, sorts and groups them, and
 * redraws the adapters. Playback, snapshot, transfer, delete and notify callbacks likewise become
 * handler messages carrying their data in a Bundle. Opening an item passes a RECORD_AUDIO check
 * before a separate player activity starts, and the fragment also manages a status timer, a
 * transfer monitor thread, an optional hardware decoder and feed ad views whose lifetime follows
 * visibility.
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
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import android.os.Bundle;
import android.os.Message;
import com.fenritor.cam.custcmd.CmdPars;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.utils.IlnkUtils;
import java.util.TimerTask;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import java.util.Collections;
import java.util.Comparator;
import com.lanviren.IlnkP2pNodesMgr;
import java.io.File;
import java.io.FileFilter;
import java.util.Iterator;
import java.util.TimeZone;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import androidx.core.content.FileProvider;
import com.fenritor.cam.ui.aty.playback.PlayBackMultiAty;
import com.fenritor.cam.ui.dlg.RemoteListGetDialog;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.utils.FileUtil;
import android.os.Looper;
import com.fenritor.cam.ui.dlg.ChooseDataDialog;
import com.lanviren.bean.AppInfBean;
import com.lanviren.bean.FileTransExtBean;
import com.belrovo.framework.utils.AppDevice;

/**
 * Displays the list of photos
 *
 * 相册模块
 */
public class HomePicFrag extends BaseMyFrag implements AbsListView.OnScrollListener, ExpandableListView.OnGroupExpandListener,
		ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener,
		VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener,
		VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {

	/**
	 * Created in initViewsAndEvents with a MySimpleGesture listener; the touch listeners on
	 * glsVideo and ImgPhoto feed it every event.
	 */
	private GestureDetector mGestureDetector;
	/**
	 * Starts at 50 and is replaced by dp2px(20) in initViewsAndEvents, so after setup the stored
	 * value is in pixels for the current screen density.
	 */
	private int FLING_MIN_DISTANCE = 50;
	/**
	 * Starts at 150 and is replaced by dp2px(50) in initViewsAndEvents, a pixel value scaled the
	 * same way as FLING_MIN_DISTANCE.
	 */
	private int FLING_MIN_VELOCITY = 150;

	/**
	 * Maps a double tap and a confirmed single tap to the same action, permissionAudMicChk, which
	 * opens the full-screen player for crntPlayItem once RECORD_AUDIO is granted, or at once below
	 * API 23.
	 */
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
	
	/**
	 * Handler message codes. The values only need to be distinct from one another, because
	 * MyHomePicHandler.handleMessage switches on msg.what.
	 */
	private static final int MSG_FILEDEL_RESULT = 1005;
	private static final int MSG_FILEDWN_RESULT = 1006;
	private static final int MSG_P2P_CUSTNOTIFY = 1004;
	private static final int MSG_DEL_ON = 1003;
	
	private static final int MSG_YUVDATA = 1111;
	private static final int MSG_VIDEOEND = 2222;
	private static final int MSG_DATA_REFRESH = 32;
	private static final int MSG_CATATOGGLE_FINISH = 44444;
	private static final int MSG_RMT_SNAPSHOT = 55555;
	private static final int MSG_PLAYBACK_STATUS = 1008;
	private static final int MSG_REFRESH_PLAYPRGS = 3334;
	private static final int MSG_JPGDATA = 121210;
	private static final int MSG_STATUSBAR_CLOSE = 121212;

	private static final int REQUEST_CODE = 100;

	/**
	 * Static, so every instance shares it. onResume sets it, and onInvisible reads it to decide
	 * whether to hide the play window.
	 */
	public static boolean bMultiShowAlready;

	/**
	 * Header view of the photo group shown at the top of the list, rebuilt by onScroll and
	 * reScroll2crntPos so its check, expand, date and count views can be copied into the floating
	 * header.
	 */
	private View pCrntGrpView;
	/**
	 * Group whose header is mirrored in the floating header llVhd. Both lists share it. It stays
	 * -1 until onScroll sees a group with a visible child row. The header's expand and select-all
	 * buttons act on this index.
	 */
	private int vGrpIdx = -1;
	/**
	 * Expanded state of the mirrored group. The header expand button toggles it, and onScroll sets
	 * it back to true whenever it mirrors a group.
	 */
	private boolean vGrpExpand = true;
	/**
	 * Width divided by height of the frame or picture last shown, recomputed per frame and reset
	 * to 0 when playback starts or all status is reset.
	 */
	private float playRatio = 0;

	/**
	 * Adapter over vGrpList, constructed with mode 1 in initExpListView; pAdapter uses mode 0 over
	 * pGrpList. Both share this fragment as their click, check, menu and long-click listener.
	 */
	private VideoPlayBackAdapter vAdapter;
	private VideoPlayBackAdapter pAdapter;

	/**
	 * Group lists handed to the adapters. getGrpListExt clears and refills these same objects and
	 * never replaces them, so notifyDataSetChanged on the adapter shows the new grouping.
	 */
	private List<PlayBackFileGroup> vGrpList = new ArrayList<PlayBackFileGroup>();
	private List<PlayBackFileGroup> pGrpList = new ArrayList<PlayBackFileGroup>();

	/**
	 * vDataList holds the videos that passed the rTypes filter and are sorted and grouped for
	 * display. ovDataList receives every video entry fetched by a folder scan or a device
	 * callback. Both are changed under IlnkRecLstHandle in the fill and delete paths.
	 */
	private List<PlayBackFileBean> vDataList = new ArrayList<PlayBackFileBean>();
	private List<PlayBackFileBean> ovDataList = new ArrayList<PlayBackFileBean>();
	/**
	 * Photo counterparts of the two video lists: pDataList is displayed, opDataList receives every
	 * fetched entry, and both are changed under IlnkPicLstHandle.
	 */
	private List<PlayBackFileBean> pDataList = new ArrayList<PlayBackFileBean>();
	private List<PlayBackFileBean> opDataList = new ArrayList<PlayBackFileBean>();

	private View vCrntGrpView;
	/**
	 * Marks a refresh in progress so refreshData starts no second file-list thread.
	 * localRefreshData, resetAllStatus and showPic clear it.
	 */
	private boolean isGetting = false;
	
	/**
	 * Working copies of the preferences loaded in initParams. isPrompts and pageSize can change at
	 * runtime through the next-page dialog, while the m-prefixed fields keep the stored values for
	 * diagSaveParam to compare against.
	 */
	private boolean isPrompts = true;
	private boolean isAutoload = true;
	private boolean isAutoPlay = true;
	private boolean isAutoDel = true;
	private int mPageSize = 8;
	private boolean mPrompts = true;
	private boolean mAutoload = true;
	
	private boolean mAutoPlay = true;
	private boolean mAutoDel = true;

	/**
	 * Choices for the sort and group dialogs, filled by initSortChoice and initGroupChoice; the
	 * integer in each item is the value later stored in sortBy or groupBy.
	 */
	private List<EdwinItem> groupChoiceList = new ArrayList<>();
	private List<EdwinItem> sortChoiceList = new ArrayList<>();
	private int delChoice = 7;
	private int exportChoice = 7;
	boolean isFirstOn = false;

	/**
	 * Paging of remote lists. The list callbacks overwrite pageCount and pageIndex with what the
	 * device reports, rlToggleCata resets both to 0, and getNextPage advances pageIndex.
	 */
	private int pageSize = 8;
	private int pageIndex = 0;
	private int pageCount = 0;

	private int curntCount = 0;// 当前获取的总数量（包括删除etc）
	private int totalRmtCount = 0;// 远程视频设备上所有记录的总数量（过滤后）
	private int totalLclCount = 0;// 本地视频设备数量（过滤后）
	/**
	 * Bitmask of record types to show: a file is kept when bit n is set, where n is the fourth
	 * underscore-separated field of its name. initViewsAndEvents sets 14, binary 1110, so types 1,
	 * 2 and 3 pass and type 0 is dropped.
	 */
	private int rTypes = 0;

	/**
	 * True while the last row of the list is visible, as computed in onScroll; when scrolling then
	 * becomes idle, onScrollStateChanged asks for the next page.
	 */
	boolean isLoad = false;

	/**
	 * Reference to the latest YUV frame, stored by onYuvGet and read by playRendor on the main
	 * thread; the array itself is not copied here.
	 */
	protected byte[] videoData = null;
	protected int videoDataLen = 0;

	protected int nVideoWidth = 0;
	protected int nVideoHeight = 0;

	/**
	 * True until the first frame of a playback is shown. That frame records its size on the item,
	 * and for YUV it is also kept as an RGB565 bitmap. resetPlayStatus(false) sets it again.
	 */
	private boolean isFirstShow = true;

	/**
	 * Playback times in seconds. playCrntTime comes from the frame timestamp, or playStartTime
	 * plus the frame count when the timestamp is zero or less. playStartTime is the item's
	 * creation time.
	 */
	private int playCrntTime = 0;
	private int playDuration = 0;
	private int playStartTime = 0;

	/**
	 * Expanded group in each list. -1 means none; updateVPlistUI replaces a negative or
	 * out-of-range value with 0 before expanding.
	 */
	private int vCrntGrpIdx = -1;
	private int pCrntGrpIdx = -1;

	/**
	 * Index in vDataList or pDataList of the item taken as current, set from getCrntIdx when a
	 * group is expanded outside edit mode.
	 */
	private int crntVideoIdx = -1;
	private int crntPhotoIdx = -1;

	private int playVideoIdx = -1;
	private int playPhotoIdx = -1;

	/**
	 * When zero or more, getNextPage jumps to page minVideoDelIdx / pageSize and resets the field
	 * to -1; for example index 17 with a page size of 8 requests page 2.
	 */
	private int minVideoDelIdx = -1;
	/**
	 * Static locks, so every instance of the fragment shares them: IlnkRecLstHandle for the video
	 * lists, IlnkPicLstHandle for the photo lists, IlnkAvcDecHandle for avcDec.
	 */
	final private static Object IlnkRecLstHandle = new Object();
	final private static Object IlnkPicLstHandle = new Object();
	final private static Object IlnkAvcDecHandle = new Object();
	
	/**
	 * Item chosen for playback, snapshot display or the full-screen player. The click handlers set
	 * it and resetAllStatus clears it, so each reader checks for null first.
	 */
	protected PlayBackFileBean crntPlayItem;
	
	/**
	 * GL renderer attached to glsVideo by initRender. onDestroy sets it to null, after which
	 * playRendor releases the frame gate without drawing.
	 */
	protected MyRender myRender = null;

	/**
	 * Playback state as set by resetPlayStatus and playCtrl: 0 stopped, 1 playing, 2 paused.
	 */
	private int crntStatus = 0;
	
	/**
	 * Gate for incoming media: onYuvGet, the H.264 callbacks and putH26xData2AvcDec ignore frames
	 * while this is false.
	 */
	private boolean isPlaying = false;

	private int actionDel = 0;
	private int actionDown = 1;

	/**
	 * Batch counters. ddNeedNmb is set when a delete or download batch is confirmed, and ddOverNmb
	 * rises as local deletes, delete acks and finished downloads arrive; both appear in the
	 * transfer log line.
	 */
	int ddOverNmb = 0, ddNeedNmb = 0;
	List<FileTransferBean> ddOverList = new ArrayList<>();
	/**
	 * Created by initHandler on the main looper. Callback threads, the status timer and the
	 * monitor thread reach the views through this handler.
	 */
	private Handler mHandler;

	/**
	 * Frame bitmap shown by playMjpg: onMjpgGet decodes it on the callback thread, and playRendor
	 * also keeps the first YUV frame here as RGB565.
	 */
	private Bitmap mBitmap;

	int width = 1280, height = 720;

	/**
	 * Latest notify message. CB_DevPassThrough replaces it on the callback side, then posts
	 * MSG_P2P_CUSTNOTIFY so p2pNotifyPrc reads it on the main thread.
	 */
	NotifyBean mP2pNotify = new NotifyBean();

	/**
	 * Last known SD card presence. Only a change between absent and present starts a list refresh
	 * in p2pNotifySdStatus.
	 */
	private boolean isSdExist = false;

	ArrayList<AxisScaleBean> prgTmLst = new ArrayList<>();

	/**
	 * Rotation the current decoder was created for. playStart sets -1, so the first H.264 frame
	 * always differs from the item's rotation and the decoder is rebuilt.
	 */
	private int presRotate = 0;
	private boolean debugme = true;//debuglog
	private int isLocalOrPeer = 0;

	/**
	 * Frames received since the last stopHwDec; it also serves as a clock when a frame carries no
	 * timestamp.
	 */
	private int vidFrameNo = 0;//帧序号

	private AxisScaleBean crntScaleBean = null;

	private int offset = 0;
	private int laspsedInterval = 1;
	
	/**
	 * Read from key_data_sort. updateVPlistUI orders 0 newest first, 1 oldest first, 2 larger
	 * transfer offset first and 3 smaller first; any other value sorts like 2.
	 */
	private int sortBy = 0;// 0 time,1 size
	/**
	 * Read from key_data_group, but updateVPlistUI overwrites it for videos: 0 on the local tab
	 * and 1 on the remote tab.
	 */
	private int groupBy = 1;// 0 day,1 event
	
	/**
	 * While false, toggleCata only shows a load dialog; the MSG_CATATOGGLE_FINISH message then
	 * sets it true and performs the pending rlToggleCata.
	 */
	private boolean cataToggleFinished = true;

	/**
	 * 128 KiB buffer for remote snapshots, enlarged when a larger snapshot arrives.
	 */
	private byte[] snapshotBuf = new byte[128 * 1024];

	/**
	 * Batch edit mode. The ic_multi button toggles it, and a back key in this mode only leaves
	 * batch mode.
	 */
	private boolean bMulti = false;
	/**
	 * Set when CB_Snapshot accepts an image and cleared by showRmtPic after the decode succeeds or
	 * fails, so one snapshot is handled at a time.
	 */
	private boolean bPicShowing = false;
	
	private int snapshotLen = 0;
	/**
	 * Current category. It starts false, so the fragment opens on photos, and toggleCata is the
	 * only method shown that changes it.
	 */
	private boolean cataIsVid = false;
	
	private int nowTotalDown = 0;
	private int presOffset = 0;
	/**
	 * Sum of the sizes reported by download-start events, shown as the summary total in the status
	 * text.
	 */
	private int preTotalDown = 0;
	private int diffDown = 0;
	/**
	 * Times of the last status text, taken from the elapsed-time clock; updateBottomStatus moves
	 * both forward whenever it shows text.
	 */
	private long presShow = SystemClock.elapsedRealtime();
	private long nowShow = SystemClock.elapsedRealtime();
	
	/**
	 * Timer that posts MSG_STATUSBAR_CLOSE every 3 seconds. onResume and a finished download
	 * create it, and onInvisible cancels it.
	 */
	private Timer statusBarTimer = null;
	private int counter = 0;
	
	/**
	 * Registered as a field initializer because androidx requires registerForActivityResult before
	 * the fragment is created. When granted, the full-screen player opens; when refused, a dialog
	 * still lets the user continue without audio or open the settings.
	 */
	ActivityResultLauncher<String> permissionAudMicLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
			granted -> {
		LogUtils.log("result="+String.valueOf(granted));
		if (granted){
			toFullscreenPlay();
		}else{
			String message = getString(R.string.tips_audio_permission)+"\n"+getString(R.string.permission_ignore);
			permissionAudMicDiag(message);
		}
	});
	
	/**
	 * Set when the permission request is launched, and cleared when the user chooses to continue
	 * from the refusal dialog.
	 */
	private boolean bOnPermissionReq = false;

	/**
	 * Counts onVisible calls. The first call skips callback registration, refresh and ad loading;
	 * every later call performs them.
	 */
	private int visible = 0;

	/**
	 * Volatile because stopGetFilesThread writes it on the caller's thread while the worker thread
	 * runs.
	 */
	private volatile boolean getFileThRunFlag = true;
	/**
	 * True on the local tab, which shows files saved on this phone; false on the remote tab, which
	 * shows files listed by the devices. Set by the tab clicks before toggleLocation.
	 */
	private boolean bLocal = true;

	/****************** 广告 *****************************/
	private Vibrator mVibrator = null;
	private UNADFeedAd mADManager;
	private static final String TAG = "UNAD_SDK";
    /**
     * Feed ad views, destroyed together with the fragment
     */
	private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

	/**
	 * Returns the content root lyAll to the base class.
	 */
	@Override
	public View getVaryTargetView() {
		return lyAll;
	}

	/**
	 * Each annotated field is bound to the view with that id in frag_data, the layout named by
	 * getLayoutId.
	 */
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.data_ll_content)
	View lyAll;

	@BindView(R.id.data_iv_local)
	View dataIvLocal;

	@BindView(R.id.data_iv_peer)
	View dataIvPeer;

	@BindView(R.id.data_llopr)
	View dataLlOpr;

	@BindView(R.id.data_ll_local)
	View dataLlLocal;

	@BindView(R.id.data_ll_peer)
	View dataLlPeer;

	@BindView(R.id.data_fl_del)
	View flDel;

	@BindView(R.id.data_fl_dwn)
	View flDown;

	@BindView(R.id.data_fl_ply)
	View flPlay;

	@BindView(R.id.data_fl_shr)
	View flShare;

	@BindView(R.id.data_ll_vhd)
	View llVhd;

	@BindView(R.id.data_iv_dwn)
	ImageView ivDown;

	@BindView(R.id.data_iv_ply)
	ImageView ivPlay;

	@BindView(R.id.data_iv_shr)
	ImageView ivShare;

	@BindView(R.id.data_iv_vcheck)
	ImageView ivVchk;

	@BindView(R.id.data_iv_vexpand)
	ImageView ivVexpand;
	
	@BindView(R.id.data_iv_playstop)
	ImageView ivPlayStop;

	@BindView(R.id.data_tv_vtcount)
	TextView tvVTcount;

	@BindView(R.id.data_tv_vdate)
	TextView tvVdate;

	@BindView(R.id.data_tv_vidtime)
	TextView tvVidFrmTime;
	
	@BindView(R.id.tv_bottom_status)
	TextView tvStatusTips;

	@BindView(R.id.data_exlist_videos)
	ExpandableListView listVideo;

	@BindView(R.id.data_exlist_photos)
	ExpandableListView listPhoto;

	@BindView(R.id.data_tv_local)
	TextView dataTvLocal;

	@BindView(R.id.data_tv_peer)
	TextView dataTvPeer;

	/**
	 * Receives decoded YUV frames through myRender; initRender attaches the renderer only once.
	 */
	@BindView(R.id.videos1_glsfv)
	GLSurfaceView glsVideo;//play video
	
	@BindView(R.id.cp_load)
	CircularProgressBar cpLoading;
	
	@BindView(R.id.ll_status_bottom)
	LinearLayout llBottom;
	
	@BindView(R.id.ll_location)
	View llLocation;
	
	@BindView(R.id.ll_progress)
	LinearLayout llProgress;
	
	@BindView(R.id.layout_batch_data)
	View llBatchOpr;
	
	@BindView(R.id.ic_multi)
	ImageView ivTopBatch;
	
	@BindView(R.id.tv_title)
	TextView tvTitle;
	
	@BindView(R.id.data_iv_empty)
	ImageView ivEmpty;

	@BindView(R.id.data_tv_empty)
	TextView tvEmpty;

	@BindView(R.id.batchdev_chk_all)
	CheckBox chkAll;
	
	@BindView(R.id.tv_tnmb)
	TextView dataTvNmb;
	
	@BindView(R.id.data_ll_empty)
	View llEmpty;
	
	/**
	 * Shows still pictures and MJPEG frames; its touch events go to the same gesture detector as
	 * the video surface.
	 */
	@BindView(R.id.img_playback)
	ImageView ImgPhoto;	
	
	@BindView(R.id.data_rl_listwin)
	RelativeLayout rlVListWin;
	
	/**
	 * Container for feed ad views; onAdLoaded adds views to it and onInvisible removes them.
	 */
	@BindView(R.id.adlayout)
	LinearLayout adlayout;
	
	/**
	 * Hardware decoder, created lazily by startHwDec on the first H.264 frame when the device
	 * supports AVC decoding; every access holds IlnkAvcDecHandle.
	 */
	private AvcDecoder avcDec;
	private Thread getFileListTh;

	/**
	 * Transfer monitor. Each up or down message restarts it, and it stops itself once every
	 * transfer queue is empty.
	 */
	private Thread fileTransMonitorThread;

	/**
	 * Frame gate. It is false while a frame waits for the main thread, and frames that arrive
	 * meanwhile are dropped and counted in lostFrame, so a slow display skips frames rather than
	 * queueing them.
	 */
	protected boolean bDisplayFinished = true;

	private int lostFrame = 0;
	/**
	 * Time of the last observed transfer progress. Volatile because the monitor thread writes it
	 * and the run loop reads it.
	 */
	private volatile long recvDataTime = 0;
	private volatile boolean fileTransMonitorRunFlag = true;

	/**
	 * In normal mode a back press stops playback and raises SystemValue.backNmb. Presses 1 and 2
	 * show the tap-again toast and consume the key. Press 3 makes the count 3, which is over 2, so
	 * false is returned and the key goes on to default handling. In batch mode a back press only
	 * leaves batch mode and resets the count.
	 */
	private View.OnKeyListener backlistener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				if (bMulti) {
					bMulti = !bMulti;
					multiOprShow(bMulti);
					SystemValue.backNmb = 0;
					return false;
				}
				playStop();
				SystemValue.backNmb++;
				if (SystemValue.backNmb > 2) {
					LogUtils.log("finish app----backNmb=" + SystemValue.backNmb);
					return false;
				}
				LogUtils.log("finish app----SystemValue.backNmb=" + SystemValue.backNmb);
				getContextDelegate().showToast(R.string.tips_clickagain);
				return true;
			}
			return false;
		}
	};

	/**
	 * Sends a synchronous playback control for crntPlayItem, doing nothing when there is none.
	 * playStart passes opr 0, playStop opr 1, and playCtrl 4 to pause or 5 to resume with prgs as
	 * the offset. Items on the device use command 11; local items use command 14.
	 */
	private void cmd_PlayCtrl(int prgs, int opr)
	{
		if (crntPlayItem != null)
		{
			LogUtils.log("cmd_PlayCtrl-->did="+crntPlayItem.getP2pID()+",sit="+crntPlayItem.getSit());
			PlaybackCtrlBean ctrl = new PlaybackCtrlBean(crntPlayItem.getRec_name(),prgs,opr);

			if (crntPlayItem.isOnPeer())
			{
				IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(),2,11,ctrl);
			}
			else
			{
				IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(),2,14,ctrl);
			}
		}
	}
	

	/**
	 * Order matters. Preferences load before any list is built, the adapters exist before their
	 * listeners, and mHandler exists before any code path can post to it. The gesture, touch and
	 * ad setup follow, and the ad manager is created last.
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

		// The listener returns the detector's result, so taps on the surface reach
		// MySimpleGesture.
		glsVideo.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
			
		});
		// Being clickable lets the view consume ACTION_DOWN itself when the detector returns
		// false, so the rest of the gesture still reaches the touch listener.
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
		
		playWinInit();
		
		// cataIsVid is still false here on first creation, so the photo list is shown first.
		if(cataIsVid){
			tvTitle.setText(R.string.str_video);
			listVideo.setVisibility(View.VISIBLE);
			listPhoto.setVisibility(View.GONE);
		}
		else{
			tvTitle.setText(R.string.str_photo);
			listVideo.setVisibility(View.GONE);
			listPhoto.setVisibility(View.VISIBLE);
		}
		// Used by onClick for a short vibration; onPause releases it.
		if (mVibrator == null) {
			mVibrator = (Vibrator) this.getActivity().getSystemService(Service.VIBRATOR_SERVICE);
		}
		
		init();
	}
	
	/**
	 * 初始化广告
	 * 
	 */
	private void init() {
		// Creates the feed ad manager without loading anything; startAd loads it later from
		// onVisible. A loaded view is kept in mAdViewList so onInvisible and onDestroy can destroy
		// it, and it is added only while adlayout is bound.
		LogUtils.log("UNAD_SDK init UNAD");
		mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {
			@Override
			public void onAdLoaded(UNADFeedAdView adView) {
				// 为广告容器添加广告
				if(adlayout != null) {
					mAdViewList.add(adView);
					adlayout.addView(adView);
					adView.render();
				}
			}

			@Override
			public void onAdFailed(AdError adError) {
				Log.e(TAG, "onAdViewFailed.....msg:" + adError.getMessage());
			}

			@Override
			public void onAdClose(UNADFeedAdView adView) {
				// The closed view leaves the layout but stays in mAdViewList until onInvisible or
				// onDestroy destroys it.
				adlayout.removeView(adView);
			}

			@Override
			public void onAdClicked(UNADFeedAdView adView) {

			}

			@Override
			public void onAdOpen(UNADFeedAdView adView) {
			}

		});
	}
	
	/**
	 * 开始加载广告
	 */
	public void startAd() {
		// Requires the manager created by init. onVisible calls this on every visibility after the
		// first.
		LogUtils.log("UNAD_SDK start UNAD");
		mADManager.loadAd();
	}
	
	
	/**
	 * Every button, tab and header control is routed to onClick, which switches on the view id.
	 */
	private void initViewListener(){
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
	 * Loads sort, group, prompt, auto-load, auto-play, auto-delete and page-size preferences. The
	 * stored default for auto-delete is false, so an unset preference replaces the field's initial
	 * true.
	 */
	private void initParams() {
		sortBy = SharedPreferencesUtil.getIntData(getActivity(),"key_data_sort",0);
		groupBy = SharedPreferencesUtil.getIntData(getActivity(),"key_data_group",1);
		mPrompts = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_prompts", true);
		mAutoload = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_autoload", true);
		mAutoPlay = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_autoplay", true);
		mAutoDel = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_autodel", false);
		mPageSize = SharedPreferencesUtil.getIntData(getActivity(), "key_global_rvideo_pagesize", 8);

		isPrompts = mPrompts;
		isAutoload = mAutoload;
		isAutoDel = mAutoDel;
		isAutoPlay = mAutoPlay;
		pageSize = mPageSize;//can set pagesize
		
		LogUtils.log("pageSize=" + pageSize + ",isPrompts=" + isPrompts + ",isAutoload=" + isAutoload+ ",isAutoDel" + isAutoDel);
	}

	private void initHandler() {

		mHandler = new MyHomePicHandler();
	}
	
	/**
	 * Main-thread half of the YUV path. It writes the frame to the GL renderer, and on the first
	 * frame records the size on the item and keeps an RGB565 copy in mBitmap. Every exit sets
	 * bDisplayFinished, because onYuvGet drops all further frames until it does.
	 */
	private void playRendor() {
		LogUtils.log("isPlaying="+isPlaying+"------------------------------"+nVideoWidth+"*"+nVideoHeight);
		if(isPlaying){
			float newPlayRatio = (float) nVideoWidth / (float) nVideoHeight;
			if (newPlayRatio != playRatio) {
				LogUtils.log("------------------------------>newPlayRatio="+newPlayRatio+",playRatio="+playRatio);
				playRatio = newPlayRatio;
				
			}
			
			// After onDestroy the renderer is gone; releasing the gate keeps the frame path from
			// stalling.
			if(myRender == null){
				LogUtils.log("------------------------------>newPlayRatio="+newPlayRatio+",playRatio="+playRatio);
				bDisplayFinished = true;
				return;
			}
	
			myRender.writeSample(videoData, nVideoWidth, nVideoHeight);
	
			if (isFirstShow) {// 第一次回调后,设置当前
				isFirstShow = false;
				playWinShow(true,false);
				crntPlayItem.setW(nVideoWidth);
				crntPlayItem.setH(nVideoHeight);
				LogUtils.log("capture thumb pic 320 * 240");
				int thumbW = nVideoWidth;//显示时播放窗口的宽度
				int thumbH = nVideoHeight;//显示时播放窗口的高度
				// RGB565 uses two bytes per pixel, so a 1280 by 720 frame needs 1,843,200 bytes
				// here.
				byte[] thumbRgb565 = new byte[thumbW*thumbH*2];
				cmd_Yuv2Rgb(videoData,thumbRgb565,thumbW,thumbH);
				ByteBuffer buf = ByteBuffer.wrap(thumbRgb565);
				mBitmap = Bitmap.createBitmap(nVideoWidth, nVideoHeight, Bitmap.Config.RGB_565);  
				mBitmap.copyPixelsFromBuffer(buf);
			}
	
			// playCrntTime is in seconds; the formatter takes milliseconds.
			String curTimeStr = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
			tvVidFrmTime.setText(curTimeStr);
		}
		bDisplayFinished = true;
	}
	
	/**
	 * Main-thread half of the MJPEG path: it shows the bitmap that onMjpgGet decoded, updates the
	 * time label, and always reopens the frame gate.
	 */
	private void playMjpg() {
		if(isPlaying){
			float newPlayRatio = (float) nVideoWidth / (float) nVideoHeight;
			if (newPlayRatio != playRatio) {
				LogUtils.log("------------------------------>newPlayRatio="+newPlayRatio+",playRatio="+playRatio);
				playRatio = newPlayRatio;
			}
	
			ImgPhoto.setImageBitmap(mBitmap);
	
			String curTimeStr = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
			tvVidFrmTime.setText(curTimeStr);
			
			if (isFirstShow) {// 第一次回调后,设置当前
				isFirstShow = false;
				playWinShow(true,true);
				crntPlayItem.setW(nVideoWidth);
				crntPlayItem.setH(nVideoHeight);
			}
		}
		bDisplayFinished = true;
	}
	
	
	/**
	 * Converts through IlnkApiMgr.YUV4202RGB565; rgb must hold width times height times two bytes.
	 */
	private void cmd_Yuv2Rgb(byte[] yuv, byte[] rgb, int width, int height)
	{
		LogUtils.log("cmd_Yuv2Rgb-->");
		IlnkApiMgr.YUV4202RGB565(yuv, rgb, width, height);
	}
	

	/**
	 * Both lists route group and child events to this fragment. The handlers then choose the list
	 * by cataIsVid rather than by the view that raised the event.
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
		
		//back
		listVideo.setOnKeyListener(backlistener);
		listPhoto.setOnKeyListener(backlistener);
	}

	/**
	 * GLSurfaceView accepts setRenderer only once, so the null check keeps a repeated call from
	 * setting a second renderer.
	 */
	protected void initRender() {

		if (myRender == null) {
			myRender = new MyRender(glsVideo);
			glsVideo.setRenderer(myRender);
		}
	}

    /**
     * Parses the second underscore field of the file name as seconds for the first time label, so
     * the name needs at least two fields. isPlaying becomes true through resetPlayStatus before
     * the start command goes out, so the earliest frames are accepted.
     */
    private void playStart() {
        if (crntPlayItem != null) {
            boolean bPeer = crntPlayItem.isOnPeer();
            LogUtils.log("start video on " + crntVideoIdx + ",bPeer=" + bPeer + ",video:" + crntPlayItem.getRec_name());
            String[] names = crntPlayItem.getRec_name().split("_");
            String timeStr = DateUtil.getCommTimeStr3(StringUtils.toLong(names[1].trim()) * 1000);
            tvVidFrmTime.setText(timeStr);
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
     * Sends the stop command only for a video item that is playing or paused. The hardware decoder
     * is stopped in every case, which also zeroes the frame and lost counters.
     */
    private void playStop() {
        if (crntPlayItem != null && crntStatus != 0 && cataIsVid) {
            crntPlayItem.isOnPeer();
            LogUtils.log("stop video on " + playVideoIdx + ",video:" + crntPlayItem.getRec_name());
            cmd_PlayCtrl(0, 1);
            resetPlayStatus(false, getString(R.string.str_finish));
        } else {
            LogUtils.log("crntVideo is null, playVideoIdx=" + playVideoIdx);
        }
        stopHwDec();
    }

    /**
     * Handles playback events posted by the handler, ignoring any whose file name differs,
     * ignoring case, from crntPlayItem's. Type 0 stores the offset as the stream id. Type 1 stops
     * playback and finishes a pending category toggle. Type 2 carries the start ack's return code:
     * zero or more becomes the stream id that onYuvGet matches, and a negative value shows a
     * failure.
     */
    private void playEventPrc(String did, int sit, int plyInfType, FileTransferBean eFile) {
        LogUtils.log("event localPlyInf=" + plyInfType + ",eFile=" +
                ((eFile != null) ? eFile.getFilename() : "null") +
                ",cFile=" +
                ((crntPlayItem != null) ? crntPlayItem.getRec_name() : "null"));
        if (eFile != null && crntPlayItem != null &&
                eFile.getFilename().equalsIgnoreCase(crntPlayItem.getRec_name())) {
            switch (plyInfType) {
                case 0:
                    LogUtils.log("event localPlyInf=" + plyInfType + ",eFile=" +
                            ((eFile != null) ? eFile.getFilename() : "null") +
                            ",cFile=" +
                            ((crntPlayItem != null) ? crntPlayItem.getRec_name() : "null"));
                    crntPlayItem.setStream(eFile.getOffset());
                    crntPlayItem.setSit(sit);
                    break;

                case 1:
                    LogUtils.log("IpcSdRecFileCtrl---->Over  tFrameNmb=" + vidFrameNo);
                    playStop();
                    mHandler.sendEmptyMessage(MSG_CATATOGGLE_FINISH);
                    break;

                case 2:
                    LogUtils.log("VideoData: event did=" + did + ",sit=" + sit + ",plyInfType=" + plyInfType + ",ft=" + eFile.toString());
                    // CB_PlaybackStartAck copied cmdRet into this offset before posting.
                    int ret = eFile.getOffset();
                    if (ret >= 0) {
                        crntPlayItem.setStream(ret);
                        crntPlayItem.setSit(sit);
                    } else {
                        resetPlayStatus(false, getString(R.string.tips_playback_failed));
                    }
                    break;
            }
        }

    }

    /**
     * Only logs the requested state; no view is changed here.
     */
    private void playWinShow(boolean bShow, boolean bJpg) {
        LogUtils.log("bShow=" + bShow + ",bJpg=" + bJpg);
    }

    /**
     * Destroys ad views and releases the ad manager, then removes the queued data, notify, delete,
     * download, playback, YUV and video-end messages before stopping playback and switching local
     * audio off.
     */
    @Override
    public void onDestroy() {
        if (mAdViewList != null) {
            for (UNADFeedAdView adViewItem : mAdViewList) {
                adViewItem.destroy();
            }
        }
        if (mADManager != null) {
            mADManager.release();
        }
        mHandler.removeMessages(MSG_DATA_REFRESH);
        mHandler.removeMessages(MSG_P2P_CUSTNOTIFY);
        mHandler.removeMessages(MSG_FILEDEL_RESULT);
        mHandler.removeMessages(MSG_FILEDWN_RESULT);
        mHandler.removeMessages(MSG_PLAYBACK_STATUS);
        mHandler.removeMessages(MSG_YUVDATA);
        mHandler.removeMessages(MSG_VIDEOEND);
        playStop();
        cmd_LocalAudioOnOff(0);
        isGetting = false;
        if (myRender != null) {
            myRender = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the mode to this phone's own node with sit 255, using MyApp.p2pParam's id; onDestroy
     * passes 0. Nothing is sent when p2pParam is null.
     */
    private void cmd_LocalAudioOnOff(int mode) {
        if (MyApp.p2pParam != null) {
            LogUtils.log("cmd_LocalAudioOnOff-->did=" + MyApp.p2pParam.getP2pID() + ",sit=0xff");
            IntegerBean intger = new IntegerBean();
            intger.setValue(mode);
            IlnkApiMgr.AsynCmdSend(MyApp.p2pParam.getP2pID(), 255, 1, 9, intger);
        }
    }

    /**
     * Switches both adapters into or out of edit mode. Entering shows the batch bar and adds a
     * BELOW rule so the list window sits under it; setLayoutParams with the same object triggers a
     * new layout pass.
     */
    private void multiOprShow(boolean bEdit) {
        LogUtils.log("rlBottom--->set------");
        pAdapter.setEditMode(bEdit);
        vAdapter.setEditMode(bEdit);
        if (!cataIsVid) {
            pAdapter.getSelectedDatas();
            pAdapter.notifyDataSetChanged();

            if (bEdit) {
                ivVchk.setVisibility(View.VISIBLE);
                playWinShow(false, false);
                llBatchOpr.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBatchOpr.getLayoutParams();
                llBatchOpr.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.layout_batch_data);
                rlVListWin.setLayoutParams(params);
            } else {
                ivVchk.setVisibility(View.GONE);
                llBatchOpr.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                rlVListWin.setLayoutParams(params);
            }
        } else {
            vAdapter.notifyDataSetChanged();
            vAdapter.getSelectedDatas();
            if (bEdit) {
                ivVchk.setVisibility(View.VISIBLE);
                playWinShow(false, false);
                llBatchOpr.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBatchOpr.getLayoutParams();
                llBatchOpr.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.layout_batch_data);
                rlVListWin.setLayoutParams(params);
            } else {
                ivVchk.setVisibility(View.GONE);
                llBatchOpr.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlVListWin.getLayoutParams();
                rlVListWin.setLayoutParams(params);
            }
        }
    }

    /**
     * Every click first vibrates: the pattern waits 0 ms, vibrates 100 ms and, with repeat index
     * -1, plays once.
     */
    @Override
    public void onClick(View v) {
        if (mVibrator != null) {
            LogUtils.log("mVibrator----->");
            long[] patter = {0, 100, 0};
            mVibrator.vibrate(patter, -1);
        }
        switch (v.getId()) {
            case R.id.ic_multi:
                // Batch mode cannot be toggled while the photo adapter holds no data; a toast is
                // shown instead.
                if (pAdapter.getDatas() == null || pAdapter.getDatas().size() == 0) {
                    getContextDelegate().showToast(getString(R.string.tips_empty_photo));
                    return;
                }
                bMulti = !bMulti;
                multiOprShow(bMulti);
                break;

            case R.id.batchdev_chk_all:
                chkAllDatas();
                break;
            case R.id.data_iv_vcheck:
                vhdCheck();
                break;
            case R.id.data_iv_vexpand:
            // Collapsing also hides the floating header, whose group then shows no child rows;
            // onScroll shows it again once a child row is on top.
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

            case R.id.data_fl_ply:
                playItems();
                break;

            case R.id.data_fl_dwn:
                downItems();
                break;

            case R.id.data_fl_shr:
                itemsShare();
                break;

            case R.id.data_fl_del:
                deleItems();
                break;

            // The tab click sets bLocal before toggleLocation, because the refresh that follows
            // reads it to choose between scanning and querying.
            case R.id.data_ll_local:
            case R.id.data_tv_local:
                bLocal = true;
                toggleLocation(true);
                break;

            case R.id.data_ll_peer:
            case R.id.data_tv_peer:
                bLocal = false;
                toggleLocation(false);
                break;
        }
    }

    /**
     * Toggles selection of every item in the group mirrored by the header, vGrpIdx, which onScroll
     * must have set to a valid index. It then redraws the batch UI in edit mode.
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
     * The local tab enables share and disables download; the remote tab does the reverse. Either
     * way the current category is then reloaded through rlToggleCata.
     */
    private void toggleLocation(boolean isLocal) {
        if (isLocal) {
            flShare.setEnabled(true);
            ivShare.setImageResource(R.mipmap.home_icon_option6);
            flDown.setEnabled(false);
            ivDown.setImageResource(R.mipmap.home_icon_option5_un);

            dataIvLocal.setBackgroundColor(getResources().getColor(R.color.white));
            dataIvPeer.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            flShare.setEnabled(false);
            ivShare.setImageResource(R.mipmap.home_icon_option6_un);
            flDown.setEnabled(true);
            ivDown.setImageResource(R.mipmap.home_icon_option5);

            dataIvLocal.setBackgroundColor(getResources().getColor(R.color.transparent));
            dataIvPeer.setBackgroundColor(getResources().getColor(R.color.white));
        }
        rlToggleCata(cataIsVid);
    }

    /**
     * On the remote tab with exactly one known device, and that device offline, the empty view
     * names the disconnect instead of an empty list.
     */
    private void showEmpty(boolean bShow) {
        LogUtils.log("show--->" + bShow);
        if (bShow) {
            llEmpty.setVisibility(View.VISIBLE);
            if (cataIsVid) {
                ivEmpty.setImageResource(R.mipmap.home_bg_default);
                tvEmpty.setText(getString(R.string.tips_empty_video));
                if (!bLocal && MyApp.gFriendsMgr != null && MyApp.gFriendsMgr.devArrayList.size() == 1) {
                    if (!MyApp.gFriendsMgr.devArrayList.get(0).isOnline()) {
                        tvEmpty.setText(getString(R.string.pppp_status_disconnect));
                    }
                }
            } else {
                ivEmpty.setImageResource(R.mipmap.home_bg_default);
                tvEmpty.setText(getString(R.string.tips_empty_photo));
                if (!bLocal && MyApp.gFriendsMgr != null && MyApp.gFriendsMgr.devArrayList.size() == 1) {
                    if (!MyApp.gFriendsMgr.devArrayList.get(0).isOnline()) {
                        tvEmpty.setText(getString(R.string.pppp_status_disconnect));
                    }
                }
            }
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Stops playback and records the category first. If an earlier toggle is still unfinished, a
     * load dialog is shown whose 1000 ms timeout posts MSG_CATATOGGLE_FINISH, and the handler then
     * finishes the toggle with the category recorded here.
     */
    private void toggleCata(boolean isVideo) {
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        playStop();
        cataIsVid = isVideo;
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
        rlToggleCata(cataIsVid);
    }

    /**
     * Resets paging to the first page, swaps list visibility, clears all play state and starts a
     * fresh refresh.
     */
    private void rlToggleCata(boolean isVideo) {
        pageIndex = 0;
        pageCount = 0;
        if (isVideo) {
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
     * Also clears isGetting, so the next refreshData starts a new file-list thread even if one is
     * still busy.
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

    // Formats a byte count as "<MB>.<KB>MB"; zero means the download is finished
    private String getStrOfData(final int downLoad, final int offset) {
        // Worked example: offset 2,345,678 gives 2 and 345, so the text is "2.345MB". The fraction
        // is not zero-padded, so 2,045,000 gives "2.45MB", and bytes below 1000 are dropped.
        int infNmb = offset / 1000000;
        int infdmb = (offset - infNmb * 1000000) / 1000;
        String infStr = downLoad == 0 ?
                infNmb + "." + infdmb + "MB" :
                getString(R.string.tips_downloading) + infNmb + "." + infdmb + "MB";
        return offset == 0 ? getString(R.string.file_download_finish) : infStr;
    }

    /**
     * Runs on the main thread for MSG_FILEDWN_RESULT. It builds one status line for the event type
     * and shows it in the bottom bar through updateBottomStatus; type 9 only reads the counters
     * and returns without showing anything.
     */
    protected void onP2PFileTrans(IlnkDevice p2pParam, Object param, int type) {
        String value = null;
        switch (type) {
            case 1:
                FileTransferBean file = (FileTransferBean) param;
                // Each download start adds its reported size to the running total shown by type 2.
                preTotalDown += file.getOffset();
                value = getString(R.string.down_start) + file.getFilename() + ",size=" + file.getOffset();
                break;

            case 2:
                file = (FileTransferBean) param;
                nowShow = SystemClock.elapsedRealtime();
                if (presShow == 0) {
                    presShow = nowShow;
                }
                value = getString(R.string.str_summry) + getStrOfData(0, preTotalDown) +
                        "------" + getStrOfData(1, file.getOffset());
                break;

            case 3:
                file = (FileTransferBean) param;
                value = "upload start:" + file.getFilename() + "/" + file.getOffset();
                break;

            case 4:
                file = (FileTransferBean) param;
                value = "uploading:" + file.getFilename() + "/" + file.getOffset();
                break;

            case 5:
                List<FileTransWithDstBean> sets = (ArrayList<FileTransWithDstBean>) param;
                value = getString(R.string.file_download_wait) + sets.size() + ":\n";
                for (FileTransWithDstBean set : sets) {
                    value += set.getSrcName() + "\n";
                }
                break;

            case 6:
                value = getString(R.string.file_download_finish);
                // A finished download raises the finished count and, while the local list is
                // shown, reloads the current page of local videos.
                ddOverNmb++;
                initStatusBarTimer();
                if (bLocal) getLocalVideoList(new SdRecfileSearchBean(pageIndex, pageSize));
                break;

            case 7:
                List<FileTransWithDstBean> files = (ArrayList<FileTransWithDstBean>) param;
                value = "upload unfilisned " + files.size() + ":\n";
                for (FileTransWithDstBean item : files) {
                    value += item.getSrcName() + "\n";
                }
                break;

            case 8:
                value = "upload over";
                break;

            case 9:
                FileTransProgBean transStatus = (FileTransProgBean) param;
                int infNmb = transStatus.getfDownWaitList().size();
                int infDmb = transStatus.getfTransDownList().size();
                int infPmb = transStatus.getfDownReq();
                int infSmb = transStatus.getfDownOK();
                int infRmb = transStatus.getfDownRsp();
                int infOmb = transStatus.getfDownTotal();
                infNmb = transStatus.getfUpWaitList().size();
                infDmb = transStatus.getfTransUpList().size();
                infPmb = transStatus.getfUpReq();
                infSmb = transStatus.getfUpOK();
                infRmb = transStatus.getfUpRsp();
                infOmb = transStatus.getfUpTotal();
                return;

            default:
                value = "EventTypeFileTransEx = " + type;
                break;
        }
        LogUtils.log(value + ",ddOverNmb=" + ddOverNmb + ",ddNeedNmb=" + ddNeedNmb);
        updateBottomStatus(0, value);
    }

    /**
     * Runs on the Timer's own thread, so it only posts a message and touches no views.
     */
    public class StatusBarTimerTask extends TimerTask {
        @Override
        public void run() {
            HomePicFrag.this.mHandler.sendEmptyMessage(MSG_STATUSBAR_CLOSE);
        }
    }

    /**
     * Called from the monitor thread through oneIdFiletransChk with types 6, 8 and 9.
     * updateBottomStatus moves the text onto the UI thread, while type 6's local reload runs here
     * under the video list lock.
     */
    private void onP2PFileTrans(Object objData, int eTypeFileEx) {
        String iStrFile = "";

        switch (eTypeFileEx) {
            case 5:
                ArrayList<FileTransWithDstBean> fileDownWaitList = (ArrayList<FileTransWithDstBean>) objData;
                iStrFile = getString(R.string.file_download_wait) + fileDownWaitList.size() + ":\n";
                for (FileTransWithDstBean iterItem : fileDownWaitList) {
                    iStrFile = iStrFile + iterItem.getSrcName() + "\n";
                }

                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;
            case 7:
                ArrayList<FileTransWithDstBean> fileTransWaitUpList = (ArrayList<FileTransWithDstBean>) objData;
                iStrFile = "upload unfilisned " + fileTransWaitUpList.size() + ":\n";
                for (FileTransWithDstBean iterItem : fileTransWaitUpList) {
                    iStrFile = iStrFile + iterItem.getSrcName() + "\n";
                }
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;

            case 1:
                FileTransferBean fTrans = (FileTransferBean) objData;
                preTotalDown += fTrans.getOffset();
                iStrFile = getString(R.string.down_start) + fTrans.getFilename();
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;
            case 2:
                FileTransferBean ftSm = (FileTransferBean) objData;
                nowShow = SystemClock.elapsedRealtime();
                if (0 == presShow) {
                    presShow = nowShow;
                }

                getString(R.string.str_summry);
                getStrOfData(0, preTotalDown);
                getStrOfData(1, ftSm.getOffset());
                // no break: continues into the upload start case
            case 3:
                FileTransferBean mFt = (FileTransferBean) objData;
                iStrFile = "upload start:" + mFt.getFilename() + "/" + mFt.getOffset();
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;
            case 6:
                iStrFile = getString(R.string.file_download_finish);
                // After a finished download the local list, while shown, is requested again with
                // the current page index and a page size of 8.
                if (bLocal) getLocalVideoList(new SdRecfileSearchBean(pageIndex, pageSize));
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;


            case 4:
                FileTransferBean fTrans2 = (FileTransferBean) objData;
                iStrFile = "uploading:" + fTrans2.getFilename() + "/" + fTrans2.getOffset();
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;
            case 8:
                iStrFile = "upload over";
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;
            case 9:// transfer progress: only queried, nothing is shown
                FileTransProgBean ftP = (FileTransProgBean) objData;

                ftP.getfDownWaitList().size();
                ftP.getfTransDownList().size();
                ftP.getfDownReq();
                ftP.getfDownOK();
                ftP.getfDownRsp();
                ftP.getfDownTotal();
                ftP.getfUpWaitList().size();
                ftP.getfTransUpList().size();
                ftP.getfUpReq();
                ftP.getfUpOK();
                ftP.getfUpRsp();
                ftP.getfUpTotal();
                break;
            default:
                iStrFile = "EventTypeFileTransEx = " + eTypeFileEx;
                LogUtils.log(iStrFile);
                updateBottomStatus(0, iStrFile);
                break;
        }

    }

    /***
     * bottom status bar
     */
    private void initStatusBarTimer() {
        // A single timer is kept; the first tick is immediate and later ones follow every 3000 ms.
        if (null == statusBarTimer) {
            statusBarTimer = new Timer();
            statusBarTimer.schedule(new StatusBarTimerTask(), 0, 3000);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is nulled to let initStatusBarTimer
     * build a new one.
     */
    private void deInitStatusBarTimer() {
        if (null != statusBarTimer) {
            statusBarTimer.cancel();
            statusBarTimer.purge();
            statusBarTimer = null;
        }
    }

    /**
     * Each callback first calls the base implementation and returns when the fragment is not
     * visible. The results reach the views through mHandler messages or through methods that post
     * to the UI thread.
     */
    @Override
    protected SimpleIpcLibCallBack getP2PCallBack() {
        return new SimpleIpcLibCallBack() {
            @Override
            public void CB_CmdAck(String p2pId, int sessionId, int cmdType, int cmdRet) {
                super.CB_CmdAck(p2pId, sessionId, cmdType, cmdRet);
                if (!isFragVisible()) {
                    return;
                }

                // Only acks of commands 0x2105 and 0x2109 start a list refresh; every other ack is
                // just logged.
                if (cmdType != 0x2105 && cmdType != 0x2109) {
                    LogUtils.log(p2pId + "-->" + "CmdType=" + cmdType + ",cmdRet=" + cmdRet);
                    return;
                }
                LogUtils.log(p2pId + "-->" + "CmdType=" + cmdType + ",cmdRet=" + cmdRet);
                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
            }

            @Override
            public void CB_DevSdIdxFileDelAck(String p2pId, int sessionId, int cmdType, int cmdRet, FileTransferBean fTrans) {
                super.CB_DevSdIdxFileDelAck(p2pId, sessionId, cmdType, cmdRet, fTrans);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("did=" + p2pId + ",del[" + cmdType + "],cmdRet=" + cmdRet + "," + fTrans.getFilename());
                // For delete acks 0x210B and 0x210C, the file name is posted as
                // MSG_FILEDEL_RESULT, and the handler removes that entry from the lists.
                if (cmdType == 0x210B || cmdType == 0x210C) {
                    ddOverNmb++;
                    Message mesg = mHandler.obtainMessage();
                    Bundle bd = new Bundle();

                    LogUtils.log("myToGetDevice--->" + p2pId);
                    // When no device can be built for the id, no message is posted.
                    IlnkDevice dv = IlnkUtils.buildDevice(p2pId, null, null);
                    if (dv != null) {
                        bd.putParcelable("dev", dv);
                        bd.putParcelable("data", fTrans);
                        bd.putInt("cmdRet", cmdRet);
                        mesg.setData(bd);
                        mesg.what = MSG_FILEDEL_RESULT;
                        mesg.sendToTarget();
                    }
                }

            }

            @Override
            public void CB_SdRecFileListEx(String p2pId, int sessionId, List<FileTransferBean> fileTransferList, int nPageCount, int nPageIndex, int nCount, int nTotalCount) {
                super.CB_SdRecFileListEx(p2pId, sessionId, fileTransferList, nPageCount, nPageIndex, nCount, nTotalCount);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("did=" + p2pId + ", gwChannel=" + sessionId + ",  nPageCount=" + nPageCount + ",nPageIndex=" + nPageIndex + ",nCount=" + nCount + ",nTotalCount=" + nTotalCount);

                IlnkDevice dvGet = null;
                if (MyApp.gFriendsMgr != null) {
                    dvGet = MyApp.gFriendsMgr.gDeviceGet(0, p2pId, -1);
                }
                int tmZone = 0;
                if (dvGet != null) {
                    tmZone = dvGet.getTimeZone();
                }

                synchronized (IlnkRecLstHandle) {
                    for (FileTransferBean iterItem : fileTransferList) {
                        listKickRepeatAdd(ovDataList, p2pId, sessionId, true, tmZone, iterItem.getFilename(), iterItem.getOffset(), null);
                    }
                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalRmtCount = nTotalCount;
                }

                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);

            }

            @Override
            public void CB_SdPicFileListEx(String p2pId, int sessionId, List<FileTransferBean> fileTransferList, int nPageCount, int nPageIndex, int nCount, int nTotalCount) {
                super.CB_SdPicFileListEx(p2pId, sessionId, fileTransferList, nPageCount, nPageIndex, nCount, nTotalCount);

                if (!isFragVisible()) {
                    return;
                }

                IlnkDevice dvGet = null;
                if (MyApp.gFriendsMgr != null) {
                    dvGet = MyApp.gFriendsMgr.gDeviceGet(0, p2pId, -1);
                }
                int tmZone = 0;
                if (dvGet != null) {
                    tmZone = dvGet.getTimeZone();
                }

                synchronized (IlnkPicLstHandle) {
                    for (FileTransferBean mFtrans : fileTransferList) {
                        LogUtils.log("" + mFtrans.toString());
                        listKickRepeatAdd(opDataList, p2pId, sessionId, true, tmZone, mFtrans.getFilename(), mFtrans.getOffset(), null);
                    }

                    pageCount = nPageCount;
                    pageIndex = nPageIndex;
                    curntCount = nCount;
                    totalRmtCount = nTotalCount;
                }

                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);

            }

            @Override
            public void CB_Snapshot(String p2pId, int sessionId, byte[] data, int len) {
                super.CB_Snapshot(p2pId, sessionId, data, len);
                if (!isFragVisible()) {
                    return;
                }

                LogUtils.log("get Pic len=" + len + ",isFragVisible()=" + isFragVisible());

                // Only one snapshot is held at a time. While bPicShowing is set, every later
                // snapshot is dropped rather than queued. snapshotBuf is enlarged when an image
                // does not fit. Null data is ignored.
                if (!bPicShowing && null != data) {
                    bPicShowing = true;
                    if (data.length > snapshotBuf.length) {
                        snapshotBuf = new byte[data.length];
                    }
                    // The bytes are copied before the handler message is posted, so the shown
                    // image comes from snapshotBuf and not from the callback's array. snapshotLen
                    // tells the reader how many bytes of snapshotBuf are valid.
                    System.arraycopy(data, 0, snapshotBuf, 0, data.length);
                    snapshotLen = data.length;
                    mHandler.sendEmptyMessage(MSG_RMT_SNAPSHOT);
                }

            }

            @Override
            public void CB_LocalPlayYuv(String DID, int eCmd, int aviHandle, byte[] data, int yuvSize, int time, int seq, int width, int height) {
                super.CB_LocalPlayYuv(DID, eCmd, aviHandle, data, yuvSize, time, seq, width, height);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("did=" + DID + ", sit=" + eCmd + ", aviHandle=" + aviHandle + ",yuvSize=" + yuvSize + ", time=" + time + ", seq=" + seq + ", width=" + width + ", height=" + height);

                onYuvGet(DID, eCmd, aviHandle, data, width, height, yuvSize, time);
            }

            @Override
            public void CB_LocalPlayH264(String DID, int eCmd, int aviHandle, byte[] data, int frameLen, int time, int frameType, int frameNo) {
                super.CB_LocalPlayH264(DID, eCmd, aviHandle, data, frameLen, time, frameType, frameNo);
                if (!isFragVisible()) {
                    return;
                }

                if (null == crntPlayItem || !isPlaying) {
                    return;
                }

                int nrotate = crntPlayItem.getRotate();
                if (presRotate != nrotate) {
                    presRotate = nrotate;
                    stopHwDec();
                }
                startHwDec(DID, eCmd, aviHandle, presRotate);

                final byte[] bts = new byte[frameLen];
                System.arraycopy(data, 0, bts, 0, frameLen);
                putH26xData2AvcDec(bts, frameType, frameLen, time);

            }

            @Override
            public void CB_PeerPlayH264(String DID, int eCmd, int aviHandle, byte[] data, int frameLen, int time, int frameType, int frameNo) {
                super.CB_PeerPlayH264(DID, eCmd, aviHandle, data, frameLen, time, frameType, frameNo);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("VideoData: did=" + DID + ", sit=" + eCmd + ", aviHandle=" + aviHandle + ",frameLen=" + frameLen + ", time=" + time + ", frameType=" + frameType + ", frameNo=" + frameNo);
                // The do-while(false) gives the loop body a single early exit through break.
                do {
                    if (null == crntPlayItem || !isPlaying) {
                        break;
                    }

                    int nrotate = crntPlayItem.getRotate();
                    if (presRotate != nrotate) {
                        presRotate = nrotate;
                        stopHwDec();
                    }
                    startHwDec(DID, eCmd, aviHandle, presRotate);

                    final byte[] bts = new byte[frameLen];
                    System.arraycopy(data, 0, bts, 0, frameLen);
                    putH26xData2AvcDec(bts, frameType, frameLen, time);
                } while (false);
            }


            @Override
            public void CB_PeerPlayYuv(String DID, int eCmd, int aviHandle, byte[] data, int yuvLen, int time, int seq, int width, int height) {
                super.CB_PeerPlayYuv(DID, eCmd, aviHandle, data, yuvLen, time, seq, width, height);

                if (!isFragVisible()) {
                    return;
                }
                onYuvGet(DID, eCmd, aviHandle, data, width, height, yuvLen, time);
            }

            @Override
            public void CB_LocalPlayMjpg(String DID, int eCmd, int aviHandle, byte[] data, int dataLen, int time, int frameType) {
                super.CB_LocalPlayMjpg(DID, eCmd, aviHandle, data, dataLen, time, frameType);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("LocalMjpg: did=" + DID + ", sit=" + eCmd + ", aviHandle=" + aviHandle + ",dateLen=" + dataLen + ", time=" + time);
                onMjpgGet(DID, eCmd, aviHandle, data, dataLen, time, frameType);
            }

            @Override
            public void CB_PeerPlayMjpg(String DID, int eCmd, int aviHandle, byte[] data, int dataLen, int time, int frameType) {
                super.CB_PeerPlayMjpg(DID, eCmd, aviHandle, data, dataLen, time, frameType);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("PeerMjpg: did=" + DID + ", sit=" + eCmd + ", aviHandle=" + aviHandle + ",dateLen=" + dataLen + ", time=" + time);
                onMjpgGet(DID, eCmd, aviHandle, data, dataLen, time, frameType);
            }

            @Override
            public void CB_PlaybackStartAck(String DID, int eCmd, int cmdRet, FileTransferBean fTrans) {
                super.CB_PlaybackStartAck(DID, eCmd, cmdRet, fTrans);
                if (!isFragVisible()) {
                    return;
                }

                fTrans.setOffset(cmdRet);

                LogUtils.log("MSG_PLAYBACK_STATUS did=" + DID + "," + "localPlyInf=[" + 2 + "],cmdRet=" + cmdRet + ",ft=" + fTrans.toString());
                Message mesg = mHandler.obtainMessage();
                Bundle bd = new Bundle();
                bd.putParcelable("data", fTrans);
                bd.putInt("cmdRet", 2);
                bd.putInt("sit", eCmd);
                bd.putString("did", DID);
                mesg.setData(bd);
                mesg.what = MSG_PLAYBACK_STATUS;
                mesg.sendToTarget();
            }

            @Override
            public void CB_PlaybackEndAck(String DID, int eCmd, int cmdRet, FileTransferBean fTrans) {
                super.CB_PlaybackEndAck(DID, eCmd, cmdRet, fTrans);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + DID + "," + "localPlyInf=[" + 1 + "],cmdRet=" + cmdRet + ",ft=" + fTrans.toString());
                Message mesg = mHandler.obtainMessage();
                Bundle bd = new Bundle();
                bd.putParcelable("data", fTrans);
                bd.putInt("cmdRet", 1);
                bd.putInt("sit", eCmd);
                bd.putString("did", DID);
                mesg.setData(bd);
                mesg.what = MSG_PLAYBACK_STATUS;
                mesg.sendToTarget();
            }

            @Override
            public void CB_EvntLocalPlayBack(String DID, int eCmd, int cmdRet, FileTransferBean fTrans) {
                super.CB_EvntLocalPlayBack(DID, eCmd, cmdRet, fTrans);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("VideoData: did=" + DID + "," + "sit=[" + eCmd + ",localPlyInf=[" + cmdRet + "],ft=" + fTrans.toString());
                Message mesg = mHandler.obtainMessage();
                Bundle bd = new Bundle();
                bd.putParcelable("data", fTrans);
                bd.putInt("cmdRet", cmdRet);
                bd.putInt("sit", eCmd);
                bd.putString("did", DID);
                mesg.setData(bd);
                mesg.what = MSG_PLAYBACK_STATUS;
                mesg.sendToTarget();
            }

            @Override
            public void CB_DevPassThrough(final String DID, final int gwChn, final int cmdRet, final PassThroughBean passThrough) {
                super.CB_DevPassThrough(DID, gwChn, cmdRet, passThrough);
                if (!isFragVisible()) {
                    return;
                }
                Log.i("UNAD_SDK", "CB_DevPassThrough: cmdRet=" + cmdRet + ",passThrough Len=" + passThrough.getLen());
                if (cmdRet < 0) {
                    return;
                }

                byte[] hdrArr = passThrough.getData();
                CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(hdrArr);
                if (null == cmdHdr) {
                    LogUtils.log("cmdHdr=null");
                    return;
                }
                int cmdType = cmdHdr.getCmdType();
                LogUtils.log("passThrough,cmdType=" + cmdType);

                //responed the nofify from remote device
                if (cmdType == 0x5070) {
                    // payload follows the 12-byte custom command header
                    if (hdrArr.length < 12) {
                        LogUtils.log("passThrough,cmdType=" + cmdType + ",len=" + hdrArr.length);
                        return;
                    }
                    byte[] srcBt = new byte[hdrArr.length - 12];
                    System.arraycopy(hdrArr, 12, srcBt, 0, srcBt.length);

                    NotifyBean notify = new NotifyBean();
                    int iRetNotify = CmdPars.GetNotify(srcBt, srcBt.length, notify);
                    if (iRetNotify >= 0) {
                        LogUtils.log("passThrough,cmdType=" + cmdType + ",notify=" + notify.toString());
                        mP2pNotify = notify;
                        mHandler.sendEmptyMessage(MSG_P2P_CUSTNOTIFY);
                    }

                }
            }

            @Override
            public void CB_FileUpDownMsg(String p2pId, int sessionID, int eType, FileTransferBean fTrans) {
                super.CB_FileUpDownMsg(p2pId, sessionID, eType, fTrans);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("eType=" + eType + ", fTrans=" + fTrans.toString());
                startFileTransMonitorThread();

                Message mesg = mHandler.obtainMessage();
                Bundle bd = new Bundle();
                LogUtils.log("myToGetDevice--->" + p2pId);
                IlnkDevice dv = IlnkUtils.buildDevice(p2pId, null, null);
                if (dv != null) {
                    bd.putParcelable("dev", dv);
                    bd.putParcelable("data", fTrans);
                    bd.putInt("eType", eType);
                    mesg.setData(bd);
                    mesg.what = MSG_FILEDWN_RESULT;
                    mesg.sendToTarget();
                }
            }

            @Override
            public void CB_FileCtrlAck(String p2pId, int sessionId, int cmdType, int cmdRet, FileCtrlBean fCtrl) {
                super.CB_FileCtrlAck(p2pId, sessionId, cmdType, cmdRet, fCtrl);
                if (!isFragVisible()) {
                    return;
                }
                LogUtils.log("CB_FileCtrlAck--->cmdType=" + cmdType);
                if (cmdType == 0x4113) {
                    Message mesg = mHandler.obtainMessage();
                    Bundle bd = new Bundle();
                    LogUtils.log("myToGetDevice--->" + p2pId);
                    IlnkDevice dv = IlnkUtils.buildDevice(p2pId, null, null);
                    if (dv != null) {
                        bd.putParcelable("dev", dv);
                        bd.putParcelable("data", null);
                        bd.putInt("eType", 6);
                        mesg.setData(bd);
                        mesg.what = MSG_FILEDWN_RESULT;
                        mesg.sendToTarget();
                    }
                }
            }

        };
    }

    /**
     * Adds one entry unless a file of the same camera with the same name and the same isOnPeer
     * flag is already listed. Returns 1 when added and 0 when skipped. A size of zero or less is always skipped.
     * Names are compared ignoring case against the trimmed stored name, while fName itself is not
     * trimmed. So "A.JPG" matches a stored " a.jpg ", but "a.jpg " does not. The whole list is
     * scanned on every call, so filling a list of n files costs about n²/2 comparisons.
     */
    private int listKickRepeatAdd(List<PlayBackFileBean> data, String did, int sit, boolean isOnPeer, int tzID, String fName, int fSize, String bgPath) {
        if (fSize <= 0) {
            return 0;
        }

        boolean blFgREpet = false;
        for (PlayBackFileBean iCnt : data) {
            String maName = iCnt.getRec_name().trim();
            if (fName.equalsIgnoreCase(maName) && isOnPeer == iCnt.isOnPeer() && IlnkUtils.isSameId(did, iCnt.getP2pID())) {
                blFgREpet = true;
            }
        }

        boolean nominalTask = (!blFgREpet);
        if (nominalTask) {
            PlayBackFileBean pItem = new PlayBackFileBean();
            pItem.setP2pID(did);
            pItem.setSit(sit);
            pItem.setTzID(tzID);
            pItem.setOnPeer(isOnPeer);
            pItem.setRec_name(fName);
            pItem.setRec_size(fSize);
            if (null != bgPath) {
                pItem.setBgPath(bgPath);
            }

            data.add(pItem);
        }

        // Callers add this 1 or 0 to totalLclCount, so skipped entries are not counted.
        return nominalTask ? 1 : 0;
    }

    /**
     * Starts the file-list thread and the loading view unless a refresh is already flagged;
     * localRefreshData clears the flag once results are shown.
     */
    private void refreshData() {

        LogUtils.log("---------------->isGetting=" + isGetting);
        if (!isGetting) {
            isGetting = true;
            startGetFilesThread();
            getContextDelegate().showLoading();
        } else {
            LogUtils.log("on  Getting=" + isGetting);
        }

    }

    /**
     * Runs on the main thread for MSG_DATA_REFRESH. It copies raw entries whose type bit is set in
     * rTypes into the display list; with rTypes 14 a name whose fourth field is 2 is kept and one
     * with 0 is dropped. The display list is not cleared here, so a repeated refresh relies on
     * listKickRepeatAdd to skip entries already listed.
     */
    private void localRefreshData() {
        LogUtils.log("--------------------->");

        int tSize = 0;
        if (cataIsVid) {
            synchronized (IlnkRecLstHandle) {
                for (PlayBackFileBean pb : ovDataList) {
                    // The fourth underscore field must exist and be a decimal integer; otherwise
                    // this line throws.
                    int rec_type = Integer.valueOf(pb.getRec_name().trim().split("_")[3]);
                    //get the selected type according to rTypes
                    int ifGet = (rTypes >> rec_type) & 1;
                    if (ifGet == 1) {
                        //add the file unless it is already in the list
                        listKickRepeatAdd(vDataList, pb.getP2pID(), pb.getSit(), pb.isOnPeer(), pb.getTzID(), pb.getRec_name(),
                                pb.getRec_size(), null);
                    }
                }
                tSize = vDataList.size();
            }
        } else {
            synchronized (IlnkPicLstHandle) {
                for (PlayBackFileBean pb : opDataList) {
                    int rec_type = Integer.valueOf(pb.getRec_name().trim().split("_")[3]);
                    //get the selected type according to rTypes
                    int ifGet = (rTypes >> rec_type) & 1;
                    LogUtils.log("rTypes=" + rTypes + ",rType=" + rec_type + ",ifGet=" + ifGet);
                    if (ifGet == 1) {
                        //add the file unless it is already in the list
                        listKickRepeatAdd(pDataList, pb.getP2pID(), pb.getSit(), pb.isOnPeer(), pb.getTzID(), pb.getRec_name(),
                                pb.getRec_size(), pb.getBgPath());
                    }
                }
                tSize = pDataList.size();
            }
        }

        // With nothing to show, the batch button is hidden and the empty view shown.
        if (tSize <= 0) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    ivTopBatch.setVisibility(View.GONE);
                    showEmpty(true);
                }
            });
            isGetting = false;
        } else {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    getContextDelegate().hideMsgView();
                    ivTopBatch.setVisibility(View.VISIBLE);
                    showEmpty(false);
                }
            });
        }

        //sort, group and show the list with its count
        updateVPlistUI();
        isGetting = false;
    }

    /**
     * Sorts the display list by sortBy, regroups it, expands only the remembered group and scrolls
     * to the current item. The count label shows the local total, or on the remote tab the shown
     * and reported numbers, as in "(8/40)".
     */
    private void updateVPlistUI() {
        if (cataIsVid) {
            switch (sortBy) {
                case 2:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return recInfo2.getFiletrans().getOffset() - recInfo1.getFiletrans().getOffset();
                        }
                    });
                    break;
                case 3:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return recInfo1.getFiletrans().getOffset() - recInfo2.getFiletrans().getOffset();
                        }
                    });
                    break;
                case 0:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return (int) (recInfo2.getVideoCreateTime() - recInfo1.getVideoCreateTime());
                        }
                    });
                    break;
                case 1:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return (int) (recInfo1.getVideoCreateTime() - recInfo2.getVideoCreateTime());
                        }
                    });
                    break;
                default:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return recInfo2.getFiletrans().getOffset() - recInfo1.getFiletrans().getOffset();
                        }
                    });
                    break;
            }
            // Because groupBy itself is overwritten, a later photo refresh groups by this value
            // too.
            if (bLocal)
                groupBy = 0;
            else
                groupBy = 1;
            getGrpListExt(groupBy);

            int count = vAdapter.getGroupCount();
            // Expanding happens before the collapse loop, so at most the remembered group stays
            // open.
            if (count > 0) {
                // With no remembered group, or one past the last group, the first one is opened.
                if (vCrntGrpIdx < 0 || vCrntGrpIdx >= count) {
                    vCrntGrpIdx = 0;
                }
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
                    if (bLocal)
                        dataTvNmb.setText(getString(R.string.str_summry) + totalLclCount);
                    else
                        dataTvNmb.setText(getString(R.string.str_summry) + "(" + vDataList.size() + "/" + totalRmtCount + ")");
                }
            });
        } else {
            switch (sortBy) {
                case 2:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return recInfo2.getFiletrans().getOffset() - recInfo1.getFiletrans().getOffset();
                        }
                    });
                    break;
                case 3:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return recInfo1.getFiletrans().getOffset() - recInfo2.getFiletrans().getOffset();
                        }
                    });
                    break;
                case 0:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return (int) (recInfo2.getVideoCreateTime() - recInfo1.getVideoCreateTime());
                        }
                    });
                    break;
                case 1:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return (int) (recInfo1.getVideoCreateTime() - recInfo2.getVideoCreateTime());
                        }
                    });
                    break;
                default:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        public int compare(PlayBackFileBean recInfo1, PlayBackFileBean recInfo2) {
                            return recInfo2.getFiletrans().getOffset() - recInfo1.getFiletrans().getOffset();
                        }
                    });
                    break;
            }

            //divide by group
            getGrpListExt(groupBy);
            int count = pAdapter.getGroupCount();
            if (count > 0) {
                if (pCrntGrpIdx < 0 || pCrntGrpIdx >= count) {
                    pCrntGrpIdx = 0;
                }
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
                    if (bLocal)
                        dataTvNmb.setText(getString(R.string.str_summry) + totalLclCount);
                    else
                        dataTvNmb.setText(getString(R.string.str_summry) + "(" + pDataList.size() + "/" + totalRmtCount + ")");
                }
            });
        }
    }

    /**
     * Applies the header checkbox to every group of the current category, then redraws.
     */
    private void chkAllDatas() {
        LogUtils.log("chkAll.isChecked()=" + chkAll.isChecked());
        if (chkAll.isChecked()) {
            if (cataIsVid) {
                if (vGrpList != null) {
                    for (int i = 0; i < vGrpList.size(); i++)
                        vAdapter.getGroup(i).selectAll();
                }
                vAdapter.notifyDataSetChanged();
            } else {
                if (pGrpList != null) {
                    for (int i = 0; i < pGrpList.size(); i++)
                        pAdapter.getGroup(i).selectAll();
                }
                pAdapter.notifyDataSetChanged();
            }
        } else {
            if (cataIsVid) {
                if (vGrpList != null) {
                    for (int i = 0; i < vGrpList.size(); i++)
                        vAdapter.getGroup(i).deselectAll();
                }
                vAdapter.notifyDataSetChanged();
            } else {
                if (pGrpList != null) {
                    for (int i = 0; i < pGrpList.size(); i++)
                        pAdapter.getGroup(i).deselectAll();
                }
                pAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear search by name, ignoring case, and by the peer flag; the first match wins and -1
     * means not found.
     */
    private int getCrntIdx(PlayBackFileBean item) {
        int idx = 0;
        if (cataIsVid) {
            for (PlayBackFileBean pfb : vDataList) {
                if (item != null && item.getRec_name().equalsIgnoreCase(pfb.getRec_name()) &&
                        item.isOnPeer() == pfb.isOnPeer()) {
                    return idx;
                }
                idx++;
            }
        } else {
            for (PlayBackFileBean pfb : pDataList) {
                if (item != null && item.getRec_name().equalsIgnoreCase(pfb.getRec_name()) &&
                        item.isOnPeer() == pfb.isOnPeer()) {
                    return idx;
                }
                idx++;
            }
        }
        return -1;
    }

    /**
     * Deselects every item, selects the current one and either starts video playback or shows the
     * photo, reading it from disk for a local photo or requesting it from the device for a remote
     * one.
     */
    private void requestCrntItemData() {
        tvVidFrmTime.setText("");
        if (cataIsVid) {
            playStop();
            LogUtils.log("crntVideoIdx=" + crntVideoIdx + ",mDataList.size()=" + vDataList.size());
            if (vDataList == null || vDataList.size() == 0) {
                String szTmp = "";
                if (vDataList == null) {
                    szTmp = "null";
                } else {
                    szTmp = vDataList.size() + "";
                }
                LogUtils.log("canot get video on " + crntVideoIdx + ",mDataList.size=" + szTmp);
                updateVPlistUI();
                return;
            }

            if (crntVideoIdx < 0 || crntVideoIdx >= vDataList.size()) {
                LogUtils.log("cannot replay video on " + crntVideoIdx + ",mDataList.size=" + vDataList.size());
                return;
            }
            LogUtils.log("to replay video on " + crntVideoIdx + "," + vDataList.get(crntVideoIdx).getRec_name());
            //Deselect all the items
            for (PlayBackFileBean item : vDataList) {
                item.setSelected(false);
            }

            vAdapter.notifyDataSetChanged();
            //set current item to selected
            if (crntVideoIdx >= 0 && crntVideoIdx < vDataList.size()) {
                LogUtils.log("now replay video on " + crntVideoIdx + "," + vDataList.get(crntVideoIdx).getRec_name());
                crntPlayItem = vDataList.get(crntVideoIdx);
                playStart();
                playVideoIdx = crntVideoIdx;
                vDataList.get(crntVideoIdx).setSelected(true);
                LogUtils.log("set " + crntVideoIdx + " to selected," + vDataList.get(crntVideoIdx).getRec_name());
            }
        } else {//if cata is photo
            LogUtils.log("to requestPhotoData");
            if (pDataList == null || pDataList.size() == 0) {
                LogUtils.log("to replay video on " + crntPhotoIdx + ",pDataList==null or pDataList.size()==0");
                return;
            }

            for (PlayBackFileBean item : pDataList) {
                item.setSelected(false);
            }

            pAdapter.notifyDataSetChanged();
            //set current item to selected
            if (crntPhotoIdx >= 0 && crntPhotoIdx < pDataList.size()) {
                crntPlayItem = pDataList.get(crntPhotoIdx);
                playPhotoIdx = crntPhotoIdx;
                pDataList.get(crntPhotoIdx).setSelected(true);
                isPlaying = true;
                if (!crntPlayItem.isOnPeer()) {
                    showPicData(crntPlayItem);
                } else {
                    cmd_GetRmtPic();
                }
            }

            if (!crntPlayItem.isOnPeer()) {
                showPic();
            }
        }
    }

    /**
     * Requests the snapshot by name with command 10. The image comes back through CB_Snapshot,
     * which posts MSG_RMT_SNAPSHOT for showRmtPic.
     */
    private void cmd_GetRmtPic() {
        LogUtils.log("cmd_GetRmtPic-->did=" + crntPlayItem.getP2pID() + ",sit=" + crntPlayItem.getSit());
        FileTransferBean fb = new FileTransferBean(0, crntPlayItem.getRec_name());

        IlnkApiMgr.AsynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 10, fb);

        loadProgrossShow(true);
    }

    /**
     * Decodes the file from the device's photo folder. The ratio uses the rotation: a 1920 by 1080
     * picture rotated 90 gives 1080/1920 = 0.5625. A copy transformed by the matrix is then shown.
     */
    private void showPicData(PlayBackFileBean crntPhoto) {
        getActivity();
        Bitmap map = BitmapFactory.decodeFile(MyApp.getInstance().DevPhotoFolderGet(crntPlayItem.getP2pID().replace("-", "")) + "/" + crntPhoto.getRec_name(), null);
        if (map != null) {
            LogUtils.log("dialog pic ok-->");
            int rotate = crntPhoto.getRotate();
            nVideoWidth = map.getWidth();
            nVideoHeight = map.getHeight();
            if (rotate == 0 || rotate == 180) {
                playRatio = (float) nVideoWidth / nVideoHeight;
            } else {
                playRatio = (float) nVideoHeight / nVideoWidth;
            }
            float scaleWidth = ((float) 320) / nVideoWidth;
            float scaleHeight = ((float) 240) / nVideoHeight;

            Matrix matrix = new Matrix();
            matrix.setScale(scaleWidth, scaleHeight);
            matrix.setRotate(rotate);
            Bitmap newBmp = Bitmap.createBitmap(map, 0, 0, nVideoWidth, nVideoHeight, matrix, false);
            LogUtils.log("scaleWidth=" + scaleWidth + ",scaleHeight=" + scaleHeight + ",ImgPhoto=" + ImgPhoto.getMeasuredWidth() + "*" + ImgPhoto.getMeasuredHeight() + ",newBmp=" + newBmp.getWidth() + "*" + newBmp.getHeight());
            ImgPhoto.setImageBitmap(newBmp);
            tvVidFrmTime.setText(crntPhoto.getDate() + " " + crntPhoto.getTime());
            playWinShow(true, true);
        } else {
            LogUtils.log("dialog pic ok-->failed");
        }
    }

    /**
     * Decodes only the first snapshotLen bytes, since snapshotBuf can be larger than the image.
     * Both branches clear bPicShowing so the next snapshot is accepted.
     */
    private void showRmtPic(byte[] pBuf, PlayBackFileBean crntPhoto) {
        getActivity();
        loadProgrossShow(false);
        Bitmap map = BitmapFactory.decodeByteArray(pBuf, 0, snapshotLen);
        if (map != null) {
            LogUtils.log("dialog pic ok-->" + pBuf.length);
            tvVidFrmTime.setText("");
            int rotate = crntPhoto.getRotate();
            nVideoWidth = map.getWidth();
            nVideoHeight = map.getHeight();
            LogUtils.log("rotate=" + rotate);
            if (rotate == 0 || rotate == 180) {
                playRatio = (float) nVideoWidth / nVideoHeight;
            } else {
                playRatio = (float) nVideoHeight / nVideoWidth;
            }
            int nVideoWidth = map.getWidth();
            int nVideoHeight = map.getHeight();
            float scaleWidth = ((float) 320) / nVideoWidth;

            float scaleHeight = ((float) 240) / nVideoHeight;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            matrix.setRotate(rotate);
            Bitmap newBmp = Bitmap.createBitmap(map, 0, 0, nVideoWidth, nVideoHeight, matrix, true);
            ImgPhoto.setImageBitmap(newBmp);
            tvVidFrmTime.setText(crntPhoto.getDate() + " " + crntPhoto.getTime());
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
     * Regroups the photo list, finds the group holding crntPlayItem, expands it alone and scrolls
     * to the item; an empty list just clears the groups.
     */
    private void showPic() {
        LogUtils.log("smoothScrollToPosition");
        isGetting = false;

        LogUtils.log("pDataList.size=" + pDataList.size() + ",pGrpList.size=" + pGrpList.size() + ",pCrntGrpIdx=" + pCrntGrpIdx);
        if (pDataList.isEmpty()) {
            pGrpList.clear();
        } else {
            getGrpListExt(groupBy);

            pCrntGrpIdx = getCrntGrpIdx();
            int count = pAdapter.getGroupCount();
            if (count > 0) {
                if (pCrntGrpIdx < 0) {
                    pCrntGrpIdx = 0;
                }
                LogUtils.log("smoothScrollToPosition");
                listPhoto.expandGroup(pCrntGrpIdx);
                reScroll2crntPos();

                for (int i = 0; i < count; i++) {
                    if (i != pCrntGrpIdx)
                        listPhoto.collapseGroup(i);
                }
            }

            if (crntPlayItem != null) {
                LogUtils.log("pDataList.size=" + pDataList.size() + ",pGrpList.size=" + pGrpList.size() + ",pCrntGrpIdx=" + pCrntGrpIdx + ",crntPhotoIdx=" + crntPhotoIdx + ",crntPhoto=" + crntPlayItem.getRec_name());
            } else {
                LogUtils.log("pDataList.size=" + pDataList.size() + ",pGrpList.size=" + pGrpList.size() + ",pCrntGrpIdx=" + pCrntGrpIdx + ",crntPhotoIdx=" + crntPhotoIdx + ",crntPhotoIdx=null");
            }
        }
        pAdapter.notifyDataSetChanged();
    }

    /**
     * Outside edit mode, expanding a group makes its first member current and collapses every
     * other group; in edit mode several groups may stay open.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        if (cataIsVid) {
            if (!vAdapter.isEditMode()) {
                if (vCrntGrpIdx != groupPosition) {
                    int idx = getCrntIdx(vGrpList.get(groupPosition).getMemberList().get(0));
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
                    int idx = getCrntIdx(pGrpList.get(groupPosition).getMemberList().get(0));
                    if (idx >= 0) {
                        crntPhotoIdx = idx;
                        pCrntGrpIdx = groupPosition;
                    }
                }
                for (int i = 0; i < pGrpList.size(); i++) {
                    if (i != groupPosition)
                        listPhoto.collapseGroup(i);
                }
            }
        }
    }


    /**
     * Stops playback and clears all state before choosing the child, so no earlier item or flag
     * leaks into the new play request.
     */
    @Override
    public void OnVideoClick(PlayBackFileGroup group, int groupPos, PlayBackFileBean item, int childPos) {
        LogUtils.log("Video--onChildClick groupPosition=" + groupPos + ",childPosition=" + childPos);
        SystemValue.backNmb = 0;
        playStop();
        resetAllStatus();

        crntPlayItem = vAdapter.getChild(groupPos, childPos);

        vCrntGrpIdx = groupPos;

        actionPlaySingle(crntPlayItem);

    }

    /**
     * Like the video click, but it does not stop playback, since photos have none.
     */
    @Override
    public void OnPhotoClick(PlayBackFileGroup group, int groupPos, PlayBackFileBean item, int childPos) {
        LogUtils.log("Photo--onChildClick groupPosition=" + groupPos + ",childPosition=" + childPos);
        resetAllStatus();
        SystemValue.backNmb = 0;

        crntPlayItem = pAdapter.getChild(groupPos, childPos);

        pCrntGrpIdx = groupPos;

        actionPlaySingle(crntPlayItem);
    }


    /**
     * A long press skips the chkAudTimes count in actionPlaySingle and goes straight to the
     * permission check.
     */
    @Override
    public void OnItemLongClick(PlayBackFileGroup group, int groupPos, PlayBackFileBean item, int childPos) {
        LogUtils.log("------------------------------------------>");
        SystemValue.backNmb = 0;
        playWinShow(false, false);

        if (cataIsVid) {
            crntPlayItem = vAdapter.getChild(groupPos, childPos);
        } else {
            crntPlayItem = pAdapter.getChild(groupPos, childPos);
        }

        permissionAudMicChk();
    }


    /**
     * Remembers the group that changed, then redraws the batch controls for the current mode.
     */
    @Override
    public void OnCheckChange(boolean isSelectedAll, int selectedCount, int groupPos) {
        LogUtils.log("isSelectedAll=" + isSelectedAll + ",selectedCount=" + selectedCount);

        if (cataIsVid) {
            vCrntGrpIdx = groupPos;
        } else {
            pCrntGrpIdx = groupPos;
        }

        multiOprShow(bMulti);
    }


    @Override
    public void onChkSelect(PlayBackFileBean item) {
        LogUtils.log("Select=" + item.toString());
    }


    /*
     *   Playback control button response
     * */
    private void playCtrl() {
        // Playing goes to paused with command 4. Paused goes to playing with command 5 and the
        // offset from the start; for example current 125 and start 100 resume at 25. Stopped
        // starts a new playback.
        if (crntPlayItem == null) {
            LogUtils.log("null==crntVideo,giveup-------------------->\n");
            return;
        }

        int cmd = 0;
        int crntTime = 0;
        switch (crntStatus) {
            case 1:    //Playing
                crntStatus = 2;    //paused
                cmd = 4;
                break;

            case 2:    //Pause
                crntTime = playCrntTime - playStartTime;    //current time - start time
                crntStatus = 1;    //Playing
                cmd = 5;
                break;

            case 0:    //Stopped
                playStart();
                return;

            default:
                return;
        }

        //Send play control command
        cmd_PlayCtrl(crntTime, cmd);

    }


    /**
     *     Restore the play state.
     *
     * @param clearScreen True: playing.
     *
     * False: stopped, the first-show flag is set again.
     * @param dspString Text shown in the time view, unchanged when null.            */
    private void resetPlayStatus(boolean clearScreen, String dspString) {
        // crntStatus follows: 1 when playing, 0 when stopped.
        isPlaying = clearScreen;

        if (!clearScreen) {
            isFirstShow = true;
            crntStatus = 0;
        } else {
            crntStatus = 1;
        }

        if (dspString != null) {
            //Display string
            tvVidFrmTime.setText(dspString);
        }
    }


    /**
     * Adds the item to the first group matching it by date, device id or peer flag, according to
     * index, and returns whether one was found.
     */
    private boolean findGrpExt(PlayBackFileBean videoItem, int index) {
        boolean isFinded = false;

        if (cataIsVid) {
            switch (index) {
                case 0:    //By date
                    String date = videoItem.getDate();

                    for (PlayBackFileGroup grp : vGrpList) {
                        if (grp.getDate().equalsIgnoreCase(date)) {
                            isFinded = true;
                            grp.getMemberList().add(videoItem);
                            break;
                        }
                    }
                    break;

                case 1:    //By Device id
                    String p2pID = videoItem.getP2pID();

                    for (PlayBackFileGroup grp : vGrpList) {
                        if (grp.getP2pId().equalsIgnoreCase(p2pID)) {
                            isFinded = true;
                            grp.getMemberList().add(videoItem);
                            break;
                        }
                    }
                    break;

                case 2:    //Media source: local/peer
                    boolean isOnPeer = videoItem.isOnPeer();
                    for (PlayBackFileGroup grp : vGrpList) {
                        if (isOnPeer == grp.isOnPeer()) {
                            isFinded = true;
                            grp.getMemberList().add(videoItem);
                            break;

                        }
                    }
                    break;
            }
        } else {
            switch (index) {
                case 0:    //by date
                    String date = videoItem.getDate();

                    for (PlayBackFileGroup grp : pGrpList) {
                        if (grp.getDate().equalsIgnoreCase(date)) {
                            isFinded = true;
                            grp.getMemberList().add(videoItem);
                            break;
                        }
                    }
                    break;

                case 1:    //By device ID
                    String p2pID = videoItem.getP2pID();

                    for (PlayBackFileGroup grp : pGrpList) {
                        if (grp.getP2pId().equalsIgnoreCase(p2pID)) {
                            isFinded = true;
                            grp.getMemberList().add(videoItem);
                            break;
                        }
                    }
                    break;

                case 2:    //Media source: local/peer
                    boolean isOnPeer = videoItem.isOnPeer();
                    for (PlayBackFileGroup grp : pGrpList) {
                        if (isOnPeer == grp.isOnPeer()) {
                            isFinded = true;
                            grp.getMemberList().add(videoItem);
                            break;
                        }
                    }
                    break;
            }
        }
        return isFinded;
    }


    /**
     * Get the grouped list data to be displayed.
     *
     * @param index 0: By date; 1: By device ID; 2: By media source: local/peer.                 */
    private void getGrpListExt(int index) {
        // Each item joins an existing group or creates one and is then added through a second
        // findGrpExt. Groups appear in the order their first items appear, so the sort order also
        // orders the groups: dates A, B, A give groups A with 2 items and B with 1.
        if (cataIsVid) {
            vGrpList.clear();

            for (PlayBackFileBean videoItem : vDataList) {
                boolean isFinded = false;
                isFinded = findGrpExt(videoItem, index);
                if (!isFinded) {
                    String date = videoItem.getDate();
                    String p2pId = videoItem.getP2pID();
                    boolean isOnPeer = videoItem.isOnPeer();

                    ArrayList<PlayBackFileBean> list = new ArrayList<>();
                    PlayBackFileGroup grp = new PlayBackFileGroup(list, index, isOnPeer, date, p2pId, 0);
                    vGrpList.add(grp);

                    findGrpExt(videoItem, index);
                }
            }
        } else {
            pGrpList.clear();

            for (PlayBackFileBean photoItem : pDataList) {
                boolean isFinded = false;
                isFinded = findGrpExt(photoItem, index);
                if (!isFinded) {
                    String date = photoItem.getDate();
                    String p2pId = photoItem.getP2pID();
                    boolean isOnPeer = photoItem.isOnPeer();

                    ArrayList<PlayBackFileBean> list = new ArrayList<>();
                    PlayBackFileGroup grp = new PlayBackFileGroup(list, index, isOnPeer, date, p2pId, 1);
                    pGrpList.add(grp);

                    findGrpExt(photoItem, index);
                }
            }
        }
    }


    /**
     *     Get the sub-list index of the currently playing item.
     *
     */
    private int getCrntGrpIdx() {
        // Returns the group holding crntPlayItem by name, ignoring case. With no current item it
        // returns 0; with no groups, or when the item is not found, it returns -1.
        if (cataIsVid) {
            if (vGrpList == null || vGrpList.size() == 0) {
                return -1;
            }

            int groupCount = vGrpList.size();

            int index = 0;

            if (groupCount > 0) {

                if (crntPlayItem != null) {
                    for (PlayBackFileGroup grp : vGrpList) {
                        boolean isFind = false;
                        List list = grp.getMemberList();
                        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                            PlayBackFileBean eV = (PlayBackFileBean) iterator.next();
                            LogUtils.log("crntVideo=" + crntPlayItem.getRec_name() + ",eV=" + eV.getRec_name());
                            if (crntPlayItem.getRec_name().equalsIgnoreCase(eV.getRec_name())) {
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind) {
                            index++;
                        } else {
                            break;
                        }
                    }

                } else {
                    return index;
                }

                if (index < groupCount) {
                    return index;
                }
            }
        } else {
            if (pGrpList == null || pGrpList.size() == 0) {
                return -1;
            }

            int groupCount = pGrpList.size();

            int index = 0;

            if (groupCount > 0) {

                if (crntPlayItem != null) {
                    for (PlayBackFileGroup grp : pGrpList) {
                        boolean isFind = false;
                        List list = grp.getMemberList();
                        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                            PlayBackFileBean eV = (PlayBackFileBean) iterator.next();
                            LogUtils.log("crntPhoto=" + crntPlayItem.getRec_name() + ",eV=" + eV.getRec_name());
                            if (crntPlayItem.getRec_name().equalsIgnoreCase(eV.getRec_name())) {
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind) {
                            index++;
                        } else {
                            break;
                        }
                    }

                } else {
                    return index;
                }

                if (index < groupCount) {
                    return index;
                }
            }
        }
        return -1;
    }


    /**
     *     Automatically scroll to the currently playing item
     */
    private void reScroll2crntPos() {
        // Scrolls so the current item is visible, with the work posted to run after layout. When
        // the item is at or past the last visible row minus the group index minus 1, it is placed
        // near the bottom: first 0, last 9, group 0 and item 15 give 15 minus 8, child 7. Negative
        // targets become -1.
        if (cataIsVid) {
            int firstVisibleItem = listVideo.getFirstVisiblePosition();
            long required = listVideo.getExpandableListPosition(firstVisibleItem);
            int group = ExpandableListView.getPackedPositionGroup(required);
            int child = ExpandableListView.getPackedPositionChild(required);

            // With no convert view or parent, the adapter builds a fresh header view for the top
            // group.
            vCrntGrpView = vAdapter.getGroupView(group, true, null, null);

            int lastVisibleItem = listVideo.getLastVisiblePosition();
            int visibleItemCount = lastVisibleItem - firstVisibleItem;

            LogUtils.log("1--smoothScrollToPosition=" + (crntVideoIdx - (visibleItemCount - vCrntGrpIdx - 1))
                    + ",group=" + group + ",child=" + child
                    + "--firstVisibleItem=" + firstVisibleItem
                    + ",lastVisible=" + listVideo.getLastVisiblePosition() + ",crntVideoIdx=" + crntVideoIdx
                    + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);

            if (lastVisibleItem > firstVisibleItem && crntVideoIdx >= lastVisibleItem - vCrntGrpIdx - 1) {
                listVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        int smoothScrollToPosition = crntVideoIdx - (lastVisibleItem - firstVisibleItem - vCrntGrpIdx - 1);
                        if (smoothScrollToPosition < 0) {
                            smoothScrollToPosition = -1;
                        }

                        listVideo.setSelectedChild(vCrntGrpIdx, smoothScrollToPosition, true);

                        int firstVisibleItem = listVideo.getFirstVisiblePosition();
                        int lastVisibleItem = listVideo.getLastVisiblePosition();
                        long required = listVideo.getExpandableListPosition(firstVisibleItem);
                        int group = ExpandableListView.getPackedPositionGroup(required);
                        int child = ExpandableListView.getPackedPositionChild(required);

                        LogUtils.log("2--smoothScrollToPosition=" + smoothScrollToPosition
                                + ",group=" + group + ",child=" + child
                                + "--firstVisibleItem=" + firstVisibleItem
                                + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + crntVideoIdx
                                + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);

                    }
                });
            }

            if (crntVideoIdx <= vCrntGrpIdx + firstVisibleItem) {
                listVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        int smoothScrollToPosition = lastVisibleItem > firstVisibleItem ? crntVideoIdx - (lastVisibleItem - firstVisibleItem - vCrntGrpIdx) : -1;
                        if (smoothScrollToPosition < 0) {
                            smoothScrollToPosition = -1;
                        }

                        listVideo.setSelectedChild(vCrntGrpIdx, smoothScrollToPosition, true);

                        int firstVisibleItem = listVideo.getFirstVisiblePosition();
                        int lastVisibleItem = listVideo.getLastVisiblePosition();
                        long required = listVideo.getExpandableListPosition(firstVisibleItem);
                        int group = ExpandableListView.getPackedPositionGroup(required);
                        int child = ExpandableListView.getPackedPositionChild(required);

                        LogUtils.log("3--smoothScrollToPosition=" + smoothScrollToPosition
                                + ",group=" + group + ",child=" + child
                                + "--firstVisibleItem=" + firstVisibleItem
                                + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + crntVideoIdx
                                + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);

                    }
                });
            }
        } else {
            int firstVisibleItem = listPhoto.getFirstVisiblePosition();
            long required = listPhoto.getExpandableListPosition(firstVisibleItem);
            int group = ExpandableListView.getPackedPositionGroup(required);
            int child = ExpandableListView.getPackedPositionChild(required);

            pCrntGrpView = pAdapter.getGroupView(group, true, null, null);

            int lastVisibleItem = listPhoto.getLastVisiblePosition();
            int visibleItemCount = lastVisibleItem - firstVisibleItem;

            LogUtils.log("1--smoothScrollToPosition=" + (crntPhotoIdx - (visibleItemCount - pCrntGrpIdx - 1))
                    + ",group=" + group + ",child=" + child
                    + "--firstVisibleItem=" + firstVisibleItem
                    + ",lastVisible=" + listPhoto.getLastVisiblePosition() + ",crntPhotoIdx=" + crntPhotoIdx
                    + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);

            if (lastVisibleItem > firstVisibleItem && crntPhotoIdx >= lastVisibleItem - pCrntGrpIdx - 1) {
                listPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        int smoothScrollToPosition = crntPhotoIdx - (lastVisibleItem - firstVisibleItem - pCrntGrpIdx - 1);
                        if (smoothScrollToPosition < 0) {
                            smoothScrollToPosition = -1;
                        }

                        listPhoto.setSelectedChild(pCrntGrpIdx, smoothScrollToPosition, true);

                        int firstVisibleItem = listPhoto.getFirstVisiblePosition();
                        int lastVisibleItem = listPhoto.getLastVisiblePosition();
                        long required = listPhoto.getExpandableListPosition(firstVisibleItem);
                        int group = ExpandableListView.getPackedPositionGroup(required);
                        int child = ExpandableListView.getPackedPositionChild(required);

                        LogUtils.log("2--smoothScrollToPosition=" + smoothScrollToPosition
                                + ",group=" + group + ",child=" + child
                                + "--firstVisibleItem=" + firstVisibleItem
                                + ",lastVisible=" + lastVisibleItem + ",crntVideoIdx=" + crntVideoIdx
                                + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);

                    }
                });
            }

            if (crntPhotoIdx <= pCrntGrpIdx + firstVisibleItem) {
                listPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        int smoothScrollToPosition = lastVisibleItem > firstVisibleItem ? crntPhotoIdx - (lastVisibleItem - firstVisibleItem - pCrntGrpIdx) : -1;
                        if (smoothScrollToPosition < 0) {
                            smoothScrollToPosition = -1;
                        }

                        listPhoto.setSelectedChild(pCrntGrpIdx, smoothScrollToPosition, true);

                        int firstVisibleItem = listPhoto.getFirstVisiblePosition();
                        int lastVisibleItem = listPhoto.getLastVisiblePosition();
                        long required = listPhoto.getExpandableListPosition(firstVisibleItem);
                        int group = ExpandableListView.getPackedPositionGroup(required);
                        int child = ExpandableListView.getPackedPositionChild(required);

                        LogUtils.log("3--smoothScrollToPosition=" + smoothScrollToPosition
                                + ",group=" + group + ",child=" + child
                                + "--firstVisibleItem=" + firstVisibleItem
                                + ",lastVisible=" + lastVisibleItem + ",crntPhotoIdx=" + crntPhotoIdx
                                + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + 0);

                    }
                });
            }
        }
    }


    /**
     *     Get the file name extension (include .)
     *
     */
    private String getExt(String fileName) {
        // Returns the text from the last dot, so "a.b.avi" gives ".avi". A name starting with its
        // only dot, like ".avi", or one without a dot gives null.
        String ext = null;
        int idx = 0;
        idx = fileName.lastIndexOf(".");
        if (idx > 0) {
            ext = fileName.substring(idx);
        }

        return ext;
    }


    /**
     *     Get the local recorded video list of the P2P device list.

     */
    private void getLocalVideoList(final SdRecfileSearchBean sdFileSearch) {
        // Runs on the file-list thread or the monitor thread. It scans each device's video folder
        // under the app's files and counts only .avi names with more than four underscore fields.
        // The FileFilter is used only for its side effects, and the array listFiles returns is not
        // kept.
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;

            if (MyApp.gFriendsMgr != null && IlnkP2pNodesMgr.devArrayList != null) {
                //Update the device list
                for (IlnkDevice mDevice : IlnkP2pNodesMgr.devArrayList) {
                    final String myDstFtyDevId = mDevice.getDevId();

                    String wkFolderDir = "/" + MyApp.libWkFolder + "/" + myDstFtyDevId.replace("-", "") + "/video";
                    File myRecFolder = new File(IlnkUtils.getIlnkFile(getContext()), wkFolderDir);
                    if (!myRecFolder.exists()) {
                        LogUtils.log("not exists " + wkFolderDir);
                        continue;
                    }

                    myRecFolder.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            String absFilename = pathname.getName();
                            int myFileSize = (int) pathname.length();

                            boolean result = true;
                            // Stores the negated raw offset; a zone 8 hours ahead gives 28800
                            // seconds and so -28800.
                            int t = TimeZone.getDefault().getRawOffset() / 1000;
                            int timezone = t * (-1);
                            String ext = getExt(absFilename);
                            //Only plain .avi files are counted
                            if (!pathname.isDirectory() && ext != null && ext.endsWith("avi")) {

                                //The file name must hold at least four underscores, otherwise it is skipped.
                                if (!StringUtils.isEmpty(absFilename) && absFilename.split("_").length > 4) {
                                    totalLclCount += listKickRepeatAdd(ovDataList, myDstFtyDevId.replace("-", ""), -1, false, timezone, absFilename, myFileSize, null);
                                } else {
                                    LogUtils.log("illegal filename----");
                                }
                            }
                            return result;
                        }
                    });

                }
                // Sent once after all devices are scanned; not sent when the friends manager or
                // device list is null.
                mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
            }
        }
    }

    /**
     * Scans each device's photo folder and creates a thumbnail file for every accepted jpg during
     * the scan. When the friends manager or the device list is null, the lists are cleared and no
     * refresh message is posted.
     */
    private void getLocalPhotoList(SdRecfileSearchBean searchbean)
    {
        synchronized(IlnkPicLstHandle)
        {
            pDataList.clear();
            opDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;

            if (MyApp.gFriendsMgr == null)
            {
                return;
            }
            else if (IlnkP2pNodesMgr.devArrayList == null)
            {
                return;
            }

            for (IlnkDevice mDevice : IlnkP2pNodesMgr.devArrayList)
            {
                final String thumbPath = EdwinFileUtil.getPhotoDirPath(getContext(), false)
                        + mDevice.getDevId();
                String path = "/" + MyApp.libWkFolder + "/" +
                        mDevice.getDevId().replace("-","") + "/photo";
                File bsdir = new File(IlnkUtils.getIlnkFile(getContext()), path);
                if (!bsdir.exists())
                {
                    LogUtils.log("not exists " + path);
                    continue;
                }
                LogUtils.log("exists " + path);

                bsdir.listFiles(new FileFilter()
                {
                    @Override
                    public boolean accept(File file)
                    {
                        String rec_name = file.getName();
                        int rec_size = (int) file.length();
                        int diffTime = -1 * (TimeZone.getDefault().getRawOffset() / 1000);

                        if (!file.isDirectory()
                                && getExt(rec_name) != null
                                && getExt(rec_name).endsWith("jpg")
                                && !StringUtils.isEmpty(rec_name)
                                && rec_name.split("_").length > 4)
                        {
                            // 生成缩略图，返回缩略图路径
                            String bgPath = ImageUtil.jpgFile2Thumb(file,thumbPath);
                            totalLclCount = totalLclCount + listKickRepeatAdd(opDataList, mDevice.getDevId().replace("-",""),
                                    -1, false, diffTime, rec_name, rec_size, bgPath);
                            LogUtils.log("filename: " + rec_name + " , size: " + rec_size +
                                    " , bgPath: " + bgPath);
                        }
                        return true;
                    }
                });

            }

            mHandler.sendEmptyMessage(MSG_DATA_REFRESH);


        }
    }

    /**
     * Only items held on the device are eligible. The summary lists at most three, then one
     * "......" line and a count. On confirm, files are batched per device as the device id
     * changes, so items A, A, B, A make three batches handed to gFileTransMgr.
     */
    private void diagDownload(ArrayList<PlayBackFileBean> items, boolean isSingle)
    {

        ArrayList<PlayBackFileBean> finalList = new ArrayList<>();
        String finalTips = "";
        String title_str;

        int count = 0;
        int assists = 0;

        for (PlayBackFileBean itm : items)
        {
            String pushtime;
            String timestr;
            int recType;
            if (itm.isOnPeer())
            {
                // The source name's second field is read as seconds for the date and time, and its
                // third field is shown with the seconds unit.
                String[] names = itm.getFiletrans().getSrcName().split("_");
                pushtime = names[1].trim();
                timestr = DateUtil.getTimeStr(StringUtils.toLong(pushtime) * 1000);
                String longtm = DateUtil.getDateStr3(StringUtils.toLong(pushtime) * 1000);

                recType = StringUtils.toInt(names[2].trim());

                finalList.add(itm);

                assists++;

                if (assists > 3)
                {
                    if (count == 0)
                    {
                        finalTips = finalTips + "......\n";
                        count++;
                    }
                    continue;
                }

                finalTips = finalTips
                        + longtm + ", " + timestr + ", " + recType + getString(R.string.unit_s)
                        + "\n";

            }
        }

        finalTips = finalTips + getString(R.string.str_summry) + ":" + finalList.size();

        title_str = isSingle ?
                (cataIsVid ?
                        getString(R.string.data_export, getString(R.string.str_video))
                        : getString(R.string.data_export, getString(R.string.str_photo)))
                : (cataIsVid ?
                getString(R.string.datas_export, getString(R.string.str_video))
                : getString(R.string.datas_export, getString(R.string.str_photo)));

        if (finalList.size() != items.size())
        {
            finalTips = finalTips + "\n" + getString(R.string.tips_somefilesfilted);
            if (finalList.size() == 0)
            {
                getContextDelegate().showToast(getString(R.string.no_invalid_selected));
                return;
            }
        }

        LogUtils.log("dialog--->");

        new TwoButtonDialog()
                .setTitle(title_str)
                .setDetail(finalTips)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String crntDev = "";
                        int  sit = -1;
                        int diffP2pNmb = 0;

                        playStop();

                        ArrayList<FileTransWithDstBean> ftList = new ArrayList<>();
                        for (PlayBackFileBean itm : finalList)
                        {
                            String p2pId = itm.getP2pID();
                            int mSit = itm.getSit();

                            if (!IlnkUtils.isSameId(crntDev,p2pId))
                            {
                                LogUtils.log("diffP2pNmb="+diffP2pNmb+",p2pId="+crntDev
                                        +",sit="+sit+",ftList.size()="+ftList.size());
                                if(ftList.size() > 0)
                                {
                                    if(!crntDev.isEmpty() && sit >= 0)
                                    {
                                        LogUtils.log("diffP2pNmb="+diffP2pNmb+",p2pId="+crntDev
                                                +",sit="+sit+",ftList.size()="+ftList.size());
                                        MyApp.gFileTransMgr.addFileTrans(crntDev, sit, 2, ftList);
                                    }
                                }
                                diffP2pNmb++;
                                ftList.clear();
                                crntDev = p2pId;
                                sit = mSit;
                            }

                            String[] names = itm.getRec_name().trim().split("_");
                            FileTransWithDstBean fileInfo = cataIsVid ?
                                    new FileTransWithDstBean(
                                            0,
                                            getFilePath(0, names[1]) + "/" + itm.getRec_name(),
                                            "video") :
                                    new FileTransWithDstBean(
                                            0,
                                            getFilePath(1, names[1]) + "/" + itm.getRec_name(),
                                            "photo");


                            ftList.add(fileInfo);
                        }

                        ddNeedNmb = ftList.size();
                        if(ftList.size() > 0)
                        {
                            if(!crntDev.isEmpty() && sit >= 0)
                            {
                                LogUtils.log("diffP2pNmb="+diffP2pNmb+",p2pId="+crntDev
                                        +",sit="+sit+",ftList.size()="+ftList.size());
                                MyApp.gFileTransMgr.addFileTrans(crntDev, sit, 2, ftList);
                            }
                        }

                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
    }
    /*
        本地删除和远程删除统一调用该函数
    */
    private void diagDelete(ArrayList<PlayBackFileBean> items, boolean isSingle)
    {

        // Splits the selection into remote and local entries and lists at most three of them, plus
        // counts per side. On confirm, local files are deleted at once and delete commands are
        // sent for remote ones.
        ArrayList<PlayBackFileBean> finalRmtList = new ArrayList<>();
        ArrayList<PlayBackFileBean> finalLclList = new ArrayList<>();
        String finalTips = "";
        String title_str;

        int count = 0;
        int assists = 0;

        for (PlayBackFileBean itm : items)
        {
            String pushtime;
            String timestr;
            int recType;

            boolean isOnPeer= itm.isOnPeer();

            String[] names = itm.getRec_name().split("_");
            pushtime = names[1].trim();
            timestr = DateUtil.getTimeStr(StringUtils.toLong(pushtime) * 1000);
            String longtm = DateUtil.getDateStr3(StringUtils.toLong(pushtime) * 1000);
            recType = StringUtils.toInt(names[2].trim());

            if(isOnPeer)
            {
                finalRmtList.add(itm);
            }
            else
            {
                finalLclList.add(itm);
            }

            assists++;

            if (assists > 3)
            {
                if (count == 0)
                {
                    finalTips = finalTips + "......\n";
                    count++;
                }
                continue;
            }

            finalTips = finalTips
                    + longtm + ", " + timestr + ", " + recType + getString(R.string.unit_s)
                    + "\n";
        }

        if (finalRmtList.size() > 0)
        {
            finalTips = finalTips + getString(R.string.str_remote) + getString(R.string.str_summry) + finalRmtList.size();
        }
        if (finalLclList.size() > 0)
        {
            finalTips = finalTips + "\n" + getString(R.string.str_local) + getString(R.string.str_summry) + finalLclList.size();
        }

        title_str = isSingle ?
                (cataIsVid ?
                getString(R.string.data_del, getString(R.string.str_video))
                : getString(R.string.data_del, getString(R.string.str_photo)))
                : (cataIsVid ?
                        getString(R.string.datas_del, getString(R.string.str_video))
                        : getString(R.string.datas_del, getString(R.string.str_photo)));
        LogUtils.log("dialog--->");

        new TwoButtonDialog()
                .setTitle(title_str)
                .setDetail(finalTips)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        playStop();

                        delLocalVidPics(finalLclList);
                        ddNeedNmb = finalLclList.size();

                        delRmtVidPics(finalRmtList);

                        ddNeedNmb += finalRmtList.size();
                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * For export, each name gets a full destination path under the video folder; otherwise the
     * bare name is used. Selection is read from the video adapter.
     */
    private ArrayList<FileTransWithDstBean> getEditSelectedItems(boolean isExport)
    {
        List<PlayBackFileBean> items = vAdapter.getSelectedDatas();
        ArrayList<FileTransWithDstBean> validItems = new ArrayList<>();
        for (PlayBackFileBean itm : items)
        {
            String[] names = itm.getRec_name().trim().split("_");

            FileTransWithDstBean fileInfo = null;
            if (isExport)
            {
                fileInfo = new FileTransWithDstBean(
                        0,
                        getFilePath(0, names[1]) + "/" + itm.getRec_name(),
                        "video");
            }
            else
            {
                fileInfo = new FileTransWithDstBean(
                        0,
                        itm.getRec_name(),
                        "video");
            }
            validItems.add(fileInfo);
        }

        return validItems;
    }

    private void downItems()
    {
        // The cast below requires the adapter to return an ArrayList; any other List type would
        // throw.
        List<PlayBackFileBean> items = vAdapter.getSelectedDatas();

        if(!cataIsVid)
        {
            items = pAdapter.getSelectedDatas();
        }

        if (items == null || items.isEmpty())
        {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }

        if(items.size() > 1)
        {
            diagDownload((ArrayList<PlayBackFileBean>)items, false);
        }
        else
        {
            diagDownload((ArrayList<PlayBackFileBean>)items, true);
        }
    }

    private void deleItems()
    {
        // One selected item uses the singular dialog title and several use the plural; an empty
        // selection only shows a toast.
        List<PlayBackFileBean> items = cataIsVid ?
                vAdapter.getSelectedDatas()
                :pAdapter.getSelectedDatas()
                ;

        if (items == null || items.isEmpty())
        {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }

        if(items.size() > 1)
        {
            diagDelete((ArrayList<PlayBackFileBean>)items, false);
        }
        else
        {
            diagDelete((ArrayList<PlayBackFileBean>)items, true);
        }
    }

    /**
     * More than four videos are refused. Two or more items open the multi-player, and a single
     * item goes through the permission check to the full-screen player.
     */
    private void playItems()
    {
        List<PlayBackFileBean> items = cataIsVid ?
                vAdapter.getSelectedDatas()
                : pAdapter.getSelectedDatas()
                ;
        if (items == null || items.isEmpty())
        {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        else if (cataIsVid && items.size()> 4)
        {
            getContextDelegate().showToast(getString(R.string.max_playfiles));
            return;
        }
        else if(items.size() > 1)
        {
            for(PlayBackFileBean info : items)
            {
                LogUtils.log("" + info.toString());
            }
            actionPlayMulti(items);
        }
        else
        {
            crntPlayItem = items.get(0);
            permissionAudMicChk();
        }
    }

    /**
     * Only items stored on this phone can be shared; when none is selected, a toast says so.
     */
    private void itemsShare()
    {
        List<PlayBackFileBean> validItems = new ArrayList<PlayBackFileBean>();
        List<PlayBackFileBean> items;

        if(cataIsVid)
        {
            items = vAdapter.getSelectedDatas();
        }
        else
        {
            items = pAdapter.getSelectedDatas();
        }

        if (items == null || items.isEmpty())
        {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        for (PlayBackFileBean item : items)
        {
            if(!item.isOnPeer())
            {
                validItems.add(item);
            }
        }

        if(!validItems.isEmpty())
        {
            LogUtils.log("validItems--->"+ validItems.size());
            actionShareMulti(validItems);
        }
        else
        {
            getContextDelegate().showToast(getString(R.string.tips_share_onlylocal));
        }
    }

    /**
     * Items not found in the current list are ignored. SystemValue.chkAudTimes is static, so only
     * the first play in the process goes through the permission check, and later ones open the
     * player at once.
     */
    private void actionPlaySingle(PlayBackFileBean item)
    {
        if (item == null || getCrntIdx(item) < 0)
            return;

        //动态权限申请
        LogUtils.log("SystemValue.chkAudTimes="+SystemValue.chkAudTimes);
        if(SystemValue.chkAudTimes > 0)
        {
            toFullscreenPlay();
        }
        else
        {
            SystemValue.chkAudTimes++;
            permissionAudMicChk();
        }
    }

    /**
     * Requires MyApp.p2pParam to be set; this phone's own node is sent as the device, with type
     * -1.
     */
    private void actionPlayMulti(List<PlayBackFileBean> tplbItems)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_playback_list", (ArrayList<? extends Parcelable>) tplbItems);
        LogUtils.log("myToGetDevice--->"+ MyApp.p2pParam.getP2pID());
        IlnkDevice j_p2pnode = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID()
                , getString(R.string.str_myself), null);
        if (j_p2pnode != null)
        {
            j_p2pnode.setType(-1);
            bundle.putParcelable("key_dev_info", j_p2pnode);
            bundle.putInt("key_multiplay_type",2);
            getContextDelegate().gotoActivity(PlayBackMultiAty.class, bundle);
        }
    }

    private void actionShareMulti(List<PlayBackFileBean> items)
    {
        if(items != null && items.size()>0)
        {
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for(PlayBackFileBean item :items)
            {
                String path = AppUtils.getIlnkFileFullPathName(getActivity()
                        , item.getP2pID()
                        , item.getRec_name()
                        );

                LogUtils.log("" + path);
                File file = new File(path);
                Uri apkUri2 = Build.VERSION.SDK_INT >= 24 ?
                        FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".fileProvider",file) :
                        Uri.fromFile(file);

                imageUris.add(apkUri2);
            }
            boolean isMul = imageUris.size()> 1;
            //构建意图，发送到第三方activity

            Intent intent = new Intent(isMul ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isMul)
            {
                intent.setType("*/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            }
            else
            {
                if(cataIsVid)
                {
                    intent.setType("application/octet-stream");
                    intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                }
                else
                {
                    intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("*/*");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                }
            }

            startActivity(Intent.createChooser(intent,"分享文件"));
        }

    }

    /**
     * On confirm, saves the runtime page size and prompt flag under the preference keys that
     * initParams reads.
     */
    private void diagSaveParam()
    {
        String tips = "old pageSize is "+ mPageSize
                + ",now pageSize is "+ pageSize
                + "\nold prompts is "+ mPrompts
                + ",now prompts is "+ isPrompts;

        LogUtils.log(tips);
        LogUtils.log("dialog--->");

        new TwoButtonDialog()
                .setTitle(getString(R.string.tips_save))
                .setDetail(tips)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        SharedPreferencesUtil.saveIntData(getActivity()
                                ,"key_global_rvideo_pagesize"
                                , pageSize);
                        SharedPreferencesUtil.saveBooleanData(
                                getActivity()
                                , "key_global_rvideo_prompts"
                                ,isPrompts);
                    }
                })
                .setOnCancelClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * A new page size keeps roughly the same position. Page 2 of 8 to size 10 gives 3 times 8
     * divided by 10, that is 2, so pageIndex becomes 1; 45 items give pageCount 4, rounded up to
     * 5. getNextPage then moves to page 2 of the new size.
     */
    private void diagNextPage()
    {
        String title = "" + getString(R.string.sdcard_total, (totalRmtCount + ""))
                + ", now " + ovDataList.size() + ","
                + getString(R.string.data_list_page) + ": " + (pageCount);

        LogUtils.log("tips="+title);
        RemoteListGetDialog dialog = new RemoteListGetDialog();
        dialog.setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel));
        dialog.setTips(totalRmtCount, ovDataList.size(), pageSize);

        dialog.setOnConfirmClick(new RemoteListGetDialog.OnConfirmListener()
        {

            @Override public void onConfirm(int size, boolean isPrompts)
            {
                if(isPrompts)
                {
                    HomePicFrag.this.isPrompts = false;
                }

                if(size != pageSize)
                {
                    int mPageIdx =  (pageIndex+1)*pageSize/size;

                    LogUtils.log("tips:mPageIdx="+mPageIdx
                            +",pageIndex+1)*pageSize="+(pageIndex+1)*pageSize
                            +",mPageSize="+size+",pageIndex="+pageIndex);
                    pageSize = size;
                    pageIndex = mPageIdx > 0 ? mPageIdx -1 : -1;
                    pageCount = totalRmtCount / pageSize;

                    if((pageCount * pageSize) < totalRmtCount)
                    {
                        pageCount ++;
                    }

                    getNextPage();
                }
            }

            @Override public void onCancel() {

            }
        });

        dialog.show(getSupportFragmentManager(), "__listget_dlg__");
    }

    /**
     * There is no next page when pageIndex is at or past pageCount minus 1. The local lists leave
     * pageCount at 0, so there 0 is at least -1 and only the end toast appears. Otherwise list
     * requests go to every device.
     */
    private void getNextPage()
    {
        if(pageIndex >= pageCount -1)
        {
            getContextDelegate().showToast(getString(R.string.common_load_more_end));
            return;
        }
        else
        {
            isGetting = true;
        }
        if(minVideoDelIdx < 0)
        {
            pageIndex ++;
        }
        else
        {
            pageIndex = (minVideoDelIdx / pageSize);
            minVideoDelIdx = -1;
        }

        if (MyApp.gFriendsMgr != null)
        {
            for (IlnkDevice mDevice : IlnkP2pNodesMgr.devArrayList)
            {
                if(cataIsVid)
                {
                    cmd_RemoteVideoListGet(mDevice
                            , new SdRecfileSearchBean(pageIndex, pageSize));
                }
                else
                {
                    cmd_RemotePhotoListGet(mDevice
                            , new SdRecfileSearchBean(pageIndex, pageSize));
                }

            }
            getContextDelegate().showToast(getString(R.string.common_loading_message));
        }
    }

    /*
     * ===========================================================================================
     * 滑动监听
     * ===========================================================================================
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Loads more only when scrolling stops with the last row visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLoad)
        {
            getNextPage();
        }
    }

    /**
     * 列表滑动事件
     *
     * @param view
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Mirrors the header of the group at the top into the floating header llVhd: its check
        // state, where 0 is none, 1 all and 2 some, its expand state, date and count. The header
        // hides when the top row is a group header, child -1.
        isLoad = firstVisibleItem + visibleItemCount == totalItemCount;
        long pos = ((ExpandableListView) view).getExpandableListPosition(firstVisibleItem);
        int groupPos = ExpandableListView.getPackedPositionGroup(pos);
        if (cataIsVid) {
            if (groupPos < 0 || (vAdapter.getGroupCount() == 0)){
                return;
            }
            vCrntGrpView = vAdapter.getGroupView(groupPos, true, null, null);
            int childPos = ExpandableListView.getPackedPositionChild(pos);
            int childLastPos = listVideo.getLastVisiblePosition();
            if (childPos == -1) {
                llVhd.setVisibility(View.GONE);
                return;
            }
            vGrpIdx = groupPos;
            vGrpExpand = true;
            ImageView chckView = vCrntGrpView.findViewById(R.id.iv_check);//更新选择状态
            ivVchk.setImageResource(R.drawable.ic_check_selector);
            int selSt;
            if (cataIsVid) {//视频列表
                selSt = vGrpList.get(vGrpIdx).selectedState();
            } else {//图片列表
                selSt = pGrpList.get(vGrpIdx).selectedState();
            }
            switch (selSt) {
                case 0:
                    ivVchk.setSelected(false);
                    break;
                case 1:
                    ivVchk.setSelected(true);
                    break;
                case 2:
                    ivVchk.setImageResource(R.mipmap.st_check_some);
                    break;
                default:
                    break;
            }
            ImageView expView = vCrntGrpView.findViewById(R.id.iv_expand);//更新展开收缩状态
            ivVexpand.setSelected(expView.isSelected());
            TextView tvDate = vCrntGrpView.findViewById(R.id.tv_date);//更新
            tvVdate.setText(tvDate.getText());
            TextView tvTcount = vCrntGrpView.findViewById(R.id.tv_tcount);//更新
            tvVTcount.setText(tvTcount.getText());
            llVhd.setVisibility(View.VISIBLE);
            llVhd.bringToFront();
        }else {
            if (groupPos < 0 || (pAdapter.getGroupCount() == 0)){
                return;
            }
            pCrntGrpView = pAdapter.getGroupView(groupPos, true, null, null);
            int childPos = ExpandableListView.getPackedPositionChild(pos);
            int childLastPos = listPhoto.getLastVisiblePosition();
            if (childPos == -1) {
                llVhd.setVisibility(View.GONE);
                return;
            }
            vGrpIdx = groupPos;
            vGrpExpand = true;
            ImageView chckView = pCrntGrpView.findViewById(R.id.iv_check);//更新选择状态
            ivVchk.setImageResource(R.drawable.ic_check_selector);
            int selSt;
            if (cataIsVid) {//视频列表
                selSt = vGrpList.get(vGrpIdx).selectedState();
            } else {//图片列表
                selSt = pGrpList.get(vGrpIdx).selectedState();
            }
            switch (selSt) {
                case 0:
                    ivVchk.setSelected(false);
                    break;
                case 1:
                    ivVchk.setSelected(true);
                    break;
                case 2:
                    ivVchk.setImageResource(R.mipmap.st_check_some);
                    break;
                default:
                    break;
            }
            ImageView expView = pCrntGrpView.findViewById(R.id.iv_expand);//更新展开收缩状态
            ivVexpand.setSelected(expView.isSelected());
            TextView tvDate = pCrntGrpView.findViewById(R.id.tv_date);//更新
            tvVdate.setText(tvDate.getText());
            TextView tvTcount = pCrntGrpView.findViewById(R.id.tv_tcount);//更新
            tvVTcount.setText(tvTcount.getText());
            llVhd.setVisibility(View.VISIBLE);
            llVhd.bringToFront();
        }


    }

    /**
     * Below API 24, only the first entry in each list whose name contains fileName is removed;
     * from API 24, removeIf removes every such entry. Matching is by substring, not equality.
     */
    private void updateLocalVidByDel(String fileName) {
        synchronized (IlnkRecLstHandle) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                int index = -1;
                int index2 = -1;
                int i = 0;
                Iterator ite = vDataList.iterator();
                while (ite.hasNext()) {
                    PlayBackFileBean palFb = (PlayBackFileBean) ite.next();
                    if (palFb.getRec_name().contains(fileName)) {
                        index = i;
                        break;
                    }
                    i++;
                }

                if (index >= 0) {
                    vDataList.remove(index);
                }
                int j = 0;
                Iterator ite2 = ovDataList.iterator();
                while (ite2.hasNext()) {
                    PlayBackFileBean palFb = (PlayBackFileBean) ite2.next();
                    if (palFb.getRec_name().contains(fileName)) {
                        index2 = j;
                        break;
                    }
                    j++;
                }

                if (index2 >= 0) {
                    ovDataList.remove(index2);
                }
            } else {
                vDataList.removeIf(ite -> ite.getRec_name().contains(fileName));
                ovDataList.removeIf(ite -> ite.getRec_name().contains(fileName));
            }
            updateVPlistUI();
        }
    }

    private void updateLocalPicByDel(String fileName) {
        synchronized (IlnkPicLstHandle) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                int index = -1;
                int index2 = -1;
                int i = 0;
                Iterator ite = pDataList.iterator();
                while (ite.hasNext()) {
                    PlayBackFileBean palFb = (PlayBackFileBean) ite.next();
                    if (palFb.getRec_name().contains(fileName)) {
                        index = i;
                        break;
                    }
                    i++;
                }

                if (index >= 0) {
                    pDataList.remove(index);
                }
                int j = 0;
                Iterator ite2 = opDataList.iterator();
                while (ite2.hasNext()) {
                    PlayBackFileBean palFb = (PlayBackFileBean) ite2.next();
                    if (palFb.getRec_name().contains(fileName)) {
                        index2 = j;
                        break;
                    }
                    j++;
                }

                if (index2 >= 0) {
                    opDataList.remove(index2);
                }
            } else {
                pDataList.removeIf(ite -> ite.getRec_name().contains(fileName));
                opDataList.removeIf(ite -> ite.getRec_name().contains(fileName));
            }
            updateVPlistUI();
        }
    }

    /**
     * Removes the name from whichever category is shown and redraws the list.
     */
    private void updateLocalListViewByDel(String fileName) {
        if(cataIsVid){
            updateLocalVidByDel(fileName);
        }else {
            updateLocalPicByDel(fileName);
        }
    }

    /**
     * Below API 23 no permission is requested and playback starts at once. When RECORD_AUDIO is missing,
     * playback waits for the launcher result. The return value is always 0.
     */
    public int permissionAudMicChk() {
        // A return of 0 says nothing about the permission's state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            int readCtPermission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            LogUtils.log("permission  = " + readCtPermission);
            if (readCtPermission != PackageManager.PERMISSION_GRANTED) {
                bOnPermissionReq = true;
                permissionAudMicLauncher.launch(Manifest.permission.RECORD_AUDIO);
            }else{
                toFullscreenPlay();
            }
        } else {
            toFullscreenPlay();
        }
        return 0;
    }


    /**
     * Cancel does nothing, Enable opens the app's settings page, and Next clears the request flag
     * and opens the player without audio.
     */
    private void permissionAudMicDiag(String content) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.str_tips));
        alert.setMessage(content);
        //取消，设置取消按钮，关闭对话框，执行取消的事件
        alert.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toSetPermission();
            }
        });
        alert.setPositiveButton(getString(R.string.str_next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bOnPermissionReq = false;
                toFullscreenPlay();
            }
        });
        //创建对话框
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Opens the system details page for this app's package, where permissions can be granted.
     */
    private void toSetPermission() {
        //跳转到系统的权限管理页面
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Stops any preview, then starts the single player with the item, the category flag and the
     * item's own device when gFriendsMgr knows it, else this phone's node. Requires gFriendsMgr
     * and p2pParam to be set.
     */
    private void toFullscreenPlay() {
        //申请权限后再打开
        if (crntPlayItem != null) {
            LogUtils.log(crntPlayItem.toString());
            playStop();
            LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
            IlnkDevice dev = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(),getString(R.string.str_myself),null);//关联设备
            if (dev != null) {
                dev.setType(-1);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_playback_item", crntPlayItem);
                IlnkDevice dev2;
                dev2 = MyApp.gFriendsMgr.gDeviceGet(0, crntPlayItem.getP2pID(),-1);
                if(dev2!=null){
                    bundle.putParcelable("key_dev_info", dev2);//关联设备
                }else {
                    bundle.putParcelable("key_dev_info", dev);//关联设备
                }
                bundle.putBoolean("key_playback_videoorphoto",cataIsVid);
                getContextDelegate().gotoActivity(PlayBackSingleAty.class, bundle);
            }
        } else {
            LogUtils.log("error---->crntPlayItem is null\n");
        }
    }


    /**
     * Restarts the status timer that onInvisible cancelled and resumes the ad manager.
     */
    @Override
    public void onResume() {//界面可视状态，刷新列表
        super.onResume();
        LogUtils.log("HomeData--->onResume-------->");
        if( mADManager != null ){
            mADManager.onResume();
        }
        initStatusBarTimer();
        bMultiShowAlready=true;
    }

    /**
     * Releases the vibrator; after this, onClick vibrates only if initViewsAndEvents runs again.
     */
    @Override
    public void onPause() {//界面不可视状态，取消UI通知,事件
        super.onPause();
        LogUtils.log("HomeData--->onPause-------->");
        if( mADManager != null ){
            mADManager.onPause();
        }
        if (mVibrator != null) {
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }
    }
    /**
     * Later visibilities register the callback, refresh and load ads, and every visibility resets
     * the back count and reapplies the current tab, which itself starts a refresh.
     */
    @Override
    protected synchronized void onVisible() {
        super.onVisible();
        LogUtils.log("HomePIC--->visible="+visible);
        if(visible>0) {
            MyApp.addP2PAppCallBack(mP2pCallBack);
            refreshData();
            startAd();
        }
        visible++;
        SystemValue.backNmb=0;
        toggleLocation(bLocal);
    }

    /**
     * Unregisters the P2P callback, stops the status timer and destroys every ad view, so nothing
     * keeps posting while the fragment is hidden.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("HomePIC--->bMultiShowAlready=" + bMultiShowAlready + ",mAdViewList=" + (mAdViewList!=null?mAdViewList.size():"null"));
        deInitStatusBarTimer();
        MyApp.removeP2PAppCallBack(mP2pCallBack);
        SystemValue.backNmb=0;
        if(bMultiShowAlready) {
            playWinShow(false,false);
        }
        if (mAdViewList != null) {
            for (UNADFeedAdView adView : mAdViewList) {
                adlayout.removeView(adView);
                adView.destroy();
            }
            mAdViewList.clear();
            LogUtils.log("HomePIC--->bMultiShowAlready=" + bMultiShowAlready + ",mAdViewList=" + (mAdViewList!=null?mAdViewList.size():"null"));
        }
    }

    /**
     * Event 9977 shows the network-problem toast; every other event is only logged.
     */
    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        XLog.e("UNAD_SDK", "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));
        switch (event.getEventCode()) {
            case 9977:
                getContextDelegate().showToast(getString(R.string.pppp_status_netproblem));
                break;
            default:
                break;
        }
    }

    /**
     * Posts to the UI thread because onYuvGet and onMjpgGet call it from callback threads. Showing
     * hides the time label and blanks the picture.
     */
    private void loadProgrossShow(boolean play) {
        getActivity().runOnUiThread(new Runnable() {//更新界面图像
            @Override
            public void run() {
                if (play) {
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
     * Only type 0 is handled, passing the payload to the SD status handler.
     */
    private void p2pNotifyPrc() {
        int type = mP2pNotify.getnType();
        switch (type) {
            case 0://SD卡状态
                p2pNotifySdStatus();
                break;

            default:
                break;
        }
    }

    /**
     * Status 0 means absent, and a card seen before counts as removed and triggers a refresh.
     * Status 4 means present, shows no toast, and refreshes only after an absent state. Statuses
     * 1, 2, 3, 5, 6 and 7 map to their toast texts, and others show nothing.
     */
    private void p2pNotifySdStatus() {
        IntegerBean statusBean = (IntegerBean) mP2pNotify.getnObj();
        int sdStatus = statusBean.getValue();
        LogUtils.log("sdStatus=" + sdStatus);
        int id = -1;
        switch (sdStatus) {
            case 0:
                id = R.string.sd_status_unexist;
                if (isSdExist) {//Tf 拔出
                    id = R.string.other_tfplugout;
                    refreshData();
                }
                isSdExist = false;
                break;
            case 1:
                id = R.string.sd_status_unformat;
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                id = R.string.sd_status_bad_format;
                break;
            case 4:
                id = -1;
                if (!isSdExist) {
                    refreshData();
                }
                isSdExist = true;
                break;
            case 7:
                id = R.string.sd_status_recording;
                break;
        }
        if (id != -1) {
            getContextDelegate().showToast(getString(id));
            updateBottomStatus(0, getString(id));
        }
    }

    /**
     * Each file deleted from the device's video or photo folder posts MSG_FILEDEL_RESULT with its
     * name, so the handler removes it from the lists. An exception is caught per file, so one
     * failure does not stop the rest.
     */
    private void delLocalVidPics(ArrayList<PlayBackFileBean> fbList) {
        File fileObj;
        String fileName;
        int i = 0;
        for (PlayBackFileBean pFb : fbList) {
            LogUtils.log(i++ + "--" + pFb.getRec_name());
            try {
                String fName;
                if(cataIsVid){
                    fName = MyApp.getInstance().DevVideoFolderGet(pFb.getP2pID().replace("-", ""));//获取当前设备下视频路径目录
                }else {
                    fName = MyApp.getInstance().DevPhotoFolderGet(pFb.getP2pID().replace("-", ""));//获取当前设备下图片路径目录
                }
                fileName =fName + "/" + pFb.getRec_name();
                LogUtils.log("delete: " + fName + "/" + pFb.getRec_name());
                fileObj = new File(fileName);//打开文件
                if (fileObj.isDirectory()) {//文件夹判断
                    FileUtil.deleteDirectory(fileName);
                } else {
                    if (FileUtil.deleteFile(fileName)) {//先删除本地的
                        ddOverNmb++;
                        FileTransferBean ftb = new FileTransferBean();
                        ftb.setFilename(pFb.getRec_name());
                        ftb.setOffset(0);
                        Message msg = mHandler.obtainMessage();
                        Bundle b = new Bundle();
                        b.putParcelable("data", ftb);
                        b.putInt("cmdRet", 0);
                        msg.setData(b);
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
     * Sends one delete command per file, grouped by runs of the same device; a run is sent when
     * the device changes and the last run after the loop. Runs with an empty id or a negative sit
     * are not sent.
     */
    private void delRmtVidPics(ArrayList<PlayBackFileBean> fbList) {
        ArrayList<FileTransWithDstBean> delFtList = new ArrayList<FileTransWithDstBean>();
        String oldId = "";
        int i = 0;
        int diffIdNmb = 0;
        int diffSit = -1;
        for (PlayBackFileBean pFb : fbList) {
            String p2pId = pFb.getP2pID();
            int sit = pFb.getSit();
            if (!IlnkUtils.isSameId(oldId, p2pId)) {
                LogUtils.log("diffP2pNmb=" + diffIdNmb + ",p2pId=" + oldId + ",sit=" + diffSit + ",ftList.size()=" + delFtList.size());
                if (delFtList.size() > 0 && !oldId.isEmpty() && diffSit >= 0) {
                    int j = 0;
                    for (FileTransWithDstBean ftd : delFtList) {
                        LogUtils.log(j++ + "--" + ftd.getSrcName());
                        FileTransferBean ftb = new FileTransferBean(0, ftd.getSrcName());
                        cmd_PlayFileDel(oldId, diffSit, cataIsVid, ftb);
                    }
                }
                diffIdNmb++;
                delFtList.clear();
                oldId = p2pId;
                diffSit = sit;
            }
            String fNmb = pFb.getRec_name().trim();
            String[] fNmbs = fNmb.split("_");
            FileTransWithDstBean ftb = new FileTransWithDstBean(0, pFb.getRec_name(), "video");
            delFtList.add(ftb);
        }
        if (delFtList.size() > 0 && !oldId.isEmpty() && diffSit >= 0) {
            LogUtils.log("diffP2pNmb=" + diffIdNmb + ",p2pId=" + oldId + ",sit=" + diffSit + ",ftList.size()=" + delFtList.size());
            if (delFtList.size() > 0 && !oldId.isEmpty() && diffSit >= 0) {
                int j = 0;
                for (FileTransWithDstBean ftd : delFtList) {
                    LogUtils.log(j++ + "--" + ftd.getSrcName());
                    FileTransferBean ftb = new FileTransferBean(0, ftd.getSrcName());
                    cmd_PlayFileDel(oldId, diffSit, cataIsVid, ftb);
                }
            }
        }
    }

    private void cmd_PlayFileDel(String p2pId, int sit, boolean videoOrphoto, FileTransferBean ftb) {
        LogUtils.log("cmd_PlayFileDel-->did=" + p2pId + ",sit=" + sit);
        // 12: delete a recording by name, 13: delete a snapshot by name
        if (videoOrphoto) {
            IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 12, ftb);
        } else {
            IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 13, ftb);
        }
    }

    /**
     * Returns a new thread whenever the field is null, and stopGetFilesThread always nulls it, so
     * each refresh starts a fresh thread; a Thread can be started only once.
     */
    protected Thread getGetFileListTh() {
        if (getFileListTh == null) {
            return new Thread() {
                @Override
                public void run() {
                    long startT = SystemClock.elapsedRealtime();
                    getFileList();
                    long endT = SystemClock.elapsedRealtime();
                    LogUtils.log("need time " + (endT - startT) + "ms  " + startT);
                }
            };
        }
        return getFileListTh;
    }

    /**
     * Clears both lists and posts a refresh so the old entries vanish at once, then asks every
     * device for recordings; the replies arrive in CB_SdRecFileListEx.
     */
    private void getPeerVideoList(SdRecfileSearchBean recfileSearchBean) {
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
        if (MyApp.gFriendsMgr != null) {
            for (IlnkDevice device : IlnkP2pNodesMgr.devArrayList) {
                cmd_RemoteVideoListGet(device,recfileSearchBean);
            }
        }
    }

    /**
     * Bound to the main looper, so every message below runs on the UI thread whichever thread
     * posted it.
     */
    private class MyHomePicHandler extends Handler {
        public MyHomePicHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PLAYBACK_STATUS:
                    int localPlyInf = data.getInt("cmdRet", -1);
                    String did = data.getString("did");
                    int sit = data.getInt("sit", 255);
                    FileTransferBean fileTransferBean = data.getParcelable("data");
                    LogUtils.log("did=" + did + ",localPlyInf=" + "[" + localPlyInf + "]" + ",," + fileTransferBean.getFilename());
                    playEventPrc(did, sit, localPlyInf, fileTransferBean);
                    break;
                case MSG_YUVDATA:
                    playRendor();
                    break;
                case MSG_DATA_REFRESH:
                    getContextDelegate().hideLoadDialog();
                    getContextDelegate().hideMsgView();
                    localRefreshData();
                    break;
                case MSG_RMT_SNAPSHOT:
                    showRmtPic(snapshotBuf, crntPlayItem);
                    break;
                case MSG_CATATOGGLE_FINISH:
                    getContextDelegate().hideLoadDialog();
                    if (!cataToggleFinished) {
                        cataToggleFinished = true;
                        rlToggleCata(cataIsVid);
                    }
                    break;
                case MSG_P2P_CUSTNOTIFY:
                    p2pNotifyPrc();
                    break;
                case MSG_JPGDATA:
                    playMjpg();
                    break;
                case MSG_FILEDEL_RESULT:
                    fileTransferBean = data.getParcelable("data");
                    updateLocalListViewByDel(fileTransferBean.getFilename());
                    break;
                case MSG_FILEDWN_RESULT:
                    onP2PFileTrans((IlnkDevice) data.getParcelable("dev"), data.getParcelable("data"), data.getInt("eType"));
                    break;
            }
        }
    }

    ;

    /**
     * Clears both photo lists and posts a refresh, then asks every device in gFriendsMgr for
     * snapshots; the replies arrive in CB_SdPicFileListEx.
     */
    private void getPeerPhotoList(SdRecfileSearchBean sdRecfileSearchBean) {
        synchronized (IlnkPicLstHandle) {
            pDataList.clear();
            opDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(MSG_DATA_REFRESH);
        if (MyApp.gFriendsMgr != null) {
            if (MyApp.gFriendsMgr.devArrayList != null) {
                for (IlnkDevice device : MyApp.gFriendsMgr.devArrayList) {
                    cmd_RemotePhotoListGet(device, sdRecfileSearchBean);
                }
            }
        }
    }

    /**
     * Runs on the file-list thread and picks one of four sources from the category and the tab.
     */
    private void getFileList() {
        SdRecfileSearchBean sdRecfileSearchBean = new SdRecfileSearchBean(pageIndex, pageSize);
        if (cataIsVid) {
            if (bLocal)
                getLocalVideoList(sdRecfileSearchBean);
            else {
                getPeerVideoList(sdRecfileSearchBean);
            }
        } else {
            if (bLocal)
                getLocalPhotoList(sdRecfileSearchBean);
            else {
                getPeerPhotoList(sdRecfileSearchBean);
            }
        }
    }

    /**
     * Command 8 asks the device for snapshots and command 9 for recordings, both with the same
     * page request.
     */
    private void cmd_RemotePhotoListGet(IlnkDevice crntDev, SdRecfileSearchBean sdRecfileSearchBean) {
        LogUtils.log("cmd_RemotePhotoListGet-->" + "did=" + crntDev.getDevId() + ",sit=" + crntDev.getSit());
        IlnkApiMgr.AsynCmdSend(crntDev.getDevId(), crntDev.getSit(), 2, 8, sdRecfileSearchBean);
    }

    private void cmd_RemoteVideoListGet(IlnkDevice crntDev, SdRecfileSearchBean sdRecfileSearchBean) {
        LogUtils.log("cmd_RemoteVideoListGet-->" + "did=" + crntDev.getDevId() + ",sit=" + crntDev.getSit());
        IlnkApiMgr.AsynCmdSend(crntDev.getDevId(), crntDev.getSit(), 2, 9, sdRecfileSearchBean);
    }

    /**
     * Stops any earlier thread first, then starts a fresh one.
     */
    protected void startGetFilesThread() {
        stopGetFilesThread();
        getFileThRunFlag = true;
        getFileListTh = getGetFileListTh();
        if (getFileListTh != null) {
            if (!getFileListTh.isAlive())
                getFileListTh.start();
        }
    }

    /**
     * Waits at most 150 ms and does not interrupt the thread; after that, the reference is dropped
     * even if the thread is still running.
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
     * Posts to the UI thread. Type 0 sets blue, 1 red, and any other type clears the text. Any
     * non-null text is then shown in blue and moves both display timestamps to now.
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
                    LogUtils.log("" + infStr);
                    llBottom.setVisibility(View.VISIBLE);
                    tvStatusTips.setText(infStr);
                    tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                }
            }
        });
    }

    /**
     * Drops the frame while the previous one is still on screen. Otherwise it accepts the frame
     * only while playing, for the current item's device, sit (or an item sit of 255) and stream
     * (or an item stream of -1). With a timestamp of 0, start 100 and 7 frames, the shown time is
     * 107.
     */
    private void onYuvGet(String p2pID, int sit, int stream, byte[] yuvData, int width, int height, int dataLen, int tSec) {
        if (debugme)
            LogUtils.log("VideoData:sit=" + sit + ",tFrameNmb=" + vidFrameNo + ",dataID=" + p2pID + ",streamid=" + stream + ",time=" + tSec + ",len=" + dataLen + "\n" + crntPlayItem);
        vidFrameNo++;
        loadProgrossShow(false);
        //显示了下就丢
        if (!bDisplayFinished) {
            lostFrame++;
            if (debugme)
                LogUtils.log("VideoData:not bDisplayFinished,lostFrame=" + lostFrame + ",tFrameNmb=" + vidFrameNo + ",dataID=" + p2pID + ",streamid=" + stream + ",time=" + tSec + ",len=" + dataLen + ",w*h=" + width + " * " + height);
            return;
        }
        if ((isPlaying) &&
                (crntPlayItem != null && IlnkUtils.isSameId(crntPlayItem.getP2pID(), p2pID)) &&
                (crntPlayItem.getSit() == sit || (crntPlayItem.getSit() == 255)) &&
                (crntPlayItem.getStream() == stream || (crntPlayItem.getStream() == -1))) {
            bDisplayFinished = false;
            this.videoData = yuvData;
            this.videoDataLen = dataLen;
            this.nVideoWidth = width;
            this.nVideoHeight = height;
            playCrntTime = (tSec <= 0) ? (playStartTime + vidFrameNo) : tSec;
            mHandler.sendEmptyMessage(MSG_YUVDATA);
        } else
            LogUtils.log("isPlaying=" + isPlaying + ",crntPlayItem=" + (crntPlayItem != null ? crntPlayItem.getP2pID() : "null") + ",did=" + p2pID + ",sit=" + (crntPlayItem != null ? String.valueOf(crntPlayItem.getSit()) : "null") + "[" + sit + "]" + ",getStream=" + (crntPlayItem != null ? String.valueOf(crntPlayItem.getStream()) : "null") + "[" + stream + "]");
    }

    /**
     * Decodes the JPEG on the calling thread so the main thread only sets the bitmap. A failed
     * decode reopens the gate at once.
     */
    private void onMjpgGet(String p2pID, int sit, int stream, byte[] jpgData, int dataLen, int tSec, int reserved) {
        vidFrameNo++;
        loadProgrossShow(false);
        if (!bDisplayFinished) {
            lostFrame++;
            if (debugme)
                LogUtils.log("VideoData:not bDisplayFinished,lostFrame=" + lostFrame + ",tFrameNmb=" + vidFrameNo + ",dataID=" + p2pID + ",streamid=" + stream + ",time=" + tSec + ",len=" + dataLen + ",w*h=" + width + " * " + height);
            return;
        }
        bDisplayFinished = false;
        this.videoDataLen = dataLen;
        playCrntTime = (tSec <= 0) ? (playStartTime + vidFrameNo) : tSec;
        mBitmap = BitmapFactory.decodeByteArray(jpgData, 0, dataLen);
        if (mBitmap != null) {
            nVideoWidth = mBitmap.getWidth();
            nVideoHeight = mBitmap.getHeight();
            mHandler.sendEmptyMessage(MSG_JPGDATA);
        } else {
            bDisplayFinished = true;
            LogUtils.log("decode failed---->dateLen=" + dataLen);
        }
    }

    /**
     * Does nothing while a decoder exists, and creates one only when AVC decoding is supported.
     * The decoded frames go through onYuvGet with the same gate as software YUV.
     */
    private void startHwDec(String p2pID, int sit, int Width, int Height) {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec == null) {
                if (debugme)
                    LogUtils.log("startHwDec0------->" + "aviHandle=" + Width + ",bRotate=" + Height);
                if (IlnkUtils.IsSupportAvcCodec()) {
                    avcDec = new AvcDecoder(p2pID, sit, Width, Height);
                    avcDec.setCallback(new AvcDecoder.ICallBack() {
                        @Override
                        public void onDecFrame(String p2pID, int sit, int streamId, byte[] yuvBuf, int width, int height) {

                        }

                        @Override
                        public void onDecFrame(String p2pID, int sit, int streamId, byte[] yuvBuf, int width, int height, int len, int tSec) {
                            onYuvGet(p2pID, sit, streamId, yuvBuf, width, height, len, tSec);
                        }
                    });
                }
            }
        }
    }
    /**
     * Zeroes the frame and lost counters even when no decoder exists.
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
     * Drops data when there is no decoder or playback has stopped, under the same lock that
     * startHwDec and stopHwDec hold.
     */
    private void putH26xData2AvcDec(byte[] h26xData, int h26xLen, int localPlyInf, int nIDRFlag) {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null && isPlaying) {
                avcDec.putData(h26xData, h26xLen, localPlyInf, nIDRFlag);
            }
        }
    }

    /**
     * The integer in each item is the sortBy value that updateVPlistUI switches on.
     */
    private void initSortChoice() {
        sortChoiceList.clear();
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_dec), 0));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_inc), 1));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_dec), 2));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_inc), 3));
    }

    /**
     * The integer in each item is the groupBy value that getGrpListExt receives: 0 date, 1 device,
     * 2 peer flag.
     */
    private void initGroupChoice() {
        groupChoiceList.clear();
        groupChoiceList.add(new EdwinItem(getString(R.string.str_date), 0));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_camera), 1));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_location), 2));
    }

    /**
     * Saves the chosen order and re-sorts at once.
     */
    private void sortSwitch() {
        ChooseDataDialog chooseDataDialog = new ChooseDataDialog().setTitle(getString(R.string.str_sort)).setCurData(new EdwinItem(String.valueOf(sortBy), sortBy)).setDatas(sortChoiceList).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
            @Override
            public void onDataChoose(EdwinItem data) {
                Log.i("UNAD_SDK", "choose delete" + data.getVal());
                sortBy = data.getVal();
                SharedPreferencesUtil.saveIntData(getActivity(), "key_data_sort", sortBy);
                updateVPlistUI();
            }
        });
        chooseDataDialog.show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    /**
     * Saves the chosen grouping and regroups at once; for videos, updateVPlistUI still replaces it
     * by the tab.
     */
    private void groupSwitch() {
        ChooseDataDialog chooseDataDialog = new ChooseDataDialog().setTitle(getString(R.string.str_group)).setCurData(new EdwinItem(String.valueOf(groupBy), groupBy)).setDatas(groupChoiceList).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
            @Override
            public void onDataChoose(EdwinItem data) {
                LogUtils.log("choose delete" + data.getVal());
                groupBy = data.getVal();
                SharedPreferencesUtil.saveIntData(getActivity(), "key_data_group", groupBy);
                updateVPlistUI();
            }
        });
        chooseDataDialog.show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    /**
     * With no progress record, or once every queue is empty, the monitor stops. A finished
     * download or upload is reported once, and its counters are zeroed so it is not reported
     * again. With transfers pending, progress is reported while the last update is at most 5000 ms
     * old; otherwise the timestamp is renewed.
     */
    private void oneIdFiletransChk(IlnkDevice ce) {
        FileTransProgBean fileTransProgBean = MyApp.gFileTransMgr.getFileTrans(ce.getDevId());
        if (fileTransProgBean == null) {
            fileTransMonitorRunFlag = false;
            return;
        }
        ArrayList<FileTransWithDstBean> fDownWaitList = fileTransProgBean.getfDownWaitList();
        ArrayList<FileTransWithDstBean> fUpWaitList = fileTransProgBean.getfUpWaitList();
        ArrayList<FileTransExtBean> fTransDownList = fileTransProgBean.getfTransDownList();
        ArrayList<FileTransExtBean> fTransUpList = fileTransProgBean.getfTransUpList();
        int fDownWaitCount = fDownWaitList.size();
        int fTransDownCount = fTransDownList.size();
        int fUpWaitCount = fUpWaitList.size();
        int fTransUpCount = fTransUpList.size();
        if (fTransDownCount == 0 && fDownWaitCount == 0 && fTransUpCount == 0 && fUpWaitCount == 0) {
            fileTransMonitorRunFlag = false;
            if (fileTransProgBean.getfDownOK() > 0) {
                onP2PFileTrans(fileTransProgBean.getDwDirList(), 6);
                fileTransProgBean.setfDownOK(0);
                fileTransProgBean.setfDownRsp(0);
                fileTransProgBean.setfDownTotal(0);
                fileTransProgBean.setfDownReq(0);
            }
            if (fileTransProgBean.getfUpOK() > 0) {
                onP2PFileTrans(fileTransProgBean.getUpDirList(), 8);
                fileTransProgBean.setfUpOK(0);
                fileTransProgBean.setfUpRsp(0);
                fileTransProgBean.setfUpTotal(0);
                fileTransProgBean.setfUpReq(0);
            }
        } else {
            long now = SystemClock.elapsedRealtime();
            long interval = now - recvDataTime;
            if (interval <= 5000) {
                onP2PFileTrans(fileTransProgBean, 9);
            } else {
                LogUtils.log("fileTrans--->timeout: downTran=" + fTransDownCount + ",downWait=" + fDownWaitCount + ",upTran=" + fTransUpCount + ",upWait=" + fUpWaitCount);
                if (fTransDownCount == 0) {
                    recvDataTime = now;
                } else if (fTransUpCount == 0) {
                    recvDataTime = now;
                }
            }
        }
    }

    /**
     * Checks transfers once per second, sleeping in 100 ms steps so a stop takes effect within
     * about 100 ms. Exceptions are caught inside the loop, so it keeps running until the flag
     * clears.
     */
    protected Thread getFileTransMonitorThread() {
        if (fileTransMonitorThread == null) {
            return new Thread() {
                @Override
                public void run() {
                    recvDataTime = SystemClock.elapsedRealtime();
                    while (fileTransMonitorRunFlag) {
                        try {
                            for (int i = 0; i < 10; i++) {
                                sleep(100);
                                if (fileTransMonitorRunFlag == false)
                                    return;
                            }
                            for (IlnkDevice ce : MyApp.gFriendsMgr.devArrayList) {
                                oneIdFiletransChk(ce);
                            }
                        } catch (Exception e) {}
                    }
                }
            };
        }
        return fileTransMonitorThread;
    }

    /**
     * Stops any running monitor first, then starts a fresh one.
     */
    protected void startFileTransMonitorThread() {
        stopFileTransMonitorThread();
        fileTransMonitorRunFlag = true;
        fileTransMonitorThread = getFileTransMonitorThread();
        if (fileTransMonitorThread != null) {
            if (!fileTransMonitorThread.isAlive())
                fileTransMonitorThread.start();
        }
    }

    /**
     * Clears the run flag and waits up to 150 ms before dropping the reference.
     */
    protected void stopFileTransMonitorThread() {
        if (fileTransMonitorThread == null)
            return;
        if (fileTransMonitorThread.isAlive()) {
            try {
                fileTransMonitorRunFlag = false;
                fileTransMonitorThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        fileTransMonitorThread = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_data;
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    protected void onNodeNew(int indexPos, Object nodeDev) {

    }

    @Override
    protected void onNodeUpdate(int indexPos, Object nodeDev) {

    }

    @Override
    protected void lazyLoad() {
    }

    private void playWinInit() {
    }

    /**
     * Returning false leaves expand and collapse to the list's default handling.
     */
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return false;
    }

    @Override
    public void onGroupCollapse(int i) {

    }

    void toUpDownAct(final int downOrUpFlag, String remoteFileSavePath,  String curLocalTransPath, ArrayList<FileTransWithDstBean> transList) {

    }

    /**
     * Message 91001 carries app info, which is only logged with this app's version name.
     */
    @Override
    protected void onBizNotify(int msgType, Object paramObj) {
        switch (msgType) {
            case 91001:
                AppInfBean appInfBean = (AppInfBean) paramObj;
                LogUtils.log(AppDevice.getVersionName() + "," + appInfBean.toString());
                break;
            default:
                break;
        }
    }
}
