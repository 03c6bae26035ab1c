package com.fenritor.cam.ui.aty.live;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.TimeZone;

public class LiveDoubleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {
    private boolean isVideoStarted;

    @BindView(R.id.liveadv_iv_rec)
    ImageView ivAdvRec;
    @BindView(R.id.lived_iv_vid)
    ImageView ivVidFile;
    @BindView(R.id.lived_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.lived_iv_szoom)
    ImageView ivSZoom;
    @BindView(R.id.livecmm_iv_szoom)
    ImageView ivCmmZoom;
    @BindView(R.id.lived_tv_rec)
    TextView tvRec;
    @BindView(R.id.lived_ll_inf)
    RelativeLayout llInf;
    @BindView(R.id.lived_tv_osd)
    TextView tvLocalOsd;
    @BindView(R.id.lived_mjpgviewP)
    MjpegView mjpgviewLiveP;
    @BindView(R.id.lived_mjpgviewS)
    MjpegView mjpgviewLiveS;
    private Handler myHandler;

    private Thread videoMonitorThread;
    private Thread mStartStreamThread;
    protected IlnkDevice sDevice;
    protected boolean bDisplayFinishedP = true;
    protected boolean bDisplayFinishedS = true;
    protected byte[] vidMjpgDataP = null;
    protected byte[] vidMjpgDataS = null;
    protected int vidMjpgLenP = 0;
    protected int vidMjpgLenS = 0;
    protected byte[] vidYuvData = null;
    protected int vidYuvLen = 0;
    protected int vidYuvWidth = 0;
    protected int vidYuvHeight = 0;
    protected int videoDataTime = 0;
    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;

    private boolean debugme = true;
    private boolean bPhotoTakeS = false;
    private boolean bPhotoTakeP = false;
    private boolean bPhotoTakeY = false;
    private Bitmap yuv2Bitmap = null;
    private FileTransferBean mergeRecInf = null;
    private boolean bMjRecOn = false;
    private int mVidType = 1;
    private int devType = 65;
    private int reStartAvNmbP = 0;
    private int reStartAvNmbS = 0;

    private boolean bVideoTake = false;
    private int mBps = 0;
    private int oBps = 0;
    private int mFps = 0;
    private int mFpsP = 0;
    private int oFps = 0;
    private int oFpsP = 0;
    private long mTNow = 0;
    private long mTPres = 0;

    private boolean bFirstShowP = true;
    private boolean bFirstShowS = true;
    private volatile boolean startStreamRunFlag = true;
    private volatile boolean threadVideoRunFlag = true;
    private volatile long rcvPDevVidTime = 0;
    private volatile long rcvSDevVidTime = 0;
    private volatile boolean isModeChangedP = false;
    private volatile boolean isModeChangedS = false;

    /**
     * A non-negative offset means recording is in progress and is shown as "Rec n". The red state
     * is switched on only when recording was requested and is not yet shown.
     */
    private void updateStats_MjpgRec() {
        if (mergeRecInf != null) {
            LogUtils.log("bMergeRecOn && bMergeRecStart=[" + bVideoTake + " " + bMjRecOn + "],mergeRecInf--->" + mergeRecInf.toString());
            if (mergeRecInf.getOffset() >= 0) {
                if (!bMjRecOn && bVideoTake) {
                    bMjRecOn = true;
                    ivAdvRec.setImageResource(R.mipmap.lps_rec_on);
                    llInf.setVisibility(View.VISIBLE);

                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                    llInf.bringToFront();
                }

                if (bMjRecOn && !bVideoTake) {
                    bMjRecOn = false;
                    ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                }

                if (bMjRecOn && bVideoTake) {
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                }
            } else {
                if (bMjRecOn && !bVideoTake) {
                    bMjRecOn = false;
                    ivAdvRec.setImageResource(R.mipmap.video_icon_video_def);
                    tvRec.setText("");
                    llInf.setVisibility(View.GONE);

                    playCameraSound(R.raw.finished);
                    ivVidFile.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void updateUI_LiveStatus0(boolean bSuc, boolean bParent) {
        if (bSuc) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tvLocalOsd.getVisibility() != View.VISIBLE) {
                        tvLocalOsd.setVisibility(View.VISIBLE);
                        tvLocalOsd.bringToFront();
                    }
                    // getRawOffset is in milliseconds, so this gives the local zone in seconds
                    // with the sign flipped; for UTC+8, 28,800,000 ms becomes -28800.
                    int jclTimeZone = TimeZone.getDefault().getRawOffset() / 1000 * -1;
                    LogUtils.log("" + videoDataTime + ",devTz=" + mDevice.getTimeZone() + ",tzVal=" + jclTimeZone);

                    tvLocalOsd.setVisibility(View.VISIBLE);
                    tvLocalOsd.bringToFront();
                    // The frame timestamp is in seconds. It is shifted by the gap between the
                    // device zone and the local zone before formatting. With videoDataTime 1000,
                    // device zone 3600 and local value -28800, the result is 1000*1000 -
                    // 32400*1000 ms.
                    String time = DateTimeUtil.getTimeHms((long) videoDataTime * 1000 - (mDevice.getTimeZone() - jclTimeZone) * 1000);
                    if (!bParent) ++mFps;
                    else ++mFpsP;
                    mBps = mBps + (bParent ? vidMjpgLenP : vidMjpgLenP);

                    mTNow = SystemClock.elapsedRealtime();
                    // Counters add up over windows of just over one second. The displayed oFps,
                    // oFpsP and oBps only change when a window closes, so the OSD shows the last
                    // full window rather than a growing partial count.
                    if (mTNow - mTPres > 1000) {
                        oFps = mFps;
                        oFpsP = mFpsP;
                        oBps = mBps;

                        mBps = 0;
                        mFps = 0;
                        mFpsP = 0;
                        mTPres = mTNow;
                    }

                    // oBps is divided by 1000 and shown with up to two decimals, so 12345 bytes
                    // appears as "12.35KB".
                    tvLocalOsd.setText(time + "  Bps:" + new DecimalFormat("#.##").format((double) oBps / 1000) + "KB" + "  Fps:" + oFps + "*" + oFpsP + ",mode=" + mDevice.getMode() + "," + nVideoWidth + "*" + nVideoHeight);

                    ivSSpk.bringToFront();
                    ivCmmZoom.bringToFront();
                    ivSZoom.bringToFront();
                }
            });
        }
    }

    private void liveMjpgShow(boolean bSecondary) {
        if (!bSecondary) {
            // Until a stream has shown its first frame, its data is handed to onFirstVidData. For
            // devType 65 or 62, the first frame also fills the other view if that view has not
            // shown anything yet, so neither pane stays blank.
            if (bFirstShowP) {
                onFirstVidData(true, mVidType, vidMjpgDataP, vidMjpgLenP);

                if (bFirstShowS) {
                    if (devType == 65 || devType == 62
                            ) {
                        mjpgviewLiveS.putMjpgData(mDevice.getDevId(), mDevice.getSit(), 0, vidMjpgDataP, vidMjpgLenP, 0);
                    }
                }
            }
        } else {
            if (bFirstShowS) {
                onFirstVidData(false, mVidType, vidMjpgDataS, vidMjpgLenS);

                if (bFirstShowP) {
                    if (devType == 65 || devType == 62
                            ) {
                        mjpgviewLiveP.putMjpgData(mDevice.getDevId(), mDevice.getSit(), 0, vidMjpgDataS, vidMjpgLenS, 0);
                    }
                }
            }
        }

        // Photo capture messages are only posted in portrait. The YUV path captures only in
        // landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (bPhotoTakeS) {
                myHandler.sendEmptyMessage(10021);
            }
            if (bPhotoTakeP) {
                myHandler.sendEmptyMessage(10022);
            }
        }

        Bitmap pbm0 = mjpgviewLiveS.getBitmap();
        Bitmap pbm1 = mjpgviewLiveP.getBitmap();
        // The resolution shown in the OSD follows the secondary view's bitmap. resetRes runs only
        // when that width changes, and only once both views have a bitmap.
        if (pbm0 != null && pbm1 != null) {
            int width0 = pbm0.getWidth();
            int width1 = pbm1.getWidth();

            if (nVideoWidth != width0) {
                nVideoWidth = width0;
                nVideoHeight = pbm0.getHeight();
                resetRes(width0);
            }
        }
        updateUI_LiveStatus0(true, bSecondary);

        // Marking the frame as displayed and zeroing this stream's restart count lets the next
        // frame of that stream be accepted.
        if (!bSecondary) {
            bDisplayFinishedP = true;
            reStartAvNmbP = 0;
        } else {
            bDisplayFinishedS = true;
            reStartAvNmbS = 0;
        }
    }

    private void liveYuvShow(boolean primary) {
        if (bFirstShowP) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                onFirstVidData(true, mVidType, vidYuvData, vidYuvLen);
            }
        }

        // Conversion runs only when both dimensions are positive, so a frame with no size never
        // allocates a buffer.
        if (bPhotoTakeY) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (vidYuvWidth > 0 && vidYuvHeight > 0) {
                    LogUtils.log("takephoto");
                    if (debugme)
                        LogUtils.log("savephoto --> width=" + vidYuvWidth + ",height=" + vidYuvHeight);

                    // RGB_565 uses two bytes per pixel, so a 640*480 frame needs 614,400 bytes.
                    byte[] rgb = new byte[vidYuvWidth * vidYuvHeight * 2];

                    IlnkApiMgr.YUV4202RGB565(vidYuvData, rgb, vidYuvWidth, vidYuvHeight);
                    ByteBuffer rgbQua = ByteBuffer.wrap(rgb);
                    yuv2Bitmap = Bitmap.createBitmap(vidYuvWidth, vidYuvHeight, Bitmap.Config.RGB_565);
                    yuv2Bitmap.copyPixelsFromBuffer(rgbQua);

                    if (yuv2Bitmap != null) {
                        myHandler.sendEmptyMessage(10020);
                    } else {
                        LogUtils.log("cannot capture photo--->");
                    }
                }
            }
        }

        updateUI_LiveStatus0(true, primary);
        // Only the primary display flag is released here, whichever side the stats are counted
        // for.
        bDisplayFinishedP = true;
    }

    private void cmdVideoCtrl(boolean selfLive, int vidFunc) {
        IntegerBean cmdData = new IntegerBean();
        cmdData.setValue(vidFunc);

        // For devType 65 and 62, the command always goes to mDevice whatever selfLive says. Other
        // types choose mDevice or sDevice and skip a null device.
        if (devType == 65 || devType == 62
                ) {
            LogUtils.log(mDevice.getDevId() + "--->opption=" + vidFunc + ",isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode());
            if (mDevice.isOnline()) {
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 0, cmdData);
            }
        } else {
            if (selfLive) {
                if (mDevice != null) {
                    LogUtils.log(mDevice.getDevId() + "--->opption=" + vidFunc + ",isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode());
                    if (mDevice.isOnline()) {
                        IlnkApiMgr.SynCmdSend(mDevice.getDevId(),
                                mDevice.getSit(),
                                1,
                                0,
                                cmdData);
                    }
                }
            } else {
                if (sDevice != null) {
                    LogUtils.log(sDevice.getDevId() + "--->opption=" + vidFunc + ",isOnline=" + sDevice.isOnline() + ",getMode=" + sDevice.getMode());
                    if (sDevice.isOnline()) {
                        IlnkApiMgr.SynCmdSend(sDevice.getDevId(),
                                sDevice.getSit(),
                                1,
                                0,
                                cmdData);
                    }
                }
            }
        }
    }

    /**
     * This is synchronized so that a cancel and a start from different threads cannot interleave.
     * Stream function 0 is sent to both the secondary and the main device before the thread is
     * stopped.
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
                startStreamRunFlag = false;
                // The join waits at most 250 ms. The run flag is cleared again below, so the old
                // thread stops even if the join timed out or was interrupted.
                mStartStreamThread.join(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        startStreamRunFlag = false;
        mStartStreamThread = null;
    }

    protected void executeStartStreamThread() {
        // The previous stream thread is always cancelled first, so only one stream thread runs at
        // a time.
        cancelStartStreamThread();
        startStreamRunFlag = true;
        mStartStreamThread = new Thread(mStartStreamRunnable);
        mStartStreamThread.start();
    }

    protected Thread getVideoMonitorThread() {
        // If a monitor thread object already exists, it is returned as is. A new one is built only
        // when the field is null, which stopVideoMonitorThread ensures.
        return videoMonitorThread == null ? new Thread() {
            @Override
            public void run() {
                int errCount = 0;
                rcvPDevVidTime = SystemClock.elapsedRealtime();
                rcvSDevVidTime = SystemClock.elapsedRealtime();
                // All three timestamps start at thread start, so the 3 s loss checks and the 5 s
                // diagnosis gap count from here, not from an old value.
                statusNormalTime = SystemClock.elapsedRealtime();

                while (true) {
                    try {
                        if (!threadVideoRunFlag) {
                            break;
                        } else {
                            // One round is ten 100 ms sleeps, about one second. The run flag is
                            // checked after each sleep, so a stop request ends the thread within
                            // about 100 ms. errCount grows by 10 per round.
                            for (int i = 0; i < 10; ++i) {
                                sleep(100);
                                if (!threadVideoRunFlag) {
                                    return;
                                }
                                ++errCount;
                            }

                            // errCount is 10 after the first round and 20 after the second. Where
                            // the counter is reset, this block runs every second round.
                            if (errCount > 10) {
                                LogUtils.log("Monitor-->" + isModeChangedP + "*" + isModeChangedS + " " + mDevice.getDevId() + "：isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode() + "; " + sDevice.getDevId() + "：isOnline=" + sDevice.isOnline() + ",getMode=" + sDevice.getMode());

                                // Only for devType 25 or 35 with a valid current SSID, the counter
                                // is kept until 5 s have passed since statusNormalTime. Then
                                // diagnosis runs and both the counter and the timer reset.
                                if (IlnkConstant.crntSSID != null && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)
                                        && (devType == 25 || devType == 35)) {
                                    // until the diagnosis has run, the counter is kept and the mode check waits
                                    if (SystemClock.elapsedRealtime() - statusNormalTime > 5000) {
                                        LogUtils.log("Monitor--> 1" + isModeChangedP + "*" + isModeChangedS + " " + mDevice.getDevId() + "：isOnline=" + mDevice.isOnline() + ",getMode=" + mDevice.getMode() + "; " + sDevice.getDevId() + "：isOnline=" + sDevice.isOnline() + ",getMode=" + sDevice.getMode());
                                        diagDcamAp();
                                        statusNormalTime = SystemClock.elapsedRealtime();
                                        errCount = 0;

                                        // re-apply the image parameters after a mode change
                                        if (isModeChangedP || isModeChangedS) {
                                            setImgParam();
                                            if (isModeChangedP) {
                                                // A mode-change flag is cleared only once its device
                                                // is online with a non-negative mode. Otherwise
                                                // setImgParam is tried again on a later round.
                                                if (mDevice.isOnline() && mDevice.getMode() >= 0)
                                                    isModeChangedP = false;
                                            }
                                            if (isModeChangedS) {
                                                if (sDevice.isOnline() && sDevice.getMode() >= 0)
                                                    isModeChangedS = false;
                                            }
                                        }
                                    }
                                } else {
                                    errCount = 0;
                                    if (isModeChangedP || isModeChangedS) {
                                        setImgParam();
                                        if (isModeChangedP) {
                                            if (mDevice.isOnline() && mDevice.getMode() >= 0)
                                                isModeChangedP = false;
                                        }
                                        if (isModeChangedS) {
                                            if (sDevice.isOnline() && sDevice.getMode() >= 0)
                                                isModeChangedS = false;
                                        }
                                    }
                                }
                            }

                            // After 3 s with no primary video, onVideoLost fires. The timestamp is
                            // reset at once, so this fires at most once every 3 s while video
                            // stays missing.
                            long sGap = SystemClock.elapsedRealtime() - rcvPDevVidTime;
                            if (sGap > 3000) {
                                onVideoLost(true);
                                rcvPDevVidTime = SystemClock.elapsedRealtime();
                                LogUtils.log("lost mDevice video, restart stream time " + sGap);
                            }
                            // The secondary stream gets the same 3 s check on its own timestamp,
                            // independent of the primary one.
                            sGap = SystemClock.elapsedRealtime() - rcvSDevVidTime;
                            if (sGap > 3000) {
                                onVideoLost(false);
                                rcvSDevVidTime = SystemClock.elapsedRealtime();
                                LogUtils.log("lost sDevice video, restart stream time " + sGap);
                            }
                        }
                    } catch (Exception e) {
                        // skip the rest of this round and keep monitoring
                    }
                }
            }
        }: videoMonitorThread;
    }

    protected void startVideoMonitorThread() {
        threadVideoRunFlag = true;
        videoMonitorThread = getVideoMonitorThread();
        // A running monitor is not started twice. Since the stop method nulls the field, a restart
        // after stop always gets a fresh Thread, as a finished Thread cannot be started again.
        if (!videoMonitorThread.isAlive()) videoMonitorThread.start();
    }

    protected void stopVideoMonitorThread() {
        LogUtils.log("BBBBBBB--BBBBBBBB");
        if (videoMonitorThread == null) {
            return;
        }

        if (videoMonitorThread.isAlive()) {
            try {
                threadVideoRunFlag = false;
                // The wait is bounded at 150 ms. The field is cleared even if the thread is still
                // finishing its current sleep.
                videoMonitorThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        videoMonitorThread = null;
    }
}
