package com.fenritor.cam.ui.aty.live;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.custcmd.CmdSend;
import com.fenritor.cam.logic.DataLogic;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.LogUtils;

public class LiveLDSAty extends BaseP2PAty implements View.OnTouchListener, CtrlLayout.AnimationListener {
	private boolean debugme = true;

	boolean bFullScreen = true;
	private boolean bCrntDev = true;

	@BindView(R.id.lds_mjpgviewP) MjpegView mjpgviewLiveM;
	@BindView(R.id.lds_mjpgviewS) MjpegView mjpgviewLiveS;
	@BindView(R.id.lds_iv_spk) ImageView ivSSpk;
	@BindView(R.id.lds_iv_pic) ImageView ivPicFile;
	@BindView(R.id.lds_iv_vid) ImageView ivVidFile;
	@BindView(R.id.lds_iv_left) ImageView ivPtzLeft;
	@BindView(R.id.lds_iv_up) ImageView ivPtzUp;
	@BindView(R.id.lds_iv_down) ImageView ivPtzDown;
	@BindView(R.id.lds_iv_right) ImageView ivPtzRight;
	@BindView(R.id.lds_iv_devrvs) ImageView ivDevReverse;
	@BindView(R.id.lds_iv_cap) ImageView ivAppCap;
	@BindView(R.id.lds_tv_status) TextView tvStatus;

	private PowerManager.WakeLock mWakelock;
	private Handler myHandler;

	protected IlnkDevice sDevice;

	private int ptzPosX = 0;
	private int ptzPosY = 0;
	int ptzDirection = -1;

	private int rotateValueM = 0;

	private boolean bMicOn = false;

	private boolean bOnMessage = false;
	private boolean bOnCalling = false;

	private boolean bFirstShowM = true;
	private boolean bFirstShowS = true;

	@BindView(R.id.lds_ptz_up) ImageButton ivUp;
	@BindView(R.id.lds_ptz_left) ImageButton ivLeft;
	@BindView(R.id.lds_ptz_down) ImageButton ivDown;
	@BindView(R.id.lds_ptz_right) ImageButton ivRight;

	int bSns = -1;
	int sourceId = -1;
	private boolean isRingStarting = false;
	private boolean isRinging = false;
	private boolean vibrateEnable = true;
	private int playStreamId = -1;
	private android.media.SoundPool mSoundPool;
	private android.os.Vibrator mVibrator = null;
	//通话页面
	@BindView(R.id.call_view) RelativeLayout callView;
	private boolean isCallAccept = false;

	private Thread timeConnectThread = null;
	private volatile boolean threadConnectRunFlag = true;
	private long timeConnectSec = 0;
	protected boolean threadPauseFlag = false;

	//呼叫等待超时(秒)
	private int maxCallWaitTime = 15;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
				case R.id.lds_mjpgviewP:
				case R.id.lds_mjpgviewS:
					oprMicDownTm = SystemClock.elapsedRealtime();
					startX = event.getX();
					startY = event.getY();
					ivPtzUp.setVisibility(View.GONE);
					ivPtzDown.setVisibility(View.GONE);
					ivPtzLeft.setVisibility(View.GONE);
					ivPtzRight.setVisibility(View.GONE);
					break;
				case R.id.lds_ptz_left:
				case R.id.lds_ptz_right:
				case R.id.lds_ptz_up:
				case R.id.lds_ptz_down:
					ptzDirTouchDow(v.getId());
					break;

				case R.id.liveadv_iv_mic:
					ctrlMic(true);
					oprMicDownTm = SystemClock.elapsedRealtime();
					// The speaker state is saved before it is turned off, so the matching
					// ACTION_UP can decide whether to turn it back on.
					presSpkOn = ivSSpk.isSelected();
					if (presSpkOn) {
						ctrlSpeak(false);
						ivSSpk.setSelected(false);
					}
					LogUtils.log("bMicOn====" + bMicOn);
					break;
			}

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ivVidFile.setVisibility(View.GONE);
			ivPicFile.setVisibility(View.GONE);
			if (v.getId() == R.id.lds_mjpgviewP || v.getId() == R.id.lds_mjpgviewS) {
				LogUtils.log("bSns=" + bSns + ",v.getId()=" + v.getId() + "<--lived_mjpgviewP*lived_mjpgviewS=" + R.id.lds_mjpgviewP + "*" + R.id.lds_mjpgviewS);
				LogUtils.log(v.getWidth() + "*" + v.getHeight() + "-->nowPoint=" + event.getX() + "*" + event.getY() + " * ,dPos=" + ptzPosX + "*" + ptzPosY + ",step="
						+ ((v.getX() + event.getX()) / (v.getWidth() / 180)));
				// A release within 30 px of the press point on both axes counts as a tap, not a
				// drag. Only a tap switches frames or orientation and consumes the event here.
				if ((Math.abs(event.getX() - startX) < 30) && (Math.abs(event.getY() - startY) < 30)) {
					if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
						if (v.getId() == R.id.lds_mjpgviewP) {
							// In portrait, tapping the view that is not current makes it current.
							// Tapping the view that is already current goes to landscape instead.
							if (!bCrntDev) {
								bCrntDev = true;
								changeFrame(true);
							} else {
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}
						} else if (v.getId() == R.id.lds_mjpgviewS) {
							if (bCrntDev) {
								bCrntDev = false;
								changeFrame(true);
							} else {
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}

						}
					}
					// This check runs after the portrait branch on purpose. In landscape, any tap
					// on either view returns to portrait.
					if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

					}
					ivPtzUp.setVisibility(View.GONE);
					ivPtzDown.setVisibility(View.GONE);
					ivPtzLeft.setVisibility(View.GONE);
					ivPtzRight.setVisibility(View.GONE);
					return true;
				}

			} else if (v.getId() == R.id.liveadv_iv_mic) {
				long tmUpPost = SystemClock.elapsedRealtime();
				ctrlMic(false);
				// The speaker comes back on when the mic was held longer than 1000 ms, or when it
				// was off before the press. A quick tap while the speaker was already on leaves it
				// off.
				if (tmUpPost - oprMicDownTm > 1000 || !presSpkOn) {
					ivSSpk.setSelected(true);
					ctrlSpeak(true);
				}
			} else {
				// Any other view's release ends a held direction press. It clears all four button
				// highlights and sends direction 12 once, guarded by bPtzDirDown so a second
				// release sends nothing.
				if (bPtzDirDown) {
					bPtzDirDown = false;
					ivUp.setSelected(false);
					ivDown.setSelected(false);
					ivLeft.setSelected(false);
					ivRight.setSelected(false);
					ptzDirection = 12;
					cmdPtzSet(0, ptzDirection, 0);
				}
			}

		}
		return true;
	}

	private void Showstatus(final boolean bShow, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bShow) {
					tvStatus.setVisibility(View.VISIBLE);
					tvStatus.setText(msg);
					tvStatus.bringToFront();
				} else {
					tvStatus.setVisibility(View.GONE);
				}
			}
		});

	}

	private void ptzRecrect() {
		Showstatus(true, getString(R.string.recorrect_dcam));
		cmdPtzSet(0, 11, 0);
	}

	//根据当前屏幕（竖屏/横屏） 设置连动模式
	private void ctrTinyByScreen() {
		LogUtils.log("getResources().getConfiguration().orientation=" + getResources().getConfiguration().orientation);
		// Portrait sends 0 and any other orientation sends 1.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
			cmdMergeMjpgTiny(0);
		} else {
			cmdMergeMjpgTiny(1);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ctrTinyByScreen();
		changeFrame(false);
		// After a rotation, both views are marked to be shown for the first time again.
		bFirstShowM = true;
		bFirstShowS = true;
	}

	/**
	 * 切换当前设备的镜头,设备离线时返回0
	 */
	private int cmdSwapSns(int nSns) {
		// The command goes to whichever device is current. If that device is offline or absent,
		// nothing is sent and 0 is returned, so callers store 0 instead of the requested value.
		if (bCrntDev) {
			if (mDevice.isOnline()) {
				IntegerBean bean = new IntegerBean();
				bean.setValue(nSns);
				CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20591, bean);
			} else {
				nSns = 0;
			}
		} else {
			if (sDevice != null && sDevice.isOnline()) {
				IntegerBean bean = new IntegerBean();
				bean.setValue(nSns);
				CmdSend.Excute(sDevice.getDevId(), sDevice.getSit(), 20591, bean);
			} else {
				nSns = 0;
			}
		}
		return nSns;
	}

	private int toggleSns(int nSns) {
		nSns = cmdSwapSns(nSns);
		return nSns;
	}

	protected void cmdAudioCapacityOnoff(boolean bStart) {
		boolean permisionOk = true;//语音权限變量
		int permission = 0;
		if (Build.VERSION.SDK_INT >= 23) {///做android6.0系统操作
			permission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
		}

		LogUtils.log("permission  = " + permission);
		// Below API 23, permission stays 0, which equals PERMISSION_GRANTED, so older systems
		// always go ahead. Without the permission, no command is sent and only bAudPermission
		// records the denial.
		if (permission != PackageManager.PERMISSION_GRANTED) {//语音权限未启用
			bAudPermission = false;
			permisionOk = false;
		} else {
			bAudPermission = true;
			permisionOk = true;
		}
		if (!permisionOk) return;
		if (!bCrntDev) {
			IntegerBean bean = new IntegerBean();
			if (bStart) {
				bean.setValue(1);// 1,start ;0,stop;
			} else {
				bean.setValue(0);// 1,start ;0,stop;
			}
			if (sDevice != null) IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 9, bean);
		} else {
			IntegerBean bean = new IntegerBean();
			if (bStart) {
				bean.setValue(1);// 1,start ;0,stop;
			} else {
				bean.setValue(0);// 1,start ;0,stop;
			}
			if (mDevice != null) IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 9, bean);
		}
	}

	//监听返回按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back has two steps: from full screen it only returns to portrait, and only a second
			// press leaves the page. Repeated key events are ignored so holding the key does not
			// do both.
			if (bFullScreen) {//全屏状态,返回竖屏
				bFullScreen = false;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {//竖屏状态,退出页面
				if (!isFinishing()) {
					toTabMainAty();
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void toTabMainAty() {
		LogUtils.log("goto TabMainActivity");
		Intent newintent = new Intent(this, TabMainActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing main screen and removes the activities
		// above it, instead of stacking a new copy.
		newintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
						Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newintent);
	}

	/**
	 * 开始播放铃声和震动
	 */
	private synchronized void startRingAndVibrator() {
		LogUtils.log("<-------------------------0");
		// A second call while the ring thread is still setting up returns at once. This keeps the
		// vibration and the SoundPool from starting twice.
		if (isRingStarting) {
			LogUtils.log("<-------------------------0 on start ring");
			return;
		}
		vibrateEnable = DataLogic.isVibrateEnable();
		mVibrator = (android.os.Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		isRingStarting = true;
		if (vibrateEnable) {
			//播放时间和暂停时间 的数组 第一个数字0代表不暂停
			long[] pattern = {0, 1000, 1000};
			//repeat的值1表示从pattern数组下标为一的位置开始重复（就是永远不会停，一个周期运行完再运行下标为1的位置）
			mVibrator.vibrate(pattern, 1);
		}
		LogUtils.log("<-------------------------1");

		//启动线程并加载铃声资源
		new Thread(new Runnable() {
			public void run() {
				//播放铃声
				try {

					// A non-null pool means a ring is already set up, so nothing is reloaded.
					if (mSoundPool == null) {
						LogUtils.log("<-------------------------101");
						sleep(500);
						SoundPool.Builder builder = new SoundPool.Builder();
						//传入音频数量
						builder.setMaxStreams(1);
						//AudioAttributes是一个封装音频各种属性的方法
						AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
						//设置音频流的合适属性
						attrBuilder.setLegacyStreamType(AudioManager.STREAM_RING);
						builder.setAudioAttributes(attrBuilder.build());
						mSoundPool = builder.build();

						LogUtils.log("<-------------------------102");
						sourceId = mSoundPool.load(getActivity(), R.raw.calling, 0);
						playRing(sourceId);
					} else {
						LogUtils.log("already ringing");
					}
					LogUtils.log("<-------------------------103");
				} catch (Exception e) {
					LogUtils.log("cannot handle incoming call" + e);
				}
				// These flags are set even when setup throws, so a failed start never blocks the
				// next call. The load listener only plays while isRinging is true.
				isRinging = true;
				isRingStarting = false;
				LogUtils.log("<-------------------------103");
			}
		}).start();
		LogUtils.log("<-------------------------2");
	}

	/**
	 * 停止铃声和震动
	 */
	private synchronized void stopRingAndVibrator() {
		if (mSoundPool != null) {
			LogUtils.log("sourceId=" + sourceId + "---------------->11");
			mSoundPool.stop(sourceId);
			// release() is called only after a stream was actually played. In every case the pool
			// reference is dropped, so the next ring builds a new one.
			if (playStreamId != -1) {
				LogUtils.log("---------------->111");
				mSoundPool.stop(playStreamId);
				LogUtils.log("---------------->12");
				mSoundPool.release();
				LogUtils.log("---------------->13");
			}
			mSoundPool = null;
			LogUtils.log("---------------->14");
		}
		LogUtils.log("---------------->141");
		if (mVibrator != null) {
			LogUtils.log("---------------->15");
			mVibrator.cancel();
			mVibrator = null;
		}
		LogUtils.log("---------------->16");
		isRinging = false;
		isRingStarting = false;
	}

	//执行响铃的方法,其中sourceId为已加载铃声的ID,加载完成后循环播放
	private void playRing(final int sourceId) {
		// -1 means no sound was loaded, so no listener is registered.
		if (sourceId == -1) {
			LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
			return;
		}
		LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
		try {
			LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
			// play() can only succeed once loading is complete, so it runs inside the
			// load-complete listener. Loop -1 repeats the ring until the stream is stopped.
			mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					if (soundPool != null && isRinging) {
						playStreamId = soundPool.play(sourceId, 2, 2, 0, -1, 1);
						LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
					} else {
						LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
					}
				}
			});
		} catch (Exception e) {
			LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId + ",ex=" + e.getMessage());
		}
		LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
	}

	/**
	 * 拒绝接听,挂断
	 */
	private void callReject() {
		LogUtils.log("---------------->1");
		safelyReleaseWakelock();
		LogUtils.log("---------------->2");
		stopRingAndVibrator();
		LogUtils.log("---------------->3");

		stopConnectTimeThread();
		// While still calling, a hang-up cancels the talk and offers a video message instead of
		// closing. Otherwise the global calling state is cleared and the page closes.
		if (bOnCalling) {
			bOnCalling = false;

			//　call reject
			videoTalkTurnOn(0);
			// call cancel
			cmdVideoTalk(0);
			Showstatus(true, getString(R.string.no_answer));

			diagAvMsg();
		} else {
			SystemValue.callingSet(false);
			SystemValue.ISPLAY = 0;
			if (!this.isFinishing()) {
				LogUtils.log("---------------->5");
				this.finish();
			}
		}
	}

	//创建对话框是否需要留言
	private void diagAvMsg() {
		final TwoButtonDialog tbd = new TwoButtonDialog();
		String msg = getString(R.string.no_answer) + "\n"
				+ getString(R.string.tips_video_message);
		tbd.setCanceledOnTouchOutside(false);

		tbd.setMessage(msg).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel))
				.setOnCancelClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				}).setOnOkClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//remote av message
						videoMssgTurnOn(true);
					}
				}).show(getSupportFragmentManager(), "__DEL_DLG__");

	}

	/**
	 * 接听逻辑
	 */
	private void callAccept() {
		// A call that has been picked up is marked so the wait timeout in onConnectTimeChanged no
		// longer rejects it.
		mDevice.setAutoConn(5);
		isCallAccept = true;
		stopRingAndVibrator();
		callView.setVisibility(View.GONE);
		//开始通话逻辑
		videoTalkTurnOn(1);
	}

	//释放唤醒锁
	private void safelyReleaseWakelock() {
		// release() can throw when the lock is not held. The exception is caught so the hang-up
		// steps that follow still run.
		try {
			if (null != mWakelock) {
				mWakelock.release();
				mWakelock = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Thread getConnectTimeThread() {
		// An existing thread is handed back, so a second start does not create another timer while
		// one is running.
		if (null != timeConnectThread) {
			return timeConnectThread;
		}
		return new Thread() {
			@Override
			public void run() {
				while (threadConnectRunFlag) {
					try {
						int mod10 = 0;
						// The sleep is split into ten 100 ms parts so a stop request is seen
						// within about 100 ms. This lets the 150 ms join in stopConnectTimeThread
						// usually finish.
						while (mod10 < 10) {
							Thread.sleep(100);
							mod10++;
							if (!threadConnectRunFlag) break;
						}
						// The count still advances while paused; only the message to the handler
						// is held back.
						timeConnectSec += 1;
						if (!threadPauseFlag) {
							Message message = new Message();
							message.what = 1234;
							myHandler.sendMessage(message);
						}

					} catch (Exception e) {
					}
				}
			}
		};
	}

	protected void startConnectTimeThread() {
		threadConnectRunFlag = true;
		timeConnectThread = getConnectTimeThread();
		if (!timeConnectThread.isAlive()) {
			timeConnectThread.start();
		}
	}

	protected void stopConnectTimeThread() {
		if (null == timeConnectThread) return;
		if (timeConnectThread.isAlive()) {
			try {
				threadConnectRunFlag = false;
				timeConnectThread.join(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Resetting the count and removing queued 1234 messages stops a stale tick from updating
		// the status after the timer is stopped.
		timeConnectThread = null;
		timeConnectSec = 0;
		myHandler.removeMessages(1234);
	}

	protected void onConnectTimeChanged(String strTime, long num) {
		if (!threadPauseFlag) {
			String strViewTime = strTime;
			if (bOnCalling) {//呼叫中
				// The trailing dots alternate between two and three on each second to show
				// waiting.
				if (num % 2 == 0) {
					strViewTime = getString(R.string.tips_waiting_answer) + "..\n";
				} else {
					strViewTime = getString(R.string.tips_waiting_answer) + "...\n";
				}
				strViewTime = strViewTime + strTime;
			}
			// A count of 0 hides the status line instead of showing an empty time.
			if (num == 0) {
				Showstatus(false, "");
			} else {
				Showstatus(true, strViewTime);
			}
		}

		if (bOnCalling || bOnMessage) {
			// Once the wait reaches maxCallWaitTime seconds (15) without an answer, the call is
			// rejected, just as a user hang-up would do.
			if (num >= maxCallWaitTime) {
				if (!isCallAccept) {
					callReject();
				}
			}
		}
	}

	public static String getFormatTime(long time) {
		// For example, 3725 seconds gives 01:02:05. Hours are not wrapped, so 100 hours or more
		// prints more than two digits.
		long second = time % 60;
		long minute = (time % 3600) / 60;
		long hour = time / 3600;
		// 输出结果为：hh:mm:ss  不足两位补零
		String timeStr = String.format("%02d:%02d:%02d", hour, minute,
				second);
		return timeStr;
	}

	private boolean presSpkOn = false;
	private boolean bPtzDirDown = false;
	private float startX = 0;
	private float startY = 0;
	private long oprMicDownTm = 0;

	private boolean bAudPermission = false;//语音权限變量

	private void cmmCtrlRotate() {
		LogUtils.log("rotateValue=" + rotateValueM);
		if (debugme)
			LogUtils.log(" updateRotate--------------> status: " + rotateValueM);
		// The rotation code packs two flags into one value from 0 to 3: the app-capture button
		// adds 2 and the device-reverse button adds 1, so both selected gives 3 and neither gives
		// 0. The same value goes to both views and to every device record so they stay in step.
		rotateValueM = (ivAppCap.isSelected() ? 2 : 0) + (ivDevReverse.isSelected() ? 1 : 0);
		mjpgviewLiveS.setRotate(rotateValueM);

		mjpgviewLiveM.setRotate(rotateValueM);
		mDevice.setImgRotate(rotateValueM);
		MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
		if (sDevice != null) {
			sDevice.setImgRotate(rotateValueM);
			MyApp.gFriendsMgr.gDevListUpdateOne(sDevice);
		}

	}


}
