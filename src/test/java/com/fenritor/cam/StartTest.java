/*
 * Two Robolectric tests drive the app from its launcher through a PhoneHost, which launches an
 * activity and then advances the app with step, run and runUntil. The first checks that the splash
 * leads to a main screen whose pager holds four tab fragments in a fixed order. The second, under
 * a Chinese locale, declines the agreement dialog, relaunches, and then accepts it. Each test
 * builds its own PhoneHost, and every check follows a run that gives the app time to act.
 */
package com.fenritor.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.fenritor.cam.ad.SplashActivity;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.frag.HomeAboutFrag;
import com.fenritor.cam.ui.frag.HomeDevFrag;
import com.fenritor.cam.ui.frag.HomePicFrag;
import com.fenritor.cam.ui.frag.HomeVidFrag;
import com.lanviren.constants.IlnkConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The launcher's splash gets no ad, starts the P2P library and goes on to the four tabs. */
    @Test
    public void launcherReachesMainScreenWithFourTabs() throws Exception {
        PhoneHost phone = new PhoneHost();
        phone.print = false;
        // The first activity from the launcher must be the splash, before any time has run.
        assertTrue(phone.launch() instanceof SplashActivity);
        // runUntil waits up to 30000 ms for TabMainActivity and returns that instance.
        TabMainActivity main = phone.runUntil(TabMainActivity.class, 30000);

        assertTrue(IlnkConstant.isIlnkLibP2pOK);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(4, pager.getAdapter().getCount());
        Class<?>[] tabs = {HomeDevFrag.class, HomeVidFrag.class, HomePicFrag.class, HomeAboutFrag.class};
        for (int i = 0; i < tabs.length; i++) {
            // getItem(i) is reached through a FragmentPagerAdapter cast, so the pager's adapter
            // must be of that type or this line throws.
            assertTrue(tabs[i].isInstance(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
        }
        main.findViewById(R.id.tab_about).performClick();
        phone.step();
        // Index 3 is the fourth and last of the tabs counted from 0.
        assertEquals(3, pager.getCurrentItem());
    }

    /**
     * Where the locale asks for it, the splash waits for the agreement before it goes on; a
     * declined agreement ends the app and is asked for again at the next launch.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseLocaleAsksForTheAgreementFirst() throws Exception {
        PhoneHost phone = new PhoneHost();
        phone.print = false;
        phone.launch();
        // The 1000 ms lets the splash put up the agreement dialog, which the next line reads as
        // the latest dialog.
        phone.run(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        phone.run(1000);
        // A null current activity after the cancel means the app ended.
        assertNull(phone.current());
        SplashActivity splash = (SplashActivity) phone.launch();
        phone.run(1000);
        // Still on the same splash: it holds there until the agreement is answered.
        assertTrue(splash == phone.current());
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView content = agreement.findViewById(R.id.tv_content);
        assertTrue(content.getText().length() > 0);
        agreement.findViewById(R.id.btn_ok).performClick();
        phone.runUntil(TabMainActivity.class, 30000);
    }
}
