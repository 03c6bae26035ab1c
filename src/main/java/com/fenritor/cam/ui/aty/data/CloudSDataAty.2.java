package com.fenritor.cam.ui.aty.data;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.CloudStorageBean;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.bean.VidLapsedBean;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.jni.Avapi;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.DateUtil;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class CloudSDataAty extends BaseP2PAty implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener {
    @BindView(R.id.img_playback)
    ImageView   					ImgPhoto;
    @BindView(R.id.cldinf_ll_alarmsvc)
    View vCldAlarm;

    @BindView(R.id.cld_tv_starttime)
    TextView tvCldStart;
    @BindView(R.id.cld_tv_endtime)
    TextView tvCldEnd;

    @BindView(R.id.cldinf_ll_timedsvc)
    View vCldTimed;
    @BindView(R.id.cldset_rbtn_lapsedvid)
    RadioButton vCldLapseVid;

    @BindView(R.id.cldset_rbtn_timedcap)
    RadioButton vCldTimedCap;

    @BindView(R.id.cldinf_chk_alarmrec)
    CheckBox vCldAlmRec;

    @BindView(R.id.cldinf_chk_alarmcap)
    CheckBox vCldAlmCap;


    @BindView(R.id.data_exlist_videos)
    ExpandableListView			listVideo;

    @BindView(R.id.data_tv_vidtime)
    TextView 					tvVidFrmTime;

    @BindView(R.id.cld_rl_playwin)
    RelativeLayout rlPlaybackWin;

    @BindView(R.id.videos1_glsfv)
    GLSurfaceView glsVideo;

    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;

    @BindView(R.id.data_ll_vhd)
    View llVhd;

    @BindView(R.id.cld_ll_inf)
    View vCldInf;

    protected PlayBackFileBean crntPlayItem;

    private VideoPlayBackAdapter vAdapter;

    private int vGrpIdx = -1;
    private boolean vGrpExpand = true;

    private float playRatio = 0;
    // data
    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();


    private CloudStorageBean mCsBean;
    private VidLapsedBean mLapsed;
    private SysOprBean mSysOprBean = null;

    private int             vidFrameNo = 0;
    private int             offset = 0;

    private boolean isGetting = false;
    private Handler         mHandler;
    private int   mPageSize     = 8;
    private boolean mPrompts = true;
    private Vibrator        mVibrator = null;

    private int pageSize    = 8;

    // 0 = photo, 1 = video, 2 = lapsed capture
    private boolean bMulti = false;
    private int cataIs = 0;

    /********************************player****************************************/
    protected boolean   bDisplayFinished = true;
    protected byte[]    videoData        = null;
    protected int       nVideoWidth      = 0, nVideoHeight = 0;

    private boolean     isFirstShow     = true;

    private int         playCrntTime    = 0, playDuration = 0, playStartTime = 0;
    private int         crntVideoIdx    = -1, playVideoIdx   = -1;

    protected MyRender  myRender        = null;

    private int         crntStatus      = 0;
    private boolean     isPlaying       = false;
    private int         keyBackCnt      = 0;

    private int         presRotate      = 0;
    private Bitmap      mBitmap;


    /**
     * Refreshes the cloud storage panel from mCsBean and requests the lapse and system-operation
     * settings, which updateInfLps and updateInfOpr later show.
     */
    private void updateInfCs(){
        if (mCsBean != null) {
            int type = mCsBean.getType();
            if (type > 0) {
                LogUtils.log("" + mCsBean.toString());
                cmdLapseGet();
                cmdSysOprGet();
                vCldInf.setVisibility(View.VISIBLE);
                long ts = 0;
                // Only the test ticket gets a start time, one day (86400 s) before the end. Any
                // other ticket leaves ts at 0, so the start label shows the epoch.
                if (mCsBean.getTicket() == Constants.TEST_CLOUDSTORAGE_TICKET) {
                    // getTimeEnd is in seconds. The subtraction happens in seconds and the result
                    // is converted to milliseconds.
                    ts = (mCsBean.getTimeEnd() - (24 * 60 * 60)) * 1000L;
                }
                long te = mCsBean.getTimeEnd() * 1000L;

                // An expired service end time is shown in red.
                if (System.currentTimeMillis() > te) {
                    tvCldEnd.setTextColor(getResources().getColor(R.color.red));
                }

                tvCldStart.setText( DateTimeUtil.getCommTimeStr3(ts));
                tvCldEnd.setText( DateTimeUtil.getCommTimeStr3(te));

                // Bit 0x01 of the type controls the alarm service panel and bit 0x02 controls the
                // timed service panel. A type of 3 shows both.
                if ((type & 0x01) > 0) {
                    vCldAlarm.setVisibility(View.VISIBLE);
                } else {
                    vCldAlarm.setVisibility(View.GONE);
                }
                if ((type & 0x02) > 0) {
                    vCldTimed.setVisibility(View.VISIBLE);
                } else {
                    vCldTimed.setVisibility(View.GONE);
                }
            }else {
                // A type of 0 or less means no purchase record, so the user goes straight to the
                // purchase screen.
                toCldSetAty();//无购买信息直接跳转购买界面
            }
        }
    }

    private void updateInfLps() {
        if (mCsBean != null) {
            int type = mCsBean.getType();
            if (type > 0) {
                if (mLapsed != null) {
                    LogUtils.log("" + mLapsed.toString());
                    // Lapse type 1 selects lapsed video and type 2 selects timed capture. Any
                    // other value leaves both buttons unchanged.
                    if (mLapsed.getType() == 1) {
                        vCldLapseVid.setChecked(true);
                    }
                    if (mLapsed.getType() == 2) {
                        vCldTimedCap.setChecked(true);
                    }
                }
            }
        }
    }

    private void updateInfOpr() {
        if (mCsBean != null) {
            int type = mCsBean.getType();
            if (type > 0) {
                if (mSysOprBean != null) {
                    LogUtils.log("" + mSysOprBean.toString());
                    // A value of 2 means enabled. These calls only ever check the boxes and never
                    // uncheck them, so earlier checked states remain.
                    if (mSysOprBean.getRcdAvEnable() == 2) {
                        vCldAlmRec.setChecked(true);
                    }
                    if (mSysOprBean.getRcdPicEnable() == 2) {
                        vCldAlmCap.setChecked(true);
                    }
                }
            }
        }
    }

    private void playRendor() {
        LogUtils.log("------------------------------play=" + nVideoWidth + "*" + nVideoHeight);
        // Every exit path sets bDisplayFinished back to true, so a new frame is never blocked by
        // one that was dropped because playback stopped or the activity is closing.
        if (isFinishing() || !isPlaying) {
            bDisplayFinished = true;
            return;
        }

        // Width divided by height; if nVideoHeight is still 0, the float division gives Infinity
        // or NaN rather than throwing, so playRatio can hold a non-finite value until a real frame
        // size arrives.
        float newPlayRatio = (float)nVideoWidth / nVideoHeight;
        if (newPlayRatio != playRatio) {
            LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio
                    + ",playRatio=" + playRatio);
            playRatio = newPlayRatio;
        }
        if (myRender != null) {
            myRender.writeSample(videoData, nVideoWidth, nVideoHeight);
            // Runs only for the first frame after playStart resets isFirstShow. It shows the GL
            // surface, records the frame size on the current item and keeps one frame as mBitmap;
            // later frames only go to the renderer.
            if (isFirstShow) {
                isFirstShow = false;
                playWinShow(true, false);
                crntPlayItem.setW(nVideoWidth);
                crntPlayItem.setH(nVideoHeight);
                LogUtils.log("capture thumb pic 320 * 240");

                // RGB565 uses two bytes per pixel, so a 640x480 frame needs 640*480*2 = 614400
                // bytes. The buffer must be this exact size, or copyPixelsFromBuffer on the
                // RGB_565 bitmap below will not match the pixel count.
                byte[] RGB = new byte[nVideoWidth * nVideoHeight * 2];
                cmdYuv2Rgb(videoData, RGB, nVideoWidth, nVideoHeight);
                ByteBuffer mByteBuffer = ByteBuffer.wrap(RGB);

                mBitmap = Bitmap.createBitmap(nVideoWidth, nVideoHeight, Bitmap.Config.RGB_565);
                mBitmap.copyPixelsFromBuffer(mByteBuffer);

            }
            String timeTxt = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
            tvVidFrmTime.setText(timeTxt);
        } else {
            bDisplayFinished = true;
            return;
        }
        bDisplayFinished = true;
    }


    /**
     * Shows the still held in mBitmap instead of using the GL renderer. It has the same early exit
     * and bDisplayFinished rules as playRendor.
     */
    private void playMjpg() {
        if (isFinishing() || !isPlaying) {
            bDisplayFinished = true;
            return;
        }

        float newPlayRatio = (float)nVideoWidth / nVideoHeight;
        if (newPlayRatio != playRatio) {
            LogUtils.log("------------------------------>newPlayRatio=" + newPlayRatio
                    + ",playRatio=" + playRatio);
            playRatio = newPlayRatio;
        }


        ImgPhoto.setImageBitmap(mBitmap);
        String timeTxt = DateUtil.getCommTimeStr3(playCrntTime * 1000L);
        tvVidFrmTime.setText(timeTxt);
        if (isFirstShow) {
            isFirstShow = false;
            playWinShow(true, true);
            crntPlayItem.setW(nVideoWidth);
            crntPlayItem.setH(nVideoHeight);
        }
        bDisplayFinished = true;
    }

    private void cmdYuv2Rgb(byte[] videoData, byte[] rgb, int nVideoWidth, int nVideoHeight) {
        IlnkApiMgr.YUV4202RGB565(videoData,rgb,nVideoWidth,nVideoHeight);
    }



    /**
     * 功能：控件相关
     */
    private void initExpListView(){

        vAdapter = new VideoPlayBackAdapter(this, 1,vGrpList);
        vAdapter.setVideoListener(this);
        vAdapter.setOnCheckListener(this);
        vAdapter.setOnMenuClickListener(this);
        vAdapter.setItemLongClickListener(this);
        vAdapter.setEditMode(false);
        listVideo.setAdapter(vAdapter);
        listVideo.setOnGroupClickListener(this);
        listVideo.setOnGroupCollapseListener(this);
        listVideo.setOnGroupExpandListener(this);
        listVideo.setOnScrollListener(this);
    }

    protected void initRender() {
        if (myRender == null) {
            myRender = new MyRender(glsVideo);
            glsVideo.setRenderer(myRender);
        }
    }

    // 播放文件
    private void playStart() {

        if (crntPlayItem != null) {
            boolean bPeer = crntPlayItem.isOnPeer();
            LogUtils.log("start video on " + crntVideoIdx
                    + ",bPeer=" + bPeer
                    + ",video:" + crntPlayItem.getRec_name());
            // The record name is expected to contain an underscore with seconds after it, for
            // example "x_1700000000_y" gives 1700000000. A name with no underscore makes
            // split(...)[1] throw ArrayIndexOutOfBoundsException.
            String playTime = crntPlayItem.getRec_name().split("_")[1].trim();
            // The field holds seconds, so it is multiplied by 1000 for the millisecond-based
            // formatter.
            String timeTxt = DateUtil.getCommTimeStr3(StringUtils.toLong(playTime)*1000);
            tvVidFrmTime.setText(timeTxt);

            presRotate = -1;
            playRatio = 0;
            long crntVideoSec = crntPlayItem.getVideoCreateTime();
            playStartTime = (int)crntVideoSec;
            playDuration = crntPlayItem.getVideoPlayTime();
            playCrntTime = 0;

            playWinShow(true, false);
            // 切换视频暂停状态
            resetPlayStatus(true, null);
            loadProgrossShow(true);
            // 开始播放
            cmdPlayCtrl(0, 0);
        }
    }

    // 结束
    private void playStop() {

        // A stop command is sent only when an item is selected, crntStatus is non-zero and the
        // category is video or lapsed (cataIs > 0). Photos never start a stream, so there is
        // nothing to stop. stopHwDec still runs in every case.
        if (crntPlayItem != null && crntStatus != 0 && cataIs > 0) {
            boolean bPeer = crntPlayItem.isOnPeer();
            LogUtils.log("stop video on " + playVideoIdx
                    + ",video:" + crntPlayItem.getRec_name());
            cmdPlayCtrl(0, 1);
            resetPlayStatus(false, getString(R.string.str_finish));
        } else{
            LogUtils.log("crntVideo is null, playVideoIdx=" + playVideoIdx);
        }
        stopHwDec();
    }

    private void playEventPrc(String strDid, int hdl, int localPlyInf, FileTransferBean eft) {

        LogUtils.log("event localPlyInf=" + localPlyInf
                + ",eFile=" + (eft != null ? eft.getFilename() : "null")
                + ",cFile=" + (crntPlayItem != null ? crntPlayItem.getRec_name() : "null"));

        // Events for any file other than the one now selected are ignored. This keeps a late event
        // from an earlier file from overwriting the state of the current item. The name match
        // ignores case.
        if (eft == null || crntPlayItem == null
                || !eft.getFilename().equalsIgnoreCase(crntPlayItem.getRec_name())) {
            return;
        }

        // 0 means the play handle and stream offset are ready, 1 means playback ended, and 2 means
        // a data offset report where a negative offset signals failure.
        switch (localPlyInf) {
            case 0: {
                LogUtils.log("event localPlyInf=" + localPlyInf
                        + ",eFile=" + (eft != null ? eft.getFilename() : "null")
                        + ",cFile=" + (crntPlayItem != null ? crntPlayItem.getRec_name() : "null"));

                crntPlayItem.setStream(eft.getOffset());
                crntPlayItem.setSit(hdl);
            }
            break;
            case 1:
            {   // 播放结束
                LogUtils.log("IpcSdRecFileCtrl---->Over  tFrameNmb=" + vidFrameNo);
                playStop();
                // playStop runs before the message is posted, so the handler sees playback already
                // stopped when it handles message 44444.
                mHandler.sendEmptyMessage(44444);
            }
            break;
            case 2:
            { // 返回数据offset
                LogUtils.log("VideoData: event did=" + strDid
                        + ",sit=" + hdl
                        + ",plyInfType=" + localPlyInf
                        + ",ft=" + eft.toString());
                int eNo = eft.getOffset();

                if (eNo >= 0) {
                    crntPlayItem.setStream(eNo);
                    crntPlayItem.setSit(hdl);
                } else {
                    // 播放错误
                    resetPlayStatus(false, getString(R.string.tips_playback_failed));
                }
            }
            break;
        }
    }

    private void initPlayWin() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        int controlH = dp2px(24);
        int marginH = dp2px(10);

        LogUtils.log("playRatio=" + playRatio+ ",screenW=" + screenW + ",screenH=" + screenH);
        // The window height is a 4:3 area across the full screen width plus a control strip. On a
        // 1080 px wide screen with a 24dp strip of 72 px, the height is 810 + 72 = 882 px.
        int playWinH = screenW * 3 / 4 + controlH;
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(screenW, playWinH);
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.setMargins(0, 0, 0, 0);
        rlPlaybackWin.setLayoutParams(rl);
    }

    private void playWinShow(boolean bShow, boolean bJpg) {
        LogUtils.log("bShow=" + bShow + ",bJpg=" + bJpg);
        if (!bShow) {
            // 停止播放
            playStop();
            rlPlaybackWin.setVisibility(View.GONE);

        } else {
            rlPlaybackWin.setVisibility(View.VISIBLE);

            if (!bJpg) {
                glsVideo.setVisibility(View.VISIBLE);
                ImgPhoto.setVisibility(View.GONE);
                // This keeps the GL surface drawn above the window's other surfaces so the video
                // stays visible inside the layout.
                glsVideo.setZOrderMediaOverlay(true);
            }else {
                glsVideo.setVisibility(View.GONE);
                ImgPhoto.setVisibility(View.VISIBLE);
            }
            // Raised after the visibility swap so the time label stays above whichever view is now
            // shown.
            tvVidFrmTime.bringToFront();
        }
    }


    @Override
    public void onNewBack() {
        // Back first closes an open playback window and keeps the activity open. keyBackCnt is
        // reset so the count starts again.
        if (rlPlaybackWin.getVisibility() == View.VISIBLE) {
            playWinShow(false, true);
            LogUtils.log("pageSize=" + pageSize + ",isPrompts=" + 0 + ",mPageSize=" + mPageSize + ",mPrompts=" + mPrompts);
            keyBackCnt = 0;
            return;
        }

        // If upLeverFolder returns false, the back press was handled by moving up a folder, and
        // the activity stays open.
        if(!upLeverFolder()){
            LogUtils.log("pageSize=" + pageSize + ",isPrompts=" + 0 + ",mPageSize=" + mPageSize + ",mPrompts=" + mPrompts);
            keyBackCnt = 0;
            return;
        }

        // 停止播放
        playStop();
        if (!isFinishing()) {
            finish();
        }
        // The device is disconnected after finish is requested, so the P2P session closes whether
        // or not the activity was already finishing.
        Avapi.DevDisconnect(mDevice.getDevId());
        if (keyBackCnt > 1 && !isFinishing()) {
            finish();
        }

        LogUtils.log("return----------------------->" + mDevice.getDevId());
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (rlPlaybackWin.getVisibility() == View.VISIBLE) {
                playWinShow(false, false);
                keyBackCnt = 0;
                LogUtils.log("return----------------------->rlPlaybackWin.getVisibility()=" + rlPlaybackWin.getVisibility());
                return false;
            }else if (bMulti) {
                bMulti = !bMulti;
                keyBackCnt = 0;
                return false;
            }
            // 停止播放
            playStop();
            if (!isFinishing()) {
                finish();
            }
            LogUtils.log("return----------------------->rlPlaybackWin.getVisibility()=" + rlPlaybackWin.getVisibility());
            if (keyBackCnt > 1 && !isFinishing()) {
                finish();
            }
            return true;
        } else {
            LogUtils.log("return----------------------->");
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        // Pending handler messages are removed before teardown so none run against a destroyed
        // activity.
        mHandler.removeMessages(32);
        mHandler.removeMessages(1005);
        mHandler.removeMessages(1006);
        mHandler.removeMessages(1008);
        mHandler.removeMessages(1111);
        mHandler.removeMessages(2222);
        playStop();
        // Local audio is turned off (value 0) through the same asynchronous command channel that
        // turns it on.
        cmdLocalAudioOnOff(0);

        isGetting = false;
        if (myRender != null) {
            myRender = null;
        }
        super.onDestroy();
    }


    private void cmdLocalAudioOnOff(int on) {
        IntegerBean mInt = new IntegerBean();
        mInt.setValue(on);

        IlnkApiMgr.AsynCmdSend(MyApp.p2pParam.getP2pID()
                ,255
                , 1
                , 9, mInt);
    }

    @Override
    protected void onClickView(View view) {
        // 添加点击震动效果
        if (mVibrator != null) {
            // The pattern waits 0 ms, vibrates for 100 ms, then pauses 0 ms. A repeat index of -1
            // means it plays once.
            mVibrator.vibrate(new long[] { 0, 100, 0 }, -1);
        }

        switch (view.getId()) {
            case R.id.cld_path_up:

                upLeverFolder();
                break;

            case R.id.cldtoolbar_tv_edit:
                toCldSetAty();
                break;

            case R.id.data_tv_video:
            case R.id.data_ll_video:
                // cataIs selects the category: 0 for photo, 1 for video, 2 for lapsed capture.
                // playStop and the download shortcut below depend on this value.
                cataIs = 1;
                toggleLocation(0);
                break;
            case R.id.data_tv_photo:
            case R.id.data_ll_photo:
                cataIs = 0;
                toggleLocation(0);
                break;
            case R.id.data_tv_lapsed:
            case R.id.data_ll_lapsed:
                cataIs = 2;
                toggleLocation(0);
                break;

            case R.id.data_iv_vexpand:
            case R.id.data_ll_vhd:

                LogUtils.log("expand vGrpIdx=" + vGrpIdx);
                // The expand and collapse toggle works on vGrpIdx, which starts at -1, so it
                // relies on a group having been chosen before this is clicked.
                if (!vGrpExpand) {
                    listVideo.expandGroup(vGrpIdx);

                } else {
                    llVhd.setVisibility(View.GONE);
                    listVideo.collapseGroup(vGrpIdx);

                }
                vGrpExpand = !vGrpExpand;
                break;

            case R.id.data_iv_vcheck:
                vhdCheck();
                break;

            case R.id.iv_back:
                onNewBack();
                break;

            case R.id.tv_bottom_status:{

                String name = tvStatusTips.getText().toString();
                LogUtils.log("click tv_devname-->" + name);
                // The status bar only opens the transfer screen while it shows a transfer,
                // downloading, timeout or failed message. The folder passed matches the current
                // category.
                if (name.contains(getString(R.string.file_updown))
                        || name.contains(getString(R.string.tips_downloading))
                        || name.endsWith(getString(R.string.file_updown_timeout))
                        || name.endsWith(getString(R.string.tips_download_failed))) {

                    LogUtils.log("click tv_devname-->" + name + "-->toUpDownAct");
                    switch (cataIs){

                        case 0:
                            // 下载文件
                            toUpDownAct(2, "/", "photo", null);
                            break;

                        case 1:
                            toUpDownAct(2, "/", "video", null);

                            break;
                        case 2:
                            toUpDownAct(2, "/", "splcap", null);

                            break;
                    }
                }
            }
            break;

        }
    }



}
