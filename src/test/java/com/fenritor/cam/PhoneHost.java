/*
 * Stands in for the phone: it keeps its own stack of activity controllers in start order and
 * drives each through its lifecycle as the app starts and finishes screens and returns results.
 * step is the unit of time: the main looper advances, other threads get a short sleep, then settle
 * turns newly started intents into screens and pops finished ones, resuming the one beneath.
 * start, settle and show share the stack, the pending for-result intents and the last printed
 * screen and dialog. Until launch starts the first screen the stack is empty and current returns
 * null.
 */
package com.fenritor.cam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone that the app runs on under Robolectric, and no more: it grants what the app asks
 * for, launches the MAIN/LAUNCHER activity, runs the main looper, starts and finishes the
 * activities that the app starts and finishes (handing results back), and at each screen change
 * and each dialog that opens prints the resumed activity or the dialog with its visible texts and
 * saves a screenshot under target/screens.
 */
public class PhoneHost {

    /**
     * One stack entry. parent is the activity that started it, null for the launcher screen, and
     * receives its result. intent is the very object recorded in forResult, and removal there
     * matches it by identity.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity parent;
        final Intent intent;

        Screen(ActivityController<? extends Activity> controller, Activity parent, Intent intent) {
            this.controller = controller;
            this.parent = parent;
            this.intent = intent;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Intents started for a result whose screens have not yet finished. Intent does not override
     * equals, so settle finds an entry only through the same object it stored.
     */
    private final List<Intent> forResult = new ArrayList<>();
    /**
     * The last activity and dialog printed; show compares against them so each is printed once per
     * change.
     */
    private Activity shown;
    private Dialog shownDialog;
    /**
     * Numbers screenshot files in order across this host's life, giving them a sortable prefix.
     */
    private int shots;
    public boolean print = true;

    public PhoneHost() throws Exception {
        // Every permission the manifest requests is granted up front, so the app's permission
        // checks succeed.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    /** Taps the app's icon: starts the activity that the manifest names MAIN/LAUNCHER. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first activity that resolves is taken; get(0) throws when the manifest names none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        // With no parent, the launcher screen never hands back a result.
        return start(intent, null);
    }

    /** The activity that the user sees. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the phone until an activity of the given class is shown, or fails after ms of waiting. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T runUntil(Class<T> cls, long ms) {
        long end = System.currentTimeMillis() + ms;
        // The check comes before each step, so a class already on top returns at once without
        // running the phone.
        while (!cls.isInstance(current())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + cls.getSimpleName() + " after " + ms + " ms; shown: "
                        + (current() == null ? "none" : current().getClass().getSimpleName()));
            }
            step();
        }
        return (T) current();
    }

    /**
     * The phone's back pressed on a screen just as the camera answers what it asked: the screen
     * closes at once, and the answers reach it as it starts to pause (held there 300 ms), so their
     * messages are handled after it is destroyed.
     */
    public void backAsAnswersCome(Activity a) {
        ((LifecycleOwner) a).getLifecycle().addObserver((LifecycleEventObserver) (o, e) -> {
            // The observer runs on the main thread, so sleeping in ON_PAUSE holds the pause for
            // 300 ms of wall time while the app's other threads keep delivering the camera's
            // answers.
            if (e == Lifecycle.Event.ON_PAUSE) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException x) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        a.onBackPressed();
        // Settling right away pops the finished screen before any queued messages run, so they
        // reach an activity that is already gone.
        settle();
        run(300);
    }

    /** Runs the phone for ms of wall time. */
    public void run(long ms) {
        // Time is wall time; every step takes at least 10 ms and advances the looper's clock by 50
        // ms.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** One slice: the main looper runs 50 ms of its time, the app's own threads get 10 ms. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Settling after each slice turns the activity starts and finishes of that slice into
        // stack changes.
        settle();
    }

    /**
     * Has two phases: it first starts every intent the app has launched, then pops finished
     * screens from top to bottom, handing back results and resuming whatever becomes the top.
     */
    private void settle() {
        Intent next;
        // Drains every start that Robolectric has recorded since the last settle, in order.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            Activity top = current();
            if (top != null) {
                ShadowActivity.IntentForResult r = shadowOf(top).getNextStartedActivityForResult();
                // The start counts as for-result only when the top activity's recorded for-result
                // start matches this intent's filter and has a request code of 0 or more; a plain
                // startActivity carries -1.
                if (r != null && r.requestCode >= 0 && r.intent.filterEquals(next)) {
                    forResult.add(next);
                }
            }
            // An intent with no component, or one naming another package, is dropped instead of
            // started, because only the app's own activities can be built here.
            if (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                if (print) {
                    System.out.println("(leaves the app: " + next + ")");
                }
                continue;
            }
            start(next, top);
        }
        // The scan runs top-down so that removing index i never shifts an index still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            Activity a = s.controller.get();
            if (a.isFinishing() || a.isDestroyed()) {
                boolean top = i == stack.size() - 1;
                stack.remove(i);
                // A finished screen below the top, or the last screen left, is closed at once. A
                // finished top with a screen beneath is only paused here and is stopped after the
                // new top resumes.
                if (!top || current() == null) {
                    close(s);
                } else if (!a.isDestroyed()) {
                    s.controller.pause();    // as on a phone, the screen below starts before this one stops
                }
                // forResult.remove both checks and consumes the entry, so each result is delivered
                // once, and only to a parent that is still alive.
                if (forResult.remove(s.intent) && s.parent != null && !s.parent.isDestroyed()) {
                    shadowOf(s.parent).receiveResult(s.intent, shadowOf(a).getResultCode(),
                            shadowOf(a).getResultIntent());
                }
                // The screen beneath goes through restart and resume before the finished one is
                // stopped and destroyed.
                if (top && current() != null) {
                    stack.get(stack.size() - 1).controller.restart().resume();
                    if (!a.isDestroyed()) {
                        s.controller.stop().destroy();
                    }
                }
            }
        }
        show();
    }

    /**
     * With CLEAR_TOP, the newest stack entry of exactly this class is found and every screen above
     * it is closed. With SINGLE_TOP as well, that entry gets the new intent and is reused;
     * otherwise it is closed too and a fresh one is built. For example, on [Main, Settings,
     * Detail] a CLEAR_TOP|SINGLE_TOP start of Main closes Detail and Settings, then restarts and
     * resumes Main with the new intent.
     */
    private Activity start(Intent intent, Activity parent) {
        Activity top = current();
        Class<? extends Activity> cls;
        try {
            // A class the app names but lacks fails the test here.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the app starts an activity that it lacks: " + intent, e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() != cls) {
                    continue;
                }
                while (stack.size() - 1 > i) {
                    close(stack.remove(stack.size() - 1));
                }
                Screen found = stack.get(i);
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    found.controller.newIntent(intent);
                    if (found.controller.get() != top) {
                        found.controller.restart().resume();
                    }
                    show();
                    return found.controller.get();
                }
                close(stack.remove(i));
                break;
            }
            // If clearing removed the old top, the screen now on top was stopped earlier, so it is
            // not paused or stopped again.
            if (current() != top) {
                top = null;    // what is left below was stopped already
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        Screen below = top == null ? null : screenOf(top);
        // The new screen is pushed before setup, so current names it while it is being created.
        stack.add(new Screen(controller, parent, intent));
        // The screen beneath is paused before the new one is set up and stopped after, unless it
        // is already finishing or destroyed.
        if (below != null && !top.isFinishing()) {
            below.controller.pause();
        }
        controller.setup();
        if (below != null && !top.isFinishing() && !top.isDestroyed()) {
            below.controller.stop();
        }
        show();
        return controller.get();
    }

    private static void close(Screen s) {
        // Already destroyed screens are skipped, so closing a screen twice does nothing.
        if (!s.controller.get().isDestroyed()) {
            s.controller.pause().stop().destroy();
        }
    }

    /**
     * Returns null for an activity that is not on the stack.
     */
    private Screen screenOf(Activity a) {
        for (Screen s : stack) {
            if (s.controller.get() == a) {
                return s;
            }
        }
        return null;
    }

    private void show() {
        Activity top = current();
        if (top != null && top != shown) {
            shown = top;
            // This idle runs even with print off, so every screen change also lets pending
            // main-looper work run before the texts are read.
            shadowOf(Looper.getMainLooper()).idle();
            print(top.getClass().getName(), top.getWindow().getDecorView());
        }
        // Only the most recently created dialog is checked, and it is printed if it is showing and
        // has not been printed yet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            shownDialog = dialog;
            print("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        }
    }

    private void print(String what, View root) {
        if (!print) {
            return;
        }
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("== " + what);
        System.out.println("   texts: " + texts);
        System.out.println("   screenshot: " + screenshot(what, root));
    }

    private static void texts(View v, List<String> out) {
        // A hidden view, or one with no visible area on screen, is skipped along with its whole
        // subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Texts are trimmed, and blank ones are left out.
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    private String screenshot(String what, View root) {
        // A view that has not been laid out has no size, so no bitmap is made and no file is
        // written.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return "(no size)";
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The greedy pattern removes everything up to the last dot or space.
        // "com.fenritor.cam.ui.TabMainActivity" becomes "TabMainActivity" and "dialog LoginDialog"
        // becomes "LoginDialog", giving names such as "01-TabMainActivity.png".
        File file = new File(dir, String.format("%02d-%s.png", ++shots, what.replaceAll(".*[. ]", "")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A write failure is returned as the printed text instead of being thrown, so a
            // screenshot never fails a test.
            return "(failed: " + e + ")";
        }
        return file.getPath();
    }
}
