/*
 * Runs the app's launch screen: it gets the user agreement accepted (needed only in a Chinese
 * locale), checks runtime permissions, may show a splash ad, waits for the ILNK service flag, then
 * opens TabMainActivity and finishes. Control moves in this order: onResume starts
 * AgreementWaitThread, then onAgreementChked, then permissionBaseChk, then the permission callback
 * or toStartMain, then initAd plus loadAd or IlnkSvrStart, then ServiceWaitThread, then
 * onServiceReady, and finally next. Two polling threads hand control back to the main thread
 * through mHandler. The steps share the static flags isShow, bAdErr and bAdDis,
 * SystemValue.basePermissionOk and the preference keys "key_usr_agreement" and "key_app_firstuse".
 */
package com.fenritor.cam.ad;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.ui.TabMainActivity;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.AppManager;
import com.belrovo.framework.utils.AppDevice;
import com.unad.sdk.UNAD;
import com.unad.sdk.UNADSplash;
import com.unad.sdk.dto.AdError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SplashActivity extends BaseMyAty {
    /**
     * Set to true when the ad opens. Because it is static, it outlives this activity instance, so
     * a later launch in the same process skips the ad and goes straight to IlnkSvrStart.
     */
    public static boolean isShow = false;

    @BindView(R.id.tv_xieyi)
    TextView tvAgreement;
    @BindView(R.id.tv_yinsi)
    TextView tvPrivacy;
    @BindView(R.id.splashLayout)
    ViewGroup container;
    public Context context;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.lauch_checkBox)
    CheckBox chkAgreement;
    /**
     * Set to true in next and onServiceReady and set to false in onPause; elsewhere it only
     * appears in log output.
     */
    public boolean canJump = false;
    Dialog dialog;


    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.splashbg)
    RelativeLayout splashbg;
    @BindView(R.id.ly_root)
    View lyRoot;
    @BindView(R.id.iv_flash)
    ImageView ivFlash;
    AnimationDrawable animaition;

    ScheduledExecutorService scheduledExecutor = Executors
            .newScheduledThreadPool(1);

    private final String splashADId = "YOUR_SPLASH_AD_UNIT_ID";
    /**
     * Defaults to true. An intent extra can set it to false, and then next only finishes this
     * screen, with no transition, instead of opening TabMainActivity.
     */
    boolean isStartActivity = true;
    /**
     * Rebuilt by each permissionBaseChk call and read by the launcher callback, which judges the
     * grant result only against these entries.
     */
    List<String> basePermissionReqList;
    /**
     * bAdErr (load failed or permissions missing) and bAdDis (ad loaded or skipped) together mark
     * the ad phase as over; loadAd and onServiceReady move on to next only when either one is
     * true.
     */
    public static boolean bAdErr = false;
    public static boolean bAdDis = false;
    private final String TAG = "unadsdk";
    /**
     * Keeps next from running its navigation twice; it is cleared again when next exits because
     * the service flag is not yet set.
     */
    private boolean beOnNext = false;
    /**
     * Becomes true once permissions are confirmed, so later onResume calls do not start another
     * agreement wait thread.
     */
    private boolean bStartFlow = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ServiceWaitThread mSvcThread;
    private AgreementWaitThread mAgreeThread;
    /**
     * The launcher is registered in a field initializer because the Activity Result API needs
     * registration before the activity reaches STARTED.
     */
    ActivityResultLauncher<String[]> permissionBaseLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            isGrantMap -> {
                //基础权限回调
                LogUtils.log("Permissions AAAAAAAAAAAAAAAAAAAAAAAAAAAAAA-->");
                // A permission counts as granted only when the map holds Boolean true for it; a
                // missing entry, for example from a cancelled request that returns an empty map,
                // counts as denied.
                boolean allPer = true;
                for (int i = 0; i < basePermissionReqList.size(); i++) {
                    String per = basePermissionReqList.get(i);
                    if (isGrantMap.get(per) == null || !Objects.requireNonNull(isGrantMap.get(per)).equals(true)) {
                        allPer = false;
                    }
                }
                LogUtils.log("allPer=" + allPer + ",unadsdk canJump=" + canJump + ",bAdErr=" + bAdErr + ",bAdDis=" + bAdDis + ",isShow=" + isShow + ",IlnkConstant.isIlnkLibP2pOK=" + IlnkConstant.isIlnkLibP2pOK);
                if (allPer) {
                    SystemValue.basePermissionOk = true;
                    bStartFlow = true;
                    // The flag is saved because initAd reloads basePermissionOk from this key;
                    // without it, initAd would treat permissions as missing and skip the ad.
                    SharedPreferencesUtil.saveBooleanData(SplashActivity.this, "key_app_firstuse", true);
                    // If an ad was already shown in this process, the ad step is skipped and the
                    // flow goes straight to waiting for the service.
                    if (!isShow) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initAd();
                                loadAd();
                            }
                        });
                    } else {
                        IlnkSvrStart();
                    }
                } else {
                    // The tip text depends only on the device API level, 33 or newer against
                    // older.
                    String diagTips = Build.VERSION.SDK_INT >= 33 ? "\n" + getString(R.string.permission_reqired) : "\n" + getString(R.string.permission_reqired_old);
                    permissionBaseDiag(diagTips);
                }
            }
    );

    @Override
    protected int getLayoutId() {
        return R.layout.splash;
    }

    @Override
    protected void initViewsAndEvents() {
        // The application context is kept and later passed to startIlnkService.
        context = getApplicationContext();

        SystemValue.appIsStarting = true;
        if (getIntent().getExtras() != null)
            if (getIntent().getExtras().containsKey("isStartActivity"))
                isStartActivity = getIntent().getExtras().getBoolean("isStartActivity");

        tvAgreement.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        String thisVersion = getString(R.string.str_version)+ AppDevice.getVersionName();
        tvVersion.setText(thisVersion);

        chkAgreement();
    }

    /**
     * 中文环境下需先同意用户协议
     */
    private void chkAgreement() {
        // The agreement is required only when the locale country is CN or IlnkUtils.isZh reports
        // true; otherwise the box is pre-checked, so AgreementWaitThread exits on its first check.
        boolean bZh = getResources().getConfiguration().locale.getCountry().equals("CN") || IlnkUtils.isZh(this.getActivity().getApplicationContext());
        if (!bZh) {
            chkAgreement.setChecked(true);
            return;
        }

        // The stored value 1 is written by onAgreementChked once the user has accepted, so true
        // here means the agreement was accepted before, whatever the variable name says.
        boolean isFirstUse = SharedPreferencesUtil.getIntData(this, "key_usr_agreement", 0) == 1;
        if (isFirstUse) {
            chkAgreement.setChecked(true);
        } else {
            chkAgreement.setChecked(false);
            diagUserAgreement();
        }
    }

    /**
     * Finds the name of the current process by matching its pid against the running app processes;
     * it returns null for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private void initAd() {
        long nowTime = SystemClock.elapsedRealtime();
        LogUtils.log("stage 000--->" + (nowTime - SystemValue.startupTime) + ",basePermissionOk=" + (SystemValue.basePermissionOk));
        // The in-memory flag is replaced by the saved value, so permission state saved by an
        // earlier launch counts even before this launch's check runs.
        SystemValue.basePermissionOk = SharedPreferencesUtil.getBooleanData(this, "key_app_firstuse", false);
        LogUtils.log("stage 000--->" + (nowTime - SystemValue.startupTime) + ",basePermissionOk=" + (SystemValue.basePermissionOk));

        if (SystemValue.basePermissionOk) {
            // On API 28 and newer, a WebView used in a second process needs its own data
            // directory, so any process other than the main package gets its name as a suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName(this);
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
            // 只在主进程初始化广告SDK
            String currentProcess = getProcessName(this);
            if (currentProcess != null && currentProcess.equalsIgnoreCase(getPackageName())) {
                UNAD.initialize("YOUR_UNAD_APP_ID", getApplicationContext(), new UNAD.InitCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.log("unadsdk ADGO初始化成功");
                    }

                    @Override
                    public void onError(AdError error) {
                        LogUtils.log("unadsdk  初始化ADGO广告==error:" + error.getMessage());
                    }
                }, R.mipmap.appstart);
            }
        } else {
            // Without permissions both flags are set, so loadAd takes its "already decided" branch
            // instead of requesting an ad.
            bAdErr = true;
            bAdDis = true;
            LogUtils.log("unadsdk no ad for basePermissionOk=" + (SystemValue.basePermissionOk));
        }
    }

    /**
     * Has three paths. If permissions are missing, it waits for the service. If the ad phase is
     * already over, it calls next. Otherwise it requests a splash ad, and the ad callbacks later
     * hand off to IlnkSvrStart.
     */
    public void loadAd() {
        if (SystemValue.basePermissionOk) {
            if (bAdDis || bAdErr) {
                LogUtils.log("unadsdk UI  :onAdViewLoaded canJump=" + canJump + ",bAdErr=" + bAdErr + ",bAdDis=" + bAdDis);
                // next exits the app if isIlnkLibP2pOK is still false at this point.
                next();
            } else {
                UNADSplash unadSplash = new UNADSplash(getApplication());
                unadSplash.setSkipButtonType(UNADSplash.SKIPTYPE.CLICK);
                unadSplash.setAdUnitId("YOUR_AD_UNIT_ID");
                unadSplash.setAdViewListener(new UNADSplash.AdViewListener() {
                    @Override
                    public void onAdLoaded() {
                        //广告加载成功
                        bAdDis = true;
                        LogUtils.log("unadsdk UI  :onAdViewLoaded canJump=" + canJump + ",bAdErr=" + bAdErr + ",bAdDis=" + bAdDis);
                    }

                    @Override
                    public void onAdFailed(AdError adError) {
                        //广告加载失败
                        bAdErr = true;
                        LogUtils.log("unadsdk UI  :onAdViewFailed" + adError.getMessage() + " canJump=" + canJump + ",bAdErr=" + bAdErr + ",bAdDis=" + bAdDis);
                        // A failure and a close both lead to IlnkSvrStart. By then bAdErr or
                        // bAdDis is set, so onServiceReady can go on to next.
                        IlnkSvrStart();
                    }

                    @Override
                    public void onAdClose() {
                        //关闭广告，继续P2P初始化
                        LogUtils.log("unadsdk UI  :onAdViewClose");
                        IlnkSvrStart();
                    }

                    @Override
                    public void onAdOpen() {
                        isShow = true;
                        LogUtils.log("unadsdk UI  :onAdOpen canJump=" + canJump + ",bAdErr=" + bAdErr + ",bAdDis=" + bAdDis);
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtils.log("unadsdk UI  :onAdClicked canJump=" + canJump + ",bAdErr=" + bAdErr + ",bAdDis=" + bAdDis);
                    }
                });
                unadSplash.setLogoPicture(R.mipmap.appstart);// Default logo
                unadSplash.setDurationTime(3);//单位：秒
                unadSplash.setAppName(getString(R.string.app_name));
                // 30 * 60 gives 1800 seconds between cold-start ad displays.
                unadSplash.setIntervals(30 * 60); //冷启动显示间隔，单位：秒
                unadSplash.setTimeoutTime(3); //开屏拉取超时时间，单位：秒
                unadSplash.loadAd(this);
            }
        } else {
            LogUtils.log("unadsdk no ad for basePermissionOk=" + (SystemValue.basePermissionOk));
            IlnkSvrStart();
        }
    }

    /**
     * If the service flag is not set yet, it starts the service and polls for it on a background
     * thread; if the flag is already set, for example when the service came up while the ad was
     * showing, it calls next at once.
     */
    private void IlnkSvrStart() {
        LogUtils.log("unadsdk canJump=" + canJump + ",bAdErr=" + bAdErr + ",bAdDis=" + bAdDis + ",isShow=" + isShow + ",IlnkP2pIsOk=" + IlnkConstant.isIlnkLibP2pOK);

        if (!IlnkConstant.isIlnkLibP2pOK) {
            MyApp.getInstance().startIlnkService(context);
            // wait for ILNK is ok
            mSvcThread = new ServiceWaitThread();
            mSvcThread.start();
        } else {
            next();
        }

    }

    /**
     * Navigates only once per guard cycle. If the service flag is false, it exits the app and
     * clears the guard. Otherwise it opens the main screen when isStartActivity is true and always
     * finishes this screen.
     */
    private void next() {
        LogUtils.log(beOnNext + ",unadsdk canJump=" + canJump + ",bAdErr=" + bAdErr + ",bAdDis=" + bAdDis + ",IlnkConstant.isIlnkLibP2pOK=" + IlnkConstant.isIlnkLibP2pOK);
        if (!beOnNext) {
            beOnNext = true;
            if (!IlnkConstant.isIlnkLibP2pOK) {
                AppManager.getInstance().AppExit();
                beOnNext = false;
                return;
            }

            canJump = true;

            //跳转到主页面
            if (isStartActivity) {
                Intent i = new Intent(this, TabMainActivity.class);
                startActivity(i);
            }
            finish();
            // overridePendingTransition(0, 0) right after finish turns off the exit animation when
            // no new screen is opened.
            if (!isStartActivity)
                overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing the dialog here and clearing bDiagShow lets onResume restart the animation
        // and the agreement wait after the user returns, for example from the settings screen.
        canJump = false;
        LogUtils.log("unadsdk canJump=" + canJump + ",bAdErr=" + bAdErr + ",bAdDis=" + bAdDis + ",isShow=" + isShow);

        if (dialog != null) {
            bDiagShow = false;
            dialog.dismiss();
        }

        stopAnimOutTh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("unadsdk canJump=" + canJump + ",bAdErr=" + bAdErr + ",bAdDis=" + bAdDis + ",isShow=" + isShow);
        if (!bDiagShow) {
            startAnimOutTh();
            // After the user returns from settings with permissions still denied, bStartFlow is
            // still false, so a new wait thread starts. The box is already checked, so the thread
            // finishes at once and permissionBaseChk runs again.
            if (mAgreeThread == null && !bStartFlow) {
                //wait for user-agreement to be checked
                mAgreeThread = new AgreementWaitThread();
                mAgreeThread.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public View getVaryTargetView() {
        return null;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void onClickView(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are not passed to super.onKeyDown; home reports the key as consumed, and
        // back reports it as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                LogUtils.log("------>");
                return false;
            } else {
                LogUtils.log("------>");
                return true;
            }
        }
        LogUtils.log("------>");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Both the agreement link and the privacy link open the same agreement dialog.
        switch (v.getId()) {
            case R.id.tv_xieyi:
            case R.id.tv_yinsi:
                diagUserAgreement();
                break;
        }
    }

    /**
     * Polls isIlnkLibP2pOK every 30 ms with no time limit, then posts onServiceReady to the main
     * thread, because next starts activities and calls finish.
     */
    private class ServiceWaitThread extends Thread {

        @Override
        public void run() {
            while (IlnkConstant.isIlnkLibP2pOK == false) {
                LogUtils.log("IlnkConstant.isIlnkLibP2pOK-->" + IlnkConstant.isIlnkLibP2pOK);
                try {
                    sleep(30);
                } catch (InterruptedException e) {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            // The log label "Service Start OK" marks the moment the flag was seen as set.
            long nowTime = SystemClock.elapsedRealtime();
            LogUtils.log("stage 11--->" + (nowTime - SystemValue.startupTime) + ",nowTime=" + nowTime + "Service Start OK");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onServiceReady();
                }
            });
            mSvcThread = null;
        }
    }

    /**
     * Polls the checkbox every 30 ms from a background thread; it also stops if chkAgreement is
     * null, which is why onAgreementChked checks the box again.
     */
    private class AgreementWaitThread extends Thread {

        @Override
        public void run() {
            while (chkAgreement != null && chkAgreement.isChecked() == false) {
                try {
                    sleep(30);
                } catch (InterruptedException e) {
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            long nowTime = SystemClock.elapsedRealtime();
            LogUtils.log("stage 11--->" + (nowTime - SystemValue.startupTime) + ",nowTime=" + nowTime + "Service Start OK");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onAgreementChked();
                }
            });
            mAgreeThread = null;
        }
    }

    /**
     * When the service becomes ready while an ad is still showing, neither ad flag may be set yet.
     * In that case nothing happens here, and onAdClose, via IlnkSvrStart, finds the flag already
     * set and calls next.
     */
    protected void onServiceReady() {
        LogUtils.log("unadsdk canJump=" + canJump + ",bAdErr=" + bAdErr + ",bAdDis=" + bAdDis);
        canJump = true;
        if (bAdErr || bAdDis) {
            next();
        }
    }

    /**
     * Saves acceptance as 1 under "key_usr_agreement" so chkAgreement skips the dialog on later
     * launches, then begins the permission check.
     */
    private void onAgreementChked() {
        LogUtils.log("unadsdk UI:onAgreementChked");
        if (chkAgreement != null && chkAgreement.isChecked()) {
            SharedPreferencesUtil.saveIntData(this, "key_usr_agreement", 1);
            permissionBaseChk();
        }
    }

    /**
     * Reads the stream as UTF-8 text line by line and ends every line with "\n". For example,
     * "a\nb" becomes "a\nb\n". An empty stream gives "", and after an IOException it returns
     * whatever was read up to that point.
     */
    public static String getString(InputStream in) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(in, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder("");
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
     * Returns the asset's text, or null if the asset cannot be opened.
     */
    public String initAssets(String ss) {
        InputStream is = null;
        String content = null;
        try {
            is = getAssets().open(ss);
            content = getString(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Shows the agreement text in a dialog that cannot be cancelled. OK checks the box, which
     * releases AgreementWaitThread. Cancel unchecks it, stops the ILNK service and exits the app
     * after 200 ms.
     */
    private void diagUserAgreement() {
        String TipsStr = initAssets("yszc.txt");

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi_yinsi, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.app_usr_agreement));
        TextView tv_content = view.findViewById(R.id.tv_content);
        Button btn_ok = view.findViewById(R.id.btn_ok);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        tv_content.setText(TipsStr);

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
                MyApp.stopIlnkService(SplashActivity.this);
                new Thread() {
                    @Override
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

        // The dialog is sized after show, at 4/5 of the screen width and 3/5 of its height. On a
        // 1080x2400 screen that is 864x1440.
        dialog = new AlertDialog.Builder(this).setView(view).show();

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (width * 4) / 5;
        p.height = (height * 3) / 5;
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Keeps a second permission dialog from stacking on the first; onResume also skips the
     * animation and the agreement wait while it is true.
     */
    private boolean bDiagShow = false;

    /**
     * Offers two choices: give up, which exits the app, or open the app's settings page, after
     * which onResume restarts the check.
     */
    private void permissionBaseDiag(String tips) {
        LogUtils.log("Permissions BBBBBBBBBBBBBBBBBBBBBBB-->");
        if (bDiagShow)
            return;
        bDiagShow = true;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(tips);
        builder.setNegativeButton(getString(R.string.str_giveup), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AppManager.getInstance().AppExit();
            }
        });
        builder.setPositiveButton(getString(R.string.str_todo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                toSetPermission();
                bDiagShow = false;
            }
        });
        dialog = builder.create();

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (width * 4) / 5;
        p.height = (height * 3) / 5;
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Opens the system application-details settings for this package, where the user can grant
     * permissions by hand.
     */
    private void toSetPermission() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", this.getActivity().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Returns the number of missing permissions. Below API 23 nothing is checked and the method
     * returns 0 without starting the flow; otherwise missing permissions go to the launcher and
     * none missing goes to toStartMain.
     */
    public int permissionBaseChk() {
        LogUtils.log("unadsdk Permissions SDK_INT=" + Build.VERSION.SDK_INT
                + "," + Build.VERSION.SDK_INT + ",targetSdkVersion=" + getApplicationInfo().targetSdkVersion);
        basePermissionReqList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only phone state is requested when both the device and targetSdkVersion are 33 or
            // newer; in every other case it asks for read storage, write storage and phone state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                //Android13 Device || TARGET V33
                int[] permStates = {checkSelfPermission(Manifest.permission.READ_PHONE_STATE)};
                LogUtils.log("unadsdk Permissions READ_PHONE_STATE = " + Arrays.toString(permStates));
                if (permStates[0] != PackageManager.PERMISSION_GRANTED) {
                    //add permission items
                    basePermissionReqList.add(Manifest.permission.READ_PHONE_STATE);
                }
            } else {
                int[] permStates = {
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE),
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                };
                LogUtils.log("unadsdk Permissions EXTERNAL_STORAGE = " + Arrays.toString(permStates));
                if (permStates[0] != PackageManager.PERMISSION_GRANTED) {
                    //add permission items
                    basePermissionReqList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (permStates[1] != PackageManager.PERMISSION_GRANTED)
                    basePermissionReqList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permStates[2] != PackageManager.PERMISSION_GRANTED)
                    basePermissionReqList.add(Manifest.permission.READ_PHONE_STATE);
            }

            // A non-empty list is passed to the launcher, and the flow continues in its callback;
            // an empty list saves the grant and starts the main flow directly.
            if (basePermissionReqList.size() != 0) {
                //request permission by systemcall
                LogUtils.log("unadsdk Permissions request= " + Arrays.toString(basePermissionReqList.toArray()));
                String[] req = new String[basePermissionReqList.size()];
                permissionBaseLauncher.launch(basePermissionReqList.toArray(req));
            } else {
                SystemValue.basePermissionOk = true;
                SharedPreferencesUtil.saveBooleanData(this, "key_app_firstuse", true);
                toStartMain();
            }
        }
        return basePermissionReqList.size();
    }

    /**
     * Runs the same branch as the launcher callback when every permission was already granted. It
     * goes through runOnUiThread because the ad SDK work touches the UI.
     */
    private void toStartMain() {
        bStartFlow = true;
        LogUtils.log("unadsdk canJump=" + canJump + ",bAdErr=" + bAdErr + ",bAdDis=" + bAdDis + ",isShow=" + isShow + ",IlnkConstant.isIlnkLibP2pOK=" + IlnkConstant.isIlnkLibP2pOK);
        if (!isShow) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initAd();
                    loadAd();
                }
            });
        } else {
            IlnkSvrStart();
        }
    }

    /**
     * Maps a permission name to its tip text, ignoring case, and returns "" for a permission it
     * does not list.
     */
    public String getPermissionTips(String per) {
        String tips = "";
        if (per.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
            tips = getString(R.string.tips_storage_read_permission);
        }
        if (per.equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE)) {
            tips = getString(R.string.tips_phonestatus_permission);
        }
        if (per.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
            tips = getString(R.string.tips_finelocation_permission);
        }
        if (per.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            tips = getString(R.string.tips_storage_write_permission);
        }
        if (per.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            tips = getString(R.string.tips_storage_read_permission);
        }
        if (per.equalsIgnoreCase(Manifest.permission.BLUETOOTH_CONNECT)) {
            tips = getString(R.string.tips_ble_conn_permission);
        }
        if (per.equalsIgnoreCase(Manifest.permission.CAMERA)) {
            tips = getString(R.string.tips_camera_permission);
        }
        return tips;
    }

    /**
     * After stopping the animation, it puts back the static frame a1 so the image is not left on a
     * random frame.
     */
    private void stopAnimOutTh() {
        if (animaition != null && animaition.isRunning()) {
            animaition.stop();
            ivFlash.setBackgroundResource(R.mipmap.a1);
        }
    }

    /**
     * The cast needs anim_splash to be an animation drawable. It is set to loop until onPause
     * stops it.
     */
    private void startAnimOutTh() {
        ivFlash.setBackgroundResource(R.drawable.anim_splash);
        animaition = (AnimationDrawable) ivFlash.getBackground();
        animaition.setOneShot(false);
        animaition.start();
    }
}
