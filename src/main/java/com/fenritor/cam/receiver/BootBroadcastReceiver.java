/*
 * Logs every broadcast it receives, and on boot completion opens SplashActivity in a new task
 * unless TabMainActivity.isReady() reports true. Any other action is only logged.
 */
package com.fenritor.cam.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenritor.cam.ad.SplashActivity;
import com.fenritor.cam.ui.TabMainActivity;
import com.belrovo.framework.log.XLog;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        XLog.d("BootBroadCastReceiver", "reboot-startserver" );
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            if (!TabMainActivity.isReady()) {
                Intent intentc = new Intent(context, SplashActivity.class);
                // Needed because the context given to a receiver is not an Activity.
                intentc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentc);
            }
        }

    }
}
