package com.fenritor.cam.settings;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Main thread util.
 * It starts a worker thread whose looper is exposed,
 * and contains the public handler of the main thread.
 */
public class MainThread {
    public Handler mHandler;
    public HandlerThread mHandlerThread;

    private static MainThread sThread;

    private MainThread() {
        // The worker thread is started in the constructor, so its looper exists before getLooper
        // can be called; the worker shares the name "main_thread" but is not the UI thread.
        mHandlerThread = new HandlerThread("main_thread");
        mHandlerThread.start();
        // Runnables passed to post, postDelayed and removeCallbacks run on the UI thread, not the
        // worker.
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * singleton method
     *
     * @return The main thread instance
     */
    public static MainThread getThread(){
        // The lazy check is unsynchronized, so two threads calling first at once may each build an
        // instance and start two worker threads.
        if (sThread == null)
            sThread = new MainThread();
        return sThread;
    }



    /**
     * Get the looper of the worker thread
     *
     * @return worker thread's looper
     */
    public static Looper getLooper() {
        return getThread().mHandlerThread.getLooper();
    }


    /**
     * same effect with Handler#post(Runnable r) on the main thread handler
     *
     * @param runnable The runnable
     */
    public static void post(Runnable runnable) {
        getThread().mHandler.post(runnable);
    }


    public static void postDelayed(Runnable runnable, long millis){
        getThread().mHandler.postDelayed(runnable,millis);
    }

    public static void removeCallbacks(Runnable runnalbe){
        getThread().mHandler.removeCallbacks(runnalbe);
    }

}
