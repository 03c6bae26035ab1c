package com.fenritor.cam.ui.aty.device;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddDevByQrDevScanAtyTest {

    @Test
    public void wifiPickerLeadsBackToTheDeviceTab() throws Exception {
        DevJobs jobs = new DevJobs();
        jobs.open(R.id.tab_devadd, AddDevModeChooseAty.class);
        jobs.open(R.id.devadd_ll_devscanqr, AddDevByQrDevScanAty.class);
        jobs.tap(R.id.devscan_btn_wifi);
        jobs.comeBack(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK), Activity.RESULT_OK, null);
        jobs.phone.runUntil(TabMainActivity.class, 5000);
    }
}
