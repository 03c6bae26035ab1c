/*
 * Starts the app from its launcher to the main screen, then opens each listed activity with the
 * intent and extras the app would pass, and shows each listed dialog fragment on the main screen.
 * Failures are gathered in one list instead of ending the run at the first, so a single run names
 * every broken screen. open turns alternating key/value pairs into a Bundle, runs the activity
 * through setup, lets posted work run, and tears it down. show adds a dialog, flushes the
 * transaction and looper, and checks that it shows. fault reduces any throwable to its root cause
 * and the first frame from the app's packages.
 */
package com.fenritor.cam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenritor.cam.ad.SplashActivity;
import com.fenritor.cam.bean.ChooseValueItem;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.*;
import com.fenritor.cam.ui.aty.data.*;
import com.fenritor.cam.ui.aty.device.*;
import com.fenritor.cam.ui.aty.live.*;
import com.fenritor.cam.ui.aty.myapp.*;
import com.fenritor.cam.ui.aty.playback.*;
import com.fenritor.cam.ui.aty.setting.DevAccessMgrAty;
import com.fenritor.cam.ui.aty.setting.DevAlarmSetAty;
import com.fenritor.cam.ui.aty.setting.DevCloudSetAty;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.aty.setting.QrP2pCapAty;
import com.fenritor.cam.ui.aty.setting.QrSetWifiAty;
import com.fenritor.cam.ui.aty.setting.QrSyncTimeAty;
import com.fenritor.cam.ui.aty.setting.SetP2pAty;
import com.fenritor.cam.ui.aty.setting.SetSDCardSmplAty;
import com.fenritor.cam.ui.dlg.*;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.SysOprBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every screen of the app is opened as the app opens it (its intent and extras), and its layout
 * must hold every view that the screen binds: ButterKnife throws on a missing one, so each screen
 * must get through create/start/resume, and each dialog must show.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /**
     * Each entry is a class name, alone for a missing fragment view or followed by the fault text;
     * open and show both add to it, and it is checked once at the end.
     */
    private final List<String> broken = new ArrayList<>();

    @Test
    public void everyScreenInflatesWithAllItsViews() throws Exception {
        // With print off, PhoneHost writes nothing to the console and saves no screenshots at
        // screen changes, though it still idles the looper at each one.
        PhoneHost phone = new PhoneHost();
        phone.print = false;
        // no LAN auto search: it would find the camera below and connect it
        SharedPreferencesUtil.saveIntData(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.KEY_APP_SEARCHDEV, 0);
        // The launcher activity must be the splash screen; runUntil then steps the phone until the
        // main screen is on top, failing after 30 s.
        assertTrue(phone.launch() instanceof SplashActivity);
        TabMainActivity tab = phone.runUntil(TabMainActivity.class, 30000);
        // The pager keeps all four pages alive: the fragments' views are bound by now.
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            // A page whose view is null counts as broken, since its layout was never bound.
            if (f.getView() == null) {
                broken.add(f.getClass().getSimpleName());
            }
        }

        IlnkDevice dev = IlnkUtils.buildDevice("ABC-000001-ABCDE", "Lab Camera", "admin");
        // The app opens these screens for a device of its list; here the camera stays offline
        // (no session, no status check), so each screen opens on its layout alone.
        MyApp.gFriendsMgr.stopFrdlistStatusChkTh();
        MyApp.gFriendsMgr.gDevicesGet().add(dev);
        // the RTSP player's stream on this machine, not the address the code names
        SharedPreferencesUtil.saveStringData(tab, "rtsp_url", "rtsp://127.0.0.1:7070/webcam");
        // open only passes ArrayList instances as parcelable lists, and Arrays.asList returns a
        // fixed-size list that is not a java.util.ArrayList, so the device list is copied into
        // one.
        ArrayList<IlnkDevice> devs = new ArrayList<>(Arrays.asList(dev));
        PlayBackFileBean file = new PlayBackFileBean();
        file.setP2pID(dev.getDevId());
        file.setRec_name("rec_1700000000_10");
        // Multi-play shows two windows.
        ArrayList<PlayBackFileBean> files = new ArrayList<>(Arrays.asList(file, file));
        // The app's private files directory is the source directory for the file transfer screens.
        String dir = tab.getFilesDir().getPath();
        // Each row holds an activity class, then key/value pairs. open types the values as
        // ArrayList, Parcelable, Integer or Boolean, and casts anything else to String. That cast
        // runs outside open's try, so a value of any other type ends the whole test with a
        // ClassCastException instead of being recorded.
        Object[][] screens = {
                {LauncherAty.class},
                {BizAty.class},
                {DevUpgradAty.class, "key_dev_info", dev, "key_sys_upgrade", 1},
                {FileTransMgrAty.class, "key_dev_info", dev, "key_dir_from", dir, "key_dir_to", "/", "key_node_type", 0},
                {FileTransProgAty.class, "key_dev_info", dev, "key_dir_from", dir, "key_dir_to", "/", "key_node_type", 0},
                {IlnkWebAty.class, "url", "http://localhost/", "type", 0},
                {LocalFileMgrAty.class, "key_dev_info", dev, "key_dir_from", dir, "key_dir_to", "/", "key_node_type", 0},
                {PhotoPickerAty.class},
                {SetTimeAty.class, "key_dev_info", dev},
                {SetWifiAty.class, "key_dev_info", dev},
                {TimeZoneAty.class, "key_dev_id", dev.getDevId()},
                {CloudSDataAty.class, "key_dev_info", dev},
                {DevVCardAty.class, "key_dev_info", dev, "key_dir_from", dir, "key_dir_to", "/", "key_node_type", 0},
                {MultiDevsDataAty.class, "key_dev_list", devs, "key_playback_videoorphoto", true},
                {MultiDevsEvntAty.class, "key_dev_list", devs},
                {AddAndCfgDevWifi.class},
                {AddDevByApConnAty.class},
                {AddDevByBleAty.class},
                {AddDevByQrAppScanAty.class, "key_qrscan_type", 3},
                {AddDevByQrDevScanAty.class},
                {AddDevBySearchAty.class},
                {AddDevModeChooseAty.class},
                {AddOnlineDevAty.class},
                {BindSubDevAty.class, "key_dev_info", dev},
                {LiveDCarAty.class, "key_dev_info", dev, "key_is_monitor", true, "key_dev_type", 2},
                {LiveDoubleAty.class, "key_dev_info", dev, "key_is_monitor", true, "key_dev_type", 2},
                {LiveLDSAty.class, "key_dev_info", dev, "key_is_monitor", true, "key_dev_type", 2},
                {LiveLcdPtzDcamAty.class, "key_dev_info", dev, "key_is_monitor", true, "key_dev_type", 2},
                {LiveRtspAty.class, "key_dev_info", dev},
                {LiveSingleAty.class, "key_dev_info", dev, "key_is_monitor", true, "key_dev_type", 2},
                {AppHelpEntryAty.class},
                {AppHelpFaqAty.class},
                {AppHelpFirstAty.class},
                {AppHelpWebAty.class, "url", "http://localhost/", "type", 0},
                {AppSetAty.class},
                {PlayBackMultiAty.class, "key_dev_info", dev, "key_multiplay_type", 0, "key_playback_list", files},
                {PlayBackSingleAty.class, "key_dev_info", dev, "key_playback_item", file},
                {DevAccessMgrAty.class, "key_dev_info", dev},
                {DevAlarmSetAty.class, "key_dev_info", dev, "key_sys_opr", new SysOprBean()},
                {DevCloudSetAty.class, "key_dev_info", dev},
                {DevSettingEntryAty.class, "key_dev_info", dev},
                {QrP2pCapAty.class, "key_dev_info", dev},
                {QrSetWifiAty.class, "key_dev_info", dev},
                {QrSyncTimeAty.class, "key_dev_info", dev},
                {SetP2pAty.class, "key_dev_info", dev},
                {SetSDCardSmplAty.class, "key_dev_info", dev, "key_sys_opr", new SysOprBean()},
        };
        // Screens are opened one at a time, in table order, and each is torn down before the next
        // is built.
        for (Object[] s : screens) {
            open(tab, s);
        }

        List<ChooseValueItem> items = Arrays.asList(new ChooseValueItem(0, "pool.ntp.org"));
        List<EdwinItem> nmbs = Arrays.asList(new EdwinItem("1", 1));
        // Each dialog is configured through its setter chain before it is shown, so it has the
        // data its layout binds.
        DialogFragment[] dialogs = {
                new BleDevPrcDialog(),
                new ChooseDataDialog().setTitle("n").setDatas(nmbs).setCurData(nmbs.get(0)),
                new ChooseDayHmsPeriodDialog().setTitle("").setCurTime(0, 3600),
                new ChooseDialog<ChooseValueItem>().setTitle("ntp").setListDatas(items).setChoosedItem(items.get(0)),
                new ChooseFoundedDialog<ChooseValueItem>().setTitle("found").setListDatas(items),
                new LoginDialog(),
                new MultiButtonDialog().setTitle("t").setDetail("d"),
                new PhotoChooseDialog(dev.getDevId()),
                new RemoteListGetDialog().setTips(10, 1, 5),
                new SingleButtonDialog(),
                new SingleInputDialog().setTitle("t"),
                new TwoButtonDialog().setMessage("m"),
        };
        for (DialogFragment d : dialogs) {
            show(tab, d);
        }
        // The message lists every collected failure at once.
        assertTrue("screens that broke: " + broken, broken.isEmpty());
    }

    /**
     * The host activity only serves as the Context for the Intent; the screen is built by
     * Robolectric rather than started by the host.
     */
    private void open(Activity parent, Object[] s) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) s[0];
        Bundle extras = new Bundle();
        // Pairs start at index 1 and step by two, with s[i] as the key and s[i+1] as its value.
        // For {TimeZoneAty.class, "key_dev_id", id} the loop runs once, with i = 1, and calls
        // putString. A row with an odd number of trailing elements would throw
        // ArrayIndexOutOfBoundsException here, outside the try.
        for (int i = 1; i < s.length; i += 2) {
            String k = (String) s[i];
            Object v = s[i + 1];
            if (v instanceof ArrayList) {
                // The cast is unchecked, so the list's elements are assumed to be Parcelable.
                extras.putParcelableArrayList(k, (ArrayList<? extends Parcelable>) v);
            } else if (v instanceof Parcelable) {
                extras.putParcelable(k, (Parcelable) v);
            } else if (v instanceof Integer) {
                extras.putInt(k, (Integer) v);
            } else if (v instanceof Boolean) {
                extras.putBoolean(k, (Boolean) v);
            } else {
                extras.putString(k, (String) v);
            }
        }
        // Every screen that gets a device also gets key_dev_online false, which matches the camera
        // being kept offline.
        if (s.length > 1 && extras.containsKey("key_dev_info")) {
            extras.putBoolean("key_dev_online", false);
        }
        // c stays null if building or setup throws, so the teardown below is skipped for a screen
        // that never came up.
        ActivityController<? extends Activity> c = null;
        try {
            // setup drives create, start, resume and visible. The 300 ms run lets posted work
            // execute, so faults raised from delayed tasks are counted for this screen too.
            c = Robolectric.buildActivity(cls, new Intent(parent, cls).putExtras(extras)).setup();
            run(300);
        } catch (Throwable t) {
            broken.add(cls.getSimpleName() + ": " + fault(t));
        }
        try {
            if (c != null) {
                c.pause().stop().destroy();
            }
            run(200);
        } catch (Throwable ignored) {
            // work of a screen that was closed at once: no layout fault
        }
    }

    /**
     * All dialogs use the same tag, which is safe because each one is dismissed before the next is
     * shown.
     */
    private void show(FragmentActivity host, DialogFragment d) {
        try {
            d.show(host.getSupportFragmentManager(), "dlg");
            // Running the pending transaction now creates the dialog, so getDialog is set before
            // the check.
            host.getSupportFragmentManager().executePendingTransactions();
            // Idling the looper runs the posted work that actually shows the dialog window.
            shadowOf(Looper.getMainLooper()).idle();
            if (d.getDialog() == null || !d.getDialog().isShowing()) {
                broken.add(d.getClass().getSimpleName() + " not shown");
            }
            // Dismissing while allowing state loss avoids a throw if the host's state has already
            // been saved.
            d.dismissAllowingStateLoss();
        } catch (Throwable t) {
            broken.add(d.getClass().getSimpleName() + ": " + fault(t));
        }
    }

    /** The main looper and the app's threads run for ms of wall time. */
    private static void run(long ms) throws InterruptedException {
        // end is fixed once. Each pass advances the looper's clock 50 ms but takes at least 10 ms
        // of wall time, so run(300) makes at most about 30 passes and can move the looper's clock
        // up to about 1.5 s.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The fault, where it arose and the app's line that led there. */
    private static String fault(Throwable t) {
        // The chain is followed to its root cause, because wrapped exceptions hide the real fault.
        while (t.getCause() != null) {
            t = t.getCause();
        }
        StackTraceElement[] st = t.getStackTrace();
        for (StackTraceElement e : st) {
            // The first frame in the app's own packages shows which app line led to the fault. It
            // is reported next to the top frame, as "<fault> at <top frame> .. <app frame>".
            if (e.getClassName().matches("com\\.(fenritor|lanviren|belrovo)\\..*")) {
                return t + " at " + st[0] + " .. " + e;
            }
        }
        // With no app frame, only the top frame is given, or nothing more when the stack trace is
        // empty.
        return t + (st.length > 0 ? " at " + st[0] : "");
    }
}
