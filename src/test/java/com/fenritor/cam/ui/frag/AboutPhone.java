package com.fenritor.cam.ui.frag;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenritor.cam.CorePhone;
import com.fenritor.cam.PhoneHost;
import com.fenritor.cam.R;
import com.fenritor.cam.ui.TabMainActivity;

/**
 * Shared setup of the about-tab tests: the app from its launcher, switched to the about tab.
 */
class AboutPhone {
    final PhoneHost phone;
    final TabMainActivity main;
    final HomeAboutFrag about;

    AboutPhone() throws Exception {
        // CorePhone.forgetTaps() is called before the new phone is made.
        this(launch());
    }

    /** The about tab of the app that this phone has started. */
    AboutPhone(PhoneHost phone) {
        this.phone = phone;
        main = phone.runUntil(TabMainActivity.class, 30000);
        main.findViewById(R.id.tab_about).performClick();
        // The step lets the about fragment be attached before the fragments are listed.
        phone.step();
        HomeAboutFrag found = null;
        // The last HomeAboutFrag found is kept; about stays null if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeAboutFrag) {
                found = (HomeAboutFrag) f;
            }
        }
        about = found;
    }

    private static PhoneHost launch() throws Exception {
        CorePhone.forgetTaps();
        PhoneHost phone = new PhoneHost();
        phone.print = false;
        phone.launch();
        return phone;
    }

    /** Taps the row that shows this name and runs the phone until a screen of cls is shown. */
    <T extends Activity> T open(ViewGroup table, String name, Class<T> cls) {
        row(table, name).performClick();
        return phone.runUntil(cls, 5000);
    }

    static View row(ViewGroup table, String name) {
        return CorePhone.row(table, name);
    }

    static View row(ViewGroup table, int nameRes) {
        return CorePhone.row(table, table.getContext().getString(nameRes));
    }
}
