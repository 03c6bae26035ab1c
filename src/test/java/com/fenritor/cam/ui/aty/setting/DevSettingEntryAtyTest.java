package com.fenritor.cam.ui.aty.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fenritor.cam.CorePhone;
import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.DevUpgradAty;
import com.fenritor.cam.ui.aty.FileTransProgAty;
import com.fenritor.cam.ui.aty.SetTimeAty;
import com.fenritor.cam.ui.aty.SetWifiAty;
import com.fenritor.cam.ui.aty.live.LiveSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each test builds a new SetPhone, which relaunches the app with an empty device list and a
 * factory-new camera, so the tests do not depend on their order.
 */
@RunWith(RobolectricTestRunner.class)
public class DevSettingEntryAtyTest {

    /**
     * The camera restarted from its settings drops off (the screen shows it disconnected
     * and its rows stay closed); then, from the settings menu, the device is deleted and the
     * device tab is empty.
     */
    @Test
    public void rebootThenDeleteFromMenu() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        SetPhone.row(set, R.string.str_reboot).performClick();
        // The step lets the confirm dialog show; inDialog reads the dialog shown last, so without
        // the step it would find none or an older one.
        p.phone.step();
        SetPhone.inDialog(R.id.btn_ok).performClick();
        String off = set.getString(R.string.pppp_status_disconnect);
        // The status field in the header turns to disconnected only once the camera has dropped;
        // the tap on the time row after this relies on the camera being offline.
        p.until(() -> off.equals(SetPhone.text(set.getWindow().getDecorView(), R.id.tv_sd)), 5000);

        SetPhone.row(set, R.string.str_time).performClick();
        // 300 ms gives the time screen the chance to start, so the check below means it was never
        // started, not that it is still on its way.
        p.phone.run(300);
        assertFalse(p.phone.current() instanceof SetTimeAty);
        Toolbar bar = set.findViewById(R.id.toolbar);
        // The delete item is sent through onOptionsItemSelected instead of a tap on the drawn
        // menu.
        set.onOptionsItemSelected(bar.getMenu().findItem(R.id.item_delete));
        p.phone.step();
        SetPhone.inDialog(R.id.btn_ok).performClick();
        TabMainActivity home = p.phone.runUntil(TabMainActivity.class, 5000);
        p.until(() -> home.findViewById(R.id.devhome_rl_empty).getVisibility() == View.VISIBLE, 5000);
    }

    /**
     * The camera renamed through the name dialog (shown here and on the device tab), then shared
     * as its QR picture; back from the time screen and at once from the settings, which ask the
     * camera's status as they come back and close as it answers.
     */
    @Test
    public void renameThenShare() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        set.findViewById(R.id.tv_devname).performClick();
        p.phone.step();
        ((EditText) SetPhone.inDialog(R.id.et_input)).setText("Porch");
        SetPhone.inDialog(R.id.btn_ok).performClick();
        p.phone.run(300);
        assertEquals("Porch", ((TextView) set.findViewById(R.id.tv_devname)).getText().toString());

        set.findViewById(R.id.iv_typeimg).performClick();
        // peekNextStartedActivity reads the last started intent without taking it off the queue;
        // the share goes through a chooser, so the send intent is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Only the file name is checked, not the folder it was written to.
        assertTrue(streams.get(0).toString().endsWith("/drcode_id.jpg"));

        p.phone.run(300);
        SetPhone.row(set, R.string.str_time).performClick();
        p.phone.runUntil(SetTimeAty.class, 5000).onBackPressed();
        // The settings are left while the status request sent on their return is still unanswered;
        // the answer arrives after they have begun to close.
        p.phone.backAsAnswersCome(set);
        p.phone.runUntil(TabMainActivity.class, 5000);
        // The card takes the new name only after the tab has come back, so this waits for it.
        p.until(() -> "Porch".equals(SetPhone.text(p.card(), R.id.tv_name)), 5000);
    }

    /** A file transfer in progress shows on the status bar, and tapping the bar opens the transfer page. */
    @Test
    public void transferOnStatusBarOpensTransferPage() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        byte[] progress = CorePhone.reply(132).putInt(32768).array();   // a download's progress: [offset][name]
        // The event goes straight into the app's event entry, under the camera's current session
        // id from getSit().
        MyApp.getInstance().iLnk_Event(SetPhone.DID, CorePhone.camera().getSit(), 2, progress, progress.length);
        p.phone.step();
        set.findViewById(R.id.tv_bottom_status).performClick();
        p.phone.runUntil(FileTransProgAty.class, 5000);
    }

    /**
     * The card of a PTZ camera shows the type it reports (5). Each row of its settings lies
     * below the toolbar and the header, and a tap where the row is drawn opens its screen or
     * dialog: the CDS row sets the camera's sensor to normal, and the first tap on the image row
     * turns the camera's picture from normal, its start, to reversed.
     */
    @Test
    public void ptzCameraRowsOpenByTap() throws Exception {
        SetPhone p = new SetPhone("ABC-000005-PANCM", "pan555");
        // Waiting until the card shows type 5 makes sure the settings open for the PTZ type, not
        // for a type not yet reported.
        DevSettingEntryAty set = openOnceTyped(p, 5);
        // Each pair is the name of a row and the screen that a tap on it must open.
        Object[][] screens = {{R.string.str_password, DevAccessMgrAty.class}, {R.string.str_time, SetTimeAty.class},
                {R.string.str_wifi, SetWifiAty.class}, {R.string.str_alarm, DevAlarmSetAty.class},
                {R.string.str_storage, SetSDCardSmplAty.class}, {R.string.str_update, DevUpgradAty.class}};
        for (Object[] s : screens) {
            tapDrawn(p, set, (int) s[0]);
            p.phone.runUntil((Class<? extends Activity>) s[1], 5000).onBackPressed();
            // The settings must be in front again before the next row is looked up and tapped.
            p.phone.runUntil(DevSettingEntryAty.class, 5000);
        }
        for (int name : new int[]{R.string.str_reboot, R.string.str_reset}) {
            tapDrawn(p, set, name);
            p.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
            // Restart and reset only open a confirm dialog; it is dismissed, not confirmed, so the
            // camera stays up for the rows after.
            ShadowDialog.getLatestDialog().dismiss();
        }
        tapDrawn(p, set, R.string.str_cds);
        // The camera's "dev.Cds" value must become 1, which the test takes as the normal sensor
        // setting.
        p.until(() -> Integer.valueOf(1).equals(onCam("ABC-000005-PANCM", "dev.Cds")), 3000);
        tapDrawn(p, set, R.string.str_image);
        p.until(() -> Arrays.equals(new byte[]{1, 0, 0, 0}, (byte[]) onCam("ABC-000005-PANCM", 0x50e7)), 3000);
        // One divider lies between each pair of rows: 10 rows (6 screens + 4) make 19 children,
        // and (19 + 1) / 2 = 10.
        assertEquals(screens.length + 4, (set.tbSys.getChildCount() + 1) / 2);   // restart, reset, CDS, image
    }

    /** The card of a sub-device master shows the type it reports (85); its settings have the sub-devices row. */
    @Test
    public void subDeviceMasterShowsSubDevices() throws Exception {
        DevSettingEntryAty set = openOnceTyped(new SetPhone("ABC-000085-SUBDV", "master85"), 85);
        assertNotNull(SetPhone.row(set, R.string.subdev_title));
    }

    /**
     * Taps the row where it is drawn, once it is scrolled into sight: a touch at its centre on
     * the window; the row must lie below the toolbar and below the header's last line.
     */
    private static void tapDrawn(SetPhone p, DevSettingEntryAty set, int name) {
        View row = SetPhone.row(set, name);
        // With immediate set to true, the scroll happens at once, without animation; the step lets
        // the new layout be drawn.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        p.phone.step();
        Rect r = new Rect(), bar = new Rect(), head = new Rect();
        row.getGlobalVisibleRect(r);
        set.findViewById(R.id.ly_toolbar).getGlobalVisibleRect(bar);
        set.findViewById(R.id.iv_wifisignal).getGlobalVisibleRect(head);
        // getGlobalVisibleRect clips the row to what is on screen, so a height equal to the row's
        // own height means no part of it is cut off.
        assertTrue(set.getString(name) + " at " + r + ", bar " + bar, r.top >= bar.bottom && r.height() == row.getHeight());
        // The Wi-Fi signal icon stands for the header's last line here.
        assertFalse(set.getString(name) + " at " + r + " under the header", Rect.intersects(r, head));
        View root = set.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // The touch goes through the decor view, not performClick, so the view that is really
        // drawn at that point gets it; a row covered by the toolbar or header would miss the tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        // The finger is lifted 50 ms after it goes down, a short tap and not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        p.phone.step();
    }

    private static DevSettingEntryAty openOnceTyped(SetPhone p, int type) {
        // This is the card's label, for example the text of str_type, then ": 5" for type 5.
        String shown = p.phone.current().getString(R.string.str_type) + ": " + type;
        p.until(() -> shown.equals(SetPhone.text(p.card(), R.id.itembig_tv_type)), 5000);
        return p.openSettings();
    }

    private static Object onCam(String id, Object key) {
        try {
            return LiveSetup.onCamera(id, key);
        } catch (Exception e) {
            // The checked exception is wrapped so that onCam can be called inside BooleanSupplier
            // lambdas, which cannot throw one.
            throw new AssertionError(e);
        }
    }
}
