package com.fenritor.cam.ui.aty.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.ActivityInfo;
import android.view.MenuItem;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveLDSAtyTest {

    /** The live screen with the phone's camera, started with the app's live extras, counts the camera's frames and opens the settings. */
    @Test
    public void showsStreamAndOpensSettings() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveLDSAty live = s.openWithAppIntent(LiveLDSAty.class);
        // Waits for a nonzero frame rate in the OSD; the rest of the pattern follows this screen's
        // format.
        s.until(() -> live.tvLocalOsd.getText().toString().matches(".*Fps:[1-9]\\d*/0,.*/64\\*48"), 5000);
        MenuItem setting = ((Toolbar) live.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_setting);
        // The item is taken from the toolbar's menu and selected directly.
        live.onOptionsItemSelected(setting);
        s.phone.runUntil(DevSettingEntryAty.class, 5000);
    }

    /**
     * With the phone turned to landscape, a snapshot of the camera's YUV frames lands in the
     * camera's photo folder; back while frames come in closes the screen.
     */
    @Test
    public void landscapeSnapshotInCameraFolder() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveLDSAty live = s.openWithAppIntent(LiveLDSAty.class);
        s.until(() -> live.tvLocalOsd.getText().toString().matches(".*Fps:[1-9]\\d*/0,.*/64\\*48"), 5000);
        // The qualifier change plus the configuration call stand for the phone turning.
        RuntimeEnvironment.setQualifiers("+land");
        live.onConfigurationChanged(live.getResources().getConfiguration());
        s.click(live, R.id.lds_iv_cap);
        File photos = new File(MyApp.getInstance().DevPhotoFolderGet(LiveSetup.ID));
        // Exactly one file: the landscape snapshot.
        s.until(() -> photos.list() != null && photos.list().length == 1, 5000);
        s.backAsFrameComes(live, LiveSetup.ID, 1);
    }

    /** In landscape, the toolbar's back arrow only turns the monitor screen back to portrait; the screen stays open. */
    @Test
    public void landscapeBackArrowOnlyTurnsToPortrait() throws Exception {
        LiveSetup s = new LiveSetup();
        LiveLDSAty live = s.openWithAppIntent(LiveLDSAty.class);
        // Turned to landscape before the back arrow is pressed, which is the case under test.
        RuntimeEnvironment.setQualifiers("+land");
        live.onConfigurationChanged(live.getResources().getConfiguration());
        Toolbar bar = live.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every ImageButton in the toolbar gets clicked, so a second one would be clicked too.
            if (bar.getChildAt(i) instanceof ImageButton) {   // the navigation arrow
                bar.getChildAt(i).performClick();
            }
        }
        // One step, so any work the click posted runs before the checks.
        s.phone.step();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        // The screen is not finishing: in landscape, back only asks for portrait.
        assertFalse(live.isFinishing());
    }
}
