/*
 * Robolectric tests of the Wi-Fi setup screen for a camera reached on its own hotspot, run through
 * DevJobs. DevJobs joins the hotspot, starts the screen and waits for the network chooser tagged
 * __DEV_WIFI_DLG__. A network is either picked from the chooser or typed after the chooser is
 * cancelled. Confirm is then tapped, the main screen is awaited, and the camera's stored wifi.Ssid
 * and wifi.Psk are read through LiveSetup. The third test wraps the camera's callback in a proxy
 * that delays one command's acknowledgement.
 */
package com.fenritor.cam.ui.aty.device;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.live.LiveSetup;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.lanviren.callback.IpcLibJniCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class AddAndCfgDevWifiTest {

    @Test
    public void cameraOnItsHotspotIsAddedAndOffersItsWifiList() throws Exception {
        DevJobs jobs = new DevJobs();
        jobs.joinWifi("ABC-000001-ABCDE");
        AddAndCfgDevWifi cfg = jobs.start(AddAndCfgDevWifi.class, new Bundle());
        // await polls until the chooser fragment exists; the step after it lets its dialog build
        // its list.
        ChooseDialog<?> dlg = jobs.await(() -> jobs.fragment(ChooseDialog.class, "__DEV_WIFI_DLG__"), 15000);
        jobs.phone.step();
        ListView lv = dlg.getDialog().findViewById(R.id.listview_min);
        // the camera's own network and the two it sees
        assertEquals(3, lv.getCount());
        // The second entry is picked; its name is expected to fill the SSID field and show the
        // Wi-Fi block.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        jobs.phone.step();
        assertEquals("Office-2G", cfg.etSsid.getText().toString());
        assertEquals(View.VISIBLE, cfg.llWifi.getVisibility());
        cfg.etPsk.setText("secret99");
        jobs.tap(R.id.adddevcfg_btn_confirm);
        jobs.phone.runUntil(TabMainActivity.class, 5000);
        assertEquals("Office-2G", LiveSetup.onCamera("wifi.Ssid"));
        assertEquals("secret99", LiveSetup.onCamera("wifi.Psk"));
        // online through the camera's own hotspot
        jobs.rowWithStatus(R.string.pppp_status_connected_directly);
    }

    @Test
    public void networkTypedByHandIsSetOnTheCamera() throws Exception {
        DevJobs jobs = new DevJobs();
        saveTypedNetwork(jobs, chooserClosed(jobs));
        assertEquals("Home-5G", LiveSetup.onCamera("wifi.Ssid"));
        assertEquals("secret99", LiveSetup.onCamera("wifi.Psk"));
    }

    @Test
    public void wifiIsSetWhenTheUserChangeIsAcknowledgedLate() throws Exception {
        DevJobs jobs = new DevJobs();
        AddAndCfgDevWifi cfg = chooserClosed(jobs);
        // the camera takes 1.5 s to acknowledge the user change (0x1123)
        Field f = Class.forName("com.lanviren.jni.StandInCamera").getDeclaredField("callback");
        f.setAccessible(true);
        Object app = f.get(null);
        f.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IpcLibJniCallBack.class},
                (p, m, a) -> {
                    // The third argument of iLnk_CmdRecv is compared as the command code.
                    if (m.getName().equals("iLnk_CmdRecv") && (int) a[2] == 0x1123) {
                        Thread.sleep(1500);
                    }
                    return m.invoke(app, a);
                }));
        saveTypedNetwork(jobs, cfg);
        // The extra second covers the 1.5 s delay before the camera's value is read.
        jobs.phone.run(1000);
        assertEquals("Home-5G", LiveSetup.onCamera("wifi.Ssid"));
    }

    /** The Wi-Fi screen of the camera on its hotspot, once the user has closed the network chooser to type the network. */
    private static AddAndCfgDevWifi chooserClosed(DevJobs jobs) throws Exception {
        jobs.joinWifi("ABC-000001-ABCDE");
        AddAndCfgDevWifi cfg = jobs.start(AddAndCfgDevWifi.class, new Bundle());
        ChooseDialog<?> dlg = jobs.await(() -> jobs.fragment(ChooseDialog.class, "__DEV_WIFI_DLG__"), 15000);
        jobs.phone.step();
        // Cancelling rather than picking leaves the SSID field empty for typing.
        dlg.getDialog().cancel();
        jobs.phone.step();
        return cfg;
    }

    /** Types Home-5G with its key and saves, back to the main screen. */
    private static void saveTypedNetwork(DevJobs jobs, AddAndCfgDevWifi cfg) throws Exception {
        cfg.etSsid.setText("Home-5G");
        cfg.etPsk.setText("secret99");
        jobs.tap(R.id.adddevcfg_btn_confirm);
        jobs.phone.runUntil(TabMainActivity.class, 5000);
    }
}
