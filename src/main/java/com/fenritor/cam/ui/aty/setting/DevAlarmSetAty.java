/*
 * Runs the alarm settings screen for one camera, covering motion-detection sensitivity, push
 * alerts and their interval, the app alarm sound, and alarm recording and snapshots. It keeps two
 * separate sets of state. The first is mSysOprBean, a clone of the bean passed in the intent; the
 * switch and dialog handlers edit it, and it is sent only when the confirm button calls save().
 * The second is mAlarmMD, the motion-detection config. onResume requests it from the device, and
 * the pass-through callback parses the reply into it and posts a refresh through mHandler. Edits
 * to mAlarmMD are sent at once through cmdMdSet(). updateUI() rebuilds row values and visibility
 * from both sets. A feed ad is also loaded into adlayout and released in onDestroy.
 */
package com.fenritor.cam.ui.aty.setting;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.AlarmMotionDetect;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.SnackbarUtil;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.SwitchTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置--报警--界面
 */
public class DevAlarmSetAty extends BaseP2PAty implements UITableView.TableClickListener {
    /**
     * Log tag shared by the ad callbacks, modeChanged and the command-ack log.
     */
    private final static String TAG = "UNAD_SDK";

    private static final int MSG_REFRESH_PUSHREG = 10001;
    /**
     * Posted by getAlarmMdCfg after every config reply, whether parsing succeeded or failed. It is
     * the only case MySetAlarmHandler acts on, and it triggers updateUI on the main looper.
     */
    private static final int MSG_REFRESH_ALAR_MD = 10002;
    /**
     * Returned as the vary target view. updateUI hides it together with the tables when motion
     * detection is disabled or its config is still unknown.
     */
    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.adlayout)
    LinearLayout adlayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tb_md)
    UITableView tbDevAlarm;
    @BindView(R.id.tb_rec)
    UITableView tbRec;
    @BindView(R.id.tb_rec_sub)
    UITableView tbRecSub;
    @BindView(R.id.tb_cap)
    UITableView tbCap;
    @BindView(R.id.tb_cap_sub)
    UITableView tbCapSub;
    @BindView(R.id.alarmset_confirm)
    Button btnSave;
    @BindView(R.id.tb_push)
    UITableView tbPush;
    @BindView(R.id.tb_push_sub)
    UITableView tbPushSub;
    @BindView(R.id.tb_alarm_voice)
    UITableView tbAlarmVoice;
    @BindView(R.id.alarm_tv_modesound)
    TextView tvSsound;
    @BindView(R.id.alarm_tv_modequite)
    TextView tvSquite;
    @BindView(R.id.snackbar_container)
    CoordinatorLayout snackBarContainer;
    // INTENT
    private SysOprBean mSysOprBean, origSysOprBean;
    /**
     * Device type derived from the main device's version string in resolveAlarmDevice. Until
     * onResume runs it holds 22, so commands go to mDevice. Values 25 and 35 route
     * motion-detection commands to sDevice instead.
     */
    private int devType = 22;
    private int chpType = 61;
    // DATA
    private List<EdwinItem> timeList = new ArrayList<EdwinItem>();
    /**
     * Choice lists for the picker dialogs, each holding EdwinItem label/value pairs. They are
     * rebuilt on each initViewsAndEvents call by initIntervalLst and initSensLst.
     */
    private List<EdwinItem> nmbList = new ArrayList<EdwinItem>();
    private CustomTableItem itemDevMotionDectect, itemDevCapNmb, itemDevRecTime, itemDevPushInterval;
    private SwitchTableItem itemDevRec, itemDevCap, itemDevPushSwitch, itemDevAlarmAud;
    /**
     * A MySetAlarmHandler bound to the main looper. getAlarmMdCfg uses it so that the view refresh
     * runs through updateUI on the main thread.
     */
    private Handler mHandler;
    private List<EdwinItem> intList = new ArrayList<EdwinItem>();
    private List<EdwinItem> sensList = new ArrayList<EdwinItem>();
    // 报警传感器设置
    private AlarmMotionDetect mAlarmMD = null;
    /**
     * Reused as the parse target for each config reply. On a successful parse, mAlarmMD receives a
     * clone of it, so later UI edits go to mAlarmMD only.
     */
    private AlarmMotionDetect oAlarmMD = null;
    // 消息通知方式
    // 0-静音
    // 1-声音提醒
    private int notfyMode = 0;
    /**
     * At most one sound player exists at a time. Every new play stops and releases the previous
     * one first, and onPause does the same.
     */
    private MediaPlayer mPlayer = null;
    private UNADFeedAd mADManager;
    /**
     * Holds every ad view that was loaded and added, so that onDestroy can destroy each one before
     * releasing the manager.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    /**
     * Keeps the intent bean as origSysOprBean and edits a clone, which lets save() compare the two
     * and skip sending when nothing changed. Returns false when no intent or no bean is present;
     * otherwise it returns the base class result.
     */
    @Override
    protected boolean initPrepareData() {

        if (fromIntent != null) {
            origSysOprBean = fromIntent.getParcelableExtra("key_sys_opr");
            if (origSysOprBean != null) {
                mSysOprBean = (SysOprBean) origSysOprBean.clone();
                LogUtils.log("" + mSysOprBean.toString());
            }
        }

        return (mSysOprBean == null) ? false : super.initPrepareData();
    }

    @Override
    protected void initToolBar() {

        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.str_alarm);
    }

    /**
     * Builds the four table groups in a fixed order. Each builder clears and refills its tables,
     * so calling this again does not duplicate rows.
     */
    private void initTab() {
        initTbAlarm();
        initTbPush();
        initTbRec();
        initTbCap();
    }

    /**
     * 移动侦测
     */
    private void initTbAlarm() {
        itemDevMotionDectect = new CustomTableItem(this, 0);
        itemDevMotionDectect.setName(getString(R.string.str_motiondetect));
        itemDevMotionDectect.setIconVisibility(View.GONE);
        // A disabled config (bEnable 0) has its sensitivity forced to 0 so the row reads as
        // disabled. When mAlarmMD is still null, no value is set here.
        if (mAlarmMD != null) {
            if (mAlarmMD.getbEnable() == 0) {
                mAlarmMD.setSensitivity(0);
            }
            itemDevMotionDectect.setValue(getStrMD(mAlarmMD.getSensitivity()));
        }
        itemDevMotionDectect.setValueColor(ContextCompat.getColor(getActivity(), R.color.text_blue));
        tbDevAlarm.clear();
        tbDevAlarm.addViewItem(new ViewItem(itemDevMotionDectect, ID_DEVMD_ENABLE));
        tbDevAlarm.commit();
        tbDevAlarm.setTableClickListener(this);
    }

    /**
     * 报警推送设置
     */
    private void initTbPush() {
        // 消息推送
        itemDevPushSwitch = new SwitchTableItem(this);
        itemDevPushSwitch.setName(getString(R.string.str_msgpush));
        itemDevPushSwitch.setIconVisibility(View.GONE);
        // Each switch reports its changes to mOnSwitchListener with its own row id, and the
        // listener dispatches on that id.
        itemDevPushSwitch.setOnSwitchListener(ID_DEVPUSH_SWITCH, mOnSwitchListener);
        if (mSysOprBean != null) {
            itemDevPushSwitch.setChecked(mSysOprBean.getPushEnable() != 0);
        }

        itemDevPushInterval = new CustomTableItem(this, 0);
        itemDevPushInterval.setName(getString(R.string.setting_alarm_interval));
        itemDevPushInterval.setIconVisibility(View.GONE);
        if (mSysOprBean != null) {
            itemDevPushInterval.setValue(getStrInterval(mSysOprBean.getPushInterval()));
        }
        itemDevPushInterval.setValueColor(ContextCompat.getColor(getActivity(), R.color.text_blue));

        // APP报警声音
        itemDevAlarmAud = new SwitchTableItem(this);
        itemDevAlarmAud.setName(getString(R.string.alarm_voice));
        itemDevAlarmAud.setIconVisibility(View.GONE);
        itemDevAlarmAud.setOnSwitchListener(ID_APPPUSH_SWITCH, mOnSwitchListener);
        // Initial state comes from the device's push flag (checked only when it equals 1). Once a
        // motion config is present, updateUI overrides it from the config's action bitmap.
        itemDevAlarmAud.setChecked(mDevice.getPushEnable() == 1);

        tbPush.clear();
        tbPush.addViewItem(new ViewItem(itemDevPushSwitch, ID_DEVPUSH_SWITCH));
        tbPush.commit();
        // Rows that hold a switch are made non-clickable, so toggling goes through the switch
        // listener rather than onTableClick. The sub-tables with value rows keep the table click
        // listener.
        tbPush.setClickable(itemDevPushSwitch, false);

        tbPushSub.clear();
        tbPushSub.addViewItem(new ViewItem(itemDevPushInterval, ID_DEVPUSH_INTERVAL));
        tbPushSub.commit();
        tbPushSub.setTableClickListener(this);

        tbAlarmVoice.clear();
        tbAlarmVoice.addViewItem(new ViewItem(itemDevAlarmAud, ID_APPPUSH_SWITCH));
        tbAlarmVoice.commit();
        tbAlarmVoice.setClickable(itemDevAlarmAud, false);
    }

    /**
     * 录像设置
     */
    private void initTbRec() {

        itemDevRec = new SwitchTableItem(this);
        itemDevRec.setName(getString(R.string.str_video));
        itemDevRec.setIconVisibility(View.GONE);
        itemDevRec.setOnSwitchListener(ID_DEVREC_SWITCH, mOnSwitchListener);

        itemDevRecTime = new CustomTableItem(this, 0);
        itemDevRecTime.setName(getString(R.string.recording_time));
        itemDevRecTime.setIconVisibility(View.GONE);
        if (mSysOprBean != null) {
            itemDevRecTime.setValue(getStrInterval(mSysOprBean.getRcdAvTime()));
        }
        itemDevRecTime.setValueColor(ContextCompat.getColor(getActivity(), R.color.text_blue));

        tbRec.clear();
        tbRec.addViewItem(new ViewItem(itemDevRec, ID_DEVREC_SWITCH));
        tbRec.commit();
        // The record-time sub-row is shown or hidden later by updateUI, based on the bean's
        // video-check flag.
        tbRec.setClickable(itemDevRec, false);

        tbRecSub.clear();
        tbRecSub.addViewItem(new ViewItem(itemDevRecTime, ID_DEVREC_TIME));
        tbRecSub.commit();
        tbRecSub.setTableClickListener(this);

    }

    /**
     * 抓拍设置
     */
    private void initTbCap() {
        itemDevCap = new SwitchTableItem(this);
        itemDevCap.setName(getString(R.string.str_snapshot));
        itemDevCap.setIconVisibility(View.GONE);
        itemDevCap.setOnSwitchListener(ID_DEVCAP_SWITCH, mOnSwitchListener);

        itemDevCapNmb = new CustomTableItem(this, 0);
        itemDevCapNmb.setName(getString(R.string.str_number));
        itemDevCapNmb.setIconVisibility(View.GONE);
        // Initial label comes from the picture interval run through getStrInterval. When the
        // snapshot sub-row is visible, updateUI replaces it with the picture count followed by the
        // count unit.
        if (mSysOprBean != null) {
            itemDevCapNmb.setValue(getStrInterval(mSysOprBean.getRcdPicInterval()));
        }
        itemDevCapNmb.setValueColor(ContextCompat.getColor(getActivity(), R.color.text_blue));

        tbCap.clear();
        tbCap.addViewItem(new ViewItem(itemDevCap, ID_DEVCAP_SWITCH));
        tbCap.commit();
        tbCap.setClickable(itemDevCap, false);

        tbCapSub.clear();
        tbCapSub.addViewItem(new ViewItem(itemDevCapNmb, ID_DEVCAP_NMB));
        tbCapSub.commit();
        tbCapSub.setTableClickListener(this);
    }

    /**
     * Maps a sensitivity level to its label: 0 disabled, 1 high, 2 medium, 3 low. Any other value
     * gives an empty string. These codes match the values in sensList.
     */
    private String getStrMD(int sens) {
        String res = "";
        switch (sens) {
            case 0:
                res = getString(R.string.str_disable);
                break;
            case 1:
                res = getString(R.string.str_level_high);
                break;
            case 2:
                res = getString(R.string.str_level_medium);
                break;
            case 3:
                res = getString(R.string.str_level_low);
                break;
        }
        return res;
    }

    /**
     * Locks the screen to portrait, fills the choice lists before the tables and dialogs use them,
     * and then builds the tables. It creates the handler, applies the current state with updateUI,
     * wires the confirm button and the two notify-mode texts, and starts loading the ad.
     */
    @Override
    protected void initViewsAndEvents() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initIntervalLst();
        initSensLst();
        initTab();
        // mHandler is created here. getAlarmMdCfg posts through it, so it must exist before any
        // config reply is handled.
        initHandle();
        onP2PStatusChanged();
        modeChanged();
        updateUI();
        btnSave.setOnClickListener(this);
        tvSquite.setOnClickListener(this);
        tvSsound.setOnClickListener(this);

        init();
        startAd();
    }

    /**
     * Creates the feed ad manager with a listener. Loaded views are added to adlayout and tracked
     * for destruction, failures are only logged, and a closed ad's view is removed from the
     * layout.
     */
    private void init() {
        mADManager = new UNADFeedAd(this.getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {
            @Override
            public void onAdLoaded(UNADFeedAdView loadedAdView) {  //广告渲染成功回调，这时可以获取广告View并添加到界面上
                // Skips the view when the layout binding is gone. In that case the view is neither
                // added nor tracked, so onDestroy never destroys it.
                if (adlayout != null) {
                    mAdViewList.add(loadedAdView);
                    adlayout.addView(loadedAdView);//将广告View添加到容器中
                    loadedAdView.render();
                }
            }

            @Override
            public void onAdFailed(AdError adError) {  //广告加载失败回调
                Log.e(TAG, "onAdViewFailed.....msg:" + adError.getMessage());
            }

            @Override
            public void onAdClose(UNADFeedAdView adfeedAdView) {
                //广告关闭后去除ad
                adlayout.removeView(adfeedAdView);
            }

            @Override
            public void onAdClicked(UNADFeedAdView adfeedAdView) {
            }

            @Override
            public void onAdOpen(UNADFeedAdView adfeedAdView) {
            }
        });
    }

    /**
     * Must run after init(), because mADManager is created there.
     */
    public void startAd() {
        Log.e(TAG, "start load ad......");
        //开始加载广告
        mADManager.loadAd();
    }

    @Override
    public void onDestroy() {
        if (mAdViewList != null) {
            for (UNADFeedAdView ad : mAdViewList) {
                ad.destroy();//调用销毁方法
            }
        }
        if (mADManager != null) {
            //所有的广告都销毁了之后要调用管理器的销毁方法进行回收
            mADManager.release();
        }
        super.onDestroy();
    }

    /**
     * Pauses the ad manager and stops any alarm sound, so that a sound started by a motion
     * notification does not continue off screen.
     */
    @Override
    protected void onPause() {
        LogUtils.log("----------------->");
        super.onPause();
        if (mADManager != null) {
            mADManager.onPause();
        }
        stopCameraSoundPlayer();
    }

    /**
     * Push interval choices in seconds. Value 0 is labelled as the default setting, and the rest
     * are 5, 10, 15, 20 and 30.
     */
    private void initIntervalLst() {
        intList.clear();
        intList.add(new EdwinItem(getString(R.string.default_setting), 0));
        intList.add(new EdwinItem("5" + getString(R.string.unit_s), 5));
        intList.add(new EdwinItem("10" + getString(R.string.unit_s), 10));
        intList.add(new EdwinItem("15" + getString(R.string.unit_s), 15));
        intList.add(new EdwinItem("20" + getString(R.string.unit_s), 20));
        intList.add(new EdwinItem("30" + getString(R.string.unit_s), 30));
    }

    /**
     * Sensitivity choices 0 to 3 match getStrMD. Snapshot counts run from 1 to 5.
     */
    private void initSensLst() {
        sensList.clear();
        sensList.add(new EdwinItem(getString(R.string.str_disable), 0));
        sensList.add(new EdwinItem(getString(R.string.str_level_high), 1));
        sensList.add(new EdwinItem(getString(R.string.str_level_medium), 2));
        sensList.add(new EdwinItem(getString(R.string.str_level_low), 3));

        nmbList.clear();
        for (int i = 1; i <= 5; i++) {
            nmbList.add(new EdwinItem(String.valueOf(i), i));
        }

        timeList.clear();
        // Record times are i*5 for i from 0 to 6, giving 0, 5, 10, 15, 20, 25 and 30.
        for (int i = 0; i <= 6; i++) {

            timeList.add(new EdwinItem(String.valueOf(i * 5), i * 5));
        }

        // Entry 0 is relabelled with the always-record text, matching getVideoTimeStr, which shows
        // that text when the record time is 0.
        timeList.get(0).setName(getString(R.string.video_rec_alway));
    }

    /**
     * 设置通知方式
     *
     * @param mode
     */
    private void ntModeSet(int mode) {

        // The mode is stored under "notify_mode" in shared preferences. updateUI reads it back
        // from there, so the choice persists across screens. 0 means quiet and 1 means sound.
        notfyMode = mode;
        // 保存模式设置
        SharedPreferencesUtil.saveIntData(this, "notify_mode", notfyMode);
        toggleNotity(notfyMode);
        LogUtils.log("notfyMode=" + notfyMode + ",saved=" + SharedPreferencesUtil.getIntData(this, "notify_mode", 0));
    }

    /**
     * Marks exactly one of the quiet and sound texts as selected. Modes other than 0 and 1 leave
     * both texts as they are.
     */
    private void toggleNotity(int dmode) {
        switch (dmode) {
            case 0:
                tvSquite.setSelected(true);
                tvSsound.setSelected(false);
                break;
            case 1:
                tvSquite.setSelected(false);
                tvSsound.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * The confirm button saves the edited bean. The quiet and sound texts set notify mode 0 or 1
     * respectively.
     */
    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.alarmset_confirm:
                save();
                break;
            case R.id.alarm_tv_modequite:
                ntModeSet(0);
                break;
            case R.id.alarm_tv_modesound:
                ntModeSet(1);
                break;
        }
    }

    /**
     * Preselects the current record time and writes the picked value into the working bean only.
     * Nothing is sent until save().
     */
    private void diagSlctRecTime() {
        ChooseDialog<EdwinItem> diag = new ChooseDialog<EdwinItem>();
        diag.setTitle(getString(R.string.recording_time) + "(" + getString(R.string.unit_s) + ")").setListDatas(timeList)
                .setChoosedItem(new EdwinItem(String.valueOf(mSysOprBean.getRcdAvTime()), mSysOprBean.getRcdAvTime()))
                .setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<EdwinItem>() {

                    @Override
                    public void onItemChoose(int pos, EdwinItem item) {
                        // For example, picking the entry with value 15 sets the record time to 15.
                        // updateUI then shows the formatted recording-time string, or the
                        // always-record text when the value is 0.
                        mSysOprBean.setRcdAvTime(item.getVal());
                        updateUI();
                    }
                }).show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
    }

    private void diagSlctCapNmb() {
        ChooseDialog<EdwinItem> diag = new ChooseDialog<EdwinItem>();
        // Preselects the current picture count. A pick updates only the working bean, and the new
        // count is shown with the count unit by updateUI.
        diag.setTitle(getString(R.string.str_number) + "(" + getString(R.string.unit_count) + ")")
                .setListDatas(nmbList)
                .setChoosedItem(new EdwinItem(String.valueOf(mSysOprBean.getRcdPicSize()), mSysOprBean.getRcdPicSize()))
                .setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<EdwinItem>() {

                    @Override
                    public void onItemChoose(int pos, EdwinItem item) {

                        mSysOprBean.setRcdPicSize(item.getVal());
                        if (item.getVal() == 0) {
                            mSysOprBean.setRcdPicEnable(0);
                        }

                        updateUI();
                    }
                }).show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
    }

    /**
     * Returns an empty string when there is no bean. A time of 0 gives the always-record label,
     * and any other value is formatted into the recording-time string resource.
     */
    private String getVideoTimeStr() {
        String res = "";
        if (mSysOprBean != null) {
            if (mSysOprBean.getRcdAvTime() == 0) {
                res = getString(R.string.video_rec_alway);
            } else {
                res = getString(R.string.recording_time_value, mSysOprBean.getRcdAvTime());
            }
        }
        return res;
    }

    /**
     * Rebuilds the view from the saved notify mode, mAlarmMD and mSysOprBean, in that order.
     * Picker and switch handlers call it after each edit, and the handler calls it after each
     * config reply.
     */
    private void updateUI() {

        // The mode is re-read from preferences, so it reflects the last ntModeSet call even from
        // an earlier visit to the screen.
        notfyMode = SharedPreferencesUtil.getIntData(this, "notify_mode", 0);
        toggleNotity(notfyMode);

        // Without a motion config, or with motion detection disabled, the method returns early and
        // the bean-driven rows below are not refreshed. The null branch leaves the push and
        // alarm-voice tables at their current visibility.
        if (mAlarmMD != null) {
            int md = mAlarmMD.getbEnable();
            if (md == 0) {
                mAlarmMD.setSensitivity(0);
            }
            itemDevMotionDectect.setValue(getStrMD(mAlarmMD.getSensitivity()));
            // The disabled case has already forced the sensitivity to 0, so the label reads
            // disabled. All dependent tables are hidden.
            if (md == 0) {
                lyAll.setVisibility(View.GONE);
                tbRec.setVisibility(View.GONE);
                tbRecSub.setVisibility(View.GONE);
                tbCap.setVisibility(View.GONE);
                tbCapSub.setVisibility(View.GONE);

                tbPush.setVisibility(View.GONE);
                tbPushSub.setVisibility(View.GONE);
                tbAlarmVoice.setVisibility(View.GONE);
                return;
            } else {
                itemDevMotionDectect.setValue(getStrMD(mAlarmMD.getSensitivity()));
                // The app alarm sound switch mirrors the config's action bitmap, where any
                // positive value counts as on. This overrides the initial state set in initTbPush.
                itemDevAlarmAud.setChecked(mAlarmMD.getActionBmp() > 0);
                lyAll.setVisibility(View.VISIBLE);
                tbRec.setVisibility(View.VISIBLE);
                tbCap.setVisibility(View.VISIBLE);
                tbPush.setVisibility(View.VISIBLE);
                tbAlarmVoice.setVisibility(View.VISIBLE);
            }
        } else {
            // An unknown config, before any reply or after a failed parse with no earlier config,
            // hides the container and the record and snapshot tables.
            lyAll.setVisibility(View.GONE);
            tbRec.setVisibility(View.GONE);
            tbRecSub.setVisibility(View.GONE);
            tbCap.setVisibility(View.GONE);
            tbCapSub.setVisibility(View.GONE);
            return;
        }

        // Only reached when motion detection is enabled. Each switch shows checked only for the
        // enable value 2, while the sub-row visibility follows the separate video and photo check
        // flags.
        if (mSysOprBean != null) {
            LogUtils.log(mSysOprBean.toString());
            itemDevRec.setChecked(mSysOprBean.getRcdAvEnable() == 2);
            if (!mSysOprBean.isVideoChecked()) {
                tbRecSub.setVisibility(View.GONE);
            } else {
                tbRecSub.setVisibility(View.VISIBLE);
                itemDevRecTime.setValue(getVideoTimeStr());
            }
            // Snapshot sub-row shows the count and count unit. For example, a count of 3 renders
            // as "3" followed by the count-unit string.
            itemDevCap.setChecked(mSysOprBean.getRcdPicEnable() == 2);
            if (!mSysOprBean.isPhotoChecked()) {
                tbCapSub.setVisibility(View.GONE);
            } else {
                tbCapSub.setVisibility(View.VISIBLE);

                int vlst = mSysOprBean.getRcdPicSize();
                itemDevCapNmb.setValue(vlst + getString(R.string.unit_count));
            }
            // Any push value above 0 counts as enabled. The interval row is shown only in that
            // case, with its label from getStrInterval.
            boolean vp = mSysOprBean.getPushEnable() > 0;
            itemDevPushSwitch.setChecked(vp);
            if (!vp) {
                tbPushSub.setVisibility(View.GONE);
            } else {
                tbPushSub.setVisibility(View.VISIBLE);
                itemDevPushInterval.setValue(getStrInterval(mSysOprBean.getPushInterval()));
            }
        }

    }

    /**
     * Dispatches clicks on the value rows to their picker dialogs. Switch rows are not clickable,
     * so they do not arrive here.
     */
    @Override
    public void onTableClick(ViewItem viewItem) {
        switch (viewItem.getViewId()) {
            case ID_DEVREC_TIME:
                diagSlctRecTime();
                break;
            case ID_DEVCAP_NMB:
                diagSlctCapNmb();
                break;
            case ID_DEVPUSH_INTERVAL:
                diagSlctAlarmInterval();
                break;
            case ID_DEVMD_ENABLE:
                diagSlctMdSens();
                break;
        }
    }

    @Override
    protected void onDevPush(IlnkDevice device) {
    }

    /**
     * Reacts to custom notifications from the device. Category 0 with type 2 shows the
     * motion-detection toast and, when the notify mode is above 0, plays sound type 2.
     */
    @Override
    protected void onP2PNotify() {

        LogUtils.log("CMD_CUSTNOTIFY --------");

        // mPppNotify is filled by the base class. When it is null, only the entry log is written.
        if (mPppNotify != null) {
            int mlstCata = mPppNotify.getnCata();
            int mlstType = mPppNotify.getnType();
            LogUtils.log("CMD_CUSTNOTIFY --------");
            switch (mlstCata) {
                case 0:
                    switch (mlstType) {
                        // 移动侦测通知
                        case 2:
                            LogUtils.log("CMD_CUSTNOTIFY--------");
                            getContextDelegate().showToast(R.string.str_motiondetect);
                            if (notfyMode > 0) {
                                playCameraSound(2);
                            }

                            break;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onP2PStatusChangeEx(String id, int status) {

    }

    @Override
    protected void onP2PStatusChanged() {

    }

    @Override
    protected void onP2PUserAuthencaed() {

    }

    @Override
    protected void onP2PFileTrans(Object pkg, int flag) {

    }
    /**
     * Supplies the callback object the base class uses for device events. Acks are only logged,
     * and pass-through replies carry the motion config.
     */
    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {
            @Override
            public void CB_CmdAck(String devId, int channel, int CmdType, int CmdRet) {
                super.CB_CmdAck(devId, channel, CmdType, CmdRet);
                XLog.i(TAG, "CB_CmdAck...CmdType: " + CmdType + " , cmdRet: " + CmdRet);
            }

            @Override
            public void CB_DevPassThrough(String devId, int channel, int cmdRet, PassThroughBean bean) {
                super.CB_DevPassThrough(devId, channel, cmdRet, bean);
                // Replies are accepted only when their device id matches the main device or the
                // resolved sub-device. Replies from any other device are ignored.
                boolean found = false;
                if (mDevice != null && IlnkUtils.isSameId(devId, mDevice.getDevId())) {
                    found = true;
                }

                if (sDevice != null && IlnkUtils.isSameId(devId, sDevice.getDevId())) {
                    found = true;
                }
                if (!found) {
                    return;
                }
                LogUtils.log(devId + " passthrough----cmdRet=" + cmdRet);
                // Negative return codes are dropped without a refresh. An unparsable header is
                // logged and dropped.
                if (cmdRet >= 0) {
                    byte[] bContent = bean.getData();

                    CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(bContent);
                    int cmd;
                    if (cmdHdr == null) {
                        LogUtils.log("get passthrough----null==cmdHdr");
                        return;
                    } else {
                        cmd = cmdHdr.getCmdType();
                    }

                    LogUtils.log("get passthrough----cmdRet=" + cmdRet + ",cmdType=" + cmd);

                    // Both reply command types are handed to getAlarmMdCfg with the full packet,
                    // header included.
                    switch (cmd) {
                        // 移动侦测配置的应答
                        case 20833:
                        case 20834:
                            getAlarmMdCfg(bContent);
                            break;
                    }
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void modeChanged() {
        XLog.i(TAG, "--------------------------------modeChanged");
    }

    /**
     * Re-resolves the target device and requests the motion config every time the screen returns
     * to the foreground. The reply replaces mAlarmMD, discarding any config changes the device did
     * not accept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mADManager != null) {
            mADManager.onResume();
        }

        // Must run before cmdMdGet, because it sets the devType that cmdMdGet uses for routing.
        resolveAlarmDevice();
        cmdMdGet();
    }

    /**
     * Recomputes devType from the main device version. For types 25 and 35 it looks up the
     * sub-device by its id once, only when it is not yet known, a sub-device id is present, and
     * the device manager exists.
     */
    private void resolveAlarmDevice() {
        if (mDevice == null) {
            return;
        }
        devType = AppUtils.getDevTypeFromDevVer(mDevice.getvMain());
        // sDevice stays null when any condition fails. For types 25 and 35, cmdMdGet and cmdMdSet
        // then send nothing.
        if ((devType == 25 || devType == 35) && sDevice == null && MyApp.gFriendsMgr != null
                && mDevice.getSubDevId() != null && !mDevice.getSubDevId().isEmpty()) {
            sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
        }
    }

    /**
     * Packs the current mAlarmMD under command type 20578 and sends it right away. It does nothing
     * when mAlarmMD is null or packing returns null.
     */
    private void cmdMdSet() {
        if (mAlarmMD != null) {
            // Routing matches cmdMdGet. The device is chosen from the cached devType, not
            // recomputed here.
            byte[] custCmdData = CmdPack.PackCustCmd(20578, mAlarmMD);
            if (custCmdData == null) {
                LogUtils.log("error-->custCmdData packed is null!");
                return;
            }

            LogUtils.log("mdData=" + custCmdData.length);
            // devType is taken from the main device version on resume; the NVR branch runs when
            // it is 25 or 35, otherwise commands go to mDevice.
            if (devType == 25 || devType == 35) {
                if (sDevice != null) {
                    IlnkApiMgr.CustCmdSend(sDevice.getDevId(), sDevice.getSit(), custCmdData);
                }
            } else {
                if (mDevice != null) {
                    IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), custCmdData);
                }
            }
        }

    }

    /**
     * Packs command type 20577 with no body and sends it to the device chosen by devType. The
     * answer arrives asynchronously in CB_DevPassThrough.
     */
    private void cmdMdGet() {
        byte[] custCmdData = CmdPack.PackCustCmd(20577, null);
        if (custCmdData == null) {
            LogUtils.log("error-->custCmdData packed is null!");
            return;
        }

        if (devType == 25 || devType == 35) {
            if (sDevice != null) {
                IlnkApiMgr.CustCmdSend(sDevice.getDevId(), sDevice.getSit(), custCmdData);
            }
        } else {
            if (mDevice != null) {
                IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), custCmdData);
            }
        }

    }

    /**
     * Sends the edited bean and closes the screen after the loading dialog's 2000 timeout. Nothing
     * happens without both beans and a main device.
     */
    private void save() {

        if (mSysOprBean == null || origSysOprBean == null) {
            return;
        }

        if (mDevice == null) {
            return;
        }

        // This branch re-derives the type from the main device instead of reading devType. It
        // sends to the sub-device even when the bean is unchanged. When the sub-device is missing
        // or offline, it returns without any message.
        if (AppUtils.getDevTypeFromDevVer(mDevice.getvMain()) == 25
                || AppUtils.getDevTypeFromDevVer(mDevice.getvMain()) == 35) {
            // 如果报警在NVR通道，则看是否需要设置NVR设备
            if (sDevice == null && (mDevice.getSubDevId() != null && !mDevice.getSubDevId().isEmpty())) {
                if (MyApp.gFriendsMgr != null) {
                    sDevice = MyApp.gFriendsMgr.gDeviceGet(0, mDevice.getSubDevId(), -1);
                } else {
                    sDevice = null;
                }
            }
            if (sDevice != null && sDevice.isOnline()) {
                IlnkApiMgr.AsynCmdSend(sDevice.getDevId(), sDevice.getSit(), 0, 0, mSysOprBean);

                // The result is set before the send completes. The caller only learns that a save
                // was attempted, not that it succeeded.
                setResult(RESULT_OK, fromIntent);

                getContextDelegate().showLoadDialog(R.string.tips_onsetting, new EdwinTimeoutCallback(2000) {

                    @Override
                    public void onTimeOut() {

                        getContextDelegate().hideLoadDialog();
                        getActivity().finish();
                    }
                }, null);
            }
            return;
        }

        LogUtils.log(origSysOprBean.toString() + "\n" + mSysOprBean.toString());
        // An unchanged bean closes the screen without sending anything. This relies on the bean's
        // equals comparing field values.
        if (origSysOprBean.equals(mSysOprBean)) {
            finish();
        } else {
            // isOnline is the base class's connection state. When offline, a snackbar is shown and
            // the screen stays open so the user can retry.
            if (isOnline) {
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 0, mSysOprBean);

                setResult(RESULT_OK, fromIntent);

                getContextDelegate().showLoadDialog(R.string.tips_onsetting, new EdwinTimeoutCallback(2000) {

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
     * Strips the 12-byte custom command header and parses the rest into oAlarmMD. For example, a
     * 40-byte packet yields a 28-byte body, which is parsed with length 28. The method assumes the
     * packet is at least 12 bytes long.
     */
    private void getAlarmMdCfg(byte[] bContent) {
        // 跳过12字节的自定义命令头
        byte[] bMyContent = new byte[bContent.length - 12];
        System.arraycopy(bContent, 12, bMyContent, 0,
                bContent.length - 12);

        // The parse target is created lazily and then reused for later replies.
        if (oAlarmMD == null) {
            oAlarmMD = new AlarmMotionDetect();
        }
        // A negative result means parsing failed. In that case mAlarmMD keeps its previous value,
        // which may still be null.
        int mlst = CmdPars.GetAlarmMd(bMyContent, bContent.length - 12, oAlarmMD);
        LogUtils.log("GetAlarmMd=" + mlst + ",bContent.length=" + bContent.length);
        // Both branches post the same refresh, so the view is re-evaluated even after a failed
        // parse.
        if (mlst >= 0 && oAlarmMD != null) {
            mAlarmMD = (AlarmMotionDetect) oAlarmMD.clone();
            LogUtils.log("get mAlarmMD=" + mAlarmMD.toString());
            mHandler.sendEmptyMessage(MSG_REFRESH_ALAR_MD);
        } else {
            mHandler.sendEmptyMessage(MSG_REFRESH_ALAR_MD);
        }

    }

    /**
     * Binds the handler to the main looper, so refreshes posted from the reply callback run on the
     * UI thread.
     */
    private void initHandle() {
        mHandler = new MySetAlarmHandler();
    }

    /**
     * Labels push-interval values. 5 shows the default-setting text with "(5)", and 10, 15, 20 and
     * 30 show the number with the seconds unit. Any other value, 0 included, gives an empty
     * string.
     */
    private String getStrInterval(int interval) {
        String res = "";
        switch (interval) {
            case 5:
                res = getString(R.string.default_setting) + "(5)";
                break;
            case 10:
                res = "10" + getString(R.string.unit_s);
                break;
            case 15:
                res = "15" + getString(R.string.unit_s);
                break;
            case 20:
                res = "20" + getString(R.string.unit_s);
                break;
            case 30:
                res = "30" + getString(R.string.unit_s);
                break;
        }
        return res;
    }

    /**
     * Lists intList and preselects the current push interval. The pick is stored only in the
     * working bean until save().
     */
    private void diagSlctAlarmInterval() {
        ChooseDialog<EdwinItem> diag = new ChooseDialog<EdwinItem>();
        diag.setTitle(getString(R.string.setting_alarm_interval) + "(" + getString(R.string.unit_s) + ")")
                .setListDatas(intList)
                .setChoosedItem(
                        new EdwinItem(String.valueOf(mSysOprBean.getPushInterval()), mSysOprBean.getPushInterval()))
                .setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<EdwinItem>() {

                    @Override
                    public void onItemChoose(int pos, EdwinItem item) {
                        // For example, picking 20 stores 20. updateUI then shows "20" with the
                        // seconds unit, provided push is enabled.
                        mSysOprBean.setPushInterval(item.getVal());
                        updateUI();

                    }
                }).show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");

    }

    /**
     * Preselects the current sensitivity, or the disabled level when no config is loaded yet.
     * Unlike the other pickers, the choice is sent to the device immediately.
     */
    private void diagSlctMdSens() {
        String sval = getStrMD(0);
        int val = 0;
        if (mAlarmMD != null) {
            val = mAlarmMD.getSensitivity();
            sval = getStrMD(val);
        }

        ChooseDialog<EdwinItem> diag = new ChooseDialog<EdwinItem>();
        diag.setTitle(getString(R.string.str_motiondetect)).setListDatas(sensList)
                .setChoosedItem(new EdwinItem(sval, val)).setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<EdwinItem>() {

            @Override
            public void onItemChoose(int pos, EdwinItem item) {

                if (mAlarmMD == null) {
                    mAlarmMD = new AlarmMotionDetect();
                }

                // Level 0 turns motion detection off and any other level turns it on. For example,
                // picking medium (2) sets enable to 1 and sensitivity to 2, updateUI shows the
                // dependent tables, and cmdMdSet sends the new config.
                if (item.getVal() == 0) {
                    mAlarmMD.setbEnable(0);
                } else {
                    mAlarmMD.setbEnable(1);
                }
                mAlarmMD.setSensitivity(item.getVal());

                updateUI();
                cmdMdSet();
            }
        }).show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
    }

    /**
     * Applies posted refreshes on the main looper. Only the motion-config refresh message has an
     * action.
     */
    private class MySetAlarmHandler extends Handler {
        public MySetAlarmHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive after the activity is destroyed, so updateUI never
            // touches views that have been torn down.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_ALAR_MD:
                    updateUI();
                    break;
            }
        }
    }

    /**
     * Stops and releases the player and clears the reference, so repeated calls are harmless.
     */
    private void stopCameraSoundPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Stops any current sound, then creates a one-shot player for the given type from a raw
     * resource. Types outside 0 to 6 create nothing, and so play nothing.
     */
    private void playCameraSound(int type) {
        stopCameraSoundPlayer();
        switch (type) {
            case 0:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.pwron_en);
                break;
            case 1:
                // Type 1 returns before creating a player when the current SSID passes the P2P id
                // check, so no sound plays in that case.
                if (IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                    return;
                }
                mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgok_en);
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
        }
        // MediaPlayer.create returns null when it cannot create the player, so this check also
        // covers a failed resource load.
        if (mPlayer != null) {
            mPlayer.setLooping(false);
            mPlayer.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_set_alarm;
    }

    /**
     * Handles every switch row by its id. The alarm-sound switch writes to mAlarmMD and sends at
     * once. The push, record and snapshot switches edit only mSysOprBean, which save() sends
     * later.
     */
    private SwitchTableItem.OnSwitchListener mOnSwitchListener = new SwitchTableItem.OnSwitchListener() {

        @Override
        public void onSwitchClick(int viewId) {

        }

        @Override
        public void onSwitchChanged(int viewId, boolean isChecked) {
            switch (viewId) {
                case ID_APPPUSH_SWITCH:
                    // 报警声音开关，写入移动侦测配置的联动动作
                    if (mAlarmMD != null) {
                        // When no motion config is loaded, toggling has no effect on the device
                        // and the switch simply keeps its new visual state.
                        if (isChecked) {
                            mAlarmMD.setActionBmp(1);
                        } else {
                            mAlarmMD.setActionBmp(0);
                        }
                        cmdMdSet();
                    }
                    break;
                case ID_DEVPUSH_SWITCH:
                    // updateUI then shows or hides the push interval row to match.
                    mSysOprBean.setPushEnable(isChecked ? 1 : 0);
                    updateUI();
                    break;
                case ID_DEVREC_SWITCH:
                    // Two fields are set together. The check flag controls sub-row visibility, and
                    // an enable value of 2 or 0 drives the switch state in updateUI.
                    mSysOprBean.setVideoCheck(isChecked);
                    if (isChecked) {
                        mSysOprBean.setRcdAvEnable(2);
                    } else {
                        mSysOprBean.setRcdAvEnable(0);
                    }
                    updateUI();
                    break;
                case ID_DEVCAP_SWITCH:
                    mSysOprBean.setPhotoCheck(isChecked);
                    if (isChecked) {
                        mSysOprBean.setRcdPicEnable(2);
                    } else {
                        mSysOprBean.setRcdPicEnable(0);
                    }
                    updateUI();
                    break;
            }
        }
    };
    // APP推送报警
    private static final int ID_APPPUSH_SWITCH = 8015;
    /**
     * Row ids serve both as ViewItem ids and as switch listener ids. onTableClick and
     * onSwitchChanged dispatch on them, so each id must be unique among the rows.
     */
    private static final int ID_DEVPUSH_SWITCH = 8013;
    private static final int ID_DEVPUSH_INTERVAL = 8014;
    // 设备联动报警
    private static final int ID_DEVMD_ENABLE = 8016;
    private static final int ID_DEVREC_SWITCH = 8017;
    private static final int ID_DEVREC_TIME = 8018;
    private static final int ID_DEVCAP_SWITCH = 8019;
    private static final int ID_DEVCAP_NMB = 8020;


}
