/*
 * Robolectric tests that drive the camera's firmware-upgrade screen from the device settings row.
 * SetPhone handles the settings path, rows and dialogs, and DataPhone reads list rows and texts.
 * Each test builds its own SetPhone, opens the settings and taps the update row. It then waits
 * with runUntil or until for each next screen rather than expecting it at once. The tests cover
 * the online host and the firmware picker's upload and download round trip, the SD card list
 * filled from the camera's answer, and an intent that carries the SD card type. The files helper
 * reads the picker's adapter, so checks compare FileBean names rather than drawn rows.
 */
package com.fenritor.cam.ui.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
     * which closes the screen; the upload row lists the phone's firmware files only, in its
     * folders too, and the one chosen in a folder goes to the camera, its progress bar moving.
     * Downloaded back from the transfer page's Upload entry, it lands in the camera's folder in
     * the app's folder, not outside it.
     */
    @Test
    public void onlineUpgradeSetAndFirmwarePicker() throws Exception {
        SetPhone p = new SetPhone();
        // Stored before the settings open so the upgrade screen reads it as its host; the
        // assertion after opening checks that it reaches the et_name field.
        SharedPreferencesUtil.saveStringData(RuntimeEnvironment.getApplication(), "key_upgrade_url", "127.0.0.1");
        DevSettingEntryAty set = p.openSettings();
        SetPhone.row(set, R.string.str_update).performClick();
        DevUpgradAty up = p.phone.runUntil(DevUpgradAty.class, 5000);
        assertEquals("127.0.0.1", ((EditText) up.findViewById(R.id.et_name)).getText().toString());
        up.findViewById(R.id.upgrade_confirm).performClick();
        // One step lets the confirm's dialog appear before inDialog looks it up.
        p.phone.step();
        SetPhone.inDialog(R.id.btn_ok).performClick();
        // The camera taking the upgrade closes the upgrade screen, so the settings screen coming
        // back shows that the command was accepted.
        p.phone.runUntil(DevSettingEntryAty.class, 5000);

        File root = IlnkUtils.getIlnkFile(RuntimeEnvironment.getApplication());
        File fw = new File(root, "fw");
        fw.mkdirs();
        // Two firmware files, one at the app folder's root and one in its fw folder, each beside a
        // text file, so the picker must hide non-firmware files at both levels.
        for (File dir : new File[]{root, fw}) {
            // 2 << 20 is 2,097,152 bytes (2 MiB); the same length is awaited later to tell that
            // the downloaded copy is complete.
            Files.write(new File(dir, dir == root ? "ipc_v2.bin" : "ipc_v3.bin").toPath(), new byte[2 << 20]);
            Files.write(new File(dir, "notes.txt").toPath(), new byte[16]);
        }
        // The upgrade screen is opened again because the upgrade closed the first one; set is
        // still the settings screen underneath.
        SetPhone.row(set, R.string.str_update).performClick();
        DevUpgradAty again = p.phone.runUntil(DevUpgradAty.class, 5000);
        SetPhone.row(again, R.string.new_img_upload).performClick();
        FileTransMgrAty top = p.phone.runUntil(FileTransMgrAty.class, 5000);
        // At the root only ipc_v2.bin is a file row: fw is a folder row and notes.txt is left out.
        assertEquals(Collections.singletonList("ipc_v2.bin"), files(top, false));
        ListView lv = top.findViewById(R.id.lv_file);
        // The folder's index is taken from the list with folders included, because that is the
        // adapter position performItemClick needs.
        lv.performItemClick(null, files(top, true).indexOf("fw"), 0);
        // Opening a folder starts another picker of the same class, so the wait is for the current
        // screen to change rather than for a class.
        p.until(() -> p.phone.current() != top, 3000);
        FileTransMgrAty files = (FileTransMgrAty) p.phone.current();
        assertEquals(Collections.singletonList("ipc_v3.bin"), files(files, false));

        // Batch mode, select all, then share; with only ipc_v3.bin listed, select all picks just
        // that file to upload.
        shadowOf(files).clickMenuItem(R.id.item_batch);
        files.findViewById(R.id.chk_all).performClick();
        files.findViewById(R.id.data_share).performClick();
        p.phone.run(500);   // the OK of this dialog is no repeat of the upgrade's OK
        ((DialogFragment) files.getSupportFragmentManager().findFragmentByTag("__DEL_DLG__")).getDialog()
                .findViewById(R.id.btn_ok).performClick();
        FileTransProgAty prog = p.phone.runUntil(FileTransProgAty.class, 5000);
        ListView rows = prog.findViewById(R.id.lv_up);
        // The first upload row is polled until its seek bar leaves 0, so progress must be shown
        // while the transfer runs, not only at the end.
        p.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0
                && ((SeekBar) DataPhone.row(rows, 0).findViewById(R.id.sb_persent)).getProgress() > 0, 5000);

        // Only the start of the finish text is matched, up to the done count of 1, which leaves
        // the total open.
        String done = prog.getString(R.string.file_upload_finish) + "[ 1/";
        p.until(() -> DataPhone.text(prog.getWindow().getDecorView(), R.id.tv_up_finish).startsWith(done), 15000);
        // The progress screen's Upload entry opens the camera's side listing, where the uploaded
        // file should now appear.
        SetPhone.row(prog, R.string.str_upload).performClick();
        FileTransMgrAty cam = p.phone.runUntil(FileTransMgrAty.class, 3000);
        p.until(() -> files(cam, false).contains("ipc_v3.bin"), 5000);
        shadowOf(cam).clickMenuItem(R.id.item_batch);
        // Only the uploaded file's check box is ticked, found by its position among all rows
        // including folders.
        DataPhone.row(cam.findViewById(R.id.lv_file), files(cam, true).indexOf("ipc_v3.bin")).findViewById(R.id.chk_file).performClick();
        cam.findViewById(R.id.data_share).performClick();
        p.phone.run(500);
        ((DialogFragment) cam.getSupportFragmentManager().findFragmentByTag("__DEL_DLG__")).getDialog()
                .findViewById(R.id.btn_ok).performClick();
        // The expected copy sits under the app root's iLnk folder, then the camera id, then fw,
        // mirroring the folder it was picked from.
        File got = new File(IlnkUtils.getIlnkRoot(RuntimeEnvironment.getApplication()), "iLnk/" + DataPhone.CAMERA + "/fw/ipc_v3.bin");
        // Waiting for the full 2 MiB keeps a partly written file from passing.
        p.until(() -> got.length() == 2 << 20, 15000);
        // A download written to a bare /fw path would land outside the app folder; its absence
        // checks that it did not.
        assertFalse(new File("/fw").exists());
    }

    /**
     * SD card upgrade after a firmware file was uploaded to the card: the card's file is listed,
     * and the list takes the camera's answer only as the screen handles it, not while the answer
     * still arrives on the camera's thread.
     */
    @Test
    public void sdCardFirmwareListed() throws Exception {
        SetPhone p = new SetPhone();
        File root = IlnkUtils.getIlnkFile(RuntimeEnvironment.getApplication());
        root.mkdirs();
        // A single firmware file at the root means the card should later list exactly one entry.
        Files.write(new File(root, "ipc_v2.bin").toPath(), new byte[2 << 20]);
        DevSettingEntryAty set = p.openSettings();
        SetPhone.row(set, R.string.str_update).performClick();
        DevUpgradAty up = p.phone.runUntil(DevUpgradAty.class, 5000);
        SetPhone.row(up, R.string.new_img_upload).performClick();
        FileTransMgrAty top = p.phone.runUntil(FileTransMgrAty.class, 5000);
        shadowOf(top).clickMenuItem(R.id.item_batch);
        // Batch mode, then only ipc_v2.bin is ticked, by its position among all rows.
        DataPhone.row(top.findViewById(R.id.lv_file), files(top, true).indexOf("ipc_v2.bin")).findViewById(R.id.chk_file).performClick();
        top.findViewById(R.id.data_share).performClick();
        p.phone.run(500);
        ((DialogFragment) top.getSupportFragmentManager().findFragmentByTag("__DEL_DLG__")).getDialog()
                .findViewById(R.id.btn_ok).performClick();
        FileTransProgAty prog = p.phone.runUntil(FileTransProgAty.class, 5000);
        String done = prog.getString(R.string.file_upload_finish) + "[ 1/";
        p.until(() -> DataPhone.text(prog.getWindow().getDecorView(), R.id.tv_up_finish).startsWith(done), 15000);
        // Both transfer screens are finished by hand so the upgrade screen becomes current again
        // before its type row is used.
        prog.finish();
        top.finish();
        p.until(() -> p.phone.current() == up, 3000);

        SetPhone.row(up, R.string.upgrade_type).performClick();
        p.phone.run(500);
        // The type dialog's second choice is taken; the card's file list then fills from the
        // camera's answer.
        SetPhone.chooseInDialog(1);
        ListView lv = up.findViewById(R.id.lv_file);
        Thread.sleep(1000);     // the camera answers meanwhile; the main looper does not run
        // Still empty after a second with the looper idle, so the answer must not be written into
        // the adapter from the camera's thread.
        assertEquals(0, lv.getAdapter().getCount());
        p.until(() -> lv.getAdapter().getCount() > 0, 5000);
        p.phone.run(500);
        // After another 500 ms the count must be exactly 1, so a repeated answer adding a second
        // copy fails.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("ipc_v2.bin", ((FileBean) lv.getAdapter().getItem(0)).getFilename());
    }

    /** Opened with the SD card type, the screen keeps that type and shows the card's file block. */
    @Test
    public void openedWithSdCardType() throws Exception {
        SetPhone p = new SetPhone();
        DevSettingEntryAty set = p.openSettings();
        SetPhone.row(set, R.string.str_update).performClick();
        DevUpgradAty online = p.phone.runUntil(DevUpgradAty.class, 5000);
        // A copy of the online screen's intent keeps its device extras; only key_sys_upgrade is
        // set to 2.
        Intent sd = new Intent(online.getIntent()).putExtra("key_sys_upgrade", 2);
        // The online screen is closed first so the new one starts from settings with nothing left
        // over.
        online.finish();
        p.phone.runUntil(DevSettingEntryAty.class, 3000);
        set.startActivity(sd);
        DevUpgradAty up = p.phone.runUntil(DevUpgradAty.class, 5000);
        // One second of running lets the screen apply the type before the type row and the card
        // block are read.
        p.phone.run(1000);
        assertEquals(up.getString(R.string.str_tfcard), SetPhone.value(up, R.string.upgrade_type));
        assertEquals(View.VISIBLE, up.findViewById(R.id.upgrade_ll_sd).getVisibility());
    }

    /** The names the picker lists, its folders too or its files only. */
    private static List<String> files(FileTransMgrAty picker, boolean all) {
        ListView lv = picker.findViewById(R.id.lv_file);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            FileBean f = (FileBean) lv.getAdapter().getItem(i);
            // With all false, folder entries are skipped, leaving files only.
            if (all || !f.isDir()) {
                names.add(f.getFilename());
            }
        }
        return names;
    }
}
