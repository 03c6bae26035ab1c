package com.fenritor.cam.bean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.TimeZoneAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EdwinTimeZoneTest {

    /**
     * The zone list as SetTimeAty opens it for a camera at UTC+5:30 (device offset -19800): all 33
     * zones of time_zone_val, the camera's first and checked; each row names its places and its
     * GMT offset (the device's offset with the sign turned); a tap returns that zone.
     */
    @Test
    public void zoneListShowsPlacesAndGmtOffsets() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeZoneAty.class)
                .putExtra("key_dev_id", "ABC-000001-ABCDE").putExtra("key_time_zone", new EdwinTimeZone(-19800));
        TimeZoneAty zones = Robolectric.buildActivity(TimeZoneAty.class, intent).setup().get();
        ListView list = zones.findViewById(R.id.list_zone);
        assertEquals(33, list.getCount());
        assertEquals("New Delhi, Mumbai, Kolkata|GMT+05:30|checked", row(list, 0));
        assertEquals("Eniwetok, Kwajalein|GMT-12:00|", row(list, 1));
        assertEquals("Newfoundland|GMT-03:30|", row(list, 10));
        assertEquals("London, Lisbon, Casablanca|GMT+00:00|", row(list, 14));
        assertEquals("Kathmandu|GMT+05:45|", row(list, 22));
        assertEquals("Nuku'alofa|GMT+13:00|", row(list, 32));

        list.performItemClick(null, 22, 22);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(-20700, ((EdwinTimeZone) shadowOf(zones).getResultIntent()
                .getParcelableExtra("key_time_zone")).getTz());
    }

    private static String row(ListView list, int pos) {
        View v = list.getAdapter().getView(pos, null, list);
        return ((TextView) v.findViewById(R.id.tv_city)).getText() + "|" + ((TextView) v.findViewById(R.id.tv_desc)).getText()
                + "|" + (v.findViewById(R.id.ic_check).getVisibility() == View.VISIBLE ? "checked" : "");
    }
}
