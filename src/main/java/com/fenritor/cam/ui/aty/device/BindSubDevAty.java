/*
 * Guides the user through attaching a sub device to the master device passed in the launch intent.
 * Candidates come from the app's device list, a LAN P2P search or Bluetooth discovery. Picking one
 * either renders a QR code with its ID and default credentials, or opens a Wi-Fi form whose SSID
 * and password go to the device as JSON over BLE GATT in 10-character pieces, each write callback
 * sending the next. Timed progress runs on an RxJava interval in one CompositeDisposable that
 * every new timer clears first. Library callbacks and service broadcasts are relayed through
 * mP2PHandler to the main looper, where the BLE target coming online triggers the success prompt.
 */
package com.fenritor.cam.ui.aty.device;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.ChooseAdapter;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.bean.BleChosaleBean;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.live.LiveDCarAty;
import com.fenritor.cam.ui.aty.live.LiveDoubleAty;
import com.fenritor.cam.ui.aty.live.LiveLcdPtzDcamAty;
import com.fenritor.cam.ui.aty.live.LiveSingleAty;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.ImageUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.AV_ParamSetBean;
import com.lanviren.bean.DatetimeBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.P2pNodeBase;
import com.lanviren.bean.WifiSettingBean;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.receiver.IlnkSvcReceiver;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.belrovo.framework.utils.AppDevice;
import com.belrovo.framework.widget.XEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves two kinds of taps: item clicks from the three candidate lists, told apart by comparing
 * the AdapterView, and table clicks from the two connection rows, told apart by the view id each
 * row was given in initTbView.
 */
public class BindSubDevAty extends BaseMyAty implements AdapterView.OnItemClickListener, UITableView.TableClickListener {

    /**
     * Handler codes for the QR pipeline. REFRESH_QRCODE starts rendering on a worker thread, and
     * SHOW_QRCODE_BITMAP puts the finished bitmap into the image view once the handler runs it on
     * the main looper.
     */
    private static final int REFRESH_QRCODE = 11;
    private static final int SHOW_QRCODE_BITMAP = 12;

    /**
     * View ids attached to the two table rows in initTbView and matched again in onTableClick.
     */
    private static final int ID_MTOS = 21001;
    private static final int ID_STOI = 21002;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Prompt selectors for playCameraSound. Every case except the battery alarm has two clips, and
     * checkDevLoc chooses between them.
     */
    private static final int PLAY_PWRON = 0;
    private static final int PLAY_CFG_OK = 1;
    private static final int PLAY_BAT_ALARM = 2;
    private static final int PLAY_BLE_FOUND = 3;
    private static final int PLAY_BLE_CFGING = 4;
    private static final int PLAY_WIFI_NEED = 5;
    private static final int PLAY_CFG_FAILED = 6;

    /**
     * Tip states for tipsWaitConn. The value sets the status text and, when progress is requested,
     * which timer kind starts. It is also kept in tipsType for updateProgress.
     */
    private static final int WAIT_MSG_UNKOWN = 0;
    private static final int WAIT_MSG_ONSEARCHING = 1;
    private static final int WAIT_MSG_SEARCH_BLE_NO = 2;
    private static final int WAIT_MSG_ONCONFIGING = 3;
    private static final int WAIT_MSG_CONFIG_OK = 4;
    private static final int WAIT_MSG_CONFIG_NO = 5;
    private static final int WAIT_MSG_SEARCH_OK = 6;
    private static final int WAIT_MSG_PREPAIRE_ALL = 7;
    private static final int WAIT_MSG_SEARCH_P2P_NO = 8;
    private static final int WAIT_MSG_SEARCH_APP_NO = 9;
    private static final int WAIT_MSG_PREPAIRE_BLE = 10;

    /**
     * Timer kinds for disposablesStart and getTimerObserver. The kind fixes the tick period and
     * what the timeout does in onComplete.
     */
    private static final int DISPOSABLE_SEARCHBLE = 0;
    private static final int DISPOSABLE_CFGWIFI = 1;
    private static final int DISPOSABLE_SEARCHP2P = 2;

    /**
     * Search sources for switchLstShow. The Bluetooth receiver compares mBleSrchMode with the
     * literal 1 rather than with these constants, and onBleSrch stores either 1 or 0 there.
     */
    private static final int SEARCH_TYPE_APP = 0;
    private static final int SEARCH_TYPE_P2P = 1;
    private static final int SEARCH_TYPE_BLE = 2;

    /**
     * Message codes handled by MyBindSubDevHandler. Broadcasts come from the P2P callback, and
     * device refreshes come from baseSvrReceiver.
     */
    private static final int MSG_DEV_BROADCAST = 11111;
    private static final int MSG_NODE_DEV_FRESH = 20001;
    private static final int MSG_GET_LEGAL_BLEDEVICE = 20002;
    private static final int MSG_GET_ILILEGAL_BLEDEVICE = 20003;
    private boolean bBleDevGet = false;
    /**
     * Search request kind recorded by onBleSrch. When it is 1, ACTION_FOUND ends discovery at the
     * first device whose name is a legal P2P ID.
     */
    private int mBleSrchMode = SEARCH_TYPE_APP;

    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.subdev_ll_sdevact)
    View llAct;
    @BindView(R.id.subdev_lstvw_appdev)
    ListView lvAppDev;
    @BindView(R.id.subdev_btn_appdev)
    Button btnAppDev;
    @BindView(R.id.subdev_btn_netcfg)
    Button btnNetCfg;
    @BindView(R.id.tb_act)
    UITableView tbAct;
    @BindView(R.id.subdev_btn_bledev)
    Button btnBleDev;
    @BindView(R.id.subdev_btn_p2pdev)
    Button btnP2pDev;
    @BindView(R.id.subdev_lstvw_bledev)
    ListView lvBleDev;
    @BindView(R.id.subdev_lstvw_p2pdev)
    ListView lvP2pDev;
    @BindView(R.id.subdev_pb_ble)
    CircularProgressBar cpBleScan;
    @BindView(R.id.et_psk)
    XEditText etPSK;
    @BindView(R.id.ble_et_ssid)
    TextView etSSID;
    @BindView(R.id.subdev_iv_cfgclose)
    ImageView ivCfgClose;
    @BindView(R.id.subdev_iv_qrcode)
    ImageView ivQrCode;
    @BindView(R.id.subdev_ll_bleprgs)
    LinearLayout llBlePrgs;
    @BindView(R.id.subdev_ll_cfg)
    View llCfgByAll;
    @BindView(R.id.subdev_ll_sdevinf)
    View llSdevInf;
    @BindView(R.id.subdev_ll_slavetips)
    View llSlaveTips;
    @BindView(R.id.subdev_ll_step2)
    View llStep2Tips;
    @BindView(R.id.ble_ll_wifiinf)
    View lyWifiInf;
    @BindView(R.id.subdev_rl_cfg)
    View rlCfg;
    @BindView(R.id.subdev_rl_qr)
    View rlCfgQr;
    @BindView(R.id.subdev_rl_cfgsub)
    View rlCfgSub;
    @BindView(R.id.subdev_tv_acttips)
    TextView tvActTips;
    @BindView(R.id.subdev_tv_blecfg)
    TextView tvBleCfg;
    @BindView(R.id.subdev_tv_blescan)
    TextView tvBleScan;
    @BindView(R.id.subdev_tv_ssw)
    TextView tvModify;
    @BindView(R.id.ble_tv_ssid)
    TextView tvSSID;
    @BindView(R.id.subdev_tv_sdevinf)
    TextView tvSdev;
    @BindView(R.id.subdev_tv_slavetips)
    TextView tvSdevTips;
    @BindView(R.id.subdev_tv_selectid)
    TextView tvSelectID;
    @BindView(R.id.ble_tv_wifitips)
    TextView tvWifiTips;
    @BindView(R.id.subdev_ll_cfgstep1)
    View vStep1Tips;

    /**
     * Request code for the location permission request. onActivityResult restarts the Bluetooth
     * search when it sees this code.
     */
    private int PERMISSION_REQUEST_COARSE_LOCATION = 10101;
    /**
     * GATT service and write-characteristic UUIDs. A target whose Bluetooth name starts with "T"
     * uses the _TX pair and any other name uses the _BK pair. In the shown values both pairs hold
     * the same strings.
     */
    private String BLE_SERVICE_BK = "0000aaaa-0000-1000-8000-00805f9b34fb";
    private String BLE_WRITE_BK = "0000bbb0-0000-1000-8000-00805f9b34fb";
    private String BLE_SERVICE_TX = "0000aaaa-0000-1000-8000-00805f9b34fb";
    private String BLE_WRITE_TX = "0000bbb0-0000-1000-8000-00805f9b34fb";
    private boolean isStop;
    private boolean isDevConnWaiting;
    private int bleDevNmb = 0;
    private BluetoothAdapter bleAdapter;
    /**
     * The Bluetooth device being configured. It is set by a list choice, by a discovery match with
     * the sub device, or by a single bonded candidate, and it is cleared by bleConnStop and by
     * bleSearchStart.
     */
    private BluetoothDevice bleTagDev = null;
    /**
     * mDevice is the master from the intent; initPrepareData requires it, and later methods read
     * it without a null check. sDevice is the current sub device, may be null, and is excluded
     * from the candidate lists.
     */
    private IlnkDevice mDevice = null;
    private IlnkDevice sDevice = null;
    /**
     * Backing lists for the three ChooseAdapters. The code changes them on the main thread and
     * notifies the matching adapter afterwards.
     */
    private ArrayList<BleChosaleBean> bleDevList = new ArrayList<>();
    private List<IlnkDevice> p2pDevList = new ArrayList<>();
    private List<IlnkDevice> appDevList = new ArrayList<>();
    private ChooseAdapter bleDevAdpt;
    private ChooseAdapter p2pDevAdpt;
    private ChooseAdapter appDevAdpt;
    /**
     * JSON text to push over BLE. posW2Ble counts the characters already written and is reset to 0
     * before each connection, so a new connection always sends from the start.
     */
    private String needW2Ble;

    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic bluetoothGattCharacteristic;

    private CustomTableItem itemMtoS;
    private CustomTableItem itemStoI;
    /**
     * True when the phone's current SSID equals the master ID, meaning the phone is joined to the
     * master's access point. It decides what the second table row does in slave2MorN.
     */
    private boolean bSlave2MorN = false;
    private boolean bModify = false;

    private int posW2Ble = 0;
    /**
     * Toggled by onBleSrch, so the same button starts a search and then stops it.
     */
    private boolean bOnSearching = false;
    /**
     * Guards BleRcvReg and BleRcvUnReg, so the Bluetooth receiver is not registered twice or
     * unregistered when it is absent.
     */
    private boolean bBleReg = false;

    private Handler mP2PHandler;
    private int rescanNmb = 0;
    protected SimpleIpcLibCallBack mP2pCallBack;
    private Thread p2pSearchTh;
    private baseSvrReceiver baseReceiver;
    private Bitmap qrBitmap;
    private MediaPlayer mPlayer;
    private boolean dialNextOprOpen = false;
    /**
     * Holds the running timer subscription. disposablesStart and tipsWaitConn both clear it before
     * adding a new one, so at most one timer ticks at a time.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Latches the first online report for the BLE target, so the success sequence in the handler
     * runs once.
     */
    private boolean onToTabMain = false;

    /**
     * Reads the master and the optional sub device from the launch intent. The result is false
     * without a master, and that check has to pass first because most later methods dereference
     * mDevice directly.
     */
    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            mDevice = (IlnkDevice) fromIntent.getParcelableExtra("key_dev_info");
            LogUtils.log("mDevice=" + (mDevice != null ? mDevice.toString() : "null"));
            sDevice = fromIntent.getParcelableExtra("key_sub_dev_info");
        }
        LogUtils.log("mDevice=" + (mDevice != null ? mDevice.toString() : "null"));
        return (mDevice != null && super.initPrepareData());

    }

    private void initP2PCallBack(SimpleIpcLibCallBack accessDevCallback) {
        mP2pCallBack = accessDevCallback;
    }

    /**
     * P2P 回调
     *
     * @return 返回P2P回调对象
     */
    protected SimpleIpcLibCallBack getP2PCallBack() {
        // Builds the library callback. Acknowledgements are filtered to the master device and only
        // logged.
        return new SimpleIpcLibCallBack() {
            @Override
            public void CB_CmdAck(String devId, int isResen, int cmdType, int cmdRet) {
                super.CB_CmdAck(devId, isResen, cmdType, cmdRet);
                if (IlnkUtils.isSameId(devId, mDevice.getDevId()) == false) {
                    return;
                }
                switch (cmdType) {
                    case 4360:
                        LogUtils.log("ACK_SYSTEM_STATUS_GET: " + cmdRet);
                        break;
                    default:
                        LogUtils.log("CmdType=" + cmdType + ",CmdRet=" + cmdRet);
                        break;
                }
            }

            @Override
            public void CB_DevBroadcast(int type, P2pNodeBase node) {
                super.CB_DevBroadcast(type, node);
                LogUtils.log("CB_DevBroadcast:" + node.toString());
                // Broadcasts carrying the app's own P2P ID are dropped. Any other node is copied
                // into a Bundle and handed to mP2PHandler, so devBrdcstPrc runs on the main
                // looper.
                if (IlnkUtils.isSameId(node.getsID(), MyApp.p2pParam.getP2pID()) == false) {
                    Message msg = mP2PHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    msg.what = MSG_DEV_BROADCAST;
                    bundle.putInt("type", type);
                    bundle.putParcelable("data", node);
                    msg.setData(bundle);
                    mP2PHandler.sendMessage(msg);
                }
            }

        };
    }

    /**
     * Registers at most once per receiver instance, on the application context. On API 33 and
     * above it is marked not exported, so only this app can deliver the notification action.
     */
    private void registeSvcReceiver() {
        if (baseReceiver == null) {
            baseReceiver = new baseSvrReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(IlnkConstant.ILNK_ACTION_SVCNOTIFY);
            Context context = getActivity().getApplicationContext();
            if (context != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(baseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else
                    context.registerReceiver(baseReceiver, filter);
                LogUtils.log("regist baseReceiver");
            } else
                LogUtils.log("null==context---->");
        }
    }

    /**
     * Tolerates the "Receiver not registered" error, so onDestroy works whether or not onResume
     * registered the receiver. Any other IllegalArgumentException is rethrown.
     */
    private void unRegisteSvcReceiver() {
        Context context = getActivity().getApplicationContext();
        if (context != null) {
            try {
                context.unregisterReceiver(baseReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }
        }
        LogUtils.log("unregist baseReceiver");
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.subdev_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_subdev_bind;
    }

    @Override
    protected boolean ignoreEventSelf() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Drops the fullscreen and no-limits flags, keeps the screen on while pairing and hides the
     * soft keyboard. It then wires the click listeners and adapters. Throughout this screen
     * setSelected(true) marks a button as inactive, and the current choice is set to false.
     */
    @Override
    protected void initViewsAndEvents() {
        //界面常亮
        LogUtils.log("初始化----->");
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        tvSdev.setOnClickListener(this);
        tvBleCfg.setOnClickListener(this);
        tvModify.setOnClickListener(this);
        tvBleCfg.setSelected(true);
        tvModify.setSelected(true);
        ivCfgClose.setOnClickListener(this);
        btnBleDev.setOnClickListener(this);
        btnP2pDev.setOnClickListener(this);
        btnAppDev.setOnClickListener(this);
        btnBleDev.setSelected(true);
        btnP2pDev.setSelected(true);
        btnAppDev.setSelected(true);

        etSSID.setOnClickListener(this);
        tvSSID.setOnClickListener(this);
        btnNetCfg.setOnClickListener(this);


        // The callback registered here is removed again in onDestroy. It posts to mP2PHandler,
        // which is created right afterwards.
        initP2PCallBack(getP2PCallBack());
        MyApp.addP2PAppCallBack(mP2pCallBack);
        // Must run before anything posts to mP2PHandler, such as refreshQrcode, the P2P callback
        // or baseSvrReceiver.
        initBaseHandler();
        lvBleDev.setOnItemClickListener(this);
        bleDevAdpt = new ChooseAdapter<BleChosaleBean>(this, bleDevList);
        lvBleDev.setAdapter(bleDevAdpt);
        lvP2pDev.setOnItemClickListener(this);
        p2pDevAdpt = new ChooseAdapter<IlnkDevice>(this, p2pDevList);
        lvP2pDev.setAdapter(p2pDevAdpt);
        lvAppDev.setOnItemClickListener(this);
        appDevAdpt = new ChooseAdapter<IlnkDevice>(this, appDevList);
        lvAppDev.setAdapter(appDevAdpt);

        initTbView();
        initCfgSubView();
    }

    /**
     * Builds the two connection rows. The second row's text, icon and later action depend on
     * whether the phone's SSID equals the master ID. If it does, slave2MorN provisions over BLE at
     * once; otherwise it shows the Wi-Fi form.
     */
    private void initTbView() {
        itemMtoS = new CustomTableItem(this, 2);
        itemMtoS.setName(getString(R.string.m2s_conn));
        itemMtoS.setDesc(getString(R.string.subdev_tips_mtos_ap));
        itemMtoS.setIconImageResource(R.mipmap.m2s);
        itemMtoS.setBackground(getResources().getDrawable(R.drawable.bg_whiteblue_gradient_bconner));
        itemMtoS.setMinimumHeight(dp2px(60));

        itemStoI = new CustomTableItem(this, 2);
        itemStoI.setBackground(getResources().getDrawable(R.drawable.bg_whiteblue_gradient_bconner));
        itemStoI.setMinimumHeight(dp2px(60));

        if (IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty() && IlnkUtils.isSameId(IlnkConstant.crntSSID, mDevice.getDevId())) {
            itemStoI.setName(getString(R.string.s2m_conn));
            itemStoI.setDesc(getString(R.string.subdev_tips_stoi_sta));
            itemStoI.setIconImageResource(R.mipmap.s2m);
            bSlave2MorN = true;
        } else {
            itemStoI.setName(getString(R.string.s2n_conn));
            itemStoI.setDesc(getString(R.string.subdev_tips_stoi_sta1));
            itemStoI.setIconImageResource(R.mipmap.add_icon_pic2);
            bSlave2MorN = false;
        }
        tbAct.clear();
        tbAct.addViewItem(new ViewItem(itemMtoS, ID_MTOS));
        tbAct.addViewItem(new ViewItem(itemStoI, ID_STOI));
        tbAct.commit();
        tbAct.setTableClickListener(this);
    }

    /**
     * Makes the configuration overlay 10 dp narrower than the screen and centres it in its parent.
     * The screen height is read but not applied.
     */
    private void initCfgSubView() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigth = dm.heightPixels;
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(screenWidth - dp2px(10), RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlCfgSub.setLayoutParams(rlParams);
    }

    /**
     * Saves the credentials so updateUI can prefill them later, builds the JSON payload and resets
     * the write position before connecting. The GATT callbacks then send needW2Ble in pieces. With
     * no BLE target, bleConnStart returns at once, but the configuring tip still starts its timer,
     * and that timer ends in the failure path.
     */
    private void cfgSlaveWifiByBle(String strSSID, String strPSK) {
        SharedPreferencesUtil.saveStringData(this, "key_wifista_ssid", strSSID);
        SharedPreferencesUtil.saveStringData(this, "key_wifista_psk", strPSK);
        JSONObject json = new JSONObject();
        try {
            json.put("ssid", strSSID);
            json.put("password", strPSK);
            json.put("openid", "123456789");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        needW2Ble = json.toString();
        posW2Ble = 0;
        bleConnStart(bleTagDev);
        tipsWaitConn(true, true, WAIT_MSG_ONCONFIGING);
    }

    /**
     * Wraps a parameter type and value in AV_ParamSetBean and sends it to the device's session
     * slot through IlnkApiMgr.SynCmdSend.
     */
    private void cmdImgParamSet(IlnkDevice dev, int type, int value) {
        AV_ParamSetBean param = new AV_ParamSetBean(type, value);
        IlnkApiMgr.SynCmdSend(dev.getDevId(), dev.getSit(), 1, 4, param);
    }


    /**
     * Chooses the live screen from the device type and ID prefix. Type 95 opens LiveDCarAty. Types
     * 62 and 65, or the FTYS and FTZS prefixes, open LiveDoubleAty. Type 25 or the LNA prefix
     * opens LiveDoubleAty only when the linked sub device is found in the global list; otherwise
     * nothing opens. All other devices open LiveSingleAty.
     */
    private void toSingleMonitor(IlnkDevice dev, boolean bMonitor) {
        if (dev == null) {
            LogUtils.log("null==data");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", dev);
        bundle.putBoolean("key_dev_online", dev.isOnline());
        bundle.putBoolean("key_is_monitor", bMonitor);
        int type = AppUtils.getDevTypeByDev(dev);

        int chip = AppUtils.getChpTypeFromDevVer(dev.getvMain());
        String sver = String.valueOf(dev.getvMain());
        LogUtils.log("Type=" + chip + ":" + type + ":" + (chip / 60) + ",SSID=" + ((IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty() ? IlnkConstant.crntSSID : "NullOrEmpty")));

        bundle.putInt("key_dev_type", type);
        // A non-zero mode sends parameter value 0 and mode 0 sends 2. This happens before video
        // start is requested.
        if (dev.getMode() != 0) {
            cmdImgParamSet(dev, 1, 0);
        } else {
            cmdImgParamSet(dev, 1, 2);
        }
        cmdDevVidCtrl(dev.getDevId(), dev.getSit(), 1);
        LogUtils.log("Type=" + chip + ":" + type + ":" + (chip / 60) + ",SSID=" + ((IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty() ? IlnkConstant.crntSSID : "NullOrEmpty")));
        if (type == 95) {
            getContextDelegate().gotoActivity(LiveDCarAty.class, bundle);
        } else if (type == 62
                || type == 65
                || type == 25
                || dev.getDevId().startsWith("LNA")
                || dev.getDevId().startsWith("FTYS")
                || dev.getDevId().startsWith("FTZS")) {
            if (type == 65 || type == 62 || dev.getDevId().startsWith("FTYS") || dev.getDevId().startsWith("FTZS")) {
                getContextDelegate().gotoActivity(LiveDoubleAty.class, bundle);
            } else {
                // Before the double view opens, the linked device is handled first: its video is
                // started if it is online, or its session is restarted if it is not.
                IlnkDevice dev2 = null;
                if (MyApp.gFriendsMgr != null) {
                    dev2 = MyApp.gFriendsMgr.gDeviceGet(0, dev.getSubDevId(), -1);
                    if (dev2 != null) {
                        LogUtils.log("get subDev " + dev2.toString());
                        if (dev2.isOnline()) {
                            cmdDevVidCtrl(dev2.getDevId(), dev2.getSit(), 1);
                        } else {
                            MyApp.gFriendsMgr.thSessionReStartEx(0, true, dev2);
                        }
                        getContextDelegate().gotoActivity(LiveDoubleAty.class, bundle);
                    }
                }
            }

        } else {
            getContextDelegate().gotoActivity(LiveSingleAty.class, bundle);
        }
    }

    @Override
    protected void onClickView(final View v) {
        // Any tap stops a prompt that is playing, so clips do not overlap with the next step.
        stopCameraSoundPlayer();
        switch (v.getId()) {
            case R.id.subdev_iv_cfgclose:
                // The close icon works as a back step. It first hides the Wi-Fi form and restores
                // the action panel. Only when the form is not showing does it close the whole
                // overlay, reset all button states and clear the tip and timer.
                if (lyWifiInf.getVisibility() == View.VISIBLE) {
                    lyWifiInf.setVisibility(View.GONE);
                    llAct.setVisibility(View.VISIBLE);
                } else {
                    rlCfg.setVisibility(View.GONE);
                    btnBleDev.setText(getString(R.string.ble_search));
                    btnBleDev.setSelected(true);
                    btnP2pDev.setSelected(true);
                    btnAppDev.setSelected(true);
                    tvModify.setSelected(true);
                    tvBleCfg.setSelected(true);
                    tipsWaitConn(false, false, WAIT_MSG_UNKOWN);
                }
                break;
            case R.id.subdev_tv_sdevinf:
                toSingleMonitor(sDevice, true);
                break;
            case R.id.subdev_tv_ssw:
                toggleSlave();
                break;
            case R.id.subdev_tv_blecfg:
                bleCfgSlave();
                break;
            case R.id.subdev_btn_bledev:
                switchLstShow(SEARCH_TYPE_BLE, true);
                break;
            case R.id.subdev_btn_appdev:
                switchLstShow(SEARCH_TYPE_APP, false);
                break;
            case R.id.subdev_btn_p2pdev:
                switchLstShow(SEARCH_TYPE_P2P, false);
                break;
            // Tapping either SSID field stops the Bluetooth search, including its receiver, and
            // opens the system Wi-Fi picker. The field refreshes later through updateUI when
            // network events 601 to 603 arrive.
            case R.id.ble_et_ssid:
            case R.id.ble_tv_ssid:
                isDevConnWaiting = true;
                bleSearchStop(true);
                toConnApBySys();
                break;
            case R.id.subdev_btn_netcfg:
                cfgSdevWifi();
                break;

        }

    }

    /**
     * First of six layouts built from three facts: whether a sub device exists, whether it is
     * online and whether modify mode is on. Each layout sets the tip text, the ID label, the
     * visible search buttons and the prompt shown through tipsWaitConn.
     */
    private void uiNoSdevShow() {
        tvSdevTips.setText(getString(R.string.subdev_tips_none_slave));
        llSdevInf.setVisibility(View.GONE);
        llCfgByAll.setVisibility(View.VISIBLE);
        btnAppDev.setVisibility(View.VISIBLE);
        btnP2pDev.setVisibility(View.VISIBLE);
        btnBleDev.setVisibility(View.VISIBLE);
        toggleOtherTips(true);
        tipsWaitConn(true, false, WAIT_MSG_PREPAIRE_ALL);
    }

    /**
     * Offline layouts grey out and disable the ID label, so tapping it cannot open a live view of
     * an unreachable device.
     */
    private void uiSdevOffLineModifyShow() {
        tvSdevTips.setText(getString(R.string.subdev_tips__slave_offline));
        tvSdev.setText(sDevice.getDevId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            tvSdev.setTextColor(getResources().getColor(R.color.text_gray, null));
        tvSdev.setEnabled(false);
        tvBleCfg.setVisibility(View.VISIBLE);
        tvModify.setVisibility(View.VISIBLE);
        llCfgByAll.setVisibility(View.VISIBLE);
        btnAppDev.setVisibility(View.VISIBLE);
        btnP2pDev.setVisibility(View.VISIBLE);
        btnBleDev.setVisibility(View.VISIBLE);
        toggleOtherTips(true);
        tipsWaitConn(true, false, WAIT_MSG_PREPAIRE_ALL);
    }

    /**
     * BLE-only layout. It hides the app and P2P buttons and the step tips, leaving Bluetooth
     * search as the only route.
     */
    private void uiSdevOffLineBleCfgShow() {
        tvSdevTips.setText(getString(R.string.subdev_tips__slave_offline));
        tvSdev.setText(sDevice.getDevId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            tvSdev.setTextColor(getResources().getColor(R.color.text_gray, null));
        tvSdev.setEnabled(false);
        tvBleCfg.setVisibility(View.VISIBLE);
        tvModify.setVisibility(View.VISIBLE);
        tvBleCfg.setSelected(false);
        llCfgByAll.setVisibility(View.VISIBLE);
        btnAppDev.setVisibility(View.GONE);
        btnP2pDev.setVisibility(View.GONE);
        btnBleDev.setVisibility(View.VISIBLE);
        toggleOtherTips(false);
        tipsWaitConn(true, false, WAIT_MSG_PREPAIRE_BLE);
    }

    private void uiSdevOnLineModifyShow() {
        tvSdevTips.setText(getString(R.string.subdev_tips__slave_online));
        tvSdev.setText(sDevice.getDevId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            tvSdev.setTextColor(getResources().getColor(R.color.text_blue, null));
        tvBleCfg.setVisibility(View.GONE);
        tvModify.setVisibility(View.VISIBLE);
        llCfgByAll.setVisibility(View.VISIBLE);
        btnAppDev.setVisibility(View.VISIBLE);
        btnP2pDev.setVisibility(View.VISIBLE);
        btnBleDev.setVisibility(View.VISIBLE);
        toggleOtherTips(true);
        tipsWaitConn(true, false, WAIT_MSG_PREPAIRE_ALL);
    }

    private void uiSdevOnLineAccessShow() {
        tvSdevTips.setText(getString(R.string.subdev_tips__slave_online));
        tvSdev.setText(sDevice.getDevId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            tvSdev.setTextColor(getResources().getColor(R.color.text_blue, null));
        tvBleCfg.setVisibility(View.GONE);
        tvModify.setVisibility(View.VISIBLE);
        llCfgByAll.setVisibility(View.GONE);
        btnAppDev.setVisibility(View.GONE);
        btnP2pDev.setVisibility(View.GONE);
        tipsWaitConn(true, false, WAIT_MSG_PREPAIRE_BLE);
    }

    private void uiSdevOffLineAccessShow() {
        tvSdevTips.setText(getString(R.string.subdev_tips__slave_offline));
        tvSdev.setText(sDevice.getDevId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            tvSdev.setTextColor(getResources().getColor(R.color.text_gray, null));
        tvBleCfg.setVisibility(View.VISIBLE);
        tvModify.setVisibility(View.VISIBLE);
        llCfgByAll.setVisibility(View.GONE);
    }

    /**
     * Flips modify mode. Leaving it shows the slave tips and the access layouts; entering it hides
     * the tips and shows the modify layouts. tvModify's selected flag is false only while modify
     * mode is on.
     */
    private void toggleSlave() {
        bModify = !bModify;
        if (!bModify) {
            llSlaveTips.setVisibility(View.VISIBLE);
            tvModify.setSelected(true);
            tvBleCfg.setSelected(true);
            if (sDevice != null) {
                if (!sDevice.isOnline()) {
                    uiSdevOffLineAccessShow();
                } else {
                    uiSdevOnLineAccessShow();
                }
            } else {
                uiNoSdevShow();
            }
        } else {
            llSlaveTips.setVisibility(View.GONE);
            tvModify.setSelected(false);
            tvBleCfg.setSelected(true);
            if (sDevice != null) {
                if (!sDevice.isOnline()) {
                    uiSdevOffLineModifyShow();
                } else {
                    uiSdevOnLineModifyShow();
                }
            } else {
                uiNoSdevShow();
            }
        }
    }

    private void bleCfgSlave() {
        uiSdevOffLineBleCfgShow();
    }

    private void toggleOtherTips(boolean b) {
        if (b) {
            vStep1Tips.setVisibility(View.VISIBLE);
            llStep2Tips.setVisibility(View.VISIBLE);
        } else {
            vStep1Tips.setVisibility(View.GONE);
            llStep2Tips.setVisibility(View.GONE);
        }
    }

    /**
     * Same payload as cfgSlaveWifiByBle, but the SSID and password come from the form, trimmed,
     * and the overlay closes afterwards. The configuring tip and timer are started inside
     * bleConnStart.
     */
    private void cfgSdevWifi() {

        String strSSID = etSSID.getText().toString().trim();
        String strPSK = etPSK.getText().toString().trim();

        SharedPreferencesUtil.saveStringData(this, "key_wifista_ssid", strSSID);
        SharedPreferencesUtil.saveStringData(this, "key_wifista_psk", strPSK);

        JSONObject json = new JSONObject();
        try {
            json.put("ssid", strSSID);
            json.put("password", strPSK);
            json.put("openid", "123456789");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        needW2Ble = json.toString();
        posW2Ble = 0;
        bleConnStart(bleTagDev);
        rlCfg.setVisibility(View.GONE);
    }

    /**
     * Opens the system Wi-Fi chooser by its action string. No result is delivered back. The new
     * SSID arrives through network events instead.
     */
    private void toConnApBySys() {
        Intent intent = new Intent();
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(intent);
    }

    /**
     * One entry point both starts and stops a search. Starting records the mode, resets the write
     * position and starts a 100 ms searching timer; bleSearchStart then replaces it with a 200 ms
     * one when discovery starts. Stopping cancels discovery but keeps the receiver, then shows the
     * list.
     */
    private void onBleSrch(int nType) {
        bOnSearching = !bOnSearching;
        LogUtils.log("bOnSearching=" + bOnSearching + ",srchMode=" + nType);
        if (bOnSearching) {
            mBleSrchMode = nType;
            posW2Ble = 0;
            tipsWaitConn(true, true, WAIT_MSG_ONSEARCHING);
            bleSearchStart();
            btnBleDev.setText(R.string.search_stop);
        } else {
            bleSearchStop(false);
            bleDevLstShow();
        }
    }

    /**
     * One receiver is registered with seven filters, at most once, guarded by bBleReg. On API 33
     * and above each registration is flagged exported.
     */
    private void BleRcvReg() {
        LogUtils.log("Bluetooth BleRcvReg");
        if (bBleReg == false) {
            IntentFilter bleConnFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
            IntentFilter bleNoConnFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            IntentFilter bondFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            IntentFilter bleDevFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            IntentFilter modeFilter = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
            IntentFilter bleStateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            IntentFilter bleDiscoveryStateFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mBluetoothReceiver, bleConnFilter, Context.RECEIVER_EXPORTED);
                registerReceiver(mBluetoothReceiver, bleNoConnFilter, Context.RECEIVER_EXPORTED);
                registerReceiver(mBluetoothReceiver, bondFilter, Context.RECEIVER_EXPORTED);
                registerReceiver(mBluetoothReceiver, bleDevFilter, Context.RECEIVER_EXPORTED);
                registerReceiver(mBluetoothReceiver, modeFilter, Context.RECEIVER_EXPORTED);
                registerReceiver(mBluetoothReceiver, bleStateFilter, Context.RECEIVER_EXPORTED);
                registerReceiver(mBluetoothReceiver, bleDiscoveryStateFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(mBluetoothReceiver, bleConnFilter);
                registerReceiver(mBluetoothReceiver, bleNoConnFilter);
                registerReceiver(mBluetoothReceiver, bondFilter);
                registerReceiver(mBluetoothReceiver, bleDevFilter);
                registerReceiver(mBluetoothReceiver, modeFilter);
                registerReceiver(mBluetoothReceiver, bleStateFilter);
                registerReceiver(mBluetoothReceiver, bleDiscoveryStateFilter);
            }
            bBleReg = true;
        }
    }

    /**
     * A single unregisterReceiver call removes all seven filter registrations of the receiver at
     * once.
     */
    private void BleRcvUnReg() {
        LogUtils.log("Bluetooth BleRcvUnReg");
        if (bBleReg == true) {
            try {
                unregisterReceiver(mBluetoothReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }
            bBleReg = false;
        }
    }

    /**
     * Checks coarse location, which Bluetooth discovery results require on Android 6 and above.
     * When it is missing, the method requests it and returns false, and the search only resumes
     * when onActivityResult sees the same request code.
     */
    private boolean blePermissionChk() {
        int nReqCode = PERMISSION_REQUEST_COARSE_LOCATION;
        LogUtils.log("1--permission requestCode=" + nReqCode + ",sdkver=" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int per = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            LogUtils.log("11--permission requestCode=" + nReqCode + ",sdkver=" + Build.VERSION.SDK_INT + ",per=" + per);
            if (per != PackageManager.PERMISSION_GRANTED) {
                LogUtils.log("2--permission requestCode=" + nReqCode);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        PERMISSION_REQUEST_COARSE_LOCATION);
                return false;
            }
        }
        return true;
    }

    /**
     * Resets the counters, the list and the target, then registers the receiver. It stops early
     * when permission is missing, when there is no adapter, or when the adapter is off (it asks
     * the user to enable it). Bonded devices with legal P2P names are collected first; exactly one
     * connects straight away without discovery. Otherwise discovery restarts, bounded by a 200 ms
     * timer.
     */
    private void bleSearchStart() {

        bleDevNmb = 0;
        progressVal = 0;
        bleIsConn = false;
        bleDevList.clear();
        bleTagDev = null;

        BleRcvReg();
        if (blePermissionChk() == false)
            return;
        if (bleAdapter == null)
            bleAdapter = BluetoothAdapter.getDefaultAdapter();
        // no Bluetooth hardware on this device
        if (bleAdapter == null)
            return;
        if (!bleAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
            return;
        }

        Set<BluetoothDevice> pairedDevices = bleAdapter.getBondedDevices();
        // The loop stops as soon as the known sub device has been added, so bonded devices after
        // it are not listed.
        if (pairedDevices.isEmpty() == false) {
            for (BluetoothDevice device : pairedDevices) {
                String strDevName = device.getName();
                if (IlnkUtils.isP2pIDLegal(strDevName)) {
                    BleChosaleBean bcb = new BleChosaleBean();
                    bcb.setBleDev(device);
                    bleDevList.add(bcb);
                    if (sDevice != null) {
                        if (IlnkUtils.isSameId(sDevice.getDevId(), strDevName)) {
                            LogUtils.log("sDevice gotten --> " + strDevName);
                            break;
                        }
                    }
                } else
                    continue;
            }
            if (bleDevList.size() > 0) {
                if (bleDevList.size() == 1) {
                    bleTagDev = bleDevList.get(0).getBleDev();
                    LogUtils.log("Bluetooth tagDevice get " + bleTagDev);
                    bleDevConn(bleTagDev);
                    return;
                } else {
                    LogUtils.log("Bluetooth device has multi " + bleDevList.size());
                }
            }
        }
        // A running discovery is cancelled first, so startDiscovery begins a fresh scan.
        if (bleAdapter.isDiscovering()) {
            LogUtils.log("Bluetooth cancelDiscovery");
            bleAdapter.cancelDiscovery();
        }
        LogUtils.log("Bluetooth startDiscovery");
        bleAdapter.startDiscovery();

        disposablesStart(DISPOSABLE_SEARCHBLE);
    }

    /**
     * bStopRcv true also unregisters the receiver. Passing false keeps it, so results and the
     * discovery-finished broadcast still arrive. When no adapter has been fetched yet, nothing
     * happens, and bOnSearching is not cleared either.
     */
    private void bleSearchStop(boolean bStopRcv) {
        if (bleAdapter != null) {
            LogUtils.log("Bluetooth-device stop blesearch!-->bStopRcv=" + bStopRcv + ",devBleList=" + bleDevList.size());
            if (bleAdapter.isDiscovering()) {
                LogUtils.log("Bluetooth cancelDiscovery");
                bleAdapter.cancelDiscovery();
            }
            bOnSearching = false;
            if (bStopRcv == true)
                BleRcvUnReg();
        }
    }

    /**
     * Clears earlier results and starts a fresh p2pSearchThread. A previous thread is only
     * dereferenced, not interrupted. The P2P timer uses the default 100 ms period.
     */
    private void startP2pSrch() {
        progressVal = 0;
        p2pDevList.clear();
        if (p2pSearchTh == null) {
            p2pSearchTh = new Thread(new p2pSearchThread());
        } else {
            p2pSearchTh = null;
            p2pSearchTh = new Thread(new p2pSearchThread());
        }

        p2pSearchTh.start();
        disposablesStart(DISPOSABLE_SEARCHP2P);

    }

    /**
     * Only interrupts the thread. Hits that were already posted with runOnUiThread still run and
     * still add to the list.
     */
    private void p2pSearchStop() {

        if (p2pSearchTh != null) {
            p2pSearchTh.interrupt();
        }
    }

    /**
     * Linear scan with isSameId. It keeps a device that the search reports again from appearing
     * twice.
     */
    private boolean chkIfExisted(String did) {
        for (int i = 0; i < p2pDevList.size(); i++) {
            if (IlnkUtils.isSameId(did, p2pDevList.get(i).getDevId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filters one search hit. An empty ID shows a toast and duplicates are ignored. The name,
     * passed in as szMac, falls back to the default device name for the "noMac" and "oldNode"
     * markers, or to "Ipc" plus the index when empty. Index 2 with an empty name gives "Ipc2".
     */
    private void onp2pDevSearched(int index, String did, String szMac, String szIP, int type) {
        if (StringUtils.isEmpty(did)) {
            getContextDelegate().showToast(R.string.pppp_status_invalid_id);
            return;
        }
        if (chkIfExisted(did)) {
            LogUtils.log("did is existed=" + did);
            return;
        }

        String sz = szMac;
        if (sz.equalsIgnoreCase("noMac") || sz.equalsIgnoreCase("oldNode")) {
            sz = IlnkConstant.DEFAULT_DEV_NAME;
        }
        if (StringUtils.isEmpty(sz)) {
            sz = "Ipc" + index;
        }

        // IDs must be alphanumeric once dashes are removed. For example, "ABC-123456-XYZ" is
        // tested as "ABC123456XYZ" and passes.
        Pattern p = Pattern.compile("^[A-Za-z0-9]+$");
        Matcher m = p.matcher(did.replace("-", ""));
        if (m.matches()) {
            // The default password applies only when the phone is joined to this very device's
            // access point. Otherwise the lookup by ID falls back to null.
            String defPsw = null;
            if (IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty() && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID) &&
                    IlnkUtils.isSameId(IlnkConstant.crntSSID, did)) {
                defPsw = IlnkConstant.DEFAULT_DEV_PWD;
            }
            did = IlnkUtils.formatP2pID(did);
            if (did != null) {
                String psw = SharedPreferencesUtil.getStringData(getActivity(), did, defPsw);
                LogUtils.log("myToGetDevice--->" + did);
                IlnkDevice dev = IlnkUtils.buildDevice(did, sz, psw);
                if (dev != null) {
                    // IDs with the LNZ prefix, the master and the current sub device are never
                    // offered as candidates.
                    if (!did.startsWith("LNZ") && !IlnkUtils.isSameId(did, mDevice.getDevId())) {
                        if (sDevice == null || !IlnkUtils.isSameId(did, sDevice.getDevId())) { //从设备已经选择、不显示
                            // The name is stored as the MAC field, and the user and password found
                            // above are overwritten with empty strings before the entry is listed.
                            dev.setMacAddr(sz);

                            dev.setType(type);
                            dev.setShareable(true);
                            dev.setUser("");
                            dev.setPwd("");
                            dev.setIpAddr(szIP);
                            p2pDevList.add(dev);
                            p2pDevAdpt.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else {
            getContextDelegate().showToast(R.string.pppp_status_invalid_id);
        }
    }


    /**
     * Only the location request code restarts the Bluetooth search. Results for the
     * enable-Bluetooth request (code 1) and location settings (code 1315) are only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION) {
            bleSearchStart();
        }
    }

    /**
     * Used when discovery finds the existing sub device. It shows the overlay without a QR code
     * and places the action panel below the selected ID.
     */
    private void sDevFoundedShow() {
        rlCfg.setVisibility(View.VISIBLE);
        rlCfgQr.setVisibility(View.GONE);
        tvSelectID.setText(sDevice.getDevId());
        tvActTips.setText(getString(R.string.subdev_tips_subnow_cfg, ""));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.subdev_tv_selectid);
        llAct.setLayoutParams(params);
        llAct.setVisibility(View.VISIBLE);
    }

    /**
     * Normalises the ID, builds a device with no name or password and adds it to the global list
     * when that list exists. It returns null when the ID does not format or no device is built.
     */
    private IlnkDevice createAndAddDev(String id) {
        IlnkDevice dev = null;
        id = IlnkUtils.formatP2pID(id);
        if (id != null) {
            LogUtils.log("myToGetDevice--->" + id);
            dev = IlnkUtils.buildDevice(id, null, null);
            if (dev != null) {
                List<IlnkDevice> devLst = new ArrayList<>();
                devLst.add(dev);
                if (MyApp.gFriendsMgr != null) MyApp.gFriendsMgr.gDevlistAddDevs(devLst);
            }
        }
        return dev;
    }

    /**
     * Called from the GATT connection callback with a device built from the Bluetooth name. Legal
     * IDs are marked shareable and added; any other ID only shows a toast.
     */
    private void addP2pNode(IlnkDevice device) {
        if (IlnkUtils.isP2pIDLegal(device.getDevId())) {
            device.setShareable(true);
            List<IlnkDevice> devLst = new ArrayList<>();
            devLst.add(device);
            devicesAdd(devLst);
        } else
            getContextDelegate().showToast(R.string.pppp_status_invalid_id);
    }

    /**
     * Resets the reconnect count and sets auto-connect to 5 on each device, then adds the list
     * globally. Only when at least one device was added does it post events 110 and 120 and make
     * the first device the new mDevice.
     */
    private void devicesAdd(List<IlnkDevice> devlst) {
        if (!devlst.isEmpty()) {
            LogUtils.log("post event : EVENT_DEV_ADD --> " + devlst.size());
            for (IlnkDevice devAdd : devlst) {
                String prefix = devAdd.getDevId().substring(0, 3);
                devAdd.setReConnTimes(0);
                devAdd.setAutoConn(5);
            }
            if (MyApp.gFriendsMgr != null) {
                if (MyApp.gFriendsMgr.gDevlistAddDevs(devlst) > 0) {
                    postEdwinEvent(110, devlst);
                    postEdwinEvent(120);
                    mDevice = devlst.get(0);
                }
            }
        }
    }

    /**
     * Tick period per kind: BLE search 200 ms, Wi-Fi config 300 ms, P2P search 100 ms. The
     * observer completes once the value passes 100, so the timeouts are about 20.2 s, 30.3 s and
     * 10.1 s; for example, 101 × 200 ms = 20.2 s. The previous timer is disposed and the dot
     * counter reset first.
     */
    private void disposablesStart(int bleSearch) {
        int period = 100;
        switch (bleSearch) {
            case DISPOSABLE_SEARCHBLE:
                period = 200;
                break;
            case DISPOSABLE_CFGWIFI:
                period = 300;
                break;
            default:
                break;
        }
        disposablesStop();
        boolean bAdded = disposables.add(getTimerObservable(period).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getTimerObserver(bleSearch)));
        LogUtils.log("Bluetooth  start blesearch!--->timer=" + bAdded + ",disPosableType=" + bleSearch);
    }

    /**
     * Also resets the dot counter, so each new timer's first tick shows two dots.
     */
    private void disposablesStop() {
        bleTimerCounter = 0;
        disposables.clear();
    }

    /**
     * Opens GATT with autoConnect true, starts the 300 ms config timer and plays the configuring
     * prompt. tipsWaitConn then clears that timer and adds its own 200 ms config timer, so
     * configuration times out after about 20.2 s.
     */
    private void bleConnStart(BluetoothDevice bleDev) {
        if (bleDev == null)
            return;
        LogUtils.log("Bluetooth 连接设备=" + bleDev.getName());
        posW2Ble = 0;
        bleIsConn = true;
        // Service discovery and the payload writes follow in bleGattCallback. Writing only starts
        // if needW2Ble is non-null.
        bluetoothGatt = bleDev.connectGatt(getActivity(), true, bleGattCallback);
        LogUtils.log("Bluetooth bluetoothGatt=" + bluetoothGatt);
        disposablesStart(DISPOSABLE_CFGWIFI);
        playCameraSound(PLAY_BLE_CFGING);
        tipsWaitConn(true, true, WAIT_MSG_ONCONFIGING);
    }

    /**
     * Clears the global add-flow flags and stops Bluetooth search and its receiver. It then opens
     * the main tab with NEW_TASK and CLEAR_TOP, which removes activities above an existing main
     * tab instance.
     */
    private void toTabMainAty() {
        LogUtils.log("goto TabMainActivity");
        bleSearchStop(true);
        IlnkConstant.isOnDevAddByApConn = false;
        IlnkConstant.isOnDevAddByCfgWifi = false;
        Intent aty = new Intent(this, TabMainActivity.class);
        aty.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(aty);
    }

    /**
     * Unlike bleConnStart, it does nothing while a connection is flagged and starts no timer or
     * prompt. bleIsConn is only reset by bleSearchStart.
     */
    private void bleDevConn(BluetoothDevice bleDev) {

        if (bleDev == null || bleIsConn)
            return;
        LogUtils.log("ble-device 连接设备=" + bleDev.getName());
        posW2Ble = 0;
        bleIsConn = true;
        bluetoothGatt = bleDev.connectGatt(this, true, bleGattCallback);
    }

    private void bleDevPaire(BluetoothDevice bleDev) {
        LogUtils.log("ble-device 配对设备=" + bleTagDev.getName());
        bleDev.createBond();
    }

    /**
     * Ends the search state, refreshes the list, re-enables the search button and shows the found
     * or not-found text without a spinner.
     */
    private void bleDevLstShow() {
        LogUtils.log("-------------->" + bleDevList.size());
        bOnSearching = false;
        bleDevAdpt.notifyDataSetChanged();
        btnBleDev.setEnabled(true);
        btnBleDev.setText(getString(R.string.ble_search));
        if (bleDevList.size() > 0) {
            tipsWaitConn(false, false, WAIT_MSG_SEARCH_OK);
        } else {
            tipsWaitConn(false, false, WAIT_MSG_SEARCH_BLE_NO);
        }
    }

    /**
     * Builds the semicolon-separated text with code type 3 and the default user and password. It
     * posts the text so rendering starts from the handler on the main looper.
     */
    private void refreshQrcode(String devID) {
        /**
         * 二维码格式为 codeType;p2pId;user;password
         */
        String str = "3" + ";" + devID + ";" + IlnkConstant.DEFAULT_DEV_USR + ";" + IlnkConstant.DEFAULT_DEV_PWD;
        LogUtils.log("qrData= " + str);
        Message msg = mP2PHandler.obtainMessage();
        msg.obj = str;
        msg.what = REFRESH_QRCODE;
        mP2PHandler.sendMessage(msg);
    }

    /**
     * 获得圆角图片的方法
     */
    private static Bitmap getRoundBitmap(Bitmap bm, int roundPx) {
        // 创建一个和原始图片一样大小位图
        Bitmap roundConcerImage = Bitmap.createBitmap(bm.getWidth(),
                bm.getHeight(), Bitmap.Config.ARGB_8888);
        // 创建带有位图roundConcerImage的画布
        Drawable drawable = new BitmapDrawable(bm);
        Canvas canvas = new Canvas(roundConcerImage);
        // 创建画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 创建一个和原始图片一样大小的矩形
        RectF rectF = new RectF(0, 0, bm.getWidth(), bm.getHeight());
        // 画一个和原始图片一样大小的圆角矩形
        paint.setColor(Color.RED);
        // Draws an opaque rounded rectangle with a fixed 10 px corner radius as the mask.
        canvas.drawRoundRect(rectF, 10, 10, paint);
        // 设置相交模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawable.setBounds(0, 0, bm.getWidth(), bm.getHeight());
        // The layer is saved with the SRC_IN paint. When restore composites the layer, the image
        // survives only where the mask is opaque, which cuts the corners round, and the mask's red
        // is replaced by the image.
        canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
        drawable.draw(canvas);
        canvas.restore();
        return roundConcerImage;
    }

    /**
     * 绘制二维码图片
     *
     * @param src 添加的logo
     * @param dst 生成的二维码
     */
    private static Bitmap addLogo(Bitmap dst, Bitmap src) {
        if (dst == null) {
            return null;
        }
        if (src != null) {
            int dstWidth = dst.getWidth();
            int dstHeight = dst.getHeight();
            int srcWidth = src.getWidth();
            int srcHeight = src.getHeight();
            // An empty QR bitmap returns null. An empty logo returns the code unchanged.
            if (dstWidth == 0 || dstHeight == 0) {
                return null;
            }
            if (srcWidth == 0 || srcHeight == 0) {
                return dst;
            }
            // Scales the logo to a fifth of the QR width, pivoting on the centre. For example, a
            // 600 px code and a 200 px logo give 600 / 5 / 200 = 0.6. The logo is drawn at the
            // centre offsets (200, 200), and scaling about the midpoint keeps it centred at 120
            // px.
            float scaleSize = 1.0f * dstWidth / 5 / srcWidth;
            Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(dst, 0, 0, null);
                canvas.scale(scaleSize, scaleSize, dstWidth / 2, dstHeight / 2);
                canvas.drawBitmap(getRoundBitmap(src, 10), (dstWidth - srcWidth) / 2, (dstHeight - srcHeight) / 2, null);
                canvas.restore();
            } catch (Exception e) {
                bitmap = null;
                e.getStackTrace();
            }
            return bitmap;
        }
        return dst;
    }


    /**
     * 将传入的 url 生成二维码
     *
     * @param url 生成二维码的数据
     */
    public static Bitmap createQRImage(Context context, String url, Bitmap logoBm) {
        try {
            if (url == null || "".equals(url)) {
                return null;
            }
            // 二维码图片较大时，生成图片、保存文件的时间可能较长，因此需要放入线程中
            int QR_WIDTH = (int) (AppDevice.getScreenWidth() * 11.0f / 20);
            int QR_HEIGHT = (int) (AppDevice.getScreenWidth() * 11.0f / 20);
            // 设置二维码参数
            Map<EncodeHintType, Object> hint = new HashMap<>();
            hint.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 字符编码
            hint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 容错级别
            hint.put(EncodeHintType.MARGIN, 3); // 空白边距
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hint);
            // 创建像素数组
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // 创建 Bitmap 对象
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            if (logoBm != null) {
                return addLogo(bitmap, logoBm);
            }

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 生成二维码bitmap 必须放入线程中执行
     */
    private Thread createBitmapThread = null;

    /**
     * Stops an earlier render, shows the QR overlay and renders on a worker thread. The thread
     * writes qrBitmap, saves it as a JPEG file and posts SHOW_QRCODE_BITMAP, so the view is only
     * touched on the main looper.
     */
    private void startCreateBitmap(String content) {
        stopCreateBitmap();
        rlCfg.setVisibility(View.VISIBLE);
        rlCfgQr.setVisibility(View.VISIBLE);
        rlCfg.bringToFront();
        if (createBitmapThread == null) {
            createBitmapThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //生成二维码
                        qrBitmap = createQRImage(BindSubDevAty.this, content, null);
                        ImageUtil.saveBitmapFile(getApplicationContext(), qrBitmap, "drcode_id.jpg");
                        mP2PHandler.sendEmptyMessage(SHOW_QRCODE_BITMAP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            createBitmapThread.start();
        }
    }

    /**
     * 销毁生成的二维码bitmap
     */
    private void stopCreateBitmap() {
        // Interrupts a live render and drops the reference, so the next call always creates a new
        // thread.
        if (createBitmapThread == null) {
            return;
        }
        if (createBitmapThread.isAlive()) {
            try {
                createBitmapThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        createBitmapThread = null;
    }

    /**
     * In the BLE list, choosing the existing sub device opens the Wi-Fi form for BLE provisioning,
     * and any other device gets a QR code of its name. In the P2P and app lists every choice gets
     * a QR code of its ID.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        LogUtils.log(view.getId() + " -->select " + i + ",id=" + id);
        if (adapterView == lvBleDev) {
            stopCameraSoundPlayer();
            bleDevAdpt.chooseItem(i);
            bleTagDev = ((BleChosaleBean) bleDevAdpt.getItem(i)).getBleDev();
            tvSelectID.setText(bleTagDev.getName());
            LogUtils.log("select " + i + "," + bleTagDev.getName());
            if (sDevice != null && IlnkUtils.isSameId(bleTagDev.getName(), sDevice.getDevId())) {
                rlCfg.setVisibility(View.VISIBLE);
                rlCfg.bringToFront();
                lyWifiInf.setVisibility(View.VISIBLE);
                llAct.setVisibility(View.GONE);
                rlCfgQr.setVisibility(View.GONE);
            } else {
                refreshQrcode(bleTagDev.getName());
                lyWifiInf.setVisibility(View.GONE);
                llAct.setVisibility(View.VISIBLE);
                rlCfgQr.setVisibility(View.VISIBLE);
                tvActTips.setText(getString(R.string.subdev_tips_subnew_cfg));
            }

        } else if (adapterView.equals(lvP2pDev)) {
            p2pDevAdpt.chooseItem(i);
            IlnkDevice p2pDev = (IlnkDevice) p2pDevAdpt.getItem(i);
            tvSelectID.setText(p2pDev.getDevId());
            refreshQrcode(p2pDev.getDevId());

        } else {
            appDevAdpt.chooseItem(i);
            IlnkDevice appDev = (IlnkDevice) appDevAdpt.getItem(i);
            tvSelectID.setText(appDev.getDevId());
            refreshQrcode(appDev.getDevId());

        }

    }

    @Override
    protected void onDestroy() {
        // Undoes what onResume and initViewsAndEvents registered: the service receiver and the P2P
        // callback.
        unRegisteSvcReceiver();
        MyApp.removeP2PAppCallBack(mP2pCallBack);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops sound, timers and Bluetooth search including its receiver, so discovery and
        // timeouts do not keep running behind another screen.
        super.onPause();
        LogUtils.log("----->onPause");
        stopCameraSoundPlayer();
        disposablesStop();
        bleSearchStop(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered before the location check. Without location services the
        // method only shows the dialog and skips the layout and SSID refresh.
        registeSvcReceiver();
        if (IlnkUtils.isLocationEnabled(this) == false) {
            diagSetLclSvc();
            return;
        }
        if (sDevice != null) {
            if (!sDevice.isOnline()) {
                uiSdevOffLineAccessShow();
            } else {
                uiSdevOnLineAccessShow();
            }
        } else {
            uiNoSdevShow();
        }
        updateUI();
    }


    /**
     * Each source hides the overlay, marks its own button active with selected false, shows its
     * list, and stops the other searches and timers before starting its own.
     */
    private void switchLstShow(int nLstType, boolean bBle) {
        rlCfg.setVisibility(View.GONE);
        llAct.setVisibility(View.GONE);
        switch (nLstType) {
            case SEARCH_TYPE_BLE:
                btnAppDev.setSelected(true);
                btnP2pDev.setSelected(true);
                btnBleDev.setSelected(false);
                lvAppDev.setVisibility(View.GONE);
                lvBleDev.setVisibility(View.VISIBLE);
                lvP2pDev.setVisibility(View.GONE);
                p2pSearchStop();
                disposablesStop();
                tvBleScan.setText("");
                // Only the BLE button passes true. Mode 1 makes discovery stop at the first legal
                // device found; the other case runs until the timer or the discovery end.
                if (bBle)
                    onBleSrch(1);
                else
                    onBleSrch(0);
                break;
            case SEARCH_TYPE_P2P:
                btnAppDev.setSelected(true);
                btnP2pDev.setSelected(false);
                btnBleDev.setSelected(true);
                lvAppDev.setVisibility(View.GONE);
                lvBleDev.setVisibility(View.GONE);
                lvP2pDev.setVisibility(View.VISIBLE);
                bleSearchStop(false);
                disposablesStop();
                tvBleScan.setText("");
                startP2pSrch();
                break;
            case SEARCH_TYPE_APP:
                btnAppDev.setSelected(false);
                btnP2pDev.setSelected(true);
                btnBleDev.setSelected(true);
                lvAppDev.setVisibility(View.VISIBLE);
                lvBleDev.setVisibility(View.GONE);
                lvP2pDev.setVisibility(View.GONE);
                p2pSearchStop();
                bleSearchStop(false);
                disposablesStop();
                startAppDevSrch();
                tvBleScan.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds appDevList from the global device list, minus the master and the sub device. A
     * missing manager or a null list leaves it empty.
     */
    private List<IlnkDevice> getDevLst() {
        appDevList.clear();
        if (MyApp.gFriendsMgr != null) {
            List<IlnkDevice> srchDevLst = MyApp.gFriendsMgr.gDevicesGet();
            if (srchDevLst == null)
                return appDevList;
            for (IlnkDevice node : srchDevLst) {
                if (!IlnkUtils.isSameId(node.getDevId(), mDevice.getDevId())) {
                    if (sDevice != null) {
                        if (!IlnkUtils.isSameId(node.getDevId(), sDevice.getDevId())) {
                            appDevList.add(node);
                        }
                    } else {
                        appDevList.add(node);
                    }
                }
                LogUtils.log("lst=" + appDevList.size() + ",dev=" + node.getDevId() + ",master=" + mDevice.getDevId() + ",slave=" + ((sDevice != null ? sDevice.getDevId() : "null")));
            }

        }
        return appDevList;
    }

    /**
     * Runs on the calling thread. runOnUiThread runs the refresh immediately when already on the
     * main thread, and the tip then reports an empty or filled list.
     */
    private void startAppDevSrch() {
        getDevLst();
        LogUtils.log("appDevList=" + appDevList.size());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appDevAdpt.notifyDataSetChanged();
                if (appDevList.size() == 0) {
                    tipsWaitConn(true, false, WAIT_MSG_SEARCH_APP_NO);
                } else {
                    tipsWaitConn(true, false, WAIT_MSG_SEARCH_OK);
                }
            }
        });
    }

    /**
     * Exit finishes the screen. OK opens location settings with request code 1315, and onResume
     * checks again when the user returns.
     */
    private void diagSetLclSvc() {
        new TwoButtonDialog()
                .setTitle(getString(R.string.ft_locationsvc_need))
                .setDetail(getString(R.string.ft_tips_locationsvc_need))
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_exit))
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSetLclSvc();
                    }
                })
                .show(getSupportFragmentManager(), "__LCLSVC_DLG__");
    }

    private void toSetLclSvc() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1315);
    }

    /**
     * Network state 0 clears the SSID. State 1 fills it from the current SSID and restores the
     * saved password only when the saved SSID matches, ignoring case. An empty SSID or the
     * platform's "<unknown ssid>" placeholder clears both fields. The second switch sets the SSID
     * text again for state 1.
     */
    private void updateUI() {
        LogUtils.log("isDevConnWaiting=" + isDevConnWaiting + ",mCrntSSID=" + IlnkConstant.crntSSID + "," + IlnkConstant.crntNet);
        switch (IlnkConstant.crntNet) {
            case 0:
                etSSID.setText("");
                break;
            case 1:
                LogUtils.log("crntSSID=" + IlnkConstant.crntSSID);
                if (IlnkConstant.crntSSID == null || IlnkConstant.crntSSID.isEmpty() || IlnkConstant.crntSSID.equalsIgnoreCase("<unknown ssid>")) {
                    etSSID.setText("");
                    etPSK.setText("");
                } else {
                    String szSSID = SharedPreferencesUtil.getStringData(BindSubDevAty.this, "key_wifista_ssid", null);
                    // When the saved SSID differs, the password field keeps whatever the user
                    // typed.
                    if (szSSID != null && szSSID.equalsIgnoreCase(IlnkConstant.crntSSID)) {
                        String szPSK = SharedPreferencesUtil.getStringData(BindSubDevAty.this, "key_wifista_psk", null);
                        if (szPSK != null)
                            etPSK.setText(szPSK);
                        else {
                            etPSK.setText("");
                        }
                    }
                    etSSID.setText(IlnkConstant.crntSSID);
                }
                break;
        }

        switch (IlnkConstant.crntNet) {
            case 1:
                etSSID.setText(((IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty()) ? IlnkConstant.crntSSID : ""));
                break;
        }
    }

    /**
     * Stops any previous prompt, then picks a clip, with checkDevLoc choosing the language. For
     * the success prompt it waits in 100 ms sleeps until playback ends. It then opens the
     * next-device dialog when more than one BLE candidate remains, or otherwise returns to the
     * main tab.
     */
    private void playCameraSound(int what) {
        stopCameraSoundPlayer();
        switch (what) {
            case PLAY_PWRON:
                if(!checkDevLoc()) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.pwron_cn);
                } else {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.pwron_en);
                }
                break;
            case PLAY_BAT_ALARM:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.batlow);
                break;
            case PLAY_CFG_OK:
                if(!checkDevLoc()) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgok_cn);
                } else {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgok_en);
                }
                bBleDevGet = false;
                break;
            case PLAY_BLE_FOUND:
                if(!checkDevLoc()) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.bledevget_cn);
                } else {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.bledevget_en);
                }
                break;
            case PLAY_BLE_CFGING:
                if(!checkDevLoc()) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgon_cn);
                } else {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgon_en);
                }
                break;
            case PLAY_WIFI_NEED:
                if(!checkDevLoc()) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.needwlan_cn);
                } else {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.needwlan_en);
                }
                break;
            case PLAY_CFG_FAILED:
                if(!checkDevLoc()) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgfailed_cn);
                } else {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgfailed_en);
                }
                break;
            default:
                break;
        }
        if (mPlayer != null) {
            mPlayer.setLooping(false);
            mPlayer.start();

            if (what == PLAY_CFG_OK) {
                while (mPlayer.isPlaying()) {
                    LogUtils.log("mPlayer.isPlaying()=" + mPlayer.isPlaying());
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }

                }
                if(bleDevList.size() > 1) {
                    dialNextOpr();
                } else {
                    //跳转到mainActy
                    toTabMainAty();
                }
            }
        }
    }

    /**
     * Stops and releases the player and sets it to null, so repeated calls do nothing and the next
     * prompt creates a fresh player.
     */
    private void stopCameraSoundPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Returns true, which selects the second clip, only when the locale country is not CN and isZh
     * returns false. For example, country US with isZh true returns false and plays the first
     * clip.
     */
    private boolean checkDevLoc() {
        boolean locEN = !getResources().getConfiguration().locale.getCountry().equals("CN");
        if(locEN) {
            return !IlnkUtils.isZh(getActivity().getApplicationContext());
        }
        return  locEN;
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        LogUtils.log("receive event : " + event.getEventCode());

        switch (event.getEventCode()) {
            case 120:
                tvBleScan.setText(getString(R.string.setting_tips_success));
                cpBleScan.setVisibility(View.GONE);
                playCameraSound(PLAY_CFG_OK);
                break;
            case 601:
                LogUtils.log("直连页面网络1:crntNet=" + IlnkConstant.crntNet + ",crntSSID=" + IlnkConstant.crntSSID);
                updateUI();
                break;
            case 602:
                LogUtils.log("直连页面网络2:crntNet=" + IlnkConstant.crntNet + ",crntSSID=" + IlnkConstant.crntSSID);
                updateUI();
                break;
            case 603:
                LogUtils.log("直连页面网络3:crntNet=" + IlnkConstant.crntNet + ",crntSSID=" + IlnkConstant.crntSSID);
                updateUI();
                break;
        }
    }

    /**
     * dialNextOprOpen allows only one dialog at a time, and both buttons clear it. The configured
     * device is removed from the BLE list first, so "configure next" shows only the devices that
     * remain.
     */
    private void dialNextOpr() {
        if (dialNextOprOpen) {
            LogUtils.log("dialNextOprOpen=" + dialNextOprOpen);
            return;
        }
        dialNextOprOpen = true;
        int i = 0, pos = -1;
        for (BleChosaleBean bean : bleDevList) {
            if (bean.getBleDev().equals(bleTagDev)) {
                pos = i;
                break;
            }
            i++;
        }
        if (pos >= 0) {
            bleDevList.remove(pos);
            bleDevAdpt.notifyDataSetChanged();
        }
        btnBleDev.setEnabled(true);
        LogUtils.log("dialNextOpr for click");
        TwoButtonDialog tdd = new TwoButtonDialog();

        String szDetail = getString(R.string.str_name) + ":" + bleTagDev.getName();

        tdd.setTitle(getString(R.string.setting_tips_success))
                .setDetail(szDetail)
                .setOkStr(getString(R.string.addble_access_dev))
                .setCancelStr(getString(R.string.addble_config_next))
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.log("dialNextOpr the configure next");
                        lvBleDev.setVisibility(View.VISIBLE);
                        dialNextOprOpen = false;
                    }
                })
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.log("dialNextOpr the access device");
                        dialNextOprOpen = false;
                        toAccessDev();
                    }
                })
                .show(getSupportFragmentManager(), "__SLCT_DLG__");
    }

    /**
     * Looks up the configured device in the global list by its Bluetooth name. If found, it
     * becomes mDevice, and the microphone permission check leads on to the live view.
     */
    private void toAccessDev() {
        if (bleTagDev != null) {
            IlnkDevice device = null;
            if (MyApp.gFriendsMgr != null) {
                device = MyApp.gFriendsMgr.gDeviceGet(0, bleTagDev.getName(), -1);
            }
            if (device != null) {
                mDevice = device;
                permissionAudMicChk();
            }
        }
    }

    /**
     * Sends the Unix time in seconds and the timezone as negated seconds, with NTP disabled. For
     * UTC+8 the raw offset is 28 800 000 ms, which is sent as -28800.
     */
    private void cmdSyncDevTime(String devID) {
        DatetimeBean dt = new DatetimeBean();
        TimeZone tz = TimeZone.getDefault();
        LogUtils.log("sync TIME ZONE : " + tz.getRawOffset() / 1000 * -1 + " " + tz.useDaylightTime());
        dt.setNow((int) (System.currentTimeMillis() / 1000));
        dt.setTz(tz.getRawOffset() / 1000 * -1);
        dt.setDaylight((tz.useDaylightTime() ? 1 : 0));
        dt.setNtp_enable(0);
        dt.setNtp_ser("time.windows.com");
        IlnkApiMgr.AsynCmdSend(devID, 0, 0, 8, dt);
    }

    /**
     * Wraps nEnd in IntegerBean and sends it to the device's slot. Every caller here passes 1
     * before opening a live view.
     */
    private void cmdDevVidCtrl(String devID, int sit, int nEnd) {
        IntegerBean videoSet = new IntegerBean();
        videoSet.setValue(nEnd);
        IlnkApiMgr.SynCmdSend(devID, sit, 1, 0, videoSet);
    }

    /**
     * An offline device only gets a session restart and then falls through to LiveSingleAty. An
     * online one gets a time sync and a video start on the master ID. The FTZL prefix then opens
     * LiveLcdPtzDcamAty and finishes this screen. The FTYS, FTZS, LNA and LKZ prefixes open
     * LiveDoubleAty after waking the linked sub device. Everything else opens LiveSingleAty in a
     * new task.
     */
    private void toLiveAty(IlnkDevice dev) {
        if (dev == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", dev);
        bundle.putBoolean("key_dev_online", dev.isOnline());
        int type = AppUtils.getDevTypeByDev(dev);

        Intent live_intent = new Intent(this, LiveSingleAty.class);
        live_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bundle.putInt("key_dev_type", type);
        bundle.putBoolean("key_is_monitor", true);
        if (!dev.isOnline()) {
            if (MyApp.gFriendsMgr != null) {
                MyApp.gFriendsMgr.thSessionReStartEx(0, true, dev);
            }
        } else {
            LogUtils.log("LiveSingleAty did= " + dev.toString());
            this.cmdSyncDevTime(mDevice.getDevId());
            cmdDevVidCtrl(mDevice.getDevId(), dev.getSit(), 1);
            if (mDevice.getDevId().startsWith("FTZL")) {
                live_intent.putExtras(bundle);
                getContextDelegate().gotoActivity(LiveLcdPtzDcamAty.class, bundle);
                finish();
                return;
            }

            if (dev.getDevId().startsWith("FTYS")
                    || dev.getDevId().startsWith("FTZS")
                    || dev.getDevId().startsWith("LNA")
                    || dev.getDevId().startsWith("LKZ")) {
                String szSubDev = dev.getSubDevId();
                if (szSubDev != null && !szSubDev.isEmpty()) {
                    IlnkDevice dev2 = null;
                    if (MyApp.gFriendsMgr != null) {
                        dev2 = MyApp.gFriendsMgr.gDeviceGet(0, szSubDev, -1);
                    }
                    if (dev2 != null) {
                        if (dev2.isOnline()) {
                            cmdDevVidCtrl(dev2.getDevId(), dev2.getSit(), 1);
                        } else {
                            MyApp.gFriendsMgr.thSessionReStartEx(0, true, dev2);
                        }
                    }
                }
                live_intent.putExtras(bundle);
                getContextDelegate().gotoActivity(LiveDoubleAty.class, bundle);
                return;
            }
        }
        live_intent.putExtras(bundle);
        startActivity(live_intent);
    }

    /**
     * 定时执行
     *
     * @param thTime
     * @return
     */
    private Observable<? extends Long> getTimerObservable(int thTime) {
        return Observable.interval(0, thTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Plays the failure prompt for a config timeout or the success prompt for a BLE search end. It
     * then forgets the target and payload and disposes the timers, so a late GATT callback finds
     * no payload to write.
     */
    private void bleConnStop(int type) {
        // 监听结束之后解除资源
        LogUtils.log("---->" + type);
        switch (type) {
            case DISPOSABLE_CFGWIFI:
                playCameraSound(PLAY_CFG_FAILED);
                break;
            case DISPOSABLE_SEARCHBLE:
                cpBleScan.setVisibility(View.GONE);
                playCameraSound(PLAY_CFG_OK);
                break;
            case DISPOSABLE_SEARCHP2P:
                break;
            default:
                break;
        }
        bleTagDev = null;
        needW2Ble = null;
        disposables.clear();
    }

    private int bleTimerCounter;
    private boolean bleIsConn = false;

    /**
     * Captures the tip text and timer kind in final copies for the anonymous observer. Ticks
     * arrive on the main thread because of observeOn in the callers.
     */
    private DisposableObserver<Long> getTimerObserver(int nType) {
        String msg;
        switch (nType) {
            case DISPOSABLE_SEARCHBLE:
                msg = getString(R.string.tips_searching);
                break;
            case DISPOSABLE_CFGWIFI:
                msg = getString(R.string.tips_onsetting);
                break;
            case DISPOSABLE_SEARCHP2P:
                msg = getString(R.string.tips_searching);
                break;
            default:
                msg = "";
                break;
        }
        String finalMsg = msg;
        int finalNType = nType;
        return new DisposableObserver<Long>() {

            @Override
            public void onNext(Long value) {//0~101
                // Shows one dot plus bleTimerCounter % 5 more, so as the shared counter goes 1, 2,
                // 3, 4, 5 the text shows 2, 3, 4, 5, 1 dots. The value passes 100 on the 102nd
                // tick, and onComplete then disposes the interval itself.
                String ts = ".";
                bleTimerCounter++;
                int temp = bleTimerCounter % 5;
                for (int i = 0; i < temp; i++) {
                    ts += '.';
                }
                if (tvBleScan != null) {
                    tvBleScan.setVisibility(View.VISIBLE);
                    tvBleScan.setText(finalMsg + ts);
                    LogUtils.log(finalNType + "-->" + finalMsg + bleTimerCounter + ",value=" + value + "--->ble=" + bleDevList.size() + "--->p2p=" + p2pDevList.size());
                }
                //timer cmplt
                if (value > 100) {
                    onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.log(" onError : " + e.getMessage());
            }

            // Handles timeouts. A BLE search stops discovery and its receiver and reports the
            // result. A config timeout requests a session restart for the target and then reports
            // failure. A P2P search interrupts the thread and reports, using the Bluetooth
            // not-found text when the list is empty.
            @Override
            public void onComplete() {
                LogUtils.log("onComplete from " + finalNType);
                switch (finalNType) {
                    case DISPOSABLE_SEARCHBLE:
                        bleSearchStop(true);
                        if (bleDevList.size() == 0) {
                            tipsWaitConn(true, false, WAIT_MSG_SEARCH_BLE_NO);
                        } else {
                            tipsWaitConn(true, false, WAIT_MSG_SEARCH_OK);
                        }
                        break;
                    case DISPOSABLE_CFGWIFI:
                        // The lookup must happen before bleConnStop, because that call clears
                        // bleTagDev, whose name is the lookup key.
                        if (bleTagDev != null && MyApp.gFriendsMgr != null) {
                            IlnkDevice dev = MyApp.gFriendsMgr.gDeviceGet(0, bleTagDev.getName(), -1);
                            if (dev != null) {
                                MyApp.gFriendsMgr.thSessionReStartEx(0, true, dev);
                            }
                        }
                        bleConnStop(DISPOSABLE_CFGWIFI);
                        tipsWaitConn(true, false, WAIT_MSG_CONFIG_NO);
                        break;
                    case DISPOSABLE_SEARCHP2P:
                        p2pSearchStop();
                        if (p2pDevList.size() == 0) {
                            tipsWaitConn(true, false, WAIT_MSG_SEARCH_BLE_NO);
                        } else {
                            tipsWaitConn(true, false, WAIT_MSG_SEARCH_OK);
                        }
                        break;
                }
                disposablesStop();
            }
        };
    }

    /**
     * updateInTheMain thread
     */
    private int progressVal = 0;
    private int tipsType = WAIT_MSG_UNKOWN;
    /**
     * Synchronized on the activity. Every tenth progress value refreshes the tip for configuring,
     * success or searching. At 100 or more it stops the timers and hides the progress row.
     */
    private synchronized void updateProgress() {
        if (isFinishing()) {
            return;
        }
        if (progressVal < 100) {
            if (progressVal % 10 == 0) {
                switch (tipsType) {
                    case WAIT_MSG_ONCONFIGING:
                        tvBleScan.setText(getString(R.string.tips_onsetting));
                        chkDevOnline();
                        break;
                    case WAIT_MSG_CONFIG_OK:
                        tvBleScan.setText(getString(R.string.setting_tips_success));
                        break;
                    case WAIT_MSG_ONSEARCHING:
                        tvBleScan.setText(getString(R.string.tips_searching) + ", " + progressVal + " " + DateTimeUtil.getTimeHms(SystemClock.elapsedRealtime()));
                        break;
                    default:
                        break;
                }
            }
        }
        if (progressVal >= 100) {
            disposables.clear();
            llBlePrgs.setVisibility(View.GONE);
        }
    }

    /**
     * Sets tipsType, picks the text and posts it to the main thread. bShowSelf shows the progress
     * row. With bShowPrgs it replaces any timer: 200 ms for configuring, about 20.2 s to timeout,
     * or 100 ms otherwise. It also disables the BLE button while configuring. Without progress,
     * the timers are cleared and the spinner hidden.
     */
    private void tipsWaitConn(boolean bShowSelf, boolean bShowPrgs, int type) {
        String tips = "";
        int perioud = 100;
        tipsType = type;
        LogUtils.log("bShowSelf=" + bShowSelf + ",bShowPrgs=" + bShowPrgs + ",type=" + type);
        switch (tipsType) {
            case WAIT_MSG_ONCONFIGING:
                tips = getString(R.string.tips_onsetting);
                perioud = 200;
                break;
            case WAIT_MSG_CONFIG_OK:
                tips = getString(R.string.setting_tips_success);
                break;
            case WAIT_MSG_ONSEARCHING:
                tips = getString(R.string.tips_searching);
                break;
            case WAIT_MSG_SEARCH_BLE_NO:
                tips = getString(R.string.addble_tips_noblefound);
                break;
            case WAIT_MSG_CONFIG_NO:
                tips = getString(R.string.addble_tips_netconfig_failed);
                break;
            case WAIT_MSG_SEARCH_P2P_NO:
            case WAIT_MSG_SEARCH_APP_NO:
                tips = getString(R.string.tips_empty_dev);
                break;
            case WAIT_MSG_SEARCH_OK:
                // The count comes from the P2P list while it is visible, and from the BLE list
                // otherwise.
                tips = getString(R.string.addble_dev_found, lvP2pDev.getVisibility() == View.VISIBLE ? p2pDevList.size() : bleDevList.size());
                break;
            case WAIT_MSG_PREPAIRE_ALL:
                tips = getString(R.string.subdev_tips_allsearch_pre);
                break;
            case WAIT_MSG_UNKOWN:
                break;
            case WAIT_MSG_PREPAIRE_BLE:
                tips = getString(R.string.subdev_tips_blesearch_pre);
                if (!isFinishing())
                    tvBleScan.setText("");
                break;
            default:
                tips = "";
                if (!isFinishing())
                    tvBleScan.setText("");
                break;
        }
        if (!isFinishing()) {
            String finalTips;
            finalTips = tips;
            // Posting keeps the text update on the main thread whichever thread calls this method.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        tvBleScan.setText(finalTips);
                }
            });
        }
        if (!isFinishing() && bShowSelf) {
            llBlePrgs.setVisibility(View.VISIBLE);
            if (bShowPrgs) {
                LogUtils.log("bShowSelf=" + bShowSelf + ",bShowPrgs=" + bShowPrgs + ",tvScan=" + tvBleScan.getText().toString() + ",type=" + tipsType);
                progressVal = 0;
                disposables.clear();
                cpBleScan.setVisibility(View.VISIBLE);
                disposables.add(getTimerObservable(perioud).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(getTimerObserver(tipsType == WAIT_MSG_ONSEARCHING ? DISPOSABLE_SEARCHBLE : DISPOSABLE_CFGWIFI)));
                if (tipsType == WAIT_MSG_ONCONFIGING)
                    btnBleDev.setEnabled(false);
            } else {
                LogUtils.log("bShowSelf=" + bShowSelf + ",bShowPrgs=" + bShowPrgs + ",tvScan=" + tvBleScan.getText().toString() + ",type=" + tipsType);
                if (!isFinishing()) {
                    cpBleScan.setVisibility(View.GONE);
                    tvBleScan.setVisibility(View.VISIBLE);
                    btnBleDev.setEnabled(true);
                    btnBleDev.setText(getString(R.string.ble_search));
                }
                disposables.clear();
            }
        } else {
            if (tvBleScan != null)
                LogUtils.log("bShowSelf=" + bShowSelf + ",bShowPrgs=" + bShowPrgs + ",tvScan=" + tvBleScan.getText().toString() + ",type=" + tipsType);
            if (!isFinishing()) {
                cpBleScan.setVisibility(View.GONE);
                switch (tipsType) {
                    case WAIT_MSG_SEARCH_OK:
                        tvBleScan.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tvBleScan.setVisibility(View.VISIBLE);
                        break;
                }
            }
            disposables.clear();
        }
    }

    @Override
    public void onTableClick(ViewItem item) {
        switch (item.getViewId()) {
            case ID_MTOS:
                master2slave();
                break;
            case ID_STOI:
                slave2MorN();
                break;
        }
    }

    /**
     * When the phone is on the master's access point, it provisions the sub device over BLE with
     * the master ID as SSID and a fixed password literal. Otherwise it shows the Wi-Fi form.
     */
    private void slave2MorN() {
        if (bSlave2MorN) {
            cfgSlaveWifiByBle(mDevice.getDevId(), "12345678");
        } else {
            lyWifiInf.setVisibility(View.VISIBLE);
            llAct.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the master a Wi-Fi setting with mode 0 and DHCP 1. The SSID is the selected device ID
     * and the password is the master ID. It then starts the configuring timer.
     */
    private void master2slave() {
        WifiSettingBean wsb = new WifiSettingBean();
        wsb.setMode(0);
        wsb.setSsid(tvSelectID.getText().toString());
        wsb.setPsk(mDevice.getDevId());
        wsb.setDhcp(1);
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 3, 0, wsb);
        tipsWaitConn(true, true, WAIT_MSG_ONCONFIGING);
    }

    protected void initBaseHandler() {
        mP2PHandler = new MyBindSubDevHandler();
    }

    /**
     * Bound to the main looper, so every case here may touch views, whichever thread posted the
     * message.
     */
    private class MyBindSubDevHandler extends Handler {

        public MyBindSubDevHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case REFRESH_QRCODE: {
                    String content = (String) msg.obj;
                    startCreateBitmap(content);
                    break;
                }
                case SHOW_QRCODE_BITMAP: {
                    ivQrCode.setImageBitmap(qrBitmap);
                    break;
                }
                case MSG_NODE_DEV_FRESH:
                    IlnkDevice p2pNode = (IlnkDevice) bundle.getParcelable("data");
                    LogUtils.log("did update " + p2pNode.getDevId() + ",Status=" + p2pNode.getStatus() + ",bleTagDev=" + (bleTagDev != null ? bleTagDev.getName() : "null"));
                    // Only updates for the BLE target count. The first online report shows
                    // success, stops the timers and plays the prompt. It then pauses one second
                    // and opens the next-device dialog when several candidates remain. An offline
                    // report asks for a session restart.
                    if (bleTagDev != null && IlnkUtils.isSameId(p2pNode.getDevId(), bleTagDev.getName())) {
                        if (p2pNode.isOnline()) {
                            if (!onToTabMain) {
                                onToTabMain = true;
                                tvBleScan.setText(getString(R.string.setting_tips_success));
                                cpBleScan.setVisibility(View.GONE);
                                disposablesStop();
                                playCameraSound(PLAY_CFG_OK);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                                if(bleDevList.size() > 1) {
                                    dialNextOpr();
                                }
                            }
                        } else {
                            if (MyApp.gFriendsMgr != null) {
                                MyApp.gFriendsMgr.thSessionReStartEx(0, false, p2pNode);
                            }
                        }
                    }
                    break;
                case MSG_DEV_BROADCAST:
                    P2pNodeBase node = (P2pNodeBase) bundle.getParcelable("data");
                    devBrdcstPrc(node);
                    break;
            }
        }
    }

    /**
     * Triggers an immediate status check. A known device becomes the current device. An unknown
     * one is added automatically only when its formatted ID matches the BLE target.
     */
    private void devBrdcstPrc(P2pNodeBase node) {
        if (node == null || MyApp.gFriendsMgr == null)
            return;
        LogUtils.log("MSG_DEV_BROADCAST:" + node.toString() + ",bleID=" + (bleTagDev != null ? bleTagDev.getName() : "NULL"));
        MyApp.gFriendsMgr.startFrdlistStatusChkTh();
        MyApp.gFriendsMgr.nodeChkAtOnce();
        IlnkDevice dev = MyApp.gFriendsMgr.gDeviceGet(0, node.getsID(), -1);
        if (dev != null) {
            LogUtils.log("MSG_DEV_BROADCAST:" + node.toString() + ",bleID=" + (bleTagDev != null ? bleTagDev.getName() : "NULL"));
            MyApp.curDev = dev;
        } else {
            LogUtils.log("MSG_DEV_BROADCAST:" + node.toString() + ",bleID=" + (bleTagDev != null ? bleTagDev.getName() : "NULL"));
            String formatId = IlnkUtils.formatP2pID(node.getsID());
            if (formatId != null && bleTagDev != null && IlnkUtils.isSameId(formatId, bleTagDev.getName())) {
                LogUtils.log("MSG_DEV_BROADCAST:" + node.toString() + ",bleID=" + (bleTagDev != null ? bleTagDev.getName() : "NULL"));
                DevAutoAdd(node.getsID());
            }
        }
    }

    /**
     * The callers have already checked MyApp.gFriendsMgr. The stored password, falling back to the
     * default, is used only when the phone's SSID is known and is not itself a device ID;
     * otherwise it stays null. The stored entry is deleted after adding, and event 120 is posted.
     */
    private void DevAutoAdd(String did) {
        List<IlnkDevice> list = new ArrayList<>();
        did = IlnkUtils.formatP2pID(did);
        if (did != null) {
            String pwd = null;
            if (IlnkConstant.crntSSID != null && !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID))
                pwd = SharedPreferencesUtil.getStringData(getActivity(), did, IlnkConstant.DEFAULT_DEV_PWD);
            LogUtils.log("myToGetDevice--->" + did);
            IlnkDevice dev = IlnkUtils.buildDevice(did, null, pwd);
            LogUtils.log(did + " savedpwd=" + (pwd != null ? "***" : "null") + "," + dev);
            dev.setBgPath("");
            dev.setAutoConn(5);
            list.add(dev);
            MyApp.gFriendsMgr.gDevlistAddDevs(list);
            SharedPreferencesUtil.delStringData(getActivity(), did);
            postEdwinEvent(120);
        }
    }

    /**
     * Asks the library for up to 16 nodes, passing 3 unchanged as the second argument. Each node
     * whose ID formats is posted to the main thread, where onp2pDevSearched filters it.
     */
    private class p2pSearchThread implements Runnable {
        @Override
        public void run() {
            XLog.d(TAG, "startSearch1");
            P2pNodeBase[] nodeBase = new P2pNodeBase[16];
            int nNodeCnt = IlnkApiMgr.DevSearch(16, 3, nodeBase);
            if (nNodeCnt > 0) {
                for (int j = 0; j < nNodeCnt; j++) {
                    XLog.d(TAG, nodeBase[j].toString());
                    final String did = IlnkUtils.formatP2pID(nodeBase[j].getsID().trim());
                    if (did != null) {
                        final String sz = nodeBase[j].getsName().trim();
                        final String szIP = nodeBase[j].getsIP().trim();
                        final int devType = nodeBase[j].getiType();
                        LogUtils.log("onSearchResult :" + j + "," + did + "," + szIP);
                        final int index = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onp2pDevSearched(index, did, sz, szIP, devType);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Device found receiver.
     */
    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.log("get mBluetoothReceiver-->" + action);
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                // 蓝牙连接断开
                LogUtils.log("get ACTION_ACL_DISCONNECTED-->" + action);
            }
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                // 蓝牙已连接
                LogUtils.log("get ACTION_ACL_CONNECTED-->" + action);
            }
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    String name = device.getName();
                    if (name == null || name.isEmpty()) {
                        return;
                    }
                    LogUtils.log("Bluetooth--->" + device.toString() + "," + name + "," + (bleTagDev != null ? "tagExist" : "null") + ",isP2pID=" + IlnkUtils.isP2pIDLegal(name));
                    if (IlnkUtils.isP2pIDLegal(name)) {
                        LogUtils.log("Bluetooth-device--->get " + name + ",mBleSrchMode=" + mBleSrchMode);
                        // In mode 1 the first legal device ends discovery. The existing sub device
                        // becomes the target and opens the overlay through sDevFoundedShow; any
                        // other device is only added to the list.
                        if (mBleSrchMode == 1) {
                            if (sDevice != null) {
                                if (IlnkUtils.isSameId(sDevice.getDevId(), name)) {
                                    if (tvBleScan != null)
                                        tvBleScan.setText(getString(R.string.addble_dev_found, 1));
                                    bleTagDev = device;
                                    bleSearchStop(false);
                                    disposablesStop();
                                    sDevFoundedShow();
                                    return;
                                }
                            }
                            BleChosaleBean bcb = new BleChosaleBean();
                            bcb.setBleDev(device);
                            bcb.setName(name);
                            bleDevList.add(bcb);
                            bleSearchStop(false);
                            disposablesStop();
                            return;
                        } else {
                            BleChosaleBean bcb = new BleChosaleBean();
                            bcb.setBleDev(device);
                            bcb.setName(name);
                            bleDevList.add(bcb);
                        }
                    } else {
                        LogUtils.log("Bluetooth-device--->" + device.toString() + "," + device.getName());
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // When a target is already chosen, it returns before stopping anything. Otherwise
                // it shows the list if anything was found, then stops the search, keeping the
                // receiver, and the timers.
                if (bleDevList.size() == 0 && bleTagDev == null) {
                    LogUtils.log("ble-device--->no valid device found!!");
                } else {
                    LogUtils.log("Bluetooth--->" + bleDevList.size() + " valid device found!!");
                    if (bleTagDev != null) {
                        LogUtils.log("Bluetooth--->already selected " + bleTagDev.getName());
                        return;
                    }
                    bleDevLstShow();
                }
                bleSearchStop(false);
                disposablesStop();
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
                LogUtils.log("ble-device--->  ACTION_BOND_STATE_CHANGED=" + state);
            }
        }
    };


    private BluetoothGattCallback bleGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {


            // Starts service discovery inside the log call, lists the services known so far, and
            // registers the device by its Bluetooth name through addP2pNode.
            if (newState == BluetoothProfile.STATE_CONNECTED) {//连接成功

                LogUtils.log("ble-device 连接成功=" + gatt.getDevice().getName());
                LogUtils.log("Bluetooth 连接成功 getDiscoveryService=" + gatt.discoverServices() + "," + gatt.getDevice().getName() + "," + gatt.getServices().toString());
                int index = 0;
                for (BluetoothGattService service : gatt.getServices()) {
                    LogUtils.log(index + "-->" + service.getUuid());
                    ++index;
                }
                IlnkDevice dev = IlnkUtils.buildDevice(gatt.getDevice().getName());
                addP2pNode(dev);
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // Closes this GATT and cancels discovery. If the payload still has unsent
                // characters it only logs; otherwise it stops the search and unregisters the
                // receiver.
                LogUtils.log("ble-device 连接断开，重新连接=" + gatt.getDevice().getName());
                if (bluetoothGatt != null) {
                    gatt.close();
                    bluetoothGattCharacteristic = null;
                    LogUtils.log("Bluetooth cancelDiscovery");
                    bleAdapter.cancelDiscovery();
                }
                if (needW2Ble != null && posW2Ble < needW2Ble.length()) {
                    LogUtils.log("异常断开，请重置设备并重新配置");
                } else
                    bleSearchStop(true);
            }
        }

        // Each successful write sends the next piece of at most 10 characters. After the last
        // piece posW2Ble equals the length, and the next successful callback closes GATT. A
        // 43-character JSON goes out as 0–9, 10–19, 20–29, 30–39 and 40–42, then the connection
        // closes. A non-zero status ends the chain.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            LogUtils.log("write....." + status);
            if (status == 0 && needW2Ble != null && posW2Ble == needW2Ble.length()) {
                bluetoothGatt.close();
            } else if (status == 0 && needW2Ble != null) {
                BluetoothGattService mSmsService;
                if (bleTagDev.getName().startsWith("T"))
                    mSmsService = gatt.getService(UUID.fromString(BLE_SERVICE_TX));
                else
                    mSmsService = gatt.getService(UUID.fromString(BLE_SERVICE_BK));
                if (mSmsService != null) {
                    LogUtils.log("service uuid=" + mSmsService.getUuid());
                    String sUUID;
                    if (bleTagDev.getName().startsWith("T")) {
                        sUUID = BLE_WRITE_TX;
                    } else {
                        sUUID = BLE_WRITE_BK;
                    }
                    BluetoothGattCharacteristic writeChar = mSmsService.getCharacteristic(UUID.fromString(sUUID));
                    if (writeChar != null) {
                        int end = (needW2Ble.length() - posW2Ble) > 10 ? 10 : (needW2Ble.length() - posW2Ble);
                        String sdata = needW2Ble.substring(posW2Ble, posW2Ble + end);
                        LogUtils.log("write pos=" + posW2Ble + ",end=" + end);
                        writeChar.setValue(sdata);
                        gatt.writeCharacteristic(writeChar);
                        posW2Ble += end;
                    } else {
                        LogUtils.log("no write char get " + sUUID);
                    }
                }
            }
        }

        // Sends the first piece of the payload; onCharacteristicWrite continues the chain. Without
        // a payload, a connection only registers the device.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LogUtils.log("status=" + status);
            if (status == 0 && needW2Ble != null) {
                BluetoothGattService mSmsService;
                if (bleTagDev.getName().startsWith("T"))
                    mSmsService = gatt.getService(UUID.fromString(BLE_SERVICE_TX));
                else
                    mSmsService = gatt.getService(UUID.fromString(BLE_SERVICE_BK));
                if (mSmsService != null) {
                    LogUtils.log("service uuid=" + mSmsService.getUuid());
                    String sUUID;
                    if (bleTagDev.getName().startsWith("T")) {
                        sUUID = BLE_WRITE_TX;
                    } else {
                        sUUID = BLE_WRITE_BK;
                    }
                    BluetoothGattCharacteristic writeChar = mSmsService.getCharacteristic(UUID.fromString(sUUID));
                    if (writeChar != null) {
                        int end = (needW2Ble.length() - posW2Ble) > 10 ? 10 : (needW2Ble.length() - posW2Ble);
                        String sdata = needW2Ble.substring(posW2Ble, posW2Ble + end);
                        LogUtils.log("write pos=" + posW2Ble + ",end=" + end);
                        writeChar.setValue(sdata);
                        gatt.writeCharacteristic(writeChar);
                        posW2Ble += end;
                    } else {
                        LogUtils.log("no write char get " + sUUID);
                    }
                } else
                    LogUtils.log("service uuid=null");
            }
        }
    };

    /**
     * On Android 6 and above it requests the microphone permission, or opens the live view at once
     * if it is already granted. After a request, the launcher callback continues once the user
     * answers. Below Android 6 neither path runs. The return value is always 0.
     */
    public int permissionAudMicChk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
            LogUtils.log("permission  = " + permission);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                bOnPermissionReq = true;
                permissionAudMicLauncher.launch(Manifest.permission.RECORD_AUDIO);
                return 0;
            }else
                toLiveAty(mDevice);
        }
        return 0;
    }

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the activity starts. A grant opens the live view. A denial explains the need and offers
     * settings or going on anyway.
     */
    ActivityResultLauncher<String> permissionAudMicLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), b -> {
        LogUtils.log("result=" + b.toString());
        if (b.equals(true)) {
            toLiveAty(mDevice);
        } else {
            permissionAudMicDiag(getString(R.string.tips_audio_permission) + "\n" + getString(R.string.permission_ignore));
        }
    });

    private boolean bOnPermissionReq = false;

    /**
     * Cancel does nothing. Enable opens this app's settings page. Next clears the request flag and
     * opens the live view without the permission.
     */
    private void permissionAudMicDiag(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(str);
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 跳到设置界面去授权
                toSetPermission();
            }
        });
        builder.setPositiveButton(getString(R.string.str_next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bOnPermissionReq = false;
                toLiveAty(mDevice);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens this app's page in system settings so the user can grant the permission there.
     */
    private void toSetPermission() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(i);
    }

    private void chkDevOnline() {
    }

    /**
     * 基础设备通知广播接收器
     */
    private class baseSvrReceiver extends IlnkSvcReceiver {


        @Override
        protected void onIlnkNotify(int cmd, Object ilnkdevice) {
            Bundle bundle = new Bundle();
            Message msg = mP2PHandler.obtainMessage();
            LogUtils.log(cmd + "，timeChk --->" + DateTimeUtil.getCommTimeStr4(SystemClock.elapsedRealtime()));
            switch (cmd) {
                case 1003:
                case 1007: {
                    IlnkDevice node = (IlnkDevice) ilnkdevice;
                    msg.what = MSG_NODE_DEV_FRESH;
                    bundle.putParcelable("data", node);
                    msg.setData(bundle);
                    mP2PHandler.sendMessage(msg);
                    break;
                }
            }

        }
    }
}
