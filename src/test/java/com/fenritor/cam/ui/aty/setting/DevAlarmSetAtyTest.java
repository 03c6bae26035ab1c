/*
 * Walks from the camera's settings into the alarm screen twice, using SetPhone's row, switch and
 * dialog finders and its phone's run loop to wait for each screen. The first visit changes two
 * values and confirms. The second visit must show those values again before the alarm sound is
 * switched.
 */
package com.fenritor.cam.ui.aty.setting;

import com.fenritor.cam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevAlarmSetAtyTest {

    /**
     * Motion detection level and push set on the camera and read back on the next visit; then the
     * alarm sound switched and back pressed as the camera answers.
     */
    @Test
    public void motionLevelAndPushSetThenReadBack() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        SetPhone.row(set, R.string.str_alarm).performClick();
        DevAlarmSetAty alarm = p.phone.runUntil(DevAlarmSetAty.class, 5000);
        p.phone.run(300);
        SetPhone.row(alarm, R.string.str_motiondetect).performClick();
        // One step lets the level dialog show, so that chooseInDialog finds it as the latest
        // dialog.
        p.phone.step();
        SetPhone.chooseInDialog(1);                                    // High
        SetPhone.switchOf(alarm, R.string.str_msgpush).performClick();
        alarm.findViewById(R.id.alarmset_confirm).performClick();
        // Confirming closes the alarm screen. The same settings activity, still held in set, is
        // reused for the second visit.
        p.phone.runUntil(DevSettingEntryAty.class, 5000);
        p.phone.run(500);

        SetPhone.row(set, R.string.str_alarm).performClick();
        DevAlarmSetAty again = p.phone.runUntil(DevAlarmSetAty.class, 5000);
        // Polls for up to 5 seconds until the reopened screen shows both values read back.
        p.until(() -> again.getString(R.string.str_level_high).equals(SetPhone.value(again, R.string.str_motiondetect))
                && SetPhone.switchOf(again, R.string.str_msgpush).isChecked(), 5000);
        SetPhone.switchOf(again, R.string.alarm_voice).performClick();
        p.phone.backAsAnswersCome(again);
        p.phone.runUntil(DevSettingEntryAty.class, 5000);
    }
}
