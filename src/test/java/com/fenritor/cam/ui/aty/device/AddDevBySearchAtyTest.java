/*
 * Starts the search screen with empty extras and steps the phone for up to 10 s until its list
 * shows a camera. It then checks that exactly one is found and that tapping it opens the add
 * screen with that id, dashes removed.
 */
package com.fenritor.cam.ui.aty.device;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.ListView;

import com.fenritor.cam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddDevBySearchAtyTest {

    @Test
    public void foundCameraOpensTheAddScreenFilledIn() throws Exception {
        DevJobs jobs = new DevJobs();
        AddDevBySearchAty search = jobs.start(AddDevBySearchAty.class, new Bundle());
        ListView lv = search.lvDev;
        jobs.await(() -> lv.getCount() > 0 ? lv : null, 10000);
        assertEquals(1, lv.getCount());
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        AddOnlineDevAty add = jobs.phone.runUntil(AddOnlineDevAty.class, 5000);
        assertEquals("ABC000001ABCDE", add.etId.getText().toString());
    }
}
