package com.fenritor.cam.ui.aty.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.data.MultiDevsDataAty;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.aty.setting.SetSDCardSmplAty;
import com.lanviren.IlnkApiMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveSingleAtyTest {

    /** Device tab → tap the camera → LiveSingleAty shows the camera's frames; its buttons open the settings, data and SD screens. */
    @Test
    public void deviceCardOpensLiveWithFrames() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveSingleAty live = s.openLiveSingle();
        s.until(() -> live.myRender != null, 5000);
        // Baseline frame time. After a second of running, a newer frame must have arrived.
        int t0 = live.videoDataTime;
        s.phone.run(1000);
        assertEquals(View.VISIBLE, live.glSvLive.getVisibility());
        assertEquals(64, live.nVideoWidth);   // the stand-in's 64x48 stream
        assertTrue(live.videoDataTime > t0);

        MenuItem setting = ((Toolbar) live.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_setting);
        // Calls the handler directly rather than clicking the toolbar item.
        live.onOptionsItemSelected(setting);
        s.phone.runUntil(DevSettingEntryAty.class, 5000).finish();
        // Waits to be back on the live screen before its next button is clicked.
        s.phone.runUntil(LiveSingleAty.class, 5000);
        s.click(live, R.id.dock_iv_data);
        s.click(live, R.id.dockdata_iv_vid);
        s.phone.runUntil(MultiDevsDataAty.class, 5000).finish();
        s.phone.runUntil(LiveSingleAty.class, 5000);
        s.click(live, R.id.dockdata_iv_sch);
        s.phone.runUntil(SetSDCardSmplAty.class, 5000);
    }

    /** Snapshot and recording write files; image, resolution and PTZ controls reach the camera. */
    @Test
    public void controlsReachCameraAndFiles() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveSingleAty live = s.openLiveSingle();
        s.until(() -> live.myRender != null, 5000);
        String devFolder = MyApp.getInstance().DevPhotoFolderGet(LiveSetup.ID);

        s.click(live, R.id.dockopr_iv_cap);
        File photos = new File(devFolder);
        // list() is null while the folder does not exist yet. Exactly one photo is expected.
        s.until(() -> photos.list() != null && photos.list().length == 1, 5000);

        s.click(live, R.id.dockopr_iv_rec);
        // The button's selected state shows whether recording is on.
        s.until(() -> live.oprIvRec.isSelected(), 5000);
        s.click(live, R.id.dockopr_iv_rec);
        s.until(() -> !live.oprIvRec.isSelected(), 5000);
        // Recordings go to a "video" folder beside the photo folder. This expects the single
        // recording just made.
        File[] videos = new File(new File(devFolder).getParentFile(), "video").listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].length() > 0);

        s.click(live, R.id.dock_iv_img);
        slide(live, R.id.dockimg_sk_bright, 200);   // the camera's values run 0-255
        slide(live, R.id.dockimg_sk_sharp, 40);
        // Brightness was sent before sharpness, so once sharpness has arrived brightness is
        // checked without waiting.
        s.until(() -> Integer.valueOf(40).equals(onCam("img.Sharpness")), 3000);
        assertEquals(200, onCam("img.Brightness"));
        assertEquals(250, onCam("img.BitRate"));

        s.click(live, R.id.dockopr_iv_res);   // speed: the camera streams 64x48
        s.until(() -> live.nVideoWidth == 64, 5000);
        s.click(live, R.id.dockopr_iv_res);   // quality: 192x144
        s.until(() -> live.nVideoWidth == 192, 5000);

        long t = SystemClock.uptimeMillis();  // a drag on the picture turns the camera, then stops it
        live.glSvLive.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A 60 px drag downward over 50 ms.
        live.glSvLive.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 160, 0));
        live.glSvLive.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 160, 0));
        // In ptzIs's layout this is type 0, param 12, value 0.
        byte[] stop = {0, 0, 0, 0, 0, 0, 0, 12, 0, 0, 0, 0};
        s.until(() -> {
            Object ptz = onCam(0x5050);
            return ptz != null && java.util.Arrays.equals(stop, (byte[]) ptz);
        }, 3000);

        s.click(live, R.id.dock_iv_aud);
        s.click(live, R.id.dockaud_iv_spk);
        // The test asserts only that the speaker state flips, not which way.
        boolean spk = live.audIvSpk.isSelected();
        s.click(live, R.id.dockaud_iv_spk);
        assertFalse(spk == live.audIvSpk.isSelected());
    }

    /** Error path: the camera restarts; the screen reconnects and restarts the stream, and frames come again. */
    @Test
    public void restartedCameraResumesVideo() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveSingleAty live = s.openLiveSingle();
        s.until(() -> live.myRender != null, 5000);
        // The session index before the restart. A different index after it marks a new session.
        int sit = LiveSetup.camera().getSit();
        // the camera restarts, as the device settings' reboot makes it
        IlnkApiMgr.AsynCmdSend(LiveSetup.ID, sit, 0, IlnkApiMgr.SysCtrl.PEER_SYSTEM_REBOOT, null);
        s.until(() -> LiveSetup.camera().getSit() != sit && LiveSetup.camera().isOnline(), 10000);
        // Held in an array so the lambdas can read the baseline while it is updated between waits.
        int[] t = {live.videoDataTime};
        s.until(() -> live.videoDataTime < t[0], 10000);   // a new session's stream starts again from 0
        t[0] = live.videoDataTime;
        // After dropping back, the frame time must grow again within 3 s.
        s.until(() -> live.videoDataTime > t[0], 3000);
    }

    /** A PTZ camera's card (type 5) opens the live screen with its PTZ dock; a preset stored there and then called reaches the camera. */
    @Test
    public void ptzCardPresetSetThenCalled() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveSingleAty live = s.openFromCard(LiveSetup.PTZ, LiveSetup.PTZ_PWD, 5, LiveSingleAty.class);
        s.until(() -> live.myRender != null, 5000);
        assertTrue(live.findViewById(R.id.live_ptz_p2).isShown());
        s.click(live, R.id.live_ptz_preset);   // store mode
        s.click(live, R.id.live_ptz_p2);
        s.until(() -> LiveSetup.ptzIs(LiveSetup.PTZ, 1, 3, 0), 3000);   // then the screen asks for the stored presets
        s.click(live, R.id.live_ptz_preset);   // call mode
        // Lets the switch to call mode settle before the preset button is tapped.
        s.phone.run(300);
        s.click(live, R.id.live_ptz_p2);
        // Value 2 matches the p2 button that was tapped.
        s.until(() -> LiveSetup.ptzIs(LiveSetup.PTZ, 1, 1, 2), 3000);
    }

    /** Error path: a frame that arrives as the screen is being destroyed is not drawn on the destroyed screen. */
    @Test
    public void frameArrivingAsScreenIsDestroyedIsDropped() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveSingleAty live = s.openLiveSingle();
        s.until(() -> live.myRender != null, 5000);
        live.recreate();   // the system tears the screen down from the main looper
        byte[] f = new byte[64 * 48 * 3 / 2];
        // A type 1 (YUV) 64x48 frame sent after the teardown has started. The test passes if
        // nothing throws while it drains.
        MyApp.getInstance().iLnk_DataBlock(LiveSetup.ID, LiveSetup.camera().getSit(), 0, 1, f, f.length, 0, 0, 64, 48);
        s.phone.run(500);
    }

    private static void slide(LiveSingleAty live, int id, int value) throws Exception {
        SeekBar bar = live.findViewById(id);
        bar.setProgress(value);
        // setProgress does not call onStopTrackingTouch, so the private listener is fetched and
        // called as a finished drag would call it.
        java.lang.reflect.Field f = LiveSingleAty.class.getDeclaredField("mSeekBarChangerListener");
        f.setAccessible(true);
        ((SeekBar.OnSeekBarChangeListener) f.get(live)).onStopTrackingTouch(bar);
    }

    /**
     * Wraps reflection errors so this can be used inside until() conditions.
     */
    private static Object onCam(Object key) {
        try {
            return LiveSetup.onCamera(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
