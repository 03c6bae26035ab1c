package com.fenritor.cam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrovo.framework.utils.ClickUtil;
import com.lanviren.bean.IlnkDevice;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Shared steps of the core rule tests: taps of an earlier test forgotten, replies of the camera
 * handed to the app as the P2P library hands them, and rows found by the name they show.
 */
public class CorePhone {
    /**
     * The camera's id in its dashed form, as the device list is asked for it.
     */
    public static final String DID = "ABC-000001-ABCDE";

    /**
     * Robolectric restarts its clock with every test but keeps static fields, so ClickUtil would
     * take a tap on a view tapped in an earlier test for a fast repeat: forget those taps.
     */
    public static void forgetTaps() throws Exception {
        // These names must match ClickUtil's private fields; renaming one makes this throw
        // NoSuchFieldException.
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

    /** Hands a reply (or request) of the camera to the app, as the P2P library does. */
    public static void recv(int cmdId, byte[] data) {
        // The whole array's length is passed as the data length, so a reply buffer must be
        // allocated at exactly the reply's size.
        MyApp.getInstance().iLnk_CmdRecv(DID, camera().getSit(), cmdId, data, data.length);
    }

    /** A little-endian buffer of a reply's size. */
    public static ByteBuffer reply(int size) {
        // Fill it with put calls, then pass array() to recv.
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The row (a direct child of the table) that shows this name. */
    public static View row(ViewGroup table, String name) {
        View v = find(table, name);
        if (v == null) {
            throw new AssertionError("no row " + name);
        }
        // Climbs from the text view to its ancestor directly under the table. A name that is not
        // under the table climbs to the root and throws.
        while (v.getParent() != table) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The text view under v that shows this text, or null. */
    public static View find(View v, String text) {
        // contentEquals compares against any CharSequence, so spanned text matches too.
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
