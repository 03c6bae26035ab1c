/*
 * Checks adding a camera by hand. One test takes the id from the LAN search dialog; the other
 * types it, first with a wrong password and then with the right one. Both confirm, return to the
 * main screen and wait for the row status, then restart and check again.
 */
package com.fenritor.cam.ui.aty.device;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;


import com.fenritor.cam.R;
import com.fenritor.cam.adapter.DevBigAdapter;
import com.fenritor.cam.ui.dlg.ChooseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddOnlineDevAtyTest {

    /** The search fills in the found camera's id; added, it is online, and again after a new start. */
    @Test
    public void searchFindsCameraAddsItAndListShowsItOnline() throws Exception {
        DevJobs jobs = new DevJobs();
        AddOnlineDevAty add = jobs.toAddByHand();
        jobs.tap(R.id.addonline_search);
        // Steps the phone for up to 20 s until a fragment with this tag exists.
        ChooseDialog<?> dlg = jobs.await(() -> jobs.fragment(ChooseDialog.class, "__DEV_WIFI_DLG__"), 20000);
        jobs.phone.step();
        ListView lv = dlg.getDialog().findViewById(R.id.listview_min);
        assertEquals(1, lv.getCount());
        // Clicking through the adapter's row view fires the list's item listener, as a real tap
        // would.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        jobs.phone.step();
        assertEquals("ABC000001ABCDE", add.etId.getText().toString());
        jobs.tap(R.id.addonline_confirm);
        jobs.back();
        jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
        assertEquals(10, ((DevBigAdapter) jobs.devList().getAdapter()).getItem(0).getStatus());
        // After a relaunch as a new process, the row can only come from what the app saved.
        jobs.restart();
        jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
    }

    /**
     * A wrong password shows on the card; added again with the right one, the camera connects
     * and keeps that password after a new start.
     */
    @Test
    public void wrongPasswordShowsInListAndAddingAgainWithTheRightOneConnects() throws Exception {
        DevJobs jobs = new DevJobs();
        AddOnlineDevAty add = jobs.toAddByHand();
        // With the id still empty, confirm gives the invalid-id toast and the add screen stays
        // current for the edits below.
        jobs.tap(R.id.addonline_confirm);
        assertEquals(add.getString(R.string.pppp_status_invalid_id), ShadowToast.getTextOfLatestToast());
        add.etId.setText("ABC-000001-ABCDE");
        add.etPwd.setText("nimda");
        jobs.tap(R.id.addonline_confirm);
        jobs.back();
        // Even with the wrong password the camera is saved, and its row shows the password error.
        jobs.rowWithStatus(R.string.pppp_status_err_user_pwd);
        add = jobs.toAddByHand();
        add.etId.setText("ABC-000001-ABCDE");
        add.etPwd.setText("admin");
        jobs.tap(R.id.addonline_confirm);
        jobs.back();
        jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
        assertEquals(1, jobs.devList().getAdapter().getItemCount());
        jobs.restart();
        jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
    }
}
