/*
 * Runs the screen for a live audio and video session with one device. It sets up the window and
 * the stream choices, asks the device to start sending, and keeps background threads running while
 * the screen is in the foreground. Frames arrive on library threads through the nested callback
 * class and are stored in shared fields such as videoData and mBitmap. They are then posted to the
 * main-thread handler, which calls the abstract display hooks that subclasses implement. A
 * watchdog restarts the stream after three seconds without a frame; other threads count connect
 * time, record time and received bytes. onResume starts the stream and watchdog, and onPause tears
 * everything down.
 */
package com.fenritor.cam.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.bean.PhotoVideo;
import com.fenritor.cam.bean.StreamItem;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.db.TbPicVideo;
import com.fenritor.cam.utils.ImageUtil;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.AV_ParamSetBean;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.LocalRecBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.lanviren.utils.ThreadPoolMgr;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.utils.AppDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseCallAty extends BaseP2PAty {
	private static BaseCallAty _context;
	/**
	 * Private and public what-codes for mHandler; the timer threads post the two time codes, and
	 * the frame callbacks post the stream codes.
	 */
	private static final int CONNECT_TIME_UPDATE = 1234;
	private static final int RECORD_TIME_UPDATE = 4321;
	public static final int MSG_STREAMDATAYUV = 3333;
	public static final int MSG_SNAPSHOT = 3377;
	public static final int MSG_STREAMDATAMJP = 3433;
	public static final int MSG_STREAMDATAH26x = 3533;
	public static final int MSG_UPDATE_INFO = 3366;
	/**
	 * 分辨率切换
	 */
	public static final int STREAM_CHANGED = 3344;
	/**
	 * 流量变化
	 */
	public static final int FLOW_CHANGED = 3355;

	/**
	 * Read from the intent in initPrepareData; when true, initViewsAndEvents turns the mic flag
	 * off before any stream command is sent.
	 */
	protected boolean isMonitor;
	protected int callType;

	protected DevStatusBean mDevStatus;
	/** 视频传输方案 */
	private int mVidType = 1;// 0:h264 1:yuv420 2:mjpg

	/**
	 * Set on the first accepted frame and cleared by handler case 2666.
	 */
	protected boolean isGetAvData = false;
	protected boolean isSdExist = false;// IPC SD卡是否存在标志
	protected int photoCapSeq = 0;// IPC 拍照次数
	protected MyRender myRender = null;
	/**
	 * Volatile because the UI thread clears it in cancelStartStreamThread while the start-stream
	 * runnable polls it in its wait loop.
	 */
	private volatile boolean startStreamRunFlag = true;
	private PowerManager.WakeLock mWakelock;
	private Thread mStartStreamThread;
	/**
	 * Set by every live video callback, even before its device-id check, and cleared by
	 * cancelStartStreamThread; takePhoto and takeVideo do nothing while it is false.
	 */
	protected volatile boolean isVideoStarted = false;// 视频是否启动
	private volatile boolean threadConnectRunFlag = true;
	private volatile boolean threadRecordRunFlag = true;
	private volatile boolean threadVideoRunFlag = true;
	private volatile boolean threadFlowRunFlag = true;
	/**
	 * Elapsed-realtime of the last accepted frame. It starts at 0, so until a first frame arrives,
	 * each watchdog check (about once a second) sees more than 3000 ms and restarts the stream.
	 */
	private volatile long recvDataTime = 0;
	/**
	 * While true, the timer threads keep counting but post nothing, and the handler skips time
	 * updates already queued.
	 */
	protected boolean threadPauseFlag = false;
	private long timeConnectSec = 0;
	private long timeRecordSec = 0;
	/**
	 * Mirrors the last value passed to showRecordTime by the record-time start and stop methods.
	 */
	private boolean isRecordTimeShow = false;

	/**
	 * While true, or while needPhoto is set, each accepted YUV frame is also converted into
	 * mBitmap; onPause sets it back to true.
	 */
	protected boolean isFirstShow = true;
	/**
	 * Frame gate: the callbacks set it false when they take a frame and drop every later frame
	 * until it is true again; onPause resets it to true so frames are accepted after resume.
	 */
	protected boolean bDisplayFinished = true;
	protected byte[] videoData = null;
	protected int videoDataLen = 0;
	protected int nVideoWidth = 0;
	protected int nVideoHeight = 0;
	protected int cVideoWidth = 0;
	/**
	 * Set by takePhoto so the next accepted frame is turned into mBitmap; savePhoto clears it
	 * first.
	 */
	protected boolean needPhoto = false;// 是否需要截屏
	/**
	 * Prevents a second save thread from starting while one is still writing; the save thread
	 * clears it in its finally block.
	 */
	protected boolean isSavePhoto = false;// 是否正在截屏

	/**
	 * Written by CB_Snapshot on a library thread and meant to be read on the main thread after
	 * MSG_SNAPSHOT.
	 */
	protected byte[] snapshotBuf;
	/**
	 * Rebuilt from a frame whenever needPhoto or isFirstShow is set, compressed by savePhoto, and
	 * recycled and nulled in onPause.
	 */
	protected Bitmap mBitmap;
	/**
	 * 本地视频开启状态
	 */
	protected boolean localTakeVideo = false;

	/**
	 * takeVideo sends stop (0) and clears this flag when it is true, and sends start (1)
	 * otherwise.
	 */
	protected boolean peerTakeVideo = false;

	/**
	 * Starts at -1 so the first non-negative poll in getAudioStatus always counts as a change and
	 * calls onAudioStatus.
	 */
	protected int mAudioStatus = -1;
	protected boolean isSpeakerEnabled = false, isMicEnabled = false;
	private MediaPlayer mPlayer;

	/**
	 * Currently selected stream item; initViewsAndEvents replaces it with the QVGA entry, and
	 * executeStreamCtrl swaps in the chosen item.
	 */
	protected StreamItem mResolution = new StreamItem();
	protected List<StreamItem> mStreamList;

	protected int statusHeight = 0;
	protected int popupHeight = 0;
	protected int popupHeightVer = 0;
	protected int toolbarHeight = 0;
	/**
	 * Filled from AppDevice in initViewsAndEvents and used as the uid for TrafficStats receive
	 * counters.
	 */
	private int appUid = 0;
	/**
	 * Each field is filled by the matching start method and set to null by the matching stop
	 * method.
	 */
	private Thread videoMonitorThread, flowMonitorThread, timeConnectThread, timeRecordThread;
	private AsyncTask<View, Void, Void> startRecordTask;
	private AsyncTask<View, Void, Void> stopRecordTask;
	private long lastFlowBytes = 0;
	private AudioManager mAudioManager;
	/**
	 * Assumed true in initViewsAndEvents and cleared there when the device status needs a new
	 * session; the start-stream runnable waits until it is true.
	 */
	protected boolean isPpppConnected = false;
	private boolean ppppClosed = false;

	@Override
	protected boolean initPrepareData() {
		if (fromIntent != null) {
			isMonitor = fromIntent.getBooleanExtra("key_is_monitor", false);
			callType = fromIntent.getIntExtra("key_call_type", 1);
			LogUtils.log("isMonitor---->" + isMonitor);
		}
		return super.initPrepareData();
	}

	@Override
	protected void initViewsAndEvents() {
		// The keep-on and lock-screen flags are set here once and cleared in onPause.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		appUid = AppDevice.getAppUid();
		ppppClosed = false;
		toolbarHeight = getResources().getDimensionPixelSize(R.dimen.actionBarSize);
		// Marked as calling here and unmarked in onPause.
		SystemValue.callingSet(true);
		if (isMonitor)
			isMicEnabled = false;
		mResolution = new StreamItem(getString(R.string.res_qvga), true, R.drawable.ic_choose_small_selector, getString(R.string.res_qvga),
				1);
		// Three selectable streams, QVGA, VGA and HD, carrying values 0, 1 and 2.
		mStreamList = new ArrayList<StreamItem>();
		StreamItem ltem = new StreamItem(getString(R.string.res_qvga), true, R.drawable.ic_choose_small_selector, getString(R.string.res_qvga),
				0);
		mStreamList.add(ltem);
		ltem = new StreamItem(getString(R.string.res_vga), true, R.drawable.ic_choose_small_selector, getString(R.string.res_vga),
				1);
		mStreamList.add(ltem);
		ltem = new StreamItem(getString(R.string.res_hd), true, R.drawable.ic_choose_small_selector, getString(R.string.res_hd),
				2);
		mStreamList.add(ltem);
		// The subclass builds its views, and then its renderer, before any device command is sent.
		viewsAndEventsForCallInit();
		renderInit();
		isPpppConnected = true;
		if (IlnkConstant.isIlnkLibP2pOK) {
			if (MyApp.gFriendsMgr != null) {
				int devStatus = MyApp.gFriendsMgr.gDevStatusGet(0, mDevice.getDevId(), mDevice.getSit());
				LogUtils.log("------------------------------------>devStatus: " + devStatus);
				// For status 10 or 2 it sends two asynchronous type-1 commands (codes 5 and 7).
				// Any other status starts a new session through the friends manager and leaves
				// isPpppConnected false, so the stream thread waits for it.
				if (devStatus == 10 || devStatus == 2) {
					LogUtils.log("initViewsAndEvents:" + mDevice.getDevId() + "AV_CMD:" + "devStatus=" + devStatus);
					IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 5, null);
					IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 7, null);
				} else {
					isPpppConnected = false;
					LogUtils.log("initViewsAndEvents ----DevConnect:" + "devStatus=" + devStatus);
					MyApp.gFriendsMgr.thSessionStartEx(0, mDevice);
				}
			}
		}
		if (mWakelock != null)
			mWakelock.acquire();
	}

	@Override
	public void onNewBack() {
		LogUtils.log("return----------------------->");
		getOnBackPressedDispatcher().onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		executeStartStreamThread();
		startVideoMonitorThread();
		switchAudioCapacity(true);
		SystemValue.ISPLAY = 1;
	}

	/**
	 * Sends asynchronous type-1 command 9 with value 1 or 0; it is called from onResume and
	 * onPause in pairs.
	 */
	protected void switchAudioCapacity(boolean enable) {

		IntegerBean sval = new IntegerBean();
		if (enable) {
			sval.setValue(1);
		} else {
			sval.setValue(0);
		}
		IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 9, sval);

	}

	@Override
	protected void onPause() {
		super.onPause();
		XLog.e(TAG, "#####################################################");
		XLog.e(TAG, "########################### onPause start##########################");
		XLog.e(TAG, "#####################################################");
		// Drops every queued message first, so no frame, snapshot or timer update runs after the
		// screen has paused.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.removeMessages(MSG_STREAMDATAYUV);
		mHandler.removeMessages(MSG_SNAPSHOT);
		LogUtils.log("remove MSG_SNAPSHOT, no showPic");
		mHandler.removeMessages(FLOW_CHANGED);
		mHandler.removeMessages(STREAM_CHANGED);
		SystemValue.callingSet(false);
		SystemValue.ISPLAY = 0;
		isFirstShow = true;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		safelyReleaseWakelock();
		// The watchdog stops before the stream thread is cancelled, so it cannot relaunch the
		// stream during teardown.
		stopVideoMonitorThread();
		cancelStartStreamThread();
		// The stop commands go out only after the start-stream thread is cancelled, so a late
		// start does not follow them.
		stopAV();
		// The bitmap is released here. A frame that arrives later with needPhoto or isFirstShow
		// set builds a new one.
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		stopPlayer();
		stopConnectTimeThread();
		stopRecordTimeThread();
		stopFlowMonitorThread();
		switchAudioCapacity(false);
		// Reopens the frame gate so the first frame after resume is accepted and, because
		// isFirstShow is true, converted to a bitmap.
		bDisplayFinished = true;
		isFirstShow = true;
		LogUtils.log("#####################################################");
		LogUtils.log("########################### onPause quit ##########################");
		LogUtils.log("#####################################################");
	}

	/**
	 * Synchronous type-1 command 3 with 1 or 0; ctrlMic and the start-stream runnable send the
	 * same code.
	 */
	protected void audioSend(boolean on) {
		IntegerBean ini = new IntegerBean();
		if (on) {
			ini.setValue(1);
		} else {
			ini.setValue(0);
		}

		IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 3, ini);
	}

	/**
	 * Synchronous type-1 command 2, the same code ctrlSpeak sends asynchronously.
	 */
	protected void audioRecv(boolean on) {
		IntegerBean ini = new IntegerBean();
		if (on) {
			ini.setValue(1);
		} else {
			ini.setValue(0);
		}
		IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 2, ini);
	}

	/**
	 * Synchronous type-1 command 0, the code the start-stream runnable uses to start video.
	 */
	protected void videoRecv(boolean on) {
		IntegerBean ini = new IntegerBean();
		if (on) {
			ini.setValue(1);
		} else {
			ini.setValue(0);
		}
		IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 0, ini);
	}

	/**
	 * Turns off video receive, then audio receive, then audio send. It does nothing without a
	 * device or once ppppClosed is set.
	 */
	protected void stopAV() {
		if (mDevice != null && !ppppClosed) {
			videoRecv(false);
			audioRecv(false);
			audioSend(false);
		}
	}

	/**
	 * Sends the three start commands only when the device status is exactly 10.
	 */
	protected void startAV() {
		if (mDevice != null) {
			if (mDevice.getStatus() == 10) {
				videoRecv(true);
				audioRecv(true);
				audioSend(true);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * WakeLock.release throws when the lock is not held, so the exception is caught and printed
	 * instead of ending onPause.
	 */
	private void safelyReleaseWakelock() {
		try {
			if (mWakelock != null) {
				mWakelock.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hours are not wrapped. For example, 3725 s gives 1 h, 125 % 60 leftover gives 2 min and 5 s,
	 * so "01:02:05"; 90000 s gives "25:00:00".
	 */
	public static String getFormatTime(long timeSec) {
		long hour = timeSec / 3600;
		long minute = (timeSec % 3600) / 60;
		long second = timeSec % 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	/**
	 * Checks the phone's external storage, not the device's card, which isSdExist tracks.
	 */
	protected boolean existSdcard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	protected int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
	}

	private void stopPlayer() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * Any previous player is released first. It returns early when the system shutter sound file
	 * is missing. The ring stream is chosen only when ring volume is non-zero, and playback is
	 * started only on API 23 and later.
	 */
	private void playCameraSound() {
		stopPlayer();
		if (!new File("/system/media/audio/ui/camera_click.ogg").exists())
			return;
		try {
			Uri mUri = Uri.parse("/system/media/audio/ui/camera_click.ogg");
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(this, mUri);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_RING) != 0)
					mPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				mPlayer.setLooping(false);
				mPlayer.prepare();
				mPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only while local recording is on. It runs the stop hook, stops the record timer, and
	 * sends the stop command with no views to re-enable.
	 */
	protected void stopRecord() {
		if (localTakeVideo) {
			localTakeVideo = false;
			onRecordStop();
			stopRecordTimeThread();
			executeStopRecordTask(null, null);
		}
	}

	private AudioManager getAudioManager() {
		if (mAudioManager == null)
			mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		return mAudioManager;
	}

	/**
	 * Bit 0 of the image-rotate value asks the device to capture (type-1 command 8), and capture
	 * on the phone happens independently when storage is mounted. For example, a value of 3
	 * triggers both.
	 */
	protected void takePhoto() {
		if (!isVideoStarted)
			return;
		int capLocation = mDevice.getImgRotate();

		LogUtils.log("capture on " + capLocation);

		if ((capLocation & 1) == 1) {
			LogUtils.log("capture on peer----" + capLocation);
			IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 8, null);
		}
		if (existSdcard()) {
			XLog.i(TAG, "capture locally-----" + capLocation);
			// The next accepted frame will be converted into mBitmap for saving.
			needPhoto = true;
			playCameraSound();
		} else {
			getContextDelegate().showToast(R.string.sd_not_exist_photo);
		}
	}

	/**
	 * Bit 0 of the record location toggles recording on the device with type-2 command 3, then
	 * local recording is toggled when storage is mounted. mOther, when given, mirrors mView's
	 * selected state.
	 */
	protected void takeVideo(View mView, View mOther) {
		if (!isVideoStarted)
			return;

		int recLocation = mDevice.getRecLocation();
		LogUtils.log("recording ctrl -----" + recLocation);
		if ((recLocation & 1) == 1) {
			// 此处控制命令值
			// 1开始录像，0停止录像
			LogUtils.log("recording ctrl  peer-----" + recLocation);
			IntegerBean vmon = new IntegerBean();
			if (peerTakeVideo) {
				vmon.setValue(0);
				peerTakeVideo = false;
				onPeerRecStop();
			} else {
				vmon.setValue(1);
			}
			LogUtils.log("peerRecording-->" + peerTakeVideo + ",value=" + vmon.getValue());
			IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 2, 3, vmon);
		}
		if (existSdcard()) {
			XLog.i(TAG, "recording ctrl  locally-----" + recLocation);
			if (localTakeVideo) {
				localTakeVideo = false;
				mView.setSelected(false);
				if (mOther != null) {
					mOther.setSelected(localTakeVideo);
				}
				stopRecordTimeThread();
				executeStopRecordTask(mView, mOther);
			} else {
				// Free space in whole MiB is available blocks times block size divided by 1048576.
				// For example, 10000 blocks of 4096 bytes is 40,960,000 bytes, which gives 39,
				// below the 50 MiB minimum, so the toast is shown and recording does not start.
				StatFs statFs = new StatFs(IlnkUtils.getIlnkFile(BaseCallAty.this).getPath());
				long blockSize = statFs.getBlockSize();
				long blocks = statFs.getAvailableBlocks();
				long availableSpare = (blocks * blockSize) / (1024 * 1024);// 剩余空间大小
				if (availableSpare < 50)
					getContextDelegate().showToast(R.string.sd_size_not_enough);
				else {
					localTakeVideo = true;
					mView.setSelected(true);
					if (mOther != null) {
						mOther.setSelected(localTakeVideo);
					}
					startRecordTimeThread();
					executeStartRecordTask(mView, mOther);
				}
			}
		}
	}

	/**
	 * Synchronized with a busy flag so that only one save thread runs at a time; a call made while
	 * a save is running only clears needPhoto.
	 */
	protected synchronized void savePhoto(final ImageView mImageView) {
		needPhoto = false;
		if (!isSavePhoto) {
			isSavePhoto = true;
			new Thread() {
				@Override
				public void run() {
					FileOutputStream out = null;
					boolean failed = false;
					try {
						// 获取设备目录
						String path = MyApp.getInstance().DevPhotoFolderGet(mDevice.getDevId().replace("-", ""));
						LogUtils.log("DevPhotoFolder=" + path);
						File sd = new File(path);
						if (!sd.exists()) {
							sd.mkdirs();
						}
						// 文件名: 序号_时间戳(秒)_0_3_0.jpg
						String filename = photoCapSeq + "_" + String.valueOf(System.currentTimeMillis() / 1000l) + "_0_3_0.jpg";
						LogUtils.log("save pic=" + filename);
						File file = new File(sd, filename);
						out = new FileOutputStream(file);
						// JPEG at quality 100. The database row (type 0), event 190 and the media
						// scan happen only when compress reports success; a null mBitmap throws
						// and shows the failure toast.
						if (mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
							out.flush();
							PhotoVideo mPV = new PhotoVideo();
							mPV.setDevId(mDevice.getDevId());
							mPV.setDevName(mDevice.getDevName());
							mPV.setId(StringUtils.newUuid());
							mPV.setType(0);
							mPV.setName(filename);
							mPV.setPath(file.getAbsolutePath());
							mPV.setTriggerTime(System.currentTimeMillis() / 1000l);
							TbPicVideo.getInstance().savePhotoVideo(mPV);
							postEdwinEvent(190);
							ImageUtil.scanFile(file.getAbsolutePath(), getActivity());
						}
					} catch (Exception e2) {
						failed = true;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								getContextDelegate().showToast(R.string.photo_failed); // "截图失败"
							}
						});
						e2.printStackTrace();
					} finally {
						// Cleared in finally, so a failed save does not block later ones. The
						// success toast depends only on no exception having been thrown.
						isSavePhoto = false;
						if (out != null) {
							try {
								out.close();
							} catch (IOException e4) {
								e4.printStackTrace();
							}
						}
						if (!failed) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getContextDelegate().showToast(R.string.photo_success); // "截图成功"
								}
							});
						}
					}
				}
			}.start();
		}
	}

	@Override
	protected int addUpDownFiles(ArrayList<FileTransWithDstBean> mFiles) {
		return super.addUpDownFiles(mFiles);
	}

	/**
	 * Returns the stored thread when there is one; otherwise it builds a new one that start
	 * stores. Each pass reads the app's received bytes, sleeps ten times 100 ms while checking the
	 * flag, and posts the difference. For example, 1,000,000 then 1,250,000 posts 250000 bytes for
	 * that second.
	 */
	protected Thread getFlowMonitorThread() {

		if (flowMonitorThread == null) {
			return new Thread() {
				@Override
				public void run() {
					while (threadFlowRunFlag) {
						try {
							lastFlowBytes = TrafficStats.getUidRxBytes(appUid);
							for (int i = 0; i < 10; i++) {
								sleep(100);
								if (!threadFlowRunFlag)
									return;
							}
							long flushBytes = TrafficStats.getUidRxBytes(appUid);
							Message msg = new Message();
							msg.what = FLOW_CHANGED;
							msg.obj = flushBytes - lastFlowBytes;
							mHandler.sendMessage(msg);
						} catch (Exception e) {

						}
					}
				}
			};
		}
		return flowMonitorThread;

	}

	/**
	 * The flag is set before the thread is built, so its loop runs; stopFlowMonitorThread clears
	 * the field between runs.
	 */
	protected void startFlowMonitorThread() {
		threadFlowRunFlag = true;
		flowMonitorThread = getFlowMonitorThread();
		if (!flowMonitorThread.isAlive()) {
			flowMonitorThread.start();
		}

	}

	/**
	 * Clears the flag and waits at most 150 ms, then drops the reference even if the thread has
	 * not yet exited.
	 */
	protected void stopFlowMonitorThread() {
		if (flowMonitorThread == null)
			return;
		if (flowMonitorThread.isAlive()) {
			try {
				threadFlowRunFlag = false;
				flowMonitorThread.join(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		flowMonitorThread = null;
	}

	/**
	 * Each pass sleeps ten times 100 ms and adds to i. The first pass leaves i at 10, which fails
	 * i > 10, and the second reaches 20, so audio is polled about every 2 s. The loss check runs
	 * every pass, about once a second.
	 */
	protected Thread getVideoMonitorThread() {

		if (videoMonitorThread == null) {
			return new Thread() {
				@Override
				public void run() {
					// 累计的休眠次数，超过10次(约1秒以上)检查一次音频状态
					int i = 0;
					while (threadVideoRunFlag) {
						try {
							for (int j = 0; j < 10; j++) {
								sleep(100);
								if (!threadVideoRunFlag) {
									return;
								}
								i++;
							}
							if (i > 10) {
								getAudioStatus();
								// bStatusNormal and statusNormalTime come from the base class.
								// After more than 10 s of normal status the authenticated hook
								// runs again, and the timer restarts.
								if (bStatusNormal) {
									if (SystemClock.elapsedRealtime() - statusNormalTime > 10000) {
										onP2PUserAuthencaed();
										statusNormalTime = SystemClock.elapsedRealtime();
									}
								} else {
									statusNormalTime = SystemClock.elapsedRealtime();
								}
								i = 0;
							}
							// After more than 3000 ms without a frame, onVideoLost runs on this
							// background thread, local recording stops, and the stream is
							// restarted.
							if (SystemClock.elapsedRealtime() - recvDataTime > 3000) {
								LogUtils.log("lost video, restart stream");
								onVideoLost();
								if (mDevice != null) {
									stopRecord();
									// When video had started, it first sends value 0 for type-1
									// codes 0, 2, 3 and 1 so the device stops before the new
									// start.
									if (isVideoStarted) {
										IntegerBean ini = new IntegerBean();
										ini.setValue(0);
										IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 0, ini);
										IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 2, ini);
										IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 3, ini);
										IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 1, ini);
									}
								}
								executeStartStreamThread();
							}
						} catch (Exception e) {

						}
					}
				}
			};
		}
		return videoMonitorThread;

	}

	protected void startVideoMonitorThread() {
		threadVideoRunFlag = true;
		videoMonitorThread = getVideoMonitorThread();
		if (!videoMonitorThread.isAlive()) {
			videoMonitorThread.start();
		}
	}

	/**
	 * Same shutdown as the flow monitor: clear the flag, join for 150 ms, drop the reference.
	 */
	protected void stopVideoMonitorThread() {
		LogUtils.log("BBBBBBB--BBBBBBBB");
		if (videoMonitorThread == null)
			return;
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
	 * When the flag is cleared, the inner loop breaks but the counter still increments and one
	 * more update may be posted; stopConnectTimeThread removes such queued messages.
	 */
	protected Thread getConnectTimeThread() {

		if (timeConnectThread == null) {
			return new Thread() {
				@Override
				public void run() {
					int i = 0;
					while (threadConnectRunFlag) {
						try {
							for (i = 0; i < 10; i++) {
								sleep(100);
								if (!threadConnectRunFlag) {
									break;
								}
							}
							timeConnectSec = timeConnectSec + 1;
							if (!threadPauseFlag) {
								Message msg = new Message();
								msg.what = CONNECT_TIME_UPDATE;
								mHandler.sendMessage(msg);
							}
						} catch (Exception e) {

						}
					}
				}
			};
		}
		return timeConnectThread;

	}

	protected void startConnectTimeThread() {
		threadConnectRunFlag = true;
		timeConnectThread = getConnectTimeThread();
		if (!timeConnectThread.isAlive()) {
			timeConnectThread.start();
		}
	}

	/**
	 * Resets the counter and removes queued updates, so a later start counts again from 0.
	 */
	protected void stopConnectTimeThread() {
		if (timeConnectThread == null)
			return;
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
		mHandler.removeMessages(CONNECT_TIME_UPDATE);
	}

	/**
	 * Ticks timeRecordSec once per 10 × 100 ms; a pause stops the messages but not the count.
	 */
	protected Thread getRecordTimeThread() {

		if (timeRecordThread == null) {
			return new Thread() {
				@Override
				public void run() {
					int i = 0;
					while (threadRecordRunFlag) {
						try {
							for (i = 0; i < 10; i++) {
								sleep(100);
								if (!threadRecordRunFlag) {
									break;
								}
							}
							timeRecordSec = timeRecordSec + 1;
							if (!threadPauseFlag) {
								Message msg = new Message();
								msg.what = RECORD_TIME_UPDATE;
								mHandler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
		}
		return timeRecordThread;

	}

	/**
	 * Shows the record time at once rather than waiting for the first tick.
	 */
	protected void startRecordTimeThread() {
		threadRecordRunFlag = true;
		timeRecordThread = getRecordTimeThread();
		if (!timeRecordThread.isAlive()) {
			timeRecordThread.start();
		}
		showRecordTime(true);
		isRecordTimeShow = true;
	}

	/**
	 * Returns before hiding the record time when no timer thread was started.
	 */
	protected void stopRecordTimeThread() {
		if (timeRecordThread == null)
			return;
		if (timeRecordThread.isAlive()) {
			try {
				threadRecordRunFlag = false;
				timeRecordThread.join(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		timeRecordThread = null;
		timeRecordSec = 0;
		mHandler.removeMessages(RECORD_TIME_UPDATE);
		showRecordTime(false);
		isRecordTimeShow = false;
	}

	/**
	 * Asynchronous type-1 command 2; ctrlMic below uses code 3.
	 */
	protected void ctrlSpeak(boolean on) {
		IntegerBean ini = new IntegerBean();
		if (on) {
			ini.setValue(1);
		} else {
			ini.setValue(0);
		}
		IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 2, ini);
	}

	protected void ctrlMic(boolean on) {
		IntegerBean ini = new IntegerBean();
		if (on) {
			ini.setValue(1);
		} else {
			ini.setValue(0);
		}
		IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 3, ini);
	}

	/**
	 * Cancels any running start thread first so only one runs, and sets the flag again because
	 * cancel clears it.
	 */
	protected void executeStartStreamThread() {
		cancelStartStreamThread();
		startStreamRunFlag = true;
		mStartStreamThread = new Thread(mStartStreamRunnable);
		mStartStreamThread.start();
	}

	/**
	 * Synchronized with itself; it marks video as not started and waits up to 250 ms for the old
	 * thread to end.
	 */
	protected synchronized void cancelStartStreamThread() {
		isVideoStarted = false;
		if (mStartStreamThread == null)
			return;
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
	 * cancel(true) interrupts a background step already running.
	 */
	protected void cancelStartRecordTask() {
		if (startRecordTask != null) {
			startRecordTask.cancel(true);
			startRecordTask = null;
		}
	}

	/**
	 * The task stores its views from params in doInBackground, and onPostExecute uses them to
	 * re-enable both controls.
	 */
	protected void executeStartRecordTask(View mView, View mOther) {
		cancelStartRecordTask();
		startRecordTask = new AsyncTask<View, Void, Void>() {
			private View mView, mOther;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (mView != null) {
					mView.setEnabled(false);
				}
				if (mOther != null) {
					mOther.setEnabled(false);
				}
			}

			@Override
			protected Void doInBackground(View... params) {

				mView = params[0];
				mOther = params[1];
				// Path is the library's file dir, the work folder, the hyphen-free device id and
				// "video", with a millisecond timestamp as the .mp4 name; it is sent as type-1
				// command 11 with mode 1.
				String videoDir = IlnkUtils.getIlnkFile(BaseCallAty.this).toString() + "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "")
						+ "/video";
				String fileName = String.valueOf(System.currentTimeMillis()) + ".mp4";
				File fileDir = new File(videoDir);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				XLog.i(TAG, "recordoing ---" + videoDir + "/" + fileName);
				LocalRecBean lr = new LocalRecBean(1, videoDir + "/" + fileName);
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 11, lr);

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (mView != null) {
					mView.setEnabled(true);
				}
				if (mOther != null) {
					mOther.setEnabled(true);
				}
				super.onPostExecute(result);
			}
		};
		// Runs on the shared custom pool; mOther may be null, which the null checks allow.
		startRecordTask.executeOnExecutor(ThreadPoolMgr.getCustomThreadPool(), mView, mOther);
	}

	protected void cancelStopRecordTask() {
		if (stopRecordTask != null) {
			stopRecordTask.cancel(true);
			stopRecordTask = null;
		}
	}

	/**
	 * Sends type-1 command 11 with mode 0 and an empty path, waits 100 ms, then on the UI thread
	 * re-enables the views and posts event 200. stopRecord passes two null views.
	 */
	protected void executeStopRecordTask(View mView, View mOther) {
		cancelStopRecordTask();
		stopRecordTask = new AsyncTask<View, Void, Void>() {
			private View mView, mOther;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (mView != null) {
					mView.setEnabled(false);
				}
				if (mOther != null) {
					mOther.setEnabled(false);
				}
			}

			@Override
			protected Void doInBackground(View... params) {

				mView = params[0];
				mOther = params[1];
				LocalRecBean lr = new LocalRecBean(0, "");
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 11, lr);
				sleep(100);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (mView != null) {
					mView.setEnabled(true);
				}
				if (mOther != null) {
					mOther.setEnabled(true);
				}
				postEdwinEvent(200);
				super.onPostExecute(result);
			}
		};
		stopRecordTask.executeOnExecutor(ThreadPoolMgr.getCustomThreadPool(), mView, mOther);
	}

	/**
	 * Polls every 100 ms until the session is marked connected or the flag is cleared. It then
	 * sends the mic state (code 3), the speaker state (code 2) and video on (code 0) as
	 * synchronous type-1 commands, logs the result of the video-on command, and clears its own
	 * thread reference and flag.
	 */
	protected Runnable mStartStreamRunnable = new Runnable() {
		@Override
		public void run() {
			while (!isPpppConnected && startStreamRunFlag) {
				sleep(100);
			}
			IntegerBean ini = new IntegerBean();
			if (isMicEnabled) {
				ini.setValue(1);
			} else {
				ini.setValue(0);
			}
			IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 3, ini);
			IntegerBean ini1 = new IntegerBean();
			if (isSpeakerEnabled) {
				ini1.setValue(1);
			} else {
				ini1.setValue(0);
			}
			IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 2, ini1);

			IntegerBean ini2 = new IntegerBean();

			ini2.setValue(1);
			int ret = IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 0, ini2);

			LogUtils.log("################ StartPPPPLivestream = " + ret + ",did=" + mDevice.getDevId() + ",sit=" + mDevice.getSit() + ",status="
					+ mDevice.getStatus());
			mStartStreamThread = null;
			startStreamRunFlag = false;
		}
	};

	/**
	 * Maps a width to an icon: 320 to QVGA, 640 to VGA and 1280 to HD; any other width, 1920 for
	 * example, keeps the FHD icon.
	 */
	protected int getResolutionImgID(int resolution) {
		int id = R.mipmap.rs_fhd;
		switch (resolution) {
		case 320:
			id = R.mipmap.rs_qvga;
			break;
		case 640:
			id = R.mipmap.rs_vga;
			break;
		case 1280:
			id = R.mipmap.rs_hd;
			break;
		default:
			break;
		}

		return id;
	}

	protected void saveBG() {

	}

	/**
	 * Stores a type-1 entry named after the last path segment; "/a/b/c.avi" gives "c.avi". A path
	 * made only of slashes splits into no parts, so the name stays unset. Event 200 is then
	 * posted.
	 */
	protected void saveRec2DB(String localPeerRecordFile) {
		PhotoVideo mPV = new PhotoVideo();
		mPV.setDevId(mDevice.getDevId());
		mPV.setDevName(mDevice.getDevName());
		mPV.setId(StringUtils.newUuid());
		mPV.setType(1);
		String[] ss = localPeerRecordFile.split("/");
		if (ss.length > 0)
			mPV.setName(ss[ss.length - 1]);
		mPV.setPath(localPeerRecordFile);
		mPV.setTriggerTime(System.currentTimeMillis() / 1000l);
		LogUtils.log("get localPeerRecordFile:" + mPV.toString());
		TbPicVideo.getInstance().savePhotoVideo(mPV);
		postEdwinEvent(200);
	}

	/**
	 * Bound to the main looper, so every hook it calls runs on the UI thread even when posted from
	 * library or timer threads; messages that arrive while finishing are ignored.
	 */
	private class MyBaseCallHandler extends Handler {
		public MyBaseCallHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (!isFinishing()) {
				switch (msg.what) {

				case 2666:
					// 断开连接
					isOnline = false;
					isGetAvData = false;
					// 请求 p2p校验
					onNeedReStart();
					break;
				case 1666:
					onP2PUserAuthencaed();
					break;
				case STREAM_CHANGED:
					// 显示 正在切换分辨率
					onStreamChanged(mResolution);
					break;
				case MSG_SNAPSHOT:
					LogUtils.log("get MSG_SNAPSHOT,will showPic");
					// 显示截图内容
					getSnapshotView();
					break;
				case MSG_STREAMDATAYUV:
					vidYuvShow();
					break;
				case MSG_STREAMDATAMJP:
					vidMjpShow();
					break;
				case FLOW_CHANGED:
					// obj is the boxed long byte delta posted by the flow monitor.
					onFlowChanged((Long) msg.obj);
					break;
				case CONNECT_TIME_UPDATE:// 更新时间
					// The pause flag is checked again because an update may have been queued just
					// before pausing.
					if (!threadPauseFlag) {
						onConnectTimeChanged(getFormatTime(timeConnectSec), timeConnectSec);
					}
					break;
				case RECORD_TIME_UPDATE:// 更新时间
					if (!threadPauseFlag) {
						onRecordTimeChanged(getFormatTime(timeRecordSec), timeRecordSec);
					}
					break;
				// CB_DevStatus posts 4360; both codes hide the loading dialog and refresh the
				// device status views.
				case 4104:
				case 4360:
					LogUtils.log("hideLoadDialog");
					getContextDelegate().hideLoadDialog();
					onDevStatusUpdate();
					break;
				default:
					break;
				}
			}
		}
	}

	protected Handler mHandler = new MyBaseCallHandler();

	@Override
	protected boolean ignoreEventSelf() {
		return true;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	@Override
	protected void onXEventRecv(EdwinEvent<?> event) {
		super.onXEventRecv(event);
		XLog.e(TAG, "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));
		switch (event.getEventCode()) {
		case 400:
			if (IlnkConstant.isIlnkLibP2pOK) {
				MyApp.getInstance();
				if (!MyApp.gFileTransMgr.isFileTransOn()) {
					// 文件传输未开启时退出
					if (!BaseCallAty.this.isFinishing()) {
						BaseCallAty.this.finish();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Synchronous type-1 query code 10. A negative result is ignored. For example, status 3
	 * enables both, and 2 enables only the mic. onAudioStatus runs only on a change and, through
	 * the watchdog, off the UI thread.
	 */
	protected void getAudioStatus() {// bit0: 扬声器, bit1: 麦克风

		int audio_status = IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 10, null);
		if (audio_status >= 0) {
			if (mAudioStatus != audio_status) {
				mAudioStatus = audio_status;
				isSpeakerEnabled = ((audio_status & 0x01) > 0) ? true : false;
				isMicEnabled = ((audio_status & 0x02) > 0) ? true : false;
				onAudioStatus();
			}
		}
	}

	/**
	 * Sends the resolution as a synchronous type-1 command 4, then keeps the item as current when
	 * it differs from the one already stored.
	 */
	protected void executeStreamCtrl(StreamItem mResolution) {
		AV_ParamSetBean as = new AV_ParamSetBean(1, mResolution.getResolution());
		IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 4, as);
		if (!this.mResolution.equals(mResolution)) {
			this.mResolution = mResolution;
		}
	}


	/**
	 * Library callbacks for this session. Each one first lets the base callback run, then filters
	 * by this device's id before touching shared fields.
	 */
	public class VideoP2PCallBack extends MyIpcLibCallBack {

		@Override
		public void CB_CmdAck(String id, int type, int cmd, int result) {
			super.CB_CmdAck(id, type, cmd, result);
			IlnkUtils.isSameId(id, mDevice.getDevId());
		}

		@Override
		public void CB_Snapshot(String id, int sit, byte[] data, int len) {
			super.CB_Snapshot(id, sit, data, len);
			if (!IlnkUtils.isSameId(id, mDevice.getDevId())) {
				return;
			}
			Log.i(TAG, "get Pic len=" + len);
			snapshotBuf = data;
			mHandler.sendEmptyMessage(MSG_SNAPSHOT);

		}

		@Override
		public void CB_DevStatus(String id, int type, int cmd, DevStatusBean result) {
			super.CB_DevStatus(id, type, cmd, result);
			if (null != mDevice.getDevId() && IlnkUtils.isSameId(id, mDevice.getDevId())) {
				LogUtils.log("CB_DevStatus did[" + id + "] inf: " + result.toString());

				Bundle bd = new Bundle();
				final Message msg = mHandler.obtainMessage();
				msg.what = 4360;
				mDevStatus = result;
				mDevice.setPowerSupply(result.getPowerSupply());
				mDevice.setBattery(result.getBatLevel());
				if (result.getTotalSize() > 0) {
					mDevice.setSdStatus(4);
				} else {
					mDevice.setSdStatus(0);
				}
				LogUtils.log(",update status did[" + id + "] inf: " + result.toString() + ",dev=" + mDevice.toString());
				mHandler.sendMessage(msg);

			} else {
				LogUtils.log("CB_DevStatus----------did: " + id + " not exist or not consistant");
			}
		}

		@Override
		public void CB_LocalPeerRec(String id, int type, int cmd, FileTransferBean result) {
			super.CB_LocalPeerRec(id, type, cmd, result);
			LogUtils.log(id + "recording: " + result.toString());
			if (IlnkUtils.isSameId(id, mDevice.getDevId())) {
				if (result.getFilename().endsWith(".avi"))
					saveRec2DB(result.getFilename());
			}
		}

		@Override
		public void iLnk_LiveVideo(String camid, int index, int timestamp, byte[] bytes, int datalen, int frameno, int width, int height,
				int framerate, int bitrate) {
			super.iLnk_LiveVideo(camid, index, timestamp, bytes, datalen, frameno, width, height, framerate, bitrate);
			int lenValue = bytes.length;
			isVideoStarted = true;
			if (!(IlnkUtils.isSameId(camid, mDevice.getDevId()))) {
				LogUtils.log("not this id[" + mDevice.getDevId() + "],dataID=" + camid);
				return;
			}
			if (bDisplayFinished == false) {
				LogUtils.log("not bDisplayFinished,dataID=" + camid);
				return;
			}
			if (datalen != 1) {
				LogUtils.log("not h264Data,dataID=" + camid);
				return;
			}
			if (isFinishing()) {
				LogUtils.log("isFinishing,dataID=" + camid);
				return;
			}

			if (!isGetAvData) {
				isGetAvData = true;
			}
			recvDataTime = SystemClock.elapsedRealtime();
			bDisplayFinished = false;
			videoData = bytes;
			videoDataLen = lenValue;
			nVideoWidth = width;
			nVideoHeight = height;
			if (needPhoto || isFirstShow) {
				LogUtils.log("width=" + width + ",height=" + height);
				// RGB565 uses 2 bytes per pixel, so a 640×480 frame needs 640 × 480 × 2 = 614,400
				// bytes.
				byte[] rgbdata = new byte[width * height * 2];
				IlnkApiMgr.YUV4202RGB565(videoData, rgbdata, nVideoWidth, nVideoHeight);
				ByteBuffer rgb565 = ByteBuffer.wrap(rgbdata);
				mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
				mBitmap.copyPixelsFromBuffer(rgb565);

			}
			mHandler.sendEmptyMessage(MSG_STREAMDATAYUV);
		}

		@Override
		public void CB_LiveYuv(String id, int mode, int timestamp, byte[] data, int nVideoWidth, int nVideoHeight, int framerate, int bitrate,
				int channel) {
			super.CB_LiveYuv(id, mode, timestamp, data, nVideoWidth, nVideoHeight, framerate, bitrate, channel);
		}

		@Override
		public void CB_LiveH264(String id, int mode, int timestamp, byte[] data, int nVideoWidth, int nVideoHeight, int framerate, int bitrate) {
			super.CB_LiveH264(id, mode, timestamp, data, nVideoWidth, nVideoHeight, framerate, bitrate);
		}

		@Override
		public void CB_LiveMjpg(String id, int mode, int timestamp, byte[] data, int dataLen, int frameType, int extra) {
			super.CB_LiveMjpg(id, mode, timestamp, data, dataLen, frameType, extra);
			LogUtils.log(id + "------------>" + dataLen);
			onVidData(id, mode, timestamp, 2, data, dataLen, 0, 0, frameType);
		}

	}

	@Override
	protected VideoP2PCallBack getP2PCallBack() {
		return new VideoP2PCallBack();
	}

	/**
	 * Uses the same gate as the live video callback: the frame is dropped while the previous one
	 * is not yet displayed. Otherwise the frame is stored and routed by type: 0 to H26x, 1 to YUV
	 * and 2 to MJPEG; other types post nothing.
	 */
	private void onVidData(String id, int mode, int timestamp, int type, byte[] bytes, int videoDataLen, int videoWidth, int videoHeight,
			int frameType) {
		// 默认 采用yuv 420
		if (!bDisplayFinished) {
			LogUtils.log("rendor not finished--->" + "lost:" + videoDataLen);
			return;
		}
		if (!isGetAvData) {
			isGetAvData = true;
		}
		mVidType = type;
		bDisplayFinished = false;
		recvDataTime = SystemClock.elapsedRealtime();
		videoData = bytes;
		this.videoDataLen = videoDataLen;
		nVideoWidth = videoWidth;
		nVideoHeight = videoHeight;
		switch (mVidType) {
		case 0:
			mHandler.sendEmptyMessage(MSG_STREAMDATAH26x);
			break;
		case 1:
			mHandler.sendEmptyMessage(MSG_STREAMDATAYUV);
			break;
		case 2:
			mHandler.sendEmptyMessage(MSG_STREAMDATAMJP);
			break;

		default:
			break;
		}

	}

	/**
	 * Called on MSG_SNAPSHOT on the main thread; the returned view is not used there.
	 */
	protected abstract ImageView getSnapshotView();

	/**
	 * Runs on the main thread after a YUV frame is stored; no new frame is accepted until
	 * bDisplayFinished is true again.
	 */
	protected abstract void vidYuvShow();

	protected abstract void vidMjpShow();

	/**
	 * Called from the watchdog thread, not the UI thread.
	 */
	protected abstract void onVideoLost();

	/**
	 * Receives about one second's worth of received bytes, on the main thread.
	 */
	protected abstract void onFlowChanged(long flowBytes);

	protected abstract void onPeerRecStop();

	/**
	 * Called from getAudioStatus whenever the speaker or mic bits change.
	 */
	protected abstract void onAudioStatus();

	protected abstract void onRecordStop();

	protected abstract void onVideoFirstShow();

	protected abstract void renderInit();

	protected abstract void renderDeInit();

	protected abstract void viewsAndEventsForCallInit();

	protected abstract void onRecordTimeChanged(String timeInfo, long recordSec);

	protected abstract void onConnectTimeChanged(String timeInfo, long connectSec);

	protected abstract void onResolutionChanged(int res);

	protected abstract void onDevStatusUpdate();

	/**
	 * Called with true when the record timer starts and false when it stops.
	 */
	protected abstract void showRecordTime(boolean isShow);

	/**
	 * Called on the main thread for handler case 2666, after the online and data flags are
	 * cleared.
	 */
	protected abstract void onNeedReStart();

	protected abstract void onStreamChanged(StreamItem resolution);

}
