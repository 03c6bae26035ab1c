package com.fenritor.cam.ui.aty.live;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PhotoVideo;
import com.fenritor.cam.db.TbBgPhoto;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.AvcDecoder;
import com.lanviren.utils.AvcEncoder;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.lanviren.utils.YuvUtils;
import com.belrovo.framework.progressbar.CircularProgressBar;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LiveDoubleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {
    @BindView(R.id.lived_mjpgviewP)
    MjpegView mjpgviewLiveP;
    @BindView(R.id.lived_mjpgviewS)
    MjpegView mjpgviewLiveS;

    @BindView(R.id.lived_cp_load)
    CircularProgressBar cpLoading;
    @BindView(R.id.lived_tv_osd)
    TextView tvLocalOsd;                //osd
    @BindView(R.id.lived_ll_progress)
    View llProgress;
    @BindView(R.id.lived_iv_back)
    ImageView ivDoubleBack;

    @BindView(R.id.lived_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.lived_iv_szoom)
    ImageView ivSZoom;

    /**
     * Entry point for every video frame. Types 1 and 9 carry YUV and are handed to the handler
     * through message 10000. Type 2 carries MJPEG and goes to either the primary (P) or secondary
     * (S) view. Any other type is only recorded in the size and time fields.
     */
    private void onVidData(String did, int subprot, int videoDataFormat, int VideoDataType, byte[] videoData, int len, int videoDataWidth, int videoDataHeight, int videoDataTime) {
        onVideoGetUI();
        mVidType = VideoDataType;
        this.videoDataTime = videoDataTime;
        nVideoWidth = videoDataWidth;
        nVideoHeight = videoDataHeight;
        switch (VideoDataType) {
            case 1:
            case 9: {
                vidYuvData = videoData;
                vidYuvLen = len;
                vidYuvWidth = videoDataWidth;
                vidYuvHeight = videoDataHeight;
                myHandler.sendEmptyMessage(10000);
                break;
            }
            case 2: {
                // mjpeg frame: these device types pick the view by the bSns sensor flag
                if (devType == 65 || devType == 62) {
                    // While a view's bDisplayFinished flag is false, a new frame for that view is
                    // dropped, not queued. The flag is cleared here and must be set back
                    // elsewhere, or that view stops updating.
                    if (bSns == 0) {
                        if (!bDisplayFinishedP) {
                            LogUtils.log("not bDisplayFinishedP--->lost:" + len + ",mode=" + mDevice.getMode());
                            return;
                        }
                        bDisplayFinishedP = false;
                        vidMjpgDataP = videoData;
                        vidMjpgLenP = len;
                        rcvPDevVidTime = SystemClock.elapsedRealtime();
                        MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), -1);
                        bSubDevice = false;
                        mjpgviewLiveP.putMjpgData(did, subprot, videoDataFormat, videoData, len, videoDataTime);
                        pVidCounter++;
                        // The counter grows only on primary frames, and every secondary frame
                        // resets it. So cmdVideoCtrl(false, 1) is sent after 16 primary frames
                        // arrive with no secondary frame between them.
                        if (pVidCounter > 15) {
                            cmdVideoCtrl(false, 1);
                            pVidCounter = 0;
                        }
                        myHandler.sendEmptyMessage(20007);
                    } else if (bSns == 1) {
                        if (!bDisplayFinishedS) {
                            LogUtils.log("not bDisplayFinishedS--->lost:" + len + ",mode=" + mDevice.getMode());
                            return;
                        }
                        bDisplayFinishedS = false;
                        vidMjpgDataS = videoData;
                        vidMjpgLenS = len;
                        rcvSDevVidTime = SystemClock.elapsedRealtime();
                        MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
                        pVidCounter = 0;
                        bSubDevice = true;
                        mjpgviewLiveS.putMjpgData(did, subprot, videoDataFormat, vidMjpgDataS, vidMjpgLenS, videoDataTime);
                        myHandler.sendEmptyMessage(10007);
                    }
                } else {
                    // For other device types the stream is chosen by id. Any frame whose did is
                    // not the primary device id goes to the secondary view.
                    if (IlnkUtils.isSameId(did, mDevice.getDevId())) {
                        if (!bDisplayFinishedP) {
                            LogUtils.log("not bDisplayFinishedP--->lost:" + len + ",mode=" + mDevice.getMode());
                            return;
                        }
                        bDisplayFinishedP = false;
                        vidMjpgDataP = videoData;
                        vidMjpgLenP = len;
                        rcvPDevVidTime = SystemClock.elapsedRealtime();
                        MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), -1);
                        bSubDevice = false;
                        mjpgviewLiveP.putMjpgData(did, subprot, videoDataFormat, videoData, len, videoDataTime);
                        pVidCounter++;
                        if (pVidCounter > 15) {
                            cmdVideoCtrl(false, 1);
                            pVidCounter = 0;
                        }
                        myHandler.sendEmptyMessage(20007);
                    } else {
                        if (!bDisplayFinishedS) {
                            LogUtils.log("not bDisplayFinishedS--->lost:" + len + ",mode=" + sDevice.getMode());
                            return;
                        }
                        bDisplayFinishedS = false;
                        vidMjpgDataS = videoData;
                        vidMjpgLenS = len;
                        rcvSDevVidTime = SystemClock.elapsedRealtime();
                        MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
                        pVidCounter = 0;
                        bSubDevice = true;
                        mjpgviewLiveS.putMjpgData(did, subprot, videoDataFormat, vidMjpgDataS, vidMjpgLenS, videoDataTime);
                        myHandler.sendEmptyMessage(10007);
                    }
                }
                break;
            }
            default:
                break;
        }
    }


    private static final Object IlnkAvcDecHandle = new Object();
    private AvcDecoder avcDec;

    private void startHwDec(String Did, int protocol, int bDevice, int bRotate) {
        // Creating, feeding and stopping the decoder all hold this one lock, so putData never runs
        // on a decoder that is being stopped. The lock is static, so it is shared by every
        // instance of this activity.
        synchronized (IlnkAvcDecHandle) {
            // At most one decoder exists, and repeat calls do nothing. If AVC is not supported,
            // avcDec stays null and putH26xData2AvcDec drops every frame.
            if (avcDec == null) {
                if (debugme)
                    LogUtils.log("startHwDec0------->aviHandle=" + bDevice + ",bRotate=" + bRotate);
                if (IlnkUtils.IsSupportAvcCodec()) {
                    avcDec = new AvcDecoder(Did, protocol, bDevice, bRotate);
                    avcDec.setCallback(new AvcDecoder.ICallBack() {
                        @Override
                        public void onDecFrame(String did, int nVideoType, int nInc, byte[] yuvData, int nVideoWidth, int nVideoHeight, int yuvLen, int nVideoStamp) {
                            LogUtils.log("----->");
                            // Decoded frames come back through onVidData with type 1, so they
                            // follow the YUV path.
                            onVidData(did, nVideoType, nInc, 1, yuvData, yuvLen, nVideoWidth, nVideoHeight, nVideoStamp);
                        }

                        @Override
                        public void onDecFrame(String did, int nVideoType, int nInc, byte[] yuvData, int yuvLen, int nVideoWidth) {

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
                avcDec.StopDecoder();
                avcDec = null;
            }
        }
    }

    /**
     * Frames given before startHwDec, or after stopHwDec, are discarded.
     */
    private void putH26xData2AvcDec(byte[] videoData, int len, int nVideoStamp, int TYPE_FRAME) {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null)
                avcDec.putData(videoData, len, nVideoStamp, TYPE_FRAME);
        }
    }

    private Bitmap jpg2BitmapP = null;    // mjpeg图片数据
    private void onFirstVidData(boolean bConnp, int videoDataType, byte[] videoData, int len) {
        // Only the stream that produced the frame loses its first-show state; the other stream
        // keeps its own flag.
        if (bConnp)
            bFirstShowP = false;
        if (!bConnp)
            bFirstShowS = false;
        tvLocalOsd.setVisibility(View.VISIBLE);
        tvLocalOsd.bringToFront();

        if (IlnkConstant.crntSSID == null || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
            Showstatus(false, "");
        }
        switch (videoDataType) {
            case 1: {
                bMjpg = false;
            }
            break;
            case 2: {
                bMjpg = true;
                mjpgviewLiveS.startPlay();
                // Bytes are copied only when len is positive and within videoData.
                if (videoData != null && len > 0 && len <= videoData.length) {
                    // The buffer starts at 128 * 1024 bytes and only ever grows, so a larger frame
                    // reallocates it once and later frames reuse it.
                    if (len > videoDataMjpg.length) {
                        videoDataMjpg = new byte[len];
                    }
                    System.arraycopy(videoData, 0, videoDataMjpg, 0, len);
                }
                jpg2BitmapP = BitmapFactory.decodeByteArray(videoDataMjpg, 0, videoDataLenMjpg);
            }
            break;
            case 0: {
                bMjpg = false;
                startHwDec(mDevice.getDevId(), mDevice.getSit(), 0, 0);
            }
            break;
            case 9: {
                bMjpg = false;
            }
            break;
            default:
                break;
        }

        if (null != jpg2BitmapP) {
            int w = jpg2BitmapP.getWidth();
            LogUtils.log("w=" + w);
            resetRes(w);
            saveBG();
        } else {
            LogUtils.log("null==mBitmap");
        }

        ivSSpk.setVisibility(View.VISIBLE);
        ivSSpk.bringToFront();
        ivSZoom.bringToFront();
        // The back button is shown only in portrait orientation and hidden in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ivDoubleBack.setVisibility(View.VISIBLE);
            ivDoubleBack.bringToFront();
        } else {
            ivDoubleBack.setVisibility(View.GONE);
        }
    }

    private Handler myHandler;
    private boolean debugme = true;
    protected int vidMjpgLenP = 0;    // mjpeg数据保存
    protected byte[] vidMjpgDataP = null; // BUFFER
    protected int vidMjpgLenS = 0;    // mjpeg数据保存
    protected byte[] vidMjpgDataS = null; // BUFFER
    protected int vidYuvLen = 0;    // yuv数据长度
    protected int vidYuvWidth = 0;
    protected int vidYuvHeight = 0;
    protected byte[] vidYuvData = null;            // yuv数据
    protected int videoDataLenMjpg = 0;
    protected byte[] videoDataMjpg = new byte[(128 * 1024)];

    private int mVidType = 1;
    private boolean bSubDevice = false;
    protected int videoDataTime = 0;
    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;

    /**
     * 图片写入计数器
     */
    private int pVidCounter = 0;

    protected IlnkDevice sDevice;
    private boolean bMjpg = false;
    protected boolean bDisplayFinishedP = true;
    protected boolean bDisplayFinishedS = true;


    /**
     * The snapshot is written off the UI thread to bgphoto.jpg in the device's photo folder,
     * replacing the previous file. The database record, the event and the media scan happen only
     * when JPEG compression succeeds. The stream is closed in finally on every path.
     */
    private void saveBG() {
        LogUtils.log("savePic------------------------>");
        new Thread() {
            public void run() {
                FileOutputStream pVidFile = null;
                try {
                    String path = EdwinFileUtil.getPhotoDirPath(LiveDoubleAty.this.getApplicationContext(), false) + mDevice.getDevId();
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    LogUtils.log("savePic------------------------>crntItem=" + mDevice.toString());
                    File imageFile = new File(file, "bgphoto.jpg");
                    LogUtils.log("savePic------------------------>");
                    pVidFile = new FileOutputStream(imageFile);
                    Bitmap image = jpg2BitmapP;
                    image = ImageUtil.compressScale(image);
                    LogUtils.log("savePic------------------------>");

                    if (image.compress(Bitmap.CompressFormat.JPEG, 100, pVidFile)) {
                        pVidFile.flush();

                        //保存
                        PhotoVideo photoVideo = new PhotoVideo();
                        photoVideo.setDevId(mDevice.getDevId());
                        photoVideo.setId(StringUtils.newUuid());
                        photoVideo.setType(0);
                        photoVideo.setName("bgphoto.jpg");
                        photoVideo.setPath(imageFile.getAbsolutePath());
                        // Trigger time is stored in whole seconds, not milliseconds.
                        photoVideo.setTriggerTime(System.currentTimeMillis() / 1000);
                        TbBgPhoto.getInstance().saveBg(photoVideo);
                        postEdwinEvent(180, mDevice);
                        ImageUtil.scanFile(imageFile.getAbsolutePath(), getActivity());
                        LogUtils.log("======>" + imageFile.getAbsolutePath());
                        mDevice.setBgPath(imageFile.getAbsolutePath());
                    } else {
                        LogUtils.log("======>" + imageFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (pVidFile != null) {
                        try {
                            pVidFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }


    private void onVideoGetUI() {
        if (llProgress.getVisibility() == View.VISIBLE) {
            loadProgrossShow(false, true);
        }
    }

    // show or hide progressbar
    private void loadProgrossShow(final boolean show, final boolean onlineSM) {
        // The layout change always runs on the UI thread, and nothing happens once the activity is
        // finishing.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (show) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cpLoading.getLayoutParams();
                        LogUtils.log("onlineSM=" + onlineSM + "," + mjpgviewLiveP.getWidth() + "*" + mjpgviewLiveP.getHeight() + "," + mjpgviewLiveS.getWidth() + "*" + mjpgviewLiveS.getHeight());
                        if (onlineSM) {
                            LogUtils.log("onlineSM=" + onlineSM + "," + (mjpgviewLiveP.getWidth() - dp2px(54)) / 2);
                            // This centres the 54 dp spinner horizontally over the P view and
                            // places it below the S view's height. For example, with a density of
                            // 3, 54 dp is 162 px. If both views are 1080 px wide and S is 600 px
                            // high, the margins are left 459 and top 600 + 459 = 1059.
                            layoutParams.setMargins((mjpgviewLiveP.getWidth() - dp2px(54)) / 2, mjpgviewLiveS.getHeight() + (mjpgviewLiveS.getWidth() - dp2px(54)) / 2, 0, 0);
                        } else
                            layoutParams.setMargins((mjpgviewLiveS.getWidth() - dp2px(54)) / 2, (mjpgviewLiveS.getHeight() - dp2px(54)) / 2, 0, 0);
                        cpLoading.setLayoutParams(layoutParams);
                        llProgress.setVisibility(View.VISIBLE);
                        llProgress.bringToFront();
                    } else {
                        llProgress.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    // some hw usefull param
    int biterate = 3 * 512 * 1024;
    int framerate = 24;
    // encode stream yuv420
    private AvcEncoder avcEnc;
    private long nowGetYuvTime = 0;
    private long preGetYuvTime0 = 0;
    private long preGetYuvTime1 = 0;
    private int encNo = 0;

    // start encode
    private void startHwEnc(int nVideoWidth, int nVideoHeight) {
        if (avcEnc == null) {
            if (IlnkUtils.IsSupportAvcCodec()) {
                avcEnc = new AvcEncoder(nVideoWidth, nVideoHeight, framerate, biterate);
                avcEnc.setCallback(new AvcEncoder.ICallBack() {

                    @Override
                    public void onEncFrame(String did, int nVideoType, int nInc, byte[] videoData, int len, int nVideoWidth, int nVideoHeight, int nTimestamp) {
                        // Encoded frames are written out only while bVideoTake is true; otherwise
                        // they are discarded.
                        if (bVideoTake) {
                            IlnkApiMgr.VideoDataWrite(did, nVideoType, nInc, videoData, len, nVideoWidth, nVideoHeight, nTimestamp);
                        }
                    }


                });
                // The encoder thread is started only when a new encoder is created, so repeat
                // calls do not start a second thread.
                avcEnc.StartEncoderThread();
            }
        }
    }

    // stop encode
    private void stopHwEnc() {
        if (avcEnc != null) {
            avcEnc.StopThread();
            avcEnc = null;
        }
    }

    private byte[] getNv12Data(byte[] inyuvData2, int nVideoWidth, int nVideoHeight) {
        return YuvUtils.YUV420PtoNV12(inyuvData2, nVideoWidth, nVideoHeight);
    }

    // feeds at most one frame per 60 ms to the encoder and logs the rate once a second
    private void putYuvData2AvcEnc(byte[] inyuvData, int TYPE_FRAME, int nTimestamp, int reserved) {
        nowGetYuvTime = System.currentTimeMillis();
        // A frame is accepted only if more than 60 ms have passed since the last accepted one.
        // That caps input at about 16 frames per second, below the encoder's framerate of 24.
        if ((nowGetYuvTime - preGetYuvTime0) > 60) {
            preGetYuvTime0 = nowGetYuvTime;
            avcEnc.putYuvData(inyuvData, TYPE_FRAME);
            encNo++;
        }
        // encNo counts the frames accepted in the last second or so and is reset after each log
        // line.
        if ((nowGetYuvTime - preGetYuvTime1) > (1000)) {
            preGetYuvTime1 = nowGetYuvTime;
            LogUtils.log("AvcEnc fps=" + encNo + ",time=" + nTimestamp);
            encNo = 0;
        }
    }

    private boolean bVideoTake = false;
    private boolean bFirstShowP = true;
    private boolean bFirstShowS = true;

    /**
     * These fields are volatile, so timestamps written by the frame callback are visible to other
     * threads.
     */
    private volatile long rcvPDevVidTime = 0;
    private volatile long rcvSDevVidTime = 0;
    private int devType = 65;
    int bSns = -1;

    /**
     * This updates the cached device that matches DId. A primary match refreshes power, battery,
     * version and SD state. A match on the sub-device id refreshes only SD state. Both post
     * message 4104.
     */
    private void devStatusPrc(String DId, final DevStatusBean msg) {
        List<IlnkDevice> gDevices = MyApp.gFriendsMgr.gDevicesGet();
        for (IlnkDevice item : gDevices) {
            if (IlnkUtils.isSameId(DId, item.getDevId())) {
                LogUtils.log("update status did[" + DId + "] inf: " + msg.toString());
                Bundle bn = new Bundle();
                final Message retmsg = myHandler.obtainMessage();
                retmsg.what = 4104;
                item.setPowerSupply(msg.getPowerSupply());
                item.setBattery(msg.getBatLevel());
                item.setTimeZone(msg.getTimeZone());
                item.setWifidbm(msg.getSysUptime());
                // The system mode is bits 4 to 7 of the power-supply value; for example, 0x35
                // gives 3.
                item.setSysMode((msg.getPowerSupply() & 0xf0) >> 4);
                item.setvMain(msg.getSwVer());
                item.setFuncBmp(AppUtils.int2BytesA(msg.getPowerSupply(), 24));
                LogUtils.log("update status did[" + DId + "] inf: " + msg.toString() + ",dev=" + item.toString());

                // A positive total size marks the SD card as present, with status 4. Zero or a
                // negative size resets both fields to 0.
                if (msg.getTotalSize() > 0) {
                    item.setSdTotal(msg.getTotalSize());
                    item.setSdStatus(4);
                } else {
                    item.setSdStatus(0);
                    item.setSdTotal(0);
                }
                // The type is bits 8 to 15 of the software version; for example, 0x2301 gives
                // 0x23, which is 35. A type of 35 suppresses the 4104 message for the primary
                // device.
                item.setType(msg.getSwVer() >> 8 & 0xff);
                if (item.getType() != 35) {
                    myHandler.sendMessage(retmsg);
                }
            } else if (null != item.getSubDevId() && !item.getSubDevId().isEmpty()) {
                if (IlnkUtils.isSameId(DId, item.getSubDevId())) {
                    LogUtils.log("update status did[" + DId + "] inf: " + msg.toString() + ",dev=" + item.toString());
                    if (msg.getTotalSize() > 0) {
                        item.setSdTotal(msg.getTotalSize());
                        item.setSdStatus(4);
                    } else {
                        item.setSdStatus(0);
                        item.setSdTotal(0);
                    }
                    Message retmsg = myHandler.obtainMessage();
                    retmsg.what = 4104;
                    myHandler.sendMessage(retmsg);
                }
            }
        }
    }
}
