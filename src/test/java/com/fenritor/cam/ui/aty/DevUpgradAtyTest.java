package com.fenritor.cam.ui.aty;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.aty.setting.SetPhone;
import com.lanviren.bean.FileBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DevUpgradAtyTest {

    /**
     * Online upgrade from the host in key_upgrade_url (this machine) taken by the camera,
     * which closes the screen; the upload row lists the phone's firmware files only.
     */
    @Test
    public void onlineUpgradeSetAndFirmwarePicker() throws Exception {
        SetPhone p = new SetPhone();
        SharedPreferencesUtil.saveStringData(RuntimeEnvironment.getApplication(), "key_upgrade_url", "127.0.0.1");
        DevSettingEntryAty set = p.openSettings();
        SetPhone.row(set, R.string.str_update).performClick();
        DevUpgradAty up = p.phone.runUntil(DevUpgradAty.class, 5000);
        assertEquals("127.0.0.1", ((EditText) up.findViewById(R.id.et_name)).getText().toString());
        up.findViewById(R.id.upgrade_confirm).performClick();
        p.phone.step();
        SetPhone.inDialog(R.id.btn_ok).performClick();
        p.phone.runUntil(DevSettingEntryAty.class, 5000);

        File root = IlnkUtils.getIlnkFile(RuntimeEnvironment.getApplication());
        Files.write(new File(root, "ipc_v2.bin").toPath(), new byte[16]);
        Files.write(new File(root, "notes.txt").toPath(), new byte[16]);
        SetPhone.row(set, R.string.str_update).performClick();
        DevUpgradAty again = p.phone.runUntil(DevUpgradAty.class, 5000);
        SetPhone.row(again, R.string.new_img_upload).performClick();
        FileTransMgrAty files = p.phone.runUntil(FileTransMgrAty.class, 5000);
        ListView lv = files.findViewById(R.id.lv_file);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            FileBean f = (FileBean) lv.getAdapter().getItem(i);
            if (!f.isDir()) {
                names.add(f.getFilename());
            }
        }
        assertEquals(Collections.singletonList("ipc_v2.bin"), names);
    }
}
