/*
 * Drives the direct-connect add flow from the main screen: the add tab, then the hotspot mode,
 * then a trip to the system Wi-Fi picker that returns OK, after which the main screen must list
 * exactly one camera showing the authenticated status.
 */
package com.fenritor.cam.ui.aty.device;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddDevByApConnAtyTest {

    @Test
    public void cameraFoundAfterJoiningItsHotspotIsAddedAndOnline() throws Exception {
        DevJobs jobs = new DevJobs();
        jobs.open(R.id.tab_devadd, AddDevModeChooseAty.class);
        jobs.open(R.id.devadd_ll_directconn, AddDevByApConnAty.class);
        jobs.tap(R.id.addapcnn_rl_devap);
        // The picker result is delivered between a pause and a resume of the hotspot screen, as a
        // real return from a system screen would be.
        jobs.comeBack(new Intent("android.net.wifi.PICK_WIFI_NETWORK"), Activity.RESULT_OK, null);
        jobs.phone.runUntil(TabMainActivity.class, 10000);
        jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
        assertEquals(1, jobs.devList().getAdapter().getItemCount());
    }
}
