package com.fenritor.cam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.belrovo.framework.utils.ClickUtil;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.IlnkUtils;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared setup of the core rule tests: the app started from its launcher and the stand-in camera
 * added to its list as the add screens add it, the camera's settings opened from its card on the
 * device tab, and replies of the camera handed to the app as the P2P library hands them.
 */
public class CorePhone {
    public static final String DID = "ABC-000001-ABCDE";
    public final PhoneHost phone;
    public final TabMainActivity main;

    public CorePhone() throws Exception {
        forgetTaps();
        phone = new PhoneHost();
        phone.print = false;
        phone.launch();
        main = phone.runUntil(TabMainActivity.class, 30000);
        List<IlnkDevice> devs = new ArrayList<>();
        devs.add(IlnkUtils.buildDevice(DID, "Lab Camera", "admin"));
        MyApp.gFriendsMgr.gDevlistAddDevs(devs);       // as AddOnlineDevAty adds a camera
    }

    /**
     * Robolectric restarts its clock with every test but keeps static fields, so ClickUtil would
     * take a tap on a view tapped in an earlier test for a fast repeat: forget those taps.
     */
    public static void forgetTaps() throws Exception {
        Field time = ClickUtil.class.getDeclaredField("lastClickTime");
        time.setAccessible(true);
        time.setLong(null, 0);
        Field view = ClickUtil.class.getDeclaredField("lastViewId");
        view.setAccessible(true);
        view.setInt(null, View.NO_ID);
    }

    /** The camera as the app's device list holds it. */
    public static IlnkDevice camera() {
        return MyApp.gFriendsMgr.gDeviceGet(0, DID, -1);
    }

    /** Once the camera is online, opens its settings from the settings button of its card. */
    public DevSettingEntryAty openSettings() {
        long end = System.currentTimeMillis() + 20000;
        View card;
        while ((card = ((RecyclerView) main.findViewById(R.id.rv_dev)).getChildAt(0)) == null
                || camera() == null || camera().getStatus() != 10) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the camera is not online: " + camera() + ", card " + card);
            }
            phone.step();
        }
        phone.step();
        card.findViewById(R.id.ly_set).performClick();
        DevSettingEntryAty set = phone.runUntil(DevSettingEntryAty.class, 5000);
        phone.run(1000);
        return set;
    }

    /** Hands a reply (or request) of the camera to the app, as the P2P library does. */
    public static void recv(int cmdId, byte[] data) {
        MyApp.getInstance().iLnk_CmdRecv(DID, camera().getSit(), cmdId, data, data.length);
    }

    /** A little-endian buffer of a reply's size. */
    public static ByteBuffer reply(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The row (a direct child of the table) that shows this name. */
    public static View row(ViewGroup table, String name) {
        View v = find(table, name);
        if (v == null) {
            throw new AssertionError("no row " + name);
        }
        while (v.getParent() != table) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The text view under v that shows this text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
