/*
 * Checks the Bluetooth add path when the user denies permission. The mode screen must stay shown,
 * without opening the Bluetooth screen, and raise a dialog whose message holds the permission tip.
 */
package com.fenritor.cam.ui.aty.device;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.fenritor.cam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddDevModeChooseAtyTest {

    @Test
    public void deniedBluetoothPermissionKeepsBleScreenClosedAndSaysWhy() throws Exception {
        DevJobs jobs = new DevJobs();
        AddDevModeChooseAty choose = jobs.open(R.id.tab_devadd, AddDevModeChooseAty.class);
        // The denial is set before the tap, so the screen finds both permissions missing and asks
        // for them, and getLastRequestedPermission returns that request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        jobs.tap(R.id.devadd_ll_ble);
        // The request code and permission names are passed back from the recorded request, so the
        // screen's result handler treats the denial as the answer to its own request.
        ShadowActivity.PermissionsRequest asked = shadowOf(choose).getLastRequestedPermission();
        // the user denies both in the system prompt
        choose.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        jobs.phone.step();
        assertSame(choose, jobs.phone.current());
        AlertDialog dlg = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dlg).getMessage().toString().contains(choose.getString(R.string.tips_ble_conn_permission)));
    }
}
