package com.fenritor.cam.ui.aty.setting;

import android.widget.CheckBox;
import android.widget.TextView;

import com.fenritor.cam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // Before the format, the card's status ends in "0.01%"; after it, in "0.00%".
        p.until(() -> status.getText().toString().endsWith("0.01%"), 5000);
        p.until(() -> "15min".equals(SetPhone.value(sd, R.string.sd_max_rectime)), 5000);
        SetPhone.row(sd, R.string.sd_max_rectime).performClick();
        p.phone.step();
        // The items are 0 (always), 5, 10 and so on, so index 2 is 10 min.
        SetPhone.chooseInDialog(2);        // 0 (always), 5, 10 ...
        p.until(() -> "10min".equals(SetPhone.value(sd, R.string.sd_max_rectime)), 5000);

        SetPhone.row(sd, R.string.sd_format).performClick();
        p.phone.step();
        SetPhone.inDialog(R.id.btn_ok).performClick();
        SetPhone.switchOf(sd, R.string.setting_sd_recsch).performClick();
        sd.findViewById(R.id.chk_sch_allday).performClick();
        p.phone.run(300);
        sd.findViewById(R.id.sdsch_confirm).performClick();
        // The confirm saves the schedule and closes the screen, back to the settings.
        p.phone.runUntil(DevSettingEntryAty.class, 5000);
        p.phone.run(500);

        SetPhone.row(set, R.string.str_storage).performClick();
        SetSDCardSmplAty again = p.phone.runUntil(SetSDCardSmplAty.class, 5000);
        TextView status2 = again.findViewById(R.id.tv_sdstatus);
        // The four values load separately, so they are all waited on in one condition.
        p.until(() -> status2.getText().toString().endsWith("0.00%")
                && SetPhone.switchOf(again, R.string.setting_sd_recsch).isChecked()
                && "10min".equals(SetPhone.value(again, R.string.sd_max_rectime))
                && ((CheckBox) again.findViewById(R.id.chk_sch_allday)).isChecked(), 5000);
    }
}
