/*
 * Shows a screen with one Wi-Fi button, which opens the system Wi-Fi picker. Whatever the picker
 * returns, the screen logs the result and moves on to TabMainActivity. Setup first makes the
 * window non-fullscreen, keeps the screen on and hides the soft keyboard. It then registers the
 * result launcher and only after that wires the button, so a click always finds the launcher
 * ready. The screen also receives bus events, and for codes 601 to 603 it logs the current network
 * name and SSID held in IlnkConstant.
 */
package com.fenritor.cam.ui.aty.device;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.ui.TabMainActivity;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.bean.EdwinEvent;

/**
 * 设备二维码扫描
 *
 */
public class AddDevByQrDevScanAty extends BaseMyAty {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.devscan_btn_wifi)
    Button btnWifi;

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.adddevqr_title);
    }

    /**
     * Set only in initViewsAndEvents and null until then; toSysWifiSetting depends on it.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    protected void initViewsAndEvents() {
        LogUtils.log("初始化----->");
        //取消全屏
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Clears just the fullscreen bit and keeps every other window flag; the change takes
        // effect once the attributes are set back on the window.
        attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(attributes);
        // Removing the no-limits flag keeps the window laid out within the screen bounds again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //保持屏幕常亮
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //默认软键盘是隐藏的
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // registerForActivityResult must be called before the activity is started, so this setup
        // must run during creation. The returned data can be null, for example when the picker is
        // closed with no data. Either branch only logs, and the screen then always navigates to
        // the main tab.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            Intent intent = result.getData();
            if (intent != null) {
                LogUtils.log("" + intent.getDataString());
            } else {
                LogUtils.log("" + result.toString());
            }
            toTabMainAty();
        });
        // The listener is attached only after the launcher exists, so onClickView can never reach
        // a null launcher.
        btnWifi.setOnClickListener(this);
    }

    private void toSysWifiSetting() {
        Intent intent = new Intent();
        intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
        // The picker's result comes back through the launcher callback registered above, not
        // through onActivityResult.
        intentActivityResultLauncher.launch(intent);
    }

    @Override
    protected void onClickView(View view) {
        int viewId = view.getId();
        // Only the Wi-Fi button is handled; clicks from any other view are ignored.
        if (viewId == R.id.devscan_btn_wifi) {
            toSysWifiSetting();
        }
    }

    /**
     * 结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        意图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the codes; it performs no navigation and changes no state.
        LogUtils.log("requestCode=" + requestCode + ",resultCode=" + resultCode);
    }

    private void toTabMainAty() {
        LogUtils.log("goto TabMainActivity");
        Intent intent = new Intent(this, TabMainActivity.class);
        // CLEAR_TOP finishes any activities above an existing TabMainActivity in its task, so the
        // add-device screens are removed instead of left on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log("----->onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_dev_qrscan;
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
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);
        LogUtils.log("receive event : " + event.getEventCode());
        // Any other event code gets only the generic log line above.
        switch (event.getEventCode()) {
            case 601:
                LogUtils.log("直连页面网络1:crntNet=" + IlnkConstant.crntNet + ",crntSSID=" + IlnkConstant.crntSSID);
                break;
            case 602:
                LogUtils.log("直连页面网络2:crntNet=" + IlnkConstant.crntNet + ",crntSSID=" + IlnkConstant.crntSSID);
                break;
            case 603:
                LogUtils.log("直连页面网络3:crntNet=" + IlnkConstant.crntNet + ",crntSSID=" + IlnkConstant.crntSSID);
                break;
        }
    }
}
