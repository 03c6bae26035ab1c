/*
 * Lets the user pick a Wi-Fi network for a connected camera and send the new network settings to
 * it, with a feed ad shown on the same screen. Setup reads the current settings from the launching
 * intent, fills the fields, attaches listeners, and starts loading the ad. A search clears the
 * shared wifiList, sends a scan command, and sets isGetting. Device callbacks then fill the list
 * and post MSG_REFRESH_WIFI, or the 15 s timeout posts it, to a main-looper handler that calls
 * showWifiList. Picking a row edits mWifiSettingBean. Confirm compares it with mOrigWifi and,
 * after a dialog, sends it and returns to TabMainActivity.
 */
package com.fenritor.cam.ui.aty;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.adptWifi;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.ChooseValueItem;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.device.AddDevByBleAty;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.SnackbarUtil;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.WifiScanBean;
import com.lanviren.bean.WifiSettingBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.tableview.SwitchTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks through onClickView, the table-view click callback, and row taps on the
 * scanned-network list.
 */
public class SetWifiAty extends BaseP2PAty implements UITableView.TableClickListener , AdapterView.OnItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_ssid)
    TextView etSsid;
    @BindView(R.id.et_psk)
    EditText etPsk;
    @BindView(R.id.ll_ap)
    LinearLayout vApSet;

    @BindView(R.id.ll_dosearch)
    View vWifiSrch;
    @BindView(R.id.iv_search)
    ImageView ivWifiSrch;
    @BindView(R.id.setwifi_tv_refresh)
    TextView tvWifiRefresh;
    @BindView(R.id.wifiset_lv_otherwifi)
    ListView lvWifi;
    @BindView(R.id.wifiset_confirm)
    Button btnSave;

    @BindView(R.id.ly_all)
    View lyAll;//显示所有内容
    @BindView(R.id.wifiset_ll_inf)
    View lyWifiInf;
    @BindView(R.id.wifiset_ll_lst)
    View vWifiLst;
    @BindView(R.id.snackbar_container)
    CoordinatorLayout snackBarContainer;
    @BindView(R.id.bg_enable_psk)
    View bgPsk;
    @BindView(R.id.bg_enable_ssid)
    View bgSsid;
    @BindView(R.id.setwifi_tv_search)
    TextView tvWifiSrched;
    @BindView(R.id.ll_dosearch0)
    View vWifiSrch0;
    @BindView(R.id.lbl_ssid)
    View lblWifiName;//选择wifi

    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    /**
     * The what value for the "show the scan results" message. The handler treats it the same as
     * two command codes forwarded by CB_CmdAck.
     */
    private static final int MSG_REFRESH_WIFI=1001;
    /**
     * Log tag for the ad-loading messages in init and startAd.
     */
    private static final String TAG = "UNAD_SDK";

    /**
     * Computed from mDevice in onResume and used there only for logging.
     */
    private int devType;
    private int chpType;
    private Handler mHandler;
    private adptWifi wifiAdapter;

    /**
     * Created in init and driven through loadAd, onPause, onResume and release, which follow this
     * activity's lifecycle.
     */
    private UNADFeedAd mADManager;
    /**
     * Keeps every ad view that loaded, so onDestroy can destroy it even after onAdClose has
     * removed it from the layout.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    /**
     * The editable settings that get sent. They start as a clone of mOrigWifi, or are created on
     * the first row tap when no settings were passed in.
     */
    private WifiSettingBean mWifiSettingBean;
    /**
     * The settings as received from the intent. Confirm compares them with mWifiSettingBean to
     * decide whether anything needs saving.
     */
    private WifiSettingBean mOrigWifi;

    /**
     * Reset to 0 on each search click and logged by getWifiList.
     */
    private int searchCount = 0;
    /**
     * Gates CB_WifiScanResult: results are collected only between getWifiList setting this to true
     * and showWifiList setting it back to false.
     */
    private boolean isGetting = false;

    private List<ChooseValueItem> modeList = new ArrayList<>();
    private List<ChooseValueItem> typeList = new ArrayList<>();
    /**
     * Shared between the scan callbacks, which fill or replace it, and the UI, which copies it
     * into wifiAdapter in showWifiList.
     */
    private List<WifiScanBean> wifiList=new ArrayList<>();
    /**
     * Request code passed to requestPermissions when coarse location is missing in
     * chkBlePermission.
     */
    private int PERMISSION_REQUEST_COARSE_LOCATION = 10101;

    /**
     * Both switch callbacks are empty.
     */
    private SwitchTableItem.OnSwitchListener mOnSwitchListener = new SwitchTableItem.OnSwitchListener() {
        @Override
        public void onSwitchChanged(int id, boolean on) {
        }

        @Override
        public void onSwitchClick(int id) {
        }
    };

    /**
     * Runs before the views are set up, so initTbView can fill the fields from the settings read
     * here.
     */
    @Override
    protected boolean initPrepareData() {
        if( fromIntent != null ){
            // When the intent has no "key_dev_wifi" extra, both beans stay null and the screen
            // starts with the "scan Wi-Fi around" prompt.
            mOrigWifi = fromIntent.getParcelableExtra("key_dev_wifi");
            if( mOrigWifi!=null ){
                // Edits go to the clone, so the original stays available for the change check on
                // confirm.
                mWifiSettingBean = (WifiSettingBean) mOrigWifi.clone();
                LogUtils.log(mOrigWifi.toString());
            }
        }
        return super.initPrepareData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_set_wifi;
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void onDevPush(IlnkDevice device) {
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.str_wifi);
    }

    /**
     * Steps run in order: lists, field contents, info panel hidden, handler, listeners, adapter,
     * ad. The password watcher is attached after initTbView, so the initial fill does not write
     * back into mWifiSettingBean.
     */
    @Override
    protected void initViewsAndEvents() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initLst();
        initTbView();
        onDhcpChanged();
        initHandle();

        vWifiSrch.setOnClickListener(this);
        ivWifiSrch.setOnClickListener(this);
        tvWifiRefresh.setOnClickListener(this);
        lblWifiName.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        etSsid.setOnClickListener(this);
        // Only the password field is watched. The SSID view is a TextView set in code, and its
        // value is copied into the bean whenever the password changes.
        etPsk.addTextChangedListener(mOnTextWatcher);

        lyWifiInf.setVisibility(View.GONE);

        // When the cached flag says offline, onP2PStatusChanged re-reads the device state and sets
        // field focusability and panel visibility to match.
        if (!isOnline) {
            onP2PStatusChanged();
        }

        lvWifi.setOnItemClickListener(this);
        // The adapter holds its own copy of the rows. showWifiList clears it and re-adds wifiList
        // each time, so replacing the wifiList reference later does not detach it.
        wifiAdapter = new adptWifi(this, wifiList);
        lvWifi.setAdapter(wifiAdapter);
        init();
        startAd();
    }

    /**
     * Builds the feed ad manager with a listener. A loaded ad view is added to adlayout and
     * rendered only while the layout is still bound.
     */
    private void init() {
        mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {

            @Override
            public void onAdLoaded(UNADFeedAdView adView) {
                // The ad callback can arrive after the views are gone, so a null layout drops the
                // ad without tracking it.
                if( adlayout != null ){
                    mAdViewList.add(adView);
                    adlayout.addView(adView);
                    adView.render();
                }
            }

            @Override
            public void onAdFailed(AdError error) {//加载失败
                Log.e(TAG, "onAdViewFailed.....msg:"+ error.getMessage());
            }

            @Override
            public void onAdOpen(UNADFeedAdView adView) {//点击后

            }

            @Override
            public void onAdClose(UNADFeedAdView adView) {//关闭后
                // Removes the view from the screen only. It stays in mAdViewList so onDestroy
                // still destroys it.
                adlayout.removeView(adView);
            }

            @Override
            public void onAdClicked(UNADFeedAdView adView) {//点击

            }
        });
    }

    /**
     * Requires init to have created mADManager first, as initViewsAndEvents does.
     */
    public void startAd(){
        Log.e(TAG, "start load ad......");
        mADManager.loadAd();
    }

    /**
     * Ad views are destroyed and the manager released before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        if (mAdViewList != null) {
            for (final UNADFeedAdView adView : mAdViewList) {
                adView.destroy();
            }
        }
        if (mADManager != null) {
            mADManager.release();
        }
        super.onDestroy();
    }

    /**
     * Pauses the ad manager after the base pause. onResume resumes it the same way.
     */
    @Override
    protected void onPause() {
        LogUtils.log("----------------->");
        super.onPause();
        if (mADManager != null) {
            mADManager.onPause();
        }
    }

    /**
     * Copies the trimmed SSID text and password text into mWifiSettingBean after every password
     * edit. It does nothing while no settings bean exists.
     */
    private TextWatcher mOnTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if( mWifiSettingBean != null) {
                if(etSsid != null){
                    mWifiSettingBean.setSsid(etSsid.getText().toString().trim());
                }

                if(etPsk != null){
                    mWifiSettingBean.setPsk(etPsk.getText().toString().trim());
                }
            }
        }
    };

    /**
     * Shows the received SSID and password and puts the cursor at the end of the password. Without
     * settings, the SSID view shows a prompt to scan nearby networks instead.
     */
    private void initTbView() {
        if (mWifiSettingBean !=null){
            etSsid.setText(mWifiSettingBean.getSsid());
            etPsk.setText(mWifiSettingBean.getPsk());
            etPsk.setSelection(mWifiSettingBean.getPsk().length());
        }else {
            etSsid.setText(getString(R.string.scan_wifi_acround));
        }
    }

    /**
     * Mode codes 0 and 2 and auth types 0 to 4 are paired with the names from getModeName and
     * getTypeName.
     */
    private void initLst() {
        modeList.clear();
        modeList.add(new ChooseValueItem(0, getModeName(0)));
        modeList.add(new ChooseValueItem(2, getModeName(2)));

        typeList.clear();
        typeList.add(new ChooseValueItem(0, getTypeName(0)));
        typeList.add(new ChooseValueItem(1, getTypeName(1)));
        typeList.add(new ChooseValueItem(2, getTypeName(2)));
        typeList.add(new ChooseValueItem(3, getTypeName(3)));
        typeList.add(new ChooseValueItem(4, getTypeName(4)));

    }

    /**
     * Must run before any search or ack, because every callback posts through mHandler.
     */
    private void initHandle() {
        mHandler = new MySetWifiHandler();
    }

    /**
     * Asks for confirmation, and only while online. On OK it marks the result as OK, sends command
     * type 0, code 14, with value 10, and shows a loading dialog that shows a timeout snackbar
     * after 5 s.
     */
    private void resetCfg() {
        if (isOnline) {
            new TwoButtonDialog().setMessage(getString(R.string.setting_tips_reboot)).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, fromIntent);
                    IntegerBean p = new IntegerBean();
                    p.setValue(10);
                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 14, p);
                    getContextDelegate().showLoadDialog(R.string.tips_recoverying, new EdwinTimeoutCallback(5000L) {
                        @Override
                        public void onTimeOut() {
                            SnackbarUtil.ShortSnackbar(snackBarContainer,getString(R.string.tips_time_out)).show();;
                        }
                    }, null);
                }
            }).show(getSupportFragmentManager(), "__RECOVERY_DLG__");
        }
    }

    /**
     * The refresh icon, refresh text, "choose Wi-Fi" label and SSID view all start a new scan. The
     * confirm button decides between closing and saving.
     */
    @Override
    protected void onClickView(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_search:
            case R.id.setwifi_tv_refresh://刷新
            case R.id.lbl_ssid://选择wifi
            case R.id.tv_ssid:
                // An offline device ignores the search click without a message. getWifiList itself
                // would show the offline snackbar.
                if (mDevice.isOnline()) {
                    searchCount = 0;
                    updateUI();
                    getWifiList();
                }
                break;
            case R.id.wifiset_confirm:
                // Nothing to send when no settings exist or the device has no id, so the screen
                // just closes.
                if(mWifiSettingBean == null || StringUtils.isEmpty(mDevice.getDevId())){
                    finish();
                }else if(mOrigWifi == null || (mOrigWifi !=null && !mOrigWifi.equals(mWifiSettingBean))){
                    save();
                }else{
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and starts a system request when Bluetooth is present but off. On Android 6
     * and above it also returns false and requests coarse location if that is not granted. It
     * returns true only when neither request was needed.
     */
    private boolean chkBlePermission() {
        final BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter at all, ba is null and the code goes straight to the location
        // permission check.
        if (ba != null && !ba.isEnabled() ){
            Intent requestBluetoothOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(requestBluetoothOn, 0x01);
            return false;
        } else {
            final int requestCode = PERMISSION_REQUEST_COARSE_LOCATION;
            LogUtils.log("1--permission requestCode=" + requestCode + ",sdkver=" + Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                final String permission = Manifest.permission.ACCESS_COARSE_LOCATION;

                final int per = ActivityCompat.checkSelfPermission(this, permission);
                LogUtils.log("11--permission requestCode=" + requestCode + ",sdkver=" + Build.VERSION.SDK_INT + ",per=" + per);
                if (per!= PackageManager.PERMISSION_GRANTED) {
                    LogUtils.log("2--permission requestCode=" + requestCode);
                    ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Opens the Bluetooth setup screen with the current device, then closes this one, but only
     * after chkBlePermission passes.
     */
    private void toBleWifiSet() {
        if (!chkBlePermission()){
            return;
        }
        Bundle b = new Bundle();
        b.putParcelable("key_dev_info", mDevice);
        getContextDelegate().gotoActivity(AddDevByBleAty.class, b);
        finish();
    }

    /**
     * Only hides the network info panel. It is called once during setup.
     */
    private void onDhcpChanged() {
        lyWifiInf.setVisibility(View.GONE);
    }

    @Override
    public void onTableClick(ViewItem item) {
        item.getViewId();
    }

    /**
     * Re-reads the device's online state into isOnline. It makes the two fields editable by touch,
     * and shows the info panel and field backgrounds, only while online.
     */
    @Override
    protected void onP2PStatusChanged() {
        isOnline = mDevice.isOnline();
        LogUtils.log("----->refresh");
        etSsid.setFocusableInTouchMode(isOnline);
        etPsk.setFocusableInTouchMode(isOnline);
        LogUtils.log("mDevice.isOnline()="+mDevice.isOnline());
        if (mDevice.isOnline()) {
            lyWifiInf.setVisibility(View.VISIBLE);
            bgSsid.setVisibility(View.VISIBLE);
            bgPsk.setVisibility(View.VISIBLE);
        } else {
            lyWifiInf.setVisibility(View.GONE);
            bgSsid.setVisibility(View.GONE);
            bgPsk.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onP2PFileTrans(Object data, int event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mADManager != null) {
            mADManager.onResume();
        }
        if (mDevice != null) {
            devType = AppUtils.getDevTypeByDev(mDevice);
            chpType = AppUtils.getChpTypeFromDevVer(mDevice.getvMain());
            LogUtils.log("devType=" + devType + "，chpType=" + chpType + ",(chpType/10)*10=" + (chpType/10)*10);
        }
    }

    @Override
    protected void onP2PNotify() {
    }

    @Override
    protected void onP2PUserAuthencaed() {
    }

    /**
     * Ignores any id other than the current device's, and the sDevice id when sDevice is set. For
     * a match, status 10 shows the online toast. Any other status is treated as a disconnect: the
     * loading dialog closes and the scan list and adapter are emptied.
     */
    @Override
    protected void onP2PStatusChangeEx(String did, int status) {
        LogUtils.log(did + " not "
                +  ((mDevice.getDevId() !=null)? mDevice.getDevId() : "null")+":"
                + ((sDevice != null&& sDevice.getDevId() !=null )?sDevice.getDevId() : "null")
                +"--------------->" + status);
        if (!IlnkUtils.isSameId(did, mDevice.getDevId())
                || (sDevice !=null &&!IlnkUtils.isSameId(did, sDevice.getDevId()))){
            return;
        }

        if (status != 10){
            getContextDelegate().hideLoadDialog();
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
            wifiList.clear();
            wifiAdapter.clear();
            wifiAdapter.addDatas(wifiList);
            wifiAdapter.notifyDataSetChanged();
        } else {
            getContextDelegate().showToast(getString(R.string.pppp_status_online));
        }
    }

    /**
     * Supplies the device callbacks. Each one checks that the device id matches before touching
     * shared state, and leaves UI work to mHandler.
     */
    @Override
    protected BaseP2PAty.MyIpcLibCallBack getP2PCallBack() {
        return new BaseP2PAty.MyIpcLibCallBack(){

            // Receives one scanned network per call. Entries with an empty SSID are skipped, but
            // their count is still checked. The call whose count is 1 posts the refresh that shows
            // the list.
            @Override
            public void CB_WifiScanResult(String did, int imgType, String ssid, String mac, int security, int bars, int freq,
                                          int mode, int channel, int count) {
                super.CB_WifiScanResult(did, imgType, ssid, mac, security, bars, freq,mode,channel,count);
                    LogUtils.log("get wifiscan result=" + wifiList.size());

                if (!isFinishing() && mDevice != null
                        && IlnkUtils.isSameId(did, mDevice.getDevId())
                        && !StringUtils.isEmpty(mDevice.getDevId())
                        && IlnkUtils.isSameId(mDevice.getDevId(), did)) {
                    // Results that arrive while the activity is paused are dropped, not queued.
                    if (isPaused()) {
                        return;
                    }
                    // Results arriving outside a search started by getWifiList are ignored.
                    if (isGetting) {
                        if (!StringUtils.isEmpty(ssid)) {
                            WifiScanBean wifiScanBean=new WifiScanBean();
                            wifiScanBean.setDid(did);
                            wifiScanBean.setSsid(ssid);
                            wifiScanBean.setChannel(channel);
                            wifiScanBean.setSecurity(security);
                            // The signal bars value is stored as dbm0 and the frequency as dbm1,
                            // and onItemClick reads them back under those names.
                            wifiScanBean.setDbm0(bars);
                            wifiScanBean.setMac(mac);
                            wifiScanBean.setMode(mode);
                            wifiScanBean.setDbm1(freq);
                            wifiList.add(wifiScanBean);
                        }
                        if (count == 1) {
                            LogUtils.log("get wifiscan result=" + wifiList.size());
                            mHandler.sendEmptyMessage(MSG_REFRESH_WIFI);
                        }
                    }
                }
            }

            // Receives the whole scan list at once and swaps it in as wifiList, then posts the
            // refresh. Unlike the per-entry callback, it checks neither the device id nor
            // isGetting.
            @Override
            public void CB_DevWifiScanList(String did, int count, List<WifiScanBean> scanList, int expectCount) {
                super.CB_DevWifiScanList(did, count, scanList, expectCount);
                LogUtils.log("get wifiscan result=" + scanList.size()+",count="+expectCount);
                wifiList = scanList;
                mHandler.sendEmptyMessage(MSG_REFRESH_WIFI);
            }

            // Forwards a command acknowledgement for the current device to the handler. The
            // message what is the command code, and the bundle holds the device id and return
            // code.
            @Override
            public void CB_CmdAck(String did, int cmdType, int cmd, int ret){
                if (!isFinishing() && mDevice != null && IlnkUtils.isSameId(did, mDevice.getDevId())){
                    Bundle b = new Bundle();
                    b.putString("bd_did", did);
                    b.putInt("bd_cmd_ret", ret);
                    Message msg = mHandler.obtainMessage();
                    msg.what = cmd;
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }
            }
        };
    }

    /**
     * Builds a summary for the confirmation dialog. Mode 0 lists station name, password and DHCP
     * state, plus IP and gateway when DHCP is 0. Any other mode lists AP name, password and auth
     * type. Pressing OK sends the settings only when the device is online.
     */
    private void save() {

        String msg ="";

        final String wifiMode = getString(R.string.wifi_mode_ap);
        final String str_on = getString(R.string.str_switch_on);

        if (mWifiSettingBean.getMode() == 0 ) {
            final String wifiMode2 = getString(R.string.wifi_mode_sta);
            // Any non-zero DHCP value counts as on. For example, 1, which onItemClick sets, gives
            // the short summary without IP and gateway.
            if (mWifiSettingBean.getDhcp() != 0 ){
                msg = getString(R.string.str_mode) + ": " + wifiMode2 + "\n"
                        + getString(R.string.str_name) + ": " + mWifiSettingBean.getSsid() + "\n"
                        + getString(R.string.str_password) + ": " + mWifiSettingBean.getPsk() + "\n"
                        + getString(R.string.wifi_dhcp) + ": " + str_on + "\n\n"
                        + getString(R.string.setting_tips_reboot) + "\n";
            } else {
                final String str_off = getString(R.string.str_switch_off);
                msg = getString(R.string.str_mode) + ": " + wifiMode2 + "\n"
                        + getString(R.string.str_name) + ": " + mWifiSettingBean.getSsid() + "\n"
                        + getString(R.string.str_password) + ": " + mWifiSettingBean.getPsk() + "\n"
                        + getString(R.string.wifi_dhcp) + ": " + str_off + "\n"
                        + getString(R.string.wifi_ip) + ": " + mWifiSettingBean.getIp() + "\n"
                        + getString(R.string.wifi_gw) + ": " + mWifiSettingBean.getGw() + "\n\n"
                        + getString(R.string.setting_tips_reboot) + "\n";
            }

            // Station SSID and password are stored before the dialog appears, so they stay saved
            // even if the user cancels. onItemClick reads them back to prefill the password.
            SharedPreferencesUtil.saveStringData(this, "key_wifista_ssid", mWifiSettingBean.getSsid());
            SharedPreferencesUtil.saveStringData(this, "key_wifista_psk", mWifiSettingBean.getPsk());

        } else {

            msg = getString(R.string.str_mode) + ": " + wifiMode + "\n"
                    + getString(R.string.str_name) + ": " + mWifiSettingBean.getSsid() + "\n"
                    + getString(R.string.str_password) + ": " + mWifiSettingBean.getPsk() + "\n"
                    + getString(R.string.str_type) + ": " + getTypeName(mWifiSettingBean.getAuthtype()) + "\n\n"
                    + getString(R.string.setting_tips_reboot) + "\n";
        }

        // The dialog checks isOnline when OK is pressed, so a device that went offline while the
        // dialog was open gets a snackbar instead of the command.
        new TwoButtonDialog().setTitle(getString(R.string.str_wifi)).setDetail(msg).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline){
                    LogUtils.log("-->" + mWifiSettingBean.toString() );
                    // Fallback: if the send block below is skipped, the 3 s timeout hides the
                    // dialog and still navigates to the main screen.
                    getContextDelegate().showLoadDialog(R.string.tips_rebooting, new EdwinTimeoutCallback(3000L) {
                        @Override
                        public void onTimeOut() {
                            LogUtils.log("should finish itself--->");
                            getContextDelegate().hideLoadDialog();
                            toTabMainAty();
                        }
                    }, null);
                    // Updates the shared device list and saves the device password under the
                    // formatted P2P id. It then sends the settings as command type 3, code 0, and
                    // returns to the main screen.
                    if (MyApp.gFriendsMgr != null && mDevice != null) {
                        MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
                        SharedPreferencesUtil.saveStringData(SetWifiAty.this, IlnkUtils.formatP2pID(mDevice.getDevId()), mDevice.getPwd());
                        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 3, 0, mWifiSettingBean);
                        setResult(RESULT_OK, fromIntent);
                        toTabMainAty();
                    }
                } else {
                    SnackbarUtil.ShortSnackbar(snackBarContainer,getString(R.string.pppp_status_device_offline)).show();
                }
            }
        }).show(getSupportFragmentManager(), "__REBOOT_DLG__");
    }

    /**
     * Clears both add-device flags before navigating, so the main screen does not treat this as
     * part of an add-device flow.
     */
    private void toTabMainAty() {
        LogUtils.log("goto TabMainActivity");
        if (IlnkConstant.isOnDevAddByApConn) {
            IlnkConstant.isOnDevAddByApConn = false;
        }
        IlnkConstant.isOnDevAddByCfgWifi = false;
        Intent intent = new Intent(SetWifiAty.this, TabMainActivity.class);
        // CLEAR_TOP returns to an existing TabMainActivity and removes the activities above it in
        // its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Codes other than 0 and 2 give "Unknown".
     */
    private String getModeName(int mode) {
        String ret = "Unknown";
        switch (mode) {
            case 0:
                ret = getString(R.string.wifi_mode_sta);
                break;
            case 2:
                ret = getString(R.string.wifi_mode_ap);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Values outside 0 to 4 give "Unknown". For example, the summary line for authtype 4 reads
     * "WPA2".
     */
    private String getTypeName(int type) {
        String ret = "Unknown";
        switch (type) {
            case 0:
                ret = "None";
                break;
            case 1:
                ret = "WepOpen";
                break;
            case 2:
                ret = "WepShared";
                break;
            case 3:
                ret = "WPA";
                break;
            case 4:
                ret = "WPA2";
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Asks the device for its current settings as command type 3, code 1, and only while online.
     */
    private void getWifi() {
        if (isOnline) {
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 3, 1, null);
        }
    }


    /**
     * Empties the shared list, then sends scan command type 3, code 2. The 15 s timeout posts
     * MSG_REFRESH_WIFI, so the list view appears even when no result arrives.
     */
    private void getWifiList() {//获取设备扫描到的wifi
        if (mDevice.isOnline()) {
            LogUtils.log("get wifiscan searchCount="+searchCount);
            wifiList.clear();
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 3, 2, null);
            // Opens the window in which CB_WifiScanResult accepts entries. showWifiList closes it.
            isGetting = true;
            getContextDelegate().showLoadDialog(new EdwinTimeoutCallback(15000L) {
                @Override
                public void onTimeOut() {
                    mHandler.sendEmptyMessage(MSG_REFRESH_WIFI);
                }
            }, null);
        } else {
            SnackbarUtil.ShortSnackbar(snackBarContainer,getString(R.string.pppp_status_device_offline)).show();
        }
    }


    /**
     * Ends the collecting window and shows the list area. It loads the adapter and shows "results
     * N, choose", or shows the empty message and a snackbar. The loading dialog is hidden in both
     * cases.
     */
    private void showWifiList() {//显示wifi列表

        isGetting = false;
        vWifiLst.setVisibility(View.VISIBLE);
        vWifiSrch0.setVisibility(View.VISIBLE);

        // For example, 3 collected networks give the header text "search result 3,choose".
        if (wifiList != null && !wifiList.isEmpty()) {
            getContextDelegate().hideLoadDialog();
            wifiAdapter.clear();
            wifiAdapter.addDatas(wifiList);
            wifiAdapter.notifyDataSetChanged();
            String refresh = getString(R.string.search_result) + " " + wifiList.size() + ","+getString(R.string.ft_str_choose);
            tvWifiSrched.setText(refresh);
            LogUtils.log("refresh adapter");
            return;
        } else {

            tvWifiSrched.setText(getString(R.string.tips_empty_search));

            getContextDelegate().hideLoadDialog();

            SnackbarUtil.ShortSnackbar(snackBarContainer,getString(R.string.tips_empty_search)).show();
        }
    }

    private String[] getStringsForIP(String IP) {
        if (IP != null) {
            return IP.split("\\.");
        }
        return null;
    }

    private String getStringFromIP(String[] sIP) {
        String ip = "";
        int n = sIP.length;
        for (int i = 0; i < n; i++) {
            ip += sIP[i].trim();
            ip += ".";
        }
        if (!ip.isEmpty())
            ip = ip.substring(0, ip.length() - 1);
        return ip;
    }

    /**
     * Runs every message on the main looper, so callbacks from device threads can update views
     * here. Messages that arrive after finish() has started are dropped.
     */
    private class MySetWifiHandler extends Handler {

        public MySetWifiHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if( isFinishing() ){
                return;
            }

            // Cases are matched on msg.what: MSG_REFRESH_WIFI comes from this class, and the
            // numeric cases are command codes forwarded from CB_CmdAck.
            switch (msg.what) {
                case MSG_REFRESH_WIFI:
                case 24579:
                case 24835:
                    showWifiList();
                    break;
                // A zero return code closes this activity. Any other code, or a missing one read
                // as -1, keeps it open with a failure snackbar.
                case 4099:
                case 4355:
                    // The return code set in CB_CmdAck is read from the Bundle; 0 means success.
                    if( msg.getData().getInt("bd_cmd_ret", -1) == 0 ){
                        getContextDelegate().hideLoadDialog();
                        getActivity().finish();
                    }else{
                        getContextDelegate().hideLoadDialog();
                        SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.tips_set_failed)).show();
                    }
                    break;
                // On return code 0, updates the device list, stores the password under the
                // formatted id, and sends the settings as type 3, code 0. The send happens only
                // when the formatted id is not null.
                case 4387:
                    Bundle b = msg.getData();
                    String did = b.getString("bd_did");
                    int cmdRet = b.getInt("bd_cmd_ret", -1);
                    LogUtils.log("ACK_SYSTEM_USER_CHG: " + cmdRet);
                    if (cmdRet == 0) {
                        LogUtils.log(did + ":" + mDevice.getDevId());
                        if(MyApp.gFriendsMgr!=null) {
                            MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
                        }
                        if (IlnkUtils.formatP2pID(mDevice.getDevId()) != null) {
                            SharedPreferencesUtil.saveStringData(SetWifiAty.this, IlnkUtils.formatP2pID(mDevice.getDevId()), mDevice.getPwd());
                            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 3, 0, mWifiSettingBean);
                        }
                        setResult(RESULT_OK, fromIntent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides the ad area once a search starts, making room for the list.
     */
    private void updateUI() {
        adlayout.setVisibility(View.GONE);
    }

    /**
     * Only event code 9977 is handled here, with a network-problem toast. The base class sees
     * every event first.
     */
    @Override
    protected void onXEventRecv(final EdwinEvent<?> event) {
        super.onXEventRecv(event);
        LogUtils.log("receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));
        switch (event.getEventCode()) {
            case 9977:
                getContextDelegate().showToast(getString(R.string.pppp_status_netproblem));
                break;
            default:
                break;
        }

    }

    /**
     * Turns the tapped scan entry into station-mode settings with DHCP on (mode 0, dhcp 1) and the
     * entry's SSID and channel. It then fills the password from the stored one when the SSID
     * matches.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.log("-------------------------->");
        final WifiScanBean wi = wifiAdapter.getItem(position);
        // With no settings passed in, both beans are created here so the confirm step has values
        // to compare.
        if (mWifiSettingBean == null){
            mWifiSettingBean = new WifiSettingBean();
            mOrigWifi = new WifiSettingBean();
        }
        mWifiSettingBean.setSsid(wi.getSsid());
        mWifiSettingBean.setMode(0);
        mWifiSettingBean.setChannel(wi.getChannel());
        mWifiSettingBean.setDhcp(1);

        // The SSID view is updated before the password is set, because each password setText fires
        // the watcher, which copies the SSID view's current text into the bean.
        etSsid.setText(wi.getSsid());
        etPsk.setText("");
        int dbm0 = wi.getDbm0();
        AppUtils.wlanIntGet(wi.getDbm0());
        LogUtils.log(dbm0 + "," + wi.getDbm1() + "<----" + wi.getSsid());

        // The stored station SSID is compared ignoring case. For example, stored "HomeNet" matches
        // a tapped "homenet", and its saved password is filled in. Otherwise the password stays
        // empty.
        String savedName = SharedPreferencesUtil.getStringData(this, "key_wifista_ssid", null);
        if (savedName ==null || !wi.getSsid().equalsIgnoreCase(savedName)){
            etPsk.setText("");
        }else {
            String savedPsw = SharedPreferencesUtil.getStringData(this, "key_wifista_psk", null);
            if (savedPsw !=null){
                etPsk.setText(savedPsw);
            } else {
                etPsk.setText("");
            }
        }
    }

}
