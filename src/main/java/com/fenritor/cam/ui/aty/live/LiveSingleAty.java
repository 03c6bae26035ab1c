/*
 * Runs the live-view screen for one P2P camera. Library callbacks deliver MJPEG, H.264 or YUV
 * frames, and H.264 goes through a hardware decoder created on the first packet. onVidData accepts
 * a frame only while bDisplayFinished is set, then posts a message so MyLiveSingleHandler draws it
 * on the main thread and sets the flag again. onResume relayouts through changeFrame, queries
 * device settings, starts a thread that waits for the connection before requesting the stream, and
 * starts a monitor that reports lost video after 3 s and restarts the session after 5 s; onPause
 * stops all of it. Dock controls send commands through IlnkApiMgr and CmdSend, replies return
 * through getP2PCallBack, and with isMonitor false the screen rings as an incoming call that
 * rejects itself unless answered.
 */
package com.fenritor.cam.ui.aty.live;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.PopupAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.EdwinTimeZone;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.PtzCtrlBean;
import com.fenritor.cam.bean.ScheduleExtBean;
import com.fenritor.cam.bean.StreamItem;
import com.fenritor.cam.ui.widget.CtrlLayout;
import com.fenritor.cam.ui.widget.XPopupWindow;
import com.fenritor.cam.utils.MjpegView;
import com.fenritor.cam.utils.MyRender;
import com.lanviren.bean.AV_ParamSetBean;
import com.lanviren.bean.AV_VideoParamBean;
import com.lanviren.bean.AvDataRcvInfEvent;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.utils.AvcDecoder;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.tableview.UITableView;
import java.util.List;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.utils.AppUtils;
import com.lanviren.IlnkApiMgr;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import java.util.ArrayList;
import android.view.Gravity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.fenritor.cam.MyApp;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.custcmd.CmdSend;
import com.lanviren.constants.IlnkConstant;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.utils.ClickUtil;
import android.graphics.BitmapFactory;
import com.fenritor.cam.bean.p2pStatusEx;
import com.fenritor.cam.ui.aty.data.MultiDevsDataAty;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.aty.setting.SetSDCardSmplAty;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.LocalRecBean;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.DateUtil;
import java.io.File;
import android.os.Message;
import com.fenritor.cam.bean.PhotoVideo;
import com.fenritor.cam.bean.VidLapsedBean;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.db.TbBgPhoto;
import com.fenritor.cam.ui.aty.playback.PlayBackMultiAty;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.callback.IpcByte2ObjectParser;
import java.io.FileOutputStream;
import java.io.IOException;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.fenritor.cam.db.TbPicVideo;
import com.lanviren.utils.DateTimeUtil;
import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.TimeZone;
import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.view.KeyEvent;
import com.fenritor.cam.logic.DataLogic;
import com.fenritor.cam.ui.TabMainActivity;
import java.nio.ByteBuffer;
import android.os.Looper;
import com.lanviren.bean.IlnkDevice;
import com.belrovo.framework.tableview.ViewItem;

// Live view of a single camera: view bindings, media, thread and streaming state.
/**
 * Live view for one device: holds the stream and resolution picker, layout for both orientations,
 * and the image, audio and PTZ sliders that push settings to the device.
 *
 * 全屏监控Aty-单个设备
 */
public class LiveSingleAty extends BaseP2PAty implements CtrlLayout.AnimationListener, View.OnTouchListener,
        UITableView.TableClickListener {

    /**
     * Stream picker state: initStreamList fills mStreamList, mAdapterRes marks the entry held in
     * mResolution, and mPopupWinRes shows the list and applies a clicked entry through its item
     * listener.
     */
    protected PopupAdapter mAdapterRes;
    protected XPopupWindow mPopupWinRes;
    protected List<StreamItem> mStreamList;

    /**
     * Microphone button of the audio dock; toggleMic and the hold-to-talk path in onTouch keep its
     * selected state equal to oprIvMic.
     */
    @BindView(R.id.dockaud_iv_mic)
    ImageView audIvMic;
    /**
     * Speaker button of the audio dock; toggleSpk, toggleMic and onTouch keep its selected state
     * equal to ivSSpk, which is the one read as the speaker state.
     */
    @BindView(R.id.dockaud_iv_spk)
    ImageView audIvSpk;

    /**
     * Direction pad: the four arrows use the activity's onTouch, where a press starts a move in
     * that direction and a release sends the stop command with param 12.
     */
    @BindView(R.id.live_ptz_up)
    ImageView ivPtzDirUp;
    @BindView(R.id.live_ptz_down)
    ImageView ivPtzDirDown;
    @BindView(R.id.live_ptz_left)
    ImageView ivPtzDirLeft;
    @BindView(R.id.live_ptz_right)
    ImageView ivPtzDirRight;
    /**
     * Horizontal and vertical cruise toggles; a selected button means that cruise was started from
     * here, and presets, the tour, the origin button and the direction pad clear both.
     */
    @BindView(R.id.live_ptz_runh)
    ImageView ivPtzCrsH;
    @BindView(R.id.live_ptz_runv)
    ImageView ivPtzCrsV;
    /**
     * Returns the head to its origin with cmdPtzSet(0, 10, 10) and clears the preset highlight,
     * tour and cruise buttons.
     */
    @BindView(R.id.live_ptz_org)
    ImageView ivPtzDirOrg;

    /**
     * While selected, the preset buttons store the current position into their slot instead of
     * moving to it; see cmdPtzPreDo.
     */
    @BindView(R.id.live_ptz_preset)
    ImageView ivPtzPreSet;
    /**
     * Starts or stops the preset tour; its selected state tracks whether a tour was started from
     * this screen.
     */
    @BindView(R.id.live_ptz_gorec)
    ImageView ivPtzPreRec;
    /**
     * Preset slots 1 to 6; updateDevPtzPre picks the green, default or selected image for each
     * from the bits of mPtzPreAll and from mCrntPre.
     */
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

    /**
     * Answer and hang-up buttons of the incoming-call overlay, handled by onDockCallClick.
     */
    @BindView(R.id.iv_port_bell_answer)
    ImageView ivAnswer;
    @BindView(R.id.iv_port_bell_hangup)
    ImageView ivHangup;

    /**
     * Photo and video tiles of the data dock; both open MultiDevsDataAty, with a flag that chooses
     * videos or photos.
     */
    @BindView(R.id.dockdata_iv_pic)
    ImageView ivDataPic;
    @BindView(R.id.dockdata_iv_vid)
    ImageView ivDataVid;
    /**
     * Opens the SD card page; switchDock shows it only on the data panel.
     */
    @BindView(R.id.dockdata_iv_sch)
    ImageView ivRecSch;

    //View
    @BindView(R.id.call_view)
    RelativeLayout callView;
    /**
     * Snapshot view: shown on the call overlay, and also used by savePhoto as the view that
     * flashes the captured frame with a zoom-out animation.
     */
    @BindView(R.id.livesingle_iv_snapshot)
    ImageView ivSnapshot;


    @BindView(R.id.lapsedset_ll_allvideo)
    View llAll;        //全部显示视图
    @BindView(R.id.cp_load)
    CircularProgressBar cpLoading;
    /**
     * MJPEG display; onFirstVidData makes it visible and hides glSvLive when the first frame has
     * codec 2, and does the reverse for codecs 0 and 1.
     */
    @BindView(R.id.livesinglemj_mjpgview)
    MjpegView mjpgviewLive;
    /**
     * OpenGL surface drawn by myRender for YUV frames, including the frames produced by the
     * hardware decoder.
     */
    @BindView(R.id.livesinglemj_h26xview)
    GLSurfaceView glSvLive;
    /**
     * Container of both video views; changePortPlayWin or changeLanPlayWin size it from the
     * dimensions changeFrame computes.
     */
    @BindView(R.id.livesinglemj_rl_playwin)
    RelativeLayout rlPlayWin;
    /**
     * Recording overlay holding tvRec; shown while a local recording or a device-side recording
     * runs.
     */
    @BindView(R.id.livesingle_ll_inf)
    RelativeLayout llInf;
    /**
     * Loading overlay switched by loadProgrossShow; onVideoGetUI hides it when a frame arrives
     * while it is up.
     */
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    /**
     * Status text of the bottom bar written by updateBottomStatus; passing null hides the bar.
     */
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;

    /**
     * Orientation button: in portrait it asks for landscape, in landscape it goes through
     * onNewBack. It is selected only in the landscape play-window layout.
     */
    @BindView(R.id.livesinglemj_iv_szoom)
    ImageView ivSZoom;
    /**
     * Play-window speaker button; its selected state is the speaker state that toggleSpk and
     * onTouch read.
     */
    @BindView(R.id.livesinglemj_iv_spk)
    ImageView ivSSpk;

    /**图像菜单**/
    @BindView(R.id.layout_live_dock)
    View llDock;
    /**
     * Title strip above the dock panels; switchDock shows it for a chosen panel and hides it in
     * its default case.
     */
    @BindView(R.id.dock_tips)
    View llDockTips;
    /**
     * PTZ preset and direction panels, shown together by switchDock(4) and sized by changePortPtz
     * or changeLandPtz.
     */
    @BindView(R.id.liveptz_ll_ptzpre)
    View llDockPtzPre;
    @BindView(R.id.liveptz_ll_ptzdir)
    View llDockPtzDir;

    @BindView(R.id.live_rl_call)
    RelativeLayout llCallView;  //到呼叫页面

    /**
     * Data panel content; both portrait and landscape layouts stack it vertically.
     */
    @BindView(R.id.layout_live_dock_data)
    LinearLayout llDockDataContent;
    /**
     * Inner rows of the two operation groups; the layout methods set them horizontal in portrait
     * and vertical in landscape.
     */
    @BindView(R.id.layout_live_dock_opr_a)
    LinearLayout llDockOprTop;
    @BindView(R.id.layout_live_dock_opr_b)
    LinearLayout llDockOprBtm;

    @BindView(R.id.dock_iv_ptz)
    ImageView ivDockPtz;
    @BindView(R.id.dock_iv_img)
    ImageView ivDockImg;
    @BindView(R.id.dock_iv_opr)
    ImageView ivDockOpr;
    @BindView(R.id.dock_iv_aud)
    ImageView ivDockAud;
    @BindView(R.id.dock_iv_data)
    ImageView ivDockData;
    /**
     * Name of the open panel; switchDock hides it for the operations panel.
     */
    @BindView(R.id.dock_tv_type)
    TextView tvDockType;
    /**
     * Counter of new photos, videos and device capture events seen in this session, taken from
     * mNewDataNmb.
     */
    @BindView(R.id.dock_tv_data)
    TextView tvDockData;

    @BindView(R.id.dock_ll_img)
    View llDockImg;
    @BindView(R.id.dock_ll_aud)
    View llDockAud;
    /**
     * Operation groups A and B: carPortUI places A below B, changePortOpr places B below A, and
     * changeLandOpr puts them in columns at the right and left screen sides.
     */
    @BindView(R.id.dock_ll_opr_a)
    View llDockOprA;
    @BindView(R.id.dock_ll_opr_b)
    View llDockOprB;
    /**
     * Data panel; changePortData or changeLandData set its size and place.
     */
    @BindView(R.id.dock_ll_data)
    LinearLayout llDockData;
    @BindView(R.id.dockdata_ll_pic)
    LinearLayout llDockDataLlP;
    @BindView(R.id.dockdata_ll_vid)
    LinearLayout llDockDataLlV;
    @BindView(R.id.dockdata_ll_files)
    LinearLayout llDockDataF;

    //PTZ-云台控制
    @BindView(R.id.dockptz_ll_left)
    View ilPtzDirLeft;
    /**
     * PTZ speed row; portDock sets its width to half of the dock width.
     */
    @BindView(R.id.dock_ptz_speed)
    View llPtzSpeed;
    /**
     * Speed labels; ptzSpeedSet colors the chosen one white and the others blue, and the PTZ
     * slider rewrites the slow label's text with the chosen level.
     */
    @BindView(R.id.dockptz_tv_speed_h)
    TextView tvPtzSpeedFast;
    @BindView(R.id.dockptz_tv_speed_m)
    TextView tvPtzSpeedNormal;
    @BindView(R.id.dockptz_tv_speed_s)
    TextView tvPtzSpeedSlow;

    //IMG-图像调整
    @BindView(R.id.imgctrl_ll_seek)
    View llSeek;
    @BindView(R.id.dockimg_tv_sharp)
    TextView tvSharp;
    /**
     * Image sliders; mSeekBarChangerListener sends a value only when the finger is lifted, not
     * while dragging.
     */
    @BindView(R.id.dockimg_sk_sharp)
    SeekBar skSharp;
    @BindView(R.id.dockimg_tv_contrast)
    TextView tvContrast;
    @BindView(R.id.dockimg_sk_contrast)
    SeekBar skContrast;
    @BindView(R.id.dockimg_tv_bright)
    TextView tvBright;
    @BindView(R.id.dockimg_sk_bright)
    SeekBar skBright;

    /**
     * Audio sliders; their values leave through the listener's else branch, which sends an
     * AV_ParamSetBean with command 6 instead of the image-parameter command.
     */
    @BindView(R.id.dockaud_tv_mic)
    TextView tvMic;
    @BindView(R.id.dockaud_sk_mic)
    SeekBar skMic;
    @BindView(R.id.dockaud_tv_spk)
    TextView tvSpk;
    @BindView(R.id.dockaud_sk_spk)
    SeekBar skSpk;

    @BindView(R.id.dockimg_tv_satuation)
    TextView tvSatuation;
    @BindView(R.id.dockimg_sk_satuation)
    SeekBar skColor;
    @BindView(R.id.dockimg_tv_bitrate)
    TextView tvBitrate;
    /**
     * Bitrate slider; its progress is scaled down before sending, see the worked numbers in the
     * listener.
     */
    @BindView(R.id.dockimg_sk_bitrate)
    SeekBar skBitrate;

    /**
     * PTZ speed slider; the listener sends the slider maximum minus the position as the speed
     * value.
     */
    @BindView(R.id.dockptz_sk_speed)
    SeekBar skPtzSpeed;

    //OPR-操作
    @BindView(R.id.dockopr_fl_rv)
    View oprFlRv;
    /**
     * Containers of the operation buttons; only their sizes are set in this class, by the layout
     * methods.
     */
    @BindView(R.id.dockopr_fl_rh)
    View oprFlRh;
    @BindView(R.id.dockopr_fl_mic)
    View oprFlMic;
    @BindView(R.id.dockopr_fl_irled)
    View oprFlLedIrcut;
    /**
     * Status-LED container: changePortOpr hides it, while carPortUI gives its icon a cloud image
     * and shows it.
     */
    @BindView(R.id.dockopr_fl_statusled)
    View oprFlLedStatus;
    @BindView(R.id.dockopr_fl_res)
    View oprFlRes;
    @BindView(R.id.dockopr_fl_cap)
    View oprFlCap;
    @BindView(R.id.dockopr_fl_rec)
    View oprFlRec;
    @BindView(R.id.dockopr_fl_osd)
    View oprFlOsd;
    /**
     * Infrared-cut button; selected after a parameter reply with a nonzero ircut value or after
     * onClickIvIrCut.
     */
    @BindView(R.id.dockopr_iv_irled)
    ImageView oprIvLedIrcut;
    /**
     * Indicator button; cmdDevIndicatorSet sends its selected state and updateDevIndicator sets it
     * from replies.
     */
    @BindView(R.id.dockopr_iv_statusled)
    ImageView oprIvLedStatus;
    /**
     * Vertical and horizontal rotation buttons; updateRotate combines their selected states into
     * rotateValue.
     */
    @BindView(R.id.dockopr_iv_rv)
    ImageView oprIvRv;
    @BindView(R.id.dockopr_iv_rh)
    ImageView oprIvRh;
    /**
     * Hold-to-talk microphone button: it has a touch listener rather than a click listener, see
     * onTouch.
     */
    @BindView(R.id.dockopr_iv_mic)
    ImageView oprIvMic;
    /**
     * Talk animation view; startAudOutTh runs an AnimationDrawable on its background, stopAudOutTh
     * restores the static image, and the landscape layout hides it.
     */
    @BindView(R.id.dockopr_iv_micflash)
    ImageView oprIvMicFlash;
    @BindView(R.id.dockopr_iv_res)
    ImageView oprIvRes;
    /**
     * OSD button: while selected, updateUI_LiveStatus0 may write debug text; on light-fill devices
     * it also sends the light command.
     */
    @BindView(R.id.dockopr_iv_osd)
    ImageView oprIvOsd;
    /**
     * Record and capture buttons; the record state is also changed by recording callbacks and
     * device notices.
     */
    @BindView(R.id.dockopr_iv_rec)
    ImageView oprIvRec;
    @BindView(R.id.dockopr_iv_cap)
    ImageView oprIvCap;
    /**
     * Resolution or quality label written by the stream picker and by toggleImgQos.
     */
    @BindView(R.id.dockopr_tv_res)
    TextView oprTvRes;

    /**
     * Sensor switches: flip is bit 0 and mirror bit 1 of the direction value, and the
     * device-position switch sends 3 or 0; updateDevSnsDir sets them from device replies.
     */
    @BindView(R.id.rtt_flip)
    Switch swRttFlip;
    @BindView(R.id.rtt_mirror)
    Switch swRttMrr;
    @BindView(R.id.rtt_devpos)
    Switch swRttDevPos;

    /**
     * Text over the video: reconnect and lost-video messages, and the debug line with time,
     * bitrate and frame rate.
     */
    @BindView(R.id.tv_local_osd)
    TextView tvLocalOsd;
    //REC-录像控制
    @BindView(R.id.livesingle_tv_rec)
    TextView tvRec;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Root view handed to the base class through getVaryTargetView.
     */
    @BindView(R.id.ly_all)
    View lyAll;
    // -------------------------------------
    AnimationDrawable animaition;
    /**
     * Gesture detector shared by glSvLive and mjpgviewLive: swipes nudge the PTZ head, a single
     * tap shows or hides the dock, and a double tap flips orientation.
     */
    private GestureDetector mGestureDetector;
    /**
     * Handler bound to the main looper; callback, decoder and timer threads post messages here so
     * drawing and widget changes run on the UI thread.
     */
    private Handler myHandler;
    /**
     * Hardware H.264 decoder, created on the first H.264 packet by startHwDec and released by
     * stopHwDec; every access in this class holds IlnkAvcDecHandle.
     */
    private AvcDecoder avcDec;
    /**
     * Last receive-rate report from CB_EvntAvDataRcvInf.
     */
    private AvDataRcvInfEvent mAvDataRcfInf;
    /**
     * Last image parameter sent from a slider; the bean is reused instead of being allocated for
     * each send.
     */
    private AV_ParamSetBean mImgCtrlSet;
    /**
     * Video parameters from CB_ImgParam; updateUI_ImgParam reads their ircut value.
     */
    private AV_VideoParamBean mImgParamGet;
    /**
     * System policy from CB_SysOprPolicy; a vidScale of 0 makes initStreamPopView build the stream
     * list instead of the resolution list.
     */
    private SysOprBean mSysOprBean;
    private String mVideoPath;

    /**
     * Message codes posted to myHandler; the PTZ and file transfer replies use their raw command
     * values 20809 and 20839 as message codes instead.
     */
    private static final int CONNECT_TIME_UPDATE = 1234;
    private static final int MSG_UPDATE_LIVEUI0 = 10010;
    private static final int MSG_MERGEREC_STATUS = 1001;
    private static final int MSG_MJPGREC_STATUS = 1008;
    private static final int MSG_STREAMDATAYUV = 10000;
    private static final int MSG_P2P_CUSTNOTIFY = 10003;
    private static final int MSG_SYSOPR_GET = 10004;
    private static final int MSG_DATARECV_STATUS = 10006;
    private static final int MSG_STREAMDATAMJPG = 10007;
    private static final int MSG_VIDLAPSED_SETTING = 10005;
    private static final int MSG_MERGE_TAKEPHOTO = 10020;

    /**
     * Codes for the playback demo frames posted by onLocalPlayMjpgGet and for the playback status
     * messages posted by the callbacks.
     */
    private static final int MSG_DEMO_ORGVID = 51001;
    private static final int MSG_DEMO_LPSVID = 51002;
    private static final int MSG_LPSVID_BUILFD = 51003;
    private static final int MSG_LCL_PLAYBACK_STATUS = 51004;
    private static final int MSG_RMT_PLAYBACK_STATUS = 51005;
    private static final int MSG_DEV_INDICATOR = 13001;
    private static final int MSG_REFRESH_SYSSCH = 14001;
    private static final int MSG_DEV_SNSDIR = 16001;
    private static final int MSG_SWITCHSENSOR_TIMEOUT = 15001;

    private static final byte SETTING_CLASS_SET_FAKE_720P = 0x02;
    private static final byte SETTING_COMMAND_SET_FAKE_720P = 0x01;

    private static final byte HW_ACTION_CLASS_TAKE_PHOTO = 0x00;
    private static final byte HW_ACTION_CLASS_RECORD_VIDEO = 0x01;
    /**
     * Signature bytes of a hardware action frame; checkIfIsValidHwActionCommand compares the first
     * four bytes of a frame with the same four values.
     */
    private static final byte HW_ACTION_SIGNATURE_BYTE_1 = 0x0F;
    private static final byte HW_ACTION_SIGNATURE_BYTE_2 = 0x5A;
    private static final byte HW_ACTION_SIGNATURE_BYTE_3 = 0x1E;
    private static final byte HW_ACTION_SIGNATURE_BYTE_4 = 0x69;
    private static final byte HW_ACTION_COMMAND_TAKE_PHOTO = 0x01;
    private static final byte HW_ACTION_COMMAND_RECORD_VIDEO = 0x01;
    /**
     * Device time zone wrapper, built in initViewsAndEvents after a zero zone has been replaced.
     */
    EdwinTimeZone mTimeZone;

    /**
     * Set by onNeedReStart; the next onP2PUserAuthencaed clears it and sends the low-quality
     * settings once.
     */
    private boolean bSlowTrans = false;
    /**
     * New-media counter shown in tvDockData; device snapshot and recording notices, saved photos
     * and finished MJPEG recordings each add one.
     */
    int mNewDataNmb = 0;
    /**
     * switchDock reads this as 0 operations, 1 data, 2 image, 3 audio and 4 PTZ; changeFrame and
     * the landscape single tap restore the panel from it.
     */
    private int mDockType = 0;	// 0:ptz,1:img,2:opr,3:aud,4:data
    /**
     * Preset highlighted in the UI, 1 to 6, or -1 when none is.
     */
    private int mCrntPre = -1;
    /**
     * Last preset query reply; bit n-1 of its value set means preset n is stored, so a value of 5
     * (binary 101) marks presets 1 and 3.
     */
    private PtzCtrlBean mPtzPreAll = null;
    /**
     * Last direction code sent from the pad: 0 down, 1 up, 2 right, 3 left, 12 stop.
     */
    int ptzDirection = -1;

    /**
     * Playback demo buffers: onLocalPlayMjpgGet copies the first frame of each file handle into
     * them, and the display flags stop later frames from being copied.
     */
    private byte[] orgMjgData = null;
    private byte[] lpsMjgData = null;
    private int orgStream = -1;
    private int lpsStream = -1;
    private boolean bOrgStreamDisplay = false;
    private boolean bLpsStreamDisplay = false;

    /**
     * Static locks shared by every instance: IlnkAvcDecHandle guards avcDec, IlnkSplLstHandle
     * wraps the logging of a received record list.
     */
    private static final Object IlnkSplLstHandle = new Object();
    private static final Object IlnkAvcDecHandle = new Object();
    private static final Object IlnkAvcEncHandle = new Object();

    private int mLapsedType = 1;
    /**
     * Width-to-height ratio of the current video; 0 means unknown and keeps the layouts at their
     * defaults. changeFrame treats a ratio above 1.7 as 16:9 and any other as 4:3.
     */
    private float playRatio = 0;
    /**
     * Local image rotation 0 to 3: the horizontal button adds 2, the vertical button adds 1.
     */
    private int rotateValue = 0;

    NotifyBean mP2pNotify = new NotifyBean();
    private boolean isSdExist = false;

    // ---------------------------
    protected boolean isPpppConnected = true;

    // ----------------
    protected byte[] snapshotBuf;
    /**
     * GL renderer, created once by renderInit; liveYuvShow draws through it.
     */
    protected MyRender myRender = null;
    /**
     * Frame handshake: onVidData takes a frame only while this is true and clears it, and the
     * display methods set it again after drawing, so frames arriving during a draw are dropped.
     * Status changes reset it too.
     */
    protected boolean bDisplayFinished = true;

    /**
     * Last accepted frame: the array reference handed to onVidData, with its length, timestamp in
     * seconds and size.
     */
    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int videoDataTime = 0;
    protected int nVideoWidth = 0, nVideoHeight = 0;
    protected int nFrmCapTime0 = 0;
    protected int nFrmRcvTime0 = 0;

    /**
     * Enables extra logging in capture, rotation and gesture code.
     */
    private boolean debugme = true;
    /**
     * Screen size in pixels and the play-window size changeFrame derived from it; the panel layout
     * methods read these fields.
     */
    private int sys_W = 0;
    private int sys_H = 0;
    private int rlliveVid_W = 0;
    private int rlliveVid_H = 0;

    /**
     * Stream chosen for the start request; 0xFF by default, replaced from preferences in
     * stream-list mode and by picker clicks.
     */
    private int crntSreamIdCtrl = 0xFF;
    /**
     * Capture request set by capLocal; the next displayed frame grabs its bitmap and savePhoto
     * clears it.
     */
    private boolean bPhotoTake = false;

    /**
     * 通话相关
     */
    private boolean bMicOn = false;
    /**
     * Speaker state last sent by ctrlSpeak.
     */
    private boolean bSpkOn = false;

    /**
     * Bitmap reused for captures: the first MJPEG frame, the MJPEG view's bitmap or a converted
     * YUV frame; saveBG and savePhoto read it from their own threads.
     */
    private Bitmap mBitmap = null;
    private byte[] mMergeDataRcvBuf = null;
    /**
     * Recording progress from CB_LocalLocalRec or CB_LocalPeerRec; its offset drives the recording
     * UI in the two updateStats methods.
     */
    private FileTransferBean mergeRecInf = null;

    /**
     * Copy of the first MJPEG frame: 131072 bytes at first, replaced by a larger array when a
     * frame is bigger.
     */
    protected int videoDataLenMjpg = 0;
    protected int nVideoWidthMjpg = 0, nVideoHeightMjpg = 0;
    protected byte[] videoDataMjpg = new byte[131072];
    protected boolean bDisplayFinishedMjpg = true;

    /**
     * Recording UI state as confirmed by the recording callback, compared there with the requested
     * state bVideoTake.
     */
    private boolean bMjRecOn = false;
    /**
     * Set while the device reports its own recording through a notice.
     */
    private boolean mRmtRec = false;
    /**
     * Codec of the last accepted frame: 1 YUV and 2 MJPEG from the callbacks; onFirstVidData also
     * handles 0.
     */
    private int mVidType = 1;

    /**
     * Indicator state parsed from pass-through replies.
     */
    private IntegerBean mIndicator = null;
    /**
     * Schedule bytes parsed from pass-through replies.
     */
    private ScheduleExtBean mSchExt = null;

    /**
     * Device and chip types derived from the firmware version; devType starts from the intent and
     * onResume recomputes it.
     */
    int devType = 2;
    int chpType = 0;

    /**
     * Sensor direction from pass-through replies: bit 0 flip, bit 1 mirror.
     */
    private IntegerBean mSnsDir = null;
    /**
     * While false, updateUI_LiveStatus0 clears the OSD text instead of writing statistics.
     */
    private boolean bDebug = false;
    private int bRcvVidDecByHD = 0;

    /**
     * Entry currently marked in the stream picker.
     */
    protected StreamItem mResolution = new StreamItem();

    /**
     * Quality toggle: true sends image type 1 with value 2, false with value 0.
     */
    private boolean bQos = true;
    /**
     * Back key state: the first press only turns to portrait and clears this, later presses leave
     * the screen.
     */
    boolean bFullScreen = true;

    private boolean bDir = false;	// false没有数据，true有数据
    /**
     * Permission prompts shown so far; the dialog appears once and later attempts only show a
     * toast.
     */
    private int bAudTryTimes = 0;

    private boolean bDiagShow = false;	// 是否显示红色视屏诊断框
    /**
     * Requested local recording state, flipped by takeVideo after cmdRecLocal has read it.
     */
    private boolean bVideoTake = false;
    boolean bMergeRecStart = false;

    /**
     * True once the first frame was MJPEG; chooses the record command and the capture source.
     */
    private boolean bMjpg = false;

    // ------------------------------
    protected int photoCapSeq = 0;
    /**
     * Guards savePhoto so only one save thread runs at a time; a capture made while one runs is
     * shown but not stored.
     */
    private boolean isSavePhoto = false;
    private boolean bMergeRecOn = false;

    // ------------------------------
    private int nPresFrmUpdateTime = 0;
    /**
     * Per-second statistics for the debug OSD: mBps and mFps accumulate, oBps and oFps hold the
     * last full second.
     */
    private int mBps = 0, oBps = 0;
    private int mFps = 0, oFps = 0;
    private long mTNow = 0;
    private long mTPres = 0;
    /**
     * When true, the next displayed frame runs onFirstVidData; set on resume, on lost video and on
     * status changes.
     */
    private boolean bFirstShow = true;

    // --------------------------------------
    private volatile boolean startStreamRunFlag = true;
    // Waits for the P2P connection, then starts the video stream.
    protected Runnable mStartStreamRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 100 ms until the connection flag is true or cancelStartStreamThread
            // clears the run flag.
            while (!isPpppConnected && startStreamRunFlag) {
                sleep(100);
            }
            // Requests the stream held in crntSreamIdCtrl, then drops its own reference so a later
            // start builds a new thread.
            cmdVideoCtrl(crntSreamIdCtrl, 2);
            mStartStreamThread = null;
            startStreamRunFlag = false;
        }
    };
    private Thread mStartStreamThread;

    // ------------------------------
    private volatile boolean threadVideoRunFlag = true;
    /**
     * Elapsed realtime of the last accepted frame; also reset on reconnect and when the device
     * comes online, so the monitor measures silence from those points.
     */
    private volatile long recvDataTime = 0;

    // ------------------------------
    private long oprMicDownTm = 0;
    /**
     * Whether the speaker was on when hold-to-talk started; the release turns it back on.
     */
    private boolean presSpkOn = false;
    /**
     * True while a direction arrow is held, so one press sends only one start command.
     */
    private boolean bPtzDirDown =false;
    private float upX,upY,downX,downY;
    /**
     * Time of the last swipe command; swipes closer than 300 ms to it are ignored.
     */
    private long preScrollTm = 0;
    /**
     * Microphone permission as last checked by cmdAudioCapacityOnoff; ctrlSpeak and ctrlMic send
     * nothing while it is false.
     */
    private boolean bAudPermission =false;

    /**
     * From the intent, default true; false opens the screen as an incoming call with ring, call
     * overlay and reject timer.
     */
    protected boolean isMonitor;
    /**
     * Player for short sounds; playCameraSound releases the previous one before creating the next.
     */
    private MediaPlayer mPlayer;
    /**
     * Ring playback: the pool is built on a helper thread, sourceId is the loaded sample and
     * playStreamId is set once playing starts.
     */
    private SoundPool mSoundPool;
    int sourceId = -1;
    /**
     * Ring guards: isRingStarting blocks a second start, and the load listener plays only if
     * isRinging is already true.
     */
    private boolean isRingStarting = false;
    private boolean isRinging = false;
    private boolean isVideoStarted;
    private boolean vibrateEnable = true;
    private int playStreamId = -1;
    private Vibrator mVibrator = null;

    /**
     * Set by callAccept so the call timer no longer rejects the call.
     */
    private boolean isCallAccept = false;

    private Thread videoMonitorThread;

    private volatile boolean threadConnectRunFlag = true;
    /**
     * Call timer thread and its counter, about one tick per second; threadPauseFlag stops the tick
     * messages without stopping the counter.
     */
    private Thread timeConnectThread;
    private long timeConnectSec = 0;
    protected boolean threadPauseFlag = false;
    /**
     * Ticks without an answer before the call is rejected.
     */
    private int maxCallWaitTime = 15;

    /**
     * Low-battery icon: showBat shows it, a status notice carrying a positive value hides it.
     */
    @BindView(R.id.iv_lowpower)
    ImageView ivBattery;
    @BindView(R.id.tv_hangup)
    TextView tvHangup;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.ly_answer)
    LinearLayout lyAnswer;

    private PowerManager.WakeLock mWakelock;

	private int bLapsedOrVidPathed = 1;

	/**
	 * Slider listener that acts only in onStopTrackingTouch, so a drag sends a single value when
	 * released.
	 */
	private SeekBar.OnSeekBarChangeListener mSeekBarChangerListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			int val = seekBar.getProgress();
			boolean needSet = false;
			int id = 0;
			// Maps the slider to a parameter id; image sliders set needSet and go through
			// cmdImgParamSet, audio sliders take the else branch further down.
			switch (seekBar.getId()) {
				case R.id.dockimg_sk_bright:
					id = 2;
					needSet = true;
					break;
				case R.id.dockimg_sk_contrast:
					id = 3;
					needSet = true;
					break;
				case R.id.dockimg_sk_satuation:
					id = 4;
					needSet = true;
					break;
				case R.id.dockimg_sk_bitrate:
					id = 7;
					// Integer scaling of the bitrate slider: progress 255 gives 255*50000/255/100
					// = 500, progress 128 gives 6400000/255 = 25098 and then 250.
					val = val * 50000 / 255 / 100;
					needSet = true;
					break;
				case R.id.dockimg_sk_sharp:
					id = 5;
					LogUtils.log("AV_ParamSetBean  value=" + val);
					LogUtils.log("AV_ParamSetBean  value=" + val);
					needSet = true;
					break;
				// Speaker uses id 5 like sharpness, but without needSet it is sent through the
				// audio command rather than the image command.
				case R.id.dockaud_sk_spk:
					id = 5;
					break;
				case R.id.dockaud_sk_mic:
					id = 6;
					break;
				// PTZ speed goes through cmdPtzSet and returns before the shared sending code; the
				// PtzCtrlBean built here is only logged.
				case R.id.dockptz_sk_speed:
					PtzCtrlBean ptzSpeed = new PtzCtrlBean();
					ptzSpeed.setType(0);
					ptzSpeed.setParam(15);
					// the device takes the inverted slider position as speed
					int speed = skPtzSpeed.getMax() - val;
					ptzSpeed.setValue(val);
					// Label by the inverted speed: 1 to 8 shows fast, 9 to 29 normal, 30 and up
					// slow, 0 or less leaves the text; a maximum of 50 and progress 45 give speed
					// 5 and the fast label.
					if (speed > 0 && speed < 9) {
						tvPtzSpeedSlow.setText(getString(R.string.str_speed_fast) + "(" + val + ")");
					} else if (speed >= 8 && speed < 30) {
						tvPtzSpeedSlow.setText(getString(R.string.str_speed_normal) + "(" + val + ")");
					} else if (speed >= 30) {
						tvPtzSpeedSlow.setText(getString(R.string.str_speed_slow) + "(" + val + ")");
					}
					LogUtils.log("PTZ_PARAM_VALUE_DIRECTION_SPEED  " + ptzSpeed.toString());
					// Sends the inverted value as param 15, the same parameter ptzSpeedSet uses,
					// where the fast button sends 2 and the slow one 50.
					cmdPtzSet(0, 15, speed);
					return;
				default:
					return;
			}
			// Image parameters are kept in mImgCtrlSet and sent synchronously with command 4;
			// audio parameters are sent asynchronously with command 6.
			if (needSet) {
				if (mImgCtrlSet == null) {
					mImgCtrlSet = new AV_ParamSetBean(id, val);
				} else {
					mImgCtrlSet.setParamType(id);
					mImgCtrlSet.setParamValue(val);
				}
				LogUtils.log("AV_ParamSetBean  " + mImgCtrlSet.toString());
				// 远程
				cmdImgParamSet(id, val);
			} else {
				AV_ParamSetBean param = new AV_ParamSetBean(id, val);
				LogUtils.log("AV_ParamSetBean  " + param.toString());
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 6, param);
			}

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

	};


	@Override
	public View getVaryTargetView() {
		return lyAll;
	}

	@Override
	protected boolean initPrepareData() {
		// Reads the launch mode and device type; without an intent the field defaults stay,
		// monitor mode and type 2.
		if (fromIntent != null) {
			isMonitor = fromIntent.getBooleanExtra("key_is_monitor", true);
			LogUtils.log("rtspUrl,isMonitor=" + isMonitor);
			devType = fromIntent.getIntExtra("key_dev_type", 2);
		}
		return super.initPrepareData();
	}

	@Override
	protected void initToolBar() {
		initCommonToorBar(toolbar);

		// Titles the toolbar with the device name when a device was passed in.
		if (mDevice != null)
			tvTitle.setText(mDevice.getName());
	}

	/**
	 * Sends the decode mode through synchronous command 6/10; initViewsAndEvents passes 1 before
	 * any stream starts.
	 */
	private void cmdRcvVidDecByHD(int pcDecType) {
		if (mDevice != null) {
			IntegerBean param = new IntegerBean();
			param.setValue(pcDecType);
			IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 6, 10, param);
		}
	}

	@Override
	protected void initViewsAndEvents() {
		// Window setup: leaves fullscreen, keeps the screen on while this activity is shown and
		// keeps the soft keyboard hidden.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		win.setAttributes(winParams);
		win.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		win.getDecorView().setSystemUiVisibility(View.GONE);
		win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Marks a call or live session as running; onPause, callReject and onNewBack clear the
		// mark and onResume sets it again.
		SystemValue.callingSet(true);

		if (mDevice != null) {
			// A zero zone is replaced with -28800 on the device object before the zone wrapper is
			// built from it.
			if (mDevice.getTimeZone() == 0) {
				mDevice.setTimeZone(-28800);
			}
			mTimeZone = new EdwinTimeZone(mDevice.getTimeZone());

			rotateValue = 0;
			LogUtils.log(mDevice.toString());
			// Device and chip types are derived from the main firmware version string.
			devType = AppUtils.getDevTypeFromDevVer(mDevice.getvMain());
			chpType = AppUtils.getChpTypeFromDevVer(mDevice.getvMain());
			LogUtils.log(mDevice.getDevId() + " Ver:" + mDevice.getvMain() + "chp:" + chpType + "dev:" + devType);
		}
		cmdRcvVidDecByHD(1);
		// The handler has to exist before the call timer starts below, because the timer thread
		// posts its ticks to it.
		initHandle();
		// Listeners come first, then the stream picker; if CB_SysOprPolicy has not answered yet,
		// mSysOprBean is null and the resolution list is built.
		initViewListener();
		initStreamPopView();
		// Passing null hides the bottom status bar.
		updateBottomStatus(0, null);
		// Call mode: starts the reject timer and the ring, and raises the call overlay with its
		// snapshot view.
		if (!isMonitor) {// 上门
			startConnectTimeThread();
			startRingAndVibrator();
			ivSnapshot.setVisibility(View.VISIBLE);
			callView.setVisibility(View.VISIBLE);
			callView.bringToFront();
		} else {// 用户手动进入
			LogUtils.log("手动进入");
			callView.setVisibility(View.GONE);
			if (mVibrator == null) {
				mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			}
		}
	}

	/**
	 * bBoth true builds four stream choices with ids 255, 254, 252 and 253 and selects the one
	 * saved under key_livestream_get; false builds three resolutions with ids 3, 2 and 1.
	 */
	private void initStreamList(boolean bBoth) {
		if (bBoth) {
			crntSreamIdCtrl = SharedPreferencesUtil.getIntData(this, "key_livestream_get", 0xFF);

			mStreamList = new ArrayList<StreamItem>();
			StreamItem item = new StreamItem(getString(R.string.stream_both_normal), true, R.drawable.ic_choose_small_selector, getString(R.string.stream_both_normal), 255);
			mStreamList.add(item);

			item = new StreamItem(getString(R.string.stream_v1_normal), true, R.drawable.ic_choose_small_selector, getString(R.string.stream_v1_normal), 254);
			mStreamList.add(item);

			item = new StreamItem(getString(R.string.stream_v0_normal), true, R.drawable.ic_choose_small_selector, getString(R.string.stream_v0_normal), 252);
			mStreamList.add(item);

			item = new StreamItem(getString(R.string.stream_both_step), true, R.drawable.ic_choose_small_selector, getString(R.string.stream_both_step), 253);
			mStreamList.add(item);

			// Selects the entry with the saved id; if none matches, mResolution keeps the value it
			// already had.
			for (int i = 0; i < mStreamList.size(); i++) {
				if (mStreamList.get(i).getResolution() == this.crntSreamIdCtrl) {
					mResolution = mStreamList.get(i);
					break;
				}
			}
			if (mResolution == null) {
				mResolution = new StreamItem(getString(R.string.stream_both_normal), true, R.drawable.ic_choose_small_selector, getString(R.string.stream_both_normal), 255);
			}
		} else {
			// The default entry carries id 0, which none of the three rows below uses.
			mResolution = new StreamItem(getString(R.string.res_qvga), true, R.drawable.ic_choose_small_selector, getString(R.string.res_vga), 0);

			mStreamList = new ArrayList<StreamItem>();
			StreamItem item = new StreamItem(getString(R.string.res_fhd), true, R.drawable.ic_choose_small_selector, getString(R.string.res_fhd), 3);
			mStreamList.add(item);

			item = new StreamItem(getString(R.string.res_hd), true, R.drawable.ic_choose_small_selector, getString(R.string.res_hd), 2);
			mStreamList.add(item);

			item = new StreamItem(getString(R.string.res_vga), true, R.drawable.ic_choose_small_selector, getString(R.string.res_vga), 1);
			mStreamList.add(item);
		}
	}

	private void initStreamPopView() {
		// vidScale 0 chooses the stream list; a null policy or any other value chooses the
		// resolution list.
		if ((mSysOprBean != null) && (mSysOprBean.getVidScale() == 0)) {
			initStreamList(true);
		} else {
			initStreamList(false);
		}

		mAdapterRes = new PopupAdapter(this, mStreamList);
		mAdapterRes.chooseItem(mResolution);
		mPopupWinRes = new XPopupWindow(this, mAdapterRes);
		mPopupWinRes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked entry's id becomes the stream requested the next time the start
				// thread runs.
				crntSreamIdCtrl = mStreamList.get(position).getResolution();

				if ((mSysOprBean != null) && (mSysOprBean.getVidScale() == 0)) {
					// Stream mode: requests the stream now, marks it, and saves it so
					// initStreamList restores it next time.
					cmdVideoCtrl(crntSreamIdCtrl, 1);

					mResolution = mAdapterRes.getItem(position);
					mAdapterRes.chooseItem(mResolution);

					SharedPreferencesUtil.saveIntData(LiveSingleAty.this, "key_livestream_get", crntSreamIdCtrl);
				} else {
					mResolution = mAdapterRes.getItem(position);
					mAdapterRes.chooseItem(mResolution);

					// Resolution mode by position, both branches sending video value 1: position 2
					// sends image type 1 value 0 and type 7 value 32; position 0 sends type 1
					// value 2 and type 7 value 160; position 1 sends type 1 value 2 and type 7
					// value 120.
					if (position > 1) {
						LogUtils.log("标清---->");
						oprTvRes.setText(getString(R.string.res_vga));
						cmdVideoCtrl(1, 0);
						cmdImgParamSet(1, 0);
						cmdImgParamSet(7, 32);
					} else {
						LogUtils.log("高清---->");
						cmdVideoCtrl(1, 1);
						cmdImgParamSet(1, 2);
						if (position == 0) {
							oprTvRes.setText(getString(R.string.res_fhd));
							cmdImgParamSet(7, 160);
						} else if (position == 1) {
							oprTvRes.setText(getString(R.string.res_hd));
							cmdImgParamSet(7, 120);
						}
					}
				}
				// The popup closes 100 ms after the click, posted through myHandler.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPopupWinRes.dismiss();
					}
				}, 100);
			}
		});
		mPopupWinRes.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	private void toggleImgQos() {
		// Flips the quality mode; the label and the image type 1 value follow, 2 for quality and 0
		// for speed.
		bQos = !bQos;
		if (bQos) {
			oprTvRes.setText(R.string.qos_qlt);
			cmdImgParamSet(1, 2);
		} else {
			oprTvRes.setText(R.string.qos_spd);
			cmdImgParamSet(1, 0);
		}
	}

	private void cmdImgParamSet(int pAttType, int pAttValue) {
		// Synchronous command 1/4 carrying the parameter id and value; mDevice must be set, as
		// there is no null check.
		AV_ParamSetBean param = new AV_ParamSetBean(pAttType, pAttValue);
		LogUtils.log("AV_ParamSetBean  " + param.toString());
		IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 4, param);
	}

	private void toggleImgDir() {
		// Flips the shared static Constants.mImgDir, so every screen that reads it sees the
		// change, then sends it to the device.
		Constants.mImgDir = !Constants.mImgDir;
		if (Constants.mImgDir) {
			cmdDevImgDirSet(true);
		} else {
			cmdDevImgDirSet(false);
		}
	}

	private void popStreamCtrlWin() {
		if (mPopupWinRes != null) {
			// Neither array is filled, so the vertical offset passed below is 0 and the popup
			// opens right under the title.
			int[] screenPos = new int[2];
			int[] windowPos = new int[2];

			int popupWinYPos = screenPos[1] - windowPos[1];
			mAdapterRes.chooseItem(mResolution);

			View tv = findViewById(R.id.tv_title);
			if (tv != null) {
				LogUtils.log("ok---->" + tv.getBottom());
				mPopupWinRes.showAsDropDown(tv, 0, popupWinYPos);
			} else {
				LogUtils.log("error---->");
			}
		}
	}

	private void changeFrame(boolean bLanF) {
		// Recomputes every layout from the current display size; bLanF lets the aspect ratio shape
		// the play window, and without a known ratio it fills the screen.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		sys_W = dm.widthPixels;
		sys_H = dm.heightPixels;

		rlliveVid_W = sys_W;
		rlliveVid_H = sys_H;
		if (bLanF) {
			if (playRatio > 0) {
				// Fits to width at 16:9 and, if too tall, to height: a 2400x1080 screen gives
				// 2400*9/16 = 1350, clamped to 1080 high and 1080*16/9 = 1920 wide.
				if (playRatio > 1.7) {// 16:9
					if (sys_H != sys_W * 9 / 16) {
						rlliveVid_H = sys_W * 9 / 16;
					}
					if (rlliveVid_H > sys_H) {
						rlliveVid_H = sys_H;
						rlliveVid_W = sys_H * 16 / 9;
					}
				} else {// 4:3 1.333
					if (sys_H != sys_W * 3 / 4) {
						rlliveVid_H = sys_W * 3 / 4;
					}
					if (rlliveVid_H > sys_H) {
						rlliveVid_H = sys_H;
						rlliveVid_W = sys_H * 4 / 3;
					}
				}
			}
		}
		// Orientation is judged from the pixel sizes, not from the configuration.
		if (sys_W > sys_H) {
			IlnkUtils.systemUiOnOff(this, false);

			LogUtils.log("change --------->横屏=" + playRatio + ",,W*H=" + sys_W + "*" + sys_H + ",rlliveVid0_W*rlliveVid0_H=" + rlliveVid_W + "*" + rlliveVid_H);
			toolbar.setVisibility(View.GONE);
			changeLanPlayWin(rlliveVid_W, rlliveVid_H);
			changeLandDock(rlliveVid_W, rlliveVid_H);
			changeLandOpr(rlliveVid_W, rlliveVid_H);
			changeLandData(rlliveVid_W, rlliveVid_H);

			changeLandImg(rlliveVid_W, rlliveVid_H);
			changeLandAud(rlliveVid_W, rlliveVid_H);
			changeLandPtz(rlliveVid_W, rlliveVid_H);

			// The first call applies the saved panel's selection, the second hides every panel
			// and, when the play window is wider than tall, the dock, so landscape starts with
			// only the video until a tap.
			switchDock(mDockType);
			switchDock(-1);

			ivSSpk.setVisibility(View.GONE);
			ivSZoom.setVisibility(View.GONE);
		} else {
			LogUtils.log("change --------->竖屏=" + playRatio + ",,W*H=" + sys_W + "*" + sys_H + ",rlliveVid0_W*rlliveVid0_H=" + rlliveVid_W + "*" + rlliveVid_H);
			// Device ids starting with FTD get the car layout, every other id the common portrait
			// layout.
			if (mDevice.getDevId().startsWith("FTD")) {
				carPortUI(bLanF, sys_W, sys_H);
			} else {
				commPortUI(bLanF, sys_W, sys_H);
			}
		}
		LogUtils.log("change --------->" + playRatio + ",W*H=" + sys_W + "*" + sys_H + ",rlliveVid_W*rlliveVid_H=" + rlliveVid_W + "*" + rlliveVid_H);
		ivSSpk.bringToFront();
		ivSZoom.bringToFront();

		// In call mode the panels are hidden again after any layout.
		if (!isMonitor) {
			switchDock(-1);
		}
	}


    /**
     * 竖屏布局
     *
     * @param isLand
     */
    private void carPortUI(boolean isLand, int of1, int of2) {
        // Default height is 768/1024 of the width (1080 wide gives 810); with a known ratio it
        // becomes width / ratio (1080 / 1.778 = 607), clamped to the available height with the
        // width recomputed.
        rlliveVid_W = of1;
        rlliveVid_H = of1 * 768 / 1024;
        if ( isLand && playRatio > 0 ) {
            if ( rlliveVid_H != of1 / playRatio ) {
                rlliveVid_H = (int) (of1 / playRatio);
            }
            if ( rlliveVid_H > of2 ) {
                rlliveVid_H = of2;
                rlliveVid_W = (int) (rlliveVid_H * playRatio);
            }
        }
        //unhide status bar
        IlnkUtils.systemUiOnOff(this, true);
        toolbar.setVisibility(View.VISIBLE);
        changePortPlayWin(rlliveVid_W, rlliveVid_H);

        //dock
        llDock.setVisibility(View.GONE);
        // Button sizes: w is a quarter and h a sixth of the width (1080 gives 270 and 180); if w +
        // h + two thirds of h (570) exceeds the height, w shrinks to height minus h.
        int w, h;
        w = of1 / 4;
        h = of1 / 6;
        if ( w + h + h / 3 * 2 > of2 ) {
            w = of2 - h;
        }

        //opr group
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(of1, h);
        params.addRule(RelativeLayout.BELOW, R.id.livesinglemj_rl_playwin);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llDockOprB.setLayoutParams(params);
        llDockOprBtm.setOrientation(LinearLayout.HORIZONTAL);
        // vc controller
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(w * 4, w * 3);
        params1.addRule(RelativeLayout.BELOW, R.id.dock_ll_opr_b);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llDockOprA.setLayoutParams(params1); // reset the opr container layout param
        llDockOprTop.setOrientation(LinearLayout.HORIZONTAL);
        llDockOprTop.setGravity(Gravity.CENTER_VERTICAL);
        // opr buttons
        oprFlRh.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlRv.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlRes.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlOsd.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlLedIrcut.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlLedStatus.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        // This layout shows the status-LED button with a cloud icon.
        oprIvLedStatus.setImageResource(R.mipmap.video_icon_cloud_def);
        oprIvLedStatus.setVisibility(View.VISIBLE);
        // opr-left
        oprFlRec.setLayoutParams(new LinearLayout.LayoutParams(w, w + dp2px(20)));
        oprFlCap.setLayoutParams(new LinearLayout.LayoutParams(w, w + dp2px(20)));
        oprFlMic.setLayoutParams(new LinearLayout.LayoutParams(w * 2, w + dp2px(20)));
        oprIvMicFlash.setVisibility(View.VISIBLE);
        //mode group
        llDockTips.setVisibility(View.GONE);
        llDockData.setVisibility(View.GONE);
        llDockImg.setVisibility(View.GONE);
        llDockAud.setVisibility(View.GONE);
        llDockPtzPre.setVisibility(View.GONE);
        llDockPtzDir.setVisibility(View.GONE);
        //call bringToFront
        llCallView.setVisibility(View.VISIBLE);
        llCallView.bringToFront();
    }


    /**
     * 展示竖屏
     *
     * @param isLand
     * @param of1
     * @param of2
     */
    private void commPortUI(boolean isLand, int of1, int of2) {
        rlliveVid_W = of1;
        rlliveVid_H = of1 * 768 / 1024; // 默认按1024*768
        //modify H by playRatio
        if ( isLand && playRatio > 0 ) {
            if ( rlliveVid_H != of1 / playRatio ) {
                rlliveVid_H = (int) (of1 / playRatio);
            }
            if ( rlliveVid_H > of2 ) {
                rlliveVid_H = of2;
                rlliveVid_W = (int) (rlliveVid_H * playRatio);
            }
        }

        //unhide status bar
        IlnkUtils.systemUiOnOff(this, true);
        toolbar.setVisibility(View.VISIBLE);
        changePortPlayWin(rlliveVid_W, rlliveVid_H);
        portDock(rlliveVid_W, rlliveVid_H);
        // Panels get the width minus 30 px and the height left below the video, the 55 dp dock, 40
        // dp more and 30 px: a 1080x2200 screen with 810 px of video at density 3 leaves
        // 2200-810-165-120-30 = 1075 px.
        changePortOpr(of1 - 30, of2 - rlliveVid_H - dp2px(55) - dp2px(40) - 30);

        // Only monitor mode sizes the panels and shows the saved one; call mode hides them all and
        // raises the call view.
        if ( isMonitor ) {
            changePortData(of1 - 30, of2 - rlliveVid_H - dp2px(55) - dp2px(40) - 30);
            changePortImg(of1 - 30, of2 - rlliveVid_H - dp2px(55) - dp2px(40) - 30);
            changePortAud(of1 - 30, of2 - rlliveVid_H - dp2px(55) - dp2px(40) - 30);
            changePortPtz(of1 - 30, of2 - rlliveVid_H - dp2px(55) - dp2px(40) - 30);
            LogUtils.log("change --------->竖屏,W*H=" + of1 + "*" + of2 + ",rlliveVid0_W*rlliveVid0_H=" + rlliveVid_W + "*" + rlliveVid_H);
            switchDock(mDockType);
        } else {
            llDock.setVisibility(View.GONE);
            llDockTips.setVisibility(View.GONE);
            llDockOprA.setVisibility(View.GONE);
            llDockOprB.setVisibility(View.GONE);
            llDockData.setVisibility(View.GONE);
            llDockImg.setVisibility(View.GONE);
            llDockAud.setVisibility(View.GONE);
            llDockPtzPre.setVisibility(View.GONE);
            llDockPtzDir.setVisibility(View.GONE);
            llCallView.setVisibility(View.VISIBLE);
            llCallView.bringToFront();
        }
    }

    private void changePortPtz(int of1, int of2) {
        // Column width is a fifth of the width capped at a quarter of the height, and both panels
        // are four columns tall: 1050x1075 gives 210 and 840; presets take two columns at the
        // left, directions three at the right.
        int w = of1 / 5;
        w = w > of2 / 4 ? of2 / 4 : w;
        int h = 4 * w;
        //ptz预置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w * 2, h);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.BELOW, R.id.dock_tips);
        params.setMargins(15, 0, 0, 0);
        //ptz方向
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(w * 3, h);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.BELOW, R.id.dock_tips);
        params1.setMargins(0, 0, 15, 0);

        llDockPtzDir.setLayoutParams(params1);
        llDockPtzPre.setLayoutParams(params);
    }

    private void changeLandPtz(int of1, int of2) {
        // Column width is 50 dp capped at a quarter of the height; pX is the empty strip on each
        // side of the centred video.
        int w = dp2px(50);
        w = w > of2 / 4 ? of2 / 4 : w;
        int h = 4 * w;
        int pY = 0, pX = (sys_W - rlliveVid_W) / 2, pX1 = 0;
        // When the strip is wider than four columns, the direction margin shrinks by four columns
        // and the preset margin becomes the strip minus two columns; otherwise both use the whole
        // strip as margin from the screen edge.
        if ( pX > w * 4 ) {
            pX = pX - w * 4;
            pX1 = (sys_W - rlliveVid_W) / 2 - w * 2;
        } else {
            pX1 = pX;
        }
        //ptz预置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w * 2, h);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(pX1, pY, 0, 0);
        LogUtils.log("change --------->横屏=" + playRatio + ",,W*H=" + sys_W + "*" + sys_H + ",rlliveVid0_W*rlliveVid0_H=" + rlliveVid_W + "*" + rlliveVid_H + ",rMarging=" + pX + ",rW=" + (sys_W - rlliveVid_W) / 2);
        //ptz方向
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(w * 3, h);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.setMargins(0, pY, pX, 0);

        llDockPtzDir.setLayoutParams(params1);
        llDockPtzPre.setLayoutParams(params);
    }

    private void changePortPlayWin(int w, int h) {
        // Portrait play window at the top, zoom top-right, speaker bottom-right, OSD
        // start-aligned; zoom is deselected to mark portrait.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        rlPlayWin.setLayoutParams(params);
        //screen zoom
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSZoom.setLayoutParams(params1);
        //spk
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSSpk.setLayoutParams(params2);
        //local osd
        tvLocalOsd.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
        ivSZoom.setSelected(false);
    }

    private void changeLanPlayWin(int w, int h) {
        // Landscape play window centred, zoom top-left, speaker top-right, OSD centred; zoom is
        // selected to mark landscape.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlPlayWin.setLayoutParams(params);
        //screen zoom
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params1.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSZoom.setLayoutParams(params1);
        //spk
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dp2px(32), dp2px(32));
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.setMargins(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        ivSSpk.setLayoutParams(params2);
        //local osd
        tvLocalOsd.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        ivSZoom.setSelected(true);
    }

    private void portDock(int of1, int of2) {
        // The initial width is replaced by of1, so the dock spans the width given, 55 dp tall,
        // below the video; the PTZ speed row gets half that width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rlliveVid_W, dp2px(55));
        params.width = of1;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.livesinglemj_rl_playwin);
        llDock.setLayoutParams(params);
        llDock.setVisibility(View.VISIBLE);
        // Relies on llPtzSpeed's layout params being RelativeLayout params, as the cast requires.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) llPtzSpeed.getLayoutParams();
        params1.width = of1 / 2;
        llPtzSpeed.setLayoutParams(params1);
    }

    private void changeLandDock(int of1, int of2) {
        //dock
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(55) * 7, dp2px(55));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llDock.setLayoutParams(params);
        llDock.setVisibility(View.GONE);
    }

    /**
     * @param w 宽
     * @param h 高
     */
    private void changePortOpr(int w, int h) {
        int wA, wB, mB; // vc controller/vc operator's wd/ht, bottom margin
        // Example: w 1050 and h 1075 give wA 262, wB 210 and margin 70, and 262+210+140 = 612
        // fits; when it does not fit, wA becomes h - wB and the margin 0.
        wA = w / 4;
        wB = w / 5;
        mB = wB / 3;
        if ( wA + wB + mB * 2 > h ) {
            wA = h - wB;
            mB = 0;
        }
        // vc controller
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(wA * 4, dp2px(20) + wA);
        params1.addRule(RelativeLayout.BELOW, R.id.dock_tips);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.setMargins(0, 0, 0, mB);
        llDockOprA.setLayoutParams(params1); // reset the opr container layout param
        llDockOprTop.setOrientation(LinearLayout.HORIZONTAL);
        //opr group
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, wB);
        params.addRule(RelativeLayout.BELOW, R.id.dock_ll_opr_a);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llDockOprB.setLayoutParams(params);
        llDockOprBtm.setOrientation(LinearLayout.HORIZONTAL);
        // opr buttons
        oprFlRh.setLayoutParams(new LinearLayout.LayoutParams(wB, wB));
        oprFlRv.setLayoutParams(new LinearLayout.LayoutParams(wB, wB));
        oprFlRes.setLayoutParams(new LinearLayout.LayoutParams(wB, wB));
        oprFlOsd.setLayoutParams(new LinearLayout.LayoutParams(wB, wB));
        oprFlLedIrcut.setLayoutParams(new LinearLayout.LayoutParams(wB, wB));
        oprFlLedStatus.setLayoutParams(new LinearLayout.LayoutParams(wB, wB));
        // This layout hides the status-LED button.
        oprFlLedStatus.setVisibility(View.GONE);
        // opr-left
        oprFlRec.setLayoutParams(new LinearLayout.LayoutParams(wA, wA + dp2px(20)));
        oprFlCap.setLayoutParams(new LinearLayout.LayoutParams(wA, wA + dp2px(20)));
        oprFlMic.setLayoutParams(new LinearLayout.LayoutParams(wA * 2, wA + dp2px(20)));
        oprIvMicFlash.setVisibility(View.VISIBLE);

    }

    private void changeLandOpr(int of1, int of2) {
        // Landscape operations are 50 dp squares in two vertical columns at the screen sides,
        // pushed inward by the empty strip pX beside the video.
        int h = dp2px(50);
        int m = dp2px(10);
        int pX = (sys_W - rlliveVid_W) / 2, pX1 = pX;
        // For 4:3 video with a strip wider than one button, the margin drops by one button so the
        // column ends where the video starts: a 480 px strip at density 3 gives 480-150 = 330.
        if ( pX > h && playRatio < 1.7 ) {
            pX1 = pX - h;
        }
        LogUtils.log("change --------->横屏=" + playRatio + ",,W*H=" + sys_W + "*" + sys_H + ",rlliveVid0_W*rlliveVid0_H=" + rlliveVid_W + "*" + rlliveVid_H + ",rMarging=" + pX1 + ",rW=" + (sys_W - rlliveVid_W) / 2);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(h, h * 5);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(pX1, m, m, m);
        llDockOprB.setLayoutParams(params);
        llDockOprBtm.setOrientation(LinearLayout.VERTICAL);
        // opr buttons
        oprFlRh.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlRv.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlRes.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlOsd.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlLedIrcut.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlLedStatus.setLayoutParams(new LinearLayout.LayoutParams(h, h));

        // opr-left
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(h, h * 4);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.setMargins(m, m, pX1, m);
        llDockOprA.setLayoutParams(params1);
        llDockOprTop.setOrientation(LinearLayout.VERTICAL);
        oprFlRec.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        oprFlCap.setLayoutParams(new LinearLayout.LayoutParams(h, h));
        // Mic gets a double-height slot in landscape, and the talk animation view is hidden.
        oprFlMic.setLayoutParams(new LinearLayout.LayoutParams(h, h * 2));
        oprIvMicFlash.setVisibility(View.GONE);

    }

    /**
     * @param of1 w(w-30)
     * @param of2 float height
     */
    private void changePortImg(int of1, int of2) {
        // of1 loses another 30 px, and rows end up 50 dp in every case; if six rows do not fit,
        // the rows that fit are counted, and fewer than six hides the seek rows and keeps two: 600
        // px at density 3 fits 4, so two remain.
        of1 = of1 - 30;
        int h = dp2px(50);
        h = h * 6 > of2 ? of2 / 6 : h;
        int line = 6;
        if ( dp2px(50) * 6 > of2 ) {
            h = dp2px(50);
            line = of2 / h;
        }
        if ( line < 6 ) {
            llSeek.setVisibility(View.GONE);
            line = 2;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(of1, line * h);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.dock_tips);
        llDockImg.setLayoutParams(params);
    }

    /**
     * @param of1
     * @param of2 height
     */
    private void changeLandImg(int of1, int of2) {
        //w300
        of2 = of2 - dp2px(80);
        // Same row rule as changePortImg after taking 80 dp off the height; the panel is 300 dp
        // wide and centred.
        int h = dp2px(50);
        h = h * 6 > of2 ? of2 / 6 : h;
        int line = 6;
        if ( dp2px(50) * 6 > of2 ) {
            h = dp2px(50);
            line = of2 / h;
        }
        if ( line < 6 ) {
            llSeek.setVisibility(View.GONE);
            line = 2;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(300), line * h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        llDockImg.setLayoutParams(params);
    }

    private void changePortAud(int of1, int of2) {
        // Two rows of 70 dp, each capped at half the available height.
        int w = of1 - 30, h = dp2px(70);
        h = h > of2 / 2 ? of2 / 2 : h;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h * 2);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.dock_tips);
        llDockAud.setLayoutParams(params);
    }

    private void changeLandAud(int of1, int of2) {
        //w300
        of1 = dp2px(300);
        // Fixed 300 dp by 140 dp and centred; the cap compares 70 dp with itself.
        int h = dp2px(70);
        h = h > dp2px(70) ? dp2px(70) : h;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(of1, h * 2);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        llDockAud.setLayoutParams(params);
    }

    private void changePortData(int sys_W, int sys_H) {
        // Fixed 170 dp tall under the title strip; the parameters shadow the fields with the same
        // names.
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

        // Zero width with weight 1 splits the row evenly between the video and photo tiles.
        LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        ivParam.weight = 1;
        llDockDataLlV.setLayoutParams(ivParam);
        llDockDataLlP.setLayoutParams(ivParam);
        ivDataVid.setBackground(getResources().getDrawable(R.mipmap.card_bg_video));
        ivDataPic.setBackground(getResources().getDrawable(R.mipmap.card_bg_video));
    }


    private void changeLandData(int sys_W, int sys_H) {
        // An 80 dp column of two tiles at the right; it reads this.sys_W and this.rlliveVid_W, not
        // the parameters, and for 4:3 video the panel width comes off the strip so the panel sits
        // between the video edge and the screen edge.
        int panelHeight = dp2px(80);
        int space = (this.sys_W - this.rlliveVid_W) / 2;
        if (space > panelHeight) {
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

        LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        ivParam.weight = 1;

        llDockDataLlV.setLayoutParams(ivParam);
        llDockDataLlP.setLayoutParams(ivParam);

        ivDataVid.setBackground(null);
        ivDataPic.setBackground(null);
    }

    /**
     * Click listeners for the operation buttons; the mic gets a touch listener for hold-to-talk.
     */
    private void initOprView() {
        oprIvLedIrcut.setOnClickListener(LiveSingleAty.this);
        oprIvLedStatus.setOnClickListener(LiveSingleAty.this);
        oprIvRes.setOnClickListener(LiveSingleAty.this);
        oprIvRh.setOnClickListener(LiveSingleAty.this);
        oprIvRv.setOnClickListener(LiveSingleAty.this);
        oprIvOsd.setOnClickListener(LiveSingleAty.this);
        oprIvRec.setOnClickListener(LiveSingleAty.this);
        oprIvCap.setOnClickListener(LiveSingleAty.this);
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
        // One detector feeds both video views, so swipes, taps and double taps work whichever
        // codec is shown.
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
        // The MJPEG view reports its aspect ratio through this callback, which relayouts the
        // screen; other frames get their ratio in onVidData.
        mjpgviewLive.setIcallBack(new MjpegView.ICallBack() {
            @Override
            public void onRatioChange(float v) {
                updatePlayRatio(v);
            }
        });
        tvStatusTips.setOnClickListener(LiveSingleAty.this);
        // OSD starts selected, and the saved rotation is applied to the buttons and the MJPEG
        // view.
        oprIvOsd.setSelected(true);
        initRotate();
    }

    private void initPtzView() {
        // Cruise, origin and the left container take clicks; the four arrows take touches so press
        // and release can be told apart.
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
        // The three speed labels act as buttons.
        tvPtzSpeedSlow.setOnClickListener(this);
        tvPtzSpeedNormal.setOnClickListener(this);
        tvPtzSpeedFast.setOnClickListener(this);
    }

    private void updatePlayRatio(float ratio) {
        LogUtils.log("change --------->playRatio=" + playRatio + ",ratio=" + ratio + ",rlliveVid_W*rlliveVid_H=" + rlliveVid_W + "*" + rlliveVid_H);
        // May be called from a frame thread: the ratio is stored at once and the relayout is
        // posted to the UI thread.
        playRatio = ratio;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // a relayout posted as the screen closes is not done on its unbound views
                if (!isDestroyed()) {
                    changeFrame(true);
                }
            }
        });

    }

    /**
     * 需要重连
     */
    protected void onNeedReStart() {
        // Asks the shared manager to restart the P2P session.
        LogUtils.log("onNeedReStart ----DevReboot");
        MyApp.gFriendsMgr.thSessionReStartEx(0, true, mDevice);

        // Resets the silence clock so the monitor waits another full interval before acting again.
        recvDataTime = SystemClock.elapsedRealtime();
        String s = getString(R.string.ft_reconn);
        LogUtils.log(s);
        tvLocalOsd.setText(s);

        // Makes the next successful authentication send the low-quality settings.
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
        // Called by the monitor after more than 3 s without frames: shows the spinner and writes
        // the silence in seconds and the device status, e.g. 4200 ms gives 4 and the unit.
        loadProgrossShow(true);
        long it = (SystemClock.elapsedRealtime() - recvDataTime) / 1000;

        final String s = it + getString(R.string.unit_s) + " " + getString(AppUtils.getStatusStrID(mDevice));
        LogUtils.log(s);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tvLocalOsd.setTextColor(getColor(R.color.red));
                }
                tvLocalOsd.setText(s);
            }
        });
        // The next frame runs first-frame setup again.
        bFirstShow = true;

        // A private address gets image type 1 value 2 and type 7 value 160, any other or missing
        // address gets 0 and 32; then the stream is requested again with 238, or 1 for ids
        // starting with FTY.
        String s1 = mDevice.getIpAddr();
        if (s1 != null && IlnkUtils.isIpPrivate(s1)) {
            cmdImgParamSet(1, 2);
            cmdImgParamSet(7, 160);
        } else {
            cmdImgParamSet(1, 0);
            cmdImgParamSet(7, 32);
        }
        if (!mDevice.getDevId().startsWith("FTY")) {
            cmdVideoCtrl(238, 0);
        } else
            cmdVideoCtrl(1, 0);

    }

    protected void ctrlSpeak(boolean bOpen) {
        // Records the speaker state and sends command 1/2 with 1 or 0; nothing happens without
        // microphone permission.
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
        // Also starts or stops the talk animation, and sends command 1/3 with 1 or 0.
        if (bAudPermission) {
            IntegerBean iB = new IntegerBean();
            bMicOn = bOpen;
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

    private void audioAllOnOff(boolean bOpen) {
        // Audio capacity goes first because cmdAudioCapacityOnoff refreshes bAudPermission, which
        // the two calls after it check.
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
        // frames queued before the teardown are not drawn on the unbound views
        myHandler.removeCallbacksAndMessages(null);
        LogUtils.log("rtspUrl---->");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.log("rtspUrl---->");
    }

    @Override
    protected void onPause() {
        // Teardown in order: audio off, a 100 ms pause after the asynchronous audio commands, ring
        // off, decoder and MJPEG view stopped, timers stopped, stream stopped, sound player
        // released, session flag cleared.
        super.onPause();
        LogUtils.log("rtspUrl---->");
        if (mDevice != null) {
            audioAllOnOff(false);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupted sleep is rethrown as an unchecked exception.
                throw new RuntimeException(e);
            }
            stopRingAndVibrator();

            stopHwDec();
            mjpgviewLive.stopPlay();
            stopConnectTimeThread();
            stopVideoMonitorThread();
            // Cancelling the start thread sends a video command with value 0, and the line after
            // it sends one more with value 0.
            cancelStartStreamThread();
            cmdVideoCtrl(0, 1);
            stopCameraSoundPlayer();
            SystemValue.callingSet(false);
            LogUtils.log("time=" + System.currentTimeMillis() + ",SystemValue.isCallRunning=" + SystemValue.callingGet());

            // Monitor mode fetched a vibrator in initViewsAndEvents; it is cancelled and dropped
            // here.
            if (mVibrator != null) {
                LogUtils.log("---------------->15");
                mVibrator.cancel();
                mVibrator = null;
            }
        }

    }

    private void cmdSchExtSet(ScheduleExtBean sB) {
        // Packs the schedule with custom command 0x506B; a null pack is logged and nothing is
        // sent.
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
        // Builds a 168-entry schedule (24 x 7), fills every entry with 0x03 when bRec is true and
        // with 0x01 otherwise, then sends it.
        ScheduleExtBean iBean = new ScheduleExtBean();
        byte[] validation = new byte[24 * 7];
        iBean.setValidation(validation);
        validation = iBean.getValidation();
        if (bRec) {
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
            // The type is recomputed from the device each time the screen comes back.
            devType = AppUtils.getDevTypeByDev(mDevice);
        }
        LogUtils.log("################ onResume devType=" + devType);
        // Type 42 whose id matches the current SSID, or call mode without a device but with a
        // video path, skips live streaming: video views and dock are hidden and landscape is
        // forced.
        if (((devType == 42 && IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty() && IlnkUtils.isSameId(mDevice.getDevId(), IlnkConstant.crntSSID)) || !isMonitor && mDevice == null && mVideoPath != null)) {
            mjpgviewLive.setVisibility(View.GONE);
            glSvLive.setVisibility(View.GONE);
            llDockTips.setVisibility(View.GONE);
            llDock.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Normal path: relayout, query settings, start the stream thread and the silence
            // monitor, enable audio with the speaker off, and show the spinner until the first
            // frame.
            changeFrame(true);
            chkSpldir();
            paramGet();
            executeStartStreamThread();
            startVideoMonitorThread();
            cmdAudioCapacityOnoff(true);
            ctrlSpeak(false);
            bMjpg = false;
            bFirstShow = true;
            loadProgrossShow(true);
            SystemValue.callingSet(true);
            // These device types and ids containing TZ or XXX use the OSD button as a light-fill
            // switch and open the PTZ panel at normal speed.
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
        // Asynchronous getters, each sent only while online: status 0/17, video parameters 1/5,
        // audio parameters 1/7 and operation policy 0/1; the answers come back through the
        // callbacks.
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

    private void paramGet() {
        // Sends the status, direction, video, audio, policy, indicator and preset queries; replies
        // arrive asynchronously and update the UI from their callbacks or the handler.
        cmdDevStatus();
        cmdDevImgDirGet();
        cmdDevVidParamGet();
        cmdDevAudParamGet();
        cmdDevOprParamGet();
        cmdDevIndicatorGet();
        cmdPtzPreChk();
    }

    private void cmdDevImgDirGet() {
        // Sensor direction query by custom command 0x50E7, only while the device is online.
        if (mDevice.isOnline()) {
            LogUtils.log("CmdDef.CMD_SNSDIR_GET---->");
            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 0x50E7, null);
        }
    }

    private void cmdDevImgDirSet(boolean flip) {
        // Boolean form: true sends 0 and false sends 1 with command 0x50E6, the same command the
        // int overload sends as 20710.
        if (mDevice.isOnline()) {
            IntegerBean iB = new IntegerBean();
            if (flip)
                iB.setValue(0);
            else
                iB.setValue(1);
            LogUtils.log("now get " + iB.getValue());
            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 0x50E6, iB);
        }
    }

    @Override
    protected void onClickView(View v) {
        Bundle dev_bundle = new Bundle();
        dev_bundle.putParcelable("key_dev_info", mDevice);
        dev_bundle.putBoolean("key_dev_online", isOnline);

        // Every click passed to onClickView goes to every dock handler; each one ignores ids it
        // does not own.
        onDockClick(v);
        onDockOprClick(v);
        onDockDataClick(v);
        onDockImgClick(v);
        onDockAudClick(v);
        onDockPtzClick(v);
        onDockCallClick(v);
        onPlayWinViewClick(v);

        switch (v.getId()) {
            case R.id.iv_back:
                onNewBack();
                break;
        }
    }

    private void onDockClick(View v) {
        // Audio, data and image buttons toggle their panel and fall back to operations (0) when
        // deselected; the operations button only selects.
        switch (v.getId()) {
            case R.id.dock_iv_aud:
                ivDockAud.setSelected(!ivDockAud.isSelected());
                if (ivDockAud.isSelected()) {
                    mDockType = 3;
                    switchDock(mDockType);
                } else {
                    mDockType = 0;
                    switchDock(mDockType);
                }
                break;

            case R.id.dock_iv_data:
                ivDockData.setSelected(!ivDockData.isSelected());
                if (ivDockData.isSelected()) {
                    mDockType = 1;
                    switchDock(mDockType);
                } else {
                    mDockType = 0;
                    switchDock(mDockType);
                }
                break;

            case R.id.dock_iv_img:
                ivDockImg.setSelected(!ivDockImg.isSelected());
                if (ivDockImg.isSelected()) {
                    mDockType = 2;
                    switchDock(mDockType);
                } else {
                    mDockType = 0;
                    switchDock(mDockType);
                }
                break;

            case R.id.dock_iv_opr:
                ivDockOpr.setSelected(!ivDockOpr.isSelected());
                if (ivDockOpr.isSelected()) {
                    mDockType = 0;
                    switchDock(mDockType);
                }
                break;

            /**
             * 云台控制
             */
            case R.id.dock_iv_ptz:
                // Type 7 devices get the indicator command instead of the PTZ panel; only types 5
                // and 55 and ids containing LNZ may open it, the rest see a toast.
                int ptzType = AppUtils.getDevTypeByDev(mDevice);
                if (ptzType == 7) {
                    LogUtils.log("cmdDevIndicatorSet------");
                    cmdDevIndicatorSet(true);
                    return;
                }
                if (ptzType != 5 && ptzType != 55 && !mDevice.getDevId().contains("LNZ")) {
                    LogUtils.log("unsupported------");
                    getContextDelegate().showToast(getString(R.string.tips_unsupport));
                    return;
                }
                ivDockPtz.setSelected(!ivDockPtz.isSelected());
                if (ivDockPtz.isSelected()) {
                    mDockType = 4;
                    switchDock(mDockType);
                } else {
                    mDockType = 0;
                    switchDock(mDockType);
                }
                break;
            // Speed labels: fast sends 2, normal 10 and slow 50 through ptzSpeedSet.
            case R.id.dockptz_tv_speed_h:
                ptzSpeedSet(2);
                break;
            case R.id.dockptz_tv_speed_m:
                ptzSpeedSet(1);
                break;
            case R.id.dockptz_tv_speed_s:
                ptzSpeedSet(0);
                break;

        }
    }

    private void ptzSpeedSet(int i) {
        // Sends speed param 15 and highlights the chosen label on the UI thread: 0 slow (50), 1
        // normal (10), 2 fast (2).
        switch (i) {
            case 0: {
                cmdPtzSet(0, 15, 50);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPtzSpeedSlow.setTextColor(getResources().getColor(R.color.white));
                        tvPtzSpeedNormal.setTextColor(getResources().getColor(R.color.text_blue));
                        tvPtzSpeedFast.setTextColor(getResources().getColor(R.color.text_blue));
                    }
                });
                break;
            }
            case 1: {
                cmdPtzSet(0, 15, 10);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPtzSpeedSlow.setTextColor(getResources().getColor(R.color.text_blue));
                        tvPtzSpeedNormal.setTextColor(getResources().getColor(R.color.white));
                        tvPtzSpeedFast.setTextColor(getResources().getColor(R.color.text_blue));
                    }
                });
                break;
            }
            case 2: {
                cmdPtzSet(0, 15, 2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPtzSpeedSlow.setTextColor(getResources().getColor(R.color.text_blue));
                        tvPtzSpeedNormal.setTextColor(getResources().getColor(R.color.text_blue));
                        tvPtzSpeedFast.setTextColor(getResources().getColor(R.color.white));
                    }
                });
                break;
            }
        }
    }


    private void permissionAudMicDiag() {
        // bDiagShow stays true while the dialog is open; both buttons clear it, and the enable
        // button opens the app's settings page.
        bDiagShow = true;
        String strContent = getString(R.string.tips_audio_permission) + "\n" + getString(R.string.permission_needed);

        int bChkAudTime = SharedPreferencesUtil.getIntData(getActivity(), "key_devaud_chktimes", 0);
        LogUtils.log("dialog-->bChkAudTime=" + bChkAudTime);
        AlertDialog.Builder mDialog = new AlertDialog.Builder(getActivity());

        mDialog.setTitle(getString(R.string.str_tips));
        mDialog.setMessage(strContent);

        mDialog.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bDiagShow = false;
            }
        });
        mDialog.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toSetPermission();//跳往权限允许页面
                bDiagShow = false;
            }
        });
        mDialog.create().show();
    }

    /**
     * 跳转权限请求页面
     */
    private void toSetPermission() {
        // Opens the system details page for this package, where the microphone permission can be
        // granted.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }


    /**
     * 对播放窗上的按钮点击实现
     */
    private void onPlayWinViewClick(View v) {
        // Quality toggle, the play-window speaker with its one-time permission prompt, and the
        // orientation button.
        switch (v.getId()) {
            case R.id.dockopr_iv_res:
                toggleImgQos();
                break;
            case R.id.livesinglemj_iv_spk:
                if (bAudPermission) {
                    toggleSpk();
                } else {
                    if (bAudTryTimes < 1) {
                        permissionAudMicDiag();//应用内询问是否允许开启权限
                        bAudTryTimes++;
                    } else {
                        getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                    }
                }
                break;

            case R.id.livesinglemj_iv_szoom:
                // Portrait asks for landscape; in landscape the button acts like back, which
                // returns monitor mode to portrait.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                } else {
                    onNewBack();
                }
                break;
        }
    }

    private void onDockCallClick(View v) {
        switch (v.getId()) {
            case R.id.iv_port_bell_answer: //接听
                LogUtils.log("---->call_accept: " + mDevice.getDevId());
                callAccept();
                break;
            case R.id.iv_port_bell_hangup: //挂断
                LogUtils.log("---->call_reject: " + mDevice.getDevId());
                callReject();
                break;
        }
    }

    private void onDockPtzClick(View v) {
        switch (v.getId()) {
            case R.id.live_ptz_p1:
            case R.id.live_ptz_p2:
            case R.id.live_ptz_p3:
            case R.id.live_ptz_p4:
            case R.id.live_ptz_p5:
            case R.id.live_ptz_p6:
                // Chip types in the 60 and 80 families cannot use presets, since the last digit is
                // dropped (63 counts as 60); the toast ends the click.
                if (chpType / 10 * 10 == 60 || chpType / 10 * 10 == 80) {
                    getContextDelegate().showToast(getString(R.string.tips_unsupport));
                    return;
                }
                break;
        }

        switch (v.getId()) {
            case R.id.live_ptz_p1:
                cmdPtzPreDo(1, true);
                break;
            case R.id.live_ptz_p2:
                cmdPtzPreDo(2, true);
                break;
            case R.id.live_ptz_p3:
                cmdPtzPreDo(3, true);
                break;
            case R.id.live_ptz_p4:
                cmdPtzPreDo(4, true);
                break;
            case R.id.live_ptz_p5:
                cmdPtzPreDo(5, true);
                break;
            case R.id.live_ptz_p6:
                cmdPtzPreDo(6, true);
                break;
            // Entering or leaving store mode clears the highlighted preset.
            case R.id.live_ptz_preset:
                if (chpType / 10 * 10 == 60 || chpType / 10 * 10 == 80) {
                    getContextDelegate().showToast(getString(R.string.tips_unsupport));
                    return;
                }
                mCrntPre = -1;
                updateDevPtzPre(mPtzPreAll, mCrntPre);
                ivPtzPreSet.setSelected(!ivPtzPreSet.isSelected());
                break;
            case R.id.live_ptz_gorec:
                if (chpType / 10 * 10 == 60 || chpType / 10 * 10 == 80) {
                    getContextDelegate().showToast(getString(R.string.tips_unsupport));
                    return;
                }
                // A tour needs at least one stored preset bit; starting sends (1, 2, 0) and
                // stopping sends (0, 12, 0), the same stop the direction pad sends on release.
                if (mPtzPreAll == null || mPtzPreAll.getValue() <= 0) {
                    getContextDelegate().showToast(getString(R.string.ft_ptzpre_noexited));
                    return;
                }
                if (!ivPtzPreRec.isSelected()) {
                    cmdPtzPreRec();
                } else {
                    cmdPtzSet(0, 12, 0);
                }
                ivPtzPreRec.setSelected(!ivPtzPreRec.isSelected());
                mCrntPre = -1;
                ivPtzCrsH.setSelected(false);
                ivPtzCrsV.setSelected(false);
                updateDevPtzPre(mPtzPreAll, mCrntPre);
                break;
            // Cruise: selecting sends (0, 5, 10) for horizontal or (0, 4, 10) for vertical,
            // deselecting sends the stop; starting one clears the tour, the other cruise and the
            // highlight.
            case R.id.live_ptz_runh:
                mCrntPre = -1;
                ivPtzPreRec.setSelected(false);
                ivPtzCrsV.setSelected(false);
                updateDevPtzPre(mPtzPreAll, mCrntPre);
                ivPtzCrsH.setSelected(!ivPtzCrsH.isSelected());
                if (ivPtzCrsH.isSelected()) {
                    cmdPtzSet(0, 5, 10);
                } else {
                    cmdPtzSet(0, 12, 0);
                }
                break;
            case R.id.live_ptz_runv:
                mCrntPre = -1;
                ivPtzPreRec.setSelected(false);
                ivPtzCrsH.setSelected(false);
                updateDevPtzPre(mPtzPreAll, mCrntPre);
                ivPtzCrsV.setSelected(!ivPtzCrsV.isSelected());
                if (ivPtzCrsV.isSelected()) {
                    cmdPtzSet(0, 4, 10);
                } else {
                    cmdPtzSet(0, 12, 0);
                }
                break;
            case R.id.live_ptz_org:
                mCrntPre = -1;
                ivPtzPreRec.setSelected(false);
                ivPtzCrsH.setSelected(false);
                ivPtzCrsV.setSelected(false);
                updateDevPtzPre(mPtzPreAll, mCrntPre);
                cmdPtzSet(0, 10, 10);
                break;
        }
    }

    private void cmdPtzSet(int type, int param, int val) {
        // Dropped while offline or without a device; otherwise type, param and value are packed
        // into custom command 20553 and sent.
        if (!isOnline || mDevice == null) {
            return;
        }
        PtzCtrlBean mCustPack = new PtzCtrlBean();
        mCustPack.setType(type);
        mCustPack.setParam(param);
        mCustPack.setValue(val);
        byte[] custCmdData = CmdPack.PackCustCmd(20553, mCustPack);
        if (null == custCmdData) {
            LogUtils.log("error-->custCmdData packed is null!");
            return;
        }
        IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), custCmdData);
    }

    private void cmdPtzPreRec() {
        cmdPtzSet(1, 2, 0);
    }

    private void cmdPtzPreChk() {
        // Preset query; the reply arrives as pass-through 20809 and MyLiveSingleHandler stores it
        // in mPtzPreAll when its type is 1 and param 3.
        cmdPtzSet(1, 3, 0);
    }

    /**
     * 预置位processing
     */
    private void cmdPtzPreDo(int val, boolean bPreSet) {
        // Store mode writes the current position into slot val with (1, 0, val) and highlights it;
        // the other store branch clears slot val with (1, 4, val). The handler queries presets
        // again after either reply.
        if (ivPtzPreSet.isSelected()) {
            if (bPreSet) {
                mCrntPre = val;
                cmdPtzSet(1, 0, val);
            } else {
                mCrntPre = -1;
                cmdPtzSet(1, 4, val);
            }
        } else {
            // Move mode needs a preset reply first; slot val is tested as bit val-1, e.g. slot 3
            // checks mask 4, so a value of 5 moves with (1, 1, 3) while a value of 2 shows the
            // not-set toast.
            if (mPtzPreAll == null) {
                return;
            }
            mCrntPre = val;
            int temp = mPtzPreAll.getValue();
            int preVal = temp & (1 << (mCrntPre - 1));
            LogUtils.log("val=" + temp + ",mVal=" + preVal);
            if (preVal > 0) {
                ivPtzPreRec.setSelected(false);
                ivPtzCrsH.setSelected(false);
                ivPtzCrsV.setSelected(false);
                cmdPtzSet(1, 1, val);
                updateDevPtzPre(mPtzPreAll, mCrntPre);
            } else {
                getContextDelegate().showToast(getString(R.string.ft_ptzpre_nosetting));
            }
        }
    }

    /**
     * 设备PTZ预置点更新
     */
    private void updateDevPtzPre(PtzCtrlBean ptzPre, int crntPre) {
        // Without a preset reply nothing changes; the images are set on the UI thread because
        // callers include handler messages and click handlers.
        if (ptzPre == null) {
            return;
        }
        LogUtils.log("" + ptzPre.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int iv = ptzPre.getValue();
                if ((iv & 0x01) > 0) {
                    ivPtzPre1.setImageResource(R.mipmap.cloud_number1_green);
                } else {
                    ivPtzPre1.setImageResource(R.mipmap.cloud_number1_def);
                }
                if ((iv & 0x02) > 0) {
                    ivPtzPre2.setImageResource(R.mipmap.cloud_number2_green);
                } else {
                    ivPtzPre2.setImageResource(R.mipmap.cloud_number2_def);
                }
                if ((iv & 0x04) > 0) {
                    ivPtzPre3.setImageResource(R.mipmap.cloud_number3_green);
                } else {
                    ivPtzPre3.setImageResource(R.mipmap.cloud_number3_def);
                }
                if ((iv & 0x08) > 0) {
                    ivPtzPre4.setImageResource(R.mipmap.cloud_number4_green);
                } else {
                    ivPtzPre4.setImageResource(R.mipmap.cloud_number4_def);
                }
                if ((iv & 0x10) > 0) {
                    ivPtzPre5.setImageResource(R.mipmap.cloud_number5_green);
                } else {
                    ivPtzPre5.setImageResource(R.mipmap.cloud_number5_def);
                }
                if ((iv & 0x20) > 0) {
                    ivPtzPre6.setImageResource(R.mipmap.cloud_number6_green);
                } else {
                    ivPtzPre6.setImageResource(R.mipmap.cloud_number6_def);
                }
                // The highlighted slot's selected image replaces its green or default image.
                switch (crntPre) {
                    case 1:
                        ivPtzPre1.setImageResource(R.mipmap.cloud_number1_sel);
                        break;
                    case 2:
                        ivPtzPre2.setImageResource(R.mipmap.cloud_number2_sel);
                        break;
                    case 3:
                        ivPtzPre3.setImageResource(R.mipmap.cloud_number3_sel);
                        break;
                    case 4:
                        ivPtzPre4.setImageResource(R.mipmap.cloud_number4_sel);
                        break;
                    case 5:
                        ivPtzPre5.setImageResource(R.mipmap.cloud_number5_sel);
                        break;
                    case 6:
                        ivPtzPre6.setImageResource(R.mipmap.cloud_number6_sel);
                        break;
                }
            }
        });
    }

    private void onDockOprClick(View view) {
        switch (view.getId()) {
            case R.id.dockopr_iv_irled:
                onClickIvIrCut();
                break;
            case R.id.dockopr_iv_osd:
                // OSD button: on light-fill devices both directions call ctrlLightFill, on other
                // devices deselecting only clears the OSD text; an LNZ id counts only when
                // deselecting.
                if (oprIvOsd.isSelected()) {
                    oprIvOsd.setSelected(false);
                    if (devType == 5 || devType == 55 || mDevice.getDevId().contains("TZ") || mDevice.getDevId().contains("LNZ")) {
                        ctrlLightFill(false);
                    } else {
                        tvLocalOsd.setText("");
                    }
                } else {
                    oprIvOsd.setSelected(true);
                    if (devType == 5 || devType == 55 || mDevice.getDevId().contains("TZ")) {
                        ctrlLightFill(false);
                    }
                }
                break;
            case R.id.dockopr_iv_mic:
                if (bAudPermission) {
                    toggleMic();
                } else {
                    if (bAudTryTimes < 1) {
                        permissionAudMicDiag();//申请mic权限
                        bAudTryTimes += 1;
                    } else {
                        getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                    }
                }
                break;
            // Horizontal button sends the sensor direction flag; the vertical button only changes
            // local rotation, and updateRotate also reads the horizontal button's state.
            case R.id.dockopr_iv_rh:
                oprIvRh.setSelected(!oprIvRh.isSelected());
                toggleImgDir();
                break;
            case R.id.dockopr_iv_rv:
                oprIvRv.setSelected(!oprIvRv.isSelected());
                updateRotate();
                break;
            case R.id.dockopr_iv_statusled:
                oprIvLedStatus.setSelected(!oprIvLedStatus.isSelected());
                cmdDevIndicatorSet(oprIvLedStatus.isSelected());
                break;
            case R.id.dockopr_iv_rec:
                onClickIvTakeVideo();
                break;
            case R.id.dockopr_iv_cap:
                onClickIvTakePhoto();
                break;
        }
    }

    private void onDockImgClick(View view) {
        switch (view.getId()) {
            case R.id.rtt_devpos:
                // Device position on sends 3, setting both the flip and mirror bits; off sends 0.
                if (swRttDevPos.isChecked()) {
                    cmdDevImgDirSet(0x03);
                } else {
                    cmdDevImgDirSet(0x00);
                    swRttDevPos.setChecked(false);
                }
                break;
            case R.id.rtt_flip:
                // Flip starts from the last reported direction: on sets bit 0, off keeps only bit
                // 1, so a reported 3 switched off sends 2.
                int flip_dir = 0;
                if (mSnsDir != null) {
                    flip_dir = mSnsDir.getValue();
                }
                if (swRttFlip.isChecked()) {//图像翻转
                    flip_dir = flip_dir | 0x01;
                    LogUtils.log("DirSet=" + flip_dir);
                    cmdDevImgDirSet(flip_dir);
                } else {
                    flip_dir = flip_dir & 0x02;
                    flip_dir = flip_dir < 0 ? 0 : flip_dir;
                    swRttFlip.setChecked(false);
                    LogUtils.log("DirSet=" + flip_dir);
                    cmdDevImgDirSet(flip_dir);
                }
                break;
            // Mirror works the same on bit 1: on sets it, off keeps only bit 0, so a reported 3
            // switched off sends 1.
            case R.id.rtt_mirror:
                int mirro_dir = 0;
                if (mSnsDir != null) {
                    mirro_dir = mSnsDir.getValue();
                }
                if (swRttMrr.isChecked()) {
                    mirro_dir = mirro_dir | 0x02;
                    LogUtils.log("DirSet=" + mirro_dir);
                    cmdDevImgDirSet(mirro_dir);
                } else {
                    mirro_dir = mirro_dir & 0x01;
                    mirro_dir = mirro_dir < 0 ? 0 : mirro_dir;
                    swRttMrr.setChecked(false);
                    LogUtils.log("DirSet=" + mirro_dir);
                    cmdDevImgDirSet(mirro_dir);
                }
                break;
            default:
                break;
        }
        // Runs for every click passed to onClickView and queries the sensor direction again so the
        // switches follow the device.
        cmdDevImgDirGet();
    }

    /**
     * 镜像翻转设置
     */
    private void cmdDevImgDirSet(int dir) {
        // Sends the direction value with custom command 20710; unlike the boolean form it does not
        // check the online state.
        IntegerBean param = new IntegerBean();
        param.setValue(dir);
        LogUtils.log("DirSet=" + dir);
        CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20710, param);
    }

    private void onDockAudClick(View view) {
        switch (view.getId()) {
            case R.id.dockaud_iv_spk:
                if (bAudPermission) {
                    toggleSpk();
                } else {
                    if (bAudTryTimes < 1) {
                        permissionAudMicDiag();//申请mic权限
                        bAudTryTimes += 1;
                    } else {
                        getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                    }
                }
                break;
            case R.id.dockaud_iv_mic:
                if (bAudPermission) {
                    toggleMic();
                } else {
                    if (bAudTryTimes < 1) {
                        permissionAudMicDiag();//申请mic权限
                        bAudTryTimes += 1;
                    } else {
                        getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                    }
                }
                break;
        }
    }

    private void onDockDataClick(View view) {
        switch (view.getId()) {
            case R.id.dockdata_iv_pic:
                toRecordAty(false);
                break;
            case R.id.dockdata_iv_vid:
                toRecordAty(true);
                break;
            case R.id.dockdata_iv_sch:
                toSdMgr();
                break;
        }
    }

    /**
     * 切换dock
     */
    private void switchDock(int btnType) {
        // Shows the title strip, dock and type label first; each case then shows one panel, sets
        // the dock buttons' selected states and hides the other panels.
        llDockTips.setVisibility(View.VISIBLE);
        llDock.setVisibility(View.VISIBLE);
        tvDockType.setVisibility(View.VISIBLE);
        switch (btnType) {
            case 0://操作
                ivRecSch.setVisibility(View.GONE);
                llPtzSpeed.setVisibility(View.GONE);
                tvDockType.setVisibility(View.GONE);

                ivDockOpr.setSelected(true);
                ivDockData.setSelected(false);
                ivDockImg.setSelected(false);
                ivDockAud.setSelected(false);
                ivDockPtz.setSelected(false);

                llDockOprA.setVisibility(View.VISIBLE);
                llDockOprA.bringToFront();
                llDockOprB.setVisibility(View.VISIBLE);
                llDockOprB.bringToFront();

                llDockData.setVisibility(View.GONE);
                llDockImg.setVisibility(View.GONE);
                llDockAud.setVisibility(View.GONE);
                llDockPtzPre.setVisibility(View.GONE);
                llDockPtzDir.setVisibility(View.GONE);
                break;
            case 1://回放
                ivRecSch.setVisibility(View.VISIBLE);
                llPtzSpeed.setVisibility(View.GONE);
                tvDockType.setText(getString(R.string.ft_docktype_data));

                ivDockOpr.setSelected(false);
                ivDockData.setSelected(true);
                ivDockImg.setSelected(false);
                ivDockAud.setSelected(false);
                ivDockPtz.setSelected(false);

                llDockOprA.setVisibility(View.GONE);
                llDockOprB.setVisibility(View.GONE);

                llDockData.setVisibility(View.VISIBLE);
                llDockImg.setVisibility(View.GONE);
                llDockAud.setVisibility(View.GONE);
                llDockPtzPre.setVisibility(View.GONE);
                llDockPtzDir.setVisibility(View.GONE);
                break;
            case 2://图像
                ivRecSch.setVisibility(View.GONE);
                llPtzSpeed.setVisibility(View.GONE);
                tvDockType.setText(getString(R.string.str_image));

                ivDockOpr.setSelected(false);
                ivDockData.setSelected(false);
                ivDockImg.setSelected(true);
                ivDockAud.setSelected(false);
                ivDockPtz.setSelected(false);

                llDockOprA.setVisibility(View.GONE);
                llDockOprB.setVisibility(View.GONE);

                llDockData.setVisibility(View.GONE);
                llDockImg.setVisibility(View.VISIBLE);
                llDockAud.setVisibility(View.GONE);
                llDockPtzPre.setVisibility(View.GONE);
                llDockPtzDir.setVisibility(View.GONE);
                break;
            case 3://音频
                ivRecSch.setVisibility(View.GONE);
                llPtzSpeed.setVisibility(View.GONE);
                tvDockType.setText(getString(R.string.ft_docktype_aud));

                ivDockOpr.setSelected(false);
                ivDockData.setSelected(false);
                ivDockImg.setSelected(false);
                ivDockAud.setSelected(true);
                ivDockPtz.setSelected(false);

                llDockOprA.setVisibility(View.GONE);
                llDockOprB.setVisibility(View.GONE);

                llDockData.setVisibility(View.GONE);
                llDockImg.setVisibility(View.GONE);
                llDockAud.setVisibility(View.VISIBLE);
                llDockPtzPre.setVisibility(View.GONE);
                llDockPtzDir.setVisibility(View.GONE);
                break;
            // PTZ shows both PTZ panels and leaves the speed row's visibility as it was.
            case 4://PTZ
                ivRecSch.setVisibility(View.GONE);
                tvDockType.setText(getString(R.string.ft_docktype_ptz));

                ivDockOpr.setSelected(false);
                ivDockData.setSelected(false);
                ivDockImg.setSelected(false);
                ivDockAud.setSelected(false);
                ivDockPtz.setSelected(true);

                llDockOprA.setVisibility(View.GONE);
                llDockOprB.setVisibility(View.GONE);

                llDockData.setVisibility(View.GONE);
                llDockImg.setVisibility(View.GONE);
                llDockAud.setVisibility(View.GONE);
                llDockPtzPre.setVisibility(View.VISIBLE);
                llDockPtzDir.setVisibility(View.VISIBLE);
                llDockPtzDir.bringToFront();
                break;
            // Any other value hides every panel and the title strip, and hides the dock too when
            // the play window is wider than tall.
            default:
                ivRecSch.setVisibility(View.GONE);
                llPtzSpeed.setVisibility(View.GONE);

                ivDockOpr.setSelected(false);
                ivDockData.setSelected(false);
                ivDockImg.setSelected(false);
                ivDockAud.setSelected(false);
                ivDockPtz.setSelected(false);

                llDockOprA.setVisibility(View.GONE);
                llDockOprB.setVisibility(View.GONE);

                llDockData.setVisibility(View.GONE);
                llDockImg.setVisibility(View.GONE);
                llDockAud.setVisibility(View.GONE);
                llDockPtzPre.setVisibility(View.GONE);
                llDockPtzDir.setVisibility(View.GONE);

                llDockTips.setVisibility(View.GONE);
                if (rlliveVid_W > rlliveVid_H) {
                    llDock.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void ctrlLightFill(boolean flag) {
        // Sends synchronous command 1/0x12 with no payload; the flag argument is not part of the
        // packet.
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 0x12, null);
    }

    private void onClickIvIrCut() {
        // Only while online: an unselected button sends ctrlFlash(false) and becomes selected, a
        // selected one sends ctrlFlash(true) and is deselected; ctrlFlash sends command 1/16
        // without payload.
        if (mDevice.isOnline()) {
            LogUtils.log(mDevice.toString());
            if (!oprIvLedIrcut.isSelected()) {
                ctrlFlash(false);
                oprIvLedIrcut.setSelected(true);
            } else {
                ctrlFlash(true);
                oprIvLedIrcut.setSelected(false);
            }
        }
    }

    private void onClickIvTakeVideo() {
        if (mDevice.isOnline()) {
            takeVideo();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    private void onClickIvTakePhoto() {
        if (mDevice.isOnline()) {
            takePhoto();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    /**
     * 指示灯设置
     */
    private void cmdDevIndicatorSet(boolean b) {
        // Sends 1 or 0 with custom command 20591 while online; FTD ids also show a loading dialog
        // whose 1000 ms timeout posts MSG_SWITCHSENSOR_TIMEOUT to hide it.
        if (mDevice.isOnline()) {
            IntegerBean param = new IntegerBean();
            if (b) {
                param.setValue(1);
            } else {
                param.setValue(0);
            }
            CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(), 20591, param);
            if (mDevice != null && (mDevice.getDevId().startsWith("FTD"))) {
                getContextDelegate().showLoadDialog(getString(R.string.ft_carsensor_switch), new EdwinTimeoutCallback(1000L) {
                    @Override
                    public void onTimeOut() {
                        myHandler.sendEmptyMessage(MSG_SWITCHSENSOR_TIMEOUT);
                    }
                }, null);
            }
        }
    }

    /**
     * 扬声器开/关
     */
    private void toggleSpk() {
        // ivSSpk's selected state decides the direction, and the audio dock button is kept equal
        // to it.
        if (mDevice.isOnline()) {
            LogUtils.log("bSpkOn====" + bSpkOn);
            if (ivSSpk.isSelected()) {
                ctrlSpeak(false);
                ivSSpk.setSelected(false);
                audIvSpk.setSelected(false);
            } else {
                ctrlSpeak(true);
                ivSSpk.setSelected(true);
                audIvSpk.setSelected(true);
            }
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    /**
     * 麦头开/关
     */
    private void toggleMic() {
        // Opening the mic also turns the speaker off and deselects both speaker buttons.
        if (mDevice.isOnline()) {
            if (oprIvMic.isSelected()) {
                ctrlMic(false);
                oprIvMic.setSelected(false);
                audIvMic.setSelected(false);
            } else {
                ctrlMic(true);
                //麦头打开时，关闭SPK
                ctrlSpeak(false);
                ivSSpk.setSelected(false);
                audIvSpk.setSelected(false);

                oprIvMic.setSelected(true);
                audIvMic.setSelected(true);
            }
            LogUtils.log("bMicOn====" + bMicOn);
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        // Posted so the menu item view exists before findViewById looks for it; the long-click
        // listener comes from the base class.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View view = findViewById(R.id.item_setting);
                if (null != view) {
                    view.setOnLongClickListener(mMenuItemLongClickListener);
                }
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_setting) {
            // Fast repeated taps fall through without opening the settings page.
            if (ClickUtil.isFastClick(getActivity(), toolbar)) {
                return super.onOptionsItemSelected(item);
            }
            toSettingAty();
        }
        return super.onOptionsItemSelected(item);
    }

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.item_setting).setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}

	private void toSdMgr() {
		if (mDevice != null) {
			// The SD card and settings pages both get the device and its online flag.
			Bundle b = new Bundle();
			b.putParcelable("key_dev_info", mDevice);
			b.putBoolean("key_dev_online", mDevice.isOnline());
			getContextDelegate().gotoActivity(SetSDCardSmplAty.class, b);
		}

	}

	private void toSettingAty() {
		if (mDevice != null) {
			Bundle b = new Bundle();
			b.putParcelable("key_dev_info", mDevice);
			b.putBoolean("key_dev_online", mDevice.isOnline());
			getContextDelegate().gotoActivity(DevSettingEntryAty.class, b);
		}
	}

	/************************************************
	 * 录像管理器
	 *************************************************/
	private void toRecordAty(boolean videoOrPhoto) {
		Bundle b = new Bundle();
		// MultiDevsDataAty takes a list, which holds only this device; the flag is true for videos
		// and false for photos.
		ArrayList arys = new ArrayList<>();
		arys.add(mDevice);
		b.putParcelableArrayList("key_dev_list", arys);
		b.putBoolean("key_playback_videoorphoto", videoOrPhoto);
		getContextDelegate().gotoActivity(MultiDevsDataAty.class, b);
	}

	private void cmdDevIndicatorGet() {
		if (mDevice.isOnline()) {
			// Indicator query by custom command 20590, only while online.
			CmdSend.Excute(mDevice.getDevId(), mDevice.getSit(),
					20590, null);
		}
	}

	// request the peer's recording list
	private void cmdPeerLapsedRecListGet() {
		byte[] custCmdData = null;
		// Custom command 20581 without payload; a null pack is only logged.
		custCmdData = CmdPack.PackCustCmd(
				20581, null);
		if (custCmdData == null) {
			LogUtils.log("error-->custCmdData packed is null!");
		} else {
			IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(),
					custCmdData);
		}
	}

	// ui
	private void updateUI_ImgParam() {
		// Selects the IR-cut button when the reply's ircut value is nonzero; a zero value leaves
		// the button as it is.
		if (mImgParamGet != null) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (mImgParamGet.getIrcut() != 0) {
						oprIvLedIrcut.setSelected(true);
					}
				}
			});
		}
	}

	private void ctrlFlash(boolean bFlashOn) {
		IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(),
				1, 16, null);
	}



	/**
	 * capture local
	 */
	private void takePhoto() {
		LogUtils.log("capture on 0");
		// Capture is local: capLocal only arms bPhotoTake, and the next displayed frame is saved.
		capLocal();
	}

	private void capPeer() {
		LogUtils.log("capture on peer----");
		// Device-side capture through asynchronous command 1/8; the device's snapshot notice bumps
		// the new-media counter.
		IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(),
				1, 8,
				null);
	}

	private void capLocal() {
		// Needs external storage; otherwise only a toast is shown and nothing is armed.
		if (IlnkUtils.existSdcard()) {
			if (debugme) {
				LogUtils.log("merge picture capture locally-----");
			}
			bPhotoTake = true;
			playCameraSound(R.raw.beep_cap);
		} else {
			getContextDelegate().showToast(R.string.sd_not_exist_photo);
		}
	}

	private void takeVideo() {
		// cmdRecLocal reads bVideoTake before it is flipped here, so the first call starts
		// recording and the second stops it.
		LogUtils.log("recording ctrl -----> 0");
		cmdRecLocal();

		llInf.setVisibility(View.VISIBLE);
		bVideoTake = !bVideoTake;
	}





	private void cmdRecPeer() {
		LogUtils.log("recording peer-----");
		IntegerBean bean = new IntegerBean();
		// Value 0 when either the device or this screen is recording, otherwise 1.
		if (mRmtRec || bVideoTake) {
			bean.setValue(0);
		} else {
			if (!bVideoTake || !mRmtRec) {
				bean.setValue(1);
			}
		}

		LogUtils.log("peerRecording-->" + mRmtRec + ",value=" + bean.getValue());

		IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(),
				2,
				3, bean);
	}

	// 本地录像
	private void cmdRecLocal() {
		// Also toggles the speaker before building the recording request.
		LogUtils.log("recording local-----");
		// change spk mode
		toggleSpk();

		// save local recording
		String strFd = IlnkUtils.getIlnkFile(getApplicationContext()) + "/"
				+ MyApp.libWkFolder + "/"
				+ mDevice.getDevId().replace("-", "") + "/video";

		// Files go to the ilnk folder, then libWkFolder, then the device id without dashes, then
		// video, named by the current time in milliseconds with .mp4.
		String fileName = String.valueOf(System.currentTimeMillis()) + ".mp4";

		File uploadFile = new File(strFd);
		if (!uploadFile.exists()) {
			uploadFile.mkdirs();
		}
		LogUtils.log("recordoing ---" + strFd + "/" + fileName);

		// The on/off value starts at 1 and becomes 0 when a recording was already requested, so
		// the same method both starts and stops.
		LocalRecBean bean = new LocalRecBean(1, strFd + "/" + fileName);
		if (bVideoTake) {
			bean.setOnOff(0);
		}

		// MJPEG streams use synchronous command 1/17, others 1/11; the recording callbacks then
		// update the record button.
		if (bMjpg) {
			IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(),
					1, 17, bean);
		} else {
			IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(),
					1,
					11, bean);
		}
	}


	private void stopCameraSoundPlayer() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	private void playCameraSound(int soundId) {
		// Releases any earlier sound first; MediaPlayer.create returns null if the resource cannot
		// be prepared, and then nothing plays.
		stopCameraSoundPlayer();
		mPlayer = MediaPlayer.create(this, soundId);

		if (mPlayer != null) {
			mPlayer.setLooping(false);
			mPlayer.start();
		}
	}
	
	
	
	private String getStrOfData(int direction, int size) {
		// Decimal units: 2,345,678 bytes gives 2 MB and 345 KB, shown as 2.345MB; a nonzero
		// direction adds the downloading prefix, and 0 bytes shows the finished text.
		int sizeMB = size / 1000000;
		int sizeKB = (size - 1000000 * sizeMB) / 1000;

		String str = direction == 0 ? (sizeMB + "." + sizeKB + "MB") : ( getString(R.string.tips_downloading) + sizeMB + "." + sizeKB + "MB");

		if (size == 0) {
			str = getString(R.string.file_download_finish);
		}

		return str;
	}
	
	
	private String getTime(String title) {

		try {
			// Takes the part after the first underscore as seconds, subtracts 8*3600 and formats
			// it: a_100000_b gives 71200. Any exception gives an empty string.
			String tt = title.split("_")[1].trim();
			long timel = StringUtils.toLong(tt) - 8 * 3600;
			tt = DateUtil.getTimeStr(timel * 1000);
			return "[" + tt + "]";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	
	@Override
	protected void onP2PFileTrans(Object info, int type) {
		String strStatus = "";
		FileTransferBean bean1;
		// Builds one status line per transfer event and shows it on the bottom bar; type 9 carries
		// counters only and returns without a status line.
		switch (type) {
		case 1: // download start
			bean1 = (FileTransferBean) info;
			strStatus = getString(R.string.down_start)
					+ bean1.getFilename() + ",size=" + bean1.getOffset();
			break;
		case 2: // downloading
			bean1 = (FileTransferBean) info;
			strStatus =
			getTime(bean1.getFilename()) + getStrOfData(1, bean1.getOffset());
			break;
		case 3: // upload start
			bean1 = (FileTransferBean) info;
			strStatus = "upload start:" + bean1.getFilename() + "/"
					+ bean1.getOffset();
			break;
		case 4: // uploading
			bean1 = (FileTransferBean) info;
			strStatus = "uploading:" + bean1.getFilename() + "/"
					+ bean1.getOffset();
			break;
		case 5: // download wait list
			// Lists each waiting file on its own line after the count.
			ArrayList<FileTransWithDstBean> fDownWaitList = (ArrayList<FileTransWithDstBean>) info;
			strStatus = getString(R.string.file_download_wait)
					+ +fDownWaitList.size() + ":\n";

			FileTransWithDstBean bean;
			for (int i = 0; i < fDownWaitList.size(); i++) {
				bean = fDownWaitList.get(i);
				String name = bean.getSrcName();
				strStatus += name + "\n";
			}
			break;
		case 6: // one download finished
			FileTransferBean fTransferBean = (FileTransferBean) info;
			strStatus = (fTransferBean != null ? fTransferBean.getFilename()
					: "")
					+
					getString(R.string.file_download_finish);
			break;
		case 7: // unfinished upload list
			ArrayList<FileTransWithDstBean> fUpWaitList = (ArrayList<FileTransWithDstBean>) info;
			strStatus += "upload unfilisned " + fUpWaitList.size() + ":\n";

			FileTransWithDstBean bean11;
			for (int i = 0; i < fUpWaitList.size(); i++) {
				bean11 = fUpWaitList.get(i);
				String name = bean11.getSrcName();
				strStatus += name + "\n";
			}
			break;
		case 8: // all uploads finished
			strStatus = "upload over";
			break;
		case 9: // transfer progress, no status shown
			FileTransProgBean bean2 = (FileTransProgBean) info;
			int fDownWaitCnt = bean2.getfDownWaitList().size();
			int fDownTransList = bean2.getfTransDownList().size();
			int fDownReq = bean2.getfDownReq();
			int fDownOK = bean2.getfDownOK();
			int fDownRsp = bean2.getfDownRsp();
			int fDownTotal = bean2.getfDownTotal();

			int fUpWaitCnt = bean2.getfUpWaitList().size();
			int fUpTransList = bean2.getfTransUpList().size();
			int fUpReq = bean2.getfUpReq();
			int fUpOK = bean2.getfUpOK();
			int fUpRsp = bean2.getfUpRsp();
			int fUpTotal = bean2.getfUpTotal();
			return;
		default:
			strStatus = "EventTypeFileTransEx = " + type;
			break;
		}
		updateBottomStatus(0, strStatus);
	}

	@Override
	protected void onP2PStatusChanged() {
		// refresh device/status
		mDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getDevId(),
				mDevice.getSit());
		
		// Status 10 counts as online; coming online resets the silence clock, going offline hides
		// any dialog and message view.
		isOnline = mDevice.getStatus() == 10;
		int mDevStatus = mDevice.getStatus();
		
		if (isOnline) {
			recvDataTime = SystemClock.elapsedRealtime();
		}
		else {
			getContextDelegate().hideLoadDialog();
			getContextDelegate().hideMsgView();
		}
			
		p2pStatusEx devStatusBean = new p2pStatusEx(getApplicationContext(), mDevStatus);
		boolean bNormal = devStatusBean.isbNormal();
		String statusStr = devStatusBean.getsDesc();
		// The normal flag picks the bar style, and statusNormalTime is reset on every change,
		// which the monitor uses for its 10 s re-authentication check.
		if (bNormal != bStatusNormal) {
			bStatusNormal = bNormal;
		}

		statusNormalTime = SystemClock.elapsedRealtime();
		LogUtils.log("mDevStatus: " + isOnline + ",bStatusNormal=" + bStatusNormal + ",statusStr=" + statusStr);
		if (bStatusNormal) {
			updateBottomStatus(0, statusStr);
		} else {
			updateBottomStatus(1, statusStr);
		}
		
		// Status 10 returns at once; 0, 12 and 7 reset the display flags and fall through to
		// restart the session; the listed codes reset and return; any other code resets and
		// restarts unless finishing.
		switch (mDevStatus) {

		case 10: // online
			return;
		case 0:
		case 12:
		case 7:
			bDisplayFinished = true;
			bFirstShow = true;
			break;

		case 11:
		case 13:
		case 3:
		case 4:
		case 5:
		case 6:
		case 17:
		case 18:
		case 19:
		case 20:
		case 8:
		case 2:
		case 1:
		case 16:
		case -1:
			bDisplayFinished = true;
			bFirstShow = true;
			return;
		default:
			bDisplayFinished = true;
			bFirstShow = true;
			if (isFinishing()) {
				return;
			}
			break;
		}

		// reconnect the session
		if (isPpppConnected) {
			MyApp.gFriendsMgr.thSessionStartEx(0, mDevice);
		}
	}

	


	@Override
	protected void onP2PUserAuthencaed() {
		// A reconnect flagged by onNeedReStart sends the low-quality settings once, and the bar is
		// hidden on the UI thread; the monitor also calls this about every 10 s while the status
		// stays normal.
		if (bSlowTrans) {
			bSlowTrans = false;
			cmdDevSlowTrans();
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!isFinishing() && llBottom != null) {
					llBottom.setVisibility(View.GONE);
				}
			}
		});

	}

	private void cmdDevSlowTrans() {
		// Same values onVideoLost uses for a public address: type 1 value 0, type 7 value 32, then
		// a stream request with 238, or 1 for FTY ids.
		cmdImgParamSet(1, 0);
		cmdImgParamSet(7, 32);

		if (!mDevice.getDevId().startsWith("FTY")) {
			cmdVideoCtrl(238, 0);
		} else {
			cmdVideoCtrl(1, 0);
		}

	}

	@Override
	protected void onP2PNotify() {
		if (mPppNotify != null) {
			// Category 0: rebooting hides the dialog, motion shows a toast, and type 7 refreshes
			// the status and hides the battery icon when the notice carries a positive value.
			int cata = mPppNotify.getnCata();
			int type = mPppNotify.getnType();
			switch (cata) {
			case 0:
				if (type == 0) { // rebooting
					getContextDelegate().hideLoadDialog();
					getContextDelegate().showToast(R.string.tips_rebooting);
				}
				if (type == 2) { // motion detected
					getContextDelegate().showToast(R.string.str_motiondetect);
				}
				if(type == 7)
				{
					 cata = mPppNotify.getnCata();
					type = mPppNotify.getnType();

					LogUtils.log("cata=" + cata + ", type=" + type + ",did=" + mDevice.getDevId());
					getDevStatus(false);
					IntegerBean bean = (IntegerBean) mPppNotify.getnObj();
					if (bean != null) {
						int value = bean.getValue();
						if (value > 0) {
							LogUtils.log("cata=" + cata + ", type=" + type + ",did=" + mDevice.getDevId() + value);
							ivBattery.setVisibility(View.GONE);
						}
					}
				}

				break;
			case 1:
				// Category 1: type 3 shows the recording overlay with the device's count, type 5
				// hides it and bumps the media counter, type 4 plays the capture beep and bumps
				// the counter.
				if (type == 3) { // peer recording
					if (llInf.getVisibility() != View.VISIBLE) {
						oprIvRec.setSelected(true);
						mRmtRec = true;
						llInf.setVisibility(View.VISIBLE);
						llInf.bringToFront();
					}
					IntegerBean bean = (IntegerBean) mPppNotify.getnObj();
					if (bean != null) {
						tvRec.setTextColor(getResources().getColor(R.color.text_blue));
						tvRec.setText("Rec " + bean.getValue());
					}
				}
				if (type == 5) {
					mNewDataNmb++;
					if (llInf.getVisibility() == View.VISIBLE) {
						llInf.setVisibility(View.GONE);
						oprIvRec.setSelected(false);
						mRmtRec = false;
					}
					tvDockData.setText("" + mNewDataNmb);
				}
				if (type == 4) { // peer snapshot
					mNewDataNmb++;
					playCameraSound(R.raw.beep_cap);

					tvDockData.setText("" + mNewDataNmb);
					getContextDelegate().showToast(R.string.photo_peer_success);
				}
				break;
			case 3:
				// Category 3 type 3 plays the low-battery sound, shows the icon and a toast.
				if (type == 3) { // low battery
					playCameraSound(R.raw.batlow);
					showBat();
					getContextDelegate().showToast(R.string.ft_tips_low_power);
				}
				break;
			}
		}
	}
	
	private void showBat(){
		ivBattery.setVisibility(View.VISIBLE);
		ivBattery.bringToFront();
	}

	private void onVidData(String strDID, int nChannel, int hIlnkAVCHandle,
			int nCodecId, byte[] data, int nDataLen, int width, int height,
			int nTimeStamp) {
		// Runs on library and decoder threads; after destroy, frames are dropped.
		if (isDestroyed()) {
			return;
		}
		// Accepts a frame only when the previous one was drawn; the array is kept by reference and
		// the handler draws it later on the main thread.
		if (bDisplayFinished) {
			onVideoGetUI();
			mVidType = nCodecId;
			bDisplayFinished = false;
			videoDataTime = nTimeStamp;
			recvDataTime = SystemClock.elapsedRealtime();

			videoData = data;
			videoDataLen = nDataLen;

			nVideoWidth = width;
			nVideoHeight = height;
			// MJPEG ratio comes from the view's callback; other frames use width / height, e.g.
			// 1920x1080 gives 1.78, and a zero height falls back to 4/3. A changed ratio triggers
			// a relayout.
			if (nCodecId != 2) {
				float ratio = (nVideoHeight != 0 ? (nVideoWidth / (float) nVideoHeight)
						: 4.0f / 3);

				if (ratio != playRatio) {
					playRatio = ratio;
					updatePlayRatio(ratio);
				}
			}

			// Codec 1 is drawn by liveYuvShow; codec 2 is handed to the MJPEG view first and then
			// liveMjpgShow runs.
			if (nCodecId == 1) {
				myHandler.sendEmptyMessage(MSG_STREAMDATAYUV);
			} else if (nCodecId == 2) {
				mjpgviewLive.putMjpgData(strDID, nChannel, hIlnkAVCHandle,
						videoData, nDataLen, videoDataTime);
				myHandler.sendEmptyMessage(MSG_STREAMDATAMJPG);
			}
		}
	}

	private void startHwDec(String strDID, int nMode, int hIlnkAVCHandle,
			int bRotate) {
		// Called for every H.264 packet but builds the decoder only once; when the platform has no
		// AVC codec it stays null and packets are dropped.
		synchronized (IlnkAvcDecHandle) {
			if (avcDec == null) {
				if (debugme) {
					LogUtils.log("startHwDec0------->" + "aviHandle="
							+ hIlnkAVCHandle + ",bRotate=" + bRotate);
				}
				if (IlnkUtils.IsSupportAvcCodec()) {
					avcDec = new AvcDecoder(strDID, nMode, hIlnkAVCHandle,
							bRotate);

					// Decoded frames come back as YUV and enter onVidData with codec 1.
					avcDec.setCallback(new AvcDecoder.ICallBack() {

						@Override
						public void onDecFrame(String strDID, int nChannel,
								int hIlnkAVCHandle, byte[] yuvData, int width,
								int height, int nDataLen, int timeStamp) {
							onVidData(strDID, nChannel, hIlnkAVCHandle, 1,
									yuvData, nDataLen, width, height, timeStamp);
						}

						@Override
						public void onDecFrame(String strDID, int nChannel,
								int hIlnkAVCHandle, byte[] yuvData, int width,
								int height) {
						}
					});
				}
			}

		}
	}

	private void stopHwDec() {
		// Releases the decoder under the same lock, so no packet is queued into a decoder that is
		// being stopped.
		synchronized (IlnkAvcDecHandle) {
			if (avcDec != null) {
				LogUtils.log("------------------------->");
				avcDec.StopDecoder();
				avcDec = null;
			}
		}
	}

	private void putH26xData2AvcDec(byte[] data, int index, int size,
			int videoFrameRate) {
		// Queues one packet under the lock; does nothing when no decoder exists.
		synchronized (IlnkAvcDecHandle) {
			if (avcDec != null) {
				avcDec.putData(data, index, size, videoFrameRate);
			}
		}
	}

	private void onFirstVidData(int nCodecId, byte[] data, int nDataLen) {
		// Runs on the main thread for the first frame after a start or loss: hides the spinner and
		// dialog, then picks the view by codec.
		LogUtils.log("bFirstShow=" + bFirstShow);
		bFirstShow = false;
		loadProgrossShow(false);
		getContextDelegate().hideLoadDialog();
		switch (nCodecId) {
		// Codec 0 also starts the hardware decoder; codec 1 only needs the GL renderer.
		case 0: // hardware decoding
			bMjpg = false;
			renderInit();
			startHwDec(mDevice.getDevId(), mDevice.getSit(), 0, 0);
			glSvLive.setVisibility(View.VISIBLE);
			mjpgviewLive.setVisibility(View.GONE);
			break;
		case 1:
			bMjpg = false;
			renderInit();
			glSvLive.setVisibility(View.VISIBLE);
			mjpgviewLive.setVisibility(View.GONE);
			break;
		case 2: // mjpeg
			bMjpg = true;
			glSvLive.setVisibility(View.GONE);
			mjpgviewLive.setVisibility(View.VISIBLE);
			mjpgviewLive.bringToFront();
			mjpgviewLive.startPlay();
			// Copies the frame into videoDataMjpg, growing it when needed: a 200000-byte frame
			// replaces the 131072-byte buffer.
			if (data != null && nDataLen > 0 && nDataLen <= data.length) {
				if (nDataLen > videoDataMjpg.length) {
					videoDataMjpg = new byte[nDataLen];
				}
				System.arraycopy(data, 0, videoDataMjpg, 0, nDataLen);
				videoDataLenMjpg = nDataLen;
			}
			// Decodes videoDataLenMjpg bytes, the length of the last frame copied into the
			// buffer.
			mBitmap = BitmapFactory.decodeByteArray(videoDataMjpg, 0,
					videoDataLenMjpg);
			break;
		}

		// For codecs 0 and 1 this tests whatever bitmap is left from earlier, which may be null; a
		// bitmap found here is saved as the device background.
		if (mBitmap != null) {
			int w = mBitmap.getWidth();
			LogUtils.log("w=" + w);
			resetRes(w);
			saveBG();
		} else {
			LogUtils.log("null==mBitmap");
		}

		tvLocalOsd.setVisibility(View.VISIBLE);
		tvLocalOsd.bringToFront();

		ivSSpk.bringToFront();
		ivSZoom.bringToFront();
	}

	protected void renderInit() {
		// The renderer is created once and kept for later starts.
		if (myRender == null) {
			myRender = new MyRender(glSvLive);
			glSvLive.setRenderer(myRender);
		}
	}

    private void onVideoGetUI() {
        // Acts only while the spinner is up; the OSD text returns to blue after the red lost-video
        // message.
        if (llProgress.getVisibility() == View.VISIBLE) {
            loadProgrossShow(false);
            if (Build.VERSION.SDK_INT >= 23) {
                tvLocalOsd.setTextColor(getColor(R.color.text_blue));
            }
        }
    }

    private void saveBG() {
        LogUtils.log("savePic------------------------>");
        // Writes the frame as bgphoto.jpg in the device photo folder on a new thread, replacing
        // the previous file, then records it in TbBgPhoto, posts event 180, rescans the media and
        // stores the path on the device.
        new Thread() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    String picPath = EdwinFileUtil.getPhotoDirPath(getApplicationContext(), false) + mDevice.getDevId();
                    File picDir = new File(picPath);
                    if (!picDir.exists()) {
                        picDir.mkdirs();
                    }
                    LogUtils.log("savePic------------------------>crntItem=" + mDevice.toString());
                    String fileName = "bgphoto.jpg";
                    File file = new File(picDir, fileName);
                    LogUtils.log("savePic------------------------>");
                    fos = new FileOutputStream(file);
                    // mBitmap is read when the thread runs, not when saveBG was called.
                    Bitmap bmp = PlayBackMultiAty.compressScale(mBitmap);
                    LogUtils.log("savePic------------------------>");
                    if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        fos.flush();
                        PhotoVideo bgPhoto = new PhotoVideo();
                        bgPhoto.setDevId(mDevice.getDevId());
                        bgPhoto.setId(StringUtils.newUuid());
                        bgPhoto.setType(0);
                        bgPhoto.setName(fileName);
                        bgPhoto.setPath(file.getAbsolutePath());
                        bgPhoto.setTriggerTime(System.currentTimeMillis() / 1000);
                        TbBgPhoto.getInstance().saveBg(bgPhoto);

                        postEdwinEvent(180, mDevice);
                        ImageUtil.scanFile(file.getAbsolutePath(), getActivity());
                        LogUtils.log("======>" + file.getAbsolutePath());
                        mDevice.setBgPath(file.getAbsolutePath());
                    } else {
                        LogUtils.log("======>" + file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    private boolean chkLapsedLegal(VidLapsedBean vidLapsedBean) {
        // Valid when the start is positive, the type is positive and the end is 0 or after the
        // start: start 100 with end 0 passes, start 100 with end 50 fails.
        return vidLapsedBean.getTimeStart() > 0 && (vidLapsedBean.getTimeEnd() > vidLapsedBean.getTimeStart() || vidLapsedBean.getTimeEnd() == 0) && vidLapsedBean.getType() > 0;
    }

    private void loadProgrossShow(final boolean shw) {
        // Skipped while finishing; the visibility change runs on the UI thread.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (shw) {
                        llProgress.setVisibility(View.VISIBLE);
                        llProgress.bringToFront();
                    } else {
                        llProgress.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        // Library callbacks run off the UI thread; most drop data for other devices by comparing
        // ids, and results reach the UI through fields and myHandler messages.
        return new MyIpcLibCallBack() {
            @Override
            public void CB_ImgParam(String devId, int sid, int cmdRet, AV_VideoParamBean imgParam) {
                super.CB_ImgParam(devId, sid, cmdRet, imgParam);
                LogUtils.log("get ImgParam" + imgParam.toString());
                // Stores the parameters only for this device and only when the return code is 0.
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId) && cmdRet == 0) {
                    mImgParamGet = imgParam;
                    if (mImgParamGet != null) {
                        updateUI_ImgParam();
                    }
                }
            }

            @Override
            public void CB_SysOprPolicy(String devId, int sit, int cmdRet, SysOprBean mSysOprbean) {
                super.CB_SysOprPolicy(devId, sit, cmdRet, mSysOprbean);
                // Stored for any device id, then MSG_SYSOPR_GET is posted.
                mSysOprBean = mSysOprbean;
                myHandler.sendEmptyMessage(MSG_SYSOPR_GET);
                LogUtils.log("mSysOprBean.vidScale=" + mSysOprBean.getVidScale());
            }

            @Override
            public void CB_EvntLapsedBuild(String devId, int sit, int errCode, FileTransferBean mFileTrans) {
                super.CB_EvntLapsedBuild(devId, sit, errCode, mFileTrans);
                LogUtils.log(errCode + "," + mFileTrans.toString());
                // Build status 0x02 posts MSG_LPSVID_BUILFD.
                if (errCode == 0x02) {
                    myHandler.sendEmptyMessage(MSG_LPSVID_BUILFD);
                }
            }

            @Override
            public void CB_LiveMjpg(String devId, int sit, int errCode, byte[] data, int len, int pts, int av_ch_no) {
                super.CB_LiveMjpg(devId, sit, errCode, data, len, pts, av_ch_no);
                // errCode is passed on in the handle argument of onVidData.
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    // 2: MJPEG frame
                    onVidData(devId, sit, errCode, 2, data, len, 0, 0, pts);
                }
            }

            @Override
            public void CB_LiveH264(String devId, int sit, int errCode, byte[] data, int len, int pts, int keyFrame, int av_ch_no) {
                super.CB_LiveH264(devId, sit, errCode, data, len, pts, keyFrame, av_ch_no);
                // Starts the decoder if needed and copies exactly len bytes into a new array
                // before queuing, so the decoder gets its own buffer.
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    startHwDec(devId, sit, errCode, 0);
                    byte[] tmpbuffer = new byte[len];
                    System.arraycopy(data, 0, tmpbuffer, 0, len);
                    putH26xData2AvcDec(tmpbuffer, keyFrame, len, pts);
                }
            }

            @Override
            public void CB_LiveYuv(String devId, int sit, int errCode, byte[] data, int len, int pts, int av_ch_no, int w, int h) {
                super.CB_LiveYuv(devId, sit, errCode, data, len, pts, av_ch_no, w, h);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    // 1: raw YUV frame
                    onVidData(devId, sit, errCode, 1, data, len, w, h, pts);
                }
            }

            @Override
            public void CB_LocalLocalRec(String devId, int sit, int errCode, FileTransferBean mFileTrans) {
                super.CB_LocalLocalRec(devId, sit, errCode, mFileTrans);
                // Both recording callbacks store their progress in mergeRecInf; this one drives
                // updateStats_MergeRec, CB_LocalPeerRec drives updateStats_MjpgRec.
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    mergeRecInf = mFileTrans;
                    myHandler.sendEmptyMessage(MSG_MERGEREC_STATUS);
                }
            }

            @Override
            public void CB_LocalPeerRec(String devId, int sit, int errCode, FileTransferBean mFileTrans) {
                super.CB_LocalPeerRec(devId, sit, errCode, mFileTrans);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    mergeRecInf = mFileTrans;
                    myHandler.sendEmptyMessage(MSG_MJPGREC_STATUS);
                }
            }

            @Override
            public void CB_EvntAvDataRcvInf(String devId, int sit, AvDataRcvInfEvent avDataInf) {
                super.CB_EvntAvDataRcvInf(devId, sit, avDataInf);
                // Stored for any device id, then MSG_DATARECV_STATUS is posted.
                mAvDataRcfInf = avDataInf;
                myHandler.sendEmptyMessage(MSG_DATARECV_STATUS);
            }

            @Override
            public void CB_LocalPlayMjpg(String devId, int sit, int fileHandle, byte[] data, int len, int pts, int av_ch_no) {
                super.CB_LocalPlayMjpg(devId, sit, fileHandle, data, len, pts, av_ch_no);
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devId)) {
                    LogUtils.log("LocalMjpg: did=" + devId + ", sit=" + sit + ", aviHandle=" + fileHandle + ",dateLen=" + len + ", time=" + pts);
                    onLocalPlayMjpgGet(devId, sit, fileHandle, data, len, pts, av_ch_no);
                }
            }

            @Override
            public void CB_PlaybackEndAck(String devID, int playbackObj, int errCode, FileTransferBean mFileTrans) {
                super.CB_PlaybackEndAck(devID, playbackObj, errCode, mFileTrans);
                // End and start acks both post MSG_RMT_PLAYBACK_STATUS with the transfer, sit and
                // id; the end ack uses code 1, the start ack code 2 with errCode stored in the
                // offset.
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + devID + ",localPlyInf=[" + 1 + "],cmdRet=" + errCode + ",ft=" + mFileTrans.toString());
                Message msg = myHandler.obtainMessage();
                Bundle playbackBundle = new Bundle();
                playbackBundle.putParcelable("data", mFileTrans);
                playbackBundle.putInt("cmdRet", 1);
                playbackBundle.putInt("sit", playbackObj);
                playbackBundle.putString("did", devID);
                msg.setData(playbackBundle);
                msg.what = MSG_RMT_PLAYBACK_STATUS;
                msg.sendToTarget();
            }

            @Override
            public void CB_PlaybackStartAck(String did, int sit, int errCode, FileTransferBean ft) {
                super.CB_PlaybackStartAck(did, sit, errCode, ft);
                ft.setOffset(errCode);
                int code = 2;
                LogUtils.log("MSG_PLAYBACK_STATUS did=" + did + ",localPlyInf=[" + code + "],cmdRet=" + errCode + ",ft=" + ft.toString());
                Message msg = myHandler.obtainMessage();
                Bundle playbackBundle = new Bundle();
                playbackBundle.putParcelable("data", ft);
                playbackBundle.putInt("cmdRet", code);
                playbackBundle.putInt("sit", sit);
                playbackBundle.putString("did", did);
                msg.setData(playbackBundle);
                msg.what = MSG_RMT_PLAYBACK_STATUS;
                msg.sendToTarget();
            }

            @Override
            public void CB_EvntLocalPlayBack(String devID, int playbackObj, int localPlyInf, FileTransferBean mFileTrans) {
                super.CB_EvntLocalPlayBack(devID, playbackObj, localPlyInf, mFileTrans);
                // Forwards the local playback state as cmdRet with MSG_LCL_PLAYBACK_STATUS.
                LogUtils.log("VideoData: did=" + devID + ",sit=[" + playbackObj + ",localPlyInf=[" + localPlyInf + "],ft=" + mFileTrans.toString());
                Message msg = myHandler.obtainMessage();
                Bundle playbackBundle = new Bundle();
                playbackBundle.putParcelable("data", mFileTrans);
                playbackBundle.putInt("cmdRet", localPlyInf);
                playbackBundle.putInt("sit", playbackObj);
                playbackBundle.putString("did", devID);
                msg.setData(playbackBundle);
                msg.what = MSG_LCL_PLAYBACK_STATUS;
                msg.sendToTarget();

            }

            @Override
            public void CB_DevPassThrough(String did, int sit, int retPass, PassThroughBean passthroughData) {
                super.CB_DevPassThrough(did, sit, retPass, passthroughData);
                // Pass-through replies for this device with a non-negative result: a 12-byte
                // custom header followed by the payload, so a 20-byte message leaves 8 payload
                // bytes.
                if (mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), did) && retPass >= 0) {
                    byte[] passData = passthroughData.getData();
                    if (passData == null || passData.length < 12) {
                        LogUtils.log("passData too short");
                        return;
                    }
                    CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(passData);
                    if (cmdHdr == null) {
                        LogUtils.log("cmdHdr=null");
                        return;
                    }
                    int cmdType = cmdHdr.getCmdType();
                    // payload follows the 12-byte custom command header
                    int len = passData.length - 12;

                    byte[] payLoad = new byte[len];
                    System.arraycopy(passData, 12, payLoad, 0, passData.length - 12);
                    // Dispatches by command type; parsed results go into fields or Bundles, and UI
                    // changes happen in the handler.
                    switch (cmdType) {
                        case 20836:
                            getContextDelegate().hideLoadDialog();
                            VidLapsedBean vidLapsed = new VidLapsedBean();
                            // Lapsed settings: the parsed bean is only checked for a non-negative
                            // size before MSG_VIDLAPSED_SETTING is posted.
                            int lps_size = CmdPars.GetVidLapsed(payLoad, len, vidLapsed);
                            if (lps_size >= 0) {
                                myHandler.sendEmptyMessage(MSG_VIDLAPSED_SETTING);
                            }
                            break;
                        case 20837:
                            // Record list parsed from the key=value payload text; its entries are
                            // only logged.
                            List<FileTransferBean> list = getAck_SdRecFileList(did, sit, payLoad);
                            LogUtils.log("get ACK_VID_LAPSEDRECS_GET--->len=" + len + ",reclist=" + (list != null ? list.size() : "null"));
                            if (list != null) {
                                synchronized (IlnkSplLstHandle) {
                                    for (FileTransferBean file : list) {
                                        LogUtils.log("" + file.toString());
                                    }
                                }
                            }
                            break;
                        case 20838:
                            LogUtils.log("ACK_VID_LAPSED_OPR--->to fresh setting and reclist");
                            // After an operation ack, the record list and the lapsed settings are
                            // requested again.
                            cmdPeerLapsedRecListGet();
                            cmdLapsedSettingGet();
                            break;
                        case 20839: {
                            // File transfer state, posted with message code 20839 and the
                            // pass-through return value.
                            FileTransferBean mFileTrans = new FileTransferBean();
                            int build_get_len = IpcByte2ObjectParser.ParseFiletrans(payLoad, len, mFileTrans);
                            if (build_get_len >= 0) {
                                LogUtils.log("sssssss----------->" + mFileTrans.toString());
                                Message filetransMsg = myHandler.obtainMessage();
                                Bundle filetransBundle = new Bundle();
                                filetransBundle.putParcelable("data", mFileTrans);
                                filetransBundle.putInt("cmdRet", retPass);
                                filetransMsg.setData(filetransBundle);
                                filetransMsg.what = 20839;
                                filetransMsg.sendToTarget();
                            }
                            break;
                        }
                        case 20587:
                        case 20843:
                        case 20844:
                            // Schedule replies: the raw payload becomes mSchExt's validation
                            // bytes, then MSG_REFRESH_SYSSCH is posted.
                            LogUtils.log(cmdType == 20844 ? "ACK_SYSSCH_GET---->" : "CMD_SYSSCH_SET---->");
                            len = passData.length - 12;
                            byte[] value = new byte[len];
                            if (mSchExt == null) mSchExt = new ScheduleExtBean();
                            System.arraycopy(passData, 12, value, 0, passData.length - 12);
                            IlnkUtils.printHexString("value", value, len);
                            mSchExt.setValidation(value);
                            myHandler.sendEmptyMessage(MSG_REFRESH_SYSSCH);
                            break;
                        // Indicator value; MSG_DEV_INDICATOR then updates the button.
                        case 20846:
                            byte[] payValue_ = new byte[len];
                            System.arraycopy(passData, 12, payValue_, 0, passData.length - 12);
                            IntegerBean intInf_ = new IntegerBean();
                            if (CmdPars.GetInteger(payValue_, len, intInf_) >= 0) {
                                mIndicator = intInf_;
                                myHandler.sendEmptyMessage(MSG_DEV_INDICATOR);
                            }
                            break;
                        // Sensor direction value; MSG_DEV_SNSDIR then updates the switches.
                        case 20967:
                            byte[] payValue = new byte[len];
                            System.arraycopy(passData, 12, payValue, 0, passData.length - 12);
                            IntegerBean intInf = new IntegerBean();
                            if (CmdPars.GetInteger(payValue, len, intInf) >= 0) {
                                mSnsDir = intInf;
                                myHandler.sendEmptyMessage(MSG_DEV_SNSDIR);
                            }
                            break;
                        case 20809: //解析云台
                            //数据部分, ptz协议
                            byte[] ptzPayload = new byte[payLoad.length];
                            System.arraycopy(payLoad, 0, ptzPayload, 0, payLoad.length);
                            PtzCtrlBean ptzInf = new PtzCtrlBean();
                            int ptz_len = CmdPars.GetPtz(ptzPayload, payLoad.length, ptzInf);
                            if (ptz_len > 0) {
                                Message ptzMessage = myHandler.obtainMessage();
                                Bundle msg = new Bundle();
                                msg.putParcelable("data", ptzInf);
                                msg.putInt("cmdRet", retPass);
                                ptzMessage.setData(msg);
                                ptzMessage.what = 20809;
                                ptzMessage.sendToTarget();
                            }
                            break;
                    }
                }
            }
        };
    }

    private void onLocalPlayMjpgGet(String devID, int playbackObj, int fileHandle, byte[] data, int len, int time, int av_ch_no) {
        // Only the first frame per stream handle is copied, growing the buffer when it is shorter
        // than len, and a demo message is posted.
        LogUtils.log("streamOL=[" + orgStream + "," + lpsStream + "]-->" + fileHandle);
        if (orgStream == fileHandle) {
            if (!bOrgStreamDisplay) {
                bOrgStreamDisplay = true;
                if (orgMjgData == null || orgMjgData.length < len) {
                    orgMjgData = new byte[len];
                }
                System.arraycopy(data, 0, orgMjgData, 0, len);
                myHandler.sendEmptyMessage(MSG_DEMO_ORGVID);
            }
        } else if (lpsStream == fileHandle) {
            if (!bLpsStreamDisplay) {
                bLpsStreamDisplay = true;
                if (lpsMjgData == null || lpsMjgData.length < len) {
                    lpsMjgData = new byte[len];
                }
                System.arraycopy(data, 0, lpsMjgData, 0, len);
                myHandler.sendEmptyMessage(MSG_DEMO_LPSVID);
            }
        }
    }

    private List<FileTransferBean> getAck_SdRecFileList(final String pr0, final int pr1, final byte[] pr2) {
        // Parses the payload as text; record_num0, PageIndex, PageSize, RecordCount and PageCount
        // must all be present or null is returned, and Integer.parseInt throws
        // NumberFormatException on a malformed number.
        String sPage = new String(pr2);
        String sRecCount = IlnkUtils.GetStrFromString(sPage, "record_num0=");
        if (sRecCount == null) {
            return null;
        }
        int rCount = Integer.parseInt(sRecCount);
        String sPageIndex = IlnkUtils.GetStrFromString(sPage, "PageIndex=");
        if (sPageIndex == null) {
            return null;
        }
        int rPageIndex = Integer.parseInt(sPageIndex);
        String sPageSize = IlnkUtils.GetStrFromString(sPage, "PageSize=");
        if (sPageSize == null) {
            return null;
        }
        int nPageSize = Integer.parseInt(sPageSize);
        String sRecordCount = IlnkUtils.GetStrFromString(sPage, "RecordCount=");
        if (sRecordCount == null) {
            return null;
        }
        int nRecordCount = Integer.parseInt(sRecordCount);
        String sPageCount = IlnkUtils.GetStrFromString(sPage, "PageCount=");
        if (sPageCount == null) {
            return null;
        }
        int nPageCount = Integer.parseInt(sPageCount);
        Log.i(TAG, "rCount=" + rCount + ",rPageIndex=" + rPageIndex + ",nPageSize=" + nPageSize + ",nRecordCount=" + nRecordCount + ",nPageCount=" + nPageCount);
        // A zero count or an empty parsed list gives null, never an empty list.
        if (rCount == 0) {
            return null;
        }
        List<FileTransferBean> fLst = MyApp.getRecFileList(sPage, rCount);
        if (fLst.size() > 0) {
            return fLst;
        } else {
            return null;
        }
    }

    @Override
    public void onNewBack() {
        // Portrait back releases the wake lock, clears the session flags and returns to the main
        // tab; landscape back turns monitor mode to portrait and ends call mode by returning to
        // the main tab.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            safelyReleaseWakelock();
            SystemValue.callingSet(false);
            SystemValue.ISPLAY = 0;
            LogUtils.log("回退键");
            toTabMainAty();
            this.finish();
        } else {
            LogUtils.log("回退键  isMonitor=" + isMonitor);
            if (isMonitor) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                LogUtils.log("回退键");
                toTabMainAty();
                this.finish();
            }
        }
        LogUtils.log("return----------------------->");
    }

    @Override
    public void onAnimationFinish(boolean isoldAnima) {
        this.isFinishing();
    }

    private void updateDevSnsDir() {
        // Maps 0 to all off, 1 to flip, 2 to mirror and 3 to all three on; other values leave the
        // switches.
        if (mSnsDir != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int mode = mSnsDir.getValue();
                    switch (mode) {
                        case 0:
                            swRttDevPos.setChecked(false);
                            swRttFlip.setChecked(false);
                            swRttMrr.setChecked(false);
                            break;
                        case 1:
                            swRttDevPos.setChecked(false);
                            swRttFlip.setChecked(true);
                            swRttMrr.setChecked(false);
                            break;
                        case 2:
                            swRttDevPos.setChecked(false);
                            swRttFlip.setChecked(false);
                            swRttMrr.setChecked(true);
                            break;
                        case 3:
                            swRttDevPos.setChecked(true);
                            swRttFlip.setChecked(true);
                            swRttMrr.setChecked(true);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void updateDevIndicator() {
        // A positive value selects the indicator button, any other deselects it.
        if (mIndicator != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mIndicator.getValue() > 0) {
                        oprIvLedStatus.setSelected(true);
                    } else {
                        oprIvLedStatus.setSelected(false);
                    }
                }
            });
        }
    }

    void initHandle() {
        myHandler = new MyLiveSingleHandler();
    }

    protected ImageView getSnapshotView() {
        // Shows a pending JPEG once and clears it; the view is returned either way.
        if (snapshotBuf != null) {
            showPicData(snapshotBuf);
            snapshotBuf = null;
            return ivSnapshot;
        }
        return ivSnapshot;
    }

    private void showPicData(byte[] pData) {
        // Scales to 1280x720 without keeping the aspect: 640x480 gets factors 2.0 and 1.5.
        Bitmap orgBitmap = BitmapFactory.decodeByteArray(pData, 0, pData.length);
        if (orgBitmap != null) {
            if (debugme) {
                LogUtils.log("savephoto --> dev Snapshot-----ok");
            }
            int w = orgBitmap.getWidth();
            int h = orgBitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) 1280 / (float) w, (float) 720 / (float) h);

            Bitmap nBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, w, h, matrix, true);
            ivSnapshot.setImageBitmap(nBitmap);
            ivSnapshot.setVisibility(View.VISIBLE);
            ivSnapshot.bringToFront();
        } else {
            if (debugme) {
                LogUtils.log("savephoto --> dev Snapshot-----failed");
            }
        }
    }

    private void msgTakePhotoPrc() {
        // Handles MSG_MERGE_TAKEPHOTO on the main thread.
        if (bPhotoTake) {
            // save photo
            if (bMjpg) {
                // MJPEG takes the view's bitmap; other codecs need the bitmap liveYuvShow built,
                // and without one this returns with bPhotoTake still set, so the next frame tries
                // again.
                mBitmap = mjpgviewLive.getBitmap();
            } else {
                if (mBitmap == null) {
                    LogUtils.log("cannot capture photo--->");
                    return;
                }
            }

            if (mBitmap != null) {
                ByteArrayOutputStream imgBaos = new ByteArrayOutputStream();

                // JPEG at quality 100 becomes snapshotBuf, which getSnapshotView shows before
                // savePhoto stores the frame.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imgBaos);
                snapshotBuf = imgBaos.toByteArray();
                savePhoto(getSnapshotView());
            } else {
                LogUtils.log("cannot capture photo--->");
                bPhotoTake = false;
            }
        }
    }

    protected synchronized void savePhoto(final ImageView pDataView) {
        // Clears the capture request first so the following frames do not capture again.
        this.bPhotoTake = false;

        if (pDataView != null) {

            // The view is made visible, starts the zoom-out animation and is set GONE straight
            // after.
            final Animation animation = AnimationUtils.loadAnimation(LiveSingleAty.this, R.anim.zoomout);
            pDataView.setImageBitmap(mBitmap);
            pDataView.setVisibility(View.VISIBLE);
            pDataView.startAnimation(animation);
            pDataView.setVisibility(View.GONE);
        }

        if (!isSavePhoto) {
            LogUtils.log("----------------------->");
            isSavePhoto = true;
            new Thread() {
                @Override
                public void run() {
                    FileOutputStream outStream = null;
                    try {
                        String photoPath = MyApp.getInstance().DevPhotoFolderGet(mDevice.getDevId());
                        if (debugme) {
                            LogUtils.log("savephoto --> DevPhotoFolder=" + photoPath);
                        }
                        File destDir = new File(photoPath);
                        if (!destDir.exists()) {
                            destDir.mkdirs();
                        }

                        // Name is the capture sequence, the time in seconds and a fixed suffix;
                        // the frame is scaled to 1024x720, e.g. 1920x1080 gets 0.533 by 0.667.
                        String fileName = photoCapSeq + "_" + (System.currentTimeMillis() / 1000) + "_0_1_0.jpg";
                        if (debugme) {
                            LogUtils.log("savephoto --> save pic=" + fileName);
                        }
                        File destFile = new File(destDir, fileName);

                        outStream = new FileOutputStream(destFile);
                        int w = mBitmap.getWidth();
                        int h = mBitmap.getHeight();
                        float a = (float) 1024 / (float) w;
                        float b = (float) 720 / (float) h;
                        Matrix matrix = new Matrix();
                        matrix.postScale(a, b);
                        Bitmap nBitmap = Bitmap.createBitmap(mBitmap, 0, 0, w, h, matrix, false);
                        LogUtils.log("new w*h=" + nBitmap.getWidth() + "*" + nBitmap.getHeight() + "," + a + "*" + b);

                        // On success the photo is recorded in TbPicVideo, event 190 is posted and
                        // the media scanner is told.
                        if (nBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                            outStream.flush();
                            PhotoVideo pvf = new PhotoVideo();
                            pvf.setDevId(mDevice.getDevId());
                            pvf.setDevName(mDevice.getDevName());
                            pvf.setId(StringUtils.newUuid());
                            pvf.setType(0);
                            pvf.setName(fileName);
                            pvf.setPath(destFile.getAbsolutePath());
                            pvf.setTriggerTime(System.currentTimeMillis() / 1000);
                            TbPicVideo.getInstance().savePhotoVideo(pvf);

                            LiveSingleAty.this.postEdwinEvent(190);

                            ImageUtil.scanFile(destFile.getAbsolutePath(), LiveSingleAty.this.getActivity());
                        }
                    } catch (Exception e) {
                        LiveSingleAty.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                LiveSingleAty.this.getContextDelegate().showToast(R.string.photo_failed);
                            }
                        });
                        e.printStackTrace();
                    } finally {
                        // Clears isSavePhoto so another save can start, closes the stream, and on
                        // the UI thread bumps mNewDataNmb and shows the photo toast.
                        isSavePhoto = false;
                        if (outStream != null) {
                            try {
                                outStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        LiveSingleAty.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mNewDataNmb++;
                                tvDockData.setText("" + mNewDataNmb);
                                LiveSingleAty.this.getContextDelegate().showToast(R.string.photo_success);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    private void updateStats_MergeRec() {
        // A positive offset with a start request turns the record button on, without one turns it
        // off; a non-positive offset only turns it off.
        if (mergeRecInf != null) {
            LogUtils.log("bMergeRecOn && bMergeRecStart=[" + bMergeRecOn + " " + bMergeRecStart + "],mergeRecInf--->" + mergeRecInf.toString());
            if (mergeRecInf.getOffset() > 0) {
                if (!bMergeRecOn && bMergeRecStart) {
                    bMergeRecOn = true;
                    oprIvRec.setSelected(true);
                }
                if (bMergeRecOn && !bMergeRecStart) {
                    bMergeRecOn = false;
                    oprIvRec.setSelected(false);
                }
            } else {
                if (bMergeRecOn && !bMergeRecStart) {
                    bMergeRecOn = false;
                    oprIvRec.setSelected(false);
                }
            }
        }
    }

    private void updateStats_MjpgRec() {
        // Offset 0 or more means recording: the first callback after a start shows the overlay
        // with Rec and the offset in red, later ones update the text, and a stop request deselects
        // the button. A negative offset after a stop hides the overlay, bumps the counter and
        // plays the ding.
        if (mergeRecInf != null) {
            LogUtils.log("bMergeRecOn && bMergeRecStart=[" + bVideoTake + " " + bMjRecOn + "],mergeRecInf--->" + mergeRecInf.toString());
            if (mergeRecInf.getOffset() >= 0) {
                if (!bMjRecOn && bVideoTake) {
                    bMjRecOn = true;
                    oprIvRec.setSelected(true);
                    llInf.setVisibility(View.VISIBLE);
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                    llInf.bringToFront();
                }
                if (bMjRecOn && !bVideoTake) {
                    bMjRecOn = false;
                    oprIvRec.setSelected(false);
                }
                if (bMjRecOn && bVideoTake) {
                    tvRec.setTextColor(getResources().getColor(R.color.red));
                    tvRec.setText("Rec " + mergeRecInf.getOffset());
                }
            } else {
                if (bMjRecOn && !bVideoTake) {
                    bMjRecOn = false;
                    oprIvRec.setSelected(false);
                    tvRec.setText("");
                    llInf.setVisibility(View.GONE);
                    mNewDataNmb++;
                    tvDockData.setText("" + mNewDataNmb);
                    LiveSingleAty.this.playCameraSound(R.raw.ding);
                }
            }
        }
    }

    private void updateUI_LiveStatus0(boolean bLastFrame) {
        // Writes the debug line only with bDebug set, a last frame and the OSD button selected;
        // otherwise the text is cleared.
        if (bLastFrame && bDebug) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!oprIvOsd.isSelected()) {
                        return;
                    }
                    if (tvLocalOsd.getVisibility() != View.VISIBLE) {
                        tvLocalOsd.setVisibility(View.VISIBLE);
                        tvLocalOsd.bringToFront();
                    }
                    // Shifts the frame time by the device zone against the local raw offset: local
                    // +3600 s and device -28800 s give -28800 - (-3600) = -25200, so 25,200,000 ms
                    // are added.
                    int tz0 = TimeZone.getDefault().getRawOffset() / 1000;
                    int tz1 = tz0 * -1;
                    tvLocalOsd.setVisibility(View.VISIBLE);
                    tvLocalOsd.bringToFront();
                    long mSec = (((long) videoDataTime) * 1000) - (((long) (mDevice.getTimeZone() - tz1)) * 1000);
                    String tStr = DateTimeUtil.getTimeHms(mSec);
                    // Counts frames and bytes and publishes them once more than a second has
                    // passed: 25 frames totalling 500,000 bytes show Bps:500KB and Fps:25.
                    mFps++;
                    mBps += videoDataLen;
                    mTNow = SystemClock.elapsedRealtime();
                    if (mTNow - mTPres > 1000) {
                        oFps = mFps;
                        oBps = mBps;
                        mBps = 0;
                        mFps = 0;
                        mTPres = mTNow;
                    }
                    String sStr = tStr + "  Bps:" + (new DecimalFormat("#.##")).format((double) oBps / 1000) + "KB"
                            + "  Fps:" + oFps
                            + ",mode=" + mDevice.getMode();

                    tvLocalOsd.setText(sStr);
                    ivSSpk.bringToFront();
                    ivSZoom.bringToFront();
                }
            });

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvLocalOsd.setText("");
                }
            });
        }
    }

    private void liveMjpgShow() {
        // First-frame setup, the photo request, a width check on the view's bitmap, then the flag
        // that lets onVidData accept the next frame.
        if (bFirstShow) {
            onFirstVidData(mVidType, videoData, videoDataLen);
        }
        if (bPhotoTake) {
            LogUtils.log("takephoto");
            myHandler.sendEmptyMessage(MSG_MERGE_TAKEPHOTO);
        }
        Bitmap b = null;
        if (mjpgviewLive != null) {
            b = mjpgviewLive.getBitmap();
        }
        if (b != null) {
            int w = b.getWidth();
            if (nVideoWidth != w) {
                nVideoWidth = w;
                resetRes(w);
            }
        }
        updateUI_LiveStatus0(true);
        bDisplayFinished = true;
    }


    private void liveYuvShow() {
        if (bFirstShow) {
            onFirstVidData(mVidType, videoData, videoDataLen);
        }
        if (bPhotoTake) {
            LogUtils.log("takephoto");

            if (debugme) {
                LogUtils.log("savephoto --> width=" + nVideoWidth + ",height=" + nVideoHeight);
            }

            // YUV capture converts to RGB565 at two bytes per pixel: 1280x720 needs 1,843,200
            // bytes.
            byte[] rgb565Buffer = new byte[nVideoWidth * nVideoHeight * 2];
            IlnkApiMgr.YUV4202RGB565(videoData, rgb565Buffer, nVideoWidth, nVideoHeight);

            ByteBuffer buffer = ByteBuffer.wrap(rgb565Buffer);
            mBitmap = Bitmap.createBitmap(nVideoWidth, nVideoHeight, Bitmap.Config.RGB_565);
            mBitmap.copyPixelsFromBuffer(buffer);

            if (mBitmap != null) {
                myHandler.sendEmptyMessage(MSG_MERGE_TAKEPHOTO);
            } else {
                LogUtils.log("cannot capture photo--->");
            }
        }

        LogUtils.log("play yuv--->" + nVideoWidth + "*" + nVideoHeight);
        // Draws through myRender, which onFirstVidData created for codec 1 before this line first
        // runs.
        myRender.writeSample(videoData, nVideoWidth, nVideoHeight);
        updateUI_LiveStatus0(true);
        bDisplayFinished = true;
    }

    /**
     * 底部状态显示
     *
     * @param infType 1:红色,0:蓝色
     * @param infStr  text to show, null hides the bottom bar
     */
    private void updateBottomStatus(int infType, final String infStr) {
        // Runs on the UI thread; non-null text shows the bar and writes the text, null hides the
        // bar.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (infType) {
                    case 1:
                        tvStatusTips.setTextColor(getResources().getColor(R.color.red));
                        break;
                    case 0:
                        tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                        break;
                    default:
                        tvStatusTips.setText("");
                        break;
                }

                if (infStr != null) {
                    llBottom.setVisibility(View.VISIBLE);
                    llBottom.bringToFront();
                    tvStatusTips.setText(infStr);
                    tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                    LogUtils.log(infStr);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends a video control command to the device
     *
     * @param videoCtl
     * @param camType
     */
    private void cmdVideoCtrl(int videoCtl, int camType) {
        // Only videoCtl goes into the packet, as synchronous command 1/0.
        IntegerBean bl = new IntegerBean();
        bl.setValue(videoCtl);
        IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 0, bl);
    }

    protected synchronized void cancelStartStreamThread() {
        // Synchronized with itself: clears the run flag, waits up to 250 ms for the thread, then
        // sends a video command with value 0.
        isVideoStarted = false;
        if (mStartStreamThread == null) {
            return;
        }
        if (mStartStreamThread.isAlive()) {
            try {
                startStreamRunFlag = false;
                mStartStreamThread.join(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        startStreamRunFlag = false;
        mStartStreamThread = null;
        cmdVideoCtrl(0, 0);
    }

    protected void executeStartStreamThread() {
        // Cancels any earlier start thread first, which also sends the value-0 command, then
        // starts a new waiting thread.
        cancelStartStreamThread();
        startStreamRunFlag = true;
        mStartStreamThread = new Thread(mStartStreamRunnable);
        mStartStreamThread.start();
    }

    // Watches for incoming video data; restarts the stream or the connection when it stops
    protected Thread getVideoMonitorThread() {
        // Returns the existing thread when one is set; otherwise builds one that checks about once
        // a second.
        if (videoMonitorThread == null) {
            return new Thread() {
                @Override
                public void run() {
                    recvDataTime = SystemClock.elapsedRealtime();
                    int iTryTime = 0;
                    while (threadVideoRunFlag) {
                        // Any exception inside the check is caught and ignored, so the loop keeps
                        // running.
                        try {
                            for (int i = 0; i < 10; i++) {
                                sleep(100);
                                if (!threadVideoRunFlag) return;
                                // iTryTime gains 10 per pass, so the status check below runs every
                                // second pass.
                                iTryTime++;
                            }
                            if (iTryTime > 10) {
                                iTryTime = 0;
                                // While the status stays normal for over 10 s, onP2PUserAuthencaed
                                // runs again and the timer restarts; an abnormal status only
                                // restarts the timer.
                                if (bStatusNormal) {
                                    if ((SystemClock.elapsedRealtime() - statusNormalTime) > 10000) {
                                        onP2PUserAuthencaed();
                                        statusNormalTime = SystemClock.elapsedRealtime();
                                    }
                                } else {
                                    statusNormalTime = SystemClock.elapsedRealtime();
                                }
                            }
                            // More than 3 s without frames reports lost video, more than 5 s also
                            // restarts the session, which resets the clock: 4 s triggers only the
                            // first, 6 s both.
                            long delay = SystemClock.elapsedRealtime() - recvDataTime;
                            if (delay > 3000) {
                                onVideoLost();
                                LogUtils.log("lost video, restart stream " + delay);
                                if (delay > 5000) {
                                    LogUtils.log("lost video, restart connect " + delay);
                                    onNeedReStart();
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                }
            };
        }
        return videoMonitorThread;
    }

    protected void startVideoMonitorThread() {
        // Sets the run flag before fetching the thread, and starts it only when it is not already
        // alive.
        threadVideoRunFlag = true;
        videoMonitorThread = getVideoMonitorThread();
        if (!videoMonitorThread.isAlive()) {
            videoMonitorThread.start();
        }
    }

    protected void stopVideoMonitorThread() {
        LogUtils.log("BBBBBBB--BBBBBBBB");
        if (videoMonitorThread == null) {
            return;
        }

        // Clears the flag and waits up to 150 ms; the reference is dropped whether or not the
        // thread has ended.
        if (videoMonitorThread.isAlive()) {
            try {
                threadVideoRunFlag = false;
                videoMonitorThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        videoMonitorThread = null;
    }

    /**
     * ==============================PTZ==========================================
     */

    private void touchDirDow(int direction) {
        // Sends one start per press: up 1, down 0, left 3, right 2, then clears the preset
        // highlight, tour and cruise buttons.
        if (!bPtzDirDown) {
            bPtzDirDown = true;
            switch (direction) {
                case R.id.live_ptz_up:
                    ivPtzDirUp.setSelected(true);
                    ptzDirection = 1;
                    break;
                case R.id.live_ptz_down:
                    ivPtzDirDown.setSelected(true);
                    ptzDirection = 0;
                    break;
                case R.id.live_ptz_left:
                    ivPtzDirLeft.setSelected(true);
                    ptzDirection = 3;
                    break;
                case R.id.live_ptz_right:
                    ivPtzDirRight.setSelected(true);
                    ptzDirection = 2;
                    break;
                default:
                    return;
            }
            cmdPtzSet(0, ptzDirection, 0);
            mCrntPre = -1;
            ivPtzPreRec.setSelected(false);
            ivPtzCrsH.setSelected(false);
            ivPtzCrsV.setSelected(false);
            updateDevPtzPre(mPtzPreAll, mCrntPre);

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.log("direction-->" + v.getId() + "--->" + event.getAction());
        // A press starts a PTZ move or hold-to-talk; a release stops the move or ends the talk.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.live_ptz_up:
                case R.id.live_ptz_down:
                case R.id.live_ptz_left:
                case R.id.live_ptz_right:
                    touchDirDow(v.getId());
                    break;
                case R.id.dockopr_iv_mic:
                    if (!bAudPermission) {
                        if (bAudTryTimes < 1) {
                            permissionAudMicDiag();
                            bAudTryTimes++;
                        } else {
                            getContextDelegate().showToast(getString(R.string.tips_permission_denied));
                        }
                    } else {
                        // mute the speaker while talking, remember whether it was on
                        presSpkOn = ivSSpk.isSelected() || audIvSpk.isSelected();
                        if (presSpkOn) {
                            ctrlSpeak(false);
                            ivSSpk.setSelected(false);
                            audIvSpk.setSelected(false);
                        }
                        oprIvMic.setSelected(true);
                        audIvMic.setSelected(true);
                        // The press time lets the release decide whether to turn the speaker on.
                        oprMicDownTm = SystemClock.elapsedRealtime();
                        ctrlMic(true);
                        LogUtils.log("bMicOn====" + bMicOn + ",bSpkOn=" + bSpkOn);
                    }
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release outside the mic sends the stop (12) only if a move was started.
            if (v.getId() != R.id.dockopr_iv_mic) {
                if (bPtzDirDown) {
                    bPtzDirDown = false;
                    ivPtzDirUp.setSelected(false);
                    ivPtzDirDown.setSelected(false);
                    ivPtzDirLeft.setSelected(false);
                    ivPtzDirRight.setSelected(false);
                    ptzDirection = 12;
                    cmdPtzSet(0, ptzDirection, 0);
                }
            } else {
                if (bAudPermission) {
                    long micUpTm = SystemClock.elapsedRealtime();
                    ctrlMic(false);
                    oprIvMic.setSelected(false);
                    audIvMic.setSelected(false);
                    // The speaker comes back on after a hold longer than 1 s or if it was on
                    // before: a 1.5 s hold turns it on even when it was off.
                    if (((micUpTm - oprMicDownTm) > 1000) || presSpkOn) {
                        ivSSpk.setSelected(true);
                        audIvSpk.setSelected(true);
                        ctrlSpeak(true);
                    }
                    LogUtils.log("bMicOn====" + bMicOn + ",bSpkOn=" + bSpkOn);
                }
            }
        }
        // Consumes every event, so these views receive no click events.
        return true;
    }

    private void touchScalRc(MotionEvent motionEvent) {
        // Records the down and up points and logs their distance.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                if (debugme) {
                    LogUtils.log("downX=" + downX + ",downY=" + downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = motionEvent.getX();
                upY = motionEvent.getY();
                float x = Math.abs(upX - downX);
                float y = Math.abs(upY - downY);
                if (debugme) {
                    LogUtils.log("upX=" + upX + ",upY=" + upY + "downX=" + downX + ",downY=" + downY + ",x=" + x + ",y=" + y);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes rebuild the whole layout.
        changeFrame(true);
    }


    private void cmdLapsedSettingGet() {
        // Custom command 20580 without payload; a null pack is logged and nothing is sent.
        byte[] sendBytes = CmdPack.PackCustCmd(20580, null);
        if (sendBytes == null) {
            LogUtils.log("error-->custCmdData packed is null!");
            return;
        }
        IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), sendBytes);
    }

    private void cmdSchExtGet() {
        // Custom command 20588, only while online with a device.
        if (isOnline && mDevice != null) {
            byte[] sendBytes = CmdPack.PackCustCmd(20588, null);
            if (sendBytes == null) {
                LogUtils.log("error-->custCmdData packed is null!");
                return;
            }
            IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), sendBytes);
        }
    }

    /**
     * =======================================================================
     */

    protected void cmdAudioCapacityOnoff(boolean ok) {
        // Below Android 6 permission stays 0, which equals PERMISSION_GRANTED, so older devices
        // count as granted.
        int permission = 0;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        }
        LogUtils.log("permission  = " + permission);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            bAudPermission = false;
        } else {
            bAudPermission = true;
        }

        // Sends command 1/9 with 1 or 0 only when the permission is granted.
        if (bAudPermission) {
            IntegerBean intb = new IntegerBean();
            if (ok) {
                intb.setValue(1);
            } else {
                intb.setValue(0);
            }
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 9, intb);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press turns to portrait and clears bFullScreen; later presses return to
        // the main tab.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (bFullScreen) {
                bFullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (!isFinishing()) {
                    toTabMainAty();
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toTabMainAty() {
        LogUtils.log("goto TabMainActivity");
        Intent intent = new Intent(this, TabMainActivity.class);
        // Reuses an existing main tab instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private synchronized void startRingAndVibrator() {
        LogUtils.log("<-------------------------0");
        // A start already under way returns at once.
        if (isRingStarting) {
            LogUtils.log("<-------------------------0 on start ring");
            return;
        }
        vibrateEnable = DataLogic.isVibrateEnable();
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        isRingStarting = true;
        if (vibrateEnable) {
            // Vibration pattern: no delay, 1000 ms on, 1000 ms off, repeating from index 1 until
            // cancelled.
            mVibrator.vibrate(new long[]{0, 1000, 1000}, 1);
        }
        LogUtils.log("<-------------------------1");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // After 500 ms a single-stream pool on the ring stream loads the ring sound, and
                // playback starts in the load listener.
                try {
                    if (mSoundPool == null) {
                        LogUtils.log("<-------------------------101");
                        sleep(500);
                        SoundPool.Builder spb = new SoundPool.Builder();
                        spb.setMaxStreams(1);
                        AudioAttributes.Builder abb = new AudioAttributes.Builder();
                        abb.setLegacyStreamType(AudioManager.STREAM_RING);
                        spb.setAudioAttributes(abb.build());
                        mSoundPool = spb.build();
                        LogUtils.log("<-------------------------102");
                        sourceId = mSoundPool.load(getActivity(), R.raw.ring_call_default, 0);
                        playRing(sourceId);
                    } else {
                        LogUtils.log("already ringing");
                    }
                    LogUtils.log("<-------------------------103");
                } catch (Exception e) {
                    LogUtils.log("cannot handle incoming call" + e);
                }
                // Set after the listener is registered; the listener plays only if this is already
                // true when loading finishes.
                isRinging = true;
                isRingStarting = false;
                LogUtils.log("<-------------------------103");
            }
        }).start();
        LogUtils.log("<-------------------------2");

    }

    private synchronized void stopRingAndVibrator() {
        // Stops the sample id and any play stream; the pool is released only when playing had
        // started, but the reference is dropped either way.
        if (mSoundPool != null) {
            LogUtils.log("sourceId=" + sourceId + "---------------->11");
            mSoundPool.stop(sourceId);
            if (playStreamId != -1) {
                LogUtils.log("---------------->111");
                mSoundPool.stop(playStreamId);
                LogUtils.log("---------------->12");
                mSoundPool.release();
                LogUtils.log("---------------->13");
            }
            mSoundPool = null;
            LogUtils.log("---------------->14");
        }
        LogUtils.log("---------------->141");
        if (mVibrator != null) {
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }
        LogUtils.log("---------------->16");
        isRinging = false;
        isRingStarting = false;
    }

    // Plays the ring in a loop once the sound has been loaded
    private void playRing(final int sourceId) {
        // A sample id of -1 skips registering the listener.
        if (sourceId == -1) {
            LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
            return;
        }
        LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
        try {
            LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (soundPool != null && isRinging) {
                        float leftVolume = 2.0f;
                        float rightVolume = 2.0f;
                        int priority = 0;
                        int loop = -1;
                        float rate = 1.0f;
                        // Loops forever (loop -1) at rate 1.0 until stopRingAndVibrator stops it.
                        playStreamId = soundPool.play(sourceId, leftVolume, rightVolume, priority, loop, rate);
                        LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
                    } else {
                        LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId + ",ex=" + e.getMessage());
        }
        LogUtils.log("sourceId=" + sourceId + "------>playStreamId=" + playStreamId);
    }

    private void callReject() {
        // Releases the wake lock, stops ring and timer, clears the session flags and finishes.
        LogUtils.log("---------------->1");
        safelyReleaseWakelock();
        LogUtils.log("---------------->2");
        stopRingAndVibrator();
        LogUtils.log("---------------->3");
        stopConnectTimeThread();
        SystemValue.callingSet(false);
        SystemValue.ISPLAY = 0;
        LogUtils.log("---------------->4");
        if (!isFinishing()) {
            LogUtils.log("---------------->5");
            finish();
        }
        LogUtils.log("---------------->6");
    }

    private void callAccept() {
        // Accepting queries video and audio parameters (1/5 and 1/7) without an online check,
        // stops the ring, hides the call overlay, shows the dock, and turns the speaker on with
        // the operations panel.
        mDevice.setAutoConn(5);
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 5, null);
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 7, null);
        isCallAccept = true;
        stopRingAndVibrator();
        callView.setVisibility(View.GONE);
        llDock.setVisibility(View.VISIBLE);
        llDockTips.setVisibility(View.VISIBLE);
        ivSSpk.setSelected(true);
        ctrlSpeak(true);
        switchDock(0);
    }

    private void safelyReleaseWakelock() {
        // Release failures are caught and logged.
        try {
            if (null != mWakelock) {
                mWakelock.release();
                mWakelock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 每秒计时一次并通知界面
    protected Thread getConnectTimeThread() {
        // Returns the existing thread or a new one ticking about once a second; a stop breaks the
        // inner wait, but the counter still gains one.
        return timeConnectThread == null ? new Thread() {
            @Override
            public void run() {
                while (threadConnectRunFlag) {
                    try {
                        for (int i = 0; i < 10; i++) {
                            Thread.sleep(100);
                            if (!threadConnectRunFlag) {
                                break;
                            }
                        }
                        timeConnectSec++;
                        // Tick messages are skipped while paused.
                        if (!threadPauseFlag) {
                            Message msg = new Message();
                            msg.what = CONNECT_TIME_UPDATE;
                            myHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
            }
        } : timeConnectThread;
    }

    protected void startConnectTimeThread() {
        threadConnectRunFlag = true;
        timeConnectThread = getConnectTimeThread();
        if (!timeConnectThread.isAlive()) {
            timeConnectThread.start();
        }
    }

    protected void stopConnectTimeThread() {
        if (timeConnectThread == null) {
            return;
        }
        // Waits up to 150 ms, resets the counter and removes queued tick messages.
        if (timeConnectThread.isAlive()) {
            try {
                threadConnectRunFlag = false;
                timeConnectThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        timeConnectThread = null;
        timeConnectSec = 0;
        myHandler.removeMessages(CONNECT_TIME_UPDATE);
    }

    protected void onConnectTimeChanged(String formatTime, long timeConnectSec) {
        // Call mode rejects after maxCallWaitTime ticks, 15 by default, unless answered.
        if (!isMonitor && timeConnectSec >= maxCallWaitTime) {
            if (!isCallAccept) {
                callReject();
            }
        }
    }

    public static String getFormatTime(long time) {
        // 3725 seconds gives 01:02:05.
        long s = time % 60;
        long m = time % 3600 / 60;
        long h = time / 3600;
        String format = "%02d:%02d:%02d";
        return String.format(format, h, m, s);
    }

    protected void initRotate() {
        if (debugme) LogUtils.log(" initRotate--------------> status: " + rotateValue);
        // 0 none, 1 vertical, 2 horizontal, 3 both.
        switch (rotateValue) {
            case 0:
                oprIvRh.setSelected(false);
                oprIvRv.setSelected(false);
                break;
            case 1:
                oprIvRh.setSelected(false);
                oprIvRv.setSelected(true);
                break;
            case 2:
                oprIvRh.setSelected(true);
                oprIvRv.setSelected(false);
                break;
            case 3:
                oprIvRh.setSelected(true);
                oprIvRv.setSelected(true);
                break;
        }
        mjpgviewLive.setRotate(rotateValue);
    }

    protected void updateRotate() {
        if (debugme) LogUtils.log(" updateRotate--------------> status: " + rotateValue);
        // Horizontal adds 2 and vertical 1, so both give 3; the value is saved on the device and
        // pushed to the device list.
        rotateValue = (oprIvRh.isSelected() ? 2 : 0) + (oprIvRv.isSelected() ? 1 : 0);
        mjpgviewLive.setRotate(rotateValue);
        mDevice.setImgRotate(rotateValue);
        if (MyApp.gFriendsMgr != null) {
            MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
        }
    }

    private void cmdAudOutputInit() {
        // AV_ParamSetBean(6, 230) sent with command 1/6, the same path the audio sliders use.
        AV_ParamSetBean audOutput = new AV_ParamSetBean(6, 230);
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 1, 6, audOutput);
    }

    private void stopAudOutTh() {
        // Restores the static image only when the animation is running.
        if (animaition != null && animaition.isRunning()) {
            animaition.stop();
            oprIvMicFlash.setBackgroundResource(R.mipmap.video_icon_move);
        }
    }

    private void startAudOutTh() {
        // The background must be an AnimationDrawable for this cast; it repeats until stopped.
        oprIvMicFlash.setBackgroundResource(R.drawable.anim_aud_out);
        animaition = (AnimationDrawable) oprIvMicFlash.getBackground();
        animaition.setOneShot(false);
        animaition.start();
    }

    private boolean checkIfIsValidHwActionCommand(byte[] data) {
        // Needs at least 7 bytes, the four signature values at the start and byte 5 equal to the
        // whole length; byte 5 is signed, so arrays longer than 127 bytes never pass.
        if (data.length >= 7
                && data[0] == (byte) 0x0f
                && data[1] == (byte) 0x5a
                && data[2] == (byte) 0x1e
                && data[3] == (byte) 0x69
                && data[5] == data.length) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTableClick(ViewItem item) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_live_single;
    }


    /**
     * Main-looper handler; every message it handles runs on the UI thread.
     */
    private class MyLiveSingleHandler extends Handler {
        public MyLiveSingleHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case MSG_STREAMDATAMJPG:
                    liveMjpgShow();
                    break;
                case MSG_STREAMDATAYUV:
                    liveYuvShow();
                    break;
                case MSG_VIDLAPSED_SETTING:
                    getContextDelegate().hideLoadDialog();
                    updateLapsedInf();
                    break;
                case MSG_MJPGREC_STATUS:
                    updateStats_MjpgRec();
                    break;
                case MSG_MERGEREC_STATUS:
                    updateStats_MergeRec();
                    break;
                case MSG_DEV_INDICATOR:
                    updateDevIndicator();
                    break;
                case CONNECT_TIME_UPDATE:
                    // The pause flag is checked again because ticks can be queued before it was
                    // set.
                    if (!threadPauseFlag) {
                        onConnectTimeChanged(getFormatTime(timeConnectSec), timeConnectSec);
                    }
                    break;
                case 20809:
                    PtzCtrlBean ptzBean = data.getParcelable("data");
                    if (ptzBean != null) {
                        // Type 1 param 3 is the preset query reply; type 1 with param 0 or 4
                        // answers a store or clear and triggers a new query.
                        if (ptzBean.getType() == 1 && ptzBean.getParam() == 3) {
                            /** 预置点控制查询回调 */
                            mPtzPreAll = ptzBean;
                            LogUtils.log("mPtzPreAll=" + mPtzPreAll.toString());
                            updateDevPtzPre(mPtzPreAll, mCrntPre);
                        }
                        if (ptzBean.getType() == 1 && (ptzBean.getParam() == 0 || ptzBean.getParam() == 4)) {
                            /**
                             * 设置预置点后，查询预置点 */
                            cmdPtzPreChk();
                        }
                    }
                    break;
                case MSG_DEV_SNSDIR:
                    updateDevSnsDir();
                    break;
                case MSG_UPDATE_LIVEUI0:
                    // After the first frame the stats line is refreshed; before it the OSD is
                    // cleared.
                    if (!bFirstShow) {
                        updateUI_LiveStatus0(true);
                        return;
                    }
                    updateUI_LiveStatus0(false);
                    break;
                case MSG_MERGE_TAKEPHOTO: {
                    msgTakePhotoPrc();
                    break;
                }
                case MSG_SWITCHSENSOR_TIMEOUT:
                    LogUtils.log("hideLoadDialog");
                    getContextDelegate().hideLoadDialog();
                    break;
            }
        }
    }

    @Override
    protected void onP2PStatusChangeEx(String devId, int code) {
    }

    @Override
    protected void onDevPush(IlnkDevice device) {
    }

    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        // 滑动
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scroll distances are previous minus current position, so dragging up gives a
            // positive distanceY and direction 1; horizontal wins when both distances pass 15 px.
            int dir = -1;
            if (distanceY > 15) {
                dir = 1;
            } else if (distanceY < -15) {
                dir = 0;
            }
            if (distanceX > 15) {
                dir = 3;
            } else if (distanceX < -15) {
                dir = 2;
            }
            long _tm = SystemClock.elapsedRealtime();
            // At most one nudge per 300 ms: a move immediately followed by the stop.
            if (_tm - preScrollTm > 300) {
                if (debugme)
                    LogUtils.log("x=" + distanceX + ",y=" + distanceY + ",e1=" + e1.getAction() + ",e2=" + e2.getAction());
                preScrollTm = _tm;
                cmdPtzSet(0, dir, 0);
                cmdPtzSet(0, 12, 0);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        // 滑翔
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            LogUtils.log("x=" + velocityX + ",y=" + velocityY + ",e1=" + e1.getAction() + ",e2=" + e2.getAction());
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // A third of the width against a third of the height tells landscape (W1 > H1) from
            // portrait.
            int W1 = dm.widthPixels / 3;
            int H1 = dm.heightPixels / 3;

            int dockStat = llDock.getVisibility();
            // Visible dock: landscape hides everything, portrait shows the dock and buttons again.
            // Hidden dock: landscape shows it and restores mDockType's panel, portrait only shows
            // it.
            if (dockStat == View.VISIBLE) {
                if (W1 > H1) {
                    // 隐藏界面
                    llDockTips.setVisibility(View.GONE);
                    llDock.setVisibility(View.GONE);
                    ivSSpk.setVisibility(View.GONE);
                    ivSZoom.setVisibility(View.GONE);
                    switchDock(-1);
                    LogUtils.log("x=" + x + ",y=" + y + ",W1=" + W1 + ",H1=" + H1 + ",llDock.getVisibility()=" + llDock.getVisibility());
                } else {
                    llDock.setVisibility(View.VISIBLE);
                    ivSSpk.setVisibility(View.VISIBLE);
                    ivSZoom.setVisibility(View.VISIBLE);
                    llDock.bringToFront();
                    ivSSpk.bringToFront();
                    ivSZoom.bringToFront();
                    LogUtils.log("x=" + x + ",y=" + y + ",W1=" + W1 + ",H1=" + H1 + ",llDock.getVisibility()=" + llDock.getVisibility());
                }
            } else {
                LogUtils.log("x=" + x + ",y=" + y + ",W1=" + W1 + ",H1=" + H1 + ",llDock.getVisibility()=" + llDock.getVisibility());
                if (W1 > H1) {
                    llDockTips.setVisibility(View.GONE);
                    llDock.setVisibility(View.VISIBLE);
                    ivSSpk.setVisibility(View.VISIBLE);
                    ivSZoom.setVisibility(View.VISIBLE);
                    llDock.bringToFront();
                    ivSSpk.bringToFront();
                    ivSZoom.bringToFront();
                    switchDock(mDockType);
                } else {
                    llDock.setVisibility(View.VISIBLE);
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        // 双击切换横竖屏
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap flips between portrait and landscape.
            int mOrientation = getResources().getConfiguration().orientation;
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT)
            //竖屏
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return super.onDoubleTap(e);
        }

    }

    private void resetRes(final int live_res) {
    }

    private void updateLapsedInf() {
    }

    private void chkSpldir() {
    }

    @Override
    public void onAnimationStart() {
    }
}
