package com.fenritor.cam.ui.aty.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.PhoneHost;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.device.AddDevModeChooseAty;
import com.fenritor.cam.ui.aty.device.AddOnlineDevAty;
import com.fenritor.cam.ui.aty.setting.SetPhone;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.MjpegView;
import com.lanviren.bean.IlnkDevice;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the live-view tests: a stand-in camera added by hand (AddOnlineDevAty) and
 * its live screens opened from the device tab or with the extras the app sends.
 */
public final class LiveSetup {
    /**
     * The default camera, added with the password "admin" by addCamera().
     */
    static final String ID = "ABC-000001-ABCDE";
    // the stand-in's cameras of other kinds, with their passwords
    static final String PTZ = "ABC-000005-PANCM", PTZ_PWD = "pan555", DUAL = "ABC-000062-DUALC", DUAL_PWD = "dual62",
            DCAR = "ABC-000095-DCARS", DCAR_PWD = "dcar95", LCD = "FTZL-000007-LCDPC", LCD_PWD = "lcd777";

    final PhoneHost phone;
    TabMainActivity tab;
    // MJPEG picture threads running before the test opened a screen
    private final long pictureThreads = pictureThreads();

    LiveSetup() throws Exception {
        // a phone with its shared storage mounted, where the app keeps photos and recordings
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is marked mounted first, so the app finds it when it starts.
        phone = SetPhone.launch();
    }

    /** Add the camera through the add-by-hand screen, wait until the device tab lists it online. */
    TabMainActivity addCamera() {
        return addCamera(ID, "admin");
    }

    /**
     * The user is always "admin"; only the password varies. Leaves tab set to the device tab that
     * lists the camera.
     */
    TabMainActivity addCamera(String id, String pwd) {
        tab = phone.runUntil(TabMainActivity.class, 30000);
        click(tab, R.id.tab_devadd);
        click(phone.runUntil(AddDevModeChooseAty.class, 5000), R.id.devadd_ll_byhand);
        AddOnlineDevAty add = phone.runUntil(AddOnlineDevAty.class, 5000);
        ((TextView) add.findViewById(R.id.et_id)).setText(id);
        ((TextView) add.findViewById(R.id.et_user)).setText("admin");
        ((TextView) add.findViewById(R.id.et_pwd)).setText(pwd);
        click(add, R.id.addonline_confirm);
        tab = phone.runUntil(TabMainActivity.class, 5000);
        RecyclerView rv = tab.findViewById(R.id.rv_dev);
        until(() -> rv.getChildCount() > 0 && camera(id).isOnline(), 20000);
        return tab;
    }

    /** The camera's card tapped on the device tab. */
    LiveSingleAty openLiveSingle() {
        return openFromCard(ID, "admin", 0, LiveSingleAty.class);
    }

    /** The camera added, its card tapped once it shows the type the camera reports; the live screen that opens. */
    <T extends Activity> T openFromCard(String id, String pwd, int type, Class<T> cls) {
        RecyclerView rv = addCamera(id, pwd).findViewById(R.id.rv_dev);
        // For type 5 this waits for the text "<str_type>: 5". Only the first card is checked and
        // tapped, so the added camera must be first in the list.
        String shown = tab.getString(R.string.str_type) + ": " + type;
        until(() -> shown.equals(((TextView) rv.getChildAt(0).findViewById(R.id.itembig_tv_type)).getText().toString()), 5000);
        rv.getChildAt(0).performClick();
        return phone.runUntil(cls, 5000);
    }

    /** A live screen started with the extras HomeDevFrag.toLiveAty / BindSubDevAty send for the camera. */
    <T extends Activity> T openWithAppIntent(Class<T> cls) {
        addCamera();
        IlnkDevice dev = camera();
        Bundle b = new Bundle();
        b.putParcelable("key_dev_info", dev);
        b.putBoolean("key_dev_online", dev.isOnline());
        b.putBoolean("key_is_monitor", true);
        b.putInt("key_dev_type", AppUtils.getDevTypeByDev(dev));
        tab.startActivity(new Intent(tab, cls).putExtras(b));
        return phone.runUntil(cls, 5000);
    }

    /**
     * The phone's back pressed (twice where the first only leaves full screen) while the camera's
     * frames come in: a frame (type 1 YUV, 2 MJPEG) reaches the screen as it starts to pause, so
     * its message is still queued when the screen is destroyed. Once the screen is gone, no
     * picture thread of its MJPEG views is left running.
     */
    void backAsFrameComes(Activity live, String id, int type) {
        // 64 * 48 * 3 / 2 = 4608 bytes, the size of a 64x48 YUV 4:2:0 frame. The same zeroed
        // buffer is sent for either frame type.
        byte[] f = new byte[64 * 48 * 3 / 2];
        ((LifecycleOwner) live).getLifecycle().addObserver((LifecycleEventObserver) (o, e) -> {
            if (e == Lifecycle.Event.ON_PAUSE) {
                // Sent as the screen pauses, so its message is still queued when the screen is
                // destroyed.
                MyApp.getInstance().iLnk_DataBlock(id, camera(id).getSit(), 0, type, f, f.length, 0, 0, 64, 48);
            }
        });
        // Back is pressed on each pass until the screen is gone, because the first press may only
        // leave full screen. Fails after 5 s.
        until(() -> {
            live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            phone.step();
            return live.isDestroyed();
        }, 5000);
        // Gives the picture threads time to end before they are counted.
        phone.run(300);
        assertEquals("picture threads running", pictureThreads, pictureThreads());
    }

    private static long pictureThreads() {
        // Counts across the whole process, so threads of earlier screens count too. That is why
        // the baseline is taken at construction.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof MjpegView.MjpegViewThread).count();
    }

    void click(Activity a, int id) {
        View v = a.findViewById(id);
        // The failure message names the missing view by its resource entry.
        assertTrue("no view " + a.getResources().getResourceEntryName(id), v != null);
        v.performClick();
        // Lets the work the click posted run before the caller goes on.
        phone.step();
    }

    /** Presses and releases a view that acts on touch. */
    void press(View v) {
        long t = SystemClock.uptimeMillis();
        // Touch at (5, 5) in the view's own coordinates. The up event shares the down's time as
        // its down time and comes 100 ms later.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        phone.step();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        phone.step();
    }

    /**
     * The condition is checked before each step, so one that already holds returns without
     * stepping. The limit is wall-clock time, not looper time.
     */
    void until(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            phone.step();
        }
    }

    static IlnkDevice camera() {
        return camera(ID);
    }

    static IlnkDevice camera(String id) {
        return MyApp.gFriendsMgr.gDeviceGet(0, id, -1);
    }

    /** What the stand-in camera holds: a setting ("img.Brightness") or the body of a custom set (0x5050). */
    public static Object onCamera(Object key) throws Exception {
        return onCamera(ID, key);
    }

    /** The last PTZ packet the camera got: type, param, value as big-endian ints. */
    static boolean ptzIs(String id, int type, int param, int value) {
        try {
            byte[] b = (byte[]) onCamera(id, 0x5050);
            // Three 4-byte big-endian ints with only the low byte set. Arguments must be 0-255 to
            // match. For example, (1, 1, 2) expects {0,0,0,1, 0,0,0,1, 0,0,0,2}.
            return b != null && Arrays.equals(b, new byte[]{0, 0, 0, (byte) type, 0, 0, 0, (byte) param, 0, 0, 0, (byte) value});
        } catch (Exception e) {
            // Reflection's checked exceptions are wrapped so this can run inside a
            // BooleanSupplier.
            throw new AssertionError(e);
        }
    }

    public static Object onCamera(String id, Object key) throws Exception {
        Class<?> c = Class.forName("com.lanviren.jni.StandInCamera");
        Method at = c.getDeclaredMethod("at", String.class);
        at.setAccessible(true);
        // String keys are looked up in the "st" map, all others (such as 0x5050) in "custom".
        Field f = c.getDeclaredField(key instanceof String ? "st" : "custom");
        f.setAccessible(true);
        // Map.get gives null for a key the camera does not hold.
        return ((Map<?, ?>) f.get(at.invoke(null, id))).get(key);
    }
}
