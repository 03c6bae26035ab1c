/*
 * Screen for adding a camera to the device list in one of three ways: by typing its ID, name and
 * password, by picking one found in a LAN search, or by filling the fields from a QR scan result
 * that arrives as an event. The LAN search calls IlnkApiMgr.DevSearch on a new background thread
 * and collects new entries in devList through onNewDevSearched. It then returns to the UI thread
 * to show a ChooseDialog, and choosing an entry builds mChoosedDev and copies it into the edit
 * fields. QR scanning checks the camera permission first; if the permission has to be requested,
 * the flow resumes in onRequestPermissionsResult. Confirm validates the fields, hands the device
 * to MyApp.gFriendsMgr and posts events before finishing.
 */
package com.fenritor.cam.ui.aty.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.device.AddDevByQrAppScanAty;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.lanviren.IlnkApiMgr;
import com.fenritor.cam.MyApp;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.P2pNodeBase;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.utils.ClickUtil;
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

public class AddOnlineDevAty extends BaseMyAty
        implements TextView.OnEditorActionListener, TextWatcher {
    @BindView(R.id.et_id)
    XEditText etId;
    @BindView(R.id.et_user)
    XEditText etUser;
    @BindView(R.id.et_pwd)
    XEditText etPwd;
    @BindView(R.id.addonline_confirm)
    Button btnAddConfirm;
    @BindView(R.id.addonline_search)
    ImageView btnLanSearch;
    @BindView(R.id.addonline_qrscan)
    ImageView btnQrScan;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Timeout, in milliseconds, given to the load dialog shown while a LAN search runs.
     */
    private final int SEARCH_TIME_OUT = 15000;
    private static final int MSG_REFRESH_CFG = 11101;
    private static final int MSG_REFRESH_SEARCHRET = 11102;
    private int PERMISSION_REQUEST_CAMERA = 10102;
    /**
     * Device last chosen from a QR scan event or from the search dialog; updateDevEditUI copies it
     * into the three fields and does nothing while it is null.
     */
    private IlnkDevice mChoosedDev = null;
    private boolean bOnReqPermission = false;
    private Handler mHandler;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * LAN search results: onNewDevSearched appends to it from the search thread, and the dialog
     * reads it on the UI thread. Nothing here clears it, so repeated searches keep earlier entries
     * and chkIfExisted filters duplicates against them.
     */
    private List<P2pNodeBase> devList = new ArrayList<>();
    /**
     * Thread of the latest search; startSearchNew replaces this reference on each search.
     */
    private Thread searchThreadNew;

    private void initHandle() {
        // Bound to the main looper so that messages posted from event callbacks update the views
        // on the UI thread; only MSG_REFRESH_CFG is acted on.
        mHandler =
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case MSG_REFRESH_CFG:
                                updateDevEditUI();
                                break;
                            default:
                                break;
                        }
                    }
                };
    }

    private void updateDevEditUI() {
        if (mChoosedDev != null) {
            etId.setText(mChoosedDev.getDevId());
            etUser.setText(mChoosedDev.getDevName());
            etPwd.setText(mChoosedDev.getPwd());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_add_online;
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    public View getVaryTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Clears the fullscreen and no-limits flags so the status bar shows and the content is
        // laid out within the system bars.
        Window _window = getWindow();
        WindowManager.LayoutParams params = _window.getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        _window.setAttributes(params);
        _window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ivBack.setOnClickListener(this);
        btnAddConfirm.setOnClickListener(this);
        btnLanSearch.setOnClickListener(this);
        btnQrScan.setOnClickListener(this);
        etId.setOnEditorActionListener(this);
        etUser.setOnEditorActionListener(this);
        etId.addTextChangedListener(this);
        etUser.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        initHandle();

    }

    @Override
    protected boolean ignoreEventSelf() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onClickView(View view) {
        int vId = view.getId();
        switch (vId) {
            case R.id.addonline_confirm:
                addDevice();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.addonline_search:
                searchDev();
                break;
            case R.id.addonline_qrscan:
                toQrScan();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the scanner only when chkPermissionCamera reports no missing permission. Otherwise a
     * request is made, and onRequestPermissionsResult calls this method again once the permission
     * is granted.
     */
    private void toQrScan() {
        int permissionCnt = 0;
        permissionCnt = chkPermissionCamera();
        if (permissionCnt == 0) {
            Bundle bd = new Bundle();
            bd.putInt("key_qrscan_type", 3);
            getContextDelegate().gotoActivity(AddDevByQrAppScanAty.class, bd);
        }
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        LogUtils.log("receive event code : " + event.getEventCode() + " , desc: " + Constants
                .getEventDesc(event.getEventCode()));
        // Only event code 240 is handled. Its data is cast to IlnkDevice, and a null payload is
        // reported as an invalid QR code.
        switch (event.getEventCode()) {
            case 240:
                mChoosedDev = (IlnkDevice) event.getData();
                if (mChoosedDev != null) {
                    LogUtils.log("get scanresult: " + mChoosedDev.toString());
                    // The refresh goes through mHandler so the fields are written on the main
                    // thread, whichever thread delivered the event.
                    mHandler.sendEmptyMessage(MSG_REFRESH_CFG);
                } else {
                    String _tips = getString(R.string.invalid_qr_code);
                    getContextDelegate().showToast(_tips);
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean _ret = false;
        try {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (ClickUtil.isFastClick(getActivity(), view)) {
                    return true;
                }
                switch (view.getId()) {
                    case R.id.et_user:
                        etPwd.requestFocus();
                        break;
                    case R.id.et_id:
                        etUser.requestFocus();
                        break;
                    case R.id.et_name:
                        etId.requestFocus();
                        break;
                    default:
                        return _ret;
                }
                _ret = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return _ret;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String strId = etId.getText().toString().trim();
        String strName = etUser.getText().toString().trim();
        if (false == StringUtils.isEmpty(strId) && false == StringUtils.isEmpty(strName)) {
            StringUtils.isEmpty(etPwd.getText().toString().trim());
        }
    }

    /**
     * Validates and registers the typed device. An empty ID is rejected with a toast. An ID that
     * formatP2pID cannot format shows the same toast and closes the screen. A blank name becomes
     * "Camera", and a blank password becomes IlnkConstant.DEFAULT_DEV_PWD.
     */
    private void addDevice() {
        String strid = etId.getText().toString().trim();
        String strname = etUser.getText().toString().trim();
        String strpwd = etPwd.getText().toString().trim();
        if ((strid == null) || strid.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.pppp_status_invalid_id));
            return;
        }
        strid = IlnkUtils.formatP2pID(strid);
        if (strid == null) {
            getContextDelegate().showToast(R.string.pppp_status_invalid_id);
            finish();
            return;
        }
        if ((strname == null) || strname.isEmpty()) {
            strname = "Camera";
        }
        if ((strpwd == null) || strpwd.isEmpty()) {
            strpwd = IlnkConstant.DEFAULT_DEV_PWD;
        }
        // Once dashes are removed, the ID may contain only letters and digits: ABCD-123456-EFGHI
        // is checked as ABCD123456EFGHI and passes, while an ID with spaces or other symbols is
        // rejected.
        Pattern p = Pattern.compile("^[A-Za-z0-9]+$");
        Matcher m = p.matcher(strid.replace("-", ""));
        if (false == m.matches()) {
            getContextDelegate().showToast(getString(R.string.pppp_status_invalid_id));
            return;
        }
        IlnkDevice device = IlnkUtils.buildDevice(strid, strname, strpwd);
        /*Check whether the ID exists*/
        if (device != null) {
            List<IlnkDevice> devList = new ArrayList<IlnkDevice>();
            devList.add(device);
            long tmpGroupID = -1;
            // A result of -1 is reported as an already existing device and leaves the screen open
            // so the ID can be changed. Any other result posts event 110, carrying the list, and
            // then event 120.
            tmpGroupID = MyApp.gFriendsMgr.gDevlistAddDevs(devList);
            if (tmpGroupID == -1) {
                getContextDelegate().showToast(getString(R.string.device_exists));
                return;
            }
            postEdwinEvent(110, devList);
            postEdwinEvent(120);

        }
        // Also reached when buildDevice returns null, so the screen then closes without adding
        // anything.
        finish();
    }

    /**
     * Emits a tick immediately and then every 200 ms until it is disposed.
     */
    private Observable<? extends Long> getTimerObservable() {
        return Observable.interval(0, 200, TimeUnit.MILLISECONDS);
    }

    private DisposableObserver<Long> getTimerObserver() {
        return new DisposableObserver<Long>() {
            @Override
            public void onError(Throwable e) {
                XLog.e(TAG, " onError : " + e.getMessage());
            }

            @Override
            public void onComplete() {
                XLog.d(TAG, " onComplete");
            }

            @Override
            public void onNext(Long number) {
            }

        };
    }

    /**
     * Starts the background search, resets the ticker subscription and shows the load dialog.
     * showDevsLst hides the dialog once the search thread finishes. After SEARCH_TIME_OUT ms the
     * dialog callback posts MSG_REFRESH_SEARCHRET to mHandler.
     */
    private void searchDev() {
        startSearchNew();

        // Clearing disposes the ticker from an earlier search, so at most one runs at a time;
        // onDestroy clears it again.
        disposables.clear();

        disposables.add(getTimerObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getTimerObserver())
        );

        getContextDelegate().showLoadDialog(getString(R.string.tips_searching),
                new EdwinTimeoutCallback(SEARCH_TIME_OUT) {
            @Override
            public void onTimeOut() {
                mHandler.sendEmptyMessage(MSG_REFRESH_SEARCHRET);
            }
        }, null);
    }

    /**
     * Each call creates and starts a new thread, because a Thread can be started only once. An
     * earlier search thread is not stopped and may still be running.
     */
    private void startSearchNew() {
        if (searchThreadNew == null) {
            searchThreadNew = new Thread(new NewSearchThread());
        } else {
            searchThreadNew = null;
            searchThreadNew = new Thread(new NewSearchThread());
        }
        searchThreadNew.start();
    }

    private void stopSearchNew() {
        if (searchThreadNew != null) {
            searchThreadNew.interrupt();
        }
    }

    /**
     * Runs one blocking LAN search for up to 16 nodes, filters each result, and then hands control
     * back to the UI thread to show the list.
     */
    private class NewSearchThread implements Runnable {
        public void run() {
            XLog.d(TAG, "startSearch1");

            //start search
            int iMaxSearchCount = 0x10;
            P2pNodeBase[] p2PSReturns = new P2pNodeBase[iMaxSearchCount];

            // Returns the number of filled slots. Zero or a negative count skips the loop, and
            // showDevsLst then shows the empty-search toast unless entries from earlier searches
            // remain.
            int originalSearchCount = IlnkApiMgr.DevSearch(iMaxSearchCount, 3, p2PSReturns);
            if (originalSearchCount > 0) {
                for (int i = 0; i < originalSearchCount; i++) {
                    XLog.d(TAG, p2PSReturns[i].toString());
                    String ret_id = IlnkUtils.formatP2pID(p2PSReturns[i].getsID().trim());
                    String ret_name = p2PSReturns[i].getsName().trim();
                    String ret_local_ip = p2PSReturns[i].getsIP().trim();
                    int iDevType = p2PSReturns[i].getiType();

                    LogUtils.log("onSearchResult :" + i + "," + p2PSReturns.toString());

                    // Devices already in the device or friend list are skipped. This check uses
                    // the raw trimmed ID, while onNewDevSearched receives the formatted one.
                    if (isDevExist(p2PSReturns[i].getsID().trim())) {
                        continue;
                    }
                    onNewDevSearched(i, ret_id, ret_name, iDevType);
                }
            }
            // showDevsLst touches views and opens a dialog, so it must run on the UI thread.
            AddOnlineDevAty.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDevsLst();
                }
            });
        }
    }

    /**
     * Adds one search result to devList after rejecting an empty ID, an ID already in devList, or
     * an ID with characters other than letters, digits and dashes. A blank name becomes Ipc plus
     * the result index, so the third result gets Ipc2. This runs on the search thread, so UI work
     * is posted with runOnUiThread.
     */
    private void onNewDevSearched(int sub, String did, String name, int iDevType) {
        if (StringUtils.isEmpty(did)) {
         return ;
        }
        if (chkIfExisted(did)) {
            LogUtils.log("did is existed=" + did);
            return;
        }
        if (StringUtils.isEmpty(name) == true) {
            name = "Ipc" + sub;
        }

        Pattern p = Pattern.compile("^[A-Za-z0-9]+$");
        Matcher m = p.matcher(did.replace("-", ""));
        // in some case, ID is include char "-", delete it then verification
        if (false == m.matches()) {
            runOnUiThread(() -> getContextDelegate().showToast(R.string.pppp_status_invalid_id));
            return ;
        }

        P2pNodeBase dev = new P2pNodeBase();
        // The ID passes through formatP2pID again before it is stored, and the IP is left empty.
        dev.setsID(IlnkUtils.formatP2pID(did));
        dev.setiType(iDevType);
        dev.setsIP("");
        dev.setsName(name);
        devList.add(dev);
            /*enable the confirm button*/
        if ((devList.size() > 0)) {
            if (!isFinishing()) {
               runOnUiThread(() -> btnAddConfirm.setEnabled(true));
            }
        }
    }

    /**
     * Hides the searching dialog, then either shows a toast when nothing was found or opens a
     * ChooseDialog over devList.
     */
    private void showDevsLst() {
        getContextDelegate().hideLoadDialog();
        if (devList.isEmpty()) {
            getContextDelegate().showToast(R.string.tips_empty_search);
            return;
        }
        new ChooseDialog<P2pNodeBase>()
                .setTitle(getString(R.string.search_result))
                .setListDatas(devList)
                .setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<P2pNodeBase>() {
                    @Override
                    public void onItemChoose(int pos, P2pNodeBase dev) {
                        String devId = dev.getsID();
                        String _pwd_ = null;
                        if ((IlnkConstant.crntSSID == null) || IlnkConstant.crntSSID.isEmpty()
                                || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                            /*Unless the current SSID is a device ID, use the saved pwd*/
                            _pwd_ = SharedPreferencesUtil.getStringData(
                                    AddOnlineDevAty.this, devId, IlnkConstant.DEFAULT_DEV_PWD);
                        }
                        // When the current SSID is a legal P2P ID, the password stays null. The
                        // name passed to buildDevice is always null.
                        mChoosedDev = IlnkUtils.buildDevice(devId, null, _pwd_);
                        updateDevEditUI();
                    }
                })
                .show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
    }

    /*
     *   Whether the ID is already in the device list or the friend list.
     * */
    private boolean isDevExist(String sid) {
        /*Find in the device list */
        if (MyApp.gFriendsMgr.gDeviceGet(0, sid, -1) != null) {
            LogUtils.log("is existed dev");
            return true;
        }
        /*Find in the friend list */
        if (MyApp.gFriendsMgr.gFriendGet(0, sid, -1) != null) {
            LogUtils.log("is existed frd");
            return true;
        }

        return false;
    }

    /**
     * Linear scan using IlnkUtils.isSameId, so IDs are compared by that helper's rules rather than
     * by exact text.
     */
    private boolean chkIfExisted(String did) {
        boolean ret = false;
        for (int i = 0; i < devList.size(); i++) {
            if (true == IlnkUtils.isSameId(did, devList.get(i).getsID())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        // Disposes the search ticker so it stops emitting after the screen is gone.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Back first starts TabMainActivity, then lets the default handling finish this screen.
     */
    @Override
    public void onBackPressed() {
        toTabMainAty();
        super.onBackPressed();
    }

    private void toTabMainAty() {
        LogUtils.log("goto TabMainActivity");
        // Resets both global add-mode flags before returning to the main screen.
        IlnkConstant.isOnDevAddByApConn = false;
        IlnkConstant.isOnDevAddByCfgWifi = false;
        Intent intent = new Intent(this, TabMainActivity.class);
        // CLEAR_TOP brings an existing TabMainActivity to the front and finishes the activities
        // above it in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Returns how many permissions are missing; 0 means the camera can be used now. Below API 23,
     * permissions are granted at install time, so the method returns 0. From API 23 on, a missing
     * camera permission triggers requestPermissions and the method returns 1.
     */
    public int chkPermissionCamera() {
        List<String> need = new ArrayList<>();
        int[] grant_Camera = new int[1 + 2];
        LogUtils.log("android.os.Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT + ",need=" + Build.VERSION_CODES.S);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            grant_Camera[0] = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (grant_Camera[0] != PackageManager.PERMISSION_GRANTED) {
                need.add(Manifest.permission.CAMERA);
            }
            if (need.size() != 0) {
                LogUtils.log("permission of write_external = " + Arrays.toString(grant_Camera) +
                        ",list.size()=" + need.size());
                String needTmp[] = need.toArray(new String[need.size()]);
                requestPermissions(needTmp, PERMISSION_REQUEST_CAMERA);
                bOnReqPermission = true;
            }
        }
        return need.size();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.log("requestCode=" + requestCode + "," + Arrays.toString(permissions) +
                ",grantResults=" + Arrays.toString(grantResults));

        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toQrScan();
            } else {
                String _tip = getString(R.string.permission_camera);
                getContextDelegate().showToast(_tip);
            }
            bOnReqPermission = false;
        }
    }

}
