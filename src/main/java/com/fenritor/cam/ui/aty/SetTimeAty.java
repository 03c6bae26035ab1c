/*
 * Lets the user view and change a connected device's clock, either by picking a time zone and NTP
 * server or by a one-tap sync to the phone's time, and also loads feed ads into a layout. Device
 * time is requested by an asynchronous command whenever the connection status changes. The reply
 * arrives in CB_Datetime, is kept as an original plus an editable copy, and is posted to the
 * main-thread handler to redraw the screen. A background ticker advances the shown time once a
 * second between onResume and onPause. Saving sends the edited copy when it differs from the
 * original or comes from a phone sync, and the acknowledgement routed through the handler decides
 * whether to close the screen, re-read the time or report failure.
 */
package com.fenritor.cam.ui.aty;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.ChooseValueItem;
import com.fenritor.cam.bean.EdwinTimeZone;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.SnackbarUtil;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.DatetimeBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.SwitchTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class SetTimeAty extends BaseP2PAty implements UITableView.TableClickListener {
    private static final String TAG = "UNAD_SDK";

    /**
     * Posted by CB_Datetime once a device report has been copied, so the redraw runs on the main
     * thread.
     */
    private static final int MSG_UPDATE_TIME = 11;

    /**
     * Matched in onActivityResult to pick up the zone chosen on the time zone screen.
     */
    private static final int REQUEST_CODE_TIMEZONE = 23;

    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    @BindView(R.id.snackbar_container)
    CoordinatorLayout snackBarContainer;
    @BindView(R.id.tb_01)
    UITableView tb01;

    @BindView(R.id.timeset_confirm)
    Button btnSave;
    @BindView(R.id.timeset_syncphone)
    Button btnSync;
    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.ly_bg_enable)
    LinearLayout lyBgEnable;
    @BindView(R.id.pb_search)
    CircularProgressBar pbSearch;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_now_label)
    TextView tvTmLbl;
    @BindView(R.id.tv_now_value)
    TextView tvTmVal;
    @BindView(R.id.tv_devtm_label)
    TextView tvDevTmLbl;
    @BindView(R.id.tv_devtm_value)
    TextView tvDevTmVal;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private CustomTableItem itemTimeZone;
    private CustomTableItem itemNtpServer;

    private UNADFeedAd mADManager;

    /**
     * Holds every view delivered to onAdLoaded so onDestroy can destroy each one.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }


    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.str_time);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_set_time;
    }

    @Override
    protected void initViewsAndEvents() {
        // initTbView must run before onP2PStatusChanged, which toggles the rows it creates, and
        // the handler must exist before the reply to cmdGetDevTime can be posted to it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initTbView();
        initHandle();
        btnSave.setOnClickListener(this);
        btnSync.setOnClickListener(this);
        onP2PStatusChanged();
        modeChanged();

        init();
        startAd();
    }

    private void init() {
        // Loaded ads are appended to adlayout, and closed ones are removed from it again.
        mADManager = new UNADFeedAd(getActivity(), "AD_UNIT_ID_PLACEHOLDER", new UNADFeedAd.AdViewListener() {
            @Override
            public void onAdLoaded(UNADFeedAdView adView) {
                // The view is recorded and attached only while the layout is bound; otherwise it
                // is dropped.
                if (adlayout != null) {
                    mAdViewList.add(adView);
                    adlayout.addView(adView);
                    adView.render();
                }
            }

            @Override
            public void onAdOpen(UNADFeedAdView adView) {

            }

            @Override
            public void onAdFailed(AdError adError) {
                Log.e(TAG, "onAdViewFailed.....msg:" + adError.getMessage());
            }

            @Override
            public void onAdClicked(UNADFeedAdView adView) {

            }

            @Override
            public void onAdClose(UNADFeedAdView adView) {
                adlayout.removeView(adView);
            }
        });
    }

    public void startAd() {
        Log.e(TAG, "start load ad......");
        mADManager.loadAd();
    }


    /**
     * NTP server choices offered by the chooser dialog; getCurServer matches its entries against
     * the device's server by name.
     */
    private List<ChooseValueItem> serverList = new ArrayList<>();

    private void initData() {
        String[] ntp_servers = getResources().getStringArray(R.array.ntp_servers);
        serverList.clear();
        // Each item's id is its index in the string array.
        for (int i = 0; i < ntp_servers.length; i++) {
            serverList.add(new ChooseValueItem(i, ntp_servers[i]));
        }
    }

    private void initTbView() {
        itemTimeZone = new CustomTableItem(this, 0);
        itemNtpServer = new CustomTableItem(this, 0);

        itemTimeZone.setName(getString(R.string.str_timezone));
        itemTimeZone.setIconVisibility(View.GONE);
        itemNtpServer.setName(getString(R.string.server_ntp));
        itemNtpServer.setIconVisibility(View.GONE);


        tb01.clear();
        // These ids are what onTableClick switches on.
        tb01.addViewItem(new ViewItem(itemTimeZone, ID_TIME_ZONE));
        tb01.addViewItem(new ViewItem(itemNtpServer, ID_NTP_SERVER));
        tb01.commit();
        tb01.setTableClickListener(this);
    }

    /**
     * mOrigTime is the last report from the device, and mTime is the clone that the UI edits; save
     * compares the two with equals.
     */
    private DatetimeBean mOrigTime;
    private DatetimeBean mTime;
    /**
     * Built from mTime's zone in updateTimeUI or returned by the time zone screen; while it is
     * null the time zone row refuses to open.
     */
    private EdwinTimeZone mTimeZone;

    private Handler mHandler;

    private void initHandle() {
        mHandler = new MySetTimeHandler();
    }

    /**
     * Bound to the main looper, so messages sent from the SDK callback or the ticker thread touch
     * views on the UI thread.
     */
    private class MySetTimeHandler extends Handler {
        public MySetTimeHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive after finish(); touching the UI at that point is skipped.
            if (isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATE_TIME: {
                    getContextDelegate().hideLoadDialog();
                    updateTimeUI();
                    break;
                }
                // One tick from the ticker thread; the shown time is extrapolated locally, not
                // re-read from the device.
                case CONNECT_TIME_UPDATE: {
                    updateTimeSec();
                    break;
                }

                case 4099:
                case 4355:
                case 4161:
                case 4417: {
                    getContextDelegate().hideLoadDialog();
                    break;
                }

                // Acknowledgements of the set command forwarded by CB_CmdAck, with the result in
                // arg2, where 0 means success.
                case 4160:
                case 4416: {
                    // After a phone sync a success re-reads the device time to show the new value
                    // and keeps the screen open; a normal save closes it instead.
                    if (isSyncing) {
                        isSyncing = false;
                        if (msg.arg2 == 0) {
                            cmdGetDevTime();
                        } else {
                            SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.tips_set_failed)).show();
                        }
                    } else {
                        getContextDelegate().hideLoadDialog();
                        if (msg.arg2 == 0) {
                            finish();
                        } else {
                            SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.tips_set_failed)).show();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * View ids of the table rows, handled in onTableClick.
     */
    private static final int ID_TIME_ZONE = 8011;
    private static final int ID_NTP_SERVER = 8013;
    private static final int ID_LOCAL_SYNC = 8014;
    private static final int ID_RECOVERY = 1111;

    /**
     * Does nothing while offline; once confirmed, it sends command 14 with value 5 and shows a
     * loading dialog.
     */
    private void resetCfg() {
        if (isOnline) {
            new TwoButtonDialog()
                    .setMessage(getString(R.string.str_recovery))
                    .setOkStr(getString(R.string.str_ok))
                    .setCancelStr(getString(R.string.str_cancel))
                    .setOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntegerBean intBean = new IntegerBean();
                            intBean.setValue(5);
                            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 14, intBean);
                            // If no reply clears the dialog within 5000 ms, a timeout snackbar is
                            // shown.
                            getContextDelegate().showLoadDialog(R.string.tips_recoverying, new EdwinTimeoutCallback(5000L) {
                                @Override
                                public void onTimeOut() {
                                    SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.tips_time_out)).show();
                                }
                            }, null);
                        }
                    })
                    .show(getSupportFragmentManager(), "__REBOOT_DLG__");

        }
    }

    @Override
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.timeset_confirm:
                save();
                break;
            case R.id.timeset_syncphone:
                syncLocalTime();
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Ad views are destroyed before the manager is released, and both happen before
        // super.onDestroy.
        if (mAdViewList != null) {
            for (UNADFeedAdView adView : mAdViewList) {
                adView.destroy();
            }
        }

        if (mADManager != null) {
            mADManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onTableClick(ViewItem item) {
        // Every row passes the device along; the time zone row also adds its id and the current
        // zone.
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("key_dev_info", mDevice);
        int id = item.getViewId();
        switch (id) {
            case ID_TIME_ZONE:
                // mTimeZone is only set after a device report, so before the first reply this row
                // shows a data-failure snackbar instead.
                if (mTimeZone != null) {
                    mBundle.putString("key_dev_id", mDevice.getDevId());
                    mBundle.putParcelable("key_time_zone", mTimeZone);
                    getContextDelegate().gotoActivityForResult(TimeZoneAty.class, REQUEST_CODE_TIMEZONE, mBundle);
                } else {
                    SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.tips_data_get_failed, getString(R.string.str_timezone))).show();
                }
                break;

            case ID_NTP_SERVER:
                new ChooseDialog<ChooseValueItem>().setTitle(getString(R.string.server_ntp))
                        .setListDatas(serverList)
                        .setChoosedItem(getCurServer())
                        .setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<ChooseValueItem>() {
                            @Override
                            public void onItemChoose(int pos, ChooseValueItem item) {
                                // Only the in-memory copy changes here; nothing reaches the device
                                // until save.
                                if (item != null && item.getName() != null && mTime != null) {
                                    mTime.setNtp_ser(item.getName());
                                    itemNtpServer.setValue(mTime.getNtp_ser());
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), "__DEV_SERVER_DLG__");

                break;

            case ID_LOCAL_SYNC:
                if (mDevice.isOnline()) {
                    syncLocalTime();
                }
                break;

            case ID_RECOVERY:
                resetCfg();
                break;
        }
    }

    private void modeChanged() {
        XLog.i(TAG, "--------------------------------modeChanged");
    }

    @Override
    protected void onDevPush(IlnkDevice device) {

    }

    /**
     * Also called once from initViewsAndEvents, so opening the screen requests the device time;
     * when the device is offline, cmdGetDevTime sends nothing.
     */
    @Override
    protected void onP2PStatusChanged() {
        tb01.setClickable(itemTimeZone, isOnline);
        tb01.setClickable(itemNtpServer, isOnline);
        itemTimeZone.setBgEnabled(isOnline);
        itemNtpServer.setBgEnabled(isOnline);
        cmdGetDevTime();
    }

    @Override
    protected void onP2PStatusChangeEx(String devId, int nStatus) {

    }

    @Override
    protected void onP2PNotify() {

    }

    @Override
    protected void onP2PUserAuthencaed() {

    }

    @Override
    protected void onP2PFileTrans(Object o, int i) {

    }

    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {
            @Override
            public void CB_CmdAck(String s, int messageType, int arg1, int arg2) {
                super.CB_CmdAck(s, messageType, arg1, arg2);
                // Callbacks come for every device on the connection, so those for other ids are
                // ignored.
                if (isFinishing() || mDevice == null || !IlnkUtils.isSameId(s, mDevice.getDevId())) {
                    return;
                }
                Message msg = mHandler.obtainMessage();
                // 刷新数据
                switch (arg1) {
                    // These acknowledgements trigger a fresh time read directly, without going
                    // through the handler.
                    case 4099:
                    case 4355:
                        cmdGetDevTime();
                        break;
                    // The rest are copied into a message whose what and arg1 carry the ack code
                    // and whose arg2 carries the result.
                    case 4160:
                    case 4161:
                    case 4416:
                    case 4417: {
                        msg.what = arg1;
                        msg.arg1 = arg1;
                        msg.arg2 = arg2;
                        mHandler.sendMessage(msg);
                        break;
                    }
                }
            }

            @Override
            public void CB_Datetime(String s, int i, int d, DatetimeBean datetimeBean) {
                super.CB_Datetime(s, i, d, datetimeBean);
                if (isFinishing() || mDevice == null || !IlnkUtils.isSameId(s, mDevice.getDevId())) {
                    return;
                }
                // mTime must be a separate clone, otherwise edits would also change mOrigTime and
                // save would always see them as equal.
                mOrigTime = datetimeBean;
                mTime = (DatetimeBean) mOrigTime.clone();
                LogUtils.log(" mOrigTime:" + mOrigTime);
                if (mTime != null) {
                    mHandler.sendEmptyMessage(MSG_UPDATE_TIME);
                }
            }
        };
    }


    /**
     * True from a confirmed phone sync until save or the set acknowledgement clears it; it changes
     * what save and the handler do on success.
     */
    private boolean isSyncing = false;
    /**
     * Device time in epoch milliseconds, taken from the last report and advanced 1000 per ticker
     * tick.
     */
    private long tNow = 0L;
    private SwitchTableItem.OnSwitchListener mOnSwitchListener = new SwitchTableItem.OnSwitchListener() {
        @Override
        public void onSwitchChanged(int i, boolean z) {
        }

        @Override
        public void onSwitchClick(int i) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing extra leaves the current zone untouched.
        if ((REQUEST_CODE_TIMEZONE == requestCode) && (resultCode == RESULT_OK)) {
            if (data != null) {
                EdwinTimeZone timeZone = data.getParcelableExtra("key_time_zone");

                mTimeZone = timeZone;
                if (mTimeZone != null) {
                    mTime.setTz(mTimeZone.getTz());
                    itemTimeZone.setValue(mTimeZone.getCity());
                    tvTmVal.setText(DateTimeUtil.getCommTimeStr2(tNow));

                    // Zones here use seconds with the sign opposite to Java's raw offset, so UTC+8
                    // (28,800,000 ms) becomes -28800.
                    int lcl_tz = TimeZone.getDefault().getRawOffset() / 1000 * -1;
                    tNow -= mTime.getTz() * 1000;
                    tNow += mTimeZone.getTz() * 1000;
                    long devTm = tNow;
                    // Shifts the clock by the difference between the device zone and the phone
                    // zone.
                    tvDevTmVal.setText(DateTimeUtil.getCommTimeStr2(devTm - (mTime.getTz() - lcl_tz) * 1000));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        LogUtils.log("-------------------------->");
        super.onPause();
        stopUpdateTimeThrea();

        if (mADManager != null) {
            mADManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mADManager != null) {
            mADManager.onResume();
        }
        // The ticker is only started when the device is online at resume time.
        if (mDevice.isOnline()) {
            startUpdateTimeThread();
        }
    }

    /**
     * Returns the list entry whose name equals the device's NTP server so the chooser can
     * preselect it, or null if there is no report or no match.
     */
    private ChooseValueItem getCurServer() {
        if (mTime == null) {
            return null;
        }
        for (ChooseValueItem item : serverList) {
            if (item.getName().equals(mTime.getNtp_ser())) {
                return item;
            }
        }
        return null;
    }

    /**
     * The reply comes back asynchronously through CB_Datetime.
     */
    private void cmdGetDevTime() {
        if (isOnline) {
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 9, null);
        }
    }

    private void syncLocalTime() {
        if (isOnline) {
            new TwoButtonDialog()
                    .setMessage(getString(R.string.sync_phone))
                    .setOkStr(getString(R.string.str_ok))
                    .setCancelStr(getString(R.string.str_cancel))
                    .setOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TimeZone tz = TimeZone.getDefault();
                            // Whole epoch seconds from the system clock; sec2 is used only for the
                            // log line and stays 0 below API 26.
                            int sec = (int) (System.currentTimeMillis() / 1000);
                            int sec2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? (int) Instant.now().getEpochSecond() : 0;
                            LogUtils.log("TIME ZONE : " + tz.getRawOffset() / 1000 * -1 + " " + sec + ":" + sec2 + "," + DateTimeUtil.getCommTimeStr(sec * 1000L));
                            if (mTime == null) {
                                mTime = new DatetimeBean();
                            }
                            mTime.setNow(sec);
                            // Same sign-inverted convention: a phone at UTC-5 (raw offset
                            // -18,000,000 ms) stores 18000.
                            mTime.setTz(tz.getRawOffset() / 1000 * -1);
                            mTime.setDaylight(tz.useDaylightTime() ? 1 : 0);
                            mTime.setNtp_enable(1);
                            mTime.setNtp_ser("time.nist.gov");
                            // The flag makes save send even when there is no device report to
                            // compare with, and makes a successful ack re-read the time instead of
                            // finishing.
                            isSyncing = true;
                            save();
                        }
                    })
                    .show(getSupportFragmentManager(), "__SYNC_DLG__");
        }
    }

    private void updateTimeUI() {
        if (mTime != null) {
            int lcl_tz = TimeZone.getDefault().getRawOffset() / 1000 * -1;
            // The zone object is rebuilt from the reported offset, so the row shows the city that
            // EdwinTimeZone derives from it.
            mTimeZone = new EdwinTimeZone(mTime.getTz());

            itemTimeZone.setValue(mTimeZone.getCity());
            itemNtpServer.setValue(mTime.getNtp_ser());

            // The device reports seconds, and tNow holds milliseconds.
            tNow = mTime.getNow() * 1000L;
            tvTmVal.setText(DateTimeUtil.getCommTimeStr2(tNow));
            // Example: device zone -28800 (UTC+8) with phone zone 0 gives tNow - (-28800 - 0) *
            // 1000, so the shown value moves 28,800,000 ms (8 h) ahead.
            tvDevTmVal.setText(DateTimeUtil.getCommTimeStr2(tNow - (mTime.getTz() - lcl_tz) * 1000));
            LogUtils.log(mTime.toString());
        }
    }

    private void save() {
        // Without a device report there is nothing to compare against, so the screen just closes,
        // unless a phone sync has filled in the time to send.
        if (mTime == null || (mOrigTime == null && !isSyncing) || mDevice == null) {
            finish();
            return;
        }
        // A null original here means a sync is in progress, which is always sent.
        if (mOrigTime == null || !mOrigTime.equals(mTime)) {
            if (isOnline) {
                // The time field is restamped with the phone's current second just before sending,
                // so time passing while the screen was open is not sent as stale.
                int sec = (int) (System.currentTimeMillis() / 1000);
                if (mTime == null) {
                    mTime = new DatetimeBean();
                }
                mTime.setNow(sec);
                LogUtils.log("" + mTime.toString());
                XLog.w(TAG, "TIME ZONE : " + mTime.getTz() + " " + sec + "," + DateTimeUtil.getCommTimeStr(sec * 1000L));
                // The local device object takes the new zone before the device confirms it.
                mDevice.setTimeZone(mTime.getTz());
                IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 8, mTime);
                // Success closes the screen through the handler; if 2000 ms pass with the dialog
                // still up, the screen closes with a timeout snackbar.
                getContextDelegate().showLoadDialog(R.string.tips_onsetting, new EdwinTimeoutCallback(2000L) {
                    @Override
                    public void onTimeOut() {
                        getContextDelegate().hideLoadDialog();
                        SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.tips_time_out)).show();
                        getActivity().finish();
                    }
                }, null);
            } else {
                SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.pppp_status_device_offline)).show();
                // Clearing the flag keeps a later save from acting as a sync.
                isSyncing = false;
            }
        } else {
            // When nothing has changed and no sync is running, the screen simply closes; a sync in
            // that state only resets the flag.
            if (!isSyncing) {
                finish();
            } else {
                isSyncing = false;
            }
        }
    }


    /**
     * timeConnectSec counts ticks since the ticker started and is reset when it stops;
     * timeConnectThread is the running ticker or null.
     */
    private long timeConnectSec = 0;
    private Thread timeConnectThread;

    // Posts a tick to the handler about once a second while the run flag is set
    protected Thread getUpdateTimeThread() {
        if (timeConnectThread == null) {
            return new Thread() {
                @Override
                public void run() {
                    while (threadConnectRunFlag) {
                        try {
                            // Sleeping in ten 100 ms slices lets a cleared flag end the wait
                            // within about 100 ms instead of a full second.
                            for (int i = 0; i < 10; i++) {
                                Thread.sleep(100);
                                if (!threadConnectRunFlag) {
                                    break;
                                }
                            }
                            timeConnectSec++;
                            Message msg = new Message();
                            msg.what = CONNECT_TIME_UPDATE;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                        }
                    }
                }
            };
        }
        return timeConnectThread;
    }

    private void updateTimeSec() {
        if (mTime != null && tvTmVal != null && tvDevTmVal != null) {
            // Adds one second to the last known device time; both labels are recomputed with the
            // same zone shift as updateTimeUI.
            tNow += 1000;
            tvTmVal.setText(DateTimeUtil.getCommTimeStr2(tNow));

            // If no default zone is available the phone is treated as offset 0.
            int lcl_tz = 0;
            TimeZone timeZone = TimeZone.getDefault();
            if (timeZone != null) {
                lcl_tz = timeZone.getRawOffset() / 1000 * -1;
            }
            tvDevTmVal.setText(DateTimeUtil.getCommTimeStr2(tNow - (mTime.getTz() - lcl_tz) * 1000));
        }
    }

    /**
     * Handler message id for one ticker tick, chosen apart from the ack codes and MSG_UPDATE_TIME.
     */
    private static final int CONNECT_TIME_UPDATE = 1234;
    boolean threadConnectRunFlag = false;

    /**
     * The flag must be set before the thread starts, or its loop would exit at once.
     */
    protected void startUpdateTimeThread() {
        threadConnectRunFlag = true;
        timeConnectThread = getUpdateTimeThread();
        // Reusing an existing ticker avoids starting a Thread twice, which throws.
        if (!timeConnectThread.isAlive()) {
            timeConnectThread.start();
        }
    }

    /**
     * Called from onPause; safe to call when no ticker exists.
     */
    protected void stopUpdateTimeThrea() {
        if (timeConnectThread == null) {
            LogUtils.log("timeConnectThread == null");
            return;
        }
        if (timeConnectThread.isAlive()) {
            try {
                threadConnectRunFlag = false;
                // The 150 ms wait covers one 100 ms sleep slice plus some margin for the loop to
                // see the cleared flag.
                timeConnectThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.log("timeConnectThread.isAlive()=" + timeConnectThread.isAlive());
        }
        timeConnectThread = null;
        timeConnectSec = 0;
        // Drops ticks already queued so the shown clock stops advancing once paused.
        mHandler.removeMessages(CONNECT_TIME_UPDATE);
    }


    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        XLog.e(TAG, "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));
        switch (event.getEventCode()) {
            // Only this event code gets a reaction, a network-problem toast; the others are just
            // logged.
            case 9977:
                getContextDelegate().showToast(getString(R.string.pppp_status_netproblem));
                break;
            default:
                break;
        }
    }

}
