package com.fenritor.cam.ui.aty.live;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.CamTextureView;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;

public class LiveLDSAty extends BaseP2PAty implements CtrlLayout.AnimationListener,View.OnTouchListener {

    @BindView(R.id.lds_btnddv)
    Button btnLocalTrv;
    @BindView(R.id.lds_btn_res)
    TextView btnSRes;
    @BindView(R.id.lds_btnmss)
    Button btnSubSwitch;
    @BindView(R.id.lds_fl_plyp)
    View flLiveM;
    @BindView(R.id.lds_fl_plys)
    View flLiveS;
    @BindView(R.id.lds_rl_lcam)
    View flTrv;
    @BindView(R.id.liveadv_iv_mic)
    ImageView ivAdvMic;
    @BindView(R.id.iv_port_bell_answer)
    ImageView ivAnswer;
    @BindView(R.id.lds_iv_cap)
    ImageView ivAppCap;
    @BindView(R.id.lds_iv_rec)
    ImageView ivAppRec;
    @BindView(R.id.lds_iv_irled)
    ImageView ivDevIrLed;
    @BindView(R.id.lds_iv_devrvs)
    ImageView ivDevReverse;
    @BindView(R.id.lds_ptz_down)
    ImageButton ivDown;
    @BindView(R.id.iv_port_bell_hangup)
    ImageView ivHangup;
    @BindView(R.id.lds_ptz_left)
    ImageButton ivLeft;
    @BindView(R.id.lds_iv_lcamsw)
    ImageView ivLocalCamSwitch;
    @BindView(R.id.lds_iv_pcamsw)
    ImageView ivPeerCamSwitch;
    @BindView(R.id.lds_iv_pic)
    ImageView ivPicFile;
    @BindView(R.id.lds_iv_down)
    ImageView ivPtzDown;
    @BindView(R.id.lds_iv_left)
    ImageView ivPtzLeft;
    @BindView(R.id.lds_iv_right)
    ImageView ivPtzRight;
    @BindView(R.id.lds_iv_up)
    ImageView ivPtzUp;
    @BindView(R.id.lds_ptz_right)
    ImageButton ivRight;
    @BindView(R.id.lds_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.lds_ptz_up)
    ImageButton ivUp;
    @BindView(R.id.lds_iv_vid)
    ImageView ivVidFile;
    @BindView(R.id.lyt_ctrl_lds_btm)
    RelativeLayout llCtrlBtm;
    @BindView(R.id.lds_trv_local)
    CamTextureView localTrvVideo;
    @BindView(R.id.lds_mjpgviewP)
    MjpegView mjpgviewLiveM;
    @BindView(R.id.lds_mjpgviewS)
    MjpegView mjpgviewLiveS;
    @BindView(R.id.lds_rl_cap)
    View rlAppCap;
    @BindView(R.id.lds_rl_rec)
    View rlAppRec;
    @BindView(R.id.lds_rl_irled)
    View rlDevIrLed;
    @BindView(R.id.lds_rl_devrvs)
    View rlDevReverse;
    @BindView(R.id.lds_rl_lcamsw)
    View rlLocalCamSwitch;
    @BindView(R.id.lds_rl_pcamsw)
    View rlPeerCamSwitch;
    @BindView(R.id.lds_rl_playwin)
    RelativeLayout rlPlayWin;
    protected IlnkDevice sDevice;
    @BindView(R.id.lds_iv_ddv)
    ImageView swDblVideo;
    @BindView(R.id.lds_iv_msg)
    ImageView swMassage;
    @BindView(R.id.lds_tv_osd)
    TextView tvLocalOsd;
    private float playRatio = 0.0F;
    private int rotateValueM = 0;
    protected int plySml_W = 0;
    protected int plySml_H = 0;
    protected int plyBig_W = 0;
    protected int plyBig_H = 0;
    private boolean debugme = true;
    private int rlliveVid_W = 0;
    private int rlliveVid_H = 0;
    private boolean bSpkOn = false;
    private boolean bCrntDev = true;
    private int reStartAvNmbP = 0;
    private int reStartAvNmbS = 0;
    private boolean bFirstShowM = true;
    private boolean bFirstShowS = true;
    private volatile boolean isModeChangedP = false;
    private volatile boolean isModeChangedS = false;
    private boolean bAudPermission = false;


    private void setSubMjgViewPost(int offset) {

        RelativeLayout.LayoutParams params;

        // bCrntDev picks which frame is the small overlay: when true the secondary view is moved,
        // otherwise the primary, keeping its current measured size.
        if (bCrntDev) {
            params = new RelativeLayout.LayoutParams(mjpgviewLiveS.getWidth(), mjpgviewLiveS.getHeight());
        }else {
            params = new RelativeLayout.LayoutParams(mjpgviewLiveM.getWidth(), mjpgviewLiveM.getHeight());
        }

        // offset 0 centres the overlay and 1..4 pin it to top-left, top-right, bottom-right and
        // bottom-left; any other value adds no rule, so it sits at the parent's top-left default,
        // yet is still passed to cmdMergePos.
        switch (offset) {
            case 0:
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 3:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 4:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }

        if (bCrntDev) {
            flLiveS.setLayoutParams(params);
        }else {
            flLiveM.setLayoutParams(params);
        }

        cmdMergePos(offset);
        LogUtils.log("mergeSrcOffset="+offset);

    }


    /**
     * Resizes the play window to W x H and makes the current device's view fill it; the other view
     * gets a 0 x 0 size, so only one stream is visible in this layout.
     */
    private void changeLanPlayWin(boolean bDefault, int W, int H) {

        LogUtils.log("change --------->横屏="+playRatio+",W*H="+W+"*"+H+",rlliveVid0_W*rlliveVid0_H="+W+"*"+H);

        RelativeLayout.LayoutParams winRlLp = new RelativeLayout.LayoutParams(W, H);
        rlPlayWin.setLayoutParams(winRlLp);

        plySml_W = 0;
        plySml_H = 0;

        plyBig_W = W;
        plyBig_H = H;

        //配置本地视频小窗
        {
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(dp2px(120), dp2px(90));
            lps.addRule(RelativeLayout.ALIGN_PARENT_END);
            lps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            localTrvVideo.setLayoutParams(lps);
            flTrv.setLayoutParams(lps);
            flTrv.setBackgroundColor(getResources().getColor(R.color.bg_60tran_press));
        }

        {
            //更新全平几个子窗的大小
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(plyBig_W, plyBig_H);
            // Inner view is 1 dp smaller than its frame in each dimension, leaving a border line;
            // for the 0 x 0 small window this gives a negative size.
            RelativeLayout.LayoutParams paramsIn = new RelativeLayout.LayoutParams(plyBig_W - dp2px(1), plyBig_H - dp2px(1));

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(plySml_W, plySml_H);
            RelativeLayout.LayoutParams paramsIn1 = new RelativeLayout.LayoutParams(plySml_W - dp2px(1), plySml_H - dp2px(1));

            if (bCrntDev) {
                flLiveM.setLayoutParams(params);
                mjpgviewLiveM.setLayoutParams(paramsIn);

                flLiveS.setLayoutParams(params1);
                mjpgviewLiveS.setLayoutParams(paramsIn1);
            } else {
                flLiveS.setLayoutParams(params);
                mjpgviewLiveS.setLayoutParams(paramsIn);

                flLiveM.setLayoutParams(params1);
                mjpgviewLiveM.setLayoutParams(paramsIn1);
            }
        }

        RelativeLayout.LayoutParams ptzLeftIvLp = (RelativeLayout.LayoutParams) ivPtzLeft.getLayoutParams();
        // Arrows sit at one fifth and four fifths of the window. For a 1000 x 600 window the left
        // arrow starts at x=200, y=300, and the right at 800 minus a 24 dp icon width.
        ptzLeftIvLp.setMargins(plyBig_W /5, plyBig_H /2, 0, 0);
        ivPtzLeft.setLayoutParams(ptzLeftIvLp);

        RelativeLayout.LayoutParams ptzRightIvLp = (RelativeLayout.LayoutParams) ivPtzRight.getLayoutParams();
        ptzRightIvLp.setMargins(plyBig_W *4/5-dp2px(24), plyBig_H /2, 0, 0);
        ivPtzRight.setLayoutParams(ptzRightIvLp);

        RelativeLayout.LayoutParams ptzUpIvLp = (RelativeLayout.LayoutParams) ivPtzUp.getLayoutParams();
        // Centres a 24 dp icon horizontally: half the width minus half the icon.
        ptzUpIvLp.setMargins(plyBig_W /2-dp2px(24)/2, plyBig_H /5, 0, 0);
        ivPtzUp.setLayoutParams(ptzUpIvLp);

        RelativeLayout.LayoutParams ptzDownIvLp = (RelativeLayout.LayoutParams) ivPtzDown.getLayoutParams();
        ptzDownIvLp.setMargins(plyBig_W /2-dp2px(24)/2, plyBig_H *4/5, 0, 0);
        ivPtzDown.setLayoutParams(ptzDownIvLp);

        //更新云台
        ivPtzUp.setVisibility(View.GONE);
        ivPtzDown.setVisibility(View.GONE);
        ivPtzLeft.setVisibility(View.GONE);
        ivPtzRight.setVisibility(View.GONE);

        ivPtzUp.bringToFront();
        ivPtzDown.bringToFront();
        ivPtzLeft.bringToFront();
        ivPtzRight.bringToFront();

        //更新osd位置
        tvLocalOsd.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tvLocalOsd.bringToFront();

        //更新音频图标
        RelativeLayout.LayoutParams paramSpk = new RelativeLayout.LayoutParams(dp2px(24),dp2px(24));
        paramSpk.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramSpk.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramSpk.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSSpk.setLayoutParams(paramSpk);

        //更新码流图标
        RelativeLayout.LayoutParams paramRt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,dp2px(24));
        paramRt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramRt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramRt.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        btnSRes.setLayoutParams(paramRt);

    }


    private void initViewListener() {

        btnSubSwitch.setOnClickListener(this);

        initCmmCtrlView();
        initAdvCtrlView();

        //通话界面。接听按钮
        ivAnswer.setOnClickListener(this);
        //通话界面。挂机按钮
        ivHangup.setOnClickListener(this);
        //通话界面。录像
        ivVidFile.setOnClickListener(this);
        //通话界面。拍照
        ivPicFile.setOnClickListener(this);
        //音频
        ivSSpk.setOnClickListener(this);
        //码流
        btnSRes.setOnClickListener(this);
        //本地前后摄像头切换
        btnLocalTrv.setOnClickListener(this);

        mjpgviewLiveS.setOnTouchListener(this);
        mjpgviewLiveS.setFocusable(true);
        mjpgviewLiveS.setClickable(true);
        mjpgviewLiveS.setLongClickable(true);
        // Both views are configured identically and playback starts immediately, before any stream
        // is requested; ratio callbacks are ignored.
        mjpgviewLiveS.setDisplayMode(8);
        mjpgviewLiveS.setIcallBack(new MjpegView.ICallBack() {
            @Override
            public void onRatioChange(float ratio) {
            }
        });


        mjpgviewLiveM.setOnTouchListener(this);
        mjpgviewLiveM.setFocusable(true);
        mjpgviewLiveM.setClickable(true);
        mjpgviewLiveM.setLongClickable(true);
        mjpgviewLiveM.setDisplayMode(8);
        mjpgviewLiveM.setIcallBack(new MjpegView.ICallBack() {
            @Override
            public void onRatioChange(float ratio) {
            }
        });


        mjpgviewLiveS.startPlay();
        mjpgviewLiveM.startPlay();

        llCtrlBtm.setFocusable(true);
        llCtrlBtm.setClickable(true);
        llCtrlBtm.setLongClickable(true);

        ivUp.setOnTouchListener(this);
        ivRight.setOnTouchListener(this);
        ivLeft.setOnTouchListener(this);
        ivDown.setOnTouchListener(this);

        swDblVideo.setOnClickListener(this);
        swMassage.setOnClickListener(this);

        // Rotation is applied after playback starts so both views use the same rotateValueM.
        initRotate();
    }

    private void initAdvCtrlView() {
        ivAdvMic.setOnTouchListener(this);
    }

    private void initCmmCtrlView() {
        rlPeerCamSwitch.setOnClickListener(this);
        rlDevReverse.setOnClickListener(this);
        rlAppCap.setOnClickListener(this);
        rlDevIrLed.setOnClickListener(this);
        rlAppRec.setOnClickListener(this);
        rlLocalCamSwitch.setOnClickListener(this);

        ivPeerCamSwitch.setOnClickListener(this);
        ivAppCap.setOnClickListener(this);
        ivDevReverse.setOnClickListener(this);
        ivDevIrLed.setOnClickListener(this);
        ivAppRec.setOnClickListener(this);
        ivLocalCamSwitch.setOnClickListener(this);
    }


    protected void onPeerRecStop() {
        getDevStatus(true);
    }


    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log("aty--->onPause");

        // Teardown order: stop ringing, decoders/encoders and worker threads first, then clear the
        // global calling flag, then tell the device to stop recording, merging, video talk and
        // audio.
        stopRingAndVibrator();

        stopHwDec();

        stopHwEnc();

        stopConnectTimeThread();

        stopVideoMonitorThread();

        cancelStartStreamThread();

        stopCameraSoundPlayer();

        SystemValue.callingSet(false);
        LogUtils.log("time="+System.currentTimeMillis()+",SystemValue.isCallRunning="+SystemValue.callingGet());

        if (mVibrator != null) { // 关闭振动
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }

        // Only the listed resources are released here; the activity is not finished, so onResume
        // must bring them back.
        bVideoTake = false;

        cmdRecLocal(false);
        cmdMergeMjpgTiny(0);
        videoTalkTurnOn(0);
        audioAllOnOff(false);

        if(ldsCamPrxy!=null)
            ldsCamPrxy.releaseCamera();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both stops are guarded by the same null check on mjpgviewLiveS, so mjpgviewLiveM is
        // stopped only when mjpgviewLiveS is non-null.
        if(mjpgviewLiveS!=null)
            mjpgviewLiveS.stopPlay();
        if(mjpgviewLiveS!=null)
            mjpgviewLiveM.stopPlay();
        LogUtils.log("aty--->onDestroy");
    }

    protected void initRotate() {
        if(debugme)
            LogUtils.log(" rotateValue--------------> "+rotateValueM);
        mjpgviewLiveS.setRotate(rotateValueM);
        mjpgviewLiveM.setRotate(rotateValueM);
    }

    private void updatePlayRatio(float ratio) {
        LogUtils.log("change --------->playRatio="+playRatio+",ratio="+ratio+",rlliveVid_W*rlliveVid_H="+rlliveVid_W+"*"+rlliveVid_H);
        // The ratio is stored on the calling thread, but the frame change is posted to the UI
        // thread because it touches views.
        playRatio=ratio;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeFrame(true);
            }
        });
    }
    protected void onVideoLost(boolean isLargePlayWin) {

        // Shows the loading indicator for the window that lost video before any recovery branch
        // runs, so it stays visible on every early return below.
        if(!isFinishing()) {

            loadProgrossShow(true, isLargePlayWin);
            //视频播放处理
            if (isLargePlayWin) {

                bFirstShowM = true;

                if (!mDevice.isOnline()) {
                    // Records that the large window's source dropped, so a later reconnect can be
                    // treated as a mode change rather than a plain resume.
                    isModeChangedP = true;

                    // When the other device is still online, a node check is requested and this
                    // device is not reported as disconnected.
                    if (sDevice!=null && sDevice.isOnline()) {
                        MyApp.gFriendsMgr.nodeChkAtOnce();
                        return;
                    }
                    // With no current SSID, or one that fails the P2P ID check, the disconnect
                    // status is shown; a legal SSID falls through with no message.
                    if (IlnkConstant.crntSSID == null || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                        Showstatus(true, getString(R.string.pppp_status_disconnect));
                        return;
                    }
                } else {
                    //尝试再开视频
                    if (reStartAvNmbP <= 5) {
                        cmdVideoCtrl(isLargePlayWin, 1);

                        if (IlnkConstant.crntSSID == null || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                            Showstatus(true, getString(R.string.pppp_status_netproblem));
                        }

                        reStartAvNmbP++;
                        return;
                    }
                    // After the retry budget is spent the counter goes back to zero, so the next
                    // loss event starts a fresh round of six attempts.
                    reStartAvNmbP = 0;

                    if (sDevice!=null && sDevice.isOnline()) {
                        MyApp.gFriendsMgr.nodeChkAtOnce();
                        return;
                    }
                }
            } else {
                bFirstShowS = true;
                // A null sDevice skips the offline branch and goes straight to the retry path.
                if (sDevice!=null && !sDevice.isOnline()) {
                    isModeChangedS = true;
                    if (mDevice.isOnline()) {
                        MyApp.gFriendsMgr.nodeChkAtOnce();
                        return;
                    }
                    if (IlnkConstant.crntSSID != null) {
                        // The result of this check is discarded, so it has no effect on the flow
                        // here.
                        IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID);
                        return;
                    }
                } else {
                    //尝试再开视频
                    if (reStartAvNmbS <= 5) {

                        cmdVideoCtrl(isLargePlayWin, 1);

                        if (IlnkConstant.crntSSID != null) {
                            IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID);
                        }

                        reStartAvNmbS++;
                        return;
                    }
                    reStartAvNmbS = 0;

                    if (mDevice.isOnline()) {
                        MyApp.gFriendsMgr.nodeChkAtOnce();
                    }
                }
            }
        }

    }

    /**
     * Sends speaker on/off to whichever device is current; nothing is sent, and bSpkOn is left
     * unchanged, without audio permission or when the target is null or offline.
     */
    protected void ctrlSpeak(boolean bOnOff){

        if(bAudPermission) {

            if (!bCrntDev) {

                if(sDevice!=null && sDevice.isOnline()){
                    IntegerBean bean=new IntegerBean();
                    bSpkOn=bOnOff;
                    if (bOnOff) {
                        bean.setValue(1);
                    }else
                        bean.setValue(0);

                    LogUtils.log("PEER_AUDIO_CTRL-->"+bOnOff);
                    // Command ids 1/2 carry the speaker state as 1 for on and 0 for off.
                    IlnkApiMgr.AsynCmdSend(sDevice.getDevId(),sDevice.getSit(), 1, 2, bean);
                }

            }else {

                if(mDevice!=null && mDevice.isOnline()){
                    IntegerBean bean=new IntegerBean();
                    bSpkOn=bOnOff;
                    if (bOnOff) {
                        bean.setValue(1);
                    }else
                        bean.setValue(0);

                    LogUtils.log("PEER_AUDIO_CTRL-->"+bOnOff);
                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(),mDevice.getSit(), 1, 2, bean);
                }
            }

        }

    }

    /**
     * Same gating as ctrlSpeak, using command ids 1/3 and updating bMicOn only when a command is
     * actually sent.
     */
    protected void ctrlMic(boolean bOnOff){
        if(bAudPermission) {
            if (!bCrntDev) {

                if(sDevice!=null && sDevice.isOnline()) {

                    IntegerBean bean = new IntegerBean();
                    bMicOn = bOnOff;
                    if (bOnOff) {
                        bean.setValue(1);
                    } else
                        bean.setValue(0);

                    IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 3, bean);
                }

            } else {
                if (mDevice != null && mDevice.isOnline()) {

                    IntegerBean bean = new IntegerBean();
                    bMicOn = bOnOff;
                    if (bOnOff) {
                        bean.setValue(1);
                    } else
                        bean.setValue(0);

                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 3, bean);
                }
            }
        }
    }

    /**
     * Turns audio capacity, speaker and mic together in one direction, so onPause always leaves
     * all three off.
     */
    private void audioAllOnOff(boolean bOn) {
        if(bOn){
            cmdAudioCapacityOnoff(true);
            ctrlSpeak(true);
            ctrlMic(true);

        }else{
            cmdAudioCapacityOnoff(false);
            ctrlSpeak(false);
            ctrlMic(false);
        }
    }
}
