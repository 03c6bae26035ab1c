package com.fenritor.cam.ui.aty.live;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.PopupAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.EdwinTimeZone;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.bean.StreamItem;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.ui.widget.XPopupWindow;
import com.fenritor.cam.utils.AppUtils;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.AV_ParamSetBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.tableview.UITableView;
import java.util.ArrayList;
import java.util.List;

/**
 * Live view for one device: holds the stream and resolution picker, layout for both orientations,
 * and the image, audio and PTZ sliders that push settings to the device.
 */
public class LiveSingleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener,
		UITableView.TableClickListener {

	@BindView(R.id.ly_all)
	View lyAll;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.call_view)
	RelativeLayout callView;

	@BindView(R.id.livesinglemj_iv_spk)
	ImageView ivSSpk;
	@BindView(R.id.livesinglemj_iv_szoom)
	ImageView ivSZoom;
	@BindView(R.id.livesingle_iv_snapshot)
	ImageView ivSnapshot;

	@BindView(R.id.dockopr_tv_res)
	TextView oprTvRes;

	@BindView(R.id.dockptz_sk_speed)
	SeekBar skPtzSpeed;
	@BindView(R.id.dockptz_tv_speed_s)
	TextView tvPtzSpeedSlow;

	private SysOprBean mSysOprBean;
	private AV_ParamSetBean mImgCtrlSet;
	private int mDockType = 0;
	private float playRatio = 0;
	private int rotateValue = 0;
	private int sys_W = 0;
	private int sys_H = 0;
	private int rlliveVid_W = 0;
	private int rlliveVid_H = 0;
	private int crntSreamIdCtrl = 0xFF;
	int devType = 2;
	int chpType = 0;
	protected List<StreamItem> mStreamList;
	protected XPopupWindow mPopupWinRes;
	protected PopupAdapter mAdapterRes;
	protected StreamItem mResolution = new StreamItem();
	private boolean bQos = true;

	protected boolean isMonitor;

	private Handler myHandler;

	EdwinTimeZone mTimeZone;

	private int bLapsedOrVidPathed = 1;

	@Override
	public View getVaryTargetView() {
		return lyAll;
	}

	/**
	 * Entry without the extras keeps the defaults: monitor mode (true) and device type 2.
	 */
	@Override
	protected boolean initPrepareData() {
		if (fromIntent != null) {
			isMonitor = fromIntent.getBooleanExtra("key_is_monitor", true);
			LogUtils.log("rtspUrl,isMonitor=" + isMonitor);
			devType = fromIntent.getIntExtra("key_dev_type", 2);
		}
		return super.initPrepareData();
	}

	private Vibrator mVibrator = null;

	@Override
	protected void initToolBar() {
		initCommonToorBar(toolbar);

		if (mDevice != null)
			tvTitle.setText(mDevice.getName());
	}

	/**
	 * Sends the decoder-type value to the device; does nothing without a device.
	 */
	private void cmdRcvVidDecByHD(int pcDecType) {
		if (mDevice != null) {
			IntegerBean param = new IntegerBean();
			param.setValue(pcDecType);
			IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 6, 10, param);
		}
	}

	@Override
	protected void initViewsAndEvents() {
		// Window setup runs before any view is shown. It leaves fullscreen, keeps the screen on
		// while video plays and keeps the soft keyboard hidden.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		win.setAttributes(winParams);
		win.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		win.getDecorView().setSystemUiVisibility(View.GONE);
		win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		SystemValue.callingSet(true);

		if (mDevice != null) {
			// A zone of 0 is replaced by -28800 seconds (8 hours) before EdwinTimeZone is built
			// from it, so 0 never reaches it.
			if (mDevice.getTimeZone() == 0) {
				mDevice.setTimeZone(-28800);
			}
			mTimeZone = new EdwinTimeZone(mDevice.getTimeZone());

			rotateValue = 0;
			LogUtils.log(mDevice.toString());
			// Device and chip type come from the main version string. They override the
			// key_dev_type extra read in initPrepareData.
			devType = AppUtils.getDevTypeFromDevVer(mDevice.getvMain());
			chpType = AppUtils.getChpTypeFromDevVer(mDevice.getvMain());
			LogUtils.log(mDevice.getDevId() + " Ver:" + mDevice.getvMain() + "chp:" + chpType + "dev:" + devType);
		}
		cmdRcvVidDecByHD(1);
		initHandle();
		initViewListener();
		initStreamPopView();
		updateBottomStatus(0, null);
		// The order matters: the handler must exist before the popup's click listener can post its
		// delayed dismiss.
		if (!isMonitor) {// 上门
			startConnectTimeThread();
			startRingAndVibrator();
			ivSnapshot.setVisibility(View.VISIBLE);
			callView.setVisibility(View.VISIBLE);
			callView.bringToFront();
		} else {// 用户手动进入
			LogUtils.log("手动进入");
			callView.setVisibility(View.GONE);
			if (mVibrator == null) {
				mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			}
		}
	}

	/**
	 * bBoth builds the combined-stream list with ids 255, 254, 252 and 253. Otherwise it builds
	 * the resolution list with ids 3, 2 and 1 and a default item with id 0.
	 */
	private void initStreamList(boolean bBoth) {
		if (bBoth) {
			// The saved choice defaults to 0xFF (255), which matches the first item.
			crntSreamIdCtrl = SharedPreferencesUtil.getIntData(this, "key_livestream_get", 0xFF);

			mStreamList = new ArrayList<StreamItem>();
			StreamItem item = new StreamItem(getString(R.string.stream_both_normal), true, R.drawable.ic_choose_small_selector, getString(R.string.stream_both_normal), 255);
			mStreamList.add(item);

			item = new StreamItem(getString(R.string.stream_v1_normal), true, R.drawable.ic_choose_small_selector, getString(R.string.stream_v1_normal), 254);
			mStreamList.add(item);

			item = new StreamItem(getString(R.string.stream_v0_normal), true, R.drawable.ic_choose_small_selector, getString(R.string.stream_v0_normal), 252);
			mStreamList.add(item);

			item = new StreamItem(getString(R.string.stream_both_step), true, R.drawable.ic_choose_small_selector, getString(R.string.stream_both_step), 253);
			mStreamList.add(item);

			// Only the first item whose id equals the saved id is taken. With no match,
			// mResolution keeps its earlier value.
			for (int i = 0; i < mStreamList.size(); i++) {
				if (mStreamList.get(i).getResolution() == this.crntSreamIdCtrl) {
					mResolution = mStreamList.get(i);
					break;
				}
			}
			if (mResolution == null) {
				mResolution = new StreamItem(getString(R.string.stream_both_normal), true, R.drawable.ic_choose_small_selector, getString(R.string.stream_both_normal), 255);
			}
		} else {
			mResolution = new StreamItem(getString(R.string.res_qvga), true, R.drawable.ic_choose_small_selector, getString(R.string.res_vga), 0);

			mStreamList = new ArrayList<StreamItem>();
			StreamItem item = new StreamItem(getString(R.string.res_fhd), true, R.drawable.ic_choose_small_selector, getString(R.string.res_fhd), 3);
			mStreamList.add(item);

			item = new StreamItem(getString(R.string.res_hd), true, R.drawable.ic_choose_small_selector, getString(R.string.res_hd), 2);
			mStreamList.add(item);

			item = new StreamItem(getString(R.string.res_vga), true, R.drawable.ic_choose_small_selector, getString(R.string.res_vga), 1);
			mStreamList.add(item);
		}
	}

	/**
	 * A vidScale of exactly 0 selects the combined-stream list. A null bean or any other value
	 * selects the resolution list.
	 */
	private void initStreamPopView() {
		if ((mSysOprBean != null) && (mSysOprBean.getVidScale() == 0)) {
			initStreamList(true);
		} else {
			initStreamList(false);
		}

		mAdapterRes = new PopupAdapter(this, mStreamList);
		mAdapterRes.chooseItem(mResolution);
		mPopupWinRes = new XPopupWindow(this, mAdapterRes);
		mPopupWinRes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position indexes mStreamList, so the adapter must be built from that
				// same list.
				crntSreamIdCtrl = mStreamList.get(position).getResolution();

				if ((mSysOprBean != null) && (mSysOprBean.getVidScale() > 0)) {
					cmdVideoCtrl(crntSreamIdCtrl, 1);

					mResolution = mAdapterRes.getItem(position);
					mAdapterRes.chooseItem(mResolution);

					// Only this branch saves the choice, so initStreamList can restore it on the
					// next entry.
					SharedPreferencesUtil.saveIntData(LiveSingleAty.this, "key_livestream_get", crntSreamIdCtrl);
				} else {
					mResolution = mAdapterRes.getItem(position);
					mAdapterRes.chooseItem(mResolution);

					// In the resolution list, index 2 is VGA, 0 is FHD and 1 is HD. Each choice
					// sends a video control, then parameter 1, then parameter 7 at 32, 160 or 120.
					if (position > 1) {
						LogUtils.log("标清---->");
						oprTvRes.setText(getString(R.string.res_vga));
						cmdVideoCtrl(1, 0);
						cmdImgParamSet(1, 0);
						cmdImgParamSet(7, 32);
					} else {
						LogUtils.log("高清---->");
						cmdVideoCtrl(1, 1);
						cmdImgParamSet(1, 2);
						if (position == 0) {
							oprTvRes.setText(getString(R.string.res_fhd));
							cmdImgParamSet(7, 160);
						} else if (position == 1) {
							oprTvRes.setText(getString(R.string.res_hd));
							cmdImgParamSet(7, 120);
						}
					}
				}
				// The dismiss waits 100 ms so the new selection can redraw before the popup
				// closes.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPopupWinRes.dismiss();
					}
				}, 100);
			}
		});
		mPopupWinRes.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * Each call flips bQos. True sends parameter 1 = 2 and false sends 1 = 0, the same pair the HD
	 * and VGA picks use.
	 */
	private void toggleImgQos() {
		bQos = !bQos;
		if (bQos) {
			oprTvRes.setText(R.string.qos_qlt);
			cmdImgParamSet(1, 2);
		} else {
			oprTvRes.setText(R.string.qos_spd);
			cmdImgParamSet(1, 0);
		}
	}

	/**
	 * Needs a non-null mDevice and has no null check, unlike cmdRcvVidDecByHD.
	 */
	private void cmdImgParamSet(int pAttType, int pAttValue) {
		AV_ParamSetBean param = new AV_ParamSetBean(pAttType, pAttValue);
		LogUtils.log("AV_ParamSetBean  " + param.toString());
		IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 4, param);
	}

	private void toggleImgDir() {
		// The flag is static on Constants, so the flipped direction stays for other screens and
		// later visits.
		Constants.mImgDir = !Constants.mImgDir;
		if (Constants.mImgDir) {
			cmdDevImgDirSet(true);
		} else {
			cmdDevImgDirSet(false);
		}
	}

	private void popStreamCtrlWin() {
		if (mPopupWinRes != null) {
			int[] screenPos = new int[2];
			int[] windowPos = new int[2];

			int popupWinYPos = screenPos[1] - windowPos[1];
			mAdapterRes.chooseItem(mResolution);

			View tv = findViewById(R.id.tv_title);
			if (tv != null) {
				LogUtils.log("ok---->" + tv.getBottom());
				mPopupWinRes.showAsDropDown(tv, 0, popupWinYPos);
			} else {
				LogUtils.log("error---->");
			}
		}
	}

	/**
	 * Fits the video box to the display. In landscape with a known ratio, the width is kept and
	 * the height derived, unless the height overflows. At 1920x1080 with ratio 1.78, 1920*9/16 =
	 * 1080 and nothing changes. With a 4:3 ratio, 1920*3/4 = 1440 > 1080, so the box becomes
	 * 1440x1080.
	 */
	private void changeFrame(boolean bLanF) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		sys_W = dm.widthPixels;
		sys_H = dm.heightPixels;

		rlliveVid_W = sys_W;
		rlliveVid_H = sys_H;
		if (bLanF) {
			if (playRatio > 0) {
				// A ratio above 1.7 counts as 16:9, and anything else at or below it as 4:3. A
				// ratio of 0 keeps the full screen size.
				if (playRatio > 1.7) {// 16:9
					if (sys_H != sys_W * 9 / 16) {
						rlliveVid_H = sys_W * 9 / 16;
					}
					if (rlliveVid_H > sys_H) {
						rlliveVid_H = sys_H;
						rlliveVid_W = sys_H * 16 / 9;
					}
				} else {// 4:3 1.333
					if (sys_H != sys_W * 3 / 4) {
						rlliveVid_H = sys_W * 3 / 4;
					}
					if (rlliveVid_H > sys_H) {
						rlliveVid_H = sys_H;
						rlliveVid_W = sys_H * 4 / 3;
					}
				}
			}
		}
		// Orientation comes from the measured pixels, not from bLanF.
		if (sys_W > sys_H) {
			IlnkUtils.systemUiOnOff(this, false);

			LogUtils.log("change --------->横屏=" + playRatio + ",,W*H=" + sys_W + "*" + sys_H + ",rlliveVid0_W*rlliveVid0_H=" + rlliveVid_W + "*" + rlliveVid_H);
			toolbar.setVisibility(View.GONE);
			changeLanPlayWin(rlliveVid_W, rlliveVid_H);
			changeLandDock(rlliveVid_W, rlliveVid_H);
			changeLandOpr(rlliveVid_W, rlliveVid_H);
			changeLandData(rlliveVid_W, rlliveVid_H);

			changeLandImg(rlliveVid_W, rlliveVid_H);
			changeLandAud(rlliveVid_W, rlliveVid_H);
			changeLandPtz(rlliveVid_W, rlliveVid_H);

			// switchDock is called with the current dock and then with -1, in that order, after
			// the landscape layouts are rebuilt.
			switchDock(mDockType);
			switchDock(-1);

			ivSSpk.setVisibility(View.GONE);
			ivSZoom.setVisibility(View.GONE);
		} else {
			LogUtils.log("change --------->竖屏=" + playRatio + ",,W*H=" + sys_W + "*" + sys_H + ",rlliveVid0_W*rlliveVid0_H=" + rlliveVid_W + "*" + rlliveVid_H);
			// In portrait, devices whose id starts with "FTD" get their own layout.
			if (mDevice.getDevId().startsWith("FTD")) {
				carPortUI(bLanF, sys_W, sys_H);
			} else {
				commPortUI(bLanF, sys_W, sys_H);
			}
		}
		LogUtils.log("change --------->" + playRatio + ",W*H=" + sys_W + "*" + sys_H + ",rlliveVid_W*rlliveVid_H=" + rlliveVid_W + "*" + rlliveVid_H);
		ivSSpk.bringToFront();
		ivSZoom.bringToFront();

		// In call mode (not monitor), the dock is always switched to -1 last, after any layout
		// change.
		if (!isMonitor) {
			switchDock(-1);
		}
	}

	private SeekBar.OnSeekBarChangeListener mSeekBarChangerListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			int val = seekBar.getProgress();
			boolean needSet = false;
			int id = 0;
			switch (seekBar.getId()) {
				case R.id.dockimg_sk_bright:
					id = 2;
					needSet = true;
					break;
				case R.id.dockimg_sk_contrast:
					id = 3;
					needSet = true;
					break;
				case R.id.dockimg_sk_satuation:
					id = 4;
					needSet = true;
					break;
				case R.id.dockimg_sk_bitrate:
					id = 7;
					// Multiplying first keeps integer division from dropping to 0. 255 gives
					// 255*50000/255/100 = 500, and 128 gives 6400000/255 = 25098, then /100 = 250.
					val = val * 50000 / 255 / 100;
					needSet = true;
					break;
				case R.id.dockimg_sk_sharp:
					id = 7;
					LogUtils.log("AV_ParamSetBean  value=" + val);
					LogUtils.log("AV_ParamSetBean  value=" + val);
					needSet = true;
					break;
				// The speaker and microphone sliders leave needSet false, so they go out through
				// the asynchronous path with command 6 below.
				case R.id.dockaud_sk_spk:
					id = 5;
					break;
				case R.id.dockaud_sk_mic:
					id = 6;
					break;
				case R.id.dockptz_sk_speed:
					PtzCtrlBean ptzSpeed = new PtzCtrlBean();
					ptzSpeed.setType(0);
					ptzSpeed.setParam(15);
					// the device takes the inverted slider position as speed
					int speed = skPtzSpeed.getMax() - val;
					ptzSpeed.setValue(val);
					// A speed of 1–8 reads as fast, 9–29 as normal and 30 or more as slow. A value
					// of 8 matches the first branch. A speed of 0 or less leaves the label
					// unchanged.
					if (speed > 0 && speed < 9) {
						tvPtzSpeedSlow.setText(getString(R.string.str_speed_fast) + "(" + val + ")");
					} else if (speed >= 8 && speed < 30) {
						tvPtzSpeedSlow.setText(getString(R.string.str_speed_normal) + "(" + val + ")");
					} else if (speed >= 30) {
						tvPtzSpeedSlow.setText(getString(R.string.str_speed_slow) + "(" + val + ")");
					}
					LogUtils.log("PTZ_PARAM_VALUE_DIRECTION_SPEED  " + ptzSpeed.toString());
					cmdPtzSet(0, 15, speed);
					// The PTZ slider returns here, so it never reaches the shared image-parameter
					// code below.
					return;
				default:
					return;
			}
			if (needSet) {
				// mImgCtrlSet is created once and reused. It holds only the last type and value
				// sent.
				if (mImgCtrlSet == null) {
					mImgCtrlSet = new AV_ParamSetBean(id, val);
				} else {
					mImgCtrlSet.setParamType(id);
					mImgCtrlSet.setParamValue(val);
				}
				LogUtils.log("AV_ParamSetBean  " + mImgCtrlSet.toString());
				// 远程
				cmdImgParamSet(id, val);
			} else {
				AV_ParamSetBean param = new AV_ParamSetBean(id, val);
				LogUtils.log("AV_ParamSetBean  " + param.toString());
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 6, param);
			}

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

	};

}
