package com.fenritor.cam.ui.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenritor.cam.DataPhone;
import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.data.DevVCardAty;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;
import com.lanviren.bean.FileBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.DateTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class DataFileTransTest {

    /**
     * The device's photo folder, opened from its parent folder in DevVCardAty (nothing else opens
     * that screen): photos listed and the first previewed; one downloaded, the transfer screen
     * shows it done, and its download entry opens the phone folder holding the file.
     */
    @Test
    public void devicePhotoDownloadedAndFoundOnThePhone() throws Exception {
        DataPhone d = new DataPhone();
        IlnkDevice dev = d.addCamera();
        long t = System.currentTimeMillis() / 1000 - 3600;
        String day = DateTimeUtil.getDateStr3((t - t % 86400) * 1000);
        d.main.startActivity(new Intent(d.main, DevVCardAty.class).putExtra("key_dev_info", dev)
                .putExtra("key_dev_online", true).putExtra("key_dir_from", "/sd/snapshot")
                .putExtra("key_dir_to", "photo").putExtra("key_node_type", 2));
        DevVCardAty days = d.phone.runUntil(DevVCardAty.class, 3000);
        ListView folders = days.findViewById(R.id.lv_file);
        d.waitFor(() -> folders.getAdapter().getCount() > 0, 5000);   // a folder a day
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if (((FileBean) folders.getAdapter().getItem(i)).getFilename().equals(day)) {
                folders.performItemClick(null, i, i);
            }
        }
        d.waitFor(() -> d.phone.current() != days, 3000);
        DevVCardAty card = (DevVCardAty) d.phone.current();
        ListView files = card.findViewById(R.id.lv_file);
        d.waitFor(() -> files.getAdapter().getCount() > 0, 5000);   // the pictures of that day (all three but near midnight UTC)
        ImageView preview = card.findViewById(R.id.img_playback);
        d.waitFor(() -> preview.getDrawable() instanceof BitmapDrawable, 3000);
        View win = card.findViewById(R.id.ll_playwin);
        assertTrue(top(files) >= top(win) + win.getHeight());   // the list starts below the preview

        d.click(R.id.ic_multi);
        DataPhone.row(files, 0).findViewById(R.id.chk_file).performClick();
        String name = ((FileBean) files.getAdapter().getItem(0)).getFilename();
        d.click(R.id.data_iv_dwn);
        d.dialogClick(R.id.btn_ok);
        FileTransProgAty prog = d.phone.runUntil(FileTransProgAty.class, 3000);
        String done = prog.getString(R.string.file_download_finish) + "[ 1/1/1 ]";
        d.waitFor(() -> DataPhone.text(prog.getWindow().getDecorView(), R.id.tv_down_finish).equals(done), 5000);

        d.clickText(prog.getString(R.string.str_download));
        FileTransMgrAty mgr = d.phone.runUntil(FileTransMgrAty.class, 3000);
        List<FileBean> local = DataPhone.field(mgr, "mDataList");
        assertEquals(1, local.size());
        assertEquals(name, local.get(0).getFilename());
        File got = new File(MyApp.getInstance().DevPhotoFolderGet(DataPhone.CAMERA), name);
        assertEquals(local.get(0).getSize(), got.length());
        assertTrue(got.length() > 0);
        View playWin = mgr.findViewById(R.id.data_rl_playwin);
        assertFalse(playWin.isShown());   // no preview over the rows until a file is previewed
        ((ListView) mgr.findViewById(R.id.lv_file)).performItemClick(null, 0, 0);
        assertTrue(playWin.isShown());
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** About tab, data folder: a recording saved on the phone is found by folder and plays. */
    @Test
    public void savedRecordingFoundAndPlayed() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        String name = saveRecording().getName();
        d.click(R.id.tab_about);
        d.clickText(d.main.getString(R.string.str_data));
        for (String folder : new String[]{DataPhone.CAMERA, "video", name}) {
            LocalFileMgrAty a = d.phone.runUntil(LocalFileMgrAty.class, 3000);
            List<FileBean> shown = DataPhone.field(a, "mDataList");
            assertEquals(folder, shown.get(0).getFilename());
            assertFalse(a.findViewById(R.id.data_rl_playwin).isShown());   // nothing over the path bar and list
            ((ListView) a.findViewById(R.id.lv_file)).performItemClick(null, 0, 0);
            d.phone.run(300);
        }
        PlayBackSingleAty play = d.phone.runUntil(PlayBackSingleAty.class, 3000);
        Object render = DataPhone.field(play, "myRender");
        d.waitFor(() -> DataPhone.<Integer>field(render, "mWidth") == 64, 3000);
    }

    /** A file that is neither a recording nor a photo is refused in the data folder: a toast, no player. */
    @Test
    public void otherFileRefused() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        File dir = new File(MyApp.getInstance().DevVideoFolderGet(DataPhone.CAMERA));
        dir.mkdirs();
        new FileOutputStream(new File(dir, "notes.txt")).close();
        LocalFileMgrAty a = videoFolder(d);
        ((ListView) a.findViewById(R.id.lv_file)).performItemClick(null, 0, 0);
        d.phone.run(500);
        assertEquals(a.getString(R.string.file_open_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(d.phone.current() instanceof LocalFileMgrAty);
    }

    /** Data folder play button: the selected recording plays. */
    @Test
    public void selectedRecordingPlayedByThePlayButton() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        saveRecording();
        LocalFileMgrAty a = videoFolder(d);
        shadowOf(a).clickMenuItem(R.id.item_batch);
        DataPhone.row(a.findViewById(R.id.lv_file), 0).findViewById(R.id.chk_file).performClick();
        d.click(R.id.data_play);
        d.phone.runUntil(PlayBackSingleAty.class, 3000);
    }

    /** Data folder delete button: the selected recording is gone from the phone and from the list. */
    @Test
    public void selectedRecordingDeletedByTheDeleteButton() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        File rec = saveRecording();
        LocalFileMgrAty a = videoFolder(d);
        ListView files = a.findViewById(R.id.lv_file);
        shadowOf(a).clickMenuItem(R.id.item_batch);
        DataPhone.row(files, 0).findViewById(R.id.chk_file).performClick();
        d.click(R.id.data_del);
        d.dialogClick(R.id.btn_ok);
        assertFalse(rec.exists());
        assertEquals(0, files.getAdapter().getCount());
    }

    /**
     * Data folder transfer button: the selected recording goes to the camera whose folder holds
     * it; once the upload is done the camera's folder, opened from the Upload entry, lists the
     * file. Downloaded from there it comes back to the camera's video folder that the videos tab
     * lists; back on the transfer page closes it, and a status that comes after is dropped.
     * (This host's phone paths are longer than the 128 bytes of the camera's transfer reports, so
     * the app sends the file again: only the first upload is awaited.)
     */
    @Test
    public void selectedRecordingTransferredToItsCamera() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        File rec = saveRecording();
        Files.write(rec.toPath(), new byte[2 << 20]);   // an upload of some seconds
        LocalFileMgrAty a = videoFolder(d);
        shadowOf(a).clickMenuItem(R.id.item_batch);
        DataPhone.row(a.findViewById(R.id.lv_file), 0).findViewById(R.id.chk_file).performClick();
        d.click(R.id.data_share);
        d.dialogClick(R.id.btn_ok);
        FileTransProgAty prog = d.phone.runUntil(FileTransProgAty.class, 3000);
        String done = prog.getString(R.string.file_upload_finish) + "[ 1/";
        d.waitFor(() -> DataPhone.text(prog.getWindow().getDecorView(), R.id.tv_up_finish).startsWith(done), 15000);
        d.clickText(prog.getString(R.string.str_upload));
        FileTransMgrAty cam = d.phone.runUntil(FileTransMgrAty.class, 3000);
        List<FileBean> listed = DataPhone.field(cam, "mDataList");
        d.waitFor(() -> listed.stream().anyMatch(f -> f.getFilename().equals(rec.getName())
                && f.getSize() == rec.length()), 5000);

        long size = rec.length();
        assertTrue(rec.delete());
        shadowOf(cam).clickMenuItem(R.id.item_batch);
        int at = listed.indexOf(listed.stream().filter(f -> f.getFilename().equals(rec.getName())).findFirst().get());
        DataPhone.row(cam.findViewById(R.id.lv_file), at).findViewById(R.id.chk_file).performClick();
        d.click(R.id.data_share);
        d.dialogClick(R.id.btn_ok);
        d.waitFor(() -> rec.length() == size, 15000);
        FileTransProgAty down = (FileTransProgAty) d.phone.current();
        Handler status = DataPhone.field(down, "mHandler");
        down.onBackPressed();
        d.phone.runUntil(FileTransMgrAty.class, 3000);
        status.sendEmptyMessage(DataPhone.field(down, "msgType_transStatus"));
        d.phone.step();
    }

    /** A recording of ten 64x48 frames, as the camera records them, in the camera's phone folder. */
    private static File saveRecording() throws Exception {
        File dir = new File(MyApp.getInstance().DevVideoFolderGet(DataPhone.CAMERA));
        dir.mkdirs();
        File rec = new File(dir, "m1_" + (System.currentTimeMillis() / 1000 - 600) + "_10_3_0_720P.avi");
        try (FileOutputStream o = new FileOutputStream(rec)) {
            o.write(new byte[64 * 48 * 3 / 2 * 10]);
        }
        return rec;
    }

    /** The camera's video folder of the data folder, opened as that screen opens a sub-folder. */
    private static LocalFileMgrAty videoFolder(DataPhone d) {
        d.main.startActivity(new Intent(d.main, LocalFileMgrAty.class).putExtra("key_node_type", 1)
                .putExtra("key_dir_from", MyApp.libWkFolder + "/" + DataPhone.CAMERA + "/video").putExtra("key_dir_to", "/"));
        return d.phone.runUntil(LocalFileMgrAty.class, 3000);
    }
}
