/*
 * A lazily created single instance, guarded by the synchronized getInstance, passes requests for
 * the privacy options form to the User Messaging Platform.
 */
package com.fenritor.cam.ad;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Entry to the ad consent (UMP) forms.
 */
public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;

    private GoogleMobileAdsConsentManager() {
    }

    public static synchronized GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager();
        }
        return instance;
    }

    public void showPrivacyOptionsForm(Activity activity,
                                       ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        // The platform shows the form over the given activity and calls the listener once the form
        // is dismissed.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener);
    }
}
