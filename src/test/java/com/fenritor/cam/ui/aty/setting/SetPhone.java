package com.fenritor.cam.ui.aty.setting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.PhoneHost;
import com.fenritor.cam.R;
import com.fenritor.cam.ad.SplashActivity;
import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.device.AddDevModeChooseAty;
import com.fenritor.cam.ui.aty.device.AddOnlineDevAty;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.utils.ClickUtil;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.database.TbIlnkDev;
import com.lanviren.jni.ShadowAvapi;
import com.lanviren.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Shared setup of the device-settings tests: the app from its launcher, the stand-in camera
 * added by hand (AddOnlineDevAty) and online on the device tab, and its settings screen opened
 * from the card's settings menu.
 */
public class SetPhone {
    /**
     * The camera id used when the no-argument constructor adds the camera, with password "admin".
     */
    public static final String DID = "ABC-000001-ABCDE";
    public final PhoneHost phone;

    public SetPhone() throws Exception {
        this(DID, "admin");
    }

    /** The stand-in camera with this id and password added. */
    public SetPhone(String did, String pwd) throws Exception {
        // launch wipes the saved devices and camera state before anything is added.
        phone = launch();
        TabMainActivity main = phone.runUntil(TabMainActivity.class, 30000);
        main.findViewById(R.id.tab_devadd).performClick();
        phone.runUntil(AddDevModeChooseAty.class, 5000).findViewById(R.id.devadd_ll_byhand).performClick();
        AddOnlineDevAty add = phone.runUntil(AddOnlineDevAty.class, 5000);
        ((EditText) add.findViewById(R.id.et_id)).setText(did);
        ((EditText) add.findViewById(R.id.et_user)).setText("Lab Camera");
        ((EditText) add.findViewById(R.id.et_pwd)).setText(pwd);
        add.findViewById(R.id.addonline_confirm).performClick();
        phone.runUntil(TabMainActivity.class, 5000);
        // The camera counts as added only once the first card shows it authenticated, which may
        // take up to 15 s.
        until(this::online, 15000);
    }

    /**
     * The app launched from its icon as a new process would start it: an earlier test in this
     * JVM leaves the app's statics behind, so its devices are forgotten, its P2P threads are ended,
     * the library is started again and the camera is factory-new (Robolectric runs no resetter of
     * the shadows named in robolectric.properties); a tap of that test is no repeat tap of this one.
     * The cameras given are the ones saved when it starts, and its LAN auto search is off.
     */
    public static PhoneHost launch(IlnkDevice... saved) throws Exception {
        return launch(0, saved);
    }

    /** As launch(saved), with the "app auto search" switch saved as given (-1: never set). */
    public static PhoneHost launch(int autoSearch, IlnkDevice... saved) throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // gFriendsMgr is null before the first launch in this JVM.
        if (MyApp.gFriendsMgr != null) {
            MyApp.gFriendsMgr.gDevlistDelAll();
        }
        // The service is stopped and the library shut down before the table is cleared, so the
        // earlier P2P threads have ended first.
        MyApp.stopIlnkService(app);
        app.DeInitIlnkLib();
        TbIlnkDev db = TbIlnkDev.shareInstance(app);
        db.deleteAll();
        // The table then holds exactly the devices given, in the order given.
        for (IlnkDevice dev : saved) {
            db.addDevice(dev);
        }
        // 0, the value launch(saved) passes, keeps the LAN auto search off; -1 stands for never
        // set.
        SharedPreferencesUtil.saveIntData(app, SharedPreferencesUtil.KEY_APP_SEARCHDEV, autoSearch);
        ShadowAvapi.reset();
        return relaunch();
    }

    /** The app started again from its icon, as a new process: it keeps the cameras it saved. */
    public static PhoneHost relaunch() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        MyApp.stopIlnkService(app);
        app.DeInitIlnkLib();
        // Reset so the next launch starts the service again, as a new process would.
        MyApp.bOnStartIlnkService = false;
        // The splash flags are cleared so the splash runs as it does on a first start.
        SplashActivity.bAdErr = SplashActivity.bAdDis = SplashActivity.isShow = false;
        // Called with nulls to clear the last tap an earlier test recorded, so the first tap here
        // is not taken as a fast repeat.
        ClickUtil.isFastClick(null, null);
        PhoneHost phone = new PhoneHost();
        phone.print = false;
        phone.launch();
        return phone;
    }

    /** The first card of the device list shows the camera online. */
    public boolean online() {
        // A missing card gives null from text(), so this is false until the list has a card.
        return phone.current().getString(R.string.pppp_status_user_authenticated).equals(text(card(), R.id.tv_status));
    }

    /** The first card of the device list. */
    public View card() {
        RecyclerView rv = phone.current().findViewById(R.id.rv_dev);
        // null when the device list is not shown or has no card yet.
        return rv == null || rv.getChildCount() == 0 ? null : rv.getChildAt(0);
    }

    /** Opens the camera's settings from the card's settings menu. */
    public DevSettingEntryAty openSettings() {
        card().findViewById(R.id.ly_set).performClick();
        DevSettingEntryAty set = phone.runUntil(DevSettingEntryAty.class, 5000);
        // One second lets the settings receive the camera's first answers before the tests read
        // them.
        phone.run(1000);
        return set;
    }

    /** The table row (a UITableView's row) showing this name. */
    public static View row(Activity a, int nameRes) {
        String name = a.getString(nameRes);
        // The match must be exact text inside a table row; the first such view in depth-first
        // order wins.
        View v = first(a.getWindow().getDecorView(), t -> t instanceof TextView
                && name.contentEquals(((TextView) t).getText()) && tableRowOf(t) != null);
        return tableRowOf(v);
    }

    private static View tableRowOf(View v) {
        // The loop walks up to the child that sits directly in a UITableView and returns that
        // child.
        for (View r = v; r.getParent() instanceof View; r = (View) r.getParent()) {
            if (r.getParent() instanceof UITableView) {
                return r;
            }
        }
        return null;
    }

    /** The value shown at the right of a table row. */
    public static String value(Activity a, int nameRes) {
        // The value is taken to be the row's third child.
        return ((TextView) ((ViewGroup) row(a, nameRes)).getChildAt(2)).getText().toString();
    }

    /** The switch of a switch row. */
    public static Switch switchOf(Activity a, int nameRes) {
        ViewGroup row = (ViewGroup) row(a, nameRes);
        // The switch is taken to be the row's last child.
        return (Switch) row.getChildAt(row.getChildCount() - 1);
    }

    /** The view with this id in the dialog shown last. */
    public static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps the row at position of the visible list in the dialog shown last. */
    public static void chooseInDialog(int position) {
        // Only a list that is shown counts, because a dialog may hold more than one list.
        ListView lv = (ListView) first(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof ListView && v.isShown());
        // A new item view is built for the click; the row's own view is not needed.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /**
     * Searches depth first in pre-order and returns null when nothing matches.
     */
    private static View first(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), match);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * null when the root is null, or when it has no view with this id.
     */
    static String text(View root, int id) {
        if (root == null) {
            return null;
        }
        TextView t = root.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    public void until(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        // The condition is checked before each step, so one that is already true returns without
        // running the phone.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The message names the screen in front, to show where the wait got stuck.
                throw new AssertionError("timed out on " + phone.current());
            }
            phone.step();
        }
    }
}
