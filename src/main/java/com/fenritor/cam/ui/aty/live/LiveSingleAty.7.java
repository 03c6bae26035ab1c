package com.fenritor.cam.ui.aty.live;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.p2pStatusEx;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.custcmd.CmdSend;
import com.fenritor.cam.ui.aty.data.MultiDevsDataAty;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.aty.setting.SetSDCardSmplAty;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MjpegView;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.AV_VideoParamBean;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.LocalRecBean;
import com.lanviren.utils.AvcDecoder;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.utils.DateUtil;
import java.io.File;
import java.util.ArrayList;

/**
 * 全屏监控Aty-单个设备
 * 
 */
public class LiveSingleAty extends BaseP2PAty implements CtrlLayout.AnimationListener,
		View.OnTouchListener, UITableView.TableClickListener
{

	@BindView(R.id.livesinglemj_mjpgview)
	MjpegView mjpgviewLive;

	@BindView(R.id.livesinglemj_h26xview)
	GLSurfaceView glSvLive;

	@BindView(R.id.dock_tv_data)
	TextView tvDockData;

	@BindView(R.id.dockopr_iv_rec)
	ImageView oprIvRec;

	@BindView(R.id.dockopr_iv_irled)
	ImageView oprIvLedIrcut;

	@BindView(R.id.livesinglemj_iv_spk)
	ImageView ivSSpk;

	@BindView(R.id.livesinglemj_iv_szoom)
	ImageView ivSZoom;

	@BindView(R.id.tv_local_osd)
	TextView tvLocalOsd;

	// 状态信息
	@BindView(R.id.ll_status_bottom)
	LinearLayout llBottom;

	@BindView(R.id.livesingle_tv_rec)
	TextView tvRec;

	@BindView(R.id.livesingle_ll_inf)
	RelativeLayout llInf;

	@BindView(R.id.iv_lowpower)
	ImageView ivBattery;

	private AV_VideoParamBean mImgParamGet;

	private MediaPlayer mPlayer = null;

	// slow transmission
	private boolean bSlowTrans = false;

	int mNewDataNmb = 0;

	// video related
	private float playRatio = 0;

	protected boolean isPpppConnected = true;

	protected MyRender myRender = null;
	protected boolean bDisplayFinished = true;

	protected byte[] videoData = null;
	protected int videoDataLen = 0;
	protected int videoDataTime = 0;
	protected int nVideoWidth = 0;
	protected int nVideoHeight = 0;

	private boolean debugme = true;
	private boolean bPhotoTake = false;
	private Bitmap mBitmap = null;

	protected int videoDataLenMjpg = 0;
	protected byte[] videoDataMjpg = new byte[128 * 1024];

	private boolean mRmtRec = false;
	private int mVidType = 1;

	private boolean bVideoTake = false;
	private boolean bMjpg = false;

	private static final Object IlnkAvcDecHandle = new Object();
	private AvcDecoder avcDec;
	private boolean bFirstShow = true;
	private Handler myHandler;


	private volatile long recvDataTime = 0;

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.item_setting).setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}

	private void toSdMgr() {
		if (mDevice != null) {
			Bundle b = new Bundle();
			b.putParcelable("key_dev_info", mDevice);
			b.putBoolean("key_dev_online", mDevice.isOnline());
			getContextDelegate().gotoActivity(SetSDCardSmplAty.class, b);
		}

	}

	private void toSettingAty() {
		if (mDevice != null) {
			Bundle b = new Bundle();
			b.putParcelable("key_dev_info", mDevice);
			b.putBoolean("key_dev_online", mDevice.isOnline());
			getContextDelegate().gotoActivity(DevSettingEntryAty.class, b);
		}
	}

	/************************************************
	 * 录像管理器
	 *************************************************/
	private void toRecordAty(boolean videoOrPhoto) {
		Bundle b = new Bundle();
		ArrayList arys = new ArrayList<>();
		arys.add(mDevice);
		b.putParcelableArrayList("key_dev_list", arys);
		b.putBoolean("key_playback_videoorphoto", videoOrPhoto);
		getContextDelegate().gotoActivity(MultiDevsDataAty.class, b);
	}

	private void cmdDevIndicatorGet() {
		if (mDevice.isOnline()) {
			CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(),
					20590, null);
		}
	}

	// request the peer's recording list
	private void cmdPeerLapsedRecListGet() {
		byte[] custCmdData = null;
		custCmdData = CmdPack.PackCustCmd(
				20581, null);
		if (custCmdData == null) {
			LogUtils.log("error-->custCmdData packed is null!");
		} else {
			IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(),
					custCmdData);
		}
	}

	// ui
	private void updateUI_ImgParam() {
		if (mImgParamGet != null) {
			runOnUiThread(new Runnable() {
				public void run() {
					// Only ever selects the icon; a zero ircut never clears it.
					if (mImgParamGet.getIrcut() != 0) {
						oprIvLedIrcut.setSelected(true);
					}
				}
			});
		}
	}

	private void ctrlFlash(boolean bFlashOn) {
		IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(),
				1, 16, null);
	}



	/**
	 * capture local
	 */
	private void takePhoto() {
		LogUtils.log("capture on 0");
		capLocal();
	}

	private void capPeer() {
		LogUtils.log("capture on peer----");
		IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(),
				1, 8,
				null);
	}

	private void capLocal() {
		if (IlnkUtils.existSdcard()) {
			if (debugme) {
				LogUtils.log("merge picture capture locally-----");
			}
			bPhotoTake = true;
			playCameraSound(R.raw.beep_cap);
		} else {
			getContextDelegate().showToast(R.string.sd_not_exist_photo);
		}
	}

	private void takeVideo() {
		LogUtils.log("recording ctrl -----> 0");
		cmdRecLocal();

		llInf.setVisibility(View.VISIBLE);
		// The flag flips after the command, so cmdRecLocal sees the state before this toggle.
		bVideoTake = !bVideoTake;
	}





	private void cmdRecPeer() {
		LogUtils.log("recording peer-----");
		IntegerBean bean = new IntegerBean();
		// Sends 0 (stop) when either the peer or the local side is recording, otherwise 1 (start).
		if (mRmtRec || bVideoTake) {
			bean.setValue(0);
		} else {
			if (!bVideoTake || !mRmtRec) {
				bean.setValue(1);
			}
		}

		LogUtils.log("peerRecording-->" + mRmtRec + ",value=" + bean.getValue());

		IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(),
				2,
				3, bean);
	}

	// 本地录像
	private void cmdRecLocal() {
		LogUtils.log("recording local-----");
		// change spk mode
		toggleSpk();

		// save local recording
		String strFd = IlnkUtils.getIlnkFile(getApplicationContext()) + "/"
				+ MyApp.libWkFolder + "/"
				+ mDevice.getDevId().replace("-", "") + "/video";

		String fileName = String.valueOf(System.currentTimeMillis()) + ".mp4";

		File uploadFile = new File(strFd);
		if (!uploadFile.exists()) {
			uploadFile.mkdirs();
		}
		LogUtils.log("recordoing ---" + strFd + "/" + fileName);

		// A new timestamped file name is built on every call; when recording is already on, the
		// same bean carries off instead, so stopping names a file that is never written.
		LocalRecBean bean = new LocalRecBean(1, strFd + "/" + fileName);
		if (bVideoTake) {
			bean.setOnOff(0);
		}

		// MJPEG and H.26x streams use different local-record commands, so bMjpg must be set from
		// the first frame before recording.
		if (bMjpg) {
			IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(),
					1, 17, bean);
		} else {
			IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(),
					1,
					11, bean);
		}
	}


	private void stopCameraSoundPlayer() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	private void playCameraSound(int soundId) {
		// Any earlier sound is released before creating a new player, so only one MediaPlayer is
		// held; create may return null and is then skipped.
		stopCameraSoundPlayer();
		mPlayer = MediaPlayer.create(this, soundId);

		if (mPlayer != null) {
			mPlayer.setLooping(false);
			mPlayer.start();
		}
	}
	
	
	
	private String getStrOfData(int direction, int size) {
		// Decimal units: 2,345,678 bytes gives "2.345MB"; the KB part is not zero-padded, so
		// 1,050,000 shows as "1.50MB".
		int sizeMB = size / 1000000;
		int sizeKB = (size - 1000000 * sizeMB) / 1000;

		String str = direction == 0 ? (sizeMB + "." + sizeKB + "MB") : ( getString(R.string.tips_downloading) + sizeMB + "." + sizeKB + "MB");

		// A size of zero is reported as finished rather than as 0.0MB.
		if (size == 0) {
			str = getString(R.string.file_download_finish);
		}

		return str;
	}
	
	
	private String getTime(String title) {

		try {
			String tt = title.split("_")[1].trim();
			// The second "_" field of the name is taken as seconds and shifted back eight hours
			// before formatting; any parse failure yields an empty prefix.
			long timel = StringUtils.toLong(tt) - 8 * 3600;
			tt = DateUtil.getTimeStr(timel * 1000);
			return "[" + tt + "]";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	
	@Override
	protected void onP2PFileTrans(Object info, int type) {
		String strStatus = "";
		FileTransferBean bean1;
		switch (type) {
		case 1: // download start
			bean1 = (FileTransferBean) info;
			strStatus = getString(R.string.down_start)
					+ bean1.getFilename() + ",size=" + bean1.getOffset();
			break;
		case 2: // downloading
			bean1 = (FileTransferBean) info;
			strStatus =
			getTime(bean1.getFilename()) + getStrOfData(1, bean1.getOffset());
			break;
		case 3: // upload start
			bean1 = (FileTransferBean) info;
			strStatus = "upload start:" + bean1.getFilename() + "/"
					+ bean1.getOffset();
			break;
		case 4: // uploading
			bean1 = (FileTransferBean) info;
			strStatus = "uploading:" + bean1.getFilename() + "/"
					+ bean1.getOffset();
			break;
		case 5: // download wait list
			// The list is assumed non-null; a null info here throws.
			ArrayList<FileTransWithDstBean> fDownWaitList = (ArrayList<FileTransWithDstBean>) info;
			strStatus = getString(R.string.file_download_wait)
					+ +fDownWaitList.size() + ":\n";

			FileTransWithDstBean bean;
			for (int i = 0; i < fDownWaitList.size(); i++) {
				bean = fDownWaitList.get(i);
				String name = bean.getSrcName();
				strStatus += name + "\n";
			}
			break;
		case 6: // one download finished
			FileTransferBean fTransferBean = (FileTransferBean) info;
			// The finished event tolerates a null bean and shows only the finish text.
			strStatus = (fTransferBean != null ? fTransferBean.getFilename()
					: "")
					+
					getString(R.string.file_download_finish);
			break;
		case 7: // unfinished upload list
			ArrayList<FileTransWithDstBean> fUpWaitList = (ArrayList<FileTransWithDstBean>) info;
			strStatus += "upload unfilisned " + fUpWaitList.size() + ":\n";

			FileTransWithDstBean bean11;
			for (int i = 0; i < fUpWaitList.size(); i++) {
				bean11 = fUpWaitList.get(i);
				String name = bean11.getSrcName();
				strStatus += name + "\n";
			}
			break;
		case 8: // all uploads finished
			strStatus = "upload over";
			break;
		case 9: // transfer progress, no status shown
			// The counts are read but nothing is shown; this event returns without updating the
			// status bar.
			FileTransProgBean bean2 = (FileTransProgBean) info;
			int fDownWaitCnt = bean2.getfDownWaitList().size();
			int fDownTransList = bean2.getfTransDownList().size();
			int fDownReq = bean2.getfDownReq();
			int fDownOK = bean2.getfDownOK();
			int fDownRsp = bean2.getfDownRsp();
			int fDownTotal = bean2.getfDownTotal();

			int fUpWaitCnt = bean2.getfUpWaitList().size();
			int fUpTransList = bean2.getfTransUpList().size();
			int fUpReq = bean2.getfUpReq();
			int fUpOK = bean2.getfUpOK();
			int fUpRsp = bean2.getfUpRsp();
			int fUpTotal = bean2.getfUpTotal();
			return;
		default:
			strStatus = "EventTypeFileTransEx = " + type;
			break;
		}
		updateBottomStatus(0, strStatus);
	}

	@Override
	protected void onP2PStatusChanged() {
		// refresh device/status
		mDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(),
				mDevice.getSit());
		
		// Status 10 means online; the device is re-read from the manager first so the status is
		// current.
		isOnline = mDevice.getStatus() == 10;
		int mDevStatus = mDevice.getStatus();
		
		if (isOnline) {
			// Resets the receive timestamp on reconnect so an idle period before going online is
			// not counted against the stream.
			recvDataTime = SystemClock.elapsedRealtime();
		}
		else {
			getContextDelegate().hideLoadDialog();
			getContextDelegate().hideMsgView();
		}
			
		p2pStatusEx devStatusBean = new p2pStatusEx(getApplicationContext(), mDevStatus);
		boolean bNormal = devStatusBean.isbNormal();
		String statusStr = devStatusBean.getsDesc();
		if (bNormal != bStatusNormal) {
			bStatusNormal = bNormal;
		}

		statusNormalTime = SystemClock.elapsedRealtime();
		LogUtils.log("mDevStatus: " + isOnline + ",bStatusNormal=" + bStatusNormal + ",statusStr=" + statusStr);
		if (bStatusNormal) {
			updateBottomStatus(0, statusStr);
		} else {
			updateBottomStatus(1, statusStr);
		}
		
		// Online returns at once; 0, 12 and 7 and any unlisted status fall through to restart the
		// session, while the listed statuses only reset display state and wait.
		switch (mDevStatus) {

		case 10: // online
			return;
		case 0:
		case 12:
		case 7:
			bDisplayFinished = true;
			bFirstShow = true;
			break;

		case 11:
		case 13:
		case 3:
		case 4:
		case 5:
		case 6:
		case 17:
		case 18:
		case 19:
		case 20:
		case 8:
		case 2:
		case 1:
		case 16:
		case -1:
			bDisplayFinished = true;
			bFirstShow = true;
			return;
		default:
			bDisplayFinished = true;
			bFirstShow = true;
			// A finishing activity must not restart the session.
			if (isFinishing()) {
				return;
			}
			break;
		}

		// reconnect the session
		if (isPpppConnected) {
			MyApp.gFriendsMgr.thSessionStartEx(0, mDevice);
		}
	}

	


	@Override
	protected void onP2PUserAuthencaed() {
		// Slow mode is reapplied once after authentication, then the flag is cleared.
		if (bSlowTrans) {
			bSlowTrans = false;
			cmdDevSlowTrans();
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!isFinishing() && llBottom != null) {
					llBottom.setVisibility(View.GONE);
				}
			}
		});

	}

	private void cmdDevSlowTrans() {
		cmdImgParamSet(1, 0);
		cmdImgParamSet(7, 32);

		// IDs starting with "FTY" use a different video-control command for slow mode.
		if (!mDevice.getDevId().startsWith("FTY")) {
			cmdVideoCtrl(238, 0);
		} else {
			cmdVideoCtrl(1, 0);
		}

	}

	@Override
	protected void onP2PNotify() {
		if (mPppNotify != null) {
			int cata = mPppNotify.getnCata();
			int type = mPppNotify.getnType();
			switch (cata) {
			case 0:
				if (type == 0) { // rebooting
					getContextDelegate().hideLoadDialog();
					getContextDelegate().showToast(R.string.tips_rebooting);
				}
				if (type == 2) { // motion detected
					getContextDelegate().showToast(R.string.str_motiondetect);
				}
				if(type == 7)
				{
					 cata = mPppNotify.getnCata();
					type = mPppNotify.getnType();

					LogUtils.log("cata=" + cata + ", type=" + type + ",did=" + mDevice.getDevId());
					getDevStatus(false);
					IntegerBean bean = (IntegerBean) mPppNotify.getnObj();
					if (bean != null) {
						int value = bean.getValue();
						// A positive value hides the low-battery icon.
						if (value > 0) {
							LogUtils.log("cata=" + cata + ", type=" + type + ",did=" + mDevice.getDevId() + value);
							ivBattery.setVisibility(View.GONE);
						}
					}
				}

				break;
			case 1:
				if (type == 3) { // peer recording
					// The peer-recording UI is only switched on once; later events just update the
					// counter text.
					if (llInf.getVisibility() != View.VISIBLE) {
						oprIvRec.setSelected(true);
						mRmtRec = true;
						llInf.setVisibility(View.VISIBLE);
						llInf.bringToFront();
					}
					IntegerBean bean = (IntegerBean) mPppNotify.getnObj();
					if (bean != null) {
						tvRec.setTextColor(getResources().getColor(R.color.text_blue));
						tvRec.setText("Rec " + bean.getValue());
					}
				}
				// Type 5 counts as new data and also ends the peer-recording display.
				if (type == 5) {
					mNewDataNmb++;
					if (llInf.getVisibility() == View.VISIBLE) {
						llInf.setVisibility(View.GONE);
						oprIvRec.setSelected(false);
						mRmtRec = false;
					}
					tvDockData.setText("" + mNewDataNmb);
				}
				if (type == 4) { // peer snapshot
					mNewDataNmb++;
					playCameraSound(R.raw.beep_cap);

					tvDockData.setText("" + mNewDataNmb);
					getContextDelegate().showToast(R.string.photo_peer_success);
				}
				break;
			case 3:
				if (type == 3) { // low battery
					playCameraSound(R.raw.batlow);
					showBat();
					getContextDelegate().showToast(R.string.ft_tips_low_power);
				}
				break;
			}
		}
	}
	
	private void showBat(){
		ivBattery.setVisibility(View.VISIBLE);
		ivBattery.bringToFront();
	}

	private void onVidData(String strDID, int nChannel, int hIlnkAVCHandle,
			int nCodecId, byte[] data, int nDataLen, int width, int height,
			int nTimeStamp) {
		// Frames arriving while the previous one is still being displayed are dropped; the flag is
		// cleared here and set again elsewhere when display ends or the status leaves online.
		if (bDisplayFinished) {
			onVideoGetUI();
			mVidType = nCodecId;
			bDisplayFinished = false;
			videoDataTime = nTimeStamp;
			recvDataTime = SystemClock.elapsedRealtime();

			videoData = data;
			videoDataLen = nDataLen;

			nVideoWidth = width;
			nVideoHeight = height;
			// MJPEG frames skip the ratio update; for others a zero height falls back to 4:3, e.g.
			// 1280x720 gives 1.777, and the view is only resized when the ratio actually changes.
			if (nCodecId != 2) {
				float ratio = (float) (nVideoHeight != 0 ? (nVideoWidth / (float) nVideoHeight)
						: 4.0f / 3);

				if (ratio != playRatio) {
					playRatio = ratio;
					updatePlayRatio(ratio);
				}
			}

			// Codec 1 (decoded YUV) is drawn through the handler; codec 2 is handed to the MJPEG
			// view first and then signalled.
			if (nCodecId == 1) {
				myHandler.sendEmptyMessage(10000);
			} else if (nCodecId == 2) {
				mjpgviewLive.putMjpgData(strDID, nChannel, hIlnkAVCHandle,
						videoData, nDataLen, videoDataTime);
				myHandler.sendEmptyMessage(10007);
			}
		}
	}

	private void startHwDec(String strDID, int nMode, int hIlnkAVCHandle,
			int bRotate) {
		// All access to avcDec goes through this one static lock so start, feed and stop cannot
		// interleave; only one decoder exists per activity, and a second start is ignored.
		synchronized (IlnkAvcDecHandle) {
			if (avcDec == null) {
				if (debugme) {
					LogUtils.log("startHwDec0------->" + "aviHandle="
							+ hIlnkAVCHandle + ",bRotate=" + bRotate);
				}
				// Without codec support no decoder is created and putH26xData2AvcDec silently
				// drops data.
				if (IlnkUtils.IsSupportAvcCodec()) {
					avcDec = new AvcDecoder(strDID, nMode, hIlnkAVCHandle,
							bRotate);

					avcDec.setCallback(new AvcDecoder.ICallBack() {

						@Override
						public void onDecFrame(String strDID, int nChannel,
								int hIlnkAVCHandle, byte[] yuvData, int width,
								int height, int nDataLen, int timeStamp) {
							// Decoded frames are passed on as codec 1, so they take the YUV render
							// path.
							onVidData(strDID, nChannel, hIlnkAVCHandle, 1,
									yuvData, nDataLen, width, height, timeStamp);
						}

						@Override
						public void onDecFrame(String strDID, int nChannel,
								int hIlnkAVCHandle, byte[] yuvData, int width,
								int height) {
						}
					});
				}
			}

		}
	}

	private void stopHwDec() {
		synchronized (IlnkAvcDecHandle) {
			if (avcDec != null) {
				LogUtils.log("------------------------->");
				// The decoder is stopped before the reference is cleared so no later put reaches a
				// stopped decoder.
				avcDec.StopDecoder();
				avcDec = null;
			}
		}
	}

	private void putH26xData2AvcDec(byte[] data, int index, int size,
			int videoFrameRate) {
		synchronized (IlnkAvcDecHandle) {
			if (avcDec != null) {
				avcDec.putData(data, index, size, videoFrameRate);
			}
		}
	}

	/**
	 * Runs once per connection; bFirstShow is set back to true whenever the status leaves online.
	 */
	private void onFirstVidData(int nCodecId, byte[] data, int nDataLen) {
		LogUtils.log("bFirstShow=" + bFirstShow);
		bFirstShow = false;
		loadProgrossShow(false);
		getContextDelegate().hideLoadDialog();
		switch (nCodecId) {
		case 0: // hardware decoding
			bMjpg = false;
			renderInit();
			startHwDec(mDevice.getDevId(), mDevice.getSit(), 0, 0);
			glSvLive.setVisibility(View.VISIBLE);
			mjpgviewLive.setVisibility(View.GONE);
			break;
		case 1:
			bMjpg = false;
			renderInit();
			glSvLive.setVisibility(View.VISIBLE);
			mjpgviewLive.setVisibility(View.GONE);
			break;
		case 2: // mjpeg
			bMjpg = true;
			glSvLive.setVisibility(View.GONE);
			mjpgviewLive.setVisibility(View.VISIBLE);
			mjpgviewLive.bringToFront();
			mjpgviewLive.startPlay();
			// Only a frame with a positive length that fits inside data is copied; the MJPEG
			// buffer starts at 128 KB and is replaced by a larger array when a first frame exceeds
			// it, so it never shrinks.
			if (data != null && nDataLen > 0 && nDataLen <= data.length) {
				if (nDataLen > videoDataMjpg.length) {
					videoDataMjpg = new byte[nDataLen];
				}
				System.arraycopy(data, 0, videoDataMjpg, 0, nDataLen);
			}
			// Decodes videoDataLenMjpg bytes, not nDataLen; nothing in this method sets that
			// length, so the decode uses whatever value the field already holds.
			mBitmap = BitmapFactory.decodeByteArray(videoDataMjpg, 0,
					videoDataLenMjpg);
			break;
		}

		// mBitmap is only assigned in the MJPEG branch here, so for codecs 0 and 1 this branch
		// depends on a bitmap left from earlier use of the field.
		if (mBitmap != null) {
			int w = mBitmap.getWidth();
			LogUtils.log("w=" + w);
			resetRes(w);
			saveBG();
		} else {
			LogUtils.log("null==mBitmap");
		}

		tvLocalOsd.setVisibility(View.VISIBLE);
		tvLocalOsd.bringToFront();

		ivSSpk.bringToFront();
		ivSZoom.bringToFront();
	}

	protected void renderInit() {
		// The renderer is attached only once, since a GLSurfaceView accepts setRenderer a single
		// time.
		if (myRender == null) {
			myRender = new MyRender(glSvLive);
			glSvLive.setRenderer(myRender);
		}
	}


}
