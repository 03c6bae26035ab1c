package com.fenritor.cam.ui.aty.data;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.FileAdapter;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.ui.dlg.ChooseDataDialog;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.jni.Avapi;
import com.lanviren.utils.AvcDecoder;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.TimerTask;

public class CloudSDataAty extends BaseP2PAty implements AbsListView.OnScrollListener ,
		AdapterView.OnItemClickListener,
		ExpandableListView.OnGroupExpandListener,
		ExpandableListView.OnGroupCollapseListener,
		ExpandableListView.OnGroupClickListener,
		VideoPlayBackAdapter.OnVideoClickListener,
		VideoPlayBackAdapter.OnCheckListener,
		VideoPlayBackAdapter.OnMenuClickListener,
		VideoPlayBackAdapter.OnPhotoClickListener,
		VideoPlayBackAdapter.OnItemLongClickListener
{

	@BindView(R.id.ly_path)
	LinearLayout lyPath;
	@BindView(R.id.cld_path_up)
	ImageView ivPathUpLevel;
	@BindView(R.id.cld_ll_folder)
	View vCldFolder;
	@BindView(R.id.cld_ll_data)
	View vCldData;
	@BindView(R.id.ll_status_bottom)
	LinearLayout llBottom;

	private String mPath = "我的云盘/";//路径
	private FileAdapter mFileAdapter;

	private float playRatio = 0.0F;
	private AvcDecoder avcDec;
	private List<EdwinItem> groupChoiceList = new ArrayList<>();
	private List<EdwinItem> sortChoiceList = new ArrayList<>();
    //播放相关变量
    protected boolean bDisplayFinished = true;
    protected byte[] videoData = null;
    protected int    videoDataLen = 0;
    protected int    nVideoWidth = 0;
    protected int    nVideoHeight = 0;
	private int playCrntTime = 0;
	private int playStartTime = 0;
	private boolean isPlaying = false;
	int width = 1280;
	int height = 720;
	private boolean debugme = true;
	private int vidFrameNo = 0;

    private int sortBy = 0;
    private int groupBy = 0;

	private static final Object IlnkAvcDecHandle = new Object();
	private boolean cataToggleFinished = true;
	private Handler mHandler;
	private byte[] snapshotBuf = new byte[128 * 1024];
	private List<FileBean> mFileList=new ArrayList<>();
	protected PlayBackFileBean crntPlayItem;
	private Bitmap mBitmap;
	private int lostFrame = 0;

	private void onYuvGet(String did, int localPlyInf, int ains, byte[] datSrc, int width, int height, int pts, int encTm) {
		if(debugme)
			LogUtils.log("VideoData:sit="+localPlyInf+",tFrameNmb="+vidFrameNo+",dataID="+did+",streamid="+ains+",time="+encTm+",len="+pts + "\n" + crntPlayItem.toString());
		vidFrameNo++;
		loadProgrossShow(false);
		// Only one frame is held for display at a time; frames arriving while the previous one is
		// still pending are counted in lostFrame and dropped, not queued.
		if(bDisplayFinished == false)
		{
			lostFrame++;
			if(debugme)
				LogUtils.log("VideoData:not bDisplayFinished,lostFrame="+lostFrame+",tFrameNmb="+vidFrameNo+",dataID="+did+",streamid="+ains+",time="+encTm+",len="+pts+",w*h="+width+" * "+height);
			return;
		}
		else if(isPlaying&&crntPlayItem!=null&&IlnkUtils.isSameId(crntPlayItem.getP2pID(), did)&&(crntPlayItem.getSit() == localPlyInf || crntPlayItem.getSit() == 255)&&(crntPlayItem.getStream() == ains||crntPlayItem.getStream() == -1))
		{
			// Cleared before handing off and set again once the frame is drawn; if the 1111
			// message is never handled, every later frame is dropped.
			bDisplayFinished = false;
			videoData = datSrc;
			videoDataLen = pts;
			nVideoWidth = width;
			nVideoHeight = height;

			// With no encode time the clock advances one unit per frame from playStartTime, e.g.
			// start 100 and frame 25 gives 100 + 25 = 125.
			if(encTm <= 0)
				playCrntTime = playStartTime +vidFrameNo;
			else
				playCrntTime = encTm;

			mHandler.sendEmptyMessage(1111);
		}
		else
		{
			LogUtils.log("isPlaying="+isPlaying+",crntPlayItem="+(crntPlayItem!=null?crntPlayItem.getP2pID():"null")+",did="+did+",sit="+crntPlayItem.getSit()+"["+localPlyInf+"],getStream="+crntPlayItem.getStream()+"["+ains+"]");
		}
	}
	private void onMjpgGet(String did, int localPlyInf, int ains, byte[] datSrc, int pts, int encTimeUtc, int encTm) {
		if(!isFinishing())
		{
			vidFrameNo++;
			loadProgrossShow(false);

			if(bDisplayFinished == false)
			{
				lostFrame++;
				if(debugme)
					LogUtils.log("VideoData:not bDisplayFinished,lostFrame="+lostFrame+",tFrameNmb="+vidFrameNo+",dataID="+did+",streamid="+ains+",time="+encTimeUtc+",len="+pts+",w*h="+width+" * "+height);
				return;
			}
			bDisplayFinished = false;

			videoDataLen = pts;

			// Java's getRawOffset is milliseconds east of UTC, so this is the device's zone in
			// seconds west of UTC, daylight saving ignored; UTC+8 gives -28800.
			int  iTimeZone = (-1) * TimeZone.getDefault().getRawOffset()/1000;
			if(crntPlayItem!=null){
				// Shifts the UTC encode time by the gap between the recording's zone and the
				// phone's zone; equal zones leave encTimeUtc unchanged.
				playCrntTime = encTimeUtc-(crntPlayItem.getTzID() - iTimeZone);
			} else {
				playCrntTime = encTimeUtc;
			}

			// The decoded bitmap is kept in a field so the main-thread handler for 121210 can draw
			// it after this callback returns.
			mBitmap = BitmapFactory.decodeByteArray(datSrc, 0, videoDataLen);
			if(mBitmap != null)
			{
				nVideoWidth = mBitmap.getWidth();
				nVideoHeight = mBitmap.getHeight();
				mHandler.sendEmptyMessage(121210);
			}
			else
			{
				// A failed decode must reopen the gate here, because no draw message is sent that
				// would reopen it.
				bDisplayFinished = true;
				LogUtils.log("decode failed---->dateLen="+pts);
			}
		}
	}
	private void startHwDec(String did, int localPlyInf, int lfd, int bRotate) {
		// Creation, shutdown and data feeding all lock the same static object, so feeding never
		// reaches a decoder that is being stopped.
		synchronized (IlnkAvcDecHandle) {
			if(avcDec == null) {
				if(debugme)
				LogUtils.log("startHwDec0------->aviHandle="+lfd+",bRotate="+bRotate);
				// Without hardware AVC support avcDec stays null, and putH26xData2AvcDec then
				// quietly discards all H.26x data.
				if (IlnkUtils.IsSupportAvcCodec()) {
					avcDec = new AvcDecoder(did, localPlyInf, lfd, bRotate);
					avcDec.setCallback(new AvcDecoder.ICallBack() {
						@Override
						public void onDecFrame(String did, int localPlyInf, int ains, byte[] datSrc, int width, int height) {

						}

						@Override
						public void onDecFrame(String did, int localPlyInf, int ains, byte[] datSrc, int width, int height, int pts, int encTm) {
							CloudSDataAty.this.onYuvGet(did, localPlyInf, ains, datSrc, width, height, pts, encTm);
						}
					});
				}
			}
		}
	}

	private void stopHwDec() {
		synchronized (IlnkAvcDecHandle) {
			// Frame and loss counters restart with every decoder stop, so frame-based play time in
			// onYuvGet counts from zero again.
			vidFrameNo = 0;
			lostFrame = 0;
			if(avcDec != null)
			{
				LogUtils.log("------------------------->");
				avcDec.StopDecoder();
				avcDec = null;
			}
		}
	}
	private void putH26xData2AvcDec(byte[] pdata, int huSvrCID, int fkInx, int datalen) {
		synchronized (IlnkAvcDecHandle) {
			// Data is passed on only while playing, so packets that arrive after playback stops
			// are dropped even if the decoder still exists.
			if(avcDec != null&&isPlaying)
			{
				avcDec.putData(pdata, huSvrCID, fkInx, datalen);
			}
		}
	}
	private void initSortChoice() {
		sortChoiceList.clear();
		EdwinItem item = new EdwinItem(getString(R.string.sort_by_time_dec), 0);
		sortChoiceList.add(item);
		item = new EdwinItem(getString(R.string.sort_by_time_inc), 1);
		sortChoiceList.add(item);
		item = new EdwinItem(getString(R.string.sort_by_size_dec), 2);
		sortChoiceList.add(item);
		item = new EdwinItem(getString(R.string.sort_by_size_inc), 3);
		sortChoiceList.add(item);
	}
    private void initGroupChoice() {
        groupChoiceList.clear();
        EdwinItem item = new EdwinItem(getString(R.string.str_date), 0);
        groupChoiceList.add(item);
        item = new EdwinItem(getString(R.string.str_camera), 1);
        groupChoiceList.add(item);
        item = new EdwinItem(getString(R.string.str_location), 2);
        groupChoiceList.add(item);
    }

    private void sortSwitch() {
        new ChooseDataDialog()
                .setTitle(getString(R.string.str_sort))
                .setCurData(new EdwinItem(String.valueOf(sortBy), sortBy))
                .setDatas(sortChoiceList)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem item) {
                        Log.i(TAG, "choose delete" + item.getVal());
                        sortBy = item.getVal();
						// The choice is stored under key_data_sort before the list is rebuilt, so
						// the same order can be restored later.
						SharedPreferencesUtil.saveIntData(CloudSDataAty.this,"key_data_sort", sortBy);
						updateVPlistUI();
                    }
                })
                .show(getSupportFragmentManager(), "__choose_count_down_time__");
    }
    private void groupSwitch() {
        new ChooseDataDialog()
                .setTitle(getString(R.string.str_group))
                .setCurData(new EdwinItem(String.valueOf(groupBy), groupBy))
                .setDatas(groupChoiceList)
                .setOkStr(getString(R.string.str_ok))
				.setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem item) {
                        LogUtils.log("choose delete" + item.getVal());
                        groupBy = item.getVal();
						SharedPreferencesUtil.saveIntData(
								CloudSDataAty.this,
								"key_data_group",
								groupBy);
						updateVPlistUI();
                    }
                })
                .show(getSupportFragmentManager(), "__choose_count_down_time__");
    }
	private void showPath() {
		LogUtils.log("ChildCount=" + lyPath.getChildCount());
		lyPath.removeAllViews();
		// A trailing slash leaves no empty last piece, and blank or single-space pieces are
		// skipped, so only real folder names appear in the path bar.
		String[] paths = mPath.split("/");
		if (paths == null && paths.length <= 0)
			return;
		int i = 0;
		for (String path : paths) {
			if (StringUtils.isEmpty(path) || path.equalsIgnoreCase(" ")) {

			} else {
				LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_path, null);
				TextView tvFileName_ = inflate.findViewById(R.id.tv_name);
				tvFileName_.setText(path);
				LogUtils.log("paths.length=" + paths.length + ",path=" + path + ",i=" + i);
				i++;
				lyPath.addView(inflate, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			}
		}
		// The count includes skipped pieces, so the pressed up-level icon appears once the path
		// has two or more pieces.
		if (paths.length >= 2)
			ivPathUpLevel.setImageResource(R.mipmap.up_level_pressed);
		else
			ivPathUpLevel.setImageResource(R.mipmap.up_level);
	}

	private volatile boolean cldOnlineMonThRunFlag = true;
	private volatile long CldOnlineTime = 0L;
	private Thread cldOnlineMonTh;
	/**
	 * A new, unstarted thread is returned whenever none is held; the caller has to store and start
	 * it.
	 */
	protected Thread getCldOnlineMonTh() {
		if (cldOnlineMonTh == null) {
			return new Thread() {
				@Override
				public void run() {
					CldOnlineTime = SystemClock.elapsedRealtime();
					while (cldOnlineMonThRunFlag) {
						try {
							// The wait is split into ten 100 ms sleeps so a stop request ends the
							// loop within about 100 ms instead of a full second.
							for (int i = 0; i < 10; i++) {
								sleep(100);
								if (!cldOnlineMonThRunFlag)
									return;
							}
							int dev_online = IlnkApiMgr.DevQuery(mDevice.getDevId());
							// status 10 refreshes the last time the device was seen online
							if (dev_online == 10) {
								CldOnlineTime = SystemClock.elapsedRealtime();
							}
							// If status 10 has not been seen for more than 3 seconds, the
							// connection is treated as lost; the timestamp is then reset, so a
							// reconnect is tried at most about every 3 seconds.
							if (SystemClock.elapsedRealtime() - CldOnlineTime > 3000) {
								cldOnlineLost();
							}
						} catch (Exception e) {}
					}
				}
			};
		}
		return cldOnlineMonTh;
	}
	/**
	 * Runs on the monitor thread: the file list is cleared and reconnected there, and only the
	 * view visibility change is posted to the UI thread.
	 */
	private void cldOnlineLost() {
		LogUtils.log("" + mDevice.toString());
		mFileList.clear();
		mFileAdapter.notifyDataSetChanged();
		Avapi.DevConnectEx1(mDevice.getDevId(), "", "admin", "admin", mDevice.getIpAddr(), 2);
		CldOnlineTime = SystemClock.elapsedRealtime();
		CloudSDataAty.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				vCldFolder.setVisibility(View.GONE);
				vCldData.setVisibility(View.GONE);
			}
		});
	}
	protected void startCldOnlineMonTh() {
		// The flag is set before the thread starts; otherwise a thread started after a stop would
		// exit on its first check.
		cldOnlineMonThRunFlag = true;
		cldOnlineMonTh = getCldOnlineMonTh();
		if (!cldOnlineMonTh.isAlive()) {
			cldOnlineMonTh.start();
		}
	}
	protected void stopCldOnlineMonTh() {
		LogUtils.log("BBBBBBB--BBBBBBBB");
		if (cldOnlineMonTh == null)
			return;
		if (cldOnlineMonTh.isAlive()) {
			try {
				// Waits at most 150 ms, a little more than one 100 ms sleep, and drops the
				// reference even if the thread is still running.
				cldOnlineMonThRunFlag = false;
				cldOnlineMonTh.join(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		cldOnlineMonTh = null;
	}
	@Override
	protected int getLayoutId() {
		return R.layout.aty_cloud;
	}
	@Override
	protected void initToolBar() {

	}
	@Override
	protected void onDevPush(IlnkDevice device) {

	}
	@Override
	public boolean onGroupClick( ExpandableListView parent, View v, int groupPosition, long id) {
		return false;
	}
	@Override
	public void onGroupCollapse(int groupPosition) {

	}
	public class StatusBarTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(121212);
		}
	}
	private class MyCloudSDataHandler extends Handler {

		public MyCloudSDataHandler() {
			// Bound to the main looper, so every message, including those sent from decoder and
			// timer threads, is handled on the UI thread.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// Message ids must match those sent from this class: 1111 for YUV frames, 121210 for
			// MJPEG bitmaps, 121212 for the status bar timer.
			Bundle data = msg.getData();
			super.handleMessage(msg);
			FileTransferBean ftb;
			switch (msg.what) {
				case 1001:
					showFile();
					break;
				case 1002:
					updateInfOpr();
					break;
				case 1003:
					updateInfCs();
					break;
				case 1004:
					updateInfLps();
					break;
				case 1005:
					ftb = data.getParcelable("data");
					updateLocalListViewByDel(ftb.getFilename());
					break;
				case 1008:
					int localPlyInf = data.getInt("cmdRet", -1);
					String did = data.getString("did");
					int sit = data.getInt("sit", 255);
					ftb = data.getParcelable("data");
					LogUtils.log("did=" + did + ",localPlyInf=[" + localPlyInf + "]," + "," + ftb.getFilename());
					playEventPrc(did, sit, localPlyInf, ftb);
					break;
				case 32:
					getContextDelegate().hideLoadDialog();
					getContextDelegate().hideMsgView();
					localRefreshData();
					break;
				case 44444:
					getContextDelegate().hideLoadDialog();
					if (!cataToggleFinished) {
						cataToggleFinished = true;
					}
					break;
				case 55555:
					showRmtPic(snapshotBuf, crntPlayItem);
					break;
				case 1111:
					playRendor();
					break;
				case 121210:
					playMjpg();
					break;
				case 121212:
					LogUtils.log("should close  on period 3 sec");
					if (!isFinishing()) {
						llBottom.setVisibility(View.GONE);
					}
					break;
			}
		}
	}
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

		/**
		 * 双击
		 */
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
	private void updateLocalLpsByDel(String f) {

	}
	private void popOprWin() {

	}
}
