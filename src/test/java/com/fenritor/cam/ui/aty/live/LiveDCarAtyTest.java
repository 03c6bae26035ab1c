package com.fenritor.cam.ui.aty.live;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveDCarAtyTest {

    /**
     * A DCar's card (type 95) opens the DCar screen with the camera's video; its drive pad moves
     * the camera while pressed; back while frames come in closes the screen.
     */
    @Test
    public void cardShowsVideoAndDrives() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveDCarAty car = s.openFromCard(LiveSetup.DCAR, LiveSetup.DCAR_PWD, 95, LiveDCarAty.class);
        // The progress view hides once video arrives; after that the GL view must be showing.
        s.until(() -> car.llProgress.getVisibility() == View.GONE, 5000);
        assertEquals(View.VISIBLE, car.glSvLive.getVisibility());

        // Both events share the down time t; the release comes 100 ms after the press.
        long t = SystemClock.uptimeMillis();
        // (5, 5) lies inside the pad; the camera moves only while the pad is held.
        car.ivlPtzUp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        s.until(() -> LiveSetup.ptzIs(LiveSetup.DCAR, 0, 1, 0), 3000);   // up
        car.ivlPtzUp.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        s.until(() -> LiveSetup.ptzIs(LiveSetup.DCAR, 0, 12, 0), 3000);  // stop
        s.backAsFrameComes(car, LiveSetup.DCAR, 1);
    }
}
