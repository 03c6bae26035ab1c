package com.fenritor.cam.ui.aty.live;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.logic.DataLogic;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.tableview.UITableView;
import java.nio.ByteBuffer;

public class LiveSingleAty extends BaseP2PAty implements
        CtrlLayout.AnimationListener, View.OnTouchListener,
        UITableView.TableClickListener {
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;

    //PTZ BANDING
    @BindView(R.id.live_ptz_up)
    ImageView ivPtzDirUp;
    @BindView(R.id.live_ptz_down)
    ImageView ivPtzDirDown;
    @BindView(R.id.live_ptz_left)
    ImageView ivPtzDirLeft;
    @BindView(R.id.live_ptz_right)
    ImageView ivPtzDirRight;
    @BindView(R.id.live_ptz_gorec)
    ImageView ivPtzPreRec;

    @BindView(R.id.live_ptz_runh)
    ImageView ivPtzCrsH;
    @BindView(R.id.live_ptz_runv)
    ImageView ivPtzCrsV;

    private int mCrntPre = -1;
    private PtzCtrlBean mPtzPreAll = null;
    int ptzDirection = -1;

    protected MyRender myRender = null;
    protected boolean bDisplayFinished = true;
    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;

    private boolean debugme = true;
    private boolean bPhotoTake = false;
    private Bitmap mBitmap = null;

    @BindView(R.id.call_view)
    RelativeLayout callView;
    @BindView(R.id.layout_live_dock)
    View llDock;
    @BindView(R.id.dock_tips)
    View llDockTips;

    private Handler myHandler;

    /**
     * 通话相关
     */
    private boolean bMicOn = false;
    private boolean bSpkOn = false;
    private int mVidType = 1;


    /**
     * Runs once per decoded frame in videoData; bDisplayFinished is set back to true only at the
     * end, after the frame has been handed to the renderer.
     */
    private void liveYuvShow() {
        if (bFirstShow) {
            onFirstVidData(mVidType, videoData, videoDataLen);
        }
        if (bPhotoTake) {
            LogUtils.log("takephoto");

            if (debugme) {
                LogUtils.log("savephoto --> width=" + nVideoWidth + ",height=" + nVideoHeight);
            }

            // RGB_565 uses 2 bytes per pixel, so the buffer holds width*height*2 bytes, e.g.
            // 640x480 gives 614400 bytes, which copyPixelsFromBuffer needs to fill the bitmap.
            byte[] rgb565Buffer = new byte[nVideoWidth * nVideoHeight * 2];
            IlnkApiMgr.YUV4202RGB565(videoData, rgb565Buffer, nVideoWidth, nVideoHeight);

            ByteBuffer buffer = ByteBuffer.wrap(rgb565Buffer);
            mBitmap = Bitmap.createBitmap(nVideoWidth, nVideoHeight, Bitmap.Config.RGB_565);
            mBitmap.copyPixelsFromBuffer(buffer);

            if (mBitmap != null) {
                // The bitmap is passed on through the handler so the photo work happens outside
                // this method.
                myHandler.sendEmptyMessage(10020);
            } else {
                LogUtils.log("cannot capture photo--->");
            }
        }

        LogUtils.log("play yuv--->" + nVideoWidth + "*" + nVideoHeight);
        // The frame is drawn even when a photo was taken, so capturing never drops a displayed
        // frame.
        myRender.writeSample(videoData, nVideoWidth, nVideoHeight);
        updateUI_LiveStatus0(true);
        bDisplayFinished = true;
    }

    /**
     * 底部状态显示
     *
     * @param infType 1:红色,0:蓝色
     * @param infStr  text to show, null hides the bottom bar
     */
    private void updateBottomStatus(int infType, final String infStr) {
        // Posted to the UI thread because callers may run on stream or network threads, and views
        // may only be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (infType) {
                    case 1:
                        tvStatusTips.setTextColor(getResources().getColor(R.color.red));
                        break;
                    case 0:
                        tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                        break;
                    default:
                        tvStatusTips.setText("");
                        break;
                }

                // A null text hides the whole bottom bar; bringToFront keeps a shown bar above the
                // video view.
                if (infStr != null) {
                    llBottom.setVisibility(View.VISIBLE);
                    llBottom.bringToFront();
                    tvStatusTips.setText(infStr);
                    tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                    LogUtils.log(infStr);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends a video control command to the device
     *
     * @param videoCtl
     * @param camType
     */
    private void cmdVideoCtrl(int videoCtl, int camType) {
        IntegerBean bl = new IntegerBean();
        bl.setValue(videoCtl);
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 0, bl);
    }

    private boolean isVideoStarted;
    private Thread mStartStreamThread;
    private volatile boolean startStreamRunFlag = true;

    /**
     * Synchronized so a cancel and a new start cannot interleave on mStartStreamThread.
     */
    protected synchronized void cancelStartStreamThread() {
        // Cleared first, so the video counts as stopped even when no start thread exists.
        isVideoStarted = false;
        if (mStartStreamThread == null) {
            return;
        }
        if (mStartStreamThread.isAlive()) {
            try {
                // The flag is volatile so the running thread sees it; join waits at most 250 ms so
                // the caller is never blocked for long.
                startStreamRunFlag = false;
                mStartStreamThread.join(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Set again because a thread that already ended skips the block above.
        startStreamRunFlag = false;
        mStartStreamThread = null;
        // The stop command is sent only when a start thread existed, because the early return
        // skips it.
        cmdVideoCtrl(0, 0);
    }

    protected void executeStartStreamThread() {
        // Cancelling first means at most one start thread is running at a time.
        cancelStartStreamThread();
        startStreamRunFlag = true;
        mStartStreamThread = new Thread(mStartStreamRunnable);
        mStartStreamThread.start();
    }

    private Thread videoMonitorThread;
    private volatile boolean threadVideoRunFlag = true;
    private volatile long recvDataTime = 0;

    // Watches for incoming video data; restarts the stream or the connection when it stops
    protected Thread getVideoMonitorThread() {
        // A new thread is built only when none is kept; otherwise the existing one is returned.
        if (videoMonitorThread == null) {
            return new Thread() {
                @Override
                public void run() {
                    // The timer starts now, so a fresh monitor does not see old silence as lost
                    // video.
                    recvDataTime = SystemClock.elapsedRealtime();
                    int iTryTime = 0;
                    while (threadVideoRunFlag) {
                        try {
                            // Sleeps in 100 ms steps so a stop request is noticed within about 100
                            // ms instead of a full second.
                            for (int i = 0; i < 10; i++) {
                                sleep(100);
                                if (!threadVideoRunFlag) return;
                                iTryTime++;
                            }
                            // iTryTime grows by 10 per pass, so it first passes 10 on the second
                            // pass: this check runs about every 2 s.
                            if (iTryTime > 10) {
                                iTryTime = 0;
                                if (bStatusNormal) {
                                    // While the status is normal, onP2PUserAuthencaed runs again
                                    // at most once every 10 s.
                                    if ((SystemClock.elapsedRealtime() - statusNormalTime) > 10000) {
                                        onP2PUserAuthencaed();
                                        statusNormalTime = SystemClock.elapsedRealtime();
                                    }
                                } else {
                                    // Outside the normal state the timestamp keeps moving, so the
                                    // 10 s count starts only once the status turns normal.
                                    statusNormalTime = SystemClock.elapsedRealtime();
                                }
                            }
                            long delay = SystemClock.elapsedRealtime() - recvDataTime;
                            // With no data for over 3 s the stream is restarted; past 5 s the
                            // connection is also restarted, once per pass until data arrives.
                            if (delay > 3000) {
                                onVideoLost();
                                LogUtils.log("lost video, restart stream " + delay);
                                if (delay > 5000) {
                                    LogUtils.log("lost video, restart connect " + delay);
                                    onNeedReStart();
                                }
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
        // The flag must be true before start, or the loop would exit at once.
        threadVideoRunFlag = true;
        videoMonitorThread = getVideoMonitorThread();
        // An already running thread is not started again, since starting a thread twice throws.
        if (!videoMonitorThread.isAlive()) {
            videoMonitorThread.start();
        }
    }

    protected void stopVideoMonitorThread() {
        LogUtils.log("BBBBBBB--BBBBBBBB");
        if (videoMonitorThread == null) {
            return;
        }

        if (videoMonitorThread.isAlive()) {
            try {
                threadVideoRunFlag = false;
                // Waits at most 150 ms; the loop exits within one 100 ms step after the flag
                // clears.
                videoMonitorThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        videoMonitorThread = null;
    }


    boolean bFullScreen = true;
    private int bAudTryTimes = 0;
    private boolean bFirstShow = true;

    /**
     * ==============================PTZ==========================================
     */

    private void touchDirDow(int direction) {
        // Only the first press is acted on until release, so one touch sends one move command.
        if (!bPtzDirDown) {
            bPtzDirDown = true;
            switch (direction) {
                case R.id.live_ptz_up:
                    ivPtzDirUp.setSelected(true);
                    // Direction codes sent to the device: up 1, down 0, left 3, right 2; release
                    // sends 12.
                    ptzDirection = 1;
                    break;
                case R.id.live_ptz_down:
                    ivPtzDirDown.setSelected(true);
                    ptzDirection = 0;
                    break;
                case R.id.live_ptz_left:
                    ivPtzDirLeft.setSelected(true);
                    ptzDirection = 3;
                    break;
                case R.id.live_ptz_right:
                    ivPtzDirRight.setSelected(true);
                    ptzDirection = 2;
                    break;
                default:
                    return;
            }
            cmdPtzSet(0, ptzDirection, 0);
            // Moving by hand clears any selected preset and cruise state, and the preset view is
            // updated to match.
            mCrntPre = -1;
            ivPtzPreRec.setSelected(false);
            ivPtzCrsH.setSelected(false);
            ivPtzCrsV.setSelected(false);
            updateDevPtzPre(mPtzPreAll, mCrntPre);

        }
    }

    //==============MIC&SPEAKER==============//
    private long oprMicDownTm = 0;
    private boolean presSpkOn = false;

    @BindView(R.id.dockopr_iv_mic)
    ImageView oprIvMic;
    @BindView(R.id.dockaud_iv_spk)
    ImageView audIvSpk;
    @BindView(R.id.dockaud_iv_mic)
    ImageView audIvMic;
    @BindView(R.id.livesinglemj_iv_spk)
    ImageView ivSSpk;

    private boolean bPtzDirDown = false;
    private float upX = 0.0f;
    private float upY = 0.0f;
    private float downX = 0.0f;
    private float downY = 0.0f;
    private boolean bAudPermission = false;
    int sourceId = -1;
    private boolean isRingStarting = false;
    private boolean isRinging = false;
    private boolean vibrateEnable = true;
    private int playStreamId = -1;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.log("direction-->" + v.getId() + "--->" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.live_ptz_up:
                case R.id.live_ptz_down:
                case R.id.live_ptz_left:
                case R.id.live_ptz_right:
                    touchDirDow(v.getId());
                    break;
                case R.id.dockopr_iv_mic:
                    if (!bAudPermission) {
                        // The permission dialog is offered only once; later presses just show a
                        // denied toast.
                        if (bAudTryTimes < 1) {
                            permissionAudMicDiag();
                            bAudTryTimes++;
                        } else {
                            getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                        }
                    } else {
                        // mute the speaker while talking, remember whether it was on
                        presSpkOn = ivSSpk.isSelected() || audIvSpk.isSelected();
                        if (presSpkOn) {
                            ctrlSpeak(false);
                            ivSSpk.setSelected(false);
                            audIvSpk.setSelected(false);
                        }
                        oprIvMic.setSelected(true);
                        audIvMic.setSelected(true);
                        // The press time decides on release whether the speaker is turned back on.
                        oprMicDownTm = SystemClock.elapsedRealtime();
                        ctrlMic(true);
                        LogUtils.log("bMicOn====" + bMicOn + ",bSpkOn=" + bSpkOn);
                    }
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any release other than on the mic stops a running PTZ move.
            if (v.getId() != R.id.dockopr_iv_mic) {
                if (bPtzDirDown) {
                    bPtzDirDown = false;
                    ivPtzDirUp.setSelected(false);
                    ivPtzDirDown.setSelected(false);
                    ivPtzDirLeft.setSelected(false);
                    ivPtzDirRight.setSelected(false);
                    ptzDirection = 12;
                    cmdPtzSet(0, ptzDirection, 0);
                }
            } else {
                // Without permission nothing was opened on press, so release has nothing to undo.
                if (bAudPermission) {
                    long micUpTm = SystemClock.elapsedRealtime();
                    ctrlMic(false);
                    oprIvMic.setSelected(false);
                    audIvMic.setSelected(false);
                    // After a hold longer than 1 s, or when the speaker was on before, the speaker
                    // is turned on after talking.
                    if (((micUpTm - oprMicDownTm) > 1000) || presSpkOn) {
                        ivSSpk.setSelected(true);
                        audIvSpk.setSelected(true);
                        ctrlSpeak(true);
                    }
                    LogUtils.log("bMicOn====" + bMicOn + ",bSpkOn=" + bSpkOn);
                }
            }
        }
        // Always consumes the event so the matching ACTION_UP reaches this listener.
        return true;
    }

    /**
     * Only records and logs the swipe distances; no action follows from them.
     */
    private void touchScalRc(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                if (debugme) {
                    LogUtils.log("downX=" + downX + ",downY=" + downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = motionEvent.getX();
                upY = motionEvent.getY();
                float x = Math.abs(upX - downX);
                float y = Math.abs(upY - downY);
                if (debugme) {
                    LogUtils.log("upX=" + upX + ",upY=" + upY + "downX=" + downX + ",downY=" + downY + ",x=" + x + ",y=" + y);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is rebuilt after rotation to fit the new orientation.
        changeFrame(true);
    }


    private void cmdLapsedSettingGet() {
        byte[] sendBytes = CmdPack.PackCustCmd(20580, null);
        // A failed pack returns null; nothing is sent then.
        if (sendBytes == null) {
            LogUtils.log("error-->custCmdData packed is null!");
            return;
        }
        IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), sendBytes);
    }

    private void cmdSchExtGet() {
        // Sent only while online with a device set.
        if (isOnline && mDevice != null) {
            byte[] sendBytes = CmdPack.PackCustCmd(20588, null);
            if (sendBytes == null) {
                LogUtils.log("error-->custCmdData packed is null!");
                return;
            }
            IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), sendBytes);
        }
    }

    /**
     * =======================================================================
     */

    protected void cmdAudioCapacityOnoff(boolean ok) {
        int permission = 0;
        // Before Android M, permission stays 0, which equals PERMISSION_GRANTED, so audio counts
        // as allowed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        }
        LogUtils.log("permission  = " + permission);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            bAudPermission = false;
        } else {
            bAudPermission = true;
        }

        // The device is told to switch audio only when the app may record.
        if (bAudPermission) {
            IntegerBean intb = new IntegerBean();
            if (ok) {
                intb.setValue(1);
            } else {
                intb.setValue(0);
            }
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 9, intb);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats of a held key are ignored. The first back leaves full screen by forcing
        // portrait; the next returns to the main tab and closes this screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (bFullScreen) {
                bFullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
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
        Intent intent = new Intent(this, TabMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing main tab instance instead of stacking a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    private boolean isCallAccept = false;
    private Vibrator mVibrator = null;
    private SoundPool mSoundPool;

    private synchronized void startRingAndVibrator() {
        LogUtils.log("<-------------------------0");
        // Guards against a second start while the sound pool is still being built.
        if (isRingStarting) {
            LogUtils.log("<-------------------------0 on start ring");
            return;
        }
        vibrateEnable = DataLogic.isVibrateEnable();
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        isRingStarting = true;
        if (vibrateEnable) {
            // Pattern {0, 1000, 1000} with repeat index 1: vibrate 1 s, pause 1 s, and repeat
            // until cancelled.
            mVibrator.vibrate(new long[]{0, 1000, 1000}, 1);
        }
        LogUtils.log("<-------------------------1");
        // The sound pool is built and loaded off the UI thread after a 500 ms pause.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mSoundPool == null) {
                        LogUtils.log("<-------------------------101");
                        sleep(500);
                        SoundPool.Builder spb = new SoundPool.Builder();
                        // One stream is enough since only the ring tone plays.
                        spb.setMaxStreams(1);
                        AudioAttributes.Builder abb = new AudioAttributes.Builder();
                        abb.setLegacyStreamType(AudioManager.STREAM_RING);
                        spb.setAudioAttributes(abb.build());
                        mSoundPool = spb.build();
                        LogUtils.log("<-------------------------102");
                        sourceId = mSoundPool.load(getActivity(), R.raw.ring_call_default, 0);
                        playRing(sourceId);
                    } else {
                        LogUtils.log("already ringing");
                    }
                    LogUtils.log("<-------------------------103");
                } catch (Exception e) {
                    LogUtils.log("cannot handle incoming call" + e);
                }
                // isRinging is set after the load is requested; the load listener plays only while
                // it is true.
                isRinging = true;
                isRingStarting = false;
                LogUtils.log("<-------------------------103");
            }
        }).start();
        LogUtils.log("<-------------------------2");

    }

    /**
     * Synchronized with start so a stop cannot run halfway through setup.
     */
    private synchronized void stopRingAndVibrator() {
        if (mSoundPool != null) {
            LogUtils.log("sourceId=" + sourceId + "---------------->11");
            mSoundPool.stop(sourceId);
            if (playStreamId != -1) {
                LogUtils.log("---------------->111");
                mSoundPool.stop(playStreamId);
                LogUtils.log("---------------->12");
                mSoundPool.release();
                LogUtils.log("---------------->13");
            }
            // Cleared so the next ring builds a new pool.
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
        // Both flags are reset so a later ring can start again.
        isRingStarting = false;
    }

    // Plays the ring in a loop once the sound has been loaded
    private void playRing(final int sourceId) {
        // -1 means no sound was loaded; nothing is played.
        if (sourceId == -1) {
            LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
            return;
        }
        LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
        try {
            LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
            // Loading is asynchronous, so playback starts in the load callback, not here.
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (soundPool != null && isRinging) {
                        float leftVolume = 2.0f;
                        float rightVolume = 2.0f;
                        int priority = 0;
                        // A loop of -1 repeats the tone until it is stopped.
                        int loop = -1;
                        float rate = 1.0f;
                        playStreamId = soundPool.play(sourceId, leftVolume, rightVolume, priority, loop, rate);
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

    private void callReject() {
        LogUtils.log("---------------->1");
        // Order: release the wake lock, stop ringing and the connect timer, clear the calling
        // state, then close the screen.
        safelyReleaseWakelock();
        LogUtils.log("---------------->2");
        stopRingAndVibrator();
        LogUtils.log("---------------->3");
        stopConnectTimeThread();
        SystemValue.callingSet(false);
        SystemValue.ISPLAY = 0;
        LogUtils.log("---------------->4");
        if (!isFinishing()) {
            LogUtils.log("---------------->5");
            finish();
        }
        LogUtils.log("---------------->6");
    }

    /**
     * Ringing stops and the call view gives way to the dock; the speaker is turned on so the
     * caller is heard right away.
     */
    private void callAccept() {
        mDevice.setAutoConn(5);
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 5, null);
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 7, null);
        isCallAccept = true;
        stopRingAndVibrator();
        callView.setVisibility(View.GONE);
        llDock.setVisibility(View.VISIBLE);
        llDockTips.setVisibility(View.VISIBLE);
        ivSSpk.setSelected(true);
        ctrlSpeak(true);
        switchDock(0);
    }
}
