package com.google.android.ump;

/**
 * Stand-in for the Google UMP consent SDK's form (not served by any registry here): hears when a
 * consent form is closed, with the error if it could not be shown.
 */
public interface ConsentForm {

    /**
     * UMP's ConsentForm also has show(); here only the listener.
     */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
