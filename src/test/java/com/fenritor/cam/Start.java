package com.fenritor.cam;

import com.fenritor.cam.ui.TabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on the phone that Robolectric is here: `mvn -B -q test -Dtest=Start`. It
 * launches the app from its launcher and runs it to the main screen and a little past it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        PhoneHost phone = new PhoneHost();
        phone.launch();
        phone.runUntil(TabMainActivity.class, 30000);
        phone.run(2000);
    }
}
