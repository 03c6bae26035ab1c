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

    /** An LCD-PTZ camera's card (id FTZL...) opens its screen with the camera's video and, the camera permission granted, the phone's preview. */
    @Test
    public void cardShowsVideoAndTakesPhonePreview() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveLcdPtzDcamAty lcd = s.openFromCard(LiveSetup.LCD, LiveSetup.LCD_PWD, 5, LiveLcdPtzDcamAty.class);
        // The renderer exists only after the screen has set up the camera's video, so the view
        // checks below wait for it, up to 5 s.
        s.until(() -> lcd.myRender != null, 5000);
        assertEquals(View.VISIBLE, lcd.glSvLive.getVisibility());
        // The screen itself listens for the local texture view's surface, which is how the phone's
        // preview reaches it.
        assertSame(lcd, lcd.localTrvVideo.getSurfaceTextureListener());
    }
}
