package com.fenritor.cam.ui.aty.live;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.data.MultiDevsDataAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Native graphics, so the JPEG frames decode into real bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveDoubleAtyTest {

    /**
     * A dual camera's card (type 62) opens the dual-stream screen, which shows the camera's JPEG
     * frames; a snapshot lands in the camera's photo folder, a recording in its video folder; the
     * control row's zoom turns the screen to landscape, where a snapshot (of the merged picture)
     * lands in the photo folder too; the videos button opens the device's videos; back while
     * frames come in closes the screen.
     */
    @Test
    public void cardShowsPictureAndSnapshot() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveDoubleAty live = s.openFromCard(LiveSetup.DUAL, LiveSetup.DUAL_PWD, 62, LiveDoubleAty.class);
        // the picture view's surface, which Robolectric does not make by itself
        live.mjpgviewLiveP.surfaceCreated(live.mjpgviewLiveP.getHolder());
        // The bitmap is non-null once the first frame is drawn.
        s.until(() -> live.mjpgviewLiveP.getBitmap() != null, 5000);
        File photos = new File(MyApp.getInstance().DevPhotoFolderGet(LiveSetup.DUAL));
        s.click(live, R.id.liveadv_iv_cap);
        // Exactly one file: the snapshot, and nothing else in the folder.
        s.until(() -> photos.list() != null && photos.list().length == 1, 5000);
        // The video folder sits beside the photo folder.
        File videos = new File(photos.getParentFile(), "video");
        s.click(live, R.id.liveadv_iv_rec);   // on, and off once frames are written
        // The file must be non-empty, so frames were written before recording stops.
        s.until(() -> videos.list() != null && videos.list().length == 1 && videos.listFiles()[0].length() > 0, 5000);
        s.click(live, R.id.liveadv_iv_rec);

        s.click(live, R.id.livecmm_iv_szoom);
        // The zoom only asks for landscape; the turn itself is simulated next.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");   // the phone turns as the screen asks
        // Called by hand, so the screen switches to its landscape layout.
        live.onConfigurationChanged(live.getResources().getConfiguration());
        photos.listFiles()[0].delete();   // a snapshot in the same second would take its name
        s.click(live, R.id.liveadv_iv_cap);
        // The merged landscape snapshot must also be saved as a .jpg.
        s.until(() -> photos.list().length == 1 && photos.list()[0].endsWith(".jpg"), 5000);
        s.click(live, R.id.lived_iv_vid);
        // Closes the videos screen, and the live screen must come back.
        s.phone.runUntil(MultiDevsDataAty.class, 5000).finish();
        s.phone.runUntil(LiveDoubleAty.class, 5000);
        s.backAsFrameComes(live, LiveSetup.DUAL, 2);
    }

    /** Started as BindSubDevAty starts it for a camera that sends YUV frames, turned to landscape: a snapshot lands in the camera's photo folder. */
    @Test
    public void landscapeSnapshotOfYuvInCameraFolder() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveDoubleAty live = s.openWithAppIntent(LiveDoubleAty.class);
        // This screen's OSD separates with '*', where LiveLDSAty's uses '/'; the frame rate must
        // be nonzero.
        s.until(() -> live.tvLocalOsd.getText().toString().matches(".*Fps:[1-9]\\d*\\*0,.*64\\*48"), 5000);
        // On this path the zoom button is lived_iv_szoom, not the card path's livecmm_iv_szoom.
        s.click(live, R.id.lived_iv_szoom);
        // the phone turns as the screen asks
        RuntimeEnvironment.setQualifiers("+land");
        live.onConfigurationChanged(live.getResources().getConfiguration());
        s.click(live, R.id.liveadv_iv_cap);
        // The folder is LiveSetup.ID's, not DUAL's, because this path uses the app-intent camera.
        File photos = new File(MyApp.getInstance().DevPhotoFolderGet(LiveSetup.ID));
        s.until(() -> photos.list() != null && photos.list().length == 1, 5000);
    }
}
