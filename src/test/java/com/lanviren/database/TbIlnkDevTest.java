/*
 * Starts the app and waits up to 30 seconds for the main activity. It then adds one camera through
 * the device manager and reads it back from the stored device table by its id. gDevlistAddDevs
 * returns 1 for the single new device.
 */
package com.lanviren.database;

import static org.junit.Assert.assertEquals;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.PhoneHost;
import com.fenritor.cam.ui.TabMainActivity;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.IlnkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TbIlnkDevTest {

    /** A camera added as AddOnlineDevAty adds it is saved in the device table and read back from it. */
    @Test
    public void addedCameraIsSavedAndReadBack() throws Exception {
        PhoneHost phone = new PhoneHost();
        // Turns off the phone host's printing.
        phone.print = false;
        phone.launch();
        phone.runUntil(TabMainActivity.class, 30000);
        List<IlnkDevice> devs = new ArrayList<>();
        devs.add(IlnkUtils.buildDevice("TST-000002-ABCDE", "Porch", "secret"));
        assertEquals(1, MyApp.gFriendsMgr.gDevlistAddDevs(devs));
        TbIlnkDev db = TbIlnkDev.shareInstance(RuntimeEnvironment.getApplication());

        // The row is looked up under the id in its formatP2pID form.
        IlnkDevice saved = (IlnkDevice) db.getDeviceWithDID(IlnkUtils.formatP2pID("TST-000002-ABCDE"));
        assertEquals("Porch", saved.getDevName());
        assertEquals("secret", saved.getPwd());
    }
}
