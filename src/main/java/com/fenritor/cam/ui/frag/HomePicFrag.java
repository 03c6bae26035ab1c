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

public class HomePicFrag extends BaseMyFrag implements AbsListView.OnScrollListener, ExpandableListView.OnGroupExpandListener,
		ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener,
		VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener,
		VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {

	private GestureDetector mGestureDetector;
	private int FLING_MIN_DISTANCE = 50;
	private int FLING_MIN_VELOCITY = 150;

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

	public static boolean bMultiShowAlready;

	private View pCrntGrpView;
	/**
	 * An index of -1 means no group or item is selected.
	 */
	private int vGrpIdx = -1;
	private boolean vGrpExpand = true;
	private float playRatio = 0;

	private VideoPlayBackAdapter vAdapter;
	private VideoPlayBackAdapter pAdapter;

	private List<PlayBackFileGroup> vGrpList = new ArrayList<PlayBackFileGroup>();
	private List<PlayBackFileGroup> pGrpList = new ArrayList<PlayBackFileGroup>();

	private List<PlayBackFileBean> vDataList = new ArrayList<PlayBackFileBean>();
	private List<PlayBackFileBean> ovDataList = new ArrayList<PlayBackFileBean>();
	private List<PlayBackFileBean> pDataList = new ArrayList<PlayBackFileBean>();
	private List<PlayBackFileBean> opDataList = new ArrayList<PlayBackFileBean>();

	private View vCrntGrpView;
	private boolean isGetting = false;
	
	private boolean isPrompts = true;
	private boolean isAutoload = true;
	private boolean isAutoPlay = true;
	private boolean isAutoDel = true;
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

	private int pageSize = 8;
	private int pageIndex = 0;
	private int pageCount = 0;

	private int curntCount = 0;// 当前获取的总数量（包括删除etc）
	private int totalRmtCount = 0;// 远程视频设备上所有记录的总数量（过滤后）
	private int totalLclCount = 0;// 本地视频设备数量（过滤后）
	private int rTypes = 0;

	boolean isLoad = false;

	protected byte[] videoData = null;
	protected int videoDataLen = 0;

	protected int nVideoWidth = 0;
	protected int nVideoHeight = 0;

	private boolean isFirstShow = true;

	private int playCrntTime = 0;
	private int playDuration = 0;
	private int playStartTime = 0;

	private int vCrntGrpIdx = -1;
	private int pCrntGrpIdx = -1;

	private int crntVideoIdx = -1;
	private int crntPhotoIdx = -1;

	private int playVideoIdx = -1;
	private int playPhotoIdx = -1;

	private int minVideoDelIdx = -1;
	/**
	 * Static locks, so they are shared by every instance of this fragment.
	 */
	final private static Object IlnkRecLstHandle = new Object();
	final private static Object IlnkPicLstHandle = new Object();
	final private static Object IlnkAvcDecHandle = new Object();
	
	protected PlayBackFileBean crntPlayItem;
	
	protected MyRender myRender = null;

	private int crntStatus = 0;
	
	private boolean isPlaying = false;

	private int actionDel = 0;
	private int actionDown = 1;

	int ddOverNmb = 0, ddNeedNmb = 0;
	List<FileTransferBean> ddOverList = new ArrayList<>();
	private Handler mHandler;

	private Bitmap mBitmap;

	int width = 1280, height = 720;

	NotifyBean mP2pNotify = new NotifyBean();

	private boolean isSdExist = false;

	ArrayList<AxisScaleBean> prgTmLst = new ArrayList<>();

	private int presRotate = 0;
	private boolean debugme = true;//debuglog
	private int isLocalOrPeer = 0;

	private int vidFrameNo = 0;//帧序号

	private AxisScaleBean crntScaleBean = null;

	private int offset = 0;
	private int laspsedInterval = 1;
	
	/**
	 * 0 sorts by time, 1 by size.
	 */
	private int sortBy = 0;// 0 time,1 size
	/**
	 * 0 groups by day, 1 by event.
	 */
	private int groupBy = 1;// 0 day,1 event
	
	private boolean cataToggleFinished = true;

	/**
	 * Fixed 128 KiB buffer for remote snapshots; any snapshot larger than this does not fit.
	 */
	private byte[] snapshotBuf = new byte[128 * 1024];

	private boolean bMulti = false;
	private boolean bPicShowing = false;
	
	private int snapshotLen = 0;
	private boolean cataIsVid = false;
	
	private int nowTotalDown = 0;
	private int presOffset = 0;
	private int preTotalDown = 0;
	private int diffDown = 0;
	private long presShow = SystemClock.elapsedRealtime();
	private long nowShow = SystemClock.elapsedRealtime();
	
	private Timer statusBarTimer = null;
	private int counter = 0;
	
	/**
	 * Launchers must be registered before the fragment is created, which is why this is done as a
	 * field initializer. A refusal shows an explanatory dialog instead of going fullscreen.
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
	
	private boolean bOnPermissionReq = false;

	private int visible = 0;

	/**
	 * Volatile because worker threads poll these flags to know when to stop.
	 */
	private volatile boolean getFileThRunFlag = true;
	private boolean bLocal = true;

	/****************** 广告 *****************************/
	private Vibrator mVibrator = null;
	private UNADFeedAd mADManager;
	private static final String TAG = "UNAD_SDK";
	private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

	@Override
	public View getVaryTargetView() {
		return lyAll;
	}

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
	
	@BindView(R.id.img_playback)
	ImageView ImgPhoto;	
	
	@BindView(R.id.data_rl_listwin)
	RelativeLayout rlVListWin;
	
	@BindView(R.id.adlayout)
	LinearLayout adlayout;
	
	private AvcDecoder avcDec;
	private Thread getFileListTh;

	private Thread fileTransMonitorThread;

	protected boolean bDisplayFinished = true;

	private int lostFrame = 0;
	private volatile long recvDataTime = 0;
	private volatile boolean fileTransMonitorRunFlag = true;

	private View.OnKeyListener backlistener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Handles only the first key-down of a held back key. In multi-select mode back just
			// leaves that mode and resets the counter. Otherwise playback stops and the counter
			// grows; the key is let through, so the default back action runs, only once the count
			// passes 2. Until then a toast asks for another press.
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
	 * Sends a playback-control command for the current item. Peer-stored and local-stored items
	 * use different command codes, 11 and 14, on the same channel 2. Nothing is sent when no item
	 * is current.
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
	

	@Override
	protected void initViewsAndEvents() {

		initSortChoice();
		initGroupChoice();
		initParams();
		initRender();
		initExpListView();
		initHandler();
		
		initViewListener();
		
		// These overwrite the pixel defaults above with density-scaled values, so the thresholds
		// are only meaningful after this method has run.
		FLING_MIN_DISTANCE = dp2px(20);
		FLING_MIN_VELOCITY = dp2px(50);
		mGestureDetector = new GestureDetector(getActivity(), new MySimpleGesture());
		// rTypes is fixed here and replaces its zero initial value.
		rTypes = 14;

		// Both the video surface and the photo view feed one gesture detector. Either a single tap
		// or a double tap leads to the audio-permission check before going fullscreen.
		glsVideo.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
			
		});
		// Clickable and long-clickable are set so the views keep receiving the full touch sequence
		// the detector needs.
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
		
		// cataIsVid picks which catalogue is shown on entry; the other list is hidden, not
		// cleared.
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
		if (mVibrator == null) {
			mVibrator = (Vibrator) this.getActivity().getSystemService(Service.VIBRATOR_SERVICE);
		}
		
		// The ad manager is created only after the views are bound, because its callbacks add
		// views to adlayout.
		init();
	}
	
	/**
	 * 初始化广告
	 * 
	 */
	private void init() {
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
				// Unlike onAdLoaded, this has no null check on adlayout and does not remove the
				// view from mAdViewList.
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
		LogUtils.log("UNAD_SDK start UNAD");
		// Needs init() to have run first, otherwise mADManager is null.
		mADManager.loadAd();
	}
	
	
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

	private void initParams() {
		// Stored preferences replace the field defaults. Note the autodel default here is false,
		// while the field starts as true.
		sortBy = SharedPreferencesUtil.getIntData(getActivity(),"key_data_sort",0);
		groupBy = SharedPreferencesUtil.getIntData(getActivity(),"key_data_group",1);
		mPrompts = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_prompts", true);
		mAutoload = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_autoload", true);
		mAutoPlay = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_autoplay", true);
		mAutoDel = SharedPreferencesUtil.getBooleanData(getActivity(), "key_global_rvideo_autodel", false);
		mPageSize = SharedPreferencesUtil.getIntData(getActivity(), "key_global_rvideo_pagesize", 8);

		// The m-prefixed values keep the stored settings, and the is-prefixed copies are the
		// working values, so the working values can change without touching the stored ones.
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
	
	private void playRendor() {
		LogUtils.log("isPlaying="+isPlaying+"------------------------------"+nVideoWidth+"*"+nVideoHeight);
		if(isPlaying){
			// Width over height of the decoded frame, for example 1280 by 720 gives about 1.78. If
			// nVideoHeight is still 0 the float division yields Infinity or NaN rather than
			// throwing, and NaN never equals playRatio, so the log line repeats on every frame.
			float newPlayRatio = (float) nVideoWidth / (float) nVideoHeight;
			if (newPlayRatio != playRatio) {
				LogUtils.log("------------------------------>newPlayRatio="+newPlayRatio+",playRatio="+playRatio);
				playRatio = newPlayRatio;
				
			}
			
			// With no renderer the frame is dropped, but bDisplayFinished is still set so the
			// producer side is not left waiting on a display that will never finish.
			if(myRender == null){
				LogUtils.log("------------------------------>newPlayRatio="+newPlayRatio+",playRatio="+playRatio);
				bDisplayFinished = true;
				return;
			}
	
			myRender.writeSample(videoData, nVideoWidth, nVideoHeight);
	
			// Only the first frame after a play start shows the window, stores the size on the
			// item and keeps a bitmap copy of the frame. isFirstShow must be reset to true before
			// the next item plays, or none of this happens again.
			if (isFirstShow) {// 第一次回调后,设置当前
				isFirstShow = false;
				playWinShow(true,false);
				// crntPlayItem is dereferenced without a check, so it must be set before isPlaying
				// becomes true.
				crntPlayItem.setW(nVideoWidth);
				crntPlayItem.setH(nVideoHeight);
				LogUtils.log("capture thumb pic 320 * 240");
				int thumbW = (int)(nVideoWidth);//显示时播放窗口的宽度
				int thumbH = (int)(nVideoHeight);//显示时播放窗口的高度
				// RGB_565 takes two bytes per pixel, so a 1280 by 720 frame needs 1,843,200 bytes.
				// The buffer size and the bitmap size must match exactly, or copyPixelsFromBuffer
				// throws.
				byte[] thumbRgb565 = new byte[thumbW*thumbH*2];
				cmd_Yuv2Rgb(videoData,thumbRgb565,thumbW,thumbH);
				ByteBuffer buf = ByteBuffer.wrap(thumbRgb565);
				mBitmap = Bitmap.createBitmap(nVideoWidth, nVideoHeight, Bitmap.Config.RGB_565);  
				mBitmap.copyPixelsFromBuffer(buf);
			}
	
			// playCrntTime is in seconds; the 1000L multiplier turns it into milliseconds in long
			// arithmetic so large values do not overflow int.
			String curTimeStr = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
			tvVidFrmTime.setText(curTimeStr);
		}
		bDisplayFinished = true;
	}
	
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
			
			// Unlike playRendor, the picture window is shown here with the second flag true, and
			// no thumbnail is captured because mBitmap already holds the frame.
			if (isFirstShow) {// 第一次回调后,设置当前
				isFirstShow = false;
				playWinShow(true,true);
				crntPlayItem.setW(nVideoWidth);
				crntPlayItem.setH(nVideoHeight);
			}
		}
		// Set on every call, even when not playing, so a frame that arrives after a stop still
		// releases the display gate.
		bDisplayFinished = true;
	}
	
	
	private void cmd_Yuv2Rgb(byte[] yuv, byte[] rgb, int width, int height)
	{
		LogUtils.log("cmd_Yuv2Rgb-->");
		IlnkApiMgr.YUV4202RGB565(yuv, rgb, width, height);
	}
	

	private void initExpListView() {

		// The second constructor argument picks the list kind, 1 for videos and 0 for photos. Only
		// the video adapter gets the video listener, and only the photo adapter gets the photo
		// listener.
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

	protected void initRender() {

		// setRenderer may be called only once per GLSurfaceView, so the renderer is created just
		// once.
		if (myRender == null) {
			myRender = new MyRender(glsVideo);
			glsVideo.setRenderer(myRender);
		}
	}
}
