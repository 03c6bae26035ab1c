package com.lanviren.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors: a small pool for background tasks, and a single worker for commands so they
 * reach the library in the order they were sent.
 */
public class ThreadPoolMgr {
    private static ExecutorService customThreadPool;
    private static ExecutorService customThreadPool2;

    public static synchronized ExecutorService getCustomThreadPool() {
        if (customThreadPool == null) {
            // Made on first use and never shut down. Its size is the processor count plus one,
            // e.g. 9 threads on an 8-core phone.
            customThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        }
        return customThreadPool;
    }

    public static synchronized ExecutorService getCustomThreadPool2() {
        if (customThreadPool2 == null) {
            // One thread runs the tasks in the order they were submitted, so a slow task delays
            // every later one.
            customThreadPool2 = Executors.newSingleThreadExecutor();
        }
        return customThreadPool2;
    }
}
