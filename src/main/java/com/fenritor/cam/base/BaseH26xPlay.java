/*
 * Drives playback of one video pane for a device stream. It sends start, pause, resume, seek and
 * stop commands through IlnkApiMgr, takes incoming frames in pushVideoData, and shows them on a
 * GLSurfaceView through MyRender or, for frames decoded by BitmapFactory, on an ImageView. Frame
 * types 0 and 1 go through an AvcDecoder guarded by a lock shared by every instance; its output,
 * like type 4 frames, reaches onYuvGet, which hands one buffer at a time to a polling render
 * thread, while type 3 frames are copied into mjpgData for a second polling thread. The time
 * fields used for the clock and for seeking are parsed from the file name when setPlayStatus
 * accepts a start reply, and crntStatus decides what a tap or fling sends. View sizing, rotation
 * and the time label change on the UI thread, and an ICallBack owner is told of first frames, size
 * changes, full-screen requests and the current position.
 */
package com.fenritor.cam.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.PlaybackCtrlBean;
import com.lanviren.utils.AvcDecoder;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.utils.DateUtil;

import java.util.TimeZone;

public class BaseH26xPlay {
	private final static int MSG_VIDEODATA = 0x2711;
	/**
	 * Gates the verbose per-frame logging in pushVideoData, onYuvGet and startDec.
	 */
	private boolean debugme = true;

	//init params
	private Activity myAty;//parent 
	private Context context;
	private int mNmb  = 0;//current total channles 
	private int mIdx = 0;
		/*current status:
		0 : idle, 
		1: playing, 
		2: pause.*/
	private int crntStatus = 0;
	private boolean bFirstShow = true;
	
	private String mP2pID;
	/**
	 * -1 means no seat is known yet; the constructor takes it from the play file when it is in
	 * 0..254, otherwise the first accepted frame supplies it.
	 */
	private int mSit = -1;
	/**
	 * Stays -1 until a start reply or the first frame sets it; setPlayStatus puts it back to -1
	 * when playback ends or fails, so the next stream can claim this pane.
	 */
	private int mStream = -1;

	/**
	 * In the decoded-video path this is passed to AvcDecoder and updateRes sets it to 90; in the
	 * still-image thread the values 1 to 3 select mirroring instead.
	 */
	private int bRotate = 0;

	/**
	 * When true, the render thread fires onVideoFirt on its next frame; updateRes sets it again
	 * after every size change reported to the callback.
	 */
	private boolean isFirstShow = true;
	/**
	 * False only while a frame waits for the render thread; onYuvGet drops frames until it is true
	 * again.
	 */
	private boolean isRenderFinished = true;
	/**
	 * Holds the frame the render thread draws; onYuvGet points it at the decoder's array instead
	 * of copying.
	 */
	private byte[] mDataBuf = null;
	private int mDataLen = 0;
	private int mWidth=0;
	private int mHeight=0;
	private int myGlsW=0;
	private int myGlsH=0;
	private RelativeLayout pWin = null;
    private int pWinWidth = 0;
	private int pWinHeight = 0;
	
	private RelativeLayout mWin = null;
    private TextView mTvTime = null;
    private TextView mTvName = null;
    private TextView mTvLoc = null;
    private ImageView mIvJpg = null;
    private GLSurfaceView mGLSurfaceView = null;
	private MyRender mRender = null;
	private AvcDecoder mAvcDec = null;
	private Thread RendorTh;	// Video rendor thread
	/**
	 * Set by onYuvGet and cleared by the render thread, forming a one-frame handoff together with
	 * isRenderFinished.
	 */
	private boolean RendorNotify = false;
	private boolean RendorThRunFlag = false;
	private ICallBack icallBack = null;

	private int lostFrame = 0;
	/**
	 * Kept in seconds, since updateTips multiplies it by 1000 to get milliseconds.
	 */
	private int playCrntTime = 0;//current utf timestamp;
	private int playStartTime = 0;//parsed from the record file name
	/**
	 * Per-frame time step taken from the fifth name field; once parsed it is never 0, because
	 * parseTimeAttr turns 0 into 1.
	 */
	private int mLapsedInt = 0;
	/**
	 * Position relative to the file start (playCrntTime - playStartTime); flings move it by
	 * mLapsedInt.
	 */
	private int offset = 0;
	private int playDuration = -1;//using for last pos play bar seeker ;
	//variable params for time play window refresh, BEGIN<<<<
	private int mLapsedType = 0;
	private int mFrameNo = 0;
	//variable params for time play window refresh, END<<<<

	private int presRotate   = -1;
	private Bitmap mjpegBitmap = null;
	private boolean mJpeg = false;
	/**
	 * Device time zone in seconds, or 0 when the device is not found.
	 */
	private int mDevTz = 0;
	/**
	 * Negated raw offset of the phone's zone in seconds, so updateTips can shift device time by
	 * mDevTz - mAppTz.
	 */
	private int mAppTz = 0;
	private PlayBackFileBean mPlayFile ;
	private int FLING_MIN_DISTANCE = 50;    //X轴滑动的距离，px为单位
	private int FLING_MIN_VELOCITY = 150;   //X轴滚动的速度，px为单位
	private int mScale = 0;
	/**
	 * Static, so every pane's decoder start, stop and putData calls are serialised on one lock.
	 */
	private static final Object avcHandle = new Object();
	private GestureDetector mGestureDetector;

	/**
	 * 512*128 = 65536 bytes; compressed frames of that size or larger are dropped in
	 * pushVideoData.
	 */
	private byte[] mjpgData = new byte[512*128]; 
	/**
	 * Handshake for mjpgData: pushVideoData writes only while this is false and then sets it, and
	 * the still-image thread clears it after the image is shown or fails to decode.
	 */
	private boolean bMjpgShow = false; 
	private Thread mjpgRendorTh;
	private float ratio;//last aspect ratio of the mjpeg frames
	private volatile boolean thMjpgRendorRunFlag = true;
	private volatile long recvDataTime = 0;
	
	public BaseH26xPlay(Activity myAty1, int _num, int _idx, PlayBackFileBean playfile1,
						int _width, int _height, RelativeLayout rlp1, RelativeLayout rl2
			               ,TextView tvTime1,TextView etName1, TextView _loc1,ImageView iv
			               ,GLSurfaceView glsv1) {
		myAty = myAty1;
		mNmb = _num;
		mIdx = _idx;
		mPlayFile = playfile1;
		// mWidth and mHeight are still 0 here, so this is an empty array until onYuvGet sees the
		// first frame size and allocates a real one.
		mDataBuf = new byte[mWidth * mHeight *3/2 ];
		mP2pID = mPlayFile.getP2pID();
		
		pWin = rlp1;
		pWinWidth = _width;
		pWinHeight = _height;
		mWin = rl2;
		mTvName = etName1;
		mTvLoc = etName1;
		mTvTime = tvTime1;
		mIvJpg = iv;
		mGLSurfaceView = glsv1;
		mRender = new MyRender(mGLSurfaceView);
		mGLSurfaceView.setRenderer(mRender);
		// Negative values and 255 leave mSit at -1, so the seat is learned from the first frame
		// instead.
		if (mPlayFile.getSit()>=0&&mPlayFile.getSit()!=255)
			mSit = mPlayFile.getSit();
			
		// Both the GL view and the ImageView feed this detector, so taps and flings work in either
		// display mode.
		mGestureDetector = new GestureDetector(context, new MySimpleGesture());
		mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
		mGLSurfaceView.setFocusable(true);
		mGLSurfaceView.setClickable(true);
		mGLSurfaceView.setLongClickable(true);			
		mIvJpg.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
		mIvJpg.setFocusable(true);
		mIvJpg.setClickable(true);
		mIvJpg.setLongClickable(true);	
		mTvName.setText(mPlayFile.getAlias());
		LogUtils.log("PlayBack--->"+mP2pID+",mPlayFile="+mPlayFile.toString());
		IlnkDevice mDev = MyApp.gFriendsMgr.gDeviceGet(0, mP2pID, -1);
		if (mDev!=null){
			mDevTz = mDev.getTimeZone();
		}
		// getRawOffset gives milliseconds without daylight saving; for a UTC+8 zone, 28800000 /
		// 1000 * -1 = -28800.
		mAppTz = TimeZone.getDefault().getRawOffset()/1000*(-1);
	}
	

	public PlayBackFileBean getmPlayFile() {
		return mPlayFile;
	}


	public void setmPlayFile(PlayBackFileBean mPlayFile) {
		this.mPlayFile = mPlayFile;
	}


	public boolean ismJpeg() {
		return mJpeg;
	}


	public void setmJpeg(boolean mJpeg) {
		this.mJpeg = mJpeg;
	}


	public GLSurfaceView getmGLSurfaceView() {
		return mGLSurfaceView;
	}

	public ImageView getmImageView() {
		return mIvJpg;
	}

	/**
	 * Returns the current video frame width, not the fitted view width held in myGlsW.
	 */
	public int getMyGlsW() {
		return mWidth;
	}
	

	public int getMyGlsH() {
		return mHeight;
	}


	public TextView getmTvName() {
		return mTvName;
	}


	public void setmTvName(TextView mTvName) {
		this.mTvName = mTvName;
	}


	public void setRotate(int rotate){
		bRotate = rotate; 
		
	}
	
	
	public void setIcallBack(ICallBack cb){
		icallBack = cb;
	}

	/**
	 * Builds the render thread lazily: it polls every 5 ms and, when RendorNotify is set, draws
	 * mDataBuf and reopens the handoff by setting isRenderFinished.
	 */
	private Thread getRendorTh(){
		if (RendorTh == null) {
			RendorTh = new Thread() {
	            public void run() {
	            	while (RendorThRunFlag) {
	            		if (RendorNotify) {
	            			if (isFirstShow&&icallBack!=null){
	            				icallBack.onVideoFirt();
	            				isFirstShow = false;
	            			}
	            			// Cleared before drawing, so a frame announced during writeSample is
	            			// not lost.
	            			RendorNotify = false;
	            			mRender.writeSample(mDataBuf, mWidth, mHeight);
	            			isRenderFinished = true;
	            		}else{
	    	                try {
	    	                    sleep(5);
	    	                }catch(Exception e){}
	            		}
	            	}
	            	RendorThRunFlag = false;
	            }
	        };
		}
		
		return RendorTh;
	}
	
	/**
	 * Draws the current buffer on the caller's thread instead of waiting for the render thread.
	 */
	public void rendor(){
		mRender.writeSample(mDataBuf, mWidth, mHeight);
		isRenderFinished = true;
	}
	
	private void startRendorTh(){
		// Starts only when no thread is held, so repeated calls from every frame create one
		// thread.
		if (!RendorThRunFlag && RendorTh == null) {
			LogUtils.log("RendorTh--Start");
			RendorThRunFlag = true;
			RendorTh = getRendorTh();
			if (!RendorTh.isAlive()) {
				RendorTh.start();
			}
		}
	}

	private void stopRendorTh(){
		LogUtils.log("RendorTh--Stop");
		if (null == RendorTh)
			return;
		// Waits at most 150 ms, then drops the reference anyway so startRendorTh can create a new
		// thread.
		if (RendorTh.isAlive()) {
			try {
				RendorThRunFlag = false;
				RendorTh.join(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		RendorTh = null;
	}
	
	/**
	 * Starts the render thread first, because frames reaching onYuvGet are drawn by it whether or
	 * not a hardware decoder exists.
	 */
	private void startDec(String p2pID, int sit, int streamId, int rotate){
		startRendorTh();		
		// Without IlnkUtils.IsSupportAvcCodec no decoder is made, so pushVideoData skips putData
		// for types 0 and 1.
		if (!IlnkUtils.IsSupportAvcCodec()){
			return ;
		}
    	synchronized (avcHandle) {
	        	if (mAvcDec == null) {
	         		if (debugme)
	        			LogUtils.log("startHwDec0------->aviHandle="+streamId);

	                // Built from the fields mP2pID, mSit, mStream and bRotate, not from the method
	                // parameters.
	                mAvcDec = new AvcDecoder(mP2pID, mSit, mStream, bRotate);	
	                
	    				mAvcDec.setCallback(new AvcDecoder.ICallBack() {	    					
	    					@Override
	    					public void onDecFrame(String p2pID, int sit, int streamId, byte[] data, int width,
	    							int height)
	    					{
	    						// The shorter callback carries no timestamp, so the fixed value 90
	    						// is passed as the time.
	    						onYuvGet(p2pID, sit, streamId, data, width, height,data.length,90);
	    					}						
	    							
		    				@Override
		    				public void onDecFrame(String p2pID, int sit, int streamId, byte[] data, int width,
								    							int height, int datalen,final int pts)
		    				{
		    					onYuvGet(p2pID, sit, streamId, data, width, height,datalen,pts);
		    				}
		    				
	    				});
	        	} 
        	}
	}
	
    /**
     * Also stops the render thread; the next startDec restarts both.
     */
    private void stopDec() {
    	synchronized (avcHandle) {
				stopRendorTh();
		    	if (mAvcDec != null) {
		    		mAvcDec.StopDecoder();
		    		mAvcDec = null;
		    	}
    	}
    }
	
	/**
	 * Steps playback by one mLapsedInt: ctrl 1 goes back and ctrl 2 goes forward, and any other
	 * value keeps the offset.
	 */
	private void playCtrlSpecifiedFrame(int ctrl){
		PlaybackCtrlBean obj = null;
		int preOffset=offset;
		switch (ctrl) {
			case 1:
				offset = offset - mLapsedInt;
				break;
			case 2:
				offset = offset + mLapsedInt;
				break;
		}
		// Clamps into range; for example offset 58, step 5 and duration 60 give 63, which is over
		// 60 and becomes 55.
		if (offset<0)
			offset =0;
		if (offset>playDuration){
			offset =playDuration-mLapsedInt;
		}
		// While playing or paused, the new offset is sent with code 0x07 and the state becomes 2,
		// so a later tap sends the resume code.
		if (crntStatus == 1 || crntStatus== 2) {
			obj = new PlaybackCtrlBean(mPlayFile.getRec_name(), offset, 0x07); 
			LogUtils.log("crnt offset ---> "+offset+",preOffset="+preOffset+",playDuration="+playDuration+",laspsedInterval="+mLapsedInt);
			crntStatus = 2;
		}else{
			// When idle, this sends the same start command as a tap in state 0, but leaves
			// crntStatus unchanged.
			if (!mPlayFile.isOnPeer()){
				if (mPlayFile.getType() == 0)
					obj = new PlaybackCtrlBean(mPlayFile.getFiletrans().getSrcName(), 0, 0x00);
				else if (mPlayFile.getType() == 2){
					obj = new PlaybackCtrlBean(mPlayFile.getFiletrans().getSrcName(), 0, 0x06);
				}else{
					return;
				}
			}else {
				if (mPlayFile.getType()==3){
					return;
				}
				obj = new PlaybackCtrlBean(mPlayFile.getFiletrans().getSrcName(), 0, 0x00);
			}
		}
		LogUtils.log(mIdx+"-->crntStatus="+crntStatus+",mPlayFile="+mPlayFile.toString());
		// Peer files use command 11 and the others use 14, as in playCtrl, startPlay and stopPlay.
		if (mPlayFile.isOnPeer())
			IlnkApiMgr.AsynCmdSend(mP2pID, mSit, 2, 11, obj);
		else
			IlnkApiMgr.AsynCmdSend(mP2pID, mSit, 2, 14, obj);
	}

	/**
	 * Reports the position fields to the callback; called right after playCtrl, so it sees the
	 * state after the toggle.
	 */
	private void notifyCrntGet()
	{
		if (icallBack!=null)
			icallBack.notifyCrnt(mIdx, mPlayFile, playStartTime, playDuration, playCrntTime, mLapsedInt);
	}
	
	/**
	 * Toggles playback on a tap according to crntStatus; live streams (type 3) switch the live
	 * stream on or off with an IntegerBean instead of a file command.
	 */
	private void playCtrl(){
		IntegerBean ib=null;
		PlaybackCtrlBean obj = null;
		switch (crntStatus) {
			// State 0 sends a start command but stays 0 here; setPlayStatus moves it to 1 when the
			// device's reply arrives.
			case 0:
				if (!mPlayFile.isOnPeer()){
					if (mPlayFile.getType() == 0)
						obj = new PlaybackCtrlBean(mPlayFile.getFiletrans().getSrcName(), 0, 0x00);
					else if (mPlayFile.getType() == 2){
						obj = new PlaybackCtrlBean(mPlayFile.getFiletrans().getSrcName(), 0, 0x06);
					}else{
						return;
					}
				}else {
					if (mPlayFile.getType() != 3)
						obj = new PlaybackCtrlBean(mPlayFile.getFiletrans().getSrcName(), 0, 0x00);
					else{
						ib = new IntegerBean();
						ib.setValue(1);
						IlnkApiMgr.AsynCmdSend(mP2pID, mSit, 1, 0, ib);//start live stream 
					}
				}
				// Resets the time text to white, because a finished or failed run left it blue or
				// red.
				updateTips(false, true, null);
				break;
			case 1:
				if (mPlayFile.getType() != 3)
					obj = new PlaybackCtrlBean(mPlayFile.getFiletrans().getSrcName(), 0, 0x04);
				else{
					ib = new IntegerBean();
					ib.setValue(0);
					IlnkApiMgr.AsynCmdSend(mP2pID, mSit, 1, 0, ib);//stop  livestream
				}
				crntStatus = 2;
				break;
			case 2:
				// Resumes from the current position, sent as seconds since the file start.
				if (mPlayFile.getType() != 3)
					obj = new PlaybackCtrlBean(mPlayFile.getFiletrans().getSrcName(), playCrntTime-playStartTime, 0x05);
				else{
					ib = new IntegerBean();
					ib.setValue(1);
					IlnkApiMgr.AsynCmdSend(mP2pID, mSit, 1, 0, ib);//start live stream 
				}
				crntStatus = 1;
				break;
		}
		if (obj!=null){
			LogUtils.log(mIdx+"-->crntStatus="+crntStatus+",mPlayFile="+mPlayFile.toString());
			if (mPlayFile.isOnPeer())
				IlnkApiMgr.AsynCmdSend(mP2pID, mSit, 2, 11, obj);
			else
				IlnkApiMgr.AsynCmdSend(mP2pID, mSit, 2, 14, obj);
		}

	}
	
	/**
	 * Sends the first start command synchronously. For non-peer files, types other than 0, 1 and 2
	 * return without sending; for peer files, type 1 sends nothing and type 3 starts the live
	 * stream.
	 */
	public void startPlay(){
		if (!mPlayFile.isOnPeer()){
			PlaybackCtrlBean obj = null;
			if (mPlayFile.getType() ==0)
				obj = new PlaybackCtrlBean(mPlayFile.getRec_name(), 0, 0x00);
			else if (mPlayFile.getType() ==2)
				obj = new PlaybackCtrlBean(mPlayFile.getRec_name(), 0, 0x06);
			else if (mPlayFile.getType() !=1)
				return;
			IlnkApiMgr.SynCmdSend(mP2pID, mSit, 2, 14, obj);//start play
		}else{
			switch (mPlayFile.getType()) {
				case 1:
					break;
				case 3:////live stream--->video 
					IntegerBean ib = new IntegerBean();
					ib.setValue(1);
					LogUtils.log("start livestream--->"+mP2pID+",mSit="+mSit);
					IlnkApiMgr.AsynCmdSend(mP2pID, mSit, 1, 0, ib);//start live stream 
					break;
				default:
					PlaybackCtrlBean obj = new PlaybackCtrlBean(mPlayFile.getRec_name(), 0, 0x00);
					IlnkApiMgr.SynCmdSend(mP2pID, mSit, 2, 11, obj);//start play
					break;
			}
		}
	}
	
	/**
	 * Sends code 0x01 on command 11 (0x0B) for peer files and 14 (0x0E) otherwise; live streams
	 * get value 0 instead.
	 */
	public void stopPlay(){
		PlaybackCtrlBean obj;
		if (mPlayFile.getType() != 3){
			int tc = 0x0E;
			if (mPlayFile.isOnPeer()){
				 tc = 0x0B;
			}
			obj = new PlaybackCtrlBean(mPlayFile.getRec_name(), 0, 0x01);
			IlnkApiMgr.SynCmdSend(mP2pID, mSit, 2, tc, obj);//stop play
		}else {
			IntegerBean ib = new IntegerBean();
			ib.setValue(0);
			IlnkApiMgr.AsynCmdSend(mP2pID, mSit, 1, 0, ib);//stop live stream 
		}
	}
	
	
	/**
	 * Handles a device reply about a file. Returns -1 when it belongs to another pane (different
	 * id, a stream other than mStream while mStream is set, or a file name not found in this
	 * pane's source name), otherwise this pane's index.
	 */
	public int setPlayStatus(String p2pID, int sit, FileTransferBean obj){
		String myName = mPlayFile.getFiletrans().getSrcName();
		if (!IlnkUtils.isSameId(p2pID, mP2pID) 
				|| !(mStream==obj.getOffset()||mStream==-1)
				|| !(myName.contains(obj.getFilename()))){
			return -1;
		}
		LogUtils.log(mIdx+"---->did="+p2pID+", mP2pID="+mP2pID
				+",  plyInfType="+sit
				+",  mStream="+mStream
				+",-->crntStatus="+crntStatus+",  myName="+myName
				+", filename="+obj.toString());
		switch (sit){
			case 0:
				if (myName.contains(obj.getFilename())){
					return mIdx;
				}else {
					LogUtils.log("IpcSdRecFileCtrl---->Over  tFrameNmb="+mFrameNo);
					updateTips(true, false,null);
					crntStatus = 0;	
					mFrameNo = 0;	
					mStream = -1;
					stopDec();
				}
				break;
			// Playback finished: shows the finish text, returns to idle, frees the stream id and
			// stops decoding.
			case 1:
				LogUtils.log("IpcSdRecFileCtrl---->Over  tFrameNmb="+mFrameNo);
				updateTips(true, false,null);
				crntStatus = 0;	
				mFrameNo = 0;	
				mStream = -1;
				stopDec();
				break;
			case 2:		
				// A start reply is taken only by an idle pane with no stream yet, so one reply
				// cannot claim two panes.
				if (mStream>=0 || crntStatus!=0)
					return -1;
				LogUtils.log(mIdx+":: 1-->crntStatus=="+crntStatus+",  myName="+myName+",filename="+mPlayFile.getFiletrans()+",mStream="+mStream+",offset="+obj.toString());
				// A non-negative offset in the reply is the new stream id; a negative one means
				// the start failed and the failure text is shown in red.
				if (obj.getOffset() >= 0) {
					crntStatus = 1;
					mStream = obj.getOffset();
					parseTimeAttr(obj.getFilename());
			    } else {
			    	updateTips(true, false,myAty.getResources().getString(R.string.tips_playback_failed));
			    	crntStatus = 0;	
			    	mFrameNo = 0;	
			    	mStream = -1;
				}
				// Drops any earlier decoder, so the first frame of the new stream makes a fresh
				// one in startDec.
				stopDec();
				break;
			default:
				return -1;
		}
		return mIdx;
	}
	
	/**
	 * Reads time fields from the "_"-separated parts of the name before ".avi": part 1 is the
	 * start, 2 the duration, 3 the step type and 4 the step. For "x_1000_60_1_2.avi" that gives
	 * start 1000, duration 60, type 1, step 2; a part that is missing or fails to parse keeps its
	 * previous value.
	 */
	private void parseTimeAttr(String filename){
		String[]temps = filename.substring(0, filename.lastIndexOf(".avi")).split("_");
		if (temps.length>1)
		{
			try {
				playStartTime = Integer.parseInt(temps[1]);
			} catch (Exception e) {
				LogUtils.log("TimeStart--->Exception for "+temps[1]+","+filename);
				e.printStackTrace();
			}		
		}				
		
		if (temps.length>4)
		{
			try {
				mLapsedInt = Integer.parseInt(temps[4]);
				if (mLapsedInt==0)
					mLapsedInt =1;
			} catch (Exception e) {
				LogUtils.log("LapsedInt--->Exception for "+temps[4]+","+filename);
				e.printStackTrace();
			}		
		}				

		if (temps.length>3)
		{
			try {
				mLapsedType = Integer.parseInt(temps[3]);
			} catch (Exception e) {
				LogUtils.log("LapsedType--->Exception for "+temps[3]+","+filename);
				e.printStackTrace();
			}		
		}				

		if (temps.length>2)
		{
			try {
				playDuration = Integer.parseInt(temps[2]);
			} catch (Exception e) {
				LogUtils.log("TimeLast--->Exception for "+temps[2]+","+filename);
				e.printStackTrace();
			}		
		}				
	}

	public Bitmap getBitmap(){
		return mjpegBitmap;
	}
	
	/**
	 * Accepts one frame if it is for this pane and routes it by frameType: below 2 to the decoder,
	 * 3 to the still-image thread, 4 straight to onYuvGet; returns false only when the frame is
	 * not this pane's.
	 */
	public boolean pushVideoData(String p2pId, int sit, int streamId, byte[] vData, int frameLen, int mPts, int frameType, int tFrameNmb, int w, int h){
		// With && binding tighter than ||, this accepts a matching seat, or any seat while no seat
		// is known and nothing has been shown yet.
		if (!IlnkUtils.isSameId(p2pId, mP2pID)|| !(mSit==sit||mSit==-1&&bFirstShow)){
			if (debugme)
				LogUtils.log("bFirstShow="+bFirstShow+",did="+p2pId+", mP2pID="+mP2pID
						+", sit="+sit
						+", mStream="+mStream
						+", aviHandle="+streamId
						+", vData="+vData						
						+", frameLen="+frameLen
						+",  time="+mPts
						+", frameNo="+tFrameNmb
						+", frameType="+frameType);
			return false;
		}
		if (debugme)
			LogUtils.log("bFirstShow="+bFirstShow+",did="+p2pId+", mP2pID="+mP2pID
					+", sit="+sit
					+", mStream="+mStream
					+", aviHandle="+streamId
					+", vData="+vData						
					+", frameLen="+frameLen
					+",  time="+mPts
					+", frameNo="+tFrameNmb
					+", frameType="+frameType);		
		
		// The first accepted frame claims the stream and seat for this pane.
		if(mStream == -1) {
			mStream = streamId;
		}
		if (mSit==-1)
			mSit=sit;
		if (frameType<2){
			// presRotate starts at -1, so the first such frame always restarts decoding, and later
			// ones do so only when bRotate changed.
			if (presRotate!=bRotate){
				presRotate=bRotate;
				stopDec();
			}
			// The decoder gets its own exact-length copy, independent of vData.
			byte[] dataBuf = new byte[frameLen];
			System.arraycopy(vData, 0, dataBuf, 0, frameLen);
			startDec(p2pId, mSit, streamId, bRotate);
			
			synchronized (avcHandle) {				
				if (mAvcDec != null){
					if (debugme)
						LogUtils.log("data="+frameLen+",streamId="+streamId+",frameType="+frameType);
					mAvcDec.putData(dataBuf, frameType, frameLen, mPts);
				}
			}
			
			if (bFirstShow)
				bFirstShow = false;
		}else if (frameType==3){
			if (bFirstShow)
			{
				setmJpeg(true);
				final int w1 = pWinWidth;
				// The image view is sized to a 4:3 box across the pane width, for example 640 wide
				// gives 640*3/4 = 480 high.
				final int h1 = w1*3/4;
				LogUtils.log("w*h="+w1+"*"+h1);
					myAty.runOnUiThread(new Runnable() {						
						@Override
						public void run() {							
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w1,h1);
							lp.addRule(RelativeLayout.CENTER_IN_PARENT);
							mIvJpg.setLayoutParams(lp);
							mGLSurfaceView.setVisibility(View.GONE);
							mIvJpg.setVisibility(View.VISIBLE);		
							mTvName.bringToFront();
							mTvLoc.bringToFront();
							mTvTime.bringToFront();
						}
					});
					startMjpgRendorTh();
					bFirstShow = false;					
				}
				LogUtils.log("w*h="+bMjpgShow+"*"+frameLen);
				
				// While the previous image is still pending, or the frame does not fit mjpgData,
				// this frame is skipped.
				if (!bMjpgShow&&frameLen<512*128){
					System.arraycopy(vData, 0, mjpgData, 0, frameLen);
					mDataLen = frameLen;
					// Uses the frame's timestamp when positive, otherwise estimates it from the
					// start, frame count and step.
					playCrntTime = mPts> 0 ? mPts :playStartTime + mFrameNo*mLapsedInt;		
					bMjpgShow = true;
				}
			}
		else if (frameType==4)
		{
			startRendorTh();
			if (bFirstShow)
			{
				bFirstShow = false;
			}
			onYuvGet(p2pId, sit, streamId, vData,w,h,frameLen,mPts);
		}
		return true;
	}
	
	/**
	 * Takes one decoded frame for display. mFrameNo counts every frame, dropped ones too, so
	 * estimated times keep moving when frames are lost.
	 */
	private void onYuvGet(String did, int size,int streamId, byte[] data, int w, int h, int len, int time){
		mFrameNo++;
		if (!isRenderFinished){
			lostFrame++;
			if(debugme)
				LogUtils.log("VideoData:not bDisplayFinished,lostFrame="+lostFrame+",tFrameNmb="+mFrameNo+",dataID="+did+",streamid="+streamId+",time="+time+",len="+len);
			return;
		}	
		mDataLen = len;
		// Example with no pts: start 1000, step 2 and frame 5 give 1010, so offset becomes 10.
		playCrntTime = time>0?time:playStartTime + mFrameNo*mLapsedInt;		
		offset = playCrntTime - playStartTime;
		// On a size change the buffer is reallocated and the layout recomputed, and this frame is
		// not drawn; isRenderFinished stays true, so the next frame goes through.
		if ( !(mWidth == w && mHeight==h)){
			mWidth = w;
			mHeight=h;
			mDataBuf = new byte[w*h*3/2 ];
			updateRes();
			return;
	    }
		isRenderFinished = false;
		// Stores the reference, so the array must not be reused by its producer until the render
		// thread has drawn it.
		mDataBuf = data;
		RendorNotify = true;
		updateTips(false, false,null);		
	}
	
    /**
     * Fits the video into this pane's share of pWin and reports the fitted size through
     * onSubUiChange; with no matching layout count, the measured size of mWin is used.
     */
    private void updateRes()
    {
    	int maxWidth = mWin.getMeasuredWidth(),maxHeight = mWin.getMeasuredHeight();//for one
    	final float ratio = (float) mWidth/(float)mHeight;
    	 //sub ui
    		switch (mNmb) {
				case 1:
					maxWidth = pWinWidth;
					maxHeight = pWinHeight;							
					break;
				case 2:
					maxWidth = pWinWidth/2;
					maxHeight = pWinHeight;							
					break;
				case 3:
					if (mIdx == 0) {
						maxWidth = pWinWidth/2;
						maxHeight = pWinHeight;							
					} else {
						maxWidth = pWinWidth/2;
						maxHeight = pWinHeight/2;							
					}
					break;
				case 4:
					maxWidth = pWinWidth/2;
					maxHeight = pWinHeight/2;							
					break;
			}
    	final int w = maxWidth;    
    	final int h = maxHeight;
			myAty.runOnUiThread(new Runnable() {						
				@Override
				public void run() {
					myGlsW = w;
					myGlsH = h;
					// Pane 0 of an odd layout with 3 or more panes has a tall box, so a wide video
					// there is decoded rotated by 90 and sizing waits for the new frame size.
					if (mIdx==0&& bRotate==0 && mNmb>2&&mNmb%2==1 && mWidth>mHeight){//rotate						
						stopDec();
						bRotate = 90;
						startDec(mP2pID, mSit, mStream, bRotate);
						LogUtils.log(mIdx+"--->,bRotate="+bRotate+",状态栏---->"+ratio+",ws*hs="+mWidth+"*"+mHeight+",w*h="+w+"*"+h+",w1*h1="+myGlsW+"*"+myGlsH+",streamId="+mStream);
						return;
					}
					if (bRotate==0)
					{
						// Example: a 1280x720 video (ratio about 1.78) in a 960x540 box gives
						// width 540*1.78 = 960; in a 540x960 box it gives height 540/1.78 = 303.
						if (mWidth>mHeight){							
							if (myGlsW>myGlsH){
								myGlsW = (int)(myGlsH*ratio);
								LogUtils.log(mIdx+"--->,bRotate="+bRotate+",状态栏---->"+ratio+",ws*hs="+mWidth+"*"+mHeight+",w*h="+w+"*"+h+",w1*h1="+myGlsW+"*"+myGlsH+",streamId="+mStream);
							}else{
								myGlsH = (int) (myGlsW/ratio);								
								LogUtils.log(mIdx+"--->,bRotate="+bRotate+",状态栏---->"+ratio+",ws*hs="+mWidth+"*"+mHeight+",w*h="+w+"*"+h+",w1*h1="+myGlsW+"*"+myGlsH+",streamId="+mStream);
							}
						}else{										
							// A tall video is rotated by 90 unless it is pane 0 of an odd layout,
							// whose tall box fits it by width.
							if (mIdx==0) {
								if (mNmb%2==1){
									myGlsW = (int)(myGlsH*ratio);
									LogUtils.log(mIdx+"--->,bRotate="+bRotate+",状态栏---->"+ratio+",ws*hs="+mWidth+"*"+mHeight+",w*h="+w+"*"+h+",w1*h1="+myGlsW+"*"+myGlsH+",streamId="+mStream);
								}else{
									stopDec();
									bRotate = 90;
									startDec(mP2pID, mSit, mStream, bRotate);
								}
							}else{
								stopDec();
								bRotate = 90;								
								startDec(mP2pID, mSit, mStream, bRotate);
							}
						}
					}else{
						if (mWidth>mHeight){							
							if (myGlsW>myGlsH){
								myGlsW = (int)(myGlsH*ratio);
								LogUtils.log(mIdx+"--->,bRotate="+bRotate+",状态栏---->"+ratio+",ws*hs="+mWidth+"*"+mHeight+",w*h="+w+"*"+h+",w1*h1="+myGlsW+"*"+myGlsH+",streamId="+mStream);
							}else{
								myGlsH = (int) (myGlsW/ratio);								
								LogUtils.log(mIdx+"--->,bRotate="+bRotate+",状态栏---->"+ratio+",ws*hs="+mWidth+"*"+mHeight+",w*h="+w+"*"+h+",w1*h1="+myGlsW+"*"+myGlsH+",streamId="+mStream);
							}
						}else{										
							myGlsW = (int)(myGlsH*ratio);
							LogUtils.log(mIdx+"--->,bRotate="+bRotate+",状态栏---->"+ratio+",ws*hs="+mWidth+"*"+mHeight+",w*h="+w+"*"+h+",w1*h1="+myGlsW+"*"+myGlsH+",streamId="+mStream);
						}
					}
					// Clamps so the fitted size never exceeds the box.
					if (myGlsW>w)
						myGlsW = w;
					if (myGlsH>h)
						myGlsH = h;

					// Both views fill the pane and are centred; the fitted size reaches the owner
					// only through onSubUiChange.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					if (icallBack!=null)					   
						{
							icallBack.onSubUiChange(mIdx, myGlsW, myGlsH);
							isFirstShow = true;
						}
					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					mGLSurfaceView.setLayoutParams(lp);
					mIvJpg.setLayoutParams(lp);
				}
			});
    }

	/**
	 * Updates the time label on the UI thread: during play it shows the current time, after the
	 * end it shows the finish text in blue, or the given tips text in red.
	 */
	private void updateTips(final boolean bOver, final boolean reStart, final String tips) {
		myAty.runOnUiThread(new Runnable() {						
			@Override
			public void run() {
				String text = tips;
				if (!bOver) {
					// Shifts device time by the zone difference; with mDevTz 28800 and mAppTz
					// -28800, 57600 seconds are taken off before converting to milliseconds.
					String t = DateUtil.getCommTimeStr3(((long)(playCrntTime-(mDevTz-mAppTz)))*1000);
					mTvTime.setText(t);
					if (reStart)
						mTvTime.setTextColor(myAty.getResources().getColor(R.color.white));
				}else {
					if (text == null){
						text = myAty.getResources().getString(R.string.str_finish);
						mTvTime.setText(text);
						mTvTime.setTextColor(myAty.getResources().getColor(R.color.text_blue));
					}
					
					else{
						mTvTime.setText(tips);
						mTvTime.setTextColor(myAty.getResources().getColor(R.color.red));
					}
						
				}
			}
		});
		
	}
	
	/**
	 * Marks the focused pane with a red border drawable and clears it with transparency.
	 */
	public void updateCrntFocus(final boolean bOnOff){
		myAty.runOnUiThread(new Runnable() {						
			@Override
			public void run() {
				if (bOnOff)
					mGLSurfaceView.setBackground(myAty.getResources().getDrawable(R.drawable.boderred));
				else
					mGLSurfaceView.setBackgroundColor(myAty.getResources().getColor(R.color.transparent));
			}
		});
	}

	public boolean isRenderFinished() {
		return isRenderFinished;
	}
	

	public RelativeLayout getmWin() {
		return mWin;
	}


	public void setmWin(RelativeLayout mWin) {
		this.mWin = mWin;
	}

	
	/**
	 * Stops the still-image thread, the render thread and then the decoder; stopDec's second stop
	 * of the render thread returns at once because the reference is already null.
	 */
	public void releaseRes() {
		stopMjpgRendorTh();
		stopRendorTh();
		stopDec();
		System.gc();
		LogUtils.log("finish release Res of idx="+mIdx);
	}

	@Override
	public String toString() {
		return "BaseH26xPlay{" +
				"mNmb=" + mNmb +
				", mIdx=" + mIdx +
				", crntStatus=" + crntStatus +
				", mP2pID='" + mP2pID + '\'' +
				", mSit=" + mSit +
				", mStream=" + mStream +
				", bRotate=" + bRotate +
				", playCrntTime=" + playCrntTime +
				", playStartTime=" + playStartTime +
				", offset=" + offset +
				", playDuration=" + playDuration +
				", mPlayFile=" + mPlayFile.toString() +
				'}';
	}

	private Bitmap toHorizontalMirror(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(-1f, 1f);  //镜像水平翻转
		return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
	}
	
	private Bitmap toVerticalMirror(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(1f, -1f);  //镜像垂直翻转
		return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
	}
	
	
	/**
	 * Builds the still-image thread: it polls every 5 ms, decodes mjpgData when bMjpgShow is set,
	 * applies mirroring and an optional crop, and posts the bitmap to the ImageView.
	 */
	protected Thread getMjpgRendorTh(){
		if (mjpgRendorTh == null) {
			mjpgRendorTh = new Thread() {
	            public void run() {
	            	while (thMjpgRendorRunFlag) {
	            		if (bMjpgShow) {
	        				// Decodes only the first mDataLen bytes, since the buffer is reused
	        				// for frames of any size.
	        				Bitmap bmp = BitmapFactory.decodeByteArray(mjpgData, 0, mDataLen);
	        				if (bmp!=null) {
	        					if (mWidth!=bmp.getWidth()||mHeight!=bmp.getHeight()){
	        						mWidth  = bmp.getWidth();
	        						mHeight = bmp.getHeight();
	        					}
	        					updateTips(false, false,null);
	        				} else {
	        					// A frame that fails to decode is skipped by reopening the
	        					// handoff, so the next frame can be copied in.
	        					bMjpgShow = false;
	        					continue;
	        				}
	            			mjpegBitmap = bmp;
	            			Bitmap myBitmap = mjpegBitmap;
	            			int w = myBitmap.getWidth();
	            			int h = myBitmap.getHeight();
	            			// Falls back to 4:3 when the height is 0.
	            			float f = 4.0f / 3.0f;
	            			if (h != 0)
	            				f = (float) w / (float) h;
	            			if (f != ratio) {
	            				ratio = f;
	            				LogUtils.log("change --------->" + ratio + ",W*H=" + w + "*" + h);
	            			}
	            				//图片定制操作BEGIN
	            			if (bRotate>0){//0; 1:vmi; 2:hmi; 3:vm+hm
	            				switch (bRotate) {
								case 1:
									myBitmap = toVerticalMirror(mjpegBitmap);
									break;
								case 2:
									myBitmap = toHorizontalMirror(mjpegBitmap);
									break;
								case 3:
									myBitmap = toVerticalMirror(mjpegBitmap);
									myBitmap = toHorizontalMirror(myBitmap);									
									break;
								}
		                	}
	            			// When mScale is non-zero, the box is scaled and the crop offsets are
	            			// centred and clamped to zero.
	            			int offsetW=0,offsetH =0;	            			
	            			if (mScale!=0)
	            			{
	            				w=w*mScale;
		            			h = h*mScale;
		            			offsetW = (mjpegBitmap.getWidth() - w)/2;
		            			offsetH = (mjpegBitmap.getHeight() - h)/2;
		            			if (offsetW<0)
		            				offsetW = 0;
		            			if (offsetH<0)
		            				offsetH = 0;
		            			if (mScale <1.0f)
		            				myBitmap = Bitmap.createBitmap(mjpegBitmap,offsetW,offsetH,w,h,null, false);
	            			}
	            			//图片定制操作END
	            			final Bitmap finalBmp = myBitmap;
	            				myAty.runOnUiThread(new Runnable() {
	                    				public void run() {
			                				mIvJpg.setImageBitmap(finalBmp);//显示
			                				// bMjpgShow is cleared only after the image is set, so
			                				// mjpgData is not overwritten while the decoded frame
			                				// is still being shown.
			                				bMjpgShow       = false;
	                    				}
	                				});
	            		}else{
	    	                try {
	    	                    sleep(5);
	    	                }catch(Exception e){}
	            		}
	            	}
	            }
	        };
		}
		
		return mjpgRendorTh;
	}

	/**
	 * Starts only when no thread is held; the run flag is set first so the loop does not exit at
	 * once.
	 */
	protected void startMjpgRendorTh(){
		if (mjpgRendorTh == null) {
			thMjpgRendorRunFlag = true;
			mjpgRendorTh = getMjpgRendorTh();
			if (!mjpgRendorTh.isAlive()) {
				mjpgRendorTh.start();
			}
		}
	}

	/**
	 * Waits at most 150 ms and then drops the reference, so a later start creates a new thread.
	 */
	protected void stopMjpgRendorTh(){
		LogUtils.log("BBBBBBB--BBBBBBBB");
		if (null == mjpgRendorTh)
			return;
		if (mjpgRendorTh.isAlive()) {
			try {
				thMjpgRendorRunFlag = false;
				mjpgRendorTh.join(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mjpgRendorTh = null;
	}
	
	/**
	 * Turns taps and flings on the video views into playback actions.
	 */
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		public boolean onDoubleTap(MotionEvent ev) {
			// Full screen is requested only in multi-pane layouts.
			if (mNmb>1){
				if (icallBack!=null)
					icallBack.onFullScreen(mIdx);
			}
			return super.onDoubleTap( ev );
		}

        //用户按下触摸屏，快速移动后松开由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE, 1个ACTION_UP触发
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	    		LogUtils.log("onFling-------speed x: " + velocityX + ", speed y: "
	                    + velocityY + " , min speed: " + FLING_MIN_VELOCITY);
	        // The larger axis decides the fling: horizontal flings past 50 px at more than 150
	        // px/s step back (leftward) or forward (rightward), and vertical flings are only
	        // logged.
	        if (Math.abs(e1.getX() - e2.getX())>=Math.abs(e1.getY() - e2.getY()))
	        {
		        if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE &&
		                Math.abs(velocityX) > FLING_MIN_VELOCITY) {
		            // Fling left
		            LogUtils.log("MyGesture--->Fling left");
		            playCtrlSpecifiedFrame(1);
		        } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE &&
		                Math.abs(velocityX) > FLING_MIN_VELOCITY) {
		            // Fling right
		            LogUtils.log("MyGesture--->Fling right");
		            playCtrlSpecifiedFrame(2);
		        }
	        }
	        else
	        {
		        if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE &&
		                Math.abs(velocityY) > FLING_MIN_VELOCITY) {
		            // Fling up
		            LogUtils.log("MyGesture--->Fling up");
		        } else if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE &&
		                Math.abs(velocityY) > FLING_MIN_VELOCITY) {
		            // Fling down
		            LogUtils.log("MyGesture--->Fling down");
		        }
	        }	        
	        return super.onFling(e1, e2, velocityX, velocityY);    
        }

        /**
         * A confirmed single tap toggles playback and then reports the new position.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtils.log("onSingleTapConfirmed");
            playCtrl(); 
            notifyCrntGet();
            return super.onSingleTapConfirmed(e);
        }
	}

	/**
	 * Owner hooks; this class calls onVideoFirt from the render thread, onSubUiChange from
	 * updateRes on the UI thread, onFullScreen on double tap, and notifyCrnt after a tap.
	 */
	public interface ICallBack{		
		void onRendor(int idx);
		void onVideoChange(int w, int h, int idx);
		void onVideoLost();
		void onVideoFirt();
		void onSubUiChange(int idx, int w, int h);
		void onFullScreen(int idx);
		void notifyCrnt(int idx, final PlayBackFileBean mPlayFile, int playStartTime2, int playDuration2, int crntt, int laspsedInt);
	}
	  
}
