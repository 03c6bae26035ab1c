/*
 * Activity screen for a camera's cloud storage, recording and snapshot switches, and time-lapse
 * capture settings, exchanged with the device through the P2P command API. onResume sends get
 * requests for cloud storage, motion detection, time-lapse and system operation settings,
 * addressed to mDevice or, for device types 25 and 35, partly to the sub-device sDevice. Replies
 * come back through the callback built in getP2PCallBack, are parsed into beans, and post a
 * message to mHandler on the main looper, which calls updateUI to redraw the views from mCsBean,
 * mLapsed and mSysOprBean. Switches, radio buttons, table rows and dialogs edit those beans in
 * memory, and the save button sends cloud, system operation and time-lapse settings in that order.
 * Each save step sends nothing until its reply-filled original bean (oCsBean, origSysOprBean or
 * oLapsed) exists.
 */
package com.fenritor.cam.ui.aty.setting;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.AlarmMotionDetect;
import com.fenritor.cam.bean.CloudStorageBean;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.VidLapsedBean;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.ui.dlg.ChooseDataDialog;
import com.fenritor.cam.ui.dlg.ChooseDayHmsPeriodDialog;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.SnackbarUtil;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.SwitchTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the table click listener for tbRecSub, tbLpsWay and tbLpsWaySub, and sets itself as
 * the click listener for the cloud switches, the period row and the save button; switch rows
 * inside the tables report through mOnSwitchListener instead.
 */
public class DevCloudSetAty extends BaseP2PAty implements UITableView.TableClickListener {

    /**
     * Codes posted to mHandler once a device reply has been parsed; handleMessage turns
     * MSG_REFRESH_ALAR_MD, MSG_UPDATE_OPR, MSG_REFRESH_CLOUDSTORAGE and MSG_VIDLAPSED_SETTING into
     * a UI refresh, the cloud one also running chkDevCld first.
     */
    private static final int MSG_REFRESH_PUSHREG = 10001;
    private static final int MSG_REFRESH_ALAR_MD = 10002;
    private static final int MSG_UPDATE_OPR = 10003;

    private static final int MSG_REFRESH_CLOUDSTORAGE = 11002;
    private static final int MSG_VIDLAPSED_SETTING = 11001;

    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.snackbar_container)
    CoordinatorLayout snackBarContainer;//SnkBar Container
    @BindView(R.id.tv_cloud_timeend)
    TextView tvCsTimeEnd;
    @BindView(R.id.tv_cloud_free_lbl)
    TextView tvCsTimeLbl;
    @BindView(R.id.cloudset_sw_alm)
    SwitchCompat swCldAlm;
    @BindView(R.id.cloudset_sw_sch)
    SwitchCompat swCldSch;
    @BindView(R.id.cloudset_sw_lps)
    SwitchCompat swCldLps;

    @BindView(R.id.cloudset_ly_alm)
    View vCldAlm;
    @BindView(R.id.cloudset_ly_sch)
    View vCldSch;
    @BindView(R.id.cloudset_ly_lps)
    View vCldLps;
    @BindView(R.id.tb_rec)
    UITableView tbRec;
    @BindView(R.id.tb_rec_sub)
    UITableView tbRecSub;

    @BindView(R.id.tb_cap)
    UITableView tbCap;

    @BindView(R.id.cldset_rg_lps)
    RadioGroup rgPeriod;
    @BindView(R.id.cldset_rbtn_allday)
    RadioButton rbtnAllDay;
    @BindView(R.id.cldset_rbtn_period)
    RadioButton rbtnTimeSeg;
    @BindView(R.id.cldset_ll_period)
    View vTimeSeg;

    @BindView(R.id.lapsed_tv_start)
    TextView tvLapseStart;
    @BindView(R.id.lapsed_tv_end)
    TextView tvLapseEnd;

    @BindView(R.id.cldset_tb_lpsway)
    UITableView tbLpsWay;
    @BindView(R.id.cldset_tb_lpswaysub)
    UITableView tbLpsWaySub;

    @BindView(R.id.alarmset_confirm)
    Button btnSave;

    /**
     * Working cloud storage settings: cloned from oCsBean when the device replies, or built from
     * the mCs* fields the first time a cloud switch is clicked; cmdCsSet sends it.
     */
    private CloudStorageBean mCsBean;
    /**
     * Time-lapse settings shown and edited on screen; updateUI dereferences it whenever
     * mCrntRecMode is set, so it must exist before such a refresh. A 20836 reply makes it the very
     * same object as oLapsed, while a 20835 reply replaces only this field.
     */
    private VidLapsedBean mLapsed = null;
    /**
     * Filled by getLapsedCfg; saveLps sends nothing while it is still null.
     */
    private VidLapsedBean oLapsed = null;
    private int lapsedType = 1;
    private int mLapsedType = 1;
    private int lapsedStart = 0;
    private int lapsedEnd = 0;
    /**
     * Interval used in video time-lapse mode: updateUI copies it into mLapsed and divides by it
     * when estimating the output length.
     */
    private int lapsedInterval = 10;
    private int lapsedTime = 0;
    /**
     * getSysOprCfg points this and origSysOprBean at the same reply object, so edits made through
     * this field also show through origSysOprBean.
     */
    private SysOprBean mSysOprBean;       //当前设置
    private SysOprBean origSysOprBean;      //系统信息全集合
    private AlarmMotionDetect mAlarmMD;

    /**
     * Parse target for cloud storage replies, created from the mCs* field values on first use;
     * saveCld requires it, so cloud settings are only sent after a reply has arrived.
     */
    private CloudStorageBean oCsBean;
    /**
     * Parse target for motion detection replies; mAlarmMD receives a clone of it.
     */
    private AlarmMotionDetect oAlarmMD;
    /**
     * Replaced in onResume with the type read from mDevice's version; 25 and 35 route some
     * commands through the sub-device sDevice.
     */
    private int devType = 22;
    private int chpType = 61;
    /**
     * Recording time choices in seconds, filled by initTbRec with 0, 5, 10, 15, 20, 25 and 30 and
     * offered by diagSlctRecTime.
     */
    private List<EdwinItem> timeList = new ArrayList<>();
    private List<EdwinItem> nmbList = new ArrayList<>();
    private List<EdwinItem> intList = new ArrayList<>();
    private List<EdwinItem> sensList = new ArrayList<>();
    private List<EdwinItem> lpsAllDayTmList = new ArrayList<>();//全天缩时 录制 时间间隔
    private List<EdwinItem> lpsPeriodTmList = new ArrayList<>();//定时段缩时 拍照 时间间隔
    private List<EdwinItem> modeList = new ArrayList<>();//缩时录像或拍照列表
    /**
     * Selected time-lapse mode, holding value 1 or 2 as listed in modeList; updateUI skips the
     * whole time-lapse block while it is null.
     */
    private EdwinItem mCrntRecMode;
    /**
     * Its value is in minutes; updateUI and diagLpsPicIntvl multiply it by 60 before storing it as
     * mLapsed's interval.
     */
    private EdwinItem mCrntPicIntl;//定时段缩时 拍照 时间间隔
    /**
     * Bit 1 follows the alarm cloud switch and bit 2 the schedule and lapse cloud switches;
     * onClickView first reloads it from mCsBean.
     */
    private int mCsType = 0; //云存储类型，按位组合
    /**
     * Set to 86400 seconds, one day, after the moment the activity object is built, and set the
     * same way again whenever the alarm cloud switch is clicked.
     */
    private int mCsTimeEnd = (int) (System.currentTimeMillis() / 1000) + 86400;//云存储过期时间（UTC)
    private int mCsSvrAddr = 0;
    private int mCsSvrPort = 32111;
    /**
     * Ticket placed into every cloud bean built here and copied into mCsBean by cmdCsSet; updateUI
     * compares the bean's ticket to this constant by reference.
     */
    private byte[] mCsTicket = Constants.TEST_CLOUDSTORAGE_TICKET;

    /**
     * Stays -1 until a button in rgPeriod is selected; updateUI only fills the video lapse sub-row
     * for 0 or 1.
     */
    private int mTimeWay = -1;//缩时摄影录制方式，0全天，1定时段

    /**
     * At most one player exists at a time: playCameraSound releases the old one before creating
     * the next, and onPause releases it.
     */
    private MediaPlayer mPlayer;

    /**
     * Reloaded from the shared preferences key notify_mode by each updateUI and written by
     * ntModeSet; onP2PNotify plays a sound only when it is above 0.
     */
    private int notfyMode = 0;//0=静音，1=铃声


    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.ft_cloud);
    }

    /**
     * Row ids used both as ViewItem ids in the tables and as switch ids; onTableClick and
     * mOnSwitchListener dispatch on them, so each must stay distinct.
     */
    private static final int ID_DEVPUSH_SWITCH = 8013;
    private static final int ID_DEVPUSH_INTERVAL = 8014;
    private static final int ID_APPPUSH_SWITCH = 8015;
    private static final int ID_DEVMD_ENABLE = 8016;
    private static final int ID_DEVREC_SWITCH = 8017;
    private static final int ID_DEVREC_TIME = 8018;
    private static final int ID_DEVCAP_SWITCH = 8019;
    private static final int ID_LPS_WAY = 9091;
    private static final int ID_LPS_WAYSUB = 9092;

    /**
     * Rows are kept as fields so updateUI can change their checked state, names and values after
     * the tables are built.
     */
    private SwitchTableItem itemDevRec;
    private CustomTableItem itemDevRecTime;
    private SwitchTableItem itemDevCap;

    private CustomTableItem itemLpsWay;
    private CustomTableItem itemLpsWaySub;

    /**
     * Builds the table rows; it has to run before any updateUI that reaches the time-lapse or
     * system operation blocks, because those dereference the row fields set here.
     */
    private void initTab() {
        initTbRec();
        initTbCap();
        initTbTmSE();
        initTbLpsVP();
    }

    /**
     * Shared by the record and capture switch rows; each case edits mSysOprBean or mAlarmMD in
     * memory and refreshes, except the app push case, which sends the motion settings at once
     * through cmdMdSet.
     */
    private SwitchTableItem.OnSwitchListener mOnSwitchListener = new SwitchTableItem.OnSwitchListener() {

        @Override
        public void onSwitchChanged(int viewId, boolean isOn) {
            switch (viewId) {
                case ID_APPPUSH_SWITCH://APP Push Switch
                    if (mAlarmMD != null) {
                        // The action bitmap becomes 1 or 0 as a whole, so any other bits it held
                        // are dropped.
                        if (isOn) {
                            mAlarmMD.setActionBmp(1);
                        } else {
                            mAlarmMD.setActionBmp(0);
                        }
                        cmdMdSet();
                    }
                    break;
                case ID_DEVPUSH_SWITCH:    //Dev Push Switch
                    mSysOprBean.setPushEnable(isOn ? 1 : 0);
                    updateUI();
                    break;
                case ID_DEVCAP_SWITCH:    //Capture Switch
                    if (mSysOprBean == null) {
                        break;
                    }
                    // updateUI checks this row only when RcdPicEnable equals 2, so the value 2,
                    // not merely a non-zero value, is what marks the snapshot as enabled.
                    mSysOprBean.setPhotoCheck(isOn);
                    if (isOn) {
                        mSysOprBean.setRcdPicEnable(2);
                    } else {
                        mSysOprBean.setRcdPicEnable(0);
                    }
                    updateUI();
                    break;
                case ID_DEVREC_SWITCH:    //Recoring Switch
                    if (mSysOprBean == null) {
                        break;
                    }
                    // videoCheck decides whether updateUI shows the recording time sub-table,
                    // while RcdAvEnable being 2 or 0 decides the switch's checked state.
                    mSysOprBean.setVideoCheck(isOn);
                    if (isOn) {
                        mSysOprBean.setRcdAvEnable(2);
                    } else {
                        mSysOprBean.setRcdAvEnable(0);
                    }
                    updateUI();
                    break;
            }
        }

        @Override
        public void onSwitchClick(int viewId) {

        }
    };

    /**
     * Builds the video switch row in tbRec and the recording time row in tbRecSub; only tbRecSub
     * gets the table click listener, so tapping the time row opens diagSlctRecTime.
     */
    private void initTbRec() {
        itemDevRec = new SwitchTableItem(this);
        itemDevRec.setName(getString(R.string.str_video));
        itemDevRec.setIconVisibility(View.GONE);
        itemDevRec.setOnSwitchListener(ID_DEVREC_SWITCH, mOnSwitchListener);

        timeList.clear();
        // i from 0 to 6 gives seven entries whose value is i*5 seconds, from 0 to 30; the first
        // entry is relabelled below.
        for (int i = 0; i <= 6; i++) {
            timeList.add(new EdwinItem(String.valueOf(i * 5), i * 5));
        }
        // Value 0 carries the same always-record label that getVideoTimeStr shows for a time of 0.
        timeList.get(0).setName(getString(R.string.video_rec_alway));

        itemDevRecTime = new CustomTableItem(this, 0);
        itemDevRecTime.setName(getString(R.string.recording_time));
        itemDevRecTime.setIconVisibility(View.GONE);
        // getStrInterval only knows 5, 10, 15, 20 and 30, so 0 or 25 give an empty value here;
        // updateUI later replaces it through getVideoTimeStr when video is checked.
        if (mSysOprBean != null) {
            itemDevRecTime.setValue(getStrInterval(mSysOprBean.getRcdAvTime()));
        }
        itemDevRecTime.setValueColor(ContextCompat.getColor(getActivity(), R.color.text_blue));

        tbRec.clear();
        tbRec.addViewItem(new ViewItem(itemDevRec, ID_DEVREC_SWITCH));
        tbRec.commit();
        // The switch row is marked not clickable and tbRec has no table listener, so only the
        // switch itself reacts.
        tbRec.setClickable(itemDevRec, false);

        tbRecSub.clear();
        tbRecSub.addViewItem(new ViewItem(itemDevRecTime, ID_DEVREC_TIME));
        tbRecSub.commit();
        tbRecSub.setTableClickListener(this);
    }

    /**
     * Same pattern as initTbRec for the snapshot switch, without a sub-row.
     */
    private void initTbCap() {
        itemDevCap = new SwitchTableItem(this);
        itemDevCap.setName(getString(R.string.str_snapshot));
        itemDevCap.setIconVisibility(View.GONE);
        itemDevCap.setOnSwitchListener(ID_DEVCAP_SWITCH, mOnSwitchListener);

        tbCap.clear();
        tbCap.addViewItem(new ViewItem(itemDevCap, ID_DEVCAP_SWITCH));
        tbCap.commit();
        tbCap.setClickable(itemDevCap, false);
    }

    /**
     * Builds the mode row and its sub-row, both reporting to onTableClick; the values set from
     * mLapsed here are replaced by updateUI with the mode name and the interval or estimate text.
     */
    private void initTbLpsVP() {
        itemLpsWay = new CustomTableItem(this, 0);
        itemLpsWay.setName(getString(R.string.ft_timedvid_type));
        itemLpsWay.setIconVisibility(View.GONE);
        if (mLapsed != null) {
            itemLpsWay.setValue(getStrInterval(mLapsed.getInterval()));
        }

        itemLpsWaySub = new CustomTableItem(this, 0);
        itemLpsWaySub.setName(getString(R.string.recording_time));
        itemLpsWaySub.setNameColor(getResources().getColor(R.color.text_blue));
        itemLpsWaySub.setValueColor(getResources().getColor(R.color.text_blue));
        itemLpsWaySub.setIconVisibility(View.GONE);
        if (mLapsed != null) {
            itemLpsWaySub.setValue(getStrInterval(mLapsed.getInterval()));
        }

        tbLpsWay.clear();
        tbLpsWay.addViewItem(new ViewItem(itemLpsWay, ID_LPS_WAY));
        tbLpsWay.commit();
        tbLpsWay.setTableClickListener(this);

        tbLpsWaySub.clear();
        tbLpsWaySub.addViewItem(new ViewItem(itemLpsWaySub, ID_LPS_WAYSUB));
        tbLpsWaySub.commit();
        tbLpsWaySub.setTableClickListener(this);
    }

    /**
     * Maps 0 to the off label and 1, 2, 3 to high, medium and low; any other index yields an empty
     * string.
     */
    private String getStrMD(int nIdx) {
        switch (nIdx) {
            case 0:
                return getString(R.string.str_switch_off);
            case 1:
                return getString(R.string.str_level_high);
            case 2:
                return getString(R.string.str_level_medium);
            case 3:
                return getString(R.string.str_level_low);
        }

        return "";
    }


    /**
     * Opens the start and period picker, preset with the current time in seconds and 300; on
     * confirm the chosen range is written into mLapsed, which must already exist, and the screen
     * is refreshed.
     */
    void diagPeriod() {
        ChooseDayHmsPeriodDialog dialog = new ChooseDayHmsPeriodDialog();
        dialog.setCurTime((int) (System.currentTimeMillis() / 1000), 5 * 60)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnTimeChooseListener(new ChooseDayHmsPeriodDialog.OnTimeChooseListener() {
                    @Override
                    public void onTimeChoose(long start, int period) {
                        LogUtils.log("start=" + start + ",period=" + period);
                        // The start is the dialog's start value, turned from milliseconds into
                        // seconds. The end is start + period × 3600, so the period is read as hours
                        // (a period of 2 gives start + 7200).
                        mLapsed.setTimeStart((int) (start / 1000));
                        mLapsed.setTimeEnd((int) (start / 1000) + period * 3600);//设置结束时间
                        updateUI();
                    }
                });
        dialog.show(getSupportFragmentManager(), "__choose_time__");
    }

    @Override
    protected void initViewsAndEvents() {
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The dotted server address is turned into the int form CloudStorageBean holds; chkDevCld
        // turns it back into text with inetNtoa.
        mCsSvrAddr = AppUtils.ipToInt("203.0.113.10");
        // The activity itself is the click listener for these views and for btnSave; onClickView
        // switches on the same ids.
        swCldAlm.setOnClickListener(this);
        swCldSch.setOnClickListener(this);
        swCldLps.setOnClickListener(this);
        vTimeSeg.setOnClickListener(this);

        // Choosing all day clears the end time and refreshes straight away, while choosing a
        // period only shows the period row and opens diagPeriod, whose callback refreshes once a
        // range is confirmed.
        rgPeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.cldset_rbtn_allday:
                        vTimeSeg.setVisibility(View.GONE);
                        mTimeWay = 0;//设置为全天缩时摄影
                        if (mLapsed == null) {
                            mLapsed = new VidLapsedBean();
                        }
                        // A bean is created first if none exists, so mLapsed is non-null for the
                        // updateUI that follows.
                        mLapsed.setTimeStart((int) (System.currentTimeMillis() / 1000));
                        mLapsed.setTimeEnd(0);//结束时间为0,时间范围:<=0表示连续
                        updateUI();
                        break;
                    case R.id.cldset_rbtn_period:
                        vTimeSeg.setVisibility(View.VISIBLE);
                        mTimeWay = 1;//设置为定时段 即限时缩时摄影
                        diagPeriod();
                        break;
                }
            }
        });

        // Selecting a button here fires the listener above if the checked button changes; that
        // happens before initLpsLst, so mCrntRecMode is still null and any updateUI this triggers
        // skips the time-lapse rows that initTab has not built yet.
        if (mLapsed != null) {
            LogUtils.log("AAAAA");
            if (mLapsed.getTimeStart() > 0 && mLapsed.getTimeEnd() > 0) {//起止时间都大于0为定时段，否则为全天缩时摄影
                LogUtils.log("AAAAA");
                rbtnTimeSeg.setChecked(true);
            } else {
                LogUtils.log("AAAAA");
                rbtnAllDay.setChecked(true);
            }
        } else {
            LogUtils.log("AAAAA");
            rbtnAllDay.setChecked(true);//默认全天缩时摄影
        }
        // Order matters: the lists and mCrntRecMode are set first, initTab then builds the rows,
        // and initHandle creates mHandler, which the reply callbacks post to.
        initLpsLst();
        initLpsPeriodIntLst();
        initLpsAllDayTmLst();
        initTab();
        initHandle();
        onP2PStatusChanged();
        modeChanged();

        // With mCrntRecMode now set, this refresh reads mLapsed; the all-day case of the radio
        // listener is what creates it when no reply has set it.
        updateUI();

        btnSave.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LogUtils.log("-----------------" + ">");
        super.onPause();
        // Any camera sound still playing is stopped and its player released when the screen is
        // left.
        stopCameraSoundPlayer();
    }

    /**
     * All-day interval choices in minutes, 5 to 30; it also seeds mCrntRecMode with the video
     * lapse mode, value 1, if initLpsLst has not done so.
     */
    private void initLpsAllDayTmLst() {
        lpsAllDayTmList.clear();
        lpsAllDayTmList.add(new EdwinItem(getString(R.string.default_setting), 5));
        lpsAllDayTmList.add(new EdwinItem("10" + getString(R.string.unit_m), 10));
        lpsAllDayTmList.add(new EdwinItem("15" + getString(R.string.unit_m), 15));
        lpsAllDayTmList.add(new EdwinItem("20" + getString(R.string.unit_m), 20));
        lpsAllDayTmList.add(new EdwinItem("30" + getString(R.string.unit_m), 30));

        if (mCrntRecMode == null) {
            mCrntRecMode = new EdwinItem(getString(R.string.ft_timedvid_lapsed), 1);
        }
    }

    /**
     * Photo interval choices in minutes, offered by diagLpsPicIntvl; the default entry and the
     * initial mCrntPicIntl both carry 5, which becomes 300 seconds once multiplied by 60.
     */
    private void initLpsPeriodIntLst() {
        lpsPeriodTmList.clear();
        lpsPeriodTmList.add(new EdwinItem(getString(R.string.default_setting) + "(" + 5 + getString(R.string.unit_m) + ")", 5));
        lpsPeriodTmList.add(new EdwinItem("10" + getString(R.string.unit_m), 10));
        lpsPeriodTmList.add(new EdwinItem("15" + getString(R.string.unit_m), 15));
        lpsPeriodTmList.add(new EdwinItem("20" + getString(R.string.unit_m), 20));
        lpsPeriodTmList.add(new EdwinItem("30" + getString(R.string.unit_m), 30));
        if (mCrntPicIntl == null) {
            mCrntPicIntl = new EdwinItem(getString(R.string.default_setting) + "(" + 5 + getString(R.string.unit_m) + ")", 5);
        }
    }

    /**
     * Two modes: value 1 is video time-lapse and value 2 is photo time-lapse; updateUI and
     * onTableClick branch on value 1.
     */
    private void initLpsLst() {
        modeList.clear();
        modeList.add(new EdwinItem(getString(R.string.ft_timedvid_lapsed), 1));
        modeList.add(new EdwinItem(getString(R.string.ft_timedvid_photo), 2));
        if (mCrntRecMode == null) {
            mCrntRecMode = new EdwinItem(getString(R.string.ft_timedvid_lapsed), 1);
        }
    }

    /**
     * Stores the mode under notify_mode so the reload in updateUI keeps it; the log reads it back
     * to show what was stored.
     */
    private void ntModeSet(int nMode) {
        notfyMode = nMode;
        SharedPreferencesUtil.saveIntData(this, "notify_mode", notfyMode);
        LogUtils.log("notfyMode=" + notfyMode + ",saved=" + SharedPreferencesUtil.getIntData(this, "notify_mode", 0));
    }

    @Override
    protected void onClickView(View v) {
        // Starts from the type the device last reported, so the bit operations below change only
        // the bit of the clicked switch.
        if (mCsBean != null) {
            mCsType = mCsBean.getType();
        }
        switch (v.getId()) {
            case R.id.alarm_tv_modequite:
                ntModeSet(0);
                break;
            case R.id.alarm_tv_modesound:
                ntModeSet(1);
                break;
            case R.id.cloudset_sw_alm:
                LogUtils.log("mCsType=" + mCsType);
                // Checking sets bit 1 with OR; unchecking flips it with XOR, so a type of 3
                // becomes 2.
                if (swCldAlm.isChecked()) {
                    vCldAlm.setVisibility(View.VISIBLE);
                    mCsType |= 1;
                    LogUtils.log("mCsType=" + mCsType);
                } else {
                    mCsType ^= 1;
                    LogUtils.log("mCsType=" + mCsType);
                    vCldAlm.setVisibility(View.GONE);
                }
                // The bean is created from the current fields if no reply has filled it, then its
                // port, server address and a fresh one-day expiry are forced in; mCsTimeEnd is
                // updated too because cmdCsSet copies it back into the bean before sending.
                if (mCsBean == null) {
                    mCsBean = new CloudStorageBean(mCsType, mCsTicket, mCsTimeEnd, mCsSvrAddr, mCsSvrPort);
                    LogUtils.log("mCsBean=" + mCsBean.toString());
                }
                mCsBean.setType(mCsType);
                mCsBean.setSrvPort(32111);
                mCsBean.setSrvAddr(AppUtils.ipToInt("203.0.113.10"));
                mCsTimeEnd = (int) (System.currentTimeMillis() / 1000) + 86400;
                mCsBean.setTimeEnd(mCsTimeEnd);

                LogUtils.log("swCldAlm=" + swCldAlm.isChecked() + ",mCsBean=" + mCsBean.toString());
                break;
            // Bit 2 is set with OR and cleared with AND NOT, so a type of 3 becomes 1 when
            // unchecked.
            case R.id.cloudset_sw_sch:
                if (swCldSch.isChecked()) {
                    vCldSch.setVisibility(View.VISIBLE);
                    mCsType |= 2;
                } else {
                    vCldSch.setVisibility(View.GONE);
                    mCsType &= ~2;
                }
                if (mCsBean == null) {
                    mCsBean = new CloudStorageBean(mCsType, mCsTicket, mCsTimeEnd, mCsSvrAddr, mCsSvrPort);
                }
                mCsBean.setType(mCsType);
                break;
            // Uses the same bit 2 as the schedule switch; updateUI reflects bit 2 onto swCldLps
            // only.
            case R.id.cloudset_sw_lps:
                if (swCldLps.isChecked()) {
                    vCldLps.setVisibility(View.VISIBLE);
                    mCsType |= 2;
                } else {
                    vCldLps.setVisibility(View.GONE);
                    mCsType &= ~2;
                }
                if (mCsBean == null) {
                    mCsBean = new CloudStorageBean(mCsType, mCsTicket, mCsTimeEnd, mCsSvrAddr, mCsSvrPort);
                }
                mCsBean.setType(mCsType);
                break;
            // Tapping the period row reopens the picker so a new range can be chosen.
            case R.id.cldset_ll_period:
                diagPeriod();
                break;
            // Sends all three setting groups through save.
            case R.id.alarmset_confirm:
                save();
                break;
        }
    }

    /**
     * Opens the recording time picker over timeList with the current time preselected; the choice
     * only changes mSysOprBean in memory until saveOpr sends it.
     */
    private void diagSlctRecTime() {
        if (mSysOprBean == null) {
            return;
        }
        ChooseDialog<EdwinItem> chooseDialog = new ChooseDialog<>();
        chooseDialog
                .setTitle(getString(R.string.recording_time) + "(" + getString(R.string.unit_s) + ")")
                .setListDatas(timeList)
                .setChoosedItem(new EdwinItem(String.valueOf(mSysOprBean.getRcdAvTime()), mSysOprBean.getRcdAvTime()))
                .setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<EdwinItem>() {
                    @Override
                    public void onItemChoose(int position, EdwinItem item) {
                        mSysOprBean.setRcdAvTime(item.getVal());
                        updateUI();
                    }
                })
                .show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
    }

    /**
     * Picks a snapshot count from nmbList; choosing 0 also sets RcdPicEnable to 0, so updateUI
     * shows the snapshot switch off. It reads mSysOprBean without a null check, so the system
     * operation reply must have arrived first.
     */
    private void diagSlctCapNmb() {
        ChooseDialog<EdwinItem> chooseDialog = new ChooseDialog<>();
        chooseDialog
                .setTitle(getString(R.string.str_number) + "(" + getString(R.string.unit_count) + ")")
                .setListDatas(nmbList)
                .setChoosedItem(new EdwinItem(String.valueOf(mSysOprBean.getRcdPicSize()), mSysOprBean.getRcdPicSize()))
                .setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<EdwinItem>() {
                    @Override
                    public void onItemChoose(int position, EdwinItem item) {
                        mSysOprBean.setRcdPicSize(item.getVal());
                        if (item.getVal() == 0) {
                            mSysOprBean.setRcdPicEnable(0);
                        }
                        updateUI();
                    }
                })
                .show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
    }

    /**
     * Returns the always-record label for a time of 0, otherwise the recording_time_value string
     * formatted with the seconds, for example 15; with no bean it returns an empty string.
     */
    private String getVideoTimeStr() {
        String value = "";
        if (mSysOprBean != null) {
            if (mSysOprBean.getRcdAvTime() == 0) {
                value = getString(R.string.video_rec_alway);
            } else {
                value = getString(R.string.recording_time_value, mSysOprBean.getRcdAvTime());
            }
        }
        return value;
    }

    /**
     * Redraws the screen in three independent blocks: time-lapse (needs mCrntRecMode, mLapsed and
     * the table rows), cloud storage (from mCsBean's type bits) and system operation (from
     * mSysOprBean). It also writes mLapsed's interval, so every refresh resets that interval from
     * the selected mode.
     */
    private void updateUI() {
        // Reloaded on each refresh so onP2PNotify uses the last stored mode.
        notfyMode = SharedPreferencesUtil.getIntData(this, "notify_mode", 0);
        if (mCrntRecMode != null) {
            itemLpsWay.setValue(mCrntRecMode.getName());
            LogUtils.log("itemLpsWaySub.setVisibility(View.VISIBLE)");
            tbLpsWaySub.setVisibility(View.VISIBLE);
            // Start and end are held in seconds and multiplied by 1000L as longs before
            // formatting.
            tvLapseStart.setText(DateTimeUtil.getTimeHms(mLapsed.getTimeStart() * 1000L));
            tvLapseEnd.setText(DateTimeUtil.getTimeHms(mLapsed.getTimeEnd() * 1000L));
            LogUtils.log("" + mLapsed.toString());
            // Mode 1 disables the sub-row and shows either the fixed all-day text or an output
            // estimate for the chosen period; the other mode enables the row and shows the photo
            // interval.
            if (mCrntRecMode.getVal() == 1) {
                itemLpsWaySub.setEnabled(false);
                if (mTimeWay == 0) {//全天缩时摄影
                    itemLpsWaySub.setName(getString(R.string.ft_lps_day));
                    itemLpsWaySub.setValue("5" + getString(R.string.unit_m));
                } else if (mTimeWay == 1) {//定时段 即限时缩时摄影
                    // Whole hours between start and end, truncated: a range of 9000 seconds gives
                    // 2.
                    long lfHour = ((long) mLapsed.getTimeEnd() - mLapsed.getTimeStart()) / 3600;//得到了多少小时
                    // Worked example with lapsedInterval 10: 2 hours gives 7200/10 = 720, 720/15 =
                    // 48, 48/60 = 0 minutes; 24 hours gives 86400/10 = 8640, 8640/15 = 576, 576/60
                    // = 9 minutes, each step truncating.
                    long lfEstimateMin = (lfHour * 3600) / lapsedInterval / 15 / 60;//（几个小时 x 3600秒）/ x个帧率 / 生成文件的帧率15 / 生成视频60秒=多少分钟的视频
                    itemLpsWaySub.setName(getString(R.string.ft_lps_time, lfHour));
                    itemLpsWaySub.setValue("" + lfEstimateMin + getString(R.string.unit_m));
                }
            } else {
                itemLpsWaySub.setEnabled(true);
                itemLpsWaySub.setName(getString(R.string.ft_lpspic_interval));
                itemLpsWaySub.setValue(mCrntPicIntl.getName());
            }
            // Video mode stores lapsedInterval, photo mode stores the chosen minutes times 60, so
            // a 20-minute pick becomes 1200.
            if (mCrntRecMode.getVal() == 1) {
                mLapsed.setInterval(lapsedInterval);
            } else {
                mLapsed.setInterval(mCrntPicIntl.getVal() * 60);
            }
        }
        if (mCsBean != null) {
            int type = mCsBean.getType();
            // A type of 0 or less unchecks and hides the alarm and lapse cloud sections and clears
            // the expiry text.
            if (type <= 0) {
                tvCsTimeEnd.setText("");
                swCldAlm.setChecked(false);
                vCldAlm.setVisibility(View.GONE);
                swCldLps.setChecked(false);
                vCldLps.setVisibility(View.GONE);
            } else {
                // This is a reference comparison of arrays, so the ft_cloud_free label is set only
                // when the bean holds the very array object of the constant, not an equal copy.
                if (mCsBean.getTicket() == Constants.TEST_CLOUDSTORAGE_TICKET) {
                    tvCsTimeLbl.setText(getString(R.string.ft_cloud_free));
                }
                // Cast to long before multiplying: about 1.7 billion seconds times 1000 would
                // overflow an int.
                long csTimeEnd = (long) mCsBean.getTimeEnd() * 1000L;
                // An expiry in the past turns the label and date red; nothing in this class sets
                // these colors back.
                if (System.currentTimeMillis() > csTimeEnd) {
                    tvCsTimeLbl.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                    tvCsTimeEnd.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                }
                tvCsTimeEnd.setText(DateTimeUtil.getCommTimeStr3(csTimeEnd));
                // Each set bit checks its switch and shows its section; this branch does not
                // uncheck them, which only the type 0 or less path and the no-bean path do.
                if ((type & 1) > 0) {
                    swCldAlm.setChecked(true);
                    vCldAlm.setVisibility(View.VISIBLE);
                }
                if ((type & 2) > 0) {
                    swCldLps.setChecked(true);
                    vCldLps.setVisibility(View.VISIBLE);
                }
                // The record and snapshot tables are made visible on this path, when a cloud type
                // is active.
                tbRec.setVisibility(View.VISIBLE);
                tbCap.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a cloud bean the views are reset as for a type of 0 or less.
            tvCsTimeEnd.setText("");
            swCldAlm.setChecked(false);
            vCldAlm.setVisibility(View.GONE);
            swCldLps.setChecked(false);
            vCldLps.setVisibility(View.GONE);
        }
        // The video and snapshot rows are checked only when their enable value is exactly 2.
        if (mSysOprBean != null) {
            LogUtils.log(mSysOprBean.toString());
            itemDevRec.setChecked(mSysOprBean.getRcdAvEnable() == 2);
            // The time sub-table follows the videoCheck flag rather than RcdAvEnable.
            if (!mSysOprBean.isVideoChecked()) {
                tbRecSub.setVisibility(View.GONE);
            } else {
                tbRecSub.setVisibility(View.VISIBLE);
                itemDevRecTime.setValue(getVideoTimeStr());
            }
            itemDevCap.setChecked(mSysOprBean.getRcdPicEnable() == 2);
            mSysOprBean.getPushEnable();
        }
    }

    /**
     * Copies the cloud storage state into the local mDevice record and pushes it to the global
     * device list so that record matches the latest reply; a type of 0 or less clears the server,
     * type and expiry, and with no bean nothing changes.
     */
    private void chkDevCld() {
        if (mCsBean == null) {
            return;
        }
        if (mCsBean.getType() <= 0) {
            if (mDevice != null) {
                mDevice.setCldSvr("");
                mDevice.setCldType(0);
                mDevice.setCldTimeEnd(0L);
                if (MyApp.gFriendsMgr != null) {
                    MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
                }
                LogUtils.log("CldSvr=" + mDevice.getCldSvr() + ",CldType=" + mDevice.getCldType() + ",CldTimeEnd=" + mDevice.getCldTimeEnd());
            }
        } else {
            if (mDevice != null) {
                // The int address is converted back to dotted text for the record.
                mDevice.setCldSvr(AppUtils.inetNtoa(mCsBean.getSrvAddr()));
                mDevice.setCldType(mCsBean.getType());
                mDevice.setCldTimeEnd(mCsBean.getTimeEnd());
                if (MyApp.gFriendsMgr != null) {
                    MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
                }
                LogUtils.log("CldSvr=" + mDevice.getCldSvr() + ",CldType=" + mDevice.getCldType() + ",CldTimeEnd=" + mDevice.getCldTimeEnd());
            }
        }
    }

    /**
     * Lets the user choose video or photo time-lapse; the choice becomes mCrntRecMode and
     * mLapsed's type, creating mLapsed if needed, then updateUI rebuilds the sub-row for that
     * mode.
     */
    private void diagLpsType() {
        ChooseDataDialog dialog = new ChooseDataDialog();
        dialog.setTitle(getString(R.string.str_timedvidcap))
                .setUnit("")
                .setDatas(modeList)
                .setCurData(mCrntRecMode)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem data) {
                        mCrntRecMode = data;
                        if (mLapsed == null) {
                            mLapsed = new VidLapsedBean();
                        }
                        mLapsed.setType(mCrntRecMode.getVal());
                        updateUI();
                    }
                });
        dialog.show(getSupportFragmentManager(), "__choose_video_time__");
    }

    /**
     * Lets the user choose the photo interval in minutes, stored in seconds, so 10 becomes 600;
     * mLapsed is written without a null check and must exist here.
     */
    private void diagLpsPicIntvl() {
        ChooseDataDialog dialog = new ChooseDataDialog();
        dialog.setTitle(getString(R.string.ft_lpspic_interval))
                .setUnit(getString(R.string.unit_m))
                .setCurData(mCrntPicIntl)
                .setDatas(lpsPeriodTmList)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem data) {
                        mCrntPicIntl = data;
                        mLapsed.setInterval(mCrntPicIntl.getVal() * 60);
                        updateUI();
                    }
                });
        dialog.show(getSupportFragmentManager(), "__choose_video_time__");
    }

    /**
     * Dispatches row taps by id; the sub-row opens the interval picker only in photo mode, and
     * shows a toast in video mode or when no mode is set.
     */
    @Override
    public void onTableClick(ViewItem item) {
        switch (item.getViewId()) {
            case ID_DEVREC_TIME:
                diagSlctRecTime();
                break;
            case ID_LPS_WAY:
                diagLpsType();
                break;
            case ID_LPS_WAYSUB:
                if (mCrntRecMode != null) {
                    if (mCrntRecMode.getVal() == 1) {
                        getContextDelegate().showToast(getString(R.string.ft_tips_unfunc_ontest));
                    } else {
                        diagLpsPicIntvl();
                    }
                } else {
                    getContextDelegate().showToast(getString(R.string.ft_tips_unfunc_ontest));
                }
                break;
        }
    }

    /**
     * Reacts to notifications held in mPppNotify: nCata 0 with nType 2 shows the str_motiondetect
     * toast and, when notfyMode is above 0, plays sound 2.
     */
    @Override
    protected void onP2PNotify() {
        LogUtils.log("CMD_CUSTNOTIFY --------");
        if (mPppNotify != null) {
            int nCata = mPppNotify.getnCata();
            int nType = mPppNotify.getnType();
            LogUtils.log("CMD_CUSTNOTIFY --------");
            if (nCata == 0 && nType == 2) {
                LogUtils.log("CMD_CUSTNOTIFY" + "--------");
                getContextDelegate().showToast(R.string.str_motiondetect);
                if (notfyMode > 0) {
                    playCameraSound(2);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_set_cloud;
    }

    /**
     * Builds the P2P callback; system operation and pass-through replies are handled only when the
     * sender id matches mDevice or sDevice.
     */
    @Override
    protected BaseP2PAty.MyIpcLibCallBack getP2PCallBack() {
        return new BaseP2PAty.MyIpcLibCallBack() {
            @Override
            public void CB_CmdAck(String sDev, int pVersion, int cmdType, int cmdRet) {
                super.CB_CmdAck(sDev, pVersion, cmdType, cmdRet);
                XLog.i(DevCloudSetAty.this.TAG, "CB_CmdAck...CmdType: " + cmdType + " , cmdRet: " + cmdRet);
            }

            @Override
            public void CB_SysOprPolicy(String sDev, int pVersion, int cmdRet, SysOprBean bSysOpr) {
                super.CB_SysOprPolicy(sDev, pVersion, cmdRet, bSysOpr);
                boolean isResponseUs = false;
                if (mDevice != null) {
                    if (IlnkUtils.isSameId(sDev, mDevice.getDevId())) {
                        isResponseUs = true;
                    }
                }
                if (sDevice != null) {
                    if (IlnkUtils.isSameId(sDev, sDevice.getDevId())) {
                        isResponseUs = true;
                    }
                }
                if (!isResponseUs) {
                    return;
                }

                // The reply bean becomes the screen's working copy and a refresh is posted.
                getSysOprCfg(bSysOpr);
            }

            @Override
            public void CB_DevPassThrough(String sDev, int pVersion, int cmdRet, PassThroughBean bPassThrough) {
                super.CB_DevPassThrough(sDev, pVersion, cmdRet, bPassThrough);
                boolean isResponseUs = false;
                if (mDevice != null) {
                    if (IlnkUtils.isSameId(sDev, mDevice.getDevId())) {
                        isResponseUs = true;
                    }
                }
                if (sDevice != null) {
                    if (IlnkUtils.isSameId(sDev, sDevice.getDevId())) {
                        isResponseUs = true;
                    }
                }
                if (!isResponseUs) {
                    return;
                }
                LogUtils.log(sDev + " passthrough" + "----cmdRet=" + cmdRet);
                // Negative results are ignored; a payload must parse as a header and be at least
                // 12 bytes long before its command type is read.
                if (cmdRet >= 0) {
                    byte[] bContent = bPassThrough.getData();
                    CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(bContent);
                    if (cmdHdr == null) {
                        LogUtils.log("get passthrough" + "----null==cmdHdr");
                        return;
                    }
                    if (bContent.length < 12) {
                        LogUtils.log("get passthrough" + "----bContent.length=" + bContent.length);
                        return;
                    }
                    LogUtils.log("get passthrough" + "----cmdRet=" + cmdRet + ",cmdType=" + cmdHdr.getCmdType());
                    // skip the 12-byte custom command header
                    byte[] bContentTemp = new byte[bContent.length - 12];
                    System.arraycopy(bContent, 12, bContentTemp, 0, bContent.length - 12);
                    VidLapsedBean lpsBean = null;
                    int ret = 0;
                    int nCmdType = cmdHdr.getCmdType();
                    // Cloud storage and motion detection replies get the full payload, because
                    // their handlers strip the 12 header bytes themselves; the two lapse cases use
                    // the stripped copy made above.
                    switch (nCmdType) {
                        case 20985:
                        case 20986:
                            getCloudStorageCfg(bContent);
                            break;
                        case 20833:
                        case 20834:
                            getAlarmMdCfg(bContent);
                            break;
                        // This reply parses into a new bean that replaces mLapsed only, leaving
                        // oLapsed as it was; 20836 goes through getLapsedCfg, which sets both.
                        case 20835:
                            lpsBean = new VidLapsedBean();
                            ret = CmdPars.GetVidLapsed(bContentTemp, bContentTemp.length, lpsBean);
                            LogUtils.log("" + lpsBean.toString());
                            if (ret >= 0) {
                                mLapsed = lpsBean;
                                mHandler.sendEmptyMessage(MSG_VIDLAPSED_SETTING);
                            }
                            break;
                        case 20836:
                            getLapsedCfg(bContentTemp);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * A null bean clears both fields and posts no refresh; otherwise both fields refer to the same
     * object.
     */
    private void getSysOprCfg(SysOprBean sysOprCfg) {
        origSysOprBean = sysOprCfg;
        mSysOprBean = origSysOprBean;
        if (sysOprCfg != null) {
            mHandler.sendEmptyMessage(MSG_UPDATE_OPR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDevPush(IlnkDevice device) {

    }

    @Override
    protected void onP2PStatusChanged() {

    }

    @Override
    protected void onP2PStatusChangeEx(String strDevId, int nStatus) {

    }

    @Override
    protected void onP2PUserAuthencaed() {

    }

    @Override
    protected void onP2PFileTrans(Object object, int nRet) {

    }

    private void modeChanged() {

        XLog.i(TAG, "--------------------------------modeChanged");

    }

    /**
     * Requests the system operation settings with AsynCmdSend arguments 0, 1 and no bean; saveOpr
     * uses the same call with 0, 0 and the bean.
     */
    private void cmdSysOprGet() {
        // devType is taken from the main device version on resume; types 25 and 35 go through
        // sDevice.
        if (devType == 25 || devType == 35) {
            if (sDevice != null) {
                IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 0, 1, null);
            }
        } else {
            if (mDevice != null) {
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 1, null);
            }
        }
    }

    /**
     * Runs on each return to the screen: works out the device type, finds the sub-device for types
     * 25 and 35 if it is not known yet, and sends the four get requests; mDevice is dereferenced,
     * so it must be set by then.
     */
    @Override
    protected void onResume() {
        super.onResume();

        devType = AppUtils.getDevTypeFromDevVer(mDevice.getvMain());
        if ((devType == 25 || devType == 35) && sDevice == null && MyApp.gFriendsMgr != null
                && mDevice.getSubDevId() != null && !mDevice.getSubDevId().isEmpty()) {
            sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
        }
        // Cloud storage and time-lapse requests go to mDevice for every type, while motion
        // detection and system operation requests go to sDevice for types 25 and 35.
        cmdCsGet();
        cmdMdGet();
        cmdLapseGet();
        cmdSysOprGet();
    }

    /**
     * Packs mAlarmMD as command 20578 and sends it at once; for types 25 and 35 it goes only to
     * sDevice, so nothing is sent while sDevice is unknown.
     */
    private void cmdMdSet() {
        if (mAlarmMD != null) {
            byte[] mdData = CmdPack.PackCustCmd(20578, mAlarmMD);
            if (mdData == null) {
                LogUtils.log("error-->custCmdData packed is null!");
                return;
            }
            LogUtils.log("mdData=" + mdData.length);
            if (devType == 25 || devType == 35) {
                if (sDevice != null) {
                    IlnkApiMgr.CustCmdSend(sDevice.getDevId(), sDevice.getSit(), mdData);
                }
            } else {
                if (mDevice != null) {
                    IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), mdData);
                }
            }
        }
    }

    /**
     * Asks mDevice for its cloud storage settings with command 20729 and no payload.
     */
    private void cmdCsGet() {
        byte[] mdData = CmdPack.PackCustCmd(20729, null);
        if (mdData == null) {
            LogUtils.log("error-->custCmdData packed is null!");
            return;
        }
        IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), mdData);
    }

    /**
     * Copies the mCs* fields into mCsBean before packing, so the fields override what the bean
     * held, the ticket included. Returns -1 if packing fails and 0 otherwise, also when there is
     * no bean.
     */
    private int cmdCsSet() {
        if (mCsBean != null) {
            mCsBean.setTimeEnd(mCsTimeEnd);
            mCsBean.setType(mCsType);
            mCsBean.setTicket(mCsTicket);
            mCsBean.setSrvAddr(mCsSvrAddr);
            mCsBean.setSrvPort(mCsSvrPort);
            LogUtils.log("保存云存参数--------------------->" + mCsBean.toString());
            byte[] csData = CmdPack.PackCustCmd(20730, mCsBean);
            if (csData == null) {
                LogUtils.log("error-->custCmdData packed is null!");
                return -1;
            }
            // Types 25 and 35 use sDevice when it is known and fall back to mDevice otherwise.
            IlnkDevice csDev = ((devType == 25 || devType == 35) && sDevice != null) ? sDevice : mDevice;
            IlnkApiMgr.CustCmdSend(csDev.getDevId(), csDev.getSit(), csData);
        }
        return 0;
    }


    /**
     * Requests the time-lapse settings from mDevice with command 20580.
     */
    private void cmdLapseGet() {
        byte[] mdData = CmdPack.PackCustCmd(20580, null);
        if (mdData == null) {
            LogUtils.log("error-->custCmdData packed is null!");
            return;
        }
        IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), mdData);
    }

    /**
     * Sends mLapsed as command 20579, to sDevice for types 25 and 35 when it is known and to
     * mDevice otherwise; returns 0 with no bean and -1 when packing fails.
     */
    private int cmdLapseSet() {
        if (mLapsed == null) {
            return 0;
        }
        LogUtils.log("保存参数--------------------->" + mLapsed.toString());
        byte[] mdData = CmdPack.PackCustCmd(20579, mLapsed);
        if (mdData == null) {
            LogUtils.log("error-->custCmdData packed is null!");
            return -1;
        }
        IlnkDevice lpsDev = ((devType == 25 || devType == 35) && sDevice != null) ? sDevice : mDevice;
        IlnkApiMgr.CustCmdSend(lpsDev.getDevId(), lpsDev.getSit(), mdData);
        return 0;
    }

    /**
     * Requests the motion detection settings with command 20577, routed like cmdMdSet.
     */
    private void cmdMdGet() {
        byte[] mdData = CmdPack.PackCustCmd(20577, null);
        if (mdData == null) {
            LogUtils.log("error-->custCmdData packed is null!");
            return;
        }
        if (devType == 25 || devType == 35) {
            if (sDevice != null) {
                IlnkApiMgr.CustCmdSend(sDevice.getDevId(), sDevice.getSit(), mdData);
            }
        } else {
            if (mDevice != null) {
                IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), mdData);
            }
        }
    }

    /**
     * Sends mSysOprBean once the system operation reply has arrived. Types 25 and 35 resolve
     * sDevice if needed and send only while that sub-device is online, without any message
     * otherwise; other types check isOnline and show an offline snackbar. After sending it sets
     * RESULT_OK and shows a loading dialog whose timeout hides it and finishes the activity.
     */
    private void saveOpr() {
        if (mSysOprBean == null || origSysOprBean == null || mDevice == null) {
            return;
        }
        if (AppUtils.getDevTypeFromDevVer(mDevice.getvMain()) == 25 || AppUtils.getDevTypeFromDevVer(mDevice.getvMain()) == 35) {
            if (sDevice == null) {
                if (mDevice.getSubDevId() != null && !mDevice.getSubDevId().isEmpty()) {
                    if (MyApp.gFriendsMgr != null) {
                        sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
                    }
                }
            }
            // The sub-device's own online flag is checked here, not the activity's isOnline.
            if (sDevice != null && sDevice.isOnline()) {
                IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 0, 0, mSysOprBean);
                setResult(RESULT_OK, fromIntent);
                getContextDelegate().showLoadDialog(R.string.tips_onsetting, new EdwinTimeoutCallback(2000L) {
                    @Override
                    public void onTimeOut() {
                        getContextDelegate().hideLoadDialog();
                        getActivity().finish();
                    }
                }, null);
            }
        } else {
            LogUtils.log(origSysOprBean.toString() + "\n" + mSysOprBean.toString());
            if (isOnline) {
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 0, mSysOprBean);
                setResult(RESULT_OK, fromIntent);
                getContextDelegate().showLoadDialog(R.string.tips_onsetting, new EdwinTimeoutCallback(2000L) {
                    @Override
                    public void onTimeOut() {
                        getContextDelegate().hideLoadDialog();
                        getActivity().finish();
                    }
                }, null);
            } else {
                SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.pppp_status_device_offline)).show();
            }
        }
    }

    /**
     * Same flow as saveOpr for the time-lapse settings through cmdLapseSet, except that it sets no
     * result and needs oLapsed, which only a 20836 reply creates.
     */
    private void saveLps() {
        if (mLapsed == null || oLapsed == null || mDevice == null) {
            return;
        }
        if (AppUtils.getDevTypeFromDevVer(mDevice.getvMain()) == 25 || AppUtils.getDevTypeFromDevVer(mDevice.getvMain()) == 35) {
            if (sDevice == null) {
                if (mDevice.getSubDevId() != null && !mDevice.getSubDevId().isEmpty()) {
                    if (MyApp.gFriendsMgr != null) {
                        sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
                    }
                }
            }
            if (sDevice != null && sDevice.isOnline()) {
                cmdLapseSet();
                getContextDelegate().showLoadDialog(R.string.tips_onsetting, new EdwinTimeoutCallback(2000L) {
                    @Override
                    public void onTimeOut() {
                        getContextDelegate().hideLoadDialog();
                        getActivity().finish();
                    }
                }, null);
            }
        } else {
            LogUtils.log(oLapsed.toString() + "\n" + mLapsed.toString());
            if (isOnline) {
                cmdLapseSet();
                getContextDelegate().showLoadDialog(R.string.tips_onsetting, new EdwinTimeoutCallback(2000L) {
                    @Override
                    public void onTimeOut() {
                        getContextDelegate().hideLoadDialog();
                        getActivity().finish();
                    }
                }, null);
            } else {
                SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.pppp_status_device_offline)).show();
            }
        }
    }

    /**
     * Same flow for cloud storage through cmdCsSet; it needs oCsBean, which only a cloud storage
     * reply creates.
     */
    private void saveCld() {
        if (mCsBean == null || oCsBean == null || mDevice == null) {
            return;
        }
        if (AppUtils.getDevTypeFromDevVer(mDevice.getvMain()) == 25 || AppUtils.getDevTypeFromDevVer(mDevice.getvMain()) == 35) {
            if (sDevice == null) {
                if (mDevice.getSubDevId() != null && !mDevice.getSubDevId().isEmpty()) {
                    if (MyApp.gFriendsMgr != null) {
                        sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
                    }
                }
            }
            if (sDevice != null && sDevice.isOnline()) {
                cmdCsSet();
                getContextDelegate().showLoadDialog(R.string.tips_onsetting, new EdwinTimeoutCallback(2000L) {
                    @Override
                    public void onTimeOut() {
                        getContextDelegate().hideLoadDialog();
                        getActivity().finish();
                    }
                }, null);
            }
        } else {
            LogUtils.log("oCsBean=" + oCsBean.toString() + "\nmCsBean=" + mCsBean.toString());
            if (isOnline) {
                cmdCsSet();
                getContextDelegate().showLoadDialog(R.string.tips_onsetting, new EdwinTimeoutCallback(2000L) {
                    @Override
                    public void onTimeOut() {
                        getContextDelegate().hideLoadDialog();
                        getActivity().finish();
                    }
                }, null);
            } else {
                SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.pppp_status_device_offline)).show();
            }
        }
    }


    /**
     * Runs the three saves in the order cloud, system operation, time-lapse; each returns early
     * when its data is missing, so without a cloud reply only the other two send, and each one
     * that sends shows its own loading dialog.
     */
    private void save() {
        saveCld();
        saveOpr();
        saveLps();
    }

    /**
     * Takes the whole payload, strips the 12-byte header, parses into the reused oAlarmMD and
     * gives mAlarmMD a clone of it on success; a refresh is posted on every path, even for null,
     * short or unparsable input.
     */
    private void getAlarmMdCfg(byte[] bContent) {
        if (bContent == null || bContent.length < 12) {
            mHandler.sendEmptyMessage(MSG_REFRESH_ALAR_MD);
            return;
        }
        byte[] bContentTemp = new byte[bContent.length - 12];
        System.arraycopy(bContent, 12, bContentTemp, 0, bContent.length - 12);
        int ret;
        if (oAlarmMD == null) {
            oAlarmMD = new AlarmMotionDetect();
        }
        ret = CmdPars.GetAlarmMd(bContentTemp, bContent.length - 12, oAlarmMD);
        LogUtils.log("GetAlarmMd=" + ret + ",bContent.length=" + bContent.length);
        if (ret >= 0 && oAlarmMD != null) {
            mAlarmMD = (AlarmMotionDetect) oAlarmMD.clone();
            LogUtils.log("get mAlarmMD=" + mAlarmMD.toString());
            mHandler.sendEmptyMessage(MSG_REFRESH_ALAR_MD);
        } else {
            mHandler.sendEmptyMessage(MSG_REFRESH_ALAR_MD);
        }
    }

    /**
     * Parses a cloud storage reply after stripping the 12-byte header; oCsBean is created from the
     * mCs* fields on first use and reused afterwards, mCsBean becomes a clone on success, and the
     * refresh message, which also runs chkDevCld, is posted either way.
     */
    private void getCloudStorageCfg(byte[] bContent) {
        LogUtils.log("Get bContent.length=" + bContent.length);
        if (bContent.length < 12) {
            mHandler.sendEmptyMessage(MSG_REFRESH_CLOUDSTORAGE);
            return;
        }
        byte[] bContentTemp = new byte[bContent.length - 12];
        System.arraycopy(bContent, 12, bContentTemp, 0, bContent.length - 12);
        int ret;
        if (oCsBean == null) {
            oCsBean = new CloudStorageBean(mCsType, mCsTicket, mCsTimeEnd, mCsSvrAddr, mCsSvrPort);
        }
        ret = CmdPars.GetCloudStorage(bContentTemp, bContent.length - 12, oCsBean);
        LogUtils.log("getCloudStorageCfg=" + ret + ",bContent.length=" + bContent.length);
        if (ret >= 0 && oCsBean != null) {
            mCsBean = (CloudStorageBean) oCsBean.clone();
            LogUtils.log("get mCsBean=" + mCsBean.toString());
            mHandler.sendEmptyMessage(MSG_REFRESH_CLOUDSTORAGE);
        } else {
            mHandler.sendEmptyMessage(MSG_REFRESH_CLOUDSTORAGE);
        }
    }

    /**
     * Expects a payload whose header is already stripped; on success mLapsed becomes the same
     * object as oLapsed and a refresh is posted, while a failed parse posts nothing.
     */
    private void getLapsedCfg(byte[] bContentTemp) {
        LogUtils.log("Get bContent.length=" + bContentTemp.length);
        int ret;
        if (oLapsed == null) {
            oLapsed = new VidLapsedBean();
        }
        ret = CmdPars.GetVidLapsed(bContentTemp, bContentTemp.length, oLapsed);
        LogUtils.log("" + oLapsed.toString());
        if (ret >= 0 && oLapsed != null) {
            mLapsed = oLapsed;
            mHandler.sendEmptyMessage(MSG_VIDLAPSED_SETTING);
        }
    }

    /**
     * Null until initHandle runs in initViewsAndEvents; the reply handlers post to it.
     */
    private Handler mHandler;

    private void initHandle() {
        mHandler = new MySetCloudHandler();
    }

    /**
     * Bound to the main looper, so the refreshes it triggers touch views on the UI thread
     * whichever thread posted the message.
     */
    private class MySetCloudHandler extends Handler {
        public MySetCloudHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_ALAR_MD:
                    updateUI();
                    break;
                case MSG_REFRESH_CLOUDSTORAGE:
                    chkDevCld();
                    updateUI();
                    break;
                case MSG_VIDLAPSED_SETTING:
                    updateLapsed();
                    break;
                case MSG_UPDATE_OPR:
                    updateUI();
                    break;
            }
        }
    }

    /**
     * Logs the current time-lapse bean, then redraws.
     */
    private void updateLapsed() {
        LogUtils.log("mLapsed=" + (mLapsed != null ? mLapsed.toString() : "null"));
        updateUI();
    }

    /**
     * Label for an interval value: 5 gives the default label followed by (5), 10, 15, 20 and 30
     * get the seconds unit, and anything else yields an empty string.
     */
    private String getStrInterval(int nValue) {
        switch (nValue) {
            case 5:
                return getString(R.string.default_setting) + "(5)";
            case 10:
                return "10" + getString(R.string.unit_s);
            case 15:
                return "15" + getString(R.string.unit_s);
            case 20:
                return "20" + getString(R.string.unit_s);
            case 30:
                return "30" + getString(R.string.unit_s);
        }
        return "";
    }


    /**
     * Picks the push interval from intList and writes it into mSysOprBean, which is read without a
     * null check and so must be loaded.
     */
    private void diagSlctAlarmInterval() {
        ChooseDialog<EdwinItem> chooseDialog = new ChooseDialog<>();
        chooseDialog
                .setTitle(getString(R.string.setting_alarm_interval) + "(" + getString(R.string.unit_s) + ")")
                .setListDatas(intList)
                .setChoosedItem(new EdwinItem(String.valueOf(mSysOprBean.getPushInterval()), mSysOprBean.getPushInterval()))
                .setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<EdwinItem>() {
                    @Override
                    public void onItemChoose(int position, EdwinItem item) {
                        mSysOprBean.setPushInterval(item.getVal());
                        updateUI();
                    }
                })
                .show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
    }

    /**
     * Stops and releases the current player and clears the field; with no player it does nothing.
     */
    private void stopCameraSoundPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Stops any earlier sound, then creates a one-shot player for ids 0 to 6; id 1 plays only when
     * IlnkUtils.isP2pIDLegal rejects IlnkConstant.crntSSID, and an unknown id or a failed create
     * leaves mPlayer null so nothing plays.
     */
    private void playCameraSound(int cs_id) {
        stopCameraSoundPlayer();
        switch (cs_id) {
            case 0:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.pwron_en);
                break;
            case 1:
                if (!IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgok_en);
                } else {
                    return;
                }
                break;
            case 2:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.batlow);
                break;
            case 3:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.bledevget_en);
                break;
            case 4:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgon_en);
                break;
            case 5:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.needwlan_en);
                break;
            case 6:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgfailed_en);
                break;
            default:
                break;
        }
        if (mPlayer != null) {
            mPlayer.setLooping(false);
            mPlayer.start();
        }
    }

    private void initTbTmSE() {}

}
