package com.fenritor.cam.ui.aty.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.fenritor.cam.DataPhone;
import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.frag.HomeDevFrag;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;
import com.lanviren.bean.IlnkDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class DataDevsDataTest {

    /**
     * The device row's video button: the camera's recordings listed, one played in the screen's own
     * window. The device tab's batch video button for two cameras: a recording of each with the
     * same name on the phone shows as two rows, and each row tapped plays its own camera's file.
     */
    @Test
    public void deviceVideosListedAndPlayed() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        d.phone.run(300);
        d.all(R.id.vp_main, R.id.ly_vid).get(0).performClick();
        MultiDevsDataAty a = d.phone.runUntil(MultiDevsDataAty.class, 3000);
        View v = a.getWindow().getDecorView();
        d.click(R.id.data_ll_peer);
        d.waitFor(() -> DataPhone.rows(v, R.id.data_exlist_videos) == 3, 5000);
        assertEquals(View.GONE, v.findViewById(R.id.data_ll_empty).getVisibility());

        List<String> time = DataPhone.texts(v.findViewById(R.id.data_tv_vidtime));
        DataPhone.row(v, R.id.data_exlist_videos, 0, 0).performClick();
        Object render = DataPhone.field(a, "myRender");
        d.waitFor(() -> DataPhone.<Integer>field(render, "mWidth") == 64, 3000);
        d.waitFor(() -> time.contains(a.getString(R.string.str_finish)), 5000);

        d.addUnknownCamera();
        DataPhone.localVideo(DataPhone.CAMERA, 1700000000);
        DataPhone.localVideo(DataPhone.OTHER, 1700000000);
        a.onBackPressed();
        d.phone.runUntil(TabMainActivity.class, 3000);
        HomeDevFrag tab = d.page(HomeDevFrag.class);
        d.click(tab, R.id.homedev_viewedit);
        d.click(tab, R.id.batchdev_chk_all);
        d.click(tab, R.id.batchdev_fl_vid);
        MultiDevsDataAty both = d.phone.runUntil(MultiDevsDataAty.class, 3000);
        View w = both.getWindow().getDecorView();
        d.click(R.id.data_ll_local);
        d.waitFor(() -> DataPhone.rows(w, R.id.data_exlist_videos) > 0, 3000);
        assertEquals(2, DataPhone.rows(w, R.id.data_exlist_videos));

        ExpandableListAdapter list = ((ExpandableListView) w.findViewById(R.id.data_exlist_videos)).getExpandableListAdapter();
        for (int g = 0; g < list.getGroupCount(); g++) {
            for (int c = 0; c < list.getChildrenCount(g); c++) {
                String camera = ((PlayBackFileBean) list.getChild(g, c)).getP2pID();
                DataPhone.row(w, R.id.data_exlist_videos, g, c).performClick();
                assertEquals(camera, DataPhone.<PlayBackFileBean>field(both, "crntPlayItem").getP2pID());
                d.phone.run(600);
            }
        }
    }

    /**
     * The device row's event button: the camera's alarm recordings and pictures in one list; a row
     * played stays unticked for a delete; a video and a photo ticked and downloaded land in the
     * camera's video and photo folders on the phone. All ticked and deleted, back pressed as the
     * camera answers.
     */
    @Test
    public void deviceAlarmEventsListed() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        d.phone.run(300);
        d.all(R.id.vp_main, R.id.ly_log).get(0).performClick();
        MultiDevsEvntAty a = d.phone.runUntil(MultiDevsEvntAty.class, 3000);
        View v = a.getWindow().getDecorView();
        d.waitFor(() -> DataPhone.rows(v, R.id.fragevnt_exlist_videos) == 6, 5000);

        // a row played is not ticked: a delete without ticks only asks for one
        DataPhone.row(v, R.id.fragevnt_exlist_videos, 0, 0).findViewById(R.id.main_content).performClick();
        PlayBackSingleAty play = d.phone.runUntil(PlayBackSingleAty.class, 3000);
        d.waitFor(() -> !play.findViewById(R.id.play_ibtn_playctrl).isSelected(), 5000);   // played to the end
        d.click(R.id.tv_datactrl_back);
        d.phone.runUntil(MultiDevsEvntAty.class, 3000);
        d.click(R.id.tt_iv_multi);
        d.click(R.id.data_fl_del);
        assertEquals(a.getString(R.string.file_no_selected), ShadowToast.getTextOfLatestToast());

        ExpandableListAdapter list = ((ExpandableListView) v.findViewById(R.id.fragevnt_exlist_videos)).getExpandableListAdapter();
        File[] got = new File[2];
        for (int g = 0; g < list.getGroupCount(); g++) {   // the last hours may fall into two day groups
            for (int c = 0; c < list.getChildrenCount(g); c++) {
                PlayBackFileBean f = (PlayBackFileBean) list.getChild(g, c);
                if (got[f.getType()] == null) {
                    got[f.getType()] = new File(f.getType() == 0 ? MyApp.getInstance().DevVideoFolderGet(DataPhone.CAMERA)
                            : MyApp.getInstance().DevPhotoFolderGet(DataPhone.CAMERA), f.getRec_name());
                    DataPhone.row(v, R.id.fragevnt_exlist_videos, g, c).findViewById(R.id.main_content).performClick();
                }
            }
        }
        d.click(R.id.data_fl_dwn);
        d.dialogClick(R.id.btn_ok);
        d.waitFor(() -> got[0].length() > 0 && got[1].length() > 0, 5000);
        // the batch's end reaches the screen on its main thread, not on the transfer monitor's
        for (int i = 0; i < 50 && MyApp.gFileTransMgr.getFileTrans(DataPhone.CAMERA) != null; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        assertEquals(0, (int) DataPhone.<Integer>field(a, "ddOverNmb"));
        d.waitFor(() -> DataPhone.<Integer>field(a, "ddOverNmb") == 1, 3000);

        d.click(R.id.batchdev_chk_all);
        d.click(R.id.data_fl_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        d.phone.backAsAnswersCome(a);
        d.phone.runUntil(TabMainActivity.class, 3000);
    }

    /** Cloud-storage data of a device (no screen opens it; opened with the device as its screens pass it): its videos listed. */
    @Test
    public void cloudDataListsTheVideos() throws Exception {
        DataPhone d = new DataPhone();
        IlnkDevice dev = d.addCamera();
        d.main.startActivity(new Intent(d.main, CloudSDataAty.class).putExtra("key_dev_info", dev)
                .putExtra("key_dev_online", true));
        CloudSDataAty a = d.phone.runUntil(CloudSDataAty.class, 3000);
        View v = a.getWindow().getDecorView();
        d.click(R.id.data_ll_video);
        d.waitFor(() -> DataPhone.rows(v, R.id.data_exlist_videos) == 3, 5000);
    }
}
