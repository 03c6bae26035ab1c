package com.fenritor.cam.ui.aty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.fenritor.cam.DataPhone;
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
     * which closes the screen; the upload row lists the phone's firmware files only, and the one
     * chosen goes to the camera, its progress bar moving.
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
        Files.write(new File(root, "ipc_v2.bin").toPath(), new byte[2 << 20]);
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

        shadowOf(files).clickMenuItem(R.id.item_batch);
        files.findViewById(R.id.chk_all).performClick();
        files.findViewById(R.id.data_share).performClick();
        p.phone.run(500);   // the OK of this dialog is no repeat of the upgrade's OK
        ((DialogFragment) files.getSupportFragmentManager().findFragmentByTag("__DEL_DLG__")).getDialog()
                .findViewById(R.id.btn_ok).performClick();
        FileTransProgAty prog = p.phone.runUntil(FileTransProgAty.class, 5000);
        ListView rows = prog.findViewById(R.id.lv_up);
        p.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0
                && ((SeekBar) DataPhone.row(rows, 0).findViewById(R.id.sb_persent)).getProgress() > 0, 5000);
    }
}
