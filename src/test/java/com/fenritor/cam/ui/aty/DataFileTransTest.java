package com.fenritor.cam.ui.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class DataFileTransTest {

    /**
     * The device's photo folder (opened as DevVCardAty opens a sub-folder; nothing else opens it):
     * photos listed and the first previewed; one downloaded, the transfer screen shows it done, and
     * its download entry opens the phone folder holding the file.
     */
    @Test
    public void devicePhotoDownloadedAndFoundOnThePhone() throws Exception {
        DataPhone d = new DataPhone();
        IlnkDevice dev = d.addCamera();
        long t = System.currentTimeMillis() / 1000 - 3600;
        String day = DateTimeUtil.getDateStr3((t - t % 86400) * 1000);
        d.main.startActivity(new Intent(d.main, DevVCardAty.class).putExtra("key_dev_info", dev)
                .putExtra("key_dev_online", true).putExtra("key_dir_from", "sd/snapshot/" + day)
                .putExtra("key_dir_to", "photo").putExtra("key_node_type", 2));
        DevVCardAty card = d.phone.runUntil(DevVCardAty.class, 3000);
        ListView files = card.findViewById(R.id.lv_file);
        d.waitFor(() -> files.getAdapter().getCount() > 0, 5000);   // the pictures of that day (all three but near midnight UTC)
        ImageView preview = card.findViewById(R.id.img_playback);
        d.waitFor(() -> preview.getDrawable() instanceof BitmapDrawable, 3000);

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
    }

    /** About tab, data folder: a recording saved on the phone is found by folder and plays. */
    @Test
    public void savedRecordingFoundAndPlayed() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        File dir = new File(MyApp.getInstance().DevVideoFolderGet(DataPhone.CAMERA));
        dir.mkdirs();
        String name = "m1_" + (System.currentTimeMillis() / 1000 - 600) + "_10_3_0_720P.avi";
        try (FileOutputStream o = new FileOutputStream(new File(dir, name))) {
            o.write(new byte[64 * 48 * 3 / 2 * 10]);   // ten frames of 64x48 as the camera records them
        }
        d.click(R.id.tab_about);
        d.clickText(d.main.getString(R.string.str_data));
        for (String folder : new String[]{DataPhone.CAMERA, "video", name}) {
            LocalFileMgrAty a = d.phone.runUntil(LocalFileMgrAty.class, 3000);
            List<FileBean> shown = DataPhone.field(a, "mDataList");
            assertEquals(folder, shown.get(0).getFilename());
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
        d.main.startActivity(new Intent(d.main, LocalFileMgrAty.class).putExtra("key_node_type", 1)
                .putExtra("key_dir_from", MyApp.libWkFolder + "/" + DataPhone.CAMERA + "/video").putExtra("key_dir_to", "/"));
        LocalFileMgrAty a = d.phone.runUntil(LocalFileMgrAty.class, 3000);
        ((ListView) a.findViewById(R.id.lv_file)).performItemClick(null, 0, 0);
        d.phone.run(500);
        assertEquals(a.getString(R.string.file_open_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(d.phone.current() instanceof LocalFileMgrAty);
    }
}
