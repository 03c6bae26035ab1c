package com.fenritor.cam.ui.aty.live;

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
import java.util.Iterator;
import java.util.List;

/**
 * Live view for a main device and an optional sub-device. Main-stream MJPEG goes to mjpgviewLiveM,
 * sub-stream MJPEG goes to mjpgviewLiveS, and H.26x arrives as YUV through the hardware decoder.
 */
public class LiveLDSAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {

    @BindView(R.id.lds_mjpgviewP)
    MjpegView mjpgviewLiveM;//主码流
    @BindView(R.id.lds_mjpgviewS)
    MjpegView mjpgviewLiveS;//辅码流
    @BindView(R.id.lds_cp_load)
    CircularProgressBar cpLoading;
    @BindView(R.id.lds_ll_progress)
    View llProgress;
    @BindView(R.id.lds_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.lds_tv_osd)
    TextView tvLocalOsd;

    protected boolean bDisplayFinishedP = true;
    protected boolean bDisplayFinishedS = true;

    protected byte[] vidMjpgDataM = null;        //主码流数据
    protected byte[] vidMjpgDataS = null;        //辅码流数据
    protected int vidMjpgLenM = 0;
    protected int vidMjpgLenS = 0;
    protected byte[] vidYuvData = null;
    protected int vidYuvLen = 0;
    protected int vidYuvWidth = 0;
    protected int vidYuvHeight = 0;

    protected int videoDataTime = 0;
    protected int nVidWidthS = 0;         // 辅 主码流图像宽度
    protected int nVidHeightS = 0;       // 辅 主码流图像高度
    private boolean debugme = true;
    private Bitmap jpg2BitmapP = null;


    protected int videoDataLenMjpg = 0;
    protected byte[] videoDataMjpg = new byte[128 * 1024];
    private int mVidType = 1;

    private boolean bSubDevice = false;
    private boolean bVideoTake = false;
    private boolean bMjpg = false;
    private int pVidCounter = 0;

    private AvcDecoder avcDec;
    private static final Object IlnkAvcDecHandle = new Object();
    private AvcEncoder avcEnc;

    int biterate = 1536 * 1024;
    int framerate = 24;
    private long nowGetYuvTime = 0;
    private long preGetYuvTime0 = 0;
    private long preGetYuvTime1 = 0;
    private int encNo = 0;


    private int mBpsM = 0;
    private int mBpsS = 0;
    private boolean bFirstShowM = true;
    private boolean bFirstShowS = true;
    private volatile long rcvPDevVidTime = 0;
    private volatile long rcvSDevVidTime = 0;

    private Handler myHandler;

    /**
     * Entry point for both decoded YUV (type 1 or 9) and MJPEG frames (type 2); every other type
     * is ignored. Width and height are stored for all types, before the switch.
     */
    private void onVidData(String did, int chanid, int msgid, int type, byte[] dat, int datLen, int width, int height, int time) {
        onVideoGetUI();
        mVidType = type;
        videoDataTime = time;
        nVidWidthS = width;
        nVidHeightS = height;//更新主码流分辨率
        switch (type) {
            case 1:
            case 9:        //yuv数据
                vidYuvData = dat;
                vidYuvLen = datLen;
                vidYuvWidth = width;
                vidYuvHeight = height;
                myHandler.sendEmptyMessage(10000);
                break;
            case 2:        //mjpg数据
                // A frame counts as main-stream only when its did matches the main device id; any
                // other did, including the sub-device's, goes to the sub-stream branch.
                if (IlnkUtils.isSameId(did, mDevice.getDevId())) {        //主码流数据
                    // This flag admits only one main frame at a time. It is cleared here and
                    // nothing in this method sets it again, so later main frames are dropped until
                    // another path sets the flag back to true.
                    if (bDisplayFinishedP) {
                        bDisplayFinishedP = false;
                        vidMjpgDataM = dat;
                        vidMjpgLenM = datLen;
                        rcvPDevVidTime = SystemClock.elapsedRealtime();
                        // Byte counter for bitrate display. It grows by every accepted frame's
                        // length and is not reset in this method.
                        mBpsM += datLen;
                        MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(), -1);
                        bSubDevice = false;
                        mjpgviewLiveM.putMjpgData(did, chanid, msgid, vidMjpgDataM, vidMjpgLenM, videoDataTime);
                        // Every 16 accepted main frames, video control is sent with (false, 1) and
                        // the counter restarts. Any sub-stream frame resets the count to zero, so
                        // it only reaches 16 during a run of main frames with no sub frame in
                        // between.
                        if (++pVidCounter > 15) {
                            cmdVideoCtrl(false, 1);
                            pVidCounter = 0;
                        }
                        myHandler.sendEmptyMessage(20007);
                    }

                } else {        //辅码流数据
                    // Same one-frame gate as the main stream, but for the sub-device.
                    if (bDisplayFinishedS) {
                        bDisplayFinishedS = false;
                        vidMjpgDataS = dat;
                        vidMjpgLenS = datLen;
                        rcvSDevVidTime = SystemClock.elapsedRealtime();
                        mBpsS += datLen;
                        MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
                        pVidCounter = 0;
                        bSubDevice = true;
                        mjpgviewLiveS.putMjpgData(did, chanid, msgid, vidMjpgDataS, vidMjpgLenS, videoDataTime);
                        myHandler.sendEmptyMessage(10007);
                    }
                }

                break;
            default:
                break;
        }
    }

    private void startHwDec(final String did, final int cid, final int msgid, int bRotate) {
        // Creating, feeding and stopping the decoder all lock IlnkAvcDecHandle, so a frame can
        // never be put into a decoder that stopHwDec is tearing down. The lock object is static,
        // so it is shared by every instance of this activity.
        synchronized (IlnkAvcDecHandle) {
            // 解码器已存在时不重复创建
            if (avcDec != null) {
                return;
            }
            if (debugme) {
                LogUtils.log("startHwDec0------->" + "aviHandle=" + msgid + ",bRotate=" + bRotate);
            }
            // When the AVC codec is unsupported, no decoder is created. putH26xData2AvcDec then
            // drops data silently because avcDec stays null.
            if (IlnkUtils.IsSupportAvcCodec()) {
                avcDec = new AvcDecoder(did, cid, msgid, bRotate);
                avcDec.setCallback(new AvcDecoder.ICallBack() {

                    @Override
                    public void onDecFrame(String did, int cid, int msgid,
                                           byte[] out_yuv, int nWidth, int nHeight, int datLen,
                                           int datPos) {
                        LogUtils.log("----->");
                        // The decoder's output position (datPos) is passed as the frame time. Type
                        // 1 routes the frame into the YUV branch of onVidData.
                        onVidData(did, cid, msgid, 1, out_yuv, datLen, nWidth, nHeight, datPos);
                    }

                    @Override
                    public void onDecFrame(String did, int cid, int msgid,
                                           byte[] YUVData, int nWidth, int nHeight) {

                    }
                });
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
     * Does nothing when no decoder exists, which covers both before startHwDec and after
     * stopHwDec.
     */
    private void putH26xData2AvcDec(byte[] data, int dataLen, int flag, int dataPos) {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null) {
                avcDec.putData(data, dataLen, flag, dataPos);
            }
        }
    }

    //--------------------------------------------------------------------------------------------------
    private void onFirstVidData(boolean bMain, int type, byte[] dat, int datLen) {
        if (bMain) bFirstShowM = false;
        if (!bMain) bFirstShowS = false;
        tvLocalOsd.setVisibility(View.VISIBLE);//分辨率
        tvLocalOsd.bringToFront();
        if (IlnkConstant.crntSSID == null || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
            Showstatus(false, "");
        }

        switch (type) {
            case 2:        //MJPG
                bMjpg = true;
                // The length is clamped to [0, dat.length], so a negative or oversized datLen
                // cannot overrun the copy. The buffer only ever grows: a 200 KB frame replaces the
                // 128 KB buffer, and a smaller frame reuses it.
                int copyLen = Math.min(Math.max(datLen, 0), dat.length);
                if (copyLen > videoDataMjpg.length) {
                    videoDataMjpg = new byte[copyLen];
                }
                System.arraycopy(dat, 0, videoDataMjpg, 0, copyLen);
                // videoDataLenMjpg, not copyLen, gives the decode length. This field is not
                // updated in this method.
                jpg2BitmapP = BitmapFactory.decodeByteArray(videoDataMjpg, 0, videoDataLenMjpg);
                break;
            case 0:
                bMjpg = false;
                // Type 0 starts the hardware decoder on the main device with msgid 0 and no
                // rotation. A second call does nothing while a decoder already exists.
                startHwDec(mDevice.getDevId(), mDevice.getSit(), 0, 0);
                break;
            case 1:
            case 9:
                bMjpg = false;
                break;
            default:
                break;
        }
        // The background is saved only when an MJPEG bitmap has been decoded. This happens through
        // the type-2 path in this method, or from an earlier call if the bitmap is still set.
        if (jpg2BitmapP != null) {
            LogUtils.log("w=" + jpg2BitmapP.getWidth());
            saveBG();
        } else {
            LogUtils.log("null==mBitmap");
        }
        ivSSpk.setVisibility(View.VISIBLE);
        ivSSpk.bringToFront();

    }

    private void onVideoGetUI() {
        if (llProgress.getVisibility() == View.VISIBLE) {//隐藏进度条
            loadProgrossShow(false, true);
        }
    }


    private void saveBG() {
        LogUtils.log("savePic------------------------>");
        // File I/O and JPEG compression run on a separate thread. The bitmap is read from
        // jpg2BitmapP when the thread runs, not when it is started.
        Thread job = new Thread() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    // Each device gets its own directory, and the file name is always bgphoto.jpg,
                    // so every save overwrites the previous background.
                    String photoPath = EdwinFileUtil.getPhotoDirPath(getApplicationContext(), false) + mDevice.getDevId();
                    File photoDir = new File(photoPath);
                    if (!photoDir.exists())
                        photoDir.mkdirs();
                    LogUtils.log("savePic------------------------>" + "crntItem=" + mDevice.toString());
                    File photoFile = new File(photoDir, "bgphoto.jpg");
                    LogUtils.log("savePic------------------------>");
                    fos = new FileOutputStream(photoFile);
                    Bitmap bitmap = jpg2BitmapP;
                    bitmap = ImageUtil.compressScale(bitmap);
                    LogUtils.log("savePic------------------------>");
                    // The database record, event 180, the media scan and the device bgPath are
                    // updated only when compression succeeds. On failure, only the path is logged.
                    boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    if (success) {
                        fos.flush();
                        // notify bg have changed
                        PhotoVideo entity = new PhotoVideo();
                        entity.setDevId(mDevice.getDevId());
                        entity.setId(StringUtils.newUuid());
                        entity.setType(0);//照片
                        entity.setName("bgphoto.jpg");
                        entity.setPath(photoFile.getAbsolutePath());
                        // The trigger time is stored in seconds, not milliseconds.
                        entity.setTriggerTime(System.currentTimeMillis() / 1000);
                        TbBgPhoto.getInstance().saveBg(entity);
                        postEdwinEvent(180, mDevice);
                        ImageUtil.scanFile(photoFile.getAbsolutePath(), getActivity());
                        LogUtils.log("======>" + photoFile.getAbsolutePath());
                        mDevice.setBgPath(photoFile.getAbsolutePath());
                    } else {
                        LogUtils.log("======>" + photoFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        job.start();
    }


    /**
     * Does nothing once the activity is finishing. Otherwise the view change is posted to the UI
     * thread, because callers may run on other threads.
     */
    private void loadProgrossShow(final boolean show, final boolean bSub) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    int h;
                    int w;

                    RelativeLayout.LayoutParams lparm = (RelativeLayout.LayoutParams) cpLoading.getLayoutParams();
                    if (bSub) {
                        w = mjpgviewLiveM.getWidth();
                        h = mjpgviewLiveS.getHeight();
                        // In sub mode the spinner is centred horizontally on the main view's
                        // width. Vertically it sits below the sub view, offset by half of (sub
                        // view width minus the 54dp spinner). For example, with h=300 and a sub
                        // width of 400 px where 54dp = 150 px, the top margin is 300 + 125 = 425
                        // px.
                        lparm.setMargins((w - dp2px(54)) / 2, h + (mjpgviewLiveS.getWidth() - dp2px(54)) / 2, 0, 0);
                    } else {
                        w = mjpgviewLiveS.getWidth();
                        h = mjpgviewLiveS.getHeight();
                        lparm.setMargins((w - dp2px(54)) / 2, (h - dp2px(54)) / 2, 0, 0);
                    }
                    cpLoading.setLayoutParams(lparm);
                    llProgress.setVisibility(View.VISIBLE);
                    llProgress.bringToFront();
                } else {
                    llProgress.setVisibility(View.GONE);

                }
            }
        });
    }

    //------------------------------av编码-----------------------------------------------------------------//

    private void startHwEnc(int width, int height) {
        // Only one encoder can exist at a time. An unsupported AVC codec leaves avcEnc null.
        if (avcEnc != null) {
            return;
        }
        if (IlnkUtils.IsSupportAvcCodec()) {
            avcEnc = new AvcEncoder(width, height, framerate, biterate);
            avcEnc.setCallback(new AvcEncoder.ICallBack() {

                @Override
                public void onEncFrame(String did, int cid, int msgid,
                                       byte[] dat, int h264type, int datLen, int flag, int dataPos) {
                    // Encoded frames are sent to the device only while bVideoTake is true.
                    // Otherwise they are dropped.
                    if (bVideoTake) {
                        IlnkApiMgr.VideoDataWrite(did, cid, msgid, dat, h264type, datLen, flag, dataPos);
                    }
                }
            });

            avcEnc.StartEncoderThread();
        }
    }

    private void stopHwEnc() {
        if (avcEnc != null) {
            avcEnc.StopThread();
            avcEnc = null;
        }
    }

    private byte[] getNv12Data(byte[] data, int width, int height) {
        byte[] dataNv12 = YuvUtils.YUV420PtoNV12(data, width, height);
        return dataNv12;
    }

    private void putYuvData2AvcEnc(byte[] data, int size, int width, int height) {
        nowGetYuvTime = System.currentTimeMillis();
        // Throttles encoder input to at most one frame per 60 ms or more, about 16 fps, whatever
        // the incoming rate. avcEnc must already be non-null when this is called.
        if (nowGetYuvTime - preGetYuvTime0 > 60) {
            preGetYuvTime0 = nowGetYuvTime;

            avcEnc.putYuvData(data, size);
            encNo++;
        }
        // Logs the number of frames encoded in the last second or more, then resets the count.
        if (nowGetYuvTime - preGetYuvTime1 > 1000) {
            preGetYuvTime1 = nowGetYuvTime;
            LogUtils.log("AvcEnc fps=" + encNo + ",time=" + width);
            encNo = 0;
        }

    }


    //--------------------------------------------------------------------------------------------------

    private void devStatusPrc(String did, DevStatusBean info) {
        // Each device in the global list is matched against did either as the main device or as
        // its sub-device. The first condition checked is the main id.
        List<IlnkDevice> list = MyApp.gFriendsMgr.gDevicesGet();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            IlnkDevice uid = (IlnkDevice) iter.next();
            if (IlnkUtils.isSameId(did, uid.getDevId())) {
                LogUtils.log("update status " + "did[" + did + "] inf: " + info.toString());
                Bundle bundle = new Bundle();
                Message msg;
                msg = myHandler.obtainMessage();
                msg.what = 4104;
                uid.setPowerSupply(info.getPowerSupply());
                uid.setBattery(info.getBatLevel());
                uid.setTimeZone(info.getTimeZone());
                uid.setWifidbm(info.getSysUptime());
                // The upper nibble of the low byte of powerSupply gives the system mode, for
                // example 0x35 gives 3.
                uid.setSysMode((info.getPowerSupply() & 0xf0) >> 4);
                uid.setvMain(info.getSwVer());
                uid.setFuncBmp(AppUtils.int2BytesA(info.getPowerSupply(), 24));

                LogUtils.log("update status " + "did[" + did + "] inf: " + info.toString() + ",dev=" + uid.toString());
                // A positive total size marks the SD card as status 4 with that size. Zero or a
                // negative size clears it to status 0 and size 0.
                if (info.getTotalSize() > 0) {
                    uid.setSdTotal(info.getTotalSize());
                    uid.setSdStatus(4);
                } else {
                    uid.setSdStatus(0);
                    uid.setSdTotal(0L);
                }
                // The device type is taken from bits 8 to 15 of the software version, for example
                // 0x2305 gives 0x23 = 35. Type 35 devices do not post the status-update message.
                uid.setType((info.getSwVer() >> 8) & 0x0ff);
                if (uid.getType() != 35) {
                    myHandler.sendMessage(msg);
                }

            } else {
                if (uid.getSubDevId() != null && !uid.getSubDevId().isEmpty()) {
                    if (IlnkUtils.isSameId(did, uid.getSubDevId())) {
                        LogUtils.log("update status " + "did[" + did + "] inf: " + info.toString() + ",dev=" + uid.toString());
                        if (info.getTotalSize() > 0) {
                            uid.setSdTotal(info.getTotalSize());
                            uid.setSdStatus(4);
                        } else {
                            uid.setSdStatus(0);
                            uid.setSdTotal(0L);
                        }
                        Message msg;
                        msg = myHandler.obtainMessage();
                        msg.what = 4104;
                        myHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

}
