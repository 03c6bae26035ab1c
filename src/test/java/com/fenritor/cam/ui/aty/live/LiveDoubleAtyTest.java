package com.fenritor.cam.ui.aty.live;

import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.data.MultiDevsDataAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveDoubleAtyTest {

    /** The dual-stream screen, started as BindSubDevAty starts it, counts the camera's frames on its OSD and opens the device's videos. */
    @Test
    public void showsStreamAndOpensVideos() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveDoubleAty live = s.openWithAppIntent(LiveDoubleAty.class);
        s.until(() -> live.tvLocalOsd.getText().toString().matches(".*Fps:[1-9]\\d*\\*0,.*64\\*48"), 5000);
        s.click(live, R.id.lived_iv_vid);
        s.phone.runUntil(MultiDevsDataAty.class, 5000);
    }
}
