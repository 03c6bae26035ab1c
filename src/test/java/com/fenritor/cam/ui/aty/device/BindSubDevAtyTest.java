package com.fenritor.cam.ui.aty.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.live.LiveSetup;
import com.lanviren.bean.IlnkDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindSubDevAtyTest {

    /**
     * A camera picked from the app's list, with no sub device passed in (as for a type-85 master),
     * is the sub device that "Main to sub connection" sets as the master's Wi-Fi.
     */
    @Test
    public void savedDeviceIsChosenAsTheSubDevice() throws Exception {
        DevJobs jobs = new DevJobs(DevJobs.saved("ABC-000001-ABCDE"),
                DevJobs.saved("ABC-000002-FGHIJ"));
        jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
        IlnkDevice master = MyApp.gFriendsMgr.gDeviceGet(0, "ABC000001ABCDE", -1);
        // the bundle DevSettingEntryAty.toSubCheck sends
        Bundle b = new Bundle();
        b.putParcelable("key_dev_info", master);
        b.putBoolean("key_dev_online", master.isOnline());
        b.putParcelable("key_sub_dev_info", null);
        BindSubDevAty bind = jobs.start(BindSubDevAty.class, b);
        jobs.tap(R.id.subdev_btn_appdev);
        ListView lv = bind.lvAppDev;
        assertEquals(1, lv.getCount());
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        jobs.phone.step();
        assertEquals("ABC000002FGHIJ", bind.tvSelectID.getText().toString());
        // "Main to sub connection"
        bind.tbAct.getChildAt(0).performClick();
        jobs.await(() -> "ABC000002FGHIJ".equals(onMaster("wifi.Ssid")) ? true : null, 5000);
    }

    /**
     * The search tip tells how many cameras were found: by Bluetooth, first in a list, then the
     * sub device itself; then by the LAN search.
     */
    @Test
    public void searchesTellTheCamerasFound() throws Exception {
        DevJobs jobs = new DevJobs(DevJobs.saved("ABC-000085-SUBDV"));
        Bundle b = new Bundle();
        b.putParcelable("key_dev_info", MyApp.gFriendsMgr.gDeviceGet(0, "ABC000085SUBDV", -1));
        b.putParcelable("key_sub_dev_info", DevJobs.saved("ABC-000002-FGHIJ"));
        BindSubDevAty bind = jobs.start(BindSubDevAty.class, b);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        jobs.tap(R.id.subdev_btn_bledev);
        DevJobs.bleFound("ABC-000003-KLMNO");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        jobs.phone.step();
        assertEquals(bind.getString(R.string.addble_dev_found, 1), bind.tvBleScan.getText().toString());
        jobs.tap(R.id.subdev_btn_bledev);
        DevJobs.bleFound("ABC-000002-FGHIJ");
        jobs.phone.step();
        assertEquals(bind.getString(R.string.addble_dev_found, 1), bind.tvBleScan.getText().toString());
        // the LAN search finds the stand-in's LAN camera, and tells it when its 10 s are up
        jobs.tap(R.id.subdev_btn_p2pdev);
        jobs.await(() -> bind.getString(R.string.addble_dev_found, 1).equals(bind.tvBleScan.getText().toString())
                ? true : null, 15000);
    }

    /** Closed with back, the screen takes no more of the cameras' events. */
    @Test
    public void closedScreenTakesNoMoreCameraEvents() throws Exception {
        DevJobs jobs = new DevJobs(DevJobs.saved("ABC-000085-SUBDV"));
        Bundle b = new Bundle();
        b.putParcelable("key_dev_info", MyApp.gFriendsMgr.gDeviceGet(0, "ABC000085SUBDV", -1));
        BindSubDevAty bind = jobs.start(BindSubDevAty.class, b);
        assertTrue(AddDevByBleAtyTest.appHolds(bind.mP2pCallBack));
        bind.onBackPressed();
        jobs.phone.runUntil(TabMainActivity.class, 5000);
        assertTrue(bind.isDestroyed());
        assertFalse(AddDevByBleAtyTest.appHolds(bind.mP2pCallBack));
    }

    private static Object onMaster(String key) {
        try {
            return LiveSetup.onCamera(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
