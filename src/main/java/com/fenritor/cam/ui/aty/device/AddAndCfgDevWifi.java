/*
 * Guides the user through putting a camera on a Wi-Fi network. Once the phone has joined the
 * camera's own access point, or the user picks an online device, the screen asks the camera to
 * scan for networks, shows the results in a chooser, and sends new user credentials followed by
 * the chosen SSID and password. Library callbacks and the service broadcast receiver do not touch
 * views directly; they post messages to a Handler on the main looper, whose switch drives
 * scanning, saving and the final return to TabMainActivity. State shared across these paths lives
 * in mDevice, wifiList and mWifiSettingBean, with bWifiShow and isWifiScan keeping a second
 * chooser or scan from starting. onResume registers the library callback and the receiver, and
 * onPause removes both.
 */
package com.fenritor.cam.ui.aty.device;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.lanviren.IlnkApiMgr;
import com.fenritor.cam.MyApp;
import com.lanviren.bean.DevUserBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IlnkFriend;
import com.lanviren.bean.P2pNodeBase;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.WifiScanBean;
import com.lanviren.bean.WifiSettingBean;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.receiver.IlnkSvcReceiver;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkNetUtils;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.widget.XEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * desc : setting dev's wifi configs
 */
public class AddAndCfgDevWifi extends BaseMyAty {

    private static final int SCAN_BY_NAME = 1;
    private int PERMISSION_REQUEST_CAMERA = 10102;
    private static final int REQUEST_ENABLE_BT = 11011;
    /**
     * Static reference to the most recently initialised screen, assigned in initViewsAndEvents.
     */
    public static AddAndCfgDevWifi instance;
    /**
     * Handler message codes. CB_CmdAck puts the library's command code into msg.what unchanged, so
     * these values share one switch with the raw ack codes 24579, 24835, 4387 and 24833 and must
     * stay distinct from any command code the library reports.
     */
    private static final int MSG_NODE_GET = 1001;
    private static final int MSG_NODE_DEV_FRESH = 11013;
    private static final int MSG_NODE_APP_FRESH = 1003;
    private static final int MSG_NODE_DEV_PUSH = 1004;
    private static final int MSG_P2P_CUSTNOTIFY = 1005;
    private static final int MSG_REFRESH_UI = 6666;
    private static final int MSG_REFRESH_WIFI = 11012;
    private static final int MSG_ACTION_WIFISCAN_TIMEOUT = 11014;
    private static final int MSG_ACTION_WIFISET_FINISH = 11015;
    private static final String STR_SIT = "sit";
    private static final String STR_DID = "p2pID";
    /**
     * Bundle key under which the receiver stores the notified device or friend, and from which the
     * MSG_NODE_DEV_FRESH branch reads it back.
     */
    private static final String STR_DATA = "data";
    /**
     * Request code used by chkPermision for CHANGE_WIFI_STATE; onRequestPermissionsResult handles
     * results only for this code, and that handling is what ends PermissionWaitThread's wait.
     */
    private static final int REQUESTCODE = 10101;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_tophelp)
    TextView topHelp;
    @BindView(R.id.adddevcfg_conn)
    Button btnConnAp;
    @BindView(R.id.adddevcfg_btn_confirm)
    Button btnSetWifi;
    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.addcfgwifi_ll_getdev)
    View llGetDev;
    @BindView(R.id.adddevcfg_ll_wifi)
    View llWifi;
    @BindView(R.id.et_ssid)
    XEditText etSsid;
    @BindView(R.id.et_psk)
    XEditText etPsk;
    @BindView(R.id.pb_scan)
    CircularProgressBar cpScan;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.addconn_ll_help)
    View llHelp;
    @BindView(R.id.devadd_tv_help)
    TextView tvHelpContent;
    @BindView(R.id.devadd_tv_step1)
    TextView tvHelpStep1;
    @BindView(R.id.devadd_tv_step3)
    TextView tvHelpStep3;
    @BindView(R.id.devadd_tv_step4)
    TextView tvHelpStep4;
    @BindView(R.id.adddevcfg_ll_choose)
    View llDevChoose;
    @BindView(R.id.tv_devid_val)
    TextView tvCfgDevId;
    @BindView(R.id.rl_ssid)
    RelativeLayout llSsid;
    @BindView(R.id.devadd_rl_pwron)
    View rlPwrOn;
    @BindView(R.id.devadd_rl_apconn)
    View rlApConn;
    @BindView(R.id.devadd_rl_connok)
    View rlConnOk;
    @BindView(R.id.tv_conn_tips)
    TextView tvTips;
    /**
     * Library callback built anew in each onResume and registered with MyApp; onPause passes the
     * same reference to removeP2PAppCallBack, so the field must not be reassigned between the two
     * calls.
     */
    protected com.fenritor.cam.ui.aty.device.AddAndCfgDevWifi.MyIpcLibCallBack mP2pCallBack;
    public boolean isFront = false;
    String[] needReqPermission;
    private boolean bConnected = false;
    private List<ScanResult> wifiLst;
    /**
     * Networks reported by the camera, appended by both CB_DevWifiScanList and CB_WifiScanResult
     * and handed to the chooser by showWifiList; nothing in this class removes entries.
     */
    private List<WifiScanBean> wifiList = new ArrayList<>();
    /**
     * The camera being configured. It is set from the connected SSID in onResume and on event 601,
     * from the device chooser, or from a device refresh whose ID matches mCrntSSID. The
     * MSG_REFRESH_UI and 4387 handler branches dereference it without a check; their senders,
     * CB_SessionStatus and CB_CmdAck, only post once it is non-null.
     */
    private IlnkDevice mDevice;
    /**
     * Wi-Fi settings for the camera. They are filled with defaults when a network is picked in
     * showWifiList, or by cmdDevWifiSet if nothing was picked, and are sent by the 4387 handler
     * branch.
     */
    private WifiSettingBean mWifiSettingBean;
    /**
     * Last custom notify parsed in CB_DevPassThrough, assigned before MSG_P2P_CUSTNOTIFY is posted
     * so the handler can read it.
     */
    private NotifyBean mPppNotify;
    /**
     * True while the Wi-Fi chooser is open. showWifiList and cmdDevWifiScan both return early
     * while it is set; it is cleared by onResume, by choosing a device, and by picking a network
     * whose SSID differs from the current one.
     */
    private boolean bWifiShow = false;
    private ChooseDialog<WifiScanBean> diagWifi;
    /**
     * Compared with the ID of a refreshed device in the MSG_NODE_DEV_FRESH branch, and only while
     * no device is selected.
     */
    private String mCrntSSID = null;
    /**
     * Read from the launching intent's key_wait_devconn extra. When true, onResume starts the
     * waiting progress instead of setting IlnkConstant.isOnDevAddByCfgWifi.
     */
    private boolean bWaitConnecting = false;
    private boolean bShowHelp = false;
    /**
     * Set once any result for REQUESTCODE arrives, whatever was granted; PermissionWaitThread
     * loops until it turns true.
     */
    private boolean bPermitRet = false;
    /**
     * True only when every permission in the last REQUESTCODE result was granted.
     */
    private boolean bPermitted = false;
    private boolean bOnReqPermission = false;
    /**
     * Bound to the main looper so handleMessage can touch views whatever thread posted the
     * message.
     */
    private Handler mHandler;
    /**
     * Holds the progress ticker started by tipsWaitConn. Clearing it in onPause, in
     * tipsWaitConn(false) or when progress reaches 100 stops the ticks.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Tick count of the waiting progress. The ticker emits at 0, 200, 400 ms and so on, so the
     * 100th tick, which ends the wait in updateProgress, comes 99 × 200 = 19,800 ms after the
     * start.
     */
    private int progressVal = 0;
    /**
     * True from sending a scan command until showWifiList runs or the scan timeout fires;
     * cmdDevWifiScan sends nothing while it is set.
     */
    private boolean isWifiScan = false;
    private PermissionWaitThread mThreadPermission;
    private IlnkNetUtils netUtils;
    private com.fenritor.cam.ui.aty.device.AddAndCfgDevWifi.baseSvrReceiver baseReceiver;
    private int counter = 0;
    /**
     * True when the last status handled was 2 or 10.
     */
    private boolean isOnline;
    private boolean getConn = false;
    /**
     * Cache of the candidates from getCrntOnlineDevs, refreshed by showDevLst and chkExistedDev.
     */
    private ArrayList<IlnkDevice> onlineDevs;

    public AddAndCfgDevWifi() {
    }

    private void initP2PCallBack(MyIpcLibCallBack callBack) {
        mP2pCallBack = callBack;
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    protected void onP2PUserAuthencaed() {
    }

    /**
     * Runs from updateP2pStatus on each MSG_REFRESH_UI, so every accepted status change or
     * matching ack with status 10 asks for a scan. The guards in cmdDevWifiScan drop the request
     * while a scan is outstanding or the chooser is open.
     */
    protected void onP2PStatusChanged() {
        if (mDevice.getStatus() == 10) {
            LogUtils.log("所选设备状态已经验证，进行无线扫描");
            cmdDevWifiScan();
        }
    }

    protected void onP2PNotify() {
        LogUtils.log("----->");
    }


    /**
     * Reads the wait flag before the base class prepares the rest; with fromIntent null the flag
     * stays false.
     */
    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            bWaitConnecting = fromIntent.getBooleanExtra("key_wait_devconn", false);
        }
        return super.initPrepareData();
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.dev_cfgwifi);
    }

    @Override
    protected void initViewsAndEvents() {

        // Clears the fullscreen and no-limits window flags so the window no longer extends under
        // the status bar, then locks the screen to portrait.
        Window window = getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(localLayoutParams);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // netUtils must exist before chkPermision, connect2DevAp or updateProgress use it.
        netUtils = new IlnkNetUtils(this);

        // The handler is created here, before onResume registers the callback and the receiver
        // that post to it.
        initHandle();
        topHelp.setOnClickListener(this);
        btnConnAp.setOnClickListener(this);
        llDevChoose.setOnClickListener(this);
        rlPwrOn.setOnClickListener(this);
        rlApConn.setOnClickListener(this);
        rlConnOk.setOnClickListener(this);
        tvCfgDevId.setOnClickListener(this);
        btnSetWifi.setOnClickListener(this);
        instance = this;
        LogUtils.log("mDevice=" + (mDevice != null ? mDevice.toString() : "null"));
    }


    /**
     * Every piece of work that arrives from callbacks, the receiver or dialog timeouts lands in
     * this one switch: ack codes from CB_CmdAck, scan results and timeouts, device refreshes and
     * the custom notify.
     */
    private void initHandle() {

        mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                Bundle bd = msg.getData();
                switch (msg.what) {
                    // Acks 24579 and 24835 for the selected device are treated like a status
                    // refresh: the loading dialog closes and the current status goes through
                    // updateP2pStatus, which may start a scan.
                    case 24579:
                    case 24835:
                    case MSG_REFRESH_UI:
                        LogUtils.log("hideLoadDialog");
                        getContextDelegate().hideLoadDialog();
                        int status = mDevice.getStatus();
                        updateP2pStatus(status);
                        break;

                    // Logged as the user-change ack. Only a result of 0 continues: the device
                    // lists are updated, the password is stored under the formatted device ID (the
                    // key onNewDevSearched reads back), and the Wi-Fi settings from
                    // mWifiSettingBean go out. Any other result sends nothing more, and the saving
                    // dialog's timeout then ends the flow through MSG_ACTION_WIFISET_FINISH.
                    case 4387:
                        String did = bd.getString("bd_did");
                        int cmdRet = bd.getInt("bd_cmd_ret", -1);
                        LogUtils.log("ACK_SYSTEM_USER_CHG: " + cmdRet);
                        if (cmdRet == 0) {
                            LogUtils.log(did + ":" + mDevice.getDevId() + " savedpwd=***," + mDevice.toString());
                            //更新好友和设备列表中对应项
                            if (MyApp.gFriendsMgr != null) {
                                MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
                            }
                            //保存密码到本地
                            SharedPreferencesUtil.saveStringData(AddAndCfgDevWifi.this, IlnkUtils.formatP2pID(mDevice.getDevId()), mDevice.getPwd());
                            //发起wifi设置
                            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 3,
                                    0, mWifiSettingBean);
                            // Returns the launching intent with RESULT_OK to a caller that started
                            // this screen for a result.
                            setResult(RESULT_OK, fromIntent);
                        }
                        break;

                    case MSG_REFRESH_WIFI:
                        // Posted by both scan callbacks once their results are appended to
                        // wifiList.
                        showWifiList();
                        break;

                    // With a device already selected, any device refresh closes the dialog and
                    // asks for a scan, and cmdDevWifiScan's checks decide whether one is sent.
                    // Without one, the refreshed device is adopted only if its ID matches
                    // mCrntSSID; a device with the same ID as mCrntSSID then becomes mDevice, its
                    // ID is shown and a scan is requested.
                    case MSG_NODE_DEV_FRESH:
                        IlnkDevice dev = bd.getParcelable(STR_DATA);
                        LogUtils.log("mDevice=" + (mDevice != null ? mDevice.toString() : "null") + "\ndev=" + (dev != null ? dev.toString() : "null"));
                        if (mDevice != null) {
                            getContextDelegate().hideLoadDialog();
                            cmdDevWifiScan();
                        } else {
                            if (mCrntSSID != null && !mCrntSSID.isEmpty() && dev != null) {
                                if (IlnkUtils.isSameId(mCrntSSID, dev.getDevId())) {
                                    getContextDelegate().hideLoadDialog();
                                    mDevice = dev;
                                    tvCfgDevId.setText(mDevice.getDevId());
                                    cmdDevWifiScan();
                                }
                            }
                        }
                        break;

                    // Clears isWifiScan so the next cmdDevWifiScan can send a new scan.
                    case MSG_ACTION_WIFISCAN_TIMEOUT:
                        getContextDelegate().hideLoadDialog();
                        getContextDelegate().showToast(getString(R.string.tips_empty_wifiscan));
                        isWifiScan = false;
                        break;

                    // the camera's ack of the Wi-Fi set (0x6101) ends the save as the timeout does,
                    // also when a device refresh has replaced the saving dialog with a scan
                    case 24833:
                    case MSG_ACTION_WIFISET_FINISH:
                        getContextDelegate().hideLoadDialog();
                        toTabMainAty();
                        break;

                    // onP2PNotify only logs in this class.
                    case MSG_P2P_CUSTNOTIFY:
                        onP2PNotify();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Statuses 2 and 10 count as online, anything else as offline. onP2PUserAuthencaed runs only
     * for 10, and invalidateOptionsMenu makes the menu be rebuilt against the new state.
     */
    private void updateP2pStatus(int status) {
        if (status == 2 || status == 10) {
            isOnline = true;
        } else {
            isOnline = false;
        }
        onP2PStatusChanged();
        if (status == 10) {
            onP2PUserAuthencaed();
        }
        invalidateOptionsMenu();
    }

    /**
     * Both add-flow flags are cleared before leaving so code reading them does not see an add in
     * progress. NEW_TASK with CLEAR_TOP brings an existing TabMainActivity forward and closes the
     * activities above it in its task.
     */
    private void toTabMainAty() {
        LogUtils.log("goto TabMainActivity");
        IlnkConstant.isOnDevAddByApConn = false;
        IlnkConstant.isOnDevAddByCfgWifi = false;
        Intent intent = new Intent(this, TabMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Posted to the main thread by PermissionWaitThread once a permission result exists. It
     * schedules a check of bPermitted one second later, which only logs when permission was not
     * granted.
     */
    protected void onPermissionReady() {
        LogUtils.log("------------------------mThreadPermission----------------------------------");
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (!bPermitted) {
                    LogUtils.log("------>");

                }
            }
        }, 1000);
        LogUtils.log("stage nowTime=" + SystemClock.elapsedRealtime() + "mThreadPermission Start OK");
    }


    /**
     * show the list of all elements
     */
    private void showDevLst() {
        // Lists online devices whose password differs from the default; with none it only shows a
        // toast. Picking one makes it mDevice, clears bWifiShow so the Wi-Fi chooser can open
        // again, and asks for a scan.
        getContextDelegate().hideLoadDialog();
        onlineDevs = getCrntOnlineDevs();
        if (onlineDevs.isEmpty()) {
            getContextDelegate().showToast(R.string.tips_settible_onliedev);
        } else {
            if (mDevice != null) {
                tvCfgDevId.setText(mDevice.getDevId());
            }
            ChooseDialog<IlnkDevice> diagDevChoose = new ChooseDialog<>();
            diagDevChoose.setTitle(getString(R.string.valid_devices));
            diagDevChoose.setListDatas(onlineDevs);
            diagDevChoose.setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<IlnkDevice>() {
                @Override
                public void onItemChoose(int pos, IlnkDevice bean) {
                    bWifiShow = false;
                    mDevice = bean;
                    tvCfgDevId.setText(mDevice.getDevId());
                    cmdDevWifiScan();
                }
            }).show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
        }
    }

    /**
     * show Wifi list diag
     */
    private void showWifiList() {
        // Clears isWifiScan first, so the scan counts as finished even when the chooser is already
        // open and nothing else happens.
        isWifiScan = false;
        if (bWifiShow) {
            return;
        }
        getContextDelegate().hideLoadDialog();
        if (wifiList.isEmpty()) {
            getContextDelegate().showToast(R.string.tips_empty_wifiscan);
        } else {
            bWifiShow = true;
            // The current SSID and mode are passed as the chosen item so the chooser can mark the
            // network already selected.
            WifiScanBean choosedWf = new WifiScanBean();
            if (mWifiSettingBean != null) {
                choosedWf.setSsid(mWifiSettingBean.getSsid());
            }
            if (mWifiSettingBean != null) {
                choosedWf.setMode(mWifiSettingBean.getMode());
            }
            // One dialog instance is reused across scans; only its title, data, chosen item and
            // listener are replaced.
            if (diagWifi == null) {
                diagWifi = new ChooseDialog<>();
            }
            diagWifi.setTitle(getString(R.string.valid_wifi_around))
                    .setListDatas(wifiList)
                    .setChoosedItem(choosedWf)
                    .setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<WifiScanBean>() {
                        @Override
                        public void onItemChoose(int pos, WifiScanBean bean) {
                            if (mWifiSettingBean == null) {
                                mWifiSettingBean = new WifiSettingBean();
                            }
                            // Picking the SSID already held changes nothing, and bWifiShow stays
                            // set. A different SSID resets the settings to mode 0 and dhcp 1 with
                            // the network's channel. The password is pre-filled only when the SSID
                            // equals the stored key_wifista_ssid ignoring case, so a stored "Home"
                            // matches a picked "HOME"; otherwise the field is emptied.
                            if (!bean.getSsid().equals(mWifiSettingBean.getSsid())) {
                                mWifiSettingBean.setSsid(bean.getSsid());
                                mWifiSettingBean.setMode(0);
                                mWifiSettingBean.setChannel(bean.getChannel());
                                mWifiSettingBean.setDhcp(1);
                                etSsid.setText(bean.getSsid());
                                String ssid = SharedPreferencesUtil.getStringData(AddAndCfgDevWifi.this, "key_wifista_ssid", null);
                                if (ssid != null && bean.getSsid().equalsIgnoreCase(ssid)) {
                                    String psk = SharedPreferencesUtil.getStringData(AddAndCfgDevWifi.this, "key_wifista_psk", null);
                                    if (psk != null) {
                                        etPsk.setText(psk);
                                    } else {
                                        etPsk.setText("");
                                    }
                                } else {
                                    etPsk.setText("");
                                }
                                llWifi.setVisibility(View.VISIBLE);
                                bWifiShow = false;
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUESTCODE results are handled. bPermitRet is set first so PermissionWaitThread
        // stops waiting whatever the outcome. Each denied entry is collected: permissions [A, B]
        // with results [granted, denied] leave needReqPermission = [B] and bPermitted false. Empty
        // arrays leave allGranted true.
        if (requestCode == REQUESTCODE) {
            LogUtils.log("permissions=" + Arrays.toString(permissions) + ",grantResults=" + Arrays.toString(grantResults));
            bPermitRet = true;
            int len = permissions.length;
            List<String> reqPermission = new ArrayList<>();
            boolean allGranted = true;
            for (int i = 0; i < len; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    reqPermission.add(permissions[i]);
                    allGranted = false;
                }
            }
            if (allGranted) {
                bPermitted = true;
            } else {
                needReqPermission = reqPermission.toArray(new String[reqPermission.size()]);
                LogUtils.log("no permissions=" + Arrays.toString(needReqPermission));
                bPermitted = false;
            }
        }
    }

    /**
     * Checks only CAMERA, and only on Android 6.0 and later, requesting it under
     * PERMISSION_REQUEST_CAMERA when missing. Returns the number of permissions requested: 1 when
     * a request was made, 0 when it was already granted or on older versions.
     */
    public int chkPermissionCamera() {
        List<String> permissionsList = new ArrayList<>();
        LogUtils.log("android.os.Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT + ",need=" + Build.VERSION_CODES.S);
        // Marshmallow+ Permission APIs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int[] permissionResults = new int[3];
            permissionResults[0] = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (permissionResults[0] != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
                if (permissionsList.size() != 0) {
                    // Request for camera runtime permission
                    LogUtils.log("permission of write_external = " + Arrays.toString(permissionResults)
                            + ",list.size()=" + permissionsList.size());
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                            PERMISSION_REQUEST_CAMERA);
                    bOnReqPermission = true;
                }
            }
        }
        return permissionsList.size();
    }

    /**
     * On Android 6.0 and later, a missing CHANGE_WIFI_STATE is requested and PermissionWaitThread
     * waits for the answer; when it is already granted, a scan starts at once. Below 6.0 the
     * method does nothing.
     */
    private void chkPermision() {
        // Marshmallow+ Permission APIs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Android 6.0+ 需申请权限，6.0-运行时不需要权限
            if (checkSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.log("need Manifest.permission.CHANGE_WIFI_STATE");
                requestPermissions(new String[]{Manifest.permission.CHANGE_WIFI_STATE}, REQUESTCODE);
                mThreadPermission = new com.fenritor.cam.ui.aty.device.AddAndCfgDevWifi.PermissionWaitThread();
                mThreadPermission.start();
            } else {
                //6.0+上扫描，需权限
                netUtils.startScan();
            }
        }
    }

    /**
     * Sets the cfg-Wi-Fi add flag before opening the system Wi-Fi picker, so the phone can join
     * the camera's access point outside the app; on return, onResume reads IlnkConstant.crntSSID.
     */
    private void toConnApBySys() {
        IlnkConstant.isOnDevAddByCfgWifi = true;
        Intent intent = new Intent();
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("requestCode=" + requestCode +
                ",resultCode=" + resultCode + ",data=" + (data != null ? data.toString() : "null"));
    }

    /**
     * Registers the callback and the receiver before acting on the connected SSID, so acks for a
     * scan started here can arrive. When IlnkConstant.crntSSID is a legal P2P ID, the matching
     * device is looked up or built and added, becomes mDevice, and is scanned only if already
     * online. Otherwise a later MSG_NODE_DEV_FRESH or status change can start the scan.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("isDevConnWaiting=" + bWaitConnecting + ",mCrntSSID=" + IlnkConstant.crntSSID
                + ",did=" + (mDevice != null ? mDevice.getDevId() : "null"));
        isFront = true;
        bWifiShow = false;
        IlnkConstant.isOnDevAddByApConn = false;
        initP2PCallBack(getP2PCallBack());
        MyApp.addP2PAppCallBack(mP2pCallBack);
        registeSvcReceiver();
        if (IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty()) {
            if (IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                tvCfgDevId.setText(IlnkConstant.crntSSID);
                IlnkDevice dev = MyApp.gFriendsMgr.gDeviceGet(0, IlnkConstant.crntSSID, -1);
                if (dev == null) {
                    dev = IlnkUtils.buildDevice(IlnkConstant.crntSSID, null, null);
                    if (dev != null) {
                        List<IlnkDevice> devs = new ArrayList<>();
                        devs.add(dev);
                        addDevice(devs);
                    }
                }
                mDevice = dev;
                if (dev != null && dev.isOnline()) {
                    cmdDevWifiScan();
                }
            }
        }
        // With the wait flag set the roughly 20-second progress runs; otherwise the cfg-Wi-Fi add
        // flag is raised at once.
        if (bWaitConnecting) {
            tipsWaitConn(true);
        } else {
            IlnkConstant.isOnDevAddByCfgWifi = true;
        }
        updateUI();
    }

    /**
     * The help panel and tip text follow bShowHelp, which the top help link toggles.
     */
    private void updateUI() {
        if (bShowHelp) {
            llHelp.setVisibility(View.VISIBLE);
            tvTips.setText(getString(R.string.ft_tips_addcfgwifi_help));
        } else {
            llHelp.setVisibility(View.GONE);
            tvTips.setText("");
        }
    }

    /**
     * Passing true resets progressVal to 0 and starts a 200 ms ticker on an io thread, observed on
     * the main thread so updateProgress can change views. Passing false clears disposables, which
     * stops every ticker added, and restores the tip text.
     */
    private void tipsWaitConn(boolean bWait) {
        if (bWait) {
            tvTips.setVisibility(View.GONE);
            progressVal = 0;
            llScan.setVisibility(View.VISIBLE);
            disposables.add(getTimerObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(getTimerObserver())
            );
        } else {
            disposables.clear();
            tvTips.setVisibility(View.VISIBLE);
            llScan.setVisibility(View.GONE);
        }
    }

    /**
     * The waiting progress is stopped first, even when the guards then send nothing. A scan is
     * sent only for a selected device in status 10 with no scan outstanding. Results arrive
     * through CB_DevWifiScanList or CB_WifiScanResult and end in showWifiList; the dialog's
     * 10-second timeout posts MSG_ACTION_WIFISCAN_TIMEOUT.
     */
    private void cmdDevWifiScan() {
        tipsWaitConn(false);
        if (bWifiShow) {
            return;
        }
        if (mDevice != null && mDevice.getStatus() == 10 && isWifiScan == false) {
            LogUtils.log("wifiscan on dev");
            isWifiScan = true;
            getContextDelegate().showLoadDialog(getString(R.string.tips_searching), new EdwinTimeoutCallback(10000) {
                @Override
                public void onTimeOut() {
                    mHandler.sendEmptyMessage(MSG_ACTION_WIFISCAN_TIMEOUT);
                }
            }, null);
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 3, 2, null);
        }
    }

    private void cmdDevWifiSet(String ssid, String psk) {
        // Without a selected device in status 10 the save returns without any message. The user
        // change goes out first through updateUser, and the Wi-Fi settings follow from the 4387
        // handler branch.
        if (mDevice != null && mDevice.getStatus() == 10) {
            // mWifiSettingBean is normally created when a network is picked in showWifiList;
            // if the SSID was typed by hand, it is created here with the same defaults.
            if (mWifiSettingBean == null) {
                mWifiSettingBean = new WifiSettingBean();
                mWifiSettingBean.setMode(0);
                mWifiSettingBean.setDhcp(1);
            }
            // SSID and password are always taken from the input fields, overriding whatever a
            // picked network stored.
            mWifiSettingBean.setSsid(ssid);
            mWifiSettingBean.setPsk(psk);
            // The camera's ack of the Wi-Fi set, or else the 10-second timeout, moves the flow on:
            // MSG_ACTION_WIFISET_FINISH returns to TabMainActivity. The timeout covers both acks,
            // as the Wi-Fi set is only sent once the user change is acknowledged.
            getContextDelegate().showLoadDialog(getString(R.string.tips_saving), new EdwinTimeoutCallback(10000) {
                @Override
                public void onTimeOut() {
                    mHandler.sendEmptyMessage(MSG_ACTION_WIFISET_FINISH);
                }
            }, null);
            updateUser();
        }
    }

    //获取P2P一些回调接口
    protected com.fenritor.cam.ui.aty.device.AddAndCfgDevWifi.MyIpcLibCallBack getP2PCallBack() {
        return new com.fenritor.cam.ui.aty.device.AddAndCfgDevWifi.MyIpcLibCallBack() {
            // Only acks for the selected device are forwarded. The command code becomes msg.what,
            // and the device ID and result travel under bd_did and bd_cmd_ret, which the 4387
            // branch reads. Acks arriving while the screen is finishing are dropped.
            public void CB_CmdAck(String did, int sit, int cmd, int nCmdRet) {
                if (isFinishing()) {
                    return;
                }

                if (mDevice != null && IlnkUtils.isSameId(did, mDevice.getDevId())) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("bd_did", did);
                    mBundle.putInt("bd_cmd_ret", nCmdRet);
                    Message msg = mHandler.obtainMessage();
                    msg.what = cmd;
                    msg.setData(mBundle);
                    mHandler.sendMessage(msg);
                }
            }

            // Receives a whole scan at once. While the screen is paused or finishing, or for
            // another device, the list is ignored. All entries are appended before a single
            // MSG_REFRESH_WIFI is posted.
            public void CB_DevWifiScanList(String did, int sit, List<WifiScanBean> wifiScan, int nCount) {
                super.CB_DevWifiScanList(did, sit, wifiScan, nCount);
                LogUtils.log((mDevice != null ? mDevice.getDevId() : "null") + "," + did + "," + wifiScan.size() + ",count=" + nCount);
                if (isFinishing()) {
                    return;
                }
                if ((mDevice != null) && IlnkUtils.isSameId(did, mDevice.getDevId())) {
                    if (!StringUtils.isEmpty(mDevice.getDevId()) &&
                            IlnkUtils.isSameId(mDevice.getDevId(), did) && !isPaused()) {
                        for (int i = 0; i < wifiScan.size(); i++) {
                            wifiList.add(wifiScan.get(i));
                        }
                        mHandler.sendEmptyMessage(MSG_REFRESH_WIFI);
                    }
                }
            }

            // Receives one network per call; entries with an empty SSID are dropped, and bEnd == 1
            // marks the last call. Three calls with bEnd 0, 0, 1 and non-empty SSIDs append three
            // beans and post MSG_REFRESH_WIFI once.
            public void CB_WifiScanResult(String did, int sit, String ssid,
                                          String mac, int security, int rssi0, int rssi1, int mode, int channel, int bEnd) {
                super.CB_WifiScanResult(did, sit, ssid, mac, security, rssi0, rssi1, mode, channel, bEnd);
                LogUtils.log((mDevice != null ? mDevice.getDevId() : "null") + "," + did + "," + ssid + ",bEnd=" + bEnd);
                if (isFinishing()) {
                    return;
                }
                if ((mDevice != null) && IlnkUtils.isSameId(did, mDevice.getDevId())) {
                    if (!StringUtils.isEmpty(mDevice.getDevId()) &&
                            IlnkUtils.isSameId(mDevice.getDevId(), did) && !isPaused()) {
                        if (!StringUtils.isEmpty(ssid)) {
                            WifiScanBean wifiScan = new WifiScanBean();
                            wifiScan.setDid(did);
                            wifiScan.setSsid(ssid);
                            wifiScan.setChannel(channel);
                            wifiScan.setSecurity(security);
                            wifiScan.setDbm0(rssi0);
                            wifiScan.setMac(mac);
                            wifiScan.setMode(mode);
                            wifiScan.setDbm1(rssi1);
                            wifiList.add(wifiScan);
                            LogUtils.log("-------bean: " + wifiScan);
                        }
                        if (bEnd == 1) {
                            mHandler.sendEmptyMessage(MSG_REFRESH_WIFI);
                        }
                    }

                }
            }
        };
    }

    /**
     * Builds a new list of devices that are online and whose password differs from
     * DEFAULT_DEV_PWD, compared ignoring case, so devices still on the default password are left
     * out. Devices with an empty name are given DEFAULT_DEV_NAME before being listed.
     */
    private ArrayList<IlnkDevice> getCrntOnlineDevs() {
        ArrayList<IlnkDevice> devs = new ArrayList<>();
        List<IlnkDevice> listDevs = MyApp.gFriendsMgr.gDevicesGet();
        if (listDevs.size() > 0) {
            //get all devs
            for (IlnkDevice dev : listDevs) {
                if (dev.isOnline() && !dev.getPwd().equalsIgnoreCase(IlnkConstant.DEFAULT_DEV_PWD)) {
                    if (dev.getDevName().isEmpty()) {
                        dev.setDevName(IlnkConstant.DEFAULT_DEV_NAME);
                    }
                    devs.add(dev);
                }
            }
        }
        return devs;
    }

    /**
     * 检测是否存在可设置的设备
     *
     * @return true=存在，false=无
     */
    private boolean chkExistedDev() {
        // Also refreshes onlineDevs as a side effect.
        onlineDevs = getCrntOnlineDevs();
        if (onlineDevs.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Undoes onResume: stops the progress ticker and removes the callback and the receiver
     * registered there, so each onResume/onPause pair handles one receiver instance.
     */
    protected void onPause() {
        super.onPause();
        LogUtils.log("----->");
        isFront = false;
        disposables.clear();
        MyApp.removeP2PAppCallBack(mP2pCallBack);
        unRegisteSvcReceiver();
    }


    /**
     * counter stops at 1, so only the first focus gain is logged.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (counter < 1) {
                counter++;
                LogUtils.log("----------------->" + counter);
            }
        }
    }

    /**
     * Emits 0, 1, 2 … every 200 ms from subscription with no initial delay and never completes by
     * itself; only disposing stops it.
     */
    private Observable<? extends Long> getTimerObservable() {
        return Observable
                .interval(0, 200, TimeUnit.MILLISECONDS);
    }

    /**
     * Each tick increments progressVal and re-checks it; onNext runs on the main thread because
     * tipsWaitConn observes on it.
     */
    private io.reactivex.observers.DisposableObserver<Long> getTimerObserver() {
        return new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                progressVal++;

                updateProgress();
            }

            @Override
            public void onError(Throwable e) {
                XLog.e(TAG, " onError : " + e.getMessage());
            }

            @Override
            public void onComplete() {
                XLog.d(TAG, " onComplete");
            }
        };
    }

    /**
     * At 100 ticks the ticker and the phone's Wi-Fi scan are stopped and the panel is hidden. The
     * screen finishes only when both getConn and bConnected are true; otherwise the
     * tips_apconned_isright text is shown.
     */
    private synchronized void updateProgress() {
        LogUtils.log("----------->updateProgress : " + progressVal);
        if (isFinishing()) {
            return;
        }
        if (progressVal >= 100) {
            disposables.clear();
            netUtils.stopScan();
            llScan.setVisibility(View.GONE);
            if (getConn && bConnected) {
                LogUtils.log(IlnkNetUtils.getWifiInfo());
                finish();
            } else {
                tvTips.setText(getString(R.string.tips_apconned_isright));
                tvTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断是否应该连上热点，也可以退出
     */
    private boolean connect2DevAp() {
        // Decides from the phone's current SSID how to reach the camera and returns whether a path
        // was found. A known device with that ID has its session restarted. A selected device
        // matching the SSID gets a one-second pause. With a selected device that does not match,
        // the permission check and scan list only log whether its ID is seen, and false is
        // returned. With no device, IlnkApiMgr.DevSearch runs.
        if (isFinishing()) {
            return false;
        }
        LogUtils.log("connect2DevAp-->Begin");
        boolean bRet = false;
        String crntSSID = netUtils.getWifiSSID();
        LogUtils.log("crntSSID=" + (crntSSID != null ? crntSSID : "null"));
        IlnkDevice eDevice = MyApp.gFriendsMgr.gDeviceGet(0, crntSSID, -1);
        LogUtils.log(crntSSID + ",eDev=" + (eDevice != null ? eDevice.toString() : "null"));
        if (eDevice != null) {
            //已存在设备，重连设备
            MyApp.gFriendsMgr.thSessionReStartEx(0, true, eDevice);
            bRet = true;
        } else {
            if (mDevice != null) {
                if (crntSSID != null && IlnkUtils.isSameId(crntSSID, mDevice.getDevId())) {
                    //crntSSID=myID-->已连上设备AP
                    LogUtils.log("crntSSID=" + (crntSSID != null ? crntSSID : "null") +
                            ",myID=" + mDevice.getDevId());
                    //等待设备AP建立完毕
                    try {
                        // Blocks the calling thread for one second.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    bRet = true;
                } else {
                    chkPermision();
                    wifiLst = netUtils.getWifiList();
                    if (wifiLst != null && wifiLst.size() > 0) {
                        ScanResult result;
                        for (int idx = 0; idx < wifiLst.size(); idx++) {
                            result = wifiLst.get(idx);
                            LogUtils.log(result.SSID + ",BSSID=" + result.BSSID);
                            if (mDevice != null) {
                                if ((result.SSID != null)
                                        && IlnkUtils.isSameId(result.SSID, mDevice.getDevId())) {
                                    LogUtils.log(mDevice.getDevId() + " is existed");
                                    break;
                                }
                            }
                        }
                    } else {
                        LogUtils.log("noresults of scanning wifi");
                    }
                    LogUtils.log("connect2DevAp-->End,bRet=" + bRet);
                }
            } else {
                LogUtils.log("设备为空,搜索并添加,bRet=" + bRet);
                //设备为空
                int nLocal = 2;
                int nTimes = 3;
                P2pNodeBase[] nodes = new P2pNodeBase[2];
                int numbers = IlnkApiMgr.DevSearch(nLocal, nTimes, nodes);
                // Each found node whose ID is not already known and does not start with "XXX" is
                // handed to onNewDevSearched on the UI thread. bRet is true whenever the search
                // returned at least one node, even if all were skipped.
                if (numbers > 0) {
                    for (int i = 0; i < numbers; i++) {
                        final String sDevId = IlnkUtils.formatP2pID(nodes[i].getsID().trim());
                        final String sDevNickName = nodes[i].getsName().trim();
                        String sIP = nodes[i].getsIP().trim();
                        int nDevType = nodes[i].getiType();
                        LogUtils.log("onSearchResult :" + i + "," + nodes[i].toString());
                        if (!isDevExist(sDevId) && !sDevId.startsWith("XXX") && !sDevId.startsWith("XXX")) {
                            // index is copied to a final local so the Runnable can capture it.
                            final int index = i;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    onNewDevSearched(index, sDevId, sDevNickName, nDevType);
                                }
                            });
                        }
                    }
                    bRet = true;
                }
            }
        }
        return bRet;
    }

    /**
     * Validates the ID before building a device: it must be non-empty and, with dashes removed,
     * contain only ASCII letters and digits. "ABC-123456-DEF" becomes "ABC123456DEF" and passes,
     * while "ABC_1" fails and shows a toast. A missing nickname becomes "Ipc" plus the index, such
     * as "Ipc1".
     */
    private void onNewDevSearched(int index, String sDevId, String sDevNickName, int nDevType) {
        if (StringUtils.isEmpty(sDevId)) {
            getContextDelegate().showToast(R.string.pppp_status_invalid_id);
            return;
        }
        if (StringUtils.isEmpty(sDevNickName)) {
            sDevNickName = "Ipc" + index;
        }
        String regEx = "^[A-Za-z0-9]+$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(sDevId.replace("-", ""));
        if (m.matches() == false) {
            getContextDelegate().showToast(R.string.pppp_status_invalid_id);
            return;
        }
        sDevId = IlnkUtils.formatP2pID(sDevId);
        String userPwd = null;
        // When IlnkConstant.crntSSID is a legal P2P ID, no password is given. Otherwise the
        // password saved under the formatted ID is used, falling back to DEFAULT_DEV_PWD.
        if (IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty()) {
            if (IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                userPwd = null;
            } else {
                userPwd = SharedPreferencesUtil.getStringData(AddAndCfgDevWifi.this, sDevId, IlnkConstant.DEFAULT_DEV_PWD);
            }
        } else {
            userPwd = SharedPreferencesUtil.getStringData(AddAndCfgDevWifi.this, sDevId, IlnkConstant.DEFAULT_DEV_PWD);
        }
        // This local mDevice shadows the field, so a search result does not change the selected
        // device. The nickname is stored through setMacAddr.
        IlnkDevice mDevice = IlnkUtils.buildDevice(sDevId, null, userPwd);
        if (mDevice != null) {
            mDevice.setMacAddr(sDevNickName);
            mDevice.setType(nDevType);
            mDevice.setShareable(true);
            List<IlnkDevice> listDevs = new ArrayList<>();
            listDevs.add(mDevice);
            addDevice(listDevs);
        }
    }

    /**
     * add new dev to list and connect to
     *
     * @param listDevs dev's list
     */
    private void addDevice(List<IlnkDevice> listDevs) {
        // Every device gets a zero reconnect count and autoConn 5 before being added to the
        // manager. Event 110 carries the list and event 120 follows; onXEventRecv in this class
        // finishes the screen when it handles 120. An empty list does nothing.
        if (!listDevs.isEmpty()) {
            LogUtils.log("post event : EVENT_DEV_ADD");
            for (IlnkDevice dev : listDevs) {
                dev.setReConnTimes(0);
                dev.setAutoConn(5);
            }
            MyApp.gFriendsMgr.gDevlistAddDevs(listDevs);
            postEdwinEvent(110, listDevs);
            postEdwinEvent(120);
        }
    }

    /**
     * Events 120 and 130 close the screen if it is still running. Event 601 re-reads
     * IlnkConstant.crntSSID, ignoring an empty value and Android's "<unknown ssid>" placeholder. A
     * legal P2P ID is shown, looked up or created, and becomes mDevice, and nodeChkAtOnce is
     * called. No scan starts here; a later MSG_NODE_DEV_FRESH with mDevice set requests it.
     */
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        LogUtils.log("receive event : " + event.getEventCode());
        switch (event.getEventCode()) {

            case 120: {
                if (getActivity() != null && !isFinishing()) {
                    finish();
                }
            }
            break;
            case 130: {
                if (getActivity() != null && !isFinishing()) {
                    finish();
                }
            }
            break;

            case 601:
                LogUtils.log("SystemValue.crntSSID=" +
                        (IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty() ? IlnkConstant.crntSSID : ""));
                if (IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty() && !IlnkConstant.crntSSID.equalsIgnoreCase("<unknown ssid>")) {
                    if (IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                        LogUtils.log("所连接的热点为合法id，检查是否存在，连接或生成设备并添加和连接");
                        tvCfgDevId.setText(IlnkConstant.crntSSID);
                        IlnkDevice dev = MyApp.gFriendsMgr.gDeviceGet(0, IlnkConstant.crntSSID, -1);
                        if (dev == null) {
                            dev = createAndAddDev(IlnkConstant.crntSSID);
                        }
                        MyApp.gFriendsMgr.nodeChkAtOnce();
                        mDevice = dev;
                    } else {
                        LogUtils.log("所连接为其它非合法id的热点，等待用户进一步操作");
                    }
                } else {
                    LogUtils.log("没有连接,等待用户进一步操作");
                }
                break;

            default:

                break;
        }
    }

    /**
     * Builds the device from IlnkConstant.crntSSID, not from sDevId; the only caller passes that
     * same value. Unlike addDevice, it sets no reconnect values and posts no events. Returns null
     * when buildDevice does.
     */
    private IlnkDevice createAndAddDev(String sDevId) {
        IlnkDevice mDevice = IlnkUtils.buildDevice(IlnkConstant.crntSSID, null, null);
        if (mDevice != null) {
            List<IlnkDevice> listDevs = new ArrayList<>();
            listDevs.add(mDevice);
            MyApp.gFriendsMgr.gDevlistAddDevs(listDevs);
        }
        return mDevice;
    }



    /**
     * Cached own P2P ID. isDevExist loads it from MyApp.p2pParam on first use and retries on later
     * calls while it is null.
     */
    protected String appP2pID = null;

    /**
     * Returns true when the ID is the app's own or is already in the device or friend list,
     * comparing with isSameId; a searched node that matches any of these is not offered again.
     */
    private boolean isDevExist(String sDevId) {
        /*check in the App Node List*/
        if (appP2pID == null) {
            LogUtils.log("appP2pID=null");
            appP2pID = MyApp.p2pParam.getP2pID();
        }
        if ((appP2pID != null) && IlnkUtils.isSameId(sDevId, appP2pID)) {
            LogUtils.log("is localID");
            return true;
        }
        LogUtils.log("localID=" + (appP2pID != null ? appP2pID : "null"));
        /*check in the dev List*/
        if (MyApp.gFriendsMgr.gDeviceGet(0, sDevId, -1) != null) {
            LogUtils.log("is existed dev");
            return true;
        }
        /*check in the friend List*/
        if (MyApp.gFriendsMgr.gFriendGet(0, sDevId, -1) != null) {
            LogUtils.log("is existed frd");
            return true;
        }

        return false;
    }

    private void notifyOver() {
        LogUtils.log("over.....");
    }

    @Override
    protected boolean ignoreEventSelf() {
        return true;
    }

    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Hops to the UI thread so it can be called from any thread; when showing, an already visible
     * panel is left alone.
     */
    private void showConnUI(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!show) {
                    llScan.setVisibility(View.GONE);
                } else {
                    if (llScan.getVisibility() != View.VISIBLE) {
                        llScan.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void showHelp() {
        // Each tap on the top help link flips the panel between shown and hidden.
        bShowHelp = !bShowHelp;
        updateUI();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.aty_adddev_cfgwifi;
    }

    private void diagGetDevWays() {
    }

    /**
     * Sends a DevUserBean with the device's current user and password. mDevice must be non-null,
     * which cmdDevWifiSet checks before calling. The handler's 4387 branch, logged as the
     * user-change ack, continues the save.
     */
    private void updateUser() {
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 7,
                new DevUserBean(mDevice.getUser(), mDevice.getPwd()));
    }

    /**
     * A new receiver is registered on the application context for ILNK_ACTION_SVCNOTIFY on each
     * onResume. unRegisteSvcReceiver removes the one held in baseReceiver, so the two calls must
     * stay paired.
     */
    private void registeSvcReceiver() {
        baseReceiver = new baseSvrReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(IlnkConstant.ILNK_ACTION_SVCNOTIFY);
        getActivity().getApplicationContext().registerReceiver(baseReceiver, filter);
        LogUtils.log("regist baseReceiver");
    }

    private void unRegisteSvcReceiver() {
        getActivity().getApplicationContext().unregisterReceiver(baseReceiver);
        LogUtils.log("unregist baseReceiver");
    }

    /**
     * Both fields are trimmed, so spaces at either end of a password are not sent. An empty SSID
     * stops with a toast; an empty password goes on as "".
     */
    private void saveWifiSet() {
        String ssid = etSsid.getText().toString().trim();
        String psk = etPsk.getText().toString().trim();
        if (null == ssid || ssid.isEmpty()) { //判断变量是否为null和无效数据
            getContextDelegate().showToast(getString(R.string.tips_empty_ssid));
            return;
        }
        if (null == psk || psk.isEmpty()) { //判断变量是否为null和无效数据
            psk = "";
        }
        cmdDevWifiSet(ssid, psk);
    }

    /**
     * Each of the three help rows highlights its step and shows the matching tip in both the help
     * content and tvTips.
     */
    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_tophelp:
                showHelp();
                break;

            case R.id.adddevcfg_conn:
                toConnApBySys();
                break;

            case R.id.adddevcfg_ll_choose:
                showDevLst();
                break;

            case R.id.adddevcfg_btn_confirm:
                saveWifiSet();
                break;

            case R.id.tv_devid_val:
                diagGetDevWays();
                break;

            case R.id.devadd_rl_pwron:
                helpShow(0);
                tvTips.setText(getString(R.string.tips_dev_pwron));
                break;
            case R.id.devadd_rl_apconn:
                helpShow(1);
                tvTips.setText(getString(R.string.tips_dev_get_cfgwifi));
                break;
            case R.id.devadd_rl_connok:
                helpShow(2);
                tvTips.setText(getString(R.string.tips_dev_cfgwifi_ok));
                break;
        }
    }

    /**
     * Steps 0, 1 and 2 highlight tvHelpStep1, tvHelpStep3 and tvHelpStep4 in blue and grey the
     * other two; any other value changes nothing.
     */
    private void helpShow(int step) {
        switch (step) {
            case 0:
                tvHelpStep1.setTextColor(getResources().getColor(R.color.text_blue));
                tvHelpStep3.setTextColor(getResources().getColor(R.color.text_gray));
                tvHelpStep4.setTextColor(getResources().getColor(R.color.text_gray));
                tvHelpContent.setText(getString(R.string.tips_dev_pwron));
                break;
            case 1:
                tvHelpStep1.setTextColor(getResources().getColor(R.color.text_gray));
                tvHelpStep3.setTextColor(getResources().getColor(R.color.text_blue));
                tvHelpStep4.setTextColor(getResources().getColor(R.color.text_gray));
                tvHelpContent.setText(getString(R.string.tips_dev_get_cfgwifi));
                break;
            case 2:
                tvHelpStep1.setTextColor(getResources().getColor(R.color.text_gray));
                tvHelpStep3.setTextColor(getResources().getColor(R.color.text_gray));
                tvHelpStep4.setTextColor(getResources().getColor(R.color.text_blue));
                tvHelpContent.setText(getString(R.string.tips_dev_cfgwifi_ok));
                break;
        }
    }

    /**
     * 功能说明：监听回退键，按下时关闭当前页面
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and closes only this screen; returning true keeps
        // super.onKeyDown from running for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.log("aaaaaaaaaaaaaaaaaa");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // TabMainActivity is started before the default back handling finishes this screen.
        toTabMainAty();
        super.onBackPressed();
    }

    /**
     * @param sDevId p2p设备id
     * @param sit    p2p连接session
     * @param status p2p连接状态
     * @return true对应，false-无需对应（原因不对应，返回false)
     * 判断接收到的数据是否属于当前连接或游离连接session
     */
    private boolean isSameSession(String sDevId, int sit, int status) {
        // Returns true only when the ID and sit both match mDevice and the status differs; in that
        // case it writes the new status and sit into mDevice. With mDevice at sit 5 and status 2,
        // a report (same ID, 5, 10) sets status 10 and returns true, while a report for sit 6
        // returns false and changes nothing.
        boolean bRet = false;
        if (mDevice != null) {
            String mDevId = mDevice.getDevId();
            String mUsername = mDevice.getUser();
            int mSit = mDevice.getSit();
            int mStatus = mDevice.getStatus();
            if (IlnkUtils.isSameId(mDevId, sDevId)) {
                if (sit == mSit) {
                    if (mStatus != status) {
                        LogUtils.log("onP2PStatusChanged myInf:id=" + mDevId + ",status=" + mStatus + ",sit=" + mSit +
                                ",u=" + mUsername + ",p=***;did=" + sDevId + ",dsit=" + sit + ",statis=" + status);
                        mDevice.setStatus(status);
                        mDevice.setSit(sit);
                        bRet = true;
                    }
                }
            }
        }
        return bRet;
    }

    /**
     * Library callback for session status and pass-through data; getP2PCallBack subclasses it
     * anonymously to add command acks and scan results.
     */
    public class MyIpcLibCallBack extends SimpleIpcLibCallBack {

        /**
         * Ignores reports when no device is selected or when isSameSession finds no change in the
         * selected session. Accepted reports update isOnline and post MSG_REFRESH_UI, so the UI
         * work runs on the main thread.
         */
        @Override
        public void CB_SessionStatus(String did, int sit, int status) {
            super.CB_SessionStatus(did, sit, status);
            LogUtils.log(did + ",sit=" + sit + ",status=" + status);
            if (mDevice == null) {
                return;
            }
            boolean bRet = isSameSession(did, sit, status);
            if (!bRet) {
                return;
            }
            int mStatus = mDevice.getStatus();
            if (mStatus == status) {
                LogUtils.log("is the sameStatus:myStatus=" + mStatus + ",getStatus=" + status);
                return;
            }
            LogUtils.log(DateTimeUtil.getTimeStr(System.currentTimeMillis()) + "change the status:myStatus=" + mStatus + ",getStatus=" + status);
            mDevice.setStatus(status);
            if (status == 2 || status == 10) {
                isOnline = true;
            } else {
                isOnline = false;
            }
            mHandler.sendEmptyMessage(MSG_REFRESH_UI);//更新本身UI
        }

        /**
         * Drops failed results and buffers shorter than the 12-byte header. For command type
         * 20592, the bytes after the header are parsed into a NotifyBean; a 40-byte buffer yields
         * a 28-byte payload. A negative parse result discards it. Otherwise it is stored in
         * mPppNotify before MSG_P2P_CUSTNOTIFY is posted, so the handler sees it. Other types are
         * ignored.
         */
        @Override
        public void CB_DevPassThrough(String did, int sit, int nCmdRet, PassThroughBean passThrough) {
            super.CB_DevPassThrough(did, sit, nCmdRet, passThrough);


            LogUtils.log("CB_DevPassThrough: cmdRet=" + nCmdRet + ",passThrough Len=" + passThrough.getLen());
            if (nCmdRet < 0) {
                return;
            }
            byte bContent[] = passThrough.getData();
            if (bContent == null) {
                LogUtils.log("passThrough,bContent=null");
                return;
            } else if (bContent.length < 12) {
                LogUtils.log("passThrough,bContent=null");
                return;
            }
            LogUtils.log("CB_DevPassThrough: cmdRet=" + nCmdRet + ",bContent.Len=" + bContent.length);

            CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(bContent);
            if (cmdHdr == null) {
                LogUtils.log("CB_DevPassThrough: cmdHdr=null");
                return;
            }
            int cmdType = cmdHdr.getCmdType();
            LogUtils.log("passThrough,cmdType=" + cmdType);
            switch (cmdType) {
                case 20592: {
                    // payload follows the 12-byte header
                    byte bData[] = new byte[bContent.length - 12];
                    System.arraycopy(bContent, 12, bData, 0, bContent.length - 12);
                    NotifyBean notify = new NotifyBean();
                    int ret = CmdPars.GetNotify(bData, bData.length, notify);
                    if (ret < 0) {
                        return;
                    }
                    LogUtils.log("passThrough,CMD_CUSTNOTIFY=" + notify.getnCata() + "," + notify.getnType());
                    mPppNotify = notify; //赋值给mPppNotify;
                    mHandler.sendEmptyMessage(MSG_P2P_CUSTNOTIFY);
                }
                break;
            }
        }
    }

    /**
     * Turns service broadcasts into handler messages. Friend ids 2001 to 2003 carry an IlnkFriend
     * and id 1005 an IlnkDevice, each put under STR_DATA. Any other id sets isValid to false and
     * posts nothing. Each cast of body assumes the type that its id carries.
     */
    private class baseSvrReceiver extends IlnkSvcReceiver {
        @Override
        protected void onIlnkNotify(int notifyId, Object body) {
            boolean isValid = true;
            Bundle mBundle = new Bundle();
            Message msg = mHandler.obtainMessage();
            IlnkDevice dev;
            LogUtils.log(notifyId + "--->");
            switch (notifyId) {
                case 1001:
                case 1002:
                case 1003:
                case 1007:
                    // The device notify ids, status updates included, are merged into one handler
                    // message, and the device travels as a Parcelable under STR_DATA.
                    msg.what = MSG_NODE_DEV_FRESH;
                    dev = (IlnkDevice) body;
                    mBundle.putParcelable(STR_DATA, dev);
                    msg.setData(mBundle);
                    break;
                case 2001:
                case 2002:
                case 2003:
                    msg.what = MSG_NODE_APP_FRESH;
                    IlnkFriend frd = (IlnkFriend) body;
                    mBundle.putParcelable(STR_DATA, frd);
                    msg.setData(mBundle);
                    break;
                case 1005: {
                    IlnkDevice bd = mBundle.getParcelable(STR_DATA);
                    LogUtils.log("getNodePush ---->" + (bd != null ? bd.toString() : "null"));
                    msg.what = MSG_NODE_DEV_PUSH;
                    dev = (IlnkDevice) body;
                    mBundle.putParcelable(STR_DATA, dev);
                    msg.setData(mBundle);
                }
                break;
                default:
                    isValid = false;
                    break;
            }
            if (isValid) {
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Polls bPermitRet once a second from its own thread until onRequestPermissionsResult sets it.
     * It then posts onPermissionReady to the main thread and clears mThreadPermission.
     */
    private class PermissionWaitThread extends Thread {
        public void run() {
            long nowTime = SystemClock.elapsedRealtime();
            while (!bPermitRet) {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt ends the thread through this exception, and onPermissionReady
                    // is then not posted.
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
                LogUtils.log("stage nowTime=" + SystemClock.elapsedRealtime() + " -->Wait permission\n");
            }
            LogUtils.log("stage nowTime=" + SystemClock.elapsedRealtime() + " -->permission get ret OK");
            mHandler.post(new Runnable() {
                public void run() {
                    onPermissionReady();
                }
            });
            mThreadPermission = null;
        }
    }
}
