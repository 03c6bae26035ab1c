/*
 * Shows the devices held by MyApp.gFriendsMgr and opens the right screen for each. refreshDevList
 * refills the single mDevList in place, and both adapters share that list, so switching between
 * big and small mode only swaps the layout manager and adapter. The batch flag bEdit changes what
 * a row tap does: it checks the device instead of opening its live screen, and the batch buttons
 * then act on the checked devices. The P2P callback and the node and event hooks keep the list
 * current. For an alarm request, the pending device is held in almDevice until its policy reply
 * arrives.
 */
package com.fenritor.cam.ui.frag;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.DevBigAdapter;
import com.fenritor.cam.adapter.DevSmlAdapter;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.ui.aty.data.MultiDevsDataAty;
import com.fenritor.cam.ui.aty.data.MultiDevsEvntAty;
import com.fenritor.cam.ui.aty.device.AddDevByBleAty;
import com.fenritor.cam.ui.aty.device.AddDevByQrAppScanAty;
import com.fenritor.cam.ui.aty.device.AddDevModeChooseAty;
import com.fenritor.cam.ui.aty.live.LiveDCarAty;
import com.fenritor.cam.ui.aty.live.LiveDoubleAty;
import com.fenritor.cam.ui.aty.live.LiveLcdPtzDcamAty;
import com.fenritor.cam.ui.aty.live.LiveSingleAty;
import com.fenritor.cam.ui.aty.myapp.AppHelpFirstAty;
import com.fenritor.cam.ui.aty.playback.PlayBackMultiAty;
import com.fenritor.cam.ui.aty.setting.DevAlarmSetAty;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.SnackbarUtil;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.DevStatusBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.SysOprBean;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.utils.ClickUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Device tab (page 0): the saved devices from the P2P node manager as big cards or small tiles,
 * pull to refresh, a batch bar (monitor, delete, videos, photos) and the empty view with add and
 * help. Node and device events from the service refresh the list.
 */
public class HomeDevFrag extends BaseMyFrag implements View.OnClickListener, DevBigAdapter.OnMenuClickListener,
        DevSmlAdapter.OnMenuClickListener, DevSmlAdapter.OnIlnkLongClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Points to the most recently constructed instance, and is null before any is built;
     * getInstance hands it out to other code.
     */
    private static HomeDevFrag instance;

    /**
     * Set when the user leaves for the add-device flow; the next resume checks the device states
     * at once, so a device just added shows its status without waiting for the next round.
     */
    public boolean bFirstEnter = true;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.snackbar_container)
    CoordinatorLayout snackBarContainer;
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.homedev_bigsml)
    ImageView ivTopBatch;
    @BindView(R.id.homedev_viewedit)
    ImageView ivMultiPlay;
    @BindView(R.id.homedev_blesearch)
    ImageView ivBleSearch;
    @BindView(R.id.homedev_qrscan)
    ImageView ivQrScan;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout sldDev;
    @BindView(R.id.rv_dev)
    RecyclerView rvDev;
    @BindView(R.id.layout_batch_dev)
    View rlOprBatch;
    @BindView(R.id.layout_dconn_dev)
    View rlOprDevCnn;
    @BindView(R.id.fragdev_ll_batch)
    View rlBatch;
    @BindView(R.id.batchdev_fl_mon)
    View fyMon;
    @BindView(R.id.batchdev_fl_del)
    View fyDel;
    @BindView(R.id.batchdev_fl_vid)
    View fyVid;
    @BindView(R.id.batchdev_fl_pic)
    View fyPic;
    @BindView(R.id.batchdev_chk_all)
    CheckBox chkAll;
    @BindView(R.id.schext_tv_tips)
    View pullTips;
    @BindView(R.id.devhome_rl_empty)
    View emptyView;
    @BindView(R.id.devempty_tv_add)
    TextView tvTips;
    @BindView(R.id.devempty_ibtn_add)
    ImageView ibtnAdd;
    @BindView(R.id.devempty_btn_first)
    Button btnHelp;
    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    /**
     * One list object shared by both adapters; it is only cleared and refilled, never replaced, so
     * an adapter built once still sees new contents after a notify.
     */
    private final List<IlnkDevice> mDevList = new ArrayList<>();
    private DevBigAdapter mBigAdapter;
    private DevSmlAdapter mSmlAdapter;
    /**
     * True shows big cards in a one-column list; false shows small tiles in a two-column grid. The
     * choice is saved under "key_devlist_big".
     */
    private boolean bBig = true;
    /**
     * Batch mode flag: while true, row taps toggle the device's check mark, and the batch bar and
     * its buttons are visible.
     */
    private boolean bEdit = false;
    /**
     * The device whose alarm settings were asked for; its policy reply opens DevAlarmSetAty.
     */
    private IlnkDevice almDevice = null;
    /**
     * Main-thread handler; P2P callbacks post list refreshes and screen launches through it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Registered in a field initializer, so registration happens before the fragment starts, as
     * the result API requires. If any permission is denied, the map holds a false value and only a
     * toast is shown.
     */
    private final ActivityResultLauncher<String[]> permissionBleLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                if (!result.containsValue(false)) {
                    getContextDelegate().gotoActivity(AddDevByBleAty.class);
                } else {
                    getContextDelegate().showToast(getStringForFrag(R.string.tips_ble_conn_permission));
                }
            });

    public HomeDevFrag() {
        instance = this;
    }

    public static HomeDevFrag getInstance() {
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_dev;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.str_camera);
    }

    @Override
    public View getVaryTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Reads the saved mode, which defaults to big cards when nothing is saved yet.
        bBig = SharedPreferencesUtil.getBooleanData(getActivity(), "key_devlist_big", true);

        mBigAdapter = new DevBigAdapter(mDevList);
        mBigAdapter.setOnMenuClickListener(this);
        // Both adapters send taps to onDevItemClick with the row position, so behaviour does not
        // depend on the mode.
        mBigAdapter.setOnItemClickListener((adapter, view, position) -> onDevItemClick(position));
        mSmlAdapter = new DevSmlAdapter(mDevList);
        mSmlAdapter.setOnMenuClickListener(this);
        mSmlAdapter.setOnIlnkLongClickListener(this);
        mSmlAdapter.setOnItemClickListener((adapter, view, position) -> onDevItemClick(position));

        sldDev.setOnRefreshListener(this);
        ivTopBatch.setOnClickListener(this);
        ivMultiPlay.setOnClickListener(this);
        ivBleSearch.setOnClickListener(this);
        ivQrScan.setOnClickListener(this);
        fyMon.setOnClickListener(this);
        fyDel.setOnClickListener(this);
        fyVid.setOnClickListener(this);
        fyPic.setOnClickListener(this);
        chkAll.setOnClickListener(this);
        ibtnAdd.setOnClickListener(this);
        tvTips.setOnClickListener(this);
        btnHelp.setOnClickListener(this);

        rlOprDevCnn.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        // showListMode has to attach an adapter before refreshDevList runs, because refreshDevList
        // notifies whatever rvDev.getAdapter() returns.
        showListMode();
        batchShow(false);
        refreshDevList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag starts true, so the first resume also asks for an immediate node check.
        // Returning from an add flow that set the flag does the same.
        if (bFirstEnter) {
            bFirstEnter = false;
            if (MyApp.gFriendsMgr != null) {
                MyApp.gFriendsMgr.nodeChkAtOnce();
            }
        }
        // Reloads on every resume so changes made in other screens (delete, rename, add) show up.
        refreshDevList();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Reloads the list from the node manager's device list, which holds each device's status (10
     * is online).
     */
    private void refreshDevList() {
        // Node callbacks and events can arrive before the views are bound; at that point there is
        // nothing to refresh.
        if (rvDev == null) {
            return;
        }
        mDevList.clear();
        if (MyApp.gFriendsMgr != null && MyApp.gFriendsMgr.gDevicesGet() != null) {
            mDevList.addAll(MyApp.gFriendsMgr.gDevicesGet());
        }
        LogUtils.log("devList size=" + mDevList.size());
        // Notifies whichever adapter is attached; the other one rebinds from the same list when
        // showListMode attaches it.
        rvDev.getAdapter().notifyDataSetChanged();
        // The empty view with add and help shows only when the manager returned no devices or is
        // not there.
        emptyView.setVisibility(mDevList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showListMode() {
        // A selected icon marks grid mode.
        ivTopBatch.setSelected(!bBig);
        if (bBig) {
            rvDev.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvDev.setAdapter(mBigAdapter);
        } else {
            // A new layout manager is made on each switch: two columns for tiles.
            rvDev.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            rvDev.setAdapter(mSmlAdapter);
        }
    }

    /**
     * Turning batch mode off clears every device's check and the select-all box, so the next batch
     * starts with nothing selected.
     */
    private void batchShow(boolean edit) {
        bEdit = edit;
        ivMultiPlay.setSelected(edit);
        rlBatch.setVisibility(edit ? View.VISIBLE : View.GONE);
        rlOprBatch.setVisibility(edit ? View.VISIBLE : View.GONE);
        if (!edit) {
            for (IlnkDevice dev : mDevList) {
                dev.setChecked(false);
            }
            chkAll.setChecked(false);
        }
        mSmlAdapter.setbEdit(edit);
        mBigAdapter.setMode(edit);
        mSmlAdapter.notifyDataSetChanged();
    }

    private ArrayList<IlnkDevice> getSelected() {
        // The selection comes from the adapter of the current mode; both read check flags on the
        // shared device objects.
        return bBig ? mBigAdapter.getSelected() : mSmlAdapter.getSelected();
    }

    private void onDevItemClick(int position) {
        // Guards against stale positions, for example a tap delivered just after the list was
        // cleared.
        if (position < 0 || position >= mDevList.size()) {
            return;
        }
        IlnkDevice dev = mDevList.get(position);
        if (bEdit) {
            // In batch mode a tap only flips the check mark and redraws that one row.
            dev.setChecked(!dev.isChecked());
            rvDev.getAdapter().notifyItemChanged(position);
        } else {
            toLiveAty(dev);
        }
    }

    /**
     * Opens the live screen that fits the device, chosen as AddDevByBleAty.toLiveAty and
     * BindSubDevAty.toSingleMonitor choose it. An offline device gets its session restarted
     * first.
     */
    private void toLiveAty(IlnkDevice dev) {
        if (!dev.isOnline() && MyApp.gFriendsMgr != null) {
            // An offline device gets a session restart, but its live screen still opens at once,
            // with key_dev_online set to false.
            MyApp.gFriendsMgr.thSessionReStartEx(0, true, dev);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", dev);
        bundle.putBoolean("key_dev_online", dev.isOnline());
        bundle.putBoolean("key_is_monitor", true);
        // The type is bits 8-15 of the device's stored firmware version; for example, vMain
        // 0x00005F00 gives 0x5F = 95, which picks LiveDCarAty.
        int type = AppUtils.getDevTypeByDev(dev);
        bundle.putInt("key_dev_type", type);
        String did = dev.getDevId();
        Class<? extends Activity> liveAty = LiveSingleAty.class;
        // The checks run in order, and the first match wins. An id starting "FTZL" takes
        // LiveLcdPtzDcamAty even if its type is 62. Anything unmatched falls back to
        // LiveSingleAty.
        if (did.startsWith("FTZL")) {
            liveAty = LiveLcdPtzDcamAty.class;
        } else if (type == 95) {
            liveAty = LiveDCarAty.class;
        } else if (type == 62 || type == 65 || type == 25 || did.startsWith("LNA") || did.startsWith("LKZ")
                || did.startsWith("FTYS") || did.startsWith("FTZS")) {
            liveAty = LiveDoubleAty.class;
        }
        LogUtils.log("toLiveAty " + did + ",type=" + type + "->" + liveAty.getSimpleName());
        getContextDelegate().gotoActivity(liveAty, bundle);
    }

    private void toSettingAty(IlnkDevice dev) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", dev);
        bundle.putBoolean("key_dev_online", dev.isOnline());
        getContextDelegate().gotoActivity(DevSettingEntryAty.class, bundle);
    }

    /**
     * isVid true lists the devices' videos and false their photos; both go to the same data
     * screen.
     */
    private void toDataAty(ArrayList<IlnkDevice> devs, boolean isVid) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_dev_list", devs);
        bundle.putBoolean("key_playback_videoorphoto", isVid);
        getContextDelegate().gotoActivity(MultiDevsDataAty.class, bundle);
    }

    /**
     * The alarm settings screen edits the device's policy, so the policy is fetched first and
     * the screen opens when it arrives (CB_SysOprPolicy).
     */
    private void toAlarmSet(IlnkDevice dev) {
        // An offline device gets no request; a snackbar says it is offline.
        if (!dev.isOnline()) {
            SnackbarUtil.ShortSnackbar(snackBarContainer, getStringForFrag(R.string.pppp_status_device_offline)).show();
            return;
        }
        // Only the latest request is remembered; asking for a second device before the first reply
        // arrives makes CB_SysOprPolicy ignore the first device's reply.
        almDevice = dev;
        IlnkApiMgr.AsynCmdSend(dev.getDevId(), dev.getSit(), 0, 1, null);
    }

    private void batchMonitor(ArrayList<IlnkDevice> devs) {
        ArrayList<IlnkDevice> online = new ArrayList<>();
        ArrayList<PlayBackFileBean> lives = new ArrayList<>();
        for (IlnkDevice dev : devs) {
            // Offline devices are dropped from both lists, so online and lives always have the
            // same size.
            if (dev.isOnline()) {
                online.add(dev);
                // type 3 on the peer is a live stream for the multi-window player
                lives.add(new PlayBackFileBean(dev.getDevId(), dev.getSit(), 0, true, 3, new FileTransWithDstBean(0, "", "")));
            }
        }
        // If none of the selected devices is online, only a toast is shown.
        if (lives.isEmpty()) {
            getContextDelegate().showToast(getStringForFrag(R.string.pppp_status_device_offline));
            return;
        }
        // The multi-window player lays out two windows or more; one camera gets its own live
        // screen, as one selected file gets the single player in the data screens.
        if (online.size() == 1) {
            toLiveAty(online.get(0));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_multiplay_type", 0);
        bundle.putParcelableArrayList("key_playback_list", (ArrayList<? extends Parcelable>) lives);
        // The player also gets the first selected device, taken from the full selection and not
        // only the online ones.
        bundle.putParcelable("key_dev_info", devs.get(0));
        getContextDelegate().gotoActivity(PlayBackMultiAty.class, bundle);
    }

    private void batchDelete(final ArrayList<IlnkDevice> devs) {
        // Nothing is deleted until OK is pressed; cancel leaves the selection and batch mode as
        // they were.
        new TwoButtonDialog()
                .setMessage(getStringForFrag(R.string.tips_delete))
                .setOkStr(getStringForFrag(R.string.str_ok)).setCancelStr(getStringForFrag(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyApp.gFriendsMgr != null) {
                            for (IlnkDevice dev : devs) {
                                // Each selected device is removed from the manager by id; the list
                                // is reloaded from the manager afterwards.
                                MyApp.gFriendsMgr.gDevlistDelByID(dev.getDevId());
                            }
                        }
                        // Leaves batch mode before reloading, so the check flags are cleared on
                        // the devices that are still listed.
                        batchShow(false);
                        refreshDevList();
                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    @Override
    public void onClick(View v) {
        // Taps repeated quickly on the same view are dropped.
        if (ClickUtil.isFastClick(getActivity(), v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.homedev_bigsml:
                bBig = !bBig;
                SharedPreferencesUtil.saveBooleanData(getActivity(), "key_devlist_big", bBig);
                showListMode();
                break;
            case R.id.homedev_viewedit:
                batchShow(!bEdit);
                break;
            case R.id.homedev_blesearch:
                // Android 12 and later need the Bluetooth scan and connect permissions as well as
                // fine location; earlier versions ask only for fine location.
                permissionBleLauncher.launch(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}
                        : new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                break;
            case R.id.homedev_qrscan: {
                // Marks the add flow so the next resume asks for an immediate node check.
                bFirstEnter = true;
                Bundle bundle = new Bundle();
                bundle.putInt("key_qrscan_type", 3);
                getContextDelegate().gotoActivity(AddDevByQrAppScanAty.class, bundle);
                break;
            }
            case R.id.devempty_ibtn_add:
            case R.id.devempty_tv_add:
                bFirstEnter = true;
                getContextDelegate().gotoActivity(AddDevModeChooseAty.class);
                break;
            case R.id.devempty_btn_first:
                getContextDelegate().gotoActivity(AppHelpFirstAty.class);
                break;
            case R.id.batchdev_chk_all:
                // Copies the box's new state to every listed device, so the box works as both
                // select-all and clear-all.
                for (IlnkDevice dev : mDevList) {
                    dev.setChecked(chkAll.isChecked());
                }
                rvDev.getAdapter().notifyDataSetChanged();
                break;
            case R.id.batchdev_fl_mon:
            case R.id.batchdev_fl_del:
            case R.id.batchdev_fl_vid:
            case R.id.batchdev_fl_pic: {
                ArrayList<IlnkDevice> devs = getSelected();
                // With nothing checked, every batch button shows a prompt and does nothing else.
                if (devs.isEmpty()) {
                    getContextDelegate().showToast(getStringForFrag(R.string.ft_tips_dev_select));
                    return;
                }
                if (v.getId() == R.id.batchdev_fl_mon) {
                    batchMonitor(devs);
                } else if (v.getId() == R.id.batchdev_fl_del) {
                    batchDelete(devs);
                } else {
                    // The remaining two buttons are video and photos; the video button's id picks
                    // videos.
                    toDataAty(devs, v.getId() == R.id.batchdev_fl_vid);
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        if (MyApp.gFriendsMgr != null) {
            MyApp.gFriendsMgr.nodeChkAtOnce();
        }
        refreshDevList();
        sldDev.setRefreshing(false);
    }

    /**
     * The data and event screens take device lists, so a single device is wrapped in a one-item
     * list.
     */
    private ArrayList<IlnkDevice> single(IlnkDevice dev) {
        ArrayList<IlnkDevice> devs = new ArrayList<>();
        devs.add(dev);
        return devs;
    }

    @Override
    public void onVidClick(IlnkDevice data) {
        toDataAty(single(data), true);
    }

    @Override
    public void onLogClick(IlnkDevice data) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_dev_list", single(data));
        getContextDelegate().gotoActivity(MultiDevsEvntAty.class, bundle);
    }

    @Override
    public void onSetClick(IlnkDevice data) {
        toSettingAty(data);
    }

    @Override
    public void onPicClick(IlnkDevice data) {
        toDataAty(single(data), false);
    }

    @Override
    public void onAlmClick(IlnkDevice data) {
        toAlarmSet(data);
    }

    @Override
    public void onSmlSetClick(IlnkDevice dev) {
        toSettingAty(dev);
    }

    /**
     * The connect button shows on a tile whose device is not online.
     */
    @Override
    public void onSmlChkClick(IlnkDevice dev) {
        if (MyApp.gFriendsMgr != null) {
            MyApp.gFriendsMgr.thSessionReStartEx(0, true, dev);
        }
    }

    @Override
    public void onSmlAlmClick(IlnkDevice dev) {
        toAlarmSet(dev);
    }

    @Override
    public void onSmlLongClick(IlnkDevice dev) {
        // A long press on a tile enters batch mode if needed and checks that tile, which starts a
        // selection.
        if (!bEdit) {
            batchShow(true);
        }
        dev.setChecked(true);
        mSmlAdapter.notifyDataSetChanged();
    }

    /**
     * A device that comes online is asked for its status; its firmware version (the device type
     * that picks the live screen and the settings rows) is kept on the list's device.
     */
    @Override
    protected SimpleIpcLibCallBack getP2PCallBack() {
        return new SimpleIpcLibCallBack() {
            @Override
            public void iLnk_Event(String did, int sit, int evtType, byte[] data, int len) {
                // Only event type 0 carrying a little-endian int of 10 in its first four bytes
                // triggers a status request; the len check keeps shorter payloads from being read.
                if (evtType == 0 && len >= 4 && ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt() == 10) {
                    cmdGetDevStatus(did, sit);
                }
            }

            @Override
            public void CB_DevStatus(String did, int sit, int cmdRet, DevStatusBean status) {
                // The reply updates the manager's device object, which mDevList shares after a
                // refresh. Failed replies (cmdRet not 0) and unknown ids change nothing.
                IlnkDevice dev = MyApp.gFriendsMgr == null ? null : MyApp.gFriendsMgr.gDeviceGet(0, did, -1);
                if (dev != null && cmdRet == 0) {
                    dev.setvMain(status.getSwVer());
                    // The adapter must be notified on the main thread, so the refresh is posted
                    // there.
                    mHandler.post(() -> refreshDevList());
                }
            }

            @Override
            public void CB_SysOprPolicy(String did, int sit, int cmdRet, final SysOprBean sysOpr) {
                final IlnkDevice dev = almDevice;
                // Ignores replies with no pending request, no policy, or an id other than the
                // pending device's.
                if (dev == null || sysOpr == null || !IlnkUtils.isSameId(did, dev.getDevId())) {
                    return;
                }
                // Cleared before posting, so a repeated reply for the same device does not open a
                // second alarm screen.
                almDevice = null;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_dev_info", dev);
                        bundle.putBoolean("key_dev_online", dev.isOnline());
                        bundle.putParcelable("key_sys_opr", sysOpr);
                        getContextDelegate().gotoActivity(DevAlarmSetAty.class, bundle);
                    }
                });
            }
        };
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        // Only these four event codes reload the list; every other code is left to the base class.
        switch (event.getEventCode()) {
            case 110:   // devices added
            case 140:   // device deleted
            case 150:   // device renamed
            case 180:   // new background photo
                refreshDevList();
                break;
        }
    }

    @Override
    protected void onBizNotify(int action, Object bean) {

    }

    @Override
    protected void onNodeUpdate(int index, Object bean) {
        // Any node change reloads the whole list; index and bean are not used.
        refreshDevList();
    }

    @Override
    protected void onNodeNew(int index, Object bean) {
        refreshDevList();
    }
}
