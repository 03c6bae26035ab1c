/*
 * Builds a settings screen with three switch rows that are read from shared preferences on each
 * resume and written back when toggled, plus a feed ad strip below them. A toggle reaches
 * mOnSwitchListener. The auto-search row instead runs permissionBleChk, which either saves 2 at
 * once or launches a multi-permission request. That request's callback saves 2, or it shows a
 * dialog that can open the app's system settings page. The ad manager is built once in
 * initViewsAndEvents and asked for a new ad on every onResume through startAd; onPause removes and
 * destroys the loaded ad views, so each resume starts with an empty ad list. The list of requested
 * permissions is a field shared by permissionBleChk and the launcher callback, so the check must
 * run before the callback reads it.
 */
package com.fenritor.cam.ui.aty.myapp;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.tableview.SwitchTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings screen with three persisted switches (voice prompts, alarm notification, auto search)
 * and a feed ad strip; switch state lives in shared preferences as 1/0 ints (2/0 for auto search).
 */
public class AppSetAty  extends BaseMyAty implements UITableView.TableClickListener, View.OnClickListener {

    /**
     * These ids are passed both as the switch ids seen by onSwitchChanged and as the ViewItem ids,
     * so they must stay distinct for the switch statement to route each row.
     */
    private static final int ID_AUDPRMPT=1110;
    private static final int ID_AUDNTFY =1111;
    private static final int ID_SEARCH=1112;

    @BindView(R.id.tv_title)
    TextView mtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ly_all)
    View lyAll;

    /**
     * Used by the ad log lines and by the Log.e call in onAdFailed.
     */
    private static final String TAG = "UNAD_SDK";
    private UNADFeedAd mADManager;

    /**
     * Holds the ad views loaded since the last onPause; onPause destroys and empties it, and
     * onDestroy destroys whatever is left.
     */
    private List<UNADFeedAdView> mAdViewList = new ArrayList<>();
    @BindView(R.id.adlayout)
    LinearLayout adlayout;

    @BindView(R.id.appset_tb_appset)
    UITableView tbSetting;

    @BindView(R.id.appset_btn_clean)
    Button btnClean;

    /**
     * Created in initTbView; onResume checks all three for null before loading preference values
     * into them.
     */
    private SwitchTableItem itemSearch ;
    private SwitchTableItem itemAppAudPrmpt;
    private SwitchTableItem itemAppAudNtfy;


    /**
     * Voice prompt and notify switches write 1 or 0 straight away; the auto-search switch writes 2
     * only after the Bluetooth/location permissions are granted, so turning it on may leave it
     * off.
     */
    private SwitchTableItem.OnSwitchListener mOnSwitchListener = new SwitchTableItem.OnSwitchListener() {
        @Override
        public void onSwitchChanged(int id, boolean isChecked) {
            switch (id) {

                // onResume reads this key and notify_mode with a default of 1, so a key that was
                // never saved shows as on.
                case ID_AUDPRMPT:
                    if (isChecked){
                        SharedPreferencesUtil.saveIntData(AppSetAty.this, "voice_prompts", 1);
                    } else {
                        SharedPreferencesUtil.saveIntData(AppSetAty.this, "voice_prompts", 0);
                    }
                    break;
                case ID_AUDNTFY:
                    if (isChecked) {
                        SharedPreferencesUtil.saveIntData(AppSetAty.this, "notify_mode", 1);
                    } else {
                        SharedPreferencesUtil.saveIntData(AppSetAty.this, "notify_mode", 0);
                    }
                    break;

                // Turning on goes through the permission check, which saves 2 itself if nothing is
                // missing; turning off saves 0 with no check.
                case ID_SEARCH:
                    if (isChecked) {
                        // 开启前先检查蓝牙/定位权限
                        permissionBleChk();
                    } else {
                        // Saving 0 is the only write that turns this key off, because onResume
                        // treats any non-zero value as on.
                        SharedPreferencesUtil.saveIntData(AppSetAty.this, "app auto search", 0);
                    }
                    break;
            }

        }

        @Override
        public void onSwitchClick(int id) {
        }

    };

    @Override
    public void onNewBack() {
        super.onNewBack();
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        mtitle.setText(R.string.str_settings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_appset;
    }

    @Override
    protected void onClickView(View v) {

    }

    /**
     * Removes the fullscreen and no-limits window flags so the screen lays out inside the system
     * bars, and locks portrait before the table and the ad manager are built.
     */
    @Override
    protected void initViewsAndEvents() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The switch items created here are the ones onResume later fills from preferences.
        initTbView();

        init();
    }

    private void init() {
        // Only builds the ad manager; no ad is requested until startAd runs from onResume.
        LogUtils.log(TAG + " init UNAD");
        // 初始化信息流广告
        mADManager = new UNADFeedAd(this.getActivity(), "YOUR_UNAD_FEED_UNIT_ID", new UNADFeedAd.AdViewListener() {
            @Override
            public void onAdLoaded(UNADFeedAdView adView) {
                // When adlayout is null, the loaded view is neither kept in the list nor shown.
                if (adlayout != null) {
                    mAdViewList.add(adView);
                    adlayout.addView(adView);
                    adView.render();

                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                    int W = dm.widthPixels;         // 屏幕宽度（像素）
                    int H = dm.heightPixels;        // 屏幕高度（像素）
                    // The strip is hidden when rH < dp2px(110), that is when the screen height is
                    // below dp2px(130) + dp2px(110); e.g. if those give 390 and 330 px, a 700 px
                    // tall screen yields rH = 310, which is below 330, so the strip is hidden.
                    int rH = H - dp2px(130);      // 剩余高度
                    LogUtils.log("W*H=" + W + "*" + H + ",rH=" + rH);
                    // The view has already been added and rendered at this point; once set to
                    // GONE, the layout stays hidden for later loads because nothing here makes it
                    // visible again.
                    if (rH < dp2px(110)) {
                        adlayout.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onAdFailed(AdError error) {
                Log.e(TAG,"onAdViewFailed.....msg:" + error.getMessage());
            }

            @Override
            public void onAdOpen(UNADFeedAdView adView) {
                //广告开始展示回调
            }

            @Override
            public void onAdClose(UNADFeedAdView adView) {
                //广告移除回调
                adlayout.removeView(adView);
            }

            @Override
            public void onAdClicked(UNADFeedAdView adView) {
                //广告被点击回调
            }
        });
    }


    /**
     * Runs on every onResume, so each return to the screen asks for a new ad; mADManager must
     * already have been built by init, or this call throws NullPointerException.
     */
    public void startAd() {
        LogUtils.log(TAG + " start UNAD");
        mADManager.loadAd();
    }

    private void initTbView(){
        itemSearch = new SwitchTableItem(this);
        itemSearch.setName(getString(R.string.auto_discovery));
        itemSearch.setIconVisibility(View.GONE);
        itemSearch.setOnSwitchListener(ID_SEARCH, mOnSwitchListener);

        itemAppAudPrmpt = new SwitchTableItem(this);
        itemAppAudPrmpt.setName(getString(R.string.ft_voice) + getString(R.string.str_tips));
        itemAppAudPrmpt.setIconVisibility(View.GONE);
        itemAppAudPrmpt.setOnSwitchListener(ID_AUDPRMPT, mOnSwitchListener);

        itemAppAudNtfy = new SwitchTableItem(this);
        itemAppAudNtfy.setName(getString(R.string.alarm_voice));
        itemAppAudNtfy.setIconVisibility(View.GONE);
        itemAppAudNtfy.setOnSwitchListener(ID_AUDNTFY, mOnSwitchListener);

        // The table is cleared before rows are added, and rows appear in the order they are added:
        // voice prompts, alarm notification, auto search.
        tbSetting.clear();

        tbSetting.addViewItem(new ViewItem(itemAppAudPrmpt, ID_AUDPRMPT));
        tbSetting.addViewItem(new ViewItem(itemAppAudNtfy, ID_AUDNTFY));
        tbSetting.addViewItem(new ViewItem(itemSearch, ID_SEARCH));

        tbSetting.commit();
        tbSetting.setTableClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume(){
        super.onResume();
        // Skips the preference read if onResume runs before initTbView has created the items.
        if ((itemSearch != null) && (itemAppAudPrmpt != null) && (itemAppAudNtfy != null)){

            // Any non-zero value shows as checked, including the 2 saved by the permission path; a
            // missing key defaults to 0 and shows as off.
            if (SharedPreferencesUtil.getIntData(this, "app auto search", 0) != 0) {
                itemSearch.setChecked(true);
            } else {
                itemSearch.setChecked(false);
            }

            if (SharedPreferencesUtil.getIntData(this, "voice_prompts", 1) == 1) {
                itemAppAudPrmpt.setChecked(true);
            } else {
                itemAppAudPrmpt.setChecked(false);
            }

            if (SharedPreferencesUtil.getIntData(this, "notify_mode", 1) == 1) {
                itemAppAudNtfy.setChecked(true);
            } else {
                itemAppAudNtfy.setChecked(false);
            }
        }

        // The manager is resumed and a fresh ad is requested, since onPause destroyed the previous
        // views.
        if (mADManager != null)
            mADManager.onResume();
        startAd();
    }

    @Override
    protected void onPause(){
        super.onPause();
        //  调用接口销毁广告view
        if (mAdViewList != null) {
            // Each view is removed from adlayout before it is destroyed, and the list is then
            // cleared, so onDestroy does not destroy these views again.
            for (UNADFeedAdView adView : mAdViewList) {
                adlayout.removeView(adView);
                adView.destroy();
            }
            mAdViewList.clear();
            // The list is never null at this point, so this logs a size of 0 after the clear.
            LogUtils.log("HomeABT--->mAdViewList=" + ((mAdViewList != null) ? mAdViewList.size() : "null"));
        }
        //  调用生命周期函数
        if (mADManager != null)
            mADManager.onPause();

    }

    @Override
    protected void onDestroy() {
        //  调用接口销毁广告view
        if (mAdViewList != null) {
            // Only views loaded after the last onPause remain here; they are destroyed without
            // being removed from the layout, and the manager is released before super.onDestroy.
            for (UNADFeedAdView adView : mAdViewList)
                adView.destroy();
        }
        //  调用生命周期函数
        if (mADManager != null) {
            mADManager.release();
        }
        super.onDestroy();
    }


    @Override
    public void onTableClick(ViewItem item) {
    }

    /**
     * Permissions found missing by the most recent permissionBleChk call; the launcher callback
     * uses it to decide which results to check, and permissionBleChk assigns it before launching
     * the request.
     */
    List<String> permissionBleReqList;

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<String[]> permissionBleLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
                LogUtils.log("IlnkPermissions -> AAAAAAAAAAAAAAAAAAAAAAAAAAAAAA-->");
                String tips = "";
                boolean allPer = true;
                for (int i = 0; i < permissionBleReqList.size(); i++) {
                    String perStr = permissionBleReqList.get(i);
                    // A permission that is absent from the result map, or mapped to false, counts
                    // as denied and adds its tip line; e.g. with ACCESS_FINE_LOCATION granted and
                    // BLUETOOTH_CONNECT denied, tips becomes "\n" plus the Bluetooth connect tip
                    // and allPer becomes false.
                    if ((null == result.get(perStr)) || (!result.get(perStr).equals(true))) {
                        String tipsadd = getPermissionTips(perStr);
                        tips = tips + "\n" + tipsadd;
                        allPer = false;
                    }
                }
                LogUtils.log("IlnkPermissions -> allPer=" + allPer);

                // When every permission is granted, the switch is turned on and saved as 2;
                // otherwise it stays off and a dialog explains which permissions are missing.
                if (allPer) {
                    SharedPreferencesUtil.saveIntData(AppSetAty.this, "app auto search", 2);
                    itemSearch.setChecked(true);
                } else {
                    String cartip = getString(R.string.permission_needed);
                    // The closing line is added only when the resource string is not empty.
                    if ((cartip != null) && !cartip.isEmpty()) {
                        tips = tips + "\n" + getString(R.string.permission_needed);
                    }
                    itemSearch.setChecked(false);
                    permissionBleDiag(tips);

                }
            });

    /**
     * Maps a permission name to its tip text using case-insensitive comparison; a name that
     * matches none of the branches yields an empty string. READ_MEDIA_IMAGES,
     * WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE all map to the same storage tip.
     */
    public String getPermissionTips(String s) {
        String tips = "";

        if (s.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
            tips = tips + getString(R.string.tips_storage_read_permission);
        }
        if (s.equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE)) {
            tips = tips + getString(R.string.tips_phonestatus_permission);
        }

        if (s.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            tips = tips + getString(R.string.tips_storage_read_permission);
        }
        if (s.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            tips = tips + getString(R.string.tips_storage_read_permission);
        }
        if (s.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
            tips = tips + getString(R.string.tips_finelocation_permission);
        }
        if (s.equalsIgnoreCase(Manifest.permission.BLUETOOTH_CONNECT)) {
            tips = tips + getString(R.string.tips_ble_conn_permission);
        }
        return tips;
    }

    /**
     * Stops a second dialog from opening while one is on screen; the two buttons and a cancel by
     * back or an outside touch reset it.
     */
    private boolean bDiagShow = false;

    /**
     * Shows the missing-permission message: the cancel button only closes the dialog, while the
     * enable button also opens the app's system settings page.
     */
    private void permissionBleDiag(String vtips) {
        LogUtils.log("IlnkPermissions -> BleBleBleBleBleBleBle");
        if (bDiagShow) {
            return;
        }
        bDiagShow = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setOnCancelListener(d -> bDiagShow = false);
        builder.setTitle(getString(R.string.str_tips));
        builder.setMessage(vtips);
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                bDiagShow = false;

            }
        });
        builder.setPositiveButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                bDiagShow = false;
                toSetPermission();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens this package's system app-details page through a package: URI; when the user comes
     * back, onResume rereads the saved auto-search value into the switch.
     */
    private void toSetPermission() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Builds the list of missing permissions from ACCESS_FINE_LOCATION, plus BLUETOOTH_CONNECT and
     * BLUETOOTH_SCAN on Android 12 and later, then either requests them or saves 2. Below Android
     * 6.0 nothing is checked or saved, and 0 is returned.
     */
    private int permissionBleChk() {
        LogUtils.log("IlnkPermissions -> SDK_INT=" + Build.VERSION.SDK_INT);
        permissionBleReqList = new ArrayList<>();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {         //Android 6.0以上
            int perState;

            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    && (this.getActivity().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU)) {
                // Slots 0 to 2 hold the location, connect and scan states; below Android 12, slots
                // 1 and 2 stay 0, which equals PERMISSION_GRANTED, but they are never read there
                // because the add checks use the same version test.
                int[] pm = new int[3];

                perState = getActivity().checkSelfPermission(ACCESS_FINE_LOCATION);
                pm[0] = perState;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    perState = getActivity().checkSelfPermission(BLUETOOTH_CONNECT);
                    pm[1] = perState;
                    perState = getActivity().checkSelfPermission(BLUETOOTH_SCAN);
                    pm[2] = perState;
                }

                LogUtils.log("IlnkPermissions -> BlePermission = " + Arrays.toString(pm));

                if (pm[0] != PackageManager.PERMISSION_GRANTED) {
                    permissionBleReqList.add(ACCESS_FINE_LOCATION);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (pm[1] != PackageManager.PERMISSION_GRANTED) {
                        permissionBleReqList.add(BLUETOOTH_CONNECT);
                    }
                    if (pm[2] != PackageManager.PERMISSION_GRANTED) {
                        permissionBleReqList.add(BLUETOOTH_SCAN);
                    }
                }
            } else {
                int[] pm = new int[3];

                perState = getActivity().checkSelfPermission(ACCESS_FINE_LOCATION);
                pm[0] = perState;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    perState = getActivity().checkSelfPermission(BLUETOOTH_CONNECT);
                    pm[1] = perState;
                    perState = getActivity().checkSelfPermission(BLUETOOTH_SCAN);
                    pm[2] = perState;
                }
                LogUtils.log("IlnkPermissions -> BlePermission = " + Arrays.toString(pm));

                if (pm[0] != PackageManager.PERMISSION_GRANTED) {
                    permissionBleReqList.add(ACCESS_FINE_LOCATION);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (pm[1] != PackageManager.PERMISSION_GRANTED) {
                        permissionBleReqList.add(BLUETOOTH_CONNECT);
                    }
                    if (pm[2] != PackageManager.PERMISSION_GRANTED) {
                        permissionBleReqList.add(BLUETOOTH_SCAN);
                    }
                }
            }

            if (permissionBleReqList.size() != 0) {
                LogUtils.log("IlnkPermissions -> request= " + Arrays.toString(permissionBleReqList.toArray()));
                // The switch shows off while the request is pending; the launcher callback turns
                // it on and saves 2 only if every requested permission is granted.
                itemSearch.setChecked(false);
                permissionBleLauncher.launch(permissionBleReqList.toArray(new String[permissionBleReqList.size()]));
            } else {
                itemSearch.setChecked(true);
                SharedPreferencesUtil.saveIntData(AppSetAty.this, "app auto search", 2);
            }
        }

        // The number of permissions that were missing, which is 0 when all were already granted.
        return permissionBleReqList.size();
    }
}
