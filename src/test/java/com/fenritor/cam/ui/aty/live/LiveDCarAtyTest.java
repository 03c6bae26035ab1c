package com.fenritor.cam.ui.aty.live;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveDCarAtyTest {

    /** The DCar screen (device type 95) shows the camera's video; its drive pad moves the camera while pressed. */
    @Test
    public void showsVideoAndDrives() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveDCarAty car = s.openWithAppIntent(LiveDCarAty.class);
        s.until(() -> car.llProgress.getVisibility() == View.GONE, 5000);
        assertEquals(View.VISIBLE, car.glSvLive.getVisibility());

        long t = SystemClock.uptimeMillis();
        car.ivlPtzUp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        s.until(() -> ptzIs(0, 1, 0), 3000);   // up
        car.ivlPtzUp.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        s.until(() -> ptzIs(0, 12, 0), 3000);  // stop
    }

    /** The last PTZ packet the camera got: type, param, value as big-endian ints. */
    static boolean ptzIs(int type, int param, int value) {
        try {
            byte[] b = (byte[]) LiveSetup.onCamera(0x5050);
            return b != null && Arrays.equals(b, new byte[]{0, 0, 0, (byte) type, 0, 0, 0, (byte) param, 0, 0, 0, (byte) value});
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
