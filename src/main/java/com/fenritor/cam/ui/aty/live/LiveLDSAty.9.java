package com.fenritor.cam.ui.aty.live;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.CamTextureView;
import com.fenritor.cam.utils.Camera2Proxy;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;

public class LiveLDSAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {

    private boolean isVideoStarted;

    protected IlnkDevice sDevice;
    private Camera2Proxy ldsCamPrxy;

    private Thread mStartStreamThread;
    private Handler myHandler;

    private Thread videoMonitorThread = null;

    @BindView(R.id.lds_trv_local)
    CamTextureView localTrvVideo;

    @BindView(R.id.lds_tv_osd)
    TextView tvLocalOsd;
    @BindView(R.id.lds_mjpgviewS)
    MjpegView mjpgviewLiveS;
    @BindView(R.id.lds_mjpgviewP)
    MjpegView mjpgviewLiveM;

    @BindView(R.id.lds_iv_lcamsw)
    ImageView ivLocalCamSwitch;

    @BindView(R.id.lds_ll_inf)
    RelativeLayout llInf;
    @BindView(R.id.lds_iv_rec)
    ImageView ivAppRec;

    @BindView(R.id.lds_iv_spk)
    ImageView ivSSpk;

    @BindView(R.id.lds_iv_vid)
    ImageView ivVidFile;

    @BindView(R.id.lds_tv_rec)
    TextView tvRec;

    @BindView(R.id.lds_ptz_up)
    ImageButton ivUp;
    @BindView(R.id.lds_ptz_left)
    ImageButton ivLeft;

    @BindView(R.id.lds_ptz_right)
    ImageButton ivRight;
    @BindView(R.id.lds_ptz_down)
    ImageButton ivDown;

    int ptzDirection = -1;

    protected boolean bDisplayFinishedP = true;
    protected boolean bDisplayFinishedS = true;

    protected byte[] vidMjpgDataM = null;
    protected byte[] vidMjpgDataS = null;

    protected int vidMjpgLenM = 0;
    protected int vidMjpgLenS = 0;

    protected byte[] vidYuvData = null;
    protected int vidYuvLen = 0;
    protected int vidYuvWidth = 0;
    protected int vidYuvHeight = 0;

    protected int nVidWidthS = 0;
    protected int nVidHeightS = 0;

    protected int nVidWidthM = 0;
    protected int nVidHeightM = 0;

    private boolean debugme = true;

    private boolean bPhotoTakeS = false;
    private boolean bPhotoTakeP = false;
    private boolean bPhotoTakeY = false;

    private Bitmap yuv2Bitmap = null;

    private FileTransferBean mergeRecInf = null;

    private boolean bMjRecOn = false;

    private int mVidType = 1;
    private int mainDevType = 85;

    private int reStartAvNmbP = 0;
    private int reStartAvNmbS = 0;

    private boolean bOnMessage = false;
    private boolean bOnCalling = false;
    private boolean bVideoTake = false;

    private int mBpsM = 0;
    private int mBpsS = 0;
    private int oBpsM = 0;
    private int oBpsS = 0;
    private int mFpsS = 0;
    private int mFpsM = 0;
    private int oFpsS = 0;
    private int oFpsM = 0;
    private long mTNow = 0L;
    private long mTPres = 0L;

    private boolean bFirstShowM = true;
    private boolean bFirstShowS = true;

    private volatile boolean startStreamRunFlag = true;
    private volatile boolean threadVideoRunFlag = true;

    private volatile long rcvPDevVidTime = 0L;
    private volatile long rcvSDevVidTime = 0L;

    private volatile boolean isModeChangedP = false;
    private volatile boolean isModeChangedS = false;

    private boolean bPtzDirDown = false;

    private void updateStats_MjpgRec() {
        if (mergeRecInf != null) {

            LogUtils.log("bMergeRecOn && bMergeRecStart=[" + bVideoTake + " " + bMjRecOn + "],mergeRecInf--->" + mergeRecInf.toString());
            // An offset of zero or more means recording is in progress and is shown as "Rec
            // <offset>". A negative offset together with bVideoTake having been cleared finishes
            // the recording, with a sound and the file icon.
            if (mergeRecInf.getOffset() >= 0) {
                if (!bMjRecOn && bVideoTake) {
                    bMjRecOn = true;
                    ivAppRec.setImageResource(R.mipmap.lps_rec_on);
                    llInf.setVisibility(View.VISIBLE);
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + ((mergeRecInf.getOffset())));
                    llInf.bringToFront();
                }
                if (bMjRecOn && !bVideoTake) {
                    bMjRecOn = false;
                    ivAppRec.setImageResource(R.mipmap.video_icon_video_def);
                }
                if (bMjRecOn && bVideoTake) {
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + ((mergeRecInf.getOffset())));
                }
            } else {
                if (bMjRecOn && !bVideoTake) {
                    bMjRecOn = false;
                    ivAppRec.setImageResource(R.mipmap.video_icon_video_def);
                    tvRec.setText("");
                    llInf.setVisibility(View.GONE);
                    playCameraSound(R.raw.finished);
                    ivVidFile.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void updateUI_LiveStatus0(boolean UINeedFresh, boolean bParent) {
        if (UINeedFresh) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tvLocalOsd.getVisibility() != View.VISIBLE) {
                        tvLocalOsd.setVisibility(View.VISIBLE);
                        tvLocalOsd.bringToFront();
                    }
                    if (!bParent) {
                        // These counters are only changed inside this UI-thread runnable, so they
                        // are not updated concurrently from here.
                        mFpsS++;
                    } else {
                        mFpsM++;
                    }
                    mTNow = SystemClock.elapsedRealtime();
                    // Once more than 1000 ms have passed, the counts for that window are saved for
                    // display and then zeroed. For example, mBpsM = 153600 in a window shows as
                    // "153.6" KB (153600 / 1000).
                    if ((mTNow - mTPres) > 1000) {
                        oFpsS = mFpsS;
                        oFpsM = mFpsM;
                        oBpsS = mBpsS;
                        oBpsM = mBpsM;
                        mBpsS = 0;
                        mBpsM = 0;
                        mFpsS = 0;
                        mFpsM = 0;
                        mTPres = mTNow;
                        DecimalFormat df = new DecimalFormat("#.##");
                        double doutBs0 = oBpsS / 1000.0;
                        double doutBs1 = oBpsM / 1000.0;
                        // The OSD order is main/sub for Bps and sub/main for Fps. A null sDevice
                        // shows mode "0".
                        String sFpsBps = "" + "Bps:" + df.format(doutBs1) + "/" + df.format(doutBs0) + "KB  Fps:" + (oFpsS) + "/" + oFpsM + ",mode=" + mDevice.getMode() + "/" + ((sDevice == null) ? "0" : sDevice.getMode())
                                + "," + nVidWidthM + "*" + nVidHeightM + "/" + nVidWidthS + "*" + nVidHeightS;
                        tvLocalOsd.setText(sFpsBps);
                        tvLocalOsd.bringToFront();
                        ivSSpk.bringToFront();
                    }
                }
            });
        }
    }

    private void initDCam() {
        LogUtils.log("Dcam init start");
        // The listeners are attached before the proxy is used, so the first frame and surface
        // callbacks are not missed. The switch icon is selected for any camera id other than 0.
        localTrvVideo.setSurfaceTextureListener(mSurfaceTextureListener);
        ldsCamPrxy = localTrvVideo.getCameraProxy();
        ldsCamPrxy.setImageAvailableListener(mOnImageAvailableListener);
        if (ldsCamPrxy.getCamId() == 0) {
            ivLocalCamSwitch.setSelected(false);
        } else {
            ivLocalCamSwitch.setSelected(true);
        }
        LogUtils.log("Dcam init end");
    }

    private void liveMjpgShow(boolean bSub) {
        if (!bSub) {
            if (bFirstShowM) {
                onFirstVidData(true, mVidType, vidMjpgDataM, vidMjpgLenM);
            }
        } else if (bFirstShowS) {
            onFirstVidData(false, mVidType, vidMjpgDataS, vidMjpgLenS);
        }
        // photo requests are only handled in portrait
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (bPhotoTakeS) {
                myHandler.sendEmptyMessage(10021);
            }
            if (bPhotoTakeP) {
                myHandler.sendEmptyMessage(10022);
            }
        }
        Bitmap bitmapS = mjpgviewLiveS.getBitmap();
        Bitmap bitmapM = mjpgviewLiveM.getBitmap();
        if (bitmapS != null) {
            int width = bitmapS.getWidth();
            // The size is re-read only when the width changes. A frame with the same width but a
            // different height keeps the old height.
            if (nVidWidthS != width) {
                nVidWidthS = width;
                nVidHeightS = bitmapS.getHeight();
            }
        }
        if (bitmapM != null) {
            int width = bitmapM.getWidth();
            if (nVidWidthM != width) {
                nVidWidthM = width;
                nVidHeightM = bitmapM.getHeight();
            }
        }
        updateUI_LiveStatus0(true, bSub);
        // Marking the display finished lets the next frame of that stream be drawn. The restart
        // counter is zeroed because a frame did arrive.
        if (!bSub) {
            bDisplayFinishedP = true;
            reStartAvNmbP = 0;
            return;
        }
        bDisplayFinishedS = true;
        reStartAvNmbS = 0;
    }

    private void liveYuvShow(boolean bParent) {
        if (bFirstShowM && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onFirstVidData(true, mVidType, vidYuvData, vidYuvLen);
        }
        // YUV capture needs a known size. A width or height of zero would produce an empty RGB565
        // buffer and an invalid bitmap.
        if (bPhotoTakeY && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && vidYuvWidth > 0 && vidYuvHeight > 0) {
            LogUtils.log("takephoto");
            if (debugme) {
                LogUtils.log("savephoto --> width=" + vidYuvWidth + ",height=" + vidYuvHeight);
            }
            int width = vidYuvWidth;
            int height = vidYuvHeight;
            // RGB565 uses two bytes per pixel
            byte[] rgb565 = new byte[width * height * 2];
            IlnkApiMgr.YUV4202RGB565(vidYuvData, rgb565, width, height);
            ByteBuffer buffer = ByteBuffer.wrap(rgb565);
            yuv2Bitmap = Bitmap.createBitmap(vidYuvWidth, vidYuvHeight, Bitmap.Config.RGB_565);
            yuv2Bitmap.copyPixelsFromBuffer(buffer);
            if (yuv2Bitmap != null) {
                myHandler.sendEmptyMessage(10020);
            } else {
                LogUtils.log("cannot capture photo--->");
            }
        }
        updateUI_LiveStatus0(true, bParent);
        // The YUV path always clears the main-stream flag, whichever stream bParent names.
        bDisplayFinishedP = true;
    }

    /******************************************************************************
     *
     * 发送P2P指令
     *
     ******************************************************************************/
    private void cmdVideoCtrl(boolean typeP, int value) {
        // Commands go out only when the device exists and is online. Otherwise the call does
        // nothing.
        IntegerBean cmdCode = new IntegerBean();
        cmdCode.setValue(value);
        if (typeP) {
            if (mDevice != null) {
                LogUtils.log(mDevice.getDevId() + "--->opption=" + value + ",isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode());
                if (mDevice.isOnline()) {
                    IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 0, cmdCode);
                }
            }
        } else {
            if (sDevice != null) {
                LogUtils.log(sDevice.getDevId() + "--->opption=" + value + ",isOnline=" + sDevice.isOnline() + ",getMode=" + sDevice.getMode());
                if (sDevice.isOnline()) {
                    IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 0, cmdCode);
                }
            }
        }
    }

    private void cmdVideoSnd(int value) {
        IntegerBean cmdCode = new IntegerBean();
        cmdCode.setValue(value);
        if (mDevice != null) {
            LogUtils.log(mDevice.getDevId() + "--->opption=" + value + ",isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode());
            if (mDevice.isOnline()) {
                // Same command path as cmdVideoCtrl, but on the main device only and with the
                // fourth argument 1 instead of 0.
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 1, cmdCode);
            }
        }
    }

    /**
     * Value 0 is sent to both the sub and main device before the local thread is stopped. The
     * devices are asked to stop streaming even when no start thread exists.
     */
    protected synchronized void cancelStartStreamThread() {
        cmdVideoCtrl(false, 0);
        cmdVideoCtrl(true, 0);
        isVideoStarted = false;
        if (mStartStreamThread == null) {
            return;
        }
        if (mStartStreamThread.isAlive()) {
            try {
                // The flag is cleared before join so the runnable can see it. The join is capped
                // at 250 ms to avoid blocking the caller indefinitely.
                startStreamRunFlag = false;
                mStartStreamThread.join(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        // The flag is cleared again here for the case where the thread had already finished or was
        // never alive.
        startStreamRunFlag = false;

        mStartStreamThread = null;
    }

    protected void executeStartStreamThread() {
        // Any running start thread is stopped first, so at most one start thread exists at a time.
        cancelStartStreamThread();
        // The flag must be set back to true after the cancel, which leaves it false.
        startStreamRunFlag = true;
        mStartStreamThread = new Thread(mStartStreamRunnable);
        mStartStreamThread.start();
    }

    /**
     * A new thread is built only while videoMonitorThread is null. Otherwise the existing one is
     * returned, and startVideoMonitorThread starts it only if it is not alive.
     */
    protected Thread getVideoMonitorThread() {
        if (videoMonitorThread == null) {
            return new Thread() {
                @Override
                public void run() {
                    // All three timestamps start at thread start, so a stream is not reported lost
                    // within its first 3 s.
                    rcvPDevVidTime = SystemClock.elapsedRealtime();
                    rcvSDevVidTime = SystemClock.elapsedRealtime();
                    statusNormalTime = SystemClock.elapsedRealtime();
                    LogUtils.log("VideoMonitor ------->");
                    int nLoop = 0;
                    while (threadVideoRunFlag) {
                        try {
                            //视频媒体数据长时间丢失监控
                            for (int i = 0; i < 10; i++) {
                                sleep(100);
                                // The flag is checked after every 100 ms sleep, so a stop request
                                // is seen within about 100 ms. That fits inside the 150 ms join in
                                // stopVideoMonitorThread.
                                if (!threadVideoRunFlag) {
                                    LogUtils.log("VideoMonitor-->");
                                    return;
                                }
                                nLoop++;
                            }
                            // Each outer pass sleeps ten times and adds 10 to nLoop, so this first
                            // becomes true on the second pass. The device-mode check therefore
                            // runs about every two seconds, not every second.
                            if (nLoop > 10) {
                                nLoop = 0;
                                if (IlnkConstant.crntSSID != null && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                                    // With a P2P SSID in use, the mode flags are only rechecked
                                    // once more than 5000 ms have passed since statusNormalTime.
                                    // The timestamp is then reset, which throttles the check to
                                    // one per five seconds.
                                    if (SystemClock.elapsedRealtime() - statusNormalTime > 5000) {
                                        LogUtils.log("VideoMonitor--> 1" + isModeChangedP + "*" + isModeChangedS + " " + mDevice.getDevId() + "：isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode());
                                        statusNormalTime = SystemClock.elapsedRealtime();
                                        // A pending mode change is cleared only once that device
                                        // is online again and reports a mode of zero or more. The
                                        // sub device may be null, and then its flag stays set.
                                        if (isModeChangedP || isModeChangedS) {
                                            if (isModeChangedP && mDevice.isOnline() && mDevice.getMode() >= 0) {
                                                isModeChangedP = false;
                                            }
                                            if (isModeChangedS && sDevice != null && sDevice.isOnline() && sDevice.getMode() >= 0) {
                                                isModeChangedS = false;
                                            }
                                        }
                                    }
                                } else {
                                    // Without a legal P2P SSID, the same clearing runs on every
                                    // two-second tick, with no five-second throttle.
                                    if (isModeChangedP || isModeChangedS) {
                                        if (isModeChangedP && mDevice.isOnline() && mDevice.getMode() >= 0) {
                                            isModeChangedP = false;
                                        }
                                        if (isModeChangedS && sDevice != null && sDevice.isOnline() && sDevice.getMode() >= 0) {
                                            isModeChangedS = false;
                                        }
                                    }
                                }
                            }
                            // If no main-device frame has been stamped for more than 3000 ms,
                            // video counts as lost. Resetting the stamp afterwards means
                            // onVideoLost fires at most once per 3 s while the stream stays
                            // silent.
                            if (SystemClock.elapsedRealtime() - rcvPDevVidTime > 3000) {
                                // Main-device loss is not reported during a call or message, when
                                // the stream may be paused on purpose. The stamp is not reset in
                                // that case, so loss is reported on the first tick after both
                                // flags clear.
                                if (!bOnCalling && !bOnMessage) {
                                    onVideoLost(true);
                                    rcvPDevVidTime = SystemClock.elapsedRealtime();
                                }
                            }
                            // Sub-device loss is checked with no call or message guard, including
                            // when sDevice is null.
                            if (SystemClock.elapsedRealtime() - rcvSDevVidTime > 3000) {
                                onVideoLost(false);
                                rcvSDevVidTime = SystemClock.elapsedRealtime();
                            }
                        } catch (Exception e) {
                            LogUtils.log("VideoMonitor ------->" + e.getMessage());
                        }
                    }
                }
            };
        }
        return videoMonitorThread;
    }

    protected void startVideoMonitorThread() {
        // The flag must be set before the thread runs, or its loop would exit at once after a
        // previous stop.
        threadVideoRunFlag = true;
        videoMonitorThread = getVideoMonitorThread();
        if (!videoMonitorThread.isAlive()) {
            videoMonitorThread.start();
            LogUtils.log("videoMonitorThread.start-->");
        }
    }

    /**
     * The join is bounded to 150 ms, so a thread still sleeping may outlive this call. It still
     * exits on its next flag check because the flag is already false.
     */
    protected void stopVideoMonitorThread() {
        LogUtils.log("BBBBBBB--BBBBBBBB");
        if (videoMonitorThread == null) {
            return;
        }
        if (videoMonitorThread.isAlive()) {
            try {
                threadVideoRunFlag = false;
                videoMonitorThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        videoMonitorThread = null;
    }

    private void ptzDirTouchDow(int id) {
        // bPtzDirDown blocks repeat sends while a direction is held. Only the first touch sends a
        // PTZ command.
        if (!bPtzDirDown) {
            bPtzDirDown = true;
            switch (id) {
                case R.id.lds_ptz_up:
                    ivUp.setSelected(true);
                    ptzDirection = 0;
                    // some device types have the vertical axis inverted
                    if (mainDevType == 35 || mainDevType == 25) {
                        ptzDirection = 1;
                    }
                    break;
                case R.id.lds_ptz_left:
                    ivLeft.setSelected(true);
                    ptzDirection = 3;
                    // These device types swap left and right, sending 2 for left and 3 for right.
                    if (mainDevType == 65 || mainDevType == 35 || mainDevType == 25) {
                        ptzDirection = 2;
                    }
                    break;
                case R.id.lds_ptz_right:
                    ivRight.setSelected(true);
                    ptzDirection = 2;
                    if (mainDevType == 65 || mainDevType == 35 || mainDevType == 25) {
                        ptzDirection = 3;
                    }
                    break;
                case R.id.lds_ptz_down:
                    ivDown.setSelected(true);
                    ptzDirection = 1;
                    // As with up, these types invert the vertical axis, so down sends 0.
                    if (mainDevType == 35 || mainDevType == 25) {
                        ptzDirection = 0;
                    }
                    break;
                default:
                    // An unknown id returns without sending, but bPtzDirDown has already been set
                    // to true.
                    return;
            }
            cmdPtzSet(0, ptzDirection, 0);
        }
    }

}
