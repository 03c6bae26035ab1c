package com.fenritor.cam.utils;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fenritor.cam.CorePhone;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /** The device type shown in the settings is bits 8-15 of the firmware version in the status reply. */
    @Test
    public void settingsShowTheTypeFromTheFirmwareVersion() throws Exception {
        CorePhone p = new CorePhone();
        DevSettingEntryAty set = p.openSettings();
        CorePhone.recv(0x1108, CorePhone.reply(128).putInt(4, 0x00520503).array());
        p.phone.run(300);
        assertEquals(set.getString(R.string.str_type) + ": 5",
                ((TextView) set.findViewById(R.id.tv_devtype)).getText().toString());
    }
}
