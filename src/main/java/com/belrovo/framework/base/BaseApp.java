/*
 * Tracks whether the process is in the foreground by counting started activities through lifecycle
 * callbacks, and hands the foreground and background transitions to the subclass. It also keeps a
 * static Application reference for code without a Context, and posts toasts to the main thread
 * when called from elsewhere.
 */
package com.belrovo.framework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Application base. It tracks how many activities are started and tells the subclass when the
 * app goes to the foreground (first activity started) and to the background (last one stopped).
 */
public abstract class BaseApp extends Application {

    private static BaseApp sInstance;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before onCreateProcess so subclass setup can already call context(); before this
        // point context() returns null.
        sInstance = this;
        onCreateProcess();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the old value, so only the step from 0 to 1 reports
                // foreground.
                if (startedActivities++ == 0) {
                    onGotoForeground();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The >0 guard keeps the count from going negative. Example: A starts (1,
                // foreground), B starts (2), A stops (1), B stops (0, background).
                if (startedActivities > 0 && --startedActivities == 0) {
                    onGotoBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context context() {
        return sInstance;
    }

    public static void showToast(int msgResId) {
        showToast(context().getString(msgResId));
    }

    public static void showToast(final String msg) {
        // Toasts are made on the main thread; from any other thread the call is posted to
        // sMainHandler, which is bound to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Runs from onCreate, before the foreground tracking starts.
     */
    protected abstract void onCreateProcess();

    protected abstract void onGotoForeground();

    protected abstract void onGotoBackground();
}
