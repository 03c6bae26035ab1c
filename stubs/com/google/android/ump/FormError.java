package com.google.android.ump;

/**
 * Stand-in for the Google UMP consent SDK's form error (not served by any registry here): why a
 * consent form was not shown.
 */
public class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    /**
     * UMP's FormError also has getErrorCode(); not here.
     */
    public String getMessage() {
        return message;
    }
}
