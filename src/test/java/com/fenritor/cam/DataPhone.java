package com.fenritor.cam;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenritor.cam.ui.TabMainActivity;
import com.fenritor.cam.ui.aty.data.CloudSDataAty;
import com.fenritor.cam.ui.aty.setting.DevCloudSetAty;
import com.fenritor.cam.ui.aty.setting.SetPhone;
import com.lanviren.IlnkP2pNodesMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.IlnkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Setup for the data tests: the app started to its main screen, the stand-in camera added, and taps. */
public class DataPhone {
    /** The stand-in camera's id as the app stores it. */
    public static final String CAMERA = "ABC000001ABCDE";
    /** The id of the camera that addUnknownCamera adds, as the app stores it. */
    public static final String OTHER = "ZZZ999999ZZZZZ";
    public final PhoneHost phone;
    public final TabMainActivity main;

    public DataPhone() throws Exception {
        // an earlier test in this JVM also leaves its screens in MyApp's static callback set
        ((Set<?>) staticField(MyApp.class, "mP2PAppCallBack").get(null)).clear();
        phone = SetPhone.launch();
        main = phone.runUntil(TabMainActivity.class, 30000);
        phone.run(300);
    }

    private static Field staticField(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Adds the camera the way AddOnlineDevAty does (id, admin/admin) and waits until it is online. */
    public IlnkDevice addCamera() {
        List<IlnkDevice> devs = new ArrayList<>();
        devs.add(IlnkUtils.buildDevice("ABC-000001-ABCDE", "Lab", "admin"));
        MyApp.gFriendsMgr.gDevlistAddDevs(devs);
        waitFor(() -> IlnkP2pNodesMgr.devArrayList.size() > 0 && IlnkP2pNodesMgr.devArrayList.get(0).getStatus() == 10, 10000);
        return IlnkP2pNodesMgr.devArrayList.get(0);
    }

    /** Adds a second camera, OTHER, that the stand-in does not know (it stays offline), as AddOnlineDevAty adds one. */
    public void addUnknownCamera() {
        List<IlnkDevice> devs = new ArrayList<>();
        devs.add(IlnkUtils.buildDevice("ZZZ-999999-ZZZZZ", "Other", "admin"));
        MyApp.gFriendsMgr.gDevlistAddDevs(devs);
    }

    /** Leaves a 10 s recording of the camera, started at time (epoch s), on the phone as a download leaves it. */
    public static void localVideo(String camera, long time) throws IOException {
        File dir = new File(MyApp.getInstance().DevVideoFolderGet(camera));
        dir.mkdirs();
        Files.write(new File(dir, "m1_" + time + "_10_3_0_720P.avi").toPath(), new byte[10 * 64 * 48 * 3 / 2]);
    }

    /** Leaves a photo of the camera, taken at time (epoch s), on the phone as a download leaves it. */
    public static void localPhoto(String camera, long time) throws IOException {
        File dir = new File(MyApp.getInstance().DevPhotoFolderGet(camera));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "p1_" + time + "_0_3_0_720P.jpg"))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * The cloud settings, from the cloud data screen of a storage node whose sub-device is the
     * camera (nothing opens that screen; it gets the node as its screens pass a device), which
     * opens them itself as the camera has bought no cloud service.
     */
    public DevCloudSetAty openCloudSettings() {
        IlnkDevice node = addCamera();
        node.setSubDevId(node.getDevId());
        main.startActivity(new Intent(main, CloudSDataAty.class).putExtra("key_dev_info", node)
                .putExtra("key_dev_online", true));
        DevCloudSetAty set = phone.runUntil(DevCloudSetAty.class, 3000);
        phone.run(500);
        return set;
    }

    public void waitFor(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            phone.step();
        }
    }

    /** Taps the view with the given id on the shown screen. */
    public void click(int id) {
        View v = phone.current().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + phone.current().getResources().getResourceEntryName(id));
        }
        v.performClick();
        phone.step();
    }

    /** Taps the view with the given id in the fragment's view. */
    public void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        phone.step();
    }

    /** Taps the shown text (the nearest clickable view holding it) on the shown screen. */
    public void clickText(String text) {
        View v = find(phone.current().getWindow().getDecorView(), text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("no clickable text " + text);
        }
        v.performClick();
        phone.step();
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the view with the given id in the dialog shown on the shown screen. */
    public void dialogClick(int id) {
        for (Fragment f : ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                ((DialogFragment) f).getDialog().findViewById(id).performClick();
                phone.step();
                return;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** The page of the main screen that is a cls. */
    public <T extends Fragment> T page(Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** The views with the given id under the view with id parent on the shown screen, in layout order. */
    public List<View> all(int parent, int id) {
        List<View> out = new ArrayList<>();
        collect(phone.current().findViewById(parent), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v == null) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    /**
     * The number of rows in all groups (days or cameras) of the expandable list with the given id in the view;
     * 0 while the screen's loading view stands in the list's place.
     */
    public static int rows(View root, int list) {
        ExpandableListView lv = root.findViewById(list);
        if (lv == null) {
            return 0;
        }
        ExpandableListAdapter a = lv.getExpandableListAdapter();
        int n = 0;
        for (int g = 0; g < a.getGroupCount(); g++) {
            n += a.getChildrenCount(g);
        }
        return n;
    }

    /** The row (its item_container) the expandable list shows for child c of group g, as the list builds it. */
    public static View row(View root, int list, int g, int c) {
        ExpandableListView lv = root.findViewById(list);
        return lv.getExpandableListAdapter().getChildView(g, c, false, null, lv).findViewById(R.id.item_container);
    }

    /** The row the list view shows at the position, as its adapter builds it. */
    public static View row(ListView lv, int pos) {
        return lv.getAdapter().getView(pos, null, lv);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view's text now, then every text it is given from now on, in order. */
    public static List<String> texts(TextView v) {
        List<String> out = new CopyOnWriteArrayList<>();
        out.add(v.getText().toString());
        v.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                out.add(s.toString());
            }
        });
        return out;
    }

    /** A field of the object (declared in its class or a superclass). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
