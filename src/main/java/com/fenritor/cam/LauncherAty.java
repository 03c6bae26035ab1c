/*
 * Runs the launch screen: it gets the user's consent to the agreement text, makes sure location
 * services are on, checks storage permissions, starts IlnkService if needed and then opens
 * TabMainActivity. Control moves through chained callbacks. chkAgreement leads to
 * onAgreementChked, which branches to the location dialog, permissionRwSorageChk or toGo, and toGo
 * ends in onServiceReady. Waits that can't be callbacks are done by small threads that poll a
 * condition (checkbox ticked, service ready, permission result in, SSID known) and then post the
 * next step back to the main thread through mHandler. mHandler is created in initViewsAndEvents,
 * so every thread and delayed step depends on that running first. Consent is stored in shared
 * preferences under key_usr_agreement, so later launches skip the agreement dialog.
 */
package com.fenritor.cam;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.lanviren.IlnkService;
import com.lanviren.bean.P2pParamBean;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.database.TbIlnkDev;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.AppManager;
import com.belrovo.framework.utils.AppDevice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The overridden hooks below (initViewsAndEvents, initToolBar, getLayoutId, getVaryTargetView,
 * onClickView) are declared in a supertype that drives them.
 */
public class LauncherAty extends BaseMyAty {
    /**
     * Request code passed to requestPermissions in chkPermission; onRequestPermissionsResult
     * ignores results carrying any other code.
     */
    private static final int REQUESTCODE = 10101;

    /**
     * Holds the agreement checkbox and links; it is made visible only on a first launch when
     * AppUtils.chkLanLoc is true.
     */
    @BindView(R.id.ll_policy)
    View llPolicy;
    /**
     * ivApp and tvApp are alternatives: chkAgreement makes exactly one of them visible, depending
     * on AppUtils.chkLanLoc.
     */
    @BindView(R.id.iv_app)
    ImageView ivApp;
    @BindView(R.id.tv_app)
    TextView tvApp;

    /**
     * Doubles as the consent flag: AgreementWaitThread polls it, and the agreement dialog's
     * buttons set or clear it.
     */
    @BindView(R.id.lauch_checkBox)
    CheckBox chkAgreement;
    @BindView(R.id.tv_xieyi)
    TextView tvAgreement;
    @BindView(R.id.tv_yinsi)
    TextView tvPrivacy;

    @BindView(R.id.launch_tv_version)
    TextView tvVersion;


    /**
     * Created in initViewsAndEvents; every polling thread posts its next step through it, so the
     * UI work runs on the main thread.
     */
    private Handler mHandler;
    /**
     * Holds the ServiceWaitThread started by toGo; AgreementWaitThread and wifiWaitThread also set
     * this field to null when they finish.
     */
    private ServiceWaitThread mThread;
    private PermissionWaitThread mThreadPermission;
    private AgreementWaitThread mAgreeThread;
    private wifiWaitThread mWifiThread;

    /**
     * bPermitRet turns true when onRequestPermissionsResult receives the REQUESTCODE result, which
     * releases PermissionWaitThread; bPermitted then says whether every requested permission was
     * granted. On API 23+ both are reset at the start of chkPermission and permissionRwSorageChk.
     */
    private boolean bPermitRet = false;
    private boolean bPermitted = false;

    /**
     * Filled by onRequestPermissionsResult with the permissions refused in the last REQUESTCODE
     * result.
     */
    String[] needReqPermission;

    /**
     * Application context, set in initViewsAndEvents; used for the location-enabled checks and to
     * start the service.
     */
    public Context context;

    /**
     * Started when the user returns from the Wi-Fi picker. It polls IlnkConstant.crntSSID every
     * 100 ms until it is non-null, then re-runs onAgreementChked on the main thread. While no SSID
     * is known it keeps polling.
     */
    private class wifiWaitThread extends Thread {

        @Override
        public void run() {
            while (IlnkConstant.crntSSID == null) { //等待获取到wifi信息
                try {
                    sleep(100);//每100ms检查一次
                } catch (InterruptedException ignored) {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            {
                long nowTime = SystemClock.elapsedRealtime();
                LogUtils.log("stage 11--->" + (nowTime - SystemValue.startupTime) + ",nowTime=" + nowTime + "Service Start OK");
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onAgreementChked();
                }
            });

            mThread = null;
        }
    }

    /**
     * Started by toGo after startIlnkService; it polls IlnkService.isReady() every 30 ms and then
     * calls onServiceReady on the main thread.
     */
    private class ServiceWaitThread extends Thread {

        @Override
        public void run() {
            while (!IlnkService.isReady()) { //等待服务启动
                try {
                    sleep(30);//每30ms检查一次
                } catch (InterruptedException ignored) {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            {
                long nowTime = SystemClock.elapsedRealtime();
                LogUtils.log("stage 11--->" + (nowTime - SystemValue.startupTime) + ",nowTime=" + nowTime + "Service Start OK");
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onServiceReady();
                }
            });

            mThread = null;
        }
    }

    /**
     * Started by chkPermission right after requestPermissions. It checks bPermitted's companion
     * flag bPermitRet once a second, so a result is acted on up to about a second after it
     * arrives, plus the 1000 ms delay in onPermissionReady.
     */
    private class PermissionWaitThread extends Thread {
        @Override
        public void run() {
            long nowTime = SystemClock.elapsedRealtime();
            while (!bPermitRet) { //等待权限申请结果
                try {
                    sleep(1000);//每秒检查一次
                } catch (InterruptedException ignored) {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
                nowTime = SystemClock.elapsedRealtime();
                LogUtils.log("stage nowTime=" + nowTime + " -->Wait permission\n");
            }
            LogUtils.log("stage nowTime=" + SystemClock.elapsedRealtime() + " -->permission get ret OK");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPermissionReady();
                }
            });
            mThreadPermission = null;
        }
    }
    /**
     * First-launch wait: it polls the checkbox every 30 ms. Either tapping OK in the agreement
     * dialog or ticking the box directly therefore lets startup continue through onAgreementChked,
     * which also stores the consent.
     */
    private class AgreementWaitThread extends Thread {

        @Override
        public void run() {
            while (!chkAgreement.isChecked()) { //等待用户同意协议
                try {
                    sleep(30);//每30ms检查一次
                } catch (InterruptedException ignored) {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            {
                long nowTime = SystemClock.elapsedRealtime();
                LogUtils.log("stage 11--->" + (nowTime - SystemValue.startupTime) + ",nowTime=" + nowTime + "Service Start OK");
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    onAgreementChked();
                }
            });

            mThread = null;
        }
    }

    /**
     * Clears fullscreen so the status bar shows and marks the app as starting. It then lets the
     * window appear over the lock screen and turn the screen on, shows the version, and begins the
     * flow with chkAgreement.
     */
    @Override
    protected void initViewsAndEvents() {
        //显示状态栏
        Window window = LauncherAty.this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clearing only the FLAG_FULLSCREEN bit leaves the window's other flags as they are.
        lp.flags &= (~ WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        this.context = getApplicationContext();
        //记录是否正在启动app
        SystemValue.appIsStarting = true;
        // setFlags takes a value and a mask; passing the same three flags as both turns exactly
        // those bits on and leaves the rest alone.
        window.setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        String text = getString(R.string.str_version) + AppDevice.getVersionName();
        tvVersion.setText(text);

        // Must exist before chkAgreement runs, because that may start AgreementWaitThread, which
        // posts through it.
        mHandler = new Handler();

        chkAgreement();
    }

    /**
     * A stored value of 1 means consent was already given. Any other value, including the default
     * 0 when the key is missing, counts as a first launch. On a first launch consent is asked only
     * when AppUtils.chkLanLoc is true; otherwise the box is ticked silently and startup goes on at
     * once.
     */
    private void chkAgreement() {
        int bAgreeement = SharedPreferencesUtil.getIntData(this, "key_usr_agreement", 0);
        LogUtils.log("bAgreeement=" + bAgreeement);
        if (bAgreeement == 1) {     //已经同意过
            chkAgreement.setChecked(true);
            if(AppUtils.chkLanLoc(getApplicationContext())) {
                ivApp.setVisibility(View.VISIBLE);
                tvApp.setVisibility(View.GONE);
            }else{
                ivApp.setVisibility(View.GONE);
                tvApp.setVisibility(View.VISIBLE);
            }
            llPolicy.setVisibility(View.GONE);
            onAgreementChked();
        } else {    //首次加载
            if(AppUtils.chkLanLoc(getApplicationContext())) {
                ivApp.setVisibility(View.VISIBLE);
                tvApp.setVisibility(View.GONE);
                llPolicy.setVisibility(View.VISIBLE);
                tvAgreement.setOnClickListener(this);
                tvPrivacy.setOnClickListener(this);
                // The thread is started before the dialog appears, so any way the box becomes
                // ticked is noticed.
                mAgreeThread = new AgreementWaitThread();
                mAgreeThread.start();
                chkAgreement.setChecked(false);
                UserAgreementDialogShow();
            }else{
                chkAgreement.setChecked(true);
                llPolicy.setVisibility(View.GONE);
                ivApp.setVisibility(View.GONE);
                tvApp.setVisibility(View.VISIBLE);
                onAgreementChked();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks the user to turn on location services. Declining ends the app through endApp; agreeing
     * opens the system location settings under LOCATION_CODE, so onActivityResult can check again.
     */
    private void diagSetLclSvc() {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog()
                .setTitle(getString(R.string.ft_locationsvc_need))
                .setDetail(getString(R.string.ft_tips_locationsvc_need))
                .setOkStr(getString(R.string.str_agree))
                .setCancelStr(getString(R.string.str_disagree))
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endApp();
                    }
                })
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSetLclSvc();
                    }
                });
        twoButtonDialog.show(getSupportFragmentManager(),"__LCLSVC_DLG__");

    }

    /**
     * Same pattern for Wi-Fi: OK opens the Wi-Fi picker under WIFI_CODE, while the cancel button,
     * labelled exit, re-runs onAgreementChked instead of leaving.
     */
    private void diagSetSysWifi() {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog()
                .setTitle(getString(R.string.ft_wifisvc_need))
                .setDetail(getString(R.string.ft_tips_wifisvc_need))
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_exit))
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAgreementChked();
                    }
                })
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSetWifiSvc();

                    }
                });
        twoButtonDialog.show(getSupportFragmentManager(),"__LCLSVC_DLG__");

    }


    /**
     * Stops IlnkService, then calls AppManager's exit on a separate thread after a 200 ms sleep,
     * so this method returns at once.
     */
    private void endApp() {
        Intent intent = new Intent();

        intent.setClass(getActivity(), IlnkService.class);

        getActivity().stopService(intent);
        //退出程序
        new Thread(){
            public void run() {
                super.run();
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AppManager.getInstance().AppExit();
            }
        }.start();
    }

    /**
     * LOCATION_CODE and WIFI_CODE tell the two settings screens apart in onActivityResult.
     */
    private static final int LOCATION_CODE = 1315;
    private void toSetLclSvc() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, LOCATION_CODE);
    }
    private static final int WIFI_CODE = 1316;
    private void toSetWifiSvc() {
        Intent intent = new Intent();
        // Opens the system Wi-Fi picker by its action string.
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivityForResult(intent, WIFI_CODE);
    }
    /**
     * The result code is ignored and only the live state is checked. If location is still off
     * after returning from its settings, the dialog is shown again, so the user loops until it is
     * on or they exit. Returning from the Wi-Fi picker waits for an SSID before resuming.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (requestCode == LOCATION_CODE) {
            // 从定位设置页返回
            if(!IlnkUtils.isLocationEnabled(context)) {
                diagSetLclSvc();
            }else{
                LogUtils.log("----->");
                toGoOn0();
            }
        }else if(requestCode == WIFI_CODE){
            mWifiThread = new wifiWaitThread();
            mWifiThread.start();
        }
    }

    /**
     * Resumes the chain at onAgreementChked, which checks location again before moving on.
     */
    private void toGoOn0() {
        onAgreementChked();
    }

    @Override
    protected void initToolBar() {

    }

    /**
     * @return layout resource id
     */
    @Override
    protected int getLayoutId() {

        return R.layout.aty_launcher;
    }

    @Override
    public View getVaryTargetView() {
        return null;
    }

    /**
     * Both the agreement and the privacy link show the same dialog, loaded from one asset file.
     * Their listeners are set only on a first launch with chkLanLoc true.
     */
    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_xieyi:
            case R.id.tv_yinsi:
                UserAgreementDialogShow();
                break;
        }
    }

    /**
     * On API 23+ it checks the full runtime permission set and requests any missing ones under
     * REQUESTCODE, then starts PermissionWaitThread; if none is missing it goes straight to toGo.
     * Below API 23 it does nothing and returns 0. The return value is the number of permissions
     * requested. It is reached from the retry button of permissionDialog.
     */
    public int chkPermission() {
        List list = new ArrayList();

        if (Build.VERSION.SDK_INT >= 23) {   // 资源权限
            bPermitRet = false;
            bPermitted = false;
            // On API 33+ with a target of 33+, READ_MEDIA_IMAGES is checked in place of the two
            // external storage permissions.
            if (Build.VERSION.SDK_INT >= 33 && getApplicationInfo().targetSdkVersion >= 33){
                int[] permission = {
                        checkSelfPermission(android.Manifest.permission.INTERNET),
                        checkSelfPermission(android.Manifest.permission.RECORD_AUDIO),
                        checkSelfPermission(android.Manifest.permission.CAMERA),
                        checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE),
                        checkSelfPermission(android.Manifest.permission.BLUETOOTH),
                        checkSelfPermission(android.Manifest.permission.BLUETOOTH_ADMIN),
                        checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION),
                        checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION),
                        checkSelfPermission(android.Manifest.permission.CHANGE_NETWORK_STATE),
                       checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES),
                       checkSelfPermission(android.Manifest.permission.CHANGE_WIFI_STATE)
                };
                // Each index tested below must match this array's order; inserting an entry means
                // shifting every later index.
                LogUtils.log("permission of write_external = " + Arrays.toString(permission));

                if (permission[0] != PackageManager.PERMISSION_GRANTED) { //上网
                    list.add(android.Manifest.permission.INTERNET);
                }
                if (permission[1] != PackageManager.PERMISSION_GRANTED) { //录音录像
                    list.add(android.Manifest.permission.RECORD_AUDIO);
                }
                if (permission[2] != PackageManager.PERMISSION_GRANTED) { //照相
                    list.add(android.Manifest.permission.CAMERA);
                }
                if (permission[3] != PackageManager.PERMISSION_GRANTED) { //读手机状态
                    list.add(android.Manifest.permission.READ_PHONE_STATE);
                }
                if (permission[4] != PackageManager.PERMISSION_GRANTED) { //蓝牙
                    list.add(android.Manifest.permission.BLUETOOTH);
                }
                if (permission[5] != PackageManager.PERMISSION_GRANTED) {
                    list.add(android.Manifest.permission.BLUETOOTH_ADMIN);
                }
                if (permission[6] != PackageManager.PERMISSION_GRANTED) { //网络位置
                    list.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (permission[7] != PackageManager.PERMISSION_GRANTED) { //PM位置
                    list.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (permission[8] != PackageManager.PERMISSION_GRANTED) { //change net state
                    list.add(android.Manifest.permission.CHANGE_NETWORK_STATE);
                }
                if (permission[9] != PackageManager.PERMISSION_GRANTED) { //读图片
                    list.add(android.Manifest.permission.READ_MEDIA_IMAGES);
                }
                if (permission[10] != PackageManager.PERMISSION_GRANTED) { //change wifi state
                    list.add(android.Manifest.permission.CHANGE_WIFI_STATE);
                }
            }else {
                int[] permission = {
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE),
                        checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        checkSelfPermission(android.Manifest.permission.INTERNET),
                        checkSelfPermission(android.Manifest.permission.RECORD_AUDIO),
                        checkSelfPermission(android.Manifest.permission.CAMERA),
                        checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE),
                        checkSelfPermission(android.Manifest.permission.BLUETOOTH),
                        checkSelfPermission(android.Manifest.permission.BLUETOOTH_ADMIN),
                        checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION),
                        checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION),
                        checkSelfPermission(android.Manifest.permission.CHANGE_NETWORK_STATE),
                        checkSelfPermission(android.Manifest.permission.CHANGE_WIFI_STATE)
                };
                LogUtils.log("permission of write_external = " + Arrays.toString(permission));

                if (permission[0] != PackageManager.PERMISSION_GRANTED) { //读写内存
                    list.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (permission[1] != PackageManager.PERMISSION_GRANTED) {
                    list.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (permission[2] != PackageManager.PERMISSION_GRANTED) { //上网
                    list.add(android.Manifest.permission.INTERNET);
                }
                if (permission[3] != PackageManager.PERMISSION_GRANTED) { //录音录像
                    list.add(android.Manifest.permission.RECORD_AUDIO);
                }
                if (permission[4] != PackageManager.PERMISSION_GRANTED) { //照相
                    list.add(android.Manifest.permission.CAMERA);
                }
                if (permission[5] != PackageManager.PERMISSION_GRANTED) { //读手机状态
                    list.add(android.Manifest.permission.READ_PHONE_STATE);
                }
                if (permission[6] != PackageManager.PERMISSION_GRANTED) { //蓝牙
                    list.add(android.Manifest.permission.BLUETOOTH);
                }
                if (permission[7] != PackageManager.PERMISSION_GRANTED) {
                    list.add(android.Manifest.permission.BLUETOOTH_ADMIN);
                }
                if (permission[8] != PackageManager.PERMISSION_GRANTED) { //网络位置
                    list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (permission[9] != PackageManager.PERMISSION_GRANTED) { //PM位置
                    list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (permission[10] != PackageManager.PERMISSION_GRANTED) { //change net state
                    list.add(android.Manifest.permission.CHANGE_NETWORK_STATE);
                }
                if (permission[11] != PackageManager.PERMISSION_GRANTED) { //change wifi state
                    list.add(android.Manifest.permission.CHANGE_WIFI_STATE);
                }
            }
        // For example, if only RECORD_AUDIO and CAMERA are refused, the list holds those two, both
        // are requested in one system prompt, and 2 is returned.
        if(list.size()!=0) {
            LogUtils.log("request permission");

            String[] requestPermission = (String[]) list.toArray(new String[list.size()]);
            requestPermissions(requestPermission,REQUESTCODE);
            mThreadPermission = new PermissionWaitThread();
            mThreadPermission.start();
        }else {
            toGo();
        }
        }
        return list.size();
    }



    /**
     * Opens TabMainActivity after a 1000 ms delay and finishes this activity, so pressing back
     * doesn't return to the launcher.
     */
    protected void onServiceReady() {
        LogUtils.log( "------------------------onServiceReady----------------------------------" );

        // 延迟1000ms启动主页面
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 跳转到应用主页面
                Intent intent = new Intent().setClass(LauncherAty.this, TabMainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
        long nowTime = SystemClock.elapsedRealtime();
        LogUtils.log("stage 01--->" + (nowTime - SystemValue.startupTime) + ",nowTime=" + nowTime + ",Service Start OK");
    }

    /**
     * Central step, reached after consent and after each return from the settings screens. Saving
     * 1 here is what makes later launches skip the agreement dialog. Location must be on before
     * anything else. Below API 23 permissions need no runtime request, so it goes straight to
     * toGo; otherwise storage permissions are checked.
     */
    private void onAgreementChked() {
        SharedPreferencesUtil.saveIntData(LauncherAty.this, "key_usr_agreement", 1);
        int ver = Build.VERSION.SDK_INT;
        LogUtils.log("android version=" + ver);
        if(!IlnkUtils.isLocationEnabled(context)) {
            diagSetLclSvc();
        }else
        if (ver < 23) {
            toGo();
        } else {
            permissionRwSorageChk();
        }


    }
    /**
     * Shown when storage access was refused: exit finishes the activity, and apply asks again
     * through permissionRwStorageReq.
     */
    private void permissionRwSorageDiag(String message) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setTitle(getString(R.string.str_tips));
        localBuilder.setMessage(message);
        localBuilder.setNegativeButton(getString(R.string.str_exit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LauncherAty.this.finish();
                    }
                });
        localBuilder.setPositiveButton(getString(R.string.str_apply),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LauncherAty.this.permissionRwStorageReq(LauncherAty.this);
                    }
                });
        localBuilder.create().show();
    }
    /**
     * Requests READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE through the launcher, whatever the
     * API level.
     */
    public void permissionRwStorageReq(Context context) {
        List permissionList = new ArrayList();

        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] permissions = (String[]) permissionList.toArray(new String[permissionList.size()]);
        permissionRwStorageLauncher.launch(permissions);
    }
    /**
     * Registered in a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. The callback's map holds only the permissions that were requested; if
     * the expected key is absent, neither toGo nor the dialog is called.
     */
    ActivityResultLauncher<String[]> permissionRwStorageLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            map -> {
                if (Build.VERSION.SDK_INT >= 33 && getApplicationInfo().targetSdkVersion >= 33){
                    if (map.get(Manifest.permission.READ_MEDIA_IMAGES)!=null) {
                        if (map.get(Manifest.permission.READ_MEDIA_IMAGES).equals(true)) {
                            toGo();
                        } else {
                            permissionRwSorageDiag(getString(R.string.tips_rwstorage_permission));
                        }
                    }
                }else {
                    // Below API 33 both storage permissions must be granted; a single refusal
                    // shows the dialog.
                    if (map.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != null
                            && map.get(Manifest.permission.READ_EXTERNAL_STORAGE) != null) {
                        if (map.get(Manifest.permission.WRITE_EXTERNAL_STORAGE).equals(false)
                                || map.get(Manifest.permission.READ_EXTERNAL_STORAGE).equals(false)) {
                            permissionRwSorageDiag(getString(R.string.tips_rwstorage_permission));
                        } else {
                            toGo();
                        }
                    }
                }
            });

    /**
     * Storage-only counterpart of chkPermission. It uses the Activity Result launcher instead of
     * REQUESTCODE, so its outcome arrives in the launcher callback rather than
     * onRequestPermissionsResult. It returns the number of permissions requested, and 0 on API 23+
     * means toGo was called directly. Below API 23 it returns 0 without acting, but
     * onAgreementChked calls it only from API 23 up.
     */
    public int permissionRwSorageChk() {
        List list = new ArrayList();

        if (Build.VERSION.SDK_INT >= 23) {   // 资源权限
            bPermitRet = false;
            bPermitted = false;
            if (Build.VERSION.SDK_INT >= 33 && getApplicationInfo().targetSdkVersion >= 33) {
                int permitrStorage[] = {
                        checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)};
                LogUtils.log("permission of write_external = " + Arrays.toString(permitrStorage));
                if (permitrStorage[0] != PackageManager.PERMISSION_GRANTED) { //读图片
                    list.add(Manifest.permission.READ_MEDIA_IMAGES);
                }
            }else {
                int permitrStorage[] = {
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE),
                        checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)};
                LogUtils.log("permission of write_external = " + Arrays.toString(permitrStorage));
                if (permitrStorage[0] != PackageManager.PERMISSION_GRANTED) { //读内存
                    list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (permitrStorage[1] != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
            if (list.size() != 0) {
                String[] permissions = (String[]) list.toArray(new String[list.size()]);
                LogUtils.log("requestPermissions = " + Arrays.toString(permissions));
                permissionRwStorageLauncher.launch(permissions);
            } else {
                toGo();
            }
        }
        return list.size();
    }


    /**
     * Reads an asset file as UTF-8 text through getString; returns null if the asset can't be
     * opened.
     */
    public String initAssets(String assetName) {
        String assetStr = null;
        try {
            InputStream is = getAssets().open(assetName);
            assetStr = getString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetStr;
    }

    /**
     * Joins lines with "\n" and adds one after the last, so "a\r\nb" becomes "a\nb\n", while an
     * empty stream gives "". Read errors are printed and whatever was read so far is returned.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream ,"UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    /**
     * Holds the agreement dialog, so its button listeners, created before the dialog exists, can
     * dismiss it. Each call to UserAgreementDialogShow replaces it.
     */
    Dialog dialog;
    /**
     * Shows yszc.txt in a custom dialog sized to 4/5 of the screen width and 3/5 of its height. OK
     * ticks the checkbox, which AgreementWaitThread picks up; cancel unticks it, stops IlnkService
     * and exits the app after 200 ms. Touching outside only closes the dialog and leaves the box
     * unchanged.
     */
    private void UserAgreementDialogShow() {
        String assetStr = initAssets("yszc.txt");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;   //获取屏幕宽度
        int screenHeight = dm.heightPixels; //获取屏幕高度

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi_yinsi, null);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.app_usr_agreement));
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        Button btn_ok = dialogView.findViewById(R.id.btn_ok);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);

        tv_content.setText(assetStr);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chkAgreement.setChecked(true);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chkAgreement.setChecked(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), IlnkService.class);
                getActivity().stopService(intent);
                //退出程序
                new Thread(){
                    public void run() {
                        super.run();
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        AppManager.getInstance().AppExit();
                    }
                }.start();
            }
        });

        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).setView(dialogView).show();
        dialog = alertDialog;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Multiplying before dividing in integer maths: a 1080x2340 screen gives 1080*4/5 = 864
        // wide and 2340*3/5 = 1404 high.
        params.width = screenWidth * 4/ 5;
        params.height = screenHeight * 3 / 5;
        // The size can only be applied after show(), once the dialog's window exists.
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        // Clears the window's own background, so only the inflated layout's background is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //重要
    }


    /**
     * Walks permissions and grantResults in parallel by index; any entry not granted is collected
     * and clears ret. Setting bPermitRet releases PermissionWaitThread. If both arrays are empty,
     * the loop doesn't run and bPermitted becomes true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUESTCODE) {
            LogUtils.log("permissions=" + Arrays.toString(permissions) + ",grantResults=" + Arrays.toString(grantResults));

            int index = 0;
            bPermitRet = true;
            List noPermitList = new ArrayList<>();
            boolean ret = true;
            for (String permission : permissions) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    noPermitList.add(permission);
                    ret = false;
                }
                index++;
            }
            if (ret) {
                bPermitted = true;
            } else {
                needReqPermission = (String[]) noPermitList.toArray(new String[noPermitList.size()]);
                LogUtils.log("no permissions=" + Arrays.toString(needReqPermission));
                bPermitted = false;
            }
        }
    }

    /**
     * Last step before the main screen. If the service already runs it goes straight to
     * onServiceReady; otherwise it starts the service and waits with ServiceWaitThread.
     */
    private void toGo() {
        String text = getString(R.string.str_version) + AppDevice.getVersionName();
        tvVersion.setText(text);
        //启动服务
        if (IlnkService.isReady()) {
            LogUtils.log("IlnkService.isReady-----------");
            onServiceReady();
        } else {
            LogUtils.log("IlnkService.notReady-----------");
            startIlnkService(context);
            mThread = new ServiceWaitThread();
            mThread.start();
        }
    }

    /**
     * Passes the stored P2P parameters to IlnkService. When none are stored, a default set is
     * created and saved, so later starts reuse it. appIlnkMode is updated only from a stored set.
     * Either way the session count is set to 4, and the app name is passed as the library's
     * working-directory name. It is static, so it needs only a Context and not this activity.
     */
    public static void startIlnkService(Context context){
        LogUtils.log("IlnkService.notReady-----------");
        P2pParamBean p2pParam = TbIlnkDev.shareInstance(context).getP2pParam();
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(context, IlnkService.class);
        if (p2pParam!=null) {
            LogUtils.log("p2pParam is: " + p2pParam.toString());
            SystemValue.appIlnkMode = p2pParam.getHostMode();
        }else {
            p2pParam = IlnkUtils.P2pParamDefaultCreate();
            LogUtils.log("p2pParam is null,create new: " + p2pParam.toString());
            TbIlnkDev.shareInstance(context).addP2pParam(p2pParam);
        }
        p2pParam.setSessionNmb(4);   //最大视频通道数
        intent.putExtra(IlnkConstant.P2P_PARAM, p2pParam);
        intent.putExtra(IlnkConstant.P2P_WORKDIR_STR, context.getString(R.string.app_name));   //库工作目录名称
        context.startService(intent);
    }

    /**
     * Shown by onPermissionReady when a permission was refused. Apply re-runs chkPermission, which
     * again requests only the still-missing ones; exit finishes this activity.
     */
    private void permissionDialog() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setTitle( getString(R.string.str_tips));
        localBuilder.setMessage(getString(R.string.str_tips));
        localBuilder.setNegativeButton( getString(R.string.str_exit),
            new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    LauncherAty.this.finish();
                }
            });
        localBuilder.setPositiveButton( getString(R.string.str_apply),
            new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    chkPermission();
                }
            });
        localBuilder.create().show();
    }

    /**
     * Runs on the main thread once PermissionWaitThread sees the result, and acts on bPermitted
     * after another 1000 ms.
     */
    protected void onPermissionReady() {

        LogUtils.log( "------------------------mThreadPermission----------------------------------" );
        // 延迟1000ms后处理权限结果
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断权限是否已全部获取
                if(!bPermitted) {
                    permissionDialog();
                }else {
                    toGo();
                }
            }
        }, 1000);
        long nowTime = SystemClock.elapsedRealtime();
        LogUtils.log( "stage nowTime=" + nowTime + "mThreadPermission Start OK");
    }
}
