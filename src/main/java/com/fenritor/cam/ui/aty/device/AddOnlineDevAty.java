/*
 * Lets the user add a camera to the app's device list by typing its ID, name and password, by
 * filling the form from a scanned QR result, or by picking a device found by a LAN search. The
 * chosen device is kept in mChoosedDev and copied into the three fields by updateDevEditUI. The
 * LAN search runs IlnkApiMgr.DevSearch on a background thread and collects new nodes in devList.
 * When the search ends, the UI thread closes the loading dialog and offers the results in a
 * ChooseDialog. Confirming validates the ID, adds the device through MyApp.gFriendsMgr, posts
 * events 110 and 120, and returns to TabMainActivity. The screen also loads a feed ad into
 * adlayout and passes pause, resume and destroy on to the ad manager.
 */
package com.fenritor.cam.ui.aty.device;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.lanviren.IlnkApiMgr;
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
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The activity is its own editor-action listener for the ID and name fields, and its own text
 * watcher for all three fields.
 */
public class AddOnlineDevAty extends BaseMyAty implements TextView.OnEditorActionListener, TextWatcher {

    @Override
    protected int getLayoutId() {
        return R.layout.aty_add_online;
    }

    @Override
    public View getVaryTargetView() {
        return null;
    }

    @Override
    protected void initToolBar() {}

    @Override
    protected boolean ignoreEventSelf() {
        return true;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;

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
    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    private final static String TAG = "UNAD_SDK";

    /**
     * Values for Message.what that are sent to mHandler; handleMessage acts only on
     * MSG_REFRESH_CFG.
     */
    private final static int MSG_REFRESH_CFG = 11101;
    private final static int MSG_REFRESH_SEARCHRET = 11102;
    /**
     * Bound to the main looper, so a refresh posted from an event callback always redraws the form
     * on the UI thread.
     */
    private Handler mHandler;
    private Thread searchThreadNew;
    private int PERMISSION_REQUEST_CAMERA = 10102;
    private UNADFeedAd mADManager;

    // 记录所有 FeedView
    private List<UNADFeedAdView> mAdViewList=new ArrayList<>();


    public AddOnlineDevAty() {
    }

    /**
     * Device whose values fill the form; set from the intent extra "key_dev_info", from event 240,
     * or from a search-result choice.
     */
    private IlnkDevice mChoosedDev = null;
    private boolean bOnReqPermission = false;
    /**
     * Read from the intent extra "key_dev_online"; when true, the search and scan buttons are
     * hidden.
     */
    private boolean isHideOpr = false;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Holds the 200 ms search timer subscription; searchDev clears it before adding a new one, and
     * onDestroy disposes it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Search results are appended here from the search thread; chkIfExisted keeps IDs unique
     * within the list.
     */
    private List<P2pNodeBase> devList = new ArrayList<P2pNodeBase>();

    private class MyAddDevOnlineHandler extends Handler {
        public MyAddDevOnlineHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_REFRESH_CFG:
                    updateDevEditUI(false);
                    break;

                default:
                    break;
            }
        }
    }

    private void initHandle() {
        mHandler = new MyAddDevOnlineHandler();
    }

    /**
     * The name is replaced with the default when it merely repeats the device ID. The password
     * field shows the chosen device's password.
     */
    private void updateDevEditUI(boolean isHideOpr) {
        if (mChoosedDev != null) {
            // Example: name "abc123" with ID "ABC123" matches case-insensitively, so the name
            // becomes DEFAULT_DEV_NAME before it is shown.
            if (mChoosedDev.getDevName().equalsIgnoreCase(mChoosedDev.getDevId())) {
                mChoosedDev.setDevName(IlnkConstant.DEFAULT_DEV_NAME);
            }
            etUser.setText(mChoosedDev.getDevName());
            etId.setText(mChoosedDev.getDevId());
            etPwd.setText(mChoosedDev.getPwd());
        }
        if (isHideOpr) {
            btnLanSearch.setVisibility(View.GONE);
            btnQrScan.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean initPrepareData() {
        // fromIntent comes from the base class; without an intent, both fields keep their defaults
        // of null and false.
        if (fromIntent != null) {
            mChoosedDev = fromIntent.getParcelableExtra("key_dev_info");
            isHideOpr   = fromIntent.getBooleanExtra("key_dev_online", false);
        }
        return super.initPrepareData();
    }

    @Override
    protected void initViewsAndEvents() {
        // Removes the fullscreen and no-limits window flags, so the form is laid out inside the
        // system bars.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        win.setAttributes(winParams);
        win.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        ivBack.setOnClickListener(this);
        btnAddConfirm.setOnClickListener(this);
        btnLanSearch.setOnClickListener(this);
        btnQrScan.setOnClickListener(this);
        etId.setOnEditorActionListener(this);
        etUser.setOnEditorActionListener(this);
        etId.addTextChangedListener(this);
        etUser.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);

        // The handler must exist before event 240 can arrive, because onXEventRecv posts its
        // refresh through mHandler.
        initHandle();

        // When a device is passed in, the search and scan buttons are hidden no matter what
        // "key_dev_online" said.
        if (mChoosedDev != null) {
            updateDevEditUI(true);
        } else {
            updateDevEditUI(isHideOpr);
        }
        // init must run before startAd, because startAd calls loadAd on the mADManager that init
        // creates.
        init();
        startAd();
    }

    private void init() {

       mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {

            @Override
            public void onAdLoaded(UNADFeedAdView adView) {
                if (adlayout!=null){
                    // Every loaded view is recorded, so onDestroy can destroy it even after
                    // onAdClose has removed it from the layout.
                    mAdViewList.add(adView);
                    adlayout.addView(adView);
                    adView.render();
                }
            }

            @Override
            public void onAdFailed(AdError adError) {
                //广告加载失败或者渲染失败后回调
                Log.e(TAG,"onAdViewFailed.....msg:"+adError.getMessage());
            }

            @Override
            public void onAdClicked(UNADFeedAdView adView) {
                //广告点击时的回调
            }

            @Override
            public void onAdOpen(UNADFeedAdView adView) {
                //广告展开时的回调
            }

            @Override
            public void onAdClose(UNADFeedAdView adView) {
                //广告关闭时的回调
                adlayout.removeView(adView);
            }
        });
    }

    public void startAd(){
        Log.e(TAG,"start load ad......");
        mADManager.loadAd();
    }



    @Override
    public void onDestroy() {
        // Each ad view is destroyed before the manager is released, and the timer is disposed
        // before the base class tears down.
        if(mAdViewList!=null){
            for (UNADFeedAdView view :
                    mAdViewList) {
                view.destroy();
            }
        }
        if (mADManager != null) {
            mADManager.release();
        }
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mADManager != null) {
            mADManager.onPause();
        }
        LogUtils.log("----->onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mADManager != null) {
            mADManager.onResume();
        }
    }
    @Override
    protected void onClickView(View v) {
        // The back arrow, confirm, search and scan views are registered in initViewsAndEvents; any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                onNewBack();
                break;

            case R.id.addonline_confirm:
                addDevice();
                break;

            case R.id.addonline_search:
                searchDev();
                break;

            case R.id.addonline_qrscan:
                permissionCameraChk();
                break;

            default:
                break;
        }

    }

    private void toQrScan() {
        Bundle bundle = new Bundle();
        // Opens the QR scan screen with scan type 3 in the bundle.
        bundle.putInt("key_qrscan_type", 3);
        getContextDelegate().gotoActivity(AddDevByQrAppScanAty.class, bundle);
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        LogUtils.log("receive event code : " + event.getEventCode() + " , desc: "
                + Constants.getEventDesc(event.getEventCode()));

        switch (event.getEventCode()) {
            // A null payload is treated as an unreadable QR code; in that case mChoosedDev is
            // still overwritten with null.
            case 240:{
                IlnkDevice device = (IlnkDevice) event.getData();
                mChoosedDev = device;
                if (device != null) {
                    LogUtils.log("get scanresult: " + mChoosedDev.toString());
                    mHandler.sendEmptyMessage(MSG_REFRESH_CFG);
                } else {
                    getContextDelegate().showToast(getString(R.string.invalid_qr_code));
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions can arrive with a null KeyEvent; the exception from getKeyCode is caught and
        // false is returned, so default handling goes on.
        try {
            int key = event.getKeyCode();
            switch (key) {
                case KeyEvent.KEYCODE_ENTER:
                    if (ClickUtil.isFastClick(getActivity(), v)) {
                        return true;
                    }

                    if (v.getId() == R.id.et_id) {
                        etUser.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.et_name) {
                        etId.requestFocus();
                        return true;
                    } else if (v.getId() == R.id.et_user) {
                        etPwd.requestFocus();
                        return true;
                    }

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable edt) {
        if (!StringUtils.isEmpty(etId.getText().toString().trim()) && !StringUtils.isEmpty(etUser.getText().toString().trim()) && !StringUtils.isEmpty(etPwd.getText().toString().trim())) {

        }

    }

    /**
     * Takes the trimmed field values, fills in defaults for an empty name ("Camera") or password,
     * checks the ID, and adds a single-device list through gFriendsMgr.
     */
    private void addDevice() {
        String did = etId.getText().toString().trim();
        String name = etUser.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();

        if (did == null || did.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.pppp_status_invalid_id));
            return;
        }

        String tempUid = IlnkUtils.formatP2pID(did);
        if (tempUid != null) {
            if (name == null || name.isEmpty()) {
                name = "Camera";
            }
            if (pwd == null || pwd.isEmpty()) {
                pwd = IlnkConstant.DEFAULT_DEV_PWD;
            }

            // Hyphens are removed before the check, so an ID like "ABCD-123456-XYZAB" is tested as
            // "ABCD123456XYZAB" and passes, while any underscore or space makes it fail.
            if (!Pattern.compile("^[A-Za-z0-9]+$").matcher(tempUid.replace("-", "")).matches()) {
                getContextDelegate().showToast(getString(R.string.pppp_status_invalid_id));
                return;
            }

            LogUtils.log("myToGetDevice--->" + tempUid);
            IlnkDevice devTemp = IlnkUtils.buildDevice(tempUid, name, pwd);
            if (devTemp != null) {
                // The new device is marked for auto-connect with the value 5.
                devTemp.setAutoConn(5);
                List<IlnkDevice> devs = new ArrayList<IlnkDevice>();
                devs.add(devTemp);

                // ret stays -1 when gFriendsMgr is null, so that case shows the same "device
                // exists" toast and the user stays on this screen.
                long ret = -1;
                if (MyApp.gFriendsMgr != null) {
                    ret = MyApp.gFriendsMgr.gDevlistAddDevs(devs);
                }
                if (ret == -1) {
                    getContextDelegate().showToast(getString(R.string.device_exists));
                    return;
                }

                // Event 110 carries the added device list and event 120 carries no data; both are
                // posted only after a successful add.
                postEdwinEvent(110, devs);
                postEdwinEvent(120);
            }
        } else {
            getContextDelegate().showToast(R.string.pppp_status_invalid_id);
        }

        // Reached after a successful add, and also after the invalid-ID toast in the else branch
        // or when buildDevice returns null.
        toTabMainAty();
    }

    /**
     * Emits 0, 1, 2 and so on, the first at once and then every 200 ms, until the subscription is
     * cleared or disposed.
     */
    private Observable<? extends Long> getTimerObservable() {
        return Observable.interval(0, 200, TimeUnit.MILLISECONDS);
    }

    private DisposableObserver<Long> getTimerObserver() {
        // The observer ignores the ticks and only logs an error or completion.
        return new DisposableObserver<Long>() {

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable throwable) {
                XLog.e(TAG, " onError : " + throwable.getMessage());
            }

            @Override
            public void onComplete() {
                XLog.d(TAG, " onComplete");
            }
        };
    }

    /**
     * Starts a new search thread and restarts the ticker. The loading dialog has a 15000 ms
     * timeout that posts MSG_REFRESH_SEARCHRET, and showDevsLst hides the dialog once the thread
     * ends.
     */
    private void searchDev() {
        startSearchNew();
        disposables.clear();
        disposables.add(getTimerObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getTimerObserver()));
        getContextDelegate().showLoadDialog(getString(R.string.tips_searching), new EdwinTimeoutCallback(15000) {

            @Override
            public void onTimeOut() {
                mHandler.sendEmptyMessage(MSG_REFRESH_SEARCHRET);
            }
        }, null);
    }

    /**
     * Runs on its own thread: it searches the LAN, filters the hits, and always hands back to the
     * UI thread to close the dialog and show the results.
     */
    private class NewSearchThread implements Runnable {
        @Override
        public void run() {
            int sch_count = 0;
            XLog.d(TAG, "startSearch1");
            P2pNodeBase[] devStr = new P2pNodeBase[16];
            // The array and the first argument both allow 16 results; nRet is the number of
            // entries filled, and zero or a negative value skips the loop.
            int nRet = IlnkApiMgr.DevSearch(16, 3, devStr);

            if (nRet > 0) {
                sch_count = nRet;
                for (int i = 0; i < sch_count; i++) {
                    XLog.d(TAG, devStr[i].toString());
                    String nid = devStr[i].getsID().trim();
                    String sid = IlnkUtils.formatP2pID(nid);
                    // Hits whose ID formatP2pID cannot format are skipped.
                    if (sid != null) {
                        String name = devStr[i].getsName().trim();
                        String ip = devStr[i].getsIP().trim();
                        int tp = devStr[i].getiType();

                        LogUtils.log("onSearchResult :" + i + "," + devStr.toString());
                        // Hits already present as a device or a friend in gFriendsMgr are skipped,
                        // using the raw trimmed ID.
                        if (isDevExist(devStr[i].getsID().trim())) {
                            continue;
                        }
                        onNewDevSearched(i, sid, name, tp);
                    }
                }
            }

            //关闭搜索
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDevsLst();
                }
            });
            return;
        }

    }

    ;

    /**
     * Each call starts a fresh Thread; an earlier thread is not stopped here, its reference is
     * only replaced.
     */
    private void startSearchNew() {
        if (searchThreadNew == null) {
            searchThreadNew = new Thread(new NewSearchThread());
            ;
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
     * Called on the search thread. It drops empty IDs, IDs already in devList, and IDs with
     * characters other than letters and digits once hyphens are removed. The rest are stored with
     * the formatted ID, type and an empty IP.
     */
    private void onNewDevSearched(int index, String id, String name, int type) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        if (chkIfExisted(id)) {
            LogUtils.log("did is existed=" + id);
            return;
        }
        if (StringUtils.isEmpty(name)) {
            // Example: an unnamed hit at index 2 is listed as "Ipc2".
            name = "Ipc" + index;
        }
        if (!Pattern.compile("^[A-Za-z0-9]+$").matcher(id.replace("-", "")).matches()) {
            runOnUiThread(() -> getContextDelegate().showToast(R.string.pppp_status_invalid_id));
            return;
        }
        P2pNodeBase node = new P2pNodeBase();
        String tempid = IlnkUtils.formatP2pID(id);
        if (tempid != null) {
            node.setsID(IlnkUtils.formatP2pID(tempid));
            node.setiType(type);
            node.setsIP("");
            node.setsName(name);
            devList.add(node);
        }

        // UI work from this background method is posted with runOnUiThread; the confirm button is
        // enabled once the list has any entry.
        if (devList.size() > 0 && !isFinishing()) {
            runOnUiThread(() -> btnAddConfirm.setEnabled(true));
        }
    }

    /**
     * Runs on the UI thread at the end of a search; an empty list shows a toast instead of the
     * chooser.
     */
    private void showDevsLst() {
        getContextDelegate().hideLoadDialog();
        if (devList.isEmpty()) {
            getContextDelegate().showToast(R.string.tips_empty_search);
            return;
        }

        ChooseDialog dialog = new ChooseDialog<P2pNodeBase>();
        dialog.setTitle(getString(R.string.search_result));
        dialog.setListDatas(devList);
        dialog.setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<P2pNodeBase>() {

            @Override
            public void onItemChoose(int pos, P2pNodeBase itemData) {
                // A stored password for the chosen ID, defaulting to DEFAULT_DEV_PWD, is used only
                // when crntSSID is null, empty or not a legal P2P ID; otherwise the password is
                // left null.
                String defPwd = null;
                if (IlnkConstant.crntSSID == null  || IlnkConstant.crntSSID.isEmpty()
                    || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                    defPwd = SharedPreferencesUtil.getStringData(AddOnlineDevAty.this,
                            itemData.getsID(), IlnkConstant.DEFAULT_DEV_PWD);
                }
                LogUtils.log("myToGetDevice--->" + itemData.getsID());
                mChoosedDev = IlnkUtils.buildDevice(itemData.getsID(), null, defPwd);
                // The name is passed as null, and false keeps the current visibility of the search
                // and scan buttons.
                updateDevEditUI(false);
            }
        });
        dialog.show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
    }

    /**
     * Checks the device list first and then the friend list; the result is false when gFriendsMgr
     * is null.
     */
    private boolean isDevExist(String did) {
        if (MyApp.gFriendsMgr != null && MyApp.gFriendsMgr.gDeviceGet(0, did, -1) != null) {
            LogUtils.log("is existed dev");
            return true;
        } else if (MyApp.gFriendsMgr != null && MyApp.gFriendsMgr.gFriendGet(0, did, -1) != null) {
            LogUtils.log("is existed frd");
            return true;
        }
        return false;
    }

    /**
     * Linear scan of devList comparing with isSameId, so IDs that isSameId treats as equal count
     * as duplicates.
     */
    private boolean chkIfExisted(String nid) {
        for (int index = 0; index < devList.size(); index++) {
            if (IlnkUtils.isSameId(nid, devList.get(index).getsID())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNewBack() {
        // TabMainActivity is started before the back press is dispatched to the activity's back
        // handling.
        toTabMainAty();
        LogUtils.log("return----------------------->");
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void toTabMainAty() {
        LogUtils.log("goto TabMainActivity");
        // Resets the global add-mode flags for AP-connect and Wi-Fi-config adding before returning
        // to the main tab.
        IlnkConstant.isOnDevAddByApConn = false;
        IlnkConstant.isOnDevAddByCfgWifi = false;
        Intent intent = new Intent(this, TabMainActivity.class);
        // CLEAR_TOP brings an existing TabMainActivity forward and finishes the activities above
        // it in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    ActivityResultLauncher<String> permissionCameraLauncher
            = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
        LogUtils.log("result=" + result);
        if (result == true) {
            toQrScan();
        } else {
            String tips = getString(R.string.tips_camera_permission) + "\n"
                    + getString(R.string.permission_needed);
            permissionCameraDiag(tips);
        }
    });

    /**
     * On API 23 and above: if the camera permission is missing, this requests it and returns the
     * denied status, and the launcher callback decides what follows. If it is granted, this opens
     * the scanner and returns PERMISSION_GRANTED. Below API 23, it returns -1 and opens nothing.
     */
    public int permissionCameraChk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permit = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (permit != PackageManager.PERMISSION_GRANTED) {
                permissionCameraLauncher.launch(Manifest.permission.CAMERA); // just ask and receive result
                return permit;
            }
            toQrScan();
            return permit;
        }
        return -1;
    }

    private void permissionCameraDiag(String msg) {
        AlertDialog dlg = null;
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setTitle(getString(R.string.str_tips));
        b.setMessage(msg);
        // The OK button has an empty listener; AlertDialog dismisses itself when a button is
        // pressed.
        b.setNegativeButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        dlg = b.create();
        dlg.show();
    }
}
