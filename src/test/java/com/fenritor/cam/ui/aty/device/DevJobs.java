package com.fenritor.cam.ui.aty.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fenritor.cam.PhoneHost;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.setting.SetPhone;
import com.fenritor.cam.ui.frag.HomeDevFrag;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.function.Supplier;

/**
 * Shared steps of the device-tab and add-device tests: the phone started to the main screen,
 * taps on views of the shown screen, and waits for a state to show.
 */
public class DevJobs {
    /**
     * restart() replaces this, so read it again after a restart.
     */
    public PhoneHost phone;

    /** The phone started with these cameras saved, and no others. */
    public DevJobs(IlnkDevice... saved) throws Exception {
        this(0, saved);
    }

    /** As DevJobs(saved), with the "app auto search" switch saved as given (-1: never set). */
    public DevJobs(int autoSearch, IlnkDevice... saved) throws Exception {
        // These statics can outlive a test in the same JVM; they are reset so each launch starts
        // from this test's data.
        IlnkConstant.crntNet = 0;
        IlnkConstant.crntSSID = null;
        // Reads the private static by name, so renaming it in SharedPreferencesUtil breaks every
        // test here.
        Field prefs = SharedPreferencesUtil.class.getDeclaredField("sharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        phone = SetPhone.launch(autoSearch, saved);
        // Up to 30 s for the first start to reach the main screen.
        phone.runUntil(TabMainActivity.class, 30000);
    }

    /** The app started again as a new process: the cameras that it saved are listed. */
    public void restart() throws Exception {
        phone = SetPhone.relaunch();
        phone.runUntil(TabMainActivity.class, 30000);
    }

    /** A camera as the add screens save it: the camera's password, reconnecting on its own. */
    public static IlnkDevice saved(String id) {
        // "admin" is the password the tests' camera accepts, as the wrong-password test shows with
        // "nimda".
        IlnkDevice dev = IlnkUtils.buildDevice(id, null, "admin");
        dev.setAutoConn(5);
        return dev;
    }

    /** The phone's radio finds a Bluetooth device of this name. */
    static void bleFound(String name) {
        // The same address on every call, so each find renames one BluetoothDevice; only one
        // device is found at a time.
        BluetoothDevice dev = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(dev).setName(name);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, dev));
    }

    /** Taps the view with the given id on the shown screen. */
    public void tap(int id) {
        // Looked up on the current activity only; views inside dialogs are not reached.
        View v = phone.current().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + id + " on " + phone.current());
        }
        v.performClick();
        // One step, so work posted by the click runs before the caller checks anything.
        phone.step();
    }

    /**
     * Taps a view and waits up to 5 s for the given screen, which it returns.
     */
    public <T extends Activity> T open(int id, Class<T> cls) {
        tap(id);
        return phone.runUntil(cls, 5000);
    }

    /** The phone joins the Wi-Fi network of this name, and the system tells the app's callbacks. */
    public void joinWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        // Connection info and the active network are set first, so callbacks that query the
        // managers see Wi-Fi.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Only callbacks already registered are told, each with the same network, number 1.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onCapabilitiesChanged(ShadowNetwork.newInstance(1), caps);
        }
        phone.step();
    }

    /** Runs the phone until the main screen is shown again. */
    public void back() {
        phone.runUntil(TabMainActivity.class, 5000);
    }

    /** Runs the phone until the supplier gives a non-null value, or fails after ms. */
    public <T> T await(Supplier<T> what, long ms) {
        // Wall-clock deadline checked between steps, so one slow step can overrun ms.
        long end = System.currentTimeMillis() + ms;
        T v;
        // Null means not yet; a boolean check must return null for false.
        while ((v = what.get()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; shown: " + phone.current());
            }
            phone.step();
        }
        return v;
    }

    public <T extends Fragment> T fragment(Class<T> cls, String tag) {
        // Fails if the shown screen is not a FragmentActivity; returns null when no fragment has
        // the tag.
        return cls.cast(((FragmentActivity) phone.current()).getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** The device tab's list. */
    public RecyclerView devList() {
        // Goes through the fragment's static instance, whose view must already exist.
        return HomeDevFrag.getInstance().getView().findViewById(R.id.rv_dev);
    }

    /** The device tab's row whose status reads as given, once one does (the newest saved comes first). */
    public View rowWithStatus(int statusId) {
        // Resolved through the shown screen's resources, so it matches the text as displayed.
        String want = phone.current().getString(statusId);
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Keeps the last row read for the failure message; "no row" if the list has no
            // children.
            String seen = "no row";
            // Only attached children are checked; rows scrolled out of view are not seen.
            for (int i = 0; i < devList().getChildCount(); i++) {
                View row = devList().getChildAt(i);
                seen = ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
                if (want.equals(seen)) {
                    return row;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("device row shows " + seen + ", not " + want);
            }
            phone.step();
        }
    }

    /** Opens a screen from the shown one, as the app's gotoActivity does. */
    public <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Activity from = phone.current();
        // Started from the shown activity, so the new screen stacks on top of it in the same task.
        from.startActivity(new Intent(from, cls).putExtras(extras));
        return phone.runUntil(cls, 5000);
    }

    /**
     * The user leaves the shown screen for a system screen (the Wi-Fi picker, the gallery) and
     * comes back with its result.
     */
    public void comeBack(Intent request, int resultCode, Intent result) {
        Activity a = phone.current();
        // Pause, result, then resume, the order a device uses, so code running in onResume sees
        // the result.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        // The request is matched against the intents the screen started.
        shadowOf(a).receiveResult(request, resultCode, result);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        phone.step();
    }

    /** The main screen opened to the add-by-hand screen through the add tab. */
    public AddOnlineDevAty toAddByHand() {
        open(R.id.tab_devadd, AddDevModeChooseAty.class);
        return open(R.id.devadd_ll_byhand, AddOnlineDevAty.class);
    }
}
