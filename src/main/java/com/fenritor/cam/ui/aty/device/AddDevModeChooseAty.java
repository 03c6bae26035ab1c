/*
 * Screen where the user picks how to add a camera: by Bluetooth, direct connection, the app
 * scanning a QR code, the device scanning one, or manual entry. Clicks go through onClickView, and
 * the Bluetooth and camera paths first check runtime permissions. Missing permissions are
 * collected in permissionBleReqList, requested through an ActivityResultLauncher, and the result
 * callback either opens the next screen or shows a dialog that leads to the app's settings page. A
 * feed ad is created in init, loaded in startAd, and hidden when too little room is left below the
 * add options. The ad manager follows the activity's pause, resume and destroy calls.
 */
package com.fenritor.cam.ui.aty.device;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Also receives bus events, because isBindEventBusHere returns true; onXEventRecv closes the
 * screen on two event codes.
 */
public class AddDevModeChooseAty extends BaseMyAty implements UITableView.TableClickListener {

    /**
     * Log tag used only by the ad callbacks and startAd; the other logging goes through LogUtils.
     */
    private static final String TAG = "UNAD_SDK";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.devadd_ll_ble)
    View vAddDevBle;
    @BindView(R.id.devadd_ll_directconn)
    View vAddDevDirectConn;
    @BindView(R.id.devadd_ll_appscanqr)
    View vAddDevByAppScanQr;
    @BindView(R.id.devadd_ll_devscanqr)
    View vAddDevByDevScanQr;
    @BindView(R.id.devadd_ll_byhand)
    View vAddDevByHand;
    @BindView(R.id.layout_dev_add)
    View vAdd;
    @BindView(R.id.adlayout)
    LinearLayout adlayout;
    /**
     * Created in init, loaded by startAd, paused and resumed with the activity and released in
     * onDestroy; the lifecycle methods check it for null because it is not set before
     * initViewsAndEvents.
     */
    private UNADFeedAd mADManager;
    /**
     * Every ad view that loads is kept here, even after onAdClose removes it from the layout, so
     * that onDestroy can destroy each one.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.add_dev);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean ignoreEventSelf() {
        return true;
    }

    @Override
    public View getVaryTargetView() {
        return null;
    }

    /**
     * Shared by the Bluetooth and location dialogs, so only one of those two can be open at a
     * time; the camera dialog does not use it.
     */
    private boolean bDiagShow = false;

    //权限集合，存储用户未授权的权限
    List<String> permissionBleReqList;
    /**
     * The result map is keyed by permission name, and the loop walks permissionBleReqList as
     * permissionBleChk filled it just before launch. Only all grants lead to the Bluetooth add
     * screen; anything else builds a dialog message.
     */
    ActivityResultLauncher<String[]> permissionBleLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
        LogUtils.log("IlnkPermissions -> AAAAAAAAAAAAAAAAAAAAAAAAAAAAAA-->");
        boolean allPer = true;
        String ttt = "";
        for (int i =0;i<permissionBleReqList.size();i++){
            String pper = permissionBleReqList.get(i);
            // A permission missing from the map counts as denied, just like an explicit false.
            if (result.get(pper) == null || !result.get(pper).equals(true)){
                String pata = getPermissionTips(pper);
                // Permissions without a tip, such as BLUETOOTH_SCAN, add no line, so the message
                // does not get blank lines.
                if (pata != null && !pata.isEmpty()){
                    ttt += "\n"+ getPermissionTips(pper);
                }
                allPer = false;
            }
        }
        LogUtils.log("IlnkPermissions -> allPer=" + allPer);
        if (allPer){
            toBleAddAty();
        }else {
            // For example, with location denied and Bluetooth scan denied, the message is one
            // location tip line followed by the permission_needed text.
            permissionBleDiag(ttt + "\n" +  getString(R.string.permission_needed));
        }
    });

    /**
     * Reads the same shared permissionBleReqList, which permissionLocChk refilled with at most the
     * fine location permission before launching.
     */
    ActivityResultLauncher<String[]> permissionLclLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
        LogUtils.log("IlnkPermissions -> AAAAAAAAAAAAAAAAAAAAAAAAAAAAAA-->");
        boolean allPer = true;
        String ttt = "";
        for (int i =0;i<permissionBleReqList.size();i++){
            String pper = permissionBleReqList.get(i);
            if (result.get(pper) == null || !result.get(pper).equals(true)){
                ttt += "\n"+ getPermissionTips(pper);
                allPer = false;
            }
        }
        LogUtils.log("IlnkPermissions -> allPer=" + allPer);
        if (allPer){
            toNetAddAty();
        }else {
            // Unlike the Bluetooth path, this dialog also offers to continue without the
            // permission.
            permissionLocDiag(ttt + "\n" +  getString(R.string.permission_ignore));
        }
    });

    /**
     * Single permission request, so the result is one Boolean; a grant opens the app's QR scanner
     * right away.
     */
    ActivityResultLauncher<String> permissionCameraLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
        LogUtils.log("result="+String.valueOf(result));
        if (result.equals(true)){
            toAppQrScan();
        }else {
            permissionCameraDiag(getString(R.string.tips_camera_permission) + "\n" + getString(R.string.permission_needed));
        }
    });





    @Override
    protected int getLayoutId() {
        return R.layout.aty_choose_add_mode;
    }

    @Override
    protected void initViewsAndEvents()  {
        //清除全屏标记
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Clears only the fullscreen bit and keeps every other window flag.
        winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(winParams);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initView must run before clicks can arrive, and init must run before startAd, because
        // startAd calls loadAd on the manager that init creates.
        initView();
        //广告初始化
        init();
        startAd();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int defaultDisplayWidth = dm.widthPixels;
        int defaultHeight = dm.heightPixels;
        // Space left under the add options after a 130 dp margin. For example, if the screen is
        // 2000 px tall, vAdd ends at 1500 and dp2px(130) is 390, then rH is 110; with dp2px(110)
        // at 330 the ad is hidden.
        int rH = defaultHeight - vAdd.getBottom() - dp2px(130);
        LogUtils.log("W*H=" + defaultDisplayWidth + "*" + defaultHeight + ",rH="+rH);
        // Once hidden, the ad layout is never shown again by this class.
        if (rH < dp2px(110)){
            adlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the feed ad manager with a listener. Loaded views are appended to adlayout and
     * rendered, and then the same space test as onConfigurationChanged decides whether the ad area
     * stays visible.
     */
    private void init() {

        //初始化请求广告数据
        mADManager = new  UNADFeedAd(getActivity(), "Adgo-unit-4600766603", new  UNADFeedAd.AdViewListener() {
            @Override
            public void onAdLoaded(@NonNull UNADFeedAdView feedAdView) {
                Log.e(TAG, "onAdLoaded......");
                // The callback can come after the view bindings were cleared, when adlayout is
                // null; then the ad view is neither shown nor tracked.
                if (adlayout != null){
                    mAdViewList.add(feedAdView);
                    adlayout.addView(feedAdView);
                    feedAdView.render();
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int defaultDisplayWidth = dm.widthPixels;
                    int defaultHeight = dm.heightPixels;
                    int rH = defaultHeight - vAdd.getBottom() - dp2px(130);
                    LogUtils.log("W*H=" + defaultDisplayWidth + "*" + defaultHeight + ",vAdd.getBottom()=" + vAdd.getBottom() + ",rH="+rH);
                    if (rH < dp2px(110)){
                        adlayout.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onAdFailed(@NonNull AdError adError) {
                Log.e(TAG, "onAdViewFailed.....msg:" + adError.getMessage());
            }

            @Override
            public void onAdClicked(@NonNull UNADFeedAdView unadFeedAdView) {
                Log.e(TAG, "onAdClicked......");
            }

            @Override
            public void onAdClose(@NonNull UNADFeedAdView unadFeedAdView) {
                Log.e(TAG, "onAdClose......");
                // Only takes the view out of the layout; it stays in mAdViewList for onDestroy.
                adlayout.removeView(unadFeedAdView);
            }

            @Override
            public void onAdOpen(@NonNull UNADFeedAdView unadFeedAdView) {
                Log.e(TAG, "onAdOpen......");
            }
        });

    }

    /**
     * Asks the SDK for an ad; results come back through the listener set in init, so init must
     * have run first.
     */
    public void startAd(){

        Log.e(TAG, "start load ad......");

        //加载广告，加载完成后回调onAdLoaded
        mADManager.loadAd();
    }

    @Override
    public void onDestroy() {
        // Ad views are destroyed before the manager is released, and super.onDestroy runs last.
        if(mAdViewList != null){
            for(UNADFeedAdView adView : mAdViewList){
                adView.destroy();
            }
        }

        if(mADManager != null){
            mADManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Passes the activity's background and foreground changes on to the ad manager.
        super.onPause();
        //后台挂起/唤起
        if(mADManager != null){
            mADManager.onPause();
        }
        LogUtils.log("----->onPause");
    }

    @Override
    public void onResume(){
        super.onResume();
        if(mADManager != null){
            mADManager.onResume();
        }
    }


    /**
     * The activity is the click listener for all five entries, and onClickView switches on the
     * same five ids.
     */
    private void initView() {
        vAddDevBle.setOnClickListener(this);
        vAddDevDirectConn.setOnClickListener(this);
        vAddDevByAppScanQr.setOnClickListener(this);
        vAddDevByDevScanQr.setOnClickListener(this);
        vAddDevByHand.setOnClickListener(this);
    }


    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        LogUtils.log("receive event : " + event.getEventCode());
        int eventCode = event.getEventCode();
        switch (eventCode) {
        case 120:
        case 130:
            if(getActivity() == null || isFinishing()){
                return;
            }
            finish();
            break;
        }
    }

    @Override
    public void onTableClick(ViewItem item) {
        item.getViewId();
    }

    /**
     * Shows the Bluetooth permission dialog. Cancel only closes it, and Enable opens the system
     * settings page for this app.
     */
    private void permissionBleDiag(String ttt) {
        LogUtils.log("IlnkPermissions -> BleBleBleBleBleBleBle");
        // bDiagShow keeps a second permission dialog from stacking on an open one. It is reset
        // by the buttons, and also when the dialog is cancelled by back or an outside touch.
        if (bDiagShow) return;
        bDiagShow = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(d -> bDiagShow = false);
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(ttt);
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bDiagShow = false;
            }
        });
        builder.setPositiveButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bDiagShow = false;
                toSetPermission();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the system's details page for this app's own package, where the user can grant
     * permissions by hand.
     */
    private void toSetPermission() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Location dialog with three exits: Cancel closes it, Next opens the direct-connection screen
     * without the permission, and Enable opens the app settings page.
     */
    private void permissionLocDiag(String ttt) {
        LogUtils.log("IlnkPermissions -> BleBleBleBleBleBleBle");
        if (bDiagShow) return;
        bDiagShow = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(d -> bDiagShow = false);
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(ttt);
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bDiagShow = false;
            }
        });
        builder.setPositiveButton(getString(R.string.str_next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bDiagShow = false;
                toNetAddAty();
            }
        });
        builder.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bDiagShow = false;
                toSetPermission();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * CAMERA权限
     */
    public int permissionCameraChk() {
        // Returns -1 below Android M, where nothing is checked or launched; otherwise it returns
        // the check result and either requests the camera or opens the scanner.
        int permission = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //请求权限
            permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                permissionCameraLauncher.launch(Manifest.permission.CAMERA);
            } else {
                toAppQrScan();
            }

        }
        return permission;
    }

    /**
     * Shown after a camera denial; it has no bDiagShow guard, and Cancel does nothing but close
     * it.
     */
    private void permissionCameraDiag(String tips) {
        LogUtils.log("dialog-->");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(tips);
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toSetPermission();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Maps a permission name, compared without case, to a user-facing tip. Unlisted names such as
     * BLUETOOTH_SCAN or CAMERA return an empty string, and the three storage permissions share one
     * tip.
     */
    public String getPermissionTips(String permission){
        String tips = "";
        if (permission.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)){
            tips = getString(R.string.tips_storage_read_permission);
        }
        if (permission.equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE)){
            tips = getString(R.string.tips_phonestatus_permission);
        }
        if (permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            tips = getString(R.string.tips_storage_read_permission);
        }
        if (permission.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)){
            tips = getString(R.string.tips_storage_read_permission);
        }
        if (permission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)){
            tips = getString(R.string.tips_finelocation_permission);
        }
        if (permission.equalsIgnoreCase(Manifest.permission.BLUETOOTH_CONNECT)){
            tips = getString(R.string.tips_ble_conn_permission);
        }
        return tips;
    }

    /**
     * BLE权限
     */
    private int permissionBleChk() {
        // Rebuilds permissionBleReqList from scratch on every call. It requests whatever is
        // missing or goes straight to the Bluetooth screen, and returns how many permissions were
        // requested; below Android M it does nothing and returns 0.
        LogUtils.log("IlnkPermissions -> SDK_INT=" + Build.VERSION.SDK_INT);
        //需要请求的权限集合
        permissionBleReqList = new ArrayList<>();
        //版本在M及以上，请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限状态--
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                // Slots 1 and 2 are only filled and read on Android S and above, where the
                // Bluetooth connect and scan permissions exist.
                int[] permissionBle = new int[3];
                permissionBle[0] = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissionBle[1] = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT);
                    permissionBle[2] = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_SCAN);
                }
                LogUtils.log("IlnkPermissions -> BlePermission = " + Arrays.toString(permissionBle));
                //检查是否存在未授权的权限，如果存在就存储在permissionBleReqList，最后一次请求。
                if (permissionBle[0] != PackageManager.PERMISSION_GRANTED) {
                    permissionBleReqList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (permissionBle[1] != PackageManager.PERMISSION_GRANTED) {
                        permissionBleReqList.add(Manifest.permission.BLUETOOTH_CONNECT);
                    }
                    if (permissionBle[2] != PackageManager.PERMISSION_GRANTED) {
                        permissionBleReqList.add(Manifest.permission.BLUETOOTH_SCAN);
                    }
                }
            } else {
                int[] permissionBle = new int[3];
                permissionBle[0] = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissionBle[1] = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT);
                    permissionBle[2] = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_SCAN);
                }
                LogUtils.log("IlnkPermissions -> BlePermission = " + Arrays.toString(permissionBle));
                //检查是否存在未授权的权限，如果存在就存储在permissionBleReqList，最后一次请求。
                if (permissionBle[0] != PackageManager.PERMISSION_GRANTED) {
                    permissionBleReqList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (permissionBle[1] != PackageManager.PERMISSION_GRANTED) {
                        permissionBleReqList.add(Manifest.permission.BLUETOOTH_CONNECT);
                    }
                    if (permissionBle[2] != PackageManager.PERMISSION_GRANTED) {
                        permissionBleReqList.add(Manifest.permission.BLUETOOTH_SCAN);
                    }
                }
            }
            // An empty list means everything is granted, so the launcher is skipped and the next
            // screen opens at once.
            if (permissionBleReqList.size() != 0) {
                //请求权限方法
                LogUtils.log("IlnkPermissions -> request= "+ Arrays.toString(permissionBleReqList.toArray()));
                // The result arrives later in permissionBleLauncher, which reads this same list,
                // so the list must not be replaced before then.
                permissionBleLauncher.launch(permissionBleReqList.toArray(new String[permissionBleReqList.size()]));
            } else {
                toBleAddAty();
            }
        }
        return permissionBleReqList.size();
    }

    /**
     * loc权限
     */
    private int permissionLocChk() {
        // Checks only fine location, then either requests it through permissionLclLauncher or
        // opens the direct-connection screen; returns the number requested.
        LogUtils.log("IlnkPermissions -> SDK_INT=" + Build.VERSION.SDK_INT);
        //需要请求的权限集合
        if (permissionBleReqList != null && permissionBleReqList.size() > 0) {
            // Reuses the list if it has entries and creates a fresh one otherwise, so the launcher
            // callback never sees a null list.
            permissionBleReqList.clear();  //清空实例
        } else {
            permissionBleReqList = new ArrayList<>();  //没有实例化，先实例化
        }
        //版本在M及以上，请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限状态--
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                int[] permissionBle = new int[]{
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION),
                };
                LogUtils.log("IlnkPermissions -> LocPermission = " + Arrays.toString(permissionBle));
                if (permissionBle[0] != PackageManager.PERMISSION_GRANTED) {
                    permissionBleReqList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else {
                int[] permissionBle = new int[]{
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION),
                };
                LogUtils.log("IlnkPermissions -> LocPermission = " + Arrays.toString(permissionBle));
                if (permissionBle[0] != PackageManager.PERMISSION_GRANTED) {
                    permissionBleReqList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
            if (permissionBleReqList.size() != 0) {
                //请求权限方法
                LogUtils.log("IlnkPermissions -> LocRequest= "+ Arrays.toString(permissionBleReqList.toArray()));
                permissionLclLauncher.launch(permissionBleReqList.toArray(new String[permissionBleReqList.size()]));
            } else {
                toNetAddAty();
            }
        }
        return permissionBleReqList.size();
    }

    /**
     * Opens the Bluetooth add screen, reached from a full grant in permissionBleChk or its
     * launcher.
     */
    private void toBleAddAty() {
        getContextDelegate().gotoActivity(AddDevByBleAty.class);
    }

    /**
     * Opens the access-point connection screen, reached from the direct-connect click, a location
     * grant, or Next in the location dialog.
     */
    private void toNetAddAty() {
        getContextDelegate().gotoActivity(AddDevByApConnAty.class);
    }

    @Override
    protected void onClickView(View view) {
        switch (view.getId()) {
        case R.id.devadd_ll_ble:
            permissionBleChk();
            break;
        case R.id.devadd_ll_directconn:
            // Direct connection opens its screen with no permission check here.
            toNetAddAty();
            break;
        case R.id.devadd_ll_appscanqr:
            permissionCameraChk();
            break;
        case R.id.devadd_ll_devscanqr:
            toDevQrScan();
            break;
        case R.id.devadd_ll_byhand:
            getContextDelegate().gotoActivity(AddOnlineDevAty.class);
            break;
        }
    }

    private void toDevQrScan() {
        Bundle bundle = new Bundle();
        // Passes an empty bundle; the target screen gets no extras from here.
        getContextDelegate().gotoActivity(AddDevByQrDevScanAty.class, bundle);
    }

    private void toAppQrScan() {
        Bundle bundle = new Bundle();
        // The app scanner gets a scan type of 3 under key_qrscan_type.
        bundle.putInt("key_qrscan_type", 3);
        getContextDelegate().gotoActivity(AddDevByQrAppScanAty.class, bundle);
    }

}
