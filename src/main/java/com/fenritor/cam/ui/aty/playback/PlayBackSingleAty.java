/*
 * Shows one recorded video or photo full screen and drives its playback through IlnkApiMgr
 * commands. Video frames arrive on P2P callback threads as YUV, H.26x or MJPEG data. Each frame
 * passes the isMyFrame filter, is stored in fields and is handed to a main-thread handler. While
 * bDisplayFinished is false, new frames are skipped until showFrame has drawn the pending one.
 * H.26x data first goes through an AvcDecoder, guarded by a shared lock, and its output rejoins
 * the YUV path. crntStatus moves through playStart, playCtrl and playStop: onResume starts
 * playback, onPause stops it, and start and end acknowledgements reach playEventPrc as handler
 * messages.
 */
package com.fenritor.cam.ui.aty.playback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.base.IlnkRulerPrgsSfView;
import com.fenritor.cam.bean.AxisScaleBean;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.utils.ImageUtil;
import com.fenritor.cam.utils.MjpegView;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.PlaybackCtrlBean;
import com.lanviren.utils.AvcDecoder;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.utils.DateUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Full-screen playback of one recording or photo (key_playback_item), local or on the device.
 * A video plays through the same playback commands as the home video tab (start, pause, resume,
 * seek from the ruler), with zoom, flip, speaker and a snapshot of the shown frame.
 */
public class PlayBackSingleAty extends BaseP2PAty {
    /**
     * Handler message codes. One asks to draw the stored YUV frame, one to draw the stored bitmap,
     * and one delivers a playback event whose code travels in arg1.
     */
    private static final int MSG_SHOW_YUV = 1111;
    private static final int MSG_SHOW_BMP = 1112;
    private static final int MSG_PLAY_EVENT = 1008;
    /**
     * Lock shared by onH26xGet on a callback thread and stopHwDec on the main thread, so feeding
     * the decoder and stopping it cannot overlap.
     */
    private static final Object IlnkAvcDecHandle = new Object();

    @BindView(R.id.data_ll_content)
    View lyAll;
    @BindView(R.id.play_mjpgview)
    MjpegView mjpgPlay;
    @BindView(R.id.data_rl_playwin)
    RelativeLayout rlPlaybackWin;
    @BindView(R.id.videos_tv_itemtips)
    TextView tvItemTips;
    @BindView(R.id.videos_ll_datactrl)
    LinearLayout llDataCtrl;
    @BindView(R.id.tv_datactrl_back)
    TextView ibtnGoback;
    @BindView(R.id.iv_datactrl_zoom)
    ImageView ibtnZoom;
    @BindView(R.id.iv_datactrl_speaker)
    ImageView ibtnSpeaker;
    @BindView(R.id.ll_datactrl_btns)
    RelativeLayout rlDataCtrlBtns;
    @BindView(R.id.iv_datactrl_rotate_v)
    ImageView ibtnRotateV;
    @BindView(R.id.iv_datactrl_rotate_h)
    ImageView ibtnRotateH;
    @BindView(R.id.iv_datactrl_cap)
    ImageView ibtnCap;
    @BindView(R.id.videos_glsfv)
    LinearLayout llSvVideo;
    @BindView(R.id.videos1_glsfv)
    GLSurfaceView glsVideo;
    @BindView(R.id.img_playback)
    ImageView ImgPhoto;
    @BindView(R.id.videos_ll_playctrl)
    View rlPlayCtrl;
    @BindView(R.id.play_ibtn_playctrl)
    ImageView ibtnPlayCtrl;
    @BindView(R.id.play_ilnkruler_progress)
    IlnkRulerPrgsSfView ilnkRlrPlayPrgs;
    @BindView(R.id.palyfull_cp_load0)
    CircularProgressBar cpLoading0;
    @BindView(R.id.palyfull_ll_progress0)
    LinearLayout llProgress0;

    /**
     * Set from the intent in initPrepareData, which returns false when it is missing. The rest of
     * the class reads it without null checks.
     */
    private PlayBackFileBean crntPlayItem;
    /**
     * True for a video and false for a photo; only initPrepareData assigns it.
     */
    private boolean cataIsVid = true;
    /**
     * 0 idle, 1 playing, 2 paused.
     */
    private int crntStatus = 0;
    /**
     * Recording start in seconds, taken from the item's creation time. Ruler pointer positions and
     * the resume offset are measured from it.
     */
    private int playStartTime = 0;
    private int playDuration = 0;
    /**
     * Absolute time of the last frame queued for display. playCrntTime - playStartTime gives both
     * the ruler pointer and the resume offset.
     */
    private int playCrntTime = 0;
    /**
     * Counts every frame since playStart, including skipped ones. It serves as a time estimate
     * when a frame carries no positive timestamp.
     */
    private int vidFrameNo = 0;
    /**
     * Flip code the current decoder was built with. It starts at -1, before any H.26x frame has
     * arrived.
     */
    private int presRotate = -1;
    private MyRender myRender;
    private AvcDecoder avcDec;
    private Handler mHandler;
    /**
     * Cleared by a callback thread when it queues a frame and set again by showFrame on the main
     * thread, hence volatile. While it is false, frames are counted but dropped instead of queued.
     */
    private volatile boolean bDisplayFinished = true;
    /**
     * Last YUV frame given to the renderer; capture converts it using nVideoWidth and
     * nVideoHeight.
     */
    private byte[] videoData;
    private int nVideoWidth = 0, nVideoHeight = 0;
    /**
     * Last photo or MJPEG frame shown, or the frame built by capture; this is what capture saves.
     */
    private Bitmap mBitmap;
    /**
     * True while the GL view holds a YUV frame. capture then converts videoData instead of saving
     * mBitmap.
     */
    private boolean bYuvShown = false;

    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            crntPlayItem = fromIntent.getParcelableExtra("key_playback_item");
            cataIsVid = fromIntent.getBooleanExtra("key_playback_videoorphoto", true);
        }
        // Base preparation runs only when an item was passed; otherwise the method returns false.
        return crntPlayItem != null && super.initPrepareData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_playback_fullscreen;
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initViewsAndEvents() {
        // Keeps the display awake for the whole time the screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHandler = new MyPlayBackSingleHandler();
        ibtnGoback.setOnClickListener(this);
        ibtnZoom.setOnClickListener(this);
        ibtnSpeaker.setOnClickListener(this);
        ibtnRotateV.setOnClickListener(this);
        ibtnRotateH.setOnClickListener(this);
        ibtnCap.setOnClickListener(this);
        ibtnPlayCtrl.setOnClickListener(this);
        // Frames go to the GL view or to ImgPhoto, so the MJPEG view stays hidden.
        mjpgPlay.setVisibility(View.GONE);
        llProgress0.setVisibility(View.GONE);
        // Shows the file name without its folder until the first frame replaces it with that
        // frame's time.
        tvItemTips.setText(new File(crntPlayItem.getRec_name()).getName());
        rlPlayCtrl.setVisibility(cataIsVid ? View.VISIBLE : View.GONE);
        ibtnSpeaker.setVisibility(cataIsVid ? View.VISIBLE : View.GONE);
        if (cataIsVid) {
            myRender = new MyRender(glsVideo);
            glsVideo.setRenderer(myRender);
            playStartTime = (int) crntPlayItem.getVideoCreateTime();
            playDuration = crntPlayItem.getVideoPlayTime();
            // Ruler origin is playStartTime in milliseconds and its span is the duration. Math.max
            // turns a zero or negative duration into a span of 1.
            ilnkRlrPlayPrgs.initialize(this, playStartTime * 1000L, 0, Math.max(playDuration, 1), 100, new ArrayList<AxisScaleBean>());
            ilnkRlrPlayPrgs.setCallback(new IlnkRulerPrgsSfView.ICallBack() {
                @Override
                public void onOnClick(AxisScaleBean scaleBean) {
                    // Seeking is possible only while playing or paused; the tapped scale's
                    // timestamp becomes the seek position.
                    if (scaleBean != null && crntStatus != 0) {
                        cmdPlayCtrl((int) scaleBean.getTimeStamp(), 7);
                    }
                }

                @Override
                public void onListChange(ArrayList<AxisScaleBean> list) {
                }
            });
        } else {
            llSvVideo.setVisibility(View.GONE);
            // A photo is requested or decoded at once, with no play control.
            showPhoto();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause resets the status to 0, so returning to the screen restarts the file from the
        // beginning.
        if (cataIsVid && crntStatus == 0) {
            playStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cataIsVid) {
            // Sends the stop command, releases the decoder, and switches phone audio off with
            // value 0.
            playStop();
            cmdLocalAudioOnOff(0);
        }
    }

    /**
     * A local photo is read from its path, or from the device's photo folder when the item holds
     * only the file name; a photo on the device is asked for and comes back in CB_Snapshot.
     */
    private void showPhoto() {
        // The request is asynchronous. The spinner stays visible until CB_Snapshot passes the
        // decoded image to showBitmap.
        if (crntPlayItem.isOnPeer()) {
            llProgress0.setVisibility(View.VISIBLE);
            IlnkApiMgr.AsynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 10,
                    new FileTransferBean(0, crntPlayItem.getRec_name()));
            return;
        }
        String path = crntPlayItem.getRec_name();
        // A bare name is resolved in the device folder. For example, a.jpg from device AB-CD
        // becomes the photo folder for ABCD followed by /a.jpg.
        if (!new File(path).exists()) {
            path = MyApp.getInstance().DevPhotoFolderGet(crntPlayItem.getP2pID().replace("-", "")) + "/" + path;
        }
        showBitmap(BitmapFactory.decodeFile(path));
    }

    private void showBitmap(Bitmap bitmap) {
        llProgress0.setVisibility(View.GONE);
        // decodeFile and decodeByteArray give null for undecodable data. The spinner is then
        // hidden and a toast shown, and the current image is left as it is.
        if (bitmap == null) {
            getContextDelegate().showToast(R.string.file_open_failed);
            return;
        }
        mBitmap = bitmap;
        ImgPhoto.setImageBitmap(bitmap);
        ImgPhoto.setVisibility(View.VISIBLE);
    }

    /**
     * Playback command for the current file: opt 0 start, 1 stop, 4 pause, 5 resume and 7 seek,
     * pos in seconds from the file start. Command 11 plays on the device, 14 on the phone.
     */
    private void cmdPlayCtrl(int pos, int opt) {
        PlaybackCtrlBean control = new PlaybackCtrlBean(crntPlayItem.getRec_name(), pos, opt);
        IlnkApiMgr.SynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2,
                crntPlayItem.isOnPeer() ? 11 : 14, control);
    }

    private void cmdLocalAudioOnOff(int onOff) {
        // Nothing is sent without global P2P parameters. The command goes to that P2P id with sit
        // 0xff, not to the played item's device.
        if (MyApp.p2pParam != null) {
            IntegerBean outparam = new IntegerBean();
            outparam.setValue(onOff);
            IlnkApiMgr.AsynCmdSend(MyApp.p2pParam.getP2pID(), 0xff, 1, 9, outparam);
        }
    }

    private void playStart() {
        // Resets the time and the frame count, so the ruler and the time estimate start at the
        // file start.
        playCrntTime = playStartTime;
        vidFrameNo = 0;
        crntStatus = 1;
        ibtnPlayCtrl.setSelected(true);
        // The spinner stays until showFrame draws the first frame or playEventPrc handles a
        // failure or end.
        llProgress0.setVisibility(View.VISIBLE);
        cmdPlayCtrl(0, 0);
    }

    private void playStop() {
        // Sends the stop command only if a start was sent, but always resets the local state and
        // the decoder.
        if (crntStatus != 0) {
            cmdPlayCtrl(0, 1);
        }
        crntStatus = 0;
        ibtnPlayCtrl.setSelected(false);
        // Releasing the decoder here means the next start builds a fresh one.
        stopHwDec();
    }

    private void playCtrl() {
        switch (crntStatus) {
            case 0:
                playStart();
                break;
            case 1:
                crntStatus = 2;
                ibtnPlayCtrl.setSelected(false);
                cmdPlayCtrl(0, 4);
                break;
            case 2:
                crntStatus = 1;
                ibtnPlayCtrl.setSelected(true);
                // Resumes from the last shown frame. For example, start 1000 and last frame 1042
                // send offset 42.
                cmdPlayCtrl(playCrntTime - playStartTime, 5);
                break;
        }
    }

    /**
     * Flip code for the decoder: 1 upside down, 2 mirrored, 3 both. Photos and MJPEG frames are
     * flipped on screen.
     */
    private void updateRotate() {
        // Both buttons selected give 1 + 2 = 3. The code stored in the item is read by onH26xGet
        // on the next frame, which rebuilds the decoder for it.
        int status = (ibtnRotateV.isSelected() ? 1 : 0) + (ibtnRotateH.isSelected() ? 2 : 0);
        crntPlayItem.setRotate(status);
        ImgPhoto.setScaleY(ibtnRotateV.isSelected() ? -1f : 1f);
        ImgPhoto.setScaleX(ibtnRotateH.isSelected() ? -1f : 1f);
    }

    private void capture() {
        // While the GL view shows YUV, that frame is converted and replaces mBitmap; otherwise the
        // last photo or MJPEG bitmap is saved.
        if (bYuvShown && videoData != null) {
            // the shown decoded frame, as RGB_565 (2 bytes a pixel)
            byte[] rgb565 = new byte[nVideoWidth * nVideoHeight * 2];
            IlnkApiMgr.YUV4202RGB565(videoData, rgb565, nVideoWidth, nVideoHeight);
            // The RGB_565 config matches the 2-byte layout. A 640x360 frame, for example, fills
            // exactly 460800 bytes.
            mBitmap = Bitmap.createBitmap(nVideoWidth, nVideoHeight, Bitmap.Config.RGB_565);
            mBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgb565));
        }
        if (mBitmap == null) {
            getContextDelegate().showToast(R.string.photo_failed);
            return;
        }
        String name = "0_" + (System.currentTimeMillis() / 1000) + "_0_1_0.jpg";
        boolean ok = ImageUtil.saveBitmapFile(this, mBitmap, name);
        getContextDelegate().showToast(ok ? R.string.photo_success : R.string.photo_failed);
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_datactrl_back:
                finish();
                break;
            case R.id.play_ibtn_playctrl:
                playCtrl();
                break;
            case R.id.iv_datactrl_zoom:
                // Each tap toggles the whole playback window between double size and normal size.
                ibtnZoom.setSelected(!ibtnZoom.isSelected());
                float scale = ibtnZoom.isSelected() ? 2f : 1f;
                rlPlaybackWin.setScaleX(scale);
                rlPlaybackWin.setScaleY(scale);
                break;
            case R.id.iv_datactrl_speaker:
                ibtnSpeaker.setSelected(!ibtnSpeaker.isSelected());
                cmdLocalAudioOnOff(ibtnSpeaker.isSelected() ? 1 : 0);
                break;
            case R.id.iv_datactrl_rotate_v:
            case R.id.iv_datactrl_rotate_h:
                // Both flip buttons share this branch: the tapped one toggles, then updateRotate
                // recomputes the combined code.
                v.setSelected(!v.isSelected());
                updateRotate();
                break;
            case R.id.iv_datactrl_cap:
                capture();
                break;
        }
    }

    // ------------------------------ frames ------------------------------

    private boolean isMyFrame(String did, int sit) {
        // Accepts a frame only while playing or paused and only from this item's device. An item
        // sit of 255 or below 0 accepts frames from any sit.
        return crntStatus != 0 && IlnkUtils.isSameId(crntPlayItem.getP2pID(), did)
                && (crntPlayItem.getSit() == sit || crntPlayItem.getSit() == 255 || crntPlayItem.getSit() < 0);
    }

    private void onYuvGet(byte[] data, int w, int h, int time) {
        // Counted before the skip check, so the time estimate keeps pace with the stream even when
        // frames are dropped.
        vidFrameNo++;
        if (!bDisplayFinished) {
            return;
        }
        bDisplayFinished = false;
        // Stored without copying; the renderer and capture read this same array.
        videoData = data;
        nVideoWidth = w;
        nVideoHeight = h;
        // Uses pts when positive, else start plus frame count. For example, a 5th frame with pts 0
        // and start 1000 is placed at 1005.
        playCrntTime = time <= 0 ? (playStartTime + vidFrameNo) : time;
        mHandler.sendEmptyMessage(MSG_SHOW_YUV);
    }

    private void onMjpgGet(byte[] data, int len, int time) {
        vidFrameNo++;
        if (!bDisplayFinished) {
            return;
        }
        // Decoded on the callback thread. A frame that cannot be decoded is skipped and leaves the
        // flag set, so the next frame can still be shown.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, len);
        if (bitmap == null) {
            return;
        }
        bDisplayFinished = false;
        mBitmap = bitmap;
        playCrntTime = time <= 0 ? (playStartTime + vidFrameNo) : time;
        mHandler.sendEmptyMessage(MSG_SHOW_BMP);
    }

    private void onH26xGet(String did, int sit, int handle, byte[] data, int len, int frameType, int pts) {
        // Read outside the lock. updateRotate changes it on the main thread, and the change takes
        // effect on the next frame.
        int rotate = crntPlayItem.getRotate();
        synchronized (IlnkAvcDecHandle) {
            // the decoder is built with the flip code, so a new code needs a new decoder
            if (presRotate != rotate && avcDec != null) {
                avcDec.StopDecoder();
                avcDec = null;
            }
            presRotate = rotate;
            // Without platform AVC support no decoder is built, and H.26x frames are then dropped.
            if (avcDec == null && IlnkUtils.IsSupportAvcCodec()) {
                avcDec = new AvcDecoder(did, sit, handle, rotate);
                avcDec.setCallback(new AvcDecoder.ICallBack() {
                    @Override
                    public void onDecFrame(String d, int s, int h, byte[] yuv, int w, int hh, int l, int t) {
                        // Decoded frames take the same path as YUV from the library, with the
                        // decoder's timestamp.
                        onYuvGet(yuv, w, hh, t);
                    }

                    @Override
                    public void onDecFrame(String d, int s, int h, byte[] yuv, int w, int hh) {
                    }
                });
            }
            if (avcDec != null) {
                // The decoder gets its own array of exactly len bytes, separate from the callback
                // buffer.
                byte[] frame = new byte[len];
                System.arraycopy(data, 0, frame, 0, len);
                avcDec.putData(frame, frameType, len, pts);
            }
        }
    }

    private void stopHwDec() {
        synchronized (IlnkAvcDecHandle) {
            if (avcDec != null) {
                avcDec.StopDecoder();
                avcDec = null;
            }
        }
    }

    private void showFrame(boolean yuv) {
        // Hidden on every frame, which clears the loading spinner after the first one.
        llProgress0.setVisibility(View.GONE);
        if (yuv) {
            ImgPhoto.setVisibility(View.GONE);
            llSvVideo.setVisibility(View.VISIBLE);
            myRender.writeSample(videoData, nVideoWidth, nVideoHeight);
            bYuvShown = true;
        } else {
            bYuvShown = false;
            llSvVideo.setVisibility(View.GONE);
            ImgPhoto.setVisibility(View.VISIBLE);
            ImgPhoto.setImageBitmap(mBitmap);
        }
        // For example, start 1000 and frame time 1030 put the pointer at 30. The tip shows that
        // time, passed in milliseconds.
        ilnkRlrPlayPrgs.setPointer(playCrntTime - playStartTime);
        tvItemTips.setText(DateUtil.getCommTimeStr3(playCrntTime * 1000L));
        // Set last, on the main thread, so a callback can queue the next frame only after this one
        // is drawn.
        bDisplayFinished = true;
    }

    /**
     * Start (2), end (1) and buffering events for the playing file; a failed start or the end
     * stops playback.
     */
    private void playEventPrc(int plyInf, FileTransferBean eFile) {
        // Ignores events for other files. The item's name must contain the event's name, ignoring
        // case; /sd/rec/A1.mp4, for example, matches a1.mp4.
        if (eFile == null || eFile.getFilename() == null
                || !crntPlayItem.getRec_name().toLowerCase().contains(eFile.getFilename().toLowerCase())) {
            return;
        }
        // An end, or a start with a negative result, stops playback. A successful start stores its
        // offset, and any other code does nothing.
        if (plyInf == 1 || (plyInf == 2 && eFile.getOffset() < 0)) {
            if (plyInf == 2) {
                getContextDelegate().showToast(R.string.tips_playback_failed);
            }
            playStop();
            llProgress0.setVisibility(View.GONE);
        } else if (plyInf == 2) {
            crntPlayItem.setStream(eFile.getOffset());
        }
    }

    private class MyPlayBackSingleHandler extends Handler {
        MyPlayBackSingleHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages posted by callback threads after the activity is destroyed are dropped.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_YUV:
                    showFrame(true);
                    break;
                case MSG_SHOW_BMP:
                    showFrame(false);
                    break;
                case MSG_PLAY_EVENT:
                    playEventPrc(msg.arg1, (FileTransferBean) msg.obj);
                    break;
            }
        }
    }

    private void sendPlayEvent(int plyInf, FileTransferBean ft) {
        // The event code rides in arg1 and the file in obj, so playEventPrc runs on the main
        // thread.
        mHandler.obtainMessage(MSG_PLAY_EVENT, plyInf, 0, ft).sendToTarget();
    }

    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {
            @Override
            public void CB_LocalPlayYuv(String did, int sit, int hndl, byte[] yuv, int len, int pts, int seq, int w, int h) {
                // The base handling runs first; the frame is then used only if isMyFrame accepts
                // it.
                super.CB_LocalPlayYuv(did, sit, hndl, yuv, len, pts, seq, w, h);
                if (isMyFrame(did, sit)) onYuvGet(yuv, w, h, pts);
            }

            @Override
            public void CB_PeerPlayYuv(String did, int sit, int hndl, byte[] yuv, int len, int pts, int seq, int w, int h) {
                super.CB_PeerPlayYuv(did, sit, hndl, yuv, len, pts, seq, w, h);
                if (isMyFrame(did, sit)) onYuvGet(yuv, w, h, pts);
            }

            @Override
            public void CB_LocalPlayH264(String did, int sit, int hndl, byte[] buf, int len, int pts, int frameType, int frmIdx) {
                super.CB_LocalPlayH264(did, sit, hndl, buf, len, pts, frameType, frmIdx);
                if (isMyFrame(did, sit)) onH26xGet(did, sit, hndl, buf, len, frameType, pts);
            }

            @Override
            public void CB_PeerPlayH264(String did, int sit, int hndl, byte[] buf, int len, int pts, int frameType, int frmIdx) {
                super.CB_PeerPlayH264(did, sit, hndl, buf, len, pts, frameType, frmIdx);
                if (isMyFrame(did, sit)) onH26xGet(did, sit, hndl, buf, len, frameType, pts);
            }

            @Override
            public void CB_LocalPlayMjpg(String did, int sit, int hndl, byte[] jpg, int len, int pts, int seq) {
                super.CB_LocalPlayMjpg(did, sit, hndl, jpg, len, pts, seq);
                if (isMyFrame(did, sit)) onMjpgGet(jpg, len, pts);
            }

            @Override
            public void CB_PeerPlayMjpg(String did, int sit, int hndl, byte[] jpg, int len, int pts, int seq) {
                super.CB_PeerPlayMjpg(did, sit, hndl, jpg, len, pts, seq);
                if (isMyFrame(did, sit)) onMjpgGet(jpg, len, pts);
            }

            @Override
            public void CB_PlaybackStartAck(String did, int sit, int playbackInf, FileTransferBean ft) {
                super.CB_PlaybackStartAck(did, sit, playbackInf, ft);
                // the start result travels in the offset, as in the home video tab
                ft.setOffset(playbackInf);
                sendPlayEvent(2, ft);
            }

            @Override
            public void CB_PlaybackEndAck(String did, int sit, int playbackInf, FileTransferBean ft) {
                super.CB_PlaybackEndAck(did, sit, playbackInf, ft);
                sendPlayEvent(1, ft);
            }

            @Override
            public void CB_EvntLocalPlayBack(String did, int sit, int localPlyInf, FileTransferBean ft) {
                super.CB_EvntLocalPlayBack(did, sit, localPlyInf, ft);
                // Local events pass their own code through, so codes 1 and 2 here share the ack
                // handling.
                sendPlayEvent(localPlyInf, ft);
            }

            @Override
            public void CB_Snapshot(String did, int sit, byte[] image, int len) {
                super.CB_Snapshot(did, sit, image, len);
                // Used only on the photo screen and only for this item's device. The image is
                // decoded here and shown on the UI thread.
                if (!cataIsVid && IlnkUtils.isSameId(crntPlayItem.getP2pID(), did)) {
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, len);
                    runOnUiThread(() -> showBitmap(bitmap));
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
    }

    @Override
    protected void onDevPush(IlnkDevice iDev) {
    }

    @Override
    protected void onP2PFileTrans(Object param, int eType) {
    }
}
