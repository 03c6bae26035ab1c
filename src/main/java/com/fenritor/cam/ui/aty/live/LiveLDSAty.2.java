package com.fenritor.cam.ui.aty.live;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.EdwinTimeZone;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.utils.CamTextureView;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.AV_ParamSetBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;

public class LiveLDSAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lyt_ctrl_lds_top)
    RelativeLayout llCtrlTop;
    @BindView(R.id.lyt_ctrl_lds_btm)
    RelativeLayout llCtrlBtm;

    @BindView(R.id.lds_rl_playwin)
    RelativeLayout rlPlayWin;
    @BindView(R.id.lds_rl_irled)
    View rlDevIrLed;
    @BindView(R.id.lds_rl_lcamsw)
    View rlLocalCamSwitch;
    @BindView(R.id.lds_rl_pcamsw)
    View rlPeerCamSwitch;
    @BindView(R.id.lds_rl_devrvs)
    View rlDevReverse;
    @BindView(R.id.lds_rl_cap)
    View rlAppCap;
    @BindView(R.id.lds_rl_rec)
    View rlAppRec;

    /**
     * 副
     */
    @BindView(R.id.lds_fl_plys)
    View flLiveS;
    @BindView(R.id.lds_mjpgviewS)
    MjpegView mjpgviewLiveS;
    @BindView(R.id.lds_tv_status)
    TextView tvStatus;
    @BindView(R.id.lds_iv_spk)
    ImageView ivSSpk;
    @BindView(R.id.lds_btn_res)
    TextView btnSRes;
    @BindView(R.id.lds_ll_inf)
    RelativeLayout llInf;


    /**
     * 主
     */
    @BindView(R.id.lds_fl_plyp)
    View flLiveM;
    @BindView(R.id.lds_mjpgviewP)
    MjpegView mjpgviewLiveM;
    @BindView(R.id.lds_trv_local)
    CamTextureView localTrvVideo;
    @BindView(R.id.lds_rl_lcam)
    View flTrv;
    @BindView(R.id.lyt_ctrl_lds_ptz)
    View lytPtz;
    @BindView(R.id.lyt_ctrl_lds_msg)
    View lytMsg;
    @BindView(R.id.lyt_ctrl_lds_dav)
    View lytDdv;
    @BindView(R.id.lds_iv_ddv)
    ImageView swDblVideo;//拉流
    @BindView(R.id.lds_iv_snapshot)
    ImageView ivSnapshot;
    @BindView(R.id.lds_tv_osd)
    TextView tvLocalOsd;
    @BindView(R.id.lds_rl_subplay)
    View rlSubPlay;
    @BindView(R.id.call_view)
    RelativeLayout callView;

    protected boolean isMonitor;

    EdwinTimeZone mTimeZone;
    private boolean bPlyCenter = true;

    private float  playRatio = 0.f;//设备视频流宽高比
    private int rotateValueM = 0;


    protected int plySml_W = 0;
    protected int plySml_H = 0;
    protected int plyBig_W = 0;
    protected int plyBig_H = 0;

    private boolean debugme = true;

    private int rlliveVid_W = 0;
    private int rlliveVid_H = 0;

    private int mainDevType = 85;//主机类型
    boolean bLand = false;//横竖屏状态-　面板显示逻辑

    //主备机切换 Main Slave
    protected IlnkDevice sDevice;//备机
    private boolean bCrntDev = true;//true Main

    private Vibrator mVibrator = null;

    @Override
    protected void initViewsAndEvents() {
        //常亮
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fullscreen and no-limits are cleared so the toolbar and status bar stay reachable, and
        // keep-screen-on stops the display sleeping during live view.
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View decorView = window.getDecorView();
        // The value 8 is passed as raw system UI visibility flags.
        decorView.setSystemUiVisibility(8);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The global calling flag is set on entry, so the rest of the app treats a call as in
        // progress while this screen is up.
        SystemValue.callingSet(true);//正在通话中设置为true

        if(mDevice != null){
            // A zone of 0 is replaced by -28800 seconds, so EdwinTimeZone below never sees 0. This
            // means a device that really reports UTC+0 is also moved to -8.
            if(mDevice.getTimeZone() == 0){
                mDevice.setTimeZone(-28800);//默认-8
            }
            mTimeZone = new EdwinTimeZone(mDevice.getTimeZone());
            rotateValueM = mDevice.getImgRotate();
            if(debugme)LogUtils.log(" rotateValue--------------> " + rotateValueM+",mDevice.getImgRotate()="+mDevice.getImgRotate());

            LogUtils.log(mDevice.toString());
            // The slave device is looked up by the main device's sub id. If it is known but
            // offline, a node check is run at once so it can come online during this session.
            sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);

            if (sDevice != null) {
                LogUtils.log(sDevice.toString());
                if (!sDevice.isOnline()) {
                    MyApp.gFriendsMgr.nodeChkAtOnce();
                }
            }

            // Bits 8 to 15 of getvMain() hold the main device type. Example: 0x5500 gives 0x55,
            // which is 85, the same as the default here.
            mainDevType = (mDevice.getvMain() >> 8) & 0xff;
        }

        // Local video decoding is switched to 1 before handlers and listeners are set up.
        cmdLocalVidDecByHD( 1);

        initHandle();
        initViewListener();//添加listener
        if(null == mVibrator){
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        // The call flow runs only when the screen is opened for an incoming call, not when it is
        // opened as a monitor.
        if(!isMonitor){
            onCalledPrc();//进入后再处理
        }
    }

    /**
     * Incoming-call entry: ringing and vibration are stopped before they start so they never run
     * twice, the connect timer starts, and the call overlay is raised above the video.
     */
    private void onCalledPrc() {
        LogUtils.log("呼叫唤醒屏幕级全屏");

        stopRingAndVibrator();
        startConnectTimeThread();
        startRingAndVibrator();
        ivSnapshot.setVisibility(View.VISIBLE);
        //通话界面置顶
        callView.setVisibility(View.VISIBLE);
        callView.bringToFront();
    }

    /**
     * bSub is inverted against the device it targets: false sends to the slave device and true
     * sends to the main device. The command goes out only if that device exists and is online.
     * Otherwise it is dropped silently.
     */
    private void cmdImgParamSet(boolean bSub, int ledMode, int mirrorMode){
        AV_ParamSetBean avBean = new AV_ParamSetBean(ledMode,mirrorMode);
        if(!bSub){
            if((null != sDevice)&& sDevice.isOnline()){
                IlnkApiMgr.SynCmdSend(sDevice.getDevId(), sDevice.getSit(), 1, 4, avBean);
            }
        }else{
            if((null != mDevice)&& mDevice.isOnline()){
                IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 4, avBean);
            }
        }
    }

    private void changeFrame(boolean bReal){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int phoneWin_W = metrics.widthPixels;//屏幕宽度
        int phoneWin_H = metrics.heightPixels;//屏幕高度

        if(phoneWin_W > phoneWin_H){//横屏
            bLand = true;
            toolbar.setVisibility(View.GONE);
            IlnkUtils.systemUiOnOff(this,false);
            rlliveVid_W = phoneWin_W;
            rlliveVid_H = phoneWin_H;
            LogUtils.log("change 横屏-->playRatio="+playRatio+",bReal="+bReal+",phoneWin="+phoneWin_W+"*"+phoneWin_H+",playWin="+rlliveVid_W+"*"+rlliveVid_H);
            changeLanPlayWin(bPlyCenter, rlliveVid_W, rlliveVid_H);
            changeLandCtrl(phoneWin_W,phoneWin_H);

            // In landscape only the currently selected device stays visible. When the slave is
            // selected, the main device's stream and the local camera preview are both hidden.
            if(bCrntDev){
                flLiveS.setVisibility(View.GONE);//横屏隐藏备机
                mjpgviewLiveS.setVisibility(View.GONE);
            }else{
                flLiveM.setVisibility(View.GONE);//横屏隐藏主机编码视频流
                mjpgviewLiveM.setVisibility(View.GONE);
                flTrv.setVisibility(View.GONE);
                localTrvVideo.setVisibility(View.GONE);
            }
        }else{//竖屏
            IlnkUtils.systemUiOnOff(this,false);
            toolbar.setVisibility(View.VISIBLE);
            bLand = false;
            rlliveVid_W = phoneWin_W;
            // Portrait play window height is one big 4:3 pane plus one half-width 4:3 pane stacked
            // above it. Example: width 1080 gives 810 + 405 = 1215.
            rlliveVid_H = phoneWin_W*3/4+ phoneWin_W*3/4/2;
            LogUtils.log(toolbar.getHeight()+" change --------->竖屏="+playRatio+",siz="+bReal+",W*H="+phoneWin_W+"*"+phoneWin_H+",rlliveVid0_W*rlliveVid0_H="+rlliveVid_W+"*"+rlliveVid_H);
            changePortPlayWin( rlliveVid_W, rlliveVid_H);
            // The control area gets what is left of the screen height after the play window and a
            // 40dp margin.
            changePortCtrl(phoneWin_W, phoneWin_H - rlliveVid_H - dp2px(40));

            flLiveS.setVisibility(View.VISIBLE);
            if(null != sDevice)mjpgviewLiveS.setVisibility(View.VISIBLE);
            flLiveM.setVisibility(View.VISIBLE);
            mjpgviewLiveM.setVisibility(View.VISIBLE);
            // The local preview comes back in portrait only while the double-video toggle is
            // selected.
            if(swDblVideo.isSelected()){
                flTrv.setVisibility(View.VISIBLE);
                localTrvVideo.setVisibility(View.VISIBLE);
            }
        }

        ivSSpk.setVisibility(View.VISIBLE);
        ivSSpk.bringToFront();

        LogUtils.log("PS clean --------->visible="+mjpgviewLiveS.getVisibility()+",W*H="+phoneWin_W+"*"+phoneWin_H+",w*h="+rlliveVid_W+"*"+rlliveVid_H+",sWH="+plySml_W+"*"+plySml_H+",pWH="+plyBig_W+"*"+plyBig_H);

        // The views are cleared with the pane sizes that changePortPlayWin computed. In landscape
        // those sizes are not recomputed here, so the values from the last portrait layout are
        // used.
        mjpgviewLiveS.clean("S", plySml_W, plySml_H);
        mjpgviewLiveM.clean("P", plyBig_W, plyBig_H);

        cmdDevStatus();

        vidQosNml();
    }

    private void changePortCtrl(int screenW, int screenH) {
        int top_H = dp2px(48);
        int btm_H = screenH - top_H;
        RelativeLayout.LayoutParams bParam = new RelativeLayout.LayoutParams(screenW, top_H);
        int txtTopH = screenW*3/5;
        LogUtils.log(txtTopH+","+btm_H);
        // If the 48dp top bar plus a 3/5-width PTZ pad would not fit below the play window, the
        // bottom panel takes the whole given height and the top bar floats above it on a
        // translucent background. Otherwise the top bar sits under the play window and the bottom
        // panel sits under the top bar.
        if(txtTopH > btm_H){
            llCtrlTop.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(screenW, screenH);
            bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            llCtrlBtm.setGravity(Gravity.CENTER_VERTICAL);
            llCtrlBtm.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(screenW, top_H);
            bParam.addRule(RelativeLayout.ABOVE, R.id.lyt_ctrl_lds_btm);
            llCtrlTop.setLayoutParams(bParam);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                llCtrlTop.setBackgroundColor(getResources().getColor(R.color.bg_60tran_press, null));
            }
        }else{
            bParam = new RelativeLayout.LayoutParams(screenW, top_H);
            bParam.addRule(RelativeLayout.BELOW, R.id.lds_rl_playwin);
            llCtrlTop.setLayoutParams(bParam);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                llCtrlTop.setBackgroundColor(getResources().getColor(R.color.transparent, null));
            }
            bParam = new RelativeLayout.LayoutParams(screenW, btm_H);
            bParam.addRule(RelativeLayout.BELOW, R.id.lyt_ctrl_lds_top);
            llCtrlBtm.setGravity(Gravity.CENTER_VERTICAL);
            llCtrlBtm.setLayoutParams(bParam);
            // Later sizing uses screenH as the height left for the PTZ pad, so in this branch it
            // drops to the bottom panel's height.
            screenH = btm_H;
        }
        int spaceW = dp2px(5);
        int iW,iH;
        // 云台区域宽度，高度不超过下方控制区高度
        int ptzW = txtTopH - spaceW;
        // The PTZ pad is kept no taller than the space available, so it may end up wider than it
        // is tall.
        int ptzH = ptzW < screenH ? ptzW : screenH;

        iW = screenW/5;
        bParam  = new RelativeLayout.LayoutParams( iW, iW);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bParam.leftMargin = spaceW;
        lytMsg.setLayoutParams(bParam);

        bParam  = new RelativeLayout.LayoutParams(iW,iW);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bParam.rightMargin = spaceW;
        lytDdv.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(ptzW, ptzH);
        bParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        lytPtz.setLayoutParams(bParam);

        // Six buttons each take a sixth of the width, laid out left to right by chaining RIGHT_OF
        // from the peer camera switch. Reordering them means fixing each RIGHT_OF anchor.
        iW = screenW / 6;
        iH = dp2px(40);
        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlPeerCamSwitch.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_pcamsw);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlDevReverse.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_devrvs);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlAppCap.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_cap);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlAppRec.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_rec);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlDevIrLed.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_irled);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlLocalCamSwitch.setLayoutParams(bParam);

        llCtrlBtm.setVisibility(View.VISIBLE);
    }

    private void changeLandCtrl(int screenW, int screenH) {
        // In landscape the button row is a fixed 8*48dp wide, and the six buttons split it, so
        // each is 64dp wide whatever the screen size.
        int mWth = dp2px(48)*8;
        RelativeLayout.LayoutParams bParam = new RelativeLayout.LayoutParams(dp2px(48)*8, dp2px(48) );
        bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llCtrlTop.setLayoutParams(bParam);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            llCtrlTop.setBackgroundColor(getResources().getColor(R.color.bg_60tran_press, null));
        }
        llCtrlTop.bringToFront();
        // In landscape the bottom panel with the PTZ, message and double-video controls is hidden.
        // Only the top button bar stays, pinned to the bottom centre over the video.
        llCtrlBtm.setVisibility(View.GONE);

        int iW = mWth / 6;
        int iH = dp2px(40);
        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlPeerCamSwitch.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_pcamsw);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlDevReverse.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_devrvs);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlAppCap.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_cap);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlAppRec.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_rec);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlDevIrLed.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(iW,iH);
        bParam.addRule(RelativeLayout.RIGHT_OF, R.id.lds_rl_irled);
        bParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rlLocalCamSwitch.setLayoutParams(bParam);
    }

    private void changePortPlayWin(int playWin_W, int playWin_H) {
        RelativeLayout.LayoutParams bParam = new RelativeLayout.LayoutParams(playWin_W, playWin_H);
        rlPlayWin.setLayoutParams(bParam);
        plyBig_W = playWin_W;
        // Both panes are fixed at 4:3 and the small pane is half the window width. Example: window
        // 1080 gives big 1080*810 and small 540*405, so the big pane plus the small one exactly
        // fill the play window height set by changeFrame.
        plyBig_H = playWin_W*3/4;
        plySml_W = playWin_W/2;
        plySml_H = plySml_W*3/4;
        LogUtils.log("change --------->竖屏="+playRatio+",W*H="+plyBig_W+"*"+plyBig_H+",rlliveVid0_W*rlliveVid0_H="+playWin_W+"*"+playWin_H);

        // 本地预览放在右上角
        bParam = new RelativeLayout.LayoutParams(plySml_W, plySml_H);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_END);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        localTrvVideo.setLayoutParams(bParam);
        flTrv.setLayoutParams(bParam);

        // 当前设备在下方大窗，另一设备在左上小窗
        RelativeLayout.LayoutParams smlParam = new RelativeLayout.LayoutParams(plySml_W, plySml_H);
        smlParam.addRule(RelativeLayout.ALIGN_PARENT_START);
        // When bCrntDev is true (main selected), the slave goes in the small top-left pane and the
        // main gets the big pane below it. Otherwise the two swap places. Each inner view is 1dp
        // smaller than its frame on both axes.
        if(bCrntDev){
            flLiveS.setLayoutParams(smlParam);
            bParam = new RelativeLayout.LayoutParams(plySml_W - dp2px(1), plySml_H - dp2px(1));
            mjpgviewLiveS.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(plySml_W - dp2px(1), plySml_H - dp2px(1));
            mjpgviewLiveS.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(plyBig_W, plyBig_H);
            // The big pane is anchored BELOW whichever frame currently holds the small slot, so
            // the anchor id has to swap along with the roles.
            bParam.addRule(RelativeLayout.BELOW, R.id.lds_fl_plys);
            bParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            flLiveM.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(plyBig_W - dp2px(1), plyBig_H - dp2px(1));
            mjpgviewLiveM.setLayoutParams(bParam);
        }else{
            flLiveM.setLayoutParams(smlParam);
            bParam = new RelativeLayout.LayoutParams(plySml_W - dp2px(1), plySml_H - dp2px(1));
            mjpgviewLiveM.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(plySml_W - dp2px(1), plySml_H - dp2px(1));
            mjpgviewLiveM.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(plyBig_W, plyBig_H);
            bParam.addRule(RelativeLayout.BELOW, R.id.lds_fl_plyp);
            bParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            flLiveS.setLayoutParams(bParam);
            bParam = new RelativeLayout.LayoutParams(plyBig_W - dp2px(1), plyBig_H - dp2px(1));
            mjpgviewLiveS.setLayoutParams(bParam);
        }

        // The slave stream shows only if a slave exists and is online. Otherwise the rlSubPlay
        // placeholder takes its place.
        if(null != sDevice){
            if(sDevice.isOnline()){
                mjpgviewLiveS.setVisibility(View.VISIBLE);
                rlSubPlay.setVisibility(View.GONE);
            }else{
                mjpgviewLiveS.setVisibility(View.GONE);
                rlSubPlay.setVisibility(View.VISIBLE);
            }
        }else{
            mjpgviewLiveS.setVisibility(View.GONE);
            rlSubPlay.setVisibility(View.VISIBLE);
        }

        bParam = new RelativeLayout.LayoutParams(dp2px(24), dp2px(24));
        bParam.addRule(RelativeLayout.BELOW, R.id.lds_rl_lcam);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bParam.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSSpk.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dp2px(24));
        bParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bParam.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        btnSRes.setLayoutParams(bParam);
        btnSRes.setVisibility(View.GONE);

        tvLocalOsd.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        tvLocalOsd.bringToFront();
        if(null != sDevice)mjpgviewLiveS.bringToFront();

        bParam = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        bParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bParam.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));

        bParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The status text sits halfway down the big pane, which starts right below the small pane.
        bParam.topMargin = plySml_H + plyBig_H/2;
        tvStatus.setLayoutParams(bParam);

        bParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bParam.topMargin = plySml_H + dp2px(10);
        llInf.setLayoutParams(bParam);
    }
}
