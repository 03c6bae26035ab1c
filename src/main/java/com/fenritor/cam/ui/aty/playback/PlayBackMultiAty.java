package com.fenritor.cam.ui.aty.playback;

import android.Manifest;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseH26xPlay;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.LocalRecBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.log.XLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 多画面播放（实时视频/录像回放/图片幻灯）
 */
public class PlayBackMultiAty extends BaseP2PAty implements View.OnTouchListener{
    /**
     * Message codes for mHandler. MyPlyMultiHandler dispatches on them, so each value only has to
     * differ from the others.
     */
    private static final int MSG_MERGEREC_STATUS = 1001;
    private static final int MSG_MJPGREC_STATUS = 1008;
    private static final int MSG_RMT_SNAPSHOT = 10005;
    private static final int MSG_RENDOR_IDX = 10001;
    /**新界面>>>>>>>>>>>>*/
    @BindView(R.id.playbackm_rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.lapsedentry_rl_playwin)
    RelativeLayout rlPlayWin;

    @BindView(R.id.layout_live_comm_ctrl)
    View rlCmmCtrl;
    @BindView(R.id.livecmm_iv_ptz)
    ImageView ivCmmPtz;
    @BindView(R.id.livecmm_iv_rotate_v)
    ImageView ivCmmRotateV;
    @BindView(R.id.livecmm_iv_rotate_h)
    ImageView ivCmmRotateH;
    @BindView(R.id.livecmm_iv_irled)
    ImageView ivCmmIrLed;
    @BindView(R.id.livecmm_iv_light)
    ImageView ivCmmLight;
    @BindView(R.id.livecmm_iv_szoom)
    ImageView ivCmmZoom;
    @BindView(R.id.livecmm_iv_more)
    ImageView ivMore;

    @BindView(R.id.livecmm_fl_ptz)
    View rlCmmPtz;
    @BindView(R.id.livecmm_fl_rotate_v)
    View rlCmmRotateV;
    @BindView(R.id.livecmm_fl_rotate_h)
    View rlCmmRotateH;
    @BindView(R.id.livecmm_fl_szoom)
    View rlCmmZoom;
    @BindView(R.id.livecmm_fl_lightfill)
    View rlCmmFill;
    @BindView(R.id.livecmm_fl_irled)
    View rlCmmIrLed;
    @BindView(R.id.livecmm_fl_more)
    View rlCmmMore;
    @BindView(R.id.livecmm_fl_sns)
    View rlCmmSns;

    @BindView(R.id.layout_live_adctrlm)
    LinearLayout llAdvCtrl;
    @BindView(R.id.liveadv_iv_cap)
    ImageView ivAdvCap;
    @BindView(R.id.liveadv_iv_mic)
    ImageView ivAdvMic;
    @BindView(R.id.liveadv_iv_spk)
    ImageView ivAdvSpk;
    @BindView(R.id.liveadv_iv_rec)
    ImageView ivAdvRec;

    @BindView(R.id.liveadv_fl_cap)
    View flCap;
    @BindView(R.id.liveadv_fl_mic)
    View flMic;
    @BindView(R.id.liveadv_fl_spk)
    View flSpk;
    @BindView(R.id.liveadv_fl_rec)
    View flRec;

    @BindView(R.id.layout_liveadv_ptz)
    View flPtz;
    @BindView(R.id.liveadv_ptz_up)
    ImageButton ivUp;
    @BindView(R.id.liveadv_ptz_left)
    ImageButton ivLeft;
    @BindView(R.id.liveadv_ptz_right)
    ImageButton ivRight;
    @BindView(R.id.liveadv_ptz_down)
    ImageButton ivDown;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.multiply_iv_play)
    ImageView ivPlayPic;
    @BindView(R.id.multiply_tv_play)
    TextView tvPlayPic;
    @BindView(R.id.multiply_tv_tips)
    TextView tvPlayTips;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private GestureDetector mGestureDetector;

    /**<<<<<<<<<<<<处理后的界面*/

    private Vibrator mVibrator = null;

    /**
     * Size in pixels of the portrait video area. The height is set to 1.5 times the screen width
     * (1080 gives 1620), and changePortCtrl places the control bars in whatever height remains
     * below it.
     */
    private int rlliveVid_W = 0,rlliveVid_H = 0;

    /**
     * One player per entry of mVidLst, added in the same order by playWinSubAdd, so the same index
     * names the same source in both lists. playWinSubDel empties this list on pause and onResume
     * fills it again.
     */
    private ArrayList<BaseH26xPlay> mVidPlays = new ArrayList<>();
    private ArrayList<PlayBackFileBean> mVidLst = null;
    private boolean debugme = true;

    private PlayBackFileBean crntPlayFile = null;
    /**
     * -1 means no window is selected. onClickView and onTouch refuse every device action until
     * notifyCrnt stores a real index here.
     */
    private int crntIdx = -1;
    IlnkDevice crntDev = null;

    int rotateValue = 0;

    /*当前手势被激活的画面相关*/
    private BaseH26xPlay crntPlay = null;
    /**
     * Timing values copied from the last notifyCrnt selection and reset to 0 when that selection
     * is cleared by a second report from the same window.
     */
    private int crntPlayStartTime = -1;
    private int crntTimeLast = -1;
    private int crntPlayCrntTime = -1;
    private int crntLapsedInt = -1;
    /**
     * Screen size in pixels from DisplayMetrics, refreshed in onConfigurationChanged. Every layout
     * method and both picture scalers size their output from these two values.
     */
    int parentW = 0;
    int parentH=0;

    @Override
    public View getVaryTargetView() {
        return rlAll;
    }

    @Override
    protected boolean initPrepareData() {
        // Reads the display mode and the list of files to show. The list is printed to the log one
        // entry per line.
        if(null != fromIntent){
            bVidOrPic = fromIntent.getIntExtra("key_multiplay_type",0);
            mVidLst = fromIntent.getParcelableArrayListExtra("key_playback_list");
            printVidLst();
        }
        // The && short-circuits, so with no list the method returns false without calling the base
        // class preparation at all.
        return null!=mVidLst && super.initPrepareData();
    }

    private void printVidLst() {
        if(null != mVidLst){
            for(int i=0;i<mVidLst.size();i++){
                LogUtils.log("PlayBack--->" + mVidLst.get(i));
            }
        }
    }

    /**
     * Builds the slideshow interval choices: index 0 means pause and the rest are whole seconds
     * from 1 to 5, shown by diagItemChoose.
     */
    private void initPlayPicsIntervalChoice() {
        flashplayIntervalChoiceList.clear();
        flashplayIntervalChoiceList.add(new EdwinItem(getString(R.string.str_pause),0));
        flashplayIntervalChoiceList.add(new EdwinItem("1",1));
        flashplayIntervalChoiceList.add(new EdwinItem("2",2));
        flashplayIntervalChoiceList.add(new EdwinItem("3",3));
        flashplayIntervalChoiceList.add(new EdwinItem("4",4));
        flashplayIntervalChoiceList.add(new EdwinItem("5",5));
        // The stored value is in milliseconds, because diagItemChoose saves the chosen seconds
        // times 1000. It is used directly as the sleep time of the slideshow loop, with 3000 ms as
        // the default.
        playPicsInterval = SharedPreferencesUtil.getIntData(this,"key_flashplay_interval",PLAY_PIC_INTERVAL_DEF);
    }

    /**
     * 检测当前android版本信息以及麦克风使用权限信息
     */
    public boolean permissionAudMicChk() {
        int permission;
        // Below API level 23 no check is made and the method returns false, so bAudPermission
        // stays false and the mic and speaker buttons only show the permission toast.
        if (Build.VERSION.SDK_INT >= 23) {
            permission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            LogUtils.log("permission  = " + permission);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        /**新界面>>>>>>>>>>>>*/

        DisplayMetrics dm = new DisplayMetrics();
        // The window size read here feeds the first layout pass; onConfigurationChanged reads it
        // again after a rotation.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        parentW = dm.widthPixels;
        parentH=dm.heightPixels;

        // Checked once per creation. cmdAudioCapacityOnoff and the mic and speaker buttons rely on
        // this cached flag instead of asking again.
        bAudPermission = permissionAudMicChk();

        initPlayPicsIntervalChoice();

        // The handler must exist before any player or P2P callback posts a render, recording or
        // snapshot message, because those paths call mHandler without a null check.
        initHandler();

        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        rlCmmZoom.setOnClickListener(this);
        ivCmmZoom.setOnClickListener(this);
        rlCmmRotateH.setOnClickListener(this);
        ivCmmRotateH.setOnClickListener(this);
        rlCmmRotateV.setOnClickListener(this);
        ivCmmRotateV.setOnClickListener(this);
        rlCmmIrLed.setOnClickListener(this);
        ivCmmIrLed.setOnClickListener(this);
        rlCmmFill.setOnClickListener(this);
        ivCmmLight.setOnClickListener(this);
        rlCmmPtz.setOnClickListener(this);
        ivCmmPtz.setOnClickListener(this);

        flCap.setOnClickListener(this);
        ivAdvCap.setOnClickListener(this);
        flMic.setOnClickListener(this);
        ivAdvMic.setOnClickListener(this);
        flSpk.setOnClickListener(this);
        ivAdvSpk.setOnClickListener(this);
        flRec.setOnClickListener(this);
        ivAdvRec.setOnClickListener(this);

        // The PTZ arrows use this class's onTouch rather than click listeners, so that pressing
        // starts a movement command and releasing sends the stop command.
        ivUp.setOnTouchListener(this);
        ivRight.setOnTouchListener(this);
        ivLeft.setOnTouchListener(this);
        ivDown.setOnTouchListener(this);

        /*滑动检测*/
        mGestureDetector = new GestureDetector(this, new MySimpleGesture());
        /*给按钮指定滑动检测*/
        ivPlayPic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both the slideshow picture and the root layout forward raw touches to one
                // GestureDetector, so taps, flings, scrolls and double taps are handled by
                // MySimpleGesture wherever they land.
                return mGestureDetector.onTouchEvent(event);
            }
        });
        // Being clickable makes the view consume the down event itself, which keeps the rest of
        // the gesture coming to the touch listener even though the detector returns false for a
        // plain down.
        ivPlayPic.setFocusable(true);
        ivPlayPic.setClickable(true);
        ivPlayPic.setLongClickable(true);

        rlAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        rlAll.setFocusable(true);
        rlAll.setClickable(true);
        rlAll.setLongClickable(true);

        // The vibrator is fetched lazily and dropped in onPause, so a later resume of the same
        // instance finds it null and fetches it again here.
        if (mVibrator ==null) {
            mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        }
        /**<<<<<<<<<<<<处理后的界面*/
    }

    /*处理录像按钮的状态改变*/
    private void updateStats_MergeRec() {
        // Reconciles the record button with bVideoTake after the device reports. A positive offset
        // lets the button follow bVideoTake in either direction, while an offset of 0 or below can
        // only turn recording off. For example, offset 0 with bVideoTake true leaves the button
        // unselected.
        if( null != mergeRecInf ){
            LogUtils.log("bMergeRecOn && bMergeRecStart=["+bMergeRecOn+" "+bVideoTake+"],mergeRecInf--->"+mergeRecInf.toString());
            if(mergeRecInf.getOffset()>0){
                if(!bMergeRecOn && bVideoTake){
                    bMergeRecOn = true;
                    ivAdvRec.setSelected(true);
                }
                if(bMergeRecOn &&!bVideoTake){
                    bMergeRecOn = false;
                    ivAdvRec.setSelected(false);
                }
            }else{
                if(bMergeRecOn && !bVideoTake){
                    bMergeRecOn = false;
                    ivAdvRec.setSelected(false);
                }
            }
        }
    }

    /*处理MJPG录像按钮的状态改变*/
    private void updateStats_MjpgRec() {
        if( null != mergeRecInf ){
            LogUtils.log("bMergeRecOn && bMergeRecStart=["+bVideoTake +" "+bMjRecOn+"],mergeRecInf--->"+mergeRecInf.toString());
            // Unlike the merge handler, an offset of 0 already counts as recording here, and
            // turning off from a negative offset also plays the ding sound.
            if(mergeRecInf.getOffset()>=0){
                if(!bMjRecOn && bVideoTake){
                    bMjRecOn = true;
                    ivAdvRec.setSelected(true);
                }
                if(bMjRecOn &&!bVideoTake){
                    bMjRecOn = false;
                    ivAdvRec.setSelected(false);
                }
            }else{
                if(bMjRecOn && !bVideoTake){
                    bMjRecOn = false;
                    ivAdvRec.setSelected(false);
                    playCameraSound(R.raw.ding);
                }
            }
        }
    }

    /**
     * Bound to the main looper, so the UI work behind each message runs on the UI thread even when
     * the message is posted from a P2P callback or a player thread.
     */
    private class MyPlyMultiHandler extends Handler{
        public MyPlyMultiHandler(){
            super(Looper.getMainLooper());
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_MERGEREC_STATUS:
                    updateStats_MergeRec();
                    break;
                case MSG_MJPGREC_STATUS:
                    updateStats_MjpgRec();
                    break;
                case MSG_RENDOR_IDX:
                    int idx = msg.arg1;
                    // The index comes from the player's onRendor callback; playRender ignores any
                    // index outside mVidPlays.
                    playRender(idx);
                    break;
                case MSG_RMT_SNAPSHOT:
                    // Shows the bytes that CB_Snapshot copied into snapshotBuf, paired with
                    // crntPlayFile, the entry that requestCrntItemData asked the device for.
                    showRmtPic(snapshotBuf,crntPlayFile);
                    break;
                default:
                    break;
            }
        }
    }
    private void initHandler() {
        mHandler = new MyPlyMultiHandler();
    }
    private Handler mHandler = null;
    /**
     * One toggle shared by all windows: onFullScreen flips it whichever index reported, then
     * playWinSubUiReset either enlarges that window or restores the grid.
     */
    private boolean bFullScreen = false;

    private void playRender(int idx) {
        // Bounds check against mVidPlays, because the index arrives in a queued message and the
        // list may have been cleared by playWinSubDel in the meantime.
        if(idx <0 || idx >= mVidPlays.size())
            return;
        BaseH26xPlay crntPlay = mVidPlays.get(idx);
        crntPlay.rendor();
    }

    /**
     * Sends the audio on or off value to mDevice as 1 or 0, only when the record-audio permission
     * was granted. onResume turns it on for live mode and onPause turns it off.
     */
    protected void cmdAudioCapacityOnoff( boolean bMicOn )
    {
        if( bAudPermission ) {
            IntegerBean vSoundEn = new IntegerBean();
            if( bMicOn )
                vSoundEn.setValue(1);
            else
                vSoundEn.setValue(0);

            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(),mDevice.getSit(),1,9,vSoundEn);
        }
    }

    /**
     * Keeps at most one source playing sound. Every player other than crntIdx is sent 0 on its own
     * P2P id with sit -1, and then the current device, if online, gets the requested state. With
     * crntIdx at -1 every player is silenced and nothing is turned on.
     */
    protected void ctrlSpeak( boolean SpkOn )
    {
        IntegerBean vSoundEn = new IntegerBean();

        bSpkOn = SpkOn;
        LogUtils.log("bSpkOn="+bSpkOn+",crntIdx="+crntIdx+",did="+(null!=crntDev?crntDev.getDevId():"null"));
        // The loop walks players, not devices, so two windows on the same P2P id both receive the
        // off command.
        for(int i=0;i<mVidPlays.size();i++){
            BaseH26xPlay bVidPlay = mVidPlays.get(i);
            if( i != crntIdx ){
                vSoundEn.setValue(0);
                IlnkApiMgr.AsynCmdSend(bVidPlay.getmPlayFile().getP2pID(),-1,1,2,vSoundEn);
            }
        }

        if(null != crntDev && crntDev.isOnline()) {
            if( bSpkOn )
                vSoundEn.setValue(1);
            else
                vSoundEn.setValue(0);
            IlnkApiMgr.AsynCmdSend(crntDev.getDevId(),crntDev.getSit(),1,2,vSoundEn);
        }
    }

    /**
     * Sends the mic state only to the player at crntIdx and 0 to every other player. With crntIdx
     * at -1 each player receives 0, so no mic stays open without a selection.
     */
    protected void ctrlMic( boolean MicOn )
    {
        IntegerBean vSoundEn = new IntegerBean();

        bMicOn = MicOn;
        for(int i=0;i<mVidPlays.size();i++){
            BaseH26xPlay bVidPlay = mVidPlays.get(i);
            if( i == crntIdx ){
                if( MicOn )
                    vSoundEn.setValue(1);
                else
                    vSoundEn.setValue(0);
                IlnkApiMgr.AsynCmdSend(bVidPlay.getmPlayFile().getP2pID(),-1,1,3,vSoundEn);
            }else{
                vSoundEn.setValue(0);
                IlnkApiMgr.AsynCmdSend(bVidPlay.getmPlayFile().getP2pID(),-1,1,3,vSoundEn);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the system bars before the windows are laid out, so the layout sees the full
        // screen.
        IlnkUtils.systemUiOnOff( this, false );
        LogUtils.log("bVidOrPic="+bVidOrPic);
        if(null != mVidLst) {
            // Mode 1 shows recorded files, mode 2 hides the live-only controls and starts the
            // slideshow, and mode 0 starts live streams and also turns on audio capacity while
            // muting every speaker. An unknown mode builds nothing, but the orientation step below
            // still runs.
            switch (bVidOrPic) {
                case 1:
                    LogUtils.log("bVidOrPic 录像回放");
                    ivPlayPic.setVisibility(View.GONE);
                    rlCmmMore.setVisibility(View.GONE);
                    // Windows must exist before playWinSubUiInit sizes them and before playsStart
                    // starts them, since both only walk mVidPlays.
                    playWinSubAdd();
                    playWinSubUiInit();
                    playsStart();
                    break;
                case 2:
                    LogUtils.log("bVidOrPic图片幻灯");
                    rlCmmPtz.setVisibility(View.GONE);
                    rlCmmRotateV.setVisibility(View.GONE);
                    rlCmmRotateH.setVisibility(View.GONE);
                    rlCmmIrLed.setVisibility(View.GONE);
                    rlCmmFill.setVisibility(View.GONE);
                    llAdvCtrl.setVisibility(View.GONE);
                    rlCmmMore.setVisibility(View.VISIBLE);
                    playPics();
                    break;
                case 0:
                    LogUtils.log("bVidOrPic 实时视频");
                    ivPlayPic.setVisibility(View.GONE);
                    rlCmmMore.setVisibility(View.GONE);
                    playWinSubAdd();
                    playWinSubUiInit();
                    playsStart();
                    cmdAudioCapacityOnoff(true);
                    ctrlSpeak(false);
                    break;
            }
            // More than two sources request landscape. With one or two, a screen already in
            // landscape is asked to turn portrait; otherwise the portrait height is set to 1.5
            // times the width (1080 gives 1620) and the control bars are placed right away.
            if (mVidLst.size() > 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                LogUtils.log("rlliveVid_H-->"+parentW+"*"+parentH);
                if( getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else {
                    rlliveVid_H = parentW * 3 / 2;
                    changePortCtrl(parentW, parentH);
                }
            }
        }
        // Raised last, so the toolbar stays above the video windows added during this resume.
        toolbar.bringToFront();
    }

    /**
     * Display mode read in initPrepareData: 0 live, 1 recorded playback, 2 picture slideshow, as
     * handled in onResume.
     */
    private int bVidOrPic = 0;
    /**
     * Starts at -1 so that the first slideshow tick increments it to 0 and loads the first entry.
     */
    private int crntPicIdx = -1;
    private boolean bPause = false;
    /**
     * Current slideshow tick in milliseconds. It drops to 100 while paused, and
     * playPicsIntervalPres keeps the running value to restore on resume.
     */
    private int playPicsInterval = PLAY_PIC_INTERVAL_DEF;
    private int playPicsIntervalPres = PLAY_PIC_INTERVAL_DEF;
    private List<EdwinItem> flashplayIntervalChoiceList = new ArrayList<>();
    /**
     * Only the picture view and its counter are shown; the slideshow thread then drives all
     * loading through requestCrntItemData.
     */
    private void playPics() {
        LogUtils.log("动态播放图片");
        ivPlayPic.setVisibility(View.VISIBLE);
        tvPlayPic.setVisibility(View.VISIBLE);
        tvPlayPic.bringToFront();
        tvPlayTips.bringToFront();
        playPicsThStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if ( null != mVibrator) {
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }
        // Audio is turned off first, then the UI thread waits 100 ms before the players are
        // stopped.
        cmdAudioCapacityOnoff( false );
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Teardown order: players stop and release, the slideshow thread is joined, and only then
        // are the windows removed, so nothing pushes data into a view already detached.
        playsStop();
        playPicsThStop();
        playWinSubDel();

        System.gc();
    }

    private boolean bPtzDirDown = false;
    private int photoCapSeq = 0;
    private FileTransferBean mergeRecInf = null;
    private boolean bAudPermission = false;
    private boolean bMergeRecOn = false;
    private boolean bMjRecOn = false;
    private boolean bMicOn = false;
    private boolean bSpkOn = false;
    protected byte[] snapshotBuf = null;

    private Thread playPicstTh = null;
    /**
     * Volatile so that the slideshow thread sees the cleared flag written by playPicsThStop on
     * another thread.
     */
    private volatile boolean playPicsThRunFlag = true;
    /**
     * Returns a new, unstarted thread whenever the field is null. playPicsThStart nulls the field
     * through playPicsThStop first, so every start gets a fresh thread; a Thread object cannot be
     * started twice.
     */
    protected Thread getPlayPicsTh(){
        if( null == playPicstTh ){
            return new Thread(){
                @Override
                public void run() {
                    long startTime = SystemClock.elapsedRealtime();
                    playPicsAction();
                    long endTime = SystemClock.elapsedRealtime();
                    LogUtils.log("need time "+(endTime-startTime)+"ms  "+startTime);
                }
            };
        }
        return playPicstTh;
    }
    private void playPicsPause(boolean bPauseT) {
        if( bPauseT ){
            // Only an interval of at least 1000 ms is saved. A second pause while already paused
            // sees 100 here and keeps the saved value; for example 3000 stays saved through
            // repeated pauses.
            if( playPicsInterval >= 1000 )
                playPicsIntervalPres = playPicsInterval;
            // While paused the loop keeps running but sleeps only 100 ms, so a resume takes effect
            // within about a tenth of a second.
            playPicsInterval = 100;
            bPause = true;
            isPicShow = false;
            // Posted to the UI thread because this method is also reached from the slideshow
            // dialog and gesture callbacks, and the counter text must be written on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvPlayPic.setText(getString(R.string.tips_play_flash)+"  "+(crntPicIdx+1)+"/"+mVidLst.size()+" "+getString(R.string.str_pause));
                }
            });
        }else{
            // Restores the saved interval. If no interval of 1000 ms or more was ever saved, the
            // 3000 ms default set at field initialisation is used.
            bPause = false;
            playPicsInterval = playPicsIntervalPres;
        }
    }
    /**
     * Manual step from a horizontal fling. It moves only when no picture is still loading, and it
     * pauses the slideshow in every case so the automatic loop does not step away from the chosen
     * picture.
     */
    private void playPicsStep( boolean StepForward ) {
        if( !isPicShow) {
            if( StepForward ) {
                if (crntPicIdx < mVidLst.size())
                    crntPicIdx++;
                else
                    crntPicIdx = 0;
            }else{
                // Stepping back from index 0 wraps to the last entry; for example with 3 items, 0
                // goes to 2.
                if(crntPicIdx>0)
                    crntPicIdx--;
                else
                    crntPicIdx = mVidLst.size()-1;
            }
            requestCrntItemData();
        }
        playPicsPause(true);
    }
    private void playPicsAction(){
        // The index grows until it equals mVidLst.size(). At that value requestCrntItemData
        // returns without loading anything, and the next tick wraps the index back to 0. For
        // example, with 3 items the indices run 0, 1, 2, 3 (skipped), 0 and so on.
        while (playPicsThRunFlag) {
            // Nothing advances while paused or while a picture is still loading, so a slow remote
            // fetch holds the slideshow on its current index.
            if( !bPause && !isPicShow ) {
                if (crntPicIdx < mVidLst.size())
                    crntPicIdx++;
                else
                    crntPicIdx = 0;
                requestCrntItemData();
            }
            try {
                // The interval is read on every pass, so a change made by the dialog or by a pause
                // applies from the next tick without restarting the thread.
                Thread.sleep(playPicsInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Stopping first guarantees that at most one slideshow loop runs after a repeated start.
     */
    protected void playPicsThStart(){
        playPicsThStop();
        playPicsThRunFlag = true;
        playPicstTh = getPlayPicsTh();
        if (playPicstTh != null && !playPicstTh.isAlive())
            playPicstTh.start();
    }
    protected void playPicsThStop(){
        if( null == playPicstTh )
            return;
        if (playPicstTh.isAlive()) {
            try {
                playPicsThRunFlag = false;
                playPicstTh.interrupt();
                // The thread is given at most 150 ms to finish. Its sleep is interrupted, so the
                // loop sees the cleared flag and exits.
                playPicstTh.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Cleared even when the join times out, so the next start creates a new thread instead of
        // reusing this one.
        playPicstTh = null;
    }

    /**
     * 质量压缩
     */
    public static Bitmap compressImage(Bitmap bitmap){
        // Re-encodes as JPEG until the result fits in about 100 KB, then decodes it back into a
        // new Bitmap; the input bitmap is left unchanged.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 90;
        // The size is compared in whole kilobytes, so 103,423 bytes counts as 100 and ends the
        // loop. A 300 KB first pass is re-encoded at quality 90, then 80, and so on until it fits.
        while(baos.toByteArray().length / 1024 > 100 ) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bm = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bm;
    }

    /**
     * 按大小压缩
     * @param bmp
     * @return
     */
    public static Bitmap compressScale(Bitmap bmp){
        // Target box for downscaling: inputs wider than 177 or taller than 144 pixels get a sample
        // factor.
        final int HEIGHT = 144;
        final int WIDTH = 177;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The first JPEG pass is kept at quality 100 unless it exceeds 1 MB, in which case it is
        // redone once at quality 80 before decoding.
        if(baos.toByteArray().length / 1024>1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();//重置baos即清空baos
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);//这里压缩80%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight, so a fresh
        // stream over the same bytes is decoded again further down.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // Integer division picks a whole sample factor. A 1920×1080 picture gives 1920/177 = 10
        // and a 1080×1920 one gives 1920/144 = 13, while a square picture matches neither branch
        // and keeps 1.
        float scale = 1;
        //缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        if (w > h && w > WIDTH) {//如果宽度大的话根据宽度固定大小缩放
            scale = (newOpts.outWidth / WIDTH);
        } else if (w < h && h > HEIGHT) {//如果高度高的话根据高度固定大小缩放
            scale = (newOpts.outHeight / HEIGHT);
        }
        if (scale <= 0)
            scale = 1;
        // inSampleSize must be set after inJustDecodeBounds is turned off, so that the second
        // decode returns real pixels at the reduced size.
        newOpts.inSampleSize = (int) scale;
        isBm = new ByteArrayInputStream(baos.toByteArray());
         bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    /**
     * Lays out the portrait screen: the video area at the top, the six-cell common bar and the
     * four-cell advanced bar placed in the remaining height. Example with dp2px(50, 80, 120, 170)
     * at 150, 240, 360, 510 on a 1080×2340 screen: rlliveVid_H is 1620, rmH is 720, temp is 720 -
     * 255 = 465, hCmmStart is 2340 - 1620 - 465 - 240 = 15, hAdvStart is 150 + 15 + 1620 = 1785,
     * hAdvLen is 360.
     */
    private void changePortCtrl(int parentW, int parentH) {
        /*根据背景状态，选择一部分区域设置相应控件*/
        int hCmm = 150;
        // Height left under the video area; it decides whether both bars fit, only the common bar
        // fits, or the advanced bar is pinned to the bottom.
        int rmH = parentH - rlliveVid_H;
        int hCmmStart = 0;
        int hCmmLen = dp2px(hCmm);
        int hAdvStart = rlliveVid_H;
        int hAdvLen = dp2px(100);
        if(rmH>=dp2px(170)){//还能显示两个控制工具
            int temp = rmH - dp2px(170)/2;
            hCmmStart = parentH-rlliveVid_H-temp - dp2px(80);
            hAdvStart = dp2px(50)+hCmmStart+rlliveVid_H;
            hAdvLen = dp2px(120);
        }else if(rmH>=dp2px(hCmm)){//显示一个控制工具(导航
            int rmHs = rmH-dp2px(hCmm)/2;
            hCmmStart = parentH-rlliveVid_H-rmHs;
            hAdvStart = dp2px(50)+hCmmStart+rlliveVid_H;
        }else{//没有辅助空间显示
            hAdvStart = parentH-dp2px(100);
            hAdvLen = dp2px(100);
        }
        // The clamps keep both bars on screen: a negative common start becomes 0, and an advanced
        // start outside the screen is pulled back to dp2px(100) above the bottom with that same
        // height.
        if( hCmmStart < 0 )
            hCmmStart = 0;
        if(hAdvStart<0||hAdvStart>(parentH-dp2px(100))) {
            hAdvStart = parentH - dp2px(100);
            hAdvLen = dp2px(100);
        }
        LayoutParams params;

        // The common bar is a single row; its six cells are each one sixth of the width (180
        // pixels on a 1080 screen), chained with RIGHT_OF in the order zoom, rotate H, rotate V,
        // fill, IR, PTZ.
        params = new LayoutParams(parentW, dp2px(50));
        params.setMargins(0, hCmmStart, 0, 0);
        rlCmmCtrl.setLayoutParams(params);

        params = new LayoutParams(parentW/6, dp2px(50));
        rlCmmZoom.setLayoutParams(params);
        // The zoom cell shows a back icon here, and onClickView treats the zoom ids the same as
        // the back button.
        ivCmmZoom.setImageResource(R.mipmap.tt_back_white);
        rlCmmZoom.setVisibility(View.VISIBLE);
        rlCmmSns.setVisibility(View.GONE);

        params = new LayoutParams(parentW/6, dp2px(50));
        params.addRule(RelativeLayout.RIGHT_OF,R.id.livecmm_fl_szoom);
        rlCmmRotateH.setLayoutParams(params);

        params = new LayoutParams(parentW/6, dp2px(50));
        params.addRule(RelativeLayout.RIGHT_OF,R.id.livecmm_fl_rotate_h);
        rlCmmRotateV.setLayoutParams(params);

        params = new LayoutParams(parentW/6, dp2px(50));
        params.addRule(RelativeLayout.RIGHT_OF,R.id.livecmm_fl_rotate_v);
        rlCmmFill.setLayoutParams(params);

        params = new LayoutParams(parentW/6, dp2px(50));
        params.addRule(RelativeLayout.RIGHT_OF,R.id.livecmm_fl_lightfill);
        rlCmmIrLed.setLayoutParams(params);

        params = new LayoutParams(parentW/6, dp2px(50));
        params.addRule(RelativeLayout.RIGHT_OF,R.id.livecmm_fl_irled);
        rlCmmPtz.setLayoutParams(params);

        // The advanced bar is a horizontal row whose top margin comes from the computation above.
        params = new LayoutParams(parentW, hAdvLen);
        params.setMargins(0, hAdvStart, 0, 0);
        llAdvCtrl.setOrientation(LinearLayout.HORIZONTAL);
        llAdvCtrl.setGravity(Gravity.CENTER_VERTICAL);
        llAdvCtrl.setLayoutParams(params);

        /*实时显示控制部分设定*/
        flCap.setLayoutParams(new LinearLayout.LayoutParams(parentW/4,hAdvLen));
        // Capture, mic, speaker and record each take a quarter of the width. The PTZ pad, half the
        // width, starts hidden with mic and speaker shown, and switchPtzOrMic swaps them.
        flMic.setLayoutParams(new LinearLayout.LayoutParams(parentW/4,hAdvLen));
        flSpk.setLayoutParams(new LinearLayout.LayoutParams(parentW/4,hAdvLen));
        flRec.setLayoutParams(new LinearLayout.LayoutParams(parentW/4,hAdvLen));
        flPtz.setLayoutParams(new LinearLayout.LayoutParams(parentW/2,hAdvLen));
        flPtz.setVisibility(View.GONE);
        flMic.setVisibility(View.VISIBLE);
        flSpk.setVisibility(View.VISIBLE);

        // The up and down arrows sit at the top and bottom of the pad at half its height, and left
        // and right are square cells on either side of the up arrow.
        params = new LayoutParams(parentW/6, hAdvLen/2);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivUp.setLayoutParams(params);
        params = new LayoutParams(parentW/6, hAdvLen/2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivDown.setLayoutParams(params);
        params = new LayoutParams(parentW/6, parentW/6);
        params.addRule(RelativeLayout.LEFT_OF,R.id.liveadv_ptz_up);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ivLeft.setLayoutParams(params);
        params = new LayoutParams(parentW/6, parentW/6);
        params.addRule(RelativeLayout.RIGHT_OF,R.id.liveadv_ptz_up);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ivRight.setLayoutParams(params);

        // The video container fills the rest of the screen below the common bar.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW,R.id.layout_live_comm_ctrl);
        rlPlayWin.setLayoutParams(params);

        LogUtils.log(parentW+"*"+parentH+",rlliveVid_H="+rlliveVid_H+",rmH="+rmH+",need150="+dp2px(hCmm)+",hCmmStart="+hCmmStart+",hAdvStart"+hAdvStart);

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-reads the screen size first, because every layout below and the picture scaling
        // depend on parentW and parentH.
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        parentW = dm.widthPixels;
        parentH = dm.heightPixels;

        int halfH = parentH/2;
        int halfW = parentW/2;

        int advCtrlLen = 50;
        advCtrlLen=dp2px(100);

        // The video windows are laid out before the control columns, using the freshly read size.
        playWinSubUiInit();

        LogUtils.log("rlliveVid_H-->"+parentW+"*"+parentH);
        // Landscape puts the bars in columns on the sides of a two-column video area. Example with
        // dp2px at 3 pixels per dp on 2340×1080: halfH is 540, renderH 720, renderW 1440, rmW 900,
        // wCmmStart = 2340 - 1440 - (900 - 255) = 255, wAdvStart = 150 + 255 + 1440 = 1845,
        // winStart = 405, wAdvLen = 360.
        if(parentW>parentH){//横向全屏
            //设置3/4高度的横向视频显示区域
            int renderH = halfH*4/3;
            // Caps each column's height at half the screen width, so that two columns side by side
            // never exceed the screen width.
            if(renderH>(parentW/2)){//若视频框高超过屏幕的一半
                renderH=parentW/2;//适配高是为了保证2列显示时不压缩
                halfH=renderH*3/4;//重新计算高度
            }
            int renderW = renderH*2;//两列显示的总宽度
            //根据背景状态，选择一部分区域设置相应控件
            int rmW = parentW - renderW;
            int wCmmStart = 0;
            int wAdvStart;
            int wAdvLen;
            int winStart;
            if(rmW>=dp2px(170)){//还能显示两个控制工具
                wCmmStart = parentW-renderW-(rmW - dp2px(170)/2);
                wAdvStart = dp2px(50)+wCmmStart+renderW;
                winStart=dp2px(50)+wCmmStart;
                wAdvLen = dp2px(120);
            }else if(rmW>=dp2px(150)){//显示一个控制工具(导航
                wAdvStart = dp2px(50)+renderW;
                wAdvLen = parentW-renderW-dp2px(50);
                winStart = dp2px(50);
            }else{//没有辅助空间显示
                wAdvStart = parentW-dp2px(100);
                wAdvLen = dp2px(100);
                winStart=(parentW-renderW)/2;
            }

            // The common column is dp2px(50) wide and the advanced column dp2px(100) wide, both
            // full height, placed by left margins.
            LayoutParams params = new LayoutParams(dp2px(150/3),parentH);
            params.setMargins(wCmmStart,0, 0, 0);
            LayoutParams params2 = new LayoutParams(dp2px(100),parentH);
            params2.setMargins(wAdvStart,0, 0, 0);
            rlCmmCtrl.setLayoutParams(params);
            llAdvCtrl.setLayoutParams(params2);
            // Each common cell is a sixth of the screen height, stacked with BELOW in the same
            // order as the portrait row: zoom, rotate H, rotate V, fill, IR, PTZ.
            params = new LayoutParams(dp2px(48), parentH/6);
            ivCmmZoom.setImageResource(R.mipmap.tt_back_white);
            rlCmmZoom.setLayoutParams(params);

            rlCmmSns.setVisibility(View.GONE);
            rlCmmZoom.setVisibility(View.VISIBLE);

            params = new LayoutParams(dp2px(48), parentH/6);
            params.addRule(RelativeLayout.BELOW,R.id.livecmm_fl_szoom);
            rlCmmRotateH.setLayoutParams(params);

            params = new LayoutParams(dp2px(48), parentH/6);
            params.addRule(RelativeLayout.BELOW,R.id.livecmm_fl_rotate_h);
            rlCmmRotateV.setLayoutParams(params);

            params = new LayoutParams(dp2px(48), parentH/6);
            params.addRule(RelativeLayout.BELOW,R.id.livecmm_fl_rotate_v);
            rlCmmFill.setLayoutParams(params);

            params = new LayoutParams(dp2px(48), parentH/6);
            params.addRule(RelativeLayout.BELOW,R.id.livecmm_fl_lightfill);
            rlCmmIrLed.setLayoutParams(params);

            params = new LayoutParams(dp2px(48), parentH/6);
            params.addRule(RelativeLayout.BELOW,R.id.livecmm_fl_irled);
            rlCmmPtz.setLayoutParams(params);

            new LayoutParams(dp2px(48), parentH/6).addRule(RelativeLayout.BELOW,R.id.livecmm_fl_ptz);
            rlCmmMore.setLayoutParams(params);

            // The advanced bar turns vertical in landscape; both columns are raised above the
            // video windows.
            llAdvCtrl.setOrientation(LinearLayout.VERTICAL);
            rlCmmCtrl.bringToFront();
            llAdvCtrl.bringToFront();

            /*实时显示控制部分设定*/
            flCap.setLayoutParams(new LinearLayout.LayoutParams(wAdvLen,parentH/4));
            // The four advanced cells each take a quarter of the height, at the column width
            // computed above.
            flMic.setLayoutParams(new LinearLayout.LayoutParams(wAdvLen,parentH/4));
            flSpk.setLayoutParams(new LinearLayout.LayoutParams(wAdvLen,parentH/4));
            flRec.setLayoutParams(new LinearLayout.LayoutParams(wAdvLen,parentH/4));

            // The PTZ pad width is capped at dp2px(120), and the arrow side wPtz is half of that,
            // capped at dp2px(50); with 360 pixels the cap gives 150.
            wAdvLen=wAdvLen>dp2px(120)?dp2px(120):wAdvLen;
            int hPtz = parentH/2;
            int wPtz = wAdvLen/2>dp2px(50)?dp2px(50):wAdvLen/2;
            flPtz.setLayoutParams(new LinearLayout.LayoutParams(wAdvLen, hPtz));
            params = new LayoutParams(wAdvLen/2, wPtz);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            ivLeft.setLayoutParams(params);
            params = new LayoutParams(wAdvLen/2, wPtz);
            params.addRule(RelativeLayout.RIGHT_OF,R.id.liveadv_ptz_left);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            ivRight.setLayoutParams(params);

            params = new LayoutParams(wPtz, wPtz);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ABOVE,R.id.liveadv_ptz_left);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ivUp.setLayoutParams(params);
            params = new LayoutParams(wPtz, wPtz);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.BELOW,R.id.liveadv_ptz_left);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ivDown.setLayoutParams(params);

            flPtz.setVisibility(View.GONE);
            flMic.setVisibility(View.VISIBLE);
            flSpk.setVisibility(View.VISIBLE);

            LogUtils.log(parentW+"*"+parentH+",rmW="+rmW+",need150="+dp2px(150)
                    +",need170="+dp2px(170)+",cStart="+wCmmStart+",cEnd"+wAdvStart);
            // The video area is renderW wide and full height, offset from the left edge by
            // winStart.
            params = new LayoutParams(renderW,parentH);
            params.setMargins(winStart,0, 0, 0);
            rlPlayWin.setLayoutParams(params);

        }else{//竖向全屏
            // Portrait resets the video area to full width and 1.5 times the width in height
            // before laying out the bars.
            rlliveVid_W = parentW;
            rlliveVid_H = parentW*3/2;
            changePortCtrl(parentW,parentH);
        }
    }

    @Override
    public void onNewBack() {
        playsStop();
        LogUtils.log("return----------------------->");
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event stops playback and finishes; the event is still passed to
        // super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            LogUtils.log("--------------------->");
            playsStop();
            if( !isFinishing() ) {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void switchPtzOrMic() {
        // Toggles between the mic and speaker pair and the PTZ pad; the two never show together.
        if( flMic.getVisibility() != View.VISIBLE ){
            flMic.setVisibility(View.VISIBLE);
            flSpk.setVisibility(View.VISIBLE);
            flPtz.setVisibility(View.GONE);
        }else{
            flMic.setVisibility(View.GONE);
            flSpk.setVisibility(View.GONE);
            flPtz.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the image rotation from the two flip buttons as bits: vertical adds 1 and horizontal
     * adds 2, so both selected give 3. The value is applied to the current player, stored on the
     * device and pushed to the device list manager.
     */
    private void cmmCtrlRotate() {
        if( null == crntDev || !crntDev.isOnline() )
            return;
        int status = 0;
        if(debugme)LogUtils.log(" updateRotate--------------> status: "+rotateValue);
        if( ivCmmRotateV.isSelected()){
            status+=1;
        }
        if(ivCmmRotateH.isSelected()){
            status+=2;
        }
        rotateValue = status;
        crntPlay.setRotate(status);
        crntDev.setImgRotate(rotateValue);
        MyApp.gFriendsMgr.gDevListUpdateOne(crntDev);
    }

    /*处理红外*/
    private void onClickIvIrCut() {
        // Needs an online current device; the icon toggles before the command is sent, and a
        // status request follows.
        if(null == crntDev || !crntDev.isOnline() )
            return;

        LogUtils.log(crntDev.toString());
        /*更新UI显示状态*/
        if(!ivCmmIrLed.isSelected()){
            ivCmmIrLed.setSelected(true);
        }else{
            ivCmmIrLed.setSelected(false);
        }
        /*执行控制*/
        IlnkApiMgr.SynCmdSend(crntDev.getDevId(),crntDev.getSit(),1,16,null);
        cmdDevStatus();
    }
    /*处理补光*/
    private void onClickIvFill() {
        if(null == crntDev || !crntDev.isOnline() )
            return;

        // For a device of type 25 the fill-light command goes to sDevice instead, and only if that
        // device is online.
        if( crntDev.getType() == 25 )
        {//全景摄像头的补光灯
            if( null != sDevice && sDevice.isOnline() )
                IlnkApiMgr.SynCmdSend(sDevice.getDevId(),sDevice.getSit(),1,18,null);
        }else
            IlnkApiMgr.SynCmdSend(crntDev.getDevId(),crntDev.getSit(),1,18,null);

        cmdDevStatus();
    }
    /**
     * Asynchronous status request to the current device, used after IR, fill light and a new
     * selection.
     */
    private void cmdDevStatus() {
        if(null == crntDev || !crntDev.isOnline() )
            return;

        IlnkApiMgr.AsynCmdSend(crntDev.getDevId(),crntDev.getSit(),0,17,null);
    }
    /**
     * Each feature has two ids, the icon and its surrounding frame, and both lead to the same
     * action. Ids that are not listed fall through without effect.
     */
    private void onCmmCtrlClick(View view) {
        switch (view.getId()){
            case R.id.livecmm_iv_rotate_v:                        //上下反转
            case R.id.livecmm_fl_rotate_v:
                rlCmmRotateV.setSelected( !rlCmmRotateV.isSelected());
                cmmCtrlRotate();
                break;
            case R.id.livecmm_iv_rotate_h:                        //左右反转
            case R.id.livecmm_fl_rotate_h:
                rlCmmRotateH.setSelected( !rlCmmRotateH.isSelected());
                cmmCtrlRotate();
                break;
            case R.id.livecmm_iv_irled:                     //处理红外
            case R.id.livecmm_fl_irled:
                onClickIvIrCut();
                break;
            case R.id.livecmm_iv_light:                         //处理补光
            case R.id.livecmm_fl_lightfill:
                onClickIvFill();
                break;
            case R.id.livecmm_iv_ptz:                     //切换云台和语音视图
            case R.id.livecmm_fl_ptz:
                switchPtzOrMic();
                break;
        }
    }
    private void onAdvCtrlClick(View view) {
        switch (view.getId()){
            case R.id.liveadv_iv_cap:
                onClickIvTakePhoto();
                break;
            case R.id.liveadv_iv_mic:
                if(bAudPermission) {
                    // Mic and speaker are exclusive: pressing the mic first clears the speaker and
                    // sends that state, and only then toggles the mic.
                    ivAdvSpk.setSelected(false);
                    ctrlSpeak(ivAdvSpk.isSelected());

                    if( ivAdvMic.isSelected() ){
                        ivAdvMic.setSelected(false);
                    }else{
                        ivAdvMic.setSelected(true);
                    }
                    ctrlMic(ivAdvMic.isSelected());
                }
                else
                    getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                break;
            case R.id.liveadv_iv_spk:
                if(bAudPermission) {
                    // The mirror image of the mic case: the mic is cleared and sent before the
                    // speaker toggles.
                    ivAdvMic.setSelected(false);
                    ctrlMic(ivAdvMic.isSelected());

                    if( ivAdvSpk.isSelected() ){
                        ivAdvSpk.setSelected(false);
                    }else{
                        ivAdvSpk.setSelected(true);
                    }
                    ctrlSpeak(ivAdvSpk.isSelected());
                }
                else
                    getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                break;
            case R.id.liveadv_iv_rec:
                onClickIvTakeVideo();
                break;
        }
    }
    private void cmdRecLocal(boolean RecOrStop) {
        LogUtils.log("recording bStartOrStop="+RecOrStop);
        // The folder is per device, built from the app's file root, the library folder and the
        // device id with every dash removed, and is created if missing.
        String strPath = IlnkUtils.getIlnkFile(getApplicationContext())
                +"/"+MyApp.libWkFolder+"/"+crntDev.getDevId().replace("-","")+"/video";
        // A new millisecond file name is built on every call, including a stop request, which
        // sends the same bean with onOff set to 0.
        String strName = String.valueOf( System.currentTimeMillis() )+".mp4";
        File file = new File(strPath);
        if(!file.exists()){
            file.mkdirs();
        }

        LogUtils.log("recordoing ---"+strPath+"/"+strName);
        LocalRecBean mRecBean = new LocalRecBean( 1,strPath+"/"+strName);
        if( !RecOrStop ){
            mRecBean.setOnOff(0);
        }

        // An MJPEG player is sent command 17 and any other player command 11, so crntPlay must
        // already be set when recording starts.
        if( crntPlay.ismJpeg() ){
            IlnkApiMgr.SynCmdSend(crntDev.getDevId(),crntDev.getSit(),1,17, mRecBean );
        }else
            IlnkApiMgr.SynCmdSend(crntDev.getDevId(),crntDev.getSit(),1,11, mRecBean );
    }

    private boolean bVideoTake = false;
    /**
     * The flag flips before the device replies; the CB_LocalLocalRec and CB_LocalPeerRec handlers
     * then reconcile the button with it.
     */
    private void onClickIvTakeVideo() {
        if( null == crntDev )
            return;
        bVideoTake = !bVideoTake;
        cmdRecLocal(bVideoTake);
    }

    /**
     * Widths reported by onSubUiChange, kept only for windows 0 and 1.
     */
    private int subWinW0 = 0,subWinW1 = 0;
    /**
     * True from requestCrntItemData until the picture is shown or has failed; both the automatic
     * loop and playPicsStep wait on it.
     */
    private boolean isPicShow = false;
    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;
    private float playRatio = 0;

    /**
     * The lock covers only creating and starting the writer thread; the JPEG encode and file write
     * run on that new thread.
     */
    protected synchronized void savePhoto(Bitmap vSaveBitmap) {

        new Thread() {
            @Override
            public void run() {
                FileOutputStream out = null;
                try {
                    String vDevPhotoFolder = MyApp.getInstance().DevPhotoFolderGet(crntDev.getDevId());
                    if(debugme)LogUtils.log("savephoto --> DevPhotoFolder="+vDevPhotoFolder);
                    File folder = new File(vDevPhotoFolder);

                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // File name from photoCapSeq and the current time in whole seconds, so two
                    // captures in the same second with the same sequence get the same name.
                    String vStrPicName = photoCapSeq+"_"+String.valueOf(System.currentTimeMillis() / 1000)+"_0_1_0.jpg";
                    if(debugme)LogUtils.log("savephoto --> save pic="+vStrPicName);

                    File file = new File(folder, vStrPicName);
                    out = new FileOutputStream(file);
                    if (vSaveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        out.flush();
                    }
                    // Toasts are posted back to the UI thread because this code runs on the writer
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getContextDelegate().showToast(R.string.photo_success);
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getContextDelegate().showToast(R.string.photo_failed);
                        }
                    });
                    e.printStackTrace();
                } finally {
                    // The stream is closed in finally, so it is released on both the success path
                    // and the exception path.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
    private void onClickIvTakePhoto() {
        // Capture happens only when external storage is present; without it nothing is saved and
        // no message is shown. The frame comes from crntPlay.
        if( IlnkUtils.existSdcard() ) {
            if(debugme)LogUtils.log("picture capture locally-----");
            Bitmap photo = crntPlay.getBitmap();
            if(null != photo) {
                savePhoto(photo);
                playCameraSound(R.raw.beep_cap);
            }else{
                LogUtils.log("cannot capture photo--->");
            }
        }
    }

    @Override
    protected void onClickView(View v)
    {
        // Zoom and back share the exit path. The more button works only in slideshow mode. Every
        // other id requires a selected window and is then offered to both control dispatchers,
        // each ignoring ids it does not handle.
        switch(v.getId()) {
            case R.id.livecmm_iv_szoom:
            case R.id.livecmm_fl_szoom:
            case R.id.iv_back:
                onNewBack();
                break;
            case R.id.livecmm_iv_more:
            case R.id.livecmm_fl_more:
                if( bVidOrPic == 2 )
                    diagItemChoose();
                break;
            default:
                if (crntIdx < 0) {
                    getContextDelegate().showToast(getString(R.string.ft_tips_dev_select));
                    return;
                }
                onCmmCtrlClick(v);
                onAdvCtrlClick(v);
                break;
        }
    }

    private void diagItemChoose() {
        // The dialog is preselected with an item built from the current interval in milliseconds.
        new ChooseDialog<EdwinItem>().setTitle(getString(R.string.str_flash_interval)).setListDatas(flashplayIntervalChoiceList)
                .setChoosedItem(new EdwinItem(String.valueOf(playPicsInterval),playPicsInterval)).setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<EdwinItem>() {
                    @Override
                    public void onItemChoose(int selectedIndex, EdwinItem choosedItem) {
                        // The choices are in seconds and are stored in milliseconds. For example,
                        // 3 becomes 3000. Choice 0 pauses the slideshow and stores the interval
                        // saved before the pause.
                        if(choosedItem.getVal() > 0){
                            bPause = false;
                            playPicsInterval = choosedItem.getVal()*1000;
                        }else{
                            playPicsPause(true);
                        }
                        // While paused the stored value is playPicsIntervalPres, so choosing pause
                        // still saves the last running interval instead of 100 ms.
                        SharedPreferencesUtil.saveIntData(PlayBackMultiAty.this,"key_flashplay_interval",bPause?playPicsIntervalPres:playPicsInterval);
                    }
                }).show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
    }

    /**
     * Left empty: this screen does not react to device pushes, file transfers, notifications, P2P
     * status changes or authentication events.
     */
    @Override
    protected void onDevPush(IlnkDevice pushDev) {

    }

    @Override
    protected void onP2PFileTrans(Object o, int i) {

    }

    @Override
    protected void onP2PNotify() {

    }

    @Override
    protected void onP2PStatusChanged() {

    }

    @Override
    protected void onP2PStatusChangeEx(String did, int state) {

    }

    @Override
    protected void onP2PUserAuthencaed() {

    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        // The base class handles the event first; this screen only adds a toast for event code
        // 9977.
        super.onXEventRecv(event);
        if (debugme) {
            XLog.e(TAG, "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));
        }
        switch (event.getEventCode()) {
            case 9977:                                        //网络问题造成断线
                getContextDelegate().showToast(getString(R.string.pppp_status_netproblem));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_playback_multi;
    }
    @Override
    protected void initToolBar() {

    }

    /**
     * Player for the capture beep and recording ding; at most one exists, because playCameraSound
     * releases any previous one first.
     */
    private MediaPlayer mPlayer;
    private void stopPlayer(){
        if (mPlayer != null){
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
    private void stopCameraSoundPlayer(){
        if (mPlayer != null){
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
    //播放拍照声音
    private void playCameraSound(int id){
        // MediaPlayer.create returns null when the sound cannot be loaded, so playback is skipped
        // then.
        stopCameraSoundPlayer();
        mPlayer = MediaPlayer.create(this,id);
        if (mPlayer != null)
        {
            mPlayer.setLooping(false);
            mPlayer.start();
        }
    }

    /**
     * 获取P2P回调接口
     *
     * @return 回调接口
     */
    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        // Each video callback forwards to pushVidData with a frame type chosen by the caller:
        // H.264 callbacks pass their own type, every MJPEG callback passes 3, and every YUV
        // callback passes 4 with its width and height.
        return new MyIpcLibCallBack()
        {
            @Override
            public void CB_CmdAck(String dataID, int sit, int cmdType, int cmdRet) {
                super.CB_CmdAck(dataID, sit, cmdType, cmdRet);
                LogUtils.log(dataID+"-->CmdType="+cmdType+",cmdRet="+cmdRet);
            }

            @Override
            public void CB_LocalPlayH264(String dataID, int sit, int aviHandle,byte[] vData, int frameLen, int time,int frameType, int frameNo){
                super.CB_LocalPlayH264(dataID, sit, aviHandle, vData, frameLen, time, frameType, frameNo);
                if(debugme)LogUtils.log("did="+dataID+", sit="+sit+", aviHandle="+aviHandle+", vData="+vData+", frameLen="+frameLen+",  time="+time
                        +", frameNo="+frameNo+", frameType="+frameType);

                // Width and height are 0 for encoded frames; only the YUV paths pass real
                // dimensions.
                pushVidData(dataID, sit, aviHandle, vData, frameLen, time, frameType, frameNo,0,0);
            }

            @Override
            public void CB_LocalPlayYuv(String dataID, int sit, int aviHandle, byte[] data, int yuvSize, int time, int frameNo, int width, int height) {
                super.CB_LocalPlayYuv(dataID, sit, aviHandle, data, yuvSize, time, frameNo, width, height);
                pushVidData(dataID, sit, aviHandle, data, yuvSize, time, 4, frameNo, width, height);
            }

            @Override
            public void CB_PeerPlayH264(String dataID, int sit, int aviHandle,byte[] vData, int frameLen, int time,int frameType, int frameNo){
                super.CB_PeerPlayH264(dataID, sit, aviHandle, vData, frameLen, time, frameType, frameNo);
                if(debugme)LogUtils.log("did="+dataID+", sit="+sit+", aviHandle="+aviHandle+", vData="+vData+", frameLen="+frameLen+",  time="+time
                        +", frameNo="+frameNo+", frameType="+frameType);
                pushVidData(dataID, sit, aviHandle, vData, frameLen, time, frameType, frameNo,0,0);
            }

            //本地jpg
            @Override
            public void CB_LocalPlayMjpg(String dataID, int sit, int aviHandle, byte[] data, int dateLen, int time,int frameNo) {
                super.CB_LocalPlayMjpg(dataID, sit, aviHandle, data, dateLen, time, frameNo);
                LogUtils.log("LocalMjpg: did="+dataID+", sit="+sit+", aviHandle="+aviHandle+",dateLen="+dateLen+ ", time="+time);
                pushVidData(dataID, sit, aviHandle, data, dateLen, time, 3, frameNo,0,0);
            }

            @Override
            public void CB_PeerPlayMjpg(String dataID, int sit, int aviHandle, byte[] data, int dateLen, int time,int frameNo) {
                super.CB_PeerPlayMjpg(dataID, sit, aviHandle, data, dateLen, time, frameNo);
                LogUtils.log("PeerMjpg: did="+dataID+", sit="+sit+", aviHandle="+aviHandle+",dateLen="+dateLen+ ", time="+time);
                pushVidData(dataID, sit, aviHandle, data, dateLen, time, 3, frameNo,0,0);
            }
            @Override
            public void CB_LiveMjpg(String dataID, int sit, int aviHandle, byte[] data, int dataLen, int time, int frameNo){
                super.CB_LiveMjpg(dataID, sit, aviHandle, data, dataLen, time, frameNo);
                pushVidData(dataID, sit, aviHandle, data, dataLen, time, 3, frameNo,0,0);
            }

            @Override
            public void CB_LiveH264(String dataID, int sit, int aviHandle,byte[] vData, int frameLen, int time,int frameType, int frameNo){
                super.CB_LiveH264(dataID, sit, aviHandle, vData, frameLen, time, frameType, frameNo);

                if(debugme)LogUtils.log("did="+dataID+", sit="+sit+", aviHandle="+aviHandle+", vData="+vData+", frameLen="+frameLen+",  time="+time
                        +", frameNo="+frameNo+", frameType="+frameType);
                pushVidData(dataID, sit, aviHandle, vData, frameLen, time, frameType, frameNo,0,0);
            }
            @Override
            public void CB_EvntLocalPlayBack(String dataID, int sit, int localPlyInf, FileTransferBean fileTransBean) {
                super.CB_EvntLocalPlayBack(dataID, sit, localPlyInf, fileTransBean);
                // Playback events are routed by device id to the first player that claims them in
                // playsStatusSet.
                LogUtils.log("CB-->did="+dataID+",localPlyInf=["+localPlyInf+"],ft="+fileTransBean.toString());
                playsStatusSet(dataID, localPlyInf, fileTransBean);
            }
            // yuv
            @Override
            public void CB_LiveYuv(String dataID, int sit,int aviHandle, byte[] data, int yuvSize, int time, int frameNo, int width, int height) {
                super.CB_LiveYuv(dataID, sit, aviHandle, data, yuvSize, time, frameNo, width, height);
                if( debugme ) LogUtils.log("get liveYuv["+dataID+","+sit+","+aviHandle+"]-->yuvSize="+yuvSize+",w*h="+width+"*"+height);
                // YUV frames are dropped once the activity is finishing, so nothing is pushed into
                // players being released.
                if( isFinishing() ){
                    if( debugme ) LogUtils.log("isFinishing,dataID="+dataID);
                    return;
                }
                pushVidData(dataID, sit, aviHandle, data, yuvSize, time, 4, frameNo, width, height);
            }
            @Override
            public void CB_PlaybackStartAck(String did, int sit, int cmdRet, FileTransferBean fileTransBean)
            {
                super.CB_PlaybackStartAck(did, sit, cmdRet, fileTransBean);
                // The acknowledgement result is stored as the bean's offset before routing, so the
                // player sees it there, with status 2 for start and 1 for end.
                fileTransBean.setOffset(cmdRet);
                LogUtils.log("MSG_PLAYBACK_STATUS did="+did+",localPlyInf=[2],cmdRet(aviHandle)="+cmdRet+",ft="+fileTransBean.toString());
                playsStatusSet( did, 2, fileTransBean );
            }
            @Override
            public void CB_PlaybackEndAck(String did, int sit, int cmdRet, FileTransferBean fileTransBean)
            {
                super.CB_PlaybackEndAck(did, sit, cmdRet, fileTransBean);
                fileTransBean.setOffset(cmdRet);
                LogUtils.log("MSG_PLAYBACK_STATUS did="+did+",localPlyInf=[1],cmdRet="+cmdRet+",ft="+fileTransBean.toString());
                playsStatusSet( did, 1, fileTransBean );
            }

            @Override
            public void CB_Snapshot(String dataID, int sit, byte[] imageData, int dataLen) {
                super.CB_Snapshot(dataID, sit, imageData, dataLen);
                LogUtils.log("get Pic len="+dataLen);

                // Exactly dataLen bytes are copied into a new buffer, which the main-thread
                // handler then decodes in showRmtPic.
                snapshotBuf = new byte[dataLen];
                System.arraycopy(imageData, 0, snapshotBuf, 0, dataLen);
                mHandler.sendEmptyMessage(MSG_RMT_SNAPSHOT);
            }

            @Override
            public void CB_LocalLocalRec(String dataID, int sit, int cmdRet,FileTransferBean fileTransBean) {
                super.CB_LocalLocalRec(dataID, sit, cmdRet, fileTransBean);
                LogUtils.log(dataID+",cmdRet="+cmdRet+",fileTransBean="+fileTransBean.toString());
                // Only replies for the current device update mergeRecInf; replies from other
                // windows are logged and ignored.
                if (null != crntDev && IlnkUtils.isSameId(crntDev.getDevId(), dataID)) {
                    LogUtils.log("cmdRet="+cmdRet+",fileTransBean="+fileTransBean.toString());
                    mergeRecInf = fileTransBean;
                    mHandler.sendEmptyMessage(MSG_MERGEREC_STATUS);
                }
            }

            @Override
            public void CB_LocalPeerRec(String dataID, int sit, int cmdRet, FileTransferBean fileTransBean) {
                super.CB_LocalPeerRec(dataID, sit, cmdRet, fileTransBean);
                LogUtils.log(dataID + ",cmdRet=" + cmdRet + ",fileTransBean=" + fileTransBean.toString());
                if (null != crntDev && IlnkUtils.isSameId(crntDev.getDevId(), dataID)) {
                    mergeRecInf = fileTransBean;
                    // The MJPEG recording reply uses its own message so that updateStats_MjpgRec
                    // applies the offset of 0 or more rule.
                    mHandler.sendEmptyMessage(MSG_MJPGREC_STATUS);
                }
            }

        };
    }

    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A single tap toggles the slideshow pause.
            playPicsPause(!bPause);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            LogUtils.log("onFling-------"
                    + "speed x: " + velocityX + ", speed y: " + velocityY + " , min speed: "
                    + FLING_MIN_VELOCITY);

            // The larger displacement decides the axis: horizontal flings step pictures, vertical
            // ones show or hide the control bars.
            if(Math.abs(e1.getX()-e2.getX()) >= Math.abs(e1.getY()-e2.getY())) {
                // A fling counts only beyond 50 pixels and faster than 150. For example, from x
                // 600 to x 400 at -900 px/s gives 200 and 900, a left fling, which steps forward.
                if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE
                        && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                    LogUtils.log("MyGesture--->Fling left");
                    playPicsStep( true );
                } else if ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE
                        && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                    LogUtils.log("MyGesture--->Fling right");
                    playPicsStep( false );
                }
            }else{
                // Up hides both bars and down shows them; unlike onScroll this works in either
                // orientation.
                if ((e1.getY() - e2.getY()) > FLING_MIN_DISTANCE
                        && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
                    LogUtils.log("MyGesture--->Fling up");
                    rlCmmCtrl.setVisibility(View.GONE);
                    llAdvCtrl.setVisibility(View.GONE);
                } else if ((e2.getY() - e1.getY()) > FLING_MIN_DISTANCE
                        && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
                    LogUtils.log("MyGesture--->Fling down");
                    rlCmmCtrl.setVisibility(View.VISIBLE);
                    llAdvCtrl.setVisibility(View.VISIBLE);
                }
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // A double tap requests the opposite orientation of the current one.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float distanceX, float distanceY) {
            if(debugme)LogUtils.log("distanceX="+distanceX+", distanceY="+distanceY);
            // In landscape each scroll event with an upward step over 30 pixels toggles both bars.
            if ( distanceY > 30 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                if( rlCmmCtrl.getVisibility() == View.VISIBLE) {
                    rlCmmCtrl.setVisibility(View.GONE);
                    llAdvCtrl.setVisibility(View.GONE);
                }
                else{
                    rlCmmCtrl.setVisibility(View.VISIBLE);
                    llAdvCtrl.setVisibility(View.VISIBLE);
                }
            }
            return super.onScroll(paramMotionEvent1, paramMotionEvent2, distanceX, distanceY);
        }
    }

    /**
     * Fling thresholds for MySimpleGesture, in pixels and pixels per second.
     */
    private int FLING_MIN_DISTANCE = 50;

    /**   * X轴移动的最小速度   */  private int FLING_MIN_VELOCITY = 150;
    /**
     * Builds one black window per list entry holding a GL surface, a time label, a source label, a
     * hidden local or remote label and a full-size image view on top. Each window gets a
     * BaseH26xPlay that receives these views, and the player's callbacks are wired into this
     * class.
     */
    private void playWinSubAdd() {
        LogUtils.log("mVidLst.size()="+mVidLst.size());
        for (int i = 0; i < mVidLst.size(); i++) {
            /*窗体布局*/
            RelativeLayout mWin = new RelativeLayout(this);
            // getIdentifier returns 0 when no id resource has the name playback_win plus the
            // index, and the RIGHT_OF and BELOW rules in playWinSubUiInit anchor on these ids, so
            // an id resource must exist for every index used.
            mWin.setId(getResources().getIdentifier("playback_win" + i, "id", "com.fenritor.cam"));
            RelativeLayout.LayoutParams paramsSub0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            paramsSub0.addRule(RelativeLayout.CENTER_IN_PARENT);
            mWin.setLayoutParams(paramsSub0);
            mWin.setBackgroundColor(getResources().getColor(R.color.black));

            GLSurfaceView surfaceView = new GLSurfaceView(this);
            mWin.addView(surfaceView);
            RelativeLayout.LayoutParams paramsSub1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Odd indices align their surface to the left and even indices to the right.
            if( i%2 == 1 )
                paramsSub1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            else
                paramsSub1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            surfaceView.setLayoutParams(paramsSub1);
            surfaceView.setBackgroundColor(getResources().getColor(R.color.black));

            TextView tvTime = new TextView(this);
            tvTime.setTextColor(getColor(R.color.white));
            tvTime.setTextSize(10);
            mWin.addView(tvTime);
            RelativeLayout.LayoutParams paramsTime = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsTime.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsTime.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsTime.setMargins(5,5,0,0);
            tvTime.setLayoutParams(paramsTime);

            TextView tvSource = new TextView(this);
            tvSource.setTextColor(getColor(R.color.text_blue));
            tvSource.setText(mVidLst.get(i).getFiletrans().getSrcName());
            tvSource.setTextSize(10);
            mWin.addView(tvSource);
            RelativeLayout.LayoutParams paramsSource = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsSource.addRule(RelativeLayout.CENTER_HORIZONTAL);
            paramsSource.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsSource.setMargins(0,5,5,0);
            tvSource.setLayoutParams(paramsSource);


            TextView tvType = new TextView(this);
            tvType.setTextColor(getColor(R.color.text_blue));
            tvType.setText(mVidLst.get(i).isOnPeer()?(R.string.str_remote):(R.string.str_local));
            tvType.setTextSize(10);
            tvType.bringToFront();
            tvType.setVisibility(View.GONE);
            mWin.addView(tvType);
            RelativeLayout.LayoutParams paramsType = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsType.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            paramsType.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsType.setMargins(5,0,0,5);
            tvType.setLayoutParams(paramsType);

            ImageView ivSub = new ImageView(this);
            ivSub.setScaleType(ImageView.ScaleType.FIT_XY);
            mWin.addView(ivSub);
            RelativeLayout.LayoutParams paramsImageView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            paramsImageView.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivSub.setLayoutParams(paramsImageView);

            rlPlayWin.addView(mWin);

            // The player receives the total count and its own index along with the screen size and
            // its views, so it can report its index back through the callbacks.
            BaseH26xPlay play = new BaseH26xPlay(getRunningActivity(), mVidLst.size(), i,
                    mVidLst.get(i),
                        parentW, parentH,
                        rlPlayWin, mWin, tvTime, tvSource, tvType, ivSub, surfaceView);
            play.setIcallBack(new BaseH26xPlay.ICallBack() {
                @Override
                public void onVideoChange(int idx, int w, int h) {
                }

                @Override
                public void onVideoFirt() {

                }

                @Override
                public void onVideoLost() {

                }

                @Override
                public void onRendor(int idx) {
                    // Rendering is requested from the player but performed by playRender on the
                    // main thread through mHandler.
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_RENDOR_IDX;
                    msg.arg1 = idx;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void notifyCrnt(int idx,PlayBackFileBean fileInf,int payStartTime,int timeLast,int playCrntTime,int lapsedInt) {
                    // Mic and speaker are cleared on every selection report, and the commands go
                    // out while crntIdx still names the previous window. A report from the already
                    // selected index clears the selection; any other index becomes current, its
                    // device is looked up and asked for status.
                    LogUtils.log("crnt idx="+idx+",playStartTime="+payStartTime+",mTimeLast="+timeLast+",playCrntTime="+playCrntTime+",mLapsedInt="+lapsedInt+",mPlayFile="+fileInf.toString());
                    /*清空语音全部状态*/
                    ivAdvMic.setSelected(false);
                    ivAdvSpk.setSelected(false);
                    ctrlMic(ivAdvMic.isSelected());
                    ctrlSpeak(ivAdvSpk.isSelected());

                    if(idx==crntIdx){
                        crntDev = null;
                        crntPlayFile = null;
                        crntIdx = -1;
                        crntPlayStartTime = 0;
                        crntTimeLast = 0;
                        crntPlayCrntTime = 0;
                        crntLapsedInt = 0;
                    }else{
                        crntPlayFile = fileInf;
                        crntIdx = idx;
                        // The device comes from the global friends manager by the file's P2P id
                        // and is null when that manager is absent.
                        crntDev = MyApp.gFriendsMgr!=null?MyApp.gFriendsMgr.gDeviceGet(0,crntPlayFile.getP2pID(),-1):null;
                        crntPlayStartTime = payStartTime;
                        crntTimeLast = timeLast;
                        crntPlayCrntTime = playCrntTime;
                        crntLapsedInt = lapsedInt;
                        cmdDevStatus();
                    }
                    updateCrntPlay();
                }

                @Override
                public void onSubUiChange( int idx, int w, int h ) {
                    // Only windows 0 and 1 record their width here.
                    if(0==idx)
                        subWinW0 = w;
                    if(1==idx)
                        subWinW1 = w;
                }

                @Override
                public void onFullScreen(int idx) {
                    bFullScreen = !bFullScreen ;
                    // The full-screen toggle is shared, so a report from a different window while
                    // one is enlarged restores the grid rather than enlarging the new one.
                    playWinSubUiReset(idx,bFullScreen);
                }
            });
            mVidPlays.add(play);
        }
    }
    /**
     * Detaches each player's window from the container and empties mVidPlays; the players were
     * stopped and released earlier by playsStop.
     */
    private void playWinSubDel(){
        if(null != mVidPlays && mVidPlays.size()>0){
            for(int i=0;i<mVidPlays.size();i++){
                BaseH26xPlay play = mVidPlays.get(i);
                RelativeLayout mWin = play.getmWin();
                rlPlayWin.removeView(mWin);
            }
            mVidPlays.clear();
        }
    }
    /**
     * Marks the player at crntIdx with focus, a red frame and a red name, and resets the others to
     * black and blue. When crntIdx is -1 no player matches, so crntPlay keeps the last selected
     * player.
     */
    private void updateCrntPlay() {
        if(null == mVidPlays || mVidPlays.size()==0) {
            LogUtils.log("null==mVidPlay || mVidPlay.size()==0\n");
            return;
        }
        BaseH26xPlay play;
        for(int i=0;i<mVidPlays.size();i++){
            play = mVidPlays.get(i);
            if(i==crntIdx){
                crntPlay = play;
                play.updateCrntFocus(true);
                int colorR = getResources().getColor(R.color.red);
                play.getmWin().setBackgroundColor(colorR);
                play.getmTvName().setTextColor(colorR);
            }else{
                play.updateCrntFocus(false);
                int colorR = getResources().getColor(R.color.black);
                play.getmWin().setBackgroundColor(colorR);
                play.getmTvName().setTextColor(getResources().getColor(R.color.text_blue));
            }
        }
        toolbar.bringToFront();
    }

    private void playWinSubUiReset( int idx, boolean bFull ){
        if(null == mVidPlays || mVidPlays.size()==0) {
            LogUtils.log("null==mVidPlay || mVidPlay.size()==0\n");
            return;
        }
        LogUtils.log("mVidLst.size()="+mVidLst.size());
        // Only landscape is handled; in portrait this method just raises the toolbar.
        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            IlnkUtils.systemUiOnOff( this, false );
            if(!bFull){
                playWinSubUiInit();
            }else{
                // Full screen: the container takes the whole screen, the chosen window fills it
                // and its surface and image are sized to the screen, and it is started.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(parentW, parentH);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rlPlayWin.setLayoutParams(params);

                RelativeLayout.LayoutParams paramsWin = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                LogUtils.log("parentW="+parentW+", parentH="+parentH);
                BaseH26xPlay crntPLay = mVidPlays.get(idx);
                crntPLay.getmWin().setLayoutParams(paramsWin);
                RelativeLayout.LayoutParams paramsCrntSurface = new RelativeLayout.LayoutParams(parentW,parentH);
                crntPLay.getmGLSurfaceView().setLayoutParams(paramsCrntSurface);
                crntPLay.getmImageView().setLayoutParams(paramsCrntSurface);
                crntPLay.startPlay();
                BaseH26xPlay play;
                // Every other window is stopped, shrunk to 0×0 and has its surface hidden.
                for(int i=0;i<mVidPlays.size();i++){
                    if(i!=idx){
                        play = mVidPlays.get(i);
                        RelativeLayout mWin= play.getmWin();
                        RelativeLayout.LayoutParams paramsWinGone = new RelativeLayout.LayoutParams(0, 0);
                        play.stopPlay();
                        mWin.setLayoutParams(paramsWinGone);
                        play.getmGLSurfaceView().setVisibility(View.GONE);
                    }
                }
            }
        }
        toolbar.bringToFront();
    }
    /**
     * Sizes the windows for the current orientation and player count. Portrait stacks windows 0
     * and 1. Landscape first fits a 4:3 area and then arranges one, two, three or four windows;
     * other counts get no new layout.
     */
    private void playWinSubUiInit(){
        if(null == mVidPlays || mVidPlays.size()==0) {
            LogUtils.log("null==mVidPlay || mVidPlay.size()==0\n");
            return;
        }
        IlnkUtils.systemUiOnOff( this, false );
        int parentW = this.parentW;
        int parentH = this.parentH;

        LogUtils.log("mVidLst.size()="+mVidLst.size());
        if( getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
            parentW = this.parentW;
            // The portrait layout stacks two half-height windows, using indices 0 and 1; with a
            // single player only index 0 is laid out. For example, a width of 1080 gives a total
            // of 1620 and 810 per window.
            parentH = parentW*3/2;
            RelativeLayout mWin;
            BaseH26xPlay crntPLay;
            int renderH,renderW;
            //竖向双屏
            renderH = parentH/2;
            renderW = parentW;
            // Window 0 is the anchor and window 1 is placed BELOW it by id; players with index 2
            // or more get no new layout in portrait.
            crntPLay = mVidPlays.get(0);
            RelativeLayout.LayoutParams paramsWinEx = new RelativeLayout.LayoutParams(renderW,renderH);
            mWin = crntPLay.getmWin();
            mWin.setLayoutParams(paramsWinEx);
            crntPLay.getmGLSurfaceView().setVisibility(View.VISIBLE);

            if( mVidPlays.size() > 1 ) {
            crntPLay = mVidPlays.get(1);
            mWin = crntPLay.getmWin();
            paramsWinEx = new RelativeLayout.LayoutParams(renderW,renderH);
            paramsWinEx.addRule(RelativeLayout.BELOW,mVidPlays.get(0).getmWin().getId());
            mWin.setLayoutParams(paramsWinEx);
            crntPLay.getmGLSurfaceView().setVisibility(View.VISIBLE);
            LogUtils.log("mWin0.getId()="+mVidPlays.get(0).getmWin().getId()+",mWin1.getId()="+mVidPlays.get(1).getmWin().getId());
            }


        }else{
            /*按4:3限定显示区域*/
            int fitLen = parentW*3/4;
            // The local size is trimmed to 4:3. On 2340×1080 the height 1080 is not over 1755, so
            // the width is trimmed to 1440; the fields themselves keep the full screen size.
            if( parentH > fitLen ){
                parentH = fitLen;
            }else{
                fitLen = parentH*4/3;
                if( parentW > fitLen ){
                    parentW = fitLen;
                }
            }
            //横向三屏
            if(mVidPlays.size() == 3){
                LogUtils.log("mVidLst.size()="+mVidLst.size());
                // Three windows: a 4:3 container from the full screen size (1440×1080 on
                // 2340×1080), window 0 half its width at 640:480 height (720×540) centred
                // vertically on the left, windows 1 and 2 at half size stacked on the right.
                int renderW = this.parentW;
                int renderH = this.parentH;
                int renderTH = renderW*3/4;
                if( renderH > renderTH ){//上下撑满
                    renderH = renderTH;
                }else{//左右撑满
                    renderTH = renderH*4/3;
                    if( renderW > renderTH ){
                        renderW = renderTH;
                    }
                }

                RelativeLayout.LayoutParams paramsWinEx = new RelativeLayout.LayoutParams(renderW,renderH);
                paramsWinEx.addRule(RelativeLayout.CENTER_IN_PARENT);
                rlPlayWin.setLayoutParams(paramsWinEx);
                BaseH26xPlay crntPLay;
                crntPLay = mVidPlays.get(0);
                RelativeLayout.LayoutParams paramsWinSingle = new RelativeLayout.LayoutParams(renderW/2, renderW/2*480/640);
                paramsWinSingle.addRule(RelativeLayout.CENTER_VERTICAL);
                RelativeLayout mWin = crntPLay.getmWin();
                mWin.setLayoutParams(paramsWinSingle);
                crntPLay.getmGLSurfaceView().setVisibility(View.VISIBLE);
                crntPLay = mVidPlays.get(1);
                RelativeLayout mWin1 = crntPLay.getmWin();
                RelativeLayout.LayoutParams paramsWinSingle1 = new RelativeLayout.LayoutParams(renderW/2, renderH/2);
                paramsWinSingle1.addRule(RelativeLayout.RIGHT_OF,mWin.getId());
                mWin1.setLayoutParams(paramsWinSingle1);
                crntPLay.getmGLSurfaceView().setVisibility(View.VISIBLE);

                crntPLay = mVidPlays.get(2);
                RelativeLayout mWin2 = crntPLay.getmWin();
                RelativeLayout.LayoutParams paramsWinSingle2 = new RelativeLayout.LayoutParams(renderW/2, renderH/2);
                paramsWinSingle2.addRule(RelativeLayout.RIGHT_OF,mWin.getId());
                paramsWinSingle2.addRule(RelativeLayout.BELOW,mWin1.getId());
                mWin2.setLayoutParams(paramsWinSingle2);
                crntPLay.getmGLSurfaceView().setVisibility(View.VISIBLE);

                LogUtils.log("mWin0.getId()="+mVidPlays.get(0).getmWin().getId()+",mWin1.getId()="+mVidPlays.get(1).getmWin().getId());


            }else if (mVidPlays.size() == 2) {//两路
                LogUtils.log("mVidLst.size()=" + mVidLst.size());
                //横向全屏会出现，竖向全屏不会出现
                int renderW = this.parentW/2;
                // Two windows side by side at half the full width and a 640:480 height. On
                // 2340×1080 each is 1170×877, and the container is the full width by 877.
                int renderH = renderW * 480 / 640;
                if( parentH > renderH ){
                    parentH = renderH;
                }
                RelativeLayout.LayoutParams paramsWinEx = new RelativeLayout.LayoutParams(this.parentW, parentH);
                paramsWinEx.addRule(RelativeLayout.CENTER_IN_PARENT);
                rlPlayWin.setLayoutParams(paramsWinEx);

                RelativeLayout.LayoutParams paramsWin = new RelativeLayout.LayoutParams(renderW, parentH);
                RelativeLayout mWin0 = mVidPlays.get(0).getmWin();
                mWin0.setLayoutParams(paramsWin);
                mVidPlays.get(0).getmGLSurfaceView().setVisibility(View.VISIBLE);

                RelativeLayout mWin1 = mVidPlays.get(1).getmWin();
                RelativeLayout.LayoutParams paramsWin1 = new RelativeLayout.LayoutParams(renderW, parentH);
                paramsWin1.addRule(RelativeLayout.RIGHT_OF, mWin0.getId());
                mWin1.setLayoutParams(paramsWin1);
                mVidPlays.get(1).getmGLSurfaceView().setVisibility(View.VISIBLE);
                LogUtils.log("mWin0.getId()="+mWin0.getId()+",mWin1.getId()="+mWin1.getId());
            }else if ((mVidPlays.size() == 4)){//四路
                LogUtils.log("mVidLst.size()="+mVidLst.size());
                // Four windows from the 4:3 local size: on 2340×1080 the container is 1440×1080
                // and each window 720×540, window 1 right of window 0, window 2 below window 0,
                // window 3 right of window 0 and below window 1.
                int renderW = parentW;
                int renderH = parentH;
                RelativeLayout.LayoutParams paramsWinEx = new RelativeLayout.LayoutParams(renderW,renderH);
                paramsWinEx.addRule(RelativeLayout.CENTER_IN_PARENT);
                rlPlayWin.setLayoutParams(paramsWinEx);
                renderW = parentW/2;
                renderH = parentH/2;
                RelativeLayout.LayoutParams paramsWin = new RelativeLayout.LayoutParams(renderW, renderH);
                RelativeLayout mWin0 = mVidPlays.get(0).getmWin();
                mWin0.setLayoutParams(paramsWin);
                mVidPlays.get(0).getmGLSurfaceView().setVisibility(View.VISIBLE);

                RelativeLayout mWin1 = mVidPlays.get(1).getmWin();
                RelativeLayout.LayoutParams paramsWin1 = new RelativeLayout.LayoutParams(renderW, renderH);
                paramsWin1.addRule(RelativeLayout.RIGHT_OF, mWin0.getId());
                mWin1.setLayoutParams(paramsWin1);
                mVidPlays.get(1).getmGLSurfaceView().setVisibility(View.VISIBLE);

                RelativeLayout mWin2 = mVidPlays.get(2).getmWin();
                RelativeLayout.LayoutParams paramsWin2 = new RelativeLayout.LayoutParams(renderW, renderH);
                paramsWin2.addRule(RelativeLayout.BELOW, mWin0.getId());
                mWin2.setLayoutParams(paramsWin2);
                mVidPlays.get(2).getmGLSurfaceView().setVisibility(View.VISIBLE);

                RelativeLayout mWin3 = mVidPlays.get(3).getmWin();
                RelativeLayout.LayoutParams paramsWin3 = new RelativeLayout.LayoutParams(renderW, renderH);
                paramsWin3.addRule(RelativeLayout.RIGHT_OF, mWin0.getId());
                paramsWin3.addRule(RelativeLayout.BELOW, mWin1.getId());
                mWin3.setLayoutParams(paramsWin3);
                mVidPlays.get(3).getmGLSurfaceView().setVisibility(View.VISIBLE);
            }else if (mVidPlays.size() == 1){//单路
                LogUtils.log("mVidLst.size()="+mVidLst.size());
                // A single window fills a container of the 4:3 local size, centred.
                RelativeLayout.LayoutParams paramsWinEx = new RelativeLayout.LayoutParams(parentW,parentH);
                paramsWinEx.addRule(RelativeLayout.CENTER_IN_PARENT);
                rlPlayWin.setLayoutParams(paramsWinEx);
                RelativeLayout.LayoutParams paramsWin = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mVidPlays.get(0).getmWin().setLayoutParams(paramsWin);
                mVidPlays.get(0).getmGLSurfaceView().setVisibility(View.VISIBLE);
            }
        }
    }

    private void playsStart() {
        for(int i=0;i<mVidPlays.size();i++){
            BaseH26xPlay bVidPlay = mVidPlays.get(i);
            bVidPlay.startPlay();
        }
    }

    /**
     * Also requests portrait, so every stop path (back, key, pause) leaves the screen portrait.
     * Each player is stopped and then released.
     */
    private void playsStop() {
        LogUtils.log("----------------------------->");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        for(int i=0;i<mVidPlays.size();i++){
            BaseH26xPlay bVidPlay = mVidPlays.get(i);
            bVidPlay.stopPlay();
            bVidPlay.releaseRes();
        }
    }

    /**
     * The first player whose pushVideoData returns true takes the frame and the search stops, so
     * each frame reaches at most one player.
     */
    private void pushVidData(String dataID, int sit, int aviHandle, byte[] data, int dataLen, int time, int frameType, int frameNo, int w, int h) {
        for(int i=0;i<mVidPlays.size();i++){
            BaseH26xPlay bVidPlay = mVidPlays.get(i);
            if( bVidPlay.pushVideoData( dataID, sit, aviHandle, data, dataLen, time, frameType, frameNo,w,h) )
                break;
        }
    }

    /**
     * The loop stops at the first result of 0 or more, which the success log uses as an index into
     * mVidPlays. If no player claims the event, the last player's result (or -1 with no players)
     * ends up in the failure log.
     */
    private void playsStatusSet(String dataID, int localPlyInf, FileTransferBean fileTransBean) {
        int result = -1;
        for(int i=0;i<mVidPlays.size();i++){
            BaseH26xPlay bVidPlay = mVidPlays.get(i);
            result = bVidPlay.setPlayStatus( dataID, localPlyInf, fileTransBean );
            if( result >=0 )
                break;
        }
        if(result<0){
            LogUtils.log("failed--->did="+dataID+",plyInfType="+localPlyInf+",fileTrans="+fileTransBean.toString());
        }else
            LogUtils.log("success-->did="+dataID+",plyInfType="+localPlyInf+",fileTrans="+fileTransBean.toString()+",play="+mVidPlays.get(result).toString());
    }

    /**
     * Default slideshow interval in milliseconds.
     */
    private static final int PLAY_PIC_INTERVAL_DEF = 3000;

    private void requestCrntItemData() {
        LogUtils.log("to requestPhotoData");
        // An index equal to the list size, which the loops produce before wrapping, is skipped
        // here.
        if(crntPicIdx<0 || crntPicIdx>= mVidLst.size() )
            return;
        crntPlayFile = mVidLst.get(crntPicIdx);
        // Set before loading starts; showPicData and showRmtPic clear it once the picture is shown
        // or has failed, which lets the slideshow advance again.
        isPicShow = true;
        // Local entries are decoded from disk right away; remote ones are requested, and the bytes
        // come back later through CB_Snapshot.
        if( !crntPlayFile.isOnPeer() ){
            showPicData(crntPlayFile);
        }else
            cmdGetRmtPic( crntPlayFile);
    }
    /*显示图片*/
    private void showPicData( PlayBackFileBean crntPlayFile ) {
        // The path is the device photo folder for the P2P id with dashes removed, plus the record
        // name.
        String resPath = MyApp.getInstance().DevPhotoFolderGet(crntPlayFile.getP2pID().replace("-",""))+"/"+crntPlayFile.getRec_name();
        Bitmap bitmap = BitmapFactory.decodeFile(resPath,null);
        if(null != bitmap) {
            LogUtils.log("dialog pic ok-->");
            {
                int rotate = crntPlayFile.getRotate();
                nVideoWidth = bitmap.getWidth();
                nVideoHeight = bitmap.getHeight();
                // playRatio is width over height for 0 or 180 degrees and height over width
                // otherwise; for a 1920×1080 picture at 90 degrees it is 0.5625.
                if (rotate == 0 || rotate == 180)
                    playRatio = (float) nVideoWidth / nVideoHeight;
                else
                    playRatio = (float) nVideoHeight / nVideoWidth;

                int w = parentW;
                int h = parentH;

                Matrix matrix = new Matrix();
                float scaleWidth = ((float) w / nVideoWidth);
                float scaleHeight = ((float) h / nVideoHeight);
                LogUtils.log("scaleWidth="+scaleWidth+",scaleHeight="+scaleHeight+",ImgPhoto="+parentW+"*"+parentH+",bmp="+nVideoWidth+"*"+nVideoHeight);
                matrix.setScale(scaleWidth, scaleHeight);
                matrix.setRotate(rotate);
                Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, nVideoWidth, nVideoHeight, matrix, false);

                LogUtils.log("scaleWidth="+scaleWidth+",scaleHeight="+scaleHeight+",ImgPhoto="+ivPlayPic.getMeasuredWidth()+"*"+ivPlayPic.getMeasuredHeight()+",newBmp="+newBmp.getWidth()+"*"+newBmp.getHeight());
                // Decoding may run on the slideshow thread, so the view update is posted to the UI
                // thread, which also clears isPicShow.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPlayTips.setText("");
                        ivPlayPic.setImageBitmap(newBmp);
                        tvPlayTips.setText(crntPlayFile.getDate() + " " + crntPlayFile.getTime());
                        updatePlayTips();

                        tvPlayTips.bringToFront();
                        toolbar.bringToFront();
                        isPicShow = false;
                    }
                });
            }

        }else{
            LogUtils.log("dialog pic ok-->failed");
            // A missing or unreadable file still updates the counter and clears isPicShow, so the
            // slideshow moves on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updatePlayTips();
                    isPicShow = false;
                }
            });
        }
    }

    private void showRmtPic(byte[] pic, PlayBackFileBean sf)
    {
        // Runs on the main thread from mHandler, so views are updated directly here without
        // posting.
        loadProgrossShow(false);
        Bitmap bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
        if(null != bitmap) {
            LogUtils.log("dialog pic ok-->"+pic.length);
            tvPlayTips.setText("");
            int rotate = sf.getRotate();
            nVideoWidth = bitmap.getWidth();
            nVideoHeight = bitmap.getHeight();
            LogUtils.log("rotate="+rotate);
            if( rotate == 0 || rotate == 180 )
                playRatio = (float)nVideoWidth/nVideoHeight;
            else
                playRatio = (float)nVideoHeight/nVideoWidth;

            int w = parentW;
            int h = parentH;

            int sbW = bitmap.getWidth();
            int sbH = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidth = (float) w / sbW;
            float scaleHeight = (float) h / sbH;
            matrix.postScale(scaleWidth,scaleHeight);
            matrix.setRotate(rotate);

            // The picture is scaled toward the screen size, using parentW and parentH as the
            // target.
            final Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, sbW, sbH, matrix, true);
			ivPlayPic.setImageBitmap(newBmp);
            tvPlayTips.setText(sf.getDate() + " " + sf.getTime());
            updatePlayTips();
            isPicShow = false;
        }else{
            // A failed decode shows the failure tip and clears isPicShow, so the slideshow
            // continues with the next entry.
            LogUtils.log("dialog pic failed-->"+pic.length);
            tvPlayTips.setText(getString(R.string.tips_playback_failed));
            tvPlayTips.bringToFront();
            updatePlayTips();
            isPicShow = false;
        }
    }

    private void updatePlayTips() {
        // The counter shows the 1-based position while later entries remain; on the last entry it
        // shows the finished text. With 3 items, index 0 shows 1/3, index 1 shows 2/3, and index 2
        // shows the finished text.
        if( (crntPicIdx+1)<mVidLst.size() )
            tvPlayPic.setText(getString(R.string.tips_play_flash)+"  "+(crntPicIdx+1)+"/"+mVidLst.size());
        else
            tvPlayPic.setText(getString(R.string.tips_play_flash) + getString(R.string.str_finish));
    }

    /*请求获取远程图片*/
    private void cmdGetRmtPic(PlayBackFileBean crntPlayFile ) {
        // Requests the remote file by record name on the entry's own P2P id and sit, and shows the
        // progress view until showRmtPic hides it.
        FileTransferBean mFileInf = new FileTransferBean(0,crntPlayFile.getRec_name());
        IlnkApiMgr.AsynCmdSend(crntPlayFile.getP2pID(),crntPlayFile.getSit(),2,10,mFileInf);
        loadProgrossShow( true );
    }
    private void loadProgrossShow( boolean bShow ){
        // Posted to the UI thread because it is called from the slideshow thread as well as from
        // the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if( bShow ){
                    llProgress.setVisibility(View.VISIBLE);
                    ivPlayPic.setImageResource(R.color.ucrop_color_crop_background);
                    tvPlayTips.setVisibility(View.GONE);
                }else             {
                    llProgress.setVisibility(View.GONE);
                    tvPlayTips.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Packs a PTZ bean into custom command 20553 and sends it to the current online device; if
     * packing returns null nothing is sent.
     */
    private void cmdPtzSet( int ptzType,int ptzChanel, int ptzOper){
        if(null == crntDev || !crntDev.isOnline() )
            return;
        PtzCtrlBean mPtzPre = new PtzCtrlBean();
        mPtzPre.setType(ptzType);
        mPtzPre.setParam(ptzChanel);
        mPtzPre.setValue(ptzOper);
        LogUtils.log("ptz-->"+mPtzPre.getType()+","+mPtzPre.getParam()+","+mPtzPre.getValue());
        byte[] custCmdData = CmdPack.PackCustCmd(20553, mPtzPre);//封装自定义命令数据
        if (null == custCmdData) {
            LogUtils.log("error-->custCmdData packed is null!");
            return;
        }
        IlnkApiMgr.CustCmdSend(crntDev.getDevId(),crntDev.getSit(), custCmdData);
    }
    private PtzCtrlBean mPtzPreAll = null;
    int ptzDirection=-1;
    private void ptzDirTouchDow( int viewId ){
        // Only the first press counts until release clears bPtzDirDown, so a second finger on
        // another arrow sends no extra command.
        if(bPtzDirDown || null == crntDev)
            return;
        bPtzDirDown = true;
        switch (viewId) {
            case R.id.liveadv_ptz_up:
                ivUp.setSelected(true);
                ptzDirection = 0;
                // Device types 35 and 25 swap up and down, and types 65, 35 and 25 swap left and
                // right; every other type keeps 0 up, 1 down, 2 right, 3 left.
                if( crntDev.getType() == 35 )
                    ptzDirection = 1;
                else if( crntDev.getType() == 25 )
                    ptzDirection = 1;
                break;
            case R.id.liveadv_ptz_down:
                ivDown.setSelected(true);
                ptzDirection = 1;
                if( crntDev.getType() == 35 )
                    ptzDirection = 0;
                else if( crntDev.getType() == 25 )
                    ptzDirection = 0;
                break;
            case R.id.liveadv_ptz_right:
                ivRight.setSelected(true);
                ptzDirection = 2;
                if( crntDev.getType() == 65 || crntDev.getType() == 35 || crntDev.getType() == 25 )
                    ptzDirection = 3;
                break;
            case R.id.liveadv_ptz_left:
                ivLeft.setSelected(true);
                ptzDirection = 3;
                if( crntDev.getType() == 65 || crntDev.getType() == 35 || crntDev.getType() == 25  )
                    ptzDirection = 2;
                break;
            default:
                return;
        }
        // The movement command carries the direction as its parameter, with type and value 0.
        cmdPtzSet( 0,ptzDirection,0 );
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false without a selection means the view gets no further events of this
        // gesture, so no release is tracked.
        if( crntIdx < 0 ){
            getContextDelegate().showToast(getString(R.string.ft_tips_dev_select));
            return false;
        }
        if( event.getAction() == MotionEvent.ACTION_DOWN ){
            switch (v.getId()) {
                case R.id.liveadv_ptz_up:
                case R.id.liveadv_ptz_down:
                case R.id.liveadv_ptz_left:
                case R.id.liveadv_ptz_right:
                    ptzDirTouchDow( v.getId() );
                    break;
            }
        }else if( event.getAction() == MotionEvent.ACTION_UP ){
            switch (v.getId()) {
                case R.id.liveadv_iv_mic:
                    break;
                default:
                    // Any release other than on the mic id clears the arrow highlights and, if a
                    // press was active, sends direction 12 through the same command.
                    if (bPtzDirDown ) {
                        bPtzDirDown = false;
                        ivUp.setSelected(false);
                        ivDown.setSelected(false);
                        ivLeft.setSelected(false);
                        ivRight.setSelected(false);
                        ptzDirection = 12;
                        cmdPtzSet(0, ptzDirection, 0);
                    }
                    break;
            }
        }
        // Returning true consumes the down event, so the matching release reaches this method and
        // the stop command can be sent.
        return true;
    }
}
