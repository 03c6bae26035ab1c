/*
 * Receives one push message for a device uid, with id and time.
 */
package com.lanviren.callback;

import android.content.Context;

public interface PushCallback {

    void onPushCallback(Context context, String uid, String message, int msgId, long pushTimeSeconds);

}
