package com.fenritor.cam.settings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the UI thread or on a shared background pool.
 */
public class ThreadUtils {
    /**
     * A cached pool starts a thread for each concurrent task and is never shut down here; tasks
     * run in no set order.
     */
    private static final ExecutorService sBackground = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void postOnMainThread(Runnable runnable) {
        MainThread.post(runnable);
    }

    public static void postOnBackgroundThread(Runnable runnable) {
        sBackground.execute(runnable);
    }
}
