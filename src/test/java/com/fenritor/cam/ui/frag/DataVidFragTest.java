/*
 * Two tests drive the video tab through the DataPhone helper, which adds cameras, clicks views and
 * polls until a condition holds or a time limit in milliseconds runs out. The list is one
 * expandable list: data_ll_peer fills it from the camera and data_ll_local fills it from the
 * phone. The first test downloads one camera recording and then finds it on the phone side. The
 * second lists phone recordings grouped by day, plays one, and comes back to the camera side.
 */
package com.fenritor.cam.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import com.fenritor.cam.DataPhone;
import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class DataVidFragTest {

    /** Video tab: the camera's recordings, one downloaded (progress, then done), then listed on the phone. */
    @Test
    public void cameraVideoDownloadsToThePhoneList() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        d.click(R.id.tab_record);
        HomeVidFrag f = d.page(HomeVidFrag.class);
        View v = f.getView();
        d.click(f, R.id.data_ll_peer);
        // The camera's recordings arrive asynchronously, so the test waits for all three rows
        // before it selects any.
        d.waitFor(() -> DataPhone.rows(v, R.id.data_exlist_videos) == 3, 5000);

        // Multi-select mode is switched on first, so the click on row 0 of group 0 marks that row
        // for download instead of opening it.
        d.click(f, R.id.ic_multi);
        DataPhone.row(v, R.id.data_exlist_videos, 0, 0).performClick();
        d.click(f, R.id.data_fl_dwn);
        // The list is read again after the wait below, so it must collect every text the status
        // line shows from here on. It is taken before OK is pressed so the first progress text is
        // not missed.
        List<String> status = DataPhone.texts(v.findViewById(R.id.tv_bottom_status));
        d.dialogClick(R.id.btn_ok);
        d.waitFor(() -> status.contains(f.getString(R.string.file_download_finish)), 5000);
        // Besides the finish text, at least one progress text must have been shown during the
        // download.
        assertTrue(status.toString(), status.stream().anyMatch(s -> s.startsWith(f.getString(R.string.str_summry))));
        File[] got = new File(MyApp.getInstance().DevVideoFolderGet(DataPhone.CAMERA)).listFiles();
        assertEquals(1, got.length);
        assertTrue(got[0].getName(), got[0].getName().matches("m1_\\d+_10_3_0_720P\\.avi"));
        // The expected file size is 10 × 64 × 48 × 3 / 2 = 46080 bytes.
        assertEquals(10 * 64 * 48 * 3 / 2, got[0].length());

        d.click(f, R.id.data_ll_local);
        // After switching to the phone side, only the one downloaded recording is listed.
        d.waitFor(() -> DataPhone.rows(v, R.id.data_exlist_videos) == 1, 3000);
        assertEquals(f.getString(R.string.str_local),
                DataPhone.text(DataPhone.row(v, R.id.data_exlist_videos, 0, 0), R.id.tv_location));
    }

    /**
     * Video tab with an offline camera in the list: the phone's recordings of two days are listed,
     * a recording of each camera with the same name as two rows; after one of the earlier day is
     * played, the camera's side shows its recordings.
     */
    @Test
    public void localVideosOfTwoDaysThenCameraSide() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        d.addUnknownCamera();
        // The second recording is 3 × 86400 = 259200 seconds earlier, so it falls three days
        // before the first. The third has the same time as the first but belongs to the other
        // camera.
        DataPhone.localVideo(DataPhone.CAMERA, 1700000000);
        DataPhone.localVideo(DataPhone.CAMERA, 1700000000 - 3 * 86400);
        DataPhone.localVideo(DataPhone.OTHER, 1700000000);
        d.click(R.id.tab_record);
        HomeVidFrag f = d.page(HomeVidFrag.class);
        View v = f.getView();
        ExpandableListView list = v.findViewById(R.id.data_exlist_videos);
        d.click(f, R.id.data_ll_local);
        // The two dates give two groups.
        d.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2, 3000);
        // Group 0 holds both recordings at 1700000000, one per camera, as two rows.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));   // the later day

        // Group 1, row 0 is the only recording of the earlier day.
        DataPhone.row(v, R.id.data_exlist_videos, 1, 0).performClick();
        PlayBackSingleAty play = d.phone.runUntil(PlayBackSingleAty.class, 3000);
        d.waitFor(() -> !play.findViewById(R.id.play_ibtn_playctrl).isSelected(), 5000);   // played to the end
        d.click(R.id.tv_datactrl_back);
        // Returning from playback must bring back the main activity before the tab's views are
        // clicked again.
        d.phone.runUntil(TabMainActivity.class, 3000);
        d.click(f, R.id.data_ll_peer);
        d.waitFor(() -> DataPhone.rows(v, R.id.data_exlist_videos) == 3, 5000);
    }
}
