/*
 * Checks the SD card settings screen through the SetPhone helper, reached from the device
 * settings. The first test changes the maximum recording time, formats the card and sets an
 * all-day schedule, then opens the screen again to see each change read back from the camera. The
 * second drags on the day ruler to build and join schedule periods. Values shown on screen are
 * polled with time limits, because they fill in as the camera answers.
 */
package com.fenritor.cam.ui.aty.setting;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.IlnkRulerPrgsView;
import com.fenritor.cam.bean.AxisScaleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetSDCardSmplAtyTest {

    /** The SD card formatted and an all-day recording schedule set; the next visit shows both, all day kept for every day. */
    @Test
    public void formatAndScheduleShownOnNextVisit() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        SetPhone.row(set, R.string.str_storage).performClick();
        SetSDCardSmplAty sd = p.phone.runUntil(SetSDCardSmplAty.class, 5000);
        TextView status = sd.findViewById(R.id.tv_sdstatus);
        // The usage text ends in "0.01%" before formatting and "0.00%" after, which tells the
        // second visit's data apart from the first.
        p.until(() -> status.getText().toString().endsWith("0.01%"), 5000);
        p.until(() -> "15min".equals(SetPhone.value(sd, R.string.sd_max_rectime)), 5000);
        SetPhone.row(sd, R.string.sd_max_rectime).performClick();
        p.phone.step();
        // Index 2 picks 10 in the list 0, 5, 10 ..., so the row must change from "15min" to
        // "10min".
        SetPhone.chooseInDialog(2);        // 0 (always), 5, 10 ...
        p.until(() -> "10min".equals(SetPhone.value(sd, R.string.sd_max_rectime)), 5000);

        SetPhone.row(sd, R.string.sd_format).performClick();
        p.phone.step();
        SetPhone.inDialog(R.id.btn_ok).performClick();
        // The schedule switch is turned on and the all-day box ticked before confirm, so both are
        // saved together.
        SetPhone.switchOf(sd, R.string.setting_sd_recsch).performClick();
        sd.findViewById(R.id.chk_sch_allday).performClick();
        p.phone.run(300);
        sd.findViewById(R.id.sdsch_confirm).performClick();
        p.phone.runUntil(DevSettingEntryAty.class, 5000);
        p.phone.run(500);

        SetPhone.row(set, R.string.str_storage).performClick();
        SetSDCardSmplAty again = p.phone.runUntil(SetSDCardSmplAty.class, 5000);
        TextView status2 = again.findViewById(R.id.tv_sdstatus);
        // All four values are checked in one condition, since each arrives on its own camera
        // reply.
        p.until(() -> status2.getText().toString().endsWith("0.00%")
                && SetPhone.switchOf(again, R.string.setting_sd_recsch).isChecked()
                && "10min".equals(SetPhone.value(again, R.string.sd_max_rectime))
                && ((CheckBox) again.findViewById(R.id.chk_sch_allday)).isChecked(), 5000);
    }

    /** A schedule drag from inside one period to inside a later one joins them: the later period's tail is kept. */
    @Test
    public void scheduleDragJoinsTwoPeriods() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        SetPhone.row(set, R.string.str_storage).performClick();
        SetSDCardSmplAty sd = p.phone.runUntil(SetSDCardSmplAty.class, 5000);
        p.until(() -> "15min".equals(SetPhone.value(sd, R.string.sd_max_rectime)), 5000);
        // The switch is clicked only when off; clicking it while on would turn the schedule off.
        if (!SetPhone.switchOf(sd, R.string.setting_sd_recsch).isChecked()) {
            SetPhone.switchOf(sd, R.string.setting_sd_recsch).performClick();
        }
        p.phone.run(300);
        IlnkRulerPrgsView ruler = sd.findViewById(R.id.ruler_sch);
        drag(ruler, 2, 5);
        drag(ruler, 12, 18);
        // The third drag starts at hour 3, inside 2–5, and ends at hour 14, inside 12–18, so the
        // two periods join into one.
        drag(ruler, 3, 14);

        List<AxisScaleBean> list = ruler.getAxisList();
        assertEquals(1, list.size());
        assertEquals(2 * 3600, list.get(0).getTimeStamp());
        // 16 h is 18 h less 2 h: the later period's end less the earlier period's start.
        assertEquals(16 * 3600, list.get(0).getX());
    }

    /** A finger's drag on the day ruler from one hour to another, through the window. */
    private static void drag(View ruler, int fromHour, int toHour) {
        int[] at = new int[2];
        ruler.getLocationInWindow(at);
        // The touch is placed at the ruler's vertical middle in window coordinates.
        float y = at[1] + ruler.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // An hour maps to a fraction of the width: hour 12 on a 720-pixel ruler is at x = left +
        // 360.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + ruler.getWidth() * fromHour / 24f, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, at[0] + ruler.getWidth() * toHour / 24f, y, 0);
        // Events are sent through the root view so they pass through the window's normal touch
        // dispatch to the ruler; there is no move event, only down and then up 300 ms later.
        ruler.getRootView().dispatchTouchEvent(down);
        ruler.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
