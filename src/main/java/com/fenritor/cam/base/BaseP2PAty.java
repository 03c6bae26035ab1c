/*
 * Base activity for a screen bound to one P2P device, held in mDevice. Library callbacks and
 * service broadcasts arrive off the UI thread and are turned into Messages for a main-looper
 * Handler, which updates device status and calls the abstract hooks that subclasses implement. The
 * app callback and the broadcast receiver are registered in onResume and removed in onPause, so
 * events reach the screen only while it is in the foreground. A background monitor thread polls
 * the app's file-transfer manager about once a second. It restarts transfers that have stalled,
 * and once every queue is empty it reports the finished transfers.
 */
package com.fenritor.cam.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.WindowManager;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.PhotoVideo;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.db.TbPicVideo;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransExtBean;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IlnkFriend;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.receiver.IlnkSvcReceiver;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;

import java.util.ArrayList;

public abstract class BaseP2PAty extends BaseMyAty {

	/**
	 * Private message codes for mP2PHandler; MSG_NEED_RECONNECT and MSG_USER_AUTENCATED are
	 * protected so subclasses can share the same numbering.
	 */
	private static final int MSG_P2P_CUSTNOTIFY = 1005;
	private static final int MSG_ACTION_TIMEOUT = 1102;
	private static final int MSG_FILEDWN_RESULT = 4666;
	private static final int MSG_NODE_GET = 1001;
	private static final int MSG_NODE_DEV_FRESH = 1002;
	private static final int MSG_NODE_APP_FRESH = 1003;
	
	private static final int MSG_NOTIFY_REFRESH_UI = 6666;
	private static final int CHK_TIMER = 1111;
	
	private static final String STR_SIT = "sit";
	private static final String STR_DID = "p2pID";
	private static final String STR_DATA = "data";
	protected static final int MSG_NEED_RECONNECT = 2666;
	private static final int MSG_NODE_DEV_PUSH = 1004;
	private static final int MSG_P2PSTATUS_REFRESH_UI = 2005;
	protected static final int MSG_USER_AUTENCATED = 1666;

	/**
	 * Gates only the verbose log lines; no control flow depends on it.
	 */
	private boolean mDebug = true;

	/**
	 * Holds the last notification parsed in CB_DevPassThrough, for onP2PNotify to read on the main
	 * thread.
	 */
	protected NotifyBean mPppNotify;
	protected boolean bStatusNormal = true;
	protected int statusNormalCounter = 0;
	protected volatile long statusNormalTime = 0;
	
	protected MyIpcLibCallBack mP2pCallBack;
	private Handler mP2PHandler;
	protected boolean isOnline =true;
	/**
	 * Read from the "key_friend_cord" extra; baseP2pConnDev starts a session only while it is 0.
	 */
	protected int isCorD = 0;
	protected IlnkDevice mDevice= null;
	protected IlnkDevice sDevice= null;
	protected String appP2pID = null;
	private baseSvrReceiver baseReceiver;
	
	
	private boolean askReTranTag = false;
	private  void  initP2PCallBack(MyIpcLibCallBack mCallBack){
		mP2pCallBack = mCallBack;
	}
	
	/**
	 * Library callback that filters events to mDevice's id and hands work to mP2PHandler instead
	 * of touching UI on the library's thread.
	 */
	public class MyIpcLibCallBack extends SimpleIpcLibCallBack {
		
		@Override
		public void CB_SessionStatus(String p2pId, int nIoType, int nCntStatus) {
			super.CB_SessionStatus(p2pId, nIoType, nCntStatus);
			LogUtils.log(p2pId + ",sit=" + nIoType + ",status=" + nCntStatus);
			if (null == mDevice) {
				return;
			}
			if (!IlnkUtils.isSameId(p2pId, mDevice.getDevId())) {
				LogUtils.log(p2pId + " not the sameid" + mDevice.getDevId() + ",sit=" + nIoType + ",status=" + nCntStatus);
				return;
			}
			// isSameSession also writes the new status and sit into mDevice, so the previous
			// status is read before it is called.
			int curStatus = mDevice.getStatus();
			if (!isSameSession(p2pId, nIoType, nCntStatus))
				return;
			
			// When isSameSession returns true, the stored status differed from nCntStatus, so this
			// branch runs; isOnline is set here for status 2 or 10, but the handler's
			// updateP2pStatus then recomputes it as true only for 10.
			if (curStatus != nCntStatus) {
				if (mDebug)
					LogUtils.log(DateTimeUtil.getTimeStr(System.currentTimeMillis()) + "change the status:myStatus=" + curStatus + ",getStatus=" + nCntStatus);
				mDevice.setStatus(nCntStatus);
				if(nCntStatus == 2||nCntStatus == 10){
					isOnline = true;
				}else{
					isOnline = false;
				}
				mP2PHandler.sendEmptyMessage(MSG_P2PSTATUS_REFRESH_UI);
			} else {
				if(mDebug){
					LogUtils.log("is the sameStatus:myStatus=" + curStatus + ",getStatus=" + nCntStatus);
				}
			}
		}
		
		@Override
		public void CB_FileUpDownMsg(String p2pId, int nPortIdx, int nFileTransType, FileTransferBean bean) {
			super.CB_FileUpDownMsg(p2pId, nPortIdx, nFileTransType, bean);
			// Only transfer type 2 for this device is handled; any other device id or type is
			// dropped.
			if (!IlnkUtils.isSameId(p2pId, mDevice.getDevId()) || 2 != nFileTransType)
				return;
			
			// Each received chunk counts as activity, which pushes back the monitor thread's stall
			// timeout.
			recvDataTime = SystemClock.elapsedRealtime();

			askReTranTag = false;//每次接收到，就重置重传标志状态
			// Restarting the monitor also resets its timer, because the new thread stamps
			// recvDataTime when it starts running.
			startFileTransMonitorThread();
			Message m = mP2PHandler.obtainMessage();
			Bundle d = new Bundle();
			d.putParcelable(STR_DATA, bean);
			d.putInt("eType", nFileTransType);
			m.setData(d);
			m.what = MSG_FILEDWN_RESULT;
			m.sendToTarget();

		}
		
		@Override
		public void CB_DevPassThrough(String p2pId, int nIoType, int nFileTransType, PassThroughBean pBean) {
			super.CB_DevPassThrough(p2pId, nIoType, nFileTransType, pBean);
			LogUtils.log("CB_DevPassThrough: cmdRet=" + nFileTransType + ",passThrough Len=" + pBean.getLen());
			if (mDevice != null && IlnkUtils.isSameId(p2pId, mDevice.getDevId()) && nFileTransType >= 0){
				byte[] bContent = pBean.getData();
				if (null == bContent) {
					LogUtils.log("passThrough,bContent=null");
					return;
				}
				// The custom command header takes the first 12 bytes, so shorter payloads cannot
				// be parsed and are ignored.
				if (bContent.length < 12) {
					LogUtils.log("passThrough,bContent=null");
					return;
				}
				
				LogUtils.log("CB_DevPassThrough: cmdRet=" + nFileTransType + ",bContent.Len=" + bContent.length);
				CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(bContent);
				if (null == cmdHdr) {
					LogUtils.log("CB_DevPassThrough: cmdHdr=null");
					return;
				}
				int cmdType = cmdHdr.getCmdType();
				LogUtils.log("passThrough,cmdType=" + cmdType);
				// Only this command type carries a notification; the body after the 12-byte header
				// is parsed, so a 40-byte payload yields a 28-byte body.
				if (20592 == cmdType) {
					byte[] bCmdCnt = new byte[bContent.length - 12];
					System.arraycopy(bContent, 12, bCmdCnt, 0, bContent.length - 12);
					NotifyBean notify = new NotifyBean();
					if (CmdPars.GetNotify(bCmdCnt, bContent.length - 12, notify) >= 0) {
						LogUtils.log("passThrough,CMD_CUSTNOTIFY=" + notify.getnCata() + "," + notify.getnType());
						mPppNotify = notify;
						// mPppNotify is written before the message is sent, so onP2PNotify sees
						// the notification that triggered it.
						mP2PHandler.sendEmptyMessage(MSG_P2P_CUSTNOTIFY);
					}
				}
			}
		}
		
	}
	@Override
	protected boolean initPrepareData() {
		if (fromIntent != null) {
			mDevice = fromIntent.getParcelableExtra("key_dev_info");
			sDevice = fromIntent.getParcelableExtra("key_sub_dev_info");
			LogUtils.log("mDevice=" + (mDevice != null ? mDevice.toString() : "null"));
			isOnline = fromIntent.getBooleanExtra("key_dev_online", true);
			isCorD = fromIntent.getIntExtra("key_friend_cord", 0);
		}
		LogUtils.log("mDevice=" + (mDevice != null ? mDevice.toString() : "null"));
		return mDevice != null && super.initPrepareData();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(lp);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().getDecorView().setSystemUiVisibility(0);
        if (MyApp.p2pParam != null) {
            appP2pID = MyApp.p2pParam.getP2pID();
        }
		initBaseHandler();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopFileTransMonitorThread();
		
		LogUtils.log("CB_DevPassThrough-->removeP2PAppCallBack");
		MyApp.removeP2PAppCallBack(mP2pCallBack);
		unRegisteSvcReceiver();
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.log("CB_DevPassThrough-->initP2PCallBack");
		// getP2PCallBack returns null in this class, so subclasses must override it to receive
		// session, transfer and pass-through callbacks.
		this.initP2PCallBack(getP2PCallBack());
		MyApp.addP2PAppCallBack(mP2pCallBack);
		registeSvcReceiver();

		if (mDevice != null) {
			String devId = mDevice.getDevId();
			int sit = mDevice.getSit();
			if(null != MyApp.gFriendsMgr) {
				// Refreshes mDevice from the friends manager by id and sit: a device entry
				// replaces mDevice entirely, while a friend entry only supplies sit and status.
				IlnkDevice p2pSvrDev = MyApp.gFriendsMgr.gDeviceGet(0, devId, sit);
				if (p2pSvrDev == null) {
					IlnkFriend p2pSv = MyApp.gFriendsMgr.gFriendGet(0, devId, sit);
					if (p2pSv != null) {
						mDevice.setSit(p2pSv.getSit());
						mDevice.setStatus(p2pSv.getStatus());
					}
				} else {
					mDevice = p2pSvrDev;
				}
				if (mDebug)
					LogUtils.log("myInf:id=" + mDevice.getDevId() + ",status=" + mDevice.getStatus() + ",sit=" + mDevice.getSit() + ",u="
							+ mDevice.getUser() + ",p=" + mDevice.getPwd());
			}
			if(null != MyApp.gFileTransMgr) {
				// Resumes monitoring only if the transfer manager still has a record for this
				// device.
				if(MyApp.gFileTransMgr.getFileTrans(mDevice.getDevId()) != null){
					startFileTransMonitorThread();
				}
			}
		} else {
			if (mDebug)
				LogUtils.log("mDevice is null");
			// Without a device, none of the callbacks or commands can work, so the screen closes.
			finish();
			return;
		}
	}
	
	/**
	 * Accepts an event only if it matches mDevice's id and sit and carries a new status; on a
	 * match it stores that status and sit in mDevice as a side effect.
	 */
	private boolean isSameSession(String p2pId, int nIoType, int nCntStatus) {
		String curP2pId = mDevice.getDevId();
		String User = mDevice.getUser();
		String Pwd = mDevice.getPwd();
		int nMyIoType = mDevice.getSit();
		int nStatus = mDevice.getStatus();
		if (!IlnkUtils.isSameId(curP2pId, p2pId))
			return false;
		if (nMyIoType != nIoType)
			return false;
		if (nStatus == nCntStatus)
			return false;
		if (mDebug)
			LogUtils.log("onP2PStatusChanged myInf:id=" + curP2pId + ",status=" + nStatus + ",sit=" + nMyIoType + ",u=" + User + ",p="
					+ Pwd + ";did=" + p2pId + ",dsit=" + nIoType + ",statis=" + nCntStatus);
		mDevice.setStatus(nCntStatus);
		mDevice.setSit(nIoType);
		return true;
	}
	private Thread fileTransMonitorThread;
	/**
	 * Time of last transfer activity in elapsedRealtime milliseconds; volatile because callback
	 * threads write it and the monitor thread reads it.
	 */
	private volatile long recvDataTime = 0;
	private volatile boolean fileTransMonitorRunFlag = true;//线程运行标志
	/**
	 * Builds a new thread only while the field is null; startFileTransMonitorThread clears the
	 * field first, so each start gets a fresh thread.
	 */
	protected Thread getFileTransMonitorThread() {
		if(null == fileTransMonitorThread){
			return new Thread() {
				public void run() {
				    recvDataTime = SystemClock.elapsedRealtime();
					boolean bFirst = true;
				    while(BaseP2PAty.this.fileTransMonitorRunFlag){
						try {
							// Sleeps about one second in 100 ms steps and checks the flag after
							// each step, so a stop takes effect within roughly 100 ms.
							for(int i = 0; i < 10; i ++){
								sleep(100);
						    	if(!fileTransMonitorRunFlag){
						    		return;
						    	}
					    	}

					    	FileTransProgBean fileTrans = MyApp.gFileTransMgr.getFileTrans(mDevice.getDevId());
						    // A missing transfer record means there is nothing to watch, so the
						    // thread ends itself.
						    if(null == fileTrans){
						    	fileTransMonitorRunFlag = false;
						    	return;
						    }
							ArrayList<FileTransWithDstBean> fWaitDownList = fileTrans.getfDownWaitList();
							ArrayList<FileTransWithDstBean> fWaitUpList = fileTrans.getfUpWaitList();
								
							ArrayList<FileTransExtBean> fTrnDownList = fileTrans.getfTransDownList();
							ArrayList<FileTransExtBean> fTrnUpList   = fileTrans.getfTransUpList();
								
								int downWait = fWaitDownList.size();
								int downTran = fTrnDownList.size();
								
								int upWait = fWaitUpList.size();
								int upTran = fTrnUpList.size();
								
								// All four queues empty means the batch is done: the device record
								// is removed and finished downloads and uploads are reported with
								// eType 6 and 8, on this background thread rather than through the
								// handler.
								if(downTran == 0&&downWait == 0&&upTran == 0&&upWait == 0){
									fileTransMonitorRunFlag = false;
									MyApp.gFileTransMgr.removeDevTrans(mDevice.getDevId());
									if(fileTrans.getfDownOK() > 0){
										onP2PFileTrans(fileTrans.getDwDirList(), 6);
										// Counters are zeroed after reporting so the same
										// completions are not reported again.
										fileTrans.setfDownOK(0);
										fileTrans.setfDownRsp(0);
										fileTrans.setfDownTotal(0);
										fileTrans.setfDownReq(0);
									}

									if(fileTrans.getfUpOK() > 0){
										onP2PFileTrans(fileTrans.getUpDirList(), 8);
										fileTrans.setfUpOK(0);
										fileTrans.setfUpRsp(0);
										fileTrans.setfUpTotal(0);
										fileTrans.setfUpReq(0);
									}
									return;
								}

								long curTime = SystemClock.elapsedRealtime();
								long timeSpan = 5000L;
								// Only the first check uses 3000 ms; later checks use 5000 ms,
								// e.g. last data at 0 and a check at 6000 gives 6000 > 5000, which
								// counts as a stall.
								if(bFirst){
									timeSpan = 3000L;
									bFirst = false;
								}
								if((curTime-recvDataTime) > timeSpan){
									
									if(mDebug)
										LogUtils.log("fileTrans--->timeout: downTran="+downTran+",downWait="+downWait+",upTran="+upTran+",upWait="+upWait);
									
									// With no active download, any waiting downloads are restarted
									// and the timer reset; the pass then continues so uploads are
									// not restarted in the same step.
									if(downTran == 0){
										if(downWait > 0)
											MyApp.gFileTransMgr.reStartFileTrans(mDevice.getDevId());
										recvDataTime = curTime;
										if(downWait > 0)
											continue;
									}
									// With no active upload, waiting uploads are restarted the
									// same way; if both directions still have active items, a
									// timeout does nothing.
									if(upTran == 0){
										if(upWait > 0)
											MyApp.gFileTransMgr.reStartFileTrans(mDevice.getDevId());
										recvDataTime = curTime;
										continue;
									}
								}
							
						} catch (Exception e) {
						}
					}
				}
			};
		}
		
		return fileTransMonitorThread;
	}
	
	protected void startFileTransMonitorThread(){
		// Stopping first ensures only one monitor runs and the field points at the new thread.
		this.stopFileTransMonitorThread();
		fileTransMonitorRunFlag = true;
		fileTransMonitorThread = getFileTransMonitorThread();
		if(fileTransMonitorThread != null && !fileTransMonitorThread.isAlive()){
			fileTransMonitorThread.start();
		}
	}
	
	protected void stopFileTransMonitorThread(){
		if(null == fileTransMonitorThread)
			return;
		if(fileTransMonitorThread.isAlive()){
			
			try {
				fileTransMonitorRunFlag = false;
				// Waits at most 150 ms, slightly more than one sleep step; the reference is
				// dropped even if the thread has not ended yet.
				fileTransMonitorThread.join(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		fileTransMonitorThread = null;
	}
	
	/**
	 * Queues the files for this device with transfer type 2 and returns the download wait-list
	 * size, or 0 when no transfer record exists afterward.
	 */
	protected int addUpDownFiles(ArrayList<FileTransWithDstBean> lstFiles){
		MyApp.gFileTransMgr.addFileTrans(mDevice.getDevId(), mDevice.getSit(), 2, lstFiles);
		FileTransProgBean fileTrans = MyApp.gFileTransMgr.getFileTrans(mDevice.getDevId());
		if(fileTrans != null){
			// Refreshes the activity time so the new batch is not judged stalled at once.
			recvDataTime = SystemClock.elapsedRealtime();
			return fileTrans.getfDownWaitList().size();
		}
		if(mDebug)
			LogUtils.log("fileTrans failed --->addFilesaToTrans");
		
		return 0;
	}
	/* 类型:
	 0 record
	 1 snapshot
	 2 splcap */
	protected String getFilePath(int type,String time){
		// time holds epoch seconds; flooring to a multiple of 86400 gives UTC midnight, e.g.
		// 1700000000 becomes 1699920000, and milliseconds are passed to the formatter.
		long timeDate = StringUtils.toLong(time);
		timeDate= timeDate-timeDate%(24*60*60);//取整到当天零点
		String day = DateTimeUtil.getDateStr3(timeDate*1000);
		
		if(mDebug){
			LogUtils.log(timeDate+",get["+time+"]-->"+day);
		}
		if(type==0){
			return "sd/record/"+day;
		}else if(type==1){
			return "sd/snapshot/"+day;
		}else if(type==2){
			return "sd/splcap/"+day;
		}
		// Any type other than 0, 1 or 2 yields null.
		return null;
	}
	
	/**
	 * Starts a session only for a device with cord value 0 and always returns 0, since ret is
	 * never reassigned.
	 */
	protected int baseP2pConnDev() {
		
		int ret = 0;
		if(mDevice != null&&isCorD == 0){
			if(mDebug)
				LogUtils.log("p2pID:" + mDevice.getDevId()+",User="+ mDevice.getUser()+",Pwd="+ mDevice.getPwd());
			MyApp.gFriendsMgr.thSessionStartEx(0, mDevice);
		}
		if(mDebug)
			LogUtils.log("connect p2pID:" + mDevice.getDevId()+"=" + ret);
		return ret;
	}

	protected String getLocalFilePath(){
		return "";
	}
	/**
	 * Sends command 17 only while online; with a dialog, a 10000 ms timeout posts
	 * MSG_ACTION_TIMEOUT, whose handler hides the dialog and shows a failure toast.
	 */
	protected void getDevStatus(boolean showDialog){
		if(isOnline){
			if(showDialog) {
				getContextDelegate().showLoadDialog(getString(R.string.common_loading_message), new EdwinTimeoutCallback(10000L) {
					@Override
					public void onTimeOut() {
						mP2PHandler.sendEmptyMessage(MSG_ACTION_TIMEOUT);
					}
				}, null);
			}
			IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 17, null);
		}
	}

	protected void saveDwnVidPic22DB(String downFile){
		
		// Local folder is the library file root, the working folder and the device id with hyphens
		// removed; the media subfolder is added per type.
		String filePath = IlnkUtils.getIlnkFile(getApplicationContext()) + "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/";
		PhotoVideo localPeerRecordFile = new PhotoVideo();
		
		
		localPeerRecordFile.setDevId(mDevice.getDevId());
		localPeerRecordFile.setDevName(mDevice.getDevName());
		localPeerRecordFile.setId(StringUtils.newUuid());
		
		// avi files are stored as type 1 under video/ and post event 200; jpg files are stored as
		// type 0 under photo/ and post event 190; other extensions save nothing.
		if (downFile.endsWith("avi")) {
			localPeerRecordFile.setType(1);
			
			String[] pathArr = downFile.split("/");
			if(pathArr.length > 0){
				localPeerRecordFile.setName(pathArr[pathArr.length-1]);
				filePath += "video/"+pathArr[pathArr.length-1];

			}

			localPeerRecordFile.setPath(filePath);
			// The trigger time is the second underscore-separated field of the file name, e.g.
			// "X_123_Y.avi" gives "123"; a name without an underscore throws here.
			localPeerRecordFile.setTriggerTime(StringUtils.toLong(localPeerRecordFile.getName().split("_")[1].trim()));
			
			if(mDebug){
				LogUtils.log("get localPeerRecordFile:"+localPeerRecordFile.toString());
			}
			TbPicVideo.getInstance().savePhotoVideo(localPeerRecordFile);
			postEdwinEvent(200);
		}else if(downFile.endsWith("jpg")){
			localPeerRecordFile.setType(0);
			
			String[] pathArr = downFile.split("/");
			if(pathArr.length > 0){
				localPeerRecordFile.setName(pathArr[pathArr.length-1]);
				filePath += "photo/"+pathArr[pathArr.length-1];
			}
			localPeerRecordFile.setPath(filePath);
			localPeerRecordFile.setTriggerTime(StringUtils.toLong(localPeerRecordFile.getName().split("_")[1].trim()));
			
			if(mDebug){
				LogUtils.log("get localPeerRecordFile:"+localPeerRecordFile.toString());	
			}
			TbPicVideo.getInstance().savePhotoVideo(localPeerRecordFile);
			postEdwinEvent(190);
		}else{
			return;
		}
		if(mDebug){
			LogUtils.log("get downFile="+downFile+"\n"+filePath);
		}
	}
	

	protected void shutdownDev(){
		// Sends command 10 to the device on its current sit.
		IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 10, null);
	}

	/**
	 * Hook for subclasses to supply their MyIpcLibCallBack instance; onResume registers whatever
	 * this returns.
	 */
	protected MyIpcLibCallBack getP2PCallBack(){
		return null;
	}
	
	protected void initBaseHandler(){
		mP2PHandler = new MyBaseP2pHandler();
	}
	/**
	 * Bound to the main looper, so every hook dispatched from here runs on the UI thread.
	 */
	private class MyBaseP2pHandler extends Handler {
		public MyBaseP2pHandler() {
			super(Looper.getMainLooper());
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			LogUtils.log("msg.what=" + msg.what);
			switch (msg.what) {
			case MSG_P2P_CUSTNOTIFY:
				onP2PNotify();
				break;
			case MSG_P2PSTATUS_REFRESH_UI:
				if (mDebug)
					LogUtils.log("hideLoadDialog");
				getContextDelegate().hideLoadDialog();
				// Status was already stored in mDevice by the callback thread; it is read here
				// again and passed on.
				int state = mDevice.getStatus();
				LogUtils.log(mDevice.getDevId() + " status-->" + mDevice.getStatus() + ",new status="+state);
				updateP2pStatus(state);
				break;
			case MSG_FILEDWN_RESULT:
				FileTransferBean pBean = (FileTransferBean)data.getParcelable(STR_DATA);
				int eType = data.getInt("eType");
				onP2PFileTrans(pBean, eType);
				break;
			case MSG_ACTION_TIMEOUT:
				if(mDebug){
					LogUtils.log("timeout --->");
				}
				
				if (mDebug)
					LogUtils.log("hideLoadDialog");
				getContextDelegate().hideLoadDialog();
				getContextDelegate().showToast(getString(R.string.tips_data_get_failed,getString(R.string.str_status)));
				break;
				// Both node push and node get are delivered to onDevPush.
				case MSG_NODE_DEV_PUSH:
				case MSG_NODE_GET:
					IlnkDevice iDev = (IlnkDevice) data.getParcelable(STR_DATA);
					if (mDebug)
						LogUtils.log("getNodePush ---->" + (iDev != null ? iDev.toString() : "null"));
					onDevPush(iDev);
					break;
				case MSG_NODE_DEV_FRESH:
					IlnkDevice pDev = (IlnkDevice) data.getParcelable(STR_DATA);
					onNodeUpdate(0, pDev);
					break;
				case MSG_NODE_APP_FRESH:
					IlnkFriend pSpot = (IlnkFriend) data.getParcelable(STR_DATA);
					if (mDebug)
						LogUtils.log("getNodeFreash ---->" + (pSpot != null ? pSpot.toString() : "null"));
					onNodeUpdate(1, pSpot);
					break;
			default:
				break;
			}
		}
	};
	/**
	 * Only status 10 counts as online; it also triggers onP2PUserAuthencaed after
	 * onP2PStatusChanged, then starts or stops the monitor and rebuilds the options menu.
	 */
	private void updateP2pStatus(int state) {
		if (state == 10) {
			isOnline = true;
		} else {
			isOnline = false;
		}
		onP2PStatusChanged();
		if(state == 10){
			onP2PUserAuthencaed();
		}
		resetFileTrans(isOnline);
		BaseP2PAty.this.invalidateOptionsMenu();
	}
	
	/**
	 * appDev 0 means iObj is an IlnkDevice and any other value means an IlnkFriend; both give id,
	 * sit, status and cord value.
	 */
	private void onNodeUpdate(int appDev, Object iObj) {
		LogUtils.log("nodeType="+ appDev + ",iObj=" + (iObj != null ? "ok" : "null"));
		
		if (mDevice == null || iObj == null) {
			return;
		}
		String did;
		int sit;
		int status;
		int corD;
		if (appDev == 0) {// dev
			IlnkDevice dev = (IlnkDevice) iObj;
			did = dev.getDevId();
			sit = dev.getSit();
			status = dev.getStatus();
			corD = dev.getbCorD();
		} else {// friends
			IlnkFriend fri = (IlnkFriend) iObj;
			did = fri.getDevId();
			sit = fri.getSit();
			status = fri.getStatus();
			corD = fri.getbCorD();
		}
		final String user,pwd,myId;
		final int mySit,myStatus;

		myId = mDevice.getDevId();
		user = mDevice.getUser();
		pwd = mDevice.getPwd();
		mySit = mDevice.getSit();
		myStatus = mDevice.getStatus();
		
		if (mDebug)
			LogUtils.log("onP2PStatusChanged myInf:id=" + myId + ",status=" + myStatus + ",sit=" + mySit + ",u=" + user + ",p=" + pwd + ";did=" + did + ",dsit=" + sit + ",statis=" + status);


		// For this device the fields are copied into mDevice and updateP2pStatus recomputes
		// isOnline from status 10; other ids go to onP2PStatusChangeEx.
		if (IlnkUtils.isSameId(myId, did)) {
			if (mDebug)
				LogUtils.log("onP2PStatusChanged myInf:id=" + myId + ",status=" + myStatus + ",sit=" + mySit + ",u=" + user + ",p=" + pwd + ";did=" + did + ",dsit=" + sit + ",statis=" + status);
			mDevice.setSit(sit);
			mDevice.setStatus(status);
			mDevice.setbCorD(corD);
			isOnline = mDevice.isOnline();
			updateP2pStatus(status);
			if (mDebug)
				LogUtils.log("hideLoadDialog");
			getContextDelegate().hideLoadDialog();
		} else
			onP2PStatusChangeEx(did, status);
	}

	private void resetFileTrans(boolean ononline){
		if(mDebug&&mDevice!=null)
			LogUtils.log("isOnline="+ononline+",fileTrans reset by startOrStop<--"+mDevice.getDevId());
		// Online restarts the monitor and resets its timer; offline stops it.
		if(ononline){
			startFileTransMonitorThread();
		}else{
			stopFileTransMonitorThread();
		}
	}
	
	/**
	 * A new receiver is created on each call and registered on the application context, which
	 * unRegisteSvcReceiver must use to unregister it.
	 */
	private void registeSvcReceiver(){
		baseReceiver = new baseSvrReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(IlnkConstant.ILNK_ACTION_SVCNOTIFY);
		Context context;
		context = getActivity().getApplicationContext();
		if (context != null) {
			// From Android 13 (API 33) the receiver is registered as not exported, so other apps'
			// broadcasts are not delivered to it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(baseReceiver, intentFilter,Context.RECEIVER_NOT_EXPORTED);
			}else{
				context.registerReceiver(baseReceiver, intentFilter);
			}
			
			if (mDebug)
				LogUtils.log("regist baseReceiver");
		} else {
			LogUtils.log("null==context---->");
		}
	}
	private void unRegisteSvcReceiver() {
		final Context context = getActivity().getApplicationContext();
        if (context != null) {
			try {
				context.unregisterReceiver(baseReceiver);
			} catch (IllegalArgumentException e) {
				// Only the "not registered" case is ignored, such as a pause without a matching
				// resume; any other IllegalArgumentException is rethrown.
				if(e.getMessage().contains("Receiver not registered")){
				} else {
					throw e;
				}
			}
         }

		if (mDebug)
			LogUtils.log("unregist baseReceiver");
	}
	
	private class baseSvrReceiver extends IlnkSvcReceiver {

		@Override
		protected void onIlnkNotify(int notifyType, Object cntObj) {
			Bundle data = new Bundle();
			Message msg = mP2PHandler.obtainMessage();
			LogUtils.log("" + notifyType + "--->cntObj=" + (cntObj != null ? "ok" : "null"));
			// Device notify codes 1001-1003 and 1007 become device refreshes, 2001-2003 friend
			// refreshes and 1005 a device push; code 1 is only logged and other codes are dropped.
			switch (notifyType) {
			case 1:
				data.getInt(STR_DATA, -9999);
				LogUtils.log("IlnkServiceStatus -->notifyType=" + notifyType + "--->cntObj=" + (cntObj == null ? "null" : "ok"));
				return;
			case 1001:
			case 1002:
			case 1003:
			case 1007: {
				IlnkDevice pDev = (IlnkDevice) cntObj;
				msg.what = MSG_NODE_DEV_FRESH;
				data.putParcelable(STR_DATA, pDev);
				msg.setData(data);
			}
				break;
			case 2001:
			case 2002:
			case 2003: {
				IlnkFriend pSpot = (IlnkFriend) cntObj;
				msg.what = MSG_NODE_APP_FRESH;
				data.putParcelable(STR_DATA, pSpot);
				msg.setData(data);
			}
				break;
			case 1005:
				IlnkDevice iDev = (IlnkDevice) data.getParcelable(STR_DATA);
				if (mDebug)
					LogUtils.log("getNodePush ---->" + (iDev != null ? iDev.toString() : "null"));
				msg.what = MSG_NODE_DEV_PUSH;
				data.putParcelable(STR_DATA, (IlnkDevice) cntObj);
				msg.setData(data);
				break;
			default:
				return;
			}
			mP2PHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Called on the main thread after each status update, before the authentication hook.
	 */
	protected abstract void onP2PStatusChanged();
	/**
	 * Called only when the status becomes 10.
	 */
	protected abstract void onP2PUserAuthencaed();
	/**
	 * Reads mPppNotify, filled by the pass-through callback.
	 */
	protected abstract void onP2PNotify();
	/**
	 * Receives status changes for ids other than mDevice's.
	 */
	protected abstract void onP2PStatusChangeEx(String did, int status);
	protected abstract void onDevPush(IlnkDevice iDev);
	/**
	 * param is a FileTransferBean with eType 2 from the handler, or a directory list with eType 6
	 * or 8 from the monitor thread.
	 */
	protected abstract void onP2PFileTrans(Object param, int eType);
	
}
