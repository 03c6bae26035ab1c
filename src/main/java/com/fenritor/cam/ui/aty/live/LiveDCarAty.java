/*
 * Shows one device's live stream and steers it with two touch pads. Frames come in through the P2P
 * callback: MJPEG goes to the MjpegView, H.264 is fed to a hardware decoder, and both decoded and
 * raw YUV frames go to the GL renderer. onVidData admits one frame at a time and posts a message,
 * and the main-thread handler draws it in liveShow, which also saves a pending snapshot.
 * bDisplayFinished is the flag the callback side and the handler share. onResume asks for video
 * and audio; onPause stops recording, audio, the decoder and then the video, in that order.
 */
package com.fenritor.cam.ui.aty.live;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PhotoVideo;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.db.TbPicVideo;
import com.fenritor.cam.utils.MjpegView;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.LocalRecBean;
import com.lanviren.utils.AvcDecoder;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.progressbar.CircularProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Live view of the "DCar" device (type 95): one play window and two direction pads. The left pad
 * drives the device's motors, the right pad the sub device's when it has one (the device itself
 * otherwise), with the PTZ commands LiveSingleAty sends. Speaker, mic, local recording and
 * snapshot as in LiveSingleAty; a doorbell entry (key_is_monitor false) shows answer/hang up.
 */
public class LiveDCarAty extends BaseP2PAty implements View.OnTouchListener {
    /**
     * Message codes for MyLiveDCarHandler; both show codes lead to liveShow, and MSG_REC_STATUS
     * refreshes the recording counter.
     */
    private static final int MSG_SHOW_YUV = 10000;
    private static final int MSG_SHOW_MJPG = 10007;
    private static final int MSG_REC_STATUS = 1001;
    /**
     * A static lock, so it is shared by every instance of this class; it guards creating, feeding
     * and stopping avcDec between the frame callback and the UI thread.
     */
    private static final Object IlnkAvcDecHandle = new Object();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_lowpower)
    ImageView ivBattery;
    /**
     * Brought to the front after the first frame so the pads stay above whichever video view is
     * shown.
     */
    @BindView(R.id.layout_live_dcar_ctrl)
    View vDcarCtrl;
    @BindView(R.id.dcar_lptz_up)
    ImageView ivlPtzUp;
    @BindView(R.id.dcar_lptz_down)
    ImageView ivlPtzDown;
    @BindView(R.id.dcar_lptz_left)
    ImageView ivlPtzLeft;
    @BindView(R.id.dcar_lptz_right)
    ImageView ivlPtzRight;
    @BindView(R.id.dcar_rptz_up)
    ImageView ivrPtzUp;
    @BindView(R.id.dcar_rptz_down)
    ImageView ivrPtzDown;
    @BindView(R.id.dcar_rptz_left)
    ImageView ivrPtzLeft;
    @BindView(R.id.dcar_rptz_right)
    ImageView ivrPtzRight;
    @BindView(R.id.livedcar_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.livedcar_iv_mic)
    ImageView ivSMic;
    @BindView(R.id.livedcar_iv_rec)
    ImageView ivSRec;
    @BindView(R.id.livedcar_iv_cap)
    ImageView ivSCap;
    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.layout_live_dcar_lptz)
    LinearLayout lyLptz;
    @BindView(R.id.layout_live_dcar_rptz)
    LinearLayout lyRptz;
    @BindView(R.id.tv_local_osd)
    TextView tvLocalOsd;
    @BindView(R.id.livesingle_iv_snapshot)
    ImageView ivSnapshot;
    @BindView(R.id.live_rl_call)
    RelativeLayout llCallView;
    @BindView(R.id.call_view)
    RelativeLayout callView;
    @BindView(R.id.iv_port_bell_hangup)
    ImageView ivHangup;
    @BindView(R.id.tv_hangup)
    TextView tvHangup;
    @BindView(R.id.iv_port_bell_answer)
    ImageView ivAnswer;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.ly_answer)
    LinearLayout lyAnswer;
    @BindView(R.id.livedcar_rl_playwin)
    RelativeLayout rlPlayWin;
    @BindView(R.id.livesinglemj_mjpgview)
    MjpegView mjpgviewLive;
    @BindView(R.id.livesinglemj_h26xview)
    GLSurfaceView glSvLive;
    @BindView(R.id.cp_load)
    CircularProgressBar cpLoading;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.livesingle_ll_inf)
    RelativeLayout llInf;
    @BindView(R.id.livesingle_tv_rec)
    TextView tvRec;

    /**
     * False for a doorbell entry until it is answered; onResume opens the speaker only when this
     * is true.
     */
    private boolean isMonitor = true;
    /**
     * Set by cmdAudioCapacityOnoff; ctrlSpeak and ctrlMic do nothing while it is false, so they
     * only act after that method has run.
     */
    private boolean bAudPermission = false;
    private MyRender myRender = null;
    private AvcDecoder avcDec;
    private Handler myHandler;

    /**
     * Volatile because onVidData sets it false off the handler while liveShow sets it true on the
     * main thread; true means the next frame may be taken.
     */
    private volatile boolean bDisplayFinished = true;
    /**
     * True until a frame has been drawn; it is reset on resume and on reconnect so the right view
     * is picked again.
     */
    private boolean bFirstShow = true;
    /**
     * Codec of the last frame; it chooses the visible view, the snapshot source and the recording
     * command.
     */
    private boolean bMjpg = false;
    /**
     * Set by the capture button and cleared by savePhoto, so only one frame is saved per press.
     */
    private boolean bPhotoTake = false;
    private boolean bVideoTake = false;
    /**
     * The last admitted frame, kept by reference, together with its length and size for liveShow
     * to read.
     */
    private byte[] videoData;
    private int videoDataLen = 0;
    private int nVideoWidth = 0, nVideoHeight = 0;
    /**
     * Latest progress from CB_LocalLocalRec; its offset is shown in tvRec.
     */
    private FileTransferBean recInf = null;

    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            isMonitor = fromIntent.getBooleanExtra("key_is_monitor", true);
        }
        return super.initPrepareData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_live_dcar;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        if (mDevice != null) {
            tvTitle.setText(mDevice.getName());
        }
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initViewsAndEvents() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        myHandler = new MyLiveDCarHandler();
        // The sub device is looked up by id only when none is set yet; if it stays null, the right
        // pad drives mDevice as well.
        if (sDevice == null && mDevice.getSubDevId() != null && !mDevice.getSubDevId().isEmpty()
                && MyApp.gFriendsMgr != null) {
            sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
        }
        // Touch rather than click listeners, so a press and a release can each send their own
        // command.
        View[] pads = {ivlPtzUp, ivlPtzDown, ivlPtzLeft, ivlPtzRight, ivrPtzUp, ivrPtzDown, ivrPtzLeft, ivrPtzRight};
        for (View pad : pads) {
            pad.setOnTouchListener(this);
        }
        ivSSpk.setOnClickListener(this);
        ivSMic.setOnClickListener(this);
        ivSRec.setOnClickListener(this);
        ivSCap.setOnClickListener(this);
        ivAnswer.setOnClickListener(this);
        ivHangup.setOnClickListener(this);
        ivBattery.setVisibility(View.GONE);
        ivSnapshot.setVisibility(View.GONE);
        llInf.setVisibility(View.GONE);
        // A doorbell call opens with the answer/hang-up bar; a monitor entry without it.
        callView.setVisibility(isMonitor ? View.GONE : View.VISIBLE);
        llCallView.setVisibility(isMonitor ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are reset so the first frame after a resume reselects the view and is not
        // dropped by a flag left false when a pause came between admission and drawing.
        bFirstShow = true;
        bDisplayFinished = true;
        llProgress.setVisibility(View.VISIBLE);
        cmdVideoCtrl(1);
        // This must run before ctrlSpeak, because it is what sets bAudPermission.
        cmdAudioCapacityOnoff(true);
        // The speaker opens for a monitor entry or an answered call, and stays off while a
        // doorbell call waits.
        ctrlSpeak(isMonitor);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A running recording is closed through takeVideo's toggle before the stream is stopped.
        if (bVideoTake) {
            takeVideo();
        }
        ctrlSpeak(false);
        ctrlMic(false);
        cmdAudioCapacityOnoff(false);
        // The decoder is released here; startHwDec builds a new one on the next H.264 frame after
        // resuming.
        stopHwDec();
        mjpgviewLive.stopPlay();
        cmdVideoCtrl(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // frames queued before the teardown are not drawn on the unbound views
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * onResume sends 1 and onPause sends 0; the send is synchronous.
     */
    private void cmdVideoCtrl(int videoCtl) {
        IntegerBean bl = new IntegerBean();
        bl.setValue(videoCtl);
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 0, bl);
    }

    private void cmdAudioCapacityOnoff(boolean ok) {
        // Below API 23 the permission is granted at install; from API 23 on it is only checked
        // here, not requested.
        bAudPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (bAudPermission) {
            IntegerBean intb = new IntegerBean();
            intb.setValue(ok ? 1 : 0);
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 9, intb);
        }
    }

    private void ctrlSpeak(boolean bOpen) {
        if (bAudPermission) {
            IntegerBean iB = new IntegerBean();
            iB.setValue(bOpen ? 1 : 0);
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 2, iB);
            ivSSpk.setSelected(bOpen);
        }
    }

    private void ctrlMic(boolean bOpen) {
        if (bAudPermission) {
            IntegerBean iB = new IntegerBean();
            iB.setValue(bOpen ? 1 : 0);
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 3, iB);
            ivSMic.setSelected(bOpen);
        }
    }

    /**
     * One PTZ packet (custom command 20553), as LiveSingleAty sends it, to the given device.
     */
    private void cmdPtzSet(IlnkDevice dev, int type, int param, int val) {
        // A missing or offline device gets no packet, and neither does one whose packing returned
        // null.
        if (dev == null || !dev.isOnline()) {
            return;
        }
        PtzCtrlBean ptz = new PtzCtrlBean();
        ptz.setType(type);
        ptz.setParam(param);
        ptz.setValue(val);
        byte[] custCmdData = CmdPack.PackCustCmd(20553, ptz);
        if (custCmdData != null) {
            IlnkApiMgr.CustCmdSend(dev.getDevId(), dev.getSit(), custCmdData);
        }
    }

    /**
     * Press moves (up 1, down 0, left 3, right 2), release stops (12).
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // The left pad targets mDevice; the right pad targets sDevice, or mDevice when there is no
        // sub device.
        boolean left = (id == R.id.dcar_lptz_up || id == R.id.dcar_lptz_down
                || id == R.id.dcar_lptz_left || id == R.id.dcar_lptz_right);
        IlnkDevice dev = (left || sDevice == null) ? mDevice : sDevice;
        // For example, pressing dcar_rptz_left sends type 0, param 3 to sDevice, and lifting the
        // finger sends param 12. ACTION_CANCEL also stops the motor, so a gesture taken over by a
        // parent does not leave it running.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int direction;
            if (id == R.id.dcar_lptz_up || id == R.id.dcar_rptz_up) {
                direction = 1;
            } else if (id == R.id.dcar_lptz_down || id == R.id.dcar_rptz_down) {
                direction = 0;
            } else if (id == R.id.dcar_lptz_left || id == R.id.dcar_rptz_left) {
                direction = 3;
            } else {
                direction = 2;
            }
            v.setSelected(true);
            cmdPtzSet(dev, 0, direction, 0);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setSelected(false);
            cmdPtzSet(dev, 0, 12, 0);
        }
        // Returning true consumes ACTION_DOWN, which is what lets the view receive the matching
        // ACTION_UP.
        return true;
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.livedcar_iv_spk:
                // The toggle reads the button's selected state, which only changes when
                // bAudPermission is true, so without the permission the button stays off.
                ctrlSpeak(!ivSSpk.isSelected());
                break;
            case R.id.livedcar_iv_mic:
                // talking mutes the speaker, as in LiveSingleAty
                if (!ivSMic.isSelected()) {
                    ctrlSpeak(false);
                }
                ctrlMic(!ivSMic.isSelected());
                break;
            case R.id.livedcar_iv_rec:
                // Recording starts or stops only while the device is online.
                if (mDevice.isOnline()) {
                    takeVideo();
                } else {
                    getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
                }
                break;
            case R.id.livedcar_iv_cap:
                if (!mDevice.isOnline()) {
                    getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
                } else if (IlnkUtils.existSdcard()) {
                    // Capture only raises the flag; the next frame drawn in liveShow is turned
                    // into the picture.
                    bPhotoTake = true;
                } else {
                    getContextDelegate().showToast(R.string.sd_not_exist_photo);
                }
                break;
            case R.id.iv_port_bell_answer:
                // The call becomes a monitor session, so later resumes open the speaker too.
                isMonitor = true;
                callView.setVisibility(View.GONE);
                llCallView.setVisibility(View.GONE);
                ctrlSpeak(true);
                break;
            case R.id.iv_port_bell_hangup:
                finish();
                break;
        }
    }

    /**
     * Starts or stops local recording of the stream into the device's video folder.
     */
    private void takeVideo() {
        // The folder is the app file root, then libWkFolder, then the id without dashes, then
        // video; for example, id "AB-12" gives ".../AB12/video".
        String strFd = IlnkUtils.getIlnkFile(getApplicationContext()) + "/" + MyApp.libWkFolder + "/"
                + mDevice.getDevId().replace("-", "") + "/video";
        File dir = new File(strFd);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The bean is built with on/off 1 and switched to 0 while a recording runs, so the same
        // call starts or stops it; the file is named by the current milliseconds.
        LocalRecBean bean = new LocalRecBean(1, strFd + "/" + System.currentTimeMillis() + ".mp4");
        if (bVideoTake) {
            bean.setOnOff(0);
        }
        // MJPEG and H.26x streams are recorded by different commands
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, bMjpg ? 17 : 11, bean);
        // The flag is flipped after the command is sent, whatever the command returned.
        bVideoTake = !bVideoTake;
        ivSRec.setSelected(bVideoTake);
        llInf.setVisibility(bVideoTake ? View.VISIBLE : View.GONE);
    }

    private void savePhoto(final Bitmap bitmap) {
        // Cleared on the calling thread before the worker starts, so the next frame does not save
        // a second picture.
        bPhotoTake = false;
        new Thread() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    File destDir = new File(MyApp.getInstance().DevPhotoFolderGet(mDevice.getDevId()));
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    // File names follow "0_<seconds>_0_1_0.jpg", built from the current time in
                    // seconds.
                    String fileName = "0_" + (System.currentTimeMillis() / 1000) + "_0_1_0.jpg";
                    File destFile = new File(destDir, fileName);
                    FileOutputStream out = new FileOutputStream(destFile);
                    // JPEG at quality 100. If compress returns false, no database row is written
                    // and the failure toast is shown.
                    ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    if (ok) {
                        PhotoVideo pvf = new PhotoVideo();
                        pvf.setDevId(mDevice.getDevId());
                        pvf.setDevName(mDevice.getDevName());
                        pvf.setId(StringUtils.newUuid());
                        pvf.setType(0);
                        pvf.setName(fileName);
                        pvf.setPath(destFile.getAbsolutePath());
                        pvf.setTriggerTime(System.currentTimeMillis() / 1000);
                        TbPicVideo.getInstance().savePhotoVideo(pvf);
                        // Event 190 goes out only after the row is saved.
                        postEdwinEvent(190);
                    }
                } catch (Exception e) {
                    LogUtils.log("savephoto failed " + e.getMessage());
                }
                final boolean saved = ok;
                // The toast is posted to the UI thread because this runs on the worker thread.
                runOnUiThread(() -> getContextDelegate().showToast(saved ? R.string.photo_success : R.string.photo_failed));
            }
        }.start();
    }

    // ------------------------------ video ------------------------------

    /**
     * Frames that arrive while the previous one is still on screen, or once the screen is
     * destroyed, are dropped.
     */
    private void onVidData(int codec, byte[] data, int len, int width, int height) {
        // Only one frame is in flight: any frame arriving before liveShow sets the flag back to
        // true is lost.
        if (!bDisplayFinished || isDestroyed()) {
            return;
        }
        bDisplayFinished = false;
        videoData = data;
        videoDataLen = len;
        nVideoWidth = width;
        nVideoHeight = height;
        // Codec 2 comes only from CB_LiveMjpg. MJPEG data is handed to the MjpegView here, on the
        // arriving thread, and the handler only refreshes.
        if (codec == 2) {
            bMjpg = true;
            mjpgviewLive.putMjpgData(mDevice.getDevId(), 0, 0, data, len, 0);
            myHandler.sendEmptyMessage(MSG_SHOW_MJPG);
        } else {
            bMjpg = false;
            myHandler.sendEmptyMessage(MSG_SHOW_YUV);
        }
    }

    private void startHwDec() {
        synchronized (IlnkAvcDecHandle) {
            // The decoder is created lazily on the first H.264 frame, and only when AVC decoding
            // is supported; otherwise avcDec stays null and CB_LiveH264 feeds nothing.
            if (avcDec == null && IlnkUtils.IsSupportAvcCodec()) {
                avcDec = new AvcDecoder(mDevice.getDevId(), mDevice.getSit(), 0, 0);
                avcDec.setCallback(new AvcDecoder.ICallBack() {
                    @Override
                    public void onDecFrame(String did, int ch, int handle, byte[] yuv, int w, int h, int len, int pts) {
                        // Decoded frames take the same codec-1 path as raw YUV frames.
                        onVidData(1, yuv, len, w, h);
                    }

                    @Override
                    public void onDecFrame(String did, int ch, int handle, byte[] yuv, int w, int h) {
                    }
                });
            }
        }
    }

    private void stopHwDec() {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null) {
                // Nulled under the lock, so the callback's null check keeps putData away from a
                // stopped decoder.
                avcDec.StopDecoder();
                avcDec = null;
            }
        }
    }

    private void onFirstShow() {
        bFirstShow = false;
        llProgress.setVisibility(View.GONE);
        // The first frame's codec decides which view is shown and started.
        if (bMjpg) {
            glSvLive.setVisibility(View.GONE);
            mjpgviewLive.setVisibility(View.VISIBLE);
            mjpgviewLive.startPlay();
        } else {
            // A GLSurfaceView accepts setRenderer only once, so the renderer is made once and kept
            // across resumes.
            if (myRender == null) {
                myRender = new MyRender(glSvLive);
                glSvLive.setRenderer(myRender);
            }
            mjpgviewLive.setVisibility(View.GONE);
            glSvLive.setVisibility(View.VISIBLE);
        }
        vDcarCtrl.bringToFront();
    }

    private void liveShow() {
        if (bFirstShow) {
            onFirstShow();
        }
        if (bMjpg) {
            // The MJPEG snapshot is taken from the view's current bitmap.
            if (bPhotoTake && mjpgviewLive.getBitmap() != null) {
                savePhoto(mjpgviewLive.getBitmap());
            }
        } else {
            if (bPhotoTake && nVideoWidth > 0 && nVideoHeight > 0) {
                // RGB565 uses 2 bytes per pixel, so a 640x480 frame needs 614,400 bytes.
                byte[] rgb565 = new byte[nVideoWidth * nVideoHeight * 2];
                IlnkApiMgr.YUV4202RGB565(videoData, rgb565, nVideoWidth, nVideoHeight);
                Bitmap bitmap = Bitmap.createBitmap(nVideoWidth, nVideoHeight, Bitmap.Config.RGB_565);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgb565));
                savePhoto(bitmap);
            }
            myRender.writeSample(videoData, nVideoWidth, nVideoHeight);
        }
        // The OSD reads "640*480" for such a frame; MJPEG frames are passed with width 0, so it is
        // blank for them.
        tvLocalOsd.setText(nVideoWidth > 0 ? nVideoWidth + "*" + nVideoHeight : "");
        // Released only after drawing, which lets onVidData admit the next frame.
        bDisplayFinished = true;
    }

    private class MyLiveDCarHandler extends Handler {
        MyLiveDCarHandler() {
            // Bound to the main looper, so messages are handled on the UI thread whichever thread
            // sends them.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_YUV:
                case MSG_SHOW_MJPG:
                    liveShow();
                    break;
                case MSG_REC_STATUS:
                    if (recInf != null) {
                        tvRec.setText(String.valueOf(recInf.getOffset()));
                    }
                    break;
            }
        }
    }

    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {
            @Override
            public void CB_LiveMjpg(String devId, int sit, int errCode, byte[] data, int len, int pts, int av_ch_no) {
                super.CB_LiveMjpg(devId, sit, errCode, data, len, pts, av_ch_no);
                // Frames for any other device id are ignored.
                if (IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    onVidData(2, data, len, 0, 0);
                }
            }

            @Override
            public void CB_LiveH264(String devId, int sit, int errCode, byte[] data, int len, int pts, int keyFrame, int av_ch_no) {
                super.CB_LiveH264(devId, sit, errCode, data, len, pts, keyFrame, av_ch_no);
                if (IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    // Starts the decoder on demand before it is fed.
                    startHwDec();
                    // The frame is copied into an array of exactly len bytes, so the decoder gets
                    // its own buffer rather than the callback's.
                    byte[] frame = new byte[len];
                    System.arraycopy(data, 0, frame, 0, len);
                    synchronized (IlnkAvcDecHandle) {
                        if (avcDec != null) {
                            avcDec.putData(frame, keyFrame, len, pts);
                        }
                    }
                }
            }

            @Override
            public void CB_LiveYuv(String devId, int sit, int errCode, byte[] data, int len, int pts, int av_ch_no, int w, int h) {
                super.CB_LiveYuv(devId, sit, errCode, data, len, pts, av_ch_no, w, h);
                if (IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    onVidData(1, data, len, w, h);
                }
            }

            @Override
            public void CB_LocalLocalRec(String devId, int sit, int errCode, FileTransferBean fileTrans) {
                super.CB_LocalLocalRec(devId, sit, errCode, fileTrans);
                if (IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    // Written here and read on the main thread when the handler runs.
                    recInf = fileTrans;
                    myHandler.sendEmptyMessage(MSG_REC_STATUS);
                }
            }
        };
    }

    @Override
    protected void onP2PStatusChanged() {
    }

    @Override
    protected void onP2PUserAuthencaed() {
    }

    @Override
    protected void onP2PNotify() {
    }

    @Override
    protected void onP2PStatusChangeEx(String did, int status) {
        // a stream that stopped with the session is asked for again once the device is back
        if (status == 10) {
            // Resetting bFirstShow makes the view choice run again for the restarted stream.
            bFirstShow = true;
            cmdVideoCtrl(1);
        }
    }

    @Override
    protected void onDevPush(IlnkDevice iDev) {
    }

    @Override
    protected void onP2PFileTrans(Object param, int eType) {
    }
}
