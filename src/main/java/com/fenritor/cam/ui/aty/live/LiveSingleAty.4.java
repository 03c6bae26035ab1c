package com.fenritor.cam.ui.aty.live;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.ScheduleExtBean;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.custcmd.CmdSend;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IntegerBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.tableview.UITableView;

public class LiveSingleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener, UITableView.TableClickListener {
    @BindView(R.id.dock_ll_data)
    LinearLayout llDockData;
    @BindView(R.id.dockdata_ll_files)
    LinearLayout llDockDataF;
    @BindView(R.id.dockdata_ll_vid)
    LinearLayout llDockDataLlV;
    @BindView(R.id.dockdata_ll_pic)
    LinearLayout llDockDataLlP;
    @BindView(R.id.dockdata_iv_vid)
    ImageView ivDataVid;
    @BindView(R.id.dockdata_iv_pic)
    ImageView ivDataPic;
    @BindView(R.id.layout_live_dock_data)
    LinearLayout llDockDataContent;
    @BindView(R.id.dockimg_sk_bitrate)
    SeekBar skBitrate;
    @BindView(R.id.dockopr_iv_res)
    ImageView oprIvRes;
    @BindView(R.id.dockopr_iv_osd)
    ImageView oprIvOsd;
    @BindView(R.id.dockopr_iv_rec)
    ImageView oprIvRec;
    @BindView(R.id.dockopr_iv_mic)
    ImageView oprIvMic;
    @BindView(R.id.dockopr_iv_cap)
    ImageView oprIvCap;
    @BindView(R.id.dockopr_iv_rh)
    ImageView oprIvRh;
    @BindView(R.id.dockopr_iv_rv)
    ImageView oprIvRv;
    @BindView(R.id.dockopr_iv_statusled)
    ImageView oprIvLedStatus;
    @BindView(R.id.dockopr_iv_irled)
    ImageView oprIvLedIrcut;
    @BindView(R.id.dockaud_iv_spk)
    ImageView audIvSpk;
    @BindView(R.id.dockaud_iv_mic)
    ImageView audIvMic;
    @BindView(R.id.dockaud_sk_spk)
    SeekBar skSpk;
    @BindView(R.id.dockaud_sk_mic)
    SeekBar skMic;
    @BindView(R.id.livesinglemj_h26xview)
    GLSurfaceView glSvLive;
    @BindView(R.id.livesinglemj_mjpgview)
    MjpegView mjpgviewLive;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.livesinglemj_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.livesinglemj_iv_szoom)
    ImageView ivSZoom;
    @BindView(R.id.live_ptz_org)
    ImageView ivPtzDirOrg;
    @BindView(R.id.live_ptz_up)
    ImageView ivPtzDirUp;
    @BindView(R.id.live_ptz_down)
    ImageView ivPtzDirDown;
    @BindView(R.id.live_ptz_left)
    ImageView ivPtzDirLeft;
    @BindView(R.id.dockptz_ll_left)
    View ilPtzDirLeft;
    @BindView(R.id.live_ptz_right)
    ImageView ivPtzDirRight;
    @BindView(R.id.live_ptz_p1)
    ImageView ivPtzPre1;
    @BindView(R.id.live_ptz_p2)
    ImageView ivPtzPre2;
    @BindView(R.id.live_ptz_p3)
    ImageView ivPtzPre3;
    @BindView(R.id.live_ptz_p4)
    ImageView ivPtzPre4;
    @BindView(R.id.live_ptz_p5)
    ImageView ivPtzPre5;
    @BindView(R.id.live_ptz_p6)
    ImageView ivPtzPre6;
    @BindView(R.id.live_ptz_preset)
    ImageView ivPtzPreSet;
    @BindView(R.id.live_ptz_gorec)
    ImageView ivPtzPreRec;
    @BindView(R.id.live_ptz_runh)
    ImageView ivPtzCrsH;
    @BindView(R.id.live_ptz_runv)
    ImageView ivPtzCrsV;
    @BindView(R.id.iv_port_bell_answer)
    ImageView ivAnswer;
    @BindView(R.id.iv_port_bell_hangup)
    ImageView ivHangup;
    private float playRatio = 0;
    private GestureDetector mGestureDetector;
    private int sys_W = 0;
    private int rlliveVid_W = 0;

    private void changePortData(int sys_W, int sys_H) {
        // The dock is 30px narrower than the screen. Its height is clamped to at most 70dp, but
        // that value is not applied; the dock height is fixed at 170dp.
        int dock_width = sys_W - 30;
        int dock_height = sys_H / 2;
        if (dock_height > dp2px(70))
            dock_height = dp2px(70);
        llDockDataContent.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dock_width, dp2px(170));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.dock_tips);
        llDockData.setLayoutParams(params);

        llDockDataF.setOrientation(LinearLayout.HORIZONTAL);

        // Zero width with weight 1 splits the row evenly between the video and picture tiles. The
        // same params object is shared by both tiles.
        LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        ivParam.weight = 1;
        llDockDataLlV.setLayoutParams(ivParam);
        llDockDataLlP.setLayoutParams(ivParam);
        ivDataVid.setBackground(getResources().getDrawable(R.mipmap.card_bg_video));
        ivDataPic.setBackground(getResources().getDrawable(R.mipmap.card_bg_video));
    }


    private void changeLandData(int sys_W, int sys_H) {
        int panelHeight = dp2px(80);
        // The side margin is half the width left over beside the video, for example (1920 - 1440)
        // / 2 = 240. When that gap is wider than the 80dp panel and the stream is narrower than
        // about 16:9 (ratio < 1.7), the panel width is taken off the margin. This shifts the panel
        // outward. The sys_W and sys_H parameters are not used; the fields are.
        int space = (this.sys_W - this.rlliveVid_W) / 2;
        if (space > panelHeight) {
            // 1.7 is just under 16/9 (about 1.78), so 16:9 streams keep the full margin.
            if (playRatio < 1.7)
                space -= panelHeight;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(panelHeight, panelHeight * 2 + dp2px(20));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(dp2px(10), dp2px(10), space, dp2px(10));
        llDockData.setLayoutParams(params);

        llDockDataContent.setOrientation(LinearLayout.VERTICAL);

        llDockDataF.setOrientation(LinearLayout.VERTICAL);

        // In landscape the tiles stack vertically: zero height with weight 1 gives each half the
        // column. Backgrounds are cleared here to match.
        LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        ivParam.weight = 1;

        llDockDataLlV.setLayoutParams(ivParam);
        llDockDataLlP.setLayoutParams(ivParam);

        ivDataVid.setBackground(null);
        ivDataPic.setBackground(null);
    }

    private void initOprView() {
        oprIvLedIrcut.setOnClickListener(LiveSingleAty.this);
        oprIvLedStatus.setOnClickListener(LiveSingleAty.this);
        oprIvRes.setOnClickListener(LiveSingleAty.this);
        oprIvRh.setOnClickListener(LiveSingleAty.this);
        oprIvRv.setOnClickListener(LiveSingleAty.this);
        oprIvOsd.setOnClickListener(LiveSingleAty.this);
        oprIvRec.setOnClickListener(LiveSingleAty.this);
        oprIvCap.setOnClickListener(LiveSingleAty.this);
        // The mic button uses a touch listener, not a click listener, so the press and release can
        // each be handled.
        oprIvMic.setOnTouchListener(LiveSingleAty.this);
    }

    private void initViewListener() {
        initDock();
        initOprView();
        initDataView();
        initImgView();
        initAudView();
        initPtzView();
        ivSZoom.setOnClickListener(this);
        ivSSpk.setOnClickListener(this);
        ivAnswer.setOnClickListener(this);
        ivHangup.setOnClickListener(this);
        // One gesture detector serves both the GL (H.26x) view and the MJPEG view, so gestures
        // work whichever decoder is showing. Each view must be clickable and long-clickable for
        // the detector to receive the full event stream.
        mGestureDetector = new GestureDetector(LiveSingleAty.this, new MySimpleGesture());
        glSvLive.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        glSvLive.setFocusable(true);
        glSvLive.setClickable(true);
        glSvLive.setLongClickable(true);
        mjpgviewLive.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        mjpgviewLive.setFocusable(true);
        mjpgviewLive.setClickable(true);
        mjpgviewLive.setLongClickable(true);
        mjpgviewLive.setDisplayMode(8);
        // Called by the MJPEG view when the frame aspect ratio changes. This may come from a
        // non-UI thread, so updatePlayRatio posts the relayout to the UI thread.
        mjpgviewLive.setIcallBack(new MjpegView.ICallBack() {
            @Override
            public void onRatioChange(float v) {
                updatePlayRatio(v);
            }
        });
        tvStatusTips.setOnClickListener(LiveSingleAty.this);
        oprIvOsd.setSelected(true);
        initRotate();
    }

    private void initPtzView() {
        ivPtzCrsH.setOnClickListener(this);
        ivPtzCrsV.setOnClickListener(this);
        ivPtzDirOrg.setOnClickListener(this);
        ilPtzDirLeft.setOnClickListener(this);
        ivPtzDirDown.setOnTouchListener(this);
        ivPtzDirUp.setOnTouchListener(this);
        ivPtzDirRight.setOnTouchListener(this);
        ivPtzDirLeft.setOnTouchListener(this);

        ivPtzPre1.setOnClickListener(this);
        ivPtzPre2.setOnClickListener(this);
        ivPtzPre3.setOnClickListener(this);
        ivPtzPre4.setOnClickListener(this);
        ivPtzPre5.setOnClickListener(this);
        ivPtzPre6.setOnClickListener(this);
        ivPtzPreSet.setOnClickListener(this);
        ivPtzPreRec.setOnClickListener(this);
    }

    private void initAudView() {
        audIvMic.setOnClickListener(this);
        audIvSpk.setOnClickListener(this);
        skMic.setOnSeekBarChangeListener(mSeekBarChangerListener);
        skSpk.setOnSeekBarChangeListener(mSeekBarChangerListener);
    }

    private void initImgView() {
        skBitrate.setOnSeekBarChangeListener(mSeekBarChangerListener);
        skBright.setOnSeekBarChangeListener(mSeekBarChangerListener);
        skContrast.setOnSeekBarChangeListener(mSeekBarChangerListener);
        skColor.setOnSeekBarChangeListener(mSeekBarChangerListener);
        skSharp.setOnSeekBarChangeListener(mSeekBarChangerListener);
        skPtzSpeed.setOnSeekBarChangeListener(mSeekBarChangerListener);

        swRttFlip.setOnClickListener(this);
        swRttMrr.setOnClickListener(this);
        swRttDevPos.setOnClickListener(this);
    }

    private void initDataView() {
        ivRecSch.setOnClickListener(this);
        ivDataVid.setOnClickListener(this);
        ivDataPic.setOnClickListener(this);
    }

    private void initDock() {
        ivDockData.setOnClickListener(this);
        ivDockOpr.setOnClickListener(this);
        ivDockImg.setOnClickListener(this);
        ivDockAud.setOnClickListener(this);
        ivDockPtz.setOnClickListener(this);
        tvPtzSpeedSlow.setOnClickListener(this);
        tvPtzSpeedNormal.setOnClickListener(this);
        tvPtzSpeedFast.setOnClickListener(this);
    }

    private void updatePlayRatio(float ratio) {
        LogUtils.log("change --------->playRatio=" + playRatio + ",ratio=" + ratio + ",rlliveVid_W*rlliveVid_H=" + rlliveVid_W + "*" + rlliveVid_H);
        // The ratio is stored before the relayout is posted, so changeFrame reads the new value.
        playRatio = ratio;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeFrame(true);
            }
        });

    }

    /**
     * 需要重连
     */
    protected void onNeedReStart() {
        LogUtils.log("onNeedReStart ----DevReboot");
        MyApp.gFriendsMgr.thSessionReStartEx(0, true, mDevice);

        // Resets the receive timestamp so the seconds-since-data counter in onVideoLost counts
        // from this reconnect.
        recvDataTime = SystemClock.elapsedRealtime();
        String s = getString(R.string.ft_reconn);
        LogUtils.log(s);
        tvLocalOsd.setText(s);

        bSlowTrans = true;
    }

    protected void onPeerRecStop() {
        getDevStatus(true);
        updateBottomStatus(0, getString(R.string.sd_status_record_stop));
    }

    /**
     * 视频丢帧
     */
    protected void onVideoLost() {
        loadProgrossShow(true);
        // Whole seconds since data was last received, e.g. 12500 ms gives 12.
        long it = (SystemClock.elapsedRealtime() - recvDataTime) / 1000;

        String s = it + getString(R.string.unit_s) + " " + getString(AppUtils.getStatusStrID(mDevice));
        LogUtils.log(s);
        // Context.getColor exists only from API 23. Older devices keep the current text color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvLocalOsd.setTextColor(getColor(R.color.red));
        }
        tvLocalOsd.setText(s);
        bFirstShow = true;

        String s1 = mDevice.getIpAddr();
        // A private LAN address gets image parameters 1=2 and 7=160. Otherwise, or when the
        // address is unknown (null), they are set to 1=0 and 7=32.
        if (s1 != null && IlnkUtils.isIpPrivate(s1)) {
            cmdImgParamSet(1, 2);
            cmdImgParamSet(7, 160);
        } else {
            cmdImgParamSet(1, 0);
            cmdImgParamSet(7, 32);
        }
        // Devices whose id does not start with "FTY" get video control 238; "FTY" devices get
        // control 1.
        if (!mDevice.getDevId().startsWith("FTY")) {
            cmdVideoCtrl(238, 0);
        } else
            cmdVideoCtrl(1, 0);

    }

    protected void ctrlSpeak(boolean bOpen) {
        // Without audio permission nothing is sent and bSpkOn is left unchanged.
        if (bAudPermission) {
            IntegerBean iB = new IntegerBean();
            bSpkOn = bOpen;
            if (bOpen)
                iB.setValue(1);
            else
                iB.setValue(0);
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 2, iB);
        }
    }

    protected void ctrlMic(boolean bOpen) {
        if (bAudPermission) {
            IntegerBean iB = new IntegerBean();
            bMicOn = bOpen;
            // The audio-out thread is started or stopped before the mic command goes to the
            // device, so local capture matches the requested state.
            if (bOpen) {
                startAudOutTh();
                iB.setValue(1);
            } else {
                stopAudOutTh();
                iB.setValue(0);
            }
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 3, iB);
        }
    }

    /**
     * The audio capacity switch is set before the speaker and mic commands in both directions.
     */
    private void audioAllOnOff(boolean bOpen) {
        if (bOpen) {
            cmdAudioCapacityOnoff(true);
            ctrlSpeak(true);
            ctrlMic(true);
        } else {
            cmdAudioCapacityOnoff(false);
            ctrlSpeak(false);
            ctrlMic(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("rtspUrl---->");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.log("rtspUrl---->");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log("rtspUrl---->");
        // Teardown runs only when a device is attached; file playback skips it. Audio is switched
        // off first, then there is a 100 ms pause before the decoders, threads and stream are
        // stopped. An interrupt during that sleep is rethrown as RuntimeException, which aborts
        // the rest of the teardown.
        if (mDevice != null) {
            audioAllOnOff(false);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            stopRingAndVibrator();

            stopHwDec();
            mjpgviewLive.stopPlay();
            stopConnectTimeThread();
            stopVideoMonitorThread();
            cancelStartStreamThread();
            // Turns off the calling flag so other code that checks SystemValue.callingGet() sees
            // that the call has ended.
            cmdVideoCtrl(0, 1);
            stopCameraSoundPlayer();
            SystemValue.callingSet(false);
            LogUtils.log("time=" + System.currentTimeMillis() + ",SystemValue.isCallRunning=" + SystemValue.callingGet());

            if (mVibrator != null) {
                LogUtils.log("---------------->15");
                mVibrator.cancel();
                mVibrator = null;
            }
        }

    }

    /**
     * A null result from packing means the command could not be encoded. It is logged and nothing
     * is sent.
     */
    private void cmdSchExtSet(ScheduleExtBean sB) {
        byte[] dB = CmdPack.PackCustCmd(0x506B, sB);
        if (dB == null) {
            LogUtils.log("error-->custCmdData packed is null!");
            return;
        }
        if (mDevice != null) {
            IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), dB);
        }
    }

    private void cmdRecSch(boolean bRec) {
        ScheduleExtBean iBean = new ScheduleExtBean();
        // One schedule byte for every hour of the week: 24 × 7 = 168 entries. The array is read
        // back from the bean before filling, so the loop writes into whatever array the bean
        // holds.
        byte[] validation = new byte[24 * 7];
        iBean.setValidation(validation);
        validation = iBean.getValidation();
        if (bRec) {
            // All 168 hours are set to 0x03 when recording is enabled and to 0x01 when it is
            // disabled.
            for (int i = 0; i < validation.length; i++)
                validation[i] = 0x03;
        } else {
            for (int i = 0; i < validation.length; i++)
                validation[i] = 0x01;
        }
        iBean.setValidation(validation);
        cmdSchExtSet(iBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDevice != null) {
            devType = AppUtils.getDevTypeByDev(mDevice);
        }
        LogUtils.log("################ onResume devType=" + devType);
        // Takes the path where the stream is not started from this screen: a type-42 device whose
        // id matches the current SSID, or playback of a local video file with no device. Those
        // views and docks are hidden and the screen is forced to landscape. Because of the || and
        // && order, mDevice may be null on this path, so the else branch assumes a device is
        // present.
        if (((devType == 42 && IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty() && IlnkUtils.isSameId(mDevice.getDevId(), IlnkConstant.crntSSID)) || !isMonitor && mDevice == null && mVideoPath != null)) {
            mjpgviewLive.setVisibility(View.GONE);
            glSvLive.setVisibility(View.GONE);
            llDockTips.setVisibility(View.GONE);
            llDock.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            changeFrame(true);
            chkSpldir();
            paramGet();
            executeStartStreamThread();
            startVideoMonitorThread();
            cmdAudioCapacityOnoff(true);
            ctrlSpeak(false);
            // Resets the decoder and first-frame flags before the stream thread delivers data.
            bMjpg = false;
            bFirstShow = true;
            loadProgrossShow(true);
            SystemValue.callingSet(true);
            // Device types 95, 35, 5 and 55, and ids containing "TZ" or "XXX", get the light-fill
            // button in place of OSD. They also open dock 4 and set the PTZ speed to 1. Other
            // devices keep the OSD image.
            if (devType == 95 || devType == 35 || devType == 5 || devType == 55 || mDevice.getDevId().contains("TZ") || mDevice.getDevId().contains("XXX")) {
                oprIvOsd.setImageResource(R.drawable.selector_dockopr_lightfill);
                mDockType = 4;
                switchDock(4);
                ptzSpeedSet(1);
            } else
                oprIvOsd.setImageResource(R.drawable.selector_dockopr_osd);
            LogUtils.log("time=" + System.currentTimeMillis() + ",SystemValue.isCallRunning=" + SystemValue.callingGet());
        }
    }

    private void cmdDevStatus() {
        // The status and parameter queries are skipped while isOnline is false. The
        // sensor-direction get and set use mDevice.isOnline() instead.
        if (isOnline) {
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 17, null);
        }
    }

    private void cmdDevVidParamGet() {
        if (isOnline) {
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 5, null);
        }
    }

    private void cmdDevAudParamGet() {
        if (isOnline) {
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 7, null);
        }
    }

    private void cmdDevOprParamGet() {
        if (isOnline) {
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 1, null);
        }
    }

    /**
     * Queries status, sensor direction, video, audio, operation, indicator and PTZ preset state.
     * Each request is sent asynchronously, and replies come back through callbacks.
     */
    private void paramGet() {
        cmdDevStatus();
        cmdDevImgDirGet();
        cmdDevVidParamGet();
        cmdDevAudParamGet();
        cmdDevOprParamGet();
        cmdDevIndicatorGet();
        cmdPtzPreChk();
    }

    private void cmdDevImgDirGet() {
        if (mDevice.isOnline()) {
            LogUtils.log("CmdDef.CMD_SNSDIR_GET---->");
            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 0x50E7, null);
        }
    }

    private void cmdDevImgDirSet(boolean flip) {
        if (mDevice.isOnline()) {
            IntegerBean iB = new IntegerBean();
            // The mapping is inverted: flip=true sends 0 and flip=false sends 1.
            if (flip)
                iB.setValue(0);
            else
                iB.setValue(1);
            LogUtils.log("now get " + iB.getValue());
            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 0x50E6, iB);
        }
    }


}
