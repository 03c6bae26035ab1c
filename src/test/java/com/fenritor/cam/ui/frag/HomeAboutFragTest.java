package com.fenritor.cam.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.LocalFileMgrAty;
import com.fenritor.cam.ui.aty.device.AddDevByQrAppScanAty;
import com.fenritor.cam.ui.aty.device.DevJobs;
import com.fenritor.cam.ui.aty.myapp.AppHelpEntryAty;
import com.fenritor.cam.ui.aty.myapp.AppHelpFaqAty;
import com.fenritor.cam.ui.aty.myapp.AppHelpFirstAty;
import com.fenritor.cam.ui.aty.myapp.AppHelpWebAty;
import com.fenritor.cam.ui.aty.myapp.AppSetAty;
import com.fenritor.cam.ui.aty.setting.SetPhone;
import com.belrovo.framework.utils.AppDevice;
import com.belrovo.framework.widget.XViewPager;
import com.lanviren.bean.FileBean;
import com.lanviren.utils.IlnkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeAboutFragTest {

    /** The about tab shows the app's version, its own P2P id and its rows. */
    @Test
    public void aboutTabShowsVersionIdAndRows() throws Exception {
        AboutPhone p = new AboutPhone();
        // The about tab is the fourth page of the main pager, index 3.
        assertEquals(3, ((XViewPager) p.main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(AppDevice.getVersionName(), p.about.tvVersion.getText().toString());
        assertEquals(MyApp.p2pParam.getP2pID(), p.about.tvAppID.getText().toString());
        assertEquals(5, p.about.tbComm.getChildCount());      // three rows and two dividers
    }

    /**
     * The app settings switches are saved and shown again. Auto discovery reads on while a first
     * start adds the LAN camera; off, a deleted camera stays deleted at the next start; on again,
     * the next start adds the LAN camera.
     */
    @Test
    public void appSettingsSwitchesAreSaved() throws Exception {
        DevJobs jobs = new DevJobs(-1);
        // While auto discovery is on, the first start adds the LAN camera and it reaches the
        // authenticated status.
        jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
        AboutPhone p = new AboutPhone(jobs.phone);
        AppSetAty set = p.open(p.about.tbComm, p.main.getString(R.string.str_settings), AppSetAty.class);
        // The voice switch's row is found by this joined label.
        String voice = set.getString(R.string.ft_voice) + set.getString(R.string.str_tips);
        String search = set.getString(R.string.auto_discovery);
        assertTrue(switchOf(set.findViewById(R.id.appset_tb_appset), voice).isChecked());
        assertTrue(switchOf(set.findViewById(R.id.appset_tb_appset), search).isChecked());
        // Both switches are turned off.
        switchOf(set.findViewById(R.id.appset_tb_appset), voice).performClick();
        switchOf(set.findViewById(R.id.appset_tb_appset), search).performClick();
        set.finish();
        // The camera is deleted before the restart. With discovery off, nothing should add it
        // back.
        MyApp.gFriendsMgr.gDevlistDelByID(SetPhone.DID);
        jobs.restart();
        jobs.phone.run(3000);
        assertEquals(0, jobs.devList().getAdapter().getItemCount());

        // The settings screen is opened again on the same phone, so the switches show the saved
        // values.
        p = new AboutPhone(jobs.phone);
        AppSetAty again = p.open(p.about.tbComm, p.main.getString(R.string.str_settings), AppSetAty.class);
        assertFalse(switchOf(again.findViewById(R.id.appset_tb_appset), voice).isChecked());
        assertFalse(switchOf(again.findViewById(R.id.appset_tb_appset), search).isChecked());
        // Discovery goes on again, so the next restart finds the camera once more.
        switchOf(again.findViewById(R.id.appset_tb_appset), search).performClick();
        again.finish();
        jobs.restart();
        jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
    }

    /** Help: an FAQ answer, then first use → the demo web page, with the error page. */
    @Test
    public void helpShowsFaqAnswerAndWebPage() throws Exception {
        AboutPhone p = new AboutPhone();
        AppHelpEntryAty entry = p.open(p.about.tbHelp, p.main.getString(R.string.help_title), AppHelpEntryAty.class);
        ListView topics = entry.findViewById(R.id.help_lv);
        // Position 1 is the FAQ topic. Position 0, used below, is first use.
        topics.performItemClick(null, 1, 1);
        AppHelpFaqAty faq = p.phone.runUntil(AppHelpFaqAty.class, 5000);
        ((ListView) faq.findViewById(R.id.help_lv)).performItemClick(null, 2, 2);
        assertEquals(faq.getString(R.string.helpfaq_devadd_answ, faq.getString(R.string.app_name),
                faq.getString(R.string.addapcnn_title)),
                ((TextView) faq.findViewById(R.id.helpfaq_tv_content)).getText().toString());
        // the answer is laid out on the screen, whole and with a height
        p.phone.step();
        TextView answer = faq.findViewById(R.id.helpfaq_tv_content);
        Rect shown = new Rect();
        // If the visible height equals the view's height, the answer is not clipped.
        assertTrue(shown.toString(), answer.getGlobalVisibleRect(shown) && answer.getHeight() > 0
                && shown.height() == answer.getHeight());
        faq.finish();
        // The entry screen must be on top again before its second topic is clicked.
        p.phone.runUntil(AppHelpEntryAty.class, 5000);

        topics.performItemClick(null, 0, 0);
        AppHelpFirstAty first = p.phone.runUntil(AppHelpFirstAty.class, 5000);
        first.findViewById(R.id.helpfirst_tv_towebdemo).performClick();
        AppHelpWebAty web = p.phone.runUntil(AppHelpWebAty.class, 5000);
        WebView page = web.findViewById(R.id.help_web);
        // The demo link loads this page.
        assertEquals("https://videos.example/app/videos.html", shadowOf(page).getLastLoadedUrl());
        // a page whose title tells of an error gives way to the app's own error page
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "404 Not Found");
        assertEquals("file:///android_asset/err.html", shadowOf(page).getLastLoadedUrl());
    }

    /** The app data folder lists the per-device folders of the work folder. */
    @Test
    public void appDataFolderListsDeviceFolders() throws Exception {
        AboutPhone p = new AboutPhone();
        File work = new File(IlnkUtils.getIlnkFile(p.main), MyApp.libWkFolder);
        assertTrue(new File(work, "ABC000001ABCDE").mkdirs());
        // The cache folder is left out of the list. Only the device folder is counted.
        assertTrue(new File(work, "cache").mkdirs());
        LocalFileMgrAty files = p.open(p.about.tbComm, p.main.getString(R.string.str_data), LocalFileMgrAty.class);
        ListView list = files.findViewById(R.id.lv_file);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ABC000001ABCDE", ((FileBean) list.getAdapter().getItem(0)).getFilename());
    }

    /** App update opens the update page in the phone's browser. */
    @Test
    public void appUpdateOpensTheUpdatePage() throws Exception {
        AboutPhone p = new AboutPhone();
        AboutPhone.row(p.about.tbComm, R.string.str_update).performClick();
        // The browser intent is read without being taken off the queue.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("qr.example", view.getData().getHost());
    }

    /** Exit, confirmed, closes every screen of the app. */
    @Test
    public void exitClosesTheApp() throws Exception {
        AboutPhone p = new AboutPhone();
        AboutPhone.row(p.about.tbExit, R.string.str_exit).performClick();
        // The step lets the confirm dialog show before its OK is clicked.
        p.phone.step();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        p.phone.run(1000);
        // No activity is left once the exit is confirmed.
        assertNull(p.phone.current());
    }

    /** The logo opens the scan for the app's own P2P id, which is then saved. */
    @Test
    public void logoScanSetsTheAppsOwnId() throws Exception {
        AboutPhone p = new AboutPhone();
        String own = MyApp.p2pParam.getP2pID();
        p.about.ivAppLogo.performClick();
        AddDevByQrAppScanAty scan = p.phone.runUntil(AddDevByQrAppScanAty.class, 5000);
        // p2pParam is static. The finally block puts the own id back even when an assertion fails,
        // so later tests see the original id.
        try {
            scan.onDecoded("3;TST-000002-ABCDE;Lab Phone");     // as the camera's decoder reports it
            assertTrue(scan.isFinishing());
            assertEquals("TST-000002-ABCDE", MyApp.getInstance().getP2pParam().getP2pID());
        } finally {
            MyApp.p2pParam.setP2pID(own);
        }
    }

    /**
     * Finds the row by its label and returns the row's last child, which is taken to be the
     * switch.
     */
    private static Switch switchOf(ViewGroup table, String name) {
        ViewGroup row = (ViewGroup) AboutPhone.row(table, name);
        return (Switch) row.getChildAt(row.getChildCount() - 1);
    }
}
