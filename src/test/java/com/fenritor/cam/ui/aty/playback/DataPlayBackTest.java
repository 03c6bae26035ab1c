/*
 * Drives the app through the DataPhone helper to check camera and phone playback. Each test adds a
 * camera, opens the video or photo tab, lists the camera's or the phone's files and starts
 * PlayBackSingleAty or PlayBackMultiAty from a tapped or ticked row. Private players, renderers
 * and handlers are read by name through DataPhone.field, so renamed fields break these tests.
 * Waits poll with a time limit rather than assume one step is enough, because replies and frames
 * arrive asynchronously.
 */
package com.fenritor.cam.ui.aty.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenritor.cam.DataPhone;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseH26xPlay;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.frag.HomePicFrag;
import com.fenritor.cam.ui.frag.HomeVidFrag;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class DataPlayBackTest {

    /**
     * A recording on the camera, tapped in the video tab, plays full screen: frames reach the
     * renderer with their time; a frame still on its way when the screen is closed is dropped.
     */
    @Test
    public void cameraVideoPlaysFullScreen() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        d.click(R.id.tab_record);
        HomeVidFrag f = d.page(HomeVidFrag.class);
        d.click(f, R.id.data_ll_peer);
        // Waits up to 5000 ms for three rows, so the camera's listing has arrived before any row
        // or child is read.
        d.waitFor(() -> DataPhone.rows(f.getView(), R.id.data_exlist_videos) == 3, 5000);
        // File.getName drops any directory part of the recording name, so the split below sees
        // only the file name.
        String name = new File(((PlayBackFileBean) ((ExpandableListView) f.getView().findViewById(R.id.data_exlist_videos))
                .getExpandableListAdapter().getChild(0, 0)).getRec_name()).getName();
        // The second underscore-separated part is read as the start in seconds; a name
        // "x_1700000000_..." gives 1700000000.
        long start = Long.parseLong(name.split("_")[1]);
        DataPhone.row(f.getView(), R.id.data_exlist_videos, 0, 0).performClick();

        // runUntil returns the new activity once it is current, failing after 3000 ms.
        PlayBackSingleAty play = d.phone.runUntil(PlayBackSingleAty.class, 3000);
        Object render = DataPhone.field(play, "myRender");
        // A width of 64 means a decoded frame has reached the renderer; the height is checked only
        // after that.
        d.waitFor(() -> DataPhone.<Integer>field(render, "mWidth") == 64, 3000);
        assertEquals(48, (int) DataPhone.<Integer>field(render, "mHeight"));
        String shown = DataPhone.text(play.getWindow().getDecorView(), R.id.videos_tv_itemtips);
        // The on-screen time is parsed in the default time zone and cut to seconds; with start
        // 1700000000, shown times 1700000000 to 1700000009 pass.
        long at = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).parse(shown).getTime() / 1000;
        assertTrue(shown + " for " + name, at >= start && at < start + 10);

        // a frame handed over as the screen closes comes to its handler after the screen is gone
        Handler frames = DataPhone.field(play, "mHandler");
        d.click(R.id.tv_datactrl_back);
        assertTrue(d.phone.current() instanceof TabMainActivity);
        // The message code is read from the screen's own field; step then runs the queue, and the
        // test fails if handling it on the destroyed screen throws.
        frames.sendEmptyMessage(DataPhone.field(play, "MSG_SHOW_YUV"));
        d.phone.step();
    }

    /** Two photos on the camera, chosen in the photo tab and played together, run as a slideshow. */
    @Test
    public void cameraPhotosPlayAsSlideshow() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        d.click(R.id.tab_aisee);
        HomePicFrag f = d.page(HomePicFrag.class);
        View v = f.getView();
        d.click(f, R.id.data_ll_peer);
        d.waitFor(() -> DataPhone.rows(v, R.id.data_exlist_photos) == 3, 5000);
        // Multi-select is switched on first, so the two taps below tick rows instead of opening a
        // player.
        d.click(f, R.id.ic_multi);
        DataPhone.row(v, R.id.data_exlist_photos, 0, 0).performClick();
        DataPhone.row(v, R.id.data_exlist_photos, 0, 1).performClick();
        d.click(f, R.id.data_fl_ply);

        PlayBackMultiAty multi = d.phone.runUntil(PlayBackMultiAty.class, 3000);
        // The list gathers the texts the counter view shows as they change, so its first entry is
        // the first count and later entries are added while playback runs.
        List<String> counts = DataPhone.texts(multi.findViewById(R.id.multiply_tv_play));
        ImageView shown = multi.findViewById(R.id.multiply_iv_play);
        // The finish text is the two strings joined with nothing between them, the form the wait
        // below looks for.
        String end = multi.getString(R.string.tips_play_flash) + multi.getString(R.string.str_finish);
        d.waitFor(() -> counts.contains(end), 5000);
        assertTrue(counts.toString(), counts.get(0).endsWith(" 1/2"));
        // The last photo is still drawn and visible after the slideshow ends.
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, shown.getVisibility());
    }

    /** A photo tapped on a first play, the microphone refused and the tips closed, then multi-select: that photo is not ticked. */
    @Test
    public void tappedPhotoNotTickedInMultiSelect() throws Exception {
        DataPhone d = new DataPhone();
        d.addCamera();
        // Reset to 0 so this run counts as a first play and the microphone check happens on the
        // tap.
        SystemValue.chkAudTimes = 0;
        // RECORD_AUDIO is denied so the tap triggers a permission request instead of going
        // straight on.
        shadowOf(d.main.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        d.click(R.id.tab_aisee);
        HomePicFrag f = d.page(HomePicFrag.class);
        View v = f.getView();
        d.click(f, R.id.data_ll_peer);
        d.waitFor(() -> DataPhone.rows(v, R.id.data_exlist_photos) == 3, 5000);
        DataPhone.row(v, R.id.data_exlist_photos, 0, 0).performClick();
        d.phone.step();
        ShadowActivity.PermissionsRequest ask = shadowOf(d.main).getLastRequestedPermission();
        // The request is answered as refused by calling the activity's result method with the
        // request's own code and permissions.
        d.main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        d.phone.step();
        // The negative button closes the tips dialog that follows the refusal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        d.click(f, R.id.ic_multi);
        assertFalse(DataPhone.row(v, R.id.data_exlist_photos, 0, 0).findViewById(R.id.chk_label).isSelected());
    }

    /** Two recordings on the phone, ticked in the video tab and played together: each window draws its own to the end. */
    @Test
    public void localVideosPlaySideBySide() throws Exception {
        DataPhone d = new DataPhone();
        PlayBackMultiAty multi = playTwoLocalVideos(d);
        // One player per ticked video is expected in this list.
        List<BaseH26xPlay> plays = DataPhone.field(multi, "mVidPlays");
        assertEquals(2, plays.size());
        // Both players must reach status 1 before their ends are checked; the wait fails after
        // 3000 ms.
        d.waitFor(() -> plays.stream().allMatch(p -> DataPhone.<Integer>field(p, "crntStatus") == 1), 3000);
        for (BaseH26xPlay play : plays) {
            TextView time = DataPhone.field(play, "mTvTime");
            // Each window is checked on its own: its time text must reach the finish string and
            // its renderer must hold a 64-pixel-wide frame.
            d.waitFor(() -> multi.getString(R.string.str_finish).equals(time.getText().toString()), 5000);
            assertEquals(64, (int) DataPhone.<Integer>field(DataPhone.field(play, "mRender"), "mWidth"));
        }
    }

    /** Two recordings on the phone played together, the screen paused and resumed: the same two windows play on. */
    @Test
    public void localVideosPlayOnAfterPause() throws Exception {
        DataPhone d = new DataPhone();
        PlayBackMultiAty multi = playTwoLocalVideos(d);

        // Pause and resume go through the instrumentation so the activity's own lifecycle methods
        // run; the player list is read again afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(multi);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(multi);
        d.phone.step();
        List<BaseH26xPlay> plays = DataPhone.field(multi, "mVidPlays");
        assertEquals(2, plays.size());
        d.waitFor(() -> plays.stream().allMatch(p -> DataPhone.<Integer>field(p, "crntStatus") == 1), 3000);
    }

    /** A recording gone from the card by the time it is played: the camera refuses, the screen says so and stops. */
    @Test
    public void goneRecordingRefused() throws Exception {
        DataPhone d = new DataPhone();
        IlnkDevice dev = d.addCamera();
        d.click(R.id.tab_record);
        HomeVidFrag f = d.page(HomeVidFrag.class);
        d.click(f, R.id.data_ll_peer);
        d.waitFor(() -> DataPhone.rows(f.getView(), R.id.data_exlist_videos) == 3, 5000);
        // The row view is taken before the command is sent, so the tap below goes to the row
        // listed before the file was removed.
        View row = DataPhone.row(f.getView(), R.id.data_exlist_videos, 0, 0);
        String name = ((PlayBackFileBean) ((ExpandableListView) f.getView().findViewById(R.id.data_exlist_videos))
                .getExpandableListAdapter().getChild(0, 0)).getRec_name();
        // Sent straight to the camera before the tap, so the file is gone when playback asks for
        // it.
        IlnkApiMgr.SynCmdSend(dev.getDevId(), dev.getSit(), 2, 12, new FileTransferBean(0, name));   // gone as it is tapped
        row.performClick();

        PlayBackSingleAty play = d.phone.runUntil(PlayBackSingleAty.class, 3000);
        d.waitFor(() -> play.getString(R.string.tips_playback_failed).equals(ShadowToast.getTextOfLatestToast()), 3000);
        // The play control stays unselected and the renderer width stays 0, so no frame was drawn
        // after the refusal.
        assertFalse(play.findViewById(R.id.play_ibtn_playctrl).isSelected());
        assertEquals(0, (int) DataPhone.<Integer>field(DataPhone.field(play, "myRender"), "mWidth"));
    }

    /** Two recordings on the phone, ticked in the video tab and played together. */
    private static PlayBackMultiAty playTwoLocalVideos(DataPhone d) throws Exception {
        d.addCamera();
        // Two phone recordings 60 s apart, under the same camera the session added.
        DataPhone.localVideo(DataPhone.CAMERA, 1700000000);
        DataPhone.localVideo(DataPhone.CAMERA, 1700000060);
        d.click(R.id.tab_record);
        HomeVidFrag f = d.page(HomeVidFrag.class);
        View v = f.getView();
        d.click(f, R.id.data_ll_local);
        // Waits for the local list to show both recordings before multi-select is switched on.
        d.waitFor(() -> DataPhone.rows(v, R.id.data_exlist_videos) == 2, 3000);
        d.click(f, R.id.ic_multi);
        DataPhone.row(v, R.id.data_exlist_videos, 0, 0).performClick();
        DataPhone.row(v, R.id.data_exlist_videos, 0, 1).performClick();
        d.click(f, R.id.data_fl_ply);
        return d.phone.runUntil(PlayBackMultiAty.class, 3000);
    }
}
