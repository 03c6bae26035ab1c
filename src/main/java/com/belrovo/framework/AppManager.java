package com.belrovo.framework;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, so the app can close all of them at once.
 */
public class AppManager {

    private static AppManager instance;

    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every activity still on the stack.
     */
    public synchronized void finishAllActivity() {
        // Iterates a copy, so a removeActivity call on this thread during the loop cannot change
        // the list being walked.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Activities already finishing are skipped so finish() is not asked twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once; the later removeActivity from each onDestroy then finds nothing, and
        // remove() just returns false.
        activityStack.clear();
    }

    /**
     * Leaves the app by closing all its activities.
     */
    public void AppExit() {
        finishAllActivity();
    }
}
