package com.fenritor.cam.bean;

import static org.junit.Assert.assertEquals;

import com.fenritor.cam.CorePhone;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.aty.setting.SetPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class NotifyBeanTest {

    /**
     * A motion alarm pushed through the camera's pass-through channel (0x51FF, custom command
     * 0x5070 with a notify body of category 0, type 2) reaches the settings screen as a
     * NotifyBean and is told to the user.
     */
    @Test
    public void motionNotifyFromThePassThroughIsShown() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        ByteBuffer r = CorePhone.reply(8 + 12 + 128).putInt(4, 12 + 128);
        r.put(8, (byte) 0x01).put(9, (byte) 0x0A).put(10, (byte) 0x50).put(11, (byte) 0x70);
        r.putInt(20, 0).putInt(24, 2).putInt(28, 0);
        CorePhone.recv(0x51FF, r.array());
        p.phone.run(300);
        assertEquals(set.getString(R.string.str_motiondetect), ShadowToast.getTextOfLatestToast());
    }
}
