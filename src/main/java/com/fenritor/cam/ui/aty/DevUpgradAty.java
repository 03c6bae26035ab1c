/*
 * Firmware upgrade settings screen for one P2P device, offering three upgrade types: type 0, type
 * 1 (an online host the device fetches from) and type 2 (a .bin or .img file on the device's SD
 * card). The chosen type and source live in crnUpgradCfg, which device callbacks replace and which
 * the type dialog, file list and save step edit. Device callbacks arrive through getP2PCallBack
 * and are handed to MySetUpgradeHandler on the main looper, which refreshes the file list,
 * refreshes the config view or closes the screen on a successful set. For type 2, devExplore
 * requests a folder listing that CB_SdExplore fills in. save checks the device with
 * chkDevCondition and, after a confirmation dialog, sends the config. A feed ad is loaded into
 * adlayout and follows the screen's pause, resume and destroy.
 */
package com.fenritor.cam.ui.aty;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.adapter.FileAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.DevUpgradType;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileBean;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FirmwareUpgradBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.belrovo.framework.widget.XEditText;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：固件升级
 */
public class DevUpgradAty extends BaseP2PAty implements UITableView.TableClickListener, AdapterView.OnItemClickListener {

    /**
     * Log tag shared by the ad callbacks and the SD listing logs.
     */
    private static final String TAG = "UNAD_SDK";

    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    /**
     * Message codes for mHandler; each maps to one branch in MySetUpgradeHandler.handleMessage.
     */
    private static final int MSG_REFRESH_FILE = 10001;
    private static final int MSG_REFRESH_CFG = 10002;
    private static final int MSG_CFG_SET_ACK = 10003;

    /**
     * View ids of the two table rows; onTableClick switches on them.
     */
    private static final int ID_METHOD = 1000;
    private static final int ID_UPLOAD = 1001;

    @BindView(R.id.ly_all)
    View viewAll;

    @Override
    public View getVaryTargetView() {
        return viewAll;
    }

    @Override
    protected void onDevPush(IlnkDevice iLnkDevice) {

    }

    @Override
    protected void onP2PNotify() {

    }

    @Override
    protected void onP2PStatusChanged() {
        // The screen cannot work without the P2P link, so it closes as soon as the device goes
        // offline.
        if (!isOnline) {
            finish();
        }
    }

    @Override
    protected void onP2PStatusChangeEx(String nid, int nStatus) {

    }

    @Override
    protected void onP2PUserAuthencaed() {

    }

    @Override
    protected void onP2PFileTrans(Object o, int i) {

    }

    /**
     * Written by CB_CmdAck for command 4359 before MSG_CFG_SET_ACK is sent, then read by the
     * handler to pick between closing the screen and showing a failure toast.
     */
    private boolean isSetOk = false;

    @BindView(R.id.tb_method)
    UITableView tbMethod;
    @BindView(R.id.tb_01)
    UITableView tb01;

    @BindView(R.id.ll_src)
    LinearLayout viewSrc;
    @BindView(R.id.ll_path)
    LinearLayout lyPath;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private CustomTableItem itemUpload;
    private CustomTableItem itemMethod;

    @BindView(R.id.upgrade_ll_sd)
    LinearLayout llFile;
    @BindView(R.id.lv_file)
    ListView lvFile;
    private FileAdapter mAdapter;
    @BindView(R.id.upgrade_confirm)
    Button btnSave;
    @BindView(R.id.upgrade_tv_ver)
    TextView tvVer;
    @BindView(R.id.et_name)
    XEditText etName;
    @BindView(R.id.tv_upgrade_tips)
    TextView tvTips;

    private Handler mHandler;

    /**
     * orgUpgradCfg and crnUpgradCfg start as separate beans, but CB_DevUpgradeCfg points both at
     * the same received bean, so edits made through crnUpgradCfg after that are also seen through
     * orgUpgradCfg.
     */
    private FirmwareUpgradBean orgUpgradCfg = new FirmwareUpgradBean(); //固件升级配置
    private FirmwareUpgradBean crnUpgradCfg = new FirmwareUpgradBean(); //固件升级配置

    /**
     * Filled in initViewsAndEvents in the order 0, then 2 when allowed for the device id, then 1;
     * the type dialog lists them in this order.
     */
    private List<DevUpgradType> mTypeList = new ArrayList<>();
    private DevUpgradType chooseType;
    private List<FileBean> mDataList = new ArrayList<>();
    /**
     * Holds mPath as it was before onItemClick descends into a folder.
     */
    private String orgPath = "";//进入下级目录时，记录当前目录，用于返回上级目录
    private String mPath = "/"; //当前浏览的目录
    /**
     * True while a listing is awaited: devExplore sets it and showFile clears it, and CB_SdExplore
     * drops entries when it is false, so late entries from an earlier listing are not added.
     */
    private boolean isGetting = false;

    private boolean isSaveabled = true;
    /**
     * Replaced in initViewsAndEvents by the saved host under key_upgrade_url, which save updates.
     */
    private String mUpgradeUrl = "192.168.1.254";


    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.str_update);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_set_upgrade;
    }

    /**
     * 忽略自身event
     *
     * @return 是否忽略
     */
    @Override
    protected boolean ignoreEventSelf() {
        return true;
    }

    /**
     * 需要接收事件
     *
     * @return 是否绑定在此处
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean initPrepareData() {

        if (fromIntent != null) {
            // The caller may preselect a type through key_sys_upgrade; without the extra, type 0
            // is used.
            int intExtra = fromIntent.getIntExtra("key_sys_upgrade", 0);

            chooseType = new DevUpgradType(intExtra);
            LogUtils.log("chooseType=" + chooseType.toString());
        }

        return super.initPrepareData();
    }

    @Override
    protected void initViewsAndEvents() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Restores the host last entered for an online upgrade, so the field can be prefilled with
        // it.
        mUpgradeUrl = SharedPreferencesUtil.getStringData(this,
                "key_upgrade_url", "192.168.16.101");

        mAdapter = new FileAdapter(this, mDataList);
        lvFile.setAdapter(mAdapter);
        lvFile.setOnItemClickListener(this);
        // mPath is still "/" here, so showPath adds only the root label.
        showPath();
        mTypeList.clear();
        mTypeList.add(new DevUpgradType(0));

        // Type 2 is offered only when the device id contains neither "XXX" nor "FTY".
        if (!mDevice.getDevId().contains("XXX")
                && !mDevice.getDevId().contains("FTY")) {
            mTypeList.add(new DevUpgradType(2));
        }

        mTypeList.add(new DevUpgradType(1));

        if (chooseType == null) {
            chooseType = new DevUpgradType(0);
        }
        LogUtils.log("chooseType=" + chooseType.toString() + ",mUpgradeUrl=" + mUpgradeUrl);

        // The config takes the chosen type, which updateCfgShow below shows. For online mode the
        // field starts with the saved host and the config gets the default address; the save step
        // rebuilds the address from the field anyway.
        if (chooseType.getType() > 0) {
            if (crnUpgradCfg == null) {
                crnUpgradCfg = new FirmwareUpgradBean();
            }
            crnUpgradCfg.setiType(chooseType.getType());
            if (chooseType.getType() == 1) {
                etName.setText(mUpgradeUrl);
                String url = "http://" + IlnkConstant.DEFAULT_UPGRADE_URL + ":8080/rtthread.rbl";
                crnUpgradCfg.setcUrl(url);
            }
        } else {
            etName.setText("");
        }

        // Steps run in this order: initTabView creates itemMethod before updateCfgShow writes to
        // it, initHandle creates mHandler before callbacks post to it, and init creates mADManager
        // before startAd uses it.
        tvVer.setText(IlnkUtils.getDevVersion(mDevice.getvMain()));
        initTabView();
        initHandle();

        btnSave.setOnClickListener(this);
        updateCfgShow();
        init();
        startAd();

    }

    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();
    private UNADFeedAd mADManager;


    /**
     * Builds the feed ad manager. A loaded ad view is kept in mAdViewList and added to adlayout
     * only when adlayout is bound; a closed ad leaves the layout but stays in the list, so
     * onDestroy still destroys it.
     */
    private void init() {
        mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {
            @Override
            public void onAdLoaded(UNADFeedAdView nativeAdView) {
                if (adlayout != null) {
                    mAdViewList.add(nativeAdView);
                    adlayout.addView(nativeAdView);
                    nativeAdView.render();
                }
            }

            @Override
            public void onAdFailed(AdError nativeAdView) {
                Log.e(TAG, "onAdViewFailed....." + "msg:" + nativeAdView.getMessage());
            }

            @Override
            public void onAdOpen(UNADFeedAdView nativeAdView) {

            }

            @Override
            public void onAdClose(UNADFeedAdView nativeAdView) {
                adlayout.removeView(nativeAdView);
            }

            @Override
            public void onAdClicked(UNADFeedAdView nativeAdView) {
            }
        });
    }

    public void startAd() {
        Log.e(TAG, "start load ad......");
        mADManager.loadAd();
    }

    @Override
    public void onDestroy() {
        // Every ad view ever loaded is destroyed and the manager released before the base class
        // tears down the screen.
        if (mAdViewList != null) {
            for (UNADFeedAdView nativeAdView : mAdViewList) {
                nativeAdView.destroy();
            }
        }

        if (mADManager != null) {
            mADManager.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LogUtils.log("----------------->");
        super.onPause();
        if (mADManager != null) {
            mADManager.onPause();
        }
    }

    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {

            @Override
            public void CB_DevUpgradeCfg(final String did, int canSeeEach, int cfmFlag, final FirmwareUpgradBean upgradeBean) {
                super.CB_DevUpgradeCfg(did, canSeeEach, cfmFlag, upgradeBean);
                LogUtils.log(did + " mCrntFriend,upgradeBean  " + upgradeBean.toString());
                orgUpgradCfg = upgradeBean;
                crnUpgradCfg = upgradeBean;
                mHandler.sendEmptyMessage(MSG_REFRESH_CFG);
            }

            @Override
            public void CB_CmdAck(final String did, int sit, int cmd, int cmdRet) {
                super.CB_CmdAck(did, sit, cmd, cmdRet);
                LogUtils.log(did + ",CB_CmdAck=  " + cmd + ",cmdRet=" + cmdRet);
                // Acks from any other device are ignored; the command codes decide the follow-up,
                // and for 4359 a cmdRet of 0 counts as success.
                if (IlnkUtils.isSameId(did, (mDevice.getDevId()))) {
                    if (16645 == cmd) {
                        mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    }
                    if (4361 == cmd) {//        获取升级路径
                        mHandler.sendEmptyMessage(MSG_REFRESH_CFG);
                    }
                    if (4359 == cmd) {//        设置升级路径
                        if (cmdRet == 0) {
                            isSetOk = true;
                        } else {
                            isSetOk = false;
                        }
                        mHandler.sendEmptyMessage(MSG_CFG_SET_ACK);
                    }
                }
            }

            @Override
            public void CB_SdExplore(String did, final int framenumber, final String name, int isdir, int filesize, long time, int isOver) {
                super.CB_SdExplore(did, framenumber, name, isdir, filesize, time, isOver);
                Log.i(TAG, "CB_SdExplore: did="+did);
                // Entries count only for the current device while the screen is not paused.
                if ((null != mDevice) && IlnkUtils.isSameId(mDevice.getDevId(), did) && (!isPaused())) {
                    if (isGetting) {
                        // Only names ending in .bin or .img are kept, directories included, so a
                        // folder is listed only when its name has one of these endings.
                        if (!StringUtils.isEmpty(name) && (name.endsWith(".bin") || name.endsWith(".img"))) {
                            final FileBean fileInfo = new FileBean();
                            fileInfo.setFilename(name);
                            fileInfo.setSize(filesize);
                            fileInfo.setType(isdir);
                            fileInfo.setTime(time);
                            Log.i(TAG, "get " + fileInfo.toString());
                            // The entry is added on the main thread, where the list is cleared,
                            // sorted and shown, and only while the listing is still awaited.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isGetting) {
                                        mDataList.add(fileInfo);
                                    }
                                }
                            });
                        }
                        // The list is shown once when the device marks the last entry; entries
                        // before that only accumulate. The message follows the posted entries.
                        if (isOver == 1) {
                            Log.i(TAG, "CB_SdExplore: did="+did+",over");
                            mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                        }
                    }
                }

            }

        };
    }


    /**
     * Builds the two single-row tables: the method row opens the type dialog and the upload row
     * opens the file transfer screen; both report clicks to onTableClick.
     */
    private void initTabView() {

        itemUpload = new CustomTableItem(this, 0);
        itemUpload.setName(getString(R.string.new_img_upload));
        itemUpload.setIconVisibility(View.GONE);

        itemMethod = new CustomTableItem(this, 0);
        itemMethod.setName(getString(R.string.upgrade_type));
        if (chooseType != null) {
            itemMethod.setValue(chooseType.getName());
        }

        itemMethod.setIconVisibility(View.GONE);

        tbMethod.clear();
        tbMethod.addViewItem(new ViewItem(itemMethod, ID_METHOD));
        tbMethod.commit();
        tbMethod.setTableClickListener(this);

        tb01.clear();
        tb01.addViewItem(new ViewItem(itemUpload, ID_UPLOAD));
        tb01.commit();
        tb01.setTableClickListener(this);

    }


    /**
     * 设备重启
     */
    private void devReboot() {
        // Shows the reboot toast, then sends command 11 to the device with no payload.
        getContextDelegate().showToast(getString(R.string.tips_rebooting));
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 11, null);
    }

    /**
     * 固件升级
     */
    private void uploadFirmware(String dirFrom, String dirTo) {
        // Opens FileTransMgrAty to copy a file from dirFrom to dirTo on the device, limited to the
        // ".bin;.img" extensions; the device and its online flag travel in the bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", isOnline);
        bundle.putString("key_dir_to", dirTo);
        bundle.putString("key_dir_from", dirFrom);
        bundle.putString("key_file_ext", ".bin;.img");
        bundle.putInt("key_node_type", 1);
        getContextDelegate().gotoActivity(FileTransMgrAty.class, bundle);
    }

    /**
     * Bound to the main looper, so messages sent from P2P callbacks or timeouts are handled where
     * views may be touched.
     */
    private class MySetUpgradeHandler extends Handler {
        public MySetUpgradeHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_REFRESH_FILE://获取文件列表
                    showFile();
                    break;
                case MSG_REFRESH_CFG://获取升级配置结果
                    updateCfgShow();
                    break;
                case MSG_CFG_SET_ACK:
                    if (isSetOk) {
                        updateCfgShow();
                        // A successful set refreshes the view, then closes the screen.
                        finish();
                    } else {
                        getContextDelegate().showToast(getString(R.string.tips_set_failed));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Ends the current listing, either when the device marks the last entry or when the loading
     * dialog times out.
     */
    private void showFile() {
        // Cleared first, so entries that arrive after the list is shown are dropped.
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        // An empty result offers to upload a firmware file from the phone's "/Download" to the
        // device root instead.
        if (mDataList.isEmpty()) {
            getContextDelegate().hideMsgView();
            mAdapter.notifyDataSetChanged();

            TwoButtonDialog dialog = new TwoButtonDialog();
            dialog.setTitle(getString(R.string.str_upload))
                    .setDetail(getString(R.string.tips_file_unexists) + "\n" + getString(R.string.tips_file_pickup) + "?")
                    .setOkStr("" + getString(R.string.str_ok))
                    .setCancelStr("" + getString(R.string.str_cancel))
                    .setOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadFirmware("/Download", "/");
                        }
                    })
                    .show(getSupportFragmentManager(), "__DEL_DLG__");
            return;
        }
        getContextDelegate().hideMsgView();
        // Entries arrive in device order and are sorted only once the listing ends.
        Collections.sort(mDataList, FileBean.comparator);
        mAdapter.notifyDataSetChanged();
    }


    private void updateCfgShow() {
        // chooseType is rebuilt from the config, so the displayed type always follows crnUpgradCfg
        // rather than the last dialog choice.
        int upgrdType = crnUpgradCfg.getiType();
        chooseType = new DevUpgradType(upgrdType);
        itemMethod.setValue(chooseType.getName());

        // For an online config that still points at the default upgrade address, the field shows
        // the saved host instead of the full URL; any other URL is shown as it is.
        if ((upgrdType == 1) &&
                (crnUpgradCfg.getcUrl().contains(IlnkConstant.DEFAULT_UPGRADE_URL))) {
            etName.setText(mUpgradeUrl);
        } else {
            etName.setText(crnUpgradCfg.getcUrl());
        }

        showDevTF(upgrdType);
    }

    /**
     * 获取升级配置
     */
    private void upgradeCfgGet() {
        // Sends command 18 with no payload to ask the device for its upgrade config.
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 18, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mADManager != null) {
            mADManager.onResume();
        }
        // The condition check runs again each time the screen returns.
        chkDevCondition();
        // For the SD card type the current folder is listed again on each resume, so a file
        // uploaded through the file transfer screen shows up when the user comes back.
        if (chooseType != null && chooseType.getType() == 2) {
            devExplore(mPath);
        }
    }

    private void initHandle() {
        mHandler = new MySetUpgradeHandler();
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.upgrade_confirm:
                save();
                break;
        }
    }


    private void diagUpgradeType() {

        // Choosing an item changes only the type, the method row and crnUpgradCfg's type; the URL
        // is kept, and showDevTF adjusts the source views and field.
        ChooseDialog<DevUpgradType> diagType = new ChooseDialog<DevUpgradType>();
        diagType.setTitle(getString(R.string.upgrade_type)).setListDatas(mTypeList)
                .setChoosedItem(chooseType).setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<DevUpgradType>() {
            @Override
            public void onItemChoose(int pos, DevUpgradType tSel) {
                chooseType = tSel;
                int upgrdType = chooseType.getType();

                itemMethod.setValue(chooseType.getName());
                crnUpgradCfg.setiType(upgrdType);

                LogUtils.log(mDevice.toString());

                showDevTF(upgrdType);
            }
        }).show(getSupportFragmentManager(), "__DEV_TYPE_DLG__");
    }

    /**
     * Builds the breadcrumb row: a root label, then one label for each non-empty segment of mPath.
     * For example, "/fw/new" gives root, "fw", "new", and "/" gives only root because it has no
     * non-empty segments.
     */
    private void showPath() {

        LinearLayout lyItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_path, null);
        TextView atvName = lyItem.findViewById(R.id.tv_name);
        atvName.setText(getString(R.string.dev_root_dir));
        lyPath.addView(lyItem, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!(mPath == null || mPath.length() <= 0)) {
            String[] folders = mPath.split("/");
            if (folders == null || folders.length <= 0) {
                return;
            }
            for (String folder : folders) {
                if (!StringUtils.isEmpty(folder)) {
                    LinearLayout lyItem1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_path, null);
                    TextView atvName1 = lyItem1.findViewById(R.id.tv_name);
                    atvName1.setText(folder);
                    lyPath.addView(lyItem1, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }

            }

        }
    }

    /**
     * Switches the source views for a type: 0 and any unknown type hide the source field and file
     * list, 1 shows only the source field, and 2 shows both and starts a root listing.
     */
    void showDevTF(int upgrdType) {
        if (crnUpgradCfg == null) {
            crnUpgradCfg = new FirmwareUpgradBean();
        }
        LogUtils.log("upgradeType=" + upgrdType + ",mUpgradeUrl=" + mUpgradeUrl);

        switch (upgrdType) {
            case 0:
            default:
                viewSrc.setVisibility(View.GONE);
                llFile.setVisibility(View.GONE);
                break;
            case 1:

                viewSrc.setVisibility(View.VISIBLE);
                llFile.setVisibility(View.GONE);
                // An empty config URL, or one that is not an http address, is replaced in the
                // field by the saved host.
                if (crnUpgradCfg.getcUrl().isEmpty() || (!crnUpgradCfg.getcUrl().startsWith("http://"))) {
                    etName.setText(mUpgradeUrl);
                }

                break;
            case 2:

                // With an SD status of 0 only a toast is shown, and the views keep their previous
                // visibility.
                if (mDevice.getSdStatus() == 0) {
                    getContextDelegate().showToast(getString(R.string.sd_status_unexist));
                } else {
                    devExplore("/");
                    viewSrc.setVisibility(View.VISIBLE);
                    llFile.setVisibility(View.VISIBLE);
                    // The "newIpc.bin" hint appears when no SD file has been chosen yet, meaning
                    // the URL is empty or still an http address.
                    if (crnUpgradCfg.getcUrl().isEmpty() || crnUpgradCfg.getcUrl().contains("http")) {
                        etName.setHint("newIpc.bin");
                    }
                }

                break;
        }
        resetSaveUiPos();
    }

    private void resetSaveUiPos() {

        LogUtils.log("reset.........=" + viewSrc.getVisibility());

    }

    @Override
    public void onTableClick(ViewItem item) {

        switch (item.getViewId()) {
            case ID_METHOD:
                diagUpgradeType();
                break;
            case ID_UPLOAD:
                uploadFirmware("/", "/");
                break;

        }
    }

    /**
     * Asks the device for the entries of rFloder with command 6 over channel 4; replies arrive in
     * CB_SdExplore. Nothing is sent while offline.
     */
    private void devExplore(String rFloder) {
        Log.i(TAG, "rFolder=" + rFloder);
        isGetting = true;
        if (isOnline) {
            // The old entries are dropped before the request, so the new listing does not mix with
            // the previous folder.
            mDataList.clear();

            FileCtrlBean param = new FileCtrlBean(6, rFloder, "");

            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, 6, param);
            if (mDataList.isEmpty()) {
                // The timeout sends MSG_REFRESH_FILE, so the list is shown even when the device
                // never marks its last entry.
                getContextDelegate().showLoadDialog(R.string.tips_loading_file, new EdwinTimeoutCallback(5000L) {
                    @Override
                    public void onTimeOut() {
                        mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    }
                }, null);
            } else {
                getContextDelegate().showLoadDialog(R.string.tips_loading_file, new EdwinTimeoutCallback(10000L) {
                    @Override
                    public void onTimeOut() {
                        mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    }
                }, null);

            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileBean bean = mAdapter.getItem(position);
        if (bean == null) {
            return;
        }

        // Tapping a file only records its name as the upgrade source; nothing is sent until save.
        if (!bean.isDir()) { //是文件，直接退出
            etName.setText(bean.getFilename());
            crnUpgradCfg.setcUrl(bean.getFilename());
            return;
        }

        orgPath = mPath;
        // Joins the folder name to mPath with exactly one slash: "/" plus "fw" gives "/fw", and
        // "/fw" plus "new" gives "/fw/new".
        if (mPath.length() > 0) {
            if (mPath.charAt(mPath.length() - 1) == '/') {
                mPath = mPath + bean.getFilename();
            } else {
                mPath = mPath + '/' + bean.getFilename();
            }
        } else {
            mPath = '/' + bean.getFilename();
        }
        devExplore(mPath);
    }

    /**
     * Returns 0 when an upgrade may start, 1 when the device is offline, 2 when the phone's SSID
     * is a valid P2P id and the device has a private IP, and 4 when the URL uses the default
     * upgrade address but the device version byte is not 5.
     */
    private int chkDevCondition() {
        int ret = 0;
        // The version byte is bits 8 to 15 of vMain; because >> binds tighter than &, a vMain of
        // 0x0503 gives 0x05, which is 5.
        LogUtils.log(crnUpgradCfg.getcUrl() + ",verSub0=" + (mDevice.getvMain() >> 8 & 0xff) + ",devStatus="
                + mDevice.getStatus() + ",crntSSID=" + IlnkConstant.crntSSID + ",devAddr="
                + mDevice.getIpAddr() + ",pwrSupply=" + mDevice.getPowerSupply()
                + ",batLevel=" + mDevice.getBattery());
        if (!mDevice.isOnline()) {
            ret = 1;
            LogUtils.log("dev status=" + mDevice.getStatus());
        } else {
            // This check comes before the version check, so a device reached on a private address
            // through the device's own network always gets 2.
            if ((IlnkConstant.crntSSID != null)
                    && (IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID))
                    && mDevice.getIpAddr() != null
                    && (IlnkUtils.isIpPrivate(mDevice.getIpAddr()))) {
                LogUtils.log("crntSSID=" + IlnkConstant.crntSSID + ",devAddr=" + mDevice.getIpAddr());
                ret = 2;
            } else if (crnUpgradCfg.getcUrl().contains(IlnkConstant.DEFAULT_UPGRADE_URL)) {
                if ((mDevice.getvMain() >> 8 & 0xff) == 5) {
                    ret = 0;
                } else {
                    ret = 4;
                    LogUtils.log(crnUpgradCfg.getcUrl() + ",verSub0=" + (mDevice.getvMain() >> 8 & 0xff));
                }
            }
        }
        LogUtils.log("ret=" + ret + "-->" + crnUpgradCfg.getcUrl() + ",verSub0=" + (mDevice.getvMain() >> 8 & 0xff)
                + ",devStatus=" + mDevice.getStatus() + ",crntSSID=" + IlnkConstant.crntSSID + ",devAddr="
                + mDevice.getIpAddr() + ",pwrSupply=" + mDevice.getPowerSupply()
                + ",batLevel=" + mDevice.getBattery());
        return ret;
    }

    private void save() {
        int upgrdType = crnUpgradCfg.getiType();
        String name = "";
        String detail = "";
        // Checks the type-specific input and builds the confirmation text; any type other than 0,
        // 1 or 2 returns without doing anything.
        switch (upgrdType) {
            case 0:
                detail = getString(R.string.str_disable);
                break;

            default:
                return;

            case 1:
                String url = etName.getText().toString().trim();

                // An empty field falls back to the default upgrade address.
                if (url.isEmpty()) {
                    url = IlnkConstant.DEFAULT_UPGRADE_URL;
                }

                crnUpgradCfg.setcUrl("http://" + url + ":8000/rtthread.rbl");
                SharedPreferencesUtil.saveStringData(this, "key_upgrade_url", url);
                name = getString(R.string.upgrade_type) + ": " + getString(R.string.str_online);
                detail = name + "\n" + getString(R.string.ft_tips_upgragde_confirm);
                break;
            case 2:
                if (mDevice.getSdStatus() == 0) {
                    getContextDelegate().showToast(getString(R.string.sd_status_unexist));
                    return;
                }

                // Type 2 needs a file chosen from the list, which onItemClick stores as the URL.
                if (crnUpgradCfg.getcUrl().isEmpty()) {
                    getContextDelegate().showToast(getString(R.string.tips_file_unexists));
                    return;
                }
                name = getString(R.string.upgrade_type) + ": " + getString(R.string.str_tfcard);
                detail = name + "\n" + getString(R.string.upgrad_bin) + ": " + crnUpgradCfg.getcUrl();
                break;
        }
        // The device condition is checked only after the input is valid, and a failure only shows
        // a tip without sending anything.
        int ret = chkDevCondition();
        if (0 == ret) {
            TwoButtonDialog dialog = new TwoButtonDialog();

            dialog.setMessage(getString(R.string.tips_delete)).setTitle(getString(R.string.str_update)).setDetail(detail)
                    .setOkStr("" + getString(R.string.str_ok))
                    .setCancelStr("" + getString(R.string.str_cancel))
                    .setOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The SD state and the chosen file are checked again when confirming,
                            // since they may change while the dialog is open.
                            if (crnUpgradCfg.getiType() == 2) {
                                if (mDevice.getSdStatus() == 0) {
                                    getContextDelegate().showToast(getString(R.string.sd_status_unexist));
                                    return;
                                }
                                if (crnUpgradCfg.getcUrl().isEmpty()) {
                                    getContextDelegate().showToast(getString(R.string.sd_status_unexist));
                                    return;
                                }
                            }

                            // Sends crnUpgradCfg to the device as command 16.
                            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 16, crnUpgradCfg);
                        }
                    })
                    .show(getSupportFragmentManager(), "__DEL_DLG__");

        } else if (1 == ret) {
            // Each non-zero result from chkDevCondition shows its matching tip in tvTips.
            tvTips.setText(getString(R.string.pppp_status_disconnect));
        } else if (2 == ret) {
            tvTips.setText(getString(R.string.ft_tips_ap_connected));
        } else if (3 == ret) {
            tvTips.setText(getString(R.string.ft_tips_dev_nodcpwr_or_lowpwr));
        } else if (4 == ret) {
            tvTips.setText(getString(R.string.ft_tips_dev_version_unfited));
        }
    }

    /**
     * Tracks whether the name field has non-blank text in isSaveabled and rebuilds the options
     * menu after every edit, but only for the watcher created with R.id.et_name.
     */
    private class MyEtTextWatcher implements TextWatcher {

        private int resId = 0;

        public MyEtTextWatcher(int resId) {
            this.resId = resId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable barCode) {
            if (resId == R.id.et_name) {
                isSaveabled = !StringUtils.isEmpty(etName.getText().toString().trim());
                invalidateOptionsMenu();
            }
        }
    }
}
