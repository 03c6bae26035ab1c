package com.fenritor.cam.ui.aty.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.EditText;

import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.live.LiveSetup;
import com.lanviren.IlnkP2pNodesMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevAccessMgrAtyTest {

    /**
     * A new password sent to the camera, which restarts; the device then connects again
     * with the password the app keeps, so the camera took it.
     */
    @Test
    public void newPasswordTakenByCamera() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        SetPhone.row(set, R.string.str_password).performClick();
        DevAccessMgrAty acc = p.phone.runUntil(DevAccessMgrAty.class, 5000);
        ((EditText) acc.findViewById(R.id.et_oldpwd)).setText("admin");
        ((EditText) acc.findViewById(R.id.et_newPwd1)).setText("secret1");
        ((EditText) acc.findViewById(R.id.et_newpwd2)).setText("secret2");
        acc.findViewById(R.id.accesss_confirm).performClick();
        p.phone.run(300);
        assertSame(acc, p.phone.current());        // the two new passwords differ: nothing saved
        ((EditText) acc.findViewById(R.id.et_newpwd2)).setText("secret1");
        acc.findViewById(R.id.accesss_confirm).performClick();
        Thread.sleep(300);     // the camera answers before the screen has closed
        p.phone.runUntil(DevSettingEntryAty.class, 5000);
        assertEquals("Lab Camera", LiveSetup.onCamera("dev.Name"));
        p.phone.run(500);
        set.onBackPressed();
        TabMainActivity main = p.phone.runUntil(TabMainActivity.class, 5000);
        p.until(() -> main.getString(R.string.pppp_status_disconnect).equals(SetPhone.text(p.card(), R.id.tv_status)), 5000);

        main.findViewById(R.id.homedev_bigsml).performClick();        // small tiles: connect button
        p.phone.step();
        p.card().findViewById(R.id.itemsml_fl_conn).performClick();
        main.findViewById(R.id.homedev_bigsml).performClick();
        p.until(p::online, 10000);
    }

    /**
     * Saving with both new-password fields left empty keeps the password, on the phone and on
     * the camera.
     */
    @Test
    public void emptyNewPasswordKeepsPassword() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        SetPhone.row(set, R.string.str_password).performClick();
        DevAccessMgrAty acc = p.phone.runUntil(DevAccessMgrAty.class, 5000);
        acc.findViewById(R.id.accesss_confirm).performClick();
        p.phone.runUntil(DevSettingEntryAty.class, 5000);
        p.phone.run(500);
        assertEquals("admin", IlnkP2pNodesMgr.devArrayList.get(0).getPwd());
        assertEquals("admin", LiveSetup.onCamera("usr.AdminPwd"));
    }
}
