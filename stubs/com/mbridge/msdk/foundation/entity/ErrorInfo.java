package com.mbridge.msdk.foundation.entity;

/**
 * Stand-in for the MBridge ad SDK's error (not served by any registry; ads are not rebuilt): a
 * code and a message.
 */
public class ErrorInfo {

    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
