/*
 * Walks the app's first screens on a simulated phone by taps alone and collects the faults
 * ScreenCheck finds on each screen reached. Every tap goes through ScreenCheck.tap, so a control
 * that cannot be touched stops the walk at once. After each tap the phone runs until the screen of
 * the expected class is current, draws frames so moving views settle, and then checks that screen.
 * Faults from all screens pile up in one list that is asserted empty at the end.
 */
package com.fenritor.cam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.SetTimeAty;
import com.fenritor.cam.ui.aty.device.AddDevModeChooseAty;
import com.fenritor.cam.ui.aty.device.AddOnlineDevAty;
import com.fenritor.cam.ui.aty.device.DevJobs;
import com.fenritor.cam.ui.aty.live.LiveSingleAty;
import com.fenritor.cam.ui.aty.myapp.AppHelpEntryAty;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.aty.setting.SetPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The app on a phone of 360 x 740 dp, from its launcher by touch alone: the tabs, a camera's
 * live view and settings, the add screens and the help. Each screen reached shows the views that
 * its code names with a size, inside the window, each control reached by a touch at its centre,
 * and each text apart from what lies behind it (ScreenCheck).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    /**
     * Shared by every check in the walk, so one failure at the end shows the faults of all
     * screens.
     */
    private final List<String> faults = new ArrayList<>();
    private DevJobs jobs;

    @Test
    public void screensNearTheStartAreUsableByTouch() throws Exception {
        jobs = new DevJobs(DevJobs.saved(CorePhone.DID));
        // The device row is taken once it shows the authenticated status; its place is kept for
        // the tap on the live view below.
        View card = jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
        // The starting screen is checked before any tap.
        check();
        // Each tab keeps the same activity current, so each tab's content is checked in
        // TabMainActivity.
        for (int tab : new int[] {R.id.tab_record, R.id.tab_aisee, R.id.tab_about, R.id.tab_dev}) {
            tap(jobs.phone.current().findViewById(tab), TabMainActivity.class);
        }
        tap(card, LiveSingleAty.class);
        back(TabMainActivity.class);
        // The row is found again after going back rather than reusing the first view.
        card = jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
        Activity set = tap(card.findViewById(R.id.ly_set), DevSettingEntryAty.class);
        tap(SetPhone.row(set, R.string.str_time), SetTimeAty.class);
        back(DevSettingEntryAty.class);
        back(TabMainActivity.class);
        Activity add = tap(jobs.phone.current().findViewById(R.id.tab_devadd), AddDevModeChooseAty.class);
        tap(add.findViewById(R.id.devadd_ll_byhand), AddOnlineDevAty.class);
        back(AddDevModeChooseAty.class);
        back(TabMainActivity.class);
        tap(jobs.phone.current().findViewById(R.id.tab_about), TabMainActivity.class);
        tap(CorePhone.row((ViewGroup) jobs.phone.current().findViewById(R.id.about_tb_apphelp),
                jobs.phone.current().getString(R.string.help_title)), AppHelpEntryAty.class);
        // Comparing against an empty list makes a failure print every fault that was found.
        assertEquals("faults on the screens walked", new ArrayList<String>(), faults);
    }

    /** A touch on v, then the phone runs until a screen of cls is shown, which is checked. */
    private <T extends Activity> T tap(View v, Class<T> cls) throws Exception {
        CorePhone.forgetTaps();
        ScreenCheck.tap(jobs.phone.current(), v);
        jobs.phone.step();
        // Waits up to 5000 ms for a screen of cls and fails the walk when none comes.
        T shown = jobs.phone.runUntil(cls, 5000);
        // Frames come before the check, so a screen is judged after its moving views have settled.
        frames();
        check();
        return shown;
    }

    /** The phone draws its frames for half a second: a paging or scrolling view moves on as it draws. */
    private void frames() {
        View decor = jobs.phone.current().getWindow().getDecorView();
        // The bitmap matches the decor's size; a decor of zero width or height would make
        // createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            jobs.phone.step();
            decor.draw(canvas);
        }
    }

    private void back(Class<? extends Activity> cls) {
        // A screen reached by going back is not checked again.
        jobs.phone.current().onBackPressed();
        jobs.phone.runUntil(cls, 5000);
        jobs.phone.step();
    }

    private void check() {
        Activity a = jobs.phone.current();
        for (String f : ScreenCheck.faults(a.getWindow().getDecorView())) {
            String fault = a.getClass().getSimpleName() + ": " + f;
            // The key holds the activity's name, so the same fault on a screen seen twice is
            // listed once.
            if (!faults.contains(fault)) {
                faults.add(fault);
            }
        }
    }
}
