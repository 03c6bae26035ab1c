package com.fenritor.cam.ui.aty.live;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.logic.DataLogic;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.LogUtils;

/**
 * 这个类用以显示实时视频
 */

public class LiveDoubleAty extends BaseP2PAty implements View.OnTouchListener,CtrlLayout.AnimationListener {

    //云台中心
    private int ptzPosX = 0;
    private int ptzPosY = 0;
    private PtzCtrlBean mPtzPreAll = null;
    private Handler myHandler;
    private int rotateValue = 0;
    private boolean debugme = true;

    @BindView(R.id.liveadv_iv_micflash)
    ImageView ivAdvMicFlash;
    private boolean bSubDevice = false;
    private int devType =  65;

    @BindView(R.id.lived_mjpgviewS)
    MjpegView   mjpgviewLiveS;
    @BindView(R.id.lived_mjpgviewP)
    MjpegView   mjpgviewLiveP;

    @BindView(R.id.liveadv_fl_mic)
    View      flMic;
    @BindView(R.id.layout_liveadv_ptz)
    View flPtz;
    protected boolean isMonitor;
    protected IlnkDevice sDevice;

    AnimationDrawable animaition;

    @BindView(R.id.livecmm_iv_rotate_h)
    ImageView ivCmmRotateH;
    @BindView(R.id.livecmm_iv_rotate_v)
    ImageView ivCmmRotateV;

    private boolean bFirstShowP = true;
    private boolean bAudPermission = false;


    protected void renderInit(){
    }


    protected void cmdAudioCapacityOnoff(boolean bOnOff){
        // Below API 23 permissions are granted at install time, so the runtime check is skipped
        // and access is treated as granted.
        int compatResult = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= 23){
            compatResult = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        }
        if (LogUtils.debug){
            LogUtils.log("permission  = " + compatResult);
        }

        if (compatResult != PackageManager.PERMISSION_GRANTED){
            bAudPermission = false;
        }else{
            bAudPermission = true;
        }

        // Without the microphone permission no command is sent to the device at all.
        if (bAudPermission){
            IntegerBean data = new IntegerBean();
            if ( bOnOff) {
                data.setValue(1);
            }else{
                data.setValue(0);
            }
            // Device types 25 and 35 send the command through sDevice; all other types use
            // mDevice. A null target sends nothing.
            if (devType == 25 || devType == 35) {
                if (sDevice != null) {
                    IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 9, data);
                }
            }else {
                if (mDevice != null) {
                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 9, data);
                }
            }
        }
    }

    /**初始化 TitleBar*/
    @Override
    protected void initToolBar() {
    }
    @Override
    protected int getLayoutId() {
        return R.layout.aty_dlive;
    }


    boolean bFullScreen = true;

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        // Ignores key repeats so holding back fires once; the first press leaves full screen, the
        // next one returns to the main tab screen and finishes.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){

            if ( bFullScreen ) {
                bFullScreen = false ;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
                if (!isFinishing()) {
                    toTabMainAty();
                    finish();
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    private void toTabMainAty(){
        LogUtils.log("goto TabMainActivity");
        Intent intent = new Intent(this, TabMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing TabMainActivity to the front instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void toSdMgrAty() {
    }



    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (LogUtils.debug){
                LogUtils.log("onFling  0  x="  + distanceX + ",y="  + distanceY +",e1=" + e1.getAction() + ",e2=" + e2.getAction());
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (LogUtils.debug){
                LogUtils.log("onFling 1   x="  + velocityX + ",y="  + velocityY +",e1=" + e1.getAction() + ",e2=" + e2.getAction());
            }
            switchPtzOrMic((int) velocityX);
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    protected void onDevPush( IlnkDevice iLnkDevice) {
    }

    @Override
    public void onAnimationStart() {

    }

    private SoundPool mSoundPool;
    int sourceId = -1;

    private boolean isRingStarting = false;
    private boolean isRinging = false;
    private boolean vibrateEnable = true;
    private int playStreamId = -1;

    private Vibrator mVibrator = null;
    /**
     *  开始震动与铃声，并记录当前振动和铃声的状态
     *
     */

    private synchronized void startRingAndVibrator() {
        if (LogUtils.debug) {
            LogUtils.log("<-------------------------0");
        }
        if (isRingStarting){
            if (LogUtils.debug) {
                LogUtils.log("<-------------------------0 on start ring");
            }
            return;
        }

        vibrateEnable = DataLogic.isVibrateEnable();

        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Set before the worker thread starts, so a second call while the sound is still being
        // prepared returns early; the worker clears it again when it ends.
        isRingStarting = true;
        if(vibrateEnable){
            // Vibration pattern: start at once, vibrate 1000 ms, pause 1000 ms; repeat index 1
            // loops the vibrate and pause pair until cancel is called.
            long[] pattern = {0,  1000, 1000};
            mVibrator.vibrate(pattern,1);
        }
        if (LogUtils.debug) {
            LogUtils.log("<-------------------------1");
        }

        //防止这个过程阻塞主线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mSoundPool == null) {
                        if (LogUtils.debug) {
                            LogUtils.log("<-------------------------101");
                        }
                        sleep(500);
                        SoundPool.Builder builder = new SoundPool.Builder();
                        // One stream only, with the legacy ring stream type, so the tone follows
                        // the ringer volume.
                        builder.setMaxStreams(1);
                        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                        attrBuilder.setLegacyStreamType(AudioManager.STREAM_RING);
                        builder.setAudioAttributes(attrBuilder.build());
                        mSoundPool = builder.build();
                        if (LogUtils.debug) {
                            LogUtils.log("<-------------------------102");
                        }
                        sourceId = mSoundPool.load(getActivity(), R.raw.calling, 0);

                        playRing(sourceId);
                    } else {
                        LogUtils.log("already ringing");
                    }
                    if (LogUtils.debug) {
                        LogUtils.log("<-------------------------103");
                    }
                } catch (Exception e) {
                    LogUtils.log("cannot handle incoming call" + e);
                }
                // isRinging is set after playRing only registers the load listener; loading is
                // asynchronous, so by the time onLoadComplete runs this flag is normally true and
                // playback starts.
                isRinging = true;
                isRingStarting = false;
                if (LogUtils.debug) {
                    LogUtils.log("<-------------------------103");
                }
            }
        }).start();
        if (LogUtils.debug) {
            LogUtils.log("<-------------------------2");
        }
    }

    /**
     * 停止震动与铃声，并记录当前振动和铃声的状态
     */
    private synchronized void stopRingAndVibrator() {
        if (mSoundPool != null) {
            if (LogUtils.debug) {
                LogUtils.log("sourceId="+sourceId+"---------------->11");
            }
            // sourceId is the loaded sample id, not a stream id; the playing stream is stopped
            // through playStreamId below.
            mSoundPool.stop(sourceId);
            if(playStreamId != -1){
                if (LogUtils.debug) {
                    LogUtils.log("---------------->111");
                }
                mSoundPool.stop(playStreamId);
                if (LogUtils.debug) {
                    LogUtils.log("---------------->12");
                }
                // The pool is released only when a stream id was recorded, but the reference is
                // cleared in either case, so the next ring always builds a new pool.
                mSoundPool.release();
                if (LogUtils.debug) {
                    LogUtils.log("---------------->13");
                }
            }
            mSoundPool = null;
            if (LogUtils.debug) {
                LogUtils.log("---------------->14");
            }
        }

        if (LogUtils.debug) {
            LogUtils.log("---------------->141");
        }


        if (mVibrator != null) {
            if (LogUtils.debug) {
                LogUtils.log("---------------->15");
            }
            mVibrator.cancel();
            mVibrator = null;
        }
        if (LogUtils.debug) {
            LogUtils.log("---------------->16");
        }
        // Resetting both flags lets a later startRingAndVibrator call run again.
        isRinging = false;
        isRingStarting = false;
    }

    private void playRing(final int sourceId) {
        // Id -1 means no sample was loaded, so no listener is registered and nothing plays.
        if(sourceId == -1){
            if (LogUtils.debug) {
                LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId);
            }
            return;
        }
        if (LogUtils.debug) {
            LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId);
        }
        try {
            if (LogUtils.debug) {
                LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId);
            }

            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                    if (soundPool != null && isRinging) {
                        // Loop count -1 repeats the tone until the stream is stopped; priority 0
                        // and rate 1 give normal playback.
                        playStreamId = soundPool.play(sourceId, 2, 2, 0, -1, 1);
                        if (LogUtils.debug) {
                            LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId);
                        }
                    } else {
                        if (LogUtils.debug) {
                            LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId);
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (LogUtils.debug) {
                LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId +",ex="+ e.getMessage());
            }
        }
        if (LogUtils.debug) {
            LogUtils.log("sourceId="+sourceId+"------>playStreamId="+playStreamId);
        }
    }

    private void callReject() {
        if (LogUtils.debug) {
            LogUtils.log("---------------->1");
        }
        // Teardown order: release the wake lock, silence ring and vibration, stop the timer, clear
        // the global calling state, then finish the activity if it is not already finishing.
        safelyReleaseWakelock();
        if (LogUtils.debug) {
            LogUtils.log("---------------->2");
        }
        stopRingAndVibrator();
        if (LogUtils.debug) {
            LogUtils.log("---------------->3");
        }

        stopConnectTimeThread();

        SystemValue.callingSet(false);
        SystemValue.ISPLAY = 0;

        if (LogUtils.debug) {
            LogUtils.log("---------------->4");
        }
        if (!isFinishing()) {
            if (LogUtils.debug) {
                LogUtils.log("---------------->5");
            }
            finish();
        }
        if (LogUtils.debug) {
            LogUtils.log("---------------->6");
        }
    }

    /**
     * 释放wakelock
     */
    private PowerManager.WakeLock mWakelock;
    private void safelyReleaseWakelock() {
        try {
            // Set to null after release so repeated calls are harmless; any exception from release
            // is only printed.
            if (mWakelock != null) {
                mWakelock.release();
                mWakelock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Thread timeConnectThread;
    private volatile boolean threadConnectRunFlag = true;
    private long timeConnectSec = 0L;
    protected boolean threadPauseFlag = false;
    /**
     * Returns a fresh thread while timeConnectThread is null and never stores it;
     * startConnectTimeThread stores the result, so a second start call reuses that same thread and
     * only starts it if it is not alive.
     */
    protected Thread  getConnectTimeThread(){
        if ( timeConnectThread == null) {
            // counts connected seconds and posts a tick to the handler once per second
            return new Thread() {
                @Override
                public void run() {
                    // The thread only exits once threadConnectRunFlag is false;
                    // stopConnectTimeThread clears it and then waits up to 150 ms, which covers
                    // one 100 ms sleep step.
                    while (threadConnectRunFlag) {
                        try {
                            // Sleeps in ten 100 ms steps instead of one 1000 ms sleep so a stop
                            // request is noticed within about 100 ms rather than a full second.
                            for (int i = 0; i < 10; i++) {
                                Thread.sleep(100);
                                if (threadConnectRunFlag != true) {
                                    break;
                                }
                            }
                            // The counter still advances while threadPauseFlag is set; only the
                            // tick message is held back, so elapsed time keeps counting during a
                            // pause.
                            timeConnectSec++;
                            if ( !threadPauseFlag) {
                                Message msg = new Message();
                                msg.what = 1234;
                                // Message 1234 is handled by MyLiveDoubleHandler on the main
                                // looper, which formats timeConnectSec and calls
                                // onConnectTimeChanged.
                                myHandler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };
        }
        return  timeConnectThread;
    }

    protected void startConnectTimeThread(){
        threadConnectRunFlag = true;
        timeConnectThread = getConnectTimeThread();
        if ( !timeConnectThread.isAlive() ){
            timeConnectThread.start();
        }
    }

    protected void stopConnectTimeThread(){
        if ( timeConnectThread == null) {
            return;
        }
        if (timeConnectThread.isAlive()) {
            try {
                threadConnectRunFlag = false;
                timeConnectThread.join(1 * 150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        timeConnectThread = null;
        timeConnectSec = 0l;
        // Drops any ticks already queued so no stale 1234 message reaches onConnectTimeChanged
        // after the counter was reset to zero.
        myHandler.removeMessages(1234);
    }

    private  boolean isCallAccept = false;
    private int maxCallWaitTime = 15;
    protected void onConnectTimeChanged(String sTime,long iSecond) {
        if (!isMonitor) {
            // Only applies to an incoming call, not monitoring: once 15 ticks have passed without
            // acceptance the call is rejected and the activity finishes.
            if (iSecond >= maxCallWaitTime && !isCallAccept) {
                callReject();
            }
        }
    }

    public static String getFormatTime(long second) {
        // Splits seconds into hours, minutes and seconds, for example 3725 gives 01:02:05; hours
        // are not wrapped, so 90000 gives 25:00:00.
        long minute = second % 3600 / 60;
        long sec = second % 60;
        return String.format("%02d:%02d:%02d", second / 3600, minute, sec);
    }

    private void cmmCtrlRotate(){
        if (LogUtils.debug) {
            LogUtils.log("rotateValue="+rotateValue);
        }
        if (debugme) {
            LogUtils.log(" updateRotate--------------> status: " + rotateValue);
        }
        // Rotation is rebuilt from the two toggle buttons each time: horizontal adds 2 and
        // vertical adds 1, so both selected gives 3 and neither gives 0.
        rotateValue = 0;
        if (ivCmmRotateH.isSelected()) {
            rotateValue += 2;
        }
        if (ivCmmRotateV.isSelected()) {
            rotateValue += 1;
        }

        mjpgviewLiveS.setRotate(rotateValue);
        mjpgviewLiveP.setRotate(rotateValue);
        // The same rotation value is applied to both video views and saved on the device so the
        // device list keeps it.
        mDevice.setImgRotate(rotateValue);
        MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
    }

    private void stopAudOutTh(){
        if ( animaition != null && animaition.isRunning()) {
            animaition.stop();
            ivAdvMicFlash.setBackgroundResource(R.mipmap.video_icon_move);
        }

    }

    private void startAudOutTh() {
        ivAdvMicFlash.setBackgroundResource(R.drawable.anim_aud_out);
        animaition = (AnimationDrawable) ivAdvMicFlash.getBackground();
        animaition.setOneShot(false);
        animaition.start();

    }

    private void resetRes(int width){

    }

    private void setRecSch(boolean enable){

    }

    private void switchPtzOrMic(int state){
        // A fling faster than 1000 px/s toggles between the mic and PTZ panels; a slower one
        // always shows the mic panel.
        if (Math.abs(state) > 1000) {
            if (flMic.getVisibility() !=View.VISIBLE){
                flMic.setVisibility(View.VISIBLE);
                flPtz.setVisibility(View.GONE);
            }else{
                flMic.setVisibility(View.GONE);
                flPtz.setVisibility(View.VISIBLE);
            }
        } else {
            flMic.setVisibility(View.VISIBLE);
            flPtz.setVisibility(View.GONE);
        }
    }

    private Thread thRecorrectPtz;
    protected  Thread  getRecorrectPtzTh(){
        if ( thRecorrectPtz == null) {
            return new Thread() {
                @Override
                public void run() {
                    ptzRecrect();
                }
            };
        }
        return  thRecorrectPtz;
    }

    protected void startRecorrectPtzTh(){

        // PTZ correction runs only for device types 65, 25 and 35; other types return at once.
        if (devType == 65 || devType ==25 || devType == 35){
            ;
        } else {
            return;
        }

        // Any previous correction thread is stopped and cleared first, so the null check below
        // always builds a new thread.
        stopRecorrectPtzTh();

        if (thRecorrectPtz == null) {
            thRecorrectPtz = getRecorrectPtzTh();
            if (!thRecorrectPtz.isAlive()){
                thRecorrectPtz.start();
            }
        }

    }


    protected void stopRecorrectPtzTh() {
        LogUtils.log("BBBBBBB--BBBBBBBB");
        if ( thRecorrectPtz == null) {
            return;
        }
        if ( thRecorrectPtz.isAlive()) {
            try {
                // Waits at most 150 ms; the thread is dropped afterwards even if it is still
                // running.
                thRecorrectPtz.join(1 * 150);
            } catch (InterruptedException e) {
                e.printStackTrace();

            }
        }
        thRecorrectPtz =null;
    }


    private class MyLiveDoubleHandler extends Handler {
        public MyLiveDoubleHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1001:
                    updateStats_MergeRec();
                    break;
                case 1008:
                    updateStats_MjpgRec();
                    break;
                case 1234:
                    if (!threadPauseFlag) {
                        onConnectTimeChanged(getFormatTime(timeConnectSec), timeConnectSec);
                    }
                    break;
                case 4104:
                case 4360:
                    updateCmmIv();
                    break;
                case 10000:
                    liveYuvShow(bSubDevice);
                    break;
                case 10007:
                    liveMjpgShow(true);
                    break;
                case 10010:
                    // The argument is true only after the first main view has been shown.
                    if (!bFirstShowP) {
                        updateUI_LiveStatus0(true, false);
                    } else {
                        updateUI_LiveStatus0(false, false);
                    }
                    break;
                case 10020:
                case 10021:
                case 10022:
                    msgTakePhotoPrc(msg.what);
                    break;
                case 13001:
                    updateDevIndicator();
                    break;
                case 20007:
                    liveMjpgShow(false);
                    break;
                case 20809: {
                    PtzCtrlBean ptzBean = (PtzCtrlBean) bundle.getParcelable("data");
                    if (ptzBean != null) {
                        LogUtils.log("ptzType=" + ptzBean.getType() + ",p:v=" + ptzBean.getParam() + ":" + ptzBean.getValue());
                        // A type 1 report with param 3 is kept as mPtzPreAll.
                        if (ptzBean.getType() == 1 && ptzBean.getParam() == 3) {
                            mPtzPreAll = ptzBean;
                            LogUtils.log("mPtzPreAll=" + mPtzPreAll.toString());
                        }
                        if (ptzBean.getType() == 1 && ptzBean.getParam() != 0) {
                            ptzBean.getParam();
                        }
                        // A type 2 report carries the PTZ position: param is X and value is Y.
                        if (ptzBean.getType() == 2) {
                            ptzPosX = ptzBean.getParam();
                            ptzPosY = ptzBean.getValue();
                            LogUtils.log("ptzPosUpdate ptzPosX*ptzPosY=" + ptzPosX + "*" + ptzPosY);
                            ptzPosUpdate();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

}
