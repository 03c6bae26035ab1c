/*
 * Robolectric tests of the Bluetooth add-camera screen, opened through DevJobs from the add tab's
 * mode chooser. The first test takes the search button through several steps: the empty-SSID
 * toast, the Bluetooth enable request answered with RESULT_OK, a discovery that finds nothing and
 * one that finds a camera. It then checks the found count. The second checks that the screen's
 * callback is in MyApp's static callback set while the screen is open, and gone once back destroys
 * it.
 */
package com.fenritor.cam.ui.aty.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import com.fenritor.cam.CorePhone;
import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AddDevByBleAtyTest {

    @Test
    public void searchSaysNoneFoundThenTheCamerasFound() throws Exception {
        DevJobs jobs = new DevJobs();
        jobs.open(R.id.tab_devadd, AddDevModeChooseAty.class);
        AddDevByBleAty ble = jobs.open(R.id.devadd_ll_ble, AddDevByBleAty.class);
        jobs.tap(R.id.ble_btn_allsrch);
        // With the SSID empty, the search stops at a toast before Bluetooth is touched.
        assertEquals(ble.getString(R.string.tips_empty_ssid), ShadowToast.getTextOfLatestToast());
        ble.etSSID.setText("Office-2G");
        ble.etPSK.setText("secret99");
        jobs.tap(R.id.ble_btn_allsrch);
        // Bluetooth is off: the user turns it on when asked, and the search starts
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The adapter is enabled before the result comes back, because isDiscovering is asserted
        // right after RESULT_OK is delivered.
        jobs.comeBack(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Activity.RESULT_OK, null);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        jobs.phone.run(500);
        // the phone's radio ends its discovery having found nothing
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        jobs.phone.step();
        assertEquals(ble.getString(R.string.addble_tips_noblefound), ble.tvScan.getText().toString());

        // searched again, the radio finds a camera: its count shows, and no unfilled "%d"
        jobs.tap(R.id.ble_btn_allsrch);
        DevJobs.bleFound("ABC-000001-ABCDE");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        jobs.phone.step();
        // The string is formatted with 1 for the expected text; the unformatted template is then
        // searched for to show that it is not on screen.
        assertEquals(ble.getString(R.string.addble_dev_found, 1), ble.tvBleFound.getText().toString());
        View raw = CorePhone.find(ble.getWindow().getDecorView(), ble.getString(R.string.addble_dev_found));
        assertTrue(raw == null || !raw.isShown());
    }

    /** Closed with back, the screen takes no more of the cameras' events. */
    @Test
    public void closedScreenTakesNoMoreCameraEvents() throws Exception {
        DevJobs jobs = new DevJobs();
        jobs.open(R.id.tab_devadd, AddDevModeChooseAty.class);
        AddDevByBleAty ble = jobs.open(R.id.devadd_ll_ble, AddDevByBleAty.class);
        assertTrue(appHolds(ble.mP2pCallBack));
        ble.onBackPressed();
        jobs.phone.runUntil(AddDevModeChooseAty.class, 5000);
        // Destruction is asserted first, so the callback's absence is checked on a fully closed
        // screen.
        assertTrue(ble.isDestroyed());
        assertFalse(appHolds(ble.mP2pCallBack));
    }

    /** Whether the app hands the cameras' events to this callback. */
    static boolean appHolds(Object callback) throws Exception {
        // mP2PAppCallBack is private and static, hence reflection and get(null).
        Field f = MyApp.class.getDeclaredField("mP2PAppCallBack");
        f.setAccessible(true);
        return ((Set<?>) f.get(null)).contains(callback);
    }
}
