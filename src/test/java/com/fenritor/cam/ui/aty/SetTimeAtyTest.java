/*
 * Two tests on the camera's time settings, opened from the settings screen that SetPhone provides.
 * p.until polls a condition within a time limit while the app runs. Both first wait for the
 * camera's starting NTP server, "pool.ntp.org", so that later reads show a change. One sets the
 * server and zone by hand, saves, and reopens the screen to read them back. The other syncs with
 * the phone, and the screen stays open.
 */
package com.fenritor.cam.ui.aty;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.fenritor.cam.R;
import com.fenritor.cam.bean.EdwinTimeZone;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.aty.setting.SetPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetTimeAtyTest {

    /** Time zone (TimeZoneAty) and NTP server (ChooseDialog) set on the camera and read back. */
    @Test
    public void timeZoneAndNtpServerSetThenReadBack() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        SetPhone.row(set, R.string.str_time).performClick();
        SetTimeAty time = p.phone.runUntil(SetTimeAty.class, 5000);
        p.until(() -> "pool.ntp.org".equals(SetPhone.value(time, R.string.server_ntp)), 5000);

        SetPhone.row(time, R.string.server_ntp).performClick();
        p.phone.step();
        // Position 2 of the choice dialog opened by the tap above.
        SetPhone.chooseInDialog(2);                       // time.google.com
        SetPhone.row(time, R.string.str_timezone).performClick();
        TimeZoneAty zones = p.phone.runUntil(TimeZoneAty.class, 5000);
        ListView lv = zones.findViewById(R.id.list_zone);
        int pos = 0;
        // Zone values are negated UTC offsets in seconds, as in the sync test: -28800 is the zone
        // 8 hours ahead of UTC.
        while (((EdwinTimeZone) lv.getAdapter().getItem(pos)).getTz() != -28800) {
            pos++;
        }
        lv.performItemClick(null, pos, pos);
        // Picking a zone closes TimeZoneAty and returns to the same SetTimeAty.
        p.phone.runUntil(SetTimeAty.class, 5000);
        time.findViewById(R.id.timeset_confirm).performClick();
        p.phone.runUntil(DevSettingEntryAty.class, 5000);

        // A fresh SetTimeAty reads its values from the camera again instead of keeping the ones
        // just chosen.
        SetPhone.row(set, R.string.str_time).performClick();
        SetTimeAty again = p.phone.runUntil(SetTimeAty.class, 5000);
        p.until(() -> "time.google.com".equals(SetPhone.value(again, R.string.server_ntp)), 5000);
        assertEquals(new EdwinTimeZone(-28800).getCity(), SetPhone.value(again, R.string.str_timezone));
    }

    /**
     * Sync with the phone is the other way to set: it sends the phone's zone and the fixed NTP
     * server, stays on the screen and reads the time back, where Save closes the screen.
     */
    @Test
    public void syncWithPhoneStaysAndReadsBack() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        SetPhone.row(set, R.string.str_time).performClick();
        SetTimeAty time = p.phone.runUntil(SetTimeAty.class, 5000);
        p.until(() -> "pool.ntp.org".equals(SetPhone.value(time, R.string.server_ntp)), 5000);
        time.findViewById(R.id.timeset_syncphone).performClick();
        p.phone.step();
        SetPhone.inDialog(R.id.btn_ok).performClick();
        // Sync always sends the NTP server "time.nist.gov".
        p.until(() -> "time.nist.gov".equals(SetPhone.value(time, R.string.server_ntp)), 5000);
        // After 2500 ms the screen must still be current, unlike Save.
        p.phone.run(2500);
        assertEquals(time, p.phone.current());
        // getRawOffset is in ms, east positive. For example, +8 h = 28800000 gives -28800, and UTC
        // gives 0.
        int tz = -java.util.TimeZone.getDefault().getRawOffset() / 1000;
        assertEquals(new EdwinTimeZone(tz).getCity(), SetPhone.value(time, R.string.str_timezone));
    }
}
