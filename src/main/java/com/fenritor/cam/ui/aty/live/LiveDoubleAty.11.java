package com.fenritor.cam.ui.aty.live;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.custcmd.CmdSend;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IntegerBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;

// Live screen with two camera views (P and S) and PTZ controls.
public class LiveDoubleAty extends BaseP2PAty implements View.OnTouchListener, CtrlLayout.AnimationListener
	{
		@BindView(R.id.lived_mjpgviewS)
		MjpegView mjpgviewLiveS;


		@BindView(R.id.lived_mjpgviewP)
		MjpegView mjpgviewLiveP;

		@BindView(R.id.lived_iv_vid)
		ImageView ivVidFile;
		@BindView(R.id.lived_iv_pic)
		ImageView ivPicFile;

		@BindView(R.id.lived_iv_up)
		ImageView ivPtzUp;
		@BindView(R.id.lived_iv_down)
		ImageView ivPtzDown;
		@BindView(R.id.lived_iv_left)
		ImageView ivPtzLeft;
		@BindView(R.id.lived_iv_right)
		ImageView ivPtzRight;

		@BindView(R.id.liveadv_ptz_left)
		ImageButton ivLeft;
		@BindView(R.id.liveadv_ptz_right)
		ImageButton ivRight;
		@BindView(R.id.liveadv_ptz_up)
		ImageButton ivUp;
		@BindView(R.id.liveadv_ptz_down)
		ImageButton ivDown;
		private int ptzPosX = 0;
		private int ptzPosY = 0;
		int ptzDirection = -1;
		@BindView(R.id.lived_tv_status)
		TextView tvStatus;
		private boolean debugme = true;
		private boolean bMicOn = false;
		private int devType = 65;
		boolean bLand = false;
		private boolean bFirstShowP = true;
		private boolean bFirstShowS = true;
		private long oprMicDownTm = 0; // 按下时间

		private boolean presSpkOn = false; //是否原来是打开扬声器的
		private boolean bPtzDirDown = false;  //按下方向之一时

		private float startX = 0; // 按下时的参照点
		private float startY = 0;
		private long preScrollTm = 0;//上一时Scroll时间
		int bSns = -1;
		@BindView(R.id.lived_iv_spk)
		ImageView ivSSpk;

		@BindView(R.id.lived_iv_lnk)
		ImageView ivLnkPoint;
		@BindView(R.id.lived_fl_plyp)
		View flLiveP;

		private void ptzPosUpdate() {
			if(devType==62)return;
			LogUtils.log( mjpgviewLiveP.getWidth()+ "*" + mjpgviewLiveP.getHeight()+ ",prePoint=" + ivLnkPoint.getX()+ ":" + ivLnkPoint.getWidth() + " * " + ivLnkPoint.getY()+ ":" + ivLnkPoint.getHeight()+",dPos="+ptzPosX+"*"+ptzPosY );
			// Maps the device pan position to a screen offset: 246 is treated as the horizontal
			// centre, and each unit moves the marker by width/254 pixels using integer division.
			// Example: width 508 gives 2 px per unit, so ptzPosX 256 puts the marker 20 px right
			// of centre.
			int nowPointx = (int) (flLiveP.getX()+flLiveP.getWidth()/2 - (ivLnkPoint.getWidth() / 2))+(ptzPosX-246)*(flLiveP.getWidth()/254);
			// Same mapping vertically, with 62 as the centre and height/92 pixels per unit. A
			// frame shorter than 92 px yields 0 per unit, which pins the marker to the centre.
			int nowPointy = (int) (flLiveP.getY()+flLiveP.getHeight()/2 - (ivLnkPoint.getHeight() / 2))+(ptzPosY-62)*(flLiveP.getHeight()/92);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(24), dp2px(24));
			params.setMargins(nowPointx, nowPointy, 0, 0);
			ivLnkPoint.setLayoutParams(params);
			ivLnkPoint.bringToFront();

			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				ivLnkPoint.setVisibility(View.VISIBLE);
				ivPtzUp.setVisibility(View.GONE);
				ivPtzDown.setVisibility(View.GONE);
				ivPtzLeft.setVisibility(View.GONE);
				ivPtzRight.setVisibility(View.GONE);
			}else{
				ivLnkPoint.setVisibility(View.GONE);
				ivPtzUp.setVisibility(View.GONE);
				ivPtzDown.setVisibility(View.GONE);
				ivPtzLeft.setVisibility(View.GONE);
				ivPtzRight.setVisibility(View.GONE);
			}
			if(devType==65||devType==62){
				Showstatus(false, "");
			}else {
				// 246 by 62 is the same centre value that the marker formula above places in the
				// middle of the frame.
				if (ptzPosX == 246 && ptzPosY == 62) {
					if (IlnkConstant.crntSSID == null || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
						Showstatus(false, "");
					}
					LogUtils.log(mjpgviewLiveP.getWidth() + "*" + mjpgviewLiveP.getHeight() + "-->nowPoint=" + (nowPointx) + "*" + (nowPointy) + ",prePoint=" + ivLnkPoint.getX() + ":" + ivLnkPoint.getWidth() + " * " + ivLnkPoint.getY() + ":" + ivLnkPoint.getHeight() + ",dPos=" + ptzPosX + "*" + ptzPosY);
				}
			}
		}

		// 按点击位置移动云台
		private void ptzAbsPosSet(int x,int y) {
			if(devType==62)return;
			LogUtils.log( "ptzPosUpdate-->"+mjpgviewLiveP.getWidth()+ "*" + mjpgviewLiveP.getHeight()+ "-->nowPoint="+x+"*"+y+",prePoint=" + ivLnkPoint.getX()+ ":" + ivLnkPoint.getWidth() + " * " + ivLnkPoint.getY()+ ":" + ivLnkPoint.getHeight()+",dPos="+ptzPosX+"*"+ptzPosY );
			// The X and Y reference points are built differently, by adding flLiveP's offset for X
			// and subtracting it for Y. Keep this in mind before changing either one.
			int prePointx = (int) (flLiveP.getX()+ivLnkPoint.getX())	;
			int prePointy = (int) (ivLnkPoint.getY()-flLiveP.getY());

			int nowPointx = (int) ((246 - ptzPosX) * (flLiveP.getWidth() / 254) + flLiveP.getWidth()/2 + flLiveP.getX());
			int nowPointy = (62 - ptzPosY) * (flLiveP.getHeight() / 92) + flLiveP.getHeight()/2;

			// This converts the tap distance into motor steps at width/254 pixels per step. If the
			// frame is narrower than 254 px, the divisor is 0 and the division throws
			// ArithmeticException.
			int stepx = (x - prePointx) / (flLiveP.getWidth() / 254);
			int direction = 2;// 水平方向
			if(stepx<0) {
				stepx=Math.abs(stepx);
				direction=3;
			}
			LogUtils.log("steps=" + (stepx)+",ptzPosUpdate-->"+mjpgviewLiveP.getWidth()+ "*" + mjpgviewLiveP.getHeight()+ "-->nowPoint="+x+"*"+y+",prePoint=" + prePointx+" * " + prePointy+",dPos="+nowPointx+"*"+nowPointy);
			// The horizontal move is sent only for 1 to 99 steps, so larger jumps are dropped.
			if(stepx>0&&stepx<100) {
				cmdPtzSet(0, direction, stepx);
				LogUtils.log("x ptzPosUpdate-->" + direction + ":" + stepx);
				try {
					// The sleep scales with the step count, 10 ms per step, so 50 steps blocks for
					// 500 ms. This runs on the touch-handling thread.
					Thread.sleep(stepx*10);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}

			// Height/92 is the vertical divisor here, and it also becomes 0, and throws, when the
			// frame is under 92 px tall.
			int stepy = (y - prePointy) / (flLiveP.getHeight() / 92);
			direction =1;// 垂直方向
			if(stepy<0) {
				stepy=Math.abs(stepy);
				direction=0;// 0上    1下
			}
			if(stepy!=0)cmdPtzSet(0,direction,stepy);
			LogUtils.log("y ptzPosUpdate-->" + direction + ":" + stepy);
		}

		// 方向: 0上 1下 2右 3左
		private void ptzDirTouchDow(int id){
			// bPtzDirDown makes holding a button send only one start command. It is cleared on
			// ACTION_UP, where the stop command is also sent.
			if(!bPtzDirDown) {
				bPtzDirDown=true;
				switch (id) {
					case R.id.liveadv_ptz_up: {
						ivUp.setSelected(true);
						ptzDirection = 0;
						// Device types 35 and 25 swap up and down, and 65, 35 and 25 swap left and
						// right. The button meaning stays the same while the command code changes.
						if(devType==35||devType==25){
							ptzDirection = 1;
						}
					}
					break;
					case R.id.liveadv_ptz_down: {
						ivDown.setSelected(true);
						ptzDirection = 1;
						if(devType==35||devType==25){
							ptzDirection = 0;
						}
					}
					break;
					case R.id.liveadv_ptz_left:
						ivLeft.setSelected(true);
						ptzDirection = 3;
						if(devType==65||devType==35||devType==25){
							ptzDirection = 2;
						}

						break;
					case R.id.liveadv_ptz_right:
						ivRight.setSelected(true);
						ptzDirection = 2;
						if(devType==65||devType==35||devType==25){
							ptzDirection = 3;
						}
						break;
					default:
						return;
				}
				// Step 0 sends a continuous move, which runs until the stop code 12 is sent on
				// release.
				cmdPtzSet(0, ptzDirection, 0);
			}
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// In the dual-camera AP mode every touch is swallowed after the toast, so no PTZ, mic
			// or view action runs.
			if (chkDcamApMode()) {
				getContextDelegate().showToast(getString(R.string.tips_double_ap_limit));
				return true;
			}

			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				LogUtils.log("bSns="+bSns);
				// bSns is a field here. toggleSns declares its own local bSns and does not change
				// this field.
				if(bSns<=0){
					toggleSns(1);
				}
				switch (v.getId()){
					case R.id.liveadv_ptz_up:
					case R.id.liveadv_ptz_down:
					case R.id.liveadv_ptz_left:
					case R.id.liveadv_ptz_right:{
						ptzDirTouchDow(v.getId());
					}
					break;
					case R.id.liveadv_iv_mic: { //按住开启双向语音。
						ctrlMic(true);
						// The press time is kept so that ACTION_UP can tell a tap from a long
						// press.
						oprMicDownTm = SystemClock.elapsedRealtime();
						// The speaker is muted while the mic is held, and its prior state is
						// remembered so it can be restored on release.
						presSpkOn = ivSSpk.isSelected();
						if(presSpkOn) {
							ctrlSpeak(false);
							ivSSpk.setSelected(false);
						}
						LogUtils.log("bMicOn====" + bMicOn);
					}
					break;
					case R.id.lived_mjpgviewP:
					case R.id.lived_mjpgviewS:{
						// The same timestamp field is reused to measure how long the video view
						// was pressed.
						oprMicDownTm = SystemClock.elapsedRealtime();
						LogUtils.log("MMM----- x,y=" + event.getX() + "," + event.getY()+"   "+ivLnkPoint.getX()+","+ivLnkPoint.getY());
						startX = event.getX();
						startY = event.getY();

						ivPtzUp.setVisibility(View.GONE);
						ivPtzDown.setVisibility(View.GONE);
						ivPtzLeft.setVisibility(View.GONE);
						ivPtzRight.setVisibility(View.GONE);
					}
					break;
				}
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				ivVidFile.setVisibility(View.GONE);
				ivPicFile.setVisibility(View.GONE);
				if(v.getId() == R.id.lived_mjpgviewP||v.getId() == R.id.lived_mjpgviewS) {
					// For types 65 and 62, a tap on a view switches the active sensor: P selects 0
					// and S selects 1. Any return of 0 or more ends the touch here, so taps and
					// drags on those devices go no further.
					if(devType==65||devType==62){
						LogUtils.log("bSns="+bSns+",v.getId()="+v.getId()+"<--lived_mjpgviewP*lived_mjpgviewS="+R.id.lived_mjpgviewP+"*"+R.id.lived_mjpgviewS);
						if(v.getId()==R.id.lived_mjpgviewP){
							int retRet = toggleSns(0);
							if(retRet>=0){
								bSns = -1;
								return true;
							}
						}
						if(v.getId()==R.id.lived_mjpgviewS){
							int  retRet = toggleSns(1);
							if(retRet>=0){
								bSns = -1;
								return true;
							}
						}
					}
					LogUtils.log( v.getWidth()+ "*" + v.getHeight()+ "-->nowPoint="+event.getX()+"*"+event.getY()+",prePoint=" + ivLnkPoint.getX()+ ":" + ivLnkPoint.getWidth() + " * " + ivLnkPoint.getY()+ ":" + ivLnkPoint.getHeight()+",dPos="+ptzPosX+"*"+ptzPosY+",step="+(v.getX()+event.getX())/(v.getWidth()/180) );
					// Movement under 30 px on both axes counts as a tap, and anything larger is
					// handled as a drag.
					if(Math.abs(event.getX()-startX)<30&&Math.abs(event.getY()-startY)<30){ //点击画面
						if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							if(v.getId()==R.id.lived_mjpgviewP) {
								// A tap shorter than 1 s aims the PTZ by absolute position, but
								// only for types 25 and 35. A longer press starts recalibration
								// instead.
								if(SystemClock.elapsedRealtime() - oprMicDownTm<1000) {
									if(devType==25||devType==35) {
										ptzAbsPosSet((int) (event.getX() ), (int) (event.getY() ));
									}
								}else{
									//需作重校正
									startRecorrectPtzTh();
								}
							}
						}
						if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							if(v.getId()==R.id.lived_mjpgviewS) {
								if(SystemClock.elapsedRealtime() - oprMicDownTm<1000) {
									//按点击的象限调节位置: 1左上 2右上 3右下 4左下
									int direction = 2;
									if (event.getX() - v.getWidth() / 2 < 0) {
										if (event.getY() - v.getHeight() / 2 < 0) {//像素数据参照左上角原点
											direction=1;
										}else{
											direction=4;
										}
									} else {
										if (event.getY() - v.getHeight() / 2 < 0) {
										    direction=2;
									    }else{
											direction=3;
										}
									}
									setSubMjgViewPost(direction);
								}else{
									//需作重校正
									Toast.makeText(this, getString(R.string.recorrect_dcam), Toast.LENGTH_LONG).show();
									getContextDelegate().showToast(getString(R.string.recorrect_dcam));
									// Code 10 is sent when a long press on the sub view asks for
									// recalibration. ptzRecrect uses 11 for the same toast text.
									cmdPtzSet(0, 10, 0);
								}

							}
						}
						ivPtzUp.setVisibility(View.GONE);
						ivPtzDown.setVisibility(View.GONE);
						ivPtzLeft.setVisibility(View.GONE);
						ivPtzRight.setVisibility(View.GONE);
					}else{
						ivLnkPoint.setVisibility(View.GONE);
						int y = (int) (event.getY() - startY);//像素数据参照左上角原点
						int x = (int) (event.getX() - startX);
						int step = 0;
						int direction = 0;// 0上    1下
						if (y > 30) {
							direction = 1;
							step = 3;
							ivPtzDown.bringToFront();
							ivPtzDown.setVisibility(View.VISIBLE);
							if(v.getId() == R.id.lived_mjpgviewP) {
								// A vertical drag moves nothing if the frame is under 92 px tall,
								// or if the P view is used in landscape or the S view in portrait.
								if (mjpgviewLiveP.getHeight() / 92 == 0 || bLand) {
									step = 0;
								}
							}else{
								if (mjpgviewLiveS.getHeight() / 92 == 0 || !bLand) {
									step = 0;
								}
							}
						}else if (y < -30) {
							direction = 0;
							step = 3;
							ivPtzUp.bringToFront();
							ivPtzUp.setVisibility(View.VISIBLE);
							if(v.getId() == R.id.lived_mjpgviewP) {
								if (mjpgviewLiveP.getHeight() / 92 == 0 || bLand) {
									step = 0;
								}
							}else{
								if (mjpgviewLiveS.getHeight() / 92 == 0 || !bLand) {
									step = 0;
								}
							}
						}
						if(step>0){
							if(debugme) {
								LogUtils.log("x=" + x + ",y=" + y);
							}
							cmdPtzSet(0, direction, step);
							LogUtils.log("setPtz " + direction + ":" + step);
						}
						// The vertical result is saved so the horizontal branch can fall back to
						// it.
						int vDirection = direction;
						int vStep = step;
						direction = 2;// 水平方向
						// Horizontal step defaults to 3, but it takes the vertical step when the
						// view is blocked for the current orientation or the frame is under 254 px
						// wide.
						step = 3;
						if (x > 30) {
							direction = 2;
							ivPtzRight.bringToFront();
							ivPtzRight.setVisibility(View.VISIBLE);
							if(v.getId() == R.id.lived_mjpgviewP) {
								if (mjpgviewLiveP.getWidth() / 254 == 0 || bLand) {
									step = vStep;
								}
							}else{
								if (mjpgviewLiveS.getWidth() / 254 == 0 || !bLand) {
									step = vStep;
								}
							}
						} else if (x < -30) {
							direction = 3;
							ivPtzLeft.bringToFront();
							ivPtzLeft.setVisibility(View.VISIBLE);
							if(v.getId() == R.id.lived_mjpgviewP) {
								if (mjpgviewLiveP.getWidth() / 254 == 0 || bLand) {
									step = vStep;
								}
							}else{
								if (mjpgviewLiveS.getWidth() / 254 == 0 || !bLand) {
									step = vStep;
								}
							}
						}else{
							// 无水平移动时沿用垂直方向和步长
							step = vStep;
							direction = vDirection;
						}
						//命令发送限制的地方
						long tm = SystemClock.elapsedRealtime();
						// This limits the rate to one command per 300 ms. The vertical command
						// above has already been sent with no such limit.
						if (tm - preScrollTm > 300) {
							if (step > 0) {
								preScrollTm=tm;
								if(debugme) {
									LogUtils.log("x=" + x + ",y=" + y);
								}
								cmdPtzSet(0, direction, step);
								LogUtils.log("setPtz " + direction + ":" + step);
							}
						}
						// This is updated even when nothing was sent, so back-to-back drags within
						// 300 ms keep resetting the window.
						preScrollTm = tm;
					}
				}else
				if(v.getId() == R.id.liveadv_iv_mic){ //松手后还原语音
					long tm = SystemClock.elapsedRealtime();
					ctrlMic(false);
					// The speaker is turned on after release if the hold lasted over 1 s or if it
					// was off before the press. It stays off only after a short press that had
					// interrupted it.
					if(tm - oprMicDownTm > 1000||!presSpkOn){//长按超过时间或者原来时关闭扬声器的
						ivSSpk.setSelected(true);
						ctrlSpeak(true);
					}
				}else{
					if(bPtzDirDown){
						bPtzDirDown = false;
						ivUp.setSelected(false);
						ivDown.setSelected(false);
						ivLeft.setSelected(false);
						ivRight.setSelected(false);
						// Code 12 stops the continuous move started in ptzDirTouchDow.
						ptzDirection = 12; // 停止
						cmdPtzSet(0, ptzDirection, 0);
					}
				}
			}
			return true;
		}
		private void Showstatus(final boolean bShow, final String msg) {
			// This is posted to the UI thread so the method can be called from any thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(bShow){
						tvStatus.setVisibility(View.VISIBLE);
						tvStatus.setText(msg);
						tvStatus.bringToFront();
					}else{
						tvStatus.setVisibility(View.GONE);
					}
				}
			});
		}

		private void ptzRecrect() {
			Showstatus(true,getString(R.string.recorrect_dcam));
			cmdPtzSet(0,11,0);
		}

		private void ctrTinyByScreen(){
			LogUtils.log("getResources().getConfiguration().orientation="+this.getResources().getConfiguration().orientation);
			if(this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				// Portrait asks for mode 0 and landscape for mode 1. This is resent on every
				// rotation.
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
			// After a rotation both views are marked as first-shown again.
			bFirstShowP = true;
			bFirstShowS = true;
		}

		private void cmdLapsedSettingGet(){
			byte[] custCmdData = CmdPack.PackCustCmd(20580,null);
			if(custCmdData==null){
				LogUtils.log("error-->custCmdData packed is null!");
				return;
			}
			IlnkApiMgr.CustCmdSend(mDevice.getDevId(),mDevice.getSit(), custCmdData);
		}

		private int cmdSwapSns(int snsv){
			if(mDevice.isOnline()){
				IntegerBean bean = new IntegerBean();
				bean.setValue(snsv);
				CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20591,bean);
				// Returns the requested sensor when the command was sent and 0 when offline.
				// Callers treat 0 as success, so an offline request for sensor 0 cannot be told
				// apart from a sent one.
				return snsv;
			}else{
			  return 0;
			}
		}


		private int toggleSns(int sns){	//0为主  1为子
			int mainValue = mDevice.getvMain();
			// Bits 8 to 15 of the main version value must be 62 or 65. Otherwise -1 is returned
			// and no command is sent.
			boolean isHx = ((((mainValue>>8)&0xff) == 62) ||(((mainValue>>8)&0xff) == 65));
			int bSns = -1;
			if(isHx){
				bSns = cmdSwapSns(sns);
				cmdDevStatus();
			}
			LogUtils.log("chkDcamApMode toggleSns------>"+bSns);
			return bSns;
		}


		private void cmdSchExtGet(){
			if(isOnline&&mDevice!=null){
				byte[] custCmdData = CmdPack.PackCustCmd(20588,null);
				if(custCmdData==null){
					LogUtils.log("error-->custCmdData packed is null!");
					return;
				}
				IlnkApiMgr.CustCmdSend(mDevice.getDevId(),mDevice.getSit(), custCmdData);
			}

		}


	}
