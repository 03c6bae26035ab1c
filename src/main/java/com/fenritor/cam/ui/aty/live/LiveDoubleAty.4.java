package com.fenritor.cam.ui.aty.live;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.ScheduleExtBean;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;

public class LiveDoubleAty extends BaseP2PAty
		implements CtrlLayout.AnimationListener, View.OnTouchListener {

	@BindView(R.id.lived_mjpgviewP)
	MjpegView mjpgviewLiveP;
	@BindView(R.id.lived_mjpgviewS)
	MjpegView mjpgviewLiveS;
	protected IlnkDevice sDevice;

	private boolean debugme = true;

	private int devType = 65;
	private int reStartAvNmbP = 0;
	private int reStartAvNmbS = 0;
	private boolean bVideoTake = false;
	private boolean bMjpg = false;
	private boolean bFirstShowP = true;
	private boolean bFirstShowS = true;
	private volatile boolean isModeChangedP = false;
	private volatile boolean isModeChangedS = false;
	private boolean bAudPermission = false;
	private Vibrator mVibrator = null;

	@BindView(R.id.liveadv_iv_cap)
	ImageView ivAdvCap;
	@BindView(R.id.liveadv_iv_rec)
	ImageView ivAdvRec;
	@BindView(R.id.liveadv_iv_mic)
	ImageView ivAdvMic;

	private void initAdvCtrlView() {
		ivAdvCap.setOnClickListener(this);
		ivAdvRec.setOnClickListener(this);
		ivAdvMic.setOnTouchListener(this);
	}

	@BindView(R.id.livecmm_fl_sns)
	View rlCmmSns;
	@BindView(R.id.livecmm_fl_ptz)
	View rlCmmPtz;
	@BindView(R.id.livecmm_fl_rotate_h)
	View rlCmmRotateH;
	@BindView(R.id.livecmm_fl_rotate_v)
	View rlCmmRotateV;
	@BindView(R.id.livecmm_fl_irled)
	View rlCmmIrLed;
	@BindView(R.id.livecmm_fl_lightfill)
	View rlCmmFill;

	@BindView(R.id.livecmm_iv_sns)
	ImageView ivCmmSns;
	@BindView(R.id.livecmm_iv_ptz)
	ImageView ivCmmPtz;
	@BindView(R.id.livecmm_iv_rotate_h)
	ImageView ivCmmRotateH;
	@BindView(R.id.livecmm_iv_rotate_v)
	ImageView ivCmmRotateV;
	@BindView(R.id.livecmm_iv_irled)
	ImageView ivCmmIrLed;
	@BindView(R.id.livecmm_iv_light)
	ImageView ivCmmLight;


	private void initCmmCtrlView() {
		rlCmmPtz.setOnClickListener(this);
		rlCmmRotateH.setOnClickListener(this);
		rlCmmRotateV.setOnClickListener(this);
		rlCmmIrLed.setOnClickListener(this);
		rlCmmFill.setOnClickListener(this);
		rlCmmSns.setOnClickListener(this);

		ivCmmPtz.setOnClickListener(this);
		ivCmmRotateH.setOnClickListener(this);
		ivCmmRotateV.setOnClickListener(this);
		ivCmmIrLed.setOnClickListener(this);
		ivCmmLight.setOnClickListener(this);
		ivCmmSns.setOnClickListener(this);
	}

	private float playRatio = 0;

	private int rotateValue = 0;
	protected void initRotate(){

		if ( debugme )
			LogUtils.log(" rotateValue--------------> "+rotateValue);

		mjpgviewLiveS.setRotate(rotateValue);
		mjpgviewLiveP.setRotate(rotateValue);
	}

	private int rlliveVid_W=0;
	private int rlliveVid_H=0;

	/**
	 * playRatio is stored on the calling thread, but the frame is relaid on the UI thread because
	 * changeFrame touches views.
	 */
	private void updatePlayRatio(float ratio) {
		LogUtils.log("change --------->playRatio="+playRatio+",ratio="+ratio+",rlliveVid_W*rlliveVid_H="+rlliveVid_W+"*"+rlliveVid_H);

		playRatio = ratio;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				changeFrame(true);
			}
		});
	}

	protected void onPeerRecStop() {
		getDevStatus(true);
	}
	
	protected void onVideoLost(boolean preview) {

		LogUtils.log( ""+isFinishing()+"-->"+preview+",onlineSM="+sDevice.isOnline()+":"+mDevice.isOnline()+",modeSM="+sDevice.getMode()+":"+mDevice.getMode());

		if (isFinishing()) return;
		loadProgrossShow(true,preview);

		if (preview) {
			bFirstShowP = true;

			// When this feed's own device is offline, no restart is sent; the mode-changed flag is
			// set and, if the other device is still online, a node check is forced at once,
			// otherwise a disconnect status is shown unless crntSSID is a legal P2P ID.
			if (!mDevice.isOnline()) {
				isModeChangedP = true;
				if (sDevice.isOnline()) {
					MyApp.gFriendsMgr.nodeChkAtOnce();
				} else {
					if ((IlnkConstant.crntSSID == null) ||( IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)==false)) {
						Showstatus(true, getString(R.string.pppp_status_disconnect));
					}
				}
				return;
			} else {
				// The counter runs 0..5 inclusive, so up to six restart requests are sent before
				// it wraps to 0 and a node check is forced instead; the next loss starts a fresh
				// round of six.
				if (reStartAvNmbP <= 5) {
					cmdVideoCtrl(preview, 1);
					if ((IlnkConstant.crntSSID == null) ||( IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)==false)) {
						Showstatus(true, getString(R.string.pppp_status_netproblem));
					}
					reStartAvNmbP++;
				} else {
					reStartAvNmbP = 0;


					if (sDevice.isOnline()) {

						MyApp.gFriendsMgr.nodeChkAtOnce();
					}
				}
			}
			
		} else {
			bFirstShowS = true;
			if (!sDevice.isOnline()) {
				isModeChangedS = true;
				if (mDevice.isOnline()) {
					MyApp.gFriendsMgr.nodeChkAtOnce();
				} else {
					if ((IlnkConstant.crntSSID == null) ||( IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)==false)) {
						Showstatus(true, getString(R.string.pppp_status_disconnect));
					}
				}
				return;
			} else {
				// Same six-try restart budget as the preview branch, counted separately in
				// reStartAvNmbS.
				if (reStartAvNmbS <= 5) {
					cmdVideoCtrl(preview, 1);
					if ((IlnkConstant.crntSSID == null) ||( IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)==false)) {
						Showstatus(true, getString(R.string.pppp_status_netproblem));
					}
					reStartAvNmbS++;
				} else {
					reStartAvNmbS = 0;

					if (mDevice.isOnline()) {
						MyApp.gFriendsMgr.nodeChkAtOnce();
					}
				}
			}
		}
	}

	private boolean bMicOn = false;
	private boolean bSpkOn = false;

	/**
	 * Does nothing without audio permission or when the target device is null or offline; bSpkOn
	 * is only updated when a command is really sent, so it keeps the last sent state.
	 */
	protected void ctrlSpeak(boolean audOn) {
		if (!bAudPermission)
			return;
		IntegerBean buf;
		int devType = this.devType;

		// Types 65 and 62 route audio and custom commands to mDevice; every other type routes them
		// to sDevice. The same split is repeated in every command sender below, so a new type must
		// be added to all of them.
		if ((devType == 65) || (devType == 62)) {
			if ((mDevice != null )&&  mDevice.isOnline()) {
				buf = new IntegerBean();
				this.bSpkOn = audOn;
				if (audOn)
					buf.setValue(1);
				else buf.setValue(0);
				LogUtils.log( "PEER_AUDIO_CTRL-->"+audOn);
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 2, buf);
			}
		} else {
			if ((this.sDevice != null )&&  this.sDevice.isOnline()) {
				buf = new IntegerBean();
				this.bSpkOn = audOn;
				if (audOn)
					buf.setValue(1);
				else buf.setValue(0);
				LogUtils.log( "PEER_AUDIO_CTRL-->"+audOn);
				IlnkApiMgr.AsynCmdSend(this.sDevice.getDevId(),this.sDevice.getSit(), 1, 2, buf);
			}
		}
	}

	/**
	 * The local audio-out thread is started or stopped before the command is sent, and only when
	 * the target device is online, so bMicOn and the thread stay in step.
	 */
	protected void ctrlMic(boolean micOn) {
		if (!bAudPermission)
			return;

		IntegerBean buf;
		int devType = this.devType;
		if ((devType == 65) || (devType == 62)) {
			if ((mDevice != null )&& mDevice.isOnline()) {
				buf = new IntegerBean();
				this.bMicOn = micOn;
				if (micOn) {
					startAudOutTh();
					buf.setValue(1);
				} else {
					stopAudOutTh();
					buf.setValue(0);
				}
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 3, buf);
			}
		} else {
			if ((this.sDevice != null )&& this.sDevice.isOnline()) {
				buf = new IntegerBean();
				this.bMicOn = micOn;
				if (micOn) {
					startAudOutTh();
					buf.setValue(1);
				} else {
					stopAudOutTh();
					buf.setValue(0);
				}
				IlnkApiMgr.AsynCmdSend(this.sDevice.getDevId(),this.sDevice.getSit(), 1, 3, buf);
			}
		}
	}
	/**
	 * Capacity is switched first, then speaker, then mic, in the same order for on and off.
	 */
	private void audioAllOnOff(boolean b) {
		if (b) { //open all
			cmdAudioCapacityOnoff(true);
			ctrlSpeak(true);
			ctrlMic(true);
		} else {//close all
			cmdAudioCapacityOnoff(false);
			ctrlSpeak(false);
			ctrlMic(false);
		}
	}

	/**
	 * Nothing is sent if packing returns null; the packed bytes go to the same device chosen by
	 * devType as the other commands.
	 */
	private void cmdSchExtSet(ScheduleExtBean ext) {
		byte[] custCmdDat = CmdPack.PackCustCmd(20587, ext);
		if (custCmdDat == null) {
			LogUtils.log("error-->custCmdData packed is null!");
			return;
		}
		int devType = this.devType;

		if ((devType == 65) || (devType == 62)) {
			if ((mDevice != null )&& mDevice.isOnline()) {
				IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), custCmdDat);
			}
		} else {
			if ((this.sDevice != null )&& this.sDevice.isOnline()) {
				IlnkApiMgr.CustCmdSend(this.sDevice.getDevId(),this.sDevice.getSit(), custCmdDat);
			}
		}
	}

	private boolean bQos = true;

	/**
	 * Everything started in onResume is stopped here, and the calling flag is cleared so other
	 * code stops treating a live call as running.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		LogUtils.log("aty--->onPause");
		stopRingAndVibrator();
		stopHwDec();
		stopHwEnc();
		stopConnectTimeThread();
		stopVideoMonitorThread();

		cancelStartStreamThread();
		stopCameraSoundPlayer();
		setRecSch(true);

		SystemValue.callingSet(false);
		LogUtils.log( "time=" + System.currentTimeMillis() + ",SystemValue.isCallRunning=" + SystemValue.callingGet());

		// The vibrator reference is dropped after cancel so a later pause does not cancel it
		// twice.
		if (mVibrator != null) {
			LogUtils.log("---------------->15");
			mVibrator.cancel();
			mVibrator = null;
		}
		bVideoTake = false;
		cmdRecLocal(false);
		cmdMergeMjpgTiny(0);
		audioAllOnOff(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();


		// Each view is checked before stopPlay because destroy can run after binding failed; the
		// second check tests mjpgviewLiveS, not mjpgviewLiveP.
		if ( mjpgviewLiveS != null )
			mjpgviewLiveS.stopPlay();
		if ( mjpgviewLiveS != null )
			 mjpgviewLiveP.stopPlay();

		LogUtils.log("aty--->onDestroy");
	}

	@Override
	protected void onResume() {
		// mDevice is dereferenced right away, so it must be set before the activity resumes.
		super.onResume();
		LogUtils.log("aty--->onResume"+mDevice.toString());

		updateCmmIv();
		cmdDevIndicatorGet();

		setRecSch(false);
		executeStartStreamThread();
		startVideoMonitorThread();
		cmdAudioCapacityOnoff(true);
		// Reset the first-frame flags so both views show the loading state until new frames
		// arrive.
		bMjpg=false;
		bFirstShowP=true;
		bFirstShowS=true;
		loadProgrossShow(true,true);

		SystemValue.callingSet(true);
		LogUtils.log("time=" + System.currentTimeMillis() + ",SystemValue.isCallRunning=" + SystemValue.callingGet());

		// A PTZ command of type 2 is sent before the frame layout is applied, and the PTZ speed is
		// set afterwards with the same values ptzSpeedSet uses for speed 2.
		cmdPtzSet(2, 0, 0);
		ctrTinyByScreen();
		changeFrame(false);
		cmdPtzSet(0, 15, 2);

		if ((IlnkConstant.crntSSID != null) && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
			int devType = this.devType;
			if (devType == 65 || devType == 25 || devType == 35) {
				Showstatus(true, getString(R.string.tips_double_ap_limit));
			}
		}
	}

	int bSns = -1;

	/**
	 * Reads the function bitmap from sDevice when it exists, otherwise from mDevice, which must
	 * then be non-null. Bit 0x01 selects the light icon, 0x02 the IR LED icon and 0x04 sets bSns
	 * to 1, else 0; for example fun=5 selects the light, clears the IR LED and gives bSns=1.
	 */
	private void updateCmmIv() {
		byte fun;
		int rot;

		if (sDevice != null) {
			fun=sDevice.getFuncBmp();
			rot = rotateValue;

			int fun1 = 0x01 & fun;
			int fun2 = 0x02 & fun;
			int fun3 = 0x04 & fun;
			int fun4 = 0x08 & fun;
			int fun5 = 0x10 & fun;
			int fun6 = 0x20 & fun;
			int fun7 = 0x40 & fun;
			LogUtils.log("fun=" + fun + ",rotateValue=" +
					rot + ":fun=" + fun1 + "," + fun2 +
					"," + fun3 + "," + fun4 + "," + fun5 + "," + fun6 + "," + fun7);

			if (fun1 > 0) {
				ivCmmLight.setSelected(true);
			} else {
				ivCmmLight.setSelected(false);
			}

			if (fun2 > 0) {
				ivCmmIrLed.setSelected(true);
			} else {
				ivCmmIrLed.setSelected(false);
			}

			if (fun3 > 0) {
				bSns = 1;
			} else {
				bSns = 0;
			}
		} else {
			fun= mDevice.getFuncBmp();
			rot = rotateValue;
			int fun1 = 0x01 & fun;
			int fun2 = 0x02 & fun;
			int fun3 = 0x04 & fun;
			int fun4 = 0x08 & fun;
			int fun5 = 0x10 & fun;
			int fun6 = 0x20 & fun;
			int fun7 = 0x40 & fun;
			LogUtils.log("fun="+fun+",rotateValue="+rot+":"+fun1+","+fun2+
					","+fun3+","+fun4+","+fun5+","+fun6+","+fun7);
			if (fun1 > 0) {
				ivCmmLight.setSelected(true);
			} else {
				ivCmmLight.setSelected(false);
			}
			if (fun2 > 0) {
				ivCmmIrLed.setSelected(true);
			} else {
				ivCmmIrLed.setSelected(false);
			}
			if (fun3 > 0) {
				bSns = 1;
			} else {
				bSns = 0;
			}
		}
		
		LogUtils.log("bSns=" + bSns +
				",fun=" + fun + ",rotateValue=" +
				rot + ":" + (fun & 0x01) + "," + (fun & 0x02) + "," + (fun & 0x04) + "," +
				(fun & 0x08) + "," + (fun & 0x10) + "," + (fun & 0x20) + "," + (fun & 0x40));
		
		updateEyePos(bSns);
	}
	
	/**
	 * get status now .
	 */
	private void cmdDevStatus() {
		int devType = this.devType;

		if ((devType == 65) || (devType == 62)) {
			if ((mDevice != null )&&  mDevice.isOnline()) 
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 17, null);
		}else {
			if ((this.sDevice != null )&& this.sDevice.isOnline()) 
				IlnkApiMgr.AsynCmdSend(this.sDevice.getDevId(), this.sDevice.getSit(), 0, 17, null);
		}
	}
	
	/**
	 * get video parameter set now .
	 */
	private void cmdDevVidParamGet() {
		int devType = this.devType;

		if ((devType == 65) || (devType == 62)) {
			if ((mDevice != null )&&  mDevice.isOnline())
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 5, null);
		}else {
			if ((this.sDevice != null )&& this.sDevice.isOnline())
				IlnkApiMgr.AsynCmdSend(this.sDevice.getDevId(), this.sDevice.getSit(), 1, 5, null);
		}
	}

	/**
	 * get audio parameters now .
	 */
	private void cmdDevAudParamGet() {
		int devType = this.devType;

		if ((devType == 65) || (devType == 62)) {
			if ((mDevice != null )&&  mDevice.isOnline()) 
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 7, null);
		}else {
			if ((this.sDevice != null )&& this.sDevice.isOnline())
				IlnkApiMgr.AsynCmdSend(this.sDevice.getDevId(), this.sDevice.getSit(), 1, 7, null);
		}
	}
	
	/**
	 * get operation parameters now .
	 */
	private void cmdDevOprParamGet() {
		int devType = this.devType;

		if ((devType == 65)|| (devType == 62)) {
			if ((mDevice != null )&&  mDevice.isOnline()) 
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 1, null);
		}else {
			if ((this.sDevice != null )&& this.sDevice.isOnline())
				IlnkApiMgr.AsynCmdSend(this.sDevice.getDevId(), this.sDevice.getSit(), 0, 1, null);
		}
	}
	
	/**
	 * Maps speed 0, 1, 2 to step values 50, 10, 2; any other value sends nothing.
	 */
	private void ptzSpeedSet(int speed) {
		switch (speed) {
		case 0:
			cmdPtzSet(0, 15, 50 );
			break;
		case 1:
			cmdPtzSet(0, 15, 10 );
			break;
		case 2:
			cmdPtzSet(0, 15, 2 );
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onClickView(View v) {
		onPlayWinViewClick(v);
		onCmmCtrlClick(v);

		onAdvCtrlClick(v);
		// The saved-file thumbnails are hidden on any click except the capture and record
		// controls, so they stay visible just after a photo or video is taken.
		if (!((v.getId() == R.id.liveadv_fl_cap) || (v.getId() == R.id.liveadv_fl_rec) ||
						(v.getId() == R.id.liveadv_iv_cap) || (v.getId() == R.id.liveadv_iv_rec))) {
			ivVidFile.setVisibility(View.GONE);
			ivPicFile.setVisibility(View.GONE);
		}

	}

	@BindView(R.id.lived_btn_res)
	TextView btnSRes;

	@BindView(R.id.lived_iv_vid)
	ImageView ivVidFile;
	@BindView(R.id.lived_iv_pic)
	ImageView ivPicFile;

	private void onAdvCtrlClick(View v) {
		// When chkDcamApMode is true, capture and record are refused with a toast instead.
		if(chkDcamApMode()) {
			getContextDelegate().showToast(getString(R.string.tips_double_ap_limit));
			return;
		}

		switch (v.getId()) {
			case R.id.liveadv_iv_rec:

				onClickIvTakeVideo();
				break;
			case R.id.liveadv_iv_cap:
				onClickIvTakePhoto();
				break;
		}
	}

	/**
	 * Flips between the quality and speed settings; the label is updated before the image
	 * parameter command with value 2 for quality or 0 for speed. bQos starts true, so the first
	 * toggle switches to speed.
	 */
	private void toggleImgQos() {
		bQos = !bQos;
		if (bQos) {
			btnSRes.setText(R.string.qos_qlt);
			cmdImgParamSet(true, 1, 2);
			return;
		}else {
			btnSRes.setText(R.string.qos_spd);
			cmdImgParamSet(true, 1, 0);
			return;
		}
	}
}
