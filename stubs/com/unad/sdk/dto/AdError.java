package com.unad.sdk.dto;

/**
 * Stand-in for the UNAD ad SDK's error (not served by any registry): the message handed to the
 * caller's failure callback.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
