package com.fenritor.cam.ui.dlg;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fenritor.cam.DataPhone;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.setting.DevCloudSetAty;
import com.fenritor.cam.ui.aty.setting.SetPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseDataDialogTest {

    /**
     * The wheel dialog of the cloud settings' timed-recording row (the one caller with a row that
     * opens it): the wheel dragged up to its last item and OK sets timed photos, shown in the row.
     */
    @Test
    public void timedRecordingTypeChosenOnTheWheel() throws Exception {
        DataPhone d = new DataPhone();
        DevCloudSetAty set = d.openCloudSettings();
        // Turning timed recording on sets its type to lapsed, which the check below relies on.
        d.click(R.id.cloudset_sw_lps);
        assertEquals(set.getString(R.string.ft_timedvid_lapsed), SetPhone.value(set, R.string.ft_timedvid_type));

        SetPhone.row(set, R.string.ft_timedvid_type).performClick();
        d.phone.step();
        WheelPicker wheel = (WheelPicker) SetPhone.inDialog(R.id.wheel_data);
        // Dragging up from y 400 to 0 scrolls the wheel to later items; the test expects it to
        // stop on the last one, timed photos.
        drag(wheel, 400, 0);
        SetPhone.inDialog(R.id.btn_ok).performClick();
        d.phone.step();
        assertEquals(set.getString(R.string.ft_timedvid_photo), SetPhone.value(set, R.string.ft_timedvid_type));
    }

    /** A finger put down at y, moved to toY in steps and lifted. */
    private static void drag(View v, float y, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Four moves, 20 ms apart; from 400 to 0 they go to y 300, 200, 100 and 0, so the wheel
        // tracks a steady drag and does not jump.
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, y + (toY - y) * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }
}
