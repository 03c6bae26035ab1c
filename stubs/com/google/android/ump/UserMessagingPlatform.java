package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google UMP consent SDK (not served by any registry here; ad consent is not
 * rebuilt): there is no consent service, so no privacy options form is shown and the listener
 * gets a FormError saying so, on the main looper.
 */
public class UserMessagingPlatform {

    public static void showPrivacyOptionsForm(Activity activity,
                                              final ConsentForm.OnConsentFormDismissedListener listener) {
        // Activity is ignored; UMP shows the form over it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(new FormError("no consent service in this build"));
            }
        });
    }
}
