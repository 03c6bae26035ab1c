package com.fenritor.cam.ui.aty.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveLcdPtzDcamAtyTest {

    /** The LCD-PTZ screen (ids FTZL) shows the camera's video and, the camera permission granted, takes the phone's preview. */
    @Test
    public void showsVideoAndTakesPhonePreview() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveLcdPtzDcamAty lcd = s.openWithAppIntent(LiveLcdPtzDcamAty.class);
        s.until(() -> lcd.myRender != null, 5000);
        assertEquals(View.VISIBLE, lcd.glSvLive.getVisibility());
        assertSame(lcd, lcd.localTrvVideo.getSurfaceTextureListener());
    }
}
