/*
 * Three tests of the device home tab, driven by DevJobs, which starts the app with the given saved
 * cameras and waits for screens and rows. With one saved camera, the first test uses the batch bar
 * to monitor and then delete it, and checks the list, the empty view and the device table. With no
 * camera, the second test follows each add entry to its screen. The third test opens settings so
 * the camera's signal is read, then checks the tile's signal icon. Each step waits for its row or
 * screen before touching it.
 */
package com.fenritor.cam.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.DevSmlAdapter;
import com.fenritor.cam.ui.aty.device.AddDevByBleAty;
import com.fenritor.cam.ui.aty.device.AddDevByQrAppScanAty;
import com.fenritor.cam.ui.aty.device.AddDevModeChooseAty;
import com.fenritor.cam.ui.aty.device.DevJobs;
import com.fenritor.cam.ui.aty.live.LiveSingleAty;
import com.fenritor.cam.ui.aty.myapp.AppHelpFirstAty;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.database.TbIlnkDev;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeDevFragTest {

    private static final String CAM = "ABC-000001-ABCDE";

    /**
     * The camera is deleted through the batch bar's confirm dialog, so the test ends with no saved
     * camera at all.
     */
    @Test
    public void batchBarMonitorsAndDeletesTheLongPressedTile() throws Exception {
        DevJobs jobs = new DevJobs(DevJobs.saved(CAM));
        HomeDevFrag tab = HomeDevFrag.getInstance();
        // Tiles are used only after the row has reached the authenticated status.
        jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
        // Toggling the view size swaps the list's adapter for the small-tile one.
        jobs.tap(R.id.homedev_bigsml);
        assertTrue(jobs.devList().getAdapter() instanceof DevSmlAdapter);
        // the batch bar without a checked camera only asks for one
        jobs.tap(R.id.homedev_viewedit);
        // Delete with nothing checked only shows the toast; no dialog opens.
        jobs.tap(R.id.batchdev_fl_del);
        assertEquals(tab.getString(R.string.ft_tips_dev_select), ShadowToast.getTextOfLatestToast());
        // The second tap on the edit button closes the batch bar again, so the long press below is
        // what brings it back.
        jobs.tap(R.id.homedev_viewedit);
        // await polls the supplier until it returns a non-null value, which here is the first tile
        // once it is laid out.
        View tile = jobs.await(() -> jobs.devList().getChildAt(0), 5000);
        tile.findViewById(R.id.itemsml_iv_bg).performLongClick();
        assertEquals(View.VISIBLE, tab.rlBatch.getVisibility());
        // Monitoring the checked camera opens live view; the test closes it and goes back to the
        // tab.
        jobs.open(R.id.batchdev_fl_mon, LiveSingleAty.class).finish();
        jobs.back();
        jobs.tap(R.id.batchdev_fl_del);
        // The confirm dialog is found as a fragment by its tag.
        TwoButtonDialog dlg = jobs.fragment(TwoButtonDialog.class, "__DEL_DLG__");
        dlg.getDialog().findViewById(R.id.btn_ok).performClick();
        // One step lets the deletion reach the list before the counts are checked.
        jobs.phone.step();
        assertEquals(0, jobs.devList().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
        // The camera is also gone from the stored device table, not just from the list.
        assertEquals(0, TbIlnkDev.shareInstance(RuntimeEnvironment.getApplication()).getDevices().size());
    }

    @Test
    public void emptyViewAndToolbarOpenTheAddScreens() throws Exception {
        // With no saved camera, the empty view is shown and its buttons are the way in.
        DevJobs jobs = new DevJobs();
        assertEquals(View.VISIBLE, HomeDevFrag.getInstance().emptyView.getVisibility());
        jobs.open(R.id.devempty_ibtn_add, AddDevModeChooseAty.class).finish();
        jobs.back();
        jobs.open(R.id.devempty_btn_first, AppHelpFirstAty.class).finish();
        jobs.back();
        jobs.open(R.id.homedev_qrscan, AddDevByQrAppScanAty.class).finish();
        jobs.back();
        jobs.open(R.id.homedev_blesearch, AddDevByBleAty.class);
    }

    @Test
    public void strongWifiSignalShowsTheFullSignalIcon() throws Exception {
        DevJobs jobs = new DevJobs(DevJobs.saved(CAM));
        View row = jobs.rowWithStatus(R.string.pppp_status_user_authenticated);
        // the settings screen reads the camera's status: a signal of -45 dBm
        row.findViewById(R.id.ly_set).performClick();
        DevSettingEntryAty set = jobs.phone.runUntil(DevSettingEntryAty.class, 5000);
        IlnkDevice cam = MyApp.gFriendsMgr.gDeviceGet(0, CAM, -1);
        // While the signal is still 0 the supplier returns null, so await keeps polling until the
        // status has filled it in.
        jobs.await(() -> cam.getWifidbm() != 0 ? true : null, 5000);
        set.finish();
        jobs.back();
        // The extra step lets the list redraw with the new signal before the icon is read.
        jobs.phone.step();
        ImageView signal = jobs.rowWithStatus(R.string.pppp_status_user_authenticated).findViewById(R.id.iv_wlan_signal);
        // The icon is checked by the resource it was created from, not by its pixels.
        assertEquals(R.mipmap.st_wifi_signal4, shadowOf(signal.getDrawable()).getCreatedFromResId());
    }
}
