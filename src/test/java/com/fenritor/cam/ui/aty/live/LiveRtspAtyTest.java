package com.fenritor.cam.ui.aty.live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.view.View;

import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.lanviren.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRtspAtyTest {

    /** The RTSP player plays the stream the rtsp_url preference names; the zoom button turns it to landscape. */
    @Test
    public void playsPreferenceUrl() throws Exception {
        LiveSetup s = new LiveSetup();
        // The main tab is used as the context whose preferences the RTSP screen reads.
        TabMainActivity tab = s.phone.runUntil(TabMainActivity.class, 30000);
        String url = "rtsp://127.0.0.1:7070/webcam";
        // Saved before the screen starts, so the screen finds the URL when it reads the
        // preference.
        SharedPreferencesUtil.saveStringData(tab, "rtsp_url", url);
        // MediaPlayer under Robolectric knows only the sources it is told of: this one prepares
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 100));
        tab.startActivity(new Intent(tab, LiveRtspAty.class));
        LiveRtspAty rtsp = s.phone.runUntil(LiveRtspAty.class, 5000);
        // Loading stays on screen until the player has prepared, and that needs the surface given
        // below.
        assertEquals(View.VISIBLE, rtsp.loadingView.getVisibility());
        // the window's surface for the video view, which Robolectric does not make by itself
        rtsp.vv.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        // Loading hides only once the player has prepared the source registered above.
        s.until(() -> rtsp.loadingView.getVisibility() != View.VISIBLE, 3000);

        s.click(rtsp, R.id.rtsp_iv_szoom);
        // The zoom button asks for landscape. Only the request is checked, since the orientation
        // itself is not changed here.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, rtsp.getRequestedOrientation());
    }
}
