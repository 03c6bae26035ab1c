package com.fenritor.cam.ui.aty.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.fenritor.cam.DataPhone;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.data.CloudSDataAty;
import com.fenritor.cam.ui.aty.live.LiveSetup;
import com.lanviren.IlnkApiMgr;
import com.lanviren.IlnkP2pNodesMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.jni.Avapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class DataCloudSetTest {

    /**
     * Cloud settings: alarm upload is switched on, saved on the camera and shown again when the
     * settings are opened anew.
     */
    @Test
    public void alarmUploadSavedOnTheCamera() throws Exception {
        DataPhone d = new DataPhone();
        DevCloudSetAty set = d.openCloudSettings();
        CompoundButton alarm = set.findViewById(R.id.cloudset_sw_alm);
        assertFalse(alarm.isChecked());
        d.click(R.id.cloudset_sw_alm);
        d.click(R.id.alarmset_confirm);
        d.phone.run(500);
        set.onBackPressed();
        d.phone.runUntil(CloudSDataAty.class, 3000);

        d.click(R.id.cldtoolbar_tv_edit);
        DevCloudSetAty again = d.phone.runUntil(DevCloudSetAty.class, 3000);
        CompoundButton shown = again.findViewById(R.id.cloudset_sw_alm);
        d.waitFor(shown::isChecked, 3000);
    }

    /**
     * The cloud data screen of a camera whose password is not admin: the camera is seen offline,
     * the screen logs in again with the camera's own user and password and the session is back.
     */
    @Test
    public void cloudDataReconnectsWithTheCamerasPassword() throws Exception {
        SetPhone p = new SetPhone("ABC-000005-PANCM", "pan555");
        IlnkDevice dev = IlnkP2pNodesMgr.devArrayList.get(0);
        Activity main = p.phone.current();
        main.startActivity(new Intent(main, CloudSDataAty.class).putExtra("key_dev_info", dev)
                .putExtra("key_dev_online", true));
        p.phone.runUntil(CloudSDataAty.class, 3000);
        Avapi.DevDisconnect(dev.getDevId());
        p.until(() -> IlnkApiMgr.DevQuery(dev.getDevId()) != 10, 3000);
        p.until(() -> IlnkApiMgr.DevQuery(dev.getDevId()) == 10, 8000);
    }

    /**
     * Cloud settings: with video recording switched on, a recording time is chosen from the
     * offered times, shown and saved on the camera.
     */
    @Test
    public void recordingTimeChosenAndSaved() throws Exception {
        DataPhone d = new DataPhone();
        DevCloudSetAty set = d.openCloudSettings();
        SetPhone.switchOf(set, R.string.str_video).performClick();
        d.phone.step();
        SetPhone.row(set, R.string.recording_time).performClick();
        d.phone.step();
        SetPhone.chooseInDialog(2);        // always, 5, 10 ...
        d.phone.step();
        assertEquals(set.getString(R.string.recording_time_value, 10), SetPhone.value(set, R.string.recording_time));
        d.click(R.id.alarmset_confirm);
        d.phone.run(500);
        assertEquals(10, LiveSetup.onCamera("opr.RcdAvTime"));
    }

    /**
     * Cloud settings of a camera that is offline, so its recording settings never came: a tap on
     * the recording time leaves the screen open.
     */
    @Test
    public void recordingTimeTappedWhileOffline() throws Exception {
        DataPhone d = new DataPhone();
        d.addUnknownCamera();
        IlnkDevice node = IlnkP2pNodesMgr.devArrayList.get(0);
        node.setSubDevId(node.getDevId());
        d.main.startActivity(new Intent(d.main, CloudSDataAty.class).putExtra("key_dev_info", node)
                .putExtra("key_dev_online", false));
        d.phone.runUntil(CloudSDataAty.class, 3000);
        d.click(R.id.cldtoolbar_tv_edit);
        DevCloudSetAty set = d.phone.runUntil(DevCloudSetAty.class, 3000);
        SetPhone.row(set, R.string.recording_time).performClick();
        d.phone.step();
        assertSame(set, d.phone.current());
    }
}
