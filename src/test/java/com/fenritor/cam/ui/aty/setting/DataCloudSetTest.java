package com.fenritor.cam.ui.aty.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import com.fenritor.cam.DataPhone;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.data.CloudSDataAty;
import com.lanviren.bean.IlnkDevice;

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
     * Cloud settings, from the cloud data screen of a storage node whose sub-device is the camera
     * (nothing opens that screen; it gets the node as its screens pass a device): alarm upload is
     * switched on, saved on the camera and shown again when the settings are opened anew.
     */
    @Test
    public void alarmUploadSavedOnTheCamera() throws Exception {
        DataPhone d = new DataPhone();
        IlnkDevice node = d.addCamera();
        node.setSubDevId(node.getDevId());
        d.main.startActivity(new Intent(d.main, CloudSDataAty.class).putExtra("key_dev_info", node)
                .putExtra("key_dev_online", true));
        d.phone.runUntil(CloudSDataAty.class, 3000);
        d.click(R.id.cldtoolbar_tv_edit);
        DevCloudSetAty set = d.phone.runUntil(DevCloudSetAty.class, 3000);
        d.phone.run(500);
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
}
