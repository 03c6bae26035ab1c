package com.fenritor.cam.ui.aty.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    /**
     * From a fresh start (auto search never set), the Wi-Fi button opens the phone's Wi-Fi
     * picker; on return the add screens are closed over the main screen, where the LAN search
     * has added the camera that joined the network, online.
     */
    @Test
    public void wifiPickerLeadsBackToTheDeviceTab() throws Exception {
        // -1 leaves the auto-search setting unsaved, which is the fresh start the comment above
        // describes.
        DevJobs jobs = new DevJobs(-1);
        AddDevModeChooseAty modes = jobs.open(R.id.tab_devadd, AddDevModeChooseAty.class);
        AddDevByQrDevScanAty scan = jobs.open(R.id.devadd_ll_devscanqr, AddDevByQrDevScanAty.class);
        jobs.tap(R.id.devscan_btn_wifi);
        // The Wi-Fi picker's action must equal the one the screen launched, or no result is
        // delivered.
        jobs.comeBack(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK), Activity.RESULT_OK, null);
        jobs.phone.runUntil(TabMainActivity.class, 5000);
        // Both add screens must be destroyed, not merely covered by the main screen.
        assertTrue(scan.isDestroyed() && modes.isDestroyed());
        jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
        assertEquals(1, jobs.devList().getAdapter().getItemCount());
    }
}
