/*
 * Screen that hands Wi-Fi credentials to a nearby device over Bluetooth and then waits for that
 * device to come online. The user enters an SSID and password. onBleSrch then starts classic
 * discovery, or connects straight to a single bonded device, and mBluetoothReceiver keeps only
 * devices whose Bluetooth name is a legal P2P ID. bleCfgWifi, or a matched discovery, opens a GATT
 * connection, and bleGattCallback writes the credentials JSON to a write characteristic in pieces
 * of up to 10 characters. One RxJava interval timer held in disposables drives the progress text
 * and the timeouts, while P2P broadcasts and service notifications are passed to
 * MyAddDevByBleHandler on the main thread. When the target reports online, a success prompt plays
 * and the flow moves on to the next device, the main tabs, or a live view after a microphone
 * permission check.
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.ChooseAdapter;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.bean.BleChosaleBean;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.live.LiveDoubleAty;
import com.fenritor.cam.ui.aty.live.LiveLcdPtzDcamAty;
import com.fenritor.cam.ui.aty.live.LiveSingleAty;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.DatetimeBean;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.P2pNodeBase;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.receiver.IlnkSvcReceiver;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.widget.XEditText;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加设备界面
 * 输入WIFI SSID 密码
 *
 */
public class AddDevByBleAty extends BaseMyAty implements AdapterView.OnItemClickListener {
    private static final String TAG = "AddDevByBleAty";
    /**
     * Message codes for mP2PHandler: MSG_DEV_BROADCAST carries a broadcasting P2P node and
     * MSG_NODE_DEV_FRESH carries a refreshed device, both read from the "data" key of the message
     * bundle.
     */
    private static final int MSG_DEV_BROADCAST = 11111; //设备广播
    private static final int MSG_NODE_DEV_FRESH = 20001;
    private static final int MSG_GET_LEGAL_BLEDEVICE = 20002;
    private static final int MSG_GET_ILILEGAL_BLEDEVICE = 20003;
    /**
     * Timer kinds passed to disposablesStart and getTimerObserver: 0 is the Bluetooth search phase
     * and 1 is the credential transfer phase, and each has its own timeout handling in onComplete.
     */
    private static final int DISPOSABLE_SEARCHBLE = 0;
    private static final int DISPOSABLE_CFGWIFI = 1;
    /**
     * Prompt selectors for playCameraSound; most pick either a Chinese or an English clip through
     * checkDevLoc.
     */
    private static final int PLAY_PWRON = 0;
    private static final int PLAY_CFG_OK = 1;
    private static final int PLAY_BAT_ALARM = 2;
    private static final int PLAY_BLE_FOUND = 3;
    private static final int PLAY_BLE_CFGING = 4;
    private static final int PLAY_WIFI_NEED = 5;
    private static final int PLAY_CFG_FAILED = 6;

    /**
     * Stage codes for tipsWaitConn, kept in tipsType; each one picks the status text, and stages 1
     * and 3 also pick the timer interval and the observer kind.
     */
    private static final int WAIT_MSG_UNKOWN = 0;
    private static final int WAIT_MSG_ONSEARCHING = 1;
    private static final int WAIT_MSG_SEARCH_NO = 2;
    private static final int WAIT_MSG_ONCONFIGING = 3;
    private static final int WAIT_MSG_CONFIG_OK = 4;
    private static final int WAIT_MSG_CONFIG_NO = 5;
    private static final int WAIT_MSG_SEARCH_OK = 6;

    /**
     * The views below are bound from the aty_add_ble layout named by getLayoutId.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.adlayout)
    LinearLayout adlayout;
    @BindView(R.id.addble_tv_tips_step1)
    TextView tvTipsStep1;
    //network configuring-->infomation
    @BindView(R.id.addble_ll_cfgstep1)
    View lyCfgStep1;
    @BindView(R.id.ble_et_ssid)
    XEditText etSSID;
    @BindView(R.id.ble_switch_wifi)
    ImageView ivSSID;
    @BindView(R.id.ble_tv_ssid)
    TextView tvSSID;
    @BindView(R.id.et_psk)
    XEditText etPSK;

    @BindView(R.id.ble_btn_allsrch)
    Button btnSrchAll;
    @BindView(R.id.ble_btn_onesrch)
    Button btnSrchOne;
    @BindView(R.id.addble_ll_ble)
    View llBle;
    @BindView(R.id.addble_lstvw_ble)
    ListView lvBle;
    @BindView(R.id.ll_search)
    View llSearch;
    @BindView(R.id.addble_ll_cfgstep2)
    View lyCfgStep2;
    @BindView(R.id.ble_ll_wifiinf)
    View lyWifiInf;
    @BindView(R.id.ble_tv_wifitips)
    TextView tvWifiTips;
    @BindView(R.id.addble_tv_devfound)
    TextView tvBleFound;
    @BindView(R.id.addble_btn_cfgwifi)
    Button btnCfg;
    /**
     * 运行中
     */
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.pb_scan)
    CircularProgressBar cpScan;
    @BindView(R.id.pb_tv_scan)
    TextView tvScan;

    /**
     * Feed ad loader; every loaded view is added to adlayout and also kept in mAdViewList so that
     * onDestroy can destroy it.
     */
    private UNADFeedAd mADManager;
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();
    /**
     * Main-looper handler that receives P2P broadcasts from mP2pCallBack and device refreshes from
     * baseSvrReceiver.
     */
    private Handler mP2PHandler;
    protected SimpleIpcLibCallBack mP2pCallBack;

    private boolean bBleDevGet = false;
    /**
     * 0 collects every legal device found during discovery, 1 stops at the first acceptable one;
     * set by onBleSrch before the search starts.
     */
    private int mBleSrchMode = 0;
    /**
     * Request code that, like a successful Bluetooth-enable result, restarts the search in
     * onActivityResult.
     */
    private int PERMISSION_REQUEST_COARSE_LOCATION = 10101;
    /**
     * Service and write-characteristic UUID pairs: devices whose Bluetooth name starts with T use
     * the TX pair and all others use the BK pair.
     */
    private String BLE_SERVICE_BK = "0000aaaa-0000-1000-8000-00805f9b34fb";
    private String BLE_WRITE_BK = "0000bbb0-0000-1000-8000-00805f9b34fb";
    private String BLE_SERVICE_TX = "0000aaaa-0000-1000-8000-00805f9b34fb";
    private String BLE_WRITE_TX = "0000bbb0-0000-1000-8000-00805f9b34fb";

    private ChooseAdapter bleAdpt;
    /**
     * Backing list of ChooseAdapter; filled by the bonded-device scan and by ACTION_FOUND, cleared
     * by bleSearchStart and trimmed by dialNextOpr.
     */
    private ArrayList<BleChosaleBean> bleDevList = new ArrayList<>();
    private BluetoothAdapter bleAdapter;
    private int bleDevNmb = 0;
    /**
     * Device that receives the credentials; set by a single bonded match, by the end of discovery,
     * or by a tap on a list row.
     */
    private BluetoothDevice bleTagDev = null;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic bluetoothGattCharacteristic;
    private IlnkDevice mDevice = null;

    /**
     * Credentials JSON still to be written; posW2Ble is the index of the next character to send,
     * so a posW2Ble below the length means the transfer is unfinished.
     */
    private String needW2Ble;
    private int posW2Ble = 0;
    /**
     * Flipped by every tap on a search button that passes validation, so a second tap during a
     * search stops it.
     */
    private boolean bOnSearching = false;
    /**
     * True while mBluetoothReceiver is registered; it guards against registering twice and against
     * unregistering a receiver that is not registered.
     */
    private boolean bBleReg = false;
    private int rescanNmb = 0;

    /**
     * Handles classic discovery broadcasts: ACTION_FOUND collects candidates,
     * ACTION_DISCOVERY_FINISHED decides whether a device can be configured right away, and the ACL
     * and bond actions are only logged.
     */
    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.log("get mBluetoothReceiver-->" + action);
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                LogUtils.log("get ACTION_ACL_DISCONNECTED-->" + action);
            }
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                LogUtils.log("get ACTION_ACL_CONNECTED-->" + action);
            }
            // Only named devices whose name passes isP2pIDLegal are kept; that name is then
            // compared with device IDs throughout the flow.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.e(TAG, "-->" + (bluetoothDevice != null ? bluetoothDevice.getName() : "null"));
                if (bluetoothDevice != null && bluetoothDevice.getName() != null && !bluetoothDevice.getName().isEmpty()) {
                    String validStr = bluetoothDevice.getName();
                    LogUtils.log("Bluetooth--->" + bluetoothDevice.toString() + "," + bluetoothDevice.getName() + "," + (bleTagDev != null ? "tagExist" : "null") + ",isP2pID=" + IlnkUtils.isP2pIDLegal(validStr));
                    if (!IlnkUtils.isP2pIDLegal(validStr)) {
                        LogUtils.log("Bluetooth-device--->" + bluetoothDevice.toString() + "," + bluetoothDevice.getName());
                        return;
                    }
                    BleChosaleBean tmpBleItem = new BleChosaleBean();
                    tmpBleItem.setBleDev(bluetoothDevice);
                    tmpBleItem.setName(validStr);
                    // Single-device mode while the list is still empty: with no intent device, the
                    // first legal device wins, the search and timer stop and the list is shown.
                    // With an intent device, only a device whose ID matches is taken (without
                    // showing the list), and any other device is dropped.
                    if (mBleSrchMode == 1) {
                        if (bleDevList.size() < 1) {
                            if (mDevice == null) {
                                LogUtils.log("Bluetooth-device--->add " + validStr);
                                bleDevList.add(tmpBleItem);
                                bleSearchStop(false);
                                disposablesStop();
                                if (tvScan != null) {
                                    // The status shows the running count followed by the name just
                                    // found.
                                    tvScan.setText(getString(R.string.addble_dev_found, bleDevList.size()) + " " + validStr);
                                }
                                bleDevLstShow();
                                return;
                            } else {
                                if (IlnkUtils.isSameId(mDevice.getDevId(), validStr)) {
                                    LogUtils.log("Bluetooth-device--->add " + validStr);
                                    bleDevList.add(tmpBleItem);
                                    if (tvScan != null) {
                                        tvScan.setText(getString(R.string.addble_dev_found, bleDevList.size()) + " " + validStr);
                                    }
                                    bleSearchStop(false);
                                    disposablesStop();
                                }
                                return;
                            }
                        }
                    }
                    // All-devices mode, or single mode once one entry exists: each report is
                    // appended without checking for an earlier entry for the same device.
                    LogUtils.log("Bluetooth-device--->add " + validStr);
                    bleDevList.add(tmpBleItem);
                    if (tvScan != null) {
                        tvScan.setText(getString(R.string.addble_dev_found, bleDevList.size()) + " " + validStr);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                //监听收索完成 android.bluetooth.adapter.action.DISCOVERY_FINISHED  android.bluetooth.adapter.action.DISCOVERY_STARTED
                boolean bFailed = false;
                // No candidates and no target: there is nothing to configure, and the search
                // simply ends.
                if (bleDevList.size() == 0 && bleTagDev == null) {
                    LogUtils.log("ble-device--->no valid device found!!");
                    bFailed = false;
                } else {
                    LogUtils.log("Bluetooth--->" + bleDevList.size() + " valid device found!!");
                    //获取列表后再次配对以确认具体哪个
                    if (bleTagDev != null && mDevice != null) {
                        LogUtils.log("Bluetooth selected--->already " + bleTagDev.getName() + "<-->" + mDevice.getDevId());
                        if (IlnkUtils.isSameId(mDevice.getDevId(), bleTagDev.getName())) {
                            bleSearchStop(false);
                            disposablesStop();
                            bleCfgWifi();
                            return;
                        }
                    }
                    LogUtils.log("Bluetooth--->" + bleDevList.size() + " valid device found!!");
                    // Exactly one candidate: with an intent device it is configured only if the
                    // IDs match; without one it becomes the target and is compared with the
                    // phone's current SSID.
                    if (bleDevList.size() == 1) {
                        if (mDevice != null) {
                            // The single candidate becomes the target even when its ID differs
                            // from the intent device; only a match goes on to configuration.
                            bleTagDev = bleDevList.get(0).getBleDev();
                            LogUtils.log("Bluetooth selected--->new" + bleTagDev.getName() + "<-->" + mDevice.getDevId());
                            if (IlnkUtils.isSameId(mDevice.getDevId(), bleTagDev.getName())) {
                                bleSearchStop(false);
                                disposablesStop();
                                bleCfgWifi();
                                return;
                            }
                        } else {
                            LogUtils.log("Bluetooth--->" + bleDevList.get(0).getBleDev().getName());
                            bleTagDev = bleDevList.get(0).getBleDev();
                            // When the current Wi-Fi SSID is itself a legal P2P ID equal to the
                            // Bluetooth name, the device is registered as a node, or its status is
                            // rechecked, instead of being sent credentials. Any other SSID sets
                            // the failure flag.
                            if (IlnkConstant.crntSSID != null && IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                                if (!IlnkUtils.isSameId(IlnkConstant.crntSSID, bleTagDev.getName())) {
                                    LogUtils.log("now the ssid is not the same as Bluetooth ");
                                    bFailed = true;
                                } else {
                                    LogUtils.log("now the ssid is the same as Bluetooth ");
                                    // The do/while(false) lets a null build result break out
                                    // without deeper nesting.
                                    do {
                                        if (MyApp.gFriendsMgr != null) {
                                            // Looks the node up by the SSID, which equals the
                                            // Bluetooth name on this path.
                                            IlnkDevice tmpDev = MyApp.gFriendsMgr.gDeviceGet(0, IlnkConstant.crntSSID, -1);
                                            if (tmpDev == null) {
                                                //add to node
                                                tmpDev = IlnkUtils.buildDevice(bleTagDev.getName());
                                                if (tmpDev == null)
                                                    break;
                                                addP2pNode(tmpDev);
                                            } else {
                                                if (!tmpDev.isOnline()) {
                                                    // Known but offline: the manager is asked to check
                                                    // node status at once.
                                                    MyApp.gFriendsMgr.nodeChkAtOnce();
                                                }
                                            }
                                        }
                                    } while (false);
                                }
                            } else {
                                bFailed = true;
                            }
                        }
                    } else {
                        LogUtils.log("bleDevList.size()=" + bleDevList.size());
                        bFailed = true;
                    }
                    bleDevLstShow();
                }
                // Discovery and the timer stop in every branch that did not return; the receiver
                // stays registered.
                bleSearchStop(false);
                disposablesStop();
                // The flag picks the summary: a set flag shows WAIT_MSG_SEARCH_OK, which hides the
                // scan panel, while a clear flag shows WAIT_MSG_SEARCH_NO with the not-found text.
                if (bFailed) {
                    tipsWaitConn(true, false, WAIT_MSG_SEARCH_OK);
                } else {
                    tipsWaitConn(true, false, WAIT_MSG_SEARCH_NO);
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
                LogUtils.log("ble-device--->  ACTION_BOND_STATE_CHANGED=" + state);
            }
        }
    };

    /**
     * GATT flow: connecting triggers service discovery, service discovery writes an empty value to
     * the write characteristic, and each successful write sends the next piece of needW2Ble until
     * all of it has gone.
     */
    private BluetoothGattCallback bleGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // 2 and 0 are the platform's connected and disconnected connection states.
            if (newState == 2) {
                LogUtils.log("ble-device 连接成功=" + gatt.getDevice().getName());
                // discoverServices() is called inside this log expression; removing the log line
                // would mean onServicesDiscovered never fires.
                LogUtils.log("Bluetooth 连接成功 getDiscoveryService=" + (gatt.discoverServices()) + "," + gatt.getDevice().getName() + "," + gatt.getServices().toString());
                int i = 0;
                for (BluetoothGattService service : gatt.getServices()) {
                    LogUtils.log(i + "-->" + service.getUuid());
                    i++;
                }
                // The peer is also registered as a P2P node, so later online notifications and
                // broadcasts can be matched to it.
                IlnkDevice dev = IlnkUtils.buildDevice(gatt.getDevice().getName());
                addP2pNode(dev);
            } else if (newState == 0) {
                LogUtils.log("ble-device 连接断开，重新连接=" + gatt.getDevice().getName());
                // On disconnect the callback's GATT is closed only if a connection was ever stored
                // in bluetoothGatt.
                if (bluetoothGatt != null) {
                    gatt.close();
                    bluetoothGattCharacteristic = null;
                    LogUtils.log("Bluetooth cancelDiscovery");
                    bleAdapter.cancelDiscovery();
                }
                // Unsent characters mean the link dropped mid-transfer, so only a message is
                // logged and the receiver stays registered; a finished or cleared payload ends the
                // search and unregisters the receiver.
                if (needW2Ble != null && posW2Ble < needW2Ble.length()) {
                    LogUtils.log("异常断开，请重置设备并重新配置");
                } else {
                    bleSearchStop(true);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            LogUtils.log("write....." + status);
            // Only a successful write moves the transfer forward; after a failed write nothing
            // more is sent and posW2Ble stays where it was.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService service;
                // The name prefix picks the service UUID; bleTagDev must be set by now because its
                // name is read here.
                if (bleTagDev.getName().startsWith("T")) {
                    service = gatt.getService(UUID.fromString(BLE_SERVICE_TX));
                } else {
                    service = gatt.getService(UUID.fromString(BLE_SERVICE_BK));
                }

                if (service != null) {
                    LogUtils.log("service uuid=" + service.getUuid());
                    String uuidStr = "";
                    if (bleTagDev.getName().startsWith("T")) {
                        uuidStr = BLE_WRITE_TX;
                    } else {
                        uuidStr = BLE_WRITE_BK;
                    }
                    BluetoothGattCharacteristic charc = service.getCharacteristic(UUID.fromString(uuidStr));
                    int end = 0;
                    if (charc != null && needW2Ble != null) {
                        // Every character has been sent: the index is reset and the GATT is
                        // closed.
                        if (posW2Ble == needW2Ble.length()) {
                            LogUtils.log("bluetoothGatt.close() " + uuidStr);
                            posW2Ble = 0;
                            bluetoothGatt.close();
                            return;
                        }
                        // Pieces are at most 10 characters: a 47-character payload goes out as 10,
                        // 10, 10, 10 and 7, and the write callback after the last piece finds
                        // posW2Ble equal to 47 and closes.
                        end = needW2Ble.length() - posW2Ble;
                        if (end > 10) end = 10;
                        String substr = needW2Ble.substring(posW2Ble, posW2Ble + end);
                        LogUtils.log(needW2Ble.length() + ",write " + substr + ",pos=" + posW2Ble + ",end=" + end);
                        charc.setValue(substr);
                        gatt.writeCharacteristic(charc);
                        // Advanced as soon as the write is queued; the next success callback
                        // continues from this position.
                        posW2Ble = posW2Ble + end;
                    } else {
                        LogUtils.log("no write char get " + uuidStr);
                    }
                }

            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LogUtils.log("status=" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService service;
                if (bleTagDev.getName().startsWith("T")) {
                    service = gatt.getService(UUID.fromString(BLE_SERVICE_TX));
                } else {
                    service = gatt.getService(UUID.fromString(BLE_SERVICE_BK));
                }
                if (service != null) {
                    LogUtils.log("service uuid=" + service.getUuid());
                    String uuidStr = "";
                    if (bleTagDev.getName().startsWith("T")) {
                        uuidStr = BLE_WRITE_TX;

                    } else {
                        uuidStr = BLE_WRITE_BK;
                    }
                    BluetoothGattCharacteristic charc = service.getCharacteristic(UUID.fromString(uuidStr));
                    if (charc != null) {
                        // The empty first write only starts the chain; its onCharacteristicWrite
                        // callback sends the first real piece.
                        charc.setValue("");
                        gatt.writeCharacteristic(charc);
                    } else {
                        LogUtils.log("no write char get " + uuidStr);
                    }
                } else {
                    LogUtils.log("service uuid=null");
                }
            }
        }
    };

    /**
     * Set when a GATT connection starts; bleDevConn will not connect again while it is true, and
     * bleSearchStart clears it.
     */
    private boolean bleIsConn = false;
    /**
     * Set the first time the success prompt plays so that repeated online reports do not replay
     * it; cleared when the user chooses to configure the next device.
     */
    boolean bCfgOk = false;
    /**
     * Stops dialNextOpr from stacking a second dialog while one is already open.
     */
    private boolean dialNextOprOpen = false;
    /**
     * Set when the user leaves for the system Wi-Fi picker; read only for logging in updateUI.
     */
    private boolean isDevConnWaiting;
    private boolean isStop;

    private MediaPlayer mPlayer;

    /**
     * Tick count of the current timer, reset by disposablesStop; it drives the dot animation in
     * getTimerObserver.
     */
    private int bleTimerCounter = 0;
    /**
     * Holds the single running interval timer; every add in this class comes after a clear.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int progressVal = 0;
    /**
     * Last stage passed to tipsWaitConn.
     */
    private int tipsType = 0;

    private void initP2PCallBack(SimpleIpcLibCallBack callBack) {
        mP2pCallBack = callBack;
    }

    /**
     * Builds the P2P library callback. Only device broadcasts are acted on, and they are forwarded
     * to mP2PHandler so that handling runs on the main thread.
     */
    protected SimpleIpcLibCallBack getP2PCallBack() {
        return new SimpleIpcLibCallBack() {
            @Override
            public void CB_DevStatus(String devId, int type, int status, DevStatusBean msg) {
                super.CB_DevStatus(devId, type, status, msg);
            }

            @Override
            public void CB_DevBroadcast(int type, P2pNodeBase nodeDev) {
                super.CB_DevBroadcast(type, nodeDev);
                LogUtils.log("CB_DevBroadcast:" + nodeDev.toString());
                // Broadcasts whose node ID equals this app's own P2P ID are ignored.
                if (!IlnkUtils.isSameId(nodeDev.getsID(), MyApp.p2pParam.getP2pID())) {
                    Message msg = mP2PHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    msg.what = MSG_DEV_BROADCAST;
                    bundle.putInt("type", type);
                    bundle.putParcelable("data", nodeDev);
                    msg.setData(bundle);
                    mP2PHandler.sendMessage(msg);
                }
            }
        };

    }

    /**
     * Service-notification receiver: type 1003 forwards any device refresh, and type 1007 forwards
     * one only when it is mDevice and online. For any other type, the message prepared above is
     * not sent.
     */
    private class baseSvrReceiver extends IlnkSvcReceiver {

        @Override
        protected void onIlnkNotify(int NotifyType, Object payload) {
            Bundle bundle = new Bundle();
            Message msg = mP2PHandler.obtainMessage();
            LogUtils.log("NotifyType=" + NotifyType);
            switch (NotifyType) {
                case 1003: {
                    IlnkDevice dev = (IlnkDevice) payload;
                    msg.what = MSG_NODE_DEV_FRESH;
                    bundle.putParcelable("data", dev);
                    msg.setData(bundle);
                }
                break;
                case 1007: {
                    IlnkDevice devLatest = (IlnkDevice) payload;
                    LogUtils.log("getNodeDev Fresh id=" + (devLatest != null ? devLatest.getDevId() : "null") + "<-->mDid=" + (mDevice != null ? mDevice.getDevId() : "null"));
                    if (devLatest != null && mDevice != null && IlnkUtils.isSameId(mDevice.getDevId(), devLatest.getDevId()) && devLatest.isOnline()) {
                        bundle.putParcelable("data", devLatest);
                        msg.setData(bundle);
                        msg.what = MSG_NODE_DEV_FRESH;
                    } else {
                        return;
                    }
                }
                break;
                default:
                    return;
            }
            mP2PHandler.sendMessage(msg);
        }
    }

    private baseSvrReceiver baseReceiver;

    /**
     * Registers only once, on the application context, so repeated onResume calls add nothing.
     * From API 33 a receiver for app broadcasts must declare an export flag, hence
     * RECEIVER_NOT_EXPORTED.
     */
    private void registeSvcReceiver() {
        if (baseReceiver == null) {
            baseReceiver = new baseSvrReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(IlnkConstant.ILNK_ACTION_SVCNOTIFY);
            Context context = getActivity().getApplicationContext();
            if (context != null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    LogUtils.log("regist baseReceiver");
                    context.registerReceiver(baseReceiver, intentFilter,Context.RECEIVER_NOT_EXPORTED);
                }
                else{
                    LogUtils.log("regist baseReceiver");
                    context.registerReceiver(baseReceiver, intentFilter);
                }
            } else {
                LogUtils.log("null==context---->");
            }
        }
    }

    /**
     * Called from onDestroy; a "Receiver not registered" exception is swallowed, and any other
     * IllegalArgumentException is rethrown.
     */
    private void unRegisteSvcReceiver() {
        Context context = getActivity().getApplicationContext();
        if (context != null) {
            try {
                LogUtils.log("unregist baseReceiver");
                context.unregisterReceiver(baseReceiver);
            } catch (IllegalArgumentException ex) {
                if (ex.getMessage().contains("Receiver not registered"))
                    LogUtils.log("unregist baseReceiver");
                else {
                    LogUtils.log("no baseReceiver");
                    throw ex;
                }
            }
        } else {
            LogUtils.log("unregist baseReceiver");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.aty_add_ble;
    }

    @Override
    protected boolean ignoreEventSelf() {
        return true;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.addble_title);
    }

    /**
     * A device passed in under key_dev_info narrows the flow: single-device search accepts only
     * its ID, and updateUI relabels the buttons for it.
     */
    @Override
    protected boolean initPrepareData() {
        LogUtils.log("fromIntent=" + (fromIntent != null ? "OK" : "NULL"));
        if (fromIntent != null) {
            mDevice = fromIntent.getParcelableExtra("key_dev_info");
            if (mDevice != null) {
                LogUtils.log(mDevice.toString());
            }
        }
        return super.initPrepareData();
    }

    @Override
    protected void initViewsAndEvents() {
        LogUtils.log("初始化----->");
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The full-screen and no-limits flags are cleared so that the window uses the normal
        // screen area with the status bar shown.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The screen stays on while the search and the transfer run.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);        //键盘默认隐藏

        btnSrchAll.setOnClickListener(this);
        btnSrchOne.setOnClickListener(this);
        ivSSID.setOnClickListener(this);
        tvSSID.setOnClickListener(this);
        // The same callback instance is removed in onDestroy, so it has to be kept in
        // mP2pCallBack.
        initP2PCallBack(getP2PCallBack());
        MyApp.addP2PAppCallBack(mP2pCallBack);

         // mP2PHandler must exist before the callback or the service receiver posts to it.
         initNewHandler();

        // Row taps go to onItemClick, which picks the configuration target.
        lvBle.setOnItemClickListener(this);
        bleAdpt = new ChooseAdapter(this, this.bleDevList);
        lvBle.setAdapter(bleAdpt);
        btnCfg.setOnClickListener(this);

        // init creates the ad loader that startAd then loads, so these two calls must stay in this
        // order.
        init();
        startAd();

    }

    private void init() {

        // Loaded ad views are added only while adlayout is bound; each one is recorded for
        // destruction.
        mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {
            @Override
            public void onAdLoaded(UNADFeedAdView unadFeedAdView) {
                if (adlayout != null) {
                    mAdViewList.add(unadFeedAdView);
                    adlayout.addView(unadFeedAdView);
                    unadFeedAdView.render();
                }
            }

            @Override
            public void onAdFailed(AdError adError) {
                LogUtils.log("unadsdk onAdViewFailed.....msg:" + adError.getMessage());
            }

            @Override
            public void onAdClicked(UNADFeedAdView unadFeedAdView) {
                LogUtils.log("unadsdk onADClicked");
            }

            @Override
            public void onAdClose(UNADFeedAdView unadFeedAdView) {
                adlayout.removeView(unadFeedAdView);
            }

            @Override
            public void onAdOpen(UNADFeedAdView unadFeedAdView) {

            }


        });
    }


    public void startAd() {
        LogUtils.log("unadsdk start load ad......");
        mADManager.loadAd();
    }

    @Override
    protected void onClickView(View v) {

        // Any click first silences a prompt that is still playing.
        stopCameraSoundPlayer();
        switch (v.getId()) {
            case R.id.addble_btn_cfgwifi:
                bleCfgWifi();
                break;
            case R.id.ble_btn_allsrch:
                onBleSrch(0);
                break;
            case R.id.ble_btn_onesrch:
                onBleSrch(1);
                break;
            // Going to the system Wi-Fi picker stops discovery and unregisters the Bluetooth
            // receiver; on return, onResume and the network events refresh the SSID field.
            case R.id.ble_switch_wifi:
            case R.id.ble_tv_ssid:
                isDevConnWaiting = true;
                bleSearchStop(true);
                toConnApBySys();
                adlayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts credential transfer to bleTagDev, which must already be set because its name is read
     * below. Both fields must be non-empty before trimming; the trimmed values are saved and
     * packed as JSON under the ssid, password and openid keys.
     */
    private void bleCfgWifi() {
        if (!etSSID.getText().toString().isEmpty() && !etPSK.getText().toString().isEmpty()) {
            adlayout.setVisibility(View.GONE);
            String tmp = etSSID.getText().toString().trim();
            String psk = etPSK.getText().toString().trim();
            // updateUI restores these saved values when the phone is back on the same SSID.
            SharedPreferencesUtil.saveStringData(this, "key_wifista_ssid", tmp);
            SharedPreferencesUtil.saveStringData(this, "key_wifista_psk", psk);
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("ssid", tmp);
                jsonObj.put("password", psk);
                //设置 openid = "123456789"
                jsonObj.put("openid","123456789");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Resetting posW2Ble restarts the transfer from the first character, even after an
            // interrupted attempt.
            needW2Ble = jsonObj.toString();
            posW2Ble = 0;
            // Connecting leads to service discovery and the chunked write in bleGattCallback.
            bleConnStart(bleTagDev);
            btnCfg.setVisibility(View.GONE);
            btnCfg.setEnabled(false);
            btnCfg.setTextColor(getResources().getColor(R.color.base_msg_color));
            // Registers the target as a P2P node, reusing an entry the manager already has, so
            // that its online notification can be matched.
            if (MyApp.gFriendsMgr != null) {
                IlnkDevice tmpDev = MyApp.gFriendsMgr.gDeviceGet(0, bleTagDev.getName(), -1);
                if (tmpDev == null) {
                    tmpDev = IlnkUtils.buildDevice(bleTagDev.getName());
                }
                if (tmpDev != null) {
                    addP2pNode(tmpDev);
                    mDevice = tmpDev;
                }
            }
        } else {
            if (etSSID.getText().toString().isEmpty())
                getContextDelegate().showToast(getString(R.string.hint_input_name));
            if (etPSK.getText().toString().isEmpty())
                getContextDelegate().showToast(getString(R.string.hint_input_pwd));
        }
    }

    /**
     * Opens the system Wi-Fi picker through its intent action string.
     */
    private void toConnApBySys() {
        Intent inte = new Intent();
        inte.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(inte);
    }

    /**
     * Validates the input, then toggles: the first tap starts a search in the given mode and the
     * next tap stops it.
     */
    private void onBleSrch(int mode) {

        String tmp = etSSID.getText().toString().trim();
        String psk = etPSK.getText().toString().trim();
        // Only the exact substrings 5G and 5g are refused; other spellings pass this check.
        if (tmp.contains("5G") || tmp.contains("5g")) {
            getContextDelegate().showToast(getString(R.string.tips_5g_nosupport));
            tipsWaitConn(false, false, WAIT_MSG_UNKOWN);
        } else if (tmp.isEmpty() || psk.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.tips_empty_ssid));
            tipsWaitConn(false, false, WAIT_MSG_UNKOWN);
        } else {
            bOnSearching = !bOnSearching;
            if (bOnSearching) {
                mBleSrchMode = mode;
                // The input and list panels hide while the search runs; bleDevLstShow brings the
                // list back.
                lyCfgStep1.setVisibility(View.GONE);
                llBle.setVisibility(View.GONE);
                adlayout.setVisibility(View.GONE);
                SharedPreferencesUtil.saveStringData(this, "key_wifista_ssid", tmp);
                SharedPreferencesUtil.saveStringData(this, "key_wifista_psk", psk);
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("ssid", tmp);
                    jsonObj.put("password", psk);
                    //设置 openid = "123456789"
                    jsonObj.put("openid","123456789");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                needW2Ble = jsonObj.toString();
                posW2Ble = 0;
                // tipsWaitConn starts a 100 ms timer, but bleSearchStart replaces it with a 200 ms
                // one through disposablesStart, so the search times out after about 101 × 200 ms =
                // 20.2 s. Paths that return early, such as the single-bonded shortcut, keep the
                // 100 ms timer (about 10.1 s).
                tipsWaitConn(true, true, WAIT_MSG_ONSEARCHING);             //提示获取BLE设备中
                bleSearchStart();
                // The button for the running mode becomes a stop button, and the other button is
                // disabled.
                if (mBleSrchMode == 0) {
                    btnSrchOne.setEnabled(false);
                    btnSrchOne.setTextColor(getResources().getColor(R.color.base_msg_color));
                    btnSrchAll.setTextColor(getResources().getColor(R.color.red));
                    btnSrchAll.setText(R.string.search_stop);
                } else {
                    btnSrchAll.setEnabled(false);
                    btnSrchAll.setTextColor(getResources().getColor(R.color.base_start_color_disable));
                    btnSrchOne.setTextColor(getResources().getColor(R.color.red));
                    btnSrchOne.setText(R.string.search_stop);
                }
            } else {
                // 停止搜索
                bleSearchStop(false);
                // Stopping cancels discovery but keeps the receiver registered, and shows whatever
                // was found so far.
                bleDevLstShow();
            }
        }
    }

    /**
     * Registers mBluetoothReceiver once per filter. From API 33 an export flag is required, and
     * RECEIVER_EXPORTED lets the system Bluetooth broadcasts reach it.
     */
    private void BleRcvReg() {
        LogUtils.log("Bluetooth BleRcvReg");
        if (!bBleReg) {
            IntentFilter connInfo = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
            IntentFilter disConnInfo = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            IntentFilter paireInfo = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            IntentFilter findInfo = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            IntentFilter mode = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
            IntentFilter stat = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            IntentFilter discoverFinish = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mBluetoothReceiver, connInfo,Context.RECEIVER_EXPORTED);
                registerReceiver(mBluetoothReceiver, disConnInfo,Context.RECEIVER_EXPORTED);
                registerReceiver(mBluetoothReceiver, paireInfo,Context.RECEIVER_EXPORTED);
                registerReceiver(mBluetoothReceiver, findInfo,Context.RECEIVER_EXPORTED);
                registerReceiver(mBluetoothReceiver, mode,Context.RECEIVER_EXPORTED);
                registerReceiver(mBluetoothReceiver, stat,Context.RECEIVER_EXPORTED);
                registerReceiver(mBluetoothReceiver, discoverFinish,Context.RECEIVER_EXPORTED);
                }
            else{
                registerReceiver(mBluetoothReceiver, connInfo);
                registerReceiver(mBluetoothReceiver, disConnInfo);
                registerReceiver(mBluetoothReceiver, paireInfo);
                registerReceiver(mBluetoothReceiver, findInfo);
                registerReceiver(mBluetoothReceiver, mode);
                registerReceiver(mBluetoothReceiver, stat);
                registerReceiver(mBluetoothReceiver, discoverFinish);
            }
            bBleReg = true;
        }
    }

    /**
     * A single unregisterReceiver call removes every filter registered for the receiver, so it
     * undoes all seven registrations.
     */
    private void BleRcvUnReg() {
        LogUtils.log("Bluetooth BleRcvUnReg");
        if (bBleReg) {
            try {
                unregisterReceiver(mBluetoothReceiver);
            } catch (IllegalArgumentException ex) {
                if (!ex.getMessage().contains("Receiver not registered")) {
                    throw ex;
                }
            }
            bBleReg = false;
        }
    }

    /**
     * Clears the previous results, registers the receiver and looks at bonded devices first: if
     * exactly one bonded device has a legal P2P ID, it connects to that device and skips
     * discovery. With Bluetooth off, it asks the user to enable it under request code 1, and
     * onActivityResult restarts the search on success.
     */
    private void bleSearchStart() {
        bleDevNmb = 0;
        progressVal = 0;
        bleIsConn = false;
        bleDevList.clear();
        bleTagDev = null;
        // Registered before any result can arrive, including on the bonded shortcut.
        BleRcvReg();
        if (permissionBleChk()) {
            //检测蓝牙是否开启
            if (bleAdapter == null) {
                bleAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if(bleAdapter == null ){
                LogUtils.log("bleAdapter is null return");
                return ;
            }
            if (bleAdapter != null && !bleAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            } else {
                Set<BluetoothDevice> devices = bleAdapter.getBondedDevices();
                if (!devices.isEmpty()) {
                    for (BluetoothDevice dev : devices) {
                        // Bonded entries keep only the device; no display name is set on them.
                        if (IlnkUtils.isP2pIDLegal(dev.getName())) {
                            BleChosaleBean tmpBleItem = new BleChosaleBean();
                            tmpBleItem.setBleDev(dev);
                            bleDevList.add(tmpBleItem);
                        }
                    }
                    if (!bleDevList.isEmpty()) {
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

                // A running discovery is cancelled first so that the new one starts over; the 200
                // ms search timer starts only on this path.
                if (bleAdapter.isDiscovering()) {
                    LogUtils.log("Bluetooth cancelDiscovery");
                    bleAdapter.cancelDiscovery();
                }
                LogUtils.log("Bluetooth startDiscovery");
                // Results arrive as ACTION_FOUND broadcasts handled by mBluetoothReceiver,
                // followed by ACTION_DISCOVERY_FINISHED.
                bleAdapter.startDiscovery();
                disposablesStart(DISPOSABLE_SEARCHBLE);
                btnCfg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing until bleAdapter has been fetched; bStopRcv also unregisters the Bluetooth
     * receiver.
     */
    private void bleSearchStop(boolean bStopRcv) {
        if (bleAdapter != null) {
            LogUtils.log("Bluetooth-device stop blesearch!-->bStopRcv=" + bStopRcv + ",devBleList=" + bleDevList.size());
            if (bleAdapter.isDiscovering()) {
                LogUtils.log("Bluetooth cancelDiscovery");
                bleAdapter.cancelDiscovery();
            }
            if (bStopRcv) {
                BleRcvUnReg();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // The location-settings request (1315) is not matched here; onResume checks location again
        // instead.
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION || (requestCode == 1 && resultCode == RESULT_OK)) {
            bleSearchStart();
        }
    }

    /**
     * Formats the ID, builds a device and adds it to the global list; returns the built device, or
     * null when the ID cannot be formatted.
     */
    private IlnkDevice createAndAddDev(String p2pId) {
        String tID = IlnkUtils.formatP2pID(p2pId);
        if (tID != null) {
            LogUtils.log("myToGetDevice--->" + tID);
            List<IlnkDevice> tmpList = new ArrayList<>();
            IlnkDevice iDev = IlnkUtils.buildDevice(tID, null, null);
            if (iDev != null) {
                tmpList.add(iDev);
                if (MyApp.gFriendsMgr != null) {
                    MyApp.gFriendsMgr.gDevlistAddDevs(tmpList);
                }
            }
            return iDev;
        }
        return null;
    }

    /**
     * Rejects IDs that fail isP2pIDLegal with a toast; accepted devices are marked shareable and
     * passed on as a one-element list.
     */
    private void addP2pNode(IlnkDevice iDev) {
        if (!IlnkUtils.isP2pIDLegal(iDev.getDevId())) {
            getContextDelegate().showToast(R.string.pppp_status_invalid_id);
            return;
        }
        iDev.setShareable(true);                    //缺省自己的设备是可以共享的（只有自己可见）
        List<IlnkDevice> tmpList = new ArrayList<>();
        tmpList.add(iDev);
        devicesAdd(tmpList);
    }

    /**
     * Each device starts with zero reconnect attempts and auto-connect set to 5. Events 110 (with
     * the list) and 120 are posted, and mDevice switches to the first entry, only when the manager
     * reports at least one device added; a result of 0 leaves both untouched.
     */
    private void devicesAdd(List<IlnkDevice> tmpList) {
        if (!tmpList.isEmpty()) {
            for (IlnkDevice dev : tmpList) {
                dev.setReConnTimes(0);
                dev.setAutoConn(5);
            }
            if (MyApp.gFriendsMgr != null) {
                int num = MyApp.gFriendsMgr.gDevlistAddDevs(tmpList);
                LogUtils.log("gDevlistAddDevs --> " + num);
                if (num > 0) {
                    postEdwinEvent(110, tmpList);
                    postEdwinEvent(120);    //发送设备列表刷新消息
                    mDevice = tmpList.get(0);
                    LogUtils.log("post event : EVENT_DEV_ADD --> " + tmpList.size());
                }
            }
        }
    }

    /**
     * Replaces the running timer with one that ticks every 200 ms (search), 300 ms (configuration)
     * or 100 ms (other kinds); clearing first keeps at most one timer alive. The result of the add
     * is only logged.
     */
    private void disposablesStart(int disposeType) {
        int nextUp;
        switch (disposeType) {
            case DISPOSABLE_SEARCHBLE:
                nextUp = 200;
                break;
            case DISPOSABLE_CFGWIFI:
                nextUp = 300;
                break;
            default:
                nextUp = 100;
                break;
        }
        disposablesStop();
        LogUtils.log("Bluetooth  start blesearch!--->timer=" + disposables.add(
                getTimerObservable(nextUp)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(getTimerObserver(disposeType)))
                + ",disPosableType=" + disposeType);
    }

    /**
     * Also resets the tick counter so the next timer's dots start from the beginning.
     */
    private void disposablesStop() {
        bleTimerCounter = 0;
        disposables.clear();
    }

    /**
     * Starts credential transfer with autoConnect, so the link is made once the device is
     * reachable, then starts the timer and the in-progress prompt. disposablesStart sets a 300 ms
     * timer that tipsWaitConn replaces at once with a 200 ms one, so configuration gives up after
     * about 101 × 200 ms = 20.2 s.
     */
    private void bleConnStart(BluetoothDevice bCBleDev) {
        if (bCBleDev != null) {
            LogUtils.log("Bluetooth 连接设备=" + bCBleDev.getName());
            posW2Ble = 0;
            bleIsConn = true;
            bluetoothGatt = bCBleDev.connectGatt(getActivity(), true, bleGattCallback);
            LogUtils.log("Bluetooth bluetoothGatt=" + bluetoothGatt);
            disposablesStart(DISPOSABLE_CFGWIFI);
            playCameraSound(PLAY_BLE_CFGING);
            tipsWaitConn(true, true, WAIT_MSG_ONCONFIGING);
        }
    }

    /**
     * Stops discovery, unregisters the receiver and clears both add-mode flags, then returns to
     * the main tabs and clears the activities above them.
     */
    private void toTabMainAty() {
        LogUtils.log("goto TabMainActivity");
        bleSearchStop(true);
        IlnkConstant.isOnDevAddByApConn = false;
        IlnkConstant.isOnDevAddByCfgWifi = false;
        Intent intent = new Intent(this,TabMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Connects without a timer or prompt, and only once: bleIsConn blocks a second connect until
     * bleSearchStart clears it.
     */
    private void bleDevConn(BluetoothDevice tagDevice) {
        if (tagDevice != null && !bleIsConn) {
            LogUtils.log("ble-device 连接设备=" + tagDevice.getName());
            posW2Ble = 0;
            bleIsConn = true;
            //与GATT设备建立链接
            bluetoothGatt = tagDevice.connectGatt(this, true, bleGattCallback);
        }
    }

    private void bleDevPaire(BluetoothDevice tagDevice) {
        LogUtils.log("ble-device 配对设备=" + bleTagDev.getName());
        tagDevice.createBond();
    }

    /**
     * Leaves search mode, restores both search buttons and sizes the list at 50 dp per row plus
     * one extra row, so three devices give 4 × 50 = 200 dp.
     */
    private void bleDevLstShow() {
        LogUtils.log("bleDevList.size()=" + bleDevList.size());
        bOnSearching = false;
        bleAdpt.notifyDataSetChanged();
        btnSrchAll.setEnabled(true);
        btnSrchAll.setText(getString(R.string.addble_search_all));
        btnSrchAll.setTextColor(getResources().getColor(R.color.white));
        btnSrchOne.setEnabled(true);
        btnSrchOne.setText(getString(R.string.addble_search_one));
        btnSrchOne.setTextColor(getResources().getColor(R.color.white));
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) llBle.getLayoutParams();
        llp.height = dp2px(50) * (bleDevList.size() + 1);
        llBle.setLayoutParams(llp);
        llp = (LinearLayout.LayoutParams) llSearch.getLayoutParams();
        llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llSearch.setLayoutParams(llp);
        llBle.setVisibility(View.VISIBLE);
        if (bleDevList.size() > 0) {
            tvBleFound.setVisibility(View.VISIBLE);
            tvBleFound.setText(getString(R.string.addble_dev_found, bleDevList.size()));
        } else {
            tvBleFound.setVisibility(View.GONE);
            btnCfg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row makes that device the target and shows the configure button labelled with
        // its name; configuration starts only when that button is pressed.
        stopCameraSoundPlayer();
        bleAdpt.chooseItem(position);
        bleTagDev = ((BleChosaleBean) bleAdpt.getItem(position)).getBleDev();
        btnCfg.setVisibility(View.VISIBLE);
        btnCfg.setEnabled(true);
        btnCfg.setTextColor(getResources().getColor(R.color.red));
        btnCfg.setText(getString(R.string.addble_wifi_cfg, bleTagDev.getName()));
        lyCfgStep1.setVisibility(View.GONE);
        lyCfgStep2.setVisibility(View.GONE);
        LogUtils.log("select " + position + "," + bleTagDev.getName());
    }

    @Override
    protected void onDestroy() {
        // Ad views are destroyed before the loader is released; the P2P callback registered in
        // initViewsAndEvents is removed afterwards.
        for (UNADFeedAdView view : mAdViewList) {
            view.destroy();
        }
        if (null != mADManager) {
            mADManager.release();
        }
        unRegisteSvcReceiver();
        MyApp.removeP2PAppCallBack(mP2pCallBack);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (null != mADManager) {
            mADManager.onPause();
        }

        LogUtils.log("----->onPause");
        // Leaving the screen silences prompts, stops the timer, cancels discovery and unregisters
        // the Bluetooth receiver.
        stopCameraSoundPlayer();
        disposablesStop();
        bleSearchStop(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mADManager) {
            mADManager.onResume();
        }

        // The service receiver is registered on every resume; the guard inside stops duplicate
        // registration.
        registeSvcReceiver();
        // With location services off, the dialog offers settings or exit, and the SSID fields are
        // not refreshed until a later resume.
        if (!IlnkUtils.isLocationEnabled(this)) {
            diagSetLclSvc();
        } else {
            updateUI();
        }
    }

    /**
     * Exit finishes the screen; OK opens the location settings.
     */
    private void diagSetLclSvc() {
        TwoButtonDialog dialog = new TwoButtonDialog();
        dialog.setTitle(getString(R.string.ft_locationsvc_need));
        dialog.setDetail(getString(R.string.ft_tips_locationsvc_need));
        dialog.setOkStr(getString(R.string.str_ok));
        dialog.setCancelStr(getString(R.string.str_exit));
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSetLclSvc();
            }
        });
        dialog.show(getSupportFragmentManager(), "__LCLSVC_DLG__");
    }

    private void toSetLclSvc() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1315);
    }

    /**
     * Refreshes the credential fields from the current network. crntNet 0 clears the SSID; 1 fills
     * it unless the reported SSID is the placeholder, and restores the saved password only when
     * the saved SSID matches, ignoring case. On Wi-Fi with a target device, search-all is hidden
     * and search-one is relabelled for that device.
     */
    private void updateUI() {
        LogUtils.log("isDevConnWaiting=" + isDevConnWaiting + ",mCrntSSID=" + (IlnkConstant.crntSSID != null ? IlnkConstant.crntSSID : "null") + ",crntNet=" + IlnkConstant.crntNet);

        switch (IlnkConstant.crntNet) {
            case 0:
                etSSID.setText("");
                break;
            case 1:
                if ((IlnkConstant.crntSSID != null && !IlnkConstant.crntSSID.isEmpty())) {
                    boolean bWiFiUnknown = IlnkConstant.crntSSID.equalsIgnoreCase("<unknown ssid>");//因为getSSID可能返回这种乱码
                    LogUtils.log("crntSSID=" + IlnkConstant.crntSSID + ",bWiFiUnknown=" + bWiFiUnknown);
                    if (!bWiFiUnknown) {
                        String strP = SharedPreferencesUtil.getStringData(this, "key_wifista_ssid", null);
                        if (strP != null) {
                            //ssid 相同
                            if (strP.equalsIgnoreCase(IlnkConstant.crntSSID)) {
                                strP = SharedPreferencesUtil.getStringData(this, "key_wifista_psk", null);
                                if (strP != null) {
                                    etPSK.setText(strP);
                                } else {
                                    etPSK.setText("");
                                }
                            }
                        }
                        // The SSID field is filled even when no saved password matched.
                        etSSID.setText(IlnkConstant.crntSSID);
                    }
                } else {
                    LogUtils.log("crntSSID=" + (IlnkConstant.crntSSID != null ? IlnkConstant.crntSSID : "null"));
                    etSSID.setText("");
                    etPSK.setText("");
                }
                break;
            default:
                break;
        }
        if (IlnkConstant.crntNet == 1) {
            if (mDevice != null) {
                tvTipsStep1.setText(getString(R.string.addble_dev_reseted, mDevice.getDevId()));
                btnSrchAll.setVisibility(View.GONE);
                btnSrchOne.setText(getString(R.string.addble_wifi_cfg, mDevice.getDevId()));
            } else {
                tvTipsStep1.setText(getString(R.string.addble_tips_resetdev));
            }
        }
    }

    /**
     * Stops and releases the current prompt and leaves mPlayer null; the success path in the
     * handler checks for that null.
     */
    private void stopCameraSoundPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Returns false for the CN country or a Chinese locale, which selects the _cn clips; true
     * selects the _en clips.
     */
    private boolean checkDevLoc() {
        if (getResources().getConfiguration().locale.getCountry().equals("CN")
                || IlnkUtils.isZh(getActivity().getApplicationContext()))
            return false;
        else
            return true;
    }

    /**
     * Plays one prompt. PLAY_CFG_OK plays only once until bCfgOk is cleared; after starting it,
     * the method polls every 100 ms until playback ends, holding the calling thread. It then opens
     * the next-device dialog when more than one device is listed, or otherwise returns to the main
     * tabs.
     */
    private void playCameraSound(int type) {
        if (type == PLAY_CFG_OK) {
            if (bCfgOk)
                return;
            else {
                bCfgOk = true;
            }
        }
        // Only one prompt plays at a time; starting a new one releases the previous player.
        stopCameraSoundPlayer();
        switch (type) {
            case PLAY_PWRON:
                if (!checkDevLoc()) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.pwron_cn);
                } else {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.pwron_en);
                }
                break;
            case PLAY_CFG_OK:
                if (!checkDevLoc()) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgok_cn);
                } else {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgok_en);
                }
                bBleDevGet = false;
                break;
            case PLAY_BAT_ALARM:
                mPlayer = MediaPlayer.create(getActivity(), R.raw.batlow);
                break;
            case PLAY_BLE_FOUND:
                if (!checkDevLoc()) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.bledevget_cn);
                } else {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.bledevget_en);
                }
                break;
            case PLAY_BLE_CFGING:
                if (!checkDevLoc()) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgon_cn);
                } else {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgon_en);
                }
                break;
            case PLAY_WIFI_NEED:
                if (!checkDevLoc()) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.needwlan_cn);
                } else {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.needwlan_en);
                }
                break;
            case PLAY_CFG_FAILED:
                if (!checkDevLoc()) {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgfailed_cn);
                } else {
                    mPlayer = MediaPlayer.create(getActivity(), R.raw.netcfgfailed_en);
                }
                break;
        }
        if (null != mPlayer) {
            mPlayer.setLooping(false);
            mPlayer.start();
            if (type == PLAY_CFG_OK) {
                // This wait keeps the dialog or navigation from starting before the prompt has
                // finished.
                while (mPlayer.isPlaying()) {
                    LogUtils.log("mPlayer.isPlaying()=" + mPlayer.isPlaying());
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                if (bleDevList.size() > 1) {
                    dialNextOpr();
                } else {
                    toTabMainAty();
                }
            }
        }
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        LogUtils.log("receive event : " + event.getEventCode());
        // 601 to 603 are network-change events that refresh the SSID fields; 120 marks
        // configuration as done and plays the success prompt.
        switch (event.getEventCode()) {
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
            case 120:
                tvScan.setText(getString(R.string.setting_tips_success));
                cpScan.setVisibility(View.GONE);
                playCameraSound(PLAY_CFG_OK);
            default:
                break;
        }
    }


    /**
     * Shows the success dialog after a device is configured. The configured device is removed from
     * the list first, so choosing configure-next shows only the remaining devices; choosing
     * access-device opens that device's live view.
     */
    private void dialNextOpr() {
        if (dialNextOprOpen) {
            LogUtils.log("dialNextOprOpen=" + dialNextOprOpen);
            return;
        } else {
            dialNextOprOpen = true;
        }
        // Index of the configured device in the list, or -1 when it is not there.
        int delete = -1;
        int i = 0;
        Iterator<BleChosaleBean> iterator = bleDevList.iterator();
        while (iterator.hasNext()) {
            BleChosaleBean obj = iterator.next();
            // Matched by BluetoothDevice equality, which compares hardware addresses.
            if (obj.getBleDev().equals(bleTagDev)) {
                delete = i;
                break;
            }
            i++;
        }
        if (delete >= 0) {
            bleDevList.remove(delete);
            bleAdpt.notifyDataSetChanged();
        }
        btnSrchAll.setEnabled(true);
        btnSrchOne.setEnabled(true);
        btnSrchAll.setTextColor(getResources().getColor(R.color.white));
        btnSrchOne.setTextColor(getResources().getColor(R.color.white));
        LogUtils.log("dialNextOpr for click");
        TwoButtonDialog dialog = new TwoButtonDialog();
        // The dialog detail names the configured device by its Bluetooth name.
        String detial = getString(R.string.str_name) + ":" + bleTagDev.getName();
        dialog.setTitle(getString(R.string.setting_tips_success)).setDetail(detial)
                .setOkStr(getString(R.string.addble_access_dev)).setCancelStr(getString(R.string.addble_config_next))
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.log("dialNextOpr the configure next");
                        bleDevLstShow();
                        // Clearing bCfgOk lets the success prompt play again for the next device.
                        dialNextOprOpen = false;
                        bCfgOk = false;
                    }
                }).setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.log("dialNextOpr the access device");
                        dialNextOprOpen = false;
                        toAccessDev();
                    }
                }).show(getSupportFragmentManager(), "__SLCT_DLG__");
    }

    /**
     * Opens the live view only when the configured device is already in the global list; the
     * microphone permission check decides when toLiveAty runs.
     */
    private void toAccessDev() {
        if (bleTagDev != null) {
            IlnkDevice dev = null;
            if (MyApp.gFriendsMgr != null) {
                dev = MyApp.gFriendsMgr.gDeviceGet(0, bleTagDev.getName(), -1);
            }
            if (dev != null) {
                mDevice = dev;
                permissionAudMicChk();
            }
        }
    }

    /**
     * Sends the phone's clock: now in whole seconds, and tz as the raw zone offset in seconds with
     * its sign flipped, so UTC+8 (28,800,000 ms) is sent as -28800. daylight is 1 when the zone
     * uses daylight time, and NTP is switched off.
     */
    private void cmdSyncDevTime(String devID) {
        DatetimeBean bean = new DatetimeBean();
        TimeZone tz = TimeZone.getDefault();
        LogUtils.log("sync TIME ZONE : " + (tz.getRawOffset() / 1000) * (-1) + " " + tz.useDaylightTime());
        long second = System.currentTimeMillis() / 1000;
        bean.setNow((int) second);
        bean.setTz((tz.getRawOffset() / 1000) * (-1));
        bean.setDaylight(tz.useDaylightTime() ? 1 : 0);
        bean.setNtp_enable(0);
        bean.setNtp_ser("time.windows.com");
        IlnkApiMgr.AsynCmdSend(devID, 0, 0, 8, bean);
    }

    /**
     * Synchronous command that carries vidQty as its value for the given device and position.
     */
    private void cmdDevVidCtrl(String devID, int devAt, int vidQty) {
        IntegerBean bean = new IntegerBean();
        bean.setValue(vidQty);
        IlnkApiMgr.SynCmdSend(devID, devAt, 1, 0, bean);
    }

    /**
     * Opens the live view for liveDev. An offline device has its session restarted and still opens
     * the single view. An online device gets the time sync and video command first, then its ID
     * prefix picks the screen: FTZL opens LiveLcdPtzDcamAty and finishes this screen; FTYS, FTZS,
     * LNA and LKZ open LiveDoubleAty after the linked sub-device is handled; any other prefix
     * opens LiveSingleAty.
     */
    private void toLiveAty(IlnkDevice liveDev) {
        if (liveDev != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_dev_info", liveDev);
            bundle.putBoolean("key_dev_online", liveDev.isOnline());
            int type = AppUtils.getDevTypeByDev(liveDev);
            Intent intent = new Intent(this, LiveSingleAty.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putInt("key_dev_type", type);
                bundle.putBoolean("key_is_monitor", true);
                if (!liveDev.isOnline()) {
                    if (MyApp.gFriendsMgr != null) {
                        MyApp.gFriendsMgr.thSessionReStartEx(0, true, liveDev);
                    }
                } else {
                    LogUtils.log("LiveSingleAty did= " + liveDev.toString());
                    // The commands use mDevice while the prefix checks use liveDev; callers pass
                    // mDevice, so both refer to the same device.
                    cmdSyncDevTime(mDevice.getDevId());
                    cmdDevVidCtrl(mDevice.getDevId(), liveDev.getSit(), 1);
                    if (mDevice.getDevId().startsWith("FTZL")) {
                        //ExplicitIntent enter to LiveLcdPtzDcamAty
                        intent.putExtras(bundle);
                        getContextDelegate().gotoActivity(LiveLcdPtzDcamAty.class, bundle);
                        finish();
                        return;
                    }

                    if (liveDev.getDevId().startsWith("FTYS")
                            || liveDev.getDevId().startsWith("FTZS")
                            || liveDev.getDevId().startsWith("LNA")
                            || liveDev.getDevId().startsWith("LKZ")) {
                        // A linked sub-device found in the global list gets the same video command
                        // when it is online, or a session restart when it is offline.
                        String subId = liveDev.getSubDevId();
                        if (subId != null) {
                            if (!subId.isEmpty()) {
                                IlnkDevice dev2 = null;
                                if (MyApp.gFriendsMgr != null) {
                                    dev2 = MyApp.gFriendsMgr.gDeviceGet(0, subId, -1);
                                }
                                if (dev2 != null) {
                                    if (dev2.isOnline()) {
                                        cmdDevVidCtrl(dev2.getDevId(), dev2.getSit(), 1);
                                    } else {
                                        MyApp.gFriendsMgr.thSessionReStartEx(0, true, dev2);
                                    }
                                }
                            }
                        }
                        intent.putExtras(bundle);
                        getContextDelegate().gotoActivity(LiveDoubleAty.class, bundle);
                        return;
                    }
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

    /**
     * @param i interval in milliseconds
     */
    private Observable<? extends Long> getTimerObservable(int i) {
        // The first tick (value 0) arrives at once, then one tick per interval.
        return Observable.interval(0, i, TimeUnit.MILLISECONDS);
    }

    /**
     * Ends the current phase: a search end plays the success prompt, and a configuration timeout
     * plays the failure prompt and shows the step-2 panel. needW2Ble is cleared, so a later
     * disconnect counts as finished and ends the search.
     */
    private void bleConnStop(int type) {
        LogUtils.log("---->" + type);
        switch (type) {
            case DISPOSABLE_SEARCHBLE:
                cpScan.setVisibility(View.GONE);
                playCameraSound(PLAY_CFG_OK);
                break;
            case DISPOSABLE_CFGWIFI:
                playCameraSound(PLAY_CFG_FAILED);
                lyCfgStep2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        needW2Ble = null;
        disposables.clear();
    }


    /**
     * Observer for the interval timer: each tick hides the list and shows the phase text followed
     * by animated dots, and after tick 101 it calls its own onComplete. For example, a counter of
     * 7 gives 7 % 5 = 2, so one dot plus two more makes three dots.
     */
    private DisposableObserver<Long> getTimerObserver(int disType) {
        String val = "";
        switch (disType) {
            case DISPOSABLE_SEARCHBLE:
                val = getString(R.string.tips_searching);
                break;
            case DISPOSABLE_CFGWIFI:
                val = getString(R.string.tips_onsetting);
                break;
            default:
                break;
        }
        String finalVal = val;
        return new DisposableObserver<Long>() {

            @Override
            public void onNext(Long aLong) {
                bleTimerCounter++;
                String wlcmStr = ".";
                int point = bleTimerCounter % 5;
                for (int i = 0; i < point; i++) {
                    wlcmStr += "." ;
                }
                if (tvScan != null) {
                    llBle.setVisibility(View.GONE);
                    tvScan.setVisibility(View.VISIBLE);
                    tvScan.setText(finalVal + wlcmStr);
                }
                // Tick values start at 0, so this fires on the 102nd tick, 101 intervals after the
                // start: 20.2 s at 200 ms.
                if (aLong > 100) onComplete();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.log(" onError : " + e.getMessage());
            }

            // Timeout handling: a search timeout stops discovery and unregisters the receiver; a
            // configuration timeout shows the failure state and turns the Wi-Fi panel red.
            @Override
            public void onComplete() {
                LogUtils.log("onComplete from " + disType);
                switch (disType) {
                    case DISPOSABLE_SEARCHBLE:
                        bleSearchStop(true);
                        // An empty list reports that nothing was found; otherwise the status text
                        // is blanked and the search buttons are reset.
                        if (bleDevList.size() == 0) {
                            tipsWaitConn(true, false, WAIT_MSG_SEARCH_NO);
                        } else {
                            tipsWaitConn(true, false, WAIT_MSG_UNKOWN);
                        }
                        break;
                    case DISPOSABLE_CFGWIFI:
                        // Before failing, the target's P2P session is restarted if the manager
                        // knows the device.
                        if (bleTagDev != null) {
                            if (MyApp.gFriendsMgr != null) {
                                IlnkDevice dev = MyApp.gFriendsMgr.gDeviceGet(0, bleTagDev.getName(), -1);
                                if (dev != null) {
                                    MyApp.gFriendsMgr.thSessionReStartEx(0, true, dev);
                                }
                            }
                        }
                        bleConnStop(disType);
                        tipsWaitConn(true, false, WAIT_MSG_CONFIG_NO);
                        lyWifiInf.setBackground(getResources().getDrawable(R.drawable.bg_whitered_gradient_rconner));
                        break;
                    default:
                        break;
                }
                // Clearing the container disposes this observer's subscription and stops the
                // ticks.
                disposablesStop();
            }
        };
    }


    private synchronized void updateProgress() {
        if (isFinishing()) return;
        if (progressVal < 100) {
            if (progressVal % 10 == 0) {
                switch (tipsType) {
                    case WAIT_MSG_ONSEARCHING:
                        tvScan.setText(getString(R.string.tips_searching) + ", " + progressVal + " " + DateTimeUtil.getTimeHms(SystemClock.elapsedRealtime()));
                        break;
                    case WAIT_MSG_ONCONFIGING:
                        tvScan.setText(getString(R.string.tips_onsetting));
                        chkDevOnline();
                        break;
                    case WAIT_MSG_CONFIG_OK:
                        tvScan.setText(getString(R.string.setting_tips_success));
                        break;
                    default:
                        break;
                }
            }
        }

        if (progressVal >= 100) {
            disposables.clear();
            llScan.setVisibility(View.GONE);
            tvScan.setText(getString(R.string.addble_tips_noblefound));
            tipsWaitConn(true, false, WAIT_MSG_SEARCH_NO);
        }
    }


    /**
     * Central status display. It records the stage and sets the text through runOnUiThread. Shown
     * with progress, it restarts the timer at 100 ms (200 ms while configuring). Shown without
     * progress, it hides the spinner, resets the search buttons and stops the timer. Not shown, it
     * hides the spinner and stops the timer. In the last two cases, the found stage hides the
     * whole panel.
     */
    private void tipsWaitConn(boolean bShowSelf, boolean bShowPrgs, int type) {
        tipsType = type;
        LogUtils.log("bShowSelf=" + bShowSelf + ",bShowPrgs=" + bShowPrgs + ",type=" + type);
        String val = "";
        int inlvTime = 100;
        switch (tipsType) {
            case WAIT_MSG_UNKOWN:
                break;
            case WAIT_MSG_ONSEARCHING:
                val = getString(R.string.tips_searching);
                break;
            case WAIT_MSG_SEARCH_NO:
                val = getString(R.string.addble_tips_noblefound);
                break;
            case WAIT_MSG_ONCONFIGING:
                val = getString(R.string.tips_onsetting);
                inlvTime = 200;
                break;
            case WAIT_MSG_CONFIG_OK:
                val = getString(R.string.setting_tips_success);
                break;
            case WAIT_MSG_CONFIG_NO:
                val = getString(R.string.addble_tips_netconfig_failed);
                break;
            case WAIT_MSG_SEARCH_OK:
                val = getString(R.string.addble_dev_found);
                break;
            default:
                if (!isFinishing())
                    tvScan.setText("");
                break;
        }
        if (!isFinishing()) {
            String finalVal = val;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        tvScan.setText(finalVal);
                }
            });

        }
        if (!isFinishing() && bShowSelf) {
            llScan.setVisibility(View.VISIBLE);
            if (bShowPrgs) {
                LogUtils.log("bShowSelf=" + bShowSelf + ",bShowPrgs=" + bShowPrgs + ",tvScan=" + tvScan.getText().toString() + ",type=" + type);
                progressVal = 0;
                disposables.clear();
                cpScan.setVisibility(View.VISIBLE);
                // Any stage other than searching gets the configuration observer, whose timeout
                // reports a configuration failure.
                disposables.add(getTimerObservable(inlvTime).
                        subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(getTimerObserver(tipsType == WAIT_MSG_ONSEARCHING ? DISPOSABLE_SEARCHBLE : DISPOSABLE_CFGWIFI)));
                // The search buttons stay disabled while the credentials are being sent.
                if (tipsType == WAIT_MSG_ONCONFIGING) {
                    btnSrchAll.setEnabled(false);
                    btnSrchOne.setEnabled(false);
                    btnSrchAll.setTextColor(getResources().getColor(R.color.base_start_color_disable));
                    btnSrchOne.setTextColor(getResources().getColor(R.color.base_start_color_disable));
                }
            } else {
                LogUtils.log("bShowSelf=" + bShowSelf + ",bShowPrgs=" + bShowPrgs + ",tvScan=" + tvScan.getText().toString() + ",type=" + type);
                if (!isFinishing()) {
                    // The found stage hides the panel entirely; other stages keep the text visible
                    // without the spinner.
                    if (tipsType != WAIT_MSG_SEARCH_OK) {
                        cpScan.setVisibility(View.GONE);
                        tvScan.setVisibility(View.VISIBLE);
                    } else {
                        llScan.setVisibility(View.GONE);
                    }
                    btnSrchAll.setEnabled(true);
                    btnSrchAll.setText(getString(R.string.addble_search_all));
                    btnSrchAll.setTextColor(getResources().getColor(R.color.white));
                    btnSrchOne.setEnabled(true);
                    btnSrchOne.setText(getString(R.string.addble_search_one));
                    btnSrchOne.setTextColor(getResources().getColor(R.color.white));
                }
                disposables.clear();
            }
        } else {
            if (tvScan != null)
                LogUtils.log("bShowSelf=" + bShowSelf + ",bShowPrgs=" + bShowPrgs + ",tvScan=" + tvScan.getText().toString() + ",type=" + type);
            if (!isFinishing()) {
                cpScan.setVisibility(View.GONE);
                if (tipsType != WAIT_MSG_SEARCH_OK) {
                    llScan.setVisibility(View.VISIBLE);
                    tvScan.setVisibility(View.VISIBLE);
                } else {
                    llScan.setVisibility(View.GONE);
                }
            }
            disposables.clear();
        }
    }

    /**
     * Adds a broadcasting device automatically. A password saved under the device ID is used only
     * when the current SSID is known and is not itself a P2P ID, falling back to DEFAULT_DEV_PWD;
     * otherwise the device is built with a null password. The saved entry is then deleted and
     * event 120 is posted.
     */
    private void DevAutoAdd(String id) {
        List<IlnkDevice> devs = new ArrayList<>();
        String devID = IlnkUtils.formatP2pID(id);
        if (devID != null) {
            String devPwd = null;
            if (IlnkConstant.crntSSID != null && !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                devPwd = SharedPreferencesUtil.getStringData(getActivity(), devID, IlnkConstant.DEFAULT_DEV_PWD);
            }
            LogUtils.log("myToGetDevice--->" + devID);
            IlnkDevice tmpDevice = IlnkUtils.buildDevice(devID, null, devPwd);
            LogUtils.log(devID + " savedpwd=" + devPwd + "," + tmpDevice);
            tmpDevice.setBgPath("");    //自动添加的设备会跟展示的预置图片重复
            tmpDevice.setAutoConn(5);
            devs.add(tmpDevice);
        } else {
            return;
        }
        // The caller has already checked gFriendsMgr for null.
        MyApp.gFriendsMgr.gDevlistAddDevs(devs);
        SharedPreferencesUtil.delStringData(getActivity(), devID);
        postEdwinEvent(120);
    }


    /**
     * Handles a P2P broadcast on the main thread. An unknown node that matches the Bluetooth
     * target is added automatically, and a known node becomes the current device. The success
     * prompt plays only when the node was already known and matches the target, so a freshly added
     * node waits for a later broadcast or refresh.
     */
    private void devBrdcstPrc(P2pNodeBase result) {
        IlnkDevice dev;
        do {
            if (result == null || MyApp.gFriendsMgr == null)
                break;
            LogUtils.log("MSG_DEV_BROADCAST:" + result.toString() + ",bleID=" + (bleTagDev != null ? bleTagDev.getName() : "NULL"));
            // Every broadcast starts the manager's status-check thread and an immediate node
            // check.
            MyApp.gFriendsMgr.startFrdlistStatusChkTh();
            MyApp.gFriendsMgr.nodeChkAtOnce();
            dev = MyApp.gFriendsMgr.gDeviceGet(0, result.getsID(), -1);
            if (dev == null) {
                LogUtils.log("MSG_DEV_BROADCAST:" + result.toString() + ",bleID=" + (bleTagDev != null ? bleTagDev.getName() : "NULL"));
                String fmtID = IlnkUtils.formatP2pID(result.getsID());
                if (fmtID != null) {
                    // Unknown nodes are added only when they match the current Bluetooth target;
                    // all others are ignored.
                    if (bleTagDev != null && IlnkUtils.isSameId(fmtID, bleTagDev.getName())) {
                        LogUtils.log("MSG_DEV_BROADCAST:" + result.toString() + ",bleID=" + (bleTagDev != null ? bleTagDev.getName() : "NULL"));
                        DevAutoAdd(result.getsID());
                    }
                }
            } else {
                LogUtils.log("MSG_DEV_BROADCAST:" + result.toString() + ",bleID=" + (bleTagDev != null ? bleTagDev.getName() : "NULL"));
                MyApp.curDev = dev;
            }
            if (bleTagDev != null && dev != null) {
                if (IlnkUtils.isSameId(dev.getDevId(), bleTagDev.getName())) {
                    playCameraSound(PLAY_CFG_OK);
                }
            }
        } while (false);
    }

    protected void initNewHandler() {
        mP2PHandler = new MyAddDevByBleHandler();
    }

    /**
     * Runs on the main looper so that messages posted from library threads can update views.
     */
    private class MyAddDevByBleHandler extends Handler {
        public MyAddDevByBleHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case MSG_DEV_BROADCAST:
                    P2pNodeBase result = data.getParcelable("data");
                    devBrdcstPrc(result);
                    break;
                // Refresh for the Bluetooth target: when online, it shows success, stops the timer
                // and plays the prompt; when offline, it restarts the device's session.
                case MSG_NODE_DEV_FRESH: {
                    IlnkDevice flushDev = data.getParcelable("data");
                    LogUtils.log("did update " + flushDev.getDevId() + ",Status=" + flushDev.getStatus() + ",bleTagDev=" + (bleTagDev != null ? bleTagDev.getName() : "null"));
                    if (bleTagDev != null && IlnkUtils.isSameId(flushDev.getDevId(), bleTagDev.getName())) {
                        if (flushDev.isOnline()) {
                            if (tvScan == null) {
                                LogUtils.log("null==tvScan");
                            }
                            tvScan.setText(getString(R.string.setting_tips_success));
                            cpScan.setVisibility(View.GONE);
                            disposablesStop();
                            // bCfgOk is read before playCameraSound sets it, so the fallback below
                            // can run only on the first success report.
                            boolean bCfgDone = bCfgOk;
                            playCameraSound(PLAY_CFG_OK);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                            // A null mPlayer means no success prompt player was created, so
                            // playCameraSound did not navigate; this picks the dialog when any
                            // device is listed, or the main tabs otherwise.
                            if (!bCfgDone && mPlayer == null) {
                                if (bleDevList.size() > 0) {
                                    dialNextOpr();
                                } else {
                                    toTabMainAty();
                                }
                            }
                        } else {
                            if (MyApp.gFriendsMgr != null) {
                                MyApp.gFriendsMgr.thSessionReStartEx(0, false, flushDev);
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Registered as a field so that it exists before the activity starts, as the result API
     * requires. A grant opens the live view; a denial shows a dialog that can still continue
     * without the microphone.
     */
    ActivityResultLauncher<String> permissionAudMicLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                LogUtils.log("result=" + String.valueOf(isGranted));
                if (isGranted.equals(true)) {
                    toLiveAty(mDevice);
                } else {
                    // Permission is denied. Ask the user is to grant it.
                    permissionAudMicDiag(getString(R.string.tips_audio_permission) + "\n" + getString(R.string.permission_ignore));
                }
            });

    private boolean bOnPermissionReq = false;

    /**
     * Always returns 0. Below API 23 nothing happens, so the live view is not opened. From API 23,
     * a missing RECORD_AUDIO permission is requested through the launcher, and a granted one opens
     * the live view directly.
     */
    public  int permissionAudMicChk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.RECORD_AUDIO
            );
            LogUtils.log("permission  = " + permission);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                permissionAudMicLauncher.launch(
                        Manifest.permission.RECORD_AUDIO);
            } else {
                toLiveAty(mDevice);
            }
        }
        return 0;
    }

    /**
     * Cancel only closes the dialog; enable opens the app's settings page; next opens the live
     * view without the permission.
     */
    private void permissionAudMicDiag(String detail) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(detail);

        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setNeutralButton(getString(R.string.str_enable),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        toSetPermission();
                    }
                });
        builder.setPositiveButton(getString(R.string.str_next),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        bOnPermissionReq = false;
                        toLiveAty(mDevice);
                    }
                });

        builder.create().show();
    }

    /**
     * Opens this app's details page in the system settings.
     */
    private void toSetPermission() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void chkDevOnline() {
    }

    /**
     * Always true, so bleSearchStart never stops at a permission check.
     */
    private boolean permissionBleChk() {
        return true;
    }
}
