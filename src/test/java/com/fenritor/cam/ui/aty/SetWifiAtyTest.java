/*
 * Sets the camera's Wi-Fi from its scan list and checks the result on a reopened settings screen.
 * It starts only once the Wi-Fi row shows AP mode. It then searches, picks "Office-2G" with a
 * password, confirms, and waits to return to the main screen.
 */
package com.fenritor.cam.ui.aty;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.aty.setting.SetPhone;
import com.lanviren.bean.WifiScanBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetWifiAtyTest {

    /**
     * The camera's scan list, a network picked from it and sent; the settings then show
     * it joined (station mode), and Wi-Fi setup is no longer offered.
     */
    @Test
    public void scannedNetworkSetThenShownOnSettings() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        p.until(() -> set.getString(R.string.wifi_mode_ap).equals(SetPhone.value(set, R.string.str_wifi)), 5000);
        SetPhone.row(set, R.string.str_wifi).performClick();
        SetWifiAty wifi = p.phone.runUntil(SetWifiAty.class, 5000);
        wifi.findViewById(R.id.iv_search).performClick();
        ListView lv = wifi.findViewById(R.id.wifiset_lv_otherwifi);
        // The scan arrives after the search tap, so the wait is for exactly 3 networks.
        p.until(() -> lv.getAdapter().getCount() == 3, 5000);
        int pos = 0;
        // Searches by SSID, because the position of "Office-2G" in the list is not fixed.
        while (!"Office-2G".equals(((WifiScanBean) lv.getAdapter().getItem(pos)).getSsid())) {
            pos++;
        }
        lv.performItemClick(null, pos, pos);
        ((EditText) wifi.findViewById(R.id.et_psk)).setText("office123");
        wifi.findViewById(R.id.wifiset_confirm).performClick();
        p.phone.step();
        SetPhone.inDialog(R.id.btn_ok).performClick();
        // The confirmed setup goes back to the main screen.
        p.phone.runUntil(TabMainActivity.class, 5000);
        p.phone.run(500);

        DevSettingEntryAty again = p.openSettings();
        p.until(() -> "Office-2G".equals(SetPhone.value(again, R.string.str_wifi)), 5000);
        SetPhone.row(again, R.string.str_wifi).performClick();
        p.phone.run(300);
        // The tap on the Wi-Fi row opened nothing, so Wi-Fi setup is no longer offered.
        assertEquals(again, p.phone.current());
    }
}
